package Utils;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Reads values out of small XML files, such as the activation key file of the premium feature
 * wizard.
 */
public class XMLTranslate
{
	/**
	 * Returns the text of the first element named a_strElement in the XML file a_strFileName, or
	 * null when the file cannot be read or holds no such element.
	 */
	public static String getElement(String a_strFileName, String a_strElement)
	{
		try
		{
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(a_strFileName));
			// Searches the whole document, so the first match in document order wins, at any
			// depth.
			NodeList nodes = doc.getElementsByTagName(a_strElement);
			if(nodes.getLength() == 0)
				return null;
			// getTextContent joins the text of every descendant of the element.
			return nodes.item(0).getTextContent();
		}
		catch(Exception e)
		{
			// Any failure, from a missing file to malformed XML, returns null, the same as a
			// missing element.
			System.out.println("Could not read " + a_strElement + " from " + a_strFileName);
			return null;
		}
	}
}
