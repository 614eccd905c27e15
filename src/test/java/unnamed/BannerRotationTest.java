/*
 * Starts the app, calls the MIDlet's pickBanners twice by reflection and, after each call, reads
 * back the four stored banner indexes in the order of KEYS, so each step is checked as one string.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 16: pickBanners moves each stored banner index on, wrapping at the 4 of /ImageCount.properties. */
public class BannerRotationTest extends EmulatorTestSupport {

    private static final String[] KEYS = { "pnr_images", "train_en_images", "seat_avai_images", "mainmenu_images" };

    @Test
    public void indexesMoveOnAndWrap() throws Exception {
        start();
        waitForScreen("MainMenuScreen");
        Object app = midlet();
        app.getClass().getMethod("pickBanners").invoke(app);
        assertEquals("2 3 4 1", stored());   // from the defaults 1 2 3 4
        app.getClass().getMethod("pickBanners").invoke(app);
        assertEquals("3 4 1 2", stored());
    }

    private String stored() throws Exception {
        Object context = field(midlet(), "global");
        Object store = context.getClass().getMethod("getBookmarkStore").invoke(context);
        String s = "";
        for (int i = 0; i < KEYS.length; i++) {
            // Each value is joined with single spaces, giving a string like "2 3 4 1"; load is
            // found by reflection because the app's classes come from the emulator's own class
            // loader.
            s += (i == 0 ? "" : " ") + store.getClass().getMethod("load", String.class).invoke(store, KEYS[i]);
        }
        return s;
    }
}
