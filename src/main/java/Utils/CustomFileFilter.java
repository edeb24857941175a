package Utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files whose extension is one of the given
 * extensions (compared without regard to case), for example { "xml" }.
 */
public class CustomFileFilter extends FileFilter
{
	private String[] m_strExtensions;

	public CustomFileFilter(String[] a_strExtensions)
	{
		m_strExtensions = a_strExtensions;
	}

	public boolean accept(File a_File)
	{
		// Folders always pass, so the chooser can still open them.
		if(a_File.isDirectory())
			return true;

		String strName = a_File.getName();
		// Only the text after the last dot counts. "a.tar.xml" gives "xml"; a name ending in a dot
		// matches no extension that has text.
		int iDot = strName.lastIndexOf('.');
		if(iDot < 0)
			return false;

		String strExtension = strName.substring(iDot + 1);
		for(int i = 0; i < m_strExtensions.length; i++)
		{
			if(strExtension.equalsIgnoreCase(m_strExtensions[i]))
				return true;
		}
		return false;
	}

	/**
	 * Lists the extensions, for example "*.xml".
	 */
	public String getDescription()
	{
		StringBuffer sb = new StringBuffer();
		// Extensions are listed in the given order, joined by ", ".
		for(int i = 0; i < m_strExtensions.length; i++)
		{
			if(i > 0)
				sb.append(", ");
			sb.append("*.");
			sb.append(m_strExtensions[i]);
		}
		return sb.toString();
	}
}
