package Services;

import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Static helpers shared by the controller structures and the screens: single bits and bit fields
 * of a flag word, sizes counted in blocks turned into "123.45 GB" text or a value and unit and
 * back, and the controller's time stamps, which count seconds since 2000-01-01 00:00:00.
 *
 * Units are numbered 1 KB, 2 MB, 3 GB and 4 TB, each 1024 times the one before, and 999 stands
 * for blocks. A block is 512 bytes unless the caller passes the drive's block size. Values in a
 * unit are cut, not rounded, to two decimals, so a size shown in a unit never exceeds the size it
 * came from.
 */
public class KernelConstants
{
	private static final short DEFAULT_BLOCK_SIZE = 512;

	private static final int UNIT_BLOCKS = 999;
	private static final int UNIT_KB = 1;
	private static final int UNIT_TB = 4;

	// Indexed by unit number; there is no unit 0.
	private static final String[] UNIT_NAMES = { "", "KB", "MB", "GB", "TB" };

	/**
	 * Returns bit number bit (0 = least significant) of value as 0 or 1.
	 */
	public static byte getBitValue(byte value, int bit)
	{
		// For a negative byte, >> copies the sign bit upward, so bits 8 and above read as 1. The &
		// 1 keeps only the bit asked for.
		return (byte) ((value >> bit) & 1);
	}

	/**
	 * Returns bit number bit (0 = least significant) of value as 0 or 1.
	 */
	public static int getBitValue(int value, int bit)
	{
		return (value >> bit) & 1;
	}

	/**
	 * Returns the field from bit startBit to bit endBit of value, both ends included, moved down
	 * to bit 0. For example bits 2 to 3 of 0b1100 give 3.
	 */
	public static short getBitsValue(int value, short startBit, short endBit)
	{
		// The mask is endBit - startBit + 1 one-bits. For example, bits 2 to 3 give mask 0b11.
		int mask = (1 << (endBit - startBit + 1)) - 1;
		// The cast to short keeps only the low 16 bits of a field wider than that.
		return (short) ((value >>> startBit) & mask);
	}

	/**
	 * Size in blocks of 512 bytes as text in its largest unit, e.g. "1.50 GB".
	 */
	public static String getConvertedSize(double sizeInBlocks)
	{
		return getConvertedSize(sizeInBlocks, DEFAULT_BLOCK_SIZE);
	}

	/**
	 * Size in blocks of blockSize bytes as text in its largest unit, e.g. "1.50 GB".
	 */
	public static String getConvertedSize(double sizeInBlocks, short blockSize)
	{
		double[] sizeAndUnit = getSizeAndUnit(sizeInBlocks, blockSize);
		// sizeAndUnit[1] is always 1 to 4, so the empty name at index 0 is never used.
		return new DecimalFormat("0.00").format(sizeAndUnit[0]) + " " + UNIT_NAMES[(int) sizeAndUnit[1]];
	}

	/**
	 * Size in blocks of 512 bytes as { value, unit }, see getSizeAndUnit(double, short).
	 */
	public static double[] getSizeAndUnit(double sizeInBlocks)
	{
		return getSizeAndUnit(sizeInBlocks, DEFAULT_BLOCK_SIZE);
	}

	/**
	 * Size in blocks of blockSize bytes as { value, unit }: the unit is the largest of KB to TB in
	 * which the size is at least 1 (KB for smaller sizes), the value is the size in that unit cut
	 * to two decimals.
	 */
	public static double[] getSizeAndUnit(double sizeInBlocks, short blockSize)
	{
		double bytes = sizeInBlocks * blockSize;
		int unit = UNIT_KB;
		// The loop stops at TB. For example, 1610612736 bytes reach GB (1073741824) but not TB,
		// giving 1.50 GB. Larger sizes stay in TB, such as 2048.00 TB.
		while (unit < UNIT_TB && bytes >= getUnitBytes(unit + 1, blockSize)) {
			unit++;
		}
		double[] sizeAndUnit = new double[2];
		sizeAndUnit[0] = cutToTwoDecimals(bytes / getUnitBytes(unit, blockSize));
		sizeAndUnit[1] = unit;
		return sizeAndUnit;
	}

	/**
	 * Converts value from fromUnit to toUnit (999 = blocks of 512 bytes), cut to two decimals.
	 */
	public static double getSizeInSpecifiedUnit(double value, int fromUnit, int toUnit)
	{
		return getSizeInSpecifiedUnit(value, fromUnit, toUnit, DEFAULT_BLOCK_SIZE);
	}

	/**
	 * Converts value from fromUnit to toUnit (999 = blocks of blockSize bytes), cut to two
	 * decimals, so a value below 0.01 in toUnit gives 0.
	 */
	public static double getSizeInSpecifiedUnit(double value, int fromUnit, int toUnit, short blockSize)
	{
		// For example, 2 GB in 512-byte blocks is 2147483648 / 512 = 4194304.00.
		double bytes = value * getUnitBytes(fromUnit, blockSize);
		return cutToTwoDecimals(bytes / getUnitBytes(toUnit, blockSize));
	}

	/**
	 * Number of 512-byte blocks in value of the given unit, any part block dropped.
	 */
	public static long getSizeInBlocks(double value, int unit)
	{
		return getSizeInBlocks(value, unit, DEFAULT_BLOCK_SIZE);
	}

	/**
	 * Number of blocks of blockSize bytes in value of the given unit, any part block dropped.
	 */
	public static long getSizeInBlocks(double value, int unit, short blockSize)
	{
		// The (long) cast drops the part block. For example, 1.5 KB in 1024-byte blocks gives 1.
		return (long) (value * getUnitBytes(unit, blockSize) / blockSize);
	}

	/**
	 * Turns a controller time stamp (seconds since 2000-01-01 00:00:00) into its date and time
	 * fields. The month is counted from 0, as Calendar counts it; no time zone is applied.
	 */
	public static MR_TIME_STAMP getTimeStamp(long seconds)
	{
		// GMT keeps the fields free of the local zone and its daylight-saving shifts.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// clear() also zeroes the milliseconds, which set() would leave as they were at
		// getInstance.
		calendar.clear();
		calendar.set(2000, 0, 1, 0, 0, 0);
		// Calendar carries the seconds into minutes, days, months and leap years. For example,
		// 86400 gives 2000-01-02 00:00:00.
		calendar.setTimeInMillis(calendar.getTimeInMillis() + seconds * 1000L);

		// Laid out as MR_TIME_STAMP reads it
		byte[] buffer = new byte[8];
		buffer[0] = (byte) calendar.get(Calendar.SECOND);
		buffer[1] = (byte) calendar.get(Calendar.MINUTE);
		buffer[2] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
		buffer[3] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
		// MONTH counts from 0, so January is stored as 0; getTimeText reads it the same way.
		buffer[4] = (byte) calendar.get(Calendar.MONTH);
		// Byte 5 stays 0, and the year takes bytes 6 and 7.
		NetworkToJavaConverter.shortTobyteArray((short) calendar.get(Calendar.YEAR), buffer, 6);
		return new MR_TIME_STAMP(buffer, 0);
	}

	/**
	 * Date and time of a time stamp whose month is counted from 0, as "2020-03-05, 07:04:09".
	 */
	public static String getTimeText(MR_TIME_STAMP timeStamp)
	{
		TimeZone zone = TimeZone.getTimeZone("GMT");
		Calendar calendar = Calendar.getInstance(zone);
		calendar.clear();
		// Calendar.set takes the month from 0, so a time stamp holding a month counted from 1
		// prints one month later.
		calendar.set(timeStamp.getyear(), timeStamp.getmonth(), timeStamp.getday(),
				timeStamp.gethour(), timeStamp.getmin(), timeStamp.getsec());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd, HH:mm:ss");
		// The format uses the same zone as the Calendar, so the fields print exactly as set.
		format.setTimeZone(zone);
		return format.format(calendar.getTime());
	}

	/**
	 * Bytes in one of the unit: a block for 999, otherwise 1024 to the power of the unit number.
	 */
	private static double getUnitBytes(int unit, short blockSize)
	{
		if (unit == UNIT_BLOCKS) {
			return blockSize;
		}
		// For example, unit 3 gives 1073741824.
		return Math.pow(1024, unit);
	}

	/**
	 * Cuts to two decimals toward zero. The decimal form of the double is used, so 0.3 stays
	 * 0.30 even though its binary value lies just below.
	 */
	private static double cutToTwoDecimals(double value)
	{
		// BigDecimal.valueOf goes through Double.toString, whereas new BigDecimal(0.3) would cut
		// to 0.29.
		return BigDecimal.valueOf(value).setScale(2, RoundingMode.DOWN).doubleValue();
	}
}
