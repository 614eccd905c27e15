/*
 * Popup screen showing just an image in an alert form, with the given title as the form heading
 * and the screen title left empty.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ImageMessageScreen extends BaseScreen2 {

	public ImageMessageScreen(final String title, final Image icon) {
		super("", StyleRegistry.popupAlertStyle);
		ScreenHelper.setTitleItem(this, new TextItem("", ""));
		final Form2 dialogForm = new Form2(true, StyleRegistry.alertContainerStyle);
		final ImageItem2 imageItem = new ImageItem2("", icon, 0, "");
		dialogForm.add(imageItem, StyleRegistry.imageAlignStyle);
		dialogForm.setHeading(title);
		setContent(dialogForm);
		setTitle("");
	}
}
