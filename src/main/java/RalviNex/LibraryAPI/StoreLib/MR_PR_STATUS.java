package RalviNex.LibraryAPI.StoreLib;

/**
 * Patrol-read status, the 16-byte reply of command (1,14):
 *   offset 0  state     (1 byte, unsigned: 0 or 0xFF idle, 1 or 2 running)
 *   offset 1  reserved  (15 bytes)
 */
public class MR_PR_STATUS {

    private char state;

    public MR_PR_STATUS(byte[] buffer, int offset) {
        // The byte is masked first. Without the mask, a byte of 0xFF would become char 0xFFFF and
        // not 0xFF.
        state = (char) (buffer[offset] & 0xFF);
    }

    public char getstate() {
        return state;
    }

    public void setstate(char state) {
        this.state = state;
    }
}
