package Framework.AccessControllers;

import Framework.ClientManagers.ClientManager;
import Framework.FrameworkManager;
import Framework.PluginManagers.PluginDataInfo;

import Services.CommonConstants;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;
import Services.RoutingManager;

/**
 * Decides which access a client gets to the framework: any number of clients may view (266), but
 * only one at a time has full access (261). A client that asks for full access while another holds
 * it gets it only when the holder, called back (4097), answers that it no longer needs it or cannot
 * be reached. A client polls (267) to learn whether the framework still knows it.
 */
public class AccessControlManager
{
    /** WWN of the client that has full access, or null */
    private static String fullAccessHolder = null;

    /**
     * Answers a request for full access (261) or view access (266), or a poll (267). The reply to
     * 261 and 266 is an int 0 when the access is granted; a refused 261 is answered with an int 1
     * and the 24-byte WWN of the holder. The reply to 267 is an int 0 while the client is
     * registered, 1 otherwise.
     */
    public static void handleClientCall(NetworkPacket packet)
    {
        String client = packet.getSenderWWN();
        // Four bytes hold the int status. Only a refused 261 grows the buffer, to carry the
        // holder's WWN as well.
        byte[] buffer = new byte[4];
        int status = 0;

        switch(packet.getRequestType())
        {
            case CommonConstants.REQ_FULL_ACCESS:
            {
                // Checking and setting the holder is one step under the class lock, so two clients
                // asking at once cannot both get full access. The callback to the holder also runs
                // under this lock, so other access requests wait until it returns.
                synchronized(AccessControlManager.class)
                {
                    // A free slot, or a repeat request from the holder, is granted without a
                    // callback; the holder is called back only when another client holds it.
                    if(fullAccessHolder == null || fullAccessHolder.equals(client) || !isFullAccessStillRequired(fullAccessHolder))
                    {
                        fullAccessHolder = client;
                    }
                    else
                    {
                        // Reply layout: the status in bytes 0 to 3, the holder's WWN in bytes 4 to
                        // 27.
                        buffer = new byte[4 + 24];
                        status = 1;
                        System.arraycopy(NetworkPacket.convertWWNStringToByteArray(fullAccessHolder), 0, buffer, 4, 24);
                    }
                }
                break;
            }
            case CommonConstants.REQ_VIEW_ACCESS:
            {
                // The holder that now only views gives its full access up.
                synchronized(AccessControlManager.class)
                {
                    if(client.equals(fullAccessHolder))
                    {
                        fullAccessHolder = null;
                    }
                }
                break;
            }
            case CommonConstants.REQ_POLL_FRAMEWORK:
            {
                status = ClientManager.isClient(client) ? 0 : 1;
                break;
            }
        }
        // The status goes in after the WWN is copied and does not overlap it. A request type not
        // handled above gets an int 0.
        NetworkToJavaConverter.intToByteArray(status, buffer);
        packet.setDatabuffer(buffer);
    }

    /**
     * Asks the holder of full access over a new connection to its WWN (4097) whether it still
     * needs it; it answers an int, non-zero while it does.
     * @return false when it answers 0 or cannot be reached
     */
    private static boolean isFullAccessStillRequired(String holder)
    {
        NetworkPacket callBack = new NetworkPacket(CommonConstants.CHECK_IF_FULL_ACCESS_STILL_REQUIRED,
            new PluginDataInfo(FrameworkManager.getFrameworkWWN(), holder, null));
        try
        {
            RoutingManager.routeCall(callBack);
        }
        catch(Exception e)
        {
            System.out.println("Full access holder " + holder + " cannot be reached: " + e);
            return false;
        }
        byte[] reply = callBack.getDatabuffer();
        // A reply without data counts as no longer needed.
        return reply != null && NetworkToJavaConverter.byteArrayToInt(reply, 0) != 0;
    }
}
