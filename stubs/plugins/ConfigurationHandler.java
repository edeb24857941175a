package plugins;

import Services.NetworkToJavaConverter;

/**
 * Configuration commands of the simulated controller: cmdType 4 (SASAdapter.fireConfigOperation
 * and getConfigInformation, SASArray) and the DCMDs of object class 0x04.
 */
class ConfigurationHandler extends CommandFamily {

	ConfigurationHandler(ControllerState state) {
		super(state);
	}

	int command(Request request) {
		switch (request.cmd()) {
		case 0:
			// MR_CONFIG_DATA; its size @44 tells the client to ask again when it asked for less
			request.put(state.configData());
			return 0;
		case 3: {
			// MR_FOREIGN_CFG_GUIDS: count @0, GUIDs from @4
			byte[] guids = new byte[196];
			int count = Math.min(8, state.foreignConfigurations.size());
			NetworkToJavaConverter.intToByteArray(count, guids, 0);
			for (int i = 0; i < count; i++)
				System.arraycopy(state.foreignConfigurations.get(i).guid, 0, guids, 4 + 24 * i, 24);
			request.put(guids);
			return 0;
		}
		case 4: {
			// one foreign configuration (param1 its index) as MR_CONFIG_DATA
			int index = request.param1Short(0);
			if (index >= state.foreignConfigurations.size())
				return INVALID_PARAMETER;
			request.put(state.configData(state.foreignConfigurations.get(index)));
			return 0;
		}
		case 8: {
			// SL_ARRAY_INFO_T of the array param1 names (arrayRef @14)
			DriveGroup group = state.array(request.param1Short(2));
			if (group == null)
				return INVALID_PARAMETER;
			request.put(group.arrayInfo(state));
			return 0;
		}
		case 9:
			request.putInt(configAllowed(), 0);
			return 0;
		// Writes still to come (controller-protocol.md 2.5, G7):
		//   1 add a configuration (MR_CONFIG_DATA: arrays, virtual drives, dedicated spares),
		//   2 clear the configuration (102: the cache holds data),
		//   5 preview of the configuration after importing foreign configuration p1 (MR_CONFIG_DATA),
		//   6 import foreign configuration p1 (255 all), 7 clear foreign configuration p1
		default:
			return INVALID_COMMAND;
		}
	}

	int dcmd(Request request) {
		switch (request.opcode()) {
		case 0x04070000: {
			// MR_CONFIG_ALLOWED_OPS: bit 0, clearing the configuration is allowed
			byte[] allowed = new byte[36];
			allowed[0] = 1;
			request.putPData(allowed);
			return 0;
		}
		// Writes still to come (controller-protocol.md 2.8, G7):
		//   0x04030000  clear the configuration (forced)
		//   0x04040000  make a hot spare from MR_SPARE (mbox0 1: only check that it may be made)
		//   0x04060000  set an array's MR_ARRAY (power savings)
		default:
			return INVALID_COMMAND;
		}
	}

	/**
	 * @return the (4,9) word: bit 0 a configuration can be created (there is an unconfigured good
	 *         drive, or free space in an array), bit 1 one can be added (fewer virtual drives
	 *         than the controller's 64)
	 */
	private int configAllowed() {
		boolean canCreate = false;
		for (Drive drive : state.drives)
			if (drive.fwState == Drive.UNCONFIGURED_GOOD && !drive.foreign)
				canCreate = true;
		for (DriveGroup group : state.arrays)
			if (NetworkToJavaConverter.byteArrayToInt(group.arrayInfo(state), 288) > 0)
				canCreate = true;
		int allowed = canCreate ? 1 : 0;
		if (state.virtualDrives.size() < 64)
			allowed |= 2;
		return allowed;
	}
}
