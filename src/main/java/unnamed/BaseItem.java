package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * An item view, kept in a style under key 39: when it accepts the item it lays out and paints the
 * item's content in the item's place and gets its animation ticks. Saved with the style, so it
 * needs a public no-argument constructor.
 */
public class BaseItem implements Drawable {

    /** Content size set by layout. */
    public int width, height;
    /** The item the view is attached to. */
    protected Component owner;

    protected boolean accepts(Component item, PropertyTable style) {
        return false;
    }

    protected void applyProperties(PropertyTable style) {
    }

    protected void applyExtendedProperties(PropertyTable style, boolean b) {
    }

    protected void layout(Component item, int width, int availableWidth, int availableHeight) {
    }

    protected void paint(Component item, int x, int y, int w, int h, Graphics g) {
    }

    public void update(long now, Painter painter) {
    }

    /**
     * Adds the item's area to the painter's dirty region.
     */
    protected void repaint(Component item, Painter painter) {
        if (item != null)
            item.paintWithin(painter, 0, 0, item.width, item.height);
    }

    public void readFrom(DataInputStream in) throws IOException {
    }

    public void writeTo(DataOutputStream out) throws IOException {
    }
}
