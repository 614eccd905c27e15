/*
 * Collects a train number and requests its timetable by SMS. The constructor lays out an intro
 * line, a form holding the number field, a select button panel and a charges note, then focuses
 * the field. Select on the panel reaches onCommand, which validates the text and either shows an
 * alert, or shows a progress screen and starts an SmsSendTask on a new thread. sendSms sends a
 * given text and reports the outcome with a ConfirmDialog. Menu commands are dispatched in
 * commandAction.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class TrainTimeTableScreen extends BaseScreen2 implements CommandListener, ActionListener, Listener {
	Navigator navigator;
	AppContext app;
	MenuCommand getDetailsCommand;
	MenuCommand callCommand;
	MenuCommand helpCommand;
	MenuCommand aboutCommand;
	MenuCommand backCommand;
	MenuCommand exitCommand;
	MenuCommand selectCommand;
	PnrTextField trainNumberField;
	/**
	 * Lets the catch block in sendSms show this screen again.
	 */
	TrainTimeTableScreen self;
	
	/**
	 * Reloaded from the app on every onPrepare call.
	 */
	HandlerList bookmarks;
    RecordStoreManager settings;
    ImageItem2 selectionPanel = null;

    /**
     * Creates the train time table screen.
     * 
     * @param navigator
     *            the navigator used to show screens
     */
    public TrainTimeTableScreen(Navigator navigator) {
        super("", StyleRegistry.formBackgroundStyle);

        this.navigator = navigator;
        app = AppContext.getInstance();
        self = this;
        
        settings = app.getBookmarkStore();

        ScreenHelper.showMessage(this, "Train Time Table", StyleRegistry.subheaderStyle);
        
        getDetailsCommand = new MenuCommand("Get Details", 8, 2);        
        callCommand = new MenuCommand("Call 139", 8, 6);
        helpCommand = new MenuCommand("Help", 8, 7);
        aboutCommand = new MenuCommand("About", 8, 8);
        backCommand = new MenuCommand("Back", 2, 13);
        exitCommand = new MenuCommand("Exit", 8, 12);
        selectCommand = new MenuCommand("Select", 8, 1);
        // Only the back command is attached to the screen itself; selectCommand is attached to the
        // button items below.
        addCommand(backCommand);
        setListener((CommandListener) this);
        TextItem tEnq = new TextItem("", "* Get Train's Arrival and Departure Time Table.",
        StyleRegistry.pnrEnquiryStringLargeStyle);
        ImageItem2 w = null;
    	try{
    		w = new ImageItem2("",null,0,"",StyleRegistry.callButtonStyle);
    	}catch(Exception e){}
    	w.addCommand(selectCommand);
    	w.setDefaultCommand(exitCommand);
    	w.setItemCommandListener((ActionListener) this);

        addItem(tEnq);
        
        Form2 trainForm = new Form2(true, StyleRegistry.pnrContainerStyle);
        TextItem pnrLabel = new TextItem(null, "Train No.",StyleRegistry.stringFormatStyle);
        
        trainNumberField = new PnrTextField(null, "", 6, 0, StyleRegistry.textFieldStyle);
        
        ScreenHelper.setText(trainNumberField,"");
        trainForm.addItem(pnrLabel);
        trainForm.addItem((Component) trainNumberField);
        trainNumberField.setFocusable(true);
        addItem(trainForm);
    	// Create command panel 
    	try{
    		selectionPanel = new ImageItem2("",null,0,"",StyleRegistry.getStatusButtonStyle);
    	}catch(Exception e){}
    	// Select on this panel is routed to onCommand through the item command listener.
    	selectionPanel.addCommand(selectCommand);
    	selectionPanel.setItemCommandListener((ActionListener) this);
    	ScreenHelper.setFlag(selectionPanel, true);
    	addItem(selectionPanel); 
    	addItem(new TextItem("","* Premium SMS charges apply.",StyleRegistry.pnrEnquiryStringLargeStyle));

        ScreenHelper.setCurrent(this, trainNumberField);
    }

    /**
     * Commands are compared by identity, so only the instances created in the constructor match;
     * any other command does nothing.
     */
    public void commandAction(MenuCommand c, Displayable d) {
        if (c == callCommand) {
            app.promptVoiceCall(this);
        } else if (c == helpCommand) {
            new HelpScreen(navigator, this);

        } else if (c == aboutCommand) {
            app.showAbout();
        } else if (c == backCommand) {
        	// Back returns to the same search screen that ResultAlert falls back to.
        	MainMenu mainMenu = app.getSearchScreen(navigator);
    		navigator.show(mainMenu);  
        } else if (c == exitCommand){
        	// Exit asks for confirmation first; the dialog receives this screen and exitCommand.
        	ConfirmDialog cnfmDiaExit = new ConfirmDialog(navigator,"Do you want to exit?", this, exitCommand,null);
        	navigator.show(cnfmDiaExit);
        }

    }
    
    /**
     * Returns true only when the send finishes without an exception; the catch path always ends at
     * return false.
     */
    public boolean sendSms(String message) {
    	MessageConnection smsCon = null;

    	try {
    	smsCon = (MessageConnection) Connector.open("sms://" + "139");
    	TextMessage txtmessage = (TextMessage)smsCon.newMessage(MessageConnection.TEXT_MESSAGE);
    	txtmessage.setPayloadText(message);
    	smsCon.send(txtmessage);
    	new ConfirmDialog(navigator,"Message sent successfully\nInformation will be sent to you via SMS.", this, getDetailsCommand,null);
    	smsCon.close();
    	return true;
    	} catch (Exception e) {
	    	// A SecurityException, recognised by its toString prefix, only shows this screen again
	    	// with no dialog. Any other error gets the retry dialog, whose text starts with the
	    	// prefix that ResultAlert.commandAction checks for.
	    	if (e.toString().startsWith("java.lang.SecurityException:")) {
	    		navigator.show(self);
	    	} else {
	    		new ConfirmDialog(navigator,"SMS Sending Failed.\nPlease Retry.", this, getDetailsCommand,null);
	    	}
	    	try {
	    		// smsCon is still null if Connector.open itself failed, so close is skipped in
	    		// that case.
	    		if (smsCon != null) smsCon.close();
	    	} catch (Exception e1) {
	    		// A failing close shows the retry dialog again, and again only for errors that are
	    		// not security errors.
	    		if (!e.toString().startsWith("java.lang.SecurityException:")) {
	    			new ConfirmDialog(navigator,"SMS Sending Failed.\nPlease Retry.", this, getDetailsCommand,null);
	    		}
	    	}
    	}
    	return false;
    }
    
    public void onCommand(MenuCommand c, Component it) {
    	if (c == selectCommand) {
    		String timeTableCode = "TIMEM ";
    		String trainNumber = ((PnrTextField) trainNumberField).getText().trim();
    		// Rejects an empty or one-character number, so "7" fails while "12" goes on to the
    		// character check. Each alert names this screen and the field as the place to return
    		// to.
    		if ((trainNumber == null) || (trainNumber.equals("") | trainNumber.length() < 2)) {
    			app.getAlertHelper().showMessage("Please enter valid train number",
    					"Alert", this, trainNumberField);
    		} else if (!app.isAlphanumeric(trainNumber)) {
    			app.getAlertHelper().showMessage("Invalid character in Train Number Field",
    					"Alert", this,trainNumberField);
    		} else { 
    		// Builds the request by adding the prefix, so "12345" becomes "TIMEM 12345".
    		SmsSendTask sendTrainEnquiry = new SmsSendTask(this, timeTableCode
    		+ trainNumber);
    		ProgressScreen pg = new ProgressScreen(navigator);
    		pg.setMessage("Sending SMS...");
    		Thread thread = new Thread(sendTrainEnquiry);
    		// The progress screen is shown before the thread starts, so it is already up while the
    		// task runs.
    		navigator.show(pg);
    		try {
    			thread.start();
    		} catch (Exception ne) {

    		}
    	}
    		
    }
    }
    
    public void onPrepare(Component source) {
        ChoiceItem choice = (ChoiceItem) source;
        bookmarks = app.loadBookmarks();
        // When the first entry is selected and more than 50 bookmarks exist (for example 51), an
        // alert appears and the selection is undone. Exactly 50 still passes.
        if ((choice.isSelected(0)) & (bookmarks.size() > 50)) {
            app.getAlertHelper().showMessage("Please delete an entry in Bookmark to save further", "Alert", null, null);

            choice.setSelected(0, false);

        }

    }
 
    /**
     * Ignores the key code 10 (enter) so it does not reach the screen.
     * 
     * @param keyCode
     *            code of the key pressed
     */
    public void keyPressed(int keyCode) {
        if (keyCode == 10) {
            return;
        }

        super.keyPressed(keyCode);
    }
}
