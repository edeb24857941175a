package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

/**
 * The "active" word of MR_LD_PROGRESS (4 bytes, little endian), one bit per running operation;
 * its "pause" word uses the same bits for the suspended operations:
 *   bit 0 cc, bit 1 bgi, bit 2 fgi, bit 3 recon, bit 4 erase, bit 5 disassociate.
 * The other bits are not read. The setters only change this object (event handling), nothing
 * is sent back.
 */
public class active_MR_LD_PROGRESS {

    private int cc;
    private int bgi;
    private int fgi;
    private int recon;
    private int erase;
    private int disassociate;

    public active_MR_LD_PROGRESS(byte[] buffer, int offset) {
        // Read once as a little-endian word, so bit 0 is the lowest bit of the first byte.
        int word = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
        cc = KernelConstants.getBitValue(word, 0);
        bgi = KernelConstants.getBitValue(word, 1);
        fgi = KernelConstants.getBitValue(word, 2);
        recon = KernelConstants.getBitValue(word, 3);
        erase = KernelConstants.getBitValue(word, 4);
        disassociate = KernelConstants.getBitValue(word, 5);
    }

    public boolean getcc() {
        // Any nonzero value reads as true, so a setter given 2 also reports the operation as
        // running.
        return cc != 0;
    }

    /**
     * Changes only this object; the stored int is what the getter tests against zero.
     */
    public void setcc(int cc) {
        this.cc = cc;
    }

    public boolean getbgi() {
        return bgi != 0;
    }

    public void setbgi(int bgi) {
        this.bgi = bgi;
    }

    public boolean getfgi() {
        return fgi != 0;
    }

    public void setfgi(int fgi) {
        this.fgi = fgi;
    }

    public boolean getrecon() {
        return recon != 0;
    }

    public void setrecon(int recon) {
        this.recon = recon;
    }

    public boolean geterase() {
        return erase != 0;
    }

    public void setErase(int erase) {
        this.erase = erase;
    }

    public boolean getdisassociate() {
        return disassociate != 0;
    }

    public void setdisassociate(int disassociate) {
        this.disassociate = disassociate;
    }
}
