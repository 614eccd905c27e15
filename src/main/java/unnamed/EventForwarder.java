package unnamed;

/**
 * Forwards received commands to a modal screen
 */
class EventForwarder implements CommandListener {
    private final CommandBar target;

    EventForwarder(CommandBar target) {
        this.target = target;
    }

    /**
     * The screen argument is ignored; every command goes to the single target.
     */
    public void commandAction(MenuCommand cmd, Displayable screen) {
        target.handleCommand(cmd);
    }
}
