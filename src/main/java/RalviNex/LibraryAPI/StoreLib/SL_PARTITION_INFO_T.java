package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * Partition table of a drive the host sees (library command 0,8 with param1 [0] = OS drive number,
 * [1..4] = drive id; read at offset 44 of the reply). The caller asks for 0x380C = 14348 bytes:
 *   offset 0   partitionCount    (4 bytes) number of partitions, at most 128
 *   offset 4   reserved          (8 bytes, not read)
 *   offset 12  partitionDetails[partitionCount], stride 112 (SL_PARTITION_DETAILS_T);
 *              128 fill the 14348 bytes
 */
public class SL_PARTITION_INFO_T {

	private int partitionCount;
	private SL_PARTITION_DETAILS_T[] partitionDetails;

	public SL_PARTITION_INFO_T(byte[] buffer, int offset) {
		partitionCount = NetworkToJavaConverter.byteArrayToInt(buffer, offset);
		partitionDetails = new SL_PARTITION_DETAILS_T[partitionCount];
		// Entries start after the 12-byte header, 112 bytes apart: 12 + 128 x 112 = 14348, the
		// full reply size.
		for (int i = 0; i < partitionCount; i++)
			partitionDetails[i] = new SL_PARTITION_DETAILS_T(buffer, offset + 12 + 112 * i);
	}

	public int getPartitionCount() {
		return partitionCount;
	}

	public SL_PARTITION_DETAILS_T[] getPartitionDetails() {
		return partitionDetails;
	}
}
