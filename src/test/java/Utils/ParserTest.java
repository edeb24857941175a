/*
 * Checks the operation menus Parser builds from its menu file, looked up by helper name: the order
 * of each menu's items, the description keys and parameters the helpers use to tell items with the
 * same code apart, and null for a name with no menu. Each test only reads the lists it gets.
 */
package Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The operation menus Parser reads from the shipped menu file.
 */
public class ParserTest
{
	/**
	 * Turns a menu into one string per item so a whole menu compares as one list: a separator
	 * stays "---", a command gives its opcode and a panel menu code gets an "m" in front, so panel
	 * item 1143 gives "m1143".
	 */
	private static List<String> codes(ArrayList<MenuItemObj> items)
	{
		List<String> list = new ArrayList<String>();
		for (MenuItemObj item : items)
			list.add(item.getMenuItemName().equals("---") ? "---"
					: (item.isSLCmd() ? "" : "m") + item.getSLCmdInt());
		return list;
	}

	@Test
	public void virtualDriveMenuHoldsTheHelperOperationsInOrder()
	{
		ArrayList<MenuItemObj> items = Parser.getInstance().getSubMenuList("Virtual Drive");
		// commands by opcode, menu codes of the detail panel with "m", separators as "---"
		assertEquals(Arrays.asList("2", "2", "3", "---", "4", "5", "---", "6", "9", "12", "m1143",
				"1", "51249152", "m1161", "---", "m1162", "m1163", "m1165", "---", "m1134", "m1135",
				"m1146", "m1138"), codes(items));

		// LogicalDriveHelper tells rename and format apart by these strings-file keys
		assertEquals("TEXT_RENAME_VD", items.get(1).getMenuItemName());
		// Item 1 is the second "2" in the list, so rename is the item whose name and description
		// key are both TEXT_RENAME_VD.
		assertEquals("TEXT_RENAME_VD", items.get(1).getDescKey());
		assertEquals("LDRIVE_OPERATION_FORMAT_VD_DESC", items.get(11).getDescKey());
		assertEquals("NOVALUE", items.get(2).getParamKey());
		assertEquals("Boolean.TRUE", items.get(8).getParamKey());
		assertEquals("Start Initialization", items.get(8).getMenuItemName());
	}

	@Test
	public void everyHelperMenuIsReadAndUnknownMenusAreNull()
	{
		for (String name : new String[] { "Controller", "Physical Drive", "Virtual Drive", "BBU",
				"Spanned Drive Group", "Server", "Cache Group" })
		{
			ArrayList<MenuItemObj> items = Parser.getInstance().getSubMenuList(name);
			assertNotNull(name, items);
			assertFalse(name, items.isEmpty());
			for (MenuItemObj item : items)
			{
				assertNotNull(item.getDescKey());
				String param = item.getParamKey();
				// NOVALUE and Boolean.TRUE are words, not numbers; every other parameter goes
				// through getParamKeyInt, whose result is not kept, so an exception there fails
				// the test.
				if (!param.equals("NOVALUE") && !param.equals("Boolean.TRUE"))
					item.getParamKeyInt();
				// panel menu codes start at 1100; the controller's firmware items are the exception
				if (!item.isSLCmd() && !item.getMenuItemName().equals("---"))
					assertTrue(name + " " + item.getSLCmdInt(),
							item.getSLCmdInt() >= 1100 || item.getSLCmdInt() == 3);
			}
		}
		// A name the menu file lacks gives null rather than an empty list.
		assertNull(Parser.getInstance().getSubMenuList("Drive"));
	}

	@Test
	public void itemsTheOtherHelpersTellApartCarryTheirKeysAndParameters()
	{
		ArrayList<MenuItemObj> ctrl = Parser.getInstance().getSubMenuList("Controller");
		List<String> firmwareDescs = new ArrayList<String>();
		List<String> smartNames = new ArrayList<String>();
		for (MenuItemObj item : ctrl)
		{
			// Opcode 3 appears twice on the controller menu and is told apart only by description
			// key; the 33282 pair is told apart by name.
			if (item.getSLCmdInt() == 3)
				firmwareDescs.add(item.getDescKey());
			if (item.getSLCmdInt() == 33282)
				smartNames.add(item.getMenuItemName());
		}
		assertEquals(Arrays.asList("ADAPTER_OPERATION_4_DESC", "FIRMWARE_PACKAGE_UPDATE_DESC_TEXT"),
				firmwareDescs);
		assertEquals(Arrays.asList("ENABLESMART_TEXT", "DISABLESMART_TEXT"), smartNames);

		// the drive state changes (19) carry the target as a number: 0, 1, 2
		List<Integer> states = new ArrayList<Integer>();
		// The opcode 19 items differ only in their numeric parameter, which must come in menu
		// order 0, 1, 2.
		for (MenuItemObj item : Parser.getInstance().getSubMenuList("Physical Drive"))
			if (item.getSLCmdInt() == 19)
				states.add(item.getParamKeyInt());
		assertEquals(Arrays.asList(0, 1, 2), states);
	}
}
