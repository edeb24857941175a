package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Parameters that enable snapshots on a virtual drive, the data of DCMD 0x030F0100 (mbox0 = the
 * drive's MR_LD_REF); the controller keeps them and reports them back as the params of
 * MR_LD_SNAPSHOT_INFO. 16 bytes, little endian:
 *   offset 0   size                 (u64, repository space for this drive, in 512-byte blocks)
 *   offset 8   targetIDforSnapshot  (u8, target id of the repository virtual drive)
 *   offset 9   enableAutoSnapShot   (u8, 1 = take a snapshot at each boot)
 *   offset 10  reserved             (6 bytes)
 */
public class MR_LD_SNAPSHOT_ENABLE_PARAMS {

    /**
     * In 512-byte blocks, so 2097152 blocks give 1 GiB of repository space.
     */
    private long size;
    private byte targetIDforSnapshot;
    private byte enableAutoSnapShot;

    /**
     * All fields stay 0 until the setters fill them before getByteArray.
     */
    public MR_LD_SNAPSHOT_ENABLE_PARAMS() {
    }

    /**
     * The 6 reserved bytes are not kept.
     */
    public MR_LD_SNAPSHOT_ENABLE_PARAMS(byte[] buffer, int offset) {
        size = NetworkToJavaConverter.byteArrayToLong(buffer, offset);
        targetIDforSnapshot = buffer[offset + 8];
        enableAutoSnapShot = buffer[offset + 9];
    }

    /**
     * The 16 bytes in the layout above.
     */
    public byte[] getByteArray() {
        // A new array is all zeros, so the reserved bytes 10 to 15 go out as 0.
        byte[] buffer = new byte[16];
        NetworkToJavaConverter.LongToByteArray(size, buffer, 0);
        buffer[8] = targetIDforSnapshot;
        buffer[9] = enableAutoSnapShot;
        return buffer;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public byte getTargetIDforSnapshot() {
        return targetIDforSnapshot;
    }

    public void settargetIDforSnapshot(byte targetIDforSnapshot) {
        this.targetIDforSnapshot = targetIDforSnapshot;
    }

    public void setEnableAutoSnapShot(byte enableAutoSnapShot) {
        this.enableAutoSnapShot = enableAutoSnapShot;
    }
}
