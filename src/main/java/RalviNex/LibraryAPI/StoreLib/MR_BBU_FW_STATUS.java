package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/**
 * The battery's firmware status word, 4 bytes (u32), one flag per bit:
 *   bit 0  packMissing            bit 9   i2cErrorsDetected
 *   bit 1  voltageLow             bit 10  replacePack
 *   bit 2  temperatureHigh        bit 11  remainingCapacityLow
 *   bit 3  chargeActive           bit 12  (not read)
 *   bit 4  dischargeActive        bit 13  transparentLearn
 *   bit 5  learnCycleRequested    bit 14  noSpace
 *   bit 6  learnCycleActive       bit 15  predictiveFailure
 *   bit 7  learnCycleFailed       bit 16  premiumFeatureReqd
 *   bit 8  learnCycleTimeout      bit 17  microcodeUpdateReqd
 * Bits 1, 2, 5-8 are the ones the controller log tests on the raw word; the "bad for" masks of
 * the battery helper (0x0C01, 0x0C73, 0x0C03, 0x34A43) select from these bits.
 */
public class MR_BBU_FW_STATUS {

    /**
     * The word is kept whole so the helper masks can be applied to getW(). For example, 0x0C03
     * selects packMissing, voltageLow, replacePack and remainingCapacityLow.
     */
    private int w;

    public MR_BBU_FW_STATUS(byte[] buffer, int offset) {
        w = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
    }

    /**
     * The whole word.
     */
    public int getW() {
        return w;
    }

    /**
     * n is a bit index counted from 0; only a result of exactly 1 counts as set.
     */
    private boolean bit(int n) {
        return KernelConstants.getBitValue(w, n) == 1;
    }

    public boolean getpackMissing() {
        return bit(0);
    }

    public boolean getvoltageLow() {
        return bit(1);
    }

    public boolean gettemperatureHigh() {
        return bit(2);
    }

    public boolean getchargeActive() {
        return bit(3);
    }

    public boolean getdischargeActive() {
        return bit(4);
    }

    public boolean getlearnCycleRequested() {
        return bit(5);
    }

    public boolean getlearnCycleActive() {
        return bit(6);
    }

    public boolean getlearnCycleFailed() {
        return bit(7);
    }

    public boolean getlearnCycleTimeout() {
        return bit(8);
    }

    public boolean geti2cErrorsDetected() {
        return bit(9);
    }

    public boolean getreplacePack() {
        return bit(10);
    }

    public boolean getremainingCapacityLow() {
        return bit(11);
    }

    /**
     * Bit 12 has no getter, but it still counts in getW(), so masks on the whole word see it.
     */
    public boolean gettransparentLearn() {
        return bit(13);
    }

    public boolean getnoSpace() {
        return bit(14);
    }

    public boolean getpredictiveFailure() {
        return bit(15);
    }

    public boolean getpremiumFeatureReqd() {
        return bit(16);
    }

    public boolean getmicrocodeUpdateReqd() {
        return bit(17);
    }
}
