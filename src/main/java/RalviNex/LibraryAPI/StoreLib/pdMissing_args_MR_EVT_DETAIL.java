package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of argType 28: a missing drive and the drive-group position it held. Read from
 * the start of the 96-byte argument union, 8 bytes, little endian:
 *   offset 0  pd   MR_EVT_ARG_PD (4 bytes)
 *   offset 4  ar   (2 bytes, unsigned, array reference)
 *   offset 6  row  (2 bytes, unsigned, position in the array)
 */
public class pdMissing_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_PD pd;
    private int ar;
    private int row;

    public pdMissing_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        pd = new MR_EVT_ARG_PD(buffer, offset);
        // Read unsigned into ints, so values 0 to 65535 stay positive; a short would turn 0x8000
        // and above negative.
        ar = NetworkToJavaConverter.byteArrayToUnsignedShort(buffer, offset + 4);
        // row directly follows ar at offset 6.
        row = NetworkToJavaConverter.byteArrayToUnsignedShort(buffer, offset + 6);
    }

    public MR_EVT_ARG_PD getpd() {
        return pd;
    }

    public int getar() {
        return ar;
    }

    public int getrow() {
        return row;
    }
}
