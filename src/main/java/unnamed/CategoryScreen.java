/*
 * Shows a fixed list of sub-topics for the category number in the static
 * EntertainmentMenu.selectedCategory, and opens a detail screen with a built-in title and text
 * when one is chosen. The constructor adds the entries, puts a header item in a separate model,
 * passes both to ScreenHelper and registers itself as command listener. commandAction reads the
 * same static category together with getSelectedIndex to pick one hard-coded SmsScreen2, which it
 * passes to the Navigator through showContent. Back goes to the entertainment menu fetched from
 * AppContext through app.show. Every title and body passed to SmsScreen2 is a literal in
 * commandAction.
 */
package unnamed;

import javax.microedition.lcdui.List;

/**
 * Lists the sub-topics of the category held in the static EntertainmentMenu.selectedCategory and opens a
 * ContentScreen for the chosen one. The entry order built in the constructor is the index contract
 * that commandAction relies on.
 */
public class CategoryScreen extends Commands implements CommandListener {

    /**
     * Navigator that shows the menu on Back and the detail screens on selection; it is also passed
     * to each SmsScreen2 and to getClassScreen.
     */
    Navigator app;
    HandlerList menuItems;

    EntertainmentMenu entertainmentMenu;
    /**
     * Shared context from AppContext.getInstance; commandAction uses it again to fetch the menu
     * when Back is pressed.
     */
    AppContext appContext;

    MenuCommand selectCommand;
    MenuCommand backCommand;

    /**
     * Model that gets only the category header item before it goes to ScreenHelper.pushScreen with
     * this screen.
     */
    Form2 listModel;

    /**
     * Entries are fixed when the screen is built. If EntertainmentMenu.selectedCategory changes later, this
     * screen keeps its old list but commandAction reads the new value, so indices can land on
     * another category's content.
     */
    public CategoryScreen(Navigator app) {
        super("", List.IMPLICIT, StyleRegistry.listBackgroundStyle);
        this.app = app;
        // Stays empty when selectedCategory matches none of the six handled values (4, 6, 7, 9,
        // 10, 14); the list then has no entries and the header text is blank.
        String category = "";
        appContext = AppContext.getInstance();
        // The branches below test the static EntertainmentMenu.selectedCategory, not fields of the menu
        // loaded here.
        entertainmentMenu = appContext.getClassScreen(app);
        selectCommand = new MenuCommand("Select", 8, 1);
        backCommand = new MenuCommand("Back", 2, 2);
        menuItems = new HandlerList();
        listModel = new Form2(false);
        // the entries shown depend on the category picked in the entertainment menu
        if (EntertainmentMenu.selectedCategory == 4) {
            // Append order sets the indices that commandAction tests: for category 4, Jokes is
            // index 0 and Love Quota is index 3.
            category = "Humor";
            append("Jokes", null, StyleRegistry.listItemStyle);
            append("Adult Jokes", null, StyleRegistry.listItemStyle);
            append("Shayari", null, StyleRegistry.listItemStyle);
            append("Love Quota", null, StyleRegistry.listItemStyle);
        } else if (EntertainmentMenu.selectedCategory == 6) {
            category = "Lifestyle";
            append("Art of Living", null, StyleRegistry.listItemStyle);
            append("Self Care", null, StyleRegistry.listItemStyle);
            append("Yoga", null, StyleRegistry.listItemStyle);
            append("Cosmopolitan", null, StyleRegistry.listItemStyle);
            append("Vastu", null, StyleRegistry.listItemStyle);
        } else if (EntertainmentMenu.selectedCategory == 7) {
            category = "News";
            append("International News", null, StyleRegistry.listItemStyle);
            append("National News", null, StyleRegistry.listItemStyle);
            append("Sports News", null, StyleRegistry.listItemStyle);
        } else if (EntertainmentMenu.selectedCategory == 9) {
            category = "Tips";
            append("Thought of the Day", null, StyleRegistry.listItemStyle);
            append("Girls Pack", null, StyleRegistry.listItemStyle);
            append("Baby Name", null, StyleRegistry.listItemStyle);
            append("Health Tips", null, StyleRegistry.listItemStyle);
        } else if (EntertainmentMenu.selectedCategory == 10) {
            category = "Education";
            append("Did you know?", null, StyleRegistry.listItemStyle);
            append("Learn English", null, StyleRegistry.listItemStyle);
            append("Examination Tips", null, StyleRegistry.listItemStyle);
        } else if (EntertainmentMenu.selectedCategory == 14) {
            category = "Horoscope";
            // Twelve entries at indices 0 to 11; commandAction gives index n the title HORO plus
            // n+1 as two digits, so Cancer at index 3 opens "HORO 04".
            append("Aries", null, StyleRegistry.listItemStyle);
            append("Taurus", null, StyleRegistry.listItemStyle);
            append("Gemini", null, StyleRegistry.listItemStyle);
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
        // The header goes into listModel, not into this list, so it does not shift the entry
        // indices that commandAction matches on.
        TextItem header = new TextItem(null, category, StyleRegistry.subheaderStyle);
        listModel.append(header);
        // Runs only after all entries and the header are in place, so the screen and model passed
        // on are complete.
        ScreenHelper.pushScreen(this, listModel);
        // Back is the only command added here; commandAction treats every other command as a
        // selection and resolves it by the selected index.
        addCommand(backCommand);
        // Registered last, once the entries and commands exist, so no command can arrive while the
        // list is still being built.
        setCommandListener(this);
    }

    /**
     * Handles a command in one of three ways. Back returns to the menu. Any other command is
     * matched on the pair of selectedCategory and selected index against the branches below. A
     * pair with no branch, such as an index past the end of a category's entries or an unhandled
     * category, leaves the display as it is. Example: category 6 with index 2 builds the YOGA
     * screen.
     */
    public void commandAction(MenuCommand menuCommand, Displayable screen) {
        SmsScreen2 detail;
        EntertainmentMenu menu;
        // The index is read before the Back test, so it is read on every command, but only the
        // selection branches use it.
        int sel = getSelectedIndex();
        if (menuCommand == backCommand) {
            // Back fetches the menu from AppContext again instead of reusing the one taken in
            // the constructor.
            menu = appContext.getClassScreen(app);
            app.show(menu);
        } else if (EntertainmentMenu.selectedCategory == 4 && sel == 0) {
            // Category 4 (Humor) maps indices 0 to 3 to its four entries in constructor order.
            detail = new SmsScreen2(app, "JOKES", "Teacher- Did your father help you with ur homework? Student- No, he did it all by himself.");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 4 && sel == 1) {
            detail = new SmsScreen2(app, "ADULT", "Ladki Jab Sare Kapdey Utaar Leti Hai To Kya Hota Hai? Socho, ? ? ? ? Yaar Simple, Taar Khali Ho Jaati Hai Kabhi To Sidha Socha Karo Yaar");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 4 && sel == 2) {
            detail = new SmsScreen2(app, "SHEYAR", "Hasraton ki nigahon pe sakth pehra haiNa jane kis umid pe dil thehra hTeri chahat ki kasam ae dostApni dosti ka rishta pyar se b gehra h");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 4 && sel == 3) {
            detail = new SmsScreen2(app, "LOVE", "Smile! Nothing wrks betr in beginning a communication or setting a mood than a nice smile.Its an instant communication tool n can say a lot");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 6 && sel == 0) {
            // Category 6 (Lifestyle) covers indices 0 to 4, one for each appended entry.
            detail = new SmsScreen2(app, "AOL", "If you want someone to be for you, never let him feel that he is dependant on you. Make him feel that you are in some way dependant on him.");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 6 && sel == 1) {
            detail = new SmsScreen2(app, "SELFCARE", " For effective setting of goals, never dismiss a good thought or idea simply because you do not like the source");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 6 && sel == 2) {
            detail = new SmsScreen2(app, "YOGA", "To practice yoga you must choose a place which is calm, quiet, well ventilated, dust free and distraction free. ");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 6 && sel == 3) {
            detail = new SmsScreen2(app, "COSMO", "Cleanliness and hygiene should be followed when using eye cosmetics otherwise it can lead to some infections of the eyes.");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 6 && sel == 4) {
            detail = new SmsScreen2(app, "VAASTU", "Trees should not be in north and east direction of your house but in south and west only.");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 7 && sel == 0) {
            // The three News branches pass the same body text and differ only in the title string.
            detail = new SmsScreen2(app, "NINT", "India is a 3rd strongest team in the world 2006-05-11 09:53:00");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 7 && sel == 1) {
            detail = new SmsScreen2(app, "NNAT", "India is a 3rd strongest team in the world 2006-05-11 09:53:00");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 7 && sel == 2) {
            detail = new SmsScreen2(app, "NSPO", "India is a 3rd strongest team in the world 2006-05-11 09:53:00");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 9 && sel == 0) {
            // Category 9 (Tips) covers indices 0 to 3.
            detail = new SmsScreen2(app, "TOD", "Dont lament in your heart when an opportunity was missed. Weeping eyes cant recognize the next great opportunity in your life. Chankya");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 9 && sel == 1) {
            detail = new SmsScreen2(app, "GIRL", "For glowing skin: Take 2-3 tsp of lemon juice add I tsp each of honey milk. Apply this on face leave it for 15-20min n was it off.");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 9 && sel == 2) {
            detail = new SmsScreen2(app, "BABY", "Aadarshini     Idealistic");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 9 && sel == 3) {
            detail = new SmsScreen2(app, "HEALTH", "Back Pain: Heat some coconut oil or mustard oil mixed with a little camphor (Kapur) powder and apply on the effected area");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 10 && sel == 0) {
            // Category 10 (Education) covers indices 0 to 2.
            detail = new SmsScreen2(app, "DYK", "A flamingo can eat only when its head is upside down.");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 10 && sel == 1) {
            detail = new SmsScreen2(app, "WORD", "Word:Maxim, matlab A fundamental principle yaani Kahavat.Syn-Belief Ant-.Eg.disbelief.The philosopher said that if one lived one\ufffds life according to certain maxims, there would be no scope for entertaining evil.");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 10 && sel == 2) {
            detail = new SmsScreen2(app, "EXAM", "Admissions open in various Diploma courses at Institute of Insurance and Risk Management,Hyderabad.Form fee-Rs300,for further details visit www.iirmworld.org.in");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 14 && sel == 0) {
            // Category 14 (Horoscope) covers indices 0 to 11; the number in each title is the
            // index plus one.
            detail = new SmsScreen2(app, "HORO 01", "There cud be some work issues that bring challenges and seemingly unsolvable situations ur way.This evening is a good time for surrounding urself with friends.");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 14 && sel == 1) {
            detail = new SmsScreen2(app, "HORO 02", "Despite whatever problems you may be having in the work arena just now, there are areas of life where you have clear insight and real talent. ");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 14 && sel == 2) {
            detail = new SmsScreen2(app, "HORO 03", "You are hungry for work today. Although work flows along quite well--you tend to create more or take on more than your share of work. Your lucky number is 7.");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 14 && sel == 3) {
            detail = new SmsScreen2(app, "HORO 04", "You and a co-worker may have an ongoing competition this month about using a new word each day. This evening may be a good time to firm up your relationships.");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 14 && sel == 4) {
            detail = new SmsScreen2(app, "HORO 05", "Take your loved one(s) to a movie or treat them to a dinner out this evening. Your support system is strengthening negative thoughts dissolve quickly this day.");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 14 && sel == 5) {
            detail = new SmsScreen2(app, "HORO 06", "You are positive and you are able to get right to the point of problems today. You have plenty of enthusiasm and warm up to things and people quickly.");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 14 && sel == 6) {
            detail = new SmsScreen2(app, "HORO 07", "Your fuel tank of energy may be full and you should be judicious in its use. This is a time where your work may come under scrutiny from people in authority.");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 14 && sel == 7) {
            detail = new SmsScreen2(app, "HORO 08", "Habits are in a cycle of change; variety satisfies a deep inner need. Being on the go and keeping a finger to the winds of change make you feel in touch.");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 14 && sel == 8) {
            detail = new SmsScreen2(app, "HORO 09", "You are charming, kind and popular but you will enjoy any quiet time you can get today. Money matters could be a hot discussion in the workplace.");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 14 && sel == 9) {
            detail = new SmsScreen2(app, "HORO 10", "Perhaps you will be coordinating some event or organizing and administering to people today. Your mind is quick and you are able to easily guide others.");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 14 && sel == 10) {
            detail = new SmsScreen2(app, "HORO 11", "You are in a great mood today and can appreciate your own better qualities. You may see value in or feel love for an older person or someone in authority.");
            app.showContent(detail);
        } else if (EntertainmentMenu.selectedCategory == 14 && sel == 11) {
            // Last branch; falling past it does nothing, so a new entry added in the constructor
            // needs a matching branch here or selecting it has no effect.
            detail = new SmsScreen2(app, "HORO 12", "Circumstances may seem 2 irritate u 2day. Some1 cud challenge u. It cud be difficult 2 remain calm. Try ur hand at writing or learn new ways of communication. ");
            app.showContent(detail);
        }
    }
}
