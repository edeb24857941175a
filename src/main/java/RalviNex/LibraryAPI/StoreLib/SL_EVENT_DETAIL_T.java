package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * An event as the storage plugin pushes it (frame 4098), 268 bytes, little endian:
 *   offset 0   status    (s16, not read here)
 *   offset 2   reserved  (2 bytes)
 *   offset 4   ctrlId    (u32)
 *   offset 8   handle    (u32, event registration handle, not read here)
 *   offset 12  evtDetail (MR_EVT_DETAIL, 256 bytes)
 * getByteArray() gives these 268 bytes, so the event record sits at 12 in it.
 */
public class SL_EVENT_DETAIL_T {
    private byte[] bytes = new byte[268];
    private int ctrlId;
    private MR_EVT_DETAIL evtDetail;

    public SL_EVENT_DETAIL_T(byte[] ipBuff, int offset) {
        // The raw 268 bytes are kept so getByteArray returns them with the event record still at
        // 12; the caller's buffer must hold offset + 268 bytes.
        System.arraycopy(ipBuff, offset, bytes, 0, bytes.length);
        ctrlId = NetworkToJavaConverter.byteArrayToInt(ipBuff, offset + 4);
        evtDetail = new MR_EVT_DETAIL(ipBuff, offset + 12);
    }

    public int getctrlId() {
        return ctrlId;
    }

    public MR_EVT_DETAIL getevtDetail() {
        return evtDetail;
    }

    public byte[] getByteArray() {
        // This returns the stored array itself, so changes made to it are seen by later calls.
        return bytes;
    }
}
