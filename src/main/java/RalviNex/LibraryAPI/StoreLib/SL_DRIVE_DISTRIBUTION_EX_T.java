package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Extended form of SL_DRIVE_DISTRIBUTION_T with longer disk names (controller command 1,24 or
 * 1,25; read at offset 44 of the reply). The caller asks for 70660 bytes:
 *   offset 0  mappedDevicesCount  (4 bytes) number of entries, at most 256
 *   offset 4  mappedDriveInfo[mappedDevicesCount], stride 276
 *             (mappedDriveInfo_SL_DRIVE_DISTRIBUTION_EX_T); 256 fill the 70660 bytes
 */
public class SL_DRIVE_DISTRIBUTION_EX_T {

	private int mappedDevicesCount;
	private mappedDriveInfo_SL_DRIVE_DISTRIBUTION_EX_T[] mappedDriveInfo;

	public SL_DRIVE_DISTRIBUTION_EX_T(byte[] buffer, int offset) {
		mappedDevicesCount = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
		mappedDriveInfo = new mappedDriveInfo_SL_DRIVE_DISTRIBUTION_EX_T[mappedDevicesCount];
		// Entry i sits at offset + 4 + 276i. 4 + 256 x 276 = 70660, so the last possible entry
		// ends exactly at the end of the requested size.
		for (int i = 0; i < mappedDevicesCount; i++)
			mappedDriveInfo[i] = new mappedDriveInfo_SL_DRIVE_DISTRIBUTION_EX_T(buffer, offset + 4 + 276 * i);
	}

	public int getmappedDevicesCount() {
		return mappedDevicesCount;
	}

	public mappedDriveInfo_SL_DRIVE_DISTRIBUTION_EX_T[] getmappedDriveInfo() {
		return mappedDriveInfo;
	}
}
