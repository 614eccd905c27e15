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

    @Test
    public void aboutShowsTheApplicationText() throws Exception {
        start();
        waitForScreen("MainMenuScreen");
        fire("About");
        assertTrue(texts().toString().indexOf("V 4.0\nThis Mobile Application is powered by") > 0);
        fire("OK");
        waitForScreen("MainMenuScreen");
    }
}
