/*
 * Shows a message with a charge notice and a single button. The button's Select command puts up a
 * progress screen and sends the stored code as a text message from a new thread, reporting the
 * result in a ConfirmDialog. Its Back command returns either to the shared category screen or to a
 * new content menu, depending on the category selected in the shared screen state.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import spice.digital.in.GoRail;

public class SmsScreen2 extends BaseScreen2 implements ActionListener {
    Navigator display;
    AppContext app;
    GoRail rail;
    MenuCommand aboutCommand, backCommand, helpCommand, selectCommand;
    EntertainmentMenu screenState;
    int screenId;
    String smsCode = "";

    public SmsScreen2(Navigator display, String code, String message) {
        super("", StyleRegistry.formBackgroundStyle);
        this.display = display;
        this.app = AppContext.getInstance();
        this.rail = app.getMidlet();
        // The category is read from the shared category screen when this screen is built.
        this.screenState = app.getClassScreen(display);
        screenId = screenState.selectedCategory;

        smsCode = code;

        selectCommand = new MenuCommand("Select", 8, 3);
        helpCommand = new MenuCommand("Help", 8, 4);
        aboutCommand = new MenuCommand("About", 8, 5);
        backCommand = new MenuCommand("Back", 2, 13);

        Form2 smsForm = new Form2(false, StyleRegistry.subEnterContainerStyle);
        TextItem box = new TextItem(null, message, StyleRegistry.smsContentStyle);
        TextItem info = new TextItem(null, "To get more click on more button", StyleRegistry.smsInfoContentStyle);
        TextItem leaving = new TextItem(null, "* Premium SMS charges apply.", StyleRegistry.smsContentStyle);

        ImageItem2 moreButton = null;
        try {
            moreButton = new ImageItem2("", null, 0, "", StyleRegistry.moreButtonStyle);
        }
        catch (Exception e) {
        }
        moreButton.setSelectCommand(selectCommand);
        moreButton.addCommand(backCommand);
        moreButton.setCommandListener(this);
        ScreenHelper.setFlag(moreButton, true);

        smsForm.addItem(box);
        smsForm.addItem(info);
        smsForm.addItem(leaving);
        this.addItem(smsForm);
        this.addItem(moreButton);
    }

    public void onCommand(MenuCommand cmd, Component activeItem) {
        if (cmd == selectCommand) {
            String smsToCode = smsCode;
            System.out.println("code sms: " + smsToCode);
            ProgressScreen sendSmsProgress = new ProgressScreen(display);
            sendSmsProgress.setMessage("Sending SMS...");
            // Sending runs on its own thread so the progress screen can be shown while the
            // connection blocks. When done, sendSms replaces it with a dialog or with this screen.
            Thread thread = new Thread(new Runnable() { public void run() { sendSms(smsCode); } });
            display.show(sendSmsProgress);
            try {
                thread.start();
            } catch (Exception ex) {
            }

        } else if (cmd == backCommand) {
            // selectedCategory is read when Back is pressed. The listed categories go back to the
            // category screen held by AppContext, and every other category opens a fresh content
            // menu.
            if (screenState.selectedCategory == 1 || screenState.selectedCategory == 2 || screenState.selectedCategory == 3
                    || screenState.selectedCategory == 5 || screenState.selectedCategory == 8 || screenState.selectedCategory == 11
                    || screenState.selectedCategory == 12 || screenState.selectedCategory == 13 || screenState.selectedCategory == 15) {

                EntertainmentMenu categoryInfoScreen = app.getClassScreen(display);
                display.show(categoryInfoScreen);
            } else {
                ContentMenu contentMenuScreen = new ContentMenu(display);
                display.show(contentMenuScreen);
            }
        }
    }

    /**
     * Returns true only when the message was sent and the connection closed. Success shows a
     * dialog built with backCommand. A failure whose text starts with java.lang.SecurityException
     * redisplays this screen, and any other failure shows a retry dialog built with selectCommand.
     */
    public boolean sendSms(String code) {

        MessageConnection conn = null;
        String phoneNumber = "12345";

        try {
            conn = (MessageConnection) Connector.open("sms://" + phoneNumber);
            TextMessage msg = (TextMessage) conn.newMessage("text");
            msg.setPayloadText(code);
            conn.send(msg);
            new ConfirmDialog(display, "Message sent successfully.", this, backCommand, null);
            conn.close();
            return true;
        } catch (Exception e) {
            if (e.toString().startsWith("java.lang.SecurityException:")) {
                display.show(this);
            } else {
                new ConfirmDialog(display, "SMS Sending Failed.\nPlease Retry.", this, selectCommand, null);
            }
            try {
                // If closing also fails, a second retry dialog is built unless the original
                // failure was a security exception.
                if (conn != null) conn.close();
            } catch (Exception catchkan) {
                if (!e.toString().startsWith("java.lang.SecurityException:")) {
                    new ConfirmDialog(display, "SMS Sending Failed.\nPlease Retry.", this, selectCommand, null);
                }
            }
            return false;
        }
    }
}
