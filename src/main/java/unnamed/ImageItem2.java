package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Image item, also used as a button: an image-less one takes the size of its style's background
 * image (plus paddings) and shows that background, and fire dispatches its default command.
 */
public class ImageItem2 extends Component {

    protected Image displayImage;
    protected int contentWidth, contentHeight;

    public ImageItem2(String label, Image image, int layout, String altText) {
        this(label, image, layout, altText, null);
    }

    public ImageItem2(String label, Image image, int layout, String altText, PropertyTable style) {
        super(label, layout, 0, style);
        displayImage = image;
    }

    protected String getTypeName() {
        return "image";
    }

    /**
     * Sets contentWidth and contentHeight: an image-less button takes its style's background image
     * size.
     */
    protected void layoutContent(int firstLineWidth, int availWidth, int availHeight) {
        Image image = displayImage;
        if (image == null && style != null && style.background instanceof ImageItem)
            image = ((ImageItem) style.background).getImage();
        contentWidth = image == null ? 0 : image.getWidth();
        contentHeight = image == null ? 0 : image.getHeight();
    }

    protected void layout(int firstLineWidth, int availWidth, int availHeight) {
        layoutContent(firstLineWidth, availWidth, availHeight);
        layoutWidth = contentWidth;
        layoutHeight = contentHeight;
    }

    public void paintContent(int x, int y, int left, int right, Graphics g) {
        if (displayImage != null)
            g.drawImage(displayImage, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void setImage(Image image) {
        displayImage = image;
        relayout();
    }
}
