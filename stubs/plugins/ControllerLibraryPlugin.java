package plugins;

import Framework.FrameworkInterface;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginInfo;
import Framework.PluginManagers.PluginInterface;

/**
 * Stand-in for the controller library plugin (1,2) and the RAID hardware behind it: a simulated
 * controller. It answers the controller-library commands
 * the GUI sends (SimpleCommandPacket) from one ControllerState held in
 * memory while the server runs, and pushes the controller's events to the clients registered for
 * them (EventLog).
 *
 * A command is routed by its cmdType to the handler of its family: 0 and 7 LibraryHandler,
 * 1 ControllerHandler, 2 DriveHandler, 3 VirtualDriveHandler, 4 ConfigurationHandler,
 * 5 BatteryHandler, 6 PassThroughHandler, 8 EnclosureHandler; a DCMD (6,3) by the object class in
 * its opcode's top byte to the same handlers (0x01 and 0x07 controller, 0x02 drive, 0x03 virtual
 * drive, 0x04 configuration, 0x05 battery). The state is locked while a handler runs, and the
 * reply status goes @0 of the packet: 0x800D for a command or DCMD the controller does not know,
 * 0x800A for a controller id that is not this controller's.
 */
public class ControllerLibraryPlugin implements PluginInterface {

	/** Status of a command for a controller the library does not have. */
	static final int INVALID_CONTROLLER = 0x800A;

	private final ControllerState state = new ControllerState();
	private final CommandFamily[] families = new CommandFamily[9];
	private final CommandFamily[] dcmdFamilies = new CommandFamily[8];

	public ControllerLibraryPlugin() {
		LibraryHandler library = new LibraryHandler(state);
		ControllerHandler controller = new ControllerHandler(state);
		families[0] = library;
		families[1] = controller;
		families[2] = new DriveHandler(state);
		families[3] = new VirtualDriveHandler(state);
		families[4] = new ConfigurationHandler(state);
		families[5] = new BatteryHandler(state);
		families[6] = new PassThroughHandler(state);
		families[7] = library;
		families[8] = new EnclosureHandler(state);
		dcmdFamilies[1] = controller;
		dcmdFamilies[2] = families[2];
		dcmdFamilies[3] = families[3];
		dcmdFamilies[4] = families[4];
		dcmdFamilies[5] = families[5];
		dcmdFamilies[7] = controller;
	}

	/** Starts pushing events and running background operations. */
	public void doStartupOperation(FrameworkInterface framework, String pluginWWN) {
		state.events.start(framework, pluginWWN);
		new ProgressTimer(state);
	}

	public PluginInfo getPluginInfo() {
		return new PluginInfo(1, 2, 1, "Controller library (simulated controller)");
	}

	/** @return the controller's state (lock it to read it) */
	ControllerState state() {
		return state;
	}

	/**
	 * Answers one command packet in place: the status @0 and the reply data from @44.
	 * @return false for a buffer too short to be a command
	 */
	public boolean processCommand(PluginDataInfo data) {
		byte[] buffer = data.getBuffer();
		if (buffer == null || buffer.length < Request.DATA)
			return false;
		Request request = new Request(buffer, data.getSenderWWN());
		int status;
		synchronized (state) {
			status = execute(request);
		}
		request.setStatus(status);
		data.setBuffer(buffer);
		return true;
	}

	private int execute(Request request) {
		int cmdType = request.cmdType();
		if (cmdType != 0 && request.ctrlId() != state.controllerId)
			return INVALID_CONTROLLER;
		if (cmdType == 6 && request.cmd() == 3) {
			if (request.dataSize() < 32)
				return CommandFamily.INVALID_COMMAND;
			int objectClass = request.opcode() >>> 24;
			CommandFamily family = objectClass < dcmdFamilies.length ? dcmdFamilies[objectClass] : null;
			return family == null ? CommandFamily.INVALID_COMMAND : family.dcmd(request);
		}
		CommandFamily family = cmdType < families.length ? families[cmdType] : null;
		return family == null ? CommandFamily.INVALID_COMMAND : family.command(request);
	}
}
