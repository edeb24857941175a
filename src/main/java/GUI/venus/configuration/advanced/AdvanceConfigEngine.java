/*
 * Builds a pending storage configuration for one adapter and sends it to the controller. The
 * constructor stores the adapter helper in a static field that every instance shares and that
 * getAdapterHelper returns. It then fills two stacks, one of free logical drive target ids and one
 * of free array references, and builds drive groups from existing arrays that still have free
 * space. Callers pop ids and references while they build drive groups, spans and dedicated hot
 * spares, and push them back on cancel. writeConfiguration then packs the pending drive groups and
 * spares into one config data object and fires it on the adapter.
 */
package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKObjectNotPresentException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.ConfigurationHelpers.ConfigurationNotAllowedException;
import RalviNex.ConfigurationHelpers.IlligalConfigOperationException;
import RalviNex.ConfigurationHelpers.InternalDataStructureCorruptionException;
import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.pdsForRaidLevels_MR_CTRL_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.TreeMap;

/**
 *
 * Holds the advanced configuration being built for the current AdapterHelper.
 */
public class AdvanceConfigEngine {

    /**
     * Static, so each newly constructed engine replaces it for every instance and for
     * getAdapterHelper; the summary generator reads the helper from here.
     */
    private static AdapterHelper m_adapterHelper = null;

    /**
     * Free target ids, pushed from highest to lowest, so the lowest free id sits on top and is
     * handed out first.
     */
    private Stack<Byte> m_stLDTargetID = null;
    /**
     * Free array references, pushed in the same descending order, so the lowest free reference is
     * popped first.
     */
    private Stack<Byte> m_stArrayReference = null;
    
    /**
     * Drive groups added in this session; it stays null until the first addNewDriveGroup, so every
     * reader checks for null.
     */
    private List<DriveGroup> m_newDGList = null;
    /**
     * Drive groups built from arrays already on the adapter that still have free space; set to a
     * list, possibly empty, during construction.
     */
    private List<DriveGroup> m_oldDGList = null;
    /**
     * Pending spans, null until the first addNewSpan; canAddNewSpan counts them against the array
     * limit.
     */
    private List<Span> m_newSpanList = null;
    /**
     * Pending dedicated hot spares, null until the first add; writeConfiguration turns them into
     * spare entries.
     */
    private List<DedicatedHotSpare> m_dedHSPList = null;
    private SASAdapter adapter = null;

    /**
     * Constructor
     */
    public AdvanceConfigEngine(AdapterHelper adapterHelper) throws ConfigurationNotAllowedException, IlligalConfigOperationException {
        // Must be set before the fill calls below, because each of them reads the static helper.
        AdvanceConfigEngine.m_adapterHelper = adapterHelper;
        adapter = (SASAdapter) m_adapterHelper.getDeviceObject();
        fillLDTargetID();
        fillArrayReferences();
        fillExistingDriveGroups();
    }

    public SASAdapter getCurrentAdapter() {
        return adapter;
    }

    public MR_MFC_DEFAULTS getmfcDefaults() {
        try {
            // If the adapter call throws, a default-constructed defaults object is returned
            // instead, so callers get values rather than an exception.
            return adapter.getMFCDefaults();
        } catch (Exception e) {
            return new MR_MFC_DEFAULTS();
        }
    }

    protected void init() throws ConfigurationNotAllowedException, IlligalConfigOperationException {
        if (adapter.getAdapterType() != 2 && adapter.getAdapterType() != 3) {
        }
    }

    /**
     *
     * @return byte Returns free logical drive target id
     */
    public byte getLDTargetId() {
        // Stack.pop throws EmptyStackException when no id is left, so check canAddNewVirtualDrive
        // before calling this.
        return m_stLDTargetID.pop().byteValue();
    }

    /**
     * Returns logical drive target id in case of cancel operation.
     * @param ldTargetId byte Logical drive target id to return to the stack.
     */
    public void returnLDTargetId(final byte ldTargetId) {
        // The returned id goes on top, so it is the next one handed out even if a lower id is also
        // free.
        m_stLDTargetID.push(new Byte(ldTargetId));
    }

    /**
     *
     * @return byte Free arrayreference number
     */
    public byte getArrayReference() {
        // Stack.pop throws EmptyStackException once every free reference has been taken.
        return m_stArrayReference.pop().byteValue();
    }

    /**
     * Returns array reference in case of cancel operation.
     * @param arrayReference byte array reference to return to the stack.
     */
    public void returnArrayReference(final byte arrayReference) {
        m_stArrayReference.push(new Byte(arrayReference));
    }

    /**
     * Checks whether creation of virtual drive is possible.
     * Here it is checked whether eligible unconfigured drives are present, whether the maximum virtual drive count
     * is reached on a software RAID controller and whether existing drive groups are present.
     */
    public boolean canCreateConfig() {

        // The checks run in order and the first one that decides wins, so any eligible
        // unconfigured drive returns true before the software RAID limit is looked at.
        PhysicalDriveHelper[] phyDrives = m_adapterHelper.getUnconfiguredPhysicalDrives();
        if (phyDrives == null) {
            // A null drive list is treated as empty, so the length tests below still work.
            phyDrives = new PhysicalDriveHelper[0];
        }
        for (int i = 0; i < phyDrives.length; i++) {
            if (phyDrives[i].isEligibleForLd()) {
                return true;
            }
        }
        // On adapter types 2 and 3, having at least the minimum drive count for RAID 0 also allows
        // creation; for example, 2 unconfigured drives with a minimum of 1 returns true.
        if (adapter.getAdapterType() == 2 || adapter.getAdapterType() == 3) {
            pdsForRaidLevels_MR_CTRL_INFO support_pd_mixed = m_adapterHelper.getAdapterInfo().getpdsForRaidLevels_MR_CTRL_INFO();
            if (phyDrives.length >= support_pd_mixed.getMinPdRAIDLevel_0()) {
                return true;
            }
        }
        if (m_adapterHelper.isSWRController()) {
            LogicalDriveHelper[] logicalDrives = m_adapterHelper.getLogicalDrives();
            int maxVD = adapter.getInformation().getmaxLDs();
            // On a software RAID controller, reaching exactly maxLDs existing logical drives
            // blocks creation; a null drive list counts as 0.
            if ((logicalDrives == null ? 0 : logicalDrives.length) == maxVD) {
                return false;
            }
        }
        // Otherwise creation is possible only by adding to existing drive groups that have free
        // space.
        if (m_oldDGList != null && !m_oldDGList.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether adding of new span is possible or not.
     * Here it is checked whether the array count including new spans does not exceed the maximum array count.
     */
    public boolean canAddNewSpan() {

        try {
            // 16384 selects the array objects of the adapter
            ArrayList arrayList = adapter.getSASObjectsArrayList((short) 16384);
            if (m_newSpanList == null || m_newSpanList.isEmpty()) {
                // With no pending spans, only the arrays already on the adapter are compared
                // against MAX_ARRAYS.
                if (arrayList.size() < m_adapterHelper.MAX_ARRAYS) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // Example: 10 arrays on the adapter plus 2 pending spans gives 12, which must stay
                // below MAX_ARRAYS for one more span.
                if ((arrayList.size() + m_newSpanList.size()) < m_adapterHelper.MAX_ARRAYS) {
                    return true;
                } else {
                    return false;
                }
            }

        } catch (VKObjectNotPresentException ex) {
            // If the array objects cannot be found, the trace is printed and the method falls
            // through to false.
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Checks whether adding of new virtual drive is possible or not.
     */
    public boolean canAddNewVirtualDrive() {
        // Each new virtual drive needs one free target id from the stack.
        if (m_stLDTargetID.empty()) {
            return false;
        }
        return true;
    }

    /**
     * Adds new drive group
     */
    public void addNewDriveGroup(DriveGroup driveGroup) {
        if (m_newDGList == null) {
            m_newDGList = new ArrayList<DriveGroup>();
        }
        // Duplicates are ignored, as decided by the list's contains, which uses equals.
        if (m_newDGList.contains(driveGroup)) {
            return;
        }
        m_newDGList.add(driveGroup);
    }

    /**
     * Adds newly created span.
     */
    public void addNewSpan(Span span) {
        if (m_newSpanList == null) {
            m_newSpanList = new ArrayList<Span>();
        }
        // Unlike drive groups, spans are added without a duplicate check.
        m_newSpanList.add(span);
    }

    /**
     * Removes newly created Drive group and returns its target ids and array references.
     */
    public void removeDriveGroup(DriveGroup driveGroup) {
        if (m_newDGList == null) {
            return;
        }
        if (!m_newDGList.contains(driveGroup)) {
            return;
        }
        // Each virtual drive's target id goes back onto the stack before the group's virtual drive
        // list is cleared.
        List vDList = driveGroup.getVirtualDrives();
        if (vDList != null && !vDList.isEmpty()) {
            for (byte i = 0; i < vDList.size(); i++) {
                VirtualDrive vD = (VirtualDrive) vDList.get(i);
                returnLDTargetId(vD.getTargetId());
            }
            vDList.clear();
        }
        // Span references are returned only for groups that were not built from existing arrays;
        // the references of existing arrays were never on the free stack.
        if (m_oldDGList == null || !m_oldDGList.contains(driveGroup)) {
            List spanList = driveGroup.getSpans();
            if (spanList != null && !spanList.isEmpty()) {
                for (byte i = 0; i < spanList.size(); i++) {
                    Span span = (Span) spanList.get(i);
                    // The span id serves as the array reference.
                    returnArrayReference(span.getSpanId());
                }
                spanList.clear();
            }
        }
        m_newDGList.remove(driveGroup);
    }

    /**
     * Removes span
     * @param span SPAN that's to be removed.
     * @see Span
     */
    public void removeSpan(Span span) {
        if (m_newSpanList == null) {
            return;
        }
        if (!m_newSpanList.contains(span)) {
            return;
        }
        // Only the list entry is removed here; the span's array reference is not pushed back,
        // unlike in removeDriveGroup.
        m_newSpanList.remove(span);
    }

    /**
     * Adds Dedicated hot spare to the list.
     * @param hSP Dedicated hot spare to be added.
     * @see DedicatedHotSpare
     */
    public void addDedicatedHotSpare(DedicatedHotSpare hSP) {
        if (m_dedHSPList == null) {
            m_dedHSPList = new ArrayList<DedicatedHotSpare>();
        }
        m_dedHSPList.add(hSP);
    }

    /**
     * Removes the dedicated hot spare
     * @param hSP Dedicated hot spare to be removed.
     * @see DedicatedHotSpare
     */
    public void removedDedicatedHotSpare(DedicatedHotSpare hSP) {
        if (m_dedHSPList == null) {
            return;
        }
        if (!m_dedHSPList.contains(hSP)) {
            return;
        }
        m_dedHSPList.remove(hSP);
    }

    /**
     * Returns the current adapter helper object.
     * @return AdapterHelper
     */
    public static AdapterHelper getAdapterHelper() {
        return m_adapterHelper;
    }

    /**
     * Returns the newly created drive group list.
     */
    public List<DriveGroup> getNewlyCreatedDriveGroups() {
        return m_newDGList;
    }

    /**
     * Returns the newly created spans.
     */
    public List<Span> getNewlyCreatedSpans() {
        return m_newSpanList;
    }

    /**
     * Returns the existing drive group configuration on the adapter.
     */
    public List<DriveGroup> getExistingDriveGroups() {
        return m_oldDGList;
    }

    /**
     * Returns the newly created dedicated hot spare in current adapter helper.
     */
    public List<DedicatedHotSpare> getDedicatedHotSpares() {
        return m_dedHSPList;
    }

    /**
     * Returns the list of physical drives which are in power save mode..
     */
    public List<SASPhysicalDrive> getPhysicalDrivesInPowerSaveMode() {
        // Collects drives from pending drive groups that have virtual drives, and from pending
        // dedicated hot spares, whose information shows disabledForRemoval or power state equal to
        // 1.
        List<SASPhysicalDrive> pdList = new ArrayList<SASPhysicalDrive>();

        //Checking for DG configuration.
        for (byte i = 0; m_newDGList != null && i < m_newDGList.size(); i++) {
            DriveGroup driveGroup = m_newDGList.get(i);
            List vDList = driveGroup.getVirtualDrives();
            if (vDList == null || vDList.isEmpty()) {
                // Groups without virtual drives are skipped here, as writeConfiguration skips
                // them.
                continue;
            }
            List spanList = driveGroup.getSpans();
            for (byte j = 0; j < spanList.size(); j++) {
                Span span = (Span) spanList.get(j);
                List phyDriveListInSpan = span.getPhysicalDrivesList();
                for (byte k = 0; k < phyDriveListInSpan.size(); k++) {
                    PhysicalDriveHelper phyDrive = (PhysicalDriveHelper) phyDriveListInSpan.get(k);
                    if (phyDrive.getInformation().getdisabledForRemoval() == 1 || phyDrive.getInformation().getPowerState() == 1) {
                        pdList.add((SASPhysicalDrive) phyDrive.getDeviceObject());
                    }
                }
            }
        }

        //Checking for dedicated hotpsare configuration.
        if (m_dedHSPList != null && !m_dedHSPList.isEmpty()) {
            for (byte j = 0; j < m_dedHSPList.size(); j++) {
                PhysicalDriveHelper dedicatedHSP = (m_dedHSPList.get(j)).getPhysicalDriveHelper();
                if (dedicatedHSP.getInformation().getdisabledForRemoval() == 1 || dedicatedHSP.getInformation().getPowerState() == 1) {
                    pdList.add((SASPhysicalDrive) dedicatedHSP.getDeviceObject());
                }
            }
        }
        return pdList;
    }

    /**
     * Returns the possible ArrayList
     */
    public ArrayList getPossibleRAIDLevelAndSize(ArrayList selectedPDList) throws IlligalConfigOperationException {
        return null;
    }

    /**
     * Writes the configuration on the controller.
     */
    public void writeConfiguration() throws IlligalConfigOperationException, InternalDataStructureCorruptionException, VKNotRespondingException, VKInvalidOperationException, VKOperationFailedException {
        MR_CONFIG_DATA configData = new MR_CONFIG_DATA();
        List mrArrayList = new ArrayList();
        List mrLDList = new ArrayList();
        MR_ARRAY[] mrArray = null;
        MR_LD_CONFIG[] mrLD = null;

        //Setting MR_ARRAY and MR_LDCONFIG datastructure for created DriveGroup.
        for (byte i = 0; m_newDGList != null && i < m_newDGList.size(); i++) {
            // Only drive groups with at least one virtual drive contribute arrays and LD configs
            // to the data that is written.
            DriveGroup driveGroup = m_newDGList.get(i);
            List vDList = driveGroup.getVirtualDrives();
            if (vDList == null || vDList.isEmpty()) {
                continue;
            }
            List tempArrayList = driveGroup.getMRArray();
            mrArrayList.addAll(tempArrayList);

            List tempLDList = driveGroup.getLDConfig();
            mrLDList.addAll(tempLDList);
        }

        // Arrays are re-sorted by arrayRef through a TreeMap; for example, refs 3, 1, 2 come out
        // as 1, 2, 3. If two arrays share a ref, only the last one put is kept.
        TreeMap treeMap = new TreeMap();
        for (int i = 0; i < mrArrayList.size(); i++) {
            treeMap.put(((MR_ARRAY) mrArrayList.get(i)).getarrayRef(), mrArrayList.get(i));
        }
        mrArrayList.clear();
        Collection c = treeMap.keySet();
        for (Iterator it = c.iterator(); it.hasNext();) {
            mrArrayList.add((MR_ARRAY) treeMap.get(it.next()));
        }
        //Setting MR_SPARE for newly created dedicated hot spare.
        List mrSpareList = new ArrayList();
        if (m_dedHSPList != null && !m_dedHSPList.isEmpty()) {
            MR_SPARE mrSpare = null;
            for (byte i = 0; i < m_dedHSPList.size(); i++) {
                DedicatedHotSpare hotSpare = m_dedHSPList.get(i);
                mrSpare = hotSpare.getMRSpare();
                // Hot spares whose getMRSpare returns null are left out.
                if (mrSpare != null) {
                    mrSpareList.add(mrSpare);
                }
            }
        }
        mrArray = new MR_ARRAY[mrArrayList.size()];
        mrLD = new MR_LD_CONFIG[mrLDList.size()];
        mrArrayList.toArray(mrArray);
        mrLDList.toArray(mrLD);
        configData.setarray(mrArray);
        configData.setld(mrLD);
        // The spare field is set only when at least one spare exists; otherwise configData keeps
        // its default spare value.
        if (!mrSpareList.isEmpty()) {
            MR_SPARE[] mrSpareArray = new MR_SPARE[mrSpareList.size()];
            mrSpareList.toArray(mrSpareArray);
            configData.setspare(mrSpareArray);
        }
        SASAdapter sasAdapter = adapter;
        // Sends the assembled arrays, LD configs and spares as one operation with code 1.
        sasAdapter.fireConfigOperation(new OperationDetails(1, configData));
    }

    /**
     * Stores the unused target ids in a Stack.
     */
    private void fillLDTargetID() {
        // Ids are scanned from MAX_LOGICAL_DRIVES - 1 down to 0, and each id not found as used is
        // pushed.
        m_stLDTargetID = new Stack();
        LogicalDriveHelper[] logicalDrives = m_adapterHelper.getLogicalDrives();
        boolean flag = false;
        byte targetIds[] = null;
        try {
            // The adapter's used-LD target list is preferred; if reading it throws, targetIds
            // becomes null and the ids of the known logical drives are compared instead.
            targetIds = ((SASAdapter) m_adapterHelper.getDeviceObject()).getUsedLds().getTargetId();
        } catch (Exception e) {
            targetIds = null;
        }
        if (logicalDrives != null && logicalDrives.length > 0) {
            for (byte i = (byte) (m_adapterHelper.MAX_LOGICAL_DRIVES - 1); i >= 0; i--) {
                if (targetIds == null) {
                    for (short j = 0; j < logicalDrives.length; j++) {
                        SASLogicalDrive logicalDrive = (SASLogicalDrive) logicalDrives[j].getDeviceObject();
                        if (logicalDrive.getID() == i) {
                            flag = true;
                            break;
                        }
                    }
                } else {
                    for (int j = 0; j < targetIds.length; j++) {
                        if (targetIds[j] == i) {
                            flag = true;
                            break;
                        }
                    }
                }
                if (flag == false) {
                    m_stLDTargetID.push(new Byte(i));
                }
                // The flag is reset on every pass so that one used id does not mark the following
                // ids as used.
                flag = false;
            }
        } else {
            // With no logical drives, every id is free unless the used list names it; for example,
            // with a maximum of 4 and used {1}, 3, 2 and 0 are pushed, so 0 is popped first, then
            // 2.
            for (byte i = (byte) (m_adapterHelper.MAX_LOGICAL_DRIVES - 1); i >= 0; i--) {
                if (targetIds != null) {
                    for (int j = 0; j < targetIds.length; j++) {
                        if (targetIds[j] == i) {
                            flag = true;
                            break;
                        }
                    }
                }
                if (flag == false) {
                    m_stLDTargetID.push(new Byte(i));
                }
                flag = false;
            }
        }
    }

    /**
     * Stores the unused array references in a Stack.
     */
    private void fillArrayReferences() {
        System.out.println("AdvanceConfigEngine.fillArrayReferences() MAX_ARRAYS: " + m_adapterHelper.MAX_ARRAYS);
        m_stArrayReference = new Stack();
        ArrayHelper[] arrays = m_adapterHelper.getArrays();
        if (arrays != null && arrays.length > 0) {
            // Example: with MAX_ARRAYS of 4 and arrays 0 and 2 present, 3 and then 1 are pushed,
            // so 1 is popped first.
            for (byte i = (byte) (m_adapterHelper.MAX_ARRAYS - 1); i >= 0; i--) {
                boolean flag = false;
                for (short j = 0; j < arrays.length; j++) {
                    SASArray array = (SASArray) arrays[j].getDeviceObject();
                    if (array.getInformation().getarrayRef() == i) {
                        flag = true;
                        break;
                    }
                }
                if (flag == false) {
                    m_stArrayReference.push(new Byte(i));
                }
            }

        } else {
            // With no arrays on the adapter, every reference from 0 to MAX_ARRAYS - 1 is free.
            for (byte i = (byte) (m_adapterHelper.MAX_ARRAYS - 1); i >= 0; i--) {
                m_stArrayReference.push(new Byte(i));
            }
        }
    }

    /**
     * Fills the drivegroup objects for already present arrays.
     */
    private void fillExistingDriveGroups() {
        m_oldDGList = new ArrayList();
        ArrayHelper[] arrayHelpers = m_adapterHelper.getArrays();
        HashMap arrayMap = new HashMap();
        byte dgID = 0;
        if (arrayHelpers != null && arrayHelpers.length > 0) {
            for (byte i = 0; i < arrayHelpers.length; i++) {
                // Arrays with a rebuild in progress never become drive groups.
                if (!(arrayHelpers[i]).isRebuildInProgress()) {
                    SASArray array = (SASArray) arrayHelpers[i].getDeviceObject();
                    SL_ARRAY_INFO_T sL_ARRAY_INFO_T = null;
                    try {
                        // If this call fails, sL_ARRAY_INFO_T stays null and the array is skipped.
                        sL_ARRAY_INFO_T = array.getSLArrayInformation();
                    } catch (VKOperationFailedException ex) {
                        ex.printStackTrace();
                    }
                    if (sL_ARRAY_INFO_T == null) {
                        continue;
                    }
                    // An array qualifies only if it has free space, has fewer than
                    // MAX_LDS_PER_ARRAY logical drives and was not already taken in as a span of
                    // an earlier group.
                    if (sL_ARRAY_INFO_T.getfreeCount() > 0 && sL_ARRAY_INFO_T.getldCount() < m_adapterHelper.MAX_LDS_PER_ARRAY && !arrayMap.containsKey((arrayHelpers[i].getDeviceObject()).getID())) {

                        // A spanned array is grouped with every array of its first logical drive,
                        // and those arrays are recorded in arrayMap, so the other spans are not
                        // turned into groups of their own.
                        if (arrayHelpers[i].getSpanDepth() != 1) {
                            boolean isHotspareBelongs = false;
                            LogicalDriveHelper[] logicalDriveHelper = arrayHelpers[i].getLogicalDriveHelpers();
                            ArrayHelper[] arrHelper = logicalDriveHelper[0].getArrays();
                            List spanList = new ArrayList();
                            for (byte j = 0; j < arrHelper.length; j++) {
                                // If any span is rebuilding, the whole group is skipped; spans put
                                // into arrayMap before that span stay recorded.
                                if ((arrHelper[j]).isRebuildInProgress()) {
                                    isHotspareBelongs = true;
                                    break;
                                }
                                spanList.add(arrHelper[j]);
                                arrayMap.put(new Short((arrHelper[j].getDeviceObject()).getID()), arrHelper[j]);
                            }
                            if (isHotspareBelongs) {
                                continue;
                            }
                            DriveGroup driveGroup = new DriveGroup(spanList);
                            // Only spanned groups are numbered from dgID here; single-span groups
                            // are not given an id in this method.
                            driveGroup.setDriveGroupId(dgID++);
                            m_oldDGList.add(driveGroup);
                        } else {
                            List spanList = new ArrayList();
                            spanList.add(arrayHelpers[i]);
                            m_oldDGList.add(new DriveGroup(spanList));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the virtual drives of all pending drive groups in list order, and an empty list
     * rather than null when there are none.
     */
    public ArrayList<VirtualDrive> getVirtualDriveList() {
        ArrayList virtualDriveList = new ArrayList();
        for (byte i = 0; m_newDGList != null && i < m_newDGList.size(); i++) {
            DriveGroup driveGroup = m_newDGList.get(i);
            List vDList = driveGroup.getVirtualDrives();
            if (vDList == null || vDList.isEmpty()) {
                continue;
            }
            virtualDriveList.addAll(vDList);
        }
        return virtualDriveList;
    }
}
