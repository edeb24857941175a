package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of argType 14: progress of an operation on a drive. Read from the start of the
 * 96-byte argument union, 8 bytes:
 *   offset 0  pd    MR_EVT_ARG_PD (4 bytes)
 *   offset 4  prog  MR_PROGRESS (4 bytes: progress u16 at 4, elapsedSecs u16 at 6)
 */
public class pdProg_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_PD pd;
    private MR_PROGRESS prog;

    public pdProg_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        pd = new MR_EVT_ARG_PD(buffer, offset);
        // Same layout as ldProg, with a drive reference in place of the virtual drive reference.
        prog = new MR_PROGRESS(buffer, offset + 4);
    }

    public MR_EVT_ARG_PD getpd() {
        return pd;
    }

    public MR_PROGRESS getprog() {
        return prog;
    }
}
