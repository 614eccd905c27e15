/*
 * Handles a calendar screen's commands for a TrainEnquiryForm. Back reshows the session's current
 * screen. Select stores the picked date on the form and, if the session reports it is not past,
 * writes it dashed into the form's date field and reshows the form; otherwise it shows an alert.
 */
package unnamed;

class DatePickListener
  implements CommandListener
{
  private final CalendarView dateField;
  private final TrainEnquiryForm owner;
  
  DatePickListener(TrainEnquiryForm owner, CalendarView dateField)
  {
    this.owner = owner;
    this.dateField = dateField;
  }
  
  public void commandAction(MenuCommand command, Displayable screen)
  {
    if (command == owner.backCommand) {
      owner.navigator.show(owner.appSession.getCurrentScreen());
    }
    if (command == owner.selectCommand) {
      owner.travelDate = dateField.getSelectedDate();
      if (owner.appSession.isNotPast(owner.travelDate))
      {
        owner.dateField.setText(owner.appSession.formatDateDashed(owner.travelDate));
        owner.dateField.setDate(owner.travelDate);
        owner.navigator.show((Displayable)owner.selfForm);
      }
      else
      {
        owner.appSession.getAlertHelper().showMessage("Please enter valid date", "Alert", null, null);
      }
    }
  }
}
