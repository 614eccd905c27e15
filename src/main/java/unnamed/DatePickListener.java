package unnamed;

class DatePickListener
  implements CommandListener
{
  private final DatePicker dateField;
  private final TrainEnquiryForm owner;
  
  DatePickListener(TrainEnquiryForm owner, DatePicker dateField)
  {
    this.owner = owner;
    this.dateField = dateField;
  }
  
  public void onCommand(Command command, Screen screen)
  {
    if (command == owner.backCommand) {
      owner.navigator.show(owner.appSession.getCurrentScreen());
    }
    if (command == owner.selectCommand) {
      owner.travelDate = dateField.getSelectedDate();
      // Only dates not before today are accepted. The field text and its stored date are both
      // updated so they agree.
      if (owner.appSession.isNotBeforeToday(owner.travelDate))
      {
        owner.dateField.setText(owner.appSession.formatDdMmYyyy(owner.travelDate));
        owner.dateField.setDate(owner.travelDate);
        owner.navigator.show((Screen)owner.selfForm);
      }
      else
      {
        owner.appSession.getMessages().showMessage("Please enter valid date", "Alert");
      }
    }
  }
}
