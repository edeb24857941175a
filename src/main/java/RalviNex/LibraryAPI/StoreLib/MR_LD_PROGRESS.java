package RalviNex.LibraryAPI.StoreLib;

/**
 * Progress of the operations running on a virtual drive, 36 bytes (the size MR_LD_INFO steps
 * over), little endian:
 *   offset 0   active        active_MR_LD_PROGRESS (4 bytes: bit 0 cc, 1 bgi, 2 fgi, 3 recon,
 *                            4 erase, 5 disassociate)
 *   offset 4   cc            MR_PROGRESS (4 bytes)
 *   offset 8   bgi           MR_PROGRESS (4 bytes)
 *   offset 12  fgi           MR_PROGRESS (4 bytes)
 *   offset 16  recon         MR_PROGRESS (4 bytes)
 *   offset 20  erase         MR_PROGRESS (4 bytes)
 *   offset 24  disassociate  MR_PROGRESS (4 bytes)
 *   offset 28  pause         active_MR_LD_PROGRESS (4 bytes, the same bits for the suspended
 *                            operations)
 *   offset 32  reserved      (4 bytes)
 * Event handling replaces single progress entries with set... (null when an operation ends).
 */
public class MR_LD_PROGRESS {

    private active_MR_LD_PROGRESS active;
    private MR_PROGRESS cc;
    private MR_PROGRESS bgi;
    private MR_PROGRESS fgi;
    private MR_PROGRESS recon;
    private MR_PROGRESS erase;
    private MR_PROGRESS disassociate;
    private active_MR_LD_PROGRESS pause;

    public MR_LD_PROGRESS(byte[] buffer, int offset) {
        update(buffer, offset);
    }

    /**
     * Reads all entries again, replacing the objects held so far.
     */
    public void update(byte[] buffer, int offset) {
        // Every entry is rebuilt, so entries set to null through the setters come back. References
        // taken before an update keep their old values.
        active = new active_MR_LD_PROGRESS(buffer, offset);
        cc = new MR_PROGRESS(buffer, offset + 4);
        bgi = new MR_PROGRESS(buffer, offset + 8);
        fgi = new MR_PROGRESS(buffer, offset + 12);
        recon = new MR_PROGRESS(buffer, offset + 16);
        erase = new MR_PROGRESS(buffer, offset + 20);
        disassociate = new MR_PROGRESS(buffer, offset + 24);
        // Same bit layout as active, e.g. a paused erase is bit 4 (0x10). Bytes 32-35 are not
        // read.
        pause = new active_MR_LD_PROGRESS(buffer, offset + 28);
    }

    public active_MR_LD_PROGRESS getactive_MR_LD_PROGRESS1() {
        return active;
    }

    public active_MR_LD_PROGRESS getpause_MR_LD_PROGRESS1() {
        return pause;
    }

    public MR_PROGRESS getcc() {
        return cc;
    }

    public void setcc(MR_PROGRESS cc) {
        this.cc = cc;
    }

    public MR_PROGRESS getbgi() {
        return bgi;
    }

    public void setbgi(MR_PROGRESS bgi) {
        this.bgi = bgi;
    }

    public MR_PROGRESS getfgi() {
        return fgi;
    }

    public void setfgi(MR_PROGRESS fgi) {
        this.fgi = fgi;
    }

    public MR_PROGRESS getrecon() {
        return recon;
    }

    public void setrecon(MR_PROGRESS recon) {
        this.recon = recon;
    }

    public MR_PROGRESS getErase() {
        return erase;
    }

    public void seterase(MR_PROGRESS erase) {
        this.erase = erase;
    }

    public MR_PROGRESS getdisassociate() {
        return disassociate;
    }

    public void setdisassociate(MR_PROGRESS disassociate) {
        this.disassociate = disassociate;
    }
}
