package GUIHelper;
import GUI.VivaldiStartupDialog;
import KernelExceptions.VKOperationFailedException;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_FLASH_COMP_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.LibraryAPI.StoreLib.MR_MFC_MFG;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_MUX_LIST;
import RalviNex.LibraryAPI.StoreLib.adapterOperations_MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.cluster_MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.deviceInterface_MR_CTRL_INFO;
import RalviNex.SASAdapter.SASAdapter;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;
import Utils.Resource;
import java.util.ArrayList;
import java.util.Observable;
import javax.swing.JLabel;

/**
 * Builds the rows of one adapter's properties view. getPropertyList dereferences adapter,
 * adapterProperties and adapterInfo without null checks, so they must be set before it runs.
 * m_isSSCEnabled gates the CacheCade section.
 */
public class AdapterHelper extends Observable implements GUIHelperInterface{
	
	private SASAdapter adapter;
	private MR_CTRL_PROP adapterProperties;
	private MR_CTRL_INFO adapterInfo;
	private boolean m_isSSCEnabled =false;
	
	
	@Override
    public ArrayList getPropertyList(){
		PropertyInfo propertyInfo = null;
		ArrayList propertyList = new ArrayList();

		// Backward incompatibility is checked first, so at most one warning row is added.
		if(adapter.isMRApiBkwdIncompatible()){
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("MSG_APP_DEGRADE","Incompatible Controller. Old firmware is being used.");
			propertyInfo.description = Resource.getString("MSG_APP_DEGRADE","Incompatible Controller. Old firmware is being used.");
			
			propertyList.add(propertyInfo);
		}else if(adapter.isMRApiFWDIncompatible()){
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("MSG_APP_UPGRADE","Application needs to be upgraded to support this controller.");
			propertyInfo.description = Resource.getString("MSG_APP_UPGRADE","Application needs to be upgraded to support this controller.");
			
			propertyList.add(propertyInfo);
		}

		// On an incompatible API the list is returned holding only the warning row, if any, and
		// none of the controller fields below are read.
		if(adapter.isMRApiIncompatible()){
			return propertyList;
		}
		
		//general information
		propertyInfo = new PropertyInfo();

		// Section headers carry only an HTML-bold name, with no value or description.
		propertyInfo.name = Resource.getString("PROP_GENERAL","<html><b>General:</b></html>");
		
		propertyList.add(propertyInfo);

		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_PRODUCTNAME_TEXT","Product Name");
		propertyInfo.value = Resource.zeroTrim(adapterInfo.getproductName());
		propertyInfo.description = Resource.getString("PROPERTY_PRODUCTNAME_TEXT","Product Name");
		
		propertyList.add(propertyInfo);
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_SERIALNO_TEXT","Serial No");
		propertyInfo.value =Resource.zeroTrim(adapterInfo.getserialNo());
		propertyInfo.description = Resource.getString("PROPERTY_SERIALNO_TEXT","Serial No");
		
		propertyList.add(propertyInfo);
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_VENDORID_TEXT","Vendor ID");
		// The four-byte buffer is zeroed before the 16-bit ID is written at offset 0. The two
		// bytes the ID does not fill then read as zero when the buffer is turned back into an int.
		byte[] byteArray = new byte[4];
		NetworkToJavaConverter.intToByteArray(0, byteArray);
		NetworkToJavaConverter.unsignedShortTobyteArray(adapterInfo.getpci_MR_CTRL_INFO().getvendorId(),byteArray,0);
		propertyInfo.value =  "0x" + Integer.toHexString(NetworkToJavaConverter.byteArrayToInt(byteArray))+"";
		propertyInfo.description = Resource.getString("PROPERTY_VENDORID_TEXT","Vendor ID");
		
		propertyList.add(propertyInfo);
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_SUBVENDORID_TEXT","SubVendor ID");
		// Zeroed again because the buffer still holds the Vendor ID bytes.
		NetworkToJavaConverter.intToByteArray(0, byteArray);
		NetworkToJavaConverter.unsignedShortTobyteArray(adapterInfo.getpci_MR_CTRL_INFO().getsubVendorId(),byteArray,0);
		propertyInfo.value =  "0x" +Integer.toHexString(NetworkToJavaConverter.byteArrayToInt(byteArray))+"";
		propertyInfo.description = Resource.getString("PROPERTY_SUBVENDORID_TEXT","SubVendor ID");
		
		propertyList.add(propertyInfo);
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_DEVID_TEXT","Device ID");
		propertyInfo.value = "0x"+Integer.toHexString(adapterInfo.getpci_MR_CTRL_INFO().getdevId())+"";
		propertyInfo.description = Resource.getString("PROPERTY_DEVID_TEXT","Device ID");
		
		propertyList.add(propertyInfo);
		// A failure to read the MFC defaults is only printed, and mfcDefaults then stays null.
		MR_MFC_DEFAULTS mfcDefaults = null;
		try
		{
			mfcDefaults = adapter.getMFCDefaults();
		}
		catch (VKOperationFailedException e1)
		{
			e1.printStackTrace();
		}
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_CTRL_SASADDR_TEXT","SAS Address");		
		
		// Adapter types 2 and 3 take the SAS address from the first host interface port. All other
		// types use the MFC defaults read above.
		if ((adapter.getAdapterType() == 2) || ((adapter.getAdapterType() == 3)))
				propertyInfo.value = Long.toHexString(adapterInfo.gethostInterface_MR_CTRL_INFO().getportAddr()[0]).toUpperCase().trim();		
		else
		    propertyInfo.value = Long.toHexString(mfcDefaults.getsasAddr()).toUpperCase().trim();
		propertyInfo.description = Resource.getString("PROPERTY_CTRL_SASADDR_TEXT","SAS Address");
		propertyList.add(propertyInfo);

		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_CTRL_HEADLESS_TEXT","Boot Error Handling");

		// Boot Error Handling is listed only for adapter types other than 2 and 3.
		boolean AdapterType = (adapter.getAdapterType() == 2) || (adapter.getAdapterType()== 3); 
		if(!(AdapterType))
		{
			
			String bootColFailMode = null;
		    try
			{
				bootColFailMode = getCOEmessage(Byte.toString(adapter.getBIOSData().getcontinueOnError()));
				System.out.println("HeadLess value is"+bootColFailMode);
				propertyInfo.value = bootColFailMode;
			}
			catch (VKOperationFailedException e)
			{
				e.printStackTrace();
			}			
			// The row is added whether or not the BIOS read succeeded; on failure its value stays
			// unset. The description is set after the add on the same object, so the row still
			// carries it.
			propertyList.add(propertyInfo);
			propertyInfo.description = Resource.getString("PROPERTY_CTRL_HEADLESS_TEXT","Boot Error Handling");	
		}
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_DEVICEPORTCOUNT_TEXT","Device Port Count");
		
		propertyInfo.value = adapter.getMaxPortCount()+"";
		propertyInfo.description = Resource.getString("PROPERTY_DEVICEPORTCOUNT_TEXT","Device Port Count");
	
		propertyList.add(propertyInfo);		
		
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PRPOERTY_HOSTINTERFACE_TEXT","Host Interface");
		switch(adapterInfo.gethostInterface_MR_CTRL_INFO().getHostType()){
			case 1:
				propertyInfo.value = Resource.getString("ADAPTER_TYPE_PCIX","PCIX");
				break;
			case 2:
				propertyInfo.value = Resource.getString("ADAPTER_TYPE_PCIE","PCIE");
				break;
			case 3:
				propertyInfo.value = Resource.getString("ADAPTER_TYPE_ISCSI","iSCSI");
				break;
			case 4:
				propertyInfo.value = Resource.getString("ADAPTER_TYPE_SAS_3G","SAS_3G");
				break;
			default:
				propertyInfo.value = Resource.getString("ADAPTER_TYPE_ISCSI","Unknown");
				break;				
		}
		propertyInfo.description = Resource.getString("PRPOERTY_HOSTINTERFACE_TEXT","Host Interface");
		
		propertyList.add(propertyInfo);
		
		propertyInfo = new PropertyInfo();
		propertyInfo.name = Resource.getString("PROPERTY_METADATA_TEXT", "Metadata Size");
		// ddfSize is shown as reported with "MB" appended, and this row has no description.
		int ddfSizeInMB = adapterInfo.getddfSize();
		propertyInfo.value =  new StringBuilder( )
								.append(Integer.toString(ddfSizeInMB)).append(" ")
								.append("MB").toString();
		propertyList.add(propertyInfo);
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_HOSTPORTCOUNT_TEXT","Host Port Count");
		propertyInfo.value =(int)adapterInfo.gethostInterface_MR_CTRL_INFO().getportCount()+"";
		propertyInfo.description = Resource.getString("PROPERTY_HOSTPORTCOUNT_TEXT","Host Port Count");
			
		propertyList.add(propertyInfo);	
		// The FRU row is left out for OEM type 2561.
		if(VivaldiStartupDialog.OEM_TYPE != 2561)
		{
			try
			{
				MR_MFC_MFG mgf = null;
				mgf = adapter.getFRUProperties();
				
				// A null record is turned into an exception, so the catch below drops the FRU row
				// silently, as it does for any other failure.
				if ( mgf == null)
					throw new Exception();
				
				propertyInfo = new PropertyInfo();
				propertyInfo.name = Resource.getString("PROPERTY_FRU_TEXT","FRU");
				propertyInfo.description = Resource.getString("PROPERTY_FRU_TEXT","FRU");
				String str = new String(mgf.getrev());
				if ( ! (str == null))
					str = formatFRUString(str);
				// An empty revision string shows as a blank value.
				propertyInfo.value = (str.length() > 0)? str.trim() : "";
				propertyList.add(propertyInfo);	
			}
			catch(Exception e){
				
			}
		}
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_ISALARMPRESENT_TEXT","Alarm Present");
		// Any non-zero value counts as alarm hardware present, and Alarm Enabled is listed only
		// when it is.
		if(adapterInfo.gethwPresent_MR_CTRL_INFO().getalarm()!=0)
			propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
		else
			propertyInfo.value = Resource.getString("PROPERTY_NO_TEXT","No");
		propertyInfo.description = Resource.getString("PROPERTY_ISALARMPRESENT_TEXT","Alarm Present");
			
		propertyList.add(propertyInfo);	
		
		if(adapterInfo.gethwPresent_MR_CTRL_INFO().getalarm() !=0)
		{
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROPERTY_ALARMENABLE_TEXT","Alarm Enabled");
			if(adapterProperties.getalarmEnable()!=0)
				propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
			else
				propertyInfo.value = Resource.getString("PROPERTY_NO_TEXT","No");
			propertyInfo.description = Resource.getString("PROPERTY_ALARMENABLE_TEXT","Alarm Enabled");
				
			propertyList.add(propertyInfo);
		}
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_CACHEFLUSHINTERVAL_TEXT","Cache Flush Interval");
		if (adapter.getAdapterType() == 3)
		{
			propertyInfo.value = "NA";
		}
		else
		{
			propertyInfo.value = (int)(adapterProperties.getcacheFlushInterval()) + " sec";
		}
		propertyInfo.description = Resource.getString("PROPERTY_CACHEFLUSHINTERVAL_TEXT","Cache Flush Interval");
			
		propertyList.add(propertyInfo);	
			
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_COERCIONMODE_TEXT","Coercion Mode");
		// Coercion codes mean different things by adapter type. For type 3, 0 is 1 GB, 1 is 128
		// MB, 2 is adaptive and 3 is zero coercion. For the other types, 0 is none, 1 is 128 MB
		// and 2 is 1 GB. Any other code leaves the value unset.
		char cMode = adapterProperties.getcoercionMode();
		if (adapter.getAdapterType() == 3)
		{
			switch (cMode){
				case 0:
					propertyInfo.value = Resource.getString("COER_MODE_1GB","1 GB");
					break;
				case 1:
					propertyInfo.value = Resource.getString("COER_MODE_128MB","128 MB");
					break;
				case 2:
					propertyInfo.value = "Adaptive Coercion";
					break;
				case 3:
					propertyInfo.value = "Zero Coercion";
					break;
				default:
					break;
			}
		}
		else
		{
			switch(cMode){
			case 0:
				propertyInfo.value = Resource.getString("COER_MODE_NONE","None");
				break;
			case 1:
				propertyInfo.value = Resource.getString("COER_MODE_128MB","128 MB");
				break;
			case 2:
				propertyInfo.value = Resource.getString("COER_MODE_1GB","1 GB");
				break;
			default:
				break;
			}
		}
		propertyInfo.description = Resource.getString("PROPERTY_COERCIONMODE_TEXT","Coercion Mode");
			
		propertyList.add(propertyInfo);	
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_ISBBUPRESENT_TEXT","BBU Present");
		// Only a value of exactly 1 counts as a BBU being present; other non-zero values read
		// "No".
		if(adapterInfo.gethwPresent_MR_CTRL_INFO().getbbu()==1)
			propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
		else
			propertyInfo.value = Resource.getString("PROPERTY_No_TEXT","No");
		propertyInfo.description = Resource.getString("PROPERTY_ISBBUPRESENT_TEXT","BBU Present");
			
		propertyList.add(propertyInfo);
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_ISNVRAMPRESENT_TEXT","NVRAM Present");
		if(adapterInfo.gethwPresent_MR_CTRL_INFO().getnvram()!=0)			
			propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
		else
			propertyInfo.value = Resource.getString("PROPERTY_NO_TEXT","No");
		propertyInfo.description = Resource.getString("PROPERTY_ISNVRAMPRESENT_TEXT","NVRAM Present");
			
		propertyList.add(propertyInfo);	
		
		
		// NVRAM size is hidden on Warhawk adapters and shown as "NA" for adapter type 3.
		if(adapterInfo.gethwPresent_MR_CTRL_INFO().getnvram()!=0 && !adapter.isWarhawk())
		{
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROPERTY_NVRAMSIZE_TEXT","NVRAM Size");
			if (adapter.getAdapterType() == 3)
			{
				propertyInfo.value = "NA";
			}
			else
			{
				propertyInfo.value = KernelConstants.getConvertedSize(KernelConstants.getSizeInBlocks(adapterInfo.getnvramSize(), 1));
			}
			propertyInfo.description = Resource.getString("PROPERTY_NVRAMSIZE_TEXT","NVRAM Size");
			
			propertyList.add(propertyInfo);	
		}

		// NVDATA and BIOS versions are listed for SWR controllers, or when flash is present.
		if((isSWRController() || adapterInfo.gethwPresent_MR_CTRL_INFO().getflash()!=0))
				
		{
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROPERTY_NVDATA_VERSION_TEXT",
					"NVDATA Version");
			propertyInfo.description = Resource.getString(
					"PROPERTY_NVDATA_VERSION_TEXT", "NVDATA Version");

			PropertyInfo biosInfo = new PropertyInfo();
			biosInfo.name = Resource.getString("PROPERTY_BIOSVERSION_TEXT", "BIOS Version");
			biosInfo.description = Resource.getString("PROPERTY_BIOSVERSION_TEXT", "BIOS Version");
			
			MR_FLASH_COMP_INFO[] compList = adapterInfo
					.getimageComponent_MR_CTRL_INFO();
			// The loop bound is the smaller of the array length and the reported count, so an
			// overstated imageComponentCount cannot index past the array.
			int imgCompCount = Math.min(compList.length, adapterInfo
					.getimageComponentCount());

			for (int i = 0; i < imgCompCount; i++) {
				if (Resource.zeroTrim(compList[i].getname()).equals("NVDATA")) {
					propertyInfo.value = Resource.zeroTrim(compList[i]
							.getversion());
					// The row is added before the hex rewrite below. The rewrite replaces the
					// value on the same object, so the list shows the rewritten text.
					propertyList.add(propertyInfo);

					// these adapters show each part of the NVDATA version as two hex digits
					if ((adapter.getAdapterType() == 3) || (adapter.isWarhawk()))
					{
						if ( propertyInfo.value != null)
						{
							// Each dotted part is parsed as decimal and rewritten as uppercase
							// hex, padded to two digits when it is at most 15, so "2.19.0" becomes
							// "02.13.00". A part that is not a decimal number makes parseInt throw
							// out of this method.
							String str[] = propertyInfo.value.split("\\.");
							StringBuffer strBuf = new StringBuffer();
							for (int x = 0 ; x < str.length ; x++)
							{
								int val = Integer.parseInt(str[x]);
								String tmpStr = Integer.toHexString(val);
								if ( val <= 15)
									strBuf.append(0);
								strBuf.append(tmpStr.toUpperCase());
								if (x < str.length-1 ) 
									strBuf.append('.');
							}
							
							propertyInfo.value = strBuf.toString();
						}
					}
				} 
				else if (Resource.zeroTrim(compList[i].getname()).equals("BIOS"))
					biosInfo.value = Resource.zeroTrim(compList[i]
							.getversion());
			}

			// The BIOS row is added even when no BIOS component was found, with its value left
			// unset.
			propertyList.add(biosInfo);
		}
		
		
		propertyInfo = new PropertyInfo();

		propertyInfo.name = Resource.getString("PROPERTY_NCQSTATUS_TEXT","Native Command Queuing");
		// ncqStatus is inverted: 0 means queuing is enabled, and any other value means disabled.
		if(adapterProperties.getOnOffProperties_MR_CTRL_PROP().getncqStatus()==0)
			propertyInfo.value = Resource.getString("PROPERTY_NCQ_ENABLED","Enabled");
		else
			propertyInfo.value = Resource.getString("PROPERTY_NCQ_DISABLED","Disabled");
		propertyInfo.description = Resource.getString("PROPERTY_NCQSTATUS_TEXT","Native Command Queuing");
			
		propertyList.add(propertyInfo);		
				
		// Flash and memory size rows are hidden on adapter type 2 and on Warhawk adapters.
		boolean isFlashvisible=(adapter.getAdapterType() != 2);
		isFlashvisible = isFlashvisible && !(adapter.isWarhawk());
		 
		if(isFlashvisible)
		{
			if(adapterInfo.gethwPresent_MR_CTRL_INFO().getflash()!=0)
			{
				propertyInfo = new PropertyInfo();
	
				propertyInfo.name = Resource.getString("PROPERTY_FLASHSIZE_TEXT","Flash Size");
				if (adapter.getAdapterType() == 3)
				{
					propertyInfo.value = "NA";
				}
				else
				{
					propertyInfo.value = KernelConstants.getConvertedSize(KernelConstants.getSizeInBlocks(adapterInfo.getflashSize(), 2));
				}
				propertyInfo.description = Resource.getString("PROPERTY_FLASHSIZE_TEXT","Flash Size");
				
				propertyList.add(propertyInfo);	
			}
			
			boolean isMemRead=adapterInfo.gethwPresent_MR_CTRL_INFO().getmemory()!=0;
		
			if(isMemRead )
			{	
				propertyInfo = new PropertyInfo();
			
				propertyInfo.name = Resource.getString("PROPERTY_MEMORYSIZE_TEXT","Memory Size");				
				propertyInfo.value = KernelConstants.getConvertedSize(KernelConstants.getSizeInBlocks(adapterInfo.getmemorySize(), 2)) ;
				propertyInfo.description = Resource.getString("PROPERTY_MEMORYSIZE_TEXT","Memory Size");
				propertyList.add(propertyInfo);	
			}	
		
		}
			
		// ROC temperature------------------------------------------------------------------------
		if (adapterInfo.gethwPresent_MR_CTRL_INFO().getTempSensorROC() != 0)
		{
			propertyInfo = new PropertyInfo();
			
			propertyInfo.name = Resource.getString("ROC_TEMP", "RAID on Chip (ROC) Temperature");
			char rocTemp = adapterInfo.gettemperatureROC(); // Get temperature value in Degree Celsius.

			if(rocTemp != -1)
			{
				// Temperature value in Degree Celsius to Fahrenheit : °F = (°C × 1.8) + 32
				propertyInfo.value = (int) rocTemp + " C" + "(" + ( ( (float) ( rocTemp * 1.8)  ) + 32 ) + " F" + ")";
				
				propertyInfo.description = Resource.getString("ROC_TEMP", "RAID on Chip (ROC) Temperature");
				propertyList.add(propertyInfo);
			}
		}

		//Controller temperature---------------------------------------------------
		if (adapterInfo.gethwPresent_MR_CTRL_INFO().getTempSensorCtrl() != 0)
		{
			propertyInfo = new PropertyInfo();
			
			propertyInfo.name = Resource.getString("CTRL_TEMP", "Controller Temperature");
			char ctrlTemp = adapterInfo.gettemperatureCtrl(); // Get temperature value in Degree Celsius.

			if(ctrlTemp != -1)
			{
				// Temperature value in Degree Celsius to Fahrenheit : °F = (°C × 1.8) + 32
				propertyInfo.value = (int) ctrlTemp + " C" + "(" + ( ( (float) ( ctrlTemp * 1.8)  ) + 32 ) + " F" + ")";
				
				propertyInfo.description = Resource.getString("CTRL_TEMP", "Controller Temperature");
				propertyList.add(propertyInfo);
			}
		}
		//----------------------------------------------------------------------------
	
		propertyInfo = new PropertyInfo();
							
		propertyInfo.name = Resource.getString("SHIELD_STATE_SUPPORT", "Shield State Supported");
		if( adapterInfo.getadapterOperationsEx_MR_CTRL_INFO().getSupportShieldState() == 1)
			propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
		else
			propertyInfo.value = Resource.getString("PROPERTY_No_TEXT","No");
		propertyInfo.description = Resource.getString("SHIELD_STATE_SUPPORT", "Shield State Supported");
		propertyList.add(propertyInfo);	
	
		//----------------------------------------------------------------------------
		
		if ( adapterInfo.getpdOperations_MR_CTRL_INFO().isSupportPowerState() || isPowerSaveSupportedOnConfiguredDrives()) 
		{
			boolean spinUnconfiguredDrives = adapterInfo.getproperties().getOnOffProperties_MR_CTRL_PROP().isSpinDownUnconfiguredDrivesEnabled();
			boolean spinUnconfiguredHS = adapterInfo.getproperties().getOnOffProperties_MR_CTRL_PROP().isdisableSpinDownHS();
			boolean canSpinDownVDs = canVDsBeSpunDown();

			//Add Properties folder for Power State Properties
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROP_POWER_STATE_PROP","<html><b>Power State Properties:</b></html>");
			
			propertyList.add(propertyInfo);

			// Spin UnConfigured Drives
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("DS_PROPERTY_UNCONFIGURED_GOOD_SPIN_DOWN", "Power savings on unconfigured drives");
			propertyInfo.value = spinUnconfiguredDrives ? Resource.getString("PROPERTY_UNCONFIGURED_GOOD_SPIN_DOWN_ENABLED", "Enabled"): Resource.getString("PROPERTY_UNCONFIGURED_GOOD_SPIN_DOWN_DISABLED", "Disabled");
			propertyInfo.description = Resource.getString("DS_PROPERTY_UNCONFIGURED_GOOD_SPIN_DOWN", "Power savings on unconfigured drives");
			propertyList.add(propertyInfo);

			//Spin Down Hot Spares
			propertyInfo = new PropertyInfo();

			// This flag means hot-spare spin-down is disabled, so true is shown as "Disabled".
			// Every adapter type other than 1 is forced to true and always shows "Disabled".
			if(adapter.getAdapterType() != 1)
				spinUnconfiguredHS = true;
			
			propertyInfo.name = Resource.getString("DS_PROPERTY_HOT_SPARE_SPIN_DOWN", "Power savings on hot spares");
			propertyInfo.value = spinUnconfiguredHS ? Resource.getString("PROPERTY_HS_SPIN_DOWN_DISABLED", "Disabled")  :  Resource.getString("PROPERTY_HS_SPIN_DOWN_ENABLED", "Enabled");
			propertyInfo.description = Resource.getString("DS_PROPERTY_HOT_SPARE_SPIN_DOWN", "Power savings on hot spares");
			propertyList.add(propertyInfo);
			// Power save policy on configured Drives
			if ( isPowerSaveSupportedOnConfiguredDrives()) 
			{
				propertyInfo = new PropertyInfo();

				propertyInfo.name = Resource.getString("DS_PS_CONFIG_POLICY", "Power Save Policy for Configured Drives");
				propertyInfo.value = getPowerState();
				propertyInfo.description = Resource.getString("DS_PS_CONFIG_POLICY", "Power Save Policy for Configured Drives");
				propertyList.add(propertyInfo);
			}


			// Standby time is shown only when some drive can spin down: unconfigured drives, hot
			// spares (flag false) or virtual drives. Because of the override above, the hot-spare
			// term never qualifies on adapter types other than 1.
			if (spinUnconfiguredDrives || ! spinUnconfiguredHS || canSpinDownVDs)
			{
			    propertyInfo = new PropertyInfo();

			    propertyInfo.name = Resource.getString("DS_PROPERTY_SPIN_DOWN_TIME", "Drive Standby Time");
			    propertyInfo.value = getSpinDownTime();
			    propertyInfo.description = Resource.getString("DS_PROPERTY_SPIN_DOWN_TIME", "Drive Standby Time");
			    propertyList.add(propertyInfo);
			}

			//Drive active start time and end time
			if (canSpinDownVDs && (getMFCDefaults().getdisablePowerSavings() != -1 && (getMFCDefaults().getdisablePowerSavings() & 0x40)== 0x40))
			{
				propertyInfo = new PropertyInfo();
				
				propertyInfo.name = Resource.getString("DS_DRIVE_ACTIVE_START_TIME","Drive Active Start Time");
				
				// Integer division by 60 drops any remainder, and results under 10 get a leading
				// zero, so 540 gives "09:00 hrs".
				int startTimeInMinutes = adapterInfo.getproperties().getdisabledLdPSTime()/60;
				String startTime = ((startTimeInMinutes < 10) ?"0":"");
				startTime += startTimeInMinutes;
				startTime += ":00 "+Resource.getString("" , "hrs");

				propertyInfo.value = startTime;
				propertyInfo.description = Resource.getString("DS_DRIVE_ACTIVE_START_TIME","Drive Active Start Time");
				
				propertyList.add(propertyInfo);
				
				
				propertyInfo = new PropertyInfo();
				
				propertyInfo.name = Resource.getString("DS_DRIVE_ACTIVE_END_TIME","Drive Active End Time");
								
				byte driveActiveEndTime = adapterInfo.getproperties().getdisabledLdPSInterval();
				
				// The start hour plus the active interval wraps past 24. Start 20 with interval 6
				// gives 26, shown as 02. A sum of exactly 24 is not above 24, so the next check
				// maps it to 0: start 18 with interval 6 shows 00:00.
				int endTimeInHr = (  ( driveActiveEndTime + startTimeInMinutes ) > 24) ? ( ( driveActiveEndTime + startTimeInMinutes )- 24) : ( driveActiveEndTime + startTimeInMinutes );
				
				if ( endTimeInHr == 24 )
					endTimeInHr = 0;
				
				String endTime = ((endTimeInHr < 10) ?"0":"");
				endTime += endTimeInHr;
				endTime += ":00 "+Resource.getString("" , "hrs");

				propertyInfo.value = endTime;
				propertyInfo.description = Resource.getString("DS_DRIVE_ACTIVE_END_TIME","Drive Active End Time");
				
				propertyList.add(propertyInfo);
			}
		}
		
		if(isPISupported()){
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("","<html><b>Data Protection Properties:</b></html>");
			propertyList.add(propertyInfo);
		
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("","Data Protection");
			propertyInfo.value = isPIEnabledOnController() ? Resource.getString("PROPERTY_HS_SPIN_DOWN_ENABLED", "Enabled") : Resource.getString("PROPERTY_HS_SPIN_DOWN_DISABLED", "Disabled");
			propertyInfo.description = Resource.getString("", "Data Protection");
			propertyList.add(propertyInfo);
		}	
			
		
		if(adapter.isWarhawk())
		{
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("WARPDRIVE_PROPERTIES_TEXT","<html><b>WarpDrive Properties:</b></html>");
			propertyList.add(propertyInfo);
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROPERTY_SSD_LIFE_LEFT_TEXT","SSD Life Left");
			
			// Life left is shown as a percentage followed by a status text.
			propertyInfo.value = adapter.getWhDDInfo().getSSDLifeLeft() + " %" + " - " + getSSDLifeLeftStatus();
			
			propertyInfo.description = Resource.getString("PROPERTY_SSD_LIFE_LEFT_TEXT","SSD Life Left");
			propertyList.add(propertyInfo);
			
			propertyInfo = new PropertyInfo();
			
			propertyInfo.name = Resource.getString("PROPERTY_DD_STATUS_TEXT","Virtual Drive Status");
			
			int ddStatus = adapter.getWhDDInfo().getDDStatus();
			
			// Status codes other than 0, 1, 2 and 255 leave the value unset.
			if ( ddStatus == 0 )
			{
				propertyInfo.value = Resource.getString("PROPERTY_DD_STATUS_GOOD_TEXT", "Good");
			}		
			else 	if ( ddStatus == 1 )	
			{
				propertyInfo.value = Resource.getString("PROPERTY_DD_STATUS_WARNING_TEXT", "Warning");
			}
			else if ( ddStatus == 2 )
			{
				propertyInfo.value = Resource.getString("PROPERTY_DD_STATUS_ERROR_TEXT", "Error");
			}
			else if ( ddStatus == 255 )
			{
				propertyInfo.value = Resource.getString("PROPERTY_DD_STATUS_UNKNOWN_TEXT", "Unknown");
				
			}
			
			
			propertyInfo.description = Resource.getString("PROPERTY_DD_STATUS_TEXT","Virtual Drive Status");
			
			propertyList.add(propertyInfo);

			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROPERTY_LIFE_CURVE_STATUS_TEXT","Life Curve Status");
			
			propertyInfo.value = getLifeCurveStatus();
			
			propertyInfo.description = Resource.getString("PROPERTY_LIFE_CURVE_STATUS_TEXT","Life Curve Status");
			propertyList.add(propertyInfo);

			propertyInfo = new PropertyInfo();
			
			propertyInfo.name = Resource.getString("PROPERTY_AUX_POW_TEXT","Auxiliary Power");
			
			short isAuxPow = adapter.getWhDDInfo().getAuxiliaryPowerPresent();
			
			// 0 means not present, 1 present and 255 not supported. Any other code shows
			// "Unknown".
			if( isAuxPow == 0)
			{
				propertyInfo.value = Resource.getString("PROPERTY_AUX_POW_NOT_PRESENT_TEXT", "Not Present");
			}
			else if( isAuxPow == 1)
			{
				propertyInfo.value = Resource.getString("PROPERTY_AUX_POW_PRESENT_TEXT", "Present");
			}
			else if( isAuxPow == (short ) 255)
			{
				propertyInfo.value = Resource.getString("PROPERTY_AUX_POW_NOT_SUPPORTED_TEXT", "Not Supported");
			}
			else
			{
				//Unknown
				propertyInfo.value = Resource.getString("PROPERTY_DD_UNKNOWN_TEXT", "Unknown");
			}
			
			
			
			propertyInfo.description = Resource.getString("PROPERTY_AUX_POW_TEXT","Auxiliary Power");
			
			propertyList.add(propertyInfo);
			
		}
		//firmware properties
		if(!isSWRController()){
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROP_FWPROP","<html><b>Firmware Properties:</b></html>");
			propertyList.add(propertyInfo);

			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROPERTY_FWPKGVERSION_TEXT","Firmware Package Version");
			propertyInfo.value = Resource.zeroTrim(adapterInfo.getfwPackageVersion());
			propertyInfo.description = Resource.getString("PROPERTY_FWPKGVERSION_TEXT","Firmware Package Version");
				
			propertyList.add(propertyInfo);
		}
		//Expander Firmware properties
		if(adapterInfo.gethwPresent_MR_CTRL_INFO().getExpander() == 1)
		{
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROPERTY_EXPFWVERSION_TEXT","Expander Firmware Version");
			
			propertyInfo.value = Resource.zeroTrim(adapterInfo.getExpanderFwVersion());
			
			propertyInfo.description = Resource.getString("PROPERTY_EXPFWVERSION_TEXT","Expander Firmware Version");
				
			propertyList.add(propertyInfo);
		}
		
		//firmware component Information
		if(adapterInfo.gethwPresent_MR_CTRL_INFO().getflash()!=0){
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_FWVERSION_TEXT","Firmware Version");
			propertyInfo.description = Resource.getString("PROPERTY_FWVERSION_TEXT","Firmware Version");
			PropertyInfo buildInfo = new PropertyInfo();
			buildInfo.name = Resource.getString("PROPERTY_FWBUILDTIME_TEXT","Firmware Build Time");
			buildInfo.description =  Resource.getString("PROPERTY_FWBUILDTIME_TEXT","Firmware Build Time");
			MR_FLASH_COMP_INFO[] compList= adapterInfo.getimageComponent_MR_CTRL_INFO();
			// Same bound as for NVDATA above. If several APP components exist, the last one wins.
			// If none exists, both rows are still added with no value.
			int imgCompCount = Math.min(compList.length, adapterInfo.getimageComponentCount());
			for(int i=0;i<imgCompCount;i++){
				if(Resource.zeroTrim(compList[i].getname()).equals("APP")){
					propertyInfo.value = Resource.zeroTrim(compList[i].getversion());
					buildInfo.value = Resource.zeroTrim(compList[i].getbuildDate())+"  "+Resource.zeroTrim(compList[i].getbuildTime());
				}
			}
			propertyList.add(propertyInfo);
			propertyList.add(buildInfo);
		}
		//backend SAS Address
		deviceInterface_MR_CTRL_INFO deviceInterfaceInfo = adapterInfo.getdeviceInterface_MR_CTRL_INFO();
		if(deviceInterfaceInfo.getportCount() >0){
			long[] portAddress = deviceInterfaceInfo.getportAddr();
			// At most eight addresses are read from portAddr, however large the port count is.
			for(int i=0;i<Math.min(deviceInterfaceInfo.getportCount(), 8);i++){
				propertyInfo = new PropertyInfo();
				propertyInfo.name   = Resource.getString("PROPERTY_SASADDR_TEXT","Backend SAS Address") +" "+ i;
				propertyInfo.description = Resource.getString("PROPERTY_SASADDR_TEXT","Backend SAS Address")+" "+ i;
				propertyInfo.value = "0x" + Long.toHexString(portAddress[i]).toUpperCase().trim();
				propertyList.add(propertyInfo);
			}
			
			// More than 8 phys
			if(adapterInfo.getadapterOperations_MR_CTRL_INFO().getSupportMoreThan8Phys() != 0)
			{
				if (deviceInterfaceInfo.getportCount() > 8)
				{
				
					long[] deviceInterfacePortAddr2 = adapterInfo.getDeviceInterfacePortAddr2();
					for(int i=0; i < (deviceInterfaceInfo.getportCount() - 8);i++)
					{
						propertyInfo = new PropertyInfo();
						propertyInfo.name   = Resource.getString("PROPERTY_SASADDR_TEXT","Backend SAS Address") +" "+ (8+ i);
						propertyInfo.description = Resource.getString("PROPERTY_SASADDR_TEXT","Backend SAS Address")+" "+ (8+i);
						propertyInfo.value = "0x" + Long.toHexString(deviceInterfacePortAddr2[i]).toUpperCase().trim();
						propertyList.add(propertyInfo);
					}
				}
			}
		}
		
		if(adapterInfo.gethwPresent_MR_CTRL_INFO().getmemory() !=0){
				
			// Correctable errors are not listed on adapter type 2. The uncorrectable count is
			// listed whenever memory is present.
			if(adapter.getAdapterType() != 2)
			{
				propertyInfo = new PropertyInfo();
				propertyInfo.name = Resource.getString("PROPERTY_MEMCORRECTABLEERRORCOUNT_TEXT","Correctable Error Count");
				propertyInfo.value = adapterInfo.getmemCorrectableErrorCount()+"";
				propertyInfo.description = Resource.getString("PROPERTY_MEMCORRECTABLEERRORCOUNT_TEXT","Correctable ErrorCount");
				propertyList.add(propertyInfo);	
			}
			
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_MEMUMEMORYNCORRECTABLEERRORCOUNT_TEXT","Memory uncorrectable count");
			propertyInfo.value = adapterInfo.getmemUnCorrectableErrorCount()+"";
			propertyInfo.description = Resource.getString("PROPERTY_MEMUMEMORYNCORRECTABLEERRORCOUNT_TEXT","Memory uncorrectable count");
			propertyList.add(propertyInfo);	
		}

		// The SSD, mux, online firmware update and drive security rows are listed only for adapter
		// types other than 2.
		if(adapter.getAdapterType() != 2)
		{
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROPERTY_CLUSTERENABLE_TEXT","Cluster Enable");
			if(adapterProperties.getclusterEnable()!=0)
				propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
			else
				propertyInfo.value = Resource.getString("PROPERTY_NO_TEXT","No");
			propertyInfo.description = Resource.getString("PROPERTY_CLUSTERENABLE_TEXT","Cluster Enable");
			
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROPERTY_ISCLUSTERACTIVE_TEXT","Cluster Active");
			if(adapterInfo.getclusterActive()!=0)
				propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
			else
				propertyInfo.value = Resource.getString("PROPERTY_NO_TEXT","No");
			propertyInfo.description = Resource.getString("PROPERTY_ISCLUSTERACTIVE_TEXT","Cluster Active");
			
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROPERTY_SSD_GUARD","SSD Guard");
			if(adapterProperties.getOnOffProperties_MR_CTRL_PROP().isSSDSmartErEnabled())
				propertyInfo.value = Resource.getString("PROPERTY_SSD_GUARD_ENABLED","Enabled");
			else
				propertyInfo.value = Resource.getString("PROPERTY_SSD_GUARD_DISABLED","Disabled");
			propertyList.add(propertyInfo);	
			
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_SSD_CACHE","SSD Disk Cache Setting");
			// A zero block flag means the SSD disk cache setting may be changed, shown as
			// "Enabled". Any other value shows "Disabled".
			if(adapterInfo.getadapterOperationsEx_MR_CTRL_INFO().getBlockSSDWriteCacheChange() == (byte)0)
				propertyInfo.value = Resource.getString("PROPERTY_SSD_GUARD_ENABLED","Enabled");
			else
				propertyInfo.value = Resource.getString("PROPERTY_SSD_GUARD_DISABLED","Disabled");
			propertyList.add(propertyInfo);	
			
			MR_SAS_MUX_LIST propertyArray = adapter.getMuxSettings();
			// A null mux list skips these rows. Quads with mode 0 are skipped, and any non-zero
			// mode other than 1, 2 or 3 hits the continue before its row is added.
			if(propertyArray != null)
			{
				byte muxValues[] = propertyArray.getsasMuxMode();
				for (int i = 0; i < muxValues.length; i++ )
				{
					if ( muxValues[i] != 0)
					{
						propertyInfo = new PropertyInfo();
						propertyInfo.name = Resource.getString("PROPERTY_MUXSETTING_TEXT","MUX Setting : Quad "+i);
						if(muxValues[i] == 3)
							propertyInfo.value = Resource.getString("PROPERTY_MUXMODE_AUTO_TEXT","Auto");
						else if(muxValues[i] == 2)
							propertyInfo.value = Resource.getString("PROPERTY_MUXMODE_EXT_TEXT","External");
						else if(muxValues[i] == 1)
							propertyInfo.value = Resource.getString("PROPERTY_MUXMODE_INT_TEXT","Internal");
						else
							continue;
		 				propertyInfo.description = Resource.getString("PROPERTY_MUXSETTING_TEXT","MUX Setting : Quad "+i);
						propertyList.add(propertyInfo);
					}
				}
			}
			
			//ONLINE FIRMWARE UPDATE
			
			 propertyInfo = new PropertyInfo();			
			 propertyInfo.name = Resource.getString("PROPERTY_OFU","Online Firmware Update");
			 
			 // Only a value of exactly 0x01 counts as supported.
			 if( adapterInfo.getadapterOperationsEx_MR_CTRL_INFO().getSupportResetNow() == 0x01)
				 propertyInfo.value = Resource.getString("PROPERTY_ENABLED","Enabled");
			else
				propertyInfo.value = Resource.getString("PROPERTY_DISABLED","Disabled");
			propertyList.add(propertyInfo);
			
				
			// Drive security Properties
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROP_DSPROP","<html><b>Drive Security Properties:</b></html>");	
			propertyList.add(propertyInfo);
			
			// Drive Security capable
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_DRV_SECURITY_CAPABLE_TEXT","Drive Security capable");
			
			propertyInfo.description = Resource.getString("PROPERTY_DRV_SECURITY_CAPABLE_TEXT","Drive Security capable");
			// This row is added only after the enabled and method rows, so it appears below them
			// in the list.
			if(isSecuritySupported())
			{
				propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
				
				// Drive security Enabled
				PropertyInfo enabledInfo = new PropertyInfo();
				enabledInfo.name = Resource.getString("PROPERTY_DRV_SECURITY_ENABLED_TEXT","Drive Security enabled");
				enabledInfo.description = Resource.getString("PROPERTY_DRV_SECURITY_ENABLED_TEXT","Drive Security enabled");
				
				if(isLockKeyAssigned())
				{
					// For OEM type 2561 with only FDE supported, the key state reads Present or
					// None instead of Yes or No, and the security method row is left out.
					if(VivaldiStartupDialog.OEM_TYPE == 2561 && isOnlyFDESupported())
					{
						enabledInfo.value = Resource.getString("PROPERTY_PRESENT_TEXT");
					}
					else
					{
						enabledInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
					}
				}
				else
				{
					if(VivaldiStartupDialog.OEM_TYPE == 2561 && isOnlyFDESupported())
					{
						enabledInfo.value = Resource.getString("PROPERTY_NONE_TEXT");
					}
					else
					{
						enabledInfo.value = Resource.getString("PROPERTY_NO_TEXT","No");
					}
				}
				propertyList.add(enabledInfo);
				
				if(VivaldiStartupDialog.OEM_TYPE != 2561 || ( (VivaldiStartupDialog.OEM_TYPE == 2561) && !isOnlyFDESupported() ))
				{
					PropertyInfo methodInfo = new PropertyInfo();
					methodInfo.name = Resource.getString("PROPERTY_DRV_SECURITY_METHOD_TEXT","Drive security method");
					methodInfo.description = Resource.getString("PROPERTY_DRV_SECURITY_METHOD_TEXT","Drive security method");	
					methodInfo.value = getEncryptionMethodDesc();
					propertyList.add(methodInfo);
				}
			}
			else
			{
				propertyInfo.value = Resource.getString("PROPERTY_NO_TEXT","No");		
			}
			
			propertyList.add(propertyInfo);
			
			// EKM rows appear only when isEKMSPossible is true. The second row shows the key
			// management mode text.
			if(isEKMSPossible())
			{
				
				propertyInfo = new PropertyInfo();
				propertyInfo.name = Resource.getString("PROPERTY_EKM_SUPPORTED","EKM Supported");
				propertyInfo.description = Resource.getString("PROPERTY_EKM_SUPPORTED","EKM Supported");
				
				if(isEKMSupported())
					propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
				else
					propertyInfo.value = Resource.getString("PROPERTY_NO_TEXT","No");
				
				propertyList.add(propertyInfo);	
				
				propertyInfo = new PropertyInfo();
				propertyInfo.name = Resource.getString( "PROPERTY_KEY_MGMT_MODE", "Key Management Mode");
				propertyInfo.description = Resource.getString( "PROPERTY_KEY_MGMT_MODE", "Key Management Mode");
					
				String keyMgmtMode = getKeyManagementMode();
				propertyInfo.value = keyMgmtMode;
				
				propertyList.add(propertyInfo);							
			}
		}			
		adapterOperations_MR_CTRL_INFO adapterOperations = adapterInfo.getadapterOperations_MR_CTRL_INFO();

		// The section header appears only when at least one rate is supported. Each rate row below
		// checks its own flag.
		if(adapterOperations.getrbldRate()!=0 ||
			adapterOperations.getpatrolRate()!=0 ||
			adapterOperations.getreconRate()!=0 ||
			adapterOperations.getbgiRate()!=0 ||
			adapterOperations.getccRate()!=0){
			
			propertyInfo = new PropertyInfo();

			propertyInfo.name = Resource.getString("PROP_BOPROP","<html><b>Background Operation Properties:</b></html>");
			propertyList.add(propertyInfo);
		}

		if(adapterOperations.getrbldRate()!=0){
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_REBUILDRATE_TEXT","Rebuild Rate");
			int val;
			// A rate that reads negative as a short gets 256 added, so -56 shows as 200. Values of
			// 0 and up pass through unchanged. The BGI and consistency-check rates below use the
			// same rule.
			val = (short)adapterProperties.getrebuildRate()>=0 ? (int)adapterProperties.getrebuildRate() : 256+(short)adapterProperties.getrebuildRate();
			propertyInfo.value = (short)val+"";
			propertyInfo.description = Resource.getString("PROPERTY_REBUILDRATE_TEXT","Rebuild Rate");
		
			propertyList.add(propertyInfo);
		}
		if(adapterOperations.getpatrolRate()!=0){		
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_PATROLREADRATE_TEXT","Patrol Read Rate");
			propertyInfo.value = (int)adapterProperties.getpatrolReadRate() + "";
			propertyInfo.description = Resource.getString("PROPERTY_PATROLREADRATE_TEXT","Patrol Read Rate");
			
			propertyList.add(propertyInfo);
		}
		if(adapterOperations.getreconRate()!=0){
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_RECONRATE_TEXT","Reconstruction Rate");
			propertyInfo.value = (int)adapterProperties.getreconRate()+"";
			propertyInfo.description = Resource.getString("PROPERTY_RECONRATE_TEXT","Reconstruction Rate");
			
			propertyList.add(propertyInfo);
		}
		if(adapterOperations.getbgiRate()!=0){
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_BGIRATE_TEXT","BGI Rate");

			int val;
			val = (short)adapterProperties.getbgiRate()>=0 ? (int)adapterProperties.getbgiRate() : 256+(short)adapterProperties.getbgiRate();
			propertyInfo.value = (short)val+"";
			propertyInfo.description = Resource.getString("PROPERTY_BGIRATE_TEXT","BGI Rate");
			propertyList.add(propertyInfo);
		}
		if(adapterOperations.getccRate()!=0){
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_CCRATE_TEXT","Consistency Check Rate");
			int val;
			val = (short)adapterProperties.getccRate()>=0 ? (int)adapterProperties.getccRate() : 256+(short)adapterProperties.getccRate();
			propertyInfo.value = (short)val+"";
			propertyInfo.description = Resource.getString("PROPERTY_CCRATE_TEXT","Consistency Check Rate");
			
			propertyList.add(propertyInfo);
		}
		
		// MR recovery properties
		boolean supportsMegaRecovery = adapterOperations.isSupportSnapshot() ;
		
		// Recovery rows need snapshot support and a passing isWindowsAndNotDell check.
		if (supportsMegaRecovery && isWindowsAndNotDell())
		{
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROP_SNAPSHOT_PROP","<html><b>MegaRAID Recovery Properties:</b></html>");	
			propertyList.add(propertyInfo);
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_SNAPSHOTS_TEXT","MegaRAID Recovery");
			propertyInfo.value = Resource.getString("PROPERTY_ENABLED","PROPERTY_ENABLED");
			propertyInfo.description = Resource.getString("PROPERTY_SNAPSHOTS_TEXT","MegaRAID Recovery");
	
			propertyList.add(propertyInfo);
		}
		
		// Properties for HA Cluster
		if(adapterInfo.getmaxHANodes()>1)
		{
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROP_HA_CLUSTER","High Availability Properties:");	
			propertyList.add(propertyInfo);
			
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_CLUSTER_SUPPORTED_TEXT", "Topology Type");
			if(adapterInfo.getmaxHANodes() > 1)
				{
					propertyInfo.value = Resource.getString("PROPERTY_CLUSTER_SERVER_STORAGE","Server Storage Cluster");
				}
			else
					propertyInfo.value = Resource.getString("PROPERTY_CLUSTER_SERVER_NONE","None");
			propertyInfo.description = Resource.getString("PROPERTY_CLUSTER_SUPPORTED_TEXT","Topology Type");
			propertyList.add(propertyInfo);
			
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_CLUSTER_HA_NODES", "Maximum Controller Nodes");
			int maxHANodes = adapterInfo.getmaxHANodes();
			Integer obj = new Integer(maxHANodes);
			propertyInfo.value = obj.toString();
			propertyList.add(propertyInfo);
			
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_CLUSTER_ID", "Domain ID");
			
			// Each cluster ID byte is appended in order as hex text, with no separator.
			byte [] clusterID = adapterInfo.getClusterId();
			String clid = "";
			
			if (propertyInfo != null)
			{
				for (int i=0; i<clusterID.length; i++)
					 clid += NetworkToJavaConverter.byteToHex(clusterID[i]);
			}
			propertyInfo.value =clid;
			propertyList.add(propertyInfo);
			
			// Each flag counts only when it is exactly 0x01.
			boolean clActive =(adapterInfo.getcluster_MR_CTRL_INFO().getclusterActive() == 0x01); // clusterActive
			boolean clPeerMismatch =(adapterInfo.getcluster_MR_CTRL_INFO().getClusterPeerMismatch() == 0x01); //incompatiblePeer
			
			
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_CLUSTER_ACTIVE_TEXT", "Peer Controller Status");
			// Inactive is shown whatever the mismatch flag says. Incompatible needs both flags to
			// be exactly 0x01.
			if( (clActive == true) && (clPeerMismatch == false) )
			{
				propertyInfo.value = Resource.getString("HA_ACTIVE","Active");
			}
			else if( clActive == false )
			{
				propertyInfo.value = Resource.getString("HA_INACTIVE","Inactive");
			}
			else if( (clActive == true) && (clPeerMismatch == true) )
			{
				propertyInfo.value = Resource.getString("HA_INCOMPATIBLE","Incompatible");
			}
			propertyInfo.description = Resource.getString("PROPERTY_CLUSTER_ACTIVE_TEXT", "Peer Controller Status");
			propertyList.add(propertyInfo);
			
			// HA Properties -----------------------------------------------------------------------
			propertyInfo = new PropertyInfo();
			
			cluster_MR_CTRL_INFO clusterInfo = adapterInfo.getcluster_MR_CTRL_INFO();
			
			propertyInfo.name = Resource.getString("PROPERTY_CLUSTER_MISMATCH", "Cluster Nodes Compatible");
			
			String message = Resource.getString("LINK_MISMATCH_LINK","Details");
			JLabel linkLabel = new JLabel();
			linkLabel.setText("<html><body>&nbsp&nbsp&nbsp<a href=\"" + message + "\">" + message + "</a></body></html>");
			propertyInfo.hasLink=false;
			boolean clusterPeerMismatch = adapterInfo.getcluster_MR_CTRL_INFO().getClusterPeerMismatch() == 0x1;
			
			ArrayList mismatchList = new ArrayList();
			
			
				if (clusterInfo.getCtrlPropIncompatible() == 0x01)
					{
						mismatchList.add(new String(Resource.getString("MISMATCH_CTRL_PROP","Controller Property Mismatch")));
					}
				if (clusterInfo.getFwVersionMismatch() == 0x01) 
					{
						mismatchList.add(new String(Resource.getString("MISMATCH_FW_VERSION","FW Level Mismatch")));
					}
				if (clusterInfo.getHwIncompatible() == 0x01) 
					{
						mismatchList.add(new String(Resource.getString("MISMATCH_CTRL_HARDWARE","HW Incompatibility ")));
					}
				if (clusterInfo.getPremiumFeatureMismatch() == 0x01) 
					{
						mismatchList.add(new String(Resource.getString("MISMATCH_PREMIUM_FEATURE","Premium Features Mismatch")));
					}
				
				String line1 = "";
				String line2 = " ";
				PropertyInfo property1 = new PropertyInfo();
				
				// Mismatches are split over two rows. The first two are joined by " / " on the
				// first row, and the rest go on a second row that has no name. Three mismatches A,
				// B, C give "A / B" and "C". An empty list gives a single row reading "None".
				if( mismatchList.size() > 0 )
				{
					for(int i = 0; i < mismatchList.size(); i++)
				  	{
						if(i < 2)
						{
							if(i == 0)
								line1 =   (String)mismatchList.get(i);
							else
								line1 +=  " / " + (String) mismatchList.get(i);
						}
						else if(i == 2)
							line2 =   (String) mismatchList.get(i);
						else
							line2 +=  " / " + (String) mismatchList.get(i);
				  	}
			
					propertyInfo.value = line1;
					propertyList.add(propertyInfo);
					if(mismatchList.size() > 2)
					{
						property1.value = line2;
						propertyList.add(property1);
					}
				}
				else
				{
					propertyInfo.value = "None";
					propertyList.add(propertyInfo);
				}
		}
		if(m_isSSCEnabled)
		{
			propertyInfo = new PropertyInfo();
			// CSA adapters use different resource keys for the header and the caching row, and
			// those keys are looked up without a default text.
			if (isCSA()){
				propertyInfo.name = Resource.getString("PROP_CSA_CACHECADE_TEXT");
			}
			else{
				propertyInfo.name = Resource.getString("PROP_CACHECADE_PROP","<html><b>CacheCade\u2122 Properties:</b></html>");
			}
			
	
			
			propertyList.add(propertyInfo);
			
			propertyInfo = new PropertyInfo();
			if (isCSA()){
				propertyInfo.name = Resource.getString("CSA_CACHECADE_TEXT");
				propertyInfo.description = Resource.getString("CSA_CACHECADE_TEXT");
			}
			else{
				propertyInfo.name = Resource.getString("CACHECADE_TEXT","CacheCade\u2122 - SSD Caching");
				propertyInfo.description= Resource.getString("CACHECADE_TEXT","CacheCade\u2122 - SSD Caching");
			}
			
			if(m_isSSCEnabled)
				propertyInfo.value = Resource.getString("PROPERTY_ENABLED","Enabled");
			else
				propertyInfo.value = Resource.getString("PROPERTY_DISABLED","Disabled");
			propertyList.add(propertyInfo);
			
			propertyInfo = new PropertyInfo();
			propertyInfo.name =  Resource.getString("PROPERTY_WRITECACHE_CAPABLE_TEXT","Write Cache Capable");
			propertyInfo.description = Resource.getString("PROPERTY_WRITECACHE_CAPABLE_TEXT","Write Cache Capable");
			if(adapterInfo.getldOperations_MR_CTRL_INFO().isSupportSSCWriteBack())
				propertyInfo.value = Resource.getString("PROPERTY_YES_TEXT","Yes");
			else
				propertyInfo.value = Resource.getString("PROPERTY_NO_TEXT","No");

			propertyList.add(propertyInfo);
			
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_TOTAL_CACHE_SIZE","Total Cache Size");
			propertyInfo.description = Resource.getString("PROPERTY_TOTAL_CACHE_SIZE","Total Cache Size");

			propertyInfo.value = KernelConstants.getConvertedSize(getCurrentSSCSizeInBlocks());
			propertyList.add(propertyInfo);

			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_MAXIMUM_CACHE_SIZE","Maximum Cache Size");
			propertyInfo.description = Resource.getString("PROPERTY_MAXIMUM_CACHE_SIZE","Maximum Cache Size");

			propertyInfo.value = KernelConstants.getConvertedSize(getMaxSSCSizeInBlocks());
			propertyList.add(propertyInfo);
		}
		
		if ( getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getSupportEmergencySpares() != 0)
		{
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROP_EMERGENCY_PROP","<html><b>Emergency Spare Properties:</b></html>");	
			propertyList.add(propertyInfo);
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_EMERGENCY_SPARE","Emergency Spare");
			// Both emergency sources together take precedence over either one alone. Neither
			// source set gives "None".
			if (adapterProperties.getOnOffProperties_MR_CTRL_PROP().getUseGlobalForEmergency() && adapterProperties.getOnOffProperties_MR_CTRL_PROP().getuseUnconfiguredForEmergency() )
			{
				propertyInfo.value = Resource.getString("PROPERTY_EMERGENCY_UG_AND_GH","Unconfigured Good & Global Hotspare");
			}
			else if (adapterProperties.getOnOffProperties_MR_CTRL_PROP().getuseUnconfiguredForEmergency())
			{
				propertyInfo.value = Resource.getString("PROPERTY_EMERGENCY_UG","Unconfigured Good");
			}
			else if (adapterProperties.getOnOffProperties_MR_CTRL_PROP().getUseGlobalForEmergency())
			{
				propertyInfo.value = Resource.getString("PROPERTY_EMERGENCY_GH","Global Hotspare");
			}
			else
			{
				propertyInfo.value = Resource.getString("PROPERTY_EMERGENCY_NONE","None");
			}
			propertyInfo.description = Resource.getString("PROPERTY_EMERGENCY_SPARE","Emergency Spare");
			propertyList.add(propertyInfo);
			
			propertyInfo = new PropertyInfo();
			propertyInfo.name = Resource.getString("PROPERTY_EMERGENCY_SMARTER","Emergency for SMARTer");
			if (adapterProperties.getOnOffProperties_MR_CTRL_PROP().getUseEmergencyForSMARTer())
			{
				propertyInfo.value = Resource.getString("PROPERTY_EMERGENCY_ENABLED","Enabled");
			}
			else
			{
				propertyInfo.value = Resource.getString("PROPERTY_EMERGENCY_DISABLED","Disabled");
			}
			propertyInfo.description = Resource.getString("PROPERTY_EMERGENCY_SMARTER","Emergency for SMARTer");
			propertyList.add(propertyInfo);
		}
		
		return propertyList;
	}

}
