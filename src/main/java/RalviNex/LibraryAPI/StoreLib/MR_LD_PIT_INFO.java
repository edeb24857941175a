package RalviNex.LibraryAPI.StoreLib;

/**
 * One point in time (PIT, a snapshot) of a virtual drive, an entry of MR_LD_SNAPSHOT_INFO at a
 * stride of 32. 32 bytes, little endian:
 *   offset 0  creationTime  MR_TIME_STAMP (8 bytes; identifies the PIT in the delete, view and
 *                           rollback commands)
 *   offset 8  PITName       (24 bytes, zero-padded, as sent in MR_LD_SNAPSHOT_PIT_VIEW_PARAMS)
 */
public class MR_LD_PIT_INFO {

    private MR_TIME_STAMP creationTime;
    private byte[] PITName = new byte[24];

    public MR_LD_PIT_INFO(byte[] buffer, int offset) {
        creationTime = new MR_TIME_STAMP(buffer, offset);
        // Exactly 24 bytes; a name filling the field has no trailing zero. Entry i of the snapshot
        // list is at 32 * i.
        System.arraycopy(buffer, offset + 8, PITName, 0, 24);
    }

    public MR_TIME_STAMP getCreationTime() {
        return creationTime;
    }

    public byte[] getPITName() {
        return PITName;
    }
}
