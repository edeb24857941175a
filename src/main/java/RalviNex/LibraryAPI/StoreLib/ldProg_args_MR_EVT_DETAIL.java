package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of argType 7: progress of an operation on a virtual drive. Read from the start
 * of the 96-byte argument union, 8 bytes:
 *   offset 0  ld    MR_EVT_ARG_LD (4 bytes)
 *   offset 4  prog  MR_PROGRESS (4 bytes: progress u16 at 4, elapsedSecs u16 at 6)
 */
public class ldProg_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_LD ld;
    private MR_PROGRESS prog;

    public ldProg_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        ld = new MR_EVT_ARG_LD(buffer, offset);
        // The progress record starts right after the 4-byte virtual drive reference, with no
        // padding between them.
        prog = new MR_PROGRESS(buffer, offset + 4);
    }

    public MR_EVT_ARG_LD getld() {
        return ld;
    }

    public MR_PROGRESS getprog() {
        return prog;
    }
}
