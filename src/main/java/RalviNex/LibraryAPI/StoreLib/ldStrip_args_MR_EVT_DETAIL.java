package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of argType 9: a virtual drive and a strip number on it. Read from the start of
 * the 96-byte argument union, 16 bytes, little endian:
 *   offset 0  ld        MR_EVT_ARG_LD (4 bytes)
 *   offset 4  reserved  (4 bytes)
 *   offset 8  strip     (8 bytes)
 */
public class ldStrip_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_LD ld;
    private long strip;

    public ldStrip_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        ld = new MR_EVT_ARG_LD(buffer, offset);
        // Offset 8, not 4: the 4 reserved bytes after ld are skipped unread. A strip above
        // Long.MAX_VALUE reads negative.
        strip = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 8);
    }

    public MR_EVT_ARG_LD getld() {
        return ld;
    }

    public long getstrip() {
        return strip;
    }
}
