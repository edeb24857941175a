/*
 * Builds a Swing panel that shows the cache drive groups being defined as a tree and decides when
 * each group can be created. The root holds the adapter helper. Its children are drive-group
 * nodes. For RAID levels up to 17, physical-drive nodes sit directly under a drive group; for
 * higher levels they sit under span nodes. Outside code fills the last drive group through
 * addPdNodeToTree, which enables the Create button once isCreateDgForPrlEnabled accepts the drive
 * count. The button's action then records the group's capacity and PI flag, marks it completed,
 * checks canMoreDgsBeCreated, and appends a fresh empty group. Most getters assume the root
 * already has at least one drive-group child.
 */
package GUI.venus.configuration.supersizedcache;

import GUI.VivaldiStartupDialog;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.RaidLevelComboBoxModel;
import GUI.venus.configuration.advanced.Span;
import GUI.venus.configuration.advanced.UnconfiguredDrivesDisabler;
import GUI.venus.configuration.advanced.UnconfiguredDrivesTableModel;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.pdsForRaidLevels_MR_CTRL_INFO;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Services.KernelConstants;

import Utils.Resource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class SSCDriveGroupsTreePanel extends JPanel
{
    /**
     * Upper bound on drives for canPdsBeAdded, which adds drives already in cache arrays, drives
     * in completed groups in the tree, and the current selection.
     */
    public static byte MAX_SSD_ALLOWED_FOR_CACHEPOOL = 32;
    private AdapterHelper m_adapterHelper = null;
    private JComboBox m_raidLevelComboBox = null;
    /**
     * Per-RAID-level minimum and maximum drive counts, read once in the constructor and consulted
     * only by isCreateDgForPrlEnabled.
     */
    private pdsForRaidLevels_MR_CTRL_INFO m_pdsForRaidLevel = null;
    private DefaultWizardPage m_DefWizardPage = null;
    /**
     * Reused for both the label and the button; index 0 is the display text, and a second entry,
     * when present, supplies the mnemonic character.
     */
    private String[] mnemonics;
    /**
     * Kept equal to the list size by setUnconfGoodPdList; it bounds the loop in
     * getPICapablePdCount, and a value of zero disables the RAID level combo after a group is
     * created.
     */
    private int m_UnconfGoodPdListSize = 0;
    /**
     * Rows of the unconfigured-drive table; canPdsBeAdded treats the entries of its argument array
     * as indices into this list.
     */
    private ArrayList<PhysicalDriveHelper> m_UnconfGoodPdList = null;
    private UnconfiguredDrivesTableModel m_unconfGoodPdTableModel = null;
    /**
     * When set, the create action refreshes the RAID level combo model with this panel's remaining
     * unconfigured drive count.
     */
    private SSCPDTableToTreePanel m_PdTableToTreePanel = null;
    private UnconfiguredDrivesDisabler m_unconfDrivesDisabler = null;

    private JTree m_driveGroupsTree = null;
    private DefaultMutableTreeNode m_rootNode = null;
    private DefaultTreeModel m_driveGroupsTreeModel = null;
    JButton m_createDriveGroupButton = null;
    /**
     * Its items are read as Byte values; the create action treats 1 as PI enabled and resets the
     * selection to index 0 afterwards.
     */
    private JComboBox m_protectionComobobox = null;

    /**
     * The adapter helper must return controller info here, because the per-RAID-level drive counts
     * are read before the panel is built. The tree starts with only the root, so a drive-group
     * node must be added before any method that reaches for the last group.
     */
    public SSCDriveGroupsTreePanel(AdapterHelper adapterHelper, JComboBox raidLevelComboBox, DefaultWizardPage driveGroupsPanelBtn, JComboBox pc )
    {
        m_adapterHelper = adapterHelper;
        m_raidLevelComboBox = raidLevelComboBox;
        m_pdsForRaidLevel = m_adapterHelper.getAdapterInfo().getpdsForRaidLevels_MR_CTRL_INFO();
        m_DefWizardPage = driveGroupsPanelBtn;
        m_protectionComobobox =pc;

        buildPanel();
    }

    private void buildPanel()
    {
        setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // Giving the root the adapter helper lets the renderer draw it with the adapter's icon.
        m_rootNode = new DefaultMutableTreeNode(m_adapterHelper);
        m_driveGroupsTreeModel = new DefaultTreeModel(m_rootNode);
        m_driveGroupsTree = new JTree(m_driveGroupsTreeModel);
        // Single selection keeps the lead path in getSelectedNodeFromTree equal to the only
        // selected node.
        m_driveGroupsTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        JScrollPane treeView = new JScrollPane(m_driveGroupsTree,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        treeView.setPreferredSize(new Dimension(250, 250));

        //Add Drive Groups' Tree Label
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = new Insets(20, 10, 0, 10);
        gridBagConstraints.gridwidth = 3;
        // The second argument is the fallback text used when the resource key is missing; the
        // letter in parentheses marks the mnemonic.
        mnemonics = Resource.getResourceMnemonic(Resource.getString("SSC_LABEL_DRIVE_GROUPS",  //$NON-NLS-1$
                "CacheCade™ Drive (g)roups:")); //$NON-NLS-1$
        JLabel driveGroupsLabel = new JLabel(mnemonics[0]);
        if (mnemonics.length == 2)
        {
            driveGroupsLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
            // The label is tied to the scroll pane, so its mnemonic moves focus to the tree area.
            driveGroupsLabel.setLabelFor(treeView);
        }
        add(driveGroupsLabel, gridBagConstraints);

        //Add DGs' Tree
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridx = 0;
        // The tree fills grid rows 1 to 5, which leaves row 6 free for the Create button below it.
        gridBagConstraints.gridheight = 5;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.insets = new Insets(0, 10, 10, 10);
        // The renderer field initializer runs before the constructor body, so the renderer already
        // exists when buildPanel is called from the constructor.
        m_driveGroupsTree.setCellRenderer(renderer);
        // With only the root present, the do-while in expandTree still expands row 0 once.
        expandTree(m_driveGroupsTree);
        add(treeView, gridBagConstraints);

        //Add Create Drive Group Button
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        mnemonics = Resource.getResourceMnemonic( Resource.getString("BUTTON_CREATE_DG")); //$NON-NLS-1$
        m_createDriveGroupButton = new JButton(mnemonics[0]);
        if (mnemonics.length == 2)
        {
            m_createDriveGroupButton.setMnemonic(mnemonics[1].charAt(0));
        }
        // The button starts disabled; addPdNodeToTree enables it only once the last group's drive
        // count fits its RAID level.
        m_createDriveGroupButton.setEnabled(false);
        add(m_createDriveGroupButton, gridBagConstraints);

        m_createDriveGroupButton.addActionListener( new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // The last child of the root is taken as the group being built, so at least
                    // one drive-group node must exist before the button can be pressed.
                    int lastDgNodePos = m_rootNode.getChildCount();
                    DefaultMutableTreeNode lastDgNode = (DefaultMutableTreeNode) m_rootNode.getChildAt(lastDgNodePos-1);
                    Object userObject = lastDgNode.getUserObject();
                    if(userObject instanceof DriveGroup)
                    {
                        DriveGroup dgObject = (DriveGroup) userObject;

                        // The capacity is stored before the group is marked completed because
                        // canMoreDgsBeCreated, called below, adds capacities only for completed
                        // groups.
                        dgObject.setTotalCapacityInBlocks(getTotalCapacityInBlocks(lastDgNode));
                        // Once this flag is set, canPdsBeAdded and canMoreDgsBeCreated include
                        // this group in their totals instead of skipping it as the unfinished last
                        // group.
                        dgObject.setAsCompleted(true);       // Mark current DG as completed

                        //Get Current selected byte PI/PI Capable value
                        byte pItype = ((Byte) m_protectionComobobox.getSelectedItem()).byteValue();
                        boolean pienable = false;
                        if (pItype == 1)
                            pienable = true;

                        dgObject.setPIEnable(pienable);           //Set PI/PI Capable value

                        lastDgNode.setUserObject(dgObject);

                        //Signal the m_driveGroupsTreeModel that the DriveGroup object has been updated
                        m_driveGroupsTreeModel.nodeChanged(lastDgNode);

                        if(dgObject.getRaidLevel() > 17)
                        {
                        }

                        // Update the RAID level model with the remaining unconfigured drive count
                        if(m_PdTableToTreePanel != null)
                        {
                            RaidLevelComboBoxModel rlCBModel = (RaidLevelComboBoxModel) m_raidLevelComboBox.getModel();
                            rlCBModel.updateRaidLevelModel(m_PdTableToTreePanel.getUnconfiguredGoodPdListSize());
                        }


                        // Now check if any more DG can be created
                        boolean canCreateMoreDgs = canMoreDgsBeCreated(true);

                        // A zero count covers the case where every unconfigured drive went into
                        // the group just created, even if more groups would otherwise be allowed.
                        if( (canCreateMoreDgs == false) || (m_UnconfGoodPdListSize == 0) )
                            m_raidLevelComboBox.setEnabled(false);  // On DG Creation, if all existing Unconfigured PDs
                                                                    // get chosen to be part of the new DG, then also the
                                                                    // above check m_UnconfGoodPdListSize == 0 is required 
                        else
                            m_raidLevelComboBox.setEnabled(true);

                        // Appends the next empty group only if the last one is completed, which
                        // the step above has just ensured; the new group takes the current child
                        // count as its number.
                        if(getDgCount()>0)                               // As and when a DG gets created,
                        {
                            if(isPreviousDgNodeCompleted() == true)        //  add a node.
                               addDriveGroupNodeToTree();
                        }

                    }
                    else
                        System.out.println("m_createDriveGroupButton.actionPerformed()");
                    // Disable the create button until the next drive group is ready
                    m_createDriveGroupButton.setEnabled(false);
                    m_DefWizardPage.setNextButtonStatus(true);
                    m_protectionComobobox.setSelectedIndex(0);
                }

            });

    }

    public void setUnconfiguredDrivesDisabler(UnconfiguredDrivesDisabler disabler)
    {
        m_unconfDrivesDisabler = disabler;
    }

    /**
     * Counts PI-capable drives in the first m_UnconfGoodPdListSize entries, so setUnconfGoodPdList
     * must have been called first.
     */
    public int getPICapablePdCount()
    {
        int count = 0;
        for(int i=0; i<m_UnconfGoodPdListSize; i++)
        {
            if(m_UnconfGoodPdList.get(i).isPDPICapable())
                count++;
        }
        return count;
    }

    /**
     * True as soon as at least one unconfigured good drive is PI capable.
     */
    public boolean isPICapablePossible()
    {
        boolean isPIPossible = false;

        if(getPICapablePdCount() > 0)
            isPIPossible = true;
        return isPIPossible; 

    }

    /**
     * Next is disabled while a group is being filled. Drives are attached directly to the last
     * group only for RAID levels up to 17; for higher levels this method adds nothing. After each
     * add, the button state is recomputed from the new drive count.
     */
    public void addPdNodeToTree(PhysicalDriveHelper physicalDriveHelper)
    {
        m_DefWizardPage.setNextButtonStatus(false);
        DefaultMutableTreeNode lastDgNode = getLastDgNode();
        if (((DriveGroup)lastDgNode.getUserObject()).getRaidLevel() <= 17 )
        {
            addPdNodeToTree(physicalDriveHelper, lastDgNode);
            boolean buttonStatus = isCreateDgForPrlEnabled(lastDgNode);
            m_createDriveGroupButton.setEnabled(buttonStatus);
        }

    }

    /**
     * The new group's number equals the number of groups already in the tree, so the first gets 0
     * and the second gets 1.
     */
    public void addDriveGroupNodeToTree()
    {
        DriveGroup driveGroup = new DriveGroup((byte) m_rootNode.getChildCount(), false);
        addDriveGroupNodeToTree(driveGroup);
    }

    /**
     * Adds the Drive Group to the Drive Groups Tree,and selects that Drive
     * Group for future adds to this Drive Group
     *
     * @param driveGroup the Drive Group to add
     */
    public void addDriveGroupNodeToTree(DriveGroup driveGroup)
    {
        // The adapter helper is attached before insertion, so the group has it by the time the
        // tree first renders it.
        driveGroup.setAdapterHelper(m_adapterHelper);

        DefaultMutableTreeNode driveGroupNode = new DefaultMutableTreeNode(driveGroup);
        // insertNodeInto notifies the tree model listeners; appending at the end makes this node
        // the one getLastDgNode returns.
        m_driveGroupsTreeModel.insertNodeInto(driveGroupNode, m_rootNode, m_rootNode.getChildCount());

        // Select the new Drive Group
        m_driveGroupsTree.setSelectionPath(new TreePath(driveGroupNode.getPath()));
        expandTree(m_driveGroupsTree);        
    }

    /**
     * The span index is the number of spans already under the last group, so spans are numbered 0,
     * 1, 2 in insertion order.
     */
    public void addSpanNodeToTree()
    {
        DefaultMutableTreeNode lastDgNode = getLastDgNode();
        DriveGroup lastDgObject = (DriveGroup) lastDgNode.getUserObject();
        Span span = new Span(lastDgObject, (byte) lastDgNode.getChildCount());
        addSpanNodeToTree(span, lastDgNode);
    }

    public void addSpanNodeToTree(Span span, DefaultMutableTreeNode dgNode)
    {
        DefaultMutableTreeNode spanNode = new DefaultMutableTreeNode(span);
        m_driveGroupsTreeModel.insertNodeInto(spanNode, dgNode, dgNode.getChildCount());

        // Select the new Span
        m_driveGroupsTree.setSelectionPath(new TreePath(spanNode.getPath()));        
        expandTree(m_driveGroupsTree);        
    }

    /**
     * Unlike the group and span adds, this leaves the current selection unchanged.
     */
    public void addPdNodeToTree(PhysicalDriveHelper physicalDriveHelper, DefaultMutableTreeNode parent)
    {
        DefaultMutableTreeNode pdNode = new DefaultMutableTreeNode(physicalDriveHelper);
        m_driveGroupsTreeModel.insertNodeInto(pdNode, parent, parent.getChildCount());

        expandTree(m_driveGroupsTree);
    }

    public void setEnabledCreateDriveGroupButton(boolean enable)
    {
        m_createDriveGroupButton.setEnabled(enable);
    }

    public int getDgCount()
    {
        return m_rootNode.getChildCount();
    }

    public JTree getDriveGroupsTree()
    {
        return m_driveGroupsTree;
    }

    public DefaultMutableTreeNode getRootNode()
    {
        return m_rootNode;
    }

    public DefaultMutableTreeNode getSelectedNodeFromTree()
    {
        TreePath path = m_driveGroupsTree.getLeadSelectionPath();
        // Null when nothing is selected, so callers must handle a null result.
        if(path == null)
            return null;
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
        return selectedNode;
    }

    public DefaultMutableTreeNode getLastDgNode()
    {
        // Requires at least one drive-group child; with an empty root, getChildAt throws.
        return (DefaultMutableTreeNode)m_rootNode.getChildAt(m_rootNode.getChildCount()-1);
    }

    public DriveGroup getLastDgObject()
    {
        return (DriveGroup) getLastDgNode().getUserObject();
    }

    public DefaultMutableTreeNode getLastSpanNode()
    {
        DefaultMutableTreeNode lastDgNode = getLastDgNode();
        // Meaningful only when the last group holds spans, which is the case for RAID levels above
        // 17.
        return (DefaultMutableTreeNode)lastDgNode.getChildAt(lastDgNode.getChildCount()-1);
    }

    public Span getLastSpanObject()
    {
        return (Span) getLastSpanNode().getUserObject();
    }

    public DefaultMutableTreeNode getLastPdNode()
    {
        DefaultMutableTreeNode lastDgNode = getLastDgNode();
        // For RAID levels up to 17, drives hang directly under the group; otherwise the last drive
        // is the last child of the last span.
        if(getLastDgObject().getRaidLevel() <= 17)
            return (DefaultMutableTreeNode) lastDgNode.getChildAt(lastDgNode.getChildCount()-1);
        else
        {
            DefaultMutableTreeNode lastSpanNode = getLastSpanNode();
            return (DefaultMutableTreeNode) lastSpanNode.getChildAt(lastSpanNode.getChildCount()-1);
        }
    }

    public PhysicalDriveHelper getLastPdObject()
    {
        return (PhysicalDriveHelper) getLastPdNode().getUserObject();
    }

    /**
     * Same test as getLastDgObject().isCompleted(), and it has the same need for at least one
     * group node.
     */
    public boolean isPreviousDgNodeCompleted()
    {
        DefaultMutableTreeNode lastDgNode = (DefaultMutableTreeNode) m_rootNode.getChildAt(m_rootNode.getChildCount()-1);
        Object userObject = lastDgNode.getUserObject();

        DriveGroup dgObject = (DriveGroup) userObject;
        return dgObject.isCompleted();

    }

    // Checks whether the selected Pds can be added to the DriveGroupsTree.
    // The total number of CacheCade Pds must not exceed MAX_SSD_ALLOWED_FOR_CACHEPOOL
    // and the capacity of the completed Dgs must stay below the remaining CacheCade size.
    public boolean canPdsBeAdded(int pdArr[])
    {
        MR_CTRL_INFO ctrlInfo = m_adapterHelper.getAdapterInfo();

        // Remaining cache room is the controller's maximum minus its current cache size; the
        // capacity total below is converted before being compared with it.
        double maxTotalCapacityInBlocks = ctrlInfo.getMaxSSCsize() - ctrlInfo.getcurrentSSCsize();

        int sscDrivesSize = 0;
        //Check existing device size for CacheCade Drives
        ArrayHelper[] vdHelpers = m_adapterHelper.getArrays();
        // Counts drives already used by existing arrays flagged as cache drives, because they
        // count toward the same drive limit.
        if (vdHelpers != null)
        {
            for (ArrayHelper vdHelper : vdHelpers)
            {
                if (vdHelper.isSSCD())
                {
                    PhysicalDriveHelper[] pdheler = vdHelper.getPhysicalDrives();
                    sscDrivesSize += pdheler.length;
                }
            }
        }

        double totalCapacityInBlocks = 0;
        int totalNoOfPdsAllDgs = 0;
        
        int lastDgNodePos = m_rootNode.getChildCount();

        // An unfinished last group is left out of the capacity and drive totals below.
        if( !((DriveGroup) ((DefaultMutableTreeNode) m_rootNode.getChildAt(lastDgNodePos-1)).getUserObject()).isCompleted() )
        {
            lastDgNodePos = lastDgNodePos -1;         // i.e for last DG which isn't completed yet
        }

        for(int i=0; i<lastDgNodePos; i++)
        {
            DefaultMutableTreeNode dgNode = (DefaultMutableTreeNode) m_rootNode.getChildAt(i);

            // Scale capacities of non-512-byte sectors to 512-byte blocks
            DriveGroup driveGroup = (DriveGroup)dgNode.getUserObject();
            short sectorSize = driveGroup.getBlockSize();
            // Integer division gives the scale factor: a 4096-byte block size gives 8, so 1000
            // blocks count as 8000. A 520-byte size gives 1.
            if(sectorSize != 512)
            {
                int multiplerFactor = (sectorSize/512);              
                totalCapacityInBlocks += (driveGroup.getTotalCapacityInBlocks() * multiplerFactor);
            }
            else
                totalCapacityInBlocks += driveGroup.getTotalCapacityInBlocks();

            // Adds the group's direct child count, which for RAID levels up to 17 is its drive
            // count.
            totalNoOfPdsAllDgs += dgNode.getChildCount();
        }

        double convertedCapacityInBlocks = KernelConstants.getSizeInSpecifiedUnit(totalCapacityInBlocks, 999, 3);

        ArrayList<PhysicalDriveHelper> allPdHelperList = new ArrayList<PhysicalDriveHelper>(); 

        // Taking selected Pd Helper List in allPdHelperList
        for(int i=0; i<pdArr.length; i++)
        {
            // Entries of pdArr are indices into the unconfigured list; contains drops repeated
            // indices, so each drive is counted once.
            PhysicalDriveHelper selectedPdHelper = m_UnconfGoodPdList.get(pdArr[i]);            
            if(allPdHelperList.contains(selectedPdHelper) == false)
                allPdHelperList.add(selectedPdHelper);
        }

        // Drives already in the last group are merged into the same list, skipping any that are
        // also selected.
        DefaultMutableTreeNode dgNode = getLastDgNode();
        int cnt = dgNode.getChildCount();
        DefaultMutableTreeNode pdNode[] = new DefaultMutableTreeNode[cnt];

        for(int i=0; i<cnt; i++)
        {
            pdNode[i] = (DefaultMutableTreeNode) dgNode.getChildAt(i);
            PhysicalDriveHelper pdHelper = (PhysicalDriveHelper) pdNode[i].getUserObject();
            if(allPdHelperList.contains(pdHelper) == false)
                allPdHelperList.add(pdHelper);
        }

        // Example: 4 cache drives already in arrays, 10 in completed groups and 19 selected give
        // 33, which exceeds 32, so false is returned before capacity is checked.
        if(sscDrivesSize + totalNoOfPdsAllDgs + allPdHelperList.size() > MAX_SSD_ALLOWED_FOR_CACHEPOOL)
        {
            return false;
        }

        else if (convertedCapacityInBlocks < maxTotalCapacityInBlocks)   // OK to create DG
            return true;
        else
            return false; 
    }

    /**
     * Uses the smallest coerced size among the group's drives. Example: three drives of 100, 120
     * and 110 at RAID 5 give 100 × 2 = 200. Two drives of 100 at RAID 1 give 200 / 2 = 100.
     */
    public long getTotalCapacityInBlocks(DefaultMutableTreeNode dgNode)
    {
        byte raidLevel =  ((DriveGroup)dgNode.getUserObject()).getRaidLevel();
        long size = 0;
        long minPdSize = -1;


        // Span-based levels above 17, and any level not listed in the switch, fall through and
        // return 0.
        if(raidLevel <= 17)
        {
            int cnt = dgNode.getChildCount();
            for(int i=0; i<cnt; i++)
            {
                SASPhysicalDrive pd = (SASPhysicalDrive) ((PhysicalDriveHelper) ((DefaultMutableTreeNode) dgNode.getChildAt(i)).getUserObject()).getDeviceObject();
                size = pd.getInformation().getcoercedSize();
                if(minPdSize < 0 || size < minPdSize)
                    minPdSize = size;
            }

            switch(raidLevel)
            {
                case 0:
                    return minPdSize*cnt;  // For RAID 0
                case 1:
                case 17:
                    return (minPdSize*cnt)/2;  // For RAID 1
                case 5:
                    return minPdSize *(cnt-1);  // For RAID 5
                case 6:
                    return minPdSize *(cnt-2);  // For RAID 6
                default:
            }
        }
        return 0;
    }

    // expands all the rows
    public static void expandTree(JTree driveGroupsTree)
    {
        // The row count is read again after each expansion, so rows revealed by expanding a parent
        // are also expanded; in this way every level opens in a single pass.
        int j = 0;
        do
        {
            driveGroupsTree.expandRow(j);
            j++;
        }
        while (j < driveGroupsTree.getRowCount());
    }

    public void addTreeSelectionListener(TreeSelectionListener tsl)
    {
        m_driveGroupsTree.addTreeSelectionListener(tsl);
    }

    public void setUnconfGoodPdListSize(int listSize)
    {
        m_UnconfGoodPdListSize = listSize;
    }

    /**
     * The list must be non-null; its size is cached for the loops that use m_UnconfGoodPdListSize.
     */
    public void setUnconfGoodPdList(ArrayList<PhysicalDriveHelper> list)
    {
        m_UnconfGoodPdList = list;
        setUnconfGoodPdListSize(m_UnconfGoodPdList.size());
    }

    public void setUnconfGoodPdTableModel(UnconfiguredDrivesTableModel unconfGoodPdTableModel)
    {
        m_unconfGoodPdTableModel = unconfGoodPdTableModel;        
    }

    /**
     * Adds existing controller arrays to completed tree groups of RAID levels up to 17, and
     * requires that sum to stay below the controller's array limit. The scaled capacity of the
     * completed groups must also stay below the remaining cache room. The dialog, shown only when
     * showWarning is true, covers only the capacity limit; reaching the array limit returns false
     * without a message.
     */
    public boolean canMoreDgsBeCreated(boolean showWarning)
    {
        MR_CTRL_INFO ctrlInfo = m_adapterHelper.getAdapterInfo();

        char maxPossibleDGs    = ctrlInfo.getmaxArrays();
        int noOfCreatedDGs = m_adapterHelper.getArrays().length;
        int noOfDGs2Create = 0;
        double totalCapacityInBlocks = 0;
        DefaultMutableTreeNode lastDgNode;
        int lastDgNodePos = m_rootNode.getChildCount();

        // As in canPdsBeAdded, an unfinished last group is skipped, so a freshly added empty group
        // does not affect the result.
        if( !((DriveGroup) ((DefaultMutableTreeNode) m_rootNode.getChildAt(lastDgNodePos-1)).getUserObject()).isCompleted() )
        {
            lastDgNodePos = lastDgNodePos -1;          // i.e for last DG which isn't completed yet
        }

        for(int i=0; i<lastDgNodePos; i++)
        {
            lastDgNode = (DefaultMutableTreeNode) m_rootNode.getChildAt(i);
            DriveGroup driveGroup = (DriveGroup)lastDgNode.getUserObject();
            short sectorSize = driveGroup.getBlockSize();
            if(sectorSize != 512)
                totalCapacityInBlocks += (driveGroup.getTotalCapacityInBlocks() * (sectorSize/512));
            else
                totalCapacityInBlocks += driveGroup.getTotalCapacityInBlocks();

            if(((DriveGroup) lastDgNode.getUserObject()).getRaidLevel() <= 17)
                noOfDGs2Create++;
        }

        totalCapacityInBlocks = KernelConstants.getSizeInSpecifiedUnit(totalCapacityInBlocks, 999, 3);
        double maxTotalCapacityInBlocks = ctrlInfo.getMaxSSCsize() - ctrlInfo.getcurrentSSCsize();
        if ((noOfCreatedDGs + noOfDGs2Create < maxPossibleDGs) && (totalCapacityInBlocks < maxTotalCapacityInBlocks))
            return true;
        else
        {
            if(showWarning)
            {
                if(totalCapacityInBlocks >= maxTotalCapacityInBlocks)
                {
                    Object[] arguments = new Object[2];
                    // The message argument is the controller's maximum cache size, converted for
                    // display.
                    arguments[0] = new StringBuffer().append(KernelConstants.getConvertedSize(KernelConstants.getSizeInBlocks(ctrlInfo.getMaxSSCsize(), 3)));
                    JOptionPane.showConfirmDialog(this,
                            MessageFormat.format( Resource.getString("MAX_CACHE_SIZE_WARNING_NEW"), arguments) ,
                            Resource.getString("MAX_CACHE_SIZE_WARNING_TITLE", "Maximum Cache Size Reached"),
                            JOptionPane.DEFAULT_OPTION,
                            JOptionPane.WARNING_MESSAGE);
                }
            }
            return false;
        }
    }

    /**
     * Returns a new list of the span's drives in tree order; it is empty when the span has no
     * children.
     */
    public ArrayList<PhysicalDriveHelper> getPdListForSpanNode(DefaultMutableTreeNode spanNode)
    {
        int pdNodesCount = spanNode.getChildCount();
        ArrayList<PhysicalDriveHelper> pdHelperList = new ArrayList<PhysicalDriveHelper>();
        for(int m=0; m<pdNodesCount; m++)
        {
            DefaultMutableTreeNode pdNode = (DefaultMutableTreeNode) spanNode.getChildAt(m);
            PhysicalDriveHelper pdHelper = (PhysicalDriveHelper) pdNode.getUserObject();
            pdHelperList.add(pdHelper);
        }
        return pdHelperList;
    }

    /**
     * Renders drives with three fields from getTextForTable joined by colons, and uses a hot-spare
     * icon for dedicated hot spares. The adapter root keeps the default text and gets the helper's
     * icon. Groups and spans load their icons from the system class path, and null is returned if
     * that load throws.
     */
    protected DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer()
    {
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
            Object userObject = node.getUserObject();

            if (userObject == null)
                return this;

            // Outside Windows the text colour is set to black, whatever the selection state.
            if (!VivaldiStartupDialog.isWindows)
                this.setForeground(Color.black);

            if (userObject instanceof GUIHelperInterface)
            {
                GUIHelperInterface helperInterface = (GUIHelperInterface)userObject;

                if (helperInterface instanceof PhysicalDriveHelper)
                {
                    PhysicalDriveHelper pdHelper = (PhysicalDriveHelper) helperInterface;
                    setText(pdHelper.getTextForTable()[0] + ": " + pdHelper.getTextForTable()[1] + ": " + pdHelper.getTextForTable()[2]);  //no i18n
                    if(pdHelper.isDedicatedHotSpare())
                        setIcon( new ImageIcon( Toolkit.getDefaultToolkit().getImage( ClassLoader.getSystemResource( Resource.getString("HOTSPARE_IMAGE", "hotspare.png") ) ) ) );
                    else
                        setIcon(helperInterface.getIcon());
                }
                else if (helperInterface instanceof AdapterHelper)
                    setIcon(helperInterface.getIcon());
            }
            else if (userObject instanceof DriveGroup)
            {
                setText(((DriveGroup)userObject).getSSCText());

                try
                {
                    setIcon( new ImageIcon( Toolkit.getDefaultToolkit().getImage( ClassLoader.getSystemResource( ((DriveGroup)userObject).getSSCDIcon() ) ) ) );
                }
                catch (Exception e)
                {
                    System.out.println(".getTreeCellRendererComponent()");
                    return null;
                }
            }
            else if (userObject instanceof Span)
            {
                setText(((Span)userObject).getText());
                try
                {
                    setIcon( new ImageIcon( Toolkit.getDefaultToolkit().getImage( ClassLoader.getSystemResource( ((Span)userObject).getIcon() ) ) ) );
                }
                catch (Exception e)
                {
                    System.out.println(".getTreeCellRendererComponent()");
                    return null;
                }            
            }
            return this;
        }
    };

    public void setPdTableToTreePanel(SSCPDTableToTreePanel pdTableToTreePanel)
    {
        m_PdTableToTreePanel = pdTableToTreePanel;
    }


    /**
     * Checks whether the group's child count fits its RAID level, using the controller's per-level
     * limits. Anything that does not match a rule falls through to false, and unknown levels
     * always return false.
     */
    public boolean isCreateDgForPrlEnabled(DefaultMutableTreeNode dgNode)
    {
        int nRows = dgNode.getChildCount();
        byte raidLevel = ((DriveGroup) dgNode.getUserObject()).getRaidLevel();

        switch(raidLevel)
        {
            case 0:
                if (nRows >= m_pdsForRaidLevel.getMinPdRAIDLevel_0() &&
                        nRows <= m_pdsForRaidLevel.getMaxPdRAIDLevel_0() )
                    return true;
                break;

            case 1:
                // On adapter type 3, odd counts are rejected when the controller lacks odd/even
                // support in 1E. The accepted range then depends on treatR1EAsR10. If neither
                // range matches, or the defaults call throws, checking continues with the branches
                // below.
                if( ((SASAdapter)m_adapterHelper.getDeviceObject()).getAdapterType() == 3)
                {
                    if(m_adapterHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportOddEvenIn1E() == false )
                    {
                        if( (nRows%2) == 1)
                            return false;
                    }
                    try
                    {
                        if(((SASAdapter)m_adapterHelper.getDeviceObject()).getMFCDefaults().gettreatR1EAsR10() == 0)
                        {
                            if (nRows >= m_pdsForRaidLevel.getMinPdRaidLevel_1E_RLQ0() &&
                                    nRows <= m_pdsForRaidLevel.getMaxPdRaidLevel_1E_RLQ0())
                                return true;
                        }
                        else
                        {
                            if (nRows >= m_pdsForRaidLevel.getMinPdRAIDLevel_1() &&
                                    nRows <= m_pdsForRaidLevel.getMaxPdRAIDLevel_1())
                                return true;
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                // For this OEM type, counts of 22 or 26 are accepted when treatR1EAsR10 is 1;
                // otherwise the normal RAID 1 range applies.
                if(VivaldiStartupDialog.OEM_TYPE == 2561)
                {
                    try
                    {
                        if (((SASAdapter) m_adapterHelper.getDeviceObject()).getMFCDefaults().gettreatR1EAsR10() == 1 && (nRows == 22 || nRows == 26)) {
                            return true;
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }

                    if (nRows >= m_pdsForRaidLevel.getMinPdRAIDLevel_1() &&
                            nRows <= m_pdsForRaidLevel.getMaxPdRAIDLevel_1())
                        return true;

                }
                else
                {
                    // The flag only records that the count lies in either range; evenness is
                    // tested separately. Example: 3 drives inside the range still fail, while 4
                    // pass.
                    boolean isNumDevEven = false;
                    if (nRows >= m_pdsForRaidLevel.getMinPdRAIDLevel_1() &&
                            nRows <= m_pdsForRaidLevel.getMaxPdRAIDLevel_1())
                    {
                        isNumDevEven = true;

                    }
                    else if (nRows >= m_pdsForRaidLevel.getMinPdRaidLevel_1E_RLQ0() &&
                                nRows <= m_pdsForRaidLevel.getMaxPdRaidLevel_1E_RLQ0())
                    {
                        isNumDevEven = true;
                    }

                    if(isNumDevEven)
                    {
                        if ((nRows % 2) == 0)
                            return true;
                    }
                }

                break;

            case 5:
                // RAID 5 has only a lower bound here, so any count at or above the minimum enables
                // creation.
                if (nRows >= m_pdsForRaidLevel.getMinPdRAIDLevel_5())
                {
                    return true;
                }
                break;

            case 6:
                if(VivaldiStartupDialog.OEM_TYPE == 2561)
                {
                    // For this OEM type the RAID 6 minimum is a fixed 4 drives instead of the
                    // controller value.
                    if (nRows >= 4)
                    {
                        return true;
                    }
                }
                else
                {
                    if (nRows >= m_pdsForRaidLevel.getMinPdRaidLevel_6())
                    {
                        return true;
                    }
                }
                break;

            case 17:
                // Mirrors the adapter type 3 handling in case 1: odd counts are rejected when
                // odd/even is unsupported, and then the 1E range is checked.
                if( ((SASAdapter)m_adapterHelper.getDeviceObject()).getAdapterType() == 3)
                {
                    if(m_adapterHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportOddEvenIn1E() == false )
                    {
                        if( (nRows%2) == 1)
                            return false;
                    }

                    if (nRows >= m_pdsForRaidLevel.getMinPdRaidLevel_1E_RLQ0() &&
                            nRows <= m_pdsForRaidLevel.getMaxPdRaidLevel_1E_RLQ0())
                        return true;
                }
                else
                {
                    if (nRows >= m_pdsForRaidLevel.getMinPdRAIDLevel_1E() &&
                            nRows <= m_pdsForRaidLevel.getMaxPdRAIDLevel_1E())
                        return true;
                }


                break;

            default:
                break;

        }
        return false;
    }

}
