package GUI.security;

import GUI.VivaldiStartupDialog;

import GUIHelper.PhysicalDriveHelper;

import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Modal confirmation of the instant secure erase of a self-encrypting drive: it names the drive,
 * says that all its data is lost, and its Yes button stays disabled until the confirm box is
 * ticked. The caller shows it with buildUI; getSelectedOption then gives YES_OPTION (0) only when
 * the user confirmed.
 */
public class ConfirmSecureEraseDialog extends VivaldiBaseOptionDialog {

	/**
	 * Builds the dialog for the drive; it is shown by buildUI.
	 * 
	 * @param pdHelper
	 *            the drive to erase
	 */
	public ConfirmSecureEraseDialog(PhysicalDriveHelper pdHelper) {
		// Owned by the main window, so it stays above it.
		super(VivaldiStartupDialog.mainScreen);

		initUI(Resource.getString("TITLE_CONFIRM_SECURE_ERASE", "Confirm Instant Secure Erase"),
				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		setModalProperty(true);
		setResizable(false);

		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 0, 10, 10);

		panel.add(new JLabel(Resource.getString("CONFIRM_SECURE_ERASE_TEXT1",
				"<html>You have chosen to erase this drive at once by changing its encryption key:</html>")), gbc);

		gbc.gridy = 1;
		// The drive's own text, so the user sees which drive is erased.
		panel.add(new JLabel(pdHelper.getText()), gbc);

		gbc.gridy = 2;
		panel.add(new JLabel(Resource.getString("CONFIRM_SECURE_ERASE_TEXT2",
				"<html>All data on the drive is lost and cannot be recovered.<br>Are you sure you want to erase the drive?</html>")),
				gbc);

		// Element 0 is the label text. A second element, present only when a mnemonic is marked,
		// holds its character.
		String[] confirmText = Resource.getResourceMnemonic(Resource.getString("CONFIRM_TEXT_WITH_MNEMONIC", "(C)onfirm"));
		final JCheckBox confirmBox = new JCheckBox(confirmText[0]);
		if (confirmText.length == 2) {
			confirmBox.setMnemonic(confirmText[1].charAt(0));
		}
		gbc.gridy = 3;
		// NONE keeps the check box at its own size instead of stretching it across the row.
		gbc.fill = GridBagConstraints.NONE;
		panel.add(confirmBox, gbc);

		// Yes follows the box, so the erase cannot be confirmed without ticking it.
		confirmBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				setYesEnabled(confirmBox.isSelected());
			}
		});

		setPanel(panel);
		// Yes starts disabled to match the unticked box; the listener only reacts to later
		// changes.
		setYesEnabled(false);
	}
}
