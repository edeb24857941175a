/*
 * Sorts the adapter's unconfigured physical drives into eight PDGroup buckets, each indexed by
 * OR-ing the drive-type values from SimpleConfigConstants (SAS 4, FDE 2, SSD 1, 4K block 3).
 * getPossiblePDGroups first filters the drives, then places each remaining drive in one of two
 * ways. Without mixing the index comes from the drive's own attributes; with mixing it comes from
 * fixed reserved bits chosen from the controller's mix-support flags. The mixing path calls
 * categorizeSSDHDDDrives, which rebuilds six field lists that the mix checks then read. The small
 * identifier helpers turn each drive attribute into 0 or 1.
 */
package GUI.venus.configuration.simple;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.pdMixSupport_MR_CTRL_INFO;

import java.util.ArrayList;

public class PhysicalDriveGroupsCreator extends SimpleConfigConstants {

	/**
	 * Supplies the unconfigured drives and the controller's mix-support info; it is dereferenced
	 * on every call, so it must be non-null.
	 */
	private AdapterHelper m_objAdapterHelper = null;

	/**
	 * Filled only by categorizeSSDHDDDrives, so they stay null until a call with drive mixing and
	 * are replaced on each such call.
	 */
	private ArrayList<PhysicalDriveHelper> m_objSSDDrives;
	private ArrayList<PhysicalDriveHelper> m_objHDDDrives;

	private ArrayList<PhysicalDriveHelper> m_objSSDSASDrives;
	private ArrayList<PhysicalDriveHelper> m_objSSDSATADrives;
	private ArrayList<PhysicalDriveHelper> m_objHDDSASDrives;
	private ArrayList<PhysicalDriveHelper> m_objHDDSATADrives;

	public PhysicalDriveGroupsCreator(AdapterHelper objAdapterHelper) {
		super();
		m_objAdapterHelper = objAdapterHelper;
	}

	/**
	 * Returns exactly eight groups with IDs 0 to 7, some possibly empty. Each drive that passes
	 * the filters lands in exactly one group, because the SSD and HDD lists split the filtered
	 * drives between them.
	 */
	public ArrayList<PDGroup> getPossiblePDGroups(boolean isDriveMixingUsed, boolean containsOnlyPIDrives) {
		ArrayList<PDGroup> listPDGroups = null;
		ArrayList<PhysicalDriveHelper> listPD = new ArrayList<PhysicalDriveHelper>();

		PhysicalDriveHelper[] physicalDrives = m_objAdapterHelper.getUnconfiguredPhysicalDrives();

		// PI-only mode adds the PI-capability test on top of the foreign, not-supported and
		// eligibility checks that both modes share.
		if (containsOnlyPIDrives) {
			for (int iPD = 0; iPD < physicalDrives.length; iPD++) {
				if (physicalDrives[iPD].isForeign())
					continue;

				// Skip if it is not supported
				if (physicalDrives[iPD].getInformation().getnotSupported() != 0)
					continue;

				if (physicalDrives[iPD].isPDPICapable() && physicalDrives[iPD].getInformation().getproperties_MR_PD_INFO().getIneligibleForLd() == 0) {
					listPD.add(physicalDrives[iPD]);
				}
			}
		} else {
			for (int iPD = 0; iPD < physicalDrives.length; iPD++) {
				if (physicalDrives[iPD].isForeign())
					continue;

				// Skip if it is not supported
				if (physicalDrives[iPD].getInformation().getnotSupported() != 0)
					continue;

				if (physicalDrives[iPD].getInformation().getproperties_MR_PD_INFO().getIneligibleForLd() == 0) {
					listPD.add(physicalDrives[iPD]);
				}
			}
		}        

		int iGroupID = 0;
		        
		// Three bit positions (4, 2, 1) give indexes 0 to 7. Every type constant fits in three
		// bits, so any OR of them is at most 4|2|1|3 = 7 and get() never runs out of range.
		int iNumTypesEligibleForCreatingPDGroups = 1 << 3;
		listPDGroups = new ArrayList<PDGroup> (iNumTypesEligibleForCreatingPDGroups);        
		
		// All eight groups are created up front so that get(index) always finds a group, and every
		// group carries the same two flags.
		for (iGroupID = 0; iGroupID < iNumTypesEligibleForCreatingPDGroups; iGroupID++) {
			listPDGroups.add(new PDGroup(iGroupID, isDriveMixingUsed, containsOnlyPIDrives));
		}
		
		// Without mixing, each drive's own attributes pick the bucket. For example, an FDE-capable
		// SAS HDD with 512-byte blocks gives 4|2|0|0 = 6, and a plain SATA SSD gives 1.
		if (!isDriveMixingUsed) {
			int iEligiblePDForGroupsCount;
			for (iEligiblePDForGroupsCount = 0; iEligiblePDForGroupsCount < listPD.size(); iEligiblePDForGroupsCount++) {

				PhysicalDriveHelper objPhysicalDrive = listPD.get(iEligiblePDForGroupsCount);
				
				int iSASDrive =  0;
				int iFDECapable = 0;
				int iSSDDrive = 0;
				int iBlockSize = 0;

				if (getSASIdentifier(objPhysicalDrive) == 1)
					iSASDrive = DRIVE_TYPE_SAS;

				if (getFDEIdentifier(objPhysicalDrive) == 1)
					iFDECapable = DRIVE_TYPE_FDE;

				if (getSSDIdentifier(objPhysicalDrive) == 1)
					iSSDDrive = DRIVE_TYPE_SSD;

				if (getBlockSizeIdentifier(objPhysicalDrive) == 1)
					iBlockSize = DRIVE_TYPE_4K;

				PDGroup pdGroupByType = listPDGroups.get(iSASDrive | iFDECapable | iSSDDrive | iBlockSize);

				pdGroupByType.addPDToGroup(objPhysicalDrive);
			}
		}else {
			// Must run before the emptiness checks below, because it rebuilds the six lists they
			// read.
			categorizeSSDHDDDrives(listPD);

			pdMixSupport_MR_CTRL_INFO objPDMixSupportCtrlInfo = m_objAdapterHelper.getAdapterInfo().getpdMixSupport_MR_CTRL_INFO();

			// Each controller flag counts as allowed when it is nonzero.
			boolean m_allowMixSSDHDDInLD = objPDMixSupportCtrlInfo.getallowMixSSDHDDInLD() != 0;
			boolean m_allowSSDMixInLD = objPDMixSupportCtrlInfo.getallowSSDMixInLD() != 0;
			boolean m_allowMixInLD = objPDMixSupportCtrlInfo.getallowMixInLD() != 0;

			//Check for SSD and HDD Mixing.
			if (m_allowMixSSDHDDInLD) {
				// This is true when both SAS and SATA SSDs are present but SSD mixing is not
				// allowed, or when both SAS and SATA HDDs are present but HDD mixing is not
				// allowed. In that case the SAS bit still separates the interfaces, while the SSD
				// bit is forced on for every drive.
				if (((!m_objSSDSASDrives.isEmpty() && !m_objSSDSATADrives.isEmpty()) && !m_allowSSDMixInLD) || ((!m_objHDDSASDrives.isEmpty() && !m_objHDDSATADrives.isEmpty()) && !m_allowMixInLD)){
					// When only FDE is supported, the FDE bit comes from each drive; in the other
					// branch it is forced on for all drives.
					if (m_objAdapterHelper.isOnlyFDESupported()) {
						for (int iPDCount = 0; iPDCount < listPD.size(); iPDCount++) {

							PhysicalDriveHelper objPhysicalDrive = listPD.get(iPDCount);
							
							int iSASDrive =  0;
							int iFDECapable = 0;
							// With the SSD bit forced, a SATA non-FDE drive goes to group 1 and an
							// FDE-capable SAS drive goes to 4|1|2 = 7.
							int iSSDDrive = 1; // SSD reserved
							int iBlockSize = 0;

							if (getSASIdentifier(objPhysicalDrive) == 1)
								iSASDrive = DRIVE_TYPE_SAS;

							if (getFDEIdentifier(objPhysicalDrive) == 1)
								iFDECapable = DRIVE_TYPE_FDE;

							if (getBlockSizeIdentifier(objPhysicalDrive) == 1)
								iBlockSize = DRIVE_TYPE_4K;

							PDGroup pdGroupByType = listPDGroups.get(iSASDrive | iSSDDrive | iFDECapable | iBlockSize);

							pdGroupByType.addPDToGroup(objPhysicalDrive);
						}
					}else {
						for (int iPDCount = 0; iPDCount < listPD.size(); iPDCount++) {

							PhysicalDriveHelper objPhysicalDrive = listPD.get(iPDCount);
							int iSASDrive =  0;
							// With both FDE and SSD bits forced, SATA drives land in 0|1|2 = 3 and
							// SAS drives in 4|1|2 = 7; a 4K block size adds no new bits, since 3|3
							// = 3.
							int iFDECapable = DRIVE_TYPE_FDE; // FDE reserved
							int iSSDDrive = 1; // SSD reserved
							int iBlockSize = 0;

							if (getSASIdentifier(objPhysicalDrive) == 1)
								iSASDrive = DRIVE_TYPE_SAS;

							if (getBlockSizeIdentifier(objPhysicalDrive) == 1)
								iBlockSize = DRIVE_TYPE_4K;

							PDGroup pdGroupByType = listPDGroups.get(iSASDrive | iSSDDrive | iFDECapable | iBlockSize);
							pdGroupByType.addPDToGroup(objPhysicalDrive);
						}
					}
				}else {
					// Here the interface mix is acceptable, so the SAS bit is replaced by a fixed
					// 4. Drives then land in 4|1 = 5, or in 7 once FDE or 4K bits are added.
					if (m_objAdapterHelper.isOnlyFDESupported()) {
						for (int iPDCount = 0; iPDCount < listPD.size(); iPDCount++) {

							PhysicalDriveHelper objPhysicalDrive = listPD.get(iPDCount);
							int iSSDHDDRsrvd =  4; // HDD reserved
							int iFDECapable = 0;
							int iSSDDrive = 1; // SSD reserved
							int iBlockSize = 0;

							if (getFDEIdentifier(objPhysicalDrive) == 1)
								iFDECapable = DRIVE_TYPE_FDE;

							if (getBlockSizeIdentifier(objPhysicalDrive) == 1)
								iBlockSize = DRIVE_TYPE_4K;

							PDGroup pdGroupByType = listPDGroups.get(iSSDHDDRsrvd | iSSDDrive | iFDECapable | iBlockSize);
							pdGroupByType.addPDToGroup(objPhysicalDrive);
						}
					}else {
						for (int iPDCount = 0; iPDCount < listPD.size(); iPDCount++) {

							PhysicalDriveHelper objPhysicalDrive = listPD.get(iPDCount);
							int iSSDHDDRsrvd =  0;
							int iSSDDrive = 1; // SSD reserved
							int iBlockSize = 0;

							if (getBlockSizeIdentifier(objPhysicalDrive) == 1)
								iBlockSize = DRIVE_TYPE_4K;

							// The SSD bit plus the constant 6 already give 7, so every drive lands
							// in group 7 whatever its block size.
							PDGroup pdGroupByType = listPDGroups.get(iSSDHDDRsrvd | iSSDDrive | 6 | iBlockSize);//6 (2 for FDE and 4 for SAS)
							pdGroupByType.addPDToGroup(objPhysicalDrive);
						}
					}
				}
			}else{
				// No drive mixing. We have to take care of SSD mixing and HDD mixing.
				if (!m_objSSDDrives.isEmpty()) {
					// SSD mixing allowed: the SSDs are grouped the same way as in the mixed
					// SSD/HDD case above, but only SSDs are considered.
					if (m_allowSSDMixInLD){
						if (m_objAdapterHelper.isOnlyFDESupported()) {
							for (int iPDCount = 0; iPDCount < m_objSSDDrives.size(); iPDCount++) {

								PhysicalDriveHelper objPhysicalDrive = m_objSSDDrives.get(iPDCount);
								// The fixed 4 with the SSD bit puts SSDs in group 5, or in 7 when
								// they are FDE-capable or use 4K blocks.
								int iSSDHDDRsrvd =  4;
								int iFDECapable = 0;
								int iSSDDrive = 1; // SSD reserved
								int iBlockSize = 0;

								if (getFDEIdentifier(objPhysicalDrive) == 1)
									iFDECapable = DRIVE_TYPE_FDE;

								if (getBlockSizeIdentifier(objPhysicalDrive) == 1)
									iBlockSize = DRIVE_TYPE_4K;

								PDGroup pdGroupByType = listPDGroups.get(iSSDHDDRsrvd | iSSDDrive | iFDECapable | iBlockSize);
								pdGroupByType.addPDToGroup(objPhysicalDrive);
							}
						}else {
							for (int iPDCount = 0; iPDCount < m_objSSDDrives.size(); iPDCount++) {

								PhysicalDriveHelper objPhysicalDrive = m_objSSDDrives.get(iPDCount);
								int iSSDHDDRsrvd =  0;
								int iSSDDrive = 1; // SSD reserved
								int iBlockSize = 0;

								if (getBlockSizeIdentifier(objPhysicalDrive) == 1)
									iBlockSize = DRIVE_TYPE_4K;

								// 1|6 = 7, so every SSD goes to group 7.
								PDGroup pdGroupByType = listPDGroups.get(iSSDHDDRsrvd | iSSDDrive | 6 | iBlockSize);//6 (2 for FDE and 4 for SAS)
								pdGroupByType.addPDToGroup(objPhysicalDrive);
							}
						}
					}else{
						// SSD mixing not allowed: SSDs keep their own SAS and other attributes, so
						// SAS and SATA SSDs end up in different groups.
						if (m_objAdapterHelper.isOnlyFDESupported()) {
							for (int iPDCount = 0; iPDCount < m_objSSDDrives.size(); iPDCount++) {
								PhysicalDriveHelper objPhysicalDrive = m_objSSDDrives.get(iPDCount);
								
								int iSASDrive =  0;
								int iFDECapable = 0;
								int iSSDDrive = 0;
								int iBlockSize = 0;

								if (getSASIdentifier(objPhysicalDrive) == 1)
									iSASDrive = DRIVE_TYPE_SAS;

								if (getFDEIdentifier(objPhysicalDrive) == 1)
									iFDECapable = DRIVE_TYPE_FDE;

								if (getSSDIdentifier(objPhysicalDrive) == 1)
									iSSDDrive = DRIVE_TYPE_SSD;

								if (getBlockSizeIdentifier(objPhysicalDrive) == 1)
									iBlockSize = DRIVE_TYPE_4K;

								PDGroup pdGroupByType = listPDGroups.get(iSASDrive | iFDECapable | iSSDDrive | iBlockSize);
								pdGroupByType.addPDToGroup(objPhysicalDrive);
							}
						}else {
							for (int iPDCount = 0; iPDCount < m_objSSDDrives.size(); iPDCount++) {
								PhysicalDriveHelper objPhysicalDrive = m_objSSDDrives.get(iPDCount);
								
								int iSASDrive =  0;
								int iSSDDrive = 0;
								int iBlockSize = 0;

								if (getSASIdentifier(objPhysicalDrive) == 1)
									iSASDrive = DRIVE_TYPE_SAS;

								if (getSSDIdentifier(objPhysicalDrive) == 1)
									iSSDDrive = DRIVE_TYPE_SSD;

								if (getBlockSizeIdentifier(objPhysicalDrive) == 1)
									iBlockSize = DRIVE_TYPE_4K;

								// The literal 2 forces the FDE bit. The SSD bit is always 1 here
								// because this list holds only SSDs, so SATA SSDs land in 3 and
								// SAS SSDs in 7.
								PDGroup pdGroupByType = listPDGroups.get(iSASDrive | 2 | iSSDDrive | iBlockSize);//2 for FDE
								pdGroupByType.addPDToGroup(objPhysicalDrive);
							}
						}
					}
				}

				// Done with SSD mixing, proceed with HDD mixing
				if (!m_objHDDDrives.isEmpty()) {
					// HDD path: the SSD bit stays 0, which keeps HDDs away from the groups chosen
					// for SSDs by the same rule.
					if (m_allowMixInLD) {
						if (m_objAdapterHelper.isOnlyFDESupported()) {							
							for (int iPDCount = 0; iPDCount < m_objHDDDrives.size(); iPDCount++) {

								PhysicalDriveHelper objPhysicalDrive = m_objHDDDrives.get(iPDCount);
								// The fixed 4 puts HDDs in group 4, in 6 with FDE, and in 7 with
								// 4K blocks, since 4|3 = 7.
								int iSSDHDDRsrvd =  4;
								int iFDECapable = 0;
								int iSSDDrive = 0;
								int iBlockSize = 0;

								if (getFDEIdentifier(objPhysicalDrive) == 1)
									iFDECapable = DRIVE_TYPE_FDE;

								if (getBlockSizeIdentifier(objPhysicalDrive) == 1)
									iBlockSize = DRIVE_TYPE_4K;

								PDGroup pdGroupByType = listPDGroups.get(iSSDHDDRsrvd | iSSDDrive | iFDECapable | iBlockSize);
								pdGroupByType.addPDToGroup(objPhysicalDrive);
							}
						}else {
							for (int iPDCount = 0; iPDCount < m_objHDDDrives.size(); iPDCount++) {

								PhysicalDriveHelper objPhysicalDrive = m_objHDDDrives.get(iPDCount);
								int iSSDHDDRsrvd =  0;
								int iSSDDrive = 0;
								int iBlockSize = 0;

								if (getBlockSizeIdentifier(objPhysicalDrive) == 1)
									iBlockSize = DRIVE_TYPE_4K;

								// 0|0|6 gives group 6 for 512-byte HDDs and 6|3 = 7 for 4K HDDs.
								PDGroup pdGroupByType = listPDGroups.get(iSSDHDDRsrvd | iSSDDrive | 6 | iBlockSize);//6 (2 for FDE and 4 for SAS)
								pdGroupByType.addPDToGroup(objPhysicalDrive);
							}
						}
					}else{
						// HDD mixing not allowed: HDDs are placed by their own attributes, so SAS
						// and SATA HDDs stay apart.
						if (m_objAdapterHelper.isOnlyFDESupported()) {
							for (int iPDCount = 0; iPDCount < m_objHDDDrives.size(); iPDCount++) {

								PhysicalDriveHelper objPhysicalDrive = m_objHDDDrives.get(iPDCount);
								
								int iSASDrive =  0;
								int iFDECapable = 0;
								int iSSDDrive = 0;
								int iBlockSize = 0;

								if (getSASIdentifier(objPhysicalDrive) == 1)
									iSASDrive = DRIVE_TYPE_SAS;

								if (getFDEIdentifier(objPhysicalDrive) == 1)
									iFDECapable = DRIVE_TYPE_FDE;

								if (getSSDIdentifier(objPhysicalDrive) == 1)
									iSSDDrive = DRIVE_TYPE_SSD;

								if (getBlockSizeIdentifier(objPhysicalDrive) == 1)
									iBlockSize = DRIVE_TYPE_4K;

								PDGroup pdGroupByType = listPDGroups.get(iSASDrive | iFDECapable | iSSDDrive | iBlockSize);								
								pdGroupByType.addPDToGroup(objPhysicalDrive);								
							}
						}else {
							for (int iPDCount = 0; iPDCount < m_objHDDDrives.size(); iPDCount++) {
								PhysicalDriveHelper objPhysicalDrive = m_objHDDDrives.get(iPDCount);
								
								int iSASDrive =  0;
								int iFDECapable = 0;
								int iSSDDrive = 0;
								int iBlockSize = 0;

								if (getSASIdentifier(objPhysicalDrive) == 1)
									iSASDrive = DRIVE_TYPE_SAS;

								if (getSSDIdentifier(objPhysicalDrive) == 1)
									iSSDDrive = DRIVE_TYPE_SSD;

								if (getFDEIdentifier(objPhysicalDrive) == 1)
									iFDECapable = DRIVE_TYPE_FDE;

								if (getBlockSizeIdentifier(objPhysicalDrive) == 1)
									iBlockSize = DRIVE_TYPE_4K;

								// The literal 2 forces the FDE bit, so SATA HDDs land in 2 (or 3
								// with 4K) and SAS HDDs in 6 (or 7 with 4K).
								PDGroup pdGroupByType = listPDGroups.get(iSASDrive | iFDECapable | 2 | iBlockSize);//2 for FDE
								pdGroupByType.addPDToGroup(objPhysicalDrive);
							}
						}
					}
				}
			}
		}

		// Empty groups are returned as well; callers are expected to skip groups whose drive list
		// is empty.
		return listPDGroups;
	}

	/**
	 * Returns 1 or 0 rather than the bit value; callers compare the result to 1 and then
	 * substitute the matching type constant.
	 */
	private int getSASIdentifier(PhysicalDriveHelper objPhysicalDrive) {
		int iSASDriveIdentifier = 0;

		if (objPhysicalDrive.isSASDrive())
			iSASDriveIdentifier = 1;

		return iSASDriveIdentifier;
	}

	private int getFDEIdentifier(PhysicalDriveHelper objPhysicalDrive) {
		int iFDEDriveIdentifier = 0;

		if (objPhysicalDrive.isFDECapable())
			iFDEDriveIdentifier = 1;

		return iFDEDriveIdentifier;
	}

	private int getSSDIdentifier(PhysicalDriveHelper objPhysicalDrive) {
		int iSSDDriveIdentifier = 0;

		if (objPhysicalDrive.isSSDDrive())
			iSSDDriveIdentifier = 1;

		return iSSDDriveIdentifier;
	}

	/**
	 * Only a user-data block size of exactly 4096 counts as 4K; every other size yields 0.
	 */
	private int getBlockSizeIdentifier(PhysicalDriveHelper objPhysicalDrive) {
		int i4KDriveIdentifier = 0;

		if (objPhysicalDrive.getUserDataBlockSize() == 4096)
			i4KDriveIdentifier = 1;

		return i4KDriveIdentifier;
	}

	/**
	 * Replaces all six lists on every call. Each drive goes into exactly one of the SSD or HDD
	 * lists and into exactly one of its SAS or SATA sublists, and any drive that is not SAS is
	 * filed as SATA.
	 */
	private void categorizeSSDHDDDrives(ArrayList<PhysicalDriveHelper> listPD) {
		m_objSSDDrives = new ArrayList<PhysicalDriveHelper>();
		m_objHDDDrives = new ArrayList<PhysicalDriveHelper>();
		m_objSSDSASDrives = new ArrayList<PhysicalDriveHelper>();
		m_objSSDSATADrives = new ArrayList<PhysicalDriveHelper>();
		m_objHDDSASDrives = new ArrayList<PhysicalDriveHelper>();
		m_objHDDSATADrives = new ArrayList<PhysicalDriveHelper>();		

		for (int iPDCount = 0; iPDCount < listPD.size(); iPDCount++) {

			PhysicalDriveHelper objPD = listPD.get(iPDCount);			

			if (objPD.isSSDDrive()) {
				m_objSSDDrives.add(objPD);

				if (objPD.isSASDrive()) {
					m_objSSDSASDrives.add(objPD);
				}else {
					m_objSSDSATADrives.add(objPD);
				}
			}else {
				m_objHDDDrives.add(objPD);

				if (objPD.isSASDrive()) {
					m_objHDDSASDrives.add(objPD);
				}else {
					m_objHDDSATADrives.add(objPD);
				}
			}
		}
	}

}
