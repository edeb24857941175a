/*
 * Decodes a controller RAID-level support mask from one int read at the given offset. Bits 0 to 15
 * each feed one int field through KernelConstants.getBitValue, in declaration order. Decoding
 * happens once in the constructor. Public getters expose every field, while only the last six
 * setters are public. Bits 16 and above are not decoded.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class raidLevels_MR_CTRL_INFO {

    private int raidLevel_0;
    private int raidLevel_1;
    private int raidLevel_5;
    private int raidLevel_1E;
    private int raidLevel_6;
    private int raidLevel_10;
    private int raidLevel_50;
    private int raidLevel_60;
    private int SRL_03;
    private int raidLevel_00_unsupported;
    private int raidLevel_1E_RLQ0;
    private int raidLevel_1E0_RLQ0;
    private int SSCraidLevel_0_unsupported;
    private int SSCraidLevel_1;
    private int SSCraidLevel_5;
    private int SSCraidLevel_1E;
    private int reserved;

    /**
     * The int is read once, and every bit test uses that copy. For example, a value of 0x0021 has
     * bits 0 and 5 set, which feed raidLevel_0 and raidLevel_10.
     */
    public raidLevels_MR_CTRL_INFO(byte[] megaraidStructByteStream, int offset) {
        int bit = 0;
        int dataInt = NetworkToJavaConverter.byteArrayToInt(megaraidStructByteStream, offset);
        // Bits 0 to 7 map to levels 0, 1, 5, 1E, 6, 10, 50 and 60 in turn.
        setraidLevel_0(KernelConstants.getBitValue(dataInt, bit));
        bit++;
        setraidLevel_1(KernelConstants.getBitValue(dataInt, bit));
        bit++;
        setraidLevel_5(KernelConstants.getBitValue(dataInt, bit));
        bit++;
        setraidLevel_1E(KernelConstants.getBitValue(dataInt, bit));
        bit++;
        setraidLevel_6(KernelConstants.getBitValue(dataInt, bit));
        bit++;
        setraidLevel_10(KernelConstants.getBitValue(dataInt, bit));
        bit++;
        setraidLevel_50(KernelConstants.getBitValue(dataInt, bit));
        bit++;
        setraidLevel_60(KernelConstants.getBitValue(dataInt, bit));
        bit++;
        // Bit 8 is SRL_03 and bit 9 is raidLevel_00_unsupported, followed by the two RLQ0 variants
        // at bits 10 and 11.
        setSRL_03(KernelConstants.getBitValue(dataInt, bit));
        bit++;
        setraidLevel_00_unsupported(KernelConstants.getBitValue(dataInt, bit));
        bit++;
        setRaidLevel_1E_RLQ0(KernelConstants.getBitValue(dataInt, bit));
        bit++;
        setRaidLevel_1E0_RLQ0(KernelConstants.getBitValue(dataInt, bit));
        bit++;
        // Bits 12 to 15 carry SSCraidLevel_0_unsupported, then SSC levels 1, 5 and 1E.
        setSSCraidLevel_0_unsupported(KernelConstants.getBitValue(dataInt, bit));
        bit++;
        setSSCraidLevel_1(KernelConstants.getBitValue(dataInt, bit));
        bit++;
        setSSCraidLevel_5(KernelConstants.getBitValue(dataInt, bit));
        bit++;
        // The last bit read is 15. A new field means extending this sequence with another bit++ so
        // that later positions stay aligned.
        setSSCraidLevel_1E(KernelConstants.getBitValue(dataInt, bit));
    }

    /**
     * Holds the getBitValue result for bit 0 of the int read at construction.
     */
    public int getraidLevel_0() {
        return raidLevel_0;
    }

    public int getraidLevel_1() {
        return raidLevel_1;
    }

    public int getraidLevel_5() {
        return raidLevel_5;
    }

    public int getraidLevel_1E() {
        return raidLevel_1E;
    }

    public int getraidLevel_6() {
        return raidLevel_6;
    }

    public int getraidLevel_10() {
        return raidLevel_10;
    }

    public int getraidLevel_50() {
        return raidLevel_50;
    }

    public int getraidLevel_60() {
        return raidLevel_60;
    }

    public int getSRL_03() {
        return SRL_03;
    }

    /**
     * Holds bit 9. Like every field here, it is whatever getBitValue returned, not a boolean.
     */
    public int getraidLevel_00_unsupported() {
        return raidLevel_00_unsupported;
    }

    /**
     * Holds bit 10 of the decoded int.
     */
    public int getRaidLevel_1E_RLQ0()
    {
        return raidLevel_1E_RLQ0;
    }

    public int getRaidLevel_1E0_RLQ0()
    {
        return raidLevel_1E0_RLQ0;
    }

    /**
     * Holds bit 12 of the decoded int.
     */
    public int getSSCraidLevel_0_unsupported()
    {
        return SSCraidLevel_0_unsupported;
    }

    public int getSSCraidLevel_1()
    {
        return SSCraidLevel_1;
    }

    public int getSSCraidLevel_5()
    {
        return SSCraidLevel_5;
    }

    public int getSSCraidLevel_1E()
    {
        return SSCraidLevel_1E;
    }

    public int getreserved() {
        return reserved;
    }

    private void setraidLevel_0(int raidLevel_0) {
        this.raidLevel_0 = raidLevel_0;
    }

    private void setraidLevel_1(int raidLevel_1) {
        this.raidLevel_1 = raidLevel_1;
    }

    private void setraidLevel_5(int raidLevel_5) {
        this.raidLevel_5 = raidLevel_5;
    }

    private void setraidLevel_1E(int raidLevel_1E) {
        this.raidLevel_1E = raidLevel_1E;
    }

    private void setraidLevel_6(int raidLevel_6) {
        this.raidLevel_6 = raidLevel_6;
    }

    private void setraidLevel_10(int raidLevel_10) {
        this.raidLevel_10 = raidLevel_10;
    }

    private void setraidLevel_50(int raidLevel_50) {
        this.raidLevel_50 = raidLevel_50;
    }

    private void setraidLevel_60(int raidLevel_60) {
        this.raidLevel_60 = raidLevel_60;
    }

    private void setSRL_03(int SRL_03) {
        this.SRL_03 = SRL_03;
    }

    private void setraidLevel_00_unsupported(int raidLevel_00_unsupported) {
        this.raidLevel_00_unsupported = raidLevel_00_unsupported;
    }

    /**
     * This setter is public, unlike the setters for bits 0 to 9, so callers may overwrite the
     * values for bits 10 to 15 after decoding.
     */
    public void setRaidLevel_1E_RLQ0(int raidLevel_1E_RLQ0)
    {
        this.raidLevel_1E_RLQ0 = raidLevel_1E_RLQ0;
    }

    public void setRaidLevel_1E0_RLQ0(int raidLevel_1E0_RLQ0)
    {
        this.raidLevel_1E0_RLQ0 = raidLevel_1E0_RLQ0;
    }

    public void setSSCraidLevel_0_unsupported(int SSCraidLevel_0_unsupported)
    {
        this.SSCraidLevel_0_unsupported = SSCraidLevel_0_unsupported;
    }

    public void setSSCraidLevel_1(int SSCraidLevel_1)
    {
        this.SSCraidLevel_1 = SSCraidLevel_1;
    }

    public void setSSCraidLevel_5(int SSCraidLevel_5)
    {
        this.SSCraidLevel_5 = SSCraidLevel_5;
    }

    public void setSSCraidLevel_1E(int SSCraidLevel_1E)
    {
        this.SSCraidLevel_1E = SSCraidLevel_1E;
    }

    private void setreserved(int reserved) {
        this.reserved = reserved;
    }
}
