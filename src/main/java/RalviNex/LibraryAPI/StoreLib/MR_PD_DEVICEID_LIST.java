package RalviNex.LibraryAPI.StoreLib;

/**
 * List of drive device ids, the data of DCMD 0x020D0200 (set power state). Little endian:
 *   offset 0  count        (u32)
 *   offset 4  deviceId[n]  (u16 each)
 * No caller fills the list, so it always goes out empty: 4 bytes, count 0.
 */
public class MR_PD_DEVICEID_LIST {

    public byte[] getByteArray() {
        return new byte[4];
    }
}
