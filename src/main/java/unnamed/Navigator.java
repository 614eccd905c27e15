package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Single canvas. It paints CommandBar screens itself and hands any other lcdui Displayable to the
 * MIDlet's Display. Key, paint and size events go to the current CommandBar, whose commands and
 * those of its focused item are held by the canvas as lcdui Commands.
 */
public class Navigator extends Canvas implements javax.microedition.lcdui.CommandListener, Runnable {

	private static Navigator instance;
	protected Displayable current;
	protected CommandBar currentScreen;
	protected final MIDlet midlet;	
	private Display screenManager;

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
	private CommandListener commandListener;

	protected int fullHeight;
	
	private Displayable pendingScreen;

	/**
	 * The commands the canvas holds now.
	 */
	private MenuCommand[] shownCommands = new MenuCommand[0];

	/**
	 * True while the device's menu (an lcdui List) hides the canvas. The canvas then holds no
	 * commands: showing it again would otherwise make the device rebuild its menu, and start its
	 * selection again, before it has read the entry chosen. A command, a key or a new screen ends it.
	 */
	private boolean menuOpen;


	/**
	 * Full-screen mode stays off, so the device shows the commands on its soft keys. If fullHeight
	 * is still 0, showNotify fills it later.
	 */
	private Navigator(MIDlet midlet, Display screenManager) {
		this.midlet = midlet;
		this.screenManager = screenManager;

		this.fullHeight = super.getHeight();
		super.setFullScreenMode(false);	    
		super.setCommandListener(this);
	}


	/**
	 * Only the first call builds the canvas and sets the StyleRegistry globals. Later calls return
	 * that instance and ignore their midlet argument.
	 */
	public static Navigator getInstance(MIDlet midlet) {
		if ( instance == null ) {
			Display m = Display.getDisplay(midlet);
			instance = new Navigator(midlet, m);

			StyleRegistry.midletInstance = midlet;
			StyleRegistry.navigator = instance;
		}

		return instance;
	}


	public Displayable getCurrent() {
		return current;
	}

	public Displayable getElement() {
		return current;
	}

	public Displayable getCurrentScreen() {
		return current;
	}

	public void show(Displayable s) {
		setCurrent(s);
	}

	public void navigateTo(Displayable s) {
		setCurrent(s);
	}

	public void showContent(Displayable s) {
		setCurrent(s);
	}


	/**
	 * Passing the current screen again only repaints. For a CommandBar the steps run in this
	 * order: link its Back target, show and size it, make it current, then hide the old one.
	 */
	public void setCurrent(Displayable s) {
		pendingScreen = s;
		if ( s == current ) {
			repaint();
			pendingScreen = null;
			return;
		}

		if ( s != null && s instanceof CommandBar ) {

			if ( current != s ) {
				CommandBar backable = (CommandBar) s;
				// A previous link that is already set is kept, not overwritten by the screen shown
				// now.
				if ( backable.previous == null )
					backable.previous = instance.current;
			}
			
			CommandBar as = (CommandBar) s;

			if ( isShown() ) {
				// A handler set through setMenuListener is dropped on every switch while shown.
				if ( commandListener != null ) {
					commandListener = null;
				}

				if ( as != null )
					as.onShow();

				// A width of 0 means no size is cached yet, so the screen is not sized here.
				if ( width != 0 )
					as.sizeChanged(width, height);
			}

			CommandBar prev = currentScreen;
			currentScreen = as;
			current = s;

			if ( prev != null )
				prev.onHide();

			// The update thread animates the screen shown now.
			StyleRegistry.currentElement = as;
			menuOpen = false;
			updateCommands();
			
			// When the canvas is not on display, the Display shows it instead of repainting.
			if ( ! isShown() )
				screenManager.setCurrent(this);
			else
				repaint();

			pendingScreen = null;
		}
		else {
			// A null screen leaves current unchanged but is still passed to the Display. Any
			// other screen hides the active screen, which this canvas no longer paints.
			if ( s != null ) {
				if ( currentScreen != null ) {
					currentScreen.onHide();
					currentScreen = null;
				}

				current = s;
			}

			screenManager.setCurrent((javax.microedition.lcdui.Displayable) s);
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


	public static Navigator getInstance() {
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
	public void setMenuListener(CommandListener l) {
		this.commandListener = l;
		super.setCommandListener(this);
	}


	protected void hideNotify() {		
		if ( screenManager.getCurrent() instanceof javax.microedition.lcdui.List ) {
			menuOpen = true;
			run();
		}

		if ( currentScreen != null ) {
			currentScreen.onHide();
		}
	}


	protected void showNotify() {
		// In case the fullHeight wasn't set early enough
		if ( fullHeight == 0 )
			fullHeight = getHeight();

		// createdThread marks that this call made the update thread. The thread is started once,
		// after the current screen is shown and sized.
		boolean createdThread = false;
		if ( StyleRegistry.updateThread == null ) {
			createdThread = true;
			StyleRegistry.updateThread = new UpdateThread();
		}

		// Fills the cached width and height when they are still 0.
		getCanvasWidth();
		getCanvasHeight();

		if ( currentScreen != null ) {
			currentScreen.onShow();
			
			if ( width != 0 )
				currentScreen.sizeChanged(width, height);
		}

		if ( createdThread )
			StyleRegistry.updateThread.start();
	}


	/**
	 * Passes the key event to the current screen.
	 */
	protected void keyPressed(int keyCode) {
		menuClosed();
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
		// The release of the device menu's Back key ends the menu.
		menuClosed();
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
		Navigator canvas = instance;

		if ( canvas != null ) {
			h = canvas.height;
			if ( h == 0 ) {
				h = canvas.getHeight();
				canvas.height = h;
			}
		}
		else {
			Canvas canvas_height = new Probe();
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
		Navigator canvas = instance;

		if ( canvas != null ) {
			w = canvas.width;
			if ( w == 0 ) {
				w = canvas.getWidth();
				canvas.width = w;
			}
		}
		else {
			Canvas canvas_width = new Probe();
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


	/**
	 * Holds the current screen's commands, and those of its focused item, as the canvas's lcdui
	 * Commands. The change is made on the event thread, where the device builds its soft keys and
	 * menu from them (see run).
	 */
	public void updateCommands() {
		screenManager.callSerially(this);
	}


	/**
	 * Sets the canvas's commands when they differ from those it holds: each change rebuilds the
	 * device's menu, which starts its selection again at the first entry.
	 */
	public void run() {
		MenuCommand[] next = currentScreen == null || menuOpen ? new MenuCommand[0] : currentScreen.getCommands();
		boolean same = next.length == shownCommands.length;
		for ( int i = 0; same && i < next.length; i++ )
			same = next[i] == shownCommands[i];
		if ( same )
			return;
		for ( int i = 0; i < shownCommands.length; i++ )
			removeCommand(shownCommands[i]);
		shownCommands = next;
		for ( int i = 0; i < shownCommands.length; i++ )
			addCommand(shownCommands[i]);
	}


	/**
	 * Runs the command on the event thread: a soft key's arrives on the host's input thread, and
	 * one chosen from the device's menu while the menu still hides the canvas; queued, it runs once
	 * the canvas is shown again, and then the canvas holds its commands again.
	 */
	public void commandAction(final Command c, javax.microedition.lcdui.Displayable d) {
		// Commands that are not MenuCommands are ignored. A handler set by setMenuListener takes
		// commands before the current screen.
		if ( !(c instanceof MenuCommand) )
			return;

		screenManager.callSerially(new Runnable() {
			public void run() {
				if ( commandListener != null )
					commandListener.commandAction((MenuCommand)c, current);
				else if ( currentScreen != null )
					currentScreen.handleCommand((MenuCommand)c);
				menuClosed();
			}
		});
	}


	/**
	 * Ends the time the device's menu hides the canvas: the canvas holds its commands again.
	 */
	private void menuClosed() {
		menuOpen = false;
		run();
	}


	/**
	 * Measures the screen when no Navigator exists yet.
	 */
	private static class Probe extends Canvas {
		protected void paint(Graphics g) {
		}
	}


}
