/*
 * Runnable that passes its stored message to the target SmsScreen's sendSms when run.
 */
package unnamed;

class ForwardSmsTask implements Runnable {

	private final String message;
	private final SmsScreen target;

	ForwardSmsTask(SmsScreen target, String message) {
		this.target = target;
		this.message = message;
	}

	public void run() {
		target.sendSms(message);
	}
}
