package Services;

import Framework.ClientManagers.ClientManager;
import Framework.FrameworkManager;
import Framework.Network.ClientConnection;
import Framework.Network.NetworkManager;
import Framework.Network.VivaldiFrameworkProtocolErrorException;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginInterface;
import Framework.PluginManagers.PluginManager;

/**
 * Takes a packet to its receiver, the WWN in its header, and leaves the reply in it. A WWN at the
 * framework's port (or none) names this framework: a plugin command (2, or 6 from a registered
 * client) goes to the plugin with the WWN's id, any other request to the framework itself. Any
 * other WWN is a client's listener: the packet (a callback such as 4097-4102 or 2) goes there over
 * a new SSL connection.
 */
public class RoutingManager
{
    /**
     * Routes a packet and replaces its data with the data of the reply.
     * @throws VivaldiFrameworkProtocolErrorException if the request breaks the protocol (code 1),
     *         comes from a client that is not registered (code 2), or the receiver answers with
     *         a framework error (its code)
     * @throws Exception if a remote receiver cannot be reached, or the handler fails
     */
    public static void routeCall(NetworkPacket packet) throws Exception
    {
        String receiver = packet.getReceiverWWN();
        // An empty receiver names this framework. Otherwise the port is compared as text, so only
        // a WWN port written exactly as String.valueOf gives it counts as local. Any other port
        // goes to a remote listener.
        if(receiver.length() != 0 && !new WWNExtractor(receiver).getPort().equals(String.valueOf(NetworkManager.getPort())))
        {
            sendToRemote(packet);
            return;
        }

        int requestType = packet.getRequestType();
        // Only the plain passthrough (2) or passthrough with the logged-in bit (6) reach a plugin.
        // Every other value, including the logged-in bit alone, is a framework call.
        if(requestType != CommonConstants.REQUEST_TYPE_CLIENT_PASSTHROUGH
            && requestType != (CommonConstants.REQUEST_TYPE_CLIENT_PASSTHROUGH | CommonConstants.REQUEST_TYPE_LOGGED_IN_CLIENT_PASSTHROUGH))
        {
            FrameworkManager.getFrameworkManager().handleFrameworkCalls(packet);
            return;
        }

        // The sender is checked before the plugin lookup, so an unregistered client gets code 2
        // even when no plugin matches.
        if((requestType & CommonConstants.REQUEST_TYPE_LOGGED_IN_CLIENT_PASSTHROUGH) != 0 && !ClientManager.isClient(packet.getSenderWWN()))
        {
            throw new VivaldiFrameworkProtocolErrorException(CommonConstants.FRAMEWORK_PROTOCOL_CLIENT_VALIDATION_ERROR);
        }
        // A plugin command without a receiver WWN has no plugin id and fails like an unknown
        // plugin.
        PluginInterface plugin = (receiver.length() == 0) ? null : PluginManager.getPluginInterface(receiver);
        if(plugin == null)
        {
            throw new VivaldiFrameworkProtocolErrorException();
        }
        PluginDataInfo dataInfo = new PluginDataInfo(packet);
        // A command that returns false leaves the reply with no data.
        if(plugin.processCommand(dataInfo))
        {
            packet.setDatabuffer(dataInfo.getBuffer());
        }
        else
        {
            packet.setDatabuffer(null);
        }
    }

    /**
     * Sends the packet to the host and port of its receiver WWN over a connection of its own and
     * takes the reply's data.
     */
    private static void sendToRemote(NetworkPacket packet) throws Exception
    {
        // Each remote packet opens a connection of its own, which is closed even when the call
        // throws.
        ClientConnection connection = new ClientConnection();
        NetworkDataPacket dataPacket = new NetworkDataPacket(packet.getDatabuffer());
        try
        {
            connection.processCommand(packet.getByteArray(), dataPacket);
        }
        finally
        {
            connection.close();
        }
        // Reached only when the call succeeds; on failure the packet keeps its request data.
        packet.setDatabuffer(dataPacket.getDataBuffer());
    }
}
