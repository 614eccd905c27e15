/*
 * Handles the date picker commands of an EnquiryScreen. Back clears dateChanged and returns to the
 * app's current screen. Select takes the calendar's date only when the app reports it is not past:
 * it stores the date as journeyDate, updates the date field's text and value, and goes back to the
 * enquiry screen. Otherwise it shows an alert and leaves the old date unchanged.
 */
package unnamed;

class DateCommandListener implements CommandListener
{
    private final CalendarView screen;
    private final EnquiryScreen dateScreen;
    
    DateCommandListener(final EnquiryScreen dateScreen, final CalendarView screen) {
        this.dateScreen = dateScreen;
        this.screen = screen;
    }
    
    public void commandAction(final MenuCommand menuCommand, final Displayable displayable) {
        // The two checks are independent ifs, and a command matching neither is ignored.
        if (menuCommand == this.dateScreen.backFromListCommand) {
            this.dateScreen.dateChanged = false;
            this.dateScreen.navigator.show(this.dateScreen.app.getCurrentScreen());
        }
        if (menuCommand == this.dateScreen.selectCommand) {
            final java.util.Date date = this.screen.getSelectedDate();
            if (this.dateScreen.app.isNotPast(date)) {
                this.dateScreen.journeyDate = date;
                this.dateScreen.journeyDateField.setText(this.dateScreen.app.formatDateDashed(this.dateScreen.journeyDate).trim());
                this.dateScreen.journeyDateField.setDate(this.dateScreen.journeyDate);
                this.dateScreen.navigator.show((Displayable)this.dateScreen.self);
            }
            else {
                this.dateScreen.app.getAlertHelper().showMessage("Please enter valid date", "Alert", null, null);
            }
        }
    }
}
