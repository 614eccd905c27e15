/*
 * A screen for a train query sent by SMS. The send command validates the train field and builds
 * the message text. It then shows a progress screen and starts a ForwardSmsTask thread, which is
 * given this screen and the text. When the bookmark choice is ticked, the query is first saved to
 * the stored bookmark list, up to a cap. sendSms opens a message connection, sends the text and
 * returns true on success. On a SecurityException it shows fallbackScreen; on other errors it
 * builds a failure dialog. The remaining commands hand off to screens reached through context and
 * navigator.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Screen that sends a train query by SMS and can bookmark the query.
 */
public class SmsScreen extends BaseScreen2 implements CommandListener, ActionListener , Listener
{
	Navigator navigator;
	AppContext context;
	MenuCommand sendCommand;
	MenuCommand backCommand;
	MenuCommand newQueryCommand;
	MenuCommand homeCommand;
	MenuCommand showPageCommand;
	MenuCommand exitCommand;
	MenuCommand itemBackCommand;
	PnrTextField trainInput;
	ChoiceItem bookmarkItem;
	SmsScreen fallbackScreen;
	HandlerList savedQueries;
	RecordStoreManager storage;

	public void commandAction(MenuCommand c , Displayable d)
	{
		if(c == sendCommand)
		{
			// Surrounding spaces are trimmed first, so input made only of spaces counts as empty
			// and gets the alert.
			String trainNo=trainInput.getText().trim();
			if(trainNo == null ||  trainNo.equals("") | trainNo.length()<1)
			{
				ResultAlert helper=context.getAlertHelper();
				helper.showMessage( "Please enter valid Train No./Name", "Alert", this, trainInput);
			}
			else
			{
				// The body is the fixed prefix plus the trimmed input: an input of " 12345 " gives
				// "TNM 12345".
				String smsText="TNM "+trainNo;
				ProgressScreen ps=new ProgressScreen(navigator);
				ps.setMessage("Sending SMS...");
				// The thread is created here but started only in the branches that send. When the
				// bookmark list is full, it is never started and no SMS goes out.
				Thread thr =new Thread( new ForwardSmsTask(this, smsText) );
				// bookmark the query if the user asked for it
				if(bookmarkItem.isSelected(0))
				{
					// With 50 or more saved entries, the query is neither saved nor sent, and the
					// tick is cleared.
					if(context.loadBookmarks().size()>=50)
					{
						ResultAlert help=context.getAlertHelper();
						help.showMessage("Please delete an entry from Bookmark to save further", "Alert", null, null);
						bookmarkItem.setSelected(0,false);
					}
					else
					{
						navigator.show(ps);
						try
						{
							// Each bookmark is a two-element list of the train number and the
							// fixed text "Train Name". The whole list is saved under
							// "SavedQueries", and a failed save is ignored so the send still goes
							// ahead.
							HandlerList bookmarks = context.loadBookmarks();
							HandlerList entry = new HandlerList();
							entry.add(trainNo);
							entry.add("Train Name");
							bookmarks.add(entry);
							storage.save(bookmarks, "SavedQueries");
						}
						catch (Exception e){}
						try
						{
							thr.start();
						}
						catch (Exception ex){}
					}
				}
				else
				{
					// Send the sms using thread.
					navigator.show(ps);
					try
					{
						thr.start();
					}
					catch (Exception ex){}
				}
			}
		}
		else if(c==backCommand)
		{
			context.promptVoiceCall(this);
		}
		else if(c==newQueryCommand)
		{
			new HelpScreen(navigator,this);
		}
		else if(c==homeCommand)
		{
			context.showAbout();
		}
		else if(c==showPageCommand)
		{
			MainMenu nForm=context.getSearchScreen(navigator);
			navigator.show(nForm);
		}
		else if(c== exitCommand)
		{
			ConfirmDialog exitDialog = new ConfirmDialog(navigator, "Do you want to exit?", this, exitCommand, null);
			navigator.show((Displayable) exitDialog);
		}
	}
	public void onPrepare(Component c)
	{
		if(c instanceof ChoiceItem)
		if((ChoiceItem)c==bookmarkItem)
		{
			ChoiceItem temp=(ChoiceItem)c;
			savedQueries= context.loadBookmarks();
			// At exactly 50 entries this check keeps the tick, and the send command's own check
			// then refuses the query.
			if(temp.isSelected(0) & savedQueries.size()>50)
			{
				ResultAlert help=context.getAlertHelper();
				help.showMessage("Please delete an entry in Bookmark to save further", "Alert", null, null);
				temp.setSelected(0,false);
			}
		}
	}
	public boolean sendSms(String text)
	{
		MessageConnection newMsg=null;
		try
		{
			String address = "sms://" + "139";
			newMsg = (MessageConnection)Connector.open(address);
			TextMessage txtMsg = (TextMessage)newMsg.newMessage(MessageConnection.TEXT_MESSAGE);
			txtMsg.setPayloadText(text);
			newMsg.send(txtMsg);
			ConfirmDialog sendOKDialog=new ConfirmDialog(navigator, "Message sent successfully\nInformation will be sent to you via SMS.", this, this.sendCommand, null);
			newMsg.close();
			return true;
		}
		catch (Exception ex)
		{
			// A SecurityException is recognised by its toString text, which begins with the full
			// class name.
			if(ex.toString().startsWith("java.lang.SecurityException:"))
			{
				navigator.show((Displayable) fallbackScreen);
			}
			else
			{
				ConfirmDialog sendFailedDialog=new ConfirmDialog(navigator, "SMS Sending Failed.\nPlease Retry.", this, this.sendCommand, null);
			}
			try
			{
				// newMsg is still null if open failed; then there is nothing to close.
				if (newMsg != null) newMsg.close();
			}
			catch(Exception ex1)
			{
				// If close also fails, the failure dialog is built again, except after a
				// SecurityException.
				if(!ex.toString().startsWith("java.lang.SecurityException:"))
				{
					ConfirmDialog sendFailedDialog=new ConfirmDialog(navigator, "SMS Sending Failed.\nPlease Retry.", this, this.sendCommand, null);
				}
			}
		}
		// This is reached only after a caught exception, so false always means the send failed.
		return false;
	}
	public void onCommand(MenuCommand c , Component item)
	{
		if(c==itemBackCommand)
		{
			// The item back command leads to the same voice-call prompt as the screen's back
			// command.
			context.promptVoiceCall(this);
		}
	}
	public void keyPressed(int key)
	{
		// Key code 10 is dropped here and never reaches the base screen; every other key passes
		// through.
		if(key!=10)
		{
			super.keyPressed(key);
		}
	}
}
