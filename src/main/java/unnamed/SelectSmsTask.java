/*
 * Runnable, used on the submit button path, that calls PnrScreen.sendPnrSms with its message.
 */
package unnamed;

class SelectSmsTask implements Runnable {

	private final String message;
	private final PnrScreen target;

	SelectSmsTask(PnrScreen target, String message) {
		this.target = target;
		this.message = message;
	}

	public void run() {
		target.sendPnrSms(message);
	}
}
