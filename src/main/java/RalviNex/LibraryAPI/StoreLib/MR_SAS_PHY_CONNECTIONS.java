package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * The controller's phys (DCMD 0x07010000; read at offset 32 of the copied-back DCMD array). The
 * caller asks for 980 bytes:
 *   offset 0  count     (4 bytes) number of phy entries
 *   offset 4  reserved  (4 bytes, not read)
 *   offset 8  phy[count], stride 16 (MR_SAS_PHY_CONNECTION); at most 60 fit in the 980 bytes
 * The link-speed dialog keeps settings for 8 phys only, so a count above 8 breaks it.
 */
public class MR_SAS_PHY_CONNECTIONS {

	private int count;
	private MR_SAS_PHY_CONNECTION[] phy;

	public MR_SAS_PHY_CONNECTIONS(byte[] buffer, int offset) {
		// count is taken as sent and is not capped. Entry i starts at offset + 8 + 16 * i; for
		// example, 60 entries end at byte 968 of the 980.
		count = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
		phy = new MR_SAS_PHY_CONNECTION[count];
		for (int i = 0; i < count; i++)
			phy[i] = new MR_SAS_PHY_CONNECTION(buffer, offset + 8 + 16 * i);
	}

	/**
	 * This is the count as read, which equals phy.length.
	 */
	public int getcount() {
		return count;
	}

	public MR_SAS_PHY_CONNECTION[] getphy() {
		return phy;
	}
}
