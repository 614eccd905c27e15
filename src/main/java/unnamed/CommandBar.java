package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A screen painted on the Navigator's canvas: its style's background and border, a title item
 * and a body Form2 that scrolls to keep the focused item in view. The soft keys offer the
 * screen's commands and those of the focused item and its parents.
 */
public class CommandBar implements Displayable {

    /**
     * Style type name, the first part of the keys StyleRegistry.resolveStyle tries.
     */
    public String className;
    public Form2 body;
    /**
     * Time of the last key or command; UpdateThread slows down after three idle minutes.
     */
    public long lastTouch;
    /**
     * The screen shown before this one; the Navigator sets it when still null.
     */
    public Displayable previous;
    protected PropertyTable style;
    private String title;
    private Component titleItem;
    private HandlerList commands = new HandlerList();
    private MenuCommand[] tempCommands;
    CommandListener listener;
    private boolean active;
    private int scrollY;
    /**
     * True while the view follows the focused item; false after scrolling with nothing to focus.
     */
    private boolean follow = true;

    public CommandBar(String title, PropertyTable style) {
        this.style = style == null ? StyleRegistry.defaultStyle : style;
        className = getTypeName();
        body = new Form2(false);
        body.setOwner(this);
        setTitle(title);
        lastTouch = System.currentTimeMillis();
    }

    protected String getTypeName() {
        return "form";
    }

    public void setStyle(PropertyTable style) {
        this.style = style;
        repaint();
    }

    /**
     * Sets the title item; null removes it.
     */
    public void setTitleItem(Component item) {
        titleItem = item;
        if (item != null)
            item.setOwner(this);
        repaint();
    }

    /**
     * Sets the title text, shown as a subheader; null or "" removes the title.
     */
    public void setTitle(String text) {
        title = text;
        setTitleItem(text == null || text.length() == 0 ? null : new TextItem(null, text, StyleRegistry.subheaderStyle));
    }

    public void setLabel(String text) {
        setTitle(text);
    }

    public String getTitle() {
        return title;
    }

    public boolean hasTitle() {
        return title != null && title.length() > 0;
    }

    public void addCommand(MenuCommand c) {
        addNew(commands, c);
        commandsChanged();
    }

    public void removeCommand(MenuCommand c) {
        commands.remove(c);
        commandsChanged();
    }

    public void setCommandListener(CommandListener l) {
        listener = l;
    }

    /**
     * Replaces the soft keys with these commands, such as a popup's OK and Cancel, until
     * clearCommands.
     */
    public void setCommands(MenuCommand[] temp) {
        tempCommands = temp;
        commandsChanged();
    }

    public void clearCommands() {
        tempCommands = null;
        commandsChanged();
    }

    /**
     * The commands for the soft keys: the temporary ones, else the focused item's and its parents',
     * then the screen's.
     */
    MenuCommand[] getCommands() {
        if (tempCommands != null)
            return tempCommands;
        HandlerList all = new HandlerList();
        for (Component c = getFocused(); c != null; c = c.parent)
            for (int i = 0; i < c.commands.size(); i++)
                addNew(all, c.commands.get(i));
        for (int i = 0; i < commands.size(); i++)
            addNew(all, commands.get(i));
        return (MenuCommand[]) all.toArray(new MenuCommand[all.size()]);
    }

    private static void addNew(HandlerList list, Object c) {
        if (c != null && !list.contains(c))
            list.add(c);
    }

    private void commandsChanged() {
        Navigator n = StyleRegistry.navigator;
        if (n != null && n.getCurrent() == this)
            n.updateCommands();
    }

    /**
     * The focused item deepest in the body, or the body when nothing is focused.
     */
    public Component getFocused() {
        Component c = body;
        while (c instanceof Form2 && ((Form2) c).focusedItem != null)
            c = ((Form2) c).focusedItem;
        return c;
    }

    /**
     * Offers the command to the focused item and its parents, then dispatches it to the listeners.
     */
    public void handleCommand(MenuCommand c) {
        lastTouch = System.currentTimeMillis();
        Component item = getFocused();
        for (Component p = item; p != null; p = p.parent)
            if (p.handleCommand(c)) {
                repaint();
                return;
            }
        c.dispatch(item, this);
    }

    /**
     * Fires the command, as an implicit choice does on selection.
     */
    public void setDefaultCommand(MenuCommand c) {
        handleCommand(c);
    }

    /**
     * True for the select (fire) key.
     */
    public boolean matchesKey(int keyCode, int gameAction) {
        return gameAction == Canvas.FIRE;
    }

    /**
     * Lays the screen out again around an item whose size changed.
     */
    public void attach(Component item) {
        repaint();
    }

    /**
     * Focuses the item, and each of its parents within theirs.
     */
    public void setCurrent(Component item) {
        item.requestFocus();
        follow = true;
        commandsChanged();
        repaint();
    }

    /**
     * Focuses the body's item at the index.
     */
    public void setValue(int index) {
        body.setFocus(index);
        follow = true;
        commandsChanged();
        repaint();
    }

    public void keyPressed(int keyCode) {
        lastTouch = System.currentTimeMillis();
        int action = 0;
        try {
            action = StyleRegistry.navigator.getGameAction(keyCode);
        } catch (Exception e) {
        }
        follow = body.handleKey(keyCode, action);
        if (!follow && (action == Canvas.UP || action == Canvas.DOWN)) {
            // nothing more to focus that way: scroll by a quarter screen
            scrollY += (action == Canvas.UP ? -1 : 1) * getHeight() / 4;
        }
        commandsChanged();
        repaint();
    }

    public void keyRepeated(int keyCode) {
        keyPressed(keyCode);
    }

    public void keyReleased(int keyCode) {
    }

    public void sizeChanged(int w, int h) {
        repaint();
    }

    public void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        int left = style.getPaddingLeft(w);
        int right = w - style.getPaddingRight(w);
        int top = style.getPaddingTop(h);
        int bottom = h - style.getPaddingBottom(h);
        if (style.background != null) {
            style.background.paint(0, 0, w, h, g);
        } else {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, w, h);
        }
        if (titleItem != null) {
            titleItem.relayout(right - left, right - left, bottom - top);
            titleItem.paint(left, top, left, right, g);
            top += titleItem.height;
        }
        body.relayout(right - left, right - left, bottom - top);
        scroll(bottom - top);
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(0, top, w, bottom - top);
        body.paint(left, top - scrollY, left, right, g);
        g.setClip(cx, cy, cw, ch);
        if (style.border != null)
            style.border.paint(0, 0, w, h, g);
    }

    /**
     * Keeps the focused item, when followed, and the body inside a view of the given height.
     */
    private void scroll(int view) {
        Component f = getFocused();
        if (follow && f != body) {
            int y = 0;
            for (Component c = f; c != body && c != null; c = c.parent)
                y += c.y;
            if (y + f.height - scrollY > view)
                scrollY = y + f.height - view;
            if (y < scrollY)
                scrollY = y;
        }
        if (scrollY > body.height - view)
            scrollY = body.height - view;
        if (scrollY < 0)
            scrollY = 0;
    }

    public int getWidth() {
        return Navigator.getCanvasWidth();
    }

    public int getHeight() {
        return Navigator.getCanvasHeight();
    }

    public boolean isActive() {
        return active;
    }

    public void onShow() {
        active = true;
        lastTouch = System.currentTimeMillis();
        if (style.background != null)
            style.background.onShow();
        if (style.border != null)
            style.border.onShow();
        if (titleItem != null)
            titleItem.showNotify();
        body.showNotify();
    }

    public void onHide() {
        active = false;
        if (style.background != null)
            style.background.onHide();
        if (style.border != null)
            style.border.onHide();
        if (titleItem != null)
            titleItem.hideNotify();
        body.hideNotify();
    }

    /**
     * One animation frame: the background, the border and the items add what changed to the
     * painter.
     */
    public void update(long now, Painter painter) {
        if (style.background != null)
            style.background.paintIfVisible(this, null, now, painter);
        if (style.border != null)
            style.border.paintWithBackground(this, null, now, painter);
        if (titleItem != null)
            titleItem.update(now, painter);
        body.update(now, painter);
    }

    public void repaint() {
        Navigator n = StyleRegistry.navigator;
        if (n != null && n.getCurrent() == this)
            n.repaint();
    }

    public void repaintRegion(int x, int y, int w, int h) {
        Navigator n = StyleRegistry.navigator;
        if (n != null && n.getCurrent() == this)
            n.repaintRegion(x, y, w, h);
    }

    public void flush() {
        Navigator n = StyleRegistry.navigator;
        if (n != null)
            n.serviceRepaints();
    }
}
