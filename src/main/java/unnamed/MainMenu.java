/*
 * Builds the main menu as seven rows, each an icon and a label in its own container. Each row has
 * its own Select default command and shares the Help, About, Update and Home commands; every row
 * except Information also gets Call. onCommand tells commands apart by identity and opens the
 * matching screen. For the three rows that open an EnquiryScreen, it first records the chosen row
 * in the static searchMode. Update starts a timed background check. fetchUpdateStatus does the
 * HTTP GET, keeps the raw body in the static updateResponse and reduces it to a status string.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

import spice.digital.in.GoRail;

public class MainMenu extends BaseScreen2 implements ActionListener
{
    Navigator navigator;
    MenuCommand aboutCommand;
    MenuCommand homeCommand;
    MenuCommand callCommand;
    MenuCommand updateCommand;
    MenuCommand helpCommand;
    MenuCommand firstCommand;
    MenuCommand pnrCommand;
    MenuCommand enquiryCommand;
    MenuCommand availabilityCommand;
    MenuCommand fareCommand;
    MenuCommand timeTableCommand;
    MenuCommand infoCommand;
    MenuCommand bookmarkCommand;
    AppContext app;
    GoRail goRail;
    /**
     * These static vectors are shared by every MainMenu; only history and bookmarks are created
     * here, in the static block.
     */
    static Vector trainNames;
    static Vector trainNumbers;
    static Vector cachedEntries;
    static Vector retryQueue;
    static Vector history;
    static Vector bookmarks;
    /**
     * Set by onCommand before the next screen is constructed: 0 PNR, 1 Enquiry, 2 Availability, 3
     * Fare. Other rows leave it as it was.
     */
    static int searchMode;
    MainMenu menuScreen;
    /**
     * Held as fields so the catch in fetchUpdateStatus can close whatever was opened before the
     * failure.
     */
    HttpConnection connection;
    InputStream responseStream;
    String pendingMessage;
    /**
     * Raw body of the most recent update response, kept across instances.
     */
    static String updateResponse;
    int retryCount;
    int pageIndex;
    
    public MainMenu(final Navigator navigator) {
        super(" ", StyleRegistry.formBackgroundStyle);
        this.retryCount = 0;
        this.pageIndex = 1;
        this.navigator = navigator;
        this.app = AppContext.getInstance();
        this.goRail = this.app.getMidlet();
        this.menuScreen = this;
        // Differs from the row commands only in priority; it becomes the default command of the
        // call button item.
        this.firstCommand = new MenuCommand("Select", 8, 3);
        // The seven row commands have the same label, type and priority, so MenuCommand.equals
        // counts them equal; onCommand must compare them with == to tell the rows apart.
        this.pnrCommand = new MenuCommand("Select", 8, 1);
        this.enquiryCommand = new MenuCommand("Select", 8, 1);
        this.availabilityCommand = new MenuCommand("Select", 8, 1);
        this.fareCommand = new MenuCommand("Select", 8, 1);
        this.timeTableCommand = new MenuCommand("Select", 8, 1);
        this.infoCommand = new MenuCommand("Select", 8, 1);
        this.bookmarkCommand = new MenuCommand("Select", 8, 1);
        this.callCommand = new MenuCommand("Call 139", 8, 2);
        this.updateCommand = new MenuCommand("Update", 8, 3);
        this.helpCommand = new MenuCommand("Help", 8, 4);
        this.aboutCommand = new MenuCommand("About", 8, 5);
        this.homeCommand = new MenuCommand("Home", 7, 13);
        ImageItem2 imageItem2 = null;
        try {
            imageItem2 = new ImageItem2("", null, 0, "", StyleRegistry.callButtonStyle);
        }
        catch (Exception ex) {}
        ScreenHelper.pushScreen(this, this.app.createTitledForm(null, this));
        imageItem2.setDefaultCommand(this.firstCommand);
        imageItem2.addCommand(this.helpCommand);
        imageItem2.addCommand(this.aboutCommand);
        imageItem2.addCommand(this.updateCommand);
        imageItem2.addCommand(this.homeCommand);
        imageItem2.setListener(this);
        final TextItem textItem = null;
        final TextItem textItem2 = null;
        // Icons and labels sit in parallel arrays of seven, and index i of both forms row i, so
        // this order must match the per-index default commands chosen in the loop below.
        final ImageItem2[] array = new ImageItem2[7];
        try {
            array[0] = new ImageItem2(null, Image.createImage("/pnr.png"), 0, null, StyleRegistry.imageContainerStyle);
            array[1] = new ImageItem2(null, Image.createImage("/train_en.png"), 0, null, StyleRegistry.imageContainerStyle);
            array[2] = new ImageItem2(null, Image.createImage("/seat.png"), 0, null, StyleRegistry.imageContainerStyle);
            array[3] = new ImageItem2(null, Image.createImage("/train_fare.png"), 0, null, StyleRegistry.imageContainerStyle);
            array[4] = new ImageItem2(null, Image.createImage("/time-table.png"), 0, null, StyleRegistry.imageContainerStyle);
            array[5] = new ImageItem2(null, Image.createImage("/train-number.png"), 0, null, StyleRegistry.imageContainerStyle);
            array[6] = new ImageItem2(null, Image.createImage("/saved_query.png"), 0, null, StyleRegistry.imageContainerStyle);
        }
        catch (IOException ex) {}
        final TextItem[] array2 = new TextItem[7];
        array2[0] = new TextItem(null, "PNR Status", StyleRegistry.menuItemsFontStyle);
        array2[1] = new TextItem(null, "Enquiry", StyleRegistry.menuItemsFontStyle);
        array2[2] = new TextItem(null, "Availability", StyleRegistry.menuItemsFontStyle);
        array2[3] = new TextItem(null, "Train Fare", StyleRegistry.menuItemsFontStyle);
        array2[4] = new TextItem(null, "Time Table", StyleRegistry.menuItemsFontStyle);
        array2[5] = new TextItem(null, "Information", StyleRegistry.menuItemsFontStyle);
        array2[6] = new TextItem(null, "Bookmark", StyleRegistry.menuItemsFontStyle);
        final Form2 form2 = new Form2(false, StyleRegistry.mainContainerStyle);
        for (int i = 0; i < 7; ++i) {
            // The row container, not its icon or label, holds the commands and names this screen
            // as listener.
            final Form2 form3 = new Form2(false, StyleRegistry.containerMenuScreenStyle);
            form3.append(array[i]);
            form3.append(array2[i]);
            // Row 5 (Information) gets no Call command, because its own Select already starts the
            // voice-call prompt.
            if (i != 5) {
                form3.addCommand(this.callCommand);
            }
            form3.addCommand(this.helpCommand);
            form3.addCommand(this.aboutCommand);
            form3.addCommand(this.updateCommand);
            form3.addCommand(this.homeCommand);
            if (i == 0) {
                form3.setDefaultCommand(this.pnrCommand);
            }
            if (i == 1) {
                form3.setDefaultCommand(this.enquiryCommand);
            }
            if (i == 2) {
                form3.setDefaultCommand(this.availabilityCommand);
            }
            if (i == 3) {
                form3.setDefaultCommand(this.fareCommand);
            }
            if (i == 4) {
                form3.setDefaultCommand(this.timeTableCommand);
            }
            if (i == 5) {
                form3.setDefaultCommand(this.infoCommand);
            }
            if (i == 6) {
                form3.setDefaultCommand(this.bookmarkCommand);
            }
            form3.setListener(this);
            // Tags each row with its index under the key Id.
            ScreenHelper.setPair(form3, "Id", new Integer(i));
            form2.append(form3);
        }
        this.setContent(form2);
    }
    
    /**
     * Compares against the commands built in the constructor by identity. A command matching no
     * branch does nothing.
     */
    public void onCommand(final MenuCommand menuCommand, final Component item) {
        // The non-short-circuit | evaluates both sides, so getCommandType is called even for
        // homeCommand and menuCommand must not be null. Any BACK-type command also returns to the
        // main menu screen.
        if (menuCommand == this.homeCommand | menuCommand.getCommandType() == MenuCommand.BACK) {
            final MainMenuScreen mainMenuScreen = this.app.getMainMenu(this.navigator);
            this.navigator.navigateTo(mainMenuScreen);
        }
        else if (menuCommand == this.pnrCommand) {
            MainMenu.searchMode = 0;
            final PnrScreen pnrScreen = new PnrScreen(this.navigator);
            this.navigator.navigateTo(pnrScreen);
        }
        else if (menuCommand == this.enquiryCommand) {
            MainMenu.searchMode = 1;
            this.navigator.navigateTo(new EnquiryScreen(this.navigator));
        }
        else if (menuCommand == this.availabilityCommand) {
            MainMenu.searchMode = 2;
            this.navigator.navigateTo(new EnquiryScreen(this.navigator));
        }
        else if (menuCommand == this.fareCommand) {
            MainMenu.searchMode = 3;
            this.navigator.navigateTo(new EnquiryScreen(this.navigator));
        }
        else if (menuCommand == this.timeTableCommand) {
            this.navigator.navigateTo(new TrainTimeTableScreen(this.navigator));
        }
        else if (menuCommand == this.infoCommand) {
            // Both the Information row and Call start the voice-call prompt through promptVoiceCall.
            this.promptVoiceCall();
        }
        else if (menuCommand == this.bookmarkCommand) {
            // The app's bookmark list screen is rebuilt before every visit.
            final BookmarkListScreen bookmarkListScreen = this.app.getSettingsScreen();
            bookmarkListScreen.rebuildList();
            this.navigator.navigateTo(bookmarkListScreen);
        }
        else if (menuCommand == this.callCommand) {
            this.promptVoiceCall();
        }
        else if (menuCommand == this.helpCommand) {
            new HelpScreen(this.navigator, this);
        }
        else if (menuCommand == this.aboutCommand) {
            this.app.showAbout();
        }
        else if (menuCommand == this.updateCommand) {
            this.startUpdate();
        }
        Object currentScreen = null;
    }
    
    public void promptVoiceCall() {
        this.app.promptVoiceCall(this);
    }
    
    /**
     * Shows a connecting screen, arms a one-shot timeout and then starts UpdateCheckThread,
     * passing this screen as both arguments.
     */
    private void startUpdate() {
        ImageMessageScreen imageMessageScreen = null;
        try {
            // If the icon fails to load, the connecting screen is skipped but the timeout and the
            // thread still start.
            imageMessageScreen = new ImageMessageScreen("Connecting...", Image.createImage("/info.png"));
            this.navigator.navigateTo(imageMessageScreen);
        }
        catch (Exception ex) {}
        final UpdateTimeoutTask updateTimeoutTask = new UpdateTimeoutTask(this);
        (UpdateTimeoutTask.timer = new Timer()).schedule(updateTimeoutTask, 20000L);
        UpdateTimeoutTask.active = true;
        new UpdateCheckThread(this, this).start();
    }
    
    /**
     * Blocking GET whose body becomes the result: "false" when it starts with -1 or when anything
     * throws, "updated" when it is exactly 0, and "true" otherwise, including for an empty body.
     */
    public String fetchUpdateStatus() {
        String localMessage = "";
        String s = "";
        final String version = this.app.getMidlet().getAppProperty("MIDlet-Version");
        final String agent = this.app.getMidlet().getAppProperty("useragent");
        System.out.println("User Agent=" + agent);
        // Model and version come from the MIDlet's application properties; a missing property is
        // joined in as the text null.
        final String url = "http://updates.example:8080/RailYatraService/GetUpdate?model=" + agent + "&version=" + version;
        String status = "true";
        try {
            this.connection = (HttpConnection)Connector.open(url);
            this.connection.setRequestMethod("GET");
            this.responseStream = this.connection.openInputStream();
            // A length of -1 means the server sent none, which selects the byte-by-byte branch
            // below.
            final int length = (int)this.connection.getLength();
            if (length != -1) {
                final ByteArrayOutputStream lengthStream = new ByteArrayOutputStream();
                // With a known length, the body is read in chunks of at most 1024 bytes, never
                // asking for more than remains. Example: length 2500 reads 1024, 1024 and then
                // 452, and stops when remaining hits 0 or the stream ends early.
                final byte[] array = new byte[Math.min(length, 1024)];
                int remaining = length;
                int read;
                while (remaining > 0 && (read = this.responseStream.read(array, 0, Math.min(array.length, remaining))) != -1) {
                    lengthStream.write(array, 0, read);
                    remaining -= read;
                }
                // Bytes become text with the platform default encoding.
                MainMenu.updateResponse = new String(lengthStream.toByteArray());
                lengthStream.close();
            }
            else {
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                int ch;
                while ((ch = this.responseStream.read()) != -1) {
                    byteArrayOutputStream.write(ch);
                }
                MainMenu.updateResponse = new String(byteArrayOutputStream.toByteArray());
                byteArrayOutputStream.close();
            }
            if (MainMenu.updateResponse.startsWith("-1")) {
                status = "false";
            }
            else if (MainMenu.updateResponse.equals("0")) {
                status = "updated";
            }
            // The success path closes both before returning; the catch repeats the closes for the
            // failure path.
            this.connection.close();
            this.responseStream.close();
            return status;
        }
        catch (Exception ex) {
            // Errors from the closes themselves are ignored, and the result is still false.
            try {
                this.connection.close();
                this.responseStream.close();
            }
            catch (Exception ex2) {}
            return "false";
        }
    }
    
    static {
        // history and bookmarks start as empty vectors when the class loads.
        MainMenu.history = new Vector();
        MainMenu.bookmarks = new Vector();
    }
}
