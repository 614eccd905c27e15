/*
 * Builds an enquiry form for a train and, after checking the input, sends it as a text message to
 * the number 139. The constructor reads MainMenu.searchMode once to decide which rows the form
 * shows and which label the submit command gets. onCommand either opens a train or station lookup
 * or the date picker, or validates the fields and sends the message. Each lookup runs on a new
 * thread and fills static parallel lists and a shared static result list. commandAction then
 * copies the chosen row back into the form, using this class's own static searchMode, which was
 * set when the lookup was opened.
 */
package unnamed;

import java.util.Date;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import spice.digital.in.GoRail;

/**
 * Form for three SMS enquiries, chosen by MainMenu.searchMode: 1 is arrival/departure, 2 is seat
 * availability and 3 is fare. The type decides which rows are appended, which submit label is used
 * and which SMS keyword is sent. For any other value submitCommand stays null.
 */
public class TrainEnquiryScreen extends BaseScreen2 implements CommandListener, ActionListener, Listener {

    Navigator display;
       
    MenuCommand selectCommand;
    MenuCommand stationSelectCommand;
    MenuCommand fareSelectCommand;
    MenuCommand submitCommand;
    MenuCommand callCommand;
    MenuCommand helpCommand;
    MenuCommand aboutCommand;
    MenuCommand backCommand;
    MenuCommand exitCommand;
    MenuCommand secondaryBackCommand;

    AppContext app;
    GoRail midlet;

    PnrTextField trainNumberField;
    PnrTextField fromStationField;
    PnrTextField toStationField;

    ChoiceItem classChoice;
    ChoiceItem quotaChoice;

    DateField journeyDateField;

    ImageItem2 pendingItem;
    ImageItem2 stationSelectItem;
    ImageItem2 fromStationButton;
    ImageItem2 toStationButton;
    ImageItem2 helpItem;

    String statusText = "";
    String draftText = "";
    String lastSmsText;

    /**
     * The form itself, handed to display.setCurrent whenever a result list, the date picker or a
     * security failure in sendSms returns here.
     */
    TrainEnquiryScreen self;
    /**
     * Date put into the message text. It keeps its last value when onCommand skips reading
     * journeyDateField after the date picker was opened.
     */
    Date journeyDate = new Date();

    /**
     * Records which lookup was opened last: 0 for trains, 1 for Station From and 2 for Station To.
     * This is a separate field from MainMenu.searchMode, which picks the form type. commandAction
     * reads it to decide which field gets the chosen row.
     */
    static int searchMode;
    /**
     * The current lookup result list. Each search method replaces it, and commandAction compares
     * the incoming screen against it to tell list commands apart from form commands.
     */
    static Commands searchList;

    ImageItem2 submitItem = null;
    /**
     * Parallel lists filled by the search methods. Entry i of a name list and entry i of its
     * matching code or number list describe row i of searchList, so all three must be appended in
     * the same order.
     */
    static HandlerList trainNames = new HandlerList();
    static HandlerList trainTimes = new HandlerList();
    static HandlerList fromStationNames = new HandlerList();
    static HandlerList toStationNames = new HandlerList();
    static HandlerList fromStationCodes = new HandlerList();
    static HandlerList toStationCodes = new HandlerList();

    /**
     * Values copied from the last chosen list row. They are kept static, so they outlive this form
     * instance.
     */
    static String selectedTrainTime;
    static String selectedTrainName;
    static String selectedFromCode;
    static String selectedFromName;
    static String selectedToCode;
    static String selectedToName;

    TextItem toStdHint;
    TextItem fromStdHint;

    boolean searchPending = false;
    boolean smsSent = false;
    boolean submitPending = false;
    /**
     * Set by openDatePicker and cleared after the next submit. While it is true, the submit skips
     * reading journeyDateField and skips the check that the date is not in the past.
     */
    boolean dateInvalidated = false;

    /**
     * The calendar screen built by openDatePicker. Its commands come back to commandAction and
     * take the same early-return branch as the result list.
     */
    BaseScreen2 datePickerForm;

    int pageIndex = 1;
    static int lastSearchIndex = -1;
    static int lastSelectedIndex = -1;

    /**
     * Lays out the form for the current MainMenu.searchMode, wires every item's commands to this
     * instance and gives focus to the train number field.
     */
    public TrainEnquiryScreen(Navigator display) {
        super("", StyleRegistry.formBackgroundStyle);
        this.display = display;
        app = AppContext.getInstance();
        midlet = app.getMidlet();
        self = this;

         // Only the first branch that matches runs. For a value other than 1, 2 or 3, no title or
         // intro line is added, and submitCommand stays null.
         if (MainMenu.searchMode == 1) {
            Form2 menu =
                    app.createTitledForm("Train Enquiry", this);

            submitCommand = new MenuCommand("Get Details", 8, 2);

            ScreenHelper.pushScreen(this, menu);

            append(new TextItem("",
                    "* Train Arrival / Departure enquiry.",
                    StyleRegistry.pnrEnquiryStringLargeStyle));

        } else if (MainMenu.searchMode == 2) {
            Form2 menu =
                    app.createTitledForm("Seat Availability", this);

            submitCommand = new MenuCommand("Get Status", 8, 2);

            ScreenHelper.pushScreen(this, menu);

            append(new TextItem("",
                    "* Seat availability enquiry.",
                    StyleRegistry.pnrEnquiryStringLargeStyle));

        } else if (MainMenu.searchMode == 3) {
            // Fare mode builds no titled form. It passes its title to ScreenHelper.showMessage
            // instead of calling pushScreen.
            ScreenHelper.showMessage(this, "Train Fare", StyleRegistry.titleStyle);

            submitCommand = new MenuCommand("Get Fare", 8, 2);

            append(new TextItem("",
                    "* Journey fare enquiry.",
                    StyleRegistry.pnrEnquiryStringLargeStyle));
        }

        // These commands are created after the mode branch, so the branch can only set
        // submitCommand. Of these, only backCommand is added to the form itself.
        callCommand = new MenuCommand("Call 139", 8, 6);
        helpCommand = new MenuCommand("Help", 8, 7);
        aboutCommand = new MenuCommand("About", 8, 8);
        // Both Back commands have type 2. handleScreenCommand routes every type 2 command into its
        // Back branch, except from the result list and the date picker, which return to this form.
        backCommand = new MenuCommand("Back", 2, 13);
        exitCommand = new MenuCommand("Exit", 8, 12);
        selectCommand = new MenuCommand("Select", 8, 1);
        stationSelectCommand = new MenuCommand("Select", 8, 1);
        fareSelectCommand = new MenuCommand("Select", 8, 1);
        // Used by both the result list and the date picker. Because commandAction checks those
        // screens first, this Back returns to the form instead of going to the Services menu.
        secondaryBackCommand = new MenuCommand("Back", 2, 12);

        addCommand(backCommand);
        setCommandListener(this);

        ImageItem2 selectItem = null;

        try {
            selectItem = new ImageItem2("", null, 0, "",
                    StyleRegistry.callButtonStyle);
        } catch (Exception e) {
        }

        selectItem.setDefaultCommand(selectCommand);
        selectItem.addCommand(exitCommand);
        selectItem.setItemCommandListener(this);

        TextItem premiumNote = new TextItem("",
                "* Premium SMS charges apply.", StyleRegistry.pnrEnquiryStringLargeStyle);

        TextItem trainNoLabel = new TextItem("", "Train No.",
                StyleRegistry.stringFormatStyle);

        TextItem journeyDateLabel = new TextItem("",
                "Journey Date", StyleRegistry.stringFormatStyle);

        TextItem fromLabel = new TextItem("", "Station Fr.",
                StyleRegistry.stringFormatStyle);

        TextItem toLabel = new TextItem("", "Station To",
                StyleRegistry.stringFormatStyle);

        TextItem classLabel = new TextItem("", "Class",
                StyleRegistry.stringFormatStyle);

        TextItem quotaLabel = new TextItem("", "Quota",
                StyleRegistry.stringFormatStyle);

        toStdHint = new TextItem("", "(Station STD Code)",
                StyleRegistry.grayTextStyle);

        fromStdHint = new TextItem("", "(Station STD Code)",
                StyleRegistry.grayTextStyle);

        trainNumberField = new PnrTextField("", "", 6, 0);
        fromStationField = new PnrTextField("", "", 5, 2);
        toStationField = new PnrTextField("", "", 5, 2);

        ScreenHelper.setText(trainNumberField, "");
        ScreenHelper.setText(fromStationField, "");
        ScreenHelper.setText(toStationField, "");

        // onPrepare is the method here that handles these fields. For the two station fields it
        // replaces a picked station name in the hint row with the generic label.
        trainNumberField.setItemStateListener(this);
        fromStationField.setItemStateListener(this);
        toStationField.setItemStateListener(this);
        trainNumberField.setActive(true);
        fromStationField.setActive(true);
        toStationField.setActive(true);

        // Quota options in display order. onCommand takes the element at the selected index and
        // passes its getCode() to app.toQuotaCode, so reordering this array changes which code is
        // sent.
        ChoiceElement[] quotaElements = new ChoiceElement[6];
        quotaElements[0] = new ChoiceElement("General", null,
                4, StyleRegistry.choiceItemStyle);

        quotaElements[1] = new ChoiceElement("Ladies", null,
                4, StyleRegistry.choiceItemStyle);

        quotaElements[2] = new ChoiceElement("Lower Berth", null,
                4, StyleRegistry.choiceItemStyle);

        quotaElements[3] = new ChoiceElement("Defence", null,
                4, StyleRegistry.choiceItemStyle);

        quotaElements[4] = new ChoiceElement("Foreign Tourist", null,
                4, StyleRegistry.choiceItemStyle);

        quotaElements[5] = new ChoiceElement("Tatkal", null,
                4, StyleRegistry.choiceItemStyle);

        // Class options in display order. onCommand maps the selected element through
        // app.toClassCode in the same way as the quota options.
        ChoiceElement[] classElements = new ChoiceElement[7];
        classElements[0] = new ChoiceElement("AC- 2 Tier", null,
                4, StyleRegistry.choiceItemStyle);

        classElements[1] = new ChoiceElement("AC- 3 Tier", null,
                4, StyleRegistry.choiceItemStyle);

        classElements[2] = new ChoiceElement("First Class(AC)", null,
                4, StyleRegistry.choiceItemStyle);

        classElements[3] = new ChoiceElement("AC Chair Car", null,
                4, StyleRegistry.choiceItemStyle);

        classElements[4] = new ChoiceElement("First Class", null,
                4, StyleRegistry.choiceItemStyle);

        classElements[5] = new ChoiceElement("Sleeper Class", null,
                4, StyleRegistry.choiceItemStyle);

        classElements[6] = new ChoiceElement("Second Sitting", null,
                4, StyleRegistry.choiceItemStyle);

        // The calendar button's default command is stationSelectCommand, which onCommand sends to
        // openDatePicker. The two station buttons use selectCommand, but onCommand matches them by
        // item before it checks for selectCommand.
        try {
            stationSelectItem = new ImageItem2("", null, 0, "",
                    StyleRegistry.calenderImageStyle);

            stationSelectItem.setDefaultCommand(stationSelectCommand);
            stationSelectItem.setItemCommandListener(this);
            ScreenHelper.setFlag(stationSelectItem, true);

            fromStationButton = new ImageItem2("", null, 0, "",
                    StyleRegistry.stdImageStyle);

            fromStationButton.setDefaultCommand(selectCommand);
            fromStationButton.setItemCommandListener(this);
            ScreenHelper.setFlag(stationSelectItem, true);

            toStationButton = new ImageItem2("", null, 0, "",
                    StyleRegistry.stdImageStyle);

            toStationButton.setDefaultCommand(selectCommand);
            toStationButton.setItemCommandListener(this);
            ScreenHelper.setFlag(stationSelectItem, true);
        } catch (Exception e) {
        }

        classChoice = new ChoiceItem("", 4,
                classElements, StyleRegistry.comboBoxStyle);

        quotaChoice = new ChoiceItem("", 4,
                quotaElements, StyleRegistry.comboBoxStyle);

        classChoice.onScrollChanged(2);

        Form2 choiceList1 = new Form2(false,
                StyleRegistry.filterScreenContainerStyle);

        choiceList1.append(trainNoLabel);
        choiceList1.append(trainNumberField);
        append(choiceList1);

        journeyDateField = new DateField("", 1,
                StyleRegistry.textFieldStyle);

        journeyDateField.setDate(new Date());

        Form2 dateRow = new Form2(false, StyleRegistry.spacedFilterScreenContainerStyle);
        dateRow.append(journeyDateLabel);
        dateRow.append(journeyDateField);
        dateRow.append(stationSelectItem);

        // Rows are appended in display order. Mode 1 shows only the train number row, the Station
        // From row and its hint. Modes 2 and 3 also get the date, Station To and class rows, and
        // only mode 2 gets the quota row.
        if (MainMenu.searchMode != 1) {
            append(dateRow);
        }

        Form2 fromRow = new Form2(false, StyleRegistry.spacedFilterScreenContainerStyle);
        fromRow.append(fromLabel);
        fromRow.append(fromStationField);
        fromRow.append(fromStationButton);
        append(fromRow);

        Form2 fromHintRow = new Form2(false,
                StyleRegistry.twoColumnStyle);

        fromHintRow.setLabel("");
        fromHintRow.append(fromStdHint);
        append(fromHintRow);

        Form2 toRow = new Form2(false, StyleRegistry.spacedFilterScreenContainerStyle);
        toRow.append(toLabel);
        toRow.append(toStationField);
        toRow.append(toStationButton);

        if (MainMenu.searchMode != 1) {
            append(toRow);
        }

        Form2 toHintRow = new Form2(false,
                StyleRegistry.twoColumnStyle);

        toHintRow.setLabel("");
        toHintRow.append(toStdHint);

        if (MainMenu.searchMode != 1) {
            append(toHintRow);
        }

        Form2 classRow = new Form2(false, StyleRegistry.spacedFilterScreenContainerStyle);
        classRow.append(classLabel);
        classRow.append(classChoice);

        if (MainMenu.searchMode != 1) {
            append(classRow);
        }

        Form2 quotaRow = new Form2(false, StyleRegistry.spacedFilterScreenContainerStyle);
        quotaRow.append(quotaLabel);
        quotaRow.append(quotaChoice);

        if (MainMenu.searchMode == 2) {
            append(quotaRow);
        }

        try {
            submitItem = new ImageItem2("", null, 0, "",
                    StyleRegistry.getStatusButtonStyle);

        } catch (Exception e) {
        }

        // The submit button carries selectCommand. It is not one of the items onCommand checks
        // first, so pressing it reaches the validation and sending branch.
        submitItem.setDefaultCommand(selectCommand);
        submitItem.setItemCommandListener(this);
        ScreenHelper.setFlag(submitItem, true);

        append(submitItem);
        append(premiumNote);
        // Puts focus on the train number field, the first field that onCommand validates.
        ScreenHelper.setCurrent(this, trainNumberField);
    }

    /**
     * Sorts commands by source screen. Commands from the result list or the date picker are
     * handled first and return early. Any other command is a form command.
     */
    public void commandAction(MenuCommand command, Displayable screen) {

        Object dateStr = null;
        System.out.println("in Train ACCO command action");

        // This early return also keeps the type 2 secondaryBackCommand out of the Services branch
        // below.
        if (screen == searchList || screen == datePickerForm) {
            if (command == Commands.defaultCommand) {
                try {
                    // The row index comes from searchList even when the command came from the date
                    // picker. An index outside the lists throws, the catch prints it, and the form
                    // is still shown again.
                    int index = searchList.getSelectedIndex();

                    // With searchMode 1 the row fills Station From, with 2 it fills Station To,
                    // and with 0 it fills the train number. A leading "0" is added to the station
                    // code, so a stored code 11 shows as "011".
                    if (searchMode == 1) {
                        selectedFromName = fromStationNames.get(index).toString();
                        selectedFromCode = fromStationCodes.get(index).toString();
                        fromStationField.setText("0" + selectedFromCode);
                        fromStdHint.setText("(" + fromStationNames.get(index).toString() + ")");
                    } else if (searchMode == 2) {
                        selectedToName = toStationNames.get(index).toString();
                        selectedToCode = toStationCodes.get(index).toString();
                        toStationField.setText("0" + selectedToCode);
                        toStdHint.setText("(" + toStationNames.get(index).toString() + ")");
                    } else if (searchMode == 0) {
                        selectedTrainName = trainNames.get(index).toString();
                        selectedTrainTime = trainTimes.get(index).toString();
                        // Copies the entry stored in trainTimes, which searchTrains fills from
                        // MainMenu.trainNumbers, into the train number field.
                        trainNumberField.setText(selectedTrainTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                display.setCurrent((Displayable) self);
            } else if (command == secondaryBackCommand) {
                display.setCurrent((Displayable) self);
            }
            return;
        }

        if (command == submitCommand) {
        } else if (command == callCommand) {
            app.promptVoiceCall(this);
        } else if (command == helpCommand) {
            new HelpScreen(display, this);
        } else if (command == aboutCommand) {
            app.showAbout();
        } else if ((command == backCommand) |
                (command.getCommandType() == 2)) {

            // Reached for backCommand and for any other type 2 command from the form. It shows the
            // search screen and pushes a "Services" titled form onto it.
            MainMenu state = app.getSearchScreen(display);
            display.setCurrent(state);

            ScreenHelper.pushScreen(state,
                    app.createTitledForm("Services", state));
        } else if (command == exitCommand) {
            // Exit only opens a confirmation dialog here. It passes exitCommand and this instance
            // to the dialog. onCommand is where exitCommand ends the midlet.
            ConfirmDialog al = new ConfirmDialog(display, "Do you want to exit?",
                    this, exitCommand, null);

            display.setCurrent((Displayable) al);
        }
    }

    /**
     * Sends one text message to 139 and returns true on success. It runs on the thread started by
     * onCommand, and that caller ignores the result.
     */
    public boolean sendSms(String message) {
        MessageConnection connection = null;

        try {
            connection = (MessageConnection) Connector.open(
                    "sms://" + "139");

            TextMessage message2 =
                    (TextMessage) connection.newMessage(
                    MessageConnection.TEXT_MESSAGE);

            message2.setPayloadText(message);
            connection.send(message2);

            // The success dialog is built after send returns, so it never appears for a message
            // that threw during send.
            new ConfirmDialog(display,
                    "Message sent successfully\nInformation " +
                    "will be sent to you via SMS.", this, submitCommand, null);

            connection.close();
            return true;
        } catch (Exception e) {
            // A SecurityException is matched by the start of its toString text. In that case the
            // form comes back with no dialog. Any other failure shows the retry dialog.
            if (e.toString().startsWith("java.lang" +
                    ".SecurityException:")) {
                display.setCurrent((Displayable) self);
            } else {
                new ConfirmDialog(display,
                        "SMS Sending Failed.\nPlease Retry.", this,
                        submitCommand, null);
            }

            // Closes the connection on the failure path. A failing close shows the retry dialog
            // again, but only when the first error was not a SecurityException.
            try {
                if (connection != null) connection.close();
                
            } catch (Exception f) {
                if (!e.toString().startsWith("java.lang" +
                        ".SecurityException:")) {
                    new ConfirmDialog(display,
                            "SMS Sending Failed.\nPlease Retry.", this, submitCommand, null);
                }
            }
        }
        return false;
    }

    /**
     * Handles item changes. For a choice item it limits bookmarks, and for the station fields it
     * resets the hint rows.
     */
    public void onPrepare(Component item) {
        if (item instanceof ChoiceItem) {
            ChoiceItem choice = (ChoiceItem) item;
            HandlerList bookmarks = app.loadBookmarks();

            // The single & evaluates both sides. Selecting element 0 while more than 50 bookmarks
            // exist shows an alert and clears that selection, so with 51 stored the option cannot
            // stay selected.
            if (choice.isSelected(0) & (bookmarks.size() > 50)) {
                app.getAlertHelper().
                        showMessage("Please delete an entry from Bookmark to save further",
                        "Alert", this, null);
                
                choice.setSelected(0, false);
            }
        } else if (item instanceof PnrTextField) {
                PnrTextField textField = (PnrTextField) item;
            
                // Editing a station field replaces the station name shown after a pick with the
                // generic "(Station Name)" label. The train number field needs no change.
                if (textField == trainNumberField) {
                } else if (textField == fromStationField) {
                    fromStdHint.setText("(Station Name)");
                } else if (textField == toStationField) {
                    toStdHint.setText("(Station Name)");
                }
        }
    }

    /**
     * Routes item commands. Lookups and the date picker are matched by item or by
     * stationSelectCommand before selectCommand is checked, so the station buttons open a lookup
     * instead of submitting.
     */
    public void onCommand(MenuCommand command, Component item) {
        String selectedTrainDate = null;
        System.out.println("In item command listen");
        if ((command == stationSelectCommand) ||
                (item == pendingItem) ||
                (item == fromStationButton) || (item == toStationButton)) {
            try {
                // The progress screen stays current until a search method shows searchList or
                // openDatePicker shows the calendar.
                ProgressScreen progress = new ProgressScreen(display);
                progress.setMessage("Fetching Records...");
                display.setCurrent(progress);
                // Sets the shared default code before any lookup starts.
                AppContext.defaultCode = "A";

                // The nested negated tests pick exactly one path. The train number field or
                // pendingItem opens the train search. The Station From field or button opens the
                // from search, and the Station To field or button opens the to search. The
                // calendar item opens the date picker.
                if (!((item == trainNumberField) || (item == pendingItem))) {
                    if (!((item == fromStationField) || (item == fromStationButton))) {
                        if (!((item == toStationField) || (item == toStationButton))) {
                            if (item == stationSelectItem) {
                                openDatePicker();
                            }
                        } else {
                            try {
                                // Sets mode 2 both here and in EnquiryScreen before the thread
                                // starts. commandAction reads this value when a row is picked.
                                searchMode = EnquiryScreen.searchMode = 2;
                                new Thread(new Runnable() { public void run() { try { searchToStations("Stations", "StationCode", "A"); } catch (Exception e) {} } }).start();
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // Mode 1 makes commandAction fill Station From from fromStationNames and
                        // fromStationCodes.
                        searchMode = EnquiryScreen.searchMode = 1;
                        try {
                            new Thread(new Runnable() { public void run() { try { searchFromStations("Stations", "StationCode", "A"); } catch (Exception e) {} } }).start();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // Mode 0 makes commandAction copy the chosen entry into the train number
                    // field.
                    searchMode = 0;
                    try {
                        new Thread(new Runnable() { public void run() { try { searchTrains("TrainName", "TrainNumber", "A"); } catch (Exception e) {} } }).start();
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (command == selectCommand) {
            int pageSize = 1;
            int retries = 0;
            int offset = 0;
            int total = 0;

            try {
                // Every field is trimmed before it is checked, so text made only of spaces counts
                // as empty.
                String trainNo = trainNumberField.getText().trim();
                String dateText = journeyDateField.getText().trim();
                String fromCode = fromStationField.getText().trim();
                String toCode = toStationField.getText().trim();

                ChoiceElement classElement =
                        classChoice.getChoice(classChoice.getSelectedIndex());

                String classCode = app.toClassCode(classElement.getCode());

                ChoiceElement quotaElement =
                        quotaChoice.getChoice(quotaChoice.getSelectedIndex());

                String quotaCode = app.toQuotaCode(quotaElement.getCode());
                boolean dateValid = true;

                // The field's date is read and checked against today only when it is set and the
                // picker has not been opened since the last submit. Otherwise the stored
                // journeyDate is kept, and dateValid stays true.
                if (!dateInvalidated & (journeyDateField.getDate() != null)) {
                    journeyDate = journeyDateField.getDate();
                    dateValid = app.isNotPast(journeyDate);
                }

                // The 90-day check runs in every mode. In mode 1 the date row is hidden, so the
                // field keeps the constructor's date of today.
                boolean dateInRange = app.isWithinNinetyDays(journeyDate);
                dateInvalidated = false;
                // The form is shown again before validation, so each alert below opens over it and
                // names the field to focus.
                display.setCurrent((Displayable) self);

                // The checks run in a fixed order, and only the first failure is reported. A train
                // number needs at least 2 characters, so "1" fails here.
                if ((trainNo == null) || trainNo.equals("") |
                        (trainNo.length() < 2)) {
                    app.getAlertHelper().
                            showMessage("Please enter valid train number",
                            "Alert", this, trainNumberField);
                } else if (!app.isAlphanumeric(trainNo)) {
                    app.getAlertHelper().showMessage(
                            "Invalid character in Train Number Field",
                            "Alert", this, trainNumberField);
                } else if ((dateText == null) ||
                        (MainMenu.searchMode != 1) &
                        dateText.equals("")) {
                    // Reached when dateText is null, or when it is empty and MainMenu.searchMode
                    // is not 1. The & binds tighter than ||, so an empty date is accepted in mode
                    // 1.
                    app.getAlertHelper().showMessage(
                            "Please enter the date.", "Alert", this,
                            journeyDateField);
                } else if (!dateValid) {
                    app.getAlertHelper().showMessage(
                            "Please enter valid date.", "Alert", this,
                            journeyDateField);
                } else if (!dateInRange) {
                    app.getAlertHelper().showMessage(
                            "Please choose a date within 90 days from" +
                            " today onwards.", "Alert", this,
                            journeyDateField);
                } else if ((fromCode == null) || fromCode.equals("") |
                        (fromCode.length() < 2)) {
                    // Station From needs at least 2 characters, all of them digits. For example,
                    // "11" passes and "1a" fails at isNumeric.
                    app.getAlertHelper().showMessage(
                            "Please enter valid STD code of Station From.",
                            "Alert", this, fromStationField);
                } else if (!isNumeric(fromCode.toCharArray())) {
                    app.getAlertHelper().showMessage(
                            "Please enter valid STD code of Station From.",
                            "Alert", this, fromStationField);
                } else if ((MainMenu.searchMode != 1) &&
                        ((toCode == null) || toCode.equals("") |
                        (toCode.length() < 2))) {
                    // The Station To checks apply only outside mode 1, where the Station To row is
                    // not on the form.
                    app.getAlertHelper().showMessage(
                            "Please enter valid STD code of Station To.",
                            "Alert", this, toStationField);
                } else if ((MainMenu.searchMode != 1) &&
                        !isNumeric(toCode.toCharArray())) {
                    app.getAlertHelper().showMessage(
                            "Please enter valid STD code of Station To.",
                            "Alert", this, toStationField);
                } else if ((MainMenu.searchMode != 1) &&
                        fromCode.equals(toCode)) {
                    // The comparison uses the raw text, before any "0" is added. So "11" and "011"
                    // count as different stations.
                    app.getAlertHelper().showMessage(
                            "Please enter different source and " +
                            "destination stations.", "Alert", this, toStationField);
                } else {
                    // Codes get a leading zero if they lack one, so "11" becomes "011". In mode 1
                    // an empty Station To becomes "0", but it is not used.
                    if (!fromCode.startsWith("0")) {
                        fromCode = "0" + fromCode;
                    }

                    if (!toCode.startsWith("0")) {
                        toCode = "0" + toCode;
                    }

                    // The journey date is formatted only for modes 2 and 3. Mode 1's message has
                    // no date.
                    if (MainMenu.searchMode != 1) {
                        selectedTrainDate = app.formatDdMmYy(journeyDate);
                    }

                    // The message text depends on the mode. Mode 1 gives "ADM <train> <from>", for
                    // example "ADM 12345 011". Mode 2 adds the date, the Station To code, the
                    // class code and the quota code after the keyword TRAINM. Mode 3 uses FAREM
                    // and leaves out the quota.
                    if (MainMenu.searchMode == 1) {
                        lastSmsText = "ADM " + trainNo + " " + fromCode;
                    } else if (MainMenu.searchMode == 2) {
                        lastSmsText = "TRAINM " + trainNo + " " +
                                selectedTrainDate + " " + fromCode + " " +
                                toCode + " " + classCode + " " + quotaCode;
                    } else if (MainMenu.searchMode == 3) {
                        lastSmsText = "FAREM " + trainNo + " " +
                                selectedTrainDate + " " + fromCode + " " +
                                toCode + " " + classCode;
                    }

                    // A final copy lets the anonymous Runnable read the text.
                    final String smsText = lastSmsText;
                    ProgressScreen progress = new ProgressScreen(display);
                    progress.setMessage("Sending SMS...");

                    Thread thread = new Thread(new Runnable() { public void run() { sendSms(smsText); } });

                    // The progress screen is shown before the thread starts. The dialogs from
                    // sendSms then take its place.
                    display.setCurrent(progress);

                    try {
                        thread.start();
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        } else if (command == exitCommand) {
            // Ends the midlet at once when exitCommand reaches this listener.
            midlet.notifyDestroyed();
        }
    }

    /**
     * Replaces searchList with a new train result list, clears and refills trainNames and
     * trainTimes, and then shows the list. The three parameters are handed to loadTrains as given.
     */
    public void searchTrains(String fromCode, String toCode, String date) {
        searchList = new Commands(null, 3, StyleRegistry.filterStyle);

        searchList.setCommandListener(this);
        searchList.addCommand(secondaryBackCommand);
        searchList.setTitle("Train Search");

        // New vectors are set before loadTrains runs. The loop reads them after it returns,
        // indexing trainNumbers with the same i as trainNames, so both must be the same length.
        MainMenu.trainNames = new Vector();
        MainMenu.trainNumbers = new Vector();

        new StationSearchClient(midlet).loadTrains(fromCode, toCode, null, date);

        int size = MainMenu.trainNames.size();
        trainNames.clear();
        trainTimes.clear();

        for (int i = 0; i < size; i++) {
            String trainName = stripUnsafeChars(MainMenu.trainNames.elementAt(i).
                    toString().toCharArray()).trim();

            String trainTime = stripUnsafeChars(MainMenu.trainNumbers.elementAt(i).
                    toString().toCharArray()).trim();

            // Appending to the lists and to searchList in the same order keeps row i matched to
            // entry i for commandAction.
            trainNames.add(trainName.toString());
            trainTimes.add(trainTime.toString());

            // The "Sorry, No data is available" row is shown without the number suffix. Its text
            // has only letters, spaces and a comma, so stripUnsafeChars leaves it unchanged and
            // the comparison can match.
            if (trainName.equals("Sorry, No data is available")) {
                searchList.append(trainName, (Image) null);
            } else {
                searchList.append(trainName + " - " + trainTime, (Image) null);
            }
        }

        // Showing the list here replaces the progress screen set by onCommand.
        display.setCurrent((Displayable) searchList);
    }

    public void searchFromStations(String fromNo, String toNo,
            String searchType) {

        try {
            searchList = new Commands(null, 3, StyleRegistry.filterStyle);

            searchList.addCommand(secondaryBackCommand);
            searchList.setCommandListener(this);

            searchList.setTitle("Station Search");

            // Codes are read from MainMenu.history and names from MainMenu.cachedEntries, index by
            // index. Both get new vectors before loadStations runs with searchType.
            MainMenu.history = new Vector();
            MainMenu.cachedEntries = new Vector();

            new StationSearchClient(midlet).loadStations(searchType);

            int size = MainMenu.cachedEntries.size();

            fromStationNames.clear();
            fromStationCodes.clear();
            System.out.println(" .....  displayedStationFromNumberVec.clear() called ");

            for (int i = 0; i < size; i++) {
                String stationName =
                        stripUnsafeChars(MainMenu.cachedEntries.
                        elementAt(i).toString().toCharArray()).trim();

                String stationCode =
                        stripUnsafeChars(MainMenu.history.
                        elementAt(i).toString().toCharArray()).trim();

                fromStationNames.add(stationName.toString());
                // Codes are stored without a leading zero. commandAction adds the "0" when it
                // copies a code into Station From.
                fromStationCodes.add(stationCode);

                if (stationName.equals("Sorry, No data is available")) {
                    searchList.append(stationName, (Image) null);
                } else {
                    searchList.append(stationName + " - " + stationCode, (Image) null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shown even if filling the list threw, so the screen may list only the rows added before
        // the error.
        display.setCurrent((Displayable) searchList);
    }

    /**
     * Mirrors searchFromStations for Station To. It fills toStationNames and toStationCodes and
     * reads names from MainMenu.retryQueue and codes from MainMenu.bookmarks.
     */
    public void searchToStations(String fromNo, String toNo,
            String searchType) {

        try {
            searchList = new Commands(null, 3, StyleRegistry.filterStyle);

            searchList.addCommand(secondaryBackCommand);
            searchList.setCommandListener(this);

            searchList.setTitle("Station Search");

            MainMenu.retryQueue = new Vector();
            MainMenu.bookmarks = new Vector();

            new StationSearchClient(midlet).loadStations(searchType);

            // The row count comes from the names vector. The codes vector is indexed up to the
            // same count.
            int size = MainMenu.retryQueue.size();

            toStationNames.clear();
            toStationCodes.clear();

            for (int i = 0; i < size; i++) {
                String stationName =
                        stripUnsafeChars(MainMenu.retryQueue.
                        elementAt(i).toString().toCharArray()).trim();

                String stationCode =
                        stripUnsafeChars(MainMenu.bookmarks.
                        elementAt(i).toString().toCharArray()).trim();

                toStationNames.add(stationName.toString());
                toStationCodes.add(stationCode);

                if (stationName.equals("Sorry, No data is available")) {
                    searchList.append(stationName, (Image) null);
                } else {
                    searchList.append(stationName + " - " + stationCode, (Image) null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        display.setCurrent((Displayable) searchList);
    }

    /**
     * Keeps only ASCII letters, digits, '.', ' ' and ','. For example, "Delhi-Jn (NDLS)" becomes
     * "DelhiJn NDLS", and an empty array gives "".
     */
    public static String stripUnsafeChars(char[] buf) {
        String tempString = "";

        for (int i = 0; i < buf.length; i++) {
            if ((buf[i] >= 'a') && (buf[i] <= 'z') ||
                    (buf[i] >= 'A') && (buf[i] <= 'Z') ||
                    (buf[i] >= '0') && (buf[i] <= '9') || (buf[i] == '.') ||
                    (buf[i] == ' ') || (buf[i] == ',')) {
                tempString += buf[i];
            }
        }

        return tempString;
    }

    /**
     * Returns true only for a non-empty array made entirely of digits. An empty array returns
     * false because status starts false. "011" gives true, and "01a" stops at 'a' and gives false.
     */
    public boolean isNumeric(char[] stBuf) {
        int i = 0;
        boolean status = false;

        while (i < stBuf.length) {
            if ((stBuf[i] >= '0') && (stBuf[i] <= '9')) {
                status = true;
            } else {
                status = false;
                break;
            }

            i++;
        }

        return status;
    }

    /**
     * Shows a calendar screen. Its Back command and commands come to commandAction, which returns
     * to this form.
     */
    public void openDatePicker() {
        // Set first, so the next submit uses the stored journeyDate and does not read the date
        // field.
        dateInvalidated = true;
        datePickerForm = new BaseScreen2("");
        datePickerForm.addItem(helpItem);

        CalendarView dp = new CalendarView();
        datePickerForm.append(dp);
        datePickerForm.addCommand(secondaryBackCommand);
        // The calendar gets selectCommand as its select command.
        dp.setSelectCommand(selectCommand);
        app.setCurrentScreen(this);

        // With this form as listener and datePickerForm set as the current screen, the first
        // branch of commandAction handles its commands.
        datePickerForm.setCommandListener(this);
        display.setCurrent(datePickerForm);
    }

    /**
     * Key code 10 is filtered before super is called, so the base screen never receives it. Every
     * other key is passed on unchanged.
     */
    public void keyPressed(int keyCode) {

          // key code 10 is ignored on this screen
          if(keyCode!=10)
          {
          super.keyPressed(keyCode);
          }
          
    }
}
