package unnamed;

/**
 * A container of cols x rows cells, filled with setCell (empty cells stay blank). The focused
 * cell is the selected one.
 */
public class GridView extends Form2 {

    /** While true, setCell does not ask for a new layout. */
    protected boolean updating;
    protected int focusColumn, focusRow;
    private int cols;

    public GridView(int cols, int rows, PropertyTable style) {
        super(false, style);
        this.cols = cols;
        for (int i = 0; i < cols * rows; i++)
            items.add(null);
    }

    protected int getColumns() {
        return cols;
    }

    public void setCell(int col, int row, Component item) {
        items.set(row * cols + col, item);
        if (item != null)
            adopt(item);
        if (!updating)
            relayout();
    }

    public void setSpacing(int spacing) {
        gap = spacing;
    }

    public void setCaption(String caption) {
        setLabel(caption);
    }

    public int selectedRow() {
        return cursor < 0 ? -1 : cursor / cols;
    }

    public int selectedColumn() {
        return cursor < 0 ? -1 : cursor % cols;
    }

    public void select(int col, int row) {
        Component item = getItem(row * cols + col);
        if (item != null)
            setFocus(row * cols + col);
    }

    public void focusItem(int index, Component item, int dir, boolean b) {
        super.focusItem(index, item, dir, b);
        focusColumn = index < 0 ? 0 : index % cols;
        focusRow = index < 0 ? 0 : index / cols;
    }

    /**
     * Keeps the cell at (col, row) selected.
     */
    public void scrollTo(int col, int x, int row) {
        select(col, row);
    }

    public void refresh() {
        relayout();
    }
}
