package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Base painter whose border width is saved and restored through readState and writeState.
 */
public abstract class Painter2 implements Paintable {

    public int borderWidth = 0;

    public void paintIfVisible(CommandBar bar, Component item, long time, Painter painter) {
        // isVisible is false here, so this paints nothing unless a subclass overrides it.
        if (isVisible()) {
            paintRegion(painter, bar, item, 0, 0, 0, 0);
        }
    }

    protected void paintRegion(Painter painter, CommandBar bar, Component region, int x, int w, int y, int h) {
        if (region != null) {
            // With all offsets 0, as paintIfVisible passes them, the size is posX + 1 by posY + 1.
            region.paintWithin(painter, x, y, (region.posX - x + w) + 1, (region.posY - y + h) + 1);
        } else {
            // With no region, the whole bar is filled.
            painter.fillArea(0, 0, bar.getWidth(), bar.getHeight());
        }
    }

    public boolean isVisible() {
        return false;
    }

    public abstract void paint(int i, int j, int k, int l, Graphics graphics);

    public void onStart() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    /**
     * Subclasses call this first and must read their fields in the order writeState writes them.
     */
    public void readState(DataInputStream in) throws IOException {
        borderWidth = in.readInt();
    }

    public void writeState(DataOutputStream out) throws IOException {
        out.writeInt(borderWidth);
    }
}
