package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements a slightly more advanced alert.
 */

public class  Alert2
    extends CommandBar
    implements CommandListener
{
    /**
     * Default command for dismissing the alert.
     */
    public final static MenuCommand dismissCommand = StyleRegistry.okCommand;
    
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
    private IconItem alertItem;
    
    private Tickable animator;
    
    protected Displayable previousScreen;
    
    /**
     * Counts commands added through addCommand. The constructor's dismiss command makes it 1, so
     * any further command raises it to 2.
     */
    private int commandDepth;
    
    private PropertyTable defaultStyle;
    
    /**
     * Constructs the object.
     */
    public Alert2(String message)
    {
	this(message, null, null, null, StyleRegistry.defaultStyle);
    }

    public Alert2(String message, PropertyTable style)
    {
	this(message, null, null, null, style);
    }

    /**
     * Constructs the object.
     */
    public Alert2(String message, String iconUrl, Image iconImg, CommandListener listener)
    {
    	this(message, iconUrl, iconImg, listener, StyleRegistry.defaultStyle);
    }
    
    /**
     * Constructs the object.
     */
    public Alert2(String message, String iconUrl, Image iconImg, CommandListener listener, PropertyTable style)
    {
    	// The alert registers itself as listener, so its dismiss command returns to
    	// previousScreen.
    	super(message, style);
    	
		// The message moves into the alert item, as onShow does without an icon, so it is not
		// shown twice.
		if (iconUrl != null || iconImg != null)
		{
	    	createAlertItem(message, iconImg, null);
	    	setTitle(null);
		}
		
		addCommand(dismissCommand);
		
		super.setCommandListener(this);
    }
    
    /**
     * Sets the given command.
     */
    public void addCommand(MenuCommand command)
    {
    	// must remove the default dismiss command first
    	super.removeCommand(dismissCommand);
    	
    	super.addCommand(command);
    	
    	commandDepth++;
    	
    	// prevent the timeout if the user has set some commands
    	if (commandDepth > 1)
    		timeout = -2; 
    }
    
    /**
     * Removes the given command.
     */
    public void removeCommand(MenuCommand command)
    {
    	super.removeCommand(command);
    	
    	// When the count falls back to the constructor's 1, the dismiss command is put back so the
    	// alert can always be closed.
    	--commandDepth;
    	
    	if (commandDepth <= 1)
    		super.addCommand(dismissCommand);
    }
    
    /**
     * Sets the given command listener.
     */
    public void setCommandListener(CommandListener listener)
    {
    	// Null restores this alert as listener instead of leaving the alert without one.
    	if (listener == null)
    		super.setCommandListener(this);
    	else
    		super.setCommandListener(listener);
    }
    
    /**
     * Creates the alert item.
     */
    private void createAlertItem(String message, Image image, PropertyTable style)
    {
		// With no style given, the item uses StyleRegistry.alertContentStyle.
		if (style == null)
		    alertItem = new IconItem(message, image, StyleRegistry.alertContentStyle);
		else
		    alertItem = new IconItem(message, image, style);
		
		alertItem.setIconAlignment(Graphics.LEFT);
		
		body.append(alertItem);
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
    public void updateText(String text, PropertyTable style)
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
			    alertItem.applyStyle(style);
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
    public void updateImage(Image image, PropertyTable style)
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
	    		alertItem.applyStyle(style);
		}
    	
    	alertItem.setIcon(image);
    }
    
    protected String getTypeName()
    {
		return "alert";
    }
    
    public void update(long currentTime, Painter context)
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
		    	commandAction(dismissCommand, this);
		}
    }
    
    public void commandAction(MenuCommand command, Displayable screen)
    {
		if (previousScreen == null)
	    	return;
		
		// previousScreen is cleared before navigating, so a timeout firing on later frames or a
		// second command does not navigate again.
		Displayable displayable = previousScreen;
		previousScreen = null;
		
		StyleRegistry.navigator.show(displayable);
    }
    
    public void onShow()
    {
		shownAt = System.currentTimeMillis();
		
		// show the screen's text in the alert item
		if (alertItem == null && getTitle() != null)
		{
		    // The screen text moves into the alert item and the title is cleared, so the message
		    // is not shown twice.
		    setText(getTitle());
		    setTitle(null);
		}
		
		// A screen already set by showAlert wins. Otherwise the current screen is remembered,
		// unless it is this alert.
		if (previousScreen == null)
		{
		    Displayable current = StyleRegistry.navigator.getCurrent();
		    if (current != this && current != null)
		    	previousScreen = current;
		}
		    	
		super.onShow();
    }
    
    /**
     * Shows an alert.
     */
    public static void showAlert(Navigator display, Alert2 alert, Displayable returnTo)
    {
		// A null screen means the alert returns to whatever is showing now.
		if (returnTo == null)
		    returnTo = display.getCurrent();
		
		alert.previousScreen = returnTo;
		display.show(alert);
    }
    
    public void setStyle(PropertyTable style)
    {
    	super.setStyle(style);
    }
}
