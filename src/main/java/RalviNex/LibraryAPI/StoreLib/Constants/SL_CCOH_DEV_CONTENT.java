package RalviNex.LibraryAPI.StoreLib.Constants;

import Services.NetworkToJavaConverter;

/**
 * What a host-cache device already holds: one 4-byte little-endian word (SL_CCOH_DEV_T reads it
 * at offset 775 and writes it back), one bit per kind of content found, the bits ordered from
 * the least to the most valuable content:
 *   bit 0  swap data
 *   bit 1  data of unknown kind
 *   bit 2  LVM2 member
 *   bit 3  file system
 *   bit 4  boot data (MBR)
 *   bit 5  foreign configuration
 * A word of 0 means no content was detected. The word itself is the device's priority: devices
 * are picked for a cache group in ascending order of it, so empty devices come first.
 */
public class SL_CCOH_DEV_CONTENT {

    private static final int SWAP = 0x01;
    private static final int CONTENT_UNKNOWN = 0x02;
    private static final int LVM2_MEMBER = 0x04;
    private static final int FILE_SYSTEM = 0x08;
    private static final int MBR = 0x10;
    private static final int FOREIGN = 0x20;

    private int value;

    public SL_CCOH_DEV_CONTENT(byte[] buffer, int offset) {
        update(buffer, offset);
    }

    /**
     * Lets the same object be refilled from a newer buffer.
     */
    public void update(byte[] buffer, int offset) {
        value = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
    }

    public int getValueInInt() {
        return value;
    }

    /**
     * The raw word is the priority, and a lower value is picked earlier. For example, swap only
     * (0x01) sorts before a file system (0x08). Anything with the foreign bit (32 or more) comes
     * after every device without it (at most 0x1F = 31).
     */
    public int getPriorityValue() {
        return value;
    }

    public boolean isNoContentDetected() {
        return value == 0;
    }

    public boolean isSwap() {
        return (value & SWAP) != 0;
    }

    public boolean isContentUnknown() {
        return (value & CONTENT_UNKNOWN) != 0;
    }

    public boolean isLvm2Member() {
        return (value & LVM2_MEMBER) != 0;
    }

    public boolean isFileSystem() {
        return (value & FILE_SYSTEM) != 0;
    }

    public boolean isMbr() {
        return (value & MBR) != 0;
    }

    public boolean isForeign() {
        return (value & FOREIGN) != 0;
    }
}
