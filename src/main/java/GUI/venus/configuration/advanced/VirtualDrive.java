/*
 * Models one virtual drive planned on a DriveGroup: its target id, name, size in blocks, stripe
 * size and the policy bytes chosen in the wizard. It turns them into the library's MR_LD_CONFIG
 * structures. Every size set through the constructor, setSize or setStripeSize passes through
 * computeVDSize. That method caps the size at the group's free space plus this drive's current
 * size and rounds it down to whole stripes across the span. getMRLDConfig joins
 * getVirtualDriveParameters and getVirualDriveProperties with one span entry per array pool.
 * toString picks one of three labels from the CacheCade flags copied from the group.
 */
package GUI.venus.configuration.advanced;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.SASAdapter.SASAdapter;

import Services.KernelConstants;

import Utils.Resource;

import java.util.List;

public class 
VirtualDrive 
{	
	private DriveGroup m_dg				= null;
	
	private long m_lSize 			= 0;
	private byte m_bTargetId 		= 0;
	private String m_strName 		= null;

    private byte m_bInitState 		= 0;
    private byte m_bStripeSize 		= 0;
    private byte m_bReadPolicy 		= 0;
    private byte m_bWritePolicy 	= 0;
    private byte m_bIOPolicy 		= 0;
    private byte m_bAccessPolicy 	= 0;
    private byte m_bDiskCachePolicy = 0;
    private boolean m_accessToRemoteOs = false;
    private boolean m_isSSCD = false;
    private boolean m_isCSACacheCade = false;
	
	
	public VirtualDrive(DriveGroup dg,
						byte targetID,
						long lSize,
						String name,
						byte bStripeSize)
	{
		m_dg 			= dg;
		
		m_bTargetId 	= targetID;
		// m_lSize is still 0 here, so the cap inside computeVDSize is just the group's free
		// blocks.
		m_lSize 		= computeVDSize(lSize, bStripeSize);
		m_bStripeSize	= bStripeSize;
		m_strName 		= name;
		
		if ( dg.isSSC() )
		{
			m_isSSCD = true;
		}
		if( dg.isCSACacheCade() )
		{
			m_isCSACacheCade = true;
		}
	}
	
	
    public String 
    toString()
	{
        
    	// The CSA CacheCade label is checked before the SSC one, so a drive with both flags shows
    	// the CSA label.
    	if (m_isCSACacheCade)
			return (Resource.getString("CSA_VIRTUAL_DRIVE_LABEL")+ m_bTargetId + "," + m_strName + ":" +
			        KernelConstants.getConvertedSize(m_lSize, m_dg.getBlockSize()));
		
			
        if(isSSCD())
			return getSSCDText();
		
       return (Resource.getString("VIRTUAL_DRIVE_TEXT") + " " + m_bTargetId + "," + m_strName + ":" +
                    KernelConstants.getConvertedSize(m_lSize, m_dg.getBlockSize()));
	}    
	
	public String getSSCDText()
	{
		return ("CacheCade\u2122 - SSD Caching:" + m_bTargetId + "," + m_strName + ":" +
		KernelConstants.getConvertedSize(m_lSize, m_dg.getBlockSize())); 
	}
	
	public String 
	getText()
	{
		return toString();
	}
	
	
	public long 
	getSize()
	{
		return m_lSize;
	}

	
	public String 
	getName()
	{
	    return m_strName;
	}
	
	
	public byte 
	getTargetId()
	{
		return m_bTargetId;
	}
	
	
	public DriveGroup 
	getDriveGroup()
	{
		return m_dg;
	}


	public void 
	setName(String newName)   
	{ 
		m_strName = newName; 
	}
	
	
	public void 
	setSize(long newSize) 
	{
		m_lSize = computeVDSize(newSize, m_bStripeSize);
	}
	
	
    public byte 
    getInitState()
    {
        return m_bInitState;
    }


    public void 
    setInitState(byte bInitState)
    {
        m_bInitState = bInitState;
    }


    public byte 
    getStripeSize()
    {
        return m_bStripeSize;
    }


    public void 
    setStripeSize(byte bStripeSize)
    {
        m_bStripeSize = bStripeSize;
        // The current size is re-rounded for the new stripe. Because the cap adds back m_lSize,
        // the drive's own blocks count as available.
        m_lSize = computeVDSize(m_lSize, m_bStripeSize);
    }


    public byte 
    getReadPolicy()
    {
        return m_bReadPolicy;
    }


    public void 
    setReadPolicy(byte bReadPolicy)
    {
        m_bReadPolicy = bReadPolicy;
        return;
    }


    public byte 
    getWritePolicy()
    {
        return m_bWritePolicy;
    }


    public void 
    setWritePolicy(byte bWritePolicy)
    {
        m_bWritePolicy = bWritePolicy;
        return;
    }


    public byte 
    getIOPolicy()
    {
        return m_bIOPolicy;
    }


    public void 
    setIOPolicy(byte bIOPolicy)
    {
        m_bIOPolicy = bIOPolicy;
        return;
    }


    public byte 
    getAccessPolicy()
    {
        return m_bAccessPolicy;
    }


    public void 
    setAccessPolicy(byte bAccessPolicy)
    {
        m_bAccessPolicy = bAccessPolicy;
        return;
    }


    public byte 
    getDiskCachePolicy()
    {
        return m_bDiskCachePolicy;
    }


    public void 
    setDiskCachePolicy(byte bDiskCachePolicy)
    {
        m_bDiskCachePolicy = bDiskCachePolicy;
        return;
    }	
	
	
	private long 
	computeVDSize(long newSize,
				  byte stripeSize) 
	{
		// The size this drive already holds is added back, so resizing can reuse its own blocks as
		// well as the group's free space.
		long maxSize = m_dg.getFreeSizeInBlocks() + m_lSize;
		if( maxSize <= newSize )
		{
			newSize = maxSize;
		}
		
		/*
		 * Gives the size of virtual drive in blocks.
		 * Value returned is always a multiple of stripe size.
		 * This is so that all the drives get same amount of data.
		 * Legend:
		 * 		m_lSize 	= size returned
		 * 		newSize 	= input size
		 * 		span depth 	= m_dg.getSpanDepth
		 * 		numDrives / Span 	= 
		 * 								m_dg.getSpans().get(0).getNumberOfDrives()
		 * 		numData drives / Span
		 * 			RAID0 			= entire drive
		 * 			RAID1 			= 1
		 * 			RAID10 			= entire drive / 2
		 * 			RAID5 			= numDrives / Span - 1
		 * 			RAID6 			= numDrives / Span - 2
		 * 
		 * Requested size is increased to compensate for parity data.
		 * Once we know the amount of data on each drive, the blocks
		 * are adjusted as per the stripe size.
		 * 
		 * To convert from stripe size to blocks
		 * 		number of blocks 	= 
		 * 			2 ^ (stripe size - 1) * 1024 / block size
		 * 
		 * Drive data size is the input data size on each drive
		 * 		Drive data size =
		 * 			requested size * physical drives per span / 
		 * 			shared capacity per span / span depth
		 * 
		 */
		
		// Strip the 0x40 flag bit from the RAID level
		byte raidLevel = (byte)(m_dg.getRaidLevel() & ~0x40);
	
		long lDriveDataSize = 0;
		// Only the first span is read; all spans are treated as having its drive count. An empty
		// span list makes get(0) throw.
		int iNumPhysicalDrivesPerSpan = (m_dg.getSpans().get(0)).getNumberOfDrives();		
		int iNumSharedCap = 0;
		
		// Any RAID level not listed leaves iNumSharedCap at 0, and the division below then throws
		// ArithmeticException.
		if( raidLevel == 0 )
		{
			iNumSharedCap = iNumPhysicalDrivesPerSpan;	
		}	
		else if ( raidLevel == 1 )
		{
			iNumSharedCap = 1;
		}
		else if ( raidLevel == 17 )
		{
			iNumSharedCap = iNumPhysicalDrivesPerSpan/2;
		}
		else if ( raidLevel == 5 )
		{
			iNumSharedCap = iNumPhysicalDrivesPerSpan - 1;
		}
		else if ( raidLevel == 6 )
		{
			iNumSharedCap = iNumPhysicalDrivesPerSpan - 2;
		}
		
		// Scales the usable size up to raw blocks per span. Example: RAID 5, 4 drives, depth 1,
		// newSize 1000000 gives 1000000*4/3/1 = 1333333.
		lDriveDataSize = newSize * iNumPhysicalDrivesPerSpan / iNumSharedCap /m_dg.getSpanDepth();
		
		// Example: stripe size 7 with 512-byte blocks gives 2^6*1024/512 = 128 blocks per stripe.
		long lNumBlksInStripeSize = (long)(Math.pow(2.0, stripeSize - 1)) * 
										 1024 / m_dg.getBlockSize();
		// Counts whole stripe rows across the span: 1333333 / (128*4) = 2604, with the remainder
		// dropped.
		lDriveDataSize = lDriveDataSize / 
								(lNumBlksInStripeSize *  iNumPhysicalDrivesPerSpan);
		// The drive count cancels out, so this multiplies by the stripe blocks alone: 2604*128 =
		// 333312 blocks per drive.
		lDriveDataSize *= iNumPhysicalDrivesPerSpan * lNumBlksInStripeSize / 
								iNumPhysicalDrivesPerSpan;
		
		// Converts back to usable blocks: 333312*3*1 = 999936, a little below the requested
		// 1000000.
		long lNewSize = lDriveDataSize * iNumSharedCap * m_dg.getSpanDepth();
		return lNewSize;		
	}

	
	public void oldFunc(){
	}
	
	public void oldFunc2(){
	}
	
	public void oldFunc3(){
	}
	
	public boolean isM_accessToRemoteOs() {
		return m_accessToRemoteOs;
	}
	
	
	public void setM_accessToRemoteOs(boolean value) {
	    m_accessToRemoteOs = value;
	}
	
	public void setisSSCD()
	{
		m_isSSCD = true;
	}
	
	public boolean isSSCD()
	{
		return m_isSSCD;
	}
	
	public MR_LD_CONFIG 
	getMRLDConfig(long startBlock,
				  long numBlocks,
		  		  List<MR_ARRAY> arrayLibPools)
	{
		MR_LD_CONFIG ldConfig = new MR_LD_CONFIG();
		ldConfig.setparams(getVirtualDriveParameters());
		ldConfig.setproperties(getVirualDriveProperties());
		
		// Span i of the config gets pool i's array reference; every span shares the same start
		// block and block count.
		for (byte bIndex = 0; bIndex < arrayLibPools.size(); ++bIndex) {
			MR_SPAN libSpan = ldConfig.getspan()[bIndex];
			libSpan.setstartBlock(startBlock);
			libSpan.setarrayRef((arrayLibPools.get(bIndex)).getarrayRef());
			libSpan.setnumBlocks(numBlocks);
		}

		return ldConfig;
	}
	
	public MR_LD_PARAMETERS
	getVirtualDriveParameters()
	{		
		MR_LD_PARAMETERS mr_ldParams = new MR_LD_PARAMETERS();
		SASAdapter m_sasAdapter = (SASAdapter)m_dg.getAdapterHelper().getDeviceObject();
		// Strip the 0x40 flag bit from the RAID level
		byte bPRLSRLRAID = (byte)(m_dg.getRaidLevel() & ~0x40);
		// Level 17 is sent as level 1 for adapter type 2 only; the level used for sizing is left
		// unchanged.
		if(bPRLSRLRAID == 17 && m_sasAdapter.getAdapterType() == 2)
		{
			bPRLSRLRAID = 1;
		}
		mr_ldParams.setPRL((char)bPRLSRLRAID);
		if( bPRLSRLRAID != 5 &&
			bPRLSRLRAID != 6 )
		{
			// Masking with 0x0 always yields 0, so RLQ is 0 for every level except 5 and 6, which
			// get 3.
			mr_ldParams.setRLQ((char)(bPRLSRLRAID & 0x0));
		}
		else
		{
			mr_ldParams.setRLQ((char)3);
		}
		mr_ldParams.setSRL((char)0);

		byte bStripeSize = m_bStripeSize;
		if( m_dg.getBlockSize() == 4096 &&
		  ( ((SASAdapter)m_dg.getAdapterHelper().getDeviceObject()).getAdapterType()
		      == 1))
		{
			// Only the value sent is lowered by 3; the stored stripe size stays as chosen.
			bStripeSize = (byte)(m_bStripeSize - 3);
		}
		mr_ldParams.setstripeSize((char)bStripeSize);
		List<Span> spans = m_dg.getSpans();
		mr_ldParams.setnumDrives((char)(spans.get(0)).getNumberOfDrives());
		// The span depth sent is the number of spans in the group, not m_dg.getSpanDepth().
		mr_ldParams.setspanDepth((char)spans.size());
		
		mr_ldParams.setstate((char)3);
		
		// Adapter types 2 and 3 always receive init state 1; the value stored through setInitState
		// is used only for other types.
		if( m_sasAdapter.getAdapterType() == 2 ||
			m_sasAdapter.getAdapterType() == 3 )
		{
            mr_ldParams.setinitState((char)1);
		}
        else
		{
            mr_ldParams.setinitState((char)m_bInitState);
		}
		//EncryptionType: 0 if not secured; else non zero
		mr_ldParams.setEncryptionType(m_dg.getEncrptionMethod());
		//isSSCd: 1 if set; 0 by default 
		if(m_dg.isSSC() )
		{
		mr_ldParams.setisSSCd((byte)1);
		} else {
		mr_ldParams.setisSSCd((byte)0);
		}
		
		if(m_dg.isPIEnabled())
		{
			mr_ldParams.setPIType((byte)8);
		}
		else
		{
			mr_ldParams.setPIType((byte)0);
		}
	
		return mr_ldParams;
	}


	public MR_LD_PROPERTIES 
	getVirualDriveProperties()
	{
		MR_LD_PROPERTIES mrLDProp 	= new MR_LD_PROPERTIES();
		m_dg.getAdapterHelper();
		
		// The name is encoded with the platform default charset; a null name throws
		// NullPointerException.
		mrLDProp.setname(m_strName.getBytes());
		// The read, write and IO policy bytes are merged with bitwise OR into one cache policy
		// value, so bits set in more than one of them combine.
		mrLDProp.setdefaultCachePolicy((char)(m_bReadPolicy | m_bWritePolicy | m_bIOPolicy));
		mrLDProp.setaccessPolicy((char)m_bAccessPolicy);
		mrLDProp.setdiskCachePolicy((char)m_bDiskCachePolicy);
		if(m_accessToRemoteOs)
		{
			// nonShared is the inverse of the remote OS access flag: allowing access sends 0.
			mrLDProp.setnonShared((byte)0);
		}
		else
		{
			mrLDProp.setnonShared((byte)1);
		}
		// SSC groups always send power save policy 0 instead of the group's setting.
		if(!m_dg.isSSC())
		{
			mrLDProp.setdefaultPSPolicy(m_dg.getPowerSavePolicy());
		}
		else
		{
			mrLDProp.setdefaultPSPolicy((byte)0);
		}
		mrLDProp.getldRef().settargetId((char)m_bTargetId);
		
		return mrLDProp;
	}
	
}
