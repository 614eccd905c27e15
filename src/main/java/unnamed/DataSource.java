package unnamed;

/**
 * Source of data for a menu.
 */
public interface DataSource
{
	/** Return the item count. */
	public int count();
	/** Return the title. */
	public String title();
	/** Return the description text. */
	public String summary();
	/** Return the kind of menu. */
	public int kind();
	/** Return the label text of the item. */
	public String labelAt(int idx);
	/** Return the second-line value of the item. */
	public String valueAt(int idx);
	/** Look up the entry for the given label. */
	public String find(String label);
	/** Return the flag values. */
	public int flags();
}
