package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Runs the update check off the UI thread and shows one of three outcomes: "true", "false" or
 * "updated".
 */
class UpdateCheckThread extends Thread {

    private final MainMenu owner;

    UpdateCheckThread(MainMenu owner) {
        this.owner = owner;
    }

    public void run() {
        owner.pendingMessage = owner.fetchUpdateStatus();
        CallDialog dialog = null;
        MessagePopup alert = null;

        // Once running is cleared, the thread shows nothing and leaves running and completed
        // unchanged.
        if (!UpdateTimeoutTask.running) {
            return;
        }

        try {
            // A null status throws here and ends in the error popup. Any other unknown string
            // shows nothing.
            if (owner.pendingMessage.equals("true")) {
                dialog = new CallDialog("Please click on OK to download the update. This will quit the application.",
                        Image.createImage("/info.png"), owner.navigator, owner.menuScreen);
                owner.navigator.show((AppScreen) dialog);
            } else if (owner.pendingMessage.equals("false")) {
                alert = new MessagePopup(null, StyleRegistry.popupAlertStyle);
                alert.setImage(Image.createImage("/error.png"));
                alert.setText("Unable to connect to the server");
                MessagePopup.show(owner.navigator, alert, owner.menuScreen);
            } else if (owner.pendingMessage.equals("updated")) {
                alert = new MessagePopup(null, StyleRegistry.popupAlertStyle);
                alert.setImage(Image.createImage("/info.png"));
                alert.setText("Sorry, currently no update is available");
                MessagePopup.show(owner.navigator, alert, owner.menuScreen);
            }
        } catch (Exception e) {
            // If the error image cannot load, the failure is dropped so the flags below are still
            // set.
            try {
                alert = new MessagePopup(null, StyleRegistry.popupAlertStyle);
                alert.setImage(Image.createImage("/error.png"));
                alert.setText("Unable to connect to the server.");
                MessagePopup.show(owner.navigator, alert, owner.menuScreen);
            } catch (IOException ioException) {
                // ignore
            }
        }

        // Every path that passes the running check ends here.
        UpdateTimeoutTask.running = false;
        UpdateTimeoutTask.completed = true;
    }
}
