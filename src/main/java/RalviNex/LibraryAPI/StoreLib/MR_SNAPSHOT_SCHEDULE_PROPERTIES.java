package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Schedule of automatic snapshots of a virtual drive, read with DCMD 0x030F0E00 (pData 8) and
 * written with DCMD 0x030F0F00. 8 bytes, little endian:
 *   offset 0  execFreq  (u32, seconds between scheduled snapshots, as in the consistency-check
 *                        schedule; 0 = none)
 *   offset 4  state     (u8, 1 = schedule on, 0 = off)
 *   offset 5  reserved  (3 bytes)
 */
public class MR_SNAPSHOT_SCHEDULE_PROPERTIES {

    private int execFreq;
    private byte state;

    public MR_SNAPSHOT_SCHEDULE_PROPERTIES(byte[] buffer, int offset) {
        // Only bytes 0 to 4 are read. The reserved bytes 5 to 7 are not kept, so getByteArray
        // sends them as 0.
        execFreq = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
        state = buffer[offset + 4];
    }

    /**
     * The 8 bytes in the layout above.
     */
    public byte[] getByteArray() {
        byte[] buffer = new byte[8];
        // execFreq is a count of seconds; for example, 86400 asks for one snapshot a day.
        NetworkToJavaConverter.intToByteArray(execFreq, buffer, 0);
        // Bytes 5 to 7 are never written and so stay 0.
        buffer[4] = state;
        return buffer;
    }

    public int getExecFreq() {
        return execFreq;
    }

    public void setExecFreq(int execFreq) {
        this.execFreq = execFreq;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }
}
