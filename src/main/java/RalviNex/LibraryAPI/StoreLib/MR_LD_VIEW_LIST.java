package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * The views of a virtual drive's points in time, the reply of DCMD 0x030F0A00 (mbox0 = target
 * id). Little endian:
 *   offset 0  count     (u32, at most 8: one view per PIT)
 *   offset 4  reserved  (4 bytes)
 *   offset 8  views     MR_LD_VIEW_INFO[count] (48 bytes each)
 */
public class MR_LD_VIEW_LIST {

    private MR_LD_VIEW_INFO[] views;

    public MR_LD_VIEW_LIST(byte[] buffer, int offset) {
        // Unlike MR_LD_SNAPSHOT_ALL_INFO, count is the first word here. Views start at 8 + 48 * i,
        // and eight views end at 392.
        int count = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
        views = new MR_LD_VIEW_INFO[count];
        for (int i = 0; i < count; i++)
            views[i] = new MR_LD_VIEW_INFO(buffer, offset + 8 + i * 48);
    }

    public MR_LD_VIEW_INFO[] getViews() {
        return views;
    }
}
