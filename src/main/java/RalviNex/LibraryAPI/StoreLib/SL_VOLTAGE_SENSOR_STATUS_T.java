package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Status of one enclosure voltage sensor, an entry of SL_ENCL_STATUS_EX_T. 4 bytes, little
 * endian:
 *   offset 0  voltageSensorStatusVal  (u8, element status as in SL_FAN_STATUS_T)
 *   offset 1  negative                (u8, bit 0 set: the voltage is negative)
 *   offset 2  voltage                 (u16, magnitude in hundredths of a volt)
 */
public class SL_VOLTAGE_SENSOR_STATUS_T {

    private int voltageSensorStatusVal;
    private boolean voltageIsInNegative;
    private int voltage;

    public SL_VOLTAGE_SENSOR_STATUS_T(byte[] buffer, int offset) {
        voltageSensorStatusVal = buffer[offset] & 0xFF;
        // Only bit 0 counts; the other seven bits of the byte are ignored.
        voltageIsInNegative = (buffer[offset + 1] & 0x01) != 0;
        // Read unsigned, so the magnitude runs from 0 to 65535 hundredths, at most 655.35 volts.
        voltage = NetworkToJavaConverter.byteArrayToUnsignedShort(buffer, offset + 2);
    }

    public int getVoltageSensorStatusVal() {
        return voltageSensorStatusVal;
    }

    public boolean isVoltageIsInNegative() {
        return voltageIsInNegative;
    }

    /**
     * The magnitude in volts, e.g. 1200 gives 12.0; the sign is isVoltageIsInNegative().
     */
    public double getVoltageInVolts() {
        // Dividing by 100.0 keeps the fraction: 1234 gives 12.34, not 12.
        return voltage / 100.0;
    }
}
