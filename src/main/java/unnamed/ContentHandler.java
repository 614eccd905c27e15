/*
 * Declares key handling, app binding and screen display for content handlers.
 */
package unnamed;

public interface ContentHandler  {
	public int handleKey(int keyCode);
	public void setApp(Navigator app);
	public void showScreen(Displayable s);

    
}
