/*
 * Decodes the argument union of an event record that uses the hardware-monitor layouts. The outer
 * constructor reads the argument type byte from the record and passes the union start, 32 bytes
 * in, to args_MR_EVT_WH_DETAIL. That class builds the one nested reader that matches the type.
 * Each nested reader pulls its fields from the caller's buffer at fixed offsets from the union
 * start. Nothing is written back, and nothing changes after construction.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * An event record (same 256-byte frame as MR_EVT_DETAIL) read for the hardware-monitor event
 * codes 0xFFF2-0xFFFF, whose 96-byte argument union has its own layouts:
 *   offset 16  argType (u8, hardware-monitor argument type, see args_MR_EVT_WH_DETAIL)
 *   offset 32  args    (args_MR_EVT_WH_DETAIL)
 * The other fields of the record are read through MR_EVT_DETAIL.
 */
public class MR_EVT_WH_DETAIL {
    /**
     * Never null after construction, though every part inside it may be null.
     */
    private args_MR_EVT_WH_DETAIL args_MR_EVT_WH_DETAIL1;

    /**
     * offset is the start of the 256-byte record, not of the union. For example, the third record
     * of an MR_EVT_LIST read at 0 starts at 8 + 2 * 256 = 520, so its type byte is at 536 and its
     * union at 552.
     */
    public MR_EVT_WH_DETAIL(byte[] ipBuff, int offset) {
        // Masking with 0xFF turns the signed byte into 0..255. A type byte of 0x85 becomes 133
        // rather than -123, and it then matches no case below.
        int argType = ipBuff[offset + 16] & 0xFF;
        args_MR_EVT_WH_DETAIL1 = new args_MR_EVT_WH_DETAIL(ipBuff, offset + 32, argType);
    }

    public args_MR_EVT_WH_DETAIL getargs_MR_EVT_WH_DETAIL1() {
        return args_MR_EVT_WH_DETAIL1;
    }

    /**
     * The hardware-monitor argument union. Only the part for the argType given is built; the
     * others stay null. argType: 0 none, 1 drive life (SlotDriveLife), 2 drive throttle
     * (SlotThrottle), 3 temperature threshold (TempThreshold), 4 available power (Throttle),
     * 5 temperature, 7 duplicate device id (PdArg), 8 premium feature key fault (Ctrl_Pfk).
     */
    public static class args_MR_EVT_WH_DETAIL {
        /**
         * The getters below return these fields as they are. A caller must check argType or test
         * for null before using a part.
         */
        private SlotDriveLife_args_MR_EVT_WH_DETAIL slotDriveLife;
        private SlotThrottle_args_MR_EVT_WH_DETAIL slotThrottle;
        private TempThreshold_args_MR_EVT_WH_DETAIL tempThreshold;
        private Throttle_args_MR_EVT_WH_DETAIL throttle;
        private Temperature_args_MR_EVT_WH_DETAIL temperature;
        private PdArg_args_MR_EVT_WH_DETAIL pdArg;
        private Ctrl_Pfk_args_MR_EVT_WH_DETAIL ctrlPfk;

        public args_MR_EVT_WH_DETAIL(byte[] ipBuff, int offset, int argType) {
            // There is no default case. Types 1 to 5, 7 and 8 each set exactly one field. Any
            // other value, 0 and 6 included, leaves all seven null.
            switch (argType) {
            case 1:
                // Every reader gets the same union start because the parts overlay the same bytes.
                // That is why only one is built.
                slotDriveLife = new SlotDriveLife_args_MR_EVT_WH_DETAIL(ipBuff, offset);
                break;
            case 2:
                slotThrottle = new SlotThrottle_args_MR_EVT_WH_DETAIL(ipBuff, offset);
                break;
            case 3:
                tempThreshold = new TempThreshold_args_MR_EVT_WH_DETAIL(ipBuff, offset);
                break;
            case 4:
                throttle = new Throttle_args_MR_EVT_WH_DETAIL(ipBuff, offset);
                break;
            case 5:
                temperature = new Temperature_args_MR_EVT_WH_DETAIL(ipBuff, offset);
                break;
            case 7:
                pdArg = new PdArg_args_MR_EVT_WH_DETAIL(ipBuff, offset);
                break;
            case 8:
                ctrlPfk = new Ctrl_Pfk_args_MR_EVT_WH_DETAIL(ipBuff, offset);
                break;
            }
        }

        public SlotDriveLife_args_MR_EVT_WH_DETAIL getSlotDriveLife_args_MR_EVT_WH_DETAIL1() {
            return slotDriveLife;
        }

        public SlotThrottle_args_MR_EVT_WH_DETAIL getSlotThrottle_args_MR_EVT_WH_DETAIL1() {
            return slotThrottle;
        }

        public TempThreshold_args_MR_EVT_WH_DETAIL getTempThreshold_args_MR_EVT_WH_DETAIL1() {
            return tempThreshold;
        }

        public Throttle_args_MR_EVT_WH_DETAIL getThrottle_args_MR_EVT_WH_DETAIL1() {
            return throttle;
        }

        public Temperature_args_MR_EVT_WH_DETAIL getTemperature_args_MR_EVT_WH_DETAIL1() {
            return temperature;
        }

        public PdArg_args_MR_EVT_WH_DETAIL getPdArg_args_MR_EVT_WH_DETAIL1() {
            return pdArg;
        }

        public Ctrl_Pfk_args_MR_EVT_WH_DETAIL getCtrl_Pfk_args_MR_EVT_WH_DETAIL() {
            return ctrlPfk;
        }
    }

    /**
     * argType 1, 12 bytes: pd (MR_EVT_ARG_PD) @0, u16 slotId @4, u16 driveLife @6,
     * u16 warningLevel @8, u16 errorLevel @10.
     */
    public static class SlotDriveLife_args_MR_EVT_WH_DETAIL {
        private MR_EVT_ARG_PD pd;
        /**
         * The u16 values land in signed shorts, so 0x8000 and above read negative. Mask with
         * 0xFFFF for the unsigned value: a raw 0xFFFE gives -2 here and 65534 masked.
         */
        private short slotId;
        private short driveLife;
        private short warningLevel;
        private short errorLevel;

        public SlotDriveLife_args_MR_EVT_WH_DETAIL(byte[] ipBuff, int offset) {
            // The fields after pd start at 4, so pd is expected to cover the first four bytes of
            // the union.
            pd = new MR_EVT_ARG_PD(ipBuff, offset);
            slotId = NetworkToJavaConverter.byteArrayToShort(ipBuff, offset + 4);
            driveLife = NetworkToJavaConverter.byteArrayToShort(ipBuff, offset + 6);
            warningLevel = NetworkToJavaConverter.byteArrayToShort(ipBuff, offset + 8);
            errorLevel = NetworkToJavaConverter.byteArrayToShort(ipBuff, offset + 10);
        }

        public MR_EVT_ARG_PD getPd() {
            return pd;
        }

        public short getSlotId() {
            return slotId;
        }

        public short getDriveLife() {
            return driveLife;
        }

        public short getWarningLevel() {
            return warningLevel;
        }

        public short getErrorLevel() {
            return errorLevel;
        }
    }

    /**
     * argType 2, 8 bytes: pd (MR_EVT_ARG_PD) @0, u16 slotId @4, u16 throttle @6.
     */
    public static class SlotThrottle_args_MR_EVT_WH_DETAIL {
        private MR_EVT_ARG_PD pd;
        private short slotId;
        private short throttle;

        public SlotThrottle_args_MR_EVT_WH_DETAIL(byte[] ipBuff, int offset) {
            pd = new MR_EVT_ARG_PD(ipBuff, offset);
            slotId = NetworkToJavaConverter.byteArrayToShort(ipBuff, offset + 4);
            // The first six bytes match argType 1; only throttle follows slotId, at 6.
            throttle = NetworkToJavaConverter.byteArrayToShort(ipBuff, offset + 6);
        }

        public MR_EVT_ARG_PD getPd() {
            return pd;
        }

        public short getSlotId() {
            return slotId;
        }

        public short getThrottle() {
            return throttle;
        }
    }

    /**
     * argType 3, 6 bytes: u8 sensorNum @0, reserved @1, u16 thresholdsExceeded @2,
     * s16 temperature @4.
     */
    public static class TempThreshold_args_MR_EVT_WH_DETAIL {
        private byte sensorNum;
        private short thresholdsExceeded;
        private short temperature;

        public TempThreshold_args_MR_EVT_WH_DETAIL(byte[] ipBuff, int offset) {
            // sensorNum is held as a signed byte, so numbers above 127 need & 0xFF. Byte 1 is
            // reserved and skipped.
            sensorNum = ipBuff[offset];
            thresholdsExceeded = NetworkToJavaConverter.byteArrayToShort(ipBuff, offset + 2);
            // temperature is signed 16-bit in the layout, so the short's sign is the value's sign;
            // a raw 0xFFF6 reads -10.
            temperature = NetworkToJavaConverter.byteArrayToShort(ipBuff, offset + 4);
        }

        public byte getSensorNum() {
            return sensorNum;
        }

        public short getThresholdsExceeded() {
            return thresholdsExceeded;
        }

        public short getTemperature() {
            return temperature;
        }
    }

    /**
     * argType 4, 4 bytes: u16 percentThrottle @0, u16 pciSlotAvailPower @2.
     */
    public static class Throttle_args_MR_EVT_WH_DETAIL {
        private short percentThrottle;
        private short pciSlotAvailPower;

        public Throttle_args_MR_EVT_WH_DETAIL(byte[] ipBuff, int offset) {
            // There is no pd in this type, so the reads start at the union start itself.
            percentThrottle = NetworkToJavaConverter.byteArrayToShort(ipBuff, offset);
            pciSlotAvailPower = NetworkToJavaConverter.byteArrayToShort(ipBuff, offset + 2);
        }

        public short getPercentThrottle() {
            return percentThrottle;
        }

        public short getPciSlotAvailPower() {
            return pciSlotAvailPower;
        }
    }

    /**
     * argType 5, 8 bytes: pd (MR_EVT_ARG_PD) @0, u8 flags @4, u8 sensorOrSlot @5,
     * s8 currTemp @6, s8 thresholdTemp @7.
     */
    public static class Temperature_args_MR_EVT_WH_DETAIL {
        private MR_EVT_ARG_PD pd;
        private byte flags;
        private byte sensorOrSlot;
        private byte currTemp;
        private byte thresholdTemp;

        public Temperature_args_MR_EVT_WH_DETAIL(byte[] ipBuff, int offset) {
            pd = new MR_EVT_ARG_PD(ipBuff, offset);
            // flags and sensorOrSlot are unsigned in the layout but held as signed bytes and need
            // & 0xFF. currTemp and thresholdTemp are signed, so a raw 0xF6 correctly reads -10.
            flags = ipBuff[offset + 4];
            sensorOrSlot = ipBuff[offset + 5];
            currTemp = ipBuff[offset + 6];
            thresholdTemp = ipBuff[offset + 7];
        }

        public MR_EVT_ARG_PD getPd() {
            return pd;
        }

        public byte getFlags() {
            return flags;
        }

        public byte getSensorOrSlot() {
            return sensorOrSlot;
        }

        public byte getCurrTemp() {
            return currTemp;
        }

        public byte getThresholdTemp() {
            return thresholdTemp;
        }
    }

    /**
     * argType 7, 6 bytes: pd (MR_EVT_ARG_PD) @0, u8 enclIndex @4, u8 slotNumber @5.
     */
    public static class PdArg_args_MR_EVT_WH_DETAIL {
        private MR_EVT_ARG_PD pd;
        private byte enclIndex;
        private byte slotNumber;

        public PdArg_args_MR_EVT_WH_DETAIL(byte[] ipBuff, int offset) {
            pd = new MR_EVT_ARG_PD(ipBuff, offset);
            // enclIndex and slotNumber are held as signed bytes. An index of 200 (0xC8) appears as
            // -56 unless masked with 0xFF.
            enclIndex = ipBuff[offset + 4];
            slotNumber = ipBuff[offset + 5];
        }

        public MR_EVT_ARG_PD getPd() {
            return pd;
        }

        public byte getEnclIndex() {
            return enclIndex;
        }

        public byte getSlotNumber() {
            return slotNumber;
        }
    }

    /**
     * argType 8, 2 bytes: u16 slotId @0.
     */
    public static class Ctrl_Pfk_args_MR_EVT_WH_DETAIL {
        private short slotId;

        public Ctrl_Pfk_args_MR_EVT_WH_DETAIL(byte[] ipBuff, int offset) {
            // The whole part is these two bytes at the union start, with no pd before them.
            slotId = NetworkToJavaConverter.byteArrayToShort(ipBuff, offset);
        }

        public short getSlotId() {
            return slotId;
        }
    }
}
