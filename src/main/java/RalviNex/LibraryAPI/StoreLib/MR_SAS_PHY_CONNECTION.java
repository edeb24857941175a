package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One controller phy and what is attached to it, an entry of MR_SAS_PHY_CONNECTIONS, 16 bytes:
 *   offset 0   sasAddr           (8 bytes) SAS address of the attached device
 *   offset 8   phyIdentifier     (1 byte)  phy number
 *   offset 9   connectorIndex    (1 byte)  index of the controller connector the phy belongs to
 *   offset 10  linkSpeedControl  (1 byte)  link speed setting: 0 auto, 1 1.5, 2 3.0, 4 6.0,
 *                                          8 12.0 Gbps
 *   offset 11  reserved          (5 bytes, not read)
 */
public class MR_SAS_PHY_CONNECTION {

	private long sasAddr;
	private byte phyIdentifier;
	private byte connectorIndex;
	private byte linkSpeedControl;

	public MR_SAS_PHY_CONNECTION(byte[] buffer, int offset) {
		// The 8-byte address is read as one long through the converter.
		sasAddr = NetworkToJavaConverter.byteArrayToLong(buffer, offset);
		phyIdentifier = buffer[offset + 8];
		// This is a signed byte, so an index above 127 reads negative. Mask it with 0xFF before
		// using it as an index.
		connectorIndex = buffer[offset + 9];
		linkSpeedControl = buffer[offset + 10];
	}

	public long getsasAddr() {
		return sasAddr;
	}

	public byte getphyIdentifier() {
		return phyIdentifier;
	}

	public byte getConnectorIndex() {
		return connectorIndex;
	}

	public byte getlinkSpeedControl() {
		return linkSpeedControl;
	}
}
