package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.Operations.OperationDetails;

import Utils.Resource;

import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;

/**
 * Helper for a SAS expander of a controller's topology. AdapterHelper makes one for each expander
 * node of the topology; the topology node itself is kept beside it by Topology.TopologyHelper. An
 * expander is no device of the controller's device list: it has no device object and no
 * operations.
 */
public class ExpanderHelper extends Observable implements GUIHelperInterface {

	private AdapterHelper parent;

	/**
	 * Only setStatus changes this; the class itself never updates it and starts at 0.
	 */
	private int status = 0;

	/**
	 * @param parent helper of the controller the expander is attached to
	 */
	public ExpanderHelper(AdapterHelper parent) {
		this.parent = parent;
	}

	public String getText() {
		return Resource.getString("EXPANDER_TEXT", "Expander");
	}

	public String toString() {
		return getText();
	}

	public String getDescription() {
		return getText();
	}

	/**
	 * Fixed type code of an expander.
	 */
	public byte getType() {
		return 8;
	}

	public ImageIcon getIcon() {
		// No icon for an expander; callers get null here and from getStatusIcon.
		return null;
	}

	public ImageIcon getStatusIcon() {
		return null;
	}

	public ISASObject getDeviceObject() {
		return null;
	}

	public GUIHelperInterface getParent() {
		return parent;
	}

	/**
	 * A new empty list on each call, so a caller that adds to it changes nothing here.
	 */
	public ArrayList getOperationList() {
		return new ArrayList();
	}

	public boolean isOperationAllowed(int operation) {
		return false;
	}

	public void issueOperation(OperationDetails od) {
	}

	public ProgressInfo getProgressInfo() {
		return null;
	}

	public ArrayList getPropertyList() {
		return new ArrayList();
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Notifications are ignored, since an expander holds no device state to refresh.
	 */
	public void update(Observable o, Object arg) {
	}
}
