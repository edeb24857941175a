package plugins;

import Services.NetworkToJavaConverter;

/**
 * The simulated enclosure (an SES backplane with 12 slots, two fans, two power supplies, a
 * temperature sensor and two voltage sensors) on controller connector 0. It is a device of its
 * own in the device list and writes itself as MR_PD_ADDRESS, MR_PD_INFO, MR_ENCL_INFO,
 * SL_ENCL_STATUS_T and SL_ENCL_STATUS_EX_T.
 */
public class Enclosure {

	final int deviceId;
	/** The enclosure index the drives in it report. */
	final int index;
	/** The controller connector (port) it hangs on. */
	final int port;
	final int slotCount;
	int seqNum = 1;
	int temperature = 27;

	Enclosure(int deviceId, int index, int port, int slotCount) {
		this.deviceId = deviceId;
		this.index = index;
		this.port = port;
		this.slotCount = slotCount;
	}

	/** @return the enclosure's 24-byte MR_PD_ADDRESS entry of the device list (1,4) */
	public byte[] address() {
		byte[] address = new byte[24];
		NetworkToJavaConverter.shortTobyteArray((short) deviceId, address, 0);
		NetworkToJavaConverter.shortTobyteArray((short) deviceId, address, 2);
		address[4] = (byte) index;
		address[5] = (byte) 0xFF;
		address[6] = 13;
		address[7] = (byte) port;
		address[8] = (byte) 0xFF;
		return address;
	}

	/** @return the enclosure's 516-byte MR_PD_INFO (reply of 2,0): an enclosure services device */
	public byte[] info() {
		byte[] info = new byte[516];
		NetworkToJavaConverter.shortTobyteArray((short) deviceId, info, 0);
		NetworkToJavaConverter.shortTobyteArray((short) seqNum, info, 2);
		info[4] = 13;
		info[4 + 2] = 5;
		info[4 + 3] = 2;
		info[4 + 4] = 91;
		ControllerState.putText("SIMENCL", info, 4 + 8, 8, (byte) ' ');
		ControllerState.putText("SIM 12-BAY BP", info, 4 + 16, 16, (byte) ' ');
		ControllerState.putText("0100", info, 4 + 32, 4, (byte) ' ');
		ControllerState.putText("SIMBP0000001", info, 4 + 36, 20, (byte) ' ');
		info[100] = 13;
		info[101] = (byte) (1 << port);
		info[121] = 3;
		info[122] = 3;
		info[124] = Drive.SAS;
		NetworkToJavaConverter.shortTobyteArray((short) deviceId, info, 152);
		info[154] = (byte) index;
		info[155] = (byte) 0xFF;
		NetworkToJavaConverter.shortTobyteArray((short) -1, info, 156);
		NetworkToJavaConverter.shortTobyteArray((short) -1, info, 158);
		info[184] = 1;
		info[185] = (byte) port;
		info[186] = (byte) 0xFF;
		NetworkToJavaConverter.LongToByteArray(0x5000C0DE0000F000L, info, 192);
		return info;
	}

	/** @return the enclosure's 144-byte MR_ENCL_INFO record of the enclosure list (1,5) */
	public byte[] enclInfo() {
		byte[] info = new byte[144];
		NetworkToJavaConverter.shortTobyteArray((short) deviceId, info, 0);
		info[2] = 2;
		info[3] = (byte) slotCount;
		info[4] = 2;
		info[5] = 2;
		info[6] = 1;
		info[7] = 1;
		info[8] = 1;
		info[9] = 0;
		info[10] = 1;
		info[11] = (byte) port;
		return info;
	}

	/** @return the enclosure's SL_ENCL_STATUS_T (reply of 8,1), 1028 bytes */
	public byte[] status() {
		byte[] status = new byte[1028];
		status[0] = (byte) slotCount;
		status[1] = 2;
		status[2] = 2;
		status[3] = 1;
		status[4] = 1;
		status[5] = 1;
		status[6] = 1;
		status[7] = (byte) port;
		for (int i = 0; i < 2; i++) {
			status[76 + 4 * i] = 1;
			status[76 + 4 * i + 1] = 3;
			NetworkToJavaConverter.shortTobyteArray((short) 5200, status, 76 + 4 * i + 2);
			status[204 + 4 * i] = 1;
		}
		status[332] = 1;
		status[333] = (byte) (temperature + 20);
		return status;
	}

	/** @return the enclosure's SL_ENCL_STATUS_EX_T (reply of 8,5), 2052 bytes */
	public byte[] statusEx() {
		byte[] status = new byte[2052];
		NetworkToJavaConverter.intToByteArray(1032, status, 0);
		status[4] = 2;
		status[5] = 2;
		status[6] = 1;
		status[7] = 2;
		for (int i = 0; i < 2; i++) {
			status[8 + 4 * i] = 1;
			status[8 + 4 * i + 1] = 3;
			NetworkToJavaConverter.shortTobyteArray((short) 5200, status, 8 + 4 * i + 2);
			status[264 + 4 * i] = 1;
		}
		status[520] = 1;
		status[521] = (byte) (temperature + 20);
		status[776] = 1;
		NetworkToJavaConverter.shortTobyteArray((short) 1200, status, 776 + 2);
		status[780] = 1;
		NetworkToJavaConverter.shortTobyteArray((short) 500, status, 780 + 2);
		return status;
	}
}
