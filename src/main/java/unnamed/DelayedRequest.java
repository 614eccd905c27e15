package unnamed;

public class DelayedRequest extends Thread {
    private final BrowserBase owner;
    private final long delayMillis;
    private final String url;
    public DelayedRequest(BrowserBase owner, long delay, String url) {

        this.owner = owner;
        delayMillis = delay;
        this.url = url;
    }

    /**
     * An interrupted sleep is swallowed, so navigateTo(url) still runs, only earlier.
     */
    public void run() {

        try {
            sleep(delayMillis);
        } catch (Exception e) {
        }

        owner.navigateTo(url);
    }

}
