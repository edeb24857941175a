package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/**
 * Drive-related capability flags, one 32-bit little-endian word at 1516 in the controller
 * information:
 *   bit 0  supportPowerState     (drives can be spun down)
 *   bit 1  powerStateForConfig   (power saving applies to configured drives)
 *   bit 2  supportTemperature    (drive temperatures can be read)
 */
public class pdOperations_MR_CTRL_INFO {

    private int word;

    public pdOperations_MR_CTRL_INFO(byte[] buffer, int offset) {
        // The word is kept whole; each getter tests only its own bit, so other bits never change a
        // result.
        word = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
    }

    /**
     * True only when bit 0 reads as exactly 1.
     */
    public boolean isSupportPowerState() {
        return KernelConstants.getBitValue(word, 0) == 1;
    }

    public boolean isPowerStateForConfig() {
        return KernelConstants.getBitValue(word, 1) == 1;
    }

    public boolean isSupportTemperature() {
        return KernelConstants.getBitValue(word, 2) == 1;
    }
}
