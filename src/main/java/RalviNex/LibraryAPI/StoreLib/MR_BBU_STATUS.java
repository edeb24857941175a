package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Battery status, 20 bytes:
 *   offset 0   batteryType   (1 byte: 0 none, 1 IBBU, 2 BBU, 3 ZCR legacy, 4 ITBBU, 5 IBBU08,
 *                             6 capacitor pack)
 *   offset 1   subType       (1 byte; for type 5, 0 = IBBU08, else the design info names it)
 *   offset 2   voltage       (u16, mV)
 *   offset 4   current       (s16, mA)
 *   offset 6   temperature   (s16, degrees C)
 *   offset 8   fwStatus      (u32, MR_BBU_FW_STATUS)
 *   offset 12  detail        (detail_MR_BBU_STATUS, 8 bytes)
 */
public class MR_BBU_STATUS {

    private char batteryType;
    private byte subType;
    private short voltage;
    private short current;
    private short temperature;
    private int fwStatus;
    private MR_BBU_FW_STATUS mrbbufwStatus;
    private detail_MR_BBU_STATUS mr_bbu_status_detail;

    public MR_BBU_STATUS(byte[] buffer, int offset) {
        // Masked to 0-255 so that a type byte above 127 does not become a large char.
        batteryType = (char) (buffer[offset] & 0xFF);
        subType = buffer[offset + 1];
        voltage = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 2);
        // Current and temperature are s16, so negative values arrive as they are. Voltage is a u16
        // in a short and reads negative above 32767 mV.
        current = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 4);
        temperature = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 6);
        fwStatus = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 8);
        // Read from the same four bytes as fwStatus, so the two always agree.
        mrbbufwStatus = new MR_BBU_FW_STATUS(buffer, offset + 8);
        mr_bbu_status_detail = new detail_MR_BBU_STATUS(buffer, offset + 12);
    }

    public char getbatteryType() {
        return batteryType;
    }

    public byte getsubType() {
        return subType;
    }

    public short getvoltage() {
        return voltage;
    }

    public short getcurrent() {
        return current;
    }

    public short gettemperature() {
        return temperature;
    }

    /**
     * The firmware status word as a plain int.
     */
    public int getfwStatus() {
        return fwStatus;
    }

    /**
     * The same word, bit by bit.
     */
    public MR_BBU_FW_STATUS getMrbbufwStatus() {
        return mrbbufwStatus;
    }

    public detail_MR_BBU_STATUS getMr_bbu_status_detail() {
        return mr_bbu_status_detail;
    }
}
