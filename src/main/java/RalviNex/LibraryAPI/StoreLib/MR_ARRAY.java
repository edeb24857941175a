package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * A drive group (array), 272 bytes, little endian:
 *   offset 0   size       (8 bytes, blocks usable on each drive: the smallest drive)
 *   offset 8   numDrives  (1 byte, slots of pd in use, from slot 0)
 *   offset 9   powerSavePolicy (1 byte) sent with DCMD 0x04060000: the power-save policy for
 *              the group's virtual drives, as MR_LD_PROPERTIES.defaultPSPolicy (0 controller
 *              defined, 1 auto, 2 max, 6 max without cache, -2 none); the configuration reads
 *              it as 0, the group's policy is read from its virtual drives' properties
 *   offset 10  arrayRef   (2 bytes; MR_SPAN.arrayRef and MR_SPARE.arrayRef name arrays by it)
 *   offset 12  reserved   (4 bytes)
 *   offset 16  pd         pd_MR_ARRAY[32] (8 bytes each)
 * All 32 slots are read and written; slots past numDrives are carried as they are.
 */
public class MR_ARRAY {

    private long size;
    private char numDrives;
    private byte powerSavePolicy;
    private short arrayRef;
    private pd_MR_ARRAY[] pd = new pd_MR_ARRAY[32];

    public MR_ARRAY(byte[] buffer, int offset) {
        size = NetworkToJavaConverter.byteArrayToLong(buffer, offset);
        // unsignedByteToInt keeps a count above 127 positive before the cast to char.
        numDrives = (char) NetworkToJavaConverter.unsignedByteToInt(buffer[offset + 8]);
        // Kept as a signed byte, so -2 (none) stays -2.
        powerSavePolicy = buffer[offset + 9];
        arrayRef = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 10);
        for (int i = 0; i < pd.length; i++)
            pd[i] = new pd_MR_ARRAY(buffer, offset + 16 + 8 * i);
    }

    /**
     * The 272 bytes in the layout above.
     */
    public byte[] getByteArray() {
        // Bytes 12-15 are written as zero; the reserved bytes read in are not kept.
        byte[] buffer = new byte[272];
        NetworkToJavaConverter.LongToByteArray(size, buffer, 0);
        // The cast writes back the low 8 bits, which is the same byte that was read.
        buffer[8] = (byte) numDrives;
        buffer[9] = powerSavePolicy;
        NetworkToJavaConverter.shortTobyteArray(arrayRef, buffer, 10);
        for (int i = 0; i < pd.length; i++)
            System.arraycopy(pd[i].getByteArray(), 0, buffer, 16 + 8 * i, 8);
        return buffer;
    }

    public long getsize() {
        return size;
    }

    public char getnumDrives() {
        return numDrives;
    }

    public byte getpowerSavePolicy() {
        return powerSavePolicy;
    }

    /**
     * This is the only setter; every other field goes back as it was read.
     */
    public void setpowerSavePolicy(byte powerSavePolicy) {
        this.powerSavePolicy = powerSavePolicy;
    }

    public short getarrayRef() {
        return arrayRef;
    }

    /**
     * All 32 slots; the first getnumDrives() hold the drives of the array.
     */
    public pd_MR_ARRAY[] getpd_MR_ARRAY1() {
        return pd;
    }
}
