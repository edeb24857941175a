package SCSIPassthru;

import java.util.Arrays;

/**
 * Static helpers for the mode pages that physical drives read with MODE SENSE(6) and write back
 * with MODE SELECT(6) through the controller's SCSI pass-through.
 */
public class SCSIOperations {

	/**
	 * Offset of the first mode page in MODE SENSE(6) data: the 4-byte mode parameter header,
	 * then as many bytes of block descriptors as header byte 3 gives.
	 */
	public static int getPageOffset(byte[] modeSenseData) {
		// The & 0xFF reads the descriptor length as 0 to 255. For example, 8 bytes of descriptors
		// give offset 12.
		return 4 + (modeSenseData[3] & 0xFF);
	}

	/**
	 * The MODE SELECT(6) parameter list made from MODE SENSE(6) data: its first length bytes
	 * (header, block descriptors and the page at pageOffset), with the mode data length byte set
	 * to 0 and the page's PS bit cleared, both being reserved in MODE SELECT.
	 */
	public static byte[] getModeSelectBuffer(byte length, byte[] modeSenseData, int pageOffset) {
		// When length exceeds modeSenseData, the extra bytes come out as 0.
		byte[] parameterList = Arrays.copyOf(modeSenseData, length & 0xFF);
		parameterList[0] = 0;
		// The 0x7F mask keeps bits 0 to 6 of the page's first byte and clears only bit 7.
		parameterList[pageOffset] = (byte) (parameterList[pageOffset] & 0x7F);
		return parameterList;
	}
}
