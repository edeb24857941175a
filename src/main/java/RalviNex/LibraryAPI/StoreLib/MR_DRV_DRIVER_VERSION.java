package RalviNex.LibraryAPI.StoreLib;

/**
 * Name and version of the host driver (controller command 1,19; read at offset 44 of the reply),
 * 112 bytes, NUL-padded ASCII:
 *   offset 0   driverName     (32 bytes)
 *   offset 32  driverVersion  (32 bytes)
 *   offset 64  reserved       (48 bytes, not read)
 * Each byte becomes one char (0-255); callers build Strings from the arrays and trim the NULs.
 */
public class MR_DRV_DRIVER_VERSION {

	private char[] driverName = new char[32];
	private char[] driverVersion = new char[32];

	public MR_DRV_DRIVER_VERSION(byte[] buffer, int offset) {
		for (int i = 0; i < driverName.length; i++)
			driverName[i] = (char) (buffer[offset + i] & 0xFF);
		for (int i = 0; i < driverVersion.length; i++)
			driverVersion[i] = (char) (buffer[offset + 32 + i] & 0xFF);
	}

	public char[] getdriverName() {
		return driverName;
	}

	public char[] getdriverVersion() {
		return driverVersion;
	}
}
