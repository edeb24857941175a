package Framework.Configurator;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.ClientInfo;
import RalviNex.PluginInfo;

import Services.NetworkDataPacket;

import java.io.IOException;

/**
 * A configurator's access to one of its components on the logged-in server: it sends the
 * configurator's requests to the component's WWN through ConfiguratorManager.processCommand and
 * gives the reply back in the same packet.
 */
public class ComponentAccessHelper
{
    /**
     * Taken once from the record at construction; later requests always go to this WWN.
     */
    private String componentWWN;
    private ComponentDescriptor componentDescriptor;

    /**
     * Access to a server plugin.
     */
    public ComponentAccessHelper(PluginInfo plugin, ComponentDescriptor componentDescriptor)
    {
        this.componentWWN = plugin.getWWN();
        this.componentDescriptor = componentDescriptor;
    }

    /**
     * Access to a client of the framework, at the WWN its record holds.
     */
    public ComponentAccessHelper(ClientInfo client, ComponentDescriptor componentDescriptor)
    {
        this.componentWWN = client.getWWN();
        this.componentDescriptor = componentDescriptor;
    }

    /**
     * @return the component this helper reaches, as the configurator described it
     */
    public ComponentDescriptor getComponentDescriptor()
    {
        return componentDescriptor;
    }

    /**
     * Sends a request to the component; its reply replaces the packet's data.
     * @throws VKNotRespondingException the server could not be reached
     * @throws VKInvalidOperationException the request was refused as invalid
     * @throws VKOperationFailedException the framework refused the request
     */
    public void processCommand(NetworkDataPacket request)
            throws VKNotRespondingException, VKInvalidOperationException, VKOperationFailedException
    {
        try
        {
            ConfiguratorManager.getInstance().processCommand(componentWWN, request);
        }
        catch(IOException e)
        {
            // Every I/O failure, a timeout included, becomes not-responding with code 4; the cause
            // is not passed on.
            throw new VKNotRespondingException(4);
        }
        catch(VivaldiFrameworkProtocolErrorException e)
        {
            // The framework's own error code (1 or 2) is not passed on; every framework error
            // becomes 4096.
            throw new VKOperationFailedException(4096);
        }
    }
}
