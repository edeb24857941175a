/*
 * Modal dialog over one snapshot-enabled drive. m_pits and m_views hold the drive's snapshots and
 * views, and table row i always shows m_pits[i]. The constructor builds the layout, loads the list
 * once, registers as an observer of the drive helper, and then shows itself. Because the dialog is
 * modal, that last step blocks until it is closed. Each action asks for a name or a confirmation,
 * calls one drive operation, reports a failure in a message box, and then reloads the list from
 * the controller. Controller events reach update, which redraws on the Swing thread from the
 * drive's stored snapshot info; dispose unregisters the observer.
 */
package Snapshot;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_LD_PIT_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_VIEW_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_VIEW_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASLogical.SASLogicalDriveOperationsAllowed;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog that manages the snapshots of a snapshot-enabled virtual drive: it lists the drive's
 * points in time (snapshots) with their views, and creates and deletes a snapshot, creates and
 * deletes the view of a snapshot, and rolls the drive back to a snapshot. The buttons follow the
 * operations the drive allows; the list follows the controller's snapshot events. The dialog is
 * modal and shows itself when created.
 */
public class SnapshotsDetailPanel extends VivaldiBaseDialog implements Observer {

	/** Bytes a snapshot or view name holds. */
	static final int NAME_LENGTH = 24;

	/** Access policies of a view (as MR_LD_PROPERTIES accessPolicy). */
	private static final byte ACCESS_READ_WRITE = 0;

	/**
	 * accessText shows any access value other than these two as blocked.
	 */
	private static final byte ACCESS_READ_ONLY = 2;

	private LogicalDriveHelper m_ldHelper = null;

	/**
	 * Replaced on each redraw and never null; it is empty when the drive has no snapshot info.
	 */
	private MR_LD_PIT_INFO[] m_pits = new MR_LD_PIT_INFO[0];

	/**
	 * Matched to snapshots by creation time in viewOf; left empty when the view list cannot be
	 * read.
	 */
	private MR_LD_VIEW_INFO[] m_views = new MR_LD_VIEW_INFO[0];

	/**
	 * Set from the latest snapshot info and passed to createView; it keeps its last value when the
	 * info is null.
	 */
	private long m_repositorySpace = 0;

	private DefaultTableModel m_tableModel = null;

	private JTable m_table = null;

	/**
	 * Updated only when snapshot info exists, so it keeps its earlier text otherwise.
	 */
	private JLabel m_stateLabel = new JLabel();

	private JButton m_createButton = null;

	private JButton m_deleteButton = null;

	private JButton m_deleteAllButton = null;

	private JButton m_createViewButton = null;

	private JButton m_deleteViewButton = null;

	private JButton m_rollBackButton = null;

	public SnapshotsDetailPanel(LogicalDriveHelper ldHelper) {
		super(VivaldiStartupDialog.mainScreen);
		m_ldHelper = ldHelper;

		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JPanel top = new JPanel(new GridLayout(0, 1));
		top.add(new JLabel(m_ldHelper.getText()));
		top.add(m_stateLabel);
		panel.add(top, BorderLayout.NORTH);

		m_tableModel = new DefaultTableModel(new Object[] {
				Resource.getString("SNAPSHOT_COLUMN_NAME", "Snapshot"),
				Resource.getString("SNAPSHOT_COLUMN_CREATED", "Created"),
				Resource.getString("SNAPSHOT_COLUMN_VIEW", "View"),
				Resource.getString("SNAPSHOT_COLUMN_VIEW_ACCESS", "View access") }, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		m_table = new JTable(m_tableModel);
		// Single selection, so selectedPit and the actions work on one row.
		m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_table.getTableHeader().setReorderingAllowed(false);
		// Buttons are re-evaluated on every selection change.
		m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				updateButtons();
			}
		});
		JScrollPane scrollPane = new JScrollPane(m_table);
		// About ten rows tall.
		scrollPane.setPreferredSize(new Dimension(560, m_table.getRowHeight() * 10));
		panel.add(scrollPane, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new GridLayout(0, 1, 5, 5));
		m_createButton = button("SNAPSHOT_CREATE_BUTTON", "(C)reate Snapshot...");
		m_deleteButton = button("SNAPSHOT_DELETE_BUTTON", "(D)elete Snapshot");
		m_deleteAllButton = button("SNAPSHOT_DELETE_ALL_BUTTON", "Delete (A)ll Snapshots");
		m_createViewButton = button("SNAPSHOT_CREATE_VIEW_BUTTON", "Create (V)iew...");
		m_deleteViewButton = button("SNAPSHOT_DELETE_VIEW_BUTTON", "Delete Vi(e)w");
		m_rollBackButton = button("SNAPSHOT_ROLLBACK_BUTTON", "(R)oll Back");
		buttons.add(m_createButton);
		buttons.add(m_deleteButton);
		buttons.add(m_deleteAllButton);
		buttons.add(m_createViewButton);
		buttons.add(m_deleteViewButton);
		buttons.add(m_rollBackButton);
		JPanel east = new JPanel(new BorderLayout());
		east.add(buttons, BorderLayout.NORTH);
		panel.add(east, BorderLayout.EAST);

		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton closeButton = new JButton(Resource.getString("BUTTON_CLOSE_TEXT", "Close"));
		bottom.add(closeButton);
		panel.add(bottom, BorderLayout.SOUTH);

		m_createButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				createSnapshot();
			}
		});
		m_deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteSnapshot(false);
			}
		});
		m_deleteAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteSnapshot(true);
			}
		});
		m_createViewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				createView();
			}
		});
		m_deleteViewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deleteView();
			}
		});
		m_rollBackButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rollBack();
			}
		});
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		contentPane.add(panel);
		// The list is loaded before registering as an observer, so the first event arrives after
		// the table already exists.
		refresh();
		m_ldHelper.addObserver(this);
		setTitle(Resource.getString("MANAGE_SNAPSHOTS_TITLE", "Manage Snapshots"));
		setModal(true);
		pack();
		GUIUtils.centerDialogOnScreen(this);
		// Last step, because a modal dialog blocks here until it is closed; code placed after it
		// would run only then.
		setVisible(true);
	}

	/**
	 * Unregisters first, so the drive's later events no longer reach a closed dialog.
	 */
	public void dispose() {
		m_ldHelper.deleteObserver(this);
		super.dispose();
	}

	/**
	 * A snapshot event of the drive (the drive has already read its snapshots again): shows them.
	 */
	public void update(Observable o, Object arg) {
		// Observers may be called off the Swing thread, so the redraw is queued; isDisplayable
		// skips it once the dialog has been disposed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (isDisplayable()) {
					showSnapshots(((SASLogicalDrive) m_ldHelper.getDeviceObject()).getSnapshotInformation());
				}
			}
		});
	}

	/**
	 * Reads the drive's snapshots from the controller again and shows them.
	 */
	private void refresh() {
		SASLogicalDrive ld = (SASLogicalDrive) m_ldHelper.getDeviceObject();
		try {
			ld.createSnapshotInformation();
		} catch (Exception e) {
			// snapshots no longer enabled on the drive: nothing to show
			e.printStackTrace();
		}
		// Shows whatever info the drive holds after the read attempt; null info leaves an empty
		// table.
		showSnapshots(ld.getSnapshotInformation());
	}

	private void showSnapshots(MR_LD_SNAPSHOT_INFO info) {
		SASLogicalDrive ld = (SASLogicalDrive) m_ldHelper.getDeviceObject();
		// The selected row is saved before the model is cleared, because clearing drops the
		// selection.
		int selected = m_table.getSelectedRow();
		// Reset first, so null info or a failed view read leaves no stale entries.
		m_pits = new MR_LD_PIT_INFO[0];
		m_views = new MR_LD_VIEW_INFO[0];
		if (info != null) {
			m_pits = info.getLdPitInfo();
			m_repositorySpace = info.getParams().getSize();
			m_stateLabel.setText(Resource.getString("SNAPSHOT_STATE", "Snapshot State") + ": "
					+ (info.getState() == 0 ? Resource.getString("SNAPSHOT_STATE_OPERATIONAL", "Operational")
							: Resource.getString("SNAPSHOT_STATE_NONOPERATIONAL", "Non Operational")));
			// A failed view-list read is only printed, and every view column stays blank.
			try {
				MR_LD_VIEW_LIST views = ld.getSnapshotViewList();
				m_views = views.getViews();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		m_tableModel.setRowCount(0);
		for (int i = 0; i < m_pits.length; i++) {
			MR_LD_VIEW_INFO view = viewOf(m_pits[i]);
			m_tableModel.addRow(new Object[] { Resource.zeroTrim(m_pits[i].getPITName()),
					timeText(m_pits[i].getCreationTime()),
					view == null ? "" : Resource.zeroTrim(view.getViewName()),
					view == null ? "" : accessText(view.getAccessPolicy()) });
		}
		// The old row index is restored only if still in range; with row 3 selected and two
		// snapshots left, nothing is selected.
		if (selected >= 0 && selected < m_pits.length) {
			m_table.setRowSelectionInterval(selected, selected);
		}
		updateButtons();
	}

	/** Enables the buttons the drive's allowed operations and the selection permit. */
	private void updateButtons() {
		// With no allowed-operations info, create, view and rollback are disabled, while delete
		// depends only on the selection and the snapshot count.
		SASLogicalDriveOperationsAllowed ops = ((SASLogicalDrive) m_ldHelper.getDeviceObject()).getLDAllowedOps();
		MR_LD_PIT_INFO pit = selectedPit();
		// Creating a snapshot and creating a view both depend on the same isCreatePITView flag.
		boolean create = ops != null && ops.isCreatePITView();
		m_createButton.setEnabled(create);
		m_deleteButton.setEnabled(pit != null);
		m_deleteAllButton.setEnabled(m_pits.length > 0);
		// A view can be created only for a snapshot that has none, and deleted only for one that
		// has one.
		m_createViewButton.setEnabled(create && pit != null && viewOf(pit) == null);
		m_deleteViewButton.setEnabled(ops != null && ops.isDeleteView() && pit != null && viewOf(pit) != null);
		m_rollBackButton.setEnabled(ops != null && ops.isRollbackPIT() && pit != null);
	}

	private MR_LD_PIT_INFO selectedPit() {
		int row = m_table.getSelectedRow();
		// Guards against a selected row that no longer has a matching snapshot.
		return row >= 0 && row < m_pits.length ? m_pits[row] : null;
	}

	/** @return the view of a snapshot, or null: the view whose snapshot time is the snapshot's */
	private MR_LD_VIEW_INFO viewOf(MR_LD_PIT_INFO pit) {
		for (MR_LD_VIEW_INFO view : m_views) {
			// Time stamps are compared byte by byte, and the first view with the same stamp wins.
			if (Arrays.equals(view.getPITCreationTime().getByteArray(), pit.getCreationTime().getByteArray())) {
				return view;
			}
		}
		return null;
	}

	private void createSnapshot() {
		String name = askName(Resource.getString("SNAPSHOT_NAME_PROMPT", "Name of the new snapshot:"),
				Resource.getString("SNAPSHOT_CREATE_TITLE", "Create Snapshot"));
		if (name == null) {
			return;
		}
		SASLogicalDrive ld = (SASLogicalDrive) m_ldHelper.getDeviceObject();
		// askName has already checked the trimmed text for ASCII and length, so encoding keeps
		// every character; an empty name is passed as is.
		if (!ld.createSnapshot((byte) ld.getID(), name.getBytes(StandardCharsets.US_ASCII))) {
			failed(Resource.getString("SNAPSHOT_CREATE_FAILED", "The snapshot could not be created."));
		}
		// Reloads whether or not the operation succeeded, so the table shows the controller's
		// actual state.
		refresh();
	}

	/**
	 * Deleting one snapshot needs a selection, which the button's enabling ensures; deleting all
	 * needs none.
	 */
	private void deleteSnapshot(boolean all) {
		MR_LD_PIT_INFO pit = selectedPit();
		String message = all ? Resource.getString("CONFIRM_DELETE_ALL_SNAPSHOTS",
				"Delete all snapshots of this virtual drive, with their views?")
				: Resource.getString("CONFIRM_DELETE_SNAPSHOT", "Delete the snapshot, with its view?") + " "
						+ Resource.zeroTrim(pit.getPITName()) + " (" + timeText(pit.getCreationTime()) + ")";
		if (!CustomMsgBox.confirm(this, message)) {
			return;
		}
		SASLogicalDrive ld = (SASLogicalDrive) m_ldHelper.getDeviceObject();
		// A null time stamp asks the drive to delete all its snapshots.
		if (!ld.deleteSnapshot(all ? null : pit.getCreationTime())) {
			failed(Resource.getString("SNAPSHOT_DELETE_FAILED", "The snapshot could not be deleted."));
		}
		refresh();
	}

	/**
	 * Asks the view's name and access; the view may use the repository space of the drive.
	 */
	private void createView() {
		MR_LD_PIT_INFO pit = selectedPit();
		JTextField nameField = new JTextField(20);
		JRadioButton readWrite = new JRadioButton(Resource.getString("LD_ACCESS_RDWRITE", "Read Write"), true);
		JRadioButton readOnly = new JRadioButton(Resource.getString("LD_ACCESS_RDONLY", "Read Only"));
		ButtonGroup group = new ButtonGroup();
		group.add(readWrite);
		group.add(readOnly);
		JPanel panel = new JPanel(new GridLayout(0, 1));
		panel.add(new JLabel(Resource.getString("SNAPSHOT_VIEW_OF", "View of snapshot") + " "
				+ Resource.zeroTrim(pit.getPITName()) + " (" + timeText(pit.getCreationTime()) + ")"));
		panel.add(new JLabel(Resource.getString("SNAPSHOT_VIEW_NAME_PROMPT", "Name of the view:")));
		panel.add(nameField);
		panel.add(readWrite);
		panel.add(readOnly);
		String title = Resource.getString("SNAPSHOT_CREATE_VIEW_TITLE", "Create View");
		// Shows the same panel again, keeping the text and choice entered, until the name is valid
		// or the user cancels.
		while (true) {
			if (JOptionPane.showConfirmDialog(this, panel, title, JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
				return;
			}
			if (validName(nameField.getText())) {
				break;
			}
		}
		SASLogicalDrive ld = (SASLogicalDrive) m_ldHelper.getDeviceObject();
		// Trimmed, as validName checked the trimmed text.
		byte[] name = nameField.getText().trim().getBytes(StandardCharsets.US_ASCII);
		// Read Only maps to 2 and Read Write to 0; the repository space comes from the latest
		// redraw.
		if (!ld.createView(pit.getCreationTime(), name, name, readOnly.isSelected() ? ACCESS_READ_ONLY : ACCESS_READ_WRITE,
				m_repositorySpace)) {
			failed(Resource.getString("SNAPSHOT_CREATE_VIEW_FAILED", "The view could not be created."));
		}
		refresh();
	}

	private void deleteView() {
		MR_LD_PIT_INFO pit = selectedPit();
		if (!CustomMsgBox.confirm(this, Resource.getString("CONFIRM_DELETE_VIEW", "Delete the view of the snapshot?")
				+ " " + Resource.zeroTrim(pit.getPITName()) + " (" + timeText(pit.getCreationTime()) + ")")) {
			return;
		}
		SASLogicalDrive ld = (SASLogicalDrive) m_ldHelper.getDeviceObject();
		if (!ld.deleteView(pit.getCreationTime())) {
			failed(Resource.getString("SNAPSHOT_DELETE_VIEW_FAILED", "The view could not be deleted."));
		}
		refresh();
	}

	private void rollBack() {
		MR_LD_PIT_INFO pit = selectedPit();
		if (!CustomMsgBox.confirm(this, Resource.getString("CONFIRM_SNAPSHOT_ROLLBACK",
				"<html>The data of the virtual drive goes back to its state at the snapshot.<br>"
				+ "Changes made since then are lost. Roll the virtual drive back to the snapshot?</html>")
				+ " " + Resource.zeroTrim(pit.getPITName()) + " (" + timeText(pit.getCreationTime()) + ")")) {
			return;
		}
		SASLogicalDrive ld = (SASLogicalDrive) m_ldHelper.getDeviceObject();
		if (!ld.pitRollBack(pit.getCreationTime())) {
			failed(Resource.getString("SNAPSHOT_ROLLBACK_FAILED", "The virtual drive could not be rolled back."));
		}
		refresh();
	}

	/**
	 * @return the name entered (possibly empty), or null when cancelled
	 */
	private String askName(String prompt, String title) {
		// Asks again after each invalid name (validName has already said why), until the name is
		// valid or the user cancels.
		while (true) {
			String name = (String) JOptionPane.showInputDialog(this, prompt, title, JOptionPane.PLAIN_MESSAGE, null, null, "");
			if (name == null) {
				return null;
			}
			if (validName(name)) {
				return name.trim();
			}
		}
	}

	/**
	 * A name is plain ASCII text of at most NAME_LENGTH characters; says so when it is not.
	 */
	private boolean validName(String name) {
		String trimmed = name.trim();
		// Checked after trimming: "  Nightly  " passes with 7 characters, 25 characters fail, and
		// a non-ASCII letter such as "é" fails.
		if (trimmed.length() <= NAME_LENGTH && StandardCharsets.US_ASCII.newEncoder().canEncode(trimmed)) {
			return true;
		}
		new CustomMsgBox(this, Resource.getString("SNAPSHOT_NAME_INVALID", "A name has at most 24 characters of plain text."));
		return false;
	}

	private void failed(String message) {
		new CustomMsgBox(this, message);
	}

	/**
	 * Matches the two access constants; every other value reads as blocked.
	 */
	private static String accessText(byte accessPolicy) {
		switch (accessPolicy) {
		case ACCESS_READ_WRITE:
			return Resource.getString("LD_ACCESS_RDWRITE", "Read Write");
		case ACCESS_READ_ONLY:
			return Resource.getString("LD_ACCESS_RDONLY", "Read Only");
		default:
			return Resource.getString("LD_ACCESS_BLOCKED", "Blocked");
		}
	}

	/**
	 * @return a controller time stamp (month 1-12) as "2024-03-05 07:04:09"
	 */
	static String timeText(MR_TIME_STAMP time) {
		// Each field is zero-padded to a fixed width and printed as stored, with no offset added.
		return String.format("%04d-%02d-%02d %02d:%02d:%02d", time.getyear(), time.getmonth(), time.getday(),
				time.gethour(), time.getmin(), time.getsec());
	}

	/**
	 * @return a button with the label of the key (its mnemonic marked as "(C)reate")
	 */
	static JButton button(String key, String defaultText) {
		// text[0] is the label to show; text[1] exists only when the label marks a mnemonic
		// letter.
		String[] text = Resource.getResourceMnemonic(Resource.getString(key, defaultText));
		JButton button = new JButton(text[0]);
		if (text.length == 2) {
			button.setMnemonic(text[1].charAt(0));
		}
		return button;
	}
}
