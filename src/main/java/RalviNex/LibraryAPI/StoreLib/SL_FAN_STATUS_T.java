package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Status of one enclosure fan, an entry of SL_ENCL_STATUS_T and SL_ENCL_STATUS_EX_T. 4 bytes,
 * little endian:
 *   offset 0  fanStatusVal  (u8, element status: 1 OK, 2 critical, 3 non-critical,
 *                            4 unrecoverable, 5 not installed, 6 unknown, 7 not available)
 *   offset 1  speedCode     (u8, 1 lowest .. 7 highest speed)
 *   offset 2  fansSpeed     (u16, revolutions per minute)
 */
public class SL_FAN_STATUS_T {

    private int fanStatusVal;
    private int speedCode;
    private int fansSpeed;

    public SL_FAN_STATUS_T(byte[] buffer, int offset) {
        // Masking gives 0 to 255. A zero entry reads as status 0, outside the codes 1 to 7.
        fanStatusVal = buffer[offset] & 0xFF;
        speedCode = buffer[offset + 1] & 0xFF;
        // Read unsigned, so speeds up to 65535 rpm stay positive; bytes 0xB8 0x0B give 3000 rpm.
        fansSpeed = NetworkToJavaConverter.byteArrayToUnsignedShort(buffer, offset + 2);
    }

    public int getfanStatusVal() {
        return fanStatusVal;
    }

    public int getSpeedCode() {
        return speedCode;
    }

    public int getFansSpeed() {
        return fansSpeed;
    }
}
