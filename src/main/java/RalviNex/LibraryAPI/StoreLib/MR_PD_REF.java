package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Reference to a physical drive, 4 bytes, little endian:
 *   offset 0  deviceId  (2 bytes; -1 = no drive, e.g. a missing array member)
 *   offset 2  seqNum    (2 bytes, the drive's sequence number)
 * Callers pass the 4 bytes of getByteArray as one int in a command mailbox.
 */
public class MR_PD_REF {

    private short deviceId;
    private short seqNum;

    public MR_PD_REF(short deviceId, short seqNum) {
        this.deviceId = deviceId;
        this.seqNum = seqNum;
    }

    /**
     * Both fields are signed shorts, so a deviceId of 0xFFFF reads as -1.
     */
    public MR_PD_REF(byte[] buffer, int offset) {
        deviceId = NetworkToJavaConverter.byteArrayToShort(buffer, offset);
        seqNum = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 2);
    }

    /**
     * The 4 bytes in the layout above.
     */
    public byte[] getByteArray() {
        // The fields are written back in the order the buffer constructor reads them, so a ref
        // read from a buffer gives back its 4 bytes.
        byte[] buffer = new byte[4];
        NetworkToJavaConverter.shortTobyteArray(deviceId, buffer, 0);
        NetworkToJavaConverter.shortTobyteArray(seqNum, buffer, 2);
        return buffer;
    }

    public short getdeviceId() {
        return deviceId;
    }

    public short getseqNum() {
        return seqNum;
    }

    /**
     * Only seqNum has a setter. deviceId is fixed at construction.
     */
    public void setseqNum(short seqNum) {
        this.seqNum = seqNum;
    }
}
