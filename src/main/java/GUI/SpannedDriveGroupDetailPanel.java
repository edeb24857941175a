/*
 * Builds the detail view for a spanned drive group and the operation menu entries it offers. The
 * constructor stores the group helper, builds the Properties tab through init, and registers as
 * the helper's observer. update forwards only a few notifications to the base panel, and canClose
 * unregisters. populateOperationMenu looks at the operation's opcode and may add a
 * reconfiguration, SSC modification or power-save item, each only after checks on the logical
 * drives, span depth and adapter settings. Clicking the reconfiguration item runs
 * ReconfigDGAction, which asks for confirmation and then starts a four-page wizard.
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
import GUIHelper.SpannedDriveGroupHelper;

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

public class SpannedDriveGroupDetailPanel extends DetailPanel
{
	private CustomTabbedPane m_tabbedPane = new CustomTabbedPane();
	private JPanel m_propertiesTab = new JPanel();
	/**
	 * Set only by init when the helper reports operations; the Go button's listener reads this
	 * field at click time.
	 */
	private OperationViewPanel m_opView = null;
	/**
	 * Kept as the group-specific type so span depth, SSC checks and the logical drive list can be
	 * queried without casts; the same object is also passed to the base class.
	 */
	private SpannedDriveGroupHelper m_arrayHelper = null;

	public SpannedDriveGroupDetailPanel(SpannedDriveGroupHelper arrayHelper, MainFrame frame)
	{
		super(arrayHelper, frame);
		System.out.println("Inside SpannedDriveGroupDetailPanel");
		// Must be assigned before init runs, because init reads the helper's property and
		// operation lists through this field.
		m_arrayHelper = arrayHelper;
                m_propertiesTab.setLayout(new BorderLayout());
		init();		
		// Pairs with deleteObserver in canClose, so a closed panel stops receiving the
		// notifications filtered in update.
		m_arrayHelper.addObserver(this);	
		m_tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT", "Properties"), null, 
			new JScrollPane(m_propertiesTab), Resource.getString("PROPERTY_TAB_TEXT", "Properties"));
		add(m_tabbedPane,BorderLayout.CENTER);			
	}

	public void init()
	{
		System.out.println("Inside init");
         	// Clearing first lets init be called again to rebuild the properties without stacking
         	// duplicate panels.
         	m_propertiesTab.removeAll();
                ArrayList<Vector<Vector<String>> > vecGroupProperties = m_arrayHelper.getPropertyList();
                PropertyViewPanel pnlProperties = new PropertyViewPanel(vecGroupProperties, vecGroupProperties.size());
                m_propertiesTab.add(pnlProperties, BorderLayout.NORTH);

                List<OperationDetails> vecOpList = m_arrayHelper.getOperationList();
		// A null or empty list takes the else branch, which drops the tab after Properties if one
		// exists.
		if(vecOpList != null && vecOpList.size() > 0)
		{
			m_opView = new OperationViewPanel(m_arrayHelper);

			JPanel propTempPanel = new JPanel();
			propTempPanel.setLayout(new BorderLayout());
			propTempPanel.add(m_opView, BorderLayout.CENTER);

			JPanel btnPanel = new JPanel(new FlowLayout());

        	        String[] desc = Resource.getResourceMnemonic(Resource.getString("BUTTON_OPERATION_GO", "Go"));
			JButton goButton = new JButton(desc[0]);
                	goButton.setToolTipText(Resource.getString("BUTTON_OPERATION_GO_DSC", "Go"));
			// Only a two-element result carries a mnemonic, and only its first character is used.
			if (desc.length == 2)
				goButton.setMnemonic(desc[1].charAt(0));
                	// Scales a 120x30 size given for a 1024x768 screen: on 1920x1080 this gives
                	// 1920*120/1024 = 225 wide and 1080*30/768 = 42 high after integer division.
                	goButton.setPreferredSize(new Dimension((MainFrame.SCREEN_SIZE.width*120)/1024, (MainFrame.SCREEN_SIZE.height*30)/768));
	                goButton.addActionListener(new ActionListener()
	                {
	                        public void actionPerformed(ActionEvent evt)
	                        {
	                                // Uses whichever OperationViewPanel the latest init with
	                                // operations created.
	                                m_opView.invokeOperation();
	                        }
	                });
			btnPanel.add(goButton);
		}
		else if(m_tabbedPane.getTabCount() > 1)
		{
			// Index 1 is the tab after Properties.
			m_tabbedPane.removeTabAt(1);
		}
	}

	/**
 	* Method to detach this panel from its helper before it is closed
 	* @return always true
 	*/
	public boolean canClose()
	{
		m_arrayHelper.deleteObserver(this);
		return true;
	}
	
	/**
 	* Method to switch to a tab with a specific index
 	* @param index the index to switch the view to
 	*/
	public void gotoTab(int index)
	{
		m_tabbedPane.setSelectedIndex(index);
	}

	/**
 	* Method to get the index of the currently selected tab
 	* @return the index of the currently selected tab
 	*/	
	public int getTabIndex()
	{
		return m_tabbedPane.getSelectedIndex();
	}

	public void update(Observable observable, Object object)
	{
		int notifyCode = ((NotifyObject)object).getNotifyCode();
		// Subtracts a fixed base so the rest can be matched against small codes: a notify code of
		// 1057084 becomes 316 and is forwarded, and any code not listed below is dropped. The cast
		// throws ClassCastException if the argument is not a NotifyObject.
		notifyCode = notifyCode - 1056768;
		// only these notifications are passed on to the base panel
		if ((notifyCode == 316 ||
			notifyCode == 317) ||
			(notifyCode == 387 ) ||
			(notifyCode == 73) )
			super.update(observable,object);
	}

	public void populateOperationMenu(JMenu propMenuItem, OperationDetails opDetails)
	{
        	System.out.println("ArrayDetailPanel.populateOperationMenu()");
        	// Without a menu to add to, the opcode is not examined at all.
        	if (propMenuItem == null)
			return;
		switch (opDetails.getOpcode())
		{
			case 1128:
			System.out.println("For reconfig population");
			LogicalDriveHelper[] LDHelpers = m_arrayHelper.getLogicalDriveHelpers();
			  // Reconfiguration needs at least one logical drive, and it is not offered when the
			  // first drive is an SSCD.
			  if ((LDHelpers == null) || (LDHelpers.length == 0) || (LDHelpers[0].isSSCD()))
			  {
				break;
			  }
			  int shield_state = ((AdapterHelper)(m_arrayHelper.getParent())).
				getAdapterInfo().getldOperations_MR_CTRL_INFO().getreconstruction();
			  SASLogicalDriveOperationsAllowed ldOps = null;
			  // Any failure while reading the allowed operations is swallowed and leaves ldOps
			  // null, which makes genuine false and hides the item.
			  try
			  {
				ldOps = ((SASLogicalDrive)LDHelpers[0].getDeviceObject()).getAllAllowedOperations();
		  	  }
			  catch (Exception e) {}

			  // The item needs exactly one logical drive in a single-span group, a nonzero
			  // reconstruction value from the controller info, and operation 12 allowed on that
			  // drive.
			  boolean genuine = ((ldOps != null) && (LDHelpers != null) && (LDHelpers.length == 1) && 
						(m_arrayHelper.getSpanDepth() == 1) && (shield_state != 0) && 
						(ldOps.isOperationAllowed(12)));
			  if (genuine)
			  {
				PhysicalDriveHelper selectablePDHelpers[] = 
					ReconfigAddModeDriveFilter.getCandidatePhysicalDrives(LDHelpers[0]);
				TargetRaidLevelSelector raidLevelSelector = 
					new TargetRaidLevelSelector(LDHelpers[0], selectablePDHelpers);
				Vector<RAIDTransitionUnit> vecRTUs = raidLevelSelector.getPossibleRaidLevelsToMigrate();
				// No RAID transitions means there is no target level to migrate to, so no item is
				// added.
				if ((vecRTUs != null) && (!vecRTUs.isEmpty()))
				{
					short raidLevel = ((SASLogicalDrive)LDHelpers[0].getDeviceObject()).getInformation()
						.getldConfig().getparams().getPRL();
					System.out.println("raidLevel: " + raidLevel);
					// The item is skipped only when there are no candidate drives and PRL is 0.
					// Any other combination goes on to add it.
					if ((selectablePDHelpers == null) && (raidLevel == 0))
					{
						break;
					}

					System.out.println("Inside the menu add.");
					String[] reconfig = 
						Resource.getResourceMnemonic(Resource.getString("RECONFIG_MENU"));
					JMenuItem reconfigMenuItem = new JMenuItem(reconfig[0]);
					if (reconfig.length == 2)
        					reconfigMenuItem.setMnemonic(reconfig[1].charAt(0));
					propMenuItem.add(reconfigMenuItem);
					ActionListener listener = 
						new ReconfigDGAction(LDHelpers[0], selectablePDHelpers, vecRTUs);
					reconfigMenuItem.addActionListener(listener);
				}
			}
			break;	
			case 1142:
			// When the adapter reports support for SSC association, this item is not built here.
			if(((AdapterHelper)(m_arrayHelper.getParent())).getAdapterInfo().
			getldOperations_MR_CTRL_INFO().isSupportSSCAssociation())
			{
				break;
			}

			// Variables declared under case 1128 stay in scope for later cases of the same switch,
			// but each must be assigned again before use, as done here.
			LDHelpers = m_arrayHelper.getLogicalDriveHelpers();
			// A zero maximum SSC size on the drive's adapter also stops the item from being built.
			if((LDHelpers == null) || (LDHelpers.length == 0) ||
				((AdapterHelper)(LDHelpers[0].getParent())).getAdapterInfo().getMaxSSCsize() == 0)
			{
				break;
			}
			shield_state = ((AdapterHelper)(m_arrayHelper.getParent())).
			getAdapterInfo().getldOperations_MR_CTRL_INFO().getreconstruction();

			ldOps = null;
			try
			{
				ldOps = ((SASLogicalDrive)LDHelpers[0].getDeviceObject()).getAllAllowedOperations();	
		  	}
			catch (Exception e) {}

		  	// Unlike case 1128, the first drive here must be an SSCD, and the helper must also
		  	// report that the SSC can be modified.
		  	genuine = ((LDHelpers[0].isSSCD())  && ldOps != null && (LDHelpers != null) && (LDHelpers.length == 1) &&
			(m_arrayHelper.getSpanDepth() == 1) && (shield_state != 0) && 
			(m_arrayHelper.canSSCBeModified()) &&
			(ldOps.isOperationAllowed(12)));
			if (genuine)
			{
				String[] name = 
					Resource.getResourceMnemonic(Resource.getString("RECONFIG_SSC_MENU"));
				JMenuItem menuItem = new JMenuItem(name[0]);
				if (name.length == 2)
					menuItem.setMnemonic(name[1].charAt(0));
				propMenuItem.add(menuItem);
				// The listener is built on the group's parent helper cast to ArrayHelper, not on
				// the group helper.
				menuItem.addActionListener(new ModifySSCActionListener((ArrayHelper)m_arrayHelper.getParent()));
			}
		break;

		case 1144:
			// Power-save settings are considered only for single-span groups that are neither SSCD
			// nor SR arrays.
			if ((m_arrayHelper.getSpanDepth() == 1) && (!(m_arrayHelper.isSSCD())) &&
				(!(m_arrayHelper.isSRArray())))
			{
				LDHelpers = m_arrayHelper.getLogicalDriveHelpers();
				boolean progRunning = false;
 				if(LDHelpers.length != 0)
 				{
					if(LDHelpers != null)
					{
						// Stops at the first logical drive with reconstruction active. progRunning
						// then stays true and the menu item is withheld.
						for(short i = 0; i < LDHelpers.length; i++)
						{
							progRunning = ((SASLogicalDrive)LDHelpers[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon();
							if(progRunning == true)
							{
								break;
							}
						}
					}
				}

				if (progRunning != true)
				{
					MR_MFC_DEFAULTS mfcDef = ((AdapterHelper)(m_arrayHelper.getParent())).getMFCDefaults();
					if(  mfcDef != null)
					{
						// For example, a value of 9 gives 9 & 8 = 8 and hides the item, while 5
						// gives 5 & 8 = 0 and continues.
						int mfcCapability = mfcDef.getdisablePowerSavings();
						// bit 8 disables the power save settings
						if( (( mfcCapability & 8 ) != 8)) 
						{
							// The last check is whether the adapter reports power save as
							// supported on its configured drives.
							boolean isSSDAvailInDG = ((AdapterHelper)(m_arrayHelper.getParent())).isPowerSaveSupportedOnConfiguredDrives();
							if((isSSDAvailInDG == true))
							{
								String[] settings =  Resource.getResourceMnemonic(Resource.getString("DS_MANAGE_POWER_SAVE_SETTINGS",
 				       	          "Manage (P)ower Save Settings"));

								JMenuItem powerSaveSetting = new JMenuItem(settings[0]);
								if(settings.length == 2)
		        					powerSaveSetting.setMnemonic(settings[1].charAt(0));
								propMenuItem.add(powerSaveSetting);
					
								ActionListener listener = new ActionListener()
        							{
                							public void actionPerformed(ActionEvent evt)
                							{
										// Each click opens a new dialog for this group helper.
										new DriveGroupPowerSavingsDialog(m_arrayHelper);
									}
								};
        						powerSaveSetting.addActionListener(listener);
							}
						}
					}
				}
			}
		break;

		case 1161:
			MR_MFC_DEFAULTS mfcDefs	 = ((AdapterHelper)(m_arrayHelper.getParent())).getMFCDefaults();
			if (mfcDefs != null)
			{
				if(((mfcDefs.isBreakMirrorRAIDsupport() == true) &&
				  (mfcDefs.isDisableJoinMirror() == false)))
				{
					LDHelpers = m_arrayHelper.getLogicalDriveHelpers();
					if(LDHelpers.length > 0)
					{
						ldOps = null;
						try
						{
							ldOps = ((SASLogicalDrive)LDHelpers[0].getDeviceObject()).getAllAllowedOperations();
			  			}
						catch (Exception e) {}
					}
				}
			}
			break;

			default:
			break;
			}
			
	}

	public void populateOperationMenu(JMenu arrayMenu)
	{
        	System.out.println("ArrayDetailPanel.populateOperationMenu()");
	}

        // Inner Class to launch the reconfiguration wizard for the drive group
        private class ReconfigDGAction implements ActionListener
        {
		/**
		 * These values are captured when the menu is built and are handed to the wizard pages
		 * through the controller's data map.
		 */
		private PhysicalDriveHelper[] m_selectablePDHelpers = null;
		private LogicalDriveHelper m_ldHelper = null;
		private Vector<RAIDTransitionUnit> m_vecRTUs = null;
		public ReconfigDGAction(LogicalDriveHelper ldHelper, 
				PhysicalDriveHelper[] selectablePDHelpers, Vector<RAIDTransitionUnit> vecRTUs)
		{
			m_ldHelper = ldHelper;
			m_selectablePDHelpers = selectablePDHelpers;
			m_vecRTUs = vecRTUs;
		}

                public void actionPerformed(ActionEvent evt) 
                {
			try
			{
				boolean memoryModule = false, declined = true;
				// memoryModule is true when the controller reports a memory value of 0. In that
				// case an extra confirmation is shown before the data backup prompt.
				memoryModule = (((SASAdapter)(m_arrayHelper.getParent().getDeviceObject()))
					.getInformation().gethwPresent_MR_CTRL_INFO().getmemory() == 0);
				if (memoryModule)
				{
					String memoryErrorMsg = 
						Resource.getString("MSG_DATA_BACKUP_AND_NO_RESTART");
					if (!CustomMsgBox.confirmWithCheck(memoryErrorMsg))
					{
						return;
					}
				}
				String dataLossMsg = 
					Resource.getString("MSG_DATA_BAKUP");
				// If this confirmation returns false, the method returns without opening the
				// wizard.
				declined = CustomMsgBox.confirmWithCheck(dataLossMsg);
				if (!declined)
				{
					return;
				}
				WizardController controller = new WizardController();
				// The pages registered below read these entries from the controller's shared data
				// map.
				HashMap wizardData = controller.getWizardData();
					wizardData.put("LogicalDriveHelper", m_ldHelper);
					wizardData.put("SelectablePDHelpers", m_selectablePDHelpers);
					wizardData.put("WarningDialogTitle", 
						Resource.getString("MODIFY_DG_CONFIRM_TITLE"));
					wizardData.put("ListOfRTU", m_vecRTUs);
					controller.addPage(SelectRaidLevelPage.class.getName(), "RAIDSelectionPage");
					controller.addPage(DriveGroupModificationPage.class.getName(), "DGModificationPage");
					controller.addPage(ModeSelectionPage.class.getName(), "MODESelectionPage");
					controller.addPage(ReconfigurationSummaryPage.class.getName(), "ReconfigSummaryPage");
					controller.setFirstPage("RAIDSelectionPage");
					// Transition indices from RAID selection: 0 goes to drive group modification,
					// 1 to mode selection and 2 straight to the summary. Mode selection then leads
					// to modification (0) or to the summary (1), and modification always leads to
					// the summary.
					controller.addPageTransition("RAIDSelectionPage", 0, "DGModificationPage");	
					controller.addPageTransition("RAIDSelectionPage", 1, "MODESelectionPage");	
					controller.addPageTransition("RAIDSelectionPage", 2, "ReconfigSummaryPage");	
					controller.addPageTransition("DGModificationPage", 0, "ReconfigSummaryPage");	
					controller.addPageTransition("MODESelectionPage", 0, "DGModificationPage");				
					controller.addPageTransition("MODESelectionPage", 1, "ReconfigSummaryPage");				
					// Launched only after every page, the first page and all transitions have been
					// registered.
					controller.launchWizard();
			  }
			  catch(WizardNavigationException e)
			  {
				// Failures are only printed; the user sees no message and nothing is retried.
				e.printStackTrace();
			  }
			  catch (Exception e)
			  {
				e.printStackTrace();
			  }
                }
        }

}
