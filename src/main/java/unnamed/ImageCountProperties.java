package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Reads a properties file (key=value or key:value lines; blank lines and lines starting with # or !
 * are skipped). CLDC has no java.util.Properties; GoRail only counts the entries.
 */
public class ImageCountProperties {

    private final Hashtable entries = new Hashtable();

    public void load(InputStream in) throws IOException {
        StringBuffer line = new StringBuffer();
        int ch;
        do {
            ch = in.read();
            if (ch != -1 && ch != '\n' && ch != '\r') {
                line.append((char) ch);
                continue;
            }
            String s = line.toString().trim();
            line.setLength(0);
            if (s.length() == 0 || s.charAt(0) == '#' || s.charAt(0) == '!')
                continue;
            int sep = s.indexOf('=');
            int colon = s.indexOf(':');
            if (sep < 0 || (colon >= 0 && colon < sep))
                sep = colon;
            if (sep < 0)
                entries.put(s, "");
            else
                entries.put(s.substring(0, sep).trim(), s.substring(sep + 1).trim());
        } while (ch != -1);
        in.close();
    }

    /**
     * The values, one per distinct key.
     */
    public Object[] getEntries() {
        Object[] values = new Object[entries.size()];
        int i = 0;
        for (Enumeration e = entries.elements(); e.hasMoreElements(); i++)
            values[i] = e.nextElement();
        return values;
    }
}
