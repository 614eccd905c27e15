package unnamed;

class MessageRunnable implements Runnable
{
    private final String text;
    private final EnquiryScreen screen;
    
    MessageRunnable(final EnquiryScreen screen, final String text) {
        this.screen = screen;
        this.text = text;
    }
    
    /**
     * Sends the captured text through the screen's sendSms when run.
     */
    public void run() {
        this.screen.sendSms(this.text);
    }
}
