package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * The controller's host-side interface, 72 bytes at 32 in the controller information, shaped like
 * deviceInterface_MR_CTRL_INFO, little endian:
 *   offset 0  host type   (1 byte: 1 PCI-X, 2 PCIe, 3 iSCSI, 4 SAS 3G)
 *   offset 1  reserved    (6 bytes)
 *   offset 7  portCount   (1 byte)
 *   offset 8  portAddr[8] (8 x 8 bytes)
 */
public class hostInterface_MR_CTRL_INFO {

    private int hostType;
    private byte portCount;
    private long[] portAddr = new long[8];

    public hostInterface_MR_CTRL_INFO(byte[] buffer, int offset) {
        hostType = buffer[offset] & 0xFF;
        // Kept as a signed byte; it does not limit how many addresses are read below.
        portCount = buffer[offset + 7];
        // All 8 addresses are read whatever portCount says: 8 + 8 * 8 = 72 bytes, the full
        // structure.
        for (int i = 0; i < portAddr.length; i++)
            portAddr[i] = NetworkToJavaConverter.byteArrayToLong(buffer, offset + 8 + i * 8);
    }

    public int getHostType() {
        return hostType;
    }

    public byte getportCount() {
        return portCount;
    }

    /**
     * Returns the internal array of all 8 addresses, whatever the port count.
     */
    public long[] getportAddr() {
        return portAddr;
    }
}
