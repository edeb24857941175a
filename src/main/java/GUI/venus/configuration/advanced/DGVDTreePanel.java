package GUI.venus.configuration.advanced;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import Services.KernelConstants;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.List;

import javax.swing.ImageIcon;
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
 * The tree of the virtual drive creation pages: the adapter, under it the drive groups the
 * wizard works on (new ones, or an existing one with free space) and under each drive group the
 * virtual drives created in it so far. The creation panels select a drive group to add a virtual
 * drive to it, or a virtual drive to update or remove it; this panel keeps the tree in step.
 */
public class DGVDTreePanel extends JPanel
{
	/** The scroll pane around the tree; the panels that show it set its size. */
	public JScrollPane scrollPane = null;

	private AdapterHelper m_adapterHelper = null;

	private boolean m_isSSC = false;

	private JTree m_driveGroupTree = null;

	private DefaultMutableTreeNode m_rootNode = null;

	private DefaultTreeModel m_treeModel = null;

	/**
	 * @param adapterHelper the adapter, shown as the root
	 * @param driveGroups the drive groups (DriveGroup) to show with their virtual drives
	 * @param isSSC true for SSD cache drive groups
	 */
	public DGVDTreePanel(AdapterHelper adapterHelper, List driveGroups, boolean isSSC)
	{
		m_adapterHelper = adapterHelper;
		m_isSSC = isSSC;
		m_rootNode = new DefaultMutableTreeNode(m_adapterHelper);
		m_treeModel = new DefaultTreeModel(m_rootNode);
		m_driveGroupTree = new JTree(m_treeModel);
		m_driveGroupTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		m_driveGroupTree.setCellRenderer(new DriveGroupTreeRenderer());
		scrollPane = new JScrollPane(m_driveGroupTree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setPreferredSize(new Dimension(300, 300));
		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);
		// The tree is filled before the first selection so that selectFirstFreeDGNode sees the
		// drive groups. Listeners can only be added later, so they do not hear this first
		// selection.
		initData(driveGroups);
		selectFirstFreeDGNode();
	}

	public JTree getDriveGroupTree()
	{
		return m_driveGroupTree;
	}

	public void addTreeSelectionListener(TreeSelectionListener listener)
	{
		m_driveGroupTree.addTreeSelectionListener(listener);
	}

	public void removeTreeSelectionListener(TreeSelectionListener listener)
	{
		m_driveGroupTree.removeTreeSelectionListener(listener);
	}

	/**
	 * Shows the given drive groups, each with the virtual drives it holds now.
	 */
	public void initData(List driveGroups)
	{
		// removeAllChildren fires no model event, so the reload below is needed for the tree to
		// show the new nodes.
		m_rootNode.removeAllChildren();
		if (driveGroups != null)
		{
			for (int i = 0; i < driveGroups.size(); i++)
			{
				DriveGroup driveGroup = (DriveGroup) driveGroups.get(i);
				DefaultMutableTreeNode dgNode = new DefaultMutableTreeNode(driveGroup);
				List virtualDrives = driveGroup.getVirtualDrives();
				if (virtualDrives != null)
				{
					for (int j = 0; j < virtualDrives.size(); j++)
						dgNode.add(new DefaultMutableTreeNode(virtualDrives.get(j)));
				}
				m_rootNode.add(dgNode);
			}
		}
		m_treeModel.reload();
		// The row count is read on each pass, so rows revealed by expanding a node are expanded
		// too.
		expandTree();
	}

	/**
	 * Selects the first drive group that can take another virtual drive, or the first drive group
	 * when none can.
	 */
	public void selectFirstFreeDGNode()
	{
		if (m_rootNode.getChildCount() == 0)
		{
			// With no drive groups, the adapter is selected.
			m_driveGroupTree.setSelectionPath(new TreePath(m_rootNode.getPath()));
			return;
		}
		DefaultMutableTreeNode selectNode = (DefaultMutableTreeNode) m_rootNode.getChildAt(0);
		for (int i = 0; i < m_rootNode.getChildCount(); i++)
		{
			DefaultMutableTreeNode dgNode = (DefaultMutableTreeNode) m_rootNode.getChildAt(i);
			if (((DriveGroup) dgNode.getUserObject()).canAddVD())
			{
				selectNode = dgNode;
				break;
			}
		}
		// Clearing first makes the tree report the selection even when the same group was already
		// selected, so listeners are notified either way.
		m_driveGroupTree.setSelectionPath(null);
		m_driveGroupTree.setSelectionPath(new TreePath(selectNode.getPath()));
	}

	/**
	 * Adds the node of a virtual drive just created in the drive group of dgNode; the drive group
	 * stays selected.
	 */
	public void addVirtualDrive(DefaultMutableTreeNode dgNode, VirtualDrive virtualDrive)
	{
		m_treeModel.insertNodeInto(new DefaultMutableTreeNode(virtualDrive), dgNode, dgNode.getChildCount());
		// The group's own node is redrawn too, because its free capacity changed.
		m_treeModel.nodeChanged(dgNode);
		expandTree();
	}

	/**
	 * Redraws the selected node and, for a virtual drive, its drive group, whose free capacity has
	 * changed.
	 */
	public void updateCurrentlySelectedVirtualDrive()
	{
		DefaultMutableTreeNode selectedNode = getSelectedNode();
		if (selectedNode == null)
			return;
		m_treeModel.nodeChanged(selectedNode);
		if (selectedNode.getUserObject() instanceof VirtualDrive)
			m_treeModel.nodeChanged(selectedNode.getParent());
	}

	/**
	 * Removes the node of the selected virtual drive (the caller has taken the drive out of its
	 * drive group) and selects its drive group.
	 */
	public void removeCurrentlySelectedVirtualDrive()
	{
		DefaultMutableTreeNode selectedNode = getSelectedNode();
		// Only a virtual drive node can be removed; a selected drive group or the adapter leaves
		// the tree unchanged.
		if (selectedNode == null || !(selectedNode.getUserObject() instanceof VirtualDrive))
			return;
		DefaultMutableTreeNode dgNode = (DefaultMutableTreeNode) selectedNode.getParent();
		m_treeModel.removeNodeFromParent(selectedNode);
		m_treeModel.nodeChanged(dgNode);
		// The drive group takes the selection, so the panels show it next.
		m_driveGroupTree.setSelectionPath(new TreePath(dgNode.getPath()));
	}

	/**
	 * Whether another SSD cache virtual drive fits the controller's SSD cache capacity: the
	 * capacity of the SSD cache virtual drives created in this tree (in the unit the controller
	 * reports its limits in) stays below the controller's maximum less the capacity already used.
	 */
	public boolean canCreateSSCD()
	{
		double sizeInBlocks = 0;
		for (int i = 0; i < m_rootNode.getChildCount(); i++)
		{
			DefaultMutableTreeNode dgNode = (DefaultMutableTreeNode) m_rootNode.getChildAt(i);
			DriveGroup driveGroup = (DriveGroup) dgNode.getUserObject();
			for (int j = 0; j < dgNode.getChildCount(); j++)
			{
				VirtualDrive virtualDrive = (VirtualDrive) ((DefaultMutableTreeNode) dgNode.getChildAt(j)).getUserObject();
				// Sizes are summed in 512-byte units; for example 100 blocks of 4,096 bytes count
				// as 800.
				sizeInBlocks += virtualDrive.getSize() * (driveGroup.getBlockSize() / 512);
			}
		}
		double size = KernelConstants.getSizeInSpecifiedUnit(sizeInBlocks, 999, 3);
		// The comparison is strict: an amount equal to the room left already allows no further SSD
		// cache drive.
		return size < (m_adapterHelper.getAdapterInfo().getMaxSSCsize() - m_adapterHelper.getAdapterInfo().getcurrentSSCsize());
	}

	private DefaultMutableTreeNode getSelectedNode()
	{
		TreePath path = m_driveGroupTree.getLeadSelectionPath();
		if (path == null)
			return null;
		return (DefaultMutableTreeNode) path.getLastPathComponent();
	}

	private void expandTree()
	{
		for (int row = 0; row < m_driveGroupTree.getRowCount(); row++)
			m_driveGroupTree.expandRow(row);
	}

	/**
	 * Draws the adapter with its icon, drive groups and virtual drives with their own text and
	 * icons (SSD cache groups with the SSD cache icon).
	 */
	class DriveGroupTreeRenderer extends DefaultTreeCellRenderer
	{
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
				int row, boolean hasFocus)
		{
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
			if (userObject == null)
				return this;
			// Off Windows the text is forced to black, whatever the selection.
			if (!VivaldiStartupDialog.isWindows)
				setForeground(Color.black);
			if (userObject instanceof AdapterHelper)
			{
				setIcon(((AdapterHelper) userObject).getIcon());
			}
			else if (userObject instanceof DriveGroup)
			{
				DriveGroup driveGroup = (DriveGroup) userObject;
				// In an SSD cache tree every drive group takes the SSD cache icon, whatever its
				// own flag says.
				String icon = (m_isSSC || driveGroup.isSSC()) ? driveGroup.getSSCDIcon() : driveGroup.getIcon();
				setIcon(getImage(icon));
			}
			else if (userObject instanceof VirtualDrive)
			{
				setIcon(Resource.getImage("VIRTUAL_DRIVE_ICON", "virtualdrive.png"));
			}
			return this;
		}

		private ImageIcon getImage(String name)
		{
			java.net.URL url = ClassLoader.getSystemResource(name);
			// A missing image leaves the node without an icon.
			if (url == null)
				return null;
			return new ImageIcon(Toolkit.getDefaultToolkit().getImage(url));
		}
	}
}
