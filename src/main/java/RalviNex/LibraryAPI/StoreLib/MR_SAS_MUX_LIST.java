package RalviNex.LibraryAPI.StoreLib;

/**
 * SAS multiplexer mode of each quad of phys (DCMD 0x07020100; read at offset 32 of the copied-back
 * DCMD array). The caller sends 5 bytes of pData, so the record is 5 bytes:
 *   offset 0  count       (1 byte, unsigned) number of quads, at most 4
 *   offset 1  sasMuxMode  (count bytes) one per quad: 0 none (not shown), 1 internal,
 *                         2 external, 3 auto
 */
public class MR_SAS_MUX_LIST {

	private byte[] sasMuxMode;

	public MR_SAS_MUX_LIST(byte[] buffer, int offset) {
		// The length comes from the count byte, masked to 0-255, and not from the 5 bytes
		// requested. The buffer must hold offset + 1 + count bytes.
		sasMuxMode = new byte[buffer[offset] & 0xFF];
		System.arraycopy(buffer, offset + 1, sasMuxMode, 0, sasMuxMode.length);
	}

	public byte[] getsasMuxMode() {
		return sasMuxMode;
	}
}
