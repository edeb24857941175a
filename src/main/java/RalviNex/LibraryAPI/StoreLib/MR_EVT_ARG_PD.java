/*
 * Decodes a four-byte event argument from a byte buffer: a two-byte device id converted by
 * NetworkToJavaConverter, then an enclosure byte and a slot byte. The constructor delegates to
 * update, so one instance can be refilled in place from a new buffer position. Callers read the
 * decoded values through the getters.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

@SuppressWarnings("unused")
public class MR_EVT_ARG_PD {
    private short deviceId;
    private char enclIndex;
    public byte enclIndexShort;
    private char slotNumber;
    private char enclDeviceId;

    public MR_EVT_ARG_PD(byte[] ipBuff, int offset) {

        update(ipBuff, offset);

    }

    public void update(byte[] ipBuff, int offset) {
        setdeviceId(NetworkToJavaConverter.byteArrayToShort(ipBuff, offset));
        offset += 2;
        // The single byte at offset+2 feeds three fields: enclIndexShort keeps it as a signed
        // byte, while enclIndex and enclDeviceId get the same value widened to char.
        enclIndexShort = ipBuff[offset];
        enclIndex = (char) ipBuff[offset];
        enclDeviceId = (char)ipBuff[offset];
        offset += 1;
        slotNumber = (char) ipBuff[offset];
        offset += 1;
    }

    public short getdeviceId() {
        return deviceId;
    }
    public char getenclDeviceId(){
        return enclDeviceId;
    }

    public char getenclIndex() {
        return enclIndex;
    }

    public char getslotNumber() {
        return slotNumber;
    }

    private void setdeviceId(short deviceId) {
        this.deviceId = deviceId;
    }

    private void setenclIndex(char enclIndex) {
        this.enclIndex = enclIndex;
    }


    private void setslotNumber(char slotNumber) {
        this.slotNumber = slotNumber;
    }

}
