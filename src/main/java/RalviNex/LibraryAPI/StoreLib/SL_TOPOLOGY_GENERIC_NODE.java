package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

/**
 * One node of the SAS topology tree (controller command 1,6; the whole tree is read from offset
 * 44 of a 16384-byte reply, starting with the head node). The tree is written depth first: each
 * node is an 8-byte header followed directly by its children, each child again a header followed
 * by its own children, and so on:
 *   offset 0  nodeType    (1 byte) 0 head (the controller), 1 expander, 2 end device; any other
 *                                  value gives a plain generic node, which the GUI leaves out
 *   offset 1  reserved    (1 byte)
 *   offset 2  deviceId    (2 bytes) end devices: device id of the drive; not read for other types
 *   offset 4  childCount  (2 bytes, unsigned) number of child nodes that follow
 *   offset 6  reserved    (2 bytes)
 *   offset 8  the children, one after another
 * Example: head with an expander holding drives 4 and 5, and drive 9 direct:
 *   @0 [0,0,0,0, 2,0, 0,0]  @8 [1,0,0,0, 2,0, 0,0]  @16 [2,0, 4,0, 0,0, 0,0]
 *   @24 [2,0, 5,0, 0,0, 0,0]  @32 [2,0, 9,0, 0,0, 0,0]   (40 bytes)
 */
public class SL_TOPOLOGY_GENERIC_NODE {

	private SL_TOPOLOGY_GENERIC_NODE[] children;

	/** Offset just past this node and all of its descendants: where its next sibling starts. */
	int endOffset;

	SL_TOPOLOGY_GENERIC_NODE(byte[] buffer, int offset) {
		// Read unsigned, so the array size is between 0 and 65535; every child it announces must
		// lie inside buffer.
		int childCount = NetworkToJavaConverter.byteArrayToUnsignedShort(buffer, offset + 4);
		children = new SL_TOPOLOGY_GENERIC_NODE[childCount];
		int next = offset + 8;
		for (int i = 0; i < childCount; i++) {
			// Recursive: each child reads its whole subtree before the next sibling's offset is
			// known.
			children[i] = readNode(buffer, next);
			// Siblings are not a fixed 8 bytes apart; in the example the drive at @32 follows the
			// expander at @8 only after its two drives.
			next = children[i].endOffset;
		}
		// A node with no children ends 8 bytes after its start.
		endOffset = next;
	}

	/** Reads the node at offset as the class its nodeType names. */
	static SL_TOPOLOGY_GENERIC_NODE readNode(byte[] buffer, int offset) {
		// The byte is read signed and only 0, 1 and 2 are matched, so values from 128 up also fall
		// to the default case.
		switch (buffer[offset]) {
		case 0:
			return new SL_TOPOLOGY_HEAD_NODE_T(buffer, offset);
		case 1:
			return new SL_TOPOLOGY_EXPANDER_NODE_T(buffer, offset);
		case 2:
			return new SL_TOPOLOGY_END_DEVICE_NODE_T(buffer, offset);
		default:
			return new SL_TOPOLOGY_GENERIC_NODE(buffer, offset);
		}
	}

	/** The child nodes in the order they follow in the buffer; empty for a node without any. */
	public SL_TOPOLOGY_GENERIC_NODE[] getChildren() {
		return children;
	}
}
