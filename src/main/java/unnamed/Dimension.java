package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A length in pixels, or a percentage of the length available.
 */
public class Dimension implements Drawable {

    private int value;
    private boolean percent;

    public Dimension(int value, boolean percent) {
        this.value = value;
        this.percent = percent;
    }

    public Dimension(int px) {
        this(px, false);
    }

    public Dimension() {
    }

    /**
     * For example 50% of 240 gives 120; a pixel value is returned as it is.
     */
    public int resolve(int available) {
        return percent ? value * available / 100 : value;
    }

    public boolean isRelative() {
        return percent;
    }

    public void writeTo(DataOutputStream out) throws IOException {
        out.writeInt(value);
        out.writeBoolean(percent);
    }

    public void readFrom(DataInputStream in) throws IOException {
        value = in.readInt();
        percent = in.readBoolean();
    }
}
