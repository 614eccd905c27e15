/*
 * Draws frameCount images spaced evenly on a circle. It highlights a run of spanCount consecutive
 * positions starting at offset, and can draw an optional trail image inside that run. It only
 * attaches to GaugeItem. layout decides the mode: an indeterminate gauge (max -1, value 2)
 * animates, with update flagging an advance each interval and paint moving offset by one.
 * Otherwise paint derives offset from the gauge's progress. Images and counts come from the
 * property table, and all state except the gauge round-trips through writeTo and readFrom.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RotatingImageItem extends BaseItem
{
    /**
     * Number of positions on the circle, 8 unless property 277 sets it.
     */
    private int frameCount;
    /**
     * Length of the highlighted run, 3 unless property 278 sets it.
     */
    private int spanCount;
    private Image inactiveImage;
    private Image highlightImage;
    private Image trailImage;
    private int offset;
    /**
     * -1 means no trail; otherwise it is the trail's start relative to offset.
     */
    private int trailStart;
    private int trailLength;
    /**
     * Side of one image in pixels, taken from the inactive image's width when that loads, else 10.
     */
    private int imageSize;
    private boolean animating;
    /**
     * Largest offset in determinate mode: frameCount - spanCount, so the run never wraps past the
     * last position.
     */
    private int step;
    /**
     * Not written by writeTo; layout sets it again from the item being laid out.
     */
    private transient GaugeItem gauge;
    private long lastTime;
    private long interval;
    private boolean advanceFlag;

    public RotatingImageItem() {
        frameCount = 8;
        spanCount = 3;
        inactiveImage = null;
        highlightImage = null;
        trailImage = null;
        offset = 0;
        trailStart = -1;
        trailLength = -1;
        imageSize = 10;
        interval = 0L;
        advanceFlag = false;
    }

    @Override
    protected void layout(final Component item, final int width, final int availableWidth, final int availableHeight) {
        this.gauge = (GaugeItem)item;
        // Animates only for an indeterminate gauge, max -1 with value 2; any other pair shows
        // progress instead.
        this.animating = (this.gauge.getMaxValue() == -1 && this.gauge.getValue() == 2);
        if (!this.animating) {
            this.step = this.frameCount - this.spanCount;
        }
        // Square side of a quarter of the available width, at least 24 px. Example: 200 gives 50,
        // while 80 gives 24.
        this.width = Math.max(availableWidth / 4, 24);
        this.height = this.width;
    }

    @Override
    protected void applyProperties(final PropertyTable table) {
        super.applyProperties(table);
        final String string = table.getString(275);
        if (string != null) {
            try {
                this.inactiveImage = Image.createImage(string);
                this.imageSize = this.inactiveImage.getWidth();
            }
            catch (IOException ex) {}
        }
        // Each key is read only when present, so absent keys keep their defaults or earlier
        // values.
        final Integer integer = table.getInteger(277);
        if (integer != null) {
            this.frameCount = integer.intValue();
        }
        final String string2 = table.getString(276);
        if (string2 != null) {
            try {
                this.highlightImage = Image.createImage(string2);
            }
            catch (IOException ex2) {}
        }
        final Integer integer2 = table.getInteger(278);
        if (integer2 != null) {
            this.spanCount = integer2.intValue();
        }
        final String string3 = table.getString(279);
        if (string3 != null) {
            try {
                this.trailImage = Image.createImage(string3);
            }
            catch (IOException ex3) {}
            // The trail covers the span minus its first and last positions, and exists only with a
            // trail image key and a span above 2. Example: span 5 gives trail offsets 1 to 3.
            if (this.spanCount > 2) {
                this.trailStart = 1;
                this.trailLength = this.spanCount - 2;
            }
        }
    }

    @Override
    protected void applyExtendedProperties(final PropertyTable table, final boolean b) {
        super.applyExtendedProperties(table, b);
        final Integer integer = table.getInteger(289);
        if (integer != null) {
            // Minimum milliseconds between advances; the default 0 advances on every update call.
            this.interval = integer.intValue();
        }
    }

    @Override
    public void update(final long lastTime, final Painter painter) {
        // Only flags the advance; the increment itself happens in paint.
        if (this.animating && lastTime - this.lastTime > this.interval) {
            this.advanceFlag = true;
            // After paint's increment, offset can equal frameCount. Example with 8 frames: 7
            // becomes 8, which paints like 0 because spanEnd is taken modulo frameCount, and the
            // next update reduces 8 to 0.
            this.offset %= this.frameCount;
            this.lastTime = lastTime;
            this.repaint(this.owner, painter);
        }
    }

    @Override
    protected void paint(final Component item, final int x, final int y, final int w, final int h, final Graphics graphics) {
        Image image = null;
        if (this.advanceFlag) {
            ++this.offset;
            this.advanceFlag = false;
        }
        if (!this.animating) {
            // Integer progress mapped onto 0..step. Example: value 30, max 60, 8 frames and span 3
            // give step 5; 30*100/60 = 50, 50*5/100 = 2, so positions 2 to 4 are highlighted.
            this.offset = this.gauge.getValue() * 100 / this.gauge.getMaxValue() * this.step / 100;
        }
        // Top-left for an image at the centre; the radius leaves room for one image on each side.
        final int left = (this.width - this.imageSize) / 2 + x;
        final int top = (this.width - this.imageSize) / 2 + y;
        final double radius = (this.width - this.imageSize) / 2.0;
        int i = 0;
        // images are placed evenly on a circle around the item's centre
        while (i < this.frameCount) {
            // Angle in radians, 360/frameCount degrees apart. Because y is subtracted, positions
            // run counter-clockwise from the right: with 8 frames, 0 is right and 2 is top.
            final double angle = 360.0 / this.frameCount * i / 180.0 * 3.141592653589793;
            final int imageX = (int)(left + radius * Math.cos(angle));
            final int imageY = (int)(top - radius * Math.sin(angle));
            image = this.frameImageFor(graphics, i);
            if (image != null) {
                graphics.drawImage(image, imageX, imageY, 0);
            }
            ++i;
        }
    }

    /**
     * Picks the image for a position: inactive outside the span, trail inside the trail range,
     * otherwise highlight.
     */
    private Image frameImageFor(final Graphics graphics, final int position) {
        final int offset = this.offset;
        final int spanEnd = (this.offset + this.spanCount - 1) % this.frameCount;
        Image image = null;
        // The span may wrap. Example: 8 frames, span 3, offset 7 gives spanEnd = 1, so the span is 7,
        // 0, 1 and the else branch handles it.
        if (offset <= spanEnd) {
            if (position < offset) {
                return this.inactiveImage;
            }
            if (position > spanEnd) {
                return this.inactiveImage;
            }
        }
        else if ((position < offset) && (position > spanEnd)) {
            return this.inactiveImage;
        }
        // The trail is checked only after span membership, so it appears only inside the span. A
        // null result, including a missing trail image, falls back to the highlight image.
        if (this.trailStart != -1 && (image = this.trailImageAt(offset, graphics, position)) != null) {
            return image;
        }
        return this.highlightImage;
    }

    public Image trailImageAt(final int spanStart, final Graphics graphics, final int position) {
        // The trail can wrap in the same way as the span. Example: 8 frames, span 4 (trail 1..2),
        // offset 6 give trailFirst 7 and trailLast 0, so positions 7 and 0 take the trail image
        // through the else branch.
        final int trailFirst = (spanStart + this.trailStart) % this.frameCount;
        final int trailLast = (spanStart + this.trailStart + (this.trailLength - 1)) % this.frameCount;
        if (trailFirst <= trailLast) {
            if (position < trailFirst || position > trailLast) {
                return null;
            }
        }
        else {
            if (position < trailFirst && position > trailLast) {
                return null;
            }
        }
        return this.trailImage;
    }

    @Override
    protected boolean accepts(final Component item, final PropertyTable propertyTable) {
        // layout casts its item to GaugeItem, so only gauges are accepted.
        return item instanceof GaugeItem;
    }

    /**
     * The read order must match writeTo field for field; a change to one needs the same change
     * to the other.
     */
    @Override
    public void readFrom(final DataInputStream dataInputStream) throws IOException {
        super.readFrom(dataInputStream);
        this.frameCount = dataInputStream.readInt();
        this.trailImage = (Image)Serializer.read(dataInputStream);
        this.trailStart = dataInputStream.readInt();
        this.trailLength = dataInputStream.readInt();
        this.spanCount = dataInputStream.readInt();
        this.highlightImage = (Image)Serializer.read(dataInputStream);
        this.offset = dataInputStream.readInt();
        this.inactiveImage = (Image)Serializer.read(dataInputStream);
        this.imageSize = dataInputStream.readInt();
        this.interval = dataInputStream.readLong();
        this.animating = dataInputStream.readBoolean();
        this.lastTime = dataInputStream.readLong();
        this.step = dataInputStream.readInt();
        this.advanceFlag = dataInputStream.readBoolean();
    }

    @Override
    public void writeTo(final DataOutputStream dataOutputStream) throws IOException {
        // Runtime animation state (offset, lastTime, advanceFlag) is also written, so a restored
        // item resumes mid-cycle.
        super.writeTo(dataOutputStream);
        dataOutputStream.writeInt(this.frameCount);
        Serializer.write(this.trailImage, dataOutputStream);
        dataOutputStream.writeInt(this.trailStart);
        dataOutputStream.writeInt(this.trailLength);
        dataOutputStream.writeInt(this.spanCount);
        Serializer.write(this.highlightImage, dataOutputStream);
        dataOutputStream.writeInt(this.offset);
        Serializer.write(this.inactiveImage, dataOutputStream);
        dataOutputStream.writeInt(this.imageSize);
        dataOutputStream.writeLong(this.interval);
        dataOutputStream.writeBoolean(this.animating);
        dataOutputStream.writeLong(this.lastTime);
        dataOutputStream.writeInt(this.step);
        dataOutputStream.writeBoolean(this.advanceFlag);
    }
}
