package RalviNex.LibraryAPI.StoreLib;

/**
 * Progress of the background operations on one drive: the reply of (2,7) read at offset 44, and
 * part of MR_PD_INFO. 32 bytes:
 *   offset 0   active  (u8 bits, see active_MR_PD_PROGRESS: which operations run)
 *   offset 1   pause   (u8 bits, same positions: which of them are paused)
 *   offset 2   reserved (2 bytes)
 *   offset 4   rbld    MR_PROGRESS (4 bytes; rebuild, also read for copyback)
 *   offset 8   patrol  MR_PROGRESS (4 bytes; patrol read)
 *   offset 12  clear   MR_PROGRESS (4 bytes)
 *   offset 16  erase   MR_PROGRESS (4 bytes)
 *   offset 20  reserved (12 bytes)
 */
public class MR_PD_PROGRESS {

    private active_MR_PD_PROGRESS active;
    private pause_MR_PD_PROGRESS pause;
    private MR_PROGRESS rbld;
    private MR_PROGRESS patrol;
    private MR_PROGRESS clear;
    private MR_PROGRESS erase;

    public MR_PD_PROGRESS(byte[] buffer, int offset) {
        // active and pause take one byte each. Bytes 2 and 3 are skipped, so the first MR_PROGRESS
        // starts at offset 4.
        active = new active_MR_PD_PROGRESS(buffer[offset]);
        pause = new pause_MR_PD_PROGRESS(buffer[offset + 1]);
        // These are four 4-byte records placed back to back. The buffer must hold offset + 20
        // bytes, and the trailing reserved bytes are not read.
        rbld = new MR_PROGRESS(buffer, offset + 4);
        patrol = new MR_PROGRESS(buffer, offset + 8);
        clear = new MR_PROGRESS(buffer, offset + 12);
        erase = new MR_PROGRESS(buffer, offset + 16);
    }

    /**
     * This returns the held object itself, so its setters change what this record reports.
     */
    public active_MR_PD_PROGRESS getactive_MR_PD_PROGRESS1() {
        return active;
    }

    public pause_MR_PD_PROGRESS getpause_MR_PD_PROGRESS1() {
        return pause;
    }

    public MR_PROGRESS getrbld() {
        return rbld;
    }

    public void setrbld(MR_PROGRESS rbld) {
        this.rbld = rbld;
    }

    public MR_PROGRESS getpatrol() {
        return patrol;
    }

    public void setpatrol(MR_PROGRESS patrol) {
        this.patrol = patrol;
    }

    public MR_PROGRESS getclear() {
        return clear;
    }

    public void setclear(MR_PROGRESS clear) {
        this.clear = clear;
    }

    public MR_PROGRESS getErase() {
        return erase;
    }

    public void setErase(MR_PROGRESS erase) {
        this.erase = erase;
    }

    /**
     * Which operations run, 1 byte: bit 0 rbld, bit 1 patrol, bit 2 clear, bit 3 copyBack,
     * bit 4 erase. Each getter gives 0 or 1; events set them directly.
     */
    public static class active_MR_PD_PROGRESS {

        private byte rbld;
        private byte patrol;
        private byte clear;
        private byte copyBack;
        private byte erase;

        active_MR_PD_PROGRESS(byte bits) {
            // Each flag is shifted and then masked to 0 or 1. The mask drops the sign bits that >>
            // copies in from a negative byte, so bit 7 never leaks into a flag.
            rbld = (byte) (bits & 0x01);
            patrol = (byte) ((bits >> 1) & 0x01);
            clear = (byte) ((bits >> 2) & 0x01);
            copyBack = (byte) ((bits >> 3) & 0x01);
            erase = (byte) ((bits >> 4) & 0x01);
        }

        public byte getrbld() {
            return rbld;
        }

        /**
         * The int is cast to byte and not reduced to 0 or 1, so any other value is stored as
         * given.
         */
        public void setrbld(int rbld) {
            this.rbld = (byte) rbld;
        }

        public byte getpatrol() {
            return patrol;
        }

        public void setpatrol(int patrol) {
            this.patrol = (byte) patrol;
        }

        public byte getclear() {
            return clear;
        }

        public void setclear(int clear) {
            this.clear = (byte) clear;
        }

        public byte getCopyBack() {
            return copyBack;
        }

        public void setCopyBack(int copyBack) {
            this.copyBack = (byte) copyBack;
        }

        public byte getErase() {
            return erase;
        }

        public void setErase(int erase) {
            this.erase = (byte) erase;
        }
    }

    /**
     * Which running operations are paused, 1 byte with the bit positions of
     * active_MR_PD_PROGRESS; the getters give true for a set bit.
     */
    public static class pause_MR_PD_PROGRESS {

        private boolean rbld;
        private boolean patrol;
        private boolean copyBack;

        pause_MR_PD_PROGRESS(byte bits) {
            // Only bits 0, 1 and 3 are read. Clear (bit 2) and erase (bit 4) have no pause flag
            // here.
            rbld = (bits & 0x01) != 0;
            patrol = (bits & 0x02) != 0;
            copyBack = (bits & 0x08) != 0;
        }

        public boolean getrbld() {
            return rbld;
        }

        public void setrbld(int rbld) {
            // Any nonzero value sets the flag.
            this.rbld = rbld != 0;
        }

        public boolean getpatrol() {
            return patrol;
        }

        public void setpatrol(int patrol) {
            this.patrol = patrol != 0;
        }

        public boolean getCopyBack() {
            return copyBack;
        }

        public void setCopyBack(int copyBack) {
            this.copyBack = copyBack != 0;
        }
    }
}
