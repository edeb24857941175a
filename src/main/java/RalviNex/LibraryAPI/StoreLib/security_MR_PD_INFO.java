package RalviNex.LibraryAPI.StoreLib;

/**
 * Self-encryption state of a drive, inside MR_PD_INFO (1 byte of bits):
 *   bit 0 FDECapable, bit 1 fdeEnabled, bit 2 secured, bit 3 locked, bit 4 foreign
 *   (secured by a key of another controller), bit 5 EKMNeeded (the key is held by an external
 *   key manager)
 */
public class security_MR_PD_INFO {

    private boolean FDECapable;
    private boolean fdeEnabled;
    private boolean secured;
    private boolean locked;
    private boolean foreign;
    private boolean EKMNeeded;

    public security_MR_PD_INFO(byte[] buffer, int offset) {
        // Each flag is tested by its own mask, so bits 6 and 7 are ignored.
        byte bits = buffer[offset];
        FDECapable = (bits & 0x01) != 0;
        fdeEnabled = (bits & 0x02) != 0;
        secured = (bits & 0x04) != 0;
        locked = (bits & 0x08) != 0;
        foreign = (bits & 0x10) != 0;
        EKMNeeded = (bits & 0x20) != 0;
    }

    public boolean getFDECapable() {
        return FDECapable;
    }

    public boolean getFdeEnabled() {
        return fdeEnabled;
    }

    public boolean getSecured() {
        return secured;
    }

    /**
     * Set from events: 1 secured, 0 not.
     */
    public void setSecured(short secured) {
        // Any nonzero value counts as set, not just 1; only 0 clears the flag.
        this.secured = secured != 0;
    }

    public boolean getLocked() {
        return locked;
    }

    /**
     * Set from events: 1 locked, 0 not.
     */
    public void setLocked(short locked) {
        // Setters change only this object. No buffer is kept, so nothing is written back.
        this.locked = locked != 0;
    }

    public boolean getForeign() {
        return foreign;
    }

    public boolean isEKMNeeded() {
        return EKMNeeded;
    }
}
