/*
 * Wraps one free-space segment of an array, chosen by index into the array info's free info list,
 * and estimates how much of that segment is usable under the array's RAID level. The RAID level is
 * read from the first logical drive entry, so the array info must contain at least one entry.
 */
package GUIHelper;

import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.freeInfo_SL_ARRAY_INFO_T;

public class CapacityHelper {
	private SL_ARRAY_INFO_T m_SLarrayInfo;

	private freeInfo_SL_ARRAY_INFO_T m_FreeInfoSLArrayInfo;

	int m_freeIndex;

	ArrayHelper m_arrayHelper;

	public CapacityHelper(SL_ARRAY_INFO_T slArrayInfo, int freeIndex,
			ArrayHelper arrayHelper) {
		m_SLarrayInfo = slArrayInfo;
		m_freeIndex = freeIndex;
		// freeIndex must lie within the free info array. The segment is fixed here and never read
		// again.
		m_FreeInfoSLArrayInfo = m_SLarrayInfo.getfreeInfo_SL_ARRAY_INFO_T()[m_freeIndex];
		m_arrayHelper = arrayHelper;

	}

	public SL_ARRAY_INFO_T getSLArrayInfo() {
		return m_SLarrayInfo;
	}

	public freeInfo_SL_ARRAY_INFO_T getFreeInfoSLArrInfo() {
		return m_FreeInfoSLArrayInfo;
	}

	public int getFreeIndex() {
		return m_freeIndex;
	}

	public short getArrayRef() {
		return m_SLarrayInfo.getarray().getarrayRef();
	}

	public int getRAIDLevelInfo() {

		return m_SLarrayInfo.getldInfo()[0].getPRL();

	}

	public PhysicalDriveHelper[] getDedicatedSpares() {
		return m_arrayHelper.getDedicatedSpares();
	}

	/**
	 * driveFreeblocks is the segment's block count times the number of drives, and the result is
	 * then scaled by numberOfBlocks. Example: 1000 blocks on 4 drives gives 4000. Level 0 keeps
	 * 4000, levels 1 and 17 give 2000, level 5 gives 4000*3/4 = 3000 and level 6 gives 4000*2/4 =
	 * 2000, each multiplied by numberOfBlocks. Any other level returns 0.
	 */
	public long getFreeSpaceInBlocks(int numberOfBlocks) {
		long freeSpaceInBlocks = 0;

		int arrLevel = getRAIDLevelInfo();
		int noOfDrives = m_SLarrayInfo.getarray().getnumDrives();
		long driveFreeblocks = m_FreeInfoSLArrayInfo.getnumBlocks()
				* noOfDrives;
		if (arrLevel == 0) {

			freeSpaceInBlocks = driveFreeblocks * numberOfBlocks;
		} else if (arrLevel == 1 || arrLevel == 17) {
			freeSpaceInBlocks = (driveFreeblocks / 2) * numberOfBlocks;

		} else if (arrLevel == 5) {
			freeSpaceInBlocks = ((driveFreeblocks * (noOfDrives - 1)) / noOfDrives)
					* numberOfBlocks;
		} else if (arrLevel == 6) {
			freeSpaceInBlocks = ((driveFreeblocks * (noOfDrives - 2)) / noOfDrives)
					* numberOfBlocks;
		}

		return freeSpaceInBlocks;
	}
	public short getUserDataBlockSize(){
	
		return m_arrayHelper.getBlockSize();
	}
	public ArrayHelper getArrayHelper(){
		return m_arrayHelper;
	}
	

	


}
