package GUI.CCOH;

import GUIHelper.AdapterHelper;
import GUIHelper.CCOHVirtualAdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.ServerObjectHelper;

import RalviNex.LibraryAPI.StoreLib.SL_CCOH_CG_LIMITS_T;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_CONFIG_T;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_DEV_T;
import RalviNex.VirtualAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CCOHConfigurationEngine {

    public static final byte AUTOMATIC_MODE = 1;
    public static final byte MANUAL_MODE = 2;

    private CCOHVirtualAdapterHelper m_ccohVirtualAdapterHelper = null;
    private SL_CCOH_CONFIG_T m_CCOHConfig = null;
    private VirtualAdapter m_virtualAdapter = null;

    byte m_selectedmode = AUTOMATIC_MODE;
    byte m_previouslySelectedmode = AUTOMATIC_MODE;

    ArrayList<SL_CCOH_DEV_T> m_CacheDevsInSystem = new ArrayList<SL_CCOH_DEV_T>(); //Cache devices in System
    ArrayList<SL_CCOH_DEV_T> m_CacheDevsToBeAdded = new ArrayList<SL_CCOH_DEV_T>();
    ArrayList<SL_CCOH_DEV_T> m_CacheDevsAdded = new ArrayList<SL_CCOH_DEV_T>();

    ArrayList<AdapterHelper> m_HelpersForCacheDevsInSystem = new ArrayList<AdapterHelper>();
    ArrayList<AdapterHelper> m_HelpersForCacheDevsToBeAdded = new ArrayList<AdapterHelper>();
    ArrayList<AdapterHelper> m_HelpersForCacheDevsAdded = new ArrayList<AdapterHelper>();

    ArrayList<SL_CCOH_DEV_T> m_VirtualDrivesInSystem = new ArrayList<SL_CCOH_DEV_T>(); //Virtual drive devices in System
    ArrayList<SL_CCOH_DEV_T> m_VirtualDrivesToBeAdded = new ArrayList<SL_CCOH_DEV_T>();
    ArrayList<SL_CCOH_DEV_T> m_VirtualDrivesAdded = new ArrayList<SL_CCOH_DEV_T>();

    HashMap<AdapterHelper, SL_CCOH_DEV_T> m_adapHelprCacheDevMap = new HashMap <AdapterHelper, SL_CCOH_DEV_T> ();
    HashMap<SL_CCOH_DEV_T, AdapterHelper> m_cacheDevAdapHelprMap = new HashMap <SL_CCOH_DEV_T, AdapterHelper> ();
    
    public CCOHConfigurationEngine(CCOHVirtualAdapterHelper ccohVirtualAdapterHelper, boolean iInitCacheDevices, boolean iInitVirtualDrives) {

        this.m_ccohVirtualAdapterHelper = ccohVirtualAdapterHelper;
        this.m_virtualAdapter = (VirtualAdapter) m_ccohVirtualAdapterHelper.getDeviceObject();
        this.m_CCOHConfig = m_ccohVirtualAdapterHelper.getCCOHConfig();

        if(iInitCacheDevices){

            //It should be called before initCDsAutomatic
            this.initialiseCacheDevicesInSystem();

            this.initialiseCDMapsAndHelpers();
        }

        if(iInitVirtualDrives){

            //It should be called before initVDsAutomatic
            this.initialiseVirtualDrivesInSystem();
        }        
    }

    public void initialiseCacheDevicesInSystem(){

        //Clear all the existing contents
        m_CacheDevsInSystem.clear();
        m_CacheDevsToBeAdded.clear();
        m_CacheDevsAdded.clear();
        
        SL_CCOH_DEV_T arrCacheDevsInSystem[] = m_virtualAdapter.getCCOHCDs().getDeviceList();//Cache devices in System

        //Only devices whose state is not unconfigured are considered
        for (int i = 0; i < arrCacheDevsInSystem.length; i++) {
            if (arrCacheDevsInSystem[i].getDevState() != '\u0001') {
                m_CacheDevsInSystem.add(arrCacheDevsInSystem[i]);
                if (arrCacheDevsInSystem[i].isPartOfConfig()) {
                    m_CacheDevsAdded.add(arrCacheDevsInSystem[i]);
                } else {
                    m_CacheDevsToBeAdded.add(arrCacheDevsInSystem[i]);
                }
            }
        }        
    }

    public void initialiseVirtualDrivesInSystem(){

        //Clear all the existing contents
        m_VirtualDrivesInSystem.clear();
        m_VirtualDrivesToBeAdded.clear();
        m_VirtualDrivesAdded.clear();
        
        SL_CCOH_DEV_T arrVirtualDrivesInSystem[] = m_virtualAdapter.getCCOHVDs().getDeviceList();//Virtual drive devices in System

        //Only devices whose state is not unconfigured are considered
        for (int i = 0; i < arrVirtualDrivesInSystem.length; i++) {
            if (arrVirtualDrivesInSystem[i].getDevState() != '\u0001') {
                m_VirtualDrivesInSystem.add(arrVirtualDrivesInSystem[i]);
                if (arrVirtualDrivesInSystem[i].isPartOfConfig()) {
                    m_VirtualDrivesAdded.add(arrVirtualDrivesInSystem[i]);
                } else {
                    m_VirtualDrivesToBeAdded.add(arrVirtualDrivesInSystem[i]);
                }
            }
        }        
    }

    public void initialiseCDMapsAndHelpers(){

        //Initialse maps
        m_adapHelprCacheDevMap.clear();
        m_cacheDevAdapHelprMap.clear();

        //Get the helpers for systems
        AdapterHelper[] adapterHelprArray = ((ServerObjectHelper) m_ccohVirtualAdapterHelper.getParent()).getAdapterHelpers();
        int totalNumberOfCandidateCacheDevices = m_CacheDevsInSystem.size();

        //Map Warhawk adapters to the cache devices matching their first logical drive's WWID
        for (int i = 0; i < adapterHelprArray.length; i++) {
            if(adapterHelprArray[i].isWarhawk() == false){
                continue;
            }
            AdapterHelper adapterHelper = adapterHelprArray[i];

            for (int index = 0; index < totalNumberOfCandidateCacheDevices; index++) {

                LogicalDriveHelper[] logicalDrives = adapterHelper.getLogicalDrives();

                if(logicalDrives == null){
                    continue;
                }
                String currentLDWWID = logicalDrives[0].getWWID().toLowerCase();
                
                if (m_CacheDevsInSystem.get(index).getDevIdText().toLowerCase().contains(currentLDWWID)) {
                    m_adapHelprCacheDevMap.put(adapterHelper, m_CacheDevsInSystem.get(index));
                    m_cacheDevAdapHelprMap.put(m_CacheDevsInSystem.get(index), adapterHelper);
                }
            }
        }

        //All helpers in the system
        m_HelpersForCacheDevsInSystem.clear();
        m_HelpersForCacheDevsInSystem.addAll(this.getHelpersForCDList(m_CacheDevsInSystem));

        //Helpers for the devices already added
        m_HelpersForCacheDevsAdded.clear();
        m_HelpersForCacheDevsAdded.addAll(this.getHelpersForCDList(m_CacheDevsAdded));

        //Helpers for the devices not yet added
        m_HelpersForCacheDevsToBeAdded.clear();
        m_HelpersForCacheDevsToBeAdded.addAll(this.getHelpersForCDList(m_CacheDevsToBeAdded));
    }

    public void clearAddedDevices() {
        m_HelpersForCacheDevsAdded.clear();
        m_CacheDevsAdded.clear();
        m_VirtualDrivesAdded.clear();
    }

    public void reinitDevicesToBeAdded() {

        m_HelpersForCacheDevsToBeAdded.clear();
        m_VirtualDrivesToBeAdded.clear();

        m_HelpersForCacheDevsToBeAdded.addAll(m_HelpersForCacheDevsInSystem);
        m_VirtualDrivesToBeAdded.addAll(m_VirtualDrivesInSystem);
    }

    //Get the SAN Virtual drives
    public ArrayList<SL_CCOH_DEV_T> getSANVirtualDrives() {

        ArrayList<SL_CCOH_DEV_T> SANDrives = new ArrayList<SL_CCOH_DEV_T>();
        int count = m_VirtualDrivesInSystem.size();

        for (int i = 0; i < count; i++) {
            if (m_VirtualDrivesInSystem.get(i).getDevTopology() == '\0') {
                SANDrives.add(m_VirtualDrivesInSystem.get(i));
            }
        }

        return SANDrives;
    }
    
    public ArrayList<SL_CCOH_DEV_T> getDASVirtualDrives() {

        ArrayList<SL_CCOH_DEV_T> DASDrives = new ArrayList<SL_CCOH_DEV_T>();
        int count = m_VirtualDrivesInSystem.size();

        for (int i = 0; i < count; i++) {
            if (m_VirtualDrivesInSystem.get(i).getDevTopology() == '\u0001') {
                DASDrives.add(m_VirtualDrivesInSystem.get(i));
            }
        }

        return DASDrives;
    }
    
    public SL_CCOH_DEV_T[] getFinalArrOfCDsToBeAdded(){
        
        SL_CCOH_DEV_T arrfinalDevList[] = null;
        int nMaxDevsToBeAdded = m_CacheDevsAdded.size();

        if (m_CCOHConfig == null) { //If CCOH is not already configured...all the added devices need to be added to Config

            if (nMaxDevsToBeAdded == 0) {
                return null;
            } else {
                arrfinalDevList = new SL_CCOH_DEV_T[nMaxDevsToBeAdded];
                for (int i = 0; i < nMaxDevsToBeAdded; i++) {
                    arrfinalDevList[i] = m_CacheDevsAdded.get(i);
                }
                return arrfinalDevList;
            }
        } else {
            //If the CCOH is configured then only new devices need to be added
            ArrayList<SL_CCOH_DEV_T> CacheDevsToBeAdded = null;
            CacheDevsToBeAdded = new ArrayList<SL_CCOH_DEV_T>();
            SL_CCOH_DEV_T currentDev = null;
            for (int i = 0; i < nMaxDevsToBeAdded; i++) {
                currentDev = m_CacheDevsAdded.get(i);
                if (!currentDev.isPartOfConfig()) { //Only new devices need to be added
                    CacheDevsToBeAdded.add(currentDev);
                }
            }
            int nnewDevsToBeAdded = CacheDevsToBeAdded.size();

            if (nnewDevsToBeAdded == 0) {
                return null;
            }else{

                arrfinalDevList = new SL_CCOH_DEV_T[nnewDevsToBeAdded];
                for (int i = 0; i < nnewDevsToBeAdded; i++) {
                    arrfinalDevList[i] = CacheDevsToBeAdded.get(i);
                }
                return arrfinalDevList;
            }

        }
    }

    public SL_CCOH_DEV_T[] getFinalArrOfVDsToBeAdded(){

        SL_CCOH_DEV_T arrfinalDevList[] = null;
        int nMaxDevsToBeAdded = m_VirtualDrivesAdded.size();

        if (m_CCOHConfig == null) { //If CCOH is not already configured...all the added devices need to be added to Config

            if (nMaxDevsToBeAdded == 0) {
                return null;
            } else {

                arrfinalDevList = new SL_CCOH_DEV_T[nMaxDevsToBeAdded];

                for (int i = 0; i < nMaxDevsToBeAdded; i++) {
                    arrfinalDevList[i] = m_VirtualDrivesAdded.get(i);
                }
                return arrfinalDevList;
            }
        } else {
            //If the CCOH is configured then only new devices need to be added
            ArrayList<SL_CCOH_DEV_T> vDsToBeAdded = null;
            vDsToBeAdded = new ArrayList<SL_CCOH_DEV_T>();
            SL_CCOH_DEV_T currentDev = null;
            for (int i = 0; i < nMaxDevsToBeAdded; i++) {
                currentDev = m_VirtualDrivesAdded.get(i);
                if (!currentDev.isPartOfConfig()) { //Only new devices need to be added
                    vDsToBeAdded.add(currentDev);
                }
            }
            int nnewDevsToBeAdded = vDsToBeAdded.size();

            if (nnewDevsToBeAdded == 0) {
                return null;
            }

            arrfinalDevList = new SL_CCOH_DEV_T[nnewDevsToBeAdded];
            for (int i = 0; i < nnewDevsToBeAdded; i++) {
                arrfinalDevList[i] = vDsToBeAdded.get(i);
            }
            return arrfinalDevList;
        }
    }


    public SL_CCOH_DEV_T[] getFinalArrOfCDsToBeRemoved() {

        SL_CCOH_DEV_T arrfinalDevList[] = null;
        ArrayList<SL_CCOH_DEV_T> cacheActualRemoves = new ArrayList<SL_CCOH_DEV_T>();
        SL_CCOH_DEV_T currentDev = null;
        int count = m_CacheDevsToBeAdded.size();

        for (int i = 0; i < count; i++) {
            currentDev = m_CacheDevsToBeAdded.get(i);
            if(currentDev.isPartOfConfig()){
                cacheActualRemoves.add(currentDev);
            }
        }

        int nChacheDevsToBeUnbound = cacheActualRemoves.size();
        if (nChacheDevsToBeUnbound== 0) {
            return null;
        }
        arrfinalDevList = new SL_CCOH_DEV_T[nChacheDevsToBeUnbound];
        for (int i = 0; i < nChacheDevsToBeUnbound; i++) {
            arrfinalDevList[i] = cacheActualRemoves.get(i);
        }
        return arrfinalDevList;
    }

    public SL_CCOH_DEV_T[] getFinalArrOfVDsToBeRemoved() {

        SL_CCOH_DEV_T arrfinalDevList[] = null;
        ArrayList<SL_CCOH_DEV_T> vDsActualRemoves = new ArrayList<SL_CCOH_DEV_T>();
        SL_CCOH_DEV_T currentDev = null;
        int count = m_VirtualDrivesToBeAdded.size();

        for (int i = 0; i < count; i++) {
            currentDev = m_VirtualDrivesToBeAdded.get(i);
            if(currentDev.isPartOfConfig()){
                vDsActualRemoves.add(currentDev);
            }
        }

        int VirtualDrivesToBeUnbound = vDsActualRemoves.size();
        if (VirtualDrivesToBeUnbound== 0) {
            return null;
        }

        arrfinalDevList = new SL_CCOH_DEV_T[VirtualDrivesToBeUnbound];
        for (int i = 0; i < VirtualDrivesToBeUnbound; i++) {
            arrfinalDevList[i] = vDsActualRemoves.get(i);
        }
        return arrfinalDevList;
    }

    public byte getSelectedmode() {
        return m_selectedmode;
    }

    public void setSelectedmode(byte m_selectedmode) {
        this.m_previouslySelectedmode = this.m_selectedmode;
        this.m_selectedmode = m_selectedmode;
    }

    public byte getpreviouslySelectedmode() {
        return m_previouslySelectedmode;
    }

    public void setpreviouslySelectedmode(byte m_previouslySelectedMode) {
        this.m_previouslySelectedmode = m_previouslySelectedMode;
    }

    public ArrayList<SL_CCOH_DEV_T> getCacheDevsInSystem() {
        return m_CacheDevsInSystem;
    }

    public void setCacheDevsInSystem(ArrayList<SL_CCOH_DEV_T> m_CacheDevsInSystem) {
        this.m_CacheDevsInSystem = m_CacheDevsInSystem;
    }

    public ArrayList<AdapterHelper> getHelpersForCacheDevsInSystem() {
        return m_HelpersForCacheDevsInSystem;
    }

    public void setHelpersForCacheDevsInSystem(ArrayList<AdapterHelper> m_HelpersForCacheDevsInSystem) {
        this.m_HelpersForCacheDevsInSystem = m_HelpersForCacheDevsInSystem;
    }

    public ArrayList<AdapterHelper> getHelpersForCacheDevsToBeAdded() {
        return m_HelpersForCacheDevsToBeAdded;
    }

    public void setHelpersForCacheDevsToBeAdded(ArrayList<AdapterHelper> m_HelpersForCacheDevsToBeAdded) {
        this.m_HelpersForCacheDevsToBeAdded = m_HelpersForCacheDevsToBeAdded;
    }

    public ArrayList<AdapterHelper> getHelpersForCacheDevsAdded() {
        return m_HelpersForCacheDevsAdded;
    }

    public void setHelpersForCacheDevsAdded(ArrayList<AdapterHelper> m_HelpersForCacheDevsAdded) {
        this.m_HelpersForCacheDevsAdded = m_HelpersForCacheDevsAdded;
    }

    public ArrayList<SL_CCOH_DEV_T> getCacheDevsAdded() {
        return m_CacheDevsAdded;
    }

    public void setCacheDevsAdded(ArrayList<SL_CCOH_DEV_T> m_CacheDevsAdded) {
        this.m_CacheDevsAdded = m_CacheDevsAdded;
    }

    public ArrayList<SL_CCOH_DEV_T> getCacheDevsToBeAdded() {
        return m_CacheDevsToBeAdded;
    }

    public void setCacheDevsToBeAdded(ArrayList<SL_CCOH_DEV_T> m_CacheDevsToBeAdded) {
        this.m_CacheDevsToBeAdded = m_CacheDevsToBeAdded;
    }

    public ArrayList<SL_CCOH_DEV_T> getVirtualDrivesInSystem() {
        return m_VirtualDrivesInSystem;
    }

    public void setVirtualDrivesInSystem(ArrayList<SL_CCOH_DEV_T> m_VirtualDrivesInSystem) {
        this.m_VirtualDrivesInSystem = m_VirtualDrivesInSystem;
    }

    public ArrayList<SL_CCOH_DEV_T> getVirtualDrivesToBeAdded() {
        return m_VirtualDrivesToBeAdded;
    }

    public void setVirtualDrivesToBeAdded(ArrayList<SL_CCOH_DEV_T> m_VirtualDrivesToBeAdded) {
        this.m_VirtualDrivesToBeAdded = m_VirtualDrivesToBeAdded;
    }

    public ArrayList<SL_CCOH_DEV_T> getVirtualDrivesAdded() {
        return m_VirtualDrivesAdded;
    }

    public void setVirtualDrivesAdded(ArrayList<SL_CCOH_DEV_T> m_VirtualDrivesAdded) {
        this.m_VirtualDrivesAdded = m_VirtualDrivesAdded;
    }

    public long getTotalCapacity(ArrayList <SL_CCOH_DEV_T> arrCCOHDevs){
        long totalCapacity = 0;

        int numberofDevs = arrCCOHDevs.size();
        for (int i = 0; i < numberofDevs; i++) {
            totalCapacity +=arrCCOHDevs.get(i).getCapacity();
        }

        return totalCapacity;
    }
    
    public ArrayList <SL_CCOH_DEV_T> getCDListForHelpers(ArrayList <AdapterHelper> cacheDevListHelpers){

        ArrayList <SL_CCOH_DEV_T> cacheDevList = new ArrayList <SL_CCOH_DEV_T>();
        int count = cacheDevListHelpers.size();
        
        for (int i = 0; i < count; i++) {
            cacheDevList.add(m_adapHelprCacheDevMap.get(cacheDevListHelpers.get(i)));
        }
        return cacheDevList;
    }

    public ArrayList <AdapterHelper> getHelpersForCDList(ArrayList <SL_CCOH_DEV_T> cacheDevList){

        ArrayList <AdapterHelper> cacheDevListHelpers = new ArrayList <AdapterHelper>();
        int count = cacheDevList.size();

        for (int i = 0; i < count; i++) {
            cacheDevListHelpers.add(m_cacheDevAdapHelprMap.get(cacheDevList.get(i)));
        }
        return cacheDevListHelpers;
    }

    //Cache device text + capacity text + device state text
    public String getHelperCDText(AdapterHelper iHelper){
        SL_CCOH_DEV_T cacheDev = m_adapHelprCacheDevMap.get(iHelper);
        return iHelper.getText() + ", " + cacheDev.getCapacityText() + ", " + cacheDev.getDevStateText();
    }

    //Cache devices in Automatic mode
    public void initCCOHEngineForAutomaticMode(byte iMode) {

        SL_CCOH_CG_LIMITS_T cgLimitsObj = m_ccohVirtualAdapterHelper.getCacheGroupLimits();

        if (m_CacheDevsAdded.size() == 0) {

            //Clear all the existing contents
            m_CacheDevsAdded.clear();

            //Initialise Cache devices
            this.initCDsAutomatic(cgLimitsObj);
            m_HelpersForCacheDevsAdded.clear();
            m_HelpersForCacheDevsAdded.addAll(this.getHelpersForCDList(m_CacheDevsAdded));            
        }

        //Clear all the existing contents
        m_VirtualDrivesAdded.clear();
        
        //Initialise Virtual Drives
        initVDsAutomatic(cgLimitsObj, iMode);

        return;
    }
        
    //Initialise Virtual drives: 0 none, 1 all, 2 DAS only, 3 SAN only
    public void initVDsAutomatic(SL_CCOH_CG_LIMITS_T cgLimits, byte iMode) {

        int maxVDsSupported = cgLimits.getMaxVirtualDrivesSupported();
        ArrayList<SL_CCOH_DEV_T> arrVirtualDrivesToBeAdded = new ArrayList<SL_CCOH_DEV_T>();

        if (iMode == 0) {
            return;
        } else if (iMode == 1) {
            arrVirtualDrivesToBeAdded = m_VirtualDrivesInSystem;
        } else if (iMode == 2) {
            arrVirtualDrivesToBeAdded = this.getDASVirtualDrives();
        } else if (iMode == 3) {
            arrVirtualDrivesToBeAdded = this.getSANVirtualDrives();
        }

        int virtualDrivesToBeAdded = arrVirtualDrivesToBeAdded.size();

        if (virtualDrivesToBeAdded <= maxVDsSupported) { //Virtual drives are not more than maximum supported by CCOH
            m_VirtualDrivesAdded.addAll(arrVirtualDrivesToBeAdded);
        } else { //Virtual drives are more than maximum supported by CCOH
            for (int i = 0; i < maxVDsSupported; i++) {
                m_VirtualDrivesAdded.add(arrVirtualDrivesToBeAdded.get(i));
            }
        }
    }

    //All the non foreign cache devices
    private ArrayList<SL_CCOH_DEV_T> getNonForeignCDList() {

        ArrayList<SL_CCOH_DEV_T> nonForeignCacheDevs = new ArrayList<SL_CCOH_DEV_T>();
        int cnt = m_CacheDevsInSystem.size();

        SL_CCOH_DEV_T currentDev = null;

        for (int i = 0; i < cnt; i++) {
            currentDev = m_CacheDevsInSystem.get(i);
            if (!currentDev.getDevContent().isForeign()) {
                nonForeignCacheDevs.add(currentDev);
            }
        }
        return nonForeignCacheDevs;
    }

    //Initialise Cache devices for CG
    //For Automatic mode
    public void initCDsAutomatic(SL_CCOH_CG_LIMITS_T cgLimitsObj) {

        //Get the number of all non foreign cache devices in the system
        ArrayList<SL_CCOH_DEV_T> nonForeignCacheDevs = this.getNonForeignCDList();
        int cnt = nonForeignCacheDevs.size();

        //Sort cache devices in ascending order of priority value
        for (int i = 0; i < cnt - 1; i++) {
            for (int j = 0; j < cnt - 1 - i; j++) {
                if (nonForeignCacheDevs.get(j).getDevContent().getPriorityValue() > nonForeignCacheDevs.get(j + 1).getDevContent().getPriorityValue()) {
                    Collections.swap(nonForeignCacheDevs, j, j + 1);
                }
            }
        }

        long maxCacheDevCapacitySupported = cgLimitsObj.getMaxCacheCapacitySupported();
        int maxCacheDevsSupported = cgLimitsObj.getMaxCacheDevicesSupported();

        long currentTotalCacheCapacity = 0;

        SL_CCOH_DEV_T currentDev = null;

        int j = 0;
        for (int i = 0; ((i < cnt) && (currentTotalCacheCapacity < maxCacheDevCapacitySupported) && (j < maxCacheDevsSupported)); i++, j++) {
            currentDev = nonForeignCacheDevs.get(i);
            currentTotalCacheCapacity += currentDev.getCapacity();
            m_CacheDevsAdded.add(currentDev);
        }
    }

    //Is Automatic configuration allowed?
    public boolean isAutomaticConfigAllowed(){

        if(this.getNonForeignCDList().size()>0){
            return true;
        }

        return false;
    }
}
