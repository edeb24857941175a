package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Allowed operations of every virtual drive (DCMD 0x030B0100; read at offset 32 of the
 * copied-back DCMD array), 296 bytes: 74 entries of 4 bytes, entry i at offset 4*i for the
 * virtual drive with target id i. Each entry is the same bitmap as the per-drive allowed-ops reply
 * (command 3,14), e.g. bit 14 = may be cached on SSD, bit 25 = cache may be disassociated.
 */
public class MR_LD_ALLOWED_OPS_LIST {

	private int[] mrLDAllowedOps = new int[74];

	public MR_LD_ALLOWED_OPS_LIST(byte[] buffer, int offset) {
		// Entry for target id 10 is at offset 40. Test a bit with (ops[id] >> 14) & 1. The getter
		// returns this same array.
		for (int i = 0; i < mrLDAllowedOps.length; i++)
			mrLDAllowedOps[i] = NetworkToJavaConverter.byteArrayToInt(buffer, offset + 4 * i);
	}

	public int[] getMrLDAllowedOps() {
		return mrLDAllowedOps;
	}
}
