/*
 * Paints a box with an optional solid background and an image placed by two offsets and a set of
 * alignment flags. The image is either given directly or named by a path. A path image is loaded
 * through StyleRegistry the first time paint or getImage needs it, and onStart clears it so that
 * it is loaded again. readFrom and writeTo store the superclass state and then every field, in the
 * same fixed order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageItem extends Painter2
{
    private Image image;
    private int backgroundColor;
    private boolean imageLoaded;
    private String imagePath;
    private int alignment;
    private boolean centered;
    private Dimension xOffset;
    private Dimension yOffset;
    
    /**
     * The int offsets are wrapped in Dimension objects and passed to the main constructor.
     */
    public ImageItem(int color, String path, int align, int x, int y) {
        this(color, path, align, new Dimension(x), new Dimension(y));
    }
    
    public ImageItem(int color, String path, int align, Dimension x, Dimension y) {
        this.backgroundColor = color;
        this.imagePath = path;
        this.alignment = align;
        this.xOffset = x;
        this.yOffset = y;
        // Align 3 is Graphics.HCENTER|VCENTER (1|2), which selects the centered drawing path in
        // paint.
        this.centered = (align == 3);
        // A null path leaves nothing to load, so the item counts as loaded with a null image, and
        // paint draws only the background.
        this.imageLoaded = (path == null);
    }
    
    public ImageItem(int color, Image img, int align, Dimension x, Dimension y) {
        this.backgroundColor = color;
        this.image = img;
        this.imagePath = null;
        this.imageLoaded = true;
        this.alignment = align;
        this.xOffset = x;
        this.yOffset = y;
        this.centered = (align == 3);
    }
    
    public void paint(final int x, final int y, final int w, final int h, final Graphics g) {
        // the image is loaded lazily on first paint
        if (!this.imageLoaded) {
            try {
                this.image = StyleRegistry.loadImage(this.imagePath, this, false);
            }
            catch (IOException ex) {}
            // The item is marked loaded even when loading fails, so a failed load is not retried
            // on every paint and the image stays null.
            this.imageLoaded = true;
        }
        // A color of -1 means no background fill.
        if (this.backgroundColor != -1) {
            g.setColor(this.backgroundColor);
            g.fillRect(x, y, w, h);
        }
        // Each offset is resolved against the box width or height and added to the box's top-left
        // corner.
        int xx = x + this.xOffset.resolve(w);
        int yy = y + this.yOffset.resolve(h);
        if (this.image != null) {
            if (this.centered) {
                xx += w / 2;
                yy += h / 2;
                g.drawImage(this.image, xx, yy, Graphics.HCENTER | Graphics.VCENTER);
            }
            else {
                // The anchor point moves to the edge or center named by the flags: 0x1 HCENTER,
                // 0x8 RIGHT, 0x2 VCENTER and 0x20 BOTTOM. For example, align RIGHT|TOP (24) with
                // x=0, w=100 and a zero offset gives xx=100, so the image's right edge sits at
                // 100.
                if ((this.alignment & 0x1) == 0x1) {
                    xx += w / 2;
                }
                else if ((this.alignment & 0x8) == 0x8) {
                    xx += w;
                }
                if ((this.alignment & 0x2) == 0x2) {
                    yy += h / 2;
                }
                else if ((this.alignment & 0x20) == 0x20) {
                    yy += h;
                }
                // The alignment is passed straight to drawImage as its anchor, so it must be an
                // anchor combination that MIDP accepts.
                g.drawImage(this.image, xx, yy, this.alignment);
            }
        }
    }
    
    /**
     * The image, loaded now if paint has not loaded it yet: an image-less ImageItem2 takes its size.
     */
    public Image getImage() {
        if (!this.imageLoaded) {
            try {
                this.image = StyleRegistry.loadImage(this.imagePath, this, false);
            }
            catch (IOException ex) {}
            this.imageLoaded = true;
        }
        return this.image;
    }
    
    /**
     * Only path-based images are reset, so the next paint reloads them; an image given directly is
     * kept.
     */
    public void onStart() {
        if (this.imagePath != null) {
            this.imageLoaded = false;
            this.image = null;
        }
    }
    
    /**
     * Leaves every field at its default; readFrom then fills them in.
     */
    public ImageItem() {
    }
    
    /**
     * Fields must be read in exactly the order writeTo writes them.
     */
    public void readFrom(final DataInputStream dataInputStream) throws IOException {
        super.readFrom(dataInputStream);
        this.alignment = dataInputStream.readInt();
        this.backgroundColor = dataInputStream.readInt();
        this.centered = dataInputStream.readBoolean();
        this.image = (Image)Serializer.read(dataInputStream);
        this.imagePath = (String)Serializer.read(dataInputStream);
        this.imageLoaded = dataInputStream.readBoolean();
        this.xOffset = (Dimension)Serializer.read(dataInputStream);
        this.yOffset = (Dimension)Serializer.read(dataInputStream);
    }
    
    /**
     * The superclass state is written first, then the fields in the order readFrom reads them,
     * with objects going through Serializer.
     */
    public void writeTo(final DataOutputStream dataOutputStream) throws IOException {
        super.writeTo(dataOutputStream);
        dataOutputStream.writeInt(this.alignment);
        dataOutputStream.writeInt(this.backgroundColor);
        dataOutputStream.writeBoolean(this.centered);
        Serializer.write(this.image, dataOutputStream);
        Serializer.write(this.imagePath, dataOutputStream);
        dataOutputStream.writeBoolean(this.imageLoaded);
        Serializer.write(this.xOffset, dataOutputStream);
        Serializer.write(this.yOffset, dataOutputStream);
    }
}
