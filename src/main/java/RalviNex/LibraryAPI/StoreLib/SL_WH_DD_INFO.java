package RalviNex.LibraryAPI.StoreLib;

/**
 * Health of a flash-card controller's drive set, the reply of (9,2) (22 bytes, callers copy it to
 * offset 0 of their own array). Unsigned bytes, little endian:
 *   offset 0  SSDLifeLeft                (u8, percent)
 *   offset 1  DDStatus                   (u8: 0 good, 1 warning, 2 error, 255 unknown)
 *   offset 2  lifeCurveStatus            (u8: 100 no drive throttled, 90 some drive throttled)
 *   offset 3  auxiliaryPowerPresent      (u8: 0 no, 1 yes, 255 not supported)
 *   offset 4  driveLifeWarningThreshold  (u8, percent)
 *   offset 5  driveLifeErrorThreshold    (u8, percent)
 *   offset 6  reserved                   (16 bytes)
 */
public class SL_WH_DD_INFO {

    /**
     * Stored as short so the unsigned byte range 0 to 255 fits without a sign.
     */
    private short SSDLifeLeft;
    private short DDStatus;
    private short lifeCurveStatus;
    private short auxiliaryPowerPresent;
    private short driveLifeWarningThreshold;
    private short driveLifeErrorThreshold;

    /**
     * Reads only bytes offset to offset+5; the 16 reserved bytes are not read.
     */
    public SL_WH_DD_INFO(byte[] buffer, int offset) {
        SSDLifeLeft = (short) (buffer[offset] & 0xFF);
        // The mask keeps 255 as 255; without it the byte reads as -1 and isDDStatusUnknown() is
        // never true.
        DDStatus = (short) (buffer[offset + 1] & 0xFF);
        lifeCurveStatus = (short) (buffer[offset + 2] & 0xFF);
        auxiliaryPowerPresent = (short) (buffer[offset + 3] & 0xFF);
        driveLifeWarningThreshold = (short) (buffer[offset + 4] & 0xFF);
        driveLifeErrorThreshold = (short) (buffer[offset + 5] & 0xFF);
    }

    public short getSSDLifeLeft() {
        return SSDLifeLeft;
    }

    public short getDDStatus() {
        return DDStatus;
    }

    /**
     * Each check matches one code only; any other value, such as 3, makes all four checks false.
     */
    public boolean isDDStatusGood() {
        return DDStatus == 0;
    }

    public boolean isDDStatusWarning() {
        return DDStatus == 1;
    }

    public boolean isDDStatusError() {
        return DDStatus == 2;
    }

    public boolean isDDStatusUnknown() {
        return DDStatus == 255;
    }

    public short getLifeCurveStatus() {
        return lifeCurveStatus;
    }

    /**
     * Set from the throttling events (100 none, 90 some); the next (9,2) reply replaces it.
     */
    public void setLifeCurveStatus(short lifeCurveStatus) {
        this.lifeCurveStatus = lifeCurveStatus;
    }

    public short getAuxiliaryPowerPresent() {
        return auxiliaryPowerPresent;
    }

    public short getDriveLifeWarningThreshold() {
        return driveLifeWarningThreshold;
    }

    public short getDriveLifeErrorThreshold() {
        return driveLifeErrorThreshold;
    }
}
