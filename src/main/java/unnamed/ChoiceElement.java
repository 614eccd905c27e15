/*
 * Draws a choice entry as its icon text preceded, for exclusive and multiple choices, by a mark
 * one font height wide: a circle or a square, filled while selected. Layout and paint both shift
 * the inherited content by the same markWidth.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One entry of a ChoiceItem: its text and optional image, and for choice types 1 (exclusive) and
 * 2 (multiple) a box in front that is filled while the entry is selected.
 */
public class ChoiceElement extends IconItem {

    public boolean selected;
    public String caption;
    public boolean toggleable;
    private int choiceType;

    public ChoiceElement(String text, Image image, int choiceType, PropertyTable style) {
        super(text, image, style);
        this.caption = text;
        this.choiceType = choiceType;
        focusable = 3;
    }

    protected String getTypeName() {
        return "choiceitem";
    }

    public String getCode() {
        return getText();
    }

    public String getLabel() {
        return getText();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        repaint();
    }

    public void toggle() {
        setSelected(!selected);
    }

    public void setOwner(ChoiceItem group) {
        parent = group;
    }

    private int markWidth() {
        // Other choice types, such as implicit lists, get no mark and a width of 0.
        return choiceType == 1 || choiceType == 2 ? itemFont.getHeight() : 0;
    }

    protected void layout(int firstLineWidth, int availWidth, int availHeight) {
        int m = markWidth();
        // The inherited layout gets the widths less the mark, which is then added back; with a
        // font height of 16 and 100 available, the text gets 84.
        super.layout(firstLineWidth - m, availWidth - m, availHeight);
        layoutWidth += m;
        // The height is raised to at least the mark so the box fits.
        if (layoutHeight < m)
            layoutHeight = m;
    }

    public void paintContent(int x, int y, int left, int right, Graphics g) {
        int m = markWidth();
        if (m > 0) {
            // With a mark of 16, s is 12: a 12-pixel outline at (x+1, y+2) and a 9-pixel fill at
            // (x+3, y+4).
            int s = m - 4;
            g.setColor(fontColor);
            if (choiceType == 1) {
                g.drawArc(x + 1, y + 2, s, s, 0, 360);
                if (selected)
                    g.fillArc(x + 3, y + 4, s - 3, s - 3, 0, 360);
            } else {
                g.drawRect(x + 1, y + 2, s, s);
                if (selected)
                    g.fillRect(x + 3, y + 4, s - 3, s - 3);
            }
        }
        // The text and image start after the mark.
        super.paintContent(x + m, y, left + m, right, g);
    }
}
