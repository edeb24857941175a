package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of argTypes 21 and 43: a virtual drive's properties before and after a change.
 * Read from the start of the 96-byte argument union, 68 bytes:
 *   offset 0   ld        MR_EVT_ARG_LD (4 bytes)
 *   offset 4   prevProp  MR_LD_PROPERTIES (32 bytes)
 *   offset 36  newProp   MR_LD_PROPERTIES (32 bytes)
 */
public class ldProp_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_LD ld;
    private MR_LD_PROPERTIES prevProp;
    private MR_LD_PROPERTIES newProp;

    public ldProp_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        ld = new MR_EVT_ARG_LD(buffer, offset);
        prevProp = new MR_LD_PROPERTIES(buffer, offset + 4);
        // newProp follows prevProp directly (4 + 32 = 36), and both use the same 32-byte layout,
        // so a before/after comparison can go field by field.
        newProp = new MR_LD_PROPERTIES(buffer, offset + 36);
    }

    public MR_EVT_ARG_LD getld() {
        return ld;
    }

    public MR_LD_PROPERTIES getprevProp() {
        return prevProp;
    }

    public MR_LD_PROPERTIES getnewProp() {
        return newProp;
    }
}
