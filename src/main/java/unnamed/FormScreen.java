/*
 * An LCDUI Form that adds commands and installs each command listener wrapped in a CommandRouter
 * together with this screen.
 */
package unnamed;

import javax.microedition.lcdui.Form;

public class FormScreen
extends Form
implements Displayable {
    public FormScreen(String title) {
        super(title);
    }

    public void registerCommand(Command command) {
        super.addCommand(command);
    }

    public void setCommandHandler(CommandListener listener) {
        super.setCommandListener(new CommandRouter(listener, this));
    }

    public void sizeChanged(int width, int height) {
    }
}
