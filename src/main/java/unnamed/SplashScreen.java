package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows an image centred on a background colour (and the message, if any, in its colour) while
 * the initializer runs on a background thread; then shows the Displayable initApp returns.
 */
public class SplashScreen extends CommandBar implements Runnable {

	Navigator display;
	Image image;
	int bgColor;
	String message;
	int messageColor;
	AppInitializer init;

	public SplashScreen(Navigator display, Image image, int bgColor, String message, int messageColor, AppInitializer init) {
		super("", null);
		this.display = display;
		this.image = image;
		this.bgColor = bgColor;
		this.message = message;
		this.messageColor = messageColor;
		this.init = init;
		new Thread(this).start();
	}

	public void run() {
		display.show(init.initApp());
	}

	public void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		g.setColor(bgColor);
		g.fillRect(0, 0, w, h);
		if (image != null)
			g.drawImage(image, w / 2, h / 2, Graphics.HCENTER | Graphics.VCENTER);
		if (message != null) {
			g.setColor(messageColor);
			g.drawString(message, w / 2, h - 2, Graphics.HCENTER | Graphics.BOTTOM);
		}
	}
}
