/*
 * Adapts an LCDUI Form to the app's command types; setListener routes commands through a
 * CommandRouter that pairs the listener with this form.
 */
package unnamed;

import javax.microedition.lcdui.Form;

public class CommandForm extends Form implements Displayable {

    public CommandForm(String title) {
        super(title);
    }

    public void addCommand(MenuCommand cmd) {
        super.addCommand(cmd);
    }

    public void setListener(CommandListener listener) {
        super.setCommandListener(new CommandRouter(listener, this));
    }

    public void sizeChanged(int w, int h) {
    }
}
