package GUI.venus.configuration.simple;

import GUIHelper.PhysicalDriveHelper;

import Services.KernelConstants;

import java.util.ArrayList;

/**
 * This class is used in simple configuration workflow to store the configuration parameters
 */
public class SimpleConfigParams extends SimpleConfigConstants {
	
    private int 			 	   	    m_iRAIDLevel;
    private long 			 	  	    m_lCapacity;
    private int 						m_iNumVirtualDrives;
    private PhysicalDriveHelper      	m_objHotSpare;
    /**
     * Defaults to 0 until setDriveSecurityMethod is called; the constructor does not take it, so a
     * fresh instance describes itself as "No encryption".
     */
    private byte						m_iDriveSecurityMethod;
    /**
     * Stored as passed, not copied, so changes the caller makes to the list show up here.
     * getBlockSize and toString read element 0, so the list must hold at least one drive.
     */
    private ArrayList<PhysicalDriveHelper> m_objPDlistForDriveGroup;
    private boolean						m_isDriveTypeMixingAllowed;
    private boolean						m_isDriveTypeMixingSelected;
    private boolean  					m_isEnablePISelected;

	/**
	 * Construct a class for storing the configuration parameters for simple configuration.
	 *
	 * @param iRAIDLevel        : RAID level for the configuration
	 * @param hotspare 	      	: Physical drive acting as a hot spare
	 * @param iNumVirtualDrives : Number of virtual drives
	 * @param lCapacity         : Capacity of the configuration
	 * @param objPDlistForDriveGroup : List of physical drives assigned to the drive group
	 */
	public SimpleConfigParams(int iRAIDLevel, PhysicalDriveHelper hotspare,
			int iNumVirtualDrives, long lCapacity, ArrayList<PhysicalDriveHelper> objPDlistForDriveGroup) {

		m_iRAIDLevel           = iRAIDLevel;
		m_objHotSpare          = hotspare;
		m_iNumVirtualDrives    = iNumVirtualDrives;
		m_lCapacity            = lCapacity;
		m_objPDlistForDriveGroup = objPDlistForDriveGroup;
	}

	/**
	 * Get the RAID level for the configuration.
	 *
	 * @return the RAID level
	 **/
	public int getRAIDLevel() {
		return m_iRAIDLevel;
	}

	/**
	 * Get the physical drive acting as a hot spare.
	 * @return the hot spare drive, or <code>null</code> if none is assigned
	 */
	
	public PhysicalDriveHelper getHotSpare() {
		return m_objHotSpare;
	}

	/**
	 * Get the method to be used for securing the drives in the drive group
	 */
	public byte getDriveSecurityMethod() {
		return m_iDriveSecurityMethod;
	}

	/**
	 * Get the number of virtual drives to be created.
	 * @return the number of virtual drives
	 */
	public int getNumVirtualDrives() {
		return m_iNumVirtualDrives;
	}

	/**
	 * Get the capacity of the configuration.
	 * @return the capacity
	 */
	public long getCapacity() {
		return m_lCapacity;
	}
	
	public ArrayList<PhysicalDriveHelper> getPDListForDriveGroup(){
		return m_objPDlistForDriveGroup;
	}
	
	/**
	 * Get the block size used for creating virtual drive
	 */
	public short getBlockSize(){
		// The first drive's block size stands for the whole group; an empty list throws
		// IndexOutOfBoundsException and a null list throws NullPointerException.
		return m_objPDlistForDriveGroup.get(0).getInformation().getUserDataBlockSize();
	}

	/**
	 * Utility function to communicate if hotspare is assigned for this configuration.
	 * @return <code>true</code> if hotspare is assigned, <code>false</code> otherwise
	 */
	public boolean isHotSpareAssigned() {
		if(m_objHotSpare != null) return true;
		else return false;
	}

	/**
	 * Set the drive security method
	 */
	public void setDriveSecurityMethod(byte iDriveSecurityMethod) {
		m_iDriveSecurityMethod= iDriveSecurityMethod;
	}

	/**
	 * Utility function to return the drive security description for this configuration.
	 * @return the drive security description
	 */
	public String getDriveSecurityDescription() {
		// Only codes 1 and 2 have their own text; 0 and every other value fall back to "No
		// encryption".
		String strDescription = "No encryption";

		if(getDriveSecurityMethod() == 1) {
			strDescription = "Full disk encryption (FDE)";
		}
		else if(getDriveSecurityMethod() == 2) {
			strDescription = "Controller-based encryption";
		}
		return strDescription;
	}
	
	public void setIsDriveMixingAllowed(boolean isAllowed) {
		m_isDriveTypeMixingAllowed=isAllowed;
	}
	
	/**
	 * Utility function to communicate if drive mixing is allowed for this configuration
	 * @return <code>true</code> if drive mixing is allowed
	 */
	public boolean isDriveMixingAllowed() {
		return m_isDriveTypeMixingAllowed;
	}
	public void setIsDriveMixingSelected(boolean isDriveTypeMixingSelected) {
		m_isDriveTypeMixingSelected=isDriveTypeMixingSelected;
	}
	/**
	 * Utility function to communicate if drive mixing is selected for this configuration
	 * @return <code>true</code> if drive mixing is selected
	 */
	public boolean isDriveMixingUsed() {
		return m_isDriveTypeMixingSelected;
	}
	/**
	 * Utility function to communicate if data protection is selected for this configuration
	 * @return <code>true</code> if data protection is selected
	 */
	public boolean isDataProtectionSelected() {
		return m_isEnablePISelected;
	}
    /**
     * Set whether data protection is selected for this configuration.
     * @param val <code>true</code> if data protection is selected
     */
    
    public void setIsEnablePISelected(boolean val) {
    	m_isEnablePISelected=val;
    }
  
	
    /**
     * Utility function to get configuration parameters as string
     */
    
	public String toString() {
		// The whole text is upper-cased on return, so drive strings and size units appear in
		// capitals as well.
		StringBuffer objSB = new StringBuffer("Simple Config Parameters : \n");
		objSB.append("RAID level = ").append(getRAIDDescription(getRAIDLevel())).append("\n");
		if(m_objHotSpare != null){
			objSB.append("Hot Spare = ").append(getHotSpare().toString()).append("\n") ;
		}
		objSB.append("Drive Security = ").append(getDriveSecurityDescription()).append("\n");
		objSB.append("Number of vitrual drives = ").append(getNumVirtualDrives()).append("\n");
		// Capacity is formatted with the first drive's user data block size, which shares
		// getBlockSize's need for a non-empty list.
		objSB.append("Capacity = ").append(KernelConstants.getConvertedSize(m_lCapacity, (getPDListForDriveGroup().get(0)).getUserDataBlockSize())).append("\n");
		objSB.append("Constituent PDs").append("\n");
		for(int i = 0; i < m_objPDlistForDriveGroup.size() ; i++){
			objSB.append("\t").append(m_objPDlistForDriveGroup.get(i).toString()).append("\n");
		}
		return objSB.toString().toUpperCase();
	}
	/**
	 * The parameter is ignored; the switch reads m_iRAIDLevel, so the result always reflects this
	 * object's own level.
	 */
	private String getRAIDDescription(int raid)
	{
		String result = "";
		// The codes are this class's own numbering, not RAID numbers. Odd codes 3 and 5 are RAID 5
		// and 6, and 2, 4 and 6 add a hot spare. For example, 4 gives "RAID 5 WITH HS".
		switch (m_iRAIDLevel) {
		case 0:
			result = "RAID 0";
			break;
		case 1:
			result = "RAID 1";
			break;
		case 2:
			result = "RAID 1 WITH HS";
			break;
		case 3:
			result = "RAID 5";
			break;
		case 4:
			result = "RAID 5 WITH HS";
			break;
		case 5:
			result = "RAID 6";
			break;
		case 6:
			result = "RAID 6 WITH HS";
			break;
		case 7:
			result = "RAID 1E";
			break;
		case 8:
			result = "RAID 10";
			break;
		default:
			result = "UNKNOWN";
			break;
		}
		return result;
	}
}
