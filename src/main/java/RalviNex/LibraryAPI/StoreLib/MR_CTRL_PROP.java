package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Controller properties, 64 bytes, little endian. Read inside the controller information (at
 * 1536), from command (1,1) and from a DCMD reply; sent back with command (1,2).
 *   offset 0   seqNum                      (2 bytes, the controller sequence number)
 *   offset 2   rebuildRate                 (1 byte, percent)
 *   offset 3   patrolReadRate              (1 byte)
 *   offset 4   bgiRate                     (1 byte)
 *   offset 5   ccRate                      (1 byte)
 *   offset 6   reconRate                   (1 byte)
 *   offset 7   cacheFlushInterval          (1 byte, seconds)
 *   offset 8   spinupDriveCount            (1 byte)
 *   offset 9   spinupDelay                 (1 byte, seconds)
 *   offset 10  clusterEnable               (1 byte)
 *   offset 11  coercionMode                (1 byte)
 *   offset 12  alarmEnable                 (1 byte)
 *   offset 13  disableAutoRebuild          (1 byte)
 *   offset 14  disableBatteryWarning       (1 byte)
 *   offset 15  restoreHotSpareOnInsertion  (1 byte)
 *   offset 16  exposeEnclosureDevices      (1 byte)
 *   offset 17  AbortCCOnError              (1 byte, 1 stops a consistency check on error)
 *   offset 18  spinDownTime                (2 bytes, minutes)
 *   offset 20  OnOffProperties             (4 bytes of flag bits, OnOffProperties_MR_CTRL_PROP)
 *   offset 24  defaultLdPSPolicy           (1 byte, 0xFE none)
 *   offset 25  disabledLdPSInterval        (1 byte, hours)
 *   offset 26  disabledLdPSTime            (2 bytes)
 *   offset 28  reserved                    (36 bytes)
 * The one-byte values read as unsigned.
 */
public class MR_CTRL_PROP {

	private static final int SIZE = 64;

	private short seqNum;
	private char rebuildRate;
	private char patrolReadRate;
	private char bgiRate;
	private char ccRate;
	private char reconRate;
	private char cacheFlushInterval;
	private char spinupDriveCount;
	private char spinupDelay;
	private char clusterEnable;
	private char coercionMode;
	private char alarmEnable;
	private char disableAutoRebuild;
	private char disableBatteryWarning;
	private char restoreHotSpareOnInsertion;
	private char exposeEnclosureDevices;
	private byte AbortCCOnError;
	private short spinDownTime;
	private OnOffProperties_MR_CTRL_PROP OnOffProperties_MR_CTRL_PROP1;
	private byte defaultLdPSPolicy;
	private byte disabledLdPSInterval;
	private short disabledLdPSTime;

	public MR_CTRL_PROP(byte[] buffer, int offset) {
		seqNum = NetworkToJavaConverter.byteArrayToShort(buffer, offset);
		rebuildRate = unsigned(buffer[offset + 2]);
		patrolReadRate = unsigned(buffer[offset + 3]);
		bgiRate = unsigned(buffer[offset + 4]);
		ccRate = unsigned(buffer[offset + 5]);
		reconRate = unsigned(buffer[offset + 6]);
		cacheFlushInterval = unsigned(buffer[offset + 7]);
		spinupDriveCount = unsigned(buffer[offset + 8]);
		spinupDelay = unsigned(buffer[offset + 9]);
		clusterEnable = unsigned(buffer[offset + 10]);
		coercionMode = unsigned(buffer[offset + 11]);
		alarmEnable = unsigned(buffer[offset + 12]);
		disableAutoRebuild = unsigned(buffer[offset + 13]);
		disableBatteryWarning = unsigned(buffer[offset + 14]);
		restoreHotSpareOnInsertion = unsigned(buffer[offset + 15]);
		exposeEnclosureDevices = unsigned(buffer[offset + 16]);
		AbortCCOnError = buffer[offset + 17];
		spinDownTime = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 18);
		OnOffProperties_MR_CTRL_PROP1 = new OnOffProperties_MR_CTRL_PROP(buffer, offset + 20);
		defaultLdPSPolicy = buffer[offset + 24];
		disabledLdPSInterval = buffer[offset + 25];
		disabledLdPSTime = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 26);
	}

	private static char unsigned(byte b) {
		return (char) (b & 0xFF);
	}

	/**
	 * The 64 bytes in the layout above, with the current values of the flag bits object.
	 */
	public byte[] getByteArray() {
		byte[] buffer = new byte[SIZE];
		NetworkToJavaConverter.shortTobyteArray(seqNum, buffer, 0);
		buffer[2] = (byte) rebuildRate;
		buffer[3] = (byte) patrolReadRate;
		buffer[4] = (byte) bgiRate;
		buffer[5] = (byte) ccRate;
		buffer[6] = (byte) reconRate;
		buffer[7] = (byte) cacheFlushInterval;
		buffer[8] = (byte) spinupDriveCount;
		buffer[9] = (byte) spinupDelay;
		buffer[10] = (byte) clusterEnable;
		buffer[11] = (byte) coercionMode;
		buffer[12] = (byte) alarmEnable;
		buffer[13] = (byte) disableAutoRebuild;
		buffer[14] = (byte) disableBatteryWarning;
		buffer[15] = (byte) restoreHotSpareOnInsertion;
		buffer[16] = (byte) exposeEnclosureDevices;
		buffer[17] = AbortCCOnError;
		NetworkToJavaConverter.shortTobyteArray(spinDownTime, buffer, 18);
		System.arraycopy(OnOffProperties_MR_CTRL_PROP1.getByteArray(), 0, buffer, 20, 4);
		buffer[24] = defaultLdPSPolicy;
		buffer[25] = disabledLdPSInterval;
		NetworkToJavaConverter.shortTobyteArray(disabledLdPSTime, buffer, 26);
		return buffer;
	}

	public short getseqNum() {
		return seqNum;
	}

	public char getrebuildRate() {
		return rebuildRate;
	}

	public void setrebuildRate(char rebuildRate) {
		this.rebuildRate = rebuildRate;
	}

	public char getpatrolReadRate() {
		return patrolReadRate;
	}

	public void setpatrolReadRate(char patrolReadRate) {
		this.patrolReadRate = patrolReadRate;
	}

	public char getbgiRate() {
		return bgiRate;
	}

	public void setbgiRate(char bgiRate) {
		this.bgiRate = bgiRate;
	}

	public char getccRate() {
		return ccRate;
	}

	public void setccRate(char ccRate) {
		this.ccRate = ccRate;
	}

	public char getreconRate() {
		return reconRate;
	}

	public void setreconRate(char reconRate) {
		this.reconRate = reconRate;
	}

	public char getcacheFlushInterval() {
		return cacheFlushInterval;
	}

	public void setcacheFlushInterval(char cacheFlushInterval) {
		this.cacheFlushInterval = cacheFlushInterval;
	}

	public char getspinupDriveCount() {
		return spinupDriveCount;
	}

	public char getspinupDelay() {
		return spinupDelay;
	}

	public char getclusterEnable() {
		return clusterEnable;
	}

	public char getcoercionMode() {
		return coercionMode;
	}

	public char getalarmEnable() {
		return alarmEnable;
	}

	public void setalarmEnable(char alarmEnable) {
		this.alarmEnable = alarmEnable;
	}

	public char getdisableAutoRebuild() {
		return disableAutoRebuild;
	}

	public char getdisableBatteryWarning() {
		return disableBatteryWarning;
	}

	public char getrestoreHotSpareOnInsertion() {
		return restoreHotSpareOnInsertion;
	}

	public char getexposeEnclosureDevices() {
		return exposeEnclosureDevices;
	}

	public byte getAbortCCOnError() {
		return AbortCCOnError;
	}

	public void setAbortCCOnError(byte abortCCOnError) {
		this.AbortCCOnError = abortCCOnError;
	}

	public short getspinDownTime() {
		return spinDownTime;
	}

	public void setspinDownTime(short spinDownTime) {
		this.spinDownTime = spinDownTime;
	}

	/**
	 * The flag bits object itself: changes made through it are sent by getByteArray.
	 */
	public OnOffProperties_MR_CTRL_PROP getOnOffProperties_MR_CTRL_PROP() {
		return OnOffProperties_MR_CTRL_PROP1;
	}

	public byte getdefaultLdPSPolicy() {
		return defaultLdPSPolicy;
	}

	public void setdefaultLdPSPolicy(byte defaultLdPSPolicy) {
		this.defaultLdPSPolicy = defaultLdPSPolicy;
	}

	public byte getdisabledLdPSInterval() {
		return disabledLdPSInterval;
	}

	public void setdisabledLdPSInterval(byte disabledLdPSInterval) {
		this.disabledLdPSInterval = disabledLdPSInterval;
	}

	public short getdisabledLdPSTime() {
		return disabledLdPSTime;
	}

	public void setdisabledLdPSTime(short disabledLdPSTime) {
		this.disabledLdPSTime = disabledLdPSTime;
	}
}
