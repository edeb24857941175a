package RalviNex.LibraryAPI.StoreLib;

/**
 * One battery design mode (entry of MR_BBU_MODES_GET), 4 bytes:
 *   offset 0  bbuModeId         (1 byte; matched against MR_BBU_PROPERTIES.bbuMode)
 *   offset 1  retentionTime     (1 byte, hours: 12, 24 or 48)
 *   offset 2  transparentLearn  (1 byte, 1 = transparent learn cycle)
 *   offset 3  serviceLife       (1 byte: 1 moderate, 3 balanced, 5 best)
 */
public class MR_BBU_MODE {

    /**
     * All four fields are signed bytes. The documented values are all below 128, so they compare
     * without widening.
     */
    private byte bbuModeId;
    private byte retentionTime;
    private byte transparentLearn;
    private byte serviceLife;

    public MR_BBU_MODE(byte[] buffer, int offset) {
        bbuModeId = buffer[offset];
        retentionTime = buffer[offset + 1];
        transparentLearn = buffer[offset + 2];
        serviceLife = buffer[offset + 3];
    }

    public byte getBbuModeId() {
        return bbuModeId;
    }

    public byte getRetentionTime() {
        return retentionTime;
    }

    public byte getTransparentLearn() {
        return transparentLearn;
    }

    public byte getServiceLife() {
        return serviceLife;
    }
}
