package unnamed;

/**
 * Fetches the list of the search form again for a new first letter, by EnquiryScreen.searchMode
 * (0 trains, 1 from stations, 2 to stations), then puts the typed text in the new list's field and
 * shows only the rows that match it.
 */
class RecordFetcher implements Runnable
{
    private final SearchForm form;
    private final String firstChar;
    private final String fullText;

    RecordFetcher(final SearchForm form, final String firstChar, final String fullText) {
        this.form = form;
        this.firstChar = firstChar;
        this.fullText = fullText;
    }

    public void run() {
        if (EnquiryScreen.searchMode == 0) {
            this.form.searchTrains(this.firstChar);
        } else if (EnquiryScreen.searchMode == 1) {
            this.form.searchFromStations(this.firstChar);
        } else {
            this.form.searchToStations(this.firstChar);
        }
        if (this.form.resultForm != null) {
            ScreenHelper.setText(this.form.resultForm.inputField, this.fullText);
            this.form.resultForm.onPrepare(this.form.resultForm.inputField);
        }
    }
}
