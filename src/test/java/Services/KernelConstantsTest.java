package Services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules behind the sizes, flags and times the screens show: blocks to a size and unit and
 * back, bits of a flag word, and the controller's seconds-since-2000 time stamps.
 */
public class KernelConstantsTest {

	// 1 GB in 512-byte blocks
	private static final long GB_IN_BLOCKS = 2097152L;

	/**
	 * Locale.setDefault changes the whole JVM; the size texts below format with the default
	 * locale.
	 */
	@BeforeClass
	public static void useDotAsDecimalSeparator() {
		Locale.setDefault(Locale.US);
	}

	@Test
	public void blocksAreShownInTheirLargestUnitCutToTwoDecimals() {
		// 1.5 GB in 512-byte blocks is 3145728.
		assertEquals("1.50 GB", KernelConstants.getConvertedSize(GB_IN_BLOCKS * 3 / 2));
		// one block short of 2 GB is cut, never rounded up to 2.00
		assertEquals("1.99 GB", KernelConstants.getConvertedSize(GB_IN_BLOCKS * 2 - 1));
		// the unit changes at 1024 of the smaller one
		assertEquals("1023.50 KB", KernelConstants.getConvertedSize(2047L));
		// 2048 blocks of 512 bytes are exactly 1 MB, so the unit steps up here.
		assertEquals("1.00 MB", KernelConstants.getConvertedSize(2048L));
		// the drive's own block size replaces the 512 bytes
		assertEquals("1.00 GB", KernelConstants.getConvertedSize(262144L, (short) 4096));
		// The second element is the unit: 3 is GB.
		assertArrayEquals(new double[] { 1.5, 3 },
				KernelConstants.getSizeAndUnit(GB_IN_BLOCKS * 3 / 2), 0.0);
	}

	@Test
	public void sizesInAUnitConvertToBlocksAndOtherUnits() {
		// unit 1 is KB (the controller's NVRAM size)
		assertEquals(64L, KernelConstants.getSizeInBlocks(32, 1));
		// 1.5 GB in 4096-byte blocks: 1610612736 / 4096 = 393216.
		assertEquals(393216L, KernelConstants.getSizeInBlocks(1.5, 3, (short) 4096));
		// unit 999 is blocks
		assertEquals(1.5, KernelConstants.getSizeInSpecifiedUnit(GB_IN_BLOCKS * 3 / 2, 999, 3), 0.0);
		// Unit to unit, without blocks: 1.5 GB is 1536 MB.
		assertEquals(1536.0, KernelConstants.getSizeInSpecifiedUnit(1.5, 3, 2), 0.0);
		// below 0.01 of the target unit gives 0, which callers test for
		assertEquals(0.0, KernelConstants.getSizeInSpecifiedUnit(500, 2, 4, (short) 512), 0.0);
	}

	@Test
	public void flagsAreReadFromSingleBitsAndBitRanges() {
		// bit 7 of a byte is its sign bit
		assertEquals(1, KernelConstants.getBitValue((byte) 0x80, 7));
		assertEquals(1, KernelConstants.getBitValue(0x4000, 14));
		assertEquals(0, KernelConstants.getBitValue(0x4000, 13));
		// both ends of the range are included
		assertEquals(3, KernelConstants.getBitsValue(0xC, (short) 2, (short) 3));
	}

	@Test
	public void timeStampCountsSecondsFrom2000() {
		// 2020-03-05 07:04:09
		MR_TIME_STAMP t = KernelConstants.getTimeStamp(636707049L);
		// month counted from 0; laid out sec, min, hour, day, month, reserved, year (LE)
		assertArrayEquals(new byte[] { 9, 4, 7, 5, 2, 0, (byte) 0xE4, 0x07 }, t.getByteArray());
		// The text shows the month counted from 1, not from 0 as stored.
		assertEquals("2020-03-05, 07:04:09", KernelConstants.getTimeText(t));
	}
}
