package GUI;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * A device tab of the main screen: the device tree on the left and, on the right, the pane where
 * the main screen shows the detail panel of the selected node. Subclasses build the tree's root
 * in constructTree (the physical or the logical view).
 */
public abstract class DevicePanel extends JPanel
{
	protected MainFrame mainScreen;

	protected DeviceTree tree;

	private JPanel rightPane = new JPanel(new BorderLayout());

	/****************************************************************************
	 * Description		: Constructor; builds the tree through constructTree
	 * Input			: the main screen the tab belongs to
	 ***************************************************************************/
	public DevicePanel(MainFrame mainScreen)
	{
		super(new BorderLayout());
		// constructTree reads mainScreen, so it must be set first.
		this.mainScreen = mainScreen;
		// constructTree runs from this constructor, before the subclass's field initializers and
		// constructor body, so it must not rely on them.
		tree = new DeviceTree(constructTree());

		// For example, a 1280-pixel-wide screen puts the divider at 312.
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), rightPane);
		// The tree gets 250 pixels of a 1024 pixel wide screen, scaled to the actual width.
		splitPane.setDividerLocation(MainFrame.SCREEN_SIZE.width * 250 / 1024);
		add(splitPane, BorderLayout.CENTER);
	}

	/****************************************************************************
	 * Description		: builds the tree of this tab
	 * Output			: the root node, with its children
	 ***************************************************************************/
	public abstract DeviceTreeNode constructTree();

	public DeviceTree getTree()
	{
		return tree;
	}

	/****************************************************************************
	 * Description		: the pane the main screen puts the selected node's detail panel in
	 ***************************************************************************/
	public Container getRightPane()
	{
		// The main screen places the selected node's detail panel in this pane, which uses a
		// BorderLayout.
		return rightPane;
	}
}
