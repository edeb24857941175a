package RalviNex.LibraryAPI.StoreLib;

/**
 * State of an intelligent battery, 1 byte (part of detail_MR_BBU_STATUS):
 *   offset 0  retentionTime  (hours the cache data is held; 0 = unknown, 48 and up shown "48+")
 */
public class MR_IBBU_STATE {

    private byte retentionTime;

    public MR_IBBU_STATE(byte[] buffer, int offset) {
        // Signed byte: 128 and up reads negative, so mask with 0xFF before comparing to 48.
        retentionTime = buffer[offset];
    }

    public byte getRetentionTime() {
        return retentionTime;
    }
}
