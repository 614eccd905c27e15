package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An object Serializer can store. Serializer recreates it by class name, so an implementor needs a
 * public no-argument constructor, and readFrom must read exactly what writeTo wrote.
 */
public interface Drawable {

    void writeTo(DataOutputStream out) throws IOException;

    void readFrom(DataInputStream in) throws IOException;
}
