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

public class AdapterHelper extends Observable implements GUIHelperInterface {

    private SASAdapter adapter;
    private MR_CTRL_PROP adapterProperties;
    
    private MR_CTRL_INFO  adapterInfo;
    private ServerObjectHelper parent;
    /**
     * These helper arrays start empty so they can be looped over before init() fills them.
     * arrayHelpers and bbuHelper start as null instead.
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
            menuItemName = ((MenuItemObj)menuItemObj).getMenuItemName();
            descKey = ((MenuItemObj)menuItemObj).getDescKey();
            // skip the set link speed command when the controller does not support it
            if(adapter.getInformation().getadapterOperationsEx_MR_CTRL_INFO().getSupportSetLinkSpeed() == 0 && ((MenuItemObj)menuItemObj).getSLCmdInt() == 117506048)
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
                state = ((MenuItemObj)menuItemObj).getParamKey().equals("NOVALUE")?null:Boolean.TRUE;
                op = new OperationDetails(((MenuItemObj)menuItemObj).getSLCmdInt(), mnemonicsArr[0],
                        descKey,state);
                if(((MenuItemObj)menuItemObj).isSLCmd())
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
    
}
