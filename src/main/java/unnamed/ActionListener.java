package unnamed;

/**
 * Receives a command chosen on an item (or on a child of the item).
 */
public interface ActionListener {
    public void onCommand(MenuCommand c, Component item);
}
