/*
 * Base for handlers that turn one parsed tag into components. The browser calls handle for each
 * matching tag and offers menu commands through accepts, which refuses every command here. applyTo
 * and applyWithSuffix attach the MenuCommand arrays stored under a key to a component.
 */
package unnamed;

public abstract class TagHandler {

    private Attributes handlers;

    public abstract boolean handle(Form2 parent, DataSource document, String token, boolean start, Attributes attribs, PropertyTable customStyle);

    public boolean accepts(MenuCommand cmd) {
        return false;
    }

    protected void applyTo(String tag, Component ui) {
        this.applyCommands(tag, ui);
    }

    /**
     * Adds the commands stored for type, then those stored for type, s1 and s2 joined, when both
     * suffixes are given.
     */
    protected void applyWithSuffix(String type, String s1, String s2, Component ui) {
        if (type != null) {
            this.applyCommands(type, ui);
        }

        if (type != null && s1 != null && s2 != null) {
            this.applyCommands(type + s1 + s2, ui);
        } else {
            if (s1 != null && s2 != null) {
                this.applyCommands(type + s1 + s2, ui);
            }
        }
    }


    private void applyCommands(String key, Component ui) {
        if (this.handlers == null) {
            return;
        }

        Object tmp = this.handlers.get(key);

        if (tmp != null) {
            MenuCommand[] cmds = (MenuCommand[]) tmp;
            for (int i = 0; i < cmds.length; i++) {
                ui.addCommand(cmds[i]);
            }
        }
    }

}
