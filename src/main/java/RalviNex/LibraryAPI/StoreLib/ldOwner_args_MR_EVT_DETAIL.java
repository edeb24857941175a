package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of argType 5: a virtual drive whose owner changed. Read from the start of the
 * 96-byte argument union, 12 bytes, little endian:
 *   offset 0  ld         MR_EVT_ARG_LD (4 bytes)
 *   offset 4  prevOwner  (4 bytes)
 *   offset 8  newOwner   (4 bytes)
 */
public class ldOwner_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_LD ld;
    private int prevOwner;
    private int newOwner;

    /**
     * Reads 12 bytes; the union bytes from 12 on are not read.
     */
    public ldOwner_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        ld = new MR_EVT_ARG_LD(buffer, offset);
        // Both owners are read as signed 4-byte values at 4 and 8.
        prevOwner = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 4);
        newOwner = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 8);
    }

    public MR_EVT_ARG_LD getld() {
        return ld;
    }

    public int getprevOwner() {
        return prevOwner;
    }

    public int getnewOwner() {
        return newOwner;
    }
}
