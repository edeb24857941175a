package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/**
 * Controller capability flags, one 32-bit little-endian word at 1504 in the controller
 * information; each flag is one bit, read as 0 or 1:
 *   bit 0  rbldRate (rebuild rate adjustable)   bit 9   supportMultipath
 *   bit 1  ccRate                               bit 10  supportEnclEnumeration
 *   bit 2  bgiRate                              bit 11  SupportMoreThan8Phys
 *   bit 3  reconRate                            bit 12  supportSecurity
 *   bit 4  patrolRate                           bit 13  supportEKM
 *   bit 5  AbortCCOnError                       bit 14  PFKSupported
 *   bit 6  globalHotSpares                      bit 15  supportSnapshot
 *   bit 7  dedicatedHotSpares                   bit 16  supportOCEwithNoDriveAddition
 *   bit 8  foreignConfigImport                  bit 17  supportOddEvenIn1E
 */
public class adapterOperations_MR_CTRL_INFO {

    /**
     * The whole word is kept and each getter takes its bit when called; bits 18 to 31 are kept but
     * never read.
     */
    private int word;

    public adapterOperations_MR_CTRL_INFO(byte[] buffer, int offset) {
        // Little endian, so foreignConfigImport (bit 8) is bit 0 of the second byte, at 1505 in
        // the controller information.
        word = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
    }

    /**
     * Returns 0 or 1 for bit n.
     */
    private int bit(int n) {
        return KernelConstants.getBitValue(word, n);
    }

    /**
     * Bits 0 to 11 return the raw 0 or 1, so callers compare the result with 1.
     */
    public int getrbldRate() {
        return bit(0);
    }

    public int getccRate() {
        return bit(1);
    }

    public int getbgiRate() {
        return bit(2);
    }

    public int getreconRate() {
        return bit(3);
    }

    public int getpatrolRate() {
        return bit(4);
    }

    public int getAbortCCOnError() {
        return bit(5);
    }

    public int getglobalHotSpares() {
        return bit(6);
    }

    public int getdedicatedHotSpares() {
        return bit(7);
    }

    public int getforeignConfigImport() {
        return bit(8);
    }

    public int getsupportMultipath() {
        return bit(9);
    }

    public int getsupportEnclEnumeration() {
        return bit(10);
    }

    public int getSupportMoreThan8Phys() {
        return bit(11);
    }

    /**
     * From bit 12 up the getters return a boolean instead of 0 or 1.
     */
    public boolean isSupportSecurity() {
        return bit(12) == 1;
    }

    public boolean isSupportEKM() {
        return bit(13) == 1;
    }

    public boolean isPFKSupported() {
        return bit(14) == 1;
    }

    public boolean isSupportSnapshot() {
        return bit(15) == 1;
    }

    public boolean isSupportOCEwithNoDriveAddition() {
        return bit(16) == 1;
    }

    public boolean isSupportOddEvenIn1E() {
        return bit(17) == 1;
    }
}
