package plugins;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_EVT_ARGS;
import Services.NetworkToJavaConverter;

/**
 * Controller commands of the simulated controller: cmdType 1 (SASAdapter.fireOperation and the
 * refresh), and the DCMDs of object class 0x01 (controller) and 0x07 (SAS phys and connectors).
 *
 * The writes raise controller events (locale 32) with the codes SASAdapter.processControllerAEN
 * reacts to: 40 / 37 / 9 / 14 / 41 rebuild, patrol-read, BGI, CC and reconstruction rate and 28
 * cache flush interval (argType 17, the new value), 8 / 7 alarm on / off, 39 / 35 / 36 / 38 patrol
 * read started / ended / suspended / resumed, 304 patrol-read properties; any other change of the
 * controller's settings (other properties, CC schedule, manufacturing defaults, link speed, a
 * flashed firmware image) raises 296, on which the GUI reads the controller information again.
 *
 * Drive security is a capability of this controller (MR_CTRL_INFO.adapterOperations bit 12; the
 * GUI asks for nothing else) with self-encrypting drives among its drives (Drive.fdeCapable), and
 * local key management only (no EKM bit). The security-key DCMDs (0x0115xxxx) keep one security
 * key with its key id and optional pass phrase: see security(). Creating, changing and
 * destroying the key raise 296, on which the GUI reads the key state (MR_CTRL_INFO adapter status
 * and lock key binding) again. (The GUI also knows 308 key created and 314 key destroyed, but on
 * those AdapterHelper repaints the main window's device trees, which a GUI model without its main
 * window, as the job tests run it, cannot do: its event callback then fails and the controller
 * stops sending it events.)
 *
 * What the controller does not have, it refuses as such a controller would: there is no key
 * vault, so securing premium-feature keys is refused with 93; and every premium-feature key
 * activation is refused (the licence check stays in force).
 */
class ControllerHandler extends CommandFamily {

	/** Status of a command that does not fit the controller's current state. */
	static final int INVALID_SEQUENCE = 4;
	/** Status of a stop of patrol read when none runs; SASAdapter.fireOperation(18) takes it as done. */
	static final int PATROL_READ_NOT_RUNNING = 39;
	/** Status of a premium-feature key the controller does not accept (PFKeyActivationPage: invalid key). */
	static final int INVALID_KEY = 3;
	/** Status of securing premium-feature keys without a key vault (SecurePFWizard: incompatible key vault). */
	static final int NO_KEY_VAULT = 93;
	/** Status of a flash commit that flashed the image but cannot reset now (FirmwareDialog). */
	static final int RESET_NOW_NOT_ALLOWED = 105;
	/** Status of a firmware image without a valid header (CustomMsgBox: invalid flash image). */
	static final int INVALID_IMAGE = 0x800F;
	/** Seconds a patrol read takes on each drive. */
	static final int PATROL_READ_SECONDS = 60;

	/** Offsets in MR_CTRL_PROP of the values that have an event of their own, with the event code and name. */
	private static final int[] RATE_OFFSETS = { 2, 3, 4, 5, 6, 7 };
	private static final int[] RATE_EVENTS = { 40, 37, 9, 14, 41, 28 };
	private static final String[] RATE_NAMES = { "Rebuild rate", "Patrol Read rate",
			"Background Initialization rate", "Consistency Check rate", "Reconstruction rate",
			"Cache flush interval" };
	/** Offsets in a firmware region where an image header may start (FirmwareDialog.FW_HEADER_LOCATION). */
	private static final int[] FW_HEADER_LOCATION = { 0x00000, 0x00020, 0x0FF80, 0x1FF80 };
	/** Header check words that both of the GUI's image readers accept. */
	private static final int[] FW_CHECK_WORDS = { 0x32424F44, 0x32445256, 0x38303132, 0x38373031 };

	ControllerHandler(ControllerState state) {
		super(state);
	}

	int command(Request request) {
		switch (request.cmd()) {
		case 0:
			request.put(controllerInfo());
			return 0;
		case 1:
			request.put(state.properties());
			return 0;
		case 4:
			return deviceList(request);
		case 5:
			request.put(enclosureList());
			return 0;
		case 6:
			request.put(topology());
			return 0;
		case 11: {
			// MR_DRV_PCI_INFORMATION: bus 3, device 0
			byte[] pci = new byte[112];
			pci[0] = 3;
			request.put(pci);
			return 0;
		}
		case 12:
		case 21: {
			// SL_DRIVE_DISTRIBUTION_T: the drives the host boots from, as its disks 0, 1, ...
			byte[] distribution = new byte[4 + 72 * state.bootDrives.size()];
			NetworkToJavaConverter.intToByteArray(state.bootDrives.size(), distribution, 0);
			for (int i = 0; i < state.bootDrives.size(); i++) {
				NetworkToJavaConverter.shortTobyteArray(state.bootDrives.get(i).shortValue(), distribution, 4 + 72 * i);
				NetworkToJavaConverter.intToByteArray(i, distribution, 4 + 72 * i + 4);
				ControllerState.putText("Disk " + i, distribution, 4 + 72 * i + 8, 64, (byte) 0);
			}
			request.put(distribution);
			return 0;
		}
		case 24:
		case 25:
			// SL_DRIVE_DISTRIBUTION_EX_T: none either
			request.putInt(0, 0);
			return 0;
		case 14: {
			// MR_PR_STATUS
			patrolReadDone();
			byte[] status = new byte[16];
			status[0] = (byte) state.patrolReadState;
			request.put(status);
			return 0;
		}
		case 15:
			request.put(state.patrolRead.clone());
			return 0;
		case 19: {
			// MR_DRV_DRIVER_VERSION
			byte[] version = new byte[112];
			ControllerState.putText("simraid", version, 0, 32, (byte) 0);
			ControllerState.putText("1.0.0", version, 32, 32, (byte) 0);
			request.put(version);
			return 0;
		}
		case 60:
			request.put(systemInfo());
			return 0;
		case 2: {
			// MR_CTRL_PROP (rates dialog, power settings, SSD SMART, CC on error)
			if (request.dataSize() < 64)
				return INVALID_PARAMETER;
			byte[] prop = new byte[64];
			System.arraycopy(request.buffer(), Request.DATA, prop, 0, 64);
			setProperties(prop);
			return 0;
		}
		case 3: {
			// a firmware image in one piece, p2[0] the image type: this controller takes only its
			// firmware (0), no BIOS (1), FCODE (2) or EFI (3) image of its own
			if (request.param2Byte(0) != 0)
				return INVALID_PARAMETER;
			byte[] image = new byte[request.dataSize()];
			System.arraycopy(request.buffer(), Request.DATA, image, 0, image.length);
			return flash(image, false);
		}
		case 8:
		case 9: {
			byte[] prop = state.properties.clone();
			prop[12] = (byte) (request.cmd() == 8 ? 1 : 0);
			setProperties(prop);
			return 0;
		}
		case 10:
			// silence the alarm: its sound is not simulated, so there is nothing to silence
			return 0;
		case 16:
			if (request.dataSize() < 208)
				return INVALID_PARAMETER;
			System.arraycopy(request.buffer(), Request.DATA, state.patrolRead, 0, 208);
			raiseControllerEvent(304, "Patrol Read properties changed");
			return 0;
		case 17:
			return startPatrolRead();
		case 18:
			return stopPatrolRead();
		case 26:
			// reset: the controller starts again with the firmware it holds; running operations
			// carry on
			raiseControllerEvent(0, "Firmware initialization started");
			raiseControllerEvent(1, "Firmware version " + state.firmwareVersion);
			return 0;
		default:
			return INVALID_COMMAND;
		}
	}

	int dcmd(Request request) {
		switch (request.opcode()) {
		case 0x01020100:
			request.putPData(state.properties());
			return 0;
		case 0x01040300:
			return eventList(request);
		case 0x01080101:
			request.putPData(Snapshots.timeStamp(ControllerState.now()));
			return 0;
		case 0x01090200:
			return ttyLog(request);
		case 0x010C0100:
			request.putPData(state.biosData.clone());
			return 0;
		case 0x010E0201:
			request.putPData(state.mfcDefaults.clone());
			return 0;
		case 0x010E0301: {
			// MR_MFC_MFG: serial number and FRU revision
			byte[] mfg = new byte[32];
			ControllerState.putText(state.serialNumber, mfg, 0, 16, (byte) 0);
			ControllerState.putText("A01", mfg, 16, 8, (byte) 0);
			request.putPData(mfg);
			return 0;
		}
		case 0x010E0302:
			// MR_MFC_MFG_2 (battery FRU), nothing in it is read
			request.putPData(new byte[32]);
			return 0;
		case 0x010E8481:
			request.putPData(new byte[80]);
			return 0;
		case 0x01140200:
			request.putPData(state.ccSchedule.clone());
			return 0;
		case 0x01160100:
			// MR_PF_LIST: no premium feature is active, in trial, in the factory set or on a key
			request.putPData(new byte[56]);
			return 0;
		case 0x01160300: {
			// the safe id that premium-feature keys are issued for
			byte[] safeId = new byte[40];
			ControllerState.putText("SIM-" + state.serialNumber, safeId, 0, 40, (byte) 0);
			request.putPData(safeId);
			return 0;
		}
		case 0x07010000:
			request.putPData(phys());
			return 0;
		case 0x07020100:
			// MR_SAS_MUX_LIST: two quads, both internal
			request.putPData(new byte[] { 2, 1, 1 });
			return 0;
		case 0x07030000:
			request.putPData(connectors());
			return 0;
		case 0x01070600:
			// mbox0 0 suspends, 1 resumes: AdapterShowProgressTab's suspend button sends
			// suspendPR(false), its resume button suspendPR(true)
			return suspendPatrolRead(request.mbox(0) == 0);
		case 0x010E0202: {
			// MR_MFC_DEFAULTS as read, with the SMART mode changed
			byte[] defaults = request.pData();
			if (defaults.length < 72)
				return INVALID_PARAMETER;
			System.arraycopy(defaults, 0, state.mfcDefaults, 0, 72);
			raiseControllerEvent(296, "Manufacturing defaults changed (SMART mode " + defaults[8] + ")");
			return 0;
		}
		case 0x010F0100:
			// flash open: mbox0 the size of the image to come
			if (request.mbox(0) < 0)
				return INVALID_PARAMETER;
			state.flashImage = new byte[request.mbox(0)];
			return 0;
		case 0x010F0200: {
			// a chunk of the image at offset mbox0
			if (state.flashImage == null)
				return INVALID_SEQUENCE;
			byte[] chunk = request.pData();
			int offset = request.mbox(0);
			if (offset < 0 || offset > state.flashImage.length - chunk.length)
				return INVALID_PARAMETER;
			System.arraycopy(chunk, 0, state.flashImage, offset, chunk.length);
			return 0;
		}
		case 0x010F0300:
			// flash what was downloaded; mbox0 1 asks for a reset now, which this controller does
			// not offer (MR_CTRL_INFO.adapterOperationsEx reset-now bit off)
			if (state.flashImage == null)
				return INVALID_SEQUENCE;
			return flash(state.flashImage, request.mbox(0) == 1);
		case 0x010F0400:
			state.flashImage = null;
			return 0;
		case 0x01140300: {
			byte[] schedule = request.pData();
			if (schedule.length < 168)
				return INVALID_PARAMETER;
			System.arraycopy(schedule, 0, state.ccSchedule, 0, 168);
			raiseControllerEvent(296, "Consistency Check schedule changed");
			return 0;
		}
		case 0x01150100:
		case 0x01150200:
		case 0x01150301:
		case 0x01150302:
		case 0x01150500:
		case 0x01150700:
		case 0x01150800:
		case 0x01150900:
			// security key: create, suggest pass phrase, key id get / set, verify, change, unlock
			// from escrow, disable
			return security(request);
		case 0x01160200:
			// activate a premium-feature key, trial (mbox0 1) or not: the licence check stays in
			// force and refuses every key; no feature becomes active
			return INVALID_KEY;
		case 0x01160400:
			// drop the trial keys: none is active (MR_PF_LIST trial set empty), nothing to drop
			return 0;
		case 0x01160500:
			// secure the keys in the key vault: there is no key vault (MR_CTRL_INFO.hwPresent)
			return NO_KEY_VAULT;
		case 0x07050000:
			return setLinkSpeed(request.mbox(0));
		default:
			return INVALID_COMMAND;
		}
	}

	/** @return the 2048-byte MR_CTRL_INFO (reply of 1,0), at the offsets MR_CTRL_INFO reads */
	byte[] controllerInfo() {
		byte[] info = new byte[2048];
		// pci: vendor, device, subsystem vendor, subsystem
		NetworkToJavaConverter.shortTobyteArray((short) 0x0000, info, 0);
		NetworkToJavaConverter.shortTobyteArray((short) 0x0012, info, 2);
		NetworkToJavaConverter.shortTobyteArray((short) 0x0000, info, 4);
		NetworkToJavaConverter.shortTobyteArray((short) 0x0001, info, 6);
		// host interface: PCI Express
		info[32] = 2;
		// device interface: SATA 3G and SAS 6G, 8 ports
		info[104] = 1 << 3 | 1 << 4;
		info[111] = 8;
		for (int i = 0; i < 8; i++)
			NetworkToJavaConverter.LongToByteArray(state.sasAddress + i, info, 112 + 8 * i);
		// firmware image components
		NetworkToJavaConverter.intToByteArray(2, info, 180);
		putComponent(info, 184, "APP", state.firmwareVersion);
		putComponent(info, 184 + 72, "BIOS", state.biosVersion);
		// limits
		info[1340] = 32;
		info[1341] = 8;
		info[1342] = (byte) 128;
		info[1343] = 64;
		ControllerState.putText(state.productName, info, 1344, 80, (byte) 0);
		ControllerState.putText(state.serialNumber, info, 1424, 32, (byte) 0);
		// hardware present: battery, alarm, NVRAM, memory, flash; controller temperature sensor
		int hw = 1 << 1 | 1 << 2 | 1 << 4 | 1 << 5 | 1 << 10;
		if (state.battery != null)
			hw |= 1;
		NetworkToJavaConverter.intToByteArray(hw, info, 1456);
		NetworkToJavaConverter.intToByteArray(ControllerState.now(), info, 1460);
		NetworkToJavaConverter.shortTobyteArray((short) 1008, info, 1464);
		NetworkToJavaConverter.shortTobyteArray((short) 60, info, 1466);
		NetworkToJavaConverter.intToByteArray(2048, info, 1468);
		// counts
		int degraded = 0;
		int offline = 0;
		for (VirtualDrive vd : state.virtualDrives) {
			int ldState = vd.state();
			if (ldState == VirtualDrive.OFFLINE)
				offline++;
			else if (ldState != VirtualDrive.OPTIMAL)
				degraded++;
		}
		int failed = 0;
		int predFail = 0;
		for (Drive drive : state.drives) {
			if (drive.fwState == Drive.FAILED || drive.fwState == Drive.UNCONFIGURED_BAD)
				failed++;
			if (drive.predFailures > 0)
				predFail++;
		}
		NetworkToJavaConverter.shortTobyteArray((short) state.virtualDrives.size(), info, 1472);
		NetworkToJavaConverter.shortTobyteArray((short) degraded, info, 1474);
		NetworkToJavaConverter.shortTobyteArray((short) offline, info, 1476);
		NetworkToJavaConverter.shortTobyteArray((short) (state.drives.size() + 1), info, 1478);
		NetworkToJavaConverter.shortTobyteArray((short) state.drives.size(), info, 1480);
		NetworkToJavaConverter.shortTobyteArray((short) predFail, info, 1482);
		NetworkToJavaConverter.shortTobyteArray((short) failed, info, 1484);
		// NVRAM 32 KiB, cache memory 512 MiB, flash 16 MiB
		NetworkToJavaConverter.shortTobyteArray((short) 32, info, 1486);
		NetworkToJavaConverter.shortTobyteArray((short) 512, info, 1488);
		NetworkToJavaConverter.shortTobyteArray((short) 16, info, 1490);
		// RAID levels 0, 1, 5, 6, 10, 50, 60; SSD cache drives of RAID 0 and 1
		NetworkToJavaConverter.intToByteArray(0xF7 | 1 << 13, info, 1500);
		// adapter operations: the five rates, abort CC on error, global and dedicated spares,
		// foreign import, enclosure enumeration, drive security (local key management, no EKM),
		// premium-feature keys, snapshots (bit 15: a capability of this controller, no key being
		// active; SnapshotHandler), expansion without added drives.
		NetworkToJavaConverter.intToByteArray(0x1FF | 1 << 10 | 1 << 12 | 1 << 14 | 1 << 15 | 1 << 16, info, 1504);
		// LD operations: read, write, IO, access and disk cache policies, reconstruction, bad
		// block management, power savings, SSD caching of virtual drives (association)
		NetworkToJavaConverter.intToByteArray(0x3F | 1 << 9 | 1 << 12 | 1 << 16, info, 1508);
		// stripe sizes 8 KiB to 128 KiB
		info[1512] = 4;
		info[1513] = 8;
		// drive operations: power states, also for configured drives, temperatures
		NetworkToJavaConverter.intToByteArray(7, info, 1516);
		// drive mix: SAS with SATA hard drives, SAS with SATA SSDs; no SSD with hard drive
		NetworkToJavaConverter.intToByteArray(3, info, 1520);
		// adapter status: bit 1 a security key is assigned
		if (state.securityKey != null)
			info[1528] |= 1 << 1;
		// API version 3, compatible both ways
		NetworkToJavaConverter.shortTobyteArray((short) 3, info, 1530);
		System.arraycopy(state.properties(), 0, info, 1536, 64);
		ControllerState.putText(state.packageVersion, info, 1600, 96, (byte) 0);
		// drives per RAID level: R0 1-32, R1 2-32, R5 3, R6 3, R1E 3-32, R1E RLQ0 3-32
		byte[] pds = { 1, 32, 2, 32, 3, 0, 3, 0, 3, 32, 3, 32 };
		System.arraycopy(pds, 0, info, 1888, pds.length);
		NetworkToJavaConverter.shortTobyteArray((short) 240, info, 1920);
		info[1928] = 16;
		// lock key binding: 0 no key, 1 a key without pass phrase, 2 with one
		// (AdapterHelper.isPassPhraseUsed)
		info[1930] = (byte) (state.securityKey == null ? 0 : state.securityPassPhrase.isEmpty() ? 1 : 2);
		// SSD cache drives (a capability of this controller, as the GUI reads it: maxSSCsize > 0,
		// no key being active): the largest total size and the size in use, in GiB
		NetworkToJavaConverter.shortTobyteArray((short) state.maxSSCSize, info, 1936);
		NetworkToJavaConverter.shortTobyteArray((short) ((state.sscBlocks() * 512 + (1L << 30) - 1) >> 30), info, 1938);
		// extended adapter operations: suspend/resume background operations, set link speed, JBOD
		NetworkToJavaConverter.intToByteArray(1 << 7 | 1 << 9 | 1 << 11, info, 1956);
		info[1993] = 55;
		info[1994] = 40;
		NetworkToJavaConverter.shortTobyteArray((short) 240, info, 1996);
		return info;
	}

	/**
	 * The security-key DCMDs. In their structures the security key is the lockKeyPassPhrase (32
	 * bytes of ASCII) and the pass phrase a key may carry is the secretKey, as
	 * SASAdapter.createKey fills them. The key cannot be empty.
	 * - 0x01150100 create (MR_CTRL_LOCK_KEY_PARAMS; answered with the same): without a key it
	 *   assigns one; with one, mbox0 bit 4 (SASAdapter.rekeyController) only holds the
	 *   new key for the change that follows.
	 * - 0x01150200: a suggested key, 32 characters. 0x01150301: the key id (without a key, a
	 *   suggested one). 0x01150302: sets the key id.
	 * - 0x01150500 verify, 0x01150800 unlock from escrow (MR_CTRL_LOCK_KEY_FROM_ESCROW): the key
	 *   given must be the controller's.
	 * - 0x01150700 change: the key given must be the controller's; the held key takes its place.
	 * - 0x01150900 destroy: refused while a virtual drive is secured.
	 * @return 0, INVALID_PARAMETER for a key that is empty or not the controller's,
	 *         INVALID_SEQUENCE for a command that does not fit whether a key is assigned
	 */
	private int security(Request request) {
		byte[] data = request.pData();
		switch (request.opcode()) {
		case 0x01150100: {
			if (data.length < 352)
				return INVALID_PARAMETER;
			String key = ControllerState.text(data, 0, 32);
			String passPhrase = ControllerState.text(data, 64, 32);
			String keyId = ControllerState.text(data, 96, 256);
			boolean change = (request.mbox(0) & 4) != 0;
			if (key.isEmpty())
				return INVALID_PARAMETER;
			if (change != (state.securityKey != null))
				return INVALID_SEQUENCE;
			if (change) {
				state.newSecurityKey = new String[] { key, keyId, passPhrase };
			} else {
				state.securityKey = key;
				state.securityKeyId = keyId;
				state.securityPassPhrase = passPhrase;
				raiseControllerEvent(296, "Security key created (" + keyId + ")");
			}
			request.putPData(data);
			return 0;
		}
		case 0x01150200: {
			String characters = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789!#$%&*+-=?@";
			java.util.Random random = new java.util.Random();
			byte[] key = new byte[32];
			for (int i = 0; i < key.length; i++)
				key[i] = (byte) characters.charAt(random.nextInt(characters.length()));
			request.putPData(key);
			return 0;
		}
		case 0x01150301: {
			// the key id; without a key, one for a new key: the serial number and the time
			byte[] keyId = new byte[256];
			ControllerState.putText(state.securityKey != null ? state.securityKeyId
					: String.format("%s_%tY%<tm%<td%<tH%<tM%<tS", state.serialNumber, Calendar.getInstance()), keyId, 0,
					255, (byte) 0);
			request.putPData(keyId);
			return 0;
		}
		case 0x01150302: {
			if (state.securityKey == null)
				return INVALID_SEQUENCE;
			state.securityKeyId = ControllerState.text(data, 0, data.length);
			raiseControllerEvent(296, "Security key id changed to " + state.securityKeyId);
			request.putPData(data);
			return 0;
		}
		case 0x01150500:
		case 0x01150800:
			if (state.securityKey == null)
				return INVALID_SEQUENCE;
			return ControllerState.text(data, 0, 32).equals(state.securityKey) ? 0 : INVALID_PARAMETER;
		case 0x01150700: {
			String[] newKey = state.newSecurityKey;
			state.newSecurityKey = null;
			if (state.securityKey == null || newKey == null)
				return INVALID_SEQUENCE;
			if (!ControllerState.text(data, 0, 32).equals(state.securityKey))
				return INVALID_PARAMETER;
			state.securityKey = newKey[0];
			state.securityKeyId = newKey[1];
			state.securityPassPhrase = newKey[2];
			raiseControllerEvent(296, "Security key changed (" + newKey[1] + ")");
			request.putPData(data);
			return 0;
		}
		case 0x01150900:
			if (state.securityKey == null)
				return INVALID_SEQUENCE;
			for (VirtualDrive vd : state.virtualDrives)
				if (vd.params.getEncryptionType() != 0)
					return INVALID_SEQUENCE;
			state.securityKey = null;
			state.securityKeyId = "";
			state.securityPassPhrase = "";
			raiseControllerEvent(296, "Security key destroyed");
			return 0;
		default:
			return INVALID_COMMAND;
		}
	}

	private void putComponent(byte[] info, int offset, String name, String version) {
		ControllerState.putText(name, info, offset, 8, (byte) 0);
		ControllerState.putText(version, info, offset + 8, 32, (byte) 0);
		ControllerState.putText("Jan 10 2026", info, offset + 40, 16, (byte) 0);
		ControllerState.putText("10:00:00", info, offset + 56, 16, (byte) 0);
	}

	/**
	 * (1,4): u32 size of the whole list @44, u32 count @48, MR_PD_ADDRESS records @52 (the
	 * enclosure, then the drives); the client asks again with the size when it asked for less.
	 */
	private int deviceList(Request request) {
		List<byte[]> addresses = new ArrayList<byte[]>();
		addresses.add(state.enclosure.address());
		for (Drive drive : state.drives)
			addresses.add(drive.address());
		byte[] list = new byte[8 + 24 * addresses.size()];
		NetworkToJavaConverter.intToByteArray(list.length, list, 0);
		NetworkToJavaConverter.intToByteArray(addresses.size(), list, 4);
		for (int i = 0; i < addresses.size(); i++)
			System.arraycopy(addresses.get(i), 0, list, 8 + 24 * i, 24);
		request.put(list);
		return 0;
	}

	/** @return the MR_ENCL_LIST (reply of 1,5) */
	private byte[] enclosureList() {
		byte[] list = new byte[4616];
		NetworkToJavaConverter.intToByteArray(1, list, 0);
		System.arraycopy(state.enclosure.enclInfo(), 0, list, 8, 144);
		return list;
	}

	/**
	 * @return the SAS topology (reply of 1,6) as SL_TOPOLOGY_GENERIC_NODE describes it: the
	 *         controller, the enclosure's expander below it, the drives below that
	 */
	private byte[] topology() {
		byte[] tree = new byte[8 * (2 + state.drives.size())];
		tree[0] = 0;
		NetworkToJavaConverter.shortTobyteArray((short) 1, tree, 4);
		tree[8] = 1;
		NetworkToJavaConverter.shortTobyteArray((short) state.drives.size(), tree, 8 + 4);
		for (int i = 0; i < state.drives.size(); i++) {
			int node = 16 + 8 * i;
			tree[node] = 2;
			NetworkToJavaConverter.shortTobyteArray((short) state.drives.get(i).deviceId, tree, node + 2);
		}
		return tree;
	}

	/** @return the ADV_SYSTEM_INFO (reply of 1,60): this host's system, processor and memory */
	private byte[] systemInfo() {
		byte[] info = new byte[320];
		ControllerState.putText(System.getProperty("os.name") + " " + System.getProperty("os.version"), info, 0,
				127, (byte) 0);
		ControllerState.putText(System.getProperty("os.arch") + ", "
				+ Runtime.getRuntime().availableProcessors() + " processors", info, 128, 127, (byte) 0);
		long memory = ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean())
				.getTotalMemorySize();
		ControllerState.putText(memory / (1024 * 1024) + " MB", info, 256, 63, (byte) 0);
		return info;
	}

	/**
	 * DCMD 0x01040300: MR_EVT_LIST of the events from sequence number mbox0 on that match the
	 * class and locale in mbox1 (MR_EVT_CLASS_LOCALE), as many as the buffer holds.
	 */
	private int eventList(Request request) {
		int classLocale = request.mbox(1);
		int max = Math.max(0, (request.pDataSize() - 8) / 256);
		List<byte[]> events = state.events.list(request.mbox(0), classLocale & 0xFFFF, (byte) (classLocale >>> 24),
				max);
		byte[] list = new byte[8 + 256 * events.size()];
		NetworkToJavaConverter.intToByteArray(events.size(), list, 0);
		for (int i = 0; i < events.size(); i++)
			System.arraycopy(events.get(i), 0, list, 8 + 256 * i, 256);
		request.putPData(list);
		return 0;
	}

	/**
	 * DCMD 0x01090200: MR_TTY_DATA, the text log from offset mbox0: the bytes pending from there
	 * @4, the text @12.
	 */
	private int ttyLog(Request request) {
		byte[] text = state.events.tty(request.mbox(0)).getBytes(StandardCharsets.US_ASCII);
		byte[] tty = new byte[12 + text.length];
		NetworkToJavaConverter.intToByteArray(text.length, tty, 4);
		System.arraycopy(text, 0, tty, 12, text.length);
		request.putPData(tty);
		return 0;
	}

	/**
	 * @return MR_SAS_PHY_CONNECTIONS: 8 phys in two connectors of 4; the first connector's phys
	 *         lead to the enclosure
	 */
	private byte[] phys() {
		byte[] phys = new byte[8 + 16 * 8];
		NetworkToJavaConverter.intToByteArray(8, phys, 0);
		for (int i = 0; i < 8; i++) {
			int entry = 8 + 16 * i;
			if (i / 4 == state.enclosure.port)
				NetworkToJavaConverter.LongToByteArray(0x5000C0DE0000F000L, phys, entry);
			phys[entry + 8] = (byte) i;
			phys[entry + 9] = (byte) (i / 4);
			phys[entry + 10] = state.linkSpeeds[i];
		}
		return phys;
	}

	/** @return MR_SAS_CONNECTORS: two internal connectors of four phys each */
	private byte[] connectors() {
		byte[] connectors = new byte[168];
		NetworkToJavaConverter.intToByteArray(2, connectors, 0);
		ControllerState.putText("Port 0 - 3", connectors, 8, 16, (byte) 0);
		connectors[8 + 16] = 2;
		ControllerState.putText("Port 4 - 7", connectors, 28, 16, (byte) 0);
		connectors[28 + 16] = 2;
		return connectors;
	}

	/** Raises a controller event (locale 32) without arguments. */
	private void raiseControllerEvent(int code, String description) {
		state.events.raise(code, 32, 0, MR_EVT_ARGS.MR_EVT_ARGS_NONE, null, description);
	}

	/**
	 * Takes new controller properties (MR_CTRL_PROP, 64 bytes; its sequence number stays the
	 * controller's) and raises an event for each rate, the cache flush interval and the alarm
	 * that changed, and 296 when anything else changed.
	 */
	private void setProperties(byte[] prop) {
		byte[] old = state.properties.clone();
		System.arraycopy(prop, 2, state.properties, 2, 62);
		for (int i = 0; i < RATE_OFFSETS.length; i++) {
			int value = prop[RATE_OFFSETS[i]] & 0xFF;
			if (value == (old[RATE_OFFSETS[i]] & 0xFF))
				continue;
			byte[] args = new byte[4];
			NetworkToJavaConverter.intToByteArray(value, args, 0);
			state.events.raise(RATE_EVENTS[i], 32, 0, MR_EVT_ARGS.MR_EVT_ARGS_RATE, args,
					RATE_NAMES[i] + " changed to " + value + (i == 5 ? " seconds" : "%"));
		}
		if (prop[12] != old[12])
			raiseControllerEvent(prop[12] != 0 ? 8 : 7, prop[12] != 0 ? "Alarm enabled" : "Alarm disabled");
		for (int i = 2; i < 64; i++) {
			boolean ownEvent = i == 12;
			for (int offset : RATE_OFFSETS)
				ownEvent |= i == offset;
			if (!ownEvent && prop[i] != old[i]) {
				raiseControllerEvent(296, "Controller properties changed");
				break;
			}
		}
	}

	/**
	 * Flashes a firmware image: the controller keeps it and reports its version as the "APP"
	 * image component from now on.
	 * @return 0, RESET_NOW_NOT_ALLOWED when a reset now was asked for (the image is flashed all
	 *         the same), or INVALID_IMAGE for an image without a valid "APP" header
	 */
	private int flash(byte[] image, boolean resetNow) {
		String version = imageVersion(image);
		if (version == null)
			return INVALID_IMAGE;
		state.firmwareVersion = version;
		raiseControllerEvent(296, "Flash of firmware version " + version + " complete");
		return resetNow ? RESET_NOW_NOT_ALLOWED : 0;
	}

	/**
	 * @return the version of the last "APP" image in a firmware file, read the way the GUI reads
	 *         it (FirmwareDialog.getNewFWVersion, AdapterHelper.getFWVersionFromFile): the file is
	 *         scanned in regions of 128 KiB; a header at one of the FW_HEADER_LOCATION offsets of
	 *         a region starts with a check word, holds the owner "APP" at +16, the image length at
	 *         +24 and at +28 the offset of the 15-character version from the region's start; the
	 *         scan goes on behind the image. Null when there is no such header.
	 */
	static String imageVersion(byte[] image) {
		String version = null;
		scan: for (long region = 0; region < image.length; region += 0x20000) {
			for (int location : FW_HEADER_LOCATION) {
				long header = region + location;
				if (header + 32 > image.length || !isCheckWord(NetworkToJavaConverter.byteArrayToInt(image, (int) header))
						|| !new String(image, (int) header + 16, 4, StandardCharsets.US_ASCII).trim().equals("APP"))
					continue;
				long imageLength = NetworkToJavaConverter.byteArrayToUnsignedInt(image, (int) header + 24);
				long versionOffset = region + NetworkToJavaConverter.byteArrayToUnsignedInt(image, (int) header + 28);
				if (versionOffset + 15 > image.length)
					break scan;
				version = new String(image, (int) versionOffset, 15, StandardCharsets.US_ASCII).trim();
				region += Math.max(imageLength, 0x20000) - 0x20000;
				break;
			}
		}
		return version == null || version.isEmpty() ? null : version;
	}

	private static boolean isCheckWord(int word) {
		for (int checkWord : FW_CHECK_WORDS)
			if (word == checkWord)
				return true;
		return false;
	}

	/** @return true for a drive a patrol read reads: a hot spare, or a member of a virtual drive not excluded */
	private boolean patrolled(Drive drive) {
		if (drive.fwState == Drive.HOT_SPARE)
			return true;
		DriveGroup group = drive.fwState == Drive.ONLINE ? state.groupOf(drive) : null;
		if (group == null)
			return false;
		int excluded = state.patrolRead[3] & 0xFF;
		for (VirtualDrive vd : state.virtualDrivesOn(group)) {
			boolean isExcluded = false;
			for (int i = 0; i < excluded && i < 64; i++)
				isExcluded |= NetworkToJavaConverter.byteArrayToShort(state.patrolRead, 4 + 2 * i) == vd.targetId;
			if (!isExcluded)
				return true;
		}
		return false;
	}

	/**
	 * (1,17): starts a patrol read on every drive it reads (MR_PR_PROPERTIES opMode 2 = disabled
	 * refuses it, as does one that runs already); each drive reports its progress (event 94) and
	 * the patrol read ends when the last drive is done.
	 */
	private int startPatrolRead() {
		patrolReadDone();
		if (state.patrolReadState != 0 || state.patrolRead[0] == 2)
			return INVALID_SEQUENCE;
		state.patrolReadState = 2;
		raiseControllerEvent(39, "Patrol Read started");
		boolean any = false;
		for (Drive drive : state.drives) {
			if (!patrolled(drive))
				continue;
			state.startOperation(new Operation(drive, Operation.PD_PATROL, PATROL_READ_SECONDS, 94,
					(s, operation) -> patrolReadDone()));
			any = true;
		}
		if (!any)
			patrolReadDone();
		return 0;
	}

	/** @return the running patrol-read operations */
	private List<Operation> patrolReads() {
		List<Operation> running = new ArrayList<Operation>();
		for (Operation operation : state.operations)
			if (operation.target instanceof Drive && operation.kind == Operation.PD_PATROL)
				running.add(operation);
		return running;
	}

	/**
	 * A drive's patrol read is complete, or was ended (a drive leaving the configuration ends
	 * the operations on it): the patrol read ends with the last one.
	 */
	private void patrolReadDone() {
		if (state.patrolReadState == 0 || !patrolReads().isEmpty())
			return;
		state.patrolReadState = 0;
		raiseControllerEvent(35, "Patrol Read complete");
	}

	/** (1,18): stops the patrol read on every drive. */
	private int stopPatrolRead() {
		patrolReadDone();
		if (state.patrolReadState == 0)
			return PATROL_READ_NOT_RUNNING;
		for (Operation operation : patrolReads())
			state.endOperation(operation);
		state.patrolReadState = 0;
		raiseControllerEvent(35, "Patrol Read stopped");
		return 0;
	}

	/** DCMD 0x01070600: suspends or resumes the running patrol read. */
	private int suspendPatrolRead(boolean suspend) {
		patrolReadDone();
		if (state.patrolReadState == 0)
			return INVALID_SEQUENCE;
		for (Operation operation : patrolReads())
			operation.setPaused(suspend);
		raiseControllerEvent(suspend ? 36 : 38, suspend ? "Patrol Read suspended" : "Patrol Read resumed");
		return 0;
	}

	/**
	 * DCMD 0x07050000: mbox0 holds the phy and the link speed setting (0 auto, 1 1.5, 2 3.0, 4 6.0
	 * Gbps) packed as SASAdapter.setLinkSpeed does, phy + (speed << 8) with both bytes signed;
	 * the setting reads back through 0x07010000.
	 */
	private int setLinkSpeed(int mbox) {
		int phy = (byte) mbox;
		int speed = (byte) ((mbox - phy) >> 8);
		if (phy < 0 || phy >= state.linkSpeeds.length || speed != 0 && speed != 1 && speed != 2 && speed != 4)
			return INVALID_PARAMETER;
		state.linkSpeeds[phy] = (byte) speed;
		raiseControllerEvent(296, "Link speed of phy " + phy + " set to "
				+ (speed == 0 ? "auto" : speed == 1 ? "1.5 Gbps" : speed == 2 ? "3.0 Gbps" : "6.0 Gbps"));
		return 0;
	}
}
