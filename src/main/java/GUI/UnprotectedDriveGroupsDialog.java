package GUI;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Notice shown before a global hot spare is made (OperationDetailPanel): the drive groups listed
 * are not protected by it, because the controller does not mix a drive of its kind (interface
 * type and media, hard drive or SSD) with their drives. It only informs; the hot spare is made
 * when the user has closed it. The constructor returns when the dialog has closed.
 */
public class UnprotectedDriveGroupsDialog extends VivaldiBaseDialog {

	/**
	 * @param driveGroups
	 *            the descriptions of the drive groups the hot spare does not protect
	 * @param mediaType
	 *            the hot spare's media type (0 hard drive, 1 SSD)
	 * @param driveType
	 *            the hot spare's interface type text (SAS, SATA, ...)
	 */
	public UnprotectedDriveGroupsDialog(Vector driveGroups, char mediaType, String driveType) {
		// Owned by the main screen, so the dialog stays in front of it.
		super(VivaldiStartupDialog.mainScreen);
		// Compared with the value 1, not the digit '1'; any other value shows as HDD.
		String media = mediaType == 1 ? Resource.getString("PDMEDIA_SSD", "SSD")
				: Resource.getString("PDMEDIA_HDD", "HDD");

		JPanel contentPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(15, 15, 10, 15);
		// The text goes through MessageFormat ({0} the interface type, {1} the media), so a quote
		// mark in the resource text has to be doubled to appear.
		contentPanel.add(new JLabel(MessageFormat.format(Resource.getString("UNPROTECTED_DRIVE_GROUPS_DESC",
				"<html>The hot spare ({0} {1}) does not protect the drive groups below: the controller does not<br>"
						+ "mix a drive of its kind with their drives.</html>"), new Object[] { driveType, media })), gbc);

		JList list = new JList(driveGroups);
		// Five rows are visible at once; longer lists scroll vertically.
		list.setVisibleRowCount(5);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		gbc.gridy++;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 15, 10, 15);
		contentPanel.add(new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), gbc);

		JButton okButton = new JButton(Resource.getResourceMnemonic(Resource.getString("OK_BUTTON_TEXT", "(O)K"))[0]);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		gbc.gridy++;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(10, 0, 15, 0);
		contentPanel.add(okButton, gbc);

		add(contentPanel);
		setTitle(Resource.getString("UNPROTECTED_DRIVE_GROUPS_TITLE", "Unprotected Drive Groups"));
		// Set modal before setVisible, so that setVisible blocks and the constructor returns only
		// after OK has disposed the dialog.
		setModal(true);
		setResizable(false);
		// Enter closes the dialog as well.
		getRootPane().setDefaultButton(okButton);
		// Packed before centring, so the centring uses the final size.
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}
}
