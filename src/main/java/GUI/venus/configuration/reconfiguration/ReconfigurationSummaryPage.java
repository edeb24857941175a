package GUI.venus.configuration.reconfiguration;

import GUI.DrivesSpinUpProgressDialog;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_RECON;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Last page of the modify drive group wizard: sums up the change (virtual drive, RAID level and
 * drive count before and after, the drives added or removed, the capacity before and after) from
 * the wizard data "LogicalDriveHelper", "SelectedRTU", "ReconfigMode" and "SelectedPDHelpers".
 * Finish starts the reconstruction: the drives to add that are spun down are spun up first (as
 * the create virtual drive wizard does), then the virtual drive gets operation 12 with an
 * MR_RECON (operation 1 migrate only, 2 add drives, 3 remove drives; the target level; the drives)
 * and the wizard ends with the controller's answer.
 */
public class ReconfigurationSummaryPage extends DefaultWizardPage implements HelpInterface {

	private LogicalDriveHelper m_ldHelper = null;

	private RAIDTransitionUnit m_rtu = null;

	private int m_mode = RAIDTransitionUnit.MODE_MIGRATE_ONLY;

	private PhysicalDriveHelper[] m_drives = new PhysicalDriveHelper[0];

	private JPanel m_contentPanel = null;

	private JTextArea m_summaryTextArea = null;

	/**
	 * This flag makes the page the last one, where Next acts as Finish.
	 */
	public ReconfigurationSummaryPage() {
		super();
		m_isFinishWizardPage = true;
	}

	protected void reinitialise() {
		m_ldHelper = (LogicalDriveHelper) m_hmWizardData.get("LogicalDriveHelper");
		m_rtu = (RAIDTransitionUnit) m_hmWizardData.get("SelectedRTU");
		// "ReconfigMode" must be set by an earlier page, or the unboxing fails.
		m_mode = ((Integer) m_hmWizardData.get("ReconfigMode")).intValue();
		m_drives = (PhysicalDriveHelper[]) m_hmWizardData.get("SelectedPDHelpers");
		// Missing drives are treated as none: no list in the summary and operation 1 in the
		// request.
		if (m_drives == null)
			m_drives = new PhysicalDriveHelper[0];
		m_strHelpFileName = "MR_MONITORING_VIRTUAL_DRIVES";
		if (m_contentPanel == null)
			buildPanel();
		m_summaryTextArea.setText(getSummaryText());
		// Without this the caret would stay at the end of the text after setText, scrolling to the
		// bottom.
		m_summaryTextArea.setCaretPosition(0);

		try {
			HelpContext.registerHelp(this);
		} catch (HelpException e) {
			e.printStackTrace();
		}
	}

	private void buildPanel() {
		m_contentPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(10, 15, 10, 15);
		m_contentPanel.add(new JLabel(Resource.getString("RECONFIG_SUMMARY_DESC",
				"<html>Review the change. Finish starts the reconstruction of the virtual drive; it runs in<br>"
						+ "the background and cannot be undone.</html>")), gbc);
		m_summaryTextArea = new JTextArea(12, 60);
		m_summaryTextArea.setEditable(false);
		gbc.gridy++;
		gbc.insets = new Insets(0, 15, 15, 15);
		m_contentPanel.add(new JScrollPane(m_summaryTextArea), gbc);
	}

	/**
	 * @return the number of drives of the group after the change
	 */
	private int getNewDriveCount() {
		// The count comes from the virtual drive's parameters. With 3 drives, adding 2 gives 5 and
		// removing 1 gives 2.
		int count = getLDParameters().getnumDrives();
		if (m_mode == RAIDTransitionUnit.MODE_ADD)
			return count + m_drives.length;
		if (m_mode == RAIDTransitionUnit.MODE_REMOVE)
			return count - m_drives.length;
		return count;
	}

	private MR_LD_PARAMETERS getLDParameters() {
		return ((SASLogicalDrive) m_ldHelper.getDeviceObject()).getInformation().getldConfig().getparams();
	}

	private String getSummaryText() {
		SASLogicalDrive ld = (SASLogicalDrive) m_ldHelper.getDeviceObject();
		MR_LD_PARAMETERS params = getLDParameters();
		int newCount = getNewDriveCount();
		// the blocks the virtual drive uses on each drive stay; the data drives change with the
		// level and the count
		long blocksPerDrive = ld.getInformation().getldConfig().getspan()[0].getnumBlocks();
		// Only the first span's block count is read. For example, 100,000 blocks per drive going
		// to RAID 5 with 5 drives gives 4 data drives, so 400,000 blocks.
		long newSize = blocksPerDrive * RAIDTransitionUnit.getDataDriveCount(m_rtu.getTargetRaidLevel(), newCount);
		// Both capacities are converted with the virtual drive's block size.
		short blockSize = m_ldHelper.getBlockSize();

		StringBuffer text = new StringBuffer();
		text.append(Resource.getString("RECONFIG_SUMMARY_VD", "Virtual drive:")).append(" ")
				.append(SelectRaidLevelPage.getPlainText(m_ldHelper.getDescription())).append("\n");
		text.append(Resource.getString("RECONFIG_SUMMARY_RAID_LEVEL", "RAID level:")).append(" ")
				.append(SelectRaidLevelPage.getRaidLevelText(params.getPRL())).append(" -> ")
				.append(SelectRaidLevelPage.getRaidLevelText(m_rtu.getTargetRaidLevel())).append("\n");
		text.append(Resource.getString("RECONFIG_SUMMARY_DRIVE_COUNT", "Number of drives:")).append(" ")
				.append((int) params.getnumDrives()).append(" -> ").append(newCount).append("\n");
		text.append(Resource.getString("RECONFIG_SUMMARY_CAPACITY", "Capacity:")).append(" ")
				.append(KernelConstants.getConvertedSize(ld.getSize(), blockSize)).append(" -> ")
				.append(KernelConstants.getConvertedSize(newSize, blockSize)).append("\n");
		// Migrate-only has no drives and so no drive list.
		if (m_drives.length > 0) {
			text.append("\n");
			// Every mode other than add is labelled as removal.
			text.append(m_mode == RAIDTransitionUnit.MODE_ADD
					? Resource.getString("RECONFIG_SUMMARY_ADDED", "Drives to add:")
					: Resource.getString("RECONFIG_SUMMARY_REMOVED", "Drives to remove:")).append("\n");
			for (int i = 0; i < m_drives.length; i++)
				text.append("    ").append(m_drives[i].getText()).append("\n");
		}
		return text.toString();
	}

	/**
	 * @return the MR_RECON that starts the change of the virtual drive to the target level:
	 *         operation 2 with the drives to add (mode MODE_ADD), 3 with the drives to remove, 1
	 *         (migrate only) when no drives are added or removed
	 */
	static MR_RECON getReconRequest(SASLogicalDrive ld, byte targetLevel, int mode, PhysicalDriveHelper[] drives) {
		MR_RECON recon = new MR_RECON();
		recon.setldRef(ld.getInformation().getldConfig().getproperties().getldRef());
		recon.setnewPRL(targetLevel);
		// An empty drive list always gives operation 1, whatever the mode.
		if (drives.length == 0)
			recon.setoperation((byte) 1);
		else
			recon.setoperation((byte) (mode == RAIDTransitionUnit.MODE_ADD ? 2 : 3));
		MR_PD_REF[] refs = new MR_PD_REF[drives.length];
		for (int i = 0; i < drives.length; i++) {
			SASPhysicalDrive pd = (SASPhysicalDrive) drives[i].getDeviceObject();
			// Each drive is referenced by its device id and sequence number.
			refs[i] = new MR_PD_REF(pd.getDeviceId(), pd.getSeqNum());
		}
		recon.setpd(refs);
		return recon;
	}

	/**
	 * Spins up the drives to add that are in power save or ready for removal, when the
	 * controller wants drives of a configuration spun up.
	 */
	private void spinUpDrivesToAdd() {
		SASAdapter adapter = (SASAdapter) m_ldHelper.getParent().getDeviceObject();
		// Spin-up applies only when drives are added, and only when the controller requires
		// configured drives to be powered.
		if (m_mode != RAIDTransitionUnit.MODE_ADD
				|| !adapter.getInformation().getpdOperations_MR_CTRL_INFO().isPowerStateForConfig())
			return;
		List<SASPhysicalDrive> spunDown = new ArrayList<SASPhysicalDrive>();
		for (int i = 0; i < m_drives.length; i++) {
			MR_PD_INFO info = m_drives[i].getInformation();
			// The values follow the class comment: power save or ready for removal.
			if (info.getPowerState() == 1 || info.getdisabledForRemoval() == 1)
				spunDown.add((SASPhysicalDrive) m_drives[i].getDeviceObject());
		}
		if (!spunDown.isEmpty())
			new DrivesSpinUpProgressDialog(adapter, spunDown);
	}

	public JPanel getContentPanel() {
		return m_contentPanel;
	}

	public void onNext() {
		JOptionPane message = null;
		try {
			// Drives are spun up before the request, so the drives to add are powered when the
			// reconstruction starts.
			spinUpDrivesToAdd();
			((SASLogicalDrive) m_ldHelper.getDeviceObject()).fireOperation(new OperationDetails(12,
					getReconRequest((SASLogicalDrive) m_ldHelper.getDeviceObject(), m_rtu.getTargetRaidLevel(), m_mode, m_drives)));
			message = new JOptionPane(Resource.getString("RECONFIG_STARTED_MSG",
					"The reconstruction of the virtual drive has started. It runs in the background."),
					JOptionPane.INFORMATION_MESSAGE);
		} catch (VKOperationFailedException e) {
			// The controller's failure is shown by CustomMsgBox. message stays null, so no second
			// dialog appears.
			CustomMsgBox.errorMsg(e);
			e.printStackTrace();
		} catch (Exception e) {
			// Any other failure is shown with its own message in the dialog below.
			message = new JOptionPane(Resource.getString("RECONFIG_FAILED_MSG", "Cannot modify the drive group:")
					+ " " + e.getMessage(), JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		if (message != null) {
			JDialog dialog = message.createDialog(getTitle());
			Image icon = Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16"));
			dialog.setIconImage(icon);
			dialog.setVisible(true);
		}
		// The wizard closes whether the request succeeded or failed.
		dispose();
		super.onNext();
	}

	public String getPageID() {
		return "ReconfigSummaryPage";
	}

	public String getTitle() {
		return Resource.getString("RECONFIG_SUMMARY_TITLE", "Modify Drive Group - Summary");
	}

	public String getHelpPage() {
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}
}
