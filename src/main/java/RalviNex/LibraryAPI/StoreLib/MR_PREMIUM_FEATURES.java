/*
 * Decodes a controller's premium-feature flags from a byte buffer and answers whether a given
 * feature is on. The constructor reads a 16-bit word at offset and takes one flag per bit
 * position, with a two-bit field for maxDisks. It then reads a 32-bit word at offset+2 for the HA
 * node count and stores each value through its setter. getFeatureStatus maps a feature-code
 * constant to the matching getter and compares the stored value with ENABLE, or with zero for the
 * node count.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class MR_PREMIUM_FEATURES {

    /**
     * Size constant exposed to callers; the constructor does not use it and works from offset
     * directly.
     */
    public static final short MR_PREMIUM_FEATURES_SIZE = 4;
    /**
     * Each flag field stores the value getBitValue returns for its bit position, cast to short;
     * maxDisks and enableMaxHaNodes store multi-bit values from getBitsValue.
     */
    private short enableCluster;
    private short enableSAS;
    private short maxDisks;
    private short enableRaid6;
    private short enableWideCache;
    private short enableRaid5;
    private short enableSecurity;
    private short enableCTIO;
    private short enableSnapshot;
    private short enableSSC;
    private short enableReducedFeatureSet;
    private short enableCacheOffload;
    private short enableSSCWB;
    private short enableCCOH;
    private short enableMaxHaNodes;

    /**
     * Feature codes accepted by getFeatureStatus; MAXDISKS has no case there, so passing it yields
     * false.
     */
    public static final short CLUSTER = 1;
    public static final short SAS = 2;
    public static final short MAXDISKS = 3;
    public static final short RAID6 = 4;
    public static final short WIDE_CACHE = 5;
    public static final short RAID5 = 6;
    public static final short SECURITY = 7;
    public static final short CTIO = 8;
    public static final short SNAPSHOT = 9;
    public static final short SSC = 10;
    public static final short REDUCED_FEATURE_SET = 11;
    public static final short CACHE_OFFLOAD = 12;
    public static final short SSC_WRITEBACK = 13;
    public static final short CCOH = 14;
    public static final short MAXHANODES = 15;
    /**
     * Only the HA node count is compared against this value; every other flag is compared against
     * ENABLE.
     */
    private static final short DISABLE = 0;
    public static final short ENABLE = 1;





    /**
     * Decodes from bArray starting at offset, reading a short at offset and an int at offset+2
     * through NetworkToJavaConverter.
     */
    public MR_PREMIUM_FEATURES (byte [] bArray, int offset)
    {

        short page01 = NetworkToJavaConverter.byteArrayToShort(bArray, offset);
        // offset1 is the bit position inside page01; each single flag uses one position and the
        // counter advances after the read, so cluster is bit 0 and SAS is bit 1.
        int offset1 = 0;
        setEnableCluster((short)KernelConstants.getBitValue(page01, offset1));
        offset1 += 1;
        setEnableSAS((short)KernelConstants.getBitValue(page01, offset1));
        offset1 += 1;
        // maxDisks occupies two bits
        setMaxDisks(KernelConstants.getBitsValue(page01, (short)offset1, (short)++offset1));
        offset1 += 1;
        // Continuing one bit at a time: RAID6 4, wide cache 5, RAID5 6, security 7, CTIO 8,
        // snapshot 9, SSC 10, reduced set 11, cache offload 12, SSCWB 13, CCOH 14; bit 15 is not
        // read.
        setEnableRaid6((short)KernelConstants.getBitValue(page01, offset1));
        offset1 += 1;
        setEnableWideCache((short)KernelConstants.getBitValue(page01, offset1));
        offset1 += 1;
        setEnableRaid5((short)KernelConstants.getBitValue(page01, offset1));
        offset1 += 1;
        setEnableSecurity((short)KernelConstants.getBitValue(page01, offset1));
        offset1 += 1;
        setEnableCTIO((short)KernelConstants.getBitValue(page01, offset1));
        offset1 += 1;
        setEnableSnapshot((short)KernelConstants.getBitValue(page01, offset1));
        offset1 += 1;
        setEnableSSC((short)KernelConstants.getBitValue(page01, offset1));
        offset1 += 1;
        setEnableReducedFeatureSet((short)KernelConstants.getBitValue(page01, offset1));
        offset1 += 1;
        setEnableCacheOffload ((short)KernelConstants.getBitValue(page01, offset1));
        offset1 += 1;
        setEnableSSCWB((short)KernelConstants.getBitValue(page01, offset1));
        offset1 += 1;
        setEnableCCOH((short)KernelConstants.getBitValue(page01, offset1));
        // The second word starts two bytes in, right after the 16-bit flag word, and its bit
        // counter restarts at 0.
        int page02 = NetworkToJavaConverter.byteArrayToInt(bArray, (offset+2));
        offset1 = 0;
        // Bit positions 0 and 6 are passed as the bounds of the HA node count field, and the
        // result is stored without further checks.
        setEnableMaxHaNodes(KernelConstants.getBitsValue(page02, (short)offset1, (short)(offset1 + 6)));


    }

    /**
     * Returns true when the feature named by featureCode is on; MAXDISKS and any unknown code
     * reach the final return false. Every case returns, so no case falls through to the next.
     */
    public boolean getFeatureStatus(short featureCode)
    {
        switch(featureCode){
            case CLUSTER:
                if(getEnableCluster() == this.ENABLE){
                    return true;
                }else{
                    return false;
                }

            case SAS:
                if (getEnableSAS() == this.ENABLE)
                    return true;
                else
                    return false;


            case RAID6:
                if (getEnableRaid6() == this.ENABLE)
                    return true;
                else
                    return false;

            case WIDE_CACHE:
                if (getEnableWideCache() == this.ENABLE)
                    return true;
                else
                    return false;
            case RAID5:
                if (getEnableRaid5() == this.ENABLE)
                    return true;
                else
                    return false;

            case SECURITY:
                if (getEnableSecurity() == ENABLE)
                    return true;
                else
                    return false;


            case CTIO:
                if (getEnableCTIO() == this.ENABLE)
                    return true;
                else
                    return false;
            case SNAPSHOT:
                if (getEnableSnapshot() == ENABLE)
                    return true;
                else
                    return false;


            // SSC counts as enabled only when its bit is set and the write-back bit is clear; for
            // example, SSC=1 with SSCWB=1 gives false here, while SSC_WRITEBACK gives true.
            case SSC:
                if (getEnableSSC() == this.ENABLE && getEnableSSCWB() != this.ENABLE)
                    return true;
                else
                    return false;
            case REDUCED_FEATURE_SET:
                if (getEnableReducedFeatureSet() == this.ENABLE)
                    return true;
                else
                    return false;
            case CACHE_OFFLOAD:
                if (getEnableCacheOffload() == this.ENABLE)
                    return true;
                else
                    return false;
            case SSC_WRITEBACK:
                if (getEnableSSCWB() == this.ENABLE)
                    return true;
                else
                    return false;
            case CCOH:
                if (getEnableCCOH() == this.ENABLE)
                    return true;
                else
                    return false;
            // Any nonzero node count counts as enabled, not only ENABLE, because this field holds
            // several bits; the getter also prints the value to standard output.
            case MAXHANODES:
                if (getEnableMaxHaNodes() != DISABLE)
                    return true;
                else
                    return false;

        }


        return false;
    }








    public short getEnableCluster() {
        return enableCluster;
    }

    public void setEnableCluster(short enableCluster) {
        this.enableCluster = enableCluster;
    }

    public short getEnableSAS() {
        return enableSAS;
    }

    public void setEnableSAS(short enableSAS) {
        this.enableSAS = enableSAS;
    }

    public short getMaxDisks() {
        return maxDisks;
    }

    public void setMaxDisks(short maxDisks) {
        this.maxDisks = maxDisks;
    }

    public short getEnableRaid6() {
        return enableRaid6;
    }

    public void setEnableRaid6(short enableRaid6) {
        this.enableRaid6 = enableRaid6;
    }

    public short getEnableWideCache() {
        return enableWideCache;
    }

    public void setEnableWideCache(short enableWideCache) {
        this.enableWideCache = enableWideCache;
    }

    public short getEnableRaid5() {
        return enableRaid5;
    }

    public void setEnableRaid5(short enableRaid5) {
        this.enableRaid5 = enableRaid5;
    }

    public short getEnableSecurity() {
        return enableSecurity;
    }

    public void setEnableSecurity(short enableSecurity) {
        this.enableSecurity = enableSecurity;
    }

    public short getEnableCTIO() {
        return enableCTIO;
    }

    public void setEnableCTIO(short enableCTIO) {
        this.enableCTIO = enableCTIO;
    }

    public short getEnableSnapshot() {
        return enableSnapshot;
    }

    public void setEnableSnapshot(short enableSnapshot) {
        this.enableSnapshot = enableSnapshot;
    }

    public short getEnableSSC() {
        return enableSSC;
    }

    public void setEnableSSC(short enableSSC) {
        this.enableSSC = enableSSC;
    }

    public short getEnableReducedFeatureSet() {
        return enableReducedFeatureSet;
    }

    public void setEnableReducedFeatureSet(short enableReducedFeatureSet) {
        this.enableReducedFeatureSet = enableReducedFeatureSet;
    }

    public short getEnableCacheOffload() {
        return enableCacheOffload;
    }

    public void setEnableCacheOffload(short enableCacheOffload) {
        this.enableCacheOffload = enableCacheOffload;
    }

    public short getEnableSSCWB() {
        return enableSSCWB;
    }

    public void setEnableSSCWB(short enableSSCWB) {
        this.enableSSCWB = enableSSCWB;
    }

    public short getEnableCCOH() {
        return enableCCOH;
    }

    public void setEnableCCOH(short enableCCOH) {
        this.enableCCOH = enableCCOH;
    }

    /**
     * Prints the current value to standard output on every call, including calls from
     * getFeatureStatus; toString reads the field directly and prints nothing.
     */
    public short getEnableMaxHaNodes() {
        System.out.println("enableMaxHaNodes" + enableMaxHaNodes);
        return enableMaxHaNodes;
    }

    public void setEnableMaxHaNodes(short enableMaxHaNodes) {
        this.enableMaxHaNodes = enableMaxHaNodes;
    }
    @Override
    public String toString()
    {
        // Pairs are concatenated with no separator between them, so the output reads like
        // enableCluster=1enableSAS=0maxDisks=2...
        return "enableCluster=" + enableCluster + "enableSAS=" + enableSAS +
                "maxDisks=" + maxDisks + "enableRaid6=" + enableRaid6 + "enableWideCache" + enableWideCache +
                "enableRaid5=" + enableRaid5 + "enableSecurity=" + enableSecurity+ "enableCTIO=" + enableCTIO +
                "enableSnapshot=" + enableSnapshot + "enableSSC=" + enableSSC + "enableReducedFeatureSet=" + enableReducedFeatureSet+
                "enableCacheOffload=" + enableCacheOffload + "enableSSCWB=" + enableSSCWB + "enableCCOH=" + enableCCOH +
                "enableHAmaxnodes" + enableMaxHaNodes;


    }

}
