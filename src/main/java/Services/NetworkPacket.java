package Services;

import Framework.PluginManagers.PluginDataInfo;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * One packet of the framework protocol: a 60-byte little-endian header followed by the data.
 * <pre>
 *  off size
 *   0   4   request type (int)
 *   4  24   sender WWN
 *  28  24   receiver WWN
 *  52   4   framework error (int, 0 = no error)
 *  56   4   data length (int)
 *  60   n   data
 * </pre>
 * A WWN travels as 24 bytes: the dotted IPv4 address as ASCII, NUL-padded, in bytes 0-15, the port
 * (int) in bytes 16-19 and the id (int) in bytes 20-23. Its text form is <code>ip:port:id</code>.
 * A request is answered by writing the same packet back, with its data and error replaced.
 */
public class NetworkPacket implements Serializable
{
	/** length of the header that precedes the data */
	private final static int HEADER_LENGTH = 60;
	/** length of a WWN in its byte form */
	private final static int WWN_LENGTH = 24;

	private final static int SENDER_WWN_OFFSET = 4;
	private final static int RECEIVER_WWN_OFFSET = SENDER_WWN_OFFSET + WWN_LENGTH;
	private final static int FRAMEWORK_ERROR_OFFSET = 52;
	private final static int DATA_LENGTH_OFFSET = 56;

	private final static int WWN_IP_LENGTH = 16;
	private final static int WWN_PORT_OFFSET = 16;
	private final static int WWN_ID_OFFSET = 20;

	private byte[] header;
	private int requestType;
	private String senderWWN;
	private String receiverWWN;
	private int frameworkError;
	private byte[] databuffer;

	/**
	 * Creates a packet from a header read from the wire and the data that followed it.
	 * @param header the 60-byte header; a copy is kept
	 * @param data the data, or null when the header gave a length of 0
	 */
	public NetworkPacket(byte[] header, byte[] data)
	{
		// The header is copied, so the caller may reuse its buffer. It must hold at least 60
		// bytes.
		this.header = new byte[HEADER_LENGTH];
		System.arraycopy(header, 0, this.header, 0, HEADER_LENGTH);

		// The data length at offset 56 is not read here; getByteArray writes it again from the
		// data.
		requestType = NetworkToJavaConverter.byteArrayToInt(header, 0);
		senderWWN = convertByteArrayToWWNString(header, SENDER_WWN_OFFSET);
		receiverWWN = convertByteArrayToWWNString(header, RECEIVER_WWN_OFFSET);
		frameworkError = NetworkToJavaConverter.byteArrayToInt(header, FRAMEWORK_ERROR_OFFSET);
		// The data is kept, not copied.
		databuffer = data;
	}

	/**
	 * Creates a packet for a command that a plugin raises: it goes from the data's sender to its
	 * receiver and carries its buffer.
	 * @param command request type
	 * @param data sender and receiver WWN and data
	 */
	public NetworkPacket(int command, PluginDataInfo data)
	{
		// Bytes 52 to 59 stay 0 here, and getByteArray fills in the error and length.
		header = new byte[HEADER_LENGTH];
		NetworkToJavaConverter.intToByteArray(command, header, 0);
		System.arraycopy(convertWWNStringToByteArray(data.getSenderWWN()), 0, header, SENDER_WWN_OFFSET, WWN_LENGTH);
		System.arraycopy(convertWWNStringToByteArray(data.getReceiverWWN()), 0, header, RECEIVER_WWN_OFFSET, WWN_LENGTH);

		requestType = command;
		senderWWN = data.getSenderWWN();
		receiverWWN = data.getReceiverWWN();
		databuffer = data.getBuffer();
	}

	/**
	 * Returns the request type (a framework command, a plugin pass-through or a callback).
	 * @return request type from offset 0 of the header
	 */
	public int getRequestType()
	{
		return requestType;
	}

	/**
	 * Returns the data of the packet.
	 * @return data, or null when the packet carries none
	 */
	public byte[] getDatabuffer()
	{
		return databuffer;
	}

	/**
	 * Replaces the data of the packet; the reply written back carries it.
	 * @param databuffer new data, or null for none
	 */
	public void setDatabuffer(byte[] databuffer)
	{
		this.databuffer = databuffer;
	}

	/**
	 * Returns the WWN of the receiver.
	 * @return receiver WWN as <code>ip:port:id</code>, or "" when it was all zero
	 */
	public String getReceiverWWN()
	{
		return receiverWWN;
	}

	/**
	 * Returns the WWN of the sender.
	 * @return sender WWN as <code>ip:port:id</code>, or "" when it was all zero
	 */
	public String getSenderWWN()
	{
		return senderWWN;
	}

	/**
	 * Returns the IP address of the sender.
	 * @return the four numbers of the sender's IPv4 address
	 */
	public int[] getSenderIP()
	{
		return new WWNExtractor(senderWWN).getIP();
	}

	/**
	 * Sets the framework error that the reply carries.
	 * @param frameworkError 0 for none, <code>CommonConstants.FRAMEWORK_PROTOCOL_ERROR</code> or
	 *        <code>CommonConstants.FRAMEWORK_PROTOCOL_CLIENT_VALIDATION_ERROR</code>
	 */
	public void setFrameworkError(int frameworkError)
	{
		this.frameworkError = frameworkError;
	}

	/**
	 * Returns the framework error of the packet.
	 * @return framework error from offset 52 of the header, or as last set
	 */
	public int getFrameworkError()
	{
		return frameworkError;
	}

	/**
	 * Returns the packet as it goes on the wire: the header, with the framework error and the
	 * length of the current data, followed by the data.
	 * @return header and data
	 */
	public byte[] getByteArray()
	{
		// Null data goes out with length 0 and no data bytes.
		int length = (databuffer == null) ? 0 : databuffer.length;
		byte[] packet = new byte[HEADER_LENGTH + length];

		// Type and WWNs come from the stored header. Bytes 52 to 59 are rewritten below, so a
		// reply carries the error and data as last set.
		System.arraycopy(header, 0, packet, 0, HEADER_LENGTH);
		NetworkToJavaConverter.intToByteArray(frameworkError, packet, FRAMEWORK_ERROR_OFFSET);
		NetworkToJavaConverter.intToByteArray(length, packet, DATA_LENGTH_OFFSET);
		if(length != 0)
		{
			System.arraycopy(databuffer, 0, packet, HEADER_LENGTH, length);
		}
		return packet;
	}

	/**
	 * Converts a WWN from its text form to its 24-byte form.
	 * @param wwn WWN as <code>ip:port:id</code>; null or "" gives 24 zero bytes
	 * @return the 24 bytes of the WWN
	 */
	public static byte[] convertWWNStringToByteArray(String wwn)
	{
		byte[] wwnBytes = new byte[WWN_LENGTH];

		// Both cases give the all-zero form, which convertByteArrayToWWNString reads back as "".
		if(wwn == null || wwn.length() == 0)
		{
			return wwnBytes;
		}

		// String.split reads the separator as a regular expression. The text must have ip, port
		// and id parts, or the indexing below throws.
		String[] parts = wwn.split(CommonConstants.WWNSeperator);
		byte[] ip = parts[0].getBytes(StandardCharsets.US_ASCII);
		// The address must fit in its 16 bytes, because port and id are written after it at 16 and
		// 20. The zero bytes after it mark its end.
		System.arraycopy(ip, 0, wwnBytes, 0, ip.length);
		NetworkToJavaConverter.intToByteArray(Integer.parseInt(parts[1]), wwnBytes, WWN_PORT_OFFSET);
		NetworkToJavaConverter.intToByteArray(Integer.parseInt(parts[2]), wwnBytes, WWN_ID_OFFSET);

		return wwnBytes;
	}

	/**
	 * Converts a WWN from its 24-byte form to its text form.
	 * @param buff buffer that holds the WWN
	 * @param fromIndex offset of the WWN in the buffer
	 * @return WWN as <code>ip:port:id</code>, or "" when the 24 bytes are all zero
	 */
	public static String convertByteArrayToWWNString(byte[] buff, int fromIndex)
	{
		// Only a WWN whose 24 bytes are all zero gives "". A zero address with port 5000 reads
		// back with an empty ip part, as ":5000:0".
		boolean allZero = true;
		for(int i = 0; i < WWN_LENGTH; i++)
		{
			if(buff[fromIndex + i] != 0)
			{
				allZero = false;
				break;
			}
		}
		if(allZero)
		{
			return "";
		}

		// The address ends at the first NUL of its 16 bytes.
		int ipLength = 0;
		// A 16-byte address with no NUL ends at byte 16.
		while(ipLength < WWN_IP_LENGTH && buff[fromIndex + ipLength] != 0)
		{
			ipLength++;
		}
		String ip = new String(buff, fromIndex, ipLength, StandardCharsets.US_ASCII);
		int port = NetworkToJavaConverter.byteArrayToInt(buff, fromIndex + WWN_PORT_OFFSET);
		int id = NetworkToJavaConverter.byteArrayToInt(buff, fromIndex + WWN_ID_OFFSET);

		return ip + CommonConstants.WWNSeperator + port + CommonConstants.WWNSeperator + id;
	}
}
