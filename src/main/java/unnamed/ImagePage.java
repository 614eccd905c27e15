package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A form showing one image in a titled panel.
 */
public class ImagePage extends BaseForm {
    public ImagePage(String title, Image image) {
        super("", Style.FORM);
        Container panel = new Container(true, Style.PANEL);
        panel.addWidget(new ImageItem("", image, 0, ""));
        panel.setTitle(title);
        this.setContent(panel);
        this.setText("");
    }
}
