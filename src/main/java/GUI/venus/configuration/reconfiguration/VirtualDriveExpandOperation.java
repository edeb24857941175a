package GUI.venus.configuration.reconfiguration;

import GUI.VivaldiStartupDialog;

import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_RECON;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.freeInfo_SL_ARRAY_INFO_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.text.MessageFormat;

/**
 * "Expand Virtual Drive" (menu 1143): grows a virtual drive with the free space of its drive
 * group. It works out the space the virtual drive can take on each drive of its first array (the
 * free extent that follows its span there, and the space the drives have beyond the array when
 * that extent reaches the array's end), asks the user to confirm with the capacity before and
 * after, and starts the expansion: operation 12 with an MR_RECON of operation 0 (expand, no drive
 * or RAID-level change). The controller's refusal is shown as an error.
 */
public class VirtualDriveExpandOperation {

	private LogicalDriveHelper m_ldHelper = null;

	private ArrayHelper m_arrayHelper = null;

	/**
	 * Asks for confirmation and starts the expansion; returns when it has started or the user
	 * declined.
	 *
	 * @param ldHelper
	 *            the virtual drive to expand
	 * @param arrayHelper
	 *            its (first) array
	 */
	public VirtualDriveExpandOperation(LogicalDriveHelper ldHelper, ArrayHelper arrayHelper) {
		m_ldHelper = ldHelper;
		m_arrayHelper = arrayHelper;
		SASLogicalDrive ld = (SASLogicalDrive) m_ldHelper.getDeviceObject();
		MR_LD_PARAMETERS params = ld.getInformation().getldConfig().getparams();
		// The growth per drive times the data drive count RAIDTransitionUnit gives for the level
		// and drive count. For example, 1000 blocks per drive on 4 data drives adds 4000 blocks to
		// the current size.
		long newSize = ld.getSize() + getExpansionBlocksPerDrive()
				* RAIDTransitionUnit.getDataDriveCount(params.getPRL(), params.getnumDrives());
		short blockSize = m_ldHelper.getBlockSize();
		Object[] values = { SelectRaidLevelPage.getPlainText(m_ldHelper.getDescription()), KernelConstants.getConvertedSize(ld.getSize(), blockSize),
				KernelConstants.getConvertedSize(newSize, blockSize) };
		String message = MessageFormat.format(Resource.getString("VD_EXPAND_CONFIRM_MSG",
				"<html>{0}<br>grows from {1} to {2} with the free space of its drive group.<br><br>"
						+ "Expanding the virtual drive cannot be undone. Do you want to continue?</html>"), values);
		// Nothing goes to the controller unless the user confirms.
		if (!CustomMsgBox.confirmWithCheck(message))
			return;

		MR_RECON recon = new MR_RECON();
		recon.setldRef(ld.getInformation().getldConfig().getproperties().getldRef());
		recon.setoperation((byte) 0);
		try {
			// The screen is set busy before the command, and the finally block sets it ready again
			// even when the command throws.
			VivaldiStartupDialog.mainScreen.busy();
			ld.fireOperation(new OperationDetails(12, recon));
		} catch (VKOperationFailedException e) {
			CustomMsgBox.errorMsg(e);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			VivaldiStartupDialog.mainScreen.ready();
		}
	}

	/**
	 * @return the blocks the virtual drive can grow by on each drive: the free extent that starts
	 *         where its span ends, plus, when that reaches the array's end, the space every drive
	 *         has beyond the array; 0 when the array information cannot be read
	 */
	private long getExpansionBlocksPerDrive() {
		SASArray array = (SASArray) m_arrayHelper.getDeviceObject();
		MR_SPAN span = ((SASLogicalDrive) m_ldHelper.getDeviceObject()).getInformation().getldConfig().getspan()[0];
		// The first block past the virtual drive's span on each drive. A span starting at 2048
		// with 1000 blocks ends at 3048.
		long spanEnd = span.getstartBlock() + span.getnumBlocks();
		long blocks = 0;
		try {
			// Refreshed first so that the free extents describe the current layout.
			array.updateSLArrayInformation();
			SL_ARRAY_INFO_T arrayInfo = array.getSLArrayInformation();
			freeInfo_SL_ARRAY_INFO_T[] free = arrayInfo.getfreeInfo_SL_ARRAY_INFO_T();
			for (int i = 0; i < arrayInfo.getfreeCount(); i++) {
				// Only an extent that starts exactly where the span ends counts. If none does,
				// blocks stays 0; if several do, the last one wins.
				if (free[i].getstartBlock() == spanEnd)
					blocks = free[i].getnumBlocks();
			}
		} catch (VKOperationFailedException e) {
			e.printStackTrace();
			// Returning here also skips the space beyond the array.
			return 0;
		}
		// Space beyond the array is only added when the free extent reaches the array's end and
		// the array helper allows expansion.
		if (spanEnd + blocks >= array.getSmallestPDSize() && m_arrayHelper.canExpand()) {
			long smallest = Long.MAX_VALUE;
			SASPhysicalDrive[] drives = array.getPhysicalDriveList();
			for (int i = 0; i < drives.length; i++)
				smallest = Math.min(smallest, drives[i].getInformation().getcoercedSize());
			// This adds what the smallest drive has past the array's end. A smallest coerced size
			// of 2000 against an array end of 1500 adds 500 blocks.
			blocks += smallest - array.getSmallestPDSize();
		}
		return blocks;
	}
}
