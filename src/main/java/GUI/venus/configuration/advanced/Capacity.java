package GUI.venus.configuration.advanced;

/**
 * The range of sizes, in blocks, that a new virtual drive in a drive group may take: the drive
 * group's minimum virtual drive size and its free capacity (see DriveGroup.getCapacity).
 */
public class Capacity
{
	/**
	 * Both bounds stay 0 until set. They are stored as given, with no check that the minimum is at
	 * most the maximum.
	 */
	private long m_lMinSizeInBlocks = 0;

	private long m_lMaxSizeInBlocks = 0;

	public long getMinSizeInBlocks()
	{
		return m_lMinSizeInBlocks;
	}

	public void setMinSizeInBlocks(long minSizeInBlocks)
	{
		m_lMinSizeInBlocks = minSizeInBlocks;
	}

	public long getMaxSizeInBlocks()
	{
		return m_lMaxSizeInBlocks;
	}

	public void setMaxSizeInBlocks(long maxSizeInBlocks)
	{
		m_lMaxSizeInBlocks = maxSizeInBlocks;
	}
}
