package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * A drop shadow size pixels deep along the right and bottom edges of the given rectangle, with
 * corners rounded by arcWidth and arcHeight. The insets are 0 left and top, size right and bottom.
 */
public class Shadow extends PaintableRegion {

    private int color;
    private int arcWidth;
    private int arcHeight;

    public Shadow(int color, int size, int arcWidth, int arcHeight) {
        super(0, 0, size, size);
        this.color = color;
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
    }

    public Shadow() {
    }

    public void paint(int ulx, int uly, int w, int h, Graphics g) {
        g.setColor(color);
        // The shadow starts size pixels in from the left and top, as if cast down and right.
        g.fillRoundRect(ulx + width, uly + h - height, w - width, height, arcWidth, arcHeight);
        g.fillRoundRect(ulx + w - width, uly + height, width, h - height, arcWidth, arcHeight);
    }

    public void readFrom(DataInputStream in) throws IOException {
        super.readFrom(in);
        color = in.readInt();
        arcWidth = in.readInt();
        arcHeight = in.readInt();
    }

    public void writeTo(DataOutputStream out) throws IOException {
        super.writeTo(out);
        out.writeInt(color);
        out.writeInt(arcWidth);
        out.writeInt(arcHeight);
    }
}
