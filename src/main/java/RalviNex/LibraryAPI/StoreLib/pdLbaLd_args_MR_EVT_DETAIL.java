package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of argType 13: a block address on a drive and the virtual drive it belongs to.
 * Read from the start of the 96-byte argument union, 16 bytes, little endian:
 *   offset 0  pd   MR_EVT_ARG_PD (4 bytes)
 *   offset 4  ld   MR_EVT_ARG_LD (4 bytes)
 *   offset 8  lba  (8 bytes)
 */
public class pdLbaLd_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_PD pd;
    private MR_EVT_ARG_LD ld;
    private long lba;

    public pdLbaLd_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        pd = new MR_EVT_ARG_PD(buffer, offset);
        // Unlike pdLba, the 4 bytes after pd hold the virtual drive reference, not reserved space.
        // In both layouts lba stays at offset 8.
        ld = new MR_EVT_ARG_LD(buffer, offset + 4);
        lba = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 8);
    }

    public MR_EVT_ARG_PD getpd() {
        return pd;
    }

    public MR_EVT_ARG_LD getld() {
        return ld;
    }

    public long getlba() {
        return lba;
    }
}
