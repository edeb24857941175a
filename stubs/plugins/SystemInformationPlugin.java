package plugins;

import Framework.FrameworkInterface;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginInfo;
import Framework.PluginManagers.PluginInterface;
import Services.CommonConstants;
import Services.NetworkToJavaConverter;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

/**
 * Stand-in for the operating system's information service: the system information plugin (0,4).
 * It answers GET_SYSTEM_INFORMATION (i16 1 @0 of a 400-byte request) with the 400-byte reply that
 * RalviNex.SASServerInfo reads, from the JVM's properties of the OS and the host name:
 * i16 status @0 (0 ok), OS name[128] @2, version[32] @130, architecture[32] @162, virtual drive
 * counts (i32 total @194, online @198, failed @202, degraded @206), host name[32] @211, and
 * MSM_CLUSTERS_INFO @245. The counts are 0, since this service has no view of the controller,
 * and the cluster count is 0 (no cluster). Any other function gets status 1.
 *
 * The OS name it reports is this machine's, unless the file systeminformation.properties in the
 * server's working folder names another one with the key OS_NAME (for example
 * OS_NAME=Windows Server 2019, under which the GUI offers the jobs it offers for Windows servers
 * only). The file is read at each request.
 */
public class SystemInformationPlugin implements PluginInterface
{
	private static final int REPLY_LENGTH = 400;

	/** The file that may name the OS reported, and its key. */
	static final String SETTINGS_FILE = "systeminformation.properties";
	static final String OS_NAME_KEY = "OS_NAME";

	private PluginInfo pluginInfo = new PluginInfo(CommonConstants.MAJOR_NUMBER_CORE,
			CommonConstants.MINOR_NUMBER_SYS_INFO, 1, "System information");

	public void doStartupOperation(FrameworkInterface framework, String pluginWWN)
	{
	}

	public PluginInfo getPluginInfo()
	{
		return pluginInfo;
	}

	public boolean processCommand(PluginDataInfo data)
	{
		byte[] reply = new byte[REPLY_LENGTH];
		if(NetworkToJavaConverter.byteArrayToShort(data.getBuffer(), 0) != CommonConstants.GET_SYSTEM_INFORMATION)
		{
			NetworkToJavaConverter.shortTobyteArray((short)CommonConstants.GENERIC_FAILURE, reply, 0);
			data.setBuffer(reply);
			return true;
		}
		putText(operatingSystemName(), reply, 2, 128);
		putText(System.getProperty("os.version"), reply, 130, 32);
		putText(System.getProperty("os.arch"), reply, 162, 32);
		try
		{
			putText(InetAddress.getLocalHost().getHostName(), reply, 211, 32);
		}
		catch(UnknownHostException e)
		{
			System.out.println("SystemInformationPlugin: no host name: " + e.getMessage());
		}
		data.setBuffer(reply);
		return true;
	}

	/**
	 * @return the OS name that SETTINGS_FILE gives, else this machine's
	 */
	static String operatingSystemName()
	{
		Properties settings = new Properties();
		try(FileInputStream in = new FileInputStream(SETTINGS_FILE))
		{
			settings.load(in);
		}
		catch(IOException e)
		{
			// no file: this machine's system
		}
		String name = settings.getProperty(OS_NAME_KEY, "").trim();
		return name.isEmpty() ? System.getProperty("os.name") : name;
	}

	/**
	 * Writes text into a NUL-padded field, cut to the field's length.
	 */
	private static void putText(String text, byte[] buffer, int offset, int length)
	{
		byte[] bytes = text.getBytes();
		System.arraycopy(bytes, 0, buffer, offset, Math.min(bytes.length, length));
	}
}
