package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * The controller's PCI identity, the first 32 bytes of the controller information, little endian:
 *   offset 0  vendorId     (2 bytes)
 *   offset 2  devId        (2 bytes)
 *   offset 4  subVendorId  (2 bytes)
 *   offset 6  subDevId     (2 bytes)
 *   offset 8  reserved     (24 bytes)
 */
public class pci_MR_CTRL_INFO {

    private short vendorId;
    private short devId;
    private short subVendorId;
    private short subDevId;

    /**
     * Only the four ids are read; the 24 reserved bytes after them are skipped.
     */
    public pci_MR_CTRL_INFO(byte[] buffer, int offset) {
        // Ids are Java shorts, so values of 0x8000 and above read negative. Mask with & 0xFFFF
        // before printing or comparing with hex constants.
        vendorId = NetworkToJavaConverter.byteArrayToShort(buffer, offset);
        devId = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 2);
        subVendorId = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 4);
        subDevId = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 6);
    }

    public short getvendorId() {
        return vendorId;
    }

    public short getdevId() {
        return devId;
    }

    public short getsubVendorId() {
        return subVendorId;
    }

    public short getsubDevId() {
        return subDevId;
    }
}
