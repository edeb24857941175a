package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of argType 23: a drive and an index. Read from the start of the 96-byte
 * argument union, 8 bytes, little endian:
 *   offset 0  pd     MR_EVT_ARG_PD (4 bytes)
 *   offset 4  index  (4 bytes)
 */
public class pdIndex_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_PD pd;
    private int index;

    public pdIndex_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        pd = new MR_EVT_ARG_PD(buffer, offset);
        // index follows the drive reference directly at offset 4. It is read signed, so a value
        // with the top bit set comes back negative.
        index = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 4);
    }

    public MR_EVT_ARG_PD getPd() {
        return pd;
    }

    public int getIndex() {
        return index;
    }
}
