/*
 * Draws a scroll thumb for a scrolled area. updateScroll turns the two lengths and the scroll
 * offset it is given into a thumb offset and length, and relays out when the position changes.
 * measure derives the bar width and track length. paint draws nothing unless the last update found
 * the area scrollable, and paintBar clips the thumb to the track.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ScrollBar extends Component {

    /**
     * Thumb color
     */
    protected int barColor;

    protected Dimension scrollStyle;

    protected boolean enabled = true;

    /**
     * the thumb top
     */
    protected int thumbOffset;

    /**
     * the thumb height
     */
    protected int thumbLength;

    protected int minThumb = 1;

    // scrollbar length
    protected int scrollPosition;
    protected boolean scrollable;
    protected boolean dirty;

    private int trackValue;
    private int trackMax;

    public ScrollBar() {
    }

    public ScrollBar(PropertyTable style) {
        super(style);
    }

    /**
     * Not scrollable when yy is at least sy or sy is zero, which also avoids dividing by zero.
     * Otherwise, with yy 100, sy 400 and scrollTop -200, the thumb starts at 200*100/400 = 50 and
     * is 100*100/400 = 25 long. A positive scrollTop gives a negative start, which shortens the
     * thumb by that amount and pins it at 0. The length never drops below minThumb.
     */
    public int updateScroll(int sp, int yy, int sy, int scrollTop,
                            int sx, int scrollX, int vx, int visibleHeight) {
        this.trackMax = sy;
        this.trackValue = yy;
        if (yy >= sy || sy == 0) {
            this.scrollable = false;
            return 0;
        }

        int lastY = this.thumbOffset;
        int lastHeight = this.thumbLength;

        this.scrollable = true;
        this.scrollPosition = yy;

        int scrollY = yy;
        int currentY = -scrollTop * scrollY / sy;
        int barHeight = scrollY * yy / sy;
        if (currentY < 0) {
            barHeight += currentY;
            currentY = 0;
        }

        int availHeight = sp;
        this.thumbOffset = currentY;
        if (!this.laidOut || this.scrollPosition != this.lastPosition) {
            this.relayout(availHeight, availHeight, yy);
        }
        this.lastPosition = this.scrollPosition;
        if (barHeight < this.minThumb) {
            barHeight = this.minThumb;
        } else if (barHeight < 0) {
            barHeight = 0;
        }
        this.thumbLength = barHeight;
        return this.thumbPosition;
    }

    public void reset() {
    }

    /**
     * The width comes from the style's Dimension resolved against parentHeight, or else 2 pixels.
     * The track is scrollPosition minus all padding and borders.
     */
    protected void measure(int yy, int parentHeight, int nu) {
        if (this.scrollStyle != null) {
            this.barWidth = this.scrollStyle.resolve(parentHeight);
        } else {
            this.barWidth = 2;
        }

        this.trackLength = this.scrollPosition - (
                this.padTop + this.padBottom +
                        this.padLeft + this.padRight +
                        this.horizontalBorder() +
                        this.verticalBorder()
        );
    }

    public void paint(int xx, int yy, int parentW, int h, Graphics g) {
        if (!this.scrollable) {
            return;
        }
        super.paint(xx, yy, parentW, h, g);
    }

    protected void paintBar(int xx, int yy, int h, int h2, Graphics g) {
        int clipX = 0;
        int clipY = 0;
        int clipWidth = 0;
        int clipHeight = 0;
        boolean clipChanged = false;
        // When the thumb would run past the end of the track, the fill is clipped to the track and
        // the caller's clip is restored afterwards.
        if (this.thumbOffset + this.thumbLength > this.trackLength) {
            clipChanged = true;
            clipX = g.getClipX();
            clipY = g.getClipY();
            clipWidth = g.getClipWidth();
            clipHeight = g.getClipHeight();
            g.clipRect(clipX, yy, clipWidth, this.trackLength);
        }
        g.setColor(this.barColor);
        g.fillRect(xx, yy + this.thumbOffset, this.barWidth, this.thumbLength);
        if (clipChanged) {
            g.setClip(clipX, clipY, clipWidth, clipHeight);
        }
    }

    protected String getTypeName() {
        return "scrollbar";
    }

    public void applyStyle(PropertyTable styles) {
        super.applyStyle(styles);
        // A Dimension stored under key 119 replaces the width setting; when none is stored, the
        // previous one is kept.
        Dimension d = (Dimension) styles.getObject(119);
        if (d != null) {
            this.scrollStyle = d;
        }
    }

}
