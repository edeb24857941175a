/*
 * Builds a Swing panel that shows the drive groups being assembled as a tree: the root holds the
 * adapter helper, each child is a DriveGroup node, and under a group sit physical drive nodes
 * directly for RAID levels up to 17, or Span nodes that hold the drives for higher levels. Callers
 * add drives to the last group node, and the create button marks that group completed, stores its
 * capacity, refreshes the shared RAID level combo box and appends a fresh open group.
 * canPdsBeAdded and canMoreDgsBeCreated check drive-count, array-count and size limits against the
 * adapter info. A group node must exist before drives, spans or any getLast* call are used,
 * because those methods index the root's last child.
 */
package GUI.CSA;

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
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/*
 * This class displays Drive Group (DG) Tree Panel
 * Generally it will be visible when user chooses to create DG and CacheCade panel
 */

public class CSADriveGroupsTreePanel extends JPanel
{
	//Maximum number of SSDs allowed for SSC creation
	public static byte MAX_SSD_ALLOWED_FOR_CACHEPOOL = 32;

	/**
	 * Supplies the adapter info, existing arrays and device object for every limit check, and is
	 * also the root node's user object.
	 */
	private AdapterHelper m_objAdapterHelper = null;
	/**
	 * Per-RAID-level minimum and maximum drive counts, read once in the constructor and consulted
	 * by isCreateDgForPrlEnabled.
	 */
	private pdsForRaidLevels_MR_CTRL_INFO m_pdsForRaidLevel = null;

	/**
	 * Reused for each label and button: element 0 is the display text and element 1, when present,
	 * holds the mnemonic character.
	 */
	private String mnemonics[] = null;
	

	/**
	 * Number of unconfigured good drives still available; a value of zero keeps the RAID level
	 * combo box disabled after a group is completed.
	 */
	private int m_iUnconfGoodPdListSize = 0;
	/**
	 * Indexed directly by the table row indices passed to canPdsBeAdded, so it must be set before
	 * that method is called.
	 */
	private ArrayList<PhysicalDriveHelper> m_unconfGoodPdList = null;
	
	/**
	 * Combo box shared with the wizard page; this panel enables or disables it after each group is
	 * completed.
	 */
	private JComboBox m_raidLevelComboBox = null;
	private JTree m_driveGroupsTree = null;
	private DefaultMutableTreeNode m_rootNode = null;
	private DefaultTreeModel m_driveGroupsTreeModel = null;
	/**
	 * Wizard page whose Next button is switched off while a drive is added and switched back on
	 * after a group is created.
	 */
	private DefaultWizardPage m_DefWizardPage = null;
				/**
				 * Optional; when set, its count of remaining drives is used to rebuild the RAID
				 * level combo model.
				 */
				private CSAPDTableToTreePanel m_pdTableToTreePanel = null;

	private UnconfiguredDrivesTableModel m_unconfGoodPdTableModel = null;

	private UnconfiguredDrivesDisabler m_unconfDrivesDisabler = null;
	private JButton m_createDriveGroupButton = null;

	
	/**
	 * CSADriveGroupsTreePanel constructor
	 * @param di adapter the drive groups are created on
	 * @param raidLevelComboBox combo box holding the raid levels
	 * @param dwp wizard page owning this panel
	 */
	public CSADriveGroupsTreePanel(AdapterHelper di, JComboBox raidLevelComboBox, DefaultWizardPage dwp)
	{
		m_objAdapterHelper = di;
		this.m_raidLevelComboBox = raidLevelComboBox;

		// Loaded before buildPanel so that the drive count limits are ready for the first button
		// state check.
		m_pdsForRaidLevel = m_objAdapterHelper.getAdapterInfo().getpdsForRaidLevels_MR_CTRL_INFO();
		
		m_DefWizardPage = dwp;
		// Must run after the adapter helper is stored, since the root node is built around it.
		buildPanel();
	}
	
	private void buildPanel()
	{
		this.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
	
		// The adapter helper is the root's user object, so the renderer draws the root with the
		// adapter's icon.
		m_rootNode = new DefaultMutableTreeNode(m_objAdapterHelper);
		m_driveGroupsTreeModel = new DefaultTreeModel(m_rootNode);	
		m_driveGroupsTree = new JTree(m_driveGroupsTreeModel);
		// Single selection keeps getSelectedNodeFromTree down to one node, taken from the lead
		// path.
		m_driveGroupsTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		JScrollPane sp = new JScrollPane(m_driveGroupsTree,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		sp.setPreferredSize(new Dimension(250,250));
		
		gbc.anchor = GridBagConstraints.WEST;
	    gbc.gridy = 0;
		gbc.gridx = 0;
		gbc.insets = new Insets(20,10,0,10);
		gbc.gridwidth = 3;
		// Only the text is set when the resource has no mnemonic, that is when the split returns
		// one element.
		mnemonics = Resource.getResourceMnemonic(Resource.getString("CSA_LABEL_DRIVE_GROUPS"));
		JLabel dgLabel = new JLabel (mnemonics[0]);
		if (mnemonics.length == 2){
			dgLabel.setDisplayedMnemonic (mnemonics[1].charAt(0));
			// Pressing the label's mnemonic moves focus to the scroll pane that holds the tree.
			dgLabel.setLabelFor(sp);

		}
		this.add(dgLabel,gbc);

		gbc.gridy = 1;
		gbc.gridx = 0;
		gbc.gridheight = 5;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(0,10,10,10);
		// The renderer field is initialised with the other fields before the constructor body
		// runs, so it is not null here.
		m_driveGroupsTree.setCellRenderer(renderer);
		expandTree(m_driveGroupsTree);
		
		this.add(sp,gbc);
		
		gbc.anchor = GridBagConstraints.CENTER;
	    gbc.gridy = 6;
		gbc.gridx = 0;
		gbc.gridwidth = 3;
		gbc.gridheight = 1;
		gbc.insets = new Insets(10,10,10,10);
		mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_CREATE_DG"));
		m_createDriveGroupButton = new JButton (mnemonics[0]);
		if (mnemonics.length == 2){
			m_createDriveGroupButton.setMnemonic (mnemonics[1].charAt(0));
		}

		// Stays disabled until a group's drive count fits its RAID level, as decided by
		// isCreateDgForPrlEnabled.
		m_createDriveGroupButton.setEnabled(false);
		this.add(m_createDriveGroupButton,gbc);
		
		m_createDriveGroupButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){

				// The button always acts on the last group node, which is the only one still open;
				// it assumes the root has at least one child.
				int nodeCount = m_rootNode.getChildCount();
				DefaultMutableTreeNode selectedTreeNode = (DefaultMutableTreeNode) m_rootNode.getChildAt(nodeCount - 1);
				Object obj = selectedTreeNode.getUserObject();
				if(obj instanceof DriveGroup)
				{
					// set DG as completed
					DriveGroup selectedObject = (DriveGroup) obj;
					// Capacity is taken from the group's drive nodes before the group is marked
					// completed, and later feeds the size checks.
					selectedObject.setTotalCapacityInBlocks(getTotalCapacityInBlocks(selectedTreeNode));
					selectedObject.setAsCompleted(true);
					selectedTreeNode.setUserObject(selectedObject);
					// Notifying the model makes the tree repaint the node with its completed text.
					m_driveGroupsTreeModel.nodeChanged(selectedTreeNode);
					
					if (selectedObject.getRaidLevel() > 17)
					{
					}

					// updated raid level combo with remaining HDDs
					if(m_pdTableToTreePanel != null){
						// The cast assumes the shared combo box was given a
						// RaidLevelComboBoxModel.
						RaidLevelComboBoxModel model = (RaidLevelComboBoxModel)m_raidLevelComboBox.getModel();
						model.updateRaidLevelModel(m_pdTableToTreePanel.getUnconfiguredGoodPdListSize());
					}

					/*
					 * enabled drive group panel if at least one good pd exists that hasn't been used and if the max number of dgs has not been reached yet
					 */
					if((m_iUnconfGoodPdListSize != 0) && canMoreDgsBeCreated()){
						m_raidLevelComboBox.setEnabled(true);
					}else{
						m_raidLevelComboBox.setEnabled(false);
					}

					// start a new drive group node once the last one is completed
					if((getDgCount() > 0) && (isPreviousDgNodeCompleted() == true))
						addDriveGroupNodeToTree();
				}
				else
					System.out.println("m_createDriveGroupButton.actionPerformed()");
				// The button goes off until drives added to the new group meet its limits again,
				// and Next is allowed because no group is left half built.
				m_createDriveGroupButton.setEnabled(false);
				m_DefWizardPage.setNextButtonStatus(true);
			
			}
		});
		
		
	}
	

	public void setUnconfiguredDrivesDisabler(UnconfiguredDrivesDisabler disabler){
		this.m_unconfDrivesDisabler = disabler;
	}
	
	
		
	/**
	 * 
	 * @param pdHelper drive to add to the last drive group node
	 */
	public void addPdNodeToTree(PhysicalDriveHelper pdHelper){
		// Next is disabled because the last group now has drives but is not yet completed.
		m_DefWizardPage.setNextButtonStatus(false);
		// add new physical drive to last DG node available
		DefaultMutableTreeNode selectedDgNode = getLastDgNode();
		// Drives are placed directly under the group only for levels up to 17; for higher levels
		// this method adds nothing.
		byte raidLevel = getLastDgObject().getRaidLevel();
		if(raidLevel <= 17)
		{	
			addPdNodeToTree(pdHelper, selectedDgNode);

			// update enable/disable state of create Drive Group button
			m_createDriveGroupButton.setEnabled(isCreateDgForPrlEnabled(selectedDgNode));
		}
	}

	/**
	 * adds a new, not completed drive group node to the tree
	 */
	public void addDriveGroupNodeToTree(){
		// The new group's index equals the current number of groups, so groups are numbered 0, 1,
		// 2 in the order they are added.
		addDriveGroupNodeToTree(new DriveGroup((byte)m_rootNode.getChildCount(), false));	
	}
	
	public void addDriveGroupNodeToTree(DriveGroup dgObj){
		// The group is given the adapter helper before it is inserted into the tree.
		dgObj.setAdapterHelper(m_objAdapterHelper);
		DefaultMutableTreeNode dgNode  = new DefaultMutableTreeNode(dgObj);
		// Inserting through the model, rather than on the node, fires the events that make the
		// visible tree update.
		m_driveGroupsTreeModel.insertNodeInto(dgNode, m_rootNode, m_rootNode.getChildCount());
		// Selecting the new node notifies any tree selection listeners added through
		// addTreeSelectionListener.
		m_driveGroupsTree.setSelectionPath(new TreePath(dgNode.getPath()));
		expandTree(m_driveGroupsTree);
	}
	
	public void addSpanNodeToTree(){
		DefaultMutableTreeNode dgNode = getLastDgNode();
		DriveGroup dg = (DriveGroup)dgNode.getUserObject();
		// A span's index is the number of spans already under the last group, so the first span
		// gets 0.
		addSpanNodeToTree(new Span(dg, (byte)dgNode.getChildCount()), dgNode);
	}
	
	
	public void addSpanNodeToTree(Span spanObj, DefaultMutableTreeNode dgNode){
		DefaultMutableTreeNode parentNode  = new DefaultMutableTreeNode(spanObj);
		m_driveGroupsTreeModel.insertNodeInto(parentNode, dgNode, dgNode.getChildCount());
		m_driveGroupsTree.setSelectionPath(new TreePath(parentNode.getPath()));
		expandTree(m_driveGroupsTree);
	}
	
	public void addPdNodeToTree(PhysicalDriveHelper pdObj, DefaultMutableTreeNode parentNode){
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(pdObj);
		// pd node is always appended at the end
		m_driveGroupsTreeModel.insertNodeInto(node, parentNode, parentNode.getChildCount());
		// Expanding again keeps the new leaf visible under its parent.
		expandTree(m_driveGroupsTree);
	}

	
	public void setEnabledCreateDriveGroupButton(boolean enabled){
		m_createDriveGroupButton.setEnabled(enabled);
	}
	
	public int getDgCount(){
		return m_rootNode.getChildCount();
	}
	
	public JTree getDriveGroupsTree(){
		return m_driveGroupsTree;
	}
	
	public DefaultMutableTreeNode getRootNode(){
		return m_rootNode;
	}
	
	public DefaultMutableTreeNode getSelectedNodeFromTree(){
		// Returns null when nothing is selected; otherwise gives the last node on the lead path.
		TreePath path = m_driveGroupsTree.getLeadSelectionPath();
		if (path==null) {
			return null;
		}
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)path.getLastPathComponent();
		return selectedNode;
	}

	/**
	 * get dg node from the root node
	 * @return selected dg node
	 */
	public DefaultMutableTreeNode getLastDgNode(){
		// getChildAt throws ArrayIndexOutOfBoundsException when the root has no group nodes, so a
		// group must have been added first.
		DefaultMutableTreeNode lastDgNode = (DefaultMutableTreeNode)m_rootNode.getChildAt(m_rootNode.getChildCount()-1);
		return lastDgNode;
	}
	
	public DriveGroup getLastDgObject(){
		DriveGroup selectedObject = (DriveGroup)getLastDgNode().getUserObject();
		return selectedObject;
	}
	
	public DefaultMutableTreeNode getLastSpanNode(){
		DefaultMutableTreeNode lastDgNode = getLastDgNode();
		// Assumes the last group has span children, which holds only for levels above 17.
		DefaultMutableTreeNode selectedSpanNode = (DefaultMutableTreeNode)lastDgNode.getChildAt(lastDgNode.getChildCount() - 1);
		return selectedSpanNode;
	}
	
	public Span getLastSpanObject(){
		Span selectedObject = (Span)getLastSpanNode().getUserObject();
		return selectedObject;
	}
	
	public DefaultMutableTreeNode getLastPdNode(){
		DefaultMutableTreeNode lastDgNode = getLastDgNode();
		DriveGroup dataProtection = getLastDgObject();
		DefaultMutableTreeNode selectedPdNode = null;
		// For levels up to 17 drives hang directly under the group; for higher levels they are the
		// last span's children.
		if(dataProtection.getRaidLevel() <= 17){
			selectedPdNode = (DefaultMutableTreeNode)lastDgNode.getChildAt(lastDgNode.getChildCount() - 1);
		}else{
			DefaultMutableTreeNode lastSpanNode = getLastSpanNode();
			selectedPdNode = (DefaultMutableTreeNode)lastSpanNode.getChildAt(lastSpanNode.getChildCount() - 1);
		}
		return selectedPdNode;
	}
	
	public PhysicalDriveHelper getLastPdObject(){
		PhysicalDriveHelper selectedObject = (PhysicalDriveHelper)getLastPdNode().getUserObject();
		return selectedObject;
	}
	


	
	public boolean isPreviousDgNodeCompleted(){
		// Same node as getLastDgNode; true means the create button was already used on it.
		DefaultMutableTreeNode selectedTreeNode = (DefaultMutableTreeNode) m_rootNode.getChildAt(m_rootNode.getChildCount() - 1);
		DriveGroup selectedObject = (DriveGroup)selectedTreeNode.getUserObject();
		return selectedObject.isCompleted();
	}
	
	

	
	/**
	 * for a newly added pd, verify that the new pd can be added
	 * @param selectedPdIndicies		indicies of selected pds from the unconf good pd table 
	 * @return
	 */
	public boolean canPdsBeAdded(int[] selectedPdIndicies)
	{ 
		MR_CTRL_INFO adapterInfo = m_objAdapterHelper.getAdapterInfo();
		int simpleDrives = 0;
		// Drives already held by existing arrays flagged isSSCD count toward the same limit of 32.
		ArrayHelper[] helperArray = m_objAdapterHelper.getArrays();
		
		if (helperArray != null) 
		{
			for(ArrayHelper ah : helperArray) 
			{
				if(ah.isSSCD())
					simpleDrives += ah.getPhysicalDrives().length;
			}
		}
		
		double tmpSscSize = 0.0;
		
		double dgCapacityInBlocks = 0.0;
		int cCSCDrivesCount = 0;
		
		int poolDgCount = this.m_rootNode.getChildCount();
		// The open last group is left out here, because its drives are counted through pdList
		// below.
		if (!this.getLastDgObject().isCompleted())
		{
			poolDgCount--;
		}
		
		for(int i = 0; i < poolDgCount; i++)
		{
			DefaultMutableTreeNode dgTreeNode = (DefaultMutableTreeNode) this.m_rootNode.getChildAt(i);
			DriveGroup dg = (DriveGroup) dgTreeNode.getUserObject();
			
			dgCapacityInBlocks += dg.getTotalCapacityInBlocks();
			// For groups up to level 17 the child count equals the number of drives.
			cCSCDrivesCount += dgTreeNode.getChildCount();
		}
		
		// The summed block capacity of completed groups is converted with
		// KernelConstants.getSizeInSpecifiedUnit before it is compared with the adapter's size
		// values.
		tmpSscSize = KernelConstants.getSizeInSpecifiedUnit(dgCapacityInBlocks, 999, 3);
		
		ArrayList<PhysicalDriveHelper> pdList = new ArrayList<PhysicalDriveHelper>();
		PhysicalDriveHelper selectedPd = null;
		for(int i=0; i<selectedPdIndicies.length; i++)
		{
			selectedPd = this.m_unconfGoodPdList.get(selectedPdIndicies[i]);
			// Duplicate indices in the selection are counted once.
			if(!pdList.contains(selectedPd))
				pdList.add(selectedPd);
		}
		
		DefaultMutableTreeNode dgNode = getLastDgNode();
		int dgNodeChildCount = dgNode.getChildCount();
		DefaultMutableTreeNode[] pdNode = new DefaultMutableTreeNode[dgNodeChildCount];
		
		for(int i=0; i<dgNodeChildCount; i++)
		{
			pdNode[i] = (DefaultMutableTreeNode) dgNode.getChildAt(i);
			selectedPd = (PhysicalDriveHelper) pdNode[i].getUserObject();
			// Drives already in the open group are merged in, so a drive both selected and in the
			// tree is counted once.
			if(!pdList.contains(selectedPd))
				pdList.add(selectedPd);
		}
		
		// Example: 4 drives in existing arrays, 6 in completed groups and 3 distinct new or
		// open-group drives give 13, which is within 32; the size check then decides.
		int totalDrives = simpleDrives + cCSCDrivesCount + pdList.size();
		// The comparison is strict, so a total of exactly 32 drives is still accepted.
		if(totalDrives > MAX_SSD_ALLOWED_FOR_CACHEPOOL)
			return false;
		else if(tmpSscSize < (adapterInfo.getMaxSSCsize() - adapterInfo.getcurrentSSCsize()))
			return true;
		else
			return false;
	}
	
	
	/**
	 * computes the size that is available to a drive group
	 * @param dgNode
	 * @return
	 */
	public long getTotalCapacityInBlocks(DefaultMutableTreeNode dgNode){
		DriveGroup dg = (DriveGroup)dgNode.getUserObject();
		byte raidLevel = dg.getRaidLevel();
		
		// The value -1 marks that no drive has been seen yet, so the first drive's size becomes
		// the minimum.
		long minLdSize = -1, ldSize;
		
		if(raidLevel <= 17){
			int pdLevel = 1;			
			long ldSizeLevel = 1;
			
			int childCount = dgNode.getChildCount();
			for(int j = 0; j < childCount; j++){
				DefaultMutableTreeNode pdNode = (DefaultMutableTreeNode) dgNode.getChildAt(j);
				PhysicalDriveHelper pdHelper  = (PhysicalDriveHelper)pdNode.getUserObject();
				
				SASPhysicalDrive tmpPd = (SASPhysicalDrive)pdHelper.getDeviceObject();
				// Each drive contributes its coerced size; the smallest one limits every drive in
				// the group.
				ldSize = tmpPd.getInformation().getcoercedSize();

				if(minLdSize < 0 || ldSize < minLdSize)
					minLdSize = ldSize;
			}
			
			// Example: level 5 with 4 drives of at least 1000 blocks gives 1000 times 3 over 1,
			// that is 3000; level 1 with 2 such drives gives 1000 times 2 over 2, that is 1000.
			switch(raidLevel){
			case 0/*FREE_SPACE_CCSC*/:
				ldSizeLevel = childCount;
				break;
				
			case 1/*MIRROR_CCSC*/:
				pdLevel = 2;
				ldSizeLevel = childCount;
				break;
				
			case 5/*PARITY_CCSC*/:
				pdLevel = 1;
				ldSizeLevel = childCount-1;
				break;
				
			case 6/*PARITY_2DISK_CCSC*/:
				pdLevel = 1;
				ldSizeLevel = childCount-2;
				break;
				
			case 17/*MIRROR_CCSC*/:
				pdLevel = 2;
				ldSizeLevel = childCount;
				break;

			default:
				// Levels up to 17 not listed in the switch give zero capacity.
				return 0;
			}
			return (minLdSize * ldSizeLevel) / pdLevel;
		}
		// Levels above 17 are not sized here and return zero.
		return 0;
	}
	
	public static void expandTree(JTree tree){ 
		// Expanding a row adds its children as new rows, so getRowCount grows during the loop and
		// nested nodes are reached as well.
		int count = 0;
		do{
			tree.expandRow(count);
			count++;
		}
		while(count < tree.getRowCount());
	}
	
	public void addTreeSelectionListener(TreeSelectionListener tsl){
		// Lets the owner react when addDriveGroupNodeToTree or addSpanNodeToTree selects a new
		// node.
		m_driveGroupsTree.addTreeSelectionListener(tsl);
	}
	
	public void setUnconfGoodPdListSize(int size){
		this.m_iUnconfGoodPdListSize = size;
	}
	
	public void setUnconfGoodPdList(ArrayList<PhysicalDriveHelper> unconfGoodPdList){
		this.m_unconfGoodPdList = unconfGoodPdList;
		// Keeps the cached size in step with the list; the list must not be null.
		setUnconfGoodPdListSize(m_unconfGoodPdList.size());
	}
	
	public void setUnconfGoodPdTableModel(UnconfiguredDrivesTableModel model){
		this.m_unconfGoodPdTableModel = model;
	}

	/**
	 * checks whether another drive group can be created
	 * each controller has a limit on the number of arrays that can be configured and creates drive group will fail if that limit is exceeded
	 * also, there is a limit as to how much capacity can be turned into cachecade  
	 * @return
	 */
	public boolean canMoreDgsBeCreated(){
		MR_CTRL_INFO adapterInfo = m_objAdapterHelper.getAdapterInfo();
		int maxArrays = adapterInfo.getmaxArrays();
		// Existing arrays on the adapter count toward maxArrays along with the completed groups in
		// this tree.
		int currentArrays = m_objAdapterHelper.getArrays().length;
		int dgCount = 0;

		int poolDgCount = this.m_rootNode.getChildCount();
		DefaultMutableTreeNode dgTreeNode;
		DriveGroup dg;
		// The open last group is left out, so only completed groups are counted and sized.
		if (!this.getLastDgObject().isCompleted())
		{
			poolDgCount--;
		}

		
		double dgCapacityInBlocks = 0.0;
		for(int i = 0; i < poolDgCount; i++)
		{
			dgTreeNode = (DefaultMutableTreeNode) this.m_rootNode.getChildAt(i);
			dg = (DriveGroup) dgTreeNode.getUserObject();
			dgCapacityInBlocks += dg.getTotalCapacityInBlocks();

			// Only groups up to level 17 count as arrays in this check.
			if (dg.getRaidLevel() <= 17)
				dgCount++;
		}

		
		double tmpSscSize = KernelConstants.getSizeInSpecifiedUnit(dgCapacityInBlocks, 999, 3);
		double sizeLeft = adapterInfo.getMaxSSCsize() - adapterInfo.getcurrentSSCsize();

		// Example: maxArrays 128, 10 existing arrays and 3 completed groups give 13, which is
		// below 128, so the result depends only on the size left.
		if(((dgCount + currentArrays) < maxArrays) && (tmpSscSize < sizeLeft))
			return true;
		else
			return false;
	}
	
	/**
	 * return list of pds within a span node
	 * @param spanNode
	 * @return
	 */
	public ArrayList<PhysicalDriveHelper> getPdListForSpanNode(DefaultMutableTreeNode spanNode){
		// Returns only the span's direct children, in tree order.
		int pdNodeCount = spanNode.getChildCount();
		PhysicalDriveHelper pdHelper;
		ArrayList<PhysicalDriveHelper> pdList = new ArrayList<PhysicalDriveHelper>();
		
		for(int y=0; y< pdNodeCount; y++){
			DefaultMutableTreeNode pdNode = (DefaultMutableTreeNode)spanNode.getChildAt(y);
			pdHelper  = (PhysicalDriveHelper)pdNode.getUserObject();
			pdList.add(pdHelper);
		}
		return pdList;
	}
	
	public void setPdTableToTreePanel(CSAPDTableToTreePanel m_pdTableToTreePanel)
	{
		this.m_pdTableToTreePanel = m_pdTableToTreePanel;
	}
	
	
	/**
	 * checks whether the number of drives in the drive group node fits the limits of its raid level
	 * @param selectedTreeNode
	 * @return
	 */
	public boolean isCreateDgForPrlEnabled(DefaultMutableTreeNode selectedTreeNode){
		boolean enabled = false;
		
		// For these levels the group's direct children are its drives, so the child count is the
		// drive count.
		int rowCount = selectedTreeNode.getChildCount();
		
		DriveGroup dg = (DriveGroup)selectedTreeNode.getUserObject();
		byte raidLevel = dg.getRaidLevel();
		
		// Levels not listed leave enabled false, which keeps the create button disabled.
		switch(raidLevel){
		case 0:
			if((rowCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_0()) && (rowCount <= m_pdsForRaidLevel.getMaxPdRAIDLevel_0())){
				enabled = true;
			}
			break;
			
		case 17:
			// On adapter type 3 the limits for level 17 come from the 1E_RLQ0 values, and the
			// isSupportOddEvenIn1E flag decides whether an odd count is allowed.
			if (((SASAdapter)(m_objAdapterHelper.getDeviceObject())).getAdapterType() == 3)
			{	
				if(m_objAdapterHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportOddEvenIn1E())
				{
					if ((rowCount >= m_pdsForRaidLevel.getMinPdRaidLevel_1E_RLQ0()) && (rowCount <= m_pdsForRaidLevel.getMaxPdRaidLevel_1E_RLQ0() ))
						enabled = true;
				}
				else
				{
					// Example: with limits 4 and 32 and no odd-count support, 5 drives fail the
					// even test while 6 pass.
					if ((rowCount >= m_pdsForRaidLevel.getMinPdRaidLevel_1E_RLQ0()) && ((rowCount % 2) == 0) && (rowCount <= m_pdsForRaidLevel.getMaxPdRaidLevel_1E_RLQ0() ))
						enabled = true;
					
				}

			}
			else
			{
				if ((rowCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_1E()) && (rowCount <= m_pdsForRaidLevel.getMaxPdRAIDLevel_1E())){
					enabled = true;
				}
				
			}
			break;
			
		case 1:
			// Adapter type 3 refuses odd counts early when the flag is off; otherwise
			// treatR1EAsR10 picks between the 1E_RLQ0 and RAID 1 limits.
			if (((SASAdapter)(m_objAdapterHelper.getDeviceObject())).getAdapterType() == 3)
			{	
				// odd drive counts are refused when the controller does not support them
				if(!m_objAdapterHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportOddEvenIn1E()
						&& (rowCount % 2) == 1)
				{
					return false;
				}
				
				// check MFC default, treatR1EasR10 if set then allowed to create DG with RAID 1
				try{
					if (((SASAdapter)(m_objAdapterHelper.getDeviceObject())).getMFCDefaults().gettreatR1EAsR10() == 0){
						if((rowCount >= m_pdsForRaidLevel.getMinPdRaidLevel_1E_RLQ0()) && (rowCount <= m_pdsForRaidLevel.getMaxPdRaidLevel_1E_RLQ0())){
							enabled = true;
						}
					}else{//R1 
						if ((rowCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_1()) && 
								(rowCount <= m_pdsForRaidLevel.getMaxPdRAIDLevel_1())){
							enabled = true;
						}
					}
				}catch (Exception e) {
					// When the defaults cannot be read, enabled keeps whatever it already holds.
					e.printStackTrace();
				}
				
			}
			
			// The checks below only ever set enabled to true, so a pass from the adapter type 3
			// block above is kept whatever they find.
			if(VivaldiStartupDialog.OEM_TYPE == 2561)
			{
				// check MFC default, treatR1EasR10 if set then allowed to create DG with RAID 1
				try{
					if (((SASAdapter)(m_objAdapterHelper.getDeviceObject())).getMFCDefaults().gettreatR1EAsR10() == 1){
						// With the flag set to 1, counts of 22 or 26 pass here even when they fall
						// outside the RAID 1 range.
						if(rowCount == 22 || rowCount  == 26 ){
							enabled = true;
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				if ((rowCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_1()) && 
						(rowCount <= m_pdsForRaidLevel.getMaxPdRAIDLevel_1())){
					enabled = true;
				}
			}
			
			else if(((rowCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_1()) && 
					(rowCount <= m_pdsForRaidLevel.getMaxPdRAIDLevel_1())) ||
					((rowCount >= m_pdsForRaidLevel.getMinPdRaidLevel_1E_RLQ0()) && (rowCount <= m_pdsForRaidLevel.getMaxPdRaidLevel_1E_RLQ0()) )){
				// Outside the OEM_TYPE 2561 case the count must fit either range and also be even;
				// for example, 3 drives in range are still refused.
				if((rowCount % 2) == 0){
					enabled = true;
				}
			}
			
			break;
			
		case 5:
			// Level 5 checks only the minimum; there is no upper bound here.
			if(rowCount >= m_pdsForRaidLevel.getMinPdRAIDLevel_5()){
				enabled = true;					
			}
			break;
			
		case 6:
			
			if(VivaldiStartupDialog.OEM_TYPE == 2561)
			{
				// With OEM_TYPE 2561 a fixed minimum of 4 drives replaces the adapter's level 6
				// minimum.
				if(rowCount >= 4){
					enabled = true;					
				}
			}
			else
			{
				if(rowCount >= m_pdsForRaidLevel.getMinPdRaidLevel_6()){
					enabled = true;					
				}
			}
			
			break;
		}
		return enabled;
	}


	// renders the adapter, drive group, span and drive nodes
	protected DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer(){  
		// Holds the node of the current call; it is reset on every render.
		DefaultMutableTreeNode node;

		public Component getTreeCellRendererComponent(JTree tree,Object value,
				boolean sel,boolean expanded,boolean leaf,int row,boolean hasFocus){
			// The superclass sets the default text and selection colours first; the branches below
			// then replace the text and icon.
			super.getTreeCellRendererComponent(tree,value, sel,expanded,leaf,row,hasFocus);
			node = (DefaultMutableTreeNode)value;
			
			Object obj = node.getUserObject();
			// A node with no user object keeps the default look.
			if(obj == null){
				return this;
			}
			if(!VivaldiStartupDialog.isWindows)
			{
				// Off Windows the foreground is forced to black, overriding the colour the
				// superclass chose.
				this.setForeground(Color.black);
			}
			if(obj instanceof GUIHelperInterface){
				GUIHelperInterface guihi = (GUIHelperInterface)obj;
				
			if(guihi instanceof PhysicalDriveHelper){
					PhysicalDriveHelper pdHelper = (PhysicalDriveHelper)guihi;
					// Drive text joins the first three table column values with ": ".
					setText(pdHelper.getTextForTable()[0] + ": " + pdHelper.getTextForTable()[1] + ": " + pdHelper.getTextForTable()[2]);
					if ( pdHelper.isDedicatedHotSpare()){
						// Dedicated hot spares get an icon loaded from the resource named by
						// HOTSPARE_IMAGE, with hotspare.png as the default name.
						this.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(Resource.getString("HOTSPARE_IMAGE","hotspare.png")))));
					}else{
						this.setIcon(guihi.getIcon()); // set icon returned by pdHelper
					}
				}else if(guihi instanceof AdapterHelper){
					this.setIcon(guihi.getIcon()); // set icon returned by di
				}
			}else if(obj instanceof DriveGroup){
				// Group text and icon resource name both come from the DriveGroup object.
				setText(((DriveGroup)obj).getCSACacheCadeText());
				try{
					
					this.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(((DriveGroup)obj).getSSCDIcon()))));
				}catch(Exception ex){
					System.out.println(".getTreeCellRendererComponent()");
					return null;
				}
			}else if(obj instanceof Span){
				// Span text and icon resource name both come from the Span object.
				setText(((Span)obj).getText());
				try{
					this.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(((Span)obj).getIcon()))));
				
			}
				catch(Exception ex){
					System.out.println(".getTreeCellRendererComponent()");
					return null;
				}
			}
			return this;
		}
	};

}
