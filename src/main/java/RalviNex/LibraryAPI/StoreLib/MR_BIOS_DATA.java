package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Controller BIOS settings (DCMD 0x010C0100; read at offset 32 of the copied-back DCMD array),
 * 64 bytes:
 *   offset 0  bootTargetId     (2 bytes) target id of the boot virtual drive
 *   offset 2  continueOnError  (1 byte)  boot error handling, 0-3
 *   offset 3  EKMStatus        (1 byte)  key management status; the GUI tests for 1 and 16
 *   offset 4  reserved         (60 bytes, not read)
 */
public class MR_BIOS_DATA {

	private short bootTargetId;
	private byte continueOnError;
	private byte EKMStatus;

	public MR_BIOS_DATA(byte[] buffer, int offset) {
		bootTargetId = NetworkToJavaConverter.byteArrayToShort(buffer, offset);
		continueOnError = buffer[offset + 2];
		// Only 4 bytes are read, so the buffer needs to reach only offset + 4. EKMStatus stays a
		// raw byte for the tests against 1 and 16.
		EKMStatus = buffer[offset + 3];
	}

	public short getbootTargetId() {
		return bootTargetId;
	}

	public byte getcontinueOnError() {
		return continueOnError;
	}

	public byte getEKMStatus() {
		return EKMStatus;
	}
}
