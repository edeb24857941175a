package RalviNex.LibraryAPI.StoreLib;

/**
 * Event arguments of argType 37: a drive security key event. Read from the start of the 96-byte
 * argument union, 6 bytes:
 *   offset 0  pd           MR_EVT_ARG_PD (4 bytes)
 *   offset 4  keytype      (1 byte: 1 unlocked, 2 newly created, 3 re-keyed)
 *   offset 5  keyIdLength  (1 byte, unsigned)
 */
public class keyInfo_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_PD pd;
    private byte keytype;
    private int keyIdLength;

    public keyInfo_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        pd = new MR_EVT_ARG_PD(buffer, offset);
        // Kept as a raw byte; the codes 1, 2 and 3 read the same signed or unsigned.
        keytype = buffer[offset + 4];
        // Masked so a length above 127 stays positive; only the length is read here, no key id
        // bytes.
        keyIdLength = buffer[offset + 5] & 0xFF;
    }

    public MR_EVT_ARG_PD getpd() {
        return pd;
    }

    public byte getkeytype() {
        return keytype;
    }

    public int getkeyIdLength() {
        return keyIdLength;
    }
}
