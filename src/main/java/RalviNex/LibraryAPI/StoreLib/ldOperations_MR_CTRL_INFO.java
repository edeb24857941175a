/*
 * Decodes a controller logical-drive operations block from one int at the given offset into int
 * fields. Bits 0 to 5 are stored as the raw masked value, so a set bit reads back as its power of
 * two. Bits 9 to 16 go through KernelConstants.getBitValue, and bits 6 to 8 are skipped. Every
 * step re-reads the same int from the buffer, so all fields describe one word. Two of the later
 * flags are exposed as booleans that are true only when the stored value equals 1.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class ldOperations_MR_CTRL_INFO {

    private int readPolicy;
    private int writePolicy;
    private int ioPolicy;
    private int accessPolicy;
    private int diskCachePolicy;
    private int reconstruction;
    private int reserved;
    private int supportLDBBM;
    private int supportPowerSavings;
    private int supportFastPath;
    private int performanceMetrics;
    private int supportPSMaxWithCache;
    private int supportBreakMirror;
    private int supportSSCWriteBack;
    private int supportSSCAssociation;

    /**
     * Example: an int of 0x0202 stores writePolicy as 2 (bit 1), takes supportLDBBM from bit 9,
     * and leaves readPolicy at 0.
     */
    public ldOperations_MR_CTRL_INFO(byte[] megaraidStructByteStream, int offset) {
        int bit = 0;
        // 1 << bit binds tighter than &, so this masks bit 0 and keeps the result unshifted. For
        // bits 1 to 5, a set flag therefore becomes 2, 4, 8, 16 or 32.
        setreadPolicy(1 << bit & NetworkToJavaConverter.byteArrayToInt(megaraidStructByteStream, offset));
        bit += 1;
        setwritePolicy(1 << bit & NetworkToJavaConverter.byteArrayToInt(megaraidStructByteStream, offset));
        bit += 1;
        setioPolicy(1 << bit & NetworkToJavaConverter.byteArrayToInt(megaraidStructByteStream, offset));
        bit += 1;
        setaccessPolicy(1 << bit & NetworkToJavaConverter.byteArrayToInt(megaraidStructByteStream, offset));
        bit += 1;
        setdiskCachePolicy(1 << bit & NetworkToJavaConverter.byteArrayToInt(megaraidStructByteStream, offset));
        bit += 1;
        setreconstruction(1 << bit & NetworkToJavaConverter.byteArrayToInt(megaraidStructByteStream, offset));
        bit += 1;
        // Jumps from bit 6 to bit 9, so bits 6, 7 and 8 are not decoded before supportLDBBM.
        bit += 3;
        setsupportLDBBM(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(megaraidStructByteStream, offset), bit));
        bit += 1;
        // Fast path is at bit 10, performance metrics at 11 and power savings at 12, which differs
        // from the field declaration order. Keep the bit assignments in step when reordering these
        // calls.
        setSupportFastPath(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(megaraidStructByteStream, offset), bit));
        bit += 1;
        setperformanceMetrics(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(megaraidStructByteStream, offset), bit));
        bit += 1;
        setSupportPowerSavings(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(megaraidStructByteStream, offset), bit));
        bit += 1;
        setSupportPSMaxWithCache(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(megaraidStructByteStream, offset), bit));
        bit += 1;
        setSupportBreakMirror(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(megaraidStructByteStream, offset), bit));
        bit += 1;
        // Bits 15 and 16 feed the two SSC flags, which are read through the boolean getters.
        setSupportSSCWriteBack(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(megaraidStructByteStream, offset), bit));
        bit += 1;
        setSupportSSCAssociation(KernelConstants.getBitValue(NetworkToJavaConverter.byteArrayToInt(megaraidStructByteStream, offset), bit));
    }

    /**
     * A nonzero result, not specifically 1, signals the bit. Here it is 0 or 1 only because bit 0
     * is the one masked.
     */
    public int getreadPolicy() {
        return readPolicy;
    }

    /**
     * Returns 0 or 2, the masked value of bit 1.
     */
    public int getwritePolicy() {
        return writePolicy;
    }

    public int getioPolicy() {
        return ioPolicy;
    }

    public int getaccessPolicy() {
        return accessPolicy;
    }

    public int getdiskCachePolicy() {
        return diskCachePolicy;
    }

    public int getreconstruction() {
        return reconstruction;
    }

    public int getsupportLDBBM() {
        return supportLDBBM;
    }

    public int getperformanceMetrics() {
        return performanceMetrics;
    }

    public int getSupportPowerSavings() {
        return supportPowerSavings;
    }

    public int getSupportPSMaxWithCache() {
        return supportPSMaxWithCache;
    }

    public int getSupportBreakMirror() {
        return supportBreakMirror;
    }

    public int getSupportFastPath() {
        return supportFastPath;
    }

    /**
     * True only when the stored value is exactly 1, so any other nonzero value from getBitValue
     * reads as false.
     */
    public boolean isSupportSSCWriteBack() {
        return supportSSCWriteBack == 1;
    }

    public boolean isSupportSSCAssociation() {
        return supportSSCAssociation == 1;
    }

    public int getreserved() {
        return reserved;
    }

    private void setreadPolicy(int readPolicy) {
        this.readPolicy = readPolicy;
    }

    private void setwritePolicy(int writePolicy) {
        this.writePolicy = writePolicy;
    }

    private void setioPolicy(int ioPolicy) {
        this.ioPolicy = ioPolicy;
    }

    private void setaccessPolicy(int accessPolicy) {
        this.accessPolicy = accessPolicy;
    }

    private void setdiskCachePolicy(int diskCachePolicy) {
        this.diskCachePolicy = diskCachePolicy;
    }

    private void setreconstruction(int reconstruction) {
        this.reconstruction = reconstruction;
    }

    private void setsupportLDBBM(int supportLDBBM) {
        this.supportLDBBM = supportLDBBM;
    }

    public void setperformanceMetrics(int performanceMetrics) {
        this.performanceMetrics = performanceMetrics;
    }

    public void setSupportPowerSavings(int supportPowerSavings) {
        this.supportPowerSavings = supportPowerSavings;
    }

    public void setSupportPSMaxWithCache(int supportPSMaxWithCache) {
        this.supportPSMaxWithCache = supportPSMaxWithCache;
    }

    public void setSupportBreakMirror(int supportBreakMirror) {
        this.supportBreakMirror = supportBreakMirror;
    }

    public void setSupportFastPath(int supportFastPath) {
        this.supportFastPath = supportFastPath;
    }

    public void setSupportSSCWriteBack(int supportSSCWriteBack) {
        this.supportSSCWriteBack = supportSSCWriteBack;
    }

    public void setSupportSSCAssociation(int supportSSCAssociation) {
        this.supportSSCAssociation = supportSSCAssociation;
    }

    private void setreserved(int reserved) {
        this.reserved = reserved;
    }
}
