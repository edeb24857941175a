package GUI.security;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shown instead of the confirmation when drive security is to be disabled while secured drive
 * groups exist (controller menu, AdapterMenuListener): the controller keeps its security key as
 * long as a drive group needs it, so the window says so and lists the secured groups
 * (AdapterHelper.getSecuredArrays, one line each). It has only a Close button; nothing is sent.
 * The constructor shows the window, which is modal.
 */
public class DisableEncryptionErrorDialog extends VivaldiBaseDialog
{
	/****************************************************************************
	 * Description		: Constructor; shows the window and returns when it is closed
	 * Input			: the controller's helper, the descriptions of its secured groups
	 ***************************************************************************/
	public DisableEncryptionErrorDialog(AdapterHelper adapter, Vector securedArrays)
	{
		super(VivaldiStartupDialog.mainScreen);
		setTitle(Resource.getString("TITLE_DISABLE_DRIVE_SECURITY_ERROR", "Disable Drive Security"));

		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.anchor = GridBagConstraints.WEST;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets(10, 10, 5, 10);
		// The controller is named so the user knows which one still holds secured groups.
		panel.add(new JLabel(Resource.getString("LABEL_CONTROLLER", "Controller:") + " " + adapter.getText()), gc);

		gc.gridy = 1;
		panel.add(new JLabel(Resource.getString("MESSAGE_DISABLE_ENCRYPTION_ERROR",
				"<html>Drive security cannot be disabled while secured drive groups exist.<br>"
				+ "Delete the virtual drives of these drive groups first:</html>")), gc);

		JList groups = new JList(securedArrays);
		groups.setVisibleRowCount(6);
		JScrollPane scroll = new JScrollPane(groups);
		// The fixed preferred size, not the row count, sets the list's area in pack; a longer list
		// scrolls.
		scroll.setPreferredSize(new Dimension(300, 120));
		gc.gridy = 2;
		// Set after the labels are added, so only the list fills both ways.
		gc.fill = GridBagConstraints.BOTH;
		panel.add(scroll, gc);

		String[] closeText = Resource.getResourceMnemonic(Resource.getString("ABOUT_CLOSE_TEXT", "Close"));
		JButton closeButton = new JButton(closeText[0]);
		if(closeText.length == 2)
			closeButton.setMnemonic(closeText[1].charAt(0));
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Disposing ends the modal wait, so showModal and this constructor return.
				dispose();
			}
		});
		// Escape also closes the window through EscapeDialog. Either way, the constructor returns
		// only when the window is gone.
		showModal(panel, closeButton);
	}
}
