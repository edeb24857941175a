package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * A controller date and time, 8 bytes, little endian:
 *   offset 0  sec      (1 byte)
 *   offset 1  min      (1 byte)
 *   offset 2  hour     (1 byte, 0-23)
 *   offset 3  day      (1 byte, 1-31; 0 when never set)
 *   offset 4  month    (1 byte)
 *   offset 5  reserved (1 byte)
 *   offset 6  year     (2 bytes)
 * As the controller sends it (its clock, a drive's diagnostics time) the month runs 1-12;
 * KernelConstants.getTimeStamp fills it 0-11, the way Calendar counts.
 */
public class MR_TIME_STAMP {

	private byte sec;
	private byte min;
	private byte hour;
	private byte day;
	private byte month;
	/**
	 * The reserved byte is kept so getByteArray writes back exactly the byte received.
	 */
	private byte reserved;
	private short year;

	public MR_TIME_STAMP(byte[] buffer, int offset) {
		sec = buffer[offset];
		min = buffer[offset + 1];
		hour = buffer[offset + 2];
		day = buffer[offset + 3];
		month = buffer[offset + 4];
		reserved = buffer[offset + 5];
		// year is the full year, held as a signed short.
		year = NetworkToJavaConverter.byteArrayToShort(buffer, offset + 6);
	}

	/**
	 * The 8 bytes in the layout above, as sent with the snapshot commands.
	 */
	public byte[] getByteArray() {
		byte[] buffer = new byte[8];
		buffer[0] = sec;
		buffer[1] = min;
		buffer[2] = hour;
		buffer[3] = day;
		// The month is written as held, with no conversion. A stamp read from the controller and
		// sent back keeps its 1-12 month.
		buffer[4] = month;
		buffer[5] = reserved;
		NetworkToJavaConverter.shortTobyteArray(year, buffer, 6);
		return buffer;
	}

	public byte getsec() {
		return sec;
	}

	public byte getmin() {
		return min;
	}

	public byte gethour() {
		return hour;
	}

	public byte getday() {
		return day;
	}

	public byte getmonth() {
		return month;
	}

	public short getyear() {
		return year;
	}

	/**
	 * Only month has a setter. Shifting between 1-12 and 0-11 is left to the caller.
	 */
	public void setmonth(byte month) {
		this.month = month;
	}
}
