package Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the operation menus of the device types ("Controller", "Physical Drive", "Virtual Drive",
 * "BBU", "Drive Group", "Spanned Drive Group", "Server", "Cache Group") from the menu file on the
 * classpath, once, and hands each helper the items of its menu.
 */
public class Parser
{
	private static final String MENU_FILE = "/OperationMenu.xml";

	/**
	 * Built by the first getInstance call and kept, so the file is read only once.
	 */
	private static Parser instance = null;

	// menu name -> its items, in file order; empty when the file could not be read
	private HashMap<String, ArrayList<MenuItemObj>> menus = new HashMap<String, ArrayList<MenuItemObj>>();

	private Parser()
	{
		InputStream in = null;
		try
		{
			in = Parser.class.getResourceAsStream(MENU_FILE);
			// A missing resource gives a null stream. parse rejects it, so that case ends in the
			// catch below with no menus.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			// Finds menu elements at any depth, in document order.
			NodeList menuNodes = doc.getDocumentElement().getElementsByTagName("menu");
			for (int i = 0; i < menuNodes.getLength(); i++)
			{
				Element menu = (Element) menuNodes.item(i);
				ArrayList<MenuItemObj> items = new ArrayList<MenuItemObj>();
				NodeList children = menu.getChildNodes();
				for (int j = 0; j < children.getLength(); j++)
				{
					Node child = children.item(j);
					// Whitespace text and comments between items are skipped.
					if (child.getNodeType() != Node.ELEMENT_NODE)
						continue;
					Element e = (Element) child;
					if (e.getTagName().equals("separator"))
					{
						items.add(new MenuItemObj("---", "", 0, false, "NOVALUE"));
					}
					else if (e.getTagName().equals("item"))
					{
						String param = e.getAttribute("param");
						// A missing or non-numeric opcode throws NumberFormatException. The catch
						// then discards every menu read so far. slcmd is true only for "true", in
						// any case.
						items.add(new MenuItemObj(e.getAttribute("name"), e.getAttribute("desc"),
								Integer.parseInt(e.getAttribute("opcode")),
								Boolean.parseBoolean(e.getAttribute("slcmd")),
								param.length() == 0 ? "NOVALUE" : param));
					}
				}
				// A later menu with the same name replaces the earlier one.
				menus.put(menu.getAttribute("name"), items);
			}
		}
		catch (Exception e)
		{
			// A missing or broken file leaves every menu unknown; the helpers then offer no
			// operations.
			menus.clear();
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Synchronized so that two first calls cannot both build an instance.
	 */
	public static synchronized Parser getInstance()
	{
		if (instance == null)
			instance = new Parser();
		return instance;
	}

	/**
	 * The items of the named menu in file order, separators included, or null when the file has
	 * no such menu.
	 */
	public ArrayList<MenuItemObj> getSubMenuList(String menuName)
	{
		return menus.get(menuName);
	}
}
