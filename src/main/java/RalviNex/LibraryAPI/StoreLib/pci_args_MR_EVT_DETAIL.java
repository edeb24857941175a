package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event arguments of argType 16: PCI identifiers. Read from the start of the 96-byte argument
 * union, 8 bytes, little endian:
 *   offset 0  vendorId     (2 bytes)
 *   offset 2  deviceId     (2 bytes)
 *   offset 4  subVendorId  (2 bytes)
 *   offset 6  subDeviceId  (2 bytes)
 */
public class pci_args_MR_EVT_DETAIL {

    private short vendorId;
    private short deviceId;
    private short subVendorId;
    private short subDeviceId;

    /**
     * Same first 8 bytes as pci_MR_CTRL_INFO, under other field names and without the reserved
     * tail.
     */
    public pci_args_MR_EVT_DETAIL(byte[] buffer, int offset) {
        // Ids of 0x8000 and above read negative; mask with & 0xFFFF before use.
        vendorId = NetworkToJavaConverter.byteArrayToShort(buffer, offset);
        deviceId = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 2);
        subVendorId = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 4);
        subDeviceId = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 6);
    }

    public short getvendorId() {
        return vendorId;
    }

    public short getdeviceId() {
        return deviceId;
    }

    public short getsubVendorId() {
        return subVendorId;
    }

    public short getsubDeviceId() {
        return subDeviceId;
    }
}
