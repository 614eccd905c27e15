/*
 * Starts the MIDlet, expects the splash before the category screen, and checks the three tiles and
 * the five commands. The third tile, reached with two RIGHT presses, must make exactly one request
 * to the host while the category screen stays shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Jobs 1 and 10: start, the category screen, the community-site tile. */
public class StartTest extends EmulatorTestSupport {

    @Test
    public void splashThenCategoryScreenWithThreeTiles() throws Exception {
        start();
        waitForScreen("SplashScreen");
        waitForScreen("MainMenuScreen");
        Vector tiles = texts();
        assertEquals(3, tiles.size());
        assertEquals("Entertainment", tiles.elementAt(1));
        assertEquals("[Select, Update, Help, About, Exit]", labels().toString());
    }

    @Test
    public void communityTileAsksTheHostForTheWebAddress() throws Exception {
        start();
        waitForScreen("MainMenuScreen");
        pressGame(Canvas.RIGHT);
        pressGame(Canvas.RIGHT);
        pressGame(Canvas.FIRE);
        // Polls for up to 5 s, in 100 ms steps, until the host has been asked for anything.
        for (int i = 0; i < 50 && REQUESTS.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals("[http://wap.community.example]", REQUESTS.toString());
        assertTrue(screen().getClass().getName().endsWith(".MainMenuScreen"));
    }
}
