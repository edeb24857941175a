package RalviNex.LibraryAPI.StoreLib;

/**
 * Pass phrase and escrow key given to the controller to verify the pass phrase (DCMD 0x01150500),
 * change the key (0x01150700, which returns the same struct) or unlock with the escrow pass
 * phrase (0x01150800), 96 bytes:
 *   offset 0   lockKeyPassPhrase  (MR_CTRL_LOCK_KEY_PASSPHRASE, 32 bytes)
 *   offset 32  escrow             (64 bytes, the escrowed key; all zero when none is given)
 */
public class MR_CTRL_LOCK_KEY_FROM_ESCROW {

    private static final int SIZE = 96;
    private static final int ESCROW_SIZE = 64;

    private MR_CTRL_LOCK_KEY_PASSPHRASE lockKeyPassPhrase = new MR_CTRL_LOCK_KEY_PASSPHRASE();
    private byte[] escrow = new byte[ESCROW_SIZE];

    public MR_CTRL_LOCK_KEY_FROM_ESCROW() {
    }

    public MR_CTRL_LOCK_KEY_FROM_ESCROW(byte[] buffer, int offset) {
        lockKeyPassPhrase = new MR_CTRL_LOCK_KEY_PASSPHRASE(buffer, offset);
        System.arraycopy(buffer, offset + 32, escrow, 0, ESCROW_SIZE);
    }

    public void setLockKeyPassPhrase(MR_CTRL_LOCK_KEY_PASSPHRASE lockKeyPassPhrase) {
        this.lockKeyPassPhrase = lockKeyPassPhrase;
    }

    /**
     * Clears the 64 bytes and copies at most 64 bytes of escrow; null leaves them all zero.
     */
    public void setEscrow(byte[] escrow) {
        this.escrow = new byte[ESCROW_SIZE];
        if (escrow != null)
            System.arraycopy(escrow, 0, this.escrow, 0, Math.min(escrow.length, ESCROW_SIZE));
    }

    /**
     * The 96 bytes in the layout above.
     */
    public byte[] getByteArray() {
        byte[] buffer = new byte[SIZE];
        System.arraycopy(lockKeyPassPhrase.getByteArray(), 0, buffer, 0, 32);
        System.arraycopy(escrow, 0, buffer, 32, ESCROW_SIZE);
        return buffer;
    }
}
