package RalviNex.LibraryAPI.StoreLib;

/**
 * Reconstruction (online expansion) request and parameters, 136 bytes (the size of the start
 * and read reconstruction commands):
 *   offset 0  ldRef      MR_LD_REF (4 bytes), the virtual drive
 *   offset 4  operation  (1 byte; the GUI sends 0)
 *   offset 5  reserved   (131 bytes, written as 0)
 */
public class MR_RECON {

    private MR_LD_REF ldRef;
    private byte operation;

    /**
     * A zero request for no particular virtual drive (ldRef 0).
     */
    public MR_RECON() {
        ldRef = new MR_LD_REF();
    }

    public MR_RECON(byte[] buffer, int offset) {
        ldRef = new MR_LD_REF(buffer, offset);
        operation = buffer[offset + 4];
    }

    /**
     * The 136 bytes in the layout above.
     */
    public byte[] getByteArray() {
        byte[] buffer = new byte[136];
        System.arraycopy(ldRef.getByteArray(), 0, buffer, 0, 4);
        buffer[4] = operation;
        return buffer;
    }

    public void setldRef(MR_LD_REF ldRef) {
        this.ldRef = ldRef;
    }

    public void setoperation(byte operation) {
        this.operation = operation;
    }
}
