package Services;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * One event-log record in its XML text form, as the log service sends it and as the GUI writes
 * it, saves it and loads it back (one record per line of a saved log file).
 *
 * A record is a root element whose child elements are its tags, each holding one text value:
 *
 *   &lt;logRecord&gt;&lt;id&gt;10000&lt;/id&gt;&lt;class&gt;0&lt;/class&gt;&lt;seqNum&gt;12&lt;/seqNum&gt;
 *   &lt;yyyy&gt;2024&lt;/yyyy&gt;&lt;month&gt;03&lt;/month&gt;&lt;dd&gt;07&lt;/dd&gt;&lt;hh&gt;09&lt;/hh&gt;&lt;mm&gt;05&lt;/mm&gt;&lt;ss&gt;01&lt;/ss&gt;
 *   &lt;paramCount&gt;2&lt;/paramCount&gt;&lt;param1&gt;...&lt;/param1&gt;&lt;param2&gt;...&lt;/param2&gt;
 *   &lt;clientTime&gt;...&lt;/clientTime&gt;&lt;languageCode&gt;en&lt;/languageCode&gt;
 *   &lt;localizedMessage&gt;...&lt;/localizedMessage&gt;&lt;/logRecord&gt;
 *
 * Any root element name is read; a new record is written with the root element logRecord.
 * getXML writes the record on one line, with the characters &amp;, &lt; and &gt; escaped.
 */
public class LogXMLParser
{
	/** Root element name of a record made with the no-argument constructor. */
	private static final String ROOT_NAME = "logRecord";

	/** Root element name of this record */
	private String rootName = ROOT_NAME;

	/** Tag name to tag value, in document order */
	private LinkedHashMap<String, String> tags = new LinkedHashMap<String, String>();

	/**
	 * Creates an empty record; tags are added with setTagValue.
	 */
	public LogXMLParser()
	{
	}

	/**
	 * Parses one record from its XML text.
	 *
	 * @param xml the record's XML text
	 * @throws IllegalArgumentException when the text is not well-formed XML
	 */
	public LogXMLParser(String xml)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// These settings keep parsing to the given text. A parser that rejects one of the
			// features also ends in IllegalArgumentException, even for well-formed text.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setXIncludeAware(false);
			Document doc = factory.newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
			Element root = doc.getDocumentElement();
			// The root name is kept so that getXML writes the record back under the same root.
			rootName = root.getTagName();
			NodeList children = root.getChildNodes();
			for (int i = 0; i < children.getLength(); i++)
			{
				Node child = children.item(i);
				// Only element children are tags; whitespace, text and comments between them are
				// skipped.
				if (child.getNodeType() == Node.ELEMENT_NODE)
				{
					// getTextContent joins all text below the tag, including text inside nested
					// elements. A repeated tag keeps its last value at its first position.
					tags.put(child.getNodeName(), child.getTextContent());
				}
			}
		}
		catch (Exception e)
		{
			// A null xml also ends here, because StringReader rejects it.
			throw new IllegalArgumentException("Invalid log record: " + xml, e);
		}
	}

	/**
	 * Parses one record held in part of a byte array, as a log read reply packs its records.
	 *
	 * @param data buffer holding the record
	 * @param offset index of the record's first byte
	 * @param length number of bytes of the record
	 */
	public LogXMLParser(byte[] data, int offset, int length)
	{
		// The bytes are decoded with the platform default charset.
		this(new String(data, offset, length));
	}

	/**
	 * Returns the value of a tag.
	 *
	 * @param tag tag name, e.g. "id" or "localizedMessage"
	 * @return the tag's text, or null when the record has no such tag
	 */
	public String getTagValue(String tag)
	{
		return tags.get(tag);
	}

	/**
	 * Sets the value of a tag, adding the tag when the record does not have it yet.
	 *
	 * @param tag tag name
	 * @param value new text of the tag
	 */
	public void setTagValue(String tag, String value)
	{
		// An existing tag keeps its place in the order, while a new tag goes last.
		tags.put(tag, value);
	}

	/**
	 * Returns the record as XML text on one line.
	 *
	 * @return the record's XML text
	 */
	public String getXML()
	{
		// Root and tag names are written as they are; only values are escaped.
		StringBuffer xml = new StringBuffer("<" + rootName + ">");
		for (Map.Entry<String, String> tag : tags.entrySet())
		{
			xml.append("<" + tag.getKey() + ">");
			// The value must not be null, because escape reads its length.
			xml.append(escape(tag.getValue()));
			xml.append("</" + tag.getKey() + ">");
		}
		xml.append("</" + rootName + ">");
		return xml.toString();
	}

	/**
	 * Returns the event id, the id tag.
	 *
	 * @return event id, or -1 when the record has no id tag
	 */
	public int getEventID()
	{
		return getIntTagValue("id");
	}

	/**
	 * Returns the severity class, the class tag (0 info, 1 warning, 2 critical, 3 fatal, 4 dead).
	 *
	 * @return severity class, or -1 when the record has no class tag
	 */
	public int getMessageClass()
	{
		return getIntTagValue("class");
	}

	/**
	 * Returns the record's sequence number, the seqNum tag.
	 *
	 * @return sequence number, or -1 when the record has no seqNum tag
	 */
	public int getSeqNumber()
	{
		return getIntTagValue("seqNum");
	}

	/**
	 * Returns the message parameters param1 to paramN, where N is the paramCount tag.
	 *
	 * @return the parameters in order; a missing parameter is null. Empty when there is no
	 *         paramCount tag.
	 */
	public String[] getParams()
	{
		// A missing paramCount gives -1, which is turned into an empty array below.
		int count = getIntTagValue("paramCount");
		if (count < 0)
		{
			count = 0;
		}
		String[] params = new String[count];
		for (int i = 0; i < count; i++)
		{
			// Parameters are numbered from 1, so params[0] is param1.
			params[i] = getTagValue("param" + (i + 1));
		}
		return params;
	}

	/**
	 * Returns the event time from the yyyy, month, dd, hh, mm and ss tags, as
	 * "yyyy-month-dd, hh:mm:ss". A record with none of the date tags carries only ss, the
	 * seconds since the controller's reboot, and that is returned alone.
	 *
	 * @return the event time, or null when the record has no time tag
	 */
	public String getTimeStamp()
	{
		// ss is left out of this test because both forms carry it. If only some date tags exist,
		// each missing one prints as "null".
		if ((getTagValue("yyyy") == null) && (getTagValue("month") == null) &&
			(getTagValue("dd") == null) && (getTagValue("hh") == null) &&
			(getTagValue("mm") == null))
		{
			return getTagValue("ss");
		}
		return getTagValue("yyyy") + "-" + getTagValue("month") + "-" + getTagValue("dd") +
			", " + getTagValue("hh") + ":" + getTagValue("mm") + ":" + getTagValue("ss");
	}

	/**
	 * Returns the number of tags in the record.
	 *
	 * @return tag count; 0 for an empty record
	 */
	public int getAttrCount()
	{
		return tags.size();
	}

	/**
	 * Returns a numeric tag's value.
	 *
	 * @param tag tag name
	 * @return the value, or -1 when the record has no such tag
	 */
	private int getIntTagValue(String tag)
	{
		String value = getTagValue(tag);
		if (value == null)
		{
			return -1;
		}
		// trim allows spaces around the number; any other non-numeric text throws
		// NumberFormatException.
		return Integer.parseInt(value.trim());
	}

	/**
	 * Escapes the characters that XML text may not hold as they are.
	 *
	 * @param text tag value
	 * @return the text with &amp;, &lt; and &gt; replaced by entity references
	 */
	private static String escape(String text)
	{
		// Quotes are left as they are, since element text does not need them escaped.
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '&')
				out.append("&amp;");
			else if (c == '<')
				out.append("&lt;");
			else if (c == '>')
				out.append("&gt;");
			else
				out.append(c);
		}
		return out.toString();
	}
}
