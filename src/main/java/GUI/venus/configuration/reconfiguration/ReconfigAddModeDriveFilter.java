package GUI.venus.configuration.reconfiguration;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import java.util.ArrayList;

/**
 * Finds the drives that may be added to the drive group of a virtual drive when it is modified:
 * the controller's unconfigured good drives (not foreign, not an OS drive, not being erased) that
 * the group's first array could also take as a dedicated hot spare, that is large enough for the
 * space the array uses on each drive, with the members' block size, mixable with every member,
 * FDE capable for an encrypted group and PI capable for a group with protection information.
 */
public class ReconfigAddModeDriveFilter {

	/**
	 * @param ldHelper
	 *            the virtual drive whose drive group is modified
	 * @return the drives that may be added, or null when there are none
	 */
	public static PhysicalDriveHelper[] getCandidatePhysicalDrives(LogicalDriveHelper ldHelper) {
		// The parent of the virtual drive must be an AdapterHelper, or the cast fails.
		AdapterHelper adapterHelper = (AdapterHelper) ldHelper.getParent();
		ArrayHelper[] arrays = ldHelper.getArrays();
		PhysicalDriveHelper[] unconfigured = adapterHelper.getUnconfiguredPhysicalDrives();
		// Null, not an empty array, means no candidates. DriveGroupModificationPage shows that as
		// an empty table.
		if (arrays == null || arrays.length == 0 || unconfigured == null)
			return null;
		ArrayList<PhysicalDriveHelper> candidates = new ArrayList<PhysicalDriveHelper>();
		for (int i = 0; i < unconfigured.length; i++) {
			// Only the first array is asked. Its dedicated hot spare test decides which drives may
			// be added.
			if (arrays[0].isPDEligibleforDHSP(unconfigured[i]))
				candidates.add(unconfigured[i]);
		}
		if (candidates.isEmpty())
			return null;
		return candidates.toArray(new PhysicalDriveHelper[candidates.size()]);
	}
}
