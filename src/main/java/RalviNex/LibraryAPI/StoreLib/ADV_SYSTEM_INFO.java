package RalviNex.LibraryAPI.StoreLib;

/**
 * Host system description (controller command 1,60; read at offset 44 of the reply), 320 bytes,
 * three NUL-padded ASCII strings:
 *   offset 0    OSStr    (128 bytes) operating system name and version
 *   offset 128  ProcStr  (128 bytes) processor description
 *   offset 256  MemStr   (64 bytes)  physical memory, as text
 */
public class ADV_SYSTEM_INFO {

	private byte[] OSStr = new byte[128];
	private byte[] ProcStr = new byte[128];
	private byte[] MemStr = new byte[64];

	/**
	 * Needs 320 bytes from offset. The getters return the internal arrays, so changes a caller
	 * makes show up here.
	 */
	public ADV_SYSTEM_INFO(byte[] buffer, int offset) {
		System.arraycopy(buffer, offset, OSStr, 0, OSStr.length);
		System.arraycopy(buffer, offset + 128, ProcStr, 0, ProcStr.length);
		System.arraycopy(buffer, offset + 256, MemStr, 0, MemStr.length);
	}

	public byte[] getOSStr() {
		return OSStr;
	}

	public byte[] getProcStr() {
		return ProcStr;
	}

	public byte[] getMemStr() {
		return MemStr;
	}
}
