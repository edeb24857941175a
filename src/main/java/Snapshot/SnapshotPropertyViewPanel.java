/*
 * Lays out a snapshot repository's property list above a table of the snapshots kept on it. The
 * table is filled once, at construction. It scans every logical drive of the repository's parent
 * adapter and keeps only drives with snapshots enabled whose snapshot target is this repository.
 * For each of those drives it adds one row per point in time.
 */
package Snapshot;

import GUI.PropertyViewPanel;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_LD_PIT_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_INFO;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Contents of the Snapshots tab of a snapshot repository virtual drive: the repository's
 * properties (LogicalDriveHelper.getSnapshotPropertyList: capacity, space used, base virtual
 * drives) and the snapshots that the base virtual drives keep on it.
 */
public class SnapshotPropertyViewPanel extends JPanel {

	public SnapshotPropertyViewPanel(ArrayList propertyList, LogicalDriveHelper repository) {
		super(new BorderLayout());
		add(new PropertyViewPanel(propertyList), BorderLayout.NORTH);

		DefaultTableModel model = new DefaultTableModel(new Object[] {
				Resource.getString("PROPERTY_BASEVD_TEXT", "Base virtual drive"),
				Resource.getString("SNAPSHOT_COLUMN_NAME", "Snapshot"),
				Resource.getString("SNAPSHOT_COLUMN_CREATED", "Created") }, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		// The repository's ID, compared below with each drive's snapshot target id.
		short repositoryId = ((SASLogicalDrive) repository.getDeviceObject()).getID();
		// The repository's parent must be an AdapterHelper; the cast fails otherwise.
		for (LogicalDriveHelper base : ((AdapterHelper) repository.getParent()).getLogicalDrives()) {
			SASLogicalDrive ld = (SASLogicalDrive) base.getDeviceObject();
			MR_LD_SNAPSHOT_INFO info = ld.getSnapshotInformation();
			// Skips drives without snapshots enabled, without snapshot info, or targeting another
			// repository; the target byte is masked unsigned, so 0x81 compares as 129.
			if (ld.getInformation().getldConfig().getparams().getSnapshotEnabled() != 1 || info == null
					|| (info.getParams().getTargetIDforSnapshot() & 0xFF) != repositoryId) {
				continue;
			}
			// Names are zero-trimmed, and times use the same formatter as the snapshot dialog.
			for (MR_LD_PIT_INFO pit : info.getLdPitInfo()) {
				model.addRow(new Object[] { base.getText(), Resource.zeroTrim(pit.getPITName()),
						SnapshotsDetailPanel.timeText(pit.getCreationTime()) });
			}
		}
		JTable table = new JTable(model);
		table.getTableHeader().setReorderingAllowed(false);
		JScrollPane scrollPane = new JScrollPane(table);
		// Keeps the scroll pane's own preferred width and sets its height to about nine table
		// rows.
		scrollPane.setPreferredSize(new Dimension(scrollPane.getPreferredSize().width, table.getRowHeight() * 9));

		JPanel snapshots = new JPanel(new BorderLayout());
		snapshots.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		snapshots.add(new JLabel("<html><b>" + Resource.getString("SNAPSHOTS_ON_REPOSITORY", "Snapshots on this repository:")
				+ "</b></html>"), BorderLayout.NORTH);
		snapshots.add(scrollPane, BorderLayout.CENTER);
		add(snapshots, BorderLayout.CENTER);
	}
}
