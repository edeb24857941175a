/*
 * Builds the advanced drive group panel: raid level, drive security, data protection and power
 * save combo boxes laid out with GridBagLayout above a physical drive table panel and a drive
 * group tree panel. The four combo boxes are fields created up front and handed to both
 * DriveGroupsTreePanel and PDTableToTreePanel, so all three objects share them. Listeners added in
 * initialise tie the choices together. A raid level choice assigns the level, drive group ids and
 * span nodes to the last drive group and resets the other combos. Security and protection choices
 * reapply the disabling of unconfigured drives and rebuild each other's models. The constructor
 * runs initialise once, and getContentPanel returns the finished panel.
 */
package GUI.venus.configuration.advanced;

import GUI.VivaldiStartupDialog;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;

import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.SASAdapter.SASAdapter;

import Utils.Resource;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class AdvancedDriveGroupSettings
{
	/**
	 * Sentinel that heads the raid level model and means no level is chosen. Picking it adds a new
	 * drive group instead of assigning a level. RAID_LEVEL_SELECT+18, that is 17, is the threshold
	 * above which a level needs spans.
	 */
	public static final byte RAID_LEVEL_SELECT		= -1;
	/**
	 * Sentinel for the drive security description and icon. DRIVE_SECURITY_SELECT+1, that is 0, is
	 * used as a combobox index to select the first security entry.
	 */
	public static final byte DRIVE_SECURITY_SELECT	= -1;
        /**
         * These values double as combobox indexes, because ProtectionComboBoxModel adds Disable
         * first and Enable second. The listeners compare getSelectedIndex with them.
         */
        public static final byte PROTECTION_DISABLE    =0;
    	public static final byte PROTECTION_ENABLE     =1;
	private AdapterHelper				m_AdapterHelper				= null;
	private DefaultWizardPage			m_defWizardPage				= null;
	private PDTableToTreePanel			m_pdTableToTreePanel		= null;
	private DriveGroupsTreePanel		m_dgTreePanel				= null;
	/**
	 * The combo boxes exist before initialise so they can be passed to the tree and table panels
	 * before their models, renderers and listeners are set.
	 */
	private JComboBox					m_raidLevelCombobox			= new JComboBox();
	private JComboBox					m_driveSecurityCombobox		= new JComboBox();
	private JComboBox					m_powerSettingsCombobox		= new JComboBox();
        private JComboBox                                       m_protectionCombobox            = new JComboBox();
	private JLabel						m_powerSaveModeDesc			= null;
        private JLabel                                          m_protectionDesc                = null;
	private JPanel						m_contentPanel				= null;
	private AdvanceConfigEngine         m_engine                    = null;
	/**
	 * Copied from the MFC defaults in initialise. It stays 0 when none are returned, which offers
	 * every power mode and leaves the power combo enabled.
	 */
	private short                       mfcDisablePowerSavings      = 0; 
	/**
	 * Copied from the MFC defaults in initialise; stays 0 when none are returned.
	 */
	private byte                        mfctreatR1EAsR10            = 0;
	/**
	 * Constructor
	 */
	public AdvancedDriveGroupSettings(AdvanceConfigEngine engine,DefaultWizardPage defWizardPage)
	{
		m_engine = engine;
		// The adapter helper comes from a static accessor on AdvanceConfigEngine, not from the
		// engine instance passed in.
		m_AdapterHelper = AdvanceConfigEngine.getAdapterHelper();
		m_defWizardPage = defWizardPage;
		// Called last because initialise reads m_AdapterHelper, m_engine and m_defWizardPage.
		initialise();
	}


	/**
	 * Method to initialise
	 */
	public void initialise()
	{
		// The tree panel is built first because the table panel receives a reference to it. The
		// first drive group node is added only after both panels exist.
		m_dgTreePanel = new DriveGroupsTreePanel(m_AdapterHelper, m_raidLevelCombobox, m_driveSecurityCombobox, m_defWizardPage, m_powerSettingsCombobox, m_protectionCombobox);
		m_pdTableToTreePanel = new PDTableToTreePanel(m_engine, m_raidLevelCombobox, m_driveSecurityCombobox, m_dgTreePanel, m_defWizardPage, m_powerSettingsCombobox, m_protectionCombobox);
		m_dgTreePanel.addDriveGroupNodeToTree();

		// Each row spans 20 grid columns: first the full-width prompt, then rows of combo (width
		// 1), icon (width 1) and description (width 18).
		m_contentPanel = new JPanel(new GridBagLayout());
		GridBagConstraints		constraints			= new GridBagConstraints();
		Dimension				comboBoxDimension	= new Dimension(230,25);
		Dimension				iconDimension		= new Dimension(32,32);
		//Text areas
		final JLabel RaidLevelLabelDescription 		= new JLabel();
		//Combo boxes
		RaidLevelComboBoxModel		raidLevelModel		= new RaidLevelComboBoxModel(m_AdapterHelper,m_pdTableToTreePanel.getUnconfiguredDrivesGrouping().getMaxGroupPdCount(), false);


		// A failure to switch look and feel is swallowed, so the panel is still built with
		// whatever look and feel is current.
		try
		{
			UIManager.setLookAndFeel(WindowsLookAndFeel.class.getName());
		}
		catch(Exception e)
		{}

		//Create default raid level
		constraints.fill		= GridBagConstraints.NONE;
		constraints.anchor		= GridBagConstraints.NORTHWEST;
		constraints.gridx		= 0;
		constraints.gridy		= 0;
		// Width 20 lets the prompt text cover the whole row above the combo, icon and description
		// columns.
		constraints.gridwidth	= 20;
		constraints.insets		= new Insets(0,10,0,0);
		m_contentPanel.add(new JLabel(Resource.getString("PICK_RAID_DESC")), constraints);

		//Label to show mnemonic
		final JLabel mnemonicLabel 	= new JLabel();
		final JLabel raidLevelIcon 	= new JLabel();

		//Show mnemonic in the label
		constraints.gridy		= 1;
		constraints.gridx		= 0;
		constraints.insets		= new Insets(0,10,0,0);
		constraints.gridwidth	= 1;
		// getResourceMnemonic splits the resource text: element 0 is the label text, and an
		// optional element 1 supplies the mnemonic character. The mnemonic is set only when both
		// are present.
		String []mnemonics		= Resource.getResourceMnemonic(Resource.getString("LABEL_RAID_LEVEL_ADG"));
		mnemonicLabel.setText(mnemonics[0]);
		mnemonicLabel.setLabelFor(m_raidLevelCombobox);
		if(mnemonics.length==2)
			mnemonicLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
		m_contentPanel.add(mnemonicLabel, constraints);

		//Set the default raid level clicked label text
		RaidLevelLabelDescription.setText(getRaidLevelDescription(RAID_LEVEL_SELECT));
		// Row 2 holds the raid level combo, its icon and its description, all starting at the
		// sentinel's text and image.
		constraints.gridy			= 2;
		constraints.insets			= new Insets(0,10,0,0);
		constraints.gridx			= 0;
		constraints.gridwidth		= 1;
		m_raidLevelCombobox.setPreferredSize(comboBoxDimension);
		m_raidLevelCombobox.setModel(raidLevelModel);
		m_raidLevelCombobox.setRenderer(new RaidLevelRenderer(m_AdapterHelper));
		m_contentPanel.add(m_raidLevelCombobox, constraints);

		constraints.gridx 		= 1;
		constraints.gridwidth	= 1;
		raidLevelIcon.setPreferredSize(iconDimension);
		raidLevelIcon.setIcon(getRaidLevelIcon(RAID_LEVEL_SELECT));
		m_contentPanel.add(raidLevelIcon, constraints);

		constraints.gridx		= 2;
		constraints.gridwidth	= 18;
		m_contentPanel.add(RaidLevelLabelDescription, constraints);

		//Label to show drive security
		final JLabel drvSecuirityLabel 				= new JLabel();
		final JLabel driveSecuirityIcon 			= new JLabel();
		final JLabel driveSecurityLabelDescription  	= new JLabel();
		constraints.gridy		= 3;
		constraints.gridx		= 0;
		constraints.insets		= new Insets(0,10,0,0);
		constraints.gridwidth	= 1;
		// When OEM_TYPE equals 2561 and the adapter supports only FDE, a different label key with
		// a built-in default text is used. The same condition at the renderer below passes true to
		// DriveSecurityRenderer.
		if ( VivaldiStartupDialog.OEM_TYPE == 2561 && m_AdapterHelper.isOnlyFDESupported() ) 
		{
			mnemonics = Resource.getResourceMnemonic(Resource.getString("LABEL_SECURE_DISK_GROUP", "(S)ecure Disk Group:"));
		}
		else
		{
			mnemonics = Resource.getResourceMnemonic(Resource.getString("LABEL_DRIVE_SECURITY"));
		}
		
		drvSecuirityLabel.setText(mnemonics[0]);
		drvSecuirityLabel.setLabelFor(m_driveSecurityCombobox);
		if(mnemonics.length==2)
			drvSecuirityLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
		m_contentPanel.add(drvSecuirityLabel, constraints);

		constraints.gridy		= 4;
		constraints.insets		= new Insets(0,10,0,0);
		constraints.gridx		= 0;
		constraints.gridwidth	= 1;
		m_driveSecurityCombobox.setPreferredSize(comboBoxDimension);
		// The security model's entries depend on whether FDE is possible for the current tree. The
		// listeners rebuild it through updateDriveSecurityModel whenever that may change.
		DriveSecurityComboBoxModel driveSecurityModel		=	new DriveSecurityComboBoxModel(m_AdapterHelper,m_dgTreePanel.isFDEPossible());
		m_driveSecurityCombobox.setModel(driveSecurityModel);
		
		if ( VivaldiStartupDialog.OEM_TYPE == 2561 && m_AdapterHelper.isOnlyFDESupported() ) 
		{
			m_driveSecurityCombobox.setRenderer(new DriveSecurityRenderer(true));
		}
		else
		{
			m_driveSecurityCombobox.setRenderer(new DriveSecurityRenderer(false));
		}
		
		
		// The combo is usable only when security is supported and a lock key is assigned. The
		// security listener's non-FDE reapply step also checks isEnabled.
		m_driveSecurityCombobox.setEnabled(m_AdapterHelper.isSecuritySupported() && m_AdapterHelper.isLockKeyAssigned());
		m_contentPanel.add(m_driveSecurityCombobox, constraints);

		constraints.gridx 		= 1;
		constraints.gridwidth	= 1;
		driveSecuirityIcon.setPreferredSize(iconDimension);
		driveSecuirityIcon.setIcon(getDriveSecurityIcon(DRIVE_SECURITY_SELECT));
		m_contentPanel.add(driveSecuirityIcon, constraints);

		constraints.gridx		= 2;
		constraints.gridwidth	= 18;
		driveSecurityLabelDescription.setText(getDriveSecurityDescription(DRIVE_SECURITY_SELECT));

		
		
		m_contentPanel.add(driveSecurityLabelDescription, constraints);
		


		// Get the MFC defaults
		MR_MFC_DEFAULTS mfcdefaults = m_AdapterHelper.getMFCDefaults();
		// Without MFC defaults, both fields keep 0.
		if(mfcdefaults != null)
			{
				mfcDisablePowerSavings = mfcdefaults.getdisablePowerSavings();
				mfctreatR1EAsR10 = mfcdefaults.gettreatR1EAsR10();
				System.out.println("mfcdefaults.getdisablePowerSavings()"+mfcdefaults.getdisablePowerSavings());
			}

		//DataProtection
		mnemonics = Resource.getResourceMnemonic(Resource.getString("LABEL_DATA_PROTECTION", "Da(t)a protection:"));
		JLabel pieLabel =new JLabel(mnemonics[0]);
		if(mnemonics.length==2)
			pieLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
	
		// Disable is always offered; Enable is offered only when a PI capable drive group is
		// possible.
		ProtectionComboBoxModel protectionModel = new ProtectionComboBoxModel(m_dgTreePanel.isPICapablePossible());
		m_protectionCombobox.setPreferredSize(comboBoxDimension);
		m_protectionCombobox.setModel(protectionModel);

		m_protectionCombobox.setRenderer(new ProtectionComboBoxRenderer()); 
		pieLabel.setLabelFor(m_protectionCombobox);			
		m_protectionDesc = new JLabel(Resource.getString("DATA_PROTECTION_DESC"));
                
		// The protection row is laid out only when PI is enabled on the controller and supported.
		// The combo and its listener exist either way. Rows advance with gridy++, so the power
		// rows move up when this block is skipped. For example, after row 4 the protection label
		// and combo take rows 5 and 6; without them, the power rows take 5 and 6.
		if(m_AdapterHelper.isPIEnabledOnController() && m_AdapterHelper.isPISupported())
		{
		constraints.gridy++;
		constraints.gridx = 0;
		constraints.insets		= new Insets(0,10,0,0);
		m_contentPanel.add(pieLabel, constraints);
		constraints.gridy++;
		m_contentPanel.add(m_protectionCombobox, constraints);
		constraints.gridx 		= 2;
		constraints.gridwidth	= 18;
		
		m_contentPanel.add(m_protectionDesc,constraints);
		
	}



		//Label to show power save mode
		
		mnemonics = Resource.getResourceMnemonic(Resource.getString("SELECT_POWER_SAVE_MODE", "(S)elect power save mode:"));
		JLabel psModeLabel =new JLabel(mnemonics[0]);
		if(mnemonics.length==2)
			psModeLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));

		// Byte power save codes in display order; the renderer below turns each code into text.
		ArrayList supportedPSArray		=	new ArrayList();
		
		/*
		 * None and Auto are always offered. Max (and Max without cache, where
		 * supported) are only offered when bit 0x10 of the MFC default
		 * disable power savings value is clear.
		 */
		supportedPSArray.add(Byte.valueOf((byte) -2));
		// With no bits set, the order is -2, 1, 2, 6 (when allowed) and then 0. For example,
		// mfcDisablePowerSavings 0x10 leaves just -2, 1, 0.
		supportedPSArray.add(Byte.valueOf((byte) 1));
				
		if( (mfcDisablePowerSavings&0x10 ) != 0x10)
		{
			supportedPSArray.add(Byte.valueOf((byte) 2));
			// Code 6 is added only when the adapter supports max with cache and OEM_TYPE is not
			// 2561.
			if(m_AdapterHelper.isSupportPSMaxWithCache() &&  VivaldiStartupDialog.OEM_TYPE != 2561)
				supportedPSArray.add(Byte.valueOf((byte) 6));
		}
		supportedPSArray.add(Byte.valueOf((byte) 0));
	 
		PowerSaveComboBoxModel powerSaveModel	=	new PowerSaveComboBoxModel(supportedPSArray);
		m_powerSettingsCombobox.setPreferredSize(comboBoxDimension);
		m_powerSettingsCombobox.setModel(powerSaveModel);
		m_powerSettingsCombobox.setRenderer(new PowerSaveComboBoxRenderer());
		// The combo is enabled only while bit 0x8 is clear. For example, a value of 0x18 disables
		// it and also keeps the row below out of the layout.
		m_powerSettingsCombobox.setEnabled((mfcDisablePowerSavings & 0x8) != 0x8);
		psModeLabel.setLabelFor(m_powerSettingsCombobox);
		// DefaultComboBoxModel selects the first element added, so the initial description is for
		// code -2, the first code in the list.
		m_powerSaveModeDesc	= new JLabel(getPowerSaveModeDescription(((Byte) m_powerSettingsCombobox.getSelectedItem()).byteValue()));
		// The power row is shown only when configured drives support power save and bit 0x8 is
		// clear.
		if(m_AdapterHelper.isPowerSaveSupportedOnConfiguredDrives() && (mfcDisablePowerSavings & 0x8) != 0x8)
		{
		constraints.gridy++;
		constraints.gridx = 0;
		constraints.insets		= new Insets(0,10,0,0);
		m_contentPanel.add(psModeLabel, constraints);
		constraints.gridy++;
		m_contentPanel.add(m_powerSettingsCombobox, constraints);
		constraints.gridx 		= 2;
		constraints.gridwidth	= 18;
		
		m_contentPanel.add(m_powerSaveModeDesc,constraints);
		}




		// The bottom row places the drive table at gridx 0 and the drive group tree at gridx 9,
		// each 8 columns wide, with a 10 pixel bottom inset.
		constraints.insets 		= new Insets(0,10,10,0);
		constraints.gridy++;
		constraints.gridx		= 0;
		constraints.gridwidth	= 8;
		m_contentPanel.add(m_pdTableToTreePanel, constraints);

		constraints.gridx 		= 9;
		constraints.gridwidth	= 8;

		m_contentPanel.add(m_dgTreePanel, constraints);

		// A protection change recomputes which unconfigured drives are disabled and rebuilds the
		// security model to match.
		m_protectionCombobox.addActionListener(new ActionListener() 
               {
			public void actionPerformed(ActionEvent event)
			{
				m_dgTreePanel.getLastDgObject();
				
				// Disabling is reset first, so each selection starts with no drives disabled
				// before a trigger is reapplied.
				m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().reset();

				// The security index is saved because rebuilding the security model can change the
				// selection; it is restored after the rebuild.
				int selectedLockKeyIndex = m_driveSecurityCombobox.getSelectedIndex();
				
				if ( m_protectionCombobox.getSelectedIndex() == PROTECTION_ENABLE )
				{
					boolean	isProtected		= true;
					boolean	isFDESelected	= false;
					// Security value 1 (FDE) tells protectedTrigger to consider FDE as well as
					// protection.
					if ( ((Byte)m_driveSecurityCombobox.getSelectedItem()).byteValue() == 1 )	//FDE
						isFDESelected	= true;
					
					m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().protectedTrigger(m_pdTableToTreePanel.getUnconfiguredGoodPdList(),isFDESelected,isProtected);
					DriveSecurityComboBoxModel driveSecurityModel	=	((DriveSecurityComboBoxModel)m_driveSecurityCombobox.getModel());
					// With protection on, the security choices depend on whether an FDE and PI
					// capable group is possible.
					driveSecurityModel.updateDriveSecurityModel(m_dgTreePanel.isFDEPICapablePossible());
					m_driveSecurityCombobox.setSelectedIndex(selectedLockKeyIndex);
				}
				else
				{
					// Protection is now off but FDE is still chosen, so only the FDE disabling is
					// reapplied, with isProtected false.
					if ( ((Byte)m_driveSecurityCombobox.getSelectedItem()).byteValue() == 1 )
					{
						m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().driveSecurityTrigger(m_pdTableToTreePanel.getUnconfiguredGoodPdList(),false);
					}
					else
					{
						// Without FDE, the disabling for the current raid level is reapplied and
						// the security model is rebuilt from FDE possibility alone.
						m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().raidLevelTrigger(m_pdTableToTreePanel.getUnconfiguredDrivesGrouping(),(Byte)m_raidLevelCombobox.getSelectedItem());
						DriveSecurityComboBoxModel driveSecurityModel	=	((DriveSecurityComboBoxModel)m_driveSecurityCombobox.getModel());
						driveSecurityModel.updateDriveSecurityModel(m_dgTreePanel.isFDEPossible());
						m_driveSecurityCombobox.setSelectedIndex(selectedLockKeyIndex);
					}
			      	}
			}
		});

		
		// A power mode change only updates the description label; no tree or drive state is
		// touched.
		m_powerSettingsCombobox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				m_powerSaveModeDesc.setText(getPowerSaveModeDescription(((Byte)m_powerSettingsCombobox.getSelectedItem()).byteValue()));
			}
		});




		// A raid level change drives the tree: it assigns the level to the last drive group, adds
		// span or drive group nodes, and resets the security, protection and power choices.
		m_raidLevelCombobox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent event)
			{
				// Index -1 means the selection was cleared, so there is no level to act on.
				if(m_raidLevelCombobox.getSelectedIndex()==-1)
					return;
				m_pdTableToTreePanel.reset();
				byte 				raidLevel 			= (Byte)event.getItem();
				RaidLevelLabelDescription.setText(getRaidLevelDescription(raidLevel));
				raidLevelIcon.setIcon(getRaidLevelIcon(raidLevel));
				// The listener always works on the last drive group node in the tree, not on the
				// node the user selected.
				DefaultMutableTreeNode	selectedDgNode		= m_dgTreePanel.getLastDgNode();
				DriveGroup				selectedDG			= (DriveGroup)selectedDgNode.getUserObject();
				
				// If the last DG is not completed, a non spanned raid level is chosen and its only child is an empty span, remove that span node from the tree
				if(!selectedDG.isCompleted() && raidLevel<=RAID_LEVEL_SELECT+18 && selectedDgNode.getChildCount() == 1) 
				{
					// Only a childless Span node is removed; a span that already holds drives
					// stays.
					DefaultMutableTreeNode spanNode = (DefaultMutableTreeNode)selectedDgNode.getChildAt(0);
					if((spanNode.getUserObject() instanceof Span)&& spanNode.getChildCount() == 0)
					{
						DefaultTreeModel treeModel		=	(DefaultTreeModel)m_dgTreePanel.getDriveGroupsTree().getModel();
						treeModel.removeNodeFromParent(spanNode);
					}
				}
				
				
				
				
								
				/*
					The raid level model has -1 (RAID_LEVEL_SELECT) as its first element,
					so this listener is called both when the dummy raid level and when a
					valid raid level is selected. The check below tells the two cases apart.
				*/
				if(raidLevel==RAID_LEVEL_SELECT)
				{
					m_pdTableToTreePanel.setEnabledAddButton(false);
					// For adapter types 3 and 2, a new drive group is added only when the drive
					// group count is below the controller's max arrays, the previous group is
					// completed, and the largest group of unconfigured drives has more than one
					// drive. Other adapters need at least one group and a completed previous
					// group.
					int adapterType = ((SASAdapter)m_AdapterHelper.getDeviceObject()).getAdapterType();
                    if(adapterType == 3 || adapterType == 2)
                    {
                    	if(m_dgTreePanel.getDgCount()<m_AdapterHelper.getAdapterInfo().getmaxArrays() && m_dgTreePanel.isPreviousDgNodeCompleted() && m_pdTableToTreePanel.getUnconfiguredDrivesGrouping().getMaxGroupPdCount()>1)
                    	{
    						m_dgTreePanel.addDriveGroupNodeToTree();
                    	}
    					m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().reset();
                    }
                    else
                    {
							//Add a new drive group once the previous dg is completed
							if(m_dgTreePanel.getDgCount()>0 && m_dgTreePanel.isPreviousDgNodeCompleted())
							{
								m_dgTreePanel.addDriveGroupNodeToTree();
							}
							m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().reset();
					}
				
				}
				else if(raidLevel >=RAID_LEVEL_SELECT)
				{
					// Choosing a real level resets the dependent choices. The security model is
					// rebuilt and index 0 is selected, the protection model is rebuilt with
					// Disable selected, and power returns to its first entry.
					DriveSecurityComboBoxModel driveSecurityModel	=	((DriveSecurityComboBoxModel)m_driveSecurityCombobox.getModel());
					driveSecurityModel.updateDriveSecurityModel(m_dgTreePanel.isFDEPossible());
					m_driveSecurityCombobox.setSelectedIndex(DRIVE_SECURITY_SELECT+1);
					
					ProtectionComboBoxModel protectionModel	=	((ProtectionComboBoxModel)m_protectionCombobox.getModel());
					protectionModel.updateModel(m_dgTreePanel.isPICapablePossible());
					m_protectionCombobox.setSelectedIndex(PROTECTION_DISABLE);
					
					// Index 0 is the first power code built above, -2.
					m_powerSettingsCombobox.setSelectedIndex(0);
					//Disable the unconfpds based on change in no pds in dg raid level
					m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().reset();
					m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().raidLevelTrigger(m_pdTableToTreePanel.getUnconfiguredDrivesGrouping(),raidLevel);

					// Check if the Drivegroup has already been assigned a Raid level
					if(!selectedDG.isCompleted())
					{
						//A dg previously set up as a span gets a drive group id again
						if(selectedDG.getisSpan())
						{
							// A group earlier set up as a span gets a drive group id again:
							// firmware drive group count plus existing drive group count.
							selectedDG.setDriveGroupId(m_dgTreePanel.getFWDGCount() + m_dgTreePanel.getExistingDgCount());
							selectedDG.setisSpan(false);
						}
						selectedDG.setRaidLevel(raidLevel);
					}
					
					// Spanned raid levels (above 17) need a span for this array. 
					// So we check if a span exists already or if an array is completed then we create a span obj and add that as a node to the tree
					if(raidLevel>RAID_LEVEL_SELECT+18)
					{
						// Spanned levels exceed 17. For example, code 65 (RAID 10 description):
						// -1+18 is 17, and 65 > 17, so a span is needed. Code 17 stays non-spanned
						// and goes through the empty span removal above instead.
						if(selectedDgNode.getChildCount()>0)
						{
							// A Span already exists and hence we look for its last in the tree
							int lastSpanIndex				= selectedDgNode.getChildCount()-1;
							DefaultMutableTreeNode spanNode = (DefaultMutableTreeNode)selectedDgNode.getChildAt(lastSpanIndex);
							Span spanObj					= (Span)spanNode.getUserObject();
							// A new span is added only when the last span is completed and the
							// group is not. The group then takes a span id: firmware span count
							// plus existing span count.
							if(spanObj.isCompleted() && !selectedDG.isCompleted())
							{
								selectedDG.setDriveGroupId(m_dgTreePanel.getFWSpanCount()+ m_dgTreePanel.getExistingSpanCount());
								selectedDG.setisSpan(true);
								m_dgTreePanel.addSpanNodeToTree();
							}
						}
						else
						{
							// No span exists. Hence create a new span object and add that as a span node to the dg
							if(!selectedDG.isCompleted())
							{
								// The first span of an uncompleted group uses the same span id
								// formula.
								selectedDG.setDriveGroupId(m_dgTreePanel.getFWSpanCount()+ m_dgTreePanel.getExistingSpanCount());
								selectedDG.setisSpan(true);
								m_dgTreePanel.addSpanNodeToTree();
							}
						}
					}

					
						//Check if the pd is selected to enable the add button
						boolean selectedDgNotCompleted	=	true;
						// The add button needs a drive selected in the table and a selected tree
						// node that is not a completed drive group. No selection, or a non-group
						// node, counts as not completed.
						DefaultMutableTreeNode selectedNode	=	m_dgTreePanel.getSelectedNodeFromTree();
						if(selectedNode!=null)
						{
							Object selNodeObj	=	selectedNode.getUserObject();
							if((selNodeObj instanceof DriveGroup) && ((DriveGroup) selNodeObj).isCompleted())
								selectedDgNotCompleted	=	false;
						}
						
						boolean enable	=	m_pdTableToTreePanel.isPdSelectedFromTable() && selectedDgNotCompleted;
						m_pdTableToTreePanel.setEnabledAddButton(enable);
					}
			}
		});
		/* Start: Drive security combobox listener*/
		m_driveSecurityCombobox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent event)
			{
				// Only indexes above 0 are handled. Index 0 and a cleared selection (-1) leave the
				// description, icon and drive disabling unchanged.
				int selectedLockKeyIndex = m_driveSecurityCombobox.getSelectedIndex();
				if ( selectedLockKeyIndex > 0 )
				{
					byte 	lockKeyValue				= (Byte)event.getItem();
					driveSecurityLabelDescription.setText(getDriveSecurityDescription(lockKeyValue));
					driveSecuirityIcon.setIcon(getDriveSecurityIcon(lockKeyValue));
					// The encryption method is written to the last drive group in the tree.
					DriveGroup				selectedDG			= m_dgTreePanel.getLastDgObject();
	
					m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().reset();
					// The sentinel maps to encryption method 0 on the drive group.
					if ( lockKeyValue	== DRIVE_SECURITY_SELECT )
						selectedDG.setEncrptionMethod((byte)0);
					else
					{	
						selectedDG.setEncrptionMethod(lockKeyValue);
						
						// For FDE (1), drives are disabled according to FDE and the current
						// protection state. The protection model is then rebuilt from FDE and PI
						// capability together.
						if ( lockKeyValue == 1 )
						{
							boolean	isProtected		= false;
							if ( m_protectionCombobox.getSelectedIndex() == PROTECTION_ENABLE )
								isProtected	= true;
							m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().driveSecurityTrigger(m_pdTableToTreePanel.getUnconfiguredGoodPdList(),isProtected);
							// The protection index is saved before the rebuild, because the model
							// is emptied and refilled.
							int selPISelection	=	m_protectionCombobox.getSelectedIndex();
							ProtectionComboBoxModel protectionModel	=	((ProtectionComboBoxModel)m_protectionCombobox.getModel());
							protectionModel.updateModel(m_dgTreePanel.isFDEPICapablePossible());
							// The old index is restored only as far as the rebuilt model reaches;
							// with only Disable left, Disable is selected.
							m_protectionCombobox.setSelectedIndex(Math.min(selPISelection, protectionModel.getSize() - 1));
						}
							
					}
					
					
					//For a non FDE selection reapply the protection or raid level disabling
					if(lockKeyValue != 1 && m_driveSecurityCombobox.isEnabled())
					{
						//Reset the PD disabling
						if ( m_protectionCombobox.getSelectedIndex() == PROTECTION_ENABLE )
						{
							// With protection on and no FDE, the protected disabling is reapplied
							// with isFDESelected false.
							boolean	isProtected		= true;
							m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().protectedTrigger(m_pdTableToTreePanel.getUnconfiguredGoodPdList(),false,isProtected);
						}
						else
						{
							// With protection off, the raid level disabling is reapplied. The
							// protection model returns to plain PI capability, with Disable
							// selected.
							m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().raidLevelTrigger(m_pdTableToTreePanel.getUnconfiguredDrivesGrouping(),(Byte)m_raidLevelCombobox.getSelectedItem());
							ProtectionComboBoxModel protectionModel	=	((ProtectionComboBoxModel)m_protectionCombobox.getModel());
							protectionModel.updateModel(m_dgTreePanel.isPICapablePossible());
							m_protectionCombobox.setSelectedIndex(PROTECTION_DISABLE);
						}
					}					
				}
			}
		});/* End: Drive security combobox listener*/

		

	}

	/**
	 *  Method to generate the description based on the raid level
	 */
	private String getRaidLevelDescription(byte raidLevel)
	{
		// Codes with no case, such as 2 or 3, return an empty string.
		String text								= "";
		switch(raidLevel)
		{
			case RAID_LEVEL_SELECT:
					text =Resource.getString("RAID_DESC");
					break;
			
			case 0:
					text = Resource.getString("RAID0_DESC");
					break;
			
			case 1:
					text = Resource.getString("RAID1_DESC");
					break;

			case 5:
					text = Resource.getString("RAID5_DESC");
					break;
	
			case 6:
					text = Resource.getString("RAID6_DESC");
					break;
			case 65:
					text = Resource.getString("RAID10_DESC");
					break;
	
			case 69:
					text = Resource.getString("RAID50_DESC");
					break;

			case 70:
					text = Resource.getString("RAID60_DESC");
					break;

					
			case 64:
					text = Resource.getString("RAID00_DESC");
					break;

					
			case 17:
					// Code 17 depends on the adapter: type 2 gets the RAID1E text, and every other
					// type gets the RAID10 text.
					int adapterType = ((SASAdapter)m_AdapterHelper.getDeviceObject()).getAdapterType();
					if(adapterType!=2) 
						text = Resource.getString("RAID10_DESC");
					else		
						text = Resource.getString("RAID1E_DESC");
					break;
					
					
					
					
		}
		return text;
	}

	/**
	 *  Method to render an icon based  on the raid level
	 */
	private ImageIcon getRaidLevelIcon(byte raidLevel)
	{
		ImageIcon image=null;
		switch(raidLevel)
		{
			case RAID_LEVEL_SELECT:
				// The sentinel and any unlisted code both request the image for an empty key.
				image =Resource.getImage("");
				break;
			
			case 0:
				image = Resource.getImage("RAID0_ICON");
				break;
			
			case 1:
				image = Resource.getImage("RAID1_ICON");
				break;

			case 5:
				image = Resource.getImage("RAID5_ICON");
				break;
	
			case 6:
				image = Resource.getImage("RAID6_ICON");
				break;
	
			case 65:
					image = Resource.getImage("RAID10_ICON");
				break;

			case 69:
					image = Resource.getImage("RAID50_ICON");
				break;

			case 70:
					image = Resource.getImage("RAID60_ICON");
				break;

			case 64:
					image = Resource.getImage("RAID00_ICON");
				break;

			case 17:
					// Code 17 uses the same adapter type test as the description, so icon and text
					// stay in step.
					int adapterType = ((SASAdapter)m_AdapterHelper.getDeviceObject()).getAdapterType();
					if(adapterType!=2) 
						image = Resource.getImage("RAID10_ICON");
					else		
						image = Resource.getImage("RAID1E_ICON");
					break;

			default:
				image = Resource.getImage("");
				break;
		}
		return image;
	}

	/**
	 *  Method to generate the description based on the lockKeyValue.
	 */
	private String getDriveSecurityDescription(byte lockKeyValue)
	{
		// Unlisted lock key values return an empty description.
		String text			= "";
		switch(lockKeyValue)
		{
			case DRIVE_SECURITY_SELECT:
				text =Resource.getString("DRIVE_SECURITY_DESC");
			break;

			case 0:
				text = Resource.getString("NO_ENCRYPTION_DESC");
			break;

			case 1:
				text =Resource.getString("FDE_ENCRYPTION_DESC");
			break;

			case 2:
				
					text = Resource.getString("CTRL_ENCRYPTION_DESC");
			break;

			default:
		}
		return text;
	}

	/**
	 *  Method to render an icon based on the dg's lockKey value
	 */
	private ImageIcon getDriveSecurityIcon(byte lockKeyValue)
	{
		// The sentinel and unlisted values both request the image for an empty key, as the raid
		// level icon does.
		ImageIcon	image	= null;
		switch(lockKeyValue)
		{
			case DRIVE_SECURITY_SELECT:
				image =Resource.getImage("");
			break;

			case 0:
				image = Resource.getImage("NO_ENCRYPTION_ICON");
			break;

			case 1:
				image =Resource.getImage("FDE_ENCRYPTION_ICON");
			break;

			case 2:
				
					image = Resource.getImage("CTRL_ENCRYPTION_ICON");
			break;

			default:
				image = Resource.getImage("");
			break;
		}
		return image;
	}


	/**
	 * Getter methods
	 */
	public JPanel getContentPanel()
	{
		// Valid only after the constructor has run initialise.
		return m_contentPanel;
	}
	
		
	/**
	 * Method to get the DriveGroupTreePanel
	 */
	public DriveGroupsTreePanel getDgTreePanel()
	{
		// Returns the same tree panel that the table panel and the listeners use.
		return m_dgTreePanel;
	}


	//Utility method
	public String getPowerSaveModeDescription(int mode)
	{
		// Byte codes widen to int unchanged, so -2 still matches its case. Code 2 text depends on
		// whether max with cache is supported. Unknown codes return an empty string, which clears
		// the description label.
		String text			= "";
                switch(mode)
                {
                        case 2:
                                if(m_AdapterHelper.isSupportPSMaxWithCache())
                                        text = Resource.getString("DS_MAX_DESC", "<html>This option ensures that the system will save maximum power by caching<br>data and avoid spinning up online drives when possible.</html>");
                                else
                                        text = Resource.getString("DS_SSM_MAX_DESC", "<html>This option ensures that the system will save maximum power by <br>spinning down online drives when possible.</html>");
                        break;

                        case 6:
                                text = Resource.getString("DS_MAX_NO_CACHE_DESC", "<html>This option ensures that the system will save maximum power without<br>caching data for online drives.</html>");
                        break;

                        case 1:
                                text =Resource.getString("DS_AUTO_DESC", "<html>This option ensures that the system will decide the best power saving<br>settings for the online drives.</html>");
                        break;

                        case 0:

                          
                                        text = Resource.getString("DS_CTRL_DEF_DESC", "<html>This option ensures that the system will inherit the controller power save <br>mode.</html>");
                        break;


                        case -2:
                                        text = Resource.getString("DS_NONE_DESC", "<html>This option ensures that the system will not spin down configured <br>drives.</html>");
                        break;

                        default:
                }
		
		
		return text;
	}

	/*PowerSave combobox model starts*/	
	public class PowerSaveComboBoxModel extends DefaultComboBoxModel
	{
		/**
		 * The element order follows PsArray. Because DefaultComboBoxModel selects the first
		 * element added, the first code in the list becomes the initial selection.
		 */
		public PowerSaveComboBoxModel(ArrayList<Byte> PsArray)
		{
			updateModel(PsArray);
		}

		/**
		 * Any existing entries are removed first, so the model holds exactly the codes in PsArray.
		 */
		private void updateModel(ArrayList<Byte> PsArray)
		{
			if ( getSize() > 0 )
				removeAllElements();
			
			// The index is a short, so a list longer than Short.MAX_VALUE would overflow it; the
			// lists built here hold at most five codes.
			for ( short i=0; i<PsArray.size(); )
			{
				addElement(PsArray.get(i));
				i++;
			}
		}
	}

	/* Power save combobox Renderer Class for rendering the values "Controller Defined", "None", "Auto", "Max", "Max without Cache"*/	
	public class PowerSaveComboBoxRenderer extends DefaultListCellRenderer
	{
		/**
		 * Converts Byte power codes into text. Codes other than 0, -2, 1, 2 and 6 keep the text
		 * that the default renderer produced.
		 */
		public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean hasFocus)
		{
			JLabel renderer = (JLabel) super.getListCellRendererComponent(list, value, index,isSelected, hasFocus);

			if (value != null)
			{
				byte varValue = ((Byte)(value)).byteValue();
				if( varValue  == 0 )
					renderer.setText(Resource.getString("DS_CTRL_DEF_TEXT", "Controller Defined"));
				else if( varValue == -2 )
					renderer.setText(Resource.getString("DS_NONE", "None"));
				else if( varValue == 1 )
					renderer.setText(Resource.getString("DS_AUTO", "Auto"));
				else if( varValue == 2)
					renderer.setText(Resource.getString("DS_MAX", "Max"));
				else if(varValue == 6)
					renderer.setText(Resource.getString("DS_MAX_NO_CACHE", "Max without Cache"));
			}
			return renderer;
		}
	}/*PowerSave combobox renderer ends*/
	

	/** This class is used to set the model for the protection combobox.
	*/
	public class ProtectionComboBoxModel extends DefaultComboBoxModel
	{
		/**
		 * The constructor and the listeners both fill the model through updateModel.
		 */
		public ProtectionComboBoxModel(boolean piCapablePossible)
		{
			updateModel(piCapablePossible);
		}

		/**
		 * The model is emptied first and Disable is always added at index 0. That keeps
		 * PROTECTION_DISABLE and PROTECTION_ENABLE equal to the indexes the listeners compare
		 * against. Without PI capability the model holds only Disable.
		 */
		public void updateModel(boolean piCapablePossible)
		{
			if ( getSize() > 0 )
				removeAllElements();
				addElement(new Byte(PROTECTION_DISABLE));
			if ( piCapablePossible)
				addElement(new Byte(PROTECTION_ENABLE));
		}
	}

        //Renders the protection values as Disable/Enable text.
	public class ProtectionComboBoxRenderer extends DefaultListCellRenderer
	{
		/**
		 * Converts the Byte protection codes into Disable or Enable text. Other values keep the
		 * default renderer text.
		 */
		public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean hasFocus)
		{
			JLabel renderer = (JLabel) super.getListCellRendererComponent(list, value, index,isSelected, hasFocus);

			if (value != null)
			{
				byte varValue = ((Byte)(value)).byteValue();
				if( varValue  == PROTECTION_DISABLE )
					renderer.setText(Resource.getString("TEXT_PROTECTION_DISABLE","Disable"));
				else if( varValue == PROTECTION_ENABLE )
					renderer.setText(Resource.getString("TEXT_PROTECTION_ENABLE","Enable"));
			}
			return renderer;
		}
	}
}
