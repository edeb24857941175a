package plugins;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_EVT_ARGS;
import Services.NetworkToJavaConverter;

/**
 * Battery commands of the simulated controller: cmdType 5 (the commands listed in
 * SASBatteryBackUp's header comment) and the DCMDs of object class 0x05. A controller without a
 * battery refuses them all, so the GUI shows no battery.
 *
 * The writes raise battery events (locale 8) with codes on which SASAdapter.processBBUAEN has the
 * battery read again: 150 learn cycle started, 151 learn cycle complete, 147 properties changed.
 * A learn cycle runs on the controller's operation clock as an Operation on the Battery, without
 * progress events.
 */
class BatteryHandler extends CommandFamily {

	/** Status of a learn cycle that cannot start now; the reply carries the reason (MR_BBU_FW_STATUS). */
	static final int LEARN_CYCLE_NOT_POSSIBLE = 4;
	/** MR_BBU_FW_STATUS bits: discharging, learn cycle active. */
	static final int DISCHARGE_ACTIVE = 1 << 4;
	static final int LEARN_CYCLE_ACTIVE = 1 << 6;
	/**
	 * MR_BBU_FW_STATUS bits that keep a learn cycle from starting: pack missing, voltage low,
	 * temperature high, charging, discharging, learn cycle requested, learn cycle active.
	 */
	static final int LEARN_CYCLE_BLOCKED = 0x7F;
	/** Seconds a learn cycle takes. */
	static final int LEARN_CYCLE_SECONDS = 60;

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
		case 3:
			return startLearnCycle(request, battery);
		case 5:
			if (request.dataSize() < 32)
				return INVALID_PARAMETER;
			System.arraycopy(request.buffer(), Request.DATA, battery.properties, 0, 32);
			raiseBatteryEvent(147, "Battery properties changed");
			return 0;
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

	/**
	 * (5,3): starts a learn cycle unless the battery's state keeps it from starting; the reply
	 * holds the battery's MR_BBU_FW_STATUS @44 either way. The battery discharges and learns its
	 * capacity; at the end the cycle count goes up and the next automatic learn cycle is one
	 * learn period away.
	 */
	private int startLearnCycle(Request request, final Battery battery) {
		if ((battery.fwStatus & LEARN_CYCLE_BLOCKED) != 0) {
			request.putInt(battery.fwStatus, 0);
			return LEARN_CYCLE_NOT_POSSIBLE;
		}
		battery.fwStatus |= LEARN_CYCLE_ACTIVE | DISCHARGE_ACTIVE;
		request.putInt(battery.fwStatus, 0);
		raiseBatteryEvent(150, "Battery learn cycle started");
		state.startOperation(new Operation(battery, 0, LEARN_CYCLE_SECONDS, 0, (s, operation) -> {
			battery.fwStatus &= ~(LEARN_CYCLE_ACTIVE | DISCHARGE_ACTIVE);
			battery.cycleCount++;
			int period = NetworkToJavaConverter.byteArrayToInt(battery.properties, 0);
			NetworkToJavaConverter.intToByteArray(ControllerState.now() + period, battery.properties, 4);
			raiseBatteryEvent(151, "Battery learn cycle complete");
		}));
		return 0;
	}

	private void raiseBatteryEvent(int code, String description) {
		state.events.raise(code, 8, 0, MR_EVT_ARGS.MR_EVT_ARGS_NONE, null, description);
	}
}
