package GUI.venus.configuration.reconfiguration;

/**
 * One RAID level a drive group may migrate to, as TargetRaidLevelSelector works it out: the
 * target level (primary RAID level: 0, 1, 5, 6, 17 for 1E) and the ways of getting there that the
 * reconfiguration wizard offers. In the add mode the user adds between the minimum and the maximum
 * number of drives to add; in the remove mode he removes between the minimum and the maximum
 * number of drives to remove; in the migrate-only mode the group keeps its drives. A unit that
 * offers more than one mode lets the user choose it on the mode selection page. The numbers left
 * unset stay 0.
 */
public class RAIDTransitionUnit {

	/** Mode chosen in the wizard (wizard data "ReconfigMode"): drives are added. */
	public static final int MODE_ADD = 0;

	/** Mode chosen in the wizard: drives are removed. */
	public static final int MODE_REMOVE = 1;

	/** Mode chosen in the wizard: the RAID level changes, the drives stay. */
	public static final int MODE_MIGRATE_ONLY = 2;

	/**
	 * All numbers are bytes, so they hold up to 127. Level 17 and drive counts fit.
	 */
	private byte m_targetRaidLevel = 0;

	private boolean m_isAddMode = false;

	private boolean m_isRemoveMode = false;

	private boolean m_isMigrateOnlyMode = false;

	/**
	 * The drive ranges stay 0 until their setters are called. A range of 0 to 0 enables Next only
	 * with no drive ticked.
	 */
	private byte m_minDrivesToAdd = 0;

	private byte m_maxDrivesToAdd = 0;

	private byte m_minDrivesToRemove = 0;

	private byte m_maxDrivesToRemove = 0;

	/**
	 * @param targetRaidLevel
	 *            the primary RAID level after the migration
	 * @param isAddMode
	 *            drives may be added
	 * @param isRemoveMode
	 *            drives may be removed
	 * @param isMigrateOnlyMode
	 *            the level may change without adding or removing drives
	 */
	public RAIDTransitionUnit(byte targetRaidLevel, boolean isAddMode, boolean isRemoveMode,
			boolean isMigrateOnlyMode) {
		m_targetRaidLevel = targetRaidLevel;
		m_isAddMode = isAddMode;
		m_isRemoveMode = isRemoveMode;
		m_isMigrateOnlyMode = isMigrateOnlyMode;
	}

	public byte getTargetRaidLevel() {
		return m_targetRaidLevel;
	}

	public boolean isAddMode() {
		return m_isAddMode;
	}

	public boolean isRemoveMode() {
		return m_isRemoveMode;
	}

	public boolean isMigrateOnlyMode() {
		return m_isMigrateOnlyMode;
	}

	/**
	 * @return the number of modes the unit offers (0 to 3); with none, the wizard migrates
	 *         without adding or removing drives
	 */
	public int getModeCount() {
		// For example, a unit offering add and migrate-only gives 2, and SelectRaidLevelPage then
		// leads to the mode page.
		return (m_isAddMode ? 1 : 0) + (m_isRemoveMode ? 1 : 0) + (m_isMigrateOnlyMode ? 1 : 0);
	}

	public byte getMinDrivesToAdd() {
		return m_minDrivesToAdd;
	}

	public void setMinDrivesToAdd(byte minDrivesToAdd) {
		m_minDrivesToAdd = minDrivesToAdd;
	}

	public byte getMaxDrivesToAdd() {
		return m_maxDrivesToAdd;
	}

	public void setMaxDrivesToAdd(byte maxDrivesToAdd) {
		m_maxDrivesToAdd = maxDrivesToAdd;
	}

	public byte getMinDrivesToRemove() {
		return m_minDrivesToRemove;
	}

	public void setMinDrivesToRemove(byte minDrivesToRemove) {
		m_minDrivesToRemove = minDrivesToRemove;
	}

	public byte getMaxDrivesToRemove() {
		return m_maxDrivesToRemove;
	}

	public void setMaxDrivesToRemove(byte maxDrivesToRemove) {
		m_maxDrivesToRemove = maxDrivesToRemove;
	}

	/**
	 * @return the drives holding data (not mirror or parity) in a group of numDrives drives of
	 *         the primary RAID level: all for 0, half for 1 and 1E, one less for 5, two less for 6
	 */
	public static int getDataDriveCount(int primaryRaidLevel, int numDrives) {
		// The integer division rounds down. RAID 1 with 3 drives gives 1, RAID 5 with 4 drives
		// gives 3, RAID 6 with 4 drives gives 2.
		switch (primaryRaidLevel) {
		case 1:
		case 17:
			return numDrives / 2;
		case 5:
			return numDrives - 1;
		case 6:
			return numDrives - 2;
		// Level 0, and every level not listed, counts all drives.
		default:
			return numDrives;
		}
	}
}
