package RalviNex;

import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * The record that describes one plugin of a framework. The framework answers the plugin list (259)
 * as a count followed by these records, and one plugin (263) as a status followed by one record.
 * It is PLUGIN_INFO_LENGTH (128) bytes, little-endian:
 * <pre>
 *  off size
 *   0   4   major group (int)
 *   4   4   minor group (int)
 *   8  24   WWN of the plugin, in NetworkPacket's 24-byte form
 *  32   4   version (int)
 *  36  64   name, ASCII, NUL-padded
 * 100  28   zero
 * </pre>
 */
public class PluginInfo implements Serializable
{
    /**
     * Bytes 100 to 127 are never read, and getBytes leaves them zero.
     */
    public static final int PLUGIN_INFO_LENGTH = 128;
    public static final int MAJOR_GROUP_OFFSET = 0;
    public static final int MINOR_GROUP_OFFSET = 4;
    public static final int WWN_OFFSET = 8;
    public static final int WWN_LENGTH = 24;
    public static final int VERSION_OFFSET = 32;
    public static final int NAME_OFFSET = 36;
    public static final int NAME_LENGTH = 64;

    protected int majorGroup;
    protected int minorGroup;
    protected String wwn;
    protected int version;
    protected String name;

    /**
     * Reads a record from a buffer, such as one of the records of the plugin list.
     * @param buffer buffer that holds the record
     * @param offset offset of the record in the buffer
     */
    public PluginInfo(byte[] buffer, int offset)
    {
        // The name loop can read up to offset + 99, so a buffer shorter than that can throw
        // ArrayIndexOutOfBoundsException.
        majorGroup = NetworkToJavaConverter.byteArrayToInt(buffer, offset + MAJOR_GROUP_OFFSET);
        minorGroup = NetworkToJavaConverter.byteArrayToInt(buffer, offset + MINOR_GROUP_OFFSET);
        wwn = NetworkPacket.convertByteArrayToWWNString(buffer, offset + WWN_OFFSET);
        version = NetworkToJavaConverter.byteArrayToInt(buffer, offset + VERSION_OFFSET);
        int nameLength = 0;
        // The name ends at the first NUL or after 64 bytes, whichever comes first. For example,
        // "abc" followed by NULs gives length 3, and 64 non-NUL bytes give all 64 characters with
        // no terminator.
        while(nameLength < NAME_LENGTH && buffer[offset + NAME_OFFSET + nameLength] != 0)
        {
            nameLength++;
        }
        name = new String(buffer, offset + NAME_OFFSET, nameLength, StandardCharsets.US_ASCII);
    }

    /**
     * Creates a record from its fields, for a class that describes a plugin it holds itself.
     * @param majorGroup major group of the plugin
     * @param minorGroup minor group of the plugin
     * @param wwn WWN of the plugin as <code>ip:port:id</code>
     * @param version version of the plugin
     * @param name name of the plugin, at most 64 ASCII characters are kept
     */
    protected PluginInfo(int majorGroup, int minorGroup, String wwn, int version, String name)
    {
        this.majorGroup = majorGroup;
        this.minorGroup = minorGroup;
        this.wwn = wwn;
        this.version = version;
        this.name = name;
    }

    public int getMajorGroup()
    {
        return majorGroup;
    }

    public int getMinorGroup()
    {
        return minorGroup;
    }

    public int getVersion()
    {
        return version;
    }

    public String getName()
    {
        return name;
    }

    /**
     * @return WWN of the plugin as <code>ip:port:id</code>, or "" when the record held none
     */
    public String getWWN()
    {
        return wwn;
    }

    /**
     * Returns the record as it goes on the wire.
     * @return the PLUGIN_INFO_LENGTH bytes of the record
     */
    protected byte[] getBytes()
    {
        byte[] buffer = new byte[PLUGIN_INFO_LENGTH];
        NetworkToJavaConverter.intToByteArray(majorGroup, buffer, MAJOR_GROUP_OFFSET);
        NetworkToJavaConverter.intToByteArray(minorGroup, buffer, MINOR_GROUP_OFFSET);
        System.arraycopy(NetworkPacket.convertWWNStringToByteArray(wwn), 0, buffer, WWN_OFFSET, WWN_LENGTH);
        NetworkToJavaConverter.intToByteArray(version, buffer, VERSION_OFFSET);
        // A null name leaves all 64 name bytes zero, which reads back as "".
        if(name != null)
        {
            // Characters outside ASCII become '?'. A name longer than 64 bytes is cut to 64 with
            // no NUL after it. A shorter one is followed by the array's zeros, which is the
            // padding the reader stops at.
            byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(nameBytes, 0, buffer, NAME_OFFSET, Math.min(nameBytes.length, NAME_LENGTH));
        }
        return buffer;
    }
}
