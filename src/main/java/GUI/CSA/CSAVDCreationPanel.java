/*
 * Builds and drives a form for defining virtual drives on the engine's newly created drive groups,
 * with a tree of groups and their drives beside fields for name, capacity and write policy. Tree
 * selection decides which of the create, update and remove buttons are enabled. It also refills
 * the form, either from a group's free capacity or from an existing drive. The button actions edit
 * the DriveGroup and VirtualDrive objects and then the tree. Each tree model change is passed on
 * to registered ChangeListeners, and the min/max size arrays and current unit are shared by the
 * reset methods, the units listener and the actions.
 */
package GUI.CSA;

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
 * Registers itself as an ancestor listener only on the create button, so the focus choice in
 * ancestorAdded runs whenever that button's hierarchy is added to a visible container.
 */
public class CSAVDCreationPanel extends JPanel implements AncestorListener
{
    //Adapter helper object to get adapter information, etc
    private AdapterHelper m_objAdapterHelper = null;
    //Advanced configuation engine
    private AdvanceConfigEngine m_objAdvConfigEngine = null;
    /**
     * Drive group whose capacity fills the form. It starts as the first newly created group and
     * changes only when the user selects a group that can take another drive.
     */
    private DriveGroup m_objSelDriveGroup = null;
    /**
     * Controller defaults, read once in the constructor; only the stripe size is taken from them.
     */
    private MR_MFC_DEFAULTS m_objMFCDefaults = null;
    private DGVDTreePanel m_dgTreePanel = null;
    /**
     * Holds the capacity value expressed in m_iCurrentUnit; its bounds are copied from the first
     * entries of m_dMinSizeAndUnit and m_dMaxSizeAndUnit.
     */
    private SpinnerNumberModel m_capacitySpinnerModel = null;
    private JSpinner m_capacitySpinner = null;
    private JTextField m_tfVDName = null;
    private UnitsComboBoxModel m_unitsComboModel = null;
    private JComboBox m_cmbBxUnits = null;
    private JComboBox m_cmbBxWritePolicy = null;
    /**
     * Shows the text for the chosen write policy; the policy combo's listener replaces its text
     * and re-adds it to the info panel.
     */
    private JLabel m_cmbBxWritePolicyDesc = new JLabel();
    private JButton m_btnCreateVirtualDrive = null;
    private JButton m_btnUpdateVirtualDrive = null;
    private JButton m_btnRemoveVirtualDrive = null;
    private JLabel m_capacityValueLbl = null;
    /**
     * Kept as fields together with their constraints so the write policy listener can re-add the
     * description label later, placed by the constraints as getVDParamPanel leaves them: first
     * column, fourth row, two columns wide.
     */
    private JPanel vdInfoPanel = new JPanel();
    private GridBagConstraints vdInfoPanelGBC = new GridBagConstraints();
    //The combo box values for combo box for WritePolicy
    private Object[] m_cmbObjs = null;
    /**
     * Each array is {size, unit} as returned by KernelConstants.getSizeAndUnit; before becoming
     * spinner bounds both arrays are brought into the same unit, so the spinner's minimum and
     * maximum are comparable numbers.
     */
    private double[] m_dMinSizeAndUnit = null;
    private double[] m_dMaxSizeAndUnit = null;
    /**
     * Unit the spinner value is expressed in; the units listener converts only when a newly
     * selected unit differs from it, so it must be updated before the units combo selection is
     * changed programmatically.
     */
    private int m_iCurrentUnit = 3;
    /**
     * Stripe size from the controller defaults, handed unchanged to each VirtualDrive created
     * here.
     */
    private byte m_cStripeSize = 0;
    private boolean m_isWritebackSupported = false;
    /**
     * Created on the first addChangeListener call; while it is null, generateChangeEvent notifies
     * nobody.
     */
    private List<ChangeListener> m_changeListeners = null;
    /**
     * Suggested name built from the next free target id; CreateVDAction falls back to it when the
     * name field is left blank.
     */
    private String m_strSuggestedVDName = null;
    /**
     * Kept so the same listener instance can be detached and reattached in initDriveGroups and
     * detached in cleanUp.
     */
    private DriveGroupTreeSelectionListener m_dgTreeSelectionListener = null;

    /**
     * Reads controller capabilities and defaults, loads the engine's newly created drive groups
     * into a tree, wires the tree listeners and then builds the form.
     */
    public CSAVDCreationPanel(AdvanceConfigEngine objAdvConfigEngine,
                              AdapterHelper objAdapterHelper)
    {
        //initialize the main members
        m_objAdvConfigEngine = objAdvConfigEngine;
        m_objAdapterHelper = objAdapterHelper;
        // Write back support, read from the controller info, decides both how many policies the
        // combo offers and whether the combo can ever be enabled.
        m_isWritebackSupported =
        objAdapterHelper.getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCWriteBack();
        //Write through is always offered, write back only when supported
        if(!m_isWritebackSupported){
            // Policies are stored as Byte objects so the combo items, the renderer and both
            // actions can cast them to Byte and read byteValue().
            m_cmbObjs = new Object[] { new Byte((byte) 0)};    
        }else{
            m_cmbObjs = new Object[] { new Byte((byte) 0),
                                       new Byte((byte) 1)};    
        }
        // The next target id is only borrowed to build the suggested name and is handed straight
        // back to the pool, so no id is reserved until CreateVDAction asks for one again.
        byte targetId = m_objAdvConfigEngine.getLDTargetId();
        m_strSuggestedVDName =
            "Nytro_Cache_"+targetId;
        m_objAdvConfigEngine.returnLDTargetId(targetId);
        //Get the Drive Groups
        List<DriveGroup> driveGroups =
            m_objAdvConfigEngine.getNewlyCreatedDriveGroups();
        // The engine must return at least one newly created drive group, because the first one is
        // read directly to size the form.
        m_objSelDriveGroup = driveGroups.get(0);
        m_dgTreePanel = new DGVDTreePanel(m_objAdapterHelper,
                                          driveGroups,
                                          true);
        m_dgTreePanel.scrollPane.setPreferredSize(new Dimension(250, 250));
        // Every change to the tree model, such as a drive node being added or removed, is turned
        // into a ChangeEvent for this panel's own listeners.
        m_dgTreePanel.getDriveGroupTree().getModel().addTreeModelListener(new DriveGroupTreeModelListener());
        m_dgTreeSelectionListener = new DriveGroupTreeSelectionListener();
        m_dgTreePanel.addTreeSelectionListener(m_dgTreeSelectionListener);
        SASAdapter objSASAdapter =
            (SASAdapter)m_objAdapterHelper.getDeviceObject();
        try
        {
            m_objMFCDefaults = objSASAdapter.getMFCDefaults();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        m_cStripeSize = m_objMFCDefaults.getstripeSize();
        //Build this panel
        buildPanel();
    }

    /**
     * Reloads the tree from the engine's current list of newly created groups. The selection
     * listener is detached while initData rebuilds the tree and reattached before
     * selectFirstFreeDGNode, so only that final selection can reach the form.
     */
    public void initDriveGroups()
    {
        m_dgTreePanel.removeTreeSelectionListener(m_dgTreeSelectionListener);
        //Get the Drive Groups
        List<DriveGroup> driveGroups =
            m_objAdvConfigEngine.getNewlyCreatedDriveGroups();
        m_dgTreePanel.initData(driveGroups);
        m_dgTreePanel.addTreeSelectionListener(m_dgTreeSelectionListener);
        // Tracks the first group again, as the constructor does; the list must again not be empty.
        m_objSelDriveGroup = driveGroups.get(0);
        m_dgTreePanel.selectFirstFreeDGNode();
    }

    private void buildPanel()
    {
        // Lays the panel out as a two-column grid: headings in row 0, the parameter panel and the
        // tree in row 1, the buttons in row 2. One constraints object is changed between adds;
        // this works because GridBagLayout keeps its own copy of the constraints on each add.
        this.setLayout(new GridBagLayout());
        
        GridBagConstraints objGBC = new GridBagConstraints();
        //The default fill for all the components added to this panel
        objGBC.gridx=0;
        objGBC.gridy=0;
        objGBC.fill=GridBagConstraints.BOTH;
        objGBC.anchor=GridBagConstraints.WEST;
        objGBC.insets=new Insets(5, 10, 0, 10);
        JLabel label =
        new JLabel(Resource.getString("CSA_LABEL_SPECIFY_PARAMS"));
        add(label, objGBC);
        objGBC.gridx=1;
        //Add the Drive Group Label
        String[] mnemonics =
            Resource.getResourceMnemonic(Resource.getString("CSA_LABEL_DRIVE_GROUPS"));
        label = new JLabel(mnemonics[0]);
        if(mnemonics.length == 2){
            label.setDisplayedMnemonic(mnemonics[1].charAt(0));
            label.setLabelFor(m_dgTreePanel.getDriveGroupTree());
        }
        add(label, objGBC);
        objGBC.gridx=0;
        objGBC.gridy=1;
        //add the Virtual Drive parameters panel
        add(getVDParamPanel(), objGBC);
        objGBC.gridx=1;
        //add the Drive Group tree panel
        add(m_dgTreePanel, objGBC);
        objGBC.gridx=0;
        objGBC.gridy=2;
        //Create panel for Create Virtaul Drive button
        JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        //Create Virtual Drive Button
        mnemonics =
            Resource.getResourceMnemonic(Resource.getString("BUTTON_CREATE_VD"));
        m_btnCreateVirtualDrive = new JButton(mnemonics[0]);
        if(mnemonics.length == 2){
            m_btnCreateVirtualDrive.setMnemonic(mnemonics[1].charAt(0));
        }
        mnemonics =
            Resource.getResourceMnemonic(Resource.getString("BUTTON_UPDATE_VD"));
        m_btnUpdateVirtualDrive = new JButton(mnemonics[0]);
        if(mnemonics.length == 2){
            m_btnUpdateVirtualDrive.setMnemonic(mnemonics[1].charAt(0));
        }
        // Update is placed left of Create in a right-aligned row beneath the parameters.
        p.add(m_btnUpdateVirtualDrive);
        p.add(m_btnCreateVirtualDrive);
        m_btnCreateVirtualDrive.addActionListener(new CreateVDAction());
        m_btnUpdateVirtualDrive.addActionListener(new UpdateVDAction());
        add(p, objGBC);
        objGBC.gridx=1;
        // NONE keeps the remove button at its natural size under the tree instead of stretching it
        // across the cell.
        objGBC.fill=GridBagConstraints.NONE;
        mnemonics =
            Resource.getResourceMnemonic(Resource.getString("BUTTON_REMOVE_VD"));
        m_btnRemoveVirtualDrive = new JButton(mnemonics[0]);
        if(mnemonics.length == 2){
            m_btnRemoveVirtualDrive.setMnemonic(mnemonics[1].charAt(0));
        }
        m_btnRemoveVirtualDrive.addActionListener(new DeleteVDAction());
        add(m_btnRemoveVirtualDrive, objGBC);

        // Reads the tree's lead selection, so the tree must already have a selected node when the
        // panel is built. Create starts enabled only if that node is a group that can take another
        // drive; update and remove start disabled in every case until the selection listener sees
        // a drive.
        Object currentlySelectedObject =
        ((DefaultMutableTreeNode)m_dgTreePanel.getDriveGroupTree().getLeadSelectionPath().
            getLastPathComponent()).getUserObject();
        if(currentlySelectedObject instanceof DriveGroup)
        {
            if(((DriveGroup)currentlySelectedObject).canAddVD()){
                m_btnRemoveVirtualDrive.setEnabled(false);
                m_btnCreateVirtualDrive.setEnabled(true);
                m_btnUpdateVirtualDrive.setEnabled(false);
            }else{
                m_btnRemoveVirtualDrive.setEnabled(false);
                m_btnCreateVirtualDrive.setEnabled(false);
                m_btnUpdateVirtualDrive.setEnabled(false);
            }
        }else{
            m_btnRemoveVirtualDrive.setEnabled(false);
            m_btnCreateVirtualDrive.setEnabled(false);
            m_btnUpdateVirtualDrive.setEnabled(false);
        }

        // See ancestorAdded for where focus goes once the button is shown.
        m_btnCreateVirtualDrive.addAncestorListener(this);
    }
    
    public void ancestorAdded(AncestorEvent event)
    {
        // Focus goes to the create button when a drive can be created, otherwise to the name
        // field.
        if(m_btnCreateVirtualDrive.isEnabled() == true){
            m_btnCreateVirtualDrive.requestFocusInWindow();
        }else{
            m_tfVDName.requestFocusInWindow();
        }
    }

    public void ancestorMoved(AncestorEvent event)
    {
    }

    public void ancestorRemoved(AncestorEvent event)
    {
    }

    /**
     * Builds the name, capacity and write policy rows for the currently tracked group and
     * initialises the shared size bounds, the current unit and the spinner and units models.
     */
    private JPanel getVDParamPanel()
    {
        JPanel panel = null;

        // The group's RAID level decides which write policy is preselected further down.
        byte raidLevel = m_objSelDriveGroup.getRaidLevel();

        m_tfVDName = new JTextField(15);
        m_tfVDName.setText(m_strSuggestedVDName);

        String[] mnemonics =
            Resource.getResourceMnemonic(Resource.getString("LABEL_CSA_VD_NAME"));
        JLabel label = new JLabel(mnemonics[0]);
        if(mnemonics.length == 2){
            label.setDisplayedMnemonic(mnemonics[1].charAt(0));
            label.setLabelFor(m_tfVDName);
        }

        //Create a panel for the capacity spinner and units
        panel = new JPanel(new FlowLayout(FlowLayout.LEADING));

        //Get the Capacity object
        Capacity objCapacity = m_objSelDriveGroup.getCapacity();

        m_dMaxSizeAndUnit =
            KernelConstants.getSizeAndUnit(objCapacity.getMaxSizeInBlocks());
        m_dMinSizeAndUnit =
            KernelConstants.getSizeAndUnit(objCapacity.getMinSizeInBlocks());
        // The minimum is rescaled into the maximum's unit so both spinner bounds are comparable;
        // for example, a min of 512 in a smaller unit and a max of 2 in a larger one end up as two
        // numbers tagged with the larger unit.
        if( m_dMaxSizeAndUnit[1] != m_dMinSizeAndUnit[1] )
        {
            m_dMinSizeAndUnit[0] =
                KernelConstants.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0],
                                                       (int)m_dMinSizeAndUnit[1],
                                                       (int)m_dMaxSizeAndUnit[1]);

            m_dMinSizeAndUnit[1] = m_dMaxSizeAndUnit[1];
        }
        // The spinner starts at the maximum, and the maximum's unit becomes the current unit.
        m_iCurrentUnit = (int)m_dMaxSizeAndUnit[1];
        m_unitsComboModel = new UnitsComboBoxModel((int)m_dMaxSizeAndUnit[1]);
        m_capacitySpinnerModel = new SpinnerNumberModel(m_dMaxSizeAndUnit[0],
                                                        m_dMinSizeAndUnit[0],
                                                        m_dMaxSizeAndUnit[0],
                                                        1);
        m_capacitySpinner = new JSpinner(m_capacitySpinnerModel);
        m_capacitySpinner.setEnabled(false);
        mnemonics =
            Resource.getResourceMnemonic(Resource.getString("LABEL_CAPACITY"));
        JLabel capacityLabel = new JLabel(mnemonics[0]);
        if(mnemonics.length == 2){
            capacityLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
            capacityLabel.setLabelFor(m_capacitySpinner);
        }
        m_cmbBxUnits = new JComboBox(m_unitsComboModel);
        m_cmbBxUnits.setRenderer(new UnitsRenderer());
        m_cmbBxUnits.addItemListener(new UnitsChangeItemListener());
        m_cmbBxUnits.setEnabled(false);
        mnemonics =
            Resource.getResourceMnemonic(Resource.getString("LABEL_UNITS"));
        JLabel unitsLabel = new JLabel(mnemonics[0]);
        if(mnemonics.length == 2){
            unitsLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
            unitsLabel.setLabelFor(m_cmbBxUnits);
        }

        panel.add(m_capacitySpinner);
        panel.add(unitsLabel);
        panel.add(m_cmbBxUnits);
        vdInfoPanel = new JPanel(new GridBagLayout());

        // yIdx hands out rows in order: name, capacity, write policy, then the policy description.
        int yIdx=0;
        
        vdInfoPanelGBC.gridx=0;
        vdInfoPanelGBC.gridy=yIdx++;
        vdInfoPanelGBC.anchor=GridBagConstraints.WEST;
        vdInfoPanelGBC.insets=new Insets(5, 0, 10, 10);

        vdInfoPanel.add(label, vdInfoPanelGBC);

        vdInfoPanelGBC.gridx=1;
        
        vdInfoPanel.add(m_tfVDName, vdInfoPanelGBC);
        
        vdInfoPanelGBC.gridy=yIdx++;
        
        // The capacity row shows the group's maximum size as text converted from its block count.
        m_capacityValueLbl = 
            new JLabel(KernelConstants.getConvertedSize(
                              m_objSelDriveGroup.getCapacity().getMaxSizeInBlocks()));

        vdInfoPanel.add(m_capacityValueLbl, vdInfoPanelGBC);
    
        vdInfoPanelGBC.gridx=0;
    
        vdInfoPanel.add(capacityLabel, vdInfoPanelGBC);

        // The combo holds the Byte objects from m_cmbObjs; it is enabled only when write back is
        // supported.
        m_cmbBxWritePolicy = new JComboBox();
        if(m_isWritebackSupported)
        {
            m_cmbBxWritePolicy.addItem(m_cmbObjs[0]);
            m_cmbBxWritePolicy.addItem(m_cmbObjs[1]);
        }else{
            m_cmbBxWritePolicy.addItem(m_cmbObjs[0]);
        }
        m_cmbBxWritePolicy.setEnabled(m_isWritebackSupported);
        mnemonics =
            Resource.getResourceMnemonic(Resource.getString("LABEL_WRITE_POLICY"));
        label = new JLabel(mnemonics[0]);
        if(mnemonics.length == 2){
            label.setDisplayedMnemonic(mnemonics[1].charAt(0));
            label.setLabelFor(m_cmbBxWritePolicy);
        }
        m_cmbBxWritePolicy.setRenderer(new LDWritePolicyRenderer());
        // Runs on every selection, including the setSelectedIndex calls in this class, and swaps
        // in the description matching the selected policy.
        m_cmbBxWritePolicy.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){

                // After removeAllItems the combo has no selection, so there is nothing to
                // describe.
                if(m_cmbBxWritePolicy.getSelectedItem() == null){
                    return;
                }
                byte policy =
                    ((Byte)m_cmbBxWritePolicy.getSelectedItem()).byteValue();
                String descStr = null;
                //0 is write through, 1 is write back
                if(policy == 0)
                {
                    descStr =
                        Resource.getString("CSA_CACHECADE_WRITE_THROUGH_SELECTED_DESC");
                }else if(policy == 1)
                {
                    descStr =
                        Resource.getString("CSA_CACHECADE_WRITE_BACK_SELECTED_DESC");
                }
                // A policy other than 0 or 1 leaves descStr null, which clears the label text.
                m_cmbBxWritePolicyDesc.setText(descStr);
                // Removing and re-adding places the label by vdInfoPanelGBC as it stands at that
                // moment; once getVDParamPanel has returned, that is the full-width description
                // row.
                vdInfoPanel.remove(m_cmbBxWritePolicyDesc);
                vdInfoPanel.add(m_cmbBxWritePolicyDesc, vdInfoPanelGBC);
            }
        });

        // Write back is preselected only when it is supported and the group's RAID level is 1;
        // every other case selects write through. JComboBox fires an action event on
        // setSelectedIndex, so the listener above sets the description text here.
        if(m_isWritebackSupported && raidLevel == 1)
        {
            m_cmbBxWritePolicy.setSelectedIndex(1);
        }else {
            m_cmbBxWritePolicy.setSelectedIndex(0);
        }

        vdInfoPanelGBC.gridy=yIdx++;
        vdInfoPanelGBC.gridx=1;

        vdInfoPanel.add(m_cmbBxWritePolicy, vdInfoPanelGBC);
        vdInfoPanelGBC.gridx=0;
        vdInfoPanel.add(label, vdInfoPanelGBC);
        
        vdInfoPanelGBC.gridy=yIdx++;
        vdInfoPanelGBC.gridx=0;
        // The description spans both columns so longer text is not squeezed into the label column.
        vdInfoPanelGBC.gridwidth=2;

        vdInfoPanel.add(m_cmbBxWritePolicyDesc, vdInfoPanelGBC);

        // The constraints are left at the description row so the policy listener re-adds the label
        // in the same place.
        return vdInfoPanel;
    }

    /**
     * Refreshes the form for m_objSelDriveGroup. Name and policy become editable only when both
     * the engine and the tree allow another drive. The capacity range is rebuilt from the group's
     * free space, or set to 0 at the limit.
     */
    private void resetVDPanelToSelectedDriveGroup()
    {
        //check whether we can add virtual drive or not and update the panel
        if(m_objAdvConfigEngine.canAddNewVirtualDrive() &&
           m_dgTreePanel.canCreateSSCD())
        {
            m_tfVDName.setEnabled(true);
            m_cmbBxWritePolicy.setEnabled(true);
            // The target id is borrowed and returned, as in the constructor, only to build a fresh
            // suggested name.
            byte targetId = m_objAdvConfigEngine.getLDTargetId();
            m_strSuggestedVDName =
                "Nytro_Cache_"+targetId;
            m_objAdvConfigEngine.returnLDTargetId(targetId);
            //Update VD Name with suggested name
            m_tfVDName.setText(m_strSuggestedVDName);
        }else{
            m_tfVDName.setText("");
            m_tfVDName.setEnabled(false);
            m_cmbBxWritePolicy.setEnabled(false);
        }
        // Applied after the branch above so the policy combo stays disabled whenever write back is
        // unsupported, even when a drive can be added.
        if(!m_isWritebackSupported){
            m_cmbBxWritePolicy.setEnabled(false);
        }    
        // When either the engine or the group is at its limit, the create button is disabled and
        // the spinner is set to 0, while the label still shows the group's maximum size.
        if(!m_objAdvConfigEngine.canAddNewVirtualDrive() ||
           !m_objSelDriveGroup.canAddVD())
        {
            //If we can't add any more virtual drives, means, we are at the limit,
            //set the spinner value as 0.
            m_capacitySpinnerModel.setValue(0);
            m_capacityValueLbl.setText(KernelConstants.getConvertedSize(
                                        m_objSelDriveGroup.getCapacity().getMaxSizeInBlocks()));
            //disable the create virtual drive button
            m_btnCreateVirtualDrive.setEnabled(false);
        }else{
            //get the capacity of selected Drive Group
            Capacity objCapacity =
                m_objSelDriveGroup.getCapacity();
            m_dMaxSizeAndUnit =
                 KernelConstants.getSizeAndUnit(objCapacity.getMaxSizeInBlocks());
            m_dMinSizeAndUnit =
                 KernelConstants.getSizeAndUnit(objCapacity.getMinSizeInBlocks());
            if( m_dMaxSizeAndUnit[1] != m_dMinSizeAndUnit[1] )
            {
                m_dMinSizeAndUnit[0] =
                    KernelConstants.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0],
                                                           (int)m_dMinSizeAndUnit[1],
                                                           (int)m_dMaxSizeAndUnit[1]);
                m_dMinSizeAndUnit[1] = m_dMaxSizeAndUnit[1];
            }
            // SpinnerNumberModel.setValue does no bounds check and notifies only when the value
            // changes. Parking it at 0 lets the new bounds be set in any order and makes the final
            // setValue to the maximum notify the spinner even if it held that number before.
            m_capacitySpinnerModel.setValue(0);
            m_capacityValueLbl.setText(KernelConstants.getConvertedSize(
                                        m_objSelDriveGroup.getCapacity().getMaxSizeInBlocks()));
            m_unitsComboModel.setUnit((int)m_dMaxSizeAndUnit[1]);
            // m_iCurrentUnit is set before the combo selection so the units listener sees the new
            // unit as already current and does not convert again.
            m_iCurrentUnit = (int)m_dMaxSizeAndUnit[1];
            m_unitsComboModel.setSelectedItem(m_iCurrentUnit);
            m_capacitySpinnerModel.setMaximum(m_dMaxSizeAndUnit[0]);
            m_capacitySpinnerModel.setMinimum(m_dMinSizeAndUnit[0]);
            m_capacitySpinnerModel.setValue(m_dMaxSizeAndUnit[0]);
        }
    }

    /**
     * Loads an existing drive into the form. The allowed range runs from the group's minimum up to
     * the drive's own size plus the group's free space. Both bounds end up in the unit of the
     * drive's size, so the spinner value and bounds agree.
     */
    private void resetVDPanelToVirtualDrive(VirtualDrive objVD)
    {
        m_tfVDName.setText(objVD.getName());
        // Selecting the drive's stored policy runs the policy listener, which updates the
        // description.
        m_cmbBxWritePolicy.setSelectedItem(objVD.getWritePolicy());
        long vdSize = objVD.getSize();
        double[] sizeDetails = KernelConstants.getSizeAndUnit(vdSize);

        Capacity objCapacity= objVD.getDriveGroup().getCapacity();
        m_dMinSizeAndUnit =
            KernelConstants.getSizeAndUnit(objCapacity.getMinSizeInBlocks());

       //The capacity.getMaxSizeInBlocks returns 0, if there is no free space
       //so, if the returned value of capacity.getMaxSizeInBlocks() is 0, we need
       //to assume that the max size is equal to vdSize.
        if(objCapacity.getMaxSizeInBlocks() != 0)
        {
            // The drive may grow into the free space, so the upper bound is its size plus the free
            // blocks; for example, 1000 blocks in the drive and 500 free give an upper bound of
            // 1500 blocks before unit conversion.
            m_dMaxSizeAndUnit =
                KernelConstants.getSizeAndUnit(objCapacity.getMaxSizeInBlocks() +
                                               objVD.getSize());
            // adjustedUnit keeps the upper bound's own unit for the units model, taken before the
            // bounds are rescaled below.
            int adjustedUnit = (int)m_dMaxSizeAndUnit[1];
            // Each of the three cases ends with min, max and the drive size in the drive size's
            // unit. If the drive's unit matches the min's, the max is converted. If it matches the
            // max's, the min is converted. Otherwise both are converted to the drive's unit.
            if(sizeDetails[1] == m_dMinSizeAndUnit[1])
            {
                m_dMaxSizeAndUnit[0] =
                    KernelConstants.getSizeInSpecifiedUnit(m_dMaxSizeAndUnit[0],
                                                           (int)m_dMaxSizeAndUnit[1],
                                                           (int)m_dMinSizeAndUnit[1]);

                m_dMaxSizeAndUnit[1] = m_dMinSizeAndUnit[1];
            }else if(sizeDetails[1] == m_dMaxSizeAndUnit[1])
            {
                m_dMinSizeAndUnit[0] =
                    KernelConstants.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0],
                                                           (int)m_dMinSizeAndUnit[1],
                                                           (int)m_dMaxSizeAndUnit[1]);

                m_dMinSizeAndUnit[1] = m_dMaxSizeAndUnit[1];
            }else
            {
                m_dMinSizeAndUnit[0] =
                    KernelConstants.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0],
                                                           (int)m_dMinSizeAndUnit[1],
                                                           (int)sizeDetails[1]);

                m_dMaxSizeAndUnit[0] =
                    KernelConstants.getSizeInSpecifiedUnit(m_dMaxSizeAndUnit[0],
                                                           (int)m_dMaxSizeAndUnit[1],
                                                           (int)sizeDetails[1]);

                m_dMinSizeAndUnit[1] = sizeDetails[1];
                m_dMaxSizeAndUnit[1] = sizeDetails[1];
            }
            m_capacitySpinnerModel.setValue(0);
            m_capacityValueLbl.setText(KernelConstants.getConvertedSize(vdSize));
            m_iCurrentUnit = (int)m_dMaxSizeAndUnit[1];
            // If the drive's size converts to 0 in adjustedUnit, the unit code one below it is
            // passed to the units model instead.
            double converted =
                KernelConstants.getSizeInSpecifiedUnit(sizeDetails[0],
                                                       (int)sizeDetails[1],
                                                       adjustedUnit);
            if(converted == 0)
            {
               //in this case we need to decrement the adjustedUnit
               adjustedUnit--;
            }
            m_unitsComboModel.setUnit(adjustedUnit);
            // m_iCurrentUnit already equals the drive's unit, so this selection does not start a
            // conversion in the units listener.
            m_cmbBxUnits.setSelectedItem(m_iCurrentUnit);
            m_capacitySpinnerModel.setValue(sizeDetails[0]);
            m_capacitySpinnerModel.setMinimum(m_dMinSizeAndUnit[0]);
            m_capacitySpinnerModel.setMaximum(m_dMaxSizeAndUnit[0]);            
        }else{
            //If there is no free space, we need to consider the current VD Size as
            //the max size
            m_capacitySpinnerModel.setValue(0);
            m_capacityValueLbl.setText(KernelConstants.getConvertedSize(vdSize));
            //the max size is equal to the VD Size.
            m_dMaxSizeAndUnit[0] = sizeDetails[0];
            m_dMaxSizeAndUnit[1] = sizeDetails[1];
            if(m_dMaxSizeAndUnit[1] != m_dMinSizeAndUnit[1])
            {
                //If the size in the Drive Group size and VD size are not in same
                //units, convert the min size to match the max size unit
                m_dMinSizeAndUnit[0] =
                    KernelConstants.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0],
                                                           (int)m_dMinSizeAndUnit[1],
                                                           (int)m_dMaxSizeAndUnit[1]);
                m_dMinSizeAndUnit[1] = m_dMaxSizeAndUnit[1];
            }
            int adjustedUnit = (int)m_dMaxSizeAndUnit[1];
            m_iCurrentUnit = (int)m_dMaxSizeAndUnit[1];
            m_unitsComboModel.setUnit(adjustedUnit);
            m_cmbBxUnits.setSelectedItem(m_iCurrentUnit);
            m_capacitySpinnerModel.setValue(sizeDetails[0]);
            m_capacitySpinnerModel.setMinimum(m_dMinSizeAndUnit[0]);
            m_capacitySpinnerModel.setMaximum(m_dMaxSizeAndUnit[0]);
        }
    }

    /**
     * Clears and disables the form when the selection cannot take a new drive; the policy falls
     * back to the first item, the spinner to 0 and the capacity label to a zero size.
     */
    private void resetPanel()
    {
        m_tfVDName.setText("");
        m_tfVDName.setEnabled(false);
        m_cmbBxWritePolicy.setEnabled(false);
        m_cmbBxWritePolicy.setSelectedIndex(0);
        //set the spinner value as 0.
        this.m_capacitySpinnerModel.setValue(0);
        m_capacityValueLbl.setText(KernelConstants.getConvertedSize(0.0));
    }

    /**
     * Gives each listener a fresh ChangeEvent whose source is a Boolean from isVDsAvailable,
     * recomputed once per listener; nothing happens before the first listener is added.
     */
    private void generateChangeEvent()
    {
       if(m_changeListeners != null)
       {
           for(int i=0;i<m_changeListeners.size();i++)
           {
               ChangeListener listener = m_changeListeners.get(i);
               listener.stateChanged(new ChangeEvent(new Boolean(isVDsAvailable())));
           }
       }
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice per change.
     */
    public void addChangeListener(ChangeListener organizerChangeListener)
    {
        if(m_changeListeners == null){
            m_changeListeners = new ArrayList<ChangeListener>();
        }
        m_changeListeners.add(organizerChangeListener);
    }

    /**
     * Removes one occurrence of the listener; a listener that was never added is ignored.
     */
    public void removeChangeListener(ChangeListener organizerChangeListener)
    {
        if((m_changeListeners != null) &&
           (m_changeListeners.contains(organizerChangeListener)))
        {
            m_changeListeners.remove(organizerChangeListener);
        }
    }

    /**
     * Detaches the tree selection listener so later selections no longer touch this form; the tree
     * model listener stays attached.
     */
    public void cleanUp()
    {
       if(m_dgTreePanel != null){
           m_dgTreePanel.removeTreeSelectionListener(m_dgTreeSelectionListener);
       }

    }

    /**
     * Looks only at the root's direct children, each expected to hold a DriveGroup, and returns
     * true at the first group with a non-empty drive list; a null or empty list counts as no
     * drives, and an empty tree gives false.
     */
    public boolean isVDsAvailable()
    {
       DefaultTreeModel model =
            (DefaultTreeModel)this.m_dgTreePanel.getDriveGroupTree().
                                                 getModel();

       DefaultMutableTreeNode root =
           (DefaultMutableTreeNode)model.getRoot();

       int treeNodeCount = root.getChildCount();
       DriveGroup objDG = null;
       boolean found = false;
       for(int i=0;i<treeNodeCount;i++)
       {
           DefaultMutableTreeNode tmptreeNode =
                (DefaultMutableTreeNode)root.getChildAt(i);
           objDG = (DriveGroup)tmptreeNode.getUserObject();
           List<VirtualDrive> vds =
                objDG.getVirtualDrives();
           if((vds != null) && (!vds.isEmpty()))
           {
               found = true;
               break;
           }
       }
    
       return found;
   }

    /**
     * Returns the create button, which may be disabled depending on the current tree selection.
     */
    public JButton getDefaultButton()
    {
        return this.m_btnCreateVirtualDrive;
    }

    /**
     * Shows the Byte policy values as localized text: 0 as write through and 1 as write back, each
     * with an English fallback. Any other Byte renders empty, and a null value keeps the
     * superclass text.
     */
    class LDWritePolicyRenderer extends DefaultListCellRenderer
    {
       public Component getListCellRendererComponent(JList list, Object value,
                                                     int index, boolean isSelected,
                                                     boolean cellHasFocus)
       {
           JLabel c =
                (JLabel)super.getListCellRendererComponent(list, value, index,
                                                           isSelected, cellHasFocus);
           //Localize the label
           String strPolicy = "";
           Byte value_Byte = null;
           if(value != null)
           {
               value_Byte = (Byte)value;
               if(value_Byte.byteValue() == 0)
               {
                   //localize the string
                   strPolicy =
                   Resource.getString("CACHECADE_WRITE_THROUGH","Write Through");
               }else if(value_Byte.byteValue() == 1)
               {
                   //write back
                   //localize the string
                   strPolicy =
                   Resource.getString("CACHECADE_WRITE_BACK","Write Back");
               }
               c.setText(strPolicy);
           }
           return c;
       }
    }

    /**
     * Rescales the spinner value and both bounds when the user picks another unit. The combo fires
     * a deselect for the old unit and then a select for the new one; the old unit equals
     * m_iCurrentUnit and returns early, so only the select converts.
     */
    class UnitsChangeItemListener implements ItemListener
    {
       public void itemStateChanged(ItemEvent e)
       {
           if(m_cmbBxUnits.getSelectedIndex() != -1)
           {
               int selUnit = ((Integer)e.getItem()).intValue();
               //If the selected unit is same as the current unit, then return
               if(selUnit == m_iCurrentUnit){
                   return;
               }
               // The value is read through its string form because the model may hold an Integer,
               // after setValue(0), or a Double.
               String currentCapacity = m_capacitySpinner.getValue()+"";
               double capacity = Double.parseDouble(currentCapacity);
               // At 0, which is shown when no drive can be added, nothing is converted and the
               // current unit is kept.
               if(capacity > 0)
               {
                   //Get the converted capacity
                   double convertedCapacity =
                        KernelConstants.getSizeInSpecifiedUnit(capacity,
                                                               m_iCurrentUnit,
                                                               selUnit);
                   double min =
                        KernelConstants.getSizeInSpecifiedUnit(m_dMinSizeAndUnit[0],
                                                               (int)m_dMinSizeAndUnit[1],
                                                               selUnit);
                   double max =
                        KernelConstants.getSizeInSpecifiedUnit(m_dMaxSizeAndUnit[0],
                                                               (int)m_dMaxSizeAndUnit[1],
                                                               selUnit);
                   // For example, if getSizeInSpecifiedUnit turns 2 in the current unit into 2048
                   // in the selected one, the spinner shows 2048 and min and max are scaled by the
                   // same conversion. All three are then tagged with the selected unit.
                   m_dMinSizeAndUnit[0] = min;
                   m_dMaxSizeAndUnit[0] = max;
                   //Keep the unit info
                   m_dMaxSizeAndUnit[1] = selUnit;
                   m_dMinSizeAndUnit[1] = selUnit;
                   //Update the spinner
                   m_capacitySpinnerModel.setValue(convertedCapacity);
                   m_capacitySpinnerModel.setMaximum(m_dMaxSizeAndUnit[0]);
                   m_capacitySpinnerModel.setMinimum(m_dMinSizeAndUnit[0]);
                   //Set the current unit
                   m_iCurrentUnit = selUnit;
               }
           }
       }
    }

    /**
     * The action performed when the delete Virtual Drive button is
     * pressed.
     */
    class DeleteVDAction implements ActionListener
    {
		/**
		 * Enabled only while a drive node is selected. The drive's target id goes back to the
		 * pool, the drive is removed from the group held by its parent node, and its node is
		 * removed from the tree.
		 */
		public void actionPerformed(ActionEvent e)
        {
            //Get the selected node
            DefaultMutableTreeNode treeNode =
                (DefaultMutableTreeNode)m_dgTreePanel.getDriveGroupTree().
                                           getLeadSelectionPath().getLastPathComponent();
            //Get the user object
            VirtualDrive objVD = (VirtualDrive)treeNode.getUserObject();
            //Get the virtual drive's target Id and return to the
            //Target Id pool
            m_objAdvConfigEngine.returnLDTargetId(objVD.getTargetId());
            //Remove the virtual drive from the drive group
            DefaultMutableTreeNode parent =
                (DefaultMutableTreeNode)treeNode.getParent();
            //Get the DriveGroup
            DriveGroup objDG = (DriveGroup)parent.getUserObject();
            objDG.removeVirtualDrive(objVD);
            //Remove from Drive Group tree also
            m_dgTreePanel.removeCurrentlySelectedVirtualDrive();
		}
    }

    class UpdateVDAction implements ActionListener
    {
		/**
		 * Writes name, size and policy from the form back into the selected drive. On adapter type
		 * 1, choosing write back for a RAID level 0 group first needs a yes in a warning dialog;
		 * any other answer, including closing the dialog, cancels the whole update.
		 */
		public void actionPerformed(ActionEvent e)
        {
            SASAdapter objSASAdapter =
                    (SASAdapter)m_objAdapterHelper.getDeviceObject();
            if(objSASAdapter.getAdapterType() == 1)
            {
                byte writePolicy =
                    ((Byte)m_cmbBxWritePolicy.getSelectedItem()).byteValue();
               String title = null;
               String message = null;
               DefaultMutableTreeNode selectedNode =
                   (DefaultMutableTreeNode)m_dgTreePanel.getDriveGroupTree().
                                           getLeadSelectionPath().getLastPathComponent();
               //Get parent selected object
               VirtualDrive objVD =
                   (VirtualDrive)selectedNode.getUserObject();
               
               //Warn before using write back on a RAID 0 drive group
               if((objVD.getDriveGroup().getRaidLevel() == 0) &&
                  (writePolicy == 1))
               {
                   title =
                   Resource.getString("TITLE_CSA_CACHECADE_WRITE_BACK_SELECTED");
                   message =
                   Resource.getString("CSA_CACHECADE_WRITE_BACK_SELECTED_WARNING");
                   int yesno =
                       JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION,
                                                     JOptionPane.WARNING_MESSAGE );
                   if( yesno != JOptionPane.YES_OPTION ){
                       //No selected
                       return;
                   }
               }
            }
            //Get the selected node
            DefaultMutableTreeNode treeNode =
                (DefaultMutableTreeNode)m_dgTreePanel.getDriveGroupTree().
                                           getLeadSelectionPath().getLastPathComponent();
            //Get the user object
            VirtualDrive objVD = (VirtualDrive)treeNode.getUserObject();
            DefaultMutableTreeNode parent =
                (DefaultMutableTreeNode)treeNode.getParent();
            //Get the DriveGroup
            DriveGroup objDG = (DriveGroup)parent.getUserObject();
            // oldVDSize is the exact block count. It is reused whenever the spinner still shows
            // the current size, so merely redisplaying a drive does not change its size.
            long oldVDSize = objVD.getSize();
            String vdName = m_tfVDName.getText().trim();
            if(vdName.length() == 0)
            {
                // A blank name falls back to a fixed prefix followed by the drive's target id.
                vdName = "CacheCade_"+objVD.getTargetId();
            }
            //Update the VD name
            objVD.setName(vdName);
            //Get the VD Size
            double[] currentVDSizeDetails =
                    KernelConstants.getSizeAndUnit(oldVDSize);
            //Get the spinner size details
            String size = m_capacitySpinner.getValue()+"";
            double sizeInDouble = Double.parseDouble(size);
            //Get the current unit
            double currentUnitSelected =
                       ((Integer)m_cmbBxUnits.getSelectedItem()).intValue();
            // newVDSize is first rebuilt from the spinner value and selected unit. The branches
            // below replace it with exact block counts when the spinner shows the current size or
            // the maximum.
            long newVDSize =
                KernelConstants.getSizeInBlocks(sizeInDouble, (int)currentUnitSelected);
            // When the unit was changed, the current size is first converted into the selected
            // unit so it can be compared with the spinner value.
            if(currentVDSizeDetails[1] != currentUnitSelected)
            {
                //means, we have changed the objects unit and hence need to
                //adjust the max and min sizes correspondingly.
                //1. Update the currentVDSizeDetails with new unit.
                currentVDSizeDetails[0] =
                    KernelConstants.getSizeInSpecifiedUnit(currentVDSizeDetails[0],
                                                           (int)currentVDSizeDetails[1],
                                                           (int)currentUnitSelected);
                currentVDSizeDetails[1] = currentUnitSelected;

                // With free space, a spinner at its maximum takes all of it; for example, 1000
                // blocks in the drive and 500 free give 1500 blocks, rather than the count rebuilt
                // from the displayed maximum.
                if(objDG.getFreeSizeInBlocks() != 0)
                {
                    //In this case check if the newVDSize is equal to the VD size
                    //in max size units against the current VD size in block.
                    //If they are same,
                    //newVDSize = old VD size + free space
                    
                    long maxSizeInBlockUnits =
                        KernelConstants.getSizeInBlocks(m_dMaxSizeAndUnit[0],
                                                        (int)m_dMaxSizeAndUnit[1]);
                    
                    if(newVDSize == maxSizeInBlockUnits)
                    {                        
                        newVDSize = objDG.getFreeSizeInBlocks() + oldVDSize;
                    }
                }else {
                    //If there is no free space available, check if the sizeinthe spinner
                    //and the current VD size details are same, if so newVDSize = old VD size
                    if(sizeInDouble == currentVDSizeDetails[0])
                    {
                        // Without free space, an unchanged spinner value keeps the exact old block
                        // count.
                        newVDSize = oldVDSize;
                    }
                }
            }else
            {
               // Same unit: an unchanged value keeps the old size; otherwise a spinner at the
               // maximum takes all free space, as in the branch above.
               if(sizeInDouble == currentVDSizeDetails[0]){
                  //if the size is same, means, the user has not changed the size
                  newVDSize = oldVDSize;
               }else if(objDG.getFreeSizeInBlocks() != 0)
               {
                   long maxSizeInBlockUnits =
                       KernelConstants.getSizeInBlocks(m_dMaxSizeAndUnit[0],
                                                       (int)m_dMaxSizeAndUnit[1]);
                    
                   if(newVDSize == maxSizeInBlockUnits)
                   {                        
                       newVDSize = objDG.getFreeSizeInBlocks() + oldVDSize;
                   }
               }
            }

            // setSize and updateVirtualDrive run only when the block count really changed, and
            // updateVirtualDrive is given the old size together with the updated drive.
            if(newVDSize != oldVDSize)
            {
                objVD.setSize(newVDSize);
            }

            // Get the Virtual Drive Write Policy
            byte writePolicy =
                ((Byte)m_cmbBxWritePolicy.getSelectedItem()).byteValue();
            // The policy is applied even when the size is unchanged.
            objVD.setWritePolicy(writePolicy);
            if(oldVDSize != newVDSize){
                objDG.updateVirtualDrive(objVD, oldVDSize);
            }
            //Update in Drive Group tree also
            m_dgTreePanel.updateCurrentlySelectedVirtualDrive();
        }
    }

    class CreateVDAction implements ActionListener
    {
        
        /**
         * Builds a new drive on the selected group from the form. The same write back warning as
         * the update action applies on adapter type 1, and declining it creates nothing.
         */
        public void actionPerformed(ActionEvent evt)
        {
            SASAdapter objSASAdapter =
                    (SASAdapter)m_objAdapterHelper.getDeviceObject();
            if(objSASAdapter.getAdapterType() == 1)
            {
                byte writePolicy =
                    ((Byte)m_cmbBxWritePolicy.getSelectedItem()).byteValue();
               String title = null;
               String message = null;
               DefaultMutableTreeNode selectedNode =
                   (DefaultMutableTreeNode)m_dgTreePanel.getDriveGroupTree().
                                           getLeadSelectionPath().getLastPathComponent();
               //Get parent selected object
               DriveGroup objDG =
                   (DriveGroup)selectedNode.getUserObject();
               
               //Warn before using write back on a RAID 0 drive group
               if((objDG.getRaidLevel() == 0) &&
                  (writePolicy == 1))
               {
                   title =
                   Resource.getString("TITLE_CSA_CACHECADE_WRITE_BACK_SELECTED");
                   message =
                   Resource.getString("CSA_CACHECADE_WRITE_BACK_SELECTED_WARNING");
                   int yesno =
                       JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION,
                                                     JOptionPane.WARNING_MESSAGE );
                   if( yesno != JOptionPane.YES_OPTION ){
                       //No selected
                       return;
                   }
               }
            }
            //Get the new Virtual Drive from the UI
            String size = m_capacitySpinner.getValue()+"";
            // Read through the string form because the model may hold an Integer or a Double.
            double sizeInDouble = Double.parseDouble(size);
            //Get the current unit
            double currentUnitSelected =
                       ((Integer)m_cmbBxUnits.getSelectedItem()).intValue();
            long newVDSize =
                KernelConstants.getSizeInBlocks(sizeInDouble, (int)currentUnitSelected);
            //Get the current selected item
            DefaultMutableTreeNode selectedNode =
                (DefaultMutableTreeNode)m_dgTreePanel.getDriveGroupTree().
                                           getLeadSelectionPath().getLastPathComponent();
            //Get parent selected object
            DriveGroup objDG =
                (DriveGroup)selectedNode.getUserObject();
            long maxSizeInBlockUnits =
                KernelConstants.getSizeInBlocks(m_dMaxSizeAndUnit[0],
                                                (int)m_dMaxSizeAndUnit[1]);
                    
            // A spinner left at the maximum takes exactly the group's free blocks rather than the
            // count rebuilt from the displayed value.
            if(newVDSize == maxSizeInBlockUnits)
            {                        
                newVDSize = objDG.getFreeSizeInBlocks();
            }
            //Get a Target Id for new Virtual Drive
            byte targetId = m_objAdvConfigEngine.getLDTargetId();
            //Get the VD name
            String vdName = m_tfVDName.getText().trim();
            //Check if the user supplied name is empty, if so, we make use of
            //the suggested name for VD.
            if(vdName.length() == 0){
                // A blank name uses the suggested name computed for the group when the form was
                // last refreshed.
                vdName = m_strSuggestedVDName;
            }
            //Max 15 characters
            if(vdName.length() > 15)
            {
                // Names are cut to their first 15 characters, so a 20-character name keeps only
                // characters 1 to 15.
                vdName = vdName.substring(0, 15);
            }
            //create a new Virtual Drive instance
            VirtualDrive objVDrive =
                new VirtualDrive(objDG, targetId,
                                 newVDSize,
                                 vdName , m_cStripeSize);
            // The new drive takes the combo's selected Byte as its policy and the controller's
            // stripe size from the constructor.
            objVDrive.setWritePolicy(((Byte)m_cmbBxWritePolicy.getSelectedItem()).byteValue());
            //Add the Virtual Drive to Drive Group
            objDG.addVirtualDrive(objVDrive);
            //Add to the Drive Group tree also
            m_dgTreePanel.updateCurrentlySelectedVirtualDrive();
            // The new drive's node is added under the group node that was selected when the button
            // was pressed; the form is then refreshed for the tracked group, which borrows a new
            // suggested name and shows the remaining capacity.
            m_dgTreePanel.addVirtualDrive(selectedNode, objVDrive);
            //Enable/Disable based on the selected drive groups free size
            resetVDPanelToSelectedDriveGroup();
        }
    }

    /**
     * Keeps buttons and form in step with the tree selection. A group that can take a drive
     * enables Create and loads its capacity. A drive enables Update and Remove and loads its
     * values. Anything else disables all three buttons and clears the form.
     */
    class DriveGroupTreeSelectionListener implements TreeSelectionListener
    {
        /**
         * Called whenever the value of the selection changes.
         * @param e the event that characterizes the change.
         */
        public void valueChanged(TreeSelectionEvent e)
        {
            //Get the selected tree node
            DefaultMutableTreeNode selectedNode =
                ((DefaultMutableTreeNode)e.getPath().getLastPathComponent());
            //Get the user object
            Object selObject = selectedNode.getUserObject();
            if(selObject instanceof DriveGroup)
            {
                // Both the engine-wide limit and the group's own limit must allow another drive.
                // Only this branch updates m_objSelDriveGroup; selecting a full group or a drive
                // leaves it at the last group that could take one.
                if( m_objAdvConfigEngine.canAddNewVirtualDrive() &&
                    ((DriveGroup)selObject).canAddVD())
                {
                    //Enable the create VD button only if the selected drive group
                    //can be added with virtual drive.
                    //Enable CreateVD and disable DeleteVD buttons
                    m_btnCreateVirtualDrive.setEnabled(true);
                    m_btnUpdateVirtualDrive.setEnabled(false);
                    m_btnRemoveVirtualDrive.setEnabled(false);
                    //Keep track of current selected DriveGroup
                    m_objSelDriveGroup = (DriveGroup)selObject;
                    // The combo is refilled and a policy preselected before
                    // resetVDPanelToSelectedDriveGroup runs: RAID level 0 gets write through, any
                    // other level write back.
                    if(m_isWritebackSupported)
                    {
                        m_cmbBxWritePolicy.removeAllItems();
                        m_cmbBxWritePolicy.addItem(m_cmbObjs[0]);
                        m_cmbBxWritePolicy.addItem(m_cmbObjs[1]);
                        if(m_objSelDriveGroup.getRaidLevel() ==
                                                0)
                        {
                            //RAID 0 Type
                            //set writePolicy selected index to 0
                            m_cmbBxWritePolicy.setSelectedIndex(0);
                        }else {
                            //set writePolicy selected index to 1
                            m_cmbBxWritePolicy.setSelectedIndex(1);
                        }
                    }
                    // resetVDPanelToSelectedDriveGroup, called next, may still disable the combo
                    // when no drive can be added.
                    m_cmbBxWritePolicy.setEnabled(m_isWritebackSupported);
                    //Update the VD Information panel
                    resetVDPanelToSelectedDriveGroup();
                }else{
                    //Disable CreateVD, DeleteVD and UpdateVD buttons
                    m_btnCreateVirtualDrive.setEnabled(false);
                    m_btnUpdateVirtualDrive.setEnabled(false);
                    m_btnRemoveVirtualDrive.setEnabled(false);
                    // A group that cannot take another drive gets an empty, disabled form.
                    resetPanel();
                }
            }else if(selObject instanceof VirtualDrive){
                //Disable CreateVD and enable UpdateVD and DeleteVD buttons
                m_btnCreateVirtualDrive.setEnabled(false);
                m_btnUpdateVirtualDrive.setEnabled(true);
                m_btnRemoveVirtualDrive.setEnabled(true);
                // The name stays editable for an existing drive; the policy combo is enabled only
                // with write back support.
                m_tfVDName.setEnabled(true);
                //Get the VD object
                VirtualDrive objVD = (VirtualDrive)selObject;
                // Same preselection as for groups, using the RAID level of the drive's group;
                // resetVDPanelToVirtualDrive then selects the drive's own stored policy.
                if(m_isWritebackSupported)
                {
                    m_cmbBxWritePolicy.removeAllItems();
                    m_cmbBxWritePolicy.addItem(m_cmbObjs[0]);
                    m_cmbBxWritePolicy.addItem(m_cmbObjs[1]);
    
                    if(objVD.getDriveGroup().getRaidLevel() ==
                                            0)
                    {
                        //RAID 0 Type
                        //set writePolicy selected index to 0
                        m_cmbBxWritePolicy.setSelectedIndex(0);
                    }else {
                        //set writePolicy selected index to 1
                        m_cmbBxWritePolicy.setSelectedIndex(1);
                    }
                }
                m_cmbBxWritePolicy.setEnabled(m_isWritebackSupported);
                //Update the VD Panel
                resetVDPanelToVirtualDrive(objVD);
            }else{
                //Disable CreateVD, DeleteVD and UpdateVD buttons
                m_btnRemoveVirtualDrive.setEnabled(false);
                m_btnCreateVirtualDrive.setEnabled(false);
                m_btnUpdateVirtualDrive.setEnabled(false);
                resetPanel();
            }
        }
    }

    /**
     * All four kinds of tree model change are reported the same way, so listeners learn only that
     * the tree changed and whether any drive now exists.
     */
    class DriveGroupTreeModelListener implements TreeModelListener
    {
        public void treeNodesChanged(TreeModelEvent e)
        {
           generateChangeEvent();
        }

        public void treeNodesInserted(TreeModelEvent e){
           generateChangeEvent();
        }

        public void treeNodesRemoved(TreeModelEvent e){
           generateChangeEvent();
        }

        public void treeStructureChanged(TreeModelEvent e){
           generateChangeEvent();
        }
	}
}
