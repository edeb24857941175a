package RalviNex;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.Operations.OperationDetails;

import Services.NetworkDataPacket;

import java.io.IOException;

/**
 * Device object of the host cache group node. The cache group's data and commands belong to the
 * VirtualAdapter; this object only gives the node its own identity in the GUI (detail-panel
 * cache key, tree selection by type and id), so every member is a neutral default.
 */
public class CCOHCacheGroup implements ISASObject
{
	/**
	 * Holds no state, so every instance is the same neutral node.
	 */
	public CCOHCacheGroup(){
	}

	public short getID() {
		return 0;
	}
	public short getSeqNum() {
		return 0;
	}
	/**
	 * No siblings and no parent, so a walk through next(), previous() or parent() stops here.
	 */
	public ISASObject next() {
		return null;
	}
	public ISASObject previous(){
		return null;
	}
	public ISASObject parent() {
		return null;
	}

	public boolean refresh() throws VKNotRespondingException, VKOperationFailedException{
		return false;
	}

	public long getSize() 			 { return 0;}

	public short getState()          { return 0;}

	/**
	 * Every operation is refused; fireOperation and processCommand send nothing and return 0.
	 */
	public boolean isOperationAllowed(int operation) { return false;}

	public void notifyMethod(Object notifyObject) {
	}

	public int fireOperation(OperationDetails operationDetails)
		throws VKOperationFailedException,
			   VKInvalidOperationException,
			   VKNotRespondingException{ return 0;}

	public int processCommand(NetworkDataPacket cmd)
		throws IOException,VKInvalidOperationException,
			   VivaldiFrameworkProtocolErrorException { return 0;}
}
