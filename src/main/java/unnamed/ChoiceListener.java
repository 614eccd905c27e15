/*
 * Callback for when an item is selected on a CommandBar screen.
 */
package unnamed;

public interface ChoiceListener {
	public void onItemSelected(CommandBar screen);
}
