/*
 * Reads the drive's stored MR_LD_PROPERTIES once and uses it to preset two checkboxes. The
 * auto-snapshot box is checked when autoSnapshot is 1. The delete-oldest box is checked when
 * disableAutoDeleteOldestPIT is 0, because that flag has the opposite sense to its box. OK runs
 * apply, which re-reads the properties and returns true without writing when neither flag changed.
 * Otherwise apply fires a write with a modified copy. The dialog closes only when apply returns
 * true.
 */
package Snapshot;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog that sets the snapshot properties of a snapshot-enabled virtual drive: a snapshot at
 * each start of the server, and deleting the oldest snapshot to make room for a new one. Both
 * are flags of the drive's properties (MR_LD_PROPERTIES), written with the drive's set
 * properties operation. The dialog is modal and shows itself when created.
 */
public class SetSnapshotPropertiesPanel extends VivaldiBaseDialog {

	private LogicalDriveHelper m_ldHelper = null;

	private JCheckBox m_autoSnapshotCheckBox = null;

	private JCheckBox m_autoDeleteCheckBox = null;

	public SetSnapshotPropertiesPanel(LogicalDriveHelper ldHelper) {
		super(VivaldiStartupDialog.mainScreen);
		m_ldHelper = ldHelper;
		// Only used to preset the checkboxes; apply reads the properties again at the time of OK.
		MR_LD_PROPERTIES properties = ((SASLogicalDrive) m_ldHelper.getDeviceObject()).getInformation().getldConfig()
				.getproperties();

		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(10, 10, 0, 10);
		panel.add(new JLabel(m_ldHelper.getText()), gbc);

		String[] text = Resource.getResourceMnemonic(Resource.getString("SNAPSHOT_ON_REBOOT_CHECKBOX",
				"Take a snapshot each time the server (s)tarts"));
		m_autoSnapshotCheckBox = new JCheckBox(text[0], properties.getautoSnapshot() == 1);
		if (text.length == 2) {
			m_autoSnapshotCheckBox.setMnemonic(text[1].charAt(0));
		}
		gbc.gridy++;
		panel.add(m_autoSnapshotCheckBox, gbc);

		text = Resource.getResourceMnemonic(Resource.getString("SNAPSHOT_AUTO_DELETE_CHECKBOX",
				"(D)elete the oldest snapshot when a new one needs its place"));
		// The flag disables auto-delete, so the box is checked when the flag is 0 and unchecked
		// when it is 1.
		m_autoDeleteCheckBox = new JCheckBox(text[0], properties.getdisableAutoDeleteOldestPIT() == 0);
		if (text.length == 2) {
			m_autoDeleteCheckBox.setMnemonic(text[1].charAt(0));
		}
		gbc.gridy++;
		panel.add(m_autoDeleteCheckBox, gbc);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton okButton = new JButton(Resource.getResourceMnemonic(Resource.getString("OK_BUTTON_TEXT", "(O)K"))[0]);
		JButton cancelButton = new JButton(Resource.getString("BUTTON_CANCEL_TEXT", "Cancel"));
		buttons.add(okButton);
		buttons.add(cancelButton);
		gbc.gridy++;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(15, 10, 10, 10);
		panel.add(buttons, gbc);

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// When the write fails, apply has already shown a message, and the dialog stays
				// open.
				if (apply()) {
					dispose();
				}
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		contentPane.add(panel);
		// Enter triggers OK.
		getRootPane().setDefaultButton(okButton);
		setTitle(Resource.getString("SET_SNAPSHOT_PROPERTIES_TITLE", "Set Snapshot Properties"));
		setModal(true);
		setResizable(false);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		// A modal dialog blocks the caller here until dispose is called.
		setVisible(true);
	}

	/**
	 * Writes the drive's properties with the two flags as chosen, when either differs.
	 * @return false when the controller refused them
	 */
	private boolean apply() {
		SASLogicalDrive ld = (SASLogicalDrive) m_ldHelper.getDeviceObject();
		MR_LD_PROPERTIES current = ld.getInformation().getldConfig().getproperties();
		byte autoSnapshot = (byte) (m_autoSnapshotCheckBox.isSelected() ? 1 : 0);
		// Inverted like the checkbox: checked gives 0 (auto-delete on), unchecked gives 1.
		byte disableAutoDelete = (byte) (m_autoDeleteCheckBox.isSelected() ? 0 : 1);
		// Nothing to write when both flags already match, e.g. autoSnapshot 1 and flag 0 with both
		// boxes checked; the dialog just closes.
		if (current.getautoSnapshot() == autoSnapshot && current.getdisableAutoDeleteOldestPIT() == disableAutoDelete) {
			return true;
		}
		// A new properties object built from the current bytes, so every other drive property
		// keeps its present value.
		MR_LD_PROPERTIES properties = new MR_LD_PROPERTIES(current.getByteArray(), 0);
		properties.setautoSnapshot(autoSnapshot);
		properties.setdisableAutoDeleteOldestPIT(disableAutoDelete);
		try {
			// A failed write is reported by an exception, caught below.
			ld.fireOperation(new OperationDetails(2, properties));
			return true;
		} catch (Exception e) {
			// Returning false keeps the dialog open after the user has seen the message.
			e.printStackTrace();
			new CustomMsgBox(this, Resource.getString("SET_SNAPSHOT_PROPERTIES_FAILED",
					"The snapshot properties could not be set."));
			return false;
		}
	}
}
