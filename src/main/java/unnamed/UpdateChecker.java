package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Background thread that fetches the update status and shows one matching dialog. It acts only
 * while UpdateFlags.pending is set, and then clears that flag.
 */
class UpdateChecker
extends Thread {
    private final AppState owner;

    UpdateChecker(AppState owner) {
        this.owner = owner;
    }

    public void run() {
        // The status is stored on the owner before the flag is checked, so it is refreshed even
        // when no dialog follows.
        this.owner.status = this.owner.fetchStatus();
        Object holder = null;
        Object holder2 = null;
        if (UpdateFlags.pending) {
            try {
                if (this.owner.status.equals("true")) {
                    InfoAlert infoAlert = new InfoAlert("Please click on Ok to download the update. This will quit the application.", Image.createImage("/info.png"), this.owner.navigator, this.owner.style);
                    this.owner.navigator.show((Screen)infoAlert);
                } else if (this.owner.status.equals("")) {
                    Alert connectionErrorAlert = new Alert("", Style.g);
                    connectionErrorAlert.setImage(Image.createImage("/error.png"));
                    connectionErrorAlert.setMessage("Unable to connect to the server");
                    Alert.showAlert(this.owner.navigator, connectionErrorAlert, this.owner.style);
                } else if (this.owner.status.equals("updated")) {
                    InfoAlert infoAlert = new InfoAlert("Sorry, currently no update is available", Image.createImage("/info.png"), this.owner.navigator, this.owner.style);
                    this.owner.navigator.show((Screen)infoAlert);
                }
            }
            catch (Exception e) {
                try {
                    Alert errAlert = new Alert("Sorry, currently no update is available", "", Image.createImage("/error.png"), null);
                    this.owner.navigator.show((Screen)errAlert);
                }
                catch (IOException e1) {                    // empty catch block
                }
            }
            // Cleared on every path inside the block, error included, so a later run shows nothing
            // until the flag is set again.
            UpdateFlags.pending = false;
        }
    }
}
