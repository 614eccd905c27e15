package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 15: Exit (from the device's menu) asks first; Cancel returns to the category screen, OK ends the MIDlet. */
public class ExitTest extends EmulatorTestSupport {

    @Test
    public void exitAsksThenCancelReturnsAndOkEnds() throws Exception {
        start();
        waitForScreen("MainMenuScreen");
        menu("Exit", true);
        assertTrue(texts().contains("Do you want to exit?"));
        softKey("Cancel");
        waitForScreen("MainMenuScreen");
        assertFalse(destroyed());

        menu("Exit", false);
        softKey("Ok");
        for (int i = 0; i < 50 && !destroyed(); i++) {
            Thread.sleep(100);
        }
        assertTrue(destroyed());
    }
}
