package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * The foreign configurations found on the drives (reply of the foreign-configuration scan, a
 * 196-byte request), little endian:
 *   offset 0  count  (4 bytes, 0 to 8)
 *   offset 4  guid   MR_DDF_HEADER_GUID[8] (24 bytes each; count in use). The foreign
 *                    configurations are addressed by their index 0 .. count-1 in this list.
 */
public class MR_FOREIGN_CFG_GUIDS {

    private int count;
    private MR_DDF_HEADER_GUID[] guid;

    public MR_FOREIGN_CFG_GUIDS(byte[] buffer, int offset) {
        // Entry i starts at 4 + 24 * i; entry 7 ends at 196, the request size.
        count = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
        // only the GUIDs in use, at most the 8 the structure holds
        guid = new MR_DDF_HEADER_GUID[Math.max(0, Math.min(count, 8))];
        for (int i = 0; i < guid.length; i++)
            guid[i] = new MR_DDF_HEADER_GUID(buffer, offset + 4 + 24 * i);
    }

    /**
     * The raw value as read, which may be negative or above 8, so it can differ from
     * getguid().length, e.g. 12 against 8.
     */
    public int getcount() {
        return count;
    }

    /** The GUIDs of the foreign configurations found, in index order (count entries). */
    public MR_DDF_HEADER_GUID[] getguid() {
        return guid;
    }
}
