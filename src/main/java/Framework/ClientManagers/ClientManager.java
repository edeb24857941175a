package Framework.ClientManagers;

import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps the clients registered with the framework: a client registers (257, or 268 for a remote
 * client) and unregisters (258) with its client record, and stays known in between.
 */
public class ClientManager
{
    /** the records of the registered clients, one per WWN */
    private static ArrayList clients = new ArrayList();

    /**
     * @return the records (ClientInfo) of the registered clients
     */
    public static synchronized Object[] getClientList()
    {
        // The copy lets callers walk the list without holding the lock.
        return clients.toArray();
    }

    /**
     * Tells whether a client with the given WWN is registered.
     */
    public static synchronized boolean isClient(String wwn)
    {
        for(Iterator it = clients.iterator(); it.hasNext(); )
        {
            if(((ClientInfo)it.next()).getWWN().equals(wwn))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers (257, 268) or unregisters (258) the client whose record the packet carries, in
     * place of a record with the same WWN. The reply is an int status, 0.
     */
    public static void handleClientCall(NetworkPacket packet)
    {
        // The record is parsed before the lock is taken. For 258 only its WWN is used.
        ClientInfo client = new ClientInfo(packet.getDatabuffer(), 0);
        synchronized(ClientManager.class)
        {
            // Every record with the same WWN is removed, so registering again replaces the old
            // record and the list keeps one per WWN.
            for(Iterator it = clients.iterator(); it.hasNext(); )
            {
                if(((ClientInfo)it.next()).getWWN().equals(client.getWWN()))
                {
                    it.remove();
                }
            }
            // Every type other than 258 adds the record, so 257 and 268 both register.
            if(packet.getRequestType() != 258)
            {
                clients.add(client);
            }
        }
        byte[] buffer = new byte[4];
        NetworkToJavaConverter.intToByteArray(0, buffer);
        packet.setDatabuffer(buffer);
    }
}
