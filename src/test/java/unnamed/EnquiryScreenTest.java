package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Train enquiry, seat availability and train fare (EnquiryScreen, from the rail menu's rows), with
 * the station search and the calendar, driven with keys and soft-key commands.
 */
public class EnquiryScreenTest extends EmulatorTestSupport {

    private static final String TODAY = new SimpleDateFormat("ddMMyy").format(new Date());

    @Test
    public void trainEnquirySendsAdm() throws Exception {
        assertEquals("[sms://139 ADM 2951 022]", send(1));
    }

    @Test
    public void seatAvailabilitySendsTrainm() throws Exception {
        assertEquals("[sms://139 TRAINM 2951 " + TODAY + " 022 011 2A G]", send(2));
    }

    @Test
    public void trainFareSendsFarem() throws Exception {
        assertEquals("[sms://139 FAREM 2951 " + TODAY + " 022 011 2A]", send(3));
    }

    @Test
    public void stationPickedFromSearchFillsItsCode() throws Exception {
        Object form = open(2);
        focus(form, "toStdField");
        pressGame(Canvas.RIGHT);
        fire("Select");
        waitForScreen("SearchForm");
        // to the filter field above the rows; a letter without entries finds nothing
        pressGame(Canvas.DOWN);
        pressGame(Canvas.UP);
        type("Xq");
        waitForRows("Sorry, No data is available");
        type("De");
        waitForRows("Dehradun - 135", "Delhi - 11");
        pressGame(Canvas.DOWN);
        pressGame(Canvas.DOWN);
        fire("Select");
        waitForScreen("EnquiryScreen");
        assertEquals("011", text(field(form, "toStdField")));
        assertEquals("(Delhi)", text(field(form, "toStdHint")));
    }

    @Test
    public void pastDateIsRefused() throws Exception {
        Object form = open(2);
        fill(form, "trainNumberField", "2951");
        fill(form, "journeyDateField", "01-01-2000");
        submit(form);
        assertEquals("Please enter valid date.", field(waitForScreen("ResultAlert"), "message"));
        fire("OK");

        // the calendar, from the button beside the date: a day before today
        pressGame(Canvas.RIGHT);
        fire("Select");
        waitForScreen("BaseScreen2");
        pressGame(Canvas.LEFT);
        fire("Select");
        assertEquals("Please enter valid date", field(waitForScreen("ResultAlert"), "message"));
        fire("OK");
        fire("Back");
        assertEquals("01-01-2000", text(field(waitForScreen("EnquiryScreen"), "journeyDateField")));
        assertEquals(0, outbox().size());
    }

    @Test
    public void sameStationIsRefusedWithOrWithoutItsZero() throws Exception {
        Object form = open(3);
        fill(form, "trainNumberField", "2951");
        fill(form, "fromStdField", "22");
        fill(form, "toStdField", "022");
        submit(form);
        assertEquals("Please enter different source and destination stations.",
                field(waitForScreen("ResultAlert"), "message"));
        assertEquals(0, outbox().size());
    }

    /** Fills the form of that mode as a person would, submits it and returns sent(). */
    private String send(int mode) throws Exception {
        Object form = open(mode);
        fill(form, "trainNumberField", "2951");
        fill(form, "fromStdField", "22");
        if (mode != 1) {
            fill(form, "toStdField", "11");
        }
        submit(form);
        for (int i = 0; i < 50 && outbox().size() == 0; i++) {
            Thread.sleep(100);
        }
        return sent();
    }

    /** From the category screen, the rail tile, then the Enquiry (1), Availability (2) or Train Fare (3) row. */
    private Object open(int mode) throws Exception {
        start();
        waitForScreen("MainMenuScreen");
        pressGame(Canvas.FIRE);
        waitForScreen("MainMenu");
        // two rows a line: PNR Status, Enquiry / Availability, Train Fare
        pressGame(mode == 1 ? Canvas.RIGHT : Canvas.DOWN);
        if (mode == 3) {
            pressGame(Canvas.RIGHT);
        }
        pressGame(Canvas.FIRE);
        return waitForScreen("EnquiryScreen");
    }

    private void submit(Object form) throws Exception {
        focus(form, "searchButton");
        fire("Select");
    }

    /** Moves the focus down to the form's item of that field name. */
    private void focus(Object form, String name) throws Exception {
        Object item = field(form, name);
        for (int i = 0; i < 15 && focused() != item; i++) {
            pressGame(Canvas.DOWN);
        }
        assertEquals(name, item, focused());
    }

    private void fill(Object form, String name, String text) throws Exception {
        focus(form, name);
        type(text);
    }

    /** Waits up to 5 s for the search list to show exactly these rows under its field. */
    private void waitForRows(String... rows) throws Exception {
        String expected = "[" + String.join(", ", rows) + "]", shown = null;
        for (int i = 0; i < 50 && !expected.equals(shown); i++) {
            Thread.sleep(100);
            Vector texts = texts();
            texts.removeElementAt(0); // the filter field's
            shown = texts.toString();
        }
        assertEquals(expected, shown);
    }

    private Object focused() throws Exception {
        Method m = screen().getClass().getMethod("getFocused");
        return m.invoke(screen());
    }

    private static String text(Object item) throws Exception {
        return (String) item.getClass().getMethod("getText").invoke(item);
    }
}
