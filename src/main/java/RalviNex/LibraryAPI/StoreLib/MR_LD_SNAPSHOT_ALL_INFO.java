package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Snapshot state of one virtual drive (mbox0 = its target id) or of all of them (mbox0 = -1),
 * the reply of DCMD 0x030F0800. Little endian:
 *   offset 0  size          (u32, bytes of the whole reply: 8 + 280 * count; the client first
 *                           asks with 1000 bytes, reads this and asks again with this size)
 *   offset 4  count         (u32)
 *   offset 8  snapshotInfo  MR_LD_SNAPSHOT_INFO[count] (280 bytes each)
 */
public class MR_LD_SNAPSHOT_ALL_INFO {

    private MR_LD_SNAPSHOT_INFO[] snapshotInfo;

    public MR_LD_SNAPSHOT_ALL_INFO(byte[] buffer, int offset) {
        // Only count is kept; the size word at offset 0 serves the two-step request. With count 2
        // the entries start at 8 and 288, and the reply is 8 + 560 = 568 bytes.
        int count = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 4);
        snapshotInfo = new MR_LD_SNAPSHOT_INFO[count];
        for (int i = 0; i < count; i++)
            snapshotInfo[i] = new MR_LD_SNAPSHOT_INFO(buffer, offset + 8 + i * 280);
    }

    public MR_LD_SNAPSHOT_INFO[] getSnapshotInfo() {
        return snapshotInfo;
    }
}
