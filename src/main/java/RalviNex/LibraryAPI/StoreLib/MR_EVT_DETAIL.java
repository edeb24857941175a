package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One controller event record, 256 bytes (the stride of MR_EVT_LIST), little endian. Same frame as
 * its sibling MR_EVT_CCOH_DETAIL:
 *   offset 0    seqNum      (u32)
 *   offset 4    timeStamp   (u32, seconds since 2000-01-01 00:00)
 *   offset 8    code        (u32, event code)
 *   offset 12   cl          (MR_EVT_CLASS_LOCALE, 4 bytes: u16 locale @12, s8 class @15)
 *   offset 16   argType     (u8, Constants.MR_EVT_ARGS value)
 *   offset 17   reserved    (15 bytes)
 *   offset 32   args        (96-byte argument union, decoded by args_MR_EVT_DETAIL per argType)
 *   offset 128  description (128 bytes, NUL-padded text)
 */
public class MR_EVT_DETAIL {
    private int seqNum;
    private int timeStamp;
    private int code;
    private MR_EVT_CLASS_LOCALE cl;
    private char argType;
    private args_MR_EVT_DETAIL args_MR_EVT_DETAIL1;
    private byte[] description = new byte[128];

    /**
     * Reads 256 bytes from offset; bytes 17-31 are skipped and the args union gets its own 96
     * bytes from 32, so a short buffer throws an index exception.
     */
    public MR_EVT_DETAIL(byte[] ipBuff, int offset) {
        seqNum = NetworkToJavaConverter.byteArrayToInt(ipBuff, offset);
        // Held as a signed int, so counts past 0x7FFFFFFF (about 68 years after 2000) read
        // negative; widen with Integer.toUnsignedLong.
        timeStamp = NetworkToJavaConverter.byteArrayToInt(ipBuff, offset + 4);
        code = NetworkToJavaConverter.byteArrayToInt(ipBuff, offset + 8);
        cl = new MR_EVT_CLASS_LOCALE(ipBuff, offset + 12);
        // Masked to 0-255, so 0xF0 reads 240, unlike the plain (char) casts elsewhere that would
        // give 0xFFF0.
        argType = (char) (ipBuff[offset + 16] & 0xFF);
        args_MR_EVT_DETAIL1 = new args_MR_EVT_DETAIL(ipBuff, offset + 32, argType);
        System.arraycopy(ipBuff, offset + 128, description, 0, description.length);
    }

    public int getseqNum() {
        return seqNum;
    }

    public int gettimeStamp() {
        return timeStamp;
    }

    public int getcode() {
        return code;
    }

    public MR_EVT_CLASS_LOCALE getcl() {
        return cl;
    }

    public char getargType() {
        return argType;
    }

    public args_MR_EVT_DETAIL getargs_MR_EVT_DETAIL1() {
        return args_MR_EVT_DETAIL1;
    }

    /**
     * Returns the held array, so the caller's writes change this record.
     */
    public byte[] getdescription() {
        return description;
    }
}
