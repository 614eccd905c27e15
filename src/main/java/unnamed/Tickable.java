package unnamed;

/**
 * Called by UpdateThread on every frame; adds what it changed to the painter's dirty region.
 */
public interface Tickable {

    void update(long now, Painter painter);
}
