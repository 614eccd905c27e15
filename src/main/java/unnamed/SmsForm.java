package unnamed;

/**
 * SMS screen. Sending runs on its own thread behind a progress screen.
 */
public class SmsForm extends BaseScreen2 implements CommandHandler, ItemCommandHandler {

    Navigator smsField;
    MenuCommand sendCommand;
    MenuCommand exitCommand;
    MenuCommand backCommand;
    MenuCommand homeCommand;
    ImageItem2 sendItem;
    AppContext app;

    SmsForm self;

    public void commandAction(MenuCommand menuCommand, AppScreen screen) {
        if (menuCommand == sendCommand) {
            new HelpScreen(smsField, this);
        } else if (menuCommand == backCommand) {
            // Exit goes through a confirmation dialog. Back itself is handed to the dialog as its
            // command.
            ConfirmDialog dialog = new ConfirmDialog(smsField, "Do you want to exit?", this, backCommand, null);
            smsField.show((AppScreen) dialog);
        } else if (menuCommand == exitCommand) {
            app.showAbout();
        } else if (menuCommand == homeCommand) {
            // Home shows this form again.
            smsField.show((AppScreen) this);
        }
    }

    public void onItemAction(MenuCommand menuCommand, Component component) {
        if (component == sendItem) {
            ProgressScreen progressScreen = new ProgressScreen(smsField);
            progressScreen.setMessage("Sending SMS...");
            smsField.show(progressScreen);

            // Starting the send on a new thread lets the progress screen draw while the SMS goes
            // out.
            Thread thread = new Thread(new SmsSendRunnable(this));
            try {
                thread.start();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
