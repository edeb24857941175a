/*
 * Builds and shows a notice listing base virtual drives that are gone while a snapshot repository
 * still holds space for them. The constructor does all the work in one pass. It checks the
 * controller, gathers recoverable holes from every repository drive, and drops those whose source
 * drive still exists. If any rows are left, it lays them out in a table and queues the dialog to
 * be shown. It returns early, leaving the dialog unbuilt and hidden, when snapshots are
 * unsupported, when the adapter's platform check fails, or when no rows are found.
 */
package Snapshot;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_REPOSITORY_SPACE;
import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Notice, at the start, of missing snapshot virtual drives: base virtual drives that are gone
 * while a snapshot repository of the controller still holds their space (a recoverable hole of
 * MR_LD_SNAPSHOT_REPOSITORY_SPACE). It lists them with their repository and space, and is shown
 * only when there are any and the controller offers snapshots to this server (as the snapshot
 * menus: snapshot support, a Windows server).
 */
public class SnapshotMissedLDsDetailpanel extends VivaldiBaseDialog {

	public SnapshotMissedLDsDetailpanel(AdapterHelper adapter) {
		super(VivaldiStartupDialog.mainScreen);
		// Both checks must pass before any drive is read; otherwise the caller gets a dialog
		// object that is never made visible.
		if (!adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportSnapshot()
				|| !adapter.isWindowsAndNotDell()) {
			return;
		}
		final DefaultTableModel model = new DefaultTableModel(new Object[] {
				Resource.getString("REPOSITORY_VIRTUAL_DRIVE_TEXT", "Snapshot Repository"),
				Resource.getString("MISSING_BASE_VIRTUAL_DRIVE", "Missing virtual drive"),
				Resource.getString("CAPACITY_USED", "Capacity used") }, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		// Only drives flagged as snapshot repositories (snapshotRepository == 1) that also report
		// repository space take part; every other drive is skipped.
		for (LogicalDriveHelper repository : adapter.getLogicalDrives()) {
			SASLogicalDrive ld = (SASLogicalDrive) repository.getDeviceObject();
			if (ld.getInformation().getsnapshotRepository() != 1) {
				continue;
			}
			MR_LD_SNAPSHOT_REPOSITORY_SPACE space = ld.getSnapshotRepositorySpace();
			if (space == null) {
				continue;
			}
			for (MR_LD_SNAPSHOT_REPOSITORY_SPACE.recoverableholeInfo_MR_LD_SNAPSHOT_REPOSITORY_SPACE hole : space
					.getRecoverableholeInfo()) {
				// A hole is listed only when it is marked recoverable (1) and its source target id
				// matches none of the adapter's current drive IDs, so holes of drives still
				// present are left out.
				if (hole.getHoleRecoverable() == 1 && !present(adapter, hole.getSourceTargetId())) {
					// One row per hole: the repository's display text, the missing drive as
					// "Virtual Drive" plus its unsigned id, and the hole size converted to a
					// readable capacity by KernelConstants.
					model.addRow(new Object[] { repository.getText(),
							Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive") + " " + (hole.getSourceTargetId() & 0xFF),
							KernelConstants.getConvertedSize(KernelConstants.getSizeInBlocks(hole.getHoleSize(), 2)) });
				}
			}
		}
		// With no rows left, nothing is laid out and nothing is shown.
		if (model.getRowCount() == 0) {
			return;
		}

		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel(Resource.getString("SNAPSHOT_MISSING_LDS_DESC",
				"<html>Virtual drives with snapshots are missing. Their snapshot repositories still hold their space.<br>"
				+ "Bring the drives back to use their snapshots again.</html>")), BorderLayout.NORTH);
		JTable table = new JTable(model);
		table.getTableHeader().setReorderingAllowed(false);
		JScrollPane scrollPane = new JScrollPane(table);
		// Fixed width, and a height of about six table rows.
		scrollPane.setPreferredSize(new Dimension(520, table.getRowHeight() * 6));
		panel.add(scrollPane, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton okButton = new JButton(Resource.getResourceMnemonic(Resource.getString("OK_BUTTON_TEXT", "(O)K"))[0]);
		buttons.add(okButton);
		panel.add(buttons, BorderLayout.SOUTH);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		contentPane.add(panel);
		getRootPane().setDefaultButton(okButton);
		setTitle(Resource.getString("SNAPSHOT_MISSING_LDS_TITLE", "Missing Snapshot Virtual Drives"));
		// a notice: the start goes on while it is shown
		setModal(false);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		// Showing is queued on the Swing event queue, so the constructor finishes, and its caller
		// can go on, before the dialog appears.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setVisible(true);
			}
		});
	}

	/**
	 * Linear scan of the adapter's drives; the byte target id is masked to unsigned before
	 * comparing, so (byte) 0xC8, which is -56, matches a drive whose ID is 200.
	 */
	private static boolean present(AdapterHelper adapter, byte targetId) {
		for (LogicalDriveHelper ld : adapter.getLogicalDrives()) {
			if (((SASLogicalDrive) ld.getDeviceObject()).getID() == (targetId & 0xFF)) {
				return true;
			}
		}
		return false;
	}
}
