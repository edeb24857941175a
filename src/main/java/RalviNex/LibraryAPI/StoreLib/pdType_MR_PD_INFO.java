package RalviNex.LibraryAPI.StoreLib;

/**
 * Role and interface of a drive, inside MR_PD_INFO (2 bytes):
 *   offset 0  flags  (u8 bits: 0 inVD, 1 isSpare, 2 isGlobalSpare, 3 isForeign)
 *   offset 1  intf   (u8: 1 SCSI, 2 SAS, 3 SATA, 4 FC)
 * The bit getters give 0 or 1; events set them directly.
 */
public class pdType_MR_PD_INFO {

    private byte inVD;
    private byte isSpare;
    private byte isGlobalSpare;
    private byte isForeign;
    private byte intf;

    public pdType_MR_PD_INFO(byte[] buffer, int offset) {
        // flags is a signed byte. Masking each shift with 0x01 keeps a set bit 7 from
        // sign-extending into the results.
        byte flags = buffer[offset];
        inVD = (byte) (flags & 0x01);
        isSpare = (byte) ((flags >> 1) & 0x01);
        isGlobalSpare = (byte) ((flags >> 2) & 0x01);
        isForeign = (byte) ((flags >> 3) & 0x01);
        // intf is kept raw, so values other than 1 to 4 pass through unchanged.
        intf = buffer[offset + 1];
    }

    public byte getinVD() {
        return inVD;
    }

    public byte getisSpare() {
        return isSpare;
    }

    /**
     * The setters store the value as given. Pass only 0 or 1 to keep the range the constructor
     * produces.
     */
    public void setisSpare(byte isSpare) {
        this.isSpare = isSpare;
    }

    public byte getisGlobalSpare() {
        return isGlobalSpare;
    }

    public void setisGlobalSpare(byte isGlobalSpare) {
        this.isGlobalSpare = isGlobalSpare;
    }

    public byte getisForeign() {
        return isForeign;
    }

    public void setisForeign(byte isForeign) {
        this.isForeign = isForeign;
    }

    public byte getintf() {
        return intf;
    }
}
