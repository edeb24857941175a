package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.Operations.OperationDetails;

import Utils.Resource;

import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;

/**
 * Helper for one port of a controller (AdapterHelper.createPorts makes one per port number). A
 * port is no device of its own: it has no device object, no operations and only its number as
 * property.
 */
public class PortHelper extends Observable implements GUIHelperInterface {

	private AdapterHelper parent;

	private int portNumber;

	/**
	 * Only setStatus changes this; the port never updates it on its own and starts at 0.
	 */
	private int status = 0;

	/**
	 * @param parent helper of the controller
	 * @param portNumber number of the port, from 0
	 */
	public PortHelper(AdapterHelper parent, int portNumber) {
		this.parent = parent;
		this.portNumber = portNumber;
	}

	/**
	 * Example: "Port: 0".
	 */
	public String getText() {
		return Resource.getString("PORT_TEXT", "Port") + ": " + portNumber;
	}

	public String toString() {
		return getText();
	}

	public String getDescription() {
		return getText();
	}

	/**
	 * Fixed type code of a port.
	 */
	public byte getType() {
		return 5;
	}

	public ImageIcon getIcon() {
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

	public ArrayList getOperationList() {
		return new ArrayList();
	}

	public boolean isOperationAllowed(int operation) {
		// No operation is ever allowed on a port, and issueOperation does nothing to match.
		return false;
	}

	public void issueOperation(OperationDetails od) {
	}

	public ProgressInfo getProgressInfo() {
		// A port runs no operations, so there is no progress to report.
		return null;
	}

	public ArrayList getPropertyList() {
		// Built anew on each call, with the port number as its single entry.
		ArrayList list = new ArrayList();
		PropertyInfo pi = new PropertyInfo();
		pi.name = Resource.getString("PROPERTY_PORT_NUMBER", "Port Number");
		// For port 2 the value is "2"; the description just repeats the name.
		pi.value = "" + portNumber;
		pi.description = pi.name;
		list.add(pi);
		return list;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void update(Observable o, Object arg) {
	}
}
