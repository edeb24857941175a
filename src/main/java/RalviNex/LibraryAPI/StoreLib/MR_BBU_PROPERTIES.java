/*
 * Decodes battery learn-cycle properties from a byte array and encodes them back through
 * getByteArray. The constructor reads two ints and three single bytes from off onward.
 * getByteArray writes the same fields to the same relative positions 0, 4, 8, 9 and 10 of a fresh
 * buffer.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class MR_BBU_PROPERTIES {

	private int autoLearnPeriod;
	private int nextLeanTime;
	private byte learnDelayInterval;
	private byte autoLearnMode;
	private byte bbuMode;
	private byte[] reserved = new byte[21];
	
	public MR_BBU_PROPERTIES(byte[] data, int off) {
		setautoLearnPeriod(NetworkToJavaConverter.byteArrayToInt(data, off));
		off += 4;
		setnextLeanTime(NetworkToJavaConverter.byteArrayToInt(data, off));
		off += 4;
		setLearnDelayInterval(data[off]);
		off += 1;
		setautoLearnMode(data[off]);
		off += 1;
		setbbuMode(data[off]);
		// Only 11 bytes are read here; reserved is never filled from data and keeps its 21 zero
		// bytes.
		off += 1;
	}
	
	public int getautoLearnPeriod() {
		return autoLearnPeriod;
	}
	
	public int getnextLeanTime() {
		return nextLeanTime;
	}
	
	public byte getLeanDelayInterval() {
		return learnDelayInterval;
	}
	
	public byte getautoLearnMode() {
		return autoLearnMode;
	}
	
	public byte getbbuMode() {
		return bbuMode;
	}

	public byte[] getreserved() {
		return reserved;
	}

	public void setautoLearnPeriod(int autoLearnPeriod) {
		this.autoLearnPeriod = autoLearnPeriod;
	}
	
	public void setnextLeanTime(int nextLeanTime) {
		this.nextLeanTime =  nextLeanTime;
	}
	
	public void setreserved(byte[] reserved) {
		this.reserved = reserved;
	}
	
	public void setLearnDelayInterval(byte learnDelayInterval) {
		this.learnDelayInterval = learnDelayInterval;
	}
	
	public void setautoLearnMode(byte autoLearnMode) {
		this.autoLearnMode = autoLearnMode;
	}
	
	public void setbbuMode(byte bbuMode) {
		this.bbuMode = bbuMode;
	}
	
	public byte[] getByteArray() {
		// The size 32 equals 4 + 4 + 1 + 1 + 1 + 21. Positions 11 to 31 stay zero from the array
		// allocation and are not copied from reserved.
		byte[] data = new byte[32];
		
		NetworkToJavaConverter.intToByteArray(this.getautoLearnPeriod(), data, 0);
		NetworkToJavaConverter.intToByteArray(this.getnextLeanTime(), data, 4);
		data[8] = this.getLeanDelayInterval();
		data[9] = this.getautoLearnMode();
		data[10] = this.getbbuMode();
		
		return data;
	}
}
