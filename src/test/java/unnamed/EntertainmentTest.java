package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Entertainment: tiles, content lists, previews and the "more" SMS to 12345. */
public class EntertainmentTest extends EmulatorTestSupport {

    private void openEntertainment() throws Exception {
        start();
        waitForScreen("MainMenuScreen");
        pressGame(Canvas.RIGHT);
        pressGame(Canvas.FIRE);
        waitForScreen("EntertainmentMenu");
    }

    @Test
    public void tilePreviewSendsItsKeywordTo12345AndLeadsBack() throws Exception {
        openEntertainment();
        pressGame(Canvas.FIRE); // the Dine tile
        waitForScreen("SmsScreen2");
        String text = shownText();
        assertTrue(text, text.contains("Thank you for registering. DineDesk"));
        assertTrue(text, text.contains("To get more click on more button"));
        assertTrue(text, text.contains("* Premium SMS charges apply."));

        pressGame(Canvas.FIRE); // more
        waitForScreen("ConfirmDialog");
        assertTrue(shownText().contains("Message sent successfully."));
        assertEquals("[sms://12345 DINE]", sent());

        fire("Ok");
        waitForScreen("SmsScreen2");
        fire("Back");
        waitForScreen("EntertainmentMenu");
        fire("Home");
        waitForScreen("MainMenuScreen");
    }

    @Test
    public void listEntryOpensItsPreviewAndBackReturnsToTheList() throws Exception {
        openEntertainment();
        pressGame(Canvas.DOWN);
        pressGame(Canvas.RIGHT);
        pressGame(Canvas.FIRE); // the Humor tile (category 4)
        waitForScreen("ContentMenu");
        assertTrue(shownText().contains("Jokes\nAdult Jokes\nShayari\nLove Quota"));

        pressGame(Canvas.DOWN);
        pressGame(Canvas.DOWN);
        pressGame(Canvas.FIRE); // Shayari
        waitForScreen("SmsScreen2");
        assertTrue(shownText().contains("Hasraton ki nigahon"));

        fire("Back");
        waitForScreen("ContentMenu");
        assertTrue(shownText().contains("Jokes\nAdult Jokes"));
        fire("Back");
        waitForScreen("EntertainmentMenu");
    }

    /**
     * The Bollywood preview's text is wrapped within its box: a line broken at a space used to
     * leave the next line's first letter out of the width, so "dates deni parengi. Rakesh Roshan"
     * came out wider than the box.
     */
    @Test
    public void previewTextWrapsWithinItsBox() throws Exception {
        openEntertainment();
        pressGame(Canvas.DOWN);
        pressGame(Canvas.FIRE); // the Bollywood tile
        Object preview = waitForScreen("SmsScreen2");
        assertTrue(labels().contains("Back")); // painted, so laid out
        Object body = field(preview, "body");
        Object box = body.getClass().getMethod("getItem", int.class).invoke(body, 0);
        Object text = box.getClass().getMethod("getItem", int.class).invoke(box, 0);
        assertTrue(((String) text.getClass().getMethod("getText").invoke(text)).startsWith("Rakesh Roshan"));
        assertTrue((Integer) field(text, "width") <= (Integer) field(box, "layoutWidth"));
    }
}
