/*
 * Opens Time Table from the rail menu and checks what a train number leads to. A valid one goes to
 * 139 as a TIMEM message with a confirm dialog, while a short or malformed one raises an alert and
 * sends nothing. Ok or OK returns to the time-table screen in every case.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class TimeTableTest extends EmulatorTestSupport {

    /** Starts the program and opens Time Table, the rail menu's fifth row (third line, left). */
    private void openTimeTable() throws Exception {
        start();
        waitForScreen("MainMenuScreen");
        pressGame(Canvas.FIRE);
        waitForScreen("MainMenu");
        // Two DOWN presses from PNR Status land on Time Table, the left row of the third line.
        pressGame(Canvas.DOWN);
        pressGame(Canvas.DOWN);
        pressGame(Canvas.FIRE);
        waitForScreen("TrainTimeTableScreen");
    }

    /** Types the train number, goes down to the button and chooses its Select. */
    private void getDetails(String train) throws Exception {
        type(train);
        pressGame(Canvas.DOWN);
        fire("Select");
    }

    @Test
    public void trainNumberIsSentTo139AsTimem() throws Exception {
        openTimeTable();
        getDetails("12951");
        waitForScreen("ConfirmDialog");
        assertTrue(shownText().endsWith("Message sent successfully\nInformation will be sent to you via SMS.\n"));
        assertEquals("[sms://139 TIMEM 12951]", sent());
        fire("Ok");
        waitForScreen("TrainTimeTableScreen");
    }

    @Test
    public void invalidTrainNumberShowsItsAlertAndSendsNothing() throws Exception {
        openTimeTable();
        // One digit is too short; a dash is refused as a character, with its own message.
        String[][] cases = { { "1", "Please enter valid train number" },
                { "12-45", "Invalid character in Train Number Field" } };
        for (int i = 0; i < cases.length; i++) {
            getDetails(cases[i][0]);
            waitForScreen("ResultAlert");
            assertEquals(cases[i][1] + "\n", shownText());
            fire("OK");
            waitForScreen("TrainTimeTableScreen");
        }
        assertEquals(0, outbox().size());
    }
}
