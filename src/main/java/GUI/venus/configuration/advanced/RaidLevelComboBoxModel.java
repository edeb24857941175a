package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;

import RalviNex.LibraryAPI.StoreLib.pdsForRaidLevels_MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.raidLevels_MR_CTRL_INFO;
import RalviNex.SASAdapter.SASAdapter;

import javax.swing.DefaultComboBoxModel;

/**
 * The RAID levels a new drive group can have, as Byte items: first -1 (no level selected yet),
 * then each level the controller supports and the available drives can build:
 * 0, 1, 5, 6, 17 (RAID 1E, or RAID 10 in one span, on adapter types 2 and 3) and the spanned
 * levels 64 (RAID 00), 65 (RAID 10), 69 (RAID 50) and 70 (RAID 60), which need at least two spans,
 * so twice the drives of their base level. An SSD cache drive group takes the SSD cache levels 0,
 * 1, 5 and 17 instead and no spanned level.
 */
public class RaidLevelComboBoxModel extends DefaultComboBoxModel
{
	/**
	 * Placeholder item, always added first; RaidLevelRenderer shows it as the prompt to pick a
	 * level.
	 */
	public static final byte RAID_LEVEL_SELECT = -1;

	private AdapterHelper m_adapterHelper = null;

	private boolean m_isSSDCache = false;

	/**
	 * @param adapterHelper the adapter the drive group is made on
	 * @param numDrives the largest number of drives that can go into one drive group
	 * @param isSSDCache true for an SSD cache drive group
	 */
	public RaidLevelComboBoxModel(AdapterHelper adapterHelper, int numDrives, boolean isSSDCache)
	{
		m_adapterHelper = adapterHelper;
		m_isSSDCache = isSSDCache;
		updateRaidLevelModel(numDrives);
	}

	/**
	 * Rebuilds the levels for the given number of available drives; the first item (-1) ends up
	 * selected.
	 */
	public void updateRaidLevelModel(int numDrives)
	{
		// Clearing first drops the levels built for an earlier drive count. Once the model is
		// empty, DefaultComboBoxModel selects the first element added, which is the -1 below.
		if (getSize() > 0)
			removeAllElements();

		raidLevels_MR_CTRL_INFO raidLevels = m_adapterHelper.getAdapterInfo().getraidLevels_MR_CTRL_INFO();
		pdsForRaidLevels_MR_CTRL_INFO pds = m_adapterHelper.getAdapterInfo().getpdsForRaidLevels_MR_CTRL_INFO();
		// The device object must be a SASAdapter, or this cast throws ClassCastException.
		int adapterType = ((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType();

		addElement(Byte.valueOf(RAID_LEVEL_SELECT));

		if (m_isSSDCache)
		{
			// SSD cache level 0 is read through an unsupported flag, so zero here means supported,
			// the reverse of the other flags.
			if (raidLevels.getSSCraidLevel_0_unsupported() == 0 && numDrives >= pds.getMinPdRAIDLevel_0())
				addElement(Byte.valueOf((byte) 0));
			if (raidLevels.getSSCraidLevel_1() != 0 && numDrives >= pds.getMinPdRAIDLevel_1())
				addElement(Byte.valueOf((byte) 1));
			if (raidLevels.getSSCraidLevel_5() != 0 && numDrives >= pds.getMinPdRAIDLevel_5())
				addElement(Byte.valueOf((byte) 5));
			if (raidLevels.getSSCraidLevel_1E() != 0 && numDrives >= pds.getMinPdRAIDLevel_1E())
				addElement(Byte.valueOf((byte) 17));
			// SSD cache groups stop here, so they get no RAID 6 and no spanned level.
			return;
		}

		if (raidLevels.getraidLevel_0() != 0 && numDrives >= pds.getMinPdRAIDLevel_0())
			addElement(Byte.valueOf((byte) 0));
		if (raidLevels.getraidLevel_1() != 0 && numDrives >= pds.getMinPdRAIDLevel_1())
			addElement(Byte.valueOf((byte) 1));
		if (raidLevels.getraidLevel_5() != 0 && numDrives >= pds.getMinPdRAIDLevel_5())
			addElement(Byte.valueOf((byte) 5));
		if (raidLevels.getraidLevel_6() != 0 && numDrives >= pds.getMinPdRaidLevel_6())
			addElement(Byte.valueOf((byte) 6));
		// RAID 1E (adapter type 2) or RAID 10 in one span (adapter type 3); on the other types a RAID 1
		// drive group of more drives becomes level 17 when it is created.
		if (adapterType == 2 && raidLevels.getraidLevel_1E() != 0 && numDrives >= pds.getMinPdRAIDLevel_1E())
			addElement(Byte.valueOf((byte) 17));
		else if (adapterType == 3 && raidLevels.getRaidLevel_1E_RLQ0() != 0 && numDrives >= pds.getMinPdRaidLevel_1E_RLQ0())
			addElement(Byte.valueOf((byte) 17));
		// A spanned level needs two spans of its base level's minimum. For example, a RAID 5
		// minimum of 3 drives means 6 for RAID 50. RAID 00 also needs RAID 0 support and its own
		// unsupported flag clear.
		if (raidLevels.getraidLevel_0() != 0 && raidLevels.getraidLevel_00_unsupported() == 0
				&& numDrives >= 2 * pds.getMinPdRAIDLevel_0())
			addElement(Byte.valueOf((byte) 64));
		if (raidLevels.getraidLevel_10() != 0 && numDrives >= 2 * pds.getMinPdRAIDLevel_1())
			addElement(Byte.valueOf((byte) 65));
		if (raidLevels.getraidLevel_50() != 0 && numDrives >= 2 * pds.getMinPdRAIDLevel_5())
			addElement(Byte.valueOf((byte) 69));
		if (raidLevels.getraidLevel_60() != 0 && numDrives >= 2 * pds.getMinPdRaidLevel_6())
			addElement(Byte.valueOf((byte) 70));
	}
}
