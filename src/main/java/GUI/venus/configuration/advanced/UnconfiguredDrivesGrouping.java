/*
 * Splits unconfigured drives into groups that the controller's mixing flags let share one logical
 * drive, and uses those groups to find rows that cannot form a chosen RAID level.
 * updateUnconfDriveGroups stores a new drive list and rebuilds the cached groups; getDisableRows
 * and getMaxGroupPdCount read that cache and list. getDisableRows marks every drive of a group
 * whose size is below the controller minimum for the level, as indices into the stored list.
 */
package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.pdsForRaidLevels_MR_CTRL_INFO;
import RalviNex.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;

public class UnconfiguredDrivesGrouping
{
	public static final byte PD_TYPE_SSD_SAS = 0;
	public static final byte PD_TYPE_SSD_SATA = 1;
	public static final byte PD_TYPE_HDD_SAS = 2;
	public static final byte PD_TYPE_HDD_SATA = 3;

	private AdapterHelper m_adapterHelper = null;

	/**
	 * Holds only non-empty groups, in the order SSD SAS, SSD SATA, HDD SAS, HDD SATA, after any
	 * merging.
	 */
	private ArrayList<ArrayList<PhysicalDriveHelper>> m_unconfiguredPdGroup = null;
	private ArrayList<PhysicalDriveHelper> m_unconfiguredPdList = null;

	/**
	 * The adapter helper must be set before the first grouping, because getUnconfPdGroups reads
	 * controller info through it.
	 */
	UnconfiguredDrivesGrouping(AdapterHelper adapterHelper, ArrayList<PhysicalDriveHelper> unconfiguredPdList)
	{
		m_adapterHelper   = adapterHelper;
		updateUnconfDriveGroups(unconfiguredPdList);
	}

	public void updateUnconfDriveGroups(ArrayList<PhysicalDriveHelper> unconfiguredPdList)
	{
		m_unconfiguredPdList  = unconfiguredPdList;
		m_unconfiguredPdGroup = getUnconfPdGroups();
	}

	public ArrayList<ArrayList<PhysicalDriveHelper>> getUnconfPdGroups()
	{
		ArrayList<ArrayList<PhysicalDriveHelper>> unconfPdGroups = new ArrayList<ArrayList<PhysicalDriveHelper>>();

		ArrayList<PhysicalDriveHelper> ssdSASGrp  = new ArrayList<PhysicalDriveHelper>();
		ArrayList<PhysicalDriveHelper> ssdSATAGrp = new ArrayList<PhysicalDriveHelper>();
		ArrayList<PhysicalDriveHelper> hddSASGrp  = new ArrayList<PhysicalDriveHelper>();
		ArrayList<PhysicalDriveHelper> hddSATAGrp = new ArrayList<PhysicalDriveHelper>();

		MR_CTRL_INFO ctrlInfo = m_adapterHelper.getAdapterInfo();

		// A flag counts as true only when the controller value is exactly 1.
		boolean allowMixSsdHdd = ((ctrlInfo.getpdMixSupport_MR_CTRL_INFO().getallowMixSSDHDDInLD() == 1) ? true
				: false);
		boolean allowMixInDifferentLd = ((ctrlInfo.getpdMixSupport_MR_CTRL_INFO().getallowMixInLD() == 1) ? true
				: false);
		boolean allowSSDMixinLd = ((ctrlInfo.getpdMixSupport_MR_CTRL_INFO().getallowSSDMixInLD() == 1) ? true
				: false);

		int numUnconfigDrives = m_unconfiguredPdList.size();

		for (int index = 0; index < numUnconfigDrives; index++)
		{
			PhysicalDriveHelper pdHelper = m_unconfiguredPdList.get(index);
			SASPhysicalDrive sasPd = (SASPhysicalDrive) pdHelper.getDeviceObject();
			byte mediaType = sasPd.getMediatype();

			// media type 1 is SSD
			switch (sasPd.getDriveType())
			{
				// Drive types other than 2 and 3 join no group, so getDisableRows never reports
				// their rows.
				case 2:
					if (mediaType == 1)
					{
						ssdSASGrp.add(pdHelper);
					}
					else
					{
						hddSASGrp.add(pdHelper);
					}
					break;

				case 3:
					if (mediaType == 1)
					{
						ssdSATAGrp.add(pdHelper);
					}
					else
					{
						hddSATAGrp.add(pdHelper);
					}
					break;
			}
		}

		// SSD mixing alone folds SSD SATA into SSD SAS; allowMixInLD alone folds HDD SATA into HDD
		// SAS; both do both folds. SSD/HDD mixing alone pairs SAS drives together and SATA drives
		// together. SSD/HDD mixing with either other flag puts every drive into one group; for
		// example, flags (1, 0, 1) leave one group.
		if (allowMixSsdHdd || allowMixInDifferentLd || allowSSDMixinLd)
		{
			if (!allowMixSsdHdd && !allowMixInDifferentLd && allowSSDMixinLd)
			{
				ssdSASGrp.addAll(ssdSATAGrp);
				ssdSATAGrp.clear();
			}
			else if (!allowMixSsdHdd && allowMixInDifferentLd && !allowSSDMixinLd)
			{
				hddSASGrp.addAll(hddSATAGrp);
				hddSATAGrp.clear();
			}
			else if (!allowMixSsdHdd && allowMixInDifferentLd && allowSSDMixinLd)
			{
				ssdSASGrp.addAll(ssdSATAGrp);
				ssdSATAGrp.clear();
				hddSASGrp.addAll(hddSATAGrp);
				hddSATAGrp.clear();
			}
			else if (allowMixSsdHdd && !allowMixInDifferentLd && !allowSSDMixinLd)
			{
				ssdSASGrp.addAll(hddSASGrp);
				hddSASGrp.clear();
				ssdSATAGrp.addAll(hddSATAGrp);
				hddSATAGrp.clear();
			}
			else if (allowMixSsdHdd && (allowMixInDifferentLd || allowSSDMixinLd))
			{
				ssdSASGrp.addAll(ssdSATAGrp);
				ssdSATAGrp.clear();
				ssdSASGrp.addAll(hddSASGrp);
				hddSASGrp.clear();
				ssdSASGrp.addAll(hddSATAGrp);
				hddSATAGrp.clear();
			}
		}

		// Empty groups are dropped, so the result holds zero to four groups.
		if (ssdSASGrp.size() > 0)
		{
			unconfPdGroups.add(ssdSASGrp);
		}

		if (ssdSATAGrp.size() > 0)
		{
			unconfPdGroups.add(ssdSATAGrp);
		}

		if (hddSASGrp.size() > 0)
		{
			unconfPdGroups.add(hddSASGrp);
		}

		if (hddSATAGrp.size() > 0)
		{
			unconfPdGroups.add(hddSATAGrp);
		}

		return unconfPdGroups;
	}

	/**
	 * Within each group, drives with a 512-byte block size are counted apart from all other sizes
	 * together, and the larger count is taken. For groups of 3×512 + 2×4096 and 4×512 the result
	 * is 4. With no groups the result is -1.
	 */
	public int getMaxGroupPdCount()
	{
		int numGroups = m_unconfiguredPdGroup.size();
		int numGroupPD = -1;

		for (int index = 0; index < numGroups; index++)
		{
			ArrayList<PhysicalDriveHelper> currentGrp = m_unconfiguredPdGroup.get(index);
			int sec512GrpPD = 0;
			int secNon512GrpPD = 0;

			for (int pdCount = 0; pdCount < currentGrp.size(); pdCount++)
			{
				if (currentGrp.get(pdCount).getUserDataBlockSize() == 512)
				{
					++sec512GrpPD;
				}
				else
				{
					++secNon512GrpPD;
				}
			}

			int maxPerGrp = Math.max(secNon512GrpPD, sec512GrpPD);

			if (numGroupPD == -1 || maxPerGrp > numGroupPD)
			{
				numGroupPD = maxPerGrp;
			}
		}

		return numGroupPD;
	}

	public ArrayList<Integer> getDisableRows(byte raidLevel)
	{
		int numUnconfDrives = m_unconfiguredPdList.size();

		ArrayList<Integer> disableRows = new ArrayList<Integer>();
		int numUnconfPdGrps = m_unconfiguredPdGroup.size();

		for (int index = 0; index < numUnconfPdGrps; index++)
		{
			ArrayList<PhysicalDriveHelper> pdHelpers = m_unconfiguredPdGroup.get(index);

			if (!isSelectedRaidLevelPossible(pdHelpers.size(), raidLevel))
			{
				for (int innerLoopIndex = 0; innerLoopIndex < numUnconfDrives; innerLoopIndex++)
				{
					// This check keeps each index from being added twice.
					if (disableRows.contains((Integer) innerLoopIndex))
					{
						continue;
					}

					if (pdHelpers.contains(m_unconfiguredPdList.get(innerLoopIndex)))
					{
						disableRows.add(Integer.valueOf(innerLoopIndex));
					}
				}
			}
		}

		return disableRows;
	}

	/**
	 * Compares the count with the controller minimum for the level. Levels 64, 65, 69 and 70 need
	 * twice the base minimum, so if RAID 5 needs 3 drives, level 69 needs 6 and a group of 5
	 * fails. Level -1 accepts any positive count, and any unlisted level returns false.
	 */
	public boolean isSelectedRaidLevelPossible(int selectedDrives, byte raidLevel)
	{

		pdsForRaidLevels_MR_CTRL_INFO pdsForRaidLevels = m_adapterHelper
				.getAdapterInfo().getpdsForRaidLevels_MR_CTRL_INFO();

		switch (raidLevel)
		{
			case 0:
				if (selectedDrives >= pdsForRaidLevels.getMinPdRAIDLevel_0())
				{
					return true;
				}
				break;
			case 1:
				if (selectedDrives >= pdsForRaidLevels.getMinPdRAIDLevel_1())
				{
					return true;
				}
				break;
			case 5:
				if (selectedDrives >= pdsForRaidLevels.getMinPdRAIDLevel_5())
				{
					return true;
				}
				break;
			case 6:
				if (selectedDrives >= pdsForRaidLevels.getMinPdRaidLevel_6())
				{
					return true;
				}
				break;

			case 64: // RAID 00
				if (selectedDrives >= (pdsForRaidLevels.getMinPdRAIDLevel_0() * 2))
				{
					return true;
				}
				break;

			case 65: // RAID 10
				if (selectedDrives >= (pdsForRaidLevels.getMinPdRAIDLevel_1() * 2))
				{
					return true;
				}
				break;

			case 69: // RAID 50
				if (selectedDrives >= (pdsForRaidLevels.getMinPdRAIDLevel_5() * 2))
				{
					return true;
				}
				break;

			case 70: // RAID 60
				if (selectedDrives >= (pdsForRaidLevels.getMinPdRaidLevel_6() * 2))
				{
					return true;
				}
				break;

			case 17: // RAID 1E
				if (selectedDrives >= pdsForRaidLevels.getMinPdRAIDLevel_1E())
				{
					return true;
				}
				break;

			case -1:
				if (selectedDrives > 0)
				{
					return true;
				}
				break;
		}

		return false;
	}
}
