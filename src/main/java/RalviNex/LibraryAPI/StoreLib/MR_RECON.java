package RalviNex.LibraryAPI.StoreLib;

/**
 * Reconstruction (online expansion, RAID-level migration, adding or removing drives) request and
 * parameters, 136 bytes (the size of the start and read reconstruction commands):
 *   offset 0  ldRef      MR_LD_REF (4 bytes), the virtual drive
 *   offset 4  operation  (1 byte): 0 expand the virtual drive into the free space of its drive
 *                        group (no drive or level change); 1 migrate to newPRL with the same
 *                        drives; 2 add the drives of pd to the group (and migrate to newPRL);
 *                        3 remove the drives of pd from the group (and migrate to newPRL)
 *   offset 5  newPRL     (1 byte) primary RAID level after operations 1 to 3 (0, 1, 5, 6, 0x11 1E)
 *   offset 6  reserved   (1 byte, written as 0)
 *   offset 7  pdCount    (1 byte) drives in pd (operations 2 and 3)
 *   offset 8  pd         MR_PD_REF[32] (4 bytes each), the drives added or removed
 */
public class MR_RECON {

    private MR_LD_REF ldRef;
    private byte operation;
    private byte newPRL;
    private MR_PD_REF[] pd = new MR_PD_REF[0];

    /**
     * A zero request for no particular virtual drive (ldRef 0).
     */
    public MR_RECON() {
        // operation and newPRL stay 0 and pd is empty, so getByteArray sends operation 0 with
        // pdCount 0.
        ldRef = new MR_LD_REF();
    }

    public MR_RECON(byte[] buffer, int offset) {
        ldRef = new MR_LD_REF(buffer, offset);
        operation = buffer[offset + 4];
        newPRL = buffer[offset + 5];
        // pdCount is capped at 32 so reads stay inside the pd area, which ends at 8 + 4 * 32 =
        // 136.
        int pdCount = Math.min(32, buffer[offset + 7] & 0xFF);
        pd = new MR_PD_REF[pdCount];
        for (int i = 0; i < pdCount; i++)
            pd[i] = new MR_PD_REF(buffer, offset + 8 + 4 * i);
    }

    /**
     * The 136 bytes in the layout above.
     */
    public byte[] getByteArray() {
        byte[] buffer = new byte[136];
        // Byte 6 is never written and so stays 0.
        System.arraycopy(ldRef.getByteArray(), 0, buffer, 0, 4);
        buffer[4] = operation;
        buffer[5] = newPRL;
        // pdCount is the array's length, so pd must hold exactly the drives to send.
        buffer[7] = (byte) pd.length;
        // The loop stops at 32 entries; the last entry ends at byte 136.
        for (int i = 0; i < pd.length && i < 32; i++)
            System.arraycopy(pd[i].getByteArray(), 0, buffer, 8 + 4 * i, 4);
        return buffer;
    }

    public MR_LD_REF getldRef() {
        return ldRef;
    }

    public void setldRef(MR_LD_REF ldRef) {
        this.ldRef = ldRef;
    }

    public byte getoperation() {
        return operation;
    }

    public void setoperation(byte operation) {
        this.operation = operation;
    }

    public byte getnewPRL() {
        return newPRL;
    }

    public void setnewPRL(byte newPRL) {
        this.newPRL = newPRL;
    }

    /**
     * The drives added or removed (at most 32 are sent).
     */
    public MR_PD_REF[] getpd() {
        return pd;
    }

    public void setpd(MR_PD_REF[] pd) {
        // The array is held as given, and its length becomes pdCount in getByteArray.
        this.pd = pd;
    }
}
