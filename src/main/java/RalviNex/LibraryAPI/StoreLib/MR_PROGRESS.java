package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Progress of one running operation, 4 bytes, little endian:
 *   offset 0  progress     (2 bytes, unsigned, fraction done out of 65535)
 *   offset 2  elapsedSecs  (2 bytes, unsigned, seconds since the operation started)
 * getprogress gives the fraction as a percentage (0 to 100), the unit the progress bars show.
 * getEstimatedSecs is worked out from the two fields: the seconds still to go at the rate so far.
 */
public class MR_PROGRESS {

    private int progress;
    private int elapsedSecs;

    public MR_PROGRESS(byte[] buffer, int offset) {
        // Both fields are read unsigned, so 65535 stays 65535 and does not become -1.
        progress = NetworkToJavaConverter.byteArrayToUnsignedShort(buffer, offset);
        elapsedSecs = NetworkToJavaConverter.byteArrayToUnsignedShort(buffer, offset + 2);
    }

    public float getprogress() {
        // Example: 65535 gives exactly 100, and 32768 gives about 50.0008.
        return progress * 100.0f / 65535;
    }

    public int getelapsedSecs() {
        return elapsedSecs;
    }

    /**
     * 0 while nothing is done yet. Example: 16384 of 65535 (25%) after 100 s gives 300 s to go.
     */
    public int getEstimatedSecs() {
        if (progress == 0)
            return 0;
        // The long keeps the product elapsedSecs * (65535 - progress) from overflowing int before
        // the division.
        return (int) ((long) elapsedSecs * (65535 - progress) / progress);
    }
}
