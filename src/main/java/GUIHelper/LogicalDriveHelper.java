/*
 * Wraps one SASLogicalDrive for the GUI. It turns the drive's MR_LD_INFO, config properties and
 * parameters into tree labels, icons, status, RAID level and property rows, and decides which menu
 * operations to offer, how to confirm them and how to issue them. The constructor caches ldInfo,
 * ldProp and ldParam and registers as an observer of the drive. On each notification, update
 * re-reads that cached state, shows snapshot space warnings, refreshes the Swing trees and
 * forwards the notification to this helper's own observers. getOperationList stores the drive's
 * allowed-operations object in allowedOps, which addOperation and canExpand later rely on. Many
 * answers depend on the parent being an AdapterHelper over a SASAdapter, whose adapter type, flags
 * and associated drive ids select which labels and sections appear.
 */
package GUIHelper;

import GUI.PreservedCache.PreservedCachePresent;
import GUI.VivaldiStartupDialog;

import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_FW_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_LD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PIT_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_REPOSITORY_SPACE;
import RalviNex.LibraryAPI.StoreLib.MR_LD_TARGETID_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_RECON;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_EX_T;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import RalviNex.LibraryAPI.StoreLib.SL_PARTITION_DETAILS_T;
import RalviNex.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import RalviNex.LibraryAPI.StoreLib.freeInfo_SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.raidLevels_MR_CTRL_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASLogical.SASLogicalDriveOperationsAllowed;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASServer;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

import Utils.CustomMsgBox;
import Utils.DoubleIcons;
import Utils.MenuItemObj;
import Utils.Parser;
import Utils.Resource;

import java.awt.Image;
import java.awt.Toolkit;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Observable;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * This class is the helper class which is used in the GUI for Virtual disk ( Logical Drive). 
 * This class has methods which provide information regarding Logical drives to the GUI
 */
public class LogicalDriveHelper extends Observable implements GUIHelperInterface {
    /**
     * Logical Drive for which the corresponding helper has been created.
     */
    private SASLogicalDrive ldrive;

    /**
     * Parent of this LogicalDrive(Adapter object)
     */
    private GUIHelperInterface parent;

    /** LD Information object */
    private MR_LD_INFO ldInfo;

    /**
     * Properties part of the config inside ldInfo; reloaded together with ldInfo and ldParam in
     * update, so all three always come from the same read.
     */
    private MR_LD_PROPERTIES ldProp;

    /** LD parameters object */
    private MR_LD_PARAMETERS ldParam;
    
    /**
     * Point-in-time info, filled only for snapshot-enabled drives with snapshot information
     * present, otherwise left null; refreshed in update under the same condition.
     */
    private MR_LD_PIT_INFO[] ldallPitInfo=null;

    /** Cached Allowed operations object */
    SASLogicalDriveOperationsAllowed allowedOps;

    private String[] mnemonics;
    /**Single mnemonic char*/
    private char mnemonicChar = ' ';
    
    private OperationDetails tempOPD = null;
    
    //Number of holes for a snapshot
    private int m_numHoles = 0;
    
    //Total hole size of all the holes
    private int m_totalHoleSize = 0;

    /**
     * Whether this drive's id is in the parent adapter helper's associated id list, as computed in
     * the constructor; read by isLdCached, the association menu gates in addOperation and the
     * caching rows of getPropertyList.
     */
    private boolean m_isLDCached = false;
    
    // Strip size array
    private static String[][] STRIPE_SIZE_ARR = { { "LD_STRIPE_SIZE_512", "512 Byte" },
            { "LD_STRIPE_SIZE_1K", "1 KB" }, { "LD_STRIPE_SIZE_2K", "2 KB" }, { "LD_STRIPE_SIZE_4K", "4 KB" },
            { "LD_STRIPE_SIZE_8K", "8 KB" }, { "LD_STRIPE_SIZE_16K", "16 KB" },
            { "LD_STRIPE_SIZE_32K", "32 KB" }, { "LD_STRIPE_SIZE_64K", "64 KB" },
            { "LD_STRIPE_SIZE_128K", "128 KB" }, { "LD_STRIPE_SIZE_256K", "256 KB" },
            { "LD_STRIPE_SIZE_512K", "512 KB" }, { "LD_STRIPE_SIZE_1M", "1 MB" }, { "LD_STRIPE_SIZE_2M", "2 MB" },
            { "LD_STRIPE_SIZE_4M", "4 MB" } };
    
    /**
     * Virtual drive menu definition shared by every helper and loaded once when the class is
     * initialised; getOperationList returns null while it is null.
     */
    private static ArrayList<MenuItemObj> m_arrayMenuItem = null;
    
    static {
        m_arrayMenuItem = Parser.getInstance().getSubMenuList("Virtual Drive");
    }
    
    /**
     * Flag to indicate Warhawk Adapter
     */
    private boolean isWarhawk;
    
    /**
     * LogicalDriveHelper is created from LogicalDrive Kernel object
     * @param ldrive Logical Drive Kernel object
     * @param parent Parent of this LogicalDrive Helper
     */
    public LogicalDriveHelper(SASLogicalDrive ldrive, GUIHelperInterface parent) {
        // Reads the drive's info once and splits it into config properties and parameters; most
        // getters read these cached copies, so they reflect the state at construction until update
        // reloads them.
        this.ldrive = ldrive;
        ldInfo = this.ldrive.getInformation();
        ldProp = ldInfo.getldConfig().getproperties();
        ldParam = ldInfo.getldConfig().getparams();
        // Point-in-time info is fetched only when the parameters mark snapshots enabled (value 1)
        // and snapshot information exists, so ldallPitInfo stays null for ordinary drives.
        if( ldInfo.getldConfig().getparams().getSnapshotEnabled() == 1 && ldrive.getSnapshotInformation() != null ){
            ldallPitInfo = ldrive.getSnapshotInformation().getLdPitInfo();
        }
        this.parent = parent;
        // getLdCached casts parent to AdapterHelper, so the parent passed in must be one. The
        // result is kept in m_isLDCached and update does not recompute it.
        m_isLDCached = getLdCached();
        // Registering here makes the drive's notifications arrive in update, which refreshes the
        // cached info and then re-notifies this helper's own observers.
        ldrive.addObserver(this);
        // The flag is true only when the parent's device object is a SASAdapter reporting
        // isWarhawk; getPropertyList hides several headings and rows when it is set.
        isWarhawk = false;
        if((this.parent.getDeviceObject() instanceof  SASAdapter) && 
                ((SASAdapter) this.parent.getDeviceObject()).isWarhawk())
            isWarhawk = true;
    }
    
    /**
     * Gets the Kernel device object
     * @see GUIHelperInterface#getDeviceObject()
     * @return Returns ISASObject
     */
    public ISASObject getDeviceObject() {
        return ldrive;       
    }
    
    /**
     * Gets the user data block size of the first physical drive in this logical drive.
     * @return block size, 512 if no physical drive is found
     */
    public short getBlockSize() {
        // Uses the first drive returned by getPDListInLd (arrays in the adapter helper's order,
        // then their drives). If that drive reports 4096-byte user blocks, every size conversion
        // in this helper uses 4096; with no member drives the value falls back to 512.
        PhysicalDriveHelper []pdListInLd = getPDListInLd();
        short phySectorSize = 512;
              
        if(pdListInLd != null && pdListInLd.length > 0) 
            return pdListInLd[0].getUserDataBlockSize();
        else
           return phySectorSize;
    }
    
    /**
     * Gets the Text for Logical Drive. 
     * The returned text includes type of Logical Drive, LD ID, Name, Size and State
     * @see GUIHelperInterface#getText()
     * @return String containing text
     */
    public String getText() {
        // Builds the label as a kind prefix, the ID, an optional name, the converted size and the
        // state. The name is included only when it is non-empty and
        // Resource.isLocaleSupportedForOEM allows it. For example, ID 2 named db in state 3 reads
        // "Virtual Drive: 2, db, <size>, Optimal".
        String LDname = ldrive.getName();
        //Case of Snapshot repository logical drive.
        if (ldInfo.getsnapshotRepository() == 1) {
            if (LDname.length() > 0 && Resource.isLocaleSupportedForOEM()){            
               return Resource.getString("REPOSITORY_VIRTUAL_DRIVE_TEXT", "Snapshot Repository" ) + ": " + ldrive.getID()  + ", " + LDname + ", "
                + KernelConstants.getConvertedSize(ldrive.getSize(),getBlockSize()) + ", " + getState();
            } else
               return Resource.getString("REPOSITORY_VIRTUAL_DRIVE_TEXT", "Snapshot Repository" )+ ": " + ldrive.getID() + ", "
               + KernelConstants.getConvertedSize(ldrive.getSize(),getBlockSize()) + ", " + getState();
       } else {
            //case of SSCD
            if(ldParam.getisSSCD() == 1) {
                // The CSA variant always includes the name, even when it is empty, and converts
                // the size without passing the block size.
                if (isCSACacheCade()) {
                    return Resource.getString("CSA_CACHECADE_VIRTUAL_DRIVE_TEXT", "CSA CacheCade Virtual Drive") + ": "
                            + ldrive.getID() + ", " + LDname + ", "
                            + KernelConstants.getConvertedSize(ldrive.getSize()) + ", " + getState();
                } else if (LDname.length() > 0 && Resource.isLocaleSupportedForOEM()) {
                    return Resource.getString("SSCD_TEXT", "CacheCade\u2122 Virtual Drive") + ": " + ldrive.getID() + ", "
                            + LDname + ", " + KernelConstants.getConvertedSize(ldrive.getSize(), getBlockSize()) + ", "
                            + getState();
                } else
                    return Resource.getString("SSCD_TEXT", "CacheCade\u2122 Virtual Drive") + ": " + ldrive.getID() + ", "
                            + KernelConstants.getConvertedSize(ldrive.getSize(), getBlockSize()) + ", " + getState();

            } else if(isBlockedDueToSSCDOffline() || isBlockedDueToPeerUnavailability()) {
                // Blocked drives get the ordinary label with an Access Blocked suffix.
                // isBlockedDueToSSCDOffline and isBlockedDueToPeerUnavailability define the two
                // blocking conditions.
                if (LDname.length() > 0 && Resource.isLocaleSupportedForOEM()) {
                    return Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive") + ": " + ldrive.getID() + ", "
                            + LDname + ", " + KernelConstants.getConvertedSize(ldrive.getSize(), getBlockSize()) + ", "
                            + getState() + " - " + Resource.getString("ACCESS_BLOCKED_TEXT", "Access Blocked");
                } else
                    return Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive") + ": " + ldrive.getID() + ", "
                            + KernelConstants.getConvertedSize(ldrive.getSize(), getBlockSize()) + ", " + getState()
                            + " - " + Resource.getString("ACCESS_BLOCKED_TEXT", "Access Blocked");

            } else if(LDname.length() > 0 && Resource.isLocaleSupportedForOEM()){
               return Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive") + ": " + ldrive.getID() + ", " + LDname + ", "
                + KernelConstants.getConvertedSize(ldrive.getSize(),getBlockSize()) + ", " + getState();
           } else
               return Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive") + ": " + ldrive.getID() + ", "
               + KernelConstants.getConvertedSize(ldrive.getSize(),getBlockSize()) + ", " + getState();
       }
    }
    
    /**
     * Returns the toString of this item
     * @return string
     */
    public String toString() {
	    // Components that render items through toString show the same label that getText builds.
	    return getText();
    } 
    
    /**
     * Gets the Description for Logical drive
     * @see GUIHelperInterface#getDescription()
     * @return String containing description
     */
    public String getDescription() {
        // Wrapping the label in html tags makes Swing components render it as HTML instead of
        // plain text.
        return "<html>" +  getText() + "</html>";
    }

    /**
     * Get the Logical drives constant parameters.
     * @return MR_LD_PARAMETERS Object containing Logical Drives parameters
     */
    public MR_LD_PARAMETERS getLdParameters() {
        return ldParam;
    }
    
    /**
     * Gets Logical drive state
     * @return String containing state
     */
    public String getState() {
        // Maps parameter state 0 to Offline, 1 to Partially Degraded, 2 to Degraded and 3 to
        // Optimal; any other value leaves status null.
        String status = null;    
        char state = ldParam.getstate();
        if(state == 1)
            status = Resource.getString("LDRIVE_STATE_PARTDERGRADED","Partially Degraded");
         else  if(state == 2)
            status = Resource.getString("LDRIVE_STATE_DEGRADED","Degraded");          
         else if(state == 0)
            status = Resource.getString("LDRIVE_STATE_OFFLINE","Offline");          
         else if(state == 3)
            status = Resource.getString("LDRIVE_STATE_OPTIMAL","Optimal");  
        return status;
    }
    
    
    /**
     * Gets the Logical drive type
     * @return byte containing the type of Logical drive
     */
    public byte getType() {
        return 3;
    }
    
    /**
     * Gets the icon corresponding to Virtual disk (Logical drive)
     * @return ImageIcon for logical drive
     */
    public ImageIcon getIcon() {
        // Chooses a base icon by kind, in the same order as getText: repository, SSCD, blocked
        // (the volume icon with a needs-attention overlay) or plain volume.
        ImageIcon mainIcon = null;
        if (ldInfo.getsnapshotRepository() == 1) { // in case of repository LD
            mainIcon = getImageIcon(Resource.getString("VOLUME_REPOSITORY_IMAGE", "volume_snapshot.png"));
        } else if(isSSCD()) { // in case of SSCD
            mainIcon = getImageIcon(Resource.getString("SSCD_VD_IMAGE", "sscd_vd.png"));
       } else if(isBlockedDueToSSCDOffline() || isBlockedDueToPeerUnavailability()) { // in case of blocked access
           mainIcon = new DoubleIcons(getImageIcon(Resource.getString("VOLUME_IMAGE", "volume.png")),
                   getImageIcon(Resource.getString("NEEDS_ATTENTION_ICON", "NeedAtten.png")) ,1);
        } else {
            mainIcon = getImageIcon(Resource.getString("VOLUME_IMAGE", "volume.png"));
       }
        //Power Transitioning
        if(isVDinTransitioningState()){
            ImageIcon icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
                    ClassLoader.getSystemResource(Resource.getString("POWER_STATE_TRANSITIONING_IMAGE","transitioning_icon.gif"))));
            mainIcon = new DoubleIcons(mainIcon, icon, 1);
           
        }
        else if(ldInfo.getPowerState() != 0){
                ImageIcon icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
                        ClassLoader.getSystemResource(Resource.getString("POWER_SAVE_IMAGE","psave.png"))));
                mainIcon = new DoubleIcons(mainIcon, icon, 1);
        }
        return mainIcon;
    }
   
    /**
     * Gets Allowed operations list for this logical drive
     * Constructs the ArrayList of OperationDetails of the allowed operations
     * @see GUIHelperInterface#getOperationList()
     * @return ArrayList Of allowed operations (OperationDetail)
     */
    public ArrayList<OperationDetails> getOperationList() {
        // Returns an empty list if the allowed operations cannot be fetched, and null if the menu
        // definition was not loaded, so callers must handle both results.
        ArrayList<OperationDetails> allowedOperations = new ArrayList<OperationDetails>();
        OperationDetails opd = null;
        
        try {
            // Stored in the field so that addOperation, checkAndAddSystemAllowedOperation and
            // canExpand all use the same snapshot. canExpand answers false until this method or
            // getAllowedOperations has filled the field.
            allowedOps = ldrive.getAllAllowedOperations();
        }catch(Exception pdex) {              
            System.out.println("Allowed Operation is not available !");
            pdex.printStackTrace();
            return allowedOperations;
        }
        
        // A null m_arrayMenuItem means the parser produced no Virtual Drive submenu when the class
        // was initialised.
        if(m_arrayMenuItem == null) {
            System.out.println("/**********Xml is not populated correctly****************/");
            return null;
        }
        
        MenuItemObj menuItm = new MenuItemObj();
        // Walks the shared menu definition in order, so the returned list keeps the menu's order,
        // including its separators.
        for (Iterator iter = m_arrayMenuItem.iterator(); iter.hasNext();) {
            menuItm = (MenuItemObj) iter.next();
            
            String menuResKey = menuItm.getMenuItemName();
            String menuResDesc = menuItm.getDescKey();
            Boolean param = null;
            // for the separator.
            if (menuResKey.equals("---")) {
                // Separators are always added, with opcode 0 and no parameter, even when every
                // operation around them is filtered out.
                allowedOperations.add(new OperationDetails(0, "---", "separator", null));
            } else {
                // The menu key and the description key are resource keys that also serve as their
                // own fallback text.
                menuResKey = Resource.getString(menuResKey, menuResKey);            
                menuResDesc = Resource.getString(menuResDesc, menuResDesc);
                // The returned array holds the display text first and, when present, the mnemonic
                // second; only element 0 becomes the operation name.
                String[] tempMemnomic = Resource.getResourceMnemonic(menuResKey);
                // if param key is not given for the operation
                if (menuItm.getParamKey().equals("NOVALUE")) {
                    param = null;
                } else {
                    // if param key is given
                    param = Boolean.TRUE;
                }
                opd = new OperationDetails(menuItm.getSLCmdInt(), tempMemnomic[0],
                        menuResDesc, param);
                // for MenuItem which is actual Direct CMD of the SLIBAPI
                if (menuItm.isSLCmd()) {
                    // Direct library commands go through addOperation, which applies drive- and
                    // adapter-specific conditions before the allowed-operations check.
                    addOperation(allowedOperations,opd);
                } else // for MenuItem which is not a direct library command
                {
                    // Non-library entries with opcodes 1162, 1163 and 1165 still pass through the
                    // conditions in addOperation. Every other non-library entry is flagged as a
                    // dummy command and is always offered.
                    if (opd.getOpcode() == 1162
                            || opd.getOpcode() == 1163
                            || opd.getOpcode() == 1165) {
                        opd.setDummyCmd(true);
                        addOperation(allowedOperations, opd);
                    } else {
                        opd.setDummyCmd(true);
                        allowedOperations.add(opd);
                    }
                }
                // if Mnemonic exists for the resource String
                if (tempMemnomic.length == 2)
                    opd.setMnemonics(tempMemnomic[1].charAt(0));
            }
        }
        return allowedOperations;
    }
    
    // Adds the operation to the list if it is applicable to this logical drive and adapter
    private void addOperation(ArrayList allowedOperations,OperationDetails opd){                
                // Each branch tests one opcode or description. An operation that matches a branch
                // but fails its condition is silently left out, and an unmatched operation goes to
                // the allowed-operations check.
                int optCode = opd.getOpcode();
                // Opcode 51249152 is offered only when the drive supports bad-block management
                // (getSupportLDBBM is 1) and bad blocks exist, and even then only if the firmware
                // allows it.
                if(optCode == 51249152)
                {
                        if(((SASLogicalDrive)getDeviceObject()).getSupportLDBBM() == 1 &&
                                    badBlocksExistMethod() == 1)
                            checkAndAddSystemAllowedOperation(allowedOperations,opd);            
                } else 
                    if(opd.getDescription() == (Resource
                        .getString("LDRIVE_OPERATION_FORMAT_VD_DESC"))){
                       // The format entry, recognised by its description text, is offered only
                       // when the drive's parent adapter reports isWarhawk.
                       if(!((SASAdapter) ((SASLogicalDrive)getDeviceObject()).parent()).isWarhawk())
                           return;
                       else{
                           checkAndAddSystemAllowedOperation(allowedOperations,opd);
                       }
                       
               }else if(optCode == 12) {
                    // Opcode 12 is offered only on adapter type 3; on other adapters it is dropped
                    // here without asking the firmware.
                    if(((SASAdapter) getParent().getDeviceObject()).getAdapterType() == 3)
                        checkAndAddSystemAllowedOperation(allowedOperations,opd);
                }else if(optCode == 2 && opd.getDescription() == Resource.getString("TEXT_RENAME_VD")) {
                    // Rename is hidden on adapter types 2 and 3, the same types that
                    // isControllerIntegratedRaidType treats as integrated RAID.
                    if(((SASAdapter) getParent().getDeviceObject()).getAdapterType() == 2
                            || ((SASAdapter) getParent().getDeviceObject()).getAdapterType() == 3)      return;
                    checkAndAddSystemAllowedOperation(allowedOperations,opd);
               }else if(optCode == 1162) {
                    // Opcode 1162 needs controller support for association, a cacheable drive and
                    // no current association. It is added without consulting isOperationAllowed.
                    if(!((AdapterHelper)parent).getAdapterInfo().getldOperations_MR_CTRL_INFO().
                            isSupportSSCAssociation()  || !allowedOps.isSSCCacheable() || isLdCached())
                        return;
                    allowedOperations.add(opd);
                 }else if(optCode == 1163) {
                    // Opcode 1163 is the reverse case: it needs controller support, disassociation
                    // allowed and the drive currently associated.
                    if(!((AdapterHelper)parent).getAdapterInfo().getldOperations_MR_CTRL_INFO().
                            isSupportSSCAssociation()  ||  !allowedOps.isdisassociatedSSC() || !isLdCached())
                        return;
                    allowedOperations.add(opd);
                 }else if(optCode == 1165) {
                    // Opcode 1165 appears only while access is blocked for one of the two reasons,
                    // and it also skips the firmware check.
                    if(!isBlockedDueToSSCDOffline() && !isBlockedDueToPeerUnavailability())
                        return;
                    allowedOperations.add(opd);
                 } else 
                     checkAndAddSystemAllowedOperation(allowedOperations,opd);
    }
    public void checkAndAddSystemAllowedOperation(ArrayList<OperationDetails> allowedOperations,
            OperationDetails opd) {
        // Any exception from the allowed-operations lookup, including allowedOps still being null,
        // leaves the operation out of the list.
        try {
            if (allowedOps.isOperationAllowed((short) opd.getOpcode())) {
                allowedOperations.add(opd);
            }
        } catch (Exception ex) {
        }

    }
    
    /**
     * These operation can be performed
     * @see GUIHelperInterface#isOperationAllowed(int)
     * @return boolean in case if the operation can be issued or not
     */
    public boolean isOperationAllowed(int opcode) {
        // Returns false when the user declines a confirmation or when a boot-partition check
        // refuses the operation; opcodes without a dialog return true. With isWarhawk set on the
        // adapter, opcode 1 first asks for format confirmation and adds the preserved-cache
        // sentence when the pinned cache state is nonzero.
        if(((SASAdapter)parent.getDeviceObject()).isWarhawk() && opcode==1)
        {
            String title=null;
            StringBuffer sb=null;
            sb=new StringBuffer(Resource.getString("MSG_FORMAT_TEXT1","<html>You have chosen to format Virtual Disk"));
            sb.append(" "+ldrive.getID()+".  ");
            sb.append(Resource.getString("MSG_DELETELD_TEXT2","All data<br> on the virtual disk will be lost"));
            
            if(ldParam.getPinnedCacheState() != 0)  {
                sb.append(" "+Resource.getString("MSG_DELETELD_TEXT3","and the preserved<br> cache for this virtual disk will be discarded"));
            }
            sb.append(".<br><br>" + Resource.getString("MSG_FORMAT_TEXT2","Are you sure you want to format Virtual Disk") +
                    " "+ldrive.getID()+"?</html>");
            title=Resource.getString("MSG_FORMAT_CONFIRM_TITLE","Confirm Format Virtual Disk");
            if(!(CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen,title,sb.toString())))
                return false;
            // The boot-partition check runs only after the user confirms, so a refusal message
            // always follows the confirmation dialog; SSCD drives are exempt.
            if(!(this.isSSCD()) && this.isOSDrive()){
                new CustomMsgBox(Resource.getString("MSG_OS_LD_FORMAT",
                        "This is an OS drive. This virtual drive cannot be formated."));
                return false;
            }
        }
        // Opcode 3 is delete. A snapshot-enabled drive is refused before any confirmation;
        // otherwise the message depends on whether the drive is a CSA cache drive, another SSCD or
        // an ordinary drive.
        if(opcode == 3) {
        	StringBuffer sb =null;
        	StringBuffer temp = null;
        	String title=null;
            if(ldParam.getSnapshotEnabled() == 1){
                sb = new StringBuffer(Resource.getString("MSG_SNAP_ENABLED_LD") + " ");
                sb.append(ldrive.getName() + " ");
                sb.append(Resource.getString("MSG_SNAP_ENABLED_CONT"));
                new CustomMsgBox(sb.toString());
                return false;
            }

            // isCSACacheCade is tested before isSSCD because isCSACacheCade answers true only for
            // drives that are already SSCD.
            if(isCSACacheCade()) {
                sb=new StringBuffer(Resource.getString("MSG_DELETE_CSA_TEXT1"));
                sb.append(" ").append(ldrive.getID()).append(".  ");
                sb.append(Resource.getString("MSG_DELETE_CSA_TEXT2"));
                if(ldParam.getPinnedCacheState() != 0)  {
                    sb.append(" ").append(Resource.getString("MSG_DELETE_CSA_TEXT3"));
                }
                sb.append(".<br><br>");
                sb.append(Resource.getString("MSG_DELETE_CSA_TEXT4"));
                sb.append(" ").append(ldrive.getID()).append("?</html>");
                title=Resource.getString("MSG_DELETE_CSA_CONFIRM_TITLE");
            } else if(isSSCD()) {
                sb=new StringBuffer(Resource.getString("MSG_DELETESSCD_TEXT1","<html>You have chosen to delete CacheCade\u2122 Virtual Drive"));
                sb.append(" "+ldrive.getID()+".  ");
                sb.append(Resource.getString("MSG_DELETESSCD_TEXT2","All data<br> on the CacheCade\u2122 Virtual Drive will be lost"));
                if(ldParam.getPinnedCacheState() != 0)  {
                    sb.append(" "+Resource.getString("MSG_DELETESSCD_TEXT3","and the preserved<br> cache for this CacheCade\u2122 Virtual Drive will be discarded"));
                }
                sb.append(".<br><br>" + Resource.getString("MSG_DELETESSCD_TEXT4","Are you sure you want to delete CacheCade\u2122 Virtual Drive") +" "+ldrive.getID()+"?</html>");
                title=Resource.getString("MSG_DELETESSCD_CONFIRM_TITLE","Confirm Delete CacheCade\u2122 Virtual Drive");
            } else{
                sb=new StringBuffer(Resource.getString("MSG_DELETELD_TEXT1","<html>You have chosen to delete Virtual Disk"));
                sb.append(" "+ldrive.getID()+".  ");
                sb.append(Resource.getString("MSG_DELETELD_TEXT2","All data<br> on the virtual disk will be lost"));
                if(ldParam.getPinnedCacheState() != 0)  {
                    sb.append(" "+Resource.getString("MSG_DELETELD_TEXT3","and the preserved<br> cache for this virtual disk will be discarded"));
                }
                sb.append(".<br><br>" + Resource.getString("MSG_DELETELD_TEXT4","Are you sure you want to delete Virtual Disk")+ " "+ldrive.getID()+"?</html>");
                title=Resource.getString("MSG_DELETELD_CONFIRM_TITLE","Confirm Delete Virtual Disk");
            }
            // The main screen owns the confirmation dialog; declining it stops the delete before
            // any boot check.
            if(!(CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen,title,sb.toString())))
            	return false;
            // SSCD drives skip the boot check; any other drive with a boot partition cannot be
            // deleted.
            if(!(this.isSSCD()) && this.isOSDrive()){
                    new CustomMsgBox(Resource.getString("MSG_OS_LD",
                            "This is an OS drive. This virtual drive cannot be deleted."));
                    return false;
            }
        }else if(opcode == 2) {
            // Opcode 2 only asks for confirmation before the properties are set.
            if(!(CustomMsgBox.confirmWithCheck(Resource.getString("MSG_SETLDPROP_CONFIRM",
                    "Warning : This will set Virtual Disk properties ! Are you sure ?"))))
                return false;
        }else if(opcode == 9) {
            // Opcode 9 confirms data loss first and then refuses bootable drives; unlike delete,
            // this check also applies to SSCD drives.
            if(!(CustomMsgBox.confirmWithCheck(Resource.getString("MSG_LDINIT_DATA_LOST",
                    "Initialization will result in data loss on the selected Virtual Disk(s). Proceed ?"))))
                return false;
                if(isOSDrive()){
                    new CustomMsgBox(Resource.getString("MSG_OS_LD_INIT",
                            "This is an OS drive. This virtual drive cannot be initialized."));
                    return false;
                }
        }else if(opcode == 12) {
            // Opcode 12 warns only on adapter type 3, which matches addOperation offering it only
            // there.
            if(((SASAdapter) getParent().getDeviceObject()).getAdapterType() == 3){
                    if(!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_VOLUME_EXPANSION_WARNING")))
                            return false;
            }
        }
        return true;
    }
    
    /**
     * Issues the operations on the Logical drive
     * @see GUIHelperInterface#issueOperation(OperationDetails)
     * @param details OperationDetail Object containing the details for the operation
     */
    public void issueOperation(OperationDetails details) {
        try {
            // busy is balanced by ready in the finally block, so the main screen is released on
            // every path, including the early returns below.
            VivaldiStartupDialog.mainScreen.busy();
            int opcode = details.getOpcode();
            // With a nonzero pinned cache state, opcodes 6, 9 and 12 are not sent; a
            // PreservedCachePresent dialog is shown instead.
            if(ldParam.getPinnedCacheState() != 0 && 
                (opcode == 6 ||
                 opcode == 9 ||
                 opcode == 12)) {
                new PreservedCachePresent();
                return;
            }

           // Opcode 6 reads the consistency flag from a fresh getInformation call rather than the
           // cached ldParam. A consistent drive runs at once; on an inconsistent drive adapter
           // type 1 asks the user first, and other adapter types run it anyway.
           if(opcode == 6) {
                if(((SASLogicalDrive)getDeviceObject()).getInformation().getldConfig().getparams().
                                        getISConsistent() != 0) {
                    ldrive.fireOperation(details);
                }
                else
                    if(((SASAdapter)getParent().getDeviceObject()).getAdapterType() == 1) {
                    if(CustomMsgBox.confirm(Resource.getString("MSG_LDCC_NOT_INIT", "<html>The virtual disk has not been initialized."
                            + "  Running a consistency check may result in<br> inconsistent messages in the log."
                            + "  Are you sure you want to continue?<html>"))) {
                        ldrive.fireOperation(details);
                    }
                    else {
                        return ;
                    }
                } else
                    ldrive.fireOperation(details);
            }
            else if(opcode == 12 && ((SASAdapter)
                                        this.getParent().getDeviceObject()).getAdapterType() == 3){
                // On adapter type 3, opcode 12 carries an MR_RECON with this drive's ldRef and
                // operation 0 as its parameter before it is fired.
                SASLogicalDrive ld = (SASLogicalDrive)this.getDeviceObject();
                MR_RECON recon = new MR_RECON();
                recon.setldRef(ld.getInformation().getldConfig().getproperties().getldRef());
                recon.setoperation((byte) 0);
                details.setParameter(recon);
                    ldrive.fireOperation(details);
            } else if(opcode == 3 && !isSSCD() && ldrive.getAllAllowedOperations().isForceDeleteLD()) {
                // Delete uses deleteLD when the drive is not SSCD and force delete is allowed. The
                // force flag comes from isOperationAllowed(OperationDetails), which stores the
                // checkbox choice; it is passed as 1 when set and 0 otherwise.
                ldrive.deleteLD(details.isForceClear()?1:0);
            } else {
                ldrive.fireOperation(details);
            }
        }catch(VKOperationFailedException ex) {
            // Library failures are shown to the user in an error box; any other exception is only
            // printed.
            CustomMsgBox.errorMsg(ex);
            ex.printStackTrace();
        }
        catch(Exception ex) {
        	ex.printStackTrace();
        }
        finally {
            VivaldiStartupDialog.mainScreen.ready();
        }
    }
    
    
    public ProgressInfo getProgressInfo() {
        // Checks activity flags in a fixed order: background init, consistency check,
        // reconstruction, foreground init and erase, then paused consistency check, background
        // init and reconstruction, then disassociation. The first match wins and null means
        // nothing is running; a drive with both cc and recon active reports only cc.
        MR_LD_PROGRESS prog = ldInfo.getprogInfo();

        ProgressInfo info = new ProgressInfo();

        // Background and foreground init both report opCode 9; they differ in their text and abort
        // opcode (7 versus 10).
        if (prog.getactive_MR_LD_PROGRESS1().getbgi()) {
            info.opCode = 9;
            info.value = prog.getbgi().getprogress();
            info.text = Resource.getString("OPERATION_BGI_TEXT", "Background Initialize");
            info.abortOpCode = 7;
            info.elapsedSecs = prog.getbgi().getelapsedSecs();            
            info.estimatedSecs = prog.getbgi().getEstimatedSecs();
            return info;
        }
        if (prog.getactive_MR_LD_PROGRESS1().getcc()) {
            info.opCode = 6;
            info.value = prog.getcc().getprogress();
            info.text = Resource.getString("OPERATION_CC_TEXT", "Check Consistency");
            info.abortOpCode = 7;
            info.elapsedSecs = prog.getcc().getelapsedSecs();            
            info.estimatedSecs = prog.getcc().getEstimatedSecs();
            return info;
        }
        if (prog.getactive_MR_LD_PROGRESS1().getrecon()) {
            info.opCode = 12;
            info.value = prog.getrecon().getprogress();
            info.text = Resource.getString("OPERATION_RECON_TEXT", "Reconstruction");
            // An abortOpCode of -1 marks an operation with no abort entry; reconstruction and
            // disassociation use it.
            info.abortOpCode = -1;
            info.elapsedSecs = prog.getrecon().getelapsedSecs();            
            info.estimatedSecs = prog.getrecon().getEstimatedSecs();
            // On adapter type 3 the reconstruction text is replaced by the OPERATION_OCE_TEXT
            // resource.
            if(((SASAdapter) this.getParent().getDeviceObject()).getAdapterType() == 3)
                    info.text = Resource.getString("OPERATION_OCE_TEXT");
            else
                info.text = Resource.getString("OPERATION_RECON_TEXT", "Reconstruction");
            return info;
        }
        if (prog.getactive_MR_LD_PROGRESS1().getfgi()) {
            info.opCode = 9;
            info.value = prog.getfgi().getprogress();
            info.text = Resource.getString("OPERATION_FGI_TEXT", "Foreground Initialize");
            info.abortOpCode = 10;
            info.elapsedSecs = prog.getfgi().getelapsedSecs();            
            info.estimatedSecs = prog.getfgi().getEstimatedSecs();
            return info;
        }
        if (prog.getactive_MR_LD_PROGRESS1().geterase()) {
            info.opCode = 51577088;
            info.value = prog.getErase().getprogress();
            info.text = "Virtual Drive Erase";
            info.abortOpCode = 51577344;
            info.elapsedSecs = prog.getErase().getelapsedSecs();            
            info.estimatedSecs = prog.getErase().getEstimatedSecs();
            return info;
        }
        
         // Paused entries set state and leave value, elapsed and estimated time unset.
         if (prog.getpause_MR_LD_PROGRESS1().getcc()) {
            info.opCode = 51511808;
            info.text = Resource.getString("CC_PAUSED","Check Consistency has been suspended");
            info.abortOpCode = 7;
            info.state = prog.getpause_MR_LD_PROGRESS1().getcc();            
            return info;
        }
         
         if (prog.getpause_MR_LD_PROGRESS1().getbgi()) {
            info.opCode = 51511808;
            info.text = Resource.getString("BGI_PAUSED","Background Initialization has been suspended");
            info.abortOpCode = 7;
            info.state = prog.getpause_MR_LD_PROGRESS1().getbgi();            
            return info;
        }
         
         if (prog.getpause_MR_LD_PROGRESS1().getrecon()) {
            info.opCode = 51511552;
            info.text = Resource.getString("RECONSTRUCTION_PAUSED","Reconstruction has been suspended");
            info.abortOpCode = -1; 
            info.state = prog.getpause_MR_LD_PROGRESS1().getrecon();            
            return info;
        }
         
        // The disassociation entry does not set opCode, so it keeps the initial value of
        // ProgressInfo.
        if (prog.getactive_MR_LD_PROGRESS1().getdisassociate()) {
            info.value = prog.getdisassociate().getprogress();
            info.text = Resource.getString("OPERATION_DISASSOCIATE_TEXT", "Removing associations");
            info.abortOpCode = -1;
            info.elapsedSecs = prog.getdisassociate().getelapsedSecs();            
            info.estimatedSecs = prog.getdisassociate().getEstimatedSecs();
            return info;            
        }       
        return null;
    }
    
    /**
     * Returns RAID Level for this Logical Drive in String
     * @return RAID Level
     */
    public String getRAIDLevel() {        
        // span_depth is loaded from getnumDrives, the drive count that the R1E test below uses.
        char span_depth = ldParam.getnumDrives();
        String strLevel = "";
        
        SASAdapter adp = (SASAdapter)parent.getDeviceObject();
        // Adapter type 3 has its own rules. Primary level 17 with RLQ 1 is "1E"; otherwise level
        // 17 follows the controller default treatR1EAsR10, where 1 gives "10", any other value
        // gives "1", and a failed lookup gives "10". Any other level is returned as its number.
        if(adp.getAdapterType() == 3) {
        	if (ldParam.getPRL() == 17) {
        		if (ldParam.getRLQ() == 1) {
        			return "1E";
        		} else {
        			try {
        				if (adp.getMFCDefaults().gettreatR1EAsR10() == 1) {
                            return "10";
                        }        				
        				return "1";
        				
        			} catch (Exception exe) {
        				exe.printStackTrace();
        			}
        			return "10";
        		}        		
        	} else { 
        		return ldParam.getPRL()+"";
        	}
        }
        // For other adapters: level 1 on more than two drives is "1E"; level 0 is "0", or "00"
        // across several arrays; any level across several arrays counts as spanned, with 17 giving
        // "10" and the others their number plus 0 (5 over two arrays gives "50"); SRL 1 appends 1;
        // single-array level 17 follows treatR1EAsR10 but falls back to "1" on error.
        raidLevels_MR_CTRL_INFO ralevelsCtrlInfo = adp.getInformation().getraidLevels_MR_CTRL_INFO();
        // R1E
        if (ldParam.getPRL() == 1 && span_depth > 2) {
            return "1E";
        }
        // in case of RAID0 return primary level
        if (ldParam.getPRL() == 0 && ldrive.getArrayCount() > 1 ) {           
            return ldParam.getPRL() +"0";
        }else
            if (ldParam.getPRL() == 0) {           
                return ldParam.getPRL()+"";
        }
        // spanned levels
        if (ralevelsCtrlInfo.getSRL_03() != 0 && ldrive.getArrayCount() > 1) {
              if (ldParam.getPRL() == 17) {
                return "10";
            }
            return ldParam.getPRL() +"0";
        } else
            if (ralevelsCtrlInfo.getSRL_03() == 0 && ldrive.getArrayCount() > 1) {
            if (ldParam.getPRL() == 17) {
                return "10";
            }
            return ldParam.getPRL() +"0";
        }
        else 
        if (ldParam.getSRL() == 1) {
            strLevel = ldParam.getPRL() + "1";
            return strLevel;
        }
        if (ldParam.getPRL() == 17) {
            try {
                if (adp.getMFCDefaults().gettreatR1EAsR10() == 1) {
                    return "10";
                }
                    return "1";
                
            } catch (Exception exc) {
                exc.printStackTrace();
            }
            return "1";
        }
        return ldParam.getPRL() + "";
    }

    public String getRaidLevelString() {
        // Prefixes the localized RAID word to the level, giving for example RAID 5.
        return Resource.getString("RAID_LEVEL_TEXT", "RAID") + " " + getRAIDLevel();
    }

    /**
     * Calculates the Data Space for the corresponding RAID Level for this logicalDrive in String format
     * 
     * @param strLevel
     *            String containing RAID Level
     * @return Data space in String format
     */
    public String getDataSpace(String strLevel) {
        // Returns a converted size, not the level string. Only labels 1, 1E, 5, 6, 10, 50 and 60
        // are computed; any other label that parses gives a size of 0.
        String level = "";
        long dataSpace = 0;
        long sizeOfLD = 0;
        sizeOfLD = ldInfo.getsize();
        char numdrives = ldParam.getnumDrives();
        char span_depth = ldParam.getspanDepth();
        float sizeofpd = getminDriveSize();
        // 1E is matched before parsing because Integer.parseInt would throw on the letter.
        if (strLevel == "1E") {
            dataSpace = (sizeOfLD) / 2;
            level = Long.toString(dataSpace);
        } else {
        switch (Integer.parseInt(strLevel)) {
        case 1:
            dataSpace = (sizeOfLD) / 2;
            level = Long.toString(dataSpace);
            break;
        case 5:
            // RAID 5 keeps (n-1)/n of the size: 4 drives and 1200 blocks give 3*1200/4 = 900. RAID
            // 6 keeps (n-2)/n, so the same numbers give 600.
            dataSpace = (((numdrives - 1) * (sizeOfLD)) / (numdrives));
            level = Long.toString(dataSpace);
            break;
        case 6:
            dataSpace = (((numdrives - 2) * (sizeOfLD)) / (numdrives));
            level = Long.toString(dataSpace);
            break;
        case 10:
            // span_depth/2 is integer division, so depths 2 and 3 both multiply the size by 1, and
            // depth 4 multiplies it by 2.
            dataSpace = span_depth / 2 * sizeOfLD;
            level = Long.toString(dataSpace);
            break;

        case 50:
            // Spanned parity levels multiply the per-span share by the span depth: RAID 50 with 3
            // drives per span, depth 2 and 900 blocks gives 2*2*900/3 = 1200.
            dataSpace = ((((numdrives - 1)) * span_depth * sizeOfLD) / (numdrives));
            level = Long.toString(dataSpace);
            break;

        case 60:
            dataSpace = ((((numdrives - 2)) * span_depth * sizeOfLD) / (numdrives));
            level = Long.toString(dataSpace);
            break;
        }
        }
        return KernelConstants.getConvertedSize(dataSpace,getBlockSize());
    }

    /**
     * Calculates the Parity information for the corresponding RAID level for this logicalDrive in String format. For
     * mirrored levels, data size is shown instead.
     * 
     * @param strLevel
     *            String containing RAID Level
     * @return Parity Data for Logical Drive in String Format
     */
    public String getParityinformation(String strLevel) {
        // Mirrored labels (1, 1E, 10) return the whole size as mirror data; parity labels derive a
        // share from the drive count, and unlisted labels give 0.
        String level = "";
        char numdrives = ldParam.getnumDrives();
        char span_depth = ldParam.getspanDepth();
        long parityInfo = 0;
        long sizeOfLD = ldInfo.getsize();
        float sizeofpd = getminDriveSize();
        System.out.println("SIZE of minimum PD's in GB is::" + sizeofpd);
        if (strLevel == "1E") {
            parityInfo = sizeOfLD;
            level = Long.toString(parityInfo);
        } else {
            switch (Integer.parseInt(strLevel)) {

            case 1:
                parityInfo = sizeOfLD;
                level = Long.toString(parityInfo);
                break;

            case 5:
                // RAID 5 divides the size by n-1, so 1200 blocks on 4 drives give 400. RAID 6
                // divides by n-2 and doubles the result, so the same numbers give 1200.
                parityInfo = sizeOfLD / (numdrives - 1);
                level = Long.toString(parityInfo);
                break;

            case 6:
                parityInfo = sizeOfLD / (numdrives - 2) * 2;
                level = Long.toString(parityInfo);
                break;

            case 50:
                // Divides by the depth, then by n-1, then multiplies by the depth again; integer
                // division can make this smaller than size/(n-1). For example, 1000 blocks, depth
                // 7 and 4 drives give 142, then 47, then 329, instead of 333.
                parityInfo = ((sizeOfLD) / (span_depth) / (numdrives - 1) * (span_depth));
                level = Long.toString(parityInfo);
                break;

            case 60:
                // RAID 60 divides by n-2 and multiplies by the span depth: 1200 blocks, 4 drives
                // and depth 2 give 1200.
                parityInfo = ((sizeOfLD) / (numdrives - 2) * (span_depth));
                level = Long.toString(parityInfo);
                break;

            case 10:
                parityInfo = sizeOfLD;
                level = Long.toString(parityInfo);
                break;
            }
        }
        return KernelConstants.getConvertedSize(parityInfo,getBlockSize());
    }

    /**
     * Gets the minimum Physical Drive Size which is used in Logical Drive
     * 
     * @return minimum Physical Drive Size of all Physical drive in the Logical drive
     */
    public float getminDriveSize() {        
        // Divides each member's coerced size by 1024*1024*2, so 4194304 gives 2.0, and returns the
        // smallest quotient. The scan starts from element 0, so at least one member drive is
        // needed.
        PhysicalDriveHelper[] pdHelperList = getPDListInLd();
        float size[] = new float[pdHelperList.length];
        long sizefordisk = 0;
        float GB = 0;
        for (int i = 0; i < pdHelperList.length; i++) {
            sizefordisk = ((SASPhysicalDrive)pdHelperList[i].getDeviceObject()).getInformation().getcoercedSize();
            GB = (float) (sizefordisk) / (1024 * 1024 * 2);
            String sDiskSize= String.valueOf(sizefordisk);            
            KernelConstants.getConvertedSize(sizefordisk,getBlockSize());
            size[i] = GB;
            System.out.println("SIZE of PD's are::" + size[i]);
        }
        float sizeOfPD = size[0];
        for (int i = 0; i < size.length; i++) {
            if (size[i] < sizeOfPD)
                sizeOfPD = size[i];
            
        }
        System.out.println("SIZE of minimum PD's in GB is::" + sizeOfPD);
        return sizeOfPD;
    }

    /*
     * Gets the property list for logicalDrives (non-Javadoc)
     * 
     * @see GUIHelperInterface#getPropertyList()
     */
	public ArrayList getPropertyList() {
		
		// CSA cache drives and other SSCD drives get their own shorter lists. CSA is tested first
		// because a CSA cache drive is also an SSCD; everything below is for ordinary virtual
		// drives.
		if (isCSACacheCade()) {
            return getCSACacheCadePropList();
        } else if (isSSCD()) {
            return getSSCDPropertyList();
        }
        String str = null;
        long timeOfCreation=0;
        ArrayList proplist = new ArrayList();
        PropertyInfo property = null;     
        
        //General property heading
        property = new PropertyInfo();
        // Rows that have only a name act as section headings, and rows are shown in the order they
        // are added.
        property.name = Resource.getString("PROP_GENERAL", "<html><b>General:</b></html>");
        proplist.add(property);

		// isWarhawk hides the RAID level row; the same flag hides the cache-policy section and the
		// write-policy heading further down.
		if (!isWarhawk) {
			property = new PropertyInfo();
			property.name = Resource.getString("PROPERTY_RAIDLEVEL_TEXT",
					"RAID Level");
			property.value = getRAIDLevel();
			property.description = Resource.getString(
					"PROPERTY_RAIDLEVEL_TEXT", "RAID Level");
			proplist.add(property);
		}

        //Name
        if(ldrive.getName().length() > 0)
        {
            property = new PropertyInfo();
        	property.name=Resource.getString("PROPERTY_LDRIVENAME_TEXT", "Name");
            property.value = ldrive.getName();
            property.description = Resource.getString("PROPERTY_LDRIVENAME_TEXT", "Name");
            proplist.add(property);
        }

		// The GUID and host access rows appear only when the adapter reports more than one HA node
		// and the drive has a GUID.
		if (((SASAdapter) this.parent.getDeviceObject())
				.getInformation().getmaxHANodes() > 1) {

			property = new PropertyInfo();

			property.name = Resource.getString("PROPERTY_GUID_TEXT", "GUID");
			byte[] data = ldrive.getGuiId();
			String nStr = "";

			if (ldrive.getGuiId() != null) {
				if (data != null) {
					for (int k = 0; k < data.length; k++) {
						// Each GUID byte is converted by byteToHex and appended in array order to
						// form the shown value.
						nStr += NetworkToJavaConverter.byteToHex(data[k]);
					}
				}
				property.value = nStr;
				property.description = Resource.getString(
						"PROPERTY_GUID_TEXT", "GUID");

				proplist.add(property);

				property = new PropertyInfo();
				property
						.name = Resource.getString("PROPERTY_EXPOSETOOS_TEXT",
						"Host Access Policy");

				Resource.getString("PROPERTY_EXCLUSIVE_TEXT",
						"Exclusive");
				
				// A nonShared value other than 1 shows Shared. With 1, the text depends on whether
				// the peer controller holds exclusive access.
				if (ldProp.getnonShared() != 1){
					str = Resource.getString("PROPERTY_SHARED_TEXT",
							"Shared");
				}
				else {
					if(ldInfo.getPeerHasExclusiveAccess() == 1)
						str = Resource.getString("PROPERTY_EXCLUSIVE_PEER_TEXT", "Exclusive to Peer Controller");
					else
						str = Resource.getString("PROPERTY_EXCLUSIVE_TEXT",
								"Exclusive");
				}
				property.value = str;
				property.description = Resource.getString(
						"PROPERTY_EXPOSETOOS_TEXT", "Host Access Policy");

				proplist.add(property);
			}
		}
		property = new PropertyInfo();
		property.name = Resource.getString("PROPERTY_LDRIVESIZE_TEXT", "Size");
		property.value = KernelConstants.getConvertedSize(ldInfo.getsize(),
				getBlockSize());
		property.description = Resource.getString("PROPERTY_LDRIVESIZE_TEXT",
				"Size");
		proplist.add(property);

		// Parity space
		// check if the raid level is not equal to 0, then parity space will be
		// > 0.
		String strLevel = getRAIDLevel();
		// Level 0 has no redundancy, so it gets no parity or mirror row. Levels 1, 10 and 1E are
		// labelled as mirror size and all other levels as parity size.
		if (!strLevel.equals("0"))
		{
			property = new PropertyInfo();
			System.out.println("RAID VERSION:" + strLevel);
			if (strLevel.equals("1") || strLevel.equals("10")
					|| strLevel.equals("1E")) {
				property.name = Resource.getString(
						"PROPERTY_LDRIVE_MIRROR_SPACE_TEXT", "Mirror Data Size");
			} else {
				property.name = Resource.getString(
						"PROPERTY_LDRIVE_PARITY_SPACE_TEXT", "Parity Size");
			}
			property.value = getParityinformation(strLevel);
			if (strLevel.equals("1") || strLevel.equals("10")
					|| strLevel.equals("1E")) {
				property.description = Resource.getString(
						"PROPERTY_LDRIVE_MIRROR_SPACE_TEXT", "Mirror Data Size");
			} else {
				property.description = Resource.getString(
						"PROPERTY_LDRIVE_PARITY_SPACE_TEXT", "Parity Size");
			}
			proplist.add(property);
		}
        
        //2. STRIPE SIZE
        property = new PropertyInfo();
        property.name=Resource.getString("PROPERTY_STRIPESIZE_TEXT", "Stripe Size");
        // When the first member drive uses 4096-byte blocks, the stripe index from the parameters
        // is shifted by 3, so index 4 (8 KB) becomes 7 (64 KB). Reading element 0 requires at
        // least one member drive.
        PhysicalDriveHelper [] pdHelperList = getPDListInLd();
        byte stripeSize = (byte)ldParam.getstripeSize();
                      
        if(pdHelperList[0].getUserDataBlockSize() == 4096)
           property.value = getFormattedStripeSize((byte) (stripeSize+3));
        else
           property.value = getFormattedStripeSize(stripeSize);
       
        
        property.description=Resource.getString("PROPERTY_STRIPESIZE_TEXT", "Stripe Size");
        proplist.add(property);

        // 3.State
        property = new PropertyInfo();
        property.name = Resource.getString("PROPERTY_STATE_TEXT", "State");
        property.value = getState();
        property.description = Resource.getString("PROPERTY_STATE_TEXT",
                "State");
        proplist.add(property);

        // Computed once because it controls several sections below. Integrated RAID adapters
        // (types 2 and 3) show a single Write Policy row and list their access policy in the cache
        // section instead of in a separate access section.
        boolean isControllerIntegratedRaidType = isControllerIntegratedRaidType();
        
        // 4. date created.
        // The creation time is stored as seconds since 1 Jan 2000 in bytes 16-19 of VPD page 83.
       str=Resource.getString("TEXT_NOT_APPLICABLE","N/A");
        property = new PropertyInfo();
        property.name = Resource.getString("DATE_CREATED_TEXT", "Date Created");
        
        // Bytes 16 to 19 are read in array order as one hex string and parsed as a number, so hex
        // 00015180 gives 86400 seconds.
        String dateStr = NetworkToJavaConverter.subByteArraytoHexString(ldInfo
                .getlogicalVPDPage83(), 16, 19);
        timeOfCreation=Integer.parseInt(dateStr, 16);

        // construct the date from time
        if (timeOfCreation > 0) {
                // A value of zero keeps the N/A text. Otherwise the seconds become milliseconds
                // and are added to midnight on 1 January 2000 in the default time zone, so 86400
                // gives 2 January 2000 at 0:00.
                timeOfCreation*=1000;
        Calendar calendar = new GregorianCalendar(2000,0,1,0,0,0);
        long  unixTime = calendar.getTimeInMillis();
        TimeZone tz = TimeZone.getDefault(); 
        calendar.setTimeInMillis(unixTime + timeOfCreation);
        // If the resulting instant falls in daylight time, the zone's DST saving is subtracted
        // from the result before formatting.
        if(tz.inDaylightTime(calendar.getTime()))
             calendar.setTimeInMillis(unixTime + timeOfCreation - tz.getDSTSavings());
        else 
             calendar.setTimeInMillis(unixTime + timeOfCreation);
        
        Date da = calendar.getTime();
   
        // Formats the date as month name, day, year and 12-hour time, so midnight on 2 January
        // 2000 shows as January 02, 2000, 12:00:00 AM in an English locale.
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy, h:mm:ss a" );
        str =  formatter.format(da);
        } 
        property.value = str;
        property.description = Resource.getString("DATE_CREATED_TEXT",
                        "Date Created");

        proplist.add(property);
        // 4. Date Created.
        
        //5. Bad Blocks. 
        if(ldrive.getSupportLDBBM() == 1){
            // The bad-blocks row appears only when the drive supports bad-block management; it
            // reads the same flag that addOperation uses for opcode 51249152.
            property = new PropertyInfo();
            property.name=Resource.getString("PROPERTY_BAD_BLOCKS_EXIST_METHOD_TEXT",
                    "Bad Blocks");
            property.description = property.name;
            if(badBlocksExistMethod() == 1)
                property.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
            else
                property.value = Resource.getString("PROPERTY_NO_TEXT","No");                
            proplist.add(property);
        }
        //IO and Cache Policies
        property = new PropertyInfo();
        property.name = Resource.getString("PROP_IOC",  "<html><b>IO and Cache Policies:</b></html>");
        // The heading object is built even when isWarhawk is set, but it is only added to the list
        // otherwise.
        if (!isWarhawk) {
			proplist.add(property);
		}

		// Integrated RAID adapters list the configured access policy in this section, because the
		// separate access section further down is only for other adapters.
		if (isControllerIntegratedRaidType && !isWarhawk) {
			// Access policy
			property = new PropertyInfo();
			property.name = Resource.getString("PROPERTY_ACCESSPOLICY_TEXT",
					"Access Policy");
			property.value = getAccessPolicyString(ldProp.getaccessPolicy());
			property.description = Resource.getString(
					"PROPERTY_ACCESSPOLICY_TEXT", "Access Policy");
			proplist.add(property);
		}
       
        //Disk Cache Policy
       if(!isWarhawk){
        property = new PropertyInfo();
            property.name=Resource.getString("PROPERTY_DISKCACHEPOLICY_TEXT", "Disk Cache Policy");
                    // On adapter type 2, the value is filled only when the members are all SAS
                    // (type 2) or all SATA (type 3), mapping 1 to Enable and 2 to Disable; for
                    // mixed members no value is assigned.
                    if(((SASAdapter)ldrive.parent()).getAdapterType() == 2) {
                            if(isVDCompriseOfSASDrives()) {
                                    switch(ldProp.getdiskCachePolicy()) {
                                    case 1:
                                            property.value = Resource.getString("PD_CACHE_ENABLE", "Enable");
                                            break;
                                    case 2:
                                            property.value = Resource.getString("PD_CACHE_DISABLE","Disable");
                                            break;
                                    default:
                                            property.value = "";
                                            break;
                                    }
                            } else if(isVDCompriseOfSATADrives()) {
                                    switch(ldProp.getdiskCachePolicy()) {
                                    case 1:
                                            property.value = Resource.getString("PD_CACHE_ENABLE", "Enable");
                                            break;
                                    case 2:
                                            property.value = Resource.getString("PD_CACHE_DISABLE","Disable");
                                            break;
                                    default:
                                            property.value = "";
                                            break;
                                    }
                            }
                    } else {
                            // Other adapters also map 0 to Unchanged, and the SSD check that
                            // follows can override whichever value was chosen.
                            switch(ldProp.getdiskCachePolicy()) {
                            case 0:
                                    property.value = Resource.getString("PD_CACHE_UNCHANGED","Unchanged");
                                    break;
                            case 1:
                                    property.value = Resource.getString("PD_CACHE_ENABLE", "Enable");
                                    break;
                            case 2:
                                    property.value = Resource.getString("PD_CACHE_DISABLE","Disable");
                                    break;
                            default:
                                    property.value = "";
                                    break;
                            }
                            // When any member has media type 1 and the controller's
                            // getBlockSSDWriteCacheChange is 1, the row shows Unchanged regardless
                            // of the stored policy.
                            if(isVDCompriseOfSSDDrives(this) && 
                                    ((SASAdapter)this.parent.getDeviceObject()).
                                            getInformation().getadapterOperationsEx_MR_CTRL_INFO().
                                                                    getBlockSSDWriteCacheChange() == 1)
                                property.value = Resource.getString("PD_CACHE_UNCHANGED","Unchanged");
                    }
                    property.description=property.name;
            proplist.add(property);
            
            //Read policy
            property = new PropertyInfo();
            property.name=Resource.getString("PROPERTY_READPOLICY_TEXT", "Read Policy");
            // Read policy values 4 and 12 both show read ahead always; any other value, including
            // 0, shows no read ahead.
            switch(ldrive.getReadPolicy())
            {
                case 4: 
                    property.value = Resource.getString("READ_AHEAD_ALWAYS","Read Ahead Always");
                    break;
                case 12:
                    property.value = Resource.getString("READ_AHEAD_ALWAYS","Read Ahead Always");
                    break;
                default:
                    property.value = Resource.getString("READ_AHEAD_NONE","No Read Ahead");
                    break;
            }
            property.description=Resource.getString("PROPERTY_READPOLICY_TEXT", "Read Policy");
            proplist.add(property);

            //IO Policy
            property = new PropertyInfo();
            property.name=Resource.getString("PROPERTY_IOPOLICY_TEXT_2", "IO Policy");
            // IO policy 0 shows Direct IO and 96 shows Cached IO; any other value shows an empty
            // string.
            switch(ldrive.getIOCachePolicy())
            {
                case 0:
                    property.value = Resource.getString("IOPOLICY_DIRECT", "Direct IO");
                    break;
                case 96:
                    property.value = Resource.getString("IOPOLICY_CACHED", "Cached IO");
                    break;
                default:
                    property.value = "";
                    break;
            }
            property.description=Resource.getString("PROPERTY_IOPOLICY_TEXT_2", "IO Policy");
            proplist.add(property);
          

		}
        
        // Write Policy
        property = new PropertyInfo();
        property.name = Resource.getString("PROP_WPOLICY",
                "<html><b>Write Policy:</b></html>");
       if(!isWarhawk){
        proplist.add(property);
       }

        // Only non-integrated adapters get a separate current write policy row. Values 1 and 16
        // both read as Write Back, and unknown values show empty text.
        if( !isControllerIntegratedRaidType ) {
		    // 1.Current Write Policy
		    property = new PropertyInfo();
		    property.name = Resource.getString("PROPERTY_CURWRITEPOLICY_TEXT",
		        "Current Write Policy");
		    switch (ldrive.getWritePolicy()) {
		        case 0:
		            property.value = Resource.getString("WRITEPOLICY_WRITE_THROUGH",
		                "Write Through");
		            break;
		        case 1:
		            property.value = Resource.getString("WRITEPOLICY_WRITE_BACK",
		            "Write Back");
		            break;
		        case 2:
		            property.value = Resource.getString("WRITEPOLICY_WRITE_ADAPTIVE",
		                "Write Adaptive");
		            break;
		        case 16:
		            property.value = Resource.getString("WRITEPOLICY_WRITE_BACK",
		                "Write Back");
		            break;
		        default:
		            property.value = "";
		            break;
		        }
		
		        property.description = Resource.getString(
		            "PROPERTY_CURWRITEPOLICY_TEXT", "Current Write Policy");
		            proplist.add(property);
            }
            //2.Default Write Policy
            if(!isWarhawk){
          	// The default policy row is hidden when isWarhawk is set and is named Write Policy on
          	// integrated RAID adapters. Value 1 shows write back with BBU and 17 shows always
          	// write back.
          	property = new PropertyInfo();
        	if (isControllerIntegratedRaidType) {
				property.name = Resource.getString("PROPERTY_WRITEPOLICY_TEXT",
						"Write Policy");
			} else {
				property.name = Resource.getString("PROPERTY_DEFWRITEPOLICY_TEXT",
						"Default Write Policy");
			}

            switch(ldrive.getDefaultWritePolicy())
            {
                case 0:
                    property.value = Resource.getString("WRITEPOLICY_WRITE_THROUGH",
                    "Write Through");
                    break;
                case 1:
                    property.value = Resource.getString("WRITEPOLICY_WRITE_BACK_WITH_BBU",
                    "Write Back with BBU");
                    break;
                case 2:
                    property.value = Resource.getString("WRITEPOLICY_WRITE_ADAPTIVE",
                    "Write Adaptive");
                    break;
                case 17:
                    property.value = Resource.getString("WRITEPOLICY_ALWAYS_WRITE_BACK");
                    break;
                default:
                    property.value = "";
                    break;
            }      
            property.description =  Resource.getString("PROPERTY_WRITEPOLICY_TEXT",
                "Default Write Policy");
            proplist.add(property);
            }
            // A reason row is added only when the default policy is 1 but the current one is 0,
            // and only when the controller reports BBU hardware present and the adapter helper
            // returns a BBU object.
            if(ldrive.getDefaultWritePolicy() == 1 && 
                    ldrive.getWritePolicy() == 0) {
                property = new PropertyInfo();
                AdapterHelper adpPtr = (AdapterHelper)getParent();
                String str1=null;
                property.name = Resource.getString("REASON_FOR_DIFFERENCE_IN_WRITE_POLICY");
				/** Check for the presence of BBU when we are writing in write
                back in case of default mode */
                if (adpPtr.getAdapterInfo().gethwPresent_MR_CTRL_INFO().getbbu() != 0
                        && adpPtr.getBBU() != null) {
                        SASAdapter adp = (SASAdapter) adpPtr.getDeviceObject();
                        // 5 is the battery type that remains if the lookup fails; it matches
                        // neither 1 nor 6, so the type-specific checks below are skipped.
                        char batteryType = 5;
                        MR_BBU_FW_STATUS status=null;
                        try
						{
							batteryType = adp.getBBUObject().getInformation().
							getStatus().getbatteryType();
							/**
							 * check for the battery condition when the write
							 * policy is set to write back but the driver has
							 * forced write through
							 * 
							 */
							status = adp.getBBUObject().getStatus().getMrbbufwStatus();
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
                                                
                        // The checks run in sequence and each match overwrites str1, so the last
                        // true condition wins. For type 6, for example, a microcode update
                        // requirement replaces a failed-BBU text.
                        if (status != null) {                                                         
							if (status.getreplacePack())
								str1 = Resource.getString("BBU_IS_FAILED");
                            if (status.getremainingCapacityLow())
                                str1 = Resource.getString("BBU_IS_DISCHARGED");
                                if (batteryType == 1
									&& (status.getlearnCycleRequested()
                                            || status.getlearnCycleActive() || status.getdischargeActive()))
										str1 = Resource.getString("BBU_IN_RE-LEARN_CYCLE");
                                if (batteryType == 6) {
                                        if (status.getpremiumFeatureReqd())
                                        	str1 = Resource.getString("TMMC_CACHE_VAULT_DEACTIVATED", "CacheVault option is deactivated");
                                        if (status.getpackMissing())
                                        	str1 = Resource.getString("TMMC_BBU_NOT_INSTALLED", "BBU is not installed");
                                        if (status.getreplacePack()
                                                || status.getremainingCapacityLow() || status.getvoltageLow())
                                        	str1 = Resource.getString("TMMC_BBU_FAILED", "BBU has failed");
                                        if (status.getlearnCycleActive()
                                                || status.getlearnCycleRequested() || status.getdischargeActive())
                                        	str1 = Resource.getString("TMMC_BBU_RELEARN_CYCLE", "BBU is in re-learn cycle");
                                        if (status.geti2cErrorsDetected())
                                        	str1 = Resource.getString("TMMC_COMMUNICATION_FAULT", "Communication Fault");
                                        if (status.getnoSpace())
                                        	str1 = Resource.getString("TMMC_NO_SPACE", "No space on flash for CacheVault");
                                        if (status.getmicrocodeUpdateReqd())
                                        	str1 = Resource.getString("TMMC_MODULE_MICROCODE_UPDATE", "Module Microcode update is required");
                                }
                       } 
                       // Reconstruction in progress, and then pinned cache on the controller, are
                       // checked last, so they take precedence over any battery reason. If nothing
                       // matches, the row's value stays null.
                       if(adpPtr.isAnyReconInProgress())
                           str1 = Resource.getString("RECONSTRUCTION_IS_IN_PROGRESS");
                       if(adpPtr.getAdapterInfo().getCacheIsPinned() != 0)
                           str1 = Resource.getString("PINNED_CACHE_IS_PRESENT_ON_THE_CONTROLLER",
                           "Pinned cache is present on the controller");
                       property.value=str1;
                       proplist.add(property);
                } // end check that BBU is present 
                else{ // BBU is not present, nothing is shown
                    Resource.getString("BBU_NOT_INSTALLED");
                }
            } //test for reason for the difference
            // Non-integrated adapters get an Access Policy section. The current value comes from
            // the configured policy when the access status is 0, and from the parameters' current
            // policy otherwise.
            if (!isControllerIntegratedRaidType ) {
            // Access policy
            property = new PropertyInfo();
            property.name = Resource.getString("PROP_APOLICY",
                    "<html><b>Access Policy:</b></html>");
            proplist.add(property);
            //1.Current Access Policy
            property = new PropertyInfo();
            property.name = Resource.getString("PROPERTY_CURACCESSPOLICY_TEXT",
                    "Current Access Policy");
            if (ldParam.getAccessPolicyStatus() == 0) {
			property.value = getAccessPolicyString(ldProp.getaccessPolicy());
			} else if (ldParam.getAccessPolicyStatus() != 0) {
				property.value = getAccessPolicyString(ldParam.getCurrentAccessPolicy());
			}         
            property.description = Resource.getString("PROPERTY_CURACCESSPOLICY_TEXT",
                    "Current Access Policy");
            
            proplist.add(property);
            
             property = new PropertyInfo();
             property.name=Resource.getString("PROPERTY_DEFACCESSPOLICY_TEXT", "Default Access Policy");
             property.description=property.name;
             property.value = getAccessPolicyString(ldProp.getaccessPolicy());                        
             proplist.add(property);
            
             // A reason row follows for each blocking cause; the SSCD-offline text differs when
             // the parent adapter helper reports isCSA.
             if(isBlockedDueToSSCDOffline()){
                property = new PropertyInfo();
                property.name = Resource.getString("REASON_FOR_DIFFERENCE_IN_ACCESS_POLICY", "Reason for difference in Access Policy");
                property.description = property.name;
                if (((AdapterHelper) parent).isCSA())
                     property.value =  Resource.getString("CSA_CACHE_IS_OFFLINE","Associated Nytro Cache drive is offline");
                else
                    property.value =  Resource.getString("CACHE_IS_OFFLINE","Associated CacheCade\u2122 - SSD Caching virtual drive is offline");
                proplist.add(property); 
            }
            if(isBlockedDueToPeerUnavailability()){
                property = new PropertyInfo();
                property.name = Resource.getString("REASON_FOR_DIFFERENCE_IN_ACCESS_POLICY", "Reason for difference in Access Policy");
                property.description = property.name;
            	property.value = Resource.getString("CACHE_IS_OFFLINE_VD_UNAVAILABLE","Pinned Cache for the VD is unavailable");
                proplist.add(property); 
            }
            }
            //Drive Security Support.
            AdapterHelper aHelper = (AdapterHelper)getParent();
			// The security rows appear only when the adapter helper reports security support.
			if (aHelper.isSecuritySupported()) { 
				property = new PropertyInfo();
				property.name = Resource.getString("PROP_DSPROP","<html><b>Drive Security Properties:</b></html>");
				proplist.add(property);
				//1.FDE Based Security or Controller Based Security
				property = new PropertyInfo();
				property.name=Resource.getString("PROPERTY_SECURED_TEXT","Secured");
				property.description=property.name;
				property.value = "";
				// With OEM_TYPE 2561 and only FDE supported, a drive whose members are not all
				// FDE-capable shows the N/A text instead of Yes or No.
				if(VivaldiStartupDialog.OEM_TYPE == 2561 && aHelper.isOnlyFDESupported()){
					if (isVDCompriseOfFDECapableDrives()) {
						if (isEncrypted())
							property.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
						else
							property.value = Resource.getString("PROPERTY_NO_TEXT", "No");						
					} else {
						property.value = Resource.getString("PROPERTY_N/A_TEXT");
					}
				} else {
					if (isEncrypted())
						property.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
					else
						property.value = Resource.getString("PROPERTY_NO_TEXT", "No");
				}					
				proplist.add(property);
				//2. Encryption Method
				if (isEncrypted() && !aHelper.isOnlyFDESupported()) {
					// The method row is shown only for encrypted drives on adapters that are not
					// limited to FDE; getEncryptionMethod maps type 2 and type 1 to their texts.
					property = new PropertyInfo();
					property.name = Resource.getString("PROPERTY_DRV_SECURITY_METHOD_TEXT", "Drive security method");
					property.description = property.name;										
					property.value = getEncryptionMethod();
					proplist.add(property);
				}
			}

			// The power rows appear only when the adapter helper reports power-save support on
			// configured drives; their values come from getDefaultPowerState and
			// getCurrentPowerState.
			if (((AdapterHelper) this.parent).isPowerSaveSupportedOnConfiguredDrives()) {
				property = new PropertyInfo();
				property.name = Resource.getString("PROP_POWER_STATE_PROP","<html><b>Power State Properties:</b></html>");
				proplist.add(property);				
				//Default Power State:
				property = new PropertyInfo();
				property.name = Resource.getString("","Default Power save policy");
				property.value = getDefaultPowerState();
				property.description = Resource.getString("","Default Power save policy");//$NON-NLS-1$
				proplist.add(property);
				//Current Power State:
				property = new PropertyInfo();
				property.name = Resource.getString("","Current Power save policy");
				property.value = getCurrentPowerState();
				property.description = Resource.getString("","Current Power save policy");//$NON-NLS-1$
				proplist.add(property);
			}
			
			// The data protection rows appear when PI is enabled on the controller, and they show
			// whether this drive has PI enabled.
			if (((AdapterHelper) this.parent).isPIEnabledOnController()) {
				property = new PropertyInfo();
				property.name = Resource.getString("","<html><b>Data Protection Properties:</b></html>");
				proplist.add(property);				
				
				property = new PropertyInfo();
				property.name = Resource.getString("","Data Protection");
				property.value = isLDPIEnabled() ? Resource.getString("PROPERTY_HS_SPIN_DOWN_ENABLED", "Enabled") :  Resource.getString("PROPERTY_HS_SPIN_DOWN_DISABLED", "Disabled");
				property.description = Resource.getString("","Data Protection");//$NON-NLS-1$
				proplist.add(property);
			}
			
			//Spin UP in one minute (not added to the list)
			property = new PropertyInfo();
			property.name = Resource.getString("PROPERTY_SPIN_UP_IN_60_SEC_TEXT",
			"Spin up in 1 minute");
			property.value = "No";
			property.description = Resource.getString(
			"PROPERTY_SPIN_UP_IN_60_SEC_TEXT", "Spin up in 1 minute");
            // Snapshot specific LD property...
            if( ldParam.getSnapshotEnabled() == 1 && ldrive.getSnapshotInformation() != null ){               
                // The snapshot base rows need both the enabled flag and snapshot information; the
                // associated repository is found by target id through getRepository.
                property = new PropertyInfo();
                property.name = "<html><b>"+ Resource.getString("SNAP_BASE_DETAILS", "Snapshot Base Details" ) + ": </b></html>";
                proplist.add(property);
                
                property = new PropertyInfo();
                property.name = Resource.getString("ASSOCIATED_REPOSITORY", "Associated Repository: ");
                property.description = property.name;
                property.value = getRepository().getText();
                proplist.add(property);
                
                //Snapshot State
                property = new PropertyInfo();
        		property.name = Resource.getString("SNAPSHOT_STATE", "Snapshot State");
                property.description = property.name;
                // Snapshot state 0 reads Operational; any other value reads Non Operational.
                if(ldrive.getSnapshotInformation().getState() == 0 )
                    property.value = Resource.getString("SNAPSHOT_STATE_OPERATIONAL", "Operational");
                else 
                    property.value = Resource.getString("SNAPSHOT_STATE_NONOPERATIONAL", "Non Operational");
                proplist.add(property);
                
                //Capacity Left
                property = new PropertyInfo();
     		    property.name = Resource.getString("CAPACITY_LEFT", "Capacity Left");
                property.description = property.name;
                // Capacity left is a fraction of 65535. For example, 32767 gives d of about
                // 49.998, which is truncated to 49, so the shown size is params size * 49 / 100.
                double d = ((double)ldrive.getSnapshotInformation().getCapacityLeft()
						* 100) / 65535;
				long sizetoShow = (ldrive.getSnapshotInformation()
						.getParams().getSize()
						* (long) (d)) / (long) (100);
                property.value = KernelConstants.getConvertedSize(sizetoShow,getBlockSize()) + "";
                proplist.add(property);
                
                //Auto Snapshot
                property = new PropertyInfo();                
                property.name = Resource.getString("AUTO_SNAP", "Snapshot on Reboot");
                property.description = property.name;
                if(ldProp.getautoSnapshot() == 1){
                	property.value = Resource.getString("PROPERTY_ENABLED", "Enabled");             
                } else{
                	property.value = Resource.getString("PROPERTY_DISABLED", "Disabled");
                }                
                proplist.add(property);
                
                //Automatic Deletion of oldest Snapshot
                property = new PropertyInfo();
                property.name = Resource.getString("AUTO_DOS", "Auto Delection of oldest Snapshot");
                property.description = property.name;
                // The flag is a disable bit, so a value of 0 shows Enabled.
                if(ldProp.getdisableAutoDeleteOldestPIT() == 0){
                	property.value = Resource.getString("PROPERTY_ENABLED", "Enabled");               
                } else {
                	property.value = Resource.getString("PROPERTY_DISABLED", "Disabled");
                }
                proplist.add(property);
                
				//OS disk name for snapshot base LD.
				property = new PropertyInfo();
				property.name = Resource.getString("PROPERTY_OS_DISK_NAME",
						"OS disk name");
				property.description = property.name;
				String osname = " ";
				// The OS disk name bytes are turned into a trimmed string. Any failure, including
				// a null result from getOSDiskName, leaves the value as a single space.
				try {
					osname = new String(getOSDiskName(ldrive.getID())).trim()
							+ "";
				} catch (Exception ep) {
				}
				property.value = osname;
				proplist.add(property);
            }
        // The caching rows come in two variants. CSA adapters always get them; otherwise the
        // adapter needs SSC enabled and association support. In both, the Cached and type rows
        // follow only when the drive is associated.
        if (((AdapterHelper) this.parent).isCSA()) {
			// 1. Caching heading
            property = new PropertyInfo();
			property.name = Resource.getString("PROP_CSA_CACHECADE_CACHING");
			proplist.add(property);
			// 2. Enabled is yes or no
            property = new PropertyInfo();
            property.name = Resource.getString("PROP_CACHING");
            property.description = property.name;
            if(isLdCached()) { // if CacheEnabled			
            	property.value =Resource.getString("PROPERTY_ENABLED","Enabled");
            	proplist.add(property);               
				// 3. Cached is Yes or No ( currentSSCsize)
				short currentSSCsize = ((AdapterHelper) this.parent)
						.getAdapterInfo().getcurrentSSCsize();
				property = new PropertyInfo();
				property.name = Resource.getString("PROP_CACHED",
                        "Cached");
                property.description = property.name;
				// A current SSC size of 0 shows No, with a ? tooltip saying that no cache drives
				// are configured.
				if (currentSSCsize == 0) {
					property.value = Resource.getString("PROPERTY_NO_TEXT",
                            "No");
					property.hasTooltip = true;
					property.tooltipValue = "?";
					if (((AdapterHelper) this.parent).isCSA()) {
						property
								.tooltip = Resource
								.getString(
										"PROP_CSA_CACHEPOOL_MISSING",
										"There are no available Nytro\u2122 Cache Drives in the Configuration.");
					} else {
						property.tooltip = Resource
								.getString("PROP_CACHEPOOL_MISSING",
										"There are no available CacheCade\u2122 SSD-Caching Virtual Drives in the Configuration.");
					}
				} else {
					property.value = Resource.getString("PROPERTY_YES_TEXT",
							"Yes");
				}
				proplist.add(property);
//               3&4. CACHECADE_RW/RO (if cached is YES)
				if (currentSSCsize > 0) {
					// The type row appears only when cache capacity exists, and it reads Read and
					// Write when the controller's SSC policy is write back.
					property = new PropertyInfo();
					property.name = Resource.getString("PROP_CSA_CACHECADE_TYPE");
					property.description = property.name;
                    if (((AdapterHelper) this.parent).getAdapterInfo()
                        .getAdapterStatus_MR_CTRL_INFO().isSSCPolicyWB()) {
						property.value = Resource.getString(
								"PROP_READ_WRITE", "Read and Write");
					} else {
						property.value = Resource.getString(
										"PROP_READ_ONLY", "Read only");
					}
					proplist.add(property);

				}

			} else {
				// When the drive is not associated, the same Caching row shows Disabled and no
				// further rows follow.
				property.value = Resource.getString("PROPERTY_DISABLED",
						"Disabled");
				proplist.add(property);				
			}

		} else  if (((AdapterHelper) this.parent).isSSCEnabled() && 
                ((AdapterHelper) this.parent).getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCAssociation()){
			//Adding SSD Caching support.
			
			// 1. Caching heading
            property = new PropertyInfo();
			property.name = Resource.getString("PROP_CACHECADE_CACHING",
						"<html><b>CacheCade\u2122  Caching:</b></html>");
			proplist.add(property);
			
			// 2. Enabled is yes or no
            property = new PropertyInfo();
            property.name =Resource.getString("PROP_SSD_CACHING", "SSD Caching");
            property.description = property.name;
            // Same structure as the CSA branch, but with the non-CSA resource keys, including the
            // tooltip.
            if(isLdCached()) { 
           	 property.value =Resource.getString("PROPERTY_ENABLED","Enabled");
           	proplist.add(property);               
	          // 3. Cached is Yes or No ( currentSSCsize)
           	short currentSSCsize = ((AdapterHelper)this.parent).
           	                getAdapterInfo().getcurrentSSCsize();
           	property = new PropertyInfo();
                property.name=Resource.getString("PROP_CACHED",
                        "Cached");                
                property.description = property.name;
					if(currentSSCsize == 0) {
						property.value = Resource.getString("PROPERTY_NO_TEXT",
                                "No");
						property.hasTooltip = true;
                        property.tooltipValue ="?";
                        property.tooltip =Resource.getString("PROP_CACHEPOOL_MISSING",
                                            "There are no available CacheCade\u2122 SSD-Caching Virtual Drives in the Configuration.");
					} else
						property.value=Resource.getString("PROPERTY_YES_TEXT",
						"Yes");
					proplist.add(property);
	          //3&4. CACHECADE_RW/RO (if cached is YES)
          	if(currentSSCsize > 0) {
                property = new PropertyInfo();
                property.name=Resource.getString("PROP_CACHECADE_TYPE",
                        "CacheCade\u2122  Type");
                property.description = property.name;
          		if(((AdapterHelper)this.parent).getAdapterInfo().getAdapterStatus_MR_CTRL_INFO().
			   		isSSCPolicyWB())
          			property.value = Resource.getString("PROP_READ_WRITE","Read and Write");
          		else 
          			property.value = Resource.getString("PROP_READ_ONLY","Read only");
          			proplist.add(property);

          	}

            }else {
           	 property.value =Resource.getString("PROPERTY_DISABLED","Disabled");
           	 proplist.add(property);
           	 
            }

        	       	 
	}
         return proplist;
    }

     /**
     * If the snapshot is enabled for this logicalDrive then returns the helper of the associated repository.
     *@return LogicalDriveHelper
     */
     public LogicalDriveHelper getRepository(){
        // Looks up the repository among the parent adapter helper's logical drives by the snapshot
        // target id. It returns null when there is no snapshot information or when no drive has
        // that id.
        if(ldrive.getSnapshotInformation() == null)
            return null;
        byte targetId = ldrive.getSnapshotInformation().getParams().getTargetIDforSnapshot();
        LogicalDriveHelper [] lds = ((AdapterHelper)getParent()).getLogicalDrives();
        for(byte j = 0; j < lds.length; j++)
            if(targetId == ((SASLogicalDrive)lds[j].getDeviceObject()).getID())
                        return lds[j];
       return null; 
     }
 
   private String getAccessPolicyString(int accessPolicy) {
            // Maps 0 to Read Write, 2 to Read Only and 3 to Blocked; 1 and any other value give an
            // empty string. Value 3 is the blocked state tested by the isBlockedDue methods.
            switch(accessPolicy) {
                    case 0:
                            return Resource.getString("LD_ACCESS_RDWRITE","Read Write");
                    case 2:
                            return Resource.getString("LD_ACCESS_RDONLY","Read Only");
                    case 3:
                            return Resource.getString("LD_ACCESS_BLOCKED","Blocked");
                    default:
                            return "";
            }
 }

    /**
     * Updates LogicalDrive Helper to the observer
     * @param o
     * @param arg
     */
    public void update(Observable o, Object arg) {       
        // Runs on whichever thread notifies the drive. The tree refreshes are therefore queued
        // through invokeLater, while the warning dialogs are created directly here.
        Image icon =  Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16"));
        JDialog  dlg = null;
        JOptionPane optPane = null;

        NotifyObject tempObj = (NotifyObject) arg;
        // Subtracting 1056768 from the notify code leaves the event number that the switch tests.
        // Unknown events do only the refresh and the re-notification.
        int eventCode = tempObj.getNotifyCode() - 1056768;
        // The cast assumes arg is a NotifyObject carrying an MR_EVT_DETAIL or null; only a
        // non-null detail is printed.
        MR_EVT_DETAIL mrEvtDetail = (MR_EVT_DETAIL)tempObj.getNotifyObject();
        if (mrEvtDetail!= null )
        {       	
        	System.out.println("LDHelper Received AEN : " + new String(mrEvtDetail.getdescription()).trim());
        }
        System.out.println("eventCode " + eventCode);       
        // Info, properties and parameters are reloaded before the switch, so both the handlers and
        // this helper's observers see the new state; m_isLDCached is not recomputed here.
        ldInfo = ldrive.getInformation();
        ldProp = ldInfo.getldConfig().getproperties();
        ldParam = ldInfo.getldConfig().getparams();
        if( ldInfo.getldConfig().getparams().getSnapshotEnabled() == 1 && ldrive.getSnapshotInformation() != null ){
            ldallPitInfo = ldrive.getSnapshotInformation().getLdPitInfo();
        }
        switch (eventCode) {       	
        // Events 73, 346 and 347 refresh only the logical tree; event 81 refreshes both trees.
        case 73:
        case 346:
        case 347:
        	updateLogicalTrees();
        	break;
        case 81:
            updateTrees();
            break;
        //Snapshot specific notification
        case 348:
            // Event 348 shows an error dialog. Events 357 and 359 warn at 80 percent, 358 and 360
            // at 100 percent, and 376 at 95 percent, all through the NO_REP_SPACE_NEW pattern.
            String msg =Resource.getString("NO_SPACE");
            dlg = (new JOptionPane(msg, JOptionPane.ERROR_MESSAGE)).createDialog(Resource.getString("SNAPSHOT_DISABLED_TITLE"));           
            // Because the dialog is non-modal, setVisible returns at once and update continues to
            // the observer notification.
            dlg.setModal(false);
            dlg.setIconImage(icon);
            dlg.setVisible( true );
            break;
        case 357:
            float percent = (float)80.0;
            Object [] arg1 = new Object [1];
            // The percentage is passed as a StringBuffer, so MessageFormat inserts its text, which
            // is " 80.0%" for this case.
            arg1[0]=(new StringBuffer(" "+percent+"%"));
            String msg1=MessageFormat.format(Resource.getString("NO_REP_SPACE_NEW"),arg1);
            dlg = (new JOptionPane(msg1, JOptionPane.WARNING_MESSAGE)).createDialog(Resource.getString("RUNNING_OUT_OF_SPACE_TITLE"));           
            dlg.setModal(false);
            dlg.setIconImage(icon);
            dlg.setVisible( true );
            break;
        case 358:
            float percent1 = (float)100.0;
            Object [] arg3 = new Object [1];
            arg3[0]=(new StringBuffer(" "+percent1+"%"));
            String msg3=MessageFormat.format(Resource.getString("NO_REP_SPACE_NEW"),arg3);            
            dlg = (new JOptionPane(msg3, JOptionPane.WARNING_MESSAGE)).createDialog(Resource.getString("RUNNING_OUT_OF_SPACE_TITLE"));           
            dlg.setModal(false);
            dlg.setIconImage(icon);
            dlg.setVisible( true );
            break;
        case 359:
            float percent3 = (float)80.0;
            StringBuffer bufferMsg1 = new StringBuffer();
            Object [] arg4 = new Object [1];
            arg4[0]=bufferMsg1.append((" "+percent3+"%"));
            String msg4=MessageFormat.format(Resource.getString("NO_REP_SPACE_NEW"),arg4);
            dlg = (new JOptionPane(msg4, JOptionPane.WARNING_MESSAGE)).createDialog(Resource.getString("RUNNING_OUT_OF_SPACE_TITLE"));           
            dlg.setModal(false);
            dlg.setIconImage(icon);
            dlg.setVisible( true );
            break;
        case 360:
            float percent4 = (float)100.0;
            StringBuffer bufferMsg2 = new StringBuffer();
            Object [] arg5 = new Object [1];
            arg5[0]=bufferMsg2.append((" "+percent4+"%"));
            String msg5=MessageFormat.format(Resource.getString("NO_REP_SPACE_NEW"),arg5);
            dlg = (new JOptionPane(msg5, JOptionPane.WARNING_MESSAGE)).createDialog(Resource.getString("RUNNING_OUT_OF_SPACE_TITLE"));           
            dlg.setModal(false);
			dlg.setIconImage(icon);
			dlg.setVisible(true);
			break;
		case 376:
			float percent5 = (float)95.0;
			Object [] arg7 = new Object [1];
			arg7[0]=(new StringBuffer(" "+percent5+"%"));
			String msg7=MessageFormat.format(Resource.getString("NO_REP_SPACE_NEW"),arg7);
			dlg = (new JOptionPane(msg7, JOptionPane.WARNING_MESSAGE)).createDialog(Resource.getString("RUNNING_OUT_OF_SPACE_TITLE"));
			dlg.setModal(false);
			dlg.setIconImage(icon);
			dlg.setVisible(true);
			break;
        }
         
        // setChanged must come before notifyObservers, or Observable sends nothing; the original
        // arg is forwarded unchanged.
        setChanged();
        notifyObservers(arg);
    }
    /**
     * Updates the jtree
     */
    private void updateTrees() {        
        // Both trees are repainted through updateUI on the event dispatch thread, where Swing
        // components must be updated.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                VivaldiStartupDialog.mainScreen.getPhysicalTree().updateUI();
                VivaldiStartupDialog.mainScreen.getLogicalTree().updateUI();
            }
        });
    }


    /**
	 * Updates the jtree
	 */
    private void updateLogicalTrees() {
		// Only the logical tree is repainted, again on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				VivaldiStartupDialog.mainScreen.getLogicalTree().updateUI();
			}
		});
	}


    /**
     * Gets the parent of this object
     * @see GUIHelperInterface#getParent()
     * @return GUIHelperInterface
     */
    public GUIHelperInterface getParent() {
        return parent;
    }
    
    /**
     * Provides the Array helper for the ArrayIds on which this logicalDrive is created
     * @return Array Helper
     */
    public ArrayHelper[] getArrays() {        
        // The result has one slot per array of the drive, filled in the adapter helper's array
        // order. Arrays not found among the adapter's helpers leave null slots at the end, which
        // getPDListInLd skips.
        ArrayList alist = ldrive.getSASArrayList();
        ArrayHelper[] arrays = new ArrayHelper[alist.size()];
        int index = 0;
        ArrayHelper[] allArrays = ((AdapterHelper)parent).getArrays();
        for(int i = 0; i < allArrays.length; i++) {
            if(alist.contains(allArrays[i].getDeviceObject()))
                arrays[index++] = allArrays[i];
        }
        return arrays;
    }

    /**
     * Provides the disk details for Logical Drive
     * @return Vector containing Physical drive layout for Graphical View in Disk property dialog.
     */
    public Vector getDiskDetails() {
        return ldrive.getGraphicalLayoutInformation();
    }
    

    public ImageIcon getStatusIcon(){
        // Returns an icon only for problem states: 2 is degraded, 0 is failed and 1 is partially
        // degraded. Optimal and any other state give null.
        char state = ldParam.getstate();
        if(state == 2)
          return getImageIcon(Resource.getString("DEGRADED_IMAGE","degraded.png"));
         else if(state == 0)
          return getImageIcon(Resource.getString("FAILED_IMAGE","failed.png"));
         else if(state == 1)
          return getImageIcon(Resource.getString("PARTIAL_DEGRADED_IMAGE","partialdegraded.png"));
        
        return null;
    }
    
   public int getStatus(){
        return ldParam.getstate();
   }
   
   public void setStatus(int state){
       
   }
    /**
     * Gets the Allowed operations for this logicalDrive.
     * @return SASLogicalDriveOperationsAllowed containing allowed operations.
     */
    public SASLogicalDriveOperationsAllowed getAllowedOperations(){
        // Filled lazily through getLDAllowedOps. Once getOperationList has stored the result of
        // getAllAllowedOperations in the same field, that object is returned instead.
        if(allowedOps == null)
            allowedOps = ldrive.getLDAllowedOps();            
        return allowedOps;
    }
    
    /**
     * This function will return the strip size formatted to human readable format from the byte value.
     * @param bStripeSize stripe size index
     * @return strip size in human readable format
     */
    
    public static String getFormattedStripeSize(byte bStripeSize ) {
		// Valid indexes are 0 to 13. Each row holds a resource key and its fallback label, so
		// index 7 gives the 64K key with the fallback 64 KB.
		return Resource.getString(STRIPE_SIZE_ARR[(int)bStripeSize][0] ,
				STRIPE_SIZE_ARR[(int)bStripeSize][1]);
    }


    public boolean isOSDrive(){
        // Repository drives are never reported as OS drives. Any other drive counts as one when
        // any partition has boot indicator 1; failing to read the partitions answers false.
        if( ldInfo.getsnapshotRepository() == 1){// do not check for repository VD
            return false;
        }
        boolean OSDriveExists = false;
        SL_PARTITION_INFO_T partiInfo;
        try{
            partiInfo = ldrive.getPartitionInfo();
            SL_PARTITION_DETAILS_T[] partiDetails = partiInfo.getPartitionDetails();
            for ( int i = 0; i < partiInfo.getPartitionCount(); i++ ){
                if(partiDetails[i].getBootIndicator() == 1){
                    OSDriveExists = true;
                    break;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
        
        return OSDriveExists;
        
    }

    public boolean isOSDrive(SL_DRIVE_DISTRIBUTION_T drvDistribution){
		  
		// Finds this drive's entry in the distribution by drive id, asks the server for partition
		// info using the mapped OS drive number, and answers true on the first boot partition.
		// Errors for an entry are ignored and the scan continues.
		for(int i=0;i<drvDistribution.getmappedDevicesCount();i++)
		  {	if(drvDistribution.getmappedDriveInfo()[i].getdriveId()==ldrive.getID())
			{
			 int osNum=drvDistribution.getmappedDriveInfo()[i].getosDriveNumber();
			 try 
			  {
			   SL_PARTITION_INFO_T partitionInfo  = ((SASServer)((SASAdapter)ldrive.parent()).parent()).getPartitionInfo(((SASAdapter)ldrive.parent()).getReceiverWWN(),osNum,ldrive.getID(), ((SASAdapter)ldrive.parent()).getCtrlID());
			    SL_PARTITION_DETAILS_T[] partitionDetails = partitionInfo.getPartitionDetails();
				for ( int i1 = 0; i1 < partitionInfo.getPartitionCount(); i1++ )
				{
		 			if(partitionDetails[i1].getBootIndicator() == 1) 
		 			{	return true;
		 			   }

				}

			  }catch (Exception ep) {
					}
			}
		  }
		   
		return false;

   }
    
    public boolean isOSDrive(SL_DRIVE_DISTRIBUTION_EX_T drvDistribution){
	      
	    // Same scan as the SL_DRIVE_DISTRIBUTION_T overload, applied to the extended distribution
	    // type.
	    for(int i=0;i<drvDistribution.getmappedDevicesCount();i++)
	      {	if(drvDistribution.getmappedDriveInfo()[i].getdriveId()==ldrive.getID())
            {
             int osNum=drvDistribution.getmappedDriveInfo()[i].getosDriveNumber();
             try 
              {
               SL_PARTITION_INFO_T partitionInfo  = ((SASServer)((SASAdapter)ldrive.parent()).parent()).getPartitionInfo(((SASAdapter)ldrive.parent()).getReceiverWWN(),osNum,ldrive.getID(), ((SASAdapter)ldrive.parent()).getCtrlID());
                SL_PARTITION_DETAILS_T[] partitionDetails = partitionInfo.getPartitionDetails();
                for ( int i1 = 0; i1 < partitionInfo.getPartitionCount(); i1++ )
                {
                        if(partitionDetails[i1].getBootIndicator() == 1) 
                        {	return true;
                           }

                }

              }catch (Exception ep) {
                    }
            }
          }
	       
	    return false;
	    
	}
    
    private boolean isVDCompriseOfFDECapableDrives() {
		SASPhysicalDrive pdHelper = null;
		// True only when every member drive reports FDE capability; with no members the loop does
		// not run and the answer stays true.
		boolean isAllPDFDECapable = true; 
		PhysicalDriveHelper[] pdList = getPDListInLd();
		for (int j = 0; j < pdList.length; j++) {
			pdHelper = (SASPhysicalDrive)pdList[j].getDeviceObject();
			if (!(pdHelper.getInformation().getSecurity_MR_PD_INFO().getFDECapable())) {
				isAllPDFDECapable = false;
				break;
			} 
		}
		return isAllPDFDECapable;
	}

    private boolean isVDCompriseOfSSDDrives(LogicalDriveHelper ldHelper) {
        // Answers true as soon as any member has media type 1; the disk cache row uses this to
        // decide whether the SSD override applies.
        boolean isSSDContained = false;
        boolean isSsd = false;
        PhysicalDriveHelper[] pdList = ldHelper.getPDListInLd();
        for(int i=0; i < pdList.length; i++) {
            if(pdList[i].getmediaType() == 1) {
                isSsd = true;
                return true;
                
            }
        }
        return isSSDContained;
    }
    
    private boolean isVDCompriseOfSASDrives() {
		// Every non-null member must have drive type 2 for true; null entries are skipped, and a
		// null or empty list answers false.
		boolean isSASDrive = true;
		ArrayList arrayDP = this.ldrive.getConstituentPDList();
		if(arrayDP != null && arrayDP.size() > 0){
			for(int i=0; i < arrayDP.size(); i++){
				SASPhysicalDrive sPD = (SASPhysicalDrive)arrayDP.get(i);
				if ( sPD != null ){
					if(sPD.getDriveType() != 2){
						isSASDrive = false;
						break;
					}
					isSASDrive = true;
				}
			}
		}else
		    isSASDrive = false;
		
		return isSASDrive;
	}
	
	private boolean isVDCompriseOfSATADrives() {
		// Same rule as isVDCompriseOfSASDrives, with drive type 3.
		boolean isSATADrive = true;
		ArrayList arrayDP = this.ldrive.getConstituentPDList();
		if(arrayDP != null && arrayDP.size() > 0){
			for(int i=0; i < arrayDP.size(); i++){
				SASPhysicalDrive sPD = (SASPhysicalDrive)arrayDP.get(i);
				if ( sPD != null ) {
					if(sPD.getDriveType() != 3){
						isSATADrive = false;
						break;
					}
					isSATADrive = true;
				}
			}
		}else
		    isSATADrive = false;
	    return isSATADrive;
    }
	
	/**
	 * @return encryption type
	 */
	public byte getEncryptionType() {
		return ldParam.getEncryptionType();
	}

	/**
	 * @return true if any encryption has been enabled on the drive.
	 */ 
	public boolean isEncrypted() {		
		// Any nonzero encryption type counts as encrypted, including types that
		// getEncryptionMethod does not name.
		if (getEncryptionType() == 0) {
			return false;
		} else {
			return true;
		}		
	}
	
	private String getEncryptionMethod() {
		// Type 2 is controller-based encryption and type 1 is full disk encryption; any other type
		// gives an empty string.
		byte encryptionType = getEncryptionType();
		String encMethod = "";
		if (encryptionType == 2) {
			encMethod = Resource.getString("DESC_ENCRYPTION_METHOD_CTRL", "Controller-based encryption");
		} else if (encryptionType == 1) {
			encMethod = Resource.getString("DESC_ENCRYPTION_METHOD_FDE", "Full disk encryption");
		}
		return encMethod;
	}  
    
    public PhysicalDriveHelper[] getPDListInLd() {
        // Flattens the drives of each array returned by getArrays, skipping null arrays and null
        // drive slots, so the order is array order and then drive order within each array.
        ArrayList<PhysicalDriveHelper> pdList = new ArrayList<PhysicalDriveHelper>();
        ArrayHelper [] arrayHelper = getArrays();
        
        for(short iArray = 0; iArray < arrayHelper.length; iArray++) {
            if(arrayHelper[iArray] == null)
                continue;
            PhysicalDriveHelper[] pDisk = arrayHelper[iArray].getPhysicalDrives();
            
            for(short iPDisk = 0; iPDisk < pDisk.length; iPDisk++) {
                if(pDisk[iPDisk] != null)
                    pdList.add(pDisk[iPDisk]);
            }
        }
        PhysicalDriveHelper physicalDriveList[] = new PhysicalDriveHelper[pdList.size()];
        pdList.toArray(physicalDriveList);
        return physicalDriveList;
    }
    
    public boolean getPDListInLd_ssd() {
    	new ArrayList<PhysicalDriveHelper>();
        // Answers true if any drive in any of this drive's arrays has media type 1.
        ArrayHelper [] arrayHelper = getArrays();
        
        for(short iArray = 0; iArray < arrayHelper.length; iArray++) {
            PhysicalDriveHelper[] pDisk = arrayHelper[iArray].getPhysicalDrives();
            
            for(short iPDisk = 0; iPDisk < pDisk.length; iPDisk++) {
                if(pDisk[iPDisk] != null){
                	if(pDisk[iPDisk].getmediaType() == 1)
                		return true;
                }
            }
        }
        return false;
    }

    private int badBlocksExistMethod(){
       return ldParam.getBadBlocksExist();
    }
    
   /*SNAPSHOT sub tree*/
   public ArrayList getSnapshotPropertyList()
   {
       // Builds the rows for a snapshot repository drive. getLDsInRepository runs first and
       // isDriveCleanUpPossible second; the latter resets and refills m_totalHoleSize, which the
       // capacity rows below depend on.
       ArrayList proplist = new ArrayList();
       PropertyInfo property = null;
       ArrayList baseLDList = getLDsInRepository();
	   boolean possible = isDriveCleanUpPossible();
       //General property heading
       property = new PropertyInfo();
       property.name = Resource.getString("PROP_GENERAL", "<html><b>General:</b></html>");
       property.description = Resource.getString("PROP_GENERAL", "<html><b>General</b></html>");
       proplist.add(property);
       
       property = new PropertyInfo();
       property.name = Resource.getString("PROPERTY_REPOSITORY_TEXT", "Repository");
       property.value =getSnapshotText(this);
       property.description = Resource.getString("PROPERTY_REPOSITORY_TEXT", "Repository");
       proplist.add(property);
	   
	   /*Start of Total Capacity*/
	   property = new PropertyInfo();
	   property.name = Resource.getString("PROPERTY_TOTAL_CAPACITY_TEXT","Total capacity");
	   property.value = KernelConstants.getConvertedSize(ldrive.getSize(),getBlockSize());
	   property.description = Resource.getString("PROPERTY_TOTAL_CAPACITY_TEXT", "Total capacity");
	   proplist.add(property);
	   /*End of Total Capacity*/

	   /*Start of Capacity used*/
	   property = new PropertyInfo();
	   property.name = Resource.getString("CAPACITY_USED","Capacity used");
	   // Both percentages come from getPercentCapacityUsed and are formatted to five significant
	   // digits.
	   property.value = KernelConstants.getConvertedSize(getCapacityUsed(),getBlockSize()) + "(" + 
			   String.format("%.5g%n",getPercentCapacityUsed()) + "%" +")";
	   property.description = Resource.getString("CAPACITY_USED", "Capacity used");
	   proplist.add(property);
	   /*End of Capacity used*/

	   /*Start of Capacity remaining*/
	   property = new PropertyInfo();
	   property.name = Resource.getString("CAPACITY_REMAINING","Capacity remaining");
	   // The remaining size is the total size minus getCapacityUsed, and its percentage is 100
	   // minus the used percentage.
	   property.value = KernelConstants.getConvertedSize(ldrive.getSize()-getCapacityUsed(),getBlockSize())+ "(" + 
			   String.format("%.5g%n",(100-getPercentCapacityUsed())) + "%" +")";
	   property.description = Resource.getString("CAPACITY_REMAINING", "Capacity remaining");
	   proplist.add(property);
	   /*End of Capacity remaining*/
	   
	   /*Drive clean up(Garbage collection), not added to the list*/
	   property = new PropertyInfo();
	   property.name = Resource.getString("PROPERTY_DRIVE_CLEAN_UP_TEXT","Drive clean up(Garbage collection)");
	   if(possible)
		   property.value = Resource.getString("TEXT_POSSIBLE","Possible")+ "";
	   else
		   property.value = Resource.getString("TEXT_NOT_POSSIBLE","NOT Possible")+ "";
	   property.description = Resource.getString("PROPERTY_DRIVE_CLEAN_UP_TEXT", "Drive clean up(Garbage collection)");
	   
	   /*Number of Holes, not added to the list*/
	   property = new PropertyInfo();
	   property.name = Resource.getString("PROPERTY_NUM_HOLES_TEXT", "Number of Holes");
	   property.value = m_numHoles + "";
	   property.description = Resource.getString("PROPERTY_NUM_HOLES_TEXT", "Number of Holes");

       /*Start of Base VD*/
	   property = new PropertyInfo();
	   property.name = Resource.getString("PROPERTY_ASSOCIATED_BASEVD_TEXT");
	   proplist.add(property);
	   // One row is added per base drive text from getLDsInRepository, including the missing-drive
	   // entries it builds from recoverable holes.
	   for(byte index = 0; index < baseLDList.size(); index++){
	   property = new PropertyInfo();
	   property.name = Resource.getString("PROPERTY_BASEVD_TEXT", "Base virtual drive");
	   property.value = (String)baseLDList.get(index);
	   property.description = Resource.getString("PROPERTY_BASEVD_TEXT", "Base virtual drive");
	   proplist.add(property);
	   }
	   /*End of Base VD*/
       return proplist;
   }


   	public boolean isDriveCleanUpPossible() {


           // Resets the total before summing, so repeated calls do not accumulate. Hole sizes 100
           // and 50 give a total of 150, and the answer is true if at least one hole is marked
           // recoverable (1).
           boolean cleanPossible = false;
           m_totalHoleSize = 0;
           MR_LD_SNAPSHOT_REPOSITORY_SPACE mr_ld_snapshotRepository_space;
           mr_ld_snapshotRepository_space = ldrive
                           .getSnapshotRepositorySpace();
           // Without repository space data, the total stays at its reset value of 0 and m_numHoles
           // keeps its previous value.
           if (mr_ld_snapshotRepository_space == null)
                   return cleanPossible;
           m_numHoles = mr_ld_snapshotRepository_space.getNumHoles();
           for (byte i = 0; i < m_numHoles; i++) {
                   m_totalHoleSize = (int) (m_totalHoleSize + mr_ld_snapshotRepository_space.getRecoverableholeInfo()[i]
                                   .getHoleSize());
           }
           for (byte i = 0; i < m_numHoles; i++) {
                   if (mr_ld_snapshotRepository_space.getRecoverableholeInfo()[i]
                                   .getHoleRecoverable() == (byte) 1) {
                           cleanPossible = true;
                           break;
                   }
           }
           return cleanPossible;

   }

    public ArrayList<String> getLDsInRepository(){
       MR_LD_TARGETID_LIST mr_ld_targetID_List = null;
       // Returns null when the drive reports no target id list. Otherwise each listed id is mapped
       // once to the snapshot text of its helper, with targetIDList dropping duplicates.
       mr_ld_targetID_List = ldrive.getSnapshotRepositoryLds();
       if(mr_ld_targetID_List == null)
            return null;
       LogicalDriveHelper [] lds = ((AdapterHelper)getParent()).getLogicalDrives();
       ArrayList<Byte> targetIDList = new ArrayList<Byte>();
       ArrayList<String> basevdList = new ArrayList<String>();
       for( byte i = 0; i < mr_ld_targetID_List.getCount(); i++){
		   for( byte j = 0; j < lds.length; j++){
		        if(mr_ld_targetID_List.getTargetId()[i] == ((SASLogicalDrive)lds[j].getDeviceObject()).getID() 
		                && !targetIDList.contains(mr_ld_targetID_List.getTargetId()[i])){
		            basevdList.add(getSnapshotText(lds[j]));
		            targetIDList.add(mr_ld_targetID_List.getTargetId()[i]);
		        }
		    }
       }

       // Recoverable holes whose source target is not among the listed drives add one
       // missing-drive entry per target; this also updates m_numHoles.
       MR_LD_SNAPSHOT_REPOSITORY_SPACE mr_ld_snapshotRepository_space = null;
       mr_ld_snapshotRepository_space = ldrive.getSnapshotRepositorySpace();
       if(mr_ld_snapshotRepository_space == null)
            return basevdList;
       m_numHoles = mr_ld_snapshotRepository_space.getNumHoles();
       for( byte i = 0; i < m_numHoles; i++){
           if( mr_ld_snapshotRepository_space.getRecoverableholeInfo()[i].getHoleRecoverable() == (byte)1
                   && !targetIDList.contains(mr_ld_snapshotRepository_space.getRecoverableholeInfo()[i].getSourceTargetId())) {
                   /* Missing VD contained in a hole of the repository LD.*/
                   basevdList.add("Virtual Drive: " + mr_ld_snapshotRepository_space.getRecoverableholeInfo()[i].getSourceTargetId()+":"+ Resource.getString("LDRIVE_MISSING"));
                   targetIDList.add(mr_ld_snapshotRepository_space.getRecoverableholeInfo()[i].getSourceTargetId());
           }
       }

       return basevdList;
   }

    public float getPercentCapacityUsed(){

        float percentUsed = (float)0;
        // Divides the hole total by size/2048. A size of 2048000 blocks gives a divisor of 1000,
        // so a hole total of 250 gives 25 percent.
        percentUsed = (m_totalHoleSize*100.0F)/(ldrive.getSize()/2048);
        return percentUsed;
    }

    public long getCapacityUsed(){
        long Used = 0;
        // Converts the hole total into blocks with KernelConstants.getSizeInBlocks, passing 2 and
        // this drive's block size; the result reflects the last isDriveCleanUpPossible call.
        Used = KernelConstants.getSizeInBlocks(m_totalHoleSize, 2, getBlockSize());
        return Used;
    }

    
    /*
    * Function to get the text to be shown for base and repository VD for snapshots.
    */
    public String getSnapshotText(LogicalDriveHelper lh){
      String strName = null;
      StringBuffer sb;
      LogicalDriveHelper ldHelper = lh ;
      // Starts with the repository or base prefix and the drive id, then appends the name after a
      // comma when it is neither null nor empty, giving for example "Snapshot Base: 3, data".
      if(((SASLogicalDrive) ldHelper.getDeviceObject()).getInformation().getsnapshotRepository() == 1){
          sb = new StringBuffer(Resource.getString("REPOSITORY_VIRTUAL_DRIVE_TEXT", "Snapshot Repository") + ": " + ((SASLogicalDrive)ldHelper.getDeviceObject()).getID());
      } else {
          sb=new StringBuffer(Resource.getString("BASE_VIRTUAL_DRIVE_TEXT", "Snapshot Base") + ": " + ((SASLogicalDrive)ldHelper.getDeviceObject()).getID());
      }

      // Logical Drive Name property
      if(((SASLogicalDrive)ldHelper.getDeviceObject()).getName() != null && 
                ((SASLogicalDrive)ldHelper.getDeviceObject()).getName().length() != 0) {
        sb.append(", ");
        sb.append(((SASLogicalDrive)ldHelper.getDeviceObject()).getName());
      }
      strName = sb.toString();
      return strName;
    }
    
    public int getNumHoles(){
        return m_numHoles;
    }
    
    public ImageIcon getImageIcon(String path) {

                try {

                        // Resolves the path through the system class loader; any exception returns
                        // null.
                        ImageIcon icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
								ClassLoader.getSystemResource(path)));

                        return icon;

                } catch (Exception e) {

                        return null;

                }

    }
    
    /*Gets the OS disk name in case of Snapshot VD.*/
	
	public byte [] getOSDiskName(short adapterId) {        
        // Requests the drive distribution from the parent adapter with operation 12 and an 8-byte
        // buffer whose first byte is 0x01 and second is the low byte of adapterId. The filled
        // parameter is read back, and the entry whose drive id equals adapterId supplies the OS
        // disk name.
        OperationDetails oDetails= new OperationDetails(12,null);
        byte[] buffer = new byte[8];
        buffer[0]=(byte)0x01;
        buffer[1]=(byte)adapterId;
        oDetails.setParameter(buffer);
        try{
            ((SASAdapter)getDeviceObject().parent()).fireOperation(oDetails);
            SL_DRIVE_DISTRIBUTION_T slDrvDistribution = (SL_DRIVE_DISTRIBUTION_T)oDetails.getParam();
            for ( int i = 0; i < slDrvDistribution.getmappedDevicesCount(); i++ ){
                if( slDrvDistribution.getmappedDriveInfo()[i].getdriveId() == adapterId){
                    return slDrvDistribution.getmappedDriveInfo()[i].getosDiskName();
                }
            }
        }catch( VKOperationFailedException ex){
        	// Failures are printed and return null, as does a distribution with no matching entry.
        	System.out.println("vk.GetErrorCode() " + ex.GetErrorCode());
            return null;
        }catch( Exception e ){
            e.printStackTrace();
            return null;
        }
        return null; 
    }	
	
	
	  public void delay(int limit)
      {
        double x=0;
        for(int i=1;i<=limit;i++)
                 x=Math.PI*Math.PI;
      }
   
   
   public ArrayList getSSCDPropertyList(){
	   // Rows for an SSCD: name, state, RAID level, size, write policies and the associated
	   // virtual drives. On integrated RAID adapters only a single Write Policy row is shown.
	   ArrayList proplist = new ArrayList();
       PropertyInfo property = null;
       
       //General property heading
       property = new PropertyInfo();
       property.name = Resource.getString("PROP_GENERAL", "<html><b>General:</b></html>");
       proplist.add(property);
       
       if(ldrive.getName().length() > 0){
           property = new PropertyInfo();
           property.name=Resource.getString("PROPERTY_SSCD_NAME_TEXT", "CacheCade\u2122 Name");
           property.value = ldrive.getName();
           property.description = Resource.getString("PROPERTY_SSCD_NAME_TEXT", "CacheCade\u2122 Name");
           proplist.add(property);
       }

      	property = new PropertyInfo();
     	property.name = Resource.getString("PROP_CACHECADE_STATE", "State");
     	property.value = getState();
        property.description = Resource.getString("PROP_CACHECADE_STATE", "State"); 
        proplist.add(property);        
        
 		//2. RAID Level
 		property = new PropertyInfo();
 		property.name=Resource.getString("PROPERTY_RAIDLEVEL_TEXT", "RAID Level");
 		property.value = getRaidLevelString();
 		property.description=Resource.getString("PROPERTY_RAIDLEVEL_TEXT", "RAID Level");
 		proplist.add(property);
 		
 		//3. Size
 		property = new PropertyInfo();
 		property.name=Resource.getString("PROPERTY_LDRIVESIZE_TEXT", "Size");
 		property.value = KernelConstants.getConvertedSize(ldInfo.getsize(),getBlockSize());
        property.description=Resource.getString("PROPERTY_LDRIVESIZE_TEXT", "Size");
 		proplist.add(property);
        
        //WRITE POLICY
        property = new PropertyInfo();
        property.name = Resource.getString("PROP_WPOLICY",
                "<html><b>Write Policy:</b></html>");
        proplist.add(property);
        boolean isControllerIntegratedRaidType = isControllerIntegratedRaidType();
        if(!isControllerIntegratedRaidType){
            property = new PropertyInfo();
        property.name=Resource.getString("PROPERTY_CURWRITEPOLICY_TEXT", "Current Write Policy");
         
         // Values 0, 1 and 17 map to write through, write back and always write back; any other
         // value shows a blank.
         switch(ldrive.getWritePolicy())
         {
             case 0:
                 property.value = Resource.getString("CACHECADE_WRITE_THROUGH","Write Through");
                 break;
             case 1:
                 property.value = Resource.getString("CACHECADE_WRITE_BACK","Write Back");
                 break;
             case 17:
                 property.value = Resource.getString("CACHECADE_ALWAYS_WRITE_BACK","Always Write Back");
                 break;
             default:
                 property.value = "";
                 break;
         }      
         property.description=Resource.getString("PROPERTY_CURWRITEPOLICY_TEXT", "Current Write Policy");
         proplist.add(property);
        }
        property = new PropertyInfo();
        if(isControllerIntegratedRaidType)
            property.name=Resource.getString("PROPERTY_WRITEPOLICY_TEXT", "Write Policy");
        else
            property.name=Resource.getString("PROPERTY_DEFWRITEPOLICY_TEXT", "Default Write Policy");

         
         switch(ldrive.getDefaultWritePolicy())
         {
             case 0:
                 property.value = Resource.getString("CACHECADE_WRITE_THROUGH","Write Through");
                 break;
             case 1:
                 property.value = Resource.getString("CACHECADE_WRITE_BACK","Write Back");
                 break;
             case 17:
                 property.value = Resource.getString("CACHECADE_ALWAYS_WRITE_BACK","Always Write Back");
                 break;
             default:
                 property.value = "";
                 break;
         }      
         property.description=Resource.getString("PROPERTY_WRITEPOLICY_TEXT", "Default Write Policy");
         proplist.add(property);
         

        // The associated drives are those whose ids the parent adapter helper lists. Each becomes
        // a heading-style row named by that drive's getText label, with a blank value.
        ArrayList lds = getLdsAssociatedToSSCD();
        if(lds != null && lds.size() > 0){
            property = new PropertyInfo();
            property.name = Resource.getString("PROP_ASSOCIATE_VD",
                    "<html><b>Associated Virtual Drive(s):</b></html>");
            proplist.add(property);
            for(byte i = 0; i< lds.size(); i++) {
                property = new PropertyInfo();
                property.name = ((LogicalDriveHelper)lds.get(i)).getText();
                property.value = " ";
                property.description = ((LogicalDriveHelper)lds.get(i)).getText();
                proplist.add(property);
            }
        }
        
           return proplist;
         
        }
   /**
    * returns true if Logical Drive is a CacheCade (SSCD) Logical Drive.
    */
    public boolean isSSCD()
    {
        if(ldParam.getisSSCD()==1)
        return true;
        return false;
    }
   
   /**Return the Logical Devices associated to the given SSCD*/
   public ArrayList<LogicalDriveHelper> getLdsAssociatedToSSCD(){
       // Keeps the order of the adapter helper's associated id list. Ids without a matching helper
       // are skipped, and the result is an empty list, not null, when nothing matches.
       ArrayList<LogicalDriveHelper> ldlist = new ArrayList<LogicalDriveHelper>();
       int j,i;
       LogicalDriveHelper[] ldlist1 = ((AdapterHelper)this.getParent()).getLogicalDrives();
       byte [] lds = ((AdapterHelper)parent).getAssociatedLdIds();
       if(lds != null && lds.length > 0){
           for( j=0; j<lds.length; j++) {
               for(i=0; i<ldlist1.length; i++) {
                   if(ldlist1[i].getDeviceObject().getID() == lds[j]){
                 ldlist.add(ldlist1[i]);
                 break;
               }
           }
        }
       }
       return ldlist;
   }
   
   public boolean getLdCached(){
	   // True when this drive's id appears in the parent adapter helper's associated id list; a
	   // null or empty list means not cached.
	   byte [] lds = ((AdapterHelper)parent).getAssociatedLdIds();
       if(lds != null && lds.length > 0){
           for( int j=0; j<lds.length; j++)
               if(ldrive.getID() == lds[j])
                   return true;
       }
       return false;
   }
   
   public boolean isLdCached(){
		// Returns the value computed in the constructor, not a fresh lookup; use getLdCached for
		// the current answer.
		return m_isLDCached;
	}

   public boolean canExpand(){
       // Requires controller support for OCE without drive addition and an allowedOps object
       // already cached by getOperationList or getAllowedOperations. It then refreshes allowedOps
       // and also needs isStartRecon.
       if(!((AdapterHelper) this.parent).getAdapterInfo()
       .getadapterOperations_MR_CTRL_INFO().isSupportOCEwithNoDriveAddition() || 
       allowedOps == null)
        return false;  
        try {
            allowedOps = ldrive.getAllAllowedOperations();
            if(!allowedOps.isStartRecon())
                return false;
            // Only the first array and the first span are inspected. With free segments, a span
            // starting at block 0 can expand; otherwise a free segment must start at or after the
            // span's end, so a span at 1000 with 5000 blocks needs a free start of 6000 or more.
            // Without free segments, the first ArrayHelper decides.
            SL_ARRAY_INFO_T sl_array_info_t = ((SASArray)(getArrays()[0].getDeviceObject())).getSLArrayInformation();
            MR_SPAN mr_Span = ldInfo.getldConfig().getspan()[0];
            if ( sl_array_info_t.getfreeCount() > 0 ) {
            if(mr_Span.getstartBlock() == 0)
                return true;
            long spanEnd = mr_Span.getstartBlock()+mr_Span.getnumBlocks();
                freeInfo_SL_ARRAY_INFO_T freeInfo_sl_array_info_t[] = 
                sl_array_info_t.getfreeInfo_SL_ARRAY_INFO_T();
                for(byte i = 0; i < sl_array_info_t.getfreeCount(); i++){
                    if(freeInfo_sl_array_info_t[i].getstartBlock() >= spanEnd)
                return true;
            }
                    return false;
            }
            else 
            return getArrays()[0].canExpand();
         } catch(Exception ex) {              
             // Any exception, such as no array being available, answers false.
             System.out.println("Allowed Operation is not available !");
            ex.printStackTrace();
         }
         return false;      
   }
   
 public String getDefaultPowerState(){
			// With isSupportPSMaxWithCache, 6 means Max without Cache and 5 falls to the default
			// text; without it, 5 reads Auto and 6 reads Max. In both cases -2 is None and 0 is
			// Controller Defined.
			if( ((AdapterHelper)this.parent).isSupportPSMaxWithCache() ){
				switch(ldProp.getdefaultPSPolicy()){
			    case -2:
			    	return Resource.getString("DS_NONE","None");
			    case 0:
			    	return Resource.getString("DS_CTRL_DEF_TEXT","Controller Defined");
			    case 1:
			    	return Resource.getString("DS_AUTO","Auto");
			    case 2:
			    	return Resource.getString("DS_MAX","Max");
			    case 6:
			    	return Resource.getString("DS_MAX_NO_CACHE","Max without Cache");
			    default:
			    	return Resource.getString("TOOLTIP_POWER_SAVINGS_LEVEL_NONE","No power saving");
				}
			} else {
				switch(ldProp.getdefaultPSPolicy()){
			    case -2:
			    	return Resource.getString("DS_NONE","None");
			    case 0:
			    	return Resource.getString("DS_CTRL_DEF_TEXT","Controller Defined");
			    case 1:
			    case 5:
			    	return Resource.getString("DS_AUTO","Auto");
			    case 2:
			    case 6:
			    	return Resource.getString("DS_MAX","Max");
			    default:
			    	return Resource.getString("TOOLTIP_POWER_SAVINGS_LEVEL_NONE","No power saving");
				}
			}
   }
   
   /**
     * Retrieves the current power state policy for this logical drive.
     * 
     * @return String
     */
   public String getCurrentPowerState(){
			// Same mapping as getDefaultPowerState, applied to the current policy instead of the
			// default.
			if( ((AdapterHelper)this.parent).isSupportPSMaxWithCache() ) {
				switch(ldProp.getcurrentPSPolicy()){
			    case -2:
			    	return Resource.getString("DS_NONE","None");
			    case 0:
			    	return Resource.getString("DS_CTRL_DEF_TEXT","Controller Defined");
			    case 1:
			    	return Resource.getString("DS_AUTO","Auto");
			    case 2:
			    	return Resource.getString("DS_MAX","Max");
			    case 6:
			    	return Resource.getString("DS_MAX_NO_CACHE","Max without Cache");
			    default:
			    	return Resource.getString("TOOLTIP_POWER_SAVINGS_LEVEL_NONE","No power saving");
				}
			} else {
				switch(ldProp.getcurrentPSPolicy()){
			    case -2:
			    	return Resource.getString("DS_NONE","None");
			    case 0:
			    	return Resource.getString("DS_CTRL_DEF_TEXT","Controller Defined");
			    case 1:
			    case 5:
			    	return Resource.getString("DS_AUTO","Auto");
			    case 2:
			    case 6:
			    	return Resource.getString("DS_MAX","Max");
			    default:
			    	return Resource.getString("TOOLTIP_POWER_SAVINGS_LEVEL_NONE","No power saving");
				}
			}
   }
   
   public boolean isVDinTransitioningState(){
	   return false;
   }
   
   public String getVDname(){
   	return ldrive.getName();
   }
   
   public String getVDsize(){
   	return KernelConstants.getConvertedSize(ldrive.getSize(),getBlockSize());
   }
   

   public String getSnapshotEnabled(){
   	        if(ldParam.getSnapshotEnabled() == 1)
   	            return Resource.getString("TEXT_YES","YES");
   	        else
   	            return 	Resource.getString("TEXT_NO","NO");
   	    }
	private boolean isControllerIntegratedRaidType() {
		// Adapter types 2 and 3 count as integrated RAID. These get reduced write and access
		// policy sections and are never reported as blocked by an offline SSCD.
		byte adapterType = ((SASAdapter) this.parent.getDeviceObject())
				.getAdapterType();
		return (adapterType == 2 || adapterType == 3);
	}
	
	public byte getpowerSavingOptions(){
		return ldParam.getpowerSavingOptions();
	}
	
	public byte getdefaultPSPolicy(){
		return ldProp.getdefaultPSPolicy();
	}
	
	public byte getcurrentPSPolicy(){
		return ldProp.getcurrentPSPolicy();
	}
	
	public boolean isLDPIEnabled() {
		if (ldParam.getPIEnabled() != 0) {
			return true;
		}
		return false;
	}
	
	public MR_LD_PARAMETERS getLDParameters() {
		return ldParam;
	}
    /**
     * Asks for confirmation of deleting this virtual drive, offering a forced delete.
     * @return true if the user confirmed the delete
     */
    
    public boolean isOperationAllowed(OperationDetails opd){
            // Builds the delete confirmation with a force checkbox. Element 0 of the reply is the
            // checkbox state, stored on opd for issueOperation to pass to deleteLD; element 1 is
            // the confirmation answer that is returned.
            StringBuffer sb=null;
            sb=new StringBuffer(Resource.getString("MSG_DELETELD_TEXT1","<html>You have chosen to delete Virtual Disk"));
            sb.append(" "+ldrive.getID()+".  ");
            sb.append(Resource.getString("MSG_DELETELD_TEXT2","All data<br> on the virtual disk will be lost"));
            if(ldParam.getPinnedCacheState() != 0)  {
                sb.append(" "+Resource.getString("MSG_DELETELD_TEXT3","and the preserved<br> cache for this virtual disk will be discarded"));
            }
            sb.append(".");
            // CSA adapters get their own explanation text; only the other branch appends the
            // closing html tag.
            if(((AdapterHelper) parent).isCSA()){
                sb.append(Resource.getString("CSA_MSG_DELETE_LD_TEXT",
                        "<br><br>The delete operation may take some time due to <br>Nytro\u2122 Caching. You may force the delete to <br>complete quickly, but that will result in a <br>permanent loss of any cached data.<br>"));
            } else {
                sb.append(Resource.getString("MSG_DELETELD_TEXT5",
                        "<br><br>The delete operation may take some time due to<br>SSD caching. You may force the delete to complete<br>quickly, but that will result in a permanent loss of<br>any cached data.<br>")
                        + "</html>");
            }
            String checkBoxText = Resource.getString("FORCE_CLEAR_TEXT","(F)orce the delete to complete quickly (not recommended)");
            String confirmBoxString = " " + Resource.getString("MSG_DELETELD_TEXT4","Are you sure you want to delete Virtual Disk")+
            " "+ldrive.getID()+"?";
            String title =Resource.getString("MSG_DELETELD_CONFIRM_TITLE","Confirm Delete Virtual Disk");
            boolean[] boolarray= CustomMsgBox.confirmWithForceCheck(VivaldiStartupDialog.mainScreen,title,sb.toString(),
            		checkBoxText,confirmBoxString,"MR_DELETING_A_VIRTUAL_DRIVE_WITH_SSD_CACHING_ENABLED");
            opd.setForceClear(boolarray[0]);
            return boolarray[1];
    }

    public boolean isBlockedDueToSSCDOffline(){
    	// Integrated RAID drives and SSCD drives are never blocked for this reason. Otherwise,
    	// blocked means the current access policy is 3 (Blocked), the configured one is not, and
    	// the access status is 1.
    	if(isControllerIntegratedRaidType() || isSSCD())
    		return false;
        if( ldParam.getCurrentAccessPolicy() == 3 
        	&& ldProp.getaccessPolicy() != 3
        	&& ldParam.getAccessPolicyStatus() == 1 )
        	return true;
        return false;
    }
    
    public boolean isBlockedDueToPeerUnavailability(){
    	// Same test with access status 2, and without the adapter-type and SSCD exclusions.
    	if( ldParam.getCurrentAccessPolicy() == 3 
            && ldProp.getaccessPolicy() != 3
            && ldParam.getAccessPolicyStatus() == 2 )
            return true;
        return false;
    }
    
    public String getSSCDShortText(){
    	// CSA cache drives use the CSA label and other drives use the SSCD label, each followed by
    	// the drive id.
    	if(isCSACacheCade())
	        return Resource.getString("CSA_CACHECADE_VIRTUAL_DRIVE_TEXT", "Nytro\u2122 Cache Drive") + " " + ldrive.getID() ;
	        
    	return Resource.getString("SSCD_TEXT", "CacheCade\u2122 Virtual Drive") + " " + ldrive.getID();
    
   }
    
   public MR_LD_INFO getInformation(){
    	return ldInfo;
   }
   
   /**
    * This method is used to get the World Wide ID (WWID) of a Device.
    */
   public String getWWID(){
	   String wwid = "";
	   // The VPD page 83 bytes are decoded with the platform default charset and trimmed, which
	   // also strips leading and trailing control characters such as nulls; all-blank data returns
	   // an empty string.
	   String WWIDWithNullIPAD = new String(ldInfo.getlogicalVPDPage83());
	   if( WWIDWithNullIPAD != null && !WWIDWithNullIPAD.trim().equals(""))
		   return WWIDWithNullIPAD.trim();
	   
	   return wwid;
   }
   
   public boolean isCSACacheCade(){
	   // A CSA cache drive is an SSCD with at least one member of media type 2; for that reason
	   // callers test it before isSSCD.
	   if(!isSSCD())
		   return false;
	 
	 PhysicalDriveHelper[] pdList = getPDListInLd();
	 for (int i = 0; i < pdList.length; i++) {
			if(pdList[i].getmediaType() == 2) 
				return true;
	 }
	 return false;
   }
   public ArrayList getCSACacheCadePropList() {
        // Follows getSSCDPropertyList but with CSA name keys. Both write policy rows are always
        // shown, and the size is converted without the block size.
        ArrayList proplist = new ArrayList();
        PropertyInfo property = null;

        // General property heading
        property = new PropertyInfo();
        property.name = Resource.getString("PROP_GENERAL",
                "<html><b>General:</b></html>");
        proplist.add(property);

        if (ldrive.getName().length() > 0) {
            // 1.name
            property = new PropertyInfo();
            property.name = Resource.getString("PROPERTY_CSA_CACHECADE_NAME_TEXT");
            property.value = ldrive.getName();
            property.description = Resource.getString("PROPERTY_CSA_CACHECADE_NAME_TEXT");
            proplist.add(property);
        }

        // 2. state
        property = new PropertyInfo();
        property.name = Resource.getString("PROP_CACHECADE_STATE", "State");
        property.value = getState();
        property.description = Resource.getString("PROP_CACHECADE_STATE",
                "State");
        proplist.add(property);

        // 3. RAID Level
        property = new PropertyInfo();
        property.name = Resource.getString("PROPERTY_RAIDLEVEL_TEXT",
                "RAID Level");
        property.value = getRaidLevelString();
        property.description = Resource.getString("PROPERTY_RAIDLEVEL_TEXT",
                "RAID Level");
        proplist.add(property);

        // 4. Size
        property = new PropertyInfo();
        property.name = Resource.getString("PROPERTY_LDRIVESIZE_TEXT", "Size");
        property.value = KernelConstants.getConvertedSize(ldInfo.getsize());
        property.description = Resource.getString("PROPERTY_LDRIVESIZE_TEXT",
                "Size");
        proplist.add(property);

        // WRITE POLICY
        property = new PropertyInfo();
        property.name = Resource.getString("PROP_WPOLICY",
                "<html><b>Write Policy:</b></html>");
        proplist.add(property);
        // 5. current write policy
        property = new PropertyInfo();
        property.name = Resource.getString("PROPERTY_CURWRITEPOLICY_TEXT",
                "Current Write Policy");

        switch (ldrive.getWritePolicy()) {
        case 0:
            property.value = Resource.getString("CACHECADE_WRITE_THROUGH",
                    "Write Through");
            break;
        case 1:
            property.value = Resource.getString("CACHECADE_WRITE_BACK",
                    "Write Back");
            break;
        case 17:
            property.value = Resource.getString(
                    "CACHECADE_ALWAYS_WRITE_BACK", "Always Write Back");
            break;
        default:
            property.value = "";
            break;
        }
        property.description = Resource.getString(
                "PROPERTY_CURWRITEPOLICY_TEXT", "Current Write Policy");
        proplist.add(property);
        // 6. default write policy
        property = new PropertyInfo();
        property.name = Resource.getString("PROPERTY_WRITEPOLICY_TEXT",
                "Write Policy");
        switch (ldrive.getDefaultWritePolicy()) {
        case 0:
            property.value = Resource.getString("CACHECADE_WRITE_THROUGH",
                    "Write Through");
            break;
        case 1:
            property.value = Resource.getString("CACHECADE_WRITE_BACK",
                    "Write Back");
            break;
        case 17:
            property.value = Resource.getString(
                    "CACHECADE_ALWAYS_WRITE_BACK", "Always Write Back");
            break;
        default:
            property.value = "";
            break;
        }
        property.description = Resource.getString("PROPERTY_WRITEPOLICY_TEXT",
                "Default Write Policy");
        proplist.add(property);

        // The associated drives are listed the same way as in getSSCDPropertyList, one label row
        // each.
        ArrayList lds = getLdsAssociatedToSSCD();
        if (lds != null && lds.size() > 0) {
            property = new PropertyInfo();
            property.name = Resource.getString("PROP_ASSOCIATE_VD",
                    "<html><b>Associated Virtual Drive(s):</b></html>");
            proplist.add(property);
            for (byte i = 0; i < lds.size(); i++) {
                property = new PropertyInfo();
                property.name = ((LogicalDriveHelper) lds.get(i)).getText();
                property.value = " ";
                property.description = ((LogicalDriveHelper) lds.get(i))
                        .getText();
                proplist.add(property);
            }
        }
        return proplist;
    }
    
}
