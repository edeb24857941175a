package Framework.Network;

import KernelExceptions.VKNotRespondingException;

import RalviNex.RalviNex_2;

import Services.CommonConstants;
import Services.FrameworkUtilities;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * The class <code>NetworkManager</code> is responsible for setting up a listener for
 * incoming connection requests from remote objects and handing them to worker threads.
 * Made with a kernel, it is the GUI's callback listener on a free port; made without one, it is
 * the framework's listener on PORT_TO_LISTEN (server mode), whose workers hand each packet to
 * <code>Services.RoutingManager</code>.
 */
public class NetworkManager
{
    private final static int PORT_TO_LISTEN = 3071;
    /** indicates the number of workers reserved to serve incoming client requests  */
    protected final static int NUM_WORKERS = 10;
    
    
    private static String keystore = "vivaldikeys";
    private static char[] keystorepass = "KEYSTORE_PASSWORD".toCharArray();
    private static char[] keypassword = "KEY_PASSWORD".toCharArray();
    
    /** determines if the listner should still continue with the job    */
    protected volatile boolean continueListen = true;

    /** list of worker threads currently available to be assigned to a client */
    protected ArrayList reservedWorkers = new ArrayList();
    /** list of worker threads currently assigned to client request */
    protected ArrayList activeWorkers = new ArrayList();

    private int listen_port = -1;
    private static final int SEARCH_PORT_START = 49257;
    private static final int MAX_TRY_LOOP = 800;
    private RalviNex_2 ralviNex;
    
    public static boolean isLocalStandAlone =false;  
    
    /**
     * Finds and returns a free port above <code>SEARCH_PORT_START</code>.
     * @return port that is free, or 0 if none was found
     */
    public static int getAFreePort()
    {
        // The first port tried is SEARCH_PORT_START + 1, because the counter is incremented before
        // each attempt.
        int portToReturn = SEARCH_PORT_START;
        int tryCount = 0;
        ServerSocket socket = null;

        // Only failed binds count toward the limit, so up to MAX_TRY_LOOP + 1 ports are tried
        // before giving up with 0.
        while (tryCount <= MAX_TRY_LOOP )
        {
            try 
            {
                portToReturn++;
                
                if(!isLocalStandAlone)
                {
                    // A bind on all interfaces comes first; a port held elsewhere fails here and
                    // moves the search to the next port.
                    socket = new ServerSocket(portToReturn);              
                    Enumeration ifaces = NetworkInterface.getNetworkInterfaces();
                    
                    // only the first interface that has an address is checked
					  while(ifaces.hasMoreElements())
                      {
                        Enumeration addresses =  
                            ((NetworkInterface)ifaces.nextElement()).getInetAddresses();          

                        if(!addresses.hasMoreElements())
                            continue;
                        
                        InetAddress nextAddress = (InetAddress)addresses.nextElement();
                        
                        if(nextAddress instanceof Inet4Address)
                        {
                            // The wildcard socket is closed before rebinding to the IPv4 address
                            // so the two sockets do not collide on the same port.
                            socket.close();
                            socket = null;
                            
                            socket = new ServerSocket(portToReturn, 0, nextAddress);
                         }
                        break;
                      }
                    

                    // The port is only probed and released, so another process can take it before
                    // the caller binds it.
                    socket.close();
                    
                    break;                    
                }
                else if(isLocalStandAlone)
                {
                    // In standalone mode the first probe binds to the framework's chosen address
                    // instead of all interfaces.
                    socket = new ServerSocket(portToReturn, 0, FrameworkUtilities.getInetAddress());                   
                    Enumeration ifaces = NetworkInterface.getNetworkInterfaces();
                    
                    // only the first interface that has an address is checked
					  while(ifaces.hasMoreElements())
                      {
                        Enumeration addresses =  
                            ((NetworkInterface)ifaces.nextElement()).getInetAddresses();          

                        if(!addresses.hasMoreElements())
                            continue;
                        
                        InetAddress nextAddress = (InetAddress)addresses.nextElement();
                        
                        if(nextAddress instanceof Inet4Address)
                        {
                            socket.close();
                            socket = null;
                            
                            socket = new ServerSocket(portToReturn, 0, nextAddress);
                         }
                        break;
                      }
                    
                    socket.close();
                    
                    break;                    
                }                
            } 
            catch (IOException ioe)
            {
                tryCount++;
                continue;
            }
        }//end while for loop
        
        if(tryCount > MAX_TRY_LOOP)
        {
            portToReturn = 0;
        }
        return portToReturn;
    }


    /**
     * Binds an SSL server socket to a free port.
     * It then waits for requests from remote machines and
     * hands them to worker threads to service these.
     */
    public void startListen()
    {
        // start with NUM_WORKERS worker threads from the beginning
        synchronized(reservedWorkers)
        {
            // The pool is refilled each time listening starts; threads of earlier workers are not
            // stopped here.
            reservedWorkers.clear();
            
            for(int count = 0; count < NUM_WORKERS; count++)
            {
                Worker tempWorker = new Worker(this, this.ralviNex);
                Thread tempThread = new Thread(tempWorker, "worker #"+ count);

                // start the thread but make no data available
                tempThread.start();
                //and add to the reserved list
                reservedWorkers.add(tempWorker);
            }
        }


        ServerSocket server = null;
        try
        {
            server = getServer();
            // getServer can return null in standalone mode if binding failed, and getLocalPort
            // then throws and ends listening.
            listen_port = server.getLocalPort();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return;
        }

        while(continueListen)
        {
            SSLSocket s = null;
            try
            {
                s = (SSLSocket) server.accept();
                s.setWantClientAuth(true);
                s.setNeedClientAuth(true);
                               
                String customerDirectory = null;
                String dotString = ".";
                String fileSeparator = File.separator;
                String iniFileName = "StrongSSLEncryption.ini";
                String iniAbsoluteFile = "null";
                File iniFileHandle = null;
                
                customerDirectory = System.getProperty("user.dir");
                // The ini file is looked up in the working directory first, then in its parent.
                iniAbsoluteFile = dotString + fileSeparator + iniFileName + "";
                System.out.println("SSL_STRONG_ENCRYPTION  File Name is ::" + iniAbsoluteFile);
                iniFileHandle = new File(iniAbsoluteFile);
            
                if(!iniFileHandle.exists()) 
                {
                    iniAbsoluteFile = ".." + fileSeparator + iniFileName + "";
                    iniFileHandle = new File(iniAbsoluteFile);
                }
                
                if(iniFileHandle.exists()) 
                {
                    String iniFlag = null;
                    Properties iniProps = new Properties();
                    iniProps.load(new FileInputStream(iniAbsoluteFile));
             
                    String enableSSL = "enable"; 
                    iniFlag = iniProps.getProperty("SSL_STRONG_ENCRYPTION");
                    System.out.println("iniFlag is" + iniFlag);
                    if(enableSSL.equalsIgnoreCase(iniFlag)) 
                    {
                
                        // Prepare a pattern for AES
                        Pattern p = Pattern.compile("AES.*256");
                        
                        String cipherSuites[] = s.getSupportedCipherSuites();
                        // Matching AES-256 suites fill the array from the front and all others
                        // from the back, so the array keeps every suite and only the order
                        // changes.
                        String[] orderedCipherSuites = new String[cipherSuites.length];
                        
                        int pPtr = 0;
                        int nPtr = cipherSuites.length - 1;
                        Matcher m;
                        
                        // Rearrange the ciphers, putting AES first, everything else later
                        for (int i=0; i<cipherSuites.length; i++) 
                        {
                            m = p.matcher(cipherSuites[i]);
                            if (m.find())
                                orderedCipherSuites[pPtr++] = cipherSuites[i];
                            else
                                orderedCipherSuites[nPtr--] = cipherSuites[i];
                        }
                
                
                        // Set enabled ciphers to that array 
                        s.setEnabledCipherSuites(orderedCipherSuites);
                
                        String strongEnabledCipherSuites[] = s.getEnabledCipherSuites();
                        
                        // restrict to the strong cipher suites and protocols
                        s.setEnabledCipherSuites(CommonConstants.SSL_STRONG_CIPHERS);
                        String [] supportedProtocols = CommonConstants.SSL_STRONG_PROTOCOLS;
                        
                        s.setEnabledProtocols(supportedProtocols);

                        // getSession starts the handshake, so the protocol restriction above
                        // is applied before it.
                        System.out.println("Using cipher suite: " + s.getSession().getCipherSuite());     
                        System.out.println("s.getLocalSocketAddress(): " + s.getLocalSocketAddress());  
                        System.out.println("s.getRemoteSocketAddress(): " + s.getRemoteSocketAddress());  
                    }
                } 
                else 
                {
                    System.out.println(iniFileHandle.getName() + " " + "does not exist!!");
                }                        

           
                SSLSession sslSession = s.getSession();
                
                // An invalid session usually means the handshake failed; the connection is dropped
                // and the socket is closed.
                if( (sslSession == null) || !sslSession.isValid()) 
                {
                    System.out.println("sslSession is INVALID.");
                    try { s.close(); } catch (IOException ce) {}
                    continue;
                }                            
                 System.out.println("SSLSession information: " + sslSession);  
                 
                 String cipherSuite = sslSession.getCipherSuite();
                 String protocol = sslSession.getProtocol();
                 System.out.println("cipherSuite: " + cipherSuite + " Protocol:" + protocol);
            }
            
            
            catch (Exception e)
            {
            	System.out.println("Exception while accepting the connection request.");
                StackTraceElement[] eTrace = e.getStackTrace();

                for(int i=0; i<eTrace.length; i++)
                {
                    System.out.println(eTrace[i]);
                }
                // Any accept, handshake or ini-reading error skips only this connection; the loop
                // keeps listening.
                if(s != null)
                {
                    try { s.close(); } catch (IOException ce) {}
                }
                continue;
            }            

            //assign worker to attend to the client request
            System.out.println("After accepting the connection and preparing to assign worker for remote address: "+ s.getRemoteSocketAddress());
            
            synchronized(reservedWorkers)
            {
                //there are no reserved workers
                if(reservedWorkers.isEmpty())
                {
                    // create new worker
                    Worker tempWorker = new Worker(this, this.ralviNex);
                    // set the socket with client connection and start the thread running
                    tempWorker.setSocket(s);
                    Thread tempThread = new Thread(tempWorker, "additional worker");

                    tempThread.start();
                }
                else
                {
                    // get the first available worker
                    Worker tempWorker = (Worker)reservedWorkers.remove(0);
                    // and add to the active worker list
                    activeWorkers.add(tempWorker);
                    //set the socket with client connection
                    tempWorker.setSocket(s);
                }
            }

            // shut down if listening has been stopped
            if(!continueListen)
            {
                try
                {
                    server.close();
                }
                catch (IOException ic){}

                synchronized(reservedWorkers)
                {
                    for(int count = 0; count < reservedWorkers.size(); count++)
                    {
                        Worker tempWorker = (Worker)reservedWorkers.get(count);
                        try
                        {
                            tempWorker.stopRun();
                        }
                        catch(Exception e) {}
                    }

                    for(int count = 0; count < activeWorkers.size(); count++)
                    {
                        Worker tempWorker = (Worker)activeWorkers.get(count);
                        tempWorker.closeSocket();
                    }
                }
            }
	  }        
    }


    private ServerSocket getServer() throws Exception 
    {
    	SSLServerSocket serverSocket = null;
        SSLServerSocketFactory sslServerSocketFactory = (SSLServerSocketFactory)SSLServerSocketFactory.getDefault();
       
        if(!isLocalStandAlone)
        {
            serverSocket = (SSLServerSocket)sslServerSocketFactory.createServerSocket(ralviNex == null ? PORT_TO_LISTEN : getAFreePort());
        }
        else if(isLocalStandAlone)
        {                      
        	InetAddress newInetAddr = null;
             
            try
            {
               // bind to the IPv4 loopback address
               Enumeration e = NetworkInterface.getNetworkInterfaces();
               while(e.hasMoreElements())   
               {    
                   NetworkInterface n = (NetworkInterface) e.nextElement();   
                   Enumeration ee = n.getInetAddresses();   
                   while (ee.hasMoreElements())   
                   {    
                       InetAddress i = (InetAddress) ee.nextElement();
                       System.out.println("netAdr.isLoopbackAddress() :" + i.isLoopbackAddress());
                       if(i.isLoopbackAddress())
                       {                          
                          if(i instanceof Inet4Address)
                          {
                             newInetAddr = i;
                          }                        
                       }                    
                   }    
                }
                
               serverSocket = (SSLServerSocket)sslServerSocketFactory.createServerSocket(ralviNex == null ? PORT_TO_LISTEN : getAFreePort(), 0, newInetAddr);       	
            }
            catch(Exception excp)
            {
            	// A failed bind is only printed, and null is returned to the caller.
            	excp.printStackTrace();
            }
        }
        
        

        return serverSocket;
    }

    /**
     * Creates and prepares a <code>NetworkManager</code> object.
     */
    public NetworkManager(RalviNex_2 ralviNex)   
    {
    	this.ralviNex = ralviNex;
    }
  
    public NetworkManager(RalviNex_2 ralviNex, boolean standAlone)   
    {
        this.ralviNex = ralviNex;
        isLocalStandAlone = standAlone;
    }

    /**
     * Creates the framework's listener (server mode).
     */
    public NetworkManager()
    {
    }

    public NetworkManager(boolean standAlone)
    {
        isLocalStandAlone = standAlone;
    }
    

    /**
     * Returns the logical address (IP number) of the local host.
     * @return IP number of the local host
     */
    public static String getLocalHostAddress()
    {
        try
        {
            return InetAddress.getLocalHost().getHostAddress();
        }
        catch(UnknownHostException e)
        {
            return null;
        }
    }

    /**
     * Returns the port number that is to be used for incoming connections to the framework.
     * @return port number
     */
    public static int getPort()
    {
        return PORT_TO_LISTEN;
    }

    /**
     * Returns the port this listener listens on.
     * @return port number, or -1 while it does not listen
     */
    public int getListenPort()
    {
        return listen_port;
    }

    /** the connection through which the GUI kernel sends its requests to the frameworks */
    private final ClientConnection clientConnection = new ClientConnection();

    /**
     * Returns the connection through which the GUI kernel sends its requests to the frameworks.
     * @return the client connection
     */
    public ClientConnection getClientConnectionInstance()
    {
        return clientConnection;
    }


    /**
     * Reads and decodes a <code>NetworkPacket</code> object from a <code>DataInputStream</code> object.
     * @param in <code>DataInputStream</code> to read from
     * @return NetworkPacket object retrieved after the requested read
     * @throws IOException if the stream could not be read
     */
    public static NetworkPacket readNetworkPacketFromInputStream(DataInputStream in) throws IOException            
    {
        NetworkPacket objectRead = null;

        // The header is a fixed 60 bytes: the packet type is read from offset 0 and the payload
        // length from offset 56.
        byte[] data = new byte[60];

        in.readFully(data);
        int packetType = NetworkToJavaConverter.byteArrayToInt(data);
        int length = NetworkToJavaConverter.byteArrayToInt(data, 56);
        byte[] dd = null;

        if(length < 0)
        {
            throw new IOException("Invalid packet length: " + length);
        }

        // A zero length gives a packet with a null payload rather than an empty array.
        if(length != 0)
        {
            dd = readPayload(in, length);
        }

        objectRead = new NetworkPacket(data, dd);

        return objectRead;
   }

    private static byte[] readPayload(DataInputStream in, int length) throws IOException
    {
        // Reading in chunks of up to 8192 bytes keeps a large declared length from being allocated
        // up front; the buffer grows only as data actually arrives.
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while(remaining > 0)
        {
            int read = in.read(chunk, 0, Math.min(remaining, chunk.length));
            if(read < 0)
            {
                // A stream that ends before the declared length arrives fails instead of returning
                // a short payload.
                throw new EOFException();
            }
            buffer.write(chunk, 0, read);
            remaining -= read;
        }
        return buffer.toByteArray();
    }

 	

    /**
     * Signals the listener to stop accepting connections and resets the listen port.
     */
    public void closeConnection() throws VKNotRespondingException 
    {   
        // This only sets the flag; the listener stops after its next accepted connection.
        continueListen = false;
        listen_port = -1;
    }

}
