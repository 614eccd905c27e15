/*
 * Runs ButtonScreenMidlet and paints its Navigator canvas into an off-screen image. It then checks
 * the layout fields of the text item and the image button, counts the painted red pixels, and
 * checks that the fire key reaches the button's command.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class NavigatorScreenTest extends EmulatorTestSupport {

    /** ButtonScreenMidlet shows a text item above a 40x20 red image button on the Navigator. */
    @Test
    public void textAndImageButtonLayOutPaintAndFire() throws Exception {
        midletClass = "unnamed.ButtonScreenMidlet";
        start();
        Object app = midlet();
        Canvas navigator = (Canvas) current();
        Image shot = Image.createImage(navigator.getWidth(), navigator.getHeight());
        // paint is protected on Canvas, hence the reflective call made accessible.
        Method paint = navigator.getClass().getDeclaredMethod("paint", javax.microedition.lcdui.Graphics.class);
        paint.setAccessible(true);
        paint.invoke(navigator, shot.getGraphics());

        Object text = field(app, "text");
        Object button = field(app, "button");
        assertTrue((Integer) field(text, "width") > 0);
        assertTrue((Integer) field(button, "width") >= 40 && (Integer) field(button, "height") >= 20);
        assertTrue((Integer) field(button, "y") >= (Integer) field(text, "y") + (Integer) field(text, "height"));
        int[] rgb = new int[shot.getWidth() * shot.getHeight()];
        shot.getRGB(rgb, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        int red = 0;
        for (int i = 0; i < rgb.length; i++) {
            // Only exact red counts, with alpha masked off; 800 such pixels means the 40x20 button
            // was painted whole and nothing else on screen is pure red.
            red += (rgb[i] & 0xffffff) == 0xff0000 ? 1 : 0;
        }
        assertEquals("red pixels of the painted button", 40 * 20, red);

        pressGame(Canvas.FIRE);
        // The object the MIDlet recorded as heard must be its own select command.
        assertSame(field(app, "select"), field(app, "heard"));
    }
}
