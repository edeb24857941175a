/*
 * Lets the user tick drives in a two-column table (checkbox, drive text) and hands the ticked
 * drives to the wizard data. Each visit runs reinitialise. It reads the unit and mode, builds the
 * panel on the first visit only, refills the rows only when the drive list changed, and rewrites
 * the range text. Every table change reaches updateSelection through the model listener, which
 * recounts the ticks against m_minDrives and m_maxDrives and sets the Next button; onNext repeats
 * that check before storing.
 */
package GUI.venus.configuration.reconfiguration;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Drive page of the modify drive group wizard. In the add mode (wizard data "ReconfigMode") it
 * lists the drives that may be added ("SelectablePDHelpers"), in the remove mode the drives of the
 * virtual drive's drive group; the user ticks between the minimum and the maximum number of drives
 * the chosen RAID level ("SelectedRTU") allows to add or to remove, and Next is enabled only then.
 * Next stores the ticked drives as "SelectedPDHelpers" and leads to the summary (trigger 0).
 */
public class DriveGroupModificationPage extends DefaultWizardPage implements HelpInterface {

	/**
	 * Null until the first reinitialise builds the panel, so it also marks whether m_tableModel
	 * and m_driveTable exist yet.
	 */
	private JPanel m_contentPanel = null;

	private JLabel m_descriptionLabel = new JLabel();

	private JLabel m_countLabel = new JLabel();

	private DefaultTableModel m_tableModel = null;

	private JTable m_driveTable = null;

	/** The drives listed, in the rows of the table. */
	private PhysicalDriveHelper[] m_drives = new PhysicalDriveHelper[0];

	private boolean m_isAddMode = true;

	/**
	 * Inclusive bounds on the tick count, read again from the unit on every visit for the current
	 * mode; when the unit left them unset both are 0, so only zero ticks enables Next.
	 */
	private int m_minDrives = 0;

	private int m_maxDrives = 0;

	protected void reinitialise() {
		LogicalDriveHelper ldHelper = (LogicalDriveHelper) m_hmWizardData.get("LogicalDriveHelper");
		RAIDTransitionUnit rtu = (RAIDTransitionUnit) m_hmWizardData.get("SelectedRTU");
		// The mode must be in the wizard data as an Integer; a missing entry fails at the
		// unboxing.
		m_isAddMode = ((Integer) m_hmWizardData.get("ReconfigMode")).intValue() == RAIDTransitionUnit.MODE_ADD;
		m_strHelpFileName = "MR_MONITORING_VIRTUAL_DRIVES";
		if (m_contentPanel == null)
			buildPanel();

		PhysicalDriveHelper[] drives;
		if (m_isAddMode) {
			drives = (PhysicalDriveHelper[]) m_hmWizardData.get("SelectablePDHelpers");
			m_minDrives = rtu.getMinDrivesToAdd();
			m_maxDrives = rtu.getMaxDrivesToAdd();
		} else {
			// The remove mode offers only the drives of the virtual drive's first array.
			drives = ldHelper.getArrays()[0].getPhysicalDrives();
			m_minDrives = rtu.getMinDrivesToRemove();
			m_maxDrives = rtu.getMaxDrivesToRemove();
		}
		if (drives == null)
			drives = new PhysicalDriveHelper[0];

		// a revisit with the same drives keeps the ticks
		if (!java.util.Arrays.equals(drives, m_drives)) {
			// Arrays.equals compares element by element with equals, so only a changed list
			// replaces the rows and drops the ticks; the listener events from clearing and adding
			// rows already see the new range set above.
			m_drives = drives;
			m_tableModel.setRowCount(0);
			for (int i = 0; i < m_drives.length; i++)
				m_tableModel.addRow(new Object[] { Boolean.FALSE, m_drives[i].getText() });
		}

		Object[] range = { SelectRaidLevelPage.getRaidLevelText(rtu.getTargetRaidLevel()),
				Integer.valueOf(m_minDrives), Integer.valueOf(m_maxDrives) };
		if (m_isAddMode)
			m_descriptionLabel.setText(MessageFormat.format(Resource.getString("RECONFIG_ADD_DRIVES_DESC",
					"<html>Select the drives to add to the drive group for {0}:<br>at least {1}, at most {2}.</html>"),
					range));
		else
			m_descriptionLabel.setText(MessageFormat.format(Resource.getString("RECONFIG_REMOVE_DRIVES_DESC",
					"<html>Select the drives to remove from the drive group for {0}:<br>at least {1}, at most {2}.</html>"),
					range));
		// Needed even when the rows stay, since the range or mode may differ from the last visit.
		updateSelection();

		try {
			// Registers this page for help on every visit; a failure is only printed.
			HelpContext.registerHelp(this);
		} catch (HelpException e) {
			e.printStackTrace();
		}
	}

	private void buildPanel() {
		m_contentPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(10, 15, 10, 15);
		m_contentPanel.add(m_descriptionLabel, gbc);

		m_tableModel = new DefaultTableModel(new Object[] { Resource.getString("RECONFIG_SELECT_COLUMN", "Select"),
				Resource.getString("RECONFIG_DRIVE_COLUMN", "Drive") }, 0) {
			// Column 0 reports Boolean so JTable draws and edits it as a checkbox; only that
			// column is editable.
			public Class getColumnClass(int column) {
				return column == 0 ? Boolean.class : String.class;
			}

			public boolean isCellEditable(int row, int column) {
				return column == 0;
			}
		};
		m_tableModel.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				updateSelection();
			}
		});
		m_driveTable = new JTable(m_tableModel);
		m_driveTable.getColumnModel().getColumn(0).setMaxWidth(60);
		m_driveTable.setPreferredScrollableViewportSize(new Dimension(520, 160));
		gbc.gridy++;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 15, 5, 15);
		m_contentPanel.add(new JScrollPane(m_driveTable), gbc);

		gbc.gridy++;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 15, 15, 15);
		m_contentPanel.add(m_countLabel, gbc);
	}

	/**
	 * @return the drives ticked
	 */
	private PhysicalDriveHelper[] getSelectedDrives() {
		ArrayList<PhysicalDriveHelper> selected = new ArrayList<PhysicalDriveHelper>();
		// Bounded by both lengths, so a table row without a drive behind it is never read.
		for (int i = 0; i < m_tableModel.getRowCount() && i < m_drives.length; i++) {
			if (Boolean.TRUE.equals(m_tableModel.getValueAt(i, 0)))
				selected.add(m_drives[i]);
		}
		return selected.toArray(new PhysicalDriveHelper[selected.size()]);
	}

	/** Shows how many drives are ticked; Next is enabled while that is within the range. */
	private void updateSelection() {
		// With a range of 1 to 2, ticking three drives gives 3 > 2 and disables Next; unticking
		// one gives 2 and enables it again.
		int count = getSelectedDrives().length;
		m_countLabel.setText(Resource.getString("RECONFIG_SELECTED_DRIVES", "Drives selected:") + " " + count);
		setNextButtonStatus(count >= m_minDrives && count <= m_maxDrives);
	}

	public JPanel getContentPanel() {
		return m_contentPanel;
	}

	public void onNext() {
		// Commits a checkbox still being edited, so its tick is counted below.
		if (m_driveTable.isEditing())
			m_driveTable.getCellEditor().stopCellEditing();
		PhysicalDriveHelper[] selected = getSelectedDrives();
		// Checked again here since Next may have been pressed before the edit was committed; out
		// of range the page stays.
		if (selected.length < m_minDrives || selected.length > m_maxDrives)
			return;
		m_hmWizardData.put("SelectedPDHelpers", selected);
		// Trigger 0 selects the summary as the next page.
		m_iTrigger = 0;
		super.onNext();
	}

	public String getPageID() {
		return "DGModificationPage";
	}

	public String getTitle() {
		return Resource.getString("RECONFIG_DRIVES_TITLE", "Modify Drive Group - Select Drives");
	}

	public String getHelpPage() {
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}
}
