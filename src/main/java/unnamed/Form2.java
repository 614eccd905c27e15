package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;

/**
 * Container item. Children are laid out in rows of the style's column count (key 4; key 5 gives
 * the column widths, such as "37%,63%"), aligned in their cells by their layout bits. The
 * direction keys move the focus among the children and the focused child wears its focused style
 * (style key 1). A key goes to the focused child first.
 */
public class Form2 extends Component {

    protected HandlerList items = new HandlerList();
    /** Index of the focused child, -1 for none. */
    protected int cursor = -1;
    public Component focusedItem;
    protected int focusIndex;
    protected boolean needsLayout, layoutValid, labelHidden;
    protected Object overlay;
    protected int offsetX, offsetY, layoutMark;
    protected int gap, gapBottom, labelGap, labelColor, labelFace;
    protected Component labelItem;
    protected PropertyTable altStyle, savedStyle;
    private TextItem textItem;
    /** The focused child's style before it got its focused style. */
    private PropertyTable focusRestore;
    private int childrenHeight;

    public Form2(boolean b) {
        this(null, b, null, -1);
    }

    public Form2(PropertyTable style) {
        this(null, false, style, -1);
    }

    public Form2(boolean b, PropertyTable style) {
        this(null, b, style, -1);
    }

    public Form2(String label, boolean b, PropertyTable style, int n) {
        super(label, 0, 0, style);
        setLabel(label);
    }

    protected String getTypeName() {
        return "container";
    }

    /**
     * Shows the text above the children; null or "" removes it.
     */
    public void setLabel(String text) {
        labelItem = text == null || text.length() == 0 ? null : new TextItem(null, text, null);
        if (labelItem != null) {
            labelItem.parent = this;
            labelItem.setOwner(getCommandBar());
        }
        relayout();
    }

    /**
     * Sets the text shown after the other children, adding it the first time.
     */
    public void setText(String text) {
        if (textItem == null)
            append(textItem = new TextItem(null, text, null));
        else
            textItem.setText(text);
    }

    public void setHeading(String text) {
        setText(text);
    }

    // ---- children

    public void addItem(Component item) {
        items.add(item);
        if (item != null) {
            adopt(item);
            if (shown)
                item.showNotify();
            if (focusedItem == null && isBody() && item.isFocusable())
                focusItem(items.size() - 1, item, 0, true);
        }
        handleItemAdded(item);
    }

    void adopt(Component item) {
        item.parent = this;
        item.setOwner(getCommandBar());
        item.ensureStyled();
    }

    public void addItem(Component item, PropertyTable style) {
        item.itemStyle = style;
        item.style = null;
        addItem(item);
    }

    public void addItem(String text, PropertyTable style) {
        addItem(new TextItem(null, text, style));
    }

    public void append(Component item) {
        addItem(item);
    }

    public void add(Component item) {
        addItem(item);
    }

    public void add(Component item, PropertyTable style) {
        addItem(item, style);
    }

    protected void handleItemAdded(Component item) {
        relayout();
    }

    public void removeAll() {
        focusItem(-1, null, 0, true);
        items.clear();
        textItem = null;
        relayout();
    }

    public int size() {
        return items.size();
    }

    public Component getItem(int index) {
        return (Component) items.get(index);
    }

    public int indexOf(Component item) {
        return items.indexOf(item);
    }

    public void setOwner(CommandBar bar) {
        super.setOwner(bar);
        if (labelItem != null)
            labelItem.setOwner(bar);
        for (int i = 0; i < items.size(); i++)
            if (items.get(i) != null)
                getItem(i).setOwner(bar);
    }

    protected void showNotify() {
        super.showNotify();
        for (int i = 0; i < items.size(); i++)
            if (items.get(i) != null)
                getItem(i).showNotify();
    }

    protected void hideNotify() {
        super.hideNotify();
        for (int i = 0; i < items.size(); i++)
            if (items.get(i) != null)
                getItem(i).hideNotify();
    }

    private boolean isBody() {
        return parent == null && owner instanceof CommandBar && ((CommandBar) owner).body == this;
    }

    // ---- layout and paint

    protected int getColumns() {
        Integer n = style == null ? null : style.getInteger(4);
        return n == null || n.intValue() < 1 ? 1 : n.intValue();
    }

    public void relayout(int firstLineWidth, int availWidth, int availHeight) {
        if (focusedItem == null && isBody())
            focusFirst(0);
        super.relayout(firstLineWidth, availWidth, availHeight);
        layoutPopup(firstLineWidth, availHeight, availWidth);
    }

    /**
     * Lays the children out in rows; the form takes the whole available width.
     */
    protected void layout(int firstLineWidth, int availWidth, int availHeight) {
        int cols = getColumns();
        int[] colWidth = new int[cols];
        String spec = style.getString(5);
        String[] parts = spec == null ? null : TextUtil.split(spec, ',');
        for (int c = 0; c < cols; c++) {
            colWidth[c] = (availWidth - gap * (cols - 1)) / cols;
            if (parts != null && parts.length == cols) {
                String p = parts[c].trim();
                colWidth[c] = p.endsWith("%")
                        ? Integer.parseInt(p.substring(0, p.length() - 1)) * availWidth / 100
                        : Integer.parseInt(p);
            }
        }
        int ox = marginLeft + borderLeft + paddingLeft;
        int oy = marginTop + borderTop + paddingTop;
        int top = 0;
        if (labelItem != null && !labelHidden) {
            labelItem.relayout(availWidth, availWidth, availHeight);
            labelItem.x = ox;
            labelItem.y = oy;
            top = labelItem.height + labelGap;
        }
        // a closed popup shows none of its children, which then all sit at its top
        boolean open = allowsKey(0, 0);
        int n = items.size();
        for (int r = 0; r < n; r += cols) {
            int rowHeight = 0;
            int left = 0;
            for (int c = 0; c < cols && r + c < n; c++) {
                Component item = getItem(r + c);
                if (item != null) {
                    item.relayout(colWidth[c], colWidth[c], availHeight);
                    int h = item.anchorFlags & Item.LAYOUT_CENTER;
                    item.x = ox + left + (h == Item.LAYOUT_CENTER ? (colWidth[c] - item.width) / 2 : h == Item.LAYOUT_RIGHT ? colWidth[c] - item.width : 0);
                    if (item.height > rowHeight)
                        rowHeight = item.height;
                }
                left += colWidth[c] + gap;
            }
            for (int c = 0; c < cols && r + c < n; c++) {
                Component item = getItem(r + c);
                if (item != null) {
                    int v = item.anchorFlags & Item.LAYOUT_VCENTER;
                    item.y = !open ? oy : oy + top + (v == Item.LAYOUT_VCENTER ? (rowHeight - item.height) / 2 : v == Item.LAYOUT_BOTTOM ? rowHeight - item.height : 0);
                }
            }
            top += rowHeight + (r + cols < n ? gap : 0);
        }
        childrenHeight = top;
        layoutWidth = availWidth;
        layoutHeight = top;
        layoutValid = true;
    }

    /**
     * Runs after the full layout; a popup replaces the reported size here.
     */
    protected void layoutPopup(int x, int y, int maxWidth) {
    }

    protected void adjustBounds(int x, int y, int yTop) {
    }

    /**
     * Paints the children, the focused one last so an open popup lies over the others.
     */
    public void paintContent(int x, int y, int left, int right, Graphics g) {
        int ox = x - marginLeft - borderLeft - paddingLeft;
        int oy = y - marginTop - borderTop - paddingTop;
        if (childrenHeight > height && parent != null) {
            // the children reach past the form (an open popup): clear the area they cover
            g.setColor(0xFFFFFF);
            g.fillRect(x, y, layoutWidth, childrenHeight);
        }
        if (labelItem != null && !labelHidden)
            labelItem.paint(ox + labelItem.x, oy + labelItem.y, left, right, g);
        for (int i = 0; i < items.size(); i++) {
            Component item = getItem(i);
            if (item != null && item != focusedItem)
                item.paint(ox + item.x, oy + item.y, ox + item.x, ox + item.x + item.width, g);
        }
        Component f = focusedItem;
        if (f != null)
            f.paint(ox + f.x, oy + f.y, ox + f.x, ox + f.x + f.width, g);
    }

    // ---- focus and keys

    public int getFocusedIndex() {
        return cursor;
    }

    /**
     * Moves the focus to the item at index (null and -1 clear it): the old item gets its style
     * back, the new one its focused style, and a container takes its first focusable child.
     */
    public void focusItem(int index, Component item, int dir, boolean b) {
        Component old = focusedItem;
        if (old != null && old != item) {
            if (focusRestore != null)
                old.swapAttributes(focusRestore, dir);
            focusRestore = null;
            if (old instanceof Form2)
                ((Form2) old).focusItem(-1, null, dir, b);
        }
        cursor = item == null ? -1 : index;
        focusedItem = item;
        if (item != null && item != old) {
            PropertyTable fs = item.itemStyle == null ? null : (PropertyTable) item.itemStyle.getObject(1);
            if (fs == null && item instanceof ChoiceElement)
                fs = StyleRegistry.focusedStyle; // list rows: the default focused style
            if (fs != null)
                focusRestore = item.swapAttributes(fs, dir);
            if (item instanceof Form2) {
                Form2 f = (Form2) item;
                if (f.focusedItem == null && f.allowsKey(0, 0))
                    f.focusFirst(dir);
            }
        }
    }

    /**
     * Focuses the first focusable child, or the last when moving up or left.
     */
    boolean focusFirst(int dir) {
        int n = items.size();
        for (int k = 0; k < n; k++) {
            int i = (dir == Canvas.UP || dir == Canvas.LEFT) ? n - 1 - k : k;
            Component item = getItem(i);
            if (item != null && item.isFocusable()) {
                focusItem(i, item, dir, true);
                return true;
            }
        }
        return false;
    }

    public void setFocus(int index) {
        focusItem(index, index < 0 || index >= items.size() ? null : getItem(index), 0, true);
        relayout();
    }

    public void setItemSelected(int index, boolean b) {
        setFocus(index);
    }

    public boolean isFocusable() {
        if (super.isFocusable())
            return true;
        for (int i = 0; i < items.size(); i++)
            if (items.get(i) != null && getItem(i).isFocusable())
                return true;
        return false;
    }

    /**
     * False when the form's children take no keys, as in a closed popup.
     */
    protected boolean allowsKey(int keyCode, int gameAction) {
        return true;
    }

    /**
     * The focused child gets the key (and its second step) first; then UP and DOWN move a row,
     * LEFT and RIGHT one item; otherwise the form's own default command.
     */
    protected boolean handleKey(int keyCode, int gameAction) {
        Component f = focusedItem;
        if (f != null) {
            boolean handled = f.handleKey(keyCode, gameAction);
            if (f.handleMenuKey(keyCode, gameAction) || handled)
                return true;
        }
        int cols = getColumns();
        int step = gameAction == Canvas.UP ? -cols : gameAction == Canvas.DOWN ? cols
                : gameAction == Canvas.LEFT ? -1 : gameAction == Canvas.RIGHT ? 1 : 0;
        if (step != 0 && allowsKey(keyCode, gameAction)) {
            if (f == null) {
                if (focusFirst(gameAction)) {
                    relayout();
                    return true;
                }
            } else {
                for (int i = cursor + step; i >= 0 && i < items.size(); i += step) {
                    Component item = getItem(i);
                    if (item != null && item.isFocusable()) {
                        focusItem(i, item, gameAction, true);
                        relayout();
                        return true;
                    }
                }
            }
        }
        return super.handleKey(keyCode, gameAction);
    }

    public void clearPending() {
    }

    public void reset() {
        focusItem(-1, null, 0, true);
    }

    public void restoreState(HandlerList state) {
        reset();
    }
}
