package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Battery charge and capacity, 16 bytes:
 *   offset 0   relativeStateOfCharge  (u16, percent; above 100 is shown as 100)
 *   offset 2   absoluteStateOfCharge  (u16, percent)
 *   offset 4   remainingCapacity      (u16, mAh)
 *   offset 6   fullChargeCapacity     (u16, mAh)
 *   offset 8   averageTimeToEmpty     (u16, minutes; 0xFFFF = not available)
 *   offset 10  averageTimeToFull      (u16, minutes; 0xFFFF = not available)
 *   offset 12  cycleCount             (u16, completed discharge cycles)
 *   offset 14  maxError               (1 byte, percent)
 *   offset 15  reserved               (1 byte)
 */
public class MR_BBU_CAPACITY_INFO {

    /**
     * The u16 fields are held in signed shorts, so values above 32767 read negative; for example,
     * 0xFFFF reads as -1. Widen with & 0xFFFF before comparing or showing them.
     */
    private short relativeStateOfCharge;
    private short absoluteStateOfCharge;
    private short remainingCapacity;
    private short fullChargeCapacity;
    private short averageTimeToEmpty;
    private short averageTimeToFull;
    private short cycleCount;
    private byte maxError;

    public MR_BBU_CAPACITY_INFO(byte[] buffer, int offset) {
        relativeStateOfCharge = NetworkToJavaConverter.byteArrayToShort(buffer, offset);
        absoluteStateOfCharge = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 2);
        remainingCapacity = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 4);
        fullChargeCapacity = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 6);
        averageTimeToEmpty = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 8);
        averageTimeToFull = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 10);
        cycleCount = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 12);
        // Signed byte, which is fine for percent values up to 127.
        maxError = buffer[offset + 14];
    }

    /**
     * Stored raw; the clamping of values above 100 is left to the caller.
     */
    public short getrelativeStateOfCharge() {
        return relativeStateOfCharge;
    }

    public short getabsoluteStateOfCharge() {
        return absoluteStateOfCharge;
    }

    public short getremainingCapacity() {
        return remainingCapacity;
    }

    public short getfullChargeCapacity() {
        return fullChargeCapacity;
    }

    /**
     * Raw u16; callers widen it through unsignedShortTobyteArray.
     */
    public short getaverageTimeToEmpty() {
        return averageTimeToEmpty;
    }

    /**
     * This is the same raw u16 as time to empty, so 0xFFFF (not available) reads as -1.
     */
    public short getaverageTimeToFull() {
        return averageTimeToFull;
    }

    public short getcycleCount() {
        return cycleCount;
    }

    public byte getmaxError() {
        return maxError;
    }
}
