package Framework.Configurator;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import java.awt.Container;

/**
 * A configurator: a plug-in of another component (a server plugin or a client of the framework)
 * that the GUI finds in its configurators folder (package configurators, see ConfiguratorManager)
 * and runs from the Tools menu to configure that component through the logged-in server.
 */
public interface ConfiguratorInterface
{
    /**
     * @return the components the configurator works on; each must be present on the server when
     *         it is invoked. A configurator that returns null is loaded but not offered.
     */
    public ComponentDescriptor[] getComponentList();

    /**
     * @return the configurator's description; its name is the Tools menu item and the key it is
     *         invoked by
     */
    public ConfiguratorInfo getConfiguratorInfo();

    /**
     * Runs the configurator.
     * @param serverInfo the server the GUI is logged in to
     * @param componentHelpers one helper per component found on the server, in the order of
     *        getComponentList (trailing entries may be null)
     * @param frame the main window, the owner of the configurator's windows
     */
    public void invoke(LoggedInServerInfo serverInfo, ComponentAccessHelper[] componentHelpers, Container frame)
            throws VKNotRespondingException, VKInvalidOperationException, VKOperationFailedException;
}
