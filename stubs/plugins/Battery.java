package plugins;

import Services.NetworkToJavaConverter;

/**
 * The simulated controller's battery backup unit: a charged, healthy battery pack that supports
 * automatic learn cycles. It writes the battery records the cmdType 5 commands return:
 * MR_BBU_STATUS, MR_BBU_CAPACITY_INFO, MR_BBU_DESIGN_INFO and MR_BBU_PROPERTIES.
 */
public class Battery {

	/** MR_BBU_STATUS.batteryType: 2 = BBU. */
	int type = 2;
	int voltage = 4050;
	int current = 0;
	int temperature = 28;
	/** MR_BBU_FW_STATUS bits (0 = nothing to report). */
	int fwStatus = 0;
	int relativeCharge = 100;
	int absoluteCharge = 97;
	int remainingCapacity = 1180;
	int fullChargeCapacity = 1215;
	int cycleCount = 12;
	/** MR_BBU_PROPERTIES, 32 bytes: changed whole by "set properties" (5,5). */
	byte[] properties = new byte[32];

	Battery() {
		NetworkToJavaConverter.intToByteArray(30 * 24 * 3600, properties, 0);
		NetworkToJavaConverter.intToByteArray(ControllerState.now() + 7 * 24 * 3600, properties, 4);
	}

	/** @return the 20-byte MR_BBU_STATUS */
	public byte[] status() {
		byte[] status = new byte[20];
		status[0] = (byte) type;
		NetworkToJavaConverter.shortTobyteArray((short) voltage, status, 2);
		NetworkToJavaConverter.shortTobyteArray((short) current, status, 4);
		NetworkToJavaConverter.shortTobyteArray((short) temperature, status, 6);
		NetworkToJavaConverter.intToByteArray(fwStatus, status, 8);
		// detail: automatic learn cycles supported, retention time unknown
		status[12] = 1;
		return status;
	}

	/** @return the 16-byte MR_BBU_CAPACITY_INFO */
	public byte[] capacity() {
		byte[] capacity = new byte[16];
		NetworkToJavaConverter.shortTobyteArray((short) relativeCharge, capacity, 0);
		NetworkToJavaConverter.shortTobyteArray((short) absoluteCharge, capacity, 2);
		NetworkToJavaConverter.shortTobyteArray((short) remainingCapacity, capacity, 4);
		NetworkToJavaConverter.shortTobyteArray((short) fullChargeCapacity, capacity, 6);
		NetworkToJavaConverter.shortTobyteArray((short) -1, capacity, 8);
		NetworkToJavaConverter.shortTobyteArray((short) -1, capacity, 10);
		NetworkToJavaConverter.shortTobyteArray((short) cycleCount, capacity, 12);
		capacity[14] = 2;
		return capacity;
	}

	/** @return the 64-byte MR_BBU_DESIGN_INFO */
	public byte[] design() {
		byte[] design = new byte[64];
		// manufacturing date packed as day (bits 0-4), month (5-8), year (9-24): 2024-03-15
		NetworkToJavaConverter.intToByteArray(15 | 3 << 5 | 2024 << 9, design, 0);
		NetworkToJavaConverter.shortTobyteArray((short) 1215, design, 4);
		NetworkToJavaConverter.shortTobyteArray((short) 3700, design, 6);
		NetworkToJavaConverter.shortTobyteArray((short) 0x21, design, 8);
		NetworkToJavaConverter.shortTobyteArray((short) 4711, design, 10);
		ControllerState.putText("SIMCELL", design, 14, 12, (byte) 0);
		ControllerState.putText("SIMBBU", design, 26, 8, (byte) 0);
		ControllerState.putText("LION", design, 34, 5, (byte) 0);
		ControllerState.putText("1.0", design, 49, 8, (byte) 0);
		return design;
	}

	/** @return the 32-byte MR_BBU_PROPERTIES */
	public byte[] properties() {
		return properties.clone();
	}
}
