package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Base for drawables whose single int value is the only state it persists; subclasses that add
 * fields must call super.readFrom and super.writeTo first so the int stays at the front of the stream.
 */
public abstract class BaseItem2
implements Drawable {
    public int value = 0;

    public void paint(CommandBar host, Component component, long now, Painter painter) {
        if (this.isVisible()) {
            // The zero offsets and extensions make the region span the whole component, as width +
            // 1 by height + 1.
            this.paintBounded(painter, host, component, 0, 0, 0, 0);
        }
    }

    protected void paintBounded(Painter painter, CommandBar host, Component component, int x, int extraWidth, int y, int extraHeight) {
        if (component != null) {
            // Region width is component.width - x + extraWidth + 1; for width 100, x 10 and
            // extraWidth 0 that gives 91.
            component.paintWithin(painter, x, y, component.width - x + extraWidth + 1, component.height - y + extraHeight + 1);
        } else {
            painter.fillArea(0, 0, host.getWidth(), host.getHeight());
        }
    }

    /**
     * Defaults to false, so paint draws nothing unless a subclass overrides this.
     */
    public boolean isVisible() {
        return false;
    }

    public abstract void draw(int x, int y, int width, int height, Graphics g);

    public void onShow() {
    }

    public void onHide() {
    }

    public void onUpdate() {
    }

    public void readFrom(DataInputStream stream) throws IOException {
        this.value = stream.readInt();
    }

    public void writeTo(DataOutputStream stream) throws IOException {
        stream.writeInt(this.value);
    }
}
