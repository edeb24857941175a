package plugins;

import RalviNex.LibraryAPI.StoreLib.SL_SCSI_PASSTHRU_T;
import RalviNex.LibraryAPI.StoreLib.SL_STP_PASSTHRU_T;
import Services.NetworkToJavaConverter;

/**
 * Pass-through commands of the simulated controller, answered by the simulated devices: (6,0) a
 * SCSI command in an SL_SCSI_PASSTHRU_T (the reply copies the structure back with scsiStatus 0
 * and the data), (6,2) an ATA command to a SATA drive in an SL_STP_PASSTHRU_T. The DCMD carrier
 * (6,3) is routed by ControllerLibraryPlugin to the family of the DCMD's object class.
 */
class PassThroughHandler extends CommandFamily {

	PassThroughHandler(ControllerState state) {
		super(state);
	}

	int command(Request request) {
		switch (request.cmd()) {
		case 0:
			return scsi(request);
		case 2:
			return stp(request);
		default:
			return INVALID_COMMAND;
		}
	}

	/**
	 * SCSI commands the GUI sends: INQUIRY (standard data, a drive's unit serial number page 0x80
	 * with its serial number, or another vital product data page with no data beyond its header),
	 * LOG SENSE of the temperature page (temperature in byte 9), MODE SENSE(6) of a drive's
	 * caching (0x08) and informational exceptions (0x1C) pages and MODE SELECT(6) of the same
	 * pages, which sets what later MODE SENSEs read (the write cache bit, the exception reporting
	 * method), READ(10) (blank blocks: no boot record).
	 */
	private int scsi(Request request) {
		byte[] packet = request.buffer();
		if (request.dataSize() < 64)
			return INVALID_PARAMETER;
		SL_SCSI_PASSTHRU_T command = new SL_SCSI_PASSTHRU_T(packet, Request.DATA);
		int target = command.gettargetId() & 0xFFFF;
		byte[] inquiry;
		int temperature;
		Drive drive = null;
		if (target == state.enclosure.deviceId) {
			inquiry = new byte[96];
			System.arraycopy(state.enclosure.info(), 4, inquiry, 0, 96);
			temperature = state.enclosure.temperature;
		} else {
			drive = state.drive(target);
			if (drive == null)
				return INVALID_PARAMETER;
			inquiry = drive.inquiry();
			temperature = drive.temperature;
		}
		byte[] cdb = new byte[packet[Request.DATA + 5]];
		System.arraycopy(packet, Request.DATA + 8, cdb, 0, Math.min(cdb.length, 16));
		byte[] data = new byte[command.getdataSize()];
		switch (cdb.length == 0 ? -1 : cdb[0] & 0xFF) {
		case 0x12:
			if ((cdb[1] & 1) == 0)
				System.arraycopy(inquiry, 0, data, 0, Math.min(inquiry.length, data.length));
			else if (data.length >= 4) {
				data[0] = inquiry[0];
				data[1] = cdb[2];
				// a drive's unit serial number page (0x80) holds its serial number
				if ((cdb[2] & 0xFF) == 0x80 && drive != null) {
					int length = Math.min(drive.serial.length(), data.length - 4);
					data[3] = (byte) length;
					System.arraycopy(inquiry, 36, data, 4, length);
				}
			}
			break;
		case 0x4D: {
			byte[] page = { 0x0D, 0, 0, 6, 0, 0, 3, 2, 0, (byte) temperature };
			System.arraycopy(page, 0, data, 0, Math.min(page.length, data.length));
			break;
		}
		case 0x1A: {
			byte[] page = modePage(drive, cdb[2] & 0x3F);
			if (page == null)
				return INVALID_PARAMETER;
			byte[] sense = new byte[4 + page.length];
			sense[0] = (byte) (sense.length - 1);
			System.arraycopy(page, 0, sense, 4, page.length);
			System.arraycopy(sense, 0, data, 0, Math.min(sense.length, data.length));
			break;
		}
		case 0x15: {
			// the parameter list: a 4-byte header, its block descriptors, then the page
			byte[] list = command.getdata();
			int offset = list.length < 4 ? list.length : 4 + (list[3] & 0xFF);
			byte[] page = offset + 2 > list.length ? null : modePage(drive, list[offset] & 0x3F);
			if (page == null || list[offset + 1] != page[1] || offset + page.length > list.length)
				return INVALID_PARAMETER;
			System.arraycopy(list, offset + 2, page, 2, page.length - 2);
			System.arraycopy(list, 0, data, 0, Math.min(list.length, data.length));
			break;
		}
		case 0x28:
			break;
		default:
			return INVALID_COMMAND;
		}
		SL_SCSI_PASSTHRU_T reply = new SL_SCSI_PASSTHRU_T(command.gettargetId(), packet[Request.DATA + 2],
				packet[Request.DATA + 3], packet[Request.DATA + 4],
				NetworkToJavaConverter.byteArrayToShort(packet, Request.DATA + 6), cdb, data.length, data);
		request.put(reply.getByteArray());
		return 0;
	}

	/**
	 * ATA IDENTIFY DEVICE (0xEC) to a SATA drive: 512 bytes with the serial number (words 10-19),
	 * firmware revision (words 23-26) and model number (words 27-46), two characters a word with
	 * the first in the high byte, as a drive sends them.
	 */
	private int stp(Request request) {
		byte[] packet = request.buffer();
		if (request.dataSize() < 56)
			return INVALID_PARAMETER;
		Drive drive = state.drive(packet[Request.DATA] & 0xFF);
		if (drive == null || drive.intf != Drive.SATA)
			return INVALID_PARAMETER;
		if ((packet[Request.DATA + 8 + 2] & 0xFF) != 0xEC)
			return INVALID_COMMAND;
		byte[] identify = new byte[512];
		putAtaText(drive.serial, identify, 20, 20);
		putAtaText(drive.revision, identify, 46, 8);
		putAtaText(drive.vendor + " " + drive.product, identify, 54, 40);
		SL_STP_PASSTHRU_T command = new SL_STP_PASSTHRU_T(packet, Request.DATA);
		command.setdata(identify);
		request.put(command.getByteArray());
		return 0;
	}

	/** @return the drive's mode page with the page code (0x08 or 0x1C), or null for another page or device */
	private static byte[] modePage(Drive drive, int pageCode) {
		if (drive == null)
			return null;
		return pageCode == 0x08 ? drive.cachingPage : pageCode == 0x1C ? drive.exceptionsPage : null;
	}

	private static void putAtaText(String text, byte[] buffer, int offset, int length) {
		byte[] field = new byte[length];
		ControllerState.putText(text, field, 0, length, (byte) ' ');
		for (int i = 0; i < length; i += 2) {
			buffer[offset + i] = field[i + 1];
			buffer[offset + i + 1] = field[i];
		}
	}
}
