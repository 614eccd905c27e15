/*
 * A popup alert that shows an icon above the given text and offers OK and Cancel, with itself as
 * the listener for both commands. Cancel, and most failures, go back to returnScreen through the
 * navigator. The text is kept after construction because the OK action is chosen from how it
 * begins.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class CallDialog extends BaseScreen2 implements CommandListener
{
	MenuCommand okCommand;
	MenuCommand cancelCommand;
	AppContext context;
	Navigator navigator;
	CommandBar returnScreen;
	String message;
	
	public CallDialog(String text, Image icon, Navigator navigator, BaseScreen2 returnScreen)
	{
		super("", StyleRegistry.popupAlertStyle);
		ScreenHelper.setTitleItem(this, new TextItem("", ""));
		Form2 alertBody = new Form2(false, StyleRegistry.alertContainerStyle);
		ImageItem2 image = new ImageItem2(null, icon, 0, null);

		alertBody.addItem(image, StyleRegistry.imageAlignStyle);
		alertBody.setText(text);
		setBody(alertBody);
		this.setTitle("");
		this.navigator=navigator;
		okCommand=new MenuCommand("OK",8,1);
		cancelCommand=new MenuCommand("Cancel",2,1);
		context = AppContext.getInstance();
		this.returnScreen = returnScreen;
		// The text is stored as well as displayed because commandAction chooses the OK action by
		// testing its prefix.
		message=text;
		addCommand(okCommand);
		addCommand(cancelCommand);
		// Registering itself sends both commands to commandAction below, which compares them by
		// identity with the two fields.
		setCommandListener(this);
	}

	public void commandAction(MenuCommand c, Displayable d)
	{

		if(c == okCommand)
		{
			// The message prefix picks the OK action. "Voice call will" dials and quits, "Do you
			// want to" dials and stays, and anything else opens MainMenu.updateResponse and quits.
			// A refused dial returns to returnScreen with an alert.
			if(message.startsWith("Voice call will"))
			{
				// returnScreen is shown before the dial request, so this dialog has already gone
				// by the time the catch shows its alert.
				navigator.show(returnScreen);
				try
				{
					context.getMidlet().platformRequest("tel:139");
					// notifyDestroyed runs only if platformRequest did not throw, so a refused
					// request leaves the application running.
					context.getMidlet().notifyDestroyed();
				}catch(Exception ex)
				{
					context.getAlertHelper().showMessage("Please try calling later.", "Alert", null, null);
				}
			}
			else if(message.startsWith("Do you want to"))			
			{
				try
				{					
					context.getMidlet().platformRequest("tel:139");									
					// Here the screen switch comes after the request, so a throw skips it and the
					// catch has to show returnScreen itself.
					navigator.show(returnScreen);
				}
				catch (Exception e)
				{
					navigator.show(returnScreen);
					context.getAlertHelper().showMessage("Please try calling later.", "Alert", null, null);
				}	
			}
			else
			{
				// open the update link and quit
				try
				{
					// The one-second pause can throw InterruptedException; the same handler
					// catches it and returns to returnScreen.
					Thread.sleep(1000);
					context.getMidlet().platformRequest(MainMenu.updateResponse);
					context.getMidlet().notifyDestroyed();
				}catch(Exception ex)
				{
					// Unlike the dial branches, a failure here returns to returnScreen with no
					// alert.
					navigator.show(returnScreen);
				}				

			}

		}
		else if(c == cancelCommand)
		{
			navigator.show(returnScreen);
		}
	}
}
