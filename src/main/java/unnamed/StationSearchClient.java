/*
 * Reads train and station lists from bundled text resources into vectors held statically by
 * MainMenu, one element per newline-terminated line, and offers a case-insensitive prefix test.
 * Each list comes from a pair of resources whose names join a base name with the upper-cased code,
 * so names are read together with numbers or codes. If either resource of a pair is missing, or
 * either list ends empty, a "Sorry, No data is available" placeholder is added to both.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

import spice.digital.in.GoRail;

public class StationSearchClient
{
  GoRail midlet;
  AppContext appState;
  String lowerInput;
  String lowerPrefix;
  
  public StationSearchClient(GoRail midlet)
  {
    appState = AppContext.getInstance();
    this.midlet = midlet;
  }
  
  /**
   * Compares case-insensitively and keeps both lowered strings in fields, so "New Delhi" with
   * "new" matches. A null argument throws NullPointerException.
   */
  public boolean matchesPrefix(String input, String prefix)
  {
    boolean matched = false;
    
    lowerInput = input.toLowerCase();
    lowerPrefix = prefix.toLowerCase();
    if (lowerInput.startsWith(lowerPrefix)) {
      matched = true;
    }
    return matched;
  }
  
  public void loadTrains(String nameFile, String codeFile, SearchForm list, String code)
  {
    // Lines are appended to the shared MainMenu vectors without clearing them, so repeated calls
    // add to earlier contents.
    Vector trainNames = MainMenu.trainNames;
    Vector trainNumbers = MainMenu.trainNumbers;
    
    InputStream instrTrainNames = null;
    InputStream instrTrainNumbers = null;
    
    // A null code stays null, and StringBuffer.append writes it as "null" in the resource name.
    if (code != null) {
      code = code.toUpperCase();
    }
    try
    {
      // Code "a" becomes "A", which opens /TrainNameA.txt and /TrainNumberA.txt.
      instrTrainNames = getClass().getResourceAsStream(new StringBuffer().append("/TrainName").append(code).append(".txt").toString());
      instrTrainNumbers = getClass().getResourceAsStream(new StringBuffer().append("/TrainNumber").append(code).append(".txt").toString());
    }
    catch (Exception e) {}
    // The bitwise & of the two 0/1 values is nonzero only when both resources opened.
    if (((instrTrainNames != null ? 1 : 0) & (instrTrainNumbers != null ? 1 : 0)) != 0)
    {
      try
      {
        StringBuffer sb = new StringBuffer();
        
        int ch = -1;
        while ((ch = instrTrainNames.read()) != -1) {
          // Each byte becomes one char, and each '\n' adds the current StringBuffer as one
          // element. Text after the last newline is never added.
          if ((char)ch == '\n')
          {
            trainNames.addElement(sb);
            sb = new StringBuffer();
          }
          else
          {
            sb.append((char)ch);
          }
        }
      }
      catch (Exception e) {}finally
      {
        try
        {
          instrTrainNames.close();
        }
        catch (Exception e) {}
      }
      try
      {
        StringBuffer sb = new StringBuffer();
        
        int ch = -1;
        while ((ch = instrTrainNumbers.read()) != -1) {
          if ((char)ch == '\n')
          {
            trainNumbers.addElement(sb);
            sb = new StringBuffer();
          }
          else
          {
            sb.append((char)ch);
          }
        }
      }
      catch (Exception e) {}finally
      {
        try
        {
          instrTrainNumbers.close();
        }
        catch (Exception e) {}
      }
      // If either list ended empty, the placeholder goes into both, so neither is left empty.
      if (((trainNames.size() == 0 ? 1 : 0) | (trainNumbers.size() == 0 ? 1 : 0)) != 0)
      {
        trainNames.addElement("Sorry, No data is available");
        trainNumbers.addElement("Sorry, No data is available");
      }
    }
    else
    {
      closeOpened(instrTrainNames, instrTrainNumbers);
      trainNames.addElement("Sorry, No data is available");
      trainNumbers.addElement("Sorry, No data is available");
    }
    System.out.println(new StringBuffer().append("Contents : ").append(trainNames).toString());
    System.out.println(new StringBuffer().append("Contents : ").append(trainNumbers).toString());
  }
  
  public void loadStations(String code)
  {
    Vector stationNames = null;
    Vector stationCodes = null;
    // searchMode 1 fills cachedEntries and history, and any other value fills retryQueue and
    // bookmarks.
    if (EnquiryScreen.searchMode == 1)
    {
      stationNames = MainMenu.cachedEntries;
      stationCodes = MainMenu.history;
    }
    else
    {
      stationNames = MainMenu.retryQueue;
      stationCodes = MainMenu.bookmarks;
    }
    InputStream instrStationNames = null;
    InputStream instrStationCodes = null;
    
    if (code != null) {
      code = code.toUpperCase();
    }
    try
    {
      // Names are built as in loadTrains, so code "b" opens /StationsB.txt and /StationCodeB.txt.
      // The reading, placeholder and closing rules match as well.
      instrStationNames = getClass().getResourceAsStream(new StringBuffer().append("/Stations").append(code).append(".txt").toString());
      instrStationCodes = getClass().getResourceAsStream(new StringBuffer().append("/StationCode").append(code).append(".txt").toString());
    }
    catch (Exception e) {}
    if (((instrStationNames != null ? 1 : 0) & (instrStationCodes != null ? 1 : 0)) != 0)
    {
      try
      {
        StringBuffer sb = new StringBuffer();
        
        int ch = -1;
        while ((ch = instrStationNames.read()) != -1) {
          if ((char)ch == '\n')
          {
            stationNames.addElement(sb);
            sb = new StringBuffer();
          }
          else
          {
            sb.append((char)ch);
          }
        }
      }
      catch (Exception e) {}finally
      {
        try
        {
          instrStationNames.close();
        }
        catch (Exception e) {}
      }
      try
      {
        StringBuffer sb = new StringBuffer();
        
        int ch = -1;
        while ((ch = instrStationCodes.read()) != -1) {
          if ((char)ch == '\n')
          {
            stationCodes.addElement(sb);
            sb = new StringBuffer();
          }
          else
          {
            sb.append((char)ch);
          }
        }
      }
      catch (Exception e) {}finally
      {
        try
        {
          instrStationCodes.close();
        }
        catch (Exception e) {}
      }
      if (((stationNames.size() == 0 ? 1 : 0) | (stationCodes.size() == 0 ? 1 : 0)) != 0)
      {
        stationNames.addElement("Sorry, No data is available");
        stationCodes.addElement("Sorry, No data is available");
      }
    }
    else
    {
      // At most one of the pair opened, and it is closed before the placeholders are added.
      closeOpened(instrStationNames, instrStationCodes);
      stationNames.addElement("Sorry, No data is available");
      stationCodes.addElement("Sorry, No data is available");
    }
  }

  /**
   * Closes the one of a name/code file pair that did open when the other did not.
   */
  private void closeOpened(InputStream names, InputStream codes)
  {
    try
    {
      if (names != null) {
        names.close();
      }
      if (codes != null) {
        codes.close();
      }
    }
    catch (Exception e) {}
  }
}
