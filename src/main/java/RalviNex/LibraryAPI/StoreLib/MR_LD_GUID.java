package RalviNex.LibraryAPI.StoreLib;

/**
 * The GUID of one virtual drive, 28 bytes:
 *   offset 0  ref   MR_LD_REF (4 bytes)
 *   offset 4  guid  (24 bytes)
 */
public class MR_LD_GUID {

    private MR_LD_REF ref;
    private byte[] guid = new byte[24];

    public MR_LD_GUID(byte[] buffer, int offset) {
        // Reads 28 bytes: the 4-byte reference, then the GUID at 4 to 27.
        ref = new MR_LD_REF(buffer, offset);
        System.arraycopy(buffer, offset + 4, guid, 0, guid.length);
    }

    public MR_LD_REF getref() {
        return ref;
    }

    public byte[] getguid() {
        return guid;
    }
}
