package Utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Keeps a "key=value" settings file (the GUI's msm.properties): the file is read once when the
 * handler is made, and every change is written back to it at once.
 */
public class PropertiesFileHandler
{
	private String m_strFileName;
	private Properties m_properties = new Properties();

	/**
	 * Reads a_strFileName. A file that does not exist yet reads as empty; the first setProperty
	 * creates it.
	 */
	public PropertiesFileHandler(String a_strFileName)
	{
		m_strFileName = a_strFileName;
		// A missing or unreadable file only logs a line; the handler then starts empty.
		try(FileInputStream in = new FileInputStream(m_strFileName))
		{
			m_properties.load(in);
		}
		catch(IOException e)
		{
			System.out.println("Could not read " + m_strFileName);
		}
	}

	/**
	 * Returns the value of a_strKey, or null when the file has no such key.
	 */
	public String getProperty(String a_strKey)
	{
		return m_properties.getProperty(a_strKey);
	}

	/**
	 * Sets a_strKey to a_strValue and writes the whole file again.
	 */
	public void setProperty(String a_strKey, String a_strValue)
	{
		m_properties.setProperty(a_strKey, a_strValue);
		// Each call rewrites the whole file with every key held, including those read at start. If
		// the write fails, the new value stays in memory only.
		try(FileOutputStream out = new FileOutputStream(m_strFileName))
		{
			m_properties.store(out, null);
		}
		catch(IOException e)
		{
			System.out.println("Could not write " + m_strFileName);
		}
	}
}
