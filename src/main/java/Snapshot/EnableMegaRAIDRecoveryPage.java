package Snapshot;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.LogicalDriveHelper;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * First page of the wizard that enables snapshots on a virtual drive: the repository virtual
 * drive and the repository space the drive's snapshots may use, chosen on an EnableSnapshotPanel.
 * Next passes both on to the following pages in the wizard data (REPOSITORY_KEY, SIZE_KEY).
 */
public class EnableMegaRAIDRecoveryPage extends DefaultWizardPage {

	/** Wizard data: the LogicalDriveHelper of the repository chosen. */
	static final String REPOSITORY_KEY = "SnapshotRepository";

	/** Wizard data: the repository space chosen, a Long of blocks. */
	static final String SIZE_KEY = "SnapshotRepositorySize";

	private JPanel m_contentPanel = null;

	private EnableSnapshotPanel m_enablePanel = null;

	private LogicalDriveHelper m_ldHelper = null;

	protected void reinitialise() {
		// Must run before the first getContentPanel, which builds the panel with this drive.
		m_ldHelper = (LogicalDriveHelper) m_hmWizardData.get("LogicalDriveHelper");
	}

	public JPanel getContentPanel() {
		// Built once. A later reinitialise does not rebuild the panel for another drive.
		if (m_contentPanel == null) {
			m_contentPanel = new JPanel(new BorderLayout());
			m_enablePanel = new EnableSnapshotPanel(m_ldHelper, this);
			m_contentPanel.add(m_enablePanel, BorderLayout.CENTER);
		}
		return m_contentPanel;
	}

	public String getPageID() {
		return EnableMegaRAIDRecoveryPage.class.getSimpleName();
	}

	public String getTitle() {
		return Resource.getString("ENABLE_SNAPSHOT_REPOSITORY_TITLE", "Enable Snapshots - Repository");
	}

	/**
	 * Goes on only with a space of at least one block that the chosen repository can hold.
	 */
	public void onNext() {
		LogicalDriveHelper repository = m_enablePanel.getChosenRepository();
		long size = (long) m_enablePanel.getRequiredSize();
		// The size must be at least one block and no more than the chosen repository can hold.
		if (size <= 0 || size > m_enablePanel.getAvailableCapacity()) {
			new CustomMsgBox(this, Resource.getString("SNAPSHOT_REPOSITORY_SIZE_INVALID",
					"Select a capacity that the repository virtual drive can hold."));
			// Returning without super.onNext keeps the wizard on this page.
			return;
		}
		// Stored only after the check, so later pages never see a rejected size.
		m_hmWizardData.put(REPOSITORY_KEY, repository);
		m_hmWizardData.put(SIZE_KEY, Long.valueOf(size));
		super.onNext();
	}
}
