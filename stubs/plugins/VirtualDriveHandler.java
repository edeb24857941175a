package plugins;

import java.util.List;

import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_LD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_LD_TARGETID_LIST;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_EVT_ARGS;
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
 * do not offer now is refused, with status 24 while an initialization runs on it.
 */
class VirtualDriveHandler extends CommandFamily {

	/** Controller status of a request refused because an initialization runs on the drive. */
	static final int INIT_IN_PROGRESS = 24;

	// how long the operations run, in seconds
	static final int FULL_INIT_SECONDS = 20;
	static final int FAST_INIT_SECONDS = 1;
	static final int CC_SECONDS = 30;
	static final int RECON_SECONDS = 30;
	/** Erase: simple, normal, thorough. */
	static final int[] ERASE_SECONDS = { 10, 30, 70 };

	VirtualDriveHandler(ControllerState state) {
		super(state);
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
			return startReconstruction(vd);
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
			// the drives cached on SSD: none
			request.putPData(targetIdList(java.util.Collections.<VirtualDrive>emptyList()));
			return 0;
		case 0x03100100:
			// the drives to cache on SSD: this controller has no SSD caching drive, so only the
			// empty list (what 0x03100200 reads) is taken
			return request.pDataSize() >= 8 && NetworkToJavaConverter.byteArrayToInt(request.pData(), 4) == 0 ? 0
					: INVALID_PARAMETER;
		case 0x030D0100:
			// discard the preserved cache of a drive: no drive has any (0x030D0000)
		case 0x030C0000:
			// secure the drive group of a drive: drive security is off, no group can be secured
		case 0x03040010:
			// clear the blocked access of a drive: none is blocked (no SSD caching drive, no
			// peer controller)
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
		case 0x03130200: {
			// writes to the drive whose target id (or MR_LD_REF) is in mbox0
			VirtualDrive vd = state.virtualDrive(request.mboxByte(0));
			return vd == null ? INVALID_PARAMETER : write(vd, request);
		}
		// Snapshots (0x030F0100 enable .. 0x030F0F00 schedule): the controller does not offer
		// them (MR_CTRL_INFO adapterOperations bit 15 off), so it does not know these DCMDs.
		default:
			return INVALID_COMMAND;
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
			// suspend (mbox1 1) or resume (0) the consistency check or background initialization
			Operation operation = state.operation(vd, Operation.LD_CC);
			if (operation == null)
				operation = state.operation(vd, Operation.LD_BGI);
			boolean cc = operation != null && operation.kind == Operation.LD_CC;
			return suspend(operation, request.mbox(1) != 0, cc ? 407 : 409, cc ? 408 : 410,
					cc ? "Consistency Check" : "Background Initialization");
		}
		case 0x03120100:
			return suspend(state.operation(vd, Operation.LD_RECON), request.mbox(1) != 0, 411, 78, "Reconstruction");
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
		byte[] args = new byte[68];
		System.arraycopy(vd.eventArg(), 0, args, 0, 4);
		System.arraycopy(previous, 0, args, 4, 32);
		System.arraycopy(properties.getByteArray(), 0, args, 36, 32);
		state.events().raise(387, 1, 0, MR_EVT_ARGS.MR_EVT_ARGS_LD_PROP, args,
				String.format("VD %02d Properties updated", vd.targetId));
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
	 * Starts a full initialization (it runs FULL_INIT_SECONDS with its progress and leaves the
	 * drive consistent) or a fast one (done within a second; the consistency stays as it was).
	 */
	private int startInitialization(final VirtualDrive vd, final boolean full) {
		int status = allowed(vd, 0);
		if (status != 0)
			return status;
		Operation fgi = new Operation(vd, Operation.LD_FGI, full ? FULL_INIT_SECONDS : FAST_INIT_SECONDS, full ? 69 : 0,
				(done, operation) -> {
					if (full)
						vd.params.setISConsistent((char) 1);
					done.raiseVirtualDriveEvent(full ? 72 : 67, vd, 0, String.format("%s Initialization complete on VD %02d",
							full ? "Full" : "Fast", vd.targetId));
				});
		fgi.setFull(full);
		state.startOperation(fgi);
		state.raiseVirtualDriveEvent(71, vd, 0, String.format("%s Initialization started on VD %02d",
				full ? "Full" : "Fast", vd.targetId));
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
	 * expansion into the free blocks that follow the drive's spans on their groups. When done,
	 * every span has grown by the free blocks all of them have after them then.
	 */
	private int startReconstruction(final VirtualDrive vd) {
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
			long next = span.group.size;
			for (VirtualDrive other : state.virtualDrivesOn(span.group))
				for (VirtualDrive.Span used : other.spans)
					if (used.group == span.group && used.startBlock >= end)
						next = Math.min(next, used.startBlock);
			blocks = Math.min(blocks, next - end);
		}
		return vd.spans.isEmpty() ? 0 : blocks;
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
	private static byte[] targetIdList(List<VirtualDrive> vds) {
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
