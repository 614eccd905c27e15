/*
 * Base for scheme handlers: each instance names the scheme it serves and opens a stream connection
 * for a URL of that scheme.
 */
package unnamed;

import javax.microedition.io.StreamConnection;

public abstract class ProtocolHandler {
    protected static byte[] buffer = new byte[4096];
    protected String protocol;

    protected ProtocolHandler(String protocol) {
        this.protocol = protocol;
    }

    public abstract StreamConnection openConnection(String url);

    public String getProtocol() {
        return this.protocol;
    }
}
