package Wizard.ForeignConfigWizard;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_DDF_HEADER_GUID;
import RalviNex.LibraryAPI.StoreLib.MR_FOREIGN_CFG_GUIDS;
import RalviNex.Operations.OperationDetails;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Modal dialog shown when a scan finds foreign configurations: the user picks one of them, or all
 * of them when there are several, and either previews it (ImportForeignConfigDialog, which
 * imports it on Accept) or clears it from the drives (configuration operation 7). The constructor
 * blocks until the dialog closes.
 */
public class ForeignConfigDetectedDialog extends BaseForeignConfigDialog
{
	/** The index that stands for all foreign configurations at once. */
	public static final int ALL_CONFIGURATIONS = 255;

	/**
	 * Holds GUIData items whose flag is ALL_CONFIGURATIONS or a configuration number counted from
	 * 1.
	 */
	private JComboBox configCombo = new JComboBox();

	private JLabel messageLabel = new JLabel();

	/**
	 * @param adapterHelper the controller scanned
	 * @param guids the foreign configurations the scan found (count above 0)
	 */
	public ForeignConfigDetectedDialog(AdapterHelper adapterHelper, MR_FOREIGN_CFG_GUIDS guids)
	{
		super(adapterHelper);
		// the tree nodes of the preview (GUIData) find the controller through this
		GUIData.setAdapterHelper(adapterHelper);
		// fillConfigurations reads guidList, and getGUIDList replaces it after a clear.
		guidList = guids;
		// This also sets the message label's text, so the pack below sizes the dialog to fit it.
		fillConfigurations();

		JPanel centerPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(15, 15, 10, 15);
		centerPanel.add(messageLabel, gbc);

		String[] labelText = Resource.getResourceMnemonic(Resource.getString("FOREIGN_CONFIG_SELECT_TEXT", "(S)elect the foreign configuration:"));
		JLabel comboLabel = new JLabel(labelText[0]);
		// If the text marks no mnemonic, the label gets none.
		if (labelText.length == 2)
			comboLabel.setDisplayedMnemonic(labelText[1].charAt(0));
		// The label's mnemonic moves the focus to the combo box.
		comboLabel.setLabelFor(configCombo);
		gbc.gridy++;
		gbc.insets = new Insets(5, 15, 0, 15);
		centerPanel.add(comboLabel, gbc);
		gbc.gridy++;
		gbc.insets = new Insets(0, 15, 15, 15);
		centerPanel.add(configCombo, gbc);
		contentPane.add(centerPanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton previewButton = createButton(Resource.getString("BUTTON_PREVIEW_TEXT", "(P)review"),
				Resource.getString("BUTTON_PREVIEW_DSC", "Shows the configuration as it will be after the import"));
		JButton clearButton = createButton(Resource.getString("BUTTON_CLEAR_FOREIGN_TEXT", "C(l)ear"),
				Resource.getString("BUTTON_CLEAR_FOREIGN_DSC", "Clears the foreign configuration from the drives"));
		JButton cancelButton = createButton(Resource.getString("BUTTON_CANCEL_TEXT", "Cancel"),
				Resource.getString("BUTTON_CANCEL_DSC", "Cancel"));
		buttonPanel.add(previewButton);
		buttonPanel.add(clearButton);
		buttonPanel.add(cancelButton);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);

		previewButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				// Read before dispose, while the combo still holds the selection.
				int index = getSelectedIndex();
				// the preview dialog takes over; it scans again after an import
				dispose();
				// The index is either a position in guidList or ALL_CONFIGURATIONS.
				new ImportForeignConfigDialog(m_adapterHelper, index);
			}
		});
		clearButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				clearConfiguration();
			}
		});
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				dispose();
			}
		});

		pack();
		GUIUtils.centerDialogOnScreen(this);
		// Shown last, once the listeners are in place and the size is set.
		setVisible(true);
	}

	private JButton createButton(String text, String toolTip)
	{
		String[] mnemonics = Resource.getResourceMnemonic(text);
		JButton button = new JButton(mnemonics[0]);
		if (mnemonics.length == 2)
			button.setMnemonic(mnemonics[1].charAt(0));
		button.setToolTipText(toolTip);
		return button;
	}

	/**
	 * Lists the configurations of guidList: "all" first when there are several, then each one
	 * numbered from 1 (GUIData shows a GUID node as "Configuration n").
	 */
	private void fillConfigurations()
	{
		configCombo.removeAllItems();
		MR_DDF_HEADER_GUID[] guids = guidList.getguid();
		// The "all" entry appears only when there are several configurations. For example, three
		// GUIDs give four items with flags 255, 1, 2 and 3; one GUID gives a single item with flag
		// 1.
		if (guids.length > 1)
			configCombo.addItem(new GUIData(Resource.getString("FOREIGN_CONFIG_ALL_TEXT", "All Configurations"), ALL_CONFIGURATIONS));
		for (int i = 0; i < guids.length; i++)
			configCombo.addItem(new GUIData(guids[i], i + 1));
		// Selects "all" when there are several configurations, otherwise the only one. This needs
		// at least one GUID, since setSelectedIndex(0) on an empty combo throws.
		configCombo.setSelectedIndex(0);

		// MessageFormat puts the count into {0}; for example, 2 gives "2 foreign configuration(s)
		// were found...".
		Object[] arguments = { Integer.valueOf(guids.length) };
		messageLabel.setText(java.text.MessageFormat.format(Resource.getString("FOREIGN_CONFIG_DETECTED_TEXT",
				"<html>{0} foreign configuration(s) were found on the drives of this controller.<br>"
				+ "Preview a configuration to import it, or clear it from the drives.</html>"), arguments));
	}

	/**
	 * @return the index of the selected configuration in guidList, or ALL_CONFIGURATIONS
	 */
	int getSelectedIndex()
	{
		GUIData item = (GUIData) configCombo.getSelectedItem();
		// The "all" entry passes 255 through unchanged. Every other entry maps back by one, so
		// flag 1 gives index 0.
		if (item.flag == ALL_CONFIGURATIONS)
			return ALL_CONFIGURATIONS;
		// a GUID item carries its configuration number, its index plus one
		return item.flag - 1;
	}

	/**
	 * Clears the selected configuration after the user confirms, then scans again: the dialog
	 * closes when nothing foreign is left and otherwise lists what is.
	 */
	private void clearConfiguration()
	{
		// Nothing is sent to the controller unless the user confirms.
		if (!CustomMsgBox.confirm(this, Resource.getString("MSG_CLEAR_FOREIGN_CONFIG",
				"<html>The foreign configuration will be deleted from its drives and cannot be imported afterwards.<br>"
				+ "Are you sure you want to clear the foreign configuration?</html>"),
				Resource.getString("FOREIGN_CONFIG_CLEAR_TITLE", "Foreign Config - Clear"), JOptionPane.WARNING_MESSAGE))
			return;

		// The selection is sent as a short: a guidList index counted from 0, or 255 for all.
		OperationDetails clear = new OperationDetails(7, Short.valueOf((short) getSelectedIndex()));
		try
		{
			VivaldiStartupDialog.mainScreen.busy();
			adapter.fireConfigOperation(clear);
		}
		catch (VKOperationFailedException vke)
		{
			vke.printStackTrace();
			CustomMsgBox.errorMsg(vke);
			// A failed clear leaves the dialog open with its list unchanged; the finally block
			// still calls ready.
			return;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			new CustomMsgBox(this, Resource.getString("MSG_CLEAR_FOREIGNCFG_FAILED", "Clear foreign configuration failed !"));
			return;
		}
		finally
		{
			VivaldiStartupDialog.mainScreen.ready();
		}

		// Scans again, since clearing one configuration can leave others on the drives; the list
		// is rebuilt from the new scan.
		getGUIDList();
		if (guidList == null || guidList.getcount() <= 0)
		{
			// This dialog is disposed first, and the success message is then shown over the main
			// window.
			dispose();
			new CustomMsgBox(VivaldiStartupDialog.mainScreen,
					Resource.getString("MSG_CLEAR_FOREIGNCFG_SUCCESS", "Foreign configuration was cleared successfully."),
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		fillConfigurations();
		// The combo now holds fewer items, so pack resizes the dialog to them and to the new count
		// text.
		pack();
	}
}
