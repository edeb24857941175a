package RalviNex.LibraryAPI.StoreLib;

/**
 * The type-specific part of MR_BBU_STATUS, 8 bytes; every part is present whatever the battery
 * type:
 *   offset 0  MR_BBU_STATE   (1 byte)
 *   offset 1  MR_IBBU_STATE  (1 byte)
 *   offset 2  reserved       (2 bytes)
 *   offset 4  MR_TMMC_STATE  (4 bytes)
 */
public class detail_MR_BBU_STATUS {

    private MR_BBU_STATE bbuState;
    private MR_IBBU_STATE iBbuState;
    private MR_TMMC_STATE tmmcState;

    /**
     * All three are read whatever the battery type; bytes 2 and 3, between the iBBU and TMMC
     * states, are not read.
     */
    public detail_MR_BBU_STATUS(byte[] buffer, int offset) {
        bbuState = new MR_BBU_STATE(buffer, offset);
        iBbuState = new MR_IBBU_STATE(buffer, offset + 1);
        tmmcState = new MR_TMMC_STATE(buffer, offset + 4);
    }

    public MR_BBU_STATE getMR_BBU_STATE() {
        return bbuState;
    }

    public MR_IBBU_STATE getMR_iBBU_STATE() {
        return iBbuState;
    }

    public MR_TMMC_STATE getMR_TMMC_STATE() {
        return tmmcState;
    }
}
