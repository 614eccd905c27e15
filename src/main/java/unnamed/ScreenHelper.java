/*
 * Offers static helpers that forward to CommandBar, Component and PnrTextField methods. It also
 * has captureImage, which paints a component into an offscreen image and returns its pixels as
 * ARGB ints, with the untouched background made transparent.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScreenHelper {

    private ScreenHelper() {
    }

    public static void setValue(CommandBar screen, int value) {
        screen.setValue(value);
    }

    public static void setCurrent(CommandBar bar, Component item) {
        bar.setCurrent(item);
    }

    /**
     * Replaces the screen's heading with the item; the popups pass an empty TextItem to clear it.
     */
    public static void setTitleItem(CommandBar bar, Component item) {
        bar.setTitleItem(item);
    }

    /**
     * The arguments reach swapAttributes in the opposite order.
     */
    public static PropertyTable getItemAt(Component component, int index, PropertyTable fallback) {
        return component.swapAttributes(fallback, index);
    }

    public static void addItem(Component item, PropertyTable style) {
        item.applyStyle(style);
    }

    /**
     * The message is wrapped in a TextItem and set as the screen's title item, so each call
     * replaces the previous heading.
     */
    public static void showMessage(CommandBar screen, String message, PropertyTable style) {
        TextItem textItem = new TextItem(null, message, style);
        pushScreen(screen, textItem);
    }

    public static void pushScreen(CommandBar screen, Component item) {
        screen.setTitleItem(item);
    }

    public static void setPair(Component item, Object key, Object value) {
        item.setProperty(key, value);
    }

    public static Object getValue(Component item, Object key) {
        return item.getProperty(key);
    }

    /**
     * true sets the item's focus mode to 3 (interactive), and false clears it to 0.
     */
    public static void setFlag(Component item, boolean flag) {
        if (flag) {
            item.setFocusable(3);
        } else {
            item.setFocusable(0);
        }
    }

    public static int[] captureImageArgb(Component component) {
        return captureImage(component, 255);
    }

    /**
     * A width or height below 1 gives an empty array without creating an image.
     */
    public static int[] captureImage(Component component, int alpha) {
        int width = component.width;
        int height = component.height;
        if (width < 1 || height < 1) {
            return new int[0];
        }

        Image image = Image.createImage(width, height);
        int sentinel = 0x12345678;
        Graphics g = image.getGraphics();
        g.setColor(sentinel);
        g.fillRect(0, 0, width, height);

        // The marker colour is read back rather than compared directly, because getRGB returns the
        // colour as the image stores it, which can differ from the value passed to setColor.
        int[] probe = new int[1];
        image.getRGB(probe, 0, 1, 0, 0, 1, 1);
        int sentinelRgb = probe[0];

        component.paint(0, 0, 0, width, g);

        int[] pixels = new int[width * height];
        image.getRGB(pixels, 0, width, 0, 0, width, height);

        // pixels still showing the background colour become fully transparent
        boolean applyAlpha = alpha != 255;
        // ANDing keeps each pixel's RGB and limits its alpha to the given one: with alpha 128, an
        // opaque 0xFF336699 becomes 0x80336699. With 255 the pixels are left as read, which is
        // what captureImageArgb asks for.
        int alphaMask = (alpha << 24) | 0x00FFFFFF;
        for (int i = 0; i < pixels.length; i++) {
            int px = pixels[i];
            // Background pixels become 0 for any alpha, including 255.
            if (px == sentinelRgb) {
                pixels[i] = 0;
            } else if (applyAlpha) {
                pixels[i] = px & alphaMask;
            }
        }
        return pixels;
    }

    public static void setText(PnrTextField field, String text) {
        field.setText(text);
    }

    public static Component identity(Component item) {
        return item;
    }

    public static void paintAt(Component item, int firstLineWidth, int availWidth, int availHeight) {
        item.relayout(firstLineWidth, availWidth, availHeight);
    }
}
