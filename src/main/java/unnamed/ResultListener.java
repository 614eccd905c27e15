/*
 * Callback interface that hands a CommandBar to onResult.
 */
package unnamed;

public interface ResultListener
{
	public void onResult(CommandBar commandBar);
}
