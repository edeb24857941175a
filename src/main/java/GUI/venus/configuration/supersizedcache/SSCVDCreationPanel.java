package GUI.venus.configuration.supersizedcache;

import GUI.VivaldiStartupDialog;
import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.Capacity;
import GUI.venus.configuration.advanced.DGVDTreePanel;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.VirtualDrive;

import GUIHelper.AdapterHelper;

import RalviNex.LibraryAPI.StoreLib.MR_MFC_DEFAULTS;
import RalviNex.SASAdapter.SASAdapter;

import Services.KernelConstants;

import Utils.Resource;

import Wizard.UnitsComboBoxModel;
import Wizard.UnitsRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The panel which displays tree with free space on available DiskGroups and
 * region which shows CacheCade&#8482; Virtual Drives associated with selected
 * Drive Group. The panel also displays CacheCade&#8482; Virtual Drive specific
 * parameter information.
 * 
 */
@SuppressWarnings( { "unchecked", "serial", "restriction" })
public class SSCVDCreationPanel extends JPanel implements AncestorListener
{
    /*
     * Keeps the instance of AdapterHelper to access the currently selected
     * Adapter informations.
     */
    private AdapterHelper m_adapterHelper         = null;
    /*
     * Keeps the instance of AdvanceConfigEngine object which handles the
     * CacheCade&#8482; Virtual Drive creation, updation and removal
     * informations.
     */
    private AdvanceConfigEngine m_engine          = null;
    /*
     * Keeps the instance of the DGVDTreePanel which is responsibale for
     * displaying which drive groups are currently available for creating a
     * CacheCade&#8482; Virtual Drive in tree fashion and similarly the
     * CacheCade&#8482; virtual drivers created for the user selected drive group.
     */
    private DGVDTreePanel       m_dgTreePanel     = null;
    /*
     * Keeps the instance of the JTextField widget which displays the
     * CacheCade&#8482; Virtual Drive name.
     */
    private JTextField          m_tfVDName        = null;
    /*
     * Keeps the suggested CacheCade&#8482; Virtual Drive name, built as
     * "SSD_Caching_"#TargetId for the OEM build and "CacheCade_"#TargetId
     * otherwise.
     */
    private String              m_strSuggestedVDName = null;
    /*
     * Keeps the instance of SpinnerNumberModel which restricts the user to
     * specify the minimum and maximum limit to specify the capacity for the
     * Virtual Drive.
     */
    private SpinnerNumberModel  m_capacitySpinnerModel= null;
    /*
     * Keeps the instance of JSpinner to accept the value which is decided to
     * set the capacity to a Virtual Drive.
     */
    private JSpinner            m_capacitySpinner = null;
    /*
     * Keeps the instance of UnitsComboBoxModel which restricts the user to
     * specify the size in the units starting from minimum size unit of the
     * disks of a drive group until the maximum amount of size that can be
     * assigned to a Virtual Drive.
     */
    private UnitsComboBoxModel  m_unitsComboModel = null;
    /*
     * Keeps the instance of JComboBox which accepts the unit for the capacity
     * that user wants to give to a Virtual Drive.
     */
    private JComboBox           m_cmbBxUnits      = null;
    /*
     * Keeps the unit value which user will use to create the virtual drive.
     */
    private int                 m_iCurrentUnit    = 3;
    /*
     * Keeps the array of maximum amount of size that is available on the drive
     * group and the associated units, where the array index 0 indicates the
     * value and index 1 indicates the unit like KB, GB or TB.
     */
    private double              m_dMaxSizeAndUnit[]= null;
    /*
     * Keeps the array of minimum amount of size that is available on the drive
     * group and the associated units, where the array index 0 indicates the
     * value and index 1 indicates the unit like KB, GB or TB.
     */
    private double              m_dMinSizeAndUnit[]= null;
    /*
     * Stores the firmware default strip size which is used for the new
     * virtual drives.
     */
    private byte                m_cStripeSize     = 0;
    /*
     * Keeps the instance of the JComboBox which displays the different write
     * policies which can be applied for a cachecade volume.
     */
    private JComboBox 			m_cmbBxWritePolicy= null;
    /*
     * Keeps the instance of the JLable widget which displays the short
     * description about the write policy that is currently selected by the
     * user.
     */
    private JLabel              m_cmbBxWritePolicyDesc = new JLabel();
    /*
     * Keeps the instance of the Create Virtual Drive button which initiates the
     * creation process of the CacheCade&#8482; Virtual Drive.
     */
    private JButton             m_btnCreateVirtualDrive = null;
    /*
     * Keeps the instance of the Update Virtual Drive button which initiates the
     * updation process of the CacheCade&#8482; Virtual Drive.
     */
    private JButton             m_btnUpdateVirtualDrive= null;
    /*
     * Keeps the instance of the Remove Virtual Drive button which initiates the
     * removal process of the CacheCade&#8482; Virtual Drive.
     */
    private JButton             m_btnRemoveVirtualDrive = null;
    /*
     * Keeps the instance of the DriveGroup object to access the currently
     * selected DriveGroup information.
     */
    private DriveGroup          m_selDriveGroup   = null;
    /*
     * Keeps the list of ChangeListener's to generate the ChangeEvent when there
     * are any modifications happened to CacheCade&#8482; Virtual Drives
     * removal, updation and creation.
     */
    private List<ChangeListener>m_changeListeners = null;
    /*
     * Keeps the instance of the DriveGroupTreeSelectionListener which
     * determines which tree node is currently selected and updates the
     * CacheCade&#8482; Virtual Drive Parameter Panel enable state and its
     * content.
     */
    private DriveGroupTreeSelectionListener m_dgTreeSelectionListener=null;
    /*
     * Keeps the instance of the MFC defaults of the adapter.
     */
    MR_MFC_DEFAULTS m_objMFCDefaults=null;
    /*
     * Keeps the instance of the JLabel widget which displays the size that is
     * available for the user selected virtual drive.
     */
    private JLabel              m_capacityValueLbl= null;

    /*
     * Specifies whether Cachecade Writeback (or) Cachecade is supported or not.
     */
    private boolean 			m_cachecadeWritebackSupported = false;
    
    Object[] m_cmbObjs= null;
    
    /**
     * Constructs the panel which displays the tree with free space on available
     * DiskGroups and region which shows CacheCade&#8482; Virtual Drives
     * associated with selected Drive Group.
     * 
     * @param engine -
     *            AdvanceConfigEngine instance, which handles all the events
     *            raised by push buttons.
     * @param adapterHelper -
     *            The instance of Adapter helper objects contains all the
     *            information about the currently selected adapter.
     */
    public SSCVDCreationPanel(AdvanceConfigEngine engine,
                             AdapterHelper adapterHelper)
    {
        m_engine = engine;
        m_adapterHelper = adapterHelper;
        // Write-back support on the adapter decides which policies are offered: without it only
        // write through (0x00) is listed; with it the order is write back (0x01), write through
        // (0x00), always write back (0x11).
        m_cachecadeWritebackSupported = m_adapterHelper.getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCWriteBack();
        if(!m_cachecadeWritebackSupported)        	
        	m_cmbObjs = new Object[]{new Byte((byte)0x00)};        
        else        	
        	m_cmbObjs = new Object[]{new Byte((byte)0x01),new Byte((byte)0x00), new Byte((byte)0x11)};
              	        	
        /* Get the ld target id and update the CacheCade&#8482;'s VD name */
        byte targetId = m_engine.getLDTargetId();
        if(VivaldiStartupDialog.OEM_TYPE == 98761)
	        m_strSuggestedVDName = "SSD_Caching_"+targetId;	    	
        else
        	m_strSuggestedVDName = "CacheCade_"+targetId;
    	m_engine.returnLDTargetId(targetId);

        //initialize the drive group tree panel.
        List<DriveGroup> newlyCreatedDriveGroups = m_engine.getNewlyCreatedDriveGroups();
        // The first newly created drive group must exist; an empty list throws here.
        m_selDriveGroup = newlyCreatedDriveGroups.get(0);

        // The tree panel must exist before buildPanel, which reads its lead selection and labels
        // point at its tree.
        m_dgTreePanel = new DGVDTreePanel(m_adapterHelper, newlyCreatedDriveGroups, true);
        m_dgTreePanel.scrollPane.setPreferredSize(new Dimension(250, 250));
        
        // add tree model listener to get to know when the tree got changed
        m_dgTreePanel.getDriveGroupTree().getModel().addTreeModelListener(new DriveGroupTreeModelListener());

		// add the tree selection listener to receive the tree selecton events
        m_dgTreeSelectionListener = new DriveGroupTreeSelectionListener();
    	m_dgTreePanel.addTreeSelectionListener(m_dgTreeSelectionListener);

        // The device object is cast to SASAdapter; this panel assumes a SAS adapter.
        SASAdapter sasAdapter = (SASAdapter)m_adapterHelper.getDeviceObject();
        
        /*Get the MFC defaults*/
		try{
        	// If reading the defaults fails the error is only printed, and m_objMFCDefaults stays
        	// null for the next line.
        	m_objMFCDefaults = sasAdapter.getMFCDefaults();     			
        }catch(Exception ignore){
    	  ignore.printStackTrace();  
    	}
        
		// The stripe size is read once and used for every drive this panel creates.
		m_cStripeSize = m_objMFCDefaults.getstripeSize();
        buildPanel();
    }
    
    /**
     * Initializes the drive groups
     */
    public void initDriveGroups()
    {
    	//remove the drive group tree selection listener 
    	m_dgTreePanel.removeTreeSelectionListener(m_dgTreeSelectionListener);

    	//get the newly created drive groups
    	List<DriveGroup> newlyCreatedDriveGroups = m_engine.getNewlyCreatedDriveGroups();
        
        //initialize the drive group tree panel data.
    	m_dgTreePanel.initData(newlyCreatedDriveGroups);

    	//add the drive group tree selection listener
    	m_dgTreePanel.addTreeSelectionListener(m_dgTreeSelectionListener);
    	
        //select first free dg
        m_selDriveGroup = newlyCreatedDriveGroups.get(0);   
        m_dgTreePanel.selectFirstFreeDGNode();
    }
    /**
     * Builds the panel by adding the following components: -
     * <ul>
     * <li> DiskGroups free space tree</li>
     * <li> Virtual Drives associated to selected DiskGroup</li>
     * <li> VirtualDrive Create/Delete and Update pushbuttons.</li>
     * </ul>
     */
    private void buildPanel()
    {
        JPanel containerPanel = null;
        setLayout( new GridBagLayout() );
        GridBagConstraints components = new GridBagConstraints();

        components.gridx = 0;
        components.gridy = 0;
        components.fill = GridBagConstraints.BOTH;
        components.anchor = GridBagConstraints.WEST;
        components.insets = new Insets( 5, 10, 0, 10 );

        String strLabel = Resource.getString("SSC_LABEL_SPECIFY_PARAMS", "Specify Parameters for the new CacheCade\u2122 Virtual Drive");
        add( new JLabel(strLabel), components);

        components.gridx = 1;
        String[] resourceMnemonic = Resource.getResourceMnemonic(Resource.getString("SSC_LABEL_DRIVE_GROUPS", "CacheCade\u2122 Drive (g)roups:"));
        JLabel dgLbl = new JLabel(resourceMnemonic[0]);
        if(resourceMnemonic.length == 2)
        {
            dgLbl.setDisplayedMnemonic(resourceMnemonic[1].charAt(0));
            dgLbl.setLabelFor(m_dgTreePanel.getDriveGroupTree());
        }

        add(dgLbl, components);
        
        components.gridx = 0;
        components.gridy = 1;
        add( getVDParamPanel(), components );
        
        components.gridx = 1;
        add( m_dgTreePanel, components );
        
        components.gridx = 0;
        components.gridy = 2;
        containerPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );

        resourceMnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_CREATE_VD"));
        m_btnCreateVirtualDrive = new JButton(resourceMnemonic[0]);        
        if(resourceMnemonic.length == 2)
            m_btnCreateVirtualDrive.setMnemonic(resourceMnemonic[1].charAt(0));
        
        resourceMnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_UPDATE_VD"));
        m_btnUpdateVirtualDrive = new JButton(resourceMnemonic[0]);
        if(resourceMnemonic.length == 2)
            m_btnUpdateVirtualDrive.setMnemonic(resourceMnemonic[1].charAt(0));
        
        containerPanel.add( m_btnUpdateVirtualDrive);
        containerPanel.add( m_btnCreateVirtualDrive);        
        m_btnCreateVirtualDrive.addActionListener(new CreateVDAction());
        m_btnUpdateVirtualDrive.addActionListener(new UpdateVDAction());
        add(containerPanel, components);

        components.gridx = 1;
        components.fill = GridBagConstraints.NONE;

        resourceMnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_REMOVE_VD"));
        m_btnRemoveVirtualDrive = new JButton(resourceMnemonic[0]);        
        if(resourceMnemonic.length == 2)
            m_btnRemoveVirtualDrive.setMnemonic(resourceMnemonic[1].charAt(0));
        
        m_btnRemoveVirtualDrive.addActionListener(new DeleteVDAction());        
        add(m_btnRemoveVirtualDrive, components);
        
        // This needs a lead selection in the tree when the panel is built; with none,
        // getLeadSelectionPath returns null here.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)m_dgTreePanel.getDriveGroupTree().getLeadSelectionPath().getLastPathComponent();
        Object object = node.getUserObject();
                
        // enable only the create button if the selected drive group can take a new VD.
        if(object instanceof  DriveGroup && ((DriveGroup)object).canAddVD())
        {
            m_btnRemoveVirtualDrive.setEnabled( false );
            m_btnCreateVirtualDrive.setEnabled( true );
            m_btnUpdateVirtualDrive.setEnabled(false);
        }
        else
        {
        	m_btnRemoveVirtualDrive.setEnabled( false );
            m_btnCreateVirtualDrive.setEnabled( false );
            m_btnUpdateVirtualDrive.setEnabled( false );        	
        }        

        // The listener is on the button rather than the panel, so focus is set once the button
        // becomes part of a shown window.
        m_btnCreateVirtualDrive.addAncestorListener(this);
    }

    /**
     * Invoked the panel is added to the component hierarchy.  
     * 
     * @param - The Ancestor Event.
     */
    @Override
	public void ancestorAdded(AncestorEvent event) 
	{
		// Focus goes to Create when it can be used, otherwise to the name field.
		if(m_btnCreateVirtualDrive.isEnabled())
			m_btnCreateVirtualDrive.requestFocusInWindow();
		else
			m_tfVDName.requestFocusInWindow();
	}

	/**
	 * Not implemented.
	 * 
	 * @param - The Ancestor Event.
	 */
	@Override
	public void ancestorMoved(AncestorEvent event) {}

	/**
	 * Not implemented.
	 * 
	 * @param - The Ancestor Event.
	 */
	@Override
	public void ancestorRemoved(AncestorEvent event) {}

	/**
     * Returns the Virtual drive parameter panel which has the following
     * components : -
     * <ul>
     * <li> VirtualDrive Name text field.</li>
     * <li> VirtualDrive capacity label.</li>
     * <li> VirtualDrive write policy combo box and its description.</li>
     * </ul>
     * @return Returns the Virtual drive parameter panel which has the specified elements.
     */
    private JPanel getVDParamPanel()
    {
        GridBagConstraints components = null;
        int componentRow = 0;

        JPanel panel = null;
        byte raidLevel = m_selDriveGroup.getRaidLevel();

        m_tfVDName = new JTextField(15);
        m_tfVDName.setText(m_strSuggestedVDName);

        String [] resourceMnemonic = Resource.getResourceMnemonic(Resource.getString("LABEL_SSCD_NAME","Cac(h)eCade\u2122 VD name:"));        
        JLabel vdNameLbl = new JLabel(resourceMnemonic[0]);
        if(resourceMnemonic.length == 2)
	    {
        	vdNameLbl.setDisplayedMnemonic(resourceMnemonic[1].charAt(0));
        	vdNameLbl.setLabelFor(m_tfVDName);
	    }
	    
        Capacity capacity = m_selDriveGroup.getCapacity();
        m_dMaxSizeAndUnit = KernelConstants.getSizeAndUnit(capacity.getMaxSizeInBlocks(),m_selDriveGroup.getBlockSize());
        m_dMinSizeAndUnit = KernelConstants.getSizeAndUnit(capacity.getMinSizeInBlocks(),m_selDriveGroup.getBlockSize());

        panel = new JPanel( new FlowLayout( FlowLayout.LEADING ) );

        // Min and max can land in different units; min is converted to max's unit so both spinner
        // bounds share one unit.
        if(m_dMaxSizeAndUnit[1] != m_dMinSizeAndUnit[1])
        {
            m_dMinSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0], (int)m_dMinSizeAndUnit[1],
                                                            (int)m_dMaxSizeAndUnit[1], m_selDriveGroup.getBlockSize());
            m_dMinSizeAndUnit[1] = m_dMaxSizeAndUnit[1];
        }
        
        // The current unit starts as the unit of the largest size, and the units listener uses it
        // as the source unit for later conversions.
        m_iCurrentUnit = (int)m_dMaxSizeAndUnit[1];
        
        m_unitsComboModel = new UnitsComboBoxModel((int)m_dMaxSizeAndUnit[1]);
        // The spinner starts at the maximum so that, by default, a new drive takes all free space
        // on the group.
        m_capacitySpinnerModel = new SpinnerNumberModel(m_dMaxSizeAndUnit[0], m_dMinSizeAndUnit[0], m_dMaxSizeAndUnit[0], 1);
        m_capacitySpinner = new JSpinner(m_capacitySpinnerModel);
        m_capacitySpinner.setEnabled(false);

        resourceMnemonic = Resource.getResourceMnemonic(Resource.getString("LABEL_CAPACITY"));
        JLabel capLbl = new JLabel(resourceMnemonic[0]);
        if(resourceMnemonic.length == 2)
        {
    	    capLbl.setDisplayedMnemonic(resourceMnemonic[1].charAt(0));
    	    capLbl.setLabelFor(m_capacitySpinner);
        }
        
        m_cmbBxUnits = new JComboBox( m_unitsComboModel );
        m_cmbBxUnits.setRenderer(new UnitsRenderer());
        m_cmbBxUnits.addItemListener(new UnitsChangeItemListener());
        m_cmbBxUnits.setEnabled(false);

        resourceMnemonic = Resource.getResourceMnemonic(Resource.getString("LABEL_UNITS"));
        JLabel unitsLbl = new JLabel(resourceMnemonic[0]);
        if(resourceMnemonic.length == 2)
        {
            unitsLbl.setDisplayedMnemonic(resourceMnemonic[1].charAt(0));
            unitsLbl.setLabelFor(m_cmbBxUnits);
        }
        
        panel.add( m_capacitySpinner );
        panel.add( unitsLbl );
        panel.add( m_cmbBxUnits );
        
        JPanel virtualDrivePanel = new JPanel( new GridBagLayout() );
        components = new GridBagConstraints();
        
        components.gridx = 0;
        components.gridy = componentRow++;
        components.anchor = GridBagConstraints.WEST;
        components.insets = new Insets( 5, 0, 10, 10 );
        virtualDrivePanel.add( vdNameLbl, components );

        components.gridx = 1;
        virtualDrivePanel.add( m_tfVDName, components );
        
        // virtual drive capacity      
        components.gridy = componentRow++;
        m_capacityValueLbl = new JLabel(KernelConstants.getConvertedSize(m_selDriveGroup.getCapacity().getMaxSizeInBlocks(),m_selDriveGroup.getBlockSize()));
        virtualDrivePanel.add(m_capacityValueLbl, components);

        components.gridx = 0;
        virtualDrivePanel.add( capLbl, components );

        // write policy           
        m_cmbBxWritePolicy = new JComboBox();
        if(m_cachecadeWritebackSupported){
	        // RAID 0 groups are not offered always write back (0x11); other levels get all three
	        // policies.
	        if(raidLevel == 0x00){
	            m_cmbBxWritePolicy.addItem(m_cmbObjs[0]);
	            m_cmbBxWritePolicy.addItem(m_cmbObjs[1]);       	            		
	        }else{    		      
	            m_cmbBxWritePolicy.addItem(m_cmbObjs[0]);
	            m_cmbBxWritePolicy.addItem(m_cmbObjs[1]);
	            m_cmbBxWritePolicy.addItem(m_cmbObjs[2]);
	        }
        }else
        	m_cmbBxWritePolicy.addItem(m_cmbObjs[0]);
        
        // Without write-back support the only entry is write through, so the combo is shown
        // disabled.
        m_cmbBxWritePolicy.setEnabled(m_cachecadeWritebackSupported);               
        
        resourceMnemonic = Resource.getResourceMnemonic(Resource.getString("LABEL_WRITE_POLICY"));
        JLabel labelWP = new JLabel(resourceMnemonic[0]);
        if(resourceMnemonic.length == 2){
        	labelWP.setDisplayedMnemonic(resourceMnemonic[1].charAt(0));
        	labelWP.setLabelFor(m_cmbBxWritePolicy);
        }
		
        // Combo items are the raw policy bytes; the renderer shows their names.
        m_cmbBxWritePolicy.setRenderer(new LDWritePolicyRenderer());
    	m_cmbBxWritePolicy.addActionListener(new ActionListener(){
	    	  
    		 public void actionPerformed(ActionEvent event){
    			String strDescLabel = null;
    	        
    			// removeAllItems fires with no selection; without this check the unboxing below
    			// would throw.
    			if(m_cmbBxWritePolicy.getSelectedItem()==null) return;
    					    	        
    	        byte selectedWP = (Byte)m_cmbBxWritePolicy.getSelectedItem();
    	        
    	        if(selectedWP == (byte)0x00){
    	        	strDescLabel = Resource.getString("CACHECADE_WRITE_THROUGH_SELECTED_DESC","<html>Write Through means that the cache can only be used for reads." +
    	        			"    <br>It will not support any writes.</html>");
    	        }else if(selectedWP == (byte)0x11){
    	        	strDescLabel = Resource.getString("CACHECADE_ALWAYS_WRITE_BACK_SELECTED_DESC","<html>Always Write Back means that the cache can be used for both" +
    	        			"<br>read and write I/O,even if the CacheCade\u2122 Virtual Drive" +    	        			
    	        			"<br>enters into a degraded state (risking data loss).</html>");
    	        }else if(selectedWP == (byte)0x01){
    	        	// On RAID 0 the degraded-state note is left out of the write back description.
    	        	if(m_selDriveGroup.getRaidLevel() == 0){
    	        		strDescLabel = Resource.getString("CACHECADE_WRITE_BACK_SELECTED_R0_DESC","<html>Write Back means that the cache can be used for both read and" +
	    	        			"<br>write I/O.</html>");
    	        	}else{
    	        			strDescLabel = Resource.getString("CACHECADE_WRITE_BACK_SELECTED_DESC","<html>Write Back means that the cache can be used for both read and" +
    	        			"<br>write I/O.<br><br>Important: If the CacheCade\u2122 Virtual Drive becomes degraded," +
							"<br>the policy may temporarily change to read-only.</html>");    	        		
    	        	}
    	        }
    	        
    	        m_cmbBxWritePolicyDesc.setText(strDescLabel);    	        
    		}
	    });
        
        /*If writeback is supported on RAID 0 select writeback, else select the first item */
        if(m_cachecadeWritebackSupported){
        	// On RAID 0, index 1 is write through because the first item is write back; on other
        	// levels index 0 is write back.
        	if(raidLevel == 0)
	    			m_cmbBxWritePolicy.setSelectedIndex(1);
	    		else
	    			m_cmbBxWritePolicy.setSelectedIndex(0);
        }else
    	   m_cmbBxWritePolicy.setSelectedIndex(0);
        
            	        	       	
        components.gridy = componentRow++;        
        components.gridx = 1;        
        virtualDrivePanel.add(m_cmbBxWritePolicy, components);

        components.gridx = 0;        
        virtualDrivePanel.add(labelWP, components);
        
        components.gridy = componentRow++;
        components.gridx = 0;        
        components.gridwidth = 2;        
        virtualDrivePanel.add(m_cmbBxWritePolicyDesc, components);
                
        return virtualDrivePanel;
    }

    /**
     * Resets the CacheCade&#8482; Virtual Drive Parameters panel which will
     * make use of selected DriveGroup which is the parent of all the
     * CacheCade&#8482; Virtual Drives created for it.
     */
    private void resetVDPanelToSelectedDriveGroup()
    {       
        // The name and policy fields are enabled only when both the engine and the tree allow
        // another CacheCade drive.
        if(m_engine.canAddNewVirtualDrive() && m_dgTreePanel.canCreateSSCD())
        {
            m_tfVDName.setEnabled(true);
            m_cmbBxWritePolicy.setEnabled(true);
            // The id is only borrowed for the suggested name and returned before any drive is
            // made.
            byte targetId = m_engine.getLDTargetId();
            
            if(VivaldiStartupDialog.OEM_TYPE == 98761)
            	m_strSuggestedVDName = "SSD_Caching_"+targetId;
    	    else
    	    	m_strSuggestedVDName = "CacheCade_"+targetId;
    	    
        	m_engine.returnLDTargetId(targetId);
        	m_tfVDName.setText(m_strSuggestedVDName);
        }
        else
        {
        	m_tfVDName.setText("");
        	m_tfVDName.setEnabled(false);         
        	m_cmbBxWritePolicy.setEnabled(false);           
        }

        // Without write-back support the combo stays disabled whatever the branch above set.
        if(!m_cachecadeWritebackSupported)
	        m_cmbBxWritePolicy.setEnabled(false);          
        
        if(!m_engine.canAddNewVirtualDrive() || !m_selDriveGroup.canAddVD())
        {
        	// Nothing can be added here, so the spinner is zeroed and only the label still shows
        	// the group's maximum size.
        	m_capacitySpinnerModel.setValue(0);
                m_capacityValueLbl.setText(KernelConstants.getConvertedSize(m_selDriveGroup.getCapacity().getMaxSizeInBlocks(),m_selDriveGroup.getBlockSize()));
        	m_btnCreateVirtualDrive.setEnabled( false );
            return;
        }

        Capacity capacity = m_selDriveGroup.getCapacity();
        m_dMaxSizeAndUnit = KernelConstants.getSizeAndUnit(capacity.getMaxSizeInBlocks(),m_selDriveGroup.getBlockSize());
        m_dMinSizeAndUnit = KernelConstants.getSizeAndUnit(capacity.getMinSizeInBlocks(),m_selDriveGroup.getBlockSize());
        
        // Same unit alignment as at build time, because the spinner bounds below are in one unit
        // only.
        if(m_dMaxSizeAndUnit[1] != m_dMinSizeAndUnit[1])
        {
            m_dMinSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0], (int)m_dMinSizeAndUnit[1],
                                                            (int)m_dMaxSizeAndUnit[1], m_selDriveGroup.getBlockSize());
            m_dMinSizeAndUnit[1] = m_dMaxSizeAndUnit[1];
        }

        //set default values to free space on the currently selected dg
        m_capacitySpinnerModel.setValue(0);
        m_capacityValueLbl.setText(KernelConstants.getConvertedSize(m_selDriveGroup.getCapacity().getMaxSizeInBlocks(),m_selDriveGroup.getBlockSize()));
        m_unitsComboModel.setUnit((int)m_dMaxSizeAndUnit[1]);
        m_iCurrentUnit = (int)m_dMaxSizeAndUnit[1];
        m_unitsComboModel.setSelectedItem(m_iCurrentUnit);
        // Maximum is set before minimum and the value last, so the value lands inside the new
        // range.
        m_capacitySpinnerModel.setMaximum(m_dMaxSizeAndUnit[0]);
        m_capacitySpinnerModel.setMinimum(m_dMinSizeAndUnit[0]);
        m_capacitySpinnerModel.setValue(m_dMaxSizeAndUnit[0]);        
    }

    /**
     * Resets the CacheCade&#8482; Virtual Drive Parameters panel which will
     * make use of selected CacheCade&#8482; Virtual Drive for its data.
     * 
     * @param vd -
     *            VirtualDrive instance which holds all the properties of a
     *            Virtual Drive which was so far created for the selected
     *            DiskGroup.
     */
    private void resetVDPanelToVirtualDrive( VirtualDrive vd )
    {        
        // The write policy is selected after the combo is refilled by the caller, so a RAID 0
        // drive's policy is found among the two items offered.
        m_tfVDName.setText(vd.getName());        
        m_cmbBxWritePolicy.setSelectedItem(vd.getWritePolicy());
        
        long selVDSizeInSectors = vd.getSize();
        // get the selected VD capacity and its unit.
        double selVDMaxCapacityAndUnit[] = KernelConstants.getSizeAndUnit(selVDSizeInSectors,m_selDriveGroup.getBlockSize());

        //get the min and max capacity of driver group.
        Capacity capacity = vd.getDriveGroup().getCapacity();
        m_dMinSizeAndUnit = KernelConstants.getSizeAndUnit(capacity.getMinSizeInBlocks(),m_selDriveGroup.getBlockSize());
        
        if(capacity.getMaxSizeInBlocks() != 0 )
        {
            // get the min and max capacity of a VD which we can create.
            m_dMaxSizeAndUnit = KernelConstants.getSizeAndUnit(capacity.getMaxSizeInBlocks()+vd.getSize(),m_selDriveGroup.getBlockSize());

            int iCurUnit = (int)m_dMaxSizeAndUnit[1];
            //now check whether we have to use current selected units or use the unit
            //to which free and selected VD capacity belongs.
            //make the same for minimum units as well...if the units are not the same,
            //assign free or selected VD capacity's unit to min and max unit.
            if(selVDMaxCapacityAndUnit[1] == m_dMinSizeAndUnit[1])
            {
                m_dMaxSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(m_dMaxSizeAndUnit[0], (int)m_dMaxSizeAndUnit[1],
                                                                    (int)m_dMinSizeAndUnit[1], m_selDriveGroup.getBlockSize());
                m_dMaxSizeAndUnit[1] = m_dMinSizeAndUnit[1];
            }
            else if(selVDMaxCapacityAndUnit[1] == m_dMaxSizeAndUnit[1])
            {
                m_dMinSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0], (int)m_dMinSizeAndUnit[1],
                        (int)m_dMaxSizeAndUnit[1], m_selDriveGroup.getBlockSize());
                m_dMinSizeAndUnit[1] = m_dMaxSizeAndUnit[1];
            }
            else
            {
                m_dMinSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0],(int)m_dMinSizeAndUnit[1],
                                    (int)selVDMaxCapacityAndUnit[1], m_selDriveGroup.getBlockSize());
                m_dMaxSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(m_dMaxSizeAndUnit[0],(int)m_dMaxSizeAndUnit[1],
                                    (int)selVDMaxCapacityAndUnit[1], m_selDriveGroup.getBlockSize());
                m_dMinSizeAndUnit[1] = selVDMaxCapacityAndUnit[1];
                m_dMaxSizeAndUnit[1] = selVDMaxCapacityAndUnit[1];
            }

            // Zeroed first for the same reason as when resetting to a drive group: the old value
            // must not clash with the new bounds while they change.
            m_capacitySpinnerModel.setValue(0);
            m_capacityValueLbl.setText(KernelConstants.getConvertedSize(selVDSizeInSectors,m_selDriveGroup.getBlockSize()));

            m_iCurrentUnit = (int)m_dMaxSizeAndUnit[1];
            // If the drive's size would come to zero in the largest unit, the units model is
            // capped one unit lower so the combo does not offer a unit the current value cannot be
            // shown in.
            if(KernelConstants.getSizeInSpecifiedUnit(selVDMaxCapacityAndUnit[0], (int)selVDMaxCapacityAndUnit[1], 
                                                            iCurUnit, m_selDriveGroup.getBlockSize()) == 0)
            {
                iCurUnit -= 1;
            }
            m_unitsComboModel.setUnit(iCurUnit);
            m_cmbBxUnits.setSelectedItem(m_iCurrentUnit);
            // Here the value is set before the bounds; if it falls outside the old range,
            // SpinnerNumberModel does not check it.
            m_capacitySpinnerModel.setValue(selVDMaxCapacityAndUnit[0]);
            m_capacitySpinnerModel.setMinimum(m_dMinSizeAndUnit[0]);
            m_capacitySpinnerModel.setMaximum(m_dMaxSizeAndUnit[0]);
        }
        else
        {
            m_capacitySpinnerModel.setValue(0);
            m_capacityValueLbl.setText(KernelConstants.getConvertedSize(selVDSizeInSectors,m_selDriveGroup.getBlockSize()));
            m_dMaxSizeAndUnit[0] = selVDMaxCapacityAndUnit[0];
            m_dMaxSizeAndUnit[1] = selVDMaxCapacityAndUnit[1];
            if(m_dMaxSizeAndUnit[1] != m_dMinSizeAndUnit[1])
            {
                m_dMinSizeAndUnit[0] = KernelConstants.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0], (int)m_dMinSizeAndUnit[1],
                                                (int)m_dMaxSizeAndUnit[1], m_selDriveGroup.getBlockSize());
                m_dMinSizeAndUnit[1] = m_dMaxSizeAndUnit[1];
            }
            int iCurUnit =(int)m_dMaxSizeAndUnit[1];
            m_iCurrentUnit = (int)m_dMaxSizeAndUnit[1];
            m_unitsComboModel.setUnit(iCurUnit);
            m_cmbBxUnits.setSelectedItem(m_iCurrentUnit);
            m_capacitySpinnerModel.setValue(selVDMaxCapacityAndUnit[0]);
            m_capacitySpinnerModel.setMinimum(m_dMinSizeAndUnit[0]);
            m_capacitySpinnerModel.setMaximum(m_dMaxSizeAndUnit[0]);
        }
    }

    /**
     * Resets the CacheCade&#8482; Virtual Drive Parameters panel.
     */
    private void resetPanel()
    {
        m_tfVDName.setText("");
    	m_tfVDName.setEnabled(false);          
    	m_cmbBxWritePolicy.setEnabled(false);          
    	// Index 0 assumes the combo holds at least one item, which is always so after the
    	// constructor.
    	m_cmbBxWritePolicy.setSelectedIndex(0);
        
        //set default values to free space on the currently selected dg
        m_capacitySpinnerModel.setValue(0);
        // Zero is shown in the label so a blocked group does not look as if it had space.
        m_capacityValueLbl.setText(KernelConstants.getConvertedSize(0.0));
    }

    /**
     * Generates the ChangeEvent by firing it to all the registered
     * ChangeListeners regarding the creation/updation/removal of
     * CacheCade&#8482; Virtual Drive for user selected DiskGroup.
     */
    private void generateChangeEvent()
    {
        if(m_changeListeners != null)
        {
            for(int i = 0; i < m_changeListeners.size(); i++)
            {
                // The event source is a Boolean saying whether any group holds a drive, so
                // listeners need no access to the tree.
                m_changeListeners.get(i).stateChanged(new ChangeEvent(new Boolean(isVDsAvailable())));
            }
        }
    }

    /**
     * Adds ChangeListener to this component. The registered listeners are
     * informed using the ChangeEvent, if there is any modification happens to a
     * CacheCade&#8482; Virtual Drive creation/updation/removal for the user
     * selected DiskGroup.
     * 
     * @param listener -
     *            The ChangeListener instance which should be added as part of
     *            the notification list.
     */
    public void addChangeListener( ChangeListener listener )
    {
        if(m_changeListeners ==null )
        {
            m_changeListeners = new ArrayList<ChangeListener>();
        }
        m_changeListeners.add( listener );
    }

    /**
     * Removes the ChangeListener from the notification list which was
     * registered previously and will no longer receive notification events
     * about the creation/updation/removal of CacheCade&#8482; Virtual Drive for
     * a user selected DiskGroup.
     * 
     * @param listener -
     *            The ChangeListener instance which should be removed from the
     *            list of notification listeners.
     */
    public void removeChangeListener( ChangeListener listener )
    {
        // Removing a listener that was never added does nothing.
        if(m_changeListeners == null || !m_changeListeners.contains( listener ))
        {
            return;
        }
        m_changeListeners.remove( listener );
    }

    /**
     * Performs the cleaning up operations by removing all the registered
     * listeners and their events.
     */
    public void cleanUp()
    {
        if(m_dgTreePanel != null)
        {
            m_dgTreePanel.removeTreeSelectionListener(m_dgTreeSelectionListener);
        }
    }
    
    /**
     * Returns whether a CacheCade&#8482; Virtual Drive is available for the defined
     * DiskGroup.
     * <p>
     * @returns If a CacheCade&#8482; Virtual Drive is available, truth value
     *          <code>true</code> is returned. Otherwise, <code>false</code>.
     */
    public boolean isVDsAvailable()
    {
        boolean vdsAvailable = false;
        int noOfDgs = 0;
        DriveGroup driveGroup = null;

        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)
                            ((DefaultTreeModel)m_dgTreePanel.getDriveGroupTree().getModel()).getRoot();
        noOfDgs = rootNode.getChildCount();
        for(int dgNo = 0; dgNo < noOfDgs; dgNo++)
        {
            DefaultMutableTreeNode aDG = (DefaultMutableTreeNode)rootNode.getChildAt(dgNo);
            // Every child of the root is expected to hold a DriveGroup; another kind of node would
            // throw here.
            driveGroup = (DriveGroup)aDG.getUserObject();

            List virtualDrives = driveGroup.getVirtualDrives();
            // Groups with no drives, or a null list, are skipped; one group with a drive is
            // enough.
            if(virtualDrives == null || virtualDrives.isEmpty())
                continue;
            vdsAvailable = true;
            break;
        }
        return vdsAvailable;
    }

    /**
     * Returns the reference to the default button which has accelerator key and
     * is highlighted.
     * <p>
     * @return JButton instance holding the default button reference.
     */
    public JButton getDefaultButton()
    {
        return m_btnCreateVirtualDrive;        
    }    

    /**
     * Defines the class which listens to the drive group tree selection events
     * and updates the right side panel and the buttons.
     */
    class DriveGroupTreeSelectionListener implements TreeSelectionListener
    {
        /**
         * Handles the drive group tree selection events.
         * <p>
         * @param event
         *            The TreeSelectionEvent.
         */
        public void valueChanged( TreeSelectionEvent event )
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)event.getPath().getLastPathComponent();
            Object object = node.getUserObject();
            
            if(object instanceof DriveGroup)
            {
                //no VD can be added to this drive group, so reset the panel properties and disable the buttons.
                if(!m_engine.canAddNewVirtualDrive() || !((DriveGroup)object).canAddVD())
                {
                    m_btnCreateVirtualDrive.setEnabled( false );
                    m_btnUpdateVirtualDrive.setEnabled( false );
                    m_btnRemoveVirtualDrive.setEnabled( false );
                    m_selDriveGroup = (DriveGroup)object;
                    resetPanel();
                }
                else
                {
                    m_btnCreateVirtualDrive.setEnabled( true );
                    m_btnUpdateVirtualDrive.setEnabled( false );
                    m_btnRemoveVirtualDrive.setEnabled( false );
                    m_selDriveGroup = (DriveGroup)object;

                    if(m_cachecadeWritebackSupported){
	                    /*Remove all the items */
	                    m_cmbBxWritePolicy.removeAllItems();
	                    if(m_selDriveGroup.getRaidLevel() == (byte)0x00){    		
	            			m_cmbBxWritePolicy.addItem(m_cmbObjs[0]);
	            			m_cmbBxWritePolicy.addItem(m_cmbObjs[1]);
	            			m_cmbBxWritePolicy.setSelectedIndex(1);
	                    }else{
	                        m_cmbBxWritePolicy.addItem(m_cmbObjs[0]);
	                        m_cmbBxWritePolicy.addItem(m_cmbObjs[1]);
	                        m_cmbBxWritePolicy.addItem(m_cmbObjs[2]);
	                        m_cmbBxWritePolicy.setSelectedIndex(0);
	                    }
                    }            
                    m_cmbBxWritePolicy.setEnabled(m_cachecadeWritebackSupported);          
                    
                    resetVDPanelToSelectedDriveGroup();
                }
            }
            else if(object instanceof VirtualDrive)
            {
                m_btnCreateVirtualDrive.setEnabled( false );
                m_btnUpdateVirtualDrive.setEnabled( true );
                m_btnRemoveVirtualDrive.setEnabled( true );
                // The owning group becomes the selection because sizes and block size below are
                // read from it.
                m_selDriveGroup = ((VirtualDrive)object).getDriveGroup();

                m_tfVDName.setEnabled(true);
                
                VirtualDrive vd = (VirtualDrive)object;
                

	            if(m_cachecadeWritebackSupported){
	            	/*Remove all the items */
	            	m_cmbBxWritePolicy.removeAllItems();
	            	if(vd.getDriveGroup().getRaidLevel() == (byte)0x00){    		
	            			m_cmbBxWritePolicy.addItem(m_cmbObjs[0]);
	            			m_cmbBxWritePolicy.addItem(m_cmbObjs[1]);
	            			m_cmbBxWritePolicy.setSelectedIndex(1);
	            	}else{
	            			m_cmbBxWritePolicy.addItem(m_cmbObjs[0]);
	            			m_cmbBxWritePolicy.addItem(m_cmbObjs[1]);
	            			m_cmbBxWritePolicy.addItem(m_cmbObjs[2]);
	            			m_cmbBxWritePolicy.setSelectedIndex(0);
	            	}
	            }
                
	            m_cmbBxWritePolicy.setEnabled(m_cachecadeWritebackSupported);               	            	            
                resetVDPanelToVirtualDrive(vd);
            }	        else
	        {
	            // neither a drive group nor a VD is selected, so disable all the buttons
	            m_btnRemoveVirtualDrive.setEnabled( false );
	            m_btnCreateVirtualDrive.setEnabled( false );
	            m_btnUpdateVirtualDrive.setEnabled( false );
	            resetPanel();
	        }
	    }
	}

	/**
	 * Defines the class which listens to the drive group tree changes and
	 * notifies the registered change listeners.
	 */
	class DriveGroupTreeModelListener implements TreeModelListener
	{
	    /**
	     * Invoked after tree nodes have changed; fires a change event.
	     * <p>
	     * @param event 
	     *            The TreeModelEvent instance.
	     */
	    public void treeNodesChanged( TreeModelEvent event)
	    {
	        generateChangeEvent();
	    }
	
	    /**
	     * Invoked after nodes have been inserted into the tree; fires a change
	     * event.
	     * <p>
	     * @param event
	     *            The TreeModelEvent instance.
	     */
	    public void treeNodesInserted( TreeModelEvent event )
	    {
	        generateChangeEvent();
	    }
	
	    /**
	     * Invoked after a node (or a set of siblings) has been removed from the
	     * tree; fires a change event.
	     * <p>
	     * @param event
	     *            The TreeModelEvent instance.
	     */
	    public void treeNodesRemoved( TreeModelEvent event )
	    {
	        generateChangeEvent();
	    }
	
	    /**
	     * Invoked after the tree has drastically changed structure; fires a
	     * change event.
	     * <p>
	     * @param event
	     *            The TreeModelEvent instance.
	     */
	    public void treeStructureChanged( TreeModelEvent event )
	    {
	        generateChangeEvent();
	    }
	}

    /**
     * Defines the class to handle capacity units combo box state changes which
     * converts the capacity and its limits to the unit chosen by the user.
     */
    class UnitsChangeItemListener implements ItemListener
    {
        /**
         * Invoked when an item has been selected or deselected.
         * <p>
         * @param itemEvent
         *            The ItemEvent instance.
         */
        public void itemStateChanged(ItemEvent itemEvent)
        {
            // A selection index of -1 comes from the model being reset; there is nothing to
            // convert then.
            if(m_cmbBxUnits.getSelectedIndex() == -1)
                return;
            int selectedUnit = ((Integer)itemEvent.getItem()).intValue();
            // The combo fires for both deselect and select; returning when the unit has not
            // changed ignores the event for the item already in use.
            if(selectedUnit == m_iCurrentUnit)
                return;
           
            double userGivenCap = Double.parseDouble(m_capacitySpinner.getValue() + "");
            // A zero spinner marks a panel reset with no group capacity; converting it would give
            // meaningless limits, so the unit change is ignored.
            if(userGivenCap <= 0)
                return;
            
            //Convert the capacity and its limits to the selected unit.
            double updatedCap = KernelConstants.getSizeInSpecifiedUnit(userGivenCap, m_iCurrentUnit,
                                            selectedUnit, m_selDriveGroup.getBlockSize());
            double minimumCap = KernelConstants.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0], (int)m_dMinSizeAndUnit[1],
                                            selectedUnit, m_selDriveGroup.getBlockSize());
            double maximumCap = KernelConstants.getSizeInSpecifiedUnit(m_dMaxSizeAndUnit[0], (int)m_dMaxSizeAndUnit[1],
	                                            selectedUnit, m_selDriveGroup.getBlockSize());
            // Both bounds are stored in the new unit so the create and update actions compare
            // against the same unit the spinner now shows.
            m_dMinSizeAndUnit[0] = minimumCap;
            m_dMaxSizeAndUnit[0] = maximumCap;
            m_dMaxSizeAndUnit[1] = selectedUnit;
            m_dMinSizeAndUnit[1] = selectedUnit;
            
            // The value is set before the bounds here and converted with the same factor, so it
            // stays inside the new range.
            m_capacitySpinnerModel.setValue(updatedCap);
            m_capacitySpinnerModel.setMaximum(m_dMaxSizeAndUnit[0]);
            m_capacitySpinnerModel.setMinimum(m_dMinSizeAndUnit[0]);

            // Stored last so the conversions above still use the old unit as their source.
            m_iCurrentUnit = selectedUnit;
        }
    }

    /**
     * Defines the class which handles all the Create VD button events, which
     * finally creates a virtual drive for the selected drive group with the
     * given name, size etc.
     */
    class CreateVDAction implements ActionListener 
    {
        /**
         * Invoked when the Create button is clicked.
         * 
         * @param action event.
         */
        public void actionPerformed(ActionEvent e){
        	
        	//Ask for confirmation of risky write policies on adapter type 1.
			if(((SASAdapter)m_adapterHelper.getDeviceObject()).getAdapterType() == 1){
				// The adapter-type test is outside this block, so on other adapter types no
				// warning is shown.
				byte writePolicy = (Byte)m_cmbBxWritePolicy.getSelectedItem();
				String warningTitle = null;
				String warningMsg = null;
				// Always write back always asks for confirmation; plain write back asks only on
				// RAID 0.
				if(writePolicy == (byte)0x11){//Always write back selected.
	        		warningTitle = Resource.getString("TITLE_CACHECADE_ALWAYS_WRITE_BACK_SELECTED","Always Write Back Selected");                        		
	        		warningMsg = Resource.getString("CACHECADE_ALWAYS_WRITE_BACK_SELECTED_WARNING","<html>Always Write Back means that the cache can be used for both read and write I/O," +
	        				"<br>even if the CacheCade\u2122 Virtual Drive enters into a degraded state (risking data loss)." +
        			    	"<br><br>Are you sure you want to select Always Write Back mode?" +						
							"<br><br></html>");
					}else{			
						/*If write back and Raid type is RAID-0 then show dialog*/
						if(((DriveGroup)((DefaultMutableTreeNode)m_dgTreePanel.getDriveGroupTree().getLeadSelectionPath().getLastPathComponent()).getUserObject()).getRaidLevel() == (byte)0x00){
							if(writePolicy == (byte)0x01){
			        			warningTitle = Resource.getString("TITLE_CACHECADE_WRITE_BACK_SELECTED","Write Back Selected");
			        			warningMsg =  Resource.getString("CACHECADE_WRITE_BACK_SELECTED_WARNING","<html>Selecting Write Back policy for RAID 0 CacheCade\u2122 SSD-Caching Virtual Drive," +
			        					"<br>may result in data loss, if any of the participating SSD drives fail." +
										"<br><br>Are you sure you want to proceed?" +						
										"<br><br></html>");
							}						        			
						}					       	
					}
					
					if(warningTitle != null && warningMsg != null){
        			   // Anything but Yes (closing the dialog or No) cancels the action without
        			   // changes.
        			   if(JOptionPane.showConfirmDialog(null, 
			       				   warningMsg, 
			       				   warningTitle, 
			       				   JOptionPane.YES_NO_OPTION,
			       				   JOptionPane.WARNING_MESSAGE) != JOptionPane.OK_OPTION) 
				  	   return;
        		   }					
        		}
        			
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)m_dgTreePanel.getDriveGroupTree().getLeadSelectionPath().getLastPathComponent();
            DriveGroup driveGroup = (DriveGroup)node.getUserObject();

            double sizeLessThanMax = Double.parseDouble(m_capacitySpinner.getValue() + "");
            int bsUnit = ((Integer)m_cmbBxUnits.getSelectedItem()).intValue();
            long sizeInBlocks = KernelConstants.getSizeInBlocks(sizeLessThanMax, bsUnit, driveGroup.getBlockSize());
            // Choosing the largest value the spinner offers is mapped to the group's exact free
            // block count, so rounding from the display unit back to blocks cannot leave a small
            // unused tail or ask for more than is free.
            if(sizeInBlocks == KernelConstants.getSizeInBlocks(m_dMaxSizeAndUnit[0], (int)m_dMaxSizeAndUnit[1],
                                            driveGroup.getBlockSize()))
            {
                sizeInBlocks = driveGroup.getFreeSizeInBlocks();
            }

            // The id taken here is kept by the new drive and is returned to the pool only when
            // that drive is deleted.
            byte targetId = m_engine.getLDTargetId();
            String vName = m_tfVDName.getText().trim();
            if(vName.length() == 0)
                vName = m_strSuggestedVDName;
            
            // Names are cut to 15 characters, the same width as the name field.
            if(vName.length() > 15)
            	vName = vName.substring(0,15);
            
            // now create a virtual drive with given name and size in the selected drive group.
            VirtualDrive vd = new VirtualDrive(driveGroup, targetId, sizeInBlocks, vName, m_cStripeSize);       
            vd.setWritePolicy((Byte) m_cmbBxWritePolicy.getSelectedItem());
            driveGroup.addVirtualDrive(vd);

            // update VD tree
            m_dgTreePanel.updateCurrentlySelectedVirtualDrive();

            // Update all the UI infos.
            m_dgTreePanel.addVirtualDrive(node, vd);

            //Reset panel to original during the selection of drive group to keep with same size.
            resetVDPanelToSelectedDriveGroup();
        }
    }

    /**
     * Defines the class which handles all the Update VD button events, which
     * in turn finally updates the existing virtual drive for the selected drive
     * group.
     */
    class UpdateVDAction implements ActionListener
    {
        /**
         * Updates the name, size and write policy of the selected
         * CacheCade&#8482; Virtual Drive.
         * <p>
         * @param e
         *            The action event object.
         */
        public void actionPerformed(ActionEvent e)  
        {
        	//Ask for confirmation of risky write policies on adapter type 1.
			if(((SASAdapter)m_adapterHelper.getDeviceObject()).getAdapterType() == 1){
				byte writePolicy = (Byte)m_cmbBxWritePolicy.getSelectedItem();
				String warningTitle = null;
				String warningMsg = null;
				if(writePolicy == (byte)0x11){//Always write back selected.
	        		warningTitle = Resource.getString("TITLE_CACHECADE_ALWAYS_WRITE_BACK_SELECTED","Always Write Back Selected");                        		
	        		warningMsg = Resource.getString("CACHECADE_ALWAYS_WRITE_BACK_SELECTED_WARNING","<html>Always Write Back means that the cache can be used for both read and write I/O," +
	        				"<br>even if the CacheCade\u2122 Virtual Drive enters into a degraded state (risking data loss)." +
        			    	"<br><br>Are you sure you want to select Always Write Back mode?" +						
							"<br><br></html>");
					}else{			
						/*If write back and Raid type is RAID-0 then show dialog*/
						if(((VirtualDrive)((DefaultMutableTreeNode)m_dgTreePanel.getDriveGroupTree().getLeadSelectionPath().getLastPathComponent()).getUserObject()).getDriveGroup().getRaidLevel() == (byte)0x00){
							if(writePolicy == (byte)0x01){
			        			warningTitle = Resource.getString("TITLE_CACHECADE_WRITE_BACK_SELECTED","Write Back Selected");
			        			warningMsg =  Resource.getString("CACHECADE_WRITE_BACK_SELECTED_WARNING","<html>Selecting Write Back policy for RAID 0 CacheCade\u2122 SSD-Caching Virtual Drive," +
			        					"<br>may result in data loss, if any of the participating SSD drives fail." +
										"<br><br>Are you sure you want to proceed?" +						
										"<br><br></html>");
							}						        			
						}					       	
					}
					
					if(warningTitle != null && warningMsg != null){
        			   if(JOptionPane.showConfirmDialog(null, 
			       				   warningMsg, 
			       				   warningTitle, 
			       				   JOptionPane.YES_NO_OPTION,
			       				   JOptionPane.WARNING_MESSAGE) != JOptionPane.OK_OPTION) 
				  	   return;
        		   }					
        		}
            // get the VD tree node of the selected VD.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)m_dgTreePanel.getDriveGroupTree().getLeadSelectionPath().getLastPathComponent();

            // get the selected VD object.
            VirtualDrive virtualDrive = (VirtualDrive)node.getUserObject();

            // get the selected VD's parent drive group.
            DriveGroup driveGroup = (DriveGroup)((DefaultMutableTreeNode)node.getParent()).getUserObject();

            // update selected virtual drive name
            long oldVirtualDriveCapacityInSectors = virtualDrive.getSize();
            // An empty name is rebuilt from the drive's own target id, not a new one, because the
            // drive keeps its id.
            String virtualDriveName = m_tfVDName.getText().trim();
            if(virtualDriveName.length() == 0)
            {
            	if(VivaldiStartupDialog.OEM_TYPE != 98761)
                	m_strSuggestedVDName = "CacheCade_" + virtualDrive.getTargetId();
            	else
            		m_strSuggestedVDName = "SSD_Caching_" + virtualDrive.getTargetId();
            	virtualDriveName = m_strSuggestedVDName;
            }
            virtualDrive.setName(virtualDriveName);

            // The old size is expressed in a unit so it can be compared with the spinner value and
            // tell whether the user changed the size.
            double selDE[] = KernelConstants.getSizeAndUnit(oldVirtualDriveCapacityInSectors, m_selDriveGroup.getBlockSize());
            double sizeLessThanMax = Double.parseDouble(m_capacitySpinner.getValue()+"");
            int bsUnit = ((Integer)m_cmbBxUnits.getSelectedItem()).intValue();
            long sizeInBlocks = KernelConstants.getSizeInBlocks(sizeLessThanMax, bsUnit, driveGroup.getBlockSize());    	      

            // Check if the selected unit differs from the unit of the selected VD size
            if(selDE[1] != bsUnit)
            {
                // make the selected VD size value based on new unit for comparison purpose againist changed value,
                // and make sure the updating values are not modifying the size
                selDE[0] = KernelConstants.getSizeInSpecifiedUnit(selDE[0], (int)selDE[1], bsUnit, m_selDriveGroup.getBlockSize());
                selDE[1] = bsUnit;
                if(driveGroup.getFreeSizeInBlocks() != 0)
                {
                    if(sizeInBlocks == KernelConstants.getSizeInBlocks(m_dMaxSizeAndUnit[0], (int)m_dMaxSizeAndUnit[1],driveGroup.getBlockSize()))
                    {
                        // Taking the maximum while resizing gives the group's current free blocks
                        // plus the blocks this drive already holds, because the drive's own space
                        // is returned to the pool when it is resized.
                        sizeInBlocks = driveGroup.getFreeSizeInBlocks() + oldVirtualDriveCapacityInSectors;
                    }
                }
                else if(sizeLessThanMax == selDE[0])
                {
                    sizeInBlocks = oldVirtualDriveCapacityInSectors;
                }
            }
            else if(sizeLessThanMax == selDE[0])
                sizeInBlocks = oldVirtualDriveCapacityInSectors;
            else if(driveGroup.getFreeSizeInBlocks() != 0)
            {
                if(sizeInBlocks == KernelConstants.getSizeInBlocks(m_dMaxSizeAndUnit[0], (int)m_dMaxSizeAndUnit[1],driveGroup.getBlockSize()))
                {
                    sizeInBlocks = driveGroup.getFreeSizeInBlocks() + oldVirtualDriveCapacityInSectors;
                }
            }

          //now its time to update the capacity.
            if(sizeInBlocks != oldVirtualDriveCapacityInSectors)
                virtualDrive.setSize(sizeInBlocks);

            // Set the write policy.
            virtualDrive.setWritePolicy((Byte)m_cmbBxWritePolicy.getSelectedItem());
            
            // now update the drive group for the changed size.
            if(oldVirtualDriveCapacityInSectors != sizeInBlocks)
            {
                // The old size is passed so the group can give back or take the difference between
                // the old and the new block count.
                driveGroup.updateVirtualDrive(virtualDrive, oldVirtualDriveCapacityInSectors);
            }

            // Update all the UI infos.
            m_dgTreePanel.updateCurrentlySelectedVirtualDrive();
        }
    }

    /**
     * If a virtual drive is currently selected in Drive Groups tree, this
     * action will initiate the deletion of VD from UI.
     */
    class DeleteVDAction implements ActionListener
    {
        /**
         * Invoked when the Remove button is clicked.
         * 
         * @param action event.
         */
        public void actionPerformed( ActionEvent e)
        {
            DefaultMutableTreeNode node = null;
            VirtualDrive deletingVD = null;
            DriveGroup driveGroup = null;

            // get the currently selected virtual drive node.
            node = (DefaultMutableTreeNode)m_dgTreePanel.getDriveGroupTree().getLeadSelectionPath().getLastPathComponent();
            // The target id goes back to the pool before removal, so the next drive created can
            // reuse it.
            deletingVD = (VirtualDrive)node.getUserObject();

            // return the currently selected VD target id back to pool.
            m_engine.returnLDTargetId(deletingVD.getTargetId());

            //get the parent drive group and remove it from there as well.
            driveGroup = (DriveGroup)((DefaultMutableTreeNode)node.getParent()).getUserObject();

            //first remove the vd from dg's vds list.
            driveGroup.removeVirtualDrive(deletingVD);

            //remove this vd from the panel.
            m_dgTreePanel.removeCurrentlySelectedVirtualDrive();
        }
    }

    /**
	 * This class will be used by the write policy combo box to present the
	 * elements in that list.
	 * 
	 */
	 class LDWritePolicyRenderer extends DefaultListCellRenderer{
    	public Component getListCellRendererComponent(JList list, Object value, 
    			 						int index, boolean isSelected, boolean cellHasFocus){
    		JLabel lbl = (JLabel)super.getListCellRendererComponent(list, value, 
    				index, 
    				isSelected, 
    				cellHasFocus);    		    		  		
    		
    		String lblTxt = "";
    		
    		// A null value is given no policy name, leaving the empty default text.
    		if(value != null){
    			byte writePolicy = (Byte)value;
    			
    			// Any byte other than these three shows an empty label.
    			if(writePolicy == (byte)0x00)// write through
    				lblTxt = Resource.getString("CACHECADE_WRITE_THROUGH","Write Through");
	    		else if(writePolicy == (byte)0x11) // always write back
	    			lblTxt = Resource.getString("CACHECADE_ALWAYS_WRITE_BACK","Always Write Back");    	    				    			
	    		else if(writePolicy == (byte)0x01) // write back
	    			lblTxt = Resource.getString("CACHECADE_WRITE_BACK","Write Back");    	
    			
    			
    			lbl.setText(lblTxt);
    		}    		    		
    		
    		return lbl;
    	}
	 }
}
