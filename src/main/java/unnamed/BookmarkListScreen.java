/*
 * Lists saved enquiries from the application's bookmark store and lets the user resend, delete or
 * clear them. rebuildList reloads the stored list and walks it from last to first. For each entry
 * it picks an icon and text from the action type in the entry's last element, and stores the
 * entry's list index on its form under "id". The Resend, Delete and Delete All commands open
 * confirmation dialogs with this screen as listener, and resendBookmark and deleteBookmark read
 * that "id" back from the source form and act on the same index of a reloaded list. Deletions are
 * saved under the "SavedQueries" key and followed by a rebuild, while resending builds an SMS
 * query string and starts a RefreshTask thread.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import spice.digital.in.GoRail;

public class BookmarkListScreen extends BaseScreen2 implements ActionListener {
    Navigator navigator;
    AppContext app;
    GoRail midlet;
    /**
     * Store that deletions are written back to; the list itself is read through
     * app.loadBookmarks().
     */
    RecordStoreManager bookmarks;
    MenuCommand resendCommand;
    MenuCommand deleteCommand;
    MenuCommand deleteAll;
    MenuCommand helpCommand;
    MenuCommand aboutCommand;
    MenuCommand homeCommand;
    MenuCommand exitCommand;
    MenuCommand okCommand;
    Form2 frmMain;
    /**
     * Last list loaded from the app; each action reloads it first, so indexes refer to the freshly
     * loaded order.
     */
    HandlerList queries;
    /**
     * Same object as this, used to show the screen again after a refused SMS permission.
     */
    BookmarkListScreen me;
    /**
     * Query text built by resendBookmark just before a RefreshTask thread is started with this
     * screen.
     */
    String resendQuery;
    /**
     * Maps each bookmark's text item to the form holding it; entries are added on every rebuild.
     */
    Attributes bookmarksFormList = new Attributes();

    /**
     * Creates the menu commands once, so the same instances are added to every bookmark form and
     * matched by identity in onCommand. No bookmarks are built here; rebuildList has to run before
     * any are shown.
     */
    public BookmarkListScreen(Navigator navigator) {
        super("", StyleRegistry.formBackgroundStyle);
        this.navigator = navigator;
        app = AppContext.getInstance();
        midlet = app.getMidlet();
        me = this;
        bookmarks = app.getBookmarkStore();
        resendCommand = new MenuCommand("Resend", 8, 5);
        deleteCommand = new MenuCommand("Delete", 8, 6);
        deleteAll = new MenuCommand("Delete All", 8, 7);
        helpCommand = new MenuCommand("Help", 8, 8);
        aboutCommand = new MenuCommand("About", 8, 9);
        homeCommand = new MenuCommand("Home", 7, 1);
        exitCommand = new MenuCommand("Exit", 8, 10);
        okCommand = new MenuCommand("OK", 8, 1);
        ScreenHelper.showMessage(this, "Bookmark", StyleRegistry.subheaderStyle);
    }

    /**
     * Clears the screen and builds one Form2 per stored bookmark, last stored first. The loop
     * index i is the entry's position in the stored list, so the "id" saved on each form still
     * points at the right entry even though the display order is reversed. For example, with three
     * bookmarks the form for index 2 is built first and carries id 2. An empty list shows a single
     * "No data is available." label with only an OK command.
     */
    public void rebuildList() {
        clearItems();

        ImageItem2 item = null;
        queries = app.loadBookmarks();
        int queriesSize = queries.size();
        if (queriesSize > 0) {
            for (int i = queriesSize - 1; i >= 0; i--) {
                frmMain = new Form2(false, StyleRegistry.containerMenuScreenStyle);
                HandlerList bookmark = (HandlerList) queries.get(i);
                // The action type comes from the last element. Each prefix check below is
                // independent of the others, and the fields before the action type sit at fixed
                // positions that depend on it.
                String actionType = (String) bookmark.get(bookmark.size() - 1);
                if (actionType.startsWith("PNR")) { // PNR Enquiry
                    // PNR entries show the action type followed by the number stored at index 0.
                    TextItem label = new TextItem(null, actionType + ":\nPNR No.: " + (String) bookmark.get(0), StyleRegistry
                        .stringFormatStyle);

                    // Image loading errors are caught and ignored here and in every branch below.
                    try {
                        item = new ImageItem2("", Image.createImage("/pnr.png"), 1, null);
                    } catch (Exception e) {
                    }
                    frmMain.add(item);
                    frmMain.add(label);
                    bookmarksFormList.put(label, frmMain);
                    ScreenHelper.setPair(frmMain, "id", new Integer(i));
                }
                // Train enquiry entries hold the train number at 0, the station name at 1 and the
                // station code at 2.
                if (actionType.startsWith("TRAIN ENQUIRY")) { // Train Enquiry
                    String trainNoFound = "";
                    String trainNo = (String) bookmark.get(0);
                    String stnName = (String) bookmark.get(1);
                    String stnCode = (String) bookmark.get(2);
                    String trainEnq = trainNoFound + "" +
                        "\nTrain no.: " + trainNo;
                    trainEnq += "\nStation from: " + stnCode;
                    // The name is appended directly after the code only when it isn't the
                    // "(Station Name)" placeholder; the station fields in the branches below
                    // follow the same rule.
                    if (!stnName.equals("(Station Name)")) {
                        trainEnq += stnName;
                    }
                    String main = "Train Enquiry:" + trainEnq;
                    TextItem trainEnqItem = new TextItem(null, main, StyleRegistry.stringFormatStyle);
                    try {
                        item = new ImageItem2("", Image.createImage("/train_en.png"), 1, null);
                    } catch (Exception e) {
                    }
                    frmMain.add(item);
                    frmMain.add(trainEnqItem);
                    bookmarksFormList.put(trainEnqItem, frmMain);
                    ScreenHelper.setPair(frmMain, "id", new Integer(i));
                }
                // Seat entries use indexes 0 to 10: train number, raw date, display date, from
                // name and code, to name and code, class code and display text, and quota code and
                // display text. Only the codes and display values are shown here; resendBookmark
                // uses the raw date and codes.
                if (actionType.startsWith("Seat Availability")) { // Seat
                    // Availability
                    String trainNo = (String) bookmark.get(0);
                    String date = (String) bookmark.get(1);
                    String dateDisplay = (String) bookmark.get(2);
                    String fromStnName = (String) bookmark.get(3);
                    String fromStnCode = (String) bookmark.get(4);
                    String toStnName = (String) bookmark.get(5);
                    String toStnCode = (String) bookmark.get(6);
                    String classEnq = (String) bookmark.get(7);
                    String classDisplay = (String) bookmark.get(8);
                    String quotaEnq = (String) bookmark.get(9);
                    String quotaDisplay = (String) bookmark.get(10);
                    String seatAvail = "";
                    seatAvail += "\nTrain no.: " + trainNo;
                    seatAvail += "\nDate: " + dateDisplay;
                    seatAvail += "\nStation From: " + fromStnCode;
                    if (!fromStnName.equals("(Station Name)")) {
                        seatAvail += fromStnName;
                    }
                    seatAvail += "\nStation To: " + toStnCode;
                    if (!toStnName.equals("(Station Name)")) {
                        seatAvail += toStnName;
                    }
                    seatAvail += "\nClass: " + classDisplay;
                    seatAvail += "\nQuota: " + quotaDisplay;
                    String labelString = "Seat Availability: " + seatAvail;
                    TextItem seatAvailItem = new TextItem("", labelString, StyleRegistry.stringFormatStyle);
                    try {
                        item = new ImageItem2("", Image.createImage("/seat.png"), 1, null);
                    } catch (Exception e) {
                    }
                    frmMain.add(item);
                    frmMain.add(seatAvailItem);
                    bookmarksFormList.put(seatAvailItem, frmMain);
                    ScreenHelper.setPair(frmMain, "id", new Integer(i));
                }
                // Fare entries share the seat layout up to index 8 and have no quota.
                if (actionType.startsWith("TRAIN FARE")) {
                    String trainNo = (String) bookmark.get(0);
                    String date = (String) bookmark.get(1);
                    String dateDisplay = (String) bookmark.get(2);
                    String fromStnName = (String) bookmark.get(3);
                    String fromStnCode = (String) bookmark.get(4);
                    String toStnName = (String) bookmark.get(5);
                    String toStnCode = (String) bookmark.get(6);
                    String classEnq = (String) bookmark.get(7);
                    String classDisplay = (String) bookmark.get(8);
                    String fare = "";
                    fare += "\nTrain no.: " + trainNo;
                    fare += "\nDate: " + dateDisplay;
                    fare += "\nStation From: " + fromStnCode;
                    if (!fromStnName.equals("(Station Name)")) {
                        fare += fromStnName;
                    }
                    fare += "\nStation To: " + toStnCode;
                    if (!toStnName.equals("(Station Name)")) {
                        fare += toStnName;
                    }
                    fare += "\nClass: " + classDisplay;
                    String main = "Train Fare:" + fare;
                    TextItem fareItem = new TextItem(null, main, StyleRegistry.stringFormatStyle);
                    try {
                        item = new ImageItem2("", Image.createImage("/train_fare.png"), 1, null);
                    } catch (Exception e) {
                    }
                    frmMain.add(item);
                    frmMain.add(fareItem);
                    bookmarksFormList.put(fareItem, frmMain);
                    ScreenHelper.setPair(frmMain, "id", new Integer(i));
                }
                // Timetable entries show the action type and the train number at index 0.
                if (actionType.startsWith("Train Time")) {
                    TextItem bookmarkItem = new TextItem(null, actionType + ":\nTrain No.: " + (String) bookmark.get(0), StyleRegistry.stringFormatStyle);
                    try {
                        item = new ImageItem2("", Image.createImage("/time-table.png"), 1, null);
                    } catch (Exception e) {
                    }
                    frmMain.add(item);
                    frmMain.add(bookmarkItem);
                    bookmarksFormList.put(bookmarkItem, frmMain);
                    ScreenHelper.setPair(frmMain, "id", new Integer(i));
                }
                // Train name entries show whatever name or number was stored at index 0.
                if (actionType.startsWith("Train Name")) {
                    String queryString = "Train Name/Number:\nTrain Name/No.: " +
                        (String) bookmark.get(0);
                    TextItem bookmarkItem = new TextItem(null, queryString, StyleRegistry.stringFormatStyle);
                    try {
                        item = new ImageItem2("", Image.createImage("/train-number.png"), 1, null);
                    } catch (Exception e) {
                    }
                    frmMain.add(item);
                    frmMain.add(bookmarkItem);
                    bookmarksFormList.put(bookmarkItem, frmMain);
                    ScreenHelper.setPair(frmMain, "id", new Integer(i));
                }
                // Every bookmark form gets the same command set: Resend as the main command and
                // the rest under options, all reported to onCommand.
                frmMain.addCommand(resendCommand);
                frmMain.addOptionCommand(deleteCommand);
                frmMain.addOptionCommand(deleteAll);
                frmMain.addOptionCommand(helpCommand);
                frmMain.addOptionCommand(aboutCommand);
                frmMain.addOptionCommand(homeCommand);
                frmMain.addOptionCommand(exitCommand);
                frmMain.setListener(this);
                setContent(frmMain);
            }
        } else {
            // Shown when the loaded list is empty; its OK command leads back to the search screen
            // through onCommand.
            TextItem label = new TextItem("", "No data is available.");
            label.addOptionCommand(okCommand);
            label.setListener(this);
            setContent(label);
        }
    }

    /**
     * Dispatches by command identity. Home and OK go straight to the search screen, and Help and
     * About open at once. Resend, Delete and Delete All only construct a ConfirmDialog that
     * carries the command and the source component, so the chosen bookmark form travels with the
     * dialog. For Exit the dialog is created without a component and shown here explicitly.
     */
    public void onCommand(MenuCommand command, Component component) {

        if ((command == homeCommand) | (command == okCommand)) {
            MainMenu searchMenu = app.getSearchScreen(navigator);
            navigator.show(searchMenu);
        }

        if (command == resendCommand) {
            new ConfirmDialog(navigator, "Do you want to resend the message to 139?", this, command, component);
        }
        if (command == deleteCommand) {
            new ConfirmDialog(navigator, "Do you want to delete the Bookmark?", this, command, component);
        }
        if (command == deleteAll) {
            new ConfirmDialog(navigator, "Do you want to delete all the Bookmarks?", this, command, component);
        }
        if (command == helpCommand) {
            new HelpScreen(navigator, this);
        }
        if (command == aboutCommand) {
            app.showAbout();
        }
        if (command == exitCommand) {
            ConfirmDialog dlg = new ConfirmDialog(navigator, "Do you want to exit?", this, exitCommand, null);
            navigator.show(dlg);
        }
    }

    /**
     * Rebuilds the SMS query for the bookmark whose index is stored on the source form, shows a
     * progress screen and starts a RefreshTask on a new thread. The source must be a Form2 built
     * by rebuildList. Any exception, such as a missing id or an index outside the reloaded list,
     * is caught, and then nothing is shown or started.
     */
    public void resendBookmark(Component source) {
        try {
            Integer index = (Integer) ScreenHelper.getValue((Form2) source, "id");
            // Reloaded so the index matches the stored order that rebuildList numbered.
            queries = app.loadBookmarks();
            HandlerList bookmark = (HandlerList) queries.get(index.intValue());
            String actionType = (String) bookmark.get(bookmark.size() - 1);
            // Each branch puts a keyword before the stored codes; for example, a PNR entry holding
            // 1234567890 gives "PNRM 1234567890".
            if (actionType.startsWith("PNR")) { // PNR Enquiry
                String pnrNo = (String) bookmark.get(0);
                resendQuery = "PNRM " + pnrNo;
            } else if (actionType.startsWith("TRAIN ENQUIRY")) { // Train
                // Enquiry
                String trainNo = (String) bookmark.get(0);
                String stnCode = (String) bookmark.get(2);
                // Uses the station code at index 2, not the name.
                resendQuery = "ADM " + trainNo + " " + stnCode;
            } else if (actionType.startsWith("Seat Availability")) { // Seat
                // Availability
                String trainNo = (String) bookmark.get(0);
                String date = (String) bookmark.get(1);
                String fromStnCode = (String) bookmark.get(4);
                String toStnCode = (String) bookmark.get(6);
                String classEnq = (String) bookmark.get(7);
                String depositFrgn = (String) bookmark.get(9);
                // Uses the raw date at index 1 and the quota code at index 9, with two spaces
                // after the train number. Train 12345, date D, stations A and B, class SL and
                // quota GN give "TRAINM 12345  D A B SL GN".
                resendQuery = "TRAINM " + trainNo + "  " + date + " " +
                    fromStnCode + " " + toStnCode + " " + classEnq + " " +
                    depositFrgn;
            } else if (actionType.startsWith("TRAIN FARE")) { // Train Fare
                String trainNo = (String) bookmark.get(0);
                String fromStnCode = (String) bookmark.get(4);
                String toStnCode = (String) bookmark.get(6);
                String date = (String) bookmark.get(1);
                String classEnq = (String) bookmark.get(7);
                // Same layout as the seat query without the quota, under the FAREM keyword.
                resendQuery = "FAREM " + trainNo + "  " + date + " " +
                    fromStnCode + " " + toStnCode + " " + classEnq;
            } else if (actionType.startsWith("Train Time")) { // Train Time
                String trainNo = (String) bookmark.get(0);
                resendQuery = "Time " + trainNo;
            } else if (actionType.startsWith("Train Name")) {
                String trainNo = (String) bookmark.get(0);
                resendQuery = "TN " + trainNo;
            }
            // The wait screen is shown before the worker thread starts, so the message is already
            // up while the resend runs.
            ProgressScreen waitScreen = new ProgressScreen(navigator);
            waitScreen.setMessage("Resending SMS...");
            navigator.show(waitScreen);
            new Thread(new RefreshTask(this)).start();
        } catch (Exception e) {
        }
    }

    /**
     * Removes the entry at the form's stored index from a freshly loaded list, writes the list
     * back under "SavedQueries", then rebuilds and shows this screen again. Save errors are caught
     * and ignored, and the rebuild reloads the list from the app either way.
     */
    public void deleteBookmark(Component source) {
        Integer index = (Integer) ScreenHelper.getValue((Form2) source, "id");
        queries = app.loadBookmarks();
        queries.remove(index.intValue());
        try {
            bookmarks.save(queries, "SavedQueries");
        } catch (Exception e) {
        }
        rebuildList();
        navigator.show(this);
    }

    /**
     * Empties a freshly loaded list and saves it under the same key; the rebuild then reloads and
     * redraws the screen.
     */
    public void deleteAllBookmarks() {
        queries = app.loadBookmarks();
        queries.clear();
        try {
            bookmarks.save(queries, "SavedQueries");
        } catch (Exception e) {
        }
        rebuildList();
        navigator.show(this);
    }

    /**
     * Sends messageStr as one text SMS to the fixed destination through a MessageConnection and
     * returns whether the send went through. On success the confirmation dialog is created before
     * the connection is closed. On failure the method either returns the user to this screen or
     * creates a retry dialog, and then returns false.
     */
    public boolean sendSms(String messageStr) {
        MessageConnection sendSms = null;
        String smsDest = "139";
        String smsAddr = "sms://" + smsDest;
        try {
            sendSms = (MessageConnection) Connector.open(smsAddr);
            TextMessage textMess = (TextMessage) sendSms.newMessage(MessageConnection.TEXT_MESSAGE);
            textMess.setPayloadText(messageStr);
            sendSms.send(textMess);
            new ConfirmDialog(navigator, "Message sent successfully\nInformation will be sent to you via SMS.", this, resendCommand, null);
            sendSms.close();
            return true;
        } catch (Exception e) {
            // A refused permission is detected from the exception text's prefix; in that case the
            // user goes back to this screen without the failure dialog.
            boolean isSecurityPermission = e.toString().startsWith("java.lang.SecurityException:");
            if (isSecurityPermission) {
                navigator.show(me);
            } else {
                new ConfirmDialog(navigator, "SMS Sending Failed.\nPlease Retry.", this, resendCommand, null);
            }
            // If Connector.open failed, sendSms is still null and there is nothing to close. The
            // handler re-checks the original exception, not the one from close.
            try {
                if (sendSms != null) sendSms.close();
            } catch (Exception ex) {
                isSecurityPermission = e.toString().startsWith("java.lang.SecurityException:");
                if (!isSecurityPermission) {
                    new ConfirmDialog(navigator, "SMS Sending Failed.\nPlease Retry.", this, resendCommand, null);
                }
            }
            return false;
        }
    }
}
