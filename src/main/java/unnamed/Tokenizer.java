/*
 * Splits a string into tokens separated by runs of delimiter characters and never returns an empty
 * token. Leading, trailing and repeated delimiters are skipped, so "a,,b," with "," gives "a" and
 * then "b". After reset and after each token, position rests on the next token's first character
 * or past the end, and hasNext records which.
 */
package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class Tokenizer
implements Enumeration {
    private String delimiters;
    private char[] chars;
    private String source;
    private int position;
    private boolean hasNext;

    public Tokenizer(String text, String delimiters) {
        this.reset(text, delimiters);
    }

    /**
     * Lets one instance be reused for a new string and delimiter set.
     */
    public void reset(String text, String delims) {
        this.source = text;
        this.delimiters = delims;
        this.chars = this.source.toCharArray();
        this.position = 0;
        this.skipDelimiters(this.source, this.chars, this.delimiters);
    }

    protected void skipDelimiters(String string, char[] chars, String delim) {
        while (this.position < chars.length) {
            if (delim.indexOf(chars[this.position]) != -1) {
                ++this.position;
                continue;
            }
            this.hasNext = true;
            return;
        }
        this.hasNext = false;
    }

    public boolean hasMoreTokens() {
        return this.hasNext;
    }

    public String nextToken() {
        String token;
        if (!this.hasNext) {
            throw new NoSuchElementException();
        }
        // The character at position is known not to be a delimiter, so the scan starts one past
        // it.
        int i = this.position + 1;
        int length = this.chars.length;
        while (i < length) {
            if (this.delimiters.indexOf(this.chars[i]) != -1) break;
            ++i;
        }
        // When no delimiter follows, the token runs to the end and position moves past the last
        // character, which makes skipDelimiters clear hasNext.
        if (i >= length) {
            token = this.source.substring(this.position);
            this.position = i++;
        } else {
            token = this.source.substring(this.position, i);
            this.position = i++;
        }
        this.skipDelimiters(this.source, this.chars, this.delimiters);
        return token;
    }

    public boolean hasMoreElements() {
        return this.hasMoreTokens();
    }

    public Object nextElement() {
        return this.nextToken();
    }
}
