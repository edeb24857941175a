package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Reply of the event list DCMD 0x01040300, little endian:
 *   offset 0  count    (u32, number of records that follow)
 *   offset 4  reserved (4 bytes)
 *   offset 8  events   (count MR_EVT_DETAIL records, stride 256)
 * The caller sizes the request as 8 + 256 * n bytes (264 + (n - 1) * 256).
 */
public class MR_EVT_LIST {
    private int count;
    private MR_EVT_DETAIL[] event;

    public MR_EVT_LIST(byte[] ipBuff, int offset) {
        // Record i starts at 8 + 256 * i, e.g. record 2 at 520. A count with the top bit set reads
        // negative and the array allocation throws NegativeArraySizeException.
        count = NetworkToJavaConverter.byteArrayToInt(ipBuff, offset);
        event = new MR_EVT_DETAIL[count];
        for (int i = 0; i < count; i++) {
            event[i] = new MR_EVT_DETAIL(ipBuff, offset + 8 + i * 256);
        }
    }

    public int getcount() {
        return count;
    }

    public MR_EVT_DETAIL[] getEvent() {
        return event;
    }
}
