/*
 * Decodes a spare-drive event detail: a physical-drive argument at the offset and a spare record
 * four bytes after it.
 */
package RalviNex.LibraryAPI.StoreLib;

public class pdSpare_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_PD pd;
    private MR_SPARE pdSpare = null;

    public pdSpare_args_MR_EVT_DETAIL(byte[] megaraidStructByteStream, int offset) {
        System.out.println("inside pdSpare_args_MR_EVT_DETAIL1");
        update(megaraidStructByteStream, offset);
    }

    /**
     * Reuses an existing MR_EVT_ARG_PD by updating it in place, but always builds a fresh
     * MR_SPARE, so earlier references to pdSpare keep the old data.
     */
    public void update(byte[] megaraidStructByteStream, int offset) {
        if (this.pd == null)
        {
            this.pd = new MR_EVT_ARG_PD(megaraidStructByteStream, offset);
        } else {
            this.pd.update(megaraidStructByteStream, offset);
        }
        offset += 4;

        System.out.println("inside pdSpare_args_MR_EVT_DETAIL");

        this.pdSpare = new MR_SPARE(megaraidStructByteStream, offset);
        System.out.println("inside pdSpare_args_MR_EVT_DETAIL");

        offset += 4;
    }

    public MR_EVT_ARG_PD getpd() {
        return pd;
    }

    public MR_SPARE getpdSpare() {
        return pdSpare;
    }

}
