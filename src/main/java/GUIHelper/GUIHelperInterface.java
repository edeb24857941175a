package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.Operations.OperationDetails;

import java.util.ArrayList;
import java.util.Observer;

import javax.swing.ImageIcon;

/**
 * Contract for every node shown in the device tree. Implementations also observe kernel objects
 * through Observer.update.
 */
public interface GUIHelperInterface extends Observer
{
	/**
	 * Values returned by getType. They are int constants but getType returns byte, so they must
	 * stay within -128..127.
	 */
	public static final int TYPE_SERVER = 0;
	public static final int TYPE_ADAPTER = 1;
	public static final int TYPE_PHYSICAL_DRIVE = 2;
	public static final int TYPE_LOGICAL_DRIVE = 3;
	public static final int TYPE_ARRAY = 4;
	public static final int TYPE_PORT = 5;
	public static final int TYPE_ENCLOSURE = 6;
	public static final int TYPE_BBU = 7;
	public static final int TYPE_EXPANDER = 8;
	public static final int TYPE_CDROM = 9;
	public static final int TYPE_TAPE = 10;
	public static final int TYPE_DUMMY_NODE = 11;
	public static final int TYPE_SSCD_DRIVE = 12;
	public static final int TYPE_SPANNEDDRIVEGROUP = 13;
	public static final int TYPE_CACHE_GROUP = 14;
	public static final int TYPE_CLUSTER = 15;
	public static final int TYPE_PEER_LOGICAL_DRIVE = 16;
	public static final int TYPE_PEER_ADAPTER = 17;
	public static final int TYPE_ROOT = 18;

	/**
	 * Values for getStatus and setStatus.
	 */
	public static final int STATUS_OK = 0;
	public static final int STATUS_FAILED = 1;
	public static final int STATUS_DEGRADED = 2;
	public static final int STATUS_NEEDS_ATTENTION = 3;

	/**
	 *  Returns the icon that should be used for displaying in the GUI
	 */
	public ImageIcon getIcon();

	/**
	 *  Returns the icon that should be used for displaying in the Status column
	 */
	public ImageIcon getStatusIcon();

	/**
	 *  Returns the tooltip that needs to be displayed for this item.
	 */
	public String getDescription();

	/** Returns the text that should appear on this node. */
	public String getText();

	/** Returns one of the types defined by the interface. */
	public byte getType();

	/** Returns the corresponding instance of ISASObject in the kernel. */
	public ISASObject getDeviceObject();

	/** Returns the list of operations on this object. */
	public ArrayList getOperationList();

	/**
	 * Returns true if this operation applies to the node.
	 * Return False otherwise.
	 */
	public boolean isOperationAllowed(int operation);

	/**
	 * Issues the operation asked via the GUI to the device. This function takes
	 * arguments for the operation, if any.
	 */
	public void issueOperation(OperationDetails od);
	
	/** Returns the ProgressInfo helper interface for this helperobject if any. Returns NULL otherwise. */
	public ProgressInfo getProgressInfo();

	/** Gets the property list for this helper object. */
	public ArrayList getPropertyList();

	/** Returns one of the status above. */
	public int getStatus();

	/**
	 * Sets the status of this device.
	 */
	public void setStatus(int val);

	/** Returns the parent helper of this node. */
	public GUIHelperInterface getParent();
}
