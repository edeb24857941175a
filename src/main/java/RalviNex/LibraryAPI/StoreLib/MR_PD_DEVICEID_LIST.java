package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * List of drive device ids, the data of DCMD 0x020D0200 (set power state: the drives listed spin
 * up). Little endian:
 *   offset 0  count        (u32)
 *   offset 4  deviceId[n]  (u16 each)
 * GUI.DrivesSpinUpProgressDialog fills it with the drives a new configuration uses that are
 * spun down.
 */
public class MR_PD_DEVICEID_LIST {

    private short[] deviceIds = new short[0];

    /**
     * The array is stored as given, and count and length come from it when getByteArray runs. For
     * example, 3 ids make 10 bytes, with the ids at 4, 6 and 8.
     */
    public MR_PD_DEVICEID_LIST(short[] deviceIds) {
        this.deviceIds = deviceIds;
    }

    /**
     * The 4 + 2 * count bytes in the layout above.
     */
    public byte[] getByteArray() {
        byte[] buffer = new byte[4 + 2 * deviceIds.length];
        NetworkToJavaConverter.intToByteArray(deviceIds.length, buffer, 0);
        for (int i = 0; i < deviceIds.length; i++)
            NetworkToJavaConverter.shortTobyteArray(deviceIds[i], buffer, 4 + 2 * i);
        return buffer;
    }
}
