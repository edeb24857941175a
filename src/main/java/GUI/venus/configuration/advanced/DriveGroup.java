/*
 * Models one drive group in an advanced RAID configuration screen. The group is either new, built
 * up from spans of physical drives, or existing, wrapped from controller arrays (the m_isOld
 * path). The spans, the RAID level and the selected free hole feed calculateCapacity, which sets
 * the available block count. Adding, removing and resizing virtual drives then moves blocks
 * between the available and used totals. On commit, getMRArray builds one array record per span
 * and getLDConfig turns each virtual drive into a logical-drive config placed one after another
 * from a start block; the text methods format labels from level, id and capacity.
 */
package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;

import Services.KernelConstants;

import Utils.Resource;

import java.util.ArrayList;
import java.util.List;

public class DriveGroup
{
    /**
     * Floor, in blocks, that getMinSizeInBlocks returns when the first span has too few drives to
     * exceed it.
     */
    private static final short MIN_CONFIGURABLE_ARRAY_SIZE    = 2048;
    /**
     * Span limit, used only by canAddSpan.
     */
    private static final byte  MAX_SPAN_DEPTH                 = 8;

    private AdapterHelper            m_adapterHelper          = null;
    private byte                     m_bRaidLevel             = -1;
    private List<VirtualDrive>       m_virtualDrives          = null;
    private List<Span>               m_spans                  = null;
    /**
     * Free blocks left for new virtual drives: set by calculateCapacity, moved by
     * add/remove/updateVirtualDrive, and set to zero by toString for new groups below the minimum
     * size.
     */
    private long                     m_lTotalAvailableCapacity = 0;
    private long                     m_lUsedCapacity          = 0;
    /**
     * Full group capacity from the last calculateCapacity, not reduced by virtual drives; the
     * getText label methods show this value.
     */
    private long                     m_totalCapacityInBlocks  = 0;
    /**
     * Fallback used while there is no array helper; getBlockSize overwrites it from the array
     * helper when one exists.
     */
    private short                    blockSize                = 512;
    private byte                     m_bTempDGId              = 0;
    private byte                     m_bEncrptionType         = 0;
    private ArrayHelper              m_arrayHelper            = null;
    private List<ArrayHelper>        m_listOfArrayHelpers     = null;
    /**
     * True only when built from existing arrays; it switches capacity, id, label, power-save and
     * array-record logic to the existing-array path.
     */
    private boolean                  m_isOld                  = false;
    private byte                     m_bCurrentlySelectedHole = 0;
    private SpanHole                 m_selSpanHole            = null;
    private boolean                  m_isCompleted            = false;
    private List<DedicatedHotSpare>  m_dedHotSpares           = null;
    private boolean                  m_isSSC                  = false;
    private boolean                  m_isCSACacheCade         = false;
    private byte                     m_powerSavePolicy;
    private boolean                  m_dataProtection         = false;
    private boolean                  m_isSpan                 = false;

    /**
     * m_spans is still null here, so calculateCapacity returns at once and capacity stays 0 until
     * addSpan is called.
     */
    public DriveGroup(byte bRaidLevel)
    {
        m_bRaidLevel = bRaidLevel;
        calculateCapacity();
    }

    /**
     * Leaves spans null and RAID level at -1, so capacity-based methods stay at zero until spans
     * are added.
     */
    public DriveGroup(byte tempdgid, boolean isCompleted)
    {
        m_bTempDGId = tempdgid;
        m_isCompleted = isCompleted;
    }
    
    /**
     * The list must be non-empty and its first array must hold at least one logical drive, because
     * RAID level, encryption type and PI flag are all read from index 0 of each.
     */
    public DriveGroup(List<ArrayHelper> arrayHelpers)
    {
        m_listOfArrayHelpers = arrayHelpers;
        m_isOld = true;
        m_spans = new ArrayList<Span>();
        m_arrayHelper = m_listOfArrayHelpers.get(0);
        m_adapterHelper = (AdapterHelper) m_arrayHelper.getParent();
        SASLogicalDrive logDrive = (SASLogicalDrive) m_arrayHelper.getLogicalDriveHelpers()[0].getDeviceObject();
        m_bRaidLevel = logDrive.getInformation().getldConfig().getparams().getPRL();
        m_bEncrptionType = logDrive.getInformation().getldConfig().getparams().getEncryptionType();
        m_dataProtection = logDrive.getInformation().getldConfig().getparams().getPIEnabled() != 0;
        // One array gives one span and takes its temp id from the array; several arrays give one
        // span each, use the first span's selected hole, and leave the temp id at 0.
        if (m_listOfArrayHelpers.size() == 1)
        {
            Span newSpan = new Span(this, m_arrayHelper, m_bCurrentlySelectedHole);
            m_spans.add(newSpan);
            // Reads the same PRL field as the assignment above, so the level is unchanged.
            m_bRaidLevel = ((SASLogicalDrive) m_arrayHelper.getLogicalDriveHelpers()[0].getDeviceObject()).getInformation().getldConfig().getparams().getPRL();
            m_selSpanHole = newSpan.getCurrentlySelectedSpanHole();
            m_bTempDGId = (byte) m_arrayHelper.getDeviceObject().getID();
        }
        else
        {
            // Replaces the empty list made above before the spans are filled.
            m_spans = new ArrayList<Span>();
            for (byte i = 0; i < m_listOfArrayHelpers.size(); i++)
            {
                Span newSpan = new Span(this, m_listOfArrayHelpers.get(i), m_bCurrentlySelectedHole);
                m_spans.add(newSpan);
            }
            m_selSpanHole = m_spans.get(0).getCurrentlySelectedSpanHole();
        }
        // Must run after the spans exist, because the existing-array formula reads the first
        // span's selected hole.
        calculateCapacity();
    }

    public List<ArrayHelper> getArrayHelpers()
    {
        return m_listOfArrayHelpers;
    }
    
    public byte getRaidLevel()
    {
        return m_bRaidLevel;
    }

    /**
     * Only the first span's holes are returned; throws if there are no spans.
     */
    public List<SpanHole> getSpanHoles()
    {
        //TODO-LATER: Check if other spans need to be checked too???
        return m_spans.get(0).getSpanHoles();
    }

    /**
     * Only the first span's hole changes; the recalculation multiplies that hole's size by the
     * span count, so every span is sized as if it had the same hole.
     */
    public void setSelectedSpanHoleIndex(byte currentlySelectedHole)
    {
        m_bCurrentlySelectedHole = currentlySelectedHole;

        //TODO-LATER: need to verify here: Assumption: all span holes are of same size
        Span span = m_spans.get(0);
        span.setCurrentlySelectedSpanHole(m_bCurrentlySelectedHole);
        m_selSpanHole = span.getCurrentlySelectedSpanHole();

        calculateCapacity();
    }
    
    public SpanHole getCurrentlySelectedSpanHole() {
        return this.m_selSpanHole;
    }

    /**
     * Has side effects: for a new group it keeps available capacity at zero when below
     * getMinSizeInBlocks, which also affects getFreeSizeInBlocks and canAddVD later; for an
     * existing group it refreshes m_bTempDGId from the array. Branches are checked in order CSA,
     * SSC, spanned, plain.
     */
    public String toString()
    {
        if (!m_isOld)
        {
            if (m_lTotalAvailableCapacity < getMinSizeInBlocks())
                m_lTotalAvailableCapacity = 0;
            if (m_isCSACacheCade)
                return Resource.getString("CSA_DRIVE_GROUP_LABEL") + m_bTempDGId + ": " + getRaidLevelString() + ": " + Resource.getString("AVAILABLE_CAPACITY_TEXT", "Available Capacity ") + ": " + KernelConstants.getConvertedSize(m_lTotalAvailableCapacity);
            else if (m_isSSC)
                return Resource.getString("SSC_DRIVEGROUP", "CacheCade\u2122 Drive Group ") + m_bTempDGId + ": " + getRaidLevelString() + ": " + Resource.getString("AVAILABLE_CAPACITY_TEXT", "Available Capacity ") + ": " + KernelConstants.getConvertedSize(m_lTotalAvailableCapacity, getBlockSize());
            else if(m_isSpan)
            	return "Spanned Drive Group " + m_bTempDGId + ": "  + getRaidLevelString() + ": " + Resource.getString("AVAILABLE_CAPACITY_TEXT", Resource.getString("LEGEND_UNUSED_TEXT", "Available") + " " + Resource.getString("CAPACITY_TEXT", "Capacity ")) + ": " + KernelConstants.getConvertedSize(m_lTotalAvailableCapacity, getBlockSize());
            else
                return Resource.getString("DRIVE_GROUP_TEXT", "Drive Group") + m_bTempDGId + ": " + getRaidLevelString() + ": " + Resource.getString("AVAILABLE_CAPACITY_TEXT", Resource.getString("LEGEND_UNUSED_TEXT", "Available") + " " + Resource.getString("CAPACITY_TEXT", "Capacity ")) + ": " + KernelConstants.getConvertedSize(m_lTotalAvailableCapacity, getBlockSize());
        }
        // Needs m_arrayHelper, which only the existing-array constructor sets.
        m_bTempDGId = (byte)((SASArray)m_arrayHelper.getDeviceObject()).getID();
        if(m_isSSC)
            return Resource.getString("DRIVE_GROUP_TEXT","Drive Group ") +getDriveGroupId() + ": " + Resource.getString("AVAILABLE_CAPACITY_TEXT", "Available Capacity ") + ": " + KernelConstants.getConvertedSize(m_lTotalAvailableCapacity,getBlockSize());
        else if(m_isSpan)
            return "Spanned Drive Group "+getDriveGroupId()+": " + getRaidLevelString() +": " + Resource.getString("LEGEND_UNUSED_TEXT", Resource.getString("LEGEND_UNUSED_TEXT") + " " + Resource.getString("CAPACITY_TEXT", "Capacity ")) + ": " + KernelConstants.getConvertedSize(m_lTotalAvailableCapacity,getBlockSize());
        else
        return Resource.getString("DRIVE_GROUP_TEXT","Drive Group ") +getDriveGroupId() + ": " + getRaidLevelString() +": " + Resource.getString("LEGEND_UNUSED_TEXT", Resource.getString("LEGEND_UNUSED_TEXT") + " " + Resource.getString("CAPACITY_TEXT", "Capacity ")) + ": " + KernelConstants.getConvertedSize(m_lTotalAvailableCapacity,getBlockSize());
    }

    public String getDriveGroupName()
    {
        return Resource.getString("DRIVE_GROUP_TEXT","Drive Group ") + m_bTempDGId;
    }

    /**
     * Zero when spans are null or empty, otherwise the span count; getRaidLevelString treats more
     * than one as spanned.
     */
    public int getSpanDepth()
    {
        return (m_spans == null || m_spans.isEmpty()) ? 0 : m_spans.size();
    }

    public byte getEncrptionMethod()
    {
        return this.m_bEncrptionType;
    }
    
    public void setEncrptionMethod(byte bEnMethid){
        m_bEncrptionType = bEnMethid;
    }
    
    public boolean isPIEnabled()
    {
        return this.m_dataProtection;
    }
    
    public void setPIEnable(boolean isPIEnable)
    {
        m_dataProtection = isPIEnable;
    }


    public List<Span> getSpans()
    {
        return m_spans;
    }

    /**
     * Existing groups report the array's default policy, so setPowerSavePolicy has no visible
     * effect for them.
     */
    public byte getPowerSavePolicy()
    {
        if(m_isOld && m_arrayHelper != null)
        {
            return m_arrayHelper.getDefaultPowerSavePolicy();
        }
        return m_powerSavePolicy;
    }
    
    public byte setPowerSavePolicy(byte policy)
    {
        m_powerSavePolicy = policy;
        return policy;
    }

    /**
     * Moves the drive's size from available to used with no bound check; for example available
     * 100000 and a 30000-block drive leave 70000 available and add 30000 to used.
     */
    public void addVirtualDrive(VirtualDrive vd)
    {
        if (m_virtualDrives == null)
            m_virtualDrives = new ArrayList<VirtualDrive>();
        m_virtualDrives.add(vd);
        m_lUsedCapacity += vd.getSize();
        m_lTotalAvailableCapacity -= vd.getSize();
    }

    /**
     * Drives that are not in the list are ignored; totals are restored before the drive is
     * removed.
     */
    public void removeVirtualDrive(VirtualDrive vd)
    {
        if (m_virtualDrives != null && !m_virtualDrives.isEmpty())
        {
            if (m_virtualDrives.contains(vd))
            {
                m_lUsedCapacity -= vd.getSize();
                m_lTotalAvailableCapacity += vd.getSize();
                m_virtualDrives.remove(vd);
            }
        }

    }

    /**
     * size is the drive's previous size, and vd already holds the new one, so only the difference
     * is applied: old 30000, new 40000 raises used by 10000 and lowers available by 10000.
     */
    public void updateVirtualDrive(VirtualDrive vd , long size )
    {
        if (m_virtualDrives != null && !m_virtualDrives.isEmpty())
        {
            if (m_virtualDrives.contains(vd))
            {
            	m_lUsedCapacity -=size ;
            	m_lTotalAvailableCapacity += size;
                m_lUsedCapacity += vd.getSize();
                m_lTotalAvailableCapacity -= vd.getSize();
                System.out.println("VD is contained in the DG.");

            }
        }

    }

    
    public List<VirtualDrive> getVirtualDrives()
    {
        return m_virtualDrives;
    }

    /**
     * For existing groups, logical drives already on the array plus pending ones count against
     * MAX_LDS_PER_ARRAY (for example max 16, 15 existing, 1 pending gives 0, so false). With no
     * pending drives, any free slot returns true without a size check; with pending drives, free
     * blocks must also be strictly above the minimum.
     */
    public boolean canAddVD()
    {
        if (m_isOld)
        {
            LogicalDriveHelper[] logDriveHelpers = m_arrayHelper.getLogicalDriveHelpers();
            if (m_adapterHelper.MAX_LDS_PER_ARRAY - logDriveHelpers.length > 0)
            {
                if (m_virtualDrives != null && !m_virtualDrives.isEmpty())
                    if ((m_adapterHelper.MAX_LDS_PER_ARRAY - logDriveHelpers.length - m_virtualDrives.size()) > 0)
                        return ((getFreeSizeInBlocks() > getMinSizeInBlocks()) ? true : false);
                    else
                        return false;
                else
                    return true;
            }
            else
                return false;

        }
        else
        {
            if (m_virtualDrives != null && !m_virtualDrives.isEmpty())
                if ((m_adapterHelper.MAX_LDS_PER_ARRAY - m_virtualDrives.size()) > 0)
                    return ((getFreeSizeInBlocks() > getMinSizeInBlocks()) ? true : false);
                else
                    return false;
            else
                return true;
        }
    }

    /**
     * True while fewer than MAX_SPAN_DEPTH spans exist, or when there are none.
     */
    private boolean canAddSpan()
    {
        if (m_spans != null && !m_spans.isEmpty())
            return (MAX_SPAN_DEPTH - m_spans.size() > 0) ? true : false;
        return true;
    }

    /**
     * Recalculates at once, because span count and drive sizes both drive capacity.
     */
    public void addSpan(Span span)
    {
        if (m_spans == null)
            m_spans = new ArrayList<Span>();
        m_spans.add(span);
        calculateCapacity();
    }

    public void removeSpan(Span span)
    {
        if (m_spans != null && m_spans.contains(span))
        {
            m_spans.remove(span);
            calculateCapacity();
        }
    }

    public void addDedicatedHotspare(DedicatedHotSpare ded)
    {
        if (m_dedHotSpares == null)
            m_dedHotSpares = new ArrayList<DedicatedHotSpare>();
        m_dedHotSpares.add(ded);
    }

    public void removeDedicatedHotspare(DedicatedHotSpare ded)
    {
        if (m_dedHotSpares != null && m_dedHotSpares.contains(ded))
        {
            m_dedHotSpares.remove(ded);
        }
    }

    public long getFreeSizeInBlocks()
    {
        return m_lTotalAvailableCapacity;
    }

    /**
     * Gives the allowed size range for a new virtual drive: from getMinSizeInBlocks up to the
     * current free blocks.
     */
    public Capacity getCapacity()
    {
        Capacity capacity = new Capacity();
        capacity.setMinSizeInBlocks(getMinSizeInBlocks());
        capacity.setMaxSizeInBlocks(m_lTotalAvailableCapacity);
        return capacity;
    }

    public List<DedicatedHotSpare> getDHSPList()
    {
        return m_dedHotSpares;
    }

    /**
     * Each call refreshes the cached value from the array helper when one is set.
     */
    public short getBlockSize()
    {
        if(m_arrayHelper != null)
            blockSize = m_arrayHelper.getBlockSize();
        return blockSize;
    }

    public void setBlockSize(short blockSize)
    {
        this.blockSize = blockSize;
    }

    /**
     * 8192 blocks per drive in the first span, but never below MIN_CONFIGURABLE_ARRAY_SIZE: 4
     * drives give 32768, and no spans give 0, which becomes 2048.
     */
    private long getMinSizeInBlocks()
    {
        int numOfDrivesPerSpan = (m_spans == null || m_spans.isEmpty()) ? 0 : m_spans.get(0).getNumberOfDrives();
        long minSizeReq = numOfDrivesPerSpan * 8192;

        return ((minSizeReq > MIN_CONFIGURABLE_ARRAY_SIZE) ? minSizeReq : MIN_CONFIGURABLE_ARRAY_SIZE);
    }

    /**
     * Smallest getMinPDSizeInSpan across all spans, so every span is limited by the smallest
     * drive; throws if the span list is empty.
     */
    private long getMinCapacityFromSpans()
    {
        long minCapacityInSpan = 0;
        minCapacityInSpan = m_spans.get(0).getMinPDSizeInSpan();
        for (byte i = 1; i < m_spans.size(); i++)
        {
            long currentSpanCapacity = m_spans.get(i).getMinPDSizeInSpan();
            if (currentSpanCapacity < minCapacityInSpan)
                minCapacityInSpan = currentSpanCapacity;
        }
        
        return minCapacityInSpan;
    }

    /**
     * Clearing bit 0x40 maps spanned levels onto their base level (0x45 becomes 5) before choosing
     * data drives per span: all drives for 0, one for 1, half for 17 as a float (3 drives give
     * 1.5), n-1 for 5, n-2 for 6. Any other level leaves 0, so capacity is 0.
     */
    private void calculateCapacity()
    {
        if (m_spans == null || m_spans.isEmpty())
            return;

        float numDataDrives = 0;
        int numOfDrivesPerSpan = m_spans.get(0).getNumberOfDrives();
        byte raidLevel = (byte) (m_bRaidLevel & (byte)~0x40);

        //TODO-LATER Take RAID 30 into consideration and R10 spanned into consideration
        if (raidLevel == 0) // Raid 0
            numDataDrives = numOfDrivesPerSpan;
        else if (raidLevel == 1) // Raid 1
            numDataDrives = 1;
        else if (raidLevel == 17) // Raid 10 & 1E
            numDataDrives = numOfDrivesPerSpan / 2f;
        else if (raidLevel == 5) // Raid 5
            numDataDrives = numOfDrivesPerSpan - 1;
        else if (raidLevel == 6) // Raid 6
            numDataDrives = numOfDrivesPerSpan - 2;
        // Existing groups: hole blocks times data drives times spans, so RAID 5 with 4 drives, a
        // 1000000-block hole and 2 spans gives 3 * 1000000 * 2 = 6000000. Level 17 uses integer
        // math, so 3 drives on a 1000-block hole give 1500 per span.
        if(m_isOld)
        {    
            long holeBlocks = m_spans.get(0).getCurrentlySelectedSpanHole().getNumBlocks();
            if(raidLevel != 17)
                m_lTotalAvailableCapacity = (int)numDataDrives * holeBlocks * m_spans.size();
            else
                m_lTotalAvailableCapacity = (holeBlocks * numOfDrivesPerSpan / 2) * m_spans.size();
        }
        else
        {
            // New groups size each span from the smallest drive across all spans; mdDataSize is 0,
            // so nothing is subtracted. RAID 6 with 6 drives at 2000000 blocks gives 4 * 2000000 =
            // 8000000 per span.
            long minTotalPDCapacity =   getMinCapacityFromSpans();
            long mdDataSize = 0;
            long perSpanCapacity  = 0L;
            if(raidLevel != 17)
                perSpanCapacity =  (int)numDataDrives * (minTotalPDCapacity - mdDataSize);
            else
                perSpanCapacity = (long)(numDataDrives * (minTotalPDCapacity - mdDataSize));
            m_lTotalAvailableCapacity = perSpanCapacity * m_spans.size();
        }
        // Recorded before any virtual drive is subtracted, so the label methods show the group's
        // full size.
        m_totalCapacityInBlocks = m_lTotalAvailableCapacity;
        return ;
    }

    /**
     * @return for an old DG the actual MR arrays,
     * otherwise arrays built from the configuration
     */
    public List<MR_ARRAY> getMRArray()
    {
        List<MR_ARRAY> array = new ArrayList<MR_ARRAY>();
        if(m_isOld )
        {
            for (byte i = 0; i < m_spans.size(); i++)
            {
                array.add(m_spans.get(i).getArrayInfo().getarray());
            }
        }
        else
        {
            for (byte i = 0; i < m_spans.size(); i++)
            {
                Span span = m_spans.get(i);
                // Every span's array is built with the smallest capacity across all spans, so all
                // spans get the same usable size; the adapter helper comes from
                // AdvanceConfigEngine, not from m_adapterHelper.
                MR_ARRAY_Creator arrayCreator = new MR_ARRAY_Creator(AdvanceConfigEngine.getAdapterHelper(), span.getPhysicalDrivesList(), (short)span.getSpanId(), getMinCapacityFromSpans());
                array.add(arrayCreator.getMRArray());
            }
        }

        return array;
    }
    /**
     * @return LD config from VD CREATION 
     */
    public List<MR_LD_CONFIG> getLDConfig()
    {
        // Uses the same data-drive count as calculateCapacity; needs at least one span and a
        // non-null virtual drive list.
        float numDataDrives = 0;
        int numOfDrivesPerSpan = m_spans.get(0).getNumberOfDrives();
        byte raidLevel = (byte) (m_bRaidLevel & (byte)~0x40);
        if (raidLevel == 0) // Raid 0
            numDataDrives = numOfDrivesPerSpan;
        else if (raidLevel == 1) // Raid 1
            numDataDrives = 1;
        else if (raidLevel == 17) // Raid 10 & 1E
            numDataDrives = numOfDrivesPerSpan / 2f;
        else if (raidLevel == 5) // Raid 5
            numDataDrives = numOfDrivesPerSpan - 1;
        else if (raidLevel == 6) // Raid 6
            numDataDrives = numOfDrivesPerSpan - 2;
        List<MR_ARRAY> array = getMRArray();
        List<MR_LD_CONFIG> ldConfig = new ArrayList<MR_LD_CONFIG>();
        long startBlock = 0L;
        // Existing groups place drives inside the selected hole, starting at its first block; new
        // groups start at block 0.
        if(m_isOld)
        {
            startBlock = m_selSpanHole.getStartBlock();
        }
        for (byte i = 0; i < m_virtualDrives.size(); i++)
        {
            VirtualDrive vd = m_virtualDrives.get(i);
            // Each drive is split evenly over the spans, then divided by data drives to give
            // blocks per array: 6000000 blocks on 2 spans of 4-drive RAID 5 gives 3000000 / 3 =
            // 1000000, and the next drive starts 1000000 blocks further on. Integer division drops
            // any remainder.
            long sizeSlice =  vd.getSize() /m_spans.size();
            long sizePerArray = 0L;
            if(raidLevel == 17)
                sizePerArray = (long)(sizeSlice / numDataDrives);
            else
                sizePerArray = sizeSlice / (int)numDataDrives;
            ldConfig.add(vd.getMRLDConfig(startBlock, sizePerArray, array));
            startBlock = startBlock + sizePerArray;
        }
        return ldConfig;
    }

    public void setRaidLevel(byte m_raidLevel)
    {
        m_bRaidLevel = m_raidLevel;
    }
    
    /**
     * Existing spanned groups get a position index among the controller's spanned groups; other
     * existing groups ask the array helper; new groups return the temp id.
     */
    public int getDriveGroupId()
    {
        
        if(m_isOld)
        {
            if(m_isSpan)
            		return getDriveGroupIDforOldSpan();
            return m_arrayHelper.getID(3);
        }
        return m_bTempDGId;
    }
    /**
     * Builds one list of array ids for each logical drive with span depth above 1, skipping any
     * whose first id is already in a group, in order of first appearance. It returns the position
     * of the group holding this group's first array id, or 0 when none matches, the same value the
     * first group gets.
     */
    public int getDriveGroupIDforOldSpan(){
		int dgId = 0;
		/* Array list of each DG. Each DG is a collection of array ids */
		ArrayList<ArrayList<Short>> dgIdArray = new ArrayList<ArrayList<Short>>();
		LogicalDriveHelper[] logDrive = m_adapterHelper.getLogicalDrives();
		byte dgIndex = 0;
		byte dgIndex1 = 0;
		for(byte ldIndex=0;ldIndex<logDrive.length;ldIndex++){
			SASLogicalDrive logDrv = (SASLogicalDrive)logDrive[ldIndex].getDeviceObject();
			int spanDepth = logDrv.getInformation().getldConfig().getparams().getspanDepth();
			//check for the logical drive that has span
			if(spanDepth>1)
			{
				ArrayHelper[] arrayHelper = logDrive[ldIndex].getArrays();
				ArrayList<Short> arrayIds = new ArrayList<Short>();
				for(byte index =0;index<arrayHelper.length;index++)
				{
					// dgIndex1 always equals the list size here, so each id is appended; it is
					// reset after each logical drive.
					arrayIds.add(dgIndex1, ((SASArray)arrayHelper[index].getDeviceObject()).getID());
					dgIndex1++;
				}
				dgIndex1 = 0;
				if(!Contains(dgIdArray, arrayIds)){
					dgIdArray.add(dgIndex, arrayIds);
					dgIndex++;
				}
			}
		}
		for(int index =0;index<dgIdArray.size();index++){
			if(dgIdArray.get(index).contains(((SASArray)m_listOfArrayHelpers.get(0).getDeviceObject()).getID())){
				return index;
			}
		}
		return dgId;
	}

	/**
	 * Matches only on the first id of arrayIds, which is enough to find a group already recorded
	 * from another logical drive of the same span set; throws if arrayIds is empty.
	 */
	public boolean Contains(ArrayList<ArrayList<Short>> dgIdArray,ArrayList<Short> arrayIds){
		
		ArrayList<Short> idArray = new ArrayList<Short>();
		for(int index =0;index<dgIdArray.size();index++){
			if(dgIdArray.get(index).contains(arrayIds.get(0))){//check for lowest array ID
				return true;
			}
		}
		return false;
	}
    
    /**
     * Cast to byte, so ids above 127 wrap to negative values.
     */
    public void setDriveGroupId(int dgId)
    {
        m_bTempDGId = (byte)dgId;
    }
    
    public boolean isCompleted()
    {
        return m_isCompleted;
    }
    
    public void setAsCompleted(boolean isCompleted)
    {
        m_isCompleted = isCompleted;
    }
    
    public String getIcon()
    {
        return Resource.getString("ARRAY_IMAGE", "array.png");
    }
    public String getSSCDIcon()
    {
        return Resource.getString("SSC_GROUP_IMAGE", "sscds_group.png");
    }
    public void setTotalCapacityInBlocks(long capacity)
    {
        m_totalCapacityInBlocks = capacity;
    }

    public long getTotalCapacityInBlocks()
    {
        return m_totalCapacityInBlocks;
    }

    /**
     * Clears bit 0x40, then appends "0" when there is more than one span, so RAID 5 over 3 spans
     * reads "RAID 50". For 0x11, adapter type 2 gives "1E"; otherwise the controller default
     * treatR1EAsR10 of 1 gives "10", and any other value gives "1" plus "0" when spanned. With no
     * adapter helper or no spans, or if the lookup throws, the text stays "RAID 1".
     */
    public String getRaidLevelString()
    {
        byte raidLevel = (byte) (m_bRaidLevel & (byte)~0x40);
        boolean isSpanned = getSpanDepth() > 1;

        StringBuffer tempString = new StringBuffer();
        tempString.append(Resource.getString("", "RAID")).append(" ");
        if (raidLevel == (byte)0x11)
        {
            tempString.append(1);
        	if(m_adapterHelper != null && ((SASAdapter)m_adapterHelper.getDeviceObject()).getAdapterType()==2){
            	tempString.append("E");
            }
        	else 
        	{
        		if(m_adapterHelper != null && m_spans != null && !m_spans.isEmpty())
        		{
        			try
        			{
        				if(((SASAdapter)m_adapterHelper.getDeviceObject()).getMFCDefaults().gettreatR1EAsR10() == 1)
        					tempString.append("0");
        				else
        				{
        					tempString.append("");
        					if(isSpanned)
        						tempString.append("0");
        				}
        			}
        			catch(Exception e){
        				e.printStackTrace();
        			}
        		}
        	}
        }
        else
        {
            tempString.append(raidLevel);
            if (isSpanned)
                tempString.append("0");
        }

        return tempString.toString();
    }

    public boolean isHotSpareAssigned()
    {
        return (m_dedHotSpares == null || m_dedHotSpares.isEmpty()) ? false : true;
    }

    /**
     * Uses the full capacity from the last calculation, and leaves out level and size while that
     * capacity is 0, as it is for a group without spans.
     */
    public String getText()
    {
        StringBuffer text = new StringBuffer();
        if(m_isSpan)
        	text.append("Spanned Drive Group");
        else
        	text.append( Resource.getString("DRIVE_GROUP_TEXT","Drive Group ") );
        text.append(m_bTempDGId);
        if (m_totalCapacityInBlocks > 0)
        {
            text.append(": ").append(getTextForRaidLevel(m_bRaidLevel));
            text.append(": ").append(KernelConstants.getConvertedSize(m_totalCapacityInBlocks,getBlockSize()));
        }
        return text.toString();
    }

    public String getSSCText()
    {
        StringBuffer text = new StringBuffer();
        text.append(Resource.getString("SSC_DRIVEGROUP", "CacheCade\u2122 Drive Group ") + m_bTempDGId);
        if (m_totalCapacityInBlocks > 0)
        {
            text.append(": ").append(getTextForRaidLevel(m_bRaidLevel));
            text.append(": ").append(KernelConstants.getConvertedSize(m_totalCapacityInBlocks, getBlockSize()));
        }
        return text.toString();
    }

    public String getCSACacheCadeText()
    {
        StringBuffer txt = new StringBuffer();
        txt.append(Resource.getString("CSA_CACHECADE_DRIVEGROUP"));
        txt.append(m_bTempDGId);
        if (m_totalCapacityInBlocks > 0)
        {
            txt.append(" : ").append(getTextForRaidLevel(m_bRaidLevel));
            txt.append(" : ").append(KernelConstants.getConvertedSize(m_totalCapacityInBlocks, getBlockSize()));
        }
        return txt.toString();
    }

    /**
     * Takes the raw level with bit 0x40 still set, so spanned levels have their own cases; 00, 01,
     * 05 and 06 are octal literals equal to their decimal values. For 0x11 with no adapter helper,
     * the controller-default lookup throws and the catch gives "RAID 1". Unlisted levels give an
     * empty string.
     */
    public String getTextForRaidLevel(byte raidLevel)
    {
        String retValue = "";
        switch (raidLevel)
        {
        case 00:
            retValue = Resource.getString("","RAID 0");
            break;
        case 01:
            retValue = Resource.getString("","RAID 1");
            break;
        case 05:
            retValue = Resource.getString("","RAID 5");
            break;
        case 06:
            retValue = Resource.getString("","RAID 6");
            break;
        case 0x11:// Raid 10 & 1E
        	 if(m_adapterHelper != null && ((SASAdapter)m_adapterHelper.getDeviceObject()).getAdapterType()==2) {
        		 retValue = Resource.getString("", "RAID 1E");
        		 break;
        	 }
        	 else 
        	 {
        		 try{
        			 if(((SASAdapter)m_adapterHelper.getDeviceObject()).getMFCDefaults().gettreatR1EAsR10() == 1)
        			 {	
        				 retValue = Resource.getString("","RAID 10");
        				 break;
        			 }
        			 else	   
 	        		retValue = Resource.getString("","RAID 1"); 	        		
 	        		break;
        		}
        		 catch(Exception e){
        			 e.printStackTrace();
        			 retValue = Resource.getString("","RAID 1");
        			 break;
        		 }
        	 }
        case 0x40:
            retValue = Resource.getString("","RAID 00");
            break;
        case 0x41:
        case 0x51:
            retValue = Resource.getString("","RAID 10");
            break;
        case 0x45:
            retValue = Resource.getString("","RAID 50");
            break;
        case 0x46:
            retValue = Resource.getString("","RAID 60");
            break;
        default:
            break;
        }
        return retValue;
    }

    public void setAdapterHelper(AdapterHelper adapterHelper)
    {
        m_adapterHelper = adapterHelper;
    }
    
    public AdapterHelper getAdapterHelper()
    {
        return m_adapterHelper;
    }

    public void setisSSC(boolean isTrue)
    {
        m_isSSC = isTrue;
    }

    public boolean isSSC()
    {
        return m_isSSC;
    }
    /**
     * Changes the label text and, for existing groups, makes getDriveGroupId use the spanned-group
     * index.
     */
    public void setisSpan(boolean isTrue)
    {
        m_isSpan = isTrue;
    }

    public boolean getisSpan()
    {
        return this.m_isSpan;
    }

    /**
     * Both branches give spans consecutive ids starting at dgId, so span i gets dgId + i, cast to
     * byte.
     */
    public void setMRArray(int dgId)
    {
        if(m_isOld)
        {
            for (byte i = 0; i < m_spans.size(); i++)
            {
            	m_spans.get(i).setSpanId((byte)(dgId + i));
            }
        }
        else{
            for (byte i = 0; i < m_spans.size(); i++)
            {
                m_spans.get(i).setSpanId((byte)(dgId + i));
            }
        }
    }
    public ArrayHelper getM_arrayHelper() {
		return m_arrayHelper;
	}

	public void setIsCSACacheCade(boolean value)
    {
        m_isCSACacheCade = value;
    }

    public boolean isCSACacheCade()
    {
        return m_isCSACacheCade;
    }

}
