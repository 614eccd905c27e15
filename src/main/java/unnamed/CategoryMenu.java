/*
 * Builds a sub-menu for one content category and opens a fixed message for the entry chosen. The
 * constructor reads the selected category from the EntertainmentMenu that AppContext holds for the
 * Navigator. It appends that category's entries to this list and pushes the list, with a header
 * form, through ScreenHelper. commandAction reads the same category and the list's selected index,
 * and maps each pair to a new SmsScreen2 with a tag and a message, or goes back to the category
 * screen on Back. The entry order in the constructor and the index tests in commandAction must
 * stay in step.
 */
package unnamed;

import javax.microedition.lcdui.List;

public class CategoryMenu extends Commands implements CommandListener{

	/**
	 * Used both as the key for looking up the category screen and to show every screen this menu
	 * opens.
	 */
	Navigator display;
	HandlerList history;
	/**
	 * Its selectedCategory is read twice. The constructor reads it once to build the entries, and
	 * commandAction reads it again on every command. If it changes while this list is shown,
	 * indexes are matched against a different category than the one whose entries are listed.
	 */
	EntertainmentMenu state; 
	/**
	 * The AppContext singleton that maps a Navigator to its EntertainmentMenu.
	 */
	AppContext stateStore;

	// Commands
	MenuCommand selectCommand;
	/**
	 * commandAction tests for this object by identity, so Back is recognised only through this
	 * instance.
	 */
	MenuCommand backCommand;
	
	// Lists
	Form2 menuList;
	
	/**
	 * The category must already be set on the EntertainmentMenu before construction, because the
	 * entries are chosen here once and never rebuilt.
	 */
	public CategoryMenu(Navigator display) {
		// Starts as an implicit list with an empty title; the category name is shown by the header
		// label instead.
		super("", List.IMPLICIT, StyleRegistry.listBackgroundStyle);
	
		this.display = display;
		stateStore = AppContext.getInstance();
		// The result is used straight away to read selectedCategory, so a missing screen for this
		// display fails here.
		state = stateStore.getClassScreen(display);

		selectCommand = new MenuCommand("Select", MenuCommand.ITEM, 1);
		backCommand = new MenuCommand("Back", MenuCommand.BACK, 2);

		// id of the selected category
		int cid =state.selectedCategory;
		// Stays empty for any category other than 4, 6, 7, 9, 10 or 14. Such a category gets an
		// empty header and no entries.
		String m = "";

		history = new HandlerList();
		// Holds only the header label built below.
		menuList = new Form2(false);

		// The append order sets each entry's index, and commandAction tests those same numbers.
		// For example, under category 4, "Shayari" is the third append, so it has index 2 and
		// opens the "SHEYARM" message.
		if ( cid == 4){
			m = "Humor";
			append( "Jokes", null, StyleRegistry.listItemStyle);
			append("Adult Jokes", null, StyleRegistry.listItemStyle); 
			append("Shayari", null, StyleRegistry.listItemStyle);
			append("Love Quota", null, StyleRegistry.listItemStyle);         
		}

		else if ( cid == 6){
			m = "Lifestyle";
			append( "Art of Living", null, StyleRegistry.listItemStyle);
			append( "Self Care", null, StyleRegistry.listItemStyle);
			append( "Yoga", null, StyleRegistry.listItemStyle);
			append( "Cosmopolitan", null, StyleRegistry.listItemStyle);
			append( "Vastu", null, StyleRegistry.listItemStyle);

		}
		else if ( cid == 7){
			m = "News";
			append( "International News", null, StyleRegistry.listItemStyle);
			append( "National News", null, StyleRegistry.listItemStyle);
			append( "Sports News", null, StyleRegistry.listItemStyle);

		}
		else if ( cid == 9){
			m = "Tips";
			append( "Thought of the Day", null, StyleRegistry.listItemStyle); 
			append( "Girls Pack", null, StyleRegistry.listItemStyle);
			append( "Baby Name", null, StyleRegistry.listItemStyle);
			append( "Health Tips", null, StyleRegistry.listItemStyle);

		}
		else if ( cid == 10){
			m = "Education";
			append( "Did you know?", null, StyleRegistry.listItemStyle); 
			append( "Learn English", null, StyleRegistry.listItemStyle);
			append( "Examination Tips", null, StyleRegistry.listItemStyle);

		}
		else if ( cid == 14 ){
			// Twelve signs, at indexes 0 to 11. commandAction gives each one the tag "HOROM"
			// followed by its index plus one, written with two digits.
			m="Horoscope";
			append("Aries", null, StyleRegistry.listItemStyle);
			append( "Taurus", null, StyleRegistry.listItemStyle);
			append( "Gemini", null, StyleRegistry.listItemStyle);
			append("Cancer", null, StyleRegistry.listItemStyle);
			append("Leo", null, StyleRegistry.listItemStyle);
			append("Virgo", null, StyleRegistry.listItemStyle);
			append("Libra", null, StyleRegistry.listItemStyle);
			append("Scorpio", null, StyleRegistry.listItemStyle);
			append("Sagittarius", null, StyleRegistry.listItemStyle);
			append("Capricon", null, StyleRegistry.listItemStyle);
			append("Aquarius", null, StyleRegistry.listItemStyle);
			append("Pisces", null, StyleRegistry.listItemStyle);
		}


		// The header text is the category name chosen by the branch above, shown in the subheader
		// style.
		TextItem label = new TextItem(null, m, StyleRegistry.subheaderStyle);
		menuList.append(label);
		// Called only after every entry and the label are in place, so the pushed list is
		// complete.
		ScreenHelper.pushScreen(this, menuList); 


		// Back is the only command this screen adds itself.
		addCommand(backCommand);
		// Registers this screen so that its commands reach commandAction below.
		setCommandListener(this);
	}

	/**
	 * Tries the cases in order: Back first, then each category and index pair, until one matches.
	 * Any pair with no branch, such as an index past the last entry or a category without entries,
	 * falls through and leaves the display unchanged.
	 */
	public void commandAction(MenuCommand command, Displayable screen) {
		// Read before the Back test. It only matters for the content branches.
		int selected = getSelectedIndex();
		// Read fresh on each command instead of being kept from the constructor.
		int menuid =  state.selectedCategory;
		// Tested before any category case, so Back works whatever entry is selected.
		if ( command == backCommand) {
			// Asks the store again for this display's screen and shows it. This local hides the
			// field of the same name.
			EntertainmentMenu state = stateStore.getClassScreen(display);
			display.setCurrent(state);
		}

		else if ( menuid == 4 && selected == 0 ){
			// Each content branch builds a new SmsScreen2 with a tag and a fixed message, then
			// makes it current. Choosing the same entry twice creates two separate screens.
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "JOKEM",
				"Teacher- Did your father help you with ur homework? Student- No, " +
				"he did it all by himself."); 
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 4 && selected == 1 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "ADULTM",
				"Ladki Jab Sare Kapdey Utaar Leti Hai To Kya Hota Hai? Socho, ? ? ? ?" +
				" Yaar Simple, Taar Khali Ho Jaati Hai Kabhi To Sidha Socha Karo Yaar");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 4 && selected == 2 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "SHEYARM",
				"Hasraton ki nigahon pe sakth pehra haiNa jane kis umid pe dil thehra h" +
				"Teri chahat ki kasam ae dostApni dosti ka rishta pyar se b gehra hai.");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 4 && selected == 3 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "LOVEM",
				"Smile! Nothing wrks betr in beginning a communication or setting a mood" +
				" than a nice smile.Its an instant communication tool n can say a lot");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 6 && selected == 0 ){
			// Category 6 covers indexes 0 to 4, one for each of its five entries.
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "AOLM",
				"If you want someone to be for you, never let him feel that he is " + 
				"dependant on you. Make him feel that you are in some way dependant " +
				"on him.");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 6 && selected == 1 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "SELFCAREM",
				" For effective setting of goals, never dismiss a good thought or idea" +
				" simply because you do not like the source");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 6 && selected == 2 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "YOGAM",
				"To practice yoga you must choose a place which is calm, quiet, well " +
				"ventilated, dust free and distraction free. ");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 6 && selected == 3 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "COSMOM",
				"Cleanliness and hygiene should be followed when using eye cosmetics" +
				" otherwise it can lead to some infections of the eyes.");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 6 && selected == 4 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "VAASTUM",
				"Trees should not be in north and east direction of your house " +
				"but in south and west only.");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 7 && selected == 0 ){
			// The three news branches pass the same message and differ only in their tag.
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "NINTM",
				"India is a 3rd strongest team in the world 2006-05-11 09:53:00");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 7 && selected == 1 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "NNATM",
				"India is a 3rd strongest team in the world 2006-05-11 09:53:00");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 7 && selected == 2 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "NSPOM",
				"India is a 3rd strongest team in the world 2006-05-11 09:53:00");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 9 && selected == 0 ){
			// Category 9 covers indexes 0 to 3, in the order its entries were appended.
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "TODM",
				"Dont lament in your heart when an opportunity was missed. Weeping eyes" +
				" cant recognize the next great opportunity in your life. Chankya");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 9 && selected == 1 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "GIRLM",
				"For glowing skin: Take 2-3 tsp of lemon juice add I tsp each of honey" +
				" milk. Apply this on face leave it for 15-20min n was it off.");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 9 && selected == 2 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "BABYM",
				"Aadarshini     Idealistic");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 9 && selected == 3 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "HEALTHM",
				"Back Pain: Heat some coconut oil or mustard oil mixed with a little " +
				"camphor (Kapur) powder and apply on the effected area");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 10 && selected == 0 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "DYKM",
				"A flamingo can eat only when its head is upside down." );
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 10 && selected == 1 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "WORDM",
				"Word:Maxim, matlab A fundamental principle yaani Kahavat.Syn-Belief " +
				"Ant-.Eg.disbelief.The philosopher said that if one lived one\ufffds life " +
				"according to certain maxims, there would be no scope for entertaining evil.");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 10 && selected == 2 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "EXAMM",
				"Admissions open in various Diploma courses at Institute of " +
				"Insurance and Risk Management,Hyderabad.Form fee-Rs300,for " +
				"further details visit www.iirmworld.org.in");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 14 && selected == 0 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "HOROM 01",
				"There cud be some work issues that bring challenges and seemingly" +
				" unsolvable situations ur way.This evening is a good time for " +
				"surrounding urself with friends.");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 14 && selected == 1 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "HOROM 02",
				"Despite whatever problems you may be having in the work arena " +
				"just now, there are areas of life where you have clear insight " +
				"and real talent. ");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 14 && selected == 2 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "HOROM 03",
				"You are hungry for work today. Although work flows along " +
				"quite well--you tend to create more or take on more than your " +
				"share of work. Your lucky number is 7.");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 14 && selected == 3 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "HOROM 04",
				"You and a co-worker may have an ongoing competition this month " +
				"about using a new word each day. This evening may be a good time " +
				"to firm up your relationships.");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 14 && selected == 4 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "HOROM 05",
				"Take your loved one(s) to a movie or treat them to a dinner out " +
				"this evening. Your support system is strengthening negative " +
				"thoughts dissolve quickly this day.");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 14 && selected == 5 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "HOROM 06",
				"You are positive and you are able to get right to the point of " +
				"problems today. You have plenty of enthusiasm and warm up to things" +
				" and people quickly.");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 14 && selected == 6 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "HOROM 07",
				"Your fuel tank of energy may be full and you should be judicious in " +
				"its use. This is a time where your work may come under scrutiny from " +
				"people in authority.");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 14 && selected == 7 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "HOROM 08",
				"Habits are in a cycle of change; variety satisfies a deep inner need. " +
				"Being on the go and keeping a finger to the winds of change make you" +
				" feel in touch.");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 14 && selected == 8 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "HOROM 09",
				"You are charming, kind and popular but you will enjoy any quiet" +
				" time you can get today. Money matters could be a hot discussion in" +
				" the workplace.");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 14 && selected == 9 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "HOROM 10",
				"Perhaps you will be coordinating some event or organizing and " +
				"administering to people today. Your mind is quick and you are able" +
				" to easily guide others.");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 14 && selected == 10 ){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "HOROM 11",
				"You are in a great mood today and can appreciate your own better " +
				"qualities. You may see value in or feel love for an older person or" +
				" someone in authority.");
			display.setCurrent(contentScreen);
		}

		else if ( menuid == 14 && selected == 11){
			SmsScreen2 contentScreen = new SmsScreen2(this.display, "HOROM 12",
				"Circumstances may seem 2 irritate u 2day. Some1 cud challenge u." +
				" It cud be difficult 2 remain calm. Try ur hand at writing or" +
				" learn new ways of communication. ");
			display.setCurrent(contentScreen);
		}
	}
}
