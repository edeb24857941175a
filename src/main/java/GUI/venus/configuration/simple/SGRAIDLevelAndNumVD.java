package GUI.venus.configuration.simple;

/**
 * Map key of the simple configuration mode: a subgroup of drives, a RAID level and a number of
 * virtual drives. Equal when all parts are equal.
 */
public class SGRAIDLevelAndNumVD
{
	private PDSubgroup m_subgroup;

	private int m_iRAIDLevel;

	private int m_iNumVirtualDrives;

	public SGRAIDLevelAndNumVD(PDSubgroup subgroup, int iRAIDLevel, int iNumVirtualDrives)
	{
		m_subgroup = subgroup;
		m_iRAIDLevel = iRAIDLevel;
		m_iNumVirtualDrives = iNumVirtualDrives;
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

	public boolean equals(Object obj)
	{
		if (!(obj instanceof SGRAIDLevelAndNumVD))
			return false;
		SGRAIDLevelAndNumVD other = (SGRAIDLevelAndNumVD) obj;
		// The subgroup must not be null; all three parts must match.
		return m_subgroup.equals(other.m_subgroup) && m_iRAIDLevel == other.m_iRAIDLevel
				&& m_iNumVirtualDrives == other.m_iNumVirtualDrives;
	}

	public int hashCode()
	{
		// The same parts as equals, combined with the factor 31, so equal keys hash equally.
		return (m_subgroup.hashCode() * 31 + m_iRAIDLevel) * 31 + m_iNumVirtualDrives;
	}
}
