package unnamed;

/**
 * Collects the regions changed during one frame as one bounding rectangle.
 */
public class Painter {

    private int left;
    private int top;
    private int right;
    private int bottom;
    private boolean dirty;

    /**
     * Adds the region to the dirty rectangle; an empty region is ignored.
     */
    public void fillArea(int x, int y, int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        if (!dirty) {
            left = x;
            top = y;
            right = x + w;
            bottom = y + h;
            dirty = true;
        } else {
            left = Math.min(left, x);
            top = Math.min(top, y);
            right = Math.max(right, x + w);
            bottom = Math.max(bottom, y + h);
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public int getDirtyX() {
        return left;
    }

    public int getDirtyY() {
        return top;
    }

    public int getDirtyWidth() {
        return right - left;
    }

    public int getDirtyHeight() {
        return bottom - top;
    }

    public void reset() {
        dirty = false;
    }
}
