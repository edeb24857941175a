package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of argType 8: a virtual drive's state change. Read from the start of the
 * 96-byte argument union, 12 bytes, little endian:
 *   offset 0  ld         MR_EVT_ARG_LD (4 bytes)
 *   offset 4  prevState  (4 bytes: 0 offline, 1 partially degraded, 2 degraded, 3 optimal)
 *   offset 8  newState   (4 bytes, same values)
 */
public class ldState_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_LD ld;
    private int prevState;
    private int newState;

    public ldState_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        ld = new MR_EVT_ARG_LD(buffer, offset);
        // States are kept as raw ints. Values outside 0 to 3 pass through unchanged, so callers
        // mapping them to names need a default case.
        prevState = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 4);
        // newState uses the same value set as prevState.
        newState = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 8);
    }

    public MR_EVT_ARG_LD getld() {
        return ld;
    }

    public int getprevState() {
        return prevState;
    }

    public int getnewState() {
        return newState;
    }
}
