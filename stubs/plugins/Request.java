package plugins;

import Services.NetworkToJavaConverter;

/**
 * One controller-library command as the simulated controller (plugin 1,2) receives it: a view of
 * the SimpleCommandPacket bytes (layout in RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket) that
 * the handlers read their arguments from and write their reply into. The reply goes into the same
 * buffer: the status @0 and the output from @44, never past the data area the client sized
 * (dataSize @32), so a structure larger than the request is cut at its end.
 *
 * A DCMD (command 6,3) carries an SL_DCMD_INPUT_T in its data area: opcode @44+4, mbox[3] @44+12,
 * and its data buffer (pData) from @44+32 to the end of the data area; the client copies the data
 * area back over its DCMD array, so DCMD replies go to pData (putPData).
 */
public class Request {

	/** Offset of the data area in the packet. */
	public static final int DATA = 44;
	/** Offset of a DCMD's pData in the packet. */
	public static final int PDATA = DATA + 32;

	private final byte[] buffer;
	private final String sender;

	Request(byte[] buffer, String sender) {
		this.buffer = buffer;
		this.sender = sender;
	}

	/** @return the whole packet */
	public byte[] buffer() {
		return buffer;
	}

	/** @return the WWN of the client that sent the command */
	public String sender() {
		return sender;
	}

	public int cmdType() {
		return buffer[4] & 0xFF;
	}

	public int cmd() {
		return buffer[5] & 0xFF;
	}

	public int ctrlId() {
		return NetworkToJavaConverter.byteArrayToInt(buffer, 8);
	}

	/** @return byte i (0-7) of param1 (@12) */
	public int param1Byte(int i) {
		return buffer[12 + i] & 0xFF;
	}

	/** @return the unsigned 16-bit value at byte i of param1 (@12) */
	public int param1Short(int i) {
		return NetworkToJavaConverter.byteArrayToUnsignedShort(buffer, 12 + i);
	}

	/** @return byte i (0-7) of param2 (@20) */
	public int param2Byte(int i) {
		return buffer[20 + i] & 0xFF;
	}

	/** @return the 32-bit value at byte i of param2 (@20) */
	public int param2Int(int i) {
		return NetworkToJavaConverter.byteArrayToInt(buffer, 20 + i);
	}

	/** @return the length of the data area: dataSize @32, but no more than the packet holds */
	public int dataSize() {
		int size = NetworkToJavaConverter.byteArrayToInt(buffer, 32);
		return Math.max(0, Math.min(size, buffer.length - DATA));
	}

	/** Sets the reply status @0. */
	void setStatus(int status) {
		NetworkToJavaConverter.intToByteArray(status, buffer, 0);
	}

	/**
	 * Writes a reply structure at the start of the data area (@44), cut at the end of the data
	 * area.
	 */
	public void put(byte[] reply) {
		put(reply, 0);
	}

	/** Writes bytes at offset (relative to @44) of the data area, cut at its end. */
	public void put(byte[] bytes, int offset) {
		int length = Math.min(bytes.length, dataSize() - offset);
		if (length > 0)
			System.arraycopy(bytes, 0, buffer, DATA + offset, length);
	}

	/** Writes a 32-bit value at offset (relative to @44) of the data area if it fits. */
	public void putInt(int value, int offset) {
		if (offset + 4 <= dataSize())
			NetworkToJavaConverter.intToByteArray(value, buffer, DATA + offset);
	}

	// ---- the DCMD view (command 6,3) ----

	/** @return the DCMD opcode (@44+4) */
	public int opcode() {
		return NetworkToJavaConverter.byteArrayToInt(buffer, DATA + 4);
	}

	/** @return mailbox word i (0-2) of the DCMD (@44+12+4i) */
	public int mbox(int i) {
		return NetworkToJavaConverter.byteArrayToInt(buffer, DATA + 12 + 4 * i);
	}

	/** @return byte i of the DCMD mailbox, as the callers pack small values into it */
	public int mboxByte(int i) {
		return buffer[DATA + 12 + i] & 0xFF;
	}

	/** @return the length of the DCMD's data buffer: the data area after the 32-byte header */
	public int pDataSize() {
		return Math.max(0, dataSize() - 32);
	}

	/** @return a copy of the DCMD's data buffer (what the client sent in it) */
	public byte[] pData() {
		byte[] data = new byte[pDataSize()];
		System.arraycopy(buffer, PDATA, data, 0, data.length);
		return data;
	}

	/** Writes a DCMD reply structure at the start of the DCMD's data buffer, cut at its end. */
	public void putPData(byte[] reply) {
		put(reply, 32);
	}
}
