package Utils;

/**
 * Where the user was in the main window, so that it can be shown again after the window is
 * rebuilt or refreshed: the top tab, the selected tree node (type and object id) and the tab of
 * the detail panel. On the dashboard tab, selectedTreeNodeObjectID holds the index of the
 * selected controller tab instead. Fields left unset are 0.
 */
public class LastScreenPosition
{
	public int topTabIndex;
	public int selectedTreeNodeType;
	/**
	 * Its meaning depends on topTabIndex: a tree object id, or the controller tab index on the
	 * dashboard.
	 */
	public int selectedTreeNodeObjectID;
	public int detailPanelTabIndex;
}
