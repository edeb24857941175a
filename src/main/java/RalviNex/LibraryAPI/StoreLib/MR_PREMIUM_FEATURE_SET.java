package RalviNex.LibraryAPI.StoreLib;

/**
 * A premium feature key and the features it carries (DCMD 0x01160200 in both directions, and
 * the IR2 command (9,29)), 72 bytes:
 *   offset 0   pfKey     (64 bytes, ASCII, zero-padded; the GUI's keys are 40 characters)
 *   offset 64  features  (MR_PF_INFO, 8 bytes; zero in what the GUI sends, filled by the
 *                         controller in its reply)
 */
public class MR_PREMIUM_FEATURE_SET {

    private static final int SIZE = 72;
    private static final int KEY_SIZE = 64;

    private byte[] pfKey = new byte[KEY_SIZE];
    // The 8 feature bytes as received, so getBytes writes back exactly what was read.
    private byte[] features = new byte[8];

    /**
     * Both arrays start all zero, so getBytes on a new set gives 72 zero bytes until setPFKey is
     * called.
     */
    public MR_PREMIUM_FEATURE_SET() {
    }

    public MR_PREMIUM_FEATURE_SET(byte[] buffer, int offset) {
        // The buffer must hold offset + 72 bytes, or arraycopy throws.
        System.arraycopy(buffer, offset, pfKey, 0, KEY_SIZE);
        System.arraycopy(buffer, offset + KEY_SIZE, features, 0, 8);
    }

    /**
     * Clears the 64 key bytes and copies at most 64 bytes of the key's characters.
     */
    public void setPFKey(String key) {
        pfKey = new byte[KEY_SIZE];
        // String.getBytes uses the platform default charset, so a non-ASCII character may take
        // more than one byte. A null key throws.
        byte[] keyBytes = key.getBytes();
        System.arraycopy(keyBytes, 0, pfKey, 0, Math.min(keyBytes.length, KEY_SIZE));
    }

    /**
     * The 64 key bytes, zero padding included.
     */
    public byte[] getPFKey() {
        // This returns the internal array, so writing into it changes what getBytes sends.
        return pfKey;
    }

    public MR_PF_INFO getFeatures() {
        // Each call builds a new MR_PF_INFO from the stored 8 bytes.
        return new MR_PF_INFO(features, 0);
    }

    /**
     * The 72 bytes in the layout above.
     */
    public byte[] getBytes() {
        byte[] buffer = new byte[SIZE];
        System.arraycopy(pfKey, 0, buffer, 0, KEY_SIZE);
        System.arraycopy(features, 0, buffer, KEY_SIZE, 8);
        return buffer;
    }
}
