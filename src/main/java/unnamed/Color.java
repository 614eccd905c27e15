package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A colour as 0xRRGGBB. The flag StyleRegistry passes is always false and is not kept.
 */
public class Color implements Drawable {

    private int rgb;

    public Color(int rgb, boolean flag) {
        this.rgb = rgb;
    }

    public Color() {
    }

    public int getRgb() {
        return rgb;
    }

    public void writeTo(DataOutputStream out) throws IOException {
        out.writeInt(rgb);
    }

    public void readFrom(DataInputStream in) throws IOException {
        rgb = in.readInt();
    }
}
