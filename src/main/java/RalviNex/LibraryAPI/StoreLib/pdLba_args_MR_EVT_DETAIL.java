package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of argType 12: a drive and a block address on it. Read from the start of the
 * 96-byte argument union, 16 bytes, little endian:
 *   offset 0  pd        MR_EVT_ARG_PD (4 bytes)
 *   offset 4  reserved  (4 bytes)
 *   offset 8  lba       (8 bytes)
 */
public class pdLba_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_PD pd;
    private long lba;

    public pdLba_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        pd = new MR_EVT_ARG_PD(buffer, offset);
        // Offset 8 skips 4 reserved bytes. The 64-bit address is read signed, so values past
        // Long.MAX_VALUE read negative.
        lba = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 8);
    }

    public MR_EVT_ARG_PD getpd() {
        return pd;
    }

    public long getlba() {
        return lba;
    }
}
