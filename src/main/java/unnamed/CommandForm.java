package unnamed;

import javax.microedition.lcdui.Form;

/**
 * Adapts an lcdui Form to AppScreen.
 */
public class CommandForm extends Form implements AppScreen {

    public CommandForm(String title) {
        super(title);
    }

    public void addCommand(MenuCommand cmd) {
        super.addCommand(cmd);
    }

    /**
     * Each call replaces the form's previous command listener.
     */
    public void setListener(CommandHandler listener) {
        super.setCommandListener(new FormCommandListener(listener, this));
    }

    public void sizeChanged(int w, int h) {
    }
}
