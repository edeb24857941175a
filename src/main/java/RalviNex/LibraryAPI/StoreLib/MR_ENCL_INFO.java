package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One enclosure in MR_ENCL_LIST (records of 144 bytes). Little endian:
 *   offset 0   deviceId            (u16)
 *   offset 2   type                (u8: 0 unknown, 1 SAF-TE, 2 SES, 3 SGPIO)
 *   offset 3   slotCount           (u8)
 *   offset 4   fanCount            (u8)
 *   offset 5   psCount             (u8, power supplies)
 *   offset 6   tempSensorCount     (u8)
 *   offset 7   alarmCount          (u8)
 *   offset 8   SIMCount            (u8)
 *   offset 9   isFault             (u8, 1 = faulty)
 *   offset 10  enclPosition        (u8, position in a daisy chain)
 *   offset 11  enclConnectorIndex  (u8, controller connector; 0xFF = none, as for a backplane)
 *   offset 12  reserved            (132 bytes)
 */
public class MR_ENCL_INFO {

    private short deviceId;
    private char type;
    private char slotCount;
    private char fanCount;
    private char psCount;
    private char tempSensorCount;
    private char alarmCount;
    private char SIMCount;
    private char isFault;
    private char enclPosition;
    private char enclConnectorIndex;

    public MR_ENCL_INFO(byte[] buffer, int offset) {
        deviceId = NetworkToJavaConverter.byteArrayToShort(buffer, offset);
        type = (char) (buffer[offset + 2] & 0xFF);
        slotCount = (char) (buffer[offset + 3] & 0xFF);
        fanCount = (char) (buffer[offset + 4] & 0xFF);
        psCount = (char) (buffer[offset + 5] & 0xFF);
        tempSensorCount = (char) (buffer[offset + 6] & 0xFF);
        alarmCount = (char) (buffer[offset + 7] & 0xFF);
        SIMCount = (char) (buffer[offset + 8] & 0xFF);
        isFault = (char) (buffer[offset + 9] & 0xFF);
        enclPosition = (char) (buffer[offset + 10] & 0xFF);
        enclConnectorIndex = (char) (buffer[offset + 11] & 0xFF);
    }

    public short getdeviceId() {
        return deviceId;
    }

    public char gettype() {
        return type;
    }

    public char getslotCount() {
        return slotCount;
    }

    public char getfanCount() {
        return fanCount;
    }

    public char getpsCount() {
        return psCount;
    }

    public char gettempSensorCount() {
        return tempSensorCount;
    }

    public char getalarmCount() {
        return alarmCount;
    }

    public char getSIMCount() {
        return SIMCount;
    }

    public char getisFault() {
        return isFault;
    }

    public char getenclPosition() {
        return enclPosition;
    }

    public char getenclConnectorIndex() {
        return enclConnectorIndex;
    }
}
