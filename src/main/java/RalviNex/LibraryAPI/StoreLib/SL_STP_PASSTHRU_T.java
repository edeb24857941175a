package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * An ATA command (a register host-to-device FIS) sent to a SATA device through the controller, the
 * data of (6,2). The GUI fills it with the setters, sends getByteArray(), and reads the
 * copied-back reply with the (byte[], int) constructor. 56 bytes plus dataLen bytes of data,
 * little endian:
 *   offset 0   targetId            (u8, device id)
 *   offset 1   dir                 (u8: 1 host to device, 2 device to host)
 *   offset 2   timeout             (u16, seconds)
 *   offset 4   stpFlags            (u32)
 *   offset 8   fis                 (10 x u16: the 20-byte FIS, see REGISTER_HOST_TO_DEVICE_FIS_LBA48)
 *   offset 28  fisResponseLen      (u16, bytes of fisResponseBuffer in use)
 *   offset 30  reserved            (2 bytes)
 *   offset 32  fisResponseBuffer   (20 bytes, reply: the device-to-host FIS)
 *   offset 52  dataLen             (u32)
 *   offset 56  data                (dataLen bytes; for IDENTIFY DEVICE 512 bytes, model number at
 *                                   data bytes 54-93 with the two bytes of each word swapped)
 */
public class SL_STP_PASSTHRU_T {

    private byte targetId;
    private byte dir;
    private short timeout;
    private int stpFlags;
    private short[] fis = new short[10];
    private short fisResponseLen;
    private byte[] fisResponseBuffer = new byte[20];
    private int dataLen;
    /**
     * This is empty until setdata is called. With dataLen set and no data, getByteArray sends
     * dataLen zero bytes.
     */
    private byte[] data = new byte[0];

    public SL_STP_PASSTHRU_T() {
    }

    /**
     * A reply: every field of the layout above, with dataLen bytes of data.
     */
    public SL_STP_PASSTHRU_T(byte[] buffer, int offset) {
        targetId = buffer[offset];
        dir = buffer[offset + 1];
        timeout = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 2);
        stpFlags = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 4);
        for (int i = 0; i < fis.length; i++)
            fis[i] = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 8 + 2 * i);
        fisResponseLen = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 28);
        System.arraycopy(buffer, offset + 32, fisResponseBuffer, 0, fisResponseBuffer.length);
        dataLen = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 52);
        // The copy is sized by the reply's dataLen. For IDENTIFY DEVICE that is 512, so the buffer
        // must hold offset + 568 bytes.
        data = new byte[dataLen];
        System.arraycopy(buffer, offset + 56, data, 0, dataLen);
    }

    /**
     * The layout above, 56 + dataLen bytes. At most 10 fis words and 20 response bytes are
     * written; data beyond the given array's length goes out as zero.
     */
    public byte[] getByteArray() {
        // dataLen, not data.length, sets the size. setdataLen must be called as well as setdata,
        // or only the 56-byte header goes out.
        byte[] buffer = new byte[56 + dataLen];
        buffer[0] = targetId;
        buffer[1] = dir;
        NetworkToJavaConverter.shortTobyteArray(timeout, buffer, 2);
        NetworkToJavaConverter.intToByteArray(stpFlags, buffer, 4);
        // Words are written little endian. For the bytes to reach the device in FIS order, byte 2i
        // must be the low half of word i, e.g. 0x27 then 0x80 pack as 0x8027.
        for (int i = 0; i < fis.length; i++)
            NetworkToJavaConverter.shortTobyteArray(fis[i], buffer, 8 + 2 * i);
        // The response length and buffer are sent as set, so for a request they stay zero unless
        // their setters are called.
        NetworkToJavaConverter.shortTobyteArray(fisResponseLen, buffer, 28);
        System.arraycopy(fisResponseBuffer, 0, buffer, 32, fisResponseBuffer.length);
        NetworkToJavaConverter.intToByteArray(dataLen, buffer, 52);
        System.arraycopy(data, 0, buffer, 56, Math.min(data.length, dataLen));
        return buffer;
    }

    public void settargetId(byte targetId) {
        this.targetId = targetId;
    }

    public byte gettargetId() {
        return targetId;
    }

    public void setdir(byte dir) {
        this.dir = dir;
    }

    public void settimeout(short timeout) {
        this.timeout = timeout;
    }

    public void setstpFlags(int stpFlags) {
        this.stpFlags = stpFlags;
    }

    /**
     * Copies at most 10 words; the rest stay zero.
     */
    public void setfis(short[] fis) {
        this.fis = new short[10];
        System.arraycopy(fis, 0, this.fis, 0, Math.min(fis.length, this.fis.length));
    }

    /**
     * Copies at most 20 bytes; the rest stay zero.
     */
    public void setfisResponseBuffer(byte[] fisResponseBuffer) {
        this.fisResponseBuffer = new byte[20];
        System.arraycopy(fisResponseBuffer, 0, this.fisResponseBuffer, 0,
                Math.min(fisResponseBuffer.length, this.fisResponseBuffer.length));
    }

    public void setfisResponseLen(short fisResponseLen) {
        this.fisResponseLen = fisResponseLen;
    }

    public void setdata(byte[] data) {
        // Kept, not copied, so changes the caller makes before getByteArray are sent.
        this.data = data;
    }

    public byte[] getdata() {
        return data;
    }

    public void setdataLen(int dataLen) {
        // Sets the declared size independently of data; 512 with a 512-byte data array sends the
        // array in full.
        this.dataLen = dataLen;
    }
}
