package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments naming two virtual drives (argType 0x26), 8 bytes:
 *   offset 0  ld         (MR_EVT_ARG_LD, 4 bytes)
 *   offset 4  providerLd (MR_EVT_ARG_LD, 4 bytes)
 */
public class MR_EVT_ARGS_LD_LD {
    private MR_EVT_ARG_LD ld;
    private MR_EVT_ARG_LD providerLd;

    public MR_EVT_ARGS_LD_LD(byte[] ipBuff, int offset) {
        ld = new MR_EVT_ARG_LD(ipBuff, offset);
        providerLd = new MR_EVT_ARG_LD(ipBuff, offset + 4);
    }

    public MR_EVT_ARG_LD getLd() {
        return ld;
    }

    public MR_EVT_ARG_LD getProviderLd() {
        return providerLd;
    }
}
