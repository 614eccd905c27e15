/*
 * Runnable, used on the Get Status menu path, that calls PnrScreen.sendPnrSms with its message.
 */
package unnamed;

class SendSmsTask implements Runnable {

	private final String message;
	private final PnrScreen target;

	SendSmsTask(PnrScreen target, String message) {
		this.target = target;
		this.message = message;
	}

	public void run() {
		target.sendPnrSms(message);
	}
}
