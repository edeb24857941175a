package Framework.PluginManagers;

import Services.NetworkPacket;

/**
 * The part of a packet a plugin works with: the request type, who sent it, whom it is for, and
 * its data, which the plugin replaces with its reply. A plugin that raises a command of its own
 * makes one with the receiver's WWN.
 */
public class PluginDataInfo {

	private int requestType;
	private String senderWWN;
	private String receiverWWN;
	private byte[] buffer;

	public PluginDataInfo(NetworkPacket packet) {
		requestType = packet.getRequestType();
		senderWWN = packet.getSenderWWN();
		receiverWWN = packet.getReceiverWWN();
		// Holds whatever getDatabuffer returns. setBuffer replaces only this field, not the
		// packet's data.
		buffer = packet.getDatabuffer();
	}

	/**
	 * Data of a command a plugin raises, for the given receiver, sent in the plugin's name.
	 */
	public PluginDataInfo(String senderWWN, String receiverWWN, byte[] buffer) {
		// The request type is left 0 here.
		this.senderWWN = senderWWN;
		this.receiverWWN = receiverWWN;
		this.buffer = buffer;
	}

	public int getRequestType() {
		return requestType;
	}

	public String getSenderWWN() {
		return senderWWN;
	}

	public String getReceiverWWN() {
		return receiverWWN;
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
	}
}
