package Framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import Framework.Network.ClientConnection;
import Framework.Network.VivaldiFrameworkProtocolErrorException;
import Framework.PluginManagers.PluginManager;
import KernelExceptions.VKOperationFailedException;
import RalviNex.ClientInfo;
import RalviNex.PluginInfo;
import RalviNex.RalviNex_2;
import RalviNex.SASServer;
import Services.CommonConstants;
import Services.NetworkDataPacket;
import Services.NetworkPacket;
import Services.NetworkToJavaConverter;

/**
 * The framework server as the GUI's kernel uses it: the plugin list, login with full or view
 * access, the single full-access holder, and the requests the server refuses. The server runs in
 * this JVM; a second client is played with a raw connection.
 */
public class FrameworkServerTest
{
	/**
	 * WWNs are host:port:id. The framework answers at port 3071 with id 0, and the plugins' ids
	 * are never 0.
	 */
	private static final String FRAMEWORK_WWN = LocalFramework.IP + ":3071:0";
	/** accounts of the credentials file users.txt in app/ */
	private static final String ADMIN = "admin", ADMIN_PASSWORD = "Raid-Admin-2024";
	private static final String USER = "operator", USER_PASSWORD = "Raid-View-2024";

	/** a request the server never answers fails the test instead of stopping the build */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	@BeforeClass
	public static void startServer() throws Exception
	{
		// One server in this JVM, started once, is shared by all tests and their logins.
		LocalFramework.start();
	}

	private static SASServer server() throws Exception
	{
		return RalviNex_2.getInstance(LocalFramework.IP).getSpecificServer(LocalFramework.IP, (short)0);
	}

	/** logs in as RemoteServerPanel.processLogin does, with the dialog's UTF-16LE name and password */
	private static void login(SASServer server, String name, String password, byte accessMode) throws Exception
	{
		server.login(name.getBytes(StandardCharsets.UTF_16LE), password.getBytes(StandardCharsets.UTF_16LE), accessMode);
	}

	private static void assertLoginRefused(int errorCode, String name, String password, byte accessMode) throws Exception
	{
		SASServer server = server();
		try
		{
			login(server, name, password, accessMode);
			fail("the login was expected to be refused");
		}
		catch(VKOperationFailedException e)
		{
			assertEquals(errorCode, e.GetErrorCode());
		}
		// A refused login leaves the server not logged in.
		assertTrue(!server.isLoggedin());
	}

	/** sends a request from the given sender over a connection of its own, as another client would */
	private static byte[] send(int requestType, String sender, String receiver, byte[] data)
		throws IOException, VivaldiFrameworkProtocolErrorException
	{
		// Header of 60 bytes: request type at 0, sender WWN in 24 bytes at 4, receiver WWN in 24
		// bytes at 28 (4 + 24 + 24 = 52). Bytes 52 to 59 stay zero.
		byte[] header = new byte[60];
		NetworkToJavaConverter.intToByteArray(requestType, header, 0);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(sender), 0, header, 4, 24);
		System.arraycopy(NetworkPacket.convertWWNStringToByteArray(receiver), 0, header, 28, 24);
		NetworkDataPacket dataPacket = new NetworkDataPacket(data);
		ClientConnection connection = new ClientConnection();
		try
		{
			// The reply is read back from the same data packet.
			connection.processCommand(header, dataPacket);
		}
		finally
		{
			// Closed even when the server answers with a protocol error.
			connection.close();
		}
		return dataPacket.getDataBuffer();
	}

	private static int sendForInt(int requestType, String sender, byte[] data) throws Exception
	{
		// The reply starts with a status int, and 0 is success.
		return NetworkToJavaConverter.byteArrayToInt(send(requestType, sender, FRAMEWORK_WWN, data), 0);
	}

	private static void assertFrameworkError(int errorCode, int requestType, String receiver, byte[] data) throws Exception
	{
		try
		{
			send(requestType, "", receiver, data);
			fail("a framework error was expected");
		}
		catch(VivaldiFrameworkProtocolErrorException e)
		{
			assertEquals(errorCode, e.getErrorCode());
		}
	}

	/** a WWN on this host at a port where nothing listens */
	private static String unreachableClientWWN(int id) throws IOException
	{
		// Port 0 takes a free port. The socket closes when the block ends, so nothing listens at
		// the returned WWN and a callback to it fails.
		try(ServerSocket socket = new ServerSocket(0))
		{
			return LocalFramework.IP + ":" + socket.getLocalPort() + ":" + id;
		}
	}

	@Test
	public void kernelGetsThePluginListAtTheAddressItUsed() throws Exception
	{
		PluginInfo[] plugins = server().getPluginList();

		Framework.PluginManagers.PluginInfo[] own = PluginManager.getPlugInList();
		assertTrue(own != null && own.length > 0);
		assertEquals(own.length, plugins.length);
		for(int i = 0; i < own.length; i++)
		{
			assertEquals(own[i].getMajorGroup(), plugins[i].getMajorGroup());
			assertEquals(own[i].getMinorGroup(), plugins[i].getMinorGroup());
			// the framework's own address is replaced with the one the kernel reached it at
			String id = own[i].getWWN().split(":")[2];
			// Each plugin keeps its id, but its host and port become those the kernel reached the
			// framework at.
			assertEquals(LocalFramework.IP + ":3071:" + id, plugins[i].getWWN());
			assertNotEquals("0", id);
		}
	}

	@Test
	public void administratorLogsInWithFullAccessAndStaysKnown() throws Exception
	{
		SASServer server = server();
		login(server, ADMIN, ADMIN_PASSWORD, SASServer.FULL_ACCESS);

		assertTrue(server.isLoggedin());
		// A 0 from the poll means the framework still has the login.
		assertEquals(0, server.pollLoggedInFramework());
	}

	@Test
	public void plainUserGetsViewAccessOnly() throws Exception
	{
		assertLoginRefused(4096, USER, USER_PASSWORD, SASServer.FULL_ACCESS);

		SASServer server = server();
		login(server, USER, USER_PASSWORD, SASServer.VIEW_ONLY_ACCESS);
		assertTrue(server.isLoggedin());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception
	{
		assertLoginRefused(4122, ADMIN, ADMIN_PASSWORD + "x", SASServer.FULL_ACCESS);
	}

	@Test
	public void fullAccessHasOneHolderAtATime() throws Exception
	{
		RalviNex_2 kernel = RalviNex_2.getInstance(LocalFramework.IP);
		SASServer server = server();
		login(server, ADMIN, ADMIN_PASSWORD, SASServer.FULL_ACCESS);

		// another client: its 267 poll and plugin commands that need a login fail until it registers
		String other = unreachableClientWWN(7);
		String authenticationWWN = PluginManager.getPluginInfo(0, 1).getWWN();
		byte[] authenticate = new byte[514];
		NetworkToJavaConverter.shortTobyteArray((short)1, authenticate, 0);
		// An unregistered client's poll fails.
		assertNotEquals(0, sendForInt(CommonConstants.REQ_POLL_FRAMEWORK, other, new byte[4]));
		try
		{
			send(6, other, authenticationWWN, authenticate);
			fail("a command from a client that is not registered was expected to be refused");
		}
		catch(VivaldiFrameworkProtocolErrorException e)
		{
			assertEquals(CommonConstants.FRAMEWORK_PROTOCOL_CLIENT_VALIDATION_ERROR, e.getErrorCode());
		}
		// Registering makes the client known. Afterwards its poll succeeds and the same command
		// gets a 2-byte reply.
		assertEquals(0, sendForInt(CommonConstants.CLIENT_REGISTER, other, new ClientInfo(0, 0, other, 0, "other").getBytes()));
		assertEquals(0, sendForInt(CommonConstants.REQ_POLL_FRAMEWORK, other, new byte[4]));
		assertEquals(2, send(6, other, authenticationWWN, authenticate).length);

		// refused while the kernel, called back, still needs full access; the reply names it
		byte[] reply = send(CommonConstants.REQ_FULL_ACCESS, other, FRAMEWORK_WWN, new byte[4]);
		// The reply holds a status int at 0 and the current holder's WWN from byte 4.
		assertNotEquals(0, NetworkToJavaConverter.byteArrayToInt(reply, 0));
		assertEquals(kernel.getClientInfo().getWWN(), NetworkPacket.convertByteArrayToWWNString(reply, 4));

		// granted once the kernel has logged out
		server.logout();
		// Logging out frees full access, so the other client gets it.
		assertEquals(0, sendForInt(CommonConstants.REQ_FULL_ACCESS, other, new byte[4]));

		// and taken back from a holder that cannot be reached
		login(server(), ADMIN, ADMIN_PASSWORD, SASServer.FULL_ACCESS);
		reply = send(CommonConstants.REQ_FULL_ACCESS, other, FRAMEWORK_WWN, new byte[4]);
		assertEquals(kernel.getClientInfo().getWWN(), NetworkPacket.convertByteArrayToWWNString(reply, 4));
	}

	@Test
	public void serverKeepsListeningWhenTheKernelEnds() throws Exception
	{
		// the kernel's callback listener stops; the server's in the same JVM must not
		RalviNex_2.getInstance(LocalFramework.IP).destroyKernel();

		assertTrue(server().getPluginList().length > 0);
	}

	@Test
	public void malformedAndUnknownRequestsGetProtocolError() throws Exception
	{
		// The request type is known, but this data block is malformed.
		assertFrameworkError(CommonConstants.FRAMEWORK_PROTOCOL_ERROR, CommonConstants.GET_SPECIFIC_PLUGINS, FRAMEWORK_WWN, new byte[4]);
		// A request type the server has no handler for, sent with no data.
		assertFrameworkError(CommonConstants.FRAMEWORK_PROTOCOL_ERROR, 0x1FF, FRAMEWORK_WWN, null);
	}
}
