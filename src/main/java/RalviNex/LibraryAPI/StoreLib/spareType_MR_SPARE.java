package RalviNex.LibraryAPI.StoreLib;

/**
 * The spare-type flag byte of MR_SPARE (1 byte):
 *   bit 0  isDedicated     (1 dedicated to the arrays listed in MR_SPARE, 0 global)
 *   bit 1  isEnclAffinity  (1 the spare prefers drives of its own enclosure)
 * Bits 2 to 7 are written as 0.
 */
public class spareType_MR_SPARE {

    private char isDedicated;
    private char isEnclAffinity;

    /**
     * Both flags start at zero (a global spare without enclosure affinity).
     */
    public spareType_MR_SPARE() {
    }

    public spareType_MR_SPARE(byte[] buffer, int offset) {
        // Each flag is masked to one bit, so getByte rebuilds the byte from 0 or 1 values. Bits 2
        // to 7 of the source are dropped.
        isDedicated = (char) (buffer[offset] & 1);
        isEnclAffinity = (char) ((buffer[offset] >> 1) & 1);
    }

    /**
     * The flag byte in the layout above. Each flag must be 0 or 1.
     */
    public byte getByte() {
        // A flag above 1 spills into other bits: isDedicated = 2 sets the isEnclAffinity bit.
        return (byte) (isDedicated | isEnclAffinity << 1);
    }

    public char getisDedicated() {
        return isDedicated;
    }

    /**
     * The setters store the char as given, without masking it to one bit.
     */
    public void setisDedicated(char isDedicated) {
        this.isDedicated = isDedicated;
    }

    public char getisEnclAffinity() {
        return isEnclAffinity;
    }

    public void setisEnclAffinity(char isEnclAffinity) {
        this.isEnclAffinity = isEnclAffinity;
    }
}
