package unnamed;

/**
 * Receives a component whose state has changed.
 */
public interface ActionListener {
    public void onItemChanged(Component component);
}
