package GUIHelper;

import GUI.VivaldiStartupDialog;
import GUI.security.ConfirmFDEDialog;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKObjectNotPresentException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.OnOffProperties_MR_CTRL_PROP;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASLogical.SASLogicalDriveOperationsAllowed;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.MenuItemObj;
import Utils.Parser;
import Utils.Resource;
import Utils.VivaldiBaseOptionDialog;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Helper for a spanned drive group of an array. It has the APIs to work with
 * the spanned drive group and its related objects.
 * 
 */
public class SpannedDriveGroupHelper extends Observable implements GUIHelperInterface {

    private GUIHelperInterface parent;
    private SASArray array;
    private int status = 0;
    
    private int m_parentIDForSpan;
   
    private int spannedDriveGroupCount;
    
    private int CallerIdentifier;
    private AdapterHelper adapter = null;
	private ArrayHelper m_arrayHelper = null;
	private static ArrayList<MenuItemObj> m_arrayMenuItem = Parser.getInstance().getSubMenuList("Spanned Drive Group");

    /**
     * Creates an instance of the SpannedDriveGroupHelper
     * 
     * @param parent The parent of this helper
     * @param spannedDriveGroupCount Number shown for this spanned drive group
     * @param i Int value to identify the caller id
     * 
     */
    public SpannedDriveGroupHelper(GUIHelperInterface parent, int spannedDriveGroupCount, int i) {

        this.parent = parent;
        this.spannedDriveGroupCount = spannedDriveGroupCount;
        
        CallerIdentifier = i;
      
   }
    
    
    
    /** @return the array of the parent ArrayHelper, whose spans this group shows */
    private SASArray parentArray() {
        return (SASArray) ((ArrayHelper) parent).getDeviceObject();
    }

    public GUIHelperInterface getObHelperInterface(){
    	return parent;
    }

    
    public LogicalDriveHelper[] getLogicalDriveHelpers() {

    	ArrayList list = new ArrayList();
		int iCtr = 0;
		// Unused. It throws ClassCastException if the parent's device object is not a SASArray.
		SASAdapter adapter = (SASAdapter) ((SASArray) ((ArrayHelper)parent)
				.getDeviceObject()).parent();
		LogicalDriveHelper[] LDhelpers = ((ArrayHelper)parent)
				.getLogicalDriveHelpers();
		SASArray sasarr = (SASArray) ((ArrayHelper)parent).getDeviceObject();
		// Keeps only the parent's helpers whose drive belongs to this array's logical drive list.
		// If the list lookup fails, the result is empty.
		if (LDhelpers != null && LDhelpers.length > 0) {

			try {
				List<SASLogicalDrive> lds = sasarr
				.getLogicalDriveList();
				for (iCtr = 0; iCtr < LDhelpers.length; iCtr++) {
					if (lds.contains((SASLogicalDrive) (LDhelpers[iCtr])
							.getDeviceObject())) {
						list.add(LDhelpers[iCtr]);
					}
				}
			} catch (VKObjectNotPresentException e) {
			}

		}

		// An empty result returns null rather than a zero-length array, so callers indexing [0]
		// need a null check.
		if (list != null && list.size() > 0) {
			LogicalDriveHelper[] arr = new LogicalDriveHelper[list
					.size()];

			for (int ictr = 0; ictr < list.size(); ictr++) {
				arr[ictr] = (LogicalDriveHelper) list.get(ictr);
			}
			return arr;
		} else {
			return null;
		}

    }

    /**
     * Gets the ISASObject the helper is wrapping around
     * 
     * @return Instance of ISASObject
     */
    public ISASObject getDeviceObject() {
        // Returns the array field, which this class never assigns, so methods that use the array
        // field depend on it being set elsewhere.
        return array;
    }

    /**
     * Gets the text this helper can return for GUI display
     * 
     * @return Spanned drive group string representation
     */
    public String getText() {
    	
    	System.out.println(" SDG getText");
    	
        StringBuffer sb = new StringBuffer();
        
        LogicalDriveHelper[] logicalDriveHelpers = ((ArrayHelper)parent).getLogicalDriveHelpers();
        
        sb.append(
                
                Resource.getString("SPANNED_DRIVE_GROUP_TEXT", "Spanned Drive Group"))
                .append(": ").append(spannedDriveGroupCount).append(", ").append(logicalDriveHelpers[0].getRaidLevelString());
        return sb.toString();
        
    }
    
	public int getSpanDepth() {
		LogicalDriveHelper[] LDhelpers = ((ArrayHelper)parent).getLogicalDriveHelpers();
		if (LDhelpers != null && LDhelpers.length > 0) {
			// Span depth is read from the first logical drive only. With no helpers the depth is
			// 0.
			return ((SASLogicalDrive) (LDhelpers[0])
					.getDeviceObject()).getInformation().getldConfig()
					.getparams().getspanDepth();
		}
		else
			return 0;
		
	}

    /*
     * Gets the String representation for the helper
     * 
     * @see java.lang.Object#toString
     */
    public String toString() {
        return getText();
    }

    /**
     * Gets the description for the helper
     * 
     * @return Spanned drive group string representation
     * @see GUIHelperInterface
     */
    public String getDescription() {
    	return getText();
    }

    /**
     * Gets the type this helper represent This is a static return of type since
     * we know for sure that this helper is of type spanned drive group
     * 
     * @return the spanned drive group type
     * @see GUIHelperInterface
     */
    public byte getType() {
        // Fixed type code identifying the spanned drive group.
        return 13;

    }

    /**
     * Gets the Icon for this representation.
     * 
     * @return instance of Icon
     * @see javax.swing.Icon
     */
    public ImageIcon getIcon() {
        return getImageIcon(Resource.getString("ARRAY_IMAGE", "array.png"));

    }

    /**
     * Gets the operation list which we thought can be applied on this object.
     * 
     * @return Array list containing the possible operations on the array. A
     *         null may be returned if we believe we are not able to handle it.
     * @see OperationDetails
     */
    public ArrayList getOperationList() {
        ArrayList operations = new ArrayList();

    	// The menu list is read once per class load. When it is null, no operations are offered at
    	// all.
    	if (m_arrayMenuItem == null) {
    		System.out.println("/**********Xml is not populated correctly****************/");
    		return null;
    	}
    	
    	MenuItemObj obj = new MenuItemObj();
    	String name;
    	String description;

    	for (MenuItemObj item : m_arrayMenuItem) {
    		obj = item;

    		name = obj.getMenuItemName();
    		description = obj.getDescKey();

    		// If separator entry is added to the arraylist, then
    		// add an OperationDetails object with opcode 0 which will be interpreted as a
    		// separator by the menustructure engine.

    		if (name.equals("---")) {
    			operations.add(new OperationDetails(
    					0, "---",
    					"separator", null));
    			continue;
    		}

    		name = Resource.getString(name, name);
    		description = Resource.getString(description, description);
    		String[] nameMnemonic = Resource.getResourceMnemonic(name);
    		// A "NOVALUE" parameter key maps to a null parameter. Any other key maps to TRUE.
    		Boolean parameter = obj.getParamKey().equals("NOVALUE") ? null : Boolean.TRUE;

    		OperationDetails op = new OperationDetails(obj.getSLCmdInt(),
    				nameMnemonic[0], description, parameter);

    		// Commands that are not SL commands bypass the opcode filter and are always listed,
    		// marked as dummies.
    		if (obj.isSLCmd()) { // if SLCmd or not.. 

    				addOperation(operations, op);
    		}
    		else {
    			op.setDummyCmd(true);
    			operations.add(op);
    		}

    		// Only a two-part mnemonic result carries a mnemonic character. The first character of
    		// the second part is used.
    		if (nameMnemonic.length == 2) {
    			op.setMnemonics(nameMnemonic[1].charAt(0));
    		}
    	}

        return operations;
    }

    private void addOperation(ArrayList<OperationDetails> list, OperationDetails op) {

    	// The secure operation is offered only when security is supported, the first logical drive
    	// allows secure, the array is not yet encrypted, and every member drive is FDE capable.
    	// Any failure reading the allowed operations leaves allowedOps null, which hides the
    	// operation.
    	if (op.getOpcode() == 51118080) {
    		System.out.println("Inside arrayhelper MR_DCMD_LD_SECURE");
    		SASLogicalDriveOperationsAllowed allowedOps = null;
    		try {
    			allowedOps = ((SASLogicalDrive) getLogicalDriveHelpers()[0].getDeviceObject())
				.getAllAllowedOperations();
    		} catch (Exception e) {
    
    		}
    		// The parent is the group's ArrayHelper; the controller's helper is its parent.
    		if (((AdapterHelper) parent.getParent()).isSecuritySupported()
				&& (null != allowedOps) && allowedOps.isSecure()) {
			if (!isArrayEncrypted() && isFDEOnlyDriveGroup()) {
				 list.add(op);
			}
		}
    	} else {
			// This operation is offered only when protection information is enabled on the first
			// logical drive and the span depth is exactly 1. Opcodes other than these two are
			// never added.
			if (op.getOpcode() == 51642624) {

    			if (isArrayPIEnabled() && (getSpanDepth()== 1)) {
    				list.add(op);
    			}
    		}
		}

    }

    /**
     * This operation requests this call back if the operation can be performed
     * on it, useful to decide at runtime
     * 
     * @param op
     *            Opcode of the operation
     * @return true if able to handle the operations false else.
     */
    public boolean isOperationAllowed(int op) {
        return true;
    }

    /**
     * Issues an operation request to <code>SASArray</code>
     * 
     * @param op
     *            Details of the operation to be performed
     */
    public void issueOperation(OperationDetails op) {
        try {
        	// The operations go to the parent ArrayHelper's array (the array field is never set).
        	SASArray array = (SASArray) ((ArrayHelper) parent).getDeviceObject();

        	if (op.getOpcode() == 51118080) {
        		Vector securableDrives = new Vector();
        		PhysicalDriveHelper[] pdHelpers = ((AdapterHelper) parent.getParent()).getPhysicalDrives();
        		SASPhysicalDrive sasPhyDrive = null;

        		// Collects global spares that are not FDE capable. Only when such spares exist
        		// does the user have to confirm before securing.
        		for (int iCtr = 0; iCtr < pdHelpers.length; iCtr++) {
        			sasPhyDrive = (SASPhysicalDrive) pdHelpers[iCtr].getDeviceObject();
        			if (sasPhyDrive.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisGlobalSpare() == 1) {
        				if (!sasPhyDrive.getInformation().getSecurity_MR_PD_INFO()
        						.getFDECapable()) {
        					securableDrives.add(pdHelpers[iCtr]);

        				}
        			}
        		}
        		VivaldiBaseOptionDialog dlg = null;

        		if (securableDrives.size() > 0) {
					dlg = new ConfirmFDEDialog(VivaldiStartupDialog.mainScreen,
							securableDrives);
				}
        		// Confirmation is only needed when non-FDE global spares exist
        		if (dlg == null || dlg.getSelectedOption() == JOptionPane.OK_OPTION) {
        			array.fireOperation(op);
        		}
        		

        	} else if (op.getOpcode() == 51642624) {
				System.out.println("firing DCMD");
				String title = Resource
						.getString("MSG_DISABLE_DATA_PROTECTION_TITLE",
								"Confirm Disable Drive Protection");
				System.out.println("firing DCMD");
				StringBuffer msgboxtext = new StringBuffer(Resource
						.getString("DISABLE_DATA_PROTECTION_TEXT"));
				// The operation is fired only if the user confirms the dialog.
				if (CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, title, msgboxtext
						.toString())) {
					array.fireOperation(op);
				}

			}


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * 
     * @see GUIHelperInterface
     */
    public ProgressInfo getProgressInfo() {
        return null;
    }

    /**
     * Gets the property list this helper displays. This intern can query the
     * properties from the array and display it back to the GUI.
     * 
     * @return An instance of <code>ArrayList</code> containing the properties
     *         as <code>PropertyInfo</code>
     * @see PropertyInfo
     */
    public ArrayList getPropertyList() {
    	
    	System.out.println("getPropertyList()");
        // Create an instance of ArrayList
        ArrayList list = new ArrayList();
        PropertyInfo pi = new PropertyInfo();
        pi.name = Resource.getString("PROP_GENERAL", "<html><b>General:</b></html>");
        
        pi.value = "";
        list.add(pi);
        
        
        PropertyInfo totalCapacity = new PropertyInfo();
        
        totalCapacity.name = Resource.getString("PROPERTY_TOTAL_CAPACITY", "Total Capacity");
        System.out.println("getTotalCapacity" + getTotalCapacity());
        totalCapacity.value = getTotalCapacity();
        totalCapacity.description = Resource.getString("PROPERTY_TOTAL_CAPACITY", "Total Capacity");
        list.add(totalCapacity);
        
        
        
        PropertyInfo freeCapacity = new PropertyInfo();
        
        freeCapacity.name = Resource.getString("PROPERTY_FREE_CAPACITY", "Free Capacity");
        freeCapacity.value = getFreeCapacity();
        freeCapacity.description = Resource.getString("PROPERTY_FREE_CAPACITY", "Free Capacity");
        list.add(freeCapacity);
        
        
        SASArray array = (SASArray) ((ArrayHelper)parent).getDeviceObject();
		
        LogicalDriveHelper[] logicalDriveHelpers = ((ArrayHelper)parent).getLogicalDriveHelpers();

        SASAdapter sasadapter = (SASAdapter) ((SASArray) ((ArrayHelper)parent).getDeviceObject()).parent();
        
        boolean isAdapterEncSupported = sasadapter.getInformation()
		.getadapterOperations_MR_CTRL_INFO().isSupportSecurity();
        
        boolean isPowerSavingWriteCacheOnSupported = sasadapter
		.getInformation().getldOperations_MR_CTRL_INFO()
		.getSupportPowerSavings() == 0 ? false : true;
        
        if (isAdapterEncSupported) {
            pi = new PropertyInfo();
            pi.name = Resource.getString("PROP_DSPROP", "<html><b>Drive Security Properties:</b></html>");
            pi.value = "";
            list.add(pi);
            
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.name = Resource.getString("PROPERTY_SECURED", "Secured");
            propertyInfo.value = (isArrayEncrypted()?(Resource
        				.getString("PROPERTY_YES_TEXT", "Yes")):(Resource
        				.getString("PROPERTY_No_TEXT", "No"))).toString();
            propertyInfo.description = Resource.getString("PROPERTY_SECURED", "Secured");
            list.add(propertyInfo);            
        } 
        
        
        
        if (isPowerSavingWriteCacheOnSupported) {
			PropertyInfo propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROP_POWER_STATE_PROP",
					"<html><b>Power State Properties:</b></html>");
			list.add(propertyInfo);
			
			// Assumes at least one logical drive helper exists when power saving is supported.
			LogicalDriveHelper lDrive = logicalDriveHelpers[0];
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("",
					"Default Power save policy");
			propertyInfo.value = lDrive.getDefaultPowerState();
			propertyInfo.description = Resource.getString("",
					"Default Power save policy");
			list.add(propertyInfo);

			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("",
					"Current Power save policy");
			propertyInfo.value = lDrive.getCurrentPowerState();
			propertyInfo.description = Resource.getString("",
					"Current Power save policy");
			list.add(propertyInfo);

		}
        
        // The section heading follows the adapter's PI setting, while the value shown follows the
        // first logical drive.
        boolean bIsArrayPIEnabled = sasadapter.getInformation()
		.getproperties()
		.getOnOffProperties_MR_CTRL_PROP().getEnablePI() == 0 ? false
		: true;
        
        if (bIsArrayPIEnabled) {

			PropertyInfo propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("",
					"<html><b>Data Protection Properties:</b></html>");
			list.add(propertyInfo);
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("", "Data Protection");
			propertyInfo.value = (isArrayPIEnabled() ? (Resource.getString(
							"PROPERTY_HS_SPIN_DOWN_ENABLED", "Enabled"))
							: (Resource.getString(
									"PROPERTY_HS_SPIN_DOWN_DISABLED",
									"Disabled"))).toString();
			propertyInfo.description = Resource.getString("",
					"Data Protection");
			list.add(propertyInfo);
		}
        
        return list;
    }

    /**
     * Gets the Physical Drives on this array.
     * 
     * @return Array of Physical Drive Helpers
     */
    public PhysicalDriveHelper[] getPhysicalDrives() {
    	
    	
    	// Helpers are matched to drives by reference identity, not equality. Drives without a
    	// helper are skipped. The drives are those of the parent ArrayHelper's array, the helpers
    	// those of the controller (the ArrayHelper's parent).
    	SASPhysicalDrive[]  asasPD = parentArray().getPhysicalDriveList();
    	ArrayList pdhelperarrayHelpers = new ArrayList();
    	PhysicalDriveHelper[] pdhelper =   ((AdapterHelper) parent.getParent()).getPhysicalDrives();
    	
    	//Finding that SASPD are present in physicalDriveHelpers list
    	// Adding present ones to pdhelperarrayHelpers array 
    	for(int i=0; i< asasPD.length ; i++){
    		for(int j=0; j<pdhelper.length; j++) {
    			if(asasPD[i] == pdhelper[j].getDeviceObject()) {
    				
    				pdhelperarrayHelpers.add(pdhelper[j]);
    				break;
    			}
    		}
    	}
    	
    	//converting arrayList into the PD Helper Array
    	pdhelper = (PhysicalDriveHelper[]) pdhelperarrayHelpers.toArray(new PhysicalDriveHelper[0]);
    	// Sorted in place and returned.
    	pdhelper = sortPhysicalDrives(pdhelper);
    	return pdhelper;
    }

    /**
     * Gets all the Physical Drive Helpers of the parent adapter as a list.
     * 
     * @return ArrayList of Physical Drive Helpers
     */
    public ArrayList<PhysicalDriveHelper> getPhysicalDrivesArrayList() {
    	parentArray().getPhysicalDriveList();
    	ArrayList pdhelperarrayHelpers = new ArrayList();
    	PhysicalDriveHelper[] pdhelper =   ((AdapterHelper) parent.getParent()).getPhysicalDrives();
    	for(int i=0; i< pdhelper.length ; i++){
    		pdhelperarrayHelpers.add(pdhelper[i]);
    	}
    	return pdhelperarrayHelpers;
    }
    
    /**
	 * Sort Physical Drive Helpers by slot number and then by the index of
	 * their enclosure in the sorted enclosure list.
	 * 
	 * @param pdHelperArray
	 *            contains physical drive helpers associated with this array.
	 * @return pdHelperArray contains sorted array of physical drive helpers
	 */
	public PhysicalDriveHelper[] sortPhysicalDrives(
			PhysicalDriveHelper[] pdHelperArray) {
		// Two stable passes: first by slot, then by enclosure. The second pass is stable, so the
		// result is ordered by enclosure index and then by slot within each enclosure.
		Vector<PhysicalDriveHelper> pdhelpervector = new Vector<PhysicalDriveHelper>();
		for (int i = 0; i < pdHelperArray.length; i++) {
			pdhelpervector.add(pdHelperArray[i]);
		}
		// bubble sort by slot number
		for (int i = 0; i < pdhelpervector.size(); i++) {
			for (int j = 0; j < pdhelpervector.size() - 1 - i; j++) {
				if (pdhelpervector.get(j).getInformation().getslotNumber()
						> pdhelpervector.get(j + 1).getInformation().getslotNumber()) {
					Collections.swap(pdhelpervector, j, j + 1);
				}
			}
		}
		// bubble sort by enclosure index
		int iEnclosureIndx1, iEnclosureIndx2;
		for (int i = 0; i < pdhelpervector.size(); i++) {
			for (int j = 0; j < pdhelpervector.size() - 1 - i; j++) {
				iEnclosureIndx1 = 0;
				iEnclosureIndx2 = 0;
				// A drive without an enclosure sorts as enclosure index 0.
				if (pdhelpervector.get(j).getEnclosureHelper() != null) {
					iEnclosureIndx1 = pdhelpervector.get(j).getEnclosureHelper()
							.getEnclIndexInSortedList();
				}
				if (pdhelpervector.get(j + 1).getEnclosureHelper() != null) {
					iEnclosureIndx2 = pdhelpervector.get(j + 1)
							.getEnclosureHelper().getEnclIndexInSortedList();
				}
				if (iEnclosureIndx1 > iEnclosureIndx2) {
					Collections.swap(pdhelpervector, j, j + 1);
				}
			}
		}
		for (int i = 0; i < pdhelpervector.size(); i++) {
			pdHelperArray[i] = pdhelpervector.get(i);
		}
		return pdHelperArray;

	}

    /**
	 * This API returns the array of Physical Drive Helpers on this array with
	 * HotSpare Missing.
	 * 
	 * @return Array of Physical Drive Helpers
	 */
    public PhysicalDriveHelper[] getPhysicalDrivesforMissingDrives() {

        SASPhysicalDrive[] pd = parentArray().getPhysicalDriveListforMissingDrives();
        
        // Entries stay null for drives that have no matching helper, so the result can contain
        // null gaps.
        PhysicalDriveHelper[] helperlist = new PhysicalDriveHelper[pd.length];

    	PhysicalDriveHelper[] pdhelper =   ((AdapterHelper) parent.getParent()).getPhysicalDrives();
    	
    	
    	for(int i=0; i< pd.length ; i++){
    		for(int j=0; j<pdhelper.length; j++) {
    			if(pd[i] == pdhelper[j].getDeviceObject()) {
    				helperlist[i] = pdhelper[j];
    				break;
    			}
    		}
    	}
    	
    	return helperlist;    	

    }
    
	/**
	 * This helper method gives the physical drive helpers which are part of the
	 * current Degrade array
	 * 
	 * @return ArrayList of PD helpers of failed LD
	 */
    public ArrayList getDegradedArrayPhysicalDrives()
    {
		ArrayList asasPD = parentArray().getPhysicalDriveArrayList();

        ArrayList pdhelperarrayHelpers = new ArrayList();
        
        PhysicalDriveHelper[] pdhelper =   ((AdapterHelper) parent.getParent()).getPhysicalDrives();
        
    	//Finding that SASPD are present in physicalDriveHelpers list
    	// Adding present ones to pdhelperarrayHelpers array 
    	for(int i=0; i< asasPD.size() ; i++){
    		for(int j=0; j<pdhelper.length; j++) {
    			if((SASPhysicalDrive) asasPD.get(i) == pdhelper[j].getDeviceObject()) {
    				
    				pdhelperarrayHelpers.add(pdhelper[j]);
    				break;
    			}
    		}
    	}
    	return pdhelperarrayHelpers;
    }
    
	/**
	 * This API gives list of Dedicated Hotspares associated with this array
	 * 
	 * @return The list of Dedicated Hotspares
	 */
    public PhysicalDriveHelper[] getDedicatedSpares() {
		PhysicalDriveHelper[] pdHelperList = ((AdapterHelper) parent.getParent())
				.getPhysicalDrives();
		SASPhysicalDrive sasPdHlpr;
		ArrayList<PhysicalDriveHelper> PDhelperList = new ArrayList();
		int i = 0;
		MR_SPARE spare;
		// filter only the PDs of dedicated type, those are of state
		// "Dedicated Hotspare"
		for (i = 0; i < pdHelperList.length; i++) {
			sasPdHlpr = (SASPhysicalDrive) pdHelperList[i].getDeviceObject();
			// Only drives in state 2 are considered. A drive is kept if it is a dedicated spare
			// whose array references include this array's sequence number.
			if (sasPdHlpr.getState() == 2) {
				if (PhysicalDriveHelper.getHotspareType(sasPdHlpr).equals(
						Resource.getString("PD_STATE_HOTSPARE_DEDICATED"))
						&& !PhysicalDriveHelper.getHotspareType(sasPdHlpr)
								.equals("")) {
					// Hotspare associated to the array
					try {
						spare = sasPdHlpr.getDedicatedHotspareInfo();
						short vdRefs[] = spare.getarrayRef();
						// Only the first arrayCount references are checked.
						for (int j = 0; j < spare.getarrayCount(); j++) {
							if (vdRefs[j] == parentArray().getSeqNum()) {
								PDhelperList.add(pdHelperList[i]);
								break;
							}
						}
					}catch (VKInvalidOperationException exe) {
						System.out
								.println("Dedicated Hotspare query failed");
					} catch (Exception e) {
					}
				}
			}
		}
		// Returns null rather than an empty array when no spares match.
		if (PDhelperList.size() == 0) {
			return null;
		}
		PhysicalDriveHelper[] helperlist = new PhysicalDriveHelper[PDhelperList
				.size()];
		for (int j = 0; j < helperlist.length; j++) {
			helperlist[j] = PDhelperList.get(j);
		}

		return helperlist;
	}

    /**
     * Functions that needs to be performed when a notification is received by
     * the <code>SASArray</code> object.
     * 
     * @param o
     *            Instance of <code>Observeable</code>
     * @param arg
     *            Arguments pertaining to the notification event.
     */
    public void update(Observable o, Object arg) {
        NotifyObject notifyObject = null;
        int notifyCode = 0;
        MR_EVT_DETAIL eventDetails;

        System.out.println("ArrayHelper.update()");
        notifyObject = (NotifyObject) arg;
        notifyCode = notifyObject.getNotifyCode();
        // Rebases the raw notify code by a fixed offset. The result is not used afterwards.
        notifyCode = notifyCode - 1056768;

        // The argument must be a NotifyObject wrapping an MR_EVT_DETAIL, otherwise the cast throws
        // ClassCastException.
        eventDetails = (MR_EVT_DETAIL) notifyObject.getNotifyObject();

        // No event is acted upon at the spanned drive group level
        eventDetails.getcode();

    }

    /**
     * Get the parent helper.
     * 
     * @return The parent helper of this object
     */
    public GUIHelperInterface getParent() {
        return parent;
    }

	public ImageIcon getStatusIcon() {
		// Status 2 selects the degraded icon and status 1 the failed icon. Any other status has no
		// icon.
		if (status == 2) {
			return getImageIcon(Resource.getString("DEGRADED_IMAGE",
					"degraded.png"));
		} else if (status == 1) {
			return getImageIcon(Resource.getString("FAILED_IMAGE",
					"failed.png"));
		}
		return null;
	}

    /**
     * Get the status of the array.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Set the status of the array.
     * 
     * @param status
     *            The status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getMinSizeForModifySSC() {
		PhysicalDriveHelper[] selPDHelpers = getPhysicalDrives();
		if (selPDHelpers == null || selPDHelpers.length == 0)
			return (long) 0;
		// Average per-member share of the array in blocks, using integer division. For example,
		// 1000 total blocks over 3 drives gives 333.
		return getArraySize() / selPDHelpers.length;
	}

    public boolean isFDEEncrypted() {
    	boolean bIsFDEEnc = false;
    	try
    	{
    		List<SASLogicalDrive> lds = (List<SASLogicalDrive>)parentArray().getLogicalDriveList();
    		if(lds != null && lds.size()>0)
    		{
    			SASLogicalDrive ld = lds.get(0);
    			int encrypType = ld.getInformation().getldConfig()
    			.getparams().getEncryptionType();
    			// Only encryption type 1 counts here. An empty logical drive list counts as not
    			// encrypted.
    			if(encrypType == 1)
    				bIsFDEEnc = true;

    		}
    	}
    	catch (VKObjectNotPresentException e) 
    	{
    		bIsFDEEnc = false;
    	}
    	return bIsFDEEnc;

    }

    /**
	 * This method checks if all the PDs associated to the DG are FDE only.
	 * 
	 * @return true if every PD of the drive group is FDE capable
	 */
    public boolean isFDEOnlyDriveGroup() {
    	
    	boolean bIsFDEOnlyDriveGroup = true;
    	
    	PhysicalDriveHelper[] selPDs = getPhysicalDrives();
		// A drive group with no drives counts as FDE only.
		for (int i = 0; i < selPDs.length; i++) {
			if (!selPDs[i].isFDECapable()) {
				bIsFDEOnlyDriveGroup = false;
				break;
			}
		}
    	return bIsFDEOnlyDriveGroup;
    	
    }

    public boolean isArrayEncrypted() {
        List lds;
        SASLogicalDrive ld;
        boolean bIsEncryptionPresent = false;
        try {
            SASArray sasArray = (SASArray) ((ArrayHelper)parent).getDeviceObject();

            lds = sasArray.getLogicalDriveList();
            // Throws IndexOutOfBoundsException on an empty logical drive list. Any nonzero
            // encryption type counts as encrypted.
            ld = (SASLogicalDrive) lds.get(0);
            bIsEncryptionPresent = (ld.getInformation().getldConfig()
				.getparams().getEncryptionType() != 0);
        } catch (VKObjectNotPresentException e) {
            e.printStackTrace();
        }

        return bIsEncryptionPresent;
    }

    /**
     * This API provides the encryption type used for the current array.
     * appropriate string corresponding to encryption type is constructed and
     * returned to the caller
     * 
     * @return Encryption type used for the current array
     */
    public String getEncryptionMethod() {
        String strEncType = null;

        SASArray array = (SASArray) ((ArrayHelper)this.parent).getDeviceObject();
        AdapterHelper adapterHelper = ((AdapterHelper) this.parent.getParent());
        OnOffProperties_MR_CTRL_PROP adapterMulProp = ((SASAdapter) adapterHelper
		.getDeviceObject()).getInformation().getproperties()
		.getOnOffProperties_MR_CTRL_PROP();

        // The method is evaluated only when the array is encrypted, the adapter is not limited to
        // FDE only, and security is supported. Otherwise it returns null.
        if (this.isArrayEncrypted() && !adapterMulProp.getUseFdeOnly()
		&& adapterHelper.isSecuritySupported()) {
            parentArray().getSize();
            SASLogicalDrive ld;
            try {
                List lds = parentArray().getLogicalDriveList();
                short encryptionType;
                ld = (SASLogicalDrive) lds.get(0);
                encryptionType = ld.getInformation().getldConfig().getparams()
				.getEncryptionType();
                // Type 2 maps to controller-based encryption and type 1 to full disk encryption.
                // Any other value leaves the result null.
                if (encryptionType == 2) {
                    strEncType = Resource.getString(
                            "PROP_ENCRYPTION_TYPE_CTRL_BASED",
                            "Controller-based encryption");
                } else if (encryptionType == 1) {
                    strEncType = Resource.getString(
                            "PROP_ENCRYPTION_TYPE_FDE_BASED",
                            "Full disk encryption");
                }
            } catch (VKObjectNotPresentException e) {
                e.printStackTrace();
            }
        }
        return strEncType;
    }

    /**
     * Method to compute Free Capacity
     * 
     * @return : returns free Capacity
     */
	public String getFreeCapacity() {
		// Stays null for any RAID level other than 0, 1, 17, 5 or 6, or when the array information
		// query fails.
		String strFreeCapacity = null;
		int nDriveCount;

		SASArray sasArray = (SASArray) ((ArrayHelper) parent).getDeviceObject();
		nDriveCount = sasArray.getPhysicalDriveArrayList().size();

		short ushwtagesize = ((ArrayHelper) parent).getBlockSize();

		try {
			long totalblks = sasArray.getSLArrayInformation().gettotalBlocks();
			long usedblks = sasArray.getSLArrayInformation().getusedBlocks();

			// RAID 0
			if (sasArray.getRAIDLevelInfo().getPRL() == 0) {
				strFreeCapacity = KernelConstants.getConvertedSize(totalblks
						- usedblks, ushwtagesize);
			} else if (sasArray.getRAIDLevelInfo().getPRL() == 1
					|| sasArray.getRAIDLevelInfo().getPRL() == 17) {
				// mirrored levels
				strFreeCapacity = KernelConstants.getConvertedSize(
						(totalblks - usedblks) / 2, ushwtagesize);
			} else if (sasArray.getRAIDLevelInfo().getPRL() == 5) {
				// RAID 5 keeps (n-1)/n of the raw blocks. The multiply happens before the divide
				// so integer division does not truncate early. For example, with 4 drives and 800
				// free blocks this gives 3*800/4 = 600. A drive count of zero throws
				// ArithmeticException, which is not caught here.
				strFreeCapacity = KernelConstants.getConvertedSize((nDriveCount - 1)
						* (totalblks - usedblks) / nDriveCount, ushwtagesize);

			} else if (sasArray.getRAIDLevelInfo().getPRL() == 6) {
				// RAID 6 keeps (n-2)/n. For example, with 6 drives and 600 blocks this gives
				// 4*600/6 = 400. Zero drives throws ArithmeticException.
				strFreeCapacity = KernelConstants.getConvertedSize((nDriveCount - 2)
						* (totalblks - usedblks) / nDriveCount, ushwtagesize);
			}
			

		} catch (VKOperationFailedException e) {
		}
		System.out.println("strFreeCapacity" + strFreeCapacity);

		return strFreeCapacity;
	}

    public int getNoOfHoles() {
        try {
            return parentArray().getSLArrayInformation().getfreeCount();
        } catch (VKOperationFailedException e) {

            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public long getArraySize() {
        try {
            return parentArray().getSLArrayInformation().gettotalBlocks();
        } catch (VKOperationFailedException e) {
            return 0;
        }
    }

	public String getTotalCapacity() {
		// Holds the total capacity despite its name. It is null for unlisted RAID levels or when
		// the query fails.
		String strFreeCapacity = null;
		int nDriveCount;

		SASArray sasArray = (SASArray) ((ArrayHelper) parent).getDeviceObject();
		nDriveCount = sasArray.getPhysicalDriveArrayList().size();

		try {
			long totalblks = sasArray.getSLArrayInformation().gettotalBlocks();
			long usedblks = sasArray.getSLArrayInformation().getusedBlocks();
			
			short ushwtagesize = ((ArrayHelper) parent).getBlockSize();

			// RAID 0
			if (sasArray.getRAIDLevelInfo().getPRL() == 0) {
				strFreeCapacity = KernelConstants.getConvertedSize(totalblks,
						ushwtagesize);
			} else if (sasArray.getRAIDLevelInfo().getPRL() == 1
					|| sasArray.getRAIDLevelInfo().getPRL() == 17) {
				// mirrored levels
				strFreeCapacity = KernelConstants.getConvertedSize(totalblks / 2,
						ushwtagesize);
			} else if (sasArray.getRAIDLevelInfo().getPRL() == 5) {
				// Same RAID 5 ratio as the free capacity calculation, applied to total blocks. For
				// example, 4 drives and 1200 blocks gives 900.
				strFreeCapacity = KernelConstants.getConvertedSize((nDriveCount - 1)
						* totalblks / nDriveCount, ushwtagesize);

			} else if (sasArray.getRAIDLevelInfo().getPRL() == 6) {
				strFreeCapacity = KernelConstants.getConvertedSize((nDriveCount - 2)
						* totalblks / nDriveCount, ushwtagesize);
			}
			

		} catch (VKOperationFailedException e) {
		}
		System.out.println("strFreeCapacity" + strFreeCapacity);

		return strFreeCapacity;
	}

	public String getRAIDLevel() {
		String strRAIDLevel = null;
		List lds;

		try {
			lds = parentArray().getLogicalDriveList();
			if (lds != null && lds.size() > 0) {
				SASLogicalDrive ld = (SASLogicalDrive) lds.get(0);
				// Returns the numeric RAID level as text, or null when the lookup fails or there
				// are no logical drives.
				strRAIDLevel = new String(""
						+ ld.getInformation().getldConfig().getparams()
								.getPRL());

			}
		} catch (Exception ex) {
		}
		return strRAIDLevel;
	}

    /*
     * Checks whether any physical drive of this array is being rebuilt
     */
    private boolean isRebuildInProgressInThisArray() {

        boolean bRebuildInProgress = false;

        PhysicalDriveHelper[] pdHelpers = getPhysicalDrives();

        for (int i = 0; i < pdHelpers.length; i++) {
            // State 20 marks a drive being rebuilt.
            if (pdHelpers[i].getDeviceObject().getState() == 20) {
                return true;
            }
        }
        return bRebuildInProgress;
    }

    /**
     * Gets an Icon for an image file
     * 
     * @param filename
     *            name of the image file
     * @return the ImageIcon, or null if it could not be loaded
     */
    public ImageIcon getImageIcon(String filename) {
        ImageIcon imgicon = null;
        try {
            Toolkit toolKit = Toolkit.getDefaultToolkit();
            imgicon = new ImageIcon(toolKit.getImage(ClassLoader
                    .getSystemResource(filename)));
        } catch (Exception e) {
            // null is returned
        }
        return imgicon;
    }

    public boolean isSRArray() {

		LogicalDriveHelper[] lds = getLogicalDriveHelpers();

		// Uses a byte counter, so a helper list longer than 127 entries would overflow the counter
		// and loop without end. Throws NullPointerException when getLogicalDriveHelpers returns
		// null.
		for (byte i = 0; i < lds.length; i++) {
			if (((SASLogicalDrive) lds[i].getDeviceObject()).getInformation()
					.getsnapshotRepository() == 1) {
				return true;
			}
		}
		return false;
	}
    
    public long getMinDHSPSize(){
    	long ret=0;
    	
    	PhysicalDriveHelper[] dedicatedList=getDedicatedSpares();
    	if(dedicatedList!=null && dedicatedList.length>0){
    		// Minimum coerced size over the dedicated spares. The result is 0 when there are none.
    		ret = dedicatedList[0].getInformation().getcoercedSize();
    		for (int i=1, total=dedicatedList.length;i<total;i++){
    			long val=dedicatedList[i].getInformation().getcoercedSize();
    			if(val < ret){
    				ret=val;
    			}
    		}
    	}
    	return ret;
    }
    
    public  boolean canExpandSSCD(long oNewSize) {
    	AdapterHelper adapterHelter = (AdapterHelper) getParent().getParent();
    	ArrayHelper[] arrHelpers = adapterHelter.getArrays();
    	long oSSCDSize = 0;
    	// The byte counter limits this loop to 127 arrays before it wraps negative. The total is
    	// the sum of every SSCD array's size plus the requested size, compared in blocks against
    	// the adapter maximum.
    	for(byte i =0;i<arrHelpers.length;i++) {
    		if(arrHelpers[i].isSSCD()) {
    			SASArray sasArr = (SASArray) arrHelpers[i].getDeviceObject();
    			oSSCDSize += sasArr.getSize();
    		}
    	}
    	oSSCDSize += oNewSize;
    	if(oSSCDSize <= adapterHelter.getMaxSSCSizeInBlocks()) {
			return true;
		}
    	return false;
    }
    
public  boolean canSSCBeModified() {
	if (!isAddSSDsPossible() && !isRemoveSSDsPossible()) {
		return false;
	}
	return true;
}

/**
 * Validate remove SSD's from SSCD
 * Returns true, if number of PDs greater than 1, else false.
 * 
 * @return boolean
 */
public  boolean isRemoveSSDsPossible() {
	if (getPhysicalDrives().length > 1)
		return true;
	return false;
}
    
    /**
	 * Validate add SSD's to SSCD
	 * 
	 * 1. check whether maximum member allowed in SSCD reached 2. check space for
	 * new array 3. check enough disks available
	 * 
	 * @return boolean
	 */
public  boolean isAddSSDsPossible() {

	// At most 31 members may be present before another SSD can be considered.
	if (getPhysicalDrives().length < 32) {
		ArrayHelper[] sasArrays = ((AdapterHelper) parent.getParent()).getArrays();
		long oSSCDSize = 0;
		// The byte counter has the same 127 limit. The projected total is the sum of existing SSCD
		// sizes plus one more member of average size.
		for (byte i = 0; i < sasArrays.length; i++) {
			if (sasArrays[i].isSSCD()) {
				oSSCDSize += sasArrays[i].getArraySize();
			}
		}

		oSSCDSize += getMinSizeForModifySSC();

		if ((oSSCDSize <= ((AdapterHelper) parent.getParent()).getMaxSSCSizeInBlocks())
				&& isUnconfGoodSSDAvailable(getMinSizeForModifySSC())) {
			return true;
		}
	}
	return false;
}

    
    /**
	 * Checks whether at least one unconfigured good SSD with the given
	 * minimum size is available.
	 * 
	 * @param iRequiredSize
	 *            Required min size of ssd to select
	 * @return boolean
	 */
    
public  boolean isUnconfGoodSSDAvailable(long iRequiredSize) {

	PhysicalDriveHelper[] pdHelpers = ((AdapterHelper) parent.getParent()).getPhysicalDrives();
	int iUnConfGoodCount = 0;

	for (int count = 0; count < pdHelpers.length; count++) {

		// Counts drives with status 0 and media type 1 that are at least the required size in
		// blocks.
		if ((pdHelpers[count].getStatus() == 0)
				&& (pdHelpers[count].getmediaType() == 1)
				&& (pdHelpers[count].getSize() >= iRequiredSize)) {
			iUnConfGoodCount++;
		}
	}
	if (iUnConfGoodCount > 0) {
		return true;
	}
	return false;
}

public boolean isArrayPIEnabled() {
	// Throws NullPointerException when there are no logical drive helpers, because
	// getLogicalDriveHelpers returns null.
	if(getLogicalDriveHelpers()[0].isLDPIEnabled()) {
		return true;
	}
	return false;
}

public void setParentIdForSpan(int m_parentIDForSpan) {
	this.m_parentIDForSpan = m_parentIDForSpan;
}

public int getParentIDForSpan() {
	return m_parentIDForSpan;
}

public boolean isSSCD() {
	return getLogicalDriveHelpers()[0].isSSCD();
}

}
