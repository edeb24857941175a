package Framework.Network;

import Services.CommonConstants;
import Services.NetworkDataPacket;
import Services.NetworkPacket;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The GUI kernel's connection to the frameworks. A request is the 60-byte header of a
 * <code>NetworkPacket</code> followed by its data; it goes over SSL to the host and port of the
 * receiver WWN in the header (to the framework set with setServerIP when that WWN is empty), and
 * the framework writes the packet back as the reply. Connections stay open and are reused; each
 * carries one request at a time, so a request made while another waits for its reply opens a
 * connection of its own.
 */
public class ClientConnection
{
    /** framework that gets the requests whose receiver WWN is empty */
    private volatile String serverIP = null;

    /** open connections that wait for their next request, by "host:port" */
    private final HashMap<String, ArrayList<SSLSocket>> idleSockets = new HashMap<String, ArrayList<SSLSocket>>();

    /**
     * Sets the framework that gets the requests whose receiver WWN is empty.
     * @param serverIP IP address of the framework
     */
    public void setServerIP(String serverIP)
    {
        this.serverIP = serverIP;
    }

    /**
     * Sends a request and waits for its reply as long as it takes.
     * @see #processCommand(byte[], int, NetworkDataPacket)
     */
    public int processCommand(byte[] header, NetworkDataPacket dataPacket)
        throws IOException, VivaldiFrameworkProtocolErrorException
    {
        return processCommand(header, 0, dataPacket);
    }

    /**
     * Sends a request and replaces its data with the data of the reply.
     * @param header the 60-byte header: request type, sender and receiver WWN; the data length at
     *        offset 56 is set from the data sent
     * @param timeout how long to wait for the reply, in milliseconds; 0 waits as long as it takes
     * @param dataPacket data to send (null sends none); holds the data of the reply afterwards,
     *        null when the reply has none
     * @return 1 when the framework answered without a framework error
     * @throws IOException if the framework cannot be reached or the connection fails; the data
     *         packet keeps the data sent
     * @throws VivaldiFrameworkProtocolErrorException if the reply carries a framework error; the
     *         exception's code is that error and the data packet keeps the data sent
     */
    public int processCommand(byte[] header, int timeout, NetworkDataPacket dataPacket)
        throws IOException, VivaldiFrameworkProtocolErrorException
    {
        // The header's data length is set here from the data sent.
        NetworkPacket requestPacket = new NetworkPacket(header, dataPacket.getDataBuffer());
        byte[] request = requestPacket.getByteArray();
        // The address is resolved before a connection is taken, so an empty receiver WWN with no
        // server IP fails before any socket is opened.
        String address = getAddress(requestPacket.getReceiverWWN());
        // The socket leaves the pool, so no other thread writes to it while this request waits;
        // this keeps one request per connection.
        SSLSocket socket = takeSocket(address);
        NetworkPacket reply = null;
        try
        {
            // This is set on every request, because a reused socket keeps the timeout of its last
            // request.
            socket.setSoTimeout(timeout);
            OutputStream os = socket.getOutputStream();
            os.write(request);
            os.flush();
            // A timeout here is a SocketTimeoutException, an IOException. The socket is then
            // closed, because a late reply would otherwise be read as the answer to the next
            // request.
            reply = NetworkManager.readNetworkPacketFromInputStream(new DataInputStream(socket.getInputStream()));
        }
        catch(IOException e)
        {
            // A connection that failed, or whose reply may still arrive, is not used again.
            try
            {
                socket.close();
            }
            catch(IOException ce) {}
            throw e;
        }
        // The socket goes back to the pool only after a full reply, and before the error check, so
        // a connection that carried a framework error is still reused.
        releaseSocket(address, socket);

        if(reply.getFrameworkError() != 0)
        {
            // The data packet is not touched, so it still holds the data sent.
            throw new VivaldiFrameworkProtocolErrorException(reply.getFrameworkError());
        }
        // This may be null when the reply has no data.
        dataPacket.setDataBuffer(reply.getDatabuffer());
        return 1;
    }

    /**
     * Closes the connections that are not in use.
     */
    public void close()
    {
        synchronized(idleSockets)
        {
            // Only idle connections are closed. A connection in use at this moment is put back by
            // releaseSocket afterwards and stays open.
            for(Iterator<ArrayList<SSLSocket>> it = idleSockets.values().iterator(); it.hasNext(); )
            {
                for(SSLSocket socket : it.next())
                {
                    try
                    {
                        socket.close();
                    }
                    catch(IOException e) {}
                }
            }
            idleSockets.clear();
        }
    }

    /**
     * Returns "host:port" of the receiver of a request: the host and port of the receiver WWN, or
     * the framework port of the server IP when the WWN is empty.
     */
    private String getAddress(String receiverWWN) throws IOException
    {
        if(receiverWWN.length() == 0)
        {
            // The volatile field is read once, so the null check and its use see the same value.
            String ip = serverIP;
            if(ip == null)
            {
                throw new IOException("No framework to send the request to");
            }
            // The fixed framework port, not the port of any WWN.
            return ip + CommonConstants.WWNSeperator + CommonConstants.SERVER_FRAMEWORK_PORT;
        }
        String[] parts = receiverWWN.split(CommonConstants.WWNSeperator);
        return parts[0] + CommonConstants.WWNSeperator + parts[1];
    }

    /**
     * Takes an idle connection to the address, or opens a new one.
     */
    private SSLSocket takeSocket(String address) throws IOException
    {
        synchronized(idleSockets)
        {
            ArrayList<SSLSocket> sockets = idleSockets.get(address);
            if(sockets != null && !sockets.isEmpty())
            {
                // The most recently released connection is taken first.
                return sockets.remove(sockets.size() - 1);
            }
        }
        // The address is "host:port" as built by getAddress; the last separator splits off the
        // port.
        int separator = address.lastIndexOf(CommonConstants.WWNSeperator);
        String host = address.substring(0, separator);
        int port = Integer.parseInt(address.substring(separator + 1));
        // Opened outside the lock, so a slow connect does not block other threads. The SSL
        // handshake starts on the first write, so its failures surface there as an IOException and
        // close the socket.
        return (SSLSocket)SSLSocketFactory.getDefault().createSocket(host, port);
    }

    /**
     * Keeps a connection that answered for the next request to the same address.
     */
    private void releaseSocket(String address, SSLSocket socket)
    {
        synchronized(idleSockets)
        {
            ArrayList<SSLSocket> sockets = idleSockets.get(address);
            if(sockets == null)
            {
                // A list is made the first time an address is used. Only close empties the map;
                // lists that become empty otherwise stay in it.
                sockets = new ArrayList<SSLSocket>();
                idleSockets.put(address, sockets);
            }
            sockets.add(socket);
        }
    }
}
