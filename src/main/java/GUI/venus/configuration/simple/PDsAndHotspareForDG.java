package GUI.venus.configuration.simple;

import GUIHelper.PhysicalDriveHelper;

import java.util.ArrayList;

/**
 * The drives the simple configuration mode puts into a new drive group for one choice of RAID
 * level, number of virtual drives and capacity, and the drive that becomes its dedicated hot spare
 * (null for a level without one).
 */
public class PDsAndHotspareForDG
{
	private ArrayList<PhysicalDriveHelper> m_pdListForDriveGroup;

	private PhysicalDriveHelper m_hotspare;

	public PDsAndHotspareForDG(ArrayList<PhysicalDriveHelper> pdListForDriveGroup, PhysicalDriveHelper hotspare)
	{
		// The list is stored as given, and the getter returns that same list, so changes made
		// through either are seen by both.
		m_pdListForDriveGroup = pdListForDriveGroup;
		m_hotspare = hotspare;
	}

	public ArrayList<PhysicalDriveHelper> getPDListForDriveGroup()
	{
		return m_pdListForDriveGroup;
	}

	public PhysicalDriveHelper getHotspare()
	{
		return m_hotspare;
	}
}
