package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Event class and locale filter of an event, 4 bytes, little endian:
 *   offset 0  locale     (u16 bit mask: 1 LD, 2 PD, 4 enclosure, 8 battery, 16 SAS, 32 controller,
 *                         64 config, 128 cluster; 0xFFFF = all)
 *   offset 2  reserved   (1 byte)
 *   offset 3  eventClass (s8: 0 info, 1 warning, 2 critical, 3 fatal, 4 dead; -1 = all)
 * This is how the register-for-events entry writes it (locale @entry+8, class @entry+11), and
 * getByteArray() gives these 4 bytes, read as one u32 into the event list request's mbox[1].
 */
public class MR_EVT_CLASS_LOCALE {
    private short locale;
    private byte eventClass;

    public MR_EVT_CLASS_LOCALE() {
    }

    public MR_EVT_CLASS_LOCALE(byte[] ipBuff, int offset) {
        locale = NetworkToJavaConverter.byteArrayToShort(ipBuff, offset);
        eventClass = ipBuff[offset + 3];
    }

    public byte[] getByteArray() {
        byte[] buffer = new byte[4];
        NetworkToJavaConverter.shortTobyteArray(locale, buffer, 0);
        buffer[3] = eventClass;
        return buffer;
    }

    public short getlocale() {
        return locale;
    }

    public byte geteventClass() {
        return eventClass;
    }

    public void setlocale(short locale) {
        this.locale = locale;
    }

    public void seteventClass(byte eventClass) {
        this.eventClass = eventClass;
    }
}
