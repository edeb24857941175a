/*
 * Final page of the enable-snapshots wizard. It reads the drive and the earlier pages' choices
 * from the shared m_hmWizardData map: the drive helper, the repository, the size as a Long and the
 * frequency as an Integer. From these it builds two checkboxes and a summary. reinitialise must
 * run before getContentPanel, because buildPanel uses the drive it stores. The wizard calls onNext
 * on Finish, which sends the drive operations in this order: enable, then schedule, then
 * properties.
 */
package Snapshot;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_SNAPSHOT_SCHEDULE_PROPERTIES;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Last page of the wizard that enables snapshots on a virtual drive: the snapshot properties
 * (a snapshot at each start of the server, deleting the oldest snapshot to make room for a new
 * one) over a summary of the choices. Finish enables snapshots with the repository and space of
 * the first page, then sets the schedule of the second page and the properties.
 */
public class SnapshotPropertySettingsPage extends DefaultWizardPage {

	/**
	 * Created lazily by getContentPanel and rebuilt in place by reinitialise once it exists.
	 */
	private JPanel m_contentPanel = null;

	/**
	 * Created once from the drive's current properties and then reused, so a tick the user changes
	 * survives going back and returning.
	 */
	private JCheckBox m_autoSnapshotCheckBox = null;

	/**
	 * Ticked when the drive's disableAutoDeleteOldestPIT flag is 0; the flag is inverted relative
	 * to the box.
	 */
	private JCheckBox m_autoDeleteCheckBox = null;

	/**
	 * Set from wizard data in reinitialise; null until then.
	 */
	private LogicalDriveHelper m_ldHelper = null;

	protected void reinitialise() {
		// Marks this page as the one that finishes the wizard.
		m_isFinishWizardPage = true;
		m_ldHelper = (LogicalDriveHelper) m_hmWizardData.get("LogicalDriveHelper");
		if (m_contentPanel != null) {
			// back from an earlier page: the summary shows the choices made since
			m_contentPanel.removeAll();
			buildPanel();
		}
	}

	public JPanel getContentPanel() {
		if (m_contentPanel == null) {
			m_contentPanel = new JPanel(new GridBagLayout());
			buildPanel();
		}
		return m_contentPanel;
	}

	private void buildPanel() {
		// The drive's current properties seed the checkbox defaults; a missing repository, size or
		// frequency entry in the wizard data fails here with a cast or unboxing exception.
		MR_LD_PROPERTIES properties = ((SASLogicalDrive) m_ldHelper.getDeviceObject()).getInformation().getldConfig()
				.getproperties();
		LogicalDriveHelper repository = (LogicalDriveHelper) m_hmWizardData.get(EnableMegaRAIDRecoveryPage.REPOSITORY_KEY);
		long size = ((Long) m_hmWizardData.get(EnableMegaRAIDRecoveryPage.SIZE_KEY)).longValue();
		int frequency = ((Integer) m_hmWizardData.get(EnableSchedulePage.FREQUENCY_KEY)).intValue();

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(10, 10, 0, 10);
		m_contentPanel.add(new JLabel(m_ldHelper.getText()), gbc);

		String[] text = Resource.getResourceMnemonic(Resource.getString("SNAPSHOT_ON_REBOOT_CHECKBOX",
				"Take a snapshot each time the server (s)tarts"));
		// On a rebuild the existing boxes are added again with their selection, not recreated.
		if (m_autoSnapshotCheckBox == null) {
			m_autoSnapshotCheckBox = new JCheckBox(text[0], properties.getautoSnapshot() == 1);
			// getResourceMnemonic returns the label in text[0], and text[1] only when the label
			// marks a mnemonic letter.
			if (text.length == 2) {
				m_autoSnapshotCheckBox.setMnemonic(text[1].charAt(0));
			}
		}
		gbc.gridy++;
		m_contentPanel.add(m_autoSnapshotCheckBox, gbc);

		text = Resource.getResourceMnemonic(Resource.getString("SNAPSHOT_AUTO_DELETE_CHECKBOX",
				"(D)elete the oldest snapshot when a new one needs its place"));
		if (m_autoDeleteCheckBox == null) {
			m_autoDeleteCheckBox = new JCheckBox(text[0], properties.getdisableAutoDeleteOldestPIT() == 0);
			if (text.length == 2) {
				m_autoDeleteCheckBox.setMnemonic(text[1].charAt(0));
			}
		}
		gbc.gridy++;
		m_contentPanel.add(m_autoDeleteCheckBox, gbc);

		gbc.gridy++;
		gbc.insets = new Insets(15, 10, 0, 10);
		m_contentPanel.add(new JLabel("<html><b>" + Resource.getString("SNAPSHOT_SUMMARY", "Summary:") + "</b></html>"), gbc);
		gbc.insets = new Insets(5, 20, 0, 10);
		gbc.gridy++;
		m_contentPanel.add(new JLabel(Resource.getString("ASSOCIATED_REPOSITORY", "Associated Repository: ") + " "
				+ repository.getText()), gbc);
		gbc.gridy++;
		m_contentPanel.add(new JLabel(Resource.getString("SNAPSHOT_REPOSITORY_CAPACITY", "Repository capacity:") + " "
				+ KernelConstants.getConvertedSize(size, m_ldHelper.getBlockSize())), gbc);
		gbc.gridy++;
		gbc.insets = new Insets(5, 20, 10, 10);
		m_contentPanel.add(new JLabel(Resource.getString("SNAPSHOT_SCHEDULE_LABEL", "Snapshot schedule:") + " "
				+ EnableSchedulePage.FrequencyPanel.text(frequency)), gbc);
	}

	public String getPageID() {
		return "SnapshotPropertySettingsPage";
	}

	public String getTitle() {
		return Resource.getString("ENABLE_SNAPSHOT_PROPERTIES_TITLE", "Enable Snapshots - Properties");
	}

	/**
	 * Finish: enables snapshots, then sets the schedule and the properties that differ from the
	 * drive's. When snapshots cannot be enabled the wizard stays open on this page.
	 */
	public void onNext() {
		SASLogicalDrive ld = (SASLogicalDrive) m_ldHelper.getDeviceObject();
		SASLogicalDrive repository = (SASLogicalDrive) ((LogicalDriveHelper) m_hmWizardData
				.get(EnableMegaRAIDRecoveryPage.REPOSITORY_KEY)).getDeviceObject();
		long size = ((Long) m_hmWizardData.get(EnableMegaRAIDRecoveryPage.SIZE_KEY)).longValue();
		int frequency = ((Integer) m_hmWizardData.get(EnableSchedulePage.FREQUENCY_KEY)).intValue();
		boolean autoSnapshot = m_autoSnapshotCheckBox.isSelected();

		// Enabling comes first, with both drive IDs narrowed to bytes; on failure a message is
		// shown and super.onNext is skipped, so the wizard stays open.
		if (!ld.enableSnapshot(size, (byte) ld.getID(), (byte) repository.getID(), autoSnapshot)) {
			new CustomMsgBox(this, Resource.getString("SNAPSHOT_ENABLE_FAILED", "Snapshots could not be enabled on")
					+ " " + m_ldHelper.getText());
			return;
		}
		boolean done = true;
		// A frequency of 0 leaves the schedule untouched; otherwise the drive's schedule is
		// reused, or a blank 8-byte one is made, and only its frequency is set.
		if (frequency != 0) {
			MR_SNAPSHOT_SCHEDULE_PROPERTIES schedule = ld.getScheduleProperties();
			if (schedule == null) {
				schedule = new MR_SNAPSHOT_SCHEDULE_PROPERTIES(new byte[8], 0);
			}
			schedule.setExecFreq(frequency);
			done = ld.setScheduleProperties(schedule);
		}
		// Properties are read again after enabling, so the comparison below uses the drive's state
		// as it is now.
		MR_LD_PROPERTIES current = ld.getInformation().getldConfig().getproperties();
		// A ticked box means 0; for example, ticked while the drive holds 1 makes the values
		// differ, so the properties are sent.
		byte disableAutoDelete = (byte) (m_autoDeleteCheckBox.isSelected() ? 0 : 1);
		// Properties are written only when auto-delete changes; autoSnapshot already went to
		// enableSnapshot and is written here only along with an auto-delete change.
		if (current.getdisableAutoDeleteOldestPIT() != disableAutoDelete) {
			// The copy is built from the current bytes, so properties not set here keep their
			// values.
			MR_LD_PROPERTIES properties = new MR_LD_PROPERTIES(current.getByteArray(), 0);
			properties.setautoSnapshot((byte) (autoSnapshot ? 1 : 0));
			properties.setdisableAutoDeleteOldestPIT(disableAutoDelete);
			try {
				// Any exception from the operation is printed and counted as a failed setting, not
				// as a failed enable.
				ld.fireOperation(new OperationDetails(2, properties));
			} catch (Exception e) {
				e.printStackTrace();
				done = false;
			}
		}
		// A partial failure only warns; snapshots stay enabled and the wizard still moves on.
		if (!done) {
			new CustomMsgBox(this, Resource.getString("SNAPSHOT_SETTINGS_FAILED",
					"Snapshots are enabled, but not every setting could be made. Set them again from the menus."));
		}
		super.onNext();
	}
}
