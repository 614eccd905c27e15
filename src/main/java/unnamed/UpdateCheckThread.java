/*
 * Runs an update check on its own thread. It stores owner.fetchUpdateStatus() in
 * owner.pendingMessage, then, only while UpdateTimeoutTask.active is still set, shows a dialog or
 * alert chosen by that status over returnTo. Afterwards it clears the shared flag and cancels the
 * shared timer.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

class UpdateCheckThread extends Thread {

    private final MainMenu owner;
    private final BaseScreen2 returnTo;

    UpdateCheckThread(MainMenu owner, BaseScreen2 returnTo) {
        this.owner = owner;
        this.returnTo = returnTo;
    }

    public void run() {
        // The fetch blocks this thread, and its result is stored on owner before the active check.
        owner.pendingMessage = owner.fetchUpdateStatus();
        CallDialog dialog = null;
        Alert2 alert = null;

        // Once the timeout has cleared active, the thread shows nothing.
        if (!UpdateTimeoutTask.active) {
            return;
        }

        try {
            // Strings other than true, false and updated show nothing but still reach the flag
            // reset; a null status throws here and takes the catch path to the error alert.
            if (owner.pendingMessage.equals("true")) {
                dialog = new CallDialog("Please click on OK to download the update. This will quit the application.",
                        Image.createImage("/info.png"), owner.navigator, returnTo);
                owner.navigator.show(dialog);
            } else if (owner.pendingMessage.equals("false")) {
                alert = new Alert2(null, StyleRegistry.popupAlertStyle);
                alert.setImage(Image.createImage("/error.png"));
                alert.setText("Unable to connect to the server");
                Alert2.showAlert(owner.navigator, alert, returnTo);
            } else if (owner.pendingMessage.equals("updated")) {
                alert = new Alert2(null, StyleRegistry.popupAlertStyle);
                alert.setImage(Image.createImage("/info.png"));
                alert.setText("Sorry, currently no update is available");
                Alert2.showAlert(owner.navigator, alert, returnTo);
            }
        } catch (Exception e) {
            // If the error image cannot load, the failure is dropped so the flag below is still
            // cleared.
            try {
                alert = new Alert2(null, StyleRegistry.popupAlertStyle);
                alert.setImage(Image.createImage("/error.png"));
                alert.setText("Unable to connect to the server.");
                Alert2.showAlert(owner.navigator, alert, returnTo);
            } catch (IOException ioException) {
                // ignore
            }
        }

        // Every path that passes the active check ends here.
        UpdateTimeoutTask.active = false;
        UpdateTimeoutTask.timer.cancel();
    }
}
