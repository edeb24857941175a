/*
 * Reads each drive's schedule into m_schedules, whose indexes match m_sourceLDs and the table
 * rows. Selecting a row loads that schedule into the shared FrequencyPanel. A schedule whose state
 * is 1 shows its execFreq; any other state shows as 0, which means off. Apply copies the stored
 * schedule, replaces execFreq with the panel's value and writes it to the drive. It then reads the
 * schedule back and refreshes the table cell. Apply stays disabled for rows whose schedule could
 * not be read.
 */
package Snapshot;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_SNAPSHOT_SCHEDULE_PROPERTIES;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.CustomMsgBox;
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
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog that manages the snapshot schedules of the controller's snapshot-enabled virtual drives:
 * a table of the drives with their schedules (MR_SNAPSHOT_SCHEDULE_PROPERTIES, read from each
 * drive), and the schedule of the drive selected, which Apply writes. The dialog is modal and
 * shows itself when created.
 */
public class ManageSnapshotSchedules extends VivaldiBaseDialog {

	/**
	 * Row i of the table and m_schedules[i] both describe drive i of this list.
	 */
	private ArrayList<LogicalDriveHelper> m_sourceLDs = null;

	/** The schedule read for each drive (null where it could not be read). */
	private MR_SNAPSHOT_SCHEDULE_PROPERTIES[] m_schedules = null;

	/**
	 * Subclassed in place so that no cell can be edited; changes go only through the frequency
	 * panel and Apply.
	 */
	private DefaultTableModel m_tableModel = null;

	private JTable m_table = null;

	/**
	 * A single panel serves every row; the selection listener reloads it from the selected row's
	 * schedule.
	 */
	private EnableSchedulePage.FrequencyPanel m_frequencyPanel = new EnableSchedulePage.FrequencyPanel();

	private JButton m_applyButton = null;

	/**
	 * @param sourceLDs the snapshot-enabled virtual drives of the controller
	 * @param adapter the controller
	 */
	public ManageSnapshotSchedules(ArrayList<LogicalDriveHelper> sourceLDs, AdapterHelper adapter) {
		super(VivaldiStartupDialog.mainScreen);
		m_sourceLDs = sourceLDs;
		// Sized to the drive count so it shares indexes with the rows added below.
		m_schedules = new MR_SNAPSHOT_SCHEDULE_PROPERTIES[m_sourceLDs.size()];

		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel(adapter.getText()), BorderLayout.NORTH);

		m_tableModel = new DefaultTableModel(new Object[] {
				Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive"),
				Resource.getString("SNAPSHOT_SCHEDULE_COLUMN", "Snapshot schedule") }, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		m_table = new JTable(m_tableModel);
		m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_table.getTableHeader().setReorderingAllowed(false);
		JScrollPane scrollPane = new JScrollPane(m_table);
		// Height allows about six rows before the table scrolls.
		scrollPane.setPreferredSize(new Dimension(480, m_table.getRowHeight() * 6));
		panel.add(scrollPane, BorderLayout.CENTER);

		JPanel south = new JPanel(new BorderLayout());
		south.add(m_frequencyPanel, BorderLayout.NORTH);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		m_applyButton = SnapshotsDetailPanel.button("BUTTON_APPLY_TEXT", "(A)pply");
		JButton closeButton = new JButton(Resource.getString("BUTTON_CLOSE_TEXT", "Close"));
		buttons.add(m_applyButton);
		buttons.add(closeButton);
		south.add(buttons, BorderLayout.SOUTH);
		panel.add(south, BorderLayout.SOUTH);

		for (int i = 0; i < m_sourceLDs.size(); i++) {
			// A null result marks the drive's row as "Not available" and keeps Apply disabled for
			// it.
			m_schedules[i] = ((SASLogicalDrive) m_sourceLDs.get(i).getDeviceObject()).getScheduleProperties();
			m_tableModel.addRow(new Object[] { m_sourceLDs.get(i).getText(), scheduleText(m_schedules[i]) });
		}
		m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Fires on each selection change, including the programmatic selection of row 0
				// below.
				int row = m_table.getSelectedRow();
				// When the new row has no schedule, the panel keeps showing the previous row's
				// values, but Apply is disabled.
				m_applyButton.setEnabled(row >= 0 && m_schedules[row] != null);
				if (row >= 0 && m_schedules[row] != null) {
					// Only state 1 counts as on. For example, state 1 with execFreq 7200 shows as
					// on, every 2 hours; any other state shows as off.
					m_frequencyPanel.setFrequency(m_schedules[row].getState() == 1 ? m_schedules[row].getExecFreq() : 0);
				}
			}
		});
		// Disabled first; selecting row 0 then lets the listener enable it if that drive's
		// schedule was read.
		m_applyButton.setEnabled(false);
		// With no drives there is no row to select, so Apply stays disabled.
		if (m_tableModel.getRowCount() > 0) {
			m_table.setRowSelectionInterval(0, 0);
		}

		m_applyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				apply();
			}
		});
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		contentPane.add(panel);
		setTitle(Resource.getString("MANAGE_SNAPSHOT_SCHEDULES_TITLE", "Manage Snapshot Schedules"));
		setModal(true);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}

	/**
	 * Writes the schedule set for the drive selected and reads it back into the table.
	 */
	private void apply() {
		int row = m_table.getSelectedRow();
		if (row < 0 || m_schedules[row] == null) {
			return;
		}
		SASLogicalDrive ld = (SASLogicalDrive) m_sourceLDs.get(row).getDeviceObject();
		// Apply writes a copy built from the stored schedule's bytes, so every field except
		// execFreq keeps the value that was read, state included.
		MR_SNAPSHOT_SCHEDULE_PROPERTIES schedule = new MR_SNAPSHOT_SCHEDULE_PROPERTIES(m_schedules[row].getByteArray(), 0);
		schedule.setExecFreq(m_frequencyPanel.getFrequency());
		// Even after a failure, the code reads the schedule back so the table shows what the drive
		// reports.
		if (!ld.setScheduleProperties(schedule)) {
			new CustomMsgBox(this, Resource.getString("SNAPSHOT_SCHEDULE_FAILED", "The snapshot schedule could not be set."));
		}
		MR_SNAPSHOT_SCHEDULE_PROPERTIES readBack = ld.getScheduleProperties();
		// If the read-back fails, the previously read schedule stays in place rather than a null.
		if (readBack != null) {
			m_schedules[row] = readBack;
		}
		m_tableModel.setValueAt(scheduleText(m_schedules[row]), row, 1);
	}

	private static String scheduleText(MR_SNAPSHOT_SCHEDULE_PROPERTIES schedule) {
		if (schedule == null) {
			return Resource.getString("SNAPSHOT_SCHEDULE_UNKNOWN", "Not available");
		}
		// For example, state 1 with execFreq 172800 gives "Every 2 days"; any other state gives
		// "None" whatever execFreq holds.
		return EnableSchedulePage.FrequencyPanel.text(schedule.getState() == 1 ? schedule.getExecFreq() : 0);
	}
}
