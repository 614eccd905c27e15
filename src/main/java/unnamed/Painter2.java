package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Base painter whose border width is saved and restored through readFrom and writeTo.
 */
public abstract class Painter2 implements Drawable {

    public int borderWidth = 0;

    public void paintIfVisible(CommandBar bar, Component item, long time, Painter painter) {
        // isVisible is false here, so this paints nothing unless a subclass overrides it.
        if (isVisible()) {
            paintRegion(painter, bar, item, 0, 0, 0, 0);
        }
    }

    protected void paintRegion(Painter painter, CommandBar bar, Component region, int x, int w, int y, int h) {
        if (region != null) {
            // With all offsets 0, as paintIfVisible passes them, the size is width + 1 by height + 1.
            region.paintWithin(painter, x, y, (region.width - x + w) + 1, (region.height - y + h) + 1);
        } else {
            // With no region, the whole bar is filled.
            painter.fillArea(0, 0, bar.getWidth(), bar.getHeight());
        }
    }

    public boolean isVisible() {
        return false;
    }

    public abstract void paint(int x, int y, int w, int h, Graphics g);

    public void onStart() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    /**
     * Subclasses call this first and must read their fields in the order writeTo writes them.
     */
    public void readFrom(DataInputStream in) throws IOException {
        borderWidth = in.readInt();
    }

    public void writeTo(DataOutputStream out) throws IOException {
        out.writeInt(borderWidth);
    }
}
