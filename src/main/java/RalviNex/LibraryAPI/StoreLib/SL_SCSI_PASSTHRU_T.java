package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * A SCSI command sent to one device through the controller, the data of (6,0). The GUI builds it,
 * sends getByteArray(), and reads the copied-back reply with the (byte[], int) constructor.
 * 64 bytes plus dataSize bytes of data, little endian:
 *   offset 0   targetId           (u16, device id)
 *   offset 2   flags              (u8, the GUI always sends 1)
 *   offset 3   lun                (u8, the GUI always sends 0)
 *   offset 4   dir                (u8: 1 host to device, 2 device to host)
 *   offset 5   cdbLength          (u8, bytes of cdb in use)
 *   offset 6   timeout            (u16, seconds)
 *   offset 8   cdb                (16 bytes)
 *   offset 24  scsiStatus         (u8, reply; 0 = good)
 *   offset 25  reserved           (3 bytes)
 *   offset 28  dataSize           (u32)
 *   offset 32  requestSenseData   (32 bytes, reply; byte 0 not 0 = sense data present)
 *   offset 64  data               (dataSize bytes: sent for dir 1, returned for dir 2)
 */
public class SL_SCSI_PASSTHRU_T {

    private short targetId;
    private byte flags;
    private byte lun;
    private byte dir;
    private byte cdbLength;
    private short timeout;
    private byte[] cdb = new byte[16];
    private byte scsiStatus;
    private int dataSize;
    private byte[] requestSenseData = new byte[32];
    private byte[] data;

    /**
     * A request: cdb is copied (at most 16 bytes, its length is the cdbLength), data is kept and
     * sent as dataSize bytes.
     */
    public SL_SCSI_PASSTHRU_T(short targetId, byte flags, byte lun, byte dir, short timeout,
            byte[] cdb, int dataSize, byte[] data) {
        this.targetId = targetId;
        this.flags = flags;
        this.lun = lun;
        this.dir = dir;
        this.timeout = timeout;
        // A cdb longer than 16 bytes is cut to 16. A 6-byte cdb gives cdbLength 6 and 10 trailing
        // zero bytes.
        this.cdbLength = (byte) Math.min(cdb.length, this.cdb.length);
        System.arraycopy(cdb, 0, this.cdb, 0, cdbLength);
        this.dataSize = dataSize;
        // data is kept, not copied, and may be shorter than dataSize because getByteArray pads it;
        // a null data makes getByteArray throw NullPointerException.
        this.data = data;
    }

    /**
     * A reply: every field of the layout above, with dataSize bytes of data.
     */
    public SL_SCSI_PASSTHRU_T(byte[] buffer, int offset) {
        targetId = NetworkToJavaConverter.byteArrayToShort(buffer, offset);
        flags = buffer[offset + 2];
        lun = buffer[offset + 3];
        dir = buffer[offset + 4];
        // cdbLength is taken as sent, but all 16 cdb bytes are copied whatever it says.
        cdbLength = buffer[offset + 5];
        timeout = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 6);
        System.arraycopy(buffer, offset + 8, cdb, 0, cdb.length);
        scsiStatus = buffer[offset + 24];
        dataSize = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 28);
        System.arraycopy(buffer, offset + 32, requestSenseData, 0, requestSenseData.length);
        // The reply's dataSize sizes the copy, so the buffer must hold offset + 64 + dataSize
        // bytes.
        data = new byte[dataSize];
        System.arraycopy(buffer, offset + 64, data, 0, dataSize);
    }

    /**
     * The layout above, 64 + dataSize bytes; data beyond the given array's length goes out as zero.
     */
    public byte[] getByteArray() {
        byte[] buffer = new byte[64 + dataSize];
        // scsiStatus and requestSenseData are sent as they stand, which is zero for a request
        // built with the first constructor.
        NetworkToJavaConverter.shortTobyteArray(targetId, buffer, 0);
        buffer[2] = flags;
        buffer[3] = lun;
        buffer[4] = dir;
        buffer[5] = cdbLength;
        NetworkToJavaConverter.shortTobyteArray(timeout, buffer, 6);
        System.arraycopy(cdb, 0, buffer, 8, cdb.length);
        buffer[24] = scsiStatus;
        NetworkToJavaConverter.intToByteArray(dataSize, buffer, 28);
        System.arraycopy(requestSenseData, 0, buffer, 32, requestSenseData.length);
        // Copies the smaller of data.length and dataSize: with dataSize 512 and 100 data bytes,
        // bytes 164 to 575 stay zero.
        System.arraycopy(data, 0, buffer, 64, Math.min(data.length, dataSize));
        return buffer;
    }

    public short gettargetId() {
        return targetId;
    }

    public byte getscsiStatus() {
        return scsiStatus;
    }

    public byte[] getpRequestSenseData() {
        return requestSenseData;
    }

    public byte[] getdata() {
        return data;
    }

    public int getdataSize() {
        return dataSize;
    }
}
