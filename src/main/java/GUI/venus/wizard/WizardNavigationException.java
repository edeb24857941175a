package GUI.venus.wizard;

/**
 * Thrown by WizardController when it cannot move the wizard: no first page, no page to go to
 * next or back to, or a page that cannot be created. The wizard stays on the page it was on.
 */
public class WizardNavigationException extends Exception
{
	/**
	 * The message names the page or trigger the wizard could not reach.
	 */
	public WizardNavigationException(String strMessage)
	{
		super(strMessage);
	}
}
