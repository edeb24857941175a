package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of argType 3: a virtual drive and a count. Read from the start of the 96-byte
 * argument union, 8 bytes, little endian:
 *   offset 0  ld     MR_EVT_ARG_LD (4 bytes)
 *   offset 4  count  (4 bytes)
 */
public class ldCount_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_LD ld;
    private int count;

    /**
     * Reads only 8 bytes; the other 88 bytes of the union are not read.
     */
    public ldCount_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        ld = new MR_EVT_ARG_LD(buffer, offset);
        // Read signed, so a count above 2147483647 comes back negative.
        count = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 4);
    }

    public MR_EVT_ARG_LD getld() {
        return ld;
    }

    public int getcount() {
        return count;
    }
}
