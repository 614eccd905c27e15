package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Test MIDlet for NavigatorScreenTest: shows a screen holding a text item and a red image button
 * whose default command goes to this listener.
 */
public class ButtonScreenMidlet extends MIDlet implements ActionListener {

    public TextItem text;
    public ImageItem2 button;
    public MenuCommand select = new MenuCommand("Select", 8, 1);
    public MenuCommand heard;

    protected void startApp() {
        Image red = Image.createImage(40, 20);
        Graphics g = red.getGraphics();
        g.setColor(0xff0000);
        g.fillRect(0, 0, 40, 20);
        BaseScreen2 screen = new BaseScreen2("Toolkit");
        text = new TextItem(null, "A text item");
        button = new ImageItem2(null, red, 0, null);
        button.setDefaultCommand(select);
        button.setListener(this);
        screen.addItem(text);
        screen.addItem(button);
        Navigator.getInstance(this).show(screen);
    }

    public void onCommand(MenuCommand c, Component item) {
        heard = c;
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
