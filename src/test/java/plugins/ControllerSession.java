package plugins;

import java.nio.charset.StandardCharsets;

import Framework.LocalFramework;
import RalviNex.RalviNex_2;
import RalviNex.SASServer;
import RalviNex.SASAdapter.SASAdapter;

/**
 * The simulated controller as the GUI's model reaches it: the server runs in the test JVM, the
 * kernel logs in as the administrator with full access (as RemoteServerPanel does), creates the
 * adapters and registers them for the controller's events (as MainFrame does). The server and the
 * controller's state live as long as the JVM.
 */
public class ControllerSession
{
	/**
	 * Shared by all tests in the JVM. It is replaced only inside server(), under the class lock.
	 */
	private static SASServer server;

	/**
	 * @return the logged-in server, its adapters created and registered for events
	 */
	public static synchronized SASServer server() throws Exception
	{
		LocalFramework.start();
		RalviNex_2 kernel = RalviNex_2.getInstance(LocalFramework.IP);
		// another test may have ended the kernel or logged out
		if(server == null || server.parent() != kernel || !server.isLoggedin())
		{
			// A new server replaces one whose kernel has ended or whose login has ended.
			server = kernel.getSpecificServer(LocalFramework.IP, (short)0);
			// The user name and password go to the server as UTF-16LE bytes.
			server.login("admin".getBytes(StandardCharsets.UTF_16LE), "Raid-Admin-2024".getBytes(StandardCharsets.UTF_16LE), (byte)0);
			server.createAdapters();
			// the adapters follow the controller's events from here on, as MainFrame has them do
			server.RegistrationCommandForAEN();
		}
		return server;
	}

	/**
	 * @return the simulated controller's adapter
	 */
	public static SASAdapter adapter() throws Exception
	{
		// The first adapter is the simulated controller. ControllerJobsTest asserts that there is
		// only one.
		return (SASAdapter)server().getAdapterArrayList().get(0);
	}
}
