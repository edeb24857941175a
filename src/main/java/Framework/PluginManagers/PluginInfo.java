package Framework.PluginManagers;

/**
 * The framework's record of one of its plugins. The layout of the record is the one the clients
 * read (RalviNex.PluginInfo); the framework sets the plugin's WWN when it finds the plugin, and
 * rewrites it for the address a client reached it at.
 */
public class PluginInfo extends RalviNex.PluginInfo
{
	/**
	 * A plugin's record before the framework has given it a WWN.
	 */
	public PluginInfo(int majorGroup, int minorGroup, int version, String name)
	{
		// The WWN stays unset until the framework calls setWWN.
		super(majorGroup, minorGroup, "", version, name);
	}

	public void setWWN(String wwn)
	{
		// Changes this record in place, so everyone holding the record sees the new WWN.
		this.wwn = wwn;
	}

	public byte[] converToBytetArray()
	{
		return getBytes();
	}
}
