package unnamed;

import java.util.Date;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import spice.digital.in.GoRail;

/**
 * Form for three SMS enquiries, chosen by AppState2.enquiryType: 1 is arrival/departure, 2 is seat
 * availability and 3 is fare. The type decides which rows are appended, which submit label is used
 * and which SMS keyword is sent. For any other value submitCommand stays null.
 */
public class TrainEnquiryScreen extends Form implements CommandHandler, ItemCommandListener, ItemStateListener {

    DisplayCanvas display;
       
    Command2 selectCommand;
    Command2 stationSelectCommand;
    Command2 fareSelectCommand;
    Command2 submitCommand;
    Command2 callCommand;
    Command2 helpCommand;
    Command2 aboutCommand;
    Command2 backCommand;
    Command2 exitCommand;
    Command2 secondaryBackCommand;

    AppContext app;
    GoRail midlet;

    TextField trainNumberField;
    TextField fromStationField;
    TextField toStationField;

    ChoiceGroup classChoice;
    ChoiceGroup quotaChoice;

    DateField journeyDateField;

    ButtonItem pendingItem;
    ButtonItem stationSelectItem;
    ButtonItem fromStationButton;
    ButtonItem toStationButton;
    ButtonItem helpItem;

    String statusText = "";
    String draftText = "";
    String lastSmsText;

    TrainEnquiryScreen self;
    Date journeyDate = new Date();

    /**
     * Static, so every instance shares the search mode, the result list and the parallel
     * Histories. handleScreenCommand reads whichever Histories searchMode names, so searchMode
     * must be set before a search list is built.
     */
    static int searchMode;
    static SearchResultList searchList;

    ButtonItem submitItem = null;
    /**
     * Each pair (trainNames/trainTimes, fromStationNames/fromStationCodes,
     * toStationNames/toStationCodes) is filled in the same loop as the rows of searchList. A list
     * index therefore points at the same entry in both Histories and in the list.
     */
    static History trainNames = new History();
    static History trainTimes = new History();
    static History fromStationNames = new History();
    static History toStationNames = new History();
    static History fromStationCodes = new History();
    static History toStationCodes = new History();

    static String selectedTrainTime;
    static String selectedTrainName;
    static String selectedFromCode;
    static String selectedFromName;
    static String selectedToCode;
    static String selectedToName;

    LabelItem toStdHint;
    LabelItem fromStdHint;

    boolean searchPending = false;
    boolean smsSent = false;
    boolean submitPending = false;
    boolean dateInvalidated = false;

    Form datePickerForm;

    int pageIndex = 1;
    static int lastSearchIndex = -1;
    static int lastSelectedIndex = -1;

    public TrainEnquiryScreen(DisplayCanvas display) {
        super("", AppState.FORM_STYLE);
        this.display = display;
        app = AppContext.getInstance();
        midlet = app.getMidlet();
        self = this;

         // Type 1 asks only for a train number and a From station. The date, To, class and quota
         // rows below are appended only for the other types.
         if (AppState2.enquiryType == 1) {
            ChoiceList menu =
                    app.createChoiceList("Train Enquiry", this);

            submitCommand = new Command2("Get Details", 8, 2);

            FormUtil.attachMenu(this, menu);

            append(new LabelItem("",
                    "* Train Arrival / Departure enquiry.",
                    AppState.LABEL_STYLE));

        } else if (AppState2.enquiryType == 2) {
            ChoiceList menu =
                    app.createChoiceList("Seat Availability", this);

            submitCommand = new Command2("Get Status", 8, 2);

            FormUtil.attachMenu(this, menu);

            append(new LabelItem("",
                    "* Seat availability enquiry.",
                    AppState.LABEL_STYLE));

        } else if (AppState2.enquiryType == 3) {
            FormUtil.addHeader(this, "Train Fare", AppState.HEADER_STYLE);

            submitCommand = new Command2("Get Fare", 8, 2);

            append(new LabelItem("",
                    "* Journey fare enquiry.",
                    AppState.LABEL_STYLE));
        }

        callCommand = new Command2("Call 139", 8, 6);
        helpCommand = new Command2("Help", 8, 7);
        aboutCommand = new Command2("About", 8, 8);
        // Both Back commands have type 2. handleScreenCommand routes every type 2 command into its
        // Back branch.
        backCommand = new Command2("Back", 2, 13);
        exitCommand = new Command2("Exit", 8, 12);
        selectCommand = new Command2("Select", 8, 1);
        stationSelectCommand = new Command2("Select", 8, 1);
        fareSelectCommand = new Command2("Select", 8, 1);
        secondaryBackCommand = new Command2("Back", 2, 12);

        addCommand(backCommand);
        setCommandHandler(this);

        ButtonItem selectItem = null;

        try {
            selectItem = new ButtonItem("", null, 0, "",
                    AppState.BUTTON_STYLE);
        } catch (Exception e) {
        }

        selectItem.setDefaultCommand(selectCommand);
        selectItem.addCommand(exitCommand);
        selectItem.setItemCommandListener(this);

        LabelItem premiumNote = new LabelItem("",
                "* Premium SMS charges apply.", AppState.LABEL_STYLE);

        LabelItem trainNoLabel = new LabelItem("", "Train No.",
                AppState.FIELD_LABEL_STYLE);

        LabelItem journeyDateLabel = new LabelItem("",
                "Journey Date", AppState.FIELD_LABEL_STYLE);

        LabelItem fromLabel = new LabelItem("", "Station Fr.",
                AppState.FIELD_LABEL_STYLE);

        LabelItem toLabel = new LabelItem("", "Station To",
                AppState.FIELD_LABEL_STYLE);

        LabelItem classLabel = new LabelItem("", "Class",
                AppState.FIELD_LABEL_STYLE);

        LabelItem quotaLabel = new LabelItem("", "Quota",
                AppState.FIELD_LABEL_STYLE);

        toStdHint = new LabelItem("", "(Station STD Code)",
                AppState.HINT_STYLE);

        fromStdHint = new LabelItem("", "(Station STD Code)",
                AppState.HINT_STYLE);

        trainNumberField = new TextField("", "", 6, 0);
        fromStationField = new TextField("", "", 5, 2);
        toStationField = new TextField("", "", 5, 2);

        FormUtil.setItemLabel(trainNumberField, "");
        FormUtil.setItemLabel(fromStationField, "");
        FormUtil.setItemLabel(toStationField, "");

        trainNumberField.setItemStateListener(this);
        fromStationField.setItemStateListener(this);
        toStationField.setItemStateListener(this);
        trainNumberField.setEditable(true);
        fromStationField.setEditable(true);
        toStationField.setEditable(true);

        ChoiceElement[] quotaElements = new ChoiceElement[6];
        quotaElements[0] = new ChoiceElement("General", null,
                4, AppState.ELEMENT_STYLE);

        quotaElements[1] = new ChoiceElement("Ladies", null,
                4, AppState.ELEMENT_STYLE);

        quotaElements[2] = new ChoiceElement("Lower Berth", null,
                4, AppState.ELEMENT_STYLE);

        quotaElements[3] = new ChoiceElement("Defence", null,
                4, AppState.ELEMENT_STYLE);

        quotaElements[4] = new ChoiceElement("Foreign Tourist", null,
                4, AppState.ELEMENT_STYLE);

        quotaElements[5] = new ChoiceElement("Tatkal", null,
                4, AppState.ELEMENT_STYLE);

        ChoiceElement[] classElements = new ChoiceElement[7];
        classElements[0] = new ChoiceElement("AC- 2 Tier", null,
                4, AppState.ELEMENT_STYLE);

        classElements[1] = new ChoiceElement("AC- 3 Tier", null,
                4, AppState.ELEMENT_STYLE);

        classElements[2] = new ChoiceElement("First Class(AC)", null,
                4, AppState.ELEMENT_STYLE);

        classElements[3] = new ChoiceElement("AC Chair Car", null,
                4, AppState.ELEMENT_STYLE);

        classElements[4] = new ChoiceElement("First Class", null,
                4, AppState.ELEMENT_STYLE);

        classElements[5] = new ChoiceElement("Sleeper Class", null,
                4, AppState.ELEMENT_STYLE);

        classElements[6] = new ChoiceElement("Second Sitting", null,
                4, AppState.ELEMENT_STYLE);

        try {
            stationSelectItem = new ButtonItem("", null, 0, "",
                    AppState.STATION_ITEM_STYLE);

            stationSelectItem.setDefaultCommand(stationSelectCommand);
            stationSelectItem.setItemCommandListener(this);
            FormUtil.setItemVisible(stationSelectItem, true);

            fromStationButton = new ButtonItem("", null, 0, "",
                    AppState.STATION_BUTTON_STYLE);

            fromStationButton.setDefaultCommand(selectCommand);
            fromStationButton.setItemCommandListener(this);
            FormUtil.setItemVisible(stationSelectItem, true);

            toStationButton = new ButtonItem("", null, 0, "",
                    AppState.STATION_BUTTON_STYLE);

            toStationButton.setDefaultCommand(selectCommand);
            toStationButton.setItemCommandListener(this);
            FormUtil.setItemVisible(stationSelectItem, true);
        } catch (Exception e) {
        }

        classChoice = new ChoiceGroup("", 4,
                classElements, AppState.CHOICE_GROUP_STYLE);

        quotaChoice = new ChoiceGroup("", 4,
                quotaElements, AppState.CHOICE_GROUP_STYLE);

        classChoice.setVisibleRows(2);

        ChoiceList choiceList1 = new ChoiceList(false,
                AppState.CHOICE_LIST_STYLE);

        choiceList1.append(trainNoLabel);
        choiceList1.append(trainNumberField);
        append(choiceList1);

        journeyDateField = new DateField("", 1,
                AppState.DATE_STYLE);

        journeyDateField.setDate(new Date());

        ChoiceList dateRow = new ChoiceList(false, AppState.ROW_STYLE);
        dateRow.append(journeyDateLabel);
        dateRow.append(journeyDateField);
        dateRow.append(stationSelectItem);

        // The date row also holds stationSelectItem, which opens the date picker, so type 1 has no
        // date picker either.
        if (AppState2.enquiryType != 1) {
            append(dateRow);
        }

        ChoiceList fromRow = new ChoiceList(false, AppState.ROW_STYLE);
        fromRow.append(fromLabel);
        fromRow.append(fromStationField);
        fromRow.append(fromStationButton);
        append(fromRow);

        ChoiceList fromHintRow = new ChoiceList(false,
                AppState.FOOTER_STYLE);

        fromHintRow.setLabel("");
        fromHintRow.append(fromStdHint);
        append(fromHintRow);

        ChoiceList toRow = new ChoiceList(false, AppState.ROW_STYLE);
        toRow.append(toLabel);
        toRow.append(toStationField);
        toRow.append(toStationButton);

        if (AppState2.enquiryType != 1) {
            append(toRow);
        }

        ChoiceList toHintRow = new ChoiceList(false,
                AppState.FOOTER_STYLE);

        toHintRow.setLabel("");
        toHintRow.append(toStdHint);

        if (AppState2.enquiryType != 1) {
            append(toHintRow);
        }

        ChoiceList classRow = new ChoiceList(false, AppState.ROW_STYLE);
        classRow.append(classLabel);
        classRow.append(classChoice);

        if (AppState2.enquiryType != 1) {
            append(classRow);
        }

        ChoiceList quotaRow = new ChoiceList(false, AppState.ROW_STYLE);
        quotaRow.append(quotaLabel);
        quotaRow.append(quotaChoice);

        // Quota is sent only in the seat-availability SMS, so only type 2 shows it.
        if (AppState2.enquiryType == 2) {
            append(quotaRow);
        }

        try {
            submitItem = new ButtonItem("", null, 0, "",
                    AppState.SUBMIT_STYLE);

        } catch (Exception e) {
        }

        // The submit button shares selectCommand with the From/To buttons. handleItemCommand tells
        // them apart by item.
        submitItem.setDefaultCommand(selectCommand);
        submitItem.setItemCommandListener(this);
        FormUtil.setItemVisible(submitItem, true);

        append(submitItem);
        append(premiumNote);
        FormUtil.addFormItem(this, trainNumberField);
    }

    public void handleScreenCommand(Command2 command, Screen screen) {

        Object dateStr = null;
        System.out.println("in Train ACCO command action");

        // A selection from the result list is copied back into the form according to searchMode: 1
        // fills From, 2 fills To, 0 fills the train number. The index is read from the pair of
        // Histories filled with that list.
        if (screen == searchList) {
            if (command == CommandConstants.OK) {
                try {
                    int index = searchList.getSelectedIndex();

                    if (searchMode == 1) {
                        selectedFromName = fromStationNames.get(index).toString();
                        selectedFromCode = fromStationCodes.get(index).toString();
                        // Station codes are shown with a leading zero, e.g. code 22 becomes "022".
                        // Submit adds the zero only when it is missing, so it is not doubled.
                        fromStationField.setString("0" + selectedFromCode);
                        fromStdHint.setLabel("(" + fromStationNames.get(index).toString() + ")");
                    } else if (searchMode == 2) {
                        selectedToName = toStationNames.get(index).toString();
                        selectedToCode = toStationCodes.get(index).toString();
                        toStationField.setString("0" + selectedToCode);
                        toStdHint.setLabel("(" + toStationNames.get(index).toString() + ")");
                    } else if (searchMode == 0) {
                        selectedTrainName = trainNames.get(index).toString();
                        selectedTrainTime = trainTimes.get(index).toString();
                        trainNumberField.setString(selectedTrainTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                display.setCurrent((Screen) self);
            } else if (command == secondaryBackCommand) {
                display.setCurrent((Screen) self);
            }
        }

        if (command == submitCommand) {
        } else if (command == callCommand) {
            app.makeCall(this);
        } else if (command == helpCommand) {
            new HelpScreen(display, this);
        } else if (command == aboutCommand) {
            app.showAbout();
        } else if ((command == backCommand) |
                (command.getCommandType() == 2)) {

            AppState2 state = app.createState(display);
            display.setCurrent(state);

            FormUtil.attachMenu(state,
                    app.createChoiceList("Services", state));
        } else if (command == exitCommand) {
            AlertDialog al = new AlertDialog(display, "Do you want to exit?",
                    this, exitCommand, null);

            display.setCurrent((Screen) al);
        }
    }

    /**
     * Sends the text to short code 139 and returns true only if send() returned. The dialogs carry
     * submitCommand, which handleScreenCommand treats as a no-op.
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

            new AlertDialog(display,
                    "Message sent successfully\nInformation " +
                    "will be sent to you via SMS.", this, submitCommand, null);

            connection.close();
            return true;
        } catch (Exception e) {
            // A SecurityException, matched by its toString prefix, returns straight to the form
            // with no alert. Every other failure shows the retry alert.
            if (e.toString().startsWith("java.lang" +
                    ".SecurityException:")) {
                display.setCurrent((Screen) self);
            } else {
                new AlertDialog(display,
                        "SMS Sending Failed.\nPlease Retry.", this,
                        submitCommand, null);
            }

            try {
                connection.close();
                
            } catch (Exception f) {
                if (!e.toString().startsWith("java.lang" +
                        ".SecurityException:")) {
                    new AlertDialog(display,
                            "SMS Sending Failed.\nPlease Retry.", this, submitCommand, null);
                }
            }
        }
        return false;
    }

    /**
     * Selecting element 0 of any ChoiceGroup on this form is undone while the bookmarks hold more
     * than 50 entries. With exactly 50 it is still allowed.
     */
    public void onItemChanged(Item item) {
        if (item instanceof ChoiceGroup) {
            ChoiceGroup choice = (ChoiceGroup) item;
            History bookmarks = app.getBookmarks();

            if (choice.isSelected(0) & (bookmarks.size() > 50)) {
                app.getAlertHandler().
                        showAlert("Please delete an entry from Bookmark to save further",
                        "Alert", this, null);
                
                choice.setSelected(0, false);
            }
        } else if (item instanceof TextField) {
                TextField textField = (TextField) item;
            
                if (textField == trainNumberField) {
                } else if (textField == fromStationField) {
                    fromStdHint.setLabel("(Station Name)");
                } else if (textField == toStationField) {
                    toStdHint.setLabel("(Station Name)");
                }
        }
    }

    public void handleItemCommand(Command2 command, Item item) {
        String selectedTrainDate = null;
        System.out.println("In item command listen");
        // This branch must come before the selectCommand branch. The From/To buttons have
        // selectCommand as their default command and would otherwise go straight to validation and
        // SMS sending.
        if ((command == stationSelectCommand) ||
                (item == pendingItem) ||
                (item == fromStationButton) || (item == toStationButton)) {
            try {
                ProgressScreen progress = new ProgressScreen(display);
                progress.setText("Fetching Records...");
                // The progress screen is shown first. The fetch runs on a thread and the search
                // method replaces the screen with the result list. The date picker branch replaces
                // it at once.
                display.setCurrent(progress);
                AppContext.searchType = "A";

                if (!((item == trainNumberField) || (item == pendingItem))) {
                    if (!((item == fromStationField) || (item == fromStationButton))) {
                        if (!((item == toStationField) || (item == toStationButton))) {
                            if (item == stationSelectItem) {
                                openDatePicker();
                            }
                        } else {
                            try {
                                // searchMode is set before the thread starts, so the mode is in
                                // place before the results can be picked.
                                searchMode = 2;
                                new Thread(new ToStationFetcher(this)).start();
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        searchMode = 1;
                        try {
                            new Thread(new FromStationFetcher(this)).start();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    searchMode = 0;
                    try {
                        new SearchRunner(this, new SearchTask(this)).start();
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
                String trainNo = trainNumberField.getText().trim();
                String dateText = journeyDateField.getText().trim();
                String fromCode = fromStationField.getText().trim();
                String toCode = toStationField.getText().trim();

                ChoiceElement classElement =
                        classChoice.getElement(classChoice.getSelectedIndex());

                String classCode = app.getClassCode(classElement.getCode());

                ChoiceElement quotaElement =
                        quotaChoice.getElement(quotaChoice.getSelectedIndex());

                String quotaCode = app.getQuotaCode(quotaElement.getCode());
                boolean dateValid = true;

                // After openDatePicker, the field is not read and dateValid stays true.
                // journeyDate keeps its current value. The flag is cleared below, so this holds
                // for one submit only.
                if (!dateInvalidated & (journeyDateField.getDate() != null)) {
                    journeyDate = journeyDateField.getDate();
                    dateValid = app.validateDate(journeyDate);
                }

                boolean dateInRange = app.isWithinRange(journeyDate);
                dateInvalidated = false;
                // The form is shown again before validating, so each alert below returns to it
                // with focus on the failing field.
                display.setCurrent((Screen) self);

                // Only the first failing check alerts. The order is train number, date, date
                // range, From, To, then From equal to To. trim() has already been applied, so an
                // all-space entry counts as empty.
                if ((trainNo == null) || trainNo.equals("") |
                        (trainNo.length() < 2)) {
                    app.getAlertHandler().
                            showAlert("Please enter valid train number",
                            "Alert", this, trainNumberField);
                } else if (!app.isValidTrainNumber(trainNo)) {
                    app.getAlertHandler().showAlert(
                            "Invalid character in Train Number Field",
                            "Alert", this, trainNumberField);
                } else if ((dateText == null) ||
                        (AppState2.enquiryType != 1) &
                        dateText.equals("")) {
                    app.getAlertHandler().showAlert(
                            "Please enter the date.", "Alert", this,
                            journeyDateField);
                } else if (!dateValid) {
                    app.getAlertHandler().showAlert(
                            "Please enter valid date.", "Alert", this,
                            journeyDateField);
                } else if (!dateInRange) {
                    app.getAlertHandler().showAlert(
                            "Please choose a date within 90 days from" +
                            " today onwards.", "Alert", this,
                            journeyDateField);
                } else if ((fromCode == null) || fromCode.equals("") |
                        (fromCode.length() < 2)) {
                    app.getAlertHandler().showAlert(
                            "Please enter valid STD code of Station From.",
                            "Alert", this, fromStationField);
                } else if (!isNumeric(fromCode.toCharArray())) {
                    app.getAlertHandler().showAlert(
                            "Please enter valid STD code of Station From.",
                            "Alert", this, fromStationField);
                } else if ((AppState2.enquiryType != 1) &&
                        ((toCode == null) || toCode.equals("") |
                        (toCode.length() < 2))) {
                    app.getAlertHandler().showAlert(
                            "Please enter valid STD code of Station To.",
                            "Alert", this, toStationField);
                } else if ((AppState2.enquiryType != 1) &&
                        !isNumeric(toCode.toCharArray())) {
                    app.getAlertHandler().showAlert(
                            "Please enter valid STD code of Station To.",
                            "Alert", this, toStationField);
                } else if ((AppState2.enquiryType != 1) &&
                        fromCode.equals(toCode)) {
                    app.getAlertHandler().showAlert(
                            "Please enter different source and " +
                            "destination stations.", "Alert", this, toStationField);
                } else {
                    // Codes are normalised to start with 0 before sending, e.g. "11" becomes "011"
                    // and "022" is unchanged. A code of "0" stays "0".
                    if (!fromCode.startsWith("0")) {
                        fromCode = "0" + fromCode;
                    }

                    if (!toCode.startsWith("0")) {
                        toCode = "0" + toCode;
                    }

                    if (AppState2.enquiryType != 1) {
                        selectedTrainDate = app.formatDate(journeyDate);
                    }

                    // The SMS is the keyword followed by space-separated fields. For example, type
                    // 1 with train 12951 and From 22 sends "ADM 12951 022". Types 2 and 3 add the
                    // formatted date, To and class code, and type 2 also adds the quota code.
                    if (AppState2.enquiryType == 1) {
                        lastSmsText = "ADM " + trainNo + " " + fromCode;
                    } else if (AppState2.enquiryType == 2) {
                        lastSmsText = "TRAINM " + trainNo + " " +
                                selectedTrainDate + " " + fromCode + " " +
                                toCode + " " + classCode + " " + quotaCode;
                    } else if (AppState2.enquiryType == 3) {
                        lastSmsText = "FAREM " + trainNo + " " +
                                selectedTrainDate + " " + fromCode + " " +
                                toCode + " " + classCode;
                    }

                    String smsText = lastSmsText;
                    ProgressScreen progress = new ProgressScreen(display);
                    progress.setText("Sending SMS...");

                    Thread thread = new Thread(new SmsSender(this, smsText));

                    // The progress screen is made current before the sending thread starts, so the
                    // thread's dialogs appear after it and are not overwritten.
                    display.setCurrent(progress);

                    try {
                        thread.start();
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        } else if (command == exitCommand) {
            midlet.notifyDestroyed();
        }
    }

    /**
     * The fetch fills AppState2.trainNames/trainTimes, which are replaced with empty Vectors
     * first, so an earlier search cannot leak into this list. The count comes from trainNames, so
     * trainTimes must have at least as many entries.
     */
    public void searchTrains(String fromCode, String toCode, String date) {
        searchList = new SearchResultList(midlet, null, 3, this);

        searchList.setCommandHandler(this);
        searchList.addCommand(secondaryBackCommand);
        searchList.setTitle("Train Search");

        AppState2.trainNames = new Vector();
        AppState2.trainTimes = new Vector();

        new TrainDataFetcher(midlet).fetchTrains(fromCode, toCode, searchList, date);

        int size = AppState2.trainNames.size();
        trainNames.clear();
        trainTimes.clear();

        for (int i = 0; i < size; i++) {
            String trainName = stripUnsafeChars(AppState2.trainNames.elementAt(i).
                    toString().toCharArray()).trim();

            String trainTime = stripUnsafeChars(AppState2.trainTimes.elementAt(i).
                    toString().toCharArray()).trim();

            trainNames.add(trainName.toString());
            trainTimes.add(trainTime.toString());

            // The no-data reply arrives as a normal entry. It is shown without the " - " suffix
            // but is still stored, so picking it copies its paired value into the field.
            if (trainName.equals("Sorry, No data is available")) {
                searchList.append(trainName, (Image) null);
            } else {
                searchList.append(trainName + " - " + trainTime, (Image) null);
            }
        }

        display.setCurrent((Screen) searchList);
    }

    /**
     * Same flow as searchTrains, but for the From station pair. Any exception still ends on the
     * (possibly partial) result list.
     */
    public void searchFromStations(String fromNo, String toNo,
            String searchType) {

        try {
            searchList = new SearchResultList(midlet, null, 3, this);

            searchList.addCommand(secondaryBackCommand);
            searchList.setCommandHandler(this);

            searchList.setTitle("Station Search");

            AppState2.fromStationCodes = new Vector();
            AppState2.fromStationNames = new Vector();

            new TrainDataFetcher(midlet).fetchStations(searchType);

            int size = AppState2.fromStationNames.size();

            fromStationNames.clear();
            fromStationCodes.clear();
            System.out.println(" .....  displayedStationFromNumberVec.clear() called ");

            for (int i = 0; i < size; i++) {
                String stationName =
                        stripUnsafeChars(AppState2.fromStationNames.
                        elementAt(i).toString().toCharArray()).trim();

                String stationCode =
                        stripUnsafeChars(AppState2.fromStationCodes.
                        elementAt(i).toString().toCharArray()).trim();

                fromStationNames.add(stationName.toString());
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

        display.setCurrent((Screen) searchList);
    }

    /**
     * Mirror of searchFromStations for the To station pair. It must keep the names and codes in
     * the same order as the list rows.
     */
    public void searchToStations(String fromNo, String toNo,
            String searchType) {

        try {
            searchList = new SearchResultList(midlet, null, 3, this);

            searchList.addCommand(secondaryBackCommand);
            searchList.setCommandHandler(this);

            searchList.setTitle("Station Search");

            AppState2.toStationNames = new Vector();
            AppState2.toStationCodes = new Vector();

            new TrainDataFetcher(midlet).fetchStations(searchType);

            int size = AppState2.toStationNames.size();

            toStationNames.clear();
            toStationCodes.clear();

            for (int i = 0; i < size; i++) {
                String stationName =
                        stripUnsafeChars(AppState2.toStationNames.
                        elementAt(i).toString().toCharArray()).trim();

                String stationCode =
                        stripUnsafeChars(AppState2.toStationCodes.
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

        display.setCurrent((Screen) searchList);
    }

    /**
     * Keeps only ASCII letters, digits, '.', ' ' and ','. Everything else is dropped, not
     * replaced. For example, "Exp-12 (A/C)" becomes "Exp12 AC". Empty input gives "".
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
     * Returns true only if the array is non-empty and every char is '0'..'9'. For example, "022"
     * gives true, "02a" and the empty array give false.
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

    public void openDatePicker() {
        // Set before the picker opens, so the next submit uses journeyDate instead of reading
        // journeyDateField.
        dateInvalidated = true;
        datePickerForm = new Form("");
        datePickerForm.addItem(helpItem);

        DatePicker dp = new DatePicker();
        datePickerForm.append(dp);
        datePickerForm.addCommand(secondaryBackCommand);
        // The picker reuses selectCommand, so choosing a date is handled by handleItemCommand's
        // selectCommand branch.
        dp.setSelectCommand(selectCommand);
        app.setCommandListener(this);

        datePickerForm.setItemStateListener(new DatePickerListener(this, dp));
        display.setCurrent(datePickerForm);
    }

    public void onKeyPressed(int keyCode) {

          // key code 10 is ignored on this screen
          if(keyCode!=10)
          {
          super.onKeyPressed(keyCode);
          }
          
    }
}
