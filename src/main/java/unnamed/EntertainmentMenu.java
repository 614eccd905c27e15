/*
 * Builds a menu of fifteen category entries, each an icon and a label with its own Select command
 * plus a shared Home command, and handles presses in onCommand. The constructor creates every
 * command first, then the titled form, then the entries in index order, so entry i, image i, label
 * i and the i-th category command line up. onCommand matches the pressed command by identity and
 * records a 1-based category number in the static selectedCategory. It then shows either a
 * fixed-text SmsScreen2 or a ContentMenu; Home and any BACK-type command return to the main menu.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import spice.digital.in.GoRail;

public class EntertainmentMenu extends BaseScreen2 implements	ActionListener {
	/**
	 * Navigator used to show each follow-up screen, and passed to every screen built in onCommand.
	 */
	Navigator app;
	/**
	 * Shared AppContext instance; supplies the titled form, the main menu and the rail object.
	 */
	AppContext engine;
	GoRail rail;

	
	/**
	 * Commands are compared by identity in onCommand; each category command is attached to exactly
	 * one entry, while homeCommand is attached to all fifteen.
	 */
	MenuCommand aboutCommand;
	MenuCommand homeCommand;
	MenuCommand updateCommand;
	MenuCommand helpCommand;
	MenuCommand dineCommand;
	MenuCommand spiceCommand;
	MenuCommand bollywoodCommand;
	MenuCommand comedyCommand;
	MenuCommand governanceCommand;
	MenuCommand lifestyleCommand;
	MenuCommand newsCommand;
	MenuCommand cricketCommand;
	MenuCommand tipsCommand;
	MenuCommand educationCommand;
	MenuCommand stockCommand;
	MenuCommand jobCommand;
	MenuCommand devotionalCommand;
	MenuCommand horoscopeCommand;
	MenuCommand helpSectionCommand;
	
	/**
	 * Static, so the choice is shared by all instances and outlives this screen; 0 until a
	 * category is chosen, then 1 to 15 (entry index plus one).
	 */
	static int selectedCategory=0;

	public EntertainmentMenu(Navigator app) {
		// The title is left empty here; the text "Entertainment" is given to createTitledForm
		// below.
		super("", StyleRegistry.formBackgroundStyle);
		this.app = app;
		this.engine = AppContext.getInstance();
		this.rail = engine.getMidlet();

		// All fifteen category commands share the label "Select" and the same type and priority,
		// so onCommand can tell them apart only by object identity.
		dineCommand = new MenuCommand("Select", 8, 1);
		spiceCommand = new MenuCommand("Select", 8, 1);
		bollywoodCommand = new MenuCommand("Select", 8, 1);
		comedyCommand = new MenuCommand("Select", 8, 1);
		governanceCommand = new MenuCommand("Select", 8, 1);
		lifestyleCommand = new MenuCommand("Select", 8, 1);
		newsCommand = new MenuCommand("Select", 8, 1);
		cricketCommand = new MenuCommand("Select", 8, 1);
		tipsCommand = new MenuCommand("Select", 8, 1);
		educationCommand = new MenuCommand("Select", 8, 1);
		stockCommand = new MenuCommand("Select", 8, 1);
		jobCommand = new MenuCommand("Select", 8, 1);
		devotionalCommand = new MenuCommand("Select", 8, 1);
		horoscopeCommand = new MenuCommand("Select", 8, 1);
		helpSectionCommand = new MenuCommand("Select", 8, 1);
		
		updateCommand = new MenuCommand("Update", 8, 3);
		helpCommand = new MenuCommand("Help", 8, 4);
		aboutCommand = new MenuCommand("About", 8, 5);
		// Its BACK type matters: onCommand sends any BACK-type command to the main menu, not only
		// this one.
		homeCommand = new MenuCommand("Home", MenuCommand.BACK, 13);

		// Created and pushed with this screen before any entry exists; the entries are installed
		// only by setContent at the end.
		Form2 itsform = engine.createTitledForm("Entertainment", this);
		ScreenHelper.pushScreen(this, itsform);

		ImageItem2[] mainGroupImages = null;
		// Fifteen slots, one per category; the order here fixes each entry's index and so its
		// command and category number.
		mainGroupImages = new ImageItem2[15];
		// Images load from the application's resources; an IOException on any one ends the block
		// silently, leaving that slot and all later ones null while construction continues.
		try {
			mainGroupImages[0] = new ImageItem2(null, Image.createImage("/dine.png"), 0, null, StyleRegistry.imageContainerStyle);
			mainGroupImages[1] = new ImageItem2(null, Image.createImage("/spice.png"), 0, null, StyleRegistry.imageContainerStyle);
			mainGroupImages[2] = new ImageItem2(null, Image.createImage("/bollywood.png"), 0, null, StyleRegistry.imageContainerStyle);
			mainGroupImages[3] = new ImageItem2(null, Image.createImage("/humor.png"), 0, null, StyleRegistry.imageContainerStyle);
			mainGroupImages[4] = new ImageItem2(null, Image.createImage("/m-governance.png"), 0, null, StyleRegistry.imageContainerStyle);
			mainGroupImages[5] = new ImageItem2(null, Image.createImage("/lifestyle.png"), 0, null, StyleRegistry.imageContainerStyle);
			mainGroupImages[6] = new ImageItem2(null, Image.createImage("/news.png"), 0, null, StyleRegistry.imageContainerStyle);
			mainGroupImages[7] = new ImageItem2(null, Image.createImage("/cricket.png"), 0, null, StyleRegistry.imageContainerStyle);
			mainGroupImages[8] = new ImageItem2(null, Image.createImage("/tips.png"), 0, null, StyleRegistry.imageContainerStyle);
			mainGroupImages[9] = new ImageItem2(null, Image.createImage("/education.png"), 0, null, StyleRegistry.imageContainerStyle);
			mainGroupImages[10] = new ImageItem2(null, Image.createImage("/stock.png"), 0, null, StyleRegistry.imageContainerStyle);
			mainGroupImages[11] = new ImageItem2(null, Image.createImage("/job.png"), 0, null, StyleRegistry.imageContainerStyle);
			mainGroupImages[12] = new ImageItem2(null, Image.createImage("/devotional.png"), 0, null, StyleRegistry.imageContainerStyle);
			mainGroupImages[13] = new ImageItem2(null, Image.createImage("/horoscope.png"), 0, null, StyleRegistry.imageContainerStyle);
			mainGroupImages[14] = new ImageItem2(null, Image.createImage("/help.png"), 0, null, StyleRegistry.imageContainerStyle);
		} catch (IOException ex) {
		}


		// c is 15, taken from the image array, so the label array and the loop below use the same
		// count.
		int c = mainGroupImages.length;
		TextItem[] textitems = new TextItem[c];

		// A label's index must match its image index above and the command chosen for the same i
		// in the loop.
		textitems[0] = new TextItem(null, "Dine", StyleRegistry.menuItemsFontStyle);
		textitems[1] = new TextItem(null, "Spice", StyleRegistry.menuItemsFontStyle);
		textitems[2] = new TextItem(null, "Bollywood", StyleRegistry.menuItemsFontStyle);
		textitems[3] = new TextItem(null, "Humor", StyleRegistry.menuItemsFontStyle);
		textitems[4] = new TextItem(null, "Mgovernance",StyleRegistry.menuItemsFontStyle);
		textitems[5] = new TextItem(null, "Lifestyle", StyleRegistry.menuItemsFontStyle);
		textitems[6] = new TextItem(null, "News", StyleRegistry.menuItemsFontStyle);
		textitems[7] = new TextItem(null, "Cricket", StyleRegistry.menuItemsFontStyle);
		textitems[8] = new TextItem(null, "Tips", StyleRegistry.menuItemsFontStyle);
		textitems[9] = new TextItem(null, "Education", StyleRegistry.menuItemsFontStyle);
		textitems[10] = new TextItem(null, "Stock", StyleRegistry.menuItemsFontStyle);
		textitems[11] = new TextItem(null, "Job", StyleRegistry.menuItemsFontStyle);
		textitems[12] = new TextItem(null, "Devotional", StyleRegistry.menuItemsFontStyle);
		textitems[13] = new TextItem(null, "Horoscope", StyleRegistry.menuItemsFontStyle);
		textitems[14] = new TextItem(null, "Help",StyleRegistry.menuItemsFontStyle);
		
		
		// Outer container that receives every entry and becomes this screen's content.
		Form2 formitem = new Form2(false, StyleRegistry.mainContainerStyle);	
		
		// one entry (icon, label, command) per category

		for (int i = 0; i < c; i++) {
			// Each entry is its own container holding the icon first, then the label.
			Form2 mainformitem = new Form2(false, StyleRegistry.containerMenuScreenStyle);
			mainformitem.append(mainGroupImages[i]);
			mainformitem.append(textitems[i]);
			// Every group offers homeCommand; its category command, added below, is then made its
			// default.
			mainformitem.addCommand(homeCommand);
			// The chain of ifs attaches exactly one category command for each i from 0 to 14; for
			// example i = 3 attaches comedyCommand, whose branch in onCommand sets
			// selectedCategory to 4.
			if (i == 0) {
				mainformitem.addCommand(dineCommand);
			}
			if (i == 1) {
				mainformitem.addCommand(spiceCommand);
			}
			if (i == 2) {
				mainformitem.addCommand(bollywoodCommand);
			}
			if (i == 3) {
				mainformitem.addCommand(comedyCommand);
			}
			if (i == 4) {
				mainformitem.addCommand(governanceCommand);
			}
			if (i == 5) {
				mainformitem.addCommand(lifestyleCommand);
			}
			if (i == 6) {
				mainformitem.addCommand(newsCommand);
			}
			if (i == 7) {
				mainformitem.addCommand(cricketCommand);
			}
			if (i == 8) {
				mainformitem.addCommand(tipsCommand);
			}
			if (i == 9) {
				mainformitem.addCommand(educationCommand);
			}
			if (i == 10) {
				mainformitem.addCommand(stockCommand);
			}
			if (i == 11) {
				mainformitem.addCommand(jobCommand);
			}
			if (i == 12) {
				mainformitem.addCommand(devotionalCommand);
			}
			if (i == 13) {
				mainformitem.addCommand(horoscopeCommand);
			}
			if (i == 14) {
				mainformitem.addCommand(helpSectionCommand);
			}
			// The category command (the second one added), not Home, answers the select key.
			mainformitem.setDefaultCommand((MenuCommand) mainformitem.commands.get(1));
			

			// Routes both commands of this entry to onCommand.
			mainformitem.setCommandListener(this);
			// Tags the entry with its index, boxed as an Integer, under the key "Id".
			ScreenHelper.setPair(mainformitem, "Id", new Integer(i));
			// Appended in index order, so the entry's position in formitem equals i.
			formitem.append(mainformitem);

		}

		
		
		// Installs the outer container, with all fifteen entries, as this screen's body.
		setContent(formitem);

	}

	/**
	 * Called for any command of any entry; each command object is distinct, so at most one branch
	 * runs.
	 */
	public void onCommand(MenuCommand pressedItem, Component source) {
		
		// The single | evaluates both sides, so getCommandType() is always called and a null
		// pressedItem throws NullPointerException; any BACK-type command, not only homeCommand,
		// takes this branch.
		if (pressedItem == homeCommand | (pressedItem.getCommandType() ==MenuCommand.BACK)) {
			// The main menu is fetched from the AppContext on each press rather than kept in a
			// field.
			MainMenuScreen mainmenu = engine.getMainMenu(app);
			app.show(mainmenu);


		} else if (pressedItem == dineCommand) {
			// Every category branch assigns selectedCategory before building the next screen; the
			// value is the entry index plus one, here 0 + 1 = 1.
			selectedCategory = 1;
			// SmsScreen2 receives a fixed keyword and a fixed message text; nothing shown in this
			// class is fetched at run time.
			SmsScreen2 s = new SmsScreen2(app, "DINE","Thank you for registering. DineDesk username:demo_user password:<password> DineDesk Team");
			app.show(s);	
			
		} else if (pressedItem == spiceCommand) {
			selectedCategory = 2;
			SmsScreen2 s = new SmsScreen2(app, "SPICE"," Spice S-410 - Entry Level B&W Phone with Singtones, Speakerphone, 200 PB & 50 SMS Memory,Customizable Call Time Alert and Universal Charger. MRP Rs 1899");
			app.show(s);
			
		} else if (pressedItem == bollywoodCommand) {
			selectedCategory = 3;
			SmsScreen2 s = new SmsScreen2(app, "BOLLY","Rakesh Roshan Karan Johar se kuchh khafaa se hai: Karan 1 film bna rahe hai Agneepath jiske kuch hisse se karan khush nahi hai aur uss portion ko reshoot krne k liye Hrithik Roshan ko extra dates deni parengi. Rakesh Roshan soch rahe hai ki Agneepath ke khatam hote hi  krishh 2 bnani shuru kar li jaye.");
			app.show(s);
			
		} else if (pressedItem == comedyCommand) {
			selectedCategory = 4;
			// Six categories (4, 6, 7, 9, 10 and 14) open a ContentMenu instead of an SmsScreen2;
			// its constructor receives only app, while the chosen category is left in the static
			// selectedCategory.
			ContentMenu contentMenu = new ContentMenu(app);
			app.show(contentMenu);
			
		} else if (pressedItem == governanceCommand) {
			selectedCategory = 5;
			SmsScreen2 s = new SmsScreen2(app, "HPTDC","For HPTDC booking contact hotels at Shimla:01772812890,2812236,Kiarighat:01792256148.For other inf. pls. contact MO at Shimla:01772658302,Delhi:01123325320,Chandigarh:01722707267,2642088Mumbai:0222218113,Kolkata:03322126361,Banglore:08022876591,Transport:01772830712.");
			app.show(s);
			
		} else if (pressedItem == lifestyleCommand) {
			selectedCategory = 6;
			ContentMenu contentMenu = new ContentMenu(app);
			app.show(contentMenu);
				
		} else if (pressedItem == newsCommand) {
			selectedCategory = 7;
			ContentMenu contentMenu = new ContentMenu(app);
			app.show(contentMenu);
				
		} else if (pressedItem == cricketCommand) {
			// Index 7 in the entry order, so selectedCategory becomes 8.
			selectedCategory = 8;
			SmsScreen2 s = new SmsScreen2(app, "CRIC","1st ODI: WI 28/2 in 7.5 ov (Edwards 10*) Vs IND.::2nd Test: ENG 486 Vs SL 434/6 in 120.3 ov (HAPW Jayawardene 29*, Herath 5*). ");
			app.show(s);
			
		} else if (pressedItem == tipsCommand) {
			selectedCategory = 9;
			ContentMenu contentMenu = new ContentMenu(app);
			app.show(contentMenu);
					
		} else if (pressedItem == educationCommand) {
			selectedCategory = 10;
			ContentMenu contentMenu = new ContentMenu(app);
			app.show(contentMenu);
			
		} else if (pressedItem == stockCommand) {
			selectedCategory = 11;
			SmsScreen2 s = new SmsScreen2(app, "STOCK","BSC:18942.45; NSC: 5545.3; TOP 5 GAINERS: 1.2. 3. 4.5.Top 5 Loosers: 1. 2. 3. 4.5");
			app.show(s);
			
		} else if (pressedItem == jobCommand) {
			selectedCategory = 12;
			SmsScreen2 s = new SmsScreen2(app, "JOB","Acme Academy NCR Requires Counselor/Marketing ExecsEligi.Grad with Exp in Relavant Field Mail CV to  hr@acme-academy.example");
			app.show(s);
			
		} else if (pressedItem == devotionalCommand) {
			selectedCategory = 13;
			SmsScreen2 s = new SmsScreen2(app, "DEV","Dayalu hridaya khushi ka srot hai, jo apne aas-paas ki har vastu ko taro-taaza kar muskaan paida karta hai");
			app.show(s);
			
		} else if (pressedItem == horoscopeCommand) {
			selectedCategory = 14;
			// As with the other ContentMenu branches, a new ContentMenu is built on each press.
			ContentMenu contentMenu = new ContentMenu(app);
			app.show(contentMenu);
			
		} else if (pressedItem == helpSectionCommand) {
			// The last entry, index 14, gives the highest value, 15.
			selectedCategory = 15;
			SmsScreen2 s = new SmsScreen2(app, "HELP","SMS 55500 - Menu A)SHEYAR B)JOKE C)CRIC D) LOVE E) ADULT F) NNAT G)HOROH) HEALTH I)STOCK Send Any keyword to 55500 to get Content of Your Choice");
			app.show(s);
			
		}


	}

}
