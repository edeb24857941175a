package GUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.nio.charset.StandardCharsets;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import Framework.LocalFramework;
import RalviNex.RalviNex_2;
import RalviNex.SASServer;
import Utils.Resource;
import plugins.ModalDialogs;

/**
 * The main window as a user reaches it, against the server in the test JVM: the host view as
 * app/start-gui.sh starts it (GUI.VivaldiStartupDialog.main with the GUI's version, the OEM
 * argument and the server's address), its discovery finished; then the login of
 * RemoteServerPanel: the listed server logs in as the administrator with full access
 * (processLogin), the host view hides and the main window opens (new MainFrame(server, 0)) as
 * VivaldiStartupDialog.mainScreen. One window at a time; open() gives the open one or opens a
 * new one, close() logs it off and disposes it.
 *
 * The window differs from the program's in one point: it does not poll the server every five
 * minutes, because that thread outlives the window and, once another test has ended the
 * kernel, would ask about a lost connection in a window of its own.
 *
 * Whoever logged in through the same kernel before (the model tests' session) is logged out
 * first, as the login does with an earlier main window, so that only the window's adapters get
 * the controller's events; that session logs in again when it is next used.
 */
public class MainWindowSession
{
	public static final String USER = "admin";
	public static final String PASSWORD = "Raid-Admin-2024";

	private static MainFrame frame;

	/** @return the open main window, or a new one */
	public static synchronized MainFrame open() throws Exception
	{
		// A window is reused only while it still has a native peer and its server is logged in;
		// one that was disposed, or whose server another test logged off, is replaced.
		if(frame != null && frame.isDisplayable() && frame.getServer().isLoggedin())
		{
			return frame;
		}
		RemoteServer host = hostView();
		RalviNex_2 kernel = RalviNex_2.getInstance(LocalFramework.IP);
		SASServer earlier = kernel.getLoggedinServer();
		if(earlier != null)
		{
			earlier.logout();
		}
		SASServer server = host.getServer();
		// The user name and password go to the server as UTF-16LE bytes, two per character, so
		// "admin" becomes 10 bytes.
		server.login(USER.getBytes(StandardCharsets.UTF_16LE), PASSWORD.getBytes(StandardCharsets.UTF_16LE), (byte)0);
		// the login makes the servers of the kernel's last scan its session's; another test's host view
		// may have scanned after this one
		kernel.updateSASServerArrayList(server);
		// The host view is hidden before the window is made. mainScreen is set afterwards so that
		// code reaching the main window through VivaldiStartupDialog finds this one.
		VivaldiStartupDialog.hideVivaldiStartupDialog();
		frame = window(server);
		VivaldiStartupDialog.mainScreen = frame;
		// An empty task on the event thread runs only after the events queued while the window was
		// made.
		ModalDialogs.onEdt(() -> {});
		return frame;
	}

	/**
	 * Opens the main window of the logged-in server as the login does (on the event queue), one
	 * that does not poll the server. A full-access login shows a modal notice that the host cache
	 * has no licence; it is closed as a user closes it.
	 * @return the window, once made
	 */
	public static MainFrame window(SASServer server) throws Exception
	{
		java.util.concurrent.atomic.AtomicReference<MainFrame> made = new java.util.concurrent.atomic.AtomicReference<MainFrame>();
		// The window is made with later and not waited for, because a full-access login shows the
		// modal licence notice while the window is made. This thread must stay free to close that
		// notice.
		ModalDialogs.later(() -> made.set(new MainFrame(server, (byte)0) {
			@Override
			public void startPollThread()
			{
			}
		}));
		// The wait lasts 60 seconds and checks every 100 ms, so about 600 passes.
		long end = System.currentTimeMillis() + 60000;
		while(made.get() == null)
		{
			if(System.currentTimeMillis() > end)
			{
				throw new AssertionError("the main window did not open" + (ModalDialogs.failure() == null ? "" : ": " + ModalDialogs.failure()));
			}
			for(java.awt.Window window : java.awt.Window.getWindows())
			{
				// The notice is matched by its message in the loaded resources, so it depends on
				// the OEM strings that hostView loads.
				if(window instanceof java.awt.Dialog && window.isShowing() && Resource.getString("CCOH_LICENSE_NOT_FOUND_MSG").equals(ModalDialogs.message((java.awt.Dialog)window)))
				{
					// Setting CLOSED_OPTION on the option pane ends the notice as the close box
					// does, and the window's construction goes on.
					ModalDialogs.onEdt(() -> ModalDialogs.find((java.awt.Dialog)window, javax.swing.JOptionPane.class).get(0).setValue(javax.swing.JOptionPane.CLOSED_OPTION));
				}
			}
			Thread.sleep(100);
		}
		return made.get();
	}

	/**
	 * @return the listed server of the host view, which is started first when it is not there;
	 *         its discovery has finished
	 */
	public static RemoteServer hostView() throws Exception
	{
		LocalFramework.start();
		// the strings of the OEM the GUI is started with, also when a test read others before
		VivaldiStartupDialog.OEM_TYPE = 71244;
		Resource.loadResource("resource71244.ini");
		// a kernel that another test ended is made again, as the host view makes it
		RalviNex_2 kernel = RalviNex_2.getInstance(LocalFramework.IP);
		// getInstance makes a new kernel once another test has ended the old one. The dialog's own
		// reference is pointed at whichever kernel is current.
		if(VivaldiStartupDialog.kernel != kernel)
		{
			VivaldiStartupDialog.kernel = kernel;
		}
		// the server a host view that another test left lists belongs to an older scan, maybe of
		// an ended kernel: that host view discovers again
		RemoteServer older = null;
		// With no host view yet, older stays null, so any listed server ends the wait below.
		if(VivaldiStartupDialog.getVivaldiStartupDialogObj() == null)
		{
			// as app/start-gui.sh starts it
			System.setProperty("GUI_VERSION", "1.0");
			VivaldiStartupDialog.main(new String[] { "ajsgyqkj=71244", LocalFramework.IP });
		}
		else if(VivaldiStartupDialog.getRemoteServerPanel().noOfvalidServers() > 0)
		{
			// Row 0's server is remembered by identity; the wait ends only when a new scan has put
			// another object there.
			older = VivaldiStartupDialog.getRemoteServerPanel().getTableModel().getServer(0);
		}
		RemoteServerPanel panel = VivaldiStartupDialog.getRemoteServerPanel();
		long end = System.currentTimeMillis() + 60000;
		// The scan button is enabled only while no scan runs. Done means no scan running, at least
		// one server listed, and not the one from before.
		while(!(panel.startScanButton.isEnabled() && panel.noOfvalidServers() > 0 && panel.getTableModel().getServer(0) != older))
		{
			if(System.currentTimeMillis() > end)
			{
				throw new AssertionError("the host view lists no server: " + panel.statusLabel.getText());
			}
			// as a user presses "Discover Hosts"
			if(panel.startScanButton.isEnabled())
			{
				// A scan is started only when none runs. This repeats every 500 ms until a fresh
				// server is listed or 60 seconds pass.
				ModalDialogs.onEdt(() -> panel.initiateScan(false));
			}
			Thread.sleep(500);
		}
		return panel.getTableModel().getServer(0);
	}

	/** Logs the open window off (MainFrame.logOut, as "Log Off" does) and disposes it. */
	public static synchronized void close() throws Exception
	{
		if(frame == null)
		{
			return;
		}
		MainFrame closing = frame;
		// The field is cleared first, so that if logOut or dispose throws, the next open() still
		// makes a new window.
		frame = null;
		if(closing.getServer().isLoggedin())
		{
			closing.logOut();
		}
		ModalDialogs.onEdt(() -> closing.dispose());
		// mainScreen is cleared only while it still points at this window.
		if(VivaldiStartupDialog.mainScreen == closing)
		{
			VivaldiStartupDialog.mainScreen = null;
		}
	}

	// ---- reading and driving the window ----

	/** Selects the top tab: 0 dashboard, 1 physical, 2 logical. */
	public static void tab(MainFrame frame, int index) throws Exception
	{
		ModalDialogs.onEdt(() -> {
			for(JTabbedPane tabs : ModalDialogs.find(frame.getContentPane(), JTabbedPane.class))
			{
				// Only the pane with three tabs and the dashboard first is the top one; nested
				// tabbed panes are left alone. The index must be 0 to 2.
				if(tabs.getTabCount() == 3 && tabs.getComponentAt(0) instanceof GUI.Dashboard.DashboardPanel)
				{
					tabs.setSelectedIndex(index);
				}
			}
		});
	}

	/** @return the text of the labels in the component, at any depth, one a line */
	public static String labels(Container container)
	{
		StringBuilder text = new StringBuilder();
		for(JLabel label : ModalDialogs.find(container, JLabel.class))
		{
			// Labels without text add no line.
			if(label.getText() != null)
			{
				text.append(label.getText()).append('\n');
			}
		}
		return text.toString();
	}

	/** Clicks the component with the mouse's first button, as a user does (its mouse listeners run). */
	public static void click(Component component)
	{
		// The point (2, 2) lies inside any component at least 3 pixels wide and high.
		click(component, 2, 2);
	}

	/** Clicks the component at this point with the mouse's first button. */
	public static void click(Component component, int x, int y)
	{
		long now = System.currentTimeMillis();
		// Pressed, released and clicked come in the order of a real click. Only the press carries
		// BUTTON1_DOWN_MASK, because the button is down only then. dispatchEvent runs the
		// listeners before it returns.
		component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED, now, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
		component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** @return the label whose text holds the given text, or null */
	public static JLabel label(Container container, String text)
	{
		for(JLabel label : ModalDialogs.find(container, JLabel.class))
		{
			// The match is on part of the text, and the first label in find's order wins.
			if(label.getText() != null && label.getText().contains(text))
			{
				return label;
			}
		}
		return null;
	}
}
