/*
 * Shows a modal dialog with one checkbox per source drive, all checked at first, and a name field.
 * The OK button is enabled only while at least one box is checked. On OK, createSnapshots checks
 * the trimmed name and collects the MR_LD_REF of each checked drive in list order. It then makes a
 * single controller call with the count, the refs and the name bytes. The dialog closes only when
 * that call succeeds. Each checkbox in m_checkBoxes sits at the same index as its drive in
 * m_sourceLDs.
 */
package Snapshot;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_LD_REF;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog that takes a snapshot of several snapshot-enabled virtual drives at the same point in
 * time: the drives to include (all at first) and one name for the snapshots, sent together in one
 * command (SASAdapter.createConcurrentPITs). The dialog is modal and shows itself when created.
 */
public class CreateConcurrentPitDialog extends VivaldiBaseDialog {

	/**
	 * createSnapshots pairs these drives with m_checkBoxes by index, so both lists must keep the
	 * same order and size.
	 */
	private ArrayList<LogicalDriveHelper> m_sourceLDs = null;

	private AdapterHelper m_adapter = null;

	/**
	 * Filled in the constructor in the same order as m_sourceLDs; updateOkButton and
	 * createSnapshots read it.
	 */
	private ArrayList<JCheckBox> m_checkBoxes = new ArrayList<JCheckBox>();

	/**
	 * The column count only sets the field's width; typing beyond NAME_LENGTH is allowed and
	 * rejected later in createSnapshots.
	 */
	private JTextField m_nameField = new JTextField(SnapshotsDetailPanel.NAME_LENGTH);

	/**
	 * Kept as a field so updateOkButton can enable or disable it after each checkbox click.
	 */
	private JButton m_okButton = null;

	/**
	 * @param sourceLDs the snapshot-enabled virtual drives of the controller
	 * @param adapter the controller
	 */
	public CreateConcurrentPitDialog(ArrayList<LogicalDriveHelper> sourceLDs, AdapterHelper adapter) {
		super(VivaldiStartupDialog.mainScreen);
		m_sourceLDs = sourceLDs;
		m_adapter = adapter;

		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(10, 10, 0, 10);
		panel.add(new JLabel(Resource.getString("CREATE_SNAPSHOTS_DESC",
				"Select the virtual drives to take a snapshot of at the same point in time:")), gbc);

		JPanel drives = new JPanel(new GridLayout(0, 1));
		// A single listener is shared by every checkbox, so any click re-evaluates all boxes
		// rather than just the one clicked.
		ActionListener selection = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateOkButton();
			}
		};
		for (LogicalDriveHelper ld : m_sourceLDs) {
			// Boxes start selected, so a non-empty drive list enables OK from the start.
			JCheckBox checkBox = new JCheckBox(ld.getText(), true);
			checkBox.addActionListener(selection);
			m_checkBoxes.add(checkBox);
			drives.add(checkBox);
		}
		gbc.gridy++;
		gbc.insets = new Insets(5, 20, 0, 10);
		panel.add(drives, gbc);

		// When the resource text carries a mnemonic, the helper returns it as a second element,
		// and its first character is bound to the label.
		String[] text = Resource.getResourceMnemonic(Resource.getString("SNAPSHOT_NAME_LABEL", "Snapshot (n)ame:"));
		JLabel nameLabel = new JLabel(text[0]);
		if (text.length == 2) {
			nameLabel.setDisplayedMnemonic(text[1].charAt(0));
		}
		nameLabel.setLabelFor(m_nameField);
		JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		namePanel.add(nameLabel);
		namePanel.add(m_nameField);
		gbc.gridy++;
		gbc.insets = new Insets(10, 10, 0, 10);
		panel.add(namePanel, gbc);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Only the text part is used, so the OK button gets no mnemonic.
		m_okButton = new JButton(Resource.getResourceMnemonic(Resource.getString("OK_BUTTON_TEXT", "(O)K"))[0]);
		JButton cancelButton = new JButton(Resource.getString("BUTTON_CANCEL_TEXT", "Cancel"));
		buttons.add(m_okButton);
		buttons.add(cancelButton);
		gbc.gridy++;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(15, 10, 10, 10);
		panel.add(buttons, gbc);

		m_okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A failed attempt has already shown a message box; the dialog stays open with the
				// user's choices intact.
				if (createSnapshots()) {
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
		// Enter in the name field triggers OK.
		getRootPane().setDefaultButton(m_okButton);
		// Sets the initial state; with an empty drive list there are no boxes, so OK stays
		// disabled.
		updateOkButton();
		setTitle(Resource.getString("CREATE_SNAPSHOTS_TITLE", "Create Snapshots"));
		setModal(true);
		setResizable(false);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		// A modal dialog blocks the caller here until dispose is called.
		setVisible(true);
	}

	private void updateOkButton() {
		boolean any = false;
		for (JCheckBox checkBox : m_checkBoxes) {
			// ORs every box's state, e.g. three boxes with only the last checked give true.
			any |= checkBox.isSelected();
		}
		m_okButton.setEnabled(any);
	}

	/**
	 * Takes the snapshots of the drives chosen, named as entered (no name when empty).
	 * @return false when the name is not valid or the controller did not take them
	 */
	private boolean createSnapshots() {
		String name = m_nameField.getText().trim();
		// canEncode rejects any non-ASCII character, e.g. "é", as well as names longer than
		// NAME_LENGTH after trimming.
		if (name.length() > SnapshotsDetailPanel.NAME_LENGTH || !StandardCharsets.US_ASCII.newEncoder().canEncode(name)) {
			new CustomMsgBox(this, Resource.getString("SNAPSHOT_NAME_INVALID", "A name has at most 24 characters of plain text."));
			return false;
		}
		ArrayList<MR_LD_REF> refs = new ArrayList<MR_LD_REF>();
		for (int i = 0; i < m_sourceLDs.size(); i++) {
			if (m_checkBoxes.get(i).isSelected()) {
				// The ref comes from the drive's stored configuration, in the same order as the
				// checked boxes.
				refs.add(((SASLogicalDrive) m_sourceLDs.get(i).getDeviceObject()).getInformation().getldConfig()
						.getproperties().getldRef());
			}
		}
		SASAdapter adapter = (SASAdapter) m_adapter.getDeviceObject();
		// The count is cast to byte. An empty name is passed as null, so the snapshots get no
		// name.
		if (!adapter.createConcurrentPITs((byte) refs.size(), refs.toArray(new MR_LD_REF[refs.size()]),
				name.length() == 0 ? null : name.getBytes(StandardCharsets.US_ASCII))) {
			new CustomMsgBox(this, Resource.getString("CREATE_SNAPSHOTS_FAILED", "The snapshots could not be created."));
			return false;
		}
		return true;
	}
}
