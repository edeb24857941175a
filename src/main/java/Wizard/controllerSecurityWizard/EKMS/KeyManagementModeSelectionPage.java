package Wizard.controllerSecurityWizard.EKMS;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import Utils.CustomMsgBox;
import Utils.Resource;

import Wizard.controllerSecurityWizard.SecurityBasedOperations;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * First page of enabling drive security on a controller that could take its security key from a
 * key management server (AdapterHelper.isEKMSPossible): the choice of the key management mode.
 * Local key management (LKM) goes on to the security key window (SecurityBasedOperations, local
 * key management chosen). Enhanced key management (EKM) is not set up from here: the controller
 * asks the key management server for its key when the system starts (AdapterHelper reports the
 * result with event 341), so the page says that a restart is what enables it, and sends nothing.
 *
 * ChangeSecuritySettingsPage is the same page for a controller that has a key already. The
 * constructor shows the page, which is modal.
 */
public class KeyManagementModeSelectionPage extends VivaldiBaseDialog
{
	private AdapterHelper m_adapter;
	private JRadioButton m_ekm;
	private JRadioButton m_lkm;

	/****************************************************************************
	 * Description		: Constructor; shows the page and returns when it is closed
	 * Input			: the controller's helper
	 ***************************************************************************/
	public KeyManagementModeSelectionPage(AdapterHelper adapter)
	{
		this(adapter, false);
	}

	/****************************************************************************
	 * Description		: Constructor for the page of enabling security (change false) or of
	 *					  changing the settings of the key the controller has (change true)
	 ***************************************************************************/
	protected KeyManagementModeSelectionPage(AdapterHelper adapter, boolean change)
	{
		super(VivaldiStartupDialog.mainScreen);
		m_adapter = adapter;
		// lock key binding 4: the key came from a key management server
		final boolean inEKM = change && adapter.getAdapterInfo().getLockKeyBinding() == 4;
		setTitle(change ? Resource.getString("TITLE_CHANGE_SECURITY_SETTINGS", "Change Security Settings")
				: Resource.getString("TITLE_ENABLE_DRIVE_SECURITY", "Enable Drive Security"));

		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.anchor = GridBagConstraints.WEST;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets(10, 10, 5, 10);
		panel.add(new JLabel(Resource.getString("LABEL_CONTROLLER", "Controller:") + " " + adapter.getText()), gc);
		if(change)
		{
			gc.gridy++;
			panel.add(new JLabel(Resource.getString("LABEL_KEY_MANAGEMENT_MODE", "Key management mode:") + " "
					+ adapter.getKeyManagementMode()), gc);
		}
		gc.gridy++;
		panel.add(new JLabel(Resource.getString("DESC_KEY_MANAGEMENT_MODE",
				"Choose how the security key of the controller is managed:")), gc);

		m_ekm = new JRadioButton(Resource.getString("OPTION_EKM",
				"<html>Enhanced Key Management (EKM): the controller gets its security key<br>"
				+ "from a key management server</html>"));
		// The change wording fits only a key the user gave. A key from the server has nothing the
		// user can change, so it gets the enabling wording, and the security key window then asks
		// for a new key.
		m_lkm = new JRadioButton(change && !inEKM ? Resource.getString("OPTION_LKM_CHANGE",
				"<html>Local Key Management (LKM): change the security key identifier, the<br>"
				+ "security key or the pass phrase that the controller keeps</html>")
				: Resource.getString("OPTION_LKM",
				"<html>Local Key Management (LKM): the controller keeps a security key<br>"
				+ "that you enter</html>"));
		ButtonGroup group = new ButtonGroup();
		group.add(m_ekm);
		group.add(m_lkm);
		// The current mode is preselected, so Next without another choice keeps it.
		if(inEKM)
			m_ekm.setSelected(true);
		else
			m_lkm.setSelected(true);
		gc.insets = new Insets(3, 20, 3, 10);
		gc.gridy++;
		panel.add(m_ekm, gc);
		gc.gridy++;
		panel.add(m_lkm, gc);

		// A result of two elements carries the mnemonic as its second element. Otherwise the
		// button gets none.
		String[] nextText = Resource.getResourceMnemonic(Resource.getString("BUTTON_NEXT", "(N)ext"));
		JButton nextButton = new JButton(nextText[0]);
		if(nextText.length == 2)
			nextButton.setMnemonic(nextText[1].charAt(0));
		String[] cancelText = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE", "(C)ancel"));
		JButton cancelButton = new JButton(cancelText[0]);
		if(cancelText.length == 2)
			cancelButton.setMnemonic(cancelText[1].charAt(0));
		nextButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The page is disposed before the next modal window opens over the main screen.
				dispose();
				if(m_lkm.isSelected())
				{
					// true records that local key management was chosen where a server could be
					// used. The window passes it to the controller with the key.
					new SecurityBasedOperations(m_adapter, true);
				}
				else if(!inEKM)
				{
					// Keeping Enhanced Key Management while already in it shows nothing. In
					// neither case is anything sent to the controller.
					new CustomMsgBox(VivaldiStartupDialog.mainScreen, Resource.getString("MSG_EKM_AT_RESTART",
							"<html>The controller gets its security key from the key management server<br>"
							+ "when the system starts. Restart the system to use Enhanced Key Management (EKM).</html>"),
							JOptionPane.INFORMATION_MESSAGE);
				}
			}
		});
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		// Blocks until a button disposes the page.
		showModal(panel, nextButton, cancelButton);
	}
}
