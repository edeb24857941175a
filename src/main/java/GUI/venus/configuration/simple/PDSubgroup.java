package GUI.venus.configuration.simple;

/**
 * Names one subgroup of drives in the simple configuration mode: the drive group (PDGroup) it
 * comes from, by its id and the mixing and data protection options that group was built with, and
 * its number within that group (from 1). Two objects naming the same subgroup are equal, so it
 * serves as a map key.
 */
public class PDSubgroup
{
	private int m_iGroupID;

	private boolean m_isDriveMixingUsedInGroup;

	private boolean m_containsOnlyPIDrives;

	private int m_iSubgroupID;

	public PDSubgroup(int iGroupID, boolean isDriveMixingUsedInGroup, boolean containsOnlyPIDrives, int iSubgroupID)
	{
		m_iGroupID = iGroupID;
		m_isDriveMixingUsedInGroup = isDriveMixingUsedInGroup;
		m_containsOnlyPIDrives = containsOnlyPIDrives;
		m_iSubgroupID = iSubgroupID;
	}

	public int getGroupID()
	{
		return m_iGroupID;
	}

	public boolean isDriveMixingUsedInGroup()
	{
		return m_isDriveMixingUsedInGroup;
	}

	public boolean containsOnlyPIDrives()
	{
		return m_containsOnlyPIDrives;
	}

	public int getSubgroupID()
	{
		return m_iSubgroupID;
	}

	public boolean equals(Object obj)
	{
		// Null and objects of other classes are never equal.
		if (!(obj instanceof PDSubgroup))
			return false;
		PDSubgroup other = (PDSubgroup) obj;
		return m_iGroupID == other.m_iGroupID && m_isDriveMixingUsedInGroup == other.m_isDriveMixingUsedInGroup
				&& m_containsOnlyPIDrives == other.m_containsOnlyPIDrives && m_iSubgroupID == other.m_iSubgroupID;
	}

	public int hashCode()
	{
		// Uses the same four fields as equals, so keep the two in step. For example, group 2,
		// subgroup 1, mixing on and PI off gives ((2*31+1)*2+1)*2+0 = 254.
		return ((m_iGroupID * 31 + m_iSubgroupID) * 2 + (m_isDriveMixingUsedInGroup ? 1 : 0)) * 2 + (m_containsOnlyPIDrives ? 1 : 0);
	}
}
