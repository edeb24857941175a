package GUI.venus.configuration.simple;

import GUIHelper.PhysicalDriveHelper;

import java.util.ArrayList;

/**
 * Splits the drives of one drive type group of the simple configuration mode into subgroups of
 * drives of the same size (coerced size), smallest size first, so that a drive group made of one
 * subgroup wastes no capacity. Drives of a subgroup keep the order they came in.
 */
public class PhysicalDriveSubGroups
{
	private ArrayList<ArrayList<PhysicalDriveHelper>> m_subGroups = new ArrayList<ArrayList<PhysicalDriveHelper>>();

	public PhysicalDriveSubGroups(ArrayList<PhysicalDriveHelper> drives)
	{
		for (int i = 0; i < drives.size(); i++)
		{
			PhysicalDriveHelper drive = drives.get(i);
			long size = drive.getSize();
			int position = 0;
			boolean added = false;
			for (; position < m_subGroups.size(); position++)
			{
				// A subgroup is never empty, so its first drive gives the subgroup's size.
				long subGroupSize = m_subGroups.get(position).get(0).getSize();
				if (subGroupSize == size)
				{
					m_subGroups.get(position).add(drive);
					added = true;
					break;
				}
				// The subgroups are sorted by size, so the first larger one marks the insertion
				// point. With subgroups of 500 and 1000, a drive of 750 goes in at position 1.
				if (subGroupSize > size)
					break;
			}
			if (!added)
			{
				ArrayList<PhysicalDriveHelper> subGroup = new ArrayList<PhysicalDriveHelper>();
				subGroup.add(drive);
				// When the drive is larger than every subgroup, position equals size() and the new
				// subgroup is appended.
				m_subGroups.add(position, subGroup);
			}
		}
	}

	/**
	 * The subgroups, smallest drive size first; the caller may add to the list.
	 */
	public ArrayList<ArrayList<PhysicalDriveHelper>> getSubGropus()
	{
		return m_subGroups;
	}
}
