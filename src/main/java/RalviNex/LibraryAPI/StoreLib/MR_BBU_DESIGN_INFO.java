/*
 * Parses a fixed-layout battery backup unit design record from a byte array and exposes its fields
 * through getters and setters. The constructor walks a running offset: a 4-byte date block handed
 * to mfgDate_MR_BBU_DESIGN_INFO, five 2-byte shorts, then fixed-length byte runs and single bytes,
 * 64 bytes in total. mfgDate turns the stored date block into a formatted string. The other
 * getters return the decoded values as stored.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MR_BBU_DESIGN_INFO {


	/**
	 * Holds the date parsed from the first four bytes; mfgDate reads its year, month and day.
	 */
	private mfgDate_MR_BBU_DESIGN_INFO mfgDateInfo;
	private short designCapacity;
	private short designVoltage;
    
	
	private short specificationInfo;
	private short serialNumber;
	private short packStatConfiguration;
	
	/**
	 * These array lengths set how many bytes the constructor copies, and the constructor writes
	 * into these preallocated arrays by index.
	 */
	private byte[] mfgName = new byte[12];
	private byte[] deviceChemistry = new byte[5];
	private byte[] mfgData = new byte[8];
	private char bbuMode;
	private char transparentLearns;
	private char[] deviceName = new char[8];
	private byte[] moduleVersion = new byte[8];
	private char appData;
	private byte[] reserved = new byte[6]; 
	

	public MR_BBU_DESIGN_INFO(byte[] data, int off){
    	// Decoding BBU design info from bytes
    	 mfgDateInfo = new mfgDate_MR_BBU_DESIGN_INFO(data, off);
    	 // Skips the four date bytes consumed by the nested parser. Each short read below is
    	 // followed by off += 2, so mfgName starts at the original offset + 14.
    	 off += 4;
    	 setdesignCapacity(NetworkToJavaConverter.byteArrayToShort(data, off));
    	 off += 2;
    	 setdesignVoltage(NetworkToJavaConverter.byteArrayToShort(data, off));
    	 off += 2;
    	 setspecificationInfo(NetworkToJavaConverter.byteArrayToShort(data, off));
    	 off += 2;
    	 setserialNumber(NetworkToJavaConverter.byteArrayToShort(data, off));
    	 off += 2;
    	 setpackStatConfiguration(NetworkToJavaConverter.byteArrayToShort(data, off));
    	 off += 2;
    	 // mfgName
    	 mfgName[0] = data[off + 0];
		 mfgName[1] = data[off + 1];
		 mfgName[2] = data[off + 2];
		 mfgName[3] = data[off + 3];
		 mfgName[4] = data[off + 4];
		 mfgName[5] = data[off + 5];
		 mfgName[6] = data[off + 6];
		 mfgName[7] = data[off + 7];
		 mfgName[8] = data[off + 8];
		 mfgName[9] = data[off + 9];
		 mfgName[10] = data[off + 10];
		 mfgName[11] = data[off + 11];
		 off += 12;
		 
		 deviceName[0] = (char) data[off + 0];
		 deviceName[1] = (char) data[off + 1];
		 deviceName[2] = (char) data[off + 2];
		 deviceName[3] = (char) data[off + 3];
		 deviceName[4] = (char) data[off + 4];
		 deviceName[5] = (char) data[off + 5];
		 deviceName[6] = (char) data[off + 6];
		 deviceName[7] = (char) data[off + 7];
		 off += 8;
		 
		deviceChemistry[0] = data[off + 0];
		deviceChemistry[1] = data[off + 1];
		deviceChemistry[2] = data[off + 2];
		deviceChemistry[3] = data[off + 3];
		deviceChemistry[4] = data[off + 4];
		off += 5;
    	 
		mfgData[0] = data[off + 0];
		mfgData[1] = data[off + 1];
		mfgData[2] = data[off + 2];
		mfgData[3] = data[off + 3];
		mfgData[4] = data[off + 4];
		mfgData[5] = data[off + 5];
		mfgData[6] = data[off + 6];
		mfgData[7] = data[off + 7];
		off += 8;
		
		// bbuMode sits at the original offset + 47 and transparentLearns at + 48; each is a single
		// byte widened to char.
		bbuMode = (char) data[off];
		off += 1;
		
		transparentLearns = (char) data[off];
		off += 1;
		
		moduleVersion[0] = data[off + 0];
		moduleVersion[1] = data[off + 1];
		moduleVersion[2] = data[off + 2];
		moduleVersion[3] = data[off + 3];
		moduleVersion[4] = data[off + 4];
		moduleVersion[5] = data[off + 5];
		moduleVersion[6] = data[off + 6];
		moduleVersion[7] = data[off + 7];
		off += 8;
		
		appData = (char) data[off];
		off += 1;
		
		// The last reads reach the original offset + 63, so data must hold at least off + 64
		// bytes, or an ArrayIndexOutOfBoundsException is thrown.
		reserved[0] = data[off + 0];
		reserved[1] = data[off + 1];
		reserved[2] = data[off + 2];
		reserved[3] = data[off + 3];
		reserved[4] = data[off + 4];
		reserved[5] = data[off + 5];

    }

	public short getdesignCapacity() {
		int value = (this.designCapacity & 0xffff);
		return designCapacity;
	}
	
	/**
	 * Year, month and day are set, with the hour, minute and second set to zero.
	 * Calendar months start at 0, so the stored month value is
	 * passed to it unchanged.
	 */
	public String mfgDate() {
		Date dt = null;
		// Calendar.getInstance uses the JVM's default time zone and locale, and SimpleDateFormat
		// below uses the default locale, so the day and month names in the result depend on the
		// JVM settings.
		Calendar cl = Calendar.getInstance();
		cl.set(mfgDateInfo.getyear(), mfgDateInfo.getmonth(), mfgDateInfo.getday(), 0, 0, 0);
		dt = cl.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy 'at' HH:mm:ss");
		return new String(sdf.format(dt));
    }

	public short getdesignVoltage() {
		return designVoltage;
	}

	public short getspecificationInfo() {
		return specificationInfo;
	}
	
	public short getserialNumber() {
		return serialNumber;
	}
	
	public short getpackStatConfiguration() {
		return packStatConfiguration;
	}
	
	/**
	 * Returns the internal array itself, so changes the caller makes to it change this object; the
	 * other array getters behave the same way.
	 */
	public byte[] getmfgName() {
		return mfgName;
	}
		
	public byte[] getdeviceChemistry() {
		return deviceChemistry;
	}
	
	public byte[] getmfgData() {
		return mfgData;
	}
	
	public char getbbuMode() {
		return bbuMode;
	}
	
	public char gettransparentLearns() {
		return transparentLearns;
	}
	
	public char[] getdeviceName() {
		return deviceName;
	}

	public byte[] getModuleVersion() {
		return moduleVersion;
	}
	
	public byte[] getreserved() {
		return reserved;
	}
	
	public void setdesignCapacity(short designCapacity) {
		this.designCapacity = designCapacity;
	}
	
	public void setdesignVoltage(short designVoltage) {
		this.designVoltage = designVoltage;
	}
	
	public void setspecificationInfo(short specificationInfo) {
		this.specificationInfo = specificationInfo;
	}
	
	public void setserialNumber(short serialNumber) {
		this.serialNumber = serialNumber;
	}
	
	public void setpackStatConfiguration(short packStatConfiguration) {
		this.packStatConfiguration = packStatConfiguration;
	}
	
	public void setmfgName(byte[] mfgName) {
		this.mfgName = mfgName;
	}
	
	public void setdeviceChemistry(byte[] deviceChemistry) {
		this.deviceChemistry = deviceChemistry;	
	}
	
	public void setmfgData(byte[] mfgData) {
		this.mfgData = mfgData;
	}
	
	public void setbbuMode(char bbuMode) {
		this.bbuMode = bbuMode;
	}
	
	public void settransparentLearns(char transparentLearns) {
		this.transparentLearns = transparentLearns ;
	}
	
	public void setdeviceName(char[] deviceName) {
		this.deviceName = deviceName;
	}
	
	public void setModuleVersion(byte[] moduleVersion) {
		this.moduleVersion = moduleVersion;
	}

	public void setreserved(byte[] reserved) {
		this.reserved = reserved;
	}
}
