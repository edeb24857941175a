package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import Framework.Configurator.ConfiguratorManager;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginManager;
import GUI.JLogger;
import GUI.DeviceTree;
import GUI.DeviceTreeNode;
import GUI.LogDetailsDialog;
import GUI.MainFrame;
import GUI.MainWindowSession;
import GUI.VivaldiStartupDialog;
import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;
import KernelServices.NotifyObject;
import RalviNex.SASServer;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;
import Services.CommonConstants;
import Services.LogXMLParser;
import Services.NetworkToJavaConverter;
import Utils.GUIUtils;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.Resource;

/**
 * The event log, Tools and Help of the main window, against the simulated controller (needs a
 * display): the live log shows a controller event and its details; the log saved as XML and
 * as text and loaded back gives the rows the server's log gives, its controller events with the
 * controller's text, and Revert brings the live log back; Clear empties the server's log;
 * the alert configurator of the Tools menu changes what the log shows and keeps; F1,
 * Help and the dashboard's help links resolve to pages that exist.
 *
 * The controller events come from making an unconfigured good drive a global hot spare and
 * removing the spare again (114 state change, 135 / 136 spare made / removed, 4 configuration
 * changed); each test leaves the drive and the alert settings as it found them, the test of Clear
 * also the server's log. The window is GUI.MainWindowSession's.
 */
public class EventLogWindowTest
{
	/**
	 * Applies to each test; the window and controller waits inside can take tens of seconds.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	private static final int SPARE_MADE = 135;
	private static final int STATE_CHANGE = 114;
	private static final int CONFIG_CHANGED = 4;

	private static SASServer server;
	private static MainFrame frame;

	@BeforeClass
	public static void open() throws Exception
	{
		// Without a display the whole class is skipped, not failed.
		Assume.assumeFalse("the main window needs a display", GraphicsEnvironment.isHeadless());
		// the Tools menu lists the configurators found in ./configurators, where app/start-gui.sh
		// puts them; they are looked for anew, as at the program's start
		File configurators = new File("configurators");
		// Copied from the classpath only when the file is missing, so an existing file is left
		// alone.
		File alerts = new File(configurators, "MonitorAlertConfigurator.class");
		if(!alerts.exists())
		{
			configurators.mkdirs();
			try(InputStream in = EventLogWindowTest.class.getClassLoader().getResourceAsStream("configurators/MonitorAlertConfigurator.class"))
			{
				Files.copy(in, alerts.toPath());
			}
		}
		ConfiguratorManager.initilaize();
		frame = MainWindowSession.open();
		server = frame.getServer();
		// the GUI's version, which app/start-gui.sh gives the host view (-DGUI_VERSION) and the
		// text log's header shows: a host view started without it leaves none
		if(VivaldiStartupDialog.INSTALLER_VERSION == null)
		{
			VivaldiStartupDialog.INSTALLER_VERSION = "1.0";
		}
	}

	@AfterClass
	public static void close() throws Exception
	{
		MainWindowSession.close();
	}

	/** Closes what a failed test left open: its dialogs, a loaded log. */
	@After
	public void tidy() throws Exception
	{
		MainWindow.closeDialogs();
		// A loaded log switches the logger to local mode; switching back to server mode gives the
		// next test the live rows.
		if(JLogger.getCurrentMode() == JLogger.LOCAL_MODE)
		{
			ModalDialogs.onEdt(() -> frame.getLog().changeMode(JLogger.SERVER_MODE));
		}
	}

	// ---- the live log ----

	/**
	 * A controller event raised by an operation (the drive made a global hot spare) appears
	 * as a row of the live log, with the severity of the monitor's settings and the GUI's text of
	 * the event; a double click opens LogDetailsDialog with the row's ID, level, time and text.
	 */
	@Test
	public void liveEventAndItsDetails() throws Exception
	{
		// Row count before the event; awaitViewRow looks only at the rows added since then.
		int before = frame.getLog().getRowCount();
		short deviceId = makeSpare();
		try
		{
			int view = awaitViewRow(before, row -> id(row) == SPARE_MADE);
			Object[] row = viewRow(view);
			assertEquals("Information", level(row));
			// Time format, for example "2024-01-31, 12:00:00".
			assertTrue(row[2].toString(), row[2].toString().matches("\\d{4}-\\d\\d-\\d\\d, \\d\\d:\\d\\d:\\d\\d"));
			assertTrue(row[3].toString(), row[3].toString().matches("Controller 0: Drive .* made a global hot spare"));
			// the server's log keeps the event without calling the window back with it: no new
			// row shows the controller's own text
			for(List<String> live : rows(frame.getLog()).subList(0, frame.getLog().getRowCount() - before))
			{
				assertFalse(live.toString(), live.get(0).equals(String.valueOf(SPARE_MADE)) && live.get(3).startsWith("Global Hot Spare"));
			}

			JLogger log = frame.getLog();
			ModalDialogs.onEdt(() -> log.setRowSelectionInterval(view, view));
			// Double click sent as a single MOUSE_CLICKED event with a click count of 2, just
			// inside the cell.
			Rectangle cell = log.getCellRect(view, 0, true);
			// Sent with later so that the modal details dialog does not block this thread.
			ModalDialogs.later(() -> log.dispatchEvent(new MouseEvent(log, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1)));
			Dialog details = ModalDialogs.await("event details", dialog -> dialog instanceof LogDetailsDialog, 20);
			List<String> fields = new ArrayList<String>();
			for(JTextField field : ModalDialogs.find(details, JTextField.class))
			{
				fields.add(field.getText());
			}
			// The dialog's text fields, in order: ID, level and time.
			assertEquals(Arrays.asList(String.valueOf(SPARE_MADE), "Information", row[2].toString()), fields);
			assertEquals(row[3], ModalDialogs.find(details, JTextArea.class).get(0).getText());
			ModalDialogs.onEdt(() -> ModalDialogs.button(details, "OK").doClick());
			assertTrue(ModalDialogs.gone(dialog -> dialog instanceof LogDetailsDialog, 10));
		}
		finally
		{
			// In finally, so the drive is unconfigured good again even when an assertion fails.
			removeSpare(deviceId);
		}
	}

	/**
	 * The progress line of a running consistency check shows the percent done (the event's
	 * MR_PROGRESS gives it), as the dashboard's progress bar does.
	 */
	@Test
	public void progressLineShowsThePercent() throws Exception
	{
		SASLogicalDrive mirror = (SASLogicalDrive)frame.getServerHelper().getAdapterHelpers()[0].getLogicalDrives()[0].getDeviceObject();
		int before = frame.getLog().getRowCount();
		// The operation started here is stopped in finally with opcode 7, and the test then waits
		// until no operation is left.
		mirror.fireOperation(new OperationDetails(6, null));
		try
		{
			// a new row: rows read from the server's log (at a login) show the controller's own text
			String text = viewRow(awaitViewRow(before, row -> id(row) == 65))[3].toString();
			Matcher line = Pattern.compile("Controller 0: Consistency check of virtual drive 0 at (.+)%").matcher(text);
			assertTrue(text, line.matches());
			float percent = Float.parseFloat(line.group(1));
			// The percent must be at least 5 and below 100.
			assertTrue(text, percent >= 5 && percent < 100);
		}
		finally
		{
			mirror.fireOperation(new OperationDetails(7, null));
			MainWindow.awaitState("the check stopped", s -> s.operations.isEmpty());
		}
	}

	// ---- saving, loading and reverting the log ----

	/**
	 * Save writes the server's log (as many records as the live log has rows) one XML
	 * record a line, Save as Text the same records as text (with the sequence number of each
	 * controller event); Load shows the saved file: the rows the server's log gives (as at a
	 * login), its controller events with their ID, level and time as the live log showed them and
	 * the controller's own text; Save, Save as Text and Clear are off until Revert to Current Log
	 * brings the live rows back (Clear only with full access).
	 */
	@Test
	public void saveLoadAndRevert() throws Exception
	{
		int before = frame.getLog().getRowCount();
		short deviceId = makeSpare();
		removeSpare(deviceId);
		// Read after both the make and the remove events, so the live log holds every row of the
		// operation.
		Object[] liveMade = viewRow(awaitViewRow(before, row -> id(row) == SPARE_MADE));
		List<List<String>> live = rows(frame.getLog());

		File xml = File.createTempFile("eventlog", ".log");
		File text = File.createTempFile("eventlog", ".txt");
		// Only the free names are kept, so neither save meets an existing file.
		xml.delete();
		text.delete();
		try
		{
			int count = frame.getLog().getNumRecords();
			chooseFile(() -> frame.saveLogInFile(), xml);
			chooseFile(() -> frame.saveLogInTextFile(), text);
			JLogger read = new JLogger();
			// The reference rows: the server's log read directly, as at a login, in a separate
			// JLogger.
			read.getInitialLog(server.readLogRecord(1, count, "en".getBytes(), new byte[2]));
			List<List<String>> expected = rows(read);

			List<String> lines = Files.readAllLines(xml.toPath());
			assertEquals(expected.size(), lines.size());
			List<String> textLines = Files.readAllLines(text.toPath(), StandardCharsets.ISO_8859_1);
			// The text file starts with two header lines before the first record.
			int line = 2;
			for(String record : lines)
			{
				LogXMLParser parsed = new LogXMLParser(record);
				assertEquals("ID = " + parsed.getEventID(), textLines.get(line++));
				// The sequence number line appears only for records that carry a seqNum tag.
				if(parsed.getTagValue("seqNum") != null)
				{
					assertEquals("SEQUENCE NUMBER = " + parsed.getSeqNumber(), textLines.get(line++));
				}
				// Only the start of the time line is compared: the tag dd followed by "-".
				assertTrue(textLines.get(line++).startsWith("TIME = " + parsed.getTagValue("dd") + "-"));
				assertEquals("LOCALIZED MESSAGE = " + parsed.getTagValue("localizedMessage"), textLines.get(line++));
				// Each record ends with an empty line.
				assertEquals("", textLines.get(line++));
			}

			chooseFile(() -> frame.loadLogRecord(), xml);
			List<List<String>> loaded = rows(frame.getLog());
			// The loaded log must equal the server's rows, not the live ones, which show the GUI's
			// text.
			assertEquals(expected, loaded);
			List<String> made = null;
			for(List<String> row : loaded)
			{
				if(made == null && row.get(0).equals(String.valueOf(SPARE_MADE)))
				{
					made = row;
				}
			}
			assertNotNull("the saved log holds the controller's event", made);
			assertEquals(Arrays.asList(String.valueOf(SPARE_MADE), "Information", liveMade[2].toString()), made.subList(0, 3));
			assertTrue(made.get(3), made.get(3).startsWith("Global Hot Spare created on PD"));

			JMenu logMenu = frame.getLogMenu();
			// Items 0, 1 and 3 (Save, Save as Text and Clear) stay off while a loaded log is
			// shown.
			assertFalse(logMenu.getItem(0).isEnabled() || logMenu.getItem(1).isEnabled() || logMenu.getItem(3).isEnabled());
			// Revert to Current Log is the last item of the log menu.
			JMenuItem revert = logMenu.getItem(logMenu.getItemCount() - 1);
			assertEquals(Resource.getResourceMnemonic(Resource.getString("MENU_LOGREMOTE_TEXT", "Revert to Current Log"))[0],
				revert.getText());
			ModalDialogs.onEdt(() -> revert.doClick());
			assertEquals(live, rows(frame.getLog()));
			assertTrue(logMenu.getItem(0).isEnabled() && logMenu.getItem(1).isEnabled() && logMenu.getItem(3).isEnabled());

			// a view-only session gets Save back, but not Clear
			MainFrame.fullAccess = false;
			chooseFile(() -> frame.loadLogRecord(), xml);
			JMenuItem viewOnlyRevert = logMenu.getItem(logMenu.getItemCount() - 1);
			ModalDialogs.onEdt(() -> viewOnlyRevert.doClick());
			assertTrue(logMenu.getItem(0).isEnabled() && !logMenu.getItem(3).isEnabled());
		}
		finally
		{
			MainFrame.fullAccess = true;
			// A view-only revert leaves Clear off, so it is turned back on here for the tests that
			// follow.
			ModalDialogs.onEdt(() -> frame.getLogMenu().getItem(3).setEnabled(true));
			xml.delete();
			text.delete();
		}
	}

	// ---- clearing the log ----

	/**
	 * Clear, confirmed and with no save, empties the server's log: a fresh read returns only
	 * the record of the clearing that the GUI writes afterwards, which is also all the live log
	 * shows.
	 */
	@Test
	public void clearEmptiesTheServersLog() throws Exception
	{
		// Integer.MAX_VALUE reads the whole log, so the finally block can put it back.
		ArrayList<?> before = server.readLogRecord(1, Integer.MAX_VALUE, "en".getBytes(), new byte[2]);
		try
		{
			// Run with later because the confirmations are modal and are answered from this
			// thread.
			ModalDialogs.later(() -> frame.clearLogRecords());
			assertEquals(Resource.getString("MSG_CONFIRM_LOGDELETE", "This will delete the log. Are you sure ?"), MainWindow.answer("Yes"));
			assertEquals(Resource.getString("MSG_CONFIRM_LOGSAVE_BEFORE_DELETE", "Do you want to save the existing log ?"),
				MainWindow.answer("No"));
			// An empty task on the event dispatch thread waits for the work the clear queued
			// there.
			ModalDialogs.onEdt(() -> {});
			ArrayList<?> after = server.readLogRecord(1, Integer.MAX_VALUE, "en".getBytes(), new byte[2]);
			// Only one record is left, the one written after the clear, with ID 10003.
			assertEquals(1, after.size());
			assertEquals(10003, ((LogXMLParser)after.get(0)).getEventID());
			awaitViewRow(0, row -> id(row) == 10003);
			assertEquals(1, frame.getLog().getRowCount());
		}
		finally
		{
			// the server's log as it was
			logService(CommonConstants.CLEAR_LOG, new byte[0]);
			// Iterates from the end of the earlier read, so the records are written back in the
			// reverse of the order the read returned them.
			for(int i = before.size() - 1; i >= 0; i--)
			{
				logService(CommonConstants.LOG_EVENT, ((LogXMLParser)before.get(i)).getXML().getBytes());
			}
		}
	}

	// ---- the alert configurator ----

	/**
	 * Tools > Monitor Configure Alerts runs the configurator of ./configurators; an event
	 * taken out of the event log there (Save) reaches the monitor, and from then on the live log
	 * does not show it and the server's log does not keep it, while the other events of the
	 * operation still show.
	 */
	@Test
	public void alertConfiguratorChangesTheLog() throws Exception
	{
		JMenuItem tools = null;
		for(JMenuBar bar : ModalDialogs.find(frame.getContentPane(), JMenuBar.class))
		{
			for(int menu = 0; menu < bar.getMenuCount(); menu++)
			{
				for(int item = 0; item < bar.getMenu(menu).getItemCount(); item++)
				{
					JMenuItem candidate = bar.getMenu(menu).getItem(item);
					// Separators come back as null from getItem and are skipped; the last match
					// wins.
					tools = (candidate != null && "Monitor Configure Alerts".equals(candidate.getText())) ? candidate : tools;
				}
			}
		}
		assertNotNull("Tools lists the alert configurator", tools);
		assertTrue(tools.isVisible());
		AtomicBoolean settingsReached = new AtomicBoolean();
		// compareAndSet from false means the flag, once true, stays true, whatever notifications
		// follow.
		Observer settings = (o, arg) -> settingsReached.compareAndSet(false, ((NotifyObject)arg).getNotifyCode() == 4101);
		server.addObserver(settings);
		short deviceId = -1;
		try
		{
			JMenuItem item = tools;
			ModalDialogs.later(() -> item.doClick());
			Dialog configurator = ModalDialogs.await("alert configurator",
				dialog -> dialog.getTitle() != null && dialog.getTitle().startsWith("Monitor Configure Alerts"), 20);
			TableModel alerts = ModalDialogs.find(configurator, JTable.class).get(0).getModel();
			int shown = -1;
			for(int row = 0; row < alerts.getRowCount(); row++)
			{
				// equals(SPARE_MADE) compares against an Integer, so it matches only when the
				// model's value is an Integer.
				shown = alerts.getValueAt(row, 0).equals(SPARE_MADE) ? row : shown;
			}
			int spareRow = shown;
			assertEquals(Boolean.TRUE, alerts.getValueAt(spareRow, 3));
			ModalDialogs.onEdt(() -> {
				alerts.setValueAt(Boolean.FALSE, spareRow, 3);
				ModalDialogs.button(configurator, "Save").doClick();
			});
			// The monitor keeps the setting as "135=0;0", code=level;severity.
			assertTrue(server.readVivaldiLogConfig().contains(SPARE_MADE + "=0;0"));
			await("the settings reach the live log", settingsReached::get);

			int newest = MainWindow.newestEvent();
			int before = frame.getLog().getRowCount();
			deviceId = makeSpare();
			Set<String> liveIds = new TreeSet<String>();
			for(List<String> row : rows(frame.getLog()).subList(0, frame.getLog().getRowCount() - before))
			{
				liveIds.add(row.get(0));
			}
			// Only the configuration change and state change rows are new; the spare-made row is
			// not shown.
			assertEquals(new TreeSet<String>(Arrays.asList(String.valueOf(CONFIG_CHANGED), String.valueOf(STATE_CHANGE))), liveIds);
			List<Integer> kept = new ArrayList<Integer>();
			// Only the 20 newest records are read, and of those only the ones after the earlier
			// newest sequence number count.
			for(Object record : server.readLogRecord(1, 20, "en".getBytes(), new byte[2]))
			{
				if(((LogXMLParser)record).getSeqNumber() > newest)
				{
					kept.add(((LogXMLParser)record).getEventID());
				}
			}
			assertEquals(Arrays.asList(CONFIG_CHANGED, STATE_CHANGE), kept);
		}
		finally
		{
			// The setting goes straight to the monitor, so it is restored even when the
			// configurator failed.
			setAlert(SPARE_MADE + "=1;0");
			if(deviceId >= 0)
			{
				removeSpare(deviceId);
			}
			server.deleteObserver(settings);
		}
	}

	// ---- help ----

	/**
	 * F1 on the main window opens the page of the current screen (the controller's, a
	 * virtual drive's), Help > Contents the main page; every help key of the controller's help
	 * (those of the dashboard's help links among them) names a page of its help folder, the folder
	 * HelpContext hands ./starthelp.sh.
	 */
	@Test
	public void helpPagesOfTheScreens() throws Exception
	{
		boolean f1 = false;
		for(JMenuItem item : ModalDialogs.find(frame.getLayeredPane(), JMenuItem.class))
		{
			// Any menu item in the layered pane that has F1 as its accelerator counts.
			f1 |= KeyStroke.getKeyStroke("F1").equals(item.getAccelerator());
		}
		assertTrue("F1 is bound on the main window", f1);

		List<String> pages = new ArrayList<String>();
		// Tabs 1 and 2 hold the physical and logical trees; tab 0 is selected again at the end.
		MainWindowSession.tab(frame, 1);
		ModalDialogs.onEdt(() -> pages.add(helpPageOf(frame.getPhysicalTree(), AdapterHelper.class)));
		MainWindowSession.tab(frame, 2);
		ModalDialogs.onEdt(() -> pages.add(helpPageOf(frame.getLogicalTree(), LogicalDriveHelper.class)));
		MainWindowSession.tab(frame, 0);
		assertEquals(Arrays.asList(HelpContextResourse.getHelpPageName("MR_MONITORING_CONTROLLERS"),
			HelpContextResourse.getHelpPageName("MR_MONITORING_VIRTUAL_DRIVES")), pages);

		File mrHelp = new File(GUIUtils.getLocaleSpecificDirectory(HelpContext.MR_HELP));
		Properties keys = new Properties();
		try(InputStream in = getClass().getClassLoader().getResourceAsStream("mrfile.txt"))
		{
			keys.load(in);
		}
		assertNotNull(keys.getProperty("MR_GLOSSARY"));
		assertNotNull(keys.getProperty("MR_CREATING_A_NEW_CONFIGURATION"));
		for(String key : keys.stringPropertyNames())
		{
			String page = HelpContextResourse.getHelpPageName(key);
			if(page.isEmpty())
			{
				// the file's title line
				continue;
			}
			// HELP_PAGE_DEFAULT is looked for in the MSM help folder, every other key in the MR
			// help folder.
			File folder = key.equals("HELP_PAGE_DEFAULT") ? new File(GUIUtils.getLocaleSpecificDirectory(HelpContext.MSM_HELP)) : mrHelp;
			assertTrue(key + " = " + page, new File(folder, page).isFile());
		}
	}

	/** @return the help page of the main window with the tree's first node of the helper's type selected */
	private static String helpPageOf(DeviceTree tree, Class<?> helper)
	{
		for(int row = 0; row < tree.getRowCount(); row++)
		{
			// Expanding a row adds its children below it, and getRowCount is read again on each
			// pass, so nested nodes are reached too.
			tree.expandRow(row);
			if(helper.isInstance(((DeviceTreeNode)tree.getPathForRow(row).getLastPathComponent()).getObjectManager()))
			{
				tree.setSelectionRow(row);
				return frame.getHelpPage();
			}
		}
		// Null when the tree has no node of that type.
		return null;
	}

	// ---- the controller events ----

	/** Makes an unconfigured good drive a global hot spare (menu 20, opcode 10). @return its device id */
	private static short makeSpare() throws Exception
	{
		SASAdapter adapter = (SASAdapter)server.getAdapterArrayList().get(0);
		for(Object device : adapter.getSASPDObjectsArrayList(SASAdapter.SAS_OBJECT_PHYSICAL_DISKS))
		{
			SASPhysicalDrive drive = (SASPhysicalDrive)device;
			// Foreign drives are passed over, even when they are unconfigured good.
			if(drive.getState() == SASPhysicalDrive.PD_STATE_UNCONFIGURED_GOOD
				&& drive.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign() == 0)
			{
				// Counts and the newest sequence number are taken before the operation fires.
				int[] before = {count(CONFIG_CHANGED), count(STATE_CHANGE), MainWindow.newestEvent()};
				drive.fireOperation(new OperationDetails(10, null));
				DriveJobsTest.awaitDrive(adapter, drive.getDeviceId(), SASPhysicalDrive.PD_STATE_HOT_SPARE, true);
				awaitLastEvent(before);
				return drive.getDeviceId();
			}
		}
		throw new AssertionError("no unconfigured good drive");
	}

	/** Removes the hot spare (opcode 13) and waits for the live log to show it. */
	private static void removeSpare(short deviceId) throws Exception
	{
		SASAdapter adapter = (SASAdapter)server.getAdapterArrayList().get(0);
		int[] before = {count(CONFIG_CHANGED), count(STATE_CHANGE), MainWindow.newestEvent()};
		for(Object device : adapter.getSASPDObjectsArrayList(SASAdapter.SAS_OBJECT_PHYSICAL_DISKS))
		{
			if(((SASPhysicalDrive)device).getDeviceId() == deviceId)
			{
				((SASPhysicalDrive)device).fireOperation(new OperationDetails(13, null));
			}
		}
		DriveJobsTest.awaitDrive(adapter, deviceId, SASPhysicalDrive.PD_STATE_UNCONFIGURED_GOOD, false);
		awaitLastEvent(before);
	}

	/**
	 * Waits for the live log to show all of the operation's events: its last event, the
	 * configuration change, as often as its first, the drive's state change (each event reaches
	 * the window once for each registration for the controller's events, one after another); and
	 * for the server's log to keep its last event (the controller hands an event on after pushing
	 * it).
	 * @param before the counts of configuration changes and state changes before the operation,
	 *        and the controller's newest sequence number
	 */
	private static void awaitLastEvent(int[] before) throws Exception
	{
		await("the operation's events in the live log", () -> {
			int changes = count(CONFIG_CHANGED) - before[0];
			// At least one new configuration change, and exactly as many as new state changes,
			// because each registration delivers both.
			return changes > 0 && changes == count(STATE_CHANGE) - before[1];
		});
		await("the operation's last event in the server's log", () -> {
			try
			{
				// Only the 10 newest records of the server's log are searched.
				for(Object record : server.readLogRecord(1, 10, "en".getBytes(), new byte[2]))
				{
					if(((LogXMLParser)record).getEventID() == CONFIG_CHANGED && ((LogXMLParser)record).getSeqNumber() > before[2])
					{
						return true;
					}
				}
				return false;
			}
			catch(Exception e)
			{
				// BooleanSupplier cannot throw checked exceptions, so they are wrapped.
				throw new RuntimeException(e);
			}
		});
	}

	/** @return the number of rows of the live log with the ID */
	private static int count(int id)
	{
		int count = 0;
		try
		{
			for(List<String> row : rows(frame.getLog()))
			{
				count += row.get(0).equals(String.valueOf(id)) ? 1 : 0;
			}
		}
		catch(Exception e)
		{
			throw new RuntimeException(e);
		}
		return count;
	}

	// ---- the server's plugins ----

	/** Sends the log service (0,3) a function with its data. */
	private static void logService(int function, byte[] data)
	{
		// Layout: the function as 4 bytes at offset 0, then the data.
		byte[] request = new byte[4 + data.length];
		NetworkToJavaConverter.intToByteArray(function, request, 0);
		System.arraycopy(data, 0, request, 4, data.length);
		PluginManager.getPluginInterface(CommonConstants.MAJOR_NUMBER_CORE, CommonConstants.MINOR_NUMBER_LOG_READ_WRITE_SERVICE)
			.processCommand(new PluginDataInfo(null, null, request));
	}

	/** Writes one alert setting ("code=level;severity") to the monitor (0,8), as its configurator does. */
	private static void setAlert(String setting)
	{
		byte[] text = setting.getBytes(StandardCharsets.US_ASCII);
		// Layout: function at offset 0, 1 at offset 8, the text's length at offset 12, the text
		// from offset 16; bytes 4 to 7 stay zero. For "135=1;0" (7 bytes) the request is 23 bytes.
		byte[] request = new byte[16 + text.length];
		NetworkToJavaConverter.intToByteArray(MonitorPlugin.SET_ALERT_SETTINGS, request, 0);
		NetworkToJavaConverter.intToByteArray(1, request, 8);
		NetworkToJavaConverter.intToByteArray(text.length, request, 12);
		System.arraycopy(text, 0, request, 16, text.length);
		PluginManager.getPluginInterface(CommonConstants.MAJOR_NUMBER_CORE, CommonConstants.MINOR_NUMBER_MONITOR)
			.processCommand(new PluginDataInfo(null, null, request));
	}

	// ---- the window ----

	/** Runs a task that shows a file chooser, chooses the file in it and waits for the task to end. */
	private static void chooseFile(Runnable task, File file) throws Exception
	{
		ModalDialogs.later(task);
		ModalDialogs.chooseFile(file, 20);
		// The empty task waits until the chosen file has been handled on the event dispatch
		// thread; only then is a recorded failure checked.
		ModalDialogs.onEdt(() -> {});
		if(ModalDialogs.failure() != null)
		{
			throw new AssertionError(ModalDialogs.failure());
		}
	}

	private static void await(String what, java.util.function.BooleanSupplier condition) throws Exception
	{
		// Polls every 100 ms and fails after 30 s.
		long end = System.currentTimeMillis() + 30000;
		while(!condition.getAsBoolean())
		{
			if(System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out: " + what);
			}
			Thread.sleep(100);
		}
	}

	/**
	 * @param before the number of rows the log had before: only the rows added since are looked at
	 * @return the view index of the first (newest) of those rows that passes the test, waiting for it
	 */
	private static int awaitViewRow(int before, Predicate<Object[]> test) throws Exception
	{
		int[] found = {-1};
		await("a row of the log", () -> {
			try
			{
				ModalDialogs.onEdt(() -> {
					found[0] = -1;
					for(int row = frame.getLog().getRowCount() - 1 - before; row >= 0; row--)
					{
						// The scan runs from the oldest new row up to row 0, so the last match
						// kept is the newest one.
						found[0] = test.test(viewRow(row)) ? row : found[0];
					}
				});
			}
			catch(Exception e)
			{
				throw new RuntimeException(e);
			}
			return found[0] >= 0;
		});
		return found[0];
	}

	private static Object[] viewRow(int row)
	{
		JLogger log = frame.getLog();
		Object[] values = new Object[log.getColumnCount()];
		for(int column = 0; column < values.length; column++)
		{
			values[column] = log.getValueAt(row, column);
		}
		return values;
	}

	private static int id(Object[] row)
	{
		return Integer.parseInt(row[0].toString());
	}

	/** @return the text of a level cell (a list of its text and its number) */
	private static String level(Object[] row)
	{
		// The level cell holds a list; its first element is the text.
		return ((List<?>)row[1]).get(0).toString();
	}

	/** @return the rows of a log as text: ID, level, time, description, serial */
	private static List<List<String>> rows(JLogger log) throws Exception
	{
		List<List<String>> rows = new ArrayList<List<String>>();
		ModalDialogs.onEdt(() -> {
			for(int row = 0; row < log.getRowCount(); row++)
			{
				Object[] values = new Object[log.getColumnCount()];
				for(int column = 0; column < values.length; column++)
				{
					// Reads through the model, not the view, so the rows come in the model's
					// order.
					values[column] = log.getModel().getValueAt(row, column);
				}
				rows.add(Arrays.asList(values[0].toString(), level(values), String.valueOf(values[2]), String.valueOf(values[3]),
					String.valueOf(values[4])));
			}
		});
		return rows;
	}
}
