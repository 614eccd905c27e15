package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

/**
 * One-line text entry field. Fire opens the phone's own text editor (an lcdui TextBox with the
 * field's size and constraints); OK there keeps the text and tells the item state listener.
 */
public class PnrTextField extends TextItem implements javax.microedition.lcdui.CommandListener {

    private static final javax.microedition.lcdui.Command okCommand =
            new javax.microedition.lcdui.Command("OK", javax.microedition.lcdui.Command.OK, 1);
    private static final javax.microedition.lcdui.Command cancelCommand =
            new javax.microedition.lcdui.Command("Cancel", javax.microedition.lcdui.Command.CANCEL, 2);

    private int maxSize;
    private int constraints;
    private TextBox editor;
    private javax.microedition.lcdui.Displayable previous;

    public PnrTextField(String label, String text, int maxSize, int constraints) {
        this(label, text, maxSize, constraints, StyleRegistry.textFieldStyle);
    }

    public PnrTextField(String label, String text, int maxSize, int constraints, PropertyTable style) {
        super(label, text, style);
        this.maxSize = maxSize;
        this.constraints = constraints;
        focusable = 3;
    }

    protected String getTypeName() {
        return "textfield";
    }

    public void setNumber(String text) {
        setText(text);
    }

    public void setActive(boolean b) {
        setFocusable(b);
    }

    public void setEnabled(boolean b) {
        setFocusable(b);
    }

    /**
     * At least one line high, even when empty.
     */
    protected void layout(int firstLineWidth, int availWidth, int availHeight) {
        super.layout(firstLineWidth, availWidth, availHeight);
        if (layoutHeight < itemFont.getHeight())
            layoutHeight = itemFont.getHeight();
    }

    protected boolean handleKey(int keyCode, int gameAction) {
        if (StyleRegistry.midletInstance == null || !isFireKey(keyCode, gameAction))
            return super.handleKey(keyCode, gameAction);
        Display display = Display.getDisplay(StyleRegistry.midletInstance);
        previous = display.getCurrent();
        // a NUMERIC editor must hold an int, too small for a 10-digit PNR: take digits as a
        // phone number instead
        int c = (constraints & 0xFFFF) == 2 ? (constraints & ~0xFFFF) | 3 : constraints;
        try {
            editor = new TextBox(label, getText(), maxSize, c);
        } catch (IllegalArgumentException e) {
            // the text does not fit the constraints (a hint in a numeric field): start empty
            editor = new TextBox(label, "", maxSize, c);
        }
        editor.addCommand(okCommand);
        editor.addCommand(cancelCommand);
        editor.setCommandListener(this);
        display.setCurrent(editor);
        return true;
    }

    public void commandAction(javax.microedition.lcdui.Command c, javax.microedition.lcdui.Displayable d) {
        if (c == okCommand) {
            setText(editor.getString());
            fireChanged();
        }
        editor = null;
        Display.getDisplay(StyleRegistry.midletInstance).setCurrent(previous);
    }
}
