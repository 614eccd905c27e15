/*
 * Shows the saved bookmark queries as a list and lets the user resend, delete or clear them.
 * showBookmarks loads the list from the shared AppContext and builds one Form2 per entry. Each
 * Form2 is tagged with its list index under the "id" property, and itemMap links each IconItem
 * back to its Form2. resend and deleteItem read that index back, reload the list and act on that
 * entry. Resending builds an SMS text from the stored fields and sends it on a new thread through
 * sendSms. Deleting rewrites the store under "SavedQueries" and rebuilds the screen.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Image;

import spice.digital.in.GoRail;

public class BookmarkScreen extends BaseScreen2 implements ActionListener {

	Navigator navigator;
	AppContext appContext;
	GoRail midlet;
	/**
	 * Store that deleteItem and clearBookmarks write the changed list into; reads go through
	 * appContext.loadBookmarks instead.
	 */
	RecordStoreManager queryStore;

	Command resendCommand;
	Command deleteCommand;
	Command deleteAllCommand;
	Command helpCommand;
	Command aboutCommand;
	Command homeCommand;
	Command exitCommand;
	Command okCommand;

	/**
	 * Holds only the Form2 built last by showBookmarks; each loop pass replaces it.
	 */
	Form2 resultForm;

	/**
	 * Reloaded from appContext before each use, so it reflects the store rather than earlier
	 * edits.
	 */
	HandlerList queries;

	/**
	 * Used by sendSms to show this screen again after a SecurityException.
	 */
	BookmarkScreen selfRef;

	public BookmarkScreen(Navigator navigator) {
		super("", StyleRegistry.formBackgroundStyle);

		this.navigator = navigator;

		this.appContext = AppContext.getInstance();
		this.midlet = this.appContext.getMidlet();

		this.selfRef = this;

		this.queryStore = appContext.getBookmarkStore();

		// Each command is created once and reused, because onCommand and sendSms match commands by
		// reference with ==.
		this.resendCommand = new Command("Resend", 8, 5);
		this.deleteCommand = new Command("Delete", 8, 6);
		this.deleteAllCommand = new Command("Delete All", 8, 7);
		this.helpCommand = new Command("Help", 8, 8);
		this.aboutCommand = new Command("About", 8, 9);
		this.homeCommand = new Command("Home", 7, 1);
		this.exitCommand = new Command("Exit", 8, 10);
		this.okCommand = new Command("Ok", 8, 1);

		ImageItem2 headerImg = null;
		// If header.png cannot be loaded the exception is swallowed and headerImg stays null,
		// which is still passed to append.
		try {
			Image img = Image.createImage("/header.png");
			headerImg = new ImageItem2("", img, 0,
					"Header Image");
		} catch (IOException ioe) {
		}
		this.append(headerImg);
		ScreenHelper.showMessage(this, "Bookmark", StyleRegistry.subheaderStyle);
	}

	// maps each list item to the container that holds its bookmark id
	Attributes itemMap = new Attributes();

	public void showBookmarks() {
		// Removes earlier items so that redrawing after a delete does not add the same entries
		// again.
		clearItems();

		ImageItem2 headerImg = null;
		queries = appContext.loadBookmarks();
		int count = queries.size();
		if (count > 0) {
			// Walks from the highest index down to 0, but stores the real index i as "id", so
			// later lookups by id still hit the right entry.
			for (int i = count - 1; i >= 0; i--) {
				resultForm = new Form2(false);

				HandlerList ll = (HandlerList) queries.get(i);
				// The last element of each entry is its type tag, and the position of every other
				// field depends on that tag.
				String queryType = (String) ll.get((ll.size() - 1));

				// The tag checks are separate ifs on prefixes; an entry matching none still gets a
				// Form2 with commands but no item.
				if (queryType.startsWith("PNR")) {
					IconItem pnrSeat = new IconItem(queryType + ":",
							"PNR No.: " + ((String) ll.get(0)), null, null);

					try {
						pnrSeat.setIcon(Image.createImage("/pnr.png"));
					} catch (Exception e) {
					}
					resultForm.add(pnrSeat);
					itemMap.put(pnrSeat, resultForm);
					UiHelper
							.setProperty(resultForm, "id", new Integer(i));
				}
				if (queryType.startsWith("TRAIN ENQUIRY")) {
					String strEnquiryInfo = "";

					String trainname = (String) ll.get(0);
					String trainNo = (String) ll.get(1);
					String stationFrom = (String) ll.get(2);
					String stationFromCode = (String) ll.get(3);

					strEnquiryInfo += "Train no.: " + trainNo;
					// "(Train Name)" is the unfilled placeholder; a real name is joined with no
					// separator, so number 12345 and name X give "Train no.: 12345X".
					if (!trainname.equals("(Train Name)")) {
						strEnquiryInfo += trainname;
					}
					// Shows the station code at element 3, then the name at element 2 unless it is
					// the placeholder.
					strEnquiryInfo+="\nStation from: "+ll.get(3);
					if (!stationFrom.equals("(Station Name)")) {
						strEnquiryInfo += ll.get(2);
					}
					IconItem trainEnq = new IconItem("Train Enquiry:",
							strEnquiryInfo, null, null);
					try {
						trainEnq
								.setIcon(Image.createImage("/train_en.png"));
					} catch (Exception e) {
					}
					resultForm.add(trainEnq);
					itemMap.put(trainEnq, resultForm);
					UiHelper
							.setProperty(resultForm, "id", new Integer(i));
				}
				// Layout is 0/1 train name/number, 2/3 date code/date, 4/5 from name/code, 6/7 to
				// name/code, 8/9 class code/name and 10/11 quota code/name; only the display
				// values are shown.
				if (queryType.startsWith("Seat Availability")) {
					String trainName = (String) ll.get(0);
					String trainNo = (String) ll.get(1);
					String dateCode = (String) ll.get(2);
					String date = (String) ll.get(3);
					String stationFrom = (String) ll.get(4);
					String stationFromCode = (String) ll.get(5);
					String stationTo = (String) ll.get(6);
					String stationToCode = (String) ll.get(7);
					String classCode = (String) ll.get(8);
					String className = (String) ll.get(9);
					String quotaCode = (String) ll.get(10);
					String quota = (String) ll.get(11);

					String strAvlInfo = "";
					strAvlInfo += "Train no.: " + trainNo;
					if (!trainName.equals("(Train Name)"))
						strAvlInfo += trainName;

					strAvlInfo += "\nDate: " + date + "\nStation From: "
							+ stationFromCode;
					if (!stationFrom.equals("(Station Name)")) {
						strAvlInfo += stationFrom;
					}

					strAvlInfo += "\nStation To: "
							+ stationToCode;
					if (!stationTo.equals("(Station Name)")) {
						strAvlInfo += stationTo;
					}

					strAvlInfo += "\nClass: " + className + "\nQuota: "
							+ quota;

					IconItem seatAvailailibity = new IconItem(
							"Seat Availability: ", strAvlInfo, null, null);
					try {
						seatAvailailibity.setIcon(Image
								.createImage("/seat.png"));
					} catch (Exception e) {
					}
					resultForm.add(seatAvailailibity);
					itemMap.put(seatAvailailibity, resultForm);
					UiHelper.setProperty(resultForm, "id", new Integer(
							i));
				}
				// Uses the same first ten fields as Seat Availability, with no quota fields.
				if (queryType.startsWith("TRAIN FARE")) {
					String trainName = (String) ll.get(0);
					String trainNo = (String) ll.get(1);
					String dateCode = (String) ll.get(2);
					String date = (String) ll.get(3);
					String stationFrom = (String) ll.get(4);
					String stationFromCode = (String) ll.get(5);
					String stationTo = (String) ll.get(6);
					String stationToCode = (String) ll.get(7);
					String classCode = (String) ll.get(8);
					String className = (String) ll.get(9);

					String strAvlInfo = "";
					strAvlInfo += "Train no.: " + trainNo;
					if (!trainName.equals("(Train Name)"))
						strAvlInfo += trainName;

					strAvlInfo += "\nDate: " + date + "\nStation From: "
							+ stationFromCode;
					if (!stationFrom.equals("(Station Name)")) {
						strAvlInfo += stationFrom;
					}

					strAvlInfo += "\nStation To: "
							+ stationToCode;
					if (!stationTo.equals("(Station Name)")) {
						strAvlInfo += stationTo;
					}

					strAvlInfo += "\nClass: " + className;

					IconItem trainFareItem = new IconItem("Train Fare:",
							strAvlInfo, null, null);
					try {
						trainFareItem.setIcon(Image
								.createImage("/train_fare.png"));
					} catch (Exception e) {
					}
					resultForm.add(trainFareItem);
					itemMap.put(trainFareItem, resultForm);
					UiHelper.setProperty(resultForm, "id", new Integer(
							i));
				}
				// Making resend the default command means that selecting an entry triggers resend.
				resultForm.setDefaultCommand(this.resendCommand);

				resultForm.addCommand(this.deleteCommand);
				resultForm.addCommand(this.deleteAllCommand);
				resultForm.addCommand(this.helpCommand);
				resultForm.addCommand(this.aboutCommand);
				resultForm.addCommand(this.homeCommand);
				resultForm.addCommand(this.exitCommand);
				resultForm.setCommandListener(this);

				// Called once for each entry, with that entry's Form2.
				setContent(resultForm);
			}
		} else {
			// For an empty list the Ok command leads back to the search screen through onCommand.
			TextItem noData = new TextItem("", "No Data Available.", StyleRegistry.alertContentStyle);
			noData.addCommand(this.okCommand);
			noData.setCommandListener(this);
			setContent(noData);
		}
	}

	public void onCommand(MenuCommand c, Component d) {
		// Home and Ok both return to the search screen obtained from appContext.
		boolean reqMainScr = false;
		reqMainScr |= (c == this.homeCommand);
		reqMainScr |= (c == this.okCommand);

		if (reqMainScr) {
			MainMenu currentState = this.appContext
					.getSearchScreen(navigator);
			this.navigator.show(currentState);
		}

		if (c == this.resendCommand) {
			// The dialog receives this listener, the command c and the selected component d, so
			// the confirmed action can tell which entry is meant.
			ConfirmDialog con = new ConfirmDialog(navigator,
					"Do you want to resend the message to 139?", this, c, d);

		}
		if (c == this.deleteCommand) {
			ConfirmDialog con = new ConfirmDialog(navigator,
					"Do you want to delete the Bookmark?", this, c, d);

		}
		if (c == this.deleteAllCommand) {
			ConfirmDialog con = new ConfirmDialog(navigator,
					"Do you want to delete all the Bookmarks?", this, c, d);

		}
		if (c == this.helpCommand) {
			new HelpScreen(navigator, this);
		}
		if (c == this.aboutCommand) {
			appContext.showAbout();
		}
		if (c == this.exitCommand) {
			this.midlet.notifyDestroyed();
		}
	}

	/**
	 * Field rather than local so that the sending thread can read it; if no type matches, it keeps
	 * the text from the previous resend, or null.
	 */
	String smsText;

	public void resend(Component d) {
		try {

			Integer i = null;
			System.out.println(d);
			// d is either a Form2 carrying "id" directly, or an IconItem that is resolved to its
			// Form2 through itemMap.
			if (d instanceof Form2) {
				Form2 item = (Form2) d;
				i = (Integer) UiHelper.getProperty(item, "id");
			} else {
				try {
					IconItem il = (IconItem) d;
					Form2 parI = (Form2) this.itemMap.get(d);
					i = (Integer) UiHelper.getProperty(parI, "id");
					System.out.println("Reached here to send sms value of i "
							+ i.intValue());
				} catch (Exception wtf) {
					System.out.println(wtf.getMessage());
				}
			}

			// Reloads the list so that the index refers to the current stored order.
			queries = this.appContext.loadBookmarks();
			HandlerList ll = (HandlerList) queries.get(i.intValue());
			String queryType = (String) ll.get((ll.size() - 1));

			// Builds the message text from the entry's type; for PNR it is "PNRM " followed by
			// element 0.
			if (queryType.startsWith("PNR")) {
				String pnr = (String) ll.get(0);
				smsText = "PNRM " + pnr;
			} else if (queryType.startsWith("TRAIN ENQUIRY")) {
				String trainNo = (String) ll.get(1);
				String stationFrom = (String) ll.get(3);
				smsText = "ADM " + trainNo + "  " + stationFrom;
			} else if (queryType.startsWith("Seat Availability")) {
				String trainName = (String) ll.get(1);
				String stationFrom = (String) ll.get(2);
				String stationFromCode = (String) ll.get(5);
				String stationTo = (String) ll.get(7);
				String stationToCode = (String) ll.get(8);
				String stationToCode2 = (String) ll.get(10);

				smsText = "TRAINM " + trainName + "  " + stationFrom + " "
						+ stationFromCode + " " + stationTo + " " + stationToCode
						+ " " + stationToCode2;
			} else if (queryType.startsWith("TRAIN FARE")) {
				String trainName = (String) ll.get(1);
				String stationFromCode = (String) ll.get(5);
				String stationToCode = (String) ll.get(7);
				String stationTo = (String) ll.get(2);
				String stationToCode2 = (String) ll.get(8);

				smsText = "FAREM " + trainName + "  " + stationTo + " "
						+ stationFromCode + " " + stationToCode + " "
						+ stationToCode2;
			}
			// The progress screen is shown before the thread starts, so it stays visible while
			// sendSms blocks.
			ProgressScreen progress = new ProgressScreen(navigator);
			progress.setMessage("Resending SMS...");
			this.navigator.show(progress);

			// The thread reads smsText from this object, so the text must be set before the
			// thread starts.
			Thread t = new Thread(new Runnable() { public void run() { sendSms(smsText); } });
			t.start();
		} catch (Exception r) {

		}
	}

	/**
	 * d must be a Form2, since the cast is not guarded. Removing index i shifts every later entry
	 * down, so showBookmarks runs again to reassign the ids.
	 */
	public void deleteItem(Component d) {
		Form2 item = (Form2) d;
		Integer i = (Integer) UiHelper.getProperty(item, "id");
		this.queries = this.appContext.loadBookmarks();
		// A failed save is ignored, and the screen is still rebuilt from the store.
		this.queries.remove(i.intValue());

		try {
			this.queryStore.save(this.queries, "SavedQueries");
		} catch (Exception e) {
		}
		this.showBookmarks();
		this.navigator.show(this);

	}
	/**
	 * Empties the loaded list, saves it over "SavedQueries", and redraws the screen, which then
	 * shows the no-data message.
	 */
	public void clearBookmarks() {
		this.queries = this.appContext.loadBookmarks();
		this.queries.clear();

		try {
			this.queryStore.save(this.queries, "SavedQueries");
		} catch (Exception e) {
		}
		this.showBookmarks();
		this.navigator.show(this);

	}

	public boolean sendSms(String smsText) {
		javax.wireless.messaging.MessageConnection mc = null;
		try {
			// Opens a text-message connection to the number that the resend dialog names.
			String destination = "sms://" + "139";
			mc = (javax.wireless.messaging.MessageConnection) Connector
					.open(destination);
			javax.wireless.messaging.TextMessage tm;
			tm = (javax.wireless.messaging.TextMessage) mc
					.newMessage(javax.wireless.messaging.MessageConnection.TEXT_MESSAGE);
			tm.setPayloadText(smsText);
			mc.send(tm);
			// The success dialog is built with the resend command and a null component.
			ConfirmDialog con = new ConfirmDialog(navigator,
					"Message sent successfully\nInformation will be sent to you via SMS.",
					this, this.resendCommand, null);

			mc.close();

			return true;
		} catch (Exception r) {
			// The exception type is recognised from the prefix of toString; a SecurityException
			// only brings this screen back, and any other failure shows the retry dialog.
			if (r.toString().startsWith("java.lang.SecurityException:")) {
				this.navigator.show(this.selfRef);
			} else {
				ConfirmDialog con = new ConfirmDialog(navigator,
						"SMS Sending Failed.\nPlease Retry.", this,
						this.resendCommand, null);
			}
			try {
				// mc is null if Connector.open failed; then there is nothing to close.
				if (mc != null) mc.close();
			} catch (Exception e) {
				// A failure while closing shows the retry dialog again, except after a
				// SecurityException.
				if (r.toString().startsWith("java.lang.SecurityException:")) {

				} else {
					ConfirmDialog con = new ConfirmDialog(navigator,
							"SMS Sending Failed.\nPlease Retry.", this,
							this.resendCommand, null);
				}

			}

			// Returns false on every failure path, while success returns true.
			return false;
		}
	}
}
