package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Single full-screen canvas. It paints ActiveScreen instances itself and hands any other Screen to
 * the ScreenManager. Key, paint and size events go to the current ActiveScreen.
 */
public class DisplayCanvas extends Canvas implements CommandListener {

	private static DisplayCanvas instance;
	protected Screen current;
	protected ActiveScreen currentScreen;
	protected final MIDlet midlet;	
	private ScreenManager screenManager;

	/**
	 * Cached width of the canvas.
	 */
	private int width;

	/**
	 * Cached height of the canvas.
	 */
	private int height;

	protected boolean active = true;
	
	/**
	 * Handler that receives command events while it is set.
	 */
	private CommandHandler commandListener;

	protected int fullHeight;
	
	private Screen pendingScreen;


	/**
	 * fullHeight is read before full-screen mode is switched on. If it is still 0, showNotify
	 * fills it later.
	 */
	private DisplayCanvas(MIDlet midlet, ScreenManager screenManager) {
		this.midlet = midlet;
		this.screenManager = screenManager;

		this.fullHeight = super.getHeight();
		super.setFullScreenMode(true);	    
	}


	/**
	 * Only the first call builds the canvas and sets AppState. Later calls return that instance
	 * and ignore their midlet argument.
	 */
	public static DisplayCanvas createInstance(MIDlet midlet) {
		if ( instance == null ) {
			ScreenManager m = DeviceScreenManager.create(midlet);
			instance = new DisplayCanvas(midlet, m);

			AppState.midlet = midlet;
			AppState.display = instance;
		}

		return instance;
	}


	public int scale(int i) {
		return screenManager.scale(i);
	}


	public Screen getCurrent() {
		return current;
	}


	/**
	 * Passing the current screen again only repaints. For an ActiveScreen the steps run in this
	 * order: link its Back target, show and size it, make it current, then dispose the old one.
	 */
	public void setCurrent(Screen s) {
		pendingScreen = s;
		if ( s == current ) {
			repaint();
			pendingScreen = null;
			return;
		}

		if ( s != null && s instanceof ActiveScreen ) {

			if ( s instanceof BackableScreen && current != s ) {
				BackableScreen backable = (BackableScreen) s;
				// A previous link that is already set is kept, not overwritten by the screen shown
				// now.
				if ( backable.previous == null )
					backable.previous = instance.current;
			}
			
			ActiveScreen as = (ActiveScreen) s;

			if ( isShown() ) {
				// A handler set through setMenuListener is dropped on every switch while shown,
				// and full-screen mode is turned back on.
				if ( commandListener != null ) {
					commandListener = null;
					super.setFullScreenMode(true);
				}

				if ( as != null )
					as.show();

				// A width of 0 means no size is cached yet, so the screen is not sized here.
				if ( width != 0 )
					s.sizeChanged(width, height);
			}

			ActiveScreen prev = currentScreen;
			currentScreen = as;
			current = s;

			if ( prev != null )
				prev.dispose();

			// Showing any screen that is not a ModalScreen clears AppState.modal.
			if ( AppState.modal != s && ! (s instanceof ModalScreen) )
				AppState.modal = null;
			
			// When the canvas is not on display, the screen manager attaches it instead of
			// repainting.
			if ( ! isShown() )
				screenManager.attach(this);
			else
				repaint();

			pendingScreen = null;
		}
		else {
			// A null screen leaves current unchanged but is still passed to the screen manager.
			// Any other screen disposes the active screen, which this canvas no longer paints.
			if ( s != null ) {
				if ( currentScreen != null ) {
					currentScreen.dispose();
					currentScreen = null;
				}

				current = s;
			}

			screenManager.showScreen(s);
			pendingScreen = null;
		}
	}


	/**
	 * Test if the key code represents the left soft key.
	 *
	 * @param code The key code
	 * @param game_action The game action matching the key code.
	 * @return true If the key is the left soft key, otherwise false.
	 */
	public final boolean isLeftSoftKey(int code, int game_action) {
		// Directional game actions are excluded first, so a key mapped to navigation never counts
		// as a soft key, even with code -6.
		if ( game_action == Canvas.LEFT ||
			game_action == Canvas.RIGHT ||
			game_action == Canvas.UP ||
			game_action == Canvas.DOWN )
			return false;

		return code == -6;
	}


	/**
	 * Test if the key code represents the right soft key.
	 *
	 * @param code The key code
	 * @param game_action The game action matching the key code.
	 * @return true If the key is the right soft key, otherwise false.
	 */
	public final boolean isRightSoftKey(int code, int game_action) {
		if ( game_action == Canvas.LEFT ||
			game_action == Canvas.RIGHT ||
			game_action == Canvas.UP ||
			game_action == Canvas.DOWN )
			return false;

		return code == -7;
	}


	public final boolean isNoKey(int code, int game_action) {
		if ( game_action != Canvas.LEFT &&
			game_action != Canvas.RIGHT &&
			game_action != Canvas.UP &&
			game_action != Canvas.DOWN )
			return false;

		return false;
	}


	/**
	 * True for the left (-6) or right (-7) soft key.
	 */
	public boolean isSoftKey(int code, int game_action) {
		return isLeftSoftKey(code, game_action) ||
				isRightSoftKey(code, game_action) ||
				isNoKey(code, game_action);

	}


	protected void paint(Graphics g) {
		if ( currentScreen != null ) {			
			currentScreen.paint(g);
		}
	}


	public static DisplayCanvas getInstance() {
		return instance;
	}

	public static void setFullScreen(boolean full) {
		if ( instance != null )
			instance.setFullScreenMode(full);
	}


	/**
	 * Sets the handler that receives command events from this canvas.
	 *
	 * @param l The menu listener.
	 */
	public void setMenuListener(CommandHandler l) {
		this.commandListener = l;
		super.setCommandListener(this);
	}


	protected void hideNotify() {		
		if ( currentScreen != null ) {
			currentScreen.hide();
		}
	}


	protected void showNotify() {
		// In case the fullHeight wasn't set early enough
		if ( fullHeight == 0 )
			fullHeight = getHeight();

		// createdThread marks that this call made the render thread. The thread is started once,
		// after the current screen is shown and sized.
		setFullScreenMode(true);

		boolean createdThread = false;
		if ( AppState.renderThread == null ) {
			createdThread = true;
			AppState.renderThread = new RenderThread();
		}

		// Fills the cached width and height when they are still 0.
		getCanvasWidth();
		getCanvasHeight();

		if ( currentScreen != null ) {
			currentScreen.show();
			
			if ( width != 0 )
				currentScreen.sizeChanged(width, height);
		}

		if ( createdThread )
			AppState.renderThread.start();
	}


	/**
	 * Passes the key event to the current screen.
	 */
	protected void keyPressed(int keyCode) {
		if ( currentScreen != null ) {
			currentScreen.keyPressed(keyCode);
		}
	}


	/**
	 * Send repeated presses of the key.
	 */
	protected void keyRepeated(int keyCode) {
		if ( currentScreen != null ) {
			currentScreen.keyRepeated(keyCode);
		}
	}


	/**
	 * Send key released events to handler.
	 */
	protected void keyReleased(int keyCode) {
		if ( currentScreen != null ) {
			currentScreen.keyReleased(keyCode);
		}
	}


	/**
	 * Updates the display width and height.
	 */
	public void sizeChanged(int w, int h) {
		setSize(w, h, false);
	}


	public void setSize(int w, int h, boolean bb_fix) {
		width = w;
		height = h;

		if ( currentScreen != null ) {
			currentScreen.sizeChanged(width, height);
		}

		repaint();
	}


	/**
	 * Retrieve the current canvas display height.
	 * @return int height of canvas in pixels
	 */
	public static int getCanvasHeight() {
		// A cached 0 is replaced by the canvas's own height. Without an instance, a probe object
		// measures the height and nothing is cached.
		int h = 0;
		DisplayCanvas canvas = instance;

		if ( canvas != null ) {
			h = canvas.height;
			if ( h == 0 ) {
				h = canvas.getHeight();
				canvas.height = h;
			}
		}
		else {
			HeightProbe canvas_height = new HeightProbe();
			h = canvas_height.getHeight();
		}

		return h;
	}


	/**
	 * Retrieve the current canvas display width.
	 * @return int width of canvas in pixels
	 */
	public static int getCanvasWidth() {
		int w = 0;
		DisplayCanvas canvas = instance;

		if ( canvas != null ) {
			w = canvas.width;
			if ( w == 0 ) {
				w = canvas.getWidth();
				canvas.width = w;
			}
		}
		else {
			WidthProbe canvas_width = new WidthProbe();
			w = canvas_width.getWidth();
		}

		return w;
	}


	public void repaintRegion(int x, int y, int w, int h) {
		repaint(x, y, w, h);
	}

	
	public void repaintAll() {
		repaint();
	}


	public void commandAction(Command c, Displayable d) {
		// Commands that are not Command2 are ignored. A handler set by setMenuListener takes
		// commands before a modal current screen.
		if ( !(c instanceof Command2) )
			return;

		if ( commandListener != null )
			commandListener.handleCommand((Command2)c, current);
		else if ( currentScreen instanceof ModalScreen )
			((ModalScreen)currentScreen).onCommand((Command2)c);
	}


}
