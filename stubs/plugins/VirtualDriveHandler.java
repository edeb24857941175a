package plugins;

import java.util.List;

import RalviNex.LibraryAPI.StoreLib.MR_LD_TARGETID_LIST;
import Services.NetworkToJavaConverter;

/**
 * Virtual drive commands of the simulated controller: cmdType 3 (SASLogicalDrive; param1 holds
 * the drive's sequence number @12 and its target id @14, param2 the operation's argument) and the
 * DCMDs of object class 0x03 (mbox0 the target id or MR_LD_REF).
 */
class VirtualDriveHandler extends CommandFamily {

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
		case 8:
			request.put(state.virtualDriveProgress(vd));
			return 0;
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
		// Writes still to come (controller-protocol.md 2.4, G7):
		//   2 set MR_LD_PROPERTIES, 3 delete, 4 / 5 start / stop locate,
		//   6 start consistency check, 7 stop consistency check (also aborts a background init),
		//   9 start initialization (p2[0] 1 full, 0 fast), 10 stop initialization,
		//   12 start reconstruction (MR_RECON); 1 (format) is for another controller family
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
		// Writes still to come (controller-protocol.md 2.8, G7):
		//   0x03040010  clear blocked access, 0x03090000 force delete (mbox1 force),
		//   0x030C0000  secure a drive group, 0x030D0100 discard preserved cache,
		//   0x030E0000  clear bad blocks, 0x030F0100 .. 0x030F0F00 snapshots (enable, disable,
		//               PIT create / delete, views, rollback, info, schedule),
		//   0x03100100  set the drives cached on SSD, 0x03110300 join mirror,
		//   0x03120100 / 0x03120200  suspend or resume a reconstruction / a check or background
		//               initialization (mbox1 1 / 0),
		//   0x03130100 / 0x03130200  start (mbox1 erase mode) / abort a virtual drive erase,
		//   0x03140100  disable protection information
		default:
			return INVALID_COMMAND;
		}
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
