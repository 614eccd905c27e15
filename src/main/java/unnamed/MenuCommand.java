/*
 * Extends the platform Command with its own copies of label, long label, type and priority and an
 * optional property table. Equality is by value. dispatch delivers the command to the nearest
 * enclosing component that holds it and has a listener, or else to the screen's listener.
 */
package unnamed;

import javax.microedition.lcdui.Command;

public class MenuCommand extends Command
{
    private String longLabel;
    private int commandType;
    private int priority;
    private int paddingTop;
    private int paddingBottom;
    private PropertyTable properties;
    private String label;
    
    public MenuCommand(final String label, final int commandType, final int priority) {
        // Reuses the label as the long label and attaches no property table.
        this(label, label, commandType, priority, null);
    }
    
    public MenuCommand(final String label, final String longLabel, final int commandType, final int priority) {
        this(label, longLabel, commandType, priority, null);
    }
    
    public MenuCommand(final String label, final String longLabel, final int commandType, final int priority, final PropertyTable properties) {
        super(label, longLabel, commandType, priority);
        this.paddingTop = 5;
        this.paddingBottom = 5;
        this.label = label;
        this.longLabel = longLabel;
        this.commandType = commandType;
        this.priority = priority;
        this.properties = properties;
    }
    
    public String getLabel() {
        return this.label;
    }
    
    public String getLongLabel() {
        return this.longLabel;
    }
    
    public int getCommandType() {
        return this.commandType;
    }
    
    public int getPriority() {
        return this.priority;
    }
    
    /**
     * Commands with the same label, type and priority are equal even when they are distinct
     * objects. An example is the seven ("Select", 8, 1) row commands of MainMenu.
     */
    public boolean equals(final Object o) {
        if (!(o instanceof MenuCommand)) {
            return false;
        }
        final MenuCommand menuCommand = (MenuCommand)o;
        return menuCommand.priority == this.priority && menuCommand.commandType == this.commandType && menuCommand.label.equals(this.label);
    }
    
    public int hashCode() {
        // Shift binds tighter than |, so this is labelHash | priority | (type << 3). Example:
        // priority 1 and type 8 give labelHash | 1 | 64. Equal commands share all three fields, so
        // they hash alike.
        return this.label.hashCode() | this.priority | this.commandType << 3;
    }
    
    /**
     * Routes to the item first, climbing its parents until one that holds this command has a
     * listener. Otherwise it falls back to the screen's listener. Returns false if neither
     * listener handled the command.
     */
    public boolean dispatch(Component item, final Displayable displayable) {
        // walk up the containers until one holds this command and listens
        while (item != null && (item.commandListener == null || !item.commands.contains(this))) {
            item = item.parent;
        }
        // The container that matched is passed to onCommand, not the item the search started from.
        if (item != null) {
            item.commandListener.onCommand(this, item);
            return true;
        }
        // With no listening holder, the command goes to the screen's listener only when the screen
        // is a CommandBar with a listener set.
        if (displayable instanceof CommandBar && ((CommandBar)displayable).listener != null) {
            ((CommandBar)displayable).listener.commandAction(this, displayable);
            return true;
        }
        return false;
    }
    
    public PropertyTable getProperties() {
        return this.properties;
    }
}
