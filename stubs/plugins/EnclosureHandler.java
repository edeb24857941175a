package plugins;

/**
 * Enclosure commands of the simulated controller: cmdType 8 (SASEnclosure; param1 holds the
 * enclosure's device id @12).
 */
class EnclosureHandler extends CommandFamily {

	EnclosureHandler(ControllerState state) {
		super(state);
	}

	int command(Request request) {
		if (request.param1Short(0) != state.enclosure.deviceId)
			return INVALID_PARAMETER;
		switch (request.cmd()) {
		case 1:
			request.put(state.enclosure.status());
			return 0;
		case 5:
			request.put(state.enclosure.statusEx());
			return 0;
		default:
			return INVALID_COMMAND;
		}
	}
}
