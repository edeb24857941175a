package Plugins;

/**
 * Base of the menu plugins of the main window: classes of package Plugins that the main window
 * finds in its plugin folder, makes with their no-argument constructor and lists by name, with
 * the description as tool tip; choosing the item calls show.
 */
public abstract class GUIPluginBase
{
	/** Text of the plugin's menu item; the main window also finds the plugin by it. */
	public abstract String getName();

	/** Tool tip of the plugin's menu item. */
	public abstract String getDescription();

	/** Opens the plugin's window. */
	public abstract void show();
}
