/*
 * Builds an enquiry form for one of three services chosen by AppState.serviceType. It checks the
 * train number, date and station codes, turns them into a keyword text and sends it by SMS on a
 * background thread, optionally saving the query as a bookmark first. The links beside each code
 * field start background searches that fill static parallel name and code lists and a shared list
 * screen. A row picked there returns through commandAction, which uses searchMode to copy the code
 * and name into the matching field. Opening the calendar sets dateSelectionPending, so the next
 * submission keeps travelDate instead of rereading the date field.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import spice.digital.in.GoRail;

/**
 * Registered as CommandListener for the form and for each list screen it builds, as ActionListener
 * on the image links, and as Listener on the three code fields and the bookmark checkbox, so all
 * user interaction on this screen funnels into commandAction, onCommand and onPrepare.
 */
public class TrainEnquiryForm extends BaseScreen2
        implements CommandListener, ActionListener, Listener {
    Navigator navigator;
    Command selectCommand;
    Command searchSelectCommand;
    Command getCommand;
    Command callCommand;
    Command helpCommand;
    Command aboutCommand;
    Command homeCommand;
    Command exitCommand;
    Command backCommand;
    AppContext appSession;
    GoRail midlet;
    PnrTextField trainNumberField;
    PnrTextField stationFromField;
    PnrTextField stationToField;
    ChoiceItem classChoice;
    ChoiceItem quotaChoice;
    ChoiceItem bookmarkChoice;
    DateField dateField;
    ImageItem2 trainSearchLink;
    ImageItem2 dateLink;
    ImageItem2 stationFromLink;
    ImageItem2 stationToLink;
    ImageItem2 headerImage;
    String pendingTextA;
    String pendingTextB;
    String smsMessage;
    /**
     * Always the same object as this; the form navigates back to it after a list pick, after each
     * submission attempt and after an SMS security failure.
     */
    TrainEnquiryForm selfForm;
    /**
     * Starts as the construction time. At submission it is taken from the date field unless a
     * calendar pick is pending, and it is the value range-checked and formatted into the message.
     */
    Date travelDate;
    // 0 = train search, 1 = station from search, 2 = station to search
    static int searchMode;
    /**
     * Rebuilt by every search method; commandAction recognises list events by identity against
     * this static, so only the most recently built list is handled.
     */
    static Commands listScreen;
    /**
     * Names and codes come in pairs filled in the same order by the search methods, so one row
     * index from listScreen addresses both lists of a pair; each search clears only its own pair
     * before refilling it.
     */
    static HandlerList trainNames = new HandlerList();
    static HandlerList trainCodes = new HandlerList();
    static HandlerList fromStationNames = new HandlerList();
    static HandlerList toStationNames = new HandlerList();
    static HandlerList fromStationCodes = new HandlerList();
    static HandlerList toStationCodes = new HandlerList();
    /**
     * Last values picked from listScreen, static so they outlive a single form instance; station
     * codes are kept as picked, while the fields receive them with a leading "0".
     */
    static String selectedTrainCode;
    static String selectedTrainName;
    static String selectedFromStationCode;
    static String selectedFromStationName;
    static String selectedToStationCode;
    static String selectedToStationName;
    TextItem trainNameLabel;
    TextItem stationToLabel;
    TextItem stationFromLabel;
    boolean pendingFlagA;
    boolean pendingFlagB;
    boolean pendingFlagC;
    /**
     * Set by showDatePicker and cleared on every getCommand, whether or not validation passes.
     */
    boolean dateSelectionPending;
    BaseScreen2 dateChooserForm;

    /**
     * Builds the whole form. Value 1 of AppState.serviceType shows only the train number, train
     * name, station-from and station name rows; any other value adds the date, station-to, its
     * name and class rows, and only value 2 adds the quota row. The title label and the getCommand
     * text follow the same value, and getCommand is left null for values other than 1, 2 or 3.
     */
    public TrainEnquiryForm(final Navigator navigator) {
        super("", StyleRegistry.formBackgroundStyle);
        this.pendingTextA = "";
        this.pendingTextB = "";
        this.travelDate = new Date();
        this.pendingFlagA = false;
        this.pendingFlagB = false;
        this.pendingFlagC = false;
        this.dateSelectionPending = false;
        this.navigator = navigator;
        this.appSession = AppContext.getInstance();
        this.midlet = this.appSession.getMidlet();
        this.selfForm = this;
        if (AppState.serviceType == 1) {
            UiHelper.addLabel(this, "Train Enquiry", StyleRegistry.subheaderStyle);
            this.getCommand = new Command("Get Details", 8, 1);
        } else if (AppState.serviceType == 2) {
            UiHelper.addLabel(this, "Seat Availability", StyleRegistry.subheaderStyle);
            this.getCommand = new Command("Get Status", 8, 1);
        } else if (AppState.serviceType == 3) {
            UiHelper.addLabel(this, "Train Fare", StyleRegistry.subheaderStyle);
            this.getCommand = new Command("Get Fare", 8, 1);
        }
        // The call command and the select link both dial the same number through platformRequest,
        // in commandAction and onCommand respectively.
        this.callCommand = new Command("Call 139", 8, 6);
        this.helpCommand = new Command("Help", 8, 7);
        this.aboutCommand = new Command("About", 8, 8);
        this.homeCommand = new Command("Home", 7, 1);
        this.exitCommand = new Command("Exit", 8, 9);
        this.selectCommand = new Command("Select", 8, 1);
        this.searchSelectCommand = new Command("Select", 8, 1);
        this.backCommand = new Command("Back", 2, 1);
        this.addCommand(this.getCommand);
        this.addCommand(this.callCommand);
        this.addCommand(this.helpCommand);
        this.addCommand(this.aboutCommand);
        this.addCommand(this.homeCommand);
        this.addCommand(this.exitCommand);
        this.setCommandListener((CommandListener) this);
        // If the header image cannot be loaded the exception is dropped and headerImage stays
        // null; that value is passed to setTitleItem here and reused as the calendar screen title.
        try {
            final Image headerImageFile = Image.createImage("/header.png");
            this.headerImage = new ImageItem2("", headerImageFile, 0, "Header Image");
        } catch (IOException ex) {
        }
        this.setTitleItem(this.headerImage);
        // This link carries selectCommand as default plus exitCommand. In onCommand the three
        // search links are caught by their item checks first, so a selectCommand reaching the
        // second branch comes from this link and dials. Its exitCommand ends the application
        // without the confirmation dialog used by the form's own exit command.
        ImageItem2 selectLink = null;
        try {
            selectLink = new ImageItem2("", null, 0, "", StyleRegistry.callButtonStyle);
        } catch (Exception ex2) {
        }
        selectLink.setDefaultCommand(this.selectCommand);
        selectLink.addCommand(this.exitCommand);
        selectLink.setListener((ActionListener) this);
        this.addItem(selectLink);
        final TextItem noteItem = new TextItem("", "* Premium SMS charges apply.", StyleRegistry.pnrEnquiryStringLargeStyle);
        final TextItem trainNoLabel = new TextItem("", "Train No.", StyleRegistry.stringFormatStyle);
        final TextItem journeyDateLabel = new TextItem("", "Journey Date", StyleRegistry.stringFormatStyle);
        final TextItem stationFromLabelItem = new TextItem("", "Station Fr.", StyleRegistry.stringFormatStyle);
        final TextItem stationToLabelItem = new TextItem("", "Station To", StyleRegistry.stringFormatStyle);
        final TextItem classLabel = new TextItem("", "Class", StyleRegistry.stringFormatStyle);
        final TextItem quotaLabel = new TextItem("", "Quota", StyleRegistry.stringFormatStyle);
        this.trainNameLabel = new TextItem("", "(Train Name)", StyleRegistry.grayTextStyle);
        this.stationToLabel = new TextItem("", "(Station Name)", StyleRegistry.grayTextStyle);
        this.stationFromLabel = new TextItem("", "(Station Name)", StyleRegistry.grayTextStyle);
        // The three code fields all start empty and report changes to onPrepare, which resets the
        // matching name label to its placeholder.
        this.trainNumberField = new PnrTextField("", "", 5, 0, StyleRegistry.textFieldStyle);
        this.stationFromField = new PnrTextField("", "", 5, 2, StyleRegistry.textFieldStyle);
        this.stationToField = new PnrTextField("", "", 5, 2, StyleRegistry.textFieldStyle);
        UiHelper.setText(this.trainNumberField, "");
        UiHelper.setText(this.stationFromField, "");
        UiHelper.setText(this.stationToField, "");
        this.trainNumberField.setListener((Listener) this);
        this.stationFromField.setListener((Listener) this);
        this.stationToField.setListener((Listener) this);
        // These labels are what appSession.toQuotaCode and toClassCode receive at submission, and
        // what service 2 and 3 bookmarks store beside the codes.
        final ChoiceElement[] quotaItems = new ChoiceElement[6];
        quotaItems[0] = new ChoiceElement("General", null, 4, StyleRegistry.choiceItemStyle);
        quotaItems[1] = new ChoiceElement("Ladies", null, 4, StyleRegistry.choiceItemStyle);
        quotaItems[2] = new ChoiceElement("Lower Berth", null, 4, StyleRegistry.choiceItemStyle);
        quotaItems[3] = new ChoiceElement("Defence", null, 4, StyleRegistry.choiceItemStyle);
        quotaItems[4] = new ChoiceElement("Foreign Tourist", null, 4, StyleRegistry.choiceItemStyle);
        quotaItems[5] = new ChoiceElement("Tatkal", null, 4, StyleRegistry.choiceItemStyle);
        final ChoiceElement[] classItems = new ChoiceElement[7];
        classItems[0] = new ChoiceElement("First Class(AC)", null, 4, StyleRegistry.choiceItemStyle);
        classItems[1] = new ChoiceElement("AC- 2 Tier", null, 4, StyleRegistry.choiceItemStyle);
        classItems[2] = new ChoiceElement("AC- 3 Tier", null, 4, StyleRegistry.choiceItemStyle);
        classItems[3] = new ChoiceElement("AC Chair Car", null, 4, StyleRegistry.choiceItemStyle);
        classItems[4] = new ChoiceElement("First Class", null, 4, StyleRegistry.choiceItemStyle);
        classItems[5] = new ChoiceElement("Sleeper Class", null, 4, StyleRegistry.choiceItemStyle);
        classItems[6] = new ChoiceElement("Second Sitting", null, 4, StyleRegistry.choiceItemStyle);
        try {
            this.trainSearchLink = new ImageItem2("", null, 0, "", StyleRegistry.stdImageStyle);
            this.trainSearchLink.setDefaultCommand(this.selectCommand);
            this.trainSearchLink.setListener((ActionListener) this);
            this.dateLink = new ImageItem2("", null, 0, "", StyleRegistry.calenderImageStyle);
            this.dateLink.setDefaultCommand(this.searchSelectCommand);
            this.dateLink.setListener((ActionListener) this);
            this.stationFromLink = new ImageItem2("", null, 0, "", StyleRegistry.stdImageStyle);
            this.stationFromLink.setDefaultCommand(this.selectCommand);
            this.stationFromLink.setListener((ActionListener) this);
            this.stationToLink = new ImageItem2("", null, 0, "", StyleRegistry.stdImageStyle);
            this.stationToLink.setDefaultCommand(this.selectCommand);
            this.stationToLink.setListener((ActionListener) this);
        } catch (Exception ex3) {
        }
        this.classChoice = new ChoiceItem("", 4, classItems, StyleRegistry.comboBoxStyle);
        this.quotaChoice = new ChoiceItem("", 4, quotaItems, StyleRegistry.comboBoxStyle);
        // Index 2, "AC- 3 Tier", is the default class when the user does not change it.
        this.classChoice.setSelected(2, true);
        // Each input row groups a caption, the field and its search link; the name rows below hold
        // the placeholder labels that a list pick replaces.
        final Form2 trainNoRow = new Form2(false, StyleRegistry.spacedFilterScreenContainerStyle);
        trainNoRow.add(trainNoLabel);
        trainNoRow.add(this.trainNumberField);
        trainNoRow.add(this.trainSearchLink);
        this.addItem(trainNoRow);
        final Form2 trainNameRow = new Form2(false, StyleRegistry.twoColumnStyle);
        trainNameRow.setLabel("");
        trainNameRow.add(this.trainNameLabel);
        this.addItem(trainNameRow);
        this.dateField = new DateField("", 1, StyleRegistry.textFieldStyle);
        this.dateField.setDate(new Date());
        final Form2 dateRow = new Form2(false, StyleRegistry.spacedFilterScreenContainerStyle);
        dateRow.add(journeyDateLabel);
        dateRow.add(this.dateField);
        dateRow.add(this.dateLink);
        // The date row is built for every service but added only when serviceType is not 1.
        // dateField still holds today's date then, so the date checks in commandAction still see a
        // value.
        if (AppState.serviceType != 1) {
            this.addItem(dateRow);
        }
        final Form2 stationFromRow = new Form2(false, StyleRegistry.spacedFilterScreenContainerStyle);
        stationFromRow.add(stationFromLabelItem);
        stationFromRow.add(this.stationFromField);
        stationFromRow.add(this.stationFromLink);
        this.addItem(stationFromRow);
        final Form2 stationFromNameRow = new Form2(false, StyleRegistry.twoColumnStyle);
        stationFromNameRow.setLabel("");
        stationFromNameRow.add(this.stationFromLabel);
        this.addItem(stationFromNameRow);
        final Form2 stationToRow = new Form2(false, StyleRegistry.spacedFilterScreenContainerStyle);
        stationToRow.add(stationToLabelItem);
        stationToRow.add(this.stationToField);
        stationToRow.add(this.stationToLink);
        if (AppState.serviceType != 1) {
            this.addItem(stationToRow);
        }
        final Form2 stationToNameRow = new Form2(false, StyleRegistry.twoColumnStyle);
        stationToNameRow.setLabel("");
        stationToNameRow.add(this.stationToLabel);
        if (AppState.serviceType != 1) {
            this.addItem(stationToNameRow);
        }
        final Form2 classRow = new Form2(false, StyleRegistry.spacedFilterScreenContainerStyle);
        classRow.add(classLabel);
        classRow.add(this.classChoice);
        if (AppState.serviceType != 1) {
            this.addItem(classRow);
        }
        final Form2 quotaRow = new Form2(false, StyleRegistry.spacedFilterScreenContainerStyle);
        quotaRow.add(quotaLabel);
        quotaRow.add(this.quotaChoice);
        // Only serviceType 2 shows the quota row, yet the quota choice exists for every service
        // and its default is read at each submission.
        if (AppState.serviceType == 2) {
            this.addItem(quotaRow);
        }
        // A single-entry checkbox, initially unticked; onPrepare checks the bookmark count when it
        // changes, and commandAction saves the query when it is ticked.
        this.bookmarkChoice = new ChoiceItem("", 2, StyleRegistry.saveQueryStyle);
        this.bookmarkChoice.addChoice("Add to Bookmark", null, StyleRegistry.stringFormatStyle);
        this.bookmarkChoice.setSelected(0, false);
        this.bookmarkChoice.setListener((Listener) this);
        this.addItem(this.bookmarkChoice);
        this.addItem(noteItem);
        UiHelper.showItem(this, this.trainNumberField);
    }

    /**
     * Handles two sources. When the screen is listScreen, the default command copies the picked
     * row into the form according to searchMode, and Back only returns; both show the form again.
     * Separately, getCommand validates in a fixed order (train number, date, station from, station
     * to). It stops at the first failure with an alert and a jump to that field, and on success
     * builds the SMS, optionally bookmarks it and sends it on a new thread. Any exception along
     * that path is swallowed.
     */
    @Override
    public void commandAction(final MenuCommand command, final Displayable screen) {
        String formattedDate = null;
        // Identity check against the latest list screen; a list left over from an earlier search
        // no longer matches.
        if (screen == TrainEnquiryForm.listScreen) {
            if (command == Commands.defaultCommand) {
                // The row index is used directly on the name and code pair that belongs to the
                // current searchMode.
                final int selectedIndex = TrainEnquiryForm.listScreen.getSelectedIndex();
                if (TrainEnquiryForm.searchMode == 1) {
                    TrainEnquiryForm.selectedFromStationName = TrainEnquiryForm.fromStationNames.get(selectedIndex).toString();
                    TrainEnquiryForm.selectedFromStationCode = TrainEnquiryForm.fromStationCodes.get(selectedIndex).toString();
                    // Station fields get the code with "0" prepended, e.g. code "11" becomes
                    // "011", and the label gets the name in parentheses; the train branch puts the
                    // code in unchanged.
                    this.stationFromField.setText(new StringBuffer().append("0").append(TrainEnquiryForm.selectedFromStationCode).toString());
                    this.stationFromLabel.setText(new StringBuffer().append("(").append(TrainEnquiryForm.fromStationNames.get(selectedIndex).toString()).append(")").toString());
                } else if (TrainEnquiryForm.searchMode == 2) {
                    TrainEnquiryForm.selectedToStationName = TrainEnquiryForm.toStationNames.get(selectedIndex).toString();
                    TrainEnquiryForm.selectedToStationCode = TrainEnquiryForm.toStationCodes.get(selectedIndex).toString();
                    this.stationToField.setText(new StringBuffer().append("0").append(TrainEnquiryForm.selectedToStationCode).toString());
                    this.stationToLabel.setText(new StringBuffer().append("(").append(TrainEnquiryForm.toStationNames.get(selectedIndex).toString()).append(")").toString());
                } else if (TrainEnquiryForm.searchMode == 0) {
                    TrainEnquiryForm.selectedTrainName = TrainEnquiryForm.trainNames.get(selectedIndex).toString();
                    TrainEnquiryForm.selectedTrainCode = TrainEnquiryForm.trainCodes.get(selectedIndex).toString();
                    this.trainNumberField.setText(TrainEnquiryForm.selectedTrainCode);
                    this.trainNameLabel.setText(new StringBuffer().append("(").append(TrainEnquiryForm.trainNames.get(selectedIndex).toString()).append(")").toString());
                }
                this.navigator.show((Displayable) this.selfForm);
            } else if (command == this.backCommand) {
                this.navigator.show((Displayable) this.selfForm);
            }
        }
        // Not chained to the list-screen branch, so getCommand is handled whichever screen issued
        // it.
        if (command == this.getCommand) {
            // Both flags start true, so a pending calendar pick skips the past-date check
            // entirely.
            boolean dateValid = true;
            boolean validDate = true;
            try {
                final String trainNumber = this.trainNumberField.getText().trim();
                final String journeyDate2 = this.dateField.getText().trim();
                final String fromStation = this.stationFromField.getText().trim();
                final String toStation = this.stationToField.getText().trim();
                final ChoiceElement selectedClass = this.classChoice.getChoice(this.classChoice.getSelectedIndex());
                final String classCode = this.appSession.toClassCode(selectedClass.getLabel());
                final ChoiceElement selectedQuota = this.quotaChoice.getChoice(this.quotaChoice.getSelectedIndex());
                final String quotaCode = this.appSession.toQuotaCode(selectedQuota.getLabel());
                // While a calendar pick is pending, travelDate is kept and validDate stays true;
                // otherwise the date field value replaces travelDate and isNotPast decides
                // validDate.
                if (!this.dateSelectionPending & this.dateField.getDate() != null) {
                    this.travelDate = this.dateField.getDate();
                    validDate = this.appSession.isNotPast(this.travelDate);
                }
                // The 90-day check always runs on travelDate, including for serviceType 1, where
                // no date row is shown.
                dateValid = this.appSession.isWithinNinetyDays(this.travelDate);
                // Cleared before the outcome is known, so after a failed submission the next
                // attempt rereads the date field unless the calendar is opened again.
                this.dateSelectionPending = false;
                this.navigator.show((Displayable) this.selfForm);
                // The trimmed train number needs at least two characters: "7" is rejected here,
                // while "12" moves on to the alphanumeric check.
                if (trainNumber != null && !(trainNumber.equals("") | trainNumber.length() < 2)) {
                    if (!this.appSession.isAlphanumeric(trainNumber)) {
                        this.appSession.getAlertHelper().showMessage("Invalid character in Train Number Field", "Alert", null, null);
                        UiHelper.showItem(this, this.trainNumberField);
                    } else if (journeyDate2 != null && (AppState.serviceType == 1 || !journeyDate2.equals(""))) {
                        if (!validDate) {
                            this.appSession.getAlertHelper().showMessage("Please enter valid date.", "Alert", null, null);
                            UiHelper.showItem(this, this.dateField);
                        } else if (!dateValid) {
                            this.appSession.getAlertHelper().showMessage("Please choose a date within 90 days from today onwards.", "Alert", null, null);
                            UiHelper.showItem(this, this.dateField);
                        } else if (fromStation != null && !(fromStation.equals("") | fromStation.length() < 2)) {
                            if (!this.isDigitsOnly(fromStation.toCharArray())) {
                                this.appSession.getAlertHelper().showMessage("Please enter valid STD code of Station From.", "Alert", null, null);
                                UiHelper.showItem(this, this.stationFromField);
                            } else if (AppState.serviceType != 1 && (toStation == null || toStation.equals("") | toStation.length() < 2)) {
                                this.appSession.getAlertHelper().showMessage("Please enter valid STD code of Station To.", "Alert", null, null);
                                UiHelper.showItem(this, this.stationToField);
                            } else if (AppState.serviceType != 1 && !this.isDigitsOnly(toStation.toCharArray())) {
                                this.appSession.getAlertHelper().showMessage("Please enter valid STD code of Station To.", "Alert", null, null);
                                UiHelper.showItem(this, this.stationToField);
                            } else {
                                // A "0" is prepended only when missing: "11" becomes "011", while
                                // "011" stays as is. For serviceType 1 an empty station-to becomes
                                // "0" but never enters the message.
                                String fromCodeFormatted = fromStation;
                                String toCodeFormatted = toStation;
                                if (!fromStation.startsWith("0")) {
                                    fromCodeFormatted = "0" + fromStation;
                                }
                                if (!toStation.startsWith("0")) {
                                    toCodeFormatted = "0" + toStation;
                                }
                                // Only services with a date row format travelDate; for serviceType
                                // 1 formattedDate stays null.
                                if (AppState.serviceType != 1) {
                                    formattedDate = this.appSession.formatDdMmYy(this.travelDate);
                                }
                                // Every layout has two spaces after the train number. Service 1
                                // gives, for example, "ADM 12345  011". Service 2 sends "TRAINM"
                                // with train, date, from, to, class code and quota code. Service 3
                                // sends "FAREM" with the same fields minus the quota.
                                if (AppState.serviceType == 1) {
                                    this.smsMessage = "ADM " + trainNumber + "  " + fromCodeFormatted;
                                } else if (AppState.serviceType == 2) {
                                    this.smsMessage = "TRAINM " + trainNumber + "  " + formattedDate + " " + fromCodeFormatted + " " + toCodeFormatted + " " + classCode + " " + quotaCode;
                                } else if (AppState.serviceType == 3) {
                                    this.smsMessage = "FAREM " + trainNumber + "  " + formattedDate + " " + fromCodeFormatted + " " + toCodeFormatted + " " + classCode;
                                }
                                // The message is copied into a final local so the anonymous
                                // Runnable can capture it. The thread is created here but started
                                // only in the branches below.
                                final String smsText = this.smsMessage;
                                final ProgressScreen pbd = new ProgressScreen(this.navigator);
                                pbd.setMessage("Sending SMS...");
                                final Thread t = new Thread(new Runnable() { public void run() { sendSms(smsText); } });
                                // If bookmarking is ticked and the store already holds 50 or more
                                // entries, an alert is shown and the box is unticked. Neither the
                                // progress screen nor the SMS thread starts, so nothing is sent
                                // until the user submits again.
                                if (this.bookmarkChoice.isSelected(0)) {
                                    final HandlerList savedQueries = this.appSession.loadBookmarks();
                                    if (savedQueries.size() >= 50) {
                                        this.appSession.getAlertHelper().showMessage("Please delete an entry from Bookmark to save further", "Alert", null, null);
                                        this.bookmarkChoice.setSelected(0, false);
                                    } else {
                                        this.navigator.show(pbd);
                                        try {
                                            // The entry layout depends on serviceType and ends
                                            // with a tag string: 5 items for service 1, 13 for
                                            // service 2 (with quota code and label), and 11 for
                                            // service 3. Services 2 and 3 keep both the formatted
                                            // date and the raw date field text.
                                            final HandlerList entry = new HandlerList();
                                            if (AppState.serviceType == 1) {
                                                entry.add(this.trainNameLabel.getText());
                                                entry.add(trainNumber);
                                                entry.add(this.stationFromLabel.getText());
                                                entry.add(fromCodeFormatted);
                                                entry.add("TRAIN ENQUIRY");
                                            } else if (AppState.serviceType == 2) {
                                                entry.add(this.trainNameLabel.getText());
                                                entry.add(trainNumber);
                                                entry.add(formattedDate);
                                                entry.add(journeyDate2);
                                                entry.add(this.stationFromLabel.getText());
                                                entry.add(fromCodeFormatted);
                                                entry.add(this.stationToLabel.getText());
                                                entry.add(toCodeFormatted);
                                                entry.add(classCode);
                                                entry.add(selectedClass.getLabel());
                                                entry.add(quotaCode);
                                                entry.add(selectedQuota.getLabel());
                                                entry.add("Seat Availability");
                                            } else if (AppState.serviceType == 3) {
                                                entry.add(this.trainNameLabel.getText());
                                                entry.add(trainNumber);
                                                entry.add(formattedDate);
                                                entry.add(journeyDate2);
                                                entry.add(this.stationFromLabel.getText());
                                                entry.add(fromCodeFormatted);
                                                entry.add(this.stationToLabel.getText());
                                                entry.add(toCodeFormatted);
                                                entry.add(classCode);
                                                entry.add(selectedClass.getLabel());
                                                entry.add("TRAIN FARE");
                                            }
                                            // The new entry is appended to the loaded list, and
                                            // the whole list is written back under "SavedQueries".
                                            savedQueries.add(entry);
                                            this.appSession.getBookmarkStore().save(savedQueries, "SavedQueries");
                                        } catch (Exception ex) {
                                        }
                                        // A failure while saving the bookmark is swallowed, and
                                        // the SMS thread is started regardless.
                                        try {
                                            t.start();
                                        } catch (Exception ex2) {
                                        }
                                    }
                                } else {
                                    this.navigator.show(pbd);
                                    try {
                                        t.start();
                                    } catch (Exception ex3) {
                                    }
                                }
                            }
                        } else {
                            this.appSession.getAlertHelper().showMessage("Please enter valid STD code of Station From.", "Alert", null, null);
                            UiHelper.showItem(this, this.stationFromField);
                        }
                    } else {
                        this.appSession.getAlertHelper().showMessage("Please enter the date.", "Alert", null, null);
                        UiHelper.showItem(this, this.dateField);
                    }
                } else {
                    this.appSession.getAlertHelper().showMessage("Please enter valid train number", "Alert", null, null);
                    UiHelper.showItem(this, this.trainNumberField);
                }
            } catch (Exception ex4) {
            }
        } else if (command == this.callCommand) {
            // Dials through the platform; ConnectionNotFoundException produces a try-later alert
            // instead.
            try {
                this.midlet.platformRequest("tel:139");
            } catch (ConnectionNotFoundException ex5) {
                this.appSession.getAlertHelper().showMessage("Please try calling later.", "Alert", null, null);
            }
        } else if (command == this.helpCommand) {
            new HelpScreen(this.navigator, this);
        } else if (command == this.aboutCommand) {
            this.appSession.showAbout();
        } else if (command == this.homeCommand) {
            // Home shows the main menu returned by appSession.getSearchScreen for this navigator.
            final MainMenu appState = this.appSession.getSearchScreen(this.navigator);
            this.navigator.show((Displayable) appState);
        } else if (command == this.exitCommand) {
            // Exit asks first, through a dialog built with this form as listener and exitCommand
            // as the command to act on.
            final ConfirmDialog dialog = new ConfirmDialog(this.navigator, "Do you want to exit?", this, this.exitCommand, null);
            this.navigator.show((Displayable) dialog);
        }
    }

    public boolean sendSms(final String messageString) {
        MessageConnection messageCon = null;
        try {
            // Connector.open throwing leaves messageCon null, which the close in the catch block
            // checks for.
            messageCon = (MessageConnection) Connector.open(new StringBuffer().append("sms://").append("139").toString());
            final TextMessage textMessage = (TextMessage) messageCon.newMessage("text");
            textMessage.setPayloadText(messageString);
            messageCon.send(textMessage);
            new ConfirmDialog(this.navigator, "Message sent successfully\nInformation will be sent to you via SMS.", this, this.getCommand, null);
            messageCon.close();
            return true;
        } catch (Exception ex) {
            // A SecurityException leads straight back to the form with no failure dialog; every
            // other exception text gets the retry dialog.
            if (ex.toString().startsWith("java.lang.SecurityException:")) {
                this.navigator.show((Displayable) this.selfForm);
            } else {
                new ConfirmDialog(this.navigator, "SMS Sending Failed.\nPlease Retry.", this, this.getCommand, null);
            }
            try {
                // If open() itself failed, messageCon is null and there is nothing to close.
                if (messageCon != null) messageCon.close();
            } catch (Exception ex3) {
                // If closing also throws, a second failure dialog is built, again only for
                // non-security errors.
                if (!ex.toString().startsWith("java.lang.SecurityException:")) {
                    new ConfirmDialog(this.navigator, "SMS Sending Failed.\nPlease Retry.", this, this.getCommand, null);
                }
            }
            return false;
        }
    }

    /**
     * For the bookmark checkbox, it reloads the bookmarks and, when the box is ticked while more
     * than 50 entries are stored, unticks it with an alert. For a code field, any change puts the
     * matching name label back to its placeholder, so a name picked from a list is not shown
     * beside an edited code.
     */
    @Override
    public void onPrepare(final Component item) {
        if (item instanceof ChoiceItem) {
            final ChoiceItem checkBox = (ChoiceItem) item;
            final HandlerList savedQueries = this.appSession.loadBookmarks();
            if (checkBox.isSelected(0) & savedQueries.size() > 50) {
                this.appSession.getAlertHelper().showMessage("Please delete an entry from Bookmark to save further", "Alert", null, null);
                checkBox.setSelected(0, false);
            }
        } else if (item instanceof PnrTextField) {
            final PnrTextField inputField = (PnrTextField) item;
            if (inputField == this.trainNumberField) {
                this.trainNameLabel.setText("(Train Name)");
            } else if (inputField == this.stationFromField) {
                this.stationFromLabel.setText("(Station Name)");
            } else if (inputField == this.stationToField) {
                this.stationToLabel.setText("(Station Name)");
            }
        }
    }

    @Override
    public void onCommand(final MenuCommand cmd, final Component item) {
        // searchSelectCommand is only the date link's default, so this branch covers the date link
        // and the three search links. Each case first shows a progress screen and sets
        // AppContext.defaultCode to "A".
        if (cmd == this.searchSelectCommand || item == this.trainSearchLink || item == this.stationFromLink || item == this.stationToLink) {
            final ProgressScreen pbd = new ProgressScreen(this.navigator);
            pbd.setMessage("Fetching Records...");
            this.navigator.show(pbd);
            AppContext.defaultCode = "A";
            // Train search uses searchMode 0 and runs searchTrains on its own thread so the
            // network call does not block the UI; "A" is passed as httpT3 to every search started
            // here.
            if (item == this.trainNumberField | item == this.trainSearchLink) {
                TrainEnquiryForm.searchMode = 0;
                try {
                    (new Thread(new Runnable() { public void run() { try { searchTrains("TrainName", "TrainNumber", "A"); } catch (Exception e) {} } })).start();
                } catch (Exception ex) {
                }
            } else if (item != this.stationFromField && item != this.stationFromLink) {
                if (item != this.stationToField && item != this.stationToLink) {
                    // The date link reaches this point after the progress screen is shown;
                    // showDatePicker then replaces it with the calendar screen.
                    if (item == this.dateLink) {
                        this.showDatePicker();
                    }
                } else {
                    try {
                        // The station searches also set EnquiryScreen.searchMode to the same value
                        // as this class's searchMode.
                        TrainEnquiryForm.searchMode = EnquiryScreen.searchMode = 2;
                        final Thread thread = new Thread(new Runnable() { public void run() { try { searchToStations("Stations", "StationCode", "A"); } catch (Exception e) {} } });
                        thread.start();
                    } catch (Exception ex3) {
                    }
                }
            } else {
                TrainEnquiryForm.searchMode = EnquiryScreen.searchMode = 1;
                try {
                    final Thread thread = new Thread(new Runnable() { public void run() { try { searchFromStations("Stations", "StationCode", "A"); } catch (Exception e) {} } });
                    thread.start();
                } catch (Exception ex2) {
                }
            }
        } else if (cmd == this.selectCommand) {
            // Reached from selectLink; the search links also carry selectCommand but are caught
            // above by their item checks.
            try {
                this.midlet.platformRequest("tel:139");
            } catch (ConnectionNotFoundException ex4) {
                this.appSession.getAlertHelper().showMessage("Please try calling later.", "Alert", null, null);
            }
        } else if (cmd == this.exitCommand) {
            // Ends the application directly with notifyDestroyed, unlike the form's exit command,
            // which confirms first.
            this.midlet.notifyDestroyed();
        }
    }

    /**
     * Runs on a worker thread. It builds a fresh listScreen, replaces MainMenu.trainNames and
     * trainNumbers, and calls loadTrains. It then reads both vectors at the same index, sanitising
     * and trimming each pair into the static trainNames and trainCodes lists and into the list
     * rows. The loop length comes from the names vector, so the numbers vector must hold at least
     * as many elements. Finally it shows the list.
     */
    public void searchTrains(final String submitUrl, final String searchTerm, final String httpT3) {
        TrainEnquiryForm.listScreen = new Commands("Select Train", 3, StyleRegistry.filterStyle);
        TrainEnquiryForm.listScreen.setCommandListener((CommandListener) this);
        TrainEnquiryForm.listScreen.addCommand(this.backCommand);
        TrainEnquiryForm.listScreen.setTitle("Train Search");
        System.out.println("Custom List is made new");
        // Both vectors are replaced before loadTrains, so entries from a previous search are not
        // read back.
        MainMenu.trainNames = new Vector();
        MainMenu.trainNumbers = new Vector();
        System.out.println("Size of ");
        final StationSearchClient search = new StationSearchClient(this.midlet);
        search.loadTrains(submitUrl, searchTerm, null, httpT3);
        final int trainNumbers = MainMenu.trainNames.size();
        TrainEnquiryForm.trainNames.clear();
        TrainEnquiryForm.trainCodes.clear();
        for (int s = 0; s < trainNumbers; ++s) {
            String trainName = sanitize(MainMenu.trainNames.elementAt(s).toString().toCharArray());
            final String trainCode = sanitize(MainMenu.trainNumbers.elementAt(s).toString().toCharArray());
            trainName = trainName.trim();
            final String str = trainCode.trim();
            TrainEnquiryForm.trainNames.add(trainName.toString());
            TrainEnquiryForm.trainCodes.add(str.toString());
            // The no-data sentinel is shown alone, without " - code", but it is still added to
            // both lists at its index, so picking it fills the field with its code.
            if (trainName.equals("Sorry, No data is available")) {
                TrainEnquiryForm.listScreen.append(trainName, (Image) null);
            } else {
                TrainEnquiryForm.listScreen.append(new StringBuffer().append(trainName).append(" - ").append(str).toString(), (Image) null);
            }
        }
        this.navigator.show((Displayable) TrainEnquiryForm.listScreen);
    }

    /**
     * Follows the same pattern as searchTrains, filling fromStationNames and fromStationCodes from
     * MainMenu.cachedEntries (names) and MainMenu.history (codes) after loadStations; only httpT3
     * is passed on to the loader.
     */
    public void searchFromStations(final String submitUrl, final String searchTerm, final String httpT3) {
        TrainEnquiryForm.listScreen = new Commands("Select Station", 3, StyleRegistry.filterStyle);
        TrainEnquiryForm.listScreen.addCommand(this.backCommand);
        TrainEnquiryForm.listScreen.setCommandListener((CommandListener) this);
        TrainEnquiryForm.listScreen.setTitle("Station Search");
        MainMenu.history = new Vector();
        MainMenu.cachedEntries = new Vector();
        final StationSearchClient fromstationSearch = new StationSearchClient(this.midlet);
        fromstationSearch.loadStations(httpT3);
        final int trainNumbers = MainMenu.cachedEntries.size();
        TrainEnquiryForm.fromStationNames.clear();
        TrainEnquiryForm.fromStationCodes.clear();
        for (int s = 0; s < trainNumbers; ++s) {
            String stationName = sanitize(MainMenu.cachedEntries.elementAt(s).toString().toCharArray());
            final String stationCode = sanitize(MainMenu.history.elementAt(s).toString().toCharArray());
            stationName = stationName.trim();
            final String str = stationCode.trim();
            TrainEnquiryForm.fromStationNames.add(stationName.toString());
            TrainEnquiryForm.fromStationCodes.add(str);
            if (stationName.equals("Sorry, No data is available")) {
                TrainEnquiryForm.listScreen.append(stationName, (Image) null);
            } else {
                TrainEnquiryForm.listScreen.append(new StringBuffer().append(stationName).append(" - ").append(str).toString(), (Image) null);
            }
        }
        this.navigator.show((Displayable) TrainEnquiryForm.listScreen);
    }

    /**
     * Follows the same pattern again, with MainMenu.retryQueue as names and MainMenu.bookmarks as
     * codes, filling toStationNames and toStationCodes for searchMode 2.
     */
    public void searchToStations(final String submitUrl, final String searchTerm, final String httpT3) {
        TrainEnquiryForm.listScreen = new Commands("Select Station", 3, StyleRegistry.filterStyle);
        TrainEnquiryForm.listScreen.addCommand(this.backCommand);
        TrainEnquiryForm.listScreen.setCommandListener((CommandListener) this);
        TrainEnquiryForm.listScreen.setTitle("Station Search");
        MainMenu.retryQueue = new Vector();
        MainMenu.bookmarks = new Vector();
        final StationSearchClient tostationSearch = new StationSearchClient(this.midlet);
        tostationSearch.loadStations(httpT3);
        final int trainNumbers = MainMenu.retryQueue.size();
        TrainEnquiryForm.toStationNames.clear();
        TrainEnquiryForm.toStationCodes.clear();
        for (int s = 0; s < trainNumbers; ++s) {
            String stationName = sanitize(MainMenu.retryQueue.elementAt(s).toString().toCharArray());
            final String stationCode = sanitize(MainMenu.bookmarks.elementAt(s).toString().toCharArray());
            stationName = stationName.trim();
            final String str = stationCode.trim();
            TrainEnquiryForm.toStationNames.add(stationName.toString());
            TrainEnquiryForm.toStationCodes.add(str);
            if (stationName.equals("Sorry, No data is available")) {
                TrainEnquiryForm.listScreen.append(stationName, (Image) null);
            } else {
                TrainEnquiryForm.listScreen.append(new StringBuffer().append(stationName).append(" - ").append(str).toString(), (Image) null);
            }
        }
        this.navigator.show((Displayable) TrainEnquiryForm.listScreen);
    }

    /**
     * Keeps only ASCII letters, digits, period, space and comma, in their original order:
     * "Night-Mail (101)" becomes "NightMail 101". An empty array gives "".
     */
    public static String sanitize(final char[] input) {
        String output = "";
        for (int i = 0; i < input.length; ++i) {
            if ((input[i] >= 'a' && input[i] <= 'z') || (input[i] >= 'A' && input[i] <= 'Z') || (input[i] >= '0' && input[i] <= '9') || input[i] == '.' || input[i] == ' ' || input[i] == ',') {
                output = output + input[i];
            }
        }
        return output;
    }

    /**
     * True only when the array is non-empty and every character is '0' to '9': "011" is true,
     * "01a" stops false at 'a', and an empty array is false because the loop never sets the flag.
     */
    public boolean isDigitsOnly(final char[] input) {
        boolean blnDigit = false;
        for (int i = 0; i < input.length; ++i) {
            if (input[i] < '0' || input[i] > '9') {
                blnDigit = false;
                break;
            }
            blnDigit = true;
        }
        return blnDigit;
    }

    /**
     * Builds a new calendar screen on each call, with the header image as title, a Back command
     * and selectCommand as the picker's default. Its commands go to a DatePickListener holding
     * this form and the picker, and this form is registered as appSession's current screen before
     * the calendar is shown.
     */
    public void showDatePicker() {
        // Set first, so the next getCommand keeps travelDate rather than reading the date field.
        this.dateSelectionPending = true;
        (this.dateChooserForm = new BaseScreen2("")).setTitleItem(this.headerImage);
        final CalendarView datePicker = new CalendarView();
        this.dateChooserForm.addItem(datePicker);
        this.dateChooserForm.addCommand(this.backCommand);
        datePicker.setDefaultCommand(this.selectCommand);
        this.appSession.setCurrentScreen(this);
        this.dateChooserForm.setCommandListener(new DatePickListener(this, datePicker));
        this.navigator.show(this.dateChooserForm);
    }
}
