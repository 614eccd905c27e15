/*
 * Runs the update check off the calling thread and keeps its result string in the owner. A result
 * of "true" gives a download prompt, "" gives a connection error alert and "updated" gives a
 * no-update dialog; any other string shows nothing.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Background thread that fetches the update status and shows one matching dialog. It acts only
 * while UpdateTimeoutTask.active is set, and then clears that flag and cancels its timer.
 */
class UpdateChecker
extends Thread {
    private final AppState owner;

    UpdateChecker(AppState owner) {
        this.owner = owner;
    }

    public void run() {
        // The result is stored even when the flag is already cleared; in that case no dialog
        // appears and the timer is not touched.
        this.owner.lastMessage = this.owner.checkForUpdate();
        Object holder = null;
        Object holder2 = null;
        if (UpdateTimeoutTask.active) {
            try {
                // A null result makes equals throw inside the try, so control falls to the catch
                // and the no-update error alert is shown.
                if (this.owner.lastMessage.equals("true")) {
                    CallDialog infoAlert = new CallDialog("Please click on Ok to download the update. This will quit the application.", Image.createImage("/info.png"), this.owner.display, this.owner.menuScreen);
                    this.owner.display.show(infoAlert);
                } else if (this.owner.lastMessage.equals("")) {
                    Alert2 connectionErrorAlert = new Alert2("", StyleRegistry.popupAlertStyle);
                    connectionErrorAlert.setImage(Image.createImage("/error.png"));
                    connectionErrorAlert.setText("Unable to connect to the server");
                    Alert2.showAlert(this.owner.display, connectionErrorAlert, this.owner.menuScreen);
                } else if (this.owner.lastMessage.equals("updated")) {
                    CallDialog infoAlert = new CallDialog("Sorry, currently no update is available", Image.createImage("/info.png"), this.owner.display, this.owner.menuScreen);
                    this.owner.display.show(infoAlert);
                }
            }
            catch (Exception e) {
                // Image.createImage throws an IOException when the icon resource is missing; then
                // nothing is shown.
                try {
                    Alert2 errAlert = new Alert2("Sorry, currently no update is available", "", Image.createImage("/error.png"), null);
                    this.owner.display.show(errAlert);
                }
                catch (IOException e1) {                    // empty catch block
                }
            }
            // Reached after a dialog or after the catch, so the flag is cleared and the timer
            // stopped whichever branch ran.
            UpdateTimeoutTask.active = false;
            UpdateTimeoutTask.timer.cancel();
        }
    }
}
