package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of argType 6: a block address on a virtual drive and the matching address on
 * a drive. Read from the start of the 96-byte argument union, 24 bytes, little endian:
 *   offset 0   ld     MR_EVT_ARG_LD (4 bytes)
 *   offset 4   pd     MR_EVT_ARG_PD (4 bytes)
 *   offset 8   ldLba  (8 bytes)
 *   offset 16  pdLba  (8 bytes)
 */
public class ldLbaPdLba_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_LD ld;
    private MR_EVT_ARG_PD pd;
    private long ldLba;
    private long pdLba;

    /**
     * Reads 24 bytes; the other 72 bytes of the union are not read.
     */
    public ldLbaPdLba_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        ld = new MR_EVT_ARG_LD(buffer, offset);
        // pd follows ld directly at 4, so ldLba starts at 8 with no gap, unlike ldLba_args, which
        // has bytes 4 to 7 reserved.
        pd = new MR_EVT_ARG_PD(buffer, offset + 4);
        ldLba = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 8);
        pdLba = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 16);
    }

    public MR_EVT_ARG_LD getld() {
        return ld;
    }

    public MR_EVT_ARG_PD getpd() {
        return pd;
    }

    public long getldLba() {
        return ldLba;
    }

    public long getpdLba() {
        return pdLba;
    }
}
