package unnamed;

/**
 * Forwards received commands to a modal screen
 */
class EventForwarder implements CommandHandler {
    private final ModalScreen target;

    EventForwarder(ModalScreen target) {
        this.target = target;
    }

    /**
     * The screen argument is ignored; every command goes to the single target.
     */
    public void onEvent(Command2 cmd, Screen screen) {
        target.handleCommand(cmd);
    }
}
