package Wizard.controllerSecurityWizard;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_LOCK_KEY_PARAMS;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.LastScreenPosition;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Drive security with a security key that the controller keeps (local key management). With no
 * key assigned the window enables drive security: it creates the key from a key identifier, the
 * security key (typed or suggested by the controller) and an optional pass phrase
 * (AdapterHelper.fireCreateKeyOperation). With a key assigned it changes the security settings:
 * after the current key is verified (SASAdapter.authenticate) the key identifier, the key and the
 * pass phrase may change (AdapterHelper.fireRekeyOperation); a controller whose key comes from a
 * key management server (lock key binding 4) has no key the user knows, so none is asked for.
 *
 * The values travel in fixed fields: the key and the pass phrase in 32 bytes of ASCII
 * (MR_CTRL_LOCK_KEY_PASSPHRASE), the identifier in 256 (MR_CTRL_LOCK_KEY_PARAMS.keyId), so
 * checkValue refuses a key or pass phrase that is empty, longer than 32 characters or not
 * printable ASCII, an identifier longer than 256 characters or not printable ASCII, and a key or
 * pass phrase whose confirmation differs.
 *
 * The constructor shows the window, which is modal. allowLocalKeyManagement is true where the
 * controller could take its key from a key management server and the user chose local key
 * management (the EKMS pages); it goes with the key to the controller.
 */
public class SecurityBasedOperations extends VivaldiBaseDialog
{
	/** Characters of MR_CTRL_LOCK_KEY_PASSPHRASE and of MR_CTRL_LOCK_KEY_PARAMS.keyId. */
	static final int KEY_LENGTH = 32;
	/**
	 * Matches the 256 bytes of MR_CTRL_LOCK_KEY_PARAMS.keyId.
	 */
	static final int KEY_ID_LENGTH = 256;

	private AdapterHelper m_adapter;
	/**
	 * Goes to the controller with both the create and the rekey operation.
	 */
	private boolean m_allowLocalKeyManagement;
	/** A key is assigned: the window changes its settings. */
	private boolean m_change;
	/** The current key is one the user gave (not one of a key management server). */
	private boolean m_currentKeyKnown;

	/**
	 * Null when the current key is not known. checkValues and changeSettings test for null to skip
	 * it.
	 */
	private JPasswordField m_currentKey;
	private JTextField m_keyId;
	/**
	 * Null when enabling. enableFields then treats the key fields as always on.
	 */
	private JCheckBox m_newKey;
	private JTextField m_key;
	private JTextField m_keyConfirm;
	private JButton m_suggest;
	private JCheckBox m_usePassPhrase;
	private JPasswordField m_passPhrase;
	private JPasswordField m_passPhraseConfirm;

	/****************************************************************************
	 * Description		: Constructor; shows the window and returns when it is closed
	 * Input			: the controller's helper; true when local key management was
	 *					  chosen where a key management server could be used
	 ***************************************************************************/
	public SecurityBasedOperations(AdapterHelper adapter, boolean allowLocalKeyManagement)
	{
		super(VivaldiStartupDialog.mainScreen);
		m_adapter = adapter;
		m_allowLocalKeyManagement = allowLocalKeyManagement;
		m_change = adapter.isLockKeyAssigned();
		// With binding 4 the key came from a key management server, so there is no current key to
		// ask for or verify.
		m_currentKeyKnown = m_change && adapter.getAdapterInfo().getLockKeyBinding() != 4;

		setTitle(m_change ? Resource.getString("TITLE_CHANGE_SECURITY_SETTINGS", "Change Security Settings")
				: Resource.getString("TITLE_ENABLE_DRIVE_SECURITY", "Enable Drive Security"));

		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridwidth = 3;
		gc.anchor = GridBagConstraints.WEST;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets(10, 10, 5, 10);
		panel.add(new JLabel(Resource.getString("LABEL_CONTROLLER", "Controller:") + " " + adapter.getText()), gc);
		gc.gridy++;
		panel.add(new JLabel(m_change ? Resource.getString("DESC_CHANGE_SECURITY_SETTINGS",
				"<html>Change the security key identifier, the security key or the pass phrase of the<br>"
				+ "controller. The controller keeps the security key of its secured drives.</html>")
				: Resource.getString("DESC_ENABLE_DRIVE_SECURITY",
				"<html>Drive security protects the data on self-encrypting drives with a security key<br>"
				+ "that the controller keeps. Enter a security key identifier and a security key, or<br>"
				+ "let the controller suggest the key. A pass phrase is optional.</html>")), gc);
		gc.gridy++;
		panel.add(new JLabel(Resource.getString("DESC_SECURITY_KEY_RULES",
				"<html>Security key and pass phrase: 1 to 32 ASCII characters. Identifier: up to 256.</html>")), gc);
		gc.gridwidth = 1;
		gc.insets = new Insets(3, 10, 3, 5);

		// Only a key the user gave is asked for, and changeSettings later authenticates it.
		if(m_currentKeyKnown)
		{
			m_currentKey = new JPasswordField(KEY_LENGTH);
			addRow(panel, gc, Resource.getString("LABEL_CURRENT_SECURITY_KEY", "Current security key:"), m_currentKey, null);
		}

		String keyId = adapter.getKeyIDForController(false);
		// trim drops leading and trailing characters up to the space, zero bytes included, which
		// checkValue would refuse as not printable. The column count only sizes the field;
		// checkValue checks the length against KEY_ID_LENGTH.
		m_keyId = new JTextField(keyId != null ? keyId.trim() : "", KEY_LENGTH);
		addRow(panel, gc, Resource.getString("LABEL_SECURITY_KEY_ID", "Security key identifier:"), m_keyId, null);

		m_key = new JTextField(KEY_LENGTH);
		m_keyConfirm = new JTextField(KEY_LENGTH);
		m_suggest = new JButton(Resource.getString("BUTTON_SUGGEST_SECURITY_KEY", "Suggest"));
		m_suggest.setToolTipText(Resource.getString("BUTTON_SUGGEST_SECURITY_KEY_DSC",
				"Fills in a security key that the controller suggests"));
		if(m_change)
		{
			m_newKey = new JCheckBox(Resource.getString("CHECKBOX_NEW_SECURITY_KEY", "Use a new security key"));
			gc.gridx = 0;
			gc.gridy++;
			gc.gridwidth = 3;
			panel.add(m_newKey, gc);
			gc.gridwidth = 1;
			// a controller whose key came from a key management server needs a key of its own
			m_newKey.setSelected(!m_currentKeyKnown);
			// Disabled so the new key cannot be switched off. Without a key the user knows, the
			// rekey has to set one.
			m_newKey.setEnabled(m_currentKeyKnown);
			m_newKey.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					enableFields();
				}
			});
		}
		addRow(panel, gc, m_change ? Resource.getString("LABEL_NEW_SECURITY_KEY", "New security key:")
				: Resource.getString("LABEL_SECURITY_KEY", "Security key:"), m_key, m_suggest);
		addRow(panel, gc, Resource.getString("LABEL_CONFIRM_SECURITY_KEY", "Confirm security key:"), m_keyConfirm, null);

		m_usePassPhrase = new JCheckBox(Resource.getString("CHECKBOX_USE_PASS_PHRASE", "Use a pass phrase"));
		// When changing, this starts from the controller's current setting. When enabling it
		// starts off.
		m_usePassPhrase.setSelected(m_change && adapter.isPassPhraseUsed());
		m_usePassPhrase.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				enableFields();
			}
		});
		gc.gridx = 0;
		gc.gridy++;
		gc.gridwidth = 3;
		gc.insets = new Insets(10, 10, 3, 5);
		panel.add(m_usePassPhrase, gc);
		gc.gridwidth = 1;
		gc.insets = new Insets(3, 10, 3, 5);
		m_passPhrase = new JPasswordField(KEY_LENGTH);
		m_passPhraseConfirm = new JPasswordField(KEY_LENGTH);
		addRow(panel, gc, Resource.getString("LABEL_PASS_PHRASE", "Pass phrase:"), m_passPhrase, null);
		addRow(panel, gc, Resource.getString("LABEL_CONFIRM_PASS_PHRASE", "Confirm pass phrase:"), m_passPhraseConfirm, null);

		m_suggest.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// the controller's suggestion is 32 characters; unused bytes read as zeros
				String suggested = m_adapter.getControllerGeneratedPassPhrase();
				// A null suggestion leaves the fields as they are.
				if(suggested != null)
				{
					// trim drops the trailing zeros, so the suggestion passes the printable-ASCII
					// check. It fills the confirmation as well, so the two always match.
					m_key.setText(suggested.trim());
					m_keyConfirm.setText(suggested.trim());
				}
			}
		});

		String[] okText = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT", "(O)K"));
		JButton okButton = new JButton(okText[0]);
		if(okText.length == 2)
			okButton.setMnemonic(okText[1].charAt(0));
		String[] cancelText = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE", "(C)ancel"));
		JButton cancelButton = new JButton(cancelText[0]);
		if(cancelText.length == 2)
			cancelButton.setMnemonic(cancelText[1].charAt(0));
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The window closes only on success. A refused value or a failed operation keeps
				// it open with the entries intact.
				if(m_change ? changeSettings() : enableSecurity())
					dispose();
			}
		});
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		// The listeners fire only on clicks, so the starting enabled states are set here, before
		// the window shows.
		enableFields();
		showModal(panel, okButton, cancelButton);
	}

	/****************************************************************************
	 * Description		: adds a row: label, field and an optional button
	 ***************************************************************************/
	private void addRow(JPanel panel, GridBagConstraints gc, String label, JComponent field, JComponent button)
	{
		// gridy advances first, so each row goes below the last one. gridx is left at 1 or 2,
		// which is why full-width rows reset it to 0.
		gc.gridy++;
		gc.gridx = 0;
		JLabel fieldLabel = new JLabel(label);
		fieldLabel.setLabelFor(field);
		panel.add(fieldLabel, gc);
		gc.gridx = 1;
		panel.add(field, gc);
		if(button != null)
		{
			gc.gridx = 2;
			panel.add(button, gc);
		}
	}

	/****************************************************************************
	 * Description		: the key fields follow "Use a new security key" (always on when
	 *					  enabling), the pass phrase fields follow "Use a pass phrase"
	 ***************************************************************************/
	private void enableFields()
	{
		boolean key = m_newKey == null || m_newKey.isSelected();
		m_key.setEnabled(key);
		m_keyConfirm.setEnabled(key);
		m_suggest.setEnabled(key);
		m_passPhrase.setEnabled(m_usePassPhrase.isSelected());
		m_passPhraseConfirm.setEnabled(m_usePassPhrase.isSelected());
	}

	/****************************************************************************
	 * Description		: checks one value against its field
	 * Input			: the value, its confirmation (null: none is asked for), its name in
	 *					  the messages, its most characters, whether it may be empty
	 * Output			: null when it fits, else the message that says why not
	 ***************************************************************************/
	static String checkValue(String value, String confirmation, String name, int maxLength, boolean emptyAllowed)
	{
		// The checks run in order: empty, length, characters, confirmation, and the first failure
		// is the message. A 33-character key gets the length message even if its confirmation also
		// differs.
		if(value.length() == 0 && !emptyAllowed)
			return MessageFormat.format(Resource.getString("MSG_SECURITY_VALUE_MISSING", "Enter the {0}."), name);
		if(value.length() > maxLength)
			return MessageFormat.format(Resource.getString("MSG_SECURITY_VALUE_TOO_LONG",
					"The {0} can have at most {1} characters."), name, Integer.toString(maxLength));
		for(int i = 0; i < value.length(); i++)
		{
			// 0x20 to 0x7E is space through tilde. A tab or an accented letter is refused.
			if(value.charAt(i) < 0x20 || value.charAt(i) > 0x7E)
				return MessageFormat.format(Resource.getString("MSG_SECURITY_VALUE_NOT_ASCII",
						"The {0} can hold only printable ASCII characters."), name);
		}
		// An exact, case-sensitive comparison. A null confirmation skips it.
		if(confirmation != null && !confirmation.equals(value))
			return MessageFormat.format(Resource.getString("MSG_SECURITY_VALUE_MISMATCH",
					"The {0} and its confirmation differ."), name);
		return null;
	}

	/****************************************************************************
	 * Description		: checks the window's values; shows the first problem
	 * Output			: true when all of them fit
	 ***************************************************************************/
	private boolean checkValues()
	{
		String message = null;
		if(m_currentKey != null)
			message = checkValue(new String(m_currentKey.getPassword()), null,
					Resource.getString("TEXT_CURRENT_SECURITY_KEY", "current security key"), KEY_LENGTH, false);
		if(message == null)
			message = checkValue(m_keyId.getText(), null,
					Resource.getString("TEXT_SECURITY_KEY_ID", "security key identifier"), KEY_ID_LENGTH, true);
		// While the key fields are disabled they are not checked, and changeSettings sends no new
		// key.
		if(message == null && m_key.isEnabled())
			message = checkValue(m_key.getText(), m_keyConfirm.getText(),
					Resource.getString("TEXT_SECURITY_KEY", "security key"), KEY_LENGTH, false);
		// With the box cleared, whatever the pass phrase fields hold is neither checked nor sent.
		if(message == null && m_usePassPhrase.isSelected())
			message = checkValue(new String(m_passPhrase.getPassword()), new String(m_passPhraseConfirm.getPassword()),
					Resource.getString("TEXT_PASS_PHRASE", "pass phrase"), KEY_LENGTH, false);
		if(message != null)
		{
			new CustomMsgBox(this, message, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/****************************************************************************
	 * Description		: creates the security key
	 * Output			: true when the controller took it
	 ***************************************************************************/
	private boolean enableSecurity()
	{
		if(!checkValues())
			return false;
		// null when no pass phrase is used.
		String passPhrase = m_usePassPhrase.isSelected() ? new String(m_passPhrase.getPassword()) : null;
		MR_CTRL_LOCK_KEY_PARAMS created = m_adapter.fireCreateKeyOperation(m_keyId.getText(), m_key.getText(),
				passPhrase, m_allowLocalKeyManagement);
		if(created == null)
		{
			// fireCreateKeyOperation has read the controller again
			rebuildHelpers();
			new CustomMsgBox(this, Resource.getString("MSG_ENABLE_DRIVE_SECURITY_FAILED",
					"Drive security could not be enabled."), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// On success the controller is read again here, so the helpers show the key state it has
		// after the change.
		refreshController();
		new CustomMsgBox(this, Resource.getString("MSG_DRIVE_SECURITY_ENABLED",
				"<html>Drive security is enabled. Record the security key identifier, the security key<br>"
				+ "and the pass phrase and keep them in a safe place: the data on secured drives<br>"
				+ "moved to another controller cannot be reached without them.</html>"), JOptionPane.INFORMATION_MESSAGE);
		return true;
	}

	/****************************************************************************
	 * Description		: verifies the current key, then changes the settings
	 * Output			: true when the controller took the change
	 ***************************************************************************/
	private boolean changeSettings()
	{
		if(!checkValues())
			return false;
		String currentKey = null;
		if(m_currentKey != null)
		{
			currentKey = new String(m_currentKey.getPassword());
			// Verified before anything is sent, so a wrong key changes nothing on the controller.
			if(!((SASAdapter)m_adapter.getDeviceObject()).authenticate(currentKey))
			{
				new CustomMsgBox(this, Resource.getString("MSG_SECURITY_KEY_WRONG",
						"The current security key is not correct."), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		String newKey = m_key.isEnabled() ? m_key.getText() : null;
		String passPhrase = m_usePassPhrase.isSelected() ? new String(m_passPhrase.getPassword()) : null;
		try
		{
			// (pass phrase, key identifier, current key, new key or null to keep it)
			m_adapter.fireRekeyOperation(passPhrase, m_keyId.getText(), currentKey, newKey, m_allowLocalKeyManagement);
		}
		catch(VKOperationFailedException e)
		{
			// Shows the failure and leaves the window open for another try.
			CustomMsgBox.errorMsg(e);
			return false;
		}
		// fireRekeyOperation has read the controller again
		rebuildHelpers();
		new CustomMsgBox(this, Resource.getString("MSG_SECURITY_SETTINGS_CHANGED",
				"<html>The security settings are changed. Record the security key identifier, the<br>"
				+ "security key and the pass phrase and keep them in a safe place.</html>"), JOptionPane.INFORMATION_MESSAGE);
		return true;
	}

	/****************************************************************************
	 * Description		: reads the controller again, so that the helper shows its key state
	 ***************************************************************************/
	private void refreshController()
	{
		try
		{
			// A failed read is only printed, and the helpers are rebuilt anyway.
			m_adapter.getDeviceObject().refresh();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		rebuildHelpers();
	}

	/****************************************************************************
	 * Description		: a read of the controller makes its drive groups, virtual drives and
	 *					  drives anew: the helpers, the key state and the main window's trees
	 *					  take them, as AdapterHelper.update does after a configuration change
	 ***************************************************************************/
	private void rebuildHelpers()
	{
		m_adapter.init();
		m_adapter.getAdapterProperties();
		// Without a main window only the helpers are rebuilt.
		if(VivaldiStartupDialog.mainScreen == null)
			return;
		// The position is taken before the trees are rebuilt, so the node selected before is
		// selected again afterwards.
		LastScreenPosition lastPos = VivaldiStartupDialog.mainScreen.getLastScreenPosition();
		VivaldiStartupDialog.mainScreen.refreshVirtualPanel();
		VivaldiStartupDialog.mainScreen.refreshPhysicalPanel();
		VivaldiStartupDialog.mainScreen.selectPreviousNode(lastPos);
	}
}
