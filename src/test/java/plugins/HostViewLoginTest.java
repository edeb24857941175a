package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import Framework.ClientManagers.ClientInfo;
import Framework.ClientManagers.ClientManager;
import GUI.AuthenticationDialog;
import GUI.ClusteredServersDialog;
import GUI.LDAP.LDAPLoginDialog;
import GUI.LDAP.MSMServerDiscovery;
import GUI.MainFrame;
import GUI.RemoteServer;
import GUI.RemoteServerPanel;
import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;
import GUI.VivaldiStartupSettings;
import RalviNex.RalviNex_2;
import RalviNex.SASServer;
import Services.BlowFishEncoder;
import Utils.PropertiesFileHandler;

/**
 * Startup and login against the server in the test JVM, as a person drives them: the
 * GUI is started through its main with the OEM argument and the server's address (127.0.0.1),
 * the host view's scan lists the server, Login asks for the account and opens the main window.
 * The LDAP login uses a directory server of its own (Debian's slapd; skipped without it).
 * The launches that end the program with System.exit (signature key, e-mail configuration) run
 * the GUI as a program of its own. Needs a display.
 *
 * The settings file the host view reads and writes is a copy of app/msm.properties. The main
 * window, the host view and the dialogs each test opens are closed after it, and the kernel's
 * session list gets the shared controller session back (a login makes the new server object of
 * its scan the session's). Each main window opened leaves its poll thread, which polls every 5
 * minutes and cannot be stopped.
 */
public class HostViewLoginTest
{
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	private static final String IP = "127.0.0.1";

	private static Field settingsFile;
	private static Object savedSettings;
	private static File settingsCopy;

	/** what main and the login change for the program, as the other tests had it (restored after each test) */
	private static boolean fullAccess;
	private static boolean venus;
	private static RalviNex_2 kernel;
	/** the host view and its panel: main makes new ones, which other tests must not take for theirs */
	private static Field hostViewField;
	private static Field panelField;
	private static Object hostView;
	private static Object panel;
	private static MainFrame mainScreen;

	@BeforeClass
	public static void setUpClass() throws Exception
	{
		Assume.assumeFalse("the host view needs a display", GraphicsEnvironment.isHeadless());
		// the strings of the OEM the GUI is started with, also when an earlier test read them
		// without it
		VivaldiStartupDialog.OEM_TYPE = 71244;
		Utils.Resource.loadResource("resource71244.ini");
		// the server, and the session the other tests share, which the logins here must leave
		ControllerSession.server();
		settingsFile = VivaldiStartupSettings.class.getDeclaredField("pfh");
		settingsFile.setAccessible(true);
		hostViewField = VivaldiStartupDialog.class.getDeclaredField("vivaldiObj");
		hostViewField.setAccessible(true);
		panelField = VivaldiStartupDialog.class.getDeclaredField("serverPanel");
		panelField.setAccessible(true);
	}

	/**
	 * The host view reads and writes its settings through one handler: here, a copy of the file.
	 */
	@Before
	public void setUp() throws Exception
	{
		fullAccess = MainFrame.fullAccess;
		venus = VivaldiBaseDialog.VENUS_FLAG;
		// no kernel yet, as at the program's start: the host view's scan takes the JVM's kernel
		// (another test may have left one it ended)
		kernel = VivaldiStartupDialog.kernel;
		VivaldiStartupDialog.kernel = null;
		hostView = hostViewField.get(null);
		panel = panelField.get(null);
		// no main window yet either (a window another test keeps open stays as it is)
		mainScreen = VivaldiStartupDialog.mainScreen;
		VivaldiStartupDialog.mainScreen = null;
		savedSettings = settingsFile.get(null);
		settingsCopy = File.createTempFile("msm", ".properties");
		Files.copy(new File("msm.properties").toPath(), settingsCopy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		settingsFile.set(null, new PropertiesFileHandler(settingsCopy.getPath()));
	}

	/** Closes the main window a login opened, logging out. */
	private static void closeMainWindow() throws Exception
	{
		MainFrame main = VivaldiStartupDialog.mainScreen;
		if(main != null)
		{
			main.logOut();
			ModalDialogs.onEdt(() -> main.dispose());
			VivaldiStartupDialog.mainScreen = null;
		}
	}

	@After
	public void tearDown() throws Exception
	{
		closeMainWindow();
		ModalDialogs.onEdt(() -> {
			for(Window window : Window.getWindows())
			{
				if(window instanceof Dialog && window.isShowing())
				{
					window.dispose();
				}
			}
			if(hostView() != null && hostView() != hostView)
			{
				hostView().dispose();
			}
		});
		// the scans and logins made new server objects the kernel's session list now holds: the
		// shared session's server gets the controller's events again
		RalviNex_2.getInstance(IP).updateSASServerArrayList(ControllerSession.server());
		settingsFile.set(null, savedSettings);
		settingsCopy.delete();
		MainFrame.fullAccess = fullAccess;
		VivaldiBaseDialog.VENUS_FLAG = venus;
		VivaldiStartupDialog.kernel = kernel;
		hostViewField.set(null, hostView);
		panelField.set(null, panel);
		VivaldiStartupDialog.mainScreen = mainScreen;
	}

	/** Waits up to the given seconds for the condition, checked on the event queue. */
	private static void waitFor(String what, BooleanSupplier condition, int seconds) throws Exception
	{
		long end = System.currentTimeMillis() + seconds * 1000L;
		boolean[] met = new boolean[1];
		while(true)
		{
			ModalDialogs.onEdt(() -> met[0] = condition.getAsBoolean());
			if(met[0])
			{
				return;
			}
			if(System.currentTimeMillis() > end)
			{
				throw new AssertionError("not reached: " + what + (ModalDialogs.failure() == null ? "" : " (" + ModalDialogs.failure() + ")"));
			}
			Thread.sleep(50);
		}
	}

	private static VivaldiStartupDialog hostView()
	{
		return VivaldiStartupDialog.getVivaldiStartupDialogObj();
	}

	private static RemoteServerPanel panel()
	{
		return VivaldiStartupDialog.getRemoteServerPanel();
	}

	private static String status()
	{
		for(JLabel label : ModalDialogs.find(panel().getMainPanel(), JLabel.class))
		{
			if(label.getText() != null && label.getText().contains("Server(s)"))
			{
				return label.getText();
			}
		}
		return "";
	}

	/** Starts the GUI as its start script does, and waits for the host view's first scan. */
	private static void start(String... more) throws Exception
	{
		String[] args = new String[more.length + 2];
		args[0] = "ajsgyqkj=71244";
		System.arraycopy(more, 0, args, 1, more.length);
		args[args.length - 1] = IP;
		ModalDialogs.onEdt(() -> VivaldiStartupDialog.main(args));
	}

	private static void awaitScan() throws Exception
	{
		waitFor("the scan to end", () -> status().contains("Discovery Completed"), 30);
	}

	/** Selects the server's row, presses Login and returns the account dialog it shows. */
	private static AuthenticationDialog loginDialog() throws Exception
	{
		ModalDialogs.onEdt(() -> panel().getServerTable().setRowSelectionInterval(0, 0));
		ModalDialogs.later(() -> ModalDialogs.button(panel().getMainPanel(), "Login").doClick(0));
		return (AuthenticationDialog)ModalDialogs.await("the account dialog", dialog -> dialog instanceof AuthenticationDialog, 20);
	}

	/** Types the account into the dialog, chooses the mode and presses its Login. */
	private static void enter(AuthenticationDialog dialog, String user, String password, boolean viewOnly) throws Exception
	{
		ModalDialogs.onEdt(() -> {
			ModalDialogs.find(dialog, JTextField.class).stream().filter(field -> !(field instanceof JPasswordField)).findFirst().get().setText(user);
			ModalDialogs.find(dialog, JPasswordField.class).get(0).setText(password);
			ModalDialogs.button(dialog, viewOnly ? "View Only" : "Full Access").doClick(0);
			ModalDialogs.button(dialog, "Login").doClick(0);
		});
	}

	private static MainFrame awaitMainWindow() throws Exception
	{
		// a full-access login tells in a modal notice that the host cache has no licence
		waitFor("the main window", () -> {
			for(java.awt.Window window : java.awt.Window.getWindows())
			{
				if(window instanceof Dialog && window.isShowing() && ModalDialogs.optionPane().test((Dialog)window)
					&& "No license for host cache was found on this system.".equals(ModalDialogs.message((Dialog)window)))
				{
					javax.swing.SwingUtilities.invokeLater(() -> ModalDialogs.find((Dialog)window, javax.swing.JOptionPane.class).get(0).setValue(javax.swing.JOptionPane.CLOSED_OPTION));
				}
			}
			return VivaldiStartupDialog.mainScreen != null && VivaldiStartupDialog.mainScreen.isShowing();
		}, 60);
		return VivaldiStartupDialog.mainScreen;
	}

	/** @return the field the label with this text is for, in the container */
	private static JComponent field(Container container, String label)
	{
		return (JComponent)ModalDialogs.find(container, JLabel.class).stream()
			.filter(l -> label.equals(l.getText())).findFirst().get().getLabelFor();
	}

	/** Closes the message box shown and returns its message. */
	private static Object closeMessage() throws Exception
	{
		Dialog box = ModalDialogs.await("a message", ModalDialogs.optionPane(), 20);
		Object message = ModalDialogs.message(box);
		ModalDialogs.onEdt(() -> box.dispose());
		return message;
	}

	/**
	 * The GUI refuses an OEM argument other than the three it knows ("Invalid input
	 * parameter") and builds no host view; with its own argument it opens the host view. (A
	 * screen under 800 x 600 cannot be had on this display.)
	 */
	@Test
	public void oemArgument() throws Exception
	{
		VivaldiStartupDialog before = hostView();
		ModalDialogs.later(() -> VivaldiStartupDialog.main(new String[] { "ajsgyqkj=12345", IP }));
		assertEquals("Invalid input parameter", closeMessage());
		ModalDialogs.onEdt(() -> {});
		assertTrue(hostView() == before);

		start();
		assertTrue(hostView() != before && hostView().isShowing());
		assertTrue(hostView().getTitle().startsWith(VivaldiStartupDialog.PRODUCT_INFO + " "));
		assertTrue(hostView().getTitle().endsWith(" - Host View"));
		awaitScan();
	}

	/**
	 * The GUI started with another OEM value it knows (98761) reads the strings it ships too:
	 * the login opens the main window.
	 */
	@Test
	public void otherOemOpensMainWindow() throws Exception
	{
		try
		{
			// the strings as that start reads them, not the ones an earlier test read
			Utils.Resource.loadResource("resource98761.ini");
			start("ajsgyqkj=98761");
			awaitScan();
			enter(loginDialog(), "admin", "Raid-Admin-2024", false);
			assertTrue(awaitMainWindow().isShowing());
		}
		finally
		{
			VivaldiStartupDialog.OEM_TYPE = 71244;
			RalviNex_2.setOemType(71244);
			Utils.Resource.loadResource("resource71244.ini");
		}
	}

	/**
	 * The host view's scan lists the server at the address given (its address and health),
	 * and so does every scan Discover Hosts starts; Stop Discovery ends a scan before it lists
	 * anything and gives the buttons back.
	 */
	@Test
	public void discoverAndStop() throws Exception
	{
		start();
		awaitScan();
		assertEquals("1  Server(s) found.Discovery Completed.", status());
		RemoteServer row = panel().getTableModel().getServer(0);
		assertEquals(IP, row.getIpAddress());
		assertEquals(IP + ":3071:0", row.getServer().getSvrWWN());
		assertEquals(1, row.getVdHealth());

		AbstractButton discover = ModalDialogs.button(panel().getMainPanel(), "Discover Hosts");
		AbstractButton stop = ModalDialogs.button(panel().getMainPanel(), "Stop Discovery");
		// each new scan lists the server again (a scan that starts before it has its run number
		// would take itself for a stale one and list nothing)
		for(int scan = 0; scan < 20; scan++)
		{
			ModalDialogs.onEdt(() -> discover.doClick(0));
			awaitScan();
			assertEquals("scan " + scan, 1, panel().getTableModel().getRowCount());
		}

		// Stop while the scan has not reached the server yet: the scan of this machine takes a few
		// milliseconds, so the test holds it back at its start (the scan method is synchronized on
		// the panel) until Stop is pressed
		ModalDialogs.onEdt(() -> {
			synchronized(panel())
			{
				discover.doClick(0);
				assertTrue(stop.isEnabled() && !discover.isEnabled());
				awaitScanHeldBack();
				stop.doClick(0);
			}
		});
		Thread.sleep(500);
		ModalDialogs.onEdt(() -> {
			assertEquals("0  Server(s) Found.Discovery Stopped.", status());
			assertEquals(0, panel().getTableModel().getRowCount());
			assertTrue(discover.isEnabled() && !stop.isEnabled());
		});
	}

	/**
	 * Waits until the scan's thread, which takes its run number as it starts, waits for the
	 * panel that the caller holds.
	 */
	private static void awaitScanHeldBack()
	{
		long end = System.currentTimeMillis() + 10000;
		while(Thread.getAllStackTraces().entrySet().stream().noneMatch(thread -> thread.getKey().getState() == Thread.State.BLOCKED
			&& thread.getValue().length > 0 && thread.getValue()[0].getMethodName().equals("scanRemoteServers")))
		{
			assertTrue("the scan waits for the panel", System.currentTimeMillis() < end);
			java.util.concurrent.locks.LockSupport.parkNanos(10000000L);
		}
	}

	/**
	 * A plain user is refused full access ("no Administrator right") and the account dialog
	 * comes back; the administrator then logs in with full access: the main window opens on the
	 * server while the host view and the account dialog close.
	 */
	@Test
	public void fullAccessLogin() throws Exception
	{
		start();
		awaitScan();
		AuthenticationDialog dialog = loginDialog();
		enter(dialog, "operator", "Raid-View-2024", false);
		assertEquals("This user does not have Administrator right for this system !", closeMessage());
		waitFor("the account dialog again", () -> dialog.isShowing() && ModalDialogs.button(dialog, "Login").isEnabled(), 20);
		assertNull(VivaldiStartupDialog.mainScreen);

		enter(dialog, "admin", "Raid-Admin-2024", false);
		MainFrame main = awaitMainWindow();
		assertTrue(MainFrame.fullAccess);
		assertEquals(IP + ":3071:0", main.getServer().getSvrWWN());
		assertTrue(main.getServer().isLoggedin());
		assertFalse(hostView().isShowing());
		assertFalse(dialog.isShowing());
	}

	/**
	 * Each wrong password is refused ("Invalid username or password") and counted on the
	 * server's row, and the account dialog comes back. The third refusal ends the program
	 * (System.exit, which the code offers no way around), so this test stops at two and then logs
	 * in as the plain user in view-only mode: the main window opens without full access.
	 */
	@Test
	public void wrongPasswordsThenViewOnly() throws Exception
	{
		start();
		awaitScan();
		RemoteServer row = panel().getTableModel().getServer(0);
		AuthenticationDialog dialog = loginDialog();
		for(int tries = 1; tries <= 2; tries++)
		{
			enter(dialog, "admin", "wrong-" + tries, false);
			assertEquals("Login failed : Invalid username or password !", closeMessage());
			waitFor("the account dialog again", () -> dialog.isShowing() && ModalDialogs.button(dialog, "Login").isEnabled(), 20);
			assertEquals(tries, row.getLoginCnt());
		}
		assertNull(VivaldiStartupDialog.mainScreen);

		enter(dialog, "operator", "Raid-View-2024", true);
		MainFrame main = awaitMainWindow();
		assertFalse(MainFrame.fullAccess);
		assertTrue(main.getServer().isLoggedin());
		assertEquals(3, row.getLoginCnt());
	}

	/**
	 * LDAP login against a directory server (Debian's slapd on a port above 32767, set up in a
	 * temporary folder with the entries the discovery searches for; the test is skipped where
	 * slapd is not installed). With "Use LDAP Login" Discover Hosts asks for the LDAP account: a
	 * wrong password is refused and the dialog stays; the administrator's account lists the
	 * servers the directory registers, and Login opens the main window with full access, without
	 * asking for an account. A plain user's LDAP account gets view-only access.
	 */
	@Test
	public void ldapLogin() throws Exception
	{
		Assume.assumeTrue("slapd is not installed", new File("/usr/sbin/slapd").canExecute() && new File("/usr/sbin/slapadd").canExecute());
		Process slapd = null;
		File folder = Files.createTempDirectory("slapd").toFile();
		try
		{
			int port = freePort();
			slapd = startDirectory(folder, port);

			start();
			awaitScan();
			Dialog ldap = ldapLoginDialog();
			enterLdap(ldap, port, "cn=ldapadmin,cn=Users,dc=example,dc=org", "wrong");
			ModalDialogs.later(() -> ModalDialogs.button(ldap, "Login").doClick(0));
			assertEquals("You have entered incorrect LDAP details. Please try again.", closeMessage());
			waitFor("the LDAP dialog again", () -> ldap.isShowing() && ModalDialogs.button(ldap, "Login").isEnabled(), 20);

			enterLdap(ldap, port, "cn=ldapadmin,cn=Users,dc=example,dc=org", "Ldap-Admin-2024");
			ModalDialogs.onEdt(() -> ModalDialogs.button(ldap, "Login").doClick(0));
			awaitScan();
			assertEquals(1, panel().getTableModel().getRowCount());
			RemoteServer row = panel().getTableModel().getServer(0);
			assertEquals(IP, row.getIpAddress());
			assertTrue(row.getServer().isLDAPServer());
			ModalDialogs.onEdt(() -> {
				panel().getServerTable().setRowSelectionInterval(0, 0);
				ModalDialogs.button(panel().getMainPanel(), "Login").doClick(0);
			});
			awaitMainWindow();
			assertTrue(MainFrame.fullAccess);
			closeMainWindow();

			start();
			awaitScan();
			Dialog user = ldapLoginDialog();
			enterLdap(user, port, "cn=ldapuser,cn=Users,dc=example,dc=org", "Ldap-User-2024");
			ModalDialogs.onEdt(() -> ModalDialogs.button(user, "Login").doClick(0));
			awaitScan();
			ModalDialogs.onEdt(() -> {
				panel().getServerTable().setRowSelectionInterval(0, 0);
				ModalDialogs.button(panel().getMainPanel(), "Login").doClick(0);
			});
			awaitMainWindow();
			assertFalse(MainFrame.fullAccess);
			for(Window window : Window.getWindows())
			{
				assertFalse(window instanceof AuthenticationDialog && window.isShowing());
			}
		}
		finally
		{
			if(slapd != null)
			{
				slapd.destroy();
				slapd.waitFor(10, TimeUnit.SECONDS);
			}
			deleteAll(folder);
		}
	}

	/** Ticks "Use LDAP Login", presses Discover Hosts and returns the LDAP login dialog. */
	private static Dialog ldapLoginDialog() throws Exception
	{
		ModalDialogs.onEdt(() -> ModalDialogs.button(panel().getMainPanel(), "Use LDAP Login").doClick(0));
		ModalDialogs.later(() -> ModalDialogs.button(panel().getMainPanel(), "Discover Hosts").doClick(0));
		return ModalDialogs.await("the LDAP login", dialog -> dialog instanceof LDAPLoginDialog, 20);
	}

	/** Types the directory's address and port, the base DN and the account, as a person would. */
	private static void enterLdap(Dialog dialog, int port, String user, String password) throws Exception
	{
		ModalDialogs.onEdt(() -> {
			List<JTextField> fields = ModalDialogs.find(dialog, JTextField.class);
			fields.get(0).setText(IP);
			((JTextField)field(dialog, "User Name:")).setText(user);
			((JTextField)field(dialog, "Password:")).setText(password);
			((JTextField)field(dialog, "Distinguished Name:")).setText("dc=example,dc=org");
			AbstractButton defaultPort = ModalDialogs.button(dialog, "Use Default Port");
			if(defaultPort.isSelected())
			{
				defaultPort.doClick(0);
			}
			JTextField portField = fields.stream().filter(field -> field.getColumns() == 5).findFirst().get();
			portField.setText(String.valueOf(port));
			portField.dispatchEvent(new KeyEvent(portField, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_0, '0'));
		});
	}

	/** @return a port above 32767 (beyond a short's range) free on this machine */
	private static int freePort() throws IOException
	{
		for(int port = 40389 + (int)(ProcessHandle.current().pid() % 1000); ; port++)
		{
			try(ServerSocket probe = new ServerSocket(port, 1, InetAddress.getByName(IP)))
			{
				return port;
			}
			catch(IOException e)
			{
				if(port > 60000)
				{
					throw e;
				}
			}
		}
	}

	/**
	 * Sets slapd up in the folder (the core, cosine and inetorgperson schemas and the test's
	 * directory.schema, an mdb database loaded with directory.ldif, its organizational unit the
	 * one the discovery searches for) and starts it on the port of 127.0.0.1.
	 */
	private static Process startDirectory(File folder, int port) throws Exception
	{
		File schema = new File(HostViewLoginTest.class.getResource("/ldap/directory.schema").toURI());
		File database = new File(folder, "db");
		database.mkdir();
		File conf = new File(folder, "slapd.conf");
		Files.write(conf.toPath(), String.join("\n",
			"include /etc/ldap/schema/core.schema",
			"include /etc/ldap/schema/cosine.schema",
			"include /etc/ldap/schema/inetorgperson.schema",
			"include " + schema.getAbsolutePath(),
			"modulepath /usr/lib/ldap",
			"moduleload back_mdb",
			"pidfile " + new File(folder, "slapd.pid").getAbsolutePath(),
			"access to attrs=userPassword by anonymous auth by * none",
			"access to * by * read",
			"database mdb",
			"suffix \"dc=example,dc=org\"",
			"directory " + database.getAbsolutePath(), "").getBytes(StandardCharsets.UTF_8));

		Field unit = MSMServerDiscovery.class.getDeclaredField("OU_ATTRIBUTE");
		unit.setAccessible(true);
		String ou = ((String)unit.get(null)).substring("ou=".length());
		String entries = new String(Files.readAllBytes(new File(schema.getParentFile(), "directory.ldif").toPath()), StandardCharsets.UTF_8);
		File ldif = new File(folder, "directory.ldif");
		Files.write(ldif.toPath(), entries.replace("@SERVER_OU@", ou).getBytes(StandardCharsets.UTF_8));
		Process load = new ProcessBuilder("/usr/sbin/slapadd", "-f", conf.getPath(), "-l", ldif.getPath()).redirectErrorStream(true)
			.redirectOutput(new File(folder, "slapadd.log")).start();
		assertEquals("slapadd", 0, load.waitFor());

		Process slapd = new ProcessBuilder("/usr/sbin/slapd", "-f", conf.getPath(), "-h", "ldap://" + IP + ":" + port + "/", "-d", "0")
			.redirectErrorStream(true).redirectOutput(new File(folder, "slapd.log")).start();
		long end = System.currentTimeMillis() + 15000;
		while(true)
		{
			try(Socket probe = new Socket(IP, port))
			{
				return slapd;
			}
			catch(IOException e)
			{
				if(!slapd.isAlive() || System.currentTimeMillis() > end)
				{
					slapd.destroy();
					throw new AssertionError("slapd did not start: " + new String(Files.readAllBytes(new File(folder, "slapd.log").toPath())));
				}
				Thread.sleep(100);
			}
		}
	}

	private static void deleteAll(File file)
	{
		File[] files = file.listFiles();
		if(files != null)
		{
			for(File inner : files)
			{
				deleteAll(inner);
			}
		}
		file.delete();
	}

	/**
	 * Configure Host saves the favourite addresses and the discovery mode to the settings file
	 * and, once the change is applied, the host view scans the favourites; the LDAP defaults are
	 * saved with the password Blowfish-encrypted, and the dialog reads them all back. The remote
	 * discovery box shows the server's discovery (stopped: the server has no discovery plugin)
	 * and may be changed, the server being this GUI's framework.
	 */
	@Test
	public void configureHost() throws Exception
	{
		start();
		awaitScan();
		Dialog settings = configureHostDialog();
		AbstractButton remoteDiscovery = ModalDialogs.button(settings, "Stop discovery process of remote servers.");
		assertTrue(remoteDiscovery.isSelected() && remoteDiscovery.isEnabled());
		ModalDialogs.onEdt(() -> {
			ModalDialogs.button(settings, "Display Selected Servers").doClick(0);
			((JTextField)field(settings, "Enter IP Address:")).setText(IP);
			ModalDialogs.button(settings, "Add").doClick(0);
			((JTextField)field(settings, "IP Address:")).setText("127.0.0.2");
			((JTextField)field(settings, "Port:")).setText("10389");
			((JTextField)field(settings, "Distinguished Name:")).setText("dc=example,dc=org");
			((JTextField)field(settings, "User Name:")).setText("cn=ldapadmin,cn=Users,dc=example,dc=org");
			((JTextField)field(settings, "Password:")).setText("Ldap-Secret-1");
		});
		boolean[] saved = new boolean[1];
		ModalDialogs.later(() -> {
			ModalDialogs.button(settings, "Save Settings").doClick(0);
			saved[0] = true;
		});
		Dialog apply = ModalDialogs.await("the question to apply", ModalDialogs.optionPane(), 20);
		assertEquals("Do you want to apply the display changes now?", ModalDialogs.message(apply));
		ModalDialogs.onEdt(() -> ModalDialogs.button(apply, "Yes").doClick(0));
		waitFor("the settings saved", () -> saved[0], 20);
		assertFalse(settings.isShowing());
		awaitScan();
		assertEquals(1, panel().getTableModel().getRowCount());

		Properties file = new Properties();
		try(FileInputStream in = new FileInputStream(settingsCopy))
		{
			file.load(in);
		}
		assertEquals("2", file.getProperty("DISCOVERYOPTION"));
		assertEquals(IP + ";", file.getProperty("IPADDRESS"));
		assertEquals("10389", file.getProperty("LDAPSERVERPORT"));
		String stored = file.getProperty("LDAPSERVERPASSWORD");
		Field key = VivaldiStartupSettings.class.getDeclaredField("PASSWORD_ENCRYPTION_KEY");
		key.setAccessible(true);
		assertFalse(stored.contains("Ldap-Secret-1"));
		assertEquals("Ldap-Secret-1", new BlowFishEncoder((String)key.get(null)).decrypt(stored));

		Dialog again = configureHostDialog();
		ModalDialogs.onEdt(() -> {
			assertTrue(ModalDialogs.button(again, "Display Selected Servers").isSelected());
			assertEquals(IP, ((JList<?>)ModalDialogs.find(again, JList.class).get(0)).getModel().getElementAt(0));
			assertEquals("Ldap-Secret-1", new String(((JPasswordField)field(again, "Password:")).getPassword()));
			assertEquals("127.0.0.2", ((JTextField)field(again, "IP Address:")).getText());
		});
	}

	private static Dialog configureHostDialog() throws Exception
	{
		ModalDialogs.later(() -> ModalDialogs.button(panel().getMainPanel(), "Configure Host...").doClick(0));
		return ModalDialogs.await("Configure Host", dialog -> dialog instanceof VivaldiStartupSettings, 20);
	}

	/**
	 * The server reports no cluster, so the host view offers no link to clustered servers.
	 * The dialog the link opens, given the cluster map the scan makes for a server in a cluster,
	 * lists the cluster with the server, and a click on the server asks for its account, as
	 * Login does.
	 */
	@Test
	public void clusteredServers() throws Exception
	{
		start();
		awaitScan();
		RemoteServer row = panel().getTableModel().getServer(0);
		assertTrue(row.getServer().getInformation().getClusterList().isEmpty());
		ModalDialogs.onEdt(() -> assertTrue(ModalDialogs.find(panel().getMainPanel(), JLabel.class).stream()
			.noneMatch(label -> label.getText() != null && label.getText().contains("View clustered servers"))));

		HashMap<String, ArrayList<RemoteServer>> clusters = new HashMap<String, ArrayList<RemoteServer>>();
		clusters.put("0A0B0C0D", new ArrayList<RemoteServer>(Arrays.asList(row)));
		ModalDialogs.later(() -> {
			// as the link's handler opens it
			ClusteredServersDialog dialog = new ClusteredServersDialog(clusters, panel());
			dialog.setModal(true);
			dialog.pack();
			dialog.setSize(410, 350);
			dialog.setVisible(true);
		});
		Dialog dialog = ModalDialogs.await("the clustered servers", d -> d instanceof ClusteredServersDialog, 20);
		JList<?> list = ModalDialogs.find(dialog, JList.class).get(0);
		ModalDialogs.onEdt(() -> {
			assertEquals(2, list.getModel().getSize());
			assertTrue(list.getModel().getElementAt(0).toString().contains("High Availability Cluster  0A0B0C0D"));
			assertTrue(list.getModel().getElementAt(1) == row);
			list.setSelectedIndex(1);
		});
		Rectangle cell = list.getCellBounds(1, 1);
		ModalDialogs.later(() -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
			cell.x + 5, cell.y + 5, 1, false)));
		AuthenticationDialog account = (AuthenticationDialog)ModalDialogs.await("the account dialog", d -> d instanceof AuthenticationDialog, 20);
		ModalDialogs.onEdt(() -> assertTrue(ModalDialogs.find(account, JLabel.class).stream()
			.anyMatch(label -> (row.getHostName() + " (" + IP + ")").equals(label.getText()))));
	}

	/**
	 * Started with UseSystemCredential=true the GUI shows no host view and no account dialog:
	 * its scan logs in to the server found at the address given with the system's credentials,
	 * in full access only for a Windows administrator; elsewhere the check is false, so the main
	 * window opens in view-only mode.
	 */
	@Test
	public void systemCredentials() throws Exception
	{
		Field useSystemCredential = VivaldiStartupDialog.class.getDeclaredField("UseSystemCredential");
		useSystemCredential.setAccessible(true);
		try
		{
			start("UseSystemCredential=true");
			MainFrame main = awaitMainWindow();
			assertFalse(VivaldiStartupDialog.isadministrator);
			assertFalse(MainFrame.fullAccess);
			assertTrue(main.getServer().isLoggedin());
			assertFalse(hostView().isShowing());
			for(Window window : Window.getWindows())
			{
				assertFalse(window instanceof AuthenticationDialog && window.isShowing());
			}
		}
		finally
		{
			useSystemCredential.set(null, false);
			VivaldiStartupDialog.isStandAloneMode = false;
		}
	}

	/**
	 * The poll the main window makes every few minutes answers non-zero once the server no
	 * longer knows this GUI (as after a restart), and 0 while it does; on a lost connection the
	 * main window (connLost, which the poll thread calls on that answer) logs out, says the
	 * connection is lost and, on Yes, closes and shows the host view again, which scans for the
	 * server. Logged in again, after the server has forgotten this GUI, the main window shows the
	 * controller. (The poll's answer is taken with no main window open.)
	 */
	@Test
	public void reloginAfterConnectionLost() throws Exception
	{
		start();
		awaitScan();
		SASServer server = panel().getTableModel().getServer(0).getServer();
		Object client = forgetThisGui();
		try
		{
			assertEquals(1, server.pollLoggedInFramework());
		}
		finally
		{
			synchronized(ClientManager.class)
			{
				clients().add(client);
			}
		}
		assertEquals(0, server.pollLoggedInFramework());

		enter(loginDialog(), "admin", "Raid-Admin-2024", false);
		MainFrame main = awaitMainWindow();
		Thread poll = new Thread(() -> main.connLost(), "poll");
		poll.setDaemon(true);
		poll.start();
		Dialog lost = ModalDialogs.await("the connection lost", ModalDialogs.optionPane(), 20);
		assertEquals("Connection to the server has been lost . Do you want to relogin ?", ModalDialogs.message(lost));
		assertFalse(main.getServer().isLoggedin());
		ModalDialogs.onEdt(() -> ModalDialogs.button(lost, "Yes").doClick(0));
		waitFor("the host view again", () -> hostView().isShowing(), 20);
		assertFalse(main.isDisplayable());
		awaitScan();
		assertEquals(IP, panel().getTableModel().getServer(0).getIpAddress());

		// the server restarted meanwhile: the login again registers this GUI with it
		forgetThisGui();
		enter(loginDialog(), "admin", "Raid-Admin-2024", false);
		MainFrame again = awaitMainWindow();
		assertEquals(1, again.getServerHelper().getAdapterHelpers().length);
		int drives = again.getServerHelper().getAdapterHelpers()[0].getPhysicalDrives().length;
		waitFor("the dashboard's drive count", () -> GUI.MainWindowSession.labels(again.getContentPane()).contains("Drives:\n" + drives + "\n"), 20);
	}

	@SuppressWarnings("unchecked")
	private static List<Object> clients() throws Exception
	{
		Field field = ClientManager.class.getDeclaredField("clients");
		field.setAccessible(true);
		return (List<Object>)field.get(null);
	}

	/** Removes this GUI's record from the server, as a restart of the server does, and returns it. */
	private static Object forgetThisGui() throws Exception
	{
		String wwn = RalviNex_2.getInstance(IP).getClientInfo().getWWN();
		synchronized(ClientManager.class)
		{
			Object client = clients().stream().filter(c -> ((ClientInfo)c).getWWN().equals(wwn)).findFirst().get();
			clients().remove(client);
			return client;
		}
	}

	/**
	 * Launched by another tool with a signature key, the GUI checks the key with the server
	 * before anything else; the server's sign-in check knows no pass key, so the launch ends in
	 * the refusal ("Invalid username or password") and the program ends. Run as its own program,
	 * since it ends with System.exit; a watcher in it closes the message box as a person would.
	 */
	@Test
	public void externalLaunchRefused() throws Exception
	{
		String output = launch("ajsgyqkj=71244", "signatureKey=K3y-from-another-tool", "signatureIP=" + IP, "signatureMode=0",
			"signatureCredential=none");
		assertTrue(output, output.contains("SHOWN: Login failed : Invalid username or password !"));
	}

	/**
	 * Started for e-mail configuration only (EmailConfigure=true, with the system's
	 * credentials), the GUI logs in, opens the event monitor's alert configurator by itself and,
	 * once it is closed, ends. Run as its own program, since it ends with System.exit.
	 */
	@Test
	public void emailConfigurationOnly() throws Exception
	{
		// the GUI finds its configurators in ./configurators, where app/start-gui.sh puts them
		File alerts = new File("configurators", "MonitorAlertConfigurator.class");
		if(!alerts.exists())
		{
			alerts.getParentFile().mkdirs();
			try(InputStream in = HostViewLoginTest.class.getClassLoader().getResourceAsStream("configurators/MonitorAlertConfigurator.class"))
			{
				Files.copy(in, alerts.toPath());
			}
		}
		String output = launch("ajsgyqkj=71244", "UseSystemCredential=true", "EmailConfigure=true", IP);
		assertTrue(output, output.contains("SHOWN: Monitor Configure Alerts - "));
	}

	/**
	 * Runs the GUI as its own program (ExternalLaunch) with the arguments and waits for it to end.
	 * @return what it wrote
	 * @throws AssertionError when it does not end by itself with 0 within a minute
	 */
	private static String launch(String... args) throws Exception
	{
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
			"-cp", System.getProperty("java.class.path"), ExternalLaunch.class.getName()));
		command.addAll(Arrays.asList(args));
		Process launch = new ProcessBuilder(command).redirectErrorStream(true).start();
		StringBuffer output = new StringBuffer();
		Thread reader = new Thread(() -> {
			try(BufferedReader in = new BufferedReader(new InputStreamReader(launch.getInputStream())))
			{
				String line;
				while((line = in.readLine()) != null)
				{
					output.append(line).append('\n');
				}
			}
			catch(IOException e)
			{
			}
		});
		reader.start();
		boolean ended = launch.waitFor(60, TimeUnit.SECONDS);
		if(!ended)
		{
			launch.destroyForcibly();
		}
		reader.join(5000);
		assertTrue("the program did not end:\n" + output, ended);
		assertEquals(output.toString(), 0, launch.exitValue());
		return output.toString();
	}

	/**
	 * The GUI as another tool launches it, with a watcher that closes each dialog it shows and
	 * writes out its message, or its title when it is no message box. Exits with 1 when the
	 * program has not ended 30 seconds after the GUI's main returned.
	 */
	public static class ExternalLaunch
	{
		public static void main(String[] args) throws Exception
		{
			Thread watcher = new Thread(() -> {
				Set<Window> seen = new HashSet<Window>();
				while(true)
				{
					for(Window window : Window.getWindows())
					{
						if(window instanceof Dialog && window.isShowing() && seen.add(window))
						{
							Object message = ModalDialogs.message((Dialog)window);
							System.out.println("SHOWN: " + (message != null ? message : ((Dialog)window).getTitle()));
							SwingUtilities.invokeLater(() -> window.dispose());
						}
					}
					try
					{
						Thread.sleep(100);
					}
					catch(InterruptedException e)
					{
						return;
					}
				}
			});
			watcher.setDaemon(true);
			watcher.start();
			VivaldiStartupDialog.main(args);
			Thread.sleep(30000);
			System.out.println("NOT ENDED");
			System.exit(1);
		}
	}
}
