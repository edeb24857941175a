package Wizard.controllerSecurityWizard.EKMS;

import GUIHelper.AdapterHelper;

/**
 * First page of changing the security settings of a controller that has a security key and could
 * take it from a key management server (AdapterHelper.isEKMSPossible): the page of
 * KeyManagementModeSelectionPage with the current key management mode. Local key management goes
 * on to the security key window, which changes the key identifier, the key or the pass phrase
 * (or, for a key that came from the key management server, puts a key of the controller's own in
 * its place); choosing Enhanced Key Management while the key is a local one says that a restart
 * enables it. The constructor shows the page, which is modal.
 */
public class ChangeSecuritySettingsPage extends KeyManagementModeSelectionPage
{
	/****************************************************************************
	 * Description		: Constructor; shows the page and returns when it is closed
	 * Input			: the controller's helper
	 ***************************************************************************/
	public ChangeSecuritySettingsPage(AdapterHelper adapter)
	{
		// With change true the page shows the current mode and offers local key management as a
		// change. It preselects Enhanced Key Management when the key came from a key management
		// server (lock key binding 4).
		super(adapter, true);
	}
}
