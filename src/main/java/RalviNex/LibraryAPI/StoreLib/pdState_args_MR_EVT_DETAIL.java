package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of argTypes 15 (drive state) and 35 (drive power state). Read from the start of
 * the 96-byte argument union, 12 bytes, little endian:
 *   offset 0  pd         MR_EVT_ARG_PD (4 bytes)
 *   offset 4  prevState  (4 bytes: a drive firmware state, e.g. 0 unconfigured good, 2 hot
 *                         spare, 0x18 online; or for type 35 a power state, 0xFF in transition)
 *   offset 8  newState   (4 bytes, same values)
 */
public class pdState_args_MR_EVT_DETAIL {

    private MR_EVT_ARG_PD pd;
    private int prevState;
    private int newState;

    /**
     * The event's argType decides whether the values are firmware states or power states; this
     * object does not record which.
     */
    public pdState_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        pd = new MR_EVT_ARG_PD(buffer, offset);
        // Read as full 4-byte ints, so a stored 0xFF reads as 255, not -1.
        prevState = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 4);
        newState = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 8);
    }

    public MR_EVT_ARG_PD getpd() {
        return pd;
    }

    public int getprevState() {
        return prevState;
    }

    public int getnewState() {
        return newState;
    }
}
