package plugins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_LD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import Services.NetworkToJavaConverter;

/**
 * Configuration commands of the simulated controller: cmdType 4 (SASAdapter.fireConfigOperation
 * and getConfigInformation, SASArray) and the DCMDs of object class 0x04.
 *
 * The writes: adding a configuration (the MR_CONFIG_DATA the configuration wizard or a saved
 * configuration file sends: new drive groups, virtual drives on new groups or on free space of
 * existing ones, hot spares), clearing the configuration, importing or clearing foreign
 * configurations, and making a hot spare from an MR_SPARE (DriveHandler.makeSpare). Each raises
 * the drive state events and then event 4, on which the GUI reads everything again. A new
 * virtual drive is initialized as its parameters ask: a full or fast initialization (initState 2
 * or 1), and a redundant one whose properties allow it (noBGI 0) a background initialization
 * after a fast or no initialization.
 */
class ConfigurationHandler extends CommandFamily {

	/**
	 * Seconds a fast and a full initialization (for a new virtual drive and VirtualDriveHandler's
	 * (3,9): startInitialization) and a background initialization take.
	 */
	static final int FAST_INIT_SECONDS = 1;
	static final int FULL_INIT_SECONDS = 20;
	static final int BGI_SECONDS = 60;

	// event codes (as SASLogicalDrive.handleAEN reads them, and VirtualDriveHandler raises them)
	static final int EVT_BGI_COMPLETE = 48;
	static final int EVT_BGI_PROGRESS = 52;
	static final int EVT_BGI_STARTED = 53;
	static final int EVT_FAST_INIT_COMPLETE = 67;
	static final int EVT_INIT_PROGRESS = 69;
	static final int EVT_INIT_STARTED = 71;
	static final int EVT_FULL_INIT_COMPLETE = 72;

	/** The index of a foreign configuration that means all of them. */
	static final int ALL_FOREIGN = 255;

	/** Makes the hot spares of a configuration and of DCMD 0x04040000 as the drive commands do. */
	private final DriveHandler spares;

	ConfigurationHandler(ControllerState state) {
		super(state);
		spares = new DriveHandler(state);
	}

	int command(Request request) {
		switch (request.cmd()) {
		case 0:
			// MR_CONFIG_DATA; its size @44 tells the client to ask again when it asked for less
			request.put(state.configData());
			return 0;
		case 1: {
			// MR_CONFIG_DATA: its counts @4..9 must fit the data sent
			byte[] packet = request.buffer();
			int size = 16 + 272 * NetworkToJavaConverter.byteArrayToUnsignedShort(packet, Request.DATA + 4)
					+ 256 * NetworkToJavaConverter.byteArrayToUnsignedShort(packet, Request.DATA + 6)
					+ 40 * NetworkToJavaConverter.byteArrayToUnsignedShort(packet, Request.DATA + 8);
			if (request.dataSize() < 16 || size > request.dataSize())
				return INVALID_PARAMETER;
			return addConfiguration(new MR_CONFIG_DATA(packet, Request.DATA));
		}
		case 2:
			// there is never pinned cache here, so the clear is not refused with 102 (cached data)
			clearConfiguration();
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
		case 5: {
			// the configuration as it would be after importing foreign configuration p1
			List<ForeignConfiguration> imports = foreignConfigurations(request.param1Short(0));
			if (imports == null)
				return INVALID_PARAMETER;
			request.put(preview(imports));
			return 0;
		}
		case 6: {
			// import foreign configuration p1; the data (the preview the GUI showed) adds nothing
			List<ForeignConfiguration> imports = foreignConfigurations(request.param1Short(0));
			if (imports == null)
				return INVALID_PARAMETER;
			importForeign(imports);
			return 0;
		}
		case 7: {
			// clear foreign configuration p1: its drives become plain unconfigured good drives
			List<ForeignConfiguration> clears = foreignConfigurations(request.param1Short(0));
			if (clears == null)
				return INVALID_PARAMETER;
			for (ForeignConfiguration foreign : clears) {
				for (Drive drive : foreign.drives()) {
					drive.foreign = false;
					drive.seqNum++;
				}
				state.foreignConfigurations.remove(foreign);
			}
			state.configChanged("Foreign configuration cleared");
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
		default:
			return INVALID_COMMAND;
		}
	}

	int dcmd(Request request) {
		switch (request.opcode()) {
		case 0x04030000:
			// clear the configuration (mbox0 1: also when the cache holds data, which it never does)
			clearConfiguration();
			return 0;
		case 0x04040000: {
			// make a hot spare from the MR_SPARE in pData (mbox0 1: only check that it may be made)
			if (request.pDataSize() < 40)
				return INVALID_PARAMETER;
			MR_SPARE spare = new MR_SPARE(request.buffer(), Request.PDATA);
			Drive drive = state.drive(spare.getref().getdeviceId() & 0xFFFF);
			List<DriveGroup> groups = new ArrayList<DriveGroup>();
			for (int i = 0; spare.getspareType_MR_SPARE1().getisDedicated() == 1 && i < arrayCount(spare); i++) {
				DriveGroup group = state.array(spare.getarrayRef()[i]);
				if (group == null)
					return INVALID_PARAMETER;
				if (!groups.contains(group))
					groups.add(group);
			}
			if (drive == null || (spare.getspareType_MR_SPARE1().getisDedicated() == 1 && groups.isEmpty()))
				return INVALID_PARAMETER;
			if (request.mbox(0) == 1)
				return drive.fwState == Drive.UNCONFIGURED_GOOD && !drive.foreign ? 0 : INVALID_PARAMETER;
			int status = spares.makeSpare(drive, groups);
			if (status == 0)
				drive.enclAffinity = spare.getspareType_MR_SPARE1().getisEnclAffinity() == 1;
			return status;
		}
		case 0x04070000: {
			// MR_CONFIG_ALLOWED_OPS: bit 0, clearing the configuration is allowed
			byte[] allowed = new byte[36];
			allowed[0] = 1;
			request.putPData(allowed);
			return 0;
		}
		case 0x04060000:
			// set an array's MR_ARRAY: its power-save policy (powerSavePolicy @9)
			return request.pDataSize() < 272 ? INVALID_PARAMETER
					: setPowerSavePolicy(new MR_ARRAY(request.buffer(), Request.PDATA));
		default:
			return INVALID_COMMAND;
		}
	}

	/**
	 * DCMD 0x04060000: the power-save policy of the MR_ARRAY (0 controller defined, 1 auto, 2 max,
	 * 6 max without cache, -2 none) becomes the default and current policy of every virtual drive
	 * on the array its arrayRef names, each with the properties event 387 (argType 21: the drive,
	 * the properties before and after).
	 */
	private int setPowerSavePolicy(MR_ARRAY array) {
		DriveGroup group = state.array(array.getarrayRef());
		byte policy = array.getpowerSavePolicy();
		if (group == null || !state.groupHoldsVirtualDrive(group)
				|| (policy != 0 && policy != 1 && policy != 2 && policy != 6 && policy != -2))
			return INVALID_PARAMETER;
		for (VirtualDrive vd : state.virtualDrivesOn(group)) {
			vd.properties.setldRef(new MR_LD_REF(vd.ref(), 0));
			byte[] previous = vd.properties.getByteArray();
			vd.properties.setdefaultPSPolicy(policy);
			vd.properties.setdcurrentPSPolicy(policy);
			state.raisePropertiesChanged(vd, previous);
		}
		return 0;
	}

	// ---- adding a configuration ----

	/**
	 * (4,1): adds the arrays, virtual drives and spares of a configuration. An array whose arrayRef
	 * and drives are those of an existing group stands for that group (a virtual drive added to
	 * its free space); any other is a new group of unconfigured good drives. The spans name the
	 * arrays by the configuration's arrayRefs and must fit in free space of their group. A virtual
	 * drive gets the target id it asks for when that is free, else the lowest free one. An SSD
	 * cache drive (isSSCD) must lie on SSDs only, and all SSD cache drives together within
	 * ControllerState.maxSSCSize. Nothing changes when any part does not fit.
	 */
	private int addConfiguration(MR_CONFIG_DATA config) {
		// the arrays: existing groups, or new ones of unconfigured good drives used once
		Map<Integer, DriveGroup> groups = new HashMap<Integer, DriveGroup>();
		List<DriveGroup> newGroups = new ArrayList<DriveGroup>();
		List<Drive> used = new ArrayList<Drive>();
		for (MR_ARRAY array : config.getarray()) {
			DriveGroup group = existingGroup(array);
			if (group == null) {
				if (array.getnumDrives() > array.getpd_MR_ARRAY1().length)
					return INVALID_PARAMETER;
				List<Drive> members = new ArrayList<Drive>();
				for (int row = 0; row < array.getnumDrives(); row++) {
					Drive drive = state.drive(array.getpd_MR_ARRAY1()[row].getref().getdeviceId() & 0xFFFF);
					if (drive == null || drive.fwState != Drive.UNCONFIGURED_GOOD || drive.foreign || used.contains(drive))
						return INVALID_PARAMETER;
					members.add(drive);
					used.add(drive);
				}
				if (members.isEmpty())
					return INVALID_PARAMETER;
				group = new DriveGroup(members);
				if (array.getsize() > 0)
					group.size = Math.min(group.size, array.getsize());
				newGroups.add(group);
			}
			if (groups.put((int) array.getarrayRef(), group) != null)
				return INVALID_PARAMETER;
		}

		// the virtual drives' spans: on those arrays, inside free space
		Map<DriveGroup, List<long[]>> taken = new HashMap<DriveGroup, List<long[]>>();
		List<List<VirtualDrive.Span>> spans = new ArrayList<List<VirtualDrive.Span>>();
		for (MR_LD_CONFIG ld : config.getld()) {
			List<VirtualDrive.Span> ldSpans = new ArrayList<VirtualDrive.Span>();
			int depth = Math.max(1, (int) ld.getparams().getspanDepth());
			if (depth > ld.getspan().length)
				return INVALID_PARAMETER;
			for (int i = 0; i < depth; i++) {
				MR_SPAN span = ld.getspan()[i];
				DriveGroup group = groups.get((int) span.getarrayRef());
				if (group == null || !fits(group, span.getstartBlock(), span.getnumBlocks(), taken))
					return INVALID_PARAMETER;
				ldSpans.add(new VirtualDrive.Span(group, span.getstartBlock(), span.getnumBlocks()));
			}
			spans.add(ldSpans);
		}

		// SSD cache drives (isSSCD): on SSDs only, and all of them together within the
		// controller's largest SSD cache size (MR_CTRL_INFO.maxSSCsize)
		long sscBlocks = state.sscBlocks();
		for (int i = 0; i < spans.size(); i++) {
			MR_LD_CONFIG ld = config.getld()[i];
			if (!ld.getparams().isSSCD())
				continue;
			VirtualDrive cache = new VirtualDrive(0, ld.getproperties(), ld.getparams());
			cache.spans.addAll(spans.get(i));
			for (VirtualDrive.Span span : cache.spans)
				for (Drive drive : span.group.members)
					if (drive == null || drive.mediaType != Drive.SSD)
						return INVALID_PARAMETER;
			sscBlocks += cache.size();
		}
		if (sscBlocks * 512 > ((long) state.maxSSCSize << 30))
			return INVALID_PARAMETER;

		// the spares: unconfigured good drives in none of the new groups, dedicated ones to those arrays
		List<Drive> spareDrives = new ArrayList<Drive>();
		List<List<DriveGroup>> spareGroups = new ArrayList<List<DriveGroup>>();
		for (MR_SPARE spare : config.getspare()) {
			Drive drive = state.drive(spare.getref().getdeviceId() & 0xFFFF);
			if (drive == null || drive.fwState != Drive.UNCONFIGURED_GOOD || drive.foreign || used.contains(drive))
				return INVALID_PARAMETER;
			used.add(drive);
			List<DriveGroup> protect = new ArrayList<DriveGroup>();
			for (int i = 0; spare.getspareType_MR_SPARE1().getisDedicated() == 1 && i < arrayCount(spare); i++) {
				DriveGroup group = groups.get((int) spare.getarrayRef()[i]);
				if (group == null)
					group = state.array(spare.getarrayRef()[i]);
				if (group == null)
					return INVALID_PARAMETER;
				protect.add(group);
			}
			spareDrives.add(drive);
			spareGroups.add(protect);
		}

		// all fits: the new groups' drives go online, then the virtual drives and spares are made
		for (DriveGroup group : newGroups) {
			state.arrays.add(group);
			for (Drive drive : group.members)
				state.setDriveState(drive, Drive.ONLINE);
		}
		StringBuilder created = new StringBuilder();
		List<VirtualDrive> vds = new ArrayList<VirtualDrive>();
		List<Integer> initStates = new ArrayList<Integer>();
		for (int i = 0; i < config.getlogDrvCount(); i++) {
			MR_LD_CONFIG ld = config.getld()[i];
			MR_LD_PROPERTIES properties = ld.getproperties();
			int targetId = properties.getldRef().gettargetId();
			if (state.virtualDrive(targetId) != null)
				targetId = state.nextTargetId();
			properties.setcurrentCachePolicy(properties.getdefaultCachePolicy());
			properties.setdcurrentPSPolicy(properties.getdefaultPSPolicy());
			initStates.add((int) ld.getparams().getinitState());
			VirtualDrive vd = new VirtualDrive(targetId, properties, ld.getparams());
			vd.spans.addAll(spans.get(i));
			state.virtualDrives.add(vd);
			vds.add(vd);
			created.append(created.length() == 0 ? "Created VD " : ", VD ").append(String.format("%02d", targetId));
		}
		int status = 0;
		for (int i = 0; i < spareDrives.size() && status == 0; i++) {
			Drive drive = spareDrives.get(i);
			status = spares.makeSpare(drive, spareGroups.get(i));
			if (status == 0)
				drive.enclAffinity = config.getspare()[i].getspareType_MR_SPARE1().getisEnclAffinity() == 1;
		}
		for (int i = 0; i < vds.size(); i++)
			initialize(vds.get(i), initStates.get(i));
		state.configChanged(created.length() == 0 ? "Configuration changed" : created.toString());
		return status;
	}

	/** @return the number of arrays a spare names, at most the 16 it has room for */
	private static int arrayCount(MR_SPARE spare) {
		return Math.min(spare.getarrayCount() & 0xFF, spare.getarrayRef().length);
	}

	/**
	 * @return the existing group the array stands for (its arrayRef, and the same drives in the
	 *         same rows), or null
	 */
	private DriveGroup existingGroup(MR_ARRAY array) {
		DriveGroup group = state.array(array.getarrayRef());
		if (group == null || group.members.size() != array.getnumDrives())
			return null;
		for (int row = 0; row < group.members.size(); row++) {
			Drive member = group.members.get(row);
			int deviceId = array.getpd_MR_ARRAY1()[row].getref().getdeviceId();
			if (member == null ? deviceId != -1 : member.deviceId != deviceId)
				return null;
		}
		return group;
	}

	/**
	 * @return true when the blocks are inside the group and overlap neither a virtual drive on it
	 *         nor a span taken before in the same configuration; then they are taken
	 */
	private boolean fits(DriveGroup group, long start, long blocks, Map<DriveGroup, List<long[]>> taken) {
		if (blocks <= 0 || start < 0 || start + blocks > group.size)
			return false;
		List<long[]> extents = taken.get(group);
		if (extents == null) {
			extents = new ArrayList<long[]>();
			for (VirtualDrive vd : state.virtualDrivesOn(group))
				for (VirtualDrive.Span span : vd.spans)
					if (span.group == group)
						extents.add(new long[] { span.startBlock, span.numBlocks });
			taken.put(group, extents);
		}
		for (long[] extent : extents)
			if (start < extent[0] + extent[1] && extent[0] < start + blocks)
				return false;
		extents.add(new long[] { start, blocks });
		return true;
	}

	/**
	 * Starts the initialization a new virtual drive asks for in its parameters: a full or fast one
	 * (initState 2 or 1), else, or after a fast one, a background initialization when the drive is redundant and
	 * its properties allow one (noBGI 0). A full or background initialization leaves it
	 * consistent.
	 */
	private void initialize(VirtualDrive vd, int initState) {
		vd.params.setISConsistent((char) 0);
		if (initState == 1 || initState == 2) {
			startInitialization(state, vd, initState == 2, true);
		} else {
			backgroundInitialize(state, vd);
		}
	}

	/**
	 * Starts a full initialization (it runs FULL_INIT_SECONDS with its progress and leaves the
	 * drive consistent) or a fast one (done within a second; the consistency stays as it was), for
	 * a new virtual drive (initialize) and for VirtualDriveHandler's (3,9); with
	 * backgroundAfterFast, a fast one is followed by a background initialization
	 * (backgroundInitialize).
	 */
	static void startInitialization(ControllerState state, VirtualDrive vd, boolean full, boolean backgroundAfterFast) {
		Operation fgi = new Operation(vd, Operation.LD_FGI, full ? FULL_INIT_SECONDS : FAST_INIT_SECONDS,
				full ? EVT_INIT_PROGRESS : 0, (s, operation) -> {
					if (full) {
						vd.params.setISConsistent((char) 1);
						s.raiseVirtualDriveEvent(EVT_FULL_INIT_COMPLETE, vd, 0, String.format(
								"Full Initialization complete on VD %02d", vd.targetId));
					} else {
						s.raiseVirtualDriveEvent(EVT_FAST_INIT_COMPLETE, vd, 0, String.format(
								"Fast Initialization complete on VD %02d", vd.targetId));
						if (backgroundAfterFast)
							backgroundInitialize(s, vd);
					}
				});
		fgi.setFull(full);
		state.startOperation(fgi);
		state.raiseVirtualDriveEvent(EVT_INIT_STARTED, vd, 0, String.format("%s Initialization started on VD %02d",
				full ? "Full" : "Fast", vd.targetId));
	}

	/** Starts a background initialization of a redundant virtual drive whose properties allow one. */
	private static void backgroundInitialize(ControllerState state, VirtualDrive vd) {
		if (vd.params.getPRL() == 0 || vd.properties.getnoBGI() != 0 || !state.virtualDrives.contains(vd))
			return;
		state.startOperation(new Operation(vd, Operation.LD_BGI, BGI_SECONDS, EVT_BGI_PROGRESS, (s, operation) -> {
			vd.params.setISConsistent((char) 1);
			s.raiseVirtualDriveEvent(EVT_BGI_COMPLETE, vd, 0, String.format(
					"Background Initialization completed on VD %02d", vd.targetId));
		}));
		state.raiseVirtualDriveEvent(EVT_BGI_STARTED, vd, 0, String.format(
				"Background Initialization started on VD %02d", vd.targetId));
	}

	// ---- clearing the configuration ----

	/**
	 * (4,2) and DCMD 0x04030000: deletes every virtual drive with its groups, and the hot spares
	 * become unconfigured good drives. Foreign configurations and JBOD drives stay.
	 */
	private void clearConfiguration() {
		for (VirtualDrive vd : new ArrayList<VirtualDrive>(state.virtualDrives))
			state.deleteVirtualDrive(vd);
		for (Drive drive : state.drives)
			if (drive.fwState == Drive.HOT_SPARE) {
				drive.dedicatedSpare = false;
				drive.spareArrays.clear();
				state.setDriveState(drive, Drive.UNCONFIGURED_GOOD);
			}
		state.configChanged("Configuration cleared");
	}

	// ---- foreign configurations ----

	/** @return the foreign configuration with the index, or all of them for 255; null for none */
	private List<ForeignConfiguration> foreignConfigurations(int index) {
		if (index == ALL_FOREIGN && !state.foreignConfigurations.isEmpty())
			return new ArrayList<ForeignConfiguration>(state.foreignConfigurations);
		if (index >= state.foreignConfigurations.size())
			return null;
		return new ArrayList<ForeignConfiguration>(List.of(state.foreignConfigurations.get(index)));
	}

	/**
	 * @return (4,5) the controller's configuration as importForeign would leave it, as
	 *         MR_CONFIG_DATA: the foreign arrays after the controller's, numbered on from them,
	 *         and the foreign virtual drives with the target ids they would get
	 */
	private byte[] preview(List<ForeignConfiguration> imports) {
		MR_CONFIG_DATA config = new MR_CONFIG_DATA(state.configData(), 0);
		List<MR_ARRAY> arrays = new ArrayList<MR_ARRAY>(Arrays.asList(config.getarray()));
		List<MR_LD_CONFIG> lds = new ArrayList<MR_LD_CONFIG>(Arrays.asList(config.getld()));
		List<Integer> targetIds = new ArrayList<Integer>();
		for (VirtualDrive vd : state.virtualDrives)
			targetIds.add(vd.targetId);
		for (ForeignConfiguration foreign : imports) {
			Map<DriveGroup, Integer> refs = new HashMap<DriveGroup, Integer>();
			for (DriveGroup group : foreign.arrays) {
				refs.put(group, arrays.size());
				arrays.add(new MR_ARRAY(group.array(arrays.size()), 0));
			}
			for (VirtualDrive vd : foreign.virtualDrives) {
				MR_LD_CONFIG ld = new MR_LD_CONFIG(vd.config(state).getByteArray(), 0);
				int targetId = 0;
				while (targetIds.contains(targetId))
					targetId++;
				targetIds.add(targetId);
				ld.getproperties().getldRef().settargetId((char) targetId);
				for (int i = 0; i < vd.spans.size() && i < ld.getspan().length; i++)
					ld.getspan()[i].setarrayRef((short) (int) refs.get(vd.spans.get(i).group));
				lds.add(ld);
			}
		}
		config.setarray(arrays.toArray(new MR_ARRAY[0]));
		config.setld(lds.toArray(new MR_LD_CONFIG[0]));
		return config.getByteArray();
	}

	/**
	 * (4,6): the foreign groups become the controller's, their drives online members, and each
	 * foreign virtual drive one of the controller's with the lowest free target id.
	 */
	private void importForeign(List<ForeignConfiguration> imports) {
		StringBuilder imported = new StringBuilder();
		for (ForeignConfiguration foreign : imports) {
			for (DriveGroup group : foreign.arrays) {
				state.arrays.add(group);
				for (Drive drive : group.members)
					if (drive != null) {
						drive.foreign = false;
						state.setDriveState(drive, Drive.ONLINE);
					}
			}
			for (VirtualDrive vd : foreign.virtualDrives) {
				VirtualDrive mine = new VirtualDrive(state.nextTargetId(), vd.properties, vd.params);
				mine.spans.addAll(vd.spans);
				state.virtualDrives.add(mine);
				imported.append(imported.length() == 0 ? " as VD " : ", VD ").append(String.format("%02d", mine.targetId));
			}
			state.foreignConfigurations.remove(foreign);
		}
		state.configChanged("Foreign configuration imported" + imported);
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
