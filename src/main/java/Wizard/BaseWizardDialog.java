package Wizard;

import javax.swing.JTree;

/**
 * Helpers shared by the wizard dialogs.
 */
public class BaseWizardDialog
{
	/**
	 * Expands every node of the tree, including nodes that only become visible as their parents
	 * open.
	 */
	public static void expandTree(JTree tree)
	{
		// getRowCount grows as rows open, so the loop also reaches the rows it uncovers.
		for (int i = 0; i < tree.getRowCount(); i++)
		{
			// Expanding row i only adds rows after i, so no row is skipped.
			tree.expandRow(i);
		}
	}
}
