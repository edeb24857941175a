package GUIHelper;

import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_LOCK_KEY_PARAMS;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PD_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_PR_STATUS;
import RalviNex.LibraryAPI.StoreLib.pdType_MR_PD_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASEnclosure;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.CustomMsgBox;
import Utils.Resource;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;
import java.util.Vector;

public class AdapterHelper extends Observable implements GUIHelperInterface
{
	private SASAdapter adapter;

	private MR_CTRL_PROP adapterProperties;

	private PhysicalDriveHelper[] pdHelpers = new PhysicalDriveHelper[0];

	private EnclosureHelper[] encHelpers = new EnclosureHelper[0];

	private ArrayHelper[] arrayHelpers = null;


	public MR_CTRL_PROP getCtrlProperties(OperationDetails opDetail){

		try {
			MR_CTRL_PROP ctrlProperties = null;
			ctrlProperties = adapter.getCtrlProperties(opDetail);

			return ctrlProperties;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


 	public boolean isLockKeyAssigned()
	{
		return adapter.getInformation().getAdapterStatus_MR_CTRL_INFO().isLockKeyAssigned();
	}

 	public boolean isSecuritySupported(){
 		return adapter.getInformation().getadapterOperations_MR_CTRL_INFO().isSupportSecurity();
	}

	public Vector getSecuredVDList()
	{
		Vector VDList = null;
		LogicalDriveHelper[] vdHelper = getLogicalDrives();
		if(vdHelper != null && vdHelper.length > 0)
		{
			VDList = new Vector();
			for(int i = 0; i < vdHelper.length; i++)
			{
				SASLogicalDrive vd = ( SASLogicalDrive )vdHelper[i].getDeviceObject();
				if(vd.getInformation().getldConfig().getparams().getEncryptionType() == 2)
					VDList.add(vdHelper[i].getText());
			}
		}
		return VDList;
	}

	public MR_CTRL_LOCK_KEY_PARAMS fireCreateKeyOperation(String securityKeyID, String securityKey, String passPhrase, boolean operationInitiatedByHost)
	{
		try
		{
			ArrayList keyParams = new ArrayList();
			keyParams.add(securityKeyID);
			keyParams.add(securityKey);
			// the pass phrase is optional
			if(passPhrase != null)
				keyParams.add(passPhrase);
			OperationDetails opDetail = new OperationDetails(18153728, keyParams);
			return adapter.createKey(opDetail, false, operationInitiatedByHost);
		}
		catch (VKOperationFailedException exp)
		{
			try{
				getDeviceObject().refresh();
			}
			catch (VKNotRespondingException e)
			{
				e.printStackTrace();
			}
			catch (VKOperationFailedException e)
			{
				e.printStackTrace();
			}
			return null;
		}
	}


	public void fireRekeyOperation(String serverKeyBinding,String serverKeyID, String existingPassphrase,String newPassphrase, boolean operationInitiatedByHost)throws VKOperationFailedException
	{

		 adapter.rekeyController(serverKeyBinding, serverKeyID ,existingPassphrase, newPassphrase,operationInitiatedByHost);

		try{
			getDeviceObject().refresh();
		}
			catch (VKNotRespondingException exp)
		{
				exp.printStackTrace();
			}

	}

	public void fireDestroyKeyOperation()
	{
		adapter.destroyLockKey();
	}


	public String getControllerGeneratedPassPhrase()
	{
		return adapter.suggestPassPhrase();
	}

     public boolean isOnlyFDESupported()
     {
     	return adapterProperties.getOnOffProperties_MR_CTRL_PROP().getUseFdeOnly();
     }

	 public String getEncryptionMethodDesc()
	{
		String encrypMethodStr = "";
		if(isOnlyFDESupported())
		{
			encrypMethodStr = Resource.getString("DESC_ENCR_METHOD_FDE","FDE Only");
		}
		else
		{
			encrypMethodStr = Resource.getString("DESC_ENCR_METHOD_FDE_AND_CTRL", "FDE and Controller-based");
		}
		return encrypMethodStr;

	}

	public Vector getFDEEncryptedDriveGroups()
	{
		Vector fdeEncryptedDG = new Vector();
		ArrayHelper arr[] = getArrays();
		for (int i = 0; i < arr.length; i++)
		{
			if(arr[i].isFDEEncrypted())
			{
				fdeEncryptedDG.add(arr[i]);
			}
		}
		return fdeEncryptedDG;
	}


	public boolean isPassPhraseUsed()
	{
		return (getAdapterInfo().getLockKeyBinding()==2
		||getAdapterInfo().getLockKeyBinding()==3);
	}


	public String getKeyIDForController(boolean isRekeyOperation){

		return adapter.getKeyIDForDevice(isRekeyOperation, 65535);
	}

	public Vector getSecuredArrays(){
		Vector securedDG = null;
		if(arrayHelpers != null && arrayHelpers.length > 0)
		{
			securedDG = new Vector();
			for(int i = 0; i < arrayHelpers.length; i++)
			{
				if(arrayHelpers[i].isArrayEncrypted())
				{
					StringBuffer dgName = new StringBuffer();
					dgName.append(Resource.getString("LABEL_DRIVE_GROUP",	"Drive Group:"));
					dgName.append(" "+arrayHelpers[i].getDeviceObject().getID());
					dgName.append(",");

					dgName.append(Resource.getString("RAID_TEXT","RAID") + " "+arrayHelpers[i].getRAIDLevel());
					securedDG.add(dgName.toString());
				}
			}

		}
		return securedDG;
	}

	public void sortEnclosures(EnclosureHelper[] encHelper){

		Vector sortedEnc = new Vector();
		for (int i = 0; i < encHelper.length; i++)
		{
			EnclosureHelper helper = encHelper[i] ;
			sortedEnc.add(helper);
			setEnclosurePhyNum(helper);
		}

		for (int i = 0; i < sortedEnc.size(); i++){
		   for (int j = 0; j < sortedEnc.size() - 1 - i; j++){
			   if(((EnclosureHelper)sortedEnc.get(j)).getPhyNum() > ((EnclosureHelper)sortedEnc.get(j+1)).getPhyNum()){
				   Collections.swap(sortedEnc,j,j+1);
			   }
		   }
		}

		for (int i = 0; i < sortedEnc.size(); i++){
			for (int j = 0; j < sortedEnc.size() - 1 - i; j++){
				if(((EnclosureHelper)sortedEnc.get(j)).getEnclConnectorIndex() > ((EnclosureHelper)sortedEnc.get(j+1)).getEnclConnectorIndex()){
					Collections.swap(sortedEnc,j,j+1);
				}
			}
		}

		//sort according to the position in the daisy chain
		for (int i = 0; i < sortedEnc.size(); i++){
				for (int j = 0; j < sortedEnc.size() - 1 - i; j++){
		  			if(((EnclosureHelper)sortedEnc.get(j)).getEnclosurePositionInDaisyChain() > ((EnclosureHelper)sortedEnc.get(j+1)).getEnclosurePositionInDaisyChain()){

		  				Collections.swap(sortedEnc,j,j+1);
		  			}
		  		}
		  	}


		encHelpers = new EnclosureHelper[sortedEnc.size()];
		for (int i = 0; i < sortedEnc.size(); i++)
		encHelpers[i] = (EnclosureHelper)sortedEnc.get(i);

		for (int i = 0; i < encHelpers.length; i++)
		{
			encHelpers[i].setEnclIndexInSortedList(i);
		}

	}

	/**
	* To remove partner enclosure from list of enclosures.
	*/
	public void removePartnerEnclosure(EnclosureHelper[] enclosureHelpers){
		EnclosureHelper vectorEnc[] = enclosureHelpers;
		int arrayIndex = 0;
		for(int i =0, len = vectorEnc.length; i < len; i++){
		   if(vectorEnc[i] == null)
		      continue;
		   SASEnclosure currentEnc = (SASEnclosure)vectorEnc[i].getDeviceObject();
		   short currentEnclosuredevId = currentEnc.getInformation().getenclPartnerDeviceId();

			// no partner enclosure
			if(currentEnclosuredevId == -1)
					continue;
			for(int index = i+1;index<len;index++){
				if(vectorEnc[index]==null)
		            continue;

		         SASEnclosure helper = (SASEnclosure)vectorEnc[index].getDeviceObject();
		         if(currentEnclosuredevId == helper.getInformation().getenclDeviceId()){
		            if(vectorEnc[i].getConnectorIndex() == vectorEnc[index].getConnectorIndex()){
		            	if(vectorEnc[i].getEnclosureStatus().getenclPosition() < vectorEnc[index].getEnclosureStatus().getenclPosition()){
		            		vectorEnc[i].setPartnerConnectorName(vectorEnc[index].getConnectorname());
							vectorEnc[index] = null;
		            	}else if(vectorEnc[i].getEnclosureStatus().getenclPosition() > vectorEnc[index].getEnclosureStatus().getenclPosition()){
		            		vectorEnc[index].setPartnerConnectorName(vectorEnc[i].getConnectorname());
							vectorEnc[i] = null;
		            	}else{// wrong configuration: same connector index and same enclosure position
							System.out.println("Code should never reach here!!");
							System.out.println("Both enclosures have the same connectorindex as well as same enclosure position.");
		            	}

		            }else if(vectorEnc[i].getConnectorIndex() < vectorEnc[index].getConnectorIndex()){
			        	vectorEnc[i].setPartnerConnectorName(vectorEnc[index].getConnectorname());
						vectorEnc[index] = null;
			        }else if(vectorEnc[i].getConnectorIndex() > vectorEnc[index].getConnectorIndex()){
			        	vectorEnc[index].setPartnerConnectorName(vectorEnc[i].getConnectorname());
						vectorEnc[i] = null;
			        }
		        }
		    }
		}
		for(int i = 0, len =  vectorEnc.length; i < len; i++){
			if(vectorEnc[i] == null)
			   continue;
		         arrayIndex++;
		      }

		encHelpers = new EnclosureHelper[arrayIndex];
		int j = 0;
		for(int i = 0 ; i < enclosureHelpers.length; i++){
			if(enclosureHelpers[i] == null)
				   continue;
			encHelpers[j] = enclosureHelpers[i];
			j++;
		}

	}

	public PhysicalDriveHelper[] getForeignPhysicalDrivesInPowerSaveMode()
	{
		ArrayList foreignPhysicalDrives = new ArrayList();
		if(pdHelpers != null && pdHelpers.length > 0)
		{
			for (int i = 0; i < pdHelpers.length ; i++)
			{
				SASPhysicalDrive pd = (SASPhysicalDrive)pdHelpers[i].getDeviceObject();
				MR_PD_INFO pdInfo = pd.getInformation();
				pdType_MR_PD_INFO pdInfoExt = pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();

				if((pdInfo.getPowerState() == 1) || (pdInfo.getdisabledForRemoval() == '\u0001') )
				{
					if(pdInfoExt.getisForeign() == 1)
					{
						foreignPhysicalDrives.add(pdHelpers[i]);
					}
				}
			}

			if(foreignPhysicalDrives.size() > 0)
			{
				PhysicalDriveHelper[] phyDriveHelpers = (PhysicalDriveHelper[])foreignPhysicalDrives.toArray(new PhysicalDriveHelper[foreignPhysicalDrives.size()]);
				return phyDriveHelpers;
			}
		}

		return null;
	}


	public boolean isDriveMixAllowed(byte refDriveType1, byte refMediaType1,  byte refDriveType2, byte refMediaType2, boolean isShowMessage)
	{

		boolean isAllowed = false;
		String text = new String();
			int mixHDDSSDMediaType = getAdapterInfo().getpdMixSupport_MR_CTRL_INFO().getallowMixSSDHDDInLD();
			int sataNonSataMix =  getAdapterInfo().getpdMixSupport_MR_CTRL_INFO().getallowSSDMixInLD();
			int mixSataSasMix = getAdapterInfo().getpdMixSupport_MR_CTRL_INFO().getallowMixInLD();
		if(adapter.getAdapterType() == 2 || adapter.getAdapterType() == 3){
			if(refDriveType2 != refDriveType1 || refMediaType2 != refMediaType1 ){
				if(isShowMessage)
					text = Resource.getString("MSG_SAS_SATA_MIX_NOT_ALLOWED", "Configuration is not possible with SAS/SATA mixed drives. Please select same types of drive to add into this array.");

			}else{
				return true;
			}
		}
		else if(refDriveType2 == refDriveType1 && refMediaType2 == refMediaType1){
			return true;
		}

	if( refMediaType2 != refMediaType1 && mixHDDSSDMediaType == 0)

		{
	    	isAllowed = false;
	    	if(isShowMessage)
	    	text = Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES", "The drive group contains an unsupported mix of drives. You cannot mix") +
						" " + Resource.getString("TEXT_DRIVE_TYPE_SSD","SSD") + " "
						+ Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT1","drives with")+" " +
						Resource.getString("TEXT_DRIVE_TYPE_NON_SSD","non-SSD")+" "+
						Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT2","drives.");
	    }
		else
		{

			if(mixSataSasMix == 0 && sataNonSataMix == 0)
			{

				isAllowed = (refDriveType2 == refDriveType1) ;
					if(isShowMessage && !(isAllowed))
						text = Resource.getString("MSG_SAS_SATA_MIX_NOT_ALLOWED","Configuration is not possible with SAS/SATA mixed drives. Please select same types of drive to add into this array.");

			}

			else if(mixSataSasMix == 0 && sataNonSataMix != 0)
			{
					if(refMediaType2 != refMediaType1 || refMediaType2 == 1)
					{
						return true;
					}
					if(refDriveType1 != refDriveType2 && refMediaType1 == refMediaType2 && refMediaType2 != 1)
					{
						isAllowed = false;
						text = Resource.getString("MSG_SAS_SATA_MIX_NOT_ALLOWED","Configuration is not possible with SAS/SATA mixed drives. Please select same types of drive to add into this array.");
					}
					else if(refDriveType1 != refDriveType2 && refMediaType2 == 1 && refMediaType1 != refMediaType2)
					{
						isAllowed = false;
						text = Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES", "The drive group contains an unsupported mix of drives. You cannot mix") +
								" " + Resource.getString("TEXT_DRIVE_TYPE_SSD_SAS","SSD(SAS)") + " "
								+ Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT1","drives with")+" " +
								Resource.getString("TEXT_DRIVE_TYPE_SSD_SATA","SSD(SATA)")+" "+
								Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT2","drives.");
					}
					else
						isAllowed = true;

			}
			else
			{
					if(mixSataSasMix == 0 || sataNonSataMix != 0)
					{
						//both are supported and thus mix allowed
						if(mixSataSasMix != 0 && sataNonSataMix != 0)
							return true;
						return false;
					}
					if(refMediaType2 != refMediaType1 || refMediaType1 == 1)
					{
						return true;
					}
					if(refDriveType1 != refDriveType2 && refMediaType1 == refMediaType2 && refMediaType2 == 1)
					{
						isAllowed = false;
						text = Resource.getString("MSG_SAS_SATA_MIX_NOT_ALLOWED","Configuration is not possible with SAS/SATA mixed drives. Please select same types of drive to add into this array.");
					}
					else if(refDriveType1 != refDriveType2 && refMediaType2 != 1 && refMediaType1 != refMediaType2)
					{
						isAllowed = false;

							text = Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES", "The drive group contains an unsupported mix of drives. You cannot mix") +
								" " + Resource.getString("TEXT_DRIVE_TYPE_SSD_SAS","SSD(SAS)") + " "
								+ Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT1","drives with")+" " +
								Resource.getString("TEXT_DRIVE_TYPE_SSD_SATA","SSD(SATA)")+" "+
								Resource.getString("MSG_UNSUPPROTED_MIX_OF_DRIVES_TEXT2","drives.");

					}
					else
						isAllowed = true;

			}

		}

		if(isShowMessage && !isAllowed)
		{

			new CustomMsgBox(text);
		}

		return isAllowed;
	}

	public boolean isDriveMixAllowed(SASPhysicalDrive pd1, SASPhysicalDrive pd2, boolean isShowMessage)
	{
		boolean isDriveMixAllowed = false;

		// both drives are global hot spares
		if(pd1.getState() == 2
		&& pd2.getState() == 2
		&& PhysicalDriveHelper.getHotspareType(pd1).equalsIgnoreCase(Resource.getString("PD_STATE_HOTSPARE_GLOBAL","Global"))
		&& PhysicalDriveHelper.getHotspareType(pd2).equalsIgnoreCase(Resource.getString("PD_STATE_HOTSPARE_GLOBAL","Global")))
		{
			isDriveMixAllowed = true;
		}
		else
		{
			isDriveMixAllowed = isDriveMixAllowed( pd1.getDriveType( ),pd1.getMediatype( ), pd2.getDriveType( ),pd2.getMediatype( ), isShowMessage);
		}

		return isDriveMixAllowed;

	}

	public PhysicalDriveHelper[] getUnconfiguredPhysicalDrives()
	{
		ArrayList unconfiguredPhysicalDrives = null;
		if(pdHelpers != null)
		{
			unconfiguredPhysicalDrives = new ArrayList();
			for(short i = 0 ; i < pdHelpers.length ; i++)
			{
				SASPhysicalDrive pd = (SASPhysicalDrive)pdHelpers[i].getDeviceObject();
				MR_PD_INFO pdInfo = pd.getInformation();
				pdType_MR_PD_INFO pdInfoExt = pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();
				char notsupported = pdInfo.getnotSupported();

				if(pd.getState() == 0 && pdInfoExt.getisForeign() != 1 && notsupported == '\u0000')
				{
					unconfiguredPhysicalDrives.add(pdHelpers[i]);
				}
			}
			int pdSize = unconfiguredPhysicalDrives.size();
			for(int index = pdSize - 1; index >= 0; index--)
			{
				SASPhysicalDrive pd =  (SASPhysicalDrive)((PhysicalDriveHelper)unconfiguredPhysicalDrives.get(index)).getDeviceObject();
				MR_PD_PROGRESS pdProgress = pd.getInformation().getprogInfo();
				if(pd.isOSDrive() || pdProgress.getactive_MR_PD_PROGRESS1().getErase() != 0){
					unconfiguredPhysicalDrives.remove(index);//skip OS drives and drives being erased
				}
			}
			if(unconfiguredPhysicalDrives.size() > 0)
			{
				PhysicalDriveHelper[] phyDriveHelpers = (PhysicalDriveHelper[])unconfiguredPhysicalDrives.toArray(new PhysicalDriveHelper[unconfiguredPhysicalDrives.size()]);
				return phyDriveHelpers;
			}
		}

		return null;
	}

	public boolean treatRAID1EasRAID10(){
		if(adapter.getAdapterType() == 3 || adapter.getAdapterType() == 1){
			try {
				if(adapter.getMFCDefaults().gettreatR1EAsR10() == 1) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}
		}
		return true;
	}

	public MR_PR_STATUS getPatrolReadStatus(){
	   	try{

	   		MR_PR_STATUS prStatus = adapter.getPatrolReadStatus();
	   		return prStatus;
	   	}
	   	catch(Exception ex1){
	   		System.out.println(" Get PR status failed");
	   	}
	   	return null;
	}

	public int getNoOfOnlinePds()
	{
		// count the drives in state 2 or 24 that are not foreign

		PhysicalDriveHelper[] phDriveList = getPhysicalDrives();
		int noOnlinePds = 0;
		for (PhysicalDriveHelper pdh : phDriveList)
		{
			SASPhysicalDrive drive = (SASPhysicalDrive) pdh.getDeviceObject();
			pdType_MR_PD_INFO extInfo = drive.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();

			if (((drive.getState() == 2) || (drive.getState() == 24)) && (extInfo.getisForeign() != 1))
			{
				noOnlinePds++;
			}
		}
		return noOnlinePds;
	}


	public boolean isEKMSupported(){
		return getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportEKM();
	}

	public boolean isRebootRequiredToEnableEKM()
	{
		return getAdapterInfo().getAdapterStatus_MR_CTRL_INFO().isLockKeyRebootRequired();
	}


	public boolean isEKMCPresent()
	{
		try {
			int ekmStatus = adapter.getBIOSData().getEKMStatus();
			if(ekmStatus == 16)
				return true;
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public boolean isBAPresent(){

		try {
			int ekmStatus = adapter.getBIOSData().getEKMStatus();
			if(ekmStatus == 1)
				return true;
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public boolean isEKMSPossible(){


		if(isEKMSupported() && (isEKMCPresent() || isBAPresent()))
				return true;
		return false;
	}
}
