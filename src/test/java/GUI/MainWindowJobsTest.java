package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import Framework.LocalFramework;
import Framework.PluginManagers.PluginManager;
import GUI.Dashboard.ActionsPanel;
import GUI.Dashboard.DashboardPanel;
import GUI.Dashboard.ServerProfileSummaryPanel;
import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import KernelServices.NotifyObject;
import RalviNex.LibraryAPI.StoreLib.Constants.MR_EVT_ARGS;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;
import Utils.Resource;
import plugins.ControllerLibraryPlugin;
import plugins.ControllerState;
import plugins.ModalDialogs;

/**
 * The main window's jobs against the simulated controller, in the real windows as a user drives
 * them: refresh, back to the server list, log off, the toolbar's buttons,
 * about and version details, the device tree with the properties of each device and
 * the enclosure's view, the dashboard's controller summary, the server profile,
 * the progress details and the lock during an online firmware update. Needs a display.
 *
 * Not here: Exit ends the JVM (System.exit) and has no seam; the CD-ROM and tape views
 * and the cluster and peer views need devices the simulated controller does not have (no
 * CD-ROM or tape in its enclosure, no HA domain); the safe-mode notice needs a controller in
 * safe mode (MR_CTRL_INFO headLessMode 1), which it never is: every window these tests open goes
 * past that notice without showing it.
 */
public class MainWindowJobsTest
{
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	private MainFrame frame;

	@Before
	public void setUp() throws Exception
	{
		Assume.assumeFalse("the main window needs a display", GraphicsEnvironment.isHeadless());
		frame = MainWindowSession.open();
	}

	/** Closes what a test left open (the windows it opened, the host view it showed). */
	@After
	public void tearDown() throws Exception
	{
		ModalDialogs.onEdt(() -> {
			for(Window window : Window.getWindows())
			{
				if(window instanceof Dialog && window.isShowing())
				{
					if(window instanceof VivaldiStartupDialog)
					{
						window.setVisible(false);
					}
					else
					{
						window.dispose();
					}
				}
			}
		});
	}

	@AfterClass
	public static void closeWindow() throws Exception
	{
		MainWindowSession.close();
	}

	// ---- the Manage menu and the log-off link ----

	/**
	 * Manage > Refresh (1001): the server is scanned again (new adapter objects), the tabs are
	 * built again and the drive selected before is selected again with its properties; the window
	 * is usable again and still follows the controller's events (the lock of an online firmware
	 * update).
	 */
	@Test
	public void refreshReadsTheServerAgainAndKeepsTheSelection() throws Exception
	{
		Object adapter = frame.getServer().getAdapterArrayList().get(0);
		DeviceTree tree = select(1, node -> node.toString().startsWith("Slot: 3,"));

		ModalDialogs.onEdt(() -> manageItem("1001").doClick());

		assertNotSame(adapter, frame.getServer().getAdapterArrayList().get(0));
		assertNotSame(tree, frame.getPhysicalTree());
		AtomicReference<String> selected = new AtomicReference<String>();
		ModalDialogs.onEdt(() -> selected.set(String.valueOf(frame.getPhysicalTree().getSelectedNode())));
		assertTrue(selected.get(), selected.get().startsWith("Slot: 3,"));
		assertTrue(properties().contains("Slot Number\n3\n"));
		assertTrue(frame.isEnabled());

		assertOnlineUpdateLocksTheWindow();
	}

	/**
	 * Manage > Servers (1002): the host view comes back over the main window, listing the server;
	 * the main window stays logged in.
	 */
	@Test
	public void serversShowsTheHostView() throws Exception
	{
		ModalDialogs.later(() -> manageItem("1002").doClick());
		Dialog hostView = ModalDialogs.await("the host view", dialog -> dialog instanceof VivaldiStartupDialog, 30);
		assertEquals(LocalFramework.IP, VivaldiStartupDialog.getRemoteServerPanel().getTableModel().getServer(0).getIpAddress());
		assertTrue(frame.isShowing());
		assertTrue(frame.getServer().isLoggedin());
		ModalDialogs.onEdt(() -> hostView.setVisible(false));
	}

	/**
	 * The "Log Off" link asks first: No keeps the session; Yes logs off (the server session ends),
	 * closes the main window and shows the host view.
	 */
	@Test
	public void logOffAsksThenReturnsToTheHostView() throws Exception
	{
		JLabel logOff = MainWindowSession.label(frame.getContentPane(), Resource.getString("LOGOFF_LABEL", "Log Off") + "</a>");
		ModalDialogs.later(() -> MainWindowSession.click(logOff));
		Dialog question = ModalDialogs.await("the log-off question", dialog -> dialog instanceof DefaultNoOptionDialog, 30);
		assertEquals("Are you sure you want to log off?", ModalDialogs.message(question));
		ModalDialogs.onEdt(() -> ModalDialogs.button(question, "No").doClick());
		assertTrue(ModalDialogs.gone(dialog -> dialog instanceof DefaultNoOptionDialog, 10));
		assertTrue(frame.isShowing());
		assertTrue(frame.getServer().isLoggedin());

		ModalDialogs.later(() -> MainWindowSession.click(logOff));
		Dialog again = ModalDialogs.await("the log-off question", dialog -> dialog instanceof DefaultNoOptionDialog, 30);
		ModalDialogs.later(() -> ModalDialogs.button(again, "Yes").doClick());
		Dialog hostView = ModalDialogs.await("the host view", dialog -> dialog instanceof VivaldiStartupDialog, 30);
		assertFalse(frame.getServer().isLoggedin());
		assertFalse(frame.isDisplayable());
		// the host view is modal: the log-off ends when it is left
		ModalDialogs.onEdt(() -> hostView.setVisible(false));
		ModalDialogs.onEdt(() -> {});
		assertNull(VivaldiStartupDialog.mainScreen);
	}

	// ---- the toolbar ----

	/**
	 * "Add or Remove Buttons": clearing "Refresh" takes its button off the toolbar and out of the
	 * settings file, ticking it puts it back. The controller buttons work on the selected
	 * controller only: enabled while it is selected (as its menu allows them), disabled on a
	 * drive.
	 */
	@Test
	public void toolbarButtonsAreChosenAndFollowTheSelection() throws Exception
	{
		File settings = new File("msm.properties");
		byte[] saved = Files.readAllBytes(settings.toPath());
		try
		{
			assertNotNull(toolbarButton("1001"));
			JButton options = null;
			for(JButton button : ModalDialogs.find(toolbar(), JButton.class))
			{
				if("Add or Remove Buttons".equals(button.getToolTipText()))
				{
					options = button;
				}
			}
			JButton optionsButton = options;
			ModalDialogs.later(() -> MainWindowSession.click(optionsButton));
			Dialog dialog = ModalDialogs.await("the toolbar options", d -> "Add or Remove Buttons".equals(d.getTitle()), 30);
			JCheckBoxMenuItem refresh = null;
			for(JCheckBoxMenuItem item : ModalDialogs.find(dialog, JCheckBoxMenuItem.class))
			{
				if(item.getText().equals(ToolBarHandler.getToolBarButtonName(1001)))
				{
					refresh = item;
				}
			}
			assertTrue(refresh.getState());
			JCheckBoxMenuItem item = refresh;
			ModalDialogs.onEdt(() -> item.doClick());
			assertNull(toolbarButton("1001"));
			assertFalse(new String(Files.readAllBytes(settings.toPath())).matches("(?s).*TOOLBAR_BUTTONS=[^\\n]*1001.*"));
			ModalDialogs.onEdt(() -> item.doClick());
			assertNotNull(toolbarButton("1001"));
			ModalDialogs.onEdt(() -> ModalDialogs.button(dialog, "Close").doClick());

			select(1, node -> node.getObjectManager().getType() == 1);
			assertTrue(toolbarButton("1100").isEnabled());
			select(1, node -> node.getObjectManager().getType() == 2);
			assertFalse(toolbarButton("1100").isEnabled());
		}
		finally
		{
			Files.write(settings.toPath(), saved);
			ToolBarHandler.updateAddedOperations();
			ModalDialogs.onEdt(() -> MainFrame.updateToolBar());
		}
	}

	// ---- about ----

	/**
	 * Help > About shows the program's title; its "Server Info" button lists the framework's
	 * version and each plugin of the server.
	 */
	@Test
	public void aboutShowsTheVersionsOfTheServer() throws Exception
	{
		ModalDialogs.later(() -> helpMenu().getItem(1).doClick());
		Dialog about = ModalDialogs.await("the about box", dialog -> dialog instanceof AboutDialog, 30);
		assertTrue(MainWindowSession.labels(about).contains(VivaldiStartupDialog.FRAME_TITLE));

		ModalDialogs.later(() -> ModalDialogs.button(about, Resource.getResourceMnemonic(Resource.getString("ABOUT_SERVERINFO_TEXT", "Server Info"))[0]).doClick());
		Dialog versions = ModalDialogs.await("the version details", dialog -> dialog instanceof VersionDetailsDialog, 30);
		JTable table = ModalDialogs.find(versions, JTable.class).get(0);
		assertEquals("3.1", table.getValueAt(0, 1));
		assertEquals(frame.getServer().getPluginList().length + 1, table.getRowCount());
		List<Object> names = new ArrayList<Object>();
		for(int row = 1; row < table.getRowCount(); row++)
		{
			names.add(table.getValueAt(row, 0));
		}
		assertTrue(names.toString(), names.contains(frame.getServer().getPluginList()[0].getName()));
		ModalDialogs.onEdt(() -> ModalDialogs.button(versions, "OK").doClick());
		ModalDialogs.onEdt(() -> ModalDialogs.button(about, "OK").doClick());
		assertTrue(ModalDialogs.gone(dialog -> dialog instanceof AboutDialog, 10));
	}

	// ---- the device tree and the detail panels ----

	/**
	 * The physical tab: the server, its controller, the enclosure with the ten drives and the
	 * battery; the logical tab: the controller's drive group with its virtual drive and drives,
	 * the hot spare and the unconfigured drives. Each node shows its device's detail panel with
	 * the device's properties as the controller reports them.
	 */
	@Test
	public void everyDeviceShowsItsProperties() throws Exception
	{
		assertEquals(List.of("0", "1", "6", "2 x10", "7"), types(frame.getPhysicalTree()));
		assertEquals(List.of("0", "1", "4", "11", "3", "11", "2 x2", "11", "2", "11", "2 x7"), types(frame.getLogicalTree()));

		String[][] expected = {
			{ "1", "0", "ServerDetailPanel", "IP Address\n127.0.0.1\n" },
			{ "1", "1", "AdapterDetailPanel", "Product Name\nSimulated RAID Controller SRC-12\n", "Serial No\nSRC12A000001\n" },
			{ "1", "6", "EnclosureDetailPanel", "Enclosure ID\n252\n", "Number of Slots\n12\n" },
			{ "1", "2", "PhysicalDriveDetailPanel", "Slot Number\n0\n", "Serial Number\nSIMD00001000\n", "Status\nOnline\n" },
			{ "1", "7", "BBUDetailPanel", "Type\nBBU\n", "Status\nOptimal\n" },
			{ "2", "4", "ArrayDetailPanel", "RAID Level\n1\n", "Total Capacity\n558.75 GB\n" },
			{ "2", "3", "LogicalDriveDetailPanel", "Name\nMirror\n", "RAID Level\n1\n", "Size\n558.75 GB\n", "State\nOptimal\n" },
		};
		for(String[] device : expected)
		{
			byte type = Byte.parseByte(device[1]);
			select(Integer.parseInt(device[0]), node -> node.getObjectManager().getType() == type);
			assertEquals("GUI." + device[2], frame.getCurrentPanel().getClass().getName());
			String properties = properties();
			for(int i = 3; i < device.length; i++)
			{
				assertTrue(device[2] + " lacks " + device[i] + ":\n" + properties, properties.contains(device[i]));
			}
		}
	}

	/**
	 * The enclosure's panel has, beside its properties, a graphical view of the sensors, fans
	 * and power supplies the enclosure reports.
	 */
	@Test
	public void enclosureShowsItsComponents() throws Exception
	{
		select(1, node -> node.getObjectManager().getType() == 6);
		Container pane = rightPane();
		JTabbedPane tabs = ModalDialogs.find(pane, JTabbedPane.class).get(0);
		assertEquals(2, tabs.getTabCount());
		assertEquals("Graphical View", tabs.getTitleAt(1));
		String view = MainWindowSession.labels((Container)tabs.getComponentAt(1));
		for(String part : new String[] { "Temperature Sensors: 1", "Fans: 2", "Power Supplies: 2", "Voltage Sensors: 2" })
		{
			assertTrue(view, view.contains(part));
		}
	}

	// ---- the dashboard ----

	/**
	 * The dashboard's tab of the controller: its counts, its capacity in use, the background
	 * operations (none), the premium features and the actions.
	 */
	@Test
	public void dashboardSummarisesTheController() throws Exception
	{
		MainWindowSession.tab(frame, 0);
		DashboardPanel dashboard = ModalDialogs.find(frame.getContentPane(), DashboardPanel.class).get(0);
		JTabbedPane controllers = dashboard.getControllerTabbedPane();
		assertEquals(1, controllers.getTabCount());
		assertTrue(controllers.getTitleAt(0), controllers.getTitleAt(0).contains("Simulated RAID Controller SRC-12"));
		String text = MainWindowSession.labels(dashboard);
		for(String part : new String[] { "Status:\nOptimal\n", "Enclosures:\n1\n", "Drives:\n10\n", "Drive groups:\n1\n",
			"Virtual drives:\n1\n", "7.00 TB", "1.63 TB", "5.36 TB", "Virtual drive operations in progress: 0",
			"Physical drive operations in progress: 0", "Manage Premium Features", "Create virtual drive" })
		{
			assertTrue(part + " missing:\n" + text, text.contains(part));
		}
	}

	/**
	 * The adapter's notification that rebuilds the dashboard's actions (1056769) lays their new
	 * rows out at once.
	 */
	@Test
	public void actionsAreLaidOutWhenRebuilt() throws Exception
	{
		MainWindowSession.tab(frame, 0);
		AdapterHelper adapter = frame.getServerHelper().getAdapterHelpers()[0];
		ActionsPanel actions = ModalDialogs.find(frame.getContentPane(), ActionsPanel.class).get(0);
		AtomicReference<String> blank = new AtomicReference<String>();
		ModalDialogs.onEdt(() -> {
			actions.update(adapter, new NotifyObject(1056769, null));
			for(JLabel label : ModalDialogs.find(actions, JLabel.class))
			{
				if(label.getWidth() == 0)
				{
					blank.set(label.getText());
				}
			}
		});
		assertNull("a row not laid out: " + blank.get(), blank.get());
		assertNotNull(MainWindowSession.label(actions, "Create virtual drive"));
	}

	/**
	 * "View server profile": the server, the controller and its devices in plain text, the
	 * virtual drive once with its name.
	 */
	@Test
	public void serverProfileListsTheServerAndItsDevices() throws Exception
	{
		MainWindowSession.tab(frame, 0);
		JLabel link = MainWindowSession.label(frame.getContentPane(), "View server profile");
		ModalDialogs.later(() -> MainWindowSession.click(link));
		Dialog profile = ModalDialogs.await("the server profile", dialog -> dialog instanceof ServerProfileSummaryPanel, 30);
		String text = ModalDialogs.find(profile, JTextArea.class).get(0).getText();
		for(String part : new String[] { "Server IP:\t\t127.0.0.1", "Simulated RAID Controller SRC-12", "Drive(s):\t\t10",
			"Virtual Drive(s):\t1", "SIM12BAYBP", "SAS600G10K" })
		{
			assertTrue(part + " missing:\n" + text, text.contains(part));
		}
		String drives = text.substring(text.indexOf("Virtual Drives---"));
		assertTrue(drives, drives.matches("(?s).*\n\t0\t+Mirror\t+558\\.75 GB\t+Optimal\t+RAID 1\t.*"));
	}

	/**
	 * A consistency check of the virtual drive shows in the dashboard's background operations;
	 * "More details" opens the progress of the controller's operations with it. It is stopped
	 * again.
	 */
	@Test
	public void progressDetailsShowTheRunningOperation() throws Exception
	{
		MainWindowSession.tab(frame, 0);
		LogicalDriveHelper mirror = frame.getServerHelper().getAdapterHelpers()[0].getLogicalDrives()[0];
		SASLogicalDrive vd = (SASLogicalDrive)mirror.getDeviceObject();
		vd.fireOperation(new OperationDetails(6, null));
		try
		{
			DashboardPanel dashboard = ModalDialogs.find(frame.getContentPane(), DashboardPanel.class).get(0);
			await(() -> MainWindowSession.labels(dashboard).contains("Virtual drive operations in progress: 1"), "the dashboard shows the check");
			JLabel more = MainWindowSession.label(dashboard, "More details");
			ModalDialogs.later(() -> MainWindowSession.click(more));
			Dialog details = ModalDialogs.await("the progress details", dialog -> dialog instanceof GroupShowProgressDialog, 30);
			List<GUIHelper.OperationProgressBar> bars = ModalDialogs.find(details, GUIHelper.OperationProgressBar.class);
			assertEquals(1, bars.size());
			assertEquals(mirror.getText(), bars.get(0).getToolTipText());
			assertTrue(MainWindowSession.labels(bars.get(0)).contains("Check Consistency"));
			ModalDialogs.onEdt(() -> details.dispose());
		}
		finally
		{
			((SASLogicalDrive)frame.getServerHelper().getAdapterHelpers()[0].getLogicalDrives()[0].getDeviceObject())
				.fireOperation(new OperationDetails(7, null));
		}
		DashboardPanel dashboard = ModalDialogs.find(frame.getContentPane(), DashboardPanel.class).get(0);
		await(() -> MainWindowSession.labels(dashboard).contains("Virtual drive operations in progress: 0"), "the dashboard shows the check ended");
	}

	// ---- online firmware update ----

	/**
	 * The controller's "online firmware update started" event (0x1c3) locks the main window
	 * behind a progress window until its "finished" event (0x1c4).
	 */
	@Test
	public void onlineFirmwareUpdateLocksTheWindow() throws Exception
	{
		assertOnlineUpdateLocksTheWindow();
	}

	private void assertOnlineUpdateLocksTheWindow() throws Exception
	{
		raise(0x1c3, "Online firmware update started");
		boolean finished = false;
		try
		{
			Dialog lock = ModalDialogs.await("the update's progress", dialog -> dialog.getTitle().equals(VivaldiStartupDialog.FRAME_TITLE)
				&& MainWindowSession.label(dialog, "Online Firmware Update is in Progress") != null, 30);
			await(() -> !frame.isEnabled(), "the window is locked");
			raise(0x1c4, "Online firmware update finished");
			finished = true;
			await(() -> !lock.isShowing() && frame.isEnabled(), "the window is unlocked");
		}
		finally
		{
			// the update ends and the window is usable again for the next test, whatever happened
			if(!finished)
			{
				raise(0x1c4, "Online firmware update finished");
			}
			ModalDialogs.onEdt(() -> frame.ready());
		}
	}

	// ---- reading and driving the window ----

	/** Raises an event of the simulated controller, as the controller does (locale: controller). */
	private static void raise(int code, String description) throws Exception
	{
		java.lang.reflect.Method state = ControllerLibraryPlugin.class.getDeclaredMethod("state");
		state.setAccessible(true);
		ControllerState controller = (ControllerState)state.invoke(PluginManager.getPluginInterface(1, 2));
		synchronized(controller)
		{
			controller.events().raise(code, 32, 0, MR_EVT_ARGS.MR_EVT_ARGS_NONE, null, description);
		}
	}

	private static void await(java.util.function.BooleanSupplier condition, String what) throws Exception
	{
		long end = System.currentTimeMillis() + 30000;
		while(true)
		{
			AtomicReference<Boolean> met = new AtomicReference<Boolean>();
			ModalDialogs.onEdt(() -> met.set(condition.getAsBoolean()));
			if(met.get())
			{
				return;
			}
			assertTrue("in time: " + what, System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
	}

	/** @return the Manage menu's item of this command */
	private JMenuItem manageItem(String command)
	{
		JMenu manage = menu(Resource.getString("MENU_MANAGE_TEXT"));
		for(int i = 0; i < manage.getItemCount(); i++)
		{
			if(manage.getItem(i) != null && command.equals(manage.getItem(i).getActionCommand()))
			{
				return manage.getItem(i);
			}
		}
		throw new AssertionError("no item " + command);
	}

	private JMenu helpMenu()
	{
		return menu(Resource.getString("MENU_HELP_TEXT", "Help"));
	}

	private JMenu menu(String text)
	{
		String name = Resource.getResourceMnemonic(text)[0];
		for(JMenu menu : ModalDialogs.find(frame.getContentPane(), JMenu.class))
		{
			if(name.equals(menu.getText()))
			{
				return menu;
			}
		}
		throw new AssertionError("no menu " + name);
	}

	private JToolBar toolbar()
	{
		return ModalDialogs.find(frame.getContentPane(), JToolBar.class).get(0);
	}

	/** @return the toolbar's button of this command, or null when it is not on the toolbar */
	private JButton toolbarButton(String command)
	{
		for(AbstractButton button : ModalDialogs.find(toolbar(), AbstractButton.class))
		{
			if(command.equals(button.getActionCommand()))
			{
				return (JButton)button;
			}
		}
		return null;
	}

	/**
	 * Shows the tab and clicks the row of the first node the test accepts (the tree selects it
	 * and the main window's node listener keeps its row).
	 */
	private DeviceTree select(int tab, Predicate<DeviceTreeNode> test) throws Exception
	{
		MainWindowSession.tab(frame, tab);
		AtomicReference<DeviceTree> found = new AtomicReference<DeviceTree>();
		ModalDialogs.onEdt(() -> {
			DeviceTree tree = tab == 1 ? frame.getPhysicalTree() : frame.getLogicalTree();
			for(int row = 0; row < tree.getRowCount(); row++)
			{
				if(test.test((DeviceTreeNode)tree.getPathForRow(row).getLastPathComponent()))
				{
					tree.scrollRowToVisible(row);
					java.awt.Rectangle bounds = tree.getRowBounds(row);
					MainWindowSession.click(tree, bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
					found.set(tree);
					return;
				}
			}
		});
		assertNotNull("no such node", found.get());
		return found.get();
	}

	/** @return the right pane of the device tab on screen */
	private Container rightPane() throws Exception
	{
		AtomicReference<Container> pane = new AtomicReference<Container>();
		ModalDialogs.onEdt(() -> {
			DeviceTree tree = frame.getSelectedView() == 1 ? frame.getPhysicalTree() : frame.getLogicalTree();
			pane.set(((DevicePanel)javax.swing.SwingUtilities.getAncestorOfClass(DevicePanel.class, tree)).getRightPane());
		});
		return pane.get();
	}

	/** @return the labels of the detail panel on screen (a property's name, then its value) */
	private String properties() throws Exception
	{
		AtomicReference<String> text = new AtomicReference<String>();
		Container pane = rightPane();
		ModalDialogs.onEdt(() -> text.set(MainWindowSession.labels(pane)));
		return text.get();
	}

	/** @return the node types of the tree in row order, runs of one type as "type xN" */
	private static List<String> types(DeviceTree tree) throws Exception
	{
		List<String> types = new ArrayList<String>();
		ModalDialogs.onEdt(() -> {
			String last = null;
			int count = 0;
			for(int row = 0; row <= tree.getRowCount(); row++)
			{
				String type = row == tree.getRowCount() ? null
					: "" + ((DeviceTreeNode)tree.getPathForRow(row).getLastPathComponent()).getObjectManager().getType();
				if(type != null && type.equals(last))
				{
					count++;
					continue;
				}
				if(last != null)
				{
					types.add(count > 1 ? last + " x" + count : last);
				}
				last = type;
				count = 1;
			}
		});
		return types;
	}
}
