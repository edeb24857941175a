package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of argType 33: a drive and its FRU text. Read from the start of the 96-byte
 * argument union and fills all of it:
 *   offset 0  pd   MR_EVT_ARG_PD (4 bytes)
 *   offset 4  FRU  (92 bytes, text, NUL padded)
 */
public class pdFRU_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_PD pd;
    private byte[] FRU = new byte[92];

    public pdFRU_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        pd = new MR_EVT_ARG_PD(buffer, offset);
        // Copies all 92 bytes, NUL padding included. The text ends at the first NUL, or fills all
        // 92 bytes when there is none.
        System.arraycopy(buffer, offset + 4, FRU, 0, FRU.length);
    }

    public MR_EVT_ARG_PD getpd() {
        return pd;
    }

    public byte[] getFRU() {
        return FRU;
    }
}
