/*
 * Models one managed server that is reached through a framework connection: it discovers the
 * server's plugins, logs a user in, builds adapter objects from controller lists, and relays
 * plugin commands, log requests and event callbacks. Most framework requests share a 60-byte
 * header (command code, client WWN, target WWN, payload length) sent through the parent's network
 * manager. Plugin traffic goes through processCommand, which wraps commands for the CIM plugin in
 * a 552-byte address-and-credential envelope. Construction already runs refresh to load
 * pluginList. login leaves createAdapters to the caller, whereas validatePassKey and loginToCIMOM
 * call it themselves. State changes reach observers through notifyMethod, and the parent is
 * re-added as an observer after each cleanup.
 */
package RalviNex;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKObjectNotPresentException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;
import KernelServices.SimpleStatusNotification;

import RalviNex.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Services.LogXMLParser;
import Services.NetworkDataPacket;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Represents a SAS server and the adapters managed on it.
 */
public class SASServer extends Observable implements ISASObject, Observer
{
    // Authentication status
    public static final byte AUTHENTICATION_FAILURE   = 0;
    /**
     * These role codes are compared with the short that the authentication plugin writes at offset
     * 0 of its reply. login and validatePassKey let BUILTIN_ADMINISTRATOR through in either access
     * mode.
     */
    public static final byte BUILTIN_ADMINISTRATOR    = 1;
    public static final byte BUILTIN_USER             = 2;
    public static final byte USER_NO_GROUP            = 3;

    //Access mode
    public static final byte FULL_ACCESS              = 0;
    /**
     * requestFrameworkToValidateFullAccess sends command 261 for FULL_ACCESS and 266 for any other
     * value. loginToCIMOM accepts reply status 2 only when the mode is not FULL_ACCESS.
     */
    public static final byte VIEW_ONLY_ACCESS         = 1;

    // Additional authentication status codes
    public static final byte EXTERNAL_LUNCH_AUTHENTICATION_FAILURE = 1;


    // Library type bits of a controller id
    public static final int LIBTYPE_SAS_MEGARAID = 0x00000000;
    /**
     * The top byte of a controller id carries the library type. For example, 0x01000007 &
     * LIBTYPE_MASK gives 0x01000000, which is LIBTYPE_SAS_IR, and createAdaptersHelper maps that
     * to libType 2. The same values are placed in the controller-list requests to choose which
     * library is queried.
     */
    public static final int LIBTYPE_SAS_IR = 0x01000000;
    public static final int LIBTYPE_SAS_IR_2 = 0x02000000;
    public static final int LIBTYPE_MASK = 0xFF000000;

    private static final int LIB_TYPE_STORELIBMR = 0;
    private static final int LIB_TYPE_STORELIBIR = 1;
    private static final int LIB_TYPE_STORELIBIR_2 = 2;

    //CIMOM constants
    private boolean m_isCIMOMServer = false;
    /**
     * setCIMOMWWN splits the IP and port out of the CIMOM WWN. setCIMOMUserCredentials sets the
     * user name and password. All four are copied with getBytes into each 552-byte CIM envelope,
     * so they must be non-null before any wrapped command is built.
     */
    private String m_strCIMOMWWN, m_strCIMOMIP, m_strCIMOMPort, m_strCIMOMUserName, m_strCIMOMPassword;
    private String m_ipAddress;
    private SASServerInfo sasSvrInfo;

    /**
     * Holds the registered AEN handlers, which callBackAEN offers each event in registration
     * order. cleanUpMemory empties it, so handlers must register again after logout or rescan.
     */
    private Vector clientListForAEN = new Vector();

    private String svrWWN; // WWN of the server
    /**
     * Set true at the end of login, validatePassKey and a successful loginToCIMOM. logout and
     * rescan test it before tearing down adapters.
     */
    private boolean bLogin = false;
    private RalviNex_2 ralviNex = null;

    private byte[] usrName; // The login username of the user
    private byte accMode; // The access mode of the user.

    /**
     * Null until createAdapters runs, and null again after cleanUpMemory. getAdapterList,
     * getAdapterArrayList and the adapter creators all need it to be non-null.
     */
    private ArrayList sasAdapterArrayList = null;
    private ArrayList<VirtualAdapter> m_virtualAdaptersArrayList = new ArrayList<VirtualAdapter>();

    /**
     * refresh replaces this with the framework's full plugin list, and getSystemCIMPlugin replaces
     * it with at most two entries. Every get...PluginWWN lookup scans it for a (major, minor)
     * group pair and needs it to be non-null.
     */
    private PluginInfo[] pluginList = null;
    private ClientInfo[] clientList = null;
    private short ID; //for the purposes of ISASObject.
    private boolean isLDAPServer = false;
    private boolean UseSystemCredential = false;

    private String userRole = null;
    private String ldapUserName = null;

    /**
     * Fields read by refresh are set first: the parent before parent() is used, and the server WWN
     * before it goes into the header. Construction therefore already performs a plugin query and
     * fails with VKNotRespondingException when the framework cannot be reached. The parent is
     * registered as an observer beforehand so it receives the plugin and server-info notifications
     * that refresh sends.
     */
    public SASServer(short serverId,String svrWWN,RalviNex_2 ralviNex,String m_ipAddress) throws VKNotRespondingException, VKOperationFailedException
    {
        this.svrWWN = svrWWN;
        this.ralviNex = ralviNex;
        this.ralviNex.setServerIP(this.svrWWN);
        ID=serverId;
        addObserver(this.ralviNex);
        this.m_ipAddress = m_ipAddress;
        refresh();
    }

    /**
     * Same sequence without a stored IP address, so getM_ipAddress returns null until
     * setM_ipAddress is called.
     */
    public SASServer(short serverId,String svrWWN,RalviNex_2 ralviNex) throws VKNotRespondingException, VKOperationFailedException
    {
        this.svrWWN = svrWWN;
        this.ralviNex = ralviNex;
        this.ralviNex.setServerIP(this.svrWWN);
        ID=serverId;
        addObserver(this.ralviNex);
        refresh();
    }
    
    
    /**
     * The CIMOM flag and WWN are set before refresh so that refresh takes its CIMOM branch, which
     * skips per-plugin notifications and builds sasSvrInfo from the CIMOM WWN. setCIMOMWWN needs
     * at least two colon-separated tokens.
     */
    public SASServer(short serverId, String svrWWN, RalviNex_2 ralviNex_2, boolean cimomServer, String cimomWWN) throws VKNotRespondingException, VKOperationFailedException
    {
        this.svrWWN = svrWWN;
        this.ralviNex = ralviNex_2;
        this.ralviNex.setServerIP(this.svrWWN);
        System.out.println("svrWWN :" +this.svrWWN);
        ID=serverId;
        addObserver(this.ralviNex);
        setIsCIMOMServer(cimomServer);
        setCIMOMWWN(cimomWWN);
        refresh();
    }

    public boolean isLoggedin()
    {
        return bLogin;
    }

    /**
     * Converts both strings with the platform default charset before delegating; the byte form
     * stores accMode again.
     */
    public void login(String userName,String password,byte accMode) throws IOException,VKOperationFailedException, VKNotRespondingException
    {
        this.accMode = accMode;
        login(userName.getBytes(),password.getBytes(), accMode);
    }

    public void login(byte[] usrName, byte[] usrPwd, byte accMode) throws IOException, VKOperationFailedException, VKNotRespondingException
    {
    	this.usrName = usrName;            // Save the given user name and access mode.
    	this.accMode = accMode;

    	// Refreshing first reloads pluginList, which authenticateUser needs in order to find the
    	// authentication plugin.
    	refresh(); // Fire operation and get information on server plugins supported.

        // LDAP and system-credential logins skip the local role check entirely.
        if(!isLDAPServer() && !isUseSystemCredential())
        {
        	// A missing authentication plugin raises VKObjectNotPresentException from the lookup.
        	// It is caught below, so the login continues with no role check.
        	try
        	{
		        short authenticationStatus = authenticateUser(usrName, usrPwd);
		        // BUILTIN_USER and USER_NO_GROUP may log in view-only. A FULL_ACCESS request from
		        // them is refused with code 4096 unless the storelib plugin reports simulation
		        // mode. AUTHENTICATION_FAILURE is refused with 4122, and BUILTIN_ADMINISTRATOR or
		        // any other code passes.
		        switch(authenticationStatus) {
		            case BUILTIN_USER:
		            case USER_NO_GROUP:
		                if(FULL_ACCESS == this.accMode) {
		                    if(!isSimulationMode()) {
		                        throw new VKOperationFailedException(4096, authenticationStatus);
		                    }
		                }
		                break;
		            case AUTHENTICATION_FAILURE :
		                throw new VKOperationFailedException(4122); 
		        }
        	}catch(VKObjectNotPresentException vkonpe){}
        }
        
    	try
        {
            // Observers get status 4100 with the access mode before the framework is asked to open
            // the server. A protocol error there is only printed. A refusal
            // (VKOperationFailedException 4101) or a VKNotRespondingException propagates and
            // leaves bLogin unchanged.
            notifyMethod(new NotifyObject(2101251, new SimpleStatusNotification(this, 4100, new Byte(this.accMode))));
        	// Ask the framework to open the server with the requested access mode
        	requestFrameworkToValidateFullAccess(this.accMode);
        }
        catch(VivaldiFrameworkProtocolErrorException vfpee)
        {
        	vfpee.printStackTrace();
        }

        ((RalviNex_2)parent()).updateSasServerArrayListFromCache();
        // bLogin is set only after the server-list update, so any exception above leaves it
        // unchanged.
        bLogin = true;
    }

    /**
     * Builds the common 60-byte header: command code at 0, client WWN at 4..27, server WWN at
     * 28..51, and payload length at 56..59, with bytes 52..55 left zero. It then sends a 4-byte
     * zero payload. Any send exception becomes VKNotRespondingException(4). A nonzero status int
     * in the reply becomes VKOperationFailedException(4101), carrying the WWN decoded from reply
     * offset 4; otherwise the method returns true.
     */
    private boolean requestFrameworkToValidateFullAccess(byte accessMode) throws VivaldiFrameworkProtocolErrorException, VKOperationFailedException, VKNotRespondingException
    {
    	byte frameworkCommand[] = new byte[60];

    	if(accessMode == FULL_ACCESS) {
        	NetworkToJavaConverter.intToByteArray(261, frameworkCommand, 0);
        } else {
        	NetworkToJavaConverter.intToByteArray(266, frameworkCommand, 0);
        }
        System.arraycopy(NetworkPacket.convertWWNStringToByteArray(((RalviNex_2)parent()).getClientInfo().getWWN()), 0 , frameworkCommand, 4, 24);
        System.arraycopy(NetworkPacket.convertWWNStringToByteArray(getSvrWWN()), 0 , frameworkCommand, 4 + 24, 24);
        NetworkToJavaConverter.intToByteArray(4, frameworkCommand, 56); // 4 bytes of data buffer to be sent

        byte keyData[] = new byte[4];
        NetworkToJavaConverter.intToByteArray(0, keyData, 0);

        NetworkDataPacket dataPacket = new NetworkDataPacket(keyData);

        try {
        	((RalviNex_2)parent()).getNetworkManager().getClientConnectionInstance().processCommand(frameworkCommand, dataPacket);
        } catch (Exception ioe) {
            ioe.printStackTrace();
            throw new VKNotRespondingException(4);
        }
        byte[] frameworkResponse = dataPacket.getDataBuffer();
        if(0 != NetworkToJavaConverter.byteArrayToInt(frameworkResponse, 0)) {
            String svrWWN = NetworkPacket.convertByteArrayToWWNString(frameworkResponse, 4);
            throw new VKOperationFailedException(4101, svrWWN);
        }
        return (true);
    }

    public void logout() throws IOException,VKOperationFailedException, VKNotRespondingException
    {
    	// Teardown runs only when logged in, but the flag is cleared either way, so a second
    	// logout does no further cleanup.
    	if(isLoggedin())
    	{
            cleanUpMemory();
    	}
    	bLogin = false;
    }

    @Override
    public short getID()
    {
        return ID;
    }

    /**
     * The server is not part of a sibling chain: its sequence number is 0 and it has no next or
     * previous object.
     */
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

    @Override
    public ISASObject parent()
    {
        return ralviNex;
    }

    /**
     * Rebuilds pluginList from two targeted queries instead of the full list: group (1,6), which
     * getCIMPluginWWN uses, and group (0,4), which getSystemInfoPluginWWN uses. A failed query is
     * printed and its entry is left out. Any later exception is swallowed too, so the method
     * returns true even when every step fails.
     */
    public boolean getSystemCIMPlugin() throws VKNotRespondingException
    {
        try
        {
            PluginInfo sysPluginInfo = null;
            try
            {
            sysPluginInfo =     getSpecificPlugin(1, 6);
            } catch(Exception e)
            {
                System.out.println("got exp sys plugin"+e.getMessage());
            }
            PluginInfo cimPluginInfo = null;
            try
            {
             cimPluginInfo = getSpecificPlugin(0, 4);
            }   catch(Exception e){
                System.out.println("got exp cimplugin"+e.getMessage());
            }

            int numPlugin = 0;
            if(sysPluginInfo!=null)
            numPlugin++;
            if(cimPluginInfo != null)
                numPlugin++;
            // Slots are filled from the end. With both plugins found, numPlugin is 2, so the
            // system-info plugin goes to index 1 and the CIM plugin to index 0. With only one
            // found, it lands at index 0.
            pluginList = new PluginInfo[numPlugin];
            if(sysPluginInfo!=null)
            {
              pluginList[--numPlugin] = sysPluginInfo;
            }
            if(cimPluginInfo != null)
            {
                pluginList[--numPlugin] = cimPluginInfo;
            }

            // For a normal server, the system-info plugin is sent a 400-byte buffer whose first
            // short is 1, using framework code 2. A missing plugin or failed send is ignored, and
            // SASServerInfo is built from whatever the buffer then holds, followed by notification
            // 4099.
            if(isCIMOMServer()==false){
            byte[] sysInfo = new byte[400];
            NetworkToJavaConverter.shortTobyteArray((short)1,sysInfo,0);
            NetworkDataPacket dataPac = new NetworkDataPacket(sysInfo);
            String plWWN=null;
            try
            {
             plWWN = getSystemInfoPluginWWN();
            }
            catch(VKOperationFailedException e0){
            }
            try
            {
              processCommand(plWWN,dataPac,2 );
              NetworkToJavaConverter.byteArrayToShort(dataPac.getDataBuffer(),0);
            }
            catch(Exception e1){
            }

            sasSvrInfo=new SASServerInfo(getSvrWWN(),dataPac.getDataBuffer());
                notifyMethod(new NotifyObject(2101251,new SimpleStatusNotification(this,4099,sasSvrInfo)));
                }
                else{
                    // A CIMOM server gets no system-info request; SASServerInfo is built from a
                    // 222-byte zero buffer keyed by the CIMOM WWN.
                    byte [] dummyByte = new byte[222];
                     NetworkDataPacket dataPac = new NetworkDataPacket(dummyByte);
                     sasSvrInfo = new SASServerInfo( getCIMOMWWN(),dataPac.getDataBuffer());
                     
                }
            
        }
        catch(Exception ex){
            System.out.println("got exception"+ex.getMessage());
        }
        return true;
    }

    /**
     * Sends command 263 with an 8-byte payload of two ints, the major group then the minor group,
     * and parses one PluginInfo from reply offset 4. Non-CIMOM servers also publish it as
     * notification 4098. Transport and protocol failures both become VKNotRespondingException(4).
     */
    private  PluginInfo getSpecificPlugin(int majorGroup, int minorGroup)throws VKNotRespondingException
    {
    byte frameworkCommand[] = new byte[60];
    PluginInfo pluginInfo = null;
    NetworkToJavaConverter.intToByteArray(263, frameworkCommand, 0);
    System.arraycopy(NetworkPacket.convertWWNStringToByteArray(((RalviNex_2)parent()).getClientInfo().getWWN()), 0 , frameworkCommand, 4, 24);
    System.arraycopy(NetworkPacket.convertWWNStringToByteArray(getSvrWWN()), 0 , frameworkCommand, 4 + 24, 24);
    NetworkToJavaConverter.intToByteArray(8, frameworkCommand, 56); // 8 bytes of data buffer to be sent

    byte data[] = new byte[8];
    NetworkToJavaConverter.intToByteArray(majorGroup, data, 0);
    NetworkToJavaConverter.intToByteArray(minorGroup, data, 4);

    NetworkDataPacket dataPacket = new NetworkDataPacket(data);

        try
        {
            ((RalviNex_2)parent()).getNetworkManager().getClientConnectionInstance().processCommand(frameworkCommand, 0, dataPacket);

            pluginInfo = new PluginInfo(dataPacket.getDataBuffer(),4);
            if(isCIMOMServer()==false)
            notifyMethod(new NotifyObject(2101251,new SimpleStatusNotification(this,4098,pluginInfo)));
        } catch (IOException e) {
            e.printStackTrace();
            throw new VKNotRespondingException(4);
        }catch (VivaldiFrameworkProtocolErrorException e) {
            e.printStackTrace();
            throw new VKNotRespondingException(4);
        }

        return pluginInfo;
    }


    /**
     * Sends command 259 with an empty payload and reads a plugin count from the reply, followed by
     * that many PLUGIN_INFO_LENGTH-byte records from offset 4. Record 2, for instance, starts at 4
     * + 2 * PLUGIN_INFO_LENGTH. Each plugin is announced with notification 4098 unless this is a
     * CIMOM server, and then the server details are reloaded. Transport and protocol errors become
     * VKNotRespondingException(4); otherwise the method returns true.
     */
    @Override
    public boolean refresh() throws VKNotRespondingException //gets the plugin info
    {
        byte frameworkCommand[] = new byte[60];
        NetworkToJavaConverter.intToByteArray(259, frameworkCommand, 0);
        System.arraycopy(NetworkPacket.convertWWNStringToByteArray(((RalviNex_2)parent()).getClientInfo().getWWN()), 0 , frameworkCommand, 4, 24);
        System.arraycopy(NetworkPacket.convertWWNStringToByteArray(getSvrWWN()), 0 , frameworkCommand, 4 + 24, 24);
        NetworkToJavaConverter.intToByteArray(0, frameworkCommand, 56); // For this command we need not specify any data
        NetworkDataPacket dataPacket = new NetworkDataPacket();

        try {
            ((RalviNex_2)parent()).getNetworkManager().getClientConnectionInstance().processCommand(frameworkCommand, 0, dataPacket);
            pluginList = new PluginInfo[NetworkToJavaConverter.byteArrayToInt(dataPacket.getDataBuffer())];
            for (int counter = 0; counter < pluginList.length; counter ++)
            {
                pluginList[counter] = new PluginInfo(dataPacket.getDataBuffer(), 4 + counter * PluginInfo.PLUGIN_INFO_LENGTH);
                if(isCIMOMServer()==false)
                notifyMethod(new NotifyObject(2101251,new SimpleStatusNotification(this,4098,pluginList[counter])));
            }
            if(isCIMOMServer()==false){
            byte[] sysInfo = new byte[400];
            // The details request goes through processCommand with framework code 2, which
            // bypasses the CIM envelope. A missing system-info plugin or a failed send is ignored,
            // and the reply buffer is parsed as it stands.
            NetworkToJavaConverter.shortTobyteArray((short)1,sysInfo,0);
            NetworkDataPacket dataPac = new NetworkDataPacket(sysInfo);
            String plWWN=null;
            try
            {
             plWWN = getSystemInfoPluginWWN();
            }
            catch(VKOperationFailedException e0){
            }
            try
            {
              processCommand(plWWN,dataPac,2 );
              NetworkToJavaConverter.byteArrayToShort(dataPac.getDataBuffer(),0);
            }
            catch(Exception e1){
            }

            sasSvrInfo=new SASServerInfo(getSvrWWN(),dataPac.getDataBuffer());
                notifyMethod(new NotifyObject(2101251,new SimpleStatusNotification(this,4099,sasSvrInfo)));
                }
                else{
                    byte [] dummyByte = new byte[222];
                     NetworkDataPacket dataPac = new NetworkDataPacket(dummyByte);
                     sasSvrInfo = new SASServerInfo( getCIMOMWWN(),dataPac.getDataBuffer());

                }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw new VKNotRespondingException(4);
        } catch (VivaldiFrameworkProtocolErrorException fpEx) {
            fpEx.printStackTrace();
            throw new VKNotRespondingException(4);
        }
        return true;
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

    /**
     * No operation is permitted directly on the server object.
     */
    @Override
    public boolean isOperationAllowed(int opcode) throws IllegalArgumentException
    {
        return false;
    }

    @Override
    public void notifyMethod(Object obj)
    {
        // setChanged is required because Observable.notifyObservers does nothing unless the
        // changed flag is set. Observers then run synchronously on the calling thread.
        setChanged();
        notifyObservers(obj);

    }

    /**
     * Get the WWN of this server.
     * @return The WWN of this server.
     */
    public String getSvrWWN()
    {
        return svrWWN;
    }

    /**
     * Get the login username of the user, used to login to this server.
     * @return The login username of the user, used to login to this server.
     */
    public byte[] getUsrName()
    {
        return usrName;
    }

    /**
     * Get the access mode of the user with which the user has logged in to this server.
     * @return byte The access mode of the user with which the user has logged in to this server.
     */
    public byte getAccMode()
    {
        return accMode;
    }

    /**
     * Get the list of SASAdapter objects present on this server.
     * @return An array of the SASAdapter objects present on this server.
     */
    public SASAdapter[] getAdapterList()
    {
        // Copies the adapters into an array in list order. Only valid after createAdapters, since
        // the list field is null before it and after cleanUpMemory.
        int adapterIndex = 0;
        SASAdapter[] temp = new SASAdapter[sasAdapterArrayList.size()];

        for(Iterator it = sasAdapterArrayList.iterator(); it.hasNext(); adapterIndex++)
        {
            temp[adapterIndex] = (SASAdapter)(it.next());
        }
        return temp;
    }

    /**
     * Get a copy of the list containing the SASAdapter objects.
     * @return A copy of the list containing the SASAdapter objects.
     */
    public ArrayList getAdapterArrayList(){
        // Returns a new ArrayList holding the same adapter objects, so adding or removing through
        // it does not change the server's own list.
        ArrayList arrayList = new ArrayList();
        for(Iterator it = sasAdapterArrayList.iterator(); it.hasNext(); )
        {
			arrayList.add((SASAdapter)(it.next()));
		}
        return arrayList;
    }
    /**
     * Get the reference to the virtual adapters array list
     * @return The reference to the virtual adapters array list
     */
    public ArrayList<VirtualAdapter> getVirtualAdapterArrayList()
    {
        // Unlike getAdapterArrayList, this hands out the live list, so callers that modify it
        // change the server's virtual adapters. The list is never null; it is only empty before
        // createVirtualAdapters and after cleanup.
        ArrayList<VirtualAdapter> arrayList = m_virtualAdaptersArrayList;
        return arrayList;
    }

    /**
     * Method to get the CCOH virtual adapter
     * @return the CCOH virtual adapter, or null if there is none
     */
    public VirtualAdapter getCCOHVirtualAdapter()
    {
        VirtualAdapter ccohVirtualAdapter = null;
        int vAdapterCount = m_virtualAdaptersArrayList.size();

        for(int index = 0; index < vAdapterCount; index++)
        {
            // Picks the first virtual adapter whose controller id is 0x02ffffff; its top byte
            // matches LIBTYPE_SAS_IR_2 (0x02ffffff & LIBTYPE_MASK = 0x02000000). Returns null when
            // nothing matches, including when no virtual adapters exist.
            if(m_virtualAdaptersArrayList.get(index).getCtrlID() == 0x02ffffff) {
                ccohVirtualAdapter =  m_virtualAdaptersArrayList.get(index);
                break;
            }
        }
        return ccohVirtualAdapter;
    }

    @Override
    public int processCommand(NetworkDataPacket dataPacket) throws IOException,VivaldiFrameworkProtocolErrorException,VKInvalidOperationException
    {
        // The server takes no packet-only commands; callers must name a plugin through the other
        // overloads, so this always throws code 14.
        throw new VKInvalidOperationException(14);
    }

    /**
     * Sends the given command to the plugin with the specified WWN through the framework connection.
     * @param pluginWwn The WWN of the plugin.
     * @param dataPacket The data packet sent to the plugin.
     * @param commandCode int The framework command code.
     * @return The value returned by the framework connection.
     * @throws IOException Throws IOException if an IOException occurs; observers are notified first.
     * @throws VivaldiFrameworkProtocolErrorException Throws VivaldiFrameworkProtocolErrorException if there is a communication error with the framework.
     */
    public int processCommand(String pluginWwn, NetworkDataPacket dataPacket,int commandCode) throws IOException, VivaldiFrameworkProtocolErrorException,VKInvalidOperationException
    {
       // Uses the common 60-byte header but puts the plugin WWN in the target slot, bytes 28..51.
       // The payload length at 56 is the buffer length, so a 68-byte command writes 68. The
       // caller's packet is passed on, and callers read the reply back from it.
       byte frameworkCommand[] = new byte[60];
       NetworkToJavaConverter.intToByteArray(commandCode, frameworkCommand, 0);      // Include the plug-in command
       System.arraycopy(NetworkPacket.convertWWNStringToByteArray(((RalviNex_2)parent()).getClientInfo().getWWN()), 0 , frameworkCommand, 4, 24);
       System.arraycopy(NetworkPacket.convertWWNStringToByteArray(pluginWwn), 0 , frameworkCommand, 4 + 24, 24);
       NetworkToJavaConverter.intToByteArray(dataPacket.getDataBuffer().length, frameworkCommand, 56); // The number of bytes of user data packet that we need to send

       try
       {
            return ((RalviNex_2)parent()).getNetworkManager().getClientConnectionInstance().processCommand(frameworkCommand, dataPacket);
       }
       catch(IOException ioe) {
           // On a transport failure, observers get NotifyObject 4099 with no payload before the
           // IOException is rethrown to the caller.
           notifyMethod(new NotifyObject(4099, null));
           throw ioe;
       }
    }

    /**
     * Routes a plugin command. Ordinary plugins get framework code 6, while a command aimed at the
     * CIM plugin is wrapped in a CIMOM envelope and sent with code 271. A protocol error with code
     * 2 becomes notification 1052674 and a return of 0, and other protocol errors propagate. A
     * failed CIM plugin lookup is printed and also yields 0.
     */
    public int processCommand(String pluginWwn, NetworkDataPacket dataPacket) throws IOException, VivaldiFrameworkProtocolErrorException,VKInvalidOperationException
    {
    	int returnCode = 0; // success
    	try
    	{
			// pluginWwn must be non-null whenever a CIM plugin is present, because it is compared
			// with equals.
			if(!isCIMPluginPresent() || !pluginWwn.equals(getCIMPluginWWN()))
			{
				returnCode = processCommand(pluginWwn, dataPacket,6);
			}
			else
			{

				//CIMPlugin's WWN: wrap the command with the CIMOM address and credentials
				byte[] userData = dataPacket.getDataBuffer();
				// The envelope takes 552 bytes before the caller's data: int 271 at 0, the IP in
				// 32 bytes at 4, the port in 4 bytes at 36, the user name in 256 bytes at 40, the
				// password in 256 bytes at 296, and user data at 552. A 68-byte storelib command
				// thus gives a 620-byte buffer. Each value must fit its slot.
				byte[] cim = new byte[552+userData.length];
				int offset = 0;
				byte [] ip = this.getCIMOMIP().getBytes();
				byte [] port = this.getCIMOMPort().getBytes();
				byte [] user = this.getCIMOMUser().getBytes();
				byte [] pass = this.getCIMOMPassword().getBytes();
				NetworkToJavaConverter.intToByteArray(271, cim, 0);
				offset += 4;
				System.arraycopy(ip, 0, cim, offset, ip.length);
				offset += 32;
				System.arraycopy(port, 0, cim, offset, port.length);
				offset += 4;
				System.arraycopy(user, 0, cim, offset, user.length);
				offset += 256;
				System.arraycopy(pass, 0, cim, offset, pass.length);
				offset += 256;
				System.arraycopy(userData, 0, cim, offset, userData.length);

				NetworkDataPacket dataPacket1 = new NetworkDataPacket(cim);
				//Fire the command on CIM plug-in
				returnCode = processCommand(pluginWwn, dataPacket1,271);		
				// The reply is copied back into the caller's packet so callers read it the same
				// way as for ordinary plugins.
				dataPacket.setDataBuffer(dataPacket1.getDataBuffer());
			}
    	}
    	catch(VivaldiFrameworkProtocolErrorException e)
    	{
    		if(e.getErrorCode() == 2)
    		{
    			notifyMethod(new NotifyObject(1052674, null));
    		}
    		else throw e;
    	} catch (VKOperationFailedException e) {
    		e.printStackTrace();
		}
    	return returnCode;
    }

    /**
     * Get the list of plugin information present on this server.
     * @return array of plugin information present on this server.
     */
    public PluginInfo[] getPluginList()
    {
        return pluginList;
    }

    /**
     * Get the list of client information on the server.
     * @return array of client information on the server.
     */
    public ClientInfo[] getClientList()
    {
        // Sends command 260 with an empty payload. The reply holds a client count, then 512-byte
        // ClientInfo records from offset 4, so client 1 starts at 516. Errors are only printed,
        // and the method returns the previous clientList, which is null if no request has
        // succeeded yet.
        byte frameworkCommand[] = new byte[60];
        NetworkToJavaConverter.intToByteArray(260, frameworkCommand, 0);
        System.arraycopy(NetworkPacket.convertWWNStringToByteArray(((RalviNex_2)parent()).getClientInfo().getWWN()), 0 , frameworkCommand, 4, 24);
        System.arraycopy(NetworkPacket.convertWWNStringToByteArray(getSvrWWN()), 0 , frameworkCommand, 4 + 24, 24);
        NetworkToJavaConverter.intToByteArray(0, frameworkCommand, 56); // For this command we need not specify any data
        NetworkDataPacket dataPacket = new NetworkDataPacket();

        try {
            ((RalviNex_2)parent()).getNetworkManager().getClientConnectionInstance().processCommand(frameworkCommand, dataPacket);

            clientList = new ClientInfo[NetworkToJavaConverter.byteArrayToInt(dataPacket.getDataBuffer())];
            for (int counter = 0; counter < clientList.length; counter ++) {
                clientList[counter] = new ClientInfo(dataPacket.getDataBuffer(), 4 + counter * 512);
                }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (VivaldiFrameworkProtocolErrorException fpEx) {
            fpEx.printStackTrace();
        }

        return clientList;
    }

    public void createAdapters() throws IOException, VKOperationFailedException
    {
        // A new list is created first because the adapter creators append to it. SAS, legacy and
        // then virtual creation run in order, and virtual adapters go to their own list. An
        // IOException, or a missing CIM plugin on a CIMOM server, propagates to the caller.
        sasAdapterArrayList = new ArrayList(); //Now add adapters to the list.
        createSASAdapters();
        createLegacyAdapters();
        createVirtualAdapters();
    }

    /**
     * Plugins are found by their (major, minor) group pair; storelib is (1,2). Each lookup returns
     * the first match in pluginList and throws VKOperationFailedException(4096) when there is
     * none.
     */
    private String getStoreLibPluginWWN() throws VKOperationFailedException {
        for (int i = 0; i < pluginList.length; i ++) {
            if (1 == pluginList[i].getMajorGroup() &&
                2 == pluginList[i].getMinorGroup()) {
                return pluginList[i].getWWN();
            }
        }
        throw new VKOperationFailedException(4096);
    }

    /**
     * The storelib IR plugin is group (1,3). createSASAdapters queries it once per IR library
     * type, and createVirtualAdapters needs it as well.
     */
    private String getStoreLibIRPluginWWN() throws VKOperationFailedException {
        for (int i = 0; i < pluginList.length; i ++) {
            if (1 == pluginList[i].getMajorGroup() &&
                3 == pluginList[i].getMinorGroup()) {
                return pluginList[i].getWWN();
            }
        }
        throw new VKOperationFailedException(4096);
    }

    /**
     * Looks up group (0,2), with the same first-match rule and 4096 failure.
     */
    private String getNCPPluginWWN() throws VKOperationFailedException {
        for (int i = 0; i < pluginList.length; i ++) {
            if (0 == pluginList[i].getMajorGroup() &&
                2 == pluginList[i].getMinorGroup()) {
                return pluginList[i].getWWN();
            }
        }
        throw new VKOperationFailedException(4096);
    }


    /**
     * The authentication plugin is group (0,1). Unlike the other lookups, a miss throws
     * VKObjectNotPresentException(-1), which login catches in order to skip the role check.
     */
    private String getAuthenticationPluginWWN() throws VKOperationFailedException, VKObjectNotPresentException {
        for (int i = 0; i < pluginList.length; i ++) {
            if (0 == pluginList[i].getMajorGroup() &&
                1 == pluginList[i].getMinorGroup()) {
                return pluginList[i].getWWN();
            }
        }
        throw new VKObjectNotPresentException(-1);
    }

    /**
     * The system-info plugin is group (0,4); refresh and getSystemCIMPlugin ask it for server
     * details.
     */
    private String getSystemInfoPluginWWN() throws VKOperationFailedException {
        for (int i = 0; i < pluginList.length; i ++) {
            if (0 == pluginList[i].getMajorGroup() &&
                4 == pluginList[i].getMinorGroup()) {
                return pluginList[i].getWWN();
            }
        }
        throw new VKOperationFailedException(4096);
    }

    /**
     * The logger plugin is group (0,3). It is the target of the register, write, clear and
     * unregister log requests, and of readLogRecord on non-CIMOM servers.
     */
    private String getLoggerInfoPluginWWN() throws VKOperationFailedException {
        for (int i = 0; i < pluginList.length; i ++) {
            if (0 == pluginList[i].getMajorGroup() &&
                3 == pluginList[i].getMinorGroup()) {
                return pluginList[i].getWWN();
            }
        }
        throw new VKOperationFailedException(4096);
    }

    /**
     * The CIM plugin is group (1,6), the same pair isCIMPluginPresent tests. The routing
     * processCommand wraps commands aimed at this target in the CIMOM envelope.
     */
    private String getCIMPluginWWN() throws VKOperationFailedException {
        for (int i = 0; i < pluginList.length; i ++) {
            if (1 == pluginList[i].getMajorGroup() &&
                6 == pluginList[i].getMinorGroup()) {
                return pluginList[i].getWWN();
            }
        }
        throw new VKOperationFailedException(4096);
    }

    /**
     * The monitor plugin is group (0,8); readVivaldiLogConfig reads from it on non-CIMOM servers.
     */
    private String getMonitorPluginWWN() throws VKOperationFailedException {
        for (int i = 0; i < pluginList.length; i ++) {
            if (0 == pluginList[i].getMajorGroup() &&
                    8 == pluginList[i].getMinorGroup()) {
                return pluginList[i].getWWN();
            }
        }

        throw new VKOperationFailedException(4096);
    }

     /**
      * The CIMOM monitor plugin is group (0,11). CIMOM log reads and clears and manageCIMMOMServer
      * use it.
      */
     private String getCIMOMMonitorPluginWWN() throws VKOperationFailedException {
        for (int i = 0; i < pluginList.length; i ++) {
            if (0 == pluginList[i].getMajorGroup() &&
                    11 == pluginList[i].getMinorGroup()) {
                return pluginList[i].getWWN();
            }
        }
        throw new VKOperationFailedException(4096);
    }

    private void createSASAdapters() throws IOException, VKOperationFailedException
    {
        // Non-CIMOM servers query the storelib plugin for libType 1 and the IR plugin for libTypes
        // 2 and 3. A missing plugin silently skips its queries. A failure of the libType 2 call
        // also skips libType 3, since both share one try. CIMOM servers take every controller list
        // from the CIM plugin instead.
        if(isCIMOMServer()==false){
        try {
            createStoreLIBManagedAdapters(getStoreLibPluginWWN(), (byte) 1);
        } catch (VKOperationFailedException e0) {}

        try {
            createStoreLIBManagedAdapters(getStoreLibIRPluginWWN(), (byte) 2);
            createStoreLIBManagedAdapters(getStoreLibIRPluginWWN(), (byte) 3);
        } catch (VKOperationFailedException e0) {}
        }
        else
        {
            createAdaptersForCIMOM(getCIMPluginWWN());
        }
    }

    private void createLegacyAdapters() {
    }

     /**
     * This method creates all virtual adapters of the current server
     */
    private void createVirtualAdapters()
    {
        // Cleared first so that repeated creation does not duplicate entries; without an IR
        // plugin, the list stays empty.
        m_virtualAdaptersArrayList.clear();// The list of adapters supported by the plugin.Clear them up
        NetworkDataPacket ndp = null;   // Network data packet.
        int numCtrl;
        int i;
        int ctrlID;
        String storelibPluginWWN;

        // Get StoreLib IR plug-in WWN, return if not found
        try {
            storelibPluginWWN = getStoreLibIRPluginWWN();
        } catch (Exception e) {
            return;
        }

        // Create a network packet with the simple controller command.
        SimpleCommandPacket scp = new SimpleCommandPacket( (byte) 0x00, (byte) 0x0A,
            LIBTYPE_SAS_IR_2, 68);

        // The controller-list request carries the LIBTYPE_SAS_IR_2 bits and goes through the
        // routing processCommand.
        ndp = new NetworkDataPacket(scp.getByteArray());

        // Call getControllerList command on the plugin.
        try {
            processCommand( storelibPluginWWN, ndp );

            // Create adapter based on the response from the storelib plugin.
            byte [] readBuffer = ndp.getDataBuffer();
            NetworkToJavaConverter.byteArrayToInt(readBuffer, 0);
            // The reply carries the controller count as an unsigned short at offset 44 and 4-byte
            // controller ids from offset 48, so controller 2 is read at 48 + 2 * 4 = 56. Failures
            // are printed and leave whatever adapters were already added.
            numCtrl = NetworkToJavaConverter.byteArrayToUnsignedShort(readBuffer, 44);


            System.out.println("Number of Virtual Controllers Found = "+numCtrl);
            for (i = 0; i < numCtrl; i++) {
                // Read controller id.
                ctrlID = NetworkToJavaConverter.byteArrayToInt(readBuffer, 48 + (i * 4));
                System.out.println("Virtual Controller ID ="+ctrlID);
                m_virtualAdaptersArrayList.add(new VirtualAdapter(this, ctrlID, storelibPluginWWN));
            }
        } catch (VivaldiFrameworkProtocolErrorException e2) {
            e2.printStackTrace();
        } catch (VKInvalidOperationException e2) {
            e2.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }



    /**
     * Adds a reference to the given AEN handler to the AEN client list.
     * @param aenhi AENHandlerInterface The handler to add.
     * @return always true
     */
    public synchronized boolean registerForAEN(AENHandlerInterface aenhi)
    {
        // Duplicates are not filtered. A handler added twice is offered each event twice unless
        // its first copy claims it, and unRegisterForAEN removes one copy per call.
        clientListForAEN.add(aenhi);
        return true;
    }

    /**
     * Method which removes an AEN handler from the AEN client list of this server.
     *
     * @param aenhi AENHandlerInterface
     * @return boolean
     */
    public synchronized boolean unRegisterForAEN(AENHandlerInterface aenhi)
    {
        if(clientListForAEN == null)
            return false;
        return clientListForAEN.remove(aenhi);
    }

    /**
    * Method to call back the AEN listeners (UI Observers) of this server.
    * @param networkPacket The AEN that is to be delivered to the client.
    * @return true if the AEN has been handled by the client false otherwise.
    */
    public synchronized boolean callBackAEN(NetworkPacket networkPacket)    {
        // Handlers are tried in registration order, and the first one that returns true claims the
        // event. Only then do observers get notification 1052673 with the packet. Being
        // synchronized, this cannot interleave with register or unregister calls on the same
        // server.
        if(null != clientListForAEN)
        {
            for(int counter = 0; counter < clientListForAEN.size(); counter ++ )
            {
                if(true == ((AENHandlerInterface)clientListForAEN.get(counter)).handleAEN(networkPacket)) {
                	notifyMethod(new NotifyObject(1052673, networkPacket));
                    return true;
                }
            }
        }
        return false;
    }

     /**
    * Method to call back the AEN listeners (UI Observers) of this server.
    * @param networkPacket The AEN that is to be delivered to the client.
    * @return true if the AEN has been handled by the client false otherwise.
    */
    public synchronized boolean callBackCIMOMAEN(NetworkPacket networkPacket) {
        // Behaves exactly like callBackAEN: same handler order, same claim rule and same
        // notification.
        if(null != clientListForAEN)
        {
            for(int counter = 0; counter < clientListForAEN.size(); counter ++ )
            {

                if(true == ((AENHandlerInterface)clientListForAEN.get(counter)).handleAEN(networkPacket)) {
                	notifyMethod(new NotifyObject(1052673, networkPacket));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Encodes both strings with the platform default charset before delegating.
     */
    private short authenticateUser(String userName, String userPwd) throws IOException, VKObjectNotPresentException
    {
        return authenticateUser(userName.getBytes(), userPwd.getBytes());
    }

    private short authenticateUser(byte []userName, byte []userPwd) throws IOException, VKObjectNotPresentException
    {
        
        short retVal = AUTHENTICATION_FAILURE;
        String authPluginWWN;
        // A missing plugin surfaces as VKObjectNotPresentException from the lookup and passes to
        // the caller. The VKOperationFailedException branch instead returns
        // AUTHENTICATION_FAILURE.
        try {
            authPluginWWN = getAuthenticationPluginWWN();
        } catch (VKOperationFailedException e) {
            return retVal;
        }
        // Function code, then 256 bytes of user name and 256 bytes of password
        byte[] authParam = new byte[514];
        // The request is 514 bytes: function short 1 at 0, user name from 2 and password from 258
        // (2 + 256), each of which must fit in 256 bytes. It is sent with framework code 2, and
        // the reply's first short is the role code. Any exception during the exchange yields
        // AUTHENTICATION_FAILURE.
        NetworkToJavaConverter.shortTobyteArray((short)1, authParam, 0);
        System.arraycopy(userName, 0, authParam, 2, userName.length);
        System.arraycopy(userPwd, 0, authParam, 258, userPwd.length);

        NetworkDataPacket nDataPacket = new NetworkDataPacket(authParam);

        try {
            processCommand(authPluginWWN, nDataPacket, 2);
            retVal = NetworkToJavaConverter.byteArrayToShort(nDataPacket.getDataBuffer(), 0);
        } catch (Exception e) {
            retVal = AUTHENTICATION_FAILURE;
		}

        return retVal;
    }

     /**
     * Get the server information loaded from the system info plugin.
     *@return sasSvrInfo Object containing the server information
     */
     public SASServerInfo getInformation(){
    // Returns the last SASServerInfo built by refresh or getSystemCIMPlugin.
    return  sasSvrInfo;
    }

    /**
     * Operations are not run at server level; this returns 0 without doing anything.
     */
    @Override
    public int fireOperation(OperationDetails operationDetails)
    	throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException
    {
        return 0;
    }

    private void cleanUpMemory()
    {
        // Teardown order: AEN handlers first, then each SAS adapter is cleaned with code 0x7000
        // and removed through the iterator. Removing through the list while iterating would throw
        // ConcurrentModificationException. The list is then set to null. Virtual adapters are
        // cleaned too, but their list is kept, only emptied.
        clientListForAEN.clear();
        if(null != sasAdapterArrayList)
        {
            /* Delete all adapters */
            Iterator it = sasAdapterArrayList.iterator();
            for( ; it.hasNext();)
            {
                ((SASAdapter)it.next()).cleanUP((short)(0x7000));
                it.remove();
            }
            sasAdapterArrayList = null;
        }
        int adapterCount = m_virtualAdaptersArrayList.size();
        for(int iCount = 0; iCount < adapterCount; iCount++)
        {
            m_virtualAdaptersArrayList.get(iCount).cleanUP();
        }
        m_virtualAdaptersArrayList.clear();
        // Observers are reset last so that only the parent stays registered; System.gc is only a
        // request to the JVM.
        cleanUp();
        System.gc();
    }

    private void cleanUp()
    {
    	// deleteObservers drops every observer, so the parent must be added back or it would miss
    	// later notifications.
    	deleteObservers();
        addObserver(ralviNex); // Add the client of the server again.
    }

    /**
     * Gets the vivaldi build version
     *@return Vivaldi build version, or null if it could not be read
     */
    public String getFrameworkVersion(){
        // Sends command 265 with no payload and only the server WWN filled in; the client WWN slot
        // stays zero. The whole reply is decoded with the platform default charset and is not
        // trimmed. Any exception yields null.
        byte frameworkCommand[] = new byte[60];
        byte [] frameworkResponse =null;
        String vivaldiVersion=null;
        NetworkToJavaConverter.intToByteArray(265, frameworkCommand, 0);
        System.arraycopy(NetworkPacket.convertWWNStringToByteArray(getSvrWWN()), 0 , frameworkCommand, 4 + 24, 24);
        NetworkToJavaConverter.intToByteArray(0, frameworkCommand, 56); // For this command we need not specify any data
        NetworkDataPacket dataPacket = new NetworkDataPacket();
        try {

            ((RalviNex_2)parent()).getNetworkManager().getClientConnectionInstance().processCommand(frameworkCommand, dataPacket);
            frameworkResponse = dataPacket.getDataBuffer();
            vivaldiVersion = new String(frameworkResponse);

        } catch (Exception ex)
         {
        }
         return vivaldiVersion;
    }

    /**
     * Gets the Framework NCP Status.
     *@return true if the framework reports status 1
     */
    public boolean getFrameworkNCPStatus(){

        // Sends command 275 with no payload, trims the reply and parses it as an int; the result
        // is true only for 1. A reply of "1" followed by NUL bytes trims to "1" and gives true. A
        // send failure or unparsable reply leaves status at -1 and gives false.
        byte frameworkCommand[] = new byte[60];
        byte [] frameworkResponse =null;
        String vivaldiVersion=null;
        int status = -1;
        NetworkToJavaConverter.intToByteArray(275, frameworkCommand, 0);
        System.arraycopy(NetworkPacket.convertWWNStringToByteArray(getSvrWWN()), 0 , frameworkCommand, 4 + 24, 24);
        NetworkToJavaConverter.intToByteArray(0, frameworkCommand, 56); // For this command we need not specify any data
        NetworkDataPacket dataPacket = new NetworkDataPacket();
        try {

            ((RalviNex_2)parent()).getNetworkManager().getClientConnectionInstance().processCommand(frameworkCommand, dataPacket);
            frameworkResponse = dataPacket.getDataBuffer();
            vivaldiVersion = new String(frameworkResponse).trim();
            try {
                status = Integer.parseInt(vivaldiVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex)
         {
            System.out.println("VivaldiFrameworkProtocolErrorException");
            ex.printStackTrace();
        }

        if(status == 1) {
            return true;
        } else {
            return false;
        }
    }

    /** Registers log records:
     * @param userName 2 bytes
     * @param password 2 bytes
     * @return int
     */
    public int registerLogRecord(byte[] userName, byte[] password) throws VKOperationFailedException {
        // Registers with log level 0 through registerKernelLog, so the logger plugin receives
        // sub-command 8.
        return registerKernelLog(0, userName, password);
    }
    /** Registers the kernel log:
     * @param logLevel int(4 bytes)
     * @param userName 2 bytes
     * @param password 2 bytes
     * @return int
     */

    public int registerKernelLog(int logLevel, byte[] userName, byte[] password) throws VKOperationFailedException {
        // The request is 12 bytes: sub-command 8 at 0, log level at 4, then the first two bytes of
        // userName at 8 and of password at 10, so both arrays need at least two bytes. It goes
        // through the routing processCommand. Any exception, including a missing logger plugin,
        // makes the result 1.
        int retval = 0;
        byte[] systemAttribute = new byte[12];

        NetworkToJavaConverter.intToByteArray( 8, systemAttribute,
                     0);
        NetworkToJavaConverter.intToByteArray(logLevel, systemAttribute,  4);
        systemAttribute[8] = userName[0];
        systemAttribute[9] = userName[1];
        systemAttribute[10]=password[0];
        systemAttribute[11]=password[1];

        NetworkDataPacket ndp = new NetworkDataPacket(systemAttribute);

        try {
            processCommand(getLoggerInfoPluginWWN(), ndp);
            retval =    NetworkToJavaConverter.byteArrayToInt(systemAttribute, 0);
        } catch (Exception e) {
            retval = 1;
        }

        return retval;
    }

    /** Registers log records:
     * @param logLevel int(4 bytes)
     * @param userName 2 bytes
     * @param password 2 bytes
     * @return int
     */
    public int registerLogRecord(int logLevel, byte[] userName, byte[] password) throws VKOperationFailedException {
        // Same 12-byte layout and failure result as registerKernelLog, but with sub-command 3.
        int retval = 0;
        byte[] systemAttribute = new byte[12];
        NetworkToJavaConverter.intToByteArray(3, systemAttribute,
                                              0);
        NetworkToJavaConverter.intToByteArray(logLevel, systemAttribute,  4);
        systemAttribute[8] = userName[0];
        systemAttribute[9] = userName[1];
        systemAttribute[10]=password[0];
        systemAttribute[11]=password[1];

        NetworkDataPacket ndp = new NetworkDataPacket(systemAttribute);

        try {
            processCommand(getLoggerInfoPluginWWN(), ndp);
            retval =    NetworkToJavaConverter.byteArrayToInt(systemAttribute, 0);
        } catch (Exception e) {
            retval = 1;
        }

        return retval;
    }

    /** Clears log records:
     * @return int
     */
    public int clearLogRecord() throws VKOperationFailedException {
        // A 4-byte request holding only sub-command 4, sent through the routing processCommand;
        // any exception makes the result 1.
        int retval = 0;
        byte[] systemAttribute = new byte[4];
        NetworkToJavaConverter.intToByteArray(4, systemAttribute,
                                              0);

        NetworkDataPacket ndp = new NetworkDataPacket(systemAttribute);

        try {
            processCommand(getLoggerInfoPluginWWN(), ndp);
            retval =    NetworkToJavaConverter.byteArrayToInt(systemAttribute, 0);
        } catch (Exception e) {
            retval = 1;
        }

        return retval;
    }




  public int clearCIMOMLogRecord() throws VKOperationFailedException {
       
        // The request is 36 bytes: code 280 at 0 and the CIMOM IP from offset 4, in up to 32
        // bytes. It goes straight to the CIMOM monitor plugin with framework code 280, bypassing
        // the CIM envelope. The result is 1 when the plugin is missing, the send fails or the
        // reply status is 1, and 0 for any other status.
        byte[] systemAttribute = new byte[36];
        int retval = 0;

        NetworkToJavaConverter.intToByteArray(280, systemAttribute, 0);
        byte[] tempIP = this.getCIMOMIP().getBytes();
        System.arraycopy(tempIP, 0, systemAttribute, 4, tempIP.length);
        NetworkDataPacket ndp = new NetworkDataPacket(systemAttribute);

       try {
            String monitorWWN = "";    
            try {
            monitorWWN = getCIMOMMonitorPluginWWN();
            } catch (Exception e) {
                e.printStackTrace();
                retval = 1; 
                return retval;
            }
            System.out.println("WWN ==> "+monitorWWN);
            try
            {
              processCommand(getCIMOMMonitorPluginWWN(), ndp, 280);
            }
            catch(Exception e)
            {
                retval = 1; 
                return retval;
            }

            retval = NetworkToJavaConverter.byteArrayToInt(ndp.getDataBuffer(), 0);
            if(retval == 1)
                {
                  retval = 1; 
                  return retval;                
                }
        } catch (Exception e) {
            e.printStackTrace();
            retval = 1; 
            return retval;
        }
         retval=0;
     return retval;
    }

    /** reads the config settings of the vivaldi log*/
    public ArrayList readVivaldiLogConfig(){
        byte[] systemAttribute = new byte[4];
        int retval = 0;
        ArrayList logMessages = new ArrayList();
        // Non-CIMOM servers send sub-command 9 to the monitor plugin through the routing
        // processCommand. CIMOM servers send 277 to the CIMOM monitor plugin with framework code
        // 277.
        if(!isCIMOMServer())
        NetworkToJavaConverter.intToByteArray(9, systemAttribute,
                                              0);
        else
            NetworkToJavaConverter.intToByteArray(277, systemAttribute,
                                              0);

        NetworkDataPacket ndp = new NetworkDataPacket(systemAttribute);

       try {
            if(!isCIMOMServer())
            processCommand(getMonitorPluginWWN(), ndp);
            else
            processCommand(getCIMOMMonitorPluginWWN(), ndp, 277);
            byte[] retBuffer = ndp.getDataBuffer();

            // Status 1 is only logged, and parsing continues. The record count is at offset 8 and
            // records start at 12, each a 4-byte length followed by that many bytes of text. With
            // lengths 5 and 7, the first text is bytes 16..20 and pos becomes 9; the second length
            // is read at 21 and its text at 25..31. An exception is printed and the records read
            // so far are returned.
            retval = NetworkToJavaConverter.byteArrayToInt(retBuffer, 0);
            if(retval == 1)
                System.out.println("SASServer.readVivaldiLogConfig() error @ reading vivaldi config");

            int readNumRecords = NetworkToJavaConverter.byteArrayToInt(retBuffer, 8);
            int pos = 0;
            int recordSize =0;
            for(int i=0;i<readNumRecords;i++){

                recordSize = NetworkToJavaConverter.byteArrayToInt(retBuffer, 12+pos);

                String eachRecord = new String(retBuffer,12+pos+4,recordSize);

                if(eachRecord==null)
                    System.out.println("SASServer.readVivaldiLogConfig()"+i+"th event is null");
                else
                    logMessages.add(eachRecord);

                pos = pos+4+recordSize;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return logMessages;
    }


    /** Reads log records:
     * @param logType int
     * @param numEvents int
     * @param userName byte[]
     * @param password byte[]
     * @return the list of parsed log records
     */
    public ArrayList readLogRecord(int logType, int numEvents,
                                   byte[] userName, byte[] password) throws
        VKOperationFailedException {
        byte[] systemAttribute = null;
        // The request is 48 bytes: command 2 (279 on CIMOM) at 0, logType at 4, numEvents at 8,
        // and two bytes each of userName at 12 and password at 14. A 32-byte address slot at 16
        // (16 + 32 = 48) holds the CIMOM IP, or zeros otherwise.
        systemAttribute = new byte[48];
        int retval = 0;
         ArrayList logMessages = new ArrayList();
        if(!isCIMOMServer())
        NetworkToJavaConverter.intToByteArray(2,
                                              systemAttribute, 0);
        else
            NetworkToJavaConverter.intToByteArray(279,
                                              systemAttribute, 0);
        NetworkToJavaConverter.intToByteArray(logType, systemAttribute, 4);
        NetworkToJavaConverter.intToByteArray(numEvents, systemAttribute, 8);

        systemAttribute[12] = userName[0];
        systemAttribute[13] = userName[1];
        systemAttribute[14] = password[0];
        systemAttribute[15] = password[1];

        if(isCIMOMServer()) {
         byte[] tempIP = this.getCIMOMIP().getBytes();
         System.arraycopy(tempIP, 0, systemAttribute, 16, tempIP.length);
        } else {
              byte[] tempIP = new byte[32];
              System.arraycopy(tempIP, 0, systemAttribute, 16, tempIP.length);

        }

        NetworkDataPacket ndp = new NetworkDataPacket(systemAttribute);

        // Non-CIMOM reads go to the logger plugin through the routing processCommand. CIMOM reads
        // go to the CIMOM monitor plugin with code 279, and there a missing plugin or failed send
        // returns null instead of throwing.
        try {
            // read a chunk of logs from the framework
            if(!isCIMOMServer())
            {
              processCommand(getLoggerInfoPluginWWN(), ndp);
            }
            else
            {
                 String evtWWN = "";
            try {
                evtWWN = getCIMOMMonitorPluginWWN();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            System.out.println("WWN ==> "+evtWWN);
            try
            {
              processCommand(getCIMOMMonitorPluginWWN(), ndp, 279);
            }
            catch(Exception e)
            {
                return null;
            }
            }

            byte[] data = ndp.getDataBuffer();
            // Records use the same layout as readVivaldiLogConfig (count at offset 8,
            // length-prefixed records from 12), each wrapped in a LogXMLParser. Any failure in
            // this block, including reply status 1, reaches the caller as
            // VKOperationFailedException(4096).
            retval = NetworkToJavaConverter.byteArrayToInt(data, 0);
            if(retval == 1)
                throw new VKOperationFailedException(4123);
            int readNumRecords = NetworkToJavaConverter.byteArrayToInt(data, 8);


            int pos = 0;
            int recordSize =0;
            LogXMLParser []xml = new LogXMLParser[readNumRecords];
            int i = 0;
            for(i=0;i<readNumRecords;i++){

              recordSize = NetworkToJavaConverter.byteArrayToInt(data, 12+pos);

               xml[i] = new LogXMLParser(data,12+pos+4,recordSize);

                if(xml[i]!=null){
                    xml[i].getXML().toString();
                    logMessages.add(xml[i]);
                }
                pos = pos+4+recordSize;
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new VKOperationFailedException(4096);
        }
        return logMessages;
    }


    /** Writes a log record:
     * @param cellData byte[]
     * @return int
     */
    public int writeLogRecord(byte[] cellData) {

        // Prefixes cellData with sub-command 5 and sends it to the logger plugin with framework
        // code 2, skipping the routing overload. Any exception makes the result 1.
        int retval = 0;
        byte[] systemAttribute = new byte[4+cellData.length];

        NetworkToJavaConverter.intToByteArray(5, systemAttribute,
                                              0);
        System.arraycopy(cellData, 0, systemAttribute, 4, cellData.length);
        NetworkDataPacket ndp = new NetworkDataPacket(systemAttribute);

        try {
            processCommand(getLoggerInfoPluginWWN(), ndp, 2);
            retval = NetworkToJavaConverter.byteArrayToInt(systemAttribute, 0);
        } catch (Exception e) {
            retval = 1;
        }

        return retval;

    }

    /** Writes a kernel log record:
     * @param cellData byte[]
     * @return int
     */
    public int writeKernelLogRecord(byte[] cellData) {
        // Same as writeLogRecord, but with sub-command 7.
        int retval = 0;
        byte[] systemAttribute = new byte[4+cellData.length];

        NetworkToJavaConverter.intToByteArray(7, systemAttribute,
                                              0);
        System.arraycopy(cellData, 0, systemAttribute, 4, cellData.length);
        NetworkDataPacket ndp = new NetworkDataPacket(systemAttribute);

        try {
            processCommand(getLoggerInfoPluginWWN(), ndp, 2);
            retval = NetworkToJavaConverter.byteArrayToInt(systemAttribute, 0);
        } catch (Exception e) {

            retval = 1;
        }

        return retval;
    }

    /** Unregisters the log:
     * @return int
     */
    public int unregisterLog() throws VKOperationFailedException {
        // Sends sub-command 6 alone to the logger plugin with framework code 2; any exception
        // makes the result 1.
        int retval = 0;
        byte[] systemAttribute = new byte[4];

        NetworkToJavaConverter.intToByteArray(6, systemAttribute,
                                              0);

        NetworkDataPacket ndp = new NetworkDataPacket(systemAttribute);

        try {
            processCommand(getLoggerInfoPluginWWN(), ndp, 2);
            retval =    NetworkToJavaConverter.byteArrayToInt(systemAttribute, 0);
        } catch (Exception e) {
            retval = 1;
        }

        return retval;
    }


    /*
     * @return the logged-in status reported by the framework, or 1 if the request fails
     */
      public int pollLoggedInFramework() {
         // CIMOM servers are polled through the CIM plugin instead. Otherwise command 267 is sent
         // with a 4-byte zero payload and the reply's first int is returned; a send failure
         // returns 1.
         if(isCIMOMServer())
            return pollLoggedInCIMOM();
        int emptyDataLen = 4;
        byte frameworkCommand[] = new byte[60];
        NetworkToJavaConverter.intToByteArray( 267 ,frameworkCommand, 0);
        System.arraycopy(NetworkPacket.convertWWNStringToByteArray(((RalviNex_2)parent()).getClientInfo().getWWN()), 0 , frameworkCommand, 4, 24);
        System.arraycopy(NetworkPacket.convertWWNStringToByteArray(getSvrWWN()), 0 , frameworkCommand, 4 + 24, 24);
        NetworkToJavaConverter.intToByteArray(emptyDataLen, frameworkCommand, 56);
        byte [] data = new byte [4];
        NetworkToJavaConverter.intToByteArray( 0 ,data, 0);
        int isloggedin=1;
        NetworkDataPacket dataPacket = new NetworkDataPacket(data);
        try {
          ((RalviNex_2)parent()).getNetworkManager().getClientConnectionInstance().processCommand(frameworkCommand, dataPacket);

        } catch (Exception ex) {
            return isloggedin;
        }
        isloggedin = NetworkToJavaConverter.byteArrayToInt(dataPacket.getDataBuffer(),0);
        return isloggedin;

    }

    /**
     * Builds the same 552-byte envelope layout as processCommand (code 272, IP, port, user,
     * password) with no trailing data. It is sent straight to the CIM plugin with code 272, and
     * any exception leaves the result at 1.
     */
    private int pollLoggedInCIMOM() {
        int ret = 1;
        try {
            byte userData[] = new byte[552];
            int offset = 0;
            NetworkToJavaConverter.intToByteArray(272,userData, 0);
            offset +=4;
            byte [] ip = this.getCIMOMIP().getBytes();
            byte [] port = this.getCIMOMPort().getBytes();
            byte [] user = this.getCIMOMUser().getBytes();
            byte [] pass = this.getCIMOMPassword().getBytes();
            System.arraycopy(ip, 0, userData, offset, ip.length);
            offset += 32;
            System.arraycopy(port, 0, userData, offset, port.length);
            offset += 4;
            System.arraycopy(user, 0, userData, offset, user.length);
            offset += 256;
            System.arraycopy(pass, 0, userData, offset, pass.length);
            offset += 256;
            NetworkDataPacket np = new NetworkDataPacket(userData);
            processCommand(getCIMPluginWWN(),np,272);
            ret = NetworkToJavaConverter.byteArrayToInt(np.getDataBuffer(), 0);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }


    /**
     * This method rescans the SAS controllers attached to the server.
     */
	public synchronized void rescan() throws VKOperationFailedException, IOException {
		// Only a logged-in server is rescanned. cleanUpMemory also drops AEN handlers and every
		// observer except the parent, so those must be registered again afterwards.
		if(isLoggedin()) {
			cleanUpMemory();
            createAdapters();
		}
	}

    /**
     * This method is meant for creating the adapters via the Storelib/IR plug-in.
     *
     * @param storelibPluginWWN
     * @param libType
     * @throws IOException
     * @throws VKOperationFailedException
     */
    private void createStoreLIBManagedAdapters(String storelibPluginWWN, byte libType) throws
        IOException, VKOperationFailedException {
        int numCtrl;
        int i;
        int ctrlID;

        // libType chooses the library bits of the list request: 1 uses LIBTYPE_SAS_MEGARAID, 2
        // uses LIBTYPE_SAS_IR and 3 uses LIBTYPE_SAS_IR_2.
        NetworkDataPacket ndp = null;
        // Create a network packet with the simple controller command.
        if (1 == libType) { // controller type MR
            ndp = new NetworkDataPacket(new SimpleCommandPacket( (byte) 0x00,
                (byte) 0x03, LIBTYPE_SAS_MEGARAID, 68).getByteArray());
        } else if (2 == libType) { // controller type IR
            ndp = new NetworkDataPacket(new SimpleCommandPacket( (byte) 0x00,
                (byte) 0x03, LIBTYPE_SAS_IR, 68).getByteArray());
        } else if (3 == libType) { // controller type IR 2
            ndp = new NetworkDataPacket(new SimpleCommandPacket( (byte) 0x00,
                (byte) 0x03, LIBTYPE_SAS_IR_2, 68).getByteArray());
        }
        try {
            processCommand(storelibPluginWWN, ndp);
            // Create adapter based on the response from the storelib plugin.
            byte buffer[] = ndp.getDataBuffer();
            NetworkToJavaConverter.byteArrayToInt(buffer, 0);
            // The controller count is an unsigned short at 44, and the ids are ints from 48. Each
            // SASAdapter gets the current list size as its index, so numbering continues across
            // calls: two libType 1 controllers take 0 and 1, and the first libType 2 controller
            // takes 2. A caught exception ends the loop and keeps the adapters added so far;
            // IOException propagates.
            numCtrl = NetworkToJavaConverter.byteArrayToUnsignedShort(buffer, 44);

            System.out.println("Number of Controller Found = "+numCtrl);
            for (i = 0; i < numCtrl; i++) {
                // Read controller id.
                ctrlID = NetworkToJavaConverter.byteArrayToInt(buffer, 48 + (i * 4));
                System.out.println("Controller ID ="+ctrlID);
                sasAdapterArrayList.add(new SASAdapter(ctrlID, ctrlID, this, storelibPluginWWN,
                    libType, sasAdapterArrayList.size()));
            }
        }
        catch (VKNotRespondingException e2) {
            e2.printStackTrace();
        } catch (VivaldiFrameworkProtocolErrorException e) {
            e.printStackTrace();
        } catch (VKInvalidOperationException e) {
            e.printStackTrace();
        }
    }



    public void RegistrationCommandForAEN() {
        // Asks every SAS adapter, then every virtual adapter, to register for events. It iterates
        // a copy of the SAS list, so the adapters must already exist.
        Iterator itrAdapter = getAdapterArrayList().iterator();
        while(itrAdapter.hasNext())
        {
            SASAdapter adapTemp = (SASAdapter)itrAdapter.next();
             adapTemp.RegistrationCommandForAEN();
        }

        int adapterCount = m_virtualAdaptersArrayList.size();
        for(int iCount = 0; iCount < adapterCount; iCount++)
        {
            m_virtualAdaptersArrayList.get(iCount).RegistrationCommandForAEN();
        }


    }

    /**
    *  Gets the Storelibir partition information for given Partition ID
    */

    public SL_PARTITION_INFO_T getPartitionInfo(String plwwn, int partitionID, int numDrives,int cntrlId) throws VKOperationFailedException {

        SL_PARTITION_INFO_T partitionInfo = null;

        // Only the low 8 bits of partitionID fit in usage byte 0, so 300 becomes 44. numDrives
        // fills bytes 1..4, and the rest stay zero. A reply status of 1 returns null; otherwise
        // the partition info is parsed from offset 44. Any exception becomes
        // VKOperationFailedException(4096).
        SimpleCommandPacket simpleCommand = new SimpleCommandPacket((byte)0x00,(byte)0x08, cntrlId, 0x380C);
        byte [] usage = new byte[8];
        usage[0] = (byte)partitionID;
        NetworkToJavaConverter.intToByteArray(numDrives,usage,1);
        simpleCommand.setCmdParamUsage(usage);
        NetworkDataPacket networkPacket = new NetworkDataPacket(simpleCommand.getByteArray());

        int return_code;
        try {

            processCommand(plwwn ,networkPacket);

            byte dataBuffer[] = networkPacket.getDataBuffer();

            return_code = NetworkToJavaConverter.byteArrayToInt(dataBuffer);
            if(return_code ==  1)
            {
                return null;
            }
            else
            {
                partitionInfo = new SL_PARTITION_INFO_T(dataBuffer,44);
            }

        }

        catch (Exception e) {
            throw new VKOperationFailedException(4096);
        }

        return partitionInfo;

    }

    public boolean isSimulationMode() {
        NetworkDataPacket ndp = null;
        byte sim;

        // Sends a libType 1 controller-list request to the storelib plugin with framework code 2,
        // bypassing the routing overload. It reads byte 46, just past the count short at 44;
        // simulation means that byte is 1. A missing plugin or any exception yields false.
        ndp = new NetworkDataPacket(new SimpleCommandPacket((byte)0x00, (byte)0x03, 0, 68).getByteArray());
        try {
            processCommand(getStoreLibPluginWWN(), ndp, 2);
            sim = ndp.getDataBuffer()[46];

            if(sim == 1)
                System.out.println("System running under simulation mode");
        }
        catch (Exception exception) {
        	System.out.println("Exception while determining simulation mode");
            return false;
        }
        return sim == 1 ? true : false;
    }

    /**
     * Forwards login update notifications to the observers of this server.
     * @param observable Observable
     * @param object Object
     */
	@Override
	public void update(Observable observable, Object object) {
		// Only NotifyObject values with code 2101251 are republished to this server's observers;
		// other codes and other objects are ignored.
		if(!(object instanceof NotifyObject)) {
			return;
		}

		switch(((NotifyObject)object).getNotifyCode()) {
			case 2101251:
				notifyMethod(object);
				break;
			default:
				break;
		}
	}

    public void validatePassKey(String passKey, byte accMode) throws Exception {

        // The request is 514 bytes: int 2 at 0, the key's character count at 4, and its first four
        // bytes at 8, so the key must encode to at least four bytes. It goes to the authentication
        // plugin with framework code 2, and a missing plugin throws VKObjectNotPresentException to
        // the caller.
        byte[] buffer = new byte[514];
        this.accMode = accMode;

        NetworkToJavaConverter.intToByteArray(2, buffer, 0);
        NetworkToJavaConverter.intToByteArray(passKey.length(), buffer, 4);

        byte [] bytePK1 = passKey.getBytes();
        System.arraycopy(bytePK1, 0, buffer, 8, 4);

        short retVal = AUTHENTICATION_FAILURE;
        NetworkDataPacket nDataPacket = new NetworkDataPacket(buffer);

        processCommand(getAuthenticationPluginWWN(), nDataPacket, 2);
        retVal = NetworkToJavaConverter.byteArrayToShort(nDataPacket.getDataBuffer(), 0);

        // Stricter than login: BUILTIN_USER is refused with 4127 in either mode, and
        // AUTHENTICATION_FAILURE is refused with 4122. USER_NO_GROUP may take FULL_ACCESS only in
        // simulation mode, and other codes pass.
        switch(retVal) {
            case AUTHENTICATION_FAILURE :
                throw new VKOperationFailedException(4122); 
            case BUILTIN_USER:
                throw new VKOperationFailedException(4127);
            case USER_NO_GROUP:
                if(FULL_ACCESS == this.accMode) {
                    if(!isSimulationMode()) {
                        throw new VKOperationFailedException(4096, retVal);
                    }
                }
                break;
        }

        requestFrameworkToValidateFullAccess(this.accMode);
        ((RalviNex_2)parent()).updateSasServerArrayListFromCache();
        // bLogin is set before adapters are built, so a failure in createAdapters still leaves the
        // server logged in.
        bLogin = true;
        createAdapters();

    }



    //####################################################################################
    // CIMOM Registration and Management
    //####################################################################################

    public boolean isCIMOMServer() {
        return m_isCIMOMServer;
    }

    /**
     * Switches many request paths between plain plugin commands and their CIMOM variants, so it
     * must be set before refresh or createAdapters runs.
     */
    public void setIsCIMOMServer(boolean isCIMOMServer) {
        m_isCIMOMServer = isCIMOMServer;
    }

    public String getCIMOMWWN() {
        return m_strCIMOMWWN;
    }

    public void setCIMOMWWN(String cimomWWN) {
        // The WWN must have at least two colon-separated tokens, or nextElement throws
        // NoSuchElementException. For "a:b:c" the IP becomes "a" and the port "b"; later tokens
        // are kept only in the full WWN.
        m_strCIMOMWWN = cimomWWN;
        StringTokenizer st = new StringTokenizer(m_strCIMOMWWN, ":");
        m_strCIMOMIP = (String)st.nextElement();
        m_strCIMOMPort = (String)st.nextElement();
    }

    public String getCIMOMIP() {
        return m_strCIMOMIP;
    }

    public String getCIMOMPort() {
        return m_strCIMOMPort;
    }

    /**
     * Must be called before any CIM envelope is built, since those copy the user and password with
     * getBytes.
     */
    public void setCIMOMUserCredentials(String username, String password) {
        m_strCIMOMUserName = username;
        m_strCIMOMPassword = password;
    }

    public String getCIMOMUser() {
        return m_strCIMOMUserName;
    }

    public String getCIMOMPassword() {
        return m_strCIMOMPassword;
    }

    public ArrayList getCIMOMServers()
    {
        // Asks the CIM plugin, with framework code 269, for its CIMOM servers. The reply holds a
        // count, then one 24-byte WWN per server from offset 4, so server 2 is at 52. Each entry
        // becomes a new SASServer flagged as CIMOM, with its index as ID. Its constructor already
        // contacts the framework, and a failure there skips only that server; any other failure
        // returns the servers found so far.
        ArrayList cimomServers = new ArrayList();
        String localSvrWWN = getSvrWWN();
        ralviNex.setServerIP(localSvrWWN);
        try {
            byte [] retBuffer = null;
            
             byte frameworkCommand[] = new byte[60];
             NetworkToJavaConverter.intToByteArray(269, frameworkCommand, 0);
             NetworkDataPacket dataPacket = new NetworkDataPacket(frameworkCommand);
            processCommand(getCIMPluginWWN(), dataPacket, 269);
            retBuffer = dataPacket.getDataBuffer();

            int numServers = NetworkToJavaConverter.byteArrayToInt(retBuffer, 0);
            for(int i = 0; i < numServers; i++) {
                int offset = 4+i*24;
                try {
                String encodedCimomWWN = NetworkPacket.convertByteArrayToWWNString(retBuffer, offset);
                cimomServers.add(new SASServer((short)i, localSvrWWN, (RalviNex_2)parent(), true, encodedCimomWWN));
                } catch(Exception ex) { ex.printStackTrace(); }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return cimomServers;
    }

    public ArrayList getCIMOMServers(String CIMPluginWWN) {
        // Same as the no-argument form, but the CIM plugin WWN comes from the caller and the
        // parent's server IP is not updated.
        ArrayList cimomServers = new ArrayList();
        String localSvrWWN = getSvrWWN();
        try {
            byte[] retBuffer;
            byte[] params = new byte[60];
            NetworkToJavaConverter.intToByteArray(269,
                                                  params, 0);

            NetworkDataPacket dataPacket = new NetworkDataPacket(params);
            processCommand(CIMPluginWWN,dataPacket,269
                );
            retBuffer = dataPacket.getDataBuffer();

            int numServers = NetworkToJavaConverter.byteArrayToInt(retBuffer, 0);
            for(int i = 0; i < numServers; i++) {
                int offset = 4+i*24;
                try {
                String encodedCimomWWN = NetworkPacket.convertByteArrayToWWNString(retBuffer, offset);
                cimomServers.add(new SASServer((short)i, localSvrWWN, (RalviNex_2)parent(), true, encodedCimomWWN));
                } catch(Exception ex) { ex.printStackTrace(); }
            }
        } catch(Exception ex) {
            ex.printStackTrace(); // Exception
        }
        return cimomServers;
    }

    public void loginToCIMOM(byte[] svrip, byte[] portNumber, byte[] username, byte[] password,  byte accMode) throws IOException,
        VKOperationFailedException {
        try{
          // Sends the 552-byte envelope with code 270 to the CIM plugin. Reply status 0 logs in,
          // and status 2 logs in only for a non-FULL_ACCESS mode, otherwise failing with 4096.
          // Status 1 fails with 4122 and any other value with 4127. Protocol and invalid-operation
          // errors are only printed, without logging in.
          byte userData[] = new byte[552];
          int offset = 0;
        NetworkToJavaConverter.intToByteArray(270,userData, 0);
         offset +=4;
         System.arraycopy(svrip, 0, userData, offset, svrip.length);
         offset += 32;
         System.arraycopy(portNumber, 0, userData, offset, portNumber.length);
         offset += 4;
         System.arraycopy(username, 0, userData, offset, username.length);
         offset += 256;
         System.arraycopy(password, 0, userData, offset, password.length);
         offset += 256;
         NetworkDataPacket np = new NetworkDataPacket(userData);
         processCommand(getCIMPluginWWN(),np,270);
         byte[] temp = np.getDataBuffer();
         int ret = NetworkToJavaConverter.byteArrayToInt(temp,0);
         if(ret == 0 || (ret == 2 && accMode!=0))
           {
            // When the reply carries more than the status int, bytes 4..35 hold an IP that
            // replaces the first token of the CIMOM WWN. For example, "h:p:t" with reported "n"
            // becomes "n:p:t". The WWN needs three tokens here.
            if(temp.length>4){
                // Replace the IP part of the CIMOM WWN with the one reported by the CIMOM
                byte[] ipFromCIMOM = new byte[32];
                System.arraycopy(temp,4,ipFromCIMOM,0,ipFromCIMOM.length);
                StringTokenizer st = new StringTokenizer(getCIMOMWWN(), ":");
                String dummyIP = (String)st.nextElement();
                String port = (String)st.nextElement();
                String tmp = (String)st.nextElement();
                StringBuffer localBuffer = new StringBuffer(new String(ipFromCIMOM).trim()).append(":");
                localBuffer.append(port).append(":").append(tmp);
                setCIMOMWWN(localBuffer.toString());
            }

            // The credentials are kept as strings built from the full byte arrays and are reused
            // in later envelopes. Adapters are built only after bLogin is set.
            setCIMOMUserCredentials(new String(username),new String(password));
             ((RalviNex_2)parent()).updateSASServerArrayList(this);
            bLogin = true;

              createAdapters();

           }
           else if (ret==2){
             throw new VKOperationFailedException(4096);

           }
           else if(ret == 1)
               throw new VKOperationFailedException(4122);
           else
               throw new VKOperationFailedException(4127);

        }catch(VivaldiFrameworkProtocolErrorException p){
            p.printStackTrace();
        } catch (VKInvalidOperationException e) {
            e.printStackTrace();
        }
    }

    public boolean isCIMPluginPresent() {
        // A version of the CIM plugin lookup that tolerates a null list: returns true when any
        // plugin has group (1,6).
        PluginInfo plugins[] = getPluginList();
        if(plugins != null) {
            for(int i = 0; i < plugins.length; i++) {
                if(plugins[i].getMajorGroup() == 1 && plugins[i].getMinorGroup() == 6) {
                    return true;
                }
            }
        }
        return false;
    }

    private void createAdaptersForCIMOM(String cimPluginWWN) {
        // Create adapter using store-lib-mr API
		NetworkDataPacket ndp = new NetworkDataPacket(new SimpleCommandPacket( (byte) 0x00, (byte) 0x03, 0x00000000, 68).getByteArray());
        try {
            processCommand(cimPluginWWN, ndp);
            createAdaptersHelper(ndp.getDataBuffer());
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        // Create adapter using store-lib-ir API
        ndp = new NetworkDataPacket(new SimpleCommandPacket( (byte) 0x00, (byte) 0x03, 0x01000000, 68).getByteArray());
        try {
            processCommand(cimPluginWWN, ndp);
            createAdaptersHelper(ndp.getDataBuffer());
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        // Create adapter using store-lib-ir-2 API
        ndp = new NetworkDataPacket(new SimpleCommandPacket( (byte) 0x00, (byte) 0x03, 0x02000000, 68).getByteArray());
        try {
            processCommand(cimPluginWWN, ndp);
            createAdaptersHelper(ndp.getDataBuffer());
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    private void createAdaptersHelper(byte[] response) {
        // Reads the count at 44 and the ids from 48, as the storelib path does, and derives
        // libType from each id's top byte. For example, 0x01000003 & LIBTYPE_MASK is 0x01000000,
        // giving libType 2. Every adapter records the CIM plugin as its target, and a failure on
        // one adapter skips only that adapter.
        int libType=0;
        int controllerCount = NetworkToJavaConverter.byteArrayToUnsignedShort(response, 44);
        for(int i = 0; i < controllerCount; i++) {
            int cntrlId = NetworkToJavaConverter.byteArrayToInt(response, 48+i*4);
            if((cntrlId&LIBTYPE_MASK) == LIBTYPE_SAS_MEGARAID) libType=1;
            if((cntrlId&LIBTYPE_MASK) == LIBTYPE_SAS_IR) libType=2;
            if((cntrlId&LIBTYPE_MASK) == LIBTYPE_SAS_IR_2) libType=3;
            try {
                sasAdapterArrayList.add(new SASAdapter(cntrlId, cntrlId, this, getCIMPluginWWN(), (byte)libType, sasAdapterArrayList.size()));
            } catch(Exception ex) { ex.printStackTrace(); }
        }
    }

    /**
     This method allows you to stop polling of devices on the specified server.
     @param stopPolling true to stop polling of devices, false to resume/start polling of devices
     @return 1 if the framework accepted the command, 0 if it did not or the framework version is below 3.0, -1 on a communication error
     */
    public int stopFWDiscovery(boolean stopPolling)
    {
        // Float.parseFloat trims surrounding whitespace and NUL characters, so a padded version
        // reply still parses, while a non-numeric one throws NumberFormatException to the caller.
        // A null version returns -1, and versions below 3.0 send nothing and return 0.
        String fwVersion = getFrameworkVersion();
        if(fwVersion == null) return -1;
        if(Float.parseFloat(fwVersion) >= 3.0) {
            byte frameworkCommand[] = new byte[60];
            if(stopPolling)
                NetworkToJavaConverter.intToByteArray(273, frameworkCommand, 0);
            else
                NetworkToJavaConverter.intToByteArray(274, frameworkCommand, 0);
            System.arraycopy(NetworkPacket.convertWWNStringToByteArray(((RalviNex_2)parent()).getClientInfo().getWWN()), 0 , frameworkCommand, 4, 24);
            System.arraycopy(NetworkPacket.convertWWNStringToByteArray(getSvrWWN()), 0 , frameworkCommand, 4 + 24, 24);
            NetworkToJavaConverter.intToByteArray(0, frameworkCommand, 56); // For this command we need not specify any data
            NetworkDataPacket dataPacket = new NetworkDataPacket();

            try {
                // Command 273 stops polling and 274 resumes it, both with an empty payload. A
                // positive connection result gives 1, and zero or negative gives 0. Transport or
                // protocol errors give -1.
                int retVal = ((RalviNex_2)parent()).getNetworkManager().getClientConnectionInstance().processCommand(frameworkCommand, dataPacket);
                if(retVal > 0) return 1;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                return -1;
            } catch (VivaldiFrameworkProtocolErrorException fpEx) {
                fpEx.printStackTrace();
                return -1;
            }
        } 
        return 0;
    }


    /**
     Tells whether the framework supports stopping the NCP (version 3.0 or later).
     */
    public boolean isFWSupportedNCPStop()
    {
        // True only when the version parses to 3.0 or more; a null version gives false, and a
        // non-numeric one throws NumberFormatException.
        String vstring = getFrameworkVersion();
        if(vstring != null) {
            if(Float.parseFloat(vstring) >= 3.0) {
                return true;
            } else  {
                return false;
            }
        } else {
            return false;
        }
    }




    public boolean manageCIMMOMServer()
    {
        System.out.println("Inside manageCIMOMServer");
        // Builds the 552-byte envelope with code 276 and sends it straight to the CIMOM monitor
        // plugin with framework code 276. Reply status 1, or any exception including a missing
        // plugin, gives false; any other status gives true. The lookup before the send only
        // supplies the printed WWN.
        byte [] message=new byte[552];
        int offset=0;
        byte [] tempIP = this.getCIMOMIP().getBytes();
        byte [] port = this.getCIMOMPort().getBytes();
        byte [] username = this.getCIMOMUser().getBytes();
        byte [] password = this.getCIMOMPassword().getBytes();
        System.out.println("CIMOM IP = "+new String(tempIP).trim());

        NetworkToJavaConverter.intToByteArray(276,message,0);
        offset += 4;
        System.arraycopy(tempIP,0,message,offset,tempIP.length);
        offset += 32;
        System.arraycopy(port,0,message,offset,port.length);
        offset += 4;
        System.arraycopy(username,0,message,offset,username.length);
        offset += 256;
        System.arraycopy(password,0,message,offset,password.length);
        offset += 256;
           String monitorWWN = "";    
            try {
                monitorWWN = getCIMOMMonitorPluginWWN();
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("WWN ==> "+monitorWWN);

            NetworkDataPacket ndp = new NetworkDataPacket(message);

            try
            {
                processCommand(getCIMOMMonitorPluginWWN(), ndp, 276);
                byte [] temp = ndp.getDataBuffer();
                int ret = NetworkToJavaConverter.byteArrayToInt(temp, 0);
                System.out.println("SASServer.manageCIMMOMServer() return value = "+ret);
                if(ret == 1) {
                   System.out.println("Error @ firing SASServer 2 Monitor plugin");
                   return false;
                } else {
                   System.out.println("Success @ firing SASServer 2 Monitor plugin");
                   return true;
                }
            }
            catch(Exception e)
            {
             System.out.println("Exception @ firing SASServer 2 Monitor plugin");
             return false;    
            }


    }

    private void jbInit() throws Exception {
    }

    /**
     * When set, login skips the local role check, as it does for LDAP servers.
     */
    public boolean isUseSystemCredential() {
        return UseSystemCredential;
    }

    public void setUseSystemCredential(boolean isUseSystemCredential) {
        this.UseSystemCredential = isUseSystemCredential;
    }

    public String getM_ipAddress() {
        return m_ipAddress;
    }

    public void setM_ipAddress(String m_ipAddress) {
        this.m_ipAddress = m_ipAddress;
    }

    public void setLDAPServer(boolean isldapserver){
        isLDAPServer = isldapserver;
    }
    public boolean isLDAPServer(){
        return isLDAPServer;
    }

    public void setUserRole(String s) {
        userRole = s;
    }

    public void setLDAPUserName(String ldapUserName) {
        this.ldapUserName = ldapUserName;
    }

    public String getUserRole(){
        // Maps the stored role by substring: any value containing "Administrators"
        // (case-sensitive) gives "Administrator", and anything else, including null, gives
        // "Guest".
        if(userRole != null && userRole.contains("Administrators"))
        {
            return "Administrator";
        }
        else
        {
            return "Guest";
        }
    }

    public String getLDAPUserName(){
        return ldapUserName;
    }


}
