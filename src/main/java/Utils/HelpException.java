package Utils;

/**
 * Thrown by HelpContext.registerHelp when the container to register does not implement
 * HelpInterface and so cannot supply a help page.
 */
public class HelpException extends Exception
{
	/**
	 * Carries no message; the exception type alone tells what went wrong.
	 */
	public HelpException()
	{
		super();
	}
}
