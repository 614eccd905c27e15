/*
 * Forwards each command to the CommandBar's handleCommand and drops the displayable it came from.
 */
package unnamed;

class CommandForwarder implements CommandListener {

	private final CommandBar commandBar;
	
	CommandForwarder(CommandBar commandBar) {
		this.commandBar = commandBar;
	}
	
	public void commandAction(MenuCommand command, Displayable displayable) {
		commandBar.handleCommand(command);
	}
}
