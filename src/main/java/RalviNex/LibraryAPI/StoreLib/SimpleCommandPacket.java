package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * A command to the controller library, sent as the payload of a plugin command; the library
 * returns the same buffer with the status and the reply data filled in. Little endian, a 44-byte
 * header then the data area:
 *   offset 0   status    (4 bytes, 0 in a request; the reply status)
 *   offset 4   cmdType   (1 byte: 0 library, 1 controller, 2 drive, 3 virtual drive, 4 configuration ...)
 *   offset 5   cmd       (1 byte, the opcode within cmdType)
 *   offset 6   reserved  (2 bytes)
 *   offset 8   ctrlId    (4 bytes)
 *   offset 12  param1    (8 bytes: sequence number, target or device id ...)
 *   offset 20  param2    (8 bytes: operation argument)
 *   offset 28  reserved  (4 bytes)
 *   offset 32  dataSize  (4 bytes, length of the data area)
 *   offset 36  reserved  (8 bytes)
 *   offset 44  data      (dataSize bytes)
 * The data area is max(size, data.length) bytes: the input data first, zeros after it, so a
 * null data gives size zero bytes for the reply. A null param gives 8 zero bytes.
 */
public class SimpleCommandPacket {

	private static final int HEADER_SIZE = 44;

	private byte cmdType;
	private byte cmd;
	private int ctrlId;
	/**
	 * Always 8 bytes and only copied into, so the fields at 12 and 20 stay 8 bytes wide whatever
	 * length a caller passes.
	 */
	private byte[] param1 = new byte[8];
	private byte[] param2 = new byte[8];
	private int size;
	private byte[] data;

	public SimpleCommandPacket(byte cmdType, byte cmd, int ctrlId, int size) {
		this(cmdType, cmd, ctrlId, null, null, size, null);
	}

	public SimpleCommandPacket(byte cmdType, byte cmd, int ctrlId, int size, byte[] data) {
		this(cmdType, cmd, ctrlId, null, null, size, data);
	}

	public SimpleCommandPacket(byte cmdType, byte cmd, int ctrlId, byte[] param1, int size) {
		this(cmdType, cmd, ctrlId, param1, null, size, null);
	}

	public SimpleCommandPacket(byte cmdType, byte cmd, int ctrlId, byte[] param1, int size, byte[] data) {
		this(cmdType, cmd, ctrlId, param1, null, size, data);
	}

	public SimpleCommandPacket(byte cmdType, byte cmd, int ctrlId, byte[] param1, byte[] param2, int size,
			byte[] data) {
		this.cmdType = cmdType;
		this.cmd = cmd;
		this.ctrlId = ctrlId;
		copyParam(param1, this.param1);
		copyParam(param2, this.param2);
		this.size = size;
		// The data array is kept by reference; changes to it before getByteArray() appear in the
		// packet.
		this.data = data;
	}

	/**
	 * Replaces param1 (offset 12) with the first 8 bytes of usage.
	 */
	public void setCmdParamUsage(byte[] usage) {
		copyParam(usage, param1);
	}

	public byte[] getByteArray() {
		// The data area is never smaller than size, so the reply has room: size 100 with 10 data
		// bytes gives 100, size 0 with 10 bytes gives 10.
		int dataLength = (data == null) ? size : Math.max(size, data.length);
		// A new array, so the status at 0 and all reserved fields start as zero.
		byte[] packet = new byte[HEADER_SIZE + dataLength];
		packet[4] = cmdType;
		packet[5] = cmd;
		NetworkToJavaConverter.intToByteArray(ctrlId, packet, 8);
		System.arraycopy(param1, 0, packet, 12, 8);
		System.arraycopy(param2, 0, packet, 20, 8);
		// dataSize is written from the computed length, not from size, so it matches the array:
		// the packet is 44 + dataLength bytes.
		NetworkToJavaConverter.intToByteArray(dataLength, packet, 32);
		if (data != null)
			System.arraycopy(data, 0, packet, HEADER_SIZE, data.length);
		return packet;
	}

	private static void copyParam(byte[] from, byte[] to) {
		// Cleared first so a shorter source leaves zeros, not bytes of an earlier value.
		java.util.Arrays.fill(to, (byte) 0);
		if (from != null)
			System.arraycopy(from, 0, to, 0, Math.min(from.length, to.length));
	}
}
