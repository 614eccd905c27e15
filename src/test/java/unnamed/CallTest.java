package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Job 13: Call 139 asks first; OK asks the host to dial tel:139 and returns to the menu, Cancel returns. */
public class CallTest extends EmulatorTestSupport {

    @Test
    public void callAsksThenOkDialsAndCancelReturns() throws Exception {
        start();
        waitForScreen("MainMenuScreen");
        pressGame(Canvas.FIRE);
        Object menu = waitForScreen("MainMenu");
        fire("Call 139");
        assertEquals("[Do you want to proceed with the voice Call ?]", texts().toString());
        fire("Cancel");
        assertSame(menu, screen());

        fire("Call 139");
        fire("OK");
        for (int i = 0; i < 50 && REQUESTS.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals("[tel:139]", REQUESTS.toString());
        assertSame(menu, screen());
    }
}
