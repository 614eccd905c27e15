/*
 * Declares a single hook, initApp, that builds and returns a Displayable.
 */
package unnamed;

public interface AppInitializer {

    Displayable initApp();

}
