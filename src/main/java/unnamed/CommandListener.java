package unnamed;

/**
 * Receives the commands invoked on a <code>Displayable</code>.
 */

public interface CommandListener
{


	/**
	 * Called when a command has been invoked on a displayable.
	 *
	 * @param c the command that was invoked
	 * @param d the displayable on which the command was invoked
	 */
	public void commandAction(MenuCommand c, Displayable d);


}
