package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * The controller's connectors (DCMD 0x07030000; read at offset 32 of the copied-back DCMD array),
 * 168 bytes:
 *   offset 0  count     (4 bytes) number of connectors, at most 8
 *   offset 4  reserved  (4 bytes, not read)
 *   offset 8  connectors[count], stride 20 (MR_SAS_CONNECTOR_INFO); 8 fit in the 168 bytes
 * Drives and enclosures name their connector by index into this list; the GUI shows an index at
 * or past count as unknown (or internal for 0xFFFF). The multipath enclosure view reads entries 0
 * and 1, so it needs count >= 2.
 */
public class MR_SAS_CONNECTORS {

	private MR_SAS_CONNECTOR_INFO[] connectors;

	public MR_SAS_CONNECTORS(byte[] buffer, int offset) {
		// count is taken as sent and is not capped at 8. Entry i is read at offset + 8 + 20 * i;
		// for example, entry 7 spans offsets 148 to 167.
		int count = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
		connectors = new MR_SAS_CONNECTOR_INFO[count];
		for (int i = 0; i < count; i++)
			connectors[i] = new MR_SAS_CONNECTOR_INFO(buffer, offset + 8 + 20 * i);
	}

	/**
	 * This returns the internal array, whose length is count.
	 */
	public MR_SAS_CONNECTOR_INFO[] getConnectors() {
		return connectors;
	}
}
