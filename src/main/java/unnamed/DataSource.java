package unnamed;

/**
 * Markup token stream the page browser parses: event kinds, tag names, text and attributes.
 */
public interface DataSource
{
	/** Return the item count. */
	public int count();
	/** Return the text of a text event. */
	public String getText();
	/** Return the tag name of a start or end tag. */
	public String getName();
	/** Return the attribute count of the tag. */
	public int getAttributeCount();
	/** Return the name of the attribute. */
	public String getAttributeName(int idx);
	/** Return the value of the attribute. */
	public String getAttributeValue(int idx);
	/** Look up the entry for the given label. */
	public String find(String label);
	/** Return the kind of the current event. */
	public int getType();
}
