package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One drive the host sees, an entry of SL_DRIVE_DISTRIBUTION_EX_T, 276 bytes:
 *   offset 0  driveId        (2 bytes) target id of the virtual drive (or device id of a drive
 *                                      the host sees directly)
 *   offset 2  reserved       (2 bytes, not read)
 *   offset 4  osDriveNumber  (4 bytes) the host's number for the drive
 *   offset 8  osDiskName     (256 bytes, NUL-padded; not read)
 *   offset 264 reserved      (12 bytes, not read)
 */
public class mappedDriveInfo_SL_DRIVE_DISTRIBUTION_EX_T {

	private short driveId;
	private int osDriveNumber;

	public mappedDriveInfo_SL_DRIVE_DISTRIBUTION_EX_T(byte[] buffer, int offset) {
		driveId = NetworkToJavaConverter.byteArrayToShort(buffer, offset);
		// This skips the 2 reserved bytes after driveId. The 256-byte disk name is not copied, but
		// an entry still spans 276 bytes when stepping to the next one.
		osDriveNumber = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 4);
	}

	public short getdriveId() {
		return driveId;
	}

	public int getosDriveNumber() {
		return osDriveNumber;
	}
}
