/*
 * Callback contract whose single method receives an event as a PropertyTable.
 */
package unnamed;

public interface EventHandler {

    void handleEvent(PropertyTable event);
}
