/*
 * Loads configurator classes that sit as files in a "configurators" folder under the working
 * directory and creates each one by reflection. Each configurator and its component descriptors
 * are kept in two tables keyed by the configurator's name. One shared instance holds a GUI
 * container and the server the kernel reports as logged in; getInstance(Container) creates it and
 * initilaize clears it. discoverConfigurators must run before the lookups, monitor checks and
 * invokeConfigurator, since these read the tables it fills. Invoking a configurator matches each
 * of its descriptors against the server's plugins (type 1) or clients (type 2) by major and minor
 * group, wraps each match in a ComponentAccessHelper, and passes them on with the server
 * information and the container.
 */
package Framework.Configurator;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKObjectNotPresentException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.ClientInfo;
import RalviNex.PluginInfo;
import RalviNex.RalviNex_2;
import RalviNex.SASServer;

import Services.NetworkDataPacket;
import Services.WWNExtractor;

import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

public class ConfiguratorManager
{
    /**
     * Prefix joined to each discovered class name before Class.forName, so every configurator
     * class must live in this package.
     */
    public static final String CONFIGURATOR_PACKAGE = "configurators.";
    /**
     * Incremented for each class that was created, including those later left out because their
     * component list is null; getConfiguratorCount reports the size of listOfConfigurators
     * instead.
     */
    private int configuratorCount = 0;
    /**
     * Stays null until a discovery run registers at least one configurator with a non-null
     * component list.
     */
    private ConfiguratorInfo[] listOfConfigurators = null;
    
    /**
     * Keyed by ConfiguratorInfo name; a later configurator with the same name replaces the earlier
     * entry here and in configComponentsHash.
     */
    private Hashtable configInterfaceHash = new Hashtable();
    private Hashtable configComponentsHash = new Hashtable();
    /**
     * Stays null when the kernel lookup throws; the monitor checks and makeAccessHelpers read
     * plugin and client lists from it, so they need it set.
     */
    private SASServer server = null;

    private Container mainFrame = null;

    /**
     * Built only when a server was obtained; invokeConfigurator skips the configurator call while
     * it is null.
     */
    private LoggedInServerInfo serverInfo = null;

    private static ConfiguratorManager configManager = null;

    
    /**
     * Each exception from the logged-in server lookup is swallowed, leaving server and serverInfo
     * null rather than failing construction.
     */
    private ConfiguratorManager(Container Frame)
    {
    	mainFrame = Frame;
        try
        { 
            server = RalviNex_2.getInstance().getLoggedinServer();
        }
        catch(IOException e) {}
        catch (VKOperationFailedException voe) {}
        catch(VivaldiFrameworkProtocolErrorException ve) {}                  

        if(server != null)
        {    
            serverInfo = new LoggedInServerInfo(server.getInformation(), server.getAccMode());
        }
    }
    
    /**
     * Only the first call's Frame is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static ConfiguratorManager getInstance(Container Frame)
	{
		if(configManager == null)
		{
			configManager = new ConfiguratorManager(Frame);		
		}	

		return configManager;		
	}

    public static ConfiguratorManager getInstance()
    {
    	// Returns null before getInstance(Container) has run, or after initilaize.
    	return configManager;		
    }

    /**
     * Dropping the instance makes the next getInstance(Container) build a new one, which looks up
     * the logged-in server again and starts with empty tables.
     */
    public static void initilaize()
    {
        if(configManager != null)
        {
            configManager = null;
        }    
    }


    public void discoverConfigurators()
    {
        File configuratorDir = new File(System.getProperty("user.dir")
                                      + File.separator + "configurators");
        String configuratorClass = null;

        // If the folder is missing, list returns null and the loop below runs zero times.
        String[] classList = configuratorDir.list(new ConfiguratorNameFilter());
        ArrayList configuratorList = new ArrayList();

        for(int i=0; (classList != null) && i < classList.length; i++)
        {
            // Cuts the file name at the first occurrence of the extension from
            // ConfiguratorNameFilter.getJavaClassExn, leaving the simple class name.
            configuratorClass = classList[i].substring(0,classList[i].indexOf(ConfiguratorNameFilter.getJavaClassExn()));
            try 
            {
                // newInstance needs an accessible no-argument constructor; a missing class, a
                // wrong type or a link error is caught below and that file is skipped without a
                // message.
                ConfiguratorInterface tempConfigurator = 
                    (ConfiguratorInterface)Class.forName(CONFIGURATOR_PACKAGE 
                                + configuratorClass).newInstance();
                configuratorCount++;    

                ComponentDescriptor[] componentList = tempConfigurator.getComponentList();

                // A configurator whose component list is null is created but neither registered
                // nor listed.
                if(componentList != null)
                {
                    ConfiguratorInfo configuratorInfo = tempConfigurator.getConfiguratorInfo();
                    configuratorList.add(configuratorInfo);

                    configInterfaceHash.put(configuratorInfo.getName(), 
                                                tempConfigurator);
                    configComponentsHash.put(configuratorInfo.getName(), 
                                                 componentList);

                    System.out.println("Loaded Configurator:: "+configuratorInfo.getName());      
                }

            }
            catch (UnsatisfiedLinkError ule)
            {
            }
            catch (Exception e)
            {
            }
        }//end for - configurator

        // When nothing was loaded, listOfConfigurators keeps its earlier value, which is null on a
        // first run; the hash tables keep entries from earlier runs either way.
        if(configuratorList.size() != 0)
        {
            listOfConfigurators = new ConfiguratorInfo[configuratorList.size()];
            for(int i=0; i< configuratorList.size(); i++)
            {
                listOfConfigurators[i] = (ConfiguratorInfo) configuratorList.get(i);
            }
        }
    }



    public boolean isCIMOMMonitor(ConfiguratorInfo configInfo )
    {
        // The configurator must be registered; for an unknown name getComponentList returns null
        // and reading its length throws NullPointerException.
        ComponentDescriptor[] moduleList = getComponentList(configInfo.getName());
        int moduleLength = moduleList.length;
        PluginInfo[] plugins = null;

        for(int i=0;i<moduleLength; i++)
        {
            ComponentDescriptor componentDes = moduleList[i];

            // Only plugin-type descriptors (type 1) take part; the result is true only when such a
            // descriptor is in group 0/11 and the server lists a plugin in that same group.
            if(componentDes.getComponentType() != 1)
                continue;

            if((componentDes.getMajorGroup() == 0) && (componentDes.getMinorGroup()== 11))
            {
                plugins  = null;
                plugins = this.server.getPluginList();
                if(plugins == null)
                {
                    return false;
                }

                for(int p=0;p<plugins.length;p++)
                {
                    if((plugins[p].getMajorGroup() == 0) && (plugins[p].getMinorGroup() == 11))
                    {
                        return true;
                    }
                }
            }
        }   
        return false;
    }

    public boolean isMonitorPlugin(ConfiguratorInfo configInfo )
    {
        ComponentDescriptor[] moduleList = getComponentList(configInfo.getName());
        int moduleLength = moduleList.length;
        PluginInfo[] plugins = null;

        for(int i=0;i<moduleLength; i++)
        {
            ComponentDescriptor componentDes = moduleList[i];

            // Same test as isCIMOMMonitor, but for group 0/8.
            if(componentDes.getComponentType() != 1)
                continue;

            if((componentDes.getMajorGroup() == 0) && (componentDes.getMinorGroup() == 8))
            {
                plugins  = null;
                plugins = this.server.getPluginList();
                if(plugins == null)
                {
                    return false;
                }

                for(int p=0;p<plugins.length;p++)
                {
                    if((plugins[p].getMajorGroup() == 0) && (plugins[p].getMinorGroup() == 8))
                    {
                        return true;
                    }
                }
            }
        }   
        return false;
    }

    public boolean isMRMonitor(ConfiguratorInfo configInfo )
    {
        ComponentDescriptor[] moduleList = getComponentList(configInfo.getName());
        int moduleLength = moduleList.length;
        ClientInfo[] clients = null;

        for(int i=0;i<moduleLength; i++)
        {
            ComponentDescriptor componentDes = moduleList[i];

            // Only client-type descriptors (type 2) in group 0/9 are checked against the server's
            // clients.
            if(componentDes.getComponentType() != 2)
                continue;

            if((componentDes.getMajorGroup() == 0) && (componentDes.getMinorGroup() == 9))
            {
                clients  = null;
                clients = this.server.getClientList();
                if(clients == null)
                {
                    return false;
                }
                for(int c=0;c<clients.length;c++)
                {
                    // With a matching client, the result depends on plugins: a null plugin list
                    // gives true, and any plugin in group 0/8 gives false. For example, plugins
                    // {0/11} yield true and plugins {0/8} yield false.
                    if((clients[c].getMajorNumber() == 0) && (clients[c].getMinorNumber() == 9))
                    {
                        PluginInfo[] plugins = null;
                        plugins = this.server.getPluginList();
                        if(plugins == null)
                        {
                            return true;
                        }
                        for(int p=0;p<plugins.length;p++)
                        {
                            // a matching monitor plugin is present
                            if((plugins[p].getMajorGroup() == 0) && (plugins[p].getMinorGroup() == 8))
                            {
                                return false;
                            }
                        }
                        return true;
                    }
                }    //end for - client    
            }
        }   
        return false;
    }



    public ConfiguratorInfo[] getConfiguratorList()
    {
        return listOfConfigurators;
    }

    public int getConfiguratorCount()
    {
        // Derived from the array rather than configuratorCount, so it is 0 before discovery or
        // when nothing loaded.
        return (listOfConfigurators == null) ? 0 : listOfConfigurators.length;
    }



    public ComponentDescriptor[] getComponentList(String configuratorName)
    {
		// Null for a name that discovery did not register.
		ComponentDescriptor[] compList = (ComponentDescriptor[])configComponentsHash.get(configuratorName);
        return compList;
    }




    public int invokeConfigurator(String configuratorName) 
                throws VKObjectNotPresentException, VKNotRespondingException, 
                       VKInvalidOperationException, VKOperationFailedException, Exception
    {
        try
        {
            // Helpers are built first, so a shortfall throws VKObjectNotPresentException before
            // the configurator is looked up.
            ComponentAccessHelper[] compHelper = makeAccessHelpers(configuratorName);

            ConfiguratorInterface configuratorObj = 
                (ConfiguratorInterface)configInterfaceHash.get(configuratorName);

            if(serverInfo != null && compHelper != null)
            {
                configuratorObj.invoke(serverInfo,compHelper,mainFrame);
            }   

            // Returns 1 even when the call above was skipped; each caught exception is rethrown
            // unchanged.
            return 1;
        }
        catch(VKObjectNotPresentException vo)
        {
           throw vo;
        }
        catch (VKNotRespondingException ve)
        {
           throw ve;
        }
        catch (VKInvalidOperationException vi)
        {
            throw vi;
        }
        catch (VKOperationFailedException vf)
        {
            throw vf;
        }

        catch (Exception ex)
        {
           throw ex;
        }
    }


    private ComponentAccessHelper[] makeAccessHelpers(String configuratorName) 
            throws VKObjectNotPresentException
    {
        // The array starts with one slot per descriptor. A descriptor may yield zero or several
        // helpers, and the count check at the end compares total helpers with descriptors, not per
        // descriptor. For example, 2 descriptors where the first matches 2 plugins and the second
        // matches none give helperCount 2 and no exception.
        ComponentDescriptor[] compList = getComponentList(configuratorName);
        ClientInfo[] clientList = null;
        PluginInfo[] serverInfoReference = null;

        ComponentDescriptor moduleDescriptor = null;
        ComponentAccessHelper[] accessHelper = 
                    new ComponentAccessHelper[compList.length];

        int helperCount = 0;

        for(int count = 0; count < compList.length; count++)
        {
            moduleDescriptor = compList[count];

            switch(moduleDescriptor.getComponentType())
            {
                case 1:
                    // Each list is fetched from the server at most once per call and reused for
                    // later descriptors; a null list means that descriptor gets no helper.
                    if(serverInfoReference == null)
                    {
                        serverInfoReference = server.getPluginList();
                    }
                    if(serverInfoReference == null)
                        break;

                    for(int pCount=0; pCount<serverInfoReference.length; pCount++)
                    {
                        if(serverInfoReference[pCount].getMajorGroup() == moduleDescriptor.getMajorGroup() &&
                           serverInfoReference[pCount].getMinorGroup() == moduleDescriptor.getMinorGroup())
                        {
                            // Several matching plugins for one component each take a slot, and
                            // the array grows when it is full.
                            if(helperCount == accessHelper.length)
                            {
                                // Growth example: a full array of length 2 becomes length 5.
                                ComponentAccessHelper[] grown = 
                                    new ComponentAccessHelper[helperCount * 2 + 1];
                                System.arraycopy(accessHelper, 0, grown, 0, helperCount);
                                accessHelper = grown;
                            }
                            accessHelper[helperCount++] = 
                                new ComponentAccessHelper(serverInfoReference[pCount], moduleDescriptor);
                        }
                    }//inner-for
                    break;

                case 2:
                    if(clientList == null)
                    {
                        clientList = server.getClientList();
                    }
                    if(clientList == null)
                        break;

                    for(int cCount=0; cCount<clientList.length; cCount++)
                    {
                        if(clientList[cCount].getMajorNumber() == moduleDescriptor.getMajorGroup() &&
                           clientList[cCount].getMinorNumber() == moduleDescriptor.getMinorGroup()) 
                        {
                            try{
                                System.out.println("Retrieved Monitor wwn:"+clientList[cCount].getWWN());                            
                                String wwn = clientList[cCount].getWWN();                                                            
                                // Throws when serverInfo is null; the catch below then skips this
                                // client.
                                String EMSip = this.serverInfo.getFrameworkInfo().getIP();                            

                                WWNExtractor wwnExtrator = new WWNExtractor(wwn);
                                String ID = wwnExtrator.getID();
                                String port = wwnExtrator.getPort();

                                // point the monitor address at the framework host
                                clientList[cCount].setWWN(EMSip + ":"+port + ":"+ ID);                                
                                System.out.println("Changed Monitor wwn:"+clientList[cCount].getWWN());                            

                                accessHelper[helperCount++] =
                                    new ComponentAccessHelper(clientList[cCount], moduleDescriptor);
                            }
                            catch(Exception e){
                                // A failure skips only this client, which then adds nothing to
                                // helperCount.
                                System.out.println("Component access helper could not be created, continue with next helper "+e);
                            }                                
                        }
                    }//inner-for
                    break;
            }//end switch
        }//end for

        // not every component could be matched
        if(helperCount < compList.length)
        {
            throw new VKObjectNotPresentException(7);
        }

        // After growth, slots past helperCount are null. For example, an array grown to 5 holding
        // 3 helpers returns two null entries to the caller.
        return accessHelper;
    }

    
    public int processCommand(String cmd, NetworkDataPacket reqPacket) throws IOException,
                                                VivaldiFrameworkProtocolErrorException,VKInvalidOperationException
    {
        int retVal = 0;
		
        try
        {
            int reqMode = 2;
            // The command is always sent with request mode 2.
            return server.processCommand(cmd, reqPacket, reqMode);
        }
        catch(IOException io)
        {
            throw io;
        }
        catch(VivaldiFrameworkProtocolErrorException ve)
        {
            throw ve;
        }
        catch(VKInvalidOperationException vki)
        {
            throw vki;
        }
        catch(Exception e)
        {
            // Any other exception becomes an IOException that carries only the original message.
            throw new IOException(e.getMessage());
        }
    }
}
