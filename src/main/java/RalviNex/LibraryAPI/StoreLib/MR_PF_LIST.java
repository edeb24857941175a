package RalviNex.LibraryAPI.StoreLib;

/**
 * The controller's premium feature sets by source (DCMD 0x01160100, 56 bytes), seven MR_PF_INFO
 * of 8 bytes each:
 *   offset 0   activeFeatures
 *   offset 8   trialFeatures
 *   offset 16  primaryFeatures   (factory)
 *   offset 24  upgradeFeatures   (upgrade key)
 *   offset 32  boottimeFeatures
 *   offset 40  keyvaultFeatures
 *   offset 48  nvramFeatures
 * A set that lies past the end of the buffer stays null: the IR2 reply (9,28) is only 12 bytes
 * and so carries the active set alone. Callers check every set for null.
 */
public class MR_PF_LIST {

    private MR_PF_INFO activeFeatures;
    private MR_PF_INFO trialFeatures;
    private MR_PF_INFO primaryFeatures;
    private MR_PF_INFO upgradeFeatures;
    private MR_PF_INFO boottimeFeatures;
    private MR_PF_INFO keyvaultFeatures;
    private MR_PF_INFO nvramFeatures;

    public MR_PF_LIST(byte[] buffer, int offset) {
        // Offsets only grow, so once one set falls past the end of the buffer, every later set is
        // null too.
        activeFeatures = readSet(buffer, offset);
        trialFeatures = readSet(buffer, offset + 8);
        primaryFeatures = readSet(buffer, offset + 16);
        upgradeFeatures = readSet(buffer, offset + 24);
        boottimeFeatures = readSet(buffer, offset + 32);
        keyvaultFeatures = readSet(buffer, offset + 40);
        nvramFeatures = readSet(buffer, offset + 48);
    }

    private static MR_PF_INFO readSet(byte[] buffer, int offset) {
        // The bound is buffer.length, so which sets exist depends on the buffer's size alone.
        // Example: offset 0 with a 12-byte buffer gives only activeFeatures (0 + 8 <= 12, but 8 +
        // 8 > 12).
        if (offset + 8 > buffer.length)
            return null;
        return new MR_PF_INFO(buffer, offset);
    }

    public MR_PF_INFO getActiveFeatures() {
        return activeFeatures;
    }

    public MR_PF_INFO getTrialFeatures() {
        return trialFeatures;
    }

    public MR_PF_INFO getPrimaryFeatures() {
        return primaryFeatures;
    }

    public MR_PF_INFO getUpgradeFeatures() {
        return upgradeFeatures;
    }

    public MR_PF_INFO getBoottimeFeatures() {
        return boottimeFeatures;
    }

    public MR_PF_INFO getKeyvaultFeatures() {
        return keyvaultFeatures;
    }

    public MR_PF_INFO getNvramFeatures() {
        return nvramFeatures;
    }
}
