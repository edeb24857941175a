package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of argType 41: progress of a snapshot operation on a virtual drive. Read from
 * the start of the 96-byte argument union, 12 bytes, little endian:
 *   offset 0  ld      MR_EVT_ARG_LD (4 bytes)
 *   offset 4  pitRtc  (4 bytes, point-in-time stamp, seconds as in the event timeStamp)
 *   offset 8  prog    MR_PROGRESS (4 bytes: progress u16 at 8, elapsedSecs u16 at 10)
 */
public class ldSnapProg_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_LD ld;
    private int pitRtc;
    private MR_PROGRESS prog;

    public ldSnapProg_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        ld = new MR_EVT_ARG_LD(buffer, offset);
        // pitRtc sits between the drive reference and the progress record. It is read as a signed
        // int, so a stamp with the top bit set comes back negative.
        pitRtc = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 4);
        // prog is at 8 here rather than 4 as in ldProg, because pitRtc takes bytes 4 to 7.
        prog = new MR_PROGRESS(buffer, offset + 8);
    }

    public MR_EVT_ARG_LD getld() {
        return ld;
    }

    public int getpitRtc() {
        return pitRtc;
    }

    public MR_PROGRESS getprog() {
        return prog;
    }
}
