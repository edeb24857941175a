package GUI.venus.configuration.simple;

/**
 * Map key of the simple configuration mode: a subgroup of drives, a RAID level, a number of
 * virtual drives and the capacity of each (in blocks). Equal when all parts are equal.
 */
public class SGRAIDLevelNumVDAndCapacity
{
	private PDSubgroup m_subgroup;

	private int m_iRAIDLevel;

	private int m_iNumVirtualDrives;

	private long m_lCapacity;

	public SGRAIDLevelNumVDAndCapacity(PDSubgroup subgroup, int iRAIDLevel, int iNumVirtualDrives, long lCapacity)
	{
		m_subgroup = subgroup;
		m_iRAIDLevel = iRAIDLevel;
		m_iNumVirtualDrives = iNumVirtualDrives;
		m_lCapacity = lCapacity;
	}

	public PDSubgroup getSubgroup()
	{
		return m_subgroup;
	}

	public int getRAIDLevel()
	{
		return m_iRAIDLevel;
	}

	public int getNumVirtualDrives()
	{
		return m_iNumVirtualDrives;
	}

	public long getCapacity()
	{
		return m_lCapacity;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof SGRAIDLevelNumVDAndCapacity))
			return false;
		SGRAIDLevelNumVDAndCapacity other = (SGRAIDLevelNumVDAndCapacity) obj;
		// The subgroup must not be null, and the capacity must match to the block.
		return m_subgroup.equals(other.m_subgroup) && m_iRAIDLevel == other.m_iRAIDLevel
				&& m_iNumVirtualDrives == other.m_iNumVirtualDrives && m_lCapacity == other.m_lCapacity;
	}

	public int hashCode()
	{
		// The long capacity is folded into an int by XORing its high and low halves, the same way
		// Long.hashCode does. A capacity of 2^32+5 folds to 1 XOR 5 = 4.
		return ((m_subgroup.hashCode() * 31 + m_iRAIDLevel) * 31 + m_iNumVirtualDrives) * 31 + (int) (m_lCapacity ^ (m_lCapacity >>> 32));
	}
}
