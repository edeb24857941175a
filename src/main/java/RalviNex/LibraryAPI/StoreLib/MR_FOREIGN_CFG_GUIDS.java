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

    public MR_FOREIGN_CFG_GUIDS(byte[] buffer, int offset) {
        count = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
    }

    public int getcount() {
        return count;
    }
}
