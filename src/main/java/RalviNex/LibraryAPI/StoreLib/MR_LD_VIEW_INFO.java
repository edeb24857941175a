package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One view of a point in time (PIT) of a virtual drive, the reply of DCMD 0x030F0900 (mbox0 =
 * target id) and an entry of MR_LD_VIEW_LIST at a stride of 48. 48 bytes, little endian, the
 * view fields of MR_LD_SNAPSHOT_PIT_VIEW_PARAMS:
 *   offset 0   PITCreationTime  MR_TIME_STAMP (8 bytes, the PIT the view shows)
 *   offset 8   viewSize         (u64, in 512-byte blocks)
 *   offset 16  accessPolicy     (u8)
 *   offset 17  reserved         (7 bytes)
 *   offset 24  viewName         (24 bytes, zero-padded)
 */
public class MR_LD_VIEW_INFO {

    private MR_TIME_STAMP PITCreationTime;
    private long viewSize;
    private byte accessPolicy;
    /**
     * A copy of the 24 name bytes, so the object does not share the reply buffer.
     */
    private byte[] viewName = new byte[24];

    public MR_LD_VIEW_INFO(byte[] buffer, int offset) {
        PITCreationTime = new MR_TIME_STAMP(buffer, offset);
        viewSize = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 8);
        // Bytes 17 to 23 are reserved and not read; the name starts at 24.
        accessPolicy = buffer[offset + 16];
        System.arraycopy(buffer, offset + 24, viewName, 0, 24);
    }

    public MR_TIME_STAMP getPITCreationTime() {
        return PITCreationTime;
    }

    public long getViewSize() {
        return viewSize;
    }

    public byte getAccessPolicy() {
        return accessPolicy;
    }

    public byte[] getViewName() {
        return viewName;
    }
}
