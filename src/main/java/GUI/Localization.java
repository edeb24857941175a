package GUI;

import Services.NetworkToJavaConverter;
import Services.XMLProperties;

import java.io.File;
import java.util.Hashtable;
import java.util.Locale;

public class Localization {

    private static final String messageText = "MESSAGE_TEXT";

    private static final String XMLDirName = "." + File.separator + "Common" +
        File.separator;

    // alertStrings are the specific message texts, keyed by message.
    private String alertStringsFileName;
    private static final String alertStringsRootName = "alertStringsList";
    private static final String alertStringsBlockName = "alertString";

    // alertStringSpec are message templates parameterized with %n
    //  parameters and $ variables.
    private String alertStringsSpecFileName;
    private static final String alertStringsSpecRootName = "alertStringsSpecList";
    private static final String alertStringsSpecBlockName =
        "alertStringSpec";

    // StringVARs are generic variables like textual constants and parameters.
    private String StringVarsFileName;
    private static final String StringVarsRootName = "StringVARsList";
    private static final String StringVarsBlockName = "StringVars";

    XMLProperties alertStrings;
    XMLProperties alertStringsSpec;
    XMLProperties StringVars;
    String localeCode;

    private static Hashtable alertStringsHash = new Hashtable();
    private static Hashtable alertStringsSpecHash = new Hashtable();
    private static Hashtable StringVarsHash = new Hashtable();

    public Localization(String languageCode, String country) {
	String localePath  = "Languages" + File.separator + languageCode;
	// Only Chinese uses a language-country directory, for example Languages/zh-CN. Every other
	// language uses only the language code.
	if( languageCode.equals(Locale.CHINESE.getLanguage())) {
	    localePath += "-" + country;
	}
	String locale      = localePath + File.separator;

        localeCode = languageCode;

      // Create full path strings for each of the three string msg types.
        alertStringsFileName = XMLDirName + locale +
            "alertStrings.xml";
        alertStringsSpecFileName = XMLDirName + locale +
            "alertStringsSpec.xml";
        StringVarsFileName = XMLDirName + locale +
            "stringVars.xml";

        // if any of the XML files is missing, default to english
        if (!(new File(alertStringsFileName).exists()) ||
            !(new File(alertStringsSpecFileName).exists()) ||
            !(new File(StringVarsFileName).exists())) {
            alertStringsFileName = XMLDirName + "Languages" +
                File.separator + "en" + File.separator +
                "alertStrings.xml";
            alertStringsSpecFileName = XMLDirName + "Languages" +
                File.separator + "en" + File.separator +
                "alertStringsSpec.xml";
            StringVarsFileName = XMLDirName + "Languages" +
                File.separator + "en" +
                File.separator + "stringVars.xml";
        }

    // check to see if we previously did this for this files for this locale.
    alertStrings = (XMLProperties) alertStringsHash.get("alertString"+locale);
    if (alertStrings == null) {
      alertStrings = new XMLProperties(alertStringsFileName,
                                    alertStringsRootName, alertStringsBlockName);
      alertStringsHash.put("alertString"+locale, alertStrings);
    }
    alertStringsSpec = (XMLProperties) alertStringsSpecHash.get("alertStringSpec"+locale);
    if (alertStringsSpec == null) {
      alertStringsSpec = new XMLProperties(alertStringsSpecFileName,
                                    alertStringsSpecRootName,
                                    alertStringsSpecBlockName);
      alertStringsSpecHash.put("alertStringSpec"+locale, alertStringsSpec);
    }

    StringVars = (XMLProperties) StringVarsHash.get("StringVars"+locale);
    if (StringVars == null) {
      StringVars = new XMLProperties(StringVarsFileName, StringVarsRootName,
                                   StringVarsBlockName);
      StringVarsHash.put("StringVars"+locale, StringVars);
    }
    }

    public Localization(String languageCode) {
      this(languageCode, "");
    }

    public Localization() {
      this("");
    }

    public Localization(Locale untranslatedLocale) {
       this(untranslatedLocale.getLanguage(), untranslatedLocale.getCountry());
    } // End Localization()

    public String getMessage(String msgKey) {
        return alertStringsSpec.getProperty(msgKey);
    }
    public String getLanguage() {
      return localeCode;
    }

    /*
    This function will go through and find all of the tokens in the template message and find a corresponding translated string in the respective XML file.
    */
  public String getLocalizedStringWithoutUnicodeConversion(String msgKey,
      String[] variable) {
    int state = 0;
    String localizedString = "";
    String token = "";
      String message = getMessage(msgKey);
      // A key without a template gives an empty message.
      if (message == null) {
          message = "";
      }

      /* Resolve variables in user parameters */
      for (int varNum = 0; varNum < variable.length; varNum++) {

          // Null parameters become empty strings. The caller's array is changed in place.
          if (variable[varNum] == null){
            variable[varNum] = "";
          }

          // A parameter starting with $ is replaced by that StringVars entry, or by an empty
          // string if there is no such entry. A bare "$" looks up the empty name.
          if (variable[varNum].startsWith("$")) {
              String varName = "";
              if (variable[varNum].length() > 1) {
                  varName = variable[varNum].substring(1);
              }
              String varValue = StringVars.getProperty(varName);
              if (varValue == null) {
                  variable[varNum] = "";
              } else {
                  variable[varNum] = varValue;
              }
          }
      }
      /* End resolving user parameters */

    /* state is a state variable which represents one of the three states:
         * state = 0: outside of a delimiter pair
         *       = 1: inside a $ (string variable) delimited section
         *       = 2: inside a % (parameter) delimited section
       */
    for (int mpos = 0; mpos < message.length(); mpos++) {
      char currentChar = message.charAt(mpos);

      switch (state) {
      case 0: // outside of a delimiterPair
        switch (currentChar) {

        case '$':
          state = 1; // Enter string variable delimited state
          break;

        case '%':
          state = 2; // Enter variable delimiter pair state
          break;
        default:
          localizedString += currentChar;
        }
        break;
      case 1: // Inside string variable delimited state

        if (currentChar == '$') {
          localizedString += currentChar;
          state = 0;
        } else if (Character.isWhitespace(currentChar)) {

          // Now handle the case when token is actually MESSAGE_TEXT, ie:
          // $MESSAGE_TEXT
          //
          if (token.equals(messageText)) {
            if (alertStrings.getProperty(msgKey) != null) {
              localizedString += (alertStrings.getProperty(msgKey) +
                                  currentChar);
            }
            state = 0;
            token = "";
          } else if (StringVars.getProperty(token) != null) {
            localizedString += (StringVars.getProperty(token) + currentChar);
            state = 0;
            token = "";
          } else { // Current char was a whitespace and token not resolved
            // An unresolved $ token keeps absorbing characters, whitespace included, until it
            // resolves, a $ ends it, or the message ends.
            token += currentChar;
          }
        } else { // current char was not a whitespace
          token += currentChar;
        }
        break;

      case 2: // inside variable delimited state


        if (currentChar == '%') {
          localizedString += currentChar;
          state = 0;
        } else if (Character.isWhitespace(currentChar)) {
          try {
            // %n tokens are 1-based. For example, "%2 " emits variable[1]. A non-numeric token is
            // logged and dropped.
            int index = Integer.parseInt(token);
            if (index <= variable.length) {
              localizedString += variable[index - 1];
            }
          } catch (NumberFormatException ze) {
              ze.printStackTrace();
            }
          token = "";
          state = 0;
        } else { // current char was not a whitespace
          // so lets add it to our token
          token += currentChar;
        }
        break;
      }
    }

    // Now we are out of the for loop, lets check some of our states again.
    // We might be in between states
    if ((state == 1) && (token.length() > 0)) {
      // is this a MESSAGE_TEXT token?
      if (token.equals(messageText)) {
        if (alertStrings.getProperty(msgKey) != null) {
          localizedString += alertStrings.getProperty(msgKey);
        }
      }

      else {
        if (StringVars.getProperty(token) != null) {
          localizedString += (StringVars.getProperty(token));
        }
      }
    } else if ((state == 2) && (token.length() > 0)) {
      try {
        int index = Integer.parseInt(token);
        if (index <= variable.length) {
          localizedString += variable[index - 1];
        }
      } catch (NumberFormatException ze) {
    	  ze.printStackTrace();
      }
    }
    return localizedString;
  }

    public String getLocalizedString(String messageKey, String[] variables) {
        String unicodeString = getLocalizedStringWithoutUnicodeConversion(messageKey,
            variables);
        // Every character becomes a numeric character reference, for example "A" becomes "&#65;".
        return stringToUnicode(unicodeString);
    } // End getLocalizedString();

    public String stringToUnicode(String input) {
        String output = "";
        for (int ii = 0; ii < input.length(); ii++) {
            output += "&#" +
                String.valueOf(NetworkToJavaConverter.unsignedCharToInt(input.
                charAt(ii))) + ";";
        }
        return output;
    } // End stringToUnicode

    public String getAlertString(int code) {
      String value = "";
      // Alert strings are keyed by the decimal form of the code. Returns null when the code has no
      // entry.
      return alertStrings.getProperty(Integer.toString(code));
    }

}
//End Localisation
