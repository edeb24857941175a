package plugins;

import Framework.FrameworkInterface;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginInfo;
import Framework.PluginManagers.PluginInterface;
import Services.CommonConstants;
import Services.NetworkToJavaConverter;

/**
 * Stand-in for the controller library of the other controller families and of the host cache:
 * plugin (1,3). This host has no controller of those families, so the controller list
 * (cmdType 0, cmd 3) answers a count of 0. It has the host-cache virtual adapter without a licence
 * for it: the virtual adapter list (0, 10) names that adapter (0x02FFFFFF), whose host holds one
 * flash device that could cache and no cache group. Of the host-cache commands (cmdType 11) the
 * reads answer: limits (11,0), the cache devices (11,1: that device, in no group), the cached
 * virtual drives (11,2: none), statistics (11,10: all 0), and the configuration (11,3) status
 * 0x6002 (no valid configuration). Every other command is refused with status 0x800D (invalid
 * command): the licence query (11,13), so the licence check stays in force, every host-cache
 * change (11,6 to 11,9 and 11,12), and the event sequence query (7,0), so the adapter does not
 * register for events (its state never changes).
 * Commands are RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket buffers: status i32 @0,
 * cmdType @4, cmd @5, data from @44 (a list: u16 count @44, u8 simulation flag @46, ids u32 from
 * @48); the reply is the same buffer with the status and data filled in.
 */
public class SecondControllerLibraryPlugin implements PluginInterface
{
	private static final int STATUS_INVALID_COMMAND = 0x800D;

	/** The library's "no valid configuration" status, as VirtualAdapter.updateCCOHConfig reads it. */
	private static final int STATUS_NO_VALID_CONFIGURATION = 0x6002;

	private static final int HOST_CACHE_ADAPTER = 0x02FFFFFF;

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
		int status = CommonConstants.SL_SUCCESS;
		if(packet[4] == 0 && (packet[5] == 3 || packet[5] == 10))
		{
			int count = packet[5] == 10 ? 1 : 0;
			NetworkToJavaConverter.unsignedShortTobyteArray((short)count, packet, 44);
			packet[46] = 0;
			if(count == 1)
			{
				NetworkToJavaConverter.intToByteArray(HOST_CACHE_ADAPTER, packet, 48);
			}
		}
		else if(packet[4] == 11 && packet[5] == 0)
		{
			// SL_CCOH_CG_LIMITS_T: cache devices, cached virtual drives, capacity (1 TiB in blocks)
			NetworkToJavaConverter.intToByteArray(8, packet, 44);
			NetworkToJavaConverter.intToByteArray(64, packet, 48);
			NetworkToJavaConverter.LongToByteArray(1L << 31, packet, 52);
		}
		else if(packet[4] == 11 && packet[5] == 1)
		{
			NetworkToJavaConverter.intToByteArray(1, packet, 44);
			writeFlashDevice(packet, 48);
		}
		else if(packet[4] == 11 && (packet[5] == 2 || packet[5] == 10))
		{
			// no cached virtual drive, statistics all 0: the request's data area is zero already
		}
		else if(packet[4] == 11 && packet[5] == 3)
		{
			status = STATUS_NO_VALID_CONFIGURATION;
		}
		else
		{
			status = STATUS_INVALID_COMMAND;
		}
		NetworkToJavaConverter.intToByteArray(status, packet, 0);
		data.setBuffer(packet);
		return true;
	}

	/**
	 * The host's flash device as SL_CCOH_DEV_T (808 bytes): paths @0 and @512, vendor @576,
	 * model @640, id @704, state @772 (0 online), topology @773 (1 local), configuration state @774
	 * (1 in no cache group), content @775 (0 empty), capacity @779 (in 512-byte blocks).
	 */
	private static void writeFlashDevice(byte[] packet, int offset)
	{
		ControllerState.putText("/dev/nvme0n1", packet, offset, 12, (byte)0);
		ControllerState.putText("/dev/nvme0n1", packet, offset + 512, 12, (byte)0);
		ControllerState.putText("SIMULATED", packet, offset + 576, 9, (byte)0);
		ControllerState.putText("HOST FLASH 400", packet, offset + 640, 14, (byte)0);
		ControllerState.putText("SIMFL-0001", packet, offset + 704, 10, (byte)0);
		packet[offset + 772] = 0;
		packet[offset + 773] = 1;
		packet[offset + 774] = 1;
		NetworkToJavaConverter.LongToByteArray(400000000000L / 512, packet, offset + 779);
	}
}
