package plugins;

import Services.NetworkToJavaConverter;

/**
 * Library-level commands of the simulated controller: cmdType 0 (controller list, event
 * registration, partition table of the host's disks) and cmdType 7 (event log sequence
 * numbers). The events themselves are raised through ControllerState and pushed by the EventLog.
 */
class LibraryHandler extends CommandFamily {

	/** Status of a request that names no registration (library "invalid parameter"). */
	static final int INVALID_LIBRARY_PARAMETER = 0x8019;

	LibraryHandler(ControllerState state) {
		super(state);
	}

	int command(Request request) {
		if (request.cmdType() == 7)
			return eventLog(request);
		switch (request.cmd()) {
		case 1:
			return register(request);
		case 2:
			return state.events.unregister(request.param2Int(0)) ? 0 : INVALID_LIBRARY_PARAMETER;
		case 3:
		case 10:
			return controllerList(request);
		case 8: {
			// SL_PARTITION_INFO_T of the host's disk param1[0]: one bootable partition on a disk
			// the host boots from (ControllerState.bootDrives), none on any other
			byte[] partitions = new byte[12 + 112];
			if (request.param1Byte(0) < state.bootDrives.size()) {
				partitions[0] = 1;
				partitions[12] = 1;
			}
			request.put(partitions);
			return 0;
		}
		default:
			return INVALID_COMMAND;
		}
	}

	/**
	 * (0,3): u16 count @44, u8 simulation flag @46, u32 ids @48. ctrlId holds the library type
	 * in its top byte: this library has the one controller of type 0 (the main RAID library) and
	 * none of the others; (0,10), the host-cache adapters, finds none either. The simulation flag
	 * is 0: it would let users who are not administrators keep full access (SASServer.login).
	 */
	private int controllerList(Request request) {
		byte[] list = new byte[8];
		if (request.cmd() == 3 && (request.ctrlId() & 0xFF000000) == 0) {
			list[0] = 1;
			NetworkToJavaConverter.intToByteArray(state.controllerId, list, 4);
		}
		request.put(list);
		return 0;
	}

	/**
	 * (0,1), the packet SASAdapter.registerWithEventClass builds: entry count @116, then the
	 * entry: ctrlId @120, u16 locale @124, s8 class @127, first sequence number @128. Reply:
	 * number registered @44, the registration's handle @112.
	 */
	private int register(Request request) {
		byte[] packet = request.buffer();
		if (packet.length < 132)
			return INVALID_LIBRARY_PARAMETER;
		int ctrlId = NetworkToJavaConverter.byteArrayToInt(packet, 120);
		int locale = NetworkToJavaConverter.byteArrayToUnsignedShort(packet, 124);
		int eventClass = packet[127];
		int firstSeqNum = NetworkToJavaConverter.byteArrayToInt(packet, 128);
		int handle = state.events.register(request.sender(), ctrlId, locale, eventClass, firstSeqNum);
		request.putInt(1, 0);
		request.putInt(handle, 112 - Request.DATA);
		return 0;
	}

	/** (7,0): the MR_EVT_LOG_INFO sequence numbers. */
	private int eventLog(Request request) {
		if (request.cmd() != 0)
			return INVALID_COMMAND;
		request.put(state.events.logInfo());
		return 0;
	}
}
