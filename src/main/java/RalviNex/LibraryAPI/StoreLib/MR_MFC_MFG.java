package RalviNex.LibraryAPI.StoreLib;

/**
 * Controller manufacturing record (DCMD 0x010E0301; read at offset 32 of the copied-back DCMD
 * array), 32 bytes, NUL-padded ASCII:
 *   offset 0   sn        (16 bytes) serial number
 *   offset 16  rev       (8 bytes)  FRU revision (the GUI keeps at most 8 characters of it)
 *   offset 24  reserved  (8 bytes, not read)
 */
public class MR_MFC_MFG {

	private byte[] sn = new byte[16];
	private byte[] rev = new byte[8];

	public MR_MFC_MFG(byte[] buffer, int offset) {
		// Raw copies with the NUL padding kept, so a serial of all 16 characters has no
		// terminating NUL. The 8 reserved bytes are skipped.
		System.arraycopy(buffer, offset, sn, 0, sn.length);
		System.arraycopy(buffer, offset + 16, rev, 0, rev.length);
	}

	public byte[] getsn() {
		return sn;
	}

	public byte[] getrev() {
		return rev;
	}
}
