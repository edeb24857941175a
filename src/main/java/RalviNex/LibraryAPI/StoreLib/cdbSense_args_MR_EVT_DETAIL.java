package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of argType 1: the CDB and sense data of a failed drive command. Read from the
 * start of the 96-byte argument union and fills all of it, little endian:
 *   offset 0   pd           MR_EVT_ARG_PD (4 bytes)
 *   offset 4   cdbLength    (1 byte, unsigned)
 *   offset 5   senseLength  (1 byte, unsigned)
 *   offset 6   reserved     (2 bytes)
 *   offset 8   cdb          (16 bytes)
 *   offset 24  sense        (64 bytes)
 *   offset 88  sasAddress   (8 bytes)
 */
public class cdbSense_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_PD pd;
    private int cdbLength;
    private int senseLength;
    /**
     * The fixed sizes give the layout: sense starts at 8 + 16 = 24, sasAddress at 24 + 64 = 88.
     */
    private byte[] cdb = new byte[16];
    private byte[] sense = new byte[64];
    private long sasAddress;

    public cdbSense_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        // The pd argument covers bytes 0 to 3, so cdbLength follows at 4.
        pd = new MR_EVT_ARG_PD(buffer, offset);
        cdbLength = buffer[offset + 4] & 0xFF;
        senseLength = buffer[offset + 5] & 0xFF;
        // The full 16 and 64 bytes are copied whatever cdbLength and senseLength say.
        System.arraycopy(buffer, offset + 8, cdb, 0, cdb.length);
        System.arraycopy(buffer, offset + 24, sense, 0, sense.length);
        // Bytes 88 to 95 close the 96-byte union.
        sasAddress = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 88);
    }

    public MR_EVT_ARG_PD getpd() {
        return pd;
    }

    public int getcdbLength() {
        return cdbLength;
    }

    public int getsenseLength() {
        return senseLength;
    }

    public byte[] getcdb() {
        return cdb;
    }

    public byte[] getsense() {
        return sense;
    }

    public long getsasAddress() {
        return sasAddress;
    }
}
