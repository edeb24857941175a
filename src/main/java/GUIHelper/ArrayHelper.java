package GUIHelper;

import GUI.VivaldiStartupDialog;
import GUI.security.ConfirmFDEDialog;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKObjectNotPresentException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASLogical.SASLogicalDriveOperationsAllowed;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.MenuItemObj;
import Utils.Parser;
import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Helper for a drive group (array) of a controller: the node of the logical view that holds the
 * group's virtual drives, member drives, dedicated hot spares and free space. It offers the
 * "Drive Group" menu of the operation menu file, answers the questions the configuration and
 * drive screens ask about the group (RAID level, capacity, security, protection information,
 * SSD cache use) and passes the array's notifications on to its own observers.
 */
public class ArrayHelper extends Observable implements GUIHelperInterface {

	private AdapterHelper parent;

	private SASArray array;

	private int status = 0;

	/** Number of the spanned drive group the tree placed this array in. */
	private int m_parentIDForSpan;

	/**
	 * Read once for the class. It is null when the menu file has no "Drive Group" menu, which
	 * getOperationList checks.
	 */
	private static ArrayList<MenuItemObj> m_arrayMenuItem = Parser.getInstance().getSubMenuList("Drive Group");

	/**
	 * @param array the drive group
	 * @param parent helper of the controller the group is on
	 */
	public ArrayHelper(SASArray array, AdapterHelper parent) {
		this.array = array;
		this.parent = parent;
		// This helper observes the array from construction on, and update passes every
		// notification on.
		array.addObserver(this);
	}

	public ISASObject getDeviceObject() {
		return array;
	}

	public GUIHelperInterface getParent() {
		return parent;
	}

	/**
	 * Fixed type code of a drive group.
	 */
	public byte getType() {
		return 4;
	}

	/**
	 * Example: "Drive Group: 0, RAID 1".
	 */
	public String getText() {
		return getText(true);
	}

	/**
	 * The text of the group; without the group number it is the RAID level alone, for example
	 * "RAID 10" (callers put a spanned group's number in front of it themselves).
	 */
	public String getText(boolean withGroupNumber) {
		StringBuffer sb = new StringBuffer();
		if (withGroupNumber) {
			sb.append(Resource.getString("DRIVE_GROUP_TEXT", "Drive Group")).append(": ")
					.append(array.getID());
		}
		LogicalDriveHelper[] lds = getLogicalDriveHelpers();
		if (lds != null) {
			if (withGroupNumber)
				sb.append(", ");
			// The RAID level comes from the first virtual drive only. Without virtual drives the
			// text is the group number alone, or empty when the number is left out.
			sb.append(lds[0].getRaidLevelString());
		}
		return sb.toString();
	}

	public String toString() {
		return getText();
	}

	public String getDescription() {
		return getText();
	}

	public ImageIcon getIcon() {
		return getImageIcon(Resource.getString("ARRAY_IMAGE", "array.png"));
	}

	public ImageIcon getStatusIcon() {
		// Status 2 selects the degraded icon and status 1 the failed icon; any other status has
		// no icon.
		if (status == 2) {
			return getImageIcon(Resource.getString("DEGRADED_IMAGE", "degraded.png"));
		} else if (status == 1) {
			return getImageIcon(Resource.getString("FAILED_IMAGE", "failed.png"));
		}
		return null;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ProgressInfo getProgressInfo() {
		return null;
	}

	/**
	 * The array's notifications are passed on unchanged to the observers of this helper (the
	 * drive group's detail panel picks the codes it acts on).
	 */
	public void update(Observable o, Object arg) {
		setChanged();
		notifyObservers(arg);
	}

	/**
	 * The virtual drive helpers of the controller whose drives lie on this array, or null when
	 * there are none (callers test for null before reading element 0).
	 */
	public LogicalDriveHelper[] getLogicalDriveHelpers() {
		ArrayList list = new ArrayList();
		LogicalDriveHelper[] ldHelpers = parent.getLogicalDrives();
		if (ldHelpers != null && ldHelpers.length > 0) {
			try {
				List lds = array.getLogicalDriveList();
				for (int i = 0; i < ldHelpers.length; i++) {
					// Matched by the device object each helper wraps, so the result keeps the
					// controller's helper order.
					if (lds.contains(ldHelpers[i].getDeviceObject())) {
						list.add(ldHelpers[i]);
					}
				}
			} catch (VKObjectNotPresentException e) {
			}
		}
		if (list.size() == 0)
			return null;
		return (LogicalDriveHelper[]) list.toArray(new LogicalDriveHelper[list.size()]);
	}

	/**
	 * The helpers of the drives of this array, ordered by enclosure and then by slot. Drives
	 * that have no helper (missing drives) are left out.
	 */
	public PhysicalDriveHelper[] getPhysicalDrives() {
		SASPhysicalDrive[] sasPDs = array.getPhysicalDriveList();
		ArrayList list = new ArrayList();
		PhysicalDriveHelper[] pdHelpers = parent.getPhysicalDrives();
		for (int i = 0; i < sasPDs.length; i++) {
			for (int j = 0; j < pdHelpers.length; j++) {
				// Identity comparison: the helpers wrap the same drive objects the array lists.
				if (sasPDs[i] == pdHelpers[j].getDeviceObject()) {
					list.add(pdHelpers[j]);
					break;
				}
			}
		}
		// Never null, but possibly empty.
		PhysicalDriveHelper[] drives = (PhysicalDriveHelper[]) list.toArray(new PhysicalDriveHelper[0]);
		// by enclosure, then by slot
		parent.sortPhysicalDrives(drives);
		return drives;
	}

	/**
	 * One entry per row of the array, in row order; the entry of a missing drive is null. For
	 * example rows [drive, missing, drive] give [helper, null, helper].
	 */
	public PhysicalDriveHelper[] getPhysicalDrivesforMissingDrives() {
		SASPhysicalDrive[] sasPDs = array.getPhysicalDriveListforMissingDrives();
		PhysicalDriveHelper[] helperList = new PhysicalDriveHelper[sasPDs.length];
		PhysicalDriveHelper[] pdHelpers = parent.getPhysicalDrives();
		for (int i = 0; i < sasPDs.length; i++) {
			for (int j = 0; j < pdHelpers.length; j++) {
				// A null row, or a drive without a helper, leaves its entry null, so the positions
				// still match the rows.
				if (sasPDs[i] != null && sasPDs[i] == pdHelpers[j].getDeviceObject()) {
					helperList[i] = pdHelpers[j];
					break;
				}
			}
		}
		return helperList;
	}

	/**
	 * The hot spares dedicated to this array (hot spare drives whose spare record names the
	 * array's reference), or null when there are none.
	 */
	public PhysicalDriveHelper[] getDedicatedSpares() {
		PhysicalDriveHelper[] pdHelpers = parent.getPhysicalDrives();
		ArrayList<PhysicalDriveHelper> list = new ArrayList<PhysicalDriveHelper>();
		for (int i = 0; i < pdHelpers.length; i++) {
			SASPhysicalDrive pd = (SASPhysicalDrive) pdHelpers[i].getDeviceObject();
			// state 2: hot spare
			if (pd.getState() != 2)
				continue;
			// Compared with the localized "Dedicated" text that getHotspareType returns.
			if (!PhysicalDriveHelper.getHotspareType(pd).equals(Resource.getString("PD_STATE_HOTSPARE_DEDICATED", "Dedicated")))
				continue;
			try {
				MR_SPARE spare = pd.getDedicatedHotspareInfo();
				short[] arrayRefs = spare.getarrayRef();
				// Only the first getarrayCount entries of the reference list are read.
				for (int j = 0; j < spare.getarrayCount(); j++) {
					if (arrayRefs[j] == array.getArrayRef()) {
						list.add(pdHelpers[i]);
						break;
					}
				}
			} catch (VKInvalidOperationException e) {
				System.out.println("Dedicated Hotspare query failed");
			} catch (Exception e) {
			}
		}
		if (list.size() == 0)
			return null;
		return list.toArray(new PhysicalDriveHelper[list.size()]);
	}

	/**
	 * Span depth of the group, read from its first virtual drive; 0 without virtual drives.
	 */
	public int getSpanDepth() {
		LogicalDriveHelper[] lds = getLogicalDriveHelpers();
		if (lds == null)
			return 0;
		// Read from the first virtual drive only. The other virtual drives of a group share its
		// layout.
		return ((SASLogicalDrive) lds[0].getDeviceObject()).getInformation().getldConfig().getparams().getspanDepth();
	}

	/**
	 * User data block size of the first member drive; 512 when the array has no drive helper.
	 */
	public short getBlockSize() {
		PhysicalDriveHelper[] pds = getPhysicalDrives();
		if (pds != null && pds.length > 0)
			return pds[0].getUserDataBlockSize();
		// Used when no drive helper is found, so sizes can still be converted.
		return 512;
	}

	/**
	 * Blocks of all drives of the array together (total blocks of the array information), 0
	 * when it cannot be read.
	 */
	public long getArraySize() {
		try {
			return array.getSLArrayInformation().gettotalBlocks();
		} catch (VKOperationFailedException e) {
			return 0;
		}
	}

	/**
	 * The free space segments of the array, one capacity helper each; empty when the array
	 * information cannot be read.
	 */
	public ArrayList<CapacityHelper> getCapacityHelpers() {
		ArrayList<CapacityHelper> list = new ArrayList<CapacityHelper>();
		try {
			SL_ARRAY_INFO_T info = array.getSLArrayInformation();
			// One helper per free segment index, from 0 to getfreeCount - 1.
			for (int i = 0; i < info.getfreeCount(); i++) {
				list.add(new CapacityHelper(info, i, this));
			}
		} catch (VKOperationFailedException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Usable blocks of free segment freeIndex for the group's RAID level (the segment's blocks
	 * on every drive, less mirror or parity space); 0 when the array information cannot be read.
	 */
	public long getRaidSpecificFreeSpaceInBlocks(int freeIndex) {
		try {
			return new CapacityHelper(array.getSLArrayInformation(), freeIndex, this).getFreeSpaceInBlocks(1);
		} catch (VKOperationFailedException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Capacity of the group for its RAID level (RAID 0 all blocks, RAID 1 half, RAID 5 (n-1)/n,
	 * RAID 6 (n-2)/n), as text; null for other levels or when the array information cannot be
	 * read.
	 */
	public String getTotalCapacity() {
		String capacity = null;
		// Counts every drive of the array, used for the parity share in getRaidSpecificSize.
		int nDriveCount = array.getPhysicalDriveArrayList().size();
		try {
			long totalblks = array.getSLArrayInformation().gettotalBlocks();
			capacity = getRaidSpecificSize(totalblks, nDriveCount);
		} catch (VKOperationFailedException e) {
		}
		return capacity;
	}

	/**
	 * Free capacity of the group for its RAID level, as text; null as for getTotalCapacity.
	 */
	public String getFreeCapacity() {
		String capacity = null;
		int nDriveCount = array.getPhysicalDriveArrayList().size();
		try {
			long totalblks = array.getSLArrayInformation().gettotalBlocks();
			long usedblks = array.getSLArrayInformation().getusedBlocks();
			// The RAID reduction is applied after subtracting: 1000 total and 400 used blocks on
			// RAID 1 give (1000 - 400) / 2 = 300.
			capacity = getRaidSpecificSize(totalblks - usedblks, nDriveCount);
		} catch (VKOperationFailedException e) {
		}
		return capacity;
	}

	private String getRaidSpecificSize(long blocks, int nDriveCount) {
		if (array.getRAIDLevelInfo() == null)
			return null;
		short blockSize = getBlockSize();
		int prl = array.getRAIDLevelInfo().getPRL();
		if (prl == 0) {
			return KernelConstants.getConvertedSize(blocks, blockSize);
		} else if (prl == 1 || prl == 17) {
			// mirrored levels
			return KernelConstants.getConvertedSize(blocks / 2, blockSize);
		} else if (prl == 5 && nDriveCount > 0) {
			// Multiplied before dividing: 4 drives and 800 blocks give 3*800/4 = 600.
			return KernelConstants.getConvertedSize((nDriveCount - 1) * blocks / nDriveCount, blockSize);
		} else if (prl == 6 && nDriveCount > 0) {
			// Example: 4 drives and 800 blocks give 2*800/4 = 400. The nDriveCount > 0 test keeps
			// the division from failing.
			return KernelConstants.getConvertedSize((nDriveCount - 2) * blocks / nDriveCount, blockSize);
		}
		return null;
	}

	/**
	 * The primary RAID level of the first virtual drive as text ("5"), or null without virtual
	 * drives.
	 */
	public String getRAIDLevel() {
		try {
			List lds = array.getLogicalDriveList();
			if (lds != null && lds.size() > 0) {
				// Concatenating with "" turns the level number into text.
				return "" + ((SASLogicalDrive) lds.get(0)).getInformation().getldConfig().getparams().getPRL();
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * The number the group is shown with: the array's ID. Callers pass the type of the view they
	 * show it in (3, the virtual drive view); every view shows the same number.
	 */
	public int getID(int viewType) {
		// viewType is not used.
		return array.getID();
	}

	public void setParentIdForSpan(int parentIDForSpan) {
		m_parentIDForSpan = parentIDForSpan;
	}

	public int getParentIDForSpan() {
		return m_parentIDForSpan;
	}

	/**
	 * True when the first virtual drive of the group is encrypted (any encryption type).
	 */
	public boolean isArrayEncrypted() {
		try {
			List lds = array.getLogicalDriveList();
			if (lds != null && lds.size() > 0) {
				return ((SASLogicalDrive) lds.get(0)).getInformation().getldConfig().getparams().getEncryptionType() != 0;
			}
		} catch (VKObjectNotPresentException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * True when the first virtual drive is encrypted by full disk encryption (type 1).
	 */
	public boolean isFDEEncrypted() {
		try {
			List lds = array.getLogicalDriveList();
			if (lds != null && lds.size() > 0) {
				return ((SASLogicalDrive) lds.get(0)).getInformation().getldConfig().getparams().getEncryptionType() == 1;
			}
		} catch (VKObjectNotPresentException e) {
		}
		return false;
	}

	/**
	 * True when every member drive is FDE capable; a group with no drives counts as FDE only.
	 */
	public boolean isFDEOnlyDriveGroup() {
		PhysicalDriveHelper[] pds = getPhysicalDrives();
		for (int i = 0; i < pds.length; i++) {
			if (!pds[i].isFDECapable())
				return false;
		}
		return true;
	}

	/**
	 * True when protection information is enabled on the first virtual drive of the group.
	 */
	public boolean isArrayPIEnabled() {
		LogicalDriveHelper[] lds = getLogicalDriveHelpers();
		return lds != null && lds[0].isLDPIEnabled();
	}

	/**
	 * True when the group holds an SSD cache virtual drive.
	 */
	public boolean isSSCD() {
		LogicalDriveHelper[] lds = getLogicalDriveHelpers();
		return lds != null && lds[0].isSSCD();
	}

	/**
	 * True when one of the group's virtual drives is a snapshot repository.
	 */
	public boolean isSRArray() {
		LogicalDriveHelper[] lds = getLogicalDriveHelpers();
		if (lds == null)
			return false;
		for (int i = 0; i < lds.length; i++) {
			if (((SASLogicalDrive) lds[i].getDeviceObject()).getInformation().getsnapshotRepository() == 1)
				return true;
		}
		return false;
	}

	/**
	 * True when a drive of the group, or of another span of its virtual drive, is rebuilding;
	 * the array itself answers.
	 */
	public boolean isRebuildInProgress() {
		return array.isRebuildInProgress();
	}

	/**
	 * True when the member drives have room beyond the space the array uses on each of them,
	 * so a virtual drive can grow without adding drives.
	 */
	public boolean canExpand() {
		SASPhysicalDrive[] pds = array.getPhysicalDriveList();
		if (pds.length == 0)
			return false;
		// The space the array uses on each drive. A drive of exactly that size has no room left,
		// hence <= below.
		long arraySizePerDrive = array.getSmallestPDSize();
		for (int i = 0; i < pds.length; i++) {
			if (pds[i].getInformation().getcoercedSize() <= arraySizePerDrive)
				return false;
		}
		return true;
	}

	/**
	 * True when the drive can be made a hot spare dedicated to this group: the group is not a
	 * SSD cache group, the drive is at least as large as the space the array uses on each drive,
	 * has the members' block size, may be mixed with every member by the controller's rules, and
	 * is FDE capable for an encrypted group and PI capable for a group with protection
	 * information.
	 */
	public boolean isPDEligibleforDHSP(PhysicalDriveHelper pdHelper) {
		if (isSSCD())
			return false;
		SASPhysicalDrive pd = (SASPhysicalDrive) pdHelper.getDeviceObject();
		// An equal size is enough here, unlike in canExpand.
		if (pd.getInformation().getcoercedSize() < array.getSmallestPDSize())
			return false;
		SASPhysicalDrive[] members = array.getPhysicalDriveList();
		for (int i = 0; i < members.length; i++) {
			if (members[i].getInformation().getUserDataBlockSize() != pd.getInformation().getUserDataBlockSize())
				return false;
			if (!parent.isDriveMixAllowed(pd, members[i], false))
				return false;
		}
		if (isArrayEncrypted() && !pdHelper.isFDECapable())
			return false;
		if (isArrayPIEnabled() && !pdHelper.isPDPICapable())
			return false;
		return true;
	}

	/**
	 * The default power save policy of the group's first virtual drive; 0 (controller defined)
	 * without virtual drives.
	 */
	public byte getDefaultPowerSavePolicy() {
		LogicalDriveHelper[] lds = getLogicalDriveHelpers();
		if (lds == null)
			return 0;
		return lds[0].getInformation().getldConfig().getproperties().getdefaultPSPolicy();
	}

	/**
	 * False when drives can neither be added to nor removed from the SSD cache group.
	 */
	public boolean canSSCBeModified() {
		return isAddSSDsPossible() || isRemoveSSDsPossible();
	}

	/**
	 * A drive can be removed while the group has more than one.
	 */
	private boolean isRemoveSSDsPossible() {
		// Counts drive helpers only; drives that have no helper are not included.
		return getPhysicalDrives().length > 1;
	}

	/**
	 * A drive can be added while the group has fewer than 32, the SSD cache groups of the
	 * controller plus one more member of average size stay within the controller's maximum, and
	 * an unconfigured good SSD of that size exists.
	 */
	private boolean isAddSSDsPossible() {
		if (getPhysicalDrives().length < 32) {
			ArrayHelper[] arrays = parent.getArrays();
			long sscdSize = 0;
			for (int i = 0; i < arrays.length; i++) {
				if (arrays[i].isSSCD())
					sscdSize += arrays[i].getArraySize();
			}
			// Example: SSD cache groups of 2000 and 1000 blocks, plus 500 for one more member of a
			// 3-drive 1500-block group, give 3500 against the maximum. This group is counted when
			// it is itself an SSD cache group.
			sscdSize += getMinSizeForModifySSC();
			if (sscdSize <= parent.getMaxSSCSizeInBlocks() && isUnconfGoodSSDAvailable(getMinSizeForModifySSC()))
				return true;
		}
		return false;
	}

	/**
	 * Average share of the array per member drive, in blocks (integer division).
	 */
	private long getMinSizeForModifySSC() {
		PhysicalDriveHelper[] pds = getPhysicalDrives();
		if (pds == null || pds.length == 0)
			return 0;
		// Example: 1000 blocks on 3 drives give 333.
		return getArraySize() / pds.length;
	}

	/**
	 * True when an unconfigured good SSD (status 0, media type 1) of at least the given size
	 * exists on the controller.
	 */
	private boolean isUnconfGoodSSDAvailable(long requiredSize) {
		PhysicalDriveHelper[] pds = parent.getPhysicalDrives();
		for (int i = 0; i < pds.length; i++) {
			if (pds[i].getStatus() == 0 && pds[i].getmediaType() == 1 && pds[i].getSize() >= requiredSize)
				return true;
		}
		return false;
	}

	/**
	 * The operations of the "Drive Group" menu: menu codes are passed to the detail panel as they
	 * are (it decides whether to show each), commands only when they apply; null when the menu
	 * file has no such menu.
	 */
	public ArrayList getOperationList() {
		if (m_arrayMenuItem == null) {
			System.out.println("/**********Xml is not populated correctly****************/");
			return null;
		}
		ArrayList operations = new ArrayList();
		for (MenuItemObj item : m_arrayMenuItem) {
			String name = item.getMenuItemName();
			// Separator entries are never filtered.
			if (name.equals("---")) {
				// opcode 0 named "---" is a separator for the menu builder
				operations.add(new OperationDetails(0, "---", "separator", null));
				continue;
			}
			// When no text is found, the key itself is used as the name or description.
			name = Resource.getString(name, name);
			String description = Resource.getString(item.getDescKey(), item.getDescKey());
			String[] nameMnemonic = Resource.getResourceMnemonic(name);
			// Any parameter key other than NOVALUE gives a TRUE parameter.
			Boolean parameter = item.getParamKey().equals("NOVALUE") ? null : Boolean.TRUE;
			OperationDetails op = new OperationDetails(item.getSLCmdInt(), nameMnemonic[0], description, parameter);
			if (item.isSLCmd()) {
				// Commands pass the filter in addOperation. Other menu items are kept as dummy
				// commands.
				addOperation(operations, op);
			} else {
				op.setDummyCmd(true);
				operations.add(op);
			}
			if (nameMnemonic.length == 2) {
				// Set after the entry has been added, which still works because the list holds the
				// same object.
				op.setMnemonics(nameMnemonic[1].charAt(0));
			}
		}
		return operations;
	}

	/**
	 * Securing (51118080) is offered when the controller supports security, the first virtual
	 * drive allows it, the group is not encrypted yet and every member drive is FDE capable.
	 * Disabling protection information (51642624) is offered when it is enabled and the group
	 * is not spanned. Other commands are not offered.
	 */
	private void addOperation(ArrayList list, OperationDetails op) {
		if (op.getOpcode() == 51118080) {
			LogicalDriveHelper[] lds = getLogicalDriveHelpers();
			SASLogicalDriveOperationsAllowed allowedOps = null;
			try {
				if (lds != null)
					allowedOps = ((SASLogicalDrive) lds[0].getDeviceObject()).getAllAllowedOperations();
			} catch (Exception e) {
			}
			if (parent.isSecuritySupported() && allowedOps != null && allowedOps.isSecure()
					&& !isArrayEncrypted() && isFDEOnlyDriveGroup()) {
				list.add(op);
			}
		} else if (op.getOpcode() == 51642624) {
			// A span depth of 1 means the group is not spanned. A group without virtual drives has
			// span depth 0 and is left out.
			if (isArrayPIEnabled() && getSpanDepth() == 1) {
				list.add(op);
			}
		}
	}

	public boolean isOperationAllowed(int operation) {
		return true;
	}

	/**
	 * Securing asks for confirmation first when global hot spares that are not FDE capable
	 * exist (they cannot replace a drive of the secured group); disabling protection
	 * information always asks. Failures are printed.
	 */
	public void issueOperation(OperationDetails op) {
		try {
			if (op.getOpcode() == 51118080) {
				Vector nonFDESpares = new Vector();
				PhysicalDriveHelper[] pdHelpers = parent.getPhysicalDrives();
				for (int i = 0; i < pdHelpers.length; i++) {
					SASPhysicalDrive pd = (SASPhysicalDrive) pdHelpers[i].getDeviceObject();
					if (pd.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisGlobalSpare() == 1
							&& !pd.getInformation().getSecurity_MR_PD_INFO().getFDECapable()) {
						nonFDESpares.add(pdHelpers[i]);
					}
				}
				VivaldiBaseOptionDialog dlg = null;
				if (nonFDESpares.size() > 0) {
					dlg = new ConfirmFDEDialog(VivaldiStartupDialog.mainScreen, nonFDESpares);
				}
				// With no non-FDE global spare no dialog is shown, and securing fires at once.
				if (dlg == null || dlg.getSelectedOption() == JOptionPane.OK_OPTION) {
					array.fireOperation(op);
				}
			} else if (op.getOpcode() == 51642624) {
				String title = Resource.getString("MSG_DISABLE_DATA_PROTECTION_TITLE", "Confirm Disable Drive Protection");
				if (CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, title,
						Resource.getString("DISABLE_DATA_PROTECTION_TEXT"))) {
					array.fireOperation(op);
				}
			} else {
				// Any other operation fires without confirmation.
				array.fireOperation(op);
			}
		} catch (Exception e) {
			// Failures are printed only; no message reaches the user.
			e.printStackTrace();
		}
	}

	/**
	 * Properties of the group: total and free capacity, whether it is secured (controllers
	 * with security), the power save policies of its first virtual drive (controllers with power
	 * savings) and whether protection information is enabled (controllers with PI enabled).
	 */
	public ArrayList getPropertyList() {
		ArrayList list = new ArrayList();
		PropertyInfo pi = new PropertyInfo();
		pi.name = Resource.getString("PROP_GENERAL", "<html><b>General:</b></html>");
		pi.value = "";
		list.add(pi);

		pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_RAID_LEVEL", "RAID Level");
		LogicalDriveHelper[] lds = getLogicalDriveHelpers();
		// Empty text when the group has no virtual drives.
		pi.value = lds != null ? lds[0].getRAIDLevel() : "";
		pi.description = pi.name;
		list.add(pi);

		pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_TOTAL_CAPACITY", "Total Capacity");
		pi.value = getTotalCapacity();
		pi.description = pi.name;
		list.add(pi);

		pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_FREE_CAPACITY", "Free Capacity");
		pi.value = getFreeCapacity();
		pi.description = pi.name;
		list.add(pi);

		// The array's parent is cast to the controller object.
		SASAdapter sasAdapter = (SASAdapter) array.parent();
		if (sasAdapter.getInformation().getadapterOperations_MR_CTRL_INFO().isSupportSecurity()) {
			pi = new PropertyInfo();
			pi.name = Resource.getString("PROP_DSPROP", "<html><b>Drive Security Properties:</b></html>");
			pi.value = "";
			list.add(pi);

			pi = new PropertyInfo();
			pi.name = Resource.getString("PROPERTY_SECURED", "Secured");
			pi.value = isArrayEncrypted() ? Resource.getString("PROPERTY_YES_TEXT", "Yes") : Resource.getString("PROPERTY_No_TEXT", "No");
			pi.description = pi.name;
			list.add(pi);
		}

		// Needs a virtual drive as well, because both policies are read from the first one.
		if (sasAdapter.getInformation().getldOperations_MR_CTRL_INFO().getSupportPowerSavings() != 0 && lds != null) {
			pi = new PropertyInfo();
			pi.name = Resource.getString("PROP_POWER_STATE_PROP", "<html><b>Power State Properties:</b></html>");
			list.add(pi);

			pi = new PropertyInfo();
			pi.name = Resource.getString("PROPERTY_DEFAULT_POWER_SAVE_POLICY", "Default Power save policy");
			pi.value = lds[0].getDefaultPowerState();
			pi.description = pi.name;
			list.add(pi);

			pi = new PropertyInfo();
			pi.name = Resource.getString("PROPERTY_CURRENT_POWER_SAVE_POLICY", "Current Power save policy");
			pi.value = lds[0].getCurrentPowerState();
			pi.description = pi.name;
			list.add(pi);
		}

		if (sasAdapter.getInformation().getproperties().getOnOffProperties_MR_CTRL_PROP().getEnablePI() != 0) {
			pi = new PropertyInfo();
			pi.name = Resource.getString("PROP_DATA_PROTECTION_PROP", "<html><b>Data Protection Properties:</b></html>");
			list.add(pi);

			pi = new PropertyInfo();
			pi.name = Resource.getString("PROPERTY_DATA_PROTECTION", "Data Protection");
			pi.value = isArrayPIEnabled() ? Resource.getString("PROPERTY_HS_SPIN_DOWN_ENABLED", "Enabled")
					: Resource.getString("PROPERTY_HS_SPIN_DOWN_DISABLED", "Disabled");
			pi.description = pi.name;
			list.add(pi);
		}
		return list;
	}

	public ImageIcon getImageIcon(String filename) {
		ImageIcon icon = null;
		try {
			// The image is looked up on the system class path.
			icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(filename)));
		} catch (Exception e) {
			// a missing image leaves the icon null
		}
		return icon;
	}
}
