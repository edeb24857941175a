package RalviNex.LibraryAPI.StoreLib;

/**
 * The virtual drive named by an event argument, 4 bytes (the LD counterpart of MR_EVT_ARG_PD):
 *   offset 0  targetId (u8)
 *   offset 1  isRemote (u8, nonzero = the drive is a remote VD)
 *   offset 2  reserved (2 bytes)
 */
public class MR_EVT_ARG_LD {
    private short targetId;
    private boolean isRemote;

    public MR_EVT_ARG_LD(byte[] ipBuff, int offset) {
        targetId = (short) (ipBuff[offset] & 0xFF);
        isRemote = ipBuff[offset + 1] != 0;
    }

    public short gettargetId() {
        return targetId;
    }

    public boolean getIsRemote() {
        return isRemote;
    }
}
