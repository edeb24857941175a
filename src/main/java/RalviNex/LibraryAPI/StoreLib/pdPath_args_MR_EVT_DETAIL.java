package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of argType 34: a drive path. Read from the start of the 96-byte argument union,
 * 16 bytes, little endian:
 *   offset 0  pd       MR_EVT_ARG_PD (4 bytes)
 *   offset 4  path     (4 bytes, path index)
 *   offset 8  sasAddr  (8 bytes, 0 when none)
 */
public class pdPath_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_PD pd;
    private int path;
    private long sasAddr;

    public pdPath_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        pd = new MR_EVT_ARG_PD(buffer, offset);
        // path is a signed index.
        path = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 4);
        // sasAddr is 0 when the event has no address. Values above Long.MAX_VALUE read negative.
        sasAddr = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 8);
    }

    public MR_EVT_ARG_PD getpd() {
        return pd;
    }

    public int getPath() {
        return path;
    }

    public long getsasAddr() {
        return sasAddr;
    }
}
