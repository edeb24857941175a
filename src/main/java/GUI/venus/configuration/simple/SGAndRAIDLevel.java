package GUI.venus.configuration.simple;

/**
 * Map key of the simple configuration mode: a subgroup of drives and a RAID level (the simple
 * mode's level ids of SimpleConfigConstants). Equal when both parts are equal.
 */
public class SGAndRAIDLevel
{
	private PDSubgroup m_subgroup;

	private int m_iRAIDLevel;

	public SGAndRAIDLevel(PDSubgroup subgroup, int iRAIDLevel)
	{
		m_subgroup = subgroup;
		m_iRAIDLevel = iRAIDLevel;
	}

	public PDSubgroup getSubgroup()
	{
		return m_subgroup;
	}

	public int getRAIDLevel()
	{
		return m_iRAIDLevel;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof SGAndRAIDLevel))
			return false;
		SGAndRAIDLevel other = (SGAndRAIDLevel) obj;
		// The subgroup must not be null, since equals and hashCode call into it.
		return m_subgroup.equals(other.m_subgroup) && m_iRAIDLevel == other.m_iRAIDLevel;
	}

	public int hashCode()
	{
		// Combines the same parts equals compares, so equal keys hash equally.
		return m_subgroup.hashCode() * 31 + m_iRAIDLevel;
	}
}
