/*
 * Builds the main services menu: a header image, a label, a headline item that dials the support
 * line, and five icon rows for PNR status, train enquiry, seat availability, fare and bookmarks.
 * Each row carries its own select command, so onCommand routes by command reference to openQuery,
 * which sets the static serviceType before showing the matching screen. startUpdate shows a wait
 * page, arms a 20-second timeout task and starts an UpdateChecker, while checkForUpdate fetches
 * the update response over HTTP and reduces it to a status string.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

import spice.digital.in.GoRail;

public class AppState
  extends BaseScreen2
  implements CommandListener, ActionListener
{
  Navigator display;
  Command aboutCommand;
  Command exitCommand;
  Command callCommand;
  Command updateCommand;
  Command helpCommand;
  Command selectCommand;
  Command pnrSelectCommand;
  Command trainEnquirySelectCommand;
  Command seatSelectCommand;
  Command fareSelectCommand;
  Command bookmarkSelectCommand;
  AppContext appContext;
  GoRail platform;
  static Vector trainNames;
  static Vector trainNumbers;
  static Vector primaryStationCodes = new Vector();
  static Vector secondaryStationCodes = new Vector();
  static Vector primaryStationNames;
  static Vector secondaryStationNames;
  static int serviceType;
  AppState menuScreen;
  HttpConnection httpConnection;
  InputStream responseStream;
  String lastMessage;
  static String updateResponse;
  
  public AppState(Navigator display)
  {
    super(" ", StyleRegistry.formBackgroundStyle);
    this.display = display;
    appContext = AppContext.getInstance();
    platform = appContext.getMidlet();
    menuScreen = this;
    
    ImageItem2 headerImg = null;
    
    try
    {
      // A missing or unreadable header image is ignored, which leaves headerImg null when it is
      // passed to setTitleItem.
      Image headerImage = Image.createImage("/header.png");
      headerImg = new ImageItem2("", headerImage, 0, "Header Image");
    }
    catch (IOException e) {}
    setTitleItem(headerImg);
    UiHelper.addLabel(this, "Services", StyleRegistry.subheaderStyle);
    
    // The six select commands share label, type and priority, so Command.equals treats them as
    // equal, and onCommand can tell them apart only by reference with ==.
    selectCommand = new Command("Select", 8, 1);
    pnrSelectCommand = new Command("Select", 8, 1);
    trainEnquirySelectCommand = new Command("Select", 8, 1);
    seatSelectCommand = new Command("Select", 8, 1);
    fareSelectCommand = new Command("Select", 8, 1);
    bookmarkSelectCommand = new Command("Select", 8, 1);
    callCommand = new Command("Call 139", 8, 2);
    updateCommand = new Command("Update", 8, 3);
    helpCommand = new Command("Help", 8, 4);
    aboutCommand = new Command("About", 8, 5);
    exitCommand = new Command("Exit", 7, 1);
    
    ImageItem2 headlineItem = null;
    try
    {
      headlineItem = new ImageItem2("", null, 0, "", StyleRegistry.callButtonStyle);
    }
    catch (Exception e) {}
    headlineItem.setSelectCommand(selectCommand);
    headlineItem.addCommand(exitCommand);
    headlineItem.setListener(this);
    
    append(headlineItem);
    
    IconItem[] data = null;
    data = new IconItem[5];
    
    data[0] = new IconItem("PNR Status", null, null, null);
    data[1] = new IconItem("Train Enquiry", null, null, null);
    data[2] = new IconItem("Seat Availability ", null, null, null);
    data[3] = new IconItem("Train Fare", null, null, null);
    data[4] = new IconItem("Bookmark", null, null, null);
    try
    {
      data[0].setIcon(Image.createImage("/pnr.png"));
      data[1].setIcon(Image.createImage("/train_en.png"));
      data[2].setIcon(Image.createImage("/seat.png"));
      data[3].setIcon(Image.createImage("/train_fare.png"));
      data[4].setIcon(Image.createImage("/saved_query.png"));
    }
    catch (Exception e) {}
    // Each row is wrapped in its own Form2 with the shared commands and a row-specific select
    // command, and its Id property stores the index i, the same number that openQuery takes for
    // that row.
    for (int i = 0; i < 5; i++)
    {
      Form2 item = new Form2(false);
      item.addItem(data[i]);
      item.addCommand(callCommand);
      item.addCommand(helpCommand);
      item.addCommand(aboutCommand);
      item.addCommand(updateCommand);
      item.addCommand(exitCommand);
      if (i == 0) {
        item.setSelectCommand(pnrSelectCommand);
      }
      if (i == 1) {
        item.setSelectCommand(trainEnquirySelectCommand);
      }
      if (i == 2) {
        item.setSelectCommand(seatSelectCommand);
      }
      if (i == 3) {
        item.setSelectCommand(fareSelectCommand);
      }
      if (i == 4) {
        item.setSelectCommand(bookmarkSelectCommand);
      }
      item.setListener(this);
      UiHelper.setProperty(item, "Id", new Integer(i));
      append(item);
      
      UiHelper.selectItem(this, 1);
    }
  }
  
  public void onCommand(MenuCommand command, Component source)
  {
    // The headline's select command dials the support line.
    if (command == selectCommand)
    {
      callSupportLine();
      return;
    }
    if (command == pnrSelectCommand)
    {
      openQuery(0);
      return;
    }
    if (command == trainEnquirySelectCommand)
    {
      openQuery(1);
      return;
    }
    if (command == seatSelectCommand)
    {
      openQuery(2);
      return;
    }
    if (command == fareSelectCommand)
    {
      openQuery(3);
      return;
    }
    if (command == bookmarkSelectCommand)
    {
      openQuery(4);
      return;
    }
    if (command == callCommand) {
      try
      {
        // platformRequest throws ConnectionNotFoundException when the device cannot handle the
        // request, and that failure is reported as a message.
        platform.platformRequest("tel:139");
      }
      catch (ConnectionNotFoundException e)
      {
        appContext.getAlertHelper().showMessage("Please try calling later.", "Alert", null, null);
      }
    }
    if (command == helpCommand) {
      new HelpScreen(display, this);
    }
    if (command == aboutCommand) {
      appContext.showAbout();
    }
    if (command == exitCommand)
    {
      // Exit only asks for confirmation here, handing the dialog this screen and exitCommand.
      ConfirmDialog cd = new ConfirmDialog(display, "Do you want to exit?", this, exitCommand, null);
      display.show(cd);
      return;
    }
    if (command == updateCommand) {
      startUpdate();
    }
  }
  
  /**
   * Ids 0 to 4 follow the row order. Ids 1 to 3 all open a TrainEnquiryForm and differ only in
   * serviceType, which is set before the form is built. Id 4 leaves serviceType at its previous
   * value, and any other id does nothing.
   */
  public void openQuery(int queryId)
  {
    if (queryId == 0)
    {
      serviceType = 0;
      PnrScreen pnrScreen = new PnrScreen(display);
      display.show(pnrScreen);
    }
    else if (queryId == 1)
    {
      serviceType = 1;
      display.show(new TrainEnquiryForm(display));
    }
    else if (queryId == 2)
    {
      serviceType = 2;
      display.show(new TrainEnquiryForm(display));
    }
    else if (queryId == 3)
    {
      serviceType = 3;
      display.show(new TrainEnquiryForm(display));
    }
    else if (queryId == 4)
    {
      BookmarkListScreen bookmarkListScreen = appContext.getSettingsScreen();
      bookmarkListScreen.rebuildList();
      display.show(bookmarkListScreen);
    }
  }
  
  /**
   * Commands that arrive through CommandListener are ignored, since menu handling lives in
   * onCommand.
   */
  public void commandAction(MenuCommand command, Displayable screen) {}
  
  public void callSupportLine()
  {
    try
    {
      platform.platformRequest("tel:139");
    }
    catch (ConnectionNotFoundException e)
    {
      appContext.getAlertHelper().showMessage("Please try calling later.", "Alert", null, null);
    }
  }
  
  private void startUpdate()
  {
    // If the wait page or its image fails to load, nothing is shown, but the update still starts.
    ImagePage wait = null;
    try
    {
      wait = new ImagePage("Connecting...", Image.createImage("/info.png"));
      display.show(wait);
    }
    catch (Exception e) {}
    UpdateTimeoutTask t1 = new UpdateTimeoutTask(this);
    
    // The timer is kept in the static UpdateTimeoutTask.timer and fires once after 20000 ms.
    // active is set before the checker starts, so code run by the checker sees it as true.
    Timer timer = UpdateTimeoutTask.timer = new Timer();
    timer.schedule(t1, 20000L);
    UpdateTimeoutTask.active = true;
    UpdateChecker uc = new UpdateChecker(this);
    uc.start();
  }
  
  /**
   * Returns "false" when the body starts with "-1" or on any exception, "updated" when the body is
   * exactly "0", and "true" otherwise. In that last case, while UpdateTimeoutTask.active holds,
   * updateResponse keeps only the text after the first '#': "3#abc" gives "abc", and a body with
   * no '#' stays whole because indexOf returns -1.
   */
  public String checkForUpdate()
  {
    String host = "localhost:8080";
    String path = "";
    String params = "";
    String url = "http://updates.example:8080/RailYatraService/GetUpdate?call=app&version=0";
    
    String response = "true";
    
    try
    {
      httpConnection = ((HttpConnection)Connector.open(url));
      httpConnection.setRequestMethod("GET");
      responseStream = httpConnection.openInputStream();
      
      // getLength returns -1 when no length is sent, and then the body is read byte by byte to end
      // of stream. Otherwise readFully fills exactly that many bytes. Both paths decode with the
      // platform default encoding.
      int contentLength = (int)httpConnection.getLength();
      if (contentLength != -1)
      {
        byte[] data = new byte[contentLength];
        new DataInputStream(responseStream).readFully(data);
        updateResponse = new String(data);
      }
      else
      {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int c;
        while ((c = responseStream.read()) != -1) {
          baos.write(c);
        }
        updateResponse = new String(baos.toByteArray());
        baos.close();
      }
      if (updateResponse.startsWith("-1")) {
        response = "false";
      } else if (updateResponse.equals("0")) {
        response = "updated";
      } else if (UpdateTimeoutTask.active)
      {
        int index = updateResponse.indexOf("#");
        updateResponse = updateResponse.substring(index + 1);
      }
      httpConnection.close();
      responseStream.close();
      return response;
    }
    catch (Exception e)
    {
      try
      {
        // The alert returns to this menu screen. The closes come after the alert is shown, so a
        // close that throws cannot stop it.
        Alert2 alert = new Alert2("", StyleRegistry.popupAlertStyle);
        alert.setImage(Image.createImage("/error.png"));
        alert.setText("Unable to connect to the server");
        Alert2.showAlert(display, alert, menuScreen);
        httpConnection.close();
        responseStream.close();
      }
      catch (Exception ex) {}
      return "false";
    }
  }
}
