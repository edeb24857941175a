package RalviNex.LibraryAPI.StoreLib;

/**
 * One pass phrase (or security key) of the controller lock-key commands, 32 bytes:
 *   offset 0  passPhrase (32 bytes, ASCII, zero-padded; a 32-character phrase has no
 *             terminating zero)
 * The 32 bytes match the pass phrase the controller suggests (DCMD 0x01150200, 32 bytes).
 * Used inside MR_CTRL_LOCK_KEY_PARAMS and MR_CTRL_LOCK_KEY_FROM_ESCROW.
 */
public class MR_CTRL_LOCK_KEY_PASSPHRASE {

    private static final int SIZE = 32;

    private byte[] passPhrase = new byte[SIZE];

    public MR_CTRL_LOCK_KEY_PASSPHRASE() {
    }

    public MR_CTRL_LOCK_KEY_PASSPHRASE(byte[] buffer, int offset) {
        System.arraycopy(buffer, offset, passPhrase, 0, SIZE);
    }

    /**
     * Clears the 32 bytes and copies at most 32 bytes of passPhrase; null leaves them all zero.
     */
    public void setPassPhrase(byte[] passPhrase) {
        this.passPhrase = new byte[SIZE];
        if (passPhrase != null)
            System.arraycopy(passPhrase, 0, this.passPhrase, 0, Math.min(passPhrase.length, SIZE));
    }

    /**
     * The 32 bytes in the layout above.
     */
    public byte[] getByteArray() {
        byte[] buffer = new byte[SIZE];
        System.arraycopy(passPhrase, 0, buffer, 0, SIZE);
        return buffer;
    }
}
