package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of argType 24: a passed diagnostic. Read from the start of the 96-byte argument
 * union and fills all of it, little endian:
 *   offset 0  passCount  (4 bytes)
 *   offset 4  str        (92 bytes, test name, NUL padded)
 */
public class diagPass_args_MR_EVT_DETAIL {

    private int passCount;
    private byte[] str = new byte[92];

    public diagPass_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        passCount = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
        // Copies bytes 4 to 95, the rest of the union, NUL padding included.
        System.arraycopy(buffer, offset + 4, str, 0, str.length);
    }

    public int getpassCount() {
        return passCount;
    }

    public byte[] getstr() {
        // The internal array is returned, not a copy.
        return str;
    }
}
