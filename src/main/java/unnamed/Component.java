package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;

/**
 * Base of every item painted on a screen's canvas. The style gives the background, the border,
 * margins (getBorder*), paddings (getPadding*), layout bits (type), font
 * and colour. relayout and paint handle the frame and call the content hooks layout and
 * paintContent. Items hold commands; fire dispatches the default command.
 */
public class Component implements Tickable {

    /** The screen showing the item, a CommandBar or null. */
    public Object owner;
    public Component parent;
    public String styleName;
    /** The style in effect (the focused style while focused). */
    public PropertyTable style;
    /** Outer size after relayout. */
    public int width, height;
    /** Top-left of the item relative to its parent's top-left, set by the parent's layout. */
    public int x, y;

    public HandlerList commands = new HandlerList();
    public MenuCommand defaultCommand;
    public ActionListener commandListener;
    protected Listener itemListener;

    /** The style given to the item; its key 1 is the focused style. */
    protected PropertyTable itemStyle;
    protected String label;
    /** Layout bits used when the style's type is 0. */
    protected int layoutBits;
    protected int anchorFlags;
    protected boolean fillWidth;
    /** Content size set by layout. */
    protected int layoutWidth, layoutHeight;
    protected int preferredWidth, preferredHeight;
    protected int horizontalPadding, verticalPadding;
    protected int marginTop, marginRight, marginBottom, marginLeft;
    protected int paddingTop, paddingRight, paddingBottom, paddingLeft;
    protected int borderTop, borderRight, borderBottom, borderLeft;
    /** Non-zero when the item takes focus (3 = interactive). */
    protected int focusable;
    protected boolean shown;
    protected boolean dirty;
    protected Object cachedLayout;
    /** The item view from style key 39. */
    protected BaseItem animator;
    protected Font itemFont;
    protected int fontColor, fontFace, labelHeight, styleFlags;
    /** Canvas position of the last paint. */
    int posX, posY;
    private Hashtable properties;

    public Component() {
        this(null, 0, 0, null);
    }

    public Component(PropertyTable style) {
        this(null, 0, 0, style);
    }

    public Component(String label, int layout, int mode, PropertyTable style) {
        this.label = label;
        this.layoutBits = layout;
        this.itemStyle = style;
    }

    protected String getTypeName() {
        return "item";
    }

    public Component getParent() {
        return parent;
    }

    public CommandBar getCommandBar() {
        return (CommandBar) owner;
    }

    public void setOwner(CommandBar bar) {
        if (itemStyle == null && owner != bar)
            style = null;
        owner = bar;
    }

    public void repaint() {
        if (owner != null)
            ((CommandBar) owner).repaint();
    }

    /**
     * The screen lays itself out again on every paint, so a changed item only asks for one.
     */
    public void relayout() {
        dirty = true;
        repaint();
    }

    public void invalidate(boolean b) {
        relayout();
    }

    public void updateLayout() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean b) {
        dirty = b;
    }

    public boolean isShown() {
        return shown;
    }

    protected void showNotify() {
        shown = true;
    }

    protected void hideNotify() {
        shown = false;
    }

    // ---- style

    void ensureStyled() {
        if (style == null)
            applyStyle(itemStyle != null ? itemStyle : StyleRegistry.resolveStyle(this), false);
    }

    public void applyStyle(PropertyTable s) {
        applyStyle(s, true);
    }

    public void applyStyle(PropertyTable s, boolean relayout) {
        itemStyle = s;
        applyAttributes(s);
        applyAttributes(s, relayout);
        if (relayout)
            relayout();
    }

    public void applyAttributes(PropertyTable s) {
        applyBaseAttributes(s);
    }

    public void applyAttributes(PropertyTable s, boolean relayout) {
        applyLayoutAttributes(s, relayout);
    }

    /**
     * Takes the style's layout bits, font, text colour and item view.
     */
    public void applyBaseAttributes(PropertyTable s) {
        if (s == null)
            return;
        style = s;
        anchorFlags = s.type != 0 ? s.type : layoutBits;
        fillWidth = (anchorFlags & Item.LAYOUT_EXPAND) != 0;
        itemFont = s.getFont() != null ? s.getFont() : Font.getDefaultFont();
        fontFace = itemFont.getFace();
        fontColor = s.getFontColor();
        Object v = s.getObject(39);
        if (v instanceof BaseItem && ((BaseItem) v).accepts(this, s)) {
            if (v != animator) {
                animator = (BaseItem) v;
                animator.owner = this;
                animator.applyProperties(s);
                animator.applyExtendedProperties(s, false);
            }
        } else {
            animator = null;
        }
        dirty = true;
    }

    public void applyLayoutAttributes(PropertyTable s, boolean relayout) {
    }

    /**
     * Applies the style (when not null) and returns the one it replaces, so the caller can put it
     * back; a container gives a focused child its focused style this way.
     */
    protected PropertyTable swapAttributes(PropertyTable s, int which) {
        PropertyTable old = style;
        if (s != null && s != style) {
            applyAttributes(s);
            applyAttributes(s, false);
        }
        return old;
    }

    // ---- layout and paint

    /**
     * Full layout: margins, border and paddings around the content that layout (or the item view)
     * measures; style keys 58 and 144 fix the outer width and height, EXPAND fills the width.
     */
    public void relayout(int firstLineWidth, int availWidth, int availHeight) {
        ensureStyled();
        PropertyTable s = style;
        dirty = false;
        marginTop = s.getBorderTop(availWidth);
        marginRight = s.getBorderRight(availWidth);
        marginBottom = s.getBorderBottom(availWidth);
        marginLeft = s.getBorderLeft(availWidth);
        paddingTop = s.getPaddingTop(availWidth);
        paddingRight = s.getPaddingRight(availWidth);
        paddingBottom = s.getPaddingBottom(availWidth);
        paddingLeft = s.getPaddingLeft(availWidth);
        PaintableRegion b = s.border;
        borderLeft = b == null ? 0 : b.x;
        borderTop = b == null ? 0 : b.y;
        borderRight = b == null ? 0 : b.width;
        borderBottom = b == null ? 0 : b.height;
        horizontalPadding = verticalPadding = s.getDefaultGap(availWidth);
        int iw = marginLeft + marginRight + borderLeft + borderRight + paddingLeft + paddingRight;
        int ih = marginTop + marginBottom + borderTop + borderBottom + paddingTop + paddingBottom;
        Dimension dw = (Dimension) s.getObject(58);
        Dimension dh = (Dimension) s.getObject(144);
        preferredWidth = dw == null ? 0 : dw.resolve(availWidth) - iw;
        preferredHeight = dh == null ? 0 : dh.resolve(availHeight) - ih;
        int cw = preferredWidth > 0 ? preferredWidth : availWidth - iw;
        if (animator != null) {
            animator.layout(this, firstLineWidth - iw, cw, availHeight - ih);
            layoutWidth = animator.width;
            layoutHeight = animator.height;
        } else {
            layout(firstLineWidth - iw, cw, availHeight - ih);
        }
        int w = (preferredWidth > 0 || fillWidth) ? cw : layoutWidth;
        int h = preferredHeight > 0 ? preferredHeight : layoutHeight;
        adjustX(w);
        layoutWidth = w;
        layoutHeight = h;
        width = w + iw;
        height = h + ih;
    }

    /**
     * Content layout: sets layoutWidth and layoutHeight.
     */
    protected void layout(int firstLineWidth, int availWidth, int availHeight) {
        layoutWidth = 0;
        layoutHeight = 0;
    }

    /**
     * Called with the final content width once it is known.
     */
    protected void adjustX(int contentWidth) {
    }

    /**
     * Full paint at canvas position (x, y): background and border from the style, then the
     * content inside the paddings.
     */
    public void paint(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        posX = x + g.getTranslateX();
        posY = y + g.getTranslateY();
        PropertyTable s = style;
        if (s == null)
            return;
        int bx = x + marginLeft;
        int by = y + marginTop;
        int bw = width - marginLeft - marginRight;
        int bh = height - marginTop - marginBottom;
        if (s.background != null)
            s.background.paint(bx, by, bw, bh, g);
        if (s.border != null)
            s.border.paint(bx, by, bw, bh, g);
        int cx = bx + borderLeft + paddingLeft;
        int cy = by + borderTop + paddingTop;
        if (animator != null)
            animator.paint(this, cx, cy, layoutWidth, layoutHeight, g);
        else
            paintContent(cx, cy, cx, cx + layoutWidth, g);
    }

    /**
     * Content paint at (x, y) between the left and right bounds.
     */
    public void paintContent(int x, int y, int left, int right, Graphics g) {
    }

    /**
     * Adds the area (x, y, w, h), relative to the item, to the painter's dirty region.
     */
    public void paintWithin(Painter p, int x, int y, int w, int h) {
        p.fillArea(posX + x, posY + y, w, h);
    }

    public int getBorderTop() {
        return borderTop;
    }

    public int getBorderBottom() {
        return borderBottom;
    }

    /**
     * One animation frame: the item view ticks, or the item repaints when animate says so.
     */
    public void update(long now, Painter painter) {
        if (animator != null)
            animator.update(now, painter);
        else if (animate())
            paintWithin(painter, 0, 0, width, height);
    }

    public boolean animate() {
        return false;
    }

    // ---- focus and keys

    public boolean isFocusable() {
        return focusable != 0 || commands.size() > 0
                || (itemStyle != null && itemStyle.getObject(1) != null);
    }

    public void setFocusable(boolean b) {
        focusable = b ? 3 : 0;
    }

    public void setFocusable(int mode) {
        focusable = mode;
    }

    public void setLayoutMode(int mode) {
        layoutBits = mode;
    }

    /**
     * Focuses this item within each of its parents.
     */
    public void requestFocus() {
        for (Component c = this; c.parent instanceof Form2; c = c.parent)
            ((Form2) c.parent).setFocus(((Form2) c.parent).indexOf(c));
    }

    protected boolean isFireKey(int keyCode, int gameAction) {
        CommandBar b = getCommandBar();
        return b != null ? b.matchesKey(keyCode, gameAction) : gameAction == Canvas.FIRE;
    }

    /**
     * Key press: fire on an item with a default command activates it. True when consumed.
     */
    protected boolean handleKey(int keyCode, int gameAction) {
        if (defaultCommand != null && isFireKey(keyCode, gameAction)) {
            activate();
            return true;
        }
        return false;
    }

    /**
     * The second step of a key, which the parent container runs right after handleKey.
     */
    protected boolean handleMenuKey(int keyCode, int gameAction) {
        return false;
    }

    /**
     * Dispatches the default command; without one the item only repaints.
     */
    public void activate() {
        if (defaultCommand != null)
            defaultCommand.dispatch(this, getCommandBar());
        else
            repaint();
    }

    /**
     * A command chosen while this item or a child is focused; true when handled here.
     */
    protected boolean handleCommand(MenuCommand c) {
        return false;
    }

    // ---- commands and listeners

    private int commandIndex(MenuCommand c) {
        for (int i = 0; i < commands.size(); i++)
            if (commands.get(i) == c)
                return i;
        return -1;
    }

    public void addCommand(MenuCommand c) {
        if (c != null && commandIndex(c) < 0)
            commands.add(c);
    }

    public void addOptionCommand(MenuCommand c) {
        addCommand(c);
    }

    public void addRightCommand(MenuCommand c) {
        addCommand(c);
    }

    public void removeCommand(MenuCommand c) {
        int i = commandIndex(c);
        if (i >= 0)
            commands.remove(i);
        if (c == defaultCommand)
            defaultCommand = null;
    }

    public void setDefaultCommand(MenuCommand c) {
        defaultCommand = c;
        addCommand(c);
    }

    public void setSelectCommand(MenuCommand c) {
        setDefaultCommand(c);
    }

    public void setCommandListener(ActionListener l) {
        commandListener = l;
    }

    public void setItemCommandListener(ActionListener l) {
        setCommandListener(l);
    }

    public void setListener(ActionListener l) {
        setCommandListener(l);
    }

    public void setListener(Listener l) {
        setItemStateListener(l);
    }

    public void setItemStateListener(Listener l) {
        itemListener = l;
    }

    /**
     * Tells the nearest item state listener, on this item or up its parents, that the user
     * changed this item.
     */
    public void fireChanged() {
        for (Component c = this; c != null; c = c.parent)
            if (c.itemListener != null) {
                c.itemListener.onPrepare(this);
                return;
            }
    }

    // ---- properties ("id", "Id")

    public void setProperty(Object key, Object value) {
        if (properties == null)
            properties = new Hashtable();
        properties.put(key, value);
    }

    public Object getProperty(Object key) {
        return properties == null ? null : properties.get(key);
    }
}
