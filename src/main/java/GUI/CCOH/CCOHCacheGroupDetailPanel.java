/*
 * Shows the details of one cache group as a tabbed panel and adds that group's operations to a
 * menu. The constructor pulls the virtual adapter and the server out of the group helper, builds
 * the tabs, then registers as an observer. The view-only flag, read from the server's access mode
 * during init, later stops populateOperationMenu from adding any item. Each menu case builds its
 * item only when the group helper reports a matching state, and the dialog is created only when
 * the item is clicked.
 */
package GUI.CCOH;

import GUI.DetailPanel;
import GUI.MainFrame;
import GUI.PropertyViewPanel;

import GUIHelper.CCOHVirtualAdapterHelper;
import GUIHelper.ServerObjectHelper;

import RalviNex.LibraryAPI.StoreLib.SL_CCOH_DEV_LIST_T;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_DEV_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASServer;
import RalviNex.VirtualAdapter;

import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class CCOHCacheGroupDetailPanel extends DetailPanel
{
	/**
	 * Created once and kept across calls to init, which empties it and fills it again.
	 */
	private CustomTabbedPane 			tabbedPane = new CustomTabbedPane();
	private CCOHCacheGroupHelper 		m_objCacheGroupHelper; 
	/**
	 * Set by init on each call and read by populateOperationMenu, so it follows the access mode as
	 * of the last rebuild.
	 */
	private boolean 		viewOnly = false;
	private ServerObjectHelper 			m_objServerObjectHelper;
	private CCOHVirtualAdapterHelper 	m_objCCOHVirtAdapHelper;
	/**
	 * The adapter's device object; it supplies the virtual drive list for one menu case and is
	 * passed to several dialogs.
	 */
	private VirtualAdapter 				m_objCCOHVirtAdap;
	
	public CCOHCacheGroupDetailPanel(CCOHCacheGroupHelper helper, MainFrame frame)
	{
		super(helper, frame);
		
		m_objCacheGroupHelper = helper;
		            
		// Both helpers must be set before init, because init reads the server helper.
		m_objCCOHVirtAdapHelper = m_objCacheGroupHelper.getCCOHVirtualAdapterHelper();
		m_objCCOHVirtAdap = 
			(VirtualAdapter)m_objCCOHVirtAdapHelper.getDeviceObject();
            	                                                         
		// The helper's parent is taken to be the server helper; the cast fails if it is any other
		// type.
		m_objServerObjectHelper = (ServerObjectHelper)m_objCacheGroupHelper.getParent();
		init();
		// Registering after init means any update goes to a panel whose tabs are already built.
		m_objCacheGroupHelper.addObserver(this);
	}

	public void init()
	{
		// access mode 1 means view only
		viewOnly = ((SASServer)m_objServerObjectHelper.getDeviceObject()).getAccMode() == 1;
		// Clearing both the panel and the tabbed pane lets init run again without adding duplicate
		// tabs.
		removeAll();
		tabbedPane.removeAll();

		PropertyViewPanel propertyPanel =
			new PropertyViewPanel(m_objCacheGroupHelper.getPropertyList());

		JPanel jp = new JPanel(new BorderLayout());
    	// The same localized string, with a default, is used for the tab title and its tooltip.
    	tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT",
    		"Properties"),
    		null,
    		new JScrollPane(jp),
    		Resource.getString("PROPERTY_TAB_TEXT",
    		"Properties"));      
		// Placed at NORTH so the property view keeps its preferred height inside the scroll pane
		// and does not stretch.
		jp.add(propertyPanel,BorderLayout.NORTH);   	

	   	CCOHCacheGroupPerformanceTab performancePanel =
    		new CCOHCacheGroupPerformanceTab(m_objCacheGroupHelper);

    	tabbedPane.addTab(Resource.getString("PERFORMANCE_TAB_TEXT",
    			"Performance"),
    			null,
    			new JScrollPane(performancePanel),
    			Resource.getString("PERFORMANCE_TAB_TEXT",
    			"Performance"));

    	add(tabbedPane, BorderLayout.CENTER);
	}
	
	/* (non-Javadoc)
	 * @see GUI.DetailPanel#getSubMenu(javax.swing.JMenu)
	 */
	public JMenu getSubMenu(JMenu menu)
	{
		// Returns the first item whose trimmed name is "Cache Group". If nothing matches, the loop
		// ends on the last item, and an empty menu gives null. Every item is cast to JMenu.
		int nItemCount = menu.getItemCount();
		JMenu subMenu = null;

		for (int i = 0; i < nItemCount; i++)
		{
			subMenu = (JMenu)menu.getItem(i);
			if (subMenu.getName().trim().equals("Cache Group"))
				break;
		}
		return subMenu;
	}

	/* (non-Javadoc)
	 * @see GUI.DetailPanel#populateOperationMenu(javax.swing.JMenu, RalviNex.Operations.OperationDetails)
	 */
	public void populateOperationMenu(final javax.swing.JMenu jmenMenu,
			OperationDetails od)
	{
		if (jmenMenu == null)
			return;
		final JMenuItem jmiOperation;
		// Read once per menu build; each added item is enabled or disabled by this value, except
		// in the virtual drive case.
		final boolean 		bActive = m_objCacheGroupHelper.isCacheGroupActive();
		if (viewOnly)
			return;
		
		// Each case gets its label and mnemonic from getResourceMnemonic. A two-element result
		// gives the first character of the second element as the mnemonic. The opcode string
		// becomes the action command.
		switch(od.getOpcode())
		{
			// Manage Cache Devices
			case 1166:
				{
					String[] nAccKey =
						Resource.getResourceMnemonic(Resource.getString("OPERATION_MANAGE_CCOH_CDS",
						"Manage (C)ache Devices"));
					jmiOperation = new JMenuItem(nAccKey[0]);
					if (nAccKey.length == 2)
						jmiOperation.setMnemonic(nAccKey[1].charAt(0));
					jmenMenu.add(jmiOperation);
					jmiOperation.setEnabled(bActive);
					jmiOperation.setActionCommand("1166");
					jmiOperation.addActionListener(
						new java.awt.event.ActionListener() {
						public void actionPerformed(
								java.awt.event.ActionEvent e) {
							new CCOHManageCacheDevicesDialog(
									m_objCCOHVirtAdapHelper);
						}
					});
				}
				break;
				
			// Manage Cached Virtual Drives
			case 1167:
				// The item is always added in this case, but it can only be enabled if the drive
				// scan sets this flag and the group is active.
				boolean bEnable = false;
				// check for virtual drive states
				SL_CCOH_DEV_LIST_T ccohvDeviceList =
					m_objCCOHVirtAdap.getCCOHVDs();
				if (ccohvDeviceList != null && ccohvDeviceList.getCount() > 0)
				{
					// enabled only if at least one virtual drive is not online
					SL_CCOH_DEV_T[] listDevices =
						ccohvDeviceList.getDeviceList();
					for (int i = 0; i < listDevices.length; i++)
					{
						if (listDevices[i].getDevState() != 1)
						{
							bEnable = true;
							break;
						}
					}
				}

				String[] nAccKey =
					Resource.getResourceMnemonic(Resource.getString("OPERATION_MANAGE_CCOH_VDS",
					"Manage Cached (V)irtual Drives"));
				jmiOperation = new JMenuItem(nAccKey[0]);
				if (nAccKey.length == 2)
					jmiOperation.setMnemonic(nAccKey[1].charAt(0));
				jmenMenu.add(jmiOperation);

				if (bEnable)
				{
					jmiOperation.setEnabled(bActive);
					jmiOperation.setActionCommand("1167");
					jmiOperation.addActionListener(
						new java.awt.event.ActionListener() {
						public void actionPerformed(
								java.awt.event.ActionEvent e) {
				      		new CCOHManageVirtualDrivesDialog(m_objCCOHVirtAdapHelper);
						}
					});
				}
				else
				{
					// Without a listener, the disabled item cannot open the dialog even if
					// something enables it later.
					jmiOperation.setEnabled(false);
				}
				break;

			// Make Cached Virtual Drives Online
			case 1168:
				// The item is added only when this check passes; otherwise the menu gets nothing
				// for this opcode.
				if(m_objCacheGroupHelper.isVDReadyForOnline())
				{
					String[] nAccKey2 =
						Resource.getResourceMnemonic(Resource.getString("OPERATION_MAKE_CCOH_VDS_ONLINE",
						"Make Cached Virtual Drives (O)nline"));
					jmiOperation = new JMenuItem(nAccKey2[0]);
					if (nAccKey2.length == 2)
						jmiOperation.setMnemonic(nAccKey2[1].charAt(0));
					jmenMenu.add(jmiOperation);
					jmiOperation.setEnabled(bActive);
					jmiOperation.setActionCommand("1168");
					jmiOperation.addActionListener(
						new java.awt.event.ActionListener() {
						public void actionPerformed(
								java.awt.event.ActionEvent e) {
				      		// The ready list is fetched when the item is clicked, not when the
				      		// menu is built.
				      		new CCOHMakeVDsOnlineDialog(m_objCCOHVirtAdap,
				      			m_objCacheGroupHelper.getReadyForOnlineVDsList());
						}
					});
				}
				break;

			// Remove Offline Cache Devices
			case 1170:
				if (m_objCacheGroupHelper.isCDOffline())
				{
					String[] nAccKey2 =
						Resource.getResourceMnemonic(Resource.getString("OPERATION_REMOVE_OFFLINE_CCOH_CDS",
						"(R)emove Offline Cache Devices"));
					jmiOperation = new JMenuItem(nAccKey2[0]);
					if (nAccKey2.length == 2)
						jmiOperation.setMnemonic(nAccKey2[1].charAt(0));
					jmenMenu.add(jmiOperation);
					jmiOperation.setEnabled(bActive);
					jmiOperation.setActionCommand("1170");
					jmiOperation.addActionListener(
						new java.awt.event.ActionListener() {
						public void actionPerformed(
								java.awt.event.ActionEvent e) {
				      		// The same dialog class serves cache devices and virtual drives; the
				      		// byte is 0 for the cache device list here and 1 for the virtual drive
				      		// list below.
				      		new CCOHRemoveOfflineDevicesDialog(m_objCCOHVirtAdap,
				      			m_objCacheGroupHelper.getOfflineCDHelperList(), (byte) 0);
						}
					});
				}
				break;

			// Remove Offline Cached Virtual Drives
			case 1171:
				if (m_objCacheGroupHelper.isVDOffline())
				{
					String[] nAccKey2 =
						Resource.getResourceMnemonic(Resource.getString("OPERATION_REMOVE_OFFLINE_CCOH_VDS",
						"Re(m)ove Offline Cached Virtual Drives"));
					jmiOperation = new JMenuItem(nAccKey2[0]);
					if (nAccKey2.length == 2)
						jmiOperation.setMnemonic(nAccKey2[1].charAt(0));
					jmenMenu.add(jmiOperation);
					jmiOperation.setEnabled(bActive);
					jmiOperation.setActionCommand("1171");
					jmiOperation.addActionListener(
						new java.awt.event.ActionListener() {
						public void actionPerformed(
								java.awt.event.ActionEvent e) {
				      		new CCOHRemoveOfflineDevicesDialog(m_objCCOHVirtAdap,
				      			m_objCacheGroupHelper.getOfflineVDHelperList(), (byte) 1);
						}
					});
				}
				break;
			// An opcode not handled above adds nothing to the menu.
			default:
		}
	}
	
	public boolean canClose()
	{
		// Always reports that the panel may close.
		return true;
	}
}
