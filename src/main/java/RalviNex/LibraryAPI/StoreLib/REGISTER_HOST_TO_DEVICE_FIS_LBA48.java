package RalviNex.LibraryAPI.StoreLib;

/**
 * Register host-to-device FIS (SATA frame type 0x27) with 48-bit addressing, as sent in the fis
 * words of SL_STP_PASSTHRU_T. 20 bytes; only the bytes the callers set are kept, the others go out
 * as zero:
 *   offset 0   FISType     (u8, 0x27)
 *   offset 1   commandBit  (u8, bit 7 set: the FIS carries a command; bits 0-3 port multiplier port)
 *   offset 2   command     (u8, ATA command, e.g. 0xEC IDENTIFY DEVICE)
 *   offset 3   features, LBA 0-23, device, LBA 24-47, features (exp), sector count (2 bytes),
 *              reserved, control, reserved (4 bytes): all zero
 */
public class REGISTER_HOST_TO_DEVICE_FIS_LBA48 {

    private byte FISType;
    private byte commandBit;
    private byte command;

    /**
     * Every field starts at zero, so a FIS built without calling the setters goes out as 20 zero
     * bytes.
     */
    public REGISTER_HOST_TO_DEVICE_FIS_LBA48() {
    }

    public void setFISType(byte FISType) {
        this.FISType = FISType;
    }

    public void setCommandBit(byte commandBit) {
        this.commandBit = commandBit;
    }

    public void setCommand(byte command) {
        this.command = command;
    }

    /**
     * The 20 bytes above; callers pack them two by two into the ten fis words.
     */
    public byte[] getByteArray() {
        // Always 20 bytes, the full FIS length, so it splits into exactly ten 16-bit fis words;
        // bytes 3 to 19 stay zero.
        byte[] buffer = new byte[20];
        buffer[0] = FISType;
        buffer[1] = commandBit;
        buffer[2] = command;
        return buffer;
    }
}
