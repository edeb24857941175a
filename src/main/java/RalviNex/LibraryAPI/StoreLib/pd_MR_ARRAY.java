package RalviNex.LibraryAPI.StoreLib;

/**
 * One drive slot of MR_ARRAY, 8 bytes:
 *   offset 0  ref       MR_PD_REF (4 bytes; deviceId -1 = missing drive)
 *   offset 4  fwState   (1 byte, firmware state: 0x10 offline, 0x14 rebuild, 0x18 online, ...)
 *   offset 5  reserved  (3 bytes)
 */
public class pd_MR_ARRAY {

    private MR_PD_REF ref;
    private byte fwState;

    public pd_MR_ARRAY(byte[] buffer, int offset) {
        ref = new MR_PD_REF(buffer, offset);
        // fwState is kept as a signed byte, so 0x80 and above read negative.
        fwState = buffer[offset + 4];
    }

    /**
     * The 8 bytes in the layout above.
     */
    public byte[] getByteArray() {
        byte[] buffer = new byte[8];
        // ref.getByteArray() must give at least 4 bytes or arraycopy throws. Bytes 5 to 7 stay 0,
        // so the reserved bytes are written as zero, not as read.
        System.arraycopy(ref.getByteArray(), 0, buffer, 0, 4);
        buffer[4] = fwState;
        return buffer;
    }

    public MR_PD_REF getref() {
        return ref;
    }

    public byte getfwState() {
        return fwState;
    }
}
