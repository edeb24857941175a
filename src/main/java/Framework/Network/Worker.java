/*
 * Serves one client socket at a time as a pooled thread: run waits until setSocket hands it a
 * socket, then handleClient reads packets in a loop, fills in each one and writes the same packet
 * back as the reply, until an IOException ends the connection. When no kernel object was passed
 * in, every packet goes to RoutingManager. Otherwise the request type picks a handler that parses
 * the data buffer, notifies the logged-in server or offers the packet to the SAS servers. After a
 * connection the worker clears its socket and streams, then moves itself from the manager's active
 * list to its reserved pool, or ends once that pool holds 10. The manager's continueListen flag,
 * shared by all its workers, stops the loop.
 */
package Framework.Network;

import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.RalviNex_2;
import RalviNex.SASServer;

import Services.LogCallBackPacket;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;
import Services.RoutingManager;
import Services.WWNExtractor;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * This class has methods to handle the incoming client request.
 * Without a kernel (server mode) it hands each packet to the framework's RoutingManager.
 */
public class Worker implements Runnable {
    /**
     * Written by setSocket on another thread and read by run; null means the worker is idle and
     * waits.
     */
    private volatile Socket s;
    /**
     * Both streams are opened lazily in handleClient on the first packet of a socket, so null
     * means not yet opened for the current socket.
     */
    private volatile BufferedOutputStream os = null;
    private volatile DataInputStream is = null;
    /**
     * Null selects server mode in handleClient; otherwise it supplies the logged-in server and the
     * SAS server list.
     */
    private RalviNex_2 ralviNex;
    private NetworkManager manager;

    /**
     * Constructor.
     */
    public Worker(NetworkManager manager, RalviNex_2 s) {
        this.manager = manager;
        ralviNex = s;
    }

    /**
     * call back function..
     * @param s Socket
     */
    synchronized void setSocket(Socket s) {
        // run holds this monitor for its whole loop except inside wait, so this call blocks until
        // the worker is idle in wait; notify then wakes it with the new socket.
        this.s = s;
        notify();
    }

    /**
     * Close the socket connect.
     */
    protected void closeSocket() {
        // The first failing close ends the block and is ignored, so anything after it stays open.
        try {
            s.close();
            is.close();
            os.close();
        } catch (Exception e) {
        }
    }

    /**
     * Read network packet from the protocoll stream, process it and then write it into the outputstream.
     *
     */
     public synchronized void run() {
        while (true) {
            if (s == null) {
                try {
                    // Skipped when setSocket ran before run started; an interrupt goes back to the
                    // top to recheck s.
                    wait();
                } catch (InterruptedException e) {
                    continue;
                }
            }
            //check for the flag again. if it is stopped then dont continue
            if (manager.continueListen == false) {
                break;
            }
            try {
                // Returns only when the connection ends; an escaping exception is printed and the
                // worker still goes on to recycle itself.
                handleClient();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //check for the flag again. if it is stopped then dont continue
            if (manager.continueListen == false) {
                break;
            }

            // Cleared before re-pooling so the next pass waits for a fresh socket instead of
            // serving the old one again, and opens that socket's streams.
            s = null;
            is = null;
            os = null;
            //release this worker into the pool if reservedWorkers < 10
            //Other wise kill it here
            synchronized (manager.reservedWorkers) {
                if (manager.reservedWorkers.size() < 10) {
                    manager.activeWorkers.remove(this);
                    manager.reservedWorkers.add(this);
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Break the run.
     */
    protected synchronized void stopRun(){
        // The manager's flag, so every worker of this manager stops at its next check, not just
        // this one.
        manager.continueListen = false;
        // Wakes this worker if it is waiting, so it sees the cleared flag and leaves run.
        notify();
    }

    /**
     * This method handles incoming client requests.
     *
     */
    private void handleClient() {

        // Add logic for reading the NetworkPacket from the stream and process it. Once it is processed,
        // write the NetworkPacket to the output stream.

        try {
            NetworkPacket packet = null;
            // Each reply is the request packet itself, changed in place and serialized by
            // getByteArray; the loop runs until an IOException jumps to the catch.
            while (true) {
                if (is == null) {
                    is = new DataInputStream(s.getInputStream());
                }
                packet = NetworkManager.readNetworkPacketFromInputStream(is);

                if (ralviNex == null) {
                    // Server mode: the framework routes the packet, and a request it refuses is
                    // answered with the framework error.
                    try {
                        RoutingManager.routeCall(packet);
                    } catch (VivaldiFrameworkProtocolErrorException e) {
                        // The exception's error code goes back to the client; any other exception
                        // is answered with framework error 1.
                        packet.setFrameworkError(e.getErrorCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                        packet.setFrameworkError(1);
                    }
                } else
                switch (packet.getRequestType()) {

                    case 4099:
                         // Layout: event number as an int at offset 0, payload length as an int at
                         // 4, payload from 8. With a 20-byte buffer a length of 12 passes (8 + 12
                         // = 20), while 13 is refused with error 1.
                         byte[] buffer = packet.getDatabuffer();
                        int eventNumber = NetworkToJavaConverter.byteArrayToInt(buffer, 0);
                        int length = NetworkToJavaConverter.byteArrayToInt(buffer, 4);
                        if (length < 0 || length > buffer.length - 8) {
                            packet.setFrameworkError(1);
                            break;
                        }
                        byte[] eventToNotify = new byte[length];
                        System.arraycopy(buffer, 8, eventToNotify, 0, eventToNotify.length);
                        // Success is reported even when no server is logged in and the event is
                        // dropped.
                        packet.setFrameworkError(0);
                        SASServer svr = ralviNex.getLoggedinServer();
                        if (null != svr) {
                            svr.notifyMethod(new NotifyObject(1052673, new LogCallBackPacket(eventNumber, eventToNotify)));
                        }
                        break;

                    case 4097:
                        packet.setFrameworkError(0);
                        // The reply buffer becomes a single int, 1 when the sender counts as local
                        // and 0 otherwise; with no logged-in server it stays 0.
                        int isLocalConnection = 0;
                        byte[] byteBuffer = new byte[4];
                        SASServer server;
                        if (null != (server = ralviNex.getLoggedinServer())) {
                            WWNExtractor wwnExtractor = new WWNExtractor(server.getSvrWWN());
                            int[] ip = wwnExtractor.getIP();

                            // check if the IP addr of the thin server and fat server are same
                            if (Arrays.equals(packet.getSenderIP(), ip)) {
                                isLocalConnection = 1;
                            }

                            // Also local when both the server's address and the sender's address
                            // belong to this host.
                            if (checkIfIPAddrIsLocal(ip) && checkIfIPAddrIsLocal(packet.getSenderIP())) {
                                isLocalConnection = 1;
                            }
                        }
                        NetworkToJavaConverter.intToByteArray(isLocalConnection, byteBuffer);
                        packet.setDatabuffer(byteBuffer);
                        break;

                    case 4098:
                        routeStoreLibCall(packet);
                        // Error 0 is set whether or not any server accepted the packet.
                        packet.setFrameworkError(0);
                        break;

                    case 4100:
                        // As in the previous case, error 0 is set regardless of what the routing
                        // did.
                        routeCIMOMCall(packet);
                        packet.setFrameworkError(0);
                        break;

                    case 4101:
                        // Types 4101 and 4102 share one layout and both notify with code 4101;
                        // 4101 is delivered only to a non-CIMOM server, 4102 only to a CIMOM
                        // server.
                        byte[] all = packet.getDatabuffer();
                        packet.setFrameworkError(0);
                        SASServer server1 = ralviNex.getLoggedinServer();
                        if (null != server1 && !server1.isCIMOMServer()) {
                            ArrayList cfginList = getCfginArrayList(all);
                            server1.notifyMethod(new NotifyObject(4101, cfginList));
                        }
                        break;


                    case 4102:
                        byte[] allEvents = packet.getDatabuffer();
                        packet.setFrameworkError(0);
                        SASServer logServer = ralviNex.getLoggedinServer();
                        if (null != logServer && logServer.isCIMOMServer()) {
                            ArrayList arrayList = getCfginArrayList(allEvents);
                            logServer.notifyMethod(new NotifyObject (4101, arrayList));
                        }
                        break;

                    case 2:
                        RalviNex_2 kernel = null;
                        try {
                            // Uses the shared kernel instance rather than the field, and leaves
                            // the packet's framework error unchanged.
                            kernel = RalviNex_2.getInstance();
                        } catch (VKOperationFailedException e) {
                            e.printStackTrace();
                        } catch (VivaldiFrameworkProtocolErrorException e) {
                            e.printStackTrace();
                        }
                        if (null != kernel) kernel.notifyPopup(packet);
                        break;

                    default:
                        System.out.println("Worker.handleClient() -> dafault . => setFrameworkError ");
                        // Any unknown request type is answered with error 1.
                        packet.setFrameworkError(1);
                        break;
                }

                byte[] _byteArray = packet.getByteArray();
                if (null == os) {
                    // The buffer is sized to the first reply; BufferedOutputStream writes larger
                    // later arrays straight through.
                    os = new BufferedOutputStream(s.getOutputStream(), _byteArray.length);
                }
                os.write(_byteArray);
                os.flush();
            }
        } catch (IOException e) {
            try {
                // Close failures are ignored; run then clears the fields before the worker is
                // reused.
                is.close();
                os.close();
            } catch (Exception exp) {
                //dont care
            }
        }
    }

     /**
      * Layout: int code at 0, where 1 only logs a message; count at 8, bytes 4 to 7 unread;
      * records from 12, each a 4-byte length then that many bytes. With count 2 and lengths 3 and
      * 5, the first string is at 16, the second length at 19 and its string at 23. Strings use the
      * platform charset, and on an exception the list keeps the strings parsed so far.
      */
     private ArrayList getCfginArrayList(byte[] data) {
         ArrayList arrayList = new ArrayList();
         try {
             int _code = NetworkToJavaConverter.byteArrayToInt(data, 0);
             if (_code == 1) System.out.println("Worker.getCfginArrayList() error @ reading vivaldi config");
             int _eventSize = NetworkToJavaConverter.byteArrayToInt(data, 8);
             int numBytes = 0;
             // each event: 4-byte length followed by the string bytes, starting at offset 12
             for (int i = 0; i < _eventSize; ++i) {
                 int eventLength = NetworkToJavaConverter.byteArrayToInt(data, 12 + numBytes);
                 String eventString = new String(data, 12 + numBytes + 4, eventLength);
                 if (null == eventString) {
                     System.out.println("Worker.getCfginArrayList()" + i + "th event is null");
                 } else arrayList.add(eventString);
                 numBytes = numBytes + eventLength + 4;
             }
         } catch (Exception exp) {
             exp.printStackTrace();
         }
         return arrayList;
     }


    public boolean checkIfIPAddrIsLocal(int[] ip) {

        String ipStr = null;
        InetAddress inetAddr = null;

        if (null != ip && ip.length > 0) {
            ipStr = new String();
            for (int i = 0; i < ip.length; i++) {
                ipStr += ip[i];
                if (i != ip.length-1) ipStr += ".";
            }
        }

        if ("127.0.0.1".equals(ipStr)) {
            return true;
        }

        try
        {

            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
            {
                NetworkInterface intf = (NetworkInterface)en.nextElement();
                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
                {
                    InetAddress inetAddress = (InetAddress)enumIpAddr.nextElement();
                    // prefer ipv4 to ipv6
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        if (inetAddress.getHostAddress().equals(ipStr)) {
                            return true;
                        }
                    }
                }
            }
            return false;

        } catch(Exception e) {
            return false;
        }
    }


    /**
     * Offers the packet to each SAS server in list order until one's callBackAEN returns true;
     * servers after that one never see it.
     */
    synchronized void routeStoreLibCall(NetworkPacket packet) {

        List sasServerList = null;
        Iterator iterator = null;
        SASServer sasServer = null;
        boolean callBack = false;

        sasServerList = ralviNex.getSASServerArrayList();
        iterator = sasServerList.iterator();

        while(iterator.hasNext() && true != callBack) {

            sasServer = (SASServer) iterator.next();
            callBack = sasServer.callBackAEN(packet);
        }
    }

    /**
     * The kernel's handleAEN always runs first, then servers are tried in order until one's
     * callBackCIMOMAEN returns true.
     */
    synchronized void routeCIMOMCall(NetworkPacket packet) {

        List sasServerList = null;
        Iterator iterator = null;
        SASServer sasServer = null;
        boolean callBack = false;

        ralviNex.handleAEN(packet);

        sasServerList = ralviNex.getSASServerArrayList();
        iterator = sasServerList.iterator();

        while(iterator.hasNext() && true != callBack) {

            sasServer = (SASServer) iterator.next();
            callBack = sasServer.callBackCIMOMAEN(packet);
        }
    }
}
