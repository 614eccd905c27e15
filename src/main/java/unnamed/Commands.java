package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

/**
 * List screen: each entry is an icon and text whose Select goes to the screen's CommandListener.
 */
public class Commands extends BaseScreen2 implements Listener {

    /**
     * The Select command of every entry.
     */
    public static final MenuCommand defaultCommand = new MenuCommand("Select", Command.ITEM, 0);

    /**
     * The filter field above the rows of a filtered list (screen style "filter"); null otherwise.
     */
    protected PnrTextField inputField;

    /**
     * Every row appended, shown or filtered out.
     */
    private final HandlerList rows = new HandlerList();

    /**
     * Only implicit lists (type 3) are built, so the type is not kept.
     */
    public Commands(String title, int listType, PropertyTable style) {
        super(title, style);
        if (style == StyleRegistry.filterStyle) {
            inputField = new PnrTextField(null, "", 20, 0, StyleRegistry.textFieldStyle);
            inputField.setItemStateListener(this);
            addItem(inputField);
        }
    }

    /**
     * An entry without a style of its own takes the choice item style, whose focused style marks
     * the selected row.
     */
    public int append(String text, Image image) {
        return append(text, image, StyleRegistry.choiceItemStyle);
    }

    public int append(String text, Image image, PropertyTable style) {
        ChoiceElement entry = new ChoiceElement(text, image, Choice.IMPLICIT, style);
        entry.setDefaultCommand(defaultCommand);
        rows.add(entry);
        addItem(entry);
        return rows.size() - 1;
    }

    public int getSelectedIndex() {
        return rows.indexOf(body.focusedItem);
    }

    /**
     * A change of the filter field shows only the rows that validate accepts for its text.
     */
    public void onPrepare(Component item) {
        if (item != inputField || inputField == null)
            return;
        String key = inputField.getText();
        body.removeAll();
        addItem(inputField);
        for (int i = 0; i < rows.size(); i++) {
            ChoiceElement row = (ChoiceElement) rows.get(i);
            if (validate(key, row, false))
                addItem(row);
        }
        repaint();
    }

    /**
     * Whether a row stays shown for the filter text; every row by default.
     */
    protected boolean validate(String key, ChoiceElement row, boolean flag) {
        return true;
    }
}
