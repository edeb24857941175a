package Framework.Configurator;

/**
 * One component a configurator works on: its kind (a server plugin or a client of the framework)
 * and its major and minor group, by which ConfiguratorManager finds it in the logged-in server's
 * plugin or client list.
 */
public class ComponentDescriptor
{
    /** Component type of a server plugin, found in the server's plugin list */
    public static final int PLUGIN_COMPONENT = 1;
    /** Component type of a client of the framework (such as a monitor), found in its client list */
    public static final int CLIENT_COMPONENT = 2;

    /**
     * Set only by the constructor. The type is not checked against PLUGIN_COMPONENT and
     * CLIENT_COMPONENT, so any int is kept as given.
     */
    private int componentType;
    /**
     * For a client, these two are matched against its major and minor number.
     */
    private int majorGroup;
    private int minorGroup;

    /**
     * @param componentType PLUGIN_COMPONENT or CLIENT_COMPONENT
     * @param majorGroup major group (plugin) or major number (client) of the component
     * @param minorGroup minor group (plugin) or minor number (client) of the component
     */
    public ComponentDescriptor(int componentType, int majorGroup, int minorGroup)
    {
        this.componentType = componentType;
        this.majorGroup = majorGroup;
        this.minorGroup = minorGroup;
    }

    public int getComponentType()
    {
        return componentType;
    }

    public int getMajorGroup()
    {
        return majorGroup;
    }

    public int getMinorGroup()
    {
        return minorGroup;
    }
}
