/*
 * Adapts one optical drive, held as a SAS physical device, to the GUIHelperInterface used by the
 * device tree. It builds the display text, icon and property list from the drive's MR_PD_INFO and
 * product data. The constructor caches the drive's IDs, an info snapshot and the enclosure ID, and
 * registers as an observer of the drive, but update has an empty body. No operations are offered:
 * the operation list is empty and isOperationAllowed returns false.
 */
package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASPhysical.SASPhysicalDevice;

import Utils.Resource;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;

public class CDROMHelper extends Observable implements GUIHelperInterface {

	private int ph_id;

	private short deviceID;

	private AdapterHelper parent;

	/**
	 * Snapshot taken in the constructor. The SCSI type and SAS path rows read from it, while the
	 * slot number and interface type are read again from the device on each call.
	 */
	private MR_PD_INFO pdInfo;

	private int enclosureID;

	private SASPhysicalDevice phDevice;

	/**
	 * Enclosure ID is taken once from the drive information and is not refreshed later. ph is a
	 * SASCDROM (a SASTape for TapeHelper).
	 */
	public CDROMHelper(SASPhysicalDevice ph, AdapterHelper parent) {
		phDevice = ph;
		ph_id = phDevice.getID();
		deviceID = phDevice.getDeviceId();
		this.parent = parent;
		pdInfo = phDevice.getInformation();
		enclosureID = pdInfo.getenclDeviceId();
		phDevice.addObserver(this);
	}

	

	public ISASObject getDeviceObject() {
		return (phDevice);
	}

	/**
	 * Example: device ID 3 on a SAS interface gives "Optical Drive: 3, SAS, " followed by the
	 * product info, using the default resource strings.
	 */
	public String getText() {
		return (Resource.getString("DEV_OPTICAL_DRIVE_TEXT", "Optical Drive")
				+ ": " + deviceID + ", " + getCDRomType() + ", " + phDevice.getProductInfo());
	}

	public String toString() {
		return this.getText();
	}

	public String getDescription() {
		return "<html>" + this.getText() + "</html>";
	}

	public String getState() {
		return null;
	}

	public int getEnclosureID() {
		return enclosureID;
	}

	public byte getType() {
		return 9;
	}

	public ImageIcon getIcon() {
		
			return getImageIcon(Resource.getString("CDROM_IMAGE", "cdrom.png"));
		
	}

	public ArrayList getOperationList() {
		ArrayList objOperationList = new ArrayList();

		return objOperationList;
	}

	public boolean isOperationAllowed(int operationId) {
		return false;
	}

	public void issueOperation(OperationDetails operationDetails) {
		

	}

	

	public ProgressInfo getProgressInfo() {
		return null;
	}

	/**
	 * Builds name, value and description rows in a fixed order: product info, vendor ID, device
	 * ID, optional slot number, SCSI device type, one SAS address per path, and revision level.
	 */
	public ArrayList getPropertyList() {
		ArrayList objArtPropList = new ArrayList();

		PropertyInfo objProdInfo = new PropertyInfo();
		objProdInfo.name = Resource.getString("PROPERTY_PRODUCTINFO_TEXT",
				"Product Info");
		objProdInfo.value = phDevice.getProductInfo();
		objProdInfo.description = Resource.getString("PROPERTY_PRODUCTINFO_TEXT",
		"Product Info");
		objArtPropList.add(objProdInfo);

		PropertyInfo objVendor = new PropertyInfo();
		objVendor.name = Resource.getString("PROPERTY_VENDORINFO_TEXT", "Vendor ID");
		objVendor.value = phDevice.getVendorInfo();
		objVendor.description = Resource.getString("PROPERTY_VENDORINFO_TEXT", "Vendor ID");
		objArtPropList.add(objVendor);

		PropertyInfo objDeviceId = new PropertyInfo();
		objDeviceId.name = Resource.getString("PROPERTY_DEVICEID_TEXT", "Device ID");
		objDeviceId.value = phDevice.getDeviceId()+"";
		objDeviceId.description = Resource.getString("PROPERTY_DEVICEID_TEXT", "Device ID");
		objArtPropList.add(objDeviceId);
		
		// A slot value of '\377' omits the slot row; any other value is shown as its integer code.
		if (phDevice.getInformation().getslotNumber() != '\377') {
			PropertyInfo objSlotNumber = new PropertyInfo();
			objSlotNumber.name = Resource.getString("PROPERTY_SLOT_NUMBER", "Slot Number");
			objSlotNumber.value = ""+(int) phDevice.getInformation().getslotNumber();
			objSlotNumber.description = objSlotNumber.name;
			objArtPropList.add(objSlotNumber);
		}
		
		PropertyInfo objScsiType = new PropertyInfo();
		objScsiType.name =  Resource.getString("PROP_SCSIDEVTYPE_TEXT", "SCSI Device Type");
		// Codes 5, 0 and 1 follow the standard SCSI peripheral device types for CD/DVD, direct
		// access and sequential access. Any other code leaves the row's value unassigned, but the
		// row is still added.
		char type = pdInfo.getscsiDevType();
		if(type == 5){
			objScsiType.value = Resource.getString("DEV_CDROM_TEXT", "CDROM");

		}else if(type == 0){
			objScsiType.value = Resource.getString("DEV_DIRECT_TEXT", "Disk");
		}else if(type == 1){
			objScsiType.value = Resource.getString("DEV_TAPE_TEXT", "TAPE");

		}
		objScsiType.description = Resource.getString("PROP_SCSIDEVTYPE_TEXT", "SCSI Device Type");
		objArtPropList.add(objScsiType);
	
		
		// The path count may exceed the length of the SAS address array; extra paths get an empty
		// value instead of an index error. Each address is shown as upper-case hex, so 255 on the
		// first path becomes "0xFF" under the name "SAS Address 0".
		int pathCount = pdInfo.getpathInfo_MR_PD_INFO1().getcount();
		for(int i =0;i<pathCount;i++){
			PropertyInfo objPDSasAddr = new PropertyInfo();
			objPDSasAddr.name =  Resource.getString("PROP_PDSASADDR_TEXT", "SAS Address")+" "+i;
			if(i < pdInfo.getpathInfo_MR_PD_INFO1().getsasAddr().length){
				objPDSasAddr.value = "0x"+Long.toHexString(pdInfo.getpathInfo_MR_PD_INFO1().getsasAddr()[i]).toUpperCase();
			}else{
				objPDSasAddr.value = "";
			}
			objPDSasAddr.description = objPDSasAddr.name;
			objArtPropList.add(objPDSasAddr);
		}
		PropertyInfo objRevision = new PropertyInfo();
		objRevision.name =  Resource.getString("PROPERTY_REVLEVEL_TEXT", "Revision Level");
		objRevision.value = phDevice.getProductRevisionLevel();
		objRevision.description = Resource.getString("PROPERTY_REVLEVEL_TEXT", "Revision Level");
		objArtPropList.add(objRevision);
		
		

		return objArtPropList;
	}

	/**
	 * Uses the same mapping as the SCSI type row in getPropertyList, but an unknown code returns
	 * an empty string.
	 */
	public String getScsiDeviceType() {
		char type = pdInfo.getscsiDevType();
		if(type == 5){
			return (Resource.getString("DEV_CDROM_TEXT", "CDROM"));

		}else if(type == 0){
			return (Resource.getString("DEV_DIRECT_TEXT", "Disk"));
		}else if(type == 1){
			return (Resource.getString("DEV_TAPE_TEXT", "TAPE"));

		}
		return "";
	}

	public void setStatus(int status) {

	}

	/**
	 * The status is read live from the device, and setStatus ignores its argument.
	 */
	public int getStatus() {
		return phDevice.getState();
	}

	public ImageIcon getStatusIcon() {
		return (null);
	}

	public GUIHelperInterface getParent() {
		return (parent);
	}

	public void update(Observable o, Object arg) {

	}

	/**
	 * Loads the image through the system class loader. Any exception leaves the icon null, so
	 * callers must handle a null result.
	 */
	public ImageIcon getImageIcon(String imageName) {
		ImageIcon icon = null;

		try {
			icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
					ClassLoader.getSystemResource(imageName)));
		} catch (Exception e) {
			// a missing image leaves the icon null
		}
		return (icon);

	}
	/**
	 * Maps interface type codes 1 to 4 to the SCSI, SAS, SATA and Fibre Channel labels, and any
	 * other code to Unknown; getText uses the result as the middle part of its label.
	 */
	public String getCDRomType(){
		String enclType = null;
		switch (phDevice.getInformation().getInterfaceType()) {
		case 1:
			enclType = Resource.getString("PDTYPE_SCSI", "SCSI");
			break;

		case 2:
			enclType = Resource.getString("PDTYPE_SAS", "SAS");
			break;

		case 3:
			enclType = Resource.getString("PDTYPE_SATA", "SATA");
			break;

		case 4:
			enclType = Resource.getString("PDTYPE_FC", "Fibre Channel");
			break;

		default:
			enclType = Resource.getString("PDTYPE_UNKNOWN", "Unknown");
		}
		return enclType;

	}

}
