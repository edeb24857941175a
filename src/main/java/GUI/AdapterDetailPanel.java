/*
 * Shows one RAID controller in a detail panel and builds that controller's operations menu. The
 * constructor reads platform and view-only flags from the AdapterHelper, fills a Properties tab
 * through init, and registers the panel as the helper's observer until canClose removes it. Each
 * call to populateOperationMenu handles one OperationDetails opcode and adds at most one menu
 * item, gated by controller capabilities, the permission bits from isConfigAllowed and drive
 * state, and records offered opcodes in enabledOperations until resetEnabledOperations clears
 * them. Items either dispatch through AdapterMenuListener using the opcode as action command, open
 * dialogs directly, or start SSD cache wizards through the two inner ActionListeners. The save-log
 * action writes a text report built by the five section builders, then appends raw controller log
 * chunks.
 */
package GUI;

import GUI.CSA.CSAConfigurationSummaryPage;
import GUI.CSA.CSADriveGroupCreationPage;
import GUI.CSA.CSAHolesUnconfigPdSelectionPage;
import GUI.CSA.CSAVirtualDiskCreationPage;
import GUI.PremiumFeatures.PremiumFeaturesDialog;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.supersizedcache.SSCConfigurationSummaryPage;
import GUI.venus.configuration.supersizedcache.SSCDriveGroupCreationPage;
import GUI.venus.configuration.supersizedcache.SSCHolesUnconfigPdSelectionPage;
import GUI.venus.configuration.supersizedcache.SSCVirtualDiskCreationPage;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.ServerObjectHelper;

import RalviNex.LibraryAPI.StoreLib.ADV_SYSTEM_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_DRV_DRIVER_VERSION;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_CLASS_LOCALE;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_LOG_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_FLASH_COMP_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;
import RalviNex.LibraryAPI.StoreLib.MR_TTY_DATA;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASAdapter.SASBatteryBackUp;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASServer;

import Services.KernelConstants;

import Snapshot.CreateConcurrentPitDialog;
import Snapshot.ManageSnapshotSchedules;

import Utils.CustomMsgBox;
import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The mainScreen used by case 1123 comes from DetailPanel, which also receives the helper and
 * frame; this class declares no such field of its own.
 */
public class AdapterDetailPanel extends DetailPanel
{
	/**
	 * The constructor adds a single Properties tab at index 0, and gotoTab and getTabIndex only
	 * set and read the selection on this pane.
	 */
	private CustomTabbedPane tabbedPane = new CustomTabbedPane();
	/**
	 * Holds the property grid inside a JScrollPane; init calls removeAll on it first, so calling
	 * init again replaces the grid instead of stacking a second one above it.
	 */
	private JPanel propertiesTab = new JPanel();
	/**
	 * Recreated by every init call. The Go button's listener reads this field when clicked, not
	 * when created, so it always invokes the operation grid built by the latest init.
	 */
	private OperationViewPanel opView ;
	/**
	 * Same object as the helper handed to DetailPanel; every menu gate, every report builder and
	 * both wizards read controller state through it.
	 */
	private AdapterHelper adapter;
	/**
	 * Kept as a field rather than a local: case 1129 stores the patrol-read item here, adds it,
	 * and then sets its enabled state from the helper's online drive count.
	 */
	private JMenuItem l_objSetPatrolReadMenuItem = null;
	private static String FRAME_TITLE=(Resource.getString("NO_FOREIGN", "No Foreign Config"));
	/**
	 * Filled by case 1139 with logical drives whose snapshot flag is 1 and whose state is nonzero.
	 * Both the create-snapshot listener and the manage-schedules listener of case 1155 pass this
	 * list, so it stays null until opcode 1139 has been handled at least once.
	 */
	private  ArrayList<LogicalDriveHelper> m_sourceldHelpers=null;
	/**
	 * Both flags are read once in the constructor and never refreshed afterwards; case 1139 needs
	 * isWindowsServer true and viewOnly false, while case 1155 checks only isWindowsServer.
	 */
	private boolean isWindowsServer ;
	private boolean viewOnly;
	/**
	 * Raw list of Integer opcodes for offered items. Only 1100 is checked before adding, so
	 * populating again without resetEnabledOperations can list other opcodes twice. Items for
	 * 1123, 1139, 1155, 1156, 1141 and 1172 use their own listeners and are never recorded here.
	 */
	private ArrayList enabledOperations = new ArrayList();
	private PremiumFeaturesDialog pfkDialog = null;

	
	/**
	 * Order matters: the flags are captured and the tab and layout set up before init fills
	 * propertiesTab, and the observer is registered last so no update arrives before the panel is
	 * built. canClose is the matching deregistration.
	 */
	public AdapterDetailPanel(AdapterHelper helper,MainFrame mainScreen)
	{
		super(helper,mainScreen);
		adapter = helper;
		isWindowsServer=adapter.isWindowsAndNotDell();
		viewOnly=adapter.isViewOnlyMode();
		tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT", "Properties"), null, new JScrollPane(propertiesTab), Resource.getString("PROPERTY_TAB_TEXT", "Properties"));
		this.add(tabbedPane, BorderLayout.CENTER);
		propertiesTab.setLayout(new BorderLayout());
		init();
		adapter.addObserver(this);
	}

	/**
	 * Rebuilds the Properties tab from the helper's current property list; the removeAll call
	 * keeps repeated refreshes from leaving old grids behind.
	 */
	public void init()
	{
		propertiesTab.removeAll();

		//Properties grid
		ArrayList list = adapter.getPropertyList();
		// The grid always gets at least 40 rows; longer lists are rounded up to an even count.
		// Examples: 30 properties keep 40 rows, 41 give 42 rows, and 44 give 44 rows.
		int rowsCount = 40;
		if(list.size()>40)
		{
			if(list.size()%2 == 1 )
				rowsCount = list.size()+1;
			else
				rowsCount = list.size();
		}

		// The property list is fetched a second time here instead of reusing list; rowsCount
		// computed above only sizes the grid.
		PropertyViewPanel table = new PropertyViewPanel(adapter.getPropertyList(),rowsCount);
		propertiesTab.add(table, BorderLayout.NORTH);

		// Operation Grid
		opView = new OperationViewPanel(adapter);

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(opView, BorderLayout.CENTER);
		JPanel subPanel = new JPanel(new FlowLayout());

		// getResourceMnemonic yields the caption first and, when the resource text carries one, a
		// second segment whose first character becomes the mnemonic; the length check keeps a
		// caption without mnemonic from failing.
		String[] segments = Resource.getResourceMnemonic(Resource.getString("BUTTON_OPERATION_GO", "Go"));
		JButton button = new JButton(segments[0]);
        button.setToolTipText(Resource.getString("BUTTON_OPERATION_GO_DSC", "Go"));
        if(segments.length == 2)
			button.setMnemonic(segments[1].charAt(0));
		// Button size scales from a 1024x768 base with integer division: on a 1920x1080 screen it
		// is 1920*120/1024 = 225 wide and 1080*30/768 = 42 high, the fraction truncated.
		button.setPreferredSize(new Dimension(MainFrame.SCREEN_SIZE.width*120/1024 , MainFrame.SCREEN_SIZE.height*30/768));
		// Go runs whatever operation is currently selected in the opView grid; the listener holds
		// no state of its own.
		button.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent event)
			{
				opView.invokeOperation();
			}
		});
		subPanel.add(button);
	}

	/**
	 * Always allows the panel to close, but detaches it from the helper first so later helper
	 * notifications no longer reach a closed panel.
	 */
	public boolean canClose()
	{
		adapter.deleteObserver(this);
		return true;
	}

	/**
	 * Selects a tab by index on the tabbed pane; with only the Properties tab added by the
	 * constructor, index 0 is the one valid value.
	 */
	public void gotoTab(int i)
	{
		tabbedPane.setSelectedIndex(i);	
	}

	public int getTabIndex()
	{
		return tabbedPane.getSelectedIndex();
	}

    /**
     * Finds the child menu whose trimmed component name is Controller. Every item must be a JMenu
     * with a non-null name, or the cast or trim throws. With no match the last item examined is
     * returned, and an empty menu returns null.
     */
    public JMenu getSubMenu(JMenu operMenu)
	{
		int count = operMenu.getItemCount();
		JMenu item = null;
		for(int i=0;i<count;i++)
		{
			item=(JMenu)operMenu.getItem(i);
			if(item.getName().trim().equals("Controller"))
				return item;
		}
		return item;
	}
	
	/**
	 * Adds at most one item to ctrlMenu for the opcode in opersList. Most items use the opcode
	 * string as action command so a shared AdapterMenuListener can dispatch on it, and record the
	 * opcode in enabledOperations; the rest attach their own listeners that open dialogs or
	 * wizards.
	 */
	public void populateOperationMenu(JMenu ctrlMenu, OperationDetails opersList)
	{
		if(ctrlMenu == null)
			return;
		
		// Nothing is offered at all when the controller reports an incompatible API, whatever the
		// opcode.
		if(((SASAdapter)adapter.getDeviceObject()).isMRApiIncompatible())
			return;

		JMenuItem item = null;
		switch(opersList.getOpcode())
		{
			// Firmware update is offered only if the device allows operation 3. segments[1] is
			// read without the length check used elsewhere, so both possible resource strings must
			// carry a mnemonic.
			case 3:
			{	
				if(!((SASAdapter)adapter.getDeviceObject()).isOperationAllowed(3))
					break;
				String []segments;
				// This device check only chooses between the package and plain firmware label; the
				// command and listener are the same either way.
				if (((SASAdapter)adapter.getDeviceObject()).isWarhawk())
				{
					segments = Resource.getResourceMnemonic(Resource.getString("FIRMWARE_PACKAGE_UPDATE_TEXT","Update C(o)ntroller Firmware Package"));
				}
				else
				{
					segments = Resource.getResourceMnemonic(Resource.getString("ADAPTER_OPERATION_4","Update C(o)ntroller Firmware"));
				}
				item = new JMenuItem(segments[0]);
				item.setMnemonic(segments[1].charAt(0));
				item.setEnabled(true);
				enabledOperations.add(new Integer(3));
				item.setActionCommand(3 + "");
				item.addActionListener(new AdapterMenuListener(adapter));
				ctrlMenu.add(item);
				break;
			}
			case 1100:
			{
				// Create virtual drive needs bit 0 of isConfigAllowed or a possible
				// JBOD-to-unconfigured-good conversion, and then either a config engine that can
				// create a config or that conversion. Example: permissions of 2 with no conversion
				// break out at the first test.
				int configAllowed=isConfigAllowed();
				if( !isConversionAllowedJBODtoUCG() && ((configAllowed &1)!=1) )
					break;
				try
				{
					
					AdvanceConfigEngine engine = new AdvanceConfigEngine(adapter);
					if(!engine.canCreateConfig() && (!isConversionAllowedJBODtoUCG()))
						break;
					String [] segments = Resource.getResourceMnemonic(Resource.getString("OPERATION_CREATE_VD"));
					item = new JMenuItem(segments[0]);
					if(segments.length == 2)
						item.setMnemonic(segments[1].charAt(0));
					
					item.setActionCommand(1100 + "");
					item.addActionListener(new AdapterMenuListener(adapter));
					// The only duplicate guard in this method, so repeated calls keep a single
					// 1100 entry in enabledOperations.
					if(!enabledOperations.contains(new Integer(1100)))
						enabledOperations.add(new Integer(1100));
					ctrlMenu.add(item);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				break;
			}
			case 1115:
			{
				// The item is built for every call, but it is added and recorded only when the
				// controller's foreign-config import capability is nonzero; otherwise the wired
				// item is simply dropped.
				String [] segmentss = Resource.getResourceMnemonic(Resource.getString("MENU_FOREIGN_CONFIG","Scan For Foreign Configuration"));
				item = new JMenuItem(segmentss[0]);
				if(segmentss.length == 2)
					item.setMnemonic(segmentss[1].charAt(0));
				if(adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().getforeignConfigImport() != 0)
				{
					enabledOperations.add(new Integer(1115));
					ctrlMenu.add(item);
				}
				item.setActionCommand(1115 + "");
				item.addActionListener(new AdapterMenuListener(adapter));
				break;
			}
			case 1116:
			{
				// Add configuration from file needs either permission bit. Example: a value of 2,
				// binary 10, sets only bit 1 and still offers the item; 0 offers nothing. The
				// shift binds before the mask, so the test reads bit 1.
				int configAllowed=isConfigAllowed();
				if( ((configAllowed &1)==1) || (configAllowed>>1 & 1) ==1)
				{	
					item = new JMenuItem(Resource.getResourceMnemonic(Resource.getString("MENU_ADD_CONFIG","Add Configuration from file"))[0]);
					if(Resource.getResourceMnemonic(Resource.getString("MENU_ADD_CONFIG","Add Configuration from file")).length == 2)
						item.setMnemonic(Resource.getResourceMnemonic(Resource.getString("MENU_ADD_CONFIG","Add Configuration from file"))[1].charAt(0));
					item.setActionCommand(1116 + "");
					item.addActionListener(new AdapterMenuListener(adapter));
					enabledOperations.add(new Integer(1116));
					ctrlMenu.add(item);
				}
				break;
			}
			case 1117:
			{	
				int configAllowed=isConfigAllowed();
				int canConfig=configAllowed&1;
				int canAddConfig =(configAllowed>>1) & 1 ;
				// Config cannot be saved while any PD is rebuilding
			    int isRebuild=0;
				// The save item depends only on this drive scan, not on the permission bits read
				// just above it.
				PhysicalDriveHelper[] drives=adapter.getPhysicalDrives();
				int index=0;

				// The scan stops at the first drive whose status is 20. With an empty drive list,
				// or no drive at 20, isRebuild stays 0 and Save Configuration is offered.
				while(index < drives.length)
				{
					if(drives[index].getStatus() == 20)
					{
						isRebuild=1;
						break;
					}
					index++;
				}
				if(isRebuild==0)
				{
					item = new JMenuItem(Resource.getResourceMnemonic(Resource.getString("MENU_SAVE_CONFIG","Save Configuration to file"))[0]);
					if(Resource.getResourceMnemonic(Resource.getString("MENU_SAVE_CONFIG","Save Configuration to file")).length == 2)
						item.setMnemonic(Resource.getResourceMnemonic(Resource.getString("MENU_SAVE_CONFIG","Save Configuration to file"))[1].charAt(0));
					item.setActionCommand(1117 + "");
					item.addActionListener(new AdapterMenuListener(adapter));
					enabledOperations.add(new Integer(1117));
					ctrlMenu.add(item);
				}
				break;
			}
			case 1118:
		    {
				int configAllowed=isConfigAllowed();
		    	int canConfig=configAllowed&1;
				int canAddConfig =(configAllowed>>1) & 1 ;
				// Adapter types other than 2 and 3 always get Clear Configuration; types 2 and 3
				// get it only when bit 1 of isConfigAllowed is set, as the else branch tests.
				int type = ((SASAdapter)adapter.getDeviceObject()).getAdapterType();
				if(type != 2 && type != 3)
				{
					{	
						item = new JMenuItem(Resource.getResourceMnemonic(Resource.getString("MENU_CLEAR_CONFIG","Clear Configuration"))[0]);
						if(Resource.getResourceMnemonic(Resource.getString("MENU_CLEAR_CONFIG","Clear Configuration")).length == 2)
							item.setMnemonic(Resource.getResourceMnemonic(Resource.getString("MENU_CLEAR_CONFIG","Clear Configuration"))[1].charAt(0));
						item.setActionCommand(1118 + "");
						item.addActionListener(new AdapterMenuListener(adapter));
						enabledOperations.add(new Integer(1118));
						ctrlMenu.add(item);
					}
				}
				else
				{
					// For these controller types clearing needs the add-config permission
					if(canAddConfig!= 0)
					{
						item = new JMenuItem(Resource.getResourceMnemonic(Resource.getString("MENU_CLEAR_CONFIG","Clear Configuration"))[0]);
						if(Resource.getResourceMnemonic(Resource.getString("MENU_CLEAR_CONFIG","Clear Configuration")).length == 2)
							item.setMnemonic(Resource.getResourceMnemonic(Resource.getString("MENU_CLEAR_CONFIG","Clear Configuration"))[1].charAt(0));
						item.setActionCommand(1118 + "");
						item.addActionListener(new AdapterMenuListener(adapter));
						enabledOperations.add(new Integer(1118));
						ctrlMenu.add(item);
					}
				}
				break;
			}	
			case 1119:
				// Manage Preserved Cache is always added and recorded; it is greyed out instead of
				// hidden when the adapter reports no pinned cache, so it stays visible.
				item = new JMenuItem(Resource.getResourceMnemonic(Resource.getString("MENU_MANAGE_PRESERVED_CACHE","Manage Preserved Cache"))[0]);
				if(Resource.getResourceMnemonic(Resource.getString("MENU_MANAGE_PRESERVED_CACHE","Manage Preserved Cache")).length == 2)
					item.setMnemonic(Resource.getResourceMnemonic(Resource.getString("MENU_MANAGE_PRESERVED_CACHE","Manage Preserved Cache"))[1].charAt(0));
				ctrlMenu.add(item);
				enabledOperations.add(new Integer(1119));
				/*Disable Manage Preserved Cache when there is no cache*/
				item.setEnabled( (adapter.getAdapterInfo().getCacheIsPinned() != 0) );
				item.setActionCommand(1119 + "");
		        item.addActionListener(new AdapterMenuListener(adapter));
				break;

			case 1120:
			{
				// Enable security needs security support and no lock key yet; cases 1121 and 1122
				// need a lock key, so for any key state the menu shows either the enable item or
				// the disable and change items, never both.
				if(adapter.isSecuritySupported() ) 
				{
					String []segments = Resource.getResourceMnemonic(	Resource.getString("BUTTON_ENABLE_ENCRYPTION","Ena(b)le..."));
					item = new JMenuItem (segments[0]);
					boolean mode = !adapter.isLockKeyAssigned();
					if(mode)
					{
						item.setEnabled(true);
						item.setMnemonic(segments[1].charAt(0));
						ctrlMenu.add(item);
						enabledOperations.add(new Integer(1120));
					
						item.setActionCommand(1120 + "");
						item.addActionListener(new AdapterMenuListener(adapter));
					}
				}	
				break;
			}
			// Disable is offered only while a lock key is assigned; segments[1] is read without a
			// length check, so the resource text must include a mnemonic.
			case 1121:
			{
				String []segments = Resource.getResourceMnemonic(	Resource.getString("BUTTON_DISABLE_ENCRYPTION","(D)isable..."));
				item = new JMenuItem (segments[0]);
				boolean mode = adapter.isLockKeyAssigned();
				if(mode)
				{
					item.setEnabled(true);
					item.setMnemonic(segments[1].charAt(0));
					item.setActionCommand(1121 + "");
					item.addActionListener(new AdapterMenuListener(adapter));
					enabledOperations.add(new Integer(1121));
					ctrlMenu.add(item);
				}
				break;
			}
			// Change security settings follows the same lock-key rule as disable; here the item is
			// only created once the key check passes.
			case 1122:
			{
				String []segments = Resource.getResourceMnemonic(	Resource.getString("BUTTON_CHANGE_PASSPHRASE","Chan(g)e Security Settings..."));
				boolean mode = adapter.isLockKeyAssigned();
				if(mode)
				{
					item = new JMenuItem ( segments[0]);
					item.setEnabled(true);
					item.setMnemonic(segments[1].charAt(0));
					item.setActionCommand(1122 + "");
					item.addActionListener(new AdapterMenuListener(adapter));
					enabledOperations.add(new Integer(1122));
					ctrlMenu.add(item);
				}
				break;
			}
			case 1123:
			{
				// Show Progress depends on every controller of the server, not just this one: the
				// loop sets bit 0 of controllerFlags at the first adapter whose device check from
				// case 3 is false and stops. Without a server helper the flags stay 0 and no item
				// is added.
				ServerObjectHelper objHelper = mainScreen.getServerHelper();
				int controllerFlags = 0x0;
				if (objHelper != null)
				{
					AdapterHelper[] adapters = objHelper.getAdapterHelpers();
					for(int i=0;i<adapters.length;i++)
					{	
						if(!((SASAdapter)adapters[i].getDeviceObject()).isWarhawk())
						{
							controllerFlags |= 0x1;
							break;
						}
					}
				}
				String []segments = Resource.getResourceMnemonic(Resource.getString("MENU_GRPROGRESS_TEXT","Show Progress"));
				item = new JMenuItem(segments[0]);
				if(segments.length == 2)
					item.setMnemonic(segments[1].charAt(0));

                // The listener fetches the server helper again at click time and builds a
                // GroupShowProgressDialog from it; this item is never recorded in
                // enabledOperations.
                item.addActionListener(new ActionListener()
									   {
										   public void actionPerformed(ActionEvent event)
										   {
											   GroupShowProgressDialog groupProgress = new GroupShowProgressDialog(mainScreen.getServerHelper());
										   }	                             
									   }
                                       );	

				// The item and listener are always built, but only reach the menu when the scan
				// above found a qualifying controller.
				if (controllerFlags != 0)
					ctrlMenu.add(item);
				break;
			}
			case 1129:
			{
				// Patrol read properties are gated on operation 15, not on the opcode 1129 used as
				// its action command.
				if(!((SASAdapter)adapter.getDeviceObject()).isOperationAllowed(15))
					break;
				String []segments = Resource.getResourceMnemonic(Resource.getString("PR_SET_PROPERTIES","(S)et Patrol Read Properties..."));
				l_objSetPatrolReadMenuItem = new JMenuItem();
				l_objSetPatrolReadMenuItem.setText(segments[0]);
				if(segments.length == 2)
					l_objSetPatrolReadMenuItem.setMnemonic(segments[1].charAt(0));
				l_objSetPatrolReadMenuItem.setActionCommand(1129 + "");
				l_objSetPatrolReadMenuItem.addActionListener(new AdapterMenuListener(adapter));
				enabledOperations.add(new Integer(1129));
				ctrlMenu.add(l_objSetPatrolReadMenuItem);
				// The item stays in the menu either way; getNoOfOnlinePds of zero or less only
				// disables it, any positive count enables it.
				if(l_objSetPatrolReadMenuItem != null)
				{
					// Patrol read needs at least one online drive
					if(adapter.getNoOfOnlinePds() <= 0)
						l_objSetPatrolReadMenuItem.setEnabled(false);
					else
						l_objSetPatrolReadMenuItem.setEnabled(true);
				}
				break;
			}
			case 1160:
			{
				// Power-save settings need adapter type 1 and a controller that is not
				// isSWRController, plus either power-state support in the controller info or power
				// save on configured drives.
				if ((((SASAdapter)adapter.getDeviceObject()).getAdapterType() == 1) && 
					  !adapter.isSWRController() )
				{
					if(adapter.getAdapterInfo().getpdOperations_MR_CTRL_INFO().isSupportPowerState() ||
					   adapter.isPowerSaveSupportedOnConfiguredDrives())
				    {
						String []segments = Resource.getResourceMnemonic(Resource.getString("DS_MANAGE_POWER_SAVE_SETTINGS","Manage Po(w)er Save Settings"));
						item = new JMenuItem();
						item.setText(segments[0]);
						if(segments.length == 2)
							item.setMnemonic(segments[1].charAt(0));
						item.setActionCommand(1160 + "");
						item.addActionListener(new AdapterMenuListener(adapter));
						enabledOperations.add(new Integer(1160));
						ctrlMenu.add(item);
				    }
				}
				break;
			}
			case 1157:
				// Make drives unconfigured good uses the same JBOD test as the create-VD case, so
				// both appear together when conversion is possible.
				if(isConversionAllowedJBODtoUCG())
				{
					 item = new JMenuItem(Resource.getResourceMnemonic(Resource.getString("MENU_MAKE_DRIVES_UCG","Make Drive(s) Unconfigured Good"))[0]);
					if(Resource.getResourceMnemonic(Resource.getString("MENU_MAKE_DRIVES_UCG","Make Drive(s) Unconfigured Good")).length == 2)
						item.setMnemonic(Resource.getResourceMnemonic(Resource.getString("MENU_MAKE_DRIVES_UCG","Make Drive(s) Unconfigured Good"))[1].charAt(0));
					item.setActionCommand(1157 + "");
					item.addActionListener(new AdapterMenuListener(adapter));
					enabledOperations.add(new Integer(1157));
					ctrlMenu.add(item);
				}
				break;
			case 1139:
			{
			   // Rebuilds m_sourceldHelpers on every call from drives whose snapshot flag is 1 and
			   // whose state is nonzero. The item then needs edit mode, a Windows server as the
			   // helper reports, at least one such drive and controller snapshot support.
			   LogicalDriveHelper[] logicalDrivesInfo = adapter.getLogicalDrives();
			   m_sourceldHelpers= new ArrayList<LogicalDriveHelper>();
			   for(byte i=0;i<logicalDrivesInfo.length;i++){
			   if((((SASLogicalDrive)logicalDrivesInfo[i].getDeviceObject()).getInformation().getldConfig().getparams().getSnapshotEnabled()==1)&&(((SASLogicalDrive)logicalDrivesInfo[i].getDeviceObject()).getInformation().getldConfig().getparams().getstate()!=0x0))
					   m_sourceldHelpers.add(logicalDrivesInfo[i]);
			   }
				
				if(!viewOnly && isWindowsServer && m_sourceldHelpers.size()>0 && (adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportSnapshot()) )
				{
					String []segments = Resource.getResourceMnemonic(Resource.getString("LDRIVE_OPERATION_CREATE_SNAPSHOT","(C)reate Snapshots"));
					item = new JMenuItem(segments[0]);
					if(segments.length == 2)
						item.setMnemonic(segments[1].charAt(0));
					ctrlMenu.add(item);
					item.setEnabled(true);
					item.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent event)
						{
							// The dialog receives the shared list as it stands when clicked; any
							// exception it throws is printed and swallowed.
							try{
								new CreateConcurrentPitDialog(m_sourceldHelpers,adapter);
								}catch(Exception e){e.printStackTrace();}
							}
					});
					
				}
				break;
			}
			case 1155:
			{
			   // Applies the same snapshot filter as case 1139 into a local list that only decides
			   // whether the item exists; the item is added only on a Windows server, while its
			   // listener passes m_sourceldHelpers from case 1139.
			   LogicalDriveHelper[] logicalDrivesInfo = adapter.getLogicalDrives();
			   ArrayList<LogicalDriveHelper> tempSourceDrivesList = new ArrayList<LogicalDriveHelper>();
			   for(byte i=0;i<logicalDrivesInfo.length;i++){
					   if((((SASLogicalDrive)logicalDrivesInfo[i].getDeviceObject()).getInformation().getldConfig().getparams().getSnapshotEnabled()==1)&&(((SASLogicalDrive)logicalDrivesInfo[i].getDeviceObject()).getInformation().getldConfig().getparams().getstate()!=0x0))
						   tempSourceDrivesList.add(logicalDrivesInfo[i]);
					   }                               
				if (tempSourceDrivesList.size()!=0){
					String []segments = Resource.getResourceMnemonic(Resource.getString("ADAPTER_OPERATION_MANAGE_SNAPSHOT_SCHEDULES"));
					item = new JMenuItem(segments[0]);
					if(segments.length == 2)
						item.setMnemonic(segments[1].charAt(0));
					if (isWindowsServer)
						ctrlMenu.add(item);
					item.setEnabled(true);
						item.addActionListener(new ActionListener()
							{
								public void actionPerformed(ActionEvent event)
									{
										try{
											// Errors from the schedules dialog are printed and
											// swallowed like those of the snapshot dialog.
											new ManageSnapshotSchedules(m_sourceldHelpers,adapter);
								   			}catch(Exception e){e.printStackTrace();}
									}
							});
						}
				break;
				}
			case 1156:
			{
				// Saving the controller log is offered for adapter type 1 when isSWRController is
				// false; the work happens entirely inside this listener.
				if((((SASAdapter)adapter.getDeviceObject()).getAdapterType() == 1) && !adapter.isSWRController())
				{
					String []segments = Resource.getResourceMnemonic(Resource.getString("TTYLOG_OPERATION_DESC"));
					item = new JMenuItem(segments[0]);
					if(segments.length == 2)
						item.setMnemonic(segments[1].charAt(0));
					ctrlMenu.add(item);
					item.setEnabled(true);
					item.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent event)
						{
							FileOutputStream file = null;
				    		try
				    		{
								// The suggested file is the server host name plus .txt in the
								// working directory, read from the parent server's information
								// through the helper.
								JFileChooser chooser = new JFileChooser();
								ServerObjectHelper objHelpr = (ServerObjectHelper)adapter.getParent();
								SASServer currServer = (SASServer)objHelpr.getDeviceObject();
								String fileName = new String(currServer.getInformation().getHostName()+".txt");

                                chooser.setCurrentDirectory(new File("."));
					    		chooser.setSelectedFile(new File(fileName));
								
					            // The dialog is parented on the startup dialog's main screen;
					            // cancelling skips everything below and writes nothing.
					            int returnVal = chooser.showSaveDialog(VivaldiStartupDialog.mainScreen);
								
					    		if (returnVal == JFileChooser.APPROVE_OPTION)
					    		{
					    			// create the file object from user input
					    			File f = chooser.getSelectedFile();
					    			// Declining the overwrite prompt returns before the screen is
					    			// disabled, so that path needs no cursor or enable restore.
					    			if(f.exists())
								    {
							    		if(!CustomMsgBox.confirm(Resource.getString("MSG_CONFIRM_CFG_FILE_OVERWRITE","File already exists. Do you want to overwrite ?")))
							    	  		return;
							    	}
					    			// Reading starts at offset 0 of log 1028 and advances by the
					    			// bytes each chunk reports.
					    			int tty_log_id = 1028;
					    			int offset = 0;
									MR_TTY_DATA ttyData = null;
									// The wait cursor and disabled screen last until the file is
									// closed or the outer catch restores them.
									VivaldiStartupDialog.mainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
									VivaldiStartupDialog.mainScreen.setEnabled(false);
					    			// The stream is opened only after the user confirmed; a
					    			// failure from here on reaches the outer catch, which closes
					    			// it and re-enables the screen.
					    			file = new FileOutputStream(f);
									StringBuffer buffer = null;
									/*	Get the System Info
									 */
									buffer = getSystemInfo();
					                buffer.append("\n");
					        		buffer.append("\n");
									
									/*	Get the Controller Info
									 */
									buffer.append(getCtrlInfo());
									buffer.append("\n");
					                buffer.append("\n");
					                
					                /*	Get the Physical Drive Info
									 */
					                buffer.append(getPhysicalDriveInfo());
									buffer.append("\n");
					                buffer.append("\n");
					                
					                /*	Get the Logical Drive Info
									 */
									buffer.append(getLogicalDriveInfo());
									buffer.append("\n");
					                buffer.append("\n");
					                
					                /*	Get the Event Info
									 */
									buffer.append(getEventInfo());
									buffer.append("\n");
					                buffer.append("\n");
					                
					                /*	Write the header of TTY info to file
									 */
                                    buffer.append(Resource.getString("ONLINE_HISTORY","Online History"));
									buffer.append("\n");
									buffer.append("=================================");
					        		buffer.append("\n");
									buffer.append("\n");

									// The whole text report goes out in one write, encoded in the
									// platform default charset, before any raw log bytes follow
									// it.
									file.write(buffer.toString().getBytes());

					    			// Read the TTY log in chunks until a short chunk is returned
					    			do
									{
					    				// Each read asks for the chunk at the running offset and
					    				// appends its bytes unchanged. A chunk of 1016 bytes or
					    				// more means more may follow. Example: chunks of 1016,
					    				// 1016 and 300 bytes are read at offsets 0, 1016 and 2032
					    				// and write 2332 bytes.
					    				ttyData = ((SASAdapter)adapter.getDeviceObject()).getTtyData(tty_log_id, offset);
								    	try
								    	{
								    		// A write failure is only printed; the offset still
								    		// advances, so the remaining chunks are still read and
								    		// attempted.
								    		file.write(ttyData.getdata());
								    	}
								    	catch (FileNotFoundException err1)
								    	{
								    		System.out.println("FileNotFoundException : " + err1);
								    	}
								    	catch (IOException err2)
								    	{
								    		System.out.println("IOException : " + err2);
								    	}
								    	offset += ttyData.getactualByteCount();
								    	
								    } while(ttyData.getactualByteCount() >= 1016);
					    			file.close();
									VivaldiStartupDialog.mainScreen.setCursor(Cursor.getDefaultCursor());
									VivaldiStartupDialog.mainScreen.setEnabled(true);
					    		}
				    		}
				    		catch(Exception e)
				    		{
				    			// If the failure came before the stream was opened, file is still
				    			// null and the close attempt throws into the empty catch, which
				    			// ignores it.
				    			try
				    			{
				    				file.close();
				    			}
				    			catch(Exception err3){}
				    			if(VivaldiStartupDialog.mainScreen != null)
				    			{
				    				VivaldiStartupDialog.mainScreen.setCursor(Cursor.getDefaultCursor());
				    				VivaldiStartupDialog.mainScreen.setEnabled(true);
				    			}
				    			e.printStackTrace();
				    		}
						}
					});
				}
				break;
			}
			case 1164:
				{
					// Non-CSA controllers only; case 1173 is the CSA counterpart with the same
					// adapter type, SSC enabled and SSC association checks.
					if(!adapter.isCSA())
					{
						if((((SASAdapter)adapter.getDeviceObject()).getAdapterType() == 1) && 
								      adapter.isSSCEnabled() && 
								      adapter.getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCAssociation())
						{
							// Only offered when there are VDs that can be cached
						    if(adapter.getSSCCacheableLDList(adapter.getNonSSCDsList(), 0).size()>0)
		     	            {
		                	   String[] segments = Resource.getResourceMnemonic(Resource.getString("OPERATION_MANAGE_SSD_CACHING","(M)anage SSD Caching"));
						       JMenuItem enableDisableSSC =new JMenuItem(segments[0]);
		                	   enableDisableSSC.setMnemonic(segments[1].charAt(0));
		                       enableDisableSSC.setEnabled(true);

		                       enabledOperations.add(new Integer(1164));
		                       enableDisableSSC.setActionCommand(1164 + "");
		                       enableDisableSSC.addActionListener(new AdapterMenuListener(adapter));
		                   	   ctrlMenu.add(enableDisableSSC);
		                   }
		                 }
					}
					break;
				}
			case 1173:
				// Differs from case 1164 only by requiring isCSA and by asking
				// getCSACacheableLDList which drives can be cached.
				if(adapter.isCSA())
				{
					if((((SASAdapter)adapter.getDeviceObject()).getAdapterType() == 1) && 
							adapter.isSSCEnabled() &&
							adapter.getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCAssociation())
					{
						// Only offered when there are VDs that can be cached
						if(adapter.getCSACacheableLDList(adapter.getNonSSCDsList(), 0).size()>0)
		     	         {
		                	String[] segments = Resource.getResourceMnemonic(Resource.getString("OPERATION_MANAGE_CSA_CACHECADE"));
							JMenuItem CSASSCOption =new JMenuItem(segments[0]);
		                	CSASSCOption.setMnemonic(segments[1].charAt(0));
		                	CSASSCOption.setEnabled(true);
		                    
		                	enabledOperations.add(new Integer(1173));
		                    CSASSCOption.setActionCommand(1173 + "");
		                    CSASSCOption.addActionListener(new AdapterMenuListener(adapter));
		                   	ctrlMenu.add(CSASSCOption);
		                 }
				   }
				}
				break;
			case 1141:
				{
					// SSD cache creation on non-CSA controllers needs permission bit 0. Free
					// capacity is maximum minus current SSC size, e.g. 512 - 400 = 112 passes; a
					// maximum of 0 hides the item whatever the free value.
					if(!adapter.isCSA() && (isConfigAllowed() &1)==1)
					{
						short maxSSCSize = adapter.getAdapterInfo().getMaxSSCsize();
						int freeSSDSizeInMB = maxSSCSize - adapter.getAdapterInfo().getcurrentSSCsize();
						if (maxSSCSize != 0)
						{
							if (freeSSDSizeInMB > 0)
							{
								int ssdAdded = 0;
								PhysicalDriveHelper[] unconfiguredSSDList=adapter.getUnconfiguredPhysicalDrives();
								if (unconfiguredSSDList != null && unconfiguredSSDList.length>0)
								{
									// The scan stops at the first unconfigured SSD that is not
									// ineligible, so at most one item is added however many drives
									// qualify; a null or empty list adds nothing.
									for (int i=0; i<unconfiguredSSDList.length; i++)
									{
										if (unconfiguredSSDList[i].isSSDDrive() && !unconfiguredSSDList[i].isIneligibleForSSCD())
										{
											String []segments = Resource.getResourceMnemonic(Resource.getString("OPERATION_CREATE_SSCD","Create CacheCade\u2122"));
											JMenuItem createSSCDItem = new JMenuItem(segments[0]);
											if(segments.length == 2)
												createSSCDItem.setMnemonic(segments[1].charAt(0));
											// This item has no action command and is not recorded
											// in enabledOperations; CreateSSCAction opens the
											// wizard directly.
											createSSCDItem.addActionListener(new CreateSSCAction());
											ctrlMenu.add(createSSCDItem);
											ssdAdded = 1;
											break;
										}
								    }
				    	        }
							}
						}
					}
					break;
				}
			case 1172:
				{
					// The CSA variant needs permission bit 0, the helper's CSA cache check and no
					// pinned cache, the reverse of case 1119, which enables its item only when
					// cache is pinned.
					if((isConfigAllowed() &1)==1 && adapter.canCreateCSACacheCade() && adapter.getAdapterInfo().getCacheIsPinned() == 0)
					{
						String []segments = Resource.getResourceMnemonic(Resource.getString("OPERATION_CREATE_CSA_CACHECADE"));
						JMenuItem createcsaSSCDItem = new JMenuItem(segments[0]);
						if(segments.length == 2)
							createcsaSSCDItem.setMnemonic(segments[1].charAt(0));
                        createcsaSSCDItem.addActionListener(new CreateCSACacheCadeAction());
						ctrlMenu.add(createcsaSSCDItem);
					}
					break;
				}
				case 1145:
					
					// Both branches require PFK support and open a PremiumFeaturesDialog on click;
					// the device check only chooses which resource label the item shows.
					if(adapter.isWarhawk())
					{
						String []segments = Resource.getResourceMnemonic(	Resource.getString("IR_MANAGE_ADV_SOFTWARE_OPTIONS_TEXT"));
						item = new JMenuItem (segments[0]);
						if (adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isPFKSupported())
						{
							item.setEnabled(true);
							if(segments.length == 2)
								item.setMnemonic(segments[1].charAt(0));
							ctrlMenu.add(item);
							enabledOperations.add(new Integer(1145));
							item.setActionCommand(1145 + "");
							item.addActionListener(new ActionListener()
							{
								public void actionPerformed(ActionEvent event)
								{
									System.out.println("inside mouse click");
									new PremiumFeaturesDialog(adapter);
								}
							});
						}
					}
					else
					{
						String []segments = Resource.getResourceMnemonic(	Resource.getString("PFKEY_TITLE","Activate Premium Feature"));
						item = new JMenuItem (segments[0]);
						if (adapter.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isPFKSupported())
						{
							item.setEnabled(true);
							if(segments.length == 2)
								item.setMnemonic(segments[1].charAt(0));
							ctrlMenu.add(item);
							enabledOperations.add(new Integer(1145));
							item.setActionCommand(1145 + "");
							item.addActionListener(new ActionListener()
							{
								public void actionPerformed(ActionEvent event)
								{
									System.out.println("inside mouse click");
									new PremiumFeaturesDialog(adapter);
								}
							});
						}
					}
				default:
				break;
		}
	}
	

	// Configuration permission bits reported by the controller; 0 if the query fails
	private int isConfigAllowed()
	{
		// Sends config operation 9 through the device object and reads an Integer back from the
		// same OperationDetails. Callers test bit 0 and bit 1; e.g. 3 sets both. Any exception,
		// including a null or non-Integer result, leaves 0 and hides every item gated on these
		// bits.
		OperationDetails operDetail = new OperationDetails(9,null);
		int configAllowed = 0x00;
		try
		{
			((SASAdapter)adapter.getDeviceObject()).fireConfigOperation(operDetail);
			configAllowed = ((Integer)operDetail.getParam()).intValue();
		}
		catch(Exception e)
		{
		}
		return configAllowed;	 
	}
	
	private boolean isConversionAllowedJBODtoUCG()
	{
		// Conversion is reported possible only when JBOD is enabled with value 1, the unconfigured
		// and online drive count is below the controller maximum, and the helper lists at least
		// one system drive.
		boolean isEnableJBOD = false;
		if(adapter.getAdapterProperties().getOnOffProperties_MR_CTRL_PROP().getEnableJBOD() == 1)
		{
			int ucgPdsCnt = adapter.findunconfiguredAndOnlinePdCnt();
			PhysicalDriveHelper[] spareDrives = adapter.getSystemDrivesList();
			int spareDrivesCnt = 0;
			if(spareDrives != null)
				spareDrivesCnt = spareDrives.length;
			
			// Example: 10 counted drives against a maximum of 240 with 3 system drives gives true;
			// 240 of 240, or no system drives, gives false.
			if((ucgPdsCnt < adapter.getAdapterInfo().getmaxConfigurablePds()) && 
					(spareDrivesCnt > 0))
				isEnableJBOD = true;
		}
		
		return isEnableJBOD;
	}

	/**
	 * Returns the field itself rather than a copy, so callers see later additions and any clear
	 * made by resetEnabledOperations.
	 */
	public ArrayList getEnabledOpers() {
		System.out.println("inside adapetr getEnabledOpers");
		return enabledOperations;
	}
 		
	// System information section of the saved controller log
	public StringBuffer getSystemInfo()
	{
		 // Labels are padded to column 20 by NoOfTabsToBeAdded. Everything after the header sits
		 // in one try, so an exception ends this section early and the partial text is still
		 // returned.
		 StringBuffer buffer = new StringBuffer(Resource.getString("PRODUCT_INFO1","MegaRAID Storage Manager"));
		 buffer.append("\n");
		 buffer.append("=================================");
		 buffer.append("\n");
		 try
		 {
			  buffer.append(Resource.getString("STRING_ADAPTER","Adapter"));
			  buffer.append("#"+((SASAdapter)adapter.getDeviceObject()).getCtrlID());
			  buffer.append("\n");
			  buffer.append("\n");
			  buffer.append(Resource.getString("STR_DATE_TIME","Date/Time:"));
			  buffer.append(this.NoOfTabsToBeAdded(Resource.getString("STR_DATE_TIME","Date/Time:"),20));
			  MR_TIME_STAMP timeStamp=((SASAdapter)adapter.getDeviceObject()).getCtrlTime();
			  // The fetched time stamp's month is lowered by one before getTimeText formats it;
			  // getEventInfo does the reverse when printing event times, adding one.
			  timeStamp.setmonth((byte)(timeStamp.getmonth()-1));
			  buffer.append(KernelConstants.getTimeText(timeStamp));
			  buffer.append("\n");
			  ADV_SYSTEM_INFO advSysInfo = null;
			  // A failure fetching advanced system info is ignored: memory, OS version, driver
			  // name and processor then print only their labels while the remaining lines still
			  // appear.
			  try
			  {
			  	advSysInfo = adapter.getAdvSysInfo();
			  }
			  catch(Exception e){}
			  buffer.append(Resource.getString("HOSTOS_TEXT","Operating System:"));
			  buffer.append(this.NoOfTabsToBeAdded(Resource.getString("HOSTOS_TEXT","Operating System:"),20));
			  buffer.append(((SASServer)((ServerObjectHelper)adapter.getParent()).getDeviceObject()).getInformation().OperatingSystemName());
			  buffer.append("\n");
			  buffer.append(Resource.getString("MEM_STR","Physical Memory:"));
			  buffer.append(this.NoOfTabsToBeAdded(Resource.getString("MEM_STR","Physical Memory:"),20));
			  if(advSysInfo !=null)
			  {
				  buffer.append(Resource.zeroTrim(advSysInfo.getMemStr()));
			  }
			  buffer.append("\n");
			  buffer.append(Resource.getString("OS_VER","Operating Version:"));
			  buffer.append(this.NoOfTabsToBeAdded(Resource.getString("OS_VER","Operating Version:"),20));
				if(advSysInfo !=null)
				{
					buffer.append(Resource.zeroTrim(advSysInfo.getOSStr()));
				}					
			  buffer.append("\n");
				// The driver name line prints only when both the advanced info and the driver
				// version are present; the version line reads drvVersion directly.
				MR_DRV_DRIVER_VERSION drvVersion	=  	adapter.getMrDrvDriverVersion();
			  buffer.append(Resource.getString("DRIVER_NAME","Driver Name:"));
			  buffer.append(this.NoOfTabsToBeAdded(Resource.getString("DRIVER_NAME","Driver Name:"),20));
				if(advSysInfo !=null && drvVersion != null)
				{
					buffer.append(""+(new String(drvVersion.getdriverName())).trim());
				}
			  buffer.append("\n");
			  buffer.append(Resource.getString("DRIVER_VERSION","Driver Version:"));
			  buffer.append(this.NoOfTabsToBeAdded(Resource.getString("DRIVER_VERSION","Driver Version:"),20));
			  buffer.append(""+new String(drvVersion.getdriverVersion()).trim());
			  buffer.append("\n");
			  buffer.append(Resource.getString("STR_PROCESSOR","Processor:"));
			  buffer.append(this.NoOfTabsToBeAdded(Resource.getString("STR_PROCESSOR","Processor:"),20));
			  
			  if(advSysInfo !=null)
			  {
				  buffer.append(Resource.zeroTrim(advSysInfo.getProcStr()));
			  }
			  buffer.append("\n");
		  }
		  catch(Exception error){}
		  return buffer;	
	}
	// Controller information section of the saved controller log
	public StringBuffer getCtrlInfo()
	{
		// Identity and hardware lines are padded to column 20, controller properties and battery
		// lines to column 50; one try wraps the body, so exceptions only cut the section short.
		StringBuffer buffer = new StringBuffer(Resource.getString("RAID_CTRL_TEXT","RAID Controller"));
		buffer.append(" "+Resource.zeroTrim(adapter.getAdapterInfo().getproductName())+" ");
		buffer.append(Resource.getString("INFO","Information"));
		buffer.append("\n");
		buffer.append("==============================================");
		buffer.append("\n");
		buffer.append("\n");
		try
		{
			buffer.append(Resource.getString("CTRL_NAME","RAID Type:"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("CTRL_NAME","RAID Type:"),20));
			buffer.append(Resource.zeroTrim(adapter.getAdapterInfo().getproductName()));
			buffer.append("\n");
			buffer.append(Resource.getString("SLOT_ADDR","Slot/Address:"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("SLOT_ADDR","Slot/Address:"),20));
			// Slot/Address prints bus number and device number separated by a slash, the device
			// number widened to int before concatenation.
			buffer.append(((SASAdapter)adapter.getDeviceObject()).getPciInformation().getbusNumber()+"/"+(int)((SASAdapter)adapter.getDeviceObject()).getPciInformation().getdeviceNumber()+"");
			buffer.append("\n");
			buffer.append(Resource.getString("HOST_INTR","Host Intr:"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("HOST_INTR","Host Intr:"),20));
			// Host types 1 to 4 map to the PCIX, PCIE, iSCSI and SAS_3G labels; any other value
			// takes the default branch.
			switch(adapter.getAdapterInfo().gethostInterface_MR_CTRL_INFO().getHostType())
			{
				case 1:
					buffer.append(Resource.getString("ADAPTER_TYPE_PCIX","PCIX"));
					break;
				case 2:
					buffer.append(Resource.getString("ADAPTER_TYPE_PCIE","PCIE"));
					break;
				case 3:
					buffer.append(Resource.getString("ADAPTER_TYPE_ISCSI","iSCSI"));
					break;
				case 4:
					buffer.append(Resource.getString("ADAPTER_TYPE_SAS_3G","SAS_3G"));
					break;
				default:
					buffer.append(Resource.getString("ADAPTER_TYPE_ISCSI","Unknown"));
					break;
			}
			buffer.append("\n");
			buffer.append(Resource.getString("DEV_INTR","Device Intr:"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("DEV_INTR","Device Intr:"),20));

			// Device speeds are tested in the order 3G, 6G, 12G and only the first flag set to 1
			// is printed.
			if(adapter.getAdapterInfo().getdeviceInterface_MR_CTRL_INFO().getSAS_3G() == 1)
				buffer.append("SAS 3G");
			else if(adapter.getAdapterInfo().getdeviceInterface_MR_CTRL_INFO().getSAS_6G() == 1)
				buffer.append("SAS 6G");
			else if(adapter.getAdapterInfo().getdeviceInterface_MR_CTRL_INFO().getSAS_12G() == 1)
				buffer.append("SAS 12G");
			else
				buffer.append( Resource.getString("ADAPTER_TYPE_ISCSI","Unknown"));

			buffer.append("\n");
			buffer.append(Resource.getString("PORT_COUNT","Port Count:"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("PORT_COUNT","Port Count:"),20));
			buffer.append(adapter.getAdapterInfo().getdeviceInterface_MR_CTRL_INFO().getportCount());
			buffer.append("\n");
			buffer.append(Resource.getString("SERIAL_NO","Serial #"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("SERIAL_NO","Serial #"),20));
			buffer.append(Resource.zeroTrim(adapter.getAdapterInfo().getserialNo()));
			buffer.append("\n");
			buffer.append(Resource.getString("VER_BIOS","BIOS Version:"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("VER_BIOS","BIOS Version:"),20));
																						
			MR_FLASH_COMP_INFO imageComponentInfo	[] =	null;
			imageComponentInfo = adapter.getAdapterInfo().getimageComponent_MR_CTRL_INFO();																							
			// Clamps to both the array length and the reported count so indexing stays in bounds,
			// e.g. 8 slots with a count of 5 read 5 entries; all seven version scans below reuse
			// this limit.
			int noOfImages =Math.min(imageComponentInfo.length,adapter.getAdapterInfo().getimageComponentCount());
			for(int i = 0; i < noOfImages ;i++)
			{
				// Each scan appends the version of every entry whose trimmed name matches, so a
				// missing component leaves the value blank after the label.
				if(Resource.zeroTrim(imageComponentInfo[i].getname()).equals("BIOS"))
				{
					buffer.append(Resource.zeroTrim(imageComponentInfo[i].getversion()));									
				} 
			}																						
			buffer.append("\n");
			buffer.append(Resource.getString("VER_APP","APP  Version:"));							
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("VER_APP","APP  Version:"),20));
			
			for(int i = 0; i < noOfImages ;i++)
			{
				if(Resource.zeroTrim(imageComponentInfo[i].getname()).equals("APP"))
				{
					buffer.append(Resource.zeroTrim(imageComponentInfo[i].getversion()));									
				} 
			}																						
			buffer.append("\n");

			buffer.append(Resource.getString("VER_PCLI","PCLI Version:"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("VER_PCLI","PCLI Version:"),20));
			for(int i = 0; i < noOfImages ;i++)
			{
				if(Resource.zeroTrim(imageComponentInfo[i].getname()).equals("PCLI"))
				{
					buffer.append(Resource.zeroTrim(imageComponentInfo[i].getversion()));									
				} 
			}																						
			buffer.append("\n");
			
			buffer.append(Resource.getString("VER_BCON","BCON Version:"));							
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("VER_BCON","BCON Version:"),20));
			
			for(int i = 0; i < noOfImages ;i++)
			{
				if(Resource.zeroTrim(imageComponentInfo[i].getname()).equals("BCON"))
				{
					buffer.append(Resource.zeroTrim(imageComponentInfo[i].getversion()));									
				} 
			}																						
			buffer.append("\n");
			
			buffer.append(Resource.getString("VER_NVDATA","NVDT Version:"));							
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("VER_NVDATA","NVDT Version:"),20));
			
			for(int i = 0; i < noOfImages ;i++)
			{
				if(Resource.zeroTrim(imageComponentInfo[i].getname()).equals("NVDT"))
				{
					buffer.append(Resource.zeroTrim(imageComponentInfo[i].getversion()));									
				} 
			}																						
			buffer.append("\n");
			
			buffer.append(Resource.getString("VER_BTBL","BTBL Version:"));							
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("VER_BTBL","BTBL Version:"),20));
			
			for(int i = 0; i < noOfImages ;i++)
			{
				if(Resource.zeroTrim(imageComponentInfo[i].getname()).equals("BTBL"))
				{
					buffer.append(Resource.zeroTrim(imageComponentInfo[i].getversion()));									
				} 
			}																						
			buffer.append("\n");
			
			buffer.append(Resource.getString("VER_BOOT","BOOT Version:"));							
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("VER_BOOT","BOOT Version:"),20));
			
			for(int i = 0; i < noOfImages ;i++)
			{
				if(Resource.zeroTrim(imageComponentInfo[i].getname()).equals("BOOT"))
				{
					buffer.append(Resource.zeroTrim(imageComponentInfo[i].getversion()));									
				} 
			}				
																			
			buffer.append("\n");
			buffer.append(Resource.getString("NVRAM_SIZE","NVRAM Size:"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("NVRAM_SIZE","NVRAM Size:"),20));
			// NVRAM size passes unit argument 1 to getSizeInBlocks, while cache and flash sizes
			// below pass 2.
			buffer.append(KernelConstants.getConvertedSize(KernelConstants.getSizeInBlocks(adapter.getAdapterInfo().getnvramSize(),1)));
			buffer.append("\n");
			buffer.append(Resource.getString("SUPP_RAIDS","RAID Level:"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("SUPP_RAIDS","RAID Level:"),20));
			// Supported levels are appended each with a trailing space, e.g. flags for levels 0, 1
			// and 5 give "0 1 5 ".
			if(adapter.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_0()!=0)
				buffer.append("0 ");
			if(adapter.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_1()!=0)
				buffer.append("1 ");
			if(adapter.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_5()!=0)
				buffer.append("5 ");
			if(adapter.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_6()!=0)
				buffer.append("6 ");
			// Level 00 is printed when its unsupported flag is 0, the reverse sense of the other
			// level checks here.
			if(adapter.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_00_unsupported()==0)
				buffer.append("00 ");
			if(adapter.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_10()!=0)
				buffer.append("10 ");
			if(adapter.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_50()!=0)
				buffer.append("50 ");
			if(adapter.getAdapterInfo().getraidLevels_MR_CTRL_INFO().getraidLevel_60()!=0)
				buffer.append("60 ");
			buffer.append("\n");
			// Cache size prints label and value only when memory hardware is present; flash below
			// always prints its label and leaves the value blank when no flash is reported.
			if(adapter.getAdapterInfo().gethwPresent_MR_CTRL_INFO().getmemory() != 0)
			{
				buffer.append(Resource.getString("CACHE_SIZE","Cache Size:"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("CACHE_SIZE","Cache Size:"),20));
				buffer.append(KernelConstants.getConvertedSize(KernelConstants.getSizeInBlocks(adapter.getAdapterInfo().getmemorySize(),2)));
			}
			buffer.append("\n");
			buffer.append(Resource.getString("FLASH_SIZE","Flash Size:"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("FLASH_SIZE","Flash Size:"),20));
			if(adapter.getAdapterInfo().gethwPresent_MR_CTRL_INFO().getflash() != 0)
			{
			buffer.append(KernelConstants.getConvertedSize(KernelConstants.getSizeInBlocks(adapter.getAdapterInfo().getflashSize(),2)));
			}
			buffer.append("\n");
			buffer.append(Resource.getString("RCV_ERROR","RCV Error:"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("RCV_ERROR","RCV Error:"),20));
			buffer.append(adapter.getAdapterInfo().getmemCorrectableErrorCount());
			buffer.append("\n");
			buffer.append(Resource.getString("UN_RCV_ERROR","Un-RCV Error:"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("UN_RCV_ERROR","Un-RCV Error:"),20));
			buffer.append(adapter.getAdapterInfo().getmemUnCorrectableErrorCount());
			buffer.append("\n");
			buffer.append(Resource.getString("CLUSTER_SUPPORT","Support Cluster:"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("CLUSTER_SUPPORT","Support Cluster:"),20));
			if(adapter.getAdapterProperties().getclusterEnable() != 0)
			{
				buffer.append(Resource.getString("PROPERTY_YES_TEXT","Yes"));
			}
			else
			{	
				buffer.append(Resource.getString("PROPERTY_NO_TEXT","No"));
			}
			buffer.append("\n");
			buffer.append(Resource.getString("CLUSTER_MODE","Cluster Mode:"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("CLUSTER_MODE","Cluster Mode:"),20));
			if( adapter.getAdapterInfo().getclusterActive() != 0)
			{
				buffer.append(Resource.getString("ACTIVE_TEXT","Active"));
			}
			else
			{
				buffer.append(Resource.getString("INACTIVE_TEXT","Inactive"));
			}
			buffer.append("\n");
			buffer.append("\n");
			buffer.append(Resource.getString("TEXT_CTRL_PROP","Controller Properties"));
			buffer.append("\n");
			buffer.append("-------------------------------------");
			buffer.append("\n");
			buffer.append(Resource.getString("REBUIL_DRATE_DSC","Rebuild Rate"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("REBUIL_DRATE_DSC","Rebuild Rate"),50));
			// A negative reading is taken as an unsigned byte by adding 256, e.g. -56 prints as
			// 200, while a reading of 30 stays 30.
			int dynamicRbr = (((short)adapter.getAdapterProperties().getrebuildRate()) >= 0) ?(adapter.getAdapterProperties().getrebuildRate()):(256 + ((short)adapter.getAdapterProperties().getrebuildRate()));
			buffer.append(": "+((short)dynamicRbr));
			buffer.append("\n");
			buffer.append(Resource.getString("PATROL_READ_RATE_DSC","Patrol Read Rate"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("PATROL_READ_RATE_DSC","Patrol Read Rate"),50));
			buffer.append(": "+((int)adapter.getAdapterProperties().getpatrolReadRate()));
			buffer.append("\n");
			buffer.append(Resource.getString("BGI_TEXT","Back Ground Initialization(BGI) Rate"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("BGI_TEXT","Back Ground Initialization(BGI) Rate"),50));
			buffer.append(": "+((int)adapter.getAdapterProperties().getbgiRate()));
			buffer.append("\n");
			buffer.append(Resource.getString("CC_TEXT","Consistency Check(CC) Rate"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("CC_TEXT","Consistency Check(CC) Rate"),50));
			buffer.append(": "+((int)adapter.getAdapterProperties().getccRate()));
			buffer.append("\n");
			buffer.append(Resource.getString("RECON_RATE_DSC","Reconstruction Rate"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("RECON_RATE_DSC","Reconstruction Rate"),50));
			buffer.append(": "+((int)adapter.getAdapterProperties().getreconRate()));
			buffer.append("\n");
			buffer.append(Resource.getString("MAX_SPINUP_COUNT","Maximum # of drives to spin up at one time"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("MAX_SPINUP_COUNT","Maximum # of drives to spin up at one time"),50));
			buffer.append(": "+((int)adapter.getAdapterProperties().getspinupDriveCount()));
			buffer.append("\n");
			buffer.append(Resource.getString("DELAY_SPINUP_GRP","# of seconds to delay among spinup groups"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("DELAY_SPINUP_GRP","# of seconds to delay among spinup groups"),50));
			buffer.append(": "+((int)adapter.getAdapterProperties().getspinupDelay()));
			buffer.append("\n");
			buffer.append(Resource.getString("PROPERTY_CLUSTERENABLE_TEXT","Cluster Enable"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("PROPERTY_CLUSTERENABLE_TEXT","Cluster Enable"),50));
			if(adapter.getAdapterProperties().getclusterEnable() != 0)
			{
				buffer.append(": "+Resource.getString("PROPERTY_YES_TEXT","Yes"));
			}
			else
			{
				buffer.append(": "+Resource.getString("PROPERTY_NO_TEXT","No"));
			}
					
			buffer.append("\n");
			buffer.append(Resource.getString("COERC_MODE","Drive capacity coercion mode"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("COERC_MODE","Drive capacity coercion mode"),50));

			// Coercion modes other than 0, 1 and 2 leave the line with only its padded label.
			switch(adapter.getAdapterProperties().getcoercionMode())
			{
				case 0:
					buffer.append(": "+Resource.getString("COER_MODE_NONE","None"));	
					break;
				case 1:
					buffer.append(": "+Resource.getString("COER_MODE_128MB","128 MB"));	
					break;
				case 2:
					buffer.append(": "+Resource.getString("COER_MODE_1GB","1 GB"));	
					break;
			}

			buffer.append("\n");
			buffer.append(Resource.getString("ALRM_EN","Alarm Enable"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("ALRM_EN","Alarm Enable"),50));

			if(adapter.getAdapterProperties().getalarmEnable() != 0)
			{
				buffer.append(": "+Resource.getString("PROPERTY_YES_TEXT","Yes"));
			}
			else
			{
				buffer.append(": "+Resource.getString("PROPERTY_NO_TEXT","No"));
			}

			buffer.append("\n");
			buffer.append(Resource.getString("DISBLE_AURORBLD","Disable AutoRebuild"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("DISBLE_AURORBLD","Disable AutoRebuild"),50));

			if(adapter.getAdapterProperties().getdisableAutoRebuild() != 0)
			{
				buffer.append(": "+Resource.getString("PROPERTY_YES_TEXT","Yes"));
			}
			else
			{	
    			buffer.append(": "+Resource.getString("PROPERTY_NO_TEXT","No"));
			}
			buffer.append("\n");
			buffer.append(Resource.getString("BAT_DSBL_WARN","Disable Battery Warning"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("BAT_DSBL_WARN","Disable Battery Warning"),50));

			if(adapter.getAdapterProperties().getdisableBatteryWarning() != 0)
			{
				buffer.append(": "+Resource.getString("PROPERTY_YES_TEXT","Yes"));
			}
			else
			{
				buffer.append(": "+Resource.getString("PROPERTY_NO_TEXT","No"));
            }

			buffer.append("\n");
			buffer.append(Resource.getString("REST_HSP","Restore Hotspare on Insertion"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("REST_HSP","Restore Hotspare on Insertion"),50));

			if(adapter.getAdapterProperties().getrestoreHotSpareOnInsertion() != 0)
			{
				buffer.append(": "+Resource.getString("PROPERTY_YES_TEXT","Yes"));
			}
			else
			{
				buffer.append(": "+Resource.getString("PROPERTY_NO_TEXT","No"));
			}

			buffer.append("\n");
			buffer.append(Resource.getString("EXPOSE_DEV","Expose Enclosure Devices"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("EXPOSE_DEV","Expose Enclosure Devices"),50));

			if(adapter.getAdapterProperties().getexposeEnclosureDevices() != 0)
			{
				buffer.append(": "+Resource.getString("PROPERTY_YES_TEXT","Yes"));
			}
			else
			{
				buffer.append(": "+Resource.getString("PROPERTY_NO_TEXT","No"));
			}

			buffer.append("\n");
			buffer.append("\n");
			buffer.append(Resource.getString("BBU_PROP","BBU Properties"));
			buffer.append("\n");
			buffer.append("-------------------------------------");
			buffer.append("\n");
		
			// Battery lines appear only when the helper has a BBU; each value reads the battery
			// device object again.
			if(adapter.getBBU()!=null)
			{
				buffer.append(Resource.getString("BBU_TYPE","BBU Battery Type"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("BBU_TYPE","BBU Battery Type"),50));
				buffer.append(": "+adapter.getBBU().getBatteryType());
				buffer.append("\n");
				buffer.append(Resource.getString("BBU_VOLT","BBU Voltage"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("BBU_VOLT","BBU Voltage"),50));
				buffer.append(": "+((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getStatus().getvoltage()+" mV");
				buffer.append("\n");
				buffer.append(Resource.getString("BBU_CURRENT","BBU Current"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("BBU_CURRENT","BBU Current"),50));
				buffer.append(": "+((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getStatus().getcurrent()+" mA");
				buffer.append("\n");
				buffer.append(Resource.getString("BBU_TEMP","BBU Temperature"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("BBU_TEMP","BBU Temperature"),50));
				buffer.append(": "+((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getStatus().gettemperature()+" C");
				buffer.append("\n");
				buffer.append(Resource.getString("IBBU_REL_CHARGE","IBBU Relative State Of Charge"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("IBBU_REL_CHARGE","IBBU Relative State Of Charge"),50));
				buffer.append(": "+((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getCapacityInfo().getrelativeStateOfCharge()+" %");
				buffer.append("\n");
				buffer.append(Resource.getString("IBBU_CHARGE_CURR","IBBU Charging Current"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("IBBU_CHARGE_CURR","IBBU Charging Current"),50));
				// Charging current prints the same getcurrent value as the BBU Current line above.
				buffer.append(": "+((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getStatus().getcurrent()+" mA");
				buffer.append("\n");
				buffer.append(Resource.getString("IBBU_ABSL_CHARGE","IBBU Absolute State Of Charge"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("IBBU_ABSL_CHARGE","IBBU Absolute State Of Charge"),50));
				buffer.append(": "+((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getCapacityInfo().getabsoluteStateOfCharge()+" %");
				buffer.append("\n");
				buffer.append("\n");
				buffer.append(Resource.getString("BBU_FW_STAT","BBU Firmware Status"));
				buffer.append("\n");
				buffer.append("-------------------------------------");
				buffer.append("\n");
				buffer.append(Resource.getString("VOLT_LOW","voltageLow"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("VOLT_LOW","voltageLow"),50));
				// Each firmware flag tests one bit of fwStatus: 2 voltage low, 4 temperature high,
				// 0x20 learn cycle requested, 0x40 active, 0x80 failed, 0x100 timeout. Example:
				// 0x44 reports temperature high and learn cycle active.
				if((((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getStatus().getfwStatus() & 2) != 0)
				{
					buffer.append(": "+Resource.getString("PROPERTY_YES_TEXT","Yes"));
				}
				else
				{
					buffer.append(": "+Resource.getString("PROPERTY_NO_TEXT","No"));
				}
				buffer.append("\n");
				buffer.append(Resource.getString("TEMP_HIGH","temperatureHigh"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("TEMP_HIGH","temperatureHigh"),50));
				if((((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getStatus().getfwStatus() & 4) != 0)
				{
					buffer.append(": "+Resource.getString("PROPERTY_YES_TEXT","Yes"));
				}
				else
				{
					buffer.append(": "+Resource.getString("PROPERTY_NO_TEXT","No"));
				}
				buffer.append("\n");
				buffer.append(Resource.getString("LRN_CYC_REQ","learnCycleRequested"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("LRN_CYC_REQ","learnCycleRequested"),50));
				if((((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getStatus().getfwStatus() & 0x20) != 0)
				{
					buffer.append(": "+Resource.getString("PROPERTY_YES_TEXT","Yes"));
				}
				else
				{
					buffer.append(": "+Resource.getString("PROPERTY_NO_TEXT","No"));
				}
				buffer.append("\n");
				buffer.append(Resource.getString("LRN_CYC_ACT","learnCycleActive"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("LRN_CYC_ACT","learnCycleActive"),50));
				if((((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getStatus().getfwStatus() & 0x40) != 0)
				{
					buffer.append(": "+Resource.getString("PROPERTY_YES_TEXT","Yes"));
				}
				else
				{
					buffer.append(": "+Resource.getString("PROPERTY_NO_TEXT","No"));
				}
				buffer.append("\n");
				buffer.append(Resource.getString("LRN_CYC_FAIL","learnCycleFailed"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("LRN_CYC_FAIL","learnCycleFailed"),50));
				if((((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getStatus().getfwStatus() & 0x80) != 0)
				{
					buffer.append(": "+Resource.getString("PROPERTY_YES_TEXT","Yes"));
				}
				else
				{
					buffer.append(": "+Resource.getString("PROPERTY_NO_TEXT","No"));
				}
				buffer.append("\n");
				buffer.append(Resource.getString("LRN_CYC_TMOUT","learnCycleTimeout"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("LRN_CYC_TMOUT","learnCycleTimeout"),50));
				if((((SASBatteryBackUp)adapter.getBBU().getDeviceObject()).getInformation().getStatus().getfwStatus() & 0x100) != 0)
				{
					buffer.append(": "+Resource.getString("PROPERTY_YES_TEXT","Yes"));
				}
				else
				{
					buffer.append(": "+Resource.getString("PROPERTY_NO_TEXT","No"));
				}
				buffer.append("\n");
			}
		}
		catch(Exception e){}
		return buffer;
	}
	// Physical drive section of the saved controller log
	public StringBuffer getPhysicalDriveInfo()
	{
		// One block per physical drive, padded to column 50 and closed by a dashed rule; an
		// exception stops at the drive being printed and returns the text so far.
		StringBuffer buffer = new StringBuffer(Resource.getString("RAID_CTRL_TEXT_","Device"));
		buffer.append(Resource.getString("INFO","Information"));
		buffer.append("\n");
		buffer.append("=================================");
		buffer.append("\n");
		buffer.append("\n");
		try
		{
			PhysicalDriveHelper[] phdriveHelper = adapter.getPhysicalDrives();
			for(int i=0;i<phdriveHelper.length;i++)
			{
				// Each drive's own user data block size is used for its raw, non-coerced and
				// coerced sizes below.
				short blockSize=phdriveHelper[i].getUserDataBlockSize();
				buffer.append(Resource.getString("DEV_NAME","Device Name"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("DEV_NAME","Device Name"),50));
				buffer.append(": "+((SASPhysicalDrive)phdriveHelper[i].getDeviceObject()).getVendorInfo());
				buffer.append("\n");
				buffer.append(Resource.getString("PROPERTY_PRODUCTID_TEXT","Product Id"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("PROPERTY_PRODUCTID_TEXT","Product Id"),50));
				buffer.append(": "+((SASPhysicalDrive)phdriveHelper[i].getDeviceObject()).getProductInfo());
				buffer.append("\n");
				buffer.append(Resource.getString("REV","Rev"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("REV","Rev"),50));
				buffer.append(": "+((SASPhysicalDrive)phdriveHelper[i].getDeviceObject()).getProductRevisionLevel());
				buffer.append("\n");
				buffer.append(Resource.getString("VENDOR_SPEC","Vendor Specific"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("VENDOR_SPEC","Vendor Specific"),50));
				// Vendor specific text is the 32 inquiry bytes from offset 36, decoded with the
				// platform charset and trimmed; inquiry data shorter than 68 bytes throws and ends
				// the section.
				buffer.append(": "+(new String(((SASPhysicalDrive)phdriveHelper[i].getDeviceObject()).GetPDInquiryData(),36,32)).trim());
				buffer.append("\n");
				buffer.append(Resource.getString("PROPERTY_DEVICETYPE_TEXT","Device Type"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("PROPERTY_DEVICETYPE_TEXT","Device Type"),50));
			
				byte devicetype=(byte)((SASPhysicalDrive)phdriveHelper[i].getDeviceObject()).getInformation().getscsiDevType();
				// Only device types 0, 1 and 5 are named; any other leaves the label without a
				// colon or value.
				switch(devicetype)
				{
				case 0x5:
					buffer.append(": "+Resource.getString("DEV_CDROM_TEXT","CDROM"));
					break;
				case 0x0:
					buffer.append(": "+Resource.getString("DEV_DIRECT_TEXT","Disk"));
					break;
				case 1:
					buffer.append(": "+Resource.getString("DEV_TAPE_TEXT","TAPE"));
					break;	
				}
				buffer.append("\n");
				
				buffer.append(Resource.getString("PROPERTY_DEVICEID_TEXT","Device ID"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("PROPERTY_DEVICEID_TEXT","Device ID"),50));
				buffer.append(": "+((SASPhysicalDrive)phdriveHelper[i].getDeviceObject()).getDeviceId());
				buffer.append("\n");
				buffer.append(Resource.getString("SASADDR0","SAS Address 0"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("SASADDR0","SAS Address 0"),50));
				// Both SAS addresses print as upper-case hex after 0x, e.g. 255 becomes 0xFF. An
				// empty address array prints a blank; when entries exist, the second line reads
				// index 1.
				if(((SASPhysicalDrive)phdriveHelper[i].getDeviceObject()).getInformation().getpathInfo_MR_PD_INFO1().getsasAddr().length!=0)
				{
					buffer.append(": "+"0x"+Long.toHexString(((SASPhysicalDrive)phdriveHelper[i].getDeviceObject()).getInformation().getpathInfo_MR_PD_INFO1().getsasAddr()[0]).toUpperCase());
				}
				else
				{
					buffer.append(" ");
			    }
				buffer.append("\n");
				buffer.append(Resource.getString("SASADDR1","SAS Address 1"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("SASADDR1","SAS Address 1"),50));
				if(((SASPhysicalDrive)phdriveHelper[i].getDeviceObject()).getInformation().getpathInfo_MR_PD_INFO1().getsasAddr().length!=0)
				{
					buffer.append(": "+"0x"+Long.toHexString(((SASPhysicalDrive)phdriveHelper[i].getDeviceObject()).getInformation().getpathInfo_MR_PD_INFO1().getsasAddr()[1]).toUpperCase());
				}
				else
				{
					buffer.append(" ");
			    }
				buffer.append("\n");
				buffer.append(Resource.getString("MED_ERR","Media Error"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("MED_ERR","Media Error"),50));
				buffer.append(": "+((SASPhysicalDrive)phdriveHelper[i].getDeviceObject()).getInformation().getmediaErrCount());
				buffer.append("\n");
				buffer.append(Resource.getString("OTH_ERR","Other Error"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("OTH_ERR","Other Error"),50));
				buffer.append(": "+((SASPhysicalDrive)phdriveHelper[i].getDeviceObject()).getInformation().getotherErrCount());
				buffer.append("\n");
				buffer.append(Resource.getString("PRED_FAIL","PredictiveFail"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("PRED_FAIL","PredictiveFail"),50));
				buffer.append(": "+((SASPhysicalDrive)phdriveHelper[i].getDeviceObject()).getInformation().getpredFailCount());
				buffer.append("\n");
				buffer.append(Resource.getString("PROPERTY_FWSTATE_TEXT","Firmware State"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("PROPERTY_FWSTATE_TEXT","Firmware State"),50));
				buffer.append(": "+phdriveHelper[i].getState());
				buffer.append("\n");
				buffer.append(Resource.getString("PROPERTY_FAN_SPEED_TEXT","Speed"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("PROPERTY_FAN_SPEED_TEXT","Speed"),50));
				buffer.append(": "+phdriveHelper[i].getDeviceLinkSpeed(((SASPhysicalDrive)phdriveHelper[i].getDeviceObject()).getInformation().getdeviceSpeed()));
				buffer.append("\n");
				buffer.append(Resource.getString("DDFS","DDF State"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("DDFS","DDF State"),50));
				buffer.append(": "+phdriveHelper[i].getPDDriveType());
				buffer.append("\n");
				// Primary and grown defect counts are always printed as NA; no drive data is read
				// for them.
				buffer.append(Resource.getString("PRIM_DEF","Primary Defect"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("PRIM_DEF","Primary Defect"),50));
				buffer.append(": NA");
				buffer.append("\n");
				buffer.append(Resource.getString("GRO_DEF","Grown Defect"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("GRO_DEF","Grown Defect"),50));
				buffer.append(": NA");
				buffer.append("\n");
				buffer.append(Resource.getString("PROPERTY_RAWSIZE_TEXT","Raw size"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("PROPERTY_RAWSIZE_TEXT","Raw size"),50));
				buffer.append(": "+KernelConstants.getConvertedSize(((SASPhysicalDrive)phdriveHelper[i].getDeviceObject()).getInformation().getrawSize(),blockSize));
				buffer.append("\n");
				buffer.append(Resource.getString("PROPERTY_NON_COERCEDSIZE_TEXT","Non-coerced size"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("PROPERTY_NON_COERCEDSIZE_TEXT","Non-coerced size"),50));
				buffer.append(": "+KernelConstants.getConvertedSize(((SASPhysicalDrive)phdriveHelper[i].getDeviceObject()).getInformation().getnonCoercedSize(),blockSize));
				buffer.append("\n");
				buffer.append(Resource.getString("PROPERTY_COERCEDSIZE_TEXT","Coerced size"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("PROPERTY_COERCEDSIZE_TEXT","Coerced size"),50));
				buffer.append(": "+KernelConstants.getConvertedSize(((SASPhysicalDrive)phdriveHelper[i].getDeviceObject()).getInformation().getcoercedSize(),blockSize));
				buffer.append("\n");
				buffer.append(Resource.getString("ENC_IND","Enclosure index"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("ENC_IND","Enclosure index"),50));
				
				buffer.append(": "+(int)((SASPhysicalDrive)phdriveHelper[i].getDeviceObject()).getInformation().getenclIndex());
				buffer.append("\n");
				buffer.append(Resource.getString("PATH_C","Path Count"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("PATH_C","Path Count"),50));
				buffer.append(": "+(int)((SASPhysicalDrive)phdriveHelper[i].getDeviceObject()).getInformation().getpathInfo_MR_PD_INFO1().getcount());
				buffer.append("\n");
				buffer.append(Resource.getString("PROPERTY_SLOT_NUMBER","Slot Number"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("PROPERTY_SLOT_NUMBER","Slot Number"),50));
				buffer.append(": "+(int)((SASPhysicalDrive)phdriveHelper[i].getDeviceObject()).getInformation().getslotNumber());
				buffer.append("\n");
				buffer.append("\n");
				buffer.append("-----------------------------------------------------------------");
				buffer.append("\n");
				buffer.append("\n");
			}
		}
		catch(Exception e){}
		
		return buffer;
	}
	// Logical drive section of the saved controller log
	public StringBuffer getLogicalDriveInfo()
	{
		// Starts with the logical drive count, then one block per drive padded to column 50, with
		// span detail padded to 20.
		StringBuffer buffer = new StringBuffer(Resource.getString("RAID_CTRL_TEXT_","Logical Drive"));
		buffer.append(" "+Resource.getString("INFO","Information"));
		buffer.append("\n");
		buffer.append("=================================");
		buffer.append("\n");
		buffer.append("\n");
		
		try
		{
			
			LogicalDriveHelper[] ldHelper = adapter.getLogicalDrives();
			buffer.append(Resource.getString("NUM_LDS","# of Logical Drives"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("NUM_LDS","# of Logical Drives"),50));
			buffer.append(": "+ldHelper.length);
			buffer.append("\n");
			buffer.append("\n");
			
			
			for(int i=0;i<ldHelper.length ;i++)
			{
				// Every size in this block uses the block size of the first physical drive in the
				// logical drive, so each logical drive must list at least one.
				short blockSize=ldHelper[i].getPDListInLd()[0].getUserDataBlockSize();
				
				buffer.append(Resource.getString("LD_TEXT","Logical Drive# "));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("LD_TEXT","Logical Drive# "),50));
				// Logical drive number and target ID both print the same getID value.
				buffer.append(": "+((SASLogicalDrive)ldHelper[i].getDeviceObject()).getID());
				buffer.append("\n");
				buffer.append(Resource.getString("LD_ID","Target ID"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("LD_ID","Target ID"),50));
				buffer.append(": "+((SASLogicalDrive)ldHelper[i].getDeviceObject()).getID());
				buffer.append("\n");
				buffer.append(Resource.getString("LD_SIZE","Size"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("LD_SIZE","Size"),50));
				buffer.append(": "+KernelConstants.getConvertedSize(((SASLogicalDrive)ldHelper[i].getDeviceObject()).getInformation().getsize(),blockSize));
				buffer.append("\n");
				buffer.append(Resource.getString("LD_NAME","Logical Drive name"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("LD_NAME","Logical Drive name"),50));
				buffer.append(": "+((SASLogicalDrive)ldHelper[i].getDeviceObject()).getName());
				buffer.append("\n");
				buffer.append(Resource.getString("DEF_RD_POLICY","Default Read Policy"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("DEF_RD_POLICY","Default Read Policy"),50));
				// Read policies 4 and 12 both print Read Ahead Always and anything else, 0
				// included, prints No Read Ahead; the current read policy below repeats the same
				// getter and mapping.
				switch(((SASLogicalDrive)ldHelper[i].getDeviceObject()).getReadPolicy())
				{
				case 4:
					buffer.append(": "+Resource.getString("READ_AHEAD_ALWAYS","Read Ahead Always"));
					break;
				case 12:
					buffer.append(": "+Resource.getString("READ_AHEAD_ALWAYS","Read Ahead Always"));
					break;
				default:
					buffer.append(": "+Resource.getString("READ_AHEAD_NONE","No Read Ahead"));
					break;
				}
				buffer.append("\n");
				buffer.append(Resource.getString("PROPERTY_DEFWRITEPOLICY_TEXT","Default Write Policy"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("PROPERTY_DEFWRITEPOLICY_TEXT","Default Write Policy"),50));
				
				// Default write policy maps 0, 1, 2 and 17; the current policy below maps 0, 1, 2
				// and 16, printing 16 as Write Back too. Unmapped values print only a colon.
				switch(((SASLogicalDrive)ldHelper[i].getDeviceObject()).getDefaultWritePolicy())
				{
					case 0:
				  		buffer.append(": "+Resource.getString("WRITEPOLICY_WRITE_THROUGH","Write Through"));
				  		break;
					case 1:
					  	buffer.append(": "+Resource.getString("WRITEPOLICY_WRITE_BACK_WITH_BBU","Write Back with BBU"));
					  	break;  	
					case 2:
					  	buffer.append(": "+Resource.getString("WRITEPOLICY_WRITE_ADAPTIVE","Write Adaptive"));
					  	break;
					case 17:
						buffer.append(": "+Resource.getString("WRITEPOLICY_ALWAYS_WRITE_BACK"));  
						break;
					default:
					  	buffer.append(": ");
					  	break;
				}
				buffer.append("\n");
				buffer.append(Resource.getString("DEF_CH_POLICY","Default Cache Policy"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("DEF_CH_POLICY","Default Cache Policy"),50));
				
				// Cache policy 0 is Direct IO and 96 is Cached IO; the current cache policy line
				// below reads the same getter.
				switch(((SASLogicalDrive)ldHelper[i].getDeviceObject()).getIOCachePolicy())
				{
					case 0:	
						buffer.append(": "+Resource.getString("IOPOLICY_DIRECT","Direct IO"));
						break;
					case 96:	
						buffer.append(": "+Resource.getString("IOPOLICY_CACHED","Cached IO"));
						break;
					default:
						buffer.append(": ");
						break;
				}
				buffer.append("\n");
				buffer.append(Resource.getString("CURR_RD_POLICY=","Current Read Policy"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("CURR_RD_POLICY=","Current Read Policy"),50));
				switch(((SASLogicalDrive)ldHelper[i].getDeviceObject()).getReadPolicy())
				{
				case 4:
					buffer.append(": "+Resource.getString("READ_AHEAD_ALWAYS","Read Ahead Always"));
					break;
				case 12:						
					buffer.append(": "+Resource.getString("READ_AHEAD_ALWAYS","Read Ahead Always"));
					break;
				default:
					buffer.append(": "+Resource.getString("READ_AHEAD_NONE","No Read Ahead"));
					break;
				}
				buffer.append("\n");
				buffer.append(Resource.getString("CURR_WR_POLICY=","Current Write Policy"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("CURR_WR_POLICY=","Current Write Policy"),50));
				
				switch(((SASLogicalDrive)ldHelper[i].getDeviceObject()).getWritePolicy())
				{
					case 0:
					  	buffer.append(": "+Resource.getString("WRITEPOLICY_WRITE_THROUGH","Write Through"));
						break;
					case 1:
						buffer.append(": "+Resource.getString("WRITEPOLICY_WRITE_BACK","Write Back"));
						break;
					case 2:
					  	buffer.append(": "+Resource.getString("WRITEPOLICY_WRITE_ADAPTIVE","Write Adaptive"));
					  	break;
					case 16:
					  	buffer.append(": "+Resource.getString("WRITEPOLICY_WRITE_BACK","Write Back"));
						break;
					default:
						buffer.append(": ");
						break;
				}
				buffer.append("\n");
				buffer.append(Resource.getString("CURR_CH_POLICY=","Current Cache Policy"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("CURR_CH_POLICY=","Current Cache Policy"),50));
				switch(((SASLogicalDrive)ldHelper[i].getDeviceObject()).getIOCachePolicy())
				{
				case 0:		
					buffer.append(": "+Resource.getString("IOPOLICY_DIRECT","Direct IO"));
					break;
				case 96:	
					buffer.append(": "+Resource.getString("IOPOLICY_CACHED","Cached IO"));
					break;
				default:
					buffer.append(": ");
					break;
				}
				buffer.append("\n");
				buffer.append(Resource.getString("PDCACH_POL","PD Cache Policy"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("PDCACH_POL","PD Cache Policy"),50));
				
				// Disk cache 0 prints Unchanged, 1 Enabled and 2 Disabled; the source is the
				// logical drive's default cache policy.
				switch(((SASLogicalDrive)ldHelper[i].getDeviceObject()).getDefaultCachePolicy())
				{
					case 0:
						buffer.append(": "+Resource.getString("PD_CACHE_UNCHANGED","Unchanged"));									
						break;
					case 1:
					  	buffer.append(": "+Resource.getString("DISK_CACHE_ENABLED","Enabled"));
						break;
					case 2:
					  	buffer.append(": "+Resource.getString("DISK_CACHE_DISABLED","Disabled"));
					  	break;
					default:
						buffer.append(": ");
						break;    		
				}
				buffer.append("\n");
				buffer.append(Resource.getString("ACCESSPOLICY_DSC","Access Policy"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("ACCESSPOLICY_DSC","Access Policy"),50));
				// Access policy 0 is Read Write, 2 Read Only and 3 Blocked; value 1 and others
				// print only a colon.
				switch(((SASLogicalDrive)ldHelper[i].getDeviceObject()).getInformation().getldConfig().getproperties().getaccessPolicy())
				{
				case 0:
					buffer.append(": "+Resource.getString("LD_ACCESS_RDWRITE","Read Write"));
					break;
				case 2:
					buffer.append(": "+Resource.getString("LD_ACCESS_RDONLY","Read Only"));
					break;
				case 3:
					buffer.append(": "+Resource.getString("LD_ACCESS_BLOCKED","Blocked"));
					break;
				default:
					buffer.append(": ");
					break;
				}
				buffer.append("\n");
				buffer.append(Resource.getString("BACK_GROUNDINIT_DSC","Background Initialization"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("BACK_GROUNDINIT_DSC","Background Initialization"),50));
				// A noBGI of 0 means background initialization is Enabled, 1 means Disabled.
				switch((byte)((SASLogicalDrive)ldHelper[i].getDeviceObject()).getInformation().getldConfig().getproperties().getnoBGI())
				{
				case 0:	
					buffer.append(": "+Resource.getString("DISK_CACHE_ENABLED","Enabled"));
					break;
				case 1:
					buffer.append(": "+Resource.getString("DISK_CACHE_DISABLED","Disabled"));
					break;
				default:
					buffer.append(": ");
					break;
				}
				buffer.append("\n");
				buffer.append(Resource.getString("PRM_RL","Primary RAID Level"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("PRM_RL","Primary RAID Level"),50));
				buffer.append(": "+((SASLogicalDrive)ldHelper[i].getDeviceObject()).getInformation().getldConfig().getparams().getPRL());
				buffer.append("\n");
				buffer.append(Resource.getString("RLQ","RAID Level Qualifier"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("RLQ","RAID Level Qualifier"),50));
				buffer.append(": "+((SASLogicalDrive)ldHelper[i].getDeviceObject()).getInformation().getldConfig().getparams().getRLQ());
				buffer.append("\n");
				buffer.append(Resource.getString("SRL","Secondary RAID Level"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("SRL","Secondary RAID Level"),50));
				buffer.append(": "+((SASLogicalDrive)ldHelper[i].getDeviceObject()).getInformation().getldConfig().getparams().getSRL());
				buffer.append("\n");
				buffer.append(Resource.getString("STRP_SZ_DDF","Stripe Size per DDF"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("STRP_SZ_DDF","Stripe Size per DDF"),50));
				buffer.append(": "+((int)((SASLogicalDrive)ldHelper[i].getDeviceObject()).getInformation().getldConfig().getparams().getstripeSize()));
				buffer.append("\n");
				buffer.append(Resource.getString("NUM_DRV_SPN","# of drivers per span"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("NUM_DRV_SPN","# of drivers per span"),50));
				// Drives per span is integer division of total drives by span depth, e.g. 8 drives
				// in 2 spans give 4; a span depth of 0 throws and ends the section.
				buffer.append(": "+(((SASLogicalDrive)ldHelper[i].getDeviceObject()).getInformation().getldConfig().getparams().getnumDrives()/((SASLogicalDrive)ldHelper[i].getDeviceObject()).getInformation().getldConfig().getparams().getspanDepth()));
				buffer.append("\n");
				buffer.append(Resource.getString("NUM_SPAN","# of spans"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("NUM_SPAN","# of spans"),50));
				buffer.append(": "+((int)((SASLogicalDrive)ldHelper[i].getDeviceObject()).getInformation().getldConfig().getparams().getspanDepth()));
		    	buffer.append("\n");
			
				// One entry per span up to the span depth; start block, block count and array
				// index all pass through getConvertedSize with the drive's block size.
				for(int j=0;j<((SASLogicalDrive)ldHelper[i].getDeviceObject()).getInformation().getldConfig().getparams().getspanDepth();j++)
				{
					buffer.append(Resource.getString("SPAN_NUM_TEXT","Span#"));
					buffer.append(this.NoOfTabsToBeAdded(Resource.getString("SPAN_NUM_TEXT","Span#"),20));
					buffer.append(": "+j);
				    buffer.append("\n");
				    buffer.append(Resource.getString("START_BLOC","Start Block"));
				    buffer.append(this.NoOfTabsToBeAdded(Resource.getString("START_BLOC","Start Block"),20));
					buffer.append(": "+KernelConstants.getConvertedSize((((SASLogicalDrive)ldHelper[i].getDeviceObject()).getInformation().getldConfig().getspan()[j].getstartBlock()),blockSize));
					buffer.append("\n");
					buffer.append(Resource.getString("NUM_BLOCS","# blocks"));
					buffer.append(this.NoOfTabsToBeAdded(Resource.getString("NUM_BLOCS","# blocks"),20));
					buffer.append(": "+KernelConstants.getConvertedSize(((SASLogicalDrive)ldHelper[i].getDeviceObject()).getInformation().getldConfig().getspan()[j].getnumBlocks(),blockSize));
					buffer.append("\n");
					buffer.append(Resource.getString("ARR_INDX","Array Index"));
					buffer.append(this.NoOfTabsToBeAdded(Resource.getString("ARR_INDX","Array Index"),20));
					buffer.append(": "+KernelConstants.getConvertedSize(((SASLogicalDrive)ldHelper[i].getDeviceObject()).getInformation().getldConfig().getspan()[j].getarrayRef(),blockSize));
					buffer.append("\n");
				}
				buffer.append(Resource.getString("INIT_PROG","Init Progress State"));
				
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("INIT_PROG","Init Progress State"),20));
				// Init state 0, 1 and 2 name no, fast and full initialization; other values print
				// only a colon.
				switch((byte)((SASLogicalDrive)ldHelper[i].getDeviceObject()).getInformation().getldConfig().getparams().getinitState())
				{
				case 0:
					buffer.append(": "+Resource.getString("NO_INIT_TEXT_PROGRESS","No init in Progress"));
					break;
				case 1:
					buffer.append(": "+Resource.getString("FAST_INIT_TEXT_PROGRESS","Fast init in Progress"));
					break;
				case 2:
					buffer.append(": "+Resource.getString("FULL_INIT_TEXT_PROGRESS","Full init in Progress"));
					break;
				default:
					buffer.append(": ");
					break;
				}
				buffer.append("\n");
				buffer.append(Resource.getString("STATE_FIELD","State"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("STATE_FIELD","State"),50));
				buffer.append(": "+ldHelper[i].getState());
				buffer.append("\n");
				buffer.append(Resource.getString("CONSISTENCY","Consistency"));
				buffer.append(this.NoOfTabsToBeAdded(Resource.getString("CONSISTENCY","Consistency"),50));
				// Consistency 1 prints consistent, 0 not consistent, and other values leave the
				// line empty after the colon.
				switch((byte)((SASLogicalDrive)ldHelper[i].getDeviceObject()).getInformation().getldConfig().getparams().getISConsistent())
				{
				case 0:
					buffer.append(": "+Resource.getString("NO_CONSISTENT_LD","LD is not consistent"));	
					break;
				case 1:
					buffer.append(": "+Resource.getString("CONSISTENT_LD","LD is consistent"));	
					break;
				default:
					buffer.append(": ");
					break;
				}
				buffer.append("\n");	
				buffer.append("\n");
				buffer.append("-------------------------------------------");
				buffer.append("\n");
				buffer.append("\n");
			}
		}
		catch(Exception e){}
		return buffer;
	}
	
	// Event log section of the saved controller log
	public StringBuffer getEventInfo()
	{
		StringBuffer buffer = new StringBuffer(Resource.getString("NV_HIST","NVRAM Event History"));
		buffer.append("\n");
		buffer.append("=================================");
		buffer.append("\n");
		buffer.append("\n");
		
		try
		{
			// The sequence window read here drives both the summary lines and the batch loop; both
			// share one try, so a failure in either truncates the section.
			MR_EVT_LOG_INFO evtseqNo=((SASAdapter)adapter.getDeviceObject()).getAenSequenceInfo();
			buffer.append(Resource.getString("EVT_SEQ_INFO","EVENT SEQUENCE INFORMATION"));
			buffer.append("\n");
			buffer.append("-------------------------------------");
			buffer.append("\n");
			buffer.append("\n");
			buffer.append(Resource.getString("SEQ_NEW","Sequence # of newest event in the log"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("SEQ_NEW","Sequence # of newest event in the log"),50));
			buffer.append(": "+evtseqNo.getnewestSeqNum());
			buffer.append("\n");
			buffer.append(Resource.getString("SEQ_OLD","Sequence # of oldest event in the log"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("SEQ_OLD","Sequence # of oldest event in the log"),50));
			buffer.append(": "+evtseqNo.getoldestSeqNum());
			buffer.append("\n");
			buffer.append(Resource.getString("SEQ_LAS_LOG","Sequence # of last log clear"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("SEQ_LAS_LOG","Sequence # of last log clear"),50));
			buffer.append(": "+evtseqNo.getclearSeqNum());
			buffer.append("\n");
			buffer.append(Resource.getString("SEQ_CLN_SHUT","Sequence # of last clean shutdown"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("SEQ_CLN_SHUT","Sequence # of last clean shutdown"),50));
			buffer.append(": "+evtseqNo.getshutdownSeqNum());
			buffer.append("\n");
			buffer.append(Resource.getString("SEQ_SESS_BOOT","Sequence # of this session boot"));
			buffer.append(this.NoOfTabsToBeAdded(Resource.getString("SEQ_SESS_BOOT","Sequence # of this session boot"),50));
			buffer.append(": "+evtseqNo.getbootSeqNum());
			buffer.append("\n");
			buffer.append("\n");
			buffer.append(Resource.getString("EVT_DET","EVENT DETAILS"));
			buffer.append("\n");
			buffer.append("-------------------------------------");
			buffer.append("\n");
			buffer.append("\n");
			// This locale and class pair is the filter passed unchanged with every getEventList
			// call below.
			MR_EVT_CLASS_LOCALE evt = new MR_EVT_CLASS_LOCALE();
			evt.setlocale((short)0xFFFF);
			evt.seteventClass((byte)0);
	    	
			int count = 0;
			int seqNo = evtseqNo.getoldestSeqNum();
			MR_EVT_LIST eventList = null;
			// The count is inclusive, e.g. oldest 100 and newest 169 give 70 events to fetch.
			int numEvent=(evtseqNo.getnewestSeqNum()-seqNo)+ 1;
			// Events are fetched in batches of at most 32
			while(numEvent>0)
			{
				int listSize;
				// The requested size is 264 for the first event plus 256 per further event, capped
				// at 8200, which is exactly 32 events: 264 + 31*256 = 8200. Example: 5 events ask
				// for 264 + 4*256 = 1288.
				if(numEvent>32)
					listSize=8200;
				else
					listSize = 264 + (numEvent-1)*256;
				// A null list stops fetching; events already appended stay in the buffer.
				if((eventList = ((SASAdapter)adapter.getDeviceObject()).getEventList(seqNo,evt,listSize))==null)
				{
					break;
				}
				for(int i=0;i<eventList.getcount();i++,count++)
				{
					// Numbering continues across batches through count, so entries are numbered 1
					// to N over the whole log.
					buffer.append((count+1)+":");
					// Months are printed one higher than stored, matching the decrement made
					// before formatting in getSystemInfo.
					MR_TIME_STAMP timeStamp= KernelConstants.getTimeStamp(eventList.getEvent()[i].gettimeStamp());
					buffer.append(" "+timeStamp.getyear()+"-"+(timeStamp.getmonth()+1)+"-"+timeStamp.getday()+","+timeStamp.gethour()+":"+timeStamp.getmin()+":"+timeStamp.getsec());
				
					// Event classes 0 to 4 get a severity word; any other class prints no severity
					// before the description.
					switch(eventList.getEvent()[i].getcl().geteventClass())
					{
					case 0:	
						buffer.append(" "+Resource.getString("INFO","Information"));
						break;
					case 1:	
						buffer.append(" "+Resource.getString("WARN","Warning"));
						break;
					case 2:
						buffer.append(" "+Resource.getString("CRTL","Critical"));
						break;
					case 3:	
						buffer.append(" "+Resource.getString("FATAL","Fatal"));
						break;
					case 4:
					    buffer.append(" "+Resource.getString("DEAD","Dead"));		
						break;
					default:
						break;
					}
					buffer.append(": "+Resource.zeroTrim(eventList.getEvent()[i].getdescription()));
			    	buffer.append("\n");
				}
			    // A batch of 32 or more advances the window; a shorter batch ends the walk.
			    // Continuing the 70-event example: batches of 32, 32 and 6 start at 100, 132 and
			    // 164, and the 6-event batch stops the loop.
			    if(eventList.getcount() >= 32)
		    	{
		    		numEvent = numEvent - eventList.getcount(); 
		    		seqNo = seqNo + eventList.getcount();
		    	}
				else
					numEvent=0;
			}
		}
		catch(Exception e){}
		
		return buffer;
	}
	/**
	 * Returns spaces that pad a label of the given length to the target column. Example: a
	 * 10-character label with target 20 gets 10 spaces; a label of 20 or more characters gets an
	 * empty string. Callers here pass 20 or 50.
	 */
	public String NoOfTabsToBeAdded(String StringTochange, int noOfCharsToMoveTo)
	{
		StringBuffer buffer = new StringBuffer();
		// A negative or zero count skips the loop and yields the empty string at the end.
		int count = noOfCharsToMoveTo - StringTochange.length();
		
		if(count >0 )
		{
			for(byte i=0;i<count;i++)
			{
				buffer.append(" ");
			}
			return buffer.toString();
			
		}
		return "";
	}
	/**
	 * populateOperationMenu only appends, so clearing here keeps a rebuilt menu from listing
	 * opcodes left over from the previous build.
	 */
	public void resetEnabledOperations(){
		enabledOperations.clear();
	}
	/**
	 * Starts the SSD cache creation wizard for this adapter on click. Shared wizard data carries
	 * the helper and a fresh AdvanceConfigEngine under fixed keys, pages are registered by class
	 * name with short keys, and transitions map a page plus a numeric result to the next page.
	 */
	class CreateSSCAction implements ActionListener{
		public void actionPerformed(ActionEvent e) {
        try{
    		// A new controller per click, so each launch starts with empty wizard data and a fresh
    		// engine.
    		WizardController baseObject = new WizardController();
			
			// create the data to be transfered across the wizard
			HashMap wizardData = baseObject.getWizardData();
			// These two keys are the only data placed in the shared map before launch.
			wizardData.put("AdapterHelper", adapter);
			wizardData.put("AdvanceConfigEngine", new AdvanceConfigEngine(adapter));
			
			// add the pages
			baseObject.addPage(SSCHolesUnconfigPdSelectionPage.class.getName(),"SSCHolesUnconfigPdSelectionPage");
			// All four pages must be registered before setFirstPage and addPageTransition refer to
			// them by key.
			baseObject.addPage(SSCDriveGroupCreationPage.class.getName(),"SSCDriveGroupCreationPage");
			baseObject.addPage(SSCVirtualDiskCreationPage.class.getName(),"SSCVirtualDiskCreationPage");
			baseObject.addPage(SSCConfigurationSummaryPage.class.getName(),"SSCConfigurationSummaryPage");

			// set the first page
			baseObject.setFirstPage("SSCDriveGroupCreationPage");
			
			// add any transitions
			baseObject.addPageTransition("SSCHolesUnconfigPdSelectionPage",
					2, "SSCVirtualDiskCreationPage");
			// From the holes page, result 2 leads to VD creation and 3 to drive group creation;
			// the drive group and VD pages each advance on result 0, ending at the summary.
			baseObject.addPageTransition("SSCHolesUnconfigPdSelectionPage",
					3, "SSCDriveGroupCreationPage");
			
			baseObject.addPageTransition("SSCDriveGroupCreationPage",
                    0, "SSCVirtualDiskCreationPage");

			baseObject.addPageTransition("SSCVirtualDiskCreationPage",
					0, "SSCConfigurationSummaryPage");
			// Navigation errors and any other exception from setup or launch are printed and
			// swallowed.
			baseObject.launchWizard();

			
		}catch(WizardNavigationException we){
		we.printStackTrace();
		} 
		catch (Exception error)
		{
			error.printStackTrace();	
		}
		
		}
	}
	
	/**
	 * Same wizard wiring as CreateSSCAction with the CSA page set in place of the SSC pages; the
	 * first page and the transition table match exactly.
	 */
	class CreateCSACacheCadeAction implements ActionListener{
		public void actionPerformed(ActionEvent e) {
        try{
    		WizardController baseObject = new WizardController();
			
			// create the data to be transfered across the wizard
			HashMap wizardData = baseObject.getWizardData();
			wizardData.put("AdapterHelper", adapter);
			wizardData.put("AdvanceConfigEngine", new AdvanceConfigEngine(adapter));
			
			// add the pages
			baseObject.addPage(CSAHolesUnconfigPdSelectionPage.class.getName(),"CSAHolesUnconfigPdSelectionPage");
			baseObject.addPage(CSADriveGroupCreationPage.class.getName(),"CSADriveGroupCreationPage");
			baseObject.addPage(CSAVirtualDiskCreationPage.class.getName(),"CSAVirtualDiskCreationPage");
			baseObject.addPage(CSAConfigurationSummaryPage.class.getName(),"CSAConfigurationSummaryPage");

			// set the first page
			baseObject.setFirstPage("CSADriveGroupCreationPage");
			
			// add any transitions
			baseObject.addPageTransition("CSAHolesUnconfigPdSelectionPage",
					2, "CSAVirtualDiskCreationPage");
			// Result 3 from the CSA holes page returns to drive group creation, as in the SSC
			// wizard.
			baseObject.addPageTransition("CSAHolesUnconfigPdSelectionPage",
					3, "CSADriveGroupCreationPage");
			
			baseObject.addPageTransition("CSADriveGroupCreationPage",
                    0, "CSAVirtualDiskCreationPage");

			baseObject.addPageTransition("CSAVirtualDiskCreationPage",
					0, "CSAConfigurationSummaryPage");
			// Failures while launching are printed, like those of the SSC wizard, and never reach
			// the caller.
			baseObject.launchWizard();
			
		}catch(WizardNavigationException we){
		we.printStackTrace();
		} 
		catch (Exception error)
		{
			error.printStackTrace();	
		}
		
		}
	}
}
