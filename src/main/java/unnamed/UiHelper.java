package unnamed;

/**
 * Static helpers that forward to a CommandBar or Component; none of them holds state, so the
 * private constructor blocks instantiation.
 */
public final class UiHelper {
    private UiHelper() {
    }

    public static void selectItem(CommandBar host, int index) {
        host.setValue(index);
    }

    public static void showItem(CommandBar host, Component item) {
        host.setCurrent(item);
    }

    /**
     * The label is built with a null first argument and appended at the end of the host, after any
     * existing items.
     */
    public static void addLabel(CommandBar host, String text, PropertyTable style) {
        addItem(host, new TextItem(null, text, style));
    }

    public static void addItem(CommandBar host, Component item) {
        host.body.append(item);
    }

    public static void applyStyle(Component component, PropertyTable style) {
        component.applyStyle(style);
    }

    public static void setProperty(Component component, Object key, Object value) {
        component.setProperty(key, value);
    }

    public static Object getProperty(Component component, Object key) {
        return component.getProperty(key);
    }

    public static void setText(PnrTextField field, String text) {
        field.setText(text);
    }

    /**
     * Returns its argument unchanged.
     */
    public static Component identity(Component component) {
        return component;
    }

    /**
     * The three sizes are passed through unchanged; what each means is decided by
     * Component.relayout.
     */
    public static void resizeComponent(Component component, int firstLineWidth, int availWidth, int availHeight) {
        component.relayout(firstLineWidth, availWidth, availHeight);
    }
}
