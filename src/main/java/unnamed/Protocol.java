/*
 * Base for URL scheme handlers: each subclass keeps its scheme name, used as the registry key, and
 * opens connections for URLs.
 */
package unnamed;

import javax.microedition.io.StreamConnection;

public abstract class Protocol {

    protected static byte[] buffer = new byte[4096];
    protected String scheme;

    protected Protocol(String scheme) {
        this.scheme = scheme;
    }

    public abstract StreamConnection openConnection(String url);

    public String getScheme() {
        return this.scheme;
    }

}
