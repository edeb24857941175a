package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Consistency-check schedule, 168 bytes, little endian; read with DCMD 0x01140200 and sent with
 * 0x01140300:
 *   offset 0    opMode          (1 byte: 0 disabled, otherwise the schedule mode)
 *   offset 1    reserved        (2 bytes)
 *   offset 3    excludeLdCount  (1 byte)
 *   offset 4    excludedLD[64]  (64 x 2 bytes, target ids left out of the check)
 *   offset 132  nextExec        (4 bytes, seconds since 2000-01-01 00:00 local time)
 *   offset 136  execFreq        (4 bytes, seconds between runs; -1 continuous)
 *   offset 140  reserved        (28 bytes)
 */
public class MR_CC_SCHEDULE_PROPERTIES {

    private static final int SIZE = 168;

    private byte opMode;
    private char excludeLdCount;
    private short[] excludedLD = new short[64];
    private int nextExec;
    private int execFreq;

    public MR_CC_SCHEDULE_PROPERTIES(byte[] buffer, int offset) {
        opMode = buffer[offset];
        excludeLdCount = (char) (buffer[offset + 3] & 0xFF);
        for (int i = 0; i < excludedLD.length; i++)
            excludedLD[i] = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 4 + 2 * i);
        // Seconds from the schedule's origin; 86400 is one day after it.
        nextExec = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 132);
        execFreq = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 136);
    }

    /**
     * The 168 bytes in the layout above; at most 64 excluded ids are written.
     */
    public byte[] getByteArray() {
        // Reserved bytes 1-2 and 140-167 are written as zero; the values read for them are not
        // kept.
        byte[] buffer = new byte[SIZE];
        buffer[0] = opMode;
        buffer[3] = (byte) excludeLdCount;
        // The min covers an array replaced through setexcludedLD. A shorter one writes only its
        // own ids, and ids past 64 are dropped, so they never reach nextExec at 4 + 2 × 64 = 132.
        for (int i = 0; i < Math.min(excludedLD.length, 64); i++)
            NetworkToJavaConverter.shortTobyteArray(excludedLD[i], buffer, 4 + 2 * i);
        NetworkToJavaConverter.intToByteArray(nextExec, buffer, 132);
        NetworkToJavaConverter.intToByteArray(execFreq, buffer, 136);
        return buffer;
    }

    public byte getopMode() {
        return opMode;
    }

    public void setopMode(byte opMode) {
        this.opMode = opMode;
    }

    public char getexcludeLdCount() {
        return excludeLdCount;
    }

    /**
     * Written back as one byte, so a count above 255 loses its high bits.
     */
    public void setexcludeLdCount(char excludeLdCount) {
        this.excludeLdCount = excludeLdCount;
    }

    /**
     * Returns the internal array of 64 ids.
     */
    public short[] getexcludedLD() {
        return excludedLD;
    }

    /**
     * Stores the caller's array itself, so later changes to it reach getByteArray.
     */
    public void setexcludedLD(short[] excludedLD) {
        this.excludedLD = excludedLD;
    }

    public int getnextExec() {
        return nextExec;
    }

    public void setnextExec(int nextExec) {
        this.nextExec = nextExec;
    }

    public int getexecFreq() {
        return execFreq;
    }

    public void setexecFreq(int execFreq) {
        this.execFreq = execFreq;
    }
}
