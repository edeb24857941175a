package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * The battery design modes the controller offers (DCMD 0x05070100, 72 bytes):
 *   offset 0  count     (u32, valid entries)
 *   offset 4  modes     (MR_BBU_MODE[17], stride 4; all 17 are read, the first count are valid)
 */
public class MR_BBU_MODES_GET {

    private static final int MAX_MODES = 17;

    private int count;
    private MR_BBU_MODE[] bbuModeList = new MR_BBU_MODE[MAX_MODES];

    public MR_BBU_MODES_GET(byte[] buffer, int offset) {
        count = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
        // Needs 4 + 17 × 4 = 72 bytes from offset even when count is smaller.
        for (int i = 0; i < MAX_MODES; i++)
            bbuModeList[i] = new MR_BBU_MODE(buffer, offset + 4 + 4 * i);
    }

    public int getCount() {
        return count;
    }

    public MR_BBU_MODE[] getBbuModeList() {
        return bbuModeList;
    }
}
