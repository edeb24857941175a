package RalviNex.LibraryAPI.StoreLib;

/**
 * Status of one enclosure temperature sensor, an entry of SL_ENCL_STATUS_T and
 * SL_ENCL_STATUS_EX_T. 4 bytes:
 *   offset 0  tempSensorStatusVal  (u8, element status as in SL_FAN_STATUS_T)
 *   offset 1  temperatureValue     (u8, degrees Celsius plus 20)
 *   offset 2  reserved             (2 bytes)
 */
public class SL_TEMP_SENSOR_STATUS_T {

    private int tempSensorStatusVal;
    private int temperatureValue;

    public SL_TEMP_SENSOR_STATUS_T(byte[] buffer, int offset) {
        // Masked to read the byte as unsigned, so status values from 128 to 255 stay positive
        // instead of turning negative.
        tempSensorStatusVal = buffer[offset] & 0xFF;
        // Kept with its offset of 20, so 45 here means 25 degrees Celsius and 0 means minus 20.
        temperatureValue = buffer[offset + 1] & 0xFF;
    }

    public int gettempSensorStatusVal() {
        return tempSensorStatusVal;
    }

    public int getTemperatureValue() {
        return temperatureValue;
    }
}
