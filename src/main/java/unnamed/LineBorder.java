package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * A solid border of lineWidth pixels drawn inside the given rectangle. The four insets are all the
 * line width.
 */
public class LineBorder extends PaintableRegion {

    private int color;

    public LineBorder(int color, int lineWidth) {
        super(lineWidth, lineWidth, lineWidth, lineWidth);
        this.color = color;
    }

    public LineBorder() {
    }

    public void paint(int ulx, int uly, int w, int h, Graphics g) {
        g.setColor(color);
        // drawRect covers w + 1 pixels, hence w - 1; each further line is inset by one more pixel.
        for (int i = 0; i < x; i++) {
            g.drawRect(ulx + i, uly + i, w - 1 - (i << 1), h - 1 - (i << 1));
        }
    }

    public void readFrom(DataInputStream in) throws IOException {
        super.readFrom(in);
        color = in.readInt();
    }

    public void writeTo(DataOutputStream out) throws IOException {
        super.writeTo(out);
        out.writeInt(color);
    }
}
