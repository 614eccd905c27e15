package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text item: the text is wrapped to the available width (line breaks kept) and drawn in the
 * style's font and text colour, aligned by the style's layout bits or setAlignment.
 */
public class TextItem extends Component {

    protected String text;
    /** Height of the wrapped text. */
    public int textHeight;
    private int alignment = -1;
    private String[] lines = new String[0];

    public TextItem(String label, String text) {
        this(label, text, null);
    }

    public TextItem(String label, String text, PropertyTable style) {
        this(label, text, 0, style);
    }

    public TextItem(String label, String text, int mode, PropertyTable style) {
        super(label, 0, mode, style);
        this.text = text;
    }

    protected String getTypeName() {
        return "text";
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        relayout();
    }

    /**
     * 3 centres the lines, 2 aligns them right, anything else left.
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
        repaint();
    }

    protected void layout(int firstLineWidth, int availWidth, int availHeight) {
        Font f = itemFont;
        lines = text == null || text.length() == 0 ? new String[0] : TextUtil.wrapText(text, f, firstLineWidth, availWidth);
        int w = 0;
        for (int i = 0; i < lines.length; i++)
            w = Math.max(w, f.stringWidth(lines[i]));
        layoutWidth = w;
        layoutHeight = textHeight = lines.length * f.getHeight();
    }

    public void paintContent(int x, int y, int left, int right, Graphics g) {
        Font f = itemFont;
        g.setFont(f);
        g.setColor(fontColor);
        int a = alignment != -1 ? alignment : anchorFlags & 3;
        for (int i = 0; i < lines.length; i++) {
            int w = f.stringWidth(lines[i]);
            int lx = a == 3 ? (left + right - w) / 2 : a == 2 ? right - w : left;
            g.drawString(lines[i], lx, y + i * f.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }
}
