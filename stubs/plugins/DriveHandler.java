package plugins;

/**
 * Physical drive commands of the simulated controller: cmdType 2 (SASPhysicalDevice and
 * SASPhysicalDrive; param1 holds the device id @12 and the drive's sequence number @14, param2
 * the operation's argument) and the DCMDs of object class 0x02 (mbox0 the device id or MR_PD_REF).
 * Device id 252 is the enclosure, which answers (2,0) as a device of its own.
 */
class DriveHandler extends CommandFamily {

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
		case 7:
			request.put(state.driveProgress(drive));
			return 0;
		case 12:
			if (drive.fwState != Drive.HOT_SPARE)
				return INVALID_PARAMETER;
			request.put(drive.spare(state));
			return 0;
		case 16: {
			// the virtual drives on the drive: u32 count @44, target ids from @48
			DriveGroup group = state.groupOf(drive);
			java.util.List<VirtualDrive> vds = group == null ? new java.util.ArrayList<VirtualDrive>()
					: state.virtualDrivesOn(group);
			byte[] list = new byte[4 + vds.size()];
			list[0] = (byte) vds.size();
			for (int i = 0; i < vds.size(); i++)
				list[4 + i] = (byte) vds.get(i).targetId;
			request.put(list);
			return 0;
		}
		case 20:
			request.putInt(drive.allowedOperations(state), 0);
			return 0;
		// Writes still to come (controller-protocol.md 2.3, G7):
		//   1 force online, 2 force offline, 3 replace missing (p2[0] array, p2[2] row),
		//   4 mark missing, 5 start rebuild, 6 stop rebuild, 8 / 9 start / stop locate,
		//   10 make global hot spare, 11 make dedicated hot spare (u8 count, u16 array refs; 0x6D),
		//   13 remove hot spare, 14 / 15 prepare for removal / undo,
		//   19 change state (p2[0] 0 unconfigured good, 64 JBOD)
		default:
			return INVALID_COMMAND;
		}
	}

	int dcmd(Request request) {
		switch (request.opcode()) {
		case 0x02020100: {
			// MR_PD_SMART_INFO of the drive mbox0
			Drive drive = state.drive(request.mbox(0) & 0xFFFF);
			if (drive == null)
				return INVALID_PARAMETER;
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
		// Writes still to come (controller-protocol.md 2.8, G7):
		//   0x020B0100 / 0x020B0200  start (source and destination MR_PD_REF) / abort copyback
		//   0x020C0100 / 0x020C0300  erase a locked foreign self-encrypting drive / reprovision it
		//   0x020D0000, 0x020D0200   drive power state
		//   0x020E0100 / 0x020E0200  suspend or resume a rebuild / a copyback (mbox1 1 / 0)
		//   0x020F0100 / 0x020F0200  start (mbox1 erase mode) / abort a drive erase
		default:
			return INVALID_COMMAND;
		}
	}
}
