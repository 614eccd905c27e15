package unnamed;

/**
 * The screen the application's forms extend. Items are appended to the body; addItem, append,
 * addContent, setContent and setBody are the names the forms use for it.
 */
public class BaseScreen2 extends CommandBar {

    public BaseScreen2() {
        this("");
    }

    public BaseScreen2(String title) {
        this(title, StyleRegistry.formBackgroundStyle);
    }

    public BaseScreen2(String title, PropertyTable style) {
        super(title, style);
    }

    public void addItem(Component item) {
        body.append(item);
        repaint();
    }

    public void append(Component item) {
        addItem(item);
    }

    public void addContent(Component item) {
        addItem(item);
    }

    public void setContent(Component item) {
        addItem(item);
    }

    public void setBody(Component item) {
        addItem(item);
    }

    /**
     * Removes every item from the body.
     */
    public void clearItems() {
        body.removeAll();
        repaint();
    }

    public void setListener(CommandListener l) {
        setCommandListener(l);
    }
}
