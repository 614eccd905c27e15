/*
 * Paints a filled rectangle with a border made of borderWidth nested outlines. Its two Color
 * sources become RGB ints on the first paint and are then dropped. Colours, sources and the
 * resolved flag are saved after the base class's border width, so a painter restored in the
 * resolved state paints from the stored ints.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class BorderPainter extends Painter2 {

    private int fillColor;
    private Color fillSource;
    private int borderColor;
    private Color borderSource;
    /**
     * Set once both ints hold their RGB values; after that the sources are never read again.
     */
    private boolean colorsResolved;

    public BorderPainter(Color fillSource, Color borderSource, int borderWidth) {
        this.fillSource = fillSource;
        this.borderSource = borderSource;
        this.borderWidth = borderWidth;
        colorsResolved = false;
    }

    public void paint(int left, int top, int width, int height, Graphics g) {
        if (!colorsResolved) {
            fillColor = fillSource.getRgb();
            borderColor = borderSource.getRgb();
            colorsResolved = true;
            fillSource = null;
            borderSource = null;
        }

        g.setColor(fillColor);
        g.fillRect(left, top, width, height);

        // drawRect covers width + 1 by height + 1 pixels, so the outer outline is given width - 1
        // and height - 1 to match the filled area exactly.
        int right = width - 1;
        int bottom = height - 1;

        g.setColor(borderColor);
        g.drawRect(left, top, right, bottom);

        // Each pass draws one ring i pixels inside the outer one. Example: borderWidth 3, width
        // 20, height 10 draws 19x9 at offset 0, then 15x5 at offset 2 and 17x7 at offset 1. A
        // borderWidth of 0 or 1 leaves only the outer ring.
        for (int i = borderWidth - 1; i > 0; i--) {
            g.drawRect(left + i, top + i, right - (i << 1), bottom - (i << 1));
        }
    }

    /**
     * Leaves both colour sources null. Painting before readFrom fills them would throw.
     */
    public BorderPainter() {
    }

    /**
     * Must mirror writeTo field by field: border int, border source, fill int, fill source,
     * flag.
     */
    public void readFrom(DataInputStream in) throws IOException {
        super.readFrom(in);
        borderColor = in.readInt();
        borderSource = (Color) Serializer.read(in);
        fillColor = in.readInt();
        fillSource = (Color) Serializer.read(in);
        colorsResolved = in.readBoolean();
    }

    public void writeTo(DataOutputStream out) throws IOException {
        super.writeTo(out);
        out.writeInt(borderColor);
        Serializer.write(borderSource, out);
        out.writeInt(fillColor);
        Serializer.write(fillSource, out);
        out.writeBoolean(colorsResolved);
    }
}
