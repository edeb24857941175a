package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One drive the host sees, an entry of SL_DRIVE_DISTRIBUTION_T, 72 bytes:
 *   offset 0  driveId        (2 bytes) target id of the virtual drive (or device id of a drive
 *                                      the host sees directly)
 *   offset 2  reserved       (2 bytes, not read)
 *   offset 4  osDriveNumber  (4 bytes) the host's number for the drive; partition queries
 *                                      (library command 0,8) take it
 *   offset 8  osDiskName     (64 bytes) NUL-padded host name of the disk
 */
public class mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T {

	private short driveId;
	private int osDriveNumber;
	private byte[] osDiskName = new byte[64];

	public mappedDriveInfo_SL_DRIVE_DISTRIBUTION_T(byte[] buffer, int offset) {
		driveId = NetworkToJavaConverter.byteArrayToShort(buffer, offset);
		osDriveNumber = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 4);
		// Copies a fixed 64 bytes into this object's own array. System.arraycopy throws when fewer
		// than offset + 72 bytes remain in buffer.
		System.arraycopy(buffer, offset + 8, osDiskName, 0, osDiskName.length);
	}

	public short getdriveId() {
		return driveId;
	}

	public int getosDriveNumber() {
		return osDriveNumber;
	}

	/**
	 * Returns the held array, not a copy, so writes through it change this entry. Trim at the
	 * first NUL before decoding.
	 */
	public byte[] getosDiskName() {
		return osDiskName;
	}
}
