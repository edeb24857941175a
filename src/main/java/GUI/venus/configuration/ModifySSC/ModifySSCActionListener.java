package GUI.venus.configuration.ModifySSC;

import GUI.venus.configuration.reconfiguration.DriveGroupModificationPage;
import GUI.venus.configuration.reconfiguration.ModeSelectionPage;
import GUI.venus.configuration.reconfiguration.RAIDTransitionUnit;
import GUI.venus.configuration.reconfiguration.ReconfigurationSummaryPage;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * "Modify SSD Cache Drive Group" (menu 1142): changes the size of an SSD cache virtual drive by
 * adding SSDs to its drive group or removing SSDs from it, through the pages of the modify drive
 * group wizard with the cache drive's own RAID level as the target: the mode page when both are
 * possible, the drive page, the summary (which starts the reconstruction). SSDs may be added while
 * the group has fewer than 32, unconfigured good SSDs that may hold cache data and are at least
 * as large as the space the group uses on each drive exist, and the SSD cache drive groups of the
 * controller stay within its maximum cache size; SSDs may be removed while the group keeps one.
 */
public class ModifySSCActionListener implements ActionListener {

	private ArrayHelper m_arrayHelper = null;

	/**
	 * @param arrayHelper
	 *            the drive group of the SSD cache virtual drive
	 */
	public ModifySSCActionListener(ArrayHelper arrayHelper) {
		m_arrayHelper = arrayHelper;
	}

	public void actionPerformed(ActionEvent e) {
		// The SSD cache drive group must hold at least one virtual drive; the first one is the
		// drive resized.
		LogicalDriveHelper ldHelper = m_arrayHelper.getLogicalDriveHelpers()[0];
		AdapterHelper adapterHelper = (AdapterHelper) m_arrayHelper.getParent();
		int memberCount = m_arrayHelper.getPhysicalDrives().length;
		// Each added SSD must hold at least this many blocks, the space the group uses on each
		// member.
		long blocksPerDrive = ((SASArray) m_arrayHelper.getDeviceObject()).getSmallestPDSize();

		PhysicalDriveHelper[] candidates = getCandidateSSDs(adapterHelper, blocksPerDrive);
		long cacheSize = 0;
		ArrayHelper[] arrays = adapterHelper.getArrays();
		for (int i = 0; i < arrays.length; i++) {
			if (arrays[i].isSSCD())
				cacheSize += arrays[i].getArraySize();
		}
		// This is negative when the cache groups already exceed the maximum; the max(0, ...) below
		// turns that into no room.
		long room = adapterHelper.getMaxSSCSizeInBlocks() - cacheSize;
		// Adds are capped by the 32-member limit, by the candidates and by the whole drives that
		// fit the room. For example 2 members, 5 candidates, 3,000 blocks of room and 1,000 blocks
		// per drive allow 3. A zero drive size allows none.
		int maxToAdd = (int) Math.min(Math.min(32 - memberCount, candidates.length),
				blocksPerDrive > 0 ? Math.max(0, room / blocksPerDrive) : 0);
		boolean canAdd = maxToAdd > 0;
		boolean canRemove = memberCount > 1;
		// When neither change is possible, no wizard opens.
		if (!canAdd && !canRemove)
			return;

		byte raidLevel = ((SASLogicalDrive) ldHelper.getDeviceObject()).getInformation().getldConfig().getparams()
				.getPRL();
		RAIDTransitionUnit rtu = new RAIDTransitionUnit(raidLevel, canAdd, canRemove, false);
		rtu.setMinDrivesToAdd((byte) 1);
		rtu.setMaxDrivesToAdd((byte) maxToAdd);
		rtu.setMinDrivesToRemove((byte) 1);
		// Removing always keeps one member; for example 3 members allow removing 1 or 2.
		rtu.setMaxDrivesToRemove((byte) (memberCount - 1));

		try {
			WizardController wizardCtrl = new WizardController();
			HashMap wizardData = wizardCtrl.getWizardData();
			wizardData.put("LogicalDriveHelper", ldHelper);
			wizardData.put("SelectablePDHelpers", candidates);
			wizardData.put("SelectedRTU", rtu);
			wizardData.put("WarningDialogTitle", Resource.getString("MODIFY_DG_CONFIRM_TITLE"));
			wizardCtrl.addPage(ModeSelectionPage.class.getName(), "MODESelectionPage");
			wizardCtrl.addPage(DriveGroupModificationPage.class.getName(), "DGModificationPage");
			wizardCtrl.addPage(ReconfigurationSummaryPage.class.getName(), "ReconfigSummaryPage");
			// Without a choice the mode is fixed here and the mode page is skipped.
			if (canAdd && canRemove) {
				wizardCtrl.setFirstPage("MODESelectionPage");
			} else {
				wizardData.put("ReconfigMode",
						Integer.valueOf(canAdd ? RAIDTransitionUnit.MODE_ADD : RAIDTransitionUnit.MODE_REMOVE));
				wizardCtrl.setFirstPage("DGModificationPage");
			}
			wizardCtrl.addPageTransition("MODESelectionPage", 0, "DGModificationPage");
			wizardCtrl.addPageTransition("DGModificationPage", 0, "ReconfigSummaryPage");
			wizardCtrl.launchWizard();
		} catch (WizardNavigationException wne) {
			// A navigation failure is only printed, and nothing opens.
			wne.printStackTrace();
		}
	}

	/**
	 * @return the unconfigured good SSDs that may hold cache data and have at least the given
	 *         blocks
	 */
	private static PhysicalDriveHelper[] getCandidateSSDs(AdapterHelper adapterHelper, long blocksPerDrive) {
		ArrayList<PhysicalDriveHelper> candidates = new ArrayList<PhysicalDriveHelper>();
		PhysicalDriveHelper[] ssds = adapterHelper.getUnconfiguredGoodSSDDrives();
		for (int i = 0; ssds != null && i < ssds.length; i++) {
			if (ssds[i].getSize() >= blocksPerDrive)
				candidates.add(ssds[i]);
		}
		return candidates.toArray(new PhysicalDriveHelper[candidates.size()]);
	}
}
