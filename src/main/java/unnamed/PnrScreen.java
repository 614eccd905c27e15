/*
 * Lets the user enter a ten-digit PNR, validates it, and sends the SMS text "PNRM <pnr>" to 139 on
 * a background thread while a progress screen shows. Two paths with identical checks lead there.
 * commandAction handles the Get Status menu command and can also bookmark the query. onCommand
 * handles the submit button's Select and never bookmarks. A bookmark is a two-item list of the PNR
 * and "PNR Status", appended to the shared "SavedQueries" list and saved back through AppContext's
 * record store manager, with a cap of 50 entries.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import spice.digital.in.GoRail;

public class PnrScreen extends BaseScreen2 implements CommandListener,
		ActionListener, Listener {

	Navigator display;
	MenuCommand selectCommand;
	MenuCommand getStatusCommand;
	MenuCommand call139Command;
	MenuCommand helpCommand;
	MenuCommand aboutCommand;
	MenuCommand backCommand;
	MenuCommand exitCommand;

	AppContext appContext;
	GoRail midlet;
	PnrTextField pnrField;
	RecordStoreManager bookmarkStore;

	ChoiceItem savedQueriesItem;
	HandlerList savedQueries;
	PnrScreen self;
	int mode = 1;
	Form2 form;
	ImageItem2 submitButton = null;

	public PnrScreen(Navigator display) {
		super("", StyleRegistry.formBackgroundStyle);
		this.display = display;
		this.appContext = AppContext.getInstance();
		midlet = appContext.getMidlet();
		self = this;
		bookmarkStore = appContext.getBookmarkStore();
		getStatusCommand = new MenuCommand("Get Status", 8, 2);
		call139Command = new MenuCommand("Call 139", 8,6);
		helpCommand = new MenuCommand("Help", 8,7);
		aboutCommand = new MenuCommand("About", 8,8);
		backCommand = new MenuCommand("Back", 2,13);
        exitCommand = new MenuCommand("Exit", 8,12);
        selectCommand = new MenuCommand("Select", 8, 1);
        
		this.addCommand(backCommand);
		this.addCommand(getStatusCommand);
		this.setCommandListener(this);

		

        // The titled form is registered with ScreenHelper before any addContent call.
        form = appContext.createTitledForm("PNR Status", self);
        ScreenHelper.pushScreen(self, form);
        ImageItem2 callButton = null;
        TextItem pnrNotice = null;
        TextItem premiumNote = null;
        
        ImageItem2 pnrImageItem = null;
        
        try{
        	callButton = new ImageItem2("", null, 0, "", StyleRegistry.callButtonStyle);
        }catch(Exception anyException){}
        callButton.setDefaultCommand(selectCommand);
        callButton.addCommand(exitCommand);
        callButton.setItemCommandListener(this);
        pnrNotice = new TextItem( "", "* Get your Ticket's PNR (10 digit code on top left corner of ticket) status.", StyleRegistry.pnrEnquiryStringLargeStyle);
        premiumNote = new TextItem( "", "* Premium SMS charges apply.", StyleRegistry.pnrEnquiryStringLargeStyle);
    		
    	Image PNRimg = null;
		try {
			PNRimg = Image.createImage("/Image3_1.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
    	pnrImageItem  = new ImageItem2("", PNRimg, 0, "", StyleRegistry.addImageStyle);
    	Form2 pnrForm = new Form2(false,StyleRegistry.pnrContainerStyle) ;
        

		TextItem label = new TextItem("", "PNR",
				StyleRegistry.paddedStringFormatStyle);
		pnrField = new PnrTextField("", "", 10, 2);
		ScreenHelper.setText(pnrField, "");
		addContent(pnrNotice);
		
		pnrForm.append(label);
		pnrForm.append(pnrField);
		addContent(pnrForm);	
		// A one-option ChoiceItem whose index 0, "Add to Bookmark", is what isSelected(0) tests
		// when deciding whether to bookmark.
		savedQueriesItem = new ChoiceItem("", 2, new String[] { "Add to Bookmark" }, null, StyleRegistry.saveQueryStyle, false);
		savedQueriesItem.setItemStateListener(this);
		addContent(savedQueriesItem);
		TextItem pnrHint = new TextItem( "", "(10 digit code on top left corner of ticket)", StyleRegistry.stringFormatStyle);
		
		try{
        	submitButton = new ImageItem2("", null, 0, "", StyleRegistry.getStatusButtonStyle);
		}catch(Exception e){}
		submitButton.setDefaultCommand( selectCommand);
        submitButton.setItemCommandListener(this);
		ScreenHelper.setFlag(submitButton, true);
		addContent(submitButton);
		
		addContent(premiumNote);
		ScreenHelper.setCurrent(this, pnrField);
		
	}
	
	public void commandAction(MenuCommand command, Displayable displayable) {
		if (command == getStatusCommand) {
			String pnrStr = pnrField.getText().trim();
			int pnrLength = pnrStr.length();

			// Checks run in order: empty, wrong length, all zeros, then non-digits. "12345" fails
			// on length, while "12345abcde" passes the length check but fails isAllDigits.
			if (pnrLength == 0) {
				appContext.getAlertHelper().showMessage(
						"Please enter PNR number", "Alert", this, pnrField);
			} else if (pnrLength < 10 | pnrLength > 10) {
				appContext.getAlertHelper().showMessage(
						"Please enter valid 10 digit PNR", "Alert", this,
						pnrField);
			} else if (pnrStr.equals("0000000000")) {
				appContext.getAlertHelper().showMessage(
						"Please enter valid 10 digit PNR", "Alert", this,
						pnrField);
			} else if (!isAllDigits(pnrStr.toCharArray())) {
				appContext.getAlertHelper().showMessage(
						"Please enter valid 10 digit PNR", "Alert", this,
						pnrField);
			} else {
				String smsBody = "PNRM"	 + " " + pnrStr;
				String header2 = "PNR Status";
				ProgressScreen progressScreen = new ProgressScreen(display);
				progressScreen.setMessage("Sending SMS...");
				// The thread is only built here. It is started after the progress screen is shown,
				// and exceptions from start are ignored.
				Thread progressBarThread = new Thread(
						new SendSmsTask(this, smsBody));
				if (savedQueriesItem.isSelected(0)) {

					// With 50 or more stored entries, bookmarking is refused. The user gets an
					// alert, the box is unticked, and no SMS is sent for this command.
					if (appContext.loadBookmarks().size() >= 50) {
						appContext
								.getAlertHelper()
								.showMessage(
										"Please delete an entry from Bookmark to save further",
										"Alert", null, null);
						savedQueriesItem.setSelected(0, false);
					} else {
						display.show(progressScreen);
						try {
							// The list is reloaded just before appending, so the new entry joins
							// whatever the record store holds now. A failed save is ignored, and
							// the SMS is still sent.
							HandlerList savedQueries = appContext
									.loadBookmarks();
							HandlerList savedQuery = new HandlerList();
							savedQuery.add(pnrStr);
							savedQuery.add(header2);
							savedQueries.add(savedQuery);
							bookmarkStore.save(savedQueries, "SavedQueries");
						} catch (Exception e) {
						}
						try {
							progressBarThread.start();
						} catch (Exception e) {
						}

					}
				} else {
					display.show(progressScreen);
					try {
						progressBarThread.start();
					} catch (Exception e) {
					}
				}
			}
		} else if (command == call139Command) {
			appContext.promptVoiceCall(self);
		} else if (command == helpCommand) {
			new HelpScreen(display, this);
		} else if (command == aboutCommand) {
			appContext.showAbout();
		} else if (command == backCommand) {
			MainMenu searchScreen = appContext.getSearchScreen(display);
			display.show(searchScreen);
		} else if (command == exitCommand) {
			ConfirmDialog pnrMenuAdv = new ConfirmDialog(display,
					"Do you want to exit?", this, exitCommand, null);
			display.show(pnrMenuAdv);
		}
	}
	
	public void onCommand(MenuCommand command, Component displayable) {

		if (command == this.exitCommand) {
			midlet.notifyDestroyed();
		} else if ((command == this.selectCommand) & (displayable == submitButton)) { //Get Status
			String pnrStr = pnrField.getText().trim();
			int pnrLength = pnrStr.length();
			if (pnrLength == 0) {
				appContext.getAlertHelper().showMessage(
						"Please enter PNR number", "Alert", this, pnrField);
			} else if (pnrLength < 10 | pnrLength > 10) {
				appContext.getAlertHelper().showMessage(
						"Please enter valid 10 digit PNR", "Alert", this,
						pnrField);
			} else if (pnrStr.equals("0000000000")) {
				appContext.getAlertHelper().showMessage(
						"Please enter valid 10 digit PNR", "Alert", this,
						pnrField);
			} else if (!isAllDigits(pnrStr.toCharArray())) {
				appContext.getAlertHelper().showMessage(
						"Please enter valid 10 digit PNR", "Alert", this,
						pnrField);
			} else {
				String smsBody = "PNRM" + " " + pnrStr;
				ProgressScreen progressScreen = new ProgressScreen(display);
				progressScreen.setMessage("Sending SMS...");
				// This path never bookmarks, even when the box is ticked.
				Thread progressBarThread = new Thread(new SelectSmsTask(self,
						smsBody));
					display.show(progressScreen);
					try {
						progressBarThread.start();
					} catch (Exception e) {
					}
			}

		}

	}

	public void onPrepare(Component source) {
		// Reloads the bookmarks into savedQueries. If the box is ticked while more than 50 are
		// stored, it shows an alert and unticks the box.
		ChoiceItem choice = (ChoiceItem) source;
		savedQueries = appContext.loadBookmarks();
		if (choice.isSelected(0) & (savedQueries.size() > 50)) {
			appContext
					.getAlertHelper()
					.showMessage(
							"Please delete an entry in Bookmark to save further",
							"Alert", null, null);
			choice.setSelected(0, false);
		}
	}
	
	public boolean sendPnrSms(String message) {
		MessageConnection messageConnection = null;
		try {
			messageConnection = (MessageConnection) Connector.open("sms://"
					+ "139");
			TextMessage messageRequest = (TextMessage) messageConnection
					.newMessage(MessageConnection.TEXT_MESSAGE);
			messageRequest.setPayloadText(message);
			messageConnection.send(messageRequest);
			// A ConfirmDialog with the success text is built here, before the connection is
			// closed.
			ConfirmDialog x = new ConfirmDialog(display,
				"Message sent successfully\n" +"Information will be sent to you via SMS.",
				this, getStatusCommand, null);	
			
			messageConnection.close();
			return true;
		} catch (Exception e) {
			// Security failures are recognised by the exception's text prefix. For those, the
			// screen shows itself again instead of building a failure dialog.
			if (e.toString().startsWith("java.lang.SecurityException:")) {
				display.show(self);
			} else {
				ConfirmDialog x = new ConfirmDialog(display,
						"SMS Sending Failed.\nPlease Retry.", this,
						getStatusCommand, null);
			}
			// messageConnection is still null if open failed; then there is nothing to close.
			try {
				if (messageConnection != null) messageConnection.close();
			} catch (Exception ex) {
				if (!e.toString().startsWith("java.lang.SecurityException:")) {
					ConfirmDialog x1 = new ConfirmDialog(display,
							"SMS Sending Failed.\nPlease Retry.", this,
							getStatusCommand, null);
				}
			}
			// SendSmsTask and SelectSmsTask both ignore the returned value.
			return false;
		}
	}
	
	/*
	 * Checks whether a character array is All numeral Returns true if all
	 * characters are numerals
	 */
	public boolean isAllDigits(char x[]) {
		// Starts false, so an empty array gives false. The first non-digit sets false and ends the
		// loop.
		boolean b = false;
		for (int i = 0; i < x.length; i++) {
			if ((x[i] >= '0') & (x[i] <= '9')) {
				b = true;
			} else {
				b = false;
				break;
			}
		}
		return b;
	}
	public void keyPressed(int i) {
		// Key code 10 is swallowed; every other code goes to the superclass handler.
		if (i != 10) {
			super.keyPressed(i);
		}
	}
	
}
