/*
 * Shows a drive group's properties in a tabbed detail panel and adds drive group operations to
 * context menus. The constructor builds the properties tab through init and registers the panel as
 * an observer of the array helper. On selected notifications, update hands off to the superclass,
 * and canClose removes the registration. populateOperationMenu picks a menu item by opcode after
 * checking adapter capabilities, the group's logical drives and their allowed operations. Each
 * item's listener opens a dialog or, for reconfiguration, the wizard that ReconfigDGAction sets
 * up.
 */
package GUI;

import GUI.venus.configuration.ModifySSC.ModifySSCActionListener;
import GUI.venus.configuration.reconfiguration.DriveGroupModificationPage;
import GUI.venus.configuration.reconfiguration.ModeSelectionPage;
import GUI.venus.configuration.reconfiguration.RAIDTransitionUnit;
import GUI.venus.configuration.reconfiguration.ReconfigAddModeDriveFilter;
import GUI.venus.configuration.reconfiguration.ReconfigurationSummaryPage;
import GUI.venus.configuration.reconfiguration.SelectRaidLevelPage;
import GUI.venus.configuration.reconfiguration.TargetRaidLevelSelector;
import GUI.venus.wizard.WizardController;
import GUI.venus.wizard.WizardNavigationException;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelServices.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASLogical.SASLogicalDriveOperationsAllowed;

import Utils.CustomMsgBox;
import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The Class ArrayDetailPanel.
 */
public class ArrayDetailPanel extends DetailPanel {

	/** The m_tabbed pane. */
	private CustomTabbedPane m_tabbedPane = new CustomTabbedPane();

	/** The m_properties tab. */
	private JPanel m_propertiesTab = new JPanel();

	/** The m_op view. */
	private OperationViewPanel m_opView = null;

	/** The m_array helper. */
	private ArrayHelper m_arrayHelper = null;

	/**
	 * Instantiates a new array detail panel.
	 * 
	 * @param configTreeNode
	 *            the config tree node
	 * @param mainFrame
	 *            the main frame
	 */
	public ArrayDetailPanel(ArrayHelper configTreeNode, MainFrame mainFrame) {
		super(configTreeNode, mainFrame);
		this.m_arrayHelper = configTreeNode;
		// The layout is set before init so the property view can be placed at BorderLayout.NORTH,
		// and the panel starts observing the helper only after this first build.
		m_propertiesTab.setLayout(new BorderLayout());
		init();
		// This registration is paired with canClose, which removes it; without that the helper
		// keeps notifying a panel that is gone.
		m_arrayHelper.addObserver(this);
		// The properties tab is wrapped in a scroll pane so long property lists stay reachable,
		// and it becomes tab index 0.
		m_tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT", "Properties"), null, new JScrollPane(
				m_propertiesTab), Resource.getString("PROPERTY_TAB_TEXT", "Properties"));
		add(m_tabbedPane, BorderLayout.CENTER);
	}

	/** The (non-Javadoc)
	 * @see GUI.DetailPanel#init()
	 */
	public void init() {
		// Build the property view of the drive group
		m_propertiesTab.removeAll();
		// Clearing the tab first lets init run again without stacking old property views on top of
		// the new one.
		ArrayList propList = m_arrayHelper.getPropertyList();
		PropertyViewPanel pvp = new PropertyViewPanel(propList, propList.size());
		m_propertiesTab.add(pvp, BorderLayout.NORTH);
		List operList = m_arrayHelper.getOperationList();
		// With any operations reported, an OperationViewPanel and a Go button are built; with a
		// null or empty list and more than one tab, the tab at index 1 is removed instead.
		if (operList != null && operList.size() > 0) {
			m_opView = new OperationViewPanel(m_arrayHelper);
			JPanel pnlSouth = new JPanel();
			pnlSouth.setLayout(new BorderLayout());
			pnlSouth.add(m_opView, BorderLayout.CENTER);

			JPanel pnl = new JPanel(new FlowLayout());

			// getResourceMnemonic yields the label first and, when the array has two entries, a
			// mnemonic string whose first character becomes the key.
			String[] goButtonMnem = Resource.getResourceMnemonic(Resource.getString("BUTTON_OPERATION_GO", "Go"));
			JButton btnGoButton = new JButton(goButtonMnem[0]);
			btnGoButton.setToolTipText(Resource.getString("BUTTON_OPERATION_GO_DSC", "Go"));
			if (goButtonMnem.length == 2) {
				btnGoButton.setMnemonic((goButtonMnem[1]).charAt(0));
			}
			// The size scales a 120 by 30 button on a 1024 by 768 screen; on 1920 by 1080, integer
			// division gives 1920*120/1024 = 225 wide and 1080*30/768 = 42 high.
			btnGoButton.setPreferredSize(new Dimension((MainFrame.SCREEN_SIZE.width * 120) / 1024, (MainFrame.SCREEN_SIZE.height * 30) / 768));
			btnGoButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					// The listener reads the m_opView field when clicked, so after a later init it
					// acts on the newest operation view.
					m_opView.invokeOperation();
				}
			});
			pnl.add(btnGoButton);
		}
		else if (m_tabbedPane.getTabCount() > 1) {
			m_tabbedPane.removeTabAt(1);
		}

	}

	/** The (non-Javadoc)
	 * @see GUI.DetailPanel#canClose()
	 */
	public boolean canClose() {
		// Removing the observer here is the only cleanup, and the panel never refuses to close.
		m_arrayHelper.deleteObserver(this);
		return true;
	}

	/** The (non-Javadoc)
	 * @see GUI.DetailPanel#gotoTab(int)
	 */
	public void gotoTab(int tabTobeVisible) {
		// Index 0 is the properties tab; the index is passed straight to the tabbed pane without a
		// range check.
		m_tabbedPane.setSelectedIndex(tabTobeVisible);
	}

	/**
	 * Gets the tab index.
	 * 
	 * @return the tab index
	 */
	public int getTabIndex() {
		return m_tabbedPane.getSelectedIndex();
	}

	/** The update for the DetailPanel (non-Javadoc)
	 * 
	 * @param o
	 *            the o
	 * @param arg
	 *            the arg
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	public void update(Observable o, Object arg) {
		// Any arg that is not a NotifyObject raises a ClassCastException here.
		NotifyObject n = (NotifyObject) arg;
		// Only these notification codes refresh the panel
		int code = n.getNotifyCode() - 1056768;
		// The code is taken relative to a fixed base, and only the four offsets below reach the
		// superclass update; every other notification is ignored.
		switch (code) {
		case 316:
		case 317:
		case 387:
		case 73:
			super.update(o, arg);
			break;
		}
	}

	/** The populateMenu for Menubar (non-Javadoc)
	 * @see GUI.DetailPanel#getSubMenu(javax.swing.JMenu)
	 */
	public JMenu getSubMenu(JMenu mainMenuObj) {
		// Every item of the main menu is cast to JMenu and its name trimmed, so all items must be
		// menus with non-null names; the one named "Drive Group" is returned.
		int itemcount = mainMenuObj.getItemCount();
		JMenu subMenuObject = null;
		for (int i = 0; i < itemcount; i++) {
			subMenuObject = (JMenu) mainMenuObj.getItem(i);
			if (subMenuObject.getName().trim().equals("Drive Group")) {
				return subMenuObject;
			}
		}
		// With no match the last item examined is returned, or null if the main menu has no items.
		return subMenuObject;

	}

	/** The populateMenu for Menubar (non-Javadoc)
	 * @see GUI.DetailPanel#populateOperationMenu(javax.swing.JMenu, RalviNex.Operations.OperationDetails)
	 */
	public void populateOperationMenu(JMenu contextMenu, OperationDetails od) {
		System.out.println("ArrayDetailPanel.populateOperationMenu()");
		if (contextMenu == null) {
			return;
		}
		MR_MFC_DEFAULTS l_defaultSettings;
		// Each case adds at most one item, and only after all of its checks pass; opcodes without
		// a case add nothing.
		switch (od.getOpcode()) {
		case 1128:
			System.out.println("For reconfig population");
			
			// ldHelper[0] is read before any length check, so the group must hold at least one
			// logical drive here.
			LogicalDriveHelper[] ldHelper =  m_arrayHelper.getLogicalDriveHelpers();
			
			// Check for SSCD , if SSCD means we should not add reconfiguration option
			if(!(ldHelper[0].isSSCD()))
            {
				//check the support for reconfig in raid capabilities
	             AdapterHelper ahHelper = (AdapterHelper) m_arrayHelper.getParent();
	             // A zero reconstruction value from the controller info keeps the reconfiguration
	             // item out of the menu.
	             int freconstruction = ahHelper.getAdapterInfo().getldOperations_MR_CTRL_INFO().getreconstruction();
	                SASLogicalDriveOperationsAllowed l_objSASLogicalDriveOperationsAllowed = null;
	                try 
	                {
	                	// A failure to fetch allowed operations is swallowed and leaves the
	                	// reference null, which also hides the item.
	                	l_objSASLogicalDriveOperationsAllowed = ((SASLogicalDrive)ldHelper[0].getDeviceObject()).getAllAllowedOperations();
	                } catch (Exception vke) 
	                {
	                }
	            // Reconfiguration is offered only for a group with exactly one logical drive and a
	            // span depth of 1.
	            if ((l_objSASLogicalDriveOperationsAllowed != null) && (ldHelper != null) && (ldHelper.length == 1) && 
	            	(m_arrayHelper.getSpanDepth() == 1))
	            {
		            if (freconstruction != 0  && l_objSASLogicalDriveOperationsAllowed.isOperationAllowed(12))
		            {
		                 // need to get candidate physical drives
		                PhysicalDriveHelper candidatePds[] = ReconfigAddModeDriveFilter.getCandidatePhysicalDrives(ldHelper[0]);
		                	                
		                // verify the raid level
		                TargetRaidLevelSelector raidSelector = new TargetRaidLevelSelector(ldHelper[0], candidatePds);
		                // The migration targets worked out from the drive and its candidates
		                // become the RAID level choices handed to the wizard; null or empty means
		                // nothing is offered.
		                Vector vecPossibleMigrations = raidSelector.getPossibleRaidLevelsToMigrate();
		                if ((vecPossibleMigrations != null) && (!vecPossibleMigrations.isEmpty()))
		                {		                	
		                		                	
		                	// The current RAID level is used only in the candidate check that
		                	// follows.
		                	byte currentRaidLevel = ((SASLogicalDrive)ldHelper[0].getDeviceObject()).getInformation().getldConfig().getparams().getPRL();
		                	System.out.println("raidLevel: "+currentRaidLevel);
		                	
		                	// A RAID 0 drive group without candidate drives gets no reconfiguration option
		                	if ( candidatePds != null || currentRaidLevel != 0)
		                	{
		                	System.out.println("Inside the menu add.");
		                	String[] mnimonicNames = Resource.getResourceMnemonic(Resource.getString("RECONFIG_MENU"));
		                	JMenuItem mnuItemReConfigDG = new JMenuItem(mnimonicNames[0]);
		                	if (mnimonicNames.length == 2) {
		                	mnuItemReConfigDG.setMnemonic(mnimonicNames[1].charAt(0));
		                	}
		                	contextMenu.add(mnuItemReConfigDG);
		                	// The listener keeps the drive, candidates and migrations found now,
		                	// so the wizard works from the state at menu-build time rather than at
		                	// click time.
		                	mnuItemReConfigDG.addActionListener(new ReconfigDGAction(ldHelper[0], candidatePds, vecPossibleMigrations));
		                			                	
		                	}
		                	                		                
		                }		              
		            }
	            }
            }
			break;
		case 1142:
			// When the controller supports SSC association this opcode adds nothing and returns at
			// once.
			if(((AdapterHelper) m_arrayHelper.getParent()).getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCAssociation())
			{
				return;
			}
			else
			{
			// Check the maxSSCSize in AdapterInfo.
			LogicalDriveHelper[] ldHelper1 =  m_arrayHelper.getLogicalDriveHelpers();
            // A maximum SSC size of zero likewise ends the method without an item.
            if(((AdapterHelper) ldHelper1[0].getParent()).getAdapterInfo().getMaxSSCsize() == 0)
            	return;            
                int freconstruction1 = ((AdapterHelper) m_arrayHelper.getParent()).getAdapterInfo().getldOperations_MR_CTRL_INFO().getreconstruction();
	                SASLogicalDriveOperationsAllowed l_objSASLogicalDriveOperationsAllowed1 = null;
	                try 
	                {
	                	l_objSASLogicalDriveOperationsAllowed1 = ((SASLogicalDrive)ldHelper1[0].getDeviceObject()).getAllAllowedOperations();
	                }
					catch (Exception vke) 
					{
					}
	                	// Unlike the 1128 case, this item needs the single logical drive to be an
	                	// SSCD, with span depth 1 and its allowed operations fetched.
	                	if (ldHelper1[0].isSSCD() && (l_objSASLogicalDriveOperationsAllowed1 != null) && (ldHelper1 != null) && (ldHelper1.length == 1) && (m_arrayHelper.getSpanDepth() == 1))
			            {
				            // canSSCBeModified is an extra gate from the array helper, and the
				            // listener receives the whole array helper rather than one drive.
				            if (freconstruction1 != 0  && m_arrayHelper.canSSCBeModified() && l_objSASLogicalDriveOperationsAllowed1.isOperationAllowed(12)) {
				            	String[] mnimonicNames = Resource.getResourceMnemonic(Resource.getString("RECONFIG_SSC_MENU"));
			                	JMenuItem mnuItemReConfigSSCSIZE = new JMenuItem(mnimonicNames[0]);
			                	if (mnimonicNames.length == 2) {
			                		mnuItemReConfigSSCSIZE.setMnemonic(mnimonicNames[1].charAt(0));
			                	}
			                		contextMenu.add(mnuItemReConfigSSCSIZE);
			                		mnuItemReConfigSSCSIZE.addActionListener(new ModifySSCActionListener(m_arrayHelper));
				            }
			            }
			}
			break;	        
		case 1144:
            // Power save settings are skipped for groups with span depth other than 1, SSCD groups
            // and arrays for which isSRArray is true.
            if(m_arrayHelper.getSpanDepth() != 1 || m_arrayHelper.isSSCD() || m_arrayHelper.isSRArray()) {
                break;
            }
            // check if LD is reconstructing,if then don't allow power save to change
            LogicalDriveHelper[] ldobjs = m_arrayHelper.getLogicalDriveHelpers();
            boolean isReconstructing = false;
            if(ldobjs.length != 0 && ldobjs != null) {
                // The loop stops at the first logical drive with reconstruction active; if none is
                // active, isReconstructing stays false and the checks continue.
                for (int i = 0; i < ldobjs.length; i++) {
                    isReconstructing = ((SASLogicalDrive)ldobjs[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon();
                    if(isReconstructing)
                        break;
                }
            }
            if(isReconstructing) {
                break;
            }
            l_defaultSettings = ((AdapterHelper) m_arrayHelper.getParent()).getMFCDefaults();
            // Bit value 8 of disablePowerSavings must be clear, so 7 & 8 = 0 passes while 9 & 8 =
            // 8 blocks; null defaults block as well.
            if((l_defaultSettings != null) && (l_defaultSettings.getdisablePowerSavings() & 8) != 8)
            {
            	// Even with the bit clear, the adapter must report power save support on its
            	// configured drives.
            	if(((AdapterHelper) m_arrayHelper.getParent()).isPowerSaveSupportedOnConfiguredDrives())
            	{
            		String[] powerSaveSettingsMnimonics = Resource.getResourceMnemonic(Resource.getString("DS_MANAGE_POWER_SAVE_SETTINGS", "Manage (P)ower Save Settings"));
            		JMenuItem serPowerSaveSettings = new JMenuItem(powerSaveSettingsMnimonics[0]);
            		if (powerSaveSettingsMnimonics.length == 2) {
            			serPowerSaveSettings.setMnemonic(powerSaveSettingsMnimonics[1].charAt(0));
            		}
            		contextMenu.add(serPowerSaveSettings);
            		serPowerSaveSettings.addActionListener(new ActionListener() {
            			public void actionPerformed(ActionEvent e) {
            				// The dialog is only constructed here; no reference to it is kept.
            				new DriveGroupPowerSavingsDialog(m_arrayHelper);
            			}
            		});
            	}
            }
            break;
		case 1161:
			AdapterHelper ah = (AdapterHelper) m_arrayHelper.getParent();
			// Join mirror needs the defaults to exist, break-mirror support to be on and join
			// mirror not to be disabled.
			MR_MFC_DEFAULTS mfcDefaults = ah.getMFCDefaults();
			if(mfcDefaults != null)
			{
				if (mfcDefaults.isBreakMirrorRAIDsupport() && !mfcDefaults.isDisableJoinMirror()){
					LogicalDriveHelper[] selectedLogicalDrives = m_arrayHelper.getLogicalDriveHelpers();
					// This case checks for an empty drive list before reading index 0, and only
					// the first drive's permissions are consulted.
					if (selectedLogicalDrives.length > 0)
					{
						SASLogicalDriveOperationsAllowed allowed = null;
						try
						{
							allowed = ((SASLogicalDrive)selectedLogicalDrives[0].getDeviceObject()).getAllAllowedOperations();
						}
						catch (Exception vke) {
						}
						
						// A failed fetch leaves allowed null, which hides the item just as a
						// refusal from canjoinMirror does.
						if(allowed != null && allowed.canjoinMirror())
						{	
							String[] joinMirrorMnimonics = Resource.getResourceMnemonic(Resource.getString("LD_OPERTAION_JOIN_MIRROR", "Join Mirror"));
							JMenuItem mnuItemJoinMirror = new JMenuItem(joinMirrorMnimonics[0]);
							if (joinMirrorMnimonics.length == 2) {
								mnuItemJoinMirror.setMnemonic(joinMirrorMnimonics[1].charAt(0));
							}
							contextMenu.add(mnuItemJoinMirror);
							mnuItemJoinMirror.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									new JoinMirrorDialog(m_arrayHelper);
								}
							});
						}	
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Populate operation menu.
	 * 
	 * @param menu
	 *            the menu
	 */
	public void populateOperationMenu(JMenu menu) {
		// This overload only logs and adds no items.
		System.out.println("ArrayDetailPanel.populateOperationMenu()");
	}

	/**
	 * Launches the drive group reconfiguration wizard.
	 */
	private class ReconfigDGAction implements ActionListener {
		
		/** The selectable pd helpers. */
		private PhysicalDriveHelper[] m_selectablePDHelpers = null;
		
		/** The m_ld helper. */
		private LogicalDriveHelper m_ldHelper = null;
		
		/** The m_vec ru ts. */
		private Vector<RAIDTransitionUnit> m_vecRTUs = null;
				
		/**
		 * Instantiates a new reconfig dg action.
		 * 
		 * @param ldHelper
		 *            the ld helper
		 * @param candidatePds
		 *            the candidate pds
		 * @param vecRTUs
		 *            the vec ru ts
		 */
		public ReconfigDGAction(LogicalDriveHelper ldHelper, PhysicalDriveHelper[] candidatePds,
				Vector<RAIDTransitionUnit> vecRTUs) {
			// The references passed in are kept as given and used when the menu item is clicked.
			m_ldHelper = ldHelper;
			m_selectablePDHelpers = candidatePds;
			m_vecRTUs = vecRTUs;			
		}
		
		/** The (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
			try{
				// Ask the user to back up data before reconfiguration
				long availableMemory = ((SASAdapter) m_arrayHelper.getParent().getDeviceObject()).getInformation().gethwPresent_MR_CTRL_INFO().getmemory();
				if(availableMemory == 0)
				{
					if(!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_DATA_BACKUP_AND_NO_RESTART")))
						return;
				}
				if(!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_DATA_BAKUP")))
					return;
			// Here we have to launch the wizard.
			WizardController wizardCtrl = new WizardController();
			// The drive, candidates, dialog title and migration list go into the controller's data
			// map under fixed string keys.
			HashMap wizardDataSheet = wizardCtrl.getWizardData();
			wizardDataSheet.put("LogicalDriveHelper", m_ldHelper);
			wizardDataSheet.put("SelectablePDHelpers", m_selectablePDHelpers);
			wizardDataSheet.put("WarningDialogTitle", Resource.getString("MODIFY_DG_CONFIRM_TITLE"));
			wizardDataSheet.put("ListOfRTU", m_vecRTUs);
			// Each page class is registered by name under a key that setFirstPage and the
			// transitions below refer to.
			wizardCtrl.addPage(SelectRaidLevelPage.class.getName(), "RAIDSelectionPage");
			wizardCtrl.addPage(DriveGroupModificationPage.class.getName(), "DGModificationPage");
			wizardCtrl.addPage(ModeSelectionPage.class.getName(), "MODESelectionPage");
			wizardCtrl.addPage(ReconfigurationSummaryPage.class.getName(), "ReconfigSummaryPage");
			wizardCtrl.setFirstPage("RAIDSelectionPage");
			// From RAID selection, index 0 leads to drive group modification, 1 to mode selection
			// and 2 to the summary; mode selection leads to modification or the summary, and
			// modification leads to the summary, so every path ends on the summary page.
			wizardCtrl.addPageTransition("RAIDSelectionPage", 0, "DGModificationPage");
			wizardCtrl.addPageTransition("RAIDSelectionPage", 1, "MODESelectionPage");
			wizardCtrl.addPageTransition("RAIDSelectionPage", 2, "ReconfigSummaryPage");
			wizardCtrl.addPageTransition("DGModificationPage", 0, "ReconfigSummaryPage");
			wizardCtrl.addPageTransition("MODESelectionPage", 0, "DGModificationPage");
			wizardCtrl.addPageTransition("MODESelectionPage", 1, "ReconfigSummaryPage");
			// Launching comes last, after all pages, the first page and every transition are
			// registered.
			wizardCtrl.launchWizard();
			}
			catch(WizardNavigationException wne)
			{
				// Navigation and other errors are only printed; the wizard is not retried.
				wne.printStackTrace();
			}
			catch(Exception exc)
			{
				exc.printStackTrace();
			}
			
		}
	}
}
