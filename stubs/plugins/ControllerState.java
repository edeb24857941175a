package plugins;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_EVT_ARGS;
import Services.NetworkToJavaConverter;

/**
 * Everything the simulated controller (plugin 1,2) knows, in memory while the server runs: the
 * controller (identity, properties, patrol-read and consistency-check settings, manufacturing
 * defaults, security key), its enclosure, drives, drive groups (arrays), virtual drives, hot spares (a role of
 * a drive), battery, foreign configurations, running operations and the event log.
 *
 * For the command handlers (all calls are made with this object locked, see
 * ControllerLibraryPlugin):
 * - find: drive(deviceId), virtualDrive(targetId), array(arrayRef), arrayRef(group),
 *   groupOf(drive), virtualDrivesOn(group); the lists drives(), arrays(), virtualDrives(),
 *   foreignConfigurations() may be changed directly (an arrayRef is a position in arrays()).
 * - change a drive's state: setDriveState(drive, Drive.ONLINE ...) raises the drive state event.
 * - change the configuration (arrays, virtual drives, spares): change the lists and objects, then
 *   call configChanged(text), which raises event 4 so that the GUI reads everything again;
 *   deleteVirtualDrive(vd) deletes a virtual drive with the groups it leaves empty.
 * - run an operation with progress: startOperation(new Operation(vd, Operation.LD_CC, seconds,
 *   progressCode, completion)), raise its start event, and let the ProgressTimer do the rest;
 *   operation(target, kind) finds it (to stop, pause or resume it), endOperation(op) stops it.
 * - raise any other event: events().raise(...), or raiseVirtualDriveEvent / raiseDriveEvent.
 */
public class ControllerState {

	final int controllerId = 0;
	final String productName = "Simulated RAID Controller SRC-12";
	final String serialNumber = "SRC12A000001";
	/** Version of the firmware image (component "APP"); a firmware flash changes it. */
	String firmwareVersion = "1.0.0-0001";
	final String biosVersion = "1.00.00";
	final String packageVersion = "1.0.0-0001";
	final long sasAddress = 0x5000C0DE00100000L;
	/** Controller sequence number (MR_CTRL_PROP.seqNum), moved on by every configuration change. */
	int seqNum = 1;

	final Enclosure enclosure = new Enclosure(252, 1, 0, 12);
	final List<Drive> drives = new ArrayList<Drive>();
	final List<DriveGroup> arrays = new ArrayList<DriveGroup>();
	final List<VirtualDrive> virtualDrives = new ArrayList<VirtualDrive>();
	final List<ForeignConfiguration> foreignConfigurations = new ArrayList<ForeignConfiguration>();
	final List<Operation> operations = new ArrayList<Operation>();
	/**
	 * The virtual drives the SSD cache drives cache (DCMD 0x03100100 / 0x03100200), kept whether
	 * or not an SSD cache drive exists now, as a controller keeps its SSD caching associations.
	 */
	final List<VirtualDrive> cachedVirtualDrives = new ArrayList<VirtualDrive>();
	/** Largest total size of the SSD cache drives (virtual drives with isSSCD), in GiB (MR_CTRL_INFO.maxSSCsize). */
	final int maxSSCSize = 512;
	/** The battery, or null for none. */
	Battery battery = new Battery();
	/**
	 * The drives of this controller the host boots from (its OS drives), none at first: the
	 * target id of a virtual drive or the device id of a JBOD drive, as the host's drive
	 * distribution (1,12 and 1,21) names them. The host's disk number of each is its position
	 * here, and its partition table (0,8) holds one bootable partition.
	 */
	final List<Integer> bootDrives = new ArrayList<Integer>();
	final EventLog events = new EventLog(1);

	/** MR_CTRL_PROP (64 bytes) without its seqNum, which properties() fills in. */
	final byte[] properties = new byte[64];
	/** MR_PR_PROPERTIES (208 bytes). */
	final byte[] patrolRead = new byte[208];
	/** MR_PR_STATUS.state: 0 idle, 1 or 2 running. */
	int patrolReadState = 0;
	/** MR_CC_SCHEDULE_PROPERTIES (168 bytes). */
	final byte[] ccSchedule = new byte[168];
	/** MR_MFC_DEFAULTS (72 bytes). */
	final byte[] mfcDefaults = new byte[72];
	/** MR_BIOS_DATA (64 bytes). */
	final byte[] biosData = new byte[64];
	/** Link speed setting of each phy (MR_SAS_PHY_CONNECTION.linkSpeedControl: 0 auto, 1, 2, 4). */
	final byte[] linkSpeeds = new byte[8];
	/** The firmware image being downloaded between flash open and close, or null. */
	byte[] flashImage;
	/**
	 * Drive security (ControllerHandler.security): the security key, null while none is assigned,
	 * its key id and its pass phrase (empty for none).
	 */
	String securityKey;
	String securityKeyId = "";
	String securityPassPhrase = "";
	/** A new key (key, key id, pass phrase) held for the change of key that follows, or null. */
	String[] newSecurityKey;

	ControllerState() {
		events.raise(0, 32, 0, MR_EVT_ARGS.MR_EVT_ARGS_NONE, null, "Firmware initialization started");
		events.raise(1, 32, 0, MR_EVT_ARGS.MR_EVT_ARGS_NONE, null, "Firmware version " + firmwareVersion);

		// properties: rates 30 %, cache flush 4 s, spin-up 2 drives every 12 s, coercion 128 MiB,
		// alarm on, enclosure devices shown, spin-down after 30 min, JBOD allowed, no power policy
		properties[2] = 30;
		properties[3] = 30;
		properties[4] = 30;
		properties[5] = 30;
		properties[6] = 30;
		properties[7] = 4;
		properties[8] = 2;
		properties[9] = 12;
		properties[11] = 1;
		properties[12] = 1;
		properties[16] = 1;
		NetworkToJavaConverter.shortTobyteArray((short) 30, properties, 18);
		NetworkToJavaConverter.intToByteArray(1 << 13, properties, 20);
		properties[24] = (byte) 0xFE;

		// patrol read: automatic, every week, at most 16 drives at a time (the GUI's editor takes
		// a count below MR_CTRL_INFO.maxPDs)
		patrolRead[1] = 16;
		NetworkToJavaConverter.intToByteArray(now() + 7 * 24 * 3600, patrolRead, 196);
		NetworkToJavaConverter.intToByteArray(7 * 24 * 3600, patrolRead, 200);
		// consistency-check schedule: on, one virtual drive after another (opMode 2), weekly; the
		// GUI offers the schedule only while one is on (SASAdapter.isOperationAllowed(18088704))
		ccSchedule[0] = 2;
		NetworkToJavaConverter.intToByteArray(now() + 7 * 24 * 3600, ccSchedule, 132);
		NetworkToJavaConverter.intToByteArray(7 * 24 * 3600, ccSchedule, 136);
		// manufacturing defaults: 64 KiB stripes, write back, no SMART mode; power savings bit 6:
		// configured drives have a daily active window (MR_CTRL_PROP disabledLdPSTime / Interval)
		NetworkToJavaConverter.LongToByteArray(sasAddress, mfcDefaults, 0);
		mfcDefaults[9] = 7;
		mfcDefaults[11] = 1;
		mfcDefaults[14] = 0x40;
		// snapVDSpace: the GUI proposes a snapshot repository space of 5 times this many percent
		// of the source drive
		mfcDefaults[15] = 2;
		// BIOS: boot from target 0, stop on errors
		biosData[2] = 1;

		// the drives: slot, interface, media, raw size in 512-byte blocks
		addDrive(0, Drive.SAS, Drive.HDD, 1172123568L, "SAS600G-10K");
		addDrive(1, Drive.SAS, Drive.HDD, 1172123568L, "SAS600G-10K");
		addDrive(2, Drive.SAS, Drive.HDD, 1172123568L, "SAS600G-10K");
		addDrive(3, Drive.SAS, Drive.HDD, 585937500L, "SAS300G-15K");
		addDrive(4, Drive.SATA, Drive.SSD, 781422768L, "SATA400G-SSD");
		addDrive(5, Drive.SATA, Drive.HDD, 1953525168L, "SATA1T-7K2");
		addDrive(6, Drive.SATA, Drive.HDD, 3907029168L, "SATA2T-7K2");
		addDrive(7, Drive.SATA, Drive.SSD, 390721968L, "SATA200G-SSD");
		addDrive(8, Drive.SATA, Drive.HDD, 1953525168L, "SATA1T-7K2");
		addDrive(9, Drive.SATA, Drive.HDD, 1953525168L, "SATA1T-7K2");
		// the SAS hard drives encrypt themselves (drive security)
		for (int slot = 0; slot < 4; slot++)
			drive(slot).fdeCapable = true;

		// one RAID 1 virtual drive on the first two drives
		DriveGroup mirror = new DriveGroup(List.of(drive(0), drive(1)));
		arrays.add(mirror);
		drive(0).fwState = Drive.ONLINE;
		drive(1).fwState = Drive.ONLINE;
		virtualDrives.add(raid1(0, "Mirror", mirror));
		// one global hot spare
		drive(2).fwState = Drive.HOT_SPARE;
		// a RAID 1 pair that another controller configured
		ForeignConfiguration foreign = new ForeignConfiguration("SIMFCFG1");
		DriveGroup foreignMirror = new DriveGroup(List.of(drive(8), drive(9)));
		foreign.arrays.add(foreignMirror);
		foreign.virtualDrives.add(raid1(0, "Data", foreignMirror));
		drive(8).foreign = true;
		drive(9).foreign = true;
		foreignConfigurations.add(foreign);
	}

	private void addDrive(int slot, int intf, int mediaType, long rawSize, String product) {
		drives.add(new Drive(slot, enclosure, slot, intf, mediaType, rawSize, product,
				String.format("SIMD%08d", 1000 + slot)));
	}

	/** @return a consistent, optimal RAID 1 drive over the whole group, 64 KiB stripes, write back */
	private static VirtualDrive raid1(int targetId, String name, DriveGroup group) {
		MR_LD_PROPERTIES properties = new MR_LD_PROPERTIES();
		properties.setname(name.getBytes(StandardCharsets.US_ASCII));
		properties.setdefaultCachePolicy((char) 0x05);
		properties.setcurrentCachePolicy((char) 0x05);
		MR_LD_PARAMETERS params = new MR_LD_PARAMETERS();
		params.setPRL((char) 1);
		params.setstripeSize((char) 7);
		params.setnumDrives((char) 2);
		params.setISConsistent((char) 1);
		VirtualDrive vd = new VirtualDrive(targetId, properties, params);
		vd.spans.add(new VirtualDrive.Span(group, 0, group.size));
		return vd;
	}

	// ---- finding things ----

	public List<Drive> drives() {
		return drives;
	}

	public List<DriveGroup> arrays() {
		return arrays;
	}

	public List<VirtualDrive> virtualDrives() {
		return virtualDrives;
	}

	public List<ForeignConfiguration> foreignConfigurations() {
		return foreignConfigurations;
	}

	public EventLog events() {
		return events;
	}

	/** @return the drive with the device id, or null */
	public Drive drive(int deviceId) {
		for (Drive drive : drives)
			if (drive.deviceId == deviceId)
				return drive;
		return null;
	}

	/** @return the virtual drive with the target id, or null */
	public VirtualDrive virtualDrive(int targetId) {
		for (VirtualDrive vd : virtualDrives)
			if (vd.targetId == targetId)
				return vd;
		return null;
	}

	/** @return the array with the arrayRef, or null */
	public DriveGroup array(int arrayRef) {
		return arrayRef >= 0 && arrayRef < arrays.size() ? arrays.get(arrayRef) : null;
	}

	/**
	 * @return the arrayRef of a group: its position among the controller's arrays, or for a group
	 *         of a foreign configuration its position there; -1 for neither
	 */
	public int arrayRef(DriveGroup group) {
		int ref = arrays.indexOf(group);
		for (int i = 0; ref < 0 && i < foreignConfigurations.size(); i++)
			ref = foreignConfigurations.get(i).arrays.indexOf(group);
		return ref;
	}

	/** @return the controller's array the drive is a member of, or null */
	public DriveGroup groupOf(Drive drive) {
		for (DriveGroup group : arrays)
			if (group.members.contains(drive))
				return group;
		return null;
	}

	/** @return the virtual drives with a span on the group (the foreign ones for a foreign group) */
	public List<VirtualDrive> virtualDrivesOn(DriveGroup group) {
		List<VirtualDrive> on = new ArrayList<VirtualDrive>();
		List<VirtualDrive> all = new ArrayList<VirtualDrive>(virtualDrives);
		for (ForeignConfiguration foreign : foreignConfigurations)
			all.addAll(foreign.virtualDrives);
		for (VirtualDrive vd : all)
			for (VirtualDrive.Span span : vd.spans)
				if (span.group == group && !on.contains(vd))
					on.add(vd);
		return on;
	}

	public boolean groupHoldsVirtualDrive(DriveGroup group) {
		return !virtualDrivesOn(group).isEmpty();
	}

	/** @return the blocks of all SSD cache drives (virtual drives with isSSCD) */
	public long sscBlocks() {
		long blocks = 0;
		for (VirtualDrive vd : virtualDrives)
			if (vd.params.isSSCD())
				blocks += vd.size();
		return blocks;
	}

	/** @return the lowest target id no virtual drive has */
	public int nextTargetId() {
		int targetId = 0;
		while (virtualDrive(targetId) != null)
			targetId++;
		return targetId;
	}

	/** @return true when the controller property "JBOD enable" is on */
	public boolean jbodEnabled() {
		return (NetworkToJavaConverter.byteArrayToInt(properties, 20) & 1 << 13) != 0;
	}

	// ---- changing things ----

	/**
	 * To call after any change of the configuration: moves the controller sequence number on and
	 * raises event 4 ("configuration changed", locale configuration), on which the GUI reads the
	 * drives, the controller and the configuration again.
	 */
	public void configChanged(String description) {
		seqNum++;
		events.raise(4, 64, 0, MR_EVT_ARGS.MR_EVT_ARGS_NONE, null, description);
	}

	/**
	 * Deletes a virtual drive (for every command that deletes one): ends the operations running
	 * on it and takes it off the list (and off the SSD-cached drives). Each of its drive groups
	 * that then holds no virtual drive goes too: the operations on its members end, its members
	 * become unconfigured good (bad for a failed one), and the dedicated hot spares that protected
	 * it lose it (one left protecting nothing becomes unconfigured good). Raises the drives' state events; the caller raises
	 * configChanged afterwards.
	 */
	public void deleteVirtualDrive(VirtualDrive vd) {
		operations.removeIf(operation -> operation.target == vd);
		virtualDrives.remove(vd);
		cachedVirtualDrives.remove(vd);
		for (VirtualDrive.Span span : vd.spans) {
			DriveGroup group = span.group;
			if (!arrays.contains(group) || groupHoldsVirtualDrive(group))
				continue;
			arrays.remove(group);
			for (Drive drive : group.members) {
				if (drive == null)
					continue;
				operations.removeIf(operation -> operation.target == drive);
				int unconfigured = drive.fwState == Drive.FAILED ? Drive.UNCONFIGURED_BAD : Drive.UNCONFIGURED_GOOD;
				if (drive.fwState != unconfigured)
					setDriveState(drive, unconfigured);
			}
			for (Drive drive : drives)
				if (drive.dedicatedSpare && drive.spareArrays.remove(group) && drive.spareArrays.isEmpty()) {
					drive.dedicatedSpare = false;
					setDriveState(drive, Drive.UNCONFIGURED_GOOD);
				}
		}
	}

	/**
	 * Changes a drive's firmware state and raises event 114 (drive state change, argType 15: the
	 * drive, previous and new state), on which the GUI reads the drive again (and the whole
	 * configuration for the changes that need it).
	 */
	public void setDriveState(Drive drive, int newState) {
		int previous = drive.fwState;
		drive.fwState = newState;
		drive.seqNum++;
		byte[] args = new byte[12];
		System.arraycopy(drive.eventArg(), 0, args, 0, 4);
		NetworkToJavaConverter.intToByteArray(previous, args, 4);
		NetworkToJavaConverter.intToByteArray(newState, args, 8);
		events.raise(114, 2, 0, MR_EVT_ARGS.MR_EVT_ARGS_PD_STATE, args, String.format(
				"State change on PD %02x(e0x%02x/s%d) from %s to %s", drive.deviceId, enclosure.deviceId,
				drive.slot, stateName(previous), stateName(newState)));
	}

	/** Raises an event about a virtual drive (argType 2, locale LD). */
	public byte[] raiseVirtualDriveEvent(int code, VirtualDrive vd, int eventClass, String description) {
		return events.raise(code, 1, eventClass, MR_EVT_ARGS.MR_EVT_ARGS_LD, vd.eventArg(), description);
	}

	/**
	 * Raises event 387, the properties of a virtual drive changed (argType 21, locale LD: the
	 * drive, its 32-byte MR_LD_PROPERTIES before, previous, and now).
	 */
	void raisePropertiesChanged(VirtualDrive vd, byte[] previous) {
		byte[] args = new byte[68];
		System.arraycopy(vd.eventArg(), 0, args, 0, 4);
		System.arraycopy(previous, 0, args, 4, 32);
		System.arraycopy(vd.properties.getByteArray(), 0, args, 36, 32);
		events.raise(387, 1, 0, MR_EVT_ARGS.MR_EVT_ARGS_LD_PROP, args,
				String.format("VD %02d Properties updated", vd.targetId));
	}

	/** Raises an event about a drive (argType 10, locale PD). */
	public byte[] raiseDriveEvent(int code, Drive drive, int eventClass, String description) {
		return events.raise(code, 2, eventClass, MR_EVT_ARGS.MR_EVT_ARGS_PD, drive.eventArg(), description);
	}

	static String stateName(int fwState) {
		switch (fwState) {
		case Drive.UNCONFIGURED_GOOD:
			return "UNCONFIGURED_GOOD";
		case Drive.UNCONFIGURED_BAD:
			return "UNCONFIGURED_BAD";
		case Drive.HOT_SPARE:
			return "HOT_SPARE";
		case Drive.OFFLINE:
			return "OFFLINE";
		case Drive.FAILED:
			return "FAILED";
		case Drive.REBUILD:
			return "REBUILD";
		case Drive.ONLINE:
			return "ONLINE";
		case Drive.COPYBACK:
			return "COPYBACK";
		case Drive.SYSTEM:
			return "JBOD";
		default:
			return String.format("0x%02x", fwState);
		}
	}

	// ---- running operations ----

	/** Puts an operation in the list of running ones; the ProgressTimer advances it from now on. */
	public Operation startOperation(Operation operation) {
		operations.add(operation);
		return operation;
	}

	/** @return the running operation of the kind on the target (a VirtualDrive or Drive), or null */
	public Operation operation(Object target, int kind) {
		for (Operation operation : operations)
			if (operation.target == target && operation.kind == kind)
				return operation;
		return null;
	}

	/** Takes an operation off the list (stopped or aborted); its completion does not run. */
	public void endOperation(Operation operation) {
		operations.remove(operation);
	}

	/**
	 * One second of the running operations (called by the ProgressTimer): each one not paused
	 * moves on, raises its progress event at every further 5 %, and when complete leaves the list
	 * and runs its completion.
	 */
	void advanceOperations() {
		for (Operation operation : new ArrayList<Operation>(operations)) {
			if (operation.paused || !operations.contains(operation))
				continue;
			int step = operation.progress * 20 / 65535;
			operation.elapsedSecs++;
			operation.progress = (int) Math.min(65535L, 65535L * operation.elapsedSecs / operation.seconds);
			if (operation.progress >= 65535) {
				operations.remove(operation);
				if (operation.completion != null)
					operation.completion.completed(this, operation);
			} else if (operation.progressCode != 0 && operation.progress * 20 / 65535 > step) {
				raiseProgress(operation);
			}
		}
	}

	private static final String[] LD_OPERATION_NAMES = { "Consistency Check", "Background Initialization",
			"Initialization", "Reconstruction", "Erase", "Disassociation" };
	private static final String[] PD_OPERATION_NAMES = { "Rebuild", "Patrol Read", "Clear", "Copyback", "Erase" };

	/** Raises the progress event of an operation (argType 7 with MR_PROGRESS for a virtual drive, 14 for a drive). */
	private void raiseProgress(Operation operation) {
		byte[] args = new byte[8];
		System.arraycopy(operation.progressRecord(), 0, args, 4, 4);
		String percent = String.format("%.2f%%(%ds)", operation.progress * 100.0 / 65535, operation.elapsedSecs);
		if (operation.target instanceof VirtualDrive) {
			VirtualDrive vd = (VirtualDrive) operation.target;
			System.arraycopy(vd.eventArg(), 0, args, 0, 4);
			events.raise(operation.progressCode, 1, 0, MR_EVT_ARGS.MR_EVT_ARGS_LD_PROG, args, String.format(
					"%s progress on VD %02d is %s", LD_OPERATION_NAMES[operation.kind], vd.targetId, percent));
		} else {
			Drive drive = (Drive) operation.target;
			System.arraycopy(drive.eventArg(), 0, args, 0, 4);
			events.raise(operation.progressCode, 2, 0, MR_EVT_ARGS.MR_EVT_ARGS_PD_PROG, args, String.format(
					"%s progress on PD %02x(e0x%02x/s%d) is %s", PD_OPERATION_NAMES[operation.kind],
					drive.deviceId, enclosure.deviceId, drive.slot, percent));
		}
	}

	/** @return the drive's 32-byte MR_PD_PROGRESS, from the operations running on it */
	byte[] driveProgress(Drive drive) {
		byte[] progress = new byte[32];
		for (Operation operation : operations) {
			if (operation.target != drive)
				continue;
			if (operation.paused)
				progress[1] |= 1 << operation.kind;
			else
				progress[0] |= 1 << operation.kind;
			int slot = operation.kind == Operation.PD_COPYBACK ? 4
					: operation.kind == Operation.PD_ERASE ? 16 : 4 + 4 * operation.kind;
			System.arraycopy(operation.progressRecord(), 0, progress, slot, 4);
		}
		return progress;
	}

	/** @return the virtual drive's 36-byte MR_LD_PROGRESS, from the operations running on it */
	byte[] virtualDriveProgress(VirtualDrive vd) {
		byte[] progress = new byte[36];
		int active = 0;
		int paused = 0;
		for (Operation operation : operations) {
			if (operation.target != vd)
				continue;
			if (operation.paused)
				paused |= 1 << operation.kind;
			else
				active |= 1 << operation.kind;
			System.arraycopy(operation.progressRecord(), 0, progress, 4 + 4 * operation.kind, 4);
		}
		NetworkToJavaConverter.intToByteArray(active, progress, 0);
		NetworkToJavaConverter.intToByteArray(paused, progress, 28);
		return progress;
	}

	// ---- records made from the state ----

	/** @return the 64-byte MR_CTRL_PROP with the controller sequence number */
	byte[] properties() {
		byte[] prop = properties.clone();
		NetworkToJavaConverter.shortTobyteArray((short) seqNum, prop, 0);
		return prop;
	}

	/** @return the controller's configuration as MR_CONFIG_DATA bytes: arrays, virtual drives, hot spares */
	byte[] configData() {
		List<MR_SPARE> spares = new ArrayList<MR_SPARE>();
		for (Drive drive : drives)
			if (drive.fwState == Drive.HOT_SPARE)
				spares.add(new MR_SPARE(drive.spare(this), 0));
		return configData(arrays, virtualDrives, spares);
	}

	/** @return a foreign configuration as MR_CONFIG_DATA bytes (no spares) */
	byte[] configData(ForeignConfiguration foreign) {
		return configData(foreign.arrays, foreign.virtualDrives, new ArrayList<MR_SPARE>());
	}

	private byte[] configData(List<DriveGroup> groups, List<VirtualDrive> vds, List<MR_SPARE> spares) {
		MR_CONFIG_DATA config = new MR_CONFIG_DATA();
		MR_ARRAY[] array = new MR_ARRAY[groups.size()];
		for (int i = 0; i < array.length; i++)
			array[i] = new MR_ARRAY(groups.get(i).array(i), 0);
		MR_LD_CONFIG[] ld = new MR_LD_CONFIG[vds.size()];
		for (int i = 0; i < ld.length; i++)
			ld[i] = vds.get(i).config(this);
		config.setarray(array);
		config.setld(ld);
		config.setspare(spares.toArray(new MR_SPARE[0]));
		return config.getByteArray();
	}

	// ---- helpers ----

	/** @return now, in seconds since 2000-01-01 00:00 of the local clock (the controller's time) */
	static int now() {
		Calendar local = Calendar.getInstance();
		long localMillis = local.getTimeInMillis() + local.get(Calendar.ZONE_OFFSET) + local.get(Calendar.DST_OFFSET);
		return (int) ((localMillis - 946684800000L) / 1000);
	}

	/** Writes ASCII text at offset, cut or padded with pad to length bytes. */
	static void putText(String text, byte[] buffer, int offset, int length, byte pad) {
		byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
		for (int i = 0; i < length; i++)
			buffer[offset + i] = i < bytes.length ? bytes[i] : pad;
	}

	/** @return the ASCII text in length bytes at offset, up to its first zero byte */
	static String text(byte[] data, int offset, int length) {
		int end = offset;
		while (end < Math.min(data.length, offset + length) && data[end] != 0)
			end++;
		return new String(data, offset, end - offset, StandardCharsets.US_ASCII);
	}
}
