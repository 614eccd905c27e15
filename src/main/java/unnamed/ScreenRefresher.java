package unnamed;

/**
 * A helper runnable for running a screen refresh
 */
class ScreenRefresher implements Runnable {
    private final Controller screen;

    ScreenRefresher(Controller screen) {
        this.screen = screen;
    }

    public void run() {
        // Reads currentScreen when run, not when constructed, so the screen current at execution
        // time is refreshed.
        screen.refresh(screen.currentScreen);
    }
}
