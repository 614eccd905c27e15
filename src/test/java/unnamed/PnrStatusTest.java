/*
 * Drives the PNR Status screen with keys. A ten-digit number is sent to 139 as a PNRM message, bad
 * input raises an alert and sends nothing, and a failed send raises the failure dialog. Each
 * dialog's Ok returns to the PNR screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PnrStatusTest extends EmulatorTestSupport {

    /** Starts the program and opens PNR Status, the rail menu's first row; focus is on the field. */
    private void openPnrScreen() throws Exception {
        start();
        waitForScreen("MainMenuScreen");
        pressGame(Canvas.FIRE);
        waitForScreen("MainMenu");
        pressGame(Canvas.FIRE);
        waitForScreen("PnrScreen");
    }

    /** Down past the "Add to Bookmark" box to the Get Status button, and press it. */
    private void pressGetStatusButton() throws Exception {
        pressGame(Canvas.DOWN);
        pressGame(Canvas.DOWN);
        pressGame(Canvas.FIRE);
    }

    @Test
    public void validPnrIsSentTo139AndOkReturnsToPnrScreen() throws Exception {
        openPnrScreen();
        type("1234567890");
        pressGetStatusButton();
        waitForScreen("ConfirmDialog");
        assertTrue(shownText().endsWith("Message sent successfully\nInformation will be sent to you via SMS.\n"));
        assertEquals("[sms://139 PNRM 1234567890]", sent());
        fire("Ok");
        waitForScreen("PnrScreen");
    }

    @Test
    public void invalidPnrShowsItsAlertAndSendsNothing() throws Exception {
        openPnrScreen();
        // Empty input has its own message; too short, all zeros and a non-digit character each get
        // the ten-digit message.
        String[][] cases = { { "", "Please enter PNR number" }, { "12345", "Please enter valid 10 digit PNR" },
                { "0000000000", "Please enter valid 10 digit PNR" }, { "12345678*9", "Please enter valid 10 digit PNR" } };
        for (int i = 0; i < cases.length; i++) {
            type(cases[i][0]);
            pressGetStatusButton();
            waitForScreen("ResultAlert");
            // The alert's shown text is its message followed by one newline.
            assertEquals(cases[i][1] + "\n", shownText());
            fire("OK");
            waitForScreen("PnrScreen");
        }
        // Checked once after all four cases: none of them may have queued a message.
        assertEquals(0, outbox().size());
    }

    @Test
    public void failedSendShowsFailureDialog() throws Exception {
        openPnrScreen();
        type("1234567890");
        // Set before the send so that it fails; the outbox must then stay empty.
        org.microemu.cldc.sms.Connection.FAIL_NEXT = true;
        // Sent through the Get Status soft-key command instead of the button.
        fire("Get Status");
        waitForScreen("ConfirmDialog");
        assertTrue(shownText().endsWith("\nSMS Sending Failed.\nPlease Retry.\n"));
        assertEquals(0, outbox().size());
        fire("Ok");
        waitForScreen("PnrScreen");
    }
}
