package plugins;

import java.util.ArrayList;
import java.util.List;

/**
 * A configuration found on drives that another controller configured (foreign drives): its GUID,
 * its drive groups and its virtual drives, numbered as that controller numbered them. Its drives
 * are unconfigured good drives of this controller with the foreign flag set.
 */
public class ForeignConfiguration {

	/** The 24-byte MR_DDF_HEADER_GUID naming it. */
	final byte[] guid = new byte[24];
	final List<DriveGroup> arrays = new ArrayList<DriveGroup>();
	final List<VirtualDrive> virtualDrives = new ArrayList<VirtualDrive>();

	ForeignConfiguration(String name) {
		ControllerState.putText(name, guid, 0, 24, (byte) 0);
	}

	/** @return the foreign drives it is made of */
	public List<Drive> drives() {
		List<Drive> drives = new ArrayList<Drive>();
		for (DriveGroup group : arrays)
			for (Drive drive : group.members)
				if (drive != null)
					drives.add(drive);
		return drives;
	}
}
