package plugins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_EVT_ARGS;
import Services.NetworkToJavaConverter;

/**
 * Physical drive commands of the simulated controller: cmdType 2 (SASPhysicalDevice and
 * SASPhysicalDrive; param1 holds the device id @12 and the drive's sequence number @14, param2
 * the operation's argument) and the DCMDs of object class 0x02 (mbox0 the device id or MR_PD_REF).
 * Device id 252 is the enclosure, which answers (2,0) as a device of its own.
 *
 * The writes change the drive's state and raise the events the GUI follows: a drive that goes
 * offline degrades its virtual drives, and a hot spare that fits (one dedicated to the group
 * first, then a global one) takes its place at once and is rebuilt; the drive it replaces leaves
 * the group unconfigured bad. A rebuild, copyback or erase runs as an Operation whose progress
 * events the ProgressTimer raises. A command for a drive whose state does not allow it is
 * refused with INVALID_PARAMETER. A self-encrypting drive (Drive.fdeCapable) that is
 * unconfigured good is erased at once by reprovisioning it (0x020C0300, event 421); no drive is
 * foreign and locked, so the erase of such a drive (0x020C0100) is refused.
 */
class DriveHandler extends CommandFamily {

	/** Status of a dedicated hot spare for drive groups that hold no common virtual drive. */
	static final int SPARE_NOT_ALLOWED = 0x6D;

	/** Seconds a rebuild and a copyback take; an erase takes this for each pass of its mode. */
	static final int REBUILD_SECONDS = 60;
	static final int COPYBACK_SECONDS = 60;
	static final int ERASE_PASS_SECONDS = 30;

	// event codes
	static final int EVT_REBUILD_ABORTED = 98;
	static final int EVT_REBUILD_COMPLETE = 100;
	static final int EVT_REBUILD_PROGRESS = 103;
	static final int EVT_REBUILD_RESUMED = 104;
	static final int EVT_REBUILD_STARTED = 106;
	static final int EVT_REBUILD_PAUSED = 412;
	static final int EVT_DEDICATED_SPARE_CREATED = 132;
	static final int EVT_DEDICATED_SPARE_REMOVED = 133;
	static final int EVT_GLOBAL_SPARE_CREATED = 135;
	static final int EVT_GLOBAL_SPARE_REMOVED = 136;
	static final int EVT_COPYBACK_STARTED = 276;
	static final int EVT_COPYBACK_ABORTED = 277;
	static final int EVT_COPYBACK_COMPLETE = 278;
	static final int EVT_COPYBACK_PROGRESS = 279;
	static final int EVT_COPYBACK_RESUMED = 280;
	static final int EVT_COPYBACK_PAUSED = 413;
	static final int EVT_POWER_STATE = 331;
	static final int EVT_ERASE_ABORTED = 420;
	static final int EVT_ERASE_COMPLETE = 421;
	static final int EVT_ERASE_PROGRESS = 422;
	static final int EVT_ERASE_STARTED = 423;
	static final int EVT_LD_STATE = 81;

	DriveHandler(ControllerState state) {
		super(state);
	}

	int command(Request request) {
		int deviceId = request.param1Short(0);
		if (request.cmd() == 0 && deviceId == state.enclosure.deviceId) {
			request.put(state.enclosure.info());
			return 0;
		}
		Drive drive = state.drive(deviceId);
		if (drive == null)
			return INVALID_PARAMETER;
		switch (request.cmd()) {
		case 0:
			request.put(drive.info(state));
			return 0;
		case 1:
			return forceOnline(drive);
		case 2:
			return forceOffline(drive);
		case 3:
			return replaceMissing(drive, request.param2Byte(0), request.param2Byte(2));
		case 4:
			return markMissing(drive);
		case 5:
			return startRebuild(drive);
		case 6:
			return stop(drive);
		case 7:
			request.put(state.driveProgress(drive));
			return 0;
		case 8:
		case 9:
			drive.locating = request.cmd() == 8;
			return 0;
		case 10:
			return makeSpare(drive, new ArrayList<DriveGroup>());
		case 11: {
			// u8 count @0, u16 arrayRef[count] @1
			byte[] packet = request.buffer();
			int count = request.dataSize() < 1 ? 0 : packet[Request.DATA] & 0xFF;
			if (count == 0 || count > 16 || 1 + 2 * count > request.dataSize())
				return INVALID_PARAMETER;
			List<DriveGroup> groups = new ArrayList<DriveGroup>();
			for (int i = 0; i < count; i++) {
				DriveGroup group = state.array(NetworkToJavaConverter.byteArrayToUnsignedShort(packet,
						Request.DATA + 1 + 2 * i));
				if (group == null)
					return INVALID_PARAMETER;
				if (!groups.contains(group))
					groups.add(group);
			}
			return makeSpare(drive, groups);
		}
		case 12:
			if (drive.fwState != Drive.HOT_SPARE)
				return INVALID_PARAMETER;
			request.put(drive.spare(state));
			return 0;
		case 13:
			return removeSpare(drive);
		case 14:
		case 15:
			return prepareForRemoval(drive, request.cmd() == 14);
		case 16: {
			// the virtual drives on the drive: u32 count @44, target ids from @48
			DriveGroup group = state.groupOf(drive);
			List<VirtualDrive> vds = group == null ? new ArrayList<VirtualDrive>() : state.virtualDrivesOn(group);
			byte[] list = new byte[4 + vds.size()];
			list[0] = (byte) vds.size();
			for (int i = 0; i < vds.size(); i++)
				list[4 + i] = (byte) vds.get(i).targetId;
			request.put(list);
			return 0;
		}
		case 19:
			return changeState(drive, request.param2Byte(0));
		case 20:
			request.putInt(drive.allowedOperations(state), 0);
			return 0;
		default:
			return INVALID_COMMAND;
		}
	}

	int dcmd(Request request) {
		Drive drive = state.drive(request.mbox(0) & 0xFFFF);
		switch (request.opcode()) {
		case 0x02020100: {
			// MR_PD_SMART_INFO of the drive mbox0
			if (drive == null)
				return INVALID_PARAMETER;
			// Every drive reports the same fixed health values here, apart from its media type,
			// whereas a real drive reports its own.
			byte[] smart = new byte[32];
			smart[4] = (byte) drive.mediaType;
			smart[8] = 1;
			smart[9] = 70;
			smart[10] = 80;
			smart[11] = 100;
			smart[12] = 97;
			smart[13] = 20;
			smart[14] = 10;
			request.putPData(smart);
			return 0;
		}
		case 0x020B0100:
			// copyback between the drives mbox0 and mbox1 (MR_PD_REFs)
			return startCopyback(drive, state.drive(request.mbox(1) & 0xFFFF));
		case 0x020B0200: {
			Operation copyback = copybackOf(drive);
			if (copyback == null)
				return INVALID_PARAMETER;
			abortCopyback(copyback);
			return 0;
		}
		case 0x020C0300:
			// reprovision (instant secure erase): a self-encrypting unconfigured good drive takes
			// a new encryption key at once, which leaves the data on it unreadable
			if (drive == null || (drive.allowedOperations(state) & 1 << 17) == 0)
				return INVALID_PARAMETER;
			// Nothing on the drive changes and no operation runs in this stub: only the completion
			// event is raised.
			state.raiseDriveEvent(EVT_ERASE_COMPLETE, drive, 0, "Instant secure erase done on " + name(drive));
			return 0;
		case 0x020C0100:
			// erase a foreign, locked self-encrypting drive: no drive here is foreign and locked
			return INVALID_PARAMETER;
		case 0x020E0100:
			// mbox1 0 suspends, 1 resumes (OperationProgressBar's Suspend and Resume buttons)
			return pause(drive == null ? null : state.operation(drive, Operation.PD_REBUILD), request.mbox(1) == 0);
		case 0x020E0200:
			return pause(copybackOf(drive), request.mbox(1) == 0);
		case 0x020F0100:
			// mbox1 byte 0: the erase mode (0 simple, 1 normal, 2 thorough)
			return startErase(drive, request.mboxByte(4) & 0x7F);
		case 0x020F0200: {
			Operation erase = drive == null ? null : state.operation(drive, Operation.PD_ERASE);
			if (erase == null)
				return INVALID_PARAMETER;
			state.endOperation(erase);
			state.raiseDriveEvent(EVT_ERASE_ABORTED, drive, 1, "Erase aborted on " + name(drive));
			return 0;
		}
		case 0x020D0200:
			// set power state: the drives of the MR_PD_DEVICEID_LIST in pData spin up
			return spinUp(request);
		default:
			return INVALID_COMMAND;
		}
	}

	// ---- drive states ----

	/** (2,1): an offline or failed member takes part in its group again at once. */
	private int forceOnline(Drive drive) {
		if ((drive.fwState != Drive.OFFLINE && drive.fwState != Drive.FAILED) || state.groupOf(drive) == null)
			return INVALID_PARAMETER;
		Map<VirtualDrive, Integer> before = virtualDriveStates();
		state.setDriveState(drive, Drive.ONLINE);
		raiseVirtualDriveStateChanges(before);
		return 0;
	}

	/** (2,2): an online member goes offline; a hot spare takes its place when one fits. */
	private int forceOffline(Drive drive) {
		if (drive.fwState != Drive.ONLINE || state.groupOf(drive) == null)
			return INVALID_PARAMETER;
		Map<VirtualDrive, Integer> before = virtualDriveStates();
		Operation copyback = copybackOf(drive);
		if (copyback != null)
			abortCopyback(copyback);
		state.setDriveState(drive, Drive.OFFLINE);
		boolean replaced = useSpares();
		raiseVirtualDriveStateChanges(before);
		if (replaced)
			state.configChanged("A hot spare replaced " + name(drive));
		return 0;
	}

	/** (2,4): an offline member leaves its row, which is missing from then on. */
	private int markMissing(Drive drive) {
		DriveGroup group = state.groupOf(drive);
		if ((drive.fwState != Drive.OFFLINE && drive.fwState != Drive.FAILED) || group == null)
			return INVALID_PARAMETER;
		Map<VirtualDrive, Integer> before = virtualDriveStates();
		group.members.set(group.members.indexOf(drive), null);
		state.setDriveState(drive, Drive.UNCONFIGURED_BAD);
		useSpares();
		raiseVirtualDriveStateChanges(before);
		state.configChanged(name(drive) + " is marked missing");
		return 0;
	}

	/** (2,3): an unconfigured good drive takes a missing row of a group, offline until rebuilt. */
	private int replaceMissing(Drive drive, int arrayRef, int row) {
		DriveGroup group = state.array(arrayRef);
		if (drive.fwState != Drive.UNCONFIGURED_GOOD || drive.foreign || group == null
				|| row >= group.members.size() || group.members.get(row) != null || drive.coercedSize() < group.size)
			return INVALID_PARAMETER;
		group.members.set(row, drive);
		state.setDriveState(drive, Drive.OFFLINE);
		state.configChanged(name(drive) + " replaces the missing drive of row " + row);
		return 0;
	}

	/**
	 * (2,19): 0 makes an unconfigured bad or a JBOD drive unconfigured good, 64 makes an
	 * unconfigured good drive a JBOD drive (when the controller allows JBOD).
	 */
	private int changeState(Drive drive, int newState) {
		boolean allowed;
		if (newState == Drive.UNCONFIGURED_GOOD)
			allowed = drive.fwState == Drive.UNCONFIGURED_BAD || drive.fwState == Drive.SYSTEM;
		else if (newState == Drive.SYSTEM)
			allowed = drive.fwState == Drive.UNCONFIGURED_GOOD && !drive.foreign && state.jbodEnabled();
		else
			allowed = false;
		if (!allowed)
			return INVALID_PARAMETER;
		state.setDriveState(drive, newState);
		return 0;
	}

	/**
	 * (2,14) / (2,15): a drive in no group and no spare is spun down, ready to be pulled out, or
	 * spun up again; the power state event makes the GUI read the drive again.
	 */
	private int prepareForRemoval(Drive drive, boolean prepare) {
		if (state.groupOf(drive) != null || drive.fwState == Drive.HOT_SPARE || drive.disabledForRemoval == prepare)
			return INVALID_PARAMETER;
		int previous = drive.powerState;
		drive.disabledForRemoval = prepare;
		drive.powerState = prepare ? 1 : 0;
		raisePowerStateEvent(drive, previous, (prepare ? "Spun down " : "Spun up ") + name(drive));
		return 0;
	}

	/**
	 * DCMD 0x020D0200: the drives of the MR_PD_DEVICEID_LIST (u32 count @0, u16 device ids @4)
	 * spin up: each one spun down (power save, or ready for removal) is on again (MR_PD_INFO
	 * powerState 0, no longer ready for removal), with the power state event; nothing changes
	 * when a device id names no drive.
	 */
	private int spinUp(Request request) {
		byte[] list = request.pData();
		int count = list.length < 4 ? -1 : NetworkToJavaConverter.byteArrayToInt(list, 0);
		if (count < 0 || list.length < 4 + 2 * count)
			return INVALID_PARAMETER;
		List<Drive> drives = new ArrayList<Drive>();
		for (int i = 0; i < count; i++) {
			Drive drive = state.drive(NetworkToJavaConverter.byteArrayToUnsignedShort(list, 4 + 2 * i));
			if (drive == null)
				return INVALID_PARAMETER;
			drives.add(drive);
		}
		for (Drive drive : drives) {
			if (drive.powerState == 0 && !drive.disabledForRemoval)
				continue;
			int previous = drive.powerState;
			drive.disabledForRemoval = false;
			drive.powerState = 0;
			raisePowerStateEvent(drive, previous, "Spun up " + name(drive));
		}
		return 0;
	}

	// ---- hot spares ----

	/**
	 * (2,10) / (2,11), also for the MR_SPARE of DCMD 0x04040000: makes an unconfigured good drive
	 * a global hot spare (no groups) or one dedicated to the groups, which must share a virtual
	 * drive when there are more than one. A failed member of a group it protects is replaced by
	 * it at once.
	 */
	int makeSpare(Drive drive, List<DriveGroup> groups) {
		int refusal = spareRefusal(drive, groups);
		if (refusal != 0)
			return refusal;
		Map<VirtualDrive, Integer> before = virtualDriveStates();
		drive.dedicatedSpare = !groups.isEmpty();
		drive.spareArrays.clear();
		drive.spareArrays.addAll(groups);
		state.setDriveState(drive, Drive.HOT_SPARE);
		raiseSpareEvent(drive.dedicatedSpare ? EVT_DEDICATED_SPARE_CREATED : EVT_GLOBAL_SPARE_CREATED, drive,
				drive.spare(state), (drive.dedicatedSpare ? "Dedicated" : "Global") + " Hot Spare created on "
						+ name(drive));
		useSpares();
		raiseVirtualDriveStateChanges(before);
		state.configChanged("Hot spare " + name(drive) + " added");
		return 0;
	}

	/**
	 * @return 0 when the drive may become a hot spare for the groups (none: global), else the
	 *         status that refuses it (for a check alone, as DCMD 0x04040000 with mbox0 1 asks)
	 */
	int spareRefusal(Drive drive, List<DriveGroup> groups) {
		if (drive.fwState != Drive.UNCONFIGURED_GOOD || drive.foreign)
			return INVALID_PARAMETER;
		if (groups.size() > 1 && !shareVirtualDrive(groups))
			return SPARE_NOT_ALLOWED;
		return 0;
	}

	/** (2,13): a hot spare becomes unconfigured good again. */
	private int removeSpare(Drive drive) {
		if (drive.fwState != Drive.HOT_SPARE)
			return INVALID_PARAMETER;
		byte[] spare = drive.spare(state);
		boolean dedicated = drive.dedicatedSpare;
		drive.dedicatedSpare = false;
		drive.spareArrays.clear();
		state.setDriveState(drive, Drive.UNCONFIGURED_GOOD);
		raiseSpareEvent(dedicated ? EVT_DEDICATED_SPARE_REMOVED : EVT_GLOBAL_SPARE_REMOVED, drive, spare,
				(dedicated ? "Dedicated" : "Global") + " Hot Spare disabled on " + name(drive));
		state.configChanged("Hot spare " + name(drive) + " removed");
		return 0;
	}

	/** @return true when one virtual drive has a span on every one of the groups */
	private boolean shareVirtualDrive(List<DriveGroup> groups) {
		for (VirtualDrive vd : state.virtualDrivesOn(groups.get(0))) {
			boolean onAll = true;
			for (DriveGroup group : groups)
				onAll &= state.virtualDrivesOn(group).contains(vd);
			if (onAll)
				return true;
		}
		return false;
	}

	/**
	 * Lets the hot spares replace the missing, offline and failed members of the groups whose
	 * virtual drives are still available (degraded, not offline): the spare takes the row and is
	 * rebuilt, a drive it replaces leaves the group unconfigured bad.
	 * @return true when a spare took a place
	 */
	private boolean useSpares() {
		boolean replaced = false;
		for (DriveGroup group : state.arrays()) {
			for (int row = 0; row < group.members.size(); row++) {
				Drive member = group.members.get(row);
				if (member != null && member.fwState != Drive.OFFLINE && member.fwState != Drive.FAILED)
					continue;
				if (!rebuildable(group))
					continue;
				Drive spare = spareFor(group);
				if (spare == null)
					continue;
				group.members.set(row, spare);
				if (member != null)
					state.setDriveState(member, Drive.UNCONFIGURED_BAD);
				spare.dedicatedSpare = false;
				spare.spareArrays.clear();
				rebuild(spare, "Rebuild automatically");
				replaced = true;
			}
		}
		return replaced;
	}

	/** @return true when the group holds virtual drives and none of them is offline */
	private boolean rebuildable(DriveGroup group) {
		List<VirtualDrive> vds = state.virtualDrivesOn(group);
		for (VirtualDrive vd : vds)
			if (vd.state() == VirtualDrive.OFFLINE)
				return false;
		return !vds.isEmpty();
	}

	/** @return a hot spare large enough for the group: one dedicated to it first, else a global one; or null */
	private Drive spareFor(DriveGroup group) {
		Drive global = null;
		for (Drive drive : state.drives()) {
			if (drive.fwState != Drive.HOT_SPARE || drive.foreign || drive.coercedSize() < group.size)
				continue;
			if (drive.dedicatedSpare && drive.spareArrays.contains(group))
				return drive;
			if (!drive.dedicatedSpare && global == null)
				global = drive;
		}
		return global;
	}

	// ---- rebuild ----

	/** (2,5): rebuilds an offline or failed member, when its group's virtual drives are not offline. */
	private int startRebuild(Drive drive) {
		DriveGroup group = state.groupOf(drive);
		if ((drive.fwState != Drive.OFFLINE && drive.fwState != Drive.FAILED) || group == null || !rebuildable(group))
			return INVALID_PARAMETER;
		rebuild(drive, "Rebuild");
		return 0;
	}

	/**
	 * Starts the rebuild of a member: the drive is in rebuild until the operation is complete,
	 * then online (unless it left its group meanwhile).
	 */
	private void rebuild(Drive drive, String what) {
		state.startOperation(new Operation(drive, Operation.PD_REBUILD, REBUILD_SECONDS, EVT_REBUILD_PROGRESS,
				(s, operation) -> {
					if (s.groupOf(drive) == null)
						return;
					Map<VirtualDrive, Integer> before = virtualDriveStates();
					s.setDriveState(drive, Drive.ONLINE);
					s.raiseDriveEvent(EVT_REBUILD_COMPLETE, drive, 0, "Rebuild complete on " + name(drive));
					raiseVirtualDriveStateChanges(before);
				}));
		state.setDriveState(drive, Drive.REBUILD);
		state.raiseDriveEvent(EVT_REBUILD_STARTED, drive, 0, what + " started on " + name(drive));
	}

	/** (2,6): stops the rebuild of the drive (which stays offline), or the copyback onto it. */
	private int stop(Drive drive) {
		Operation rebuild = state.operation(drive, Operation.PD_REBUILD);
		if (rebuild != null) {
			state.endOperation(rebuild);
			state.setDriveState(drive, Drive.OFFLINE);
			state.raiseDriveEvent(EVT_REBUILD_ABORTED, drive, 1, "Rebuild aborted by user on " + name(drive));
			return 0;
		}
		Operation copyback = copybackOf(drive);
		if (copyback == null)
			return INVALID_PARAMETER;
		abortCopyback(copyback);
		return 0;
	}

	/** DCMDs 0x020E0100 / 0x020E0200: pauses (suspend) or resumes a rebuild or a copyback. */
	private int pause(Operation operation, boolean suspend) {
		if (operation == null)
			return INVALID_PARAMETER;
		if (operation.paused == suspend)
			return 0;
		operation.setPaused(suspend);
		Drive drive = (Drive) operation.target;
		if (operation.kind == Operation.PD_REBUILD)
			state.raiseDriveEvent(suspend ? EVT_REBUILD_PAUSED : EVT_REBUILD_RESUMED, drive, 0,
					"Rebuild " + (suspend ? "suspended" : "resumed") + " on " + name(drive));
		else if (suspend)
			state.raiseDriveEvent(EVT_COPYBACK_PAUSED, drive, 0, "Copyback suspended on " + name(drive));
		else
			raisePairEvent(EVT_COPYBACK_RESUMED, drive.copybackPartner, drive, 0, "Copyback resumed");
		return 0;
	}

	// ---- copyback ----

	/**
	 * DCMD 0x020B0100: copies an online member onto an unconfigured good drive or a hot spare,
	 * which then takes its row; the member leaves the group unconfigured good. The GUI names the
	 * two drives in either order, so the online member is the source.
	 */
	private int startCopyback(Drive first, Drive second) {
		if (first == null || second == null || first == second)
			return INVALID_PARAMETER;
		Drive source = first.fwState == Drive.ONLINE ? first : second;
		Drive destination = source == first ? second : first;
		DriveGroup group = state.groupOf(source);
		if (source.fwState != Drive.ONLINE || group == null || source.copybackPartner != null
				|| (destination.fwState != Drive.UNCONFIGURED_GOOD && destination.fwState != Drive.HOT_SPARE)
				|| destination.foreign || destination.coercedSize() < group.size
				|| state.operation(destination, Operation.PD_ERASE) != null)
			return INVALID_PARAMETER;
		boolean wasSpare = destination.fwState == Drive.HOT_SPARE;
		destination.dedicatedSpare = false;
		destination.spareArrays.clear();
		source.copybackPartner = destination;
		destination.copybackPartner = source;
		state.startOperation(new Operation(destination, Operation.PD_COPYBACK, COPYBACK_SECONDS,
				EVT_COPYBACK_PROGRESS, (s, operation) -> {
					DriveGroup from = s.groupOf(source);
					source.copybackPartner = null;
					destination.copybackPartner = null;
					if (from == null) {
						s.setDriveState(destination, Drive.UNCONFIGURED_GOOD);
						return;
					}
					from.members.set(from.members.indexOf(source), destination);
					s.setDriveState(destination, Drive.ONLINE);
					s.setDriveState(source, Drive.UNCONFIGURED_GOOD);
					raisePairEvent(EVT_COPYBACK_COMPLETE, source, destination, 0, "Copyback complete");
					s.configChanged(name(destination) + " replaced " + name(source));
				}));
		state.setDriveState(destination, Drive.COPYBACK);
		raisePairEvent(EVT_COPYBACK_STARTED, source, destination, 0, "Copyback started");
		if (wasSpare)
			state.configChanged("Hot spare " + name(destination) + " used for a copyback");
		return 0;
	}

	/** @return the copyback the drive takes part in (as source or destination), or null */
	private Operation copybackOf(Drive drive) {
		if (drive == null)
			return null;
		Operation copyback = state.operation(drive, Operation.PD_COPYBACK);
		if (copyback == null && drive.copybackPartner != null)
			copyback = state.operation(drive.copybackPartner, Operation.PD_COPYBACK);
		return copyback;
	}

	/** Stops a copyback: the source stays where it is, the destination is left unconfigured good. */
	private void abortCopyback(Operation copyback) {
		Drive destination = (Drive) copyback.target;
		Drive source = destination.copybackPartner;
		state.endOperation(copyback);
		destination.copybackPartner = null;
		if (source != null)
			source.copybackPartner = null;
		state.setDriveState(destination, Drive.UNCONFIGURED_GOOD);
		raisePairEvent(EVT_COPYBACK_ABORTED, source, destination, 1, "Copyback aborted");
	}

	// ---- erase ----

	/** DCMD 0x020F0100: erases an unconfigured good drive, one pass for each mode step. */
	private int startErase(Drive drive, int mode) {
		if (drive == null || drive.fwState != Drive.UNCONFIGURED_GOOD || drive.foreign
				|| state.operation(drive, Operation.PD_ERASE) != null)
			return INVALID_PARAMETER;
		state.startOperation(new Operation(drive, Operation.PD_ERASE, ERASE_PASS_SECONDS * (Math.min(mode, 2) + 1),
				EVT_ERASE_PROGRESS, (s, operation) -> s.raiseDriveEvent(EVT_ERASE_COMPLETE, drive, 0,
						"Erase complete on " + name(drive))));
		state.raiseDriveEvent(EVT_ERASE_STARTED, drive, 0, "Erase started on " + name(drive));
		return 0;
	}

	// ---- events ----

	/** @return the drive as the event texts name it */
	private String name(Drive drive) {
		return String.format("PD %02x(e0x%02x/s%d)", drive.deviceId, drive.enclosure.deviceId, drive.slot);
	}

	/** Raises a hot spare event (argType 22: the drive and spare, its MR_SPARE). */
	private void raiseSpareEvent(int code, Drive drive, byte[] spare, String description) {
		byte[] args = new byte[44];
		System.arraycopy(drive.eventArg(), 0, args, 0, 4);
		System.arraycopy(spare, 0, args, 4, 40);
		state.events().raise(code, 2, 0, MR_EVT_ARGS.MR_EVT_ARGS_PD_SPARE, args, description);
	}

	/**
	 * Raises the power state event (argType 35: the drive, its MR_PD_INFO powerState before,
	 * previous, and now).
	 */
	private void raisePowerStateEvent(Drive drive, int previous, String description) {
		byte[] args = new byte[12];
		System.arraycopy(drive.eventArg(), 0, args, 0, 4);
		NetworkToJavaConverter.intToByteArray(previous, args, 4);
		NetworkToJavaConverter.intToByteArray(drive.powerState, args, 8);
		state.events().raise(EVT_POWER_STATE, 2, 0, MR_EVT_ARGS.MR_EVT_ARGS_PD_POWER_STATE, args, description);
	}

	/** Raises a copyback event (argType 32: source, then destination). */
	private void raisePairEvent(int code, Drive source, Drive destination, int eventClass, String what) {
		byte[] args = new byte[8];
		if (source != null)
			System.arraycopy(source.eventArg(), 0, args, 0, 4);
		System.arraycopy(destination.eventArg(), 0, args, 4, 4);
		state.events().raise(code, 2, eventClass, MR_EVT_ARGS.MR_EVT_ARGS_PD_PD, args,
				what + (source == null ? "" : " from " + name(source)) + " to " + name(destination));
	}

	/** @return the state of every virtual drive, to compare with after a change */
	private Map<VirtualDrive, Integer> virtualDriveStates() {
		Map<VirtualDrive, Integer> states = new HashMap<VirtualDrive, Integer>();
		for (VirtualDrive vd : state.virtualDrives())
			states.put(vd, vd.state());
		return states;
	}

	private static final String[] LD_STATE_NAMES = { "OFFLINE", "PARTIALLY DEGRADED", "DEGRADED", "OPTIMAL" };

	/**
	 * Raises event 81 (argType 8: the virtual drive, previous and new state) for each virtual
	 * drive whose state is no longer the one it had; the GUI reads the configuration again on it.
	 */
	private void raiseVirtualDriveStateChanges(Map<VirtualDrive, Integer> before) {
		for (VirtualDrive vd : state.virtualDrives()) {
			Integer previous = before.get(vd);
			int now = vd.state();
			if (previous == null || previous == now)
				continue;
			byte[] args = new byte[12];
			System.arraycopy(vd.eventArg(), 0, args, 0, 4);
			NetworkToJavaConverter.intToByteArray(previous, args, 4);
			NetworkToJavaConverter.intToByteArray(now, args, 8);
			state.events().raise(EVT_LD_STATE, 1, now == VirtualDrive.OPTIMAL ? 0 : now == VirtualDrive.OFFLINE ? 2 : 1,
					MR_EVT_ARGS.MR_EVT_ARGS_LD_STATE, args, String.format("State change on VD %02d from %s to %s",
							vd.targetId, LD_STATE_NAMES[previous], LD_STATE_NAMES[now]));
		}
	}
}
