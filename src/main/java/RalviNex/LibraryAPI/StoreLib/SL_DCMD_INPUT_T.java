package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * A direct controller command (DCMD), sent as the data of command packet (6,3). Little endian,
 * a 32-byte header then the data buffer:
 *   offset 0   status              (4 bytes, written 0; a plain echo reads back as success)
 *   offset 4   opCode              (4 bytes)
 *   offset 8   flags               (1 byte: 0 no data, 1 to the controller, 2 from it, 3 both)
 *   offset 9   reserved            (3 bytes)
 *   offset 12  mbox[3]             (3 x 4 bytes)
 *   offset 24  dataTransferLength  (4 bytes)
 *   offset 28  reserved            (4 bytes)
 *   offset 32  pData               (pData.length bytes)
 * The reply comes back in the same form, so a reply structure is read at offset 32.
 * setpData sets dataTransferLength to pData.length; setdataTransferLength changes it, and the
 * later of the two calls wins. The buffer size is always 32 + pData.length.
 */
public class SL_DCMD_INPUT_T {

	private static final int HEADER_SIZE = 32;

	private int opCode;
	private byte flags;
	private int[] mbox = new int[3];
	private int dataTransferLength;
	private byte[] pData = new byte[0];

	/**
	 * Reads the header (opCode, flags, mbox, dataTransferLength) at offset; pData starts empty.
	 */
	public SL_DCMD_INPUT_T(byte[] buffer, int offset) {
		// The status at offset 0 is not read. pData stays empty even when the dataTransferLength
		// read here is not 0.
		opCode = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 4);
		flags = buffer[offset + 8];
		for (int i = 0; i < mbox.length; i++)
			mbox[i] = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 12 + 4 * i);
		dataTransferLength = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 24);
	}

	public void setopCode(int opCode) {
		this.opCode = opCode;
	}

	public void setflags(char flags) {
		// Only the low 8 bits of the char are kept.
		this.flags = (byte) flags;
	}

	/**
	 * Takes the first three values (fewer if the array is shorter); the mailbox words not given
	 * become 0.
	 */
	public void setmbox(int[] mbox) {
		this.mbox = new int[3];
		// Copying into a new array means later changes to the caller's array do not reach the
		// packet.
		System.arraycopy(mbox, 0, this.mbox, 0, Math.min(mbox.length, 3));
	}

	public void setpData(byte[] pData) {
		// The array is kept, not copied, so changes the caller makes before getByteArray are sent.
		this.pData = pData;
		this.dataTransferLength = pData.length;
	}

	public void setdataTransferLength(int dataTransferLength) {
		this.dataTransferLength = dataTransferLength;
	}

	public byte[] getByteArray() {
		// Status and reserved bytes stay 0 because the buffer is freshly allocated; 512 bytes of
		// data give a 544-byte buffer.
		byte[] buffer = new byte[HEADER_SIZE + pData.length];
		NetworkToJavaConverter.intToByteArray(opCode, buffer, 4);
		buffer[8] = flags;
		for (int i = 0; i < mbox.length; i++)
			NetworkToJavaConverter.intToByteArray(mbox[i], buffer, 12 + 4 * i);
		// The length is written as set, even if it differs from pData.length; only pData.length
		// bytes follow the header.
		NetworkToJavaConverter.intToByteArray(dataTransferLength, buffer, 24);
		System.arraycopy(pData, 0, buffer, HEADER_SIZE, pData.length);
		return buffer;
	}
}
