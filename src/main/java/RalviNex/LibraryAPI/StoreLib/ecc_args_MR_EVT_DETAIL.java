package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of argType 20: a controller memory ECC error. Read from the start of the
 * 96-byte argument union and fills all of it, little endian:
 *   offset 0  ecar  (4 bytes, unsigned, error address register)
 *   offset 4  elog  (4 bytes, unsigned, error log register)
 *   offset 8  str   (88 bytes, text, NUL padded)
 */
public class ecc_args_MR_EVT_DETAIL {

    private long ecar;
    private long elog;
    private byte[] str = new byte[88];

    public ecc_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        // Read unsigned into a long, so a value with the top bit set, such as 0x80000000, reads as
        // 2147483648.
        ecar = NetworkToJavaConverter.byteArrayToUnsignedInt(buffer, offset);
        elog = NetworkToJavaConverter.byteArrayToUnsignedInt(buffer, offset + 4);
        // Bytes 8 to 95, so the three fields cover all 96 bytes.
        System.arraycopy(buffer, offset + 8, str, 0, str.length);
    }

    public long getecar() {
        return ecar;
    }

    public long getelog() {
        return elog;
    }

    public byte[] getstr() {
        return str;
    }
}
