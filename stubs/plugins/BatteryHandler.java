package plugins;

/**
 * Battery commands of the simulated controller: cmdType 5 (the commands listed in
 * SASBatteryBackUp's header comment) and the DCMDs of object class 0x05. A controller without a
 * battery refuses them all, so the GUI shows no battery.
 */
class BatteryHandler extends CommandFamily {

	BatteryHandler(ControllerState state) {
		super(state);
	}

	int command(Request request) {
		Battery battery = state.battery;
		if (battery == null)
			return INVALID_COMMAND;
		switch (request.cmd()) {
		case 0:
			request.put(battery.status());
			return 0;
		case 1:
			request.put(battery.capacity());
			return 0;
		case 2:
			request.put(battery.design());
			return 0;
		case 4:
			request.put(battery.properties());
			return 0;
		// Writes still to come (SASBatteryBackUp):
		//   3 start a learn cycle (reply: the MR_BBU_FW_STATUS word @44; a refusal names the reason
		//     there), 5 set MR_BBU_PROPERTIES
		default:
			return INVALID_COMMAND;
		}
	}

	int dcmd(Request request) {
		switch (request.opcode()) {
		case 0x05070100:
			// MR_BBU_MODES_GET: the battery offers no design modes to choose from
			if (state.battery == null)
				return INVALID_COMMAND;
			request.putPData(new byte[72]);
			return 0;
		default:
			return INVALID_COMMAND;
		}
	}
}
