package plugins;

/**
 * The commands of one family of the simulated controller (plugin 1,2): one cmdType of
 * SimpleCommandPacket, and the DCMDs (command 6,3) whose opcode names the same kind of object in
 * its top byte (0x01 controller, 0x02 drive, 0x03 virtual drive, 0x04 configuration, 0x05 battery,
 * 0x07 SAS). A handler answers from the ControllerState and returns the reply status; the plugin
 * calls it with the state locked, so a handler may read and change the state freely.
 */
abstract class CommandFamily {

	/** Status of a command or DCMD the controller does not know. */
	static final int INVALID_COMMAND = 0x800D;
	/** Controller status of a command naming a drive, virtual drive or array that is not there. */
	static final int INVALID_PARAMETER = 3;

	protected final ControllerState state;

	CommandFamily(ControllerState state) {
		this.state = state;
	}

	/** Answers command (cmdType, cmd) of this family. */
	abstract int command(Request request);

	/** Answers a DCMD of this family's object class. */
	int dcmd(Request request) {
		return INVALID_COMMAND;
	}
}
