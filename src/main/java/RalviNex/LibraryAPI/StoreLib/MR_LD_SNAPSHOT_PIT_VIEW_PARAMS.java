package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Parameters of a point in time (PIT) or of a view of one, sent with DCMD 0x030F0300 (create
 * PIT; one entry per drive, entries side by side at a stride of 72) and 0x030F0500 (create view).
 * 72 bytes, little endian:
 *   offset 0   ldRef            MR_LD_REF (4 bytes, the source virtual drive)
 *   offset 4   accessPolicy     (u8, access of the view, as MR_LD_PROPERTIES accessPolicy)
 *   offset 5   reserved         (3 bytes)
 *   offset 8   viewSize         (u64, in 512-byte blocks)
 *   offset 16  PITCreationTime  MR_TIME_STAMP (8 bytes, the PIT a view shows; 0 when creating
 *                                a PIT)
 *   offset 24  PITName          (24 bytes, zero-padded)
 *   offset 48  viewName         (24 bytes, zero-padded)
 */
public class MR_LD_SNAPSHOT_PIT_VIEW_PARAMS {

    private MR_LD_REF ldRef;
    private byte accessPolicy;
    private long viewSize;
    private MR_TIME_STAMP PITCreationTime;
    /**
     * Both names start as 24 zero bytes, so an unset name goes out as all zeros.
     */
    private byte[] PITName = new byte[24];
    private byte[] viewName = new byte[24];

    public MR_LD_SNAPSHOT_PIT_VIEW_PARAMS() {
    }

    /**
     * The 72 bytes in the layout above; the time stamp stays zero when none was set.
     */
    public byte[] getByteArray() {
        // A new array is all zeros, so the reserved bytes 5 to 7 go out as 0.
        byte[] buffer = new byte[72];
        // ldRef has no default and must be set before this call.
        System.arraycopy(ldRef.getByteArray(), 0, buffer, 0, 4);
        buffer[4] = accessPolicy;
        NetworkToJavaConverter.LongToByteArray(viewSize, buffer, 8);
        // When a PIT is created the stamp is left unset, and bytes 16 to 23 stay 0 as the layout
        // requires.
        if (PITCreationTime != null)
            System.arraycopy(PITCreationTime.getByteArray(), 0, buffer, 16, 8);
        System.arraycopy(PITName, 0, buffer, 24, 24);
        System.arraycopy(viewName, 0, buffer, 48, 24);
        return buffer;
    }

    public void setldRef(MR_LD_REF ldRef) {
        this.ldRef = ldRef;
    }

    public void setaccessPolicy(byte accessPolicy) {
        this.accessPolicy = accessPolicy;
    }

    public void setViewSize(long viewSize) {
        this.viewSize = viewSize;
    }

    public void setPITCreationTime(MR_TIME_STAMP PITCreationTime) {
        this.PITCreationTime = PITCreationTime;
    }

    /**
     * Keeps at most 24 bytes of the name; a shorter name is zero-padded.
     */
    public void setPITName(byte[] name) {
        // A fresh array, so no byte of an earlier, longer name survives; a 30-byte name keeps its
        // first 24 bytes.
        PITName = new byte[24];
        System.arraycopy(name, 0, PITName, 0, Math.min(name.length, 24));
    }

    /**
     * Keeps at most 24 bytes of the name; a shorter name is zero-padded.
     */
    public void setViewName(byte[] name) {
        viewName = new byte[24];
        System.arraycopy(name, 0, viewName, 0, Math.min(name.length, 24));
    }
}
