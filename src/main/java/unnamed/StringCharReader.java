/*
 * Serves the characters of a String through the Reader interface, moving a position index against
 * the length cached at construction. Every method except ready synchronizes on the Reader lock.
 * close drops the text, after which read, mark, reset and ready throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

// Reader over the characters of a string
public class StringCharReader extends Reader {
  private int position = 0;
  /**
   * This field defaults to 0, so reset without a prior mark rewinds to the start of the text.
   */
  private int markPosition;
  private String text;
  private int length;

  public StringCharReader(String text) {
    super();
    this.position = 0;
    this.text = text;
    this.length = text.length();
  }

  public void close() {
    synchronized(this.lock) {
      this.text = null;
    }
  }

  /**
   * Marks the current position.
   *
   * @param readAheadLimit this is ignored
   */
  public void mark(int readAheadLimit) throws IOException {
    synchronized(this.lock) {
      if (this.text == null)
	throw new IOException("stream closed");
      this.markPosition = this.position;
    }
  }

  public boolean markSupported() { return true; }

  public int read() throws IOException {
    synchronized(this.lock) {
      if (this.text == null)
        throw new IOException("stream closed");
      if (this.position >= this.length)
	return -1;
      else
        return this.text.charAt(this.position++) & 0xFFFF;
    }
  }
  
  public int read(char cbuf[], int off, int length) throws IOException {
    synchronized(this.lock) {
      if (this.text == null)
	throw new IOException("stream closed");
      if (off < 0 || length < 0 || off + length > cbuf.length)
	throw new ArrayIndexOutOfBoundsException();

      if(this.position >= this.length)
        return -1;

      // The end is clamped to the text length. With a length of 10, position 8 and a request for
      // 5, two chars are copied and 2 is returned; the next call returns -1.
      int position = Math.min(this.length, this.position+length);
      this.text.getChars(this.position, position, cbuf, off);
      int nRead = position-this.position;
      this.position = position;
      return nRead;
    }
  }

  public boolean ready() throws IOException {
    if (this.text == null)
      throw new IOException("stream closed");
    else
      return true;
  }

  public void reset() throws IOException {
    synchronized(this.lock) {
      if (this.text == null)
        throw new IOException("stream closed");
      this.position = this.markPosition;
    }
  }

  public long skip(long n) {
    long skipCount;
    synchronized(this.lock) {
      // A negative n is treated as 0, and the count is capped at the remaining chars, so skip(5)
      // at position 8 of 10 moves 2.
      skipCount = Math.min(this.length-this.position, n < 0L ? 0L : n);
      this.position += skipCount;
    }
    return skipCount;
  }
}
