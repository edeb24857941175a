/*
 * Works out every virtual-drive configuration the adapter's unconfigured drives allow, then serves
 * those choices step by step to a simple-mode configuration screen. The constructor builds drive
 * groups and splits each one into subgroups, plus extra wastage subgroups. It then fills a chain
 * of maps: subgroup to RAID codes, subgroup and code to VD counts, those plus count to capacities,
 * and all of them plus capacity to the drives and hot spare. Callers set the mixing and PI flags,
 * RAID code, count, capacity and security through setters, and each later query filters the maps
 * by those flags. getSimpleConfigParams reads every selection to pick the drive list, so it comes
 * last.
 */
package GUI.venus.configuration.simple;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.pdsForRaidLevels_MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.raidLevels_MR_CTRL_INFO;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

/**
 * RAID levels are integer codes. Codes 0, 1, 3 and 5 follow the controller's RAID 0, 1, 5 and 6
 * flags. Codes 2, 4 and 6 reuse the RAID 1, 5 and 6 flags, need one drive more and need dedicated
 * hot spare support. Codes 7 and 8 take their minimum from the RAID 1E drive count.
 */
public class VirtualDriveSettingsData extends SimpleConfigConstants
{
	private AdapterHelper					m_objAdapterHelper					= null;
	private int								m_iAdapterType;
	/**
	 * Calculator for the subgroup being processed. findPossibleConfigs replaces it for each
	 * subgroup and fillVDSettingsHashMaps reads it right after, so those two steps must stay in
	 * that order.
	 */
	private PossibleConfigurationsForSubGroup m_objPossibleConfigsForSubgroup	= null;

	// Subgroup id help in identifying the subgroup within group
	private int								m_iSubGroupID						= 0;
	/**
	 * Last ID given to a wastage subgroup. Wastage IDs continue after the regular subgroups, so
	 * with 3 regular subgroups and two wastage codes they become 4 and 5.
	 */
	private int								m_iSubGroupWithWastageID			= 0;

	/**
	 * All drive groups in creation order. Matching code compares the group ID together with the
	 * mixing and PI flags, since the ID alone is not used to tell groups apart.
	 */
	private ArrayList<PDGroup> 				m_objPDGroups						= new ArrayList<PDGroup>();
	private PDSubgroup 						m_objSubgroup;
	/**
	 * Working lists for the group being processed. Regular subgroups come first and wastage
	 * subgroups are appended, so list position j holds subgroup ID j+1.
	 */
	private ArrayList<ArrayList<PhysicalDriveHelper>> m_objSubGroups			= new ArrayList<ArrayList<PhysicalDriveHelper>>();
	private ArrayList<ArrayList<PhysicalDriveHelper>> m_objSubGroupsWithWastage	= new ArrayList<ArrayList<PhysicalDriveHelper>>();

	/**
	 * First map of the chain, from a subgroup key (group ID, mixing flag, PI flag, subgroup ID) to
	 * the RAID codes it can hold.
	 */
	private HashMap<PDSubgroup, Vector<Integer>> m_objSubGroupsToRAIDLevelsMap 	= new HashMap<PDSubgroup, Vector<Integer>>();
	/**
	 * After getSupportedRAIDLevels runs, this points at one of the four flag-specific lists below;
	 * it is an alias, not a copy.
	 */
	private Vector<Integer> 				m_objRAIDLevels 					= new Vector<Integer>();
	
	/**
	 * Distinct RAID codes found across all groups, split by whether the group uses drive mixing
	 * and whether it holds only PI drives. fillVDSettingsHashMaps fills these lists and
	 * getSupportedRAIDLevels picks one by the selected flags.
	 */
	private Vector<Integer> m_objRAIDLevelsWithMixingAndWithoutPI       = new Vector<Integer>();
	private Vector<Integer> m_objRAIDLevelsWithMixingAndWithPI       	= new Vector<Integer>();
	private Vector<Integer> m_objRAIDLevelsWithoutMixingAndWithoutPI    = new Vector<Integer>();
	private Vector<Integer> m_objRAIDLevelsWithoutMixingAndWithPI     	= new Vector<Integer>();
	/**
	 * Codes reachable only through wastage subgroups. Each group processed overwrites this list,
	 * so it reflects the last group that had drives.
	 */
	private Vector<Integer> m_objRAIDLevelsWithWastage					= new Vector<Integer>();
	
	
	/**
	 * Rest of the chain: subgroup and code map to VD counts, adding the count maps to capacities,
	 * and adding the capacity maps to the drives and hot spare.
	 */
	private HashMap<SGAndRAIDLevel, Vector<Integer>> m_objSGRAIDLevelToNumVDsMap 	= new HashMap<SGAndRAIDLevel, Vector<Integer>>();
	private HashMap<SGRAIDLevelAndNumVD, Vector<Long>> m_objSGRAIDAndNumVDsToCapacitiesMap = new HashMap<SGRAIDLevelAndNumVD, Vector<Long>>();
	private HashMap<SGRAIDLevelNumVDAndCapacity, PDsAndHotspareForDG> m_objSGRAIDParamsToPDsMap = new HashMap<SGRAIDLevelNumVDAndCapacity, PDsAndHotspareForDG>();

	
	// To store RAID levels for subgroup with wastage.Why because if sub groups are with same combination
	// we will overwrite the raid level for it
	private HashMap<Integer, Integer> m_objSGWithWastageToRAIDLevelMap			= new HashMap<Integer, Integer>();
	
	//Maitains information about PD of the configuration for simple mode
	private HashMap<PDSubgroup, PDsAndHotspareForDG> m_objSubGroupToPDsListMap	= new HashMap<PDSubgroup, PDsAndHotspareForDG>();
	/**
	 * Drive set chosen by the last getSimpleConfigParams call.
	 */
	private PDsAndHotspareForDG				m_objCandidatePDsAndHotSpare;
	private pdsForRaidLevels_MR_CTRL_INFO 	m_pdsForRaidLevels 					= null;

	/**
	 * Current selections, written by the setters below and read when building the result. They
	 * start at zero and false.
	 */
	int 									m_iRAIDLevel;
	int 									m_iNumVirtualDrives;
	long 									m_lCapacity;
	boolean 								m_isSecuritySelected;
	boolean 								m_isDriveTypeMixingAllowed;
	boolean 								m_isDriveTypeMixingSelected;
	boolean 								m_isEnablePISelected;

	/**
	 * All maps are filled once, here. Nothing in the class rebuilds them afterwards.
	 */
	public VirtualDriveSettingsData(AdapterHelper adapterHelper)
	{
		m_objAdapterHelper = adapterHelper;
		// The cast requires the helper to wrap a SASAdapter; any other object makes it throw
		// ClassCastException.
		m_iAdapterType = ((SASAdapter) m_objAdapterHelper.getDeviceObject())
				.getAdapterType();
		// Minimum drive counts per RAID level. This must be set before findPossibleConfigs, which
		// reads it through getSupportedRAIDLevels(int) and getMinDrivesForRAIDLevel.
		m_pdsForRaidLevels = m_objAdapterHelper.getAdapterInfo()
				.getpdsForRaidLevels_MR_CTRL_INFO();
		findPossibleConfigs();
	}

	/**
	 * Returns, in ascending order, the codes stored for the current mixing and PI selection that
	 * the controller also reports as supported. Example: with mixing off, PI off, a stored list of
	 * 0, 1, 2 and no dedicated hot spare support, the result is 0 and 1.
	 */
	public Vector<Integer> getSupportedRAIDLevels()
	{
		SASAdapter adapter = (SASAdapter) m_objAdapterHelper.getDeviceObject();

		// Exactly one branch matches, since the four cases cover both flags.
		if (m_isDriveTypeMixingSelected && !m_isEnablePISelected){
			m_objRAIDLevels = m_objRAIDLevelsWithMixingAndWithoutPI;	
		}
		else if (m_isDriveTypeMixingSelected && m_isEnablePISelected){
			m_objRAIDLevels = m_objRAIDLevelsWithMixingAndWithPI;	
		}
		else if (!m_isDriveTypeMixingSelected 	&& !m_isEnablePISelected){
			m_objRAIDLevels = m_objRAIDLevelsWithoutMixingAndWithoutPI;
		}
		else if (!m_isDriveTypeMixingSelected 	&& m_isEnablePISelected){
			m_objRAIDLevels = m_objRAIDLevelsWithoutMixingAndWithPI;
			}			
		
		Vector<Integer> vRaidLevelsSupported = new Vector<Integer>();
		
		raidLevels_MR_CTRL_INFO raidLevels = m_objAdapterHelper.getAdapterInfo().getraidLevels_MR_CTRL_INFO();
		// Codes 2, 4 and 6 additionally require this to be true.
		boolean isDedicatedHotSpare = m_objAdapterHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getdedicatedHotSpares() != 0 ? true : false;

		if (m_objRAIDLevels.contains(0) && raidLevels.getraidLevel_0() != 0)
			vRaidLevelsSupported.add(0);

		if (m_objRAIDLevels.contains(1) && raidLevels.getraidLevel_1() != 0)
			vRaidLevelsSupported.add(1);

		if (m_objRAIDLevels.contains(2) && raidLevels.getraidLevel_1() != 0 && isDedicatedHotSpare)
			vRaidLevelsSupported.add(2);

		if (m_objRAIDLevels.contains(3) && raidLevels.getraidLevel_5() != 0)
			vRaidLevelsSupported.add(3);

		if (m_objRAIDLevels.contains(4) && raidLevels.getraidLevel_5() != 0	&& isDedicatedHotSpare)
			vRaidLevelsSupported.add(4);
		
		if (m_objRAIDLevels.contains(5) && raidLevels.getraidLevel_6() != 0)
			vRaidLevelsSupported.add(5);

		if (m_objRAIDLevels.contains(6) && raidLevels.getraidLevel_6() != 0 && isDedicatedHotSpare)
			vRaidLevelsSupported.add(6);

		// Adapter type 2 checks the plain RAID 1E flag; every other type checks the RLQ0 variant.
		if (adapter.getAdapterType() == 2){
			if (m_objRAIDLevels.contains(7) && raidLevels.getraidLevel_1E() != 0)
				vRaidLevelsSupported.add(7);	
		}
		else{
			if (m_objRAIDLevels.contains(7) && raidLevels.getRaidLevel_1E_RLQ0() != 0)
				vRaidLevelsSupported.add(7);
			}
		
		// Code 8 passes without a controller flag check. It only reaches the stored lists when
		// treatRAID1EasRAID10 allowed it during setup.
		if (m_objRAIDLevels.contains(8)){
			vRaidLevelsSupported.add(8);
	}
			
		
		return vRaidLevelsSupported;
	}

	
	public Vector<Integer> getRAIDLevelsWithWastage()
	{
		// Returns a shallow copy, so callers can change the list without touching the field.
		return (Vector<Integer>) m_objRAIDLevelsWithWastage.clone();
	}
	
	// Return list of number of VD for a given RAID Level
	public Vector<Integer> getNumVDsForRAIDLevel(int iRAIDLevel)
	{
		// Collects distinct VD counts, in first-seen order, from every subgroup of every non-empty
		// group whose key matches the selected flags and the given code. It then drops counts that
		// exceed the free VD slots. Example: maxArrays 64 with 62 existing arrays leaves 2 free,
		// so counts 1, 2 and 4 become 1 and 2.
		Vector<Integer> vOrder = new Vector<Integer>();
		for(int i = 0; i < m_objPDGroups.size(); i++)
		{
			PDGroup oGroup = m_objPDGroups.get(i);
			
			ArrayList<PhysicalDriveHelper> oDriveList = oGroup.getPDListForGroup();
			if(oDriveList == null || oDriveList.size() == 0)
				continue;
			int iGroupID = oGroup.getGroupID();
			int iNumSubGroups = oGroup.getNumSubGroups();

			// Subgroup IDs run from 1 to the count stored by findPossibleConfigs, and the whole
			// key set is scanned for each ID.
			for(int j = 0; j < iNumSubGroups; j++)
			{
				int iSGID = j + 1;
				Set<SGAndRAIDLevel> oKeys = m_objSGRAIDLevelToNumVDsMap.keySet();
				for(SGAndRAIDLevel oKey:oKeys)
				{
					PDSubgroup oSub = oKey.getSubgroup();
					if(oSub.getGroupID() != iGroupID || oSub.isDriveMixingUsedInGroup() != m_isDriveTypeMixingSelected || oSub.containsOnlyPIDrives() != m_isEnablePISelected)
						continue;
					if(oSub.getSubgroupID() != iSGID)
						continue;
					if(oKey.getRAIDLevel() != iRAIDLevel)
						continue;
					Vector<Integer> vVDOrder = m_objSGRAIDLevelToNumVDsMap.get(oKey);
					for(int k = 0; k < vVDOrder.size(); k++)
					{
						int iNumVDs = vVDOrder.get(k);
						if(vOrder.contains(iNumVDs) == false)
							vOrder.add(iNumVDs);
					}
				}
			}
		}

		Vector<Integer> vLimited = new Vector<Integer>();
		// If free slots are zero or negative, every count is dropped and the result is empty.
		int iFreeVDs = m_objAdapterHelper.getAdapterInfo().getmaxArrays() - m_objAdapterHelper.getArrays().length;
		for(int i = 0; i < vOrder.size(); i++)
		{
			if(vOrder.get(i) > iFreeVDs)
				continue;
			vLimited.add(vOrder.get(i));
		}

		return (Vector<Integer>)vLimited.clone();
	}
	

	/**
	 * Rebuilds the subgroup-to-drives map, with one entry for each subgroup whose key matches all
	 * five parameters exactly. A combination that matches nothing leaves the map empty.
	 */
	public void createPDsAndHotSpareList(int iRAIDLevel, int iNumVirtualDrives,long lCapacity, boolean isDriveMixingSelected, boolean isEnablePISelected) {
	
			m_objSubGroupToPDsListMap.clear();
			for (int i = 0; i < m_objPDGroups.size(); i++) {
				PDGroup oGroup = m_objPDGroups.get(i);
				ArrayList<PhysicalDriveHelper> oDriveList = oGroup.getPDListForGroup();

				if (oDriveList == null || oDriveList.size() == 0)
					continue;

				int iGroupID = oGroup.getGroupID();
				
				int iNumSubGroups = oGroup.getNumSubGroups();
				
				for (int j = 0; j < iNumSubGroups; j++) {
					
					int iSGID = j + 1;
					
					Set<SGRAIDLevelNumVDAndCapacity> oKeys = m_objSGRAIDParamsToPDsMap.keySet();

					for (SGRAIDLevelNumVDAndCapacity oKey : oKeys) {
						PDSubgroup oSub = oKey.getSubgroup();
				
						if (oSub.getGroupID() != iGroupID || oSub.isDriveMixingUsedInGroup() != isDriveMixingSelected	|| oSub.containsOnlyPIDrives() != isEnablePISelected)
							continue;
						if (oSub.getSubgroupID() != iSGID)
							continue;
						if (oKey.getRAIDLevel() != iRAIDLevel)
							continue;
						if (oKey.getNumVirtualDrives() != iNumVirtualDrives)
							continue;
						if (oKey.getCapacity() != lCapacity)
							continue;

						PDsAndHotspareForDG oPDsAndHS = m_objSGRAIDParamsToPDsMap.get(oKey);
						m_objSubGroupToPDsListMap.put(oSub, oPDsAndHS);
					}
				}
			}
	}
		
	/**
	 * Builds the final parameters from the current selections. It refreshes the candidate map,
	 * keeps only subgroups of the highest group ID, and among those takes the one with the fewest
	 * drives. The selections must match a stored combination for any candidate to exist.
	 */
	public SimpleConfigParams getSimpleConfigParams()
	{
		ArrayList<PDsAndHotspareForDG> workWithThisSubgroups = new ArrayList<PDsAndHotspareForDG>();
		
		createPDsAndHotSpareList(m_iRAIDLevel,m_iNumVirtualDrives,m_lCapacity, m_isDriveTypeMixingSelected, m_isEnablePISelected);
		// You have already seleted RAID levels. it means that list of PDs to be considerd should also be fixed. to identify that list you select the PD group which is highest
		PDSubgroup maxGroup = null;
		
		Set<PDSubgroup> oKeys = m_objSubGroupToPDsListMap.keySet();	
		for (PDSubgroup oKey : oKeys) 
		{	
			if(maxGroup == null)
				maxGroup = oKey;
			else if(oKey.getGroupID() > maxGroup.getGroupID())
				maxGroup = oKey;			
		}		
		
		oKeys = m_objSubGroupToPDsListMap.keySet();
		for (PDSubgroup oKey : oKeys)
		{	
			if(oKey.getGroupID() == maxGroup.getGroupID()){
				workWithThisSubgroups.add(m_objSubGroupToPDsListMap.get(oKey));			
			}		
		}
	
		//Highest group selected. now lets work to select use best subgroup
		m_objCandidatePDsAndHotSpare = workWithThisSubgroups.get(0);

		// Only a strictly smaller list replaces the candidate, so on equal sizes the earlier entry
		// stays; entry order comes from HashMap iteration.
		for(int i = 1; i < workWithThisSubgroups.size(); i++){
	 
			PDsAndHotspareForDG oPDsAndHS = workWithThisSubgroups.get(i);	
			if(oPDsAndHS.getPDListForDriveGroup().size() < m_objCandidatePDsAndHotSpare.getPDListForDriveGroup().size())
			{	
				m_objCandidatePDsAndHotSpare = oPDsAndHS;
			}	
		}
		
		ArrayList<PhysicalDriveHelper> objPDList = m_objCandidatePDsAndHotSpare.getPDListForDriveGroup();
		PhysicalDriveHelper objHotspare 		 = m_objCandidatePDsAndHotSpare.getHotspare();
		// The security method depends on the chosen drives and hot spare, so it must follow the
		// candidate selection.
		byte ucDriveSecurityMethod = getDriveSecurityMethod(objPDList, objHotspare);
		SimpleConfigParams oParams = new SimpleConfigParams(getSelectedRAIDlevel(), m_objCandidatePDsAndHotSpare.getHotspare(), getSelectedNumVDs(), getSelectedCapacity(),objPDList);
		oParams.setDriveSecurityMethod(ucDriveSecurityMethod);
		oParams.setIsDriveMixingAllowed(m_isDriveTypeMixingAllowed);
		oParams.setIsDriveMixingSelected(m_isDriveTypeMixingSelected);
		oParams.setIsEnablePISelected(m_isEnablePISelected);
		return oParams;
	}

	public void setDriveTypeMixingAllowed(boolean isDriveMixingAllowed)
	{
		m_isDriveTypeMixingAllowed = isDriveMixingAllowed;
	}

	public void setDriveTypeMixingSelected(boolean isDriveMixingSelected)
	{
		m_isDriveTypeMixingSelected = isDriveMixingSelected;
	}

	public void setEnablePISelected(boolean isEnablePISelected)
	{
		m_isEnablePISelected = isEnablePISelected;
	}
	
	/**
	 * Selections are only stored here; nothing checks them until getSimpleConfigParams looks them
	 * up.
	 */
	public void setSelectedRAIDLevel(int iRAIDlevel)
	{
		m_iRAIDLevel = iRAIDlevel;
	}

	public void setSelectedNumVDs(int iNumVDs)
	{
		m_iNumVirtualDrives = iNumVDs;
	}

	public void setSelectedCapacity(long lCapacity)
	{
		m_lCapacity = lCapacity;
	}

	public void setSecurity(boolean isSecuritySelected)
	{
		m_isSecuritySelected = isSecuritySelected;
	}

	public int getSelectedRAIDlevel()
	{
		return m_iRAIDLevel;
	}

	public int getSelectedNumVDs()
	{
		return m_iNumVirtualDrives;
	}

	public long getSelectedCapacity()
	{
		return m_lCapacity;
	}

	/**
	 * Returns 0 unless security is selected and the controller supports it. On a controller that
	 * supports only FDE, the result is 1 when the group and hot spare are all FDE capable and the
	 * adapter has at least one unconfigured, non-foreign FDE drive; otherwise 0. On other
	 * controllers it needs a lock key, then gives 1 for an all-FDE group, else 2.
	 */
	public byte getDriveSecurityMethod(ArrayList<PhysicalDriveHelper> objPDList, PhysicalDriveHelper objHotSpare)
	{
		int ucVal = 0;
		if (m_isSecuritySelected)
		{
			m_objAdapterHelper.getAdapterInfo();
			if (m_objAdapterHelper.isSecuritySupported())
			{
				if (m_objAdapterHelper.isOnlyFDESupported())
				{
					int iFDEPdCount = getFDEPdCount();
					// getFDEPdCount counts drives across the whole adapter, not only this group.
					if (iFDEPdCount > 0 && isFDEOnlyDriveGroup(objPDList, objHotSpare))
						ucVal = 1;
				}
				else if (m_objAdapterHelper.isLockKeyAssigned())
				{
					// With a lock key assigned, a group that is not all FDE capable still gets
					// method 2 rather than 0.
					if (isFDEOnlyDriveGroup(objPDList, objHotSpare))
						ucVal = 1;
					else
						ucVal = 2;
				}
			}
		}
		return (byte) ucVal;
	}

	/**
	 * Counts unconfigured drives that are FDE capable and not foreign; returns 0 when there are
	 * none.
	 */
	public int getFDEPdCount()
	{
		PhysicalDriveHelper vUnconfigDriveHelpers[] = m_objAdapterHelper.getUnconfiguredPhysicalDrives();
		int iFDEPds = 0;
		for (int i = 0; i < vUnconfigDriveHelpers.length; i++)
		{
			if (vUnconfigDriveHelpers[i].isFDECapable()
					&& !vUnconfigDriveHelpers[i].isForeign())
				iFDEPds++;
		}
		return iFDEPds;
	}

	/**
	 * Builds all groups and fills every map. Groups from the last two creator calls, whose second
	 * argument is true, are added only when PI is enabled on the controller, PI is supported and
	 * PI drives are present. For each non-empty group, the regular and wastage subgroups are
	 * numbered together from 1 and processed one by one.
	 */
	private void findPossibleConfigs()
	{
		PhysicalDriveGroupsCreator oCreator = new PhysicalDriveGroupsCreator(m_objAdapterHelper);
		m_objPDGroups.addAll(oCreator.getPossiblePDGroups(false, false));
		m_objPDGroups.addAll(oCreator.getPossiblePDGroups(true, false));

		boolean isPIEnabled = m_objAdapterHelper.isPIEnabledOnController();
		boolean isPISupported = m_objAdapterHelper.isPISupported();
		boolean isPIDrivesExists = m_objAdapterHelper.containsPIDrives();

		if (isPIEnabled && isPISupported && isPIDrivesExists)
		{
			m_objPDGroups.addAll(oCreator.getPossiblePDGroups(false, true));
			m_objPDGroups.addAll(oCreator.getPossiblePDGroups(true, true));
		}

		for (int i = 0; i < m_objPDGroups.size(); i++)
		{
			PDGroup oGroup 								= m_objPDGroups.get(i);
			ArrayList<PhysicalDriveHelper> oDriveList  	= oGroup.getPDListForGroup();
			int iGroupID 								= oGroup.getGroupID();
			boolean isMixingSelected					= oGroup.isDriveMixingUsed();
			boolean containingOnlyPIDrives				= oGroup.containsOnlyPIDrives();
			if (oDriveList == null || oDriveList.size() == 0)
				continue;

			m_objSubGroups.clear();
			m_objSubGroupsWithWastage.clear();
			m_objSubGroups = new PhysicalDriveSubGroups(oDriveList).getSubGropus();
			// This must run before the addAll below. createSubGroupsWithWastage numbers wastage
			// IDs from the regular subgroup count, and the lookup below depends on each wastage ID
			// matching its list position.
			m_objSubGroupsWithWastage = createSubGroupsWithWastage(m_objSubGroups, oDriveList.size());
			m_objSubGroups.addAll(m_objSubGroupsWithWastage);		
			// Stored so the query methods know how many subgroup IDs to scan for this group.
			oGroup.setNumSubGroups(m_objSubGroups.size());
			
			//Now lets process current subset to see possible configs for current drives
			for(int j = 0; j < m_objSubGroups.size(); j++){

				Vector<Integer> vRAIDLevels;
				m_iSubGroupID = j+1;
				ArrayList<PhysicalDriveHelper> oPDList = m_objSubGroups.get(j);
				// The map only holds this group's wastage entries, since
				// createSubGroupsWithWastage clears it per group. A wastage subgroup finds its
				// fixed code and gets a calculator for that code only, after its drives are sorted
				// by size. A regular subgroup has no entry, so the lookup throws and the catch
				// takes every code the calculator supports for that drive count.
				try{
					// Only subgroups with wastage have an entry; for the others unboxing throws NullPointerException
					int iRAIDLevel = this.m_objSGWithWastageToRAIDLevelMap.get(m_iSubGroupID);
					vRAIDLevels = new Vector<Integer>();
					vRAIDLevels.add(iRAIDLevel);
					sortPDsAscending(oPDList);
					m_objPossibleConfigsForSubgroup = new PossibleConfigurationsForSubGroup(oPDList, iRAIDLevel);
					m_objSubGroupsToRAIDLevelsMap.put(new PDSubgroup(iGroupID, isMixingSelected, containingOnlyPIDrives, m_iSubGroupID), vRAIDLevels);
				}catch(NullPointerException e){
					//If exception then file this subgroup and collect possible raid levels from possible configs
					m_objPossibleConfigsForSubgroup = new PossibleConfigurationsForSubGroup(oPDList);
					m_objSubGroupsToRAIDLevelsMap.put(new PDSubgroup(iGroupID, isMixingSelected, containingOnlyPIDrives, m_iSubGroupID), m_objPossibleConfigsForSubgroup.getSupportedRAIDLevels(oPDList.size()));
				}
				// Now lets fill maps
				fillVDSettingsHashMaps(oGroup);
			}
		}
	}
	
	/**
	 * Copies the current subgroup's codes into the matching flag list, then fills the VD-count,
	 * capacity and drive maps for each code. It uses m_iSubGroupID and
	 * m_objPossibleConfigsForSubgroup as set by findPossibleConfigs. vRAIDLevles keeps the levels
	 * from the last matching key, so it stays empty until that key is reached in the iteration.
	 */
	private void fillVDSettingsHashMaps(PDGroup oGroup)
	{
		Vector<Integer> vRAIDLevles = new Vector<Integer>();
		Set<PDSubgroup> oKeys = m_objSubGroupsToRAIDLevelsMap.keySet();	
		for(PDSubgroup oKey:oKeys)
		{
			if(oKey.getGroupID() == oGroup.getGroupID() && oKey.isDriveMixingUsedInGroup() == oGroup.isDriveMixingUsed() && oKey.containsOnlyPIDrives() == oGroup.containsOnlyPIDrives() && oKey.getSubgroupID() == m_iSubGroupID)
			{
				m_objSubgroup = oKey;
				//Get the raid levles
				vRAIDLevles = m_objSubGroupsToRAIDLevelsMap.get(oKey);
			}

			for(int i = 0; i < vRAIDLevles.size(); i++)
			{
				int iRAIDLevel = vRAIDLevles.get(i);
				
				// The four branches cover every mixing and PI combination, so each code lands in
				// exactly one list, once.
				if(oGroup.isDriveMixingUsed() & !oGroup.containsOnlyPIDrives()){
					if (!m_objRAIDLevelsWithMixingAndWithoutPI.contains(iRAIDLevel)) 
					{
						m_objRAIDLevelsWithMixingAndWithoutPI.add(iRAIDLevel);
					}
				}
				else if(oGroup.isDriveMixingUsed() & oGroup.containsOnlyPIDrives()){	
					if (!m_objRAIDLevelsWithMixingAndWithPI.contains(iRAIDLevel)) 
					{
						m_objRAIDLevelsWithMixingAndWithPI.add(iRAIDLevel);
					}
				}
				else if(!oGroup.isDriveMixingUsed() & !oGroup.containsOnlyPIDrives()){
					if (!m_objRAIDLevelsWithoutMixingAndWithoutPI.contains(iRAIDLevel)) 
					{
						m_objRAIDLevelsWithoutMixingAndWithoutPI.add(iRAIDLevel);
					}			
				}
				else if(!oGroup.isDriveMixingUsed() & oGroup.containsOnlyPIDrives()){
					if (!m_objRAIDLevelsWithoutMixingAndWithPI.contains(iRAIDLevel)) 
					{
						m_objRAIDLevelsWithoutMixingAndWithPI.add(iRAIDLevel);
					}
				}		
					
				// A null result means the calculator has no VD counts for this code, and the code
				// then gets no entries in the later maps.
				Vector<Integer> vVDs = m_objPossibleConfigsForSubgroup.getNumVDsForRAIDLevelForSG(iRAIDLevel);
				if(vVDs != null)
				{
					m_objSGRAIDLevelToNumVDsMap.put(new SGAndRAIDLevel(m_objSubgroup, iRAIDLevel), vVDs);
					for(int j = 0; j < vVDs.size(); j++)
					{	
						int iNumVDs = vVDs.get(j);
						Vector<Long> vCapacities = m_objPossibleConfigsForSubgroup.getCapacitiesForRAIDAndNumVDsForSG(iRAIDLevel, iNumVDs);
						if(vCapacities != null)
						{
							m_objSGRAIDAndNumVDsToCapacitiesMap.put(new SGRAIDLevelAndNumVD(m_objSubgroup, iRAIDLevel, iNumVDs), vCapacities);
							for(int k = 0; k < vCapacities.size(); k++)
							{
								long lCapacity = vCapacities.get(k);
								// The key holds the raw capacity value returned by the calculator,
								// which createPDsAndHotSpareList later compares with the selected
								// capacity.
								PDsAndHotspareForDG oPDsAndHS = m_objPossibleConfigsForSubgroup.getPDsAndHotSpareForRAIDParams(iRAIDLevel, iNumVDs, lCapacity);
								m_objSGRAIDParamsToPDsMap.put(new SGRAIDLevelNumVDAndCapacity(m_objSubgroup, iRAIDLevel, iNumVDs, lCapacity), oPDsAndHS);				
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns true only if the hot spare, when present, and every listed drive are FDE capable. An
	 * empty list with no hot spare gives true.
	 */
	private boolean isFDEOnlyDriveGroup(ArrayList<PhysicalDriveHelper> objPDList, PhysicalDriveHelper objHotSpare)
	{
		boolean isFDEOnly = true;
		
		// The hot spare may be null
		if (objHotSpare != null && !objHotSpare.isFDECapable()) {
			isFDEOnly = false;
		} 
		
		// The capability is read from the drive's security info, so each element must wrap a
		// SASPhysicalDrive or the cast throws.
		for(int i = 0; i < objPDList.size(); i++){
			boolean isFDECapable = ((SASPhysicalDrive) objPDList.get(i).getDeviceObject()).getInformation().getSecurity_MR_PD_INFO().getFDECapable();
			if(!isFDECapable){	
				isFDEOnly = false;
				break;
			}
		}
		return isFDEOnly;
	}
	
	/**
	 * Bubble sort in place, ascending; equal values keep their order, and n-1 passes always run.
	 * Example: 300, 100, 200 is already 100, 200, 300 after the first of its two passes.
	 */
	private void sortCapacitiesAscending(Vector<Long> objCapactitiesList)
	{
		int n = objCapactitiesList.size();
		for (int i = 0; i < n - 1; i++) {   
			for (int j = 0; j < n-i-1; j++) {  
				long iFirst = objCapactitiesList.get(j);
				long iSecond = objCapactitiesList.get(j+1);
				if (iFirst > iSecond){
					Collections.swap(objCapactitiesList, j,j+1);
				}
			}   
			
		}
	}

	
	//To handle wastage for some raid levels
	private ArrayList<ArrayList<PhysicalDriveHelper>> createSubGroupsWithWastage(ArrayList<ArrayList<PhysicalDriveHelper>> objSubGroups, int iNumPDs){
		
		// Finds RAID codes that the whole group's drive count supports but no regular subgroup
		// does. For each such code it builds one wastage subgroup by taking whole subgroups from
		// the end of the list until the code's minimum is reached. It replaces
		// m_objRAIDLevelsWithWastage and clears and refills m_objSGWithWastageToRAIDLevelMap for
		// this group.
		int iSubGroupsSize = objSubGroups.size();
		//Get the RAID levels supported by PD group		
		Vector<Integer> vRAIDLevelsCombinedFromSubGroups;
		Vector<Integer> vRAIDLevels = getSupportedRAIDLevels(iNumPDs);
		ArrayList<ArrayList<PhysicalDriveHelper>> objSGWithWastageList = new ArrayList<ArrayList<PhysicalDriveHelper>>();
		
		// Now lets get RAIDlevels for each sub group id
		vRAIDLevelsCombinedFromSubGroups = new Vector<Integer>();
		for(int i = 0; i < iSubGroupsSize; i++){
			ArrayList<PhysicalDriveHelper> oPDList = objSubGroups.get(i);
			Vector<Integer> vRAIDLevelsForSubGroup = getSupportedRAIDLevels(oPDList.size());	
			for(int j = 0;j < vRAIDLevelsForSubGroup.size();j++ ){
				// Check if already map contains the RAID levels
				if(!vRAIDLevelsCombinedFromSubGroups.contains(vRAIDLevelsForSubGroup.get(j)))
					//No. add to the map
					vRAIDLevelsCombinedFromSubGroups.add(vRAIDLevelsForSubGroup.get(j));
			}
			
		}
		
		//So we got list of RAID levels available with all drives. lets compare it with RAID levels supported by each sublist of drives		
		vRAIDLevels.removeAll(vRAIDLevelsCombinedFromSubGroups);
		//First lets maintain supported RAID Levels with wastage
		m_objRAIDLevelsWithWastage = vRAIDLevels;
		
		m_objSGWithWastageToRAIDLevelMap.clear();
		
		//Now for calculation of wastage. consider group which caontains all the drives and check what is the sublist of that group which is not used by another sub group
		//Example ::: 5 drives -0,1 = RAID 1 and 2,3,4 = RAID 5 so in this case if you want to take 2r enough then for RAID 1, PDs with index 3,4 will be the wastage
		for(int i = 0; i < vRAIDLevels.size(); i++){
			int iRAIDLevelForSG = vRAIDLevels.get(i);
			int iMinDrivesForRAIDLevel = getMinDrivesForRAIDLevel(iRAIDLevelForSG);
			// Create subgroup with wastage 
			ArrayList<PhysicalDriveHelper> objSubgroupWithWastage = new ArrayList<PhysicalDriveHelper>();
			
			// start checking sub groups from backwards and collect drives which are not used by different sub groups
			for(int j = m_objSubGroups.size() -1; j >= 0; j-- ){
				
				//Get the subgroup and start collecting 
				ArrayList<PhysicalDriveHelper> oPDList = m_objSubGroups.get(j);				
				//Now we have sublist of drives which are not configured with another RAID levels so lest try to check how many we can add up 				
				if(objSubgroupWithWastage.size() < iMinDrivesForRAIDLevel){
					// Whole subgroups are added, so the result may exceed the minimum. Example:
					// with a minimum of 4 and subgroup sizes 2 then 3, the backward scan adds 3,
					// which is still below 4, then 2, giving 5 drives.
					objSubgroupWithWastage.addAll(oPDList);					
				}			
			}
			// m_objSubGroups still holds only the regular subgroups at this point. The caller
			// appends these lists afterwards, so the i-th wastage list ends up at the position
			// matching this ID.
			m_iSubGroupWithWastageID = m_objSubGroups.size() + i + 1;
			objSGWithWastageList.add(objSubgroupWithWastage);	
			// Hack to fill the null pointer at later stage while processing everything
			m_objSGWithWastageToRAIDLevelMap.put(m_iSubGroupWithWastageID, iRAIDLevelForSG);
		}
		return objSGWithWastageList;
	}
	
	/**
	 * Lists the codes a given drive count allows, using the controller's minimum drive counts.
	 * Adapter type 1 always includes 0 and may add 1 to 6. Other types may add 0 and 1, plus 7 on
	 * type 2 when the RLQ0 1E flag is set, or 8 on type 3 when treatRAID1EasRAID10 is true.
	 * Example: on type 1 with a RAID 1 minimum of 2 and two drives, the result is 0 and 1; code 2
	 * needs a third drive.
	 */
	private Vector<Integer> getSupportedRAIDLevels(int iNumPDs){
		
		Vector<Integer> vRAIDLevels = new Vector<Integer>();
		
		SASAdapter adapter = (SASAdapter) m_objAdapterHelper.getDeviceObject();
		
		if (adapter.getAdapterType() == 1) {
			vRAIDLevels.add(0);
			if (iNumPDs >= m_pdsForRaidLevels.getMinPdRAIDLevel_1())
				vRAIDLevels.add(1);
			if (iNumPDs >= m_pdsForRaidLevels.getMinPdRAIDLevel_1() + 1)
				vRAIDLevels.add(2);
			if (iNumPDs >= m_pdsForRaidLevels.getMinPdRAIDLevel_5())
				vRAIDLevels.add(3);
			if (iNumPDs >= m_pdsForRaidLevels.getMinPdRAIDLevel_5() + 1)
				vRAIDLevels.add(4);
			// Fixed minimum drive counts for RAID 6 levels with this OEM
			if (VivaldiStartupDialog.OEM_TYPE == 2561){
			if (iNumPDs >= 4)
				vRAIDLevels.add(5);
			if (iNumPDs >= 5)
				vRAIDLevels.add(6);
			}
			else{			
				if (iNumPDs >= m_pdsForRaidLevels.getMinPdRaidLevel_6())
					vRAIDLevels.add(5);
				if (iNumPDs >= m_pdsForRaidLevels.getMinPdRaidLevel_6() + 1)
					vRAIDLevels.add(6);
			}
		}
		else {
			if (iNumPDs >= m_pdsForRaidLevels.getMinPdRAIDLevel_0())
				vRAIDLevels.add(0);
			if (iNumPDs >= m_pdsForRaidLevels.getMinPdRAIDLevel_1())
				vRAIDLevels.add(1);
			if (adapter.getAdapterType() == 2
					&& (m_objAdapterHelper.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getRaidLevel_1E_RLQ0() != 0)) {
				if (iNumPDs >= m_pdsForRaidLevels.getMinPdRAIDLevel_1E())
					vRAIDLevels.add(7);
			} else if (adapter.getAdapterType() == 3) {
			if (iNumPDs>=m_pdsForRaidLevels.getMinPdRAIDLevel_1E()){
				if (m_objAdapterHelper.treatRAID1EasRAID10())
					vRAIDLevels.add(8);
			}
			}
		}
		return vRAIDLevels;
	}
	
	/**
	 * Minimum drive count per code, used to size wastage subgroups; any unlisted code gives 1.
	 */
	private int getMinDrivesForRAIDLevel(int iRAIDLevel){
		
		SASAdapter adapter = (SASAdapter) m_objAdapterHelper.getDeviceObject();

		switch(iRAIDLevel){					
		case 0:
			return m_pdsForRaidLevels.getMinPdRAIDLevel_0();							
		case 1:
			return m_pdsForRaidLevels.getMinPdRAIDLevel_1();							
		case 2:		
			return m_pdsForRaidLevels.getMinPdRAIDLevel_1()+ 1;							
		case 3:
			return m_pdsForRaidLevels.getMinPdRAIDLevel_5();
		case 4:
			return m_pdsForRaidLevels.getMinPdRAIDLevel_5()+ 1;
		case 5:
			// Fixed minimum drive count for this OEM
			if (VivaldiStartupDialog.OEM_TYPE == 2561){
				return 4;
			}else{
				return m_pdsForRaidLevels.getMinPdRaidLevel_6();
			}
		case 6:
			// Fixed minimum drive count for this OEM
			if (VivaldiStartupDialog.OEM_TYPE == 2561){
				return 5;
			}else{
				return m_pdsForRaidLevels.getMinPdRaidLevel_6()+ 1;
			}
		case 7:
		case 8: {			
			// Codes 7 and 8 use the 1E minimum on adapter type 2. On other types they use it only
			// when isSupportOddEvenIn1E is true, and otherwise require 4.
			if (adapter.getAdapterType() == 2) {
				return m_pdsForRaidLevels.getMinPdRAIDLevel_1E();
			} else {
				if ( m_objAdapterHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportOddEvenIn1E()) {
					return m_pdsForRaidLevels.getMinPdRAIDLevel_1E();
				} else {	
					return 4;		
				}
			}
		}
		default:
			return 1;		
		}
	}
	
	/**
	 * Bubble sort by getSize, smallest drive first, so the wastage calculator receives its drives
	 * in ascending size.
	 */
	private void sortPDsAscending(ArrayList<PhysicalDriveHelper> objPDList)
	{
		int n = objPDList.size();
		
		for (int i = 0; i < n - 1; i++) 
		{
       		for (int j = 0; j < n-i-1; j++) {
				long iFirst = objPDList.get(j).getSize();
				long iSecond = objPDList.get(j+1).getSize();
				if (iFirst > iSecond){
					Collections.swap(objPDList, j,j+1);
				}
       		}   
		}
	}
	
	/**
	 * Capacity choices for one RAID code and VD count under the current mixing and PI flags. They
	 * are computed once, in the constructor, so later changes to the selections are not reflected.
	 */
	class CapacitiesForRaidLevelAndNumVDs
	{
		private Vector<String> 		capacitiesInUnits;
		private Vector<Long> 		capacitiesInBlocks;

		CapacitiesForRaidLevelAndNumVDs(int iRAIDLevel, int iNumVDs)
		{
			capacitiesInUnits = new Vector<String>();
			capacitiesInBlocks = new Vector<Long>();
			setCapacitiesForRAIDLevelAndNumVDs(iRAIDLevel, iNumVDs);
		}

		/**
		 * Returns the internal vector itself, so changes made by the caller change this object.
		 */
		public Vector<String> getCapacitiesInUnits()
		{
			return capacitiesInUnits;
		}

		public Vector<Long> getCapacitiesInBlocks()
		{
			return capacitiesInBlocks;
		}

		/**
		 * Gathers every stored capacity for matching subgroup keys and multiplies each by the
		 * block size of the group's first drive. It keeps the first occurrence of each product,
		 * sorts ascending, then divides back to get the block count and a display string. Example:
		 * 1000 at block size 512 gives 512000, and back to 1000. If 8000 at 512 and 1000 at 4096
		 * both give 4096000, only the first seen is kept.
		 */
		public void setCapacitiesForRAIDLevelAndNumVDs(int iRAIDLevel, int iNumVDs)
		{
			Vector<Long> vCapacities = new Vector<Long>();
			HashMap<Long,Short> oUserDataBlockSizes = new HashMap<Long,Short>();
			
			for (int i = 0; i < m_objPDGroups.size(); i++)
			{
				PDGroup oGroup = m_objPDGroups.get(i);
				ArrayList<PhysicalDriveHelper> oDriveList = oGroup.getPDListForGroup();
				if (oDriveList == null || oDriveList.size() == 0)
					continue;
				int iGroupID = oGroup.getGroupID();
				int iNumSubGroups = oGroup.getNumSubGroups();

				// Only the first drive's block size is read, and it is applied to every subgroup
				// of this group.
				short iSize = oDriveList.get(0).getUserDataBlockSize();
				
				for (int j = 0; j < iNumSubGroups; j++)
				{
					int iSGID = j + 1;
					Set<SGRAIDLevelAndNumVD> oKeys = m_objSGRAIDAndNumVDsToCapacitiesMap.keySet();
					for (SGRAIDLevelAndNumVD oKey : oKeys)
					{
						PDSubgroup oSub = oKey.getSubgroup();
						if (oSub.getGroupID() != iGroupID || oSub.isDriveMixingUsedInGroup() != m_isDriveTypeMixingSelected	|| oSub.containsOnlyPIDrives() != m_isEnablePISelected)
							continue;
						if (oSub.getSubgroupID() != iSGID)
							continue;
						if (oKey.getRAIDLevel() != iRAIDLevel)
							continue;
						if (oKey.getNumVirtualDrives() != iNumVDs)
							continue;

						Vector<Long> vCapacity = m_objSGRAIDAndNumVDsToCapacitiesMap.get(oKey);
						for (int k = 0; k < vCapacity.size(); k++)
						{
							long iCapacity = vCapacity.get(k) * iSize;
							if (vCapacities.contains(iCapacity) == false){
								vCapacities.add(iCapacity);
								// Remembers which block size produced this product, so it can be
								// divided back after sorting.
								oUserDataBlockSizes.put(iCapacity,iSize);		
							}
						}
					}
				}
			}
			//sort capacities
			sortCapacitiesAscending( vCapacities);
			for (int i = 0; i < vCapacities.size(); i++)
			{
				long lCapacity = vCapacities.get(i);
				// The lookup cannot miss, because every value in vCapacities was stored in the map
				// together with its block size.
				long lVirtualSize = lCapacity / (long) (oUserDataBlockSizes.get(lCapacity).shortValue());
				capacitiesInUnits.add(KernelConstants.getConvertedSize(lVirtualSize, (oUserDataBlockSizes.get(lCapacity).shortValue())));
				capacitiesInBlocks.add(lVirtualSize);
			}
		}
	}
}
