package RalviNex.LibraryAPI.StoreLib;

/**
 * Learn-mode state of a battery, 1 byte (part of detail_MR_BBU_STATUS):
 *   offset 0  autoLearnModeSupport  (0 = the battery supports no automatic learn cycle; the
 *                                    GUI then hides the learn operations and settings)
 */
public class MR_BBU_STATE {

    private byte autoLearnModeSupport;

    public MR_BBU_STATE(byte[] buffer, int offset) {
        // Stored as the raw signed byte; callers test it for 0.
        autoLearnModeSupport = buffer[offset];
    }

    public byte getAutoLearnModeSupport() {
        return autoLearnModeSupport;
    }
}
