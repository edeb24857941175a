package plugins;

import java.util.ArrayList;
import java.util.List;

import Services.NetworkToJavaConverter;

/**
 * One simulated drive group (array): its member drives in row order (null for a missing member)
 * and the blocks it uses on each of them. Its arrayRef is its position in the controller's (or the
 * foreign configuration's) list of arrays, as the GUI mixes the two (ControllerState.arrayRef).
 * It writes itself as MR_ARRAY and as SL_ARRAY_INFO_T.
 */
public class DriveGroup {

	final List<Drive> members = new ArrayList<Drive>();
	/** Blocks usable on each member: the smallest member's coerced size. */
	long size;

	/** A group of the given drives, using the smallest one's coerced size on each. */
	DriveGroup(List<Drive> drives) {
		members.addAll(drives);
		size = Long.MAX_VALUE;
		for (Drive drive : drives)
			size = Math.min(size, drive.coercedSize());
	}

	public List<Drive> members() {
		return members;
	}

	/**
	 * @return the 272-byte MR_ARRAY with the given arrayRef; each member slot holds the drive's
	 *         MR_PD_REF and firmware state (a foreign member reads online, as its configuration
	 *         says), a missing member device id -1
	 */
	public byte[] array(int arrayRef) {
		byte[] array = new byte[272];
		NetworkToJavaConverter.LongToByteArray(size, array, 0);
		array[8] = (byte) members.size();
		NetworkToJavaConverter.shortTobyteArray((short) arrayRef, array, 10);
		for (int row = 0; row < members.size(); row++) {
			Drive drive = members.get(row);
			int offset = 16 + 8 * row;
			if (drive == null) {
				NetworkToJavaConverter.shortTobyteArray((short) -1, array, offset);
				array[offset + 4] = (byte) Drive.OFFLINE;
			} else {
				System.arraycopy(drive.ref(), 0, array, offset, 4);
				array[offset + 4] = (byte) (drive.foreign ? Drive.ONLINE : drive.fwState);
			}
		}
		return array;
	}

	/**
	 * @return the SL_ARRAY_INFO_T of the group (reply of 4,8): the MR_ARRAY, total and used
	 *         blocks, the free extents between the virtual drives' spans, and the parameters of
	 *         those virtual drives
	 */
	public byte[] arrayInfo(ControllerState state) {
		byte[] info = new byte[1832];
		System.arraycopy(array(state.arrayRef(this)), 0, info, 0, 272);
		List<long[]> used = new ArrayList<long[]>();
		List<VirtualDrive> drives = state.virtualDrivesOn(this);
		for (VirtualDrive vd : drives)
			for (VirtualDrive.Span span : vd.spans)
				if (span.group == this)
					used.add(new long[] { span.startBlock, span.numBlocks });
		used.sort((a, b) -> Long.compare(a[0], b[0]));
		long usedBlocks = 0;
		int freeCount = 0;
		long next = 0;
		for (long[] extent : used) {
			usedBlocks += extent[1];
			if (extent[0] > next && freeCount < 32) {
				putExtent(info, freeCount++, next, extent[0] - next);
			}
			next = Math.max(next, extent[0] + extent[1]);
		}
		if (size > next && freeCount < 32)
			putExtent(info, freeCount++, next, size - next);
		NetworkToJavaConverter.LongToByteArray(size * members.size(), info, 272);
		NetworkToJavaConverter.LongToByteArray(usedBlocks * members.size(), info, 280);
		NetworkToJavaConverter.intToByteArray(freeCount, info, 288);
		NetworkToJavaConverter.intToByteArray(Math.min(drives.size(), 32), info, 292);
		for (int i = 0; i < drives.size() && i < 32; i++)
			System.arraycopy(drives.get(i).parameters(state).getByteArray(), 0, info, 808 + 32 * i, 32);
		return info;
	}

	private static void putExtent(byte[] info, int index, long start, long blocks) {
		NetworkToJavaConverter.LongToByteArray(start, info, 296 + 16 * index);
		NetworkToJavaConverter.LongToByteArray(blocks, info, 296 + 16 * index + 8);
	}
}
