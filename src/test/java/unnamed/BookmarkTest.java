/*
 * Drives the app in the emulator to save PNR Status requests as bookmarks and checks the Bookmark
 * list: a saved entry survives a restart, can be resent and deleted, and Delete All empties a list
 * shown newest first. The helpers move focus with game keys and poll for screens and dialogs, so
 * each step waits for the app before the next key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Assert;
import org.junit.Test;

public class BookmarkTest extends EmulatorTestSupport {

    /** From the rail menu's first row, opens PNR Status and ticks "Add to Bookmark". */
    private void openPnrScreenToSave() throws Exception {
        waitForScreen("MainMenu");
        pressGame(Canvas.FIRE);
        waitForScreen("PnrScreen");
        // Focus starts on the PNR field: DOWN and FIRE tick the box below it, and UP brings focus
        // back so that type() in sendPnr opens the field's editor.
        pressGame(Canvas.DOWN);
        pressGame(Canvas.FIRE);
        pressGame(Canvas.UP);
    }

    /** On the PNR screen, sends Get Status for the PNR (saved as the box is ticked); back on the screen. */
    private void sendPnr(String pnr) throws Exception {
        type(pnr);
        fire("Get Status");
        waitForDialog("Message sent successfully\nInformation will be sent to you via SMS.\n");
        fire("Ok");
        waitForScreen("PnrScreen");
    }

    /** From the rail menu (focus on its first row), opens the Bookmark row. */
    private void openBookmarks() throws Exception {
        // Three DOWNs from the first row put focus on the fourth row, Bookmark.
        waitForScreen("MainMenu");
        pressGame(Canvas.DOWN);
        pressGame(Canvas.DOWN);
        pressGame(Canvas.DOWN);
        pressGame(Canvas.FIRE);
        waitForScreen("BookmarkListScreen");
    }

    private void startAtRailMenu() throws Exception {
        start();
        waitForScreen("MainMenuScreen");
        pressGame(Canvas.FIRE);
    }

    /** Waits up to 10 s for a ConfirmDialog whose text ends so. */
    private void waitForDialog(String end) throws Exception {
        for (int i = 0; i < 100; i++) {
            // endsWith lets any leading dialog text pass, so only the message's ending must match.
            if (screen().getClass().getName().endsWith(".ConfirmDialog") && shownText().endsWith(end)) {
                return;
            }
            Thread.sleep(100);
        }
        Assert.fail("expected a dialog ending " + end + ", shown: " + screen() + ": " + shownText());
    }

    @Test
    public void pnrBookmarkSurvivesARestartIsResentAndDeleted() throws Exception {
        startAtRailMenu();
        openPnrScreenToSave();
        sendPnr("1234567890");
        // restart() keeps the record store but does not clear the outbox, and the app comes back
        // at MainMenuScreen, so FIRE is pressed again to reach the rail menu.
        restart();
        waitForScreen("MainMenuScreen");
        pressGame(Canvas.FIRE);
        openBookmarks();
        assertTrue(shownText().endsWith("PNR Status:\nPNR No.: 1234567890\n"));

        fire("Resend");
        waitForDialog("Do you want to resend the message to 139?\n");
        fire("Ok");
        waitForDialog("Message sent successfully\nInformation will be sent to you via SMS.\n");
        // Two entries: the first Get Status and the resend both reach the outbox, which only
        // start() empties.
        assertEquals("[sms://139 PNRM 1234567890, sms://139 PNRM 1234567890]", sent());
        fire("Ok");
        waitForScreen("BookmarkListScreen");

        fire("Delete");
        waitForDialog("Do you want to delete the Bookmark?\n");
        fire("Ok");
        waitForScreen("BookmarkListScreen");
        // With its only bookmark gone, the list shows just its empty message.
        assertEquals("No data is available.\n", shownText());
        fire("OK");
        waitForScreen("MainMenu");
    }

    @Test
    public void deleteAllEmptiesAListListedNewestFirst() throws Exception {
        startAtRailMenu();
        openPnrScreenToSave();
        sendPnr("1111111111");
        sendPnr("2222222222");
        // Back returns to the rail menu, where openBookmarks expects focus on the first row.
        fire("Back");
        openBookmarks();
        String shown = shownText();
        // The PNR sent second must be listed above the one sent first.
        assertTrue(shown.indexOf("2222222222") < shown.indexOf("1111111111"));

        fire("Delete All");
        waitForDialog("Do you want to delete all the Bookmarks?\n");
        fire("Ok");
        waitForScreen("BookmarkListScreen");
        assertEquals("No data is available.\n", shownText());
    }
}
