/*
 * Splits text into tokens separated by any character of the delimiter string. Tokens are served
 * through hasMoreTokens/nextToken and also through the Enumeration interface. Runs of delimiters
 * collapse, and leading or trailing delimiters yield no empty tokens, because advanceToToken
 * leaves position on the next non-delimiter or at the end.
 */
package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class DelimiterTokenizer implements Enumeration {

    private String delimiters;
    private char[] chars;
    private String text;
    private int position;
    private boolean hasToken;

    public DelimiterTokenizer(String text, String delimiters) {
        reset(text, delimiters);
    }

    public void reset(String text, String delimiters) {
        this.text = text;
        this.delimiters = delimiters;
        // text must not be null; the char copy is what the scans index into.
        this.chars = text.toCharArray();
        this.position = 0;

        advanceToToken(text, chars, this.delimiters);
    }

    protected void advanceToToken(String text, char[] chars, String delim) {
        while (position < chars.length) {
            if (delim.indexOf(chars[position]) == -1) {
                this.hasToken = true;
                return;
            }
            position++;
        }
        hasToken = false;
    }

    public boolean hasMoreTokens() {
        return hasToken;
    }

    public String nextToken() {
        if (!hasToken) {
            throw new NoSuchElementException();
        }

        // The character at position is known not to be a delimiter, so the scan for the token's
        // end starts one past it. For "a,,bc" with "," the first call returns "a", position then
        // skips to index 3, and the next call returns "bc".
        int start = this.position + 1;
        int end = this.chars.length;
        while (start < end) {
            char c = this.chars[start];
            if (this.delimiters.indexOf(c) == -1) {
                start++;
            } else {
                break;
            }
        }
        if (start >= end) {
            // we are at the end of the text
            String token = this.text.substring(this.position);
            this.position = start++;
            advanceToToken(this.text, this.chars, this.delimiters);
            return token;
        }
        String token = this.text.substring(this.position, start);
        this.position = start++;
        advanceToToken(this.text, this.chars, this.delimiters);
        return token;
    }

    public boolean hasMoreElements() {
        return hasMoreTokens();
    }

    public Object nextElement() {
        return nextToken();
    }
}
