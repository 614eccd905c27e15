/*
 * Places a container's children one after another along one axis, storing each offset in pos, then
 * centers or right-aligns them across the largest measured size. The total extent becomes
 * contentSize and sets overflowing when it exceeds the available space. layoutChildren and
 * focusItem scroll so the focused child stays visible, and paintChildren shifts drawing by the
 * scroll offset, clipping only while content overflows.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Implements a vertical layout with scrollable contents.
 */
public class 
	ScrollableLayout 
	extends LayoutBase
{
	private boolean scrollEnabled;
	
	private boolean rightAligned;
	
	private boolean overflowing;
	
	public ScrollableLayout()
	{
		expandWidth = false;
		expandHeight = true;
		clipContent = false;
	}
	
	protected void layoutChildren(Component root, int availableWidth, int availableHeight, int flags)
	{
		Container parent = (Container)root;
		
		int focusIndex = parent.getFocusIndex();
		
		// get the maximum dimensions
		int maxHeight = 0;
		
		int end = 0;
		
		Component[] items = parent.getChildren();
		
		int constrainedHeight = availableHeight;
		
		int freeSpace = 0;
		
		// pass 1 - layout the items
		for (int i = 0; i < items.length; i++)
		{
			Component item = items[i];
			
			// attempt to occupy all the space initially
			int mHeight = item.measure(constrainedHeight, constrainedHeight, flags);
			int width = item.span;
			
			if (mHeight > maxHeight)
			{
				maxHeight = mHeight;
			}
			
			boolean lastItem = (i == items.length - 1);
			
			// A flexible last child that fits is pushed to the end: with availableHeight 100, end
			// 40 and span 20, end becomes 80, so the child fills 80 to 100.
			if (lastItem && 
				item.isFlexible() && 
				(end + item.span) < availableHeight)
			{
				end = availableHeight - item.span;
			}
			
			// need to set the scroll area
			int start = end;
			
			item.pos = end;
			item.crossPos = 0;
			
			// Children follow each other with a gap between them, and the last gap is taken back:
			// spans 20 and 30 with gap 5 give positions 0 and 25 and a final end of 55.
			end += width + gap;
			
			if (lastItem)
				end -= gap;
			
			if (i == focusIndex)
			{
				if (start + getScrollOffset() < 0)
				{
					// item starts above
					scrollTo(-start, true);
				}
				else if (end + getViewportHeight() > availableHeight)
				{
					// item ends below
					scrollTo(availableHeight - end, true);
				}
				
				focused = item;
			}
			
			if (item.alignment != 0)
			{
				// Once any child has a nonzero alignment, layoutFlags becomes 3, and this method
				// never resets it.
				layoutFlags = 3;
			}
		}
		
		// pass 2 - position the cross axis components
		for (int i = 0; i < items.length; i++)
		{
			Component item = items[i];
			
			if (item.isCentered())
			{
				// Centering adds half the free cross space: maxHeight 40 and crossSize 24 add 8.
				item.crossPos += (maxHeight - item.crossSize) >> 1;
			}
			else if (item.isRightAligned())
			{
				item.crossPos += maxHeight - item.crossSize;
			}
		}
		
		contentHeight = maxHeight;
		
		if (end > availableHeight)
			overflowing = true;
		else
			overflowing = false;
		
		contentSize = end;
		
		// Right alignment needs both flag bits 2 and 0x800 set on the container.
		if ((parent.getFlags() & 2) == 2 &&
			(parent.getFlags() & 0x800) == 0x800)
		{
			rightAligned = true;
		}
		else
		{
			rightAligned = false;
		}
	}
	
	public Event focusItem(int fromIndex, Component newFocus, int dir, Event oldS)
	{
		if (newFocus != null)
		{
			if (overflowing)
			{
				if (newFocus != null)
				{
					if (getViewportHeight() + newFocus.pos < 0)
					{
						scrollTo(-newFocus.pos, true);
					}
					else if (getViewportHeight() + newFocus.pos + newFocus.span > contentSize)
					{
						scrollTo(contentSize - newFocus.pos - newFocus.span, true);
					}
				}
			}
			
			return super.focusItem(fromIndex, newFocus, dir, oldS);
		}
		else
			return null;
	}
	
	protected void setBounds(Event style)
	{
		super.setBounds(style);
	}
	
	protected void paintChildren(Container parent, Component[] children, int x, int y, int width, int right, int cx, int cy, int cr, int cb, Graphics g)
	{
		if (rightAligned)
		{
			// Right-aligned content starts contentSize before right, so it ends at the right edge.
			x = right - contentSize;
		}
		
		if (overflowing)
			g.clipRect(x, y, (right - x) + 1, contentHeight + 1);
		
		// paint the content
		super.paintChildren(parent, children, x + getScrollOffset(), y, width, right, cx, cy, cr, cb, g);	
		
		// The overflow clip is replaced afterwards by the caller's cx, cy, cr and cb.
		if (overflowing)
			g.setClip(cx, cy, cr, cb);
	}
	
	public void readState(DataInputStream in)
		throws IOException
	{
		super.readState(in);
		
		// Fields are read in the order writeState writes them, so the two methods must change
		// together.
		scrollEnabled = in.readBoolean();
		overflowing = in.readBoolean();
		rightAligned = in.readBoolean();
	}
	
	public void writeState(DataOutputStream out)
		throws IOException
	{
		super.writeState(out);
		
		out.writeBoolean(scrollEnabled);
		out.writeBoolean(overflowing);
		out.writeBoolean(rightAligned);
	}
}
