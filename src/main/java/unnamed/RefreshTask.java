package unnamed;

/**
 * Sends whatever resendQuery holds at run time, not at construction.
 */
class RefreshTask implements Runnable {
	private final BookmarkListScreen screen;
	
	RefreshTask(final BookmarkListScreen form) {
		this.screen = form;
	}

	public void run() {
		
		screen.sendSms(screen.resendQuery);

	}
}
