package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of argType 19: a controller time. Read from the start of the 96-byte argument
 * union, 8 bytes, little endian:
 *   offset 0  rtc             (4 bytes, seconds in the same form as the event timeStamp)
 *   offset 4  elapsedSeconds  (4 bytes)
 */
public class time_args_MR_EVT_DETAIL {

    private int rtc;
    private int elapsedSeconds;

    public time_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        // rtc is read signed, in the same form as the event timeStamp. Mask with & 0xFFFFFFFFL
        // where a value may exceed 2^31 - 1.
        rtc = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
        elapsedSeconds = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 4);
    }

    public int getrtc() {
        return rtc;
    }

    public int getelapsedSeconds() {
        return elapsedSeconds;
    }
}
