package plugins;

import Framework.FrameworkInterface;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginInfo;
import Framework.PluginManagers.PluginInterface;
import Services.CommonConstants;
import Services.NetworkToJavaConverter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the operating system's account check (a sign-in service): the authentication
 * plugin (0,1). It checks a name and password against the credentials file users.txt in the
 * server's working folder (its format is described in the file) and answers with the status
 * SASServer.authenticateUser expects.
 * Request (514 bytes): i16 AUTHENTICATE_USER (1) @0, name @2 and password @258, 256 bytes each,
 * UTF-16LE, NUL-padded. Reply: i16 @0, 1 administrator, 2 user, 3 no group, 0 failure.
 * Every other function, among them the pass key that SASServer.validatePassKey sends (i32 2 @0),
 * is refused with 0: there is no pass key here.
 */
public class AuthenticationPlugin implements PluginInterface
{
	private static final String CREDENTIALS_FILE = "users.txt";

	private static final short AUTHENTICATION_FAILURE = 0;
	private static final short BUILTIN_ADMINISTRATOR = 1;
	private static final short BUILTIN_USER = 2;
	private static final short USER_NO_GROUP = 3;

	private static final int FIELD_LENGTH = 256;

	private PluginInfo pluginInfo = new PluginInfo(CommonConstants.MAJOR_NUMBER_CORE,
			CommonConstants.MINOR_NUMBER_AUTHENTICATE, 1, "Authentication");

	public void doStartupOperation(FrameworkInterface framework, String pluginWWN)
	{
	}

	public PluginInfo getPluginInfo()
	{
		return pluginInfo;
	}

	public boolean processCommand(PluginDataInfo data)
	{
		byte[] request = data.getBuffer();
		short status = AUTHENTICATION_FAILURE;
		if(NetworkToJavaConverter.byteArrayToShort(request, 0) == CommonConstants.AUTHENTICATE_USER)
		{
			status = checkAccount(readField(request, 2), readField(request, 2 + FIELD_LENGTH));
		}
		byte[] reply = new byte[2];
		NetworkToJavaConverter.shortTobyteArray(status, reply, 0);
		data.setBuffer(reply);
		return true;
	}

	/**
	 * Reads a UTF-16LE field of the request up to its first NUL.
	 */
	private static String readField(byte[] request, int offset)
	{
		String field = new String(request, offset, FIELD_LENGTH, StandardCharsets.UTF_16LE);
		int end = field.indexOf('\0');
		return (end < 0) ? field : field.substring(0, end);
	}

	/**
	 * Looks the name up in the credentials file; lines are name:group:password.
	 * @return the group's status when the name is there with that password, else failure
	 */
	private static short checkAccount(String name, String password)
	{
		try(BufferedReader reader = new BufferedReader(new InputStreamReader(
				new FileInputStream(CREDENTIALS_FILE), StandardCharsets.UTF_8)))
		{
			String line;
			while((line = reader.readLine()) != null)
			{
				if(line.startsWith("#"))
				{
					continue;
				}
				String[] fields = line.split(":", 3);
				if(fields.length == 3 && fields[0].equals(name) && fields[2].equals(password))
				{
					if(fields[1].equals("administrator"))
					{
						return BUILTIN_ADMINISTRATOR;
					}
					if(fields[1].equals("user"))
					{
						return BUILTIN_USER;
					}
					return USER_NO_GROUP;
				}
			}
		}
		catch(IOException e)
		{
			System.out.println("AuthenticationPlugin: cannot read " + CREDENTIALS_FILE + ": " + e.getMessage());
		}
		return AUTHENTICATION_FAILURE;
	}
}
