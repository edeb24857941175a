/*
 * Wraps one SASServer as a node of the GUI tree. The single-argument constructor, used for the
 * logged-in server, builds an AdapterHelper per adapter plus a CCOH virtual-adapter helper when
 * the server has one. It also registers the helper as an observer of the server, so update can
 * refresh serverInfo or react to control codes. The peer constructor instead builds one
 * PeerVirtualAdapterHelper and does not observe the server. Menu entries come from a static list
 * parsed once, and the helper count is a static field shared by all instances.
 */
package GUIHelper;

import GUI.VivaldiStartupDialog;

import KernelServices.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_DEV_LIST_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASServer;
import RalviNex.SASServerInfo;
import RalviNex.VirtualAdapter;

import Topology.TopologyHelper;

import Utils.CustomMsgBox;
import Utils.MenuItemObj;
import Utils.Parser;
import Utils.Resource;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

public class ServerObjectHelper extends Observable implements GUIHelperInterface {

	private SASServer server;
	private SASServerInfo serverInfo;
	private int status=0;
	private boolean m_isCCOHinitialised = false;
	/**
	 * Stays true for helpers built with the single-argument constructor; the peer constructor
	 * overwrites it with the value passed in.
	 */
	private boolean m_isLoggedinServer = true;
	
	/**
	 * Static, so every instance reads and writes the same count, and each peer constructor
	 * overwrites it with the count it was given.
	 */
	private static int ServerObjectHelperCount = 1;

	private AdapterHelper[] adap = null;
	private CCOHVirtualAdapterHelper m_ccohVirtualAdapHelper = null;
	/**
	 * Loaded once when the class is initialised and shared by every instance; null makes
	 * getOperationList return null.
	 */
	private static ArrayList<MenuItemObj> m_arrayMenuItem = Parser.getInstance()
			.getSubMenuList("Server");
	
	PeerVirtualAdapterHelper[] vadap=null;
	TopologyHelper head = null;

	public ServerObjectHelper(SASServer server) {

		this.server = server;
		// init runs before serverInfo is assigned, so serverInfo is still null while the adapter
		// and CCOH helpers are constructed.
		init();
		serverInfo = this.server.getInformation();
		server.addObserver(this);
	}
	
	/*
	 * This Constructor for PeerServer Objects.
	 */
	public ServerObjectHelper (SASServer server,boolean isLoggedinServer,SASServer loggedInServer, int serverCount) {
		
			m_isLoggedinServer = isLoggedinServer;
			this.server = server;
			// Peer helpers never call init, so adap stays null and getAdapterHelpers returns null
			// for them.
			ServerObjectHelperCount = serverCount;

			serverInfo = this.server.getInformation();
			createPeerAdapterHelpers(loggedInServer);
	}
	
	public ISASObject getDeviceObject()
	{
		return server;
	}

	/**
	 * initialization of this class
	 */
	public void init() {
		createAdapterHelpers();
		VirtualAdapter virtualAdap = server.getCCOHVirtualAdapter();
		if(virtualAdap!= null) {
			m_isCCOHinitialised = true;
			createCCOHVirtualAdapterHelper(virtualAdap);
		} else {
			m_isCCOHinitialised = false;
		}
	}

	/**
	 * @return String Hostname
	 */
	public String getText() {
		return serverInfo.getHostName();
	}
	
	public String toString() {
		return getText();
	}

	/**
	 * @return String Description
	 */
	public String getDescription() {
		return getText();
	}

	public byte getType() {
		return 0;
	}

	public ArrayList getPropertyList() {

		ArrayList properties = new ArrayList();
		PropertyInfo property = new PropertyInfo();
		property.name = Resource.getString("PROPERTY_HOSTNAME_TEXT", "Host Name");
		property.value = serverInfo.getHostName() + "";
		property.description = Resource.getString("PROPERTY_HOSTNAME_TEXT", "Host Name");
		properties.add(property);
		
		property = new PropertyInfo();
		property.name = Resource.getString("PROPERTY_HOSTIP_TEXT", "IP Address");
		property.value = serverInfo.getIP() + "";
		property.description = Resource.getString("PROPERTY_HOSTIP_TEXT", "IP Address");
		properties.add(property);
		
		// The operating system rows are added only for servers that are not CIMOM servers; each
		// missing value is shown with the "Not Available" text.
		if (!server.isCIMOMServer()) {
			property = new PropertyInfo();
			property.name = Resource.getString("PROPERTY_HOSTOS_TEXT", "Operating System");
			
			property.value = serverInfo.OperatingSystemName();
			
			if(property.value==null)
				property.value = Resource.getString("VALUE_NOT_AVAILABLE", "Not Available");
			else {
				// for this OEM type only the first word of the OS name is shown
				if(VivaldiStartupDialog.OEM_TYPE==2561){
					// A name such as "Linux Enterprise Server" is cut down to "Linux".
					StringTokenizer str = new StringTokenizer(property.value);
					if(str.countTokens() > 0) 
						property.value = str.nextToken();
				}
			}
			property.description = Resource.getString("PROPERTY_HOSTOS_TEXT", "Operating System");
			properties.add(property);

			property = new PropertyInfo();
			property.name = Resource.getString("PROPERTY_HOSTOSVER_TEXT", "OS Version");
			property.value = serverInfo.OperatingSystemVersion();
			if(property.value==null)
				property.value = Resource.getString("VALUE_NOT_AVAILABLE", "Not Available");
			property.description = Resource.getString("PROPERTY_HOSTOSVER_TEXT", "OS Version");
			properties.add(property);

			property = new PropertyInfo();
			property.name = Resource.getString("PROPERTY_HOSTOSARCH_TEXT", "OS Architecture");
			property.value = serverInfo.OperatingSystemArch();
			if(property.value==null)
				property.value = Resource.getString("VALUE_NOT_AVAILABLE", "Not Available");
			property.description = Resource.getString("PROPERTY_HOSTOSARCH_TEXT", "OS Architecture");
			properties.add(property);
		}
		return properties;
	}

	/**
	 * Keeps the adapter order of the server's list; a null or empty list gives a zero-length array
	 * so callers can loop without a null check.
	 */
	public void createAdapterHelpers() {
		ArrayList adapters = server.getAdapterArrayList();
		if (adapters != null && adapters.size() > 0) {
			adap = new AdapterHelper[adapters.size()];
			for (int adapNo = 0; adapNo < adap.length; adapNo++) {
				adap[adapNo] = new AdapterHelper((SASAdapter) adapters
						.get(adapNo), this);
			}
			return;
		}
		System.out.println("No Adapter found !");
		adap = new AdapterHelper[0];
	}
	
	/*
	 * This Method creates the Helper For Peer Virtual Adapters.
	 */
	public void createPeerAdapterHelpers(SASServer loggedInServer) {
		// A peer server is shown through exactly one virtual adapter helper tied to the logged-in
		// server.
		vadap = new PeerVirtualAdapterHelper[1];
		vadap[0] =new PeerVirtualAdapterHelper(this,loggedInServer);
	}
	
	public AdapterHelper[] getAdapterHelpers() {
		return adap;
	}
	
	public PeerVirtualAdapterHelper [] getPeerVirtualAdapterHelpers () {
		return  vadap;
	}
	
	/**
	 * Builds the list of OperationDetails from the server menu items.
	 * 
	 * @return operationDetails List, or <code>null</code> if the menu is not populated
	 */
	public ArrayList getOperationList() {
		ArrayList operationDetails = new ArrayList();
		OperationDetails singleOp;
		String[] mnemonics;
		MenuItemObj item;
		String itemName, itemParamKey, menuItemName, itemDescKey = null, description = null;
		Boolean param;
		
		if (m_arrayMenuItem == null) {
			System.out.println("/*****Server Menu : Xml is not populated correctly*******/");
			return null;
		}
		item = new MenuItemObj();
		for (Iterator iterator = m_arrayMenuItem.iterator(); iterator.hasNext();) {
			item = (MenuItemObj) iterator.next();
			menuItemName = item.getMenuItemName();
			itemDescKey = item.getDescKey();
			
			// A "---" entry becomes a separator with command code 0 and no parameter.
			if (menuItemName.equals("---"))
			{
				operationDetails.add(new OperationDetails(0,"---","separator",null));
			}
			else
			{
				// get the resource from the resource bundle
				itemName = Resource.getString(menuItemName, menuItemName);
				description = Resource.getString(itemDescKey, itemDescKey);
				mnemonics = Resource.getResourceMnemonic(itemName);
				
				itemParamKey = item.getParamKey();
				// A param key of "NOVALUE" gives a null parameter; any other key gives
				// Boolean.TRUE.
				if (itemParamKey.equals("NOVALUE")) {
					param = null;
				} else {
					param = Boolean.TRUE;
				}	
				
				singleOp = new OperationDetails(item.getSLCmdInt(),
					mnemonics[0], description, param);
				
				// Items that are not SL commands are still listed, but they are flagged as dummy
				// commands.
				if(item.isSLCmd())
					operationDetails.add(singleOp);
				else{
					singleOp.setDummyCmd(true);
					operationDetails.add(singleOp);
				}
				// attach the mnemonic, if any
				
				if (mnemonics.length == 2) {
					// The entry is already in the list, so setting the mnemonic here still reaches
					// the returned object.
					singleOp.setMnemonics(mnemonics[1].charAt(0));
				}
			}
		}
		return operationDetails;
	}

	/**
	 * Code 4099 asks the main screen for a poll, and 4101 and 1052673 are ignored. 1052674 shows
	 * the protocol-error message and ends the process, and every other code re-reads the server
	 * information.
	 */
	public void update(Observable o, Object arg) {
		int notifycode = ((NotifyObject) arg).getNotifyCode();
		switch (notifycode) {
		case 4099:
			VivaldiStartupDialog.mainScreen.requestPoll();
			break;
		case 4101:
		case 1052673:
			break;
		case 1052674:
			new CustomMsgBox(Resource
					.getString("MSG_PROTOCOL_ERROR",
							"Fatal Error : Network protocol error !"));
			System.exit(0);
			break;
		default: // update from server should apply here.
			serverInfo = server.getInformation();
			break;
		}
	}
	
	public GUIHelperInterface getParent() {
		return null;
	}

	@Override
	public ImageIcon getIcon() {
		return getImageIcon(Resource.getString("SERVER_IMAGE","server.png"));
	}

	@Override
	public ImageIcon getStatusIcon() {
		// Status 2 maps to the degraded image, 1 to failed and 3 to needs-attention; 0 and any
		// other value give no icon.
		if(getStatus()==2) //deg
			return getImageIcon(Resource.getString("DEGRADED_IMAGE","degraded.png"));
		else if(getStatus()==1) //failed
			return getImageIcon(Resource.getString("FAILED_IMAGE","failed.png"));
		else if(getStatus()==3)
			return getImageIcon(Resource.getString("NEEDS_ATTENTION_IMAGE","needatn.jpg"));
		return null;
	}

	@Override
	public void setStatus(int status) {
		this.status=status;
		
	}
	@Override
	public int getStatus() {
		return status;
		
	}

	@Override
	public boolean isOperationAllowed(int operation) {
		return false;
	}

	@Override
	public ProgressInfo getProgressInfo() {
		return null;
	}

	/**
	 * Without reCheck, the cached root is returned when no adapter reports a dirty topology; with
	 * zero adapters that is whatever head holds, null before the first build. Otherwise a new root
	 * is built with each adapter's topology helper as a child, and the root is added to that
	 * child's parent list.
	 */
	public TopologyHelper getTopologyHelper(boolean reCheck) {
			if (!reCheck) {
				int inc = 0;
				for (inc = 0; inc < adap.length; inc++) {
					if (adap[inc].isTopologyDirty())
						break;
				}
				if (inc == adap.length) {
					return head;
				}
			}			
		head = new TopologyHelper(this,null);
		for (int i = 0; i < adap.length; i++) {
			head.getChildren().add(adap[i].getTopologyHelper());
			adap[i].getTopologyHelper().getParentList().add(head);
		}
		return head;
	}
	
	/**
	 * Returns the ImageIcon loaded from the system class path, for the specified imagePath.
	 * @param imagePath		String object containing path to the image to be returned
	 * @return The ImageIcon of the image path specified. Is <code>null</code> in case of Exception
	 */
	public ImageIcon getImageIcon(String imagePath) {
		// The path is resolved through the system class loader; any exception while loading yields
		// null.
		try {
			return new ImageIcon(Toolkit.getDefaultToolkit().getImage(
							ClassLoader.getSystemResource(imagePath)));
		} catch (Exception ex) {
			// Return Null object
			return null;
		}
		
	}

	@Override
	public void issueOperation(OperationDetails operationDetails) {
		
	}

	public boolean isCCOHinitialised() {
		return m_isCCOHinitialised;
	}

	public void createCCOHVirtualAdapterHelper(VirtualAdapter virtualAdapter) {
		m_ccohVirtualAdapHelper = new CCOHVirtualAdapterHelper(virtualAdapter, this);
	}

	public CCOHVirtualAdapterHelper getCCOHVirtualAdapHelper() {
		return m_ccohVirtualAdapHelper;
	}
	
	/**
	 * True only when the CCOH virtual adapter exists, it lists at least one cache device, no CCOH
	 * configuration is present yet, and a CCOH license is found on this server.
	 */
	public boolean canCreateCacheGroup() {
		if (m_isCCOHinitialised) {
			SL_CCOH_DEV_LIST_T ccohCDList = ((VirtualAdapter) m_ccohVirtualAdapHelper.getDeviceObject()).getCCOHCDs();
			if((ccohCDList != null) && (ccohCDList.getCount() != 0)) // Check if CacheDevice present
				if((m_ccohVirtualAdapHelper.getCCOHConfig() == null) // Check if CCOH is configured
					&& (((VirtualAdapter) m_ccohVirtualAdapHelper.getDeviceObject()).isCCOHLicenseFound())) // Check if CCOH License present on this Server
					return true;
		}
		return false;
	}

	public int getServerObjectHelperCount() {
		return ServerObjectHelperCount;
	}

	public void setServerObjectHelperCount(int serverObjectHelperCount) {
		ServerObjectHelperCount = serverObjectHelperCount;
	}

	public boolean isM_isLoggedinServer() {
		return m_isLoggedinServer;
	}

	public void setM_isLoggedinServer(boolean isLoggedinServer) {
		m_isLoggedinServer = isLoggedinServer;
	}
}
