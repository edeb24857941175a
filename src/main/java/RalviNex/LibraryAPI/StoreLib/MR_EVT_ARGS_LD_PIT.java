package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments naming a virtual drive and one of its point-in-time copies (argType 0x27),
 * 8 bytes, little endian:
 *   offset 0  ld     (MR_EVT_ARG_LD, 4 bytes)
 *   offset 4  pitRtc (u32, time of the point-in-time copy, seconds since 2000-01-01)
 */
public class MR_EVT_ARGS_LD_PIT {
    private MR_EVT_ARG_LD ld;
    private int pitRtc;

    public MR_EVT_ARGS_LD_PIT(byte[] ipBuff, int offset) {
        ld = new MR_EVT_ARG_LD(ipBuff, offset);
        pitRtc = NetworkToJavaConverter.byteArrayToInt(ipBuff, offset + 4);
    }

    public MR_EVT_ARG_LD getLd() {
        return ld;
    }

    public int getPitRtc() {
        return pitRtc;
    }
}
