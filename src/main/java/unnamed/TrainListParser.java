package unnamed;

class TrainListParser
  implements Runnable
{
  private final EnquiryScreen owner;
  
  TrainListParser(EnquiryScreen owner)
  {
    this.owner = owner;
  }
  
  /**
   * Lists the "A" trains for Train No.; any exception from the search is discarded.
   */
  public void run()
  {
    try
    {
      owner.searchTrains("TrainName", "TrainNumber", "A");
    }
    catch (Exception e) {}
  }
}
