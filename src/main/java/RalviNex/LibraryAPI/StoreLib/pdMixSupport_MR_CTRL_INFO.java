package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/**
 * Which drive kinds may share a virtual drive, one 32-bit little-endian word at 1520 in the
 * controller information; each flag reads as 0 or 1:
 *   bit 0  allowMixInLD         (SAS and SATA hard drives together)
 *   bit 1  allowSSDMixInLD      (SAS and SATA solid-state drives together)
 *   bit 2  allowMixSSDHDDInLD   (solid-state and hard drives together)
 */
public class pdMixSupport_MR_CTRL_INFO {

    private int word;

    public pdMixSupport_MR_CTRL_INFO(byte[] buffer, int offset) {
        // The whole word is kept, and each getter extracts its bit when called. Bits 3 to 31 are
        // held but have no getter.
        word = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
    }

    /**
     * These getters return the bit as an int, 0 or 1, whereas pdOperations returns booleans.
     */
    public int getallowMixInLD() {
        return KernelConstants.getBitValue(word, 0);
    }

    public int getallowSSDMixInLD() {
        return KernelConstants.getBitValue(word, 1);
    }

    public int getallowMixSSDHDDInLD() {
        return KernelConstants.getBitValue(word, 2);
    }
}
