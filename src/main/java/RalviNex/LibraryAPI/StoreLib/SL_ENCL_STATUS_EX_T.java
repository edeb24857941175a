package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Extended status of one enclosure (its expander's sensors), the reply of (8,5) read at offset 44
 * (at most 2052 bytes). Little endian:
 *   offset 0    size                          (u32, bytes of this record in use; 0 = the
 *                                              enclosure has no extended status)
 *   offset 4    fanCount                      (u8, at most 64)
 *   offset 5    powerSupplyCount              (u8, at most 64)
 *   offset 6    temperatureSensorCount        (u8, at most 64)
 *   offset 7    voltageSensorCount            (u8, at most 64)
 *   offset 8    coolingStatus[64]             (SL_FAN_STATUS_T, 4 bytes each)
 *   offset 264  powerSupplyStatus[64]         (SL_POWER_SUPPLY_STATUS_T, 4 bytes each)
 *   offset 520  temperatureSensorStatus[64]   (SL_TEMP_SENSOR_STATUS_T, 4 bytes each)
 *   offset 776  voltageSensorStatus[64]       (SL_VOLTAGE_SENSOR_STATUS_T, 4 bytes each)
 *   offset 1032 reserved                      (to 2052)
 * Each status array holds as many entries as its count.
 */
public class SL_ENCL_STATUS_EX_T {

    private int size;
    private byte fanCount;
    private byte powerSupplyCount;
    private byte temperatureSensorCount;
    private byte voltageSensorCount;
    private SL_FAN_STATUS_T[] coolingStatus;
    private SL_POWER_SUPPLY_STATUS_T[] powerSupplyStatus;
    private SL_TEMP_SENSOR_STATUS_T[] temperatureSensorStatus;
    private SL_VOLTAGE_SENSOR_STATUS_T[] voltageSensorStatus;

    public SL_ENCL_STATUS_EX_T(byte[] buffer, int offset) {
        update(buffer, offset);
    }

    /**
     * update replaces every array with a new one, so arrays handed out earlier keep the old
     * values; callers must fetch them again.
     */
    public void update(byte[] buffer, int offset) {
        // size is kept as read. The arrays below are built from the counts even when size is 0.
        size = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
        // The counts are signed Java bytes used directly as array sizes; within the documented
        // maximum of 64 they are the numbers as sent.
        fanCount = buffer[offset + 4];
        powerSupplyCount = buffer[offset + 5];
        temperatureSensorCount = buffer[offset + 6];
        voltageSensorCount = buffer[offset + 7];
        coolingStatus = new SL_FAN_STATUS_T[fanCount];
        // Each sensor kind has its own fixed block of 64 slots: fans at 8, power supplies at 264 =
        // 8 + 64 x 4, temperature at 520, voltage at 776.
        for (int i = 0; i < fanCount; i++)
            coolingStatus[i] = new SL_FAN_STATUS_T(buffer, offset + 8 + 4 * i);
        powerSupplyStatus = new SL_POWER_SUPPLY_STATUS_T[powerSupplyCount];
        for (int i = 0; i < powerSupplyCount; i++)
            powerSupplyStatus[i] = new SL_POWER_SUPPLY_STATUS_T(buffer, offset + 264 + 4 * i);
        temperatureSensorStatus = new SL_TEMP_SENSOR_STATUS_T[temperatureSensorCount];
        for (int i = 0; i < temperatureSensorCount; i++)
            temperatureSensorStatus[i] = new SL_TEMP_SENSOR_STATUS_T(buffer, offset + 520 + 4 * i);
        voltageSensorStatus = new SL_VOLTAGE_SENSOR_STATUS_T[voltageSensorCount];
        for (int i = 0; i < voltageSensorCount; i++)
            voltageSensorStatus[i] = new SL_VOLTAGE_SENSOR_STATUS_T(buffer, offset + 776 + 4 * i);
    }

    public int getSize() {
        return size;
    }

    public byte getFanCount() {
        return fanCount;
    }

    public SL_FAN_STATUS_T[] getCoolingStatus() {
        return coolingStatus;
    }

    public byte getPowerSupplyCount() {
        return powerSupplyCount;
    }

    public SL_POWER_SUPPLY_STATUS_T[] getPowerSupplyStatus() {
        return powerSupplyStatus;
    }

    public byte getTemperatureSensorCount() {
        return temperatureSensorCount;
    }

    public SL_TEMP_SENSOR_STATUS_T[] getTemperatureSensorStatus() {
        return temperatureSensorStatus;
    }

    public byte getVoltageSensorCount() {
        return voltageSensorCount;
    }

    public SL_VOLTAGE_SENSOR_STATUS_T[] getVoltageSensorStatus() {
        return voltageSensorStatus;
    }
}
