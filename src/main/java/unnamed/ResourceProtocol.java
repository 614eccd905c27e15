package unnamed;

import javax.microedition.io.StreamConnection;

/**
 * We use protocol implementation to handle 'raw resource' URL.
 */
public class ResourceProtocol extends Protocol {

    public ResourceProtocol() {
	this("resource");
    }

    public ResourceProtocol(final String name) {
	super(name);
    }

    /**
     * Opens a connection for given URL.
     *
     * @param url The URL.
     *
     * @return The connection object.
     */
    public StreamConnection openConnection(final String url) {
	// Drops the scheme and ":/"; e.g. "resource:/img/a.png" gives "img/a.png".
	final String resource = url.substring(scheme.length() + ":/".length());
	return new ResourceConnection(resource);
    }
}
