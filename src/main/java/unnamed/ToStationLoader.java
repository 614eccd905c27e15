package unnamed;

class ToStationLoader
  implements Runnable
{
  private final TrainEnquiryForm owner;
  
  ToStationLoader(TrainEnquiryForm owner)
  {
    this.owner = owner;
  }
  
  /**
   * Any exception from the search is discarded, so run always returns normally.
   */
  public void run()
  {
    try
    {
      owner.searchToStations("Stations", "StationCode", "A");
    }
    catch (Exception e) {}
  }
}
