/*
 * Image item whose displayed size comes from optional width and height sizers rather than from the
 * image's own size. During layout it resolves the target size and records it as the content size.
 * When that size differs from the source, it copies the source's ARGB pixels, rescales them with
 * PixelScaler and shows the result as displayImage.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ScaledImageItem extends ImageItem2 {

    private Image image;
    private Dimension widthSizer;
    private Dimension heightSizer;

    public ScaledImageItem(String name, Image image, Dimension widthSizer, Dimension heightSizer, int align, String styleName) {
        this(name, image, widthSizer, heightSizer, align, styleName, null);
    }

    public ScaledImageItem(String name, Image image, Dimension widthSizer, Dimension heightSizer, int align, String styleName, PropertyTable userProperties) {
        super(name, image, align, styleName, userProperties);
        this.image = image;
        this.widthSizer = widthSizer;
        this.heightSizer = heightSizer;
    }

    protected void layoutContent(int row, int targetWidth, int targetHeight) {
        super.layoutContent(row, targetWidth, targetHeight);

        int oldWidth = 0;
        int oldHeight = 0;

        if (image != null) {
            oldWidth = image.getWidth();
            oldHeight = image.getHeight();
        }

        int newWidth = oldWidth;
        int newHeight = oldHeight;

        // A relative sizer is resolved against the space offered by layout and an absolute one
        // against 0; without a sizer the source dimension is kept.
        if (widthSizer != null)
            newWidth = widthSizer.resolve(widthSizer.isRelative() ? targetWidth : 0);

        if (heightSizer != null)
            newHeight = heightSizer.resolve(heightSizer.isRelative() ? targetHeight : 0);

        // Content size is set before the null check, so an item without an image still reserves
        // the resolved size.
        contentHeight = newHeight;
        contentWidth = newWidth;

        if (image == null) return;

        Image dispImage = displayImage;
        // Rescales only when the requested size differs from the source and the current display
        // image is not already that size. Repeated layouts at the same size reuse the last scaled
        // copy; at the source's own size the source is shown again.
        if (oldWidth == newWidth && oldHeight == newHeight)
            displayImage = image;
        else if (newWidth != dispImage.getWidth() || newHeight != dispImage.getHeight()) {
            // A target of 1 pixel or less in either direction leaves the current display image in
            // place.
            if (newWidth <= 1 || newHeight <= 1)
                return;

            int[] oldData = new int[oldWidth * oldHeight];
            image.getRGB(oldData, 0, oldWidth, 0, 0, oldWidth, oldHeight);

            int[] newData = new int[newWidth * newHeight];

            PixelScaler.scale(oldData, newWidth, newHeight, oldWidth, oldHeight, newData);

            // The alpha flag keeps the source's transparency in the scaled copy.
            displayImage = Image.createRGBImage(newData, newWidth, newHeight, true);
        }
    }

    /**
     * Keeps a reference to the new source so that the next layout scales it instead of the old
     * one.
     */
    public void setImage(Image image) {
        this.image = image;
        super.setImage(image);
    }
}
