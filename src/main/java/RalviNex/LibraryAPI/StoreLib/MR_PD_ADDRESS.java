package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Address of one device in the (1,4) device list (records of 24 bytes from reply offset 52) and
 * in the event argument of argType 29. 24 bytes, little endian:
 *   offset 0   deviceId         (u16)
 *   offset 2   enclDeviceId     (u16, 0xFFFF when the device is in no enclosure)
 *   offset 4   enclIndex        (u8)
 *   offset 5   slotNumber       (u8)
 *   offset 6   scsiDevType      (u8: 0 disk, 1 tape, 3 processor, 5 CD-ROM, 13 enclosure,
 *                                31 virtual enclosure)
 *   offset 7   lowerPortNumber  (u8, controller port of the first path)
 *   offset 8   upperPortNumber  (u8, controller port of the second path)
 *   offset 9   reserved         (15 bytes)
 */
public class MR_PD_ADDRESS {

    private short deviceId;
    private short enclDeviceId;
    private char enclIndex;
    private char slotNumber;
    private char scsiDevType;
    private int lowerPortNumber;
    private int upperPortNumber;

    public MR_PD_ADDRESS(byte[] buffer, int offset) {
        // Both ids are signed shorts, so 0xFFFF, the no-enclosure value, reads as -1.
        deviceId = NetworkToJavaConverter.byteArrayToShort(buffer, offset);
        enclDeviceId = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 2);
        // Masked to 0 to 255; an unmasked byte of 128 would sign-extend to the char 65408.
        enclIndex = (char) (buffer[offset + 4] & 0xFF);
        slotNumber = (char) (buffer[offset + 5] & 0xFF);
        scsiDevType = (char) (buffer[offset + 6] & 0xFF);
        // Ports are masked into ints 0 to 255. Bytes 9 to 23 are reserved and not read.
        lowerPortNumber = buffer[offset + 7] & 0xFF;
        upperPortNumber = buffer[offset + 8] & 0xFF;
    }

    public short getdeviceId() {
        return deviceId;
    }

    public short getenclDeviceId() {
        return enclDeviceId;
    }

    public char getenclIndex() {
        return enclIndex;
    }

    public char getslotNumber() {
        return slotNumber;
    }

    public char getscsiDevType() {
        return scsiDevType;
    }

    public int getLowerPortNumber() {
        return lowerPortNumber;
    }

    public int getUpperPortNumber() {
        return upperPortNumber;
    }
}
