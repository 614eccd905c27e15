/*
 * Builds the start screen with three category entries, each a small form holding an image, a label
 * and its own Select command. onCommand routes commands from these entries to the rail menu, the
 * entertainment menu, an external web page, help, about, exit or an update check. The update check
 * shows a connecting screen, arms a 20-second UpdateTimeoutTask and starts an UpdateCheckThread.
 * checkForUpdate does an HTTP GET with the MIDlet version and user agent, and reduces the reply to
 * "true", "false" or "updated".
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

import spice.digital.in.GoRail;

public class MainMenuScreen extends BaseScreen2 implements ActionListener{
	
	
	Navigator display;
	AppContext appContext;
	GoRail mainApp;
	MenuCommand selectRailCommand;
	MenuCommand selectEntertainmentCommand;
	MenuCommand selectSpiceCommand;
	MenuCommand aboutCommand;
	MenuCommand exitCommand;
	MenuCommand updateCommand;
	MenuCommand helpCommand;
	
	/**
	 * Static, so the value outlives any one instance; onCommand sets it to 0, 1 or 2 before
	 * leaving this screen.
	 */
	static int selectedCategory; //Select category
    Form2 cachedForm = null;
    Form2 cachedForm2 = null;
    Form2 cachedForm3 = null;
    Form2 cachedForm4 = null;
    
    HttpConnection c;
    String lastUrl;
    MainMenuScreen self;
    InputStream is ;
    /**
     * Body of the most recent update reply; being static, it is shared across instances.
     */
    static String s1;
    

    
    

	public MainMenuScreen(Navigator display) {
		super("", StyleRegistry.formBackgroundStyle);
		
		
		this.display = display;
		this.appContext = AppContext.getInstance();
		mainApp = appContext.getMidlet();
		selectRailCommand = new MenuCommand("Select", 8,1);
		selectEntertainmentCommand = new MenuCommand("Select", 8,1);
		selectSpiceCommand = new MenuCommand("Select", 8,1);
		updateCommand = new MenuCommand("Update", 8,3);
		helpCommand = new MenuCommand("Help", 8,4);
		aboutCommand = new MenuCommand("About", 8,5);
		exitCommand = new MenuCommand("Exit", 7, 13);

        ScreenHelper.pushScreen(this, appContext.createTitledForm(null, this));

        ImageItem2 railYatraImageItem = null;
        ImageItem2 entertainmentImageItem = null;
        ImageItem2 spiceImageItem = null;
        ImageItem2 gdsImageItem = null;


		ImageItem2[] categoryImageItems = new ImageItem2[3];
		try {
			categoryImageItems[0] = new ImageItem2(null,Image.createImage("/railyatra.png"),0,null,StyleRegistry.imageContainerStyle);
			categoryImageItems[1] = new ImageItem2(null,Image.createImage("/entertainment.png"),0,null,StyleRegistry.imageContainerStyle);
			categoryImageItems[2] = new ImageItem2(null,Image.createImage("/spicegang.png"),0,null,StyleRegistry.imageContainerStyle);
		} catch (IOException e) {
		}
		
		
		TextItem[] categoryTextItems = new TextItem[3];
		categoryTextItems[0] = new TextItem(null,"Rail Yatra", StyleRegistry.categoryMenuItemsFontStyle);
		categoryTextItems[1] = new TextItem(null,"Entertainment", StyleRegistry.categoryMenuItemsFontStyle);
		categoryTextItems[2] = new TextItem(null,"Spice Gang", StyleRegistry.categoryMenuItemsFontStyle);
		
	
		Form2 mainF1 = new Form2(false,StyleRegistry.mainContainerStyle) ;
		Form2 topform = new Form2(false,StyleRegistry.topContainerStyle);
		Form2 bottomform= new Form2(false,StyleRegistry.bottomContainerStyle);
			
		// The image and label arrays are indexed together, so entry i pairs image i with label i.
		// Every entry also carries Help, About, Update and Exit and reports to this screen.
		for(int i = 0 ; i < 3 ; i++) {
			Form2 formx = new Form2(false,StyleRegistry.containerCategoryMenuScreenStyle);
			formx.append(categoryImageItems[i]);
			formx.append(categoryTextItems[i]);
			formx.addCommand(this.helpCommand);
			formx.addCommand(this.aboutCommand);
			formx.addCommand(this.updateCommand);
			formx.addCommand(this.exitCommand);
			// Each entry gets its own select command, so onCommand can tell the entries apart
			// by identity even though all three are labelled "Select".
			if( i == 0)
				formx.setDefaultCommand( this.selectRailCommand);
			if( i == 1)
				formx.setDefaultCommand( this.selectEntertainmentCommand);
			if( i == 2)
				formx.setDefaultCommand(this.selectSpiceCommand);
			

			formx.setCommandListener(this);

			// Tags each entry with its index, 0 to 2, under the key "Id".
			ScreenHelper.setPair(formx, "Id", new Integer(i));
			
						
			mainF1.append( formx);
		}
	
		
	
		mainF1.setCommandListener(this);

        addContent(mainF1);
	}
	


	public void onCommand(MenuCommand command, Component displayable) {
        // Exit is chosen either by identity or by any command of the EXIT type, so an exit-type
        // command from elsewhere also raises the confirmation dialog.
        if (command == exitCommand | command.getCommandType() == MenuCommand.EXIT){
			ConfirmDialog mainMenuAdv = new ConfirmDialog(display, "Do you want to exit?", this,exitCommand,null);
			display.show(mainMenuAdv);
		} else if(command == selectRailCommand) { 
			selectedCategory = 0;
			// A fresh MainMenu is built on each selection instead of the one cached by
			// AppContext.getSearchScreen.
			MainMenu searchScreen = new MainMenu(display);
			display.show(searchScreen);
		} else if(command == selectEntertainmentCommand) { 
			selectedCategory = 1;
			String selectedOption = null;
			EntertainmentMenu classScreen = new EntertainmentMenu(display);
			display.show(classScreen);
		} else if(command == selectSpiceCommand) { 
			selectedCategory = 2;
			try{
			// Any failure to hand the address to the platform is ignored, and the menu stays on
			// screen.
			mainApp.platformRequest("http://wap.community.example");
			} catch(Exception e){}			
		} else if(command == this.helpCommand) { 
			new HelpScreen(display, this);
		} else if(command == this.aboutCommand) { 
			appContext.showAbout();
		} else if(command == this.updateCommand) { 
			startUpdateCheck();
		}
		displayable = null;
			
	} 
	
	private void startUpdateCheck(){
		ImageMessageScreen myAlert = null;
		try{
			myAlert = new ImageMessageScreen( "Connecting...",Image.createImage("/info.png"));
			display.show(myAlert);
		}catch(Exception anyException){}
		
		UpdateTimeoutTask task = new UpdateTimeoutTask(this);
		// The timer is stored in UpdateTimeoutTask's static field and active is set before the
		// check thread starts, so both are in place once the thread runs. The task fires after
		// 20000 ms, which is 20 seconds.
		java.util.Timer timer = UpdateTimeoutTask.timer = new java.util.Timer();
		timer.schedule(task,20000);		
		UpdateTimeoutTask.active = true;
		new UpdateCheckThread(appContext.getSearchScreen(display), this).start();
	}
	

	public String checkForUpdate() {
		String returnOption = "";
		String s = "";
		// Either property may be missing; string concatenation then puts the text "null" into the
		// query.
		String version = appContext.getMidlet().getAppProperty("MIDlet-Version");
		String agent = appContext.getMidlet().getAppProperty("useragent");
		System.out.println("User Agent="+agent);
		String url =		
		"http://updates.example:8080/RailYatraService/GetUpdate?model="+ agent+"&version="+version;
		try {
				c = (HttpConnection) Connector.open(url);
				c.setRequestMethod(HttpConnection.GET);
				is = c.openInputStream();
				int length = (int) c.getLength();
				// getLength returns -1 when no content length is sent. The body is then read byte
				// by byte until end of stream; with a known length, readFully fills the array.
				if (length != -1) {
					byte incomingData[] = new byte[length];
					new DataInputStream(is).readFully(incomingData);
					s1 = new String(incomingData);
				} else {
					
					ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
					int ch;
					while ((ch = is.read()) != -1) {
						bytestream.write(ch);
					}
					s1 = new String(bytestream.toByteArray());
					bytestream.close();
				}
				// A body starting with "-1" gives "false", exactly "0" gives "updated", and
				// anything else, even an empty body, gives "true".
				if (s1.startsWith("-1")) {
					returnOption = "false";
				}

				else if (s1.equals("0")) {
					returnOption = "updated";
				}
				else {
					
					returnOption ="true";
				}
				c.close();
				is.close();
			} catch (Exception anyException) {
				// c or is may still be null if the failure came early. The inner catch absorbs the
				// exception from closing them, and every failure ends as "false".
				try {
					c.close();
					is.close();
				} catch (Exception ex) {
				}
				returnOption = "false";
			}

			return returnOption;
		}
	}
