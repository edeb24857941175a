package Services;

/**
 * Holds the data of one request the GUI kernel sends through its framework connection; the
 * connection replaces it with the data of the reply.
 */
public class NetworkDataPacket
{
	private byte[] dataBuffer;

	/**
	 * Creates a packet that carries no data.
	 */
	public NetworkDataPacket()
	{
	}

	/**
	 * Creates a packet that carries the given data.
	 * @param dataBuffer data to send
	 */
	public NetworkDataPacket(byte[] dataBuffer)
	{
		// The array is kept, not copied, so later changes by the caller show in the packet.
		this.dataBuffer = dataBuffer;
	}

	/**
	 * Returns the data: the request's before it is sent, the reply's after.
	 * @return data, or null for none
	 */
	public byte[] getDataBuffer()
	{
		// This returns the held array itself, so changing it changes the packet's data.
		return dataBuffer;
	}

	/**
	 * Replaces the data.
	 * @param dataBuffer new data, or null for none
	 */
	public void setDataBuffer(byte[] dataBuffer)
	{
		this.dataBuffer = dataBuffer;
	}
}
