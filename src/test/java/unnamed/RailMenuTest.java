/*
 * Checks the rail menu's seven row labels and six command labels before the menu round. Each row
 * is then visited from a freshly opened menu, so focus from an earlier row never carries over.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Job 2: the rail services menu from the first tile; About, Help and Home through the device's menu; each row's Select opens its screen, Home returns. */
public class RailMenuTest extends EmulatorTestSupport {

    @Test
    public void eachRowOpensItsScreenAndHomeReturns() throws Exception {
        start();
        waitForScreen("MainMenuScreen");
        pressGame(Canvas.FIRE);
        waitForScreen("MainMenu");
        assertEquals("[PNR Status, Enquiry, Availability, Train Fare, Time Table, Information, Bookmark]", texts().toString());
        assertEquals("[Select, Call 139, Update, Help, About, Home]", labels().toString());
        menu("About", true);
        softKey("OK");
        waitForScreen("MainMenu");
        menu("Help", false);
        waitForScreen("HelpScreen");
        softKey("OK");
        waitForScreen("MainMenu");
        menu("Home", false);
        waitForScreen("MainMenuScreen");

        // Availability and Train Fare share EnquiryScreen with Enquiry; Information opens a call
        // dialog and Bookmark its list, each left by its own command.
        String[] screens = { "PnrScreen", "EnquiryScreen", "EnquiryScreen", "EnquiryScreen", "TrainTimeTableScreen",
                "CallDialog", "BookmarkListScreen" };
        String[] leave = { "Back", "Back", "Back", "Back", "Back", "Cancel", "OK" };
        for (int row = 0; row < screens.length; row++) {
            pressGame(Canvas.FIRE);
            waitForScreen("MainMenu");
            // RIGHT steps through the rows in order across the lines, so row n is n presses from
            // PNR Status.
            for (int i = 0; i < row; i++) {
                pressGame(Canvas.RIGHT);
            }
            pressGame(Canvas.FIRE);
            Object shown = waitForScreen(screens[row]);
            if (row >= 1 && row <= 3) {
                // The three enquiry rows are told apart by MainMenu's static searchMode, loaded
                // through the shown screen's class loader so the MIDlet's copy of the class is
                // read; Availability, row 2, must set 2.
                Field mode = shown.getClass().getClassLoader().loadClass("unnamed.MainMenu").getDeclaredField("searchMode");
                mode.setAccessible(true);
                assertEquals(new Integer(row), mode.get(null));
            }
            fire(leave[row]);
            waitForScreen("MainMenu");
            fire("Home");
            waitForScreen("MainMenuScreen");
        }
    }
}
