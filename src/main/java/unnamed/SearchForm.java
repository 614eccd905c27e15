/*
 * Drives a search screen. Typing into the input field makes onPrepare start a RecordFetcher thread
 * behind a progress screen whenever the first character changes, and that character is kept in the
 * static AppContext.defaultCode. The search methods build a new result SearchForm, reload shared
 * static vectors through StationSearchClient, and copy their trimmed entries into EnquiryScreen
 * lists in the same order as the rows they append. Each result form reports its commands to this
 * form, whose commandAction reads the selected row back from the lists picked by
 * EnquiryScreen.searchMode and fills fields on resultsPage.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import spice.digital.in.GoRail;

public class SearchForm extends Commands implements CommandListener {

    GoRail midlet;
    Navigator display;
    AppContext app;
    EnquiryScreen resultsPage;
    SearchForm resultForm;
    /**
     * Each result form gets this form's backCommand and listener, so the identity check in
     * commandAction matches the Back pressed on a result form.
     */
    MenuCommand backCommand = new MenuCommand("Back", 2, 12);
    int mode = 1;

    public SearchForm(GoRail midlet, String title, int style, EnquiryScreen resultsPage) {
        super("", style, StyleRegistry.filterStyle);
        this.midlet = midlet;
        app = AppContext.getInstance();
        display = app.display;
        this.resultsPage = resultsPage;

        ScreenHelper.showMessage(this, "Search", StyleRegistry.subheaderStyle);
        // The prompt is real field text, so if onPrepare runs before the user types, its first
        // letter is compared like typed input.
        PnrTextField form = inputField;
        form.setEnabled(true);
        form.setListener(this);
        ScreenHelper.setText(form, "Enter 3 characters");
    }

    public void showTitle(String title) {
        ScreenHelper.showMessage(this, title, StyleRegistry.subheaderStyle);
    }

    /**
     * One-character keys match every element. Longer keys are checked by
     * StationSearchClient.matchesPrefix against the element label, using a new one on each call.
     */
    protected boolean validate(String key, ChoiceElement choiceElement, boolean flag) {
        // The no-data row of a letter without entries stays shown whatever follows the letter.
        if (choiceElement.getLabel().equals("Sorry, No data is available")) {
            return true;
        }
        // Empty keys also match every element.
        if (key.length() > 1) {
            StationSearchClient trainService = new StationSearchClient(midlet);
            return trainService.matchesPrefix(choiceElement.getLabel(), key);
        }
        return true;
    }

    /**
     * Runs the base class's handling first; any exception after that is swallowed.
     */
    public void onPrepare(Component component) {
        super.onPrepare(component);
        try {
            PnrTextField form = inputField;
            String currentText = form.getText();
            // Stops when the field is empty, so substring below always has a character to take.
            if (currentText.equals("") || component != form) {
                return;
            }

            // records are only fetched again when the first character changes
            String firstChar = currentText.substring(0, 1);
            // Compared without case: with defaultCode m, typing Mu starts nothing, while Pu stores
            // P and fetches with P and the text Pu.
            if (firstChar.toUpperCase().equals(AppContext.defaultCode.toUpperCase())) {
                return;
            }

            System.out.println("Previous character=" + AppContext.defaultCode + "\npresent Character=" + firstChar);
            // Stored before the thread starts, so further events for the same letter do not start
            // a second fetch while this one runs.
            AppContext.defaultCode = firstChar;

            ProgressScreen progressScreen = new ProgressScreen(display);
            progressScreen.setMessage("Fetching Records...");
            display.show(progressScreen);
            new Thread(new RecordFetcher(this, firstChar, currentText)).start();

            ScreenHelper.setValue(this, 0);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * New vectors are created before loading, so the loop below reads only what this load leaves
     * in them.
     */
    public void searchTrains(String query) {
        try {
            MainMenu.trainNames = new Vector();
            MainMenu.trainNumbers = new Vector();
            // The result form sends its commands to this form, which is why commandAction reads
            // resultForm's selection.
            resultForm = new SearchForm(midlet, null, 3, resultsPage);
            resultForm.setCommandListener(this);
            resultForm.addCommand(backCommand);
            resultForm.showTitle("Train Search");

            StationSearchClient trainService = new StationSearchClient(midlet);
            trainService.loadTrains("TrainName", "TrainNumber", resultForm, query);

            // The count comes from the names only. A shorter code vector makes elementAt throw,
            // and the catch then shows the list part-filled.
            int count = MainMenu.trainNames.size();
            // The lists are cleared and filled in the same order as the rows are appended, so a
            // row's selected index is also its index in both lists.
            EnquiryScreen.trainNameList.clear();
            EnquiryScreen.trainCodeList.clear();

            for (int i = 0; i < count; i++) {
                String name = EnquiryScreen.stripText(MainMenu.trainNames.elementAt(i).toString().toCharArray());
                name = name.trim();
                String code = EnquiryScreen.stripText(MainMenu.trainNumbers.elementAt(i).toString().toCharArray());
                code = code.trim();

                EnquiryScreen.trainNameList.add(name.toString());
                EnquiryScreen.trainCodeList.add(code.toString());

                // The no-data row is shown alone; any other row joins name and code, so ABC
                // Express and 12345 give ABC Express - 12345.
                if (name.equals("Sorry, No data is available")) {
                    resultForm.append(name, (Image) null);
                } else {
                    resultForm.append(name + " - " + code, (Image) null);
                }
            }

            ScreenHelper.setValue(resultForm, 0);
            AppContext.getInstance().display.show((Displayable) resultForm);
        } catch (Exception e) {
            // The rows read so far are shown, so the user leaves "Fetching Records...".
            display.show((Displayable) resultForm);
        }
    }

    /**
     * Same steps as searchTrains, with names from MainMenu.cachedEntries and codes from
     * MainMenu.history feeding the from-station lists; the count again comes from the names only.
     */
    public void searchFromStations(String query) {
        try {
            MainMenu.cachedEntries = new Vector();
            MainMenu.history = new Vector();
            resultForm = new SearchForm(midlet, null, 3, resultsPage);
            resultForm.setCommandListener(this);
            resultForm.addCommand(backCommand);
            resultForm.showTitle("Station Search");

            StationSearchClient trainService = new StationSearchClient(midlet);
            trainService.loadStations(query);

            int count = MainMenu.cachedEntries.size();
            System.out.println("STD code: Name:" + MainMenu.cachedEntries);
            System.out.println("STD code: Name:" + MainMenu.history);
            EnquiryScreen.fromStationNames.clear();
            EnquiryScreen.fromStationCodes.clear();

            for (int i = 0; i < count; i++) {
                String name = EnquiryScreen.stripText(MainMenu.cachedEntries.elementAt(i).toString().toCharArray());
                name = name.trim();
                String code = EnquiryScreen.stripText(MainMenu.history.elementAt(i).toString().toCharArray());
                code = code.trim();

                EnquiryScreen.fromStationNames.add(name.toString());
                EnquiryScreen.fromStationCodes.add(code);

                if (name.equals("Sorry, No data is available")) {
                    resultForm.append(name, (Image) null);
                } else {
                    resultForm.append(name + " - " + code, (Image) null);
                }
            }

            ScreenHelper.setValue(resultForm, 0);
            display.show((Displayable) resultForm);
        } catch (Exception e) {
            // The rows read so far are shown, so the user leaves "Fetching Records...".
            display.show((Displayable) resultForm);
        }
    }

    /**
     * Same steps again for the to-station lists, with names from MainMenu.retryQueue and codes
     * from MainMenu.bookmarks.
     */
    public void searchToStations(String query) {
        try {
            MainMenu.retryQueue = new Vector();
            MainMenu.bookmarks = new Vector();
            resultForm = new SearchForm(midlet, null, 3, resultsPage);
            resultForm.setCommandListener(this);
            resultForm.addCommand(backCommand);
            resultForm.showTitle("Station Search");

            StationSearchClient trainService = new StationSearchClient(midlet);
            trainService.loadStations(query);

            int count = MainMenu.retryQueue.size();
            System.out.println("STD code: Name:" + MainMenu.retryQueue);
            System.out.println("STD code: Name:" + MainMenu.bookmarks);
            EnquiryScreen.toStationNames.clear();
            EnquiryScreen.toStationCodes.clear();

            for (int i = 0; i < count; i++) {
                String name = EnquiryScreen.stripText(MainMenu.retryQueue.elementAt(i).toString().toCharArray());
                name = name.trim();
                String code = EnquiryScreen.stripText(MainMenu.bookmarks.elementAt(i).toString().toCharArray());
                code = code.trim();

                EnquiryScreen.toStationNames.add(name.toString());
                EnquiryScreen.toStationCodes.add(code);

                System.out.println("Element======" + name);

                // Unlike the other loops, any name that starts with the no-data text is shown
                // without a code.
                if (name.startsWith("Sorry, No data is available")) {
                    resultForm.append(name, (Image) null);
                } else {
                    resultForm.append(name + " - " + code, (Image) null);
                }
            }

            ScreenHelper.setValue(resultForm, 0);
            display.show((Displayable) resultForm);
        } catch (Exception e) {
            // The rows read so far are shown, so the user leaves "Fetching Records...".
            display.show((Displayable) resultForm);
        }
    }

    /**
     * Back returns to resultsPage. Select copies the chosen row into resultsPage: the station code
     * for searchMode 1 (from) or 2 (to), the train number for 0, then returns to resultsPage.
     */
    public void commandAction(MenuCommand menuCommand, Displayable screen) {
        if (menuCommand == backCommand) {
            display.show((Displayable) resultsPage);
        } else if (menuCommand == Commands.defaultCommand) {
            // The index counts rows of the last result form and matches positions in whichever
            // lists the last search filled; searchMode decides which lists are read.
            int index = resultForm.getSelectedIndex();
            System.out.println("The index is: " + index);

            if (EnquiryScreen.searchMode != 0) {
                if (EnquiryScreen.searchMode == 1) {
                    String code = EnquiryScreen.fromStationCodes.get(index).toString();
                    String name = EnquiryScreen.fromStationNames.get(index).toString();
                    // The code is checked, not the name; a code 123 sets the field to 0123 and the
                    // hint to the name in brackets.
                    if (!code.equals("Sorry, No data is available")) {
                        resultsPage.fromStdField.setNumber("0" + code);
                        resultsPage.fromStdHint.setText("(" + name + ")");
                    }
                } else if (EnquiryScreen.searchMode == 2) {
                    String code = EnquiryScreen.toStationCodes.get(index).toString();
                    String name = EnquiryScreen.toStationNames.get(index).toString();
                    if (!code.equals("Sorry, No data is available")) {
                        resultsPage.toStdField.setNumber("0" + code);
                        resultsPage.toStdHint.setText("(" + name + ")");
                    }
                }
            } else if (!EnquiryScreen.trainCodeList.get(index).toString().equals("Sorry, No data is available")) {
                resultsPage.trainNumberField.setText(EnquiryScreen.trainCodeList.get(index).toString());
            }

            display.show((Displayable) resultsPage);
        }
    }

    public void keyPressed(int key) {
        // Key code 10 is not passed on, so that key does nothing on this screen.
        if (key != 10) {
            super.keyPressed(key);
        }
    }
}
