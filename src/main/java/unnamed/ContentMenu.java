/*
 * Builds a second-level menu whose entries depend on the category number held in
 * EntertainmentMenu.selectedCategory, and opens a fixed message screen for the chosen entry. The
 * constructor reads that static value once to append the entries and pick a matching heading. It
 * wraps the heading in a Form2, passes that form with this list to ScreenHelper.pushScreen, and
 * registers itself as its own command listener. commandAction reads the same static value again,
 * together with the selected position, so the value must not change while this menu is shown. Back
 * returns to the category screen supplied by the shared AppContext.
 */
package unnamed;

import javax.microedition.lcdui.List;

public class ContentMenu extends Commands implements CommandListener
{
	
	/**
	 * Used to show each next screen, and handed on to every message screen so that screen can
	 * navigate further.
	 */
	Navigator navigator;
	HandlerList selection;
	/**
	 * Category screen fetched in the constructor; commandAction asks the context for it again
	 * rather than reading this field.
	 */
	EntertainmentMenu category;
	/**
	 * Shared context from AppContext.getInstance; it supplies the category screen that Back
	 * returns to.
	 */
	AppContext manager;
	MenuCommand selectCommand;
	MenuCommand backCommand;
	/**
	 * Holds the heading item and is passed with this list to ScreenHelper.pushScreen.
	 */
	Form2 itemList;
	
	/**
	 * Order matters: the category branches fill the list and set title before the heading TextItem
	 * is created, because the TextItem takes the title string when it is built.
	 */
	public ContentMenu(Navigator navigator)
	{
		// The list gets an empty title; the visible heading is the TextItem added to itemList
		// further down.
		super("", List.IMPLICIT, StyleRegistry.listBackgroundStyle);
		
		// Stays empty when selectedCategory matches none of 4, 6, 7, 9, 10 or 14; the list then
		// has no entries and only Back has any effect.
		String title = ""; 
		
		this.navigator = navigator;
		
		manager = AppContext.getInstance();
		category = manager.getClassScreen(navigator);
		
		selectCommand = new MenuCommand("Select", 8, 1);
		
		
		backCommand = new MenuCommand("Back", 2,2);
		selection = new HandlerList();
		itemList = new Form2(false);
		
		// the entries shown depend on the category picked in the entertainment menu
		if(EntertainmentMenu.selectedCategory == 4)
		{
			// Category 4 has four entries at indices 0 to 3, and each one pairs with a branch in
			// commandAction that tests the same index.
			title = "Humor";
			
			append("Jokes", null, StyleRegistry.listItemStyle);
			append("Adult Jokes", null, StyleRegistry.listItemStyle);
			append("Shayari", null, StyleRegistry.listItemStyle);
			append("Love Quota", null, StyleRegistry.listItemStyle);
		}
		
		else if(EntertainmentMenu.selectedCategory == 6)
		{
			// Category 6 has five entries, so indices 0 to 4 are handled; an entry appended here
			// also needs a branch with its new index in commandAction.
			title = "Lifestyle";
			
			append("Art of Living", null, StyleRegistry.listItemStyle);
			append("Self Care", null, StyleRegistry.listItemStyle);
			append("Yoga", null, StyleRegistry.listItemStyle);
			append("Cosmopolitan", null, StyleRegistry.listItemStyle);
			append("Vastu", null, StyleRegistry.listItemStyle);
			
		}
		
		else if(EntertainmentMenu.selectedCategory == 7)
		{
			// News has three entries, indices 0 to 2.
			title = "News";
			
			append("International News", null, StyleRegistry.listItemStyle);
			append("National News", null, StyleRegistry.listItemStyle);
			append("Sports News", null, StyleRegistry.listItemStyle);
			
		}
		
		else if(EntertainmentMenu.selectedCategory == 9)
		{
			title = "Tips";
			
			append("Thought of the Day", null, StyleRegistry.listItemStyle);
			append("Girls Pack", null, StyleRegistry.listItemStyle);
			append("Baby Name", null, StyleRegistry.listItemStyle);
			append("Health Tips", null, StyleRegistry.listItemStyle);
		}
		
		else if(EntertainmentMenu.selectedCategory == 10)
		{
			title = "Education";
			
			append("Did you know?", null, StyleRegistry.listItemStyle);
			append("Learn English", null, StyleRegistry.listItemStyle);
			append("Examination Tips", null, StyleRegistry.listItemStyle);
		}
		
		else if(EntertainmentMenu.selectedCategory == 14)
		{
			// Twelve entries at indices 0 to 11; commandAction maps index i to the header numbered
			// i+1, so the fifth entry, index 4, opens HORO 05.
			title = "Horoscope";
			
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
		
		
		// Built after the branches so it carries the chosen title; for category 7 it reads News,
		// and for an unknown category it is empty.
		TextItem mTitle = new TextItem(null, title, StyleRegistry.subheaderStyle);
		
		itemList.append(mTitle);
		
		ScreenHelper.pushScreen(this, itemList);
		
		
		// Back is the one command added in this constructor.
		addCommand(backCommand);
		
		// Routes this screen's commands to commandAction below.
		setCommandListener(this);
		
		
	}
	
	/**
	 * Dispatches on the pair of selectedCategory and the selected index. Back is tested first, so
	 * it works whatever entry is selected. Every other branch builds an SmsScreen2 from a short
	 * header and a fixed text and shows it. Any pair with no branch falls through, and nothing
	 * changes on screen.
	 */
	public void commandAction(MenuCommand c, Displayable d)
	{
		// Read before the Back test even though Back ignores it; the value is the position in the
		// order the entries were appended in the constructor.
		int itemIndex = getSelectedIndex();
		


				if(c == backCommand)
				{
					
					// Asks the shared context for the category screen again instead of using the
					// category field, then shows it.
					EntertainmentMenu menu = manager.getClassScreen(navigator);
					navigator.show(menu);

				}

				// every entry opens a fixed sample message for its category and position
				else if((EntertainmentMenu.selectedCategory == 4) &&( itemIndex == 0) )
				{
					// Category 4 with index 0 matches the first entry appended under Humor.
					SmsScreen2 sms = new SmsScreen2(navigator, "JOKES", "Teacher- Did your father help you with ur homework? Student- No, he did it all by himself.");
					navigator.show(sms);


				}

				else if((EntertainmentMenu.selectedCategory == 4) &&( itemIndex == 1) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "ADULT", "Ladki Jab Sare Kapdey Utaar Leti Hai To Kya Hota Hai? Socho, ? ? ? ? Yaar Simple, Taar Khali Ho Jaati Hai Kabhi To Sidha Socha Karo Yaar");
					navigator.show(sms);


				}

				else if((EntertainmentMenu.selectedCategory == 4) &&( itemIndex == 2) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "SHEYAR", "Hasraton ki nigahon pe sakth pehra haiNa jane kis umid pe dil thehra hTeri chahat ki kasam ae dostApni dosti ka rishta pyar se b gehra h");
					navigator.show(sms);


				}

				else if((EntertainmentMenu.selectedCategory == 4) &&( itemIndex == 3) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "LOVE", "Smile! Nothing wrks betr in beginning a communication or setting a mood than a nice smile.Its an instant communication tool n can say a lot");
					navigator.show(sms);


				}

				else if((EntertainmentMenu.selectedCategory == 6) &&( itemIndex == 0) )
				{
					// Category 6 with index 0 is the Art of Living entry; the Lifestyle branches
					// follow the constructor's append order through index 4, Vastu.
					SmsScreen2 sms = new SmsScreen2(navigator, "AOL", "If you want someone to be for you, never let him feel that he is dependant on you. Make him feel that you are in some way dependant on him.");
					navigator.show(sms);


				}

				else if((EntertainmentMenu.selectedCategory == 6) &&( itemIndex == 1) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "SELFCARE", " For effective setting of goals, never dismiss a good thought or idea simply because you do not like the source");
					navigator.show(sms);


				}

				else if((EntertainmentMenu.selectedCategory == 6) &&( itemIndex == 2) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "YOGA", "To practice yoga you must choose a place which is calm, quiet, well ventilated, dust free and distraction free. ");
					navigator.show(sms);


				}


				else if((EntertainmentMenu.selectedCategory == 6) &&( itemIndex == 3) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "COSMO", "Cleanliness and hygiene should be followed when using eye cosmetics otherwise it can lead to some infections of the eyes.");
					navigator.show(sms);


				}

				else if((EntertainmentMenu.selectedCategory == 6) &&( itemIndex == 4) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "VAASTU", "Trees should not be in north and east direction of your house but in south and west only.");
					navigator.show(sms);


				}

				else if((EntertainmentMenu.selectedCategory == 7) &&( itemIndex == 0) )
				{
					// The three News branches pass different headers but the same text, so every
					// news entry shows the same message body.
					SmsScreen2 sms = new SmsScreen2(navigator, "NINT", "India is a 3rd strongest team in the world 2006-05-11 09:53:00");
					navigator.show(sms);


				}

				else if((EntertainmentMenu.selectedCategory == 7) &&( itemIndex == 1) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "NNAT", "India is a 3rd strongest team in the world 2006-05-11 09:53:00");
					navigator.show(sms);


				}

				else if((EntertainmentMenu.selectedCategory == 7) &&( itemIndex == 2) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "NSPO", "India is a 3rd strongest team in the world 2006-05-11 09:53:00");
					navigator.show(sms);


				}

				else if((EntertainmentMenu.selectedCategory == 9) &&( itemIndex == 0) )
				{
					// In category 9, indices 0 to 3 follow the order Thought of the Day, Girls
					// Pack, Baby Name and Health Tips.
					SmsScreen2 sms = new SmsScreen2(navigator, "TOD", "Dont lament in your heart when an opportunity was missed. Weeping eyes cant recognize the next great opportunity in your life. Chankya");
					navigator.show(sms);


				}

				else if((EntertainmentMenu.selectedCategory == 9) &&( itemIndex == 1) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "GIRL", "For glowing skin: Take 2-3 tsp of lemon juice add I tsp each of honey milk. Apply this on face leave it for 15-20min n was it off.");
					navigator.show(sms);


				}

				else if((EntertainmentMenu.selectedCategory == 9) &&( itemIndex == 2) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "BABY", "Aadarshini     Idealistic");
					navigator.show(sms);


				}

				else if((EntertainmentMenu.selectedCategory == 9) &&( itemIndex == 3) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "HEALTH", "Back Pain: Heat some coconut oil or mustard oil mixed with a little camphor (Kapur) powder and apply on the effected area");
					navigator.show(sms);


				}

				else if((EntertainmentMenu.selectedCategory == 10) &&( itemIndex == 0) )
				{
					// In category 10, indices 0 to 2 follow the order Did you know?, Learn English
					// and Examination Tips.
					SmsScreen2 sms = new SmsScreen2(navigator, "DYK", "A flamingo can eat only when its head is upside down.");
					navigator.show(sms);


				}

				else if((EntertainmentMenu.selectedCategory == 10) &&( itemIndex == 1) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "WORD", "Word:Maxim, matlab A fundamental principle yaani Kahavat.Syn-Belief Ant-.Eg.disbelief.The philosopher said that if one lived one\ufffds life according to certain maxims, there would be no scope for entertaining evil.");
					navigator.show(sms);


				}

				else if((EntertainmentMenu.selectedCategory == 10) &&( itemIndex == 2) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "EXAM", "Admissions open in various Diploma courses at Institute of Insurance and Risk Management,Hyderabad.Form fee-Rs300,for further details visit www.iirmworld.org.in");
					navigator.show(sms);


				}

				else if((EntertainmentMenu.selectedCategory == 14) &&( itemIndex == 0) )
				{
					// Horoscope index 0 is Aries; each later sign raises both the index and the
					// header number by one, up to index 11 and HORO 12 for Pisces.
					SmsScreen2 sms = new SmsScreen2(navigator, "HORO 01", "There cud be some work issues that bring challenges and seemingly unsolvable situations ur way.This evening is a good time for surrounding urself with friends.");
					navigator.show(sms);

				}


				else if((EntertainmentMenu.selectedCategory == 14) &&( itemIndex == 1) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "HORO 02", "Despite whatever problems you may be having in the work arena just now, there are areas of life where you have clear insight and real talent. ");
					navigator.show(sms);

				}


				else if((EntertainmentMenu.selectedCategory == 14) &&( itemIndex == 2) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "HORO 03", "You are hungry for work today. Although work flows along quite well--you tend to create more or take on more than your share of work. Your lucky number is 7.");
					navigator.show(sms);

				}


				else if((EntertainmentMenu.selectedCategory == 14) &&( itemIndex == 3) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "HORO 04", "You and a co-worker may have an ongoing competition this month about using a new word each day. This evening may be a good time to firm up your relationships.");
					navigator.show(sms);

				}

				else if((EntertainmentMenu.selectedCategory == 14) &&( itemIndex == 4) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "HORO 05", "Take your loved one(s) to a movie or treat them to a dinner out this evening. Your support system is strengthening negative thoughts dissolve quickly this day.");
					navigator.show(sms);

				}

				else if((EntertainmentMenu.selectedCategory == 14) &&( itemIndex == 5) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "HORO 06", "You are positive and you are able to get right to the point of problems today. You have plenty of enthusiasm and warm up to things and people quickly.");
					navigator.show(sms);

				}

				else if((EntertainmentMenu.selectedCategory == 14) &&( itemIndex == 6) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "HORO 07", "Your fuel tank of energy may be full and you should be judicious in its use. This is a time where your work may come under scrutiny from people in authority.");
					navigator.show(sms);

				}

				else if((EntertainmentMenu.selectedCategory == 14) &&( itemIndex == 7) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "HORO 08", "Habits are in a cycle of change; variety satisfies a deep inner need. Being on the go and keeping a finger to the winds of change make you feel in touch.");
					navigator.show(sms);

				}

				else if((EntertainmentMenu.selectedCategory == 14) &&( itemIndex == 8) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "HORO 09", "You are charming, kind and popular but you will enjoy any quiet time you can get today. Money matters could be a hot discussion in the workplace.");
					navigator.show(sms);

				}

				else if((EntertainmentMenu.selectedCategory == 14) &&( itemIndex == 9) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "HORO 10", "Perhaps you will be coordinating some event or organizing and administering to people today. Your mind is quick and you are able to easily guide others.");
					navigator.show(sms);

				}

				else if((EntertainmentMenu.selectedCategory == 14) &&( itemIndex == 10) )
				{
					SmsScreen2 sms = new SmsScreen2(navigator, "HORO 11", "You are in a great mood today and can appreciate your own better qualities. You may see value in or feel love for an older person or someone in authority.");
					navigator.show(sms);

				}

				else if((EntertainmentMenu.selectedCategory == 14) &&( itemIndex == 11) )
				{
					// Last branch of the chain; a thirteenth horoscope entry would need its own
					// index 12 branch after this one.
					SmsScreen2 sms = new SmsScreen2(navigator, "HORO 12", "Circumstances may seem 2 irritate u 2day. Some1 cud challenge u. It cud be difficult 2 remain calm. Try ur hand at writing or learn new ways of communication. ");
					navigator.show(sms);

				}

	}

	}
