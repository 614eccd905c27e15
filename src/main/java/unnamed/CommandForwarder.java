package unnamed;

class CommandForwarder implements CommandListener {

	private final CommandBar commandBar;
	
	CommandForwarder(CommandBar formName) {
		commandBar = formName;
	}
	
	/**
	 * The Displayable is dropped; only the command reaches the CommandBar.
	 */
	public void commandAction(MenuCommand arg0, Displayable displayable) {
		commandBar.handleCommand(arg0);
	}
}
