package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One free extent (hole) of an array in SL_ARRAY_INFO_T, 16 bytes, little endian:
 *   offset 0  startBlock  (8 bytes, first free block on each drive)
 *   offset 8  numBlocks   (8 bytes, free blocks on each drive)
 */
public class freeInfo_SL_ARRAY_INFO_T {

    private long startBlock;
    private long numBlocks;

    public freeInfo_SL_ARRAY_INFO_T(byte[] buffer, int offset) {
        // The extent runs from startBlock to startBlock + numBlocks - 1 on each drive: 1000 and
        // 500 cover blocks 1000 to 1499.
        startBlock = NetworkToJavaConverter.byteArrayToLong(buffer, offset);
        numBlocks = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 8);
    }

    public long getstartBlock() {
        return startBlock;
    }

    public long getnumBlocks() {
        return numBlocks;
    }
}
