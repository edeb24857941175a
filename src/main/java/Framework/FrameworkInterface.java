package Framework;

import Framework.PluginManagers.PluginDataInfo;

/**
 * What the framework offers its plugins: a plugin hands a command it raises itself (such as an
 * event callback to a client) to the framework, which routes it to the receiver WWN the data
 * names.
 */
public interface FrameworkInterface {

	/**
	 * Routes a command raised by a plugin.
	 * @param command request type of the packet sent (e.g. 4098 for a controller event)
	 * @param data receiver WWN and data of the packet; for some commands the reply is copied back
	 * @return true when the packet was delivered
	 */
	public boolean ProcessCommand(int command, PluginDataInfo data);
}
