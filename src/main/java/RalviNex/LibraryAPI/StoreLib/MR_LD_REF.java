package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Reference to a virtual drive, 4 bytes, little endian:
 *   offset 0  targetId  (1 byte; 0xFF = no target id)
 *   offset 1  reserved  (1 byte)
 *   offset 2  seqNum    (2 bytes, the virtual drive's sequence number)
 * Like the char fields of MR_LD_PROPERTIES, targetId is the byte cast to char, so 0xFF reads as
 * '\uffff'. Callers pass the 4 bytes of getByteArray as one int in a command mailbox.
 */
public class MR_LD_REF {

    private char targetId;
    private short seqNum;

    /**
     * Target id and sequence number start at zero.
     */
    public MR_LD_REF() {
    }

    public MR_LD_REF(byte[] buffer, int offset) {
        update(buffer, offset);
    }

    public void update(byte[] buffer, int offset) {
        targetId = (char) buffer[offset];
        seqNum = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 2);
    }

    /**
     * The 4 bytes in the layout above.
     */
    public byte[] getByteArray() {
        byte[] buffer = new byte[4];
        buffer[0] = (byte) targetId;
        NetworkToJavaConverter.shortTobyteArray(seqNum, buffer, 2);
        return buffer;
    }

    public char gettargetId() {
        return targetId;
    }

    public void settargetId(char targetId) {
        this.targetId = targetId;
    }

    public short getseqNum() {
        return seqNum;
    }

    public void setseqNum(short seqNum) {
        this.seqNum = seqNum;
    }
}
