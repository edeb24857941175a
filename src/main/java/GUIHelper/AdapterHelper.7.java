package GUIHelper;
import GUI.VivaldiStartupDialog;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_FW_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_DRV_DRIVER_VERSION;
import RalviNex.LibraryAPI.StoreLib.MR_ENCL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_PHY_CONNECTION;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_PHY_CONNECTIONS;
import RalviNex.LibraryAPI.StoreLib.SL_ENCL_STATUS_T;
import RalviNex.LibraryAPI.StoreLib.pdType_MR_PD_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASAdapter.SASBatteryBackUp;
import RalviNex.SASPhysical.SASEnclosure;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASServer;
import Utils.Resource;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;
import java.util.Vector;

import javax.swing.ImageIcon;

public class AdapterHelper extends Observable implements GUIHelperInterface {
    private SASAdapter adapter;
    private MR_CTRL_PROP adapterProperties;
    private MR_CTRL_INFO adapterInfo;
    private PhysicalDriveHelper[] pdHelpers = new PhysicalDriveHelper[0];
    private LogicalDriveHelper[] ldHelpers = new LogicalDriveHelper[0];
    private BBUHelper bbuHelper = null;

    MR_DRV_DRIVER_VERSION m_drvDriverVersion = null;
    private String m_dashboardStatusString = "";
    private String m_dashboardStatusIcon = "";
    private boolean m_isControllerOptimal = false;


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
}
