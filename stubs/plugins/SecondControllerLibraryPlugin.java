package plugins;

import Framework.FrameworkInterface;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginInfo;
import Framework.PluginManagers.PluginInterface;
import Services.CommonConstants;
import Services.NetworkToJavaConverter;

/**
 * Stand-in for the controller library of the other controller families and of the host cache:
 * plugin (1,3). This host has no controller of those families and no host cache, so the
 * controller list (cmdType 0, cmd 3) and the virtual adapter list (0, 10) answer status 0 with a
 * count of 0; every other command, among them the host-cache licence query (11, 13), is refused
 * with status 0x800D (invalid command).
 * Commands are RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket buffers: status i32 @0,
 * cmdType @4, cmd @5, data from @44 (a list: u16 count @44, u8 simulation flag @46); the reply is
 * the same buffer with the status and data filled in.
 */
public class SecondControllerLibraryPlugin implements PluginInterface
{
	private static final int STATUS_INVALID_COMMAND = 0x800D;

	private PluginInfo pluginInfo = new PluginInfo(CommonConstants.MAJOR_NUMBER_STORAGE_API,
			CommonConstants.MINOR_NUMBER_STORELIBIR, 1, "Second controller library");

	public void doStartupOperation(FrameworkInterface framework, String pluginWWN)
	{
	}

	public PluginInfo getPluginInfo()
	{
		return pluginInfo;
	}

	public boolean processCommand(PluginDataInfo data)
	{
		byte[] packet = data.getBuffer();
		if(packet[4] == 0 && (packet[5] == 3 || packet[5] == 10))
		{
			NetworkToJavaConverter.intToByteArray(CommonConstants.SL_SUCCESS, packet, 0);
			NetworkToJavaConverter.unsignedShortTobyteArray((short)0, packet, 44);
			packet[46] = 0;
		}
		else
		{
			NetworkToJavaConverter.intToByteArray(STATUS_INVALID_COMMAND, packet, 0);
		}
		data.setBuffer(packet);
		return true;
	}
}
