/*
 * Wraps one SASPhysicalDrive for the GUI, turning its MR_PD_INFO record, the owning adapter's data
 * and its enclosure into display text, icons, property rows, progress data and a filtered menu of
 * operations. The constructor resolves the drive's enclosure helper and registers with the drive
 * as an observer. On every drive event, update() refreshes the cached pdInfo, forwards selected
 * events to the parent AdapterHelper and re-broadcasts them to this helper's own observers. Menu
 * building runs in two steps: getOperationList refreshes the allowed-operations snapshot that
 * addOperation and checkAndAddSystemAllowedOperation then consult, and a chosen item goes through
 * isOperationAllowed for confirmation before issueOperation fires it on the drive. The replacement
 * (copy-back) and missing-drive checks scan the sibling helpers held by the parent, applying
 * block-size, media and interface mixing rules read from the adapter.
 */
package GUIHelper;

import GUI.VivaldiStartupDialog;
import GUI.security.ConfirmSecureEraseDialog;

import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PD_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_PD_SMART_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_CONNECTORS;
import RalviNex.LibraryAPI.StoreLib.MR_SAS_CONNECTOR_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import RalviNex.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import RalviNex.LibraryAPI.StoreLib.SL_SCSI_PASSTHRU_T;
import RalviNex.LibraryAPI.StoreLib.pci_MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.pdType_MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.properties_MR_PD_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASEnclosure;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASPhysical.SASPhysicalDriveOperationsAllowed;
import RalviNex.SASServer;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.DoubleIcons;
import Utils.MenuItemObj;
import Utils.Parser;
import Utils.Resource;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * This is a GUI Helper class for SASPhysicalDrive. It provides methods for GUI
 * to get High level information about PhysicalDrive. Eg. It can be used to
 * trigger operations on physical drive and get status of operations going on
 * physical drive. It always interacts with some Adapter Object.
 */

public class PhysicalDriveHelper extends Observable implements GUIHelperInterface {

	/**
	 * Identifier for this PD
	 */
	private short deviceID;

	/**
	 * The Parent Adapter Helper
	 */
	private AdapterHelper parent;

	/**
	 * Information<br>
	 * This is updated whenever phDevice is updated.
	 */
	private MR_PD_INFO pdInfo;

	/**
	 * Id of the enclosure where physical drive exists.
	 */
	private int enclosureID;

	/**
	 * The Drive
	 */
	private SASPhysicalDrive phDevice;

	/**
	 * Snapshot of what the firmware allows on this drive, replaced by each getOperationList call.
	 * addOperation and checkAndAddSystemAllowedOperation read it, so they depend on
	 * getOperationList having filled it first.
	 */
	private SASPhysicalDriveOperationsAllowed allowedOp;

	/**
	 * Stores details about the operation to be performed on drive.
	 */
	private OperationDetails tempOPD = null;

	/** Enclosure */
	private EnclosureHelper enclosureHelper = null;

	/**
	 * Assigned only inside getPropertyList, on the path where no SMART information exists, just
	 * before it is read for temperature support.
	 */
	private MR_CTRL_INFO adapterInfo;
	private MR_CTRL_PROP adapterProperties;

	private SASAdapter sasAdapter;

	/**
	 * Flag kept for callers through setAsDedicatedHotSpare and isDedicatedHotSpare. Nothing else
	 * in this class sets or reads it, so it holds false until a caller sets it.
	 */
	private boolean m_isDedicatedHotSpare = false;
	
	/**
	 * Array this drive is shown under, set by setArrayHelper. getHotspareState compares its size
	 * with the drive's raw size and skips that check while it is null.
	 */
	private ArrayHelper m_arrayHelper = null;

	/**
	 * SMART data fetched by getPropertyList. Later in the same call, a non-null value switches the
	 * temperature row to the threshold-based form.
	 */
	MR_PD_SMART_INFO m_objSMARTInfo;

	/** Array containing list of menu item */
	private static ArrayList<MenuItemObj> m_arrayMenuItem = Parser.getInstance().getSubMenuList("Physical Drive");

	/** Stores the total number of ops. supported */
	private int m_opList_size = 0;

	/**
	 * Constructor for this class
	 * 
	 * @param ph
	 *            The SASPhysicalDrive Object.
	 * @param ETHelper
	 *            Parent AdapterHelper.
	 */
	public PhysicalDriveHelper(SASPhysicalDrive ph, AdapterHelper ETHelper) {

		// The drive's MR_PD_INFO is taken once here as the initial cache, and update() replaces it
		// on each drive event. The enclosure is resolved only once, from parent.getEnclosures(),
		// so the parent's enclosure helpers must already exist when this helper is built; an
		// enclosure added later is not picked up.
		phDevice = ph;
		deviceID = phDevice.getDeviceId();
		parent = ETHelper;
		pdInfo = phDevice.getInformation();

		// find the enclosure to which this physical drive belongs
		short enclID = pdInfo.getenclDeviceId();
		short partenclID = pdInfo.getenclPartnerDeviceId();
		EnclosureHelper[] enclosures = parent.getEnclosures();
		EnclosureHelper gnclHelper;
		SASEnclosure enclosure;
		// Takes the first enclosure whose device id equals the drive's own enclosure id, or else
		// the partner id when that is not -1. Example: enclID 8, partner 9 and only enclosure 9
		// present gives that helper and enclosureID 9. With partner -1 and no match, the helper
		// stays null.
		for (int i = 0; i < enclosures.length; i++) {
			gnclHelper = enclosures[i];
			enclosure = (SASEnclosure) gnclHelper.getDeviceObject();

			if (enclosure.getInformation().getenclDeviceId() == enclID) {
				this.enclosureHelper = gnclHelper;
				enclosureID = enclID;
				break;
			} else if (partenclID != -1) {
				// The drive may be reached through the partner enclosure
				if (enclosure.getInformation().getenclDeviceId() == partenclID) {
					this.enclosureHelper = gnclHelper;
					enclosureID = partenclID;
					break;
				}
			}
		}

		// With no matching helper the drive still reports its own enclosure id, so getPropertyList
		// shows the enclosure section unless that id is -1.
		if (enclosureHelper == null) {
			enclosureID = enclID;
		}

		// Registering as observer of the drive is what makes update() run for its events.
		ph.addObserver(this);

	}

	public EnclosureHelper getEnclosureHelper() {
		return enclosureHelper;
	}

	/**
	 * Return the physical drive object
	 */
	public ISASObject getDeviceObject() {
		return phDevice;
	}

	/**
	 * Return Physical Drive Information
	 */
	public MR_PD_INFO getInformation() {
		return pdInfo;
	}

	/**
	 * Method to return the PhysicalDrive ID.
	 * 
	 * @return The physical drive device ID.
	 */
	public short getDeviceID() {
		return deviceID;
	}

	/**
	 * Method to return connector index
	 * 
	 * @return connector number.
	 */
	public int getConnectorIndex() {
		// Picks the connector the drive is attached through. When the adapter supports multipath,
		// the two path entries are tried in order and -1 marks an unused path, so {-1, 3} gives 3.
		// Otherwise the enclosure status supplies the index. With no usable source the result is
		// 0, the first connector.
		int cIndex = 0;

		if (parent.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getsupportMultipath() != 0) {
			byte[] connIdx = phDevice.getInformation().getpathInfo_MR_PD_INFO1().getconnectorIndex();
			if (connIdx[0] != -1) {
				cIndex = connIdx[0];
			} else if (connIdx[1] != -1) {
				cIndex = connIdx[1];
			}
		} else {
			if (enclosureHelper != null) {
				EnclosureHelper encl = enclosureHelper;
				SASEnclosure enclosure = (SASEnclosure) encl.getDeviceObject();
				cIndex = enclosure.getStatusInformation().getenclConnectorIndex();
			}
		}
		return cIndex;
	}

	public String getConnectorname() {
		String connectorname = null;
		int cIndex = 0;

		// Resolves the index as getConnectorIndex does, except that a multipath enclosure supplies
		// its own connector text directly. The index is then looked up in the adapter's connector
		// table. Returns null when the adapter has no connector table or no connector array.
		if (parent.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getsupportMultipath() == 0) {
			if (enclosureHelper != null) {
				EnclosureHelper encl = enclosureHelper;
				SASEnclosure enclosure = (SASEnclosure) encl.getDeviceObject();
				cIndex = enclosure.getStatusInformation().getenclConnectorIndex();
			}
		} else {
			if (enclosureHelper != null && enclosureHelper.isMultiPath()) {
				return enclosureHelper.getConnectorNameText();
			}
			byte[] connIdx = phDevice.getInformation().getpathInfo_MR_PD_INFO1().getconnectorIndex();
			if (connIdx[0] != -1) {
				cIndex = connIdx[0];
			} else if (connIdx[1] != -1) {
				cIndex = connIdx[1];
			}
		}

		MR_SAS_CONNECTORS conns = ((SASAdapter) parent.getDeviceObject()).getConnector();
		if (conns != null) {
			MR_SAS_CONNECTOR_INFO[] infos = conns.getConnectors();
			if (infos != null) {
				// An index inside the table gives that connector's name with zero bytes trimmed.
				// Outside the table, 0xFFFF is reported as Internal and any other index as
				// Unknown.
				if (cIndex < infos.length) {
					connectorname = Resource.zeroTrim(infos[cIndex].getName());
				} else if (cIndex == 0xFFFF) {
					connectorname = Resource.getString("PROPERTY_MUXMODE_INT_TEXT", "Internal");
				} else {
					connectorname = Resource.getString("PDTYPE_UNKNOWN", "Unknown");
				}
			}
		}
		return connectorname;
	}

	public String getenclLocation() {
		String enclloc = null;
		int cIndex = 0;
		cIndex = getConnectorIndex();

		// Reads the connector's location byte using the same index: 0 is Unknown, 2 is Internal
		// and 3 is External. Any other byte leaves the result null, as does a missing connector
		// table.
		MR_SAS_CONNECTORS conns = ((SASAdapter) parent.getDeviceObject()).getConnector();
		if (conns != null) {
			MR_SAS_CONNECTOR_INFO[] infos = conns.getConnectors();
			if (infos != null) {
				if (cIndex < infos.length) {
					byte loc = infos[cIndex].getLocation();
					if (loc == 0) {
						enclloc = Resource.getString("PDTYPE_UNKNOWN", "Unknown");
					} else if (loc == 2) {
						enclloc = Resource.getString("PROPERTY_MUXMODE_INT_TEXT", "Internal");
					} else if (loc == 3) {
						enclloc = Resource.getString("PROPERTY_MUXMODE_EXT_TEXT", "External");
					}
				} else if (cIndex == 0xFFFF) {
					enclloc = Resource.getString("PROPERTY_MUXMODE_INT_TEXT", "Internal");
				} else {
					enclloc = Resource.getString("PDTYPE_UNKNOWN", "Unknown");
				}

			}
		}
		return enclloc;
	}

	public String getPosition() {
		// Returns the enclosure's own position from its status as decimal text, or an empty string
		// when the drive has no enclosure helper. getPropertyList shows it only for daisy-chained
		// enclosures.
		String enclpos = "";
		int cIndex = 0;
		if (enclosureHelper != null) {
			EnclosureHelper encl = enclosureHelper;
			SASEnclosure enclosure = (SASEnclosure) encl.getDeviceObject();
			cIndex = enclosure.getStatusInformation().getenclPosition();
			enclpos += cIndex;
		}
		return enclpos;
	}

	public String getPDDriveType() {
		String pdtype = null;
		// Maps interface codes 1 to 4 to a localized label; every other code, 0 included, becomes
		// Unknown. The text builders embed this label after the media kind.
		switch (phDevice.getDriveType()) {
		case 0x01:
			pdtype = Resource.getString("PDTYPE_SCSI", "SCSI");
			break;
		case 0x02:
			pdtype = Resource.getString("PDTYPE_SAS", "SAS");
			break;
		case 0x03:
			pdtype = Resource.getString("PDTYPE_SATA", "SATA");
			break;
		case 0x04:
			pdtype = Resource.getString("PDTYPE_FC", "Fibre Channel");
			break;
		default:
			pdtype = Resource.getString("PDTYPE_UNKNOWN", "Unknown");
			break;
		}
		return pdtype;
	}

	public byte getPdType() {
		return phDevice.getDriveType();
	}

	/**
	 * Returns the Block Size.
	 */
	public short getUserDataBlockSize() {

		return phDevice.getInformation().getUserDataBlockSize();
	}

	/**
	 * Returns the description.
	 */
	public String getText() {
		
		// Builds the tree label, e.g. "Slot: 3, SSD (SAS), <size>, (Foreign) Unconfigured
		// Good,(512 B) - Powersave". The slot comes from a fresh drive read, while block size,
		// media, size and power come from the cached pdInfo, so they reflect the last update() or
		// construction.
		StringBuffer msg = new StringBuffer();
		char cSlotNum = phDevice.getInformation().getslotNumber();
		short blkSize = pdInfo.getUserDataBlockSize();

		msg.append(Resource.getString("ENCL_SLOT_TEXT", "Slot"));
		msg.append(": ");
		msg.append((int) cSlotNum);
		msg.append(", ");
		// Media type 0x01 prints SSD and 0x02 prints the DFF_TEXT label, each followed by the
		// interface in parentheses. Any other media prints the interface alone.
		if (pdInfo.getmediatype() == 0x01) {
			msg.append(Resource.getString("SSD_TEXT", "SSD"));
			msg.append(" (");
			msg.append(getPDDriveType());
			msg.append(")");
		} else if (pdInfo.getmediatype() == 0x02)
		{
			msg.append(Resource.getString("DFF_TEXT", "Nytro Flash Module"));
			msg.append(" (");
			msg.append(getPDDriveType());
			msg.append(")");
		}
		else {
			msg.append(getPDDriveType());
		}

		msg.append(", ");
		// The size is the raw size converted by KernelConstants using the user data block size, so
		// the same raw count reads differently for 512-byte and 4096-byte blocks.
		msg.append(KernelConstants.getConvertedSize(pdInfo.getrawSize(),getUserDataBlockSize()));
		
		msg.append(", ");
		// stateInfo() contributes "(Foreign) " or nothing, and getState() the state word, so the
		// two join without a separator.
		msg.append(stateInfo());
		msg.append(getState());

		// Show the logical block size (4 KB or 512 B)
		  if (blkSize == 4096) 
		  {msg.append(",");
		   // Only a block size of exactly 4096 prints 4 KB; every other value, not just 512,
		   // prints 512 B.
		   msg.append("(4 KB)"); 
		  } 
		  else 
		  { msg.append(",");
		    msg.append("(512 B)");
		  }
		 
		// Show the power state when the drive is not simply active
		String pdPowerState = getPowerState();
		// getPowerState() returns an empty string for a drive that is neither ready to remove nor
		// in power save, and then no suffix is added.
		if(!pdPowerState.equalsIgnoreCase("")){
			msg.append(" - ");
			msg.append(pdPowerState);
		}

		return msg.toString();
	}

	/**
	 * Returns the description, prefixed with the enclosure when requested.
	 */
	public String getText(boolean isOSDriveEncl) {
		
		// With true, an enclosure part is put before the same body getText() builds. A backplane
		// prints its identifier when one exists, adapter type 0x01 prints the enclosure product
		// info and id, and other adapters print only the id. With false, the call simply delegates
		// to getText().
		if (isOSDriveEncl == true) {
			StringBuffer msg = new StringBuffer();
			SASEnclosure cEnclosure = null;
			if (enclosureHelper != null) {
				cEnclosure = (SASEnclosure) enclosureHelper.getDeviceObject();
			}

			if (cEnclosure != null) {
				if (enclosureHelper.isBackplane()) {
					msg.append(Resource.getString("ENCL_BACKPLANE_TEXT", "Backplane"));
					String cIdentifier = enclosureHelper.getBackplaneIdentifier();
					if (cIdentifier != null) {
						msg.append(" ");
						msg.append(cIdentifier);
					}
					msg.append(", ");
				} else {
					if (((SASAdapter) parent.getDeviceObject()).getAdapterType() == 0x01) {
						msg.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
						msg.append(": ");
						msg.append(cEnclosure.getProductInfo());
						msg.append(" (");
						msg.append(cEnclosure.getDeviceId());
						msg.append("), ");
					} else {
						msg.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
						msg.append(" (");
						msg.append(cEnclosure.getDeviceId());
						msg.append("), ");
					}
				}
			}

			char cSlotNum = phDevice.getInformation().getslotNumber();
			short blkSize = pdInfo.getUserDataBlockSize();

			msg.append(Resource.getString("ENCL_SLOT_TEXT", "Slot"));
			msg.append(": ");
			msg.append((int) cSlotNum);
			msg.append(", ");
			if (pdInfo.getmediatype() == 0x01) {
				msg.append(Resource.getString("SSD_TEXT", "SSD"));
				msg.append(" (");
				msg.append(getPDDriveType());
				msg.append(")");
			} else if (pdInfo.getmediatype() == 0x02) {
				msg.append(Resource.getString("DFF_TEXT", "Nytro Flash Module"));
				msg.append(" (");
				msg.append(getPDDriveType());
				msg.append(")");
			} else {
				msg.append(getPDDriveType());
			}

			msg.append(", ");
			msg.append(KernelConstants.getConvertedSize(pdInfo.getrawSize(),getUserDataBlockSize()));

			msg.append(", ");
			msg.append(stateInfo());
			msg.append(getState());

			// Show the logical block size (4 KB or 512 B)
			if (blkSize == 4096) {
				msg.append(",");
				msg.append("(4 KB)");
			} else {
				msg.append(",");
				msg.append("(512 B)");
			}
			
			// Show the power state when the drive is not simply active
			String pdPowerState = getPowerState();
			if(!pdPowerState.equalsIgnoreCase("")){
				msg.append(" - ");
				msg.append(pdPowerState);
			}

			return msg.toString();
		} else {
			return getText();
		}
	}
	
	public String getPowerState(){
		
		// Ready-to-remove is checked before power save, so a drive with both set reports Ready To
		// Remove. Any other state returns an empty string, which the text builders treat as no
		// suffix.
		if (pdInfo.getdisabledForRemoval() == 0x01){
			return Resource.getString("PROPERTY_READY_TO_REMOVE", "Ready To Remove");
		}
		else if(pdInfo.getPowerState() == 1)
		{
			return Resource.getString("PROPERTY_POWER_SAVE", "Powersave");
		}
		return "";
	}

	/**
	 * @return the description of a foreign drive
	 */
	public StringBuffer getTextForeign() {
		// Uses the same enclosure and slot prefix as getText(true), except that a backplane prints
		// its device id instead of an identifier. The text ends after the foreign marker, with no
		// state word, block size or power state. It is returned as a StringBuffer so callers can
		// keep appending.
		StringBuffer text = new StringBuffer();
		SASEnclosure cEnclosure = null;
		if (enclosureHelper != null) {
			cEnclosure = (SASEnclosure) enclosureHelper.getDeviceObject();
		}

		if (cEnclosure != null) {
			if (enclosureHelper.isBackplane()) {
				text.append(Resource.getString("ENCL_BACKPLANE_TEXT", "Backplane"));
				text.append(" (");
				text.append(cEnclosure.getDeviceId());
				text.append("), ");
			} else {
				if (((SASAdapter) parent.getDeviceObject()).getAdapterType() == 0x01) {
					text.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
					text.append(": ");
					text.append(cEnclosure.getProductInfo());
					text.append(" (");
					text.append(cEnclosure.getDeviceId());
					text.append("), ");
				} else {
					text.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
					text.append(" (");
					text.append(cEnclosure.getDeviceId());
					text.append("), ");
				}
			}
		}

		char cSlotNum = phDevice.getInformation().getslotNumber();

		text.append(Resource.getString("ENCL_SLOT_TEXT", "Slot"));
		text.append(": ");
		text.append((int) cSlotNum);
		text.append(", ");
		if (pdInfo.getmediatype() == 0x01) {
			text.append(Resource.getString("SSD_TEXT", "SSD"));
			text.append(" (");
			text.append(getPDDriveType());
			text.append(")");
		} else if (pdInfo.getmediatype() == 0x02) {
			text.append(Resource.getString("DFF_TEXT", "Nytro Flash Module"));
			text.append(" (");
			text.append(getPDDriveType());
			text.append(")");
		} else {
			text.append(getPDDriveType());
		}
		text.append(", ");
		text.append(KernelConstants.getConvertedSize(pdInfo.getrawSize(),getUserDataBlockSize()));
		text.append(", ");
		text.append(stateInfo());

		return text;
	}

	public String stateInfo() {

		// Returns "(Foreign) " with a trailing space, read freshly from the drive, or an empty
		// string, so callers can concatenate it directly before the state.
		if (phDevice.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 1) {
			return "(" + Resource.getString("LABEL_FOREIGN_STATE_TEXT", "Foreign") + ") ";
		} else
			return "";
	}

	/**
	 * Returns text (Description)
	 */
	public String toString() {
		return getText();
	}

	/**
	 * Returns the description.
	 */
	public String getDescription() {
		return getText();
	}

	/*
	 * Hot Spare (Global or dedicated)
	 */
	private String getHotspareState() {
		// Builds the hot spare state word from the adapter's spare table, e.g. "Dedicated Hot
		// Spare " or "Global Hot Spare Unusable". When the drive is not in the table, the
		// dedicated/global part is empty and the result starts with a space.
		String str = Resource.getString("PD_STATE_HOTSPARE", "Hot Spare");

		String dediState = "";
		String unUsable = "";
		String gloState = "";

		if (parent != null) {
			parent.getArrays();
		}

		try {
			// Reads the spare list from the adapter on every call. A failed read is printed, and
			// the text gathered so far is still returned.
			MR_SPARE[] spares = ((SASAdapter) phDevice.parent()).readSpareInfo();
			for (int spareIndex = 0; spareIndex < spares.length; spareIndex++) {
				if (spares[spareIndex].getref().getdeviceId() == phDevice.getDeviceId()) {
					dediState = (spares[spareIndex].getspareType_MR_SPARE1().getisDedicated() == 1) ? Resource
							.getString("PD_STATE_HOTSPARE_DEDICATED", "Dedicated")
							: Resource.getString("PD_STATE_HOTSPARE_GLOBAL", "Global");

					gloState = (spares[spareIndex].getspareType_MR_SPARE1().getisEnclAffinity() != 0) ? "("
							+ Resource.getString("PD_STATE_HOTSPARE_AFFINITY", "Affinity") + ")" : "";

					// A non-dedicated spare is flagged Unusable only while view 1 is selected on
					// the main screen and an array helper was set. For example, a raw size of 1000
					// against an array size of 2000 sets the flag. Without a main screen the view
					// counts as 0 and the check is skipped.
					int cView = 0;
					if (VivaldiStartupDialog.mainScreen != null) {
						cView = VivaldiStartupDialog.mainScreen.getSelectedView();
					}
					if (spares[spareIndex].getspareType_MR_SPARE1().getisDedicated() != 1
							&& cView == 1 && m_arrayHelper != null) {
						SASArray artmp = (SASArray) m_arrayHelper.getDeviceObject();
						long arrsize = artmp.getInformation().getsize();
						if (pdInfo.getrawSize() < arrsize) {
							unUsable = Resource.getString("PD_STATE_HOTSPARE_UNUSABLE", "Unusable");
						}
					}
				}
			}
		} catch (VKOperationFailedException vkex) {
			vkex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dediState + " " + str + " " + unUsable;
	}

	public static String getHotspareType(SASPhysicalDrive phDrv) {
		String dediState = "";

		try {
			// Static variant that only classifies the spare. It returns the localized Dedicated or
			// Global word for the last matching spare entry, or an empty string when the drive is
			// not in the table or the read fails. getIcon and getPropertyList compare this result
			// against the same resource words.
			MR_SPARE[] spares = ((SASAdapter) phDrv.parent()).readSpareInfo();
			for (int spareIndex = 0; spareIndex < spares.length; spareIndex++) {
				if (spares[spareIndex].getref().getdeviceId() == phDrv.getDeviceId()) {
					dediState = (spares[spareIndex].getspareType_MR_SPARE1().getisDedicated() == 1) ? Resource
							.getString("PD_STATE_HOTSPARE_DEDICATED", "Dedicated")
							: Resource.getString("PD_STATE_HOTSPARE_GLOBAL", "Global");
				}
			}
		} catch (VKOperationFailedException vkex) {
			vkex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dediState.trim();
	}

	/**
	 * Returns the Type of object.
	 */
	public byte getType() {
		return 2;
	}

	/**
	 * Returns ImageIcon of the Object.
	 */
	public ImageIcon getIcon() {
		// A transitioning power state (-1) overlays the transitioning image on the base drive
		// icon. Ready-to-remove or power save overlays the power save image, and any other drive
		// gets the base icon alone. The base image name comes from getIcon(SASPhysicalDrive).
		if (pdInfo.getPowerState() == -1) {
			ImageIcon img = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
					ClassLoader.getSystemResource(Resource.getString("POWER_STATE_TRANSITIONING_IMAGE",
							"transitioning_icon.gif"))));

			return new DoubleIcons(getImageIcon(getIcon(phDevice)), img, 1);
		} else if (pdInfo.getdisabledForRemoval() == 0x01
				|| pdInfo.getPowerState() == 1) {
			ImageIcon img = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
					ClassLoader.getSystemResource(Resource.getString("POWER_SAVE_IMAGE", "psave.png"))));

			return new DoubleIcons(getImageIcon(getIcon(phDevice)), img, 1);
		} else {
			return getImageIcon(getIcon(phDevice));
		}

	}

	/**
	 * @return the text for the current drive state
	 */
	public String getState() {
		// Maps the drive's state code to a label. Codes 24 and 32 take their text from
		// getCopyBackState and code 2 from getHotspareState. Codes 0 and 1 add an Unsupported note
		// when the drive is flagged as not supported. Any code not listed returns null.
		short state = phDevice.getState();

		if (state == 17) {
			return Resource.getString("PD_STATE_FAILED", "Failed");
		} else if (state == 2) {
			return getHotspareState();
		} else if (state == 16) {
			return Resource.getString("PD_STATE_OFFLINE", "Offline");
		} else if (state == 24) {
			return getCopyBackState();
		} else if (state == 20) {
			return Resource.getString("PD_STATE_REBUILD", "Rebuild");
		} else if (state == 1) {
			if (phDevice.getInformation().getnotSupported() == 1) {
				return Resource.getString("PD_STATE_UNCONF_BAD_UNSUPPORTED", "Unconfigured Bad (Unsupported)");
			}
			return Resource.getString("PD_STATE_UNCONFBAD", "Unconfigured Bad");
		} else if (state == 0) {
			if (phDevice.getInformation().getnotSupported() == 1) {
				return Resource.getString("PD_STATE_UNCONF_GOOD_UNSUPPORTED", "Unconfigured Good (Unsupported)");
			}
			return Resource.getString("PD_STATE_UNCONFGOOD", "Unconfigured Good");
		} else if (state == 32) {
			return getCopyBackState();
		} else if (state == 64) {
			return Resource.getString("PD_STATE_SYSTEM", "System");
		} else if ((state == 144)
				|| (state == 192)) {
			return Resource.getString("PD_STATE_SHIELD_CONFIGURED", "Configured - Shielded");
		} else if (state == 130) {
			return Resource.getString("PD_STATE_SHIELD_HOTSPARE", "Hotspare - Shielded");
		} else if (state == 128) {
			return Resource.getString("PD_STATE_SHIELD_UNCONFIGURED", "Unconfigured - Shielded");
		}

		return null;

	}

	public String getIcon(SASPhysicalDrive phy) {

		// Chooses the base image name. Checks run in order: unsupported drives, then foreign
		// drives, then the state, so an unsupported foreign hot spare still shows the
		// non-supported image. A state not covered below, or a hot spare whose type matches
		// neither word, falls back to configured.png.
		pdType_MR_PD_INFO pdTypeInfo = phy.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();

		boolean fdeCapable = phy.getInformation().getSecurity_MR_PD_INFO().getFDECapable();

		if (phy.getInformation().getnotSupported() == 1) {
			return Resource.getString("NON_CERTIFIED_DRIVE_IMAGE", "non_supported_pd.png");
		}

		if (pdTypeInfo.getisForeign() == 1) {
			return Resource.getString("FOREIGN_DRIVE_UNCONFIGURED_IMAGE", "foreign_drive_unconfigured.png");
		}

		if (phy.getState() == 2) {
			String type = getHotspareType(phy);

			if (type.equals(Resource.getString("PD_STATE_HOTSPARE_DEDICATED"))) {
				if (fdeCapable) {
					return Resource.getString("HOTSPARE_FDE_IMAGE", "hotspare_fde.png");
				}

				return Resource.getString("HOTSPARE_IMAGE", "hotspare.png");
			} else if (type.equals(Resource.getString("PD_STATE_HOTSPARE_GLOBAL"))) {
				if (fdeCapable) {
					return Resource.getString("HOTSPARE_GLOBAL_FDE_IMAGE", "hotspare_global_fde.png");
				}

				return Resource.getString("HOTSPARE_GLOBAL_IMAGE", "hotspare_global.png");
			}
		} else if (phy.getState() == 20) {
			return Resource.getString("REBUILD_IMAGE", "rebuild.png");
		} else if (phy.getState() == 0
				|| phy.getState() == 1) {
			if (fdeCapable) {

				return Resource.getString("DRIVE_FDE_UNLOCK_IMAGE", "fde_unlock.png");

			} else {
				return Resource.getString("UNCONFIGURED_IMAGE", "unconfigured.png");
			}
		} else if (phy.getState() == 24) {
			// State 24 drives that are FDE capable show the locked image when secured and the
			// unlocked image otherwise. Drives that are not FDE capable show the plain configured
			// image.
			if (fdeCapable) {
				if (isEncrypted()) {

					return Resource.getString("DRIVE_FDE_LOCK_IMAGE", "fde_locked.png");

				} else {
					return Resource.getString("DRIVE_FDE_UNLOCK_IMAGE", "fde_unlock.png");
				}
			} else {
				return Resource.getString("CONFIGURED_IMAGE", "configured.png");
			}

		} else if (phy.getState() == 16 || phy.getState() == 17
				|| phy.getState() == 1) {
			return Resource.getString("CONFIGURED_IMAGE", "configured.png");
		} else if (phy.getState() == 64) {
			return Resource.getString("PHDRIVE_IMAGE", "phdrive.png");
		}

		return Resource.getString("CONFIGURED_IMAGE", "configured.png");
	}

	/**
	 * Returns the list of menu items.
	 */
	public ArrayList<OperationDetails> getOperationList() {

		// Builds the context menu from the static menu description loaded for the Physical Drive
		// submenu. Allowed operations are refreshed first: if that fails an empty list comes back,
		// while a missing menu description returns null, so callers must handle both. The list
		// size, separators included, is kept for getM_opList_size.
		ArrayList<OperationDetails> opList = new ArrayList<OperationDetails>();

		try {
			phDevice.updateAllAllowedOperations();
			allowedOp = phDevice.getAllAllowedOperations();
		} catch (Exception e) {
			System.out.println("Allowed Operation is not available !");
			e.printStackTrace();
			return opList;
		}

		if (m_arrayMenuItem == null) {
			System.out.println("/**********Xml is not populated correctly****************/");
			return null;
		}

		String strMenuName = null;
		String strMenuDesc = null;
		Object objParam = null;
		MenuItemObj cMenuitem = new MenuItemObj();

		for (Iterator<MenuItemObj> iterator = m_arrayMenuItem.iterator(); iterator.hasNext();) {
			cMenuitem = iterator.next();

			strMenuName = cMenuitem.getMenuItemName();
			strMenuDesc = cMenuitem.getDescKey();
			objParam = null;

			// Separator entries bypass all checks and are kept as opcode 0 entries, so the menu
			// layout is preserved.
			if (strMenuName.equals("---")) {
				opList.add(new OperationDetails(0, "---", "separator", null));
				continue;
			}
			// Name and description keys are localized with the key itself as fallback, and the
			// name is then split into label and mnemonic.
			strMenuName = Resource.getString(cMenuitem.getMenuItemName(), cMenuitem.getMenuItemName());
			strMenuDesc = Resource.getString(cMenuitem.getDescKey(), cMenuitem.getDescKey());

			// Mnemonic
			String[] strMenu = Resource.getResourceMnemonic(strMenuName);

			// The parameter key selects the operation parameter: NOVALUE gives null, the literal
			// Boolean.TRUE gives Boolean.TRUE, and anything else gives the item's integer
			// parameter, which addOperation later reads for opcode 19.
			if (cMenuitem.getParamKey().equals("NOVALUE"))
				objParam = null;
			else if (cMenuitem.getParamKey().equals("Boolean.TRUE"))
				objParam = Boolean.TRUE;
			else {
				objParam = new Integer(cMenuitem.getParamKeyInt());
			}
			OperationDetails cOPD = new OperationDetails(cMenuitem.getSLCmdInt(), strMenu[0], strMenuDesc, objParam);

			// Items backed by a storage-library command are filtered by addOperation, which may
			// also rewrite their opcode or parameter. Other items are marked as dummy commands and
			// always listed.
			if (cMenuitem.isSLCmd()) {
				addOperation(opList, cOPD);
			} else {
				cOPD.setDummyCmd(true);
				opList.add(cOPD);
			}

			// The mnemonic is set after the item may already have been added; it still applies
			// because the list holds the same object.
			if (strMenu.length == 2) {
				cOPD.setMnemonics(strMenu[1].charAt(0));
			}
		}
		m_opList_size = opList.size();
		return opList;
	}

	/**
	 * Adds Each operation to opList after performing the checks for the
	 * current drive and adapter state.
	 * 
	 * @param opList
	 *            the list to add to
	 * @param cOPD
	 *            the operation
	 */
	private void addOperation(ArrayList<OperationDetails> opList, OperationDetails cOPD) {

		// Decides, per opcode, whether the drive's current state, the cached pdInfo and the
		// adapter's capabilities allow the item; most branches then defer to
		// checkAndAddSystemAllowedOperation. Several branches replace the opcode so the listed
		// item carries the command to fire, e.g. 20 becomes 10 and 21 becomes 11. Items that fail
		// their branch condition are silently dropped.
		byte adapterType = ((SASAdapter) parent.getDeviceObject()).getAdapterType();

		// The format item is identified by its localized description. It is offered only when
		// isWarhawk() is true and never reaches the generic check.
		if (cOPD.getDescription() == Resource.getString("PHDRIVE_OPERATION_FORMAT_DESC")) {

			if (((SASAdapter) parent.getDeviceObject()).isWarhawk()) {
				checkAndAddSystemAllowedOperation(opList, cOPD);
			}

			return;

		} else if (cOPD.getOpcode() == 3) {
			// Opcode 3 is offered only when isReplaceMisingDriveAllowed finds an array this drive
			// could fill; its parameter is forced to Boolean.TRUE before the firmware check.
			if (isReplaceMisingDriveAllowed()) {
				cOPD.setParameter(Boolean.TRUE);
				checkAndAddSystemAllowedOperation(opList, cOPD);
			}
		} else if (cOPD.getOpcode() == 20) {
			// Opcode 20 needs an unconfigured-good drive (state 0) and adapter support for global
			// spares, and is then rewritten to 10. Adapter type 3 and other types pass straight
			// on. Type 2 under OEM type 2561 passes only for the listed PCI vendor, device,
			// subvendor and subdevice ids.
			if (phDevice.getState() == 0
					&& parent.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getglobalHotSpares() != 0) {
				if (adapterType == 3) {
					cOPD.setOpcode(10);
					checkAndAddSystemAllowedOperation(opList, cOPD);
				} else if (adapterType == 2) {
					if (VivaldiStartupDialog.OEM_TYPE == 2561) {
						pci_MR_CTRL_INFO ci = parent.getAdapterInfo().getpci_MR_CTRL_INFO();
						if (ci.getvendorId() == 0x1000 && ci.getdevId() == 0x58 && ci.getsubVendorId() == 0x1028
								&& ((ci.getsubDevId() == 0x021D) || (ci.getsubDevId() == 0x1F0E))) {

							cOPD.setOpcode(10);
							checkAndAddSystemAllowedOperation(opList, cOPD);
						}
					} else {
						cOPD.setOpcode(10);
						checkAndAddSystemAllowedOperation(opList, cOPD);
					}
				} else {
					cOPD.setOpcode(10);
					checkAndAddSystemAllowedOperation(opList, cOPD);
				}
			}
		} else if (cOPD.getOpcode() == 21) {
			// Opcode 21 is rewritten to 11, with parameter TRUE, for state 0 drives on adapters
			// that support dedicated spares. Under OEM type 2561 it is never offered.
			if (phDevice.getState() == 0
					&& parent.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getdedicatedHotSpares() != 0) {
				if (VivaldiStartupDialog.OEM_TYPE != 2561) {
					cOPD.setParameter(Boolean.TRUE);
					cOPD.setOpcode(11);
					checkAndAddSystemAllowedOperation(opList, cOPD);
				}
			}
		} else if (cOPD.getOpcode() == 14) {
			// Opcode 14 is hidden once the drive is ready to remove, in power save, or in state
			// 64. Opcode 15 below is the counterpart and appears only while the drive is disabled
			// for removal.
			if (pdInfo.getdisabledForRemoval() != 0x01
					&& pdInfo.getPowerState() != 1
					&& phDevice.getState() != 64) {
				checkAndAddSystemAllowedOperation(opList, cOPD);
			}
		} else if (cOPD.getOpcode() == 15) {
			if (pdInfo.getdisabledForRemoval() == 0x01) {
				checkAndAddSystemAllowedOperation(opList, cOPD);
			}
		} else if (cOPD.getOpcode() == 33541
				|| cOPD.getOpcode() == 33540) {

			// These two opcodes depend on the server's system type, read two parents up, and
			// appear only under OEM type 2561 with system type 4.
			byte encType = ((SASServer) phDevice.parent().parent()).getInformation().getSystemType();

			if ((VivaldiStartupDialog.OEM_TYPE == 2561)
					&& (encType == 4)) {
				checkAndAddSystemAllowedOperation(opList, cOPD);
			}
		} else if (cOPD.getOpcode() == 19) {
			// Opcode 19 uses its integer parameter as the target. Parameter 0 is offered from
			// state 1, and 1 from state 0 when the firmware supports it. Parameter 2 is offered
			// from state 64 when JBOD is enabled and findunconfiguredAndOnlinePdCnt is still below
			// the adapter's maximum configurable drives. These entries are added directly,
			// skipping checkAndAddSystemAllowedOperation.
			byte param = ((Integer) cOPD.getParam()).byteValue();
			if (phDevice.getState() == 1 && param == 0) {
				opList.add(cOPD);
			} else if (phDevice.getState() == 0
					&& param == 1) {
				if (allowedOp.isMakeSystemSupported()) {
					opList.add(cOPD);
				}
			} else if (phDevice.getState() == 64 && param == 2) {
				if (parent.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getEnableJBOD() == 1) {
					if (parent.findunconfiguredAndOnlinePdCnt() < parent.getAdapterInfo().getmaxConfigurablePds()) {
						opList.add(cOPD);
					}
				}

			}

		} else if (cOPD.getOpcode() == 34275584) {
			// Opcode 34275584, which getProgressInfo reports for copy-back, needs firmware
			// permission, at least one drive from getEligibleCopyBackDrives, state 24 and adapter
			// type 0x01. It then still passes the generic check.
			if (allowedOp.isOperationAllowed(34275584)) {
				Vector<PhysicalDriveHelper> eligiblePDs = getEligibleCopyBackDrives();
				if (eligiblePDs != null && eligiblePDs.size() > 0) {
					if (phDevice.getState() == 24
							&& ((SASAdapter) ((SASPhysicalDrive) getDeviceObject()).parent()).getAdapterType() == 0x01) {
						checkAndAddSystemAllowedOperation(opList, cOPD);
					}
				}
			}
		} else if (cOPD.getOpcode() == 34341632) {
			// Opcode 34341632 is listed unchanged when reprovisioning is allowed. Otherwise, on a
			// security-capable adapter, a drive that is both secure-foreign and locked gets it
			// rewritten to 34341120. Both paths skip the generic check.
			if (allowedOp.isReprovisionAllowed()) {
				opList.add(cOPD);
			} else if (parent.isSecuritySupported()) {
				if (pdInfo.getSecurity_MR_PD_INFO().getForeign() && pdInfo.getSecurity_MR_PD_INFO().getLocked()) {
					cOPD.setOpcode(34341120);
					opList.add(cOPD);
				}
			}
		} else {
			
			// All remaining opcodes are governed only by the kernel or firmware permission check.
			checkAndAddSystemAllowedOperation(opList, cOPD);
		}
	}

	/**
	 * Adds the operation if the kernel (for kernel opcodes) or the firmware
	 * allows it.
	 * 
	 * @param opList
	 * @param opd
	 */
	public void checkAndAddSystemAllowedOperation(ArrayList<OperationDetails> opList, OperationDetails opd) {
		try {
			// Opcodes with bit 0x8000 set are checked with the kernel layer, others with the
			// firmware snapshot in allowedOp. Example: 33540 is 0x8304, so it goes to
			// isKernelOperationAllowed, while 10 has no such bit and goes to allowedOp. Any
			// exception, including a null allowedOp, just leaves the item out.
			if ((opd.getOpcode() & 0x8000) == 0x8000) {
					
				if (phDevice.isKernelOperationAllowed(opd.getOpcode())) {
					opList.add(opd);
				}
			} else {				
				if (allowedOp.isOperationAllowed(opd.getOpcode()))
					opList.add(opd);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Asks the user to confirm the given operation where needed.
	 * 
	 * @param opcode
	 * @return true if the operation may go ahead, false otherwise
	 */
	public boolean isOperationAllowed(int opcode) {
		
		// Runs confirmation dialogs before an operation and returns false as soon as the user
		// declines one. It returns true otherwise, including for opcodes that need no
		// confirmation. The format prompt for opcode 0 appears only when isWarhawk() is true, and
		// its HTML text names the drive id twice.
		if (((SASAdapter) parent.getDeviceObject()).isWarhawk() == true
				&& opcode == 0) {
			StringBuffer msg = new StringBuffer(Resource.getString(
					"MSG_FORMAT_TEXT3", "<html>You have chosen to format Physical Disk"));

			msg.append(" " + phDevice.getID() + ".  ");
			msg.append(Resource.getString("MSG_PD_FORMAT_WARNING", "All data" + "<br> on the Physical disk will be lost"));			
			msg.append(".<br><br>" + Resource.getString("MSG_FORMAT_TEXT4", "Are you sure you want to format Physical Disk") + " "
					+ phDevice.getID() + "?</html>");
			
			String title = Resource.getString("MSG_PD_FORMAT_CONFIRM_TITLE", "Confirm Format Physical Disk");
			
			if (!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, title, msg.toString())) {
				return false;
			}
		}

		// Opcode 2 asks twice, first about going offline and then about a backup, and both must be
		// confirmed.
		if (opcode == 2) {
			if (!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_PDOFFLINE_CONFIRM",
					"Warning : This will make the Physical Drive Offline ! Are you sure ?"))) {
				return false;
			}
			if (!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_DATA_BAKUP",
					"It is advisable to backup data before this operation . Are you ready ?"))) {
				return false;
			}
		}
		if (opcode == 1) {

			if (!CustomMsgBox
					.confirmWithCheck(Resource
							.getString(
									"MSG_PDONLINE_CONFIRM",
									"Warning : Forcing a failed physical disk to Online will result in changing the virtual disk state."
											+ "\nThis disk will immediately start participating in the virtual disk operations and may lead to data corruption."
											+ "\n\nAre you sure you want to continue? "))) {
				return false;
			}
		}

		if (opcode == 4) {
			if (!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_PDMISSING_CONFIRM",
					"Warning : This will mark the Physical Drive as Missing ! Are you sure ?"))) {
				return false;
			}
		}
		if (opcode == 13) {
			if (!CustomMsgBox.confirmWithCheck(Resource.getString(
					"MSG_PDREMOVEHSP_CONFIRM", "Warning : This will remove the hotspare drive ! Are you sure ?"))) {
				return false;
			}
		}
		if (opcode == 5) {
			if (!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_PDREBUILD_CONFIRM",
					"Warning : This will rebuild the Physical Drive ! Are you sure ?"))) {
				return false;
			}
		}

		if (opcode == 34341632
				|| opcode == 34341120) {
			// Opcodes 34341632 and 34341120, the two forms addOperation may produce, open the
			// secure erase dialog. The selection is read right after buildUI returns, and only
			// option 0 lets the operation proceed.
			ConfirmSecureEraseDialog cDialog = new ConfirmSecureEraseDialog(this);
			cDialog.buildUI();
			if (cDialog.getSelectedOption() != 0) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Initiates the operation on the drive through fireOperation(). <br>
	 * Displays messages related to special cases, general cases and exceptions.
	 * 
	 * @param opd
	 *            the operation
	 */
	public void issueOperation(OperationDetails opd) {
		// Fires the chosen operation on the drive and reports failures in message boxes. The only
		// prompt added here is the OS-drive question for opcode 19 with parameter 2 on a state 64
		// drive; declining it returns without firing.
		if (opd.getOpcode() == 19) {
			if (phDevice.getState() == 64 && ((Integer) opd.getParam()).byteValue() == 2) {
				if (isOSDrive(phDevice)) {
					if (!CustomMsgBox
							.confirmWithCheck("This is an OS drive. Are you sure you want to continue?")) {
						return;
					}
				}
			}
		}

		try {
			// busy() is paired with ready() in the finally block, so the main screen leaves its
			// busy state even when the operation throws.
			VivaldiStartupDialog.mainScreen.busy();
			phDevice.fireOperation(opd);
		} catch (VKOperationFailedException vke) {
			switch (opd.getOpcode()) {
			case 11:
				// Error code 0x6D on opcode 11 gets a dedicated message; other codes show their
				// hex value, e.g. 0x6e.
				if (vke.GetErrorCode() == 0x6D) {
					new CustomMsgBox(Resource.getString("MSG_DEDICATEDHSP_NOT_ALLOWED_HA",
							"A Dedicated Hot Spare can only be assigned to drive groups that possess a common VD."));
				} else {
					new CustomMsgBox(Resource.getString("MSG_DEDICATEDHSP_FAILED",
							"Can not make dedicated hotspare : Error Code : ")
							+ "0x" + Integer.toHexString(vke.GetErrorCode()));
				}
				break;

			case 34275584:
				CustomMsgBox.errorMsg(vke);
				// For this opcode the exception is stored as the operation's parameter after the
				// error box, so the caller can inspect the failure on the same OperationDetails.
				opd.setParameter(vke);
				break;

			case 67371008:
				// For opcode 67371008 the parameter must be the MR_SPARE involved. On failure the
				// opcode is set back to 21 for a dedicated spare or 20 for a global one; a
				// dedicated flag other than 0 or 1 leaves it unchanged.
				MR_SPARE spare = (MR_SPARE) opd.getParam();
				if (spare.getspareType_MR_SPARE1().getisDedicated() == 1) { // dedicated
					opd.setOpcode(21);
				} else if (spare.getspareType_MR_SPARE1().getisDedicated() == 0) { // global
					opd.setOpcode(20);
				}
				CustomMsgBox.errorMsg(vke);
				break;

			default:
				// Any other opcode shows a generic failure with the error code in lowercase hex;
				// code 255 prints 0xff. Exceptions of other types are only printed.
				String cMsg = Resource.getString("MSG_UNKNOWN_ERROR", "Operation Failed")
						+ " : ErrorCode = " + "0x" + Integer.toHexString(vke.GetErrorCode());
				new CustomMsgBox(cMsg);
			}

			vke.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			VivaldiStartupDialog.mainScreen.ready();
		}

	}

	/**
	 * Returns the progress Information for the object.
	 */
	public ProgressInfo getProgressInfo() {
		// Reports the first matching background operation in a fixed priority: clear (only on a
		// state 0 drive), patrol read, rebuild, copy-back, erase, and then the paused-only cases
		// for rebuild, copy-back and patrol. Returns null when nothing is active or paused. An
		// opCode or abortOpCode of -1 marks that no command is attached.
		MR_PD_PROGRESS progress = pdInfo.getprogInfo();
		ProgressInfo pInfo = new ProgressInfo();

		if ((progress.getactive_MR_PD_PROGRESS1().getclear() == 1) && phDevice.getState() == 0) { // Clear
			pInfo.value = progress.getclear().getprogress();
			pInfo.text = Resource.getString("OPERATION_CLEAR_TEXT", "Clear");
			pInfo.abortOpCode = -1; // no need
			pInfo.opCode = -1; // no need

			pInfo.elapsedSecs = progress.getclear().getelapsedSecs();
			pInfo.estimatedSecs = progress.getclear().getEstimatedSecs();

			return pInfo;
		}

		else if (progress.getactive_MR_PD_PROGRESS1().getpatrol() == 1) { // Patrol Read
			pInfo.value = progress.getpatrol().getprogress();
			pInfo.text = Resource.getString("OPERATION_PATROLREAD_TEXT", "Patrol Read");
			pInfo.opCode = -1; // no need
			pInfo.abortOpCode = -1;
			pInfo.elapsedSecs = progress.getpatrol().getelapsedSecs();
			pInfo.estimatedSecs = progress.getpatrol().getEstimatedSecs();

			// When the adapter supports suspending and resuming background operations, a set pause
			// flag switches opCode and text to the paused form, and state holds that flag.
			if (parent.getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getSupportSuspendResumeBGops() != 0) {
				pInfo.state = progress.getpause_MR_PD_PROGRESS1().getpatrol();
				if (pInfo.state == true) {
					pInfo.opCode = 17237504;
					pInfo.text = Resource.getString("PATROL_PAUSED", "Patrol Read has been suspended");
				}
			}
			return pInfo;
		}

		else if ((progress.getactive_MR_PD_PROGRESS1().getrbld() == 1)) { // Rebuild
			pInfo.opCode = 5;
			pInfo.value = progress.getrbld().getprogress();
			pInfo.text = Resource.getString("OPERATION_REBUILD_TEXT", "Rebuild");
			pInfo.abortOpCode = 6;

			pInfo.elapsedSecs = progress.getrbld().getelapsedSecs();
			pInfo.estimatedSecs = progress.getrbld().getEstimatedSecs();

			if (parent.getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getSupportSuspendResumeBGops() != 0) {
				pInfo.state = progress.getpause_MR_PD_PROGRESS1().getrbld();
				if (pInfo.state == true) {
					pInfo.opCode = 34472192;
					pInfo.text = Resource.getString("REBUILD_PAUSED", "Rebuild has been suspended");

				}
			}
			return pInfo;
		}

		// CopyBack Operation
		else if (progress.getactive_MR_PD_PROGRESS1().getCopyBack() != 0) {
			String text = getCopyBackState();

			pInfo.opCode = 34275584;
			// Copy-back reuses the rebuild progress fields for value and timing; only its active
			// and pause flags are specific to copy-back.
			pInfo.value = progress.getrbld().getprogress();
			pInfo.text = text;
			pInfo.abortOpCode = 34275840;

			pInfo.elapsedSecs = progress.getrbld().getelapsedSecs();
			pInfo.estimatedSecs = progress.getrbld().getEstimatedSecs();

			if (parent.getAdapterInfo().getadapterOperationsEx_MR_CTRL_INFO().getSupportSuspendResumeBGops() != 0) {
				pInfo.state = progress.getpause_MR_PD_PROGRESS1().getCopyBack();
				if (pInfo.state == true) {
					pInfo.opCode = 34472448;
					pInfo.text = Resource.getString("REPLACE_DRIVE_OPERATION_PAUSED",
							"Replace Drive Operation has been suspended");
				}
			}
			return pInfo;
		}

		// Erase
		else if (progress.getactive_MR_PD_PROGRESS1().getErase() != 0) {
			pInfo.opCode = 34537728;
			pInfo.value = progress.getErase().getprogress();
			pInfo.text = Resource.getString("PROP_DRIVE_ERASE", "Drive Erase");
			pInfo.abortOpCode = 34537984;

			pInfo.elapsedSecs = progress.getErase().getelapsedSecs();
			pInfo.estimatedSecs = progress.getErase().getEstimatedSecs();
			return pInfo;
		} else if (progress.getpause_MR_PD_PROGRESS1().getrbld()) {
			pInfo.opCode = 34472192;
			pInfo.text = Resource.getString("REBUILD_PAUSED", "Rebuild has been suspended");
			pInfo.abortOpCode = 6;
			pInfo.state = progress.getpause_MR_PD_PROGRESS1().getrbld();

			return pInfo;
		} else if (progress.getpause_MR_PD_PROGRESS1().getCopyBack()) {
			getCopyBackState();
			pInfo.opCode = 34472448;
			pInfo.text = Resource.getString("REPLACE_DRIVE_OPERATION_PAUSED",
					"Replace Drive Operation has been suspended");
			pInfo.abortOpCode = 34275840;
			pInfo.state = progress.getpause_MR_PD_PROGRESS1().getCopyBack();

			return pInfo;
		} else if (progress.getpause_MR_PD_PROGRESS1().getpatrol()) {
			pInfo.opCode = 17237504;
			pInfo.text = Resource.getString("PATROL_PAUSED", "Patrol Read has been suspended");
			pInfo.abortOpCode = 6;
			pInfo.state = progress.getpause_MR_PD_PROGRESS1().getpatrol();

			return pInfo;
		}

		else {
			return null;
		}
	}

	/**
	 * Returns the list of properties of this drive (name, value and
	 * description of each).
	 */
	public ArrayList getPropertyList() {

		// Builds the property rows shown for the drive; rows without a value act as section
		// headings. Which rows appear depends on adapter type, OEM type, SMART availability and
		// drive flags. The call also stores SMART data in m_objSMARTInfo, which the temperature
		// section further down reads.
		ArrayList<PropertyInfo> cArrayList = new ArrayList<PropertyInfo>();

		// General Properties
		// Heading
		PropertyInfo cInfo = new PropertyInfo();
		cInfo.name = Resource.getString("PROP_GENERAL", "<html><b>General:</b></html>");
		cArrayList.add(cInfo);

		if (parent.getDeviceObject() instanceof SASAdapter) {
			SASAdapter cAdapter = (SASAdapter) parent.getDeviceObject();
			// When SMART data exists, a life-left value of -1 means no row. Otherwise, strictly
			// below the error threshold is Critical, below the warning threshold is Warning, and
			// anything else is Optimal: with error 10 and warning 20, life 8 gives Critical, 15
			// gives Warning and 20 gives Optimal. The status word is shown only when
			// parent.isCSA() is true.
			m_objSMARTInfo = phDevice.getSMARTInfo();
			if (m_objSMARTInfo != null) {

				int nLifeLeft = m_objSMARTInfo.getLifeLeft();

				if (nLifeLeft != -1) {

					String strLifeLeftStatus = "Optimal"; // optimal

					if (nLifeLeft < m_objSMARTInfo.getLifeLeftErrorThreshold()) {
						strLifeLeftStatus = "Critical"; // critical
					} else if (nLifeLeft < m_objSMARTInfo.getLifeLeftWarningThreshold()) {
						strLifeLeftStatus = "Warning"; // warning
					}
					PropertyInfo cInfo1 = new PropertyInfo();
					cInfo1.name = Resource.getString("PROPERTY_SSD_LIFE_LEFT_TEXT", "SSD Life Left");
					cInfo1.value = nLifeLeft + " %";
					if (parent.isCSA()) {
						cInfo1.value += " - " + strLifeLeftStatus;
					}
					cInfo1.description = Resource.getString("PROPERTY_SSD_LIFE_LEFT_TEXT", "SSD Life Left");
					cArrayList.add(cInfo1);
				}
			}

			else if (cAdapter.isWarhawk()) {
				// Without SMART data, but when isWarhawk() is true, life left and location come
				// from the drive's SSD information. Location 0 is Lower and 1 is Upper; any other
				// value leaves the row's value unset.
				PropertyInfo cInfo1 = new PropertyInfo();
				cInfo1.name = Resource.getString("PROPERTY_SSD_LIFE_LEFT_TEXT", "SSD Life Left");
				cInfo1.value = phDevice.getSSDInformation().getSSDLifeLeft() + " %" + " - "
						+ getSSDLifeLeftStatus();
				cInfo1.description = Resource.getString("PROPERTY_SSD_LIFE_LEFT_TEXT", "SSD Life Left");
				cArrayList.add(cInfo1);

				PropertyInfo cInfo2 = new PropertyInfo();
				cInfo2.name = Resource.getString("PROPERTY_SSD_LOCATION_TEXT", "Current Location of SSD");
				byte location = phDevice.getSSDInformation().getLocation();
				if (location == 0) {
					cInfo2.value = Resource.getString("PROPERTY_SSD_LOCATION_LOWER_TEXT", "Lower") + " - "
							+ phDevice.getSSDInformation().getCage();
				}
				if (location == 1) {
					cInfo2.value = Resource.getString("PROPERTY_SSD_LOCATION_UPPER_TEXT", "Upper") + " - "
							+ phDevice.getSSDInformation().getCage();
				}
				cInfo2.description = Resource.getString("PROPERTY_SSD_LOCATION_TEXT", "Current Location of SSD");
				cArrayList.add(cInfo2);
			}
		}

		// Usable Capacity
		PropertyInfo cInfo1 = new PropertyInfo();
		cInfo1.name = Resource.getString("PROPERTY_USABLE_CAPACITY_TEXT", "Usable Capacity");
		// Usable capacity uses the coerced size, while raw capacity below uses the raw size; both
		// are converted with the user data block size.
		cInfo1.value = KernelConstants.getConvertedSize(pdInfo.getcoercedSize(), getUserDataBlockSize());
		cInfo1.description = Resource.getString("PROPERTY_USABLE_CAPACITY_TEXT", "Usable Capacity");
		cArrayList.add(cInfo1);

		// Raw Capacity
		PropertyInfo cInfo2 = new PropertyInfo();
		cInfo2.name = Resource.getString("PROPERTY_RAW_CAPACITY_TEXT", "Raw Capacity");
		cInfo2.value = KernelConstants.getConvertedSize(pdInfo.getrawSize(),getUserDataBlockSize());
		cInfo2.description = Resource.getString("PROPERTY_RAW_CAPACITY_TEXT", "Raw Capacity");
		cArrayList.add(cInfo2);

		/* Logical Sector Size */
		short logicalSectorSize = pdInfo.getUserDataBlockSize();
		byte emulatedblocksize = pdInfo.getEmulatedBlockSize();
		PropertyInfo cInfo3 = new PropertyInfo();
		cInfo3.name = Resource.getString("PROPERTY_LOGICAL_SECTOR_SIZE_TEXT", "Logical Sector Size");
		// Sizes below 1024 print in bytes and larger ones in whole kilobytes by integer division,
		// so 512 gives 512 B and 4096 gives 4 KB.
		if (logicalSectorSize < 1024)
			cInfo3.value = new Short(logicalSectorSize).toString() + " "
					+ Resource.getString("STRING_BYTE", "B");
		else
			cInfo3.value = new Short((short) (logicalSectorSize / 1024)).toString() + " "
					+ Resource.getString("STRING_KILO_BYTE", "KB");

		cInfo3.description = Resource.getString("PROPERTY_LOGICAL_SECTOR_SIZE_TEXT", "Logical Sector Size");
		cArrayList.add(cInfo3);

		/* Physical Sector Size */
		PropertyInfo cInfo4 = new PropertyInfo();
		cInfo4.name = Resource.getString("PROPERTY_PHYSICAL_SECTOR_SIZE_TEXT", "Physical Sector Size");

		// The physical sector size is the logical size shifted left by the emulated block size
		// exponent: 512 with exponent 3 gives 512*8 = 4096, shown as 4 KB, and exponent 0 leaves
		// the logical size unchanged. The product is cast to short, so it must stay below 32768.
		short physicalsectorSize = (short) (logicalSectorSize * (1 << emulatedblocksize));
		if (physicalsectorSize < 1024)
			cInfo4.value = new Short(physicalsectorSize).toString() + " "
					+ Resource.getString("STRING_BYTE", "B");
		else
			cInfo4.value = new Short((short) (physicalsectorSize / 1024)).toString() + " "
					+ Resource.getString("STRING_KILO_BYTE", "KB");

		cInfo4.description = Resource.getString("PROPERTY_PHYSICAL_SECTOR_SIZE_TEXT",
				"Physical Sector Size");

		cArrayList.add(cInfo4);

		// IMPORTABLE
		if (phDevice.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1()
				.getisForeign() == 1 && ((SASAdapter) parent.getDeviceObject()).getAdapterType() == 0x03) {
			// The Importable row appears only for foreign drives on adapter type 0x03, with its
			// answer from getImportableValue.
			PropertyInfo cInfo5 = new PropertyInfo();
			cInfo5.name = Resource.getString("PROPERTY_IMPORTABLE_TEXT");
			cInfo5.value = getImportableValue();
			cInfo5.description = Resource.getString("PROPERTY_IMPORTABLE_TEXT");
			cArrayList.add(cInfo5);
		}

		// On adapter type 0x03, any nonzero not-certified flag shows Certified: No. Elsewhere the
		// flag must be exactly 1 and the drive must not be flagged unsupported.
		if (((SASAdapter) parent.getDeviceObject()).getAdapterType() == 0x03 && pdInfo.getNotCertified() != 0) {
			PropertyInfo cInfo5 = new PropertyInfo();
			cInfo5.name = Resource.getString("PROPERTY_CERTIFIED_TEXT");
			cInfo5.value = Resource.getString("PROPERTY_NO_TEXT");
			cInfo5.description = Resource.getString("PROPERTY_CERTIFIED_TEXT");
			cArrayList.add(cInfo5);
		} else {
			if (pdInfo.getnotSupported() == 0 && pdInfo.getNotCertified() == 1) {
				PropertyInfo cInfo5 = new PropertyInfo();
				cInfo5.name = Resource.getString("PROPERTY_CERTIFIED_TEXT", "Certified");
				cInfo5.value = Resource.getString("PROPERTY_NO_TEXT", "No");
				cInfo5.description = Resource.getString("PROPERTY_CERTIFIED_TEXT", "Certified");
				cArrayList.add(cInfo5);
			}

		}

		// Product ID
		PropertyInfo cInfo5 = new PropertyInfo();
		cInfo5.name = Resource.getString("PROPERTY_PRODUCTID_TEXT", "Product ID");
		cInfo5.value = phDevice.getProductInfo();
		cInfo5.description = Resource.getString("PROPERTY_PRODUCTID_TEXT", "Product ID");
		cArrayList.add(cInfo5);

		// Vendor ID
		PropertyInfo cInfo6 = new PropertyInfo();
		cInfo6.name = Resource.getString("PROPERTY_VENDORINFO_TEXT", "Vendor ID");
		cInfo6.value = phDevice.getVendorInfo();
		cInfo6.description = Resource.getString("PROPERTY_VENDORINFO_TEXT", "Vendor ID");
		cArrayList.add(cInfo6);

		// Serial Number
		PropertyInfo cInfo7 = new PropertyInfo();
		cInfo7.name = Resource.getString("PROPERTY_SERIAL_NUMBER_TEXT", "Serial Number");
		// Prefers VPD page 0x80 from getVPDPage80: byte 1 must echo 0x80, byte 3 gives the length,
		// and the ASCII data starts at byte 4. A length of 20 therefore reads bytes 4 to 23 and
		// trims spaces. Otherwise the drive's stored serial number is used, and that row has no
		// description.
		byte format[] = getVPDPage80();
		if (format != null && format[1] == (byte) 0x80) { // Page 80
			int length = format[3];
			String SerialNumber = new String(format, 4, length).trim();
			cInfo7.value = "" + SerialNumber;
			cInfo7.description = Resource.getString("PROPERTY_SERIAL_NUMBER_TEXT", "Serial Number");
			cArrayList.add(cInfo7);
		} else {
			cInfo7.value = phDevice.getSerialNumber();
			cArrayList.add(cInfo7);
		}

		// Device Id
		PropertyInfo cInfo8 = new PropertyInfo();
		cInfo8.name = Resource.getString("PROPERTY_DEVICEID_TEXT", "Device ID");
		cInfo8.value = "" + phDevice.getDeviceId();
		cInfo8.description = Resource.getString("PROPERTY_DEVICEID_TEXT", "Device ID");
		cArrayList.add(cInfo8);

		// Status
		PropertyInfo cInfo9 = new PropertyInfo();
		cInfo9.name = Resource.getString("PROPERTY_STATUS_TEXT", "Status");
		String state = getState();
		cInfo9.value = state;
		cInfo9.description = Resource.getString("PROPERTY_STATUS_TEXT", "Status");
		cArrayList.add(cInfo9);
		
		//Shared Physical Drive
		PropertyInfo cInfo10 = new PropertyInfo();
		cInfo10.name = Resource.getString("PROPERTY_PD_SHARED_TEXT", "Shared");
		String shared;
		if (getInformation().isSharedPD()) {
			shared = "Yes";
		} else {
			shared = "No";
		}
		cInfo10.value = shared; // Yes or No
		cInfo10.description = Resource.getString("PROPERTY_PD_SHARED_TEXT", "Shared");
		
		if (pdInfo.getmediatype() == 0x01) {
			// Show drive type for SSDs
			PropertyInfo cInfo11 = new PropertyInfo();
			cInfo11.name = Resource.getString("PROPERTY_DRIVE_TYPE_TEXT", "Drive Type");
			cInfo11.value = Resource.getString("PROPERTY_SOLID_STATE_DRIVE_TEXT", "Solid State Drive")
					+ " (" + getPDDriveType() + ")";
			cInfo11.description = Resource.getString("PROPERTY_DRIVE_TYPE_TEXT", "Drive Type");
			cArrayList.add(cInfo11);
		}
		// Drive Speed
		if (VivaldiStartupDialog.OEM_TYPE == 2561
				|| ((SASAdapter) parent.getDeviceObject()).getAdapterType() == 0x01) {
			// The drive speed row appears only under OEM type 2561 or on adapter type 0x01, while
			// the negotiated link speed row below is always shown. Both decode through
			// getDeviceLinkSpeed.
			PropertyInfo cInfo11 = new PropertyInfo();
			cInfo11.name = Resource.getString("PROPERTY_DEVICESPEED_TEXT", "Drive Speed");
			cInfo11.value = getDeviceLinkSpeed(pdInfo.getdeviceSpeed());
			cInfo11.description = Resource.getString("PROPERTY_DEVICESPEED_TEXT", "Drive Speed");
			cArrayList.add(cInfo11);
		}

		// Negotiated Link Speed
		PropertyInfo cInfo11 = new PropertyInfo();
		cInfo11.name = Resource
				.getString("PROPERTY_LINKSPEED_TEXT", "Negotiated Link Speed");
		cInfo11.value = getDeviceLinkSpeed(pdInfo.getlinkSpeed());
		cInfo11.description = Resource
				.getString("PROPERTY_LINKSPEED_TEXT", "Negotiated Link Speed");
		cArrayList.add(cInfo11);

		// SCSI Device Type
		PropertyInfo cInfo12 = new PropertyInfo();
		cInfo12.name = Resource.getString("PROP_SCSIDEVTYPE_TEXT", "SCSI Device Type");
		char deviceType = pdInfo.getscsiDevType();
		// Device types 0x05, 0x00 and 0x01 get labels; any other type leaves the value null, but
		// the row is still added.
		if (deviceType == 0x05) {
			cInfo12.value = Resource.getString("DEV_CDROM_TEXT", "CDROM");
		} else if (deviceType == 0x00) {
			cInfo12.value = Resource.getString("DEV_DIRECT_TEXT", "Disk");
		} else if (deviceType == 0x01) {
			cInfo12.value = Resource.getString("DEV_TAPE_TEXT", "TAPE");
		}
		cInfo12.description = Resource.getString("PROP_SCSIDEVTYPE_TEXT", "SCSI Device Type");
		cArrayList.add(cInfo12);

		// Adds one SAS address row per path count entry, numbered from 0 and printed as uppercase
		// hex. An index beyond the address array gives an empty value.
		char count = pdInfo.getpathInfo_MR_PD_INFO1().getcount();
		for (int i = 0; i < count; i++) {
			// SAS Address
			PropertyInfo cInfo13 = new PropertyInfo();
			cInfo13.name = Resource.getString("PROP_PDSASADDR_TEXT", "SAS Address") + " " + i;
			if (i < pdInfo.getpathInfo_MR_PD_INFO1().getsasAddr().length){
				cInfo13.value = "0x"
						+ Long.toHexString(pdInfo.getpathInfo_MR_PD_INFO1().getsasAddr()[i]).toUpperCase();
			}else{
				cInfo13.value = "";
			}
			cInfo13.description = cInfo13.name;
			cArrayList.add(cInfo13);
		}
		

		// Temperature- under general
		if (m_objSMARTInfo != null) {
			// With SMART data, the temperature is compared strictly above the error threshold and
			// then the warning threshold: with error 60 and warning 50, 61 is Critical, 55 is
			// Warning and 50 is Optimal. Fahrenheit is C*1.8+32, so 40 C shows (104.0 F).
			byte temp = pdInfo.gettemperature();
			float f_temp = (float) (temp * 1.8) + 32.0F;

			String strTempStatus = "Optimal"; // optimal

			if (temp > m_objSMARTInfo.getTemperatureErrorThreshold()) {
				strTempStatus = "Critical"; // critical
			} else if (temp > m_objSMARTInfo.getTemperatureWarningThreshold()) {
				strTempStatus = "Warning"; // warning
			}

			PropertyInfo cInfo13 = new PropertyInfo();
			cInfo13.name = Resource.getString("PROPERTY_PD_TEMPERATURE", "Temperature");
			cInfo13.description = Resource.getString("PROPERTY_PD_TEMPERATURE", "Temperature");
			cInfo13.value = temp + " C" + "(" + f_temp + " F" + ")";
			if (parent.isCSA()) {
				cInfo13.value += " - " + strTempStatus;
			}
			cArrayList.add(cInfo13);
		} else {

			// Without SMART data, the cached temperature is used when the adapter supports it and
			// the value is not -1. Otherwise a live reading through getTemperature is tried, but
			// only when the power state is 0, and a result of -1 means no row.
			adapterInfo = parent.getAdapterInfo();
			if (adapterInfo.getpdOperations_MR_CTRL_INFO().isSupportTemperature()) {
				byte temp = pdInfo.gettemperature();
				if (temp != -1) {
					float f_temp = (float) (temp * 1.8) + 32.0F;
					PropertyInfo cInfo13 = new PropertyInfo();
					cInfo13.name = Resource.getString("PROPERTY_PD_TEMPERATURE", "Temperature");
					cInfo13.description = Resource.getString("PROPERTY_PD_TEMPERATURE", "Temperature");
					cInfo13.value = temp + " C" + "(" + f_temp + " F" + ")";
					cArrayList.add(cInfo13);
				} else {
					if (pdInfo.getPowerState() == 0) {
						int temper = getTemperature();
						if (temper != -1) {
							float f_temp = (float) (temper * 1.8) + 32.0F;
							PropertyInfo cInfo13 = new PropertyInfo();
							cInfo13.name = Resource.getString("PROPERTY_PD_TEMPERATURE", "Temperature");
							cInfo13.description = Resource.getString("PROPERTY_PD_TEMPERATURE", "Temperature");
							cInfo13.value = temper + " C" + "(" + f_temp + " F" + ")";
							cArrayList.add(cInfo13);
						}
					}
				}
			} else {

				if (pdInfo.getPowerState() == 0) {
					int temper = getTemperature();
					if (temper != -1) {
						float f_temp = (float) (temper * 1.8) + 32.0F;
						PropertyInfo cInfo13 = new PropertyInfo();
						cInfo13.name = Resource.getString("PROPERTY_PD_TEMPERATURE", "Temperature");
						cInfo13.description = Resource.getString("PROPERTY_PD_TEMPERATURE", "Temperature");
						cInfo13.value = temper + " C" + "(" + f_temp + " F" + ")";
						cArrayList.add(cInfo13);
					}
				}
			}
		}

		/* Power Status */
		PropertyInfo cInfo13 = new PropertyInfo();
		cInfo13.name = Resource.getString("PROPERTY_POWER_STATUS", "Power Status");
		cInfo13.description = Resource.getString("PROPERTY_POWER_STATUS", "Power Status");
		// Power state 0 is On and -1 is Transitioning. Any other value is Powersave when it is 1
		// or the drive is disabled for removal, and On otherwise; getPDPowerState returns the same
		// text.
		if (pdInfo.getPowerState() == 0) {
			cInfo13.value = Resource.getString("PROPERTY_POWERSAVE_ON", "On");
		} else if (pdInfo.getPowerState() == -1) {
			cInfo13.value = Resource.getString("PROPERTY_TRANSITIONING", "Transitioning");
		} else {
			if (pdInfo.getPowerState() == 1 || 
					pdInfo.getdisabledForRemoval() == 0x01){
				cInfo13.value = Resource.getString("PROPERTY_POWER_SAVE", "Powersave");
			}else{
				cInfo13.value = Resource.getString("PROPERTY_POWERSAVE_ON", "On");
			}
		}
		
		cArrayList.add(cInfo13);

		PropertyInfo cInfo14;
		PropertyInfo cInfo15;
		boolean preserved_castdedicatedhs = false;
		if ((phDevice.getState() == 2)
				&& (getHotspareType(phDevice).equals(Resource
						.getString("PD_STATE_HOTSPARE_GLOBAL")))) {
			preserved_castdedicatedhs = true;
		}

		// The emergency and commissioned spare rows appear only when the adapter supports
		// emergency spares and the drive is part of a virtual drive.
		if ((parent.getAdapterInfo()
				.getadapterOperationsEx_MR_CTRL_INFO()
				.getSupportEmergencySpares() != 0)
				&& (phDevice.getInformation().getstate_MR_PD_INFO1()
						.getpdType_MR_PD_INFO1().getinVD() == 1)) {

			cInfo14 = new PropertyInfo();
			cInfo14.name = Resource.getString("PROPERTY_EMERGENCY_SPARE",
					"Emergency Spare");
			cInfo14.description = Resource.getString(
					"PROPERTY_EMERGENCY_HOTSPARE", "Emergency Hotspare");
			if (pdInfo.getproperties_MR_PD_INFO().isEmergencySpare()) {
				cInfo14.value = Resource.getString("PROPERTY_EMERGENCY_YES",
						"Yes");
			} else {
				cInfo14.value = Resource.getString("PROPERTY_EMERGENCY_NO",
						"No");
			}
			cArrayList.add(cInfo14);

			cInfo15 = new PropertyInfo();
			cInfo15.name = Resource.getString("PROPERTY_COMMISSIONED_HOTSPARE",
					"Commissioned Hotspare");
			cInfo15.description = Resource.getString(
					"PROPERTY_COMMISSIONED_HOTSPARE", "Commissioned Hotspare");
			if (pdInfo.getproperties_MR_PD_INFO().isCommissionedSpare()) {
				cInfo15.value = Resource.getString(
						"PROPERTY_COMMISSIONED_YES", "Yes");
			} else {
				cInfo15.value = Resource.getString(
						"PROPERTY_COMMISSIONED_No", "No");
			}
			cArrayList.add(cInfo15);
		}

		// Revision Level
		cInfo14 = new PropertyInfo();
		cInfo14.name = Resource.getString("PROPERTY_REVLEVEL_TEXT", "Revision Level");
		cInfo14.value = phDevice.getProductRevisionLevel();
		cInfo14.description = Resource.getString("PROPERTY_REVLEVEL_TEXT", "Revision Level");
		cArrayList.add(cInfo14);

		// Media Count
		cInfo15 = new PropertyInfo();
		cInfo15.name = Resource.getString("PROPERTY_MEDIACOUNT_TEXT", "Media Error Count");
		cInfo15.value = "" + pdInfo.getmediaErrCount();
		cInfo15.description = Resource.getString("PROPERTY_MEDIACOUNT_TEXT", "Media Error Count");
		cArrayList.add(cInfo15);

		// PredFail Count
		if (((SASAdapter) parent.getDeviceObject()).getAdapterType() != 0x03) {
			PropertyInfo cInfo16 = new PropertyInfo();
			cInfo16.name = Resource.getString("PROPERTY_PREDFAILCOUNT_TEXT", "Pred Fail Count");
			cInfo16.value = "" + pdInfo.getpredFailCount();
			cInfo16.description = Resource.getString("PROPERTY_PREDFAILCOUNT_TEXT", "Pred Fail Count");
			cArrayList.add(cInfo16);
		}

		// The enclosure section is skipped only when the stored enclosure id is -1. Model,
		// location, position and connector rows also need adapter type 0x01, and the position row
		// needs a daisy-chained enclosure. With no enclosure helper, the model row is added with
		// no value.
		if (enclosureID != -1) {
			PropertyInfo cInfo16 = new PropertyInfo();
			cInfo16.name = Resource.getString("PROP_ECLPROP", "<html><b>Enclosure Properties:</b></html>");
			cArrayList.add(cInfo16);

			// EnclosureID
			PropertyInfo cInfo17 = new PropertyInfo();
			cInfo17.name = Resource.getString("PROPERTY_ENCLOSUREID_TEXT", "Enclosure ID");
			cInfo17.description = Resource.getString("PROPERTY_ENCLOSUREID_TEXT", "Enclosure ID");
			cInfo17.value = "" + enclosureID;
			cArrayList.add(cInfo17);
			
			// EnclosureModel
			if (((SASAdapter) parent.getDeviceObject()).getAdapterType() == 0x01) {
				PropertyInfo cInfo18 = new PropertyInfo();
				cInfo18.name = Resource.getString("PROPERTY_ENCLOSUREMODEL_TEXT", "Enclosure Model");
				cInfo18.description = Resource.getString("PROPERTY_ENCLOSUREMODEL_TEXT", "Enclosure Model");
				if (enclosureHelper != null) {
					if (enclosureHelper.isBackplane()) {
						cInfo18.value = Resource.getString("ENCL_BACKPLANE_TEXT", "Backplane");
					} else {
						SASEnclosure encl = (SASEnclosure) enclosureHelper.getDeviceObject();
						cInfo18.value = encl.getProductInfo();
					}
				}
				cArrayList.add(cInfo18);

			}

			// EnclosureLocation
			if (((SASAdapter) parent.getDeviceObject()).getAdapterType() == 0x01) {
				PropertyInfo cInfo18 = new PropertyInfo();
				cInfo18.name = Resource.getString("PROPERTY_ENCLLOCATION_TEXT","Enclosure Location");
				cInfo18.value = getenclLocation();
				cInfo18.description = Resource.getString("PROPERTY_ENCLLOCATION_TEXT","Enclosure Location");
				cArrayList.add(cInfo18);
			}

			// EnclosurePosition
			if (((SASAdapter) parent.getDeviceObject()).getAdapterType() == 0x01) {
				if (enclosureHelper != null && enclosureHelper.isDaisyChain()) {
					PropertyInfo cInfo18 = new PropertyInfo();
					cInfo18.name = Resource.getString("PROPERTY_ENCLPOSITION_TEXT","Enclosure Position");
					cInfo18.value = "" + getPosition();
					cInfo18.description = Resource.getString("PROPERTY_ENCLPOSITION_TEXT","Enclosure Position");
					cArrayList.add(cInfo18);
				}
			}

			// Connector
			if (((SASAdapter) parent.getDeviceObject()).getAdapterType() == 0x01) {
				PropertyInfo cInfo18 = new PropertyInfo();
				cInfo18.name = Resource.getString("PROPERTY_CONNECTOR_TEXT","Connector");
				cInfo18.value = getConnectorname();
				cInfo18.description = Resource.getString("PROPERTY_CONNECTOR_TEXT","Connector");
				cArrayList.add(cInfo18);
			}
		}

		// Adapters where isWarhawk() is true add temperature, flash type and life curve rows from
		// the SSD and adapter data. A flash type other than 0, 1, 2 or 255 leaves its value unset.
		if (parent.getDeviceObject() instanceof SASAdapter) {
			SASAdapter cAdapter = (SASAdapter) parent.getDeviceObject();
			if (cAdapter.isWarhawk()) {
				PropertyInfo cInfo16 = new PropertyInfo();
				cInfo16.name = Resource.getString("PROPERTY_SSD_TEMPERATURE_TEXT","Temperature (in Celsius)");
				cInfo16.value = Short.toString(phDevice.getSSDInformation().getTemperature());
				cInfo16.description = Resource.getString("PROPERTY_SSD_TEMPERATURE_TEXT","Temperature (in Celsius)");
				cArrayList.add(cInfo16);

				PropertyInfo cInfo17 = new PropertyInfo();
				cInfo17.name = Resource.getString("PROPERTY_SSD_FLASH_TYPE_TEXT","SSD Flash Type");

				switch (phDevice.getSSDInformation().getFlashType()) {
				case 0:
					cInfo17.value = Resource.getString("PROPERTY_SL_WH_FLASHTYPE_SLC_TEXT", "SLC");
					break;
				case 1:
					cInfo17.value = Resource.getString("PROPERTY_SL_WH_FLASHTYPE_MLC_TEXT", "MLC");
					break;
				case 2:
					cInfo17.value = Resource.getString("PROPERTY_SL_WH_FLASHTYPE_EMLC_TEXT", "EMLC");
					break;
				case 255:
					cInfo17.value = Resource.getString("PROPERTY_SL_WH_FLASHTYPE_UNKNOWN_TEXT","Unknown");
					break;
				}

				cInfo17.description = Resource.getString("PROPERTY_SSD_LOCATION_TEXT","Current Location of SSD");
				cArrayList.add(cInfo17);

				PropertyInfo cInfo18 = new PropertyInfo();
				cInfo18.name = Resource.getString("PROPERTY_LIFE_CURVE_STATUS_TEXT", "Life Curve Status");
				short lifeCurveStatus = cAdapter.getWhDDInfo().getLifeCurveStatus();
				// Life curve status 100 shows No Throttling, 90 shows Throttling, and anything
				// else shows Unknown.
				if (lifeCurveStatus == 100) {
					cInfo18.value = Resource.getString("NO_THROTTLING_TEXT", "No Throttling");
				} else if (lifeCurveStatus == 90) {
					cInfo18.value = Resource.getString("THROTTLING_TEXT", "Throttling");
				} else {
					cInfo18.value = Resource.getString("PROPERTY_DD_UNKNOWN_TEXT", "Unknown");
				}
				cInfo18.description = Resource.getString("PROPERTY_LIFE_CURVE_STATUS_TEXT", "Life Curve Status");
				cArrayList.add(cInfo18);
			}
		}

		/* Slot Number  */
		PropertyInfo cInfoSlotNumber  = new PropertyInfo();
		cInfoSlotNumber.name = Resource.getString("PROPERTY_SLOT_NUMBER", "Slot Number");
		cInfoSlotNumber.value = "" + (int)pdInfo.getslotNumber();
		cInfoSlotNumber.description = cInfoSlotNumber.name;
		cArrayList.add(cInfoSlotNumber);
		
		/* Drive Security Properties*/
		PropertyInfo cSecurityProps = new PropertyInfo();
		cSecurityProps.name = Resource.getString("PROP_DSPROP", "<html><b>Drive Security Properties:</b></html>");
		cArrayList.add(cSecurityProps);

		/* Full Disk Encryption*/
		PropertyInfo cInfoFDE  = new PropertyInfo();
		cInfoFDE.name = Resource.getString("PROPERTY_FDE_CAPABLE_TEXT", "Full Disk Encryption capable");
		cInfoFDE.description = cInfoFDE.name;

		if (isFDECapable()) {
			cInfoFDE.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
		} else {
			cInfoFDE.value = Resource.getString("PROPERTY_NO_TEXT", "No");
		}
		cArrayList.add(cInfoFDE);

		/* Secured */		
		if (parent.isSecuritySupported()) {
			PropertyInfo cSecured = new PropertyInfo();
			cSecured.name = Resource.getString("PROPERTY_SECURED_TEXT", "Secured");
			cSecured.description = cSecured.name;
			
			cSecured.value = "";
			// Under OEM type 2561 with FDE-only security, a drive that is not FDE capable shows
			// N/A. Otherwise Secured simply reflects the drive's secured flag.
			if (VivaldiStartupDialog.OEM_TYPE == 2561 && parent.isOnlyFDESupported()) {
				// FDE only
				if ((((SASPhysicalDrive)getDeviceObject()).getInformation().getSecurity_MR_PD_INFO().getFDECapable()) == false) {
					cSecured.value = Resource.getString("PROPERTY_N/A_TEXT");
				} else if (isEncrypted()) {
					cSecured.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
				} else {
					cSecured.value = Resource.getString("PROPERTY_NO_TEXT", "No");
				}
			} else {
				
				if (isEncrypted()) {
					cSecured.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
				} else {
					cSecured.value = Resource.getString("PROPERTY_NO_TEXT", "No");
				}
			}
			
			cArrayList.add(cSecured);
		}

		/* Drive Security Method*/
		if ((parent.isSecuritySupported() && parent.isOnlyFDESupported() == false)
				&& isEncrypted() == true && phDevice.getInformation()
				.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1()
				.getisForeign() != 1) {

			// The security method row appears only for secured, non-foreign drives on adapters
			// whose security is not FDE-only, with its text from getEncryptionMethodDesc.
			PropertyInfo cSecurityMtd  = new PropertyInfo();
			cSecurityMtd.name = Resource.getString("PROPERTY_DRV_SECURITY_METHOD_TEXT","Drive security method");
			cSecurityMtd.description = cSecurityMtd.name;
			cSecurityMtd.value = getEncryptionMethodDesc();

			cArrayList.add(cSecurityMtd);

		}

		// DATA Protection Startup
		PropertyInfo cDP = new PropertyInfo();
		cDP.name = Resource.getString("","<html><b>Data Protection Properties:</b></html>");
		cArrayList.add(cDP);

		/* DATA Protection Capable*/
		PropertyInfo cInfoDP  = new PropertyInfo();
		cInfoDP.name = Resource.getString("","Data Protection");
		// Capability comes from isPDPICapable, and the type row below is added only for capable
		// drives.
		if (isPDPICapable())
			cInfoDP.value = Resource.getString("","Capable");
		else
			cInfoDP.value = Resource.getString("","Incapable");
		cInfoDP.description = Resource.getString("","Data Protection");
		cArrayList.add(cInfoDP);

		if (isPDPICapable()) {
			/* DATA Protection type*/
			cInfoDP  = new PropertyInfo();
			cInfoDP.name = Resource.getString("","Data Protection Type");
			cInfoDP.value = dataProtectionType();
			cInfoDP.description = Resource.getString("","Data Protection Type");
			cArrayList.add(cInfoDP);
		}

		// DATA Protection End

		if (parent.isShieldEnable()) {

			PropertyInfo sscounter = new PropertyInfo();
			sscounter.name = Resource.getString("PROPERTY_SHIELD_COUNTER","Shield Counter");
			sscounter.value = "" + pdInfo.getShieldCounter();
			sscounter.description = Resource.getString("PROPERTY_SHIELD_COUNTER","Shield Counter");
			cArrayList.add(sscounter);

			PropertyInfo ssdiag = new PropertyInfo();
			ssdiag.name = Resource.getString("PROPERTY_DIAG_COMP_TIME","Diagnostics Complete Date");
			MR_TIME_STAMP ts = pdInfo.getShieldDiagCompletionTime();
			// Shield rows need parent.isShieldEnable(). The diagnostics date is listed only when
			// its day field is nonzero, and it prints as day-month-year.
			if (ts.getday() != 0) {

				ssdiag.value = ts.getday() + "-" + ts.getmonth() + "-" + ts.getyear();
				ssdiag.description = Resource.getString("PROPERTY_DIAG_COMP_TIME","Diagnostics Complete Date");

				cArrayList.add(ssdiag);
			}
		}

		return cArrayList;
	}

	/*
	 * RAW Format VPD Page 0x80 (Serial Number) Structure followed by ASCII Data
	 * Byte0 : Qualifier|Device Type. Byte1 : Page Code 0x80 Byte2 : Reserved
	 * Byte3 : Length of Data
	 */
	public byte[] getVPDPage80() {
		// Builds a 6-byte SCSI INQUIRY with EVPD set for page 0x80, requesting 32 bytes, and sends
		// it through the adapter's passthrough. The 256-byte buffer is larger than the requested
		// length, so at most the first 32 bytes hold page data. Returns null when the passthrough
		// throws VKOperationFailedException.
		byte[] cdb = new byte[6];
		int pageCode = 0x80;
		cdb[0] = 0x12; // Inquiry
		cdb[1] = 0x01; // EVPD
		cdb[2] = (byte) pageCode;
		cdb[3] = 0; // Allocation Length (MSB)
		cdb[4] = 32; // Allocation Length
		cdb[5] = 0; // control

		int bufferSize = 256;
		byte[] buffer = new byte[bufferSize];

		SL_SCSI_PASSTHRU_T passthru = new SL_SCSI_PASSTHRU_T(
				phDevice.getDeviceId(), (byte) 1, (byte) 0,
				(byte) 2,
				(short) 10, cdb,
				bufferSize, buffer);
		System.out.println("After SCSI Passthrough!!!" + passthru.getdata().toString());

		try {
			SASAdapter adapter = (SASAdapter) phDevice.parent();
			SL_SCSI_PASSTHRU_T result = adapter.scsiPassthruOperation(passthru);
			return result.getdata();
		} catch (VKOperationFailedException vke) {
			return null;
		}
	}

	/*
	 * Importable
	 */
	public String getImportableValue() {
		// Returns Yes unless the drive is foreign and the firmware forbids foreign import. A
		// failure while reading allowed operations returns null.
		try {
			if (phDevice.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1()
					.getisForeign() == 1 && phDevice.getAllAllowedOperations().isforeignImportNotAllowed()) {
				return Resource.getString("PROPERTY_NO_TEXT");
			} else {
				return Resource.getString("PROPERTY_YES_TEXT");
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Method Implementation for Observable Interface.<br>
	 * Add code needed to be executed when update() is called from observable.
	 */
	@Override
	public void update(Observable obj, Object eventObj) {
		// The notify code is made relative to a fixed base before the switch. pdInfo is refreshed
		// first for every event, so any redraw triggered here reads current data.
		NotifyObject not = (NotifyObject) eventObj;
		// Event code relative to the device event base
		int code = not.getNotifyCode() - 1056768;
		pdInfo = phDevice.getInformation();

		MR_EVT_DETAIL eventDetail = (MR_EVT_DETAIL) not.getNotifyObject();
		switch (code) {
		case 91:
		case 104:
		case 112:
		case 114:
		case 115:
		case 276:
		case 277:
		case 278:
		case 279:
		case 280:
		case 281:
		case 282:
		case 288:
		case 289:
		case 293:
		case 294:
		case 295:
		case 318:
		case 320:
		case 331:
		case 405:
		case 406:
		case 412:
		case 413:
		case 417:
		case 418:
			// Listed codes are forwarded to the parent adapter helper, and both the physical and
			// logical trees are repainted. Code 303 is forwarded without a repaint; all other
			// codes are only re-broadcast below.
			parent.notifyMethod(eventObj);
			VivaldiStartupDialog.mainScreen.getPhysicalTree().repaint();
			VivaldiStartupDialog.mainScreen.getLogicalTree().repaint();
			break;
		case 303:
			parent.notifyMethod(eventObj);
			break;	
		}

		// setChanged must come before notifyObservers, or Observable delivers nothing. Every event
		// reaches this helper's observers, whatever its code.
		setChanged();
		notifyObservers(eventObj);
	}

	/**
	 * Returns the parent of this GUIHelper object.
	 */
	public GUIHelperInterface getParent() {
		return parent;
	}

	/**
	 * Returns the graphical layout information of the Physical Drive Object
	 * itself.
	 */
	public Vector getUsageDetails() {
		// Returns the drive's layout data; any failure yields null.
		try {
			return phDevice.getGraphicalLayoutInformation();
		} catch (VKOperationFailedException vke) {
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns the Enclosure ID as stored in the DeviceObject.
	 */
	public int getEnclosureID() {
		return enclosureID;
	}

	/**
	 * Returns status icon for driver in the form of icon object
	 */
	public ImageIcon getStatusIcon() {

		ImageIcon status_icon = null;
		// The failed, offline, unconfigured-bad and shielded state codes get the failed image.
		// Every other state returns null, meaning no status overlay.
		switch (phDevice.getState()) {

		case 1:
		case 16:
		case 17:
		case 128:
		case 130:
		case 144:
		case 192:
			status_icon = getImageIcon(Resource.getString("FAILED_IMAGE", "failed.png"));
			break;
		}

		return status_icon;
	}

	public int getStatus() {
		return phDevice.getState();
	}

	public void setStatus(int status) {
	}

	private String getCopyBackState() {

		String str = null;
		// For state 24, looks for the drive replacing this one (state 32 with this drive as
		// copy-back partner) and shows "Replacing with <its text>", or Online when none is found.
		// For state 32, looks for the source (state 24 naming this drive) and shows "Replacing
		// <its text>", or the bare prefix. Other states give null.
		short state = phDevice.getState();

		if (state == 24) {

			PhysicalDriveHelper targetPhyHelper = getCopyBackDestinationPDHelper();

			if (targetPhyHelper != null) {
				String prefix = Resource.getString("OPERATION_COPYBACK_REPLACED_TEXT", "Replacing with ");
				str = prefix + targetPhyHelper.getCopyBackPDText();
			} else {
				str = Resource.getString("PD_STATE_ONLINE", "Online");// online
			}
		} else if (state == 32) {
			PhysicalDriveHelper sourcePhyHelper = getCopyBackSourceHelper();

			if (sourcePhyHelper != null) {
				String prefix = Resource.getString(
						"REPLACING_PHYSICAL_DRIVE_INPROGRESS", "Replacing ");
				str = prefix + sourcePhyHelper.getCopyBackPDText();
			} else {
				str = Resource.getString("REPLACING_PHYSICAL_DRIVE_INPROGRESS", "Replacing ");
			}
		}
		return str;

	}

	public Vector getEligibleCopyBackDrives() {

		// Lists the drives that could replace this one in its array. It applies only to a state 24
		// drive with an array and at least one logical drive, and returns null otherwise.
		// Candidates are unconfigured-good non-foreign drives that are large enough and compatible
		// with every member, or large-enough hot spares that are dedicated to this array or global
		// and mix-compatible.
		PhysicalDriveHelper[] phyDriveHelperArr = null;
		SASPhysicalDrive phyDrive = null;
		Vector commonPhyDrivesVct = null;
		SASArray phyArray = null;
		int allowMixSSDHDDInLD = 0;
		int allowSSDMixInLD = 0;
		int allowMixInLD = 0;
		ArrayList<?> cLogicalDrivesArr = null;
		SASLogicalDrive logicalDrive = null;
		MR_SPARE mrSpare[] = null;
		phyArray = phDevice.getSASArray();
		cLogicalDrivesArr = phDevice.getLogicalDriveList();
		AdapterHelper adapterHelper;

		if (phDevice.getState() == 24 &&
				phyArray != null && cLogicalDrivesArr != null
				&& cLogicalDrivesArr.size() != 0) {
			ArrayHelper[] cArrayHelper = null;
			ArrayHelper arrayHelper = null;
			cArrayHelper = this.parent.getArrays();
			short i = 0;
			// Finds the helper wrapping this drive's array, used below for the SSCD, FDE-only and
			// PI-enabled checks.
			for (i = 0; i < cArrayHelper.length; i++) {
				if (cArrayHelper[i].getDeviceObject().equals(phyArray)) {
					arrayHelper = cArrayHelper[i];
					break;
				}
			}

			// Members are taken from the first logical drive only, with null slots removed, so [A,
			// null, B] becomes [A, B]. The first pass counts them and the second copies them into
			// an array of exact size.
			logicalDrive = (SASLogicalDrive) cLogicalDrivesArr.get(0);
			ArrayList<SASPhysicalDrive> constPhyDrivesArr = logicalDrive.getConstituentPDList();
			SASPhysicalDrive nullTmpPd = null;
			int nonNullPdCount = 0;
			//Check for null in the Constituent Physical Drive Arr list and Count for non null
			for (i = 0; i < constPhyDrivesArr.size(); i++) {
				if (constPhyDrivesArr.get(i) != nullTmpPd) {
					nonNullPdCount++;
				}
			}
			//Populate the phyDrivesArr with non null Physical Drive
			SASPhysicalDrive phyDrivesArr[] = new SASPhysicalDrive[nonNullPdCount];
			int j = 0;
			for (i = 0; i < constPhyDrivesArr.size(); i++) {
				if (constPhyDrivesArr.get(i) != nullTmpPd) {
					phyDrivesArr[j++] = (constPhyDrivesArr
							.get(i));
				}
			}

			adapterHelper = (AdapterHelper) this.getParent();
			phyDriveHelperArr = adapterHelper.getPhysicalDrives(); // Get the physical drives list from adapterHelper
			allowMixSSDHDDInLD = ((SASAdapter) phDevice.parent())
					.getInformation().getpdMixSupport_MR_CTRL_INFO()
					.getallowMixSSDHDDInLD();
			allowMixInLD = ((SASAdapter) phDevice.parent()).getInformation()
					.getpdMixSupport_MR_CTRL_INFO().getallowMixInLD();
			allowSSDMixInLD = ((SASAdapter) phDevice.parent()).getInformation()
					.getpdMixSupport_MR_CTRL_INFO().getallowSSDMixInLD();

			// Candidates need a coerced size at least equal to the array's smallest member size.
			// The spare list read here is the adapter's configuration data, used for the global
			// spare check.
			long smallestPDSize = phyArray.getSmallestPDSize();
			mrSpare = ((SASAdapter) phDevice.parent()).getMrConfigData().getspare();

			if (phyDriveHelperArr != null && phyDriveHelperArr.length > 0) {
				commonPhyDrivesVct = new Vector();
				for (i = 0; i < phyDriveHelperArr.length; i++) {
					phyDrive = (SASPhysicalDrive) (phyDriveHelperArr[i]).getDeviceObject();
					if (phyDrive.getState() == 0
							&& phyDrive.getInformation().getstate_MR_PD_INFO1()
									.getpdType_MR_PD_INFO1().getisForeign() != 1) {

						if (phyDrive.getInformation().getcoercedSize() >= smallestPDSize) {
							boolean isEligibleDrive = true;
							// arrayHelper stays null when no helper matches the array, and the
							// drive is then checked as for a non-SSCD array.
							if (arrayHelper == null || !arrayHelper.isSSCD()) {
								//Check For Common Physical Drive
								isEligibleDrive = true;
								// Each candidate is compared with every member, and the first
								// conflict rejects it. Block sizes must match, and same-media
								// pairs with different interfaces need the matching mix flag.
								// Example: a SATA HDD against a SAS HDD member with allowMixInLD 0
								// is rejected, while an SSD against an HDD member needs
								// allowMixSSDHDDInLD to be nonzero.
								for (j = 0; j < phyDrivesArr.length; j++) {

									if (phyDriveHelperArr[i].getInformation().getUserDataBlockSize() !=
											phyDrivesArr[j].getInformation().getUserDataBlockSize()) {
										isEligibleDrive = false;
										break;
									}

									if (phyDriveHelperArr[i].getmediaType() == 0x00 &&
											phyDrivesArr[j].getMediatype() == 0x00) {
										if (allowMixInLD == 0x00) {
											// Mixing hdd sas & sata is not allowed
											if (phyDrive.getDriveType() != phyDrivesArr[j].getDriveType()) {
												isEligibleDrive = false;
												break;
											}
										}
									} else if (phyDriveHelperArr[i].getmediaType() == 0x00
											&& phyDrivesArr[j].getMediatype() == 0x01) {

										if (allowMixSSDHDDInLD == 0x00) {
											// Mixing SSD and HDD is not allowed
											isEligibleDrive = false;
											break;
										}
									} else if (phyDriveHelperArr[i].getmediaType() == 0x01
											&& phyDrivesArr[j].getMediatype() == 0x00) {

										if (allowMixSSDHDDInLD == 0x00) {
											// Mixing SSD and HDD is not allowed
											isEligibleDrive = false;
											break;
										}
									} else if (phyDriveHelperArr[i].getmediaType() == 0x01
											&& phyDrivesArr[j].getMediatype() == 0x01) {
										if (allowSSDMixInLD == 0x00) {
											// Mixing SSD sas & sata is not allowed
											if (phyDrive.getDriveType() != phyDrivesArr[j].getDriveType()) {
												isEligibleDrive = false;
												break;
											}
										}
									}
								}
							} else {
								// Check eligibility for SSCD arrays
								if (!phyDriveHelperArr[i].isSSDDrive()) {
									// HDD cannot be used for replace
									isEligibleDrive = false;
								} else if (phyDriveHelperArr[i].isSSDDrive()
										&& phyDriveHelperArr[i].isIneligibleForSSCD()) {
									// SSD that is ineligible for SSCD
									// cannot be used for replace
									isEligibleDrive = false;
								} else {
									// SSD + SSD is fine unless the interface mix is not allowed
									if (phDevice.getDriveType() != phyDrive
											.getDriveType()) {
										if (allowSSDMixInLD == 0x00) {
											isEligibleDrive = false;
										}
									}
								}
							}

							// In an FDE-only drive group with a nonzero encryption method,
							// eligibility becomes the candidate's FDE capability. In a PI-enabled
							// array, it becomes the candidate's isPDPICapable result.
							if (isEligibleDrive && getEncryptionMethod() != 0x00 && arrayHelper != null
									&& arrayHelper.isFDEOnlyDriveGroup()) {
								isEligibleDrive = phyDriveHelperArr[i].isFDECapable();
							}
							
							if(isEligibleDrive && arrayHelper != null && arrayHelper.isArrayPIEnabled()){
								isEligibleDrive = phyDriveHelperArr[i].isPDPICapable();
							}

							if (isEligibleDrive) {
								commonPhyDrivesVct.add(phyDriveHelperArr[i]); // Replace Member Drive is Eligible !!
							}

						}
					} else if (phyDrive.getState() == 2
							&& phyDrive.getInformation().getcoercedSize() >= smallestPDSize) {
						// Hot spares dedicated to this drive's array qualify on size alone. Other
						// spares need a non-dedicated entry in the configuration spare list and
						// must pass the FDE, block size and isDriveMixAllowed checks.
						if (isHotSpareDedicatedToThisPDArray(phyDrive)) {

							// Dedicated HSP + any Drv is Eligible !!
							commonPhyDrivesVct.add(phyDriveHelperArr[i]); 
						} else {

							int driveRefId = 0;
							
							// Global hot spares
							if (mrSpare != null && mrSpare.length > 0) {

								for (int k = 0; k < mrSpare.length; k++) {
									boolean isEligibleGLSpare = true;
									driveRefId = mrSpare[k].getref().getdeviceId();
									if (driveRefId == phyDrive.getDeviceId()
											&& mrSpare[k].getspareType_MR_SPARE1().getisDedicated() != 1) {

										if (getEncryptionMethod() != 0x00 && arrayHelper != null && (arrayHelper.isFDEOnlyDriveGroup())) {
											isEligibleGLSpare = (phyDriveHelperArr[i]).isFDECapable();
										}

										if (phyDriveHelperArr[i].getUserDataBlockSize() !=
												phDevice.getInformation().getUserDataBlockSize()) {

											isEligibleGLSpare = false;
										}
										if (isEligibleGLSpare) {
											// check for MIX conditions
											if (adapterHelper.isDriveMixAllowed(phyDrive, phDevice, false)) {
												commonPhyDrivesVct.add(phyDriveHelperArr[i]);
											}
										}
									}
								}
							}

						}

					}
				} // for each phydrive
			} // if phydrive != null

			// Drops candidates with an erase in progress. The erase flag is read from each
			// candidate helper's cached info, so it reflects that helper's last update.
			Vector<PhysicalDriveHelper> finalCommonPhyDrivesVct = new Vector<PhysicalDriveHelper>();

			if (commonPhyDrivesVct != null) {
				for (i = 0; i < commonPhyDrivesVct.size(); i++) {
					PhysicalDriveHelper commonPhyHelper = (PhysicalDriveHelper) commonPhyDrivesVct.get(i);

					// Add the drives which do not have an erase in progress
					if (commonPhyHelper.getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getErase() == 0) {
						finalCommonPhyDrivesVct.add(commonPhyHelper);
					}
				}
			}

			return finalCommonPhyDrivesVct;
		}
		return null;
	}

	public PhysicalDriveHelper getCopyBackDestinationPDHelper() {

		if (pdInfo == null || parent == null) {
			return null;
		} else {
			PhysicalDriveHelper targetPhyHelper = null;
			pdInfo.getcopyBackPartnerId();
			// Scans the parent's drives for a state 32 drive whose copy-back partner id equals
			// this drive's id, and returns the first match or null.
			PhysicalDriveHelper[] phyDriveHelperArr = parent.getPhysicalDrives();

			if (phyDriveHelperArr == null || phyDriveHelperArr.length <= 0) {
				return targetPhyHelper;
			} else {
				for (int i = 0; i < phyDriveHelperArr.length; i++) {
					if (phyDriveHelperArr[i].getDeviceObject().getState() == 32
							&& ((SASPhysicalDrive) phyDriveHelperArr[i].getDeviceObject()).getInformation().getcopyBackPartnerId() == phDevice
									.getDeviceId()) {
						targetPhyHelper = phyDriveHelperArr[i];
						break;
					}
				}
			}
			return targetPhyHelper;
		}
	}

	public PhysicalDriveHelper getCopyBackSourceHelper() {

		if (pdInfo == null || parent == null) {
			return null;
		} else {
			PhysicalDriveHelper sourcePhyHelper = null;

			pdInfo.getcopyBackPartnerId();
			// Mirror of the destination search: returns the first state 24 drive naming this drive
			// as copy-back partner, or null.
			PhysicalDriveHelper[] phyDriveHelperArr = parent.getPhysicalDrives();

			if (phyDriveHelperArr == null || phyDriveHelperArr.length <= 0) {
				return sourcePhyHelper;
			} else {
				for (int i = 0; i < phyDriveHelperArr.length; i++) {
					if (phyDriveHelperArr[i].getDeviceObject().getState() == 24
							&& ((SASPhysicalDrive) phyDriveHelperArr[i].getDeviceObject()).getInformation().getcopyBackPartnerId() == phDevice
									.getDeviceId()) {
						sourcePhyHelper = phyDriveHelperArr[i];
						break;
					}
				}
			}
			return sourcePhyHelper;
		}
	}

	private boolean isHotSpareDedicatedToThisPDArray(SASPhysicalDrive phyDrive) {

		boolean isDedicated = false;
		// Matches device ids against the dedicated drive list of this drive's own array, not the
		// candidate's.
		ArrayList<?> dedicatedDrvsArr = phDevice.getSASArray()
				.getDedicatedPhysicalDriveList();

		if (dedicatedDrvsArr != null && dedicatedDrvsArr.size() > 0) {
			for (int i = 0; i < dedicatedDrvsArr.size(); i++) {
				if (((SASPhysicalDrive) dedicatedDrvsArr.get(i))
						.getDeviceId() == phyDrive.getDeviceId()) {
					return true;
				}
			}
		}

		return isDedicated;
	}

	public boolean isFDECapable() {

		return pdInfo.getSecurity_MR_PD_INFO().getFDECapable();
	}

	public boolean isSecureForeign() {

		return pdInfo.getSecurity_MR_PD_INFO().getForeign();
	}

	public boolean isSecureLocked() {

		return pdInfo.getSecurity_MR_PD_INFO().getLocked();
	}

	public byte getEncryptionMethod() {

		// Returns the encryption type of the first logical drive in this drive's array. A drive
		// with no array reports 1 when it is both secured and FDE enabled, and 0 otherwise. After
		// an exception, the value reached so far is returned.
		byte encryptionType = 0; // default value for no encryption.
		SASLogicalDrive logicalDrive = null;
		Iterator<?> iterator = null;
		
		try {
			SASArray phyArray = phDevice.getSASArray();
			if (phyArray != null) {
				ArrayList<?> cLogicalDrivesArr = phyArray.getLogicalDriveList();

				iterator = cLogicalDrivesArr.iterator();
				if (iterator.hasNext()) {
	
					logicalDrive = (SASLogicalDrive) iterator.next();
					encryptionType = logicalDrive.getInformation().getldConfig()
							.getparams().getEncryptionType();
				}
			
			} else if (isEncrypted() && phDevice.getInformation().getSecurity_MR_PD_INFO().getFdeEnabled()) {
				encryptionType = 0x01;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return encryptionType;

	}

	public boolean isEncrypted() {

		return phDevice.getInformation().getSecurity_MR_PD_INFO().getSecured();

	}

	public String getEncryptionMethodDesc() {

		String description = "";

		// Method 1 maps to full disk encryption and 2 to controller-based encryption; any other
		// value, 0 included, gives an empty string.
		byte encrMethod = getEncryptionMethod();

		if (encrMethod == 1) {
			description = Resource.getString("DESC_ENCRYPTION_METHOD_FDE", "Full disk encryption");
		} else if (encrMethod == 2) {
			description = Resource.getString("DESC_ENCRYPTION_METHOD_CTRL", "Controller-based encryption");
		}

		return description;
	}

	public String getCopyBackPDText() {

		// Short description used in the copy-back text: the enclosure prefix as in getTextForeign,
		// then slot, media, raw size and power state. Leaving out the state word keeps it from
		// calling back into getCopyBackState.
		StringBuffer msg = new StringBuffer();
		SASEnclosure cEnclosure = null;

		if (enclosureHelper != null) {
			cEnclosure = (SASEnclosure) enclosureHelper
					.getDeviceObject();
		}

		if (cEnclosure != null) {
			if (enclosureHelper.isBackplane()) {
				msg.append(Resource.getString("ENCL_BACKPLANE_TEXT",
						"Backplane"));
				msg.append(" (");
				msg.append(cEnclosure.getDeviceId());
				msg.append("), ");
			} else {

				if (((SASAdapter) parent.getDeviceObject())
						.getAdapterType() == 0x01) {
					msg.append(Resource.getString("ENCLOSURE_TEXT",
							"Enclosure"));
					msg.append(": ");
					msg.append(cEnclosure.getProductInfo());
					msg.append(" (");
					msg.append(cEnclosure.getDeviceId());
					msg.append("), ");

				} else {
					msg.append(Resource.getString("ENCLOSURE_TEXT",
							"Enclosure"));
					msg.append(" (");
					msg.append(cEnclosure.getDeviceId());
					msg.append("), ");
				}
			}
		}

		char cSlotNum = phDevice.getInformation().getslotNumber();

		msg.append(Resource.getString("ENCL_SLOT_TEXT", "Slot"));
		msg.append(": ");
		msg.append((int) cSlotNum);
		msg.append(", ");
		if (pdInfo.getmediatype() == 0x01) {
			msg.append(Resource.getString("SSD_TEXT", "SSD"));
			msg.append(" (");
			msg.append(getPDDriveType());
			msg.append(")");
		} else if (pdInfo.getmediatype() == 0x02) {
			msg.append(Resource.getString("DFF_TEXT", "Nytro Flash Module"));
			msg.append(" (");
			msg.append(getPDDriveType());
			msg.append(")");
		} else {
			msg.append(getPDDriveType());
		}
		
		msg.append(", ");
		msg.append(KernelConstants.getConvertedSize(pdInfo.getrawSize(),getUserDataBlockSize()));
		
		String pdPowerState = getPowerState();
		if(!pdPowerState.equalsIgnoreCase("")){
			msg.append(" - ");
			msg.append(pdPowerState);
		}

		return msg.toString();
	}

	public void setArrayHelper(ArrayHelper arrayHelper) {
		m_arrayHelper = arrayHelper;
	}
	
	public char getmediaType() {
		return pdInfo.getmediatype();
	}

	private boolean isReplaceMisingDriveAllowed() {

		// Returns true when some array reports a missing member, is no larger than this drive, and
		// accepts it. Encrypted FDE-only groups need an FDE-capable drive, and the block size and
		// media/interface mixing rules must hold against every current member. The mix flags are
		// read once from the adapter before the scan.
		ArrayHelper[] arrayHelper = parent.getArrays();
		int allowSSDMixInLD = 0;
		int allowMixInLD = 0;
		int allowMixSSDHDDInLD = 0;

		allowMixSSDHDDInLD = ((SASAdapter) phDevice.parent()).getInformation()
				.getpdMixSupport_MR_CTRL_INFO().getallowMixSSDHDDInLD();
		allowMixInLD = ((SASAdapter) phDevice.parent()).getInformation()
				.getpdMixSupport_MR_CTRL_INFO().getallowMixInLD();
		allowSSDMixInLD = ((SASAdapter) phDevice.parent()).getInformation()
				.getpdMixSupport_MR_CTRL_INFO().getallowSSDMixInLD();

		for (short i = 0; i < arrayHelper.length; i++) {

			if (((SASArray) arrayHelper[i].getDeviceObject())
					.checkForMissingPhysicalDrive() && phDevice.getSize() >= arrayHelper[i].getDeviceObject().getSize()) {

				boolean isEligibleDrive = true;
				
				if(arrayHelper[i].isArrayEncrypted() && arrayHelper[i].isFDEOnlyDriveGroup() && !isFDECapable()){
					isEligibleDrive = false;
				}

				if (isEligibleDrive) {
					PhysicalDriveHelper[] phyDriveHelperArr = arrayHelper[i].getPhysicalDrives();
					SASPhysicalDrive phyDrive = null;

					for (short j = 0; j < phyDriveHelperArr.length; j++) {
						phyDrive = (SASPhysicalDrive) phyDriveHelperArr[j].getDeviceObject();

						if (phyDrive.getInformation().getUserDataBlockSize() !=
								phDevice.getInformation().getUserDataBlockSize()) {
							isEligibleDrive = false;
							break;
						}
						// For normal Physical Drives
						if (phyDrive.getMediatype() == 0x00 &&
								phDevice.getMediatype() == 0x00) {
							// HDD + HDD
							if (allowMixInLD == 0x00) {
								// Mixing hdd sas & sata is not allowed
								if (phyDrive.getDriveType() != phDevice.getDriveType()) {
									isEligibleDrive = false;
									break;
								}
							}
					
						} else if (phyDrive.getMediatype() == 0x0 &&
								phDevice.getMediatype() == 0x01) {
							if (allowMixSSDHDDInLD == 0x00) {
								// Mixing SSD and HDD is not allowed
								isEligibleDrive = false;
								break;
							}
						} else if (phyDrive.getMediatype() == 0x01 &&
								phDevice.getMediatype() == 0x00) {
							if (allowMixSSDHDDInLD == 0x00) {
								// Mixing SSD and HDD is not allowed
								isEligibleDrive = false;
								break;
							}
						} else if (phyDrive.getMediatype() == 0x01 &&
								phDevice.getMediatype() == 0x01) {
							// For SSCD type SSDs
							if (arrayHelper[i].isSSCD()) {
								// In an SSCD array, an SSD that is ineligible for SSCD is rejected
								// before the interface mix check.
								if (isIneligibleForSSCD()) {
									isEligibleDrive = false;
									break;
								}
							}
							if (allowSSDMixInLD == 0x00) {
								// Mixing SSD SAS & SATA is not allowed
								if (phyDrive.getDriveType() != phDevice.getDriveType()) {
									isEligibleDrive = false;
									break;
								}
							}
						}

					}
				}

				// The first array that passes wins; later arrays are not examined.
				if (isEligibleDrive) {
					return true;
				}
			}

		}
		return false;
	}

	public int getTemperature() {
		// Fires opcode 21 on the drive itself and returns its result as the temperature, or -1 on
		// any exception, which getPropertyList treats as no reading. The same opcode fired on the
		// adapter in isOSDrive yields drive distribution data instead.
		OperationDetails op = new OperationDetails(21, null);

		try {
			return phDevice.fireOperation(op);
		} catch (Exception e) {
			return -1;
		}
	}

	public String getDeviceLinkSpeed(int linkSpeed) {

		// Code 0 is UNKNOWN and codes 1 to 4 step from 1.5 to 12.0 Gbps; any other code gives an
		// empty string.
		switch (linkSpeed) {
		case 0x00:
			return "UNKNOWN";
		case 0x01:
			return "1.5 Gbps";
		case 0x02:
			return "3.0 Gbps";
		case 0x03:
			return "6.0 Gbps";
		case 0x04:
			return "12.0 Gbps";
		default:
			return "";
		}
	}

	public void setAsDedicatedHotSpare(boolean isDedicated) {
		m_isDedicatedHotSpare = isDedicated;
	}

	public boolean isDedicatedHotSpare() {
		return m_isDedicatedHotSpare;
	}

	public String[] getTextForTable() {
		
		// Returns three table cells: enclosure and slot with no trailing comma, the
		// media/interface label, and the raw size.
		String[] phyDriveInfoArr = new String[3];
		StringBuffer slot = new StringBuffer();
		StringBuffer model = new StringBuffer();

		SASEnclosure cEnclosure = null;
		if (enclosureHelper != null) {
			cEnclosure = (SASEnclosure) enclosureHelper.getDeviceObject();
		}

		if (cEnclosure != null) {
			if (enclosureHelper.isBackplane()) {
				slot.append(Resource.getString("ENCL_BACKPLANE_TEXT", "Backplane"));
				slot.append(" (");
				slot.append(cEnclosure.getDeviceId());
				slot.append("), ");
			} else {
				if (((SASAdapter) parent.getDeviceObject()).getAdapterType() == 0x01) {
					slot.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
					slot.append(": ");
					slot.append(cEnclosure.getProductInfo());
					slot.append(" (");
					slot.append(cEnclosure.getDeviceId());
					slot.append("), ");
				} else {
					slot.append(Resource.getString("ENCLOSURE_TEXT", "Enclosure"));
					slot.append(" (");
					slot.append(cEnclosure.getDeviceId());
					slot.append("), ");
				}
			}
		}

		char cSlotNum = phDevice.getInformation().getslotNumber();
		slot.append(Resource.getString("ENCL_SLOT_TEXT", "Slot"));
		slot.append(": ");
		slot.append((int) cSlotNum);

		phyDriveInfoArr[0] = slot.toString();
		if (pdInfo.getmediatype() == 0x01) {
			model.append(Resource.getString("SSD_TEXT", "SSD"));
			model.append(" (");
			model.append(getPDDriveType());
			model.append(")");
		} else if (pdInfo.getmediatype() == 0x02) {
			model.append(Resource.getString("DFF_TEXT", "Nytro Flash Module"));
			model.append(" (");
			model.append(getPDDriveType());
			model.append(")");
		} else {
			model.append(getPDDriveType());
		}
		phyDriveInfoArr[1] = model.toString();
		phyDriveInfoArr[2] =KernelConstants.getConvertedSize(pdInfo.getrawSize(),getUserDataBlockSize());

		return phyDriveInfoArr;
	}

	public long getSize() {
		// Returns the coerced size, read freshly from the drive rather than from the cached
		// pdInfo.
		return phDevice.getInformation().getcoercedSize();
	}

	public boolean isSSDDrive() {

		// Only media type 0x01 counts; media 0x02 is not treated as SSD here.
		return (getmediaType() == 0x01);
	}

	public boolean isIneligibleForSSCD() {

		return pdInfo.getproperties_MR_PD_INFO().isIneligibleForSSCD();
	}

	public boolean isSASDrive() {
		return phDevice.getDriveType() == 2;
	}
	
	/**
	 * Method to check whether Physical Drive is Foreign Or Not
	 
	 * @return true if the physical drive is foreign, false otherwise
	 */
	public boolean isForeign(){
		if(phDevice.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 1){
			return true;
		}
		return  false;
	}
	
	/**
	 * Method to check whether a specified Drive is OS Drive Or Not.
	 * 
	 * @param phyDrive -Physical Drive to be checked.
	 *           
	 * @return true if given Drive is OS drive,false otherwise.
	 */
	public boolean isOSDrive(SASPhysicalDrive phyDrive) {
		
		// Fires opcode 21 on the parent adapter, which fills the operation's parameter with the
		// drive distribution. For the entry whose drive id matches, the partition table of its OS
		// drive number is read, and any partition with boot indicator 0x01 makes this an OS drive.
		// Any exception returns false.
		OperationDetails op = new OperationDetails(21, null);

		short driveId = phyDrive.getDeviceId();
		try {
			getParent().getDeviceObject().fireOperation(op);
			SL_DRIVE_DISTRIBUTION_T distribution = (SL_DRIVE_DISTRIBUTION_T) op.getParam();
			for (int i = 0; i < distribution.getmappedDevicesCount(); i++) {
				if (distribution.getmappedDriveInfo()[i].getdriveId() == driveId) {
					SL_PARTITION_INFO_T partitionInfo = phyDrive.getPartitionInfo(
							distribution.getmappedDriveInfo()[i].getosDriveNumber());
					for (int partCount = 0; partCount < partitionInfo.getPartitionCount(); partCount++) {
						if (partitionInfo.getPartitionDetails()[partCount].getBootIndicator() == 0x01) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns Icon image for a given image name. The name is resolved as a
	 * system resource on the classpath.
	 */
	public ImageIcon getImageIcon(String name) {
		try {
			// Resolves the name through the system class loader; only an exception returns null.
			ImageIcon ic = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
					ClassLoader.getSystemResource(name)));

			return ic;
		} catch (Exception e) {
			return null;
		}
	}

	public boolean isEKMSecuredLockedDrive() {
		return phDevice.getInformation().getSecurity_MR_PD_INFO().isEKMNeeded();
	}
	
	public String getProductID() {
		return phDevice.getProductInfo();
	}
	
	public String getVendorID() {
		return phDevice.getVendorInfo();
	}
	
	public String getPDPowerState(){
		
		// Unlike getPowerState, this always returns a word: 0 is On, -1 is Transitioning, 1 or
		// disabled-for-removal is Powersave, and anything else is On.
		if (pdInfo.getPowerState() == 0) {
			return Resource.getString("PROPERTY_POWERSAVE_ON", "On");
		} else if (pdInfo.getPowerState() == -1) {
			return Resource.getString("PROPERTY_TRANSITIONING", "Transitioning");
		} else {
			if (pdInfo.getPowerState() == 1 || 
					pdInfo.getdisabledForRemoval() == 0x01){
				return Resource.getString("PROPERTY_POWER_SAVE", "Powersave");
			}else{
				return Resource.getString("PROPERTY_POWERSAVE_ON", "On");
			}
		}
	}
	
	public int getM_opList_size() {
		return m_opList_size;
	}
	
	public boolean isPDPICapable() {
		// Any nonzero PI-eligible flag counts as capable; missing properties count as not capable.
		properties_MR_PD_INFO pdProps = this.pdInfo.getproperties_MR_PD_INFO();
		if (pdProps != null && pdProps.getPiEligible() != 0)
			return true;
		return false;

	}
	
	public String dataProtectionType() {

		properties_MR_PD_INFO pdProps = this.pdInfo.getproperties_MR_PD_INFO();
		// PI types 0 to 3 map to None and Type1 to Type3. Other values give a single space, and
		// missing properties count as type 0.
		int value = 0;

		if (pdProps != null) {

			value = pdProps.getPiType();
		}

		switch (value) {

		case 0:

			return Resource.getString("","None");

		case 1:

			return Resource.getString("","Type1");

		case 2:

			return Resource.getString("","Type2");

		case 3:

			return Resource.getString("","Type3");

		default:
			return " ";
		}

	}
	
	public String getSSDLifeLeftStatus() {
		String strSsdLifeLeftStatus = null;
		// Applies only to adapters where isWarhawk() is true and returns null otherwise. The
		// warning bound is inclusive: with warning 20 and error 5, 21 is Optimal, 20 down to 6 is
		// Needs Attention, and 5 or less is Exhausted.
		if (parent.getDeviceObject() instanceof SASAdapter) {
			SASAdapter cAdapter = (SASAdapter) parent.getDeviceObject();
			if (cAdapter.isWarhawk()) {
				int nLifeLeft = phDevice.getSSDInformation().getSSDLifeLeft();
				if (nLifeLeft > phDevice.getSSDInformation().getDriveLifeWarningThreshold()) {
					strSsdLifeLeftStatus = Resource.getString("PROPERTY_SSD_LIFE_LEFT_OPTIMAL_TEXT", "Optimal"); // optimal
				} else if (nLifeLeft <= phDevice.getSSDInformation().getDriveLifeWarningThreshold()
						&& nLifeLeft > phDevice.getSSDInformation().getDriveLifeErrorThreshold()) {
					strSsdLifeLeftStatus = Resource.getString("PROPERTY_SSD_LIFE_LEFT_NEEDS_ATTENTION_TEXT", "Needs Attention"); // warning
				} else {
					strSsdLifeLeftStatus = Resource.getString("STATUS_EXHAUSTED", "Exhausted");
				}
			}
		}
		return strSsdLifeLeftStatus;
	}

  public boolean isEligibleForLd() {
    // The drive is eligible when the ineligible-for-LD flag is 0x00.
    return this.getInformation().getproperties_MR_PD_INFO().getIneligibleForLd() == 0x00;
  }
}
