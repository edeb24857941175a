package RalviNex.LibraryAPI.StoreLib;

/**
 * One partition, an entry of SL_PARTITION_INFO_T, 112 bytes:
 *   offset 0  bootIndicator  (1 byte) 1 = the partition is bootable (the drive counts as an OS
 *                                     drive), 0 = not
 *   offset 1  reserved       (111 bytes, not read)
 */
public class SL_PARTITION_DETAILS_T {

	private byte bootIndicator;

	public SL_PARTITION_DETAILS_T(byte[] buffer, int offset) {
		// Read as a signed byte; for the values 0 and 1 the sign makes no difference.
		bootIndicator = buffer[offset];
	}

	public byte getBootIndicator() {
		return bootIndicator;
	}
}
