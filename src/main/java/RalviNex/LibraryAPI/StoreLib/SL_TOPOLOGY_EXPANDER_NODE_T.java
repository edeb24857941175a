package RalviNex.LibraryAPI.StoreLib;

/**
 * A SAS expander in the topology tree (node type 1): an 8-byte node header followed by the nodes
 * attached to it; the layout is described in SL_TOPOLOGY_GENERIC_NODE.
 */
public class SL_TOPOLOGY_EXPANDER_NODE_T extends SL_TOPOLOGY_GENERIC_NODE {

	/**
	 * Built only through readNode for nodeType 1; the parent constructor reads the attached nodes.
	 */
	SL_TOPOLOGY_EXPANDER_NODE_T(byte[] buffer, int offset) {
		super(buffer, offset);
	}
}
