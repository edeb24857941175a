package Framework.Configurator;

/**
 * What a configurator says about itself: its name, shown as its Tools menu item and used to
 * invoke it.
 */
public class ConfiguratorInfo
{
    private String name;

    public ConfiguratorInfo(String name)
    {
        // Kept as given, with no check for null or for a name another configurator already uses.
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
