package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * A list of virtual-drive target ids, 11 + count bytes (the size callers set), little endian:
 *   offset 0   size      (4 bytes, bytes of the whole list = 11 + count; a reply reports it so
 *                        the caller can ask again with that size)
 *   offset 4   count     (4 bytes)
 *   offset 8   reserved  (3 bytes)
 *   offset 11  targetId  (count bytes, one per virtual drive)
 */
public class MR_LD_TARGETID_LIST {

    private int size;
    private int count;
    /**
     * Empty by default, so getByteArray on a new list gives just the 11-byte header.
     */
    private byte[] targetId = new byte[0];

    /**
     * An empty list (size and count 0).
     */
    public MR_LD_TARGETID_LIST() {
    }

    public MR_LD_TARGETID_LIST(byte[] buffer, int offset) {
        size = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
        count = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 4);
        targetId = new byte[count];
        // The ids start right after the 3 reserved bytes, with no alignment.
        System.arraycopy(buffer, offset + 11, targetId, 0, count);
    }

    /**
     * The layout above: 11 bytes plus the ids held.
     */
    public byte[] getByteArray() {
        // The length follows the ids held, while size and count go out as set, so callers keep
        // them equal. For example, 3 ids make 14 bytes, size 14, count 3.
        byte[] buffer = new byte[11 + targetId.length];
        NetworkToJavaConverter.intToByteArray(size, buffer, 0);
        NetworkToJavaConverter.intToByteArray(count, buffer, 4);
        System.arraycopy(targetId, 0, buffer, 11, targetId.length);
        return buffer;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The ids, one per virtual drive (count of them when read from a reply).
     */
    public byte[] getTargetId() {
        return targetId;
    }

    public void setTargetId(byte[] targetId) {
        this.targetId = targetId;
    }
}
