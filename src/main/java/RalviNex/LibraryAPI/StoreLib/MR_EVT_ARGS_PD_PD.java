package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments naming a source and a destination drive (argType 0x20, e.g. copyback), 8 bytes:
 *   offset 0  srcPd  (MR_EVT_ARG_PD, 4 bytes, not read here)
 *   offset 4  destPd (MR_EVT_ARG_PD, 4 bytes)
 */
public class MR_EVT_ARGS_PD_PD {
    private MR_EVT_ARG_PD destPd;

    public MR_EVT_ARGS_PD_PD(byte[] ipBuff, int offset) {
        destPd = new MR_EVT_ARG_PD(ipBuff, offset + 4);
    }

    public MR_EVT_ARG_PD getDestPd() {
        return destPd;
    }
}
