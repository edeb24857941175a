/*
 * Builds a plain-text profile of one storage controller and its server: server and OS identity,
 * driver and firmware versions, battery, and then tables of enclosures, physical drives, tapes,
 * optical drives and virtual drives. The constructor caches the adapter helper, the adapter
 * device, its parent server and the controller info. getSummaryServerProfile reads from those
 * fields in one pass, appending to a single StringBuffer that it returns. On Windows every label
 * and cell is padded or cut to a fixed width by formatString; elsewhere cells are separated by
 * tabs whose count comes from NoOfTabsToBeAdded. Later sections appear only when their condition
 * holds, such as a battery being reported present or a helper returning a non-empty array.
 */
package GUI.Dashboard;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.CDROMHelper;
import GUIHelper.EnclosureHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.TapeHelper;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_DRV_DRIVER_VERSION;
import RalviNex.LibraryAPI.StoreLib.MR_FLASH_COMP_INFO;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASCDROM;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASPhysical.SASTape;
import RalviNex.SASServer;

import Services.KernelConstants;

import Utils.Resource;

public class ServerProfileSummaryGenerator
{
	/**
	 * Tab runs serve as the indent at the start of each line in both layouts and as column
	 * separators in the non-Windows layout, where NoOfTabsToBeAdded returns one of them, or
	 * nothing, depending on cell length.
	 */
	private final static String TABS_1 = "\t";
	private final static String TABS_2 = "\t\t";
	private final static String TABS_3 = "\t\t\t";
	/**
	 * Lines end with carriage return plus line feed on every platform, because this constant is
	 * used in both layouts rather than the system line separator.
	 */
	private final static String NEW_LINE = "\r\n";
	/**
	 * Fixed column width: formatString makes every cell exactly this many characters, and
	 * NoOfTabsToBeAdded measures its thresholds from it, at 16 and 24 characters.
	 */
	private final static int STR_LEN = 25;
	/**
	 * Set once by the constructor and only read afterwards; the helper is the source of the
	 * counts, drive lists, status strings and platform tests used in the report.
	 */
	private AdapterHelper m_adapterHelper = null;
	private SASServer m_sasServer = null;
	private SASAdapter m_Adapter = null;
	private MR_CTRL_INFO m_adapterInfo = null;

	/**
	 * Derives the other three fields from the helper. The helper's device object must be a
	 * SASAdapter whose parent() is a SASServer, or the casts throw ClassCastException. The adapter
	 * must be assigned first, because the server is reached through it.
	 */
	public ServerProfileSummaryGenerator(AdapterHelper AH)
	{
		m_adapterHelper = AH;
		m_Adapter = ((SASAdapter)m_adapterHelper.getDeviceObject());
		m_sasServer = (SASServer)m_Adapter.parent();
		m_adapterInfo = m_adapterHelper.getAdapterInfo();
	}

	/**
	 * Builds the whole report as one string. The Windows branch returns at its own end, and every
	 * other platform falls through to the tab-based layout below it. Both branches fetch the same
	 * data in the same section order, so a new section usually has to be added in both places.
	 */
	public String getSummaryServerProfile()
	{
		// Enclosures and backplanes are summed; for example, 1 enclosure and 2 backplanes print 3
		// on the Enclosure(s) line. The same total decides whether the enclosure table is written.
		int enclosures = m_adapterHelper.getEnclosureCount() + m_adapterHelper.getBackplaneCount();

		// Windows layout: each label is padded to 25 characters by formatString and the value is
		// appended straight after it, so values line up at a fixed column after the one-tab
		// indent.
		if(VivaldiStartupDialog.isWindows)
		{
			StringBuffer str = new StringBuffer();
			str.append(Resource.getString("", "SERVER---"));								str.append(NEW_LINE);
			str.append(TABS_1);
			str.append(formatString(Resource.getString("SERVER_IP", "Server IP:")));			str.append(m_sasServer.getInformation().getIP());									str.append(NEW_LINE);
			str.append(TABS_1);
			str.append(formatString(Resource.getString("SERVER_NAME", "Server Name:")));		str.append( m_sasServer.getInformation().getHostName());							str.append(NEW_LINE);
			str.append(TABS_1);
			str.append(formatString(Resource.getString("OS_NAME", "OS name:")));				str.append( m_sasServer.getInformation().OperatingSystemName());					str.append(NEW_LINE);
			str.append(TABS_1);
			str.append(formatString(Resource.getString("OS_VERSION", "OS Version:")));			str.append( m_sasServer.getInformation().OperatingSystemVersion());					str.append(NEW_LINE);
			str.append(TABS_1);
			str.append(formatString(Resource.getString("OS_ARCH", "OS Architechture:")));		str.append(m_sasServer.getInformation().OperatingSystemArch());						str.append(NEW_LINE);

			// Driver name and version appear only when the helper returns version data. Each array
			// is turned into a String and trimmed; String.trim also strips trailing NUL
			// characters, since it removes every char up to U+0020.
			MR_DRV_DRIVER_VERSION mrDrvVer = m_adapterHelper.getMrDrvDriverVersion();
			if(mrDrvVer != null)
			{
				str.append(TABS_1);
				str.append(formatString(Resource.getString("DRIVER_NAME", "Driver Name:")));	str.append( new String(mrDrvVer.getdriverName()).trim());							str.append(NEW_LINE);
				str.append(TABS_1);
				str.append(formatString(Resource.getString("DRIVER_VERSION", "Driver Version:")));str.append( new String(mrDrvVer.getdriverVersion()).trim());							str.append(NEW_LINE);
			}
			str.append(TABS_1);
			str.append(formatString(Resource.getString("APP_VER", "Application Version:")));	str.append(VivaldiStartupDialog.FRAME_TITLE);										str.append(NEW_LINE);
			str.append(NEW_LINE);
			str.append(formatString(Resource.getString("HARDWARE_TEXT", "HARDWARE---"))); 		str.append(NEW_LINE);
			str.append(TABS_1);
			str.append(formatString(Resource.getString("CONTROLLER_TEXT", "Controller:")));	str.append(m_adapterHelper.getDescription());										str.append(NEW_LINE);
			str.append(TABS_1);
			str.append(formatString(Resource.getString("STATUS_TEXT", "Status:")));			str.append(m_adapterHelper.getDashboardStatusString());								str.append(NEW_LINE);
			str.append(TABS_1);
			str.append(formatString(Resource.getString("FW_PACKAGE_VER", "Firmware Package Version:")));			str.append(Resource.zeroTrim(m_adapterInfo.getfwPackageVersion()));										str.append(NEW_LINE);
			str.append(TABS_1);
			str.append(formatString(Resource.getString("FW_VER", "Firmware Version:")));
			// The firmware version is the version of the first image component whose trimmed name
			// equals APP. If no component matches, the variable stays null and StringBuffer
			// appends the four letters null.
			String fwNVDATAFWVersion = null;
            MR_FLASH_COMP_INFO[] imageComponent = m_adapterInfo.getimageComponent_MR_CTRL_INFO();
			for(int i = 0; i < imageComponent.length; i++)
			{
				if(new String(imageComponent[i].getname()).trim().equals("APP"))
				{
					fwNVDATAFWVersion = new String(imageComponent[i].getversion()).trim();
					break;
				}
			}
			str.append(fwNVDATAFWVersion);																						str.append(NEW_LINE);
			str.append(TABS_1);
			// The battery line prints YES only when the hwPresent bbu flag is exactly 1; any other
			// value prints NO.
			str.append(formatString(Resource.getString("BBU_TEXT", "BBU:")));
			if(m_adapterInfo.gethwPresent_MR_CTRL_INFO().getbbu() == 1)
				str.append("YES");
			else
				str.append("NO");
												// The line break comes after the if/else, so both
												// answers end the line.
												str.append(NEW_LINE);
			str.append(TABS_1);
			str.append(formatString(Resource.getString("ENCL_TEXT", "Enclosure(s):")));		str.append(enclosures + "");										str.append(NEW_LINE);
			str.append(TABS_1);
			str.append(formatString(Resource.getString("DRIVE_TEXT", "Drive(s):")));			str.append(m_adapterHelper.getPhysicalDrives().length + "");						str.append(NEW_LINE);

			// A controller reporting maxLDs of 0 gets neither the Virtual Drive(s) count here nor
			// the virtual drive table at the end.
			if(m_adapterHelper.getAdapterInfo().getmaxLDs() != 0)
			{
				str.append(TABS_1);
				str.append(formatString(Resource.getString("VIRTUAL_DRIVES_TEXT", "Virtual Drive(s):")));		str.append(m_adapterHelper.getLogicalDrives().length + "");							str.append(NEW_LINE);
			}
			// The BBU block repeats the presence test. getBBU is checked for null before each use,
			// so a present flag without battery data still prints both labels, with empty values.
			if(m_adapterInfo.gethwPresent_MR_CTRL_INFO().getbbu() == 1)
			{
				str.append(NEW_LINE);
				str.append(Resource.getString("BBU_HEAD", "BBU---"));						str.append(NEW_LINE);
				str.append(TABS_1);
				str.append(formatString(Resource.getString("BBU_TYPE", "BBU Type:")));
				if(m_adapterHelper.getBBU() != null)
					str.append(m_adapterHelper.getBBU().getBatteryType());
												str.append(NEW_LINE);
				str.append(TABS_1);
				str.append(formatString(Resource.getString("BBU_STATUS", "BBU Status:")));
				if(m_adapterHelper.getBBU() != null)
					str.append(m_adapterHelper.getBBU().getBatteryStatus());
												str.append(NEW_LINE);
			}

			//retrive enclosure info
			EnclosureHelper[] enclosureH = m_adapterHelper.getEnclosures();
			// The enclosure header depends on the combined count, but the rows come from
			// getEnclosures. A backplane with a null or empty drive list is skipped, as is any
			// entry without a product name, so the table can end up with a header and no rows.
			if(enclosures > 0)
			{
				str.append(NEW_LINE);
				str.append(Resource.getString("ENCL_HEAD_TEXT", "Enclosures---"));			str.append(NEW_LINE);
				str.append(TABS_1);
				str.append(formatString(Resource.getString("PROD_NAME", "PRODUCT NAME")));
				str.append(formatString(Resource.getString("TYPE_TEXT", "TYPE")));
				str.append(formatString(Resource.getString("STATUS_HEAD", "STATUS")));		str.append(NEW_LINE);
				for(short encl =0;encl<enclosureH.length;encl++)
				{
					boolean fillRow = true;
					if(enclosureH[encl].isBackplane())
					{
						PhysicalDriveHelper[] pdList = enclosureH[encl].getPhysicalDrives();
						if(pdList==null||pdList.length==0)
							fillRow = false;
					}
					if((enclosureH[encl].getEnclosureProductName()!=null)&&fillRow)
					{
						str.append(TABS_1);
						str.append(formatString(enclosureH[encl].getEnclosureProductName()));
						str.append(formatString(enclosureH[encl].getEnclosureType()));
						str.append(formatString(enclosureH[encl].getEnclosureStatusFault()));
						str.append(NEW_LINE);
					}
				}
			}

			// The physical drive table has up to eight columns. CONNECTOR is left out for software
			// RAID controllers and for adapter types 2 and 3.
			PhysicalDriveHelper[] physicalHelpers = m_adapterHelper.getPhysicalDrives();
			SASAdapter Adapter= (SASAdapter)m_adapterHelper.getDeviceObject();
			if(physicalHelpers.length > 0)
			{
				str.append(NEW_LINE);
				str.append(Resource.getString("DRIVES_HEAD", "Drives---"));			str.append(NEW_LINE);
				str.append(TABS_1);
				if(!(m_adapterHelper.isSWRController()))
				{
					if(!((Adapter.getAdapterType()==2)||(Adapter.getAdapterType()==3)))
						str.append(formatString(Resource.getString("CONNECTOR_HEAD", "CONNECTOR")));
				}
				str.append(formatString(Resource.getString("PROD_HEAD", "PRODUCT ID")));
				str.append(formatString(Resource.getString("VENDOR_ID_HEAD", "VENDOR ID")));
				str.append(formatString(Resource.getString("STATE_HEAD", "STATE")));
				str.append(formatString(Resource.getString("DISK_TYPE_HEAD", "DISK TYPE")));
				str.append(formatString(Resource.getString("CAPACITY_HEAD", "CAPACITY")));
				str.append(formatString(Resource.getString("POWER_STATE_HEAD", "POWER STATE")));
				// The OPERATION PROGRESS header is added once, at the first drive with a nonzero
				// copyback, rebuild or patrol flag; the break stops it from repeating.
				for(short pd =0;pd<physicalHelpers.length;pd++)
				{
					if((((SASPhysicalDrive)physicalHelpers[pd].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getCopyBack() != 0)
						||(((SASPhysicalDrive)physicalHelpers[pd].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getrbld() != 0)
						||(((SASPhysicalDrive)physicalHelpers[pd].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getpatrol() != 0))
					{
						str.append(formatString(Resource.getString("OPERATION_PROG_HEAD", "OPERATION PROGRESS")));
					break;
					}
				}
				str.append(NEW_LINE);
				for(short pd =0;pd<physicalHelpers.length;pd++)
				{
					str.append(TABS_1);
					if(!(m_adapterHelper.isSWRController()))
					{

						// This is the same controller and adapter-type test as the header, so a
						// row has a connector cell exactly when the header has a CONNECTOR column.
						if(!((Adapter.getAdapterType()==2)||(Adapter.getAdapterType()==3)))
							str.append(formatString(physicalHelpers[pd].getConnectorname()));
					}
					str.append(formatString(physicalHelpers[pd].getProductID()));
					str.append(formatString(physicalHelpers[pd].getVendorID()));
					str.append(formatString(physicalHelpers[pd].getState()));
					str.append(formatString(physicalHelpers[pd].getPDDriveType()));
					// Capacity is converted from the drive's raw size and its user data block size
					// by KernelConstants.getConvertedSize, then made into text by concatenation
					// with an empty string.
					str.append(formatString(""+KernelConstants.getConvertedSize(physicalHelpers[pd].getSize(),physicalHelpers[pd].getUserDataBlockSize())));
					str.append(formatString(physicalHelpers[pd].getPDPowerState()));

					// The progress cell uses the same priority as the header test: copyback first,
					// then rebuild, then patrol read. A drive with none of these still gets a cell
					// padded to 25 characters, built from the empty-key lookup, so every row keeps
					// the same number of cells.
					if(((SASPhysicalDrive)physicalHelpers[pd].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getCopyBack() != 0)
					{
						 str.append(formatString(Resource.getString("REPLACING_PHYSICAL_DRIVE_INPROGRESS", "Replacing ")));//Copyback in progress
					}
					else if(((SASPhysicalDrive)physicalHelpers[pd].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getrbld() != 0)
					{
						 str.append(formatString(Resource.getString("REBUILD_TEXT", "Rebuild")));//Regenerating/rebuilding of data in progress
					}
					else if(((SASPhysicalDrive)physicalHelpers[pd].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getpatrol() != 0)
					{
						str.append(formatString(Resource.getString("OPERATION_PATROLREAD_TEXT", "Patrol Read")));//Media patrol is in progress.
					}
					else
					{
						str.append(formatString(Resource.getString("", "")));
					}
					str.append(NEW_LINE);
				}
			}
			// Tapes and optical drives share four columns: product, vendor, SCSI device type and
			// revision level. Product, vendor and revision come from the device object, and the
			// device type comes from the helper.
			TapeHelper[] tapeshelpers = m_adapterHelper.getTapes();
			if(tapeshelpers.length > 0)
			{
				str.append(NEW_LINE);
				str.append(Resource.getString("TAPE_HEAD", "Tapes---"));			str.append(NEW_LINE);
				str.append(TABS_1);
				str.append(formatString(Resource.getString("PROD_HEAD", "PRODUCT ID")));
				str.append(formatString(Resource.getString("VENDOR_ID_HEAD", "VENDOR ID")));
				str.append(formatString(Resource.getString("PROP_SCSIDEVTYPE_TEXT_HEAD",	"SCSI DEVICE TYPE")));
				str.append(formatString(Resource.getString("PROPERTY_REVLEVEL_TEXT_HEAD", "REVISION LEVEL")));
				str.append(NEW_LINE);
				for(short tape =0;tape<tapeshelpers.length;tape++)
				{
					str.append(TABS_1);
					SASTape sasTapeObject = (SASTape)tapeshelpers[tape].getDeviceObject();
					str.append(formatString(sasTapeObject.getProductInfo()));
					str.append(formatString(sasTapeObject.getVendorInfo()));
					str.append(formatString(tapeshelpers[tape].getScsiDeviceType()));
					str.append(formatString(sasTapeObject.getProductRevisionLevel()));
				}
				str.append(NEW_LINE);
			}

			//CDROM drives obtains
			CDROMHelper[] cdromHelpers = m_adapterHelper.getCDROMs();
			if(cdromHelpers.length > 0)
			{
				str.append(NEW_LINE);
				str.append(Resource.getString("CDROM_HEAD", "Optical Drives---"));			str.append(NEW_LINE);
				str.append(TABS_1);
				str.append(formatString(Resource.getString("PROD_HEAD", "PRODUCT ID")));
				str.append(formatString(Resource.getString("VENDOR_ID_HEAD", "VENDOR ID")));
				str.append(formatString(Resource.getString("PROP_SCSIDEVTYPE_TEXT_HEAD",	"SCSI DEVICE TYPE")));
				str.append(formatString(Resource.getString("PROPERTY_REVLEVEL_TEXT_HEAD", "REVISION LEVEL")));
				str.append(NEW_LINE);
				for(short cdRom =0;cdRom<cdromHelpers.length;cdRom++)
				{
					str.append(TABS_1);
					SASCDROM sasCDROMObject = (SASCDROM)cdromHelpers[cdRom].getDeviceObject();
					str.append(formatString(sasCDROMObject.getProductInfo()));
					str.append(formatString(sasCDROMObject.getVendorInfo()));
					str.append(formatString(cdromHelpers[cdRom].getScsiDeviceType()));
					str.append(formatString(sasCDROMObject.getProductRevisionLevel()));
				}
				str.append(NEW_LINE);
			}

			//access logical drives
			if(m_adapterHelper.getAdapterInfo().getmaxLDs() != 0)
			{
				LogicalDriveHelper[] logicalHelpers = m_adapterHelper.getLogicalDrives();
				if(logicalHelpers.length > 0)
				{
					str.append(NEW_LINE);
					str.append(Resource.getString("VIRTUAL_DRIVES_TEXT_HEAD", "Virtual Drives---"));			str.append(NEW_LINE);
					str.append(TABS_1);
					str.append(formatString(Resource.getString("TARGET_ID_HEAD","TARGET ID")));
					str.append(formatString(Resource.getString("NAME_HEAD", "NAME")));
					str.append(formatString(Resource.getString("CAPACITY_HEAD", "CAPACITY")));
					str.append(formatString(Resource.getString("STATE_HEAD","STATE")));
					str.append(formatString(Resource.getString("RAID_LEVEL_HEAD","RAID LEVEL")));
					str.append(formatString(Resource.getString("MEGARAID_RECOVERY_TEXT", "MegaRAID RECOVERY")));
					for(short ld =0;ld<logicalHelpers.length;ld++)
					{
						// The progress header appears once if any virtual drive has a consistency
						// check, reconstruction, background or foreground initialization active.
						// These flags are booleans, unlike the integer drive flags compared
						// against 0 above.
						if((((SASLogicalDrive)logicalHelpers[ld].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getcc())
							||(((SASLogicalDrive)logicalHelpers[ld].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon())
							||(((SASLogicalDrive)logicalHelpers[ld].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getbgi())
							||(((SASLogicalDrive)logicalHelpers[ld].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getfgi()))
						{
							str.append(formatString(Resource.getString("OPERATION_PROG_HEAD", "OPERATION PROGRESS")));
							break;
						}
					}
					str.append(NEW_LINE);
					for(short ld =0;ld<logicalHelpers.length;ld++)
					{
						str.append(TABS_1);
						str.append(formatString(logicalHelpers[ld].getDeviceObject().getID()+""));
						// Names longer than 25 characters are cut by formatString, like every
						// other cell in this layout.
						if(logicalHelpers[ld].getVDname().length()==0)
							str.append(formatString("-"));
						else
							str.append(formatString(logicalHelpers[ld].getVDname()));
						str.append(formatString(logicalHelpers[ld].getVDsize()));
						str.append(formatString(logicalHelpers[ld].getState()));
						str.append(formatString(logicalHelpers[ld].getRaidLevelString()));
						str.append(formatString(logicalHelpers[ld].getSnapshotEnabled()));
						// Row priority is consistency check, then reconstruction, then background
						// init, then foreground init. Both kinds of initialization show the same
						// Initialization text.
						if(((SASLogicalDrive)logicalHelpers[ld].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getcc())
						{
							str.append(formatString(Resource.getString("CONSISTENCY_CHECK_TEXT", "Consistency Check")));		// Virtual Disk Consistency Check
						}
						else if(((SASLogicalDrive)logicalHelpers[ld].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon())
						{
							 str.append(formatString(Resource.getString("RECONSTRUCTION_TEXT", "Reconstruction")));		// Reconstruction in Progress
						}
						else if(((SASLogicalDrive)logicalHelpers[ld].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getbgi())
						{
							str.append(formatString(Resource.getString("INITIALIZATION_TEXT", "Initialization")));			// Background In Progress
						}
						else if(((SASLogicalDrive)logicalHelpers[ld].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getfgi())
						{
							str.append(formatString(Resource.getString("INITIALIZATION_TEXT", "Initialization")));			// Foreground initializatation is in progress
						}
						else
						{
							str.append(formatString(Resource.getString("", "")));
						}
						str.append(NEW_LINE);
					}
				}
			}
			return str.toString();
		}
		// Non-Windows layout: labels are written as they are and separated from values by tabs, so
		// alignment depends on label lengths and tab stops. Each label line therefore carries its
		// own tab count, and some lines vary that count by platform.
		StringBuffer str = new StringBuffer();
		str.append(Resource.getString("", "SERVER---"));
		str.append(NEW_LINE);
		str.append(TABS_1);
		str.append(Resource.getString("SERVER_IP", "Server IP:"));
		str.append(TABS_2);
		str.append(m_sasServer.getInformation().getIP());
		str.append(NEW_LINE);
		str.append(TABS_1);
		str.append(Resource.getString("SERVER_NAME", "Server Name:"));
		str.append(TABS_2);
		str.append(m_sasServer.getInformation().getHostName());
		str.append(NEW_LINE);
		str.append(TABS_1);
		str.append(Resource.getString("OS_NAME", "OS name:"));
		str.append(TABS_2);
		str.append(m_sasServer.getInformation().OperatingSystemName());
		str.append(NEW_LINE);
		str.append(TABS_1);
		str.append(Resource.getString("OS_VERSION", "OS Version:"));
		str.append(TABS_2);
		str.append(m_sasServer.getInformation().OperatingSystemVersion());
		str.append(NEW_LINE);
		str.append(TABS_1);
		str.append(Resource.getString("OS_ARCH", "OS Architechture:"));
		// OS architecture separator: one tab on non-Solaris hosts and on Solaris 11, two tabs on
		// other Solaris releases.
		if(!VivaldiStartupDialog.isSolaris)
		  str.append(TABS_1);
		else if(m_adapterHelper.isSolaris11())
		  str.append(TABS_1);
		  else
		  str.append(TABS_2);
		str.append(m_sasServer.getInformation().OperatingSystemArch());
		str.append(NEW_LINE);
		MR_DRV_DRIVER_VERSION mrDrvVer = m_adapterHelper.getMrDrvDriverVersion();
		if(mrDrvVer != null)
		{
			str.append(TABS_1);
			str.append(Resource.getString("DRIVER_NAME", "Driver Name:"));
			str.append(TABS_2);
			str.append( new String(mrDrvVer.getdriverName()).trim());
			str.append(NEW_LINE);
			str.append(TABS_1);
			str.append(Resource.getString("DRIVER_VERSION", "Driver Version:"));
			// Driver version separator: one tab when the helper reports Solaris 11, two otherwise,
			// including on non-Solaris hosts.
			if(m_adapterHelper.isSolaris11())
                str.append(TABS_1);
			else
			    str.append(TABS_2);
			str.append( new String(mrDrvVer.getdriverVersion()).trim());
			str.append(NEW_LINE);
		}
		str.append(TABS_1);
		str.append(Resource.getString("APP_VER", "Application Version:"));
		str.append(TABS_1);
		str.append(VivaldiStartupDialog.FRAME_TITLE);
		str.append(NEW_LINE);
		str.append(NEW_LINE);
		// The HARDWARE header still goes through formatString here, so it carries trailing spaces
		// up to 25 characters.
		str.append(formatString(Resource.getString("HARDWARE_TEXT", "HARDWARE---"))); 		str.append(NEW_LINE);
		str.append(TABS_1);
		str.append(Resource.getString("CONTROLLER_TEXT", "Controller:"));
		str.append(TABS_2);
		str.append(m_adapterHelper.getDescription());
		str.append(NEW_LINE);
		str.append(TABS_1);
		str.append(Resource.getString("STATUS_TEXT", "Status:"));
		str.append(TABS_2);
		str.append(m_adapterHelper.getDashboardStatusString());
		str.append(NEW_LINE);
		str.append(TABS_1);
		// The firmware package label is padded to 25 characters and then also followed by a tab,
		// unlike the neighbouring labels.
		str.append(formatString(Resource.getString("FW_PACKAGE_VER", "Firmware Package Version:")));
		str.append(TABS_1);
		str.append(Resource.zeroTrim(m_adapterInfo.getfwPackageVersion()));
		str.append(NEW_LINE);
		str.append(TABS_1);
		str.append(Resource.getString("FW_VER", "Firmware Version:"));
		str.append(TABS_1);
		String fwNVDATAFWVersion = null;
		MR_FLASH_COMP_INFO[] imageComponent = m_adapterInfo.getimageComponent_MR_CTRL_INFO();
		for(int i = 0; i < imageComponent.length; i++)
		{
			if(new String(imageComponent[i].getname()).trim().equals("APP"))
			{
				fwNVDATAFWVersion = new String(imageComponent[i].getversion()).trim();
				break;
			}
		}
		str.append(fwNVDATAFWVersion);
		str.append(NEW_LINE);
		str.append(TABS_1);
		str.append(Resource.getString("BBU_TEXT", "BBU:"));
		str.append(TABS_2);
		if(m_adapterInfo.gethwPresent_MR_CTRL_INFO().getbbu() == 1)
			str.append("YES");
		else
			str.append("NO");
		str.append(NEW_LINE);
		str.append(TABS_1);
		str.append(Resource.getString("ENCL_TEXT", "Enclosure(s):"));
		str.append(TABS_2);
		str.append(enclosures + "");
		str.append(NEW_LINE);
		str.append(TABS_1);
		str.append(Resource.getString("DRIVE_TEXT", "Drive(s):"));
		str.append(TABS_2);
		str.append(m_adapterHelper.getPhysicalDrives().length + "");
		str.append(NEW_LINE);

		if(m_adapterHelper.getAdapterInfo().getmaxLDs() != 0)
		{
			str.append(TABS_1);
			str.append(Resource.getString("VIRTUAL_DRIVES_TEXT", "Virtual Drive(s):"));
			// Virtual drive count separator: two tabs only on Solaris releases other than 11, one
			// tab otherwise. The inner else binds to isSolaris11 and the outer else to isSolaris.
			if(VivaldiStartupDialog.isSolaris)
		      if(m_adapterHelper.isSolaris11())
			  str.append(TABS_1);
              else
			  str.append(TABS_2);
			else
			  str.append(TABS_1);
			str.append(m_adapterHelper.getLogicalDrives().length + "");
			str.append(NEW_LINE);
		}
		if(m_adapterInfo.gethwPresent_MR_CTRL_INFO().getbbu() == 1)
		{
			str.append(NEW_LINE);
			str.append(Resource.getString("BBU_HEAD", "BBU---"));
			str.append(NEW_LINE);
			str.append(TABS_1);
			str.append(Resource.getString("BBU_TYPE", "BBU Type:"));
			str.append(TABS_2);
			if(m_adapterHelper.getBBU() != null)
				str.append(m_adapterHelper.getBBU().getBatteryType());
			str.append(NEW_LINE);
			str.append(TABS_1);
			str.append(Resource.getString("BBU_STATUS", "BBU Status:"));
			str.append(TABS_2);
			if(m_adapterHelper.getBBU() != null)
				str.append(m_adapterHelper.getBBU().getBatteryStatus());
			str.append(NEW_LINE);
		}
		//retrive enclosure info
		EnclosureHelper[] enclosureH = m_adapterHelper.getEnclosures();
		if(enclosures > 0)
		{
			str.append(NEW_LINE);
			str.append(Resource.getString("ENCL_HEAD_TEXT", "Enclosures---"));
			str.append(NEW_LINE);
			str.append(TABS_1);
			// Header separators are fixed: one tab after PRODUCT NAME, two after TYPE and two
			// after STATUS. Rows line up under them only when cell lengths fall into the ranges
			// NoOfTabsToBeAdded expects.
			str.append(Resource.getString("PROD_NAME", "PRODUCT NAME"));//Product Name
			str.append(TABS_1);
			str.append(Resource.getString("TYPE_TEXT", "TYPE"));//Type
			str.append(TABS_2);
			str.append(Resource.getString("STATUS_HEAD", "STATUS"));//Status: column Header
			str.append(TABS_2);
			str.append(NEW_LINE);
			for(short encl =0;encl<enclosureH.length;encl++)
			{
				boolean fillRow = true;
				if(enclosureH[encl].isBackplane())
				{
					PhysicalDriveHelper[] pdList = enclosureH[encl].getPhysicalDrives();
					if(pdList==null||pdList.length==0)
						fillRow = false;
				}
				if((enclosureH[encl].getEnclosureProductName()!=null)&&fillRow)
				{
					str.append(TABS_1);

					// Each enclosure cell is written raw unless it is longer than 25 characters,
					// in which case formatString cuts it to 25. NoOfTabsToBeAdded then picks the
					// separator, so a cut cell, at exactly 25, gets none, and a null cell gets
					// three tabs in place of text.
					String productName = enclosureH[encl].getEnclosureProductName();
					if( productName != null )
					{
						if( productName.length() > STR_LEN  )
							productName = formatString(productName);
						str.append(productName);
					}
					str.append( NoOfTabsToBeAdded(productName) );

					String enclType = enclosureH[encl].getEnclosureType();
					if( enclType != null )
					{
						if( enclType.length() > STR_LEN  )
							enclType = formatString(enclType);
						str.append(enclType);
					}
					str.append( NoOfTabsToBeAdded(enclType) );

					String enclositStatus = enclosureH[encl].getEnclosureStatusFault();
					if( enclositStatus != null )
					{
						if( enclositStatus.length() > STR_LEN  )
							enclositStatus = formatString(enclositStatus);
						str.append(enclositStatus);
					}
					str.append( NoOfTabsToBeAdded(enclositStatus) );

					str.append(NEW_LINE);
				}
			}
		}
		PhysicalDriveHelper[] physicalHelpers = m_adapterHelper.getPhysicalDrives();
		SASAdapter Adapter= (SASAdapter)m_adapterHelper.getDeviceObject();
		// t records whether any product ID is longer than 20 characters. It adds one tab after the
		// PRODUCT ID header and moves the ID within each row below.
		boolean t = false;
		if(physicalHelpers.length > 0)
		{
			str.append(NEW_LINE);
			str.append(Resource.getString("DRIVES_HEAD", "Drives---"));
			str.append(NEW_LINE);
			str.append(TABS_1);
			if(!(m_adapterHelper.isSWRController()))
			{
				if(!((Adapter.getAdapterType()==2)||(Adapter.getAdapterType()==3)))
				{
					str.append(Resource.getString("CONNECTOR_HEAD", "CONNECTOR"));//Connector column header
					str.append(TABS_2);
				}
			}
			str.append(Resource.getString("PROD_HEAD", "PRODUCT ID"));//ProductID column header
			str.append(TABS_2);
			for(short pd =0;pd<physicalHelpers.length;pd++)
			{
				// The 20-character threshold here is separate from the 11-character test used for
				// row spacing further down.
				if(physicalHelpers[pd].getProductID().length() > 20)
				{
					str.append(TABS_1);
					t = true;
					break;
				}
			}

			str.append(Resource.getString("VENDOR_ID_HEAD", "VENDOR ID"));//Vendor ID
			str.append(TABS_2);
			str.append(Resource.getString("STATE_HEAD", "STATE"));
			str.append(TABS_2);
			str.append(Resource.getString("DISK_TYPE_HEAD", "DISK TYPE"));
			str.append(TABS_2);
			str.append(Resource.getString("CAPACITY_HEAD", "CAPACITY"));
			str.append(TABS_2);
			str.append(Resource.getString("POWER_STATE_HEAD", "POWER STATE"));
			str.append(TABS_2);
			for(short pd =0;pd<physicalHelpers.length;pd++)
			{
				if((((SASPhysicalDrive)physicalHelpers[pd].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getCopyBack() != 0)
					||(((SASPhysicalDrive)physicalHelpers[pd].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getrbld() != 0)
					||(((SASPhysicalDrive)physicalHelpers[pd].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getpatrol() != 0))
				{
					str.append(Resource.getString("OPERATION_PROG_HEAD", "OPERATION PROGRESS"));
					str.append(TABS_1);
					break;
				}
			}
			str.append(NEW_LINE);
			for(short pd =0;pd<physicalHelpers.length;pd++)
			{
				str.append(TABS_1);
				// The connector is read for every row but written only under the same controller
				// and adapter-type test as its header.
				String connectorname = physicalHelpers[pd].getConnectorname();
				if(!(m_adapterHelper.isSWRController()) )
				{
					if(!((Adapter.getAdapterType()==2)||(Adapter.getAdapterType()==3)))
					{
						if( connectorname != null )
						{
							if( connectorname.length() > STR_LEN  )
								connectorname = formatString(connectorname);
							str.append(connectorname);
						}
						str.append( NoOfTabsToBeAdded(connectorname) );
					}
				}

				// When t is false the ID is written, followed by one tab, plus a second tab when
				// it has 11 characters or fewer (STR_LEN - 14). For example, a 9-character ID gets
				// two tabs and a 16-character ID one. When t is true the same tab or tabs come
				// first, and the ID follows with three tabs after it.
				String productID = physicalHelpers[pd].getProductID();
				if( productID != null )
				{
					if( t == false )
						str.append(productID);
					str.append(TABS_1);
					if( productID.length() <= STR_LEN - 14 )
						str.append(TABS_1);
				}

				if( t == true )
				{
					str.append(productID);
					str.append(TABS_3);
				}

				// Vendor, state, drive type, size and power state follow one pattern: raw text,
				// cut to 25 only when longer, then the separator NoOfTabsToBeAdded picks for that
				// length.
				String vendorID = physicalHelpers[pd].getVendorID();
				if( vendorID != null )
				{
					if( vendorID.length() > STR_LEN  )
						vendorID = formatString(vendorID);
					str.append(vendorID);
				}
				str.append( NoOfTabsToBeAdded(vendorID) );

				String state = physicalHelpers[pd].getState();
				if( state != null )
				{
					if( state.length() > STR_LEN  )
						state = formatString(state);
					str.append(state);
				}
				str.append( NoOfTabsToBeAdded(state) );

				String driveType = physicalHelpers[pd].getPDDriveType();
				if( driveType != null )
				{
					if( driveType.length() > STR_LEN  )
						driveType = formatString(driveType);
					str.append(driveType);
				}
				str.append( NoOfTabsToBeAdded(driveType) );

				// The concatenation means size is never null, so it always goes through the
				// cut-and-separator steps.
				String size = ""+KernelConstants.getConvertedSize(physicalHelpers[pd].getSize(),physicalHelpers[pd].getUserDataBlockSize());
				if( size != null )
				{
					if( size.length() > STR_LEN  )
						size = formatString(size);
					str.append(size);
				}
				str.append( NoOfTabsToBeAdded(size) );

				String powerState = physicalHelpers[pd].getPDPowerState();
				if( powerState != null )
				{
					if( powerState.length() > STR_LEN  )
						powerState = formatString(powerState);
					str.append(powerState);
				}
				str.append( NoOfTabsToBeAdded(powerState) );

				// The progress cell is padded to 25 characters rather than followed by tabs. It is
				// the last column, so the padding only adds trailing spaces.
				if(((SASPhysicalDrive)physicalHelpers[pd].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getCopyBack() != 0)
				{
					 str.append(formatString(Resource.getString("REPLACING_PHYSICAL_DRIVE_INPROGRESS", "Replacing ")));//Copyback in progress
				}
				else if(((SASPhysicalDrive)physicalHelpers[pd].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getrbld() != 0)
				{
					 str.append(formatString(Resource.getString("REBUILD_TEXT", "Rebuild")));//Regenerating/rebuilding of data in progress
				}
				else if(((SASPhysicalDrive)physicalHelpers[pd].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getpatrol() != 0)
				{
					str.append(formatString(Resource.getString("OPERATION_PATROLREAD_TEXT", "Patrol Read")));//Media patrol is in progress.
				}
				else
				{
					str.append(formatString(Resource.getString("", "")));
				}
				str.append(NEW_LINE);
			}
		}
		//Tapes
		TapeHelper[] tapeshelpers = m_adapterHelper.getTapes();
		if(tapeshelpers.length > 0)
		{
			str.append(NEW_LINE);
			str.append(Resource.getString("TAPE_HEAD", "Tapes---"));
			str.append(NEW_LINE);
			str.append(TABS_1);
			str.append(formatString(Resource.getString("PROD_HEAD", "PRODUCT ID")));
			str.append(TABS_1);
			str.append(formatString(Resource.getString("VENDOR_ID_HEAD", "VENDOR ID")));
			str.append(TABS_1);
			str.append(formatString(Resource.getString("PROP_SCSIDEVTYPE_TEXT_HEAD",	"SCSI DEVICE TYPE")));
			str.append(TABS_1);
			str.append(formatString(Resource.getString("PROPERTY_REVLEVEL_TEXT_HEAD", "REVISION LEVEL")));
			str.append(TABS_1);
			str.append(NEW_LINE);
			for(short tape =0;tape<tapeshelpers.length;tape++)
			{
				SASTape sasTapeObject = (SASTape)tapeshelpers[tape].getDeviceObject();
				str.append(TABS_1);
				str.append(formatString(sasTapeObject.getProductInfo()));
				if(!VivaldiStartupDialog.isSolaris)
					{
				     str.append(TABS_1);
			    }
				else
				{
				str.append(TABS_2);
				}
				str.append(formatString(sasTapeObject.getVendorInfo()));
				str.append(TABS_1);
				str.append(formatString(tapeshelpers[tape].getScsiDeviceType()));
				str.append(TABS_1);
				str.append(formatString(sasTapeObject.getProductRevisionLevel()));
				str.append(NEW_LINE);
			}
		}
		//CDROM drives obtains
		CDROMHelper[] cdromHelpers = m_adapterHelper.getCDROMs();
		// Optical drive headers and cells use the same padded-plus-tab layout as tapes, with no
		// platform-dependent spacing.
		if(cdromHelpers.length > 0)
		{
			str.append(NEW_LINE);
			str.append(Resource.getString("CDROM_HEAD", "Optical Drives---"));
			str.append(NEW_LINE);
			str.append(TABS_1);
			str.append(formatString(Resource.getString("PROD_HEAD", "PRODUCT ID")));
			str.append(TABS_1);
			str.append(formatString(Resource.getString("VENDOR_ID_HEAD", "VENDOR ID")));
			str.append(TABS_1);
			str.append(formatString(Resource.getString("PROP_SCSIDEVTYPE_TEXT_HEAD",	"SCSI DEVICE TYPE")));
			str.append(TABS_1);
			str.append(formatString(Resource.getString("PROPERTY_REVLEVEL_TEXT_HEAD", "REVISION LEVEL")));
			str.append(NEW_LINE);
			for(short cdRom =0;cdRom<cdromHelpers.length;cdRom++)
			{
				SASCDROM sasCDROMObject = (SASCDROM)cdromHelpers[cdRom].getDeviceObject();
				str.append(TABS_1);
				str.append(formatString(sasCDROMObject.getProductInfo()));
				str.append(TABS_1);
				str.append(formatString(sasCDROMObject.getVendorInfo()));
				str.append(TABS_1);
				str.append(formatString(cdromHelpers[cdRom].getScsiDeviceType()));
				str.append(TABS_1);
				str.append(formatString(sasCDROMObject.getProductRevisionLevel()));
			}
			str.append(NEW_LINE);
		}
		//access logical drives
		t = false;
		if(m_adapterHelper.getAdapterInfo().getmaxLDs() != 0)
		{
			LogicalDriveHelper[] logicalHelpers = m_adapterHelper.getLogicalDrives();
			if(logicalHelpers.length > 0)
			{
				str.append(NEW_LINE);
				str.append(Resource.getString("VIRTUAL_DRIVES_TEXT_HEAD", "Virtual Drives---"));
				str.append(NEW_LINE);
				str.append(TABS_1);
				str.append(Resource.getString("TARGET_ID_HEAD","TARGET ID"));//TargetID
				str.append(TABS_2);
				str.append(Resource.getString("NAME_HEAD", "NAME"));//Name
				str.append(TABS_2);
				for(short ld =0;ld<logicalHelpers.length;ld++)
				{
					if(logicalHelpers[ld].getVDname().length() > 10)
					{
						str.append(TABS_1);
						t = true;
						break;
					}
				}

				str.append(Resource.getString("CAPACITY_HEAD", "CAPACITY"));//Capacity
				str.append(TABS_2);
				str.append(Resource.getString("STATE_HEAD","STATE"));//State
				str.append(TABS_2);
				str.append(Resource.getString("RAID_LEVEL_HEAD","RAID LEVEL"));//Raid level
				str.append(TABS_2);
				str.append(Resource.getString("MEGARAID_RECOVERY_TEXT", "MegaRAID RECOVERY"));
				str.append(TABS_1);
				for(short ld =0;ld<logicalHelpers.length;ld++)
				{
					if((((SASLogicalDrive)logicalHelpers[ld].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getcc())
						||(((SASLogicalDrive)logicalHelpers[ld].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon())
						||(((SASLogicalDrive)logicalHelpers[ld].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getbgi())
						||(((SASLogicalDrive)logicalHelpers[ld].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getfgi()))
					{
						str.append(Resource.getString("OPERATION_PROG_HEAD", "OPERATION PROGRESS"));//Column generic header
						str.append(TABS_1);
						break;
					}
				}

				str.append(NEW_LINE);
				for(short ld =0;ld<logicalHelpers.length;ld++)
				{
					str.append(TABS_1);
					// The target ID is the device object's ID as text and gets the same
					// cut-and-separator steps as the other cells, so an ID of up to 15 digits is
					// followed by two tabs.
					String logicalId = logicalHelpers[ld].getDeviceObject().getID() + "";
					if( logicalId != null )
					{
						if( logicalId.length() > STR_LEN  )
							logicalId = formatString(logicalId);
						str.append(logicalId);
					}
					str.append( NoOfTabsToBeAdded(logicalId) );

					// An empty name is shown as a dash, which, at one character, gets the two-tab
					// separator.
					if(logicalHelpers[ld].getVDname().length()==0)
					{
						String noname = "-";
						if( noname != null )
						{
							if( noname.length() > STR_LEN  )
								noname = formatString(noname);
							str.append(noname);
						}
						str.append( NoOfTabsToBeAdded(noname) );
					}
					else
					{
						// The name is capped at 25 characters. When t is set, names of 11
						// characters or fewer get one extra tab before the usual padding.
						String name = logicalHelpers[ld].getVDname();
						if( name != null )
						{
							if( name.length() > STR_LEN  )
								name = formatString(name);
							str.append(name);
							if( t != true )
							{
								if( name.length() > 10  )
									name = formatString(name);
							}
							if( t == true )
								if( name.length() <= 11 )
									str.append(TABS_1);
						}
						str.append( NoOfTabsToBeAdded(name) );
					}
					// Size, state, RAID level and the snapshot value each use the common pattern:
					// raw text, cut to 25 characters only when longer, then NoOfTabsToBeAdded.
					String size = logicalHelpers[ld].getVDsize();
					if( size != null )
					{
						if( size.length() > STR_LEN  )
							size = formatString(size);
						str.append(size);
					}
					str.append( NoOfTabsToBeAdded(size) );

					String state = logicalHelpers[ld].getState();
					if( state != null )
					{
						if( state.length() > STR_LEN  )
							state = formatString(state);
						str.append(state);
					}
					str.append( NoOfTabsToBeAdded(state) );

					String raidLevelString = logicalHelpers[ld].getRaidLevelString();
					if( raidLevelString != null )
					{
						if( raidLevelString.length() > STR_LEN  )
							raidLevelString = formatString(raidLevelString);
						str.append(raidLevelString);
					}
					str.append( NoOfTabsToBeAdded(raidLevelString) );

					String snapshotEnabled = logicalHelpers[ld].getSnapshotEnabled();
					if( snapshotEnabled != null )
					{
						if( snapshotEnabled.length() > STR_LEN  )
							snapshotEnabled = formatString(snapshotEnabled);
						str.append(snapshotEnabled);
					}
					str.append( NoOfTabsToBeAdded(snapshotEnabled) );

					// Progress priority matches the Windows branch. The cell is padded to 25
					// characters as the final column.
					if(((SASLogicalDrive)logicalHelpers[ld].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getcc())
					{
						str.append( formatString(Resource.getString("CONSISTENCY_CHECK_TEXT", "Consistency Check")) );		// Virtual Disk Consistency Check
					}
					else if(((SASLogicalDrive)logicalHelpers[ld].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon())
					{
						 str.append( formatString(Resource.getString("RECONSTRUCTION_TEXT", "Reconstruction")) );		// Reconstruction in Progress
					}
					else if(((SASLogicalDrive)logicalHelpers[ld].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getbgi())
					{
						str.append( formatString(Resource.getString("INITIALIZATION_TEXT", "Initialization")) );			// Background In Progress
					}
					else if(((SASLogicalDrive)logicalHelpers[ld].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getfgi())
					{
						str.append( formatString(Resource.getString("INITIALIZATION_TEXT", "Initialization")) );			// Foreground initializatation is in progress
					}
					else
					{
						str.append( formatString(Resource.getString("", "")) );
					}
					str.append(NEW_LINE);
				}
			}
		}
		return str.toString();
	}

	/**
	 * Returns a string of exactly STR_LEN (25) characters. The array is first filled with spaces
	 * (char 32), then up to the first 25 characters of the input are copied over it. For example,
	 * "Optimal" (7 characters) becomes Optimal plus 18 spaces, a 30-character name loses its last
	 * 5 characters, and null yields 25 spaces.
	 */
	public String formatString(String buffstr)
	{
		char serverProfStr[] = new char[STR_LEN];

		for(short i = 0;i<STR_LEN;i++)
			serverProfStr[i] = 32;
		if(buffstr!=null)
		{
			String tempStr = buffstr;
			int tempStrLen = tempStr.length();
			if(tempStrLen > STR_LEN)
				tempStrLen = STR_LEN;
			for(short l = 0;l<tempStrLen;l++)
				serverProfStr[l] = tempStr.charAt(l);
		}
		return new String(serverProfStr);
	}

	/**
	 * Chooses the separator after a cell from its length. Null gives three tabs, under 16
	 * characters gives two tabs, 16 to 23 gives one tab, and 24 or more gives nothing. For
	 * example, "Online" (6) gets two tabs and a 20-character vendor gets one. A value cut to 25 by
	 * formatString gets none, so it runs straight into the next cell.
	 */
	public String NoOfTabsToBeAdded(String buffstr)
	{
		if(buffstr==null)
			return TABS_3;
		int strLen = buffstr.length();
		if( strLen >= STR_LEN )
		{
			return "";
		}
		else if( strLen < (STR_LEN - 9) )
		{
			return TABS_2;
		}
		else if( ( strLen >= (STR_LEN - 9)) && (strLen < (STR_LEN - 1) ) )
			return TABS_1;
		else
			return "";
	}
}
