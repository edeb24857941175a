package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Which controller drives the host operating system sees, and as which OS drive (controller
 * command 1,12 or 1,21; read at offset 44 of the reply). The caller asks for 9220 bytes:
 *   offset 0  mappedDevicesCount  (4 bytes) number of entries, at most 128
 *   offset 4  mappedDriveInfo[mappedDevicesCount], stride 72
 *             (mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T); 128 fill the 9220 bytes
 * No entries means the host has no drive of this controller (no OS drive).
 */
public class SL_DRIVE_DISTRIBUTION_T {

	private int mappedDevicesCount;
	private mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T[] mappedDriveInfo;

	public SL_DRIVE_DISTRIBUTION_T(byte[] buffer, int offset) {
		mappedDevicesCount = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
		mappedDriveInfo = new mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T[mappedDevicesCount];
		// Entry i sits at offset + 4 + 72i, and 4 + 128 x 72 = 9220. A count of 0 gives an empty
		// array, not null.
		for (int i = 0; i < mappedDevicesCount; i++)
			mappedDriveInfo[i] = new mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T(buffer, offset + 4 + 72 * i);
	}

	public int getmappedDevicesCount() {
		return mappedDevicesCount;
	}

	public mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T[] getmappedDriveInfo() {
		return mappedDriveInfo;
	}
}
