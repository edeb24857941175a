package GUI.security;

import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Modal confirmation shown before a drive group is secured while global hot spares that cannot
 * encrypt exist: it lists those spares, which cannot replace a drive of the secured group. The
 * constructor shows it; getSelectedOption then gives OK_OPTION when the user goes ahead.
 */
public class ConfirmFDEDialog extends VivaldiBaseOptionDialog {

	/**
	 * Shows the dialog and returns when it is closed.
	 * 
	 * @param owner
	 *            the main window
	 * @param nonFDESpares
	 *            the helpers (PhysicalDriveHelper) of the global hot spares that cannot encrypt
	 */
	public ConfirmFDEDialog(Frame owner, Vector nonFDESpares) {
		super(owner);

		// OK and Cancel under a warning icon.
		initUI(Resource.getString("TITLE_CONFIRM_SECURE_DRIVE_GROUP", "Confirm Secure Drive Group"),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
		setModalProperty(true);
		setResizable(false);

		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5, 10, 5, 10);

		panel.add(new JLabel(Resource.getString("CONFIRM_FDE_NON_FDE_SPARES_TEXT1",
				"<html>These global hot spares do not support full disk encryption.<br>They cannot replace a drive of the drive group once it is secured:</html>")),
				gbc);

		// Each spare shows as its toString text.
		JList spares = new JList(nonFDESpares);
		// Five rows show at once; a longer list scrolls.
		spares.setVisibleRowCount(5);
		// Selecting a spare changes nothing; the list is only for reading.
		spares.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		gbc.gridy = 1;
		panel.add(new JScrollPane(spares, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), gbc);

		gbc.gridy = 2;
		panel.add(new JLabel(Resource.getString("CONFIRM_FDE_NON_FDE_SPARES_TEXT2",
				"Do you want to secure the drive group?")), gbc);

		setPanel(panel);
		// The dialog is modal, so this shows it and the constructor returns only after the user
		// answers.
		buildUI();
	}
}
