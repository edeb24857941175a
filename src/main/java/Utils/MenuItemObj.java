package Utils;

/**
 * One entry of an operation menu, as Parser reads it from the menu file: the text shown for it
 * (or "---" for a separator), its description, the opcode it stands for, whether that opcode is a
 * command sent to the device or only a menu code its detail panel handles, and its parameter key.
 */
public class MenuItemObj
{
	/**
	 * These defaults describe an empty item with no parameter, which is what the no-argument
	 * constructor leaves.
	 */
	private String menuItemName = "";
	private String descKey = "";
	private int slCmd = 0;
	private boolean isSLCmd = false;
	/**
	 * Parser also stores "NOVALUE" for an item whose param attribute is absent or has no text.
	 */
	private String paramKey = "NOVALUE";

	public MenuItemObj()
	{
	}

	/**
	 * Used by Parser for each item of a menu.
	 */
	MenuItemObj(String menuItemName, String descKey, int slCmd, boolean isSLCmd, String paramKey)
	{
		this.menuItemName = menuItemName;
		this.descKey = descKey;
		this.slCmd = slCmd;
		this.isSLCmd = isSLCmd;
		this.paramKey = paramKey;
	}

	/**
	 * The text of the item, or a key of the strings file; "---" marks a separator.
	 */
	public String getMenuItemName()
	{
		return menuItemName;
	}

	/**
	 * The description of the item, or a key of the strings file.
	 */
	public String getDescKey()
	{
		return descKey;
	}

	/**
	 * The opcode of the item; 0 for a separator.
	 */
	public int getSLCmdInt()
	{
		return slCmd;
	}

	/**
	 * True when the opcode is a command the device object runs, false for a menu code that only
	 * the detail panel handles.
	 */
	public boolean isSLCmd()
	{
		return isSLCmd;
	}

	/**
	 * "NOVALUE" when the operation takes no parameter, "Boolean.TRUE" when it does, or a number
	 * that is the parameter itself.
	 */
	public String getParamKey()
	{
		return paramKey;
	}

	/**
	 * The parameter key read as a number; only for items whose key is one.
	 */
	public int getParamKeyInt()
	{
		// Throws NumberFormatException for "NOVALUE" or "Boolean.TRUE", so check getParamKey
		// first.
		return Integer.parseInt(paramKey);
	}
}
