package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * An end device (drive) in the topology tree (node type 2), matched to the physical drive with
 * the same device id. Its 8-byte node header (layout in SL_TOPOLOGY_GENERIC_NODE) carries:
 *   offset 2  deviceId    (2 bytes)
 *   offset 4  childCount  (2 bytes) normally 0
 */
public class SL_TOPOLOGY_END_DEVICE_NODE_T extends SL_TOPOLOGY_GENERIC_NODE {

	private short deviceId;

	/**
	 * Package-private: built only through readNode for nodeType 2.
	 */
	SL_TOPOLOGY_END_DEVICE_NODE_T(byte[] buffer, int offset) {
		super(buffer, offset);
		// The device id is read as a short after super() has already read any children that
		// follow.
		deviceId = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 2);
	}

	public short getDeviceId() {
		return deviceId;
	}
}
