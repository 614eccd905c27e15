/*
 * Draws a rectangle filled with one color and outlined in another, with an outline that is value
 * pixels thick. Both colors are read from their Color sources on the first draw and then kept as
 * ints, and the sources are dropped. readFrom and writeTo persist the ints, the sources and the
 * resolved flag, so a restored frame either resolves its colors again or reuses the cached ones.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class ColoredFrame
extends BaseItem2 {
    private int fillColor;
    private Color fillSource;
    private int borderColor;
    private Color borderSource;
    private boolean resolved;

    public ColoredFrame(Color fillSrc, Color borderSrc, int lineWidth) {
        this.fillSource = fillSrc;
        this.borderSource = borderSrc;
        this.value = lineWidth;
        this.resolved = false;
    }

    @Override
    public void draw(int x, int y, int width, int height, Graphics GC) {
        // A frame built with the empty constructor has null sources until readFrom runs, so it
        // must be restored before its first draw.
        if (!this.resolved) {
            this.fillColor = this.fillSource.getRgb();
            this.borderColor = this.borderSource.getRgb();
            this.resolved = true;
            this.fillSource = null;
            this.borderSource = null;
        }
        GC.setColor(this.fillColor);
        GC.fillRect(x, y, width, height);
        // Graphics.drawRect covers width+1 by height+1 pixels, so shrinking each size by one keeps
        // the outline on the filled area.
        --width;
        --height;
        GC.setColor(this.borderColor);
        GC.drawRect(x, y, width, height);
        // Each extra ring is inset by count on every side. For example, with value 3 and width 10,
        // the rings sit at offsets 0, 2 and 1 with widths 9, 5 and 7.
        for (int count = this.value - 1; count > 0; --count) {
            GC.drawRect(x + count, y + count, width - (count << 1), height - (count << 1));
        }
    }

    /**
     * Empty constructor, used before readFrom fills the fields.
     */
    public ColoredFrame() {
    }

    @Override
    public void readFrom(DataInputStream stream) throws IOException {
        // The field order here must match writeTo exactly: value, border, fill, resolved.
        super.readFrom(stream);
        this.borderColor = stream.readInt();
        this.borderSource = (Color)Serializer.read(stream);
        this.fillColor = stream.readInt();
        this.fillSource = (Color)Serializer.read(stream);
        this.resolved = stream.readBoolean();
    }

    @Override
    public void writeTo(DataOutputStream stream) throws IOException {
        super.writeTo(stream);
        stream.writeInt(this.borderColor);
        Serializer.write(this.borderSource, stream);
        stream.writeInt(this.fillColor);
        Serializer.write(this.fillSource, stream);
        stream.writeBoolean(this.resolved);
    }
}
