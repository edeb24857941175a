package GUI.venus.wizard;

import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * One step of a wizard driven by WizardController. DefaultWizardPage is the implementation every
 * page extends: the controller creates a page from its class name, hands it the shared wizard
 * data through init before each showing, and the page calls back into the controller from its
 * Next, Back and Cancel handlers.
 */
public interface IWizardPage
{
	public JPanel getContentPanel();

	public String getPageID();

	public String getTitle();

	public String getDescription();

	public String getHelpPage();

	/**
	 * Takes the shared wizard data, which holds the controller under "WizardController". Called
	 * before every showing, also when the page is reached again through Back.
	 */
	public void init(HashMap hmWizardData);

	public HashMap getwizardData();

	/**
	 * Shows the page; a page is a modal dialog, so this returns when the page is closed.
	 */
	public void showWizardPage();

	/**
	 * Leaving the page goes through the controller's showNextPage. When that throws
	 * WizardNavigationException, this page stays the current one.
	 */
	public void onNext();

	public void onBack();

	public void onCancel();

	public void onHelp();

	/**
	 * Releases the page when the wizard ends.
	 */
	public void cleanUp();

	/**
	 * Pages keep Next disabled until their input allows going on.
	 */
	public void setNextButtonStatus(boolean isEnabled);

	public void setDefaultButton(JButton button);

	/**
	 * Marks the page the wizard starts on, which offers no Back.
	 */
	public void setAsFirstPage(boolean status);
}
