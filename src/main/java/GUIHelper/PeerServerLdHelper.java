package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.Operations.OperationDetails;

import Utils.Resource;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;

/**
 *<p>
 *	Helper layer for Peer server Logical Drive</p>
 *  
 */

public class PeerServerLdHelper extends Observable implements GUIHelperInterface {

	/**
	 * Adapter helper object reference.
	 */
	private static AdapterHelper m_adapterHelper = null;

	public byte m_peerLdTargetId = 0;

	/**
	 * Each new instance overwrites m_adapterHelper, which is static, so all instances share the
	 * adapter helper given last.
	 */
	public PeerServerLdHelper(AdapterHelper adapterHelper, byte peerLdTargetId) {
		m_adapterHelper = adapterHelper;
		m_peerLdTargetId = peerLdTargetId;
	}

	/**
	 * Returns the peer logical drive target id
	 * 
	 * @return Target id of the peer logical drive
	 */
	public byte getPeerLdArrayList() {
		return m_peerLdTargetId;
	}

	/*
	 * Set the peer logical drive target id
	 */
	public void setPeerLdArrayList(byte peerLdTargetId) {
		m_peerLdTargetId = peerLdTargetId;
	}

	/*
	 * Event notification
	 */
	public void update(Observable arg0, Object arg1) {

	}

	/**
	 * The target id is appended with no separator, so id 3 gives "Virtual drive:3". The id is a
	 * signed byte, so a stored 200 prints as -56.
	 */
	public String getText() {
		String text = null;

		text = Resource.getString("VIRTUAL_DRIVE", "Virtual drive:");
		text = text + m_peerLdTargetId;

		return text;
	}

	public String getDescription() {
		return null;
	}

	/**
	 * Peer logical drives report type 16, which keeps them apart from the adapter-level peer
	 * helper (17).
	 */
	public byte getType() {
		return 16;
	}

	public GUIHelperInterface getParent() {
		return null;
	}

	public ImageIcon getIcon() {
		String icons = null;
		icons = Resource.getString("VOLUME_IMAGE", "volume.png");

		return getImageIcon(icons);
	}

	public ImageIcon getStatusIcon() {
		return null;
	}

	public ArrayList getOperationList() {
		return null;
	}

	public void issueOperation(OperationDetails od) {

	}

	public boolean isOperationAllowed(int opCode) {
		return false;
	}

	/**
	 * Returns null, not a ProgressInfo, so callers must not dereference the result.
	 */
	public ProgressInfo getProgressInfo() {
		return null;
	}

	public ArrayList getPropertyList() {
		return null;
	}

	public int getStatus() {

		return 0;
	}

	public void setStatus(int status) {
	}

	/**
	 * Returns device object; none for a peer logical drive.
	 */
	public ISASObject getDeviceObject() {
		return null;
	}

	/**
	 * Get image icon from jar file
	 */
	public ImageIcon getImageIcon(String imgName) {
		try {
			// The icon is looked up by name through the system class loader, so the name must be a
			// path relative to the classpath root.
			URL imageName = ClassLoader.getSystemResource(imgName);

			Image image = Toolkit.getDefaultToolkit().getImage(imageName);
			ImageIcon icon = new ImageIcon(image);
			return icon;
		} catch (Exception e) {
			return null;
		}
	}

} // end of class
