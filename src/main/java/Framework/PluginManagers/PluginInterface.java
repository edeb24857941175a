package Framework.PluginManagers;

import Framework.FrameworkInterface;

/**
 * A server plugin: a component the framework finds at start (in package plugins) and hands the
 * commands addressed to its WWN.
 */
public interface PluginInterface {

	/**
	 * Tells the plugin which framework it runs in (to raise commands of its own through
	 * FrameworkInterface.ProcessCommand) and the WWN it was given; called once, after discovery.
	 */
	public void doStartupOperation(FrameworkInterface framework, String pluginWWN);

	/**
	 * @return the plugin's record: its major and minor group, version and name
	 */
	public PluginInfo getPluginInfo();

	/**
	 * Handles one command; the reply replaces the data's buffer.
	 * @return false when the plugin could not handle it
	 */
	public boolean processCommand(PluginDataInfo data);
}
