/*
 * Adapts one battery backup unit of a storage adapter for the management GUI: it supplies the tree
 * text and icons, the menu of battery operations, the basic and advanced property rows, and it
 * runs the selected operations. The constructor registers the helper as an observer of the battery
 * object, so adapter events reach update(). update() reloads the cached battery information for
 * some event codes, forwards the event to the parent adapter helper and then passes it on to this
 * helper's own observers. Every property and status method reads the cached BBUInfo snapshot, so
 * its values are only as fresh as the last reload done by issueOperation() or update().
 * getPropertyList() fills both the visible list and the shared advancedPropList field, and
 * getadvancedPropList() depends on that by calling it first.
 */
package GUIHelper;

import GUI.PreservedCache.PreservedCachePresent;
import GUI.VivaldiStartupDialog;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_CAPACITY_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_FW_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_MODE;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_STATE;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_IBBU_STATE;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASAdapter.SASBBUInformation;
import RalviNex.SASAdapter.SASBatteryBackUp;

import Services.NetworkToJavaConverter;

import Utils.CustomMsgBox;
import Utils.MenuItemObj;
import Utils.Parser;
import Utils.Resource;

import java.awt.Toolkit;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Observable;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class BBUHelper extends Observable implements
		GUIHelperInterface 
{
	/**
	 * Health code for the tree icon, kept by setStatus(): getStatusIcon() maps 0, 1, 2 and 3 to an
	 * icon and any other value to null; it starts at 0.
	 */
	private int         status = 0; 
	private SASBatteryBackUp  BBU;
	/**
	 * Cached snapshot that every property method reads; it is replaced only when issueOperation()
	 * refreshes the battery or update() handles a reload event.
	 */
	private SASBBUInformation BBUInfo;
	private AdapterHelper adapter;
	/**
	 * Read once in the constructor; it stays null if the read throws.
	 */
	MR_BBU_STATE mrBBUState = null;
	
	public static final int  MAX_POSTPONE_LEARN_DELAY_INTERVAL = 168;  /* 168 hours = 7 days */
	
	/**
	 * Loaded once when the class is initialised and shared by all instances; it is null when the
	 * "BBU" submenu could not be parsed, which getOperationList() checks for.
	 */
	private static  ArrayList<MenuItemObj> m_arrayMenuItem = Parser.getInstance().getSubMenuList("BBU");

	/**
	 * Per-type masks that getOperationalState() ANDs with the firmware status word; any
	 * overlapping bit makes that battery type non-operational.
	 */
	private int  MR_BBU_STATUS_BAD_FOR_IBBU = 0x0C73;
	private int  MR_BBU_STATUS_BAD_FOR_BBU = 0x0C01;
	private int  MR_BBU_STATUS_BAD_FOR_TMMC = 0x34A43;
	private int  MR_BBU_STATUS_BAD_FOR_IBBU08 = 0x0C03;
	
	/**
	 * Rebuilt from scratch on each getPropertyList() call; it stays empty when no battery or a
	 * missing battery is reported.
	 */
	ArrayList<PropertyInfo> advancedPropList;
	
	
	/**
	 * Keeps the battery and its parent adapter helper, caches the battery information and
	 * subscribes to the battery's notifications so that update() receives its events. If the
	 * firmware state cannot be read, the stack trace is printed and construction still completes.
	 */
	public BBUHelper(AdapterHelper adapter, SASBatteryBackUp bbu)
	{
		
		
		BBU = bbu;
		this.adapter = adapter;
		BBUInfo = bbu.getInformation();
		
		bbu.addObserver(this);
		
		try {
			mrBBUState = BBU.getStatus().getMr_bbu_status_detail().getMR_BBU_STATE();

		} catch (VKInvalidOperationException e) {
			 
			e.printStackTrace();
			
		} catch (VKOperationFailedException e) {
			 
			e.printStackTrace();
			
		} catch (VKNotRespondingException e) {
			 
			e.printStackTrace();
			
		}
	}
	public SASBBUInformation getbbuInfo()
	{
		return   BBUInfo;
	}
	public ISASObject getDeviceObject() 
	{
			
		return BBU;
	}

	public String getText() 
	{
		return Resource.getString("BBU_TEXT", "Battery Backup Unit");
	}
	
	

	public String toString()
	{
		return getText();
	}

	public String getDescription() 
	{
		return getText();
	}

	/**
	 * Constant type code that identifies this helper kind to callers of the interface.
	 */
	public byte getType() {
		return   7;
	}

	public SASBBUInformation getBBUInfo()
	{
		
		return BBUInfo;
	}
	
	public ImageIcon getIcon() {
		
		return getImageIcon(Resource.getString("BATTERY_IMAGE", "battery.png"));
	}

	/**
	 * Builds the battery context menu from the parsed menu items. A "---" item becomes a separator
	 * entry. Every other item has its name and description looked up as resource keys, with the
	 * key itself as the fallback text. Items flagged as SL commands go through addOperation(),
	 * which can drop them. Other items are marked as dummy commands and always added. Returns null
	 * when the menu XML was not loaded.
	 */
	public ArrayList<OperationDetails> getOperationList() {
		ArrayList<OperationDetails> listOfOperation = new  ArrayList<OperationDetails>();
		
		if (m_arrayMenuItem == null) {
			System.out.println("/**********Xml is not populated correctly****************/");
			return null;
		}
		
		for (MenuItemObj menuItemObj : m_arrayMenuItem) 
		{    
			String name=menuItemObj.getMenuItemName();
			String description=menuItemObj.getDescKey();
			Boolean param = null;
			
			if(name.equals("---")) {
				listOfOperation.add(new OperationDetails(0,name,"separator", null));
				continue;
			}
			
			name = Resource.getString(name, name); 
			description = Resource.getString(description, description);
			
			// Element 0 is the display text; when a second element exists, its first character is
			// used as the mnemonic.
			String tempString[] = Resource.getResourceMnemonic(name);
			
			// A param key of "NOVALUE" means the operation takes no parameter (null); any other
			// key marks it as taking one (true).
			if(menuItemObj.getParamKey().equals("NOVALUE")) {	
				param = null;
			} else {
				param = true;
			}
			
			OperationDetails opDetails = new OperationDetails( menuItemObj.getSLCmdInt(), tempString[0], description, param);            
			if(menuItemObj.isSLCmd()) {
				addOperation(listOfOperation,opDetails);
			} else {
				opDetails.setDummyCmd(true); 
				listOfOperation.add(opDetails);		 
			}
			
			// The mnemonic is set after the entry is added; this still takes effect because the
			// list holds a reference to the same object.
			if(tempString.length == 2 )
				opDetails.setMnemonics(tempString[1].charAt(0));
		}

		return listOfOperation;
		
	}
	
	
	/**
	 * Appends an SL-command operation only when the live firmware state can be read and does not
	 * report auto learn as unsupported. A read failure returns early, so the operation is left out
	 * of the menu. A null state object lets the operation through.
	 */
	private void addOperation(ArrayList<OperationDetails> listOfOperation, OperationDetails opDetails) {
		
		BBUInfo.getStatus();
		
		MR_BBU_STATE bbuState;
		try {
			bbuState = BBU.getStatus().getMr_bbu_status_detail().getMR_BBU_STATE();

		} catch (VKInvalidOperationException e) {
			 
			e.printStackTrace();
			return;
		} catch (VKOperationFailedException e) {
			 
			e.printStackTrace();
			return;
		} catch (VKNotRespondingException e) {
			 
			e.printStackTrace();
			return;
		}
		
		// operations are hidden when the battery does not support auto learn
		if ((bbuState != null) && (bbuState.getAutoLearnModeSupport() == (byte)0))
		{	
			return;
		}  

		// Reached when the state is null or the auto-learn support byte is non-zero.
		listOfOperation.add(opDetails);

	}

	/**
	 * Every opcode is accepted.
	 */
	public boolean isOperationAllowed(int opcode) {
		 
		return true;
	}

	/**
	 * Runs a menu operation while the main screen shows busy; the finally block restores the ready
	 * state on every path, including failures.
	 */
	public void issueOperation(OperationDetails o) 
	{
			
			try
			{
					VivaldiStartupDialog.mainScreen.busy();
					
					switch (o.getOpcode()){
					// Opcode 3: the learn cycle is sent when the adapter reports cache-pinned as
					// 0, or as 1 with a battery of type 6. Any other case opens the
					// preserved-cache window instead of firing the operation.
					case 3: 	//Start Learn Cycle.
							//not allowed while the adapter has preserved cache, unless the cache is pinned and the battery is of type 6
							if(adapter.getAdapterInfo().getCacheIsPinned() == 0 ||  (adapter.getAdapterInfo().getCacheIsPinned() == 1 && BBUInfo.getStatus().getbatteryType() == 6 ))
							BBU.fireOperation(o);
							else
								new PreservedCachePresent();
							break;
					case 4: //reload the battery information
						
							// Opcode 4 sends nothing to the battery; it re-reads the battery,
							// swaps in a fresh snapshot and notifies this helper's observers.
							BBU.refresh();
							BBUInfo = BBU.getInformation();
							setChanged();
							notifyObservers();
							break;
							
					case 5: //execute, then reload the battery information
							
							// Opcode 5 fires the operation first and only then reloads, so the new
							// snapshot reflects the operation's effect; this path marks the helper
							// changed but makes no notifyObservers call.
							BBU.fireOperation(o);
							BBU.refresh();
							BBUInfo = BBU.getInformation();
							setChanged();
						break;		
					default : BBU.fireOperation(o);
								
					}	
					
			}
			
			catch(VKOperationFailedException exp)
			{
				// When the failure carries the firmware status, the message is built from the
				// first flag found true, in the order tested below, appended to the common prefix.
				// Example: with packMissing and voltageLow both set, only the pack-missing text is
				// shown.
				Object obj=exp.GetObject();
				String msg;
					
				if(obj instanceof MR_BBU_FW_STATUS)
				{
					 msg=Resource.getString("MSG_LEARN_CYCLE1","You cannot start a learn cycle at this time because ");
					
					MR_BBU_FW_STATUS bbufwStatus=(MR_BBU_FW_STATUS)obj;
					
					 if(bbufwStatus.getpackMissing())
					 {
						msg+= Resource.getString("MSG_LEARN_CYCLE2","the battery pack is not connected to the controller");
					 }
					 else if(bbufwStatus.getvoltageLow())
					 {
						msg+= Resource.getString("MSG_LEARN_CYCLE3","the battery backup unit's voltage is low");
					 }
					 else if(bbufwStatus.gettemperatureHigh())
					 {
						msg+= Resource.getString("MSG_LEARN_CYCLE4","the battery backup unit is over temperature");
					 }
					 else if(bbufwStatus.getchargeActive())
					 {
						msg+=Resource.getString("MSG_LEARN_CYCLE5","the battery backup unit is charging");
					 }
					 else if(bbufwStatus.getdischargeActive())
					 {
						msg+= Resource.getString("MSG_LEARN_CYCLE6","the battery backup unit is discharging");
					 }
					 else if(bbufwStatus.getlearnCycleRequested())
					 {
						msg+= Resource.getString("MSG_LEARN_CYCLE7","a learn cycle has already been requested");
					 }
					 else if(bbufwStatus.getlearnCycleActive())
					 {
						msg+=Resource.getString("MSG_LEARN_CYCLE8","a learn cycle is already in progress");
					 }
					 else if(bbufwStatus.getlearnCycleFailed())
					 {
						msg+= Resource.getString("MSG_LEARN_CYCLE9","there was a failure");
					 }
					 else if(bbufwStatus.getlearnCycleTimeout())
					 {
						msg+=Resource.getString("MSG_LEARN_CYCLE10","the learn cycle timed out");
					 }
					 else if(bbufwStatus.geti2cErrorsDetected())
					 {
						msg+= Resource.getString("MSG_LEARN_CYCLE11","an I2C error was detected");
					 }
					 else
					 {
						 // No flag matched, so the prefix is replaced by a standalone sentence
						 // rather than appended to.
						 msg = Resource.getString("MSG_LEARN_CYCLE12","BBU is not in a state to start a learn cycle");
					 }
					 new CustomMsgBox(msg);
				}
			
				else
				{
				
					// Failures whose payload is not a firmware status are shown through the
					// generic error dialog.
					CustomMsgBox.errorMsg(exp);
					
					
				}
				exp.printStackTrace();
			}
			catch(Exception exp)
			{
					// Any other exception is only printed; no dialog is shown.
					exp.printStackTrace();
			}
			finally
			{
					VivaldiStartupDialog.mainScreen.ready();
			}
	}

	public ProgressInfo getProgressInfo()
	{
		return null;
	}

	/*******************************GUI Properties *****************************************************/
	public ArrayList<PropertyInfo> getPropertyList() {
		// Builds the visible property rows and, for a present battery, the advanced rows kept in
		// advancedPropList. The type row is always added. Status and the other rows follow only
		// when the type text is neither "No Battery" nor "UnKnown". Beyond the status row,
		// everything is skipped when the status reads "Missing". Both checks compare against those
		// literal default texts.
		boolean operationalState = false;
		ArrayList<PropertyInfo> listOfProperty = new ArrayList<PropertyInfo>();
		
		advancedPropList = new ArrayList<PropertyInfo>();
		PropertyInfo propertyinfo = new PropertyInfo();
		propertyinfo.name = Resource.getString("BBU_TYPE", "Type");
		propertyinfo.description = propertyinfo.name;
		
		char batteryType = 0x0;
		int batSubType = 0;
		batteryType = BBUInfo.getStatus().getbatteryType();
		batSubType = BBUInfo.getStatus().getsubType();
		propertyinfo.value = getBatteryType();
		listOfProperty.add(propertyinfo);
		
		// Row 1 is the type; the branch below adds the status row and everything after it.
		if ((!("No Battery".equalsIgnoreCase(getBatteryType())))&&(!("UnKnown".equalsIgnoreCase(getBatteryType())))) {
			/*************Battery Status****************/

			PropertyInfo statusPropertyInfo = new PropertyInfo();
			statusPropertyInfo.name = Resource.getString("BBU_STATUS_HELPER", "Status");
			statusPropertyInfo.description = propertyinfo.name;		
			
			statusPropertyInfo.value = getBatteryStatus();
			listOfProperty.add(statusPropertyInfo);

			if ((!(getBatteryStatus().equalsIgnoreCase("Missing")))) {

				// The design mode row needs a non-zero battery mode and an adapter that reports a
				// non-empty mode list, because getdesignMode() looks the mode up in that list.
				if (((BBUInfo.getProperties().getbbuMode()!=0) && (((SASAdapter)adapter.getDeviceObject()).getBbuModes() != null)) && (((SASAdapter)adapter.getDeviceObject()).getBbuModes().getCount()!=0) ) { 
					System.out.println("BBUInfo.getProperties().getbbuMode()" + BBUInfo.getProperties().getbbuMode()); 

					BBUInfo.getProperties().getbbuMode();
					PropertyInfo designModePropeInfo = new PropertyInfo();
					designModePropeInfo.name = Resource.getString("BBU_DESIGN_MODE", "Design Mode");
					designModePropeInfo.value = getdesignMode();
					listOfProperty.add(designModePropeInfo);
				}

				// temperature readings on the status screen
				PropertyInfo tempInfo = new PropertyInfo();
				// Celsius to Fahrenheit as C * 1.8 + 32; a reading of 40 gives 72 + 32 = 104,
				// shown as "Normal [40.0 C (104.0 F) ]" unless the high-temperature flag is set.
				float tempInF = new Double(1.8*(double)BBUInfo.getStatus().gettemperature()).floatValue();
				tempInF =  tempInF + 32;
				tempInfo.name = Resource.getString("BBU_TEMP_STATUS", "Temperature");
				tempInfo.description = tempInfo.name;
				
				
				MR_BBU_FW_STATUS mrbbufwStatus = BBUInfo.getStatus().getMrbbufwStatus();
				String temperatureState =(mrbbufwStatus.gettemperatureHigh()?("High"):("Normal"));
				tempInfo.value = (temperatureState + " [" +((float) BBUInfo.getStatus().gettemperature() + " C " + "(" + tempInF 
						+ " F" + ") ]" ));
				listOfProperty.add(tempInfo);

				MR_IBBU_STATE mrIbbustate = BBUInfo.getStatus().getMr_bbu_status_detail().getMR_iBBU_STATE();
				String retTime = null;

				// Retention time is shown for types 1 and 4 always, and for type 5 only when it is
				// positive. Values of 48 or more read "48+ Hours", 1 to 47 read, for example, "36
				// Hours", and 0 reads "Unknown".
				if(batteryType == 1 || batteryType == 4 || 
						(batteryType == 5 && mrIbbustate.getRetentionTime() > 0))
				{
					PropertyInfo retInfo = new PropertyInfo();
					retInfo.name = Resource.getString("BBU_RETENTION_TIME", "Retention Time");
					retInfo.description = retInfo.name;			 
					if(mrIbbustate.getRetentionTime() >= 48) {
						retTime = "48+" + " " + "Hours";
					}
					else if(mrIbbustate.getRetentionTime() < 48 && mrIbbustate.getRetentionTime() > 0) {
						retTime = mrIbbustate.getRetentionTime() + " " + "Hours" ;
					}
					else if(mrIbbustate.getRetentionTime() == 0) {
						retTime = Resource.getString("PROPERTY_UNKNOWN_TEXT", "Unknown");
					}

					retInfo.value = retTime;
					listOfProperty.add(retInfo);
				}

				MR_BBU_CAPACITY_INFO bbuCapacityInfo = null;

				// Type 6 reports capacitance below instead of a relative charge; capacity info is
				// fetched only for other types.
				if (batteryType != 6) {
					bbuCapacityInfo = BBUInfo.getCapacityInfo();
					propertyinfo = new PropertyInfo();
					propertyinfo.name = Resource.getString("BBU_RELCHARGE_STATE", "Charge");
					propertyinfo.description = propertyinfo.name;

					// Readings above 100 are capped: 105 shows "100%", while 87 shows "87 %" with
					// a space.
					if (bbuCapacityInfo.getrelativeStateOfCharge() > 100) {
						propertyinfo.value = "100%";
					} else {
						propertyinfo.value = bbuCapacityInfo
								.getrelativeStateOfCharge()
								+ " %";
					}
					listOfProperty.add(propertyinfo);
				}
				
				PropertyInfo capPropertyInfo = null;
				if(batteryType == 6) {
					capPropertyInfo = new PropertyInfo();
					capPropertyInfo.name = Resource.getString("TMMC_BBU_CAPACITANCE", "Capacitance");
					capPropertyInfo.description = capPropertyInfo.name;

					if (BBUInfo.getStatus().getMr_bbu_status_detail().getMR_TMMC_STATE().getcapacitance() > 100) {
						capPropertyInfo.value = "100%";
					} else {
						capPropertyInfo.value = BBUInfo.getStatus().getMr_bbu_status_detail().getMR_TMMC_STATE()
								.getcapacitance() + "%";
					}
					listOfProperty.add(capPropertyInfo);

				}

				PropertyInfo chargingStatusPropeInfo = new PropertyInfo();	

				chargingStatusPropeInfo.name = Resource.getString("BBU_CHARGING_STATUS", "Charging Status");
				chargingStatusPropeInfo.description = chargingStatusPropeInfo.name;
				// Charging takes precedence over discharging. For types other than 6 the estimated
				// time text is appended, and it is empty when the firmware reports the time as
				// unavailable.
				if (mrbbufwStatus.getchargeActive()) {
					if (batteryType == 6) {
						chargingStatusPropeInfo.value = Resource.getString(
						"BBU_CHARGING", "Charging");
					}else {
						chargingStatusPropeInfo.value = Resource.getString(
						"BBU_CHARGING", "Charging")
						+ getEstimatedTimeTorecharge();
					}

				} else if (mrbbufwStatus.getdischargeActive()) {
					if (batteryType == 6) {
						chargingStatusPropeInfo.value = Resource.getString(
						"BBU_CHARGING_DISCHARGING", "Discharging");
					}else {
						chargingStatusPropeInfo.value = Resource.getString(
						"BBU_CHARGING_DISCHARGING", "Discharging")
						+ getAverageTimetoEmpty();
					}
				} else {
					chargingStatusPropeInfo.value = Resource.getString(
							"PROP_NONE", "None");
				}
				listOfProperty.add(chargingStatusPropeInfo);

				/*********** Advanced Property List*******************/				
				PropertyInfo mfgNamePropertyInfo = new PropertyInfo();     
				mfgNamePropertyInfo.name = Resource.getString("PROPERTY_MFG_NAME", "Manufacturer");
				mfgNamePropertyInfo.description = mfgNamePropertyInfo.name;
				// Manufacturer and firmware version rows are added only when their trimmed text is
				// non-blank; the serial number and date rows are always added.
				String tempstr = new String(BBUInfo.getDesignInfo().getmfgName());
				if(tempstr != null && !tempstr.trim().equals("")){ 
					mfgNamePropertyInfo.value = tempstr.trim();
					advancedPropList.add(mfgNamePropertyInfo);
					}

				PropertyInfo serialInfo = new PropertyInfo();
				serialInfo.name = Resource.getString("PROPERTY_SNUMBER", "Serial Number");
				serialInfo.description = serialInfo.name;		 
				serialInfo.value = String.valueOf(BBUInfo.getDesignInfo().getserialNumber());
				advancedPropList.add(serialInfo);				
				
				PropertyInfo moduleBuildDateInfo = new PropertyInfo();
				moduleBuildDateInfo.name = Resource.getString("PROPERTY_MFG_DATE", "Date of Manufacture");
				moduleBuildDateInfo.description = moduleBuildDateInfo.name;		 
				moduleBuildDateInfo.value = new String(BBUInfo.getDesignInfo().mfgDate());
				advancedPropList.add(moduleBuildDateInfo);
				
				PropertyInfo moduleVersionInfo = new PropertyInfo();
				moduleVersionInfo.name = Resource.getString("PROPERTY_FWVERSION_TEXT", "Firmware Version");
				moduleVersionInfo.description = moduleVersionInfo.name;
				String moduleVersion = new String(BBUInfo.getDesignInfo().getModuleVersion());
				if(moduleVersion != null && !moduleVersion.trim().equals("")){ 
					moduleVersionInfo.value = moduleVersion.trim();
					advancedPropList.add(moduleVersionInfo);
				}
				

				// The status row is repeated in the advanced list; when the battery is not
				// operational, a row with the reason text follows it.
				operationalState = getOperationalState();
				if (!operationalState) {
					advancedPropList.add(statusPropertyInfo);
					PropertyInfo statusReasonPropeInfo = new PropertyInfo();
					statusReasonPropeInfo.value = getreasonForBatteryStatus();
					advancedPropList.add(statusReasonPropeInfo);
				} else {
					advancedPropList.add(statusPropertyInfo);
				}				

				PropertyInfo voltageInfo = new PropertyInfo();
				voltageInfo.name = Resource.getString("BBU_VOLTAGE_STATUS", "Voltage");
				voltageInfo.description = voltageInfo.name;
				voltageInfo.value = (BBUInfo.getStatus().getvoltage() + " mV");
				advancedPropList.add(voltageInfo);

				PropertyInfo currentInfo = new PropertyInfo();
				currentInfo.name = Resource.getString("BBU_CURRENT_STATUS", "Current"); 
				currentInfo.description = currentInfo.name;
				currentInfo.value = (BBUInfo.getStatus().getcurrent() + " mA");
				advancedPropList.add(currentInfo);

				// Type 6 reports capacities in joules and has no full-capacity, margin-of-error or
				// cycle-count rows; other types report in mAh.
				if (batteryType == 6) {
					PropertyInfo designCapacityInfo = new PropertyInfo();
					designCapacityInfo.name = Resource.getString("BBU_DESIGN_CAPACITY", "Design Capacity");
					designCapacityInfo.description = designCapacityInfo.name;
					designCapacityInfo.value = (BBUInfo.getDesignInfo().getdesignCapacity()+" Joules");
					advancedPropList.add(designCapacityInfo);
					
					PropertyInfo remCapacityInfo = new PropertyInfo();
					remCapacityInfo.name = Resource.getString("BBU_REM_CAPACITY", "Remaining Capacity");
					remCapacityInfo.description = remCapacityInfo.name;
					remCapacityInfo.value = (BBUInfo.getStatus().getMr_bbu_status_detail().getMR_TMMC_STATE().getComputedPackEnergy()+" Joules");
					advancedPropList.add(remCapacityInfo);
				}
				else
				{
					PropertyInfo designCapacityInfo = new PropertyInfo();
					designCapacityInfo.name = Resource.getString("BBU_DESIGN_CAPACITY", "Design Capacity");
					designCapacityInfo.description = designCapacityInfo.name;
					designCapacityInfo.value = (BBUInfo.getDesignInfo().getdesignCapacity()+" mAh");					
					advancedPropList.add(designCapacityInfo);

					PropertyInfo fullCapacityInfo = new PropertyInfo();
					fullCapacityInfo.value = (BBUInfo.getCapacityInfo().getfullChargeCapacity()+" mAh");
					fullCapacityInfo.name = Resource.getString("BBU_FULL_CAPACITY", "Full Capacity"); 
					fullCapacityInfo.description = fullCapacityInfo.name;
					advancedPropList.add(fullCapacityInfo);

					PropertyInfo remCapacityInfo = new PropertyInfo();
					remCapacityInfo.value = (BBUInfo.getCapacityInfo().getremainingCapacity()+" mAh");
					remCapacityInfo.name = Resource.getString("BBU_REM_CAPACITY", "Remaining Capacity");
					remCapacityInfo.description = remCapacityInfo.name;
					advancedPropList.add(remCapacityInfo);

					PropertyInfo minCapacityInfo = new PropertyInfo();
					minCapacityInfo.name = Resource.getString("BBU_MAX_ERROR", "Expected Margin of Error");
					minCapacityInfo.description = minCapacityInfo.name;		 
					minCapacityInfo.value = BBUInfo.getCapacityInfo().getmaxError() + " %";
					advancedPropList.add(minCapacityInfo);
				}

				if (batteryType != 6) {
					PropertyInfo cyclesCompleteInfo = new PropertyInfo();
					cyclesCompleteInfo.name = Resource.getString("BBU_CYCLE_COUNT", "Completed Discharge Cycles");
					cyclesCompleteInfo.description = cyclesCompleteInfo.name;
					cyclesCompleteInfo.value = BBUInfo.getCapacityInfo().getcycleCount()+"";
					advancedPropList.add(cyclesCompleteInfo);
				}

				PropertyInfo autoLearnPropertyInfo = new PropertyInfo();

				autoLearnPropertyInfo.name = Resource.getString("AUTO_LEARN_TEXT", "Automatic Learn Mode");
				autoLearnPropertyInfo.description = autoLearnPropertyInfo.name;

				// auto learn mode: 0 = enabled, 1 = disabled, 2 = warn via event
				int autoLearnMode = 0;
				autoLearnMode = BBUInfo.getProperties().getautoLearnMode();

				// Mode 0 shows "Transparent" when the design info flags transparent learns,
				// otherwise "Enabled" with the period in days. Mode 2 shows the warning text and 1
				// shows disabled. Any other mode leaves the value unset.
				if ((BBUInfo.getDesignInfo().gettransparentLearns() == 1)
						&& (autoLearnMode == 0)) {
					autoLearnPropertyInfo.value = Resource.getString("TRANPARENT_TEXT", "Transparent");

				} else if ( autoLearnMode == 0) {
					autoLearnPropertyInfo.value = Resource.getString("AUTO_LEARN_ENABLED", "Enabled")
							+ " ("
							+ Resource.getString("BBU_AUTOLEARN_PERIOD", "Learn Period ") 
							+ ": " +  getDaysFromSeconds(BBUInfo.getProperties().getautoLearnPeriod())+" "
							+ Resource.getString("TXT_DAYS", " Days") + ")";

				} else if (autoLearnMode == 2) {
					autoLearnPropertyInfo.value = Resource.getString("AUTO_LEARN_WARN","Warn Via Event");

				} else if (autoLearnMode == 1) {
					autoLearnPropertyInfo.value = Resource.getString("AUTO_LEARN_DISABLED", "Disabled");

				}

				advancedPropList.add(autoLearnPropertyInfo);
				
				// The delay interval is read unsigned and is in hours; 30 splits into 1 day and 6
				// hours. The next learn time is in seconds, so it is scaled to milliseconds.
				short postponeCounter = NetworkToJavaConverter.getUnsignedVal(BBUInfo.getProperties().getLeanDelayInterval());
				long nextlearnCycleTime = BBUInfo.getProperties().getnextLeanTime() * 1000L;
				int days = postponeCounter / 24;
				int hours = postponeCounter % 24;

				/* Create a Date & Time format that Displays days of the week */
				SimpleDateFormat dateFormatClass = new SimpleDateFormat("EEEE,");
				
				/* nothing to show when auto learn is disabled or no next learn time is set */
				if ((autoLearnMode != 1) && (nextlearnCycleTime != 0))
				{

					// Built only when auto learn is not disabled and a next time is set. The
					// second row holds the delay text and is added even when it stays empty.
					PropertyInfo nextLearnEventPropertyInfo = new PropertyInfo();
					PropertyInfo nextLearnEventPropertyInfoDelay = new PropertyInfo();
	
					if (autoLearnMode == 2)
					{
						nextLearnEventPropertyInfo.name = Resource.getString("BBU_NEXTEVENT_GENERATION", "Next Event Generation Time");
					} else if (autoLearnMode == 0)
					{
						nextLearnEventPropertyInfo.name = Resource.getString("BBU_NEXTLEARN_CYCLE", "Next Learn Cycle Time");
					}
					nextLearnEventPropertyInfo.description = nextLearnEventPropertyInfo.name;
					 
					
					try {		
						// the next learn time is counted from 1 January 2000
						Calendar cal = new GregorianCalendar(2000, 0, 1, 0, 0, 0);
						System.out.println("(BBUInfo.getProperties().getnextLeanTime()):" +BBUInfo.getProperties().getnextLeanTime() );

						// Base instant of midnight, 1 January 2000, in the default time zone, to
						// which the next learn offset is added.
						long currentTimeInSeconds = cal.getTimeInMillis();
						TimeZone tz = TimeZone.getDefault();
						
						/* Check if Daylight saving is active */
						cal.setTimeInMillis(currentTimeInSeconds+nextlearnCycleTime);
						// Daylight time is tested at the un-delayed instant. When it is active,
						// the zone's DST saving is taken off before the delay hours are added; 30
						// hours add 108,000,000 ms.
						boolean dstSavings = tz.inDaylightTime(cal.getTime()) ;
						System.out.println("dstSavings:" + dstSavings);

						/* If daylight saving is set, subtract the DST offset and then add the postponed hours */
						if (dstSavings){
							cal.setTimeInMillis(currentTimeInSeconds+nextlearnCycleTime -tz.getDSTSavings()+ postponeCounter * 60 * 60 * 1000);
						}	
						else 
							cal.setTimeInMillis(currentTimeInSeconds+nextlearnCycleTime + postponeCounter * 60 * 60 * 1000);

						
						String lastcommandtime = null;
						String lastevent = (autoLearnMode == 2) ? 
						Resource.getString("BBU_NEXTEVENT_GENERATION", "Next Event Generation Time:") : 
						Resource.getString("BBU_NEXTLEARN_CYCLE", "Next Learn Cycle Time");
						Date dt=cal.getTime();
						SimpleDateFormat dateFormatClassObj = new SimpleDateFormat("EEE, MMMM dd,yyyy 'at' HH:mm:ss");
						// Modes 0 and 2 build the same delay text. Days only gives "(including 1
						// day(s) delay)", hours only gives "(including  6 hour(s) delay)", and
						// both give "1 day(s) and 6 hour(s)". With both zero, the last branch
						// still builds text, but it is not shown because of the check below.
						if (autoLearnMode == 0){
							String includingDate = Resource.getString("INCLUDING", "(including");
							if(days!=0 && hours==0){
								 includingDate=includingDate+" "+days+" "+Resource.getString("BBU_DAYS", "day(s)")+" "+Resource.getString("BBU_DELAY", "delay)");
							}else if(days==0 && hours!=0){
								 includingDate=Resource.getString("INCLUDING", "(including")+" "+" "+hours+" "+Resource.getString("DELAY_HOURS", "hour(s)")+" "+Resource.getString("BBU_DELAY", "delay)");
							}else
							 includingDate=includingDate+" "+days+" "+Resource.getString("BBU_DAYS", "day(s)")+" "+Resource.getString("BBU_AND", "and")+" "+hours+" "+Resource.getString("DELAY_HOURS", "hour(s)")+" "+Resource.getString("BBU_DELAY", "delay)");
							 lastcommandtime=includingDate;
						}else if(autoLearnMode == 2){
							String includingDate = Resource.getString("INCLUDING", "(including");
							if(days!=0 && hours==0){
								 includingDate=includingDate+" "+days+" "+Resource.getString("BBU_DAYS", "day(s)")+" "+Resource.getString("BBU_DELAY", "delay)");
							}else if(days==0 && hours!=0){
								 includingDate=Resource.getString("INCLUDING", "(including")+" "+" "+hours+" "+Resource.getString("DELAY_HOURS", "hour(s)")+" "+Resource.getString("BBU_DELAY", "delay)");
							}else
							 includingDate=includingDate+" "+days+" "+Resource.getString("BBU_DAYS", "day(s)")+" "+Resource.getString("BBU_AND", "and")+" "+hours+" "+Resource.getString("DELAY_HOURS", "hour(s)")+" "+Resource.getString("BBU_DELAY", "delay)");
							 lastcommandtime=includingDate;
						}else if(autoLearnMode == 1){
							lastcommandtime=Resource.getString("COER_MODE_NONE", "None");
						}
						
						if(dt==null){
							lastcommandtime=Resource.getString("COER_MODE_NONE", "None");
						  }else{
						    nextLearnEventPropertyInfo.value = dateFormatClassObj.format(dt);
						  }
												
						// The delay row gets a value only when some postponement exists.
						if (days != 0 || hours != 0)
						{
							nextLearnEventPropertyInfoDelay.value = lastcommandtime;
						}
	
					}
					catch(Exception e)
					{
						// Any failure while formatting leaves the next-time row with an empty
						// value; both rows are still added.
						System.out.println(e.getMessage());
						nextLearnEventPropertyInfo.value = "";
					}
		
					advancedPropList.add(nextLearnEventPropertyInfo);
					advancedPropList.add(nextLearnEventPropertyInfoDelay);
					
				}
				
				String tempAdvancedLabel = Resource.getString("ADVANCED_PROPERTIES_TEXT", "Advanced Properties");
				JLabel advancedLabel = new JLabel( "<html><body>&nbsp&nbsp&nbsp<a href=\"" + tempAdvancedLabel
						+"\">" + tempAdvancedLabel
						+"</a></body></html>");

				// The hyperlink row carries this helper and closes the visible list;
				// advancedPropList is complete by this point.
				PropertyInfo propertyinfoAdvanced =  new PropertyInfo();
				propertyinfoAdvanced.isnameHyperLink = true;		
				propertyinfoAdvanced.name = tempAdvancedLabel;
				propertyinfoAdvanced.setGuiHelperObj(this);
				propertyinfoAdvanced.description = propertyinfoAdvanced.name;
				listOfProperty.add(propertyinfoAdvanced);
				setadvancedPropList(advancedPropList);
			}
		
		}
		
		return listOfProperty;
	} // end of getPropertyList

	
		/**
		 * Forces a full rebuild so the returned advanced list matches the current snapshot; it is
		 * empty when no battery or a missing battery is reported.
		 */
		public ArrayList<PropertyInfo> getadvancedPropList() {
			getPropertyList();  // rebuilds advancedPropList
			return advancedPropList;
		}

		public void setadvancedPropList(
				ArrayList<PropertyInfo> advancedPropList) {
			// advancedPropList is already filled by getPropertyList
		} 
		
	/*******************************GUI Properties *****************************************************/
	
	private boolean getOperationalState() {
		// Chooses the mask by battery type and returns true only when no masked bit is set in the
		// firmware status word. Types outside 1, 2, 4, 5 and 6 always count as not operational.
		char batteryType = 0x0;
		int r_bbufwStatus = 0;
		batteryType = BBUInfo.getStatus().getbatteryType();
		r_bbufwStatus = BBUInfo.getStatus().getMrbbufwStatus().getW();
		
		if (batteryType == 2) {
			if ((r_bbufwStatus & MR_BBU_STATUS_BAD_FOR_BBU) == 0) {
				return true;
			}

		} else if ((batteryType == 1) || (batteryType == 4)){
			if ((r_bbufwStatus & MR_BBU_STATUS_BAD_FOR_IBBU) == 0) {
				return true;
			}

		} else if (batteryType == 6) {
			if ((r_bbufwStatus & MR_BBU_STATUS_BAD_FOR_TMMC) == 0) {
				return true;
			}

		} else if (batteryType == 5) {
			if ((r_bbufwStatus & MR_BBU_STATUS_BAD_FOR_IBBU08) == 0) {
				return true;
			}

		}

		return false;
	}

	/**
	 * Describes the current design mode by looking up the battery's mode id in the adapter's mode
	 * list. It starts from the defaults "1-12", non-transparent and moderate. A retention of 12,
	 * 24 or 48 becomes "12+", "24+" or "48+"; other values keep the previous text. Service life 1,
	 * 3 or 5 selects moderate, balanced or best. If several entries share the id, the last one
	 * wins.
	 */
	public String getdesignMode(){

		int listCount = ((SASAdapter)adapter.getDeviceObject()).getBbuModes().getCount();
		MR_BBU_MODE modes[] = ((SASAdapter)adapter.getDeviceObject()).getBbuModes().getBbuModeList();

		String retTime = new String("1-12");
		String transparent = Resource.getString("NON_TRANPARENT_TEXT", "non-Transparent");
		String serviceDesc = Resource.getString("BBU_MODERATE", "moderate");

		// Only the first getCount() entries of the mode array are examined.
		for (int iCnt = 0; iCnt < listCount; ++iCnt) {
			if (modes[iCnt].getBbuModeId() == BBUInfo.getProperties().getbbuMode()) {
				if (modes[iCnt].getRetentionTime() == 12) {
					retTime = "12+";
				} else if (modes[iCnt].getRetentionTime() == 24) {
					retTime = "24+";
				} else if (modes[iCnt].getRetentionTime() == 48) {
					retTime = "48+";

				}
				if (modes[iCnt].getTransparentLearn() == 1) {
					transparent = Resource.getString("TRANPARENT_TEXT", "transparent");
				} else {
					transparent = Resource.getString("NON_TRANPARENT_TEXT", "non-Transparent");
				}

				if (modes[iCnt].getServiceLife() == 1) {
					serviceDesc = Resource.getString("BBU_MODERATE", "moderate");
				} else if (modes[iCnt].getServiceLife() == 3) {
					serviceDesc = Resource.getString("BBU_BALANCED", "balanced");
				} else if (modes[iCnt].getServiceLife() == 5) {
					serviceDesc = Resource.getString("BBU_BEST", "best");
				}
			}

		}
		Object[] params = { new String(retTime), new String(transparent),
				new String(serviceDesc) };
		// The three values fill placeholders {0}, {1} and {2} of the localized sentence.
		return  MessageFormat.format(Resource.getString("BBU_RETENTION_DESC", "<html>{0} Hrs Retention with a {1} learn cycle and {2} service life</html>"), params);
	}
	

	/**
	 * Returns the bracketed recharge estimate to append to "Charging", or an empty string when the
	 * firmware reports 0xFFFF as the time to full.
	 */
	public String getEstimatedTimeTorecharge() {
		
		String timeToRecharge = "";
		MR_BBU_CAPACITY_INFO bbuCapacityInfo = null;
		bbuCapacityInfo = BBUInfo.getCapacityInfo();
		
		byte[] value = new byte[4];
		// The average time to full is passed through a four-byte buffer to get an int, which is
		// then compared with 0xFFFF; the value is in minutes.
		NetworkToJavaConverter.unsignedShortTobyteArray(bbuCapacityInfo.getaverageTimeToFull(),value,0);
		int totalMinutes = NetworkToJavaConverter.byteArrayToInt(value);
		
		timeToRecharge = "";
		// 0xFFFF means the time is not available
		if(totalMinutes == 0xFFFF)
		{
			timeToRecharge = "";
		}
		else
		{
			timeToRecharge = "("+Resource.getString("BBU_AVGTIMEFULL_CAPACITY", "Estimated time to full recharge:")+": "+getTimeinDHMFormat(totalMinutes)+")";
		}
		
		
		return timeToRecharge;
	}

	/**
	 * Same scheme as the recharge estimate, but for the average time to empty; 0xFFFF yields an
	 * empty suffix.
	 */
	public String getAverageTimetoEmpty() {

		MR_BBU_CAPACITY_INFO bbuCapacityInfo = null;
		bbuCapacityInfo = BBUInfo.getCapacityInfo();
		
		String timeToEmpty = "";
		
		
		byte[] value = new byte[4];
		NetworkToJavaConverter.unsignedShortTobyteArray(bbuCapacityInfo.getaverageTimeToEmpty(),value,0);
		int totalMinutes2 = NetworkToJavaConverter.byteArrayToInt(value);
		timeToEmpty = "";
		// 0xFFFF means the time is not available
		if(totalMinutes2 == 0xFFFF)
		{
			timeToEmpty = "";
		}
		else
		{
			timeToEmpty = "("+Resource.getString("BBU_AVGTIMEEMPTY_CAPACITY", "Average Time to Empty:")+": "+getTimeinDHMFormat(totalMinutes2)+")";
		}
		return timeToEmpty;

	}
	/**
	 * Splits minutes into days, hours and minutes and names only the non-zero parts. Example: 1500
	 * gives 1 day, 60 % 60 = 0 left over and 1 hour, so the result is "1 Days, 1 Hours "; 90 gives
	 * "1 Hours, 30 Mins"; 0 gives "NA".
	 */
	public String getTimeinDHMFormat(int timeinMin)
	{
		String timeString = "";
		int days = 0;
		int hours = 0;
		int minutes = 0;
		  
		days = timeinMin / (60*24);
		hours = (timeinMin % (60 * 24)) / 60 ;
		minutes = (timeinMin % (60 * 24)) % 60 ;
		if(days != 0 && hours != 0 && minutes != 0) 
		{
			timeString = days + " "+"Days, " + hours + " "+"Hours, "+minutes + " "+"Mins";					
		}
		else if(hours != 0 && days != 0)
		{
			timeString =  days + " "+"Days, "+ hours + " "+"Hours ";
		}
		else if(minutes != 0 && days != 0)
		{
			timeString =  days + " "+"Days, "+ minutes + " "+"Mins";
		}
		else if(minutes != 0 && hours != 0)
		{
			timeString =  hours + " "+"Hours, "+ minutes + " "+"Mins";
		}
		else if(days != 0)
		{
			timeString =  days + " "+"Days";
		}
		else if(hours != 0)
		{
			timeString =  hours + " "+"Hours";
		}
		else if(minutes != 0)
		{
			timeString =  minutes + " "+"Mins";
		}
		else if(hours == 0 && days == 0 && minutes == 0)
		{
			timeString = "NA";
		}
		return timeString;
	}
	
	
	
	
	/**
	 * Handles an event from the battery object. The payload must be a notify object wrapping an
	 * event detail; a null detail ends the call without notifying anyone.
	 */
	public void update(Observable obs, Object obj) 
	{
		MR_EVT_DETAIL evtDetail = (MR_EVT_DETAIL)((NotifyObject)obj).getNotifyObject();
		int code=0;
		if(evtDetail != null){
			code=evtDetail.getcode();
			System.out.println("BBUHelper Received AEN : "+ new String(evtDetail.getdescription()).trim());
		}
		else
		{
			return;
		}
		switch (code)
		{
			
			
			// Codes 141 and 161 are only forwarded to the parent adapter helper, followed by a
			// repaint of the physical tree when the main screen exists.
			case 141:
				((AdapterHelper)getParent()).notifyMethod(obj);				
                                if(VivaldiStartupDialog.mainScreen != null){
                                    VivaldiStartupDialog.mainScreen.getPhysicalTree().repaint();
                                }
				break;
			case 161:
				((AdapterHelper)getParent()).notifyMethod(obj);
                                if(VivaldiStartupDialog.mainScreen != null){
                                    VivaldiStartupDialog.mainScreen.getPhysicalTree().repaint();
                                }
				break;
			
			// events after which the battery information is reloaded
			case 147:
			// These codes first swap in a fresh snapshot from the battery and then forward and
			// repaint, so the parent sees the new values.
			case 148:
			case 150:
			case 151:
			case 152:
			case 153:
			case 306:
			case 449:

				BBUInfo = BBU.getInformation();
				System.out.println("in MR_EVT_BBU_PROPERTIES_CHANGED of BBUHelper");
				((AdapterHelper)getParent()).notifyMethod(obj);
				 if(VivaldiStartupDialog.mainScreen != null){
                                     VivaldiStartupDialog.mainScreen.getPhysicalTree().repaint();
                                 }
				break;
		}
		// Every event with a detail, including unlisted codes, is passed on to this helper's
		// observers with the original notification.
		setChanged();
		notifyObservers(obj);
		
	}

	public GUIHelperInterface getParent() 
	{
		return adapter;
	}

	/**
	 * getStatus() is checked for 2, 1 and 0; the needs-attention case reads the field directly.
	 * Any other code returns null.
	 */
	public ImageIcon getStatusIcon() {
	     
		if(getStatus() == 2){
			return getImageIcon(Resource.getString("DEGRADED_IMAGE", "degraded.png")); 
			 }
			 else if(getStatus() == 1) {
			 	return getImageIcon(Resource.getString("FAILED_IMAGE", "failed.png"));
			 }
			 else if(getStatus() == 0) {
			 	return getImageIcon(Resource.getString("OPTIMAL_IMAGE", "Optimal.png")); 
			 }
			 else if(status == 3)
			 {
			 	return getImageIcon(Resource.getString("NEEDS_ATTENTION_IMAGE", "needatn.jpg"));
			 }
		return null;
	}

	public int getStatus() 
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}
	 
	public int getAutoLearnPeriod() {
		return BBUInfo.getProperties().getautoLearnPeriod();
	}

	public int getNextLearnTime() {
		return BBUInfo.getProperties().getnextLeanTime();
	}
	
	/**
	 * Maps the type code to display text. Codes 1 to 4 use fixed resource strings. Code 5 uses the
	 * IBBU08 text for subtype 0 and the device name otherwise. Code 6 uses the device name, and
	 * Type stays null when that name is blank. Code 0 means no battery, and codes above 6 give
	 * "UnKnown".
	 */
	public String getBatteryType() {
		char batteryType = 0x0;
		int subType = 0;
		String Type = null;  
		batteryType = BBUInfo.getStatus().getbatteryType();
		subType = BBUInfo.getStatus().getsubType();
		if (batteryType != 0 && batteryType < 5) {
			
			if (batteryType == 2) {
				Type = Resource.getString("BBU_TYPE_BBU","BBU");
			}else if (batteryType == 1){
				Type = Resource.getString("IBBU_TEXT","IBBU");
			} else if (batteryType == 3){
				Type = Resource.getString("ZCR_LEGACY_TEXT","ZCR Legacy");
			}else if (batteryType == 4){
				Type = Resource.getString("ITBBU_TEXT","ITBBU");
			}
		} else if (batteryType == 5) {
			if(subType == 0x00){
				Type = Resource.getString("IBBU08_TEXT","IBBU08");
			}else{
				Type = new String(BBUInfo.getDesignInfo().getdeviceName()).trim();
			}
			
		} else if (batteryType == 6) {
			String tempstr = new String(BBUInfo.getDesignInfo().getdeviceName());
			if(tempstr != null && !tempstr.trim().equals(""))
				Type = tempstr.trim();
				}else if (batteryType == 0){
					Type = Resource.getString("NOBBU_TEXT","No Battery");
					}else{
						Type = Resource.getString("KNOWNBAT_TEXT","UnKnown");
						}

		return Type;

	}
	
	/**
	 * Resolves the displayed status. It returns "Missing" when the adapter reports no battery
	 * hardware, the pack is missing or the type is 0. Otherwise it returns "Optimal" when
	 * operational, then tests failure conditions, then learning, then the degraded variants. When
	 * the learning-active branch matches but neither of its inner conditions holds, control
	 * reaches the final return and yields "UnKnown".
	 */
	public String getBatteryStatus() {
		MR_BBU_FW_STATUS bbuFwStatus = BBUInfo.getStatus().getMrbbufwStatus();
		char batteryType = BBUInfo.getStatus().getbatteryType();
		
		if (!(adapter.getAdapterInfo().gethwPresent_MR_CTRL_INFO().getbbu() == 0)) {
			if (!bbuFwStatus.getpackMissing()) {
				if (!(BBUInfo.getStatus().getbatteryType() == 0)) {
					if (getOperationalState()) {
						return Resource.getString("STATUS_OPTIMAL", "Optimal");
					}
					// Failed
					else if ((bbuFwStatus.getreplacePack() && !bbuFwStatus.getlearnCycleRequested() && batteryType != 6 ) || (batteryType == 6 && bbuFwStatus.getnoSpace()) || ((!bbuFwStatus.getlearnCycleActive() && !bbuFwStatus.getchargeActive()) && bbuFwStatus.getvoltageLow())) {
						// Failure means: a replace-pack request with no learn pending on
						// non-type-6 batteries; or no space on a type 6; or low voltage while
						// neither learning nor charging.
						return Resource.getString("BBU_FAILED", "Failed");
					}
					// Learning
					else if ((bbuFwStatus.getlearnCycleActive() && !bbuFwStatus.gettransparentLearn())) {
						// A learn cycle that is not transparent reports "Learning" ahead of any
						// degraded text.
						return Resource.getString("BBU_LEARN", "Learning");
					}else if(
							(bbuFwStatus.getlearnCycleActive() && !bbuFwStatus.getpremiumFeatureReqd() && !bbuFwStatus.getlearnCycleRequested() && !(bbuFwStatus.getmicrocodeUpdateReqd())
							&& !bbuFwStatus.getpredictiveFailure())){
						if (bbuFwStatus.getremainingCapacityLow() && bbuFwStatus.getchargeActive()){
							return Resource.getString("BBU_DEGRADED_CHARGING", "Degraded (Charging)");
						}else if(bbuFwStatus.geti2cErrorsDetected()){
							return Resource.getString("BBU_DEGRADED_COMFAILURE", "Degraded (Communication Failure)");
						}
					}						
					
					else return Resource.getString("BBU_DEGRADED", " Degraded (Needs Attention)");	
				} else {
					return Resource.getString("BBU_MISSING", "Missing");
				}
			} else{
				return Resource.getString("BBU_MISSING", "Missing");
			} 

		} else{
			return Resource.getString("BBU_MISSING", "Missing");
		}
	 
		return Resource.getString("KNOWNBAT_TEXT","UnKnown");
	}
	
	/**
	 * Returns the explanation for the first firmware condition found, tested in a fixed order:
	 * replace pack, active non-transparent learn, requested learn, premium feature, microcode
	 * update, predictive failure. Returns null when none applies.
	 */
	public String getreasonForBatteryStatus()
	{
	    String reasonForbatStatus = null;
		MR_BBU_FW_STATUS bbuFwStatus = BBUInfo.getStatus().getMrbbufwStatus();
		if(bbuFwStatus.getreplacePack() && !bbuFwStatus.getlearnCycleRequested())
				{ 
				reasonForbatStatus = Resource.getString("BBU_FAILED_REASON", "The battery has been failed. Please replace the battery pack");
				}
		else if(bbuFwStatus.getlearnCycleActive() && !bbuFwStatus.gettransparentLearn())
				{
			    reasonForbatStatus = Resource.getString("BBU_LEARN_REASON", "Write-cache is currently not supported because a " +
			      "learn cycle is in progress, but battery will return to optimal once the learn cycle completes.");
				}
		else if(!bbuFwStatus.getlearnCycleActive() && bbuFwStatus.getlearnCycleRequested())
				{
				reasonForbatStatus = Resource.getString("BBU_DEGRADED_MANUAL_LEARN", "Start a manual learn to recondition the battery");
				}
		else if(bbuFwStatus.getpremiumFeatureReqd())
				{
			    reasonForbatStatus = Resource.getString("BBU_PREMIUM_REQUIRED", "Requires premium feature activation. In order to activate choose MegaRAID Advanced Software Options from the controller menu.");
				}
		else if(bbuFwStatus.getmicrocodeUpdateReqd())
				{
			    reasonForbatStatus = Resource.getString("BBU_DEGRADED_MICRO", "The firmware of the battery is corrupted. It is recommended to update the battery firmware");
				}
		else if(bbuFwStatus.getpredictiveFailure())
				{
			    reasonForbatStatus = Resource.getString("BBU_DEGRADED_FAILURE", "The battery is nearing the end of life. It can still support the minimum Data retention time");
				}
		return reasonForbatStatus;
	}

	/**
	 * Converts seconds to whole days, rounding to the nearest day: 2419200 gives 28, and 129600,
	 * which is 1.5 days, gives 2.
	 */
	static int getDaysFromSeconds(int totalSeconds)
	{
		int days = Math.round(((float)totalSeconds/(86400)));
		return days;
	}
	
	/**
	 * Loads an image from the system class path. Any exception during loading returns null instead
	 * of an icon.
	 */
	public ImageIcon getImageIcon(String path) 
	{
		
		try{
			java.awt.Image image = Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(path));
			return new ImageIcon(image);
		}
		catch(Exception e){
			return null;
		}
		
	}
	
	
}
