package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Painter that fills a rounded rectangle with a single color
 *
 *
 */
public class RoundRectStyle extends Painter2 {

	/** The fill color */
	private int color;

	/** The width of the rounded corners */
	private int arcWidth;

	/** The height of the rounded corners */
	private int arcHeight;

	/**
	 * Creates a RoundRectStyle fill object
	 *
	 * @param color the RoundRect's color
	 * @param arcWidth round corner width
	 * @param arcHeight round corner height
	 */
	public RoundRectStyle(int color, int arcWidth, int arcHeight) {
		this.color = color;
		this.arcWidth = arcWidth;
		this.arcHeight = arcHeight;
	}

	public void paint(int x, int y, int w, int h, Graphics g) {
		g.setColor(color);
		// arcWidth and arcHeight are the full corner arc sizes used by Graphics.fillRoundRect.
		g.fillRoundRect(x, y, w, h, arcWidth, arcHeight);
	}

	/**
	 * Used before readFrom. All fields stay 0 until the state is read.
	 */
	public RoundRectStyle(){
	}
    /**
     * Reads the internal state from the specified input stream
     */
    public void readFrom(DataInputStream input) throws IOException {
    	super.readFrom(input);
        // The order must match writeTo: superclass state, then arcHeight, arcWidth, color. All
        // three are ints, so a swapped order would go unnoticed.
        arcHeight = input.readInt();
        arcWidth = input.readInt();
        color = input.readInt();
    }
    /**
     * Writes the internal state to the specified output stream
     */
    public void writeTo(DataOutputStream output) throws IOException {
    	super.writeTo(output);
        // Keep this order in step with readFrom.
        output.writeInt(arcHeight);
        output.writeInt(arcWidth);
        output.writeInt(color);
    }
}
