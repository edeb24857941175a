package RalviNex;

import Framework.Network.NetworkManager;
import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.Operations.OperationDetails;

import Services.CommonConstants;
import Services.FrameworkUtilities;
import Services.NetworkDataPacket;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

/**
 * The GUI's kernel, one per program: the root of the device model, above the servers. It connects
 * to the default framework (checks its version and registers this GUI as a client), runs the
 * listener on which frameworks call the GUI back, owns the connection through which every server
 * object sends its commands, creates the server objects and keeps the servers of the last scan and
 * those of the current session.
 */
public class RalviNex_2 extends Observable implements Observer, ISASObject
{
    /** true when the GUI and its framework only talk over the loopback address */
    public static boolean isLocalStandAlone = false;

    /** notification level bit of the status notifications (codes 0x2xxxxx), which feed the splash screen */
    private static final int STATUS_NOTIFICATIONS = 2;
    /**
     * 2101251 >> 20 = 2, the STATUS_NOTIFICATIONS bit. So update passes this code on only while
     * that bit is in notificationLevel, which starts as ~2 with the bit cleared.
     */
    private static final int STATUS_NOTIFICATION_CODE = 2101251;

    /** how this GUI describes itself when it registers with a framework */
    private static final int CLIENT_MAJOR_NUMBER = 0;
    private static final int CLIENT_MINOR_NUMBER = 0;
    private static final int CLIENT_ID = 0;
    private static final String CLIENT_NAME = "GUI";

    private static final String KEYSTORE_FILE = "vivaldikeys";
    private static final String KEYSTORE_PASSWORD = "KEYSTORE_PASSWORD";

    private static RalviNex_2 kernel = null;
    private static int oemType = 0;
    /** a notification whose code shifted right by 20 has no bit in common with this is dropped */
    private static int notificationLevel = ~STATUS_NOTIFICATIONS;

    private NetworkManager networkManager;
    private ClientInfo clientInfo;
    /**
     * Read without any lock, by getSingleServer and destroyKernel, while changeDefaultFramework
     * writes it.
     */
    private volatile String defaultFrameworkIP;

    /** servers of the current session */
    private ArrayList sasServerArrayList = new ArrayList();
    /** servers found by the scans since the last clearServerArrayList */
    private ArrayList sasServerCache = new ArrayList();

    /**
     * Connects to the framework at the given address: checks its version, starts the callback
     * listener and registers this GUI with the framework.
     */
    private RalviNex_2(String frameworkIP)
        throws VKOperationFailedException, IOException, VivaldiFrameworkProtocolErrorException
    {
        // The same key store serves as key store and trust store, for the listener and the
        // connection alike, as the framework sets it.
        System.setProperty("javax.net.ssl.keyStore", System.getProperty("user.dir") + File.separator + KEYSTORE_FILE);
        System.setProperty("javax.net.ssl.keyStorePassword", KEYSTORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStore", System.getProperty("user.dir") + File.separator + KEYSTORE_FILE);
        // These properties are read when the first SSL socket or the network stack is set up. They
        // must therefore be set before the NetworkManager below opens anything, or they do not
        // take effect in this JVM.
        System.setProperty("java.net.preferIPv4Stack", "true");

        // isLocalStandAlone is read only here, so changing it later does not affect this kernel.
        networkManager = new NetworkManager(this, isLocalStandAlone);
        // The version check runs before clientInfo exists. That is why checkFrameworkVersion
        // builds its header itself instead of calling getClientCommand.
        checkFrameworkVersion(frameworkIP);

        // The listener has to be up before the client record is built, because the record's WWN
        // carries the port the frameworks call back on.
        int port = startListener();
        clientInfo = new ClientInfo(CLIENT_MAJOR_NUMBER, CLIENT_MINOR_NUMBER,
            FrameworkUtilities.getLocalHostAddress() + CommonConstants.WWNSeperator + port + CommonConstants.WWNSeperator + CLIENT_ID,
            SASServer.VIEW_ONLY_ACCESS, CLIENT_NAME);
        // Registration sends clientInfo, so it must follow its creation. If it throws, no kernel
        // is kept and the next getInstance attempts the whole connection again.
        registerClient(frameworkIP);

        // The default is recorded only after registration has succeeded.
        defaultFrameworkIP = frameworkIP;
        setServerIP(frameworkIP);
    }

    /**
     * Returns the kernel, connecting it to the framework of this host the first time.
     * @return the kernel
     * @throws IOException if the framework cannot be reached or the listener cannot start
     * @throws VKOperationFailedException if the framework refuses to register this GUI
     * @throws VivaldiFrameworkProtocolErrorException if the framework's version is not this GUI's
     */
    public static synchronized RalviNex_2 getInstance()
        throws VKOperationFailedException, IOException, VivaldiFrameworkProtocolErrorException
    {
        // The first caller's address decides the framework; later calls return this kernel
        // whatever address they pass.
        if(kernel == null)
        {
            kernel = new RalviNex_2(FrameworkUtilities.getLocalHostAddress());
        }
        return kernel;
    }

    /**
     * Returns the kernel, connecting it to the framework at the given address the first time.
     * @param frameworkIP IP address of the default framework
     * @return the kernel
     * @see #getInstance()
     */
    public static synchronized RalviNex_2 getInstance(String frameworkIP)
        throws VKOperationFailedException, IOException, VivaldiFrameworkProtocolErrorException
    {
        // frameworkIP is ignored once a kernel exists; changeDefaultFramework is the way to move
        // to another framework.
        if(kernel == null)
        {
            kernel = new RalviNex_2(frameworkIP);
        }
        return kernel;
    }

    public static int getOemType()
    {
        return oemType;
    }

    public static void setOemType(int oemType)
    {
        RalviNex_2.oemType = oemType;
    }

    /**
     * Sets whether the GUI runs in local stand-alone mode; the callback listener then binds the
     * loopback address only. It applies to a kernel created afterwards.
     */
    public static void setLocalStandAlone(boolean localStandAlone)
    {
        isLocalStandAlone = localStandAlone;
    }

    /**
     * Turns the status notifications (2101251) on while the splash screen observes the kernel, and
     * off again afterwards.
     */
    public static void setSplashNotification(boolean splashNotification)
    {
        if(splashNotification)
        {
            notificationLevel |= STATUS_NOTIFICATIONS;
        }
        else
        {
            notificationLevel &= ~STATUS_NOTIFICATIONS;
        }
    }

    /**
     * Returns the notification level: the device objects drop a notification whose code shifted
     * right by 20 has no bit in common with it.
     */
    public static int getNotificationLevel()
    {
        return notificationLevel;
    }

    /**
     * Returns the record this GUI is registered with; its WWN is the sender of every request.
     */
    public ClientInfo getClientInfo()
    {
        return clientInfo;
    }

    public NetworkManager getNetworkManager()
    {
        return networkManager;
    }

    /**
     * Sets the framework that gets the requests that name no receiver.
     * @param ipOrWWN IP address of the framework, or a WWN whose IP address is used
     */
    public void setServerIP(String ipOrWWN)
    {
        // Only the part before the first separator is kept, so a WWN and its bare IP select the
        // same framework.
        networkManager.getClientConnectionInstance().setServerIP(ipOrWWN.split(CommonConstants.WWNSeperator)[0]);
    }

    public String getDefaultFrameworkIP()
    {
        return defaultFrameworkIP;
    }

    /**
     * Makes the framework at the given address the default one: checks its version, registers this
     * GUI with it and unregisters it from the previous one. Nothing changes if a step fails. For
     * the default framework itself this GUI is only registered again (a restarted framework has
     * forgotten it; the new record replaces the old one).
     * @param frameworkIP IP address of the new default framework
     */
    public void changeDefaultFramework(String frameworkIP)
        throws VKOperationFailedException, IOException, VivaldiFrameworkProtocolErrorException
    {
        // Registering the current default again must not be followed by unregistering it, which
        // the general path below would do.
        if(frameworkIP.equals(defaultFrameworkIP))
        {
            registerClient(frameworkIP);
            return;
        }
        // This order keeps the old framework usable on failure: the version check and registration
        // with the new framework throw before the old registration is dropped or the default
        // moves.
        checkFrameworkVersion(frameworkIP);
        registerClient(frameworkIP);
        // A failure to unregister from the old framework is only printed; the switch still
        // completes.
        unregisterClient(defaultFrameworkIP);
        defaultFrameworkIP = frameworkIP;
        setServerIP(frameworkIP);
    }

    /**
     * Creates the server object of the framework at the given address and keeps it with the
     * servers of the scan, in place of one for the same framework.
     * @param ip IP address of the framework
     * @param index ID of the server object
     * @return the server, with its plugin list and system information read
     */
    public SASServer getSpecificServer(String ip, short index) throws VKNotRespondingException, VKOperationFailedException
    {
        // Built outside the lock because the constructor talks to the framework. Holding the
        // kernel's monitor meanwhile would make every synchronized method wait on the network.
        SASServer server = new SASServer(index, getFrameworkWWN(ip), this);
        synchronized(this)
        {
            for(Iterator it = sasServerCache.iterator(); it.hasNext(); )
            {
                // Matched by WWN, not identity, so a rescan replaces the earlier object and the
                // cache keeps one server per framework.
                if(((SASServer)it.next()).getSvrWWN().equals(server.getSvrWWN()))
                {
                    it.remove();
                }
            }
            sasServerCache.add(server);
        }
        return server;
    }

    /**
     * Creates the server object of the default framework.
     * @see #getSpecificServer(String, short)
     */
    public SASServer getSingleServer() throws VKNotRespondingException, VKOperationFailedException
    {
        // The default framework's server always gets ID 0.
        return getSpecificServer(defaultFrameworkIP, (short)0);
    }

    /**
     * Returns the servers of the current session.
     * @return a copy of the list of SASServer objects
     */
    public synchronized ArrayList getSASServerArrayList()
    {
        // The copy lets callers iterate without holding the kernel's lock; later session changes
        // do not show in it.
        return new ArrayList(sasServerArrayList);
    }

    /**
     * Forgets the servers found by the scans, before a new scan.
     */
    public synchronized void clearServerArrayList()
    {
        sasServerCache.clear();
    }

    /**
     * Makes the servers found by the scans the servers of the session (on login).
     */
    public synchronized void updateSasServerArrayListFromCache()
    {
        // A new list rather than addAll, so copies handed out earlier stay as they were. A later
        // clearServerArrayList empties only the cache, not the session.
        sasServerArrayList = new ArrayList(sasServerCache);
    }

    /**
     * Makes the servers found by the scans, and the given server, the servers of the session (on
     * login to a server that no scan created).
     */
    public synchronized void updateSASServerArrayList(SASServer server)
    {
        updateSasServerArrayListFromCache();
        // contains uses equals, so a server already taken from the cache is not added twice.
        if(!sasServerArrayList.contains(server))
        {
            sasServerArrayList.add(server);
        }
    }

    /**
     * Returns the server of the session that is logged in.
     * @return the server, or null when none is logged in
     */
    public synchronized SASServer getLoggedinServer()
    {
        // If several servers are logged in, the first in session order is returned.
        for(Iterator it = sasServerArrayList.iterator(); it.hasNext(); )
        {
            SASServer server = (SASServer)it.next();
            if(server.isLoggedin())
            {
                return server;
            }
        }
        return null;
    }

    /**
     * Asks a framework for the frameworks its discovery plugin found (262).
     * @param frameworkWWN WWN of the framework to ask
     * @return the IP addresses of the frameworks found; empty when there are none or the request
     *         fails
     */
    public ArrayList queryServerList(String frameworkWWN)
    {
        ArrayList serverList = new ArrayList();
        byte frameworkCommand[] = getClientCommand(CommonConstants.GET_FRAMEWORK_LIST, frameworkWWN);
        NetworkDataPacket dataPacket = new NetworkDataPacket();

        try
        {
            networkManager.getClientConnectionInstance().processCommand(frameworkCommand, dataPacket);
            byte[] reply = dataPacket.getDataBuffer();
            if(reply != null)
            {
                // int count, then count WWNs of 24 bytes
                int count = NetworkToJavaConverter.byteArrayToInt(reply, 0);
                for(int i = 0; i < count; i++)
                {
                    String wwn = NetworkPacket.convertByteArrayToWWNString(reply, 4 + i * 24);
                    // Only the IP part of each WWN is kept.
                    serverList.add(wwn.split(CommonConstants.WWNSeperator)[0]);
                }
            }
        }
        catch(Exception e)
        {
            // Any failure, including a short reply, returns the entries read so far; this method
            // never throws.
            e.printStackTrace();
        }
        return serverList;
    }

    /**
     * Unregisters this GUI from the default framework and stops the callback listener; the kernel
     * cannot be used afterwards, and the next getInstance creates a new one.
     */
    public void destroyKernel()
    {
        // The static reference is cleared first, under the same lock as getInstance. No caller
        // then gets this kernel while it shuts down, and the next caller builds a fresh one.
        synchronized(RalviNex_2.class)
        {
            if(kernel == this)
            {
                kernel = null;
            }
        }
        unregisterClient(defaultFrameworkIP);
        try
        {
            // A framework that does not answer must not stop the client connection from being
            // closed below.
            networkManager.closeConnection();
        }
        catch(VKNotRespondingException e) {}
        networkManager.getClientConnectionInstance().close();
    }

    /**
     * Hands a callback of the CIM plugin (4100) to the observers of the kernel, before the servers
     * get it.
     * @return true
     */
    public boolean handleAEN(NetworkPacket packet)
    {
        notifyMethod(new NotifyObject(packet.getRequestType(), packet));
        return true;
    }

    /**
     * Hands a pop-up notification from a framework plugin (request type 2) to the observers of the
     * kernel.
     */
    public void notifyPopup(NetworkPacket packet)
    {
        notifyMethod(new NotifyObject(packet.getRequestType(), packet));
    }

    /**
     * Passes the status notifications of the servers on to the observers of the kernel (the splash
     * screen) while they are turned on.
     */
    @Override
    public void update(Observable observable, Object object)
    {
        if(!(object instanceof NotifyObject))
        {
            return;
        }
        int notifyCode = ((NotifyObject)object).getNotifyCode();
        // Both tests are needed: the code test passes only 2101251, and the level test passes it
        // only while splash notifications are on.
        if(notifyCode == STATUS_NOTIFICATION_CODE && ((notifyCode >> 20) & notificationLevel) != 0)
        {
            notifyMethod(object);
        }
    }

    @Override
    public void notifyMethod(Object obj)
    {
        setChanged();
        notifyObservers(obj);
    }

    @Override
    public short getID()
    {
        return 0;
    }

    @Override
    public short getSeqNum()
    {
        return 0;
    }

    @Override
    public ISASObject next()
    {
        return null;
    }

    @Override
    public ISASObject previous()
    {
        return null;
    }

    /**
     * The kernel is the root of the device model.
     */
    @Override
    public ISASObject parent()
    {
        return null;
    }

    @Override
    public boolean refresh()
    {
        return true;//not used
    }

    @Override
    public long getSize()
    {
        return 0;//not used
    }

    @Override
    public short getState()
    {
        return 0;//not used
    }

    @Override
    public boolean isOperationAllowed(int opcode)
    {
        return false;
    }

    /**
     * The kernel sends no commands of its own; the servers send theirs through the client
     * connection.
     */
    @Override
    public int processCommand(NetworkDataPacket dataPacket)
        throws IOException, VKInvalidOperationException, VivaldiFrameworkProtocolErrorException
    {
        throw new VKInvalidOperationException(14);
    }

    @Override
    public int fireOperation(OperationDetails operationDetails)
        throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException
    {
        return 0;
    }

    /**
     * Asks the framework at the given address for its version (265) and throws unless it is the
     * version of this GUI.
     */
    private void checkFrameworkVersion(String frameworkIP) throws IOException, VivaldiFrameworkProtocolErrorException
    {
        // This is the same 60-byte header as getClientCommand: request type at 0, sender WWN at 4,
        // receiver WWN at 28, and bytes 52 to 59 zero. The sender field stays zero bytes because
        // clientInfo is not built yet when the constructor calls this.
        byte frameworkCommand[] = new byte[60];
        NetworkToJavaConverter.intToByteArray(CommonConstants.GET_FRAMEWORK_VERSION, frameworkCommand, 0);
        System.arraycopy(NetworkPacket.convertWWNStringToByteArray(getFrameworkWWN(frameworkIP)), 0, frameworkCommand, 4 + 24, 24);
        NetworkDataPacket dataPacket = new NetworkDataPacket();

        networkManager.getClientConnectionInstance().processCommand(frameworkCommand, dataPacket);

        // The version is ASCII text, NUL-padded to 32 bytes.
        byte[] reply = dataPacket.getDataBuffer();
        // trim also strips the NUL padding, since it removes every char up to U+0020. A missing
        // reply gives "" and so fails the check.
        String version = (reply == null) ? "" : new String(reply, StandardCharsets.US_ASCII).trim();
        if(!CommonConstants.FRAMEWORK_VERSION.equals(version))
        {
            throw new VivaldiFrameworkProtocolErrorException();
        }
    }

    /**
     * Starts the listener on which the frameworks call this GUI back, and waits until it listens.
     * @return the port it listens on
     */
    private int startListener() throws IOException
    {
        // startListen keeps running while it listens, so it gets its own thread.
        Thread listener = new Thread(new Runnable() {
            public void run()
            {
                networkManager.startListen();
            }
        }, "callback listener");
        // The listener and its workers must not keep the program alive.
        listener.setDaemon(true);
        listener.start();

        // -1 means not yet listening. The loop polls every 10 ms with no time limit and ends only
        // when the port is set or the thread has died.
        while(networkManager.getListenPort() == -1)
        {
            // startListen returns at once when it cannot open its socket.
            if(!listener.isAlive())
            {
                throw new IOException("The callback listener could not be started");
            }
            try
            {
                Thread.sleep(10);
            }
            catch(InterruptedException e)
            {
                // An interruption surfaces as the IOException the constructor already declares.
                throw new InterruptedIOException();
            }
        }
        return networkManager.getListenPort();
    }

    /**
     * Registers this GUI with the framework at the given address (257): the request data is the
     * client record, the reply data an int status, 0 when registered.
     */
    private void registerClient(String frameworkIP)
        throws VKOperationFailedException, IOException, VivaldiFrameworkProtocolErrorException
    {
        NetworkDataPacket dataPacket = new NetworkDataPacket(clientInfo.getBytes());
        networkManager.getClientConnectionInstance().processCommand(
            getClientCommand(CommonConstants.CLIENT_REGISTER, getFrameworkWWN(frameworkIP)), dataPacket);

        byte[] reply = dataPacket.getDataBuffer();
        // A reply shorter than the 4-byte status counts as a refusal, just like a non-zero status.
        if(reply == null || reply.length < 4 || NetworkToJavaConverter.byteArrayToInt(reply, 0) != 0)
        {
            throw new VKOperationFailedException(4096);
        }
    }

    /**
     * Unregisters this GUI from the framework at the given address (258, with the client record);
     * a failure is ignored.
     */
    private void unregisterClient(String frameworkIP)
    {
        NetworkDataPacket dataPacket = new NetworkDataPacket(clientInfo.getBytes());
        try
        {
            // Failures are swallowed because both callers, destroyKernel and
            // changeDefaultFramework, carry on regardless.
            networkManager.getClientConnectionInstance().processCommand(
                getClientCommand(CommonConstants.CLIENT_UNREGISTER, getFrameworkWWN(frameworkIP)), dataPacket);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the header of a request from this GUI to the framework of the given WWN.
     */
    private byte[] getClientCommand(int requestType, String frameworkWWN)
    {
        byte frameworkCommand[] = new byte[60];
        NetworkToJavaConverter.intToByteArray(requestType, frameworkCommand, 0);
        // Needs clientInfo, so this cannot be used before the constructor has built it.
        System.arraycopy(NetworkPacket.convertWWNStringToByteArray(clientInfo.getWWN()), 0, frameworkCommand, 4, 24);
        System.arraycopy(NetworkPacket.convertWWNStringToByteArray(frameworkWWN), 0, frameworkCommand, 4 + 24, 24);
        return frameworkCommand;
    }

    private static String getFrameworkWWN(String frameworkIP)
    {
        // Every framework is addressed at the fixed SERVER_FRAMEWORK_PORT with ID 0, in the form
        // ip, separator, port, separator, 0.
        return frameworkIP + CommonConstants.WWNSeperator + CommonConstants.SERVER_FRAMEWORK_PORT + CommonConstants.WWNSeperator + 0;
    }
}
