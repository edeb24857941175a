package RalviNex.LibraryAPI.StoreLib;

/**
 * Status of one enclosure, the reply of (8,1) read at offset 44 (at most 1028 bytes). A virtual
 * enclosure gets no (8,1): its record is parsed from 76 zero bytes and the counts are then set
 * from its MR_ENCL_INFO. Unsigned bytes, little endian:
 *   offset 0    slotCount           (u8)
 *   offset 1    fanCount            (u8, at most 32)
 *   offset 2    psCount             (u8, power supplies, at most 32)
 *   offset 3    tsCount             (u8, temperature sensors, at most 32)
 *   offset 4    alarmCount          (u8)
 *   offset 5    simCount            (u8)
 *   offset 6    enclPosition        (u8, position in a daisy chain)
 *   offset 7    enclConnectorIndex  (u8, controller connector; 0xFF = none)
 *   offset 8    reserved            (68 bytes; the fixed part ends at 76)
 *   offset 76   fanStatus[32]       (SL_FAN_STATUS_T, 4 bytes each)
 *   offset 204  psStatus[32]        (SL_POWER_SUPPLY_STATUS_T, 4 bytes each)
 *   offset 332  tsStatus[32]        (SL_TEMP_SENSOR_STATUS_T, 4 bytes each)
 *   offset 460  reserved            (568 bytes)
 * Only the first fanCount, psCount and tsCount entries are read; the status arrays always hold
 * 32 entries, the others as all zero, so a count set later never runs past them.
 */
public class SL_ENCL_STATUS_T {

    private static final int MAX_ELEMENTS = 32;
    /**
     * These 4 zero bytes are parsed for every slot past a count.
     */
    private static final byte[] ZERO_ENTRY = new byte[4];

    private MR_ENCL_INFO enclInfo;
    private char slotCount;
    private char fanCount;
    private char psCount;
    private char tsCount;
    private char alarmCount;
    private char simCount;
    private char enclPosition;
    private char enclConnectorIndex;
    /**
     * The arrays are allocated once and update refills the same arrays, so arrays got from the
     * getters see the new entries.
     */
    private SL_FAN_STATUS_T[] fanStatus = new SL_FAN_STATUS_T[MAX_ELEMENTS];
    private SL_POWER_SUPPLY_STATUS_T[] psStatus = new SL_POWER_SUPPLY_STATUS_T[MAX_ELEMENTS];
    private SL_TEMP_SENSOR_STATUS_T[] tsStatus = new SL_TEMP_SENSOR_STATUS_T[MAX_ELEMENTS];

    public SL_ENCL_STATUS_T(byte[] buffer, int offset, MR_ENCL_INFO enclInfo) {
        update(buffer, offset, enclInfo);
    }

    public void update(byte[] buffer, int offset, MR_ENCL_INFO enclInfo) {
        this.enclInfo = enclInfo;
        // Masking with 0xFF keeps counts 128 to 255 positive: a raw byte 0xC8 reads as 200, not
        // -56.
        slotCount = (char) (buffer[offset] & 0xFF);
        fanCount = (char) (buffer[offset + 1] & 0xFF);
        psCount = (char) (buffer[offset + 2] & 0xFF);
        tsCount = (char) (buffer[offset + 3] & 0xFF);
        alarmCount = (char) (buffer[offset + 4] & 0xFF);
        simCount = (char) (buffer[offset + 5] & 0xFF);
        enclPosition = (char) (buffer[offset + 6] & 0xFF);
        enclConnectorIndex = (char) (buffer[offset + 7] & 0xFF);
        // All 32 slots are rewritten on every update, so when a count shrinks, the slots past it
        // hold zero entries, not stale ones.
        for (int i = 0; i < MAX_ELEMENTS; i++) {
            // A slot past fanCount gets a zero entry, with fanStatusVal 0 and speed 0.
            fanStatus[i] = i < fanCount ? new SL_FAN_STATUS_T(buffer, offset + 76 + 4 * i)
                    : new SL_FAN_STATUS_T(ZERO_ENTRY, 0);
            psStatus[i] = i < psCount ? new SL_POWER_SUPPLY_STATUS_T(buffer, offset + 204 + 4 * i)
                    : new SL_POWER_SUPPLY_STATUS_T(ZERO_ENTRY, 0);
            tsStatus[i] = i < tsCount ? new SL_TEMP_SENSOR_STATUS_T(buffer, offset + 332 + 4 * i)
                    : new SL_TEMP_SENSOR_STATUS_T(ZERO_ENTRY, 0);
        }
    }

    /**
     * The enclosure list entry given to the constructor or the last update (may be null).
     */
    public MR_ENCL_INFO getMR_ENCL_INFO() {
        return enclInfo;
    }

    public char getslotCount() {
        return slotCount;
    }

    public void setslotCount(char slotCount) {
        this.slotCount = slotCount;
    }

    public char getfanCount() {
        return fanCount;
    }

    /**
     * The status arrays are not changed here, so after setting a count on a record parsed from
     * zeros, slots up to the new count read as zero entries.
     */
    public void setfanCount(char fanCount) {
        this.fanCount = fanCount;
    }

    public SL_FAN_STATUS_T[] getfanStatus() {
        return fanStatus;
    }

    public char getpsCount() {
        return psCount;
    }

    public void setpsCount(char psCount) {
        this.psCount = psCount;
    }

    public SL_POWER_SUPPLY_STATUS_T[] getpsStatus() {
        return psStatus;
    }

    public char gettsCount() {
        return tsCount;
    }

    public void settsCount(char tsCount) {
        this.tsCount = tsCount;
    }

    public SL_TEMP_SENSOR_STATUS_T[] gettsStatus() {
        return tsStatus;
    }

    public void setalarmCount(char alarmCount) {
        this.alarmCount = alarmCount;
    }

    public void setsimCount(char simCount) {
        this.simCount = simCount;
    }

    public char getenclPosition() {
        return enclPosition;
    }

    public char getenclConnectorIndex() {
        return enclConnectorIndex;
    }
}
