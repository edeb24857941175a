package RalviNex.LibraryAPI.StoreLib;

/**
 * Parameters of "create security key" (DCMD 0x01150100, sent host to controller; the controller
 * returns the same struct), 352 bytes:
 *   offset 0    lockKeyPassPhrase    (MR_CTRL_LOCK_KEY_PASSPHRASE, 32 bytes)
 *   offset 32   backUpKeyPassPhrase  (MR_CTRL_LOCK_KEY_PASSPHRASE, 32 bytes)
 *   offset 64   secretKey            (MR_CTRL_LOCK_KEY_PASSPHRASE, 32 bytes)
 *   offset 96   keyId                (256 bytes, ASCII, zero-padded; the size of the key id
 *                                     DCMD 0x01150301 returns)
 * The option bits (TPM, user authentication, reboot) travel in the DCMD mailbox, not here.
 */
public class MR_CTRL_LOCK_KEY_PARAMS {

    private static final int SIZE = 352;
    private static final int KEY_ID_SIZE = 256;

    private MR_CTRL_LOCK_KEY_PASSPHRASE lockKeyPassPhrase = new MR_CTRL_LOCK_KEY_PASSPHRASE();
    private MR_CTRL_LOCK_KEY_PASSPHRASE backUpKeyPassPhrase = new MR_CTRL_LOCK_KEY_PASSPHRASE();
    private MR_CTRL_LOCK_KEY_PASSPHRASE secretKey = new MR_CTRL_LOCK_KEY_PASSPHRASE();
    private byte[] keyId = new byte[KEY_ID_SIZE];

    public MR_CTRL_LOCK_KEY_PARAMS() {
    }

    public MR_CTRL_LOCK_KEY_PARAMS(byte[] buffer, int offset) {
        lockKeyPassPhrase = new MR_CTRL_LOCK_KEY_PASSPHRASE(buffer, offset);
        backUpKeyPassPhrase = new MR_CTRL_LOCK_KEY_PASSPHRASE(buffer, offset + 32);
        secretKey = new MR_CTRL_LOCK_KEY_PASSPHRASE(buffer, offset + 64);
        System.arraycopy(buffer, offset + 96, keyId, 0, KEY_ID_SIZE);
    }

    public void setLockKeyPassPhrase(MR_CTRL_LOCK_KEY_PASSPHRASE lockKeyPassPhrase) {
        this.lockKeyPassPhrase = lockKeyPassPhrase;
    }

    public void setBackUpKeyPassPhrase(MR_CTRL_LOCK_KEY_PASSPHRASE backUpKeyPassPhrase) {
        this.backUpKeyPassPhrase = backUpKeyPassPhrase;
    }

    public void setSecretKey(MR_CTRL_LOCK_KEY_PASSPHRASE secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * Clears the 256 bytes and copies at most 256 bytes of keyId.
     */
    public void setKeyId(byte[] keyId) {
        this.keyId = new byte[KEY_ID_SIZE];
        System.arraycopy(keyId, 0, this.keyId, 0, Math.min(keyId.length, KEY_ID_SIZE));
    }

    /**
     * The 352 bytes in the layout above.
     */
    public byte[] getByteArray() {
        byte[] buffer = new byte[SIZE];
        System.arraycopy(lockKeyPassPhrase.getByteArray(), 0, buffer, 0, 32);
        System.arraycopy(backUpKeyPassPhrase.getByteArray(), 0, buffer, 32, 32);
        System.arraycopy(secretKey.getByteArray(), 0, buffer, 64, 32);
        System.arraycopy(keyId, 0, buffer, 96, KEY_ID_SIZE);
        return buffer;
    }
}
