package GUIHelper;

import RalviNex.ISASObject;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASServer;

import Utils.Resource;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;

/**
 * <p>
 * Helper for the peer controller, which collects the peer server logical
 * drive helpers of the server's adapters.
 * </p> 
 * 
 */
public class PeerVirtualAdapterHelper extends Observable implements GUIHelperInterface {

	private ServerObjectHelper parent = null;

	private AdapterHelper[] m_adpHelper = null;

	private PeerServerLdHelper[] peerServersLdHelpers = null;

	public PeerVirtualAdapterHelper(ServerObjectHelper ldlevelVirtualHelper,
			SASServer server) {
		parent = ldlevelVirtualHelper;
		// Builds a separate ServerObjectHelper for the given server to obtain its adapter helpers;
		// the parent passed in is not used for this lookup.
		ServerObjectHelper peerVirtualHelper = new ServerObjectHelper(server);
		m_adpHelper = peerVirtualHelper.getAdapterHelpers();
		createPeervirtualAdapters(m_adpHelper);
	}

	/**
	 * Creates the peer server logical drives of the given adapter helpers and
	 * keeps those of all adapters.
	 */
	public void createPeervirtualAdapters(AdapterHelper[] adpHelper) {
		// Each pass appends the adapter's drives, so the drives of every adapter are kept.
		// With no adapters, the loop never runs and the collected array stays null.
		PeerServerLdHelper[] collected = null;
		for (int i = 0; i < adpHelper.length; i++) {
			adpHelper[i].createPeerServerLogicalDrives();
			PeerServerLdHelper[] drives = adpHelper[i].getPeerServerLogicalDrives();
			if (collected == null) {
				collected = drives;
			} else if (drives != null) {
				PeerServerLdHelper[] merged = new PeerServerLdHelper[collected.length + drives.length];
				System.arraycopy(collected, 0, merged, 0, collected.length);
				System.arraycopy(drives, 0, merged, collected.length, drives.length);
				collected = merged;
			}
		}
		// Stores the collected array; with an empty input it stores null.
		setPeerServerLsHelper(collected);

	}

	/**
	 * Sets the array of peer server logical drive helpers
	 * 
	 * @param levelLdHelper
	 */
	public void setPeerServerLsHelper(PeerServerLdHelper[] levelLdHelper) {
		this.peerServersLdHelpers = levelLdHelper;
	}

	public PeerServerLdHelper[] getPeerServerLdHelper() {
		return peerServersLdHelpers;
	}

	public void update(Observable o, Object arg) {
	}

	public String getText() {

		String text = Resource.getString("PEER_CONTROLLER", "Peer Controller");
		return text;

	}

	public String getDescription() {
		String description = null;

		return description;
	}

	public byte getType() {
		// Type 17 marks the peer controller node, separate from peer logical drives (16).
		return 17;

	}

	public GUIHelperInterface getParent() {
		return null;

	}

	public ImageIcon getIcon() {
		String iconstr = null;

		iconstr = Resource.getString("CONTROLLER_UNLOCK_IMAGE",
				"controller_unlock.png");

		return getImageIcon(iconstr);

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
	 * Returns device object; none for the peer controller.
	 */
	public ISASObject getDeviceObject() {

		return null;
	}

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
}
