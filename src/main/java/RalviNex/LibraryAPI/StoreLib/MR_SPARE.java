package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * A hot spare, 40 bytes, little endian:
 *   offset 0  ref         MR_PD_REF (4 bytes), the spare drive
 *   offset 4  spareType   spareType_MR_SPARE (1 byte: bit 0 isDedicated, bit 1 isEnclAffinity)
 *   offset 5  reserved    (2 bytes)
 *   offset 7  arrayCount  (1 byte, 0 to 16: arrays a dedicated spare protects)
 *   offset 8  arrayRef    (16 x 2 bytes; entries past arrayCount are 0)
 * The same 40 bytes are the reply of the spare-details command, the spare records of
 * MR_CONFIG_DATA and the data of the make-spare command.
 */
public class MR_SPARE {

    private MR_PD_REF ref;
    private spareType_MR_SPARE spareType;
    private byte arrayCount;
    private short[] arrayRef = new short[16];

    /**
     * A global spare of the given drive, protecting no array.
     */
    public MR_SPARE(MR_PD_REF ref) {
        this.ref = ref;
        // An all-zero spareType leaves bit 0 clear, which makes the spare global. arrayCount and
        // every arrayRef stay 0.
        spareType = new spareType_MR_SPARE();
    }

    public MR_SPARE(byte[] buffer, int offset) {
        ref = new MR_PD_REF(buffer, offset);
        spareType = new spareType_MR_SPARE(buffer, offset + 4);
        // arrayCount is taken as sent. All 16 slots are read regardless, so getarrayRef always
        // holds 16 entries.
        arrayCount = buffer[offset + 7];
        for (int i = 0; i < arrayRef.length; i++)
            arrayRef[i] = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 8 + 2 * i);
    }

    /**
     * The 40 bytes in the layout above.
     */
    public byte[] getByteArray() {
        byte[] buffer = new byte[40];
        System.arraycopy(ref.getByteArray(), 0, buffer, 0, 4);
        // Bytes 5 and 6 are never written and so stay 0.
        buffer[4] = spareType.getByte();
        buffer[7] = arrayCount;
        for (int i = 0; i < arrayRef.length; i++)
            NetworkToJavaConverter.shortTobyteArray(arrayRef[i], buffer, 8 + 2 * i);
        return buffer;
    }

    public MR_PD_REF getref() {
        return ref;
    }

    public spareType_MR_SPARE getspareType_MR_SPARE1() {
        return spareType;
    }

    public byte getarrayCount() {
        return arrayCount;
    }

    /**
     * All 16 slots; the first getarrayCount() are in use.
     */
    public short[] getarrayRef() {
        // This returns the internal array, so changes to it go into getByteArray.
        return arrayRef;
    }

    /**
     * Takes the first count entries of arrayRef (at most 16) and clears the other slots.
     */
    public void setarrayRef(short[] arrayRef, byte count) {
        this.arrayRef = new short[16];
        // The source must hold at least min(count, 16) entries. arrayCount is stored as given,
        // even above 16, while at most 16 refs are kept.
        System.arraycopy(arrayRef, 0, this.arrayRef, 0, Math.min(count, 16));
        arrayCount = count;
    }
}
