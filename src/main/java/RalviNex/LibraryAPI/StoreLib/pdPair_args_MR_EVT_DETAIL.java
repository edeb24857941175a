package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of argType 32: a source and a destination drive (copyback). Read from the start
 * of the 96-byte argument union, 8 bytes:
 *   offset 0  srcPd   MR_EVT_ARG_PD (4 bytes)
 *   offset 4  destPd  MR_EVT_ARG_PD (4 bytes)
 */
public class pdPair_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_PD srcPd;
    private MR_EVT_ARG_PD destPd;

    public pdPair_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        srcPd = new MR_EVT_ARG_PD(buffer, offset);
        // The destination follows the source directly. Swapping the offsets would report the copy
        // in the opposite direction.
        destPd = new MR_EVT_ARG_PD(buffer, offset + 4);
    }

    public MR_EVT_ARG_PD getsrcPd() {
        return srcPd;
    }

    public MR_EVT_ARG_PD getdestPd() {
        return destPd;
    }
}
