package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * The whole configuration of a controller (read, add and import configuration commands, and the
 * saved configuration file), little endian:
 *   offset 0   size         (4 bytes, total bytes of this structure = 16 + 272*arrayCount
 *                            + 256*logDrvCount + 40*sparesCount; a reply reports it even when
 *                            the records do not fit, and the GUI asks again with that size)
 *   offset 4   arrayCount   (2 bytes)
 *   offset 6   logDrvCount  (2 bytes)
 *   offset 8   sparesCount  (2 bytes)
 *   offset 10  reserved     (6 bytes)
 *   offset 16  array        MR_ARRAY[arrayCount] (272 bytes each)
 *   then       ld           MR_LD_CONFIG[logDrvCount] (256 bytes each)
 *   then       spare        MR_SPARE[sparesCount] (40 bytes each)
 * The counts are the lengths of the three record arrays.
 */
public class MR_CONFIG_DATA {

    private MR_ARRAY[] array = new MR_ARRAY[0];
    private MR_LD_CONFIG[] ld = new MR_LD_CONFIG[0];
    private MR_SPARE[] spare = new MR_SPARE[0];

    /**
     * An empty configuration: no arrays, virtual drives or spares.
     */
    public MR_CONFIG_DATA() {
    }

    public MR_CONFIG_DATA(byte[] buffer, int offset) {
        array = new MR_ARRAY[NetworkToJavaConverter.byteArrayToUnsignedShort(buffer, offset + 4)];
        ld = new MR_LD_CONFIG[NetworkToJavaConverter.byteArrayToUnsignedShort(buffer, offset + 6)];
        spare = new MR_SPARE[NetworkToJavaConverter.byteArrayToUnsignedShort(buffer, offset + 8)];
        offset += 16;
        for (int i = 0; i < array.length; i++) {
            array[i] = new MR_ARRAY(buffer, offset);
            offset += 272;
        }
        for (int i = 0; i < ld.length; i++) {
            ld[i] = new MR_LD_CONFIG(buffer, offset);
            offset += 256;
        }
        for (int i = 0; i < spare.length; i++) {
            spare[i] = new MR_SPARE(buffer, offset);
            offset += 40;
        }
    }

    /**
     * The layout above, built from the records held now (so changes made to them, such as new
     * sequence numbers, are included).
     */
    public byte[] getByteArray() {
        int size = 16 + 272 * array.length + 256 * ld.length + 40 * spare.length;
        byte[] buffer = new byte[size];
        NetworkToJavaConverter.intToByteArray(size, buffer, 0);
        NetworkToJavaConverter.shortTobyteArray((short) array.length, buffer, 4);
        NetworkToJavaConverter.shortTobyteArray((short) ld.length, buffer, 6);
        NetworkToJavaConverter.shortTobyteArray((short) spare.length, buffer, 8);
        int offset = 16;
        for (int i = 0; i < array.length; i++) {
            System.arraycopy(array[i].getByteArray(), 0, buffer, offset, 272);
            offset += 272;
        }
        for (int i = 0; i < ld.length; i++) {
            System.arraycopy(ld[i].getByteArray(), 0, buffer, offset, 256);
            offset += 256;
        }
        for (int i = 0; i < spare.length; i++) {
            System.arraycopy(spare[i].getByteArray(), 0, buffer, offset, 40);
            offset += 40;
        }
        return buffer;
    }

    public short getarrayCount() {
        return (short) array.length;
    }

    public MR_ARRAY[] getarray() {
        return array;
    }

    public void setarray(MR_ARRAY[] array) {
        this.array = array;
    }

    public short getlogDrvCount() {
        return (short) ld.length;
    }

    public MR_LD_CONFIG[] getld() {
        return ld;
    }

    public void setld(MR_LD_CONFIG[] ld) {
        this.ld = ld;
    }

    public short getsparesCount() {
        return (short) spare.length;
    }

    public MR_SPARE[] getspare() {
        return spare;
    }

    public void setspare(MR_SPARE[] spare) {
        this.spare = spare;
    }
}
