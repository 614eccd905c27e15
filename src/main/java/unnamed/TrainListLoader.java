package unnamed;

/**
 * Runs the train list search of its owner off the UI thread.
 */
class TrainListLoader
  extends Thread
{
  TrainListLoader(EnquiryScreen owner, TrainListParser parser)
  {
    super(parser);
  }
}
