package Utils;

import java.io.InputStream;
import java.util.Properties;

/**
 * Maps the help context ids used by the dialogs (for example "MR_LOGGING_IN_TO_A_SERVER") to the
 * names of the help pages that HelpContext.executeHelpProcess opens.
 *
 * The ids are read from the four "KEY = page" files written by GeneratePropertiesFile (MR, IR,
 * host cache and CSA help), loaded once from the classpath.
 */
public class HelpContextResourse
{
	private static final String[] HELP_KEY_FILES = {"mrfile.txt", "irfile.txt", "nytroxdfile.txt", "csafile.txt"};

	/**
	 * Built on the first lookup and kept for the life of the class.
	 */
	private static Properties prop = null;

	/**
	 * Returns the help page file name for a help context id, or null when the id is not in the
	 * key files; HelpContext then opens the main help page for a null page.
	 */
	public static String getHelpPageName(String a_strHelpId)
	{
		if(prop == null)
		{
			loadHelpKeys();
		}
		// Properties.getProperty throws on a null key, so a null id is answered here.
		if(a_strHelpId == null)
			return null;
		return prop.getProperty(a_strHelpId);
	}

	private static void loadHelpKeys()
	{
		prop = new Properties();
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		// All the files load into one Properties. An id found in more than one file keeps the page
		// of the last file read.
		for(int i = 0; i < HELP_KEY_FILES.length; i++)
		{
			// A missing key file leaves its ids unmapped.
			try
			{
				InputStream inputStream = cl.getResourceAsStream(HELP_KEY_FILES[i]);
				if(inputStream != null)
				{
					prop.load(inputStream);
					inputStream.close();
				}
			}
			catch(Exception e)
			{
				System.out.println("Could not load help key file " + HELP_KEY_FILES[i]);
			}
		}
	}
}
