package RalviNex.LibraryAPI.StoreLib;

/**
 * Data-protection and usage properties of a drive, inside MR_PD_INFO (2 bytes):
 *   offset 0  flags   (u8 bits: 0 piEligible, 1 ineligibleForLd, 2 ineligibleForSSCD,
 *                      3 useSSEraseType, 4 commissionedSpare, 5 emergencySpare)
 *   offset 1  piType  (u8, protection information type: 0 none, 1-3 type 1-3)
 * The bit getters that return a number give 0 or 1.
 */
public class properties_MR_PD_INFO {

    private byte piEligible;
    private byte ineligibleForLd;
    private byte ineligibleForSSCD;
    private byte useSSEraseType;
    private boolean commissionedSpare;
    private boolean emergencySpare;
    private byte piType;

    public properties_MR_PD_INFO(byte[] buffer, int offset) {
        byte flags = buffer[offset];
        // Bits 0 to 3 are kept as 0 or 1 bytes. Masking after each shift keeps a set bit 7 from
        // sign-extending into them.
        piEligible = (byte) (flags & 0x01);
        ineligibleForLd = (byte) ((flags >> 1) & 0x01);
        ineligibleForSSCD = (byte) ((flags >> 2) & 0x01);
        useSSEraseType = (byte) ((flags >> 3) & 0x01);
        // Bits 4 and 5 are kept as booleans instead and have no byte getters.
        commissionedSpare = (flags & 0x10) != 0;
        emergencySpare = (flags & 0x20) != 0;
        // piType is kept raw, so values beyond 3 pass through unchanged.
        piType = buffer[offset + 1];
    }

    public byte getPiEligible() {
        return piEligible;
    }

    public byte getPiType() {
        return piType;
    }

    public byte getIneligibleForLd() {
        return ineligibleForLd;
    }

    public byte getIneligibleForSSCD() {
        return ineligibleForSSCD;
    }

    /**
     * This reads the same field as getIneligibleForSSCD, as a boolean, so the two always agree.
     */
    public boolean isIneligibleForSSCD() {
        return ineligibleForSSCD != 0;
    }

    public byte getUseSSEraseType() {
        return useSSEraseType;
    }

    public boolean isCommissionedSpare() {
        return commissionedSpare;
    }

    public boolean isEmergencySpare() {
        return emergencySpare;
    }
}
