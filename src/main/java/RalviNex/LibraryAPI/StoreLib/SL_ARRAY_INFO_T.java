package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Space of one array (reply of the array-info command, read at offset 44 of a 2368-byte
 * request), 1832 bytes, little endian:
 *   offset 0    array        MR_ARRAY (272 bytes)
 *   offset 272  totalBlocks  (8 bytes, blocks of all drives of the array together)
 *   offset 280  usedBlocks   (8 bytes, of those, blocks used by virtual drives)
 *   offset 288  freeCount    (4 bytes, 0 to 32)
 *   offset 292  ldCount      (4 bytes, 0 to 32, virtual drives on the array)
 *   offset 296  freeInfo     freeInfo_SL_ARRAY_INFO_T[32] (16 bytes each; freeCount in use)
 *   offset 808  ldInfo       MR_LD_PARAMETERS[32] (32 bytes each; ldCount in use), the
 *                            parameters of the virtual drives on the array
 */
public class SL_ARRAY_INFO_T {

    private MR_ARRAY array;
    private long totalBlocks;
    private long usedBlocks;
    private freeInfo_SL_ARRAY_INFO_T[] freeInfo;
    private MR_LD_PARAMETERS[] ldInfo;

    public SL_ARRAY_INFO_T(byte[] buffer, int offset) {
        array = new MR_ARRAY(buffer, offset);
        totalBlocks = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 272);
        usedBlocks = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 280);
        // Both counts size their arrays, so the arrays hold only the entries in use and
        // getfreeCount and getldCount return their lengths.
        freeInfo = new freeInfo_SL_ARRAY_INFO_T[NetworkToJavaConverter.byteArrayToInt(buffer, offset + 288)];
        ldInfo = new MR_LD_PARAMETERS[NetworkToJavaConverter.byteArrayToInt(buffer, offset + 292)];
        // Entry i sits at offset + 296 + 16i, so with freeCount 3 the last entry is read at offset
        // + 328.
        for (int i = 0; i < freeInfo.length; i++)
            freeInfo[i] = new freeInfo_SL_ARRAY_INFO_T(buffer, offset + 296 + 16 * i);
        // ldInfo starts after all 32 free slots, used or not: 296 + 32 x 16 = 808.
        for (int i = 0; i < ldInfo.length; i++)
            ldInfo[i] = new MR_LD_PARAMETERS(buffer, offset + 808 + 32 * i);
    }

    public MR_ARRAY getarray() {
        return array;
    }

    public long gettotalBlocks() {
        return totalBlocks;
    }

    public long getusedBlocks() {
        return usedBlocks;
    }

    public int getfreeCount() {
        return freeInfo.length;
    }

    /**
     * The freeCount holes in use.
     */
    public freeInfo_SL_ARRAY_INFO_T[] getfreeInfo_SL_ARRAY_INFO_T() {
        return freeInfo;
    }

    public int getldCount() {
        return ldInfo.length;
    }

    /**
     * The ldCount entries in use.
     */
    public MR_LD_PARAMETERS[] getldInfo() {
        return ldInfo;
    }
}
