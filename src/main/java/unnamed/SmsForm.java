/*
 * Handles commands for an SMS screen shown through smsField. Send opens a HelpScreen, back shows a
 * confirm dialog asking whether to exit, exit calls app.showAbout, and home shows this form again.
 * Selecting sendItem shows a Sending SMS progress screen and starts a thread.
 */
package unnamed;

public class SmsForm extends BaseScreen2 implements CommandListener, ActionListener {

    Navigator smsField;
    MenuCommand sendCommand;
    MenuCommand exitCommand;
    MenuCommand backCommand;
    MenuCommand homeCommand;
    ImageItem2 sendItem;
    AppContext app;

    SmsForm self;

    public void commandAction(MenuCommand menuCommand, Displayable screen) {
        // Commands are matched by identity with this form's fields; any other command does
        // nothing.
        if (menuCommand == sendCommand) {
            new HelpScreen(smsField, this);
        } else if (menuCommand == backCommand) {
            ConfirmDialog dialog = new ConfirmDialog(smsField, "Do you want to exit?", this, backCommand, null);
            smsField.show(dialog);
        } else if (menuCommand == exitCommand) {
            app.showAbout();
        } else if (menuCommand == homeCommand) {
            smsField.show(this);
        }
    }

    public void onCommand(MenuCommand menuCommand, Component component) {
        if (component == sendItem) {
            ProgressScreen progressScreen = new ProgressScreen(smsField);
            progressScreen.setMessage("Sending SMS...");
            smsField.show(progressScreen);

            // No sender takes this form (it has no sendSms or text), so the thread sends nothing
            // and the progress screen stays.
            Thread thread = new Thread();
            try {
                thread.start();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
