/*
 * Acts as a label-only grouping node in a device tree, standing for a category such as virtual
 * drives, hot spares or free capacity rather than a real device. Each constructor fills only the
 * fields its kind needs, and the stored CallerIdentifier later picks, in getText and getIcon,
 * which resource string, image or wrapped helper supplies the label and icon. The node reports
 * itself as TYPE_DUMMY_NODE, always OK, with no device object, operations, properties or parent.
 */
package GUIHelper;

import GUI.CCOH.CCOHDeviceHelper;

import RalviNex.ISASObject;
import RalviNex.Operations.OperationDetails;

import Utils.Resource;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;

public class ContainerNodeHelper extends Observable implements GUIHelperInterface
{
	private GUIHelperInterface m_object;
	/**
	 * Picks the node's kind. It is one of the TYPE_CONTAINER_* constants below, or
	 * GUIHelperInterface.TYPE_PEER_LOGICAL_DRIVE (16) for a peer node, and getText and getIcon
	 * switch on it.
	 */
	private int CallerIdentifier;
	/**
	 * Only set by the capacity constructor; getText appends it after a colon for the two capacity
	 * kinds.
	 */
	private String m_capacity;
	private int spannedDriveGroupCount;
	private AdapterHelper m_adapter;
	private ArrayHelper m_arrayHelper = null;
	private int m_holeid = 0;
	private	CCOHDeviceHelper m_objCachedDeviceHelper = null;
	private PeerServerLdHelper m_PeerLdHelper = null;

	/**
	 * Container kinds are 1 to 10 with no 7, so they cannot collide with TYPE_PEER_LOGICAL_DRIVE
	 * (16), which shares the same switches.
	 */
	public static final int TYPE_CONTAINER_VIRTUALDRIVES = 1;
	public static final int TYPE_CONTAINER_DRIVES = 2;
	public static final int TYPE_CONTAINER_DEDICATEDHOTSPARES = 3;
	public static final int TYPE_CONTAINER_GLOBALHOTSPARES = 4;
	public static final int TYPE_CONTAINER_TOTAL_FREE_CAPACITY = 5;
	public static final int TYPE_CONTAINER_UNCONFIGUREDDRIVES = 6;
	public static final int TYPE_CONTAINER_CAPACITY = 8;
	public static final int TYPE_CONTAINER_SSCD = 9;
	public static final int TYPE_CONTAINER_CACHED_DEVICE = 10;

	public ContainerNodeHelper(GUIHelperInterface object, int CallerIdentifier)
	{
		m_object = object;
		this.CallerIdentifier = CallerIdentifier;
	}
	
	/**
	 * The object must be an ArrayHelper whose getParent() is an AdapterHelper, or the casts below
	 * throw ClassCastException.
	 */
	public ContainerNodeHelper(GUIHelperInterface object, String capacity, int CallerIdentifier, int holeid)
	{
		m_object = object;
		this.m_arrayHelper = (ArrayHelper)object;
		m_capacity = capacity;
		this.CallerIdentifier = CallerIdentifier;
		this.m_adapter = (AdapterHelper)((ArrayHelper)object).getParent();
		this.m_holeid = holeid;
	}

	public ContainerNodeHelper(GUIHelperInterface object, int spandedDriveGroupCount, int CallerIdentifier)
	{
		m_object = object;
		this.spannedDriveGroupCount = spandedDriveGroupCount;
		this.CallerIdentifier = CallerIdentifier;
	}
	
	/**
	 * Only m_PeerLdHelper is kept, so getText for this node relies on the CallerIdentifier being
	 * TYPE_PEER_LOGICAL_DRIVE.
	 */
	public ContainerNodeHelper(PeerServerLdHelper PeerLdObject, int CallerIdentifier, boolean m_CrossClusterArea)
	{
		m_PeerLdHelper = PeerLdObject;
		this.CallerIdentifier = CallerIdentifier;
	}
	
	//	Constructor called when Creating a Cached Device Container
	public ContainerNodeHelper(int CallerIdentifier, CCOHDeviceHelper o_objCachedDeviceHelper)
	{
		this.m_objCachedDeviceHelper = o_objCachedDeviceHelper;
		this.CallerIdentifier = CallerIdentifier;
	}
	
	/**
	 * Returns the same label as getText, so code that shows the node through toString shows that
	 * label.
	 */
	public String toString()
	{
		return getText();
	}
	
	public String getDescription()
	{
				
		return getText();
	}
	
	/**
	 * For an identifier matching no case, the result stays the empty string. For example,
	 * TYPE_CONTAINER_CAPACITY with capacity "100 GB" gives "Capacity: 100 GB" when the resource
	 * falls back to its default.
	 */
	public String getText()
	{
		String ret = "";

		switch(CallerIdentifier)
		{
			case TYPE_CONTAINER_VIRTUALDRIVES: ret = Resource.getString("VIRTUAL_DRIVES_TEXT", "Virtual Drives"); break;
			case TYPE_CONTAINER_DRIVES: ret = Resource.getString("DRIVES_TEXT", "Drives"); break;
			case TYPE_CONTAINER_DEDICATEDHOTSPARES: ret = Resource.getString("DEDICATED_HOT_SPARES_TEXT", "Dedicated Hot Spares"); break;
			case TYPE_CONTAINER_GLOBALHOTSPARES: ret = Resource.getString("GLOBAL_HOT_SPARES_TEXT", "Global Hot Spares"); break;
			case TYPE_CONTAINER_TOTAL_FREE_CAPACITY: ret = Resource.getString("TOTAL_FREE_CAPACITY_TEXT", "Total Free Capacity") + ": " + m_capacity; break;
			case TYPE_CONTAINER_UNCONFIGUREDDRIVES: ret = Resource.getString("UNCONFIGURED_DRIVES_TEXT", "Unconfigured Drives"); break;
			case TYPE_CONTAINER_CAPACITY: ret = Resource.getString("CAPACITY_TEXT", "Capacity") + ": " + m_capacity; break;
			case TYPE_CONTAINER_SSCD: ret = Resource.getString("CACHECADE_TEXT", "CacheCade\u2122"); break;
			// Needs the cached-device constructor; with any other constructor this helper is null
			// and the call throws.
			case TYPE_CONTAINER_CACHED_DEVICE: ret = this.m_objCachedDeviceHelper.getText();  break;
			// Delegates the label to the peer helper given to the peer constructor.
			case GUIHelperInterface.TYPE_PEER_LOGICAL_DRIVE : ret = m_PeerLdHelper.getText();  break;
		}

		return ret;
	}
	
	/**
	 * Returns the dummy-node type for every kind; callers tell kinds apart with
	 * getCallerIdentifier.
	 */
	public byte getType()
	{
		return GUIHelperInterface.TYPE_DUMMY_NODE;
	}

	public ISASObject getDeviceObject()
	{
		return null;
	}
	
	/**
	 * An unmatched identifier, or an image that fails to load, leaves the icon null.
	 */
	public ImageIcon getIcon()
	{
		ImageIcon ret = null;
				
		switch(CallerIdentifier)
		{
			case TYPE_CONTAINER_VIRTUALDRIVES: ret = getImageIcon(Resource.getString("VOLUMES_IMAGE", "volumes.png")); break;
			case TYPE_CONTAINER_DRIVES: ret = getImageIcon(Resource.getString("CONFIGURED_DRIVES_IMAGE", "configured_drives.png")); break;
			case TYPE_CONTAINER_DEDICATEDHOTSPARES: ret = getImageIcon(Resource.getString("HOTSPARES_IMAGE", "hotspares.png")); break;
			case TYPE_CONTAINER_GLOBALHOTSPARES: ret = getImageIcon(Resource.getString("HOTSPARES_GLOBAL_IMAGE", "hotspares_global.png")); break;
			case TYPE_CONTAINER_TOTAL_FREE_CAPACITY: ret = getImageIcon(Resource.getString("FREE_CAPACITY_TOTAL_IMAGE", "free_capacity_total.png")); break;
			case TYPE_CONTAINER_UNCONFIGUREDDRIVES: ret = getImageIcon(Resource.getString("UNCONFIGURED_DRIVES_IMAGE", "unconfigured_drives.png")); break;
			case TYPE_CONTAINER_CAPACITY: ret = getImageIcon(Resource.getString("FREE_CAPACITY_IMAGE", "free_capacity.png")); break;
			case TYPE_CONTAINER_SSCD: ret = getImageIcon(Resource.getString("SSC_GROUP_IMAGE", "sscds_group.png")); break;
			case TYPE_CONTAINER_CACHED_DEVICE:  ret = getImageIcon(Resource.getString("CONTROLLER_STANDARD_IMAGE", "controller_standard.png")); break;
			case GUIHelperInterface.TYPE_PEER_LOGICAL_DRIVE: ret = getImageIcon(Resource.getString("VOLUME_IMAGE", "volume.png")); break;

		}

		return ret;
	}

	public ImageIcon getStatusIcon()
	{
		return null;
	}
	
	public int getCallerIdentifier()
	{
		return CallerIdentifier;
	}
		
	public AdapterHelper getAdapterHelper()
	{
		return m_adapter;
	}
	
	public ArrayHelper getArrayHelper()
	{
		return m_arrayHelper;
	}

	public int getHoleid()
	{
		return m_holeid;
	}
	
	/**
	 * Returns the object passed to the constructor, which is null for the peer and cached-device
	 * nodes.
	 */
	public GUIHelperInterface getObHelperInterface()
	{
	       return m_object;
	}

	public int getStatus()
	{
		return STATUS_OK;
	}

	/**
	 * Ignored, because getStatus always answers STATUS_OK.
	 */
	public void setStatus(int status) {}

	public ArrayList getOperationList()
	{
		return null;
	}

	/**
	 * No operation is ever allowed on a grouping node, matching the null operation list.
	 */
	public boolean isOperationAllowed(int operation)
	{
		return false; 
	}

	public void issueOperation(OperationDetails od){}

	public void update(Observable o, Object arg) {}

	public ProgressInfo getProgressInfo()
	{
		return null;
	}

	public ArrayList getPropertyList()
	{
		return null;
	}

	public GUIHelperInterface getParent()
	{
		return null;
	}
	
	/**
	 * Looks up the image name on the system class path and wraps it as an icon. Any exception on
	 * the way is swallowed, so callers must accept a null result.
	 */
	public ImageIcon getImageIcon(String imagename)
	{
		ImageIcon img = null;

		try
		{
			img = new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(imagename)));
		}
		catch(Exception e){}
		
		return img;
	}

}
