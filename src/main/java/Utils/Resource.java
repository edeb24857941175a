package Utils;

import GUI.VivaldiStartupDialog;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Properties;

import javax.swing.ImageIcon;

public class Resource
{
	private static Properties prop = null;
	private static Properties errorMsgProp = null;		//error massage for MfiStatUsage
	private static Properties eventMsgProp = null;			//event msg properties

	/**
	 * Gets the resource string specified by the tag
	 *
	 * @param tag
	 * @return Corresponding resource string
	 */
	public static String getString(String tag)
	{
		/** The property file name contains the OEM type. */
		if (prop == null)
		{
			// The file name carries the OEM type. For example, OEM_TYPE 7 gives "resource7.ini".
			loadResource( "resource" + VivaldiStartupDialog.OEM_TYPE + ".ini");
		}
		return prop.getProperty(tag);
	}

	/**
	 * Added for Localization
	 * Gets the event msg string specified by the tag
	 *
	 * @param evt
	 * @return Corresponding event msg string
	 */
	public static String getEvtString(String evt)
	{
		if (eventMsgProp == null)
		  {
			      loadEvtMsg();
			  }
			  return eventMsgProp.getProperty(evt);
	}

	/**
	 * Gets the resource string specified by the tag
	 *
	 * @param tag
	 * @return Corresponding resource string
	 */
	public static String getString(String tag, String defaultStr)
	{
		/** The property file name contains the OEM type. */
		if (prop == null)
		{
			loadResource( "resource" + VivaldiStartupDialog.OEM_TYPE + ".ini");
		}
		return prop.getProperty(tag,defaultStr);
	}


	/**
	 * Returns the image by loading the path specified by the property file
	 * @param tag
	 * @return
	 */
	public static ImageIcon getImage(String tag)
    {
        String tmpImage = getString(tag);
        if(tmpImage != null)
            return new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(tmpImage)));

        return null;
    }

    /**
	 * Returns the image by loading the path specified by the property file
	 * @param tag
	 * @return
	 */
	public static ImageIcon getImage(String tag,String defaultStr)
    {
        String tmpImage = getString(tag,defaultStr);
        if(tmpImage != null)
            return new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(tmpImage)));

        return null;
    }

    public static String zeroTrim(byte[] a_arrValue)
    {
        if(a_arrValue == null || a_arrValue.length <= 0)
            return "";
        // Bytes are decoded with the default charset, and the text is cut at the first NUL. The
        // NUL kept by i+1 is then removed by trim(). For example, the bytes 'A','B',0,'C' give
        // "AB".
        String str = new String(a_arrValue);
        if(str == null || str.length() <= 0)
            return "";
        for( int i = 0; i < str.length(); i++)
        {
            if(str.charAt(i) == 0)
            {
                return str.substring(0,i+1).trim();
            }
        }
        return str.trim();
    }

    /**
     * Checks whether the default locale is supported for the current OEM type.
     */
    public static boolean isLocaleSupportedForOEM()
    {
		Locale localeTemp = Locale.getDefault();

		// Only for OEM type 2561 is the language limited to English, Spanish, German or French;
		// every other type always returns true.
		if(VivaldiStartupDialog.OEM_TYPE == 2561)
		{
			if(!localeTemp.getLanguage().equals(Locale.ENGLISH.getLanguage()) &&
			   !localeTemp.getLanguage().equals("es") && //spanish
			   !localeTemp.getLanguage().equals(Locale.GERMAN.getLanguage()) &&
			   !localeTemp.getLanguage().equals(Locale.GERMANY.getLanguage()) &&
			   !localeTemp.getLanguage().equals(Locale.FRANCE.getLanguage()) &&	//FRANCE = french also
			   !localeTemp.getLanguage().equals(Locale.FRENCH.getLanguage()))
			{
				return false;
			}
		}
		return true;
    }

    public static void loadResource( String a_strResFileName )
    {
		//properties file Loading from the Languages folder.
		prop = new Properties();


		String localePath = "." + File.separator + "Languages" + File.separator;

		// Now find what default Locale is in use and create the path of
		// the file accordingly.  The following try clause makes sure that the
		// the resource bundle loads properly.

		String localeCode = Locale.getDefault().getLanguage();
		System.out.println("localePath for res file::"+localeCode);

		if (localeCode.equals(Locale.CHINESE.getLanguage()))
		{
			// Only Chinese adds the country, so the folder becomes, for example, "zh-CN". Every
			// other language uses its language code alone.
			localeCode += "-" + Locale.getDefault().getCountry();
		}

		localePath += localeCode + File.separator;

		File tempResFile = new File(localePath+a_strResFileName);
		if(!tempResFile.exists())
		{
			// If the file for the current language is missing, English is used. If loading still
			// fails, the file named below in the working directory is tried. If that also fails,
			// prop stays empty and every lookup returns null or the default.
			localePath = "." + File.separator + "Languages" + File.separator + "en" + File.separator;
		}


		try {
		   prop.load(new FileInputStream(localePath + a_strResFileName));
		} catch(Exception e) {
		    try
		    {
		    	prop.load(new FileInputStream("resource71244.ini"));
		    }
		    catch(Exception ex)
		    {

		    }
		}

	}

    /**
     * Segragate Resource Mnenonic.
     */
    public static String[] getResourceMnemonic(String strParam)
    {
    	String arrRetParam[]=null;

    	if( (strParam.indexOf("(")==-1) && (strParam.indexOf(")")==-1))
    	{
    		arrRetParam = new String[1];
    		arrRetParam[0]=strParam;
    	}
    	else
    	{
    		arrRetParam = new String[2];
    		// A name such as "Fi(l)e" gives "File" with mnemonic "l". A name with only one of the
    		// two parentheses makes substring throw.
    		arrRetParam[1] = strParam.substring((strParam.indexOf("(")+1),strParam.indexOf(")"));
    		String strTmp = strParam.substring(0,strParam.indexOf("(") );
    		strTmp+= strParam.substring((strParam.indexOf("(")+1),strParam.indexOf(")"));
    		strTmp+= strParam.substring( (strParam.indexOf(")")+1) ) ;
    		arrRetParam[0]=strTmp;
    	}
    	return arrRetParam;
    }//getResourceMnemonic

  public static String[] getStringWithMnemonic(String name)
    {

        String arrRetParam[]=new String[2];
        arrRetParam[0]="";
        arrRetParam[1]="";

        if(name == null || name.length() == 0 )
            return arrRetParam;


            // supress Mnemonic when name starts with [.
            if(name.indexOf("[") == 0 )
            	return arrRetParam;


        // A trailing one-character "[x]" marks the mnemonic. For example, "Open[O]" gives "Open"
        // and "O", and outside English the text becomes "Open(O)".
        if(name.lastIndexOf("]") == name.length()-1 && name.lastIndexOf("[") == name.length()-3)
        {
            arrRetParam[1] = name.substring(name.length()-2,name.length()-1);
            arrRetParam[0] = name.substring(0,name.length()-3);

            if(!Locale.getDefault().getLanguage().equalsIgnoreCase("en"))
                arrRetParam[0]+= "("+arrRetParam[1]+")";
        }
        else
            arrRetParam[0]=name;
        return arrRetParam;

    }

	/**
	 * description		: picks the MfiStat error message for the tag
	 */
    public static String getMfiStatString(String tag)
    {
		if (errorMsgProp == null)
		{
			if(VivaldiStartupDialog.OEM_TYPE == 2561)
			{
				loadMfiStatResource("MfiStatMsgDell-en.csv");
			}
			else
			{
				loadMfiStatResource("MfiStatMsgGen-en.csv");
			}
		}
		return errorMsgProp.getProperty(tag);
    }

    /**
	 * description		: picks the MfiStat error message for the tag
	 */
    public static String getMfiStatString(String tag, String defaultStr)
    {
		if (errorMsgProp == null)
		{
			if(VivaldiStartupDialog.OEM_TYPE == 2561)
			{
				loadMfiStatResource("MfiStatMsgDell-en.csv");
			}
			else
			{
				loadMfiStatResource("MfiStatMsgGen-en.csv");
			}
		}
		return errorMsgProp.getProperty(tag,defaultStr);
    }

    /**
	 * description		: Loads the Error Message files.
	 */
    public static void loadMfiStatResource( String a_strResFileName )
    {
		errorMsgProp = new Properties();

		try
		{
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			// If the resource is missing, the stream is null and load throws a
			// NullPointerException, which this IOException catch does not handle. errorMsgProp is
			// already non-null at that point, so the file is not tried again.
			InputStream inputStream=cl.getResourceAsStream(a_strResFileName);
			errorMsgProp.load(inputStream);

		}
		catch(IOException e)
		{
			System.out.println("Caught exception inside getContextClassLoader.");
		}
	}

	/**
     * Added for Localization
     * Code for loading "MR_Events.properties" file into Java properties object by using UTF-8 encoding
     */
    public static void loadEvtMsg()
    {
   	System.out.println("Inside loadEvtMsg()");
   	// An existing object is reused, so loading again merges the new keys over the old ones.
   	if (eventMsgProp == null)
   	{
   		eventMsgProp = new Properties();
   	}
   	

   	String localePath = "." + File.separator + "Languages" + File.separator;
   	
   	String localeCode = Locale.getDefault().getLanguage();
   	// if local code is chinese, need change locale to "zh-cn" or "zh-tw" 
   	if (localeCode.equals(Locale.CHINESE.getLanguage()))
   	{
   		localeCode += "-" + Locale.getDefault().getCountry();
   	}

   	localePath += localeCode + File.separator;

   	File tempResFile = new File(localePath+"MR_Events.properties");
   	if(!tempResFile.exists())
   	{
   		localePath = "." + File.separator + "Languages" + File.separator + "en" + File.separator;
   	}
   	try
   	{
   		ClassLoader cl = Thread.currentThread().getContextClassLoader();
   		InputStream is=cl.getResourceAsStream(localePath+"MR_Events.properties");
   		// The reader decodes the file as UTF-8, whereas Properties.load(InputStream) would read it
   		// as ISO-8859-1.
   		eventMsgProp.load(new InputStreamReader(is, "UTF-8"));
   	}
   	catch(Exception e)
   	{
   		System.out.println("Got Exception while loading the MR_Events.properties");
   		e.printStackTrace();
   	}
      }

}//end Resource
