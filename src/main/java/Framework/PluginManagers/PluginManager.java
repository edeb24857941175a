package Framework.PluginManagers;

import Framework.FrameworkInfo;
import Framework.FrameworkManager;

import Services.CommonConstants;
import Services.WWNExtractor;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;

/**
 * Finds the framework's plugins at start, gives each its WWN and starts it, and looks them up for
 * the framework: by major and minor group, or by WWN.
 */
public class PluginManager
{
	/** the plugins found, in the order of their ids: the plugin at index i has id i + 1 */
	private static PluginInterface[] plugIns = new PluginInterface[0];
	/** their records, in the same order; null when there is none */
	private static PluginInfo[] plugInList = null;

	/**
	 * Finds every class of package plugins (<code>CommonConstants.PLUGIN_PACKAGE</code>) in the
	 * class folders of the class path that implements PluginInterface, creates it and gives it a
	 * WWN: the framework's address and port with an id of its own, from 1 up (0 is the
	 * framework's).
	 */
	public static void discoverPlugins()
	{
		ArrayList found = new ArrayList();
		// PLUGIN_PACKAGE ends in the package separator, which is dropped here, so "plugins." gives
		// "plugins" and then the resource path.
		String packageName = CommonConstants.PLUGIN_PACKAGE.substring(0, CommonConstants.PLUGIN_PACKAGE.length() - 1);
		try
		{
			Enumeration folders = PluginManager.class.getClassLoader().getResources(packageName.replace('.', '/'));
			while(folders.hasMoreElements())
			{
				URL folder = (URL)folders.nextElement();
				// Only folders on the class path are searched; plugins inside a jar are not found.
				if(!"file".equals(folder.getProtocol()))
				{
					continue;
				}
				String[] classList = new File(folder.toURI()).list();
				// Ids follow the sorted file names, so adding a plugin class can shift the ids of
				// the ones after it. With several folders, the folders come in the class loader's
				// order.
				Arrays.sort(classList);
				for(int i = 0; i < classList.length; i++)
				{
					if(!classList[i].endsWith(".class"))
					{
						continue;
					}
					String className = classList[i].substring(0, classList[i].length() - ".class".length());
					try
					{
						Class pluginClass = Class.forName(CommonConstants.PLUGIN_PACKAGE + className);
						// An abstract class, or one without a public no-argument constructor,
						// fails in newInstance and is reported by the catch below.
						if(PluginInterface.class.isAssignableFrom(pluginClass) && !pluginClass.isInterface())
						{
							found.add(pluginClass.getDeclaredConstructor().newInstance());
						}
					}
					catch(Exception | LinkageError e)
					{
						// LinkageError covers a class that cannot be linked. One bad class does
						// not stop the rest from loading.
						System.out.println("Plugin " + className + " could not be loaded: " + e);
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Calling this again replaces the plugins and records found before.
		plugIns = (PluginInterface[])found.toArray(new PluginInterface[found.size()]);
		plugInList = null;
		if(plugIns.length != 0)
		{
			plugInList = new PluginInfo[plugIns.length];
			for(int i = 0; i < plugIns.length; i++)
			{
				plugInList[i] = plugIns[i].getPluginInfo();
				// The plugin at index i gets id i + 1, so the third plugin found gets id 3.
				plugInList[i].setWWN(FrameworkInfo.getInstance().getWWN(i + 1));
				System.out.println("Plugin found: " + plugIns[i].getClass().getName() + " " + plugInList[i].getWWN());
			}
		}
	}

	/**
	 * Hands each plugin the framework and its WWN.
	 */
	public static void doStartupOperations()
	{
		for(int i = 0; i < plugIns.length; i++)
		{
			// Needs discoverPlugins to have run first; with no plugins the loop does nothing and
			// plugInList stays null.
			plugIns[i].doStartupOperation(FrameworkManager.getFrameworkManager(), plugInList[i].getWWN());
		}
	}

	/**
	 * @return the records of the plugins, or null when there is none
	 */
	public static PluginInfo[] getPlugInList()
	{
		return plugInList;
	}

	/**
	 * @return the record of the plugin of the given groups, or null when there is none
	 */
	public static PluginInfo getPluginInfo(int majorGroup, int minorGroup)
	{
		int index = indexOf(majorGroup, minorGroup);
		return (index < 0) ? null : plugInList[index];
	}

	/**
	 * @return the plugin of the given groups, or null when there is none
	 */
	public static PluginInterface getPluginInterface(int majorGroup, int minorGroup)
	{
		int index = indexOf(majorGroup, minorGroup);
		return (index < 0) ? null : plugIns[index];
	}

	/**
	 * Returns the plugin a WWN names by its id; its address may be any the framework is reached
	 * at.
	 * @return the plugin, or null when no plugin has that id
	 */
	public static PluginInterface getPluginInterface(String wwn)
	{
		// Only the id is used; the address and port are ignored. Id 0, the framework's own, gives
		// null.
		int id = Integer.parseInt(new WWNExtractor(wwn).getID());
		return (id < 1 || id > plugIns.length) ? null : plugIns[id - 1];
	}

	/**
	 * Stops (true) or starts (false) the network-discovery plugin (0,2). This server has none, so
	 * there is nothing to stop or start.
	 * @return false: the request was not carried out
	 */
	public static boolean stopNwPlugin(boolean stop)
	{
		return false;
	}

	/**
	 * Tells whether the network-discovery plugin (0,2) runs. This server has none.
	 * @return false
	 */
	public static boolean NCPStatus()
	{
		return false;
	}

	private static int indexOf(int majorGroup, int minorGroup)
	{
		// When two plugins share both groups, the first one found wins.
		for(int i = 0; plugInList != null && i < plugInList.length; i++)
		{
			if(plugInList[i].getMajorGroup() == majorGroup && plugInList[i].getMinorGroup() == minorGroup)
			{
				return i;
			}
		}
		return -1;
	}
}
