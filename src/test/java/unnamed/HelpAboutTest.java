package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 11 and 12: Help and About from the category screen; OK returns to it. */
public class HelpAboutTest extends EmulatorTestSupport {

    @Test
    public void helpOkReturns() throws Exception {
        start();
        waitForScreen("MainMenuScreen");
        fire("Help");
        waitForScreen("HelpScreen");
        assertTrue(texts().toString().indexOf("It is a 10 digit code") > 0);
        fire("OK");
        waitForScreen("MainMenuScreen");
    }

    /** About chosen through the device's menu, with Select and with the centre key, OK on the soft key each time. */
    @Test
    public void aboutShowsTheApplicationText() throws Exception {
        start();
        waitForScreen("MainMenuScreen");
        for (int i = 0; i < 2; i++) {
            menu("About", i == 1);
            assertTrue(texts().toString().indexOf("V 4.0\nThis Mobile Application is powered by") > 0);
            softKey("OK");
            waitForScreen("MainMenuScreen");
        }
        menu("Help", false);
        waitForScreen("HelpScreen");
        softKey("OK");
        waitForScreen("MainMenuScreen");
    }
}
