/*
 * Builds the tab-aligned, newline-separated summary text for the simple configuration wizard, in
 * one of two modes chosen by the constructor. The first constructor stores a SimpleConfigParams
 * for getSummaryForNewDriveGroup; the second stores a SimpleConfigEngine for
 * getSummaryForExistingDriveGroup, and each leaves the other source null. So each summary method
 * must only be called on an instance built with the matching constructor. Both methods append
 * label, tab padding and value lines to a StringBuffer, taking labels from Resource.getString with
 * a key and a default string. The AdapterHelper decides whether the hot spare line and, for new
 * groups, the data protection line appear.
 */
package GUI.venus.configuration.simple;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import Services.KernelConstants;

import Utils.Resource;

/**
* This class generates a simple configuration summary.
*/
public class SimpleConfigSummaryGenerator {

	/**
	 * Tab runs pad each label so the values line up in one column; a label's tab count depends on
	 * its length and, for some lines, on the platform.
	 */
	private static final String TABS_1    = "\t";
	private static final String TABS_2    = "\t\t";
	private static final String TABS_3    = "\t\t\t";
	private static final String TABS_4    = "\t\t\t\t";
	private static final String NEW_LINE  = "\n";

	/**
	 * Only one of the params and engine fields is set, depending on which constructor ran.
	 */
	private SimpleConfigParams 	m_simpleConfigParams = null;
	private SimpleConfigEngine 	m_objSimpleConfigEngine = null;
	private AdapterHelper		m_AdapterHelper         = null;

	/**
	 * Constructs a summary generator.
	 *
	 * @param simpleConfigParams  - the simple configuration parameters
	 * @param adapter             - the adapter
	 */
	public SimpleConfigSummaryGenerator(SimpleConfigParams simpleConfigParams, AdapterHelper adapter) {
		m_simpleConfigParams = simpleConfigParams;
		m_AdapterHelper = adapter;
	}

	/**
	 * Constructs a summary generator using simpleconfig engine.
	 *
	 * @param objSimpleConfigEngine  - the simple configuration engine
	 * @param adapter                - the adapter
	 */
	public SimpleConfigSummaryGenerator(SimpleConfigEngine objSimpleConfigEngine, AdapterHelper adapter) {
		m_objSimpleConfigEngine = objSimpleConfigEngine;
		m_AdapterHelper = adapter;
	}

	/**
	 * Generates the summary for new drive group creation using simple configuration wizard
	 * @return the summary text
	 */
	public String getSummaryForNewDriveGroup() {

		StringBuffer summaryBuf = new StringBuffer();
	
		// The drive-type mixing line appears only when mixing is allowed, and then shows whether
		// mixing was actually selected.
		if (m_simpleConfigParams.isDriveMixingAllowed()) {
			summaryBuf.append(Resource.getString("PROPERTY_DRIVE_TYPE_TEXT",
					"Drive type")+" mixing:");			
			summaryBuf.append(TABS_3); 
			summaryBuf.append((m_simpleConfigParams.isDriveMixingUsed()?"Yes":"No"));
			summaryBuf.append(NEW_LINE);
		}
		// The data protection line needs the controller to both have PI enabled and support it.
		if(m_AdapterHelper.isPIEnabledOnController() && m_AdapterHelper.isPISupported()){
		summaryBuf.append(Resource.getString("",
				"Data Protection:"));
		
		// Non-Solaris systems and Solaris 11 get three tabs; other Solaris systems get four.
		if(!VivaldiStartupDialog.isSolaris) summaryBuf.append(TABS_3); 
		else if(m_AdapterHelper.isSolaris11()) summaryBuf.append(TABS_3); 
		else summaryBuf.append(TABS_4);
		summaryBuf.append((m_simpleConfigParams.isDataProtectionSelected()?Resource.getString("","Enabled"):Resource.getString("","Disabled")));
		summaryBuf.append(NEW_LINE);
		}
		summaryBuf.append(Resource.getString("SUMMARY_TEXT_RAID_LEVEL",
				"RAID Level:"));
		summaryBuf.append(TABS_4); 
	    // Maps the wizard's RAID code to the displayed level, with each level paired with its
	    // hot-spare variant. For example, codes 3 and 4 both show "RAID 5", since 4 is RAID 5 with
	    // a hot spare in SimpleConfigParams. Code 0 and any code outside 1 to 8 keep the default
	    // "0".
	    int result=m_simpleConfigParams.getRAIDLevel();
		String raidLevel = "0";		
		if (result == 1 || result == 2) {
				raidLevel = "1";	
		} else if ((result == 3) || (result == 4)) {
				raidLevel = "5";	
		} else if ((result == 5) || (result == 6)) {
				raidLevel = "6";	
		} else if (result == 7) {
				raidLevel = "1E";	
		} else if (result == 8) {
				raidLevel = "10";	
		}			
	   summaryBuf.append("RAID ");
	   summaryBuf.append(raidLevel);
	   summaryBuf.append(NEW_LINE);	
	   summaryBuf.append(Resource.getString("NO_OF_VDRIVES","Number of " +
			   Resource.getString("VIRTUAL_DRIVES_TEXT", "virtual drives")+" : "));			  
	   // Windows gets two tabs here and every other platform three.
	   if(VivaldiStartupDialog.isWindows) 
		   summaryBuf.append(TABS_2);	
	   else
	       summaryBuf.append(TABS_3);	
	   summaryBuf.append( m_simpleConfigParams.getNumVirtualDrives());
	   summaryBuf.append(NEW_LINE);	   
	   summaryBuf.append(Resource.getString(
			   "CAPACITY_OF_EACH_VD", Resource.getString("CAPACITY_TEXT", "Capacity")+ " of each "+
			   Resource.getString("VIRTUAL_DRIVE_TEXT", "virtual drive")+" : "));			 
	   if(VivaldiStartupDialog.isWindows) 
	       summaryBuf.append(TABS_2);	
	   else{
		   // On non-Windows systems, Solaris 11 uses two tabs for the capacity line, other systems
		   // three.
		   if(m_AdapterHelper.isSolaris11()) summaryBuf.append(TABS_2);
		   else summaryBuf.append(TABS_3);	
	   }
	     
	   // Capacity is converted using the first drive's user data block size, so the drive-group
	   // list must be non-empty here.
	   summaryBuf.append(KernelConstants.getConvertedSize(m_simpleConfigParams.getCapacity(), m_simpleConfigParams.getPDListForDriveGroup().get(0).getUserDataBlockSize()));
	   summaryBuf.append(NEW_LINE);

	   
	   // The hot spare line is skipped on SWR controllers and for RAID code 0.
	   if(!m_AdapterHelper.isSWRController() && m_simpleConfigParams.getRAIDLevel() != 0){
		   summaryBuf.append(Resource.getString(
				   "PD_STATE_HOTSPARE", "Hot spare") + " : ");
		   summaryBuf.append(TABS_4);
		   // Shows "Yes" whenever a hot spare drive object is set, without checking the drive
		   // itself.
		   summaryBuf.append((m_simpleConfigParams.getHotSpare() != null)?Resource.getString("PROPERTY_YES_TEXT", "Yes") : Resource.getString("PROPERTY_No_TEXT", "No"));	
		   summaryBuf.append(NEW_LINE);		  
	   }
	  
	   summaryBuf.append(Resource.getString(
			   "SUMMARY_TEXT_DRIVE_SECURITY_METHOD", "Drive security:"));
	   summaryBuf.append(TABS_3);			  
	   summaryBuf.append(m_simpleConfigParams.getDriveSecurityDescription());
	   summaryBuf.append(NEW_LINE);
	 
	   summaryBuf.append(Resource.getString("SUMMARY_NO_OF_DRIVES_USED", "Number of drives used:"));
	   summaryBuf.append(TABS_3);			  
	   // Counts the entries in the drive-group list.
	   summaryBuf.append(m_simpleConfigParams.getPDListForDriveGroup().size());

	   summaryBuf.append(NEW_LINE);
	   return summaryBuf.toString();
	}
	

	/**
	 * Generates the summary for existing drive group using simple configuration wizard
	 * @return the summary text
	 */
	public String getSummaryForExistingDriveGroup() {
		// An existing drive group summary always reports exactly one virtual drive, since this
		// value never changes.
		int iNumDrives = 1;
		StringBuffer summaryBuf = new StringBuffer();
	
		//Set RAID level			 
		summaryBuf.append(Resource.getString(
				"SUMMARY_TEXT_RAID_LEVEL","RAID Level") + " : ");
		summaryBuf.append(TABS_4);
		summaryBuf.append("RAID ");
		summaryBuf.append(m_objSimpleConfigEngine.getRAIDLevelForExistingArray());
		summaryBuf.append(NEW_LINE);
		// Tab choice here reads the os.name system property directly instead of the
		// VivaldiStartupDialog platform flags used for new groups.
		String osName = System.getProperty("os.name");
		summaryBuf.append(Resource.getString("NO_OF_VDRIVES","Number of " +
				   Resource.getString("VIRTUAL_DRIVES_TEXT", "virtual drives")+" : "));
		
		if(osName.contains("Windows")) 
		   summaryBuf.append(TABS_2);	
		else
		   summaryBuf.append(TABS_3);	
		summaryBuf.append(iNumDrives);
		summaryBuf.append(NEW_LINE);
		summaryBuf.append(Resource.getString(
				   "CAPACITY_OF_EACH_VD", Resource.getString("CAPACITY_TEXT", "Capacity")+ " of each "+
				   Resource.getString("VIRTUAL_DRIVE_TEXT", "virtual drive")+" : "));
		if(osName.contains("Windows")) 
			summaryBuf.append(TABS_2);	
		else
            summaryBuf.append(TABS_3);	
		// The engine's capacity value is appended as returned, with no block-size conversion.
		summaryBuf.append(m_objSimpleConfigEngine.getAvailableCapacityForFreeNode());
		summaryBuf.append(NEW_LINE);
		
		// Uses the same hot spare rule as for new groups, but takes the RAID level from the
		// engine's existing array.
		if(!m_AdapterHelper.isSWRController() && m_objSimpleConfigEngine.getRAIDLevelForExistingArray() != 0){
		   summaryBuf.append(Resource.getString(
				   "PD_STATE_HOTSPARE", "Hot spare") + " : ");
		   summaryBuf.append(TABS_4);
		   summaryBuf.append(m_objSimpleConfigEngine.isHotSpareAssignedForExistingArray()?Resource.getString("PROPERTY_YES_TEXT", "Yes") : Resource.getString("PROPERTY_No_TEXT", "No"));	
		   summaryBuf.append(NEW_LINE);			
		 }
		summaryBuf.append(Resource.getString(
				   "SUMMARY_TEXT_DRIVE_SECURITY_METHOD", "Drive security method:"));
		summaryBuf.append(TABS_3);			  
		summaryBuf.append(m_objSimpleConfigEngine.getDriveSecurityForExistingArray());
		summaryBuf.append(NEW_LINE);			
		summaryBuf.append(Resource.getString("SUMMARY_NO_OF_DRIVES_USED", "Number of drives used"));
		summaryBuf.append(TABS_3);			  
		summaryBuf.append(m_objSimpleConfigEngine.getNumPDsInExistingArray());
		summaryBuf.append(NEW_LINE);
		return summaryBuf.toString();
	}
}
