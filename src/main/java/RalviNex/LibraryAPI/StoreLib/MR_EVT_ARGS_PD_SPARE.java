package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments naming a spare drive (argType 0x16), same frame as pdSpare_args_MR_EVT_DETAIL:
 *   offset 0  pd    (MR_EVT_ARG_PD, 4 bytes)
 *   offset 4  spare (spare descriptor, read by pdSpare_args_MR_EVT_DETAIL, not here)
 */
public class MR_EVT_ARGS_PD_SPARE {
    private MR_EVT_ARG_PD pd;

    public MR_EVT_ARGS_PD_SPARE(byte[] ipBuff, int offset) {
        pd = new MR_EVT_ARG_PD(ipBuff, offset);
    }

    public MR_EVT_ARG_PD getPd() {
        return pd;
    }
}
