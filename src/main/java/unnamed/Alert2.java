package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Implements a slightly more advanced alert.
 */

public class  Alert2
    extends Presenter
    implements CommandListener
{
    /**
     * Default command for dismissing the alert.
     */
    public final static Command dismissCommand = Style.dismissCommand;
    
    /**
     * Timeout in milliseconds; -2 means no timeout.
     */
    private int timeout = -2;
    /**
     * Set in onShow; the timeout is measured from this moment.
     */
    private long shownAt;
    
    /**
     * Item displaying the alert's message.
     */
    private TextBlock alertItem;
    
    private Animator animator;
    
    protected Screen previousScreen;
    
    /**
     * Counts commands added through setCommand. The constructor's dismiss command makes it 1, so
     * any further command raises it to 2.
     */
    private int commandDepth;
    
    private Event defaultStyle;
    
    /**
     * Constructs the object.
     */
    public Alert2(String message)
    {
	this(message, null, null, null, Style.defaultEvent);
    }

    public Alert2(String message, Event style)
    {
	this(message, null, null, null, style);
    }

    /**
     * Constructs the object.
     */
    public Alert2(String message, String iconUrl, Image iconImg, AlertListener listener)
    {
    	this(message, iconUrl, iconImg, listener, Style.defaultEvent);
    }
    
    /**
     * Constructs the object.
     */
    public Alert2(String message, String iconUrl, Image iconImg, AlertListener listener, Event style)
    {
    	// The alert registers itself as listener, so its dismiss command returns to
    	// previousScreen.
    	super(message, style, true);
    	
		if (iconUrl != null || iconImg != null)
	    	createAlertItem(iconUrl, iconImg, null);
		
		setCommand(dismissCommand);
		
		super.setListener(this);
    }
    
    /**
     * Sets the given command.
     */
    public void setCommand(Command command)
    {
    	// must remove the default dismiss command first
    	super.removeCommand(dismissCommand);
    	
    	super.setCommand(command);
    	
    	commandDepth++;
    	
    	// prevent the timeout if the user has set some commands
    	if (commandDepth > 1)
    		timeout = -2; 
    }
    
    /**
     * Removes the given command.
     */
    public void removeCommand(Command command)
    {
    	super.removeCommand(command);
    	
    	// When the count falls back to 0, the dismiss command is put back so the alert can always
    	// be closed.
    	--commandDepth;
    	
    	if (commandDepth == 0)
    		super.setCommand(dismissCommand);
    }
    
    /**
     * Sets the given command listener.
     */
    public void setListener(CommandListener listener)
    {
    	// Null restores this alert as listener instead of leaving the alert without one.
    	if (listener == null)
    		super.setListener(this);
    	else
    		super.setListener(listener);
    }
    
    /**
     * Creates the alert item.
     */
    private void createAlertItem(String message, Image image, Event style)
    {
		// With no style given, the item uses Style.alertEvent.
		if (style == null)
		    alertItem = new TextBlock(message, image, (Style.alertEvent));
		else
		    alertItem = new TextBlock(message, image, style);
		
		alertItem.alignment = 0;
		
		content.addItem(alertItem);
    }
    
    /**
     * Sets the message.
     */
    public void setText(String text)
    {
		updateText(text, null);
    }

    /**
     * Updates the message.
     */
    public void updateText(String text, Event style)
    {
    	// A null style falls back to defaultStyle. If that is also null, an existing item keeps
    	// its style.
    	if (style == null)
    		style = defaultStyle;
    	
    	if (alertItem == null)
    	{
    		createAlertItem(text, null, style);
    	}
	    else
	    {
			if (style != null)
			    alertItem.setStyle(style);
	    }
    	    	
		alertItem.setText(text);
    }
    
    /**
     * Sets the image.
     */
    public void setImage(Image image)
    {
    	updateImage(image, null);
    }
    
    /**
     * Updates the image.
     */
    public void updateImage(Image image, Event style)
    {
		if (style == null)
	    	style = defaultStyle;
		
		if (alertItem == null)
		{
	    	createAlertItem(null, image, style);
		}
		else
		{
	    	if (style != null)
	    		alertItem.setStyle(style);
		}
    	
    	alertItem.setImage(image);
    }
    
    protected String getTypeName()
    {
		return "alert";
    }
    
    public void update(long currentTime, GraphicsContext context)
    {
		super.update(currentTime, context);
		
		if (alertItem != null)
		    alertItem.update(currentTime, context);
		
		if (animator != null)
		    animator.update(currentTime, context);
		
		// update the timeout, if any
		if (timeout != -2)
		{
		    // -2 disables this check. Otherwise the alert closes itself as though dismiss had been
		    // chosen once the timeout elapses after onShow.
		    if (currentTime - shownAt > (long) timeout)
		    	onCommand(dismissCommand, this);
		}
    }
    
    public void onCommand(Command command, Screen screen)
    {
		if (previousScreen == null)
	    	return;
		
		// previousScreen is cleared before navigating, so a timeout firing on later frames or a
		// second command does not navigate again.
		Screen displayable = previousScreen;
		previousScreen = null;
		
		Style.navigator.show(displayable);
    }
    
    public void onShow()
    {
		shownAt = System.currentTimeMillis();
		
		// show the screen's text in the alert item
		if (alertItem == null && getText() != null)
		{
		    // The screen text moves into the alert item and the title is cleared, so the message
		    // is not shown twice.
		    setText(getText());
		    setTitle((String)null);
		}
		
		// A screen already set by showAlert wins. Otherwise the current screen is remembered,
		// unless it is this alert.
		if (previousScreen == null)
		{
		    Screen current = Style.navigator.getCurrentScreen();
		    if (current != this && current != null)
		    	previousScreen = current;
		}
		    	
		super.onShow();
    }
    
    /**
     * Shows an alert.
     */
    public static void showAlert(Navigator display, Alert2 alert, Screen c)
    {
		// A null screen means the alert returns to whatever is showing now.
		if (c == null)
		    c = display.getCurrentScreen();
		
		alert.previousScreen = c;
		display.show((Screen)alert);
    }
    
    public void setStyle(Event style)
    {
    	super.setStyle(style);
    }
}
