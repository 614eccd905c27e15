package unnamed;

/**
 * What the Navigator shows: a CommandBar it paints itself, or an lcdui Displayable it passes to the
 * MIDlet's Display.
 */
public interface Displayable {
}
