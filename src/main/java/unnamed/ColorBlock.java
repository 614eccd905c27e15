package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * A simple painter block which fills the painter dimensions with a single color.
 * The color is read from a Color object on the first paint.
 */
public class ColorBlock extends Painter2
{
	private int fillColor;
	private Color colorSource;
	private boolean colorResolved;

	/**
	 * Construct the color block with a color.
	 * @param color the color of the block
	 */
	public ColorBlock(Color color)
	{
		colorSource = color;
		colorResolved = false;
	}

	/**
	 * The first paint reads the RGB value once and drops the Color reference. Later paints reuse
	 * fillColor.
	 */
	public void paint(int x, int y, int w, int h, Graphics g)
	{
		if(!colorResolved)
		{
			fillColor = colorSource.getRgb();
			colorResolved = true;
			colorSource = null;
		}
		g.setColor(fillColor);
		g.fillRect(x, y, w, h);
	}

	/**
	 * colorSource stays null here. It is expected to be filled by readFrom.
	 */
	public ColorBlock()
	{
	}

	/**
	 * Fields are read in the same order writeTo writes them: int color, Color object, resolved
	 * flag.
	 */
	public void readFrom(DataInputStream in) throws IOException
	{
		super.readFrom(in);
		fillColor = in.readInt();
		colorSource = (Color) Serializer.read(in);
		colorResolved = in.readBoolean();
	}

	public void writeTo(DataOutputStream out) throws IOException
	{
		super.writeTo(out);
		out.writeInt(fillColor);
		Serializer.write(colorSource, out);
		out.writeBoolean(colorResolved);
	}

}
