/*
 * Checks the settings file handler on a file in a temporary folder: values read by key, a set
 * value written to the file at once so a second handler on the same path reads it, keys not set
 * kept as they were, and a missing file read as empty and then created by the first set.
 */
package Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The settings file: a change is written to the file at once and read back by a new handler, with
 * the untouched keys kept.
 */
public class PropertiesFileHandlerTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void changedValueIsWrittenAndOtherKeysKept() throws Exception
	{
		File file = folder.newFile("msm.properties");
		// Three keys in plain key=value lines, written before any handler opens the file.
		try(FileWriter w = new FileWriter(file))
		{
			w.write("DISCOVERYOPTION=1\nIPADDRESS=10.0.0.1;10.0.0.2;\nLDAPLOGINCOUNT=1\n");
		}

		PropertiesFileHandler handler = new PropertiesFileHandler(file.getPath());
		assertEquals("1", handler.getProperty("DISCOVERYOPTION"));
		assertNull(handler.getProperty("LDAP_SERVER_IP"));

		handler.setProperty("DISCOVERYOPTION", "2");
		handler.setProperty("LDAP_SERVER_IP", "10.0.0.9:389");

		// A fresh handler sees only what setProperty has already put in the file.
		PropertiesFileHandler reread = new PropertiesFileHandler(file.getPath());
		assertEquals("2", reread.getProperty("DISCOVERYOPTION"));
		assertEquals("10.0.0.9:389", reread.getProperty("LDAP_SERVER_IP"));
		assertEquals("10.0.0.1;10.0.0.2;", reread.getProperty("IPADDRESS"));
		assertEquals("1", reread.getProperty("LDAPLOGINCOUNT"));
	}

	@Test
	public void missingFileReadsEmptyAndIsCreatedBySetProperty()
	{
		File file = new File(folder.getRoot(), "new.properties");

		PropertiesFileHandler handler = new PropertiesFileHandler(file.getPath());
		assertNull(handler.getProperty("IPADDRESS"));

		// An empty value is still stored: it reads back as "" rather than null.
		handler.setProperty("IPADDRESS", "");
		assertEquals("", new PropertiesFileHandler(file.getPath()).getProperty("IPADDRESS"));
	}
}
