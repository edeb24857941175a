package GUI.venus.configuration.advanced;

import GUI.VivaldiStartupDialog;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.pdsForRaidLevels_MR_CTRL_INFO;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.Resource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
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
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The drive group tree of the advanced configuration wizard's drive group page. Under the adapter
 * it shows the new drive groups; the last one is the group being built. A group of RAID level 17
 * or below holds its drives directly, a spanned group (levels 64, 65, 69, 70) holds spans that hold
 * the drives. "Create Span" completes the span being built and starts the next one, "Create Drive
 * Group" completes the group (with at least two spans for a spanned level) and sets its capacity,
 * data protection and power save policy from the page's choices. New groups are numbered after the
 * controller's drive groups, spanned groups in their own series.
 */
public class DriveGroupsTreePanel extends JPanel
{
	/** Spans a spanned drive group can have at most. */
	private static final int MAX_SPANS = 8;

	/** Drives an array can have at most when the controller does not say. */
	private static final int MAX_PDS_PER_ARRAY = 32;

	private AdapterHelper m_adapterHelper = null;

	private JComboBox m_raidLevelComboBox = null;

	private JComboBox m_powerSettingsComboBox = null;

	private JComboBox m_protectionComboBox = null;

	private DefaultWizardPage m_defWizardPage = null;

	private pdsForRaidLevels_MR_CTRL_INFO m_pdsForRaidLevel = null;

	private JTree m_driveGroupsTree = null;

	private DefaultMutableTreeNode m_rootNode = null;

	private DefaultTreeModel m_driveGroupsTreeModel = null;

	private JButton m_createDriveGroupButton = null;

	private JButton m_createSpanButton = null;

	private ArrayList<PhysicalDriveHelper> m_unconfGoodPdList = new ArrayList<PhysicalDriveHelper>();

	private PDTableToTreePanel m_pdTableToTreePanel = null;

	public DriveGroupsTreePanel(AdapterHelper adapterHelper, JComboBox raidLevelComboBox, JComboBox driveSecurityComboBox,
			DefaultWizardPage defWizardPage, JComboBox powerSettingsComboBox, JComboBox protectionComboBox)
	{
		m_adapterHelper = adapterHelper;
		m_raidLevelComboBox = raidLevelComboBox;
		m_defWizardPage = defWizardPage;
		m_powerSettingsComboBox = powerSettingsComboBox;
		m_protectionComboBox = protectionComboBox;
		m_pdsForRaidLevel = m_adapterHelper.getAdapterInfo().getpdsForRaidLevels_MR_CTRL_INFO();
		buildPanel();
	}

	private void buildPanel()
	{
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		m_rootNode = new DefaultMutableTreeNode(m_adapterHelper);
		m_driveGroupsTreeModel = new DefaultTreeModel(m_rootNode);
		m_driveGroupsTree = new JTree(m_driveGroupsTreeModel);
		m_driveGroupsTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		m_driveGroupsTree.setCellRenderer(new DriveGroupsTreeRenderer());
		JScrollPane treeView = new JScrollPane(m_driveGroupsTree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		treeView.setPreferredSize(new Dimension(250, 250));

		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(20, 10, 0, 10);
		String[] mnemonics = Resource.getResourceMnemonic(Resource.getString("LABEL_DRIVE_GROUPS"));
		JLabel driveGroupsLabel = new JLabel(mnemonics[0]);
		// The mnemonic is set only when the resource string carries one.
		if (mnemonics.length == 2)
		{
			driveGroupsLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
			driveGroupsLabel.setLabelFor(m_driveGroupsTree);
		}
		add(driveGroupsLabel, gbc);

		gbc.gridy = 1;
		gbc.gridheight = 5;
		gbc.insets = new Insets(0, 10, 10, 10);
		add(treeView, gbc);

		mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_CREATE_SPAN", "Create S(p)an"));
		m_createSpanButton = new JButton(mnemonics[0]);
		if (mnemonics.length == 2)
			m_createSpanButton.setMnemonic(mnemonics[1].charAt(0));
		// Both buttons start disabled; updateCreateButtons enables them as drives are added.
		m_createSpanButton.setEnabled(false);
		m_createSpanButton.addActionListener(new CreateSpanAction());

		mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_CREATE_DG"));
		m_createDriveGroupButton = new JButton(mnemonics[0]);
		if (mnemonics.length == 2)
			m_createDriveGroupButton.setMnemonic(mnemonics[1].charAt(0));
		m_createDriveGroupButton.setEnabled(false);
		m_createDriveGroupButton.addActionListener(new CreateDriveGroupAction());

		JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 5));
		buttonPanel.add(m_createSpanButton);
		buttonPanel.add(m_createDriveGroupButton);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridy = 6;
		gbc.gridheight = 1;
		gbc.insets = new Insets(10, 10, 10, 10);
		add(buttonPanel, gbc);
	}

	// ---- building the tree ----

	/**
	 * Adds a new drive group node (not completed, no RAID level yet) and selects it. It is
	 * numbered after the controller's drive groups and the new ones before it.
	 */
	public void addDriveGroupNodeToTree()
	{
		// The new group is numbered after the controller's unspanned arrays and the unspanned new
		// groups; for example 2 arrays and 1 new group give 3.
		addDriveGroupNodeToTree(new DriveGroup((byte) (getFWDGCount() + countNewDriveGroups(false, m_rootNode.getChildCount())), false));
	}

	public void addDriveGroupNodeToTree(DriveGroup driveGroup)
	{
		driveGroup.setAdapterHelper(m_adapterHelper);
		DefaultMutableTreeNode dgNode = new DefaultMutableTreeNode(driveGroup);
		m_driveGroupsTreeModel.insertNodeInto(dgNode, m_rootNode, m_rootNode.getChildCount());
		// Selecting the new group notifies the tree's selection listeners.
		m_driveGroupsTree.setSelectionPath(new TreePath(dgNode.getPath()));
		expandTree();
	}

	/**
	 * Adds an empty span to the last drive group and selects it; the span is numbered by its
	 * position in the group.
	 */
	public void addSpanNodeToTree()
	{
		DefaultMutableTreeNode dgNode = getLastDgNode();
		// The span's number is its index in the group, so the third span is 2.
		Span span = new Span((DriveGroup) dgNode.getUserObject(), (byte) dgNode.getChildCount());
		DefaultMutableTreeNode spanNode = new DefaultMutableTreeNode(span);
		m_driveGroupsTreeModel.insertNodeInto(spanNode, dgNode, dgNode.getChildCount());
		m_driveGroupsTree.setSelectionPath(new TreePath(spanNode.getPath()));
		expandTree();
		updateCreateButtons();
	}

	/**
	 * Adds a drive to the group being built: under the group for a level up to 17, under its span
	 * being built for a spanned level. Next waits until the group is created.
	 */
	public void addPdNodeToTree(PhysicalDriveHelper pdHelper)
	{
		// Next stays off from the first drive until Create Drive Group turns it on.
		m_defWizardPage.setNextButtonStatus(false);
		DefaultMutableTreeNode parent = getLastDgNode();
		if (isSpanned(getLastDgObject()))
		{
			parent = getOpenSpanNode();
			// A spanned group with no open span takes no drive.
			if (parent == null)
				return;
		}
		m_driveGroupsTreeModel.insertNodeInto(new DefaultMutableTreeNode(pdHelper), parent, parent.getChildCount());
		expandTree();
		updateCreateButtons();
	}

	/**
	 * Enables Create Span while the span being built has a valid number of drives, and Create Drive
	 * Group while the group being built can be completed.
	 */
	public void updateCreateButtons()
	{
		// Without a group being built, neither button applies.
		if (m_rootNode.getChildCount() == 0 || getLastDgObject().isCompleted())
		{
			m_createSpanButton.setEnabled(false);
			m_createDriveGroupButton.setEnabled(false);
			return;
		}
		DefaultMutableTreeNode dgNode = getLastDgNode();
		if (!isSpanned(getLastDgObject()))
		{
			m_createSpanButton.setEnabled(false);
			m_createDriveGroupButton.setEnabled(isCreateDgForPrlEnabled(dgNode));
			return;
		}
		DefaultMutableTreeNode openSpan = getOpenSpanNode();
		m_createSpanButton.setEnabled(openSpan != null && isCreateSpanEnabled(openSpan));
		// A spanned group needs at least two completed spans. Its open span, if any, must be
		// empty, because it is dropped when the group is created.
		m_createDriveGroupButton.setEnabled(getCompletedSpanCount(dgNode) >= 2 && (openSpan == null || openSpan.getChildCount() == 0));
	}

	// ---- reading the tree ----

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
		if (path == null)
			return null;
		return (DefaultMutableTreeNode) path.getLastPathComponent();
	}

	/**
	 * The node of the drive group being built: the last one (the tree holds at least one).
	 */
	public DefaultMutableTreeNode getLastDgNode()
	{
		// The tree must hold a group; with none, getChildAt(-1) throws.
		return (DefaultMutableTreeNode) m_rootNode.getChildAt(m_rootNode.getChildCount() - 1);
	}

	public DriveGroup getLastDgObject()
	{
		return (DriveGroup) getLastDgNode().getUserObject();
	}

	/**
	 * The last span node of the last drive group, or null when it has none.
	 */
	public DefaultMutableTreeNode getLastSpanNode()
	{
		DefaultMutableTreeNode dgNode = getLastDgNode();
		// An unspanned group's last child is a drive, which also gives null.
		if (dgNode.getChildCount() == 0 || !(((DefaultMutableTreeNode) dgNode.getLastChild()).getUserObject() instanceof Span))
			return null;
		return (DefaultMutableTreeNode) dgNode.getLastChild();
	}

	public boolean isPreviousDgNodeCompleted()
	{
		return getLastDgObject().isCompleted();
	}

	/**
	 * Drive groups of the controller that are not spanned: its arrays of span depth 1.
	 */
	public int getFWDGCount()
	{
		int count = 0;
		ArrayHelper[] arrays = m_adapterHelper.getArrays();
		if (arrays != null)
		{
			for (int i = 0; i < arrays.length; i++)
			{
				if (arrays[i].getSpanDepth() == 1)
					count++;
			}
		}
		return count;
	}

	/**
	 * Spanned drive groups of the controller: the different array sets of its spanned virtual
	 * drives, each counted by its first array.
	 */
	public int getFWSpanCount()
	{
		ArrayList<Short> firstArrays = new ArrayList<Short>();
		LogicalDriveHelper[] logicalDrives = m_adapterHelper.getLogicalDrives();
		if (logicalDrives != null)
		{
			for (int i = 0; i < logicalDrives.length; i++)
			{
				SASLogicalDrive logicalDrive = (SASLogicalDrive) logicalDrives[i].getDeviceObject();
				// Only virtual drives of span depth above 1 count here.
				if (logicalDrive.getInformation().getldConfig().getparams().getspanDepth() > 1)
				{
					ArrayHelper[] arrays = logicalDrives[i].getArrays();
					if (arrays != null && arrays.length > 0)
					{
						// Virtual drives on the same spans share their first array and count once.
						// For example two virtual drives on arrays 4 and 5 count as one group.
						Short arrayId = Short.valueOf(arrays[0].getDeviceObject().getID());
						if (!firstArrays.contains(arrayId))
							firstArrays.add(arrayId);
					}
				}
			}
		}
		return firstArrays.size();
	}

	/**
	 * New drive groups before the one being built that are not spanned.
	 */
	public int getExistingDgCount()
	{
		// The last node, the group being built, is left out.
		return countNewDriveGroups(false, m_rootNode.getChildCount() - 1);
	}

	/**
	 * New drive groups before the one being built that are spanned.
	 */
	public int getExistingSpanCount()
	{
		return countNewDriveGroups(true, m_rootNode.getChildCount() - 1);
	}

	/**
	 * The spanned (or not spanned) drive groups among the first nodes of the tree.
	 */
	private int countNewDriveGroups(boolean isSpan, int numNodes)
	{
		int count = 0;
		for (int i = 0; i < numNodes; i++)
		{
			if (((DriveGroup) ((DefaultMutableTreeNode) m_rootNode.getChildAt(i)).getUserObject()).getisSpan() == isSpan)
				count++;
		}
		return count;
	}

	// ---- the unconfigured drives ----

	public void setUnconfGoodPdList(ArrayList<PhysicalDriveHelper> unconfGoodPdList)
	{
		m_unconfGoodPdList = unconfGoodPdList;
	}

	public void setPdTableToTreePanel(PDTableToTreePanel pdTableToTreePanel)
	{
		m_pdTableToTreePanel = pdTableToTreePanel;
	}

	/**
	 * Whether a drive group can be secured by full disk encryption: some unconfigured drive is FDE
	 * capable.
	 */
	public boolean isFDEPossible()
	{
		for (int i = 0; i < m_unconfGoodPdList.size(); i++)
		{
			if (m_unconfGoodPdList.get(i).isFDECapable())
				return true;
		}
		return false;
	}

	/**
	 * Whether a drive group can have data protection: some unconfigured drive is PI capable.
	 */
	public boolean isPICapablePossible()
	{
		for (int i = 0; i < m_unconfGoodPdList.size(); i++)
		{
			if (m_unconfGoodPdList.get(i).isPDPICapable())
				return true;
		}
		return false;
	}

	/**
	 * Whether a drive group can be both FDE secured and data protected: some unconfigured drive is
	 * FDE and PI capable.
	 */
	public boolean isFDEPICapablePossible()
	{
		for (int i = 0; i < m_unconfGoodPdList.size(); i++)
		{
			if (m_unconfGoodPdList.get(i).isFDECapable() && m_unconfGoodPdList.get(i).isPDPICapable())
				return true;
		}
		return false;
	}

	/**
	 * Whether the drives of the given rows of the unconfigured drive list fit into the group (or
	 * span) being built: it must not be completed, and its drives must stay within the most the
	 * controller puts into one array and, for a spanned group, within the first span's count.
	 */
	public boolean canPdsBeAdded(int[] selectedRows)
	{
		if (m_rootNode.getChildCount() == 0 || getLastDgObject().isCompleted())
			return false;
		DefaultMutableTreeNode parent = getLastDgNode();
		int maxDrives = getMaxDrivesPerArray();
		if (isSpanned(getLastDgObject()))
		{
			parent = getOpenSpanNode();
			if (parent == null)
				return false;
			// Once the first span is completed, later spans may not exceed its drive count.
			DefaultMutableTreeNode firstSpan = (DefaultMutableTreeNode) getLastDgNode().getChildAt(0);
			if (firstSpan != parent && ((Span) firstSpan.getUserObject()).isCompleted())
				maxDrives = firstSpan.getChildCount();
		}
		// For example, with at most 32 drives, 30 present and 3 selected, the drives do not fit.
		return parent.getChildCount() + selectedRows.length <= maxDrives;
	}

	/**
	 * Whether another drive group can be made: unconfigured drives are left and the arrays of the
	 * controller and of the new groups stay below the controller's maximum.
	 */
	public boolean canMoreDgsBeCreated()
	{
		if (m_unconfGoodPdList.isEmpty())
			return false;
		ArrayHelper[] arrays = m_adapterHelper.getArrays();
		int numArrays = (arrays == null) ? 0 : arrays.length;
		for (int i = 0; i < m_rootNode.getChildCount(); i++)
		{
			DefaultMutableTreeNode dgNode = (DefaultMutableTreeNode) m_rootNode.getChildAt(i);
			DriveGroup driveGroup = (DriveGroup) dgNode.getUserObject();
			if (driveGroup.isCompleted())
				numArrays += isSpanned(driveGroup) ? dgNode.getChildCount() : 1;
		}
		// The comparison is strict because the new group needs at least one array.
		return numArrays < m_adapterHelper.MAX_ARRAYS;
	}

	/**
	 * The drives of the given node: the drive children of a drive group or span, or the drives of
	 * all spans of a spanned drive group.
	 */
	public ArrayList<PhysicalDriveHelper> getPdList(DefaultMutableTreeNode node)
	{
		ArrayList<PhysicalDriveHelper> pdList = new ArrayList<PhysicalDriveHelper>();
		for (int i = 0; i < node.getChildCount(); i++)
		{
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
			// Span nodes are walked recursively, and drives come in tree order.
			if (child.getUserObject() instanceof PhysicalDriveHelper)
				pdList.add((PhysicalDriveHelper) child.getUserObject());
			else
				pdList.addAll(getPdList(child));
		}
		return pdList;
	}

	// ---- rules ----

	/**
	 * Whether the drive group of the node can be created with the drives it holds, by its RAID
	 * level (0, 1, 5, 6 or 17) and the controller's drive counts for that level.
	 */
	public boolean isCreateDgForPrlEnabled(DefaultMutableTreeNode dgNode)
	{
		int nRows = dgNode.getChildCount();
		byte raidLevel = ((DriveGroup) dgNode.getUserObject()).getRaidLevel();
		int adapterType = ((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType();
		boolean oddEvenIn1E = m_adapterHelper.getAdapterInfo().getadapterOperations_MR_CTRL_INFO().isSupportOddEvenIn1E();

		switch (raidLevel)
		{
		case 0:
			return nRows >= m_pdsForRaidLevel.getMinPdRAIDLevel_0() && nRows <= m_pdsForRaidLevel.getMaxPdRAIDLevel_0();

		case 1:
			// When its range fails, the adapter type 3 check falls through, so the rules below
			// still apply. A failing read of the defaults is only printed.
			if (adapterType == 3)
			{
				// Odd drive counts need the controller's odd count support in 1E.
				if (!oddEvenIn1E && (nRows % 2) == 1)
					return false;
				try
				{
					if (((SASAdapter) m_adapterHelper.getDeviceObject()).getMFCDefaults().gettreatR1EAsR10() == 0)
					{
						if (nRows >= m_pdsForRaidLevel.getMinPdRaidLevel_1E_RLQ0() && nRows <= m_pdsForRaidLevel.getMaxPdRaidLevel_1E_RLQ0())
							return true;
					}
					else if (nRows >= m_pdsForRaidLevel.getMinPdRAIDLevel_1() && nRows <= m_pdsForRaidLevel.getMaxPdRAIDLevel_1())
						return true;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			// For OEM_TYPE 2561 only the RAID 1 range applies, plus 22 or 26 drives. Odd counts in
			// that range pass.
			if (VivaldiStartupDialog.OEM_TYPE == 2561)
			{
				try
				{
					// For this OEM, 22 or 26 drives are accepted when RAID 1E is treated as RAID 10.
					if (((SASAdapter) m_adapterHelper.getDeviceObject()).getMFCDefaults().gettreatR1EAsR10() == 1 && (nRows == 22 || nRows == 26))
						return true;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				return nRows >= m_pdsForRaidLevel.getMinPdRAIDLevel_1() && nRows <= m_pdsForRaidLevel.getMaxPdRAIDLevel_1();
			}
			// An even count in the RAID 1 range, or in the 1E range (the group then becomes level 17).
			if ((nRows % 2) == 0
					&& ((nRows >= m_pdsForRaidLevel.getMinPdRAIDLevel_1() && nRows <= m_pdsForRaidLevel.getMaxPdRAIDLevel_1())
					|| (nRows >= m_pdsForRaidLevel.getMinPdRaidLevel_1E_RLQ0() && nRows <= m_pdsForRaidLevel.getMaxPdRaidLevel_1E_RLQ0())))
				return true;
			return false;

		case 5:
			// Only a minimum is checked here; canPdsBeAdded caps the count per array.
			return nRows >= m_pdsForRaidLevel.getMinPdRAIDLevel_5();

		case 6:
			if (VivaldiStartupDialog.OEM_TYPE == 2561)
				return nRows >= 4;
			return nRows >= m_pdsForRaidLevel.getMinPdRaidLevel_6();

		case 17:
			if (adapterType == 3)
			{
				if (!oddEvenIn1E && (nRows % 2) == 1)
					return false;
				return nRows >= m_pdsForRaidLevel.getMinPdRaidLevel_1E_RLQ0() && nRows <= m_pdsForRaidLevel.getMaxPdRaidLevel_1E_RLQ0();
			}
			// Other adapter types use the plain 1E range.
			return nRows >= m_pdsForRaidLevel.getMinPdRAIDLevel_1E() && nRows <= m_pdsForRaidLevel.getMaxPdRAIDLevel_1E();

		default:
			return false;
		}
	}

	/**
	 * Whether the span of the node can be created: its drive count is valid for the group's base
	 * level (RAID 0, a two-drive RAID 1 mirror, RAID 5 or RAID 6) and equals the first span's count
	 * when that span is created already.
	 */
	public boolean isCreateSpanEnabled(DefaultMutableTreeNode spanNode)
	{
		int nRows = spanNode.getChildCount();
		// An empty span can never be completed.
		if (nRows == 0)
			return false;
		DefaultMutableTreeNode dgNode = (DefaultMutableTreeNode) spanNode.getParent();
		DefaultMutableTreeNode firstSpan = (DefaultMutableTreeNode) dgNode.getChildAt(0);
		// Spans after a completed first span must match its drive count.
		if (firstSpan != spanNode && ((Span) firstSpan.getUserObject()).isCompleted() && firstSpan.getChildCount() != nRows)
			return false;
		// Clearing 0x40 gives the base level: 64 becomes 0, 65 becomes 1, 69 becomes 5 and 70
		// becomes 6.
		byte baseLevel = (byte) (((DriveGroup) dgNode.getUserObject()).getRaidLevel() & (byte) ~0x40);
		switch (baseLevel)
		{
		case 0:
			return nRows >= m_pdsForRaidLevel.getMinPdRAIDLevel_0() && nRows <= m_pdsForRaidLevel.getMaxPdRAIDLevel_0();
		case 1:
			// Mirrored spans need an even drive count.
			return (nRows % 2) == 0 && nRows >= m_pdsForRaidLevel.getMinPdRAIDLevel_1() && nRows <= m_pdsForRaidLevel.getMaxPdRAIDLevel_1();
		case 5:
			return nRows >= m_pdsForRaidLevel.getMinPdRAIDLevel_5();
		case 6:
			if (VivaldiStartupDialog.OEM_TYPE == 2561)
				return nRows >= 4;
			return nRows >= m_pdsForRaidLevel.getMinPdRaidLevel_6();
		default:
			return false;
		}
	}

	/**
	 * The blocks a completed drive group offers: the smallest drive's size times the data drives,
	 * over all spans of a spanned group, the data drives counted as DriveGroup counts them (RAID 0
	 * all, RAID 1 one, RAID 5 all but one, RAID 6 all but two, level 17 half). For example RAID 5
	 * of three drives of 1,000, 1,200 and 1,500 blocks gives 2,000; RAID 10 of two spans of two
	 * 1,000-block drives gives 2,000.
	 */
	public long getTotalCapacityInBlocks(DefaultMutableTreeNode dgNode)
	{
		DriveGroup driveGroup = (DriveGroup) dgNode.getUserObject();
		ArrayList<PhysicalDriveHelper> pdList = getPdList(dgNode);
		// -1 marks that no drive has been seen yet; a group without drives offers 0 blocks.
		long minSize = -1;
		for (int i = 0; i < pdList.size(); i++)
		{
			long size = pdList.get(i).getSize();
			if (minSize < 0 || size < minSize)
				minSize = size;
		}
		if (minSize < 0)
			return 0;
		int spans = isSpanned(driveGroup) ? dgNode.getChildCount() : 1;
		// Spans hold equal counts (see isCreateSpanEnabled), so the division is exact.
		int drivesPerSpan = pdList.size() / spans;
		byte baseLevel = (byte) (driveGroup.getRaidLevel() & (byte) ~0x40);
		long dataDrivesPerSpan;
		switch (baseLevel)
		{
		case 0:
			dataDrivesPerSpan = drivesPerSpan;
			break;
		case 1:
			dataDrivesPerSpan = 1;
			break;
		case 17:
			// Multiplying before halving keeps the half drives: 3 drives of 1,000 blocks give
			// 1,500 per span.
			return minSize * drivesPerSpan / 2 * spans;
		case 5:
			dataDrivesPerSpan = drivesPerSpan - 1;
			break;
		case 6:
			dataDrivesPerSpan = drivesPerSpan - 2;
			break;
		default:
			// Any other base level offers nothing.
			return 0;
		}
		return minSize * dataDrivesPerSpan * spans;
	}

	public void addTreeSelectionListener(TreeSelectionListener listener)
	{
		m_driveGroupsTree.addTreeSelectionListener(listener);
	}

	// ---- helpers ----

	/**
	 * Whether the drive group has a spanned RAID level (above 17), so its drives are in spans.
	 */
	static boolean isSpanned(DriveGroup driveGroup)
	{
		// Levels 0, 1, 5, 6 and 17 are unspanned; anything above 17 is spanned.
		return driveGroup.getRaidLevel() > 17;
	}

	/**
	 * The span of the last drive group that is being built (its last span when not completed), or
	 * null.
	 */
	DefaultMutableTreeNode getOpenSpanNode()
	{
		DefaultMutableTreeNode spanNode = getLastSpanNode();
		// A completed last span means no span is open.
		if (spanNode == null || ((Span) spanNode.getUserObject()).isCompleted())
			return null;
		return spanNode;
	}

	private int getCompletedSpanCount(DefaultMutableTreeNode dgNode)
	{
		int count = 0;
		for (int i = 0; i < dgNode.getChildCount(); i++)
		{
			Object userObject = ((DefaultMutableTreeNode) dgNode.getChildAt(i)).getUserObject();
			if (userObject instanceof Span && ((Span) userObject).isCompleted())
				count++;
		}
		return count;
	}

	private int getMaxDrivesPerArray()
	{
		int maxArms = m_adapterHelper.MAX_ROW_SIZE;
		// The controller's row size is used only from 1 to 31: 16 gives 16, while 0 or 64 give 32.
		return (maxArms > 0 && maxArms < MAX_PDS_PER_ARRAY) ? maxArms : MAX_PDS_PER_ARRAY;
	}

	private void expandTree()
	{
		for (int row = 0; row < m_driveGroupsTree.getRowCount(); row++)
			m_driveGroupsTree.expandRow(row);
	}

	/**
	 * Completes the span being built and starts the next one while the group can have more spans.
	 */
	class CreateSpanAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			DefaultMutableTreeNode spanNode = getOpenSpanNode();
			if (spanNode == null)
				return;
			((Span) spanNode.getUserObject()).setAsCompleted(true);
			m_driveGroupsTreeModel.nodeChanged(spanNode);
			DefaultMutableTreeNode dgNode = getLastDgNode();
			int spanLimit = m_adapterHelper.getAdapterInfo().getmaxSpans();
			// The controller's span limit is clamped to 1 to 8: 0 gives 8 and 4 gives 4.
			if (spanLimit <= 0 || spanLimit > MAX_SPANS)
				spanLimit = MAX_SPANS;
			// At the limit no new span opens, so Create Span stays off and only Create Drive Group
			// remains.
			if (dgNode.getChildCount() < spanLimit)
				addSpanNodeToTree();
			updateCreateButtons();
		}
	}

	/**
	 * Completes the drive group being built: an empty span left at its end is dropped, its
	 * capacity, data protection and power save policy are set, and the RAID levels are offered
	 * again for the drives left, which starts the next drive group when more can be made.
	 */
	class CreateDriveGroupAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			DefaultMutableTreeNode dgNode = getLastDgNode();
			DriveGroup driveGroup = (DriveGroup) dgNode.getUserObject();
			DefaultMutableTreeNode openSpan = isSpanned(driveGroup) ? getOpenSpanNode() : null;
			// The empty open span is removed before the capacity is computed. Otherwise it would
			// count as a span and shrink the drives per span.
			if (openSpan != null && openSpan.getChildCount() == 0)
				m_driveGroupsTreeModel.removeNodeFromParent(openSpan);

			driveGroup.setTotalCapacityInBlocks(getTotalCapacityInBlocks(dgNode));
			driveGroup.setAsCompleted(true);
			// With no protection choice, data protection stays off.
			driveGroup.setPIEnable(m_protectionComboBox.getSelectedItem() != null
					&& ((Byte) m_protectionComboBox.getSelectedItem()).byteValue() == AdvancedDriveGroupSettings.PROTECTION_ENABLE);
			// With no power choice, the group keeps its own policy.
			if (m_powerSettingsComboBox.getSelectedItem() != null)
				driveGroup.setPowerSavePolicy(((Byte) m_powerSettingsComboBox.getSelectedItem()).byteValue());
			m_driveGroupsTreeModel.nodeChanged(dgNode);

			m_createDriveGroupButton.setEnabled(false);
			m_createSpanButton.setEnabled(false);
			m_defWizardPage.setNextButtonStatus(true);

			// Without the drive table, with no room for another array or with no drives left, no
			// further group starts and the level choice is locked.
			if (m_pdTableToTreePanel != null && canMoreDgsBeCreated())
			{
				// Rebuilding the levels selects "no level", on which the page starts the next
				// drive group.
				m_raidLevelComboBox.setEnabled(true);
				((RaidLevelComboBoxModel) m_raidLevelComboBox.getModel())
						.updateRaidLevelModel(m_pdTableToTreePanel.getUnconfiguredDrivesGrouping().getMaxGroupPdCount());
			}
			else
			{
				m_raidLevelComboBox.setEnabled(false);
			}
		}
	}

	/**
	 * Draws the adapter, drive groups, spans and drives with their text and icons.
	 */
	class DriveGroupsTreeRenderer extends DefaultTreeCellRenderer
	{
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
				int row, boolean hasFocus)
		{
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
			if (userObject == null)
				return this;
			if (!VivaldiStartupDialog.isWindows)
				setForeground(Color.black);
			// Drives are matched before GUIHelperInterface and take the first three fields of
			// their table text.
			if (userObject instanceof PhysicalDriveHelper)
			{
				PhysicalDriveHelper pdHelper = (PhysicalDriveHelper) userObject;
				String[] text = pdHelper.getTextForTable();
				// The drive's table text must have at least three entries.
				setText(text[0] + ": " + text[1] + ": " + text[2]);
				setIcon(pdHelper.getIcon());
			}
			else if (userObject instanceof GUIHelperInterface)
			{
				setIcon(((GUIHelperInterface) userObject).getIcon());
			}
			else if (userObject instanceof DriveGroup)
			{
				setText(((DriveGroup) userObject).getText());
				setIcon(getImage(((DriveGroup) userObject).getIcon()));
			}
			else if (userObject instanceof Span)
			{
				setText(((Span) userObject).getText());
				setIcon(getImage(((Span) userObject).getIcon()));
			}
			return this;
		}

		private ImageIcon getImage(String name)
		{
			java.net.URL url = ClassLoader.getSystemResource(name);
			if (url == null)
				return null;
			return new ImageIcon(Toolkit.getDefaultToolkit().getImage(url));
		}
	}
}
