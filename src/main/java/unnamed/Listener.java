/*
 * Declares one callback, onPrepare, which receives a Component.
 */
package unnamed;

public interface Listener {

    void onPrepare(Component component);
}
