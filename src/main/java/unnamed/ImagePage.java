/*
 * Builds a screen that shows one image under a heading, inside an alert-styled form on a
 * form-background screen whose own title is left empty.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ImagePage extends BaseScreen2 {
    public ImagePage(String title, Image image) {
        super("", StyleRegistry.formBackgroundStyle);
        Form2 panel = new Form2(true, StyleRegistry.alertContainerStyle);
        panel.add(new ImageItem2("", image, 0, ""));
        panel.setHeading(title);
        this.setContent(panel);
        this.setTitle("");
    }
}
