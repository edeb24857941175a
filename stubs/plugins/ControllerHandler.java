package plugins;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import Services.NetworkToJavaConverter;

/**
 * Controller commands of the simulated controller: cmdType 1 (SASAdapter.fireOperation and the
 * refresh), and the DCMDs of object class 0x01 (controller) and 0x07 (SAS phys and connectors).
 */
class ControllerHandler extends CommandFamily {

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
		case 21:
			// SL_DRIVE_DISTRIBUTION_T: the host sees no drive of this controller (no OS drive)
			request.putInt(0, 0);
			return 0;
		case 24:
		case 25:
			// SL_DRIVE_DISTRIBUTION_EX_T: none either
			request.putInt(0, 0);
			return 0;
		case 14: {
			// MR_PR_STATUS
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
		// Writes still to come (controller-protocol.md 2.2, G7):
		//   2  set MR_CTRL_PROP (rates, power settings, SSD SMART, CC on error)
		//   3  flash a firmware image (p2[0] image type), 26 reset after a flash
		//   8 / 9 / 10  enable / disable / silence the alarm
		//   16  set MR_PR_PROPERTIES, 17 start patrol read, 18 stop patrol read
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
			request.putPData(clock());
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
		// Writes still to come (controller-protocol.md 2.8, G7):
		//   0x01070600  suspend / resume patrol read
		//   0x010E0202  set MR_MFC_DEFAULTS (SMART mode)
		//   0x010F0100 / 0x010F0200 / 0x010F0300 / 0x010F0400  firmware flash open, download,
		//               commit (105: flashed, no reset now), close
		//   0x01140300  set the consistency-check schedule
		//   0x01150100 / 0x01150200 / 0x01150301 / 0x01150302 / 0x01150500 / 0x01150700 /
		//   0x01150800 / 0x01150900  security key: create, suggest pass phrase, key id, verify,
		//               change, unlock from escrow, disable
		//   0x01160200  activate a premium-feature key (refused, trial included: licence checks
		//               stay in force), 0x01160400 drop trial keys, 0x01160500 secure keys
		//   0x07050000  set a phy's link speed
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
		// RAID levels 0, 1, 5, 6, 10, 50, 60
		NetworkToJavaConverter.intToByteArray(0xF7, info, 1500);
		// adapter operations: the five rates, abort CC on error, global and dedicated spares,
		// foreign import, enclosure enumeration, premium-feature keys, expansion without added
		// drives. No drive security, snapshots or CacheCade: those are premium features, and none
		// is active.
		NetworkToJavaConverter.intToByteArray(0x1FF | 1 << 10 | 1 << 14 | 1 << 16, info, 1504);
		// LD operations: read, write, IO, access and disk cache policies, reconstruction, bad
		// block management, power savings
		NetworkToJavaConverter.intToByteArray(0x3F | 1 << 9 | 1 << 12, info, 1508);
		// stripe sizes 8 KiB to 128 KiB
		info[1512] = 4;
		info[1513] = 8;
		// drive operations: power states, also for configured drives, temperatures
		NetworkToJavaConverter.intToByteArray(7, info, 1516);
		// drive mix: SAS with SATA hard drives, SAS with SATA SSDs; no SSD with hard drive
		NetworkToJavaConverter.intToByteArray(3, info, 1520);
		// API version 3, compatible both ways
		NetworkToJavaConverter.shortTobyteArray((short) 3, info, 1530);
		System.arraycopy(state.properties(), 0, info, 1536, 64);
		ControllerState.putText(state.packageVersion, info, 1600, 96, (byte) 0);
		// drives per RAID level: R0 1-32, R1 2-32, R5 3, R6 3, R1E 3-32, R1E RLQ0 3-32
		byte[] pds = { 1, 32, 2, 32, 3, 0, 3, 0, 3, 32, 3, 32 };
		System.arraycopy(pds, 0, info, 1888, pds.length);
		NetworkToJavaConverter.shortTobyteArray((short) 240, info, 1920);
		info[1928] = 16;
		// extended adapter operations: suspend/resume background operations, set link speed, JBOD
		NetworkToJavaConverter.intToByteArray(1 << 7 | 1 << 9 | 1 << 11, info, 1956);
		info[1993] = 55;
		info[1994] = 40;
		NetworkToJavaConverter.shortTobyteArray((short) 240, info, 1996);
		return info;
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

	/** @return the controller clock, an MR_TIME_STAMP (month 1-12) */
	private byte[] clock() {
		Calendar now = Calendar.getInstance();
		byte[] time = new byte[8];
		time[0] = (byte) now.get(Calendar.SECOND);
		time[1] = (byte) now.get(Calendar.MINUTE);
		time[2] = (byte) now.get(Calendar.HOUR_OF_DAY);
		time[3] = (byte) now.get(Calendar.DAY_OF_MONTH);
		time[4] = (byte) (now.get(Calendar.MONTH) + 1);
		NetworkToJavaConverter.shortTobyteArray((short) now.get(Calendar.YEAR), time, 6);
		return time;
	}

	/**
	 * DCMD 0x01090200: MR_TTY_DATA, the text log from offset mbox0: the bytes pending from there
	 * @4, the text @12.
	 */
	private int ttyLog(Request request) {
		byte[] text = state.events.tty(request.mbox(0)).getBytes(java.nio.charset.StandardCharsets.US_ASCII);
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
}
