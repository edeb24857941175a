package plugins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_ENABLE_PARAMS;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_EVT_ARGS;
import Services.NetworkToJavaConverter;

/**
 * The snapshot DCMDs of the simulated controller (0x030F0100 .. 0x030F0F00, passed on by
 * VirtualDriveHandler; mbox0 the drive's target id or MR_LD_REF, -1 for all drives where the
 * GUI asks so). The state of each source drive is its Snapshots.
 *
 * Enable (0x030F0100, MR_LD_SNAPSHOT_ENABLE_PARAMS) gives a source space on a repository drive;
 * it is refused with NO_SPACE when the repository has less free (Snapshots.freeSpace) and with
 * 24 while the repository initializes. A drive holds at most 8 PITs: a ninth deletes the oldest,
 * or, when the drive's properties say not to (flags bit 1), is refused with PIT_NOT_CREATED.
 * A scheduled snapshot is taken every execFreq seconds while the drive's schedule is on.
 *
 * Events (locale virtual drive): 346 snapshots enabled and 347 disabled (argType 38: the source
 * and the repository; the GUI reads the configuration again), 349 PIT created and 350 deleted
 * (argType 39: the drive and the PIT's time), 351 view created and 352 deleted (argType 40),
 * 361 drive rolled back to a PIT (argType 39), 380 snapshot schedule changed (argType 30: a bit
 * map of the drives); a repository clean-up ends with configChanged.
 */
class SnapshotHandler {

	/** Controller status of a repository without the space asked for. */
	static final int NO_SPACE = 91;
	/** Controller status of a PIT that could not be made. */
	static final int PIT_NOT_CREATED = 92;

	private final ControllerState state;
	/** Takes the scheduled snapshots; started with the first schedule set. */
	private Timer scheduler;

	SnapshotHandler(ControllerState state) {
		this.state = state;
	}

	int dcmd(Request request) {
		int command = request.opcode() >> 8 & 0xFF;
		if (command < 0x01 || command > 0x0F)
			return CommandFamily.INVALID_COMMAND;
		switch (request.opcode()) {
		case 0x030F0100:
			return enable(request);
		case 0x030F0300:
			return createPits(request);
		case 0x030F0800:
			return info(request);
		case 0x030F0900:
		case 0x030F0A00:
			return views(request);
		case 0x030F0B00:
			return sources(request);
		case 0x030F0C00:
			return repositorySpace(request);
		case 0x030F0D00:
			return cleanUp(request);
		default:
			break;
		}
		// the rest work on a source drive named in mbox0
		VirtualDrive vd = state.virtualDrive(request.mboxByte(0));
		if (vd == null || vd.snapshots == null)
			return CommandFamily.INVALID_PARAMETER;
		Snapshots snapshots = vd.snapshots;
		switch (request.opcode()) {
		case 0x030F0200:
			snapshots.repository.repositoryOf.remove(snapshots);
			vd.snapshots = null;
			vd.properties.setautoSnapshot((byte) 0);
			raise(347, MR_EVT_ARGS.MR_EVT_ARGS_LD_LD, pair(vd, snapshots.repository),
					String.format("Snapshots disabled on VD %02d (repository VD %02d)", vd.targetId, snapshots.repository.targetId));
			return 0;
		case 0x030F0400:
			return deletePits(snapshots, request);
		case 0x030F0500:
			return createView(snapshots, request);
		case 0x030F0600: {
			Snapshots.PointInTime pit = request.pDataSize() < 8 ? null : snapshots.pit(request.pData(), 0);
			if (pit == null || pit.view == null)
				return CommandFamily.INVALID_PARAMETER;
			Snapshots.View view = pit.view;
			pit.view = null;
			raise(352, MR_EVT_ARGS.MR_EVT_ARGS_LD_VIEW, viewArgs(vd, pit, view),
					String.format("View %s of PIT %s on VD %02d deleted",
							ControllerState.text(view.name, 0, view.name.length),
							ControllerState.text(pit.name, 0, pit.name.length), vd.targetId));
			return 0;
		}
		case 0x030F0700: {
			Snapshots.PointInTime pit = request.pDataSize() < 8 ? null : snapshots.pit(request.pData(), 0);
			if (pit == null)
				return CommandFamily.INVALID_PARAMETER;
			raise(361, MR_EVT_ARGS.MR_EVT_ARGS_LD_PIT, pitArgs(vd, pit),
					String.format("VD %02d rolled back to PIT %s", vd.targetId,
							ControllerState.text(pit.name, 0, pit.name.length)));
			return 0;
		}
		case 0x030F0E00: {
			byte[] schedule = new byte[8];
			NetworkToJavaConverter.intToByteArray(snapshots.scheduleFrequency, schedule, 0);
			schedule[4] = (byte) snapshots.scheduleState;
			request.putPData(schedule);
			return 0;
		}
		case 0x030F0F00:
			return setSchedule(snapshots, request);
		default:
			return CommandFamily.INVALID_COMMAND;
		}
	}

	/** 0x030F0100: mbox0 the source, MR_LD_SNAPSHOT_ENABLE_PARAMS the space and the repository. */
	private int enable(Request request) {
		VirtualDrive vd = state.virtualDrive(request.mboxByte(0));
		if (vd == null || request.pDataSize() < 16 || (Snapshots.allowedOperations(vd, state, 0) & 1 << 7) == 0)
			return CommandFamily.INVALID_PARAMETER;
		byte[] data = request.pData();
		MR_LD_SNAPSHOT_ENABLE_PARAMS params = new MR_LD_SNAPSHOT_ENABLE_PARAMS(data, 0);
		VirtualDrive repository = state.virtualDrive(params.getTargetIDforSnapshot() & 0xFF);
		if (repository == null || repository == vd || repository.snapshots != null || params.getSize() <= 0
				|| repository.params.getisSSCD() == 1 || repository.state() == VirtualDrive.OFFLINE)
			return CommandFamily.INVALID_PARAMETER;
		if (state.operation(repository, Operation.LD_FGI) != null)
			return VirtualDriveHandler.INIT_IN_PROGRESS;
		if (params.getSize() > Snapshots.freeSpace(repository))
			return NO_SPACE;
		Snapshots snapshots = new Snapshots(vd, repository, params.getSize());
		vd.snapshots = snapshots;
		repository.repositoryOf.add(snapshots);
		// byte 9: a snapshot at each boot
		vd.properties.setautoSnapshot((byte) (data[9] == 1 ? 1 : 0));
		raise(346, MR_EVT_ARGS.MR_EVT_ARGS_LD_LD, pair(vd, repository),
				String.format("Snapshots enabled on VD %02d (repository VD %02d)", vd.targetId, repository.targetId));
		return 0;
	}

	/**
	 * 0x030F0300: one MR_LD_SNAPSHOT_PIT_VIEW_PARAMS (72 bytes) per drive, each naming its drive
	 * and the PIT's name; all drives get their PIT at the same time, or none does.
	 */
	private int createPits(Request request) {
		int count = request.pDataSize() / 72;
		byte[] data = request.pData();
		List<VirtualDrive> vds = new ArrayList<VirtualDrive>();
		for (int i = 0; i < count; i++) {
			VirtualDrive vd = state.virtualDrive(data[72 * i] & 0xFF);
			if (vd == null || vd.snapshots == null || !vd.snapshots.operational(state) || vds.contains(vd))
				return CommandFamily.INVALID_PARAMETER;
			if (vd.snapshots.pits.size() >= Snapshots.MAX_PITS && vd.properties.getdisableAutoDeleteOldestPIT() == 1)
				return PIT_NOT_CREATED;
			vds.add(vd);
		}
		if (vds.isEmpty())
			return CommandFamily.INVALID_PARAMETER;
		for (int i = 0; i < count; i++)
			takePit(vds.get(i), Arrays.copyOfRange(data, 72 * i + 24, 72 * i + 48));
		return 0;
	}

	/**
	 * Takes a PIT of a drive now (a second after its newest one at the earliest, as the time
	 * names the PIT), deleting the oldest when the drive holds MAX_PITS.
	 */
	private void takePit(VirtualDrive vd, byte[] name) {
		Snapshots snapshots = vd.snapshots;
		if (snapshots.pits.size() >= Snapshots.MAX_PITS)
			deletePit(vd, snapshots.pits.get(0));
		int rtc = ControllerState.now();
		if (!snapshots.pits.isEmpty())
			rtc = Math.max(rtc, snapshots.pits.get(snapshots.pits.size() - 1).rtc + 1);
		Snapshots.PointInTime pit = new Snapshots.PointInTime(rtc, name);
		snapshots.pits.add(pit);
		raise(349, MR_EVT_ARGS.MR_EVT_ARGS_LD_PIT, pitArgs(vd, pit),
				String.format("PIT %s created on VD %02d", ControllerState.text(name, 0, name.length), vd.targetId));
	}

	private void deletePit(VirtualDrive vd, Snapshots.PointInTime pit) {
		vd.snapshots.pits.remove(pit);
		raise(350, MR_EVT_ARGS.MR_EVT_ARGS_LD_PIT, pitArgs(vd, pit),
				String.format("PIT %s deleted on VD %02d", ControllerState.text(pit.name, 0, pit.name.length), vd.targetId));
	}

	/** 0x030F0400: mbox1 1 deletes every PIT, else the PIT whose MR_TIME_STAMP is the data; with its view. */
	private int deletePits(Snapshots snapshots, Request request) {
		if (request.mbox(1) == 1) {
			for (Snapshots.PointInTime pit : new ArrayList<Snapshots.PointInTime>(snapshots.pits))
				deletePit(snapshots.source, pit);
			return 0;
		}
		Snapshots.PointInTime pit = request.pDataSize() < 8 ? null : snapshots.pit(request.pData(), 0);
		if (pit == null)
			return CommandFamily.INVALID_PARAMETER;
		deletePit(snapshots.source, pit);
		return 0;
	}

	/**
	 * 0x030F0500: MR_LD_SNAPSHOT_PIT_VIEW_PARAMS with the PIT's time, the view's access policy,
	 * size and name; one view per PIT, no larger than the source's repository space.
	 */
	private int createView(Snapshots snapshots, Request request) {
		if (request.pDataSize() < 72 || !snapshots.operational(state))
			return CommandFamily.INVALID_PARAMETER;
		byte[] data = request.pData();
		Snapshots.PointInTime pit = snapshots.pit(data, 16);
		long size = NetworkToJavaConverter.byteArrayToLong(data, 8);
		if (pit == null || pit.view != null || size <= 0)
			return CommandFamily.INVALID_PARAMETER;
		if (size > snapshots.size)
			return NO_SPACE;
		pit.view = new Snapshots.View(ControllerState.now(), size, data[4], Arrays.copyOfRange(data, 48, 72));
		raise(351, MR_EVT_ARGS.MR_EVT_ARGS_LD_VIEW, viewArgs(snapshots.source, pit, pit.view),
				String.format("View %s of PIT %s created on VD %02d",
						ControllerState.text(pit.view.name, 0, pit.view.name.length),
						ControllerState.text(pit.name, 0, pit.name.length), snapshots.source.targetId));
		return 0;
	}

	/**
	 * 0x030F0800: MR_LD_SNAPSHOT_ALL_INFO of the drive in mbox0 (none for a drive without
	 * snapshots), or of every source for -1; the size of the whole reply @0.
	 */
	private int info(Request request) {
		List<byte[]> infos = new ArrayList<byte[]>();
		for (VirtualDrive vd : state.virtualDrives)
			if (vd.snapshots != null && (request.mbox(0) == -1 || request.mboxByte(0) == vd.targetId))
				infos.add(vd.snapshots.info(state));
		byte[] reply = new byte[8 + 280 * infos.size()];
		NetworkToJavaConverter.intToByteArray(reply.length, reply, 0);
		NetworkToJavaConverter.intToByteArray(infos.size(), reply, 4);
		for (int i = 0; i < infos.size(); i++)
			System.arraycopy(infos.get(i), 0, reply, 8 + 280 * i, 280);
		request.putPData(reply);
		return 0;
	}

	/** 0x030F0900: the newest view of the drive in mbox0; 0x030F0A00: MR_LD_VIEW_LIST, all its views. */
	private int views(Request request) {
		VirtualDrive vd = state.virtualDrive(request.mboxByte(0));
		if (vd == null || vd.snapshots == null)
			return CommandFamily.INVALID_PARAMETER;
		List<Snapshots.PointInTime> viewed = new ArrayList<Snapshots.PointInTime>();
		for (Snapshots.PointInTime pit : vd.snapshots.pits)
			if (pit.view != null)
				viewed.add(pit);
		if (request.opcode() == 0x030F0900) {
			Snapshots.PointInTime newest = null;
			for (Snapshots.PointInTime pit : viewed)
				if (newest == null || pit.view.rtc >= newest.view.rtc)
					newest = pit;
			if (newest == null)
				return CommandFamily.INVALID_PARAMETER;
			request.putPData(Snapshots.viewInfo(newest));
			return 0;
		}
		byte[] list = new byte[8 + 48 * viewed.size()];
		NetworkToJavaConverter.intToByteArray(viewed.size(), list, 0);
		for (int i = 0; i < viewed.size(); i++)
			System.arraycopy(Snapshots.viewInfo(viewed.get(i)), 0, list, 8 + 48 * i, 48);
		request.putPData(list);
		return 0;
	}

	/** 0x030F0B00: MR_LD_TARGETID_LIST of the sources (still there) whose space the repository in mbox0 holds. */
	private int sources(Request request) {
		VirtualDrive repository = state.virtualDrive(request.mboxByte(0));
		if (repository == null)
			return CommandFamily.INVALID_PARAMETER;
		List<VirtualDrive> sources = new ArrayList<VirtualDrive>();
		for (Snapshots hole : repository.repositoryOf)
			if (state.virtualDrives.contains(hole.source))
				sources.add(hole.source);
		request.putPData(VirtualDriveHandler.targetIdList(sources));
		return 0;
	}

	/**
	 * 0x030F0C00: MR_LD_SNAPSHOT_REPOSITORY_SPACE of the repository in mbox0, one hole per source
	 * (in MB; recoverable once the source has gone); the size of the whole reply @0.
	 */
	private int repositorySpace(Request request) {
		VirtualDrive repository = state.virtualDrive(request.mboxByte(0));
		if (repository == null)
			return CommandFamily.INVALID_PARAMETER;
		List<Snapshots> holes = repository.repositoryOf;
		byte[] reply = new byte[8 + 16 * holes.size()];
		NetworkToJavaConverter.intToByteArray(reply.length, reply, 0);
		reply[4] = (byte) holes.size();
		for (int i = 0; i < holes.size(); i++) {
			Snapshots hole = holes.get(i);
			NetworkToJavaConverter.LongToByteArray(hole.sizeMB(), reply, 8 + 16 * i);
			reply[8 + 16 * i + 8] = (byte) hole.source.targetId;
			reply[8 + 16 * i + 9] = (byte) (state.virtualDrives.contains(hole.source) ? 0 : 1);
		}
		request.putPData(reply);
		return 0;
	}

	/** 0x030F0D00: frees the holes of the repository in mbox0 whose sources have gone. */
	private int cleanUp(Request request) {
		VirtualDrive repository = state.virtualDrive(request.mboxByte(0));
		if (repository == null || !repository.repositoryOf.removeIf(hole -> !state.virtualDrives.contains(hole.source)))
			return CommandFamily.INVALID_PARAMETER;
		state.configChanged(String.format("Snapshot repository VD %02d cleaned up", repository.targetId));
		return 0;
	}

	/** 0x030F0F00: MR_SNAPSHOT_SCHEDULE_PROPERTIES, execFreq seconds and state 1 on / 0 off. */
	private int setSchedule(Snapshots snapshots, Request request) {
		if (request.pDataSize() < 8)
			return CommandFamily.INVALID_PARAMETER;
		byte[] data = request.pData();
		int frequency = NetworkToJavaConverter.byteArrayToInt(data, 0);
		int on = data[4];
		if (frequency < 0 || on != 0 && on != 1 || on == 1 && frequency == 0)
			return CommandFamily.INVALID_PARAMETER;
		snapshots.scheduleFrequency = frequency;
		snapshots.scheduleState = on;
		snapshots.nextScheduled = ControllerState.now() + frequency;
		if (on == 1 && scheduler == null) {
			scheduler = new Timer("snapshot schedules", true);
			scheduler.scheduleAtFixedRate(new TimerTask() {
				public void run() {
					synchronized (state) {
						takeScheduledPits();
					}
				}
			}, 1000, 1000);
		}
		int id = snapshots.source.targetId;
		byte[] bitmap = new byte[96];
		bitmap[0] = (byte) (id / 8 + 1);
		bitmap[4 + id / 8] = (byte) (1 << id % 8);
		raise(380, MR_EVT_ARGS.MR_EVT_ARGS_BITMAP, bitmap,
				String.format("Snapshot schedule of VD %02d set: %s", id, on == 1 ? "every " + frequency + " s" : "off"));
		return 0;
	}

	/** Takes the snapshots whose schedule is due. */
	private void takeScheduledPits() {
		int now = ControllerState.now();
		for (VirtualDrive vd : state.virtualDrives) {
			Snapshots snapshots = vd.snapshots;
			if (snapshots == null || snapshots.scheduleState != 1 || now < snapshots.nextScheduled)
				continue;
			snapshots.nextScheduled = now + snapshots.scheduleFrequency;
			if (!snapshots.operational(state)
					|| snapshots.pits.size() >= Snapshots.MAX_PITS && vd.properties.getdisableAutoDeleteOldestPIT() == 1)
				continue;
			byte[] name = new byte[24];
			ControllerState.putText("Scheduled", name, 0, 24, (byte) 0);
			takePit(vd, name);
		}
	}

	private void raise(int code, int argType, byte[] args, String description) {
		state.events.raise(code, 1, 0, argType, args, description);
	}

	/** @return MR_EVT_ARGS_LD_LD: two drives */
	private static byte[] pair(VirtualDrive vd, VirtualDrive other) {
		byte[] args = new byte[8];
		System.arraycopy(vd.eventArg(), 0, args, 0, 4);
		System.arraycopy(other.eventArg(), 0, args, 4, 4);
		return args;
	}

	/** @return MR_EVT_ARGS_LD_PIT: the drive and the PIT's time */
	private static byte[] pitArgs(VirtualDrive vd, Snapshots.PointInTime pit) {
		byte[] args = new byte[8];
		System.arraycopy(vd.eventArg(), 0, args, 0, 4);
		NetworkToJavaConverter.intToByteArray(pit.rtc, args, 4);
		return args;
	}

	/** @return MR_EVT_ARGS_LD_VIEW: the drive, the PIT's time and the view's */
	private static byte[] viewArgs(VirtualDrive vd, Snapshots.PointInTime pit, Snapshots.View view) {
		byte[] args = new byte[12];
		System.arraycopy(pitArgs(vd, pit), 0, args, 0, 8);
		NetworkToJavaConverter.intToByteArray(view.rtc, args, 8);
		return args;
	}
}
