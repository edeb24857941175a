/*
 * Builds the display text for each node of the foreign-configuration tree: one instance wraps a
 * node payload and an integer flag, and toString picks a label format from the payload's runtime
 * type (adapter, configuration header, logical drive, array, array member drive or hot-spare
 * reference). Adapter-wide data lives in static fields filled by setAdapterHelper and setCFGdata,
 * so both setters must run before toString is called on nodes that read them. Helper methods find
 * the logical drives that use an array, derive a logical drive's size from its spans and RAID
 * level, match drive references to physical drive helpers by device id, and turn state codes into
 * localized words.
 */
package Wizard.ForeignConfigWizard;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_DDF_HEADER_GUID;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.Resource;

import java.util.ArrayList;

/**
 * Convenience class to hold and display information on JTree
 */
public class GUIData	
{
	/**
	 * Payload whose runtime type selects the label branch in toString; any other type falls back
	 * to its own toString.
	 */
	public Object value;
	
	/**
	 * For header GUID nodes this is the configuration number shown in the label; for MR_PD_REF
	 * nodes the value 4 gives "Dedicated" and any other value gives "Global".
	 */
	public int flag;
	
	/**
	 * Shared by all instances and set only through setAdapterHelper; RAIDLevelString and the GUID
	 * label read the adapter type from it.
	 */
	private static SASAdapter m_sasAdapter = null;

	private static AdapterHelper m_adapterHelper = null;
	
	/**
	 * Configuration used by MR_ARRAY labels to find the logical drives spanning an array; set
	 * through setCFGdata.
	 */
	private static MR_CONFIG_DATA m_CFGdata = null;
	
	
	public GUIData(Object value, int flag)
	{
		this.value = value;	
		this.flag = flag;
	}
	
	/**
	 * Returns "RAID " plus a level text. Primary level 17 depends on adapter type: type 1 gives
	 * "10" when spanned, otherwise "10" or "1" from the treatR1EAsR10 default. Type 3 gives "1E"
	 * when RLQ is 1, otherwise uses the same default. Any other type gives "1E".
	 */
	private String RAIDLevelString(MR_LD_CONFIG ld)
	{
        byte raidLevel = ld.getparams().getPRL();
        char spanDepth = ld.getparams().getspanDepth();
        char noDrv = ld.getparams().getnumDrives();
        String askText  = Resource.getString("RAID_TEXT","RAID") + " ";
        
        if( raidLevel == 17 ){
        	
        	if(spanDepth > 1  && m_sasAdapter.getAdapterType() == 1 )	
    		{
    			askText += "10";
    			return askText;
    		}
        	
        	if(m_sasAdapter.getAdapterType() == 1 )
        	{
        		try{
        			SASAdapter sas = (SASAdapter)m_adapterHelper.getDeviceObject();
        			if(sas.getMFCDefaults().gettreatR1EAsR10() == 1)
        				askText += "10";
        			else
        				askText += "1";
        		}catch(Exception e)
        		{
        			// If the defaults cannot be read, type 1 adapters fall back to "1", while the
        			// type 3 branch below falls back to "1E".
        			e.printStackTrace();
        			askText += "1";
        		}
        	}
        	else if( m_sasAdapter.getAdapterType() == 3 )
        	{
        		MR_LD_CONFIG conf = ld;
    			if(conf.getparams().getRLQ() == 0x1)
    				askText += "1E";
    			else
    			{
    				try{
    				SASAdapter sas = (SASAdapter)m_adapterHelper.getDeviceObject();
        			if(sas.getMFCDefaults().gettreatR1EAsR10() == 1)
        				askText += "10";
        			else
        				askText += "1";
        			}catch(Exception e)
    				{
    					e.printStackTrace();
    					askText += "1E";
    				}
    				
    			}
        	}
        	else	
        	askText += "1E";
        }
        else if( spanDepth > 1 ) 
        {
        	// String concatenation appends a zero to the level, so level 5 with span depth 2 gives
        	// "RAID 50".
        	askText += (raidLevel + "0");
        }
        else if(m_sasAdapter.getAdapterType() == 2 && raidLevel == 1 &&  noDrv > 2)
        	askText += "1E";
        else
        	askText += raidLevel;
        
      return askText;
	}
	
	public String toString()
	{
		// Adapter label is product name plus PCI bus and device numbers, with a safe-mode suffix
		// when the headless-mode flag is 1.
		if(value instanceof SASAdapter)
		{
			SASAdapter a = (SASAdapter ) value;
			if(a.getInformation().getAdapterStatus_MR_CTRL_INFO().getHeadLessMode() ==  1)
			{
				return Resource.zeroTrim( a.getInformation().getproductName() ) +
				Resource.getString("BUS","(Bus ")  +
				a.getPciInformation().getbusNumber() +
				Resource.getString("DEV",",Dev ") +
				(int) a.getPciInformation().getdeviceNumber() +
				")" + Resource.getString("SAFE_MODE_TXT","(Safe Mode)");
			}
			else
			return Resource.zeroTrim( a.getInformation().getproductName() ) +
			Resource.getString("BUS","(Bus ")  +
			a.getPciInformation().getbusNumber() +
			Resource.getString("DEV",",Dev ") +
			(int) a.getPciInformation().getdeviceNumber() + ")";
		}
		else if(value instanceof MR_DDF_HEADER_GUID)
		{
			MR_DDF_HEADER_GUID GUID = (MR_DDF_HEADER_GUID ) value;
			byte [] guid = GUID.getheaderGuid();
			// Adapter types 2 and 3 show only the configuration number; other adapters also show
			// the first 8 bytes of the header GUID as text, so the GUID must hold at least 8
			// bytes.
			if( m_sasAdapter != null && ((m_sasAdapter.getAdapterType() == 2 || m_sasAdapter.getAdapterType() == 3 )))
				return Resource.getString("TEXT_CONFIGURATION","Configuration") + " " + flag;
			else
			return Resource.getString("TEXT_CONFIGURATION","Configuration") + " " + flag + "(" + new String(guid,0,8).trim() + ")";
			
		}
		else if(value instanceof MR_LD_CONFIG)
		{
			MR_LD_CONFIG ld = (MR_LD_CONFIG ) value;
			// The drive name appears only when it is non-empty after trimming and the locale is
			// supported for OEM text; otherwise the label omits it.
			String name = new String(ld.getproperties().getname()).trim();
			if(name.length() > 0 && Resource.isLocaleSupportedForOEM())
			{	
			// An SSCD flag of 1 marks a cache drive; isCSA only chooses which wording to use.
			if( ld.getparams().getisSSCD() == 1 )
			{
				if(m_adapterHelper.isCSA())
				return Resource.getString("CSA_CACHECADE_VIRTUAL_DRIVE_TEXT","Nytro\u2122 Cache Drive")
						+ ": " + (int) ld.getproperties().getldRef().gettargetId() + ", "
						+ name + ", " + KernelConstants.getConvertedSize(getLDsizeinBlocks( ld )) + ", "
						+ getState(ld) ;
				else
					return Resource.getString("SSCD_TEXT","CacheCade\u2122 Virtual Drive")
					+ ": " + (int) ld.getproperties().getldRef().gettargetId() + ", "
					+ name + ", " + KernelConstants.getConvertedSize(getLDsizeinBlocks( ld )) + ", "
					+ getState(ld) ;
			}
			else
			{
					return Resource.getString("VIRTUAL_DRIVE_TEXT","Virtual Drive")
					+ ": " + (int) ld.getproperties().getldRef().gettargetId() + ", "
					+ name + ", " + KernelConstants.getConvertedSize(getLDsizeinBlocks( ld )) + ", " 
					+ getState(ld) ;
				
			}
		}
		else
		{
			if( ld.getparams().getisSSCD() == 1 )
			{
				if(m_adapterHelper.isCSA())
					return Resource.getString("CSA_CACHECADE_VIRTUAL_DRIVE_TEXT","Nytro\u2122 Cache Drive")
							+ ": " + (int) ld.getproperties().getldRef().gettargetId() + ", "
							+ KernelConstants.getConvertedSize(getLDsizeinBlocks( ld )) + ", "
							+ getState(ld) ;
				else
			return Resource.getString("SSCD_TEXT","CacheCade\u2122 Virtual Drive")
					+ ": " + (int) ld.getproperties().getldRef().gettargetId() + ", "
					+ KernelConstants.getConvertedSize(getLDsizeinBlocks( ld )) + ", "
					+ getState(ld) ;
			}
			else
			return Resource.getString("VIRTUAL_DRIVE_TEXT","Virtual Drive")
					+ ": " + (int) ld.getproperties().getldRef().gettargetId() + ", "
					+ KernelConstants.getConvertedSize(getLDsizeinBlocks( ld )) + ", " 
					+ getState(ld) ;
		}
		}
		else if(value instanceof MR_ARRAY)
		{
			MR_ARRAY arr = (MR_ARRAY ) value;
			// An array belonging to a spanned logical drive is labelled as a span; otherwise it is
			// a drive group. This relies on getLDForThisArray returning at least one entry,
			// because lds[0] is read directly.
			if(getSpanDepth(arr, m_CFGdata) > 1)
				return Resource.getString("SPAN_TEXT","Span") + ": " + arr.getarrayRef();
			else
			{
				MR_LD_CONFIG [] lds = getLDForThisArray(arr, m_CFGdata);
				MR_LD_CONFIG ld = lds [0];
				if( ld.getparams().getisSSCD() == 1 )
				{
					if(m_adapterHelper.isCSA())
					return Resource.getString("CSA_CACHECADE_DRIVE_GROUP_TEXT","Nytro Drive Group")
							+ ": " + arr.getarrayRef() + ", " + RAIDLevelString(lds[0]);
					else
					return Resource.getString("SSCD_DRIVE_GROUP_TEXT","Super Sized Cache Drive Group")
							+ ": " + arr.getarrayRef();
				}
				else
				return  Resource.getString("DRIVE_GROUP_TEXT","Drive Group") + ": " + arr.getarrayRef() + ", " + RAIDLevelString(lds[0]);
			}
		}
		else if(value instanceof pd_MR_ARRAY )
		{
			// Array member drives are labelled by getText, which adds the member's firmware state.
			return getText((pd_MR_ARRAY)value) ;
		}
		else if(value instanceof MR_PD_REF)
		{
			// Reference nodes are hot spares; the label is empty when no physical drive on the
			// adapter has a matching device id.
			PhysicalDriveHelper phyDisk = getPhysicalDriveHelper((MR_PD_REF)value);
			if (phyDisk != null) 
			{
				StringBuffer sb = new StringBuffer(phyDisk.getTextForeign());

				if (flag == 4) {
				sb.append(Resource.getString("PD_STATE_HOTSPARE_DEDICATED","Dedicated"));
				}else {
				sb.append(Resource.getString("PD_STATE_HOTSPARE_GLOBAL","Global"));
				}
				sb.append(" ");

				sb.append(Resource.getString("PD_STATE_HOTSPARE","Hot Spare"));
				return sb.toString();
			}
			
			return "";
		}
		else
			return value.toString();
	}
	
	
	/**
	 * Maps state codes 0 to 3 to Offline, Partially Degraded, Degraded and Optimal; any other code
	 * returns null, which shows as "null" in concatenated labels.
	 */
	public String getState(MR_LD_CONFIG ld)
	{
		char state = ld.getparams().getstate();
		
		if(state == 0x02)
			return Resource.getString("LDRIVE_STATE_DEGRADED","Degraded" );
		else if(state == 0x00)
			return Resource.getString("LDRIVE_STATE_OFFLINE","Offline" );
		else if(state == 0x01)
			return Resource.getString("LDRIVE_STATE_PARTDERGRADED","Partially Degraded" );
		else if(state == 0x03)
			return Resource.getString("LDRIVE_STATE_OPTIMAL","Optimal" );
		
		return null;
		
	}
	
	/**
	 * Scans the first logDrvCount entries and adds each logical drive once for every span that
	 * references the array, so a drive with two spans on the same array appears twice.
	 */
	public MR_LD_CONFIG[] getLDForThisArray( MR_ARRAY array , MR_CONFIG_DATA CFGdata)
	{
		
		ArrayList list = new ArrayList();
		for( int i = 0; i < CFGdata.getlogDrvCount(); i++)
		{
			MR_LD_CONFIG ld = CFGdata.getld()[i];
			char spanDepth  = ld.getparams().getspanDepth();
			for( int j = 0; j < spanDepth; j++ )
			{
				short ref = ld.getspan()[j].getarrayRef();
				if(array.getarrayRef() == ref)
					list.add(ld);
			}
		}
		MR_LD_CONFIG [] lds = new MR_LD_CONFIG [ list.size() ];
		for(int i = 0 ; i < list.size(); i++)
			lds[i] = (MR_LD_CONFIG)list.get(i); 
		return lds;
	}
	
	/**
	 * Returns the span depth of the first logical drive using the array, or 0 when none uses it.
	 */
	public int getSpanDepth(MR_ARRAY arr, MR_CONFIG_DATA CFGdata)
	{
		MR_LD_CONFIG [] lds = getLDForThisArray(arr, CFGdata);
		if(lds != null && lds.length > 0)
		{
			return lds[0].getparams().getspanDepth();
		}
		return 0;
		
	}
	
	/**
	 * Caches the helper and its device object cast to SASAdapter; the helper must not be null.
	 */
	public static void setAdapterHelper(AdapterHelper adp)
	{
		m_adapterHelper = adp;
		m_sasAdapter = (SASAdapter) m_adapterHelper.getDeviceObject();
	}
	
	public static void setCFGdata(MR_CONFIG_DATA CFGdata)
	{
		m_CFGdata = CFGdata;
	}
	
	/**
	 * Linear search that returns the first physical drive whose device id matches the member's
	 * reference, or null if none matches.
	 */
	private PhysicalDriveHelper getPhysicalDriveHelper(pd_MR_ARRAY array)
	{
		PhysicalDriveHelper [] phyDrives = m_adapterHelper.getPhysicalDrives();
		for(int i = 0; i < phyDrives.length ; i++)
		{
			SASPhysicalDrive dev = (SASPhysicalDrive) phyDrives[i].getDeviceObject();
			if(((SASPhysicalDrive)phyDrives[i].getDeviceObject()).getDeviceId() == array.getref().getdeviceId())
				return phyDrives[i];
		}
		return null;
	}
	
	private PhysicalDriveHelper getPhysicalDriveHelper(MR_PD_REF array)
	{
		PhysicalDriveHelper [] phyDrives = m_adapterHelper.getPhysicalDrives();
		for(int i = 0; i < phyDrives.length ; i++)
		{
			SASPhysicalDrive dev = (SASPhysicalDrive) phyDrives[i].getDeviceObject();
			if(((SASPhysicalDrive)phyDrives[i].getDeviceObject()).getDeviceId() == array.getdeviceId())
				return phyDrives[i];
		}
		return null;
	}
	
	/**
	 * Sums the block counts of all spans and then scales by the primary RAID level. For example,
	 * RAID 5 with 4 drives and spans totalling 1000 blocks gives 1000 * 3 = 3000, and level 17
	 * with 4 drives gives 1000 * 4 / 2 = 2000. Levels not listed are returned unscaled.
	 */
	private long getLDsizeinBlocks(MR_LD_CONFIG ld)
	{
		long blocks = 0;
		for( int i = 0 ; i < ld.getparams().getspanDepth() ; i++ )
			blocks += ld.getspan()[i].getnumBlocks();	
		
		byte rl = ld.getparams().getPRL();
		char tot_num_disks = ld.getparams().getnumDrives();
		
		if( rl  == 0 ) 
			blocks = blocks * tot_num_disks; /* RAID 0 */
		else if(rl == 1) 
			blocks = blocks + 0; /* RAID 1 */
		else if (rl == 17) 
			blocks = blocks*(tot_num_disks)/2; /* RAID 1E / 10 */
		else if( rl == 5 )
			blocks = blocks*(tot_num_disks - 1); /* RAID 5 */
		else if (rl == 6) 
			blocks = blocks*(tot_num_disks -2 ); /* RAID 6 */
		return blocks;
	}
	
	private String getText(pd_MR_ARRAY mr_arr)
	{
		// A device id of -1 means the member drive is absent, so no physical drive lookup is made.
		if(mr_arr.getref().getdeviceId() == -1 )
			return Resource.getString("PHDRIVE_TEXT","Physical Drive" ) + " " + "Missing" ;
		
		PhysicalDriveHelper phyDisk = getPhysicalDriveHelper(mr_arr);
		if (phyDisk != null) 
		{
			StringBuffer sb = new StringBuffer(phyDisk.getTextForeign());

			// Only firmware states 0x14, 0x10 and 0x18 add a word; any other state leaves just the
			// drive text.
			if (mr_arr.getfwState() == 0x14) {
				sb.append(Resource.getString("FOREIGN_MSG_REBUILD_PENDING","Rebuild Pending"));
			}
			else if (mr_arr.getfwState() == 0x10) {
				sb.append(Resource.getString("PD_STATE_OFFLINE","Offline"));
			}
			else if (mr_arr.getfwState() == 0x18) {
				sb.append(Resource.getString("PD_STATE_ONLINE","Online"));
			}
			return sb.toString();
		}
		
		return "";
}

}
