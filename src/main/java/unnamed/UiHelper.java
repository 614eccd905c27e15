package unnamed;

/**
 * Static helpers that forward to an ItemHost or Component; none of them holds state, so the
 * private constructor blocks instantiation.
 */
public final class UiHelper {
    private UiHelper() {
    }

    public static void selectItem(ItemHost host, int index) {
        host.selectIndex(index);
    }

    public static void showItem(ItemHost host, Component item) {
        host.focusItem(item);
    }

    /**
     * The label is built with a null first argument and appended at the end of the host, after any
     * existing items.
     */
    public static void addLabel(ItemHost host, String text, Event event) {
        addItem(host, new Label(null, text, event));
    }

    public static void addItem(ItemHost host, Component item) {
        host.append(item);
    }

    public static void addListener(Component component, Event listener) {
        component.attach(listener);
    }

    public static void setProperty(Component component, Object key, Object value) {
        component.put(key, value);
    }

    public static Object getProperty(Component component, Object key) {
        return component.get(key);
    }

    public static void setText(TextField field, String text) {
        field.setText(text);
    }

    /**
     * Returns its argument unchanged.
     */
    public static Component identity(Component component) {
        return component;
    }

    /**
     * The three sizes are passed through unchanged; what layoutFlags means is decided by
     * Component.resize.
     */
    public static void resizeComponent(Component component, int width, int height, int layoutFlags) {
        component.resize(width, height, layoutFlags);
    }
}
