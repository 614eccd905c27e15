package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;
import org.microemu.device.impl.ui.CommandManager;

/**
 * Runs the MIDlet in this JVM on MicroEmulator's headless device, with a memory record store and
 * the JAD's properties. The MIDlet's classes come from target/classes through MicroEmulator's own
 * class loader, fresh on every start, so a test sees app objects only as Object (names, reflection).
 */
public abstract class EmulatorTestSupport {

    /** URLs the MIDlet asked the host to open (MicroEmulator's headless platformRequest reports them). */
    protected static final Vector REQUESTS = new Vector();
    static {
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable t) {
                String prefix = "MIDlet requests that the device handle the following URL: ";
                if (text != null && text.startsWith(prefix)) {
                    REQUESTS.addElement(text.substring(prefix.length()));
                }
            }
        });
    }

    protected String midletClass = "spice.digital.in.GoRail";
    private Common emulator;
    private MIDlet midlet;

    /** Starts the MIDlet on a new device with an empty record store and an empty SMS outbox. */
    protected void start() throws Exception {
        outbox().removeAllElements();
        REQUESTS.removeAllElements();
        org.microemu.cldc.sms.Connection.FAIL_NEXT = false;
        Headless.main(new String[] { "--appclasspath", "target/classes", midletClass, "--propertiesjad", "GoRail.jad" });
        Field f = Common.class.getDeclaredField("instance");
        f.setAccessible(true);
        emulator = (Common) f.get(null);
        started();
    }

    /** Waits up to 10 s for the new MIDlet's first displayable. */
    private void started() throws Exception {
        midlet = MIDletBridge.getCurrentMIDlet();
        for (int i = 0; i < 100 && current() == null; i++) {
            Thread.sleep(100);
        }
        Assert.assertNotNull("the MIDlet shows nothing", current());
    }

    /** Ends the MIDlet and starts it again, as a new run, on the same record store. */
    protected void restart() throws Exception {
        stop();
        emulator.initMIDlet(true);
        started();
    }

    @After
    public void stop() throws Exception {
        if (midlet != null && !destroyed()) {
            MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
            MIDletBridge.destroyMIDletContext(MIDletBridge.getMIDletContext(midlet));
        }
    }

    protected MIDlet midlet() {
        return midlet;
    }

    /** True once the MIDlet has ended (MicroEmulator then shows its launcher). */
    protected boolean destroyed() {
        return MIDletBridge.getCurrentMIDlet() != midlet;
    }

    protected Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** What the current canvas shows: its getCurrent() if it has one (the Navigator), else itself. */
    protected Object screen() throws Exception {
        Object d = current();
        try {
            return d.getClass().getMethod("getCurrent").invoke(d);
        } catch (NoSuchMethodException e) {
            return d;
        }
    }

    /** Waits up to 10 s for a screen of that simple class name; returns it. */
    protected Object waitForScreen(String simpleName) throws Exception {
        Object s = null;
        for (int i = 0; i < 100; i++) {
            s = screen();
            if (s != null && s.getClass().getName().endsWith("." + simpleName)) {
                return s;
            }
            Thread.sleep(100);
        }
        Assert.fail("expected screen " + simpleName + ", shown: " + s);
        return null;
    }

    /** Presses and releases the key for a game action (Canvas.FIRE, Canvas.DOWN ...), then lets the events run. */
    protected void pressGame(int gameAction) throws Exception {
        pressKey(((Canvas) current()).getKeyCode(gameAction));
    }

    /**
     * Fires the current displayable's lcdui Command with that label, on the event thread. The
     * screen offers its commands when it is painted, so this waits up to 2 s for the label.
     */
    protected void fire(String label) throws Exception {
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        String labels = "";
        for (int tries = 0; tries < 40; tries++) {
            settle();
            final Displayable d = current();
            Object[] commands = ((Vector) m.invoke(d)).toArray();
            labels = d + ":";
            for (int i = 0; i < commands.length; i++) {
                final Command c = (Command) commands[i];
                if (c.getLabel().equals(label)) {
                    Display.getDisplay(midlet).callSerially(new Runnable() {
                        public void run() {
                            MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(c, d);
                        }
                    });
                    settle();
                    settle(); // the Navigator queues the command on the event thread
                    return;
                }
                labels += " [" + c.getLabel() + "]";
            }
            Thread.sleep(50);
        }
        Assert.fail("no command " + label + " on " + labels);
    }

    /**
     * Presses the soft key that shows the label now, as the window does: from outside the event
     * thread, the device's Menu key opening its menu list, any other handing its command over.
     */
    protected void softKey(String label) throws Exception {
        labels(); // the screen offers its commands when painted
        Vector buttons = DeviceFactory.getDevice().getSoftButtons();
        for (int i = 0; i < buttons.size(); i++) {
            Command c = ((SoftButton) buttons.elementAt(i)).getCommand();
            if (c != null && c.getLabel().equals(label)) {
                if (c == CommandManager.CMD_MENU) {
                    CommandManager.getInstance().commandAction(c);
                } else {
                    DisplayAccess da = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
                    da.commandAction(c, da.getCurrent());
                }
                settle();
                settle();
                return;
            }
        }
        Assert.fail("no soft key " + label + " on " + current());
    }

    /**
     * Chooses a command through the device's menu as a person does: Menu, DOWN to the entry, then
     * the right soft key (Select) or the centre key; waits until the canvas is back.
     */
    protected void menu(String label, boolean centreKey) throws Exception {
        Canvas canvas = (Canvas) current();
        softKey("Menu");
        List list = (List) current();
        for (int i = 0; i < 10 && !list.getString(list.getSelectedIndex()).equals(label); i++) {
            pressKey(canvas.getKeyCode(Canvas.DOWN));
        }
        Assert.assertEquals(label, list.getString(list.getSelectedIndex()));
        if (centreKey) {
            pressKey(canvas.getKeyCode(Canvas.FIRE));
        } else {
            softKey("Select");
        }
        for (int i = 0; i < 100 && current() != canvas; i++) {
            Thread.sleep(50);
        }
        settle();
        settle();
    }

    private void pressKey(int keyCode) throws Exception {
        DisplayAccess da = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        da.keyPressed(keyCode);
        da.keyReleased(keyCode);
        settle();
    }

    /** Waits until the event thread has run everything queued so far. */
    private void settle() throws Exception {
        Display display;
        try {
            display = Display.getDisplay(midlet);
        } catch (NullPointerException e) {
            return; // the MIDlet has ended
        }
        final Object done = new Object();
        final boolean[] ran = new boolean[1];
        display.callSerially(new Runnable() {
            public void run() {
                synchronized (done) {
                    ran[0] = true;
                    done.notifyAll();
                }
            }
        });
        synchronized (done) {
            if (!ran[0]) {
                done.wait(5000);
            }
        }
    }

    /** Fire on the focused text field opens the phone's editor: enter the text there and press OK. */
    protected void type(String text) throws Exception {
        pressGame(Canvas.FIRE);
        for (int i = 0; i < 100 && !(current() instanceof javax.microedition.lcdui.TextBox); i++) {
            Thread.sleep(50);
        }
        ((javax.microedition.lcdui.TextBox) current()).setString(text);
        fire("OK");
        for (int i = 0; i < 100 && !(current() instanceof Canvas); i++) {
            Thread.sleep(50);
        }
    }

    /** The texts of the text items in the shown screen's body, depth first, one a line. */
    protected String shownText() throws Exception {
        StringBuffer out = new StringBuffer();
        Vector texts = texts();
        for (int i = 0; i < texts.size(); i++) {
            out.append(texts.elementAt(i)).append('\n');
        }
        return out.toString();
    }

    /** Messages sent through the SMS stand-in since start(), each a String[] { address, text }. */
    protected Vector outbox() {
        return org.microemu.cldc.sms.Connection.OUTBOX;
    }

    /** The outbox as "[address text, ...]". */
    protected String sent() {
        Vector sent = new Vector();
        for (int i = 0; i < outbox().size(); i++) {
            String[] sms = (String[]) outbox().elementAt(i);
            sent.addElement(sms[0] + " " + sms[1]);
        }
        return sent.toString();
    }

    /** The value of the named field, declared in the object's class or a superclass, whatever its access. */
    protected static Object field(Object o, String name) throws Exception {
        for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Labels of the current displayable's lcdui Commands (the soft keys and menu), once they have
     * stayed the same for 200 ms (the screen offers them when it is painted).
     */
    protected Vector labels() throws Exception {
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        Vector labels = null, last;
        for (int same = 0, tries = 0; same < 4 && tries < 40; tries++) {
            settle();
            Object[] commands = ((Vector) m.invoke(current())).toArray();
            last = labels;
            labels = new Vector();
            for (int i = 0; i < commands.length; i++) {
                labels.addElement(((Command) commands[i]).getLabel());
            }
            same = labels.equals(last) ? same + 1 : 0;
            Thread.sleep(50);
        }
        return labels;
    }

    /** Texts of the items in the current screen's body, depth first. */
    protected Vector texts() throws Exception {
        Vector texts = new Vector();
        Object s = screen();
        collectTexts(s.getClass().getField("body").get(s), texts);
        return texts;
    }

    private void collectTexts(Object item, Vector texts) throws Exception {
        Class c = item.getClass();
        try {
            texts.addElement(c.getMethod("getText").invoke(item));
        } catch (NoSuchMethodException e) {
            // no text of its own
        }
        try {
            int n = ((Integer) c.getMethod("size").invoke(item)).intValue();
            for (int i = 0; i < n; i++) {
                collectTexts(c.getMethod("getItem", int.class).invoke(item, i), texts);
            }
        } catch (NoSuchMethodException e) {
            // no children
        }
    }
}
