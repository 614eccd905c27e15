package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A choice group built as a form of choice elements. Type 1 keeps a single
 * selection, type 2 toggles Mark/Unmark on each element, type 3 selects the
 * focused element and type 4 shows a collapsible popup.
 */
public class ChoiceItem extends Form2 implements ActionListener
{
	/** Mark command. */
	public static final MenuCommand markCommand  = new MenuCommand("Mark",  Command.ITEM, 9);
	/** Unmark command. */
	public static final MenuCommand unmarkCommand = new MenuCommand("Unmark", Command.ITEM, 10);

	/**
	 * -1 means no selection. reset() and restoreState() set it to -1.
	 */
	private int selectedIndex = -1;
	private boolean exclusive;
	protected int choiceType;
	private boolean implicitSelect;
	private MenuCommand selectCommand;
	private static Image checkedImage;
	private boolean popup;
	private int foregroundColor = 0x000000;
	private int backgroundColor = 0xffffff;
	private IconItem popupBar;
	private boolean collapsed;
	private boolean wrapAround;
	private int savedFocus;
	private int savedWidth;
	private int savedHeight;
	private int contentHeight;
	private ActionListener changeListener;
	private boolean initialized;

	/**
	 * Create a new empty choice group.
	 * @param label the Form2 label
	 * @param choiceType the type of choice group
	 * @param style the style of the elements
	 */
	public ChoiceItem(String label, int choiceType, PropertyTable style)
	{
		this(label, choiceType, new String[0], null, style, false);
	}

	/**
	 * Create a new choice group with elements built from the labels and images.
	 * The image array may be null.
	 * @param label the Form2 label
	 * @param choiceType the type of choice group
	 * @param strings an array of item labels
	 * @param images an array of element images
	 * @param style the style of the choice group
	 * @param supportsImages must be true for choice type 3
	 */
	public ChoiceItem(String label, int choiceType, String[] strings, Image[] images, PropertyTable style, boolean supportsImages)
	{
		this(label, choiceType, createElements(strings, images, choiceType, style), style, supportsImages);
	}

	/**
	 * Create a new choice group with the specified elements.
	 * @param label the Form2 label
	 * @param choiceType the type of choice group
	 * @param elements an array of elements
	 * @param style the style of the choice group
	 */
	public ChoiceItem(String label, int choiceType, ChoiceElement[] elements, PropertyTable style)
	{
		this(label, choiceType, elements, style, false);
	}

	/**
	 * Create a new choice group with the specified elements.
	 * @param label the Form2 label
	 * @param choiceType the type of choice group
	 * @param elements an array of elements
	 * @param style the style of the choice group
	 * @param supportsImages must be true for choice type 3
	 */
	public ChoiceItem(String label, int choiceType, ChoiceElement[] elements, PropertyTable style, boolean supportsImages)
	{
		super(label, false, style, -1);
		// Type 1 is single choice, 2 is exclusive (per-element Mark/Unmark), 3 is implicit and 4
		// is popup. Any other value throws before choiceType is stored.
		switch(choiceType)
		{
		case 1:
			break;
		case 4:
			popup = true;
			collapsed = true;
			popupBar = new IconItem(null, null, style);
			popupBar.setIconAlignment(Graphics.RIGHT);
			popupBar.setLayoutMode(2);
			popupBar.parent = this;
			break;
		case 2:
			exclusive = true;
			break;
		case 3:
			implicitSelect = supportsImages;
			needsLayout = true;
			// Type 3 is rejected unless supportsImages is true.
			if(!supportsImages) throw new IllegalArgumentException();
			break;
		default:
			throw new IllegalArgumentException();
		}
		this.choiceType = choiceType;
		if(elements != null)
		{
			for(int i = 0; i < elements.length; i++)
				addElement(elements[i]);
		}
	}

	protected static ChoiceElement[] createElements(String[] labels, Image[] images, int choiceType, PropertyTable style)
	{
		// Images may be null. Otherwise there must be one per label, so 3 labels need 3 images.
		if(images != null && images.length != labels.length) throw new IllegalArgumentException();
		ChoiceElement[] elements = new ChoiceElement[labels.length];
		for(int i = 0; i < labels.length; i++)
		{
			Image image = null;
			if(images != null) image = images[i];
			elements[i] = new ChoiceElement(labels[i], image, choiceType, style);
		}
		return elements;
	}

	protected Image createCheckImage()
	{
		// The image is cached in a static field, so the colors in effect at the first call are
		// used by every later group.
		if(checkedImage == null)
		{
			checkedImage = Image.createImage(9, 12);
			Graphics gc = checkedImage.getGraphics();
			gc.setColor(backgroundColor);
			// The fill is one pixel larger than the 9x12 image in each direction, so it covers the
			// whole image.
			gc.fillRect(0, 0, 10, 13);
			gc.setColor(foregroundColor);
			gc.drawLine(0, 0, 9, 0);
			gc.drawLine(3, 3, 3, 9);
			gc.drawLine(4, 3, 4, 10);
			gc.drawLine(5, 3, 5, 9);
			gc.drawLine(2, 8, 6, 8);
			gc.drawLine(1, 7, 7, 7);
		}
		return checkedImage;
	}

	/**
	 * Return the nth choice.
	 * @param index the index of the choice
	 * @return the choice element at the index
	 */
	public ChoiceElement getChoice(int index)
	{
		return (ChoiceElement) items.get(index);
	}

	/**
	 * Add a choice with the given label and icon, returning the index.
	 * @param text the choice label
	 * @param image the choice image
	 * @param style the style of the new choice
	 * @return the index of the choice
	 */
	public int addChoice(String text, Image image, PropertyTable style)
	{
		return addElementStyled(new ChoiceElement(text, image, choiceType, style), style);
	}

	/**
	 * Add a new choice element, returning the index.
	 * @param elem the choice element to add
	 * @return the index of the choice
	 */
	public int addElement(ChoiceElement elem)
	{
		return addElementStyled(elem, null);
	}

	/**
	 * Add a new choice element with the style, returning the index.
	 * @param elem the choice element to add
	 * @param style the style of the choice
	 * @return the index of the choice
	 */
	public int addElementStyled(ChoiceElement elem, PropertyTable style)
	{
		// The element is added before styling, so its index is the last position in items.
		addItem(elem);
		if(style != null) elem.applyBaseAttributes(style);
		int index = items.size() - 1;
		// In single-choice mode a newly added selected element replaces the previous selection.
		if(choiceType == 1 && elem.selected)
		{
			if(selectedIndex != -1) ((ChoiceElement) getItem(selectedIndex)).setSelected(false);
			selectedIndex = index;
		}
		// Exclusive elements get commands matching their current state: Unmark when marked, Mark
		// when not.
		if(exclusive)
		{
			setElementSelected(elem, elem.selected);
			elem.setOwner(this);
		}
		// A collapsed popup with no selection shows the added element's caption and selects index
		// 0.
		if(popup && collapsed && selectedIndex == -1)
		{
			popupBar.setText(elem.caption);
			selectedIndex = 0;
		}
		return index;
	}

	/** Reset the Choice selection as well as super.reset(). */
	public void reset()
	{
		selectedIndex = -1;
		super.reset();
	}

	/**
	 * Return true if the choice is selected.
	 * @param index the index of the choice
	 * @return true if the choice is selected
	 */
	public boolean isSelected(int index)
	{
		return((ChoiceElement) items.get(index)).selected;
	}

	/**
	 * Return the index of the selected item: the focused element for type 3,
	 * -1 for type 2 or an empty group.
	 * @return the index of selected item
	 */
	public int getSelectedIndex()
	{
		// Exclusive groups have no single selected index, and an empty group has none at all.
		if(exclusive || items.size() == 0) return -1;
		if(implicitSelect && cursor != -1) return cursor;
		return selectedIndex;
	}

	/**
	 * Read the selected flag of all elements of the Choice.
	 * @param flags an array of boolean values
	 * @return the number of selected elements
	 */
	public int getSelectedFlags(boolean[] flags)
	{
		if(flags.length < items.size()) throw new IllegalArgumentException();
		ChoiceElement[] elems = (ChoiceElement[]) items.toArray(new ChoiceElement[items.size()]);
		int count = 0;
		for(int i = 0; i < elems.length; i++)
		{
			// && binds tighter than ||. An element counts if its flag is set, if it is focused in
			// implicit mode, or if it is selectedIndex in a non-exclusive group.
			if(elems[i].selected || (implicitSelect && i == cursor) || !exclusive && i == selectedIndex)
			{
				flags[i] = true;
				count++;
			}
			else
				flags[i] = false;
		}
		return count;
	}

	/**
	 * Set the selection flag for a choice.
	 * @param index the index of the choice
	 * @param sel true if the element is to be
	 * selected, false otherwise
	 */
	public void setSelected(int index, boolean sel)
	{
		if(exclusive)
		{
			setElementSelected((ChoiceElement) items.get(index), sel);
		}
		else
		{
			// Outside exclusive mode, deselecting is a no-op. A selection only moves when another
			// index is selected.
			if(!sel) return;
			if(selectedIndex != -1) ((ChoiceElement) items.get(selectedIndex)).setSelected(false);
			if(index != -1)
			{
				selectedIndex = index;
				ChoiceElement elem = (ChoiceElement) items.get(index);
				elem.setSelected(true);
				// With a valid layout, a dirty group is focused now. Otherwise focus is deferred
				// to the next layout through needsLayout and focusIndex.
				if(layoutValid)
				{
					if(isDirty())
						focusItem(index, elem, 0, true);
					else
					{
						needsLayout = true;
						focusIndex = index;
					}
				}
				if(popup) popupBar.setText(elem.getText());
			}
		}
		// The dirty flag is cleared before relayout runs.
		if(isDirty()) { setDirty(false); relayout(); }
	}

	public void onScrollChanged(int newOffset)
	{
	}

	protected void prepareLayout()
	{
		// An open popup is always collapsed before layout.
		if(popup && !collapsed) collapsePopup();
	}

	public void paint(int x, int y, int maxWidth, int maxHeight, Graphics gc)
	{
		if(overlay != null)
			super.paint(x, y, maxWidth, maxHeight, gc);
		else if(popup && collapsed)
			popupBar.paint(x, y, maxWidth, maxHeight, gc);
		else
			super.paint(x, y, maxWidth, maxHeight, gc);
	}

	protected void adjustBounds(int x, int y, int yTop)
	{
		super.adjustBounds(x, y, yTop);
		if(overlay != null) return;
		// An open popup shifts its offsets by the change from the saved size. For example, saved
		// height 40 and current height 30 give offsetY += 10.
		if(popup && !collapsed)
		{
			offsetX += savedWidth - width;
			offsetY += savedHeight - height;
		}
	}

	protected void layoutPopup(int x, int y, int maxWidth)
	{
		super.layoutPopup(x, y, maxWidth);
		if(overlay != null) return;
		if(popup)
		{
			if(popupBar.icon == null) popupBar.setIcon(createCheckImage());
			if(collapsed)
			{
				if(popupBar.getText() == null && items.size() > 0)
				{
					ChoiceElement elem = (ChoiceElement) items.get(0);
					popupBar.setText(elem.getText());
				}
				layoutMark = -9999;
			}
			else
			{
				savedWidth = width;
				savedHeight = height;
			}
			int yOffset = y + marginTop + getBorderTop() + paddingTop + paddingBottom + getBorderBottom() + marginRight;
			popupBar.relayout(maxWidth, maxWidth, yOffset);
			// contentHeight is captured before height is replaced by the bar's height. expandPopup
			// uses it as offsetY.
			contentHeight = height + gap + gapBottom;
			if(!labelHidden && labelItem != null) contentHeight += ((TextItem) labelItem).textHeight + labelGap;
			if(popupBar.width > width) width = popupBar.width;
			// While in popup mode, the group reports only the bar's height.
			height = popupBar.height;
		}
	}

	protected void handleItemAdded(Component item)
	{
		// A collapsed popup reports the addition to its parent form as a change to itself.
		if(popup && collapsed)
		{
			if(parent instanceof Form2)
			{
				layoutMark = -9999;
				((Form2) parent).handleItemAdded(this);
			}
		}
		else
			super.handleItemAdded(item);
	}

	protected String getTypeName()
	{
		return "choicegroup";
	}

	private void collapsePopup()
	{
		if(collapsed) return;
		// Collapsing removes the OK/Cancel commands and restores the parent focus that expandPopup
		// saved.
		getCommandBar().clearCommands();
		collapsed = true;
		layoutMark = -9999;
		if(parent instanceof Form2)
			((Form2) parent).setItemSelected(savedFocus, false);
		setDirty(false);
	}

	private void expandPopup()
	{
		if(!collapsed) return;
		getCommandBar().setCommands(new MenuCommand[] { StyleRegistry.okCommand, StyleRegistry.cancelCommand });
		// The parent's focused index is saved so collapsePopup can restore it.
		if(parent instanceof Form2) savedFocus = ((Form2) parent).getFocusedIndex();
		collapsed = false;
		setFocus(selectedIndex);
		if(selectedIndex != -1)
		{
			Component comp = (Component) items.get(selectedIndex);
			labelColor = comp.fontColor;
			labelFace = comp.fontFace;
			labelHeight = comp.labelHeight;
			layoutMark = comp.styleFlags;
		}
		setDirty(false);
		offsetY = contentHeight;
	}

	protected boolean handleKey(int keyCode, int gameAction)
	{
		int targetIndex;
		if(items.size() == 0) return super.handleKey(keyCode, gameAction);
		boolean match = getCommandBar().matchesKey(keyCode, gameAction);
		boolean handled = false;
		if((!popup || !collapsed))
		{
			handled = super.handleKey(keyCode, gameAction);
			if(!handled && wrapAround && popup && !collapsed && items.size() > 1)
			{
				// wrap around: down moves to the first focusable element, up to the last
				targetIndex = -1;
				// Digit keys 8 and 2 are excluded so they reach the 1-9 selection below instead of
				// wrapping.
				if(gameAction == Canvas.DOWN && keyCode != Canvas.KEY_NUM8)
				{
					for(int i = 0; i < items.size(); i++)
					{
						Component item = ((Component) items.get(i));
						if(item.focusable != 0)
						{
							targetIndex = i;
							break;
						}
					}
				}
				else if(gameAction == Canvas.UP && keyCode != Canvas.KEY_NUM2)
				{
					for(int i = items.size() - 1; i >= 0; i--)
					{
						Component item = ((Component) items.get(i));
						if(item.focusable != 0)
						{
							targetIndex = i;
							break;
						}
					}
				}
				if(targetIndex != -1)
				{
					setFocus(targetIndex);
					handled = true;
				}
			}
		}
		if(!handled)
		{
			ChoiceElement focusItem = (ChoiceElement) focusedItem;
			if(popup && collapsed && match)
			{
				activate();
				return true;
			}
			if(match && focusItem != null)
			{
				focusItem.activate();
				return true;
			}
			// number keys 1-9 select the matching element
			int digit = keyCode - Canvas.KEY_NUM1;
			if(digit >= 0 && digit <= 8 && digit < items.size())
			{
				Component item = getChoice(digit);
				// A collapsed popup ignores digit keys.
				if((!popup || !collapsed) && item.focusable != 0)
				{
					setSelected(digit, true);
					if(popup)
						collapsePopup();
					if(implicitSelect)
					{
						CommandBar bar = getCommandBar();
						if(bar != null)
						{
							MenuCommand c = (selectCommand != null) ? selectCommand : Commands.defaultCommand;
							bar.setDefaultCommand(c);
						}
					}
					else
						fireChanged();
					activate();
					return true;
				}
			}
		}
		return handled;
	}

	protected boolean allowsKey(int keyCode, int gameAction)
	{
		// A collapsed popup takes no keys of its own.
		if(popup && collapsed) return false;
		return super.allowsKey(keyCode, gameAction);
	}

	protected void setElementSelected(ChoiceElement elem, boolean sel)
	{
		elem.setSelected(sel);
		if(exclusive)
		{
			if(sel)
			{
				elem.removeCommand(markCommand);
				elem.addCommand(unmarkCommand);
			}
			else
			{
				elem.removeCommand(unmarkCommand);
				elem.addCommand(markCommand);
			}
		}
	}

	protected boolean handleMenuKey(int keyCode, int gameAction)
	{
		// wasCollapsed holds the collapsed state on entry because the toggle below changes collapsed.
		boolean wasCollapsed = collapsed;
		if(getCommandBar().matchesKey(keyCode, gameAction))
		{
			ChoiceElement elem = (ChoiceElement) focusedItem;
			boolean updated = false;
			if(elem != null && (!popup || !wasCollapsed))
			{
				if(exclusive)
				{
					setElementSelected(elem, !elem.selected);
					updated = true;
				}
				else if(selectedIndex != cursor)
				{
					setSelected(cursor, true);
					updated = true;
				}
				// Type 3 never fires a change notification here.
				if(choiceType != 3) fireChanged();
				if(elem.toggleable)
				{
					elem.toggle();
					if(implicitSelect)
					{
						CommandBar bar = getCommandBar();
						if(bar != null)
						{
							MenuCommand c = (selectCommand != null) ? selectCommand : Commands.defaultCommand;
							bar.setDefaultCommand(c);
						}
					}
				}
			}
			if(popup)
			{
				// The same key opens a collapsed popup and closes an open one. Pending state is
				// cleared before opening.
				if(wasCollapsed)
				{
					clearPending();
					expandPopup();
				}
				else
					collapsePopup();
				updated = true;
			}
			return updated;
		}
		return super.handleMenuKey(keyCode, gameAction);
	}

	/**
	 * Set the fire command, which is used to select items
	 * for a simple choice group.
	 * @param command the Select command
	 */
	public void setSelectCommand(MenuCommand command)
	{
		// The command the group had before (Mark, or the default and old select commands) is removed.
		if(choiceType == 2)
			removeCommand(markCommand);
		else
		{
			removeCommand(Commands.defaultCommand);
			if(selectCommand != null) removeCommand(selectCommand);
		}
		super.setDefaultCommand(command);
		selectCommand = command;
		commandListener = this;
	}

	/**
	 * Apply the style attributes; a popup applies them to its bar and label.
	 * @param style the Form2 style
	 */
	public void applyAttributes(PropertyTable style)
	{
		if(popup)
		{
			if(collapsed) popupBar.applyBaseAttributes(style);
			else collapsePopup();
			applyBaseAttributes(style);
			CommandBar bar = getCommandBar();
			if(bar != null) bar.attach(this);
			PropertyTable labelStyle = null;
			if(style != null) labelStyle = (PropertyTable) style.getObject(3);
			if(labelStyle == null) labelStyle = StyleRegistry.fallbackStyle;
			if(labelItem != null && labelStyle != null && labelItem.style != labelStyle)
				labelItem.applyBaseAttributes(labelStyle);
			layoutValid = false;
		}
		else
			super.applyAttributes(style);
	}

	protected PropertyTable swapAttributes(PropertyTable style, int which)
	{
		if(popup && collapsed)
		{
			// altStyle overrides the given style when set. The previous style is returned so the
			// caller can restore it.
			if(altStyle != null) style = altStyle;
			PropertyTable old = this.style;
			popupBar.applyBaseAttributes(style);
			applyBaseAttributes(style);
			updateLayout();
			if(labelItem != null)
			{
				PropertyTable labelStyle = (PropertyTable) style.getObject(3);
				if(labelStyle != null)
				{
					savedStyle = labelItem.style;
					labelItem.applyBaseAttributes(labelStyle);
				}
			}
			layoutValid = true;
			return old;
		}
		else
			return super.swapAttributes(style, which);
	}

	public void applyStyle(PropertyTable style, boolean relayout)
	{
		super.applyStyle(style, relayout);
		if(popup && popupBar != null) popupBar.applyBaseAttributes(style);

		if(popup && popupBar.icon == null)
		{
			String str = style.getString(13);
			if(str != null) popupBar.setIconPath(str);
			Boolean loop = style.getBoolean(310);
			if(loop != null) wrapAround = loop.booleanValue();
			if(!initialized && choiceType == 1 && overlay == null)
			{
				if(selectCommand != null)
					setSelectCommand(selectCommand);
				else
					setSelectCommand(Commands.defaultCommand);
				initialized = true;
			}
		}
		// This condition reduces to choiceType == 1.
		if(choiceType != 2 && choiceType == 1)
		{
			if(overlay == null) setSelectCommand(selectCommand != null ? selectCommand : Commands.defaultCommand);
		}
		commandListener = this;
		applyLayoutAttributes(style, true);
	}

	public void applyLayoutAttributes(PropertyTable style, boolean relayout)
	{
		super.applyLayoutAttributes(style, relayout);
		if(!relayout && popup && popupBar != null) popupBar.applyLayoutAttributes(style, relayout);
		if(popup && popupBar.icon == null)
		{
			Integer fg = style.getInteger(14);
			if(fg != null) foregroundColor = fg.intValue();
			Integer bg = style.getInteger(15);
			if(bg != null) backgroundColor = bg.intValue();
		}
	}

	public void onCommand(MenuCommand c, Component item)
	{
		// Only commands from this group or one of its elements are handled.
		if(item == this || items.contains(item)) handleCommand(c);
	}

	protected boolean handleCommand(MenuCommand c)
	{
		if(popup && !collapsed)
		{
			if(c == StyleRegistry.okCommand)
			{
				ChoiceElement elem = (ChoiceElement) focusedItem;
				if(elem != null)
				{
					setSelected(cursor, true);
					fireChanged();
				}
				collapsePopup();
				return true;
			}
			if(c == StyleRegistry.cancelCommand)
			{
				collapsePopup();
				return true;
			}
		}
		// Default, Mark and the select command all select the cursor element and toggle a popup.
		// Type 3 returns false, reporting the command as not consumed.
		if(c == Commands.defaultCommand || c == markCommand || c == selectCommand)
		{
			if(cursor != -1)
			{
				setSelected(cursor, true);
				if(choiceType != 3 && (!popup || collapsed))
					fireChanged();
				if(popup)
				{
					if(collapsed)
						expandPopup();
					else
						collapsePopup();
					relayout();
				}
				return !implicitSelect;
			}
			else if(popup && collapsed)
			{
				expandPopup();
				return true;
			}
		}
		else if(c == unmarkCommand)
		{
			if(cursor != -1)
			{
				setSelected(cursor, false);
				if(choiceType != 3 && (!popup || collapsed))
					fireChanged();
				return true;
			}
		}
		else if(changeListener != null && changeListener != this)
		{
			changeListener.onCommand(c, this);
			return true;
		}
		return super.handleCommand(c);
	}

	/**
	 * Set the item command listener for the Form2.
	 * @param listener the action listener for the field
	 */
	public void setItemCommandListener(ActionListener listener)
	{
		changeListener = listener;
	}

	public void restoreState(HandlerList state)
	{
		// The selection is cleared before the superclass restores its state.
		selectedIndex = -1;
		super.restoreState(state);
	}

	/**
	 * Return the choice type.
	 * @return the choice type
	 */
	public int getChoiceType(){ return choiceType; }
}
