package RalviNex.LibraryAPI.StoreLib;

/**
 * One chunk of the controller's text log (DCMD 0x01090200, mbox[0] = log offset to start at; read
 * at offset 32 of the copied-back DCMD array). The caller asks for 1028 bytes:
 *   offset 0   reserved  (4 bytes, not read)
 *   offset 4   pending   (4 bytes) log bytes from the requested offset to the end of the log; the
 *              caller reads it itself (array offset 36), caps it at its request size and passes
 *              it in as length
 *   offset 8   reserved  (4 bytes, not read)
 *   offset 12  data      (up to 1016 = 1028 - 12 bytes) the log from the requested offset
 * The chunk holds length bytes, or as many as fit in the buffer after the header when length is
 * larger. A full chunk (1016 bytes) makes the caller ask again from offset + 1016; a shorter one
 * ends the log.
 */
public class MR_TTY_DATA {

	private int actualByteCount;
	private byte[] data;

	public MR_TTY_DATA(byte[] buffer, int offset, int length) {
		// Example: a 1060-byte buffer read at offset 32 leaves 1016 bytes after the header. A
		// length of 2000 then gives 1016, and a length of 300 gives 300.
		actualByteCount = Math.min(length, buffer.length - offset - 12);
		data = new byte[actualByteCount];
		// The data starts 12 bytes in, after the pending count and the two reserved words.
		System.arraycopy(buffer, offset + 12, data, 0, actualByteCount);
	}

	public int getactualByteCount() {
		return actualByteCount;
	}

	public byte[] getdata() {
		return data;
	}
}
