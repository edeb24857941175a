package Framework;

import Framework.Network.NetworkManager;

import Services.CommonConstants;
import Services.FrameworkUtilities;

/**
 * What this framework is: the address it serves on and the WWNs of its components
 * (<code>ip:port:id</code>, 0 for the framework itself; its plugins share the address and port with
 * ids of their own).
 */
public class FrameworkInfo
{
	private static FrameworkInfo frameworkInfo = null;

	private String ip;

	private FrameworkInfo()
	{
		// The address is read once, when getInstance first runs; every WWN after that uses it.
		ip = FrameworkUtilities.getLocalHostAddress();
	}

	public static synchronized FrameworkInfo getInstance()
	{
		if(frameworkInfo == null)
		{
			frameworkInfo = new FrameworkInfo();
		}
		return frameworkInfo;
	}

	/**
	 * @return the WWN of a component of this framework: 0 is the framework itself, each plugin
	 *         has an id of its own
	 */
	public String getWWN(int id)
	{
		return ip + CommonConstants.WWNSeperator + NetworkManager.getPort() + CommonConstants.WWNSeperator + id;
	}
}
