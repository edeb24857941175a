/*
 * Lets the user pick a drive group's power-save policy and sends it to the controller. The options
 * come from the adapter's manufacturing defaults and capabilities, and the group's present policy
 * is preselected. The combo box holds raw policy codes as Byte objects. The renderer and the
 * description label both turn the selected code into text through two switch methods. On OK the
 * dialog closes first, and then the array's current information, with the new policy written into
 * it, is sent as one operation.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.SpannedDriveGroupHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASArray;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * "Manage Power Save Settings" of a drive group (menu 1144): the user chooses the power-save
 * policy of the group's virtual drives (None, Auto, Max, Max without Cache, Controller Defined;
 * Max only when bit 0x10 of the manufacturing defaults' disablePowerSavings is clear, Max without
 * Cache only where the controller supports it, never for OEM type 2561), starting from the
 * group's present policy. OK sends the group's MR_ARRAY with the policy (DCMD 0x04060000); the
 * controller's refusal is shown as an error. The constructor returns when the dialog has closed.
 */
public class DriveGroupPowerSavingsDialog extends VivaldiBaseDialog {

	private ArrayHelper m_arrayHelper = null;

	/**
	 * Taken from the array helper's parent. It supplies the manufacturing defaults and whether Max
	 * with cache is supported, which decides both the offered items and the Max description.
	 */
	private AdapterHelper m_adapterHelper = null;

	/**
	 * Items are Byte policy codes, not strings, so selection and lookup compare Byte values.
	 */
	private JComboBox m_powerSaveComboBox = new JComboBox();

	private JLabel m_modeDescription = new JLabel();

	/**
	 * @param arrayHelper
	 *            the drive group
	 */
	public DriveGroupPowerSavingsDialog(ArrayHelper arrayHelper) {
		super(VivaldiStartupDialog.mainScreen);
		m_arrayHelper = arrayHelper;
		m_adapterHelper = (AdapterHelper) m_arrayHelper.getParent();
		buildUI();
	}

	/**
	 * @param spannedHelper
	 *            a spanned drive group: the settings of its array
	 */
	public DriveGroupPowerSavingsDialog(SpannedDriveGroupHelper spannedHelper) {
		this((ArrayHelper) spannedHelper.getObHelperInterface());
	}

	private void buildUI() {
		MR_MFC_DEFAULTS mfcDefaults = m_adapterHelper.getMFCDefaults();
		// Missing defaults count as 0, so the Max options stay offered rather than being hidden.
		int disablePowerSavings = mfcDefaults == null ? 0 : mfcDefaults.getdisablePowerSavings();

		// The items are added in a fixed order: None (-2), Auto (1), then Max (2) and Max without
		// Cache (6) only when allowed, and finally Controller Defined (0).
		m_powerSaveComboBox.addItem(Byte.valueOf((byte) -2));
		m_powerSaveComboBox.addItem(Byte.valueOf((byte) 1));
		if ((disablePowerSavings & 0x10) != 0x10) {
			m_powerSaveComboBox.addItem(Byte.valueOf((byte) 2));
			if (m_adapterHelper.isSupportPSMaxWithCache() && VivaldiStartupDialog.OEM_TYPE != 2561)
				m_powerSaveComboBox.addItem(Byte.valueOf((byte) 6));
		}
		m_powerSaveComboBox.addItem(Byte.valueOf((byte) 0));
		// In a non-editable combo box, an item not in the list is not selected, and the first
		// added item, None, stays selected. So a group whose policy is 2 while Max is hidden opens
		// showing None.
		m_powerSaveComboBox.setSelectedItem(Byte.valueOf(m_arrayHelper.getDefaultPowerSavePolicy()));
		m_powerSaveComboBox.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
						cellHasFocus);
				// The renderer can be asked to draw a null value, for example for an empty
				// selection, so it keeps the default text then.
				if (value != null)
					label.setText(getPowerSaveModeText(((Byte) value).byteValue()));
				return label;
			}
		});
		// The first description is set before the listener exists. Each later change repacks the
		// dialog because descriptions differ in line count and width.
		m_modeDescription.setText(getPowerSaveModeDescription(getSelectedPolicy()));
		m_powerSaveComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_modeDescription.setText(getPowerSaveModeDescription(getSelectedPolicy()));
				pack();
			}
		});

		JPanel contentPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(15, 15, 10, 15);
		contentPanel.add(new JLabel(m_arrayHelper.getDescription()), gbc);

		String[] mnemonics = Resource.getResourceMnemonic(Resource.getString("SELECT_POWER_SAVE_MODE",
				"(S)elect power save mode:"));
		JLabel modeLabel = new JLabel(mnemonics[0]);
		// Only when the resource text yields a second element does its first character become the
		// label's mnemonic, which focuses the combo box via setLabelFor.
		if (mnemonics.length == 2)
			modeLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
		modeLabel.setLabelFor(m_powerSaveComboBox);
		gbc.gridy++;
		gbc.insets = new Insets(0, 15, 5, 15);
		contentPanel.add(modeLabel, gbc);
		gbc.gridy++;
		contentPanel.add(m_powerSaveComboBox, gbc);
		gbc.gridy++;
		gbc.insets = new Insets(5, 15, 10, 15);
		contentPanel.add(m_modeDescription, gbc);

		JPanel buttonsPanel = new JPanel(new GridLayout(1, 2, 10, 10));
		JButton okButton = new JButton(Resource.getResourceMnemonic(Resource.getString("OK_BUTTON_TEXT", "(O)K"))[0]);
		JButton cancelButton = new JButton(Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE",
				"(C)ancel"))[0]);
		buttonsPanel.add(okButton);
		buttonsPanel.add(cancelButton);
		gbc.gridy++;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(15, 0, 15, 0);
		contentPanel.add(buttonsPanel, gbc);

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog closes before the command is sent, so an error box for a refusal
				// appears without this dialog behind it.
				dispose();
				setPowerSavePolicy(getSelectedPolicy());
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		add(contentPanel);
		setTitle(Resource.getString("DS_MANAGE_POWER_SAVE_SETTINGS_TITLE", "Manage Power Save Settings"));
		setModal(true);
		setResizable(false);
		// Enter triggers OK and sends the selected policy.
		getRootPane().setDefaultButton(okButton);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		// The dialog is modal, so this call blocks until it closes. Everything the dialog needs
		// must be set up above it.
		setVisible(true);
	}

	private byte getSelectedPolicy() {
		// The box always holds at least three items and starts with one selected, so the cast
		// never sees null here.
		return ((Byte) m_powerSaveComboBox.getSelectedItem()).byteValue();
	}

	/**
	 * Sends the group's MR_ARRAY with the policy (DCMD 0x04060000).
	 */
	private void setPowerSavePolicy(byte policy) {
		SASArray array = (SASArray) m_arrayHelper.getDeviceObject();
		// The record starts from the group's present information bytes and changes only the policy
		// field. All other fields go back as the controller reported them.
		MR_ARRAY mrArray = new MR_ARRAY(array.getInformation().getByteArray(), 0);
		mrArray.setpowerSavePolicy(policy);
		try {
			array.fireOperation(new OperationDetails(67502080, mrArray));
		} catch (VKOperationFailedException e) {
			CustomMsgBox.errorMsg(e);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A code without a case is shown as its number, so policy 3 would read "3".
	 */
	private static String getPowerSaveModeText(byte mode) {
		switch (mode) {
		case 0:
			return Resource.getString("DS_CTRL_DEF_TEXT", "Controller Defined");
		case -2:
			return Resource.getString("DS_NONE", "None");
		case 1:
			return Resource.getString("DS_AUTO", "Auto");
		case 2:
			return Resource.getString("DS_MAX", "Max");
		case 6:
			return Resource.getString("DS_MAX_NO_CACHE", "Max without Cache");
		default:
			return String.valueOf(mode);
		}
	}

	private String getPowerSaveModeDescription(byte mode) {
		switch (mode) {
		case 2:
			// Max has two wordings. Adapters that support Max with cache describe caching data,
			// and the others describe spinning drives down.
			if (m_adapterHelper.isSupportPSMaxWithCache())
				return Resource.getString("DS_MAX_DESC",
						"<html>This option ensures that the system will save maximum power by caching<br>data and avoid spinning up online drives when possible.</html>");
			return Resource.getString("DS_SSM_MAX_DESC",
					"<html>This option ensures that the system will save maximum power by <br>spinning down online drives when possible.</html>");
		case 6:
			return Resource.getString("DS_MAX_NO_CACHE_DESC",
					"<html>This option ensures that the system will save maximum power without<br>caching data for online drives.</html>");
		case 1:
			return Resource.getString("DS_AUTO_DESC",
					"<html>This option ensures that the system will decide the best power saving<br>settings for the online drives.</html>");
		case 0:
			return Resource.getString("DS_CTRL_DEF_DESC",
					"<html>This option ensures that the system will inherit the controller power save <br>mode.</html>");
		case -2:
			return Resource.getString("DS_NONE_DESC",
					"<html>This option ensures that the system will not spin down configured <br>drives.</html>");
		default:
			// An unknown code leaves the description label empty.
			return "";
		}
	}
}
