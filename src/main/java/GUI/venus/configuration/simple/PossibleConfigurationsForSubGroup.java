package GUI.venus.configuration.simple;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.pdsForRaidLevels_MR_CTRL_INFO;
import RalviNex.SASAdapter.SASAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * The configurations the simple mode can make of one subgroup of drives: for each RAID level the
 * drives allow (the simple mode's level ids of SimpleConfigConstants), the numbers of virtual
 * drives offered, the capacity of each virtual drive for each number, and the drives and hot spare
 * that make the drive group.
 *
 * A level uses these drives of the subgroup, taken from its end (the largest drives when the list
 * is sorted by size), the hot spare being the last one:
 * RAID 0 all drives (at most the controller's RAID 0 maximum), RAID 1 two drives, RAID 5 and
 * RAID 6 all drives, RAID 1E (adapter type 2) all drives up to the RAID 1E maximum, RAID 10
 * (level 8, adapter type 3) all drives up to the RAID 1E maximum and an even number of them unless
 * the controller takes odd counts; no drive group has more than 32 drives. The levels with a hot
 * spare (2, 4, 6) use one drive less for the group. The capacity of the drive group is the smallest
 * member's size times the data drives (RAID 0 all, RAID 1 one, RAID 5 all but one, RAID 6 all but
 * two, RAID 1E and 10 half); n virtual drives each get an n-th of it. The numbers of virtual drives
 * run from 1 to the most a drive group can hold and the target ids left allow.
 */
public class PossibleConfigurationsForSubGroup extends SimpleConfigConstants
{
	private ArrayList<PhysicalDriveHelper> m_pdList = null;

	private AdapterHelper m_adapterHelper = null;

	private pdsForRaidLevels_MR_CTRL_INFO m_pdsForRaidLevels = null;

	/** Level to the numbers of virtual drives offered. */
	private HashMap<Integer, Vector<Integer>> m_numVDs = new HashMap<Integer, Vector<Integer>>();

	/** Level to the drives and hot spare of its drive group. */
	private HashMap<Integer, PDsAndHotspareForDG> m_pdsAndHotspare = new HashMap<Integer, PDsAndHotspareForDG>();

	/** Level to the capacity of its drive group in blocks. */
	private HashMap<Integer, Long> m_capacities = new HashMap<Integer, Long>();

	/**
	 * The configurations of every level the subgroup's drives allow.
	 */
	public PossibleConfigurationsForSubGroup(ArrayList<PhysicalDriveHelper> pdList)
	{
		init(pdList);
		// A null or empty list leaves no adapter, so no level gets an entry and every getter
		// returns null.
		if (m_adapterHelper == null)
			return;
		Vector<Integer> raidLevels = getSupportedRAIDLevels(pdList.size());
		for (int i = 0; i < raidLevels.size(); i++)
			addConfiguration(raidLevels.get(i).intValue());
	}

	/**
	 * The configurations of one level only (a subgroup made of several sizes, sorted by size, for
	 * a level no single-size subgroup allows).
	 */
	public PossibleConfigurationsForSubGroup(ArrayList<PhysicalDriveHelper> pdList, int iRAIDLevel)
	{
		init(pdList);
		if (m_adapterHelper == null)
			return;
		addConfiguration(iRAIDLevel);
	}

	private void init(ArrayList<PhysicalDriveHelper> pdList)
	{
		m_pdList = pdList;
		if (pdList == null || pdList.isEmpty())
			return;
		// The first drive's parent is taken as the adapter for the whole list.
		m_adapterHelper = (AdapterHelper) pdList.get(0).getParent();
		m_pdsForRaidLevels = m_adapterHelper.getAdapterInfo().getpdsForRaidLevels_MR_CTRL_INFO();
	}

	/**
	 * The simple mode's levels for the given number of drives, by the controller's minimum drive
	 * counts: on adapter type 1 RAID 0 always, 1 and 5 and 6 from their minimum, each with a hot
	 * spare from one drive more (RAID 6 from 4 drives for OEM 2561); on the other types RAID 0 and
	 * 1 from their minimum, RAID 1E on adapter type 2 and RAID 10 on adapter type 3 (when RAID 1E is
	 * treated as RAID 10) from the RAID 1E minimum.
	 */
	public Vector<Integer> getSupportedRAIDLevels(int iNumPDs)
	{
		Vector<Integer> raidLevels = new Vector<Integer>();
		if (m_adapterHelper == null)
			return raidLevels;
		SASAdapter adapter = (SASAdapter) m_adapterHelper.getDeviceObject();
		if (adapter.getAdapterType() == 1)
		{
			raidLevels.add(RAID_LEVEL_0);
			if (iNumPDs >= m_pdsForRaidLevels.getMinPdRAIDLevel_1())
				raidLevels.add(RAID_LEVEL_1);
			// One drive more is needed because the hot spare is not a member.
			if (iNumPDs >= m_pdsForRaidLevels.getMinPdRAIDLevel_1() + 1)
				raidLevels.add(RAID_LEVEL_1_WITH_HS);
			if (iNumPDs >= m_pdsForRaidLevels.getMinPdRAIDLevel_5())
				raidLevels.add(RAID_LEVEL_5);
			if (iNumPDs >= m_pdsForRaidLevels.getMinPdRAIDLevel_5() + 1)
				raidLevels.add(RAID_LEVEL_5_WITH_HS);
			int minRaid6 = (VivaldiStartupDialog.OEM_TYPE == 2561) ? 4 : m_pdsForRaidLevels.getMinPdRaidLevel_6();
			if (iNumPDs >= minRaid6)
				raidLevels.add(RAID_LEVEL_6);
			if (iNumPDs >= minRaid6 + 1)
				raidLevels.add(RAID_LEVEL_6_WITH_HS);
		}
		else
		{
			if (iNumPDs >= m_pdsForRaidLevels.getMinPdRAIDLevel_0())
				raidLevels.add(RAID_LEVEL_0);
			if (iNumPDs >= m_pdsForRaidLevels.getMinPdRAIDLevel_1())
				raidLevels.add(RAID_LEVEL_1);
			if (adapter.getAdapterType() == 2
					&& m_adapterHelper.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getRaidLevel_1E_RLQ0() != 0)
			{
				if (iNumPDs >= m_pdsForRaidLevels.getMinPdRAIDLevel_1E())
					raidLevels.add(RAID_LEVEL_1E);
			}
			else if (adapter.getAdapterType() == 3)
			{
				if (iNumPDs >= m_pdsForRaidLevels.getMinPdRAIDLevel_1E() && m_adapterHelper.treatRAID1EasRAID10())
					raidLevels.add(RAID_LEVEL_10);
			}
		}
		return raidLevels;
	}

	/**
	 * The numbers of virtual drives offered for the level, or null when the level has no
	 * configuration here.
	 */
	public Vector<Integer> getNumVDsForRAIDLevelForSG(int iRAIDLevel)
	{
		return m_numVDs.get(iRAIDLevel);
	}

	/**
	 * The capacity of each of iNumVDs virtual drives of the level, in blocks, or null.
	 */
	public Vector<Long> getCapacitiesForRAIDAndNumVDsForSG(int iRAIDLevel, int iNumVDs)
	{
		Vector<Integer> numVDs = m_numVDs.get(iRAIDLevel);
		if (numVDs == null || !numVDs.contains(iNumVDs))
			return null;
		Vector<Long> capacities = new Vector<Long>();
		// Integer division, so a remainder is left unused. For example, 10000 blocks over 3
		// virtual drives gives 3333 blocks each.
		capacities.add(m_capacities.get(iRAIDLevel).longValue() / iNumVDs);
		return capacities;
	}

	/**
	 * The drives and hot spare of the level's drive group, or null when the level, number of
	 * virtual drives and capacity are not a configuration here.
	 */
	public PDsAndHotspareForDG getPDsAndHotSpareForRAIDParams(int iRAIDLevel, int iNumVDs, long lCapacity)
	{
		Vector<Long> capacities = getCapacitiesForRAIDAndNumVDsForSG(iRAIDLevel, iNumVDs);
		// The capacity must equal the value computed above exactly; any other value finds no
		// configuration.
		if (capacities == null || !capacities.contains(lCapacity))
			return null;
		return m_pdsAndHotspare.get(iRAIDLevel);
	}

	/**
	 * Works out the drives, hot spare, capacity and virtual drive counts of one level; a level the
	 * drives do not allow gets none.
	 */
	private void addConfiguration(int iRAIDLevel)
	{
		int numDrives = m_pdList.size();
		boolean withHotSpare = (iRAIDLevel == RAID_LEVEL_1_WITH_HS || iRAIDLevel == RAID_LEVEL_5_WITH_HS || iRAIDLevel == RAID_LEVEL_6_WITH_HS);
		// With a hot spare, the last drive is kept out of the group.
		int available = withHotSpare ? numDrives - 1 : numDrives;
		int members = getNumMembers(iRAIDLevel, available);
		if (members <= 0 || members > available)
			return;

		// The members are the last ones before the hot spare. With 6 drives and RAID 5 with a hot
		// spare, drives 0 to 4 are members and drive 5 is the spare; with 6 drives and RAID 1,
		// drives 4 and 5 are members. The copy keeps the group independent of m_pdList.
		ArrayList<PhysicalDriveHelper> drives = new ArrayList<PhysicalDriveHelper>(m_pdList.subList(available - members, available));
		PhysicalDriveHelper hotSpare = withHotSpare ? m_pdList.get(numDrives - 1) : null;

		// -1 means no size yet; there is always at least one member here, so it gets set.
		long minSize = -1;
		for (int i = 0; i < drives.size(); i++)
		{
			long size = drives.get(i).getSize();
			if (minSize < 0 || size < minSize)
				minSize = size;
		}
		long capacity;
		switch (iRAIDLevel)
		{
		case RAID_LEVEL_0:
			capacity = minSize * members;
			break;
		case RAID_LEVEL_1:
		case RAID_LEVEL_1_WITH_HS:
			capacity = minSize;
			break;
		case RAID_LEVEL_5:
		case RAID_LEVEL_5_WITH_HS:
			capacity = minSize * (members - 1);
			break;
		case RAID_LEVEL_6:
		case RAID_LEVEL_6_WITH_HS:
			capacity = minSize * (members - 2);
			break;
		default:
			// RAID 1E and 10 keep half. Multiplying before dividing keeps the half block for an
			// odd count: 3 drives of 1000 give 1500.
			capacity = minSize * members / 2;
			break;
		}
		// A level with no capacity gets no entry.
		if (capacity <= 0)
			return;

		Vector<Integer> numVDs = new Vector<Integer>();
		for (int i = 1; i <= getMaxVirtualDrives(); i++)
			numVDs.add(i);
		// This list is empty when no target ids are left, and the level is then not offered.
		if (numVDs.isEmpty())
			return;

		m_numVDs.put(iRAIDLevel, numVDs);
		m_capacities.put(iRAIDLevel, capacity);
		m_pdsAndHotspare.put(iRAIDLevel, new PDsAndHotspareForDG(drives, hotSpare));
	}

	/**
	 * The drive count of the level's drive group from the drives available for it, or 0 when they
	 * are too few.
	 */
	private int getNumMembers(int iRAIDLevel, int available)
	{
		int members;
		int minimum;
		switch (iRAIDLevel)
		{
		case RAID_LEVEL_0:
			members = available;
			// A maximum of 0 or less means no limit.
			if (m_pdsForRaidLevels.getMaxPdRAIDLevel_0() > 0)
				members = Math.min(members, m_pdsForRaidLevels.getMaxPdRAIDLevel_0());
			minimum = Math.max(1, m_pdsForRaidLevels.getMinPdRAIDLevel_0());
			break;
		case RAID_LEVEL_1:
		case RAID_LEVEL_1_WITH_HS:
			members = 2;
			minimum = 2;
			break;
		case RAID_LEVEL_5:
		case RAID_LEVEL_5_WITH_HS:
			members = available;
			minimum = Math.max(3, m_pdsForRaidLevels.getMinPdRAIDLevel_5());
			break;
		case RAID_LEVEL_6:
		case RAID_LEVEL_6_WITH_HS:
			members = available;
			minimum = (VivaldiStartupDialog.OEM_TYPE == 2561) ? 4 : Math.max(3, m_pdsForRaidLevels.getMinPdRaidLevel_6());
			break;
		case RAID_LEVEL_1E:
		case RAID_LEVEL_10:
			members = available;
			if (m_pdsForRaidLevels.getMaxPdRAIDLevel_1E() > 0)
				members = Math.min(members, m_pdsForRaidLevels.getMaxPdRAIDLevel_1E());
			minimum = Math.max(2, m_pdsForRaidLevels.getMinPdRAIDLevel_1E());
			if (iRAIDLevel == RAID_LEVEL_10
					&& !m_adapterHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportOddEvenIn1E())
			{
				// Without odd counts in 1E, an even number of at least 4 drives.
				members -= members % 2;
				minimum = Math.max(minimum, 4);
			}
			break;
		default:
			return 0;
		}
		// The array-wide cap is applied after the level's own limits.
		members = Math.min(members, MAX_PD_PER_ARRAY);
		// 0 tells addConfiguration the level is not possible.
		return (members >= minimum) ? members : 0;
	}

	/**
	 * The most virtual drives one new drive group can get: the virtual drives an array can hold,
	 * limited by the target ids the controller has left.
	 */
	private int getMaxVirtualDrives()
	{
		int freeTargetIds = m_adapterHelper.MAX_LOGICAL_DRIVES;
		if (m_adapterHelper.getLogicalDrives() != null)
			freeTargetIds -= m_adapterHelper.getLogicalDrives().length;
		return Math.min(m_adapterHelper.MAX_LDS_PER_ARRAY, freeTargetIds);
	}
}
