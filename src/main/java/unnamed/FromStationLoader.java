package unnamed;

class FromStationLoader
  implements Runnable
{
  private final EnquiryScreen owner;
  
  FromStationLoader(EnquiryScreen owner)
  {
    this.owner = owner;
  }
  
  /**
   * Lists the "A" stations for Station Fr.; any exception from the search is discarded.
   */
  public void run()
  {
    try
    {
      owner.searchFromStations("Stations", "StationCode", "A");
    }
    catch (Exception e) {}
  }
}
