package unnamed;

/**
 * Hands the commands of a native lcdui Form (FormScreen, CommandForm) to the application's
 * CommandListener, with the form as the Displayable.
 */
class CommandRouter implements javax.microedition.lcdui.CommandListener {

    private final CommandListener listener;
    private final Displayable form;

    CommandRouter(CommandListener listener, Displayable form) {
        this.listener = listener;
        this.form = form;
    }

    /**
     * Commands that are not MenuCommands are ignored.
     */
    public void commandAction(javax.microedition.lcdui.Command c, javax.microedition.lcdui.Displayable d) {
        if (listener != null && c instanceof MenuCommand)
            listener.commandAction((MenuCommand) c, form);
    }
}
