package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/**
 * Manufacturing defaults of the controller, 72 bytes, little endian; read with DCMD 0x010E0201
 * and sent back with 0x010E0202 after the SMART mode is changed:
 *   offset 0   sasAddr              (8 bytes)
 *   offset 8   smartMode            (1 byte)
 *   offset 9   stripeSize           (1 byte, stripe-size code of new virtual drives)
 *   offset 10  treatR1EAsR10        (1 byte)
 *   offset 11  writeBack            (1 byte, default write policy of new virtual drives)
 *   offset 12  cacheWhenBBUBad      (1 byte)
 *   offset 13  cachedIo             (1 byte, default IO policy)
 *   offset 14  disablePowerSavings  (1 byte of bits; 0xFF reads as -1)
 *   offset 15  SnapVDSpace          (1 byte)
 *   offset 16  flags                (1 byte: bit 0 break-mirror RAID support, bit 1 join mirror
 *                                    disabled, bit 2 shield state enabled, bit 3 zero-based
 *                                    enclosure numbering)
 *   offset 17  reserved             (55 bytes)
 */
public class MR_MFC_DEFAULTS {

    /**
     * Only bytes 0 to 16 carry fields; the rest of the 72 go out as zeros.
     */
    private static final int SIZE = 72;

    private long sasAddr;
    private byte smartMode;
    private byte stripeSize;
    private byte treatR1EAsR10;
    private byte writeBack;
    private byte cacheWhenBBUBad;
    private byte cachedIo;
    /**
     * A raw signed byte, so all eight bits set read as -1; test bits with a mask rather than
     * comparing the value.
     */
    private byte disablePowerSavings;
    private byte SnapVDSpace;
    private byte flags;

    /**
     * All values 0, as used when the defaults cannot be read.
     */
    public MR_MFC_DEFAULTS() {
    }

    /**
     * The 55 reserved bytes are not kept, so getByteArray writes zeros there whatever the reply
     * held.
     */
    public MR_MFC_DEFAULTS(byte[] buffer, int offset) {
        sasAddr = NetworkToJavaConverter.byteArrayToLong(buffer, offset);
        smartMode = buffer[offset + 8];
        stripeSize = buffer[offset + 9];
        treatR1EAsR10 = buffer[offset + 10];
        writeBack = buffer[offset + 11];
        cacheWhenBBUBad = buffer[offset + 12];
        cachedIo = buffer[offset + 13];
        disablePowerSavings = buffer[offset + 14];
        SnapVDSpace = buffer[offset + 15];
        flags = buffer[offset + 16];
    }

    /**
     * Every field but the reserved bytes goes back as it was read or set, so a read, setsmartMode
     * and write round trip changes only the SMART mode.
     */
    public byte[] getByteArray() {
        byte[] buffer = new byte[SIZE];
        NetworkToJavaConverter.LongToByteArray(sasAddr, buffer, 0);
        buffer[8] = smartMode;
        buffer[9] = stripeSize;
        buffer[10] = treatR1EAsR10;
        buffer[11] = writeBack;
        buffer[12] = cacheWhenBBUBad;
        buffer[13] = cachedIo;
        buffer[14] = disablePowerSavings;
        buffer[15] = SnapVDSpace;
        buffer[16] = flags;
        return buffer;
    }

    public long getsasAddr() {
        return sasAddr;
    }

    public byte getsmartMode() {
        return smartMode;
    }

    public void setsmartMode(byte smartMode) {
        this.smartMode = smartMode;
    }

    public byte getstripeSize() {
        return stripeSize;
    }

    public byte gettreatR1EAsR10() {
        return treatR1EAsR10;
    }

    public byte getwriteBack() {
        return writeBack;
    }

    public byte getcacheWhenBBUBad() {
        return cacheWhenBBUBad;
    }

    public byte getcachedIo() {
        return cachedIo;
    }

    public byte getdisablePowerSavings() {
        return disablePowerSavings;
    }

    public byte getSnapVDSpace() {
        return SnapVDSpace;
    }

    /**
     * Each flag is one bit of the byte at offset 16. Flags 0x05 sets break-mirror support and
     * shield state and clears the other two.
     */
    public boolean isBreakMirrorRAIDsupport() {
        return KernelConstants.getBitValue(flags, 0) == 1;
    }

    public boolean isDisableJoinMirror() {
        return KernelConstants.getBitValue(flags, 1) == 1;
    }

    public boolean isEnableShieldState() {
        return KernelConstants.getBitValue(flags, 2) == 1;
    }

    public boolean isZeroBasedEnclEnumeration() {
        return KernelConstants.getBitValue(flags, 3) == 1;
    }
}
