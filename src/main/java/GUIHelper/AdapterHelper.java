package GUIHelper;

import GUI.PremiumFeatures.PFKeyController;
import GUI.PreservedCache.PreservedCachePresent;
import GUI.VivaldiStartupDialog;
import KernelExceptions.VKOperationFailedException;

import RalviNex.ConfigurationHelpers.BaseConfigEngine;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_DRV_DRIVER_VERSION;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASServer;

import Topology.TopologyHelper;
import Utils.MenuItemObj;
import Utils.Parser;
import Utils.Resource;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import GUI.PreservedCache.ManagePreservedCacheDialog;
import GUI.venus.configuration.advanced.VirtualDrive;
import KernelExceptions.VKNotRespondingException;
import KernelServices.NotifyObject;
import RalviNex.ConfigurationHelpers.ConfigEngine;
import RalviNex.ConfigurationHelpers.ConfigurationNotAllowedException;
import RalviNex.ConfigurationHelpers.IRConfigHelper.IRConfigEngine;
import RalviNex.ConfigurationHelpers.IlligalConfigOperationException;
import RalviNex.LibraryAPI.StoreLib.ADV_SYSTEM_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_FW_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_LOCK_KEY_PARAMS;
import RalviNex.LibraryAPI.StoreLib.MR_ENCL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_FLASH_COMP_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_ALLOWED_OPS_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_LD_TARGETID_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_MFG;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PD_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_PR_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_MUX_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_PHY_CONNECTION;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_PHY_CONNECTIONS;
import RalviNex.LibraryAPI.StoreLib.SL_ENCL_STATUS_T;
import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_END_DEVICE_NODE_T;
import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_EXPANDER_NODE_T;
import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_GENERIC_NODE;
import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_HEAD_NODE_T;
import RalviNex.LibraryAPI.StoreLib.adapterOperations_MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.cluster_MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.deviceInterface_MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.pdType_MR_PD_INFO;
import RalviNex.SASAdapter.SASBatteryBackUp;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASLogical.SASLogicalDriveOperationsAllowed;
import RalviNex.SASPhysical.SASCDROM;
import RalviNex.SASPhysical.SASEnclosure;
import RalviNex.SASPhysical.SASPhysicalDevice;
import RalviNex.SASPhysical.SASTape;
import Services.KernelConstants;
import Services.NetworkToJavaConverter;
import Snapshot.SnapshotMissedLDsDetailpanel;
import Utils.CustomMsgBox;
import Utils.LastScreenPosition;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;
import javax.swing.JLabel;

/**
 * GUI-side wrapper around one SASAdapter. It asks the user to confirm operations and runs checks
 * before handing them to the adapter.
 * Builds the rows of one adapter's properties view. getPropertyList dereferences adapter,
 * adapterProperties and adapterInfo without null checks, so they must be set before it runs.
 * m_isSSCEnabled gates the CacheCade section.
 * Holds the helper objects for one adapter's devices. The device arrays start empty rather than
 * null, but arrayHelpers stays null until createArrays runs and bbuHelper stays null until
 * createBBU finds a battery.
 * Observable wrapper for one SAS adapter. It holds the helpers for its enclosures, drives,
 * CD-ROMs, tapes and topology, and passes adapter events on to its observers.
 */
public class AdapterHelper extends Observable implements GUIHelperInterface {

    private SASAdapter adapter;
    private MR_CTRL_PROP adapterProperties;
    
    private MR_CTRL_INFO  adapterInfo;
    private ServerObjectHelper parent;
    /**
     * These helper arrays start empty so they can be looped over before init() fills them.
     * arrayHelpers and bbuHelper start as null instead.
     * These start as empty arrays, so the length checks for patrol read work before any drives are
     * loaded.
     */
    private PhysicalDriveHelper[] pdHelpers = new PhysicalDriveHelper[0];
    private LogicalDriveHelper[] ldHelpers = new LogicalDriveHelper[0];
    private EnclosureHelper[] encHelpers = new EnclosureHelper[0];
    private PeerServerLdHelper[] peerServerLdHelper = new PeerServerLdHelper[0];
    private ArrayHelper[] arrayHelpers = null;
    private BBUHelper bbuHelper = null;
    private PortHelper[] portHelpers = new PortHelper[0];
    private ArrayList peerLdArrayList = null;
    private TopologyHelper head = null;
    private boolean dirty = false;
    private CDROMHelper[] cdromHelper = new CDROMHelper[0];
    private TapeHelper[] tapeHelper = new TapeHelper[0];
    //Offsets of the firmware image headers within each flash region
    public static final int[]		FW_HEADER_LOCATION			= new int[] {0x00000, 0x00020, 0x0FF80, 0x1FF80};
    public static final String		FW_FILE_HEADER_NAME			= "APP";

    public final int	FW_CHECKWORD_DOBSON         = 0x32424F44;
    public final int	FW_CHECKWORD_VEGA_ZCR       = 0x32445256;
    public final int	FW_CHECKWORD_1078			= 0x38373031;
    public final int	FW_CHECKWORD_2108           = 0x38303132;

    public short		MAX_LOGICAL_DRIVES;
    public short		MAX_ARRAYS;
    public short		MAX_ROW_SIZE;
    public short		MIN_ROW_SIZE;
    public short		MAX_LDS_PER_ARRAY;
    /**
     * This list is static, so it is parsed once when the class loads and is shared by every
     * adapter helper.
     */
    private static ArrayList<MenuItemObj> m_arrayMenuItem = Parser.getInstance().getSubMenuList("Controller");
    private BaseConfigEngine m_configEngine = null;
    MR_DRV_DRIVER_VERSION m_drvDriverVersion = null;
    /**
     * This holds 8 rows of two values each.
     * Eight phy rows. Each row holds two speeds, and the set-link opcode compares them.
     */
    public int [][] phySpeed = new int[8][2];
    
    private String m_dashboardStatusString = "";
    private String m_dashboardStatusIcon = "";
    private boolean m_isControllerOptimal = false;
    private PFKeyController m_pfkeyHandle = null;
    byte[] m_associatedLdIds = null;
    private boolean m_isSSCEnabled = false;
    List mismatchReasons = null;
    private boolean m_isWarhawk = false;
    private String m_strCDevCapacity = null;
    /**
     * Shared by all adapters; set by init once the snapshot panel has been attempted.
     */
    public static boolean displayed = false;

    /** Creates a new instance of AdapterHelper */
    public AdapterHelper(SASAdapter adapter,ServerObjectHelper parent) {
        this.adapter = adapter;
       
        this.parent = parent;
       
        getAdapterProperties();
       
       
        init();  
       
      
        // The observer is registered only for adapters whose MR API is compatible. Incompatible
        // adapters never push updates to this helper.
        if(!adapter.isMRApiIncompatible()) 
            adapter.addObserver(this); 
       
        // adapterInfo is dereferenced here, so it must already be filled in by the calls above.
        // Moving this line before them would throw a NullPointerException.
        m_isSSCEnabled = (adapterInfo.getMaxSSCsize() > 0);
        m_isWarhawk = adapter.isWarhawk();
        
    }

    

    @Override
    public ISASObject getDeviceObject() {
        return adapter;
    }

    @Override
    public String getText() {
        StringBuffer sb = new StringBuffer(Resource.zeroTrim(adapter.getInformation().getproductName()));
        if(adapter.getPciInformation() != null) {
            // Headless mode value 1 appends the safe mode label after the bus and device numbers.
            if(getAdapterInfo().getAdapterStatus_MR_CTRL_INFO().getHeadLessMode()==1){
            sb.append(Resource.getString("BUS","(Bus ") + adapter.getPciInformation().getbusNumber() +
                Resource.getString("DEV",",Dev ") + (int) adapter.getPciInformation().getdeviceNumber() + ")"
                +Resource.getString("SAFE_MODE_TXT","(Safe Mode)"));
            }else
            {
              sb.append(Resource.getString("BUS","(Bus ") + adapter.getPciInformation().getbusNumber() +
                Resource.getString("DEV",",Dev ") + (int) adapter.getPciInformation().getdeviceNumber() + ")");  
            }
        }
        return (sb.toString());
    }
    
    public PhysicalDriveHelper[] getGlobalSpares() {
        PhysicalDriveHelper[] allPds = getPhysicalDrives();
        
        ArrayList spareList = new ArrayList();
        for(int i = 0; i < allPds.length ;i++) {
            SASPhysicalDrive pd = (SASPhysicalDrive)allPds[i].getDeviceObject();
            // state 2: hot spare
            if(pd.getState() == 2) {
                // The hot spare type is compared with the localized "Global" string,
                // case-insensitively. An empty type never counts as global.
                if(PhysicalDriveHelper.getHotspareType(pd).equalsIgnoreCase(Resource.getString("PD_STATE_HOTSPARE_GLOBAL","Global")) &&
                        !PhysicalDriveHelper.getHotspareType(pd).equals("")){
                    spareList.add(allPds[i]);
                }
            }
        }
        // This returns null, not an empty array, when there are no global spares.
        if(spareList.size() == 0)
            return(null);
        PhysicalDriveHelper[] pds = new PhysicalDriveHelper[spareList.size()];
        for(int i = 0; i < pds.length; i++) {
            pds[i] = (PhysicalDriveHelper)spareList.get(i);
        }
        return(pds);
    }

    @Override
    public String toString() {
        return(getText());
    }
    
    

    @Override
    public String getDescription() {
        return getText();
    }

    @Override
    public byte getType() {
        return ((byte)1);
    }
    
    @Override
    public ImageIcon getIcon() {
        if(isSecuritySupported()) {
            if(isLockKeyAssigned()) {
                return(getImageIcon(Resource.getString("CONTROLLER_LOCK_IMAGE","controller_lock.png")));
            } else {
                return(getImageIcon(Resource.getString("CONTROLLER_UNLOCK_IMAGE","controller_unlock.png")));
            }
        } else {
            return(getImageIcon(Resource.getString("CONTROLLER_STANDARD_IMAGE","controller_standard.png")));
        }
        
    }

    @Override
    public ImageIcon getStatusIcon() {
        return(null);
    }
    
    public String getDashboardStatusString(){
        return this.m_dashboardStatusString;
    }
    
    public String getDashboardStatusIcon(){
        return this.m_dashboardStatusIcon;
    }

    @Override
    public ArrayList<OperationDetails> getOperationList() {
        ArrayList<OperationDetails> list = new  ArrayList<OperationDetails>();
        // An incompatible adapter yields an empty list, but a missing menu XML yields null.
        // Callers must handle both.
        if(adapter.isMRApiIncompatible())
            return list;

        String menuItemName,descKey;
        if(m_arrayMenuItem == null)
        {
            System.out.println("/**********Xml is not populated correctly****************/");
            return null;
        }
        MenuItemObj menuItemObj = new MenuItemObj();
        Iterator it1 = m_arrayMenuItem.iterator();
        OperationDetails op;
        String[] mnemonicsArr;
        while(it1.hasNext())
        {
            Object objMenuItemObj=it1.next();
            menuItemObj = (MenuItemObj)objMenuItemObj;
            menuItemName = menuItemObj.getMenuItemName();
            descKey = menuItemObj.getDescKey();
            // skip the set link speed command when the controller does not support it
            if(adapter.getInformation().getadapterOperationsEx_MR_CTRL_INFO().getSupportSetLinkSpeed() == 0 && menuItemObj.getSLCmdInt() == 117506048)
                continue;
            Boolean state = null;
            if(menuItemName.equals("---"))
            {
                list.add(new OperationDetails(0, "---", "separator", null));
            }
            else
            {
                menuItemName = Resource.getString(menuItemName, menuItemName);
                descKey = Resource.getString(descKey, descKey);
                mnemonicsArr = Resource.getResourceMnemonic(menuItemName);
                // A parameter key of "NOVALUE" gives a null state. Any other key gives TRUE.
                state = menuItemObj.getParamKey().equals("NOVALUE")?null:Boolean.TRUE;
                op = new OperationDetails(menuItemObj.getSLCmdInt(), mnemonicsArr[0],
                        descKey,state);
                if(menuItemObj.isSLCmd())
                    addOperation(list, op);
                else
                {
                    op.setDummyCmd(true);
                    // Opcode 3 appears under more than one description. A Warhawk adapter keeps
                    // only the firmware package entry, and any other adapter keeps only the
                    // ADAPTER_OPERATION_4 entry.
                    if(op.getOpcode() == 3)
                    {
                        if(adapter.isWarhawk())
                        {
                            if(op.getDescription().equals(Resource.getString("FIRMWARE_PACKAGE_UPDATE_DESC_TEXT")))
                                list.add(op);
                        }
                        else if(op.getDescription().equals(Resource.getString("ADAPTER_OPERATION_4_DESC")))
                        {
                            list.add(op);
                        }
                    }
                    else
                        list.add(op);
                }
                // The resource mnemonic is optional. Only a two-element result carries a mnemonic
                // character, taken from its first letter.
                if (mnemonicsArr.length == 2)
                    op.setMnemonics(mnemonicsArr[1].charAt(0));
            }

        }

        return(list);
    }

   
    
    private void addOperation(ArrayList list, OperationDetails op) {
       
        // patrol read start / clear on a MegaRAID adapter
        if((op.getOpcode() == 18 ||op.getOpcode() == 17)
            && adapter.getAdapterType() == 1) {
            // Patrol read start and clear stay in the menu even when they are not usable. They are
            // only disabled, unless there are no online drives or opMode is 2.
            if(getNoOfOnlinePds() > 0 && adapter.getPatrolReadProperties().getopMode() != 2)
                op.setDisabled(false);
            else
                op.setDisabled(true);
            checkAndAddSystemAllowedOperation(list,op);
        }        
        else if (op.getOpcode() == 42) {
            // Opcodes 42 and 43 test opposite values of isSSDSmartErEnabled, so at most one of the
            // two appears. OEM type 2561 gets neither.
            if(adapter.getAdapterType() == 1 && VivaldiStartupDialog.OEM_TYPE != 2561 &&
                adapterInfo.getpdOperations_MR_CTRL_INFO().isSupportPowerState() && !adapterProperties.getOnOffProperties_MR_CTRL_PROP().isSSDSmartErEnabled())
                checkAndAddSystemAllowedOperation(list, op);

        }
        else if(op.getOpcode() == 43) {
            if(adapter.getAdapterType() == 1 && VivaldiStartupDialog.OEM_TYPE != 2561 &&
                adapterInfo.getpdOperations_MR_CTRL_INFO().isSupportPowerState() && adapterProperties.getOnOffProperties_MR_CTRL_PROP().isSSDSmartErEnabled())
                checkAndAddSystemAllowedOperation(list, op);
        }
		else if (op.getOpcode() == 18088704)
		{
			LogicalDriveHelper [] ccCapableLogicalDrives = getCCCapableLogicalDrives();
			// Only an empty array disables the item. A null result leaves it enabled.
			if (ccCapableLogicalDrives != null && ccCapableLogicalDrives.length <= 0)
			{
				op.setDisabled(true);
			}
			checkAndAddSystemAllowedOperation(list, op);
		}
        else if((op.getOpcode() == 33282) && op.getName().equalsIgnoreCase(Resource.getString("ENABLESMART_TEXT"))) {
            byte systemType = ((SASServer)adapter.parent()).getInformation().getSystemType();
            if( VivaldiStartupDialog.OEM_TYPE == 2561  && systemType == 4 ) {
                try{
                    int smartMode = adapter.getSMARTMode();
                    if(smartMode == 1){
                        op.setParameter((byte)0);
                        checkAndAddSystemAllowedOperation(list,op);
                    }
                }catch(VKOperationFailedException e){}
            }

        }
        else if((op.getOpcode() == 33282) && op.getName().equalsIgnoreCase(Resource.getString("DISABLESMART_TEXT"))) {
            byte systemType = ((SASServer)adapter.parent()).getInformation().getSystemType();
            if( VivaldiStartupDialog.OEM_TYPE == 2561  && systemType == 4 ) {
                try{
                    int smartMode = adapter.getSMARTMode();
                    if(smartMode == 0 ){
                        op.setParameter((byte)1);
                        checkAndAddSystemAllowedOperation(list,op);
                    }
                }catch(VKOperationFailedException e){}
            }

        }
        else {
            checkAndAddSystemAllowedOperation(list, op);
        }

    }
    
    /**
     * Bit 0x8000 in the opcode selects the kernel check. For example, 33282 is 0x8202, so the
     * SMART enable and disable items go through isKernelOperationAllowed. A plain opcode such as
     * 17 goes through isOperationAllowed. Any exception from either check is only printed, and the
     * item is left out of the list.
     */
    public void checkAndAddSystemAllowedOperation(ArrayList<OperationDetails> list, OperationDetails op) {
        try {
            if((op.getOpcode() & 0x8000) == 0x8000 ) { // Kernel pass-through operation
                if(adapter.isKernelOperationAllowed(op.getOpcode()))
                    list.add(op);                
            } else  {
                if(adapter.isOperationAllowed(op.getOpcode()))
                    list.add(op);
            }     
        } catch(Exception e) {
            System.out.println("Exception in adapterhelper ");
            e.printStackTrace();
        } 
    }

    @Override
    public boolean isOperationAllowed(int operation) {
        Object returnCode = null;
        switch (operation) {
            case 17: // patrol read start
                // A pinned cache blocks patrol read before any confirmation is shown.
                if(getAdapterInfo().getCacheIsPinned()!=0){
                     new PreservedCachePresent();
                    return false;
                }
                        returnCode = Resource.getString("MSG_DISBL_ALARM", "Warning : This will start Patrol Read operation. ");
                        if(returnCode != null) {
                            if(JOptionPane.showConfirmDialog(
                                        VivaldiStartupDialog.mainScreen,
                                        returnCode + Resource.getString("MSG_CONFIRM", "Are you sure ?"),
                                        Resource.getString("PR_START_TITLE", "Patrol Read Start"),
                                        JOptionPane.YES_NO_OPTION,
                                        JOptionPane.QUESTION_MESSAGE)
                                        != JOptionPane.YES_OPTION) {
                                // Any answer other than Yes cancels the operation, including
                                // closing the dialog.
                                return false;
                            }
                                
                        }
                        break;
            case 2:
            case 27: // controller property changes
                returnCode = Resource.getString("MSG_SET_CONTROLLER_PROP", "Warning : This will set controller properties. ");
                if(returnCode != null) {
                    if(JOptionPane.showConfirmDialog(
                                VivaldiStartupDialog.mainScreen,
                                returnCode + Resource.getString("MSG_CONFIRM", "Are you sure ?"),
                                Resource.getString("SET_CTRL_TITLE", "Set Controller Property"),
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE)
                                != JOptionPane.YES_OPTION) {
                     return false;
                    }
                }
                break;
            default:
                break;
        }
        // The confirmation dialogs above only add a user veto. The adapter check below still
        // decides, so answering Yes never bypasses it.
        if ((operation & 0x8000) == (0x8000)) {
            return  adapter.isKernelOperationAllowed(operation);
        } else {
            return  adapter.isOperationAllowed((byte)operation);
        }       
    }
    

    /**
     * Prompts or checks by opcode, then fires the operation. A declined prompt or a failed check
     * returns without firing.
     */
    @Override
    public void issueOperation( OperationDetails opDetails )
    {
    	// opcode 3: firmware flash, confirm with the user first
    	if(opDetails.getOpcode() == 3)
        {
        	if(adapter.getAdapterType() == 1) 
        	{
	               String currVersion = null;
	                MR_FLASH_COMP_INFO[] ImgCompInfo = adapterInfo.getimageComponent_MR_CTRL_INFO();
	                for (int i=0; i< ImgCompInfo.length; i++)
	                {
	            	    if (new String(ImgCompInfo[i].getname()).trim().equals("APP")) 
	                    {
	            	    	currVersion = new String(ImgCompInfo[i].getversion()).trim();
	            	        break;
	            	    }
	                }
	                
	                boolean result = CustomMsgBox.confirmWithCheck(
	                      Resource.getString("MSG_CURRENT_FW_VERSION", "Current firmware version: ") + "" + currVersion + "\n\n" + 
	                      Resource.getString("MSG_CURRENT_FW_VERSION_REPLACEWITH", "Warning: The current firmware version will be replaced with the selected firmware!\nAre you sure?"));
	                
	            if (!result)
	                return;
	            
	              }
	    	
	    	else if ((adapter.getAdapterType() == 2) ||
    				 (adapter.getAdapterType() == 3))
	    	      {	    	
	                    String fwVersion = "";
	                    String biosVersion = "";
	                    String flashCompName = "";
	                    String biosCompName = "";
	                    char char1='0';
	                    // The first character of the param picks the image: '0' firmware, '1'
	                    // BIOS, '2' FCODE, '3' EFI-BSD. Any other character fires without a
	                    // prompt. The param must be a non-empty String.
	                    char1 = ((String)opDetails.getParam()).charAt(0);
	                    MR_FLASH_COMP_INFO[] ImgCompInfo = adapterInfo.getimageComponent_MR_CTRL_INFO();
	                    for (int i = 0; i< ImgCompInfo.length; i++)
	                    {
	                    	if(new String(ImgCompInfo[i].getname()).trim().equals("APP"))
	                    	{
	                    		flashCompName = Resource.getString("CONTOLLER_FIRMWARE", "controller firmware");
	                    		fwVersion = Resource.zeroTrim(ImgCompInfo[i].getversion());
	                    	}
	                        else if(Resource.zeroTrim(ImgCompInfo[i].getname()).equals("BIOS"))
	                        { 
	                        	biosCompName = Resource.getString("BIOS_TEXT", "BIOS");
	                        	biosVersion = Resource.zeroTrim(ImgCompInfo[i].getversion());              	        	
	                        }
	                    }
	                    if (char1 == '0'){
	                    boolean result = CustomMsgBox.confirmWithCheck(
	                    		Resource.getString("WARNING_FLASH", "Warning : This will flash the ") + flashCompName +
	                    		Resource.getString("CURRENT_VERSION", ". Current version is ") + fwVersion + "\n " +
	                            Resource.getString("MSG_CONFIRM", "Are you sure ?"));
	                    if(!result)
	                    	return;
	                    }
	                    else if (char1 == '1'){
	                    	boolean result = CustomMsgBox.confirmWithCheck(
	                    			Resource.getString("WARNING_FLASH", "Warning : This will flash the ") + biosCompName + 
	    							Resource.getString("CURRENT_VERSION", ". Current version is ") + biosVersion + "\n " + 
	    							Resource.getString("MSG_CONFIRM", "Are you sure ?"));
	                    	if (!result)
	                    		return;
	                    	}
	                    else if (char1 == '2'){
	                    	boolean result = CustomMsgBox.confirmWithCheck(
	                    			Resource.getString("WARNING_FLASH_FCODE", "Warning : This will flash the  FCODE") + "\n " + 
	    							Resource.getString("MSG_CONFIRM", "Are you sure ?"));
	                    	if (!result)
	                    		return;
	                    	}
	                    else if (char1 == '3'){
	                    	boolean result = CustomMsgBox.confirmWithCheck(
	                    			Resource.getString("WARNING_FLASH_EFI_BSD", "Warning : This will flash the  EFI-BSD") + "\n " + 
	    							Resource.getString("MSG_CONFIRM", "Are you sure ?"));
	                    	if (!result)
	                    		return;
	                    	}
	                    
	    	      }
        }
        String message = null;
        try
        {
            // busy() sits inside the try so that the finally's ready() runs on every early return,
            // including the ones after the patrol read checks.
            GUI.VivaldiStartupDialog.mainScreen.busy();
            if(opDetails.getOpcode() == 41)
            {
                // The dialog handles this opcode on its own, and nothing is fired to the adapter.
                ManagePreservedCacheDialog dialog = new ManagePreservedCacheDialog(this);
                return;
            }
            else if(opDetails.getOpcode() == 117506048)
		{
                  // A phy is written only when its two speed values differ, so unchanged phys keep
                  // their link.
                  for(int k=0;k<phySpeed.length;k++)
                   {
                      if(phySpeed[k][0]!=phySpeed[k][1])
                      {
                         int phy = k;
                         int speed = phySpeed[k][1];
                         adapter.setLinkSpeed(phy,speed);
                      }
                   }
                String desc = Resource.getString("DESC_REBOOT_AFTER_LINK_SPEED",
                             "Please restart the system for the changes to take effect.Make sure \n"
                             +"to stop all the I/Os and other operations before you restart your\n"
                             +"system.");          
                JOptionPane.showMessageDialog(GUI.VivaldiStartupDialog.mainScreen,
                Resource.getString("DESC_REBOOT_AFTER_LINK_SPEED",desc),Resource.getString("SYSTEM_RESTART_REQUIRED", "System Restart Required"),JOptionPane.WARNING_MESSAGE);
		}
            else if(opDetails.getOpcode() == 17)
			{
                 // Opcode 15 is issued through this same method so that the adapter fills the
                 // param with MR_PR_PROPERTIES. That nested call runs its own busy()/ready() pair,
                 // so ready() has already run once when it returns.
                 OperationDetails opDetailspr= new OperationDetails(15, null);
                issueOperation(opDetailspr);
				MR_PR_PROPERTIES prProps = null;
				if(opDetailspr.getParam() != null)
					prProps = (MR_PR_PROPERTIES)opDetailspr.getParam();
				// opMode 2 is answered with the "Patrol read is disabled" error and nothing is
				// fired.
				if(prProps != null && (short)prProps.getopMode() == 2)
				{					
					JOptionPane.showMessageDialog(GUI.VivaldiStartupDialog.mainScreen,
								Resource.getString("MSG_NO_AVAILABLE_PD_FOUND", "Patrol read is disabled."),
								Resource.getString("PR_DIS_TITLE", "Patrol Read Disabled"),
								JOptionPane.ERROR_MESSAGE);					
					return;
				}
				if(pdHelpers.length <= 0){					
					JOptionPane.showMessageDialog(GUI.VivaldiStartupDialog.mainScreen,
								Resource.getString("PR_NOT_START_PD", "Patrol read cannot be started because there are no PD available."),
								Resource.getString("PR_NO_PD_TITLE", "Patrol Read - No PD"),
								JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Patrol read needs at least one logical drive or a global spare to run on.
				if(!(ldHelpers.length > 0 || getGlobalSpares() != null)){					
					
					JOptionPane.showMessageDialog(GUI.VivaldiStartupDialog.mainScreen,
							Resource.getString("PR_NOT_START_PD_CFG", "Patrol read cannot be started because there is no configuration available."),
							Resource.getString("PR_NO_CONFIG_TITLE", "Patrol Read - No Configuration"),
							JOptionPane.ERROR_MESSAGE);
					return ;
				}
					
				int iTotArrayCount = arrayHelpers.length;
				int iTotPatrolReadDisabledCount = 0;
				int LDsCount = 0;
				boolean patrolReadAllowed = true;
				int reconInProgress = 0;
				int RAID1InRAID10Rebuilding = 0;
				int iRAID10SpanDepth = 0;
				for(short j=0;j<iTotArrayCount;j++)
				{
					int arrayOperError = 0;
					LogicalDriveHelper[] ldHelpersArray = arrayHelpers[j].getLogicalDriveHelpers();
					// The first LD with CC, reconstruction or initialization ends the scan of this
					// array. The last message set is the one shown at the end.
					for(short i=0;i<ldHelpersArray.length;i++)
					{
	                    if(((SASLogicalDrive)ldHelpersArray[i].getDeviceObject()).getInformation().getprogInfo().
	                            getactive_MR_LD_PROGRESS1().getcc())
	                    {
							message = Resource.getString("MSG_CC_INPROGRESS", "Operation can not be started while check consistency is in progress !");
							arrayOperError = 1;
							break;

	                    }
	                    else if(((SASLogicalDrive)ldHelpersArray[i].getDeviceObject()).getInformation().getprogInfo().
	                            getactive_MR_LD_PROGRESS1().getrecon())
	                    {
							message = Resource.getString("MSG_RECON_INPROGRESS", "Operation can not be started while reconstruction is in progress !");
							reconInProgress = 1;
							break;

	                    }
	                    else if(((SASLogicalDrive)ldHelpersArray[i].getDeviceObject()).getInformation().getprogInfo().
	                            getactive_MR_LD_PROGRESS1().getbgi()||((SASLogicalDrive)ldHelpersArray[i].getDeviceObject()).getInformation().getprogInfo().
	                            getactive_MR_LD_PROGRESS1().getfgi())
	                    {
							message = Resource.getString("MSG_BGI_INPROGRESS", "Operation cannot be started while initialization is in progress !");
							arrayOperError = 1;
							break;
	                    }
					}
	                // Rebuild on the array's drives is checked only when its LDs showed no
	                // blocking operation.
	                if(arrayOperError == 0 && reconInProgress == 0)
	    			{
					PhysicalDriveHelper[] physPdHelpers = arrayHelpers[j].getPhysicalDrives();
					for(short l=0;l<physPdHelpers.length;l++)
					{
						if(((SASPhysicalDrive)physPdHelpers[l].getDeviceObject()).getInformation().
								getprogInfo().getactive_MR_PD_PROGRESS1().getrbld() != 0)
						{
							message =  Resource.getString("MSG_RBLD_INPROGRESS", "Operation can not be started while Rebuild is in progress !");
							arrayOperError = 1;
							
							break;
						}
					}
	    			}
	                // a reconstruction anywhere blocks patrol read entirely
	                if(reconInProgress == 1)
	                {
	                	patrolReadAllowed = false;
	                	// Leaving the array loop here skips the RAID 10 span count for the
	                	// remaining arrays.
	                	break;
	                }
					// A blocked array counts as disabled only when it has no dedicated spares to
					// fall back on.
					if(arrayOperError == 1 && arrayHelpers[j].getDedicatedSpares() == null)
	                    ++iTotPatrolReadDisabledCount;
	                
	                if(isSWRController() && getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_10() != 0)
	                {
	                    for(short i=0;i<ldHelpersArray.length;i++)
	                    {
	                        // Only LDs with PRL 1, SRL 0 and a span depth over 1 are checked for a
	                        // rebuilding drive.
	                        if(ldHelpersArray[i].getInformation().getldConfig().getparams().getPRL() == 1 && ldHelpersArray[i].getInformation().getldConfig().getparams().getSRL() == 0 && arrayHelpers[j].getSpanDepth() > 1)
	                        {
								PhysicalDriveHelper[] tempPdHelpers = arrayHelpers[j].getPhysicalDrives();
								for(int x = 0; x < tempPdHelpers.length; x++)
								{
									if(((SASPhysicalDrive)tempPdHelpers[x].getDeviceObject()).getInformation().
											getprogInfo().getactive_MR_PD_PROGRESS1().getrbld() != 0)
									{
										iRAID10SpanDepth = arrayHelpers[j].getSpanDepth();
										RAID1InRAID10Rebuilding++;
										break;
									}
								}
	                        }
	                        
	                    }
	                }
	                
				}
				// When some but not all spans of a RAID 10 are rebuilding, spanDepth - 1 more
				// arrays count as disabled. With span depth 4 and 2 rebuilding spans, 3 is added.
				if(RAID1InRAID10Rebuilding > 0 && RAID1InRAID10Rebuilding < iRAID10SpanDepth)
				{
					for(int y = 0; y < (iRAID10SpanDepth - 1); y++)
					{
						++iTotPatrolReadDisabledCount;
	    			}
	    		}
				// With no arrays at all, both counts are 0, so patrol read is also treated as not
				// allowed.
				if(iTotPatrolReadDisabledCount == iTotArrayCount)
				{
					patrolReadAllowed = false;
				}
				// && binds tighter than ||, so this reads as (not allowed and no global spares) or
				// reconstruction in progress. A reconstruction blocks even when global spares
				// exist.
				if(!patrolReadAllowed && getGlobalSpares() == null || reconInProgress == 1)
	            {
	            	JOptionPane.showMessageDialog(GUI.VivaldiStartupDialog.mainScreen,
							message,
							Resource.getString("PR_BACKGROUND_PROCESS_TITLE", "Patrol read - Background process running"),
							JOptionPane.ERROR_MESSAGE);
	                return;
	            }
	        }
			else if(opDetails.getOpcode() == 18)
			{
                OperationDetails opDetailspr= new OperationDetails(15, null);
                issueOperation(opDetailspr);
				MR_PR_PROPERTIES prProps = null;
				if(opDetailspr.getParam() != null)
					prProps = (MR_PR_PROPERTIES)opDetailspr.getParam();
				if(prProps != null && (short)prProps.getopMode() == 2)
				{
				}
			}
            // Link speed changes were already sent per phy above, so this opcode is not fired as a
            // whole.
            if(opDetails.getOpcode() != 117506048)//different code for set phy link
            adapter.fireOperation(opDetails);
            // Adapter types 2 and 3 get no reboot notice after a flash.
            if((opDetails.getOpcode() == 3) && 
               ((adapter.getAdapterType() != 2) && (adapter.getAdapterType() != 3)))
            {
            	new CustomMsgBox(GUI.VivaldiStartupDialog.mainScreen, Resource.getString("MSG_FW_REBOOT",  "<html>New Firmware Version: {0} <br> is flashed successfully. System reboot is required <br> for  the new Firmware to take effect.</html>"),
            					JOptionPane.WARNING_MESSAGE);
            }
            else if(opDetails.getOpcode() == 18088704)
			{
				MR_CC_SCHEDULE_PROPERTIES ccSchProp =
					(MR_CC_SCHEDULE_PROPERTIES)opDetails.getParam();
				int ccMode = ccSchProp.getopMode();
				long currentTime = ccSchProp.getnextExec();
				// next execution time is counted in seconds from 2000-01-01
				Calendar stdCal = new GregorianCalendar(2000, 0, 1, 0, 0, 0);

				// The calendar was built in the default time zone, so refTime is local midnight on
				// 2000-01-01, not UTC midnight.
				long refTime = stdCal.getTimeInMillis();
				// nextExec counts seconds but Calendar works in milliseconds, so scale by 1000:
				// 86400 becomes 86,400,000 ms, which is one day after the reference time.
				currentTime *= 1000L;
				String message1 = "";
				// A mode of 0 shows no confirmation at all.
				if(ccMode != 0)
				{
					java.util.TimeZone tmz = java.util.TimeZone.getDefault();
				    stdCal.setTimeInMillis(refTime + currentTime);
					// If the result falls in daylight time, the zone's DST saving (often 3,600,000
					// ms) is taken off the shown time. Otherwise the plain sum is used.
					if(tmz.inDaylightTime(stdCal.getTime()))
						stdCal.setTimeInMillis(refTime + currentTime - tmz.getDSTSavings());
					else
						stdCal.setTimeInMillis(refTime + currentTime);

					message1 = Resource.getString("CC_SCHEDULE_SET_CONFIRM_MSG",
		                           "Consistency check is scheduled at");
					message1 = message1 + " " + stdCal.getTime() + ".";
					JOptionPane.showMessageDialog(GUI.VivaldiStartupDialog.mainScreen,
							message1,
							Resource.getString("CC_SCH_TITLE", "Consistency Check"),
							JOptionPane.INFORMATION_MESSAGE);
				}
			}
                                    
        }
        catch(VKOperationFailedException opfExp)
        {
        	// Adapter failures are shown to the user. Any other exception is only printed to the
        	// console.
        	CustomMsgBox.errorMsg(opfExp);
        }
        catch(Exception e)
        {           
        	e.printStackTrace();
        }
        finally
        {
            GUI.VivaldiStartupDialog.mainScreen.ready();
        }
    }

    @Override
    public ProgressInfo getProgressInfo()
    {
        // This helper never reports progress and always returns null.
        return null;
    }

	@Override
    public ArrayList getPropertyList(){
		PropertyInfo propertyInfo = null;
		ArrayList propertyList = new ArrayList();

		// Backward incompatibility is checked first, so at most one warning row is added.
		if(adapter.isMRApiBkwdIncompatible()){
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("MSG_APP_DEGRADE","Incompatible Controller. Old firmware is being used.");
			propertyInfo.description = Resource.getString("MSG_APP_DEGRADE","Incompatible Controller. Old firmware is being used.");
			
			propertyList.add(propertyInfo);
		}else if(adapter.isMRApiFWDIncompatible()){
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("MSG_APP_UPGRADE","Application needs to be upgraded to support this controller.");
			propertyInfo.description = Resource.getString("MSG_APP_UPGRADE","Application needs to be upgraded to support this controller.");
			
			propertyList.add(propertyInfo);
		}

		// On an incompatible API the list is returned holding only the warning row, if any, and
		// none of the controller fields below are read.
		if(adapter.isMRApiIncompatible()){
			return propertyList;
		}
		
		//general information
		propertyInfo = new PropertyInfo();

		// Section headers carry only an HTML-bold name, with no value or description.
		propertyInfo.name = Resource.getString("PROP_GENERAL","<html><b>General:</b></html>");
		
		propertyList.add(propertyInfo);

		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_PRODUCTNAME_TEXT","Product Name");
		propertyInfo.value = Resource.zeroTrim(adapterInfo.getproductName());
		propertyInfo.description = Resource.getString("PROPERTY_PRODUCTNAME_TEXT","Product Name");
		
		propertyList.add(propertyInfo);
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_SERIALNO_TEXT","Serial No");
		propertyInfo.value =Resource.zeroTrim(adapterInfo.getserialNo());
		propertyInfo.description = Resource.getString("PROPERTY_SERIALNO_TEXT","Serial No");
		
		propertyList.add(propertyInfo);
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_VENDORID_TEXT","Vendor ID");
		// The four-byte buffer is zeroed before the 16-bit ID is written at offset 0. The two
		// bytes the ID does not fill then read as zero when the buffer is turned back into an int.
		byte[] byteArray = new byte[4];
		NetworkToJavaConverter.intToByteArray(0, byteArray);
		NetworkToJavaConverter.unsignedShortTobyteArray(adapterInfo.getpci_MR_CTRL_INFO().getvendorId(),byteArray,0);
		propertyInfo.value =  "0x" + Integer.toHexString(NetworkToJavaConverter.byteArrayToInt(byteArray))+"";
		propertyInfo.description = Resource.getString("PROPERTY_VENDORID_TEXT","Vendor ID");
		
		propertyList.add(propertyInfo);
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_SUBVENDORID_TEXT","SubVendor ID");
		// Zeroed again because the buffer still holds the Vendor ID bytes.
		NetworkToJavaConverter.intToByteArray(0, byteArray);
		NetworkToJavaConverter.unsignedShortTobyteArray(adapterInfo.getpci_MR_CTRL_INFO().getsubVendorId(),byteArray,0);
		propertyInfo.value =  "0x" +Integer.toHexString(NetworkToJavaConverter.byteArrayToInt(byteArray))+"";
		propertyInfo.description = Resource.getString("PROPERTY_SUBVENDORID_TEXT","SubVendor ID");
		
		propertyList.add(propertyInfo);
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_DEVID_TEXT","Device ID");
		propertyInfo.value = "0x"+Integer.toHexString(adapterInfo.getpci_MR_CTRL_INFO().getdevId())+"";
		propertyInfo.description = Resource.getString("PROPERTY_DEVID_TEXT","Device ID");
		
		propertyList.add(propertyInfo);
		// A failure to read the MFC defaults is only printed, and mfcDefaults then stays null.
		MR_MFC_DEFAULTS mfcDefaults = null;
		try
		{
			mfcDefaults = adapter.getMFCDefaults();
		}
		catch (VKOperationFailedException e1)
		{
			e1.printStackTrace();
		}
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_CTRL_SASADDR_TEXT","SAS Address");		
		
		// Adapter types 2 and 3 take the SAS address from the first host interface port. All other
		// types use the MFC defaults read above.
		if ((adapter.getAdapterType() == 2) || ((adapter.getAdapterType() == 3)))
				propertyInfo.value = Long.toHexString(adapterInfo.gethostInterface_MR_CTRL_INFO().getportAddr()[0]).toUpperCase().trim();		
		else if (mfcDefaults != null)
		    propertyInfo.value = Long.toHexString(mfcDefaults.getsasAddr()).toUpperCase().trim();
		propertyInfo.description = Resource.getString("PROPERTY_CTRL_SASADDR_TEXT","SAS Address");
		propertyList.add(propertyInfo);

		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_CTRL_HEADLESS_TEXT","Boot Error Handling");

		// Boot Error Handling is listed only for adapter types other than 2 and 3.
		boolean AdapterType = (adapter.getAdapterType() == 2) || (adapter.getAdapterType()== 3); 
		if(!(AdapterType))
		{
			
			String bootColFailMode = null;
		    try
			{
				bootColFailMode = getCOEmessage(Byte.toString(adapter.getBIOSData().getcontinueOnError()));
				System.out.println("HeadLess value is"+bootColFailMode);
				propertyInfo.value = bootColFailMode;
			}
			catch (VKOperationFailedException e)
			{
				e.printStackTrace();
			}			
			// The row is added whether or not the BIOS read succeeded; on failure its value stays
			// unset. The description is set after the add on the same object, so the row still
			// carries it.
			propertyList.add(propertyInfo);
			propertyInfo.description = Resource.getString("PROPERTY_CTRL_HEADLESS_TEXT","Boot Error Handling");	
		}
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_DEVICEPORTCOUNT_TEXT","Device Port Count");
		
		propertyInfo.value = adapter.getMaxPortCount()+"";
		propertyInfo.description = Resource.getString("PROPERTY_DEVICEPORTCOUNT_TEXT","Device Port Count");
	
		propertyList.add(propertyInfo);		
		
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PRPOERTY_HOSTINTERFACE_TEXT","Host Interface");
		switch(adapterInfo.gethostInterface_MR_CTRL_INFO().getHostType()){
			case 1:
				propertyInfo.value = Resource.getString("ADAPTER_TYPE_PCIX","PCIX");
				break;
			case 2:
				propertyInfo.value = Resource.getString("ADAPTER_TYPE_PCIE","PCIE");
				break;
			case 3:
				propertyInfo.value = Resource.getString("ADAPTER_TYPE_ISCSI","iSCSI");
				break;
			case 4:
				propertyInfo.value = Resource.getString("ADAPTER_TYPE_SAS_3G","SAS_3G");
				break;
			default:
				propertyInfo.value = Resource.getString("ADAPTER_TYPE_ISCSI","Unknown");
				break;				
		}
		propertyInfo.description = Resource.getString("PRPOERTY_HOSTINTERFACE_TEXT","Host Interface");
		
		propertyList.add(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.name = Resource.getString("PROPERTY_METADATA_TEXT", "Metadata Size");
		// ddfSize is shown as reported with "MB" appended, and this row has no description.
		int ddfSizeInMB = adapterInfo.getddfSize();
		propertyInfo.value =  new StringBuilder( )
								.append(Integer.toString(ddfSizeInMB)).append(" ")
								.append("MB").toString();
		propertyList.add(propertyInfo);
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_HOSTPORTCOUNT_TEXT","Host Port Count");
		propertyInfo.value =(int)adapterInfo.gethostInterface_MR_CTRL_INFO().getportCount()+"";
		propertyInfo.description = Resource.getString("PROPERTY_HOSTPORTCOUNT_TEXT","Host Port Count");
			
		propertyList.add(propertyInfo);	
		// The FRU row is left out for OEM type 2561.
		if(VivaldiStartupDialog.OEM_TYPE != 2561)
		{
			try
			{
				MR_MFC_MFG mgf = null;
				mgf = adapter.getFRUProperties();
				
				// A null record is turned into an exception, so the catch below drops the FRU row
				// silently, as it does for any other failure.
				if ( mgf == null)
					throw new Exception();
				
				propertyInfo = new PropertyInfo();
				propertyInfo.name = Resource.getString("PROPERTY_FRU_TEXT","FRU");
				propertyInfo.description = Resource.getString("PROPERTY_FRU_TEXT","FRU");
				String str = new String(mgf.getrev());
				if ( ! (str == null))
					str = formatFRUString(str);
				// An empty revision string shows as a blank value.
				propertyInfo.value = (str.length() > 0)? str.trim() : "";
				propertyList.add(propertyInfo);	
			}
			catch(Exception e){
				
			}
		}
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_ISALARMPRESENT_TEXT","Alarm Present");
		// Any non-zero value counts as alarm hardware present, and Alarm Enabled is listed only
		// when it is.
		if(adapterInfo.gethwPresent_MR_CTRL_INFO().getalarm()!=0)
			propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
		else
			propertyInfo.value = Resource.getString("PROPERTY_NO_TEXT","No");
		propertyInfo.description = Resource.getString("PROPERTY_ISALARMPRESENT_TEXT","Alarm Present");
			
		propertyList.add(propertyInfo);	
		
		if(adapterInfo.gethwPresent_MR_CTRL_INFO().getalarm() !=0)
		{
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROPERTY_ALARMENABLE_TEXT","Alarm Enabled");
			if(adapterProperties.getalarmEnable()!=0)
				propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
			else
				propertyInfo.value = Resource.getString("PROPERTY_NO_TEXT","No");
			propertyInfo.description = Resource.getString("PROPERTY_ALARMENABLE_TEXT","Alarm Enabled");
				
			propertyList.add(propertyInfo);
		}
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_CACHEFLUSHINTERVAL_TEXT","Cache Flush Interval");
		if (adapter.getAdapterType() == 3)
		{
			propertyInfo.value = "NA";
		}
		else
		{
			propertyInfo.value = (int)(adapterProperties.getcacheFlushInterval()) + " sec";
		}
		propertyInfo.description = Resource.getString("PROPERTY_CACHEFLUSHINTERVAL_TEXT","Cache Flush Interval");
			
		propertyList.add(propertyInfo);	
			
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_COERCIONMODE_TEXT","Coercion Mode");
		// Coercion codes mean different things by adapter type. For type 3, 0 is 1 GB, 1 is 128
		// MB, 2 is adaptive and 3 is zero coercion. For the other types, 0 is none, 1 is 128 MB
		// and 2 is 1 GB. Any other code leaves the value unset.
		char cMode = adapterProperties.getcoercionMode();
		if (adapter.getAdapterType() == 3)
		{
			switch (cMode){
				case 0:
					propertyInfo.value = Resource.getString("COER_MODE_1GB","1 GB");
					break;
				case 1:
					propertyInfo.value = Resource.getString("COER_MODE_128MB","128 MB");
					break;
				case 2:
					propertyInfo.value = "Adaptive Coercion";
					break;
				case 3:
					propertyInfo.value = "Zero Coercion";
					break;
				default:
					break;
			}
		}
		else
		{
			switch(cMode){
			case 0:
				propertyInfo.value = Resource.getString("COER_MODE_NONE","None");
				break;
			case 1:
				propertyInfo.value = Resource.getString("COER_MODE_128MB","128 MB");
				break;
			case 2:
				propertyInfo.value = Resource.getString("COER_MODE_1GB","1 GB");
				break;
			default:
				break;
			}
		}
		propertyInfo.description = Resource.getString("PROPERTY_COERCIONMODE_TEXT","Coercion Mode");
			
		propertyList.add(propertyInfo);	
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_ISBBUPRESENT_TEXT","BBU Present");
		// Only a value of exactly 1 counts as a BBU being present; other non-zero values read
		// "No".
		if(adapterInfo.gethwPresent_MR_CTRL_INFO().getbbu()==1)
			propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
		else
			propertyInfo.value = Resource.getString("PROPERTY_No_TEXT","No");
		propertyInfo.description = Resource.getString("PROPERTY_ISBBUPRESENT_TEXT","BBU Present");
			
		propertyList.add(propertyInfo);
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_ISNVRAMPRESENT_TEXT","NVRAM Present");
		if(adapterInfo.gethwPresent_MR_CTRL_INFO().getnvram()!=0)			
			propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
		else
			propertyInfo.value = Resource.getString("PROPERTY_NO_TEXT","No");
		propertyInfo.description = Resource.getString("PROPERTY_ISNVRAMPRESENT_TEXT","NVRAM Present");
			
		propertyList.add(propertyInfo);	
		
		
		// NVRAM size is hidden on Warhawk adapters and shown as "NA" for adapter type 3.
		if(adapterInfo.gethwPresent_MR_CTRL_INFO().getnvram()!=0 && !adapter.isWarhawk())
		{
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROPERTY_NVRAMSIZE_TEXT","NVRAM Size");
			if (adapter.getAdapterType() == 3)
			{
				propertyInfo.value = "NA";
			}
			else
			{
				propertyInfo.value = KernelConstants.getConvertedSize(KernelConstants.getSizeInBlocks(adapterInfo.getnvramSize(), 1));
			}
			propertyInfo.description = Resource.getString("PROPERTY_NVRAMSIZE_TEXT","NVRAM Size");
			
			propertyList.add(propertyInfo);	
		}

		// NVDATA and BIOS versions are listed for SWR controllers, or when flash is present.
		if((isSWRController() || adapterInfo.gethwPresent_MR_CTRL_INFO().getflash()!=0))
				
		{
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROPERTY_NVDATA_VERSION_TEXT",
					"NVDATA Version");
			propertyInfo.description = Resource.getString(
					"PROPERTY_NVDATA_VERSION_TEXT", "NVDATA Version");

			PropertyInfo biosInfo = new PropertyInfo();
			biosInfo.name = Resource.getString("PROPERTY_BIOSVERSION_TEXT", "BIOS Version");
			biosInfo.description = Resource.getString("PROPERTY_BIOSVERSION_TEXT", "BIOS Version");
			
			MR_FLASH_COMP_INFO[] compList = adapterInfo
					.getimageComponent_MR_CTRL_INFO();
			// The loop bound is the smaller of the array length and the reported count, so an
			// overstated imageComponentCount cannot index past the array.
			int imgCompCount = Math.min(compList.length, adapterInfo
					.getimageComponentCount());

			for (int i = 0; i < imgCompCount; i++) {
				if (Resource.zeroTrim(compList[i].getname()).equals("NVDATA")) {
					propertyInfo.value = Resource.zeroTrim(compList[i]
							.getversion());
					// The row is added before the hex rewrite below. The rewrite replaces the
					// value on the same object, so the list shows the rewritten text.
					propertyList.add(propertyInfo);

					// these adapters show each part of the NVDATA version as two hex digits
					if ((adapter.getAdapterType() == 3) || (adapter.isWarhawk()))
					{
						if ( propertyInfo.value != null)
						{
							// Each dotted part is parsed as decimal and rewritten as uppercase
							// hex, padded to two digits when it is at most 15, so "2.19.0" becomes
							// "02.13.00". A part that is not a decimal number makes parseInt throw
							// out of this method.
							String str[] = propertyInfo.value.split("\\.");
							StringBuffer strBuf = new StringBuffer();
							for (int x = 0 ; x < str.length ; x++)
							{
								int val = Integer.parseInt(str[x]);
								String tmpStr = Integer.toHexString(val);
								if ( val <= 15)
									strBuf.append(0);
								strBuf.append(tmpStr.toUpperCase());
								if (x < str.length-1 ) 
									strBuf.append('.');
							}
							
							propertyInfo.value = strBuf.toString();
						}
					}
				} 
				else if (Resource.zeroTrim(compList[i].getname()).equals("BIOS"))
					biosInfo.value = Resource.zeroTrim(compList[i]
							.getversion());
			}

			// The BIOS row is added even when no BIOS component was found, with its value left
			// unset.
			propertyList.add(biosInfo);
		}
		
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_NCQSTATUS_TEXT","Native Command Queuing");
		// ncqStatus is inverted: 0 means queuing is enabled, and any other value means disabled.
		if(adapterProperties.getOnOffProperties_MR_CTRL_PROP().getncqStatus()==0)
			propertyInfo.value = Resource.getString("PROPERTY_NCQ_ENABLED","Enabled");
		else
			propertyInfo.value = Resource.getString("PROPERTY_NCQ_DISABLED","Disabled");
		propertyInfo.description = Resource.getString("PROPERTY_NCQSTATUS_TEXT","Native Command Queuing");
			
		propertyList.add(propertyInfo);		
				
		// Flash and memory size rows are hidden on adapter type 2 and on Warhawk adapters.
		boolean isFlashvisible=(adapter.getAdapterType() != 2);
		isFlashvisible = isFlashvisible && !(adapter.isWarhawk());
		 
		if(isFlashvisible)
		{
			if(adapterInfo.gethwPresent_MR_CTRL_INFO().getflash()!=0)
			{
				propertyInfo = new PropertyInfo();
	
				propertyInfo.name = Resource.getString("PROPERTY_FLASHSIZE_TEXT","Flash Size");
				if (adapter.getAdapterType() == 3)
				{
					propertyInfo.value = "NA";
				}
				else
				{
					propertyInfo.value = KernelConstants.getConvertedSize(KernelConstants.getSizeInBlocks(adapterInfo.getflashSize(), 2));
				}
				propertyInfo.description = Resource.getString("PROPERTY_FLASHSIZE_TEXT","Flash Size");
				
				propertyList.add(propertyInfo);	
			}
			
			boolean isMemRead=adapterInfo.gethwPresent_MR_CTRL_INFO().getmemory()!=0;
		
			if(isMemRead )
			{	
				propertyInfo = new PropertyInfo();
			
				propertyInfo.name = Resource.getString("PROPERTY_MEMORYSIZE_TEXT","Memory Size");				
				propertyInfo.value = KernelConstants.getConvertedSize(KernelConstants.getSizeInBlocks(adapterInfo.getmemorySize(), 2)) ;
				propertyInfo.description = Resource.getString("PROPERTY_MEMORYSIZE_TEXT","Memory Size");
				propertyList.add(propertyInfo);	
			}	
		
		}
			
		// ROC temperature------------------------------------------------------------------------
		if (adapterInfo.gethwPresent_MR_CTRL_INFO().getTempSensorROC() != 0)
		{
			propertyInfo = new PropertyInfo();
			
			propertyInfo.name = Resource.getString("ROC_TEMP", "RAID on Chip (ROC) Temperature");
			char rocTemp = adapterInfo.gettemperatureROC(); // Get temperature value in Degree Celsius.

			if(rocTemp != -1)
			{
				// Temperature value in Degree Celsius to Fahrenheit : °F = (°C × 1.8) + 32
				propertyInfo.value = (int) rocTemp + " C" + "(" + ( ( (float) ( rocTemp * 1.8)  ) + 32 ) + " F" + ")";
				
				propertyInfo.description = Resource.getString("ROC_TEMP", "RAID on Chip (ROC) Temperature");
				propertyList.add(propertyInfo);
			}
		}

		//Controller temperature---------------------------------------------------
		if (adapterInfo.gethwPresent_MR_CTRL_INFO().getTempSensorCtrl() != 0)
		{
			propertyInfo = new PropertyInfo();
			
			propertyInfo.name = Resource.getString("CTRL_TEMP", "Controller Temperature");
			char ctrlTemp = adapterInfo.gettemperatureCtrl(); // Get temperature value in Degree Celsius.

			if(ctrlTemp != -1)
			{
				// Temperature value in Degree Celsius to Fahrenheit : °F = (°C × 1.8) + 32
				propertyInfo.value = (int) ctrlTemp + " C" + "(" + ( ( (float) ( ctrlTemp * 1.8)  ) + 32 ) + " F" + ")";
				
				propertyInfo.description = Resource.getString("CTRL_TEMP", "Controller Temperature");
				propertyList.add(propertyInfo);
			}
		}
		//----------------------------------------------------------------------------
	
		propertyInfo = new PropertyInfo();
							
		propertyInfo.name = Resource.getString("SHIELD_STATE_SUPPORT", "Shield State Supported");
		if( adapterInfo.getadapterOperationsEx_MR_CTRL_INFO().getSupportShieldState() == 1)
			propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
		else
			propertyInfo.value = Resource.getString("PROPERTY_No_TEXT","No");
		propertyInfo.description = Resource.getString("SHIELD_STATE_SUPPORT", "Shield State Supported");
		propertyList.add(propertyInfo);	
	
		//----------------------------------------------------------------------------
		
		if ( adapterInfo.getpdOperations_MR_CTRL_INFO().isSupportPowerState() || isPowerSaveSupportedOnConfiguredDrives()) 
		{
			boolean spinUnconfiguredDrives = adapterInfo.getproperties().getOnOffProperties_MR_CTRL_PROP().isSpinDownUnconfiguredDrivesEnabled();
			boolean spinUnconfiguredHS = adapterInfo.getproperties().getOnOffProperties_MR_CTRL_PROP().isdisableSpinDownHS();
			boolean canSpinDownVDs = canVDsBeSpunDown();

			//Add Properties folder for Power State Properties
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROP_POWER_STATE_PROP","<html><b>Power State Properties:</b></html>");
			
			propertyList.add(propertyInfo);

			// Spin UnConfigured Drives
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("DS_PROPERTY_UNCONFIGURED_GOOD_SPIN_DOWN", "Power savings on unconfigured drives");
			propertyInfo.value = spinUnconfiguredDrives ? Resource.getString("PROPERTY_UNCONFIGURED_GOOD_SPIN_DOWN_ENABLED", "Enabled"): Resource.getString("PROPERTY_UNCONFIGURED_GOOD_SPIN_DOWN_DISABLED", "Disabled");
			propertyInfo.description = Resource.getString("DS_PROPERTY_UNCONFIGURED_GOOD_SPIN_DOWN", "Power savings on unconfigured drives");
			propertyList.add(propertyInfo);

			//Spin Down Hot Spares
			propertyInfo = new PropertyInfo();

			// This flag means hot-spare spin-down is disabled, so true is shown as "Disabled".
			// Every adapter type other than 1 is forced to true and always shows "Disabled".
			if(adapter.getAdapterType() != 1)
				spinUnconfiguredHS = true;
			
			propertyInfo.name = Resource.getString("DS_PROPERTY_HOT_SPARE_SPIN_DOWN", "Power savings on hot spares");
			propertyInfo.value = spinUnconfiguredHS ? Resource.getString("PROPERTY_HS_SPIN_DOWN_DISABLED", "Disabled")  :  Resource.getString("PROPERTY_HS_SPIN_DOWN_ENABLED", "Enabled");
			propertyInfo.description = Resource.getString("DS_PROPERTY_HOT_SPARE_SPIN_DOWN", "Power savings on hot spares");
			propertyList.add(propertyInfo);
			// Power save policy on configured Drives
			if ( isPowerSaveSupportedOnConfiguredDrives()) 
			{
				propertyInfo = new PropertyInfo();

				propertyInfo.name = Resource.getString("DS_PS_CONFIG_POLICY", "Power Save Policy for Configured Drives");
				propertyInfo.value = getPowerState();
				propertyInfo.description = Resource.getString("DS_PS_CONFIG_POLICY", "Power Save Policy for Configured Drives");
				propertyList.add(propertyInfo);
			}


			// Standby time is shown only when some drive can spin down: unconfigured drives, hot
			// spares (flag false) or virtual drives. Because of the override above, the hot-spare
			// term never qualifies on adapter types other than 1.
			if (spinUnconfiguredDrives || ! spinUnconfiguredHS || canSpinDownVDs)
			{
			    propertyInfo = new PropertyInfo();

			    propertyInfo.name = Resource.getString("DS_PROPERTY_SPIN_DOWN_TIME", "Drive Standby Time");
			    propertyInfo.value = getSpinDownTime();
			    propertyInfo.description = Resource.getString("DS_PROPERTY_SPIN_DOWN_TIME", "Drive Standby Time");
			    propertyList.add(propertyInfo);
			}

			//Drive active start time and end time
			if (canSpinDownVDs && getMFCDefaults() != null && (getMFCDefaults().getdisablePowerSavings() != -1 && (getMFCDefaults().getdisablePowerSavings() & 0x40)== 0x40))
			{
				propertyInfo = new PropertyInfo();
				
				propertyInfo.name = Resource.getString("DS_DRIVE_ACTIVE_START_TIME","Drive Active Start Time");
				
				// Integer division by 60 drops any remainder, and results under 10 get a leading
				// zero, so 540 gives "09:00 hrs".
				int startTimeInMinutes = adapterInfo.getproperties().getdisabledLdPSTime()/60;
				String startTime = ((startTimeInMinutes < 10) ?"0":"");
				startTime += startTimeInMinutes;
				startTime += ":00 "+Resource.getString("" , "hrs");

				propertyInfo.value = startTime;
				propertyInfo.description = Resource.getString("DS_DRIVE_ACTIVE_START_TIME","Drive Active Start Time");
				
				propertyList.add(propertyInfo);
				
				
				propertyInfo = new PropertyInfo();
				
				propertyInfo.name = Resource.getString("DS_DRIVE_ACTIVE_END_TIME","Drive Active End Time");
								
				byte driveActiveEndTime = adapterInfo.getproperties().getdisabledLdPSInterval();
				
				// The start hour plus the active interval wraps past 24. Start 20 with interval 6
				// gives 26, shown as 02. A sum of exactly 24 is not above 24, so the next check
				// maps it to 0: start 18 with interval 6 shows 00:00.
				int endTimeInHr = (  ( driveActiveEndTime + startTimeInMinutes ) > 24) ? ( ( driveActiveEndTime + startTimeInMinutes )- 24) : ( driveActiveEndTime + startTimeInMinutes );
				
				if ( endTimeInHr == 24 )
					endTimeInHr = 0;
				
				String endTime = ((endTimeInHr < 10) ?"0":"");
				endTime += endTimeInHr;
				endTime += ":00 "+Resource.getString("" , "hrs");

				propertyInfo.value = endTime;
				propertyInfo.description = Resource.getString("DS_DRIVE_ACTIVE_END_TIME","Drive Active End Time");
				
				propertyList.add(propertyInfo);
			}
		}
		
		if(isPISupported()){
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("","<html><b>Data Protection Properties:</b></html>");
			propertyList.add(propertyInfo);
		
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("","Data Protection");
			propertyInfo.value = isPIEnabledOnController() ? Resource.getString("PROPERTY_HS_SPIN_DOWN_ENABLED", "Enabled") : Resource.getString("PROPERTY_HS_SPIN_DOWN_DISABLED", "Disabled");
			propertyInfo.description = Resource.getString("", "Data Protection");
			propertyList.add(propertyInfo);
		}	
			
		
		if(adapter.isWarhawk())
		{
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("WARPDRIVE_PROPERTIES_TEXT","<html><b>WarpDrive Properties:</b></html>");
			propertyList.add(propertyInfo);
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROPERTY_SSD_LIFE_LEFT_TEXT","SSD Life Left");
			
			// Life left is shown as a percentage followed by a status text.
			propertyInfo.value = adapter.getWhDDInfo().getSSDLifeLeft() + " %" + " - " + getSSDLifeLeftStatus();
			
			propertyInfo.description = Resource.getString("PROPERTY_SSD_LIFE_LEFT_TEXT","SSD Life Left");
			propertyList.add(propertyInfo);
			
			propertyInfo = new PropertyInfo();
			
			propertyInfo.name = Resource.getString("PROPERTY_DD_STATUS_TEXT","Virtual Drive Status");
			
			int ddStatus = adapter.getWhDDInfo().getDDStatus();
			
			// Status codes other than 0, 1, 2 and 255 leave the value unset.
			if ( ddStatus == 0 )
			{
				propertyInfo.value = Resource.getString("PROPERTY_DD_STATUS_GOOD_TEXT", "Good");
			}		
			else 	if ( ddStatus == 1 )	
			{
				propertyInfo.value = Resource.getString("PROPERTY_DD_STATUS_WARNING_TEXT", "Warning");
			}
			else if ( ddStatus == 2 )
			{
				propertyInfo.value = Resource.getString("PROPERTY_DD_STATUS_ERROR_TEXT", "Error");
			}
			else if ( ddStatus == 255 )
			{
				propertyInfo.value = Resource.getString("PROPERTY_DD_STATUS_UNKNOWN_TEXT", "Unknown");
				
			}
			
			
			propertyInfo.description = Resource.getString("PROPERTY_DD_STATUS_TEXT","Virtual Drive Status");
			
			propertyList.add(propertyInfo);

			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROPERTY_LIFE_CURVE_STATUS_TEXT","Life Curve Status");
			
			propertyInfo.value = getLifeCurveStatus();
			
			propertyInfo.description = Resource.getString("PROPERTY_LIFE_CURVE_STATUS_TEXT","Life Curve Status");
			propertyList.add(propertyInfo);

			propertyInfo = new PropertyInfo();
			
			propertyInfo.name = Resource.getString("PROPERTY_AUX_POW_TEXT","Auxiliary Power");
			
			short isAuxPow = adapter.getWhDDInfo().getAuxiliaryPowerPresent();
			
			// 0 means not present, 1 present and 255 not supported. Any other code shows
			// "Unknown".
			if( isAuxPow == 0)
			{
				propertyInfo.value = Resource.getString("PROPERTY_AUX_POW_NOT_PRESENT_TEXT", "Not Present");
			}
			else if( isAuxPow == 1)
			{
				propertyInfo.value = Resource.getString("PROPERTY_AUX_POW_PRESENT_TEXT", "Present");
			}
			else if( isAuxPow == (short ) 255)
			{
				propertyInfo.value = Resource.getString("PROPERTY_AUX_POW_NOT_SUPPORTED_TEXT", "Not Supported");
			}
			else
			{
				//Unknown
				propertyInfo.value = Resource.getString("PROPERTY_DD_UNKNOWN_TEXT", "Unknown");
			}
			
			
			
			propertyInfo.description = Resource.getString("PROPERTY_AUX_POW_TEXT","Auxiliary Power");
			
			propertyList.add(propertyInfo);
			
		}
		//firmware properties
		if(!isSWRController()){
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROP_FWPROP","<html><b>Firmware Properties:</b></html>");
			propertyList.add(propertyInfo);

			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROPERTY_FWPKGVERSION_TEXT","Firmware Package Version");
			propertyInfo.value = Resource.zeroTrim(adapterInfo.getfwPackageVersion());
			propertyInfo.description = Resource.getString("PROPERTY_FWPKGVERSION_TEXT","Firmware Package Version");
				
			propertyList.add(propertyInfo);
		}
		//Expander Firmware properties
		if(adapterInfo.gethwPresent_MR_CTRL_INFO().getExpander() == 1)
		{
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROPERTY_EXPFWVERSION_TEXT","Expander Firmware Version");
			
			propertyInfo.value = Resource.zeroTrim(adapterInfo.getExpanderFwVersion());
			
			propertyInfo.description = Resource.getString("PROPERTY_EXPFWVERSION_TEXT","Expander Firmware Version");
				
			propertyList.add(propertyInfo);
		}
		
		//firmware component Information
		if(adapterInfo.gethwPresent_MR_CTRL_INFO().getflash()!=0){
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_FWVERSION_TEXT","Firmware Version");
			propertyInfo.description = Resource.getString("PROPERTY_FWVERSION_TEXT","Firmware Version");
			PropertyInfo buildInfo = new PropertyInfo();
			buildInfo.name = Resource.getString("PROPERTY_FWBUILDTIME_TEXT","Firmware Build Time");
			buildInfo.description =  Resource.getString("PROPERTY_FWBUILDTIME_TEXT","Firmware Build Time");
			MR_FLASH_COMP_INFO[] compList= adapterInfo.getimageComponent_MR_CTRL_INFO();
			// Same bound as for NVDATA above. If several APP components exist, the last one wins.
			// If none exists, both rows are still added with no value.
			int imgCompCount = Math.min(compList.length, adapterInfo.getimageComponentCount());
			for(int i=0;i<imgCompCount;i++){
				if(Resource.zeroTrim(compList[i].getname()).equals("APP")){
					propertyInfo.value = Resource.zeroTrim(compList[i].getversion());
					buildInfo.value = Resource.zeroTrim(compList[i].getbuildDate())+"  "+Resource.zeroTrim(compList[i].getbuildTime());
				}
			}
			propertyList.add(propertyInfo);
			propertyList.add(buildInfo);
		}
		//backend SAS Address
		deviceInterface_MR_CTRL_INFO deviceInterfaceInfo = adapterInfo.getdeviceInterface_MR_CTRL_INFO();
		if(deviceInterfaceInfo.getportCount() >0){
			long[] portAddress = deviceInterfaceInfo.getportAddr();
			// At most eight addresses are read from portAddr, however large the port count is.
			for(int i=0;i<Math.min(deviceInterfaceInfo.getportCount(), 8);i++){
				propertyInfo = new PropertyInfo();
				propertyInfo.name   = Resource.getString("PROPERTY_SASADDR_TEXT","Backend SAS Address") +" "+ i;
				propertyInfo.description = Resource.getString("PROPERTY_SASADDR_TEXT","Backend SAS Address")+" "+ i;
				propertyInfo.value = "0x" + Long.toHexString(portAddress[i]).toUpperCase().trim();
				propertyList.add(propertyInfo);
			}
			
			// More than 8 phys
			if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() != 0)
			{
				if (deviceInterfaceInfo.getportCount() > 8)
				{
				
					long[] deviceInterfacePortAddr2 = adapterInfo.getDeviceInterfacePortAddr2();
					for(int i=0; i < (deviceInterfaceInfo.getportCount() - 8);i++)
					{
						propertyInfo = new PropertyInfo();
						propertyInfo.name   = Resource.getString("PROPERTY_SASADDR_TEXT","Backend SAS Address") +" "+ (8+ i);
						propertyInfo.description = Resource.getString("PROPERTY_SASADDR_TEXT","Backend SAS Address")+" "+ (8+i);
						propertyInfo.value = "0x" + Long.toHexString(deviceInterfacePortAddr2[i]).toUpperCase().trim();
						propertyList.add(propertyInfo);
					}
				}
			}
		}
		
		if(adapterInfo.gethwPresent_MR_CTRL_INFO().getmemory() !=0){
				
			// Correctable errors are not listed on adapter type 2. The uncorrectable count is
			// listed whenever memory is present.
			if(adapter.getAdapterType() != 2)
			{
				propertyInfo = new PropertyInfo();
				propertyInfo.name = Resource.getString("PROPERTY_MEMCORRECTABLEERRORCOUNT_TEXT","Correctable Error Count");
				propertyInfo.value = adapterInfo.getmemCorrectableErrorCount()+"";
				propertyInfo.description = Resource.getString("PROPERTY_MEMCORRECTABLEERRORCOUNT_TEXT","Correctable ErrorCount");
				propertyList.add(propertyInfo);	
			}
			
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_MEMUMEMORYNCORRECTABLEERRORCOUNT_TEXT","Memory uncorrectable count");
			propertyInfo.value = adapterInfo.getmemUnCorrectableErrorCount()+"";
			propertyInfo.description = Resource.getString("PROPERTY_MEMUMEMORYNCORRECTABLEERRORCOUNT_TEXT","Memory uncorrectable count");
			propertyList.add(propertyInfo);	
		}

		// The SSD, mux, online firmware update and drive security rows are listed only for adapter
		// types other than 2.
		if(adapter.getAdapterType() != 2)
		{
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROPERTY_CLUSTERENABLE_TEXT","Cluster Enable");
			if(adapterProperties.getclusterEnable()!=0)
				propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
			else
				propertyInfo.value = Resource.getString("PROPERTY_NO_TEXT","No");
			propertyInfo.description = Resource.getString("PROPERTY_CLUSTERENABLE_TEXT","Cluster Enable");
			
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROPERTY_ISCLUSTERACTIVE_TEXT","Cluster Active");
			if(adapterInfo.getclusterActive()!=0)
				propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
			else
				propertyInfo.value = Resource.getString("PROPERTY_NO_TEXT","No");
			propertyInfo.description = Resource.getString("PROPERTY_ISCLUSTERACTIVE_TEXT","Cluster Active");
			
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROPERTY_SSD_GUARD","SSD Guard");
			if(adapterProperties.getOnOffProperties_MR_CTRL_PROP().isSSDSmartErEnabled())
				propertyInfo.value = Resource.getString("PROPERTY_SSD_GUARD_ENABLED","Enabled");
			else
				propertyInfo.value = Resource.getString("PROPERTY_SSD_GUARD_DISABLED","Disabled");
			propertyList.add(propertyInfo);	
			
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_SSD_CACHE","SSD Disk Cache Setting");
			// A zero block flag means the SSD disk cache setting may be changed, shown as
			// "Enabled". Any other value shows "Disabled".
			if(adapterInfo.getadapterOperationsEx_MR_CTRL_INFO().getBlockSSDWriteCacheChange() == (byte)0)
				propertyInfo.value = Resource.getString("PROPERTY_SSD_GUARD_ENABLED","Enabled");
			else
				propertyInfo.value = Resource.getString("PROPERTY_SSD_GUARD_DISABLED","Disabled");
			propertyList.add(propertyInfo);	
			
			MR_SAS_MUX_LIST propertyArray = adapter.getMuxSettings();
			// A null mux list skips these rows. Quads with mode 0 are skipped, and any non-zero
			// mode other than 1, 2 or 3 hits the continue before its row is added.
			if(propertyArray != null)
			{
				byte muxValues[] = propertyArray.getsasMuxMode();
				for (int i = 0; i < muxValues.length; i++ )
				{
					if ( muxValues[i] != 0)
					{
						propertyInfo = new PropertyInfo();
						propertyInfo.name = Resource.getString("PROPERTY_MUXSETTING_TEXT","MUX Setting : Quad "+i);
						if(muxValues[i] == 3)
							propertyInfo.value = Resource.getString("PROPERTY_MUXMODE_AUTO_TEXT","Auto");
						else if(muxValues[i] == 2)
							propertyInfo.value = Resource.getString("PROPERTY_MUXMODE_EXT_TEXT","External");
						else if(muxValues[i] == 1)
							propertyInfo.value = Resource.getString("PROPERTY_MUXMODE_INT_TEXT","Internal");
						else
							continue;
		 				propertyInfo.description = Resource.getString("PROPERTY_MUXSETTING_TEXT","MUX Setting : Quad "+i);
						propertyList.add(propertyInfo);
					}
				}
			}
			
			//ONLINE FIRMWARE UPDATE
			
			 propertyInfo = new PropertyInfo();			
			 propertyInfo.name = Resource.getString("PROPERTY_OFU","Online Firmware Update");
			 
			 // Only a value of exactly 0x01 counts as supported.
			 if( adapterInfo.getadapterOperationsEx_MR_CTRL_INFO().getSupportResetNow() == 0x01)
				 propertyInfo.value = Resource.getString("PROPERTY_ENABLED","Enabled");
			else
				propertyInfo.value = Resource.getString("PROPERTY_DISABLED","Disabled");
			propertyList.add(propertyInfo);
			
				
			// Drive security Properties
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROP_DSPROP","<html><b>Drive Security Properties:</b></html>");	
			propertyList.add(propertyInfo);
			
			// Drive Security capable
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_DRV_SECURITY_CAPABLE_TEXT","Drive Security capable");
			
			propertyInfo.description = Resource.getString("PROPERTY_DRV_SECURITY_CAPABLE_TEXT","Drive Security capable");
			// This row is added only after the enabled and method rows, so it appears below them
			// in the list.
			if(isSecuritySupported())
			{
				propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
				
				// Drive security Enabled
				PropertyInfo enabledInfo = new PropertyInfo();
				enabledInfo.name = Resource.getString("PROPERTY_DRV_SECURITY_ENABLED_TEXT","Drive Security enabled");
				enabledInfo.description = Resource.getString("PROPERTY_DRV_SECURITY_ENABLED_TEXT","Drive Security enabled");
				
				if(isLockKeyAssigned())
				{
					// For OEM type 2561 with only FDE supported, the key state reads Present or
					// None instead of Yes or No, and the security method row is left out.
					if(VivaldiStartupDialog.OEM_TYPE == 2561 && isOnlyFDESupported())
					{
						enabledInfo.value = Resource.getString("PROPERTY_PRESENT_TEXT");
					}
					else
					{
						enabledInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
					}
				}
				else
				{
					if(VivaldiStartupDialog.OEM_TYPE == 2561 && isOnlyFDESupported())
					{
						enabledInfo.value = Resource.getString("PROPERTY_NONE_TEXT");
					}
					else
					{
						enabledInfo.value = Resource.getString("PROPERTY_NO_TEXT","No");
					}
				}
				propertyList.add(enabledInfo);
				
				if(VivaldiStartupDialog.OEM_TYPE != 2561 || ( (VivaldiStartupDialog.OEM_TYPE == 2561) && !isOnlyFDESupported() ))
				{
					PropertyInfo methodInfo = new PropertyInfo();
					methodInfo.name = Resource.getString("PROPERTY_DRV_SECURITY_METHOD_TEXT","Drive security method");
					methodInfo.description = Resource.getString("PROPERTY_DRV_SECURITY_METHOD_TEXT","Drive security method");	
					methodInfo.value = getEncryptionMethodDesc();
					propertyList.add(methodInfo);
				}
			}
			else
			{
				propertyInfo.value = Resource.getString("PROPERTY_NO_TEXT","No");		
			}
			
			propertyList.add(propertyInfo);
			
			// EKM rows appear only when isEKMSPossible is true. The second row shows the key
			// management mode text.
			if(isEKMSPossible())
			{
				
				propertyInfo = new PropertyInfo();
				propertyInfo.name = Resource.getString("PROPERTY_EKM_SUPPORTED","EKM Supported");
				propertyInfo.description = Resource.getString("PROPERTY_EKM_SUPPORTED","EKM Supported");
				
				if(isEKMSupported())
					propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
				else
					propertyInfo.value = Resource.getString("PROPERTY_NO_TEXT","No");
				
				propertyList.add(propertyInfo);	
				
				propertyInfo = new PropertyInfo();
				propertyInfo.name = Resource.getString( "PROPERTY_KEY_MGMT_MODE", "Key Management Mode");
				propertyInfo.description = Resource.getString( "PROPERTY_KEY_MGMT_MODE", "Key Management Mode");
					
				String keyMgmtMode = getKeyManagementMode();
				propertyInfo.value = keyMgmtMode;
				
				propertyList.add(propertyInfo);							
			}
		}			
		adapterOperations_MR_CTRL_INFO adapterOperations = adapterInfo.getadapterOperations_MR_CTRL_INFO();

		// The section header appears only when at least one rate is supported. Each rate row below
		// checks its own flag.
		if(adapterOperations.getrbldRate()!=0 ||
			adapterOperations.getpatrolRate()!=0 ||
			adapterOperations.getreconRate()!=0 ||
			adapterOperations.getbgiRate()!=0 ||
			adapterOperations.getccRate()!=0){
			
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROP_BOPROP","<html><b>Background Operation Properties:</b></html>");
			propertyList.add(propertyInfo);
		}

		if(adapterOperations.getrbldRate()!=0){
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_REBUILDRATE_TEXT","Rebuild Rate");
			int val;
			// A rate that reads negative as a short gets 256 added, so -56 shows as 200. Values of
			// 0 and up pass through unchanged. The BGI and consistency-check rates below use the
			// same rule.
			val = (short)adapterProperties.getrebuildRate()>=0 ? (int)adapterProperties.getrebuildRate() : 256+(short)adapterProperties.getrebuildRate();
			propertyInfo.value = (short)val+"";
			propertyInfo.description = Resource.getString("PROPERTY_REBUILDRATE_TEXT","Rebuild Rate");
		
			propertyList.add(propertyInfo);
		}
		if(adapterOperations.getpatrolRate()!=0){		
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_PATROLREADRATE_TEXT","Patrol Read Rate");
			propertyInfo.value = (int)adapterProperties.getpatrolReadRate() + "";
			propertyInfo.description = Resource.getString("PROPERTY_PATROLREADRATE_TEXT","Patrol Read Rate");
			
			propertyList.add(propertyInfo);
		}
		if(adapterOperations.getreconRate()!=0){
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_RECONRATE_TEXT","Reconstruction Rate");
			propertyInfo.value = (int)adapterProperties.getreconRate()+"";
			propertyInfo.description = Resource.getString("PROPERTY_RECONRATE_TEXT","Reconstruction Rate");
			
			propertyList.add(propertyInfo);
		}
		if(adapterOperations.getbgiRate()!=0){
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_BGIRATE_TEXT","BGI Rate");

			int val;
			val = (short)adapterProperties.getbgiRate()>=0 ? (int)adapterProperties.getbgiRate() : 256+(short)adapterProperties.getbgiRate();
			propertyInfo.value = (short)val+"";
			propertyInfo.description = Resource.getString("PROPERTY_BGIRATE_TEXT","BGI Rate");
			propertyList.add(propertyInfo);
		}
		if(adapterOperations.getccRate()!=0){
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_CCRATE_TEXT","Consistency Check Rate");
			int val;
			val = (short)adapterProperties.getccRate()>=0 ? (int)adapterProperties.getccRate() : 256+(short)adapterProperties.getccRate();
			propertyInfo.value = (short)val+"";
			propertyInfo.description = Resource.getString("PROPERTY_CCRATE_TEXT","Consistency Check Rate");
			
			propertyList.add(propertyInfo);
		}
		
		// MR recovery properties
		boolean supportsMegaRecovery = adapterOperations.isSupportSnapshot() ;
		
		// Recovery rows need snapshot support and a passing isWindowsAndNotDell check.
		if (supportsMegaRecovery && isWindowsAndNotDell())
		{
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROP_SNAPSHOT_PROP","<html><b>MegaRAID Recovery Properties:</b></html>");	
			propertyList.add(propertyInfo);
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_SNAPSHOTS_TEXT","MegaRAID Recovery");
			propertyInfo.value = Resource.getString("PROPERTY_ENABLED","PROPERTY_ENABLED");
			propertyInfo.description = Resource.getString("PROPERTY_SNAPSHOTS_TEXT","MegaRAID Recovery");
	
			propertyList.add(propertyInfo);
		}
		
		// Properties for HA Cluster
		if(adapterInfo.getmaxHANodes()>1)
		{
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROP_HA_CLUSTER","High Availability Properties:");	
			propertyList.add(propertyInfo);
			
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_CLUSTER_SUPPORTED_TEXT", "Topology Type");
			if(adapterInfo.getmaxHANodes() > 1)
				{
					propertyInfo.value = Resource.getString("PROPERTY_CLUSTER_SERVER_STORAGE","Server Storage Cluster");
				}
			else
					propertyInfo.value = Resource.getString("PROPERTY_CLUSTER_SERVER_NONE","None");
			propertyInfo.description = Resource.getString("PROPERTY_CLUSTER_SUPPORTED_TEXT","Topology Type");
			propertyList.add(propertyInfo);
			
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_CLUSTER_HA_NODES", "Maximum Controller Nodes");
			int maxHANodes = adapterInfo.getmaxHANodes();
			Integer obj = new Integer(maxHANodes);
			propertyInfo.value = obj.toString();
			propertyList.add(propertyInfo);
			
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_CLUSTER_ID", "Domain ID");
			
			// Each cluster ID byte is appended in order as hex text, with no separator.
			byte [] clusterID = adapterInfo.getClusterId();
			String clid = "";
			
			if (propertyInfo != null)
			{
				for (int i=0; i<clusterID.length; i++)
					 clid += NetworkToJavaConverter.byteToHex(clusterID[i]);
			}
			propertyInfo.value =clid;
			propertyList.add(propertyInfo);
			
			// Each flag counts only when it is exactly 0x01.
			boolean clActive =(adapterInfo.getcluster_MR_CTRL_INFO().getclusterActive() == 0x01); // clusterActive
			boolean clPeerMismatch =(adapterInfo.getcluster_MR_CTRL_INFO().getClusterPeerMismatch() == 0x01); //incompatiblePeer
			
			
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_CLUSTER_ACTIVE_TEXT", "Peer Controller Status");
			// Inactive is shown whatever the mismatch flag says. Incompatible needs both flags to
			// be exactly 0x01.
			if( (clActive == true) && (clPeerMismatch == false) )
			{
				propertyInfo.value = Resource.getString("HA_ACTIVE","Active");
			}
			else if( clActive == false )
			{
				propertyInfo.value = Resource.getString("HA_INACTIVE","Inactive");
			}
			else if( (clActive == true) && (clPeerMismatch == true) )
			{
				propertyInfo.value = Resource.getString("HA_INCOMPATIBLE","Incompatible");
			}
			propertyInfo.description = Resource.getString("PROPERTY_CLUSTER_ACTIVE_TEXT", "Peer Controller Status");
			propertyList.add(propertyInfo);
			
			// HA Properties -----------------------------------------------------------------------
			propertyInfo = new PropertyInfo();
			
			cluster_MR_CTRL_INFO clusterInfo = adapterInfo.getcluster_MR_CTRL_INFO();
			
			propertyInfo.name = Resource.getString("PROPERTY_CLUSTER_MISMATCH", "Cluster Nodes Compatible");
			
			String message = Resource.getString("LINK_MISMATCH_LINK","Details");
			JLabel linkLabel = new JLabel();
			linkLabel.setText("<html><body>&nbsp&nbsp&nbsp<a href=\"" + message + "\">" + message + "</a></body></html>");
			propertyInfo.hasLink=false;
			boolean clusterPeerMismatch = adapterInfo.getcluster_MR_CTRL_INFO().getClusterPeerMismatch() == 0x1;
			
			ArrayList mismatchList = new ArrayList();
			
			
				if (clusterInfo.getCtrlPropIncompatible() == 0x01)
					{
						mismatchList.add(new String(Resource.getString("MISMATCH_CTRL_PROP","Controller Property Mismatch")));
					}
				if (clusterInfo.getFwVersionMismatch() == 0x01) 
					{
						mismatchList.add(new String(Resource.getString("MISMATCH_FW_VERSION","FW Level Mismatch")));
					}
				if (clusterInfo.getHwIncompatible() == 0x01) 
					{
						mismatchList.add(new String(Resource.getString("MISMATCH_CTRL_HARDWARE","HW Incompatibility ")));
					}
				if (clusterInfo.getPremiumFeatureMismatch() == 0x01) 
					{
						mismatchList.add(new String(Resource.getString("MISMATCH_PREMIUM_FEATURE","Premium Features Mismatch")));
					}
				
				String line1 = "";
				String line2 = " ";
				PropertyInfo property1 = new PropertyInfo();
				
				// Mismatches are split over two rows. The first two are joined by " / " on the
				// first row, and the rest go on a second row that has no name. Three mismatches A,
				// B, C give "A / B" and "C". An empty list gives a single row reading "None".
				if( mismatchList.size() > 0 )
				{
					for(int i = 0; i < mismatchList.size(); i++)
				  	{
						if(i < 2)
						{
							if(i == 0)
								line1 =   (String)mismatchList.get(i);
							else
								line1 +=  " / " + (String) mismatchList.get(i);
						}
						else if(i == 2)
							line2 =   (String) mismatchList.get(i);
						else
							line2 +=  " / " + (String) mismatchList.get(i);
				  	}
			
					propertyInfo.value = line1;
					propertyList.add(propertyInfo);
					if(mismatchList.size() > 2)
					{
						property1.value = line2;
						propertyList.add(property1);
					}
				}
				else
				{
					propertyInfo.value = "None";
					propertyList.add(propertyInfo);
				}
		}
		if(m_isSSCEnabled)
		{
			propertyInfo = new PropertyInfo();
			// CSA adapters use different resource keys for the header and the caching row, and
			// those keys are looked up without a default text.
			if (isCSA()){
				propertyInfo.name = Resource.getString("PROP_CSA_CACHECADE_TEXT");
			}
			else{
				propertyInfo.name = Resource.getString("PROP_CACHECADE_PROP","<html><b>CacheCade\u2122 Properties:</b></html>");
			}
			
	
			
			propertyList.add(propertyInfo);
			
			propertyInfo = new PropertyInfo();
			if (isCSA()){
				propertyInfo.name = Resource.getString("CSA_CACHECADE_TEXT");
				propertyInfo.description = Resource.getString("CSA_CACHECADE_TEXT");
			}
			else{
				propertyInfo.name = Resource.getString("CACHECADE_TEXT","CacheCade\u2122 - SSD Caching");
				propertyInfo.description= Resource.getString("CACHECADE_TEXT","CacheCade\u2122 - SSD Caching");
			}
			
			if(m_isSSCEnabled)
				propertyInfo.value = Resource.getString("PROPERTY_ENABLED","Enabled");
			else
				propertyInfo.value = Resource.getString("PROPERTY_DISABLED","Disabled");
			propertyList.add(propertyInfo);
			
			propertyInfo = new PropertyInfo();
			propertyInfo.name =  Resource.getString("PROPERTY_WRITECACHE_CAPABLE_TEXT","Write Cache Capable");
			propertyInfo.description = Resource.getString("PROPERTY_WRITECACHE_CAPABLE_TEXT","Write Cache Capable");
			if(adapterInfo.getldOperations_MR_CTRL_INFO().isSupportSSCWriteBack())
				propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
			else
				propertyInfo.value = Resource.getString("PROPERTY_NO_TEXT","No");

			propertyList.add(propertyInfo);
			
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_TOTAL_CACHE_SIZE","Total Cache Size");
			propertyInfo.description = Resource.getString("PROPERTY_TOTAL_CACHE_SIZE","Total Cache Size");

			propertyInfo.value = KernelConstants.getConvertedSize(getCurrentSSCSizeInBlocks());
			propertyList.add(propertyInfo);

			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_MAXIMUM_CACHE_SIZE","Maximum Cache Size");
			propertyInfo.description = Resource.getString("PROPERTY_MAXIMUM_CACHE_SIZE","Maximum Cache Size");

			propertyInfo.value = KernelConstants.getConvertedSize(getMaxSSCSizeInBlocks());
			propertyList.add(propertyInfo);
		}
		
		if ( getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getSupportEmergencySpares() != 0)
		{
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROP_EMERGENCY_PROP","<html><b>Emergency Spare Properties:</b></html>");	
			propertyList.add(propertyInfo);
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_EMERGENCY_SPARE","Emergency Spare");
			// Both emergency sources together take precedence over either one alone. Neither
			// source set gives "None".
			if (adapterProperties.getOnOffProperties_MR_CTRL_PROP().getUseGlobalForEmergency() && adapterProperties.getOnOffProperties_MR_CTRL_PROP().getuseUnconfiguredForEmergency() )
			{
				propertyInfo.value = Resource.getString("PROPERTY_EMERGENCY_UG_AND_GH","Unconfigured Good & Global Hotspare");
			}
			else if (adapterProperties.getOnOffProperties_MR_CTRL_PROP().getuseUnconfiguredForEmergency())
			{
				propertyInfo.value = Resource.getString("PROPERTY_EMERGENCY_UG","Unconfigured Good");
			}
			else if (adapterProperties.getOnOffProperties_MR_CTRL_PROP().getUseGlobalForEmergency())
			{
				propertyInfo.value = Resource.getString("PROPERTY_EMERGENCY_GH","Global Hotspare");
			}
			else
			{
				propertyInfo.value = Resource.getString("PROPERTY_EMERGENCY_NONE","None");
			}
			propertyInfo.description = Resource.getString("PROPERTY_EMERGENCY_SPARE","Emergency Spare");
			propertyList.add(propertyInfo);
			
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_EMERGENCY_SMARTER","Emergency for SMARTer");
			if (adapterProperties.getOnOffProperties_MR_CTRL_PROP().getUseEmergencyForSMARTer())
			{
				propertyInfo.value = Resource.getString("PROPERTY_EMERGENCY_ENABLED","Enabled");
			}
			else
			{
				propertyInfo.value = Resource.getString("PROPERTY_EMERGENCY_DISABLED","Disabled");
			}
			propertyInfo.description = Resource.getString("PROPERTY_EMERGENCY_SMARTER","Emergency for SMARTer");
			propertyList.add(propertyInfo);
		}
		
		return propertyList;
	}

	public void createPhysicalDrives() {
		PhysicalDriveHelper[] tempPdHelper;
		if (pdHelpers != null) {
			// Observers are detached from the old helpers before the array is replaced, so those
			// helpers stop notifying listeners.
			for (int i = 0; i < pdHelpers.length; i++)
				pdHelpers[i].deleteObservers();
		}
		try {
			ArrayList list = adapter
					.getSASObjectsArrayList((short) 4096);
			if ((list == null) || (list.size() <= 0)) {
				System.out.println("No Physical Drive found on Controller");

				tempPdHelper = new PhysicalDriveHelper[0];
				pdHelpers = tempPdHelper;
				return;
			}

			tempPdHelper = new PhysicalDriveHelper[list.size()];
			pdHelpers = tempPdHelper;
			for (int i = 0; i < tempPdHelper.length; i++)
				tempPdHelper[i] = new PhysicalDriveHelper(
						((SASPhysicalDrive) list.get(i)), this);
		} catch (Exception e) {
			System.out.println("ExcepTion while finding Physical Devices ...");
			e.printStackTrace();
		}
	}

	public PhysicalDriveHelper[] getPhysicalDrives() {
		return pdHelpers;
	}

	public PhysicalDriveHelper[] getLockedPhysicalDrives() {
		int count = 0;
		// The first pass only counts locked drives so the result array can be sized exactly. The
		// second pass fills it in the same order.
		for (int i = 0; i < pdHelpers.length; i++) {
			if ((((SASPhysicalDrive) pdHelpers[i].getDeviceObject())
					.getInformation().getSecurity_MR_PD_INFO().getLocked())) {
				count++;
			}
		}
		PhysicalDriveHelper[] helper = new PhysicalDriveHelper[count];
		int tempCount = 0;
		for (int i = 0; i < pdHelpers.length; i++) {
			if ((((SASPhysicalDrive) pdHelpers[i].getDeviceObject())
					.getInformation().getSecurity_MR_PD_INFO().getLocked())) {
				helper[tempCount] = pdHelpers[i];
				tempCount++;
			}
		}

		return helper;
	}

	public PhysicalDriveHelper[] getPhysicalDrives(int portNumber) {
		ArrayList list = new ArrayList();
		PhysicalDriveHelper[] tempPdHelper;
		try {
			// Returns null when no drives exist at all, but an empty array when drives exist and
			// none match the port.
			if (pdHelpers == null || pdHelpers.length <= 0) {
				
				return null;
			}

			for (int i = 0; i < pdHelpers.length; i++) {
				SASPhysicalDrive pd = (SASPhysicalDrive) (pdHelpers[i]
						.getDeviceObject());
				// With the flag at 0, the port is a bit in a mask; for example, port 2 tests bit
				// 0b100. Otherwise the drive's lower and upper port numbers are compared directly.
				if (adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0) {
					if (((1 << portNumber) & pd.getInformation()
							.getconnectedAdapterPort()) != 0) {
						// Only drives whose enclosure ID reads as 0xFFFF are listed under the
						// port.
						if (NetworkToJavaConverter
								.unsignedIntToLong(pdHelpers[i]
										.getEnclosureID()) == 0xFFFF) {
							list.add(pdHelpers[i]);
						}
					}
				} else {
					if (pd.getAddress().getLowerPortNumber() == portNumber) {
						if (NetworkToJavaConverter
								.unsignedIntToLong(pdHelpers[i]
										.getEnclosureID()) == 0xFFFF) {
							list.add(pdHelpers[i]);
						}
					}
					// A drive whose lower and upper port numbers both equal portNumber passes both
					// tests and is added twice.
					if (pd.getAddress().getUpperPortNumber() == portNumber) {
						if (NetworkToJavaConverter
								.unsignedIntToLong(pdHelpers[i]
										.getEnclosureID()) == 0xFFFF) {
							list.add(pdHelpers[i]);
						}
					}
				}
			}

		} catch (Exception e) {
			System.out.println("ExcepTion while finding Physical Devices ...");
			e.printStackTrace();
		}
		tempPdHelper = new PhysicalDriveHelper[list.size()];
		for (int i = 0; i < tempPdHelper.length; i++) {
			tempPdHelper[i] = ((PhysicalDriveHelper) list.get(i));
		}
		return tempPdHelper;
	}

	public LogicalDriveHelper[] getLogicalDrives() {
		return ldHelpers;
	}

	public void createLogicalDrives() {
		LogicalDriveHelper[] tempLdHelper;
		if (ldHelpers != null) {
			for (int i = 0; i < ldHelpers.length; i++)
				ldHelpers[i].deleteObservers();
		}
		try {
			ArrayList list = adapter
					.getSASObjectsArrayList((short) 8192);
			if ((list == null) || (list.size() <= 0)) {
				System.out.println("No Logical Drive found on Controller");

				tempLdHelper = new LogicalDriveHelper[0];
				ldHelpers = tempLdHelper;
				return;
			}

			tempLdHelper = new LogicalDriveHelper[list.size()];
			ldHelpers = tempLdHelper;
			for (int i = 0; i < tempLdHelper.length; i++)
				tempLdHelper[i] = new LogicalDriveHelper(
						((SASLogicalDrive) list.get(i)), this);
		} catch (Exception e) {
			System.out.println("ExcepTion while finding Logical Devices ...");
			e.printStackTrace();
		}
	}

	public String getCOEmessage(String currentValue) {
		String message = null;
		// Integer.parseInt throws NumberFormatException on non-numeric input. Values other than 0
		// to 3 return null.
		switch (Integer.parseInt(currentValue)) {
		case 0:
			message = Resource.getString("STOP_ON_ERROR", "Stop On Errors");
			break;
		case 1:
			message = Resource.getString("PAUSE_ON_ERROR", "Pause On Errors");
			break;
		case 2:
			message = Resource.getString("IGNORE_ON_ERROR", "Ignore Errors");
			break;
		case 3:
			message = Resource.getString("SAFE_MODE_BOOT",
					"Safe Mode On Errors");
			break;
		}

		return message;
	}	

	public ArrayHelper[] getArrays() {
		return arrayHelpers;
	}

	public void createArrays() {
		try {
			ArrayList list = adapter
					.getSASObjectsArrayList((short) 16384);
			if ((list == null) || (list.size() <= 0)) {
				System.out.println("No Arrays found on Controller");

				ArrayHelper[] tempArrayHelper = new ArrayHelper[0];
				arrayHelpers = tempArrayHelper;
				return;
			}

			ArrayHelper[] tempArrayHelper = new ArrayHelper[list.size()];
			arrayHelpers = tempArrayHelper;
			for (int i = 0; i < tempArrayHelper.length; i++)
				tempArrayHelper[i] = new ArrayHelper(((SASArray) list.get(i)),
						this);
		} catch (Exception e) {
			System.out.println("ExcepTion while finding Arrays ...");
			e.printStackTrace();
		}
	}

	public void createPeerServerLogicalDrives() {

		MR_LD_TARGETID_LIST mR_LD_TARGETID_LIST = null;
		byte[] peerLogicalDrivesIds = null;

		peerLdArrayList = new ArrayList();
		try {
			mR_LD_TARGETID_LIST = ((SASAdapter) getDeviceObject())
					.getPeerServerLds();
			
			peerLogicalDrivesIds = mR_LD_TARGETID_LIST.getTargetId();
			// getCount bounds the loop, not the length of the ID array. Each ID is boxed as a
			// Byte, which the helper constructor below casts back.
			for (int count = 0; count < mR_LD_TARGETID_LIST.getCount(); count++) {
				peerLdArrayList.add(peerLogicalDrivesIds[count]);
				System.out.println("inside peer peerLogicalDrivesIds"
						+ peerLogicalDrivesIds[count]);
			}
		} catch (Exception e) {
			mR_LD_TARGETID_LIST = null;
		}

		try {
			if ((peerLdArrayList == null) || (peerLdArrayList.size() <= 0)) {
				System.out.println("No Logical Drive found on Controller");

				PeerServerLdHelper[] tempLdHelper = new PeerServerLdHelper[0];
				peerServerLdHelper = tempLdHelper;
				return;
			}

			PeerServerLdHelper[] tempLdHelper = new PeerServerLdHelper[peerLdArrayList
					.size()];
			peerServerLdHelper = tempLdHelper;
			for (int i = 0; i < peerLdArrayList.size(); i++)
				tempLdHelper[i] = new PeerServerLdHelper(this,
						(Byte) (peerLdArrayList.get(i)));
		} catch (Exception e) {
			System.out.println("ExcepTion while finding Logical Devices ...");
			e.printStackTrace();
		}
		getPeerServersLdAccess();

	}

	public ArrayList getPeerLdArrayList() {
		return peerLdArrayList;
	}

	public void setPeerLdArrayList(ArrayList peerLdArrayList) {
		this.peerLdArrayList = peerLdArrayList;
	}

	public PeerServerLdHelper[] getPeerServerLogicalDrives() {
		return peerServerLdHelper;

	}

	public HashMap getPeerServersLdAccess() {
		// Peer IDs come from createPeerServerLogicalDrives. That method must have run first, since
		// the list is used without a null check.
		ArrayList tempPeerLD = getPeerLdArrayList();
		HashMap hashMap = new HashMap();
		ArrayList tempSharedLD = new ArrayList();
		ArrayList tempExclusiveLD = new ArrayList();
		byte[] sharedLogicalDrivesIds = null;
		MR_LD_TARGETID_LIST mR_LD_TARGETID_LIST = null;

		try {
			mR_LD_TARGETID_LIST = ((SASAdapter) getDeviceObject())
					.getAllSharedLds();
			sharedLogicalDrivesIds = mR_LD_TARGETID_LIST.getTargetId();
			for (int count = 0; count < mR_LD_TARGETID_LIST.getCount(); count++) {
				tempSharedLD.add(sharedLogicalDrivesIds[count]);
				System.out.println("inside peer peerLogicalDrivesIds"
						+ sharedLogicalDrivesIds[count]);
			}
		} catch (Exception e) {
			mR_LD_TARGETID_LIST = null;
		}

		try {
			mR_LD_TARGETID_LIST = ((SASAdapter) getDeviceObject())
					.getAllSharedLds();
			sharedLogicalDrivesIds = mR_LD_TARGETID_LIST.getTargetId();
			for (int count = 0; count < mR_LD_TARGETID_LIST.getCount(); count++) {
				tempSharedLD.add(sharedLogicalDrivesIds[count]);
				System.out.println("inside peer peerLogicalDrivesIds"
						+ sharedLogicalDrivesIds[count]);
			}
		} catch (Exception e) {
			mR_LD_TARGETID_LIST = null;
		}

		for (int count = 0; count < tempPeerLD.size(); count++) {
			Iterator iterator1 = tempSharedLD.iterator();
			while (iterator1.hasNext()) {
				if (tempPeerLD.get(count).equals(((Byte) iterator1.next()))) {
					hashMap.put(tempPeerLD.get(count), "Shared");
				}
			}
			Iterator iterator2 = tempExclusiveLD.iterator();
			while (iterator2.hasNext()) {
				if (tempPeerLD.contains(((Byte) iterator2.next()))) {
					hashMap.put(tempPeerLD.get(count), "Exclusive");
				}
			}
		}
		// Keys are Byte IDs from the peer list and values are "Shared" or "Exclusive". IDs that
		// match neither list are absent.
		return hashMap;
	}

	public PortHelper[] getPorts() {
		return portHelpers;
	}

	public void createPorts() {
		int tempMaxPort;
		// The port count is the larger of the count derived from attached devices and the count
		// the adapter reports. The enclosure, drive, CD-ROM and tape helpers must be created
		// first, because getMaxPortCount reads those arrays.
		tempMaxPort = Math.max(getMaxPortCount(), adapter.getPortCount());
		// The count is narrowed to a byte, so values above 255 do not survive the cast.
		adapter.getInformation().getdeviceInterface_MR_CTRL_INFO()
				.setportCount((byte) tempMaxPort);
		adapter.setMaxPortCount(tempMaxPort);
		portHelpers = new PortHelper[tempMaxPort];
		for (int i = 0; i < portHelpers.length; i++) {
			portHelpers[i] = new PortHelper(this, i);
		}
	}

	public int getMaxPortCount() {
		int maxPortCount = 0;
		try {
			// Each helper catches its own exceptions and returns the highest count found before
			// the failure, so one bad device lowers the result only for its own list.
			maxPortCount = Math.max(maxPortCount, getHighestPortFromEnclosureList());
			maxPortCount = Math.max(maxPortCount, getHighestPortFromPDList());
			maxPortCount = Math.max(maxPortCount, getHighestPortFromCDROMList());
			maxPortCount = Math.max(maxPortCount, getHighestPortFromTapeList());

		} catch (Exception e) {
			System.out.println("Exception while finding max port count ...");
			e.printStackTrace();
		}		
		return maxPortCount;
	}

	private int getHighestPortFromEnclosureList() {
		int maxPortCount = 0;
		try {
			if (encHelpers == null || encHelpers.length <= 0)
				return maxPortCount;
			for (int i = 0; i < encHelpers.length; i++) {
				SASEnclosure encObj=((SASEnclosure)encHelpers[i].getDeviceObject());
				if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0) {
					// Masking with 0xFF keeps only the low eight port bits and keeps the value
					// non-negative for the shift loop.
					int adapterPort=encObj.getInformation().getconnectedAdapterPort()& 0xFF;
					int portCount=0;
					if(adapterPort>0) {				
						// Counts how many shifts it takes to clear the mask, which is the index of
						// the highest set bit. For example, a mask of 0x0C (binary 1100) gives
						// portCount 3, so four ports are needed.
						while ((adapterPort >>= 1) != 0)
							portCount++;				    			    	  
						maxPortCount = Math.max(portCount + 1, maxPortCount);
					}
				}else {
					// Port numbers are zero-based, so 1 is added to turn the highest port seen
					// into a count.
					maxPortCount = Math.max(encObj.getAddress().getLowerPortNumber()+1, maxPortCount);
					maxPortCount = Math.max(encObj.getAddress().getUpperPortNumber()+1, maxPortCount);
				}				
			}
		} catch(Exception e) {		
		}		
		return maxPortCount;
	}

	private int getHighestPortFromPDList() {
		int maxPortCount = 0;
		try {
			if (pdHelpers == null || pdHelpers.length <= 0)
				return maxPortCount;
			for (int i = 0; i < pdHelpers.length; i++) {
				SASPhysicalDrive pdObj=((SASPhysicalDrive)pdHelpers[i].getDeviceObject());
				// if Enclosure Id is 0xFFFF then consider it for max Port Count
				if(NetworkToJavaConverter.unsignedIntToLong(pdObj.getInformation().getenclDeviceId()) == 0xFFFF) {
					if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0) {
						int adapterPort=pdObj.getInformation().getconnectedAdapterPort()& 0xFF;
						int portCount=0;
						if(adapterPort>0) {			    	
							while ((adapterPort >>= 1) != 0)
								portCount++;
							maxPortCount = Math.max(portCount + 1, maxPortCount);
						}
					}else {
						maxPortCount = Math.max(pdObj.getAddress().getLowerPortNumber()+1, maxPortCount);
						maxPortCount = Math.max(pdObj.getAddress().getUpperPortNumber()+1, maxPortCount);
					}
				}
			}
		} catch(Exception e) {
			
		}		
		return maxPortCount;
	}	

	private int getHighestPortFromCDROMList() {
		int maxPortCount = 0;
		try {
			if (cdromHelper == null || cdromHelper.length <= 0)
				return maxPortCount;
			for (int i = 0; i < cdromHelper.length; i++) {
				SASCDROM cdromObject=((SASCDROM)cdromHelper[i].getDeviceObject());
				// if Enclosure Id is 0xFFFF then consider it for max Port Count
				if(NetworkToJavaConverter.unsignedIntToLong(cdromObject.getInformation().getenclDeviceId()) == 0xFFFF) {
					if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0) {
						int adapterPort=cdromObject.getInformation().getconnectedAdapterPort()& 0xFF;
						int portCount=0;
						// Inside the enclosure ID check this second test always holds, so a zero
						// port mask still counts as port 0 and yields a count of 1.
						if(adapterPort>0 || NetworkToJavaConverter.unsignedIntToLong(cdromObject.getInformation().getenclDeviceId()) == 0xFFFF) {			    	
							while ((adapterPort >>= 1) != 0)
								portCount++;
							maxPortCount = Math.max(portCount + 1, maxPortCount);
						}
					}else {
						maxPortCount = Math.max(cdromObject.getAddress().getLowerPortNumber()+1, maxPortCount);
						maxPortCount = Math.max(cdromObject.getAddress().getUpperPortNumber()+1, maxPortCount);
					}
				}
			}
		} catch(Exception e) {
		
		}		
		return maxPortCount;
	}	

	private int getHighestPortFromTapeList() {
		int maxPortCount = 0;
		try {
			if (tapeHelper == null || tapeHelper.length <= 0)
				return maxPortCount;
			for (int i = 0; i < tapeHelper.length; i++) {
				SASTape tapeObject=((SASTape)tapeHelper[i].getDeviceObject());
				// if Enclosure Id is 0xFFFF then consider it for max Port Count
				if(NetworkToJavaConverter.unsignedIntToLong(tapeObject.getInformation().getenclDeviceId()) == 0xFFFF) {
					if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0) {
						int adapterPort=tapeObject.getInformation().getconnectedAdapterPort()& 0xFF;
						int portCount=0;
						// Inside the enclosure ID check this second test always holds, so a zero
						// port mask still counts as port 0 and yields a count of 1.
						if(adapterPort>0 || NetworkToJavaConverter.unsignedIntToLong(tapeObject.getInformation().getenclDeviceId()) == 0xFFFF) {			    	
							while ((adapterPort >>= 1) != 0)
								portCount++;
							maxPortCount = Math.max(portCount + 1, maxPortCount);
						}
					}else {
						maxPortCount = Math.max(tapeObject.getAddress().getLowerPortNumber()+1, maxPortCount);
						maxPortCount = Math.max(tapeObject.getAddress().getUpperPortNumber()+1, maxPortCount);
					}
				}
			}
		} catch(Exception e) {
			
		}		
		return maxPortCount;
	}

	public BBUHelper getBBU() {
		return bbuHelper;
	}

	public void createBBU() {
		// Observers are detached from the old battery helper before it is replaced or cleared.
		if (bbuHelper != null)
			bbuHelper.deleteObservers();

		try {
			SASBatteryBackUp battery = adapter.getBBUObject();
			if (battery != null) {
				bbuHelper = new BBUHelper(this, battery);
			} else {
				bbuHelper = null;
			}
		} catch (Exception ex) {
			bbuHelper = null;
		}
	}

	public EnclosureHelper[] getEnclosures() {
		return encHelpers;
	}

	public EnclosureHelper[] getEnclosures(int portNumber) {
		ArrayList<EnclosureHelper> list = new ArrayList<EnclosureHelper>();

		try {
			// Returns null when no enclosures exist, but an empty array when none match the port.
			if (encHelpers == null || encHelpers.length <= 0)
				return null;

			for (int i = 0; i < encHelpers.length; i++) {
				SASEnclosure enc = (SASEnclosure) (encHelpers[i]
						.getDeviceObject());
				if (adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() == 0) {
					if (((1 << portNumber) & enc.getInformation()
							.getconnectedAdapterPort()) != 0) {
						list.add(encHelpers[i]);
					}
				} else {
					if (enc.getAddress().getLowerPortNumber() == portNumber) {
						list.add(encHelpers[i]);
					}
					if (enc.getAddress().getUpperPortNumber() == portNumber) {
						list.add(encHelpers[i]);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("ExcepTion while finding Enclosures ...");
			e.printStackTrace();
		}

		EnclosureHelper[] helper = new EnclosureHelper[list.size()];
		for (int i = 0; i < helper.length; i++)
			helper[i] = list.get(i);

		return helper;
	}

	public void createEnclosures() {
		EnclosureHelper[] tempEncHelper;
		try {
			ArrayList listSES = adapter
					.getSASObjectsArrayList((short) 4109);
			ArrayList listSAFTE = adapter
					.getSASObjectsArrayList((short) 4127);

			// SES entries go first. SAFTE entries are then added only when the SES list does not
			// already hold them.
			if (((listSES == null) && (listSAFTE == null))
					|| ((listSES.size() <= 0) && (listSAFTE.size() <= 0))) {
				tempEncHelper = new EnclosureHelper[0];
				encHelpers = tempEncHelper;
				return;
			} else {
				// The array is sized for both lists, so any SAFTE entry skipped as a duplicate
				// leaves a null slot at the end.
				tempEncHelper = new EnclosureHelper[listSES.size()
						+ listSAFTE.size()];
				int pos = 0;
				for (int i = 0; i < listSES.size(); i++) {
					tempEncHelper[pos++] = new EnclosureHelper(
							((SASEnclosure) listSES.get(i)), this);
				}

				for (int i = 0; i < listSAFTE.size(); i++) {
					if (listSES != null) {
						if (!(listSES.contains(listSAFTE.get(i)))) {
							tempEncHelper[pos++] = new EnclosureHelper(
									((SASEnclosure) listSAFTE.get(i)), this);
						}
					}
				}
			}

			removePartnerEnclosure(tempEncHelper);
			assignBackplaneID(encHelpers);
		} catch (Exception e) {
			System.out.println("ExcepTion while finding Enclosures ...");
			e.printStackTrace();
		}
	}

    /**
     * Rebuilds the CD-ROM helpers from the adapter. Old helpers lose their observers first. No
     * CD-ROMs or a null list leave an empty array, never null.
     */
    public void createCDROMs() {
        
       if ( cdromHelper != null )
        {
            for (int i = 0; i < cdromHelper.length; i++ )
            {
                cdromHelper[i].deleteObservers();
            }
        }
        try {
            //find cdroms for a controller
            ArrayList ch = adapter.getSASObjectsArrayList((short) 4101);

            if ( ch ==null  ||  ch.size() <= 0 ) {
                System.out.println( "No CDROM found on Controller" );
                this.cdromHelper = new CDROMHelper[0];
            }
            else {
                //There is atleast one CDROM 
                //Create CDROM Helpers
                this.cdromHelper = new CDROMHelper[ch.size()];
                
                for( int i = 0 ; i < this.cdromHelper.length ; i++ ) {

                    this.cdromHelper[i] = new CDROMHelper((SASCDROM)ch.get(i), this );

                    }

                }//Else for number of CDROM
            }

        catch(Exception e ) {
          
           System.out.println( "ExcepTion while finding CDROM Devices ..." );
            
            e.printStackTrace();
            
            
            }

        }

    
    
    /**
     * Ghost CD-ROMs are those with enclosure id 65535 and no bit set in the connected port mask.
     * The list is empty when the firmware supports more than 8 phys. adapterInfo must already be
     * loaded.
     */
    public CDROMHelper[] getGhostCDROMs(){
                
        if ( this.adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() != 0 )
        {
            //no ghost devices when the firmware supports more than 8 phys
            return new CDROMHelper[0];
        }
        ArrayList<CDROMHelper> data = new ArrayList<CDROMHelper>();
        for ( int x=0; x < cdromHelper.length; x++ ) {
            SASCDROM cdrom = (SASCDROM)cdromHelper[x].getDeviceObject();
            // The enclosure id is widened as unsigned so it compares against 65535.
            long enclID = Services.NetworkToJavaConverter.unsignedIntToLong(cdromHelper[x].getEnclosureID());
            if ( enclID == 65535L && cdrom.getInformation().getconnectedAdapterPort() == (char)0)
            {
                data.add(cdromHelper[x]);
            }
        }
        CDROMHelper[] ghostArray = new CDROMHelper[data.size()];
        for ( int y=0; y < data.size(); y++ ) {
            ghostArray[y] = data.get(y);
        }
        return ghostArray;
    }
    
    public CDROMHelper[] getCDROMs(){
        return cdromHelper;
    }
    
    /**
     * Returns null when there are no CD-ROMs at all, but an empty array when none match, so
     * callers must handle both.
     */
    public CDROMHelper[] getCDROMs(int port) {

        ArrayList<CDROMHelper> data = new ArrayList<CDROMHelper>();
        try{
            if ( cdromHelper == null  || cdromHelper.length <= 0) {
                return null;
            }
           
            for ( int x=0; x < this.cdromHelper.length ; x++)
            {  int convertToAdapterNum = 1<<port;
               if ( (((SASCDROM)cdromHelper[x].getDeviceObject() ).getInformation().getconnectedAdapterPort() & convertToAdapterNum) != 0  )
               { 
                   long enclID = Services.NetworkToJavaConverter.unsignedIntToLong(cdromHelper[x].getEnclosureID());

                   if ( enclID == 65535L )
                   {
                       //if the cdrom is not connected to enclosure
                       data.add(cdromHelper[x]);
                   }
               }

            }

        }
        catch( Exception e ) {
            // On an exception the devices collected so far are still returned.
            System.out.println( "ExcepTion while finding Physical Devices ..." );
            e.printStackTrace();
        }
             
        CDROMHelper[] cdromArray = new CDROMHelper[ data.size() ];
        for ( int x=0; x < cdromArray.length; x++ ) {
            cdromArray[x] = data.get(x);
        }
        
        return cdromArray;

    }
    
    
    /**
     * Same as createCDROMs: old helpers lose their observers, and no tapes or a null list leave an
     * empty array.
     */
    public void createTapes() {
                
       if ( tapeHelper != null )
        {
            for (int i = 0; i < tapeHelper.length; i++ )
            {
                tapeHelper[i].deleteObservers();
            }
        }
        try {
            //find Tapes for a controller
            ArrayList ch = adapter.getSASObjectsArrayList((short) 4097);

            if ( ch ==null  ||  ch.size() <= 0 ) {
                System.out.println( "No Tape found on Controller" );
                this.tapeHelper = new TapeHelper[0];
            }
            else {
                //There is atleast one Tape 
                //Create Tape Helpers
                this.tapeHelper = new TapeHelper[ch.size()];
                
                for( int i = 0 ; i < this.tapeHelper.length ; i++ ) {

                    this.tapeHelper[i] = new TapeHelper((SASTape)ch.get(i), this );

                    }

                }//Else for number of Tape
            }

        catch(Exception e ) {
          
           System.out.println( "ExcepTion while finding Tape Devices ..." );
            
            e.printStackTrace();
            
            
            }
        }
        
    /**
     * Same rule as getGhostCDROMs: enclosure id 65535 and an empty port mask, and none when more
     * than 8 phys are supported.
     */
    public TapeHelper[] getGhostTapes(){
                
        if ( this.adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() != 0 )
        {
            //no ghost devices when the firmware supports more than 8 phys
            return new TapeHelper[0];
        }
        ArrayList<TapeHelper> data = new ArrayList<TapeHelper>();
        for ( int x=0; x < tapeHelper.length; x++ ) {
            SASTape tape = (SASTape)tapeHelper[x].getDeviceObject();
            long enclID = Services.NetworkToJavaConverter.unsignedIntToLong(tapeHelper[x].getEnclosureID());
            if ( enclID == 65535L && tape.getInformation().getconnectedAdapterPort() == (char)0)
            {
                data.add(tapeHelper[x]);
            }
        }
        TapeHelper[] ghostArray = new TapeHelper[data.size()];
        for ( int y=0; y < data.size(); y++ ) {
            ghostArray[y] = data.get(y);
        }
        return ghostArray;
    }
    
    public TapeHelper[] getTapes(){
        return tapeHelper;
    }
    
    /**
     * Same as getCDROMs(port): null when there are no tapes, an empty array when none match, and
     * port 2 tests mask bit 4.
     */
    public TapeHelper[] getTapes(int port) {

        ArrayList<TapeHelper> data = new ArrayList<TapeHelper>();
        try{
            if ( tapeHelper == null  || tapeHelper.length <= 0) {
                return null;
            }
           
            for ( int x=0; x < this.tapeHelper.length ; x++)
            {  int convertToAdapterNum = 1<<port;
               if ( (((SASTape)tapeHelper[x].getDeviceObject() ).getInformation().getconnectedAdapterPort() & convertToAdapterNum) != 0  )
               { 
                   long enclID = Services.NetworkToJavaConverter.unsignedIntToLong(tapeHelper[x].getEnclosureID());

                   if ( enclID == 65535L )
                   {
                       //if the tape is not connected to enclosure
                       data.add(tapeHelper[x]);
                   }
               }

            }

        }
        catch( Exception e ) {
            System.out.println( "ExcepTion while finding Physical Devices ..." );
            e.printStackTrace();
        }
             
        TapeHelper[] tapeArray = new TapeHelper[ data.size() ];
        for ( int x=0; x < tapeArray.length; x++ ) {
            tapeArray[x] = data.get(x);
        }
        
        return tapeArray;

    }
    @Override
    public void update( Observable observable, Object arg )  {
    	// Only NotifyObjects carrying an MR_EVT_DETAIL are handled; anything else is ignored
    	// without notifying observers.
    	if ( arg == null)
		{
			return;
		}

		NotifyObject notifyObject = (NotifyObject) arg;

		if ( ! (notifyObject.getNotifyObject() instanceof MR_EVT_DETAIL) ) {
			 return;
		}
		MR_EVT_DETAIL evt = (MR_EVT_DETAIL) notifyObject.getNotifyObject();
		if (evt != null)
		{
			switch (evt.getcode())
			{
				 // Rebuilds the physical drive helpers, then falls into the repaint below.
				 case 314:
				 {
					 this.createPhysicalDrives();
				 }
				 // falls through to repaint the device trees
				 case 308:
				 case 311:
				 case 341: 
				 {
                 	 VivaldiStartupDialog.mainScreen.getPhysicalTree().repaint();
                 	 VivaldiStartupDialog.mainScreen.getLogicalTree().repaint();
				 }
				 break;
				case 338:
				{
    					// The rescan and panel refresh run only when more than one server object
    					// helper exists.
    					if(this.parent.getServerObjectHelperCount() > 1) {
						VivaldiStartupDialog.mainScreen.refreshPeerServerNode();
						// Run re-scan to get Physical Disks and Logical Drives Info
						init();
						if ( VivaldiStartupDialog.mainScreen == null ) {
								return;
						}
						LastScreenPosition lastPos = VivaldiStartupDialog.mainScreen.getLastScreenPosition();
						VivaldiStartupDialog.mainScreen.refreshVirtualPanel();
						VivaldiStartupDialog.mainScreen.refreshPhysicalPanel();
						VivaldiStartupDialog.mainScreen.selectPreviousNode(lastPos);					
					}
				}
				break;				 
				
			}

			

			// These notify codes trigger a full rescan of the adapter; any other code only
			// re-reads the adapter properties.
			if ((notifyObject.getNotifyCode() == 1056769) ||
			    (notifyObject.getNotifyCode() == 1056770) || 
			    (notifyObject.getNotifyCode() == 1056771) ||
			    (notifyObject.getNotifyCode() == 1056772) )
			{
					// Run re-scan to get Physical Disks and Logical Drives Info
			        init();

					if ( VivaldiStartupDialog.mainScreen == null ) {
                		return;
                	}

					LastScreenPosition lastPos = VivaldiStartupDialog.mainScreen.getLastScreenPosition();
					VivaldiStartupDialog.mainScreen.refreshVirtualPanel();
					VivaldiStartupDialog.mainScreen.refreshPhysicalPanel();
					VivaldiStartupDialog.mainScreen.selectPreviousNode(lastPos);
			}

			else 
			{
				getAdapterProperties();
			}
			
			// init does not read the properties, so these event codes refresh them even when the
			// rescan branch ran.
			if ( evt.getcode() == 323 || 
			     evt.getcode() == 296 ||
                 evt.getcode() == 325 ||
				 evt.getcode() == 326 ||
				 evt.getcode() == 220 ){ 
					getAdapterProperties();
			}
			if ( evt.getcode() == 341 ) {

			    StringBuffer messageBuffer = new StringBuffer("<html>");
			    messageBuffer.append( "Controller : "+this.getText() );
			    messageBuffer.append( Resource.getString(
			    			"CONFIRM_EKM_MODE_ENABLED_DESC",
			    "<br><br>Security is enabled on this controller using Enhanced Key" +
			    "<br>Management (EKM) mode.<br><br></html>" ));

			    // DEFAULT_OPTION shows a single OK button, and Swing returns OK_OPTION, which
			    // equals YES_OPTION, when it is pressed. Pressing OK for event 341 therefore
			    // returns before observers are notified. Closing the dialog returns CLOSED_OPTION,
			    // and notification goes on.
			    if ( JOptionPane.showConfirmDialog(VivaldiStartupDialog.mainScreen, 
			    		messageBuffer,
			    		Resource.getString("TITLE_CONFIRM_EKM_MODE_ENABLED",
			    		"Confirm Enhanced Key Management(EKM) Mode Enabled") ,
	                 JOptionPane.DEFAULT_OPTION, 
	                 JOptionPane.INFORMATION_MESSAGE ) == JOptionPane.YES_OPTION ) {
			    	return;
			    }

			}

			// Observable.notifyObservers does nothing unless the changed flag is set first. The
			// original NotifyObject is passed on.
			setChanged();
			notifyObservers(arg);
		}
    }
    
    @Override
    public GUIHelperInterface getParent(){
        return parent;
    }
    
    /**
     * The only place adapterInfo is assigned. getAdapterInfo and the ghost-device getters see null
     * until this has run once, and stale data until it runs again.
     */
    public MR_CTRL_PROP getAdapterProperties () {
                
        this.adapterInfo = this.adapter.getInformation();
        adapterProperties = this.adapterInfo.getproperties();
        return this.adapterProperties;
    }
    
    public MR_CTRL_INFO getAdapterInfo () {
        return adapterInfo;
    }
    
   
  
     
  
    
    
    /**
     * Builds a new engine on each call: adapter types 2 and 3 get an IRConfigEngine, all others a
     * ConfigEngine. The field keeps only the latest.
     */
    public BaseConfigEngine getConfigEngine() throws ConfigurationNotAllowedException, IlligalConfigOperationException {
        
        
        if( adapter.getAdapterType() == 2 ||
                adapter.getAdapterType() == 3 ) {
            m_configEngine = new IRConfigEngine(adapter);
        }
        else {
            m_configEngine = new ConfigEngine(adapter);
        }
        
        return m_configEngine;
        
        
    }

    public void init() {
        
        // An API-incompatible adapter returns here with no helpers built or rebuilt.
        if ( adapter.isMRApiIncompatible() ) {
            if ( adapter.isMRApiBkwdIncompatible() ) {
                System.out.println( "Backward incompatible adapter.App Bkwd Compatibility=0" +
                        "."+"F/W Bkwd Compatibility="+
                        this.adapter.getInformation().getMrAPIBkwdCompatibility() );
            }
            else if ( adapter.isMRApiFWDIncompatible() ) {
                System.out.println( "Forward incompatible adapter.App Fwd Compatibility=0" +
                        "."+"F/W Fwd Compatibility="+
                        (this.adapter.getInformation() == null ? "unknown" : "" + this.adapter.getInformation().getMrAPIFwdCompatibility()) );
            }
            return;
        }

        // Init Controller Specific Constanst First
        this.initConstants();

 
        this.createEnclosures();

           
        createPhysicalDrives();
                               
        // Enclosures must be sorted before drives, because the drive sort reads each enclosure's
        // index in the sorted list. Both sorts need the helpers built just above, enclosures
        // first.
        sortEnclosures(this.encHelpers );
       
        sortPhysicalDrives(this.pdHelpers);

      
        // Get Associated Logical Drive IDs for the Physical Disks
        m_associatedLdIds = adapter.getAssociatedLdIds();
        
	    this.createLogicalDrives();
	    this.createArrays();
	    this.createBBU();            
        
        this.createCDROMs();
        this.createTapes();
        
        // displayed is static, so the snapshot panel is opened once per process, for the first
        // adapter initialised, not once per adapter. It stays true even if the panel throws.
        if( !displayed ) {
        	displayed = true;
            try{
		            new SnapshotMissedLDsDetailpanel(this);
            }
            catch(Exception e){
            	e.printStackTrace();
            }
        }
    }

    //Gets the firmware version from an image file in advanced mode of flashing
    public String getFWVersionFromFile( String directory, String fileName) {
        // Scans the whole file for firmware headers. Returns the trimmed 15-byte version string of
        // the last "APP" image found, or an empty string if none is found or reading fails.
        String imageVer = "";
        long length;

        File chosen = new File(directory, fileName);
        length = chosen.length();

        byte[] fileArray = new byte[(int)length];
        int bytesRead = 0;
        try {
            FileInputStream instream = new FileInputStream( chosen );
            bytesRead = instream.read(fileArray,bytesRead,(int)length);

            long floc;

            int secLoc = 0;
            //the image is scanned in regions of 0x20000 bytes
            for(secLoc = 0; secLoc < length; secLoc+=0x20000) {
                for(int curr = 0; curr < FW_HEADER_LOCATION.length; curr++) {
                    // Each region is checked at the four header offsets. A header holds the check
                    // word, the owner tag at +16, then 4-byte fields at +20, +24 (image length),
                    // +28 (version string offset), +32 and +36.
                    floc = secLoc + FW_HEADER_LOCATION[curr];
                    //read check word
                    long check = NetworkToJavaConverter.byteArrayToUnsignedInt(fileArray, (int)floc);
                    if(!isValidCheckWord((int)check)) { 
                        continue;
                    } 

                    floc = floc + 16;
                    String imageOwner = new String(fileArray, (int)floc, 4).trim();
                    if(!imageOwner.equals("APP")) {
                        continue;
                    }
                    floc += 4;
                    int mMinor = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(fileArray,(int)floc);

                    floc+= 4;
                    long imageLength = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(fileArray,(int)floc);

                    floc+= 4;
                    int offsetVer = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(fileArray,(int)floc);

                    floc+= 4;
                    int apprelMinor = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(fileArray,(int)floc);

                    floc+= 4;
                    int apprelMajor = (int)NetworkToJavaConverter.byteArrayToUnsignedInt(fileArray,(int)floc);

                    // The version offset counts from the start of the region, not of the header.
                    // The step that follows, together with the loop's += 0x20000, moves the scan
                    // to the end of the image: a region at 0x20000 with image length 0x60000
                    // continues at 0x80000.
                    imageVer = (new String(fileArray, secLoc + offsetVer, 15)).trim();

                    //continue the scan behind this image
                    secLoc = (int)(secLoc + (imageLength - 0x20000));
                }
            }
            instream.close();
        } catch(Exception e)
        {

        }
        // Any exception, including a header offset past the end of the buffer, ends the scan, and
        // the version found so far is returned.
        return imageVer;
    }

    /**
     * Only these four check words mark a header; any other value skips that offset.
     */
    private boolean isValidCheckWord(int check)
    {
      switch (check)
        {
            case 0x32424F44:
            case 0x32445256:
            case 0x38303132:
            case 0x38373031:
                    return true;                    

            default:
                    return false;                    
        }
    }


    /**
     * Two stable bubble passes give enclosure-then-slot order. The first pass sorts by slot. The
     * second reorders by sorted enclosure index and swaps only on strictly greater, which keeps
     * slot order inside each enclosure. Example: (encl 1, slot 3), (encl 0, slot 5), (encl 1, slot
     * 0) becomes (0,5), (1,0), (1,3). The array is sorted in place.
     */
    public void sortPhysicalDrives( PhysicalDriveHelper[] objList) {

        // Sort slot Numbers
        Vector pdInformation = new Vector();
        
        // Add pdHelpers array in the vector
        for ( int i=0; i < objList.length; i++) {
            pdInformation.add(objList[i]);
        }  
        
        for(int i = 0; i < pdInformation.size(); ++i)
        {
            for(int j = 0; j < pdInformation.size() - 1 - i; ++j)
            {
                if (((PhysicalDriveHelper)pdInformation.get(j)).getInformation().getslotNumber() > ((PhysicalDriveHelper)pdInformation.get(j + 1)).getInformation().getslotNumber()) {
                    Collections.swap(pdInformation, j, j + 1);
                }
            }
        }
        
        //Rearrange according to Encl Id
         for(int i = 0; i < pdInformation.size(); ++i)
        {
            for(int j = 0; j < pdInformation.size() - 1 - i; ++j)
            {
             // A drive without an enclosure helper counts as index 0, so it sorts together with
             // the first enclosure.
             int encl1 = 0;
             int encl2  = 0;
            	if(((PhysicalDriveHelper)pdInformation.get(j)).getEnclosureHelper() != null)
            		encl1 = ((PhysicalDriveHelper)pdInformation.get(j)).getEnclosureHelper().getEnclIndexInSortedList();
            	if(((PhysicalDriveHelper)pdInformation.get(j + 1)).getEnclosureHelper() != null)
            		encl2 = ((PhysicalDriveHelper)pdInformation.get(j + 1)).getEnclosureHelper().getEnclIndexInSortedList();
            	
                if ( encl1 > encl2 ) {
                    Collections.swap(pdInformation,j,j+1);
                }
            }
        }
       
        // Store back into array
         for ( int i=0; i < pdInformation.size(); i++) {
            objList[i] = (PhysicalDriveHelper)pdInformation.get(i);
        }
      
    }
    
    
    public void notifyMethod(Object notify) 
    {
        // Lets child helpers send notifications through this adapter's observers. setChanged is
        // required for notifyObservers to deliver.
        setChanged();
        notifyObservers(notify);
    }
    
    
     /**
     * Populates topology helpers
     *
     * @param hmp Hashtable mapping topology nodes to their helpers
     * @param sctn Topology node to populate
     *
     * @see  TopologyHelper
     * 
     */
    private TopologyHelper populateTopologyHelpers (Hashtable hmp, SL_TOPOLOGY_GENERIC_NODE sctn){
        // Builds the helper tree by a depth-first walk. Returns null for a null node, an
        // unrecognised node type, or an end device with no matching physical drive, and such nodes
        // are left out of their parent's children.
        if (sctn == null)
        {
            return null;
        }

        TopologyHelper th_obj = null;
        // A node reached a second time returns its existing helper, so a node with several parents
        // gets one helper whose parent list holds each of them.
        if (hmp.get(sctn) != null){
             return (TopologyHelper)hmp.get(sctn);
        }
        else if (sctn instanceof SL_TOPOLOGY_HEAD_NODE_T)
        {
            //need to populate Hashtable

            //Start with head , this has no parents and well , it is head
            th_obj = new TopologyHelper(this, sctn );
            // The helper is stored before the children are visited, so a child that leads back to
            // this node finds it in the table instead of recursing without end.
            hmp.put(sctn, th_obj);

            int x = 0;

            for ( x=0; x < sctn.getChildren().length; x++)
            {
                if (sctn.getChildren()[x] != null)
                {
                    TopologyHelper tmp = populateTopologyHelpers(
                                hmp, sctn.getChildren()[x] );

                    if (tmp != null)
                    {
                            //add this as a child
                        tmp.getParentList().add(th_obj );
                        th_obj.getChildren().add( tmp );
                    }
                }
            }
        }
        else if (sctn instanceof SL_TOPOLOGY_EXPANDER_NODE_T)
        {
            //need to populate Hashtable
           
            th_obj = new TopologyHelper( new ExpanderHelper(this), sctn );
            hmp.put(sctn, th_obj);

            //now check children that are connected and call populate
            int x = 0;
            for ( x=0; x < sctn.getChildren().length; x++)
            {
                if (sctn.getChildren()[x] != null)
                {
                    TopologyHelper tmp =
                            populateTopologyHelpers(hmp, sctn.getChildren()[x] );

                    if (tmp != null)
                    {
                        tmp.getParentList().add(th_obj );
                        th_obj.getChildren().add(tmp);
                    }

                }
            }
        }

        else if (sctn instanceof SL_TOPOLOGY_END_DEVICE_NODE_T )
        {
            //End Devices, matched to the physical drive with the same device id

            PhysicalDriveHelper tmpPhys = null;
            // End devices are matched to physical drives by device id, and the first match wins,
            // so pdHelpers must be built before the topology is created.
            for (int i = 0; i < this.pdHelpers.length; i++ )
            {
                if (((SASPhysicalDrive)this.pdHelpers[i].getDeviceObject()).getDeviceId()==
                    ((SL_TOPOLOGY_END_DEVICE_NODE_T)sctn).getDeviceId() )
                {
                    tmpPhys = pdHelpers[i];
                    break;
                }
            }
            if (tmpPhys == null)
            {
                return null;
            }


            th_obj = new TopologyHelper( tmpPhys, sctn );
            hmp.put(sctn, th_obj);

            return th_obj;
        }

        return th_obj;
    }

     /**
     * Creates the topology of the selected Adapter
     *
     *
     * @see  TopologyHelper
     * 
     */
    private void createTopology() {
        
        
        // A fresh table per build keeps helpers from an earlier topology out of the new tree. head
        // stays null if the adapter reports no head node.
        this.head = this.populateTopologyHelpers ( new Hashtable(),
                        adapter.getTopologyHeadNode() );
        System.out.println("Created Topology Helpers");
        // Marks the topology as rebuilt until cleanTopology clears the flag.
        this.dirty = true;
    }
     /**
     * Returns Topology helper Object
     * 
     @see TopologyHelper
     */
    public TopologyHelper getTopologyHelper(){
        return this.head;
    }
    
    
    public boolean isTopologyDirty() {
        return dirty;
    }
    
    public void cleanTopology() {
        dirty = false;
    }

	public MR_CTRL_PROP getCtrlProperties(OperationDetails opDetail){

		try {
			MR_CTRL_PROP ctrlProperties = null;
			ctrlProperties = adapter.getCtrlProperties(opDetail);

			return ctrlProperties;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


 	public boolean isLockKeyAssigned()
	{
		return adapter.getInformation().getAdapterStatus_MR_CTRL_INFO().isLockKeyAssigned();
	}

 	public boolean isSecuritySupported(){
 		return adapter.getInformation().getadapterOperations_MR_CTRL_INFO().isSupportSecurity();
	}

	public Vector getSecuredVDList()
	{
		Vector VDList = null;
		LogicalDriveHelper[] vdHelper = getLogicalDrives();
		if(vdHelper != null && vdHelper.length > 0)
		{
			VDList = new Vector();
			for(int i = 0; i < vdHelper.length; i++)
			{
				SASLogicalDrive vd = ( SASLogicalDrive )vdHelper[i].getDeviceObject();
				if(vd.getInformation().getldConfig().getparams().getEncryptionType() == 2)
					VDList.add(vdHelper[i].getText());
			}
		}
		return VDList;
	}

	public MR_CTRL_LOCK_KEY_PARAMS fireCreateKeyOperation(String securityKeyID, String securityKey, String passPhrase, boolean operationInitiatedByHost)
	{
		try
		{
			ArrayList keyParams = new ArrayList();
			keyParams.add(securityKeyID);
			keyParams.add(securityKey);
			// the pass phrase is optional
			if(passPhrase != null)
				keyParams.add(passPhrase);
			OperationDetails opDetail = new OperationDetails(18153728, keyParams);
			return adapter.createKey(opDetail, false, operationInitiatedByHost);
		}
		catch (VKOperationFailedException exp)
		{
			try{
				getDeviceObject().refresh();
			}
			catch (VKNotRespondingException e)
			{
				e.printStackTrace();
			}
			catch (VKOperationFailedException e)
			{
				e.printStackTrace();
			}
			return null;
		}
	}


	public void fireRekeyOperation(String serverKeyBinding,String serverKeyID, String existingPassphrase,String newPassphrase, boolean operationInitiatedByHost)throws VKOperationFailedException
	{

		 // rekeyController reads (existing key, new key, pass phrase, key id): the two keys go first
		 adapter.rekeyController(existingPassphrase, newPassphrase, serverKeyBinding, serverKeyID, operationInitiatedByHost);

		try{
			getDeviceObject().refresh();
		}
			catch (VKNotRespondingException exp)
		{
				exp.printStackTrace();
			}

	}

	public void fireDestroyKeyOperation()
	{
		adapter.destroyLockKey();
	}


	public String getControllerGeneratedPassPhrase()
	{
		return adapter.suggestPassPhrase();
	}

     public boolean isOnlyFDESupported()
     {
     	return adapterProperties.getOnOffProperties_MR_CTRL_PROP().getUseFdeOnly();
     }

	 public String getEncryptionMethodDesc()
	{
		String encrypMethodStr = "";
		if(isOnlyFDESupported())
		{
			encrypMethodStr = Resource.getString("DESC_ENCR_METHOD_FDE","FDE Only");
		}
		else
		{
			encrypMethodStr = Resource.getString("DESC_ENCR_METHOD_FDE_AND_CTRL", "FDE and Controller-based");
		}
		return encrypMethodStr;

	}

	public Vector getFDEEncryptedDriveGroups()
	{
		Vector fdeEncryptedDG = new Vector();
		ArrayHelper arr[] = getArrays();
		for (int i = 0; i < arr.length; i++)
		{
			if(arr[i].isFDEEncrypted())
			{
				fdeEncryptedDG.add(arr[i]);
			}
		}
		return fdeEncryptedDG;
	}


	public boolean isPassPhraseUsed()
	{
		return (getAdapterInfo().getLockKeyBinding()==2
		||getAdapterInfo().getLockKeyBinding()==3);
	}


	public String getKeyIDForController(boolean isRekeyOperation){

		return adapter.getKeyIDForDevice(isRekeyOperation, 65535);
	}

	public Vector getSecuredArrays(){
		Vector securedDG = null;
		if(arrayHelpers != null && arrayHelpers.length > 0)
		{
			securedDG = new Vector();
			for(int i = 0; i < arrayHelpers.length; i++)
			{
				if(arrayHelpers[i].isArrayEncrypted())
				{
					StringBuffer dgName = new StringBuffer();
					dgName.append(Resource.getString("LABEL_DRIVE_GROUP",	"Drive Group:"));
					dgName.append(" "+arrayHelpers[i].getDeviceObject().getID());
					dgName.append(",");

					dgName.append(Resource.getString("RAID_TEXT","RAID") + " "+arrayHelpers[i].getRAIDLevel());
					securedDG.add(dgName.toString());
				}
			}

		}
		return securedDG;
	}

	public void sortEnclosures(EnclosureHelper[] encHelper){

		Vector sortedEnc = new Vector();
		for (int i = 0; i < encHelper.length; i++)
		{
			EnclosureHelper helper = encHelper[i] ;
			sortedEnc.add(helper);
			setEnclosurePhyNum(helper);
		}

		for (int i = 0; i < sortedEnc.size(); i++){
		   for (int j = 0; j < sortedEnc.size() - 1 - i; j++){
			   if(((EnclosureHelper)sortedEnc.get(j)).getPhyNum() > ((EnclosureHelper)sortedEnc.get(j+1)).getPhyNum()){
				   Collections.swap(sortedEnc,j,j+1);
			   }
		   }
		}

		for (int i = 0; i < sortedEnc.size(); i++){
			for (int j = 0; j < sortedEnc.size() - 1 - i; j++){
				if(((EnclosureHelper)sortedEnc.get(j)).getEnclConnectorIndex() > ((EnclosureHelper)sortedEnc.get(j+1)).getEnclConnectorIndex()){
					Collections.swap(sortedEnc,j,j+1);
				}
			}
		}

		//sort according to the position in the daisy chain
		for (int i = 0; i < sortedEnc.size(); i++){
				for (int j = 0; j < sortedEnc.size() - 1 - i; j++){
		  			if(((EnclosureHelper)sortedEnc.get(j)).getEnclosurePositionInDaisyChain() > ((EnclosureHelper)sortedEnc.get(j+1)).getEnclosurePositionInDaisyChain()){

		  				Collections.swap(sortedEnc,j,j+1);
		  			}
		  		}
		  	}


		encHelpers = new EnclosureHelper[sortedEnc.size()];
		for (int i = 0; i < sortedEnc.size(); i++)
		encHelpers[i] = (EnclosureHelper)sortedEnc.get(i);

		for (int i = 0; i < encHelpers.length; i++)
		{
			encHelpers[i].setEnclIndexInSortedList(i);
		}

	}

	/**
	* To remove partner enclosure from list of enclosures.
	*/
	public void removePartnerEnclosure(EnclosureHelper[] enclosureHelpers){
		EnclosureHelper vectorEnc[] = enclosureHelpers;
		int arrayIndex = 0;
		for(int i =0, len = vectorEnc.length; i < len; i++){
		   if(vectorEnc[i] == null)
		      continue;
		   SASEnclosure currentEnc = (SASEnclosure)vectorEnc[i].getDeviceObject();
		   short currentEnclosuredevId = currentEnc.getInformation().getenclPartnerDeviceId();

			// no partner enclosure
			if(currentEnclosuredevId == -1)
					continue;
			for(int index = i+1;index<len;index++){
				if(vectorEnc[index]==null)
		            continue;

		         SASEnclosure helper = (SASEnclosure)vectorEnc[index].getDeviceObject();
		         if(currentEnclosuredevId == helper.getInformation().getenclDeviceId()){
		            if(vectorEnc[i].getConnectorIndex() == vectorEnc[index].getConnectorIndex()){
		            	if(vectorEnc[i].getEnclosureStatus().getenclPosition() < vectorEnc[index].getEnclosureStatus().getenclPosition()){
		            		vectorEnc[i].setPartnerConnectorName(vectorEnc[index].getConnectorname());
							vectorEnc[index] = null;
		            	}else if(vectorEnc[i].getEnclosureStatus().getenclPosition() > vectorEnc[index].getEnclosureStatus().getenclPosition()){
		            		vectorEnc[index].setPartnerConnectorName(vectorEnc[i].getConnectorname());
							vectorEnc[i] = null;
		            	}else{// wrong configuration: same connector index and same enclosure position
							System.out.println("Code should never reach here!!");
							System.out.println("Both enclosures have the same connectorindex as well as same enclosure position.");
		            	}

		            }else if(vectorEnc[i].getConnectorIndex() < vectorEnc[index].getConnectorIndex()){
			        	vectorEnc[i].setPartnerConnectorName(vectorEnc[index].getConnectorname());
						vectorEnc[index] = null;
			        }else if(vectorEnc[i].getConnectorIndex() > vectorEnc[index].getConnectorIndex()){
			        	vectorEnc[index].setPartnerConnectorName(vectorEnc[i].getConnectorname());
						vectorEnc[i] = null;
			        }
		        }
		    }
		}
		for(int i = 0, len =  vectorEnc.length; i < len; i++){
			if(vectorEnc[i] == null)
			   continue;
		         arrayIndex++;
		      }

		encHelpers = new EnclosureHelper[arrayIndex];
		int j = 0;
		for(int i = 0 ; i < enclosureHelpers.length; i++){
			if(enclosureHelpers[i] == null)
				   continue;
			encHelpers[j] = enclosureHelpers[i];
			j++;
		}

	}

	public PhysicalDriveHelper[] getForeignPhysicalDrivesInPowerSaveMode()
	{
		ArrayList foreignPhysicalDrives = new ArrayList();
		if(pdHelpers != null && pdHelpers.length > 0)
		{
			for (int i = 0; i < pdHelpers.length ; i++)
			{
				SASPhysicalDrive pd = (SASPhysicalDrive)pdHelpers[i].getDeviceObject();
				MR_PD_INFO pdInfo = pd.getInformation();
				pdType_MR_PD_INFO pdInfoExt = pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();

				if((pdInfo.getPowerState() == 1) || (pdInfo.getdisabledForRemoval() == '\u0001') )
				{
					if(pdInfoExt.getisForeign() == 1)
					{
						foreignPhysicalDrives.add(pdHelpers[i]);
					}
				}
			}

			if(foreignPhysicalDrives.size() > 0)
			{
				PhysicalDriveHelper[] phyDriveHelpers = (PhysicalDriveHelper[])foreignPhysicalDrives.toArray(new PhysicalDriveHelper[foreignPhysicalDrives.size()]);
				return phyDriveHelpers;
			}
		}

		return null;
	}


	public boolean isDriveMixAllowed(byte refDriveType1, byte refMediaType1,  byte refDriveType2, byte refMediaType2, boolean isShowMessage)
	{

		boolean isAllowed = false;
		String text = new String();
			int mixHDDSSDMediaType = getAdapterInfo().getpdMixSupport_MR_CTRL_INFO().getallowMixSSDHDDInLD();
			int sataNonSataMix =  getAdapterInfo().getpdMixSupport_MR_CTRL_INFO().getallowSSDMixInLD();
			int mixSataSasMix = getAdapterInfo().getpdMixSupport_MR_CTRL_INFO().getallowMixInLD();
		if(adapter.getAdapterType() == 2 || adapter.getAdapterType() == 3){
			if(refDriveType2 != refDriveType1 || refMediaType2 != refMediaType1 ){
				if(isShowMessage)
					text = Resource.getString("MSG_SAS_SATA_MIX_NOT_ALLOWED", "Configuration is not possible with SAS/SATA mixed drives. Please select same types of drive to add into this array.");

			}else{
				return true;
			}
		}
		else if(refDriveType2 == refDriveType1 && refMediaType2 == refMediaType1){
			return true;
		}

	if( refMediaType2 != refMediaType1 && mixHDDSSDMediaType == 0)

		{
	    	isAllowed = false;
	    	if(isShowMessage)
	    	text = Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES", "The drive group contains an unsupported mix of drives. You cannot mix") +
						" " + Resource.getString("TEXT_DRIVE_TYPE_SSD","SSD") + " "
						+ Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT1","drives with")+" " +
						Resource.getString("TEXT_DRIVE_TYPE_NON_SSD","non-SSD")+" "+
						Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT2","drives.");
	    }
		else
		{

			if(mixSataSasMix == 0 && sataNonSataMix == 0)
			{

				isAllowed = (refDriveType2 == refDriveType1) ;
					if(isShowMessage && !(isAllowed))
						text = Resource.getString("MSG_SAS_SATA_MIX_NOT_ALLOWED","Configuration is not possible with SAS/SATA mixed drives. Please select same types of drive to add into this array.");

			}

			else if(mixSataSasMix == 0 && sataNonSataMix != 0)
			{
					if(refMediaType2 != refMediaType1 || refMediaType2 == 1)
					{
						return true;
					}
					if(refDriveType1 != refDriveType2 && refMediaType1 == refMediaType2 && refMediaType2 != 1)
					{
						isAllowed = false;
						text = Resource.getString("MSG_SAS_SATA_MIX_NOT_ALLOWED","Configuration is not possible with SAS/SATA mixed drives. Please select same types of drive to add into this array.");
					}
					else if(refDriveType1 != refDriveType2 && refMediaType2 == 1 && refMediaType1 != refMediaType2)
					{
						isAllowed = false;
						text = Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES", "The drive group contains an unsupported mix of drives. You cannot mix") +
								" " + Resource.getString("TEXT_DRIVE_TYPE_SSD_SAS","SSD(SAS)") + " "
								+ Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT1","drives with")+" " +
								Resource.getString("TEXT_DRIVE_TYPE_SSD_SATA","SSD(SATA)")+" "+
								Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT2","drives.");
					}
					else
						isAllowed = true;

			}
			else
			{
					if(mixSataSasMix == 0 || sataNonSataMix != 0)
					{
						//both are supported and thus mix allowed
						if(mixSataSasMix != 0 && sataNonSataMix != 0)
							return true;
						return false;
					}
					if(refMediaType2 != refMediaType1 || refMediaType1 == 1)
					{
						return true;
					}
					if(refDriveType1 != refDriveType2 && refMediaType1 == refMediaType2 && refMediaType2 == 1)
					{
						isAllowed = false;
						text = Resource.getString("MSG_SAS_SATA_MIX_NOT_ALLOWED","Configuration is not possible with SAS/SATA mixed drives. Please select same types of drive to add into this array.");
					}
					else if(refDriveType1 != refDriveType2 && refMediaType2 != 1 && refMediaType1 != refMediaType2)
					{
						isAllowed = false;

							text = Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES", "The drive group contains an unsupported mix of drives. You cannot mix") +
								" " + Resource.getString("TEXT_DRIVE_TYPE_SSD_SAS","SSD(SAS)") + " "
								+ Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT1","drives with")+" " +
								Resource.getString("TEXT_DRIVE_TYPE_SSD_SATA","SSD(SATA)")+" "+
								Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT2","drives.");

					}
					else
						isAllowed = true;

			}

		}

		if(isShowMessage && !isAllowed)
		{

			new CustomMsgBox(text);
		}

		return isAllowed;
	}

	public boolean isDriveMixAllowed(SASPhysicalDrive pd1, SASPhysicalDrive pd2, boolean isShowMessage)
	{
		boolean isDriveMixAllowed = false;

		// both drives are global hot spares
		if(pd1.getState() == 2
		&& pd2.getState() == 2
		&& PhysicalDriveHelper.getHotspareType(pd1).equalsIgnoreCase(Resource.getString("PD_STATE_HOTSPARE_GLOBAL","Global"))
		&& PhysicalDriveHelper.getHotspareType(pd2).equalsIgnoreCase(Resource.getString("PD_STATE_HOTSPARE_GLOBAL","Global")))
		{
			isDriveMixAllowed = true;
		}
		else
		{
			isDriveMixAllowed = isDriveMixAllowed( pd1.getDriveType( ),pd1.getMediatype( ), pd2.getDriveType( ),pd2.getMediatype( ), isShowMessage);
		}

		return isDriveMixAllowed;

	}

	public PhysicalDriveHelper[] getUnconfiguredPhysicalDrives()
	{
		ArrayList unconfiguredPhysicalDrives = null;
		if(pdHelpers != null)
		{
			unconfiguredPhysicalDrives = new ArrayList();
			for(short i = 0 ; i < pdHelpers.length ; i++)
			{
				SASPhysicalDrive pd = (SASPhysicalDrive)pdHelpers[i].getDeviceObject();
				MR_PD_INFO pdInfo = pd.getInformation();
				pdType_MR_PD_INFO pdInfoExt = pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();
				char notsupported = pdInfo.getnotSupported();

				if(pd.getState() == 0 && pdInfoExt.getisForeign() != 1 && notsupported == '\u0000')
				{
					unconfiguredPhysicalDrives.add(pdHelpers[i]);
				}
			}
			int pdSize = unconfiguredPhysicalDrives.size();
			for(int index = pdSize - 1; index >= 0; index--)
			{
				SASPhysicalDrive pd =  (SASPhysicalDrive)((PhysicalDriveHelper)unconfiguredPhysicalDrives.get(index)).getDeviceObject();
				MR_PD_PROGRESS pdProgress = pd.getInformation().getprogInfo();
				if(pd.isOSDrive() || pdProgress.getactive_MR_PD_PROGRESS1().getErase() != 0){
					unconfiguredPhysicalDrives.remove(index);//skip OS drives and drives being erased
				}
			}
			if(unconfiguredPhysicalDrives.size() > 0)
			{
				PhysicalDriveHelper[] phyDriveHelpers = (PhysicalDriveHelper[])unconfiguredPhysicalDrives.toArray(new PhysicalDriveHelper[unconfiguredPhysicalDrives.size()]);
				return phyDriveHelpers;
			}
		}

		return null;
	}

	public boolean treatRAID1EasRAID10(){
		if(adapter.getAdapterType() == 3 || adapter.getAdapterType() == 1){
			try {
				if(adapter.getMFCDefaults().gettreatR1EAsR10() == 1) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}
		}
		return true;
	}

	public MR_PR_STATUS getPatrolReadStatus(){
	   	try{

	   		MR_PR_STATUS prStatus = adapter.getPatrolReadStatus();
	   		return prStatus;
	   	}
	   	catch(Exception ex1){
	   		System.out.println(" Get PR status failed");
	   	}
	   	return null;
	}

	public int getNoOfOnlinePds()
	{
		// count the drives in state 2 or 24 that are not foreign

		PhysicalDriveHelper[] phDriveList = getPhysicalDrives();
		int noOnlinePds = 0;
		for (PhysicalDriveHelper pdh : phDriveList)
		{
			SASPhysicalDrive drive = (SASPhysicalDrive) pdh.getDeviceObject();
			pdType_MR_PD_INFO extInfo = drive.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();

			if (((drive.getState() == 2) || (drive.getState() == 24)) && (extInfo.getisForeign() != 1))
			{
				noOnlinePds++;
			}
		}
		return noOnlinePds;
	}


	public boolean isEKMSupported(){
		return getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportEKM();
	}

	public boolean isRebootRequiredToEnableEKM()
	{
		return getAdapterInfo().getAdapterStatus_MR_CTRL_INFO().isLockKeyRebootRequired();
	}


	public boolean isEKMCPresent()
	{
		try {
			int ekmStatus = adapter.getBIOSData().getEKMStatus();
			if(ekmStatus == 16)
				return true;
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public boolean isBAPresent(){

		try {
			int ekmStatus = adapter.getBIOSData().getEKMStatus();
			if(ekmStatus == 1)
				return true;
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public boolean isEKMSPossible(){


		if(isEKMSupported() && (isEKMCPresent() || isBAPresent()))
				return true;
		return false;
	}

    private String formatFRUString(String ID) {
        char[] idChars = ID.toCharArray();
        char[] newchardeviceID = new char[8];

        for (int i = 0; i < idChars.length; i++) {
            if (idChars[i] >= 'a' && idChars[i] <= 'z') {
                newchardeviceID[i] = idChars[i];
            } else if (idChars[i] >= 'A' && idChars[i] <= 'Z') {
                newchardeviceID[i] = idChars[i];
            } else if (idChars[i] >= '0' && idChars[i] <= '9') {
                newchardeviceID[i] = idChars[i];
            } else {
                break;
            }
        }
        String output = new String(newchardeviceID);
        return output;
    }

    /**
     * Creates and returns an image icon for the resource path passed, or null if it cannot be loaded.
     */
    public ImageIcon getImageIcon(String icon) {
        try {
            return new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(icon)));
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * A power state of -1 counts as transitioning.
     */
    public boolean isAnyPDtransitioning() {
        int no = pdHelpers.length;
        for (int i = 0; i < no; i++) {
            if (pdHelpers[i].getInformation().getPowerState() == -1)
                return true;
        }
        return false;
    }

    public ArrayList<PhysicalDriveHelper> getTransitioningPDs() {
        int no = pdHelpers.length;
        ArrayList<PhysicalDriveHelper> list = new ArrayList<PhysicalDriveHelper>();
        for (int i = 0; i < no; i++) {
            if (pdHelpers[i].getInformation().getPowerState() == -1)
                list.add(pdHelpers[i]);
        }
        return list;
    }

    /**
     * Returns null, not an empty array, when there are no unconfigured drives or none are SSDs
     * eligible for SSCD.
     */
    public PhysicalDriveHelper[] getUnconfiguredGoodSSDDrives() {
        PhysicalDriveHelper[] ucPds = getUnconfiguredPhysicalDrives();
        ArrayList<PhysicalDriveHelper> helpers = new ArrayList<PhysicalDriveHelper>();
        if (ucPds != null) {
            int no = ucPds.length;
            for (int i = 0; i < no; i++) {
                if (ucPds[i].isSSDDrive() && (!ucPds[i].isIneligibleForSSCD())) {
                    helpers.add(ucPds[i]);
                }
            }

            if (helpers.size() > 0) {
                return helpers.toArray(new PhysicalDriveHelper[helpers.size()]);
            }
        }
        return null;
    }

    /**
     * The helpers are counted first and then copied into an exact-size array. When there are no
     * SSCDs this returns an empty array, unlike the drive-list methods here, which return null.
     */
    public LogicalDriveHelper[] getSSCDs() {
        LogicalDriveHelper returned[] = null;
        int no = ldHelpers.length;
        int sscds = 0;
        for (int i = 0; i < no; i++) {
            if (ldHelpers[i].isSSCD()) sscds++;
        }
        int j = 0;
        returned = new LogicalDriveHelper[sscds];
        for (int i = 0; i < no; i++) {
            if (ldHelpers[i].isSSCD()) returned[j++] = ldHelpers[i];
        }
        return returned;
    }

    // Scales the reported size by 2048 * 1024 to get blocks.
    public long getMaxSSCSizeInBlocks() {
        return ((SASAdapter) getDeviceObject()).getInformation().getMaxSSCsize() * 2048L * 1024L;
    }

    /**
     * The L suffixes keep the product in long. A reported size of 1024 gives 1024 * 2048 * 1024 =
     * 2,147,483,648, which is past the int range.
     */
    public long getCurrentSSCSizeInBlocks() {
        return ((SASAdapter) getDeviceObject()).getInformation().getcurrentSSCsize() * 2048L * 1024L;
    }

    /**
     * True only when the OS name contains "windows", compared case-insensitively, and OEM_TYPE is
     * not 2561.
     */
    public boolean isWindowsAndNotDell() {

        boolean retValue = true;

        if (((SASServer) adapter.parent()).getInformation().OperatingSystemName().toLowerCase().contains("windows") && VivaldiStartupDialog.OEM_TYPE != 2561)
            return retValue;
        else
            return false;

    }

    /**
     * Access mode 1 means view-only.
     */
    public boolean isViewOnlyMode() {
        boolean retValue = false;
        if (((SASServer) adapter.parent()).getAccMode() == 1)
            retValue = true;
        return retValue;
    }

    public boolean isSolaris11() {
        if (((SASServer) adapter.parent()).getInformation().OperatingSystemVersion().equals("5.11"))
            return true;
        else
            return false;

    }

    /**
     * Spin-down requires power-save support on the configured drives and a default LD power-save
     * policy other than -2. Any exception, for example from null properties, yields false.
     */
    public boolean canVDsBeSpunDown() {
        boolean retValue = false;
        try {
            if (isPowerSaveSupportedOnConfiguredDrives() && adapterProperties.getdefaultLdPSPolicy() != -2)
                retValue = true;
        } catch (Exception ex) {
            return false;
        }

        return retValue;
    }

    /**
     * Returns null when no locked drive is EKM-secured.
     */
    public PhysicalDriveHelper[] getEKMSecuredLockedDrives() {
        int count = 0, i = 0;
        PhysicalDriveHelper phd[] = getLockedPhysicalDrives();
        for (i = 0; i < phd.length; i++)
            if (phd[i].isEKMSecuredLockedDrive()) count++;
        if (count > 0) {
            PhysicalDriveHelper helper[] = new PhysicalDriveHelper[count];
            int index = 0;
            for (i = 0; i < phd.length; i++)
                if (phd[i].isEKMSecuredLockedDrive())
                    helper[index++] = phd[i];
            return helper;
        } else return null;
    }

    /**
     * This is the complement of getEKMSecuredLockedDrives: locked drives that are not EKM-secured,
     * or null if there are none.
     */
    public PhysicalDriveHelper[] getLKMSecuredLockedDrives() {
        int count = 0, i = 0;
        PhysicalDriveHelper phd[] = getLockedPhysicalDrives();
        for (i = 0; i < phd.length; i++)
            if (!phd[i].isEKMSecuredLockedDrive()) count++;
        if (count > 0) {
            PhysicalDriveHelper helper[] = new PhysicalDriveHelper[count];
            int index = 0;
            for (i = 0; i < phd.length; i++)
                if (!phd[i].isEKMSecuredLockedDrive()) helper[index++] = phd[i];
            return helper;
        } else return null;
    }

    /**
     * A lock key binding of 4 maps to EKM, and any other value maps to LKM.
     */
    public String getKeyManagementMode() {
        if (isLockKeyAssigned() == false) {
            return Resource.getString("TEXT_NOT_APPLICABLE", "N/A");
        } else {
            if (((SASAdapter) getDeviceObject()).getInformation().getLockKeyBinding() == 4)
                return Resource.getString("TEXT_EKM", "EKM");
            else
                return Resource.getString("TEXT_LKM", "LKM");
        }
    }

    /**
     * Backplanes are excluded from this count.
     */
    public int getEnclosureCount() {
        int count = 0;
        EnclosureHelper[] enclArray = getEnclosures();
        for (EnclosureHelper enclHelper : enclArray) {
            if (!enclHelper.isBackplane()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Only backplanes holding at least one drive are counted.
     */
    public int getBackplaneCount() {
        int backPlaneCount = 0, size = 0;
        EnclosureHelper[] encHelpers = getEnclosures();

        size = encHelpers.length;
        for (int i = 0; i < size; i++) {
            if (encHelpers[i].isBackplane()) {
                PhysicalDriveHelper[] pdArray = encHelpers[i].getPhysicalDrives();
                if (pdArray != null && pdArray.length > 0)
                    backPlaneCount++;
            }
        }
        return backPlaneCount;
    }

    /**
     * coercedSize is scaled by the block size divided by 512. For example, 4096-byte blocks
     * multiply it by 8. The division is integer, so 520-byte blocks count as a factor of 1.
     */
    public long getTotalCapacity() {
        long totalCapacity = 0;
        PhysicalDriveHelper[] drivesArray = getPhysicalDrives();

        for (PhysicalDriveHelper pdhelper : drivesArray) {
            SASPhysicalDrive ld = (SASPhysicalDrive) pdhelper.getDeviceObject();
            if (ld.getInformation().getUserDataBlockSize() != 512)
                totalCapacity += ld.getInformation().getcoercedSize() * (ld.getInformation().getUserDataBlockSize() / 512);
            else
                totalCapacity += ld.getInformation().getcoercedSize();

        }
        return totalCapacity;
    }

    /**
     * A drive counts only when its state is 2 or 24 and it is not marked foreign. The block-size
     * scaling is the same as in getTotalCapacity.
     */
    public long getUsedCapacity() {
        long usedCapacity = 0;
        PhysicalDriveHelper[] drivesArray = getPhysicalDrives();

        for (PhysicalDriveHelper pdhelper : drivesArray) {
            SASPhysicalDrive sasPD = (SASPhysicalDrive) pdhelper.getDeviceObject();
            pdType_MR_PD_INFO pdType = sasPD.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();
            if ((sasPD.getState() == 2 || sasPD.getState() == 24) && (pdType.getisForeign() != 1)) {
                if (sasPD.getInformation().getUserDataBlockSize() != 512)
                    usedCapacity += sasPD.getInformation().getcoercedSize() * (sasPD.getInformation().getUserDataBlockSize() / 512);
                else
                    usedCapacity += sasPD.getInformation().getcoercedSize();
            }
        }
        return usedCapacity;
    }

    /**
     * Order matters here. The general checks set the status first, then the Warhawk checks may
     * override it, and later checks win: error or unknown beats warning, and warning beats good.
     * If no DD flag is set, the general result stands.
     */
    public void updateDashboardStatus() {
        boolean memoryGood = false;
        boolean bbuHealthy = false;

        if (adapterInfo.getmemUnCorrectableErrorCount() == 0)
            memoryGood = true;

        // If reading the BBU status throws, bbuHealthy stays false, so the dashboard shows Needs
        // attention.
        try {
            if (bbuHelper != null) {
                MR_BBU_FW_STATUS mrBbufw = ((SASBatteryBackUp) bbuHelper.getDeviceObject()).getStatus().getMrbbufwStatus();
                // The bitwise | calls all three getters, not just the first true one.
                if (!(mrBbufw.getpackMissing() | mrBbufw.getvoltageLow() | mrBbufw.gettemperatureHigh())) {
                    bbuHealthy = true;
                }
            } else {// a missing BBU does not count against the status
                bbuHealthy = true;
            }
        } catch (Exception e) {
            System.out.println("could not get the BBU status in adapterhelper.");
            e.printStackTrace();
        }

        // isControllerInSafeMode returns true unless the headless value is 1, so a headless value
        // of 1 forces Needs attention.
        if (memoryGood && bbuHealthy && isEnclosureOptimal()
                && isPDOptimal() && isVDOptimal() && isControllerInSafeMode()) {
            m_isControllerOptimal = true;
            m_dashboardStatusString = Resource.getString("STATUS_OPTIMAL", "Optimal");
            m_dashboardStatusIcon = Resource.getString("OPTIMAL_ICON", "Optimal.png");
        } else {
            m_isControllerOptimal = false;
            m_dashboardStatusString = Resource.getString("STATUS_NEEDS_ATTENTION", "Needs attention");
            m_dashboardStatusIcon = Resource.getString("NEEDS_ATTENTION_ICON", "NeedAtten.png");
        }

        // dashboard status update for warhawk
        if (adapter.isWarhawk()) {
            if (adapter.getWhDDInfo().isDDStatusGood()) {
                m_isControllerOptimal = true;
                m_dashboardStatusString = Resource.getString("STATUS_OPTIMAL", "Optimal");
                m_dashboardStatusIcon = Resource.getString("OPTIMAL_ICON", "Optimal.png");
            }

            if (adapter.getWhDDInfo().isDDStatusWarning()) {
                m_isControllerOptimal = false;
                m_dashboardStatusString = Resource.getString("STATUS_NEEDS_ATTENTION", "Needs attention");
                m_dashboardStatusIcon = Resource.getString("NEEDS_ATTENTION_ICON", "NeedAtten.png");
            }

            if (adapter.getWhDDInfo().isDDStatusError() || adapter.getWhDDInfo().isDDStatusUnknown()) {
                m_isControllerOptimal = false;
                m_dashboardStatusString = Resource.getString("STATUS_EXHAUSTED", "Exhausted");
                m_dashboardStatusIcon = Resource.getString("EXPIRED_ICON", "Expired.png");
            }
        }
    }

    public boolean isControllerOptimal() {
        return m_isControllerOptimal;
    }

    /**
     * Any drive in state 17, 16 or 1 makes this false. With no drives it returns true.
     */
    public boolean isPDOptimal() {
        boolean result = true;
        PhysicalDriveHelper[] drivesArray = getPhysicalDrives();

        for (PhysicalDriveHelper pdhelper : drivesArray) {
            SASPhysicalDrive sasPD = (SASPhysicalDrive) pdhelper.getDeviceObject();
            if (sasPD.getState() == 17 || sasPD.getState() == 16 || sasPD.getState() == 1) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * An enclosure with no status or no info is not treated as faulty.
     */
    public boolean isEnclosureOptimal() {
        SL_ENCL_STATUS_T encInformation;
        MR_ENCL_INFO enclInfo;
        boolean result = true;
        EnclosureHelper[] enclHelper = getEnclosures();

        for (EnclosureHelper hlpr : enclHelper) {
            encInformation = hlpr.getEnclosureStatus();
            if (encInformation != null) {
                enclInfo = encInformation.getMR_ENCL_INFO();
                if (enclInfo != null) {
                    if (enclInfo.getisFault() == 1) {
                        result = false;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public boolean isControllerInSafeMode() {
        boolean retValue = true;
        int safeModeVal = 0;
        safeModeVal = getAdapterInfo().getAdapterStatus_MR_CTRL_INFO().getHeadLessMode();
        System.out.println("INSIDE ADAPHELPER headlessval ==" + safeModeVal);

        if (safeModeVal == 1)
            retValue = false;

        return retValue;
    }

    /**
     * Every logical drive must be in state 3. With no logical drives it returns true. The local
     * array hides the field of the same name.
     */
    public boolean isVDOptimal() {
        boolean result = true;
        LogicalDriveHelper[] ldHelpers = getLogicalDrives();

        for (LogicalDriveHelper ldHelper : ldHelpers) {
            if (ldHelper.getLdParameters().getstate() != 3) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * This always returns 0, and setStatus ignores its argument.
     */
    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public void setStatus(int status) {
        //do nothing.
    }

    /**
     * The result is cached after the first successful fetch through operation 19. A CIMOM server
     * always gets null and nothing is fetched. If the fetch throws, the field stays null and the
     * next call tries again.
     */
    public MR_DRV_DRIVER_VERSION getMrDrvDriverVersion() {
        if (((SASServer) adapter.parent()).isCIMOMServer())
            return null;
        if (m_drvDriverVersion == null) {
            OperationDetails newOper = new OperationDetails(19, null);
            try {
                adapter.fireOperation(newOper);
                m_drvDriverVersion = (MR_DRV_DRIVER_VERSION) newOper.getParam();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return m_drvDriverVersion;
        } else
            return m_drvDriverVersion;

    }

    public boolean isSWRController() {
        MR_DRV_DRIVER_VERSION drvVersion = getMrDrvDriverVersion();
        String swrString = null;
        if (drvVersion != null) {
            char drvrArray[] = drvVersion.getdriverName();
            swrString = new String(drvrArray);
            if (swrString.contains("MegaSR") || swrString.contains("megaSR"))
                return true;
            else if (swrString.contains("megasr"))
                return true;
        }

        return false;
    }

    /**
     * The lowest device ID gets "A", the next gets "B", and so on. Letters are assigned only when
     * there are at least two backplanes, so a lone backplane keeps its identifier unchanged.
     */
    private void assignBackplaneID(EnclosureHelper[] encHelper) {
        String[] backPlaneId = {"A", "B", "C", "D"};
        Vector<EnclosureHelper> backPlanes = new Vector<EnclosureHelper>();
        int noOfBackplanes = 0;
        for (int i = 0; i < encHelper.length; i++)
            if (encHelper[i].isBackplane())
                backPlanes.add(encHelper[i]);
        noOfBackplanes = backPlanes.size();
        if (noOfBackplanes > 1) {
            // sort the backplanes by device ID before assigning letters
            for (int i = 0; i < noOfBackplanes - 1; i++)
                for (int j = 0; j < noOfBackplanes - 1 - i; j++)
                    if (backPlanes.get(j).getDeviceID() > backPlanes.get(j + 1).getDeviceID())
                        Collections.swap(backPlanes, j, j + 1);
            for (int i = 0; i < noOfBackplanes; i++)
                backPlanes.get(i).setBackplaneIdentifier(backPlaneId[i]);
        }
    }

    /**
     * Slot 0 of the connector index array is preferred over slot 1, and -1 marks an empty slot.
     */
    private void setEnclosurePhyNum(EnclosureHelper encHelper) {
        //Kernel sets the connector index in either position 1 or 0 of the connectore index array
        byte connIndex;
        byte[] pdInfo = ((SASEnclosure) encHelper.getDeviceObject()).getInformation().getpathInfo_MR_PD_INFO1().getconnectorIndex();
        if (pdInfo[0] != -1)
            connIndex = pdInfo[0];
        else if (pdInfo[1] != -1)
            connIndex = pdInfo[1];
        else
            connIndex = -1;

        MR_SAS_PHY_CONNECTIONS phyConnections = adapter.getPhyConnections();
        if (phyConnections != null) {
            MR_SAS_PHY_CONNECTION[] connections = phyConnections.getphy();
            int size = phyConnections.getcount();
            // Only the first getcount() entries are scanned, and the first connection whose
            // connector index matches wins. If none match, the phy number is left as it was.
            for (int i = 0; i < size; i++)
                if (connections[i].getConnectorIndex() == connIndex) {
                    encHelper.setPhyNum(connections[i].getphyIdentifier());
                    return;
                }
        }
    }

    /**
     * @return the number of pds that are unconfigured, online or hot spare
     */
    public int findunconfiguredAndOnlinePdCnt() {

        int onlinecnt = 0;
        int size = 0;
        if (pdHelpers != null)
            size = pdHelpers.length;
        SASPhysicalDrive sasPD = null;
        for (int i = 0; i < size; i++) {
            sasPD = (SASPhysicalDrive) pdHelpers[i].getDeviceObject();
            // Drives in states 0, 1, 24 and 2 are counted.
            if (sasPD.getState() == 0 ||
                    sasPD.getState() == 1 ||
                    sasPD.getState() == 24 ||
                    sasPD.getState() == 2)
                onlinecnt++;
        }
        return onlinecnt;
    }

    /**
     * adapterInfo is re-read after the refresh so that later status checks see the new data.
     */
    public void ctrlDataRefresh() {
        adapter.ctrlDataRefresh();
        adapterInfo = adapter.getInformation();
    }

    /**
     * Returns the system state drives that are not foreign, supported and not the OS drive.
     * @return array of physical drive helpers, or null if there are none
     */
    public PhysicalDriveHelper[] getSystemDrivesList() {
        // The list keeps drives in state 64 that are not foreign and have notSupported == 0. OS
        // drives are then dropped, and the method returns null rather than an empty array when
        // nothing is left.
        ArrayList<PhysicalDriveHelper> systemDrives = new ArrayList<PhysicalDriveHelper>();
        if (pdHelpers != null) {
            for (short i = 0; i < pdHelpers.length; i++) {
                SASPhysicalDrive pd = (SASPhysicalDrive) pdHelpers[i].getDeviceObject();
                pdType_MR_PD_INFO pdType = pd.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();
                char nonsupported = pd.getInformation().getnotSupported();
                if (pd.getState() == 64 && (pdType.getisForeign() != 1) && (nonsupported == 0)) {
                    systemDrives.add(pdHelpers[i]);
                }
            }
            // Walking backwards lets remove(i) run without shifting elements that have not been
            // visited yet.
            for (int i = systemDrives.size() - 1; i >= 0; i--) {
                if (((SASPhysicalDrive) systemDrives.get(i).getDeviceObject()).isOSDrive())
                    systemDrives.remove(i);
            }

            if (systemDrives.size() > 0) {
                return systemDrives.toArray(new PhysicalDriveHelper[systemDrives.size()]);
            }
        }
        return null;
    }

	public ADV_SYSTEM_INFO getAdvSysInfo() {
		ADV_SYSTEM_INFO advSysInfo = null;
		OperationDetails d =  new OperationDetails(60,null);
		try
		{
			// The operation writes its result into d, and the cast assumes that result is an
			// ADV_SYSTEM_INFO.
			adapter.fireOperation(d);
			advSysInfo =  (ADV_SYSTEM_INFO)d.getParam();
			System.out.println("Advance System Info:");
			System.out.println(Resource.zeroTrim(advSysInfo.getMemStr()));
			System.out.println(Resource.zeroTrim(advSysInfo.getOSStr()));
			System.out.println(Resource.zeroTrim(advSysInfo.getProcStr()));
			return advSysInfo;
		}catch(VKOperationFailedException ofe){
			System.out.println("vk.GetErrorCode() "+ofe.GetErrorCode());		
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public ArrayList<CapacityHelper> getCapacityHelpers()
	{
		// Reads the arrays through getArrays() rather than the arrayHelpers field, which this
		// local hides.
		ArrayHelper[] arrayHelpers = getArrays();
		ArrayList<CapacityHelper> maxCapacityLdList = new ArrayList<CapacityHelper>();
		ArrayList<CapacityHelper> capacityHelperList = new ArrayList<CapacityHelper>();
		
		for(int i=0;i<arrayHelpers.length;i++)
		{
			maxCapacityLdList = arrayHelpers[i].getCapacityHelpers();
			for(int j=0;j<maxCapacityLdList.size();j++)
				capacityHelperList.add(maxCapacityLdList.get(j));
			// Clears the list the array helper returned, after its entries have been copied.
			maxCapacityLdList.clear();
		}
		
		return capacityHelperList;
	}
	
	protected void initConstants()
	{
		// Needs adapter and adapterInfo set beforehand. The values are narrowed to short.
		MAX_LOGICAL_DRIVES = (short) adapterInfo.getmaxLDs();
		MAX_ROW_SIZE = (short) adapterInfo.getmaxArms();
		
		// Adapter types 2 and 3 use fixed limits: one LD per array, two arrays, and rows of at
		// least two drives. All other types take their limits from the controller info.
		if(adapter.getAdapterType() == 2
				|| adapter.getAdapterType() == 3)
		{
			MAX_LDS_PER_ARRAY = 1;
			MAX_ARRAYS = 2;
			MIN_ROW_SIZE = 2;
		}
		else
		{
			// A reported per-array LD limit of 0 is treated as 16.
			MAX_LDS_PER_ARRAY = (short) (adapterInfo.getmaxLDsPerArray() == 0 ? 16 :adapterInfo.getmaxLDsPerArray());
			MAX_ARRAYS = (short) adapterInfo.getmaxArrays();
			MIN_ROW_SIZE = 1;
		}
	}
	
	
	/**
	 * To get an object of supported operations on controller
	 * 
	 * @return MR_MFC_DEFAULTS object
	 */
	public MR_MFC_DEFAULTS getMFCDefaults()
	{
		try
		{
			return adapter.getMFCDefaults();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}
	
	public String getPowerState()
	{
		String strPowerState = null;
		// When max-with-cache is supported, policy 6 gets its own label. Otherwise 5 is shown as
		// Auto and 6 as Max.
		if(isSupportPSMaxWithCache())
		{
			switch(adapterProperties.getdefaultLdPSPolicy())
			{
				case 1:
					strPowerState = Resource.getString("DS_AUTO", "Auto");
					break;
				case 2:
					strPowerState = Resource.getString("DS_MAX", "Max");
					break;
				case 6:
					strPowerState = Resource.getString("DS_MAX_NO_CACHE", "Max without Cache");	
					break;
				case -2:
					strPowerState = Resource.getString("DS_NONE", "None");
					break;
				default:
					// An unrecognised policy value is appended as a number to the fallback text.
					strPowerState = Resource.getString("", "No power saving-0x0")+( adapterProperties
							.getdefaultLdPSPolicy());
			}
		}
		else
		{
			switch(adapterProperties.getdefaultLdPSPolicy())
			{
				case 1:
				case 5:
					strPowerState = Resource.getString("DS_AUTO", "Auto");
					break;
				case 2:
				case 6:
					strPowerState = Resource.getString("DS_MAX", "Max");
					break;
				case -2:
					strPowerState = Resource.getString("DS_NONE", "None");
					break;
				default:
					strPowerState = Resource.getString("", "No power saving-0x0")+( adapterProperties
							.getdefaultLdPSPolicy());
			}	
		}
		return strPowerState;
	}

	public String getSpinDownTime()
	{
		String strSpinDownTime =null;
		int hours = 0;
		int minutes = 0;
		
		int iSpinDownMinutes =  adapterInfo.getproperties().getspinDownTime();
		// Zero returns the bare string "0", never an empty string.
		if(0 == iSpinDownMinutes)
			return "0";
		int MINUTES_PER_HOUR    = 60;
		StringBuffer spinDwnTime = new StringBuffer("");
		// Splits minutes into hours and a remainder. For example, 125 gives "2hrs 5mins", 60 gives
		// "1hrs " and 45 gives "45mins".
		hours = iSpinDownMinutes / MINUTES_PER_HOUR;
		minutes = iSpinDownMinutes % MINUTES_PER_HOUR;
		if (hours != 0)
		{
			spinDwnTime.append(hours);
			spinDwnTime.append("hrs ");
		}
		if (minutes != 0)
		{
			spinDwnTime.append(minutes);
			spinDwnTime.append("mins");
		}
		strSpinDownTime = spinDwnTime.toString();
		
		return strSpinDownTime;
	}
	/**
	 * To check whether Power Save Max With Cache is supported or not.
	 * @return <code>boolean</code>
	 */
	public boolean isSupportPSMaxWithCache()
	{
		if((adapterInfo.getldOperations_MR_CTRL_INFO()
				.getSupportPSMaxWithCache()) == 0 )
		{

			return false;
		}	
		return true;
	}
	
	/**
	 * To check whether PI is enabled on controller
	 * 
	 * @return <code>boolean</code> is PI enabled on controller or not
	 */
	public boolean isPIEnabledOnController()
	{
		if(adapterInfo.getproperties().getOnOffProperties_MR_CTRL_PROP()
				.getEnablePI() == 0)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * To check whether Protection Information is supported or not
	 * @return <code>boolean</code> Is PI supported
	 */
	public boolean isPISupported()
	{
		if((adapterInfo.getadapterOperationsEx_MR_CTRL_INFO()
				.getSupportPI()) == 0)
		{
			return false;
		}	
		return true;
	}
	
	/**
	 * To check whether PI drives exist which are not PI Disabled
	 * @return <code>boolean</code> PD capable of providing PI exist
	 */
	public boolean containsPIDrives()
	{
		PhysicalDriveHelper[] pds = getUnconfiguredPhysicalDrives();
		if (pds == null)
			return false;
		for (int index=0;index<pds.length;index++)
		{
			// Foreign drives and drives flagged not-supported are skipped, even if they are PI
			// capable.
			if(pds[index].isForeign() == false &&
					pds[index].getInformation().getnotSupported() == 0 &&
					pds[index].isPDPICapable())
				return true;
		}
		return false;
	}

	/**
	 * To check whether power save is supported on configured drives or not
	 * 
	 * @return <code>boolean</code> power save supported on configured drives or not
	 */
	public boolean isPowerSaveSupportedOnConfiguredDrives()
	{
		if((adapterInfo.getldOperations_MR_CTRL_INFO()
				.getSupportPowerSavings()) == 0)
		{
			return false;
		}	
		return true;
	}

	/**
	 * To check if Break Mirror operation is supported or not
	 * 
	 * @return <code>boolean</code> 
	 */
	public boolean isBreakMirrorSupported()
	{
		if(adapterInfo.getldOperations_MR_CTRL_INFO().getSupportBreakMirror() == 0)
			return false;
		else return true;
	}
	public boolean isAnyReconInProgress()
	{
		boolean isReconInProgress = false;
		// arrayHelpers starts as null and must be populated before this is called.
		int arrayLength = arrayHelpers.length;
		for(short i = 0; i < arrayLength; i++)
		{
			LogicalDriveHelper ldHelpers[] = arrayHelpers[i].getLogicalDriveHelpers();
			// The flag is never cleared once set, so the result is true if any LD in any array
			// reports recon active. The break ends only the scan of the current array.
			for(short j = 0; j < ldHelpers .length; j++)
			{
				LogicalDriveHelper ldHelper = ldHelpers[j];
				SASLogicalDrive LD = (SASLogicalDrive) ldHelper.getDeviceObject();
				if(LD.getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon())
				{
					isReconInProgress = true;
					break;
				}
			}
		}
		return isReconInProgress ;	
	}
	public ArrayList<LogicalDriveHelper> getOfflineWBSSCDlist()
	{
		ArrayList<LogicalDriveHelper> offlineWBSSCDlist = new ArrayList<LogicalDriveHelper>(); 
		LogicalDriveHelper SSCDs[] = getSSCDs();
		if(SSCDs != null )
		{
			int numSSCDsInSystem = SSCDs.length;
			for(int i = 0; i < numSSCDsInSystem ; i++)
			{
				SASLogicalDrive SSCDLD = (SASLogicalDrive) SSCDs[i].getDeviceObject();
				// Keeps SSCDs whose state is anything but 3 and whose write policy is nonzero. A
				// null SSCD array yields an empty list.
				if(SSCDLD.getInformation().getldConfig().getparams().getstate() != 3 && SSCDLD.getWritePolicy() != 0 )
				{
					offlineWBSSCDlist.add(SSCDs[i]);
				}
			}
		}
		return offlineWBSSCDlist;
	}
	
	/**
	 * To check if SSC is enabled on Controller
	 * 
	 * @return boolean
	 */
	public boolean isSSCEnabled() {
		return m_isSSCEnabled;
	}
	
	/**
	 * To get Non-SSCD logical drives
	 * @return arraylist of non-SSCD LDs
	 */
	public ArrayList<LogicalDriveHelper> getNonSSCDsList(){
		
		ArrayList<LogicalDriveHelper> nonSscdList = new ArrayList<LogicalDriveHelper>();
		// ldHelpers starts as an empty array, so this loop runs safely before any LDs are loaded.
		int iSize = ldHelpers.length;
		for(int i=0; i<iSize; i++){
			
			// Add only non-sscd to nonsscd list
			if(!ldHelpers[i].isSSCD())
				nonSscdList.add(ldHelpers[i]);
		}
		return nonSscdList;
	}
	
	/**
	 * To get the LDs with a parity level for which the CC operation is allowed.
	 * 
	 * @return LogicalDriveHelper[]
	 */
	public LogicalDriveHelper[] getCCCapableLogicalDrives(){
		ArrayList<LogicalDriveHelper> ldArrList = new ArrayList<LogicalDriveHelper>();
		if(ldHelpers != null){
			int sSize = ldHelpers.length;
			SASLogicalDriveOperationsAllowed allowedOpn = null;
			for(short j = 0; j < sSize; j++){// Find all LDs that have CC allowed
				// A PRL of 0 means no parity, so those LDs are never checked for the CC operation.
				if(ldHelpers[j].getLdParameters().getPRL() != 0)// Only LDs with parity
				{
					SASLogicalDrive LD = (SASLogicalDrive) ldHelpers[j].getDeviceObject();
					allowedOpn = LD.getLDAllowedOps();
					// A null allowed-ops object counts as not allowed.
					if(allowedOpn != null && allowedOpn.isOperationAllowed(6))
						ldArrList.add(ldHelpers[j]);
				}
			}
			
		}
		// Returns an empty array, never null, when no LD qualifies.
		LogicalDriveHelper ldCC[] = new LogicalDriveHelper[ldArrList.size()]; 
		ldCC = ldArrList.toArray(ldCC);
		return ldCC;
	}
		
	public byte[] getAssociatedLdIds(){
		return m_associatedLdIds;
		
	}
	
	/**
	 * To get List of LDs which are of type SSCD cacheable.
	 * Only those VDs are added for which the operation permission is given by LD_ALLOWED_OPS
	 *
	 * @param ArrayList
	 * @return ArrayList
	 */
	public ArrayList getSSCCacheableLDList(ArrayList ldAL,int ldType)
	{
		MR_LD_ALLOWED_OPS_LIST lDAllowedOpsList = adapter.getLDAllowedOpsList();
		ArrayList sscCacheableLdList = new ArrayList();
		// Without an allowed-ops list nothing can be checked, so an empty list is returned.
		if(lDAllowedOpsList == null)
			return sscCacheableLdList;
				
		short targetId = 0;
		
		int []lDAllowedOps = lDAllowedOpsList.getMrLDAllowedOps();
		int alSize = ldAL.size();
		for(int al_index = 0; al_index < alSize; al_index++)
		{
			// Only ldType 0 (LogicalDriveHelper items) and 1 (VirtualDrive items) set the target
			// ID. Any other value reuses the previous item's ID, or 0 for the first item.
			if(ldType ==  0)	{
				//ldAL will be having list of LD-Heleprs
				LogicalDriveHelper ldHelper = (LogicalDriveHelper)ldAL.get(al_index);
				targetId = ((SASLogicalDrive)ldHelper.getDeviceObject()).getID();
			}
			else if(ldType ==  1){
				//ldAL will be having list of VD
				VirtualDrive virtualDrive = (VirtualDrive) ldAL.get(al_index);
				targetId = virtualDrive.getTargetId();
			}
			
			// Each allowed-ops entry is indexed by the LD's target ID, so every ID in the list
			// must be below the length of that array. An LD is kept only when bit 14 of its entry
			// is set.
			if(KernelConstants.getBitValue(lDAllowedOps[targetId], 14)!=0)
			{
				sscCacheableLdList.add(ldAL.get(al_index));
			}
		}
		return sscCacheableLdList;
	}
	
	/**
	 * To get only Disassociated Created LDs from  
	 * ALL created LDS
	 *
	 * @param ArrayList
	 * @return ArrayList
	 */
	public ArrayList getDisassociatedSSCLDList(ArrayList ldAL,int bIsVD)
	{
		MR_LD_ALLOWED_OPS_LIST lDAllowedOpsList = adapter.getLDAllowedOpsList();
		ArrayList<LogicalDriveHelper> disassociatedLdList = new ArrayList<LogicalDriveHelper>();
		if(lDAllowedOpsList ==  null)
			return disassociatedLdList;
		
		short targetId = 0;
		LogicalDriveHelper ldHelper = null;
		
		int []lDAllowedOps = lDAllowedOpsList.getMrLDAllowedOps();
		int alSize = ldAL.size();
		for(int al_index = 0; al_index < alSize; al_index++)
		{
			// Items are read only when bIsVD is 0. Any other value returns an empty list.
			if(bIsVD == 0)
			{
				ldHelper = (LogicalDriveHelper)ldAL.get(al_index);
				targetId = ((SASLogicalDrive)ldHelper.getDeviceObject()).getID();
						
				// LD is associated with SSC
				if(ldHelper.isLdCached())
				{
					//If it also has option to Accelerate then it means that it is disassociated
					if(KernelConstants.getBitValue(lDAllowedOps[targetId], 25) == 0)
					{
						disassociatedLdList.add(ldHelper);
					}
				}
				
			}
		}
		return disassociatedLdList;
	}
	
	/**
	 * To get Life Curve Status on Warhawk Controllers
	 * 
	 * @return life curve status text, or null if not a Warhawk controller
	 */
	public String getLifeCurveStatus()
	{
		String status = null;
		ArrayList<PhysicalDriveHelper> pdHelpers = new ArrayList<PhysicalDriveHelper>();
		if(adapter.isWarhawk())
		{
			short statusCode = adapter.getWhDDInfo().getLifeCurveStatus();
			// Status 100 means no throttling and 90 means at least one SSD is throttling. Any
			// other value reads as Unknown.
			if(statusCode == 100)
			{
				status = Resource.getString("PROPERTY_NO_SSD_THROTTLING_TEXT", "No SSD is being throttled");
			}
			else if (statusCode == 90)
			{
				int lifeCurveCount = 0;
				try
				{
					ArrayList<SASPhysicalDevice> phydevs =
							(ArrayList<SASPhysicalDevice>) adapter.getSASObjectsArrayList((short) 4096);
					// Counts drives whose own status is also 90. Only a count above 1 gets the
					// plural "s", so 0 and 1 read in the singular.
					for(SASPhysicalDevice pd : phydevs)
						if(pd.getSSDInformation().getLifeCurveStatus() == 90)
							lifeCurveCount++;
					if(lifeCurveCount > 1)
						status = lifeCurveCount + " " + Resource.getString("SSD_TEXT", "SSD") + "s "
								+ Resource.getString("THROTTLING_TEXT", "throttling");
					else
						status = lifeCurveCount + " " + Resource.getString("SSD_TEXT", "SSD") + " "
								+ Resource.getString("THROTTLING_TEXT", "throttling");
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}				
			else
				status = Resource.getString("PROPERTY_DD_UNKNOWN_TEXT", "Unknown");	
		}
		return status;
	}
	
	/**
	 * To get SSD Life Left remaining
	 * 
	 * @return SSD life left status text, or null if not a Warhawk controller
	 */
	public String getSSDLifeLeftStatus()
	{
		String status = null;
		if(adapter.isWarhawk())
		{
			int ssdLifeLeft = adapter.getWhDDInfo().getSSDLifeLeft();
			
			// Life left is graded against two thresholds. Above the warning threshold is Optimal,
			// above the error threshold is Needs Attention, and at or below the error threshold is
			// Exhausted. With warning 20 and error 5: 30 is Optimal, 10 Needs Attention, 5
			// Exhausted.
			if(ssdLifeLeft > adapter.getWhDDInfo().getDriveLifeWarningThreshold())
				status = Resource.getString("PROPERTY_SSD_LIFE_LEFT_OPTIMAL_TEXT", "Optimal");
			else if((ssdLifeLeft <= adapter.getWhDDInfo().getDriveLifeWarningThreshold())
					&& (ssdLifeLeft > adapter.getWhDDInfo().getDriveLifeErrorThreshold()))
				status = Resource.getString("PROPERTY_SSD_LIFE_LEFT_NEEDS_ATTENTION_TEXT", "Needs Attention");
			else
				status = Resource.getString("STATUS_EXHAUSTED", "Exhausted");
		}
		return status;
	}
	
	/**
	 * To check whether the controller supports the shield state and it is enabled in the MFC defaults
	 * 
	 * @return <code>boolean</code>
	 */
	public boolean isShieldEnable()
	{
		// getMFCDefaults() is called only when the controller reports shield-state support of 1.
		if(adapterInfo.getadapterOperationsEx_MR_CTRL_INFO().getSupportShieldState() == 1
				&& getMFCDefaults() != null && getMFCDefaults().isEnableShieldState())
			return true;
		return false;
	}
	
	/**
	 * getter method
	 * 
	 * @return true if Warhawk family controller.
	 */
	public boolean isWarhawk()
	{
		return m_isWarhawk;
	}
	
	/**
	 * getter method
	 * 
	 * @return Capacity of the Cache Device.
	 */
	public String getCacheDeviceCapacity()
	{
		return m_strCDevCapacity;
	}
	
	/**
	 * setter method
	 * 
	 * @param strCapacity - capacity of the Cache Device
	 */
	
	public void setCacheDeviceCapacity(String strCapacity)
	{
		m_strCDevCapacity = strCapacity;
	}
	
	/**
	 * @return true, if can create  CacheCade 
	 */
	public boolean canCreateCSACacheCade()
	{
		if(isCSA())
		{
			PhysicalDriveHelper[] ssdDrives = getUnconfiguredPhysicalDrives();
			
			if (ssdDrives  != null)
			{
				// one unconfigured drive eligible for SSCD is enough
				for (int cnt = 0; cnt < ssdDrives.length; cnt++)
					if (ssdDrives[cnt].getInformation().getproperties_MR_PD_INFO().getIneligibleForSSCD() == 0)
						return true;
			}
			
		}
		return false;
	}
	
	/**
	 * @return true, if the controller hardware has SSM support
	 */
	public boolean isCSA()
	{
		return (getAdapterInfo().gethwPresent_MR_CTRL_INFO().getSSMSupport() != 0);
	}
	

	/**
	 * To get List of LDs which are of type SSCD cacheable.
	 * Only those VDs are added for which the operation permission is given by LD_ALLOWED_OPS
	 *
	 * @param ArrayList
	 * @return ArrayList
	 */
	public ArrayList getCSACacheableLDList(ArrayList ldAL,int ldType)
	{
		MR_LD_ALLOWED_OPS_LIST lDAllowedOpsList = adapter.getLDAllowedOpsList();
		ArrayList sscCacheableLdList = new ArrayList();
		if(lDAllowedOpsList == null)
			return sscCacheableLdList;
				
		short targetId = 0;
		
		int []lDAllowedOps = lDAllowedOpsList.getMrLDAllowedOps();
		int alSize = ldAL.size();
		for(int al_index = 0; al_index < alSize; al_index++)
		{
			if(ldType ==  0)	{
				//ldAL will be having list of LD-Heleprs
				LogicalDriveHelper ldHelper = (LogicalDriveHelper)ldAL.get(al_index);
				targetId = ((SASLogicalDrive)ldHelper.getDeviceObject()).getID();
			}
			else if(ldType ==  1){
				//ldAL will be having list of VD
				VirtualDrive virtualDrive = (VirtualDrive) ldAL.get(al_index);
				targetId = virtualDrive.getTargetId();
			}
			
			// Same rule as the SSC variant: bit 14 of the entry at the LD's target ID, with the
			// same index bound on target IDs.
			if(KernelConstants.getBitValue(lDAllowedOps[targetId], 14)!=0)
			{
				sscCacheableLdList.add(ldAL.get(al_index));
			}
		}
		return sscCacheableLdList;
	}
	
	/**
	 * To get only Disassociated Created LDs from  
	 * ALL created LDS
	 *
	 * @param ArrayList
	 * @return ArrayList
	 */
	public ArrayList getDisassociatedCSALDList(ArrayList ldAL,int bIsVD)
	{
		MR_LD_ALLOWED_OPS_LIST lDAllowedOpsList = adapter.getLDAllowedOpsList();
		ArrayList<LogicalDriveHelper> disassociatedLdList = new ArrayList<LogicalDriveHelper>();
		if(lDAllowedOpsList ==  null)
			return disassociatedLdList;
		
		short targetId = 0;
		LogicalDriveHelper ldHelper = null;
		
		int []lDAllowedOps = lDAllowedOpsList.getMrLDAllowedOps();
		int alSize = ldAL.size();
		for(int al_index = 0; al_index < alSize; al_index++)
		{
			if(bIsVD == 0)
			{
				ldHelper = (LogicalDriveHelper)ldAL.get(al_index);
				targetId = ((SASLogicalDrive)ldHelper.getDeviceObject()).getID();
						
				// LD is associated with SSC
				if(ldHelper.isLdCached())
				{
					//If it also has option to Accelerate then it means that it is disassociated
					if(KernelConstants.getBitValue(lDAllowedOps[targetId], 25) == 0)
					{
						disassociatedLdList.add(ldHelper);
					}
				}
				
			}
		}
		return disassociatedLdList;
	}	
}
