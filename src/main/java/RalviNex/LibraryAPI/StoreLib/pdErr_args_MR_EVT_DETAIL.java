package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of argType 11: a drive error code. Read from the start of the 96-byte argument
 * union, 16 bytes, little endian:
 *   offset 0  pd       MR_EVT_ARG_PD (4 bytes)
 *   offset 4  err      (4 bytes)
 *   offset 8  sasAddr  (8 bytes, 0 when none)
 */
public class pdErr_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_PD pd;
    private int err;
    private long sasAddr;

    public pdErr_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        pd = new MR_EVT_ARG_PD(buffer, offset);
        // err is kept as the raw code.
        err = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 4);
        // 0 means the event carries no SAS address. Values above Long.MAX_VALUE read negative.
        sasAddr = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 8);
    }

    public MR_EVT_ARG_PD getpd() {
        return pd;
    }

    public int geterr() {
        return err;
    }

    public long getsasAddr() {
        return sasAddr;
    }
}
