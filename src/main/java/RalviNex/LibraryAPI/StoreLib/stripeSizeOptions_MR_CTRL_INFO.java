package RalviNex.LibraryAPI.StoreLib;

/**
 * The stripe sizes the controller accepts, 4 bytes at 1512 in the controller information, as
 * stripe-size codes (0 = 512 bytes, each step doubles):
 *   offset 0  min       (1 byte)
 *   offset 1  max       (1 byte)
 *   offset 2  reserved  (2 bytes)
 */
public class stripeSizeOptions_MR_CTRL_INFO {

    private int min;
    private int max;

    public stripeSizeOptions_MR_CTRL_INFO(byte[] buffer, int offset) {
        // The codes are unsigned bytes. Bytes per stripe = 512 << code; for example, code 7 gives
        // 65536 bytes.
        min = buffer[offset] & 0xFF;
        max = buffer[offset + 1] & 0xFF;
    }

    public int getmin() {
        return min;
    }

    public int getmax() {
        return max;
    }
}
