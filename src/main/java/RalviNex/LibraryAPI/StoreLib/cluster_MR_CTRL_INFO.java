/*
 * Unpacks a set of cluster and compatibility flags from one int read at offset in buf. The
 * constructor passes bit indexes 0 through 5 in turn to KernelConstants.getBitValue, storing one
 * result per field, and the getters return what it stored.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class cluster_MR_CTRL_INFO {

    private int clusterActive;
    private int clusterPeerMismatch;
    private int hwIncompatible;
    private int fwVersionMismatch;
    private int ctrlPropIncompatible;
    private int premiumFeatureMismatch;
    /**
     * The constructor never writes this field, so getreserved() returns 0.
     */
    private int reserved;
    public cluster_MR_CTRL_INFO (byte [] buf, int offset) {
        int byte2=0;
        // The whole flag word is read once, and each flag is taken from it by bit index.
        byte2 = NetworkToJavaConverter.byteArrayToInt(buf,offset);
        int index = 0;
        // Call order fixes the mapping: 0 clusterActive, 1 clusterPeerMismatch, 2 hwIncompatible,
        // 3 fwVersionMismatch, 4 ctrlPropIncompatible, 5 premiumFeatureMismatch. Reordering these
        // calls remaps the flags.
        setclusterActivee(KernelConstants.getBitValue(byte2,index));
        index++;
        setClusterPeerMismatch(KernelConstants.getBitValue(byte2,index));
        index++;
        setHwIncompatible(KernelConstants.getBitValue(byte2,index));
        index++;
        setFwVersionMismatch(KernelConstants.getBitValue(byte2,index));
        index++;
        setCtrlPropIncompatible(KernelConstants.getBitValue(byte2,index));
        index++;
        setPremiumFeatureMismatch(KernelConstants.getBitValue(byte2,index));
    }

    public int getHwIncompatible() {
        return hwIncompatible;
    }

    /**
     * These public setters let a caller overwrite a decoded flag. Only clusterActive's setter is
     * private.
     */
    public void setHwIncompatible(int hwIncompatible) {
        this.hwIncompatible = hwIncompatible;
    }

    public int getFwVersionMismatch() {
        return fwVersionMismatch;
    }

    public void setFwVersionMismatch(int fwVersionMismatch) {
        this.fwVersionMismatch = fwVersionMismatch;
    }

    public int getCtrlPropIncompatible() {
        return ctrlPropIncompatible;
    }

    public void setCtrlPropIncompatible(int ctrlPropIncompatible) {
        this.ctrlPropIncompatible = ctrlPropIncompatible;
    }
    
    public int getPremiumFeatureMismatch() {
        return premiumFeatureMismatch;
    }

    public void setPremiumFeatureMismatch(int premiumFeatureMismatch) {
        this.premiumFeatureMismatch = premiumFeatureMismatch;
    }    

    
    public int getclusterActive() {
        return clusterActive;
    }
    public int getClusterPeerMismatch() {
        return clusterPeerMismatch;
    }

    public void setClusterPeerMismatch(int clusterPeerMismatch) {
        this.clusterPeerMismatch = clusterPeerMismatch;
    }

    public int getreserved() {
        return reserved;
    }

    private void setclusterActivee(int clusterActive) {
        this.clusterActive = clusterActive;
    }
    

    
}
