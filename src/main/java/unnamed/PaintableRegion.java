package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public abstract class PaintableRegion implements Drawable {
    protected int width;
    protected int height;
    protected int x;
    protected int y;


    public PaintableRegion(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Draws into the given rectangle. ulx/uly is the upper-left corner.
     */
    public abstract void paint(int ulx, int uly, int width, int height, Graphics g);

    /**
     * Does nothing unless a subclass makes hasBackground return true. Then item is painted at
     * its own full size, or, when it is null, the whole bar area is filled.
     */
    public void paintWithBackground(CommandBar bar, Component item, long time,
                                    Painter painter) {
        if (hasBackground()) {
            if (item != null)
                item.paintWithin(painter, 0, 0, item.width, item.height);
            else
                painter.fillArea(0, 0, bar.getWidth(), bar.getHeight());
        }
    }

    public boolean hasBackground() {
        return false;
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public PaintableRegion() {
    }

    /**
     * Field order must match writeTo exactly: height, x, y, width.
     */
    public void readFrom(DataInputStream in) throws IOException {
        height = in.readInt();
        x = in.readInt();
        y = in.readInt();
        width = in.readInt();
    }

    public void writeTo(DataOutputStream out) throws IOException {
        out.writeInt(height);
        out.writeInt(x);
        out.writeInt(y);
        out.writeInt(width);
    }
}
