package unnamed;

/**
 * <p>
 * A command that knows its own label, type and priority, and that can be dispatched
 * either to the <code>targetListener</code> of the component that accepts it or to the
 * <code>fallbackListener</code> of the screen.
 * </p>
 */
public class Command
	extends MenuCommand
{
	private String longLabel;
	private int commandType;
	private int priority;
	
	/**
	 * Padding top.
	 */
	private int paddingTop = 5;
	
	/**
	 * Padding bottom.
	 */
	private int paddingBottom = 5;
	
	/**
	 * Style.
	 */
	private PropertyTable style;
	
	/**
	 * Command label.
	 */
	private String label;
	
	private ActionListener targetListener;
	
	private CommandListener fallbackListener;
	
	/**
	 * Constructs the <code>Command</code>.
	 * @param command_label the command label.
	 * @param command_type type of the command.
	 * @param command_priority priority.
	 */
	public Command(String command_label, int command_type, int command_priority)
	{
		// The short label doubles as the long label.
		this(command_label, command_label, command_type, command_priority, null);
	}
	
	/**
	 * Constructs the <code>Command</code>.
	 * @param command_label the command label.
	 * @param long_label long label. 
	 * @param command_type type of the command.
	 * @param command_priority priority.
	 */
	public Command(String command_label, String long_label, int command_type, int command_priority)
	{
		this(command_label, long_label, command_type, command_priority, null);
	}
	
	/**
	 * Constructs the <code>Command</code>.
	 * @param command_label the command label.
	 * @param long_label long label. 
	 * @param command_type type of the command.
	 * @param command_priority priority.
	 * @param paired_style style.
	 */
	public Command(String command_label, String long_label, int command_type, int command_priority, PropertyTable paired_style)
	{
		super(command_label, long_label, command_type, command_priority);
		
		label = command_label;
		longLabel = long_label;
		commandType = command_type;
		priority = command_priority;
		style = paired_style;
	}
	
	/**
	 * Returns the label for this Command.
	 */
	public String getLabel()
	{
	    return label;
	}
	
	/**
	 * Gets the long label.
	 */
	public String getLongLabel()
	{
	    return longLabel;
	}
	
	public int getCommandType()
	{
		return commandType;
	}
	
	public int getPriority()
	{
	    return priority;
	}
	
	/**
	 * Only label, priority and type are compared, so distinct instances with the same values are
	 * equal. A null label throws.
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof Command))
			return false;
		
		Command command = (Command)obj;
		
		return command.priority == priority &&
			   command.commandType == commandType &&
			   command.label.equals(label);
	}
	
	public int hashCode()
	{
		// Uses the same fields as equals, keeping the two consistent. Priority 1 with type 8
		// contributes 1 | 64 = 65.
		return label.hashCode() | priority | (commandType << 3);
	}
	
	/**
	 * Dispatches the command to the <code>targetListener</code> from the given
	 * Component, or else to the <code>fallbackListener</code> for the Screen. 
	 */
	public boolean dispatch(Component source, CommandBar screen)
	{
		// check, if there is a targetListener
		if (source != null && targetListener != null)
		{
			// walk up the containers until one accepts this command
			while (source instanceof Form2 && (source.commands == null || !source.commands.contains(this)))
			{
				// A non-container source ends the walk at once. A null parent also ends it, and
				// the check below then fails.
				source = source.getParent();
			}
			
			// dispatch to the matching component
			if (source != null && source.commands != null && source.commands.contains(this))
			{
				// dispatch the command directly to target listener
				targetListener.onCommand(this, source);
				return true;
			}
		}
		
		// The screen listener is used only when no component accepted the command.
		if (screen != null && fallbackListener != null)
		{
			// dispatch the command to the screen
			fallbackListener.commandAction(this, screen);
			return true;
		}
		
		// false means neither listener received the command.
		return false;
	}
	
	public PropertyTable getStyle()
	{
		return style;
	}
}
