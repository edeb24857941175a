package Services;

import java.io.File;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Key/value strings read from an XML file, such as the localized alert string files. The file
 * holds a root element whose block elements each give one key in the attribute key and its
 * value as text:
 *
 *   &lt;alertStringsList&gt;
 *     &lt;alertString key="10000"&gt;User logged in&lt;/alertString&gt;
 *     ...
 *   &lt;/alertStringsList&gt;
 *
 * A file that is missing or cannot be read gives no values.
 */
public class XMLProperties
{
	/** Key to value, read from the file */
	private Hashtable<String, String> properties = new Hashtable<String, String>();

	/**
	 * Reads the values of a file.
	 *
	 * @param fileName path of the XML file
	 * @param rootName name of the element that holds the blocks
	 * @param blockName name of the element that holds one key and its value
	 */
	public XMLProperties(String fileName, String rootName, String blockName)
	{
		File file = new File(fileName);
		// Every lookup then returns null.
		if (!file.exists())
		{
			System.out.println("XMLProperties: " + fileName + " does not exist");
			return;
		}
		try
		{
			// A parse error is caught below and leaves the table empty, because parsing ends
			// before any key is stored.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			NodeList roots = doc.getElementsByTagName(rootName);
			for (int i = 0; i < roots.getLength(); i++)
			{
				// getElementsByTagName searches all descendants, so blocks nested deeper still
				// count.
				NodeList blocks = ((Element) roots.item(i)).getElementsByTagName(blockName);
				for (int j = 0; j < blocks.getLength(); j++)
				{
					Element block = (Element) blocks.item(j);
					// A block without a key attribute is stored under the empty string. A later
					// block with the same key replaces the earlier value.
					properties.put(block.getAttribute("key"), block.getTextContent());
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the value of a key.
	 *
	 * @param key the key, e.g. an event id
	 * @return the value, or null when the file has no such key
	 */
	public String getProperty(String key)
	{
		return properties.get(key);
	}
}
