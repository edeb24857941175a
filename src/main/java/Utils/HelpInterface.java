package Utils;

/**
 * Implemented by every container that offers context help: HelpContext asks it for the help page
 * to open when F1 is pressed on it.
 */
public interface HelpInterface
{
	/**
	 * Returns the help page of the container, as resolved by HelpContextResourse.getHelpPageName.
	 * A null or empty page opens the main help page.
	 */
	public String getHelpPage();
}
