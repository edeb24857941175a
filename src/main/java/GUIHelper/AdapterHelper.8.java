package GUIHelper;
import GUI.venus.configuration.advanced.VirtualDrive;
import KernelExceptions.VKOperationFailedException;
import RalviNex.LibraryAPI.StoreLib.ADV_SYSTEM_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_LD_ALLOWED_OPS_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASLogical.SASLogicalDriveOperationsAllowed;
import RalviNex.SASPhysical.SASPhysicalDevice;

import Services.KernelConstants;
import Utils.Resource;
import java.util.ArrayList;
import java.util.Observable;

public class AdapterHelper extends Observable implements GUIHelperInterface
{
	private SASAdapter adapter;
	private MR_CTRL_PROP adapterProperties;
	private MR_CTRL_INFO adapterInfo;
	private LogicalDriveHelper[] ldHelpers = new LogicalDriveHelper[0];
	private ArrayHelper[] arrayHelpers = null;
	public short MAX_LOGICAL_DRIVES;
	public short MAX_ARRAYS;
	public short MAX_ROW_SIZE;
	public short MIN_ROW_SIZE;
	public short MAX_LDS_PER_ARRAY;
	byte[] m_associatedLdIds = null;

	private boolean m_isSSCEnabled = false;
	private boolean m_isWarhawk = false;
	private String m_strCDevCapacity = null;
	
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
				&& getMFCDefaults().isEnableShieldState())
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
