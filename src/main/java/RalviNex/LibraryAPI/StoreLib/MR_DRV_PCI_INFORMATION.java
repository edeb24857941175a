package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * PCI location of the controller (controller command 1,11; the caller copies the 112 bytes from
 * offset 44 of the reply and reads them at 0), 112 bytes:
 *   offset 0  busNumber     (1 byte, unsigned)
 *   offset 1  deviceNumber  (1 byte, unsigned)
 *   offset 2  reserved      (110 bytes, not read)
 */
public class MR_DRV_PCI_INFORMATION {

	private int busNumber;
	private char deviceNumber;

	public MR_DRV_PCI_INFORMATION(byte[] buffer, int offset) {
		busNumber = NetworkToJavaConverter.unsignedByteToInt(buffer[offset]);
		deviceNumber = (char) NetworkToJavaConverter.unsignedByteToInt(buffer[offset + 1]);
	}

	public int getbusNumber() {
		return busNumber;
	}

	public char getdeviceNumber() {
		return deviceNumber;
	}
}
