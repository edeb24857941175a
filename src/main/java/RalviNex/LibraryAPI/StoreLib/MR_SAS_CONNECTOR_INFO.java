package RalviNex.LibraryAPI.StoreLib;

/**
 * One connector of the controller, an entry of MR_SAS_CONNECTORS, 20 bytes:
 *   offset 0   name      (16 bytes) NUL-padded ASCII, e.g. "Port 0 - 3"
 *   offset 16  location  (1 byte)   0 unknown, 2 internal, 3 external
 *   offset 17  reserved  (3 bytes, not read)
 */
public class MR_SAS_CONNECTOR_INFO {

	private byte[] name = new byte[16];
	private byte location;

	public MR_SAS_CONNECTOR_INFO(byte[] buffer, int offset) {
		// The 16 bytes are kept with their padding; no NUL is stripped here.
		System.arraycopy(buffer, offset, name, 0, name.length);
		// location is kept as a signed byte; the codes 0 to 3 are unaffected.
		location = buffer[offset + 16];
	}

	public byte[] getName() {
		return name;
	}

	public byte getLocation() {
		return location;
	}
}
