/*
 * Pixel helpers for MIDP graphics. invertRgb flips the colour channels of a packed ARGB value.
 * drawRgbClipped reads the current clip and draws an ARGB array through drawRGB, after trimming it
 * so that only the part inside the clip is passed on.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;


public final class ImageBlur {
	static int maxChannel = 255;
	
    /**
     * Alpha is kept, and red, green and blue each become 255 minus themselves, so 0xFF102030
     * becomes 0xFFEFDFCF.
     */
    public static int invertRgb(int rgb) {
            return rgb & 0xFF000000
                            | (255 - ((rgb & 0xFF0000) >> 16)) << 16
                            | (255 - ((rgb & 0xFF00) >> 8)) << 8
                            | (255 - ((rgb & 0xFF)));
    }
    
    
    public static void drawRgbClipped(int[] rgb, 
            int x, int y,
            int width, int height,
            boolean processAlpha, Graphics g) {
    
	int clipX = g.getClipX();
	int clipY = g.getClipY();
	int clipWidth = g.getClipWidth();
	int clipHeight = g.getClipHeight();
	
	drawRgbClippedTo(rgb, x, y, width, height, processAlpha, clipX, clipY, clipWidth, clipHeight, g);
}

public static void drawRgbClippedTo(int[] rgb, 
                      int x, int y,
                      int width, int height,
                      boolean processAlpha, int clipX,
                      int clipY, int clipWidth,
                      int clipHeight, Graphics g) {
 	if(x+width < clipX ||
           x > clipX + clipWidth ||
           y+height < clipY ||
           y > clipY + clipHeight)  // the RGB is not in the Clip area
      return;
 	
 // offset indexes into rgb and scanlength keeps the original width, so trimming moves the start
 // without changing the row stride. For x = 5, clipX = 10 and width = 20, the offset is 5, x
 // becomes 10 and width becomes 15.
 int offset = 0;
 
 if(x<clipX)
 {
         offset = clipX-x;
         x = clipX;
         
 }
 int scanlength = width;
 width -= offset;
 
 if(x+width>clipX+clipWidth)
 {
         width = clipX+clipWidth-x; 
         
 }
 
 
 if(width<=0) {
 	return;
 }
 
 if(y<clipY)
 {	 	
         // Rows cut off at the top advance offset by whole rows of scanlength.
         offset += (clipY-y) * scanlength;
         height-= (clipY-y);
         y = clipY;
 }
 if(y+height>clipY+clipHeight)
         height = clipY+clipHeight-y; 
 
 if(height<=0) {
          return;
 }
 
	   g.drawRGB(rgb, offset, scanlength, x, y, width, height, processAlpha);
   }

	public static byte[][] smallKernel = {
    {1, 2, 1},
    {2, 4, 2},
    {1, 2, 1}
	};

public static byte[][] largeKernel = {
    {0, 1, 2, 1, 0},
    {1, 3, 5, 3, 1},
    {2, 5, 9, 5, 2},
    {1, 3, 5, 3, 1},
    {0, 1, 2, 1, 0},
	};
}
