package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of argType 26: a drive and two block addresses on it. Read from the start of
 * the 96-byte argument union, 24 bytes, little endian:
 *   offset 0   pd        MR_EVT_ARG_PD (4 bytes)
 *   offset 4   reserved  (4 bytes)
 *   offset 8   pdlba1    (8 bytes)
 *   offset 16  pdlba2    (8 bytes)
 */
public class pdLbaLba_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_PD pd;
    private long pdlba1;
    private long pdlba2;

    public pdLbaLba_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        pd = new MR_EVT_ARG_PD(buffer, offset);
        // Offset 8: bytes 4 to 7 are reserved and skipped.
        pdlba1 = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 8);
        // pdlba2 follows at 16, so this layout uses the first 24 bytes of the union.
        pdlba2 = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 16);
    }

    public MR_EVT_ARG_PD getpd() {
        return pd;
    }

    public long getpdlba1() {
        return pdlba1;
    }

    public long getpdlba2() {
        return pdlba2;
    }
}
