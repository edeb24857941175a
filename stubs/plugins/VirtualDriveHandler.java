package plugins;

import java.util.ArrayList;
import java.util.List;

import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_LD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_LD_TARGETID_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_RECON;
import Services.NetworkToJavaConverter;

/**
 * Virtual drive commands of the simulated controller: cmdType 3 (SASLogicalDrive; param1 holds
 * the drive's sequence number @12 and its target id @14, param2 the operation's argument) and the
 * DCMDs of object class 0x03 (mbox0 the target id or MR_LD_REF).
 *
 * The writes change the drive and raise the events SASLogicalDrive.handleAEN and the progress
 * views act on: properties 387 (argType 21: the drive, the properties before and after);
 * consistency check 66 start, 65 progress, 58 done, 56 stopped, 407 / 408 paused / resumed;
 * background initialization (a new configuration starts it) 46 stopped, 409 / 410 paused /
 * resumed; initialization 71 start, 69 progress, 72 done (consistent), 67 fast one done,
 * 68 stopped; reconstruction 80 start, 77 progress, 74 done, 411 / 78 paused / resumed; erase
 * 428 start, 427 progress, 425 done, 426 stopped. A change of the configuration (delete,
 * reconstruction done) ends with configChanged. A start the drive's allowed operations (3,14)
 * do not offer now is refused, with status 24 while an initialization runs on it. Securing a
 * drive's groups (0x030C0000) ends with configChanged too. The snapshot
 * DCMDs (0x030F01..0F) go to SnapshotHandler. SSD caching: 0x03100200 reads the drives the SSD
 * cache drives cache (ControllerState.cachedVirtualDrives), 0x03100100 sets them and ends with
 * configChanged.
 */
class VirtualDriveHandler extends CommandFamily {

	/** Controller status of a request refused because an initialization runs on the drive. */
	static final int INIT_IN_PROGRESS = 24;

	// how long the operations run, in seconds (an initialization: ConfigurationHandler)
	static final int CC_SECONDS = 30;
	static final int RECON_SECONDS = 30;
	/** Erase: simple, normal, thorough. */
	static final int[] ERASE_SECONDS = { 10, 30, 70 };

	/** The snapshot DCMDs. */
	private final SnapshotHandler snapshots;

	VirtualDriveHandler(ControllerState state) {
		super(state);
		snapshots = new SnapshotHandler(state);
	}

	int command(Request request) {
		VirtualDrive vd = state.virtualDrive(request.param1Byte(2));
		if (vd == null)
			return INVALID_PARAMETER;
		switch (request.cmd()) {
		case 0:
			request.put(vd.info(state));
			return 0;
		case 2:
			return setProperties(vd, request);
		case 3:
			return delete(vd, false);
		case 4:
		case 5:
			for (VirtualDrive.Span span : vd.spans)
				for (Drive drive : span.group.members)
					if (drive != null)
						drive.locating = request.cmd() == 4;
			return 0;
		case 6:
			return startConsistencyCheck(vd);
		case 7:
			return stopConsistencyCheck(vd);
		case 8:
			request.put(state.virtualDriveProgress(vd));
			return 0;
		case 9:
			return startInitialization(vd, request.param2Byte(0) != 0);
		case 10:
			return stopInitialization(vd);
		case 12:
			return startReconstruction(vd, request.dataSize() >= 136 ? new MR_RECON(request.buffer(), Request.DATA)
					: new MR_RECON());
		case 13: {
			// MR_RECON of the drive (no reconstruction parameters beyond the drive itself)
			byte[] recon = new byte[136];
			System.arraycopy(vd.ref(), 0, recon, 0, 4);
			request.put(recon);
			return 0;
		}
		case 14:
			request.putInt(vd.allowedOperations(state), 0);
			return 0;
		// 1 (format) is for another controller family
		default:
			return INVALID_COMMAND;
		}
	}

	int dcmd(Request request) {
		switch (request.opcode()) {
		case 0x03010100:
			request.putPData(targetIdList(request.mbox(0) == 2 || (request.mbox(0) == 3 && request.mbox(1) == 0)
					? state.virtualDrives : java.util.Collections.<VirtualDrive>emptyList()));
			return 0;
		case 0x03010200:
			request.putPData(guidList());
			return 0;
		case 0x030B0100: {
			// MR_LD_ALLOWED_OPS_LIST: the allowed-ops word of target id i at 4 * i
			byte[] list = new byte[296];
			for (VirtualDrive vd : state.virtualDrives)
				if (vd.targetId < 74)
					NetworkToJavaConverter.intToByteArray(vd.allowedOperations(state), list, 4 * vd.targetId);
			request.putPData(list);
			return 0;
		}
		case 0x030D0000:
			// the drives with data preserved in the cache: none
			request.putPData(new byte[8]);
			return 0;
		case 0x03100200:
			// the drives cached on SSD
			request.putPData(targetIdList(state.cachedVirtualDrives));
			return 0;
		case 0x03100100:
			return setCachedVirtualDrives(request);
		case 0x030D0100:
			// discard the preserved cache of a drive: no drive has any (0x030D0000)
		case 0x03040010:
			// clear the blocked access of a drive: none is blocked (the SSD cache drives cache reads
			// only, there is no peer controller)
		case 0x03110300:
			// join a broken mirror: no mirror is broken (allowed-ops bit 16 never set)
		case 0x03140100:
			// disable protection information: no drive has it (the controller supports none)
			return INVALID_PARAMETER;
		case 0x03090000:
		case 0x030E0000:
		case 0x03120200:
		case 0x03120100:
		case 0x03130100:
		case 0x03130200:
		case 0x030C0000: {
			// writes to the drive whose target id (or MR_LD_REF) is in mbox0
			VirtualDrive vd = state.virtualDrive(request.mboxByte(0));
			return vd == null ? INVALID_PARAMETER : write(vd, request);
		}
		default:
			// snapshots: 0x030F0100 enable .. 0x030F0F00 schedule
			return (request.opcode() & 0xFFFF00FF) == 0x030F0000 ? snapshots.dcmd(request) : INVALID_COMMAND;
		}
	}

	/** Answers a DCMD that changes the drive named in its mbox0. */
	private int write(VirtualDrive vd, Request request) {
		switch (request.opcode()) {
		case 0x03090000:
			// delete, with mbox1 1 even while operations run on the drive
			return delete(vd, request.mbox(1) != 0);
		case 0x030E0000:
			vd.params.setBadBlocksExist((char) 0);
			state.raiseVirtualDriveEvent(335, vd, 0, String.format("Bad block table on VD %02d is cleared", vd.targetId));
			return 0;
		case 0x03120200: {
			// suspend (mbox1 0) or resume (1) the consistency check or background initialization,
			// as OperationProgressBar's Suspend and Resume buttons send it
			Operation operation = state.operation(vd, Operation.LD_CC);
			if (operation == null)
				operation = state.operation(vd, Operation.LD_BGI);
			boolean cc = operation != null && operation.kind == Operation.LD_CC;
			return suspend(operation, request.mbox(1) == 0, cc ? 407 : 409, cc ? 408 : 410,
					cc ? "Consistency Check" : "Background Initialization");
		}
		case 0x03120100:
			return suspend(state.operation(vd, Operation.LD_RECON), request.mbox(1) == 0, 411, 78, "Reconstruction");
		case 0x03130100:
			// mbox1: byte 0 the erase mode (0 simple, 1 normal, 2 thorough), bytes 1 and 2 0x64
			// and 0x55, byte 3 1 to delete the drive when done
			return startErase(vd, request.mboxByte(4), request.mboxByte(7) == 1);
		case 0x03130200: {
			Operation erase = state.operation(vd, Operation.LD_ERASE);
			if (erase == null)
				return INVALID_PARAMETER;
			state.endOperation(erase);
			state.raiseVirtualDriveEvent(426, vd, 0, String.format("Erase aborted on VD %02d", vd.targetId));
			return 0;
		}
		case 0x030C0000: {
			// secures the drive's groups when allowed-ops bit 6 offers it: every virtual drive on
			// them is encrypted by its self-encrypting drives from now on (MR_LD_PARAMETERS
			// EncryptionType 1, full disk encryption), and those drives show themselves secured
			int status = allowed(vd, 6);
			if (status != 0)
				return status;
			for (VirtualDrive.Span span : vd.spans)
				for (VirtualDrive secured : state.virtualDrivesOn(span.group))
					secured.params.setEncryptionType((byte) 1);
			state.configChanged(String.format("VD %02d secured", vd.targetId));
			return 0;
		}
		default:
			return INVALID_COMMAND;
		}
	}

	/**
	 * Sets a drive's MR_LD_PROPERTIES (data @44: name, cache, access and disk cache policies,
	 * noBGI, ...); its current cache policy follows the new default one (less "always write
	 * back", bit 4, which only the default policy carries).
	 */
	private int setProperties(VirtualDrive vd, Request request) {
		if (request.dataSize() < 32)
			return INVALID_PARAMETER;
		vd.properties.setldRef(new MR_LD_REF(vd.ref(), 0));
		byte[] previous = vd.properties.getByteArray();
		MR_LD_PROPERTIES properties = new MR_LD_PROPERTIES(request.buffer(), Request.DATA);
		properties.setldRef(new MR_LD_REF(vd.ref(), 0));
		properties.setcurrentCachePolicy((char) (properties.getdefaultCachePolicy() & ~0x10));
		vd.properties = properties;
		state.raisePropertiesChanged(vd, previous);
		return 0;
	}

	/** Deletes a drive; without force only when no operation runs on it (allowed-ops bit 5). */
	private int delete(VirtualDrive vd, boolean force) {
		int status = force ? 0 : allowed(vd, 5);
		if (status != 0)
			return status;
		state.deleteVirtualDrive(vd);
		state.configChanged(String.format("Deleted VD %02d", vd.targetId));
		return 0;
	}

	private int startConsistencyCheck(final VirtualDrive vd) {
		int status = allowed(vd, 2);
		if (status != 0)
			return status;
		state.startOperation(new Operation(vd, Operation.LD_CC, CC_SECONDS, 65, (done, operation) -> {
			vd.params.setISConsistent((char) 1);
			done.raiseVirtualDriveEvent(58, vd, 0, String.format("Consistency Check done on VD %02d", vd.targetId));
		}));
		state.raiseVirtualDriveEvent(66, vd, 0, String.format("Consistency Check started on VD %02d", vd.targetId));
		return 0;
	}

	/** Stops the consistency check, or else the background initialization, of a drive. */
	private int stopConsistencyCheck(VirtualDrive vd) {
		Operation cc = state.operation(vd, Operation.LD_CC);
		Operation bgi = state.operation(vd, Operation.LD_BGI);
		if (cc != null) {
			state.endOperation(cc);
			state.raiseVirtualDriveEvent(56, vd, 0, String.format("Consistency Check aborted on VD %02d", vd.targetId));
		} else if (bgi != null) {
			state.endOperation(bgi);
			state.raiseVirtualDriveEvent(46, vd, 0, String.format("Background Initialization aborted on VD %02d", vd.targetId));
		} else {
			return INVALID_PARAMETER;
		}
		return 0;
	}

	/**
	 * Starts a full initialization (it runs ConfigurationHandler.FULL_INIT_SECONDS with its progress
	 * and leaves the drive consistent) or a fast one (done within a second; the consistency stays as
	 * it was), with no background initialization after it.
	 */
	private int startInitialization(final VirtualDrive vd, final boolean full) {
		int status = allowed(vd, 0);
		if (status != 0)
			return status;
		ConfigurationHandler.startInitialization(state, vd, full, false);
		return 0;
	}

	private int stopInitialization(VirtualDrive vd) {
		Operation fgi = state.operation(vd, Operation.LD_FGI);
		if (fgi == null)
			return INVALID_PARAMETER;
		state.endOperation(fgi);
		state.raiseVirtualDriveEvent(68, vd, 0, String.format("Initialization aborted on VD %02d", vd.targetId));
		return 0;
	}

	/**
	 * Starts a reconstruction as the GUI asks for one (MR_RECON: the drive, operation 0): online
	 * expansion into the free blocks that follow the drive's spans on their groups (up to the end
	 * of the smallest member when the group uses less of its drives). When done, every span has
	 * grown by the free blocks all of them have after them then. The other operations change the
	 * drive group: startReconfiguration.
	 */
	private int startReconstruction(final VirtualDrive vd, MR_RECON recon) {
		if (recon.getoperation() != 0)
			return startReconfiguration(vd, recon);
		int status = allowed(vd, 4);
		if (status != 0)
			return status;
		if (expansion(vd) == 0)
			return INVALID_PARAMETER;
		state.startOperation(new Operation(vd, Operation.LD_RECON, RECON_SECONDS, 77, (done, operation) -> {
			long blocks = expansion(vd);
			for (int i = 0; i < vd.spans.size(); i++) {
				VirtualDrive.Span span = vd.spans.get(i);
				vd.spans.set(i, new VirtualDrive.Span(span.group, span.startBlock, span.numBlocks + blocks));
				span.group.size = Math.max(span.group.size, span.startBlock + span.numBlocks + blocks);
			}
			done.raiseVirtualDriveEvent(74, vd, 0, String.format("Reconstruction done on VD %02d", vd.targetId));
			done.configChanged(String.format("VD %02d expanded", vd.targetId));
		}));
		state.raiseVirtualDriveEvent(80, vd, 0, String.format("Reconstruction started on VD %02d", vd.targetId));
		return 0;
	}

	/** @return the blocks each span of the drive can grow by: the least free after any of them */
	private long expansion(VirtualDrive vd) {
		long blocks = Long.MAX_VALUE;
		for (VirtualDrive.Span span : vd.spans) {
			long end = span.startBlock + span.numBlocks;
			long next = Math.max(span.group.size, smallestMember(span.group));
			for (VirtualDrive other : state.virtualDrivesOn(span.group))
				for (VirtualDrive.Span used : other.spans)
					if (used.group == span.group && used.startBlock >= end)
						next = Math.min(next, used.startBlock);
			blocks = Math.min(blocks, next - end);
		}
		return vd.spans.isEmpty() ? 0 : blocks;
	}

	/** @return the coerced size of the group's smallest member (0 when one is missing) */
	private static long smallestMember(DriveGroup group) {
		long smallest = Long.MAX_VALUE;
		for (Drive drive : group.members)
			smallest = Math.min(smallest, drive == null ? 0 : drive.coercedSize());
		return group.members.isEmpty() ? 0 : smallest;
	}

	/**
	 * Starts a reconstruction that changes the drive group of the drive (MR_RECON operation 1:
	 * migrate to newPRL with the same drives; 2: add the drives of pd; 3: remove them), for the
	 * only virtual drive of a group, with one span. Refused (INVALID_PARAMETER) unless the level is
	 * one this controller has (0, 1, 5, 6) and takes the new number of drives (RAID 0 one or more,
	 * RAID 1 an even number, RAID 5 and 6 three or more, at most 32), something changes, and the
	 * drive keeps at least its data drives so that its data fits: a RAID 5 of 3 drives may become
	 * a RAID 0 of 2, not of 1. A drive to add must be unconfigured good, not foreign, with room for
	 * the span; it joins the group online at once. When done, the drive has the new level and
	 * drive count, its span keeps its blocks on each drive (its size follows the data drives), and
	 * the drives removed leave the group unconfigured good.
	 */
	private int startReconfiguration(final VirtualDrive vd, MR_RECON recon) {
		int status = allowed(vd, 4);
		if (status != 0)
			return status;
		final int operation = recon.getoperation();
		final int level = recon.getnewPRL() & 0xFF;
		if (operation > 3 || vd.spans.size() != 1)
			return INVALID_PARAMETER;
		final DriveGroup group = vd.spans.get(0).group;
		VirtualDrive.Span span = vd.spans.get(0);
		final List<Drive> drives = new ArrayList<Drive>();
		for (MR_PD_REF ref : recon.getpd()) {
			Drive drive = state.drive(ref.getdeviceId() & 0xFFFF);
			if (drive == null || drives.contains(drive))
				return INVALID_PARAMETER;
			if (operation == 2 ? drive.fwState != Drive.UNCONFIGURED_GOOD || drive.foreign
					|| drive.coercedSize() < span.startBlock + span.numBlocks : !group.members.contains(drive))
				return INVALID_PARAMETER;
			drives.add(drive);
		}
		int count = group.members.size() + (operation == 2 ? drives.size() : operation == 3 ? -drives.size() : 0);
		boolean levelTakes = level == 0 ? count >= 1 : level == 1 ? count >= 2 && count % 2 == 0
				: (level == 5 || level == 6) && count >= 3;
		if (state.virtualDrivesOn(group).size() != 1 || (operation == 1) != drives.isEmpty() || !levelTakes
				|| count > 32 || (operation == 1 && level == vd.params.getPRL())
				|| dataDrives(level, count) < dataDrives(vd.params.getPRL(), group.members.size()))
			return INVALID_PARAMETER;

		if (operation == 2) {
			for (Drive drive : drives) {
				group.members.add(drive);
				group.size = Math.min(group.size, drive.coercedSize());
				state.setDriveState(drive, Drive.ONLINE);
			}
			state.configChanged(String.format("Drives added to the drive group of VD %02d", vd.targetId));
		}
		state.startOperation(new Operation(vd, Operation.LD_RECON, RECON_SECONDS, 77, (done, op) -> {
			if (operation == 3) {
				for (Drive drive : drives) {
					group.members.remove(drive);
					done.setDriveState(drive, drive.fwState == Drive.FAILED ? Drive.UNCONFIGURED_BAD : Drive.UNCONFIGURED_GOOD);
				}
			}
			vd.params.setPRL((char) level);
			vd.params.setRLQ((char) (level == 5 || level == 6 ? 3 : 0));
			vd.params.setnumDrives((char) group.members.size());
			done.raiseVirtualDriveEvent(74, vd, 0, String.format("Reconstruction done on VD %02d", vd.targetId));
			done.configChanged(String.format("VD %02d is RAID %d on %d drives", vd.targetId, level, group.members.size()));
		}));
		state.raiseVirtualDriveEvent(80, vd, 0, String.format("Reconstruction started on VD %02d", vd.targetId));
		return 0;
	}

	/** @return the drives holding data in a group of count drives of the primary RAID level */
	private static int dataDrives(int level, int count) {
		return level == 1 || level == 0x11 ? count / 2 : level == 5 ? count - 1 : level == 6 ? count - 2 : count;
	}

	/** Starts an erase (mode 0 simple, 1 normal, 2 thorough), deleting the drive when done if asked. */
	private int startErase(final VirtualDrive vd, int mode, final boolean deleteWhenDone) {
		if (mode >= ERASE_SECONDS.length)
			return INVALID_PARAMETER;
		int status = allowed(vd, 21);
		if (status != 0)
			return status;
		state.startOperation(new Operation(vd, Operation.LD_ERASE, ERASE_SECONDS[mode], 427, (done, operation) -> {
			done.raiseVirtualDriveEvent(425, vd, 0, String.format("Erase done on VD %02d", vd.targetId));
			if (deleteWhenDone) {
				done.deleteVirtualDrive(vd);
				done.configChanged(String.format("Deleted VD %02d", vd.targetId));
			}
		}));
		state.raiseVirtualDriveEvent(428, vd, 0, String.format("Erase started on VD %02d", vd.targetId));
		return 0;
	}

	/** Pauses or resumes an operation, raising pausedCode or resumedCode. */
	private int suspend(Operation operation, boolean pause, int pausedCode, int resumedCode, String name) {
		if (operation == null || operation.paused == pause)
			return INVALID_PARAMETER;
		operation.setPaused(pause);
		VirtualDrive vd = (VirtualDrive) operation.target;
		state.raiseVirtualDriveEvent(pause ? pausedCode : resumedCode, vd, 0,
				String.format("%s %s on VD %02d", name, pause ? "suspended" : "resumed", vd.targetId));
		return 0;
	}

	/**
	 * @return 0 when the drive's allowed operations (3,14) hold the bit now; else the status of
	 *         the refusal: 24 while an initialization runs on it, 3 otherwise
	 */
	private int allowed(VirtualDrive vd, int bit) {
		if ((vd.allowedOperations(state) & 1 << bit) != 0)
			return 0;
		return state.operation(vd, Operation.LD_FGI) != null || state.operation(vd, Operation.LD_BGI) != null
				? INIT_IN_PROGRESS : INVALID_PARAMETER;
	}

	/** @return an MR_LD_TARGETID_LIST of the drives' target ids */
	/**
	 * DCMD 0x03100100: the drives the SSD cache drives cache from now on, as an MR_LD_TARGETID_LIST
	 * (count @4, target ids @11), replacing the drives cached so far. Every id must be a virtual
	 * drive that is not an SSD cache drive itself, and the list must fit the data sent; else
	 * nothing changes. Ends with configChanged, on which the GUI reads the drives and their
	 * caching again.
	 */
	private int setCachedVirtualDrives(Request request) {
		byte[] list = request.pData();
		if (list.length < 11)
			return INVALID_PARAMETER;
		int count = NetworkToJavaConverter.byteArrayToInt(list, 4);
		if (count < 0 || 11 + count > list.length)
			return INVALID_PARAMETER;
		List<VirtualDrive> cached = new java.util.ArrayList<VirtualDrive>();
		for (int i = 0; i < count; i++) {
			VirtualDrive vd = state.virtualDrive(list[11 + i] & 0xFF);
			if (vd == null || vd.params.isSSCD())
				return INVALID_PARAMETER;
			if (!cached.contains(vd))
				cached.add(vd);
		}
		state.cachedVirtualDrives.clear();
		state.cachedVirtualDrives.addAll(cached);
		state.configChanged("SSD caching changed");
		return 0;
	}

	static byte[] targetIdList(List<VirtualDrive> vds) {
		MR_LD_TARGETID_LIST list = new MR_LD_TARGETID_LIST();
		byte[] ids = new byte[vds.size()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = (byte) vds.get(i).targetId;
		list.setCount(ids.length);
		list.setSize(11 + ids.length);
		list.setTargetId(ids);
		return list.getByteArray();
	}

	/** @return the MR_LD_GUID_LIST: count @0, then per drive its MR_LD_REF and a 24-byte GUID @8 */
	private byte[] guidList() {
		byte[] list = new byte[8 + 28 * state.virtualDrives.size()];
		NetworkToJavaConverter.intToByteArray(state.virtualDrives.size(), list, 0);
		for (int i = 0; i < state.virtualDrives.size(); i++) {
			VirtualDrive vd = state.virtualDrives.get(i);
			System.arraycopy(vd.ref(), 0, list, 8 + 28 * i, 4);
			ControllerState.putText(state.serialNumber + "-VD" + vd.targetId, list, 8 + 28 * i + 4, 24, (byte) 0);
		}
		return list;
	}
}
