/*
 * Holds the constant values shared across the framework: request codes, service major and minor
 * numbers, per-service operation codes, log and plugin file locations, ports and SSL cipher
 * settings. Request codes fall in three ranges: single-bit types from 0x1 to 0x4, framework
 * requests as offsets from 0x100, and client callbacks as offsets from 0x1000. A class
 * implementing the interface can use the names unqualified. Each literal primitive or string
 * constant is inlined into the classes that read it, so changing a value means recompiling those
 * classes.
 */
package Services;

import java.io.File;

public interface CommonConstants 
{
	public static final String FRAMEWORK_VERSION = "3.1";	

	/**
	 * These three types are distinct powers of two, unlike the sequential codes below them.
	 */
	public final static int REQUEST_TYPE_SHUTDOWN = 0X1;  	
	public final static int REQUEST_TYPE_CLIENT_PASSTHROUGH = 0X2;  	
	public final static int REQUEST_TYPE_LOGGED_IN_CLIENT_PASSTHROUGH = 0X4;  	

	/**
	 * Each framework request is this base plus an offset, for example CLIENT_REGISTER is 0x100 + 1
	 * = 0x101 (257) and REQ_POLL_CIMOM is 0x100 + 16 = 0x110 (272).
	 */
	public final static int REQUEST_TYPE_FRAMEWORK = 0x100;
	public final static int CLIENT_REGISTER = REQUEST_TYPE_FRAMEWORK + 1;
	public final static int CLIENT_UNREGISTER = REQUEST_TYPE_FRAMEWORK + 2;	
	public final static int GET_ALL_PLUGINS = REQUEST_TYPE_FRAMEWORK + 3;
	public final static int GET_CLIENTS = REQUEST_TYPE_FRAMEWORK + 4;
	public final static int REQ_FULL_ACCESS = REQUEST_TYPE_FRAMEWORK + 5;
	public final static int GET_FRAMEWORK_LIST = REQUEST_TYPE_FRAMEWORK + 6;
	public final static int GET_SPECIFIC_PLUGINS = REQUEST_TYPE_FRAMEWORK + 7;
	public final static int GET_A_FREE_PORT = REQUEST_TYPE_FRAMEWORK + 8;	
	public final static int GET_FRAMEWORK_VERSION = REQUEST_TYPE_FRAMEWORK + 9;	
	public final static int REQ_VIEW_ACCESS = REQUEST_TYPE_FRAMEWORK + 10;
	public final static int REQ_POLL_FRAMEWORK = REQUEST_TYPE_FRAMEWORK + 11;	
	public final static int REMOTE_CLIENT_REGISTER = REQUEST_TYPE_FRAMEWORK + 12;	
	public final static int GET_CIMOM_LIST = REQUEST_TYPE_FRAMEWORK + 13;
	public final static int CONNECT_TO_CIMOM=REQUEST_TYPE_FRAMEWORK + 14;
	public final static int CIM_OPER_SL_PASSTHROUGH = REQUEST_TYPE_FRAMEWORK + 15;
	public final static int REQ_POLL_CIMOM = REQUEST_TYPE_FRAMEWORK + 16;
	
	public final static int NW_SHUTDOWN = REQUEST_TYPE_FRAMEWORK + 17;
	public final static int NW_START = REQUEST_TYPE_FRAMEWORK + 18;	
	public final static int NCP_STATUS = REQUEST_TYPE_FRAMEWORK + 19;
	public final static int POPUP_NOTIFICATION2MONITOR = REQUEST_TYPE_FRAMEWORK + 22 ;
	
	/**
	 * Client call codes start at 0x1000, well above every framework-range value here (the largest
	 * is 280, 0x118), so STORELIB_CALLBACK is 0x1002.
	 */
	public final static int REQUEST_TYPE_CLIENT_CALL = 0x1000;	
	public final static int CHECK_IF_FULL_ACCESS_STILL_REQUIRED = REQUEST_TYPE_CLIENT_CALL + 1;
	public final static int STORELIB_CALLBACK = REQUEST_TYPE_CLIENT_CALL + 2;
	
	public final static int PLUGIN_LOGGER_CALLBACK = REQUEST_TYPE_CLIENT_CALL + 3;	// For logger plugin call back
	public final static int PLUGIN_CIM_CALLBACK = REQUEST_TYPE_CLIENT_CALL + 4;		// For CIMOM call back
	
	/**
	 * These error codes reuse the values 1 and 2 of REQUEST_TYPE_SHUTDOWN and
	 * REQUEST_TYPE_CLIENT_PASSTHROUGH, so a value has to be read in the context of the field it
	 * came from.
	 */
	public final static int FRAMEWORK_PROTOCOL_ERROR = 0x01;
	public final static int FRAMEWORK_PROTOCOL_CLIENT_VALIDATION_ERROR = 0x02; // for client validation errors
	
	public final static String WWNSeperator = ":";
	public final static String IPSeperator = ".";
	
	// For GET_CLIENTS call to receive IP ports and Monitor registration 
	public final static int CLIENTINFO_LENGTH = 512;
	
	
	/**
	 * Minor numbers repeat across groups, e.g. MINOR_NUMBER_AUTHENTICATE and MINOR_NUMBER_MEGALIB
	 * are both 1, so a minor value alone does not single out one of these names.
	 */
	public static final int MAJOR_NUMBER_CORE=0;
	public static final int MINOR_NUMBER_AUTHENTICATE=1;
	public static final int MINOR_NUMBER_NETWORK_CAPABILITY=2;
	public static final int MINOR_NUMBER_LOG_READ_WRITE_SERVICE=3;
	public static final int MINOR_NUMBER_SYS_INFO=4;
	public static final int MINOR_NUMBER_SCHEDULER=5;
	public static final int MAJOR_NUMBER_STORAGE_API=1;
	public static final int MINOR_NUMBER_MEGALIB=1;
	public static final int MINOR_NUMBER_STORELIB=2;
	public static final int MINOR_NUMBER_STORELIBIR=3;	
	public static final int MINOR_NUMBER_CIM=6;
	public static final int MINOR_NUMBER_POPUP=7;
	public static final int MINOR_NUMBER_MONITOR=8;
	public static final int MINOR_NUMBER_MRMONITOR=9;
	public static final int MINOR_NUMBER_CIMMOM_MONITOR=11;

	
	public static final String PLUGIN_PACKAGE = "plugins.";
	public static final String LOG_FILE_NAME = "aaskfdjvuosd.dhdkhsc"; 
	public static final String POPUP_LOG_FILE_NAME = "popinit.logfrmboot"; 
	/**
	 * 276 equals REQUEST_TYPE_FRAMEWORK + 20 (256 + 20); together with 277, 279 and 280 further
	 * down it takes offsets 20, 21, 23 and 24 around POPUP_NOTIFICATION2MONITOR at +22, so a new
	 * framework offset from 20 to 24 would reuse one of these values.
	 */
	public static final int MANAGE_CIMMOM_MONITOR = 276;
	public static final String CIM_STD_LOG_FILE_NAME = "_vuosd.dhdk"; 
	
	/**
	 * File.separator makes these "./MonitorPlugin/" on Unix-like systems and ".\MonitorPlugin\" on
	 * Windows; both resolve against the working directory, the second one level up, so they name
	 * the same folder only when the framework runs in a direct subdirectory of the GUI's
	 * directory.
	 */
	public static final String MONITOR_PLUGIN_TEMP_FOLDER_GUI= "."+File.separator+"MonitorPlugin"+File.separator;
	public static final String MONITOR_PLUGIN_TEMP_FOLDER_FW=".."+File.separator+"MonitorPlugin"+File.separator;
	
	public final static int GET_VIVALDI_LOG_CFG_AS_ARRAY_LIST = 9;
	
	
	public final static int GET_CIMOM_VIVALDI_LOG_CFG=277;
	public final static int GET_CIM_INITIAL_LOG_AS_STRING_ARRAY=279;
	public final static int CLEAR_CIM_LOG_FROM_STD_LOG_FILE=280;
	
	
	
	/**
	 * Continues the client call sequence after +3 and +4, giving 0x1005 and 0x1006.
	 */
	public final static int VIVALDI_CFG_CALLBACK     = REQUEST_TYPE_CLIENT_CALL + 5;
	public final static int CIMOM_VIVALDI_CFG_CALLBACK     = REQUEST_TYPE_CLIENT_CALL + 6;
	
	
	
	public static final int POPUP_REGISTERED_WITH_FW=0 ;
	public static final int POPUP_UNREGISTERED_WITH_FW=1;
	public static final int SMTP_SERVER_PORT=25 ;
	public final static int SERVER_FRAMEWORK_PORT=3071;
	
	
	
	
	public static final int STORELIB_SL_SYSTEM_CMD_TYPE = 0X00;
	public static final int STORELIB_SL_REGISTER_AEN = 0X01;	
	public static final int STORELIB_SL_UNREGISTER_AEN = 0X02;

	public static final int SL_SUCCESS = 0;
	public static final int STORELIB_BUFFER_OFFSET = 4;
	
	public static final int SL_REG_AEN_OUTPUT_T_OFFSET = 108;
	public static final int SL_EVENT_DETAIL_T_SIZE = 268;


	/**
	 * Authentication operation codes are typed short, unlike the int codes of the other services,
	 * so they widen into an int without a cast but need one to go the other way.
	 */
	public static final short AUTHENTICATE_USER = 0x01;
	public static final short GENERATE_PASS_KEY = 0x02;
	public static final short VALIDATE_PASS_KEY = 0x03;
	
	/**
	 * Operation codes restart at 1 for each service, so LOG_EVENT, GET_SYSTEM_INFORMATION and
	 * SCHEDULE_OPERATION all equal 1.
	 */
	public static final int LOG_EVENT = 0x01;
	public static final int GET_LOG_EVENT_AS_STRING_ARRAY = 0x02;
	public static final int REGISTER_FOR_NEW_LOG = 0x03;
	public static final int CLEAR_LOG = 0x04;
	public static final int LOG_EVENT_REMOTELY = 0x05;
	public static final int UNREGISTER_FOR_NEW_LOG = 0x06;
	public static final int LOG_KERNEL_EVENT = 0x07;
	public static final int REGISTER_FOR_KERNEL_LOG = 0x08;
	

	public static final int GET_SYSTEM_INFORMATION = 0x01;
	

	public static final int SCHEDULE_OPERATION = 0x01;
	public static final int GET_SCHEDULER_LOG = 0x02;
	public static final int CLEAR_SCHEDULER_LOG = 0x03;
	public static final int GET_SCHEDULED_OPERATIONS = 0x04;
	public static final int CLEAR_SCHEDULED_OPERATIONS = 0x05;
	public static final int GET_SERVER_TIME = 0x06;

	
	// FrameWork Responses.
	public static final int GENERIC_SUCCESS = 0;
	public static final int GENERIC_FAILURE = 1;
	
	public static final byte UNKNOWN_SYSTEM = 0;
	public static final byte DELL_SC_SERVER  = 8;
	public static final byte DELL_WORKSTATION  = 4;

	
	public static final int OEM_BASE = 0x1164C ;     //Base Enum value for all OEMs.
	public static final int OEM_DELL = 0xA01;        //A01 OEM ID for identifying DELL Install.
	public static final int OEM_INTEL = 0x181C9;	 //OEM ID as intel 
	

	/*
	 *Connection Security : Encryption Levels settings
	 */
	
	public static final String STRONG_ENCRYPTION = "AES.*256";
	/**
	 * Read as a regular expression, the ".*" lets "AES.*128" match a suite name such as
	 * TLS_RSA_WITH_AES_128_CBC_SHA.
	 */
	public static final String WEAK_ENCRYPTION = "AES.*128";
	public static final String SSL_ENCRYPT_FLAG_ENABLE = "enable";
	public static final String SSL_STRONG_ENCRYPTION_PROP = "SSL_STRONG_ENCRYPTION";
	public static final String SSL_ENCRYPT_FILE = "StrongSSLEncryption.ini";
	/**
	 * All three suites contain AES_256, so each matches the STRONG_ENCRYPTION pattern.
	 */
	public static final String[] SSL_STRONG_CIPHERS = {"TLS_RSA_WITH_AES_256_CBC_SHA", "TLS_DHE_RSA_WITH_AES_256_CBC_SHA", "TLS_DHE_DSS_WITH_AES_256_CBC_SHA"};
	public static final String[] SSL_STRONG_PROTOCOLS = {"TLSv1.2"};
	
}
