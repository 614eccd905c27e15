/*
 * Shows a titled message and, when a command arrives, returns focus to a chosen item on a chosen
 * screen. When it was built with an SmsForm as its next display, it also decides which screen
 * comes next.
 */
package unnamed;

public class ResultAlert extends Alert2  {

    Navigator midlet;
    Component pendingItem;
    BaseScreen2 returnScreen;
    Displayable nextDisplay;
    String message;

    public ResultAlert(Navigator midlet){
        super("",StyleRegistry.formBackgroundStyle);
        this.midlet = midlet;
    }

    public ResultAlert(Navigator midlet, Displayable nextDisplay){
        super("",StyleRegistry.formBackgroundStyle);
        this.midlet = midlet;
        this.nextDisplay = nextDisplay;
    }

public void showMessage(String msg, String title, BaseScreen2 returnTo, Component itemToFocus){

       ScreenHelper.showMessage(this,title,StyleRegistry.subheaderStyle);
       if (hasTitle())
           setTitle(getTitle());
       pendingItem = itemToFocus;
       returnScreen = returnTo;
       message = msg;
       updateText(msg,StyleRegistry.centerLayoutStyle);
       midlet.show(this);

}

public void commandAction(MenuCommand cmd, Displayable d){
        super.commandAction(cmd,d);
        if (pendingItem!=null)
          ScreenHelper.setCurrent(returnScreen, pendingItem);
        // An OK on a message that starts with "SMS Sending Failed." goes back to the SmsForm, and
        // any other case goes to the search screen. nextDisplay is then cleared, so this routing
        // runs at most once per alert.
        if (nextDisplay instanceof SmsForm) {
          if ((message.startsWith("SMS Sending Failed.") & cmd.getLabel().equals("OK")))
             midlet.show(nextDisplay);
             else
             midlet.show(AppContext.getInstance().getSearchScreen(midlet));
          nextDisplay = null;
       }
    }
}
