/*
 * Opens a named resource as a stream; implementations choose the source.
 */
package unnamed;

import java.io.InputStream;

public interface ResourceLoader {
    InputStream openResource(String name);
}
