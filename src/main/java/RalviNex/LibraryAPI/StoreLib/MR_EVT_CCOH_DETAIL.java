/*
 * Decodes one 256-byte event detail record from a byte buffer in a single constructor pass. It
 * reads three ints converted by NetworkToJavaConverter, hands a four-byte class/locale part to
 * MR_EVT_CLASS_LOCALE, and then reads an argument type byte, a 67-byte device id and a 128-byte
 * description, skipping the reserved gaps. The object is read-only after construction, and
 * getDevIdText gives the device id as trimmed text.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

@SuppressWarnings("unused")
public class MR_EVT_CCOH_DETAIL {
    private int seqNum;
    private int timeStamp;
    private int code;
    private MR_EVT_CLASS_LOCALE cl;
    private char argType;
    private byte[] reserved1 = new byte[15];
    private char[] devId = new char[67];
    private byte[] description = new byte[128];

    public MR_EVT_CCOH_DETAIL(byte[] ipBuff, int offset) {
        setseqNum(NetworkToJavaConverter.byteArrayToInt(ipBuff, offset));
        offset += 4;
        settimeStamp(NetworkToJavaConverter.byteArrayToInt(ipBuff, offset));
        offset += 4;
        setcode(NetworkToJavaConverter.byteArrayToInt(ipBuff, offset));
        offset += 4;
        cl= new MR_EVT_CLASS_LOCALE(ipBuff, offset);
        offset += 4;
        argType = (char) ipBuff[offset];
        offset += 1;
        // The 15 reserved bytes are skipped rather than copied, so reserved1 keeps its initial
        // zeros.
        offset += 15;//reserved1 byte[15]
        for(int i=0;i<67;i++)
        {
            devId[i]=(char)ipBuff[offset+i];
        }
        offset += 67;//devId char[67]
        // With a record starting at 0, devId ends at byte 99 and this gap of 29 puts description
        // at byte 128, giving a total length of 256.
        offset += 29;// reserved, byte[29]
        for(int i=0;i<128;i++)
        {
            description[i]=ipBuff[offset+i];
        }
        offset += 128;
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

    public byte[] getreserved1() {
        return reserved1;
    }

    public byte[] getdescription() {
        return description;
    }

    private void setseqNum(int seqNum) {
        this.seqNum = seqNum;
    }

    private void settimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    private void setcode(int code) {
        this.code = code;
    }

    private void setargType(char argType) {
        this.argType = argType;
    }



    private void setreserved1(byte[] reserved1) {
        this.reserved1 = reserved1;
    }

    public char[] getDevId() {
        return devId;
    }

    /**
     * String.trim strips leading and trailing characters up to U+0020, which includes NUL padding,
     * so a devId of "ab" followed by 65 zero chars yields "ab", and an all-zero devId yields an
     * empty string.
     */
    public String getDevIdText() {

        String s = new String(devId);
        if (s == null || s.trim().equals(""))
            return "";
        else
            return s.trim();
    }
    private void setDevId(char[] devId) {
        this.devId = devId;
    }

}
