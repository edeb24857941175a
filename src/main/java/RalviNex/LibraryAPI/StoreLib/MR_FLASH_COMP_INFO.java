package RalviNex.LibraryAPI.StoreLib;

/**
 * One firmware image component ("APP", "BIOS", "NVDATA", "EFI-BSD" ...), 72 bytes; the
 * controller information holds 8 of them from 184 and 8 pending ones from 764. Text fields are
 * NUL-padded ASCII:
 *   offset 0   name       (8 bytes)
 *   offset 8   version    (32 bytes)
 *   offset 40  buildDate  (16 bytes)
 *   offset 56  buildTime  (16 bytes)
 */
public class MR_FLASH_COMP_INFO {

    private byte[] name = new byte[8];
    private byte[] version = new byte[32];
    private byte[] buildDate = new byte[16];
    private byte[] buildTime = new byte[16];

    /**
     * The four fields span 8 + 32 + 16 + 16 = 72 bytes; component i of the controller information
     * starts at 184 + 72 * i, e.g. i = 2 at 328. A field filled to full width carries no NUL.
     */
    public MR_FLASH_COMP_INFO(byte[] buffer, int offset) {
        System.arraycopy(buffer, offset, name, 0, name.length);
        System.arraycopy(buffer, offset + 8, version, 0, version.length);
        System.arraycopy(buffer, offset + 40, buildDate, 0, buildDate.length);
        System.arraycopy(buffer, offset + 56, buildTime, 0, buildTime.length);
    }

    /**
     * Each getter returns the held array, not a copy.
     */
    public byte[] getname() {
        return name;
    }

    public byte[] getversion() {
        return version;
    }

    public byte[] getbuildDate() {
        return buildDate;
    }

    public byte[] getbuildTime() {
        return buildTime;
    }
}
