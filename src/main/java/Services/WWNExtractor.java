package Services;

/**
 * Splits a WWN in its text form <code>ip:port:id</code> into the IP address, the port and the id.
 */
public class WWNExtractor
{
	private String ip;
	private String port;
	private String id;

	/**
	 * Creates an extractor for the given WWN.
	 * @param wwn WWN as <code>ip:port:id</code>
	 */
	public WWNExtractor(String wwn)
	{
		// Fewer than three parts throws ArrayIndexOutOfBoundsException, and parts after the third
		// are ignored.
		String[] parts = wwn.split(CommonConstants.WWNSeperator);
		ip = parts[0];
		port = parts[1];
		id = parts[2];
	}

	/**
	 * Returns the IP address of the WWN.
	 * @return the four numbers of the dotted IPv4 address, in order
	 */
	public int[] getIP()
	{
		// The separator is escaped because split takes a regex. Fewer than four parts, or a part
		// that is not a number, throws. Values are not range-checked.
		String[] octets = ip.split("\\" + CommonConstants.IPSeperator);
		int[] ipAddress = new int[4];
		for(int i = 0; i < ipAddress.length; i++)
		{
			ipAddress[i] = Integer.parseInt(octets[i]);
		}
		return ipAddress;
	}

	/**
	 * Returns the port of the WWN.
	 * @return port as text
	 */
	public String getPort()
	{
		return port;
	}

	/**
	 * Returns the id of the WWN.
	 * @return id as text
	 */
	public String getID()
	{
		return id;
	}
}
