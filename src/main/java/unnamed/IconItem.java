package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A <code>TextItem</code> extension that also displays an icon image.
 */
public class IconItem extends TextItem {

    /** The item's icon image, or <code>null</code> */
    protected Image icon;

    /**
     * The icon image's alignment relative to the text, given as a
     * <code>Graphics</code> anchor value such as <code>LEFT</code>,
     * <code>RIGHT</code>, <code>TOP</code> or <code>BOTTOM</code>.
     */
    protected int iconAlignment = Graphics.LEFT;

    /** The item's icon width */
    protected int iconWidth;

    /** The item's icon height */
    protected int iconHeight;

    /**
     * The value added to the text's Y position by <code>paint</code> when the
     * icon is taller than the text.  This is set by <code>layout</code>.
     */
    protected int iconYOffset;

    /** <code>true</code> to display the text of the item */
    protected boolean textVisible = true;

    /** The horizontal offset applied to the icon when painting */
    protected int iconGap;

    /** The icon's X position, as set by <code>layout</code> */
    protected int iconX;

    /** The icon's Y position, as set by <code>layout</code> */
    protected int iconY;


    /**
     * Creates an <code>IconItem</code> without a label.
     *
     * @param label the item's text
     * @param icon the item's icon image
     * @param style the item's style
     */
    public IconItem(String label, Image icon, PropertyTable style) {
        // The text passed here becomes the item's value, and the label is null.
        this(null, label, icon, style);
    }

    /**
     * Creates a new <code>IconItem</code>.
     *
     * @param label the item's label
     * @param value the item's main text value
     * @param icon the item's icon image
     * @param style the item's style
     */
    public IconItem(String label, String value, Image icon,
                    PropertyTable style) {
        super(label, value, 3, style);
        if (icon != null) {
            setIcon(icon);
        }
    }

    protected String getTypeName() {
        return "icon";
    }

    protected void layout(int x, int width, int height) {

        // If there is no icon, avoid the paddings
        if (icon == null) {
            // With no icon and hidden text, the item takes no space at all (0 x 0).
            if (textVisible) {
                super.layout(x, width, height);
                iconYOffset = 0;
            } else {
                layoutWidth = 0;
                layoutHeight = 0;
            }
        } else {
            int addY = 0;
            int iW = icon.getWidth(), iH = icon.getHeight();
            iconWidth = iW;
            iconHeight = iH;

            // Compute the icon dimensions and text margin based on the selected
            // alignment
            switch (iconAlignment) {
                case Graphics.LEFT:
                case Graphics.RIGHT:
                    // A side icon reserves its own width plus horizontalPadding, which is taken
                    // away from the text. Example: width 100, icon 16, padding 4 gives iW 20 and
                    // 80 for the text. The RIGHT branch later uses the reduced x as the icon's X.
                    iW += horizontalPadding;
                    iconWidth = iW;
                    x -= iW;
                    width -= iW;
                    if (textVisible) {
                        // If the icon leaves the text no width, the text gets the full width back
                        // rather than a zero or negative one.
                        if (width <= 0) {
                            width += iW;
                        }
                        super.layout(x, width, height);
                    } else {
                        layoutWidth = 0;
                        layoutHeight = iH;
                    }
                    // 0x30 masks the vertical anchor bits of the item's layout
                    if (iH > layoutHeight) {
                        // The icon is taller, so the text is pushed down instead. Example: icon 20
                        // and text 12 gives an offset of 4 when centred, or 8 for the 0x20 anchor.
                        // The item height becomes the icon height.
                        int ctY = anchorFlags & 0x30;
                        switch (ctY) {
                            case 0x30 :
                            case 0 :
                                iconYOffset = (iH - layoutHeight)/2; break;
                            case 0x20 :
                                iconYOffset = iH - layoutHeight; break;
                            default :
                                iconYOffset = 0;
                        }
                        layoutHeight = iH;
                    } else {
                        if (layoutHeight > iH) {
                            // The text is taller, so the icon is moved down through addY. For
                            // other anchor bits addY stays 0.
                            iconYOffset = 0;
                            int ctX = anchorFlags & 0x30;
                            switch (ctX) {
                                case 0x30 :
                                case 0 :
                                    addY = (layoutHeight - iH)/2; break;
                                case 0x20 :
                                    addY = layoutHeight - iH; break;
                            }
                        } else {
                            iconYOffset = 0;
                        }
                    }
                    // With fillWidth and a right icon, the text takes the whole reduced width so
                    // the icon sits at the far edge.
                    if (fillWidth && iconAlignment == Graphics.RIGHT) {
                        layoutWidth = x;
                    }
                    layoutWidth += iW;
                    break;

                default:
                    // TOP, BOTTOM and any other alignment stack the icon and text. Heights add up,
                    // including verticalPadding, and the width is the wider of the two.
                    iH += verticalPadding;
                    iconHeight = iH;
                    if (textVisible) {
                        super.layout(x, width, height);
                    } else {
                        layoutHeight = 0;
                        layoutWidth = 0;
                    }
                    layoutHeight += iH;
                    if (iW > layoutWidth) {
                        layoutWidth = iW;
                    }
            }

            // Compute final icon position relative to anchor point
            switch (iconAlignment) {
                case Graphics.LEFT:
                    iconX = 0;
                    iconY = addY;
                    break;
                case Graphics.RIGHT:
                    iconX = x;
                    iconY = addY;
                    break;
                default:
                    // The icon is centred horizontally. Example: width 100 and icon 20 give cX 40.
                    // BOTTOM places it below the text, since iH already includes the padding.
                    int cX = 0;
                    if (fillWidth) {
                        cX = (width - iW) >> 1;
                    } else {
                        cX = (layoutWidth - iW) >> 1;
                    }
                    iconX = cX;
                    iconY = addY;
                    if (iconAlignment == Graphics.BOTTOM) {
                        iconY += layoutHeight - iH;
                    }
            }
        }
    }

    protected void adjustX(int dX) {
        // RIGHT re-anchors the icon so it ends at dX. Stacked icons move by half the change in
        // width.
        switch (iconAlignment) {
            case Graphics.RIGHT :
                iconX = dX - iconWidth; break;
            case Graphics.TOP :
            case Graphics.BOTTOM :
                iconX += (dX - layoutWidth) / 2; break;
        }
        super.adjustX(dX);
    }

    public void paintContent(int x, int y, int left, int right, Graphics g) {
        if (icon != null) {
            // iconGap shifts only the icon. It is undone before the text is drawn.
            x += iconGap;
            g.drawImage(icon, x + iconX, y + iconY, Graphics.LEFT | Graphics.TOP);
            // Each branch moves the text origin clear of the icon. BOTTOM needs no shift because
            // layout already put the icon below the text.
            switch (iconAlignment) {
                case Graphics.LEFT :
                    x += iconWidth;
                    left += iconWidth;
                    y += iconYOffset;
                    break;
                case Graphics.RIGHT:
                    right -= iconWidth;
                    y += iconYOffset;
                    break;
                case Graphics.TOP:
                    y += iconHeight;
                    break;
            }
            x -= iconGap;
        }
        if (textVisible) {
            super.paintContent(x, y, left, right, g);
        }
    }

    public void applyAttributes(PropertyTable table) {
        // Style values 0-3 map to LEFT, RIGHT, TOP and BOTTOM. Value 4 stores 3, which matches
        // none of these, so layout takes its stacked default branch. A missing key keeps the
        // current alignment.
        Integer alignStr = table.getInteger((byte) 7);
        if (alignStr != null) {
            switch (alignStr.intValue()) {
                case 0 :
                    iconAlignment = Graphics.LEFT; break;
                case 1 :
                    iconAlignment = Graphics.RIGHT; break;
                case 2 :
                    iconAlignment = Graphics.TOP; break;
                case 3 :
                    iconAlignment = Graphics.BOTTOM; break;
                case 4 :
                    iconAlignment = 3;
            }
        }
        super.applyAttributes(table);
    }

    public void applyAttributes(PropertyTable table, boolean onlyPadding) {
        super.applyAttributes(table, onlyPadding);
        // The gap changes only when the style defines key 81.
        Integer ig = table.getInteger((byte) 81);
        if (ig != null) {
            iconGap = ig.intValue();
        }
    }

    /**
     * Loads the item's icon image from the specified path.
     *
     * @param fName the path of the icon image
     */
    public void setIconPath(String fName) {
        Image img = null;
        try { img = StyleRegistry.loadImage(fName, this, false); } catch (java.io.IOException e) { }
        // If the image does not load, the current icon is kept.
        if (img != null) {
            setIcon(img);
        }
    }

    /**
     * Sets the item's icon image without changing the current style.
     *
     * @param icon the new icon image
     */
    public void setIcon(Image icon) {
        setIcon(icon, null);
    }

    /**
     * Sets the item's icon image and optionally changes the current style.
     *
     * @param icon the new icon image
     * @param table a new style for the item, or <code>null</code> to keep the
     * current style
     */
    public void setIcon(Image icon, PropertyTable table) {

        // Ignore calls with no change in icon or style
        if (icon == this.icon && (table == null || table == style)) {
            // Nothing to do when the icon is the same and no new style is given.
            return;
        }

        // Apply the new style, then relayout or repaint the item as needed
        if (table != null) {
            applyAttributes(table);
        }
        this.icon = icon;
        // A relayout happens only while shown, with a non-null icon, and either a new style or a
        // size that differs from the last layout. Otherwise the item just repaints if shown.
        if (!isShown() || this.icon == null ||
            (table == null && iconWidth == this.icon.getWidth() &&
                iconHeight == this.icon.getHeight())) {
            if (shown) {
                repaint();
            }
        } else {
            relayout();
        }
    }

    /**
     * Sets the icon's alignment, such as <code>Graphics.LEFT</code>,
     * <code>Graphics.RIGHT</code>, <code>Graphics.TOP</code> or
     * <code>Graphics.BOTTOM</code>.
     *
     * @param pos the new icon alignment
     */
    public void setIconAlignment(int pos) {
        iconAlignment = pos;
        invalidate(false);
    }

    /**
     * Shows or hides the text of the item
     *
     * @param display <code>true</code> to show the text, <code>false</code>
     * otherwise
     */
    public void setTextVisible(boolean display) {
        textVisible = display;
        if (!display) {
            // Dropping the cached layout forces a fresh layout without the text.
            cachedLayout = null;
        }
        dirty = true;
        invalidate(false);
    }
}
