package GUI;

import GUIHelper.ArrayHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASArray;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * "Join Mirror" of a drive group (menu 1161): tells the user that the mirror split off the drive
 * group joins it again and is rebuilt from it, and on OK sends the join to the group's first
 * virtual drive (DCMD 0x03110300, argument 0); the controller's refusal is shown as an error.
 * The constructor returns when the dialog has closed.
 */
public class JoinMirrorDialog extends VivaldiBaseDialog {

	private ArrayHelper m_arrayHelper = null;

	/**
	 * @param arrayHelper
	 *            the drive group whose mirror joins it again
	 */
	public JoinMirrorDialog(ArrayHelper arrayHelper) {
		super(VivaldiStartupDialog.mainScreen);
		m_arrayHelper = arrayHelper;
		buildUI();
	}

	private void buildUI() {
		JPanel contentPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(15, 15, 10, 15);
		contentPanel.add(new JLabel(m_arrayHelper.getDescription()), gbc);
		gbc.gridy++;
		gbc.insets = new Insets(0, 15, 10, 15);
		contentPanel.add(new JLabel(Resource.getString("JOIN_MIRROR_DESC",
				"<html>The mirror that was split off this drive group joins it again and is rebuilt<br>"
						+ "from the drive group. Do you want to continue?</html>")), gbc);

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
				// The dialog is closed before the command is sent, so an error box opens with no
				// dialog behind it.
				dispose();
				joinMirror();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		add(contentPanel);
		setTitle(Resource.getString("LD_OPERTAION_JOIN_MIRROR_TITLE", "Join Mirror"));
		setModal(true);
		setResizable(false);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}

	private void joinMirror() {
		// 51446528 is 0x03110300. No data structure goes with this command, and its only input is
		// the argument.
		OperationDetails details = new OperationDetails(51446528, null);
		details.setArgument(0);
		try {
			((SASArray) m_arrayHelper.getDeviceObject()).fireOperation(details);
		} catch (VKOperationFailedException e) {
			CustomMsgBox.errorMsg(e);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
