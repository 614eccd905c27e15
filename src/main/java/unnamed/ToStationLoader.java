/*
 * Runs the owner's station search with Stations, StationCode and code A, discarding any exception.
 */
package unnamed;

class ToStationLoader
  implements Runnable
{
  private final EnquiryScreen owner;
  
  ToStationLoader(EnquiryScreen owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    try
    {
      owner.searchToStations("Stations", "StationCode", "A");
    }
    catch (Exception e) {}
  }
}
