package RalviNex.LibraryAPI.StoreLib;

/**
 * Life and location of one SSD on a flash-card controller, the reply of (9,3) read at offset 44.
 * 24 bytes, unsigned bytes:
 *   offset 0  SSDLifeLeft                (u8, percent)
 *   offset 1  lifeCurveStatus            (u8: 100 not throttled, 90 throttled)
 *   offset 2  location                   (u8: 0 lower, 1 upper)
 *   offset 3  cage                       (u8)
 *   offset 4  temperature                (u8, degrees Celsius)
 *   offset 5  flashType                  (u8: 0 SLC, 1 MLC, 2 eMLC, 255 unknown)
 *   offset 6  driveLifeWarningThreshold  (u8, percent)
 *   offset 7  driveLifeErrorThreshold    (u8, percent)
 *   offset 8  reserved                   (16 bytes)
 */
public class SL_WH_SSD_INFO {

    private short SSDLifeLeft;
    private short lifeCurveStatus;
    private byte location;
    private short cage;
    private short temperature;
    private short flashType;
    private short driveLifeWarningThreshold;
    private short driveLifeErrorThreshold;

    /**
     * Reads only bytes offset to offset+7; the buffer must hold at least 8 bytes from offset.
     */
    public SL_WH_SSD_INFO(byte[] buffer, int offset) {
        SSDLifeLeft = (short) (buffer[offset] & 0xFF);
        lifeCurveStatus = (short) (buffer[offset + 1] & 0xFF);
        // Kept as a raw signed byte, unlike the other fields: 0 and 1 read the same either way,
        // but a byte above 127 comes back negative.
        location = buffer[offset + 2];
        cage = (short) (buffer[offset + 3] & 0xFF);
        // Plain degrees Celsius, without the offset of 20 used in SL_TEMP_SENSOR_STATUS_T.
        temperature = (short) (buffer[offset + 4] & 0xFF);
        // Masked so 255 (unknown) stays 255 instead of -1.
        flashType = (short) (buffer[offset + 5] & 0xFF);
        driveLifeWarningThreshold = (short) (buffer[offset + 6] & 0xFF);
        driveLifeErrorThreshold = (short) (buffer[offset + 7] & 0xFF);
    }

    public short getSSDLifeLeft() {
        return SSDLifeLeft;
    }

    public short getLifeCurveStatus() {
        return lifeCurveStatus;
    }

    public byte getLocation() {
        return location;
    }

    public short getCage() {
        return cage;
    }

    public short getTemperature() {
        return temperature;
    }

    public short getFlashType() {
        return flashType;
    }

    public short getDriveLifeWarningThreshold() {
        return driveLifeWarningThreshold;
    }

    public short getDriveLifeErrorThreshold() {
        return driveLifeErrorThreshold;
    }
}
