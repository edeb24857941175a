package RalviNex.LibraryAPI.StoreLib;

/**
 * RAID parameters and state of a virtual drive, 32 bytes (offset 32 of MR_LD_CONFIG), one byte
 * per field:
 *   offset 0   PRL                 primary RAID level (0, 1, 5, 6, 0x11 = 1E/10, ...)
 *   offset 1   RLQ                 RAID level qualifier
 *   offset 2   SRL                 secondary RAID level (0 striped, 1 mirrored, 2 concat, 3 spanned)
 *   offset 3   stripeSize          code: 0 = 512 bytes ... 7 = 64 KiB, 8 = 128 KiB
 *   offset 4   numDrives           drives per span
 *   offset 5   spanDepth           number of spans (entries used in MR_LD_CONFIG.span)
 *   offset 6   state               0 offline, 1 partially degraded, 2 degraded, 3 optimal
 *   offset 7   initState
 *   offset 8   ISConsistent
 *   offset 9   BadBlocksExist
 *   offset 10  isSSCD              1 = SSD cache drive
 *   offset 11  SnapshotEnabled
 *   offset 12  PinnedCacheState    non-zero = pinned cache present
 *   offset 13  EncryptionType      0 = not secured
 *   offset 14  PI                  bit 3 PIEnabled; setPIType writes the whole byte (the GUI
 *                                  writes 8 for protection on, 0 for off)
 *   offset 15  powerSavingOptions
 *   offset 16  AccessPolicyStatus
 *   offset 17  CurrentAccessPolicy
 *   offset 18  reserved (14 bytes)
 * Single-byte fields returned as char are the byte cast to char, like MR_LD_PROPERTIES.
 */
public class MR_LD_PARAMETERS {

    private byte PRL;
    private byte RLQ;
    private byte SRL;
    private char stripeSize;
    private char numDrives;
    private char spanDepth;
    private char state;
    private char initState;
    private char ISConsistent;
    private char BadBlocksExist;
    private byte isSSCD;
    private byte SnapshotEnabled;
    private byte PinnedCacheState;
    private byte EncryptionType;
    private byte PIType;
    private byte powerSavingOptions;
    private byte AccessPolicyStatus;
    private byte CurrentAccessPolicy;

    /**
     * All fields start at zero.
     */
    public MR_LD_PARAMETERS() {
    }

    /**
     * Reads bytes 0-17 only; reserved bytes 18-31 are not kept.
     */
    public MR_LD_PARAMETERS(byte[] buffer, int offset) {
        PRL = buffer[offset];
        RLQ = buffer[offset + 1];
        SRL = buffer[offset + 2];
        stripeSize = (char) buffer[offset + 3];
        numDrives = (char) buffer[offset + 4];
        spanDepth = (char) buffer[offset + 5];
        state = (char) buffer[offset + 6];
        initState = (char) buffer[offset + 7];
        ISConsistent = (char) buffer[offset + 8];
        BadBlocksExist = (char) buffer[offset + 9];
        isSSCD = buffer[offset + 10];
        SnapshotEnabled = buffer[offset + 11];
        PinnedCacheState = buffer[offset + 12];
        EncryptionType = buffer[offset + 13];
        PIType = buffer[offset + 14];
        powerSavingOptions = buffer[offset + 15];
        AccessPolicyStatus = buffer[offset + 16];
        CurrentAccessPolicy = buffer[offset + 17];
    }

    /**
     * The 32 bytes in the layout above.
     */
    public byte[] getByteArray() {
        // Bytes 18-31 are always written as zero. PinnedCacheState, powerSavingOptions,
        // AccessPolicyStatus and CurrentAccessPolicy have no setters, so they keep the value read,
        // or 0 after the no-argument constructor.
        byte[] buffer = new byte[32];
        buffer[0] = PRL;
        buffer[1] = RLQ;
        buffer[2] = SRL;
        buffer[3] = (byte) stripeSize;
        buffer[4] = (byte) numDrives;
        buffer[5] = (byte) spanDepth;
        buffer[6] = (byte) state;
        buffer[7] = (byte) initState;
        buffer[8] = (byte) ISConsistent;
        buffer[9] = (byte) BadBlocksExist;
        buffer[10] = isSSCD;
        buffer[11] = SnapshotEnabled;
        buffer[12] = PinnedCacheState;
        buffer[13] = EncryptionType;
        buffer[14] = PIType;
        buffer[15] = powerSavingOptions;
        buffer[16] = AccessPolicyStatus;
        buffer[17] = CurrentAccessPolicy;
        return buffer;
    }

    public byte getPRL() {
        return PRL;
    }

    public void setPRL(char PRL) {
        // Only the low 8 bits are kept, e.g. 0x111 becomes 0x11. The same applies to setRLQ and
        // setSRL.
        this.PRL = (byte) PRL;
    }

    public byte getRLQ() {
        return RLQ;
    }

    public void setRLQ(char RLQ) {
        this.RLQ = (byte) RLQ;
    }

    public byte getSRL() {
        return SRL;
    }

    public void setSRL(char SRL) {
        this.SRL = (byte) SRL;
    }

    public char getstripeSize() {
        return stripeSize;
    }

    public void setstripeSize(char stripeSize) {
        this.stripeSize = stripeSize;
    }

    public char getnumDrives() {
        return numDrives;
    }

    public void setnumDrives(char numDrives) {
        this.numDrives = numDrives;
    }

    public char getspanDepth() {
        return spanDepth;
    }

    public void setspanDepth(char spanDepth) {
        this.spanDepth = spanDepth;
    }

    public char getstate() {
        return state;
    }

    public void setstate(char state) {
        this.state = state;
    }

    public char getinitState() {
        return initState;
    }

    public void setinitState(char initState) {
        this.initState = initState;
    }

    public char getISConsistent() {
        return ISConsistent;
    }

    public void setISConsistent(char ISConsistent) {
        this.ISConsistent = ISConsistent;
    }

    public char getBadBlocksExist() {
        return BadBlocksExist;
    }

    public void setBadBlocksExist(char BadBlocksExist) {
        this.BadBlocksExist = BadBlocksExist;
    }

    public byte getisSSCD() {
        return isSSCD;
    }

    public boolean isSSCD() {
        // True only for exactly 1; any other non-zero value reads false.
        return isSSCD == 1;
    }

    public void setisSSCd(byte isSSCD) {
        this.isSSCD = isSSCD;
    }

    public byte getSnapshotEnabled() {
        return SnapshotEnabled;
    }

    public void setSnapshotEnabled(byte SnapshotEnabled) {
        this.SnapshotEnabled = SnapshotEnabled;
    }

    public byte getPinnedCacheState() {
        return PinnedCacheState;
    }

    public byte getEncryptionType() {
        return EncryptionType;
    }

    public void setEncryptionType(byte EncryptionType) {
        this.EncryptionType = EncryptionType;
    }

    /**
     * Bit 3 of the PI byte, 0 or 1.
     */
    public byte getPIEnabled() {
        // PI 8 and 0x0A both give 1; 0x07 gives 0.
        return (byte) ((PIType >> 3) & 1);
    }

    public void setPIType(byte PIType) {
        this.PIType = PIType;
    }

    public byte getpowerSavingOptions() {
        return powerSavingOptions;
    }

    public byte getAccessPolicyStatus() {
        return AccessPolicyStatus;
    }

    public byte getCurrentAccessPolicy() {
        return CurrentAccessPolicy;
    }
}
