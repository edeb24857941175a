package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of argType 27: a controller port and phy. Read from the start of the 96-byte
 * argument union, 2 bytes:
 *   offset 0  port  (1 byte, unsigned)
 *   offset 1  phy   (1 byte, unsigned)
 */
public class portPhy_args_MR_EVT_DETAIL {

    private int port;
    private int phy;

    public portPhy_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        // Masked to 0 to 255, so port and phy numbers of 128 and above stay positive.
        port = buffer[offset] & 0xFF;
        phy = buffer[offset + 1] & 0xFF;
    }

    public int getport() {
        return port;
    }

    public int getphy() {
        return phy;
    }
}
