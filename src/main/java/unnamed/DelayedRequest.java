package unnamed;

public class DelayedRequest extends Thread {
    private final BrowserBase owner;
    private final long delayMillis;
    private final String key;
    public DelayedRequest(BrowserBase owner, long delay, String key) {

        this.owner = owner;
        delayMillis = delay;
        this.key = key;
    }

    /**
     * An interrupted sleep is swallowed, so navigateTo(key) still runs, only earlier.
     */
    public void run() {

        try {
            sleep(delayMillis);
        } catch (Exception e) {
        }

        owner.navigateTo(key);
    }

}
