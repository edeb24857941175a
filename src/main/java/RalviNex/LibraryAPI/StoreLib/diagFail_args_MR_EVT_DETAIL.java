package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of argType 25: a failed diagnostic. Read from the start of the 96-byte argument
 * union and fills all of it, little endian:
 *   offset 0   passCount  (4 bytes)
 *   offset 4   offset     (4 bytes, unsigned)
 *   offset 8   goodData   (4 bytes, unsigned)
 *   offset 12  badData    (4 bytes, unsigned)
 *   offset 16  str        (80 bytes, test name, NUL padded)
 */
public class diagFail_args_MR_EVT_DETAIL {

    private int passCount;
    private long offset;
    private long goodData;
    private long badData;
    private byte[] str = new byte[80];

    public diagFail_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        passCount = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
        // The parameter offset hides the field, so this. is needed; without it the field stays 0.
        this.offset = NetworkToJavaConverter.byteArrayToUnsignedInt(buffer, offset + 4);
        // Read unsigned into a long so large values stay positive: 0xFFFFFFFF gives 4294967295,
        // not -1.
        goodData = NetworkToJavaConverter.byteArrayToUnsignedInt(buffer, offset + 8);
        badData = NetworkToJavaConverter.byteArrayToUnsignedInt(buffer, offset + 12);
        // All 80 bytes are copied, so the NUL padding stays in the array.
        System.arraycopy(buffer, offset + 16, str, 0, str.length);
    }

    public int getpassCount() {
        return passCount;
    }

    public long getoffset() {
        return offset;
    }

    public long getgoodData() {
        return goodData;
    }

    public long getbadData() {
        return badData;
    }

    public byte[] getstr() {
        return str;
    }
}
