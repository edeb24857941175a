package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One span of a virtual drive: where it lies on one array, 24 bytes, little endian:
 *   offset 0   startBlock  (8 bytes, first block on each drive of the array)
 *   offset 8   numBlocks   (8 bytes, blocks used on each drive of the array)
 *   offset 16  arrayRef    (2 bytes, MR_ARRAY.arrayRef of that array)
 *   offset 18  reserved    (6 bytes)
 */
public class MR_SPAN {

    private long startBlock;
    private long numBlocks;
    private short arrayRef;

    /**
     * All fields start at zero.
     */
    public MR_SPAN() {
    }

    public MR_SPAN(byte[] buffer, int offset) {
        // Both counts are per drive. The span covers blocks startBlock to startBlock + numBlocks -
        // 1 on every drive of the array; for example, 0 and 1000 cover blocks 0 to 999.
        startBlock = NetworkToJavaConverter.byteArrayToLong(buffer, offset);
        numBlocks = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 8);
        arrayRef = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 16);
    }

    /**
     * The 24 bytes in the layout above.
     */
    public byte[] getByteArray() {
        byte[] buffer = new byte[24];
        NetworkToJavaConverter.LongToByteArray(startBlock, buffer, 0);
        NetworkToJavaConverter.LongToByteArray(numBlocks, buffer, 8);
        NetworkToJavaConverter.shortTobyteArray(arrayRef, buffer, 16);
        // Bytes 18 to 23 are never written and so stay 0.
        return buffer;
    }

    public long getstartBlock() {
        return startBlock;
    }

    public void setstartBlock(long startBlock) {
        this.startBlock = startBlock;
    }

    public long getnumBlocks() {
        return numBlocks;
    }

    public void setnumBlocks(long numBlocks) {
        this.numBlocks = numBlocks;
    }

    public short getarrayRef() {
        return arrayRef;
    }

    public void setarrayRef(short arrayRef) {
        this.arrayRef = arrayRef;
    }
}
