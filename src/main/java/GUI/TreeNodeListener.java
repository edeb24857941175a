package GUI;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * The node listener the main screen shares among its device trees (MainFrame.allNodeListener).
 * A selection in the tree of the tab on screen shows the selected node's detail panel through
 * the main screen. rowNumber keeps the row the user last picked with the mouse or the keys; after
 * a refresh rebuilds the physical tree the main screen selects that row again. Selections the
 * program makes (the first row of a new tree, for example) leave rowNumber as it is.
 */
public class TreeNodeListener extends MouseAdapter implements TreeSelectionListener, KeyListener
{
	/** Row the user last selected in a device tree; 0 until then. */
	public int rowNumber = 0;

	/****************************************************************************
	 * Description		: shows the detail panel of the selected node, when the tree is the
	 *					  one of the tab the main screen shows
	 ***************************************************************************/
	public void valueChanged(TreeSelectionEvent e)
	{
		// The listener must be added only to DeviceTree components, or this cast fails.
		DeviceTree tree = (DeviceTree) e.getSource();
		DeviceTreeNode node = tree.getSelectedNode();
		// Null when the selection was cleared.
		if (node == null)
			return;
		// A tree that is not yet inside a DevicePanel, or a panel with no main screen, shows
		// nothing.
		DevicePanel panel = (DevicePanel) SwingUtilities.getAncestorOfClass(DevicePanel.class, tree);
		if (panel == null || panel.mainScreen == null)
			return;
		MainFrame mainScreen = panel.mainScreen;
		// The main screen puts the panel in the right pane of the tab on screen, so a tree of
		// another tab (one being rebuilt, for example) must not change it.
		DeviceTree treeOnScreen = null;
		// View 1 is the physical tree and view 2 the logical tree. For any other view treeOnScreen
		// stays null, which never equals the tree, so nothing is shown.
		if (mainScreen.getSelectedView() == 1)
			treeOnScreen = mainScreen.getPhysicalTree();
		else if (mainScreen.getSelectedView() == 2)
			treeOnScreen = mainScreen.getLogicalTree();
		if (treeOnScreen != tree)
			return;
		mainScreen.updateDetailsPanel(node);
	}

	/****************************************************************************
	 * Description		: a press on a row keeps that row
	 ***************************************************************************/
	public void mousePressed(MouseEvent e)
	{
		DeviceTree tree = (DeviceTree) e.getSource();
		// -1 for a press below the last row; rowNumber then keeps its previous row.
		int row = tree.getRowForLocation(e.getX(), e.getY());
		if (row >= 0)
			rowNumber = row;
	}

	/****************************************************************************
	 * Description		: after a key moved the selection, keeps the selected row
	 ***************************************************************************/
	public void keyReleased(KeyEvent e)
	{
		DeviceTree tree = (DeviceTree) e.getSource();
		// Read on key release, after the tree's own key handling has moved the selection; -1 when
		// nothing is selected.
		int row = tree.getLeadSelectionRow();
		if (row >= 0)
			rowNumber = row;
	}

	public void keyPressed(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}
}
