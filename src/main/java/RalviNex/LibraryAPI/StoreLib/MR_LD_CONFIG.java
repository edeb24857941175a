package RalviNex.LibraryAPI.StoreLib;

/**
 * Configuration of one virtual drive, 256 bytes (offset 0 of MR_LD_INFO, and the stride of the
 * virtual-drive records in MR_CONFIG_DATA):
 *   offset 0   properties  MR_LD_PROPERTIES (32 bytes)
 *   offset 32  params      MR_LD_PARAMETERS (32 bytes)
 *   offset 64  span        MR_SPAN[8] (24 bytes each; params.spanDepth of them in use)
 */
public class MR_LD_CONFIG {

    private MR_LD_PROPERTIES properties;
    private MR_LD_PARAMETERS params;
    private MR_SPAN[] span = new MR_SPAN[8];

    /**
     * Empty properties and parameters and eight zero spans, filled in by the caller.
     */
    public MR_LD_CONFIG() {
        properties = new MR_LD_PROPERTIES();
        params = new MR_LD_PARAMETERS();
        for (int i = 0; i < span.length; i++)
            span[i] = new MR_SPAN();
    }

    public MR_LD_CONFIG(byte[] buffer, int offset) {
        // properties is still null here, so update creates it.
        update(buffer, offset);
    }

    /**
     * Reads all parts again, replacing the objects held so far except the properties, which read
     * into the same object.
     */
    public void update(byte[] buffer, int offset) {
        // Properties read into the same object, so a reference taken earlier sees the new values;
        // params and spans are new objects, so earlier references to those keep the old values.
        if (properties == null)
            properties = new MR_LD_PROPERTIES(buffer, offset);
        else
            properties.update(buffer, offset);
        params = new MR_LD_PARAMETERS(buffer, offset + 32);
        // All 8 spans are read whatever spanDepth says; span 7 is at 64 + 168 = 232 and ends at
        // 256.
        for (int i = 0; i < span.length; i++)
            span[i] = new MR_SPAN(buffer, offset + 64 + 24 * i);
    }

    /**
     * The 256 bytes in the layout above.
     */
    public byte[] getByteArray() {
        // Writes all 8 spans regardless of spanDepth. Throws NullPointerException if a setter left
        // properties or params null.
        byte[] buffer = new byte[256];
        System.arraycopy(properties.getByteArray(), 0, buffer, 0, 32);
        System.arraycopy(params.getByteArray(), 0, buffer, 32, 32);
        for (int i = 0; i < span.length; i++)
            System.arraycopy(span[i].getByteArray(), 0, buffer, 64 + 24 * i, 24);
        return buffer;
    }

    public MR_LD_PROPERTIES getproperties() {
        return properties;
    }

    public void setproperties(MR_LD_PROPERTIES properties) {
        this.properties = properties;
    }

    public MR_LD_PARAMETERS getparams() {
        return params;
    }

    public void setparams(MR_LD_PARAMETERS params) {
        this.params = params;
    }

    public MR_SPAN[] getspan() {
        return span;
    }
}
