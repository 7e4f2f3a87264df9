/**
 *  Simple command caption.
 */
public final class Caption
{
	/**
	 * Screens tell commands apart by object identity, so two captions with the same text stay
	 * distinct.
	 */
	public String text = null;
	
	public Caption()
	{
		this("Untitled", 0, 0);
	};
	
	public Caption(String text)
	{
		this(text, 0, 0);
	}
	
	private Caption(String text, int commandType, int priority)
	{
		this.text = text;
	}
}
