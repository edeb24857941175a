package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * The controller's enclosures, the reply of (1,5) read at offset 44. 4616 bytes, little endian:
 *   offset 0  count          (u32, at most 32)
 *   offset 4  reserved       (4 bytes)
 *   offset 8  enclosure[32]  (MR_ENCL_INFO, 144 bytes each; the first count are in use)
 */
public class MR_ENCL_LIST {

    private MR_ENCL_INFO[] enclosure;

    public MR_ENCL_LIST(byte[] buffer, int offset) {
        int count = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
        enclosure = new MR_ENCL_INFO[count];
        for (int i = 0; i < count; i++)
            enclosure[i] = new MR_ENCL_INFO(buffer, offset + 8 + 144 * i);
    }

    /**
     * The enclosure with this device id, or null when the list has none.
     */
    public MR_ENCL_INFO getEnclosure(short deviceId) {
        for (int i = 0; i < enclosure.length; i++) {
            if (enclosure[i].getdeviceId() == deviceId)
                return enclosure[i];
        }
        return null;
    }
}
