package RalviNex.LibraryAPI.StoreLib;

/**
 * Root of the SAS topology tree: the controller itself (node type 0). The constructor reads the
 * node header at offset and the whole tree below it; the layout is described in
 * SL_TOPOLOGY_GENERIC_NODE. The nodeType byte of the root is not checked.
 */
public class SL_TOPOLOGY_HEAD_NODE_T extends SL_TOPOLOGY_GENERIC_NODE {

	/**
	 * Public, unlike the other node constructors: the entry point that reads the whole tree from
	 * the head node's offset.
	 */
	public SL_TOPOLOGY_HEAD_NODE_T(byte[] buffer, int offset) {
		super(buffer, offset);
	}
}
