package GUI;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The device tree of a device tab (physical or logical view), built on the DeviceTreeNode tree a
 * DevicePanel constructs. Every row is expanded, so a node's row is its position in pre-order
 * with the root at row 0 (the main screen selects nodes again by that position). A node shows
 * its helper's text and tool tip, and its status icon over the device icon when it has one.
 * Selection, mouse and key events go to the main screen's shared node listener, which shows the
 * selected node's detail panel.
 */
public class DeviceTree extends JTree
{
	/****************************************************************************
	 * Description		: Constructor
	 * Input			: root of the tree, with its children built
	 ***************************************************************************/
	public DeviceTree(DeviceTreeNode root)
	{
		// The model reports no changes, so the shown rows stay as built. A changed configuration
		// needs a new tree.
		super(new DeviceTreeModel(root));
		// With single selection, getSelectedNode returns the one selected node.
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setRootVisible(true);
		setShowsRootHandles(true);
		setCellRenderer(new DeviceTreeCellRenderer());
		// JTree shows the renderer's tool tips only once it is registered with the tool tip
		// manager.
		ToolTipManager.sharedInstance().registerComponent(this);

		// Expanding row i adds its children below it, so the row count grows while the loop
		// runs and every level ends up expanded.
		for (int i = 0; i < getRowCount(); i++)
			expandRow(i);

		// All trees share the same static listener, which finds the source tree from the event.
		addTreeSelectionListener(MainFrame.allNodeListener);
		addMouseListener(MainFrame.allNodeListener);
		addKeyListener(MainFrame.allNodeListener);
	}

	/****************************************************************************
	 * Description		: the selected node
	 * Output			: the node, or null when nothing is selected
	 ***************************************************************************/
	public DeviceTreeNode getSelectedNode()
	{
		// The cast holds because the model contains only DeviceTreeNode objects.
		return (DeviceTreeNode) getLastSelectedPathComponent();
	}

	/**
	 * Tree model over DeviceTreeNode, whose children are fixed when the tree is built (a changed
	 * configuration builds a new tree).
	 */
	private static class DeviceTreeModel implements TreeModel
	{
		private DeviceTreeNode root;

		DeviceTreeModel(DeviceTreeNode root)
		{
			this.root = root;
		}

		public Object getRoot()
		{
			return root;
		}

		public Object getChild(Object parent, int index)
		{
			return ((DeviceTreeNode) parent).getChild(index);
		}

		public int getChildCount(Object parent)
		{
			return ((DeviceTreeNode) parent).getChildCount();
		}

		public boolean isLeaf(Object node)
		{
			return ((DeviceTreeNode) node).isLeaf();
		}

		public int getIndexOfChild(Object parent, Object child)
		{
			// -1 means "not a child", as TreeModel expects for null arguments.
			if (parent == null || child == null)
				return -1;
			return ((DeviceTreeNode) parent).getIndexOfChild(child);
		}

		/**
		 * The tree is not editable, so a new value is ignored.
		 */
		public void valueForPathChanged(TreePath path, Object newValue)
		{
		}

		/**
		 * Listeners are not kept, since the model never changes after it is built.
		 */
		public void addTreeModelListener(TreeModelListener l)
		{
		}

		public void removeTreeModelListener(TreeModelListener l)
		{
		}
	}

	/**
	 * Shows the node's text (its toString), its tool tip, and its status icon (the device icon
	 * with the status drawn over it) or else its device icon.
	 */
	private static class DeviceTreeCellRenderer extends DefaultTreeCellRenderer
	{
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
				boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			// The superclass sets the text from the node's toString, the selection colours, and
			// the default icons.
			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
			if (value instanceof DeviceTreeNode)
			{
				DeviceTreeNode node = (DeviceTreeNode) value;
				ImageIcon icon = node.getStatusIcon();
				if (icon == null)
					icon = node.getIcon();
				// With neither icon, the default leaf or folder icon from the superclass remains.
				if (icon != null)
					setIcon(icon);
				// A null tool tip shows none.
				setToolTipText(node.getToolTipText());
			}
			return this;
		}
	}
}
