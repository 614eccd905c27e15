package unnamed;

import javax.microedition.lcdui.Image;

/**
 * This object represents a form that is used for confirmation of actions
 * requested by the user
 * 
 */
public class ConfirmDialog extends Alert2 implements CommandListener {
  Image headerImage;
  ImageItem2 headerItem;
  Navigator navigator;
  MenuCommand cancelCommand;
  MenuCommand okCommand;
  MenuCommand command;
  static boolean exitRequested = false;
  static boolean resendPending = false;
  /**
   * The last screen from which this was opened (and to which we have to return back)
   */
  BaseScreen2 sourceScreen;
  /**
   * An arbitrary component
   */
  Component message;
/**
 * The constucor.
 * Goals decided by the parameters:
 * 1. What to display as alert message
 * 2. Which command do perform
 * @param navigator : the calling Navigator object
 * @param label : the alert message
* @param sourceScreen : the form from which you originated thisScreen
 * @param command : the command object that was selected by user
 */
  public ConfirmDialog(Navigator navigator, String label, BaseScreen2 sourceScreen, MenuCommand command, Component message)
  {
    super("", StyleRegistry.formBackgroundStyle);

        //Paint header
            //Image Item:
        this.navigator = navigator;
        try {headerImage = Image.createImage("/header.png");
        headerItem = new ImageItem2("", headerImage, 0, "");
        }catch(Exception e) {}

       // A missing or unreadable header image is ignored rather than stopping the dialog.
       body.append(headerItem);

       UiHelper.addLabel(this, "Alert", StyleRegistry.subheaderStyle);
       //Form title remains, form body is changed to the alert message

        //set commands (type 3: cancel, type 4: ok)
        cancelCommand = new MenuCommand("Cancel", MenuCommand.CANCEL, 1);
        okCommand = new MenuCommand("Ok", MenuCommand.OK, 1);
        // Because & binds tighter than |, only Ok is shown for a non-Exit command from a screen that
        // sends an SMS (its sent or failed message), or for Resend without a message. Both sides are
        // always evaluated, so command must be non-null.
        if((sourceScreen instanceof PnrScreen|sourceScreen instanceof EnquiryScreen|sourceScreen instanceof TrainTimeTableScreen|sourceScreen instanceof SmsScreen2|sourceScreen instanceof TrainEnquiryForm)&!command.getLabel().equals("Exit")|
            (command.getLabel().equals("Resend")&message==null))
          addCommand(okCommand);
        else{
          addCommand(okCommand);
          addCommand(cancelCommand);
        }


        //add command listener to this form
        setCommandListener(this);

        //store command object
        this.command = command;

        // Passed to the BookmarkListScreen actions. A null value also decides which Resend variant
        // applies.
        this.message = message;

        //hold the screen that called this alert
            this.sourceScreen = sourceScreen;
            //Set the message of the alert
        updateText(label, StyleRegistry.alertContentStyle);

        //Switch to this screen
        this.navigator.show(this);
  }
  /**
   * Responds to any selected commands
   * @param command : the select command
   * @param screen : the screen from which this command originated (will always be thisScreen)
   */
  public void commandAction(MenuCommand command, Displayable screen) {
    this.command.getLabel();
    // Ok is dispatched on the original command's label. Delete, Delete All and Resend with a
    // message require sourceScreen to be a BookmarkListScreen. Exit ends the MIDlet from any screen
    // not matched first.
    if (command == okCommand) {
      if((sourceScreen instanceof PnrScreen|sourceScreen instanceof EnquiryScreen|sourceScreen instanceof TrainTimeTableScreen|sourceScreen instanceof SmsScreen2|sourceScreen instanceof TrainEnquiryForm)&!this.command.getLabel().equals("Exit"))
            navigator.show(sourceScreen);
      else if(this.command.getLabel().equals("Delete")) {
        ((BookmarkListScreen)sourceScreen).deleteBookmark(message);
      } else if(this.command.getLabel().equals("Delete All")) {
        ((BookmarkListScreen)sourceScreen).deleteAllBookmarks();
      } else if(this.command.getLabel().equals("Resend")&message!=null)
        ((BookmarkListScreen)sourceScreen).resendBookmark(message);
      else if(this.command.getLabel().equals("Resend")&message==null)
        navigator.show(sourceScreen);
      else if(this.command.getLabel().equals("Exit"))
        AppContext.getInstance().getMidlet().notifyDestroyed();

    } else if (command == cancelCommand) {
      // Cancel always returns to the screen that opened the dialog.
      navigator.show(sourceScreen);
    }
    
  }
}
