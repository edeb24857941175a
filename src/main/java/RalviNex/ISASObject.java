package RalviNex;

import Framework.Network.VivaldiFrameworkProtocolErrorException;
import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;
import RalviNex.Operations.OperationDetails;
import Services.NetworkDataPacket;

import java.io.IOException;

/**
 * One object of the kernel's device model (the kernel, a server, an adapter, a drive, a drive
 * group, ...): its place in the tree, its state, and the commands it sends on through its parent
 * towards the server.
 */
public interface ISASObject {

    public short getID();

    public short getSeqNum();

    /**
     * Neighbours and parent in the device tree; CCOHCacheGroup shows null is returned where there
     * is none.
     */
    public ISASObject next();

    public ISASObject previous();

    public ISASObject parent();

    /**
     * Reads the object's information again from the server.
     */
    public boolean refresh() throws VKNotRespondingException, VKOperationFailedException;

    public long getSize();

    public short getState();

    /**
     * The argument is an operation code; CCOHCacheGroup answers false to every one.
     */
    public boolean isOperationAllowed(int opcode);

    /**
     * Passes a notification on to the object's observers.
     */
    public void notifyMethod(Object obj);

    /**
     * Sends a command packet towards the server and returns its status.
     */
    public int processCommand(NetworkDataPacket dataPacket)
            throws IOException, VKInvalidOperationException, VivaldiFrameworkProtocolErrorException;

    /**
     * Failures come back as exceptions, with failed, invalid and unanswered operations each having
     * their own type.
     */
    public int fireOperation(OperationDetails operationDetails)
            throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException;
}
