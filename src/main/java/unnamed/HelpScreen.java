/*
 * Builds a help screen that lists one title and one paragraph per feature, and it shows itself as
 * soon as it is constructed, so callers only need to write new HelpScreen(...), as
 * TrainTimeTableScreen does. All entries go into one Form2 container, which becomes the screen's
 * only item once every entry is filled in. The OK command goes to commandAction, which shows the
 * screen that was passed in as previousScreen.
 */
package unnamed;

public class HelpScreen extends BaseScreen2 implements CommandListener
{
	Navigator midlet;
	MenuCommand okCommand;
	BaseScreen2 previousScreen;
	Form2 helpList;
	/**
	 * Holds only the title item created by the most recent addHelpItem call.
	 */
	TextItem helpItem;
	
	public HelpScreen(Navigator midlet, BaseScreen2 previousScreen) 
	{
		super("", StyleRegistry.formBackgroundStyle);
		this.midlet = midlet;
		this.previousScreen = previousScreen;
		TextItem helpTitleText = null;
		ScreenHelper.showMessage(this, "Help", StyleRegistry.subheaderStyle);
		okCommand = new MenuCommand("OK", 4, 1);
		addCommand(okCommand);
		setListener(this);
		helpList = new Form2(StyleRegistry.mainContainerStyle);
		addHelpItem("\nPNR Status: ", "This gives you the current status of your reservation. It is a 10 digit code found on the top left corner of your ticket.");
		addHelpItem("\nTrain Enquiry:", "This tells you about the arrival/departure of the train, whether the train is cancelled or diverted will also be known to you.");
		addHelpItem("\nSeat Availability: ", "This lets you check the seat/berth availability for the desired train on the desired date of journey. Happy planning.");
		addHelpItem("\nTrain Fare: ", "This gives you fare detail of travel from one place to another for a desired train on a desired date of journey in the desired class of travel.");
		addHelpItem("\nTrain Time Table: ", "This gives the details of the train queried by you like train number, train name, source and destination station, scheduled and expected Arrival/Departure, days of run, platform numbers.");
		addHelpItem("\nUpdate: ", "This lets you update your application with the latest version by the click on this option. For non-gprs users, you will have to download the application to your computer and transfer it to your mobile.");
		addHelpItem("\nAbout: ", "This gives you the information of the software version of the application installed on your mobile.");
		addHelpItem("\nClick to Call:", "This lets you use this service over IVR too, so just click ''Call 139''.");
		addItem(helpList);
		// Showing comes last, so the screen appears with all its entries already added.
		midlet.show(this);
	}
	/**
	 * Does not check which command arrived, because OK is the only command this class adds.
	 */
	public void commandAction(MenuCommand c, Displayable d)
	{
		midlet.show(previousScreen);
	}
	/**
	 * Adds two items per call: the title as a TextItem with an empty label, then the body text in
	 * fontSizeStyle.
	 */
	public void addHelpItem(String title, String text)
	{
		helpItem = new TextItem("", title,StyleRegistry.mainContainerStyle);
		helpList.addItem(helpItem);
		helpList.addItem(text, StyleRegistry.fontSizeStyle);
	}
}
