/*
 * Works out which RAID levels an existing logical drive may be migrated to, given the physical
 * drives that could be added to it. The constructor reads the source drive's level, configured
 * drive count, degraded state and first-array membership into fields once.
 * getPossibleRaidLevelsToMigrate then runs one checker per target level against those fields, in
 * the order 0, 1, 17, 5, 6. Each checker builds at most one RAIDTransitionUnit, sets its add and
 * remove bounds, and appends it to a vector held in a field.
 */
package GUI.venus.configuration.reconfiguration;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import java.util.Vector;

/**
 * This class enumerates the possible R-level to migrate for the source LD
 * 
 */
public class TargetRaidLevelSelector {
	
	private LogicalDriveHelper m_ldHelpr = null;
	private AdapterHelper m_adapterHelper = null;
	private SASLogicalDrive m_sasLD = null;
	private Vector<RAIDTransitionUnit> m_vecRTUs = null;
	private PhysicalDriveHelper[] m_selectableDrives = null;
	private LogicalDriveHelper m_ldHelper = null;
	
	private byte m_sourcePRLevel = -1;
	/**
	 * Configured drive count from the logical drive's config params; it is compared with
	 * m_connectedPDCount to tell whether every configured drive is present.
	 */
	private short m_currentPDCount = -1;
	private short m_newPDCount = -1;
	/**
	 * Length of the first array's physical drive list; m_offlinePDCount counts the drives in that
	 * list whose status is 16.
	 */
	private short m_connectedPDCount = -1;
	private short m_offlinePDCount = 0;
	private boolean m_isDegraded = false;
	private boolean m_canAddDrives = false;
	
	/**
	 * Constructs the TargetRaidLevelSelector object
	 * 
	 * @param ldHelper
	 *            Source LogicalDriveHelper object
	 * @param selectableDrives
	 *            Selectable PhysicalDrives on which the LD can be migrated
	 */
	public TargetRaidLevelSelector(LogicalDriveHelper ldHelper,
			PhysicalDriveHelper[] selectableDrives) {
		m_ldHelper = ldHelper;

		m_adapterHelper = (AdapterHelper) m_ldHelper.getParent();
		m_selectableDrives = selectableDrives;
		m_sasLD = (SASLogicalDrive) m_ldHelper.getDeviceObject();
		// State 1 or 2 marks the source as degraded, and every checker branches on this flag.
		m_isDegraded = (m_sasLD.getState() == 2) || (m_sasLD.getState() == 1);
		m_sourcePRLevel = m_sasLD.getInformation().getldConfig().getparams()
				.getPRL();
		m_currentPDCount = (short) m_sasLD.getInformation().getldConfig()
				.getparams().getnumDrives();

		// Only arrays[0] is read, so getArrays must return at least one array.
		ArrayHelper[] arrays = m_ldHelper.getArrays();
		m_connectedPDCount = (short) arrays[0].getPhysicalDrives().length;
		for (int i = 0; i < m_connectedPDCount; i++) {
			if (arrays[0].getPhysicalDrives()[i].getStatus() == 16)
				m_offlinePDCount++;
		}

		// Adding is allowed only when at least one selectable drive is given and the drive has
		// fewer than 32 drives; with 32 drives it is false even if spares exist.
		m_canAddDrives = ((m_selectableDrives != null) && (m_selectableDrives.length > 0) && (m_currentPDCount < 32));

		System.out.println("m_currentPDCount: " + m_currentPDCount);
	}

	/**
	 * Finds the possible RAID levels to which source LD can migrated
	 * 
	 * @return vector of RAIDTransitionUnit objects
	 */
	public Vector<RAIDTransitionUnit> getPossibleRaidLevelsToMigrate() {
		// The vector is created on the first call and not cleared, so a second call appends to the
		// entries of the first.
		if (m_vecRTUs == null)
			m_vecRTUs = new Vector<RAIDTransitionUnit>();

		// The call order fixes the order of entries in the returned vector.
		checkAndAddR0();
		checkAndAddR1();
		checkAndAddR1E();
		checkAndAddR5();
		checkAndAddR6();
		return m_vecRTUs;
	}

	/**
	 * Offers level 0: for a healthy source of level 0, 1, 17, 5 or 6, and for a degraded source
	 * only when every configured drive is connected, with removal bounds only.
	 */
	private void checkAndAddR0() {
		RAIDTransitionUnit rtu = null;
		if (!m_isDegraded) {
			// A level-0 source gets an entry only if drives can be added, with a minimum of one.
			if (m_sourcePRLevel == 0) {
				if (m_canAddDrives) {
					rtu = new RAIDTransitionUnit(
							(byte) 0, true, false, false);
					rtu.setMinDrivesToAdd((byte) 1);
				}
			} else if (m_sourcePRLevel == 1) {
				rtu = new RAIDTransitionUnit((byte) 0,
						m_canAddDrives, true, true);
				rtu.setMaxDrivesToRemove((byte) 1);
				rtu.setMinDrivesToAdd((byte) 0);
			} else if (m_sourcePRLevel == 17) {
				rtu = new RAIDTransitionUnit((byte) 0,
						m_canAddDrives, true, true);
				// Up to half the drives may be removed, e.g. 6 drives gives a maximum of 3.
				rtu.setMaxDrivesToRemove((byte) ( m_currentPDCount/ 2));
				rtu.setMinDrivesToAdd((byte) 0);
			} else if (m_sourcePRLevel == 5) {
				rtu = new RAIDTransitionUnit((byte) 0,
						m_canAddDrives, true, true);
				rtu.setMinDrivesToRemove((byte) 0);
				rtu.setMaxDrivesToRemove((byte) 1);
				rtu.setMinDrivesToAdd((byte) 0);
			} else if (m_sourcePRLevel == 6) {
				rtu = new RAIDTransitionUnit((byte) 0,
						m_canAddDrives, true, true);
				rtu.setMinDrivesToRemove((byte) 0);
				rtu.setMaxDrivesToRemove((byte) 2);
				rtu.setMinDrivesToAdd((byte) 0);
			}
			if(rtu != null) {
				// Caps the total at 32 drives, e.g. 8 current drives allows up to 24 added.
				rtu.setMaxDrivesToAdd((byte) (32-m_currentPDCount));
				m_vecRTUs.add(rtu);
			}
		}else {
			// A degraded source with any configured drive missing from the array gets no level-0
			// entry.
			if(m_connectedPDCount == m_currentPDCount) {
				if (m_sourcePRLevel == 1 || m_sourcePRLevel == 5) {
					rtu = new RAIDTransitionUnit((byte) 0,
							false, true, false);
					rtu.setMinDrivesToRemove((byte) 1);
					rtu.setMaxDrivesToRemove((byte) 1);
				} else if (m_sourcePRLevel == 17) {
					rtu = new RAIDTransitionUnit((byte) 0,
							false, true, false);
					rtu.setMinDrivesToRemove((byte) 1);
					rtu.setMaxDrivesToRemove((byte) (m_currentPDCount/2));
				} else if (m_sourcePRLevel == 6) {
					rtu = new RAIDTransitionUnit((byte) 0,
							false, true, false);
					rtu.setMinDrivesToRemove((byte) 1);
					rtu.setMaxDrivesToRemove((byte) 2);
				}
				if(rtu != null) {
					m_vecRTUs.add(rtu);
				}
			}
		}

	}
	/**
	 * Offers level 1 only in two cases: a 3-drive level-6 source by removing exactly one drive, or
	 * a single-drive level-0 source by adding exactly one.
	 */
	private void checkAndAddR1() {
		RAIDTransitionUnit rtu = null;
		if (m_isDegraded && m_sourcePRLevel == 6) {
			if(m_currentPDCount == 3) {
				rtu = new RAIDTransitionUnit((byte) 1,
						false, true, false);
				rtu.setMinDrivesToRemove((byte)1);
				rtu.setMaxDrivesToRemove((byte)1);
			}
		}else {
			// This branch is also reached for a degraded level-0 source, since the first test
			// needs level 6.
			if ((m_sourcePRLevel == 0) && (m_currentPDCount == 1) && m_canAddDrives) {
				rtu = new RAIDTransitionUnit((byte) 1,
						m_canAddDrives, false, false);
				rtu.setMinDrivesToAdd((byte) 1);
				rtu.setMaxDrivesToAdd((byte) 1);
			} else if ((m_sourcePRLevel == 6) && (m_currentPDCount == 3)) {
				rtu = new RAIDTransitionUnit((byte) 1,
				false, true, false);
				rtu.setMinDrivesToRemove((byte)1);
				rtu.setMaxDrivesToRemove((byte)1);
			}
		}

		if (rtu != null) {
			
			m_vecRTUs.add(rtu);
		}
	}

	private void checkAndAddR5() {
		RAIDTransitionUnit rtu = null;
		// The adapter's level-5 capability value; zero means no entry is added.
		int raidLevel_5 = m_adapterHelper.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_5();
		if (raidLevel_5 == 0) {
			// If R5 is not supported
			return;
		}else{
			if (m_sourcePRLevel == 0) {
				if (m_canAddDrives) {
					// A single-drive level-0 source needs at least two selectable drives and must
					// add at least two; a multi-drive source must add at least one.
					if (m_currentPDCount == 1){ // only 1 src disk
						if (m_selectableDrives.length >= 2) {
							rtu = new RAIDTransitionUnit(
									(byte) 5, true, false,
									false);
							rtu.setMinDrivesToAdd((byte) 2);
						}
					}else{
						rtu = new RAIDTransitionUnit(
								(byte) 5, true, false,
								false);
						rtu.setMinDrivesToAdd((byte) 1);
					}
				}
			} else if (m_sourcePRLevel == 1) {
				if (m_canAddDrives) {
					rtu = new RAIDTransitionUnit(
							(byte) 5, true, false, false);
					rtu.setMinDrivesToAdd((byte) 1);
				}
			} else if (m_sourcePRLevel == 17) {
				if (m_isDegraded) {
					
					// For a degraded level-17 source, adding is allowed only while fewer than two
					// drives are offline.
					boolean canAddDrives = m_canAddDrives && m_offlinePDCount < 2;
					// Removal is offered only when every configured drive is connected; otherwise
					// only adding can be offered.
					if (m_currentPDCount == m_connectedPDCount) {
						rtu = new RAIDTransitionUnit(
								(byte) 5, canAddDrives, true, false);
						rtu.setMinDrivesToRemove((byte) 1);
					} else if (canAddDrives) {
						rtu = new RAIDTransitionUnit(
								(byte) 5, canAddDrives, false, false);
					}
					if (rtu != null) {
						// At least 1 drive has to be added to create R5 LD
						rtu.setMinDrivesToAdd((byte) 1);
						// E.g. 8 drives with 3 offline gives a removal range of 2 to 3 (3 - 1 and
						// 8 / 2 - 1).
						if (m_currentPDCount > 4 && m_offlinePDCount > 1) {
							rtu.setMinDrivesToRemove((byte) (m_offlinePDCount - 1));
							rtu.setMaxDrivesToRemove((byte) (m_currentPDCount / 2 - 1));
						} else {
							rtu.setMaxDrivesToRemove((byte) 1);
						}
					}
	
				}else {
					rtu = new RAIDTransitionUnit((byte) 5,
							m_canAddDrives, true, true);
					rtu.setMinDrivesToAdd((byte) 0);

					// E.g. 10 drives allows up to 4 removed; 4 or fewer drives allows 1.
					if (m_currentPDCount > 4)
						rtu.setMaxDrivesToRemove((byte) (m_currentPDCount / 2 - 1));
					else
						rtu.setMaxDrivesToRemove((byte) 1);
				}
			} else if (m_sourcePRLevel == 5) {
				if (m_canAddDrives) {
					rtu = new RAIDTransitionUnit(
							(byte) 5, true, false, false);
					rtu.setMinDrivesToAdd((byte) 1);
				}
			} else if (m_sourcePRLevel == 6) {
				// A level-6 source always gets an entry here; removal flags are set only for a
				// healthy source with more than 3 drives.
				if (m_currentPDCount > 3 && !m_isDegraded)
					rtu = new RAIDTransitionUnit(
							(byte) 5, m_canAddDrives,
							m_currentPDCount != 3, true);
				else
					rtu = new RAIDTransitionUnit(
							(byte) 5, m_canAddDrives,
							false, false);
				if (m_canAddDrives) {
					if (m_isDegraded) {
						rtu.setMinDrivesToAdd((byte) 1);
					} else {
						rtu.setMinDrivesToAdd((byte) 0);
					}
				}
				// With exactly 3 drives no removal bounds are set.
				if(m_currentPDCount != 3) {
					rtu.setMinDrivesToRemove((byte) 0);
					rtu.setMaxDrivesToRemove((byte) 1);
				}
			}
			
			if (rtu != null) {
				// The add cap is set only when isAddMode reports true, so removal-only units keep
				// their default.
				if(rtu.isAddMode()){
					rtu.setMaxDrivesToAdd((byte) (32 - m_currentPDCount));
				}
				m_vecRTUs.add(rtu);
			}
		}
	}

	private void checkAndAddR6() {
		RAIDTransitionUnit rtu = null;
		SASAdapter adapter = (SASAdapter) m_sasLD.parent();
		// Level-6 capability is read from the logical drive's parent SASAdapter rather than from
		// m_adapterHelper.
		int raidLevel_6 = adapter.getInformation().getraidLevels_MR_CTRL_INFO().getraidLevel_6();
		if (raidLevel_6 == 0) {
			// If R6 is not supported
			return;
		}else {
			if (m_sourcePRLevel == 0) {
				if (m_canAddDrives) {
					// OEM type 2561 raises the requirement: a single-drive source needs 3
					// selectable drives and 3 added; otherwise 2 are needed in both cases.
					if (VivaldiStartupDialog.OEM_TYPE == 2561) {
						if(m_currentPDCount == 1){
							if (m_selectableDrives.length >= 3) {
								rtu = new RAIDTransitionUnit(
										(byte) 6, true, false,
										false);
								rtu.setMinDrivesToAdd((byte) 3);
							}
						}else{
							if (m_selectableDrives.length >= 2) {
								rtu = new RAIDTransitionUnit(
										(byte) 6, true, false,
										false);
								rtu.setMinDrivesToAdd((byte) 2);
							}
						}
						
					} else {
						if (m_selectableDrives.length >= 2) {
							rtu = new RAIDTransitionUnit(
									(byte) 6, true, false,
									false);
							rtu.setMinDrivesToAdd((byte) 2);
						}
					}
				}
			} else if (m_sourcePRLevel == 1) {
				if (m_canAddDrives) {
					rtu = new RAIDTransitionUnit(
							(byte) 6, true, false, false);
					// E.g. a degraded level-1 source on any other OEM type must add 2 drives.
					int minToAdd = VivaldiStartupDialog.OEM_TYPE == 2561 ? 2
							: 1;
					if (m_isDegraded)
						minToAdd++;
					rtu.setMinDrivesToAdd((byte) minToAdd);
				}
			} else if (m_sourcePRLevel == 17) {
				// Removal into R6 is offered only for a fully connected R1E that has more than
				// four drives, and never on OEM type 2561.
				boolean canForcedMigrate = (m_currentPDCount > 4 && VivaldiStartupDialog.OEM_TYPE != 2561 && m_currentPDCount == m_connectedPDCount); 
				if (m_isDegraded) {
					// For a degraded source, adding is allowed only while fewer than three drives
					// are offline.
					boolean canAddDrives = m_canAddDrives && m_offlinePDCount < 3;
					if (canAddDrives || canForcedMigrate) {
						rtu = new RAIDTransitionUnit((byte) 6,
								canAddDrives, canForcedMigrate, false);
						rtu.setMinDrivesToAdd((byte) 1);
						rtu.setMinDrivesToRemove((byte) 1);
						// The minimum of 1 set above is replaced here; e.g. 10 drives with 4
						// offline gives a removal range of 2 to 3 (4 - 2 and 10 / 2 - 2).
						if (m_offlinePDCount > 2) {
							rtu.setMinDrivesToRemove((byte) (m_offlinePDCount - 2));
							rtu.setMaxDrivesToRemove((byte) (m_currentPDCount / 2 - 2));
						} else
							rtu.setMaxDrivesToRemove((byte) 1);
					}
				}else {
					rtu = new RAIDTransitionUnit((byte) 6,
							m_canAddDrives, canForcedMigrate, true);
					if (m_canAddDrives)
						rtu.setMinDrivesToAdd((byte) 0);
					if (canForcedMigrate) {
						rtu.setMinDrivesToRemove((byte) 0);
						// E.g. 8 drives allows up to 2 removed (8 / 2 - 2).
						rtu.setMaxDrivesToRemove((byte) (m_currentPDCount / 2 - 2));
					}
				}
			} else if (m_sourcePRLevel == 5) {
				if (m_canAddDrives) {
					rtu = new RAIDTransitionUnit((byte) 6,
							true, false, false);
					// A degraded level-5 source must add two drives instead of one.
					if (m_isDegraded) {
						int minToAdd = 2;
						rtu.setMinDrivesToAdd((byte) minToAdd);
					} else
						rtu.setMinDrivesToAdd((byte) 1);
				}
			} else if (m_sourcePRLevel == 6) {
				// A level-6 source may only grow, by at least one drive.
				if (m_canAddDrives) {
					rtu = new RAIDTransitionUnit((byte) 6,
							m_canAddDrives, false, false);
					rtu.setMinDrivesToAdd((byte) 1);
				}
			}
			if (rtu != null) {
				if(rtu.isAddMode()){
					rtu.setMaxDrivesToAdd((byte) (32 - m_currentPDCount));
				}
				m_vecRTUs.add(rtu);
			}
		}
	}

	/**
	 * Offers level 17; unlike the level-5 and level-6 checkers it sets the add cap on every unit
	 * it adds.
	 */
	private void checkAndAddR1E() {
		RAIDTransitionUnit rtu = null;
		SASAdapter adapter = (SASAdapter) m_sasLD.parent();
		// m_canAddDrives is tested first, so length is read only when m_selectableDrives is
		// non-null; the flag is used only for a 4-drive level-6 source.
		boolean canForcedMigration = m_canAddDrives && m_selectableDrives.length > 1;
		int raidLevel_1E = adapter.getInformation().getraidLevels_MR_CTRL_INFO().getRaidLevel_1E0_RLQ0();
		if (raidLevel_1E == 0) {
			// If R1E is not supported
			return;
		}else {
			if (m_sourcePRLevel == 0) {
				if (m_canAddDrives) {
					// A level-0 source must add as many drives as it already has, e.g. 3 drives
					// needs at least 3 selectable and adds at least 3.
					if (m_selectableDrives.length >= m_currentPDCount) {
						rtu = new RAIDTransitionUnit(
								(byte) 17, true, false,
								false);
						rtu.setMinDrivesToAdd((byte) m_currentPDCount);
						rtu.setMaxDrivesToAdd((byte) (32 - m_currentPDCount));
						
						
					}
				}
			} else if (m_sourcePRLevel == 1) {
				if (m_canAddDrives) {
					if (m_isDegraded) {
						if (m_selectableDrives.length >= 2) {
							rtu = new RAIDTransitionUnit(
									(byte) 17, true,
									false, false);
							rtu.setMinDrivesToAdd((byte) 2);
						}
					} else {
						if (m_selectableDrives.length >= 2) {
							rtu = new RAIDTransitionUnit(
									(byte) 17, true,
									false, false);
							rtu.setMinDrivesToAdd((byte) 2);
						}
					}
				}
			} else if (m_sourcePRLevel == 17) {
				if (m_canAddDrives && m_selectableDrives.length >= 2) {
					rtu = new RAIDTransitionUnit(
							(byte) 17, true, false,
							false);
					rtu.setMinDrivesToAdd((byte) 2);
				}
			} else if (m_sourcePRLevel == 5) {
				if (m_canAddDrives) {
					// E.g. a 5-drive level-5 source must add at least 3 drives.
					byte minToAdd = (byte) (m_currentPDCount - 1 - 1);
					if (m_selectableDrives.length >= minToAdd) {
						rtu = new RAIDTransitionUnit(
								(byte) 17, true, false,
								false);
						rtu.setMinDrivesToAdd(minToAdd);
					}
				}
			} else if (m_sourcePRLevel == 6) {
				if (m_currentPDCount >= 4) {
					// A healthy 4-drive source gets a unit whose removal range is 0 to 0 and no
					// minimum to add.
					if (!m_isDegraded && m_currentPDCount == 4) {
						rtu = new RAIDTransitionUnit(
								(byte) 17, canForcedMigration,
								false, true);
						rtu.setMinDrivesToRemove((byte) 0);
						rtu.setMaxDrivesToRemove((byte) 0);
					}
					if (m_isDegraded && m_currentPDCount == 4) {
						rtu = new RAIDTransitionUnit(
								(byte) 17, canForcedMigration,
								false, true);
						rtu.setMinDrivesToAdd((byte) 2);
					} else if (m_currentPDCount > 4) {
						// Both values are written to standard output only; they do not affect the
						// result.
						System.out.println((short) m_sasLD.getInformation().getldConfig().getparams().getnumDrives());
						ArrayHelper[] arrays = m_ldHelper.getArrays();
						System.out.println((short) arrays[0].getPhysicalDrives().length);
						// Simplifies to m_currentPDCount - 4, e.g. 6 drives requires 2 added.
						int val = 2 * (m_currentPDCount - 2) - m_currentPDCount;
						// E.g. 6 configured and 6 connected drives gives 4 <= 6, so the entry is
						// offered if enough drives are selectable.
						if ((m_currentPDCount - 2) <= ((m_connectedPDCount + m_currentPDCount) / 2)) {
							if (m_selectableDrives != null	&& val <= m_selectableDrives.length) {
								rtu = new RAIDTransitionUnit(
										(byte) 17, true,
										false, false);
								rtu.setMinDrivesToAdd((byte) val);
							}
						}
					}
				} else{
					// A level-6 source with fewer than 4 drives must add at least one.
					if(m_canAddDrives){
						rtu = new RAIDTransitionUnit(
								(byte) 17, true,
								false, false);
						rtu.setMinDrivesToAdd((byte) (1));
					}
				}
			}else {// for other raid levels
				// Any source level not matched above gets an add-only entry needing at least one
				// drive.
				if(m_canAddDrives){
					rtu = new RAIDTransitionUnit(
							(byte) 17, true,
							false, false);
					rtu.setMinDrivesToAdd((byte) (1));
				}
			}
		
		}
		if (rtu != null){
			m_vecRTUs.add(rtu);
			// Set after adding to the vector; the vector holds the same object, so the cap shows
			// in the returned entry.
			rtu.setMaxDrivesToAdd((byte) (32-m_currentPDCount));
		}
	}

}
