/*
 * Holds the state the whole application shares. The public constructor publishes one instance, and
 * from it screens get lazily built menus, the bookmark record store manager, the alert helper, and
 * the bookmark list kept under the "SavedQueries" record. getInstance returns null until that
 * constructor has run. The constructor loads the bookmarks and saves them straight back, so
 * afterwards the record holds at least an empty list unless the save fails. Alongside sit helpers
 * that map display names to class and quota codes, format dates, check dates against today and a
 * ninety-day window, and validate alphanumeric text.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Image;

import spice.digital.in.GoRail;

public class AppContext {

    private static AppContext instance;

    Navigator display;
    GoRail midlet;
    MainMenuScreen mainMenu;
    MainMenu searchScreen;
    EntertainmentMenu classScreen; 
    BookmarkListScreen settingsScreen;
    RecordStoreManager bookmarkStore;
    ResultAlert alertHelper;
    HandlerList bookmarks;
    /**
     * Holds whatever screen was last passed to setCurrentScreen; nothing else here updates it.
     */
    BaseScreen2 currentScreen;
    static String defaultCode="A";
    
    int revision = 1;
    
    /**
     * This is the class that facilitates all application information.
     */
    private AppContext() {
    }

    /**
     * instance is assigned before the store and bookmarks are set up, so getInstance already
     * returns this object while they load. A failed save is shown in an Alert2 on the display
     * rather than thrown.
     */
    public AppContext(Navigator display, GoRail midlet) {
        this.display = display;
        this.midlet = midlet;
        instance = this;
        bookmarkStore = getBookmarkStore();
        bookmarks = this.loadBookmarks();
        try {
			bookmarkStore.save(bookmarks, "SavedQueries");
		} catch (Exception e) {
			this.display.show(new Alert2(e.toString()));
		}
    }
    
    /**
     * Loads the existing bookmarks from the record store
     */
    public HandlerList loadBookmarks(){
    	try{
    	// Any failure, including a missing record or a stored object that is not a HandlerList,
    	// gives a fresh empty list, which also replaces the field.
    	bookmarks = (HandlerList) bookmarkStore.load("SavedQueries");
    	}catch(Exception ex){
    		bookmarks = new HandlerList();
    	}
    	return bookmarks;
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Cached after the first call: the display argument is used only when the screen is first
     * built, and later calls return the same object whatever display they pass. getClassScreen and
     * getMainMenu work the same way.
     */
    public MainMenu getSearchScreen(Navigator display) {
        if (searchScreen == null) {
            searchScreen = new MainMenu(display);
        }
        return searchScreen;
    }

    public EntertainmentMenu getClassScreen(Navigator display) {
        if (classScreen == null) {
            classScreen = new EntertainmentMenu(display);
        }
        return classScreen;
    }
    
    public MainMenuScreen getMainMenu(Navigator display) {
        if (mainMenu == null) {
            mainMenu = new MainMenuScreen(display);
        }
        return mainMenu;
    }

    public GoRail getMidlet() {
        return midlet;
    }

    public BookmarkListScreen getSettingsScreen() {
        if (settingsScreen == null) {
            settingsScreen = new BookmarkListScreen(display);
        }
        return settingsScreen;
    }

    public RecordStoreManager getBookmarkStore() {
        if (bookmarkStore == null) {
            bookmarkStore = new RecordStoreManager();
        }
        return bookmarkStore;
    }

    public ResultAlert getAlertHelper() {
        if (alertHelper == null) {
            alertHelper = new ResultAlert(display);
        }
        return alertHelper;
    }

    public void showAbout() {
        getAlertHelper().showMessage("RailYatra\nV 4.0\nThis Mobile Application is powered by Acme Mobile Solutions (www.acme.example). For further information, please visit www.acme.example", "About", null, null);
    }
    
    /*
     * Converts class name in 2A class code
     */
    public String toClassCode(String classname) {
        String classcode = null;
        // The name is trimmed and matched case-insensitively, so " sleeper class " gives "SL". An
        // unrecognised name returns null, and a null name throws NullPointerException at trim.
        String temp = classname.trim();
        if (temp.equalsIgnoreCase("First Class(AC)")) {
            classcode = "1A";
        } else if (temp.equalsIgnoreCase("AC- 2 Tier")) {
            classcode = "2A";
        } else if (temp.equalsIgnoreCase("AC- 3 Tier")) {
            classcode = "3A";
        } else if (temp.equalsIgnoreCase("AC Chair Car")) {
            classcode = "CC";
        } else if (temp.equalsIgnoreCase("First Class")) {
            classcode = "FC";
        } else if (temp.equalsIgnoreCase("Sleeper Class")) {
            classcode = "SL";
        } else if (temp.equalsIgnoreCase("Second Sitting")) {
            classcode = "2S";
        }
        return classcode;
    }   
    
    /*
     * Converts Quota Name in To Quota Code
     */
    public String toQuotaCode(String quotaName){
    	// Unlike toClassCode, the name is not trimmed and an unknown name yields an empty string
    	// rather than null, so "tatkal" gives "T" but "Tatkal " gives "".
    	String quotaCode="";
    	if(quotaName.equalsIgnoreCase("General")){
    		quotaCode = "G";
    	}else if ((quotaName.equalsIgnoreCase("Ladies"))){
    		quotaCode = "L" ;
    	}else if ((quotaName.equalsIgnoreCase("Lower Berth"))){
    		quotaCode = "LB" ;
    	}else if ((quotaName.equalsIgnoreCase("Defence"))){
    		quotaCode = "D" ;
    	}else if ((quotaName.equalsIgnoreCase("Foreign Tourist"))){
    		quotaCode = "FT" ;
    	}else if ((quotaName.equalsIgnoreCase("Tatkal"))){
    		quotaCode = "T" ;
    	}
    	return quotaCode;
    }

    /*
     * Formats a date to ddmmyy from a date object
     */
    public String formatDdMmYy(Date d)
    {
            Calendar calendar = Calendar.getInstance();
             calendar.setTime(d);
            int intDate=0,intMonth=0,intYear=0;

             StringBuffer sb = new StringBuffer();

             String strDate="", strMonth="",strYear="",str2DigitYear="";
             intDate = calendar.get(Calendar.DATE);
             intMonth = calendar.get(Calendar.MONTH);
             intYear = calendar.get(Calendar.YEAR);

             // Calendar.MONTH counts from 0, so one is added. A day of 5 and a month field of 2
             // become "05" and "03".
             intMonth = intMonth+1;
             if(intDate<10)
                 strDate =  "0" + intDate;
             else
                 strDate = intDate+"";

             if(intMonth<10)
                 strMonth = "0" + intMonth;
             else
                 strMonth = intMonth+"";

             String intYear1 = intYear+"";
             strYear = intYear + "";
             // Keeps the third and fourth characters of the year, so the year must have at least
             // four digits or substring throws.
             str2DigitYear = intYear1.substring(2,4);


             sb.append(strDate)
             .append(strMonth)
             .append(str2DigitYear);
                   return sb.toString();
    }
    
    /*
     * Formats from Date object to dd-mm-yyyy
     */
    public String formatDateDashed(Date d)
    {
            Calendar calendar = Calendar.getInstance();
             calendar.setTime(d);
            int intDate=0,intMonth=0,intYear=0;

             StringBuffer sb = new StringBuffer();

             String strDate="", strMonth="",strYear="",str2DigitYear="";
             intDate = calendar.get(Calendar.DATE);
             intMonth = calendar.get(Calendar.MONTH);
             intYear = calendar.get(Calendar.YEAR);

             // Same zero-based month adjustment as formatDdMmYy, but here the full year is kept
             // after the two-digit day and month.
             intMonth = intMonth+1;
             if(intDate<10)
                 strDate =  "0" + intDate;
             else
                 strDate = intDate+"";

             if(intMonth<10)
                 strMonth = "0" + intMonth;
             else
                 strMonth = intMonth+"";

             String intYear1 = intYear+"";
             strYear = intYear + "";


             sb.append(strDate)
             .append("-")
             .append(strMonth)
             .append("-")
             .append(strYear);
                   return sb.toString();
    }
    
    /*
     * Checks if the date is earlier than current date
     */
	public boolean isNotPast (Date date){
		// Compares year, then month, then day, and ignores the time of day, so any moment of today
		// counts as not past. Only an earlier calendar day returns false.
		boolean notpast = true;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		Calendar temp = Calendar.getInstance();
		temp.setTime(new Date());
		int int4Day = calendar.get(Calendar.DATE);
		int int4Mon = calendar.get(Calendar.MONTH);
		int int4year = calendar.get(Calendar.YEAR);
		int int4Day1 = temp.get(Calendar.DATE);
		int int4Mon1 = temp.get(Calendar.MONTH);
		int int4year1 = temp.get(Calendar.YEAR);
		if(int4year < int4year1)
			notpast = false;
		else if((int4year == int4year1) & (int4Mon < int4Mon1 ))
			notpast = false;
		else if((int4year == int4year1) & (int4Mon == int4Mon1) & (int4Day < int4Day1))
			notpast = false;

		return notpast;
	}   
	
	public Form2 createTitledForm(String title, BaseScreen2 baseScreen) {
            // Returns a new form whose only item is the title in the subheader style. Callers pass
            // it to ScreenHelper.pushScreen and then add their own content.
            Form2 form = new Form2(false);
            
            TextItem titleItem = new TextItem( null, title, StyleRegistry.subheaderStyle);
            ScreenHelper.setFlag(titleItem, false);
            form.append(titleItem);
           
            return form;
	}
	
	// Set current screen
	public void setCurrentScreen(BaseScreen2 baseScreen) {
		this.currentScreen = baseScreen;
	}
	
	// Get current screen
	public BaseScreen2 getCurrentScreen() {
		return this.currentScreen;
	}
	
	public boolean isAlphanumeric(String s) {
		boolean returnOption = true;
		// Only ASCII digits and letters pass. A space, punctuation or accented letter stops the
		// scan with false, and an empty string returns true because the loop never runs.
		char tcp[] = s.toCharArray();
		for(int i=0;i<s.length();i++) 
		{
			if(((tcp[i]>= '0')&(tcp[i] <= '9')) | (((tcp[i]>= 'A')&(tcp[i]<= 'Z'))) | (((tcp[i]>= 'a')&(tcp[i]<= 'z')))) {
				continue; 
			} else{
				returnOption = false;
				break;
			}
		}
		return returnOption;
	} 
	
	/*
	 * Checks if the date is within next 90 days
	 */
	public boolean isWithinNinetyDays(Date d) {
		boolean isValid = true;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		int int14Day = calendar.get(Calendar.DATE);
		int int4Mon = calendar.get(Calendar.MONTH);
		int int4year = calendar.get(Calendar.YEAR);
		Calendar temp = Calendar.getInstance();
		temp.setTime(new Date());
		int int4Day1 = temp.get(Calendar.DATE);
		int int4Mon1 = temp.get(Calendar.MONTH);
		int int4year1 = temp.get(Calendar.YEAR);

		// 90 days in milliseconds: 90 × 24 × 3600 = 7,776,000, and multiplying by 1000L as a long
		// gives 7,776,000,000, which would not fit in an int.
		long datelimit = 90 * 24 * 3600 * 1000L;
		// Only dates more than that far ahead of now are rejected. A past date gives a negative
		// difference and so passes this check.
		if (d.getTime() - new java.util.Date(System.currentTimeMillis()).getTime() > datelimit) {
			isValid = false;
		}
		return isValid;
	}  
	
	public void promptVoiceCall(BaseScreen2 baseScreen){
		try{				
			// Any exception, such as the image failing to load, is swallowed and no dialog
			// appears.
			CallDialog dialog = new CallDialog("Do you want to proceed with the voice Call ?",Image.createImage("/info.png"),display,baseScreen);
			display.show(dialog);
		}catch(Exception anyException){}
	}
	

}
