package RalviNex.LibraryAPI.StoreLib;

/**
 * Status of one enclosure power supply, an entry of SL_ENCL_STATUS_T and SL_ENCL_STATUS_EX_T.
 * 4 bytes:
 *   offset 0  psStatusVal  (u8, element status as in SL_FAN_STATUS_T)
 *   offset 1  reserved     (3 bytes)
 */
public class SL_POWER_SUPPLY_STATUS_T {

    private int psStatusVal;

    public SL_POWER_SUPPLY_STATUS_T(byte[] buffer, int offset) {
        // Only the first byte is read; masking gives 0 to 255, and a zero entry reads 0.
        psStatusVal = buffer[offset] & 0xFF;
    }

    public int getpsStatusVal() {
        return psStatusVal;
    }
}
