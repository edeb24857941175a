package RalviNex.SASAdapter;

import Framework.Network.VivaldiFrameworkProtocolErrorException;
import Framework.debuglogger.Logger;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKObjectNotPresentException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;
import KernelServices.SimpleStatusNotification;

import RalviNex.AENHandlerInterface;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.ADV_SYSTEM_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_MODES_GET;
import RalviNex.LibraryAPI.StoreLib.MR_BIOS_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_ALLOWED_OPS;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_LOCK_KEY_FROM_ESCROW;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_LOCK_KEY_PARAMS;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_LOCK_KEY_PASSPHRASE;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_DRV_DRIVER_VERSION;
import RalviNex.LibraryAPI.StoreLib.MR_DRV_PCI_INFORMATION;
import RalviNex.LibraryAPI.StoreLib.MR_ENCL_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_CLASS_LOCALE;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_LOG_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_FOREIGN_CFG_GUIDS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_ALLOWED_OPS_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_ALL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_PIT_VIEW_PARAMS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_TARGETID_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_MFG;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_MFG_2;
import RalviNex.LibraryAPI.StoreLib.MR_PD_ADDRESS;
import RalviNex.LibraryAPI.StoreLib.MR_PD_DEVICEID_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PF_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PF_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_PREMIUM_FEATURE_SET;
import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_PR_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_CONNECTORS;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_MUX_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_PHY_CONNECTIONS;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;
import RalviNex.LibraryAPI.StoreLib.MR_TTY_DATA;
import RalviNex.LibraryAPI.StoreLib.SL_DCMD_INPUT_T;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_EX_T;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import RalviNex.LibraryAPI.StoreLib.SL_SCSI_PASSTHRU_T;
import RalviNex.LibraryAPI.StoreLib.SL_STP_PASSTHRU_T;
import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_HEAD_NODE_T;
import RalviNex.LibraryAPI.StoreLib.SL_WH_DD_INFO;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.LibraryAPI.StoreLib.pdState_args_MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.security_MR_PD_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.RalviNex_2;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASCDROM;
import RalviNex.SASPhysical.SASEnclosure;
import RalviNex.SASPhysical.SASPhysicalDevice;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASPhysical.SASProcessor;
import RalviNex.SASPhysical.SASTape;
import RalviNex.SASServer;

import Services.NetworkDataPacket;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;

/**
 * Right from top, this handles all the requests of Top level
 *
 */
public class SASAdapter extends Observable implements ISASObject, AENHandlerInterface, Observer {

    /**
     * Type codes passed to getSASObjectsList, getSASObjectsArrayList and cleanUP. They are tested
     * two ways: as bits (value & SAS_OBJECT_PHYSICAL_DEVICE) to pick the physical, logical or
     * array branch, and as exact switch labels inside getSASPDObjects. Every physical code here
     * has bit 0x1000 set, e.g. 0x100d & 0x1000 = 0x1000, so each one reaches the physical branch.
     * SAS_OBJECT_PHYSICAL_DEVICE has the same value as SAS_OBJECT_PHYSICAL_DISKS, so passing it
     * selects disk drives.
     */
    public static final short SAS_OBJECT_PHYSICAL_DEVICE = (short)(0x1000);
    public static final short SAS_OBJECT_PHYSICAL_DISKS = 0x1000;
    public static final short SAS_OBJECT_PHYSICAL_ENCLOSURES = 0x100d;
    public static final short SAS_OBJECT_VIRTUAL_ENCLOSURES = 0x101f;
    public static final short SAS_OBJECT_PHYSICAL_CDROM = 0x1005;
    public static final short SAS_OBJECT_PHYSICAL_TAPE = 0x1001;
    public static final short SAS_OBJECT_PHYSICAL_PROCESSOR = 0x1003;
    public static final short SAS_OBJECT_PHYSICAL_ALL_DEVICES = 0x1100;
    public static final short SAS_OBJECT_LOGICAL_DEVICE = (short)(0x2000);
    public static final short SAS_OBJECT_ARRAY = 0x4000;
    
    /**
     * Adapter kinds held in adpType. ADAPTER_SAS_IR and ADAPTER_SAS_IR2 switch off several
     * operations in isOperationAllowed, ADAPTER_SAS_IR2 changes the firmware flash path, and the
     * MR API compatibility checks apply only to ADAPTER_SAS_MEGARAID.
     */
    public static final byte ADAPTER_UNKNOWN                = 0;
    public static final byte ADAPTER_SAS_MEGARAID           = 1;
    public static final byte ADAPTER_SAS_IR                 = 2;
    public static final byte ADAPTER_SAS_IR2                = 3;

    /**
     * Library type tags kept in the top byte. handleAEN masks the int at offset 4 of an event with
     * LIBTYPE_MASK and drops the event unless the result equals getLibType(); for example
     * 0x01000007 & 0xFF000000 gives 0x01000000, which matches only an adapter whose libType is
     * LIBTYPE_SAS_IR.
     */
    public static final int LIBTYPE_SAS_MEGARAID = 0x00000000;
    public static final int LIBTYPE_SAS_IR       = 0x01000000;
    public static final int LIBTYPE_SAS_IR2      = 0x02000000;
    public static final int LIBTYPE_MASK         = 0xFF000000;
    
    /**
     * SMART_MODE_DEFAULT has the same value, 0, as SMART_MODE_6.
     */
    public static final byte SMART_MODE_6       = 0;
    public static final byte SMART_MODE_DISABLE = 1;
    public static final byte SMART_MODE_2       = 2;
    public static final byte SMART_MODE_DEFAULT = SMART_MODE_6;

    /**
     * Controller information parsed by the last successful createInformation. fireOperation cases
     * 42 and 43 edit its properties in place, and isWarhawk reads its PCI data and returns false
     * while it is null.
     */
    private MR_CTRL_INFO mrControllerInfo = null;
    
    /**
     * Assigned the same object as mrControllerInfo, not a copy, so setters applied through
     * getInformation, as processControllerAEN does, change both fields. It stays null until
     * createInformation succeeds; until then isMRApiFWDIncompatible reports ADAPTER_SAS_MEGARAID
     * adapters as incompatible and getSeqNum throws NullPointerException.
     */
    private MR_CTRL_INFO dup_mrControllerInfo = null;
    /**
     * Filled only when isWarhawk() is true at the time createInformation runs; dup_whDDInfo holds
     * the same object and is what getWhDDInfo returns.
     */
    private SL_WH_DD_INFO whDDInfo = null;
    private SL_WH_DD_INFO dup_whDDInfo = null;

    /**
     * Topology tree from fireOperation opcode 6, parsed from a 16384-byte reply; the dup_ field
     * holds the same reference and is what getTopologyHeadNode returns. A failed fetch keeps the
     * previous tree.
     */
    private SL_TOPOLOGY_HEAD_NODE_T topologyHeadNode = null;
    private SL_TOPOLOGY_HEAD_NODE_T dup_topologyHeadNode = null;
    
    /**
     * Result of the mux DCMD in createMuxSettings; set to null when that call fails, which
     * includes an adapter failing the MR API check.
     */
    private MR_SAS_MUX_LIST muxSettings = null;

    /**
     * Connector data from createConnectorInfo, null after a failed fetch.
     */
    private MR_SAS_CONNECTORS sasConnector = null;

    /**
     * PCI information from createPciInfo; null after a failed fetch and returned as-is by
     * getPciInformation.
     */
    private MR_DRV_PCI_INFORMATION mrControllerPciInfo = null;
    /**
     * Battery object built by createBBUInformation; null if its constructor threw, in which case
     * getBBUObject throws VKObjectNotPresentException(8).
     */
    private SASBatteryBackUp sasBBU = null;
    private String serialNo ;
    private SASServer sasServer;
    /**
     * Adapter index given at construction and returned by getID; the int argument is cast to
     * short.
     */
    private short ID;
    /**
     * Controller handle written into the commands built here through getCtrlID, both
     * SimpleCommandPacket frames and the hand-built event registration packets.
     */
    private int ctrlID;
    /**
     * Display number set only by the six-argument constructor; it stays 0 when the four-argument
     * constructor is used.
     */
    private int displayID;
    /**
     * The four-argument constructor keeps this default, and libType below keeps its matching
     * default.
     */
    private byte adpType = ADAPTER_SAS_MEGARAID;
    /**
     * Compared with the masked event tag in handleAEN. setLibType leaves it at
     * LIBTYPE_SAS_MEGARAID for ADAPTER_UNKNOWN or any value it does not map.
     */
    private int libType = LIBTYPE_SAS_MEGARAID;

    // To track the registered Controller Events
    private ArrayList uniqueAENIDList = new ArrayList();
    /**
     * Event log sequence info filled by StoreAENSequenceInfo during refresh;
     * RegistrationCommandForAEN registers only when it is non-null and starts from its newest
     * sequence number plus one.
     */
    MR_EVT_LOG_INFO mrEvtLogInfo = null;
    
    // List of physical and Logical Objects
    private ArrayList pdObjectArrayList;
    /**
     * Primary logical drive and array lists, replaced with new ArrayList objects by
     * readConfigInformation and emptied by the cleanUP methods; the physical device list above
     * follows the same pattern through createPDList. They stay null until refresh first reaches
     * the step that builds them.
     */
    private ArrayList ldObjectArrayList;
    private ArrayList arObjectArrayList;
    
    
    // Clones of above list
    private ArrayList dup_pdObjectArrayList = new ArrayList();
    /**
     * The dup_ lists are created once and refilled in place by cloneArrayList, so a reference to
     * one stays valid across refreshes, and they hold the same element objects as the primary
     * lists. Getters and event handlers read these; the cleanUP methods do not empty them.
     */
    private ArrayList dup_ldObjectArrayList = new ArrayList();
    private ArrayList dup_arObjectArrayList = new ArrayList();
    
    /**
     * Address handed to SASServer.processCommand with every packet sent through processCommand.
     */
    private String receiverWWN;
    
    // Maximum Adapter Port Count, used in topology
    private int maxPortCount = 0;
    /**
     * Cached MR_MFC_DEFAULTS; getMFCDefaults fetches it once, and setSMARTMode edits this cached
     * object before writing it back.
     */
    private MR_MFC_DEFAULTS mfcDef = null;
    /**
     * Patrol read status cached by createPatrolReadStatus after its first successful fetch;
     * processControllerAEN sets its state on events 35 and 39 instead of fetching again.
     */
    private MR_PR_STATUS m_PR_Status = null;
    /**
     * Patrol read properties cached by getPatrolReadProperties and refetched on controller event
     * 304.
     */
    private MR_PR_PROPERTIES m_PR_Prop = null;
    /**
     * CC schedule cached by createCCSchProperties; set back to null when fireOperation fails to
     * write a new schedule, so the next read fetches it again.
     */
    private MR_CC_SCHEDULE_PROPERTIES m_MR_CC_Sch_Prop = null;
    
    /** Maximum number of logical drives, read while decoding bitmap events */
    public static short MAX_LOGICAL_DRIVES1;
    
    
    /**
     * Configuration parsed by the last readConfigInformation and returned by getMrConfigData.
     */
    private MR_CONFIG_DATA mrConfigData = null;
    
    // Latest AEN Sequence Number
    private int m_OldSequenceNum = 0;
    
    /** Creates a new instance of SASAdapter 
     * @param receiverWWN 
     */
    public SASAdapter(int id, int ctrlID, SASServer sasServer, String receiverWWN)
    throws VKNotRespondingException, VKOperationFailedException {
        // Fields are assigned before addObserver and refresh because refresh sends commands with
        // getCtrlID and receiverWWN through the parent. refresh talks to the controller, so
        // constructing an adapter does too, and a VKOperationFailedException from reading the
        // configuration propagates out of the constructor.
        this.ID = (short)id;
        this.ctrlID = ctrlID;
        this.sasServer = sasServer;
        this.receiverWWN= receiverWWN;
        addObserver(sasServer);
        refresh();
    }//end of constructor
    
    /**
     * The arguments map differently from the other constructor: i becomes ID, id becomes ctrlID
     * (the controller handle) and ctrlID becomes displayID. adpType and libType are set before
     * refresh because the MR API check during refresh, and handleAEN afterwards, depend on them.
     */
    public SASAdapter(int i, int id, SASServer sasServer, String receiverWWN, byte adpType, int ctrlID)throws VKNotRespondingException, VKOperationFailedException{
        
        this.adpType = adpType;
        setLibType(this.adpType);
        this.ID = (short)i;
        this.ctrlID = id;
        this.sasServer = sasServer;
        this.displayID = ctrlID;
        this.receiverWWN= receiverWWN;
        addObserver(sasServer);
        refresh();
    }
    
    /**
     * Probes the link speed DCMD by sending the same opcode setLinkSpeed uses, with phy byte 0x11
     * and speed byte 0xFF, and reports true only for status 0. Any VKOperationFailedException,
     * including the one an MR API mismatch raises, gives false.
     */
    public boolean checkSetLinkSpeedSupport(){
        byte []temp = new byte[32] ;
        SL_DCMD_INPUT_T l_input = new SL_DCMD_INPUT_T(temp, 0);
        l_input.setopCode(117768192);
        l_input.setflags((char)0x01);
        
        byte[] reqInfo = new byte[2];
        int params[];
        
        reqInfo[0] = 0x11;
        reqInfo[1] = (byte)0xFF;
        
        params = new int[3];
        // Java bytes are signed, so 0xFF reads as -1 and -1 << 8 is -256; the mailbox word becomes
        // 17 - 256 = -239, that is 0xFFFFFF11.
        params[0] = reqInfo[0] + (reqInfo[1] << 8);
        
        l_input.setmbox(params);
        l_input.setpData(new byte[256]);
        
        int retVal = 0x01;//error
        try{
            retVal = dcmdSetLinkOperation(l_input.getByteArray());
        }catch(VKOperationFailedException ex){
            retVal = 0x01;
        }
        return retVal==0?true:false;
    }
    
     /**
      * Sends a DCMD frame like dcmdPassthruOperation but returns the status int instead of the
      * frame. The reply status comes from offset 0 and the reply from offset 44 is copied back
      * over the caller's array; a send failure leaves the status at 1, and any non-zero status is
      * thrown as VKOperationFailedException, so a normal return is always 0.
      */
     public int dcmdSetLinkOperation(byte[] data) throws VKOperationFailedException{
        if(isMRApiIncompatible()) throw new VKOperationFailedException(1);
        
        int retVal = 1;        
        try{
            // Command type 6 with OperationDetails opcode 3 is the passthru route that
            // dcmdPassthruOperation and dcmdPassthruPFKeyOperation also use.
            NetworkDataPacket drivesDataPacket = storeLibOperation((byte)6, data.length, data, new OperationDetails(3, null));         
            retVal = NetworkToJavaConverter.byteArrayToInt( drivesDataPacket.getDataBuffer(), 0);
            System.arraycopy(drivesDataPacket.getDataBuffer(), 44, data, 0,data.length);
        }catch (Exception ex){          
        }
        if( retVal != 0 ) throw new VKOperationFailedException(retVal);
        return  retVal;
    }     
    
    /** @return Buffer needed to send request to ISASServer */
    public static  NetworkDataPacket getBufferforControllerList(){
        // Builds a request with command type 0, code 3, controller handle 0 and a 68-byte data
        // size; being static, it needs no adapter instance.
        return ( new NetworkDataPacket(new SimpleCommandPacket((byte)0, (byte)3, 0, 68).getByteArray()));
    }
    
    /** @return ID of Adapter/Controller */
    @Override
    public short getID() {
        return this.ID;
    }
    
       
    public int getDisplayID(){
        return displayID;
    }
    
    /** @return Sequence Number of Controller Properties.
     * This is get from Controller Information cached in SASAdapter.
     */
    @Override
    public short getSeqNum(){
        // storeLibOperation stamps this number into the first two bytes of each command's argument
        // buffer. It reads the cached controller info, so createInformation must have succeeded
        // first; otherwise getInformation() is null and this throws NullPointerException.
        return getInformation().getproperties().getseqNum();
    }

    /** @return Operation not supported at this level */
    @Override
    public ISASObject next(){
        return null;
    }
    
    /**
     * Counts the primary list, which is null until readConfigInformation has run and is emptied by
     * cleanUPLogicalList.
     */
    public int readLDCount() {
        return ldObjectArrayList.size();
    }
    
    /** @return Operation not supported at this level */
    @Override
    public ISASObject previous(){
        return null;
    }
    
    /** @return SASServer (parent of this SASAdapter) */
    @Override
    public ISASObject parent(){
        return  this.sasServer;
    }
    
    /** @return Number of Port present in a adapter */
    public byte getPortCount(){
        // Reads the port count from the cached controller info, not from the controller.
        return getInformation().getdeviceInterface_MR_CTRL_INFO().getportCount();
    }
    
    /** @return Maximum port count, used in calculating the topology needed in  images*/
    public byte getMaxPortCount(){
        // Returns the larger of the value given to setMaxPortCount and the controller's port
        // count, e.g. 8 and 4 give 8.
        return (byte)Math.max((byte)maxPortCount, getInformation().getdeviceInterface_MR_CTRL_INFO().getportCount());
    }
    
    /** Refreshes the Object Instance. Cached Object data is overwritten by
     * recently fetched data from System
     * @return true if the MR API is incompatible and the rest of the refresh was skipped, false otherwise
     */
    @Override
    public boolean refresh() throws VKNotRespondingException, VKOperationFailedException{
        
        // PCI and controller info are read first because isMRApiIncompatible judges the adapter
        // from the cached MR_CTRL_INFO; an ADAPTER_SAS_MEGARAID adapter whose info could not be
        // read counts as incompatible.
        createPciInfo();
        createInformation();                      // Gets the Controller Information from Server
        // On an incompatible API the remaining caches keep what they held before, which is null or
        // empty on the first refresh, and the caller gets true.
        if( isMRApiIncompatible() )
            return true;                                            // Return if API compatibility is not satisfied
        createPDList();                           // Gets the Phy Devices List
        // The only step here that declares exceptions: a VKOperationFailedException from the
        // configuration read ends refresh and skips the battery, topology, mux, connector and
        // sequence steps below.
        readConfigInformation();                       // Gets Logical Drive and Array Info. These are used by Logical Drives
        createBBUInformation();                   // Fetches the Battery Backup Info 
        createTopologyInfo();              //Topology Cache Call
        createMuxSettings();                      //Multiplexer Setting
        createConnectorInfo();                //Get Connector Info
        // Run last; it fills mrEvtLogInfo, which RegistrationCommandForAEN needs before it can
        // register for events.
        StoreAENSequenceInfo();    //For AEN Details
        
        return false;
    }
    
    /** Gets Controller Properties, when called explicitly */
    public void ctrlDataRefresh(){
        // Re-reads controller info only; the device, configuration and other caches are left as
        // they are.
        createInformation();                      // Gets the Controller Information from Server

    }
    
    /** @return 0 */
    @Override
    public long getSize() {
        return 0;
    }//end of getSize()
    
    /** @return 0 */
    @Override
    public short getState(){
        return 0;
    }//end of getState()
    

    
    /**
     * Starts from true and narrows by operation ID, so IDs without a case are allowed. Depending
     * on the case it looks at adpType, the cached controller info, the parent's access mode and
     * the OEM type, and for IDs 17 and 18 it may query the controller for patrol read status.
     */
    @Override
    public boolean isOperationAllowed(int ID)throws IllegalArgumentException{
        boolean returnValue=true;
        // These IDs, like 2 and 27 below, are refused for ADAPTER_SAS_IR and ADAPTER_SAS_IR2 and
        // allowed otherwise.
        switch(ID){
            case 1:
            case 6:
            case 13:
            case 14:
            case 15:
                if(adpType == ADAPTER_SAS_IR || adpType == ADAPTER_SAS_IR2) {
                    returnValue = false;
                }
                break;
            case 2:
                if(adpType == ADAPTER_SAS_IR || adpType == ADAPTER_SAS_IR2) {
                    returnValue = false;
                }
                break;
            case 3:
                // ID 3 needs flash hardware, and is also refused in access mode 1 and when
                // RalviNex_2.getOemType() is 2561.
                if( this.getInformation().gethwPresent_MR_CTRL_INFO().getflash() == 0 ) {
                    returnValue=false;
                }else {
                    if( ((SASServer)parent()).getAccMode() == 1  ){
                        returnValue=false;
                    }
                    if( RalviNex_2.getOemType() == 2561 ){
                        returnValue=false;
                    }
                }
                break;
            case 7:
                // ID 7 needs alarm hardware.
                if(this.getInformation().gethwPresent_MR_CTRL_INFO().getalarm() == 0) {
                    returnValue=false;
                }
                break;
            case 8:
            // IDs 8 and 9 form a pair: past the adapter, alarm hardware and access mode checks,
            // exactly one of them is allowed, chosen by the cached alarmEnable flag. With
            // alarmEnable 1, ID 9 gives true and ID 8 false; with any other value, ID 8 gives true
            // and ID 9 false.
            case 9:
                if( adpType == ADAPTER_SAS_IR || adpType == ADAPTER_SAS_IR2 ) returnValue = false;
                else if(this.getInformation().gethwPresent_MR_CTRL_INFO().getalarm() == 0) {
                    returnValue= false;
                }else if( ((SASServer)parent()).getAccMode() == 1  ) {
                    returnValue= false;
                }else if( this.getInformation().getproperties().getalarmEnable() == (char)1 ) {
                    returnValue = ( ID == 9);
                }else{
                    returnValue = ( ID != 9);
                }
                break;
            case 10:
                 // ID 10 needs alarm hardware present and the alarm enabled in the cached
                 // properties.
                 returnValue= this.getInformation().gethwPresent_MR_CTRL_INFO().getalarm() == 1 && this.getInformation().getproperties().getalarmEnable() == (char)1;
                break;
            case 16:
                // ID 16 needs a non-IR adapter, an access mode other than 1 and a non-zero
                // patrolRate in the cached adapter operations.
                if( adpType == ADAPTER_SAS_IR || adpType == ADAPTER_SAS_IR2 ) {
                    returnValue=false;
                }else {
                    if( ((SASServer)parent()).getAccMode() == 1  ) {
                        return false;
                    }
                    if( this.getInformation().getadapterOperations_MR_CTRL_INFO().getpatrolRate() == 0 ) {
                        returnValue=false;
                    }
                }
                break;
            case 17:
            case 18:
                // IDs 17 and 18 need a non-IR adapter, an access mode other than 1 and a non-zero
                // patrolRate, then depend on the patrol read state: 0x00 or 0xFF refuses 18, 0x01
                // or 0x02 refuses 17, and other states allow both. The state comes from the cached
                // status, fetched once; if it could not be fetched, reading it throws and the
                // catch below refuses the operation.
                if( adpType == ADAPTER_SAS_IR || adpType == ADAPTER_SAS_IR2 ) returnValue = false;
                else if( ((SASServer)parent()).getAccMode() == 1  ) {
                    return false;
                }else if( this.getInformation().getadapterOperations_MR_CTRL_INFO().getpatrolRate() != 0 ) {
                    try{
                        this.createPatrolReadStatus();
                     
                        switch(m_PR_Status.getstate()){
                            case (char)0x00:
                            case (char)0xFF:
                                if(ID == 18 ) returnValue= false;
                                break;
                            case (char)0x01:
                            case (char)0x02:
                                if(ID == 17 ) returnValue = false;
                                break;
                            default: 
                                break;
                        }
                    }catch(Exception ex){
                        returnValue= false;
                    }
                }else{
                    returnValue= false;
                }
                break;
            case 27:
                if( adpType == ADAPTER_SAS_IR || adpType == ADAPTER_SAS_IR2 ) {
                    returnValue=false;
                }
                break;
            case 40:
                // ID 40 follows the power state support flag in the cached PD operations.
                if( !this.getInformation().getpdOperations_MR_CTRL_INFO().isSupportPowerState() ) {
                    returnValue=false;
                }
                break;
            
            // This ID follows the cached AbortCCOnError flag; an exception while reading it, such
            // as missing controller info, refuses the operation.
            case 16908800:
                try{
                    if( this.getInformation().getadapterOperations_MR_CTRL_INFO().getAbortCCOnError() == 0 )
                        returnValue= false;
                }catch(Exception ex){
                    returnValue= false;
                }
                break;
                
            // Allowed only on non-IR adapters whose CC schedule could be read and has a non-zero
            // opMode; getCCSchProperties reads the schedule once and caches it.
            case 18088704:
                if( adpType == ADAPTER_SAS_IR || adpType == ADAPTER_SAS_IR2 )
                    returnValue=false;
                else{
                    if(this.getCCSchProperties() != null ){
                        if( getCCSchProperties().getopMode() == 0 )
                            returnValue=false;
                        else
                            returnValue=true;
                    }else
                        returnValue=false;
                }
                break;
            default:
                break;

        }// end of switch
        return returnValue;
    }//end of isOperationAllowed()
    
    /**
     * Returns the cached status when present; otherwise asks fireOperation for opcode 14 and
     * caches a successful result. A failure is swallowed and returns null, and the next call tries
     * again.
     */
    public MR_PR_STATUS createPatrolReadStatus(){
        if( m_PR_Status != null )
            return m_PR_Status;
        
        try{
            m_PR_Status = getPatrolReadStatus();
        }catch(Exception ex){
            
        }
        return m_PR_Status;
    }
    
    
    /**
     * Fires opcode 15, which parses a 208-byte MR_PR_PROPERTIES reply into the OperationDetails
     * parameter; a non-zero status arrives as VKOperationFailedException.
     */
    private MR_PR_PROPERTIES createPatrolReadProperties() throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException{
        OperationDetails operationDetails = null;
        operationDetails = new OperationDetails(15, "" ,"", null);        
        this.fireOperation(operationDetails);      
        return (MR_PR_PROPERTIES)operationDetails.getParam();
    }
  
    /**
     * May return null when the schedule could not be read.
     */
    public MR_CC_SCHEDULE_PROPERTIES getCCSchProperties(){
        createCCSchProperties();
        return m_MR_CC_Sch_Prop;
    }
    
    /**
     * Fetches only while the cache is empty; exceptions are swallowed, leaving null so a later
     * call retries.
     */
    private void createCCSchProperties(){
        if(m_MR_CC_Sch_Prop != null)
            return;
        
        try{
            m_MR_CC_Sch_Prop = getScheduleCCProperties();
        }catch(Exception ex){
            
        }
    }
    
    
    /**
     * Returns true for any opCode.
     */
    public boolean isKernelOperationAllowed(int opCode){
        boolean returnValue=true;
        return returnValue;
    }
    
    /** Message/Events handling method. The notification is passed on to the
     * observers (SASServer) only if its level is enabled in the current
     * notification level.
     */
    @Override
    public void notifyMethod(Object arg) {
        if( !( arg instanceof NotifyObject))
            return;
        
        // ignoring the message/Object as per notification Level
        if( ( ((NotifyObject)arg).getNotifyCode() >> 20 
        & RalviNex_2.getNotificationLevel()) == 0)
            return;

            // Observable.notifyObservers does nothing unless the changed flag is set first, so
            // setChanged must come before it.
            setChanged();

            notifyObservers(arg);
    }//end of notifyMethod()

    public int getCtrlID() {
        return ctrlID;
    }

    /** @param  objectType has Physical Device Type/Logical Drive/Array
     * @return    Instances of SASPhysicalDevices (subclasses)/SASLogicalDrive(s)/SASArray(s)
     */
    public ISASObject[] getSASObjectsList(short objectType)throws VKObjectNotPresentException{
        // The bit tests run in order, physical first, so a value carrying several of these bits is
        // handled as physical. The logical branch copies dup_ldObjectArrayList into a new array,
        // and a value without one of the three bits throws VKObjectNotPresentException(-1).
        int counter=0;

        
        // Only the exact codes switched on in getSASPDObjects work here; another value with bit
        // 0x1000 set throws from there.
        if((objectType & SAS_OBJECT_PHYSICAL_DEVICE)!= 0) 
            return getSASPDObjects(objectType);

        else if((objectType & SAS_OBJECT_LOGICAL_DEVICE)!=0) {
            ISASObject[] objects = new ISASObject[dup_ldObjectArrayList.size()];          
            ListIterator li = dup_ldObjectArrayList.listIterator();
            while(li.hasNext())
                objects[counter++]=(SASLogicalDrive)li.next();
            return objects;

        }else if((objectType & SAS_OBJECT_ARRAY)!=0) {
            ISASObject[] objects = new ISASObject[dup_arObjectArrayList.size()];        
            ListIterator li = arObjectArrayList.listIterator();
            while(li.hasNext())
                objects[counter++]=(SASArray)li.next();
            return objects;
        }else 
            throw new VKObjectNotPresentException(-1);

    }//end of getSASObjectsList()

    /**
     * Walks the list twice, first counting devices whose scsiDevType matches and then filling an
     * array of exactly that size.
     */
    private ISASObject[] getSASPDObjectWithType(short type){
        ISASObject []devices=null;

        int size=0;
        ListIterator pdList=dup_pdObjectArrayList.listIterator();
        while(pdList.hasNext()){
            if(((SASPhysicalDevice)pdList.next()).getInformation().getscsiDevType() == type)
                size++;
        }

        devices = new ISASObject[size];
        pdList = dup_pdObjectArrayList.listIterator();
        size=0;

        while(pdList.hasNext()){
            SASPhysicalDevice phyDevice=(SASPhysicalDevice)pdList.next();
            if(phyDevice.getInformation().getscsiDevType() == type)
                devices[size++] = phyDevice;
        }

        return devices;
    }

    /**
     * Maps each code to a SCSI device type: disks 0, tape 1, processor 3, CD-ROM 5, physical
     * enclosures 13. SAS_OBJECT_VIRTUAL_ENCLOSURES has no case here and throws, while
     * getSASPDObjectsArrayList maps it to 31. SAS_OBJECT_PHYSICAL_ALL_DEVICES returns every cached
     * device whatever its type.
     */
    private ISASObject[] getSASPDObjects(short objectType) throws VKObjectNotPresentException{
        ISASObject []sasDevices=null;

        int counter=0;
        switch(objectType){
            case SAS_OBJECT_PHYSICAL_DISKS:
                sasDevices = getSASPDObjectWithType((short)0);
                break;
            case SAS_OBJECT_PHYSICAL_TAPE:
                sasDevices = getSASPDObjectWithType((short)1);
                break;
            case SAS_OBJECT_PHYSICAL_PROCESSOR:
                sasDevices = getSASPDObjectWithType((short)3);
                break;
            case SAS_OBJECT_PHYSICAL_CDROM:
                sasDevices = getSASPDObjectWithType((short)5);
                break;
            case SAS_OBJECT_PHYSICAL_ENCLOSURES:
                sasDevices = getSASPDObjectWithType((short)13);
                break;

            case SAS_OBJECT_PHYSICAL_ALL_DEVICES: {
                SASPhysicalDevice []allDevices = new SASPhysicalDevice[dup_pdObjectArrayList.size()];         
                Iterator li = dup_pdObjectArrayList.iterator();
                while(li.hasNext())
                    allDevices[counter++]=(SASPhysicalDevice)li.next();
                return allDevices;
            }
                
            default:
                throw new VKObjectNotPresentException(-1);
        }

        return sasDevices;
    }

    /** Generic method  for sending/receiving info of CIM Command packet */
    @Override
    public int processCommand(NetworkDataPacket commandPacket)throws IOException,VKInvalidOperationException,VivaldiFrameworkProtocolErrorException{
         // The reply is written back into commandPacket, which is why callers read getDataBuffer()
         // from the same packet after this returns.
         return ((SASServer)parent()).processCommand(getReceiverWWN(),commandPacket);
    }
    
    /** @return Remote Client Receiving/Communication Address (WWN) */
    public String getReceiverWWN() {
        return receiverWWN;
    }
    
    /**
     * Asks for the event log sequence info with command type 7, code 0 and a 20-byte data area. A
     * non-zero status is printed and leaves mrEvtLogInfo as it was; an exception sets it to null.
     */
    private void StoreAENSequenceInfo(){

        NetworkDataPacket commandPacket = new NetworkDataPacket(
        new SimpleCommandPacket( 
        (byte)7,
        (byte)0,
        this.getCtrlID(),
        20).getByteArray());

        try{
            processCommand(commandPacket);
            byte [] data = commandPacket.getDataBuffer();
            
            int ret =NetworkToJavaConverter.byteArrayToInt(data);      
            
            if( ret!= 0 ){
                System.out.println("Failed to get Sequence Info, Status=" + Integer.toHexString(ret));
                return;
            }
            
            mrEvtLogInfo = new MR_EVT_LOG_INFO(data, 44);
        }catch(Exception e){
            System.out.println("AEN registration failed (Sequence Info Exception)");
            e.printStackTrace();
            mrEvtLogInfo = null;
        }
    }
    
    /**
     * Builds a 316-byte registration packet by hand: bytes 4 and 5 hold 0 and 1, the controller
     * handle goes at offset 8, the ints 112 and 72 at offsets 20 and 32, and from offset 116 come
     * the int 1, the controller handle again, the locale as an unsigned short at 124, the class
     * byte at 127 and the start sequence number at 128.
     */
    private void registerWithEventClass(int sequenceNo, short locale, byte classType){
        byte []temp = new byte[316];
        temp[4]=0;
        temp[5] =1;
        NetworkToJavaConverter.intToByteArray(getCtrlID(),temp,8);
        NetworkToJavaConverter.intToByteArray(112,temp,20);
        NetworkToJavaConverter.intToByteArray(72,temp,32);

        NetworkToJavaConverter.intToByteArray(1,temp,116);
        
        NetworkToJavaConverter.intToByteArray(getCtrlID(),temp,120);
        NetworkToJavaConverter.unsignedShortTobyteArray(locale,temp,120+4); //locale
        temp[120+7]=classType;
        NetworkToJavaConverter.intToByteArray(sequenceNo,temp,120+8);
        NetworkDataPacket drivesDataPacket = new NetworkDataPacket(temp);       
        try{
            processCommand(drivesDataPacket);
        }catch (Exception e){
            e.printStackTrace();
        }
        
        temp = drivesDataPacket.getDataBuffer();
        
        // The reply carries a count at offset 44, which is only printed, and the registration id
        // at offset 112; the id is stored in uniqueAENIDList so handleAEN can match incoming
        // events to this adapter.
        int noAEN = NetworkToJavaConverter.byteArrayToInt(temp, 44);
        System.out.println( "********************************* ");
        System.out.println( "Number of Controller registered for AEN= " + noAEN);
        uniqueAENIDList.add( new Integer(NetworkToJavaConverter.byteArrayToInt(temp, 112)));
    }
    
    /**
     * Sends one 48-byte unregister packet per stored registration id (bytes 4 and 5 set to 0 and
     * 2, controller handle at 8, registration id at 20, 4 at offset 32) and, when the reply status
     * at offset 0 is 0, tells the parent to drop this adapter from its event registrations.
     */
    private void unRegisterAEN(){
        byte []temp = new byte[48];

        ListIterator li = uniqueAENIDList.listIterator();
        
        while(li.hasNext() ){
            temp[4]=0;
            temp[5] =2;
            NetworkToJavaConverter.intToByteArray(getCtrlID(),temp,8);
            NetworkToJavaConverter.intToByteArray(4,temp,32);
            NetworkToJavaConverter.intToByteArray( ((Integer)li.next()).intValue(),temp,20);
            
            NetworkDataPacket drivesDataPacket = new NetworkDataPacket(temp);     
            
            try{
                processCommand(drivesDataPacket);
            }catch (Exception e){
                e.printStackTrace();
            }           
            temp = drivesDataPacket.getDataBuffer();           
            
            int retVal=NetworkToJavaConverter.byteArrayToInt(temp, 0);
            
            if( retVal == 0 )
                ((SASServer)parent()).unRegisterForAEN(this);
        }
    }
    
    /**
     * Reads the event buffer as a short status at 0, printed when non-zero but not fatal, the
     * library tag at 4, the registration id at 8 and the MR_EVT_DETAIL from offset 12. Returns
     * false without processing when the tag or the id belongs to another adapter, and true after
     * processAllAEN has run; synchronized, so events reaching one adapter through here are handled
     * one at a time.
     */
    @Override
    public synchronized boolean handleAEN( Object mrEventDetailObj ){
        byte []temp = ((NetworkPacket)mrEventDetailObj).getDatabuffer();
        short retval = NetworkToJavaConverter.byteArrayToShort(temp, 0);
        if( retval != 0 ) {
            System.out.println( "AEN CallBack Error = " + retval );
        }
        
        int libType = NetworkToJavaConverter.byteArrayToInt(temp, 4);
        
        if ( (libType & LIBTYPE_MASK) != getLibType() ) return false;
        
        boolean bAENForThisCtrl = false;
        int handleId = NetworkToJavaConverter.byteArrayToInt(temp, 8);
        bAENForThisCtrl = isAENIDExists( handleId );
        if ( bAENForThisCtrl == false ) return false;
        MR_EVT_DETAIL mrEventDetail = new MR_EVT_DETAIL(temp,12);
        
            processAllAEN(mrEventDetail);                

        
        return true;
    }
    
    /**
     * Fetches 2048 bytes of controller info with command type 1, code 0, copies them from offset
     * 44 and parses them into mrControllerInfo, which dup_mrControllerInfo then shares.
     * isWarhawk() runs after that assignment, so it judges the fresh data; for such controllers a
     * further 22-byte request (type 9, code 2) fills whDDInfo, and its failure is printed without
     * undoing the controller info. Any earlier exception is printed and the previous caches stay.
     */
    public synchronized void createInformation(){
        NetworkDataPacket drivesDataPacket = new NetworkDataPacket(
        new SimpleCommandPacket( 
        (byte)1,
        (byte)0,
        this.getCtrlID(),
        2048).getByteArray());
        
        try{
            processCommand(drivesDataPacket);
            NetworkToJavaConverter.byteArrayToInt(drivesDataPacket.getDataBuffer());
            byte[] temp=drivesDataPacket.getDataBuffer();
            byte[] ctrlInfo=new byte[2048];
            System.arraycopy(temp, 44, ctrlInfo, 0, ctrlInfo.length);
                        
            /* Operational Controller Level Properties and Information.
             * This member keeps the picture of Controller Information kept
             * in Repository of Storedb
             */
            mrControllerInfo = new MR_CTRL_INFO(ctrlInfo,0);
            dup_mrControllerInfo = mrControllerInfo;

            if( isWarhawk() ) {
                NetworkDataPacket whDDInfoPkt = new NetworkDataPacket(
                new SimpleCommandPacket( 
                (byte)9,
                (byte)2,
                this.getCtrlID(),
                22).getByteArray());
        
                try{
                    processCommand(whDDInfoPkt);
                    NetworkToJavaConverter.byteArrayToInt(whDDInfoPkt.getDataBuffer());
                    temp=whDDInfoPkt.getDataBuffer();
                    byte[] tempBytes=new byte[22];
                    System.arraycopy(temp, 44, tempBytes, 0, tempBytes.length);
                    this.whDDInfo = new SL_WH_DD_INFO(tempBytes, 0);
                    dup_whDDInfo = this.whDDInfo;
                }catch (Exception e){
                    e.printStackTrace();
                }        
            }

            // Observers get status 8193 carrying the new controller info, subject to the level
            // filter in notifyMethod.
            notifyMethod(new NotifyObject( 
            2101251,
            new SimpleStatusNotification(this, 8193,dup_mrControllerInfo)));
            
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Fetches 112 bytes of PCI information with command type 1, code 11; on an exception the cache
     * becomes null.
     */
    private void createPciInfo(){
        NetworkDataPacket drivesDataPacket = new NetworkDataPacket(
        new SimpleCommandPacket( 
        (byte)1,
        (byte)11,
        this.getCtrlID(),
        112).getByteArray());
        
        try{
            processCommand(drivesDataPacket);
            NetworkToJavaConverter.byteArrayToInt(drivesDataPacket.getDataBuffer());
            byte[] temp=drivesDataPacket.getDataBuffer();
            byte[] ctrlInfo=new byte[112];
            System.arraycopy(temp, 44, ctrlInfo, 0, ctrlInfo.length);
            mrControllerPciInfo=new MR_DRV_PCI_INFORMATION(ctrlInfo,0);
        }catch (Exception e){
            mrControllerPciInfo=null;
            e.printStackTrace();
        }
    }
    
    /** This keeps the MUX SETTINGS structure, used in SASMuxSettingDialog
     */
    private void createMuxSettings(){
        // Reads the mux list with a passthru DCMD and a 5-byte data area; the returned frame keeps
        // the 32-byte DCMD header in front, so the structure is parsed from offset 32.
        try{
            SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
            inPut.setdataTransferLength(72);
            inPut.setopCode(117571840);
            inPut.setflags((char)0x02);
            inPut.setpData(new byte[5]);
            
            byte[] tmp = dcmdPassthruOperation(inPut.getByteArray());
            muxSettings = new MR_SAS_MUX_LIST( tmp, 32);
        }catch(Exception e){
            muxSettings = null;
        }
    }
    
    /** This keeps the CONNECTORS structure, used in SASConnectorDialog
     */
    private void createConnectorInfo(){
        // Same pattern with a 168-byte data area for the connector structure; failure leaves null.
        try{
            SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
            inPut.setopCode(117637120);
            inPut.setflags((char)0x02);
            inPut.setpData(new byte[168]);
            byte[] tmp = dcmdPassthruOperation(inPut.getByteArray());

            sasConnector = new MR_SAS_CONNECTORS( tmp, 32);
        }catch(Exception e){
            sasConnector = null;
        }
    }
    
    /**
     * Runs the flash steps open, download, flash, close. If the download or flash step fails,
     * closeFlash is still sent and the first error code is returned, with the close result not
     * used; a failed open returns at once without a close.
     */
    private int fireDCMDFlashCtrlFirmware(byte[] bImage, byte[] signature){
        int imageSize = bImage.length;
        int retVal = this.openFlash(imageSize);
        if( retVal != 0 ) return retVal;
        retVal = this.downloadFlashImage(imageSize, bImage);
        if( retVal != 0 ) {
            int retVal2 = this.closeFlash();
            if( retVal2 != 0 ) {}
            return retVal;
        }
        retVal = this.actualFlash();
        if( retVal != 0 ) {
            int retVal2 = this.closeFlash();
            if( retVal2 != 0 ) {}
            return retVal;
        }
        this.closeFlash();
        return retVal;
    }
    /**
     * Opens the flash session sized to the image; downloadMRCtrlFirmwareImage and
     * flashMRCtrlFirmwareImage carry on from it, matching the order fireDCMDFlashCtrlFirmware
     * uses. Returns 0 or the controller's error code.
     */
    public int openMRCtrlFirmwareImage(byte[] bImage, byte[] signature){
        int retVal = this.openFlash(bImage.length);
        if( retVal != 0 ) return retVal;
        return retVal;
    }
    /**
     * Sends the image in chunks; a failure closes the flash session before returning the error
     * code.
     */
    public int downloadMRCtrlFirmwareImage(byte[] bImage, byte[] signature){
 
        int retVal = this.downloadFlashImage(bImage.length, bImage);
        if( retVal != 0 ) {
            this.closeFlash();
            return retVal;
        }
        return retVal;
    }
    /**
     * With bRestart false it sends the flash DCMD and closes the session only on failure. With
     * bRestart true it sends the same opcode with mailbox word 0 set to 1 when bReboot is true and
     * 0 otherwise, and on failure closes the session and returns the exception's code. A
     * successful return is 0 in both paths and sends no close from here.
     */
    public int flashMRCtrlFirmwareImage(byte[] bImage, byte[] signature, boolean bRestart, boolean bReboot){
        int retVal = 0;

        if( !bRestart )
        {
            retVal = this.actualFlash();
            if( retVal != 0 ) {
                int retVal2 = this.closeFlash();
                if( retVal2 != 0 ) {}
                return retVal;
            }
        }
        else
        {
            try
            {
                SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
                inPut.setopCode(17761024);
                inPut.setflags((char)0x00);
                int []mailBox=new int[3];
                
                if( bReboot )
                    mailBox[0] = 1;
                else
                    mailBox[0] = 0;
                
                inPut.setmbox(mailBox);
                dcmdPassthruOperation(inPut.getByteArray());
            }catch(VKOperationFailedException vkofe){
                vkofe.printStackTrace();
                this.closeFlash();
                return vkofe.GetErrorCode();
            }
        }
        return retVal;
    }
    
    /**
     * Opens a flash session with the image size in mailbox word 0. Returns 0 on success or the
     * code carried by VKOperationFailedException.
     */
    private int openFlash(int imageSize){
        int retVal;
        try{
            SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
            inPut.setopCode(17760512);
            inPut.setflags((char)0x00);
            int []mailBox=new int[3];
            mailBox[0] = imageSize;
            inPut.setmbox(mailBox);
            dcmdPassthruOperation(inPut.getByteArray());
            retVal = 0;
        }catch(VKOperationFailedException vkofe){
            vkofe.printStackTrace();
            retVal = vkofe.GetErrorCode();
        }
        return retVal;
    }

    private int downloadFlashImage(int imageSize, byte[] bImage){
        int retVal = 0;
        int chunkSize = 32768;
        // The image goes in 32768-byte chunks, the last one holding what is left; for example, a
        // 70000-byte image sends 32768, 32768 and 4464 bytes.
        int nLoop = (imageSize + chunkSize - 1) / chunkSize;
        int startPtr = 0;
        // Starts at retVal, which is 0 here; each chunk goes with its byte offset in mailbox word
        // 0, so the 70000-byte image above is sent at offsets 0, 32768 and 65536. The loop stops
        // at the first failing chunk and returns its code; an empty image makes nLoop 0 and
        // returns 0 without sending anything.
        int nCurrentOffset = retVal;
        // One frame object serves every chunk; its data length, data and mailbox are reset on each
        // pass.
        SL_DCMD_INPUT_T inPut = new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(17760768);
        inPut.setflags((char)0x01);
        
        for( int nA = 0; nA < nLoop; nA++ )
        {
            int length = Math.min(chunkSize, imageSize - startPtr);
            byte[] chunk = new byte[length];
            System.arraycopy(bImage, startPtr, chunk, 0, length);
            inPut.setdataTransferLength(length);
            inPut.setpData(chunk);
            int []mailBox=new int[3];
            mailBox[0] = nCurrentOffset;
            inPut.setmbox(mailBox);
            try{
                dcmdPassthruOperation(inPut.getByteArray());
            }catch(VKOperationFailedException vkofe){
                vkofe.printStackTrace();
                retVal = vkofe.GetErrorCode();
                break;
            }
            nCurrentOffset += chunkSize;
            startPtr += chunkSize;
        }
        return retVal;
    }
    
    /**
     * Ends the flash session; returns 0 or the controller's error code.
     */
    public int closeFlash(){
        int retVal;
        try{
            SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
            inPut.setopCode(17761280);
            inPut.setflags((char)0);
            dcmdPassthruOperation(inPut.getByteArray());
            retVal = 0;
        }catch(VKOperationFailedException vkofe){
            vkofe.printStackTrace();
            retVal = vkofe.GetErrorCode();
        }
        return retVal;
    }

    /**
     * Sends the flash DCMD with no mailbox data, the same opcode flashMRCtrlFirmwareImage sends
     * with a restart flag.
     */
    private int actualFlash(){
        int retVal;
        try{
            SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
            inPut.setopCode(17761024);
            inPut.setflags((char)0);
            dcmdPassthruOperation(inPut.getByteArray());
            retVal = 0;
        }catch(VKOperationFailedException vkofe){
            vkofe.printStackTrace();
            retVal = vkofe.GetErrorCode();
        }
        return retVal;
    }
    
    /** @return MUX SETTINGS, used in SASMuxSettingsDialog
     * return null in error case
     */
    public MR_SAS_MUX_LIST getMuxSettings(){
        return muxSettings;
    }
    
    /** @return CONNECTOR Details, used in SASConnectorDialog
     */
    public MR_SAS_CONNECTORS getConnector() {
        return sasConnector;
    }
    
    /**
     * Reads the device list in two passes: the first asks for room for 8 entries, 8 + 24 * 8 = 200
     * bytes, to learn the device count at offset 48, and the second is sized for that count.
     * Entries are 24 bytes each from offset 52, so with 3 devices the request is 80 bytes and
     * entries start at 52, 76 and 100.
     */
    private void createPDList(){
        NetworkDataPacket drivesDataPacket = new NetworkDataPacket(
        new SimpleCommandPacket( 
        (byte)1,
        (byte)4,
        this.getCtrlID(),
        8 + 24 * 8).getByteArray());
        
        try{
            processCommand(drivesDataPacket);
            byte [] data = drivesDataPacket.getDataBuffer();
        
            int noPDOrginal=NetworkToJavaConverter.byteArrayToInt(data, 48 );

            drivesDataPacket = new NetworkDataPacket(
            new SimpleCommandPacket( 
            (byte)1,
            (byte)4,
            this.getCtrlID(),
            8 + 24 * noPDOrginal).getByteArray());      
        
            processCommand(drivesDataPacket);
            data = drivesDataPacket.getDataBuffer();
            
            // A new list replaces the old one without detaching its devices; callers that rebuild,
            // such as processConfigAEN, call cleanUPPhysicalList first.
            pdObjectArrayList = new ArrayList(noPDOrginal);      
            
            // Observers get status 8194 with the device count.
            notifyMethod(new NotifyObject(2101251,
            new SimpleStatusNotification(this, 8194,new Integer(noPDOrginal) )   ));
            
            Logger.getInstance().log("------->>>> Number of PD Found = " + noPDOrginal, "KERNEL", "INFO");
            
            // i counts every entry, including types with no case below, so a device's index is its
            // position in the reply, not in the list.
            for(short i=0; i<noPDOrginal; i++){
                MR_PD_ADDRESS mrPDAddress = new MR_PD_ADDRESS(data, 52+24*i);
                try {
                    // The device class follows scsiDevType: 0 disk drive, 1 tape, 3 processor, 5
                    // CD-ROM, 13 and 31 enclosure; other types are skipped. A constructor failure
                    // is printed and that device is left out.
                    switch( mrPDAddress.getscsiDevType() ){
                        case 1:
                            pdObjectArrayList.add(new SASTape(
                            i,
                            mrPDAddress.getdeviceId(),
                            this,
                            mrPDAddress));
                            break;
                        
                        case 0:
                            pdObjectArrayList.add(new SASPhysicalDrive(
                            i,
                            mrPDAddress.getdeviceId(),
                            this,
                            mrPDAddress));
                            break;
                        case 5:
                            pdObjectArrayList.add(new SASCDROM(
                            i,
                            mrPDAddress.getdeviceId(),
                            this,
                            mrPDAddress));
                            break;
                        case 13:
                        case 31:    
                            pdObjectArrayList.add(new SASEnclosure(
                            i,
                            mrPDAddress.getdeviceId(),
                            this,
                            mrPDAddress));
                            break;
                        case 3:
                            pdObjectArrayList.add(new SASProcessor(
                            i,
                            mrPDAddress.getdeviceId(),
                            this,
                            mrPDAddress));
                            break;
                        default:
                            break;
                    }//end of switch
                }catch (Exception e) {
                  e.printStackTrace();
                }
            } //end for loop to add PDs
        }catch(Exception e){
            // After a failed read, whatever was added so far stays; an empty list is put in place
            // only when none had been created.
            e.printStackTrace();
            if( pdObjectArrayList == null )
                pdObjectArrayList = new ArrayList();
        }
        // Always runs, even after a failure, so dup_pdObjectArrayList mirrors the primary list.
        cloneArrayList(pdObjectArrayList, dup_pdObjectArrayList);
    }//end of createPDList()
    
    /**
     * Requests a device list sized for getMaxPDs() entries and appends a new SASEnclosure for an
     * entry with the given device id and type 13 or 31; existing entries are not removed and
     * failures are swallowed.
     */
    private void createEnclosure(short deviceID){
        
        short noOfPd=getInformation().getMaxPDs();
        NetworkDataPacket drivesDataPacket = new NetworkDataPacket(
        new SimpleCommandPacket( 
        (byte)1,
        (byte)4,
        this.getCtrlID(),
        8 + 24 * noOfPd).getByteArray());
        
        try{
            processCommand(drivesDataPacket);
           byte [] data = drivesDataPacket.getDataBuffer();
            int noPD=NetworkToJavaConverter.byteArrayToInt(data, 48 );
            notifyMethod(new NotifyObject(2101251,
            new SimpleStatusNotification(this, 8194,new Integer(noPD) )   ));
            
            Logger.getInstance().log("------->>>> Number of PD Found = " + noPD, "KERNEL", "INFO");
            
            for(short i=0; i<noPD; i++){
                MR_PD_ADDRESS mrPDAddress = new MR_PD_ADDRESS(data, 52+24*i);
                if ( mrPDAddress.getdeviceId() == deviceID) {
                    try {
                        switch( mrPDAddress.getscsiDevType() ){
                            
                            case 13:
                            case 31:    
                                pdObjectArrayList.add(new SASEnclosure(
                                i,
                                mrPDAddress.getdeviceId(),
                                this,
                                mrPDAddress));
                                break;
                            default:
                                break;
                        }//end of switch
                    }catch (Exception e) {
                      e.printStackTrace();
                    }
                }
            } //end for loop to add PDs
        }catch(Exception e){
           
        }
        cloneArrayList(pdObjectArrayList, dup_pdObjectArrayList);
    }//end of createEnclosure()
    
      
    /**
     * Fires opcode 6 through fireOperation and caches the parsed tree; an exception is printed and
     * the previous tree stays.
     */
    private void createTopologyInfo(){
        OperationDetails operationDetails = new OperationDetails(6, null);
        try {
            fireOperation(operationDetails);
            topologyHeadNode = (SL_TOPOLOGY_HEAD_NODE_T)operationDetails.getParam();
            dup_topologyHeadNode = topologyHeadNode;
        }catch(Exception ex) {
            System.out.println("Exception while creating topology structure");
            ex.printStackTrace();
        }
    }
    
    /** @return cached topology head node of this controller */
    public SL_TOPOLOGY_HEAD_NODE_T getTopologyHeadNode() {
        return this.dup_topologyHeadNode;
    }
    
    /** @return accesses to the Structure MR_CTRL_INFO representing all
     * information about controller. Do not fire operation or refresh
     * every time to get Controller Information. Use this method to access
     * the cache
     */
    public MR_CTRL_INFO getInformation(){
        // Null until createInformation has succeeded once.
        return this.dup_mrControllerInfo;
    }
    
    public MR_DRV_PCI_INFORMATION getPciInformation(){
        return this.mrControllerPciInfo;
    }

    /** Reads Configuration Information.
     * This refreshes Objects of type SASLogicalDrives and SASArray
     * whenever called.
     */
    private void readConfigInformation()
    throws VKNotRespondingException, VKOperationFailedException{
        
        // Parses the configuration from offset 44 and rebuilds the array and logical drive lists
        // from it; the old lists are replaced without detaching their objects, so callers that
        // rebuild run cleanUPLogicalList and cleanUPArrayList first, as the event handlers do. A
        // non-zero status arrives as VKOperationFailedException before anything is replaced.
        NetworkDataPacket temp = getConfigInformation(0);
        byte[] ctrlInfo=temp.getDataBuffer();
        
        mrConfigData = new MR_CONFIG_DATA(ctrlInfo,44);
        
        arObjectArrayList = new ArrayList(mrConfigData.getarrayCount());

        MR_ARRAY [] mrArray = mrConfigData.getarray();

        for(short i=0; i<mrConfigData.getarrayCount(); i++){
            // Arrays are numbered by their position in the configuration.
            arObjectArrayList.add( new SASArray(i, this, mrArray[i]) );
        }   
        
        cloneArrayList( arObjectArrayList, dup_arObjectArrayList);
        
        ldObjectArrayList = new ArrayList(mrConfigData.getlogDrvCount());
        MR_LD_CONFIG[] mrLDConfig = mrConfigData.getld();
        
        for(short i=0; i<mrConfigData.getlogDrvCount(); i++){
            try {
                // Logical drives are identified by the target id from their ldRef; one that fails
                // to construct is printed and left out.
                ldObjectArrayList.add( new SASLogicalDrive(
                (short)mrLDConfig[i].getproperties().getldRef().gettargetId(),
                this) );      
            }catch(VKOperationFailedException vkofe){
                vkofe.printStackTrace();
            }
        }
        
        cloneArrayList( ldObjectArrayList, dup_ldObjectArrayList);
 
        
        // Observers get status 8195 with the logical drive count.
        notifyMethod(new NotifyObject(2101251,
        new SimpleStatusNotification(this, 8195,new Integer( dup_ldObjectArrayList.size() ))   ));
    }//end of readConfigInformation()
    
    public MR_SPARE[] readSpareInfo()
    throws VKNotRespondingException, VKOperationFailedException{
        // Reads the configuration afresh instead of using mrConfigData.
        return new MR_CONFIG_DATA(getConfigInformation(0).getDataBuffer(),44).getspare();
    }
    
    private NetworkDataPacket getConfigInformation(int configDataSize)
    throws VKOperationFailedException{
    // Operation 0 is the plain configuration read used by readConfigInformation and
    // fireConfigOperation opcode 0.
    return getConfigInformation(configDataSize,(byte)0);
    }
    
    
    private NetworkDataPacket getConfigInformation(OperationDetails operationDetails)
    throws VKOperationFailedException{
        // Without a parameter it falls back to the size-driven overload with this operation code.
        // Otherwise the Short parameter fills the first two bytes of an 8-byte argument buffer and
        // a first request asks for 616 bytes.
        if(operationDetails.getParam()==null) return getConfigInformation(0,(byte)operationDetails.getOpcode());
        NetworkDataPacket temp = null;
        byte[] configDataBuffer=new byte[8];
        NetworkToJavaConverter.shortTobyteArray(((Short)operationDetails.getParam()).shortValue(),configDataBuffer,0);
        
        temp = new NetworkDataPacket(
        new SimpleCommandPacket( 
        (byte)4,
        (byte)operationDetails.getOpcode(),
        this.getCtrlID(),configDataBuffer,
        616).getByteArray());
        
        try{
            processCommand(temp);
            byte[] responseBuffer = temp.getDataBuffer();
            // A non-zero status thrown here, like those in the follow-up requests, is caught by
            // this method's own handlers, so it reaches the caller only as the status int at the
            // start of the returned packet, which fireConfigOperation checks.
            int retVal = NetworkToJavaConverter.byteArrayToInt(responseBuffer);
            if( retVal != 0 )
                throw new VKOperationFailedException(retVal);
            
            // The int at offset 44 of the reply sets the size of the next request. Above 616,
            // operation 5 repeats the request with that size and the argument buffer, while other
            // operations go to the size-driven overload, which sends no argument buffer; at 616 or
            // less the request is repeated with that exact size. For example 900 with operation 4
            // becomes getConfigInformation(900, 4).
            int length=NetworkToJavaConverter.byteArrayToInt(responseBuffer,44);
            if(length>616){
                if(operationDetails.getOpcode()==5){
                    temp = new NetworkDataPacket(
                    new SimpleCommandPacket(
                    (byte)4,
                    (byte)operationDetails.getOpcode(),
                    this.getCtrlID(),configDataBuffer,length).getByteArray());
                    try {
                        processCommand(temp);
                        retVal = NetworkToJavaConverter.byteArrayToInt(temp.getDataBuffer());
                        if( retVal != 0 )
                            throw new VKOperationFailedException(retVal);
                    }catch(Exception ex){
                            ex.printStackTrace();
                    }               
                }else
                    temp=getConfigInformation(length,(byte)operationDetails.getOpcode());
            }else{
                temp = new NetworkDataPacket(
                new SimpleCommandPacket( 
                (byte)4,
                (byte)operationDetails.getOpcode(),
                this.getCtrlID(),configDataBuffer,
                length).getByteArray());
                try {
                    processCommand(temp);
                    retVal = NetworkToJavaConverter.byteArrayToInt(temp.getDataBuffer());
                    if( retVal != 0 )
                        throw new VKOperationFailedException(retVal);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return temp;
    }
    
    private NetworkDataPacket getConfigInformation(
        int configDataSize,byte operation)
    throws VKOperationFailedException{
        NetworkDataPacket temp = null;
        
        // Requests configDataSize bytes, or 616 when 0 is passed.
        temp = new NetworkDataPacket( 
            new SimpleCommandPacket(
                (byte)4,
                operation,
                this.getCtrlID(),
                configDataSize==0?616:configDataSize).getByteArray());
        
        try{
            processCommand(temp);
            byte[] configDataBuffer=temp.getDataBuffer();
            int retVal = NetworkToJavaConverter.byteArrayToInt(configDataBuffer);
            if( retVal != 0 )
                throw new VKOperationFailedException(retVal);
            // If the int at offset 44 exceeds both 616 and the size just requested, the call
            // repeats with that size: 616 with a reply of 1200 leads to one more request of 1200,
            // whose reply of 1200 is not larger and is returned. A non-zero status is thrown to
            // the caller; other exceptions are swallowed and the packet is returned.
            int length=NetworkToJavaConverter.byteArrayToInt(configDataBuffer,44);
            if(length>Math.max(616,configDataSize)){
                return getConfigInformation(length,operation);
            }           
        }catch(VKOperationFailedException vkofe){
            throw vkofe;
        }catch(Exception ex){
            
        }
        return temp;
    }
    
    
    /** Stores the Library Operations, at Controller Level.
     */
    private NetworkDataPacket storeLibControllerOperation(
    int configDataSize,
    byte[] configDataBuffer,
    OperationDetails operationDetails)
    throws VKOperationFailedException,VKInvalidOperationException,
    VKNotRespondingException {
        // Controller commands go out with command type 1; configuration commands use 4 and
        // passthru commands 6.
        return storeLibOperation((byte)1,
        configDataSize, configDataBuffer, operationDetails);
    }
    
    private NetworkDataPacket storeLibControllerOperation(
    int configDataSize,
    byte[] configDataBuffer, byte[] secretKeyBuffer, 
    OperationDetails operationDetails)
    throws VKOperationFailedException,VKInvalidOperationException,
    VKNotRespondingException {
        // Variant that adds a key or signature buffer to the packet.
        return storeLibOperation((byte)1,
        configDataSize, configDataBuffer, secretKeyBuffer, operationDetails);
    }
    
    
    /** Stores the Library Operations, used by both MR_Controller layer and
     * MR_PDNONDISK layer
     */
    protected NetworkDataPacket storeLibOperation(byte cmdType,
    int configDataSize, byte[] configDataBuffer,
    OperationDetails operationDetails)
    throws VKOperationFailedException,
    VKInvalidOperationException,VKNotRespondingException{
        // Every command built here carries an 8-byte argument buffer whose first two bytes hold
        // the cached controller sequence number, so getInformation() must be non-null. I/O and
        // protocol errors are printed and turned into status 1 written at the start of the reply
        // buffer; VKInvalidOperationException from processCommand passes through.
        NetworkDataPacket temp = null;
        
        byte[] dataBuffer=new byte[8];
        NetworkToJavaConverter.unsignedShortTobyteArray(this.getSeqNum(),dataBuffer,0);
        try{
            temp = new NetworkDataPacket(
            new SimpleCommandPacket(
            cmdType,            // commandType
            (byte)operationDetails.getOpcode(),    // commandCode
            this.getCtrlID(),  // MR handle
            dataBuffer,
            configDataSize,
            configDataBuffer).getByteArray());
           processCommand( temp );
        }catch( IOException ioe ){
            ioe.printStackTrace();
            // Status 1 is the value for which fireOperation and fireConfigOperation skip parsing
            // the reply.
            NetworkToJavaConverter.intToByteArray( 1, temp.getDataBuffer() );
        }catch ( VivaldiFrameworkProtocolErrorException vke ){
            NetworkToJavaConverter.intToByteArray( 1, temp.getDataBuffer() );
            vke.printStackTrace();
        }
        return temp;
    }
    
    
    /** Same as above, with an additional secret key/signature buffer */
    protected NetworkDataPacket storeLibOperation(byte cmdType,
    int configDataSize, byte[] configDataBuffer, byte[] secretKeyBuffer,
    OperationDetails operationDetails)
    throws VKOperationFailedException,
    VKInvalidOperationException,VKNotRespondingException{
        NetworkDataPacket temp = null;
        
        byte[] dataBuffer=new byte[8];
        // Same as the version above, with secretKeyBuffer placed between the argument buffer and
        // the payload size.
        NetworkToJavaConverter.unsignedShortTobyteArray(this.getSeqNum(),dataBuffer,0);
        try{
            temp = new NetworkDataPacket(
            new SimpleCommandPacket(
            cmdType,            // commandType
            (byte)operationDetails.getOpcode(),    // commandCode
            this.getCtrlID(),  // MR handle
            dataBuffer,
            secretKeyBuffer,
            configDataSize,
            configDataBuffer).getByteArray());
           processCommand( temp );
        }catch( IOException ioe ){
            ioe.printStackTrace();
            NetworkToJavaConverter.intToByteArray( 1, temp.getDataBuffer() );
        }catch ( VivaldiFrameworkProtocolErrorException vke ){
            NetworkToJavaConverter.intToByteArray( 1, temp.getDataBuffer() );
            vke.printStackTrace();
        }
        return temp;
    }
    
    /** Stores the Library Operations with an explicit sequence number
     */
    protected NetworkDataPacket storeLibOperation(byte cmdType,
    int configDataSize, byte[] configDataBuffer,short sequenceNum,
    OperationDetails operationDetails)
    throws VKOperationFailedException,
    VKInvalidOperationException,VKNotRespondingException{
        NetworkDataPacket temp = null;
        
        byte[] dataBuffer=new byte[8];
        // Takes the two-byte value for the argument buffer from the caller instead of the cached
        // controller sequence number; fireConfigOperation passes a caller-supplied Short, and the
        // SCSI and STP passthru methods pass the target id.
        NetworkToJavaConverter.unsignedShortTobyteArray(sequenceNum,dataBuffer,0);
        try{
            temp = new NetworkDataPacket(
            new SimpleCommandPacket(
            cmdType,            // commandType
            (byte)operationDetails.getOpcode(),    // commandCode
            this.getCtrlID(),  // MR handle
            dataBuffer,
            configDataSize,
            configDataBuffer).getByteArray());
           processCommand( temp );
        }catch( IOException ioe ){
            ioe.printStackTrace();
            NetworkToJavaConverter.intToByteArray( 1, temp.getDataBuffer() );
        }catch ( VivaldiFrameworkProtocolErrorException vke ){
            NetworkToJavaConverter.intToByteArray( 1, temp.getDataBuffer() );
            vke.printStackTrace();
        }
        return temp;
    }
    
    /** Flashes the given firmware image on the controller. */
    public int flashFWOperation(byte[] image, byte[] secretKeyBuffer, OperationDetails operationDetails)
    throws VKOperationFailedException, VKInvalidOperationException,
    VKNotRespondingException{
        // When sasServer.isCIMOMServer() is true and the adapter is not ADAPTER_SAS_IR2, the image
        // goes through the stepwise flash DCMDs with secretKeyBuffer as the signature argument;
        // otherwise it goes out as one controller command carrying image and key. IR and IR2
        // adapters then get opcode 26 after a successful flash, and its status replaces the flash
        // result. Any non-zero result is thrown.
        byte []temp = null;
        int retVal=1;
        int imageSize = image.length;
        if( sasServer.isCIMOMServer() && adpType != ADAPTER_SAS_IR2) {
            retVal = fireDCMDFlashCtrlFirmware(image, secretKeyBuffer);
        }else {
            temp   = storeLibControllerOperation(
            imageSize,
            image,
            secretKeyBuffer,
            operationDetails).getDataBuffer();
            retVal = NetworkToJavaConverter.byteArrayToInt(temp);
        }
        /*
         * For IR/IR2 adapters, reset the controller at end of firmware flash
         */
        if( retVal == 0 && 
            (getAdapterType() == ADAPTER_SAS_IR || getAdapterType() == ADAPTER_SAS_IR2 ))
        {
            temp   = storeLibControllerOperation(
            0, 
            null,
            new OperationDetails(26,null)).getDataBuffer();
            retVal = NetworkToJavaConverter.byteArrayToInt(temp);
        }
        if( retVal != 0 ){
            System.out.println("SASAdapter.fireOperation()->retval = " + retVal);
            throw new VKOperationFailedException(retVal);
        }
        return retVal;

    }
    
    /** Fires the controller level operations.
     * This method passes the operation code to the concerned Library Layer to
     * fire the respective Operations.
     */
    @Override
    public int fireOperation(OperationDetails operationDetails)
    throws VKOperationFailedException, VKInvalidOperationException,
    VKNotRespondingException{
        // With an incompatible MR API, any non-zero opcode fails at once with code 4113. retVal
        // starts at 1, so opcode 0 and other opcodes without a case end in
        // VKOperationFailedException(1) below.
        if( isMRApiIncompatible() )
        {
            if(operationDetails.getOpcode() != 0 )
                throw new VKOperationFailedException(4113);
        }
        NetworkDataPacket temp = null;
        byte []t = null;
        int retVal=1;
        switch(operationDetails.getOpcode()){
        case 1:
            t   = storeLibControllerOperation(64,null, operationDetails).getDataBuffer();
            retVal = NetworkToJavaConverter.byteArrayToInt(t);
            // Parsing is skipped only for status 1, the value storeLibOperation writes after a
            // failed send; other non-zero statuses still parse into the parameter and are then
            // thrown below.
            if( retVal != 1 )
                operationDetails.setParameter(new MR_CTRL_PROP( t, 44 ));
            break;
        case 2:
            // Writes the MR_CTRL_PROP from the parameter as a 64-byte payload.
            t   = storeLibControllerOperation(
            64,
            ((MR_CTRL_PROP)operationDetails.getParam()).getByteArray(),
            operationDetails).getDataBuffer();
            retVal = NetworkToJavaConverter.byteArrayToInt(t);
            break;
        case 3: {
            byte[] imageFileBytes = new byte[8];
            byte[] image = null;
            try {
                // The parameter is a string whose first character picks the signature byte (1, 2
                // or 3, anything else 0) and whose remainder is the image path; e.g. 2fw.rom sends
                // signature 2 and reads fw.rom. A file that cannot be read fails with code 4096.
                String fullFileName = (String)operationDetails.getParam();
                if( fullFileName.charAt(0) == '1' ) imageFileBytes[0] = 1;
                else if( fullFileName.charAt(0) == '3' ) imageFileBytes[0] = 3;
                else if( fullFileName.charAt(0) == '2' ) imageFileBytes[0] = 2;
                else imageFileBytes[0] = 0;
                String fileName = fullFileName.substring(1, fullFileName.length() );
                FileInputStream fis=new FileInputStream(fileName);
                DataInputStream dis=new DataInputStream(fis);
                // The buffer is sized from the file channel and filled with readFully, which
                // throws if the file turns out shorter than that size.
                image = new byte[(int)fis.getChannel().size()];
                dis.readFully(image);
             } catch (Exception e) {
                 e.printStackTrace();
                 throw new VKOperationFailedException( 4096 );
             }
            int imageSize = image.length;
            // Same flash paths as flashFWOperation, with the signature bytes in place of a key
            // buffer, including the opcode 26 step for IR and IR2 adapters.
            if( sasServer.isCIMOMServer() && adpType != ADAPTER_SAS_IR2) {
                retVal = fireDCMDFlashCtrlFirmware(image, imageFileBytes);
            }else {
                t   = storeLibControllerOperation(
                imageSize,
                image, imageFileBytes,          // signature
                operationDetails).getDataBuffer();
                retVal = NetworkToJavaConverter.byteArrayToInt(t);
            }
            /*
             * For IR/IR2 adapters, reset the controller at end of firmware flash
             */
            if( retVal == 0 && 
                (getAdapterType() == ADAPTER_SAS_IR || getAdapterType() == ADAPTER_SAS_IR2 ))
            {
                t   = storeLibControllerOperation(
                0, 
                null,
                new OperationDetails(26,null)).getDataBuffer();
                retVal = NetworkToJavaConverter.byteArrayToInt(t);
            }
            break;
        }
        case 5:
             // Reads an enclosure list into a 4616-byte reply area.
             t = storeLibControllerOperation(
                                            4616,
                                            null,
                                            operationDetails).getDataBuffer();
             retVal = NetworkToJavaConverter.byteArrayToInt(t);
             if( retVal != 1 )
                operationDetails.setParameter(new MR_ENCL_LIST( t, 44 ));
             break;
        
        case 6:
            // Reads the topology tree into a 16384-byte reply area; createTopologyInfo relies on
            // this case.
            t   = storeLibControllerOperation(
            16384,
            null,
            operationDetails).getDataBuffer();
            retVal = NetworkToJavaConverter.byteArrayToInt(t);
            if( retVal != 1 )
                operationDetails.setParameter(new SL_TOPOLOGY_HEAD_NODE_T( t, 44 ));
            break;
            
        case 8:
        case 9:
        case 10:
        case 17:
            // Opcodes 8, 9, 10 and 17 carry no payload and return only a status.
            retVal = NetworkToJavaConverter.byteArrayToInt(
            storeLibControllerOperation(0,null,operationDetails).getDataBuffer());
            break;

        case 12:
        case 21:
            // Opcodes 12 and 21 read a drive distribution into a 9220-byte area; a byte[]
            // parameter, when present, goes in the key slot of the packet and is then replaced by
            // the result.
            if( operationDetails.getParam() != null )
                temp = storeLibControllerOperation(9220, null, (byte[])operationDetails.getParam(), operationDetails);
            else
                temp = storeLibControllerOperation(9220, null, operationDetails);
            t = temp.getDataBuffer();
            retVal = NetworkToJavaConverter.byteArrayToInt(t);
            if( retVal != 1 )
                operationDetails.setParameter(new SL_DRIVE_DISTRIBUTION_T( t, 44 ));
            break;

        case 14:
            // Patrol read status in a 16-byte reply; getPatrolReadStatus relies on this case.
            t = storeLibControllerOperation(16, null, operationDetails).getDataBuffer();
            retVal = NetworkToJavaConverter.byteArrayToInt(t);
            if( retVal != 1 )
                operationDetails.setParameter(new MR_PR_STATUS( t, 44 ));
            break;

        case 15:
            // Patrol read properties, 208 bytes, read here and written back by opcode 16 with the
            // same size.
            t = storeLibControllerOperation(208, null, operationDetails).getDataBuffer();
            retVal = NetworkToJavaConverter.byteArrayToInt(t);
            if( retVal != 1 )
                operationDetails.setParameter(new MR_PR_PROPERTIES( t, 44 ));
            break;

        case 16:
            t = storeLibControllerOperation(208,
                    ((MR_PR_PROPERTIES)operationDetails.getParam()).getByteArray(),
                    operationDetails).getDataBuffer();
            retVal = NetworkToJavaConverter.byteArrayToInt(t);
            break;

        case 18:
            // Status 39 counts as success for opcode 18.
            retVal=NetworkToJavaConverter.byteArrayToInt(storeLibControllerOperation(0,null,operationDetails).getDataBuffer());
            if( retVal == 39 )
                retVal = 0;
            break;

        case 19:
            // Driver version in a 112-byte reply.
            byte []driverBuffer = storeLibControllerOperation(
            112,
            null,
            operationDetails).getDataBuffer();
            retVal = NetworkToJavaConverter.byteArrayToInt(driverBuffer);
            if( retVal != 1 )
                operationDetails.setParameter(new MR_DRV_DRIVER_VERSION(driverBuffer, 44));
            break;

        case 24:
        case 25:
            // Extended drive distribution, handled like opcodes 12 and 21 with a 70660-byte area.
            if( operationDetails.getParam() != null )
                temp = storeLibControllerOperation(70660, null, (byte[])operationDetails.getParam(), operationDetails);
            else
                temp = storeLibControllerOperation(70660, null, operationDetails);
            t = temp.getDataBuffer();
            retVal = NetworkToJavaConverter.byteArrayToInt(t);
            if( retVal != 1 )
                operationDetails.setParameter(new SL_DRIVE_DISTRIBUTION_EX_T( t, 44 ));
            break;

        case 27:
            // The caller's OperationDetails is rewritten to opcode 2, the property write, and
            // keeps that opcode after return; opcode 40 below does the same write but restores 40
            // afterwards.
            operationDetails.setOpcode(2);
            t   = storeLibControllerOperation(64,((MR_CTRL_PROP)operationDetails.getParam()).getByteArray(),
            operationDetails).getDataBuffer();
            retVal = NetworkToJavaConverter.byteArrayToInt(t);
            break;

        case 40:
            operationDetails.setOpcode(2);
            t   = storeLibControllerOperation(64,((MR_CTRL_PROP)operationDetails.getParam()).getByteArray(),
            operationDetails).getDataBuffer();
            retVal = NetworkToJavaConverter.byteArrayToInt(t);
            operationDetails.setOpcode(40);
            break;
        case 42: {
            operationDetails.setOpcode(2);
            // Opcodes 42 and 43 set or clear the SSDSmartErEnabled flag on the cached controller
            // properties in place and write them; the cache shows the new value whether or not the
            // write succeeds, and the caller's parameter is replaced with those properties.
            MR_CTRL_PROP ctrlProp = mrControllerInfo.getproperties();
            ctrlProp.getOnOffProperties_MR_CTRL_PROP().setSSDSmartErEnabled(1);
            operationDetails.setParameter(ctrlProp);
            t = storeLibControllerOperation(
                    64, 
                    ((MR_CTRL_PROP)operationDetails.getParam()).getByteArray(),
                    operationDetails).getDataBuffer();
            retVal = NetworkToJavaConverter.byteArrayToInt(t);
        }
        break;
        case 43: {
            operationDetails.setOpcode(2);
            MR_CTRL_PROP ctrlProp = mrControllerInfo.getproperties();
            ctrlProp.getOnOffProperties_MR_CTRL_PROP().setSSDSmartErEnabled(0);
            operationDetails.setParameter(ctrlProp);
            t = storeLibControllerOperation(
                    64, 
                    ((MR_CTRL_PROP)operationDetails.getParam()).getByteArray(),
                    operationDetails).getDataBuffer();
            retVal = NetworkToJavaConverter.byteArrayToInt(t);
        }
        break;
        case 60: {
            byte[] myResult = storeLibControllerOperation(320, null
                             , operationDetails).getDataBuffer();
            retVal = NetworkToJavaConverter.byteArrayToInt(myResult);
            if(retVal != 1) {
                operationDetails.setParameter(new ADV_SYSTEM_INFO(myResult, 44));
            }
        }
        break;
        case 33281:
            // SMART mode is read from and written to the cached MR_MFC_DEFAULTS; a DCMD failure
            // there passes out of this method as VKOperationFailedException.
            operationDetails.setParameter(new Byte( getSMARTMode()));
            retVal = 0;
            break;
        case 33282:
            setSMARTMode(((Byte)operationDetails.getParam()).byteValue());
            retVal = 0;
            break;
        case 16908800:
            // Delegates to setCtrlProperties, which rewrites the caller's opcode to 2.
            retVal  = setCtrlProperties(operationDetails);
            break;
        case 17695489:{
            // Reads the manufacturing block by DCMD into the parameter, or sets the parameter to
            // null on failure.
            System.out.println("Inside case MR_DCMD.MR_DCMD_CTRL_MFC_MFG_GET:");
            byte[] dcmdInput = new byte[32];
            SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
            inPut.setopCode(17695489);
            inPut.setflags((char)0x02);
            inPut.setpData(new byte[32]);
            try{
                byte[] tmp = dcmdPassthruOperation(inPut.getByteArray());
                operationDetails.setParameter(new MR_MFC_MFG(tmp, 32));
            }catch(VKOperationFailedException vkofe){
                operationDetails.setParameter(null);
            }
            }break;
        case 18088448:
            try {
                // Hands back the cached CC schedule, fetching it first if needed; the parameter
                // may be null when it cannot be read, while the status is still 0.
                createCCSchProperties();
                operationDetails.setParameter(m_MR_CC_Sch_Prop);
                retVal=0;
            }catch(Exception ex){
                ex.printStackTrace();
            }
            break;
        case 18088704:
            try
            {
                // Writes a new schedule; on failure the controller's code becomes the result and
                // the cache is dropped so the next read fetches it again.
                setScheduleCCProperties(operationDetails);
                retVal = 0;
            }
            catch(VKOperationFailedException vkofe)
            {
                    retVal = vkofe.GetErrorCode();
                    m_MR_CC_Sch_Prop = null;
            }
            catch(Exception ex){
                ex.printStackTrace();	
            }
            break;
        case 18155520: {
            System.out.println("in MR_DCMD_CTRL_LOCK_KEY_FROM_ESCROW");
            // Sends the parameter's string form as the lock key passphrase in an escrow structure;
            // a failure is printed and rethrown rather than turned into a status.
            SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
            inPut.setopCode(18155520);
            inPut.setflags((char)0x01);
            MR_CTRL_LOCK_KEY_FROM_ESCROW escrowParams = new MR_CTRL_LOCK_KEY_FROM_ESCROW();
            MR_CTRL_LOCK_KEY_PASSPHRASE lockKeyPassPhraseTemp = new MR_CTRL_LOCK_KEY_PASSPHRASE();
            lockKeyPassPhraseTemp.setPassPhrase(operationDetails.getParam().toString().getBytes());
            escrowParams.setLockKeyPassPhrase(lockKeyPassPhraseTemp);
            inPut.setpData(escrowParams.getByteArray());
            int []mailBox=new int[3];
            mailBox[0] = 0;
            inPut.setmbox(mailBox);
            try{
                dcmdPassthruOperation(inPut.getByteArray());
                retVal = 0;
            }catch(VKOperationFailedException vkofe){
                vkofe.printStackTrace();
                System.out.println("Exception occured while firing operation.");
                throw vkofe;
            }
            break;
        }
        case 51183616:
            try
            {
                // The pinned cache value is returned as a Long parameter.
                operationDetails.setParameter(new Long(getPinnedCacheList()));
                retVal = 0;
            }
            catch(VKOperationFailedException vkofe)
            {
                    retVal = vkofe.GetErrorCode();
            }
            catch(Exception ex){
                    ex.printStackTrace();	
            }
            break;
	case 51183872:
            try
            {
                // Discards pinned cache for the Integer in the parameter; the DCMD's reply value
                // is not used.
                discardPinnedCache(operationDetails);
                retVal = 0;
            }
            catch(VKOperationFailedException vkofe)
            {
                    retVal = vkofe.GetErrorCode();
            }
            catch(Exception ex){
                    ex.printStackTrace();	
            }
            break;
        default:
            break;
        }
        // Every non-zero result leaves as VKOperationFailedException carrying the code, so a
        // normal return is 0.
        if (retVal != 0 ){
            System.out.println("SASAdapter.fireOperation()->retval = " + retVal);
            throw new VKOperationFailedException(retVal);
        }
        return retVal;
    }//end of fireOperation()

    private NetworkDataPacket storeLibConfigOperation(
    int configDataSize,
    byte[] configDataBuffer,
    OperationDetails operationDetails)
    throws VKOperationFailedException,VKInvalidOperationException,
    VKNotRespondingException {
        // Configuration commands go out with command type 4.
        return storeLibOperation((byte)4, configDataSize, configDataBuffer, operationDetails);
    }
    
    /** Fires the configuration level operations
     */
    public int fireConfigOperation(OperationDetails operationDetails)
    throws VKOperationFailedException, VKInvalidOperationException,
    VKNotRespondingException{
        // Unlike fireOperation, an incompatible MR API refuses every opcode here, including 0,
        // with code 4113. The exception thrown at the end also carries the opcode.
        if( isMRApiIncompatible() )
            throw new VKOperationFailedException(4113);
        
        byte []t = null;
        int retVal=1;
        
        switch(operationDetails.getOpcode()){
        case 0:
            // Opcode 0 reads the configuration through the size-driven reader and returns it as
            // MR_CONFIG_DATA.
            t = getConfigInformation(0, (byte)operationDetails.getOpcode()).getDataBuffer();
            retVal = NetworkToJavaConverter.byteArrayToInt(t);
            if(retVal != 1 ){
                operationDetails.setParameter(new MR_CONFIG_DATA(t, 44));
            }
            break;

        case 1:
        // Opcode 1 writes the MR_CONFIG_DATA parameter, using its serialized length as the payload
        // size.
        retVal = NetworkToJavaConverter.byteArrayToInt(
        storeLibConfigOperation(
        ((MR_CONFIG_DATA)operationDetails.getParam()).getByteArray().length,
        ((MR_CONFIG_DATA)operationDetails.getParam()).getByteArray(),
        operationDetails).getDataBuffer());
        break;

        case 2:
            retVal = NetworkToJavaConverter.byteArrayToInt(
            storeLibConfigOperation(0,null,operationDetails).getDataBuffer());
            break;

        case 3:
            // Opcode 3 reads foreign configuration GUIDs into a 196-byte area sent as zeros.
            t = storeLibConfigOperation(196, new byte[196], 
                    operationDetails).getDataBuffer();
            retVal = NetworkToJavaConverter.byteArrayToInt(t);
            if(retVal != 1 ){
                operationDetails.setParameter(new MR_FOREIGN_CFG_GUIDS(t, 44) );
            }
            break;
            
        case 4:
        case 5:
            // Opcodes 4 and 5 pass the whole OperationDetails so a Short parameter can go in the
            // argument buffer; see getConfigInformation(OperationDetails).
            t = getConfigInformation(operationDetails).getDataBuffer();
            
            retVal = NetworkToJavaConverter.byteArrayToInt(t);
            if(retVal != 1 ){
                operationDetails.setParameter(new MR_CONFIG_DATA(t, 44));
            }
            break;
            
        case 6:
            // Opcode 6 takes an ArrayList of [MR_CONFIG_DATA, Short]: the configuration is written
            // with the Short in the argument buffer instead of the cached sequence number.
            ArrayList alist = (ArrayList)operationDetails.getParam();
            retVal = NetworkToJavaConverter.byteArrayToInt(
                            storeLibOperation((byte)4, 
                                             ((MR_CONFIG_DATA)alist.get(0)).getByteArray().length,
                                             ((MR_CONFIG_DATA)alist.get(0)).getByteArray(),
                                             ((Short)alist.get(1)).shortValue(),
                                             operationDetails
                                              ).getDataBuffer()
                                   );
        break;
            
        case 7:
            // Opcode 7 sends no payload, only the Short parameter in the argument buffer.
            retVal = NetworkToJavaConverter.byteArrayToInt(
                                          storeLibOperation((byte)4, 
                                                            0,null,
                                                            ((Short)operationDetails.getParam()).shortValue(),
                                                            operationDetails
                                                           ).getDataBuffer());
            break;
            
        case 9:
            // Opcode 9 returns the int at offset 44 of the reply as an Integer parameter.
            t= storeLibConfigOperation(4,null,operationDetails).getDataBuffer();
            retVal = NetworkToJavaConverter.byteArrayToInt(t);
            if(retVal != 1 ){
                operationDetails.setParameter(new Integer(NetworkToJavaConverter.byteArrayToInt(t, 44)));
            }
            break;
        default:
            break;
        }//end of switch
        if(retVal != 0 ){
            System.out.println("SASAdapter.fireConfigOperation()->retval = " + retVal);
            throw new VKOperationFailedException(retVal, 
            (short)operationDetails.getOpcode());
        }
        return retVal;
    }//end of fireConfigOperation()

    /**
     * Reads the schedule by DCMD with a 168-byte data area and parses it from offset 32. A
     * VKOperationFailedException is rethrown; other exceptions return null.
     */
    public MR_CC_SCHEDULE_PROPERTIES getScheduleCCProperties()
    throws VKOperationFailedException, VKInvalidOperationException,
    VKNotRespondingException{
        MR_CC_SCHEDULE_PROPERTIES ccSchProp = null;
        try{            
            SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
            inPut.setdataTransferLength(72);
            inPut.setopCode(18088448);
            inPut.setflags((char)0x02);
            inPut.setpData(new byte[168]);
            byte []tmp =  dcmdPassthruOperation(inPut.getByteArray());
            ccSchProp=new MR_CC_SCHEDULE_PROPERTIES(tmp, 32);
        }catch(VKOperationFailedException vke){
            ccSchProp = null;
            throw vke;
        }catch(Exception ex){
            ccSchProp=null;
        }
        return ccSchProp;
    }
  
    /**
     * Reads the 8-byte value at offset 32 of the returned frame. A VKOperationFailedException is
     * rethrown; other exceptions return 0.
     */
    public long getPinnedCacheList()
    throws VKOperationFailedException, VKInvalidOperationException,
    VKNotRespondingException
    {       
        long value = 0;
        try
        {
            SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
            inPut.setdataTransferLength(72);
            inPut.setopCode(51183616);
            inPut.setflags((char)0x02);
            inPut.setpData(new byte[72]);
            byte []tmp =  dcmdPassthruOperation(inPut.getByteArray());
            value=NetworkToJavaConverter.byteArrayToLong(tmp, 32 );
        }
        catch(VKOperationFailedException vke)
        {
           value = 0;
           throw vke;
        }
        catch(Exception ex)
        {
           value=0;
        }
        return value;
    } 
    
    public int discardPinnedCache(OperationDetails operationDetails)
    throws VKOperationFailedException, VKInvalidOperationException,
    VKNotRespondingException
    {
        // The Integer parameter goes into mailbox word 0, so a null parameter throws
        // NullPointerException. The result is the int at offset 0 of the returned frame, which
        // holds reply data copied from offset 44, not the status that dcmdPassthruOperation has
        // already checked.
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(51183872);
        inPut.setflags((char)0x00);
        Integer value = (Integer)operationDetails.getParam();
        int []params = new int[3];
        params[0] = value.intValue();
        inPut.setmbox(params);
        return NetworkToJavaConverter.byteArrayToInt(dcmdPassthruOperation(inPut.getByteArray()));
    }  
    
    public MR_MFC_MFG getFRUProperties()
    throws VKOperationFailedException, VKInvalidOperationException,
    VKNotRespondingException{
        // Reads 32 bytes of manufacturing data and parses them from offset 32. A
        // VKOperationFailedException is rethrown; other exceptions return null.
        MR_MFC_MFG mfcMFG =null;
        try{
            SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
            inPut.setdataTransferLength(32);
            inPut.setopCode(17695489);
            inPut.setflags((char)0x02);
            inPut.setpData(new byte[32]);

            byte[] tmp = dcmdPassthruOperation(inPut.getByteArray());
            mfcMFG= new MR_MFC_MFG(tmp, 32);
        }catch(VKOperationFailedException vkofe ){
            mfcMFG=null;
            throw vkofe;
        }catch(Exception ex){
            mfcMFG=null;
        }
        return mfcMFG;
    }

      /** Gets the Battery FRU info
       */
     public MR_MFC_MFG_2 getBatteryFRUProperties()
     throws VKOperationFailedException, VKInvalidOperationException,
     VKNotRespondingException{
             // Same pattern as getFRUProperties with the opcode one higher; other exceptions are
             // printed and return null.
             MR_MFC_MFG_2 mfcMFG = null;

            try
            {
                     SL_DCMD_INPUT_T inPut = new SL_DCMD_INPUT_T(new byte[32],0);

                     inPut.setdataTransferLength(32);
                     inPut.setflags((char)0x02);
                     inPut.setopCode(17695490);
                     inPut.setpData(new byte[32]);

                     byte[] tmp = dcmdPassthruOperation(inPut.getByteArray());
                     mfcMFG = new MR_MFC_MFG_2(tmp, 32);
            }
            catch(VKOperationFailedException vkofe )
            {
                     vkofe.printStackTrace();
                     throw vkofe;
            }
            catch(Exception ex)
            {
                     ex.printStackTrace();
            }
                    return mfcMFG;
     }
        
    public int setCtrlProperties(OperationDetails operationDetails)
    throws VKOperationFailedException, VKInvalidOperationException,
    VKNotRespondingException{
        // Rewrites the caller's opcode to 2 and sends the MR_CTRL_PROP parameter as a 64-byte
        // write; the caller receives the raw status and the opcode change stays.
        int retVal = 1;
        operationDetails.setOpcode(2);
        retVal = NetworkToJavaConverter.byteArrayToInt(storeLibControllerOperation(
                64,
                ((MR_CTRL_PROP)operationDetails.getParam()).getByteArray(),
                operationDetails).getDataBuffer());
        
        return retVal;
    }
    
    public MR_CTRL_PROP getCtrlProperties(OperationDetails operationDetails )
    throws VKOperationFailedException, VKInvalidOperationException,
    VKNotRespondingException{
        // Uses the caller's opcode as the DCMD opcode and parses a 64-byte reply from offset 32.
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(operationDetails.getOpcode());
        inPut.setflags((char)0x02);
        inPut.setpData(new byte[64]);
        byte[] tmp = dcmdPassthruOperation(inPut.getByteArray());
        return new MR_CTRL_PROP( tmp, 32);
    }

    public int setScheduleCCProperties(OperationDetails operationDetails)
    throws VKOperationFailedException, VKInvalidOperationException,
    VKNotRespondingException{
        // Uses the caller's opcode and sends the schedule from the parameter. Failures arrive as
        // VKOperationFailedException; the returned int is reply data that dcmdPassthruOperation
        // copied to the front of the frame.
        int iRet = -1;
        SL_DCMD_INPUT_T inPut = new SL_DCMD_INPUT_T(new byte[32],0);
        inPut.setopCode(operationDetails.getOpcode());
        inPut.setflags((char)0x01);
        inPut.setpData(((MR_CC_SCHEDULE_PROPERTIES)operationDetails.getParam()).getByteArray());
        byte[] output = dcmdPassthruOperation(inPut.getByteArray());
        iRet = NetworkToJavaConverter.byteArrayToInt(output);
        return iRet;
    }

    public MR_PR_PROPERTIES getPatrolReadProperties(){
        // Cached after the first successful read; errors are swallowed and return null, so a later
        // call retries.
        if( this.m_PR_Prop != null )
            return this.m_PR_Prop;
        
        try{
            m_PR_Prop = createPatrolReadProperties();
        }catch(Exception ex){
            
        }
        return m_PR_Prop;
    }
    
    public MR_PR_STATUS getPatrolReadStatus()
    throws VKOperationFailedException, VKInvalidOperationException,
    VKNotRespondingException{
        OperationDetails operationDetails =null;
        // Goes through fireOperation opcode 14, so a failed read throws.
        operationDetails = new OperationDetails(14,
                                                "" ,
                                                "",
                                                null
                                                );
		this.fireOperation(operationDetails);
        return  (MR_PR_STATUS)operationDetails.getParam();
    }
    
    /** Gets information about Battery backup, if present */
    private void createBBUInformation(){
        // Creates a new SASBatteryBackUp on each call and announces it with status 8196; the
        // previous object is not detached here, which processBBUAEN does first with
        // cleanUpBBUInformation.
        try{
            sasBBU = new SASBatteryBackUp(this);
            notifyMethod(new NotifyObject(2101251,
            new SimpleStatusNotification(this,8196,null))); 
        }catch(Exception ex){
            sasBBU =null;
        }
    }
    
    /** @return instance of SASBatteryBackUp, created on demand. Cache is returned for future
     * refreshes. Need to release the cache to refresh actual
     * Battery Backup details
     */
    public SASBatteryBackUp getBBUObject() throws VKObjectNotPresentException {
        if( sasBBU == null ) throw new VKObjectNotPresentException(8);
        return sasBBU;
    }

    /**
     * The packet built here is sent; the result is 0 unless the API check fails or the packet
     * cannot be sent.
     */
    public int firePassThruCMD(int nID){
        // The packet is 12 + 32 + 32 + nID bytes, e.g. 176 for nID 100, with bytes 4 and 5 set to
        // 6 and 3, the controller handle at offset 8 and 32 at offset 32; the rest stays zero and
        // the reply is not examined.
        if(isMRApiIncompatible()) return 1;
        NetworkDataPacket drivesDataPacket = null;
        int len = 12+32+32+nID;
        byte pData[] = new byte[len];
        
        pData[4] = 6;
        pData[5] = 3;
        
        NetworkToJavaConverter.intToByteArray(getCtrlID(), pData, 8);
        NetworkToJavaConverter.intToByteArray(32, pData, 32);
        
        drivesDataPacket = new NetworkDataPacket(pData);     
        try{
            processCommand(drivesDataPacket);
        }catch (Exception e){
            return 1;
        }
        return 0;
    }
    
    /**
     * Detaches observers from each logical drive and empties the primary list;
     * dup_ldObjectArrayList keeps the old objects until the next readConfigInformation clones the
     * new list into it.
     */
    public void cleanUPLogicalList(){
            if( ldObjectArrayList != null )
                    if( ldObjectArrayList.size() != 0)
                    {
                            Iterator iterator = ldObjectArrayList.iterator();                  
                            while ( iterator.hasNext() )
                            {
                                    SASLogicalDrive l_drive = ((SASLogicalDrive)iterator.next());
                                    l_drive.deleteObservers();
                                    iterator.remove();
                            }
                    }
    }
    /**
     * Same for arrays; dup_arObjectArrayList keeps the old objects until readConfigInformation
     * clones again.
     */
    public void cleanUPArrayList(){
            if( arObjectArrayList != null )
                    if( arObjectArrayList.size() != 0 )
                    {
                            Iterator iterator = arObjectArrayList.iterator();                  
                            while ( iterator.hasNext() )
                            {
                                    ((SASArray)iterator.next()).deleteObservers();
                                    iterator.remove();
                            }
                    }
    }
    
    /**
     * Same for physical devices; dup_pdObjectArrayList keeps them until createPDList clones the
     * new list.
     */
    public void cleanUPPhysicalList(){
            if( pdObjectArrayList != null )
                    if( pdObjectArrayList.size() != 0 )
                    {
                            Iterator iterator = pdObjectArrayList.iterator();      
                            while ( iterator.hasNext() )
                            {
                                    ((SASPhysicalDevice)iterator.next()).deleteObservers();
                                    iterator.remove();
                            }
                    }
    }

    /**
     * Only detaches observers; sasBBU still points at the old object until createBBUInformation
     * replaces it.
     */
    public void cleanUpBBUInformation(){
            if( sasBBU != null )
                    sasBBU.deleteObservers();
    }
    
    /**
     * Detaches this adapter's own observers, including the SASServer added by the constructor, and
     * unregisters its event ids before emptying the lists chosen by the type bits; e.g. 0x3000
     * (physical plus logical) empties the device and drive lists but keeps the arrays.
     */
    public void cleanUP(short objectType){
            deleteObservers();
            unRegisterAEN();
            
            if((objectType & SAS_OBJECT_PHYSICAL_DEVICE)!= 0) {
                    cleanUPPhysicalList();
            }
            if((objectType & SAS_OBJECT_LOGICAL_DEVICE)!=0) {
                    cleanUPLogicalList();
            }
            if((objectType & SAS_OBJECT_ARRAY)!=0) {
                    cleanUPArrayList();
            }
    }

    /** AEN Handling Methods */
    public boolean processAllAEN(MR_EVT_DETAIL mrEventDetail){
        // Events whose sequence number is not above m_OldSequenceNum are skipped; the field is set
        // only by storeLatestSequenceNumber, which processConfigAEN calls before rebuilding. With
        // 500 stored, event 500 is dropped and 501 is handled.
        if ( mrEventDetail.getseqNum() <= m_OldSequenceNum ) return true;
        // A first pass by event code catches codes that need a full rebuild or logical drive
        // handling; codes 323, 325 and 326 still go on to the locale switch below.
        switch(mrEventDetail.getcode()){
        case 4:  
            this.processConfigAEN( mrEventDetail );
            return true;

        case 114:
        case 115: {
            pdState_args_MR_EVT_DETAIL pdState_args = mrEventDetail.getargs_MR_EVT_DETAIL1().getpdState_args_MR_EVT_DETAIL1();
            if (pdState_args != null){
                // && binds tighter than ||, so this matches three state changes: 0 to 24, 2 to 20
                // and 20 to 2. Other state changes fall through to the locale switch.
                if( pdState_args.getprevState() == 0
                && pdState_args.getnewState() == 24 
                || pdState_args.getprevState() == 2
                && pdState_args.getnewState() == 20
                || pdState_args.getprevState() == 20
                && pdState_args.getnewState() == 2 ){
                        this.processConfigAEN( mrEventDetail );
                        return true;
                }
            }
            break;
        }
        case 323:
        case 325:
        case 326:
            this.processLogicalDriveAEN(mrEventDetail);
            break;
        default:
            break;
        }
        // The second pass routes by locale: -1 and 16 are ignored, 1 and 65 go to logical drives
        // (346 and 347 rebuild instead), 2 to physical devices, 4 to enclosures unless a listed
        // code asks for a rebuild, 8 to the battery, 128 to the cluster handler and then the
        // controller handler, 32 to the controller and 64 to a rebuild.
        switch( mrEventDetail.getcl().getlocale() ){
            case -1:
            case 16:
                break;
            case 1:
            case 65:
                if( mrEventDetail.getcode() != 346
                && mrEventDetail.getcode() != 347)
                    this.processLogicalDriveAEN(mrEventDetail);
                else
                    this.processConfigAEN( mrEventDetail );
                break;
            case 2:
                this.processPhysicalDriveAEN(mrEventDetail);
                break;
            case 4:
                switch(mrEventDetail.getcode()){
                    case 166:
                    case 167:
                    case 174:
                    case 175:
                    case 176:
                    case 190:
                        this.processConfigAEN( mrEventDetail );
                        return true;
                    default:
                        this.processEnclosureAEN( mrEventDetail );
                        return true;
                }
            case 8:
                this.processBBUAEN(mrEventDetail);
                break;
            case 128:
                this.processClusterAEN( mrEventDetail );
                // falls through to the controller handling
            case 32:
                this.processControllerAEN(mrEventDetail);
                break;
            case 64:
                this.processConfigAEN( mrEventDetail );
                break;
            default:
                // Other locales still reach the drive handlers for these specific codes.
                if( mrEventDetail.getcode() == 139 || mrEventDetail.getcode() == 138 ) {
                    this.processLogicalDriveAEN(mrEventDetail);
                }else if( mrEventDetail.getcode() == 132 || mrEventDetail.getcode() == 133
                        || mrEventDetail.getcode() == 135 || mrEventDetail.getcode() == 136
                        || mrEventDetail.getcode() == 405 || mrEventDetail.getcode() == 406
                        || mrEventDetail.getcode() == 231 || mrEventDetail.getcode() == 232 ) {
                    this.processPhysicalDriveAEN(mrEventDetail);
                }
                break;
        }// end of switch
        return true;
    }//end of processAllAEN()
    
    /**
     * Records the controller's newest sequence number first, so processAllAEN later drops events
     * numbered up to that value. Code 137 stops there.
     */
    public boolean processConfigAEN(MR_EVT_DETAIL mrEventDetail){
        storeLatestSequenceNumber();
        switch(mrEventDetail.getcode()){
        // No need to refresh
            case 137:
            return true;
            default:
                    NotifyObject object = null;
                    NotifyObject notifyArrayObject = null;
                    try{
                            // Rebuild order: devices first, then the logical lists are detached,
                            // controller info is re-read and the configuration is rebuilt. An
                            // exception before the NotifyObject is made leaves object null, so no
                            // notification goes out.
                            cleanUPPhysicalList();
                            
                            createPDList();
                            
                            cleanUPLogicalList();
                            cleanUPArrayList();
                            
                            createInformation();                          
                            readConfigInformation();
                            //notify object which moves in SASServer level
                            object = new NotifyObject(1056769, mrEventDetail);
                            
                            // Observers get code 1056769, and also 1056770 when the event code is
                            // 112 or 91.
                            if ( ( mrEventDetail.getcode() == 112 ) ||
                            ( mrEventDetail.getcode() == 91 ) )
                            {
                                    notifyArrayObject = new NotifyObject(1056770, mrEventDetail);
                            }
                            
                    }catch(Exception ex){
                            ex.printStackTrace();
                    }                
                    if( object != null )
                            notifyMethod(object);
                    if( notifyArrayObject != null )
                            notifyMethod(notifyArrayObject);
            return true;
        }//end of switch
    }//end of processConfigAEN

    // All AEN handling done here
    public boolean processLogicalDriveAEN(MR_EVT_DETAIL mrEventDetail){
        // Routes a logical drive event by code: some codes rebuild through processConfigAEN, some
        // rebuild the logical lists here, 326 re-reads controller info, 460 and 461 are ignored,
        // and the rest go to the matching SASLogicalDrive. Returns false only when a
        // NullPointerException hits the forwarding scan.
        NotifyObject object = null;
        switch(mrEventDetail.getcode()){
            case 54:
            case 73:
            case 81:
            case 399:
            processConfigAEN(mrEventDetail);
                break;
            case 74:
            case 75: {
                // Finds the drive whose id equals the event's target id, forwards the event and
                // rebuilds the logical and array lists; an exception moves on to the next drive.
                ListIterator ldList = dup_ldObjectArrayList.listIterator();
                while ( ldList.hasNext() ){
                    try{
                        SASLogicalDrive lDrive =(SASLogicalDrive)ldList.next();
                        if ( mrEventDetail.getargs_MR_EVT_DETAIL1().getld() == null
                            || lDrive.getID() != mrEventDetail.getargs_MR_EVT_DETAIL1().getld().gettargetId() )
                            continue;
                        lDrive.handleAEN(mrEventDetail);
                        cleanUPLogicalList();
                        cleanUPArrayList();
                        this.readConfigInformation();
                    }catch(Exception ex){
                        continue;
                    }
                    // Leaving the loop right after the rebuild matters: readConfigInformation
                    // refills dup_ldObjectArrayList in place, and advancing this iterator again
                    // would throw ConcurrentModificationException.
                    break;
                }
                object = new NotifyObject(1056772, mrEventDetail);
                break;
            }
            case 138:
            case 323:
            case 325:
            case 443:
            case 444:
                    // These codes rebuild the logical lists and then run a full refresh; a failed
                    // rebuild is ignored so the refresh still runs.
                    try{
                        cleanUPLogicalList();
                        cleanUPArrayList();
                        readConfigInformation();
                    }catch(Exception e){
                        
                    }

                    try{
                        refresh();
                    }catch(Exception ex ){
                        ex.printStackTrace();
                    }
                    object = new NotifyObject(1056772, mrEventDetail);
                    break;
            case 139:
            case 377:
                processConfigAEN(mrEventDetail);
                break;
            case 326:
                try{
                    this.createInformation();
                }catch(Exception ex ){
                    ex.printStackTrace();
                }
                break;
            case 460:
            case 461:
            break;

            default:
            // Forwards to the drive matching whichever argument form the event carries, checked in
            // this order: ld, LD PIT, view, LD_ld, bitmap. The first four stop at the first match;
            // the bitmap form can match several drives.
            ListIterator pdList = dup_ldObjectArrayList.listIterator();
            while ( pdList.hasNext() ){
                try{
                SASLogicalDrive lDrive =(SASLogicalDrive)pdList.next();
                if ( mrEventDetail.getargs_MR_EVT_DETAIL1().getld() != null ){
                    if (lDrive.getID() ==
                        mrEventDetail.getargs_MR_EVT_DETAIL1().getld().gettargetId() ){
                            System.out.println("mrEventDetail.getargs_MR_EVT_DETAIL1().getld().gettargetId() " + mrEventDetail.getargs_MR_EVT_DETAIL1().getld().gettargetId() );
                        lDrive.handleAEN(mrEventDetail);
                        break;
                    }
                }
                                    else if ( mrEventDetail.getargs_MR_EVT_DETAIL1().getMR_EVT_ARGS_LD_PIT() != null ){
                                            System.out.println("mrEventDetail.getargType " + (int)mrEventDetail.getargType());
                                            if (lDrive.getID() ==
                                                mrEventDetail.getargs_MR_EVT_DETAIL1().getMR_EVT_ARGS_LD_PIT().getLd().gettargetId() ){
                                                        System.out.println("mrEventDetail.getargs_MR_EVT_DETAIL1().getMR_EVT_ARGS_LD_PIT().getLd().gettargetId() " + mrEventDetail.getargs_MR_EVT_DETAIL1().getMR_EVT_ARGS_LD_PIT().getLd().gettargetId() );
                        lDrive.handleAEN(mrEventDetail);
                        break;
                                            }   
                                    }
                                    else if ( mrEventDetail.getargs_MR_EVT_DETAIL1().getView_args_MR_EVT_DETAIL1() != null ){
                                            System.out.println("mrEventDetail.getargType " + (int)mrEventDetail.getargType());
                                            if (lDrive.getID() ==
                                                mrEventDetail.getargs_MR_EVT_DETAIL1().getView_args_MR_EVT_DETAIL1().getLd().gettargetId() )
                                            {
                        lDrive.handleAEN(mrEventDetail);
                        break;
                                            }   
                    }
                else if ( mrEventDetail.getargs_MR_EVT_DETAIL1().getLD_ld_MR_EVT_DETAIL1() != null ){
                    System.out.println("mrEventDetail.getargType " + (int)mrEventDetail.getargType());
                    if (lDrive.getID() ==
                        mrEventDetail.getargs_MR_EVT_DETAIL1().getLD_ld_MR_EVT_DETAIL1().getLd().gettargetId() )
                    {
                        lDrive.handleAEN(mrEventDetail);
                        break;
                    }
                    }
                    else if ( mrEventDetail.getargs_MR_EVT_DETAIL1().getArgsBitmap() != null ){
                                            // Decode the LD bitmap into the list of target ids
                                            MAX_LOGICAL_DRIVES1 = (short)getInformation().getmaxLDs();
                                            int [] arrLds = new int[MAX_LOGICAL_DRIVES1];
                                            char[] eventBitMap = mrEventDetail.getargs_MR_EVT_DETAIL1().getArgsBitmap().getEvtBitmap();
                                            byte numberOfBitsInArrayInBytes = mrEventDetail.getargs_MR_EVT_DETAIL1().getArgsBitmap().getCount();
                                            int valueCounter = 0;
                                            int counter = 0;
                                            int idCounter = 0;
                                            
                                            // Bit b of byte k gives id k * 8 + b; with a count of
                                            // 2 and bytes 0x05, 0x02 the ids are 0, 2 and 9. The
                                            // id array is sized from getmaxLDs() of the cached
                                            // controller info.
                                            for(idCounter = 0;idCounter < numberOfBitsInArrayInBytes; idCounter++ ){
                                                for(byte temp = 0; temp < 8; temp++){
                                                    if( (eventBitMap[idCounter]  & (1 << temp)) > 0 ){
                                                        arrLds[valueCounter++] = temp + idCounter * 8;
                                                    }
                                                }
                                            }
                                        // Every id decoded from the bitmap is compared with each
                                        // drive.
                                        for(; counter < valueCounter; counter++){
                                                    if ( lDrive.getID() == arrLds[counter] ){
                                                            System.out.println("Schedule properties changed LDs are " + arrLds[counter]);
                                                            lDrive.handleAEN(mrEventDetail);
                                                    }
                                            }
                                    }//end of if
                }catch(NullPointerException npe){
                    // A missing argument structure ends the whole scan with false.
                    return false;
                }
            }// end of while
            break;
        }
        if( object != null ){
            notifyMethod(object);
        }
        return true;
    }//end of processLogicalDriveAEN()
    
    // All AEN handling done here
    public boolean processPhysicalDriveAEN(MR_EVT_DETAIL mrEventDetail){
            // Routes a physical device event by code: rebuilds run createPDList and
            // readConfigInformation after the matching cleanUP calls, and forwarded events go to
            // the SASPhysicalDevice whose device id the event names. Codes 134 and 137 return at
            // once without notifying observers.
            NotifyObject object = null;
            switch(mrEventDetail.getcode()){
                    
                    case 91:
                            // Code 91 rebuilds devices and configuration and sends 1056770.
                            cleanUPPhysicalList();
                            createPDList();
                            try{
                                    cleanUPLogicalList();
                            cleanUPArrayList();
                            this.readConfigInformation();
                            }catch(Exception ex){
                                    ex.printStackTrace();
                            }
                            object = new NotifyObject(1056770,mrEventDetail);

                            break;

                case 112:
                    // Code 112 removes the named drive from the lists; device id -1 asks for a
                    // fresh device list instead.
                    if ( mrEventDetail.getargs_MR_EVT_DETAIL1().getpd() != null ){
                            for( int i = 0; i < dup_pdObjectArrayList.size(); i++ ){
                                    SASPhysicalDrive phyDrive = null;
                                    
                                    try{
                                            // An entry that is not a SASPhysicalDrive rebuilds the
                                            // whole device list and ends the scan.
                                            if( !( dup_pdObjectArrayList.get(i) instanceof SASPhysicalDrive) ){
                                                    this.cleanUPPhysicalList();
                                                    this.createPDList();
                                                    break;
                                            }
                                            
                                            phyDrive =(SASPhysicalDrive)dup_pdObjectArrayList.get(i);
                                            if ( mrEventDetail.getargs_MR_EVT_DETAIL1().getpd() != null ){
                                                    if ( mrEventDetail.getargs_MR_EVT_DETAIL1().getpd().getdeviceId() == -1 ){
                                                            
                                                            this.createPDList();
                                                    }else if ( phyDrive.getAddress().getdeviceId() ==
                                                        mrEventDetail.getargs_MR_EVT_DETAIL1().getpd().getdeviceId()){
                                                            // The matching drive loses its observers, is removed
                                                            // from the primary list and the dup list is cloned
                                                            // again; both lists hold the same objects, so
                                                            // indexOf finds it there.
                                                            phyDrive.deleteObservers();
                                                            
                                                            //remove it from list
                                                            pdObjectArrayList.remove(pdObjectArrayList.indexOf(phyDrive));
                                                            cloneArrayList(pdObjectArrayList, dup_pdObjectArrayList);
                                                            break;
                                                    }
                                            }
                                    }catch(Exception e){
                                            e.printStackTrace();
                                    }
                            }
                    }
                    // Observers get 1056770 whether or not a drive matched.
                    object = new NotifyObject(1056770,mrEventDetail);

                    break;
                case 132:
                case 133:
                case 135:
                case 136:
                case 231:
                case 232:
                case 405:
                case 406:
            
                // These codes rebuild devices and configuration, then forward the event to the
                // spare's device if the event names one, and send 1056772; a failed rebuild is
                // ignored.
                try{
                    cleanUPPhysicalList();
                    createPDList();
                    
                    cleanUPLogicalList();
                    cleanUPArrayList();
                    this.readConfigInformation();
                }catch(Exception ex){
                }

                System.out.println("(mrEventDetail.getargs_MR_EVT_DETAIL1().getArgs_pd_Spare() :" +
                                   mrEventDetail.getargs_MR_EVT_DETAIL1().getArgs_pd_Spare());
                if ( mrEventDetail.getargs_MR_EVT_DETAIL1().getArgs_pd_Spare() != null &&
                    mrEventDetail.getargs_MR_EVT_DETAIL1().getArgs_pd_Spare().getPd() != null ){
                    ListIterator list = dup_pdObjectArrayList.listIterator();
                    while( list.hasNext() ){
                        try{
                            SASPhysicalDevice pdDrive =(SASPhysicalDevice)list.next();
                            if ( pdDrive.getDeviceId() ==
                                mrEventDetail.getargs_MR_EVT_DETAIL1().getArgs_pd_Spare().getPd().getdeviceId() ){
                                pdDrive.handleAEN(mrEventDetail);
                            }
                        }catch(Exception e ){}
                    }
                }
                
                object = new NotifyObject(1056772, mrEventDetail);
                    break;

                case 134:
                case 137:
                    return true;

                case 276:
                case 277:
                case 281:
                case 282:
                case 293:
                case 294:
                case 295: {
                    // Forwards to every device whose id matches the event's destination device;
                    // when that argument is absent, the NullPointerException catch skips each
                    // entry.
                    ListIterator pdList11 = dup_pdObjectArrayList.listIterator();
                    while ( pdList11.hasNext() ){
                        try{
                            SASPhysicalDevice phyDevice11 =(SASPhysicalDevice)pdList11.next();
                            if ( phyDevice11.getDeviceId() ==
                                mrEventDetail.getargs_MR_EVT_DETAIL1().getArgs_pd_pd().getDestPd().getdeviceId() ){
                                phyDevice11.handleAEN(mrEventDetail);
                            }
                        }catch(NullPointerException npe){
                        }
                    }
                    break;
                }

                case 278:
                    // Code 278 rebuilds devices and configuration and sends 1056772.
                    try{
                            cleanUPPhysicalList();
                            createPDList();
                            cleanUPLogicalList();
                            cleanUPArrayList();
                            this.readConfigInformation();
                    }catch(Exception e){
                    }
                    object = new NotifyObject(1056772, mrEventDetail);
                    break;

                case 280: {
                    // Like the case above, but stops at the first matching destination device.
                    ListIterator pdList1 = dup_pdObjectArrayList.listIterator();
                    while ( pdList1.hasNext() ){
                            try{
                                    SASPhysicalDevice phyDevice1 =(SASPhysicalDevice)pdList1.next();
                                    if ( phyDevice1.getDeviceId() ==
                                        mrEventDetail.getargs_MR_EVT_DETAIL1().getArgs_pd_pd().getDestPd().getdeviceId() ){
                                        phyDevice1.handleAEN(mrEventDetail);
                                        break;
                                    }
                            }catch(NullPointerException npe){
                            }
                    }
                    break;
                }

                case 288:
                case 289:
                    // Forwards to the first device matching the path argument's device id.
                    if ( mrEventDetail.getargs_MR_EVT_DETAIL1().getPdPath_args_MR_EVT_DETAIL1() != null ){
                        ListIterator list2 = dup_pdObjectArrayList.listIterator();
                        while( list2.hasNext() ){
                            try{
                                SASPhysicalDevice pdDrive =(SASPhysicalDevice)list2.next();
                                if ( pdDrive.getDeviceId() ==
                                    mrEventDetail.getargs_MR_EVT_DETAIL1().getPdPath_args_MR_EVT_DETAIL1().getpd().getdeviceId() ){
                                    pdDrive.handleAEN(mrEventDetail);
                                    break;
                                }
                            }catch(NullPointerException npe){}
                        }
                    }
                    break;

                    default: {
                            // Forwards to the first device matching the event's pd argument;
                            // entries that throw NullPointerException are skipped. Events 114 and
                            // 115 that move between states 0 and 64 then also rebuild through
                            // processConfigAEN.
                            ListIterator list1 = dup_pdObjectArrayList.listIterator();
                            while( list1.hasNext() ){
                        try{
                                    SASPhysicalDevice pdDrive =(SASPhysicalDevice)list1.next();
                                    if ( pdDrive.getDeviceId() !=
                                        mrEventDetail.getargs_MR_EVT_DETAIL1().getpd().getdeviceId() ){
                                        continue;
                                    }
                                    pdDrive.handleAEN(mrEventDetail);
                        }catch(NullPointerException npe){
                            continue;
                        }
                        break;
                    }
                        if ( mrEventDetail.getcode() != 115 && mrEventDetail.getcode() != 114 )
                            break;
                        pdState_args_MR_EVT_DETAIL pdPDSateChanged = mrEventDetail.getargs_MR_EVT_DETAIL1().getpdState_args_MR_EVT_DETAIL1();
                        if ( ( pdPDSateChanged.getprevState() == 0 &&
                            pdPDSateChanged.getnewState() == 64 ) ||
                            ( pdPDSateChanged.getprevState() == 64 &&
                            pdPDSateChanged.getnewState() == 0 ) ){
                            this.processConfigAEN(mrEventDetail);
                        }
                        break;
                    }
            }
                    if( object != null ){
                            notifyMethod(object);
                    }
            return true;
    }

    // All AEN handling done here
    public boolean processEnclosureAEN(MR_EVT_DETAIL mrEventDetail){
        // Forwards the event to every enclosure in the list whose device id matches the event's pd
        // argument; other entry types are skipped and per-entry failures are printed.
        for( int i = 0; i < dup_pdObjectArrayList.size(); i++ ){
            SASEnclosure phyDrive = null;
            try{

                if( !( dup_pdObjectArrayList.get(i) instanceof SASEnclosure) )
                    continue;
                phyDrive =(SASEnclosure)dup_pdObjectArrayList.get(i);
                if ( mrEventDetail.getargs_MR_EVT_DETAIL1().getpd().getdeviceId() ==  phyDrive.getDeviceId() ){
                    phyDrive.handleAEN(mrEventDetail);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    return true;
    }//end of processEnclosureAEN


    // All AEN handling done here
    public boolean processBBUAEN(MR_EVT_DETAIL mrEventDetail){
    // Codes 141 and 161 replace the battery object after a 100 ms pause and send 1056771; the
    // listed property codes go to the existing battery object with notification 2101251.
    NotifyObject object = null;
    switch(mrEventDetail.getcode()){
        case 141:
        case 161:
            // wait briefly before re-reading the battery information
            try{
                Thread.sleep(100);
            }catch(InterruptedException e){
                e.printStackTrace();
            }
                        // Old observers are detached before the new object replaces sasBBU.
                        cleanUpBBUInformation();
            createBBUInformation();
            object = new NotifyObject(1056771,mrEventDetail);
            break;
                case 147:
                case 148:
                case 150:
                case 151:
                case 152:
                case 153:
                case 306:
                case 449:
                    System.out.println("in MR_EVT_BBU_PROPERTIES_CHANGED");
            // The notification is sent at the end, after sasBBU has handled the event.
            object = new NotifyObject(2101251, mrEventDetail);
            sasBBU.handleAEN(mrEventDetail);
        break;
        default:
            break;
    }
    if( object != null )
        notifyMethod(object);
    return true;
    }//end of processBBUAEN()

    public boolean processClusterAEN( MR_EVT_DETAIL mrEventDetail ){
        // These cluster codes are handled as controller events and then the controller info is
        // re-read from the controller.
        switch( mrEventDetail.getcode() ){
            case 469:
            case 470:
            case 471:
            case 473:
            case 474:
                    this.processControllerAEN( mrEventDetail );
                    this.createInformation();
                    break;
            default:
                    break;
        }

        return true;
    }//end of processClusterAEN

    
    // All AEN handling done here
    public boolean processControllerAEN(MR_EVT_DETAIL mrEventDetail){
            // Updates the cached controller info in place for many codes without asking the
            // controller, and otherwise re-reads it or updates cached device and patrol read
            // state. Codes without a case return false and send nothing, and 309 returns true
            // without a notification; the rest normally end by notifying observers with 0x102000
            // OR'd with the event's argument type, e.g. argument type 3 gives 0x102003.
            switch(mrEventDetail.getcode()){
                    case 7:
                            this.getInformation().getproperties().setalarmEnable( (char)0 );
                            break;
                            
                    case 8:
                            this.getInformation().getproperties().setalarmEnable( (char)1 );
                            break;
                            
                    case 9:
                            // Rate events copy the event's rate argument into the matching cached
                            // property.
                            this.getInformation().getproperties().setbgiRate((char)mrEventDetail.getargs_MR_EVT_DETAIL1().getrate());
                            break;
                            
                    case 14:
                            this.getInformation().getproperties().setccRate((char)mrEventDetail.getargs_MR_EVT_DETAIL1().getrate());
                            break;

                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                            // These codes mark flash hardware present; 21 marks it absent and 22
                            // present again.
                            this.getInformation().gethwPresent_MR_CTRL_INFO().setflash(1);
                            break;

                    case 21:
                            this.getInformation().gethwPresent_MR_CTRL_INFO().setflash(0);
                            break;

                    case 22:
                            this.getInformation().gethwPresent_MR_CTRL_INFO().setflash(1);
                            break;
                            
                    case 28:
                            this.getInformation().getproperties().setcacheFlushInterval((char)mrEventDetail.getargs_MR_EVT_DETAIL1().getrate());
                            break;

                    case 35:
                        // The patrol read status is only updated when it has been fetched before.
                        if( this.m_PR_Status != null )
                            this.m_PR_Status.setstate((char)0);
                        break;

                    case 36: {
                                // Pauses patrol read on cached devices whose active patrol flag is
                                // 1; code 38 below reverses it.
                                int sizeOfPD = dup_pdObjectArrayList.size();
                                for ( int counter = 0; counter < sizeOfPD; counter++ ){
                                        SASPhysicalDevice pd_Phy =( SASPhysicalDevice )dup_pdObjectArrayList.get( counter );
                                        if ( pd_Phy.getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getpatrol() == 1 )
                                                pd_Phy.getInformation().getprogInfo().getpause_MR_PD_PROGRESS1().setpatrol(1);
                                }
                                break;
                    }
                            
                    case 37:
                            this.getInformation().getproperties().setpatrolReadRate((char)mrEventDetail.getargs_MR_EVT_DETAIL1().getrate());
                            break;

                    case 38: {
                                int sizeOfPD = dup_pdObjectArrayList.size();
                                for ( int counter = 0; counter < sizeOfPD; counter++ ){
                                        SASPhysicalDevice pd_Phy =( SASPhysicalDevice )dup_pdObjectArrayList.get( counter );
                                        if ( pd_Phy.getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getpatrol() == 1 ) {
                                                pd_Phy.getInformation().getprogInfo().getpause_MR_PD_PROGRESS1().setpatrol(0);
                                                pd_Phy.getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().setpatrol(1);
                                        }
                                }
                                break;
                    }

                    case 39:
                        if( this.m_PR_Status != null )
                            this.m_PR_Status.setstate((char)2);
                        break;
                            
                    case 40:
                            this.getInformation().getproperties().setrebuildRate((char)mrEventDetail.getargs_MR_EVT_DETAIL1().getrate());
                            break;
                            
                    case 41:
                            this.getInformation().getproperties().setreconRate((char)mrEventDetail.getargs_MR_EVT_DETAIL1().getrate());
                            break;

                    case 220:
                    case 296:
                    case 323:
                    case 324:
                    case 325:
                        try {
                            // Re-reads controller info; an exception returns false before any
                            // notification.
                            this.createInformation();
                        }catch(Exception e){
                            e.printStackTrace();
                            return false;
                        }
                        break;

                    case 303:
                    case 65522:
                    case 65523:
                    case 65525:
                    case 65526:
                    case 65532:
                    case 65533:
                    case 65534:
                    case 65535: {
                        // Re-reads controller info and passes the event to every cached device
                        // with code 0x102000 OR'd with the event code, e.g. 303 gives 0x10212F.
                        this.createInformation();
                        int sizeOfPD = dup_pdObjectArrayList.size();
                        for ( int counter = 0; counter < sizeOfPD; counter++ )
                            ((SASPhysicalDevice)dup_pdObjectArrayList.get(counter)).notifyMethod(
                            new NotifyObject(0x102000 | mrEventDetail.getcode(), mrEventDetail));
                        break;
                    }
                            
                    case 304:
                            try{
                                    // Refetches the patrol read properties; failures are printed
                                    // and the old cache stays.
                                    this.m_PR_Prop = this.createPatrolReadProperties();
                            }catch(VKOperationFailedException vkofe){
                                    vkofe.printStackTrace();
                            }catch(VKInvalidOperationException vkofe){
                                    vkofe.printStackTrace();
                            }catch(VKNotRespondingException vkofe){
                                    vkofe.printStackTrace();
                            }
                            break;

                    case 308:
                        // The lock key flags are updated in the cache only.
                        this.getInformation().getAdapterStatus_MR_CTRL_INFO().setLockKeyAssigned(1);
                        break;

                    case 309:
                        this.getInformation().getAdapterStatus_MR_CTRL_INFO().setLockKeyNotBackedUp(0);
                        return true;

                    case 314: {
                        // Marks foreign devices that report getFDECapable() and are unlocked as
                        // locked in the cache, notifies each of them, then clears the
                        // lock-key-assigned flag.
                        int sizeOfPD = dup_pdObjectArrayList.size();
                        for ( int counter = 0; counter < sizeOfPD; counter++ ){
                            SASPhysicalDevice pd_Phy = (SASPhysicalDevice)dup_pdObjectArrayList.get(counter);
                            MR_PD_INFO pdInfo = pd_Phy.getInformation();
                            security_MR_PD_INFO pdSecurity = pdInfo.getSecurity_MR_PD_INFO();
                            if ( pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 1
                                && pdSecurity.getFDECapable() && !pdSecurity.getLocked() ){
                                pdSecurity.setLocked((short)1);
                                pd_Phy.notifyMethod(new NotifyObject(0x102000 | mrEventDetail.getcode(), mrEventDetail));
                            }
                        }
                        this.getInformation().getAdapterStatus_MR_CTRL_INFO().setLockKeyAssigned(0);
                        break;
                    }

                    case 338:
                        break;

                    default:
                        return false;
        }
        NotifyObject object = new NotifyObject(0x102000 | mrEventDetail.getargType(), mrEventDetail);
        if( object != null ){
            notifyMethod(object);
        }
        return ( true );
    }//end of processControllerAEN

    public ArrayList getSASObjectsArrayList( short objectType ) throws VKObjectNotPresentException
    {
        // Returns new ArrayList copies of the dup lists, so callers can change the list without
        // touching the cache, though the elements are shared.
        if((objectType & SAS_OBJECT_PHYSICAL_DEVICE)!= 0) {
            return getSASPDObjectsArrayList(objectType);
        }
        else if((objectType & SAS_OBJECT_LOGICAL_DEVICE)!=0) {
            return new ArrayList( dup_ldObjectArrayList );
        }else if((objectType & SAS_OBJECT_ARRAY)!=0) {
           return new ArrayList( dup_arObjectArrayList);
        }else 
            throw new VKObjectNotPresentException(-1);
    }//end of getSASObjectsArrayList()
    
    
    private ArrayList getSASPDObjectArrayListWithType(short type)
    {
        ArrayList  deviceList = new ArrayList();
        // Filters the cached devices by SCSI device type.
        for ( SASPhysicalDevice phyDevice : (ArrayList<SASPhysicalDevice>) this.dup_pdObjectArrayList )
            if ( phyDevice.getInformation().getscsiDevType() == type )
                deviceList.add(phyDevice);
        return deviceList;
    }
    
    public ArrayList getSASPDObjectsArrayList(short objectType) throws VKObjectNotPresentException{
        ArrayList sasDevices=null;        
        // Same mapping as getSASPDObjects, plus SAS_OBJECT_VIRTUAL_ENCLOSURES for type 31.
        switch(objectType){
            case SAS_OBJECT_PHYSICAL_DISKS:
                sasDevices = this.getSASPDObjectArrayListWithType((short)0);
                break;
                case SAS_OBJECT_PHYSICAL_TAPE:
                sasDevices = this.getSASPDObjectArrayListWithType((short)1);
                break;
                case SAS_OBJECT_PHYSICAL_PROCESSOR:
                sasDevices = this.getSASPDObjectArrayListWithType((short)3);
                break;
                    case SAS_OBJECT_PHYSICAL_CDROM:
                sasDevices = this.getSASPDObjectArrayListWithType((short)5);
                break;
            case SAS_OBJECT_PHYSICAL_ENCLOSURES:
                sasDevices = this.getSASPDObjectArrayListWithType((short)13);
                break;
            case SAS_OBJECT_VIRTUAL_ENCLOSURES:
                sasDevices = this.getSASPDObjectArrayListWithType((short)31);
                break;
            case SAS_OBJECT_PHYSICAL_ALL_DEVICES:            
                sasDevices = new ArrayList( dup_pdObjectArrayList );
                break;
                    
            default:
                throw new VKObjectNotPresentException(-1);
        }
        
        return sasDevices;
    }//end of getSASPDObjectsArrayList()
    
    /**
     * Clears the destination in place and copies the source's elements into it, so the dup_ lists
     * keep their identity and share element objects with the primary lists; synchronized on this
     * adapter, like handleAEN and createInformation.
     */
    private synchronized void cloneArrayList(ArrayList source, ArrayList destination){
        if( destination != null ) {
            destination.clear();
        }else
            destination = new ArrayList();
        
        destination.ensureCapacity(source.size() );
        Iterator it= source.iterator();
        while( it.hasNext() )
            destination.add(it.next() );
        
        return;
    }
    
   private boolean isAENIDExists( int handleID){
        // Linear search of the registration ids saved by registerWithEventClass.
        ListIterator li = uniqueAENIDList.listIterator();
        while ( li.hasNext() ){
            if ( handleID == ((Integer)li.next()).intValue() )
                return true;
        }
        return false;
    }
    
    /** 
     * The adapter type is used internally during firing of operation  
     */    
    public byte getAdapterType(){
        return this.adpType;
    }
    
    /**
     * Sends a DCMD frame as command type 6, copies the reply from offset 44 back over the caller's
     * array and returns that same array, so the 32-byte DCMD header stays in front and callers
     * parse results from offset 32. A non-zero status at offset 0 of the reply, or a send failure
     * (status 1), is thrown as VKOperationFailedException; an incompatible MR API throws code 1
     * before sending.
     */
    public byte[] dcmdPassthruOperation(byte[] pData)throws VKOperationFailedException{
        if(isMRApiIncompatible()) throw new VKOperationFailedException(1);
        
        int retVal = 1;        
        try{
            NetworkDataPacket drivesDataPacket =
                storeLibOperation((byte)6, pData.length,
                                   pData, new OperationDetails(3, null));         
            retVal = NetworkToJavaConverter.byteArrayToInt( drivesDataPacket.getDataBuffer(), 0);
            System.arraycopy(drivesDataPacket.getDataBuffer(), 44, pData, 0,pData.length);
        }catch (Exception ex){
        }
        if( retVal != 0 ){
            System.out.println("retVal="+retVal);
            throw new VKOperationFailedException( retVal);
        }        
        return pData;
    }
    
    /**
     * Returns a copy of the whole reply buffer instead of the frame, so results sit 44 + 32 = 76
     * bytes in, as activateKeyInTrial and convertByteToMR_PF_INFO expect. Status 89 passes like 0;
     * other non-zero statuses throw.
     */
    public byte[] dcmdPassthruPFKeyOperation(byte[] pData)throws VKOperationFailedException{
        if(isMRApiIncompatible()) throw new VKOperationFailedException(1);
        
        int retVal = 1;
        byte[] drivesDataPacket = new byte[1];
        try{

            NetworkDataPacket packets =
                    storeLibOperation((byte)6, pData.length,
                                   pData, new OperationDetails(3, null));
            retVal = NetworkToJavaConverter.byteArrayToInt( packets.getDataBuffer(), 0);

            drivesDataPacket = new byte[packets.getDataBuffer().length];
            System.arraycopy(packets.getDataBuffer(), 0, drivesDataPacket, 0,drivesDataPacket.length);

        }catch (Exception ex){
        }
        System.out.println("inside dcmd:" + retVal);
        // 89: trial key activated
        if( retVal != 0 && retVal != 89 )
        {
            throw new VKOperationFailedException( retVal);
        }
        return drivesDataPacket;
    }
    
    /**
     * The target id travels in the argument buffer slot through the sequence-number overload, with
     * OperationDetails opcode 0. After a zero status the returned struct is checked too: a
     * non-zero SCSI status or a non-zero first sense byte throws code 4126 with the struct
     * attached.
     */
    public SL_SCSI_PASSTHRU_T scsiPassthruOperation(SL_SCSI_PASSTHRU_T sl_spt)throws VKOperationFailedException{
        if(isMRApiIncompatible()) throw new VKOperationFailedException(1);
        
        int retVal = 1;
        byte []pData = sl_spt.getByteArray();
        try{
            NetworkDataPacket drivesDataPacket =
                storeLibOperation((byte)6, pData.length,
                                   pData, sl_spt.gettargetId(), 
                                   new OperationDetails(0, null));         
            retVal = NetworkToJavaConverter.byteArrayToInt( drivesDataPacket.getDataBuffer(), 0);
            System.arraycopy(drivesDataPacket.getDataBuffer(), 44, pData, 0,pData.length);
        }catch (Exception ex){
            
        }
        if( retVal != 0 )
            throw new VKOperationFailedException( retVal);
        SL_SCSI_PASSTHRU_T sl_spt_out = new SL_SCSI_PASSTHRU_T(pData,0); 
        if ( sl_spt_out.getscsiStatus() != 0 || sl_spt_out.getpRequestSenseData()[0] != 0)
            throw new VKOperationFailedException(4126, sl_spt_out);
        
        return sl_spt_out;
    }
    
    /**
     * Same route with OperationDetails opcode 2 and the target id cast to short; only the
     * transport status is checked.
     */
    public SL_STP_PASSTHRU_T stpPassthruOperation(SL_STP_PASSTHRU_T sl_spt)throws VKOperationFailedException{
        if(isMRApiIncompatible()) throw new VKOperationFailedException(1);
        
        int retVal = 1;
        byte []pData = sl_spt.getByteArray();
        try{
            NetworkDataPacket drivesDataPacket =
                storeLibOperation((byte)6, pData.length,
                                   pData, (short)sl_spt.gettargetId(), 
                                   new OperationDetails(2, null));         
            retVal = NetworkToJavaConverter.byteArrayToInt( drivesDataPacket.getDataBuffer(), 0);
            System.arraycopy(drivesDataPacket.getDataBuffer(), 44, pData, 0,pData.length);
        }catch (Exception ex){
            
        }
        if( retVal != 0 )
            throw new VKOperationFailedException( retVal);
        System.out.println("data.length "+pData.length);
        SL_STP_PASSTHRU_T sl_spt_out = new SL_STP_PASSTHRU_T(pData,0); 
        
        return sl_spt_out;
    }
    /**
     * Reads 64 bytes of BIOS data by DCMD and parses them from offset 32; failures propagate.
     */
    public MR_BIOS_DATA getBIOSData() throws VKOperationFailedException {

        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(17563904);
        inPut.setflags((char)0x02);
        inPut.setpData(new byte[64]);
        inPut.setmbox(new int[3]);
        byte[] tmp ;

        tmp = dcmdPassthruOperation(inPut.getByteArray());
        return new MR_BIOS_DATA( tmp, 32);
    }
    
    /** @return MR_MFC_DEFAULTS , created on demand */
    public MR_MFC_DEFAULTS getMFCDefaults()  throws VKOperationFailedException
    {
        // Fetched once; later calls return the cached object, including after setSMARTMode has
        // changed it.
        if(mfcDef !=null) return mfcDef;
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(17695233);
        inPut.setflags((char)0x02);
        inPut.setpData(new byte[72]);
        byte[] tmp ;
        tmp = dcmdPassthruOperation(inPut.getByteArray());
        mfcDef = new MR_MFC_DEFAULTS( tmp, 32);
        return mfcDef;
    }
    
    /**
     * Writes the whole defaults block back by DCMD.
     */
    private void setMFCDefaults(MR_MFC_DEFAULTS mfcDMnt)  throws VKOperationFailedException
    {
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(17695234);
        inPut.setflags((char)0x01);            
        inPut.setpData(mfcDMnt.getByteArray());
        dcmdPassthruOperation(inPut.getByteArray());        
    }
    
    public byte getSMARTMode() throws VKOperationFailedException
    {
        MR_MFC_DEFAULTS mfcDMnt = getMFCDefaults();
        return mfcDMnt.getsmartMode();
    }    
    
    /**
     * Read-modify-write on the cached block: the mode is set on the cached object before the
     * write, so a failed write leaves the cache holding the new mode.
     */
    public void setSMARTMode(byte smartMode) throws VKOperationFailedException
    {
        MR_MFC_DEFAULTS mfcDMnt = getMFCDefaults();
        mfcDMnt.setsmartMode(smartMode);
        setMFCDefaults(mfcDMnt);
    }

    /**
     * Registers from the sequence number after the newest logged one, e.g. newest 1200 gives 1201,
     * with locale -1 and class -1, then tells the parent to route events to this adapter. Without
     * sequence info from refresh it returns false and registers nothing.
     */
    public boolean RegistrationCommandForAEN(){ 
            boolean retVal = false;
            if (this.mrEvtLogInfo != null){
                this.registerWithEventClass( mrEvtLogInfo.getnewestSeqNum() + 1  ,
                            (short)-1,
                    (byte)-1);
                
                ((SASServer)parent()).registerForAEN(this);
                retVal = true;
            }
            
        return retVal;
    }
    
    /**
     * Values other than the three known adapter types leave libType unchanged.
     */
    private void setLibType(byte adapterType)    {
        if (adapterType == ADAPTER_SAS_MEGARAID) libType = LIBTYPE_SAS_MEGARAID;
        else if (adapterType == ADAPTER_SAS_IR) libType = LIBTYPE_SAS_IR;
        else if (adapterType == ADAPTER_SAS_IR2) libType = LIBTYPE_SAS_IR2;
    }
        
    public int getLibType(){
        return libType;
    }
    
    /**
     * Relays notifications from observed child objects: codes 2101251 and 4198404 go on through
     * notifyMethod, which still applies the level filter (levels 2 and 4 for these codes); other
     * codes and non-NotifyObject arguments are dropped.
     */
    @Override
    public void update(Observable o, Object arg) {
        if( !( arg instanceof NotifyObject))
            return;
        switch(((NotifyObject)arg).getNotifyCode()){
            case 2101251:
            case 4198404:
                notifyMethod(arg);
                break;
            default:
                break;
        }
    }

    /**
     * True when either check fails; both apply only to ADAPTER_SAS_MEGARAID, so other adapter
     * types always pass.
     */
    public boolean isMRApiIncompatible() {
        return isMRApiFWDIncompatible() || isMRApiBkwdIncompatible();
    }

    public boolean isMRApiFWDIncompatible() {
        if ( this.adpType != ADAPTER_SAS_MEGARAID ) return false;
        // Only MegaRAID adapters are checked; this uses the cached controller info and treats the
        // API as incompatible while createInformation has not filled it.
        if ( dup_mrControllerInfo == null ) return true;
        // Any forward compatibility value above 0 counts as incompatible.
        return ( dup_mrControllerInfo.getMrAPIFwdCompatibility() > 0  );
    }

    public boolean isMRApiBkwdIncompatible() {
        if ( this.adpType != ADAPTER_SAS_MEGARAID ) return false;
        // With no cached info this check passes, since the forward check already reports that
        // case. A backward compatibility value below 0 counts as incompatible.
        if ( dup_mrControllerInfo == null ) return false;
        return ( dup_mrControllerInfo.getMrAPIBkwdCompatibility() < 0 );
    }
    
    public void setMaxPortCount(int count) {
        this.maxPortCount = count;
    }

    public MR_CTRL_LOCK_KEY_PARAMS createKey(
                OperationDetails operationDetails, 
        boolean UserAuthRequiredToUnLockLockKey, 
        boolean allowLocalRaidKeyManagementForEWSEWSConfigModes) 
                throws VKOperationFailedException {
        // The parameter is a list of key id, passphrase and an optional third entry used as the
        // secret key, so it needs at least two entries. A null passphrase, and a null or empty key
        // id or secret key, leaves the matching field unset.
        ArrayList secretKeyInfo = (ArrayList)operationDetails.getParam();
        String keyID = secretKeyInfo.get(0) != null ? secretKeyInfo.get(0).toString() : null;
        String passPhrase = secretKeyInfo.get(1) != null ? secretKeyInfo.get(1).toString() : null;
        System.out.println("createKey");
        String secretKey = null;
        if( secretKeyInfo.size() == 3 )
            secretKey = secretKeyInfo.get(2).toString();

        MR_CTRL_LOCK_KEY_PARAMS createKeyLockKeyParams = new MR_CTRL_LOCK_KEY_PARAMS();
        MR_CTRL_LOCK_KEY_PASSPHRASE lockKeyPassPhraseTemp = new MR_CTRL_LOCK_KEY_PASSPHRASE();
        if( passPhrase != null )
            lockKeyPassPhraseTemp.setPassPhrase(passPhrase.getBytes());
        createKeyLockKeyParams.setLockKeyPassPhrase(lockKeyPassPhraseTemp);

        MR_CTRL_LOCK_KEY_PASSPHRASE backupPassPhrase = new MR_CTRL_LOCK_KEY_PASSPHRASE();
        backupPassPhrase.setPassPhrase(null);
        createKeyLockKeyParams.setBackUpKeyPassPhrase(backupPassPhrase);

        MR_CTRL_LOCK_KEY_PASSPHRASE secretKeyPassPhrase = new MR_CTRL_LOCK_KEY_PASSPHRASE();
        if( secretKey != null && secretKey.length() > 0)
            secretKeyPassPhrase.setPassPhrase(secretKey.getBytes() );
        createKeyLockKeyParams.setSecretKey(secretKeyPassPhrase);

        if( keyID != null && keyID.length() > 0)
            createKeyLockKeyParams.setKeyId(keyID.getBytes() );
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(operationDetails.getOpcode());
        inPut.setflags((char)0x01);

        // mailbox option bits
        int tpmUnlock = 0;
        if( getInformation().gethwPresent_MR_CTRL_INFO().getTPM() != 0 )
            tpmUnlock = 2;
        int useLockKeySPDMUValue = 0;
        if(UserAuthRequiredToUnLockLockKey)
            useLockKeySPDMUValue = 4;
        int rebootForEncryption = 0;
        if(allowLocalRaidKeyManagementForEWSEWSConfigModes)
            rebootForEncryption = 16;

        int []mailBox=new int[3];
        // The option bits combine into mailbox word 0: non-zero getTPM() gives 2,
        // UserAuthRequiredToUnLockLockKey gives 4 and
        // allowLocalRaidKeyManagementForEWSEWSConfigModes gives 16; e.g. the first two together
        // give 6.
        mailBox[0] = (byte)(tpmUnlock | useLockKeySPDMUValue | rebootForEncryption);
        inPut.setmbox(mailBox);
        inPut.setpData(createKeyLockKeyParams.getByteArray());
        try
        {
            // Uses the caller's opcode. The returned params are parsed from offset 32; a failure
            // is printed and returns null rather than throwing.
            byte[] result = dcmdPassthruOperation(inPut.getByteArray());
            int returnValue = NetworkToJavaConverter.byteArrayToInt(result );
            System.out.println("create Key return val:" + returnValue + ":" +result.length);
            return new MR_CTRL_LOCK_KEY_PARAMS(result,32);
        }
        catch(VKOperationFailedException vkofe)
        {
                vkofe.printStackTrace();
                System.out.println(vkofe.GetErrorCode());
                return null;
        }
    }

    public MR_CTRL_LOCK_KEY_FROM_ESCROW rekeyController(String existingPassPhrase, 
         String newPassPhrase,
         String secretKeySource, 
         String opt_new_secretKey, 
             boolean allowLocalRaidKeyManagmentForEWSModes)
             throws VKOperationFailedException
     {
             // Builds the createKey list as [opt_new_secretKey, newPassPhrase or else
             // existingPassPhrase, optional secretKeySource], so createKey uses the new secret key
             // as the key id and the key source as the secret key, with the user-authentication
             // bit set.
             ArrayList secretKeyInfo = new ArrayList();
             secretKeyInfo.add(opt_new_secretKey);
             if( newPassPhrase != null )
                     secretKeyInfo.add(newPassPhrase);
             else
                     secretKeyInfo.add(existingPassPhrase);

             if( secretKeySource != null && secretKeySource.length() > 0 )
                     secretKeyInfo.add(secretKeySource);

             createKey( new OperationDetails(18153728,secretKeyInfo), true, allowLocalRaidKeyManagmentForEWSModes);

             // Then sends the rekey DCMD with the existing passphrase in an escrow structure with
             // no escrow data; its failure is thrown, and the reply parsed from offset 32 is
             // returned.
             SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
             inPut.setopCode(18155264);
             inPut.setflags((char)0x01);
             int []mailBox=new int[3];
             mailBox[0] = 0;
             inPut.setmbox(mailBox);

             //PassPhrase that is input by the user should have this structure
             MR_CTRL_LOCK_KEY_PASSPHRASE lockKeyPassPhraseTemp = new MR_CTRL_LOCK_KEY_PASSPHRASE();
             if(existingPassPhrase != null )
                     lockKeyPassPhraseTemp.setPassPhrase(existingPassPhrase.getBytes());

             MR_CTRL_LOCK_KEY_FROM_ESCROW reKeyLockKeyParams = new MR_CTRL_LOCK_KEY_FROM_ESCROW();

             reKeyLockKeyParams.setLockKeyPassPhrase(lockKeyPassPhraseTemp);
             reKeyLockKeyParams.setEscrow(null);
             inPut.setpData(reKeyLockKeyParams.getByteArray());

         byte[] result = dcmdPassthruOperation(inPut.getByteArray());
             int returnValue = NetworkToJavaConverter.byteArrayToInt(result );
             System.out.println("re Key return val:" + returnValue);
             return new MR_CTRL_LOCK_KEY_FROM_ESCROW(result, 32);
     }

    public String suggestPassPhrase()
    {
        // Takes the 32 bytes after the DCMD header as characters, one per byte, keeping zero bytes
        // as characters; returns null on failure.
        String passPrhase = null;
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(18153984);
        inPut.setflags((char)0x02);
        inPut.setpData(new byte[32]);
        try
        {
                byte[] result = dcmdPassthruOperation(inPut.getByteArray());
                char destByte[] = new char[32];
                int counter = 0;
                for( int i = 32; i < 64; i++)
                {
                        destByte[counter] = (char)result[i];
                        counter++;
                }
                passPrhase = new String(destByte);
        }
        catch(VKOperationFailedException vkofe)
        {

        }
        return passPrhase;
    }

    public boolean destroyLockKey()
    {		
        // True only when the int at the front of the returned frame, reply data copied from offset
        // 44, is 0; a failed DCMD gives false.
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(18155776);
        inPut.setflags((char)0x01);
        inPut.setpData(new byte[32]);
        try
        {
                return NetworkToJavaConverter.byteArrayToInt(dcmdPassthruOperation(inPut.getByteArray())) == 0 ? true : false;
        }
        catch(VKOperationFailedException vkofe)
        {
                return false;
        }
    }

    public boolean getUseFDEOnly()
    {
        // Reads the cached controller properties.
        return this.getInformation().getproperties().getOnOffProperties_MR_CTRL_PROP().getUseFdeOnly();
    }

    public String getKeyIDForDevice(boolean UserAuthRequiredToUnLockLockKey, 
        int deviceId)
    {
        String strKeyIdAccepted=null;
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(18154241);
        inPut.setflags((char)0x02);
        inPut.setpData(new byte[256]);

        // Mailbox choice: device id 0xFFFF with UserAuthRequiredToUnLockLockKey sends -1 in word 0
        // and 1 in word 2, 0xFFFF without it sends 0xFFFF, and any other id is cast to short, e.g.
        // 70000 becomes 4464.
        int []mailBox = new int[3];
        if(deviceId == 0xFFFF) {
            if(UserAuthRequiredToUnLockLockKey) {
                mailBox[0] = -1;
                mailBox[2] = 1;
            } else
                mailBox[0] = 0xFFFF;
        } else  {
            mailBox[0] = (short)deviceId;
        }
        inPut.setmbox(mailBox);
        try
        {
                // The key id is read from offset 32 up to the first zero byte or the end of the
                // frame and trimmed; a failure prints the code and returns null.
                byte[] result = dcmdPassthruOperation(inPut.getByteArray());
                char destByte[] = new char[256];
                int counter = 0;
                for( int i = 32; i < result.length
                  && result[i] != 0 ; i++)
                {
                        destByte[counter] = (char)result[i];
                        counter++;
                }
                String temp= new String(destByte);
                strKeyIdAccepted = temp.trim();
        }
        catch(VKOperationFailedException vkofe)
        {
            System.out.println("Exception in getKeyIDForDevice() method: "+Integer.toHexString(vkofe.GetErrorCode()));
        }
        return strKeyIdAccepted;
    }


    public void setKeyIdForDevice(String keyId){
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(18154242);
        inPut.setflags((char)0x01);
        // The key id's bytes are copied into a 256-byte area, so they must not exceed 256; mailbox
        // word 0 is -1. The accepted id in the reply is only printed, and failures are swallowed.
        byte[] dataBuffer = new byte[256];
        byte[] keyIdBytes = keyId.getBytes();

        for(int i = 0; i < keyIdBytes.length; i++) {
            dataBuffer[i] = keyIdBytes[i];
        }
        inPut.setpData(dataBuffer);
        int []mailBox = new int[3];
        mailBox[0] = -1;
        inPut.setmbox(mailBox);
        try{
            byte[] result = dcmdPassthruOperation(inPut.getByteArray());
            char destByte[] = new char[256];
            int counter = 0;
            for( int i = 32; i < result.length  && result[i] != 0 ; i++){
                destByte[counter] = (char)result[i];
                counter++;
            }
            String strKeyIdAccepted= new String(destByte);
            strKeyIdAccepted =strKeyIdAccepted.trim();
            System.out.println("strKeyIdAccepted: "+strKeyIdAccepted);

        }catch(VKOperationFailedException vkofe){
        }
    }

    public void setPowerState(MR_PD_DEVICEID_LIST pdList) throws VKOperationFailedException{
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        // Sends the device id list with flags 0x03 and mailbox word 0 set to 0; failures
        // propagate.
        inPut.setopCode(34406912);
        inPut.setflags((char)0x03);
        int []mailBox = new int[3];
        mailBox[0] = 0;
        
        inPut.setmbox(mailBox);
        inPut.setpData(pdList.getByteArray());
        dcmdPassthruOperation(inPut.getByteArray());
    }
    
    public void setLinkSpeed( int phyId, int linkSpeed ) throws VKOperationFailedException{
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(117768192);
        inPut.setflags((char)0x01);
        
        byte[] reqInfo = new byte[2];
        int params[];
        
        reqInfo[0] = (byte)phyId;
        reqInfo[1] = (byte)linkSpeed;
        
        params = new int[3];
        // Packs the phy id into the low byte and the speed into the next, using signed bytes: phy
        // 2 and speed 3 give 2 + (3 << 8) = 770. Failures are printed, not passed on.
        params[0] = reqInfo[0] + (reqInfo[1] << 8);
        
        inPut.setmbox(params);
        inPut.setpData(new byte[256]);
        
        try{
            dcmdPassthruOperation(inPut.getByteArray());
        }catch(VKOperationFailedException ex){
            System.out.println("message="+ex.getMessage());
        }
    }
    
    public boolean authenticate(String oldPassPhrase)
    {
        // Sends the old passphrase in an escrow structure with no escrow data; true means the DCMD
        // returned status 0.
        boolean authStatus = false;
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(18154752);
        inPut.setflags((char)0x01);
        int []mailBox=new int[3];
        mailBox[0] = 0;
        inPut.setmbox(mailBox);
        MR_CTRL_LOCK_KEY_PASSPHRASE lockKeyPassPhraseTemp = new MR_CTRL_LOCK_KEY_PASSPHRASE();
        lockKeyPassPhraseTemp.setPassPhrase(oldPassPhrase.getBytes());
        MR_CTRL_LOCK_KEY_FROM_ESCROW reKeyLockKeyParams = new MR_CTRL_LOCK_KEY_FROM_ESCROW();
        reKeyLockKeyParams.setLockKeyPassPhrase(lockKeyPassPhraseTemp);
        reKeyLockKeyParams.setEscrow(null);
        inPut.setpData(reKeyLockKeyParams.getByteArray());
        try{
            dcmdPassthruOperation(inPut.getByteArray());
            authStatus=true;
        }catch(VKOperationFailedException vkofe){
            System.out.println("exp="+vkofe.getMessage());
            authStatus=false;
        }
        return authStatus;
    }
    
     /*
     * Called if a user creates PIT on multiple LDs but in one go.
     */
    public boolean createConcurrentPITs(byte numberOfArguments, MR_LD_REF[] ldRef, byte[] PITName){
        // Builds one 72-byte snapshot parameter block per logical drive, copied side by side, e.g.
        // 3 drives give 216 bytes with block i at i * 72, so ldRef needs at least
        // numberOfArguments entries. Code 92 also shows a message dialog; every failure returns
        // false.
        SL_DCMD_INPUT_T dcmd_input =new SL_DCMD_INPUT_T(new byte[32], 0);
        dcmd_input.setopCode(51315456);
        dcmd_input.setflags((char)0x03);
        int []tempIntArray=new int[3];
        tempIntArray[0] = numberOfArguments;
        dcmd_input.setmbox(tempIntArray);
        byte[] array = new byte[numberOfArguments * 72];
        MR_LD_SNAPSHOT_PIT_VIEW_PARAMS[] mr_ld_snapshot_pit_view_params =
                                                new MR_LD_SNAPSHOT_PIT_VIEW_PARAMS[numberOfArguments];
        for (int i = 0; i < numberOfArguments; i++) {
            mr_ld_snapshot_pit_view_params[i] = new MR_LD_SNAPSHOT_PIT_VIEW_PARAMS();
            if(PITName != null)
            mr_ld_snapshot_pit_view_params[i].setPITName(PITName);
            mr_ld_snapshot_pit_view_params[i].setldRef(ldRef[i]);
            System.arraycopy(mr_ld_snapshot_pit_view_params[i].getByteArray(), 0, array, i*72, 72);
        }
        dcmd_input.setpData(array);
        try{
            dcmdPassthruOperation(dcmd_input.getByteArray());            
            return true;
        }catch(VKOperationFailedException vkofe){
            System.out.println("vkofe.GetErrorCode()  "+ vkofe.GetErrorCode());
            vkofe.printStackTrace();
            if (vkofe.GetErrorCode() == 92 ){
                JOptionPane.showMessageDialog(null,"Concurrent Pit Creation not Succesful");
            }
            return false;
        }
    }
    
    /**
     * For Getting used LD list
     */
    public MR_LD_TARGETID_LIST getUsedLds(){
        // The four target id list queries share one opcode and a 256-byte area and differ only in
        // mailbox words: 2 here, 4 and 0 for peer servers, 3 and 1 for shared, 3 and 0 for
        // exclusive. Each returns null on failure.
        SL_DCMD_INPUT_T dcmd_input =new SL_DCMD_INPUT_T(new byte[32], 0);
        dcmd_input.setopCode(50397440);
        dcmd_input.setflags((char)0x02);
        dcmd_input.setpData(new byte[256]);
        int[] tempIntArray = new int[3];
        tempIntArray[0] = 2;
        dcmd_input.setmbox(tempIntArray);
        byte[] t = null;
        try{
            t = dcmdPassthruOperation(dcmd_input.getByteArray());
        }catch(VKOperationFailedException vkofe){
            return null;
        }
        return new MR_LD_TARGETID_LIST(t,32);
    }
    
    /**
     * For Peer Server selection
     */
    public MR_LD_TARGETID_LIST getPeerServerLds(){
        SL_DCMD_INPUT_T dcmd_input =new SL_DCMD_INPUT_T(new byte[32], 0);
        // Mailbox words 4 and 0.
        dcmd_input.setopCode(50397440);
        dcmd_input.setflags((char)0x02);
        dcmd_input.setpData(new byte[256]);        
        int[] tempIntArray = new int[3];
        tempIntArray[0] = 4;
        tempIntArray[1] = 0;
        dcmd_input.setmbox(tempIntArray);
        byte[] t = null;
        try{
            t = dcmdPassthruOperation(dcmd_input.getByteArray());
        }catch(VKOperationFailedException vkofe){
            return null;
        }
        return new MR_LD_TARGETID_LIST(t,32);
    }

    /**
     * For local LD list for PIT
     */
    public MR_LD_TARGETID_LIST getAllSharedLds(){
        SL_DCMD_INPUT_T dcmd_input =new SL_DCMD_INPUT_T(new byte[32], 0);
        // Mailbox words 3 and 1.
        dcmd_input.setopCode(50397440);
        dcmd_input.setflags((char)0x02);
        dcmd_input.setpData(new byte[256]);        
        int[] tempIntArray = new int[3];
        tempIntArray[0] = 3;
        tempIntArray[1] = 1;
        dcmd_input.setmbox(tempIntArray);
        byte[] t = null;
        try{
            t = dcmdPassthruOperation(dcmd_input.getByteArray());
        }catch(VKOperationFailedException vkofe){
            return null;
        }
        return new MR_LD_TARGETID_LIST(t,32);
    }

    public MR_LD_TARGETID_LIST getAllExclusiveLds(){
        SL_DCMD_INPUT_T dcmd_input =new SL_DCMD_INPUT_T(new byte[32], 0);
        // Mailbox words 3 and 0.
        dcmd_input.setopCode(50397440);
        dcmd_input.setflags((char)0x02);
        dcmd_input.setpData(new byte[256]);        
        int[] tempIntArray = new int[3];
        tempIntArray[0] = 3;
        tempIntArray[1] = 0;
        dcmd_input.setmbox(tempIntArray);
        byte[] t = null;
        try{
            t = dcmdPassthruOperation(dcmd_input.getByteArray());
        }catch(VKOperationFailedException vkofe){
            return null;
        }
        return new MR_LD_TARGETID_LIST(t,32);
    }
    
    public MR_PF_LIST getPremiumFeatures() throws VKOperationFailedException{
        // When isWarhawk() is true it uses command type 9, code 28 and parses from offset 44 even
        // after a non-zero status, which is only printed, and an exception there returns null.
        // Otherwise it sends a DCMD with mailbox 255 and a 56-byte area, parses from offset 32 and
        // rethrows VKOperationFailedException.
        MR_PF_LIST mrPFList = null;
            if( this.isWarhawk() ){
                NetworkDataPacket whPFKInfoPkt = new NetworkDataPacket(
                    new SimpleCommandPacket( (byte)9,
                    (byte)28,
                    this.getCtrlID(),
                    12).getByteArray());

                try{
                    processCommand(whPFKInfoPkt);
                    byte[] pfkBuf = whPFKInfoPkt.getDataBuffer();
                    int status = NetworkToJavaConverter.byteArrayToInt(pfkBuf);
                    if( status != 0 ){
                        System.out.println("CCoH: SL_WH_PFK_FEATURE_GET failed with Status=" + Integer.toHexString(status) );
                    }
                    mrPFList = new MR_PF_LIST(pfkBuf, 44);
                }catch (Exception e){
                    System.out.println("CCoH: SL_WH_PFK_FEATURE_GET throws exception" );
                    e.printStackTrace();
                }
            }else{
                SL_DCMD_INPUT_T dcmd_input =new SL_DCMD_INPUT_T(new byte[32], 0);
                dcmd_input.setdataTransferLength(72);
                dcmd_input.setopCode(18219264);
                dcmd_input.setflags((char)0x02);
                int[] mbox = new int[3];
                mbox[0] = 255;
                dcmd_input.setmbox(mbox);

                byte[] pData = new byte[56];
                System.out.println("size="+pData.length);
                dcmd_input.setpData(pData);

                byte[] t = null;
                try{
                    t = dcmdPassthruOperation(dcmd_input.getByteArray());
                    System.out.println("getPremiumFeatures retval= "+ t.length);
                    mrPFList = new MR_PF_LIST(t,32);
                }catch(VKOperationFailedException vkofe){
                    System.out.println("getPremiumFeatures- Exception " + vkofe.getMessage());
                    System.out.println("getPremiumFeatures Exception " + vkofe.GetErrorCode());
                    throw vkofe;
                }
                catch(Exception vkofe){
                    System.out.println("getPremiumFeatures Exception2 " + vkofe.getMessage());
                }
            }
            return mrPFList;
    }

    public byte[] getFeature() throws VKOperationFailedException
    {
        // Returns the raw DCMD frame, header included, for the caller to parse.
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setdataTransferLength(72);
        inPut.setopCode(17728641);
        inPut.setflags((char)0x02);
        int []mailBox=new int[3];
        mailBox[0] = 0;
        inPut.setmbox(mailBox);
        inPut.setpData(new byte[80]);
        byte[] tmp = null;
        try
        {
                tmp = dcmdPassthruOperation(inPut.getByteArray());
                System.out.println("getFeature - " + tmp.length);
        }
        catch(VKOperationFailedException vkofe)
        {
                System.out.println("I am inside getfeature kernel Exception " + vkofe.getMessage());
                throw vkofe;
        }
        return tmp;
    }

    public int deactivateTrialKeys() throws VKOperationFailedException
    {
        System.out.println("I am inside deactivate");
        // Goes through dcmdPassthruPFKeyOperation, so status 89 also passes; returns the status
        // int from the reply.
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setdataTransferLength(72);
        inPut.setopCode(18220032);
        inPut.setflags((char)0x02);
        int []mailBox=new int[3];
        mailBox[0] = 0;
        inPut.setmbox(mailBox);
        inPut.setpData(new byte[2]);
        byte[] tmp = null;
        try
        {
                tmp = dcmdPassthruPFKeyOperation(inPut.getByteArray());
                System.out.println("I am inside deactivate  trial" + tmp.length);
        }
        catch(VKOperationFailedException vkofe)
        {
                System.out.println("I am inside deactivate Exception " + vkofe.getMessage());
                System.out.println("I am inside deactivate Exception " + vkofe.GetErrorCode());
                throw vkofe;
        }

        return (NetworkToJavaConverter.byteArrayToInt(tmp,0));

    }

    public MR_PF_INFO activateKeyInTrial(String secureId) throws VKOperationFailedException
    {
        System.out.println("I am inside activate trial");
        // Mailbox word 0 is 1 here; activateKeyInReal sends the same opcode with 0.
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setdataTransferLength(72);
        inPut.setopCode(18219520);
        inPut.setflags((char)0x03);
        int []mailBox=new int[3];
        mailBox[0] = 1;
        inPut.setmbox(mailBox);
        MR_PREMIUM_FEATURE_SET pFKey = new MR_PREMIUM_FEATURE_SET();
        pFKey.setPFKey(secureId);
        inPut.setpData(pFKey.getBytes());
        byte[] tmp = null;
        try
        {
                tmp = dcmdPassthruPFKeyOperation(inPut.getByteArray());
                System.out.println("I am inside activate trial " + NetworkToJavaConverter.byteArrayToInt(tmp,0));
                System.out.println("I am inside activate trial " + tmp.length);
        }
        catch(VKOperationFailedException vkofe)
        {
                System.out.println("I am inside activate trial Exception " + vkofe.getMessage());
                System.out.println("I am inside activate trial Exception " + vkofe.GetErrorCode());
                throw vkofe;
        }
        // The PF-key route returns the whole reply, so the structure sits past the 44-byte prefix
        // and the 32-byte header.
        MR_PREMIUM_FEATURE_SET mrPFKeyInfo = new MR_PREMIUM_FEATURE_SET( tmp, 44+32);
        System.out.println("I am inside activate trial safeid " + new String(mrPFKeyInfo.getPFKey()));
        MR_PF_INFO mrPFInfo  = mrPFKeyInfo.getFeatures();
        System.out.println("I am inside activate trial " + mrPFInfo.toString());

        return (mrPFInfo);

    }
    
    public byte[] activateKeyInReal(String secureId) throws VKOperationFailedException {

        byte[] resultBuffer = null;
        int status = 0;
        // When isWarhawk() is true it sends a 72-byte feature set as command type 9, code 29 and
        // throws on a non-zero status, with send failures turned into status 1 first. Otherwise it
        // sends the DCMD with mailbox 0 through the PF-key route. The raw buffer is returned for
        // convertByteToMR_PF_INFO.
        if( this.isWarhawk() ){
            byte[] mrPFBuffer = new byte[72];
            MR_PREMIUM_FEATURE_SET mrPFSet = new MR_PREMIUM_FEATURE_SET(mrPFBuffer, 0);
            mrPFSet.setPFKey(secureId);
            byte[] dataBuffer=new byte[8];
            NetworkToJavaConverter.unsignedShortTobyteArray(this.getSeqNum(),dataBuffer,0);
            NetworkDataPacket whWriteLicKeyPkt = new NetworkDataPacket(
               new SimpleCommandPacket( (byte)9,
               (byte)29,
               this.getCtrlID(),
               mrPFSet.getBytes().length,
               mrPFSet.getBytes()).getByteArray());
            try {
                processCommand(whWriteLicKeyPkt);
            }catch ( IOException ioe ){
                ioe.printStackTrace();
                NetworkToJavaConverter.intToByteArray( 1, whWriteLicKeyPkt.getDataBuffer() );
            }catch ( VKInvalidOperationException vke ){
                vke.printStackTrace();
                NetworkToJavaConverter.intToByteArray( 1, whWriteLicKeyPkt.getDataBuffer() );
            }catch ( VivaldiFrameworkProtocolErrorException vke ){
                NetworkToJavaConverter.intToByteArray( 1, whWriteLicKeyPkt.getDataBuffer() );
                vke.printStackTrace();
            }
            resultBuffer = whWriteLicKeyPkt.getDataBuffer();
            status = NetworkToJavaConverter.byteArrayToInt( resultBuffer );
            if( status != 0 ){
                System.out.println("CCoH: SL_WH_ACTIVATE_LICENSE failed with Status=" + Integer.toHexString(status) );
                throw new VKOperationFailedException( status );
            }
        }
        else {
            System.out.println("I am inside activate real");
            SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
            inPut.setdataTransferLength(72);
            inPut.setopCode(18219520);
            inPut.setflags((char)0x03);
            int []mailBox=new int[3];
            mailBox[0] = 0;
            inPut.setmbox(mailBox);
            MR_PREMIUM_FEATURE_SET pFKey = new MR_PREMIUM_FEATURE_SET();
            pFKey.setPFKey(secureId);
            inPut.setpData(pFKey.getBytes());
            try
            {
                    resultBuffer = dcmdPassthruPFKeyOperation(inPut.getByteArray());
                    System.out.println("I am inside activate trial " + NetworkToJavaConverter.byteArrayToInt(resultBuffer));
                    System.out.println("I am inside activate trial " + resultBuffer.length);
            }
            catch(VKOperationFailedException vkofe)
            {
                    System.out.println("I am inside activate trial Exception " + vkofe.getMessage());
                    System.out.println("I am inside activate trial Exception " + vkofe.GetErrorCode());
                    throw vkofe;
            }
        }
        return (resultBuffer);

    }
    
    public MR_PF_INFO convertByteToMR_PF_INFO(byte[] br) {
        
        // packet header plus return value
        int offset = 44;
        
        // Parses the feature set at offset 76 of a buffer laid out like a
        // dcmdPassthruPFKeyOperation reply.
        MR_PF_INFO mrPFInfo  = null;
        MR_PREMIUM_FEATURE_SET mrPFKeyInfo =  new MR_PREMIUM_FEATURE_SET(br, offset + 32 );
        System.out.println("I am inside activate trial safeid " + new String(mrPFKeyInfo.getPFKey()));
        mrPFInfo = mrPFKeyInfo.getFeatures();
        System.out.println("I am inside activate trial " + mrPFInfo.toString());
        return mrPFInfo;
    }        

    public int securePremiumFeatures() throws VKOperationFailedException
    {
        System.out.println("I am inside secure");
        // Returns the reply status, which can be 0 or 89 since the PF-key route lets both through.
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setdataTransferLength(72);
        inPut.setopCode(18220288);
        inPut.setflags((char)0x02);
        int []mailBox=new int[3];
        mailBox[0] = 0;
        inPut.setmbox(mailBox);
        inPut.setpData(new byte[2]);
        byte[] tmp = null;
        int returnValue = 1;
        try
        {
                tmp = dcmdPassthruPFKeyOperation(inPut.getByteArray());
                returnValue = NetworkToJavaConverter.byteArrayToInt(tmp, 0);
                System.out.println("returnValue: " + returnValue);
                System.out.println("I am inside deactivate  trial" + tmp.length);
        }
        catch(VKOperationFailedException vkofe)
        {
                
                System.out.println("I am inside secure Exception " + vkofe.getMessage());
                System.out.println("I am inside secure Exception " + vkofe.GetErrorCode());
                throw vkofe;
        }	
            return returnValue;
	
    }    

    public String getSafeId() throws VKOperationFailedException {

        // Returns 40 bytes as a String in the platform charset, zero bytes included. When
        // isWarhawk() is true they come from offset 44 of a type 9, code 27 reply, where errors
        // are only printed and can leave zeros; otherwise they come from offset 32 of a DCMD frame
        // and failures are rethrown.
        byte[] tmpSafeId = new byte[40];
        if( this.isWarhawk() )
        {
            NetworkDataPacket drivesDataPacket = new NetworkDataPacket(
            new SimpleCommandPacket( (byte)9,
            (byte)27,
            this.getCtrlID(),
            40).getByteArray());
        
            try{
                processCommand(drivesDataPacket);                
                 byte[] tmp = drivesDataPacket.getDataBuffer();
                int status = NetworkToJavaConverter.byteArrayToInt(tmp);
                if( status != 0 ){
                    System.out.println("CCoH: SL_WH_PFK_SAFEID_GET failed with Status=" + Integer.toHexString(status) );
                }
                System.arraycopy(tmp, 44, tmpSafeId, 0, tmpSafeId.length);
                System.out.println("SASAdapter.getSafeId() returns " + new String(tmpSafeId) );
            }catch (Exception e){
                System.out.println("CCoH: SL_WH_PFK_SAFEID_GET throws exception" );
                e.printStackTrace();
            }
        }else{
            System.out.println("I am inside getSafeId");
            SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
            inPut.setdataTransferLength(72);
            inPut.setopCode(18219776);
            inPut.setflags((char)0x02);
            int []mailBox=new int[3];
            mailBox[0] = 0;
            inPut.setmbox(mailBox);
            inPut.setpData(tmpSafeId);
            byte[] tmp = null;
            try
            {
                    tmp = dcmdPassthruOperation(inPut.getByteArray());
                    for( int i=0; i < 40; i++)
                        tmpSafeId[i] = tmp[32 + i];
            }
            catch(VKOperationFailedException vkofe)
            {
                    System.out.println("I am inside getSafeId Exception " + vkofe.GetErrorCode());
                    System.out.println("I am inside getSafeId Exception " + vkofe.getMessage());
                    throw vkofe;
            }
        }
            return (new String(tmpSafeId));
    }

    public MR_TIME_STAMP getCtrlTime() 
    {
        // Reads 8 bytes of controller time; null on failure.
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(17301761);
        inPut.setflags((char)0x02);
        inPut.setpData(new byte[8]);
        inPut.setmbox(new int[3]);

        byte[] tmp = null;
        
        try
        {
                tmp = dcmdPassthruOperation(inPut.getByteArray());
        }
        catch(VKOperationFailedException vkofe)
        {
            return null;
        }
        return new MR_TIME_STAMP( tmp, 32);
    }
    
    public MR_LD_SNAPSHOT_ALL_INFO getSnapshotInfo() {
        // Two DCMD rounds: the first, with a 1000-byte area, reads the needed size from offset 32,
        // and the second repeats with a data area of exactly that size, so a first reply of 4096
        // leads to a 4096-byte request. Either failure returns null.
        SL_DCMD_INPUT_T l_input = null;
        l_input = new SL_DCMD_INPUT_T(new byte[32], 0);
        l_input.setopCode(51316736);
        l_input.setflags((char)0x02);
        l_input.setdataTransferLength(1000);
        l_input.setpData(new byte[1000]);
        int []mailBox=new int[3];
        mailBox[0] = -1;
        l_input.setmbox(mailBox);
        byte[] l_output = null;
        
        int dataLength = 0;
        try {
            // fire the DCMD to get the size of the data length to allocate
            l_output =
               this.dcmdPassthruOperation(l_input.getByteArray());
        } catch(VKOperationFailedException vkofe) {
            vkofe.printStackTrace();
            return null;
        }
        dataLength = NetworkToJavaConverter.byteArrayToInt(l_output, 32);
        /* allocate memory to the original input buffer: l_input */
        l_input.setdataTransferLength(dataLength);
        l_input.setpData(new byte[dataLength]);

        try {
            // fire the DCMD to get the real output
            l_output =
                this.dcmdPassthruOperation(l_input.getByteArray());
        } catch(VKOperationFailedException vkofe) {
            vkofe.printStackTrace();
            return null;
        }
        return (new MR_LD_SNAPSHOT_ALL_INFO(l_output, 32));
        
    }

    public MR_SAS_PHY_CONNECTIONS getPhyConnections() {
 
        // Reads a 980-byte phy connection table; a failure is printed and returns null.
        MR_SAS_PHY_CONNECTIONS tmpConn =null;
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(117506048);
        inPut.setflags((char)0x02);
        inPut.setpData(new byte[980]);

        byte[] tmp = null;
        try
        {
            tmp = dcmdPassthruOperation(inPut.getByteArray());
            tmpConn = new MR_SAS_PHY_CONNECTIONS( tmp, 32);
        }
        catch( VKOperationFailedException vkofe )
        {
            System.out.println("SASAdapter.getPhyConnections() :: Operation failed");
        }
        return tmpConn;
    }
        
    /**
     * Get RAID Key information to display in the UI
     * It is kind of returning Controller SrNo. if the controller has MFG Info set
     * it is the same as Controller SrNo.
     * @return byte[] having SrNo
     * Get only SrNo and construct a String in the UI.
     */
    public byte[] getRaidKeyMfgInfo() throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
        // Same read as getCtrlMfgInfo except that mailbox word 0 is 1. Returns the serial bytes,
        // or a 1-byte array after a non-DCMD exception; DCMD failures are rethrown.
        MR_MFC_MFG mfcMFG =null;
        try{
            SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
            int []mailBox=new int[3];
            mailBox[0] = 1; // reserved for command specific options
            inPut.setmbox(mailBox);
            inPut.setdataTransferLength(32);
            inPut.setopCode(17695489);
            inPut.setflags((char)0x02);
            inPut.setpData(new byte[32]);
            byte[] tmp = dcmdPassthruOperation(inPut.getByteArray());
            mfcMFG = new MR_MFC_MFG(tmp, 32);            
            int returnValue = NetworkToJavaConverter.byteArrayToInt(tmp );
            System.out.println("getRaidKeyMfgInfo returnValue: " + returnValue);
        }catch(VKOperationFailedException vkofe ){
            mfcMFG=null;
            throw vkofe;
        }catch(Exception ex){
            mfcMFG=null;
                }
        return mfcMFG != null ? mfcMFG.getsn() : new byte[1];
    }
    
    /**
     * Get Controller SrNo. if the controller has MFG Info set
     * @return byte[] having SrNo
     * Get only SrNo and construct a String in the UI.
     */
    public byte[] getCtrlMfgInfo() throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException{
        // Returns the serial number bytes from the manufacturing block, or a 1-byte array after a
        // non-DCMD exception; DCMD failures are rethrown.
        MR_MFC_MFG mfcMFG =null;
        try{
            SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
            inPut.setdataTransferLength(32);
            inPut.setopCode(17695489);
            inPut.setflags((char)0x02);
            inPut.setpData(new byte[32]);
            byte[] tmp = dcmdPassthruOperation(inPut.getByteArray());
            mfcMFG = new MR_MFC_MFG(tmp, 32);
        }catch(VKOperationFailedException vkofe ){
            mfcMFG=null;
            throw vkofe;
        }catch(Exception ex){
            mfcMFG=null;
        }
        return mfcMFG != null ? mfcMFG.getsn() : new byte[1];
    }
    

    
   /**
    * This method is to get MR_TTY_Data with a given requested buffer size and starting Index.
    * It returns the Adapter log buffer after a successful DCMD
    */ 
   public MR_TTY_DATA getTtyData(int requestBufferSize, int startingIndex) {

       // Reads the log from startingIndex; the int at offset 36 is the pending log size, and the
       // returned data is limited to the smaller of that and the requested size, e.g. requesting
       // 4096 with 1000 pending gives 1000 bytes. Null on failure.
       MR_TTY_DATA tmp = null;  
       SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
       inPut.setopCode(17367552);
       inPut.setflags((char)0x02);
       inPut.setpData(new byte[requestBufferSize]);

       int []mailBox=new int[3];
       mailBox[0] = startingIndex;
       inPut.setmbox(mailBox);
       
       try{
           byte[] tmpByte = dcmdPassthruOperation(inPut.getByteArray());           
           int pendingLogSize = NetworkToJavaConverter.byteArrayToInt(tmpByte,36);
           if(pendingLogSize < requestBufferSize)
           {
               // only the pending part of the log is valid
               tmp = new MR_TTY_DATA(tmpByte,32,pendingLogSize);
           }
           else
           {
               tmp = new MR_TTY_DATA(tmpByte,32,requestBufferSize);
           }           
       }
       catch( VKOperationFailedException vkofe )
       {
           System.out.println("SASAdapter.getPhyConnections() :: Operation failed");
       }
       return tmp;
       
   }
   
   /* Gets the controller event list starting at the given sequence number
    */
   public MR_EVT_LIST getEventList(int firstSeqNumber, MR_EVT_CLASS_LOCALE classLocale, int maxNumberOfEvents   ) {
       
       // The data area is maxNumberOfEvents bytes long; mailbox word 0 holds the first sequence
       // number and word 1 the first four bytes of the class and locale structure read as an int.
       // Null on failure.
       SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
       inPut.setopCode(17040128);
       inPut.setflags((char)0x02);
       inPut.setpData(new byte[maxNumberOfEvents]);
       int []mailBox=new int[3];
       mailBox[0] = firstSeqNumber;
       mailBox[1] = NetworkToJavaConverter.byteArrayToInt(classLocale.getByteArray());
       inPut.setmbox(mailBox);
       byte[] result = null;
       
       try{
           result = dcmdPassthruOperation(inPut.getByteArray());
       }
       catch( VKOperationFailedException vkofe )
       {
           System.out.println("vkofe.GetErrorCode " + vkofe.GetErrorCode());
           return null;
       }
       return new MR_EVT_LIST( result ,32);
   }
   	
    public boolean suspendPR(boolean firstTime)
    {
        // Mailbox word 0 is 1 when firstTime is set; returns whether the DCMD succeeded.
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(17237504);
        inPut.setflags((char)0x00);
        int []mailBox=new int[3];
        
        if ( firstTime ) mailBox[0] = 1;
        else mailBox[0] = 0;
        inPut.setmbox(mailBox);
        
        try {
            dcmdPassthruOperation(inPut.getByteArray());
            return true;
        }catch(VKOperationFailedException e){
            e.printStackTrace();
            return false;
        }
        
    }
    
    /* Gets the AEN sequence information of the controller
     */
    public MR_EVT_LOG_INFO getAenSequenceInfo() {
        
        // Same query as StoreAENSequenceInfo, but returns the result without caching it; null on a
        // non-zero status or an exception.
        MR_EVT_LOG_INFO evtLogInfo = null;
        NetworkDataPacket drivesDataPacket = new NetworkDataPacket(
                    new SimpleCommandPacket((byte)7,
                    (byte)0,
                    this.getCtrlID(),
                    20).getByteArray());
        
        try{
            processCommand(drivesDataPacket);
            byte[] ctrlInfo=drivesDataPacket.getDataBuffer();
            
            int retVal =NetworkToJavaConverter.byteArrayToInt(ctrlInfo);      
            
            if( retVal != 0 )
            {
                System.out.println("Failed to get Sequence Info, Status=" + Integer.toHexString(retVal) );
                return null;
            }
            evtLogInfo = new MR_EVT_LOG_INFO( ctrlInfo, 44 );
        }catch(Exception e){
            System.out.println("AEN registration failed (Sequence Info Exception)" );
            e.printStackTrace();
            return null;
        }
        return evtLogInfo;
    }
    
    public ArrayList getLdObjectArrayList(){
        // Returns the primary list itself, not a copy; it can be null before the first
        // configuration read and is replaced on each rebuild.
        return this.ldObjectArrayList;
    }
    
    private void displayAEN(MR_EVT_DETAIL mrEventDetail){
        // Prints the fields of an event for diagnostics.
        System.out.println("***************** Event Details *****************");
        System.out.println("Argtype: " +(int)mrEventDetail.getargType());
        System.out.println("Event code: " + Integer.toHexString( mrEventDetail.getcode() ));
        System.out.println("Timestamp: "+mrEventDetail.gettimeStamp() );
        System.out.println("Locale: "+Integer.toHexString( mrEventDetail.getcl().getlocale() ));
        System.out.println("Description: "+new String(mrEventDetail.getdescription()).trim() );
        System.out.println("***************** END Event Details **************");
    }//end of displayAEN()
    
    public boolean isWarhawk(){
        // True only for ADAPTER_SAS_IR2 adapters whose cached PCI device id is 126; false before
        // controller info has been read.
        boolean retVal = false;
        if( mrControllerInfo != null ) {
            if( this.getAdapterType() == ADAPTER_SAS_IR2 ) {
                if( mrControllerInfo.getpci_MR_CTRL_INFO().getdevId()
                  == 126 ){
                    retVal = true;
                }
            }
        }
        return retVal;
    }
    
    public SL_WH_DD_INFO getWhDDInfo(){
        // Set only while isWarhawk() holds during createInformation; null if that never happened.
        return this.dup_whDDInfo;
    }
    
    public boolean storeLatestSequenceNumber(){
        // Moves m_OldSequenceNum to the controller's newest sequence number. Returns false only
        // when a non-zero stored value already equals it; the first store, a change, a non-zero
        // status and an exception return true. Stored 500 with newest 500 gives false; newest 510
        // stores 510 and gives true.
        MR_EVT_LOG_INFO evtLogInfo = null;
        NetworkDataPacket drivesDataPacket = new NetworkDataPacket(
                    new SimpleCommandPacket((byte)7,
                    (byte)0,
                    this.getCtrlID(),
                    20).getByteArray());
        
        try{
            processCommand(drivesDataPacket);
            byte[] ctrlInfo=drivesDataPacket.getDataBuffer();
            
            int retVal =NetworkToJavaConverter.byteArrayToInt(ctrlInfo);      
            
            if( retVal != 0 )
            {
                System.out.println("Failed to get Sequence Info, Status=" + Integer.toHexString(retVal) );
                return true;
            }
            evtLogInfo = new MR_EVT_LOG_INFO( ctrlInfo, 44 );
            if (m_OldSequenceNum == 0)
            {
                m_OldSequenceNum = evtLogInfo.getnewestSeqNum();
                return true;
            }
            else
            {
                if ( m_OldSequenceNum == evtLogInfo.getnewestSeqNum() ) return false;
                else
                {
                    m_OldSequenceNum = evtLogInfo.getnewestSeqNum();
                    return true;
                }
            }
        }catch(Exception e){
            System.out.println("AEN registration failed (Sequence Info Exception)" );
            e.printStackTrace();
            return true;
        }
    }
		
    public int getLatestSequenceNumber(){
        // Returns the controller's newest sequence number, or -1 after an exception; a non-zero
        // status is printed but the buffer is still parsed.
        MR_EVT_LOG_INFO evtLogInfo = null;
        NetworkDataPacket drivesDataPacket = new NetworkDataPacket(
                    new SimpleCommandPacket((byte)7,
                    (byte)0,
                    this.getCtrlID(),
                    20).getByteArray());
        
        try{
            processCommand(drivesDataPacket);
            byte[] ctrlInfo=drivesDataPacket.getDataBuffer();
            
            int retVal =NetworkToJavaConverter.byteArrayToInt(ctrlInfo);      
            
            if( retVal != 0 )
            {
                System.out.println("Failed to get Sequence Info, Status=" + Integer.toHexString(retVal) );
            }
            evtLogInfo = new MR_EVT_LOG_INFO( ctrlInfo, 44 );
        }catch(Exception e){
            System.out.println("AEN registration failed (Sequence Info Exception)" );
            e.printStackTrace();
            return -1;
        }
        return evtLogInfo.getnewestSeqNum();
    }

    public MR_CONFIG_DATA getMrConfigData(){
        return mrConfigData;
    }
    
    public MR_CONFIG_ALLOWED_OPS getMrConfigAlloweOps(){
        // Reads 36 bytes of allowed configuration operations; null on failure.
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(67567616);
        inPut.setflags((char)0x02);
        inPut.setdataTransferLength(36);
        inPut.setpData(new byte[36]);
        byte[] tmp = null;
        try
        {
                tmp = dcmdPassthruOperation(inPut.getByteArray());
        }
        catch(VKOperationFailedException vkofe)
        {
                vkofe.printStackTrace();
            return null;
        }
        return new MR_CONFIG_ALLOWED_OPS(tmp, 32);
    }
    
    public MR_BBU_MODES_GET getBbuModes() {

        // Builds the DCMD frame over a 72-byte array and reads 72 bytes of battery mode data; null
        // on failure.
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[72], 0);
        inPut.setopCode(84345088);
        inPut.setflags((char)0x02);
        inPut.setdataTransferLength(72);
        inPut.setpData(new byte[72]);
        byte[] tmp = null;
        try
        {
                tmp = dcmdPassthruOperation(inPut.getByteArray());
        }
        catch(VKOperationFailedException vkofe)
        {
                vkofe.printStackTrace();
            return null;
        }
        return new MR_BBU_MODES_GET( tmp, 32);
    }
    
    public void clearConfiguration() throws VKOperationFailedException{
        // Mailbox word 0 is 1; failures propagate.
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(67305472);
        inPut.setflags((char)0x00);
        int []mailBox=new int[3];
        mailBox[0] = 0x01;
        inPut.setmbox(mailBox);
        try
        {
                dcmdPassthruOperation(inPut.getByteArray());
        }
        catch(VKOperationFailedException vkofe)
        {
            throw vkofe;
        }
        return;
    }
    
    public byte[] getAssociatedLdIds()
    {
        // Returns null when there are no logical drives or the query fails, and an empty array
        // when the controller reports a count of 0. The query names the first logical drive in
        // mailbox word 0, so the primary list must have been built.
        if(ldObjectArrayList.size() == 0)
            return null;
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(51380736);
        inPut.setflags((char)0x02);
        inPut.setdataTransferLength(150);
        inPut.setpData(new byte[150]);
        int []mailBox=new int[3];
        mailBox[0] = ((SASLogicalDrive)ldObjectArrayList.get(0)).getID();
        inPut.setmbox(mailBox);
        byte[] tmp = null;
        MR_LD_TARGETID_LIST refList = null;
        try
        {
                tmp = dcmdPassthruOperation(inPut.getByteArray());
        }
        catch(VKOperationFailedException vke)
        {
                System.out.println("SASAdapter.getAssociatedLdIds() failed with retval = " + vke.GetErrorCode());
                return null;
        }
        refList = new MR_LD_TARGETID_LIST(tmp, 32);
        return (refList.getCount() > 0 ? refList.getTargetId() : new byte[0]);
    }
    
    public void setAssociatedLdIds(byte[] ldIds) throws VKOperationFailedException
    {
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(51380480);
        inPut.setflags((char)0x01);
        int []mailBox=new int[3];
        mailBox[0] = 0xFF;
        inPut.setmbox(mailBox);

        byte[] existingLdIds = getAssociatedLdIds();
        // getAssociatedLdIds returns null when there are no logical drives, which is taken as an
        // empty list, or when the query fails.
        if( existingLdIds == null ) {
            if( ldObjectArrayList.size() != 0 )
                throw new VKOperationFailedException(1);
            existingLdIds = new byte[0];
        }
        int existingCount = existingLdIds.length;
        int newCount = ldIds.length;
        // New ids are appended after the existing ones without removing duplicates; e.g. existing
        // 1, 2 and new 5 give 1, 2, 5 with count 3 and size 11 + 3 = 14.
        int totalCount = existingCount + newCount;
        byte[] mergedIds = new byte[totalCount];
        int tmpCount = 0;
        for(; tmpCount < existingCount; tmpCount++)
            mergedIds[tmpCount] = existingLdIds[tmpCount];
        for(int i = 0; i < newCount; i++)
            mergedIds[tmpCount++] = ldIds[i];

        MR_LD_TARGETID_LIST ldList = new MR_LD_TARGETID_LIST();
        ldList.setCount(totalCount);
        ldList.setSize(11+totalCount);
        ldList.setTargetId(mergedIds);
        
        inPut.setpData(ldList.getByteArray());
        dcmdPassthruOperation(inPut.getByteArray());
    }
    
    public void setOnlyProvidedLdIds(byte[] ldIds) throws VKOperationFailedException
    {
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(51380480);
        inPut.setflags((char)0x01);
        int []mailBox=new int[3];
        mailBox[0] = 0xFF;
        inPut.setmbox(mailBox);

        // Replaces the association with exactly the given ids; the size is 11 + count, e.g. 4 ids
        // give 15.
        int totalCount = ldIds.length;
        MR_LD_TARGETID_LIST ldList = new MR_LD_TARGETID_LIST();
        ldList.setCount(totalCount);
        ldList.setSize(11+totalCount);
        ldList.setTargetId(ldIds);

        inPut.setpData(ldList.getByteArray());

        dcmdPassthruOperation(inPut.getByteArray());
    }
    
    public void unsetAssociatedLdIds(byte[] ldIds)
    {
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(51380480);
        inPut.setflags((char)0x01);
        int[] mailBox = new int[3];
        mailBox[0] = 0xFF;
        inPut.setmbox(mailBox);

        // Returns without change when the current list cannot be read.
        byte[] associatedLdIds = getAssociatedLdIds();
        if( associatedLdIds == null ) return;
        int ldIdsCount = associatedLdIds.length;
        int peerLdIdsCount = ldIds.length;
        // The result array is sized as the current count minus the count to remove, so every id in
        // ldIds must appear in the current list; e.g. removing 2 from 1, 2, 3 leaves 1, 3 with
        // count 2 and size 13.
        int totalCount = ldIdsCount - peerLdIdsCount;
        byte[] newLdIds = new byte[totalCount];
        int index = 0;
        for(int i = 0; i < ldIdsCount; i++){
            boolean found = false;
            int j = 0;
            while( (j < peerLdIdsCount) && !found){
                if(associatedLdIds[i] == ldIds[j]){
                    found = true;
                }else{
                    j++;
                }
            }
            if(!found)
                newLdIds[index++] = associatedLdIds[i];
        }

        MR_LD_TARGETID_LIST ldList = new MR_LD_TARGETID_LIST();
        ldList.setCount(totalCount);
        ldList.setSize(11+totalCount);
        ldList.setTargetId(newLdIds);

        inPut.setpData(ldList.getByteArray());

        try {
            dcmdPassthruOperation(inPut.getByteArray());
        } catch (VKOperationFailedException e) {
            System.out.println("SASLogicalDrive.unsetAssociatedLdIds() failed with retval = "+e.GetErrorCode());
        }
    }
    
    /**
     * Getting list of allowed operation values for a ld
     */
    public MR_LD_ALLOWED_OPS_LIST getLDAllowedOpsList() {
        // Reads 296 bytes of the allowed operations list; null on failure.
        SL_DCMD_INPUT_T inPut =new SL_DCMD_INPUT_T(new byte[32], 0);
        inPut.setopCode(51052800);
        inPut.setflags((char)0x02);
        inPut.setdataTransferLength(296);
        inPut.setpData(new byte[296]);
        byte[] tmp = null;
        try
        {
                tmp = dcmdPassthruOperation(inPut.getByteArray());
        }
        catch(VKOperationFailedException vkofe)
        {
                System.out.println("SASAdapter.getLDAllowedOpsList() failed with retval = "+vkofe.GetErrorCode());
                return null;
        }
        return new MR_LD_ALLOWED_OPS_LIST(tmp, 32);
    }

    public boolean isCSA(){        
        // Reads the SSM support flag from the cached controller info; non-zero means true.
        return getInformation().gethwPresent_MR_CTRL_INFO().getSSMSupport() != 0;        
    }
}//end of SASAdapter
