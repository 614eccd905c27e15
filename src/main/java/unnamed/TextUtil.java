package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Utility functions for working with text.
 */
public final class TextUtil {
    /**
     * This method split the some text into a list of strings given a certain
     * delimiter.
     *
     * @param text the text to split
     * @param splitChar char used to split the text
     * @return String[] list of splited strings
     */
    public static String[] split(final String text, final char splitChar) {
        // Empty parts are kept; e.g. "a,,b," split on ',' gives ["a", "", "b", ""]. A null text
        // throws NullPointerException.
        String[] segments = null;
        char[] chars = text.toCharArray();
        int lastPosition = 0;
        HandlerList strings = null;
        for (int pos = 0; pos < chars.length; pos++) {
            char c = chars[pos];
            if (c == splitChar) {
                if (strings == null) {
                    strings = new HandlerList();
                }
                strings.add(new String(chars, lastPosition, pos - lastPosition));
                lastPosition = pos + 1;
            }
        }
        // With no delimiter, the result is the original string in a one-element array; an empty
        // text gives [""].
        if (strings == null) {
            return new String[]{text};
        } else {
            strings.add(new String(chars, lastPosition, chars.length - lastPosition));
        }
        segments = (String[]) strings.toArray(new String[strings.size()]);
        return segments;
    }

    /**
     * Like split but also calls String.trim on each element
     */
    public static String[] splitTrimmed(String text, char splitChar) {
        String[] ret = split(text, splitChar);
        for (int i = 0; i < ret.length; i++) {
            ret[i] = ret[i].trim();
        }
        return ret;
    }

    /**
     * Take a text and split its lines and break lines
     * which are longer than a firstWidthLimit into multiple lines
     * @param s the text to wrap.
     * @return an array containing lines.
     */
    public static String[] wrapText(String s, Font f, int firstWidthLimit, int subseqWidthLimit) {
	return wrapTextLimited(s, f, firstWidthLimit, subseqWidthLimit, Integer.MAX_VALUE, null, 0);
    }

    /**
     * Widths are pixels measured with f. lineLimit caps the result, and the last kept line is
     * ellipsized; dir 0 cuts from the end, dir 1 from the start.
     */
    public static String[] wrapTextLimited(final String s, final Font f,
	    int firstWidthLimit, int subseqWidthLimit, int lineLimit,
	    String ellipsis, int dir) {
	// A width limit of zero or less disables wrapping.
	if (firstWidthLimit <= 0 || subseqWidthLimit <= 0)
	    return new String[] {s};
	final boolean hasLineSep = s.indexOf('\n') != -1;
	final int stringWidth = f.stringWidth(s);
	if (stringWidth <= firstWidthLimit && !hasLineSep) {
	    return new String[] {s};
	}
	HandlerList strings = new HandlerList();
	if (hasLineSep) {
	    // Split each \n-terminated line seperately
	    char[] chars = s.toCharArray();
	    int lastPosition = 0;
	    char c = ' ';
	    int numLines = 0;
	    int pos=0;
	    while (pos < chars.length) {
		c = chars[pos];
		// "\r\n" counts as one separator; a lone '\r' stays in the text.
		boolean crAndLf = c == '\r' && pos < chars.length - 1
			&& chars[pos + 1] == '\n';
		// The final character also ends a line, so the tail without a trailing separator is kept.
		if (c == '\n' || pos == chars.length - 1 || crAndLf) {
		    ++numLines;
		    String line = null;
		    if (pos == chars.length - 1) {
			line = new String(chars, lastPosition, (pos+1)
				- lastPosition);
		    } else {
			line = new String(chars, lastPosition,
				pos - lastPosition);
		    }
		    int lineWidth = f.stringWidth(line);
		    if (lineWidth <= firstWidthLimit) {
			strings.add(line);
			if (strings.size() == lineLimit) {
			    break;
			}
		    } else {
			wrapInto(line, f, lineWidth, firstWidthLimit,
				subseqWidthLimit, strings, lineLimit, dir);
		    }

		    // Only the first line gets firstWidthLimit; every later line uses subseqWidthLimit.
		    firstWidthLimit = subseqWidthLimit;
		    if (crAndLf) {
			++pos;
		    }
		    lastPosition = pos + 1;
		}
		++pos;
	    }
	    if (numLines > 1 && (c == '\n' || c == '\n')
		    && strings.size() != lineLimit) {
		// If the last character is a line separator, there is an extra
		// empty line
		strings.add("");
	    }
	} else {
	    wrapInto(s, f, stringWidth, firstWidthLimit, subseqWidthLimit,
		    strings, lineLimit, dir);
	}

	// By this point the multi-line branch has already replaced firstWidthLimit with
	// subseqWidthLimit.
	if (strings.size() >= lineLimit) {
	    String lastString = (String) strings.get(lineLimit - 1);
	    if (ellipsis == null) {
		ellipsis = "...";
	    }
	    strings.set(lineLimit - 1, ellipsize(
		    lastString, f, firstWidthLimit, ellipsis, dir));
	    while (strings.size() > lineLimit) {
		strings.remove(strings.size() - 1);
	    }
	}
	String[] segments = (String[]) strings.toArray(new String[strings.size()]);
	return segments;
    }

    /**
     * Actual line wrapper.
     */
    public static void wrapInto(String toBreak, Font f, int breakLen,
	    int widthLimit, int otherWidthLimit, HandlerList list,
	    int lineLimit, int dir) {

	// A single line trimmed from the front is kept whole here; ellipsize cuts it later.
	if (dir == 1 && lineLimit == 1) {
	    list.add(toBreak);
	    return;
	}
	// Index of the last allowed line. Once it is reached, the whole remainder goes into it
	// unwrapped so ellipsize can shorten it.
	final int lastPosition = lineLimit - 1;
	char[] chars = toBreak.toCharArray();
	int lastPos = 0;
	int lastWSPos = -1;
	int wsWidth = 0;
	int strWidth = 0;
	for (int i = 0; i < chars.length; i++) {
	    final char c = chars[i];
	    strWidth += f.charWidth(c);
	    if (c == '\n') {
		list.add(new String(chars, lastPos, i - lastPos));
		lastWSPos = -1;
		lastPos = i + 1;
		i = lastPos;
		strWidth = 0;
		widthLimit = otherWidthLimit;
		continue;
	    }
	    // i > 0 keeps at least one character per line, even when that character alone exceeds the
	    // limit.
	    if (strWidth >= widthLimit && i > 0) {
		if (list.size() == lastPosition) {
		    list.add(new String(chars, lastPos, chars.length - lastPos));
		    break;
		}

		if (c == ' ' || c == '\t') {
		    String tentativeString = new String(chars, lastPos, i - lastPos);
		    if(lastWSPos == -1 || f.stringWidth(tentativeString) <= widthLimit) {
			list.add(tentativeString);
			lastPos = i + 1;
			strWidth = 0;
			lastWSPos = -1;
		    } else {
			if(i > lastPos+1) {
                            // We retry the scan with the last scanned character
                            i--;
                        }
			list.add(new String(chars, lastPos, lastWSPos - lastPos));
			lastPos = lastWSPos;
			strWidth -= wsWidth;
			wsWidth = strWidth;
			lastWSPos = i;
		    }
		} else {
		    // Breaks at the last space or tab seen, or mid-word when there was none.
		    if (lastWSPos == -1) {
			list.add(new String(chars, lastPos, i - lastPos));
			lastPos = i;
			strWidth = f.charWidth(chars[i]);
		    } else {
			strWidth -= wsWidth;
			list.add(new String(chars, lastPos, lastWSPos - lastPos));
			lastPos = lastWSPos + 1;
			lastWSPos = -1;
		    }
		}
		widthLimit = otherWidthLimit;
	    } else {
		if (c == ' ' || c == '\t') {
		    lastWSPos = i;
		    wsWidth = strWidth;
		}
	    }
	}
	// The remainder is added only if the line limit has not been reached.
	if (list.size() != lineLimit) {
	    list.add(new String(chars, lastPos, chars.length - lastPos));
	}
    }

    /**
     * Truncate a string and add an ellipsis so that the width of the string is
     * less than width pixels.
     */
    private static String ellipsize(String s, Font f, int width, String ellipsis,
	    int dir) {
	try {
	    int e = f.stringWidth(ellipsis);
	    int l = f.stringWidth(s);
	    int w = l + e;
	    // When the ellipsis alone is wider than width, only a shortened ellipsis is returned, with
	    // none of the text.
	    if (width < e) {
		String lastE = ellipsis;
		while (w > width) {
		    // chop of the last element and retest as long as there is
		    // not room for it
		    if (dir == 0) {
			lastE = lastE.substring(0, lastE.length() - 1);
		    } else if (dir == 1) {
			lastE = lastE.substring(1);
		    }
		    w = f.stringWidth(lastE);
		}
		return lastE;
	    } else if (l > width) {
		String str = s;
		while (w > width) {
		    // chop of the last element and retest as long as there is
		    // not room for it
		    if (dir == 0) {
			str = str.substring(0, str.length() - 1);
		    } else if (dir == 1) {
			str = str.substring(1);
		    }
		    w = f.stringWidth(str) + e;
		}
		if (dir == 0) {
		    return str + ellipsis;
		} else {
		    return ellipsis + str;
		}
	    } else {
		return s;
	    }
	} catch(final ArrayIndexOutOfBoundsException e) {
	    return "";
	}
    }

    /**
     * Encodes the nibble into a hex digit (0-F)
     */
    private static char hexDigit(int val) {
	// Expects val in 0..15; e.g. 11 gives 'B'.
	if (val < 10) {
	    return (char) ('0' + val);
	} else {
	    val -= 10;
	    return (char) ('A' + val);
	}
    }

    /**
     * URL-encodes the given string.
     * <p>
     * Letters, digits and the characters <code>-_.!~*'()"</code> are kept;
     * every other character is written as <code>%</code> followed by two hex
     * digits of its low byte.
     * 
     * @param str  The string.
     * 
     * @return  Encoded string.
     */
    public static String urlEncode(final String str) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0, len = str.length(); i < len; ++i) {
	    char ch = str.charAt(i);
	    if ( (ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'z') ||
		    (ch >= 'A' && ch <= 'Z')) {
		sb.append(ch);
		continue;
	    }
	    if ("-_.!~*'()\"".indexOf(ch) >= 0) {
		sb.append(ch);
		continue;
	    }
	    sb.append('%');
	    // Only the low byte is encoded, so characters above 0xFF lose their high byte. A space
	    // gives "%20".
	    sb.append(hexDigit( (ch & 0xf0) >> 4));
	    sb.append(hexDigit(ch & 0xf));
	}
	return sb.toString();
    }

    /**
     * Replaces non-overlapping matches left to right; e.g. "aaa", "aa", "b" gives "ba". With no
     * match, str itself is returned.
     */
    public static String replaceAll(String str, String token, String value) {
	int index = str.indexOf(token);
	if (index != -1) {
	    StringBuffer sb = new StringBuffer();
	    int at = 0;
	    do {
		sb.append(str.substring(at, index)).append(value);
		at = index + token.length();
		index = str.indexOf(token, at);
	    } while (index != -1);
	    sb.append(str.substring(at));
	    str = sb.toString();
	}
	return str;
    }

    public static boolean equalsIgnoreCaseText(String str1, String str2) {
	return str1.equalsIgnoreCase(str2);
    }
}
