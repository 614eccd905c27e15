/*
 * Builds one of three enquiry forms (train arrival, seat availability or fare), checks what the
 * user enters and sends the query as a text message. MainMenu.searchMode, read in the constructor
 * and in onCommand, chooses the enquiry type, the rows shown and the message format. Select on the
 * search button makes onCommand check the fields in a fixed order, compose an ADM, TRAINM or FAREM
 * message and hand it to a MessageRunnable thread behind a progress screen; sendSms does the send
 * and reports the result in a ConfirmDialog. The picker buttons start TrainListLoader,
 * FromStationLoader or ToStationLoader, while searchTrains, searchFromStations and
 * searchToStations fill static name and code lists and show a SearchForm. commandAction copies the
 * chosen row back into the form, using the static EnquiryScreen.searchMode to pick the field; that
 * mode, the lists and the picker are shared by every instance.
 */
package unnamed;

import java.util.Date;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import spice.digital.in.GoRail;

// Enquiry form (train arrival, seat availability or fare) that sends its query as an SMS to 139.
public class EnquiryScreen extends BaseScreen2 implements CommandListener, ActionListener, Listener {

    Navigator navigator;

    MenuCommand selectCommand;
    MenuCommand selectDateCommand;
    MenuCommand selectStationCommand;
    MenuCommand fetchCommand;
    MenuCommand callCommand;
    MenuCommand helpCommand;
    MenuCommand aboutCommand;
    MenuCommand backCommand;
    MenuCommand exitCommand;
    MenuCommand backFromListCommand;
    AppContext app;
    GoRail midlet;
    PnrTextField trainNumberField;
    PnrTextField fromStdField;
    PnrTextField toStdField;
    ChoiceItem classChoice;
    ChoiceItem quotaChoice;
    DateField journeyDateField;
    ImageItem2 entryButton;
    ImageItem2 calendarButton;
    ImageItem2 fromStationButton;
    ImageItem2 toStationButton;
    ImageItem2 calendarHeader;
    String sourceText = "";
    String targetText = "";
    String smsText;
    /**
     * Refers to this instance; commandAction and sendSms pass it to navigator.show to bring the
     * form back after a picker, a list Back or a refused send.
     */
    EnquiryScreen self;
    /**
     * Holds the date written into the SMS for modes 2 and 3. onCommand copies the date field into
     * it unless dateChanged is set, in which case it keeps the value it already holds.
     */
    Date journeyDate = new Date();
    /**
     * Says which picker the shared searchList belongs to: 0 train, 1 from station, 2 to station.
     * onCommand sets it before a loader starts and commandAction reads it. Unlike
     * MainMenu.searchMode, it does not choose the enquiry type.
     */
    static int searchMode;
    /**
     * The picker list now on screen. Each search method replaces it with a new SearchForm, and
     * commandAction spots list events by comparing the displayable with it.
     */
    static SearchForm searchList;
    ImageItem2 searchButton = null;
    /**
     * These six lists form three parallel pairs rebuilt by the search methods. Index i of a name
     * list and of its code list describe row i of searchList, which lets commandAction map the
     * selected index back to a name and a code.
     */
    static HandlerList trainNameList = new HandlerList();
    static HandlerList trainCodeList = new HandlerList();
    static HandlerList fromStationNames = new HandlerList();
    static HandlerList toStationNames = new HandlerList();
    static HandlerList fromStationCodes = new HandlerList();
    static HandlerList toStationCodes = new HandlerList();
    static String selectedTrainCode;
    static String selectedTrainName;
    static String selectedFromCode;
    static String selectedFromName;
    static String selectedToCode;
    static String selectedToName;
    TextItem toStdHint;
    TextItem fromStdHint;
    boolean smsSent = false;
    boolean busy = false;
    boolean loading = false;
    /**
     * Set by openCalendar and cleared by its Back; while true, the next submit uses journeyDate
     * instead of reading journeyDateField and skips the past-date check.
     */
    boolean dateChanged = false;
    /**
     * Screen built by openCalendar; a new one is made on each call.
     */
    BaseScreen2 calendarForm;
    int mode = 1;
    static int lastMode = -1;
    static int pendingRequest = -1;

    public EnquiryScreen(Navigator navigator) {
        super("", StyleRegistry.formBackgroundStyle);

        String heading = null;
        Form2 headerForm = null;
        ImageItem2 callButton = null;
        TextItem enquiryNotice = null;
        TextItem trainNoLabel = null;
        TextItem journeyDateLabel = null;
        TextItem stationFrLabel = null;
        TextItem stationToLabel = null;
        TextItem classLabel = null;
        TextItem quotaLabel = null;
        ChoiceElement[] quotaChoices = null;
        ChoiceElement[] classChoices = null;

        this.navigator = navigator;
        app = AppContext.getInstance();
        midlet = app.getMidlet();
        self = this;

        // MainMenu.searchMode 1 is arrival, 2 seat availability and 3 fare. Each branch sets the
        // heading, the notice text and the label of fetchCommand, which sendSms later passes to
        // its dialogs.
        if (MainMenu.searchMode == 1) {
            heading = "Train Enquiry";
            headerForm = app.createTitledForm(heading, this);
            fetchCommand = new MenuCommand("Get Details", Command.ITEM, 2);

            ScreenHelper.pushScreen(this, headerForm);
            enquiryNotice = new TextItem("", "* Train Arrival enquiry.", StyleRegistry.pnrEnquiryStringLargeStyle);
            addItem(enquiryNotice);
        } else if (MainMenu.searchMode == 2) {
            heading = "Seat Availability";
            headerForm = app.createTitledForm(heading, this);
            fetchCommand = new MenuCommand("Get Status", Command.ITEM, 2);

            ScreenHelper.pushScreen(this, headerForm);
            enquiryNotice = new TextItem("", "* Seat availability enquiry.", StyleRegistry.pnrEnquiryStringLargeStyle);
            addItem(enquiryNotice);
        } else if (MainMenu.searchMode == 3) {
            heading = "Train Fare";
            // The fare branch shows its heading through ScreenHelper.showMessage instead of
            // pushing a titled header form as modes 1 and 2 do.
            ScreenHelper.showMessage(this, heading, StyleRegistry.titleStyle);
            fetchCommand = new MenuCommand("Get Fare", Command.ITEM, 2);

            enquiryNotice = new TextItem("", "* " + "Journey fair enquiry.",
                StyleRegistry.pnrEnquiryStringLargeStyle);
            addItem(enquiryNotice);
        }

        callCommand = new MenuCommand("Call 139",
                Command.ITEM, 6);
        helpCommand = new MenuCommand("Help",
                Command.ITEM, 7);
        aboutCommand = new MenuCommand("About",
                Command.ITEM, 8);
        backCommand = new MenuCommand("Back",
                Command.BACK, 13);
        exitCommand = new MenuCommand("Exit",
                Command.ITEM, 12);

        // selectCommand serves the search, picker and call buttons and selectDateCommand the
        // calendar button. onCommand tells the cases apart by command and by item.
        selectCommand = new MenuCommand("Select",
                Command.ITEM, 1);
        selectDateCommand = new MenuCommand("Select",
                Command.ITEM, 1);
        selectStationCommand = new MenuCommand("Select",
                Command.ITEM, 1);
        // Back for the picker lists and the calendar screen. When it arrives from searchList,
        // commandAction shows this form again instead of leaving to the search screen.
        backFromListCommand = new MenuCommand("Back",
                Command.BACK, 12);

        // Only Back is added as a screen command here; commandAction sends it to the search
        // screen.
        addCommand(backCommand);
        setCommandListener(this);

        try {
            callButton = new ImageItem2("", null, ImageItem.LAYOUT_DEFAULT, "",
                    StyleRegistry.callButtonStyle);
        } catch (Exception e) {
        }

        // The call button carries Select and, as its right command, Exit. Both reach onCommand
        // because this screen is its item command listener.
        callButton.addCommand(selectCommand);
        callButton.addRightCommand(exitCommand);
        callButton.setItemCommandListener(this);

        TextItem premiumNote = new TextItem("", "* " + "Premium SMS charges apply.",
                StyleRegistry.pnrEnquiryStringLargeStyle);
        trainNoLabel = new TextItem("", "Train No.", StyleRegistry.stringFormatStyle);
        journeyDateLabel = new TextItem("", "Journey Date", StyleRegistry.stringFormatStyle);
        stationFrLabel = new TextItem("", "Station Fr.", StyleRegistry.stringFormatStyle);
        stationToLabel = new TextItem("", "Station To", StyleRegistry.stringFormatStyle);
        classLabel = new TextItem("", "Class", StyleRegistry.stringFormatStyle);
        quotaLabel = new TextItem("", "Quota", StyleRegistry.stringFormatStyle);
        toStdHint = new TextItem("", "(Station STD Code)", StyleRegistry.grayTextStyle);
        fromStdHint = new TextItem("", "(Station STD Code)", StyleRegistry.grayTextStyle);
        // The STD fields use TextField.NUMERIC while the train number uses TextField.ANY, so
        // letters typed there are caught later by app.isAlphanumeric in onCommand.
        trainNumberField = new PnrTextField("", "", 6, TextField.ANY);
        fromStdField = new PnrTextField("", "", 5, TextField.NUMERIC);
        toStdField = new PnrTextField("", "", 5, TextField.NUMERIC);

        ScreenHelper.setText(trainNumberField, "");
        ScreenHelper.setText(fromStdField, "");
        ScreenHelper.setText(toStdField, "");
        trainNumberField.setItemStateListener(this);
        fromStdField.setItemStateListener(this);
        toStdField.setItemStateListener(this);
        trainNumberField.setActive(true);
        fromStdField.setActive(true);
        toStdField.setActive(true);

        // Quota entries in display order. onCommand turns the code of the selected entry into the
        // message's quota code through app.toQuotaCode.
        quotaChoices = new ChoiceElement[6];
        quotaChoices[0] = new ChoiceElement("General",
                null, Choice.POPUP, StyleRegistry.choiceItemStyle);
        quotaChoices[1] = new ChoiceElement("Ladies",
                null, Choice.POPUP, StyleRegistry.choiceItemStyle);
        quotaChoices[2] = new ChoiceElement("Lower Berth",
                null, Choice.POPUP, StyleRegistry.choiceItemStyle);
        quotaChoices[3] = new ChoiceElement("Defence",
                null, Choice.POPUP, StyleRegistry.choiceItemStyle);
        quotaChoices[4] = new ChoiceElement("Foreign Tourist",
                null, Choice.POPUP, StyleRegistry.choiceItemStyle);
        quotaChoices[5] = new ChoiceElement("Tatkal",
                null, Choice.POPUP, StyleRegistry.choiceItemStyle);

        // Class entries in display order. onCommand maps the selected entry's code through
        // app.toClassCode, and only modes 2 and 3 put it in the message.
        classChoices = new ChoiceElement[7];
        classChoices[0] = new ChoiceElement("AC- 2 Tier",
                null, Choice.POPUP, StyleRegistry.choiceItemStyle);
        classChoices[1] = new ChoiceElement("AC- 3 Tier",
                null, Choice.POPUP, StyleRegistry.choiceItemStyle);
        classChoices[2] = new ChoiceElement("First Class(AC)",
                null, Choice.POPUP, StyleRegistry.choiceItemStyle);
        classChoices[3] = new ChoiceElement("AC Chair Car",
                null, Choice.POPUP, StyleRegistry.choiceItemStyle);
        classChoices[4] = new ChoiceElement("First Class",
                null, Choice.POPUP, StyleRegistry.choiceItemStyle);
        classChoices[5] = new ChoiceElement("Sleeper Class",
                null, Choice.POPUP, StyleRegistry.choiceItemStyle);
        classChoices[6] = new ChoiceElement("Second Sitting",
                null, Choice.POPUP, StyleRegistry.choiceItemStyle);

        try {
            calendarButton = new ImageItem2("", null,
                    ImageItem.LAYOUT_DEFAULT, "", StyleRegistry.calenderImageStyle);
            calendarButton.addCommand(selectDateCommand);
            calendarButton.setItemCommandListener(this);
            entryButton = new ImageItem2("", null,
                    ImageItem.LAYOUT_DEFAULT, "", StyleRegistry.stdImageStyle);
            entryButton.addCommand(selectCommand);
            entryButton.setItemCommandListener(this);
            fromStationButton = new ImageItem2("", null,
                    ImageItem.LAYOUT_DEFAULT, "", StyleRegistry.stdImageStyle);
            fromStationButton.addCommand(selectCommand);
            fromStationButton.setItemCommandListener(this);
            toStationButton = new ImageItem2("", null,
                    ImageItem.LAYOUT_DEFAULT, "", StyleRegistry.stdImageStyle);
            toStationButton.addCommand(selectCommand);
            toStationButton.setItemCommandListener(this);
        } catch (Exception e) {
        }

        classChoice = new ChoiceItem("", Choice.POPUP, classChoices,
                StyleRegistry.comboBoxStyle);
        quotaChoice = new ChoiceItem("", Choice.POPUP, quotaChoices,
                StyleRegistry.comboBoxStyle);
        classChoice.onScrollChanged(2);

        Form2 trainNumberForm = new Form2(false, StyleRegistry.filterScreenContainerStyle);
        trainNumberForm.addItem(trainNoLabel);
        trainNumberForm.addItem(trainNumberField);
        trainNumberForm.addItem(entryButton);
        addItem(trainNumberForm);

        // 1 is the DATE input mode
        journeyDateField = new DateField("", 1, StyleRegistry.textFieldStyle);
        // Starts at today. In arrival mode the date row is never added, yet onCommand still reads
        // this field, so the date checks there run on this value.
        journeyDateField.setDate(new Date());

        Form2 journeyDateForm = new Form2(false, StyleRegistry.spacedFilterScreenContainerStyle);
        journeyDateForm.addItem(journeyDateLabel);
        journeyDateForm.addItem(journeyDateField);
        journeyDateForm.addItem(calendarButton);

        // Arrival mode shows only the train number and station-from rows. Date, station-to with
        // its hint, and class are added for modes 2 and 3, and quota only for mode 2. Every form
        // is still built, so each field exists when onCommand reads it.
        if (MainMenu.searchMode != 1) {
            addItem(journeyDateForm);
        }

        Form2 fromStationForm = new Form2(false, StyleRegistry.spacedFilterScreenContainerStyle);
        fromStationForm.addItem(stationFrLabel);
        fromStationForm.addItem(fromStdField);
        fromStationForm.addItem(fromStationButton);
        addItem(fromStationForm);

        Form2 fromStdForm = new Form2(false, StyleRegistry.twoColumnStyle);
        fromStdForm.setLabel("");
        fromStdForm.addItem(fromStdHint);
        addItem(fromStdForm);

        Form2 toStationForm = new Form2(false, StyleRegistry.spacedFilterScreenContainerStyle);
        toStationForm.addItem(stationToLabel);
        toStationForm.addItem(toStdField);
        toStationForm.addItem(toStationButton);

        if (MainMenu.searchMode != 1) {
            addItem(toStationForm);
        }

        Form2 toStdForm = new Form2(false, StyleRegistry.twoColumnStyle);
        toStdForm.setLabel("");
        toStdForm.addItem(toStdHint);

        if (MainMenu.searchMode != 1) {
            addItem(toStdForm);
        }

        Form2 classForm = new Form2(false, StyleRegistry.spacedFilterScreenContainerStyle);
        classForm.addItem(classLabel);
        classForm.addItem(classChoice);

        if (MainMenu.searchMode != 1) {
            addItem(classForm);
        }

        Form2 quotaForm = new Form2(false, StyleRegistry.spacedFilterScreenContainerStyle);
        quotaForm.addItem(quotaLabel);
        quotaForm.addItem(quotaChoice);

        if (MainMenu.searchMode == 2) {
            addItem(quotaForm);
        }


        try {
            searchButton = new ImageItem2("", null, ImageItem.LAYOUT_DEFAULT, "", StyleRegistry.getStatusButtonStyle);
        } catch (Exception e) {
        }

        // The search button is the submit control: onCommand treats selectCommand on this item as
        // the request to check the fields and send.
        searchButton.addCommand(selectCommand);
        searchButton.setItemCommandListener(this);
        ScreenHelper.setFlag(searchButton, true);
        addItem(searchButton);
        addItem(premiumNote);
        // Initial focus goes to the train number field.
        ScreenHelper.setCurrent(this, trainNumberField);
    }

    /**
     * Handles commands in two groups: those from the current searchList picker and those on this
     * form. On the picker, Commands.defaultCommand copies row l of the lists chosen by
     * EnquiryScreen.searchMode into the form and shows the form again; backFromListCommand just
     * returns.
     */
    public void commandAction(MenuCommand c, Displayable d) {
        if (d == EnquiryScreen.searchList) {
            if (c == Commands.defaultCommand) {
                int l = EnquiryScreen.searchList.getSelectedIndex();
                if (EnquiryScreen.searchMode == 1) {
                    EnquiryScreen.selectedFromName = EnquiryScreen.fromStationNames.get(l).toString();
                    EnquiryScreen.selectedFromCode = EnquiryScreen.fromStationCodes.get(l).toString();
                    // Station codes are kept without a leading zero, so one is added here: a
                    // stored code 44 puts 044 in the field, and the hint shows the station name in
                    // brackets.
                    fromStdField.setText("0" + EnquiryScreen.selectedFromCode);
                    fromStdHint.setText("(" + EnquiryScreen.fromStationNames.get(l).toString() + ")");
                } else if (EnquiryScreen.searchMode == 2) {
                    EnquiryScreen.selectedToName = EnquiryScreen.toStationNames.get(l).toString();
                    EnquiryScreen.selectedToCode = EnquiryScreen.toStationCodes.get(l).toString();
                    toStdField.setText("0" + EnquiryScreen.selectedToCode);
                    toStdHint.setText("(" + EnquiryScreen.toStationNames.get(l).toString() + ")");
                } else {
                    if (EnquiryScreen.searchMode == 0) {
                        EnquiryScreen.selectedTrainName = EnquiryScreen.trainNameList.get(l).toString();
                        EnquiryScreen.selectedTrainCode = EnquiryScreen.trainCodeList.get(l).toString();
                        // The train picker fills only the number field, since the train row has no
                        // hint item.
                        trainNumberField.setText(EnquiryScreen.selectedTrainCode);
                    }
                }
                navigator.show(self);
                return;
            } else {
                if (c == backFromListCommand) {
                    navigator.show(self);
                    return;
                }
            }
        } else {
            if (c == callCommand) {
                app.promptVoiceCall(this);
                return;
            } else if (c == helpCommand) {
                new HelpScreen(navigator, this);
                return;
            } else if (c == aboutCommand) {
                app.showAbout();
                return;
            } else if (c == backCommand | c.getCommandType() == Command.BACK) {
                MainMenu m = app.getSearchScreen(navigator);
                navigator.show(m);
                return;
            } else {
                if (c == exitCommand) {
                    // Exit from this path asks first and hands exitCommand to the ConfirmDialog.
                    // The exit reaching onCommand from the call button ends the MIDlet at once.
                    ConfirmDialog cd = new ConfirmDialog(navigator, "Do you want to exit?", this, exitCommand, null);
                    navigator.show(cd);
                    return;
                }
            }
        }
    }

    /**
     * Sends text as one SMS through the Wireless Messaging API and returns true only when opening,
     * sending and closing all succeed. On success a ConfirmDialog tells the user the answer will
     * arrive by SMS. On failure it returns false after showing a retry dialog or, for a
     * SecurityException, only the form.
     */
    public boolean sendSms(String text) {
        MessageConnection messageConn = null;
        boolean dataSent = false;
        TextMessage txtMessage;
        try {
            String address = "sms://" + "139";
            messageConn = (MessageConnection) Connector.open(address);
            txtMessage = (TextMessage) messageConn.newMessage(MessageConnection.TEXT_MESSAGE);
            txtMessage.setPayloadText(text);
            messageConn.send(txtMessage);
            new ConfirmDialog(navigator, "Message sent successfully\nInformation will be sent to you via SMS.", this, fetchCommand, null);
            messageConn.close();
            dataSent = true;
        } catch (Exception e) {
            // A SecurityException, which the messaging API raises when sending is not permitted,
            // is detected by its string form. In that case the form is shown again with no error
            // dialog.
            if (e.toString().startsWith("java.lang.SecurityException:")) {
                navigator.show(self);
            } else {
                new ConfirmDialog(navigator, "SMS Sending Failed.\nPlease Retry.", this, fetchCommand, null);
            }
            // If Connector.open threw, messageConn is still null and there is nothing to close.
            try {
                // If Connector.open threw, messageConn is still null and nothing is closed.
                if (messageConn != null) messageConn.close();
            } catch (Exception en) {
                // When closing also fails, the failure dialog is raised again unless the first
                // error was a SecurityException.
                if (!e.toString().startsWith("java.lang.SecurityException:")) {
                    new ConfirmDialog(navigator, "SMS Sending Failed.\nPlease Retry.", this, fetchCommand, null);
                }
            }
            dataSent = false;
        }
        return dataSent;
    }

    /**
     * For a ChoiceItem, having its first entry selected while more than 50 bookmarks exist (51 or
     * more) raises an alert and undoes the selection. For the two STD code fields, the hint below
     * switches back to the text (Station Name), replacing any name left by an earlier pick.
     */
    public void onPrepare(Component item) {
        if (item instanceof ChoiceItem) {
            ChoiceItem choice = (ChoiceItem) item;
            HandlerList bookmarkEntries = app.loadBookmarks();
            // The & evaluates both sides, so app.loadBookmarks runs for every ChoiceItem that
            // comes through here, even when entry 0 is not selected.
            if (choice.isSelected(0) & bookmarkEntries.size() > 50) {
                app.getAlertHelper().showMessage("Please delete an entry from Bookmark to save further",
                        "Alert", this, null);
                choice.setSelected(0, false);
            }
        } else if (item instanceof PnrTextField) {
            PnrTextField textField = (PnrTextField) item;
            if (textField == trainNumberField) {
            } else if (textField == fromStdField) {
                fromStdHint.setText("(Station Name)");
            } else if (textField == toStdField) {
                toStdHint.setText("(Station Name)");
            }
        }
    }

    /**
     * Item-command handler with three paths. Select on the search button checks the fields and
     * sends. Any command on the train or station buttons, or selectDateCommand, opens a picker or
     * the calendar. Exit ends the MIDlet. Exceptions in the submit path are caught and dropped,
     * leaving the form as it is.
     */
    public void onCommand(MenuCommand c, Component item) {
        String trainNo = null;
        String classCode = null;
        String quotaCode = null;
        String fromCode = null;
        String toCode = null;
        String dt = null;
        String temp = null;
        Thread t1 = null;
        ProgressScreen progressScreen = null;
        ChoiceElement element = null;
        boolean dateValid = true;
        boolean dateInRange = false;

        if (c == selectCommand && item == searchButton) {

            try {

                // All four texts are read before any check; toCode is read even in arrival mode,
                // where the station-to row is not on screen.
                trainNo = this.trainNumberField.getText().trim();
                dt = this.journeyDateField.getText().trim();
                fromCode = this.fromStdField.getText().trim();
                toCode = this.toStdField.getText().trim();

                // Class and quota codes are looked up in every mode, though only the mode 2 and 3
                // messages use the class and only mode 2 uses the quota.
                element = classChoice.getChoice(classChoice.getSelectedIndex());
                classCode = app.toClassCode(element.getCode());

                element = quotaChoice.getChoice(quotaChoice.getSelectedIndex());
                quotaCode = app.toQuotaCode(element.getCode());

                // The & evaluates both sides. Only a field date read here goes through the
                // past-date check; a calendar-picked date (dateChanged) keeps dateValid true and is
                // checked only against the 90-day window; typed text that is no date fails it.
                if (!this.dateChanged & this.journeyDateField.getDate() != null) {

                    this.journeyDate = this.journeyDateField.getDate();
                    dateValid = app.isNotPast(this.journeyDate);
                    dateInRange = app.isWithinNinetyDays(this.journeyDate);
                } else {
                    dateValid = this.dateChanged;
                    dateInRange = app.isWithinNinetyDays(this.journeyDate);
                }

                // Cleared here, so a later submit reads the date field again unless the calendar
                // is opened once more.
                this.dateChanged = false;

                // The form is shown before the checks, so whichever alert follows is raised from
                // this form with the field to return to.
                navigator.show(this);

                // Checks run in a fixed order and only the first failure alerts. The train number
                // needs 2 or more alphanumeric characters. The date needs text (not checked in
                // arrival mode), dateValid and dateInRange. The from code needs 2 or more digits.
                // In modes 2 and 3 the to code needs the same and must differ from the from code.
                if (trainNo == null || trainNo.equals("") | trainNo.length() < 2) {
                    app.getAlertHelper().showMessage("Please enter valid train number", "Alert", this,
                            trainNumberField);
                } else if (!app.isAlphanumeric(trainNo)) {
                    app.getAlertHelper().showMessage("Invalid character in Train Number Field",
                            "Alert", this, trainNumberField);
                } else if (dt == null || (MainMenu.searchMode != 1 && dt.equals(""))) {
                    app.getAlertHelper().showMessage("Please enter the date.", "Alert", this, journeyDateField);
                } else if (!dateValid) {
                    app.getAlertHelper().showMessage("Please enter valid date.", "Alert", this,
                            journeyDateField);
                } else if (!dateInRange) {
                    app.getAlertHelper().showMessage("Please choose a date within 90 days from today onwards.", "Alert", this,
                            journeyDateField);
                } else if (fromCode == null || (fromCode.equals("") | fromCode.length() < 2)) {
                    app.getAlertHelper().showMessage("Please enter valid STD code of Station From.", "Alert", this, fromStdField);
                } else if (!isNumeric(fromCode.toCharArray())) {
                    app.getAlertHelper().showMessage("Please enter valid STD code of Station From.", "Alert", this, fromStdField);
                } else if (MainMenu.searchMode != 1 && (toCode == null || toCode.equals("") | toCode.length() < 2)) {

                    app.getAlertHelper().showMessage("Please enter valid STD code of Station To.", "Alert", this, toStdField);

                } else if (MainMenu.searchMode != 1 && !isNumeric(toCode.toCharArray())) {

                    app.getAlertHelper().showMessage("Please enter valid STD code of Station To.", "Alert", this, toStdField);

                } else if (MainMenu.searchMode != 1 && (fromCode.startsWith("0") ? fromCode : "0" + fromCode)
                        .equals(toCode.startsWith("0") ? toCode : "0" + toCode)) {

                    app.getAlertHelper().showMessage("Please enter different source and destination stations.", "Alert", this, toStdField);

                } else {

                    // The message uses the same form of the codes: 44 becomes 044 and 044 stays as
                    // it is. toCode is prefixed in arrival mode too, but only the other two
                    // messages include it.
                    if (!fromCode.startsWith("0")) {
                        fromCode = "0" + fromCode;
                    }

                    if (!toCode.startsWith("0")) {
                        toCode = "0" + toCode;
                    }

                    if (MainMenu.searchMode != 1) {
                        // Modes 2 and 3 replace the typed date text with journeyDate formatted by
                        // app.formatDdMmYy, so a date set through the calendar reaches the
                        // message.
                        dt = app.formatDdMmYy(this.journeyDate);
                    }

                    // In arrival mode, train 12345 from code 11 gives ADM 12345 011. Seat
                    // availability sends TRAINM with train, date, from, to, class and quota codes;
                    // fare sends FAREM with the same fields minus the quota.
                    if (MainMenu.searchMode == 1) {
                        smsText = "ADM " + trainNo + " " + fromCode;
                    } else if (MainMenu.searchMode == 2) {
                        smsText = "TRAINM " + trainNo + " " + dt + " " + fromCode + " " + toCode + " "
                                + classCode + " " + quotaCode;
                    } else if (MainMenu.searchMode == 3) {
                        smsText = "FAREM " + trainNo + " " + dt + " " + fromCode + " " + toCode + " "
                                + classCode;
                    }

                    temp = this.smsText;
                    progressScreen = new ProgressScreen(navigator);
                    progressScreen.setMessage("Sending SMS...");


                    // The message goes to MessageRunnable on its own thread, so the progress
                    // screen stays visible while the send is under way. Any exception from
                    // starting the thread is ignored.
                    t1 = new Thread(new MessageRunnable(this, temp));
                    navigator.show(progressScreen);
                   try {
                        t1.start();
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        } else if ((c == selectDateCommand) | (item == entryButton)
                | (item == fromStationButton) | (item == toStationButton)) {

            // The condition uses |, so every operand is evaluated, and any command on the train,
            // from or to station button lands here, as does selectDateCommand. The progress screen
            // is shown before branching, even for the calendar, which then shows its own screen.
            progressScreen = new ProgressScreen(navigator);
            progressScreen.setMessage("Fetching Records...");
            navigator.show(progressScreen);

            AppContext.defaultCode = "A";
            // EnquiryScreen.searchMode is set before the loader starts, so commandAction knows
            // which field the chosen row fills.
            if ((item == trainNumberField) | (item == entryButton)) {
                EnquiryScreen.searchMode = 0;

                try {
                    // TrainListLoader is started directly, while the station loaders are wrapped
                    // in new Thread objects. Exceptions while starting either kind are swallowed.
                    new TrainListLoader(this, new TrainListParser(this)).start();
                } catch (Exception e) {
                }

            } else if ((item == fromStdField) | (item == fromStationButton)) {
                EnquiryScreen.searchMode = 1;

                try {
                    new Thread(new FromStationLoader(this)).start();
                } catch (Exception e) {
                }

            } else if ((item == toStdField) | (item == toStationButton)) {
                EnquiryScreen.searchMode = 2;

                try {
                    new Thread(new ToStationLoader(this)).start();
                } catch (Exception e) {
                }

            } else {
                if (item == calendarButton) {
                    this.openCalendar();
                }
            }
        } else {
            if (c == exitCommand) {
                // The call button's right command ends the application at once, with none of the
                // confirmation used in commandAction.
                midlet.notifyDestroyed();
            }
        }
    }

    /**
     * Builds the train result list. StationSearchClient.loadTrains fills MainMenu.trainNames with
     * names and MainMenu.trainNumbers with codes at matching indexes. Both are replaced first so no
     * rows from an earlier search remain.
     */
    public void searchTrains(String nameFile, String codeFile, String firstChar) {
        int n = 0;
        String szName = "";
        String szCode = "";

        // A new SearchForm replaces the shared picker on every search, with this screen as its
        // listener and backFromListCommand as the way out.
        EnquiryScreen.searchList = new SearchForm(midlet, null, 3, this);
        EnquiryScreen.searchList.setCommandListener(this);
        EnquiryScreen.searchList.addCommand(backFromListCommand);
        ((SearchForm) (EnquiryScreen.searchList)).showTitle("Train Search");

        MainMenu.trainNames = new Vector<>();
        MainMenu.trainNumbers = new Vector<>();

        new StationSearchClient(midlet).loadTrains(nameFile, codeFile, EnquiryScreen.searchList, firstChar);
        // The count comes from the names vector after loadTrains returns; each index is also read
        // from the numbers vector.
        n = MainMenu.trainNames.size();
        EnquiryScreen.trainNameList.clear();
        EnquiryScreen.trainCodeList.clear();

        // Each name and code goes through stripText and trim before being stored, so the lists and
        // the visible rows keep only letters, digits, spaces, dots and commas.
        for (int l = 0; l < n; l++) {
            szName = stripText(MainMenu.trainNames.elementAt(l).toString().toCharArray()).trim();
            szCode = stripText(MainMenu.trainNumbers.elementAt(l).toString().toCharArray()).trim();
            EnquiryScreen.trainNameList.add(szName.toString());
            EnquiryScreen.trainCodeList.add(szCode.toString());

            // The no-data placeholder is listed alone, without a code. Real rows read name, dash,
            // code, so a train named NAME with code 12345 shows as NAME - 12345.
            if (szName.equals("Sorry, No data is available")) {
                EnquiryScreen.searchList.append(szName, (Image) null);
            } else {
                EnquiryScreen.searchList.append(szName + " - " + szCode, (Image) null);
            }
        }

        this.navigator.show(EnquiryScreen.searchList);
    }

    /**
     * Builds the from-station picker like searchTrains, but reads names from
     * MainMenu.cachedEntries and codes from MainMenu.history right after
     * StationSearchClient.loadStations(firstChar) returns. Both vectors are replaced and the from
     * lists cleared first, so row i of the picker matches index i of fromStationNames and
     * fromStationCodes.
     */
    public void searchFromStations(String nameFile, String codeFile, String firstChar) {

        int n = 0;
        String szName = "";
        String szCode = "";

        EnquiryScreen.searchList = new SearchForm(midlet, null, 3, this);
        EnquiryScreen.searchList.addCommand(backFromListCommand);
        EnquiryScreen.searchList.setCommandListener(this);
        ((SearchForm) (EnquiryScreen.searchList)).showTitle("Station Search");

        MainMenu.history = new Vector<>();
        MainMenu.cachedEntries = new Vector<>();

        new StationSearchClient(midlet).loadStations(firstChar);

        n = MainMenu.cachedEntries.size();
        EnquiryScreen.fromStationNames.clear();
        EnquiryScreen.fromStationCodes.clear();

        for (int l = 0; l < n; l++) {

            szName = stripText(MainMenu.cachedEntries.elementAt(l).toString().toCharArray()).trim();
            // Codes are stored as read; commandAction adds the leading zero when a row is chosen.
            szCode = stripText(MainMenu.history.elementAt(l).toString().toCharArray()).trim();
            EnquiryScreen.fromStationNames.add(szName.toString());
            EnquiryScreen.fromStationCodes.add(szCode);

            if (szName.equals("Sorry, No data is available")) {
                EnquiryScreen.searchList.append(szName, (Image) null);
            } else {
                EnquiryScreen.searchList.append(szName + " - " + szCode, (Image) null);
            }
        }

        this.navigator.show(EnquiryScreen.searchList);
    }

    /**
     * Fills the to-station lists (toStationNames and toStationCodes) from MainMenu.retryQueue
     * (names) and MainMenu.bookmarks (codes).
     */
    public void searchToStations(String nameFile, String codeFile, String firstChar) {

        int n = 0;
        String szName = "";
        String szCode = "";

        EnquiryScreen.searchList = new SearchForm(midlet, null, 3, this);
        EnquiryScreen.searchList.addCommand(backFromListCommand);
        EnquiryScreen.searchList.setCommandListener(this);
        ((SearchForm) (EnquiryScreen.searchList)).showTitle("Station Search");

        // Fresh vectors are set before loadStations runs, so only entries from this search are
        // read back. The to lists are cleared next, leaving the from-station lists untouched.
        MainMenu.retryQueue = new Vector<>();
        MainMenu.bookmarks = new Vector<>();

        new StationSearchClient(midlet).loadStations(firstChar);
        n = MainMenu.retryQueue.size();
        EnquiryScreen.toStationNames.clear();
        EnquiryScreen.toStationCodes.clear();

        for (int l = 0; l < n; l++) {

            szName = stripText(MainMenu.retryQueue.elementAt(l).toString().toCharArray()).trim();
            szCode = stripText(MainMenu.bookmarks.elementAt(l).toString().toCharArray()).trim();
            EnquiryScreen.toStationNames.add(szName.toString());
            EnquiryScreen.toStationCodes.add(szCode);

            if (szName.equals("Sorry, No data is available")) {
                EnquiryScreen.searchList.append(szName, (Image) null);
            } else {
                EnquiryScreen.searchList.append(szName + " - " + szCode, (Image) null);
            }
        }

        this.navigator.show(EnquiryScreen.searchList);
    }

    // Keeps only letters, digits, '.', ' ' and ','.
    public static String stripText(char[] arr) {

        // The result is built one character at a time. For example Ab-12#, gives Ab12, because '-'
        // and '#' are dropped while the letters, digits and comma stay.
        String szStrip = "";
        for (int l = 0; l < arr.length; l++) {

            if ((arr[l] >= 'a' & arr[l] <= 'z') || (arr[l] >= 'A' & arr[l] <= 'Z')
                    || (arr[l] >= '0' & arr[l] <= '9') | arr[l] == '.' | arr[l] == ' '
                    || arr[l] == ',') {

                szStrip = szStrip + arr[l];
            }
        }
        return szStrip;
    }

    /**
     * Returns true only when there is at least one character and every character is a digit; an
     * empty array gives false. For 0a1 the loop stops at 'a' and returns false.
     */
    public boolean isNumeric(char[] n) {
        boolean b = false;
        int l = 0;
        for (l = 0; l < n.length; l++) {
            if (n[l] >= '0' & n[l] <= '9') {
                b = true;
                continue;
            }
            b = false;
            break;
        }
        return b;
    }

    /**
     * Opens the calendar screen. dateChanged is set before the screen is
     * shown, so the next submit takes the date from journeyDate.
     */
    public void openCalendar() {

        this.dateChanged = true;
        this.calendarForm = new BaseScreen2("");
        ScreenHelper.pushScreen(this.calendarForm, calendarHeader);
        CalendarView c = new CalendarView();
        this.calendarForm.addItem(c);
        this.calendarForm.addCommand(backFromListCommand);
        c.setSelectCommand(selectCommand);
        // This form is recorded as the current screen before the calendar takes over.
        // DateCommandListener gets this screen and the CalendarView to handle the calendar's
        // commands.
        this.app.setCurrentScreen(this);
        this.calendarForm.setCommandListener(new DateCommandListener(this, c));
        this.navigator.show(this.calendarForm);
    }

    /**
     * Key code 10 stops here and never reaches BaseScreen2.keyPressed; every other code goes to
     * the base handler.
     */
    public void keyPressed(int keyCode) {
        if (keyCode != 10) {
            super.keyPressed(keyCode);
        }
    }
}
