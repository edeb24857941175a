package RalviNex;

import Services.CommonConstants;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

import java.nio.charset.StandardCharsets;

/**
 * The record that describes one client of a framework (a GUI, a monitor, ...). A client sends it
 * to register (257) and unregister (258); the framework answers the client list (260) as a count
 * followed by these records. It is CLIENT_INFO_LENGTH (512) bytes, little-endian:
 * <pre>
 *  off size
 *   0   4   major number (int)
 *   4   4   minor number (int)
 *   8  24   WWN of the client, in NetworkPacket's 24-byte form
 *  32   4   access mode (int)
 *  36  64   name, ASCII, NUL-padded
 * 100 412   zero
 * </pre>
 */
public class ClientInfo
{
    /**
     * The fields end at offset 100; getBytes leaves the remaining 412 bytes zero.
     */
    public static final int CLIENT_INFO_LENGTH = CommonConstants.CLIENTINFO_LENGTH;
    public static final int MAJOR_NUMBER_OFFSET = 0;
    public static final int MINOR_NUMBER_OFFSET = 4;
    public static final int WWN_OFFSET = 8;
    public static final int WWN_LENGTH = 24;
    public static final int ACCESS_MODE_OFFSET = 32;
    public static final int NAME_OFFSET = 36;
    public static final int NAME_LENGTH = 64;

    protected int majorNumber;
    protected int minorNumber;
    protected String wwn;
    protected int accessMode;
    protected String name;

    /**
     * Reads a record from a buffer, such as one of the records of the client list.
     * @param buffer buffer that holds the record
     * @param offset offset of the record in the buffer
     */
    public ClientInfo(byte[] buffer, int offset)
    {
        majorNumber = NetworkToJavaConverter.byteArrayToInt(buffer, offset + MAJOR_NUMBER_OFFSET);
        minorNumber = NetworkToJavaConverter.byteArrayToInt(buffer, offset + MINOR_NUMBER_OFFSET);
        // The 24-byte WWN form here must match what convertWWNStringToByteArray writes back in
        // getBytes.
        wwn = NetworkPacket.convertByteArrayToWWNString(buffer, offset + WWN_OFFSET);
        accessMode = NetworkToJavaConverter.byteArrayToInt(buffer, offset + ACCESS_MODE_OFFSET);
        int nameLength = 0;
        // The name ends at the first NUL or after 64 bytes, whichever comes first, so a full
        // 64-byte name with no NUL is still read whole and the scan never leaves the name field.
        while(nameLength < NAME_LENGTH && buffer[offset + NAME_OFFSET + nameLength] != 0)
        {
            nameLength++;
        }
        // US_ASCII decoding turns any byte above 0x7F into the replacement character.
        name = new String(buffer, offset + NAME_OFFSET, nameLength, StandardCharsets.US_ASCII);
    }

    /**
     * Creates a record from its fields, such as the one the kernel registers itself with.
     * @param majorNumber major number of the client
     * @param minorNumber minor number of the client
     * @param wwn WWN of the client as <code>ip:port:id</code>
     * @param accessMode access mode of the client
     * @param name name of the client, at most 64 ASCII characters are kept
     */
    public ClientInfo(int majorNumber, int minorNumber, String wwn, int accessMode, String name)
    {
        this.majorNumber = majorNumber;
        this.minorNumber = minorNumber;
        this.wwn = wwn;
        this.accessMode = accessMode;
        this.name = name;
    }

    public int getMajorNumber()
    {
        return majorNumber;
    }

    public int getMinorNumber()
    {
        return minorNumber;
    }

    /**
     * @return WWN of the client as <code>ip:port:id</code>, or "" when the record held none
     */
    public String getWWN()
    {
        return wwn;
    }

    public void setWWN(String wwn)
    {
        this.wwn = wwn;
    }

    /**
     * Returns the record as it goes on the wire.
     * @return the CLIENT_INFO_LENGTH bytes of the record
     */
    public byte[] getBytes()
    {
        byte[] buffer = new byte[CLIENT_INFO_LENGTH];
        NetworkToJavaConverter.intToByteArray(majorNumber, buffer, MAJOR_NUMBER_OFFSET);
        NetworkToJavaConverter.intToByteArray(minorNumber, buffer, MINOR_NUMBER_OFFSET);
        // Exactly WWN_LENGTH bytes are copied, so the converted WWN must be at least 24 bytes
        // long.
        System.arraycopy(NetworkPacket.convertWWNStringToByteArray(wwn), 0, buffer, WWN_OFFSET, WWN_LENGTH);
        NetworkToJavaConverter.intToByteArray(accessMode, buffer, ACCESS_MODE_OFFSET);
        // A null name leaves the 64 name bytes zero; a name of 64 or more bytes fills the field
        // with no NUL, which the reading constructor accepts.
        if(name != null)
        {
            // Characters outside ASCII are encoded as '?'.
            byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(nameBytes, 0, buffer, NAME_OFFSET, Math.min(nameBytes.length, NAME_LENGTH));
        }
        return buffer;
    }
}
