package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;

/**
 * Fires once, 20 s after an update check starts. If the check is still active then, it clears the
 * flag, so UpdateCheckThread drops a late reply, ends the timer and shows the connection error.
 */
class UpdateTimeoutTask extends TimerTask {

    /** Set while an update check is in progress. */
    static boolean active;

    /** The timer of the check in progress; the check, or this task, cancels it when it ends. */
    static Timer timer;

    private final Displayable returnTo;

    UpdateTimeoutTask(Displayable returnTo) {
        this.returnTo = returnTo;
    }

    public void run() {
        if (!active) {
            return;
        }
        active = false;
        timer.cancel();
        try {
            Alert2 alert = new Alert2(null, StyleRegistry.popupAlertStyle);
            alert.setImage(Image.createImage("/error.png"));
            alert.setText("Unable to connect to the server");
            Alert2.showAlert(Navigator.getInstance(), alert, returnTo);
        } catch (IOException e) {
        }
    }
}
