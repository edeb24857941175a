/*
 * Decodes drive SMART-related values in the constructor, storing each one through its setter. It
 * reads the media type at offset+4 and the flash type at offset+8, then two temperature
 * thresholds, life curve status, life left and two life-left thresholds from offset+9 to
 * offset+14. The remaining getters and setters expose these fields, and two pairs of differently
 * named methods share a single field.
 */
package RalviNex.LibraryAPI.StoreLib;

public class MR_PD_SMART_INFO {
    /**
     * Named flash type values 0 to 2; this class never compares flashType against them itself.
     */
    public static final short DFF_FLASHTYPE_SLC = 0;
    public static final short DFF_FLASHTYPE_MLC = 1;
    public static final short DFF_FLASHTYPE_EMLC = 2;
    private byte mediaType;
    private byte flashType;
    private byte temperatureWarningThreshold;
    private byte temperatureErrorThreshold;
    private byte lifeCurveStatus;
    private byte lifeLeft;
    private byte lifeLeftWarningThreshold;
    private byte lifeLeftErrorThreshold;

    public MR_PD_SMART_INFO(byte[] source, int offset) {


        // The first four bytes are skipped, and later the three bytes after media type, so with
        // offset 0 mediaType comes from byte 4 and flashType from byte 8.
        offset += 4;
        setMediaType(source[offset]);
        offset += 4;
        setFlashType(source[offset]);
        offset += 1;
        setTemperatureWarningThreshold(source[offset]);
        offset += 1;
        setTemperatureErrorThreshold(source[offset]);
        offset += 1;
        setLifeCurveStatus(source[offset]);
        offset += 1;
        setLifeLeft(source[offset]);
        offset += 1;
        setLifeLeftWarningThreshold(source[offset]);
        offset += 1;
        setLifeLeftErrorThreshold(source[offset]);

    }

    public byte getMediaType() {
        return mediaType;
    }

    public void setMediaType(byte val) {
        mediaType = val;
    }

    public short getLifeCurveStatus() {
        return lifeCurveStatus;
    }

    public void setLifeCurveStatus(byte val) {
        lifeCurveStatus = val;
    }

    /**
     * Life left
     */
    public int getLifeLeft() {
        // Widening keeps the byte's sign, so a stored 0xC8 comes back as -56 rather than 200; the
        // other int and short getters here behave the same way.
        return lifeLeft;
    }

    public void setLifeLeft(byte val) {
        lifeLeft = val;
    }

    /**
     * Warning threshold for life left
     */
    public int getDriveLifeWarningThreshold() {
        // Reads the same field as getLifeLeftWarningThreshold, and setDriveLifeWarningThreshold
        // writes it, so the two name pairs are interchangeable.
        return lifeLeftWarningThreshold;
    }

    public void setDriveLifeWarningThreshold(byte val) {
        lifeLeftWarningThreshold = val;
    }

    /**
     * Error threshold for life left
     */
    public int getDriveLifeErrorThreshold() {
        // Shares its field with getLifeLeftErrorThreshold in the same way.
        return lifeLeftErrorThreshold;
    }

    public void setDriveLifeErrorThreshold(byte val) {
        lifeLeftErrorThreshold = val;
    }

    public short getTemperatureWarningThreshold() {
        return temperatureWarningThreshold;
    }

    public void setTemperatureWarningThreshold(short val) {
        // Only the low 8 bits of the short are kept, so 300 is stored and read back as 44, while
        // 200 reads back as -56.
        temperatureWarningThreshold = (byte) val;
    }

    public short getTemperatureErrorThreshold() {
        return temperatureErrorThreshold;
    }

    public void setTemperatureErrorThreshold(short val) {
        temperatureErrorThreshold = (byte) val;
    }

    public byte getLifeLeftWarningThreshold() {
        return lifeLeftWarningThreshold;
    }

    public void setLifeLeftWarningThreshold(byte lifeLeftWarningThreshold) {
        this.lifeLeftWarningThreshold = lifeLeftWarningThreshold;
    }

    public byte getLifeLeftErrorThreshold() {
        return lifeLeftErrorThreshold;
    }

    public void setLifeLeftErrorThreshold(byte lifeLeftErrorThreshold) {
        this.lifeLeftErrorThreshold = lifeLeftErrorThreshold;
    }

    public byte getFlashType() {
        return flashType;
    }

    public void setFlashType(byte flashType) {
        this.flashType = flashType;
    }


}
