package GUI.CCOH;

import GUIHelper.AdapterHelper;
import GUIHelper.CCOHVirtualAdapterHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.ProgressInfo;
import GUIHelper.PropertyInfo;
import GUIHelper.ServerObjectHelper;

import KernelServices.NotifyObject;

import RalviNex.CCOHCacheGroup;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_CCOH_DETAIL;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_CG_LIMITS_T;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_CG_STATS_T;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_CONFIG_T;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_DEV_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.VirtualAdapter;

import Services.KernelConstants;

import Utils.DoubleIcons;
import Utils.MenuItemObj;
import Utils.Parser;
import Utils.Resource;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;

public class CCOHCacheGroupHelper extends Observable implements GUIHelperInterface, Observer
{

    private CCOHCacheGroup m_ccohCacheGroup = null;

    private CCOHVirtualAdapterHelper m_ccohVirtualAdapterHelper;

    private ServerObjectHelper m_objServerObjectHelper;

    private SL_CCOH_CONFIG_T m_CCOHConfig = null;

    private VirtualAdapter m_virtualAdapter;

    private AdapterHelper[] m_adapHelpers = null;

    private String m_strCacheGroupName;

    private CCOHDeviceHelper[] m_objCacheDeviceHelpers = null;

    private CCOHDeviceHelper[] m_objCachedVdHelpers = null;

    private SL_CCOH_CG_STATS_T m_objCGStats = null;

    private boolean m_isVDReadyForOnline = false;

    private boolean m_isCDOffline = false;

    private boolean m_isVDOffline = false;
    
    private boolean m_CacheGroupNeedsAttention = false;
    
    private boolean m_isCacheGroupActive = true;

    private static ArrayList<MenuItemObj> m_arrayMenuItem = Parser.getInstance().getSubMenuList("Cache Group");


    public CCOHCacheGroupHelper(CCOHVirtualAdapterHelper ccohVirtualAdapterHelper,
                                ServerObjectHelper objServerObjectHelper,
                                SL_CCOH_CONFIG_T ccohConfig)
    {
        m_ccohCacheGroup = new CCOHCacheGroup();

        updateCacheGroupHelper(ccohVirtualAdapterHelper, objServerObjectHelper, ccohConfig);
    }

    public void updateCacheGroupHelper(CCOHVirtualAdapterHelper ccohVirtualAdapterHelper,
            ServerObjectHelper objServerObjectHelper,
            SL_CCOH_CONFIG_T ccohConfig)
    {
        m_ccohVirtualAdapterHelper = ccohVirtualAdapterHelper;
        m_objServerObjectHelper = objServerObjectHelper;
        m_CCOHConfig = ccohConfig;
        m_virtualAdapter = (VirtualAdapter) m_ccohVirtualAdapterHelper.getDeviceObject();
        m_adapHelpers = m_objServerObjectHelper.getAdapterHelpers();
        m_strCacheGroupName = m_CCOHConfig.getCacheGroupNameText();
        m_ccohVirtualAdapterHelper.addObserver(this);
        
        // An inactive configuration is shown as "Inactive" (license not found)
        m_isCacheGroupActive = m_CCOHConfig.isConfigActive();
        
        initializeDeviceHelpers();
    }

    private void initializeDeviceHelpers()
    {
        m_isVDReadyForOnline = false;
        m_isCDOffline = false;
        m_isVDOffline = false;
        m_CacheGroupNeedsAttention = false;

        // Device states: 0 = online, 1 = offline, 2 = ready for online

        //Intialize the cache devices if any
        SL_CCOH_DEV_T[] cacheDeviceList = m_CCOHConfig.getCacheDeviceList().getDeviceList();
        m_objCacheDeviceHelpers = new CCOHDeviceHelper[cacheDeviceList.length];

        for (int i = 0; i < cacheDeviceList.length; i++)
        {
            m_objCacheDeviceHelpers[i] = new CCOHDeviceHelper(cacheDeviceList[i]);
            if (!m_CacheGroupNeedsAttention && cacheDeviceList[i].getDevState() != '\0')
            {
                  m_CacheGroupNeedsAttention = true;  
            }
            if (!m_isCDOffline && cacheDeviceList[i].getDevState() == '\u0001')
            {
                m_isCDOffline = true;
            }
            
            for (int j = 0; j < m_adapHelpers.length; j++)
            {
                if (!m_adapHelpers[j].isWarhawk())
                {
                    continue;
                }

                LogicalDriveHelper[] WarhawkLogicalDrives = m_adapHelpers[j].getLogicalDrives();
                if (WarhawkLogicalDrives != null &&
                        cacheDeviceList[i].getDevIdText().toLowerCase().
                        contains(WarhawkLogicalDrives[0].getWWID().toLowerCase()))
                {
                    m_objCacheDeviceHelpers[i].setAdapterHelper(m_adapHelpers[j]);
                }
            }
        }

        //initialize cacheGroup VDs
        SL_CCOH_DEV_T[] cachedVdList = m_CCOHConfig.getVirtualDriveList().getDeviceList();
        m_objCachedVdHelpers = new CCOHDeviceHelper[cachedVdList.length];
        for (int i = 0; i < cachedVdList.length; i++)
        {
            m_objCachedVdHelpers[i] = new CCOHDeviceHelper(cachedVdList[i]);
            if (!m_CacheGroupNeedsAttention && cachedVdList[i].getDevState() != '\0')
            {
                  m_CacheGroupNeedsAttention = true;  
            }
            if (!m_isVDReadyForOnline && cachedVdList[i].getDevState() == '\u0002')
            {
                m_isVDReadyForOnline = true;
            }
            if (!m_isVDOffline && cachedVdList[i].getDevState() == '\u0001')
            {
                m_isVDOffline = true;
            }
        }
    }

    @Override
    public String getDescription()
    {
        return getText();
    }

    @Override
    public ISASObject getDeviceObject()
    {
        return m_ccohCacheGroup;
    }

    @Override
    public ImageIcon getIcon()
    {
        if (!m_isCacheGroupActive)
        {
            return new DoubleIcons(getImageIcon(Resource.getString("SSCD_VD_IMAGE", "sscd_vd.png")),
                    getImageIcon(Resource.getString("EXPIRED_ICON", "Expired.png")), 1);
        }
        else if (m_CacheGroupNeedsAttention)
        {
            return new DoubleIcons(getImageIcon(Resource.getString("SSCD_VD_IMAGE", "sscd_vd.png")),
                    getImageIcon(Resource.getString("NEEDS_ATTENTION_ICON", "NeedAtten.png")), 1);
        }
        return getImageIcon(Resource.getString("SSCD_VD_IMAGE", "sscd_vd.png"));
    }

    @Override
    public ArrayList getOperationList()
    {
        ArrayList operationList = new ArrayList();
        MenuItemObj menuItem = null;

        if (m_arrayMenuItem == null)
        {
            System.out.println("/**********Xml is not populated correctly****************/");

            return null;
        }

        menuItem = new MenuItemObj();

        for (int i = 0; i < m_arrayMenuItem.size(); ++i)
        {
            menuItem = m_arrayMenuItem.get(i);

            String resourceKey = menuItem.getMenuItemName();

            String descKey = menuItem.getDescKey();

            Boolean boolObj = null;

            if (resourceKey.equals("---"))
            {
                operationList.add(new OperationDetails(0, "---",
                                                       "separator", boolObj));

                continue;
            }

            String resourceMnemonic = Resource.getString(resourceKey, resourceKey);

            String desckeyString = Resource.getString(descKey, descKey);

            String[] resourceAndMnemonic = Resource.getResourceMnemonic(resourceMnemonic);

            if (menuItem.getParamKey().equals("NOVALUE"))
            {
                boolObj = null;
            }
            else
            {
                boolObj = Boolean.TRUE;
            }

            OperationDetails opDetails = new OperationDetails(menuItem.getSLCmdInt(),
                                                              resourceAndMnemonic[0], desckeyString,
                                                              boolObj);

            if (menuItem.isSLCmd())
            {
                operationList.add(opDetails);
            }
            else
            {
                opDetails.setDummyCmd(true);

                operationList.add(opDetails);
            }

            if (resourceAndMnemonic.length == 2)
            {
                opDetails.setMnemonics(resourceAndMnemonic[1].charAt(0));
            }
        }

        return operationList;
    }

    @Override
    public GUIHelperInterface getParent()
    {
        return m_objServerObjectHelper;
    }

    @Override
    public ProgressInfo getProgressInfo()
    {
        return null;
    }

    @Override
    public ArrayList getPropertyList()
    {
        ArrayList properties = new ArrayList();

        PropertyInfo generalProperty = new PropertyInfo();
        generalProperty.name = Resource.getString("PROP_GENERAL", "<html><b>General:</b></html>");
        properties.add(generalProperty);

        PropertyInfo propStatus = new PropertyInfo();
        propStatus.name = Resource.getString("PROP_CACHEGROUP_STATUS", "Status");
        propStatus.description = Resource.getString("PROP_CACHEGROUP_STATUS", "Status");
        if (!m_isCacheGroupActive)
        {
            propStatus.value = Resource.getString("STATUS_INACTIVE", "Inactive");
            propStatus.hasTooltip = true;
            propStatus.tooltipValue = "?";
            propStatus.tooltip = Resource.getString("STATUS_INACTIVE_TOOLTIP",
                    "LSI Nytro XD license not found");
        }
        else if (m_CacheGroupNeedsAttention)
        {
            propStatus.value = Resource.getString("STATUS_NEEDS_ATTENTION", "Needs Attention");
            propStatus.hasTooltip = true;
            propStatus.tooltipValue = "?";
            propStatus.tooltip = Resource.getString("STATUS_NEEDS_ATTENTION_TOOLTIP",
                    "Some of the devices are not Online");
        }
        else
        {
            propStatus.value = Resource.getString("STATUS_ACTIVE", "Active");
        }
        properties.add(propStatus);

        m_objCGStats = m_virtualAdapter.getCacheGroupStats();

        if (m_objCGStats != null)
        {
            PropertyInfo totalCacheGroupStats = new PropertyInfo();

            totalCacheGroupStats.name = Resource.getString("PROP_TOTAL_CACHEGROUP_CAPACITY",
                                                           "Total cache group capacity");

            totalCacheGroupStats.description = Resource.getString("PROP_TOTAL_CACHEGROUP_CAPACITY",
                                                           "Total cache group capacity");

            totalCacheGroupStats.value = KernelConstants.getConvertedSize(m_objCGStats.getTotalCacheSize());

            properties.add(totalCacheGroupStats);

            SL_CCOH_CG_LIMITS_T sl_ccoh_cg_limits_t = null;

            sl_ccoh_cg_limits_t = m_virtualAdapter.getCacheGroupLimits();

            if (sl_ccoh_cg_limits_t != null)
            {
                PropertyInfo maxAllowedCapacity = new PropertyInfo();

                maxAllowedCapacity.name = Resource.getString("PROP_MAX_ALLOWED_CAPACITY",
                                                             "Maximum allowed capacity");

                maxAllowedCapacity.description = Resource.getString("PROP_MAX_ALLOWED_CAPACITY",
                                                             "Maximum allowed capacity");

                maxAllowedCapacity.value = KernelConstants.getConvertedSize(sl_ccoh_cg_limits_t.getMaxCacheCapacitySupported());

                properties.add(maxAllowedCapacity);
            }
        }

        //Cached Virtual drive list (offline devices are listed separately)
        ArrayList<CCOHDeviceHelper> cachedVDHelperList = getNonOfflineVDHelperList();
        int listSize = cachedVDHelperList.size();
        if (listSize > 0)
        {
            PropertyInfo cachedVDProperty = new PropertyInfo();
            cachedVDProperty.name = "<html><b>" + Resource.getString(
                                            "PROP_CACHED_VIRTUAL_DRIVES", "Cached Virtual Drives");

            cachedVDProperty.name += " (" + listSize + ")</b></html>";

            //View Properties
            cachedVDProperty.setGuiHelperObj(this);
            cachedVDProperty.value = Resource.getString("VIEW_PROPERTIES", "View properties");
            cachedVDProperty.isValueHyperLink = true;

            properties.add(cachedVDProperty);

            for (int i = 0; i < listSize; i++)
            {
                PropertyInfo temp = new PropertyInfo();

                temp.name = cachedVDHelperList.get(i).getText();

                properties.add(temp);
            }
        }
        
        //Offline Cache devices list
        ArrayList<CCOHDeviceHelper> offlineCDHelperList = getOfflineCDHelperList();
        listSize = offlineCDHelperList.size();
        if ( listSize > 0) {
            PropertyInfo cdProperty = new PropertyInfo();
            cdProperty.name = "<html><b>" + Resource.getString("PROP_OFFLINE_CACHE_DEVICES", "Offline Cache Devices");
            cdProperty.name += " (" + listSize + ")</b></html>";
            properties.add(cdProperty);
            for (int j =0; j < listSize; j++){
                PropertyInfo temp = new PropertyInfo();
                temp.name = offlineCDHelperList.get(j).getText();
                properties.add(temp);
            }
        }
        
        //Offline cached VDs
        ArrayList<CCOHDeviceHelper> offlineVDHelperList = getOfflineVDHelperList();
        listSize = offlineVDHelperList.size();
        if ( listSize > 0) {
            PropertyInfo cdProperty = new PropertyInfo();
            cdProperty.name = "<html><b>" + Resource.getString("PROP_OFFLINE_CACHED_VIRTUAL_DRIVES", 
                    "Offline Cached Virtual Drives");
            cdProperty.name += " (" + listSize + ")</b></html>";
            properties.add(cdProperty);
            for (int j =0; j < listSize; j++) {
                PropertyInfo temp = new PropertyInfo();
                temp.name = offlineVDHelperList.get(j).getText();
                properties.add(temp);
            }
        }       

        return properties;
    }

    @Override
    public int getStatus()
    {
        return 0;
    }

    @Override
    public ImageIcon getStatusIcon()
    {

        // No status icon for a cache group

        return null;
    }

    @Override
    public String getText()
    {
        return Resource.getString("CACHE_GROUP_TEXT", "Cache Group");
    }

    @Override
    public byte getType()
    {
        return 14;
    }

    @Override
    public boolean isOperationAllowed(int operationId)
    {
        return false;
    }

    @Override
    public void issueOperation(OperationDetails operDetails)
    {
    }

    @Override
    public void setStatus(int newStatus)
    {
    }

    @Override
    public void update(Observable obs, Object arg) {
        if ( arg == null ) {
            return;
        }
        NotifyObject updateArg = (NotifyObject) arg ;
        if (updateArg.getNotifyObject() instanceof MR_EVT_CCOH_DETAIL) {

            setChanged();
            notifyObservers(updateArg);
        }
    }

    public String getCacheGroupName()
    {
        return m_strCacheGroupName;
    }

    public CCOHDeviceHelper[] getCacheDevices()
    {
        return m_objCacheDeviceHelpers;
    }

    public CCOHDeviceHelper[] getCachedVds()
    {
        return m_objCachedVdHelpers;
    }

    public SL_CCOH_CG_STATS_T getCacheGroupStats()
    {
        return m_objCGStats;
    }

    public ImageIcon getImageIcon(String imageName)
    {
        try
        {
            return new ImageIcon(Toolkit.getDefaultToolkit().
                                 getImage(ClassLoader.getSystemResource(imageName)));
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public CCOHVirtualAdapterHelper getCCOHVirtualAdapterHelper()
    {
        return m_ccohVirtualAdapterHelper;
    }

    public boolean isVDReadyForOnline()
    {
        return m_isVDReadyForOnline;
    }

    public boolean isCDOffline()
    {
        return m_isCDOffline;
    }

    public boolean isVDOffline()
    {
        return m_isVDOffline;
    }
    
    public boolean isCacheGroupNeedsAttention () {
        return m_CacheGroupNeedsAttention;
    }
    
    public boolean isCacheGroupActive () {
        return m_isCacheGroupActive;
    }
    
    public ArrayList<SL_CCOH_DEV_T> getReadyForOnlineVDsList () {
        ArrayList<SL_CCOH_DEV_T> vdList = new ArrayList<SL_CCOH_DEV_T>();
        for (int i = 0; i < m_objCachedVdHelpers.length; i++) {
            CCOHDeviceHelper vdHelper = m_objCachedVdHelpers[i];
            SL_CCOH_DEV_T vdObject = vdHelper.getDeviceObject();            
            if ( vdObject.getDevState() == '\u0002') {
                vdList.add(vdObject);
            }
        }
        return vdList;
    }
    
    public ArrayList<SL_CCOH_DEV_T> getNonOfflineVDsList () {
        ArrayList<SL_CCOH_DEV_T> vdList = new ArrayList<SL_CCOH_DEV_T>();
        for (int i = 0; i < m_objCachedVdHelpers.length; i++) {
            CCOHDeviceHelper vdHelper = m_objCachedVdHelpers[i];
            SL_CCOH_DEV_T vdObject = vdHelper.getDeviceObject();            
            if ( vdObject.getDevState() != '\u0001' ) {
                vdList.add(vdObject);
            }
        }
        return vdList;
    }
    
    public ArrayList<CCOHDeviceHelper> getNonOfflineVDHelperList () {
        ArrayList<CCOHDeviceHelper> vdHelperList = new ArrayList<CCOHDeviceHelper>();
        for (int i = 0; i < m_objCachedVdHelpers.length; i++) {
            SL_CCOH_DEV_T vdObject = m_objCachedVdHelpers[i].
                    getDeviceObject();
            if ( vdObject.getDevState() != '\u0001' ) {
                vdHelperList.add(m_objCachedVdHelpers[i]);
            }
        }        
        return vdHelperList;
    }
        
    public ArrayList<CCOHDeviceHelper> getOfflineVDHelperList () {
        ArrayList<CCOHDeviceHelper> vdHelperList = new ArrayList<CCOHDeviceHelper>();
        for ( int i = 0 ; i < m_objCachedVdHelpers.length ; i++ ) {
            SL_CCOH_DEV_T vdObject = m_objCachedVdHelpers[i].getDeviceObject();
            if ( vdObject.getDevState() == '\u0001') {
                vdHelperList.add(m_objCachedVdHelpers[i]);
            }
        }
        return vdHelperList;
    }

    public ArrayList<CCOHDeviceHelper> getNonOfflineCDHelperList () {
        ArrayList<CCOHDeviceHelper> devHelperList = new ArrayList<CCOHDeviceHelper>();
        for (int i = 0; i < m_objCacheDeviceHelpers.length; i++) {
            SL_CCOH_DEV_T dev = m_objCacheDeviceHelpers[i].
                    getDeviceObject();
            if ( dev.getDevState() != '\u0001' ) {
                devHelperList.add(m_objCacheDeviceHelpers[i]);
            }
        }        
        return devHelperList;
    }
    
    public ArrayList<CCOHDeviceHelper> getOfflineCDHelperList () {
        ArrayList<CCOHDeviceHelper> CDHelperList = new ArrayList<CCOHDeviceHelper>();
        for ( int i = 0 ; i < m_objCacheDeviceHelpers.length ; i++ ) {
            SL_CCOH_DEV_T device = m_objCacheDeviceHelpers[i].getDeviceObject();
            if ( device.getDevState() == '\u0001') {
                CDHelperList.add(m_objCacheDeviceHelpers[i]);
            }
        }
        return CDHelperList;
    }
}
