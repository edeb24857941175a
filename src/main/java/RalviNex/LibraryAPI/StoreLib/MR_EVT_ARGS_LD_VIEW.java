package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments naming a virtual drive, a point-in-time copy and a view of it (argType 0x28),
 * 12 bytes, little endian:
 *   offset 0  ld      (MR_EVT_ARG_LD, 4 bytes)
 *   offset 4  pitRtc  (u32, time of the point-in-time copy, seconds since 2000-01-01)
 *   offset 8  viewRtc (u32, time of the view, seconds since 2000-01-01)
 */
public class MR_EVT_ARGS_LD_VIEW {
    private MR_EVT_ARG_LD ld;
    private int pitRtc;
    private int viewRtc;

    public MR_EVT_ARGS_LD_VIEW(byte[] ipBuff, int offset) {
        ld = new MR_EVT_ARG_LD(ipBuff, offset);
        pitRtc = NetworkToJavaConverter.byteArrayToInt(ipBuff, offset + 4);
        viewRtc = NetworkToJavaConverter.byteArrayToInt(ipBuff, offset + 8);
    }

    public MR_EVT_ARG_LD getLd() {
        return ld;
    }

    public int getPitRtc() {
        return pitRtc;
    }

    public int getViewRtc() {
        return viewRtc;
    }
}
