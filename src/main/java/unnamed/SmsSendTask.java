/*
 * Runnable that passes a fixed message to the owning timetable screen's sendSms, so sending runs
 * on its own thread.
 */
package unnamed;

class SmsSendTask implements Runnable {
    private final String message;
    private final TrainTimeTableScreen owner;

    SmsSendTask(TrainTimeTableScreen owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public void run() {
        owner.sendSms(message);
    }
}
