package Topology;

import GUIHelper.GUIHelperInterface;

import RalviNex.LibraryAPI.StoreLib.SL_TOPOLOGY_GENERIC_NODE;

import java.util.ArrayList;

/**
 * One node of the GUI's SAS topology view: the GUI helper it stands for (server, adapter,
 * expander or physical drive) and the topology node it was built from (null for the server's
 * head), linked to its child and parent nodes. A node reached through several parents is one
 * object whose parent list holds each of them.
 */
public class TopologyHelper {

	private GUIHelperInterface helper;

	private SL_TOPOLOGY_GENERIC_NODE node;

	/**
	 * Lists are handed out live, so callers change the node itself.
	 */
	private ArrayList<TopologyHelper> children = new ArrayList<TopologyHelper>();

	/**
	 * A shared node holds one entry here per parent. Its children show under each parent.
	 */
	private ArrayList<TopologyHelper> parentList = new ArrayList<TopologyHelper>();

	public TopologyHelper(GUIHelperInterface helper, SL_TOPOLOGY_GENERIC_NODE node) {
		this.helper = helper;
		this.node = node;
	}

	/** The child nodes; callers add to it while building the tree. */
	public ArrayList<TopologyHelper> getChildren() {
		return children;
	}

	/** The parent nodes; callers add to it while building the tree. */
	public ArrayList<TopologyHelper> getParentList() {
		return parentList;
	}
}
