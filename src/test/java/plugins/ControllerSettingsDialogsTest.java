package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static plugins.MainWindow.field;
import static plugins.MainWindow.state;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import GUI.AdapterMenuListener;
import GUI.AdvancedPowerSettingsSchedule;
import GUI.ManagePowerSettingsPanel;
import GUI.OperationDetailPanel;
import GUI.PatrolReadPropDialog;
import GUI.ScheduleCCAdvanced;
import GUI.security.DisableEncryptionErrorDialog;
import GUIHelper.AdapterHelper;
import GUIHelper.ServerObjectHelper;
import RalviNex.LibraryAPI.StoreLib.MR_CC_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;
import RalviNex.LibraryAPI.StoreLib.MR_PR_PROPERTIES;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import Services.NetworkToJavaConverter;
import Utils.MultiSelectList;
import Wizard.controllerSecurityWizard.SecurityBasedOperations;

/**
 * The controller settings windows against the simulated controller: the rules of the security
 * key windows and the refusal to disable drive security while a group is secured; the
 * patrol-read properties window; the consistency-check schedule with its Advanced window
 * and the next run counted from 2000; the power-save Advanced window and the power-save
 * operation of the operation view. Needs a display.
 *
 * Without the main window the helper's issueOperation (which shows the main window busy) cannot
 * run, so the windows get a helper whose issueOperation fires the operation at once. The
 * helpers stop following the adapter after each test.
 */
public class ControllerSettingsDialogsTest
{
	/**
	 * The longer limit covers the many windows these tests wait for, each up to 30 s.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(180);

	private AdapterHelper helper;
	private ServerObjectHelper server;

	/** AdapterHelper.issueOperation without the main window: the operation goes to the adapter. */
	static class DirectAdapterHelper extends AdapterHelper
	{
		DirectAdapterHelper(SASAdapter adapter, ServerObjectHelper parent)
		{
			super(adapter, parent);
		}

		@Override
		public void issueOperation(OperationDetails operation)
		{
			try
			{
				((SASAdapter)getDeviceObject()).fireOperation(operation);
			}
			catch(Exception e)
			{
				// issueOperation declares no checked exception, so a failed operation comes out
				// unchecked.
				throw new RuntimeException(e);
			}
		}
	}

	@Before
	public void setUp() throws Exception
	{
		Assume.assumeFalse("the windows need a display", GraphicsEnvironment.isHeadless());
		// the strings the windows read without a default (as the GUI started with its OEM type)
		GUI.VivaldiStartupDialog.OEM_TYPE = 71244;
		Utils.Resource.loadResource("resource71244.ini");
		server = new ServerObjectHelper(ControllerSession.server());
		// Every test gets new helpers, which follow the adapter until tearDown.
		helper = new DirectAdapterHelper(ControllerSession.adapter(), server);
	}

	/**
	 * The helpers stop following the adapter: on some events (308, 314) a helper repaints the main
	 * window, which these tests do not have.
	 */
	@After
	public void tearDown() throws Exception
	{
		// helper stays null when setUp skipped the test, and then there is nothing to remove.
		if(helper != null)
		{
			ControllerSession.adapter().deleteObserver(helper);
			// The server helper made its own adapter helpers, and these follow the adapter too.
			for(AdapterHelper made : server.getAdapterHelpers())
			{
				((SASAdapter)made.getDeviceObject()).deleteObserver(made);
			}
		}
	}

	/** Ticks or clears the box as a click does, so that its listener runs. */
	private static void select(JCheckBox box, boolean selected)
	{
		// doClick toggles the box, so it is clicked only when it differs. A second click would
		// clear it again.
		if(box.isSelected() != selected)
		{
			box.doClick();
		}
	}

	private static boolean isShown(Dialog dialog, Class<?> type)
	{
		return type.isInstance(dialog);
	}

	/** Presses the window's OK and returns the message of the box it shows, which it closes. */
	private static Object okAndMessage(Dialog dialog) throws Exception
	{
		// OK opens a modal box, which would block onEdt, so the click is queued and the box
		// awaited.
		ModalDialogs.later(() -> ModalDialogs.button(dialog, "OK").doClick());
		Dialog box = ModalDialogs.await("a message", ModalDialogs.optionPane(), 30);
		Object message = ModalDialogs.message(box);
		ModalDialogs.onEdt(() -> box.dispose());
		return message;
	}

	private void menu(String command)
	{
		// The menu item opens a modal window, so it runs later and the test awaits the window.
		ModalDialogs.later(() -> new AdapterMenuListener(helper).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command)));
	}

	/**
	 * Enable drive security (menu 1120): a security key whose confirmation differs, one of 33
	 * characters, one that is not ASCII and an empty one are refused with their messages, the
	 * window stays open and the controller has no key; the key the controller suggests (32
	 * characters) with a pass phrase is taken. Change security settings (1122): a wrong current
	 * key is refused; the right one changes key id and key and drops the pass phrase. Disable
	 * (1121): refused with the list of secured groups while one is secured; confirmed, the key
	 * is destroyed.
	 */
	@Test
	public void securityWindowsKeepTheirRules() throws Exception
	{
		// The test expects a controller without a security key, and it destroys the key again at
		// the end.
		assertFalse(helper.isLockKeyAssigned());
		menu("1120");
		Dialog enable = ModalDialogs.await("enable drive security", d -> isShown(d, SecurityBasedOperations.class), 30);
		JTextField key = (JTextField)field(enable, "m_key");
		JTextField confirm = (JTextField)field(enable, "m_keyConfirm");
		assertTrue(((JTextField)field(enable, "m_keyId")).getText().length() > 0);
		// Each row is key, confirmation and message: 33 characters is one over the limit, and "ü"
		// is not ASCII.
		String[][] refused = {
			{"Key-12345", "Key-12346", "The security key and its confirmation differ."},
			{"123456789012345678901234567890123", "123456789012345678901234567890123", "The security key can have at most 32 characters."},
			{"Schl\u00fcssel-1", "Schl\u00fcssel-1", "The security key can hold only printable ASCII characters."},
			{"", "", "Enter the security key."}};
		for(String[] values : refused)
		{
			ModalDialogs.onEdt(() -> {
				key.setText(values[0]);
				confirm.setText(values[1]);
			});
			assertEquals(values[2], okAndMessage(enable));
			// After each refusal the window stays open for the next row.
			assertTrue(enable.isShowing());
		}
		synchronized(state())
		{
			assertNull(state().securityKey);
		}

		// Suggest fills both key and confirmation and opens no box, so it can run with onEdt.
		ModalDialogs.onEdt(() -> ((AbstractButton)ModalDialogs.button(enable, "Suggest")).doClick());
		String suggested = key.getText();
		assertEquals(32, suggested.length());
		assertEquals(suggested, confirm.getText());
		ModalDialogs.onEdt(() -> {
			try
			{
				select((JCheckBox)field(enable, "m_usePassPhrase"), true);
				((JPasswordField)field(enable, "m_passPhrase")).setText("pass phrase 1");
				((JPasswordField)field(enable, "m_passPhraseConfirm")).setText("pass phrase 1");
			}
			catch(Exception e)
			{
				throw new RuntimeException(e);
			}
		});
		okAndMessage(enable);
		assertTrue(ModalDialogs.gone(d -> d == enable, 10));
		synchronized(state())
		{
			assertEquals(suggested, state().securityKey);
			assertEquals("pass phrase 1", state().securityPassPhrase);
		}
		// the window has the helper read the controller again
		assertTrue(helper.isLockKeyAssigned());
		assertTrue(helper.isPassPhraseUsed());

		menu("1122");
		Dialog change = ModalDialogs.await("change security settings", d -> isShown(d, SecurityBasedOperations.class), 30);
		JPasswordField current = (JPasswordField)field(change, "m_currentKey");
		ModalDialogs.onEdt(() -> {
			try
			{
				// The pass phrase is turned off, and the state is then expected to hold an empty
				// pass phrase.
				select((JCheckBox)field(change, "m_usePassPhrase"), false);
				select((JCheckBox)field(change, "m_newKey"), true);
				((JTextField)field(change, "m_key")).setText("New-Key-2");
				((JTextField)field(change, "m_keyConfirm")).setText("New-Key-2");
				((JTextField)field(change, "m_keyId")).setText("KEY-ID-2");
				current.setText("not the key");
			}
			catch(Exception e)
			{
				throw new RuntimeException(e);
			}
		});
		assertEquals("The current security key is not correct.", okAndMessage(change));
		synchronized(state())
		{
			assertEquals(suggested, state().securityKey);
		}
		// The same window is tried again with the right current key.
		ModalDialogs.onEdt(() -> current.setText(suggested));
		okAndMessage(change);
		assertTrue(ModalDialogs.gone(d -> d == change, 10));
		synchronized(state())
		{
			assertEquals("New-Key-2", state().securityKey);
			assertEquals("KEY-ID-2", state().securityKeyId);
			assertEquals("", state().securityPassPhrase);
		}

		ControllerState state = state();
		synchronized(state)
		{
			// The state is changed directly and announced with configChanged, and the helper
			// learns of it later, hence the polling.
			state.virtualDrive(0).params.setEncryptionType((byte)1);
			state.configChanged("virtual drive 0 secured");
		}
		try
		{
			// Polls every 100 ms for up to 10 s until the helper lists a secured group.
			long deadline = System.currentTimeMillis() + 10000;
			Vector secured;
			while((secured = helper.getSecuredArrays()) == null || secured.isEmpty())
			{
				assertTrue("the helper does not show the secured group", System.currentTimeMillis() < deadline);
				Thread.sleep(100);
			}
			menu("1121");
			Dialog error = ModalDialogs.await("disable refused", d -> isShown(d, DisableEncryptionErrorDialog.class), 30);
			JList groups = ModalDialogs.find(error, JList.class).get(0);
			// The error window lists the same groups as the helper, in the same order.
			assertEquals(secured.size(), groups.getModel().getSize());
			assertEquals(secured.get(0), groups.getModel().getElementAt(0));
			ModalDialogs.onEdt(() -> ModalDialogs.button(error, "Close").doClick());
		}
		finally
		{
			// Virtual drive 0 is unsecured even when the window test fails, or later disables
			// would be refused.
			synchronized(state)
			{
				state.virtualDrive(0).params.setEncryptionType((byte)0);
				state.configChanged("virtual drive 0 not secured");
			}
		}
		// Until the helper sees no secured group, 1121 would be refused again instead of asking.
		long deadline = System.currentTimeMillis() + 10000;
		while(helper.getSecuredArrays() != null && !helper.getSecuredArrays().isEmpty())
		{
			assertTrue(System.currentTimeMillis() < deadline);
			Thread.sleep(100);
		}
		menu("1121");
		Dialog confirmation = ModalDialogs.await("confirm disable", ModalDialogs.optionPane(), 30);
		// Setting the value on the option pane answers Yes and closes its dialog.
		ModalDialogs.onEdt(() -> ModalDialogs.find(confirmation, JOptionPane.class).get(0).setValue(JOptionPane.YES_OPTION));
		MainWindow.awaitState("the key destroyed", s -> s.securityKey == null);
	}

	/**
	 * Set Patrol Read Properties (menu 1129): a zero execution frequency is refused and the window
	 * stays open; manual mode, 8 drives at a time and every 2 hours reach the controller.
	 */
	@Test
	public void patrolReadWindowWritesTheProperties() throws Exception
	{
		byte[] old;
		synchronized(state())
		{
			// The state's bytes are copied, so later changes leave the saved values as they were.
			old = state().patrolRead.clone();
		}
		ModalDialogs.later(() -> new PatrolReadPropDialog(helper));
		Dialog window = ModalDialogs.await("patrol read properties", d -> isShown(d, PatrolReadPropDialog.class), 30);
		OperationDetailPanel editor = (OperationDetailPanel)field(window, "m_editor");
		ModalDialogs.onEdt(() -> {
			try
			{
				((JComboBox)field(editor, "opMode")).setSelectedIndex(1);
				((JSpinner)field(editor, "maxPD")).setValue(8);
				((JCheckBox)field(editor, "freqContinuous")).setSelected(false);
				((JSpinner)field(editor, "freqHour")).setValue(0);
				((JSpinner)field(editor, "freqMin")).setValue(0);
				((JSpinner)field(editor, "freqSec")).setValue(0);
			}
			catch(Exception e)
			{
				throw new RuntimeException(e);
			}
		});
		// 0 h, 0 min and 0 s with continuous off is refused, and the window stays open.
		assertEquals("Execution frequency can't be zero second!", okAndMessage(window));
		assertTrue(window.isShowing());
		ModalDialogs.onEdt(() -> {
			try
			{
				((JSpinner)field(editor, "freqHour")).setValue(2);
			}
			catch(Exception e)
			{
				throw new RuntimeException(e);
			}
		});
		// OK closes the window itself, so it is queued and the test waits for it to go.
		ModalDialogs.later(() -> ModalDialogs.button(window, "OK").doClick());
		assertTrue(ModalDialogs.gone(d -> d == window, 10));
		try
		{
			synchronized(state())
			{
				byte[] patrolRead = state().patrolRead;
				assertEquals(1, patrolRead[0]);
				assertEquals(8, patrolRead[1]);
				// 2 hours is 7200 seconds, stored as an int at offset 200.
				assertEquals(7200, NetworkToJavaConverter.byteArrayToInt(patrolRead, 200));
			}
		}
		finally
		{
			((SASAdapter)helper.getDeviceObject()).fireOperation(new OperationDetails(16, new MR_PR_PROPERTIES(old, 0)));
		}
	}

	/**
	 * Schedule Consistency Check: a start in the past is refused; weekly from 5 March of next year
	 * at 2 PM, all virtual drives at once (Advanced), virtual drive 0 left out, reaches the
	 * controller with the next run in seconds from 2000-01-01 00:00 local time, and the schedule
	 * shows the same again. In a zone with daylight saving, 11 PM on 5 July stays on 5 July.
	 */
	@Test
	public void scheduleCountsTheNextRunFrom2000() throws Exception
	{
		byte[] old;
		synchronized(state())
		{
			// The schedule bytes are copied before anything changes, for the restore in finally.
			old = state().ccSchedule.clone();
		}
		try
		{
			// Next year keeps the good start in the future. Year - 1 is this year, and 1 January
			// 00:00 of it is always past.
			int year = new GregorianCalendar().get(Calendar.YEAR) + 1;
			OperationDetails schedule = new OperationDetails(18088704, "", "", Boolean.TRUE);
			OperationDetailPanel[] panel = new OperationDetailPanel[1];
			ModalDialogs.onEdt(() -> panel[0] = new OperationDetailPanel(schedule, helper));

			choose(panel[0], year - 1, 0, 0, 0, 2);
			boolean[] ready = new boolean[1];
			// isReady shows a modal message for the past date, so it is queued.
			ModalDialogs.later(() -> ready[0] = panel[0].isReady());
			Dialog past = ModalDialogs.await("a date in the past", ModalDialogs.optionPane(), 30);
			assertEquals("The specified date occurs in the past", ModalDialogs.message(past));
			ModalDialogs.onEdt(() -> past.dispose());

			// Month index 2 and day index 4 are 5 March, hour 14 is 2 PM, and option 2 is weekly.
			choose(panel[0], year, 2, 4, 14, 2);
			AbstractButton advancedButton = (AbstractButton)field(panel[0], "ccAdvanced");
			ModalDialogs.later(() -> advancedButton.doClick());
			Dialog advanced = ModalDialogs.await("advanced", d -> isShown(d, ScheduleCCAdvanced.class), 30);
			MultiSelectList excluded = (MultiSelectList)field(advanced, "m_excludeList");
			ModalDialogs.onEdt(() -> {
				ModalDialogs.button(advanced, "Concurrently: all virtual drives at the same time").doClick();
				excluded.setSelection(true, 0);
				ModalDialogs.button(advanced, "OK").doClick();
			});
			// The Advanced window keeps its choices in static fields, which finally resets.
			assertEquals(1, ScheduleCCAdvanced.getOpMode());
			assertEquals(1, ScheduleCCAdvanced.getexcludedLDCount());
			ModalDialogs.onEdt(() -> ready[0] = panel[0].isReady());
			assertTrue(ready[0]);
			helper.issueOperation(schedule);

			// The count is in local wall-clock seconds. The millisecond difference loses the
			// daylight hour, so it is added back, e.g. 3600 s.
			long expected = (new GregorianCalendar(year, 2, 5, 14, 0, 0).getTimeInMillis()
				- new GregorianCalendar(2000, 0, 1, 0, 0, 0).getTimeInMillis()) / 1000;
			if(TimeZone.getDefault().inDaylightTime(new GregorianCalendar(year, 2, 5, 14, 0, 0).getTime()))
			{
				expected += TimeZone.getDefault().getDSTSavings() / 1000;
			}
			synchronized(state())
			{
				byte[] stored = state().ccSchedule;
				// Byte 0 is the mode, byte 3 the excluded count, and the short at 4 is virtual
				// drive 0.
				assertEquals(1, stored[0]);
				assertEquals(1, stored[3]);
				assertEquals(0, NetworkToJavaConverter.byteArrayToShort(stored, 4));
				// Weekly is 7 × 24 × 3600 = 604800 seconds.
				assertEquals(604800, NetworkToJavaConverter.byteArrayToInt(stored, 136));
				assertEquals(expected, NetworkToJavaConverter.byteArrayToInt(stored, 132));
			}
			// A new panel reads the stored schedule back and must show the same start.
			assertEquals("March 5 " + year + " 02:00 PM", shown());

			TimeZone zone = TimeZone.getDefault();
			// Berlin keeps summer time in July, so adding the daylight hour must not move 23:00 on
			// 5 July to 6 July.
			TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
			try
			{
				ModalDialogs.onEdt(() -> panel[0] = new OperationDetailPanel(schedule, helper));
				choose(panel[0], year, 6, 4, 23, 1);
				ModalDialogs.onEdt(() -> ready[0] = panel[0].isReady());
				assertTrue(ready[0]);
				helper.issueOperation(schedule);
				assertEquals("July 5 " + year + " 11:00 PM", shown());
			}
			finally
			{
				// The default zone is JVM-wide, so it is restored before anything else runs.
				TimeZone.setDefault(zone);
			}
		}
		finally
		{
			// the schedule panels edit the adapter's copy of the schedule: it gets the old values
			// back, and so does the controller
			MR_CC_SCHEDULE_PROPERTIES restore = new MR_CC_SCHEDULE_PROPERTIES(old, 0);
			SASAdapter adapter = (SASAdapter)helper.getDeviceObject();
			MR_CC_SCHEDULE_PROPERTIES kept = adapter.getCCSchProperties();
			// Only these fields are copied onto the adapter's copy. Its other fields stay as the
			// panels left them.
			kept.setopMode(restore.getopMode());
			kept.setexcludeLdCount(restore.getexcludeLdCount());
			kept.setexcludedLD(restore.getexcludedLD());
			kept.setnextExec(restore.getnextExec());
			kept.setexecFreq(restore.getexecFreq());
			adapter.fireOperation(new OperationDetails(18088704, kept));
			// These static choices would otherwise carry over into later schedule panels.
			ScheduleCCAdvanced.setMode((byte)0);
			ScheduleCCAdvanced.setexcludeCount((char)0);
		}
	}

	/** Sets the schedule panel: year, month index, day index, hour of the day, how often. */
	private static void choose(OperationDetailPanel panel, int year, int month, int day, int hour, int option) throws Exception
	{
		ModalDialogs.onEdt(() -> {
			try
			{
				((JComboBox)field(panel, "ccYear")).setSelectedItem(year);
				((JComboBox)field(panel, "ccMonth")).setSelectedIndex(month);
				((JComboBox)field(panel, "ccDay")).setSelectedIndex(day);
				((JComboBox)field(panel, "ccTime")).setSelectedIndex(hour);
				((JComboBox)field(panel, "ccOption")).setSelectedIndex(option);
			}
			catch(Exception e)
			{
				throw new RuntimeException(e);
			}
		});
	}

	/** @return the start a new schedule panel shows: month, day, year, time */
	private String shown() throws Exception
	{
		String[] text = new String[1];
		ModalDialogs.onEdt(() -> {
			try
			{
				// A new panel takes its start from the schedule as the adapter has it now.
				OperationDetailPanel panel = new OperationDetailPanel(new OperationDetails(18088704, "", "", Boolean.TRUE), helper);
				text[0] = ((JComboBox)field(panel, "ccMonth")).getSelectedItem() + " " + ((JComboBox)field(panel, "ccDay")).getSelectedItem()
					+ " " + ((JComboBox)field(panel, "ccYear")).getSelectedItem() + " " + ((JComboBox)field(panel, "ccTime")).getSelectedItem();
			}
			catch(Exception e)
			{
				throw new RuntimeException(e);
			}
		});
		return text[0];
	}

	/**
	 * The power-save Advanced window: configured drives active from 20:00 to 02:00 is start 1200
	 * minutes and 6 hours in the properties the power-save window sends. The operation view's
	 * power-save operation (40) opens the power-save window and then has its parameter.
	 */
	@Test
	public void powerSaveWindows() throws Exception
	{
		MR_CTRL_PROP properties = helper.getAdapterProperties();
		short time = properties.getdisabledLdPSTime();
		byte interval = properties.getdisabledLdPSInterval();
		try
		{
			ModalDialogs.later(() -> new AdvancedPowerSettingsSchedule(helper));
			Dialog window = ModalDialogs.await("advanced power settings", d -> isShown(d, AdvancedPowerSettingsSchedule.class), 30);
			ModalDialogs.onEdt(() -> {
				try
				{
					((JComboBox)field(window, "m_startTime")).setSelectedIndex(20);
					((JComboBox)field(window, "m_endTime")).setSelectedIndex(2);
				}
				catch(Exception e)
				{
					throw new RuntimeException(e);
				}
				ModalDialogs.button(window, "OK").doClick();
			});
			assertEquals(1200, helper.getAdapterProperties().getdisabledLdPSTime());
			assertEquals(6, helper.getAdapterProperties().getdisabledLdPSInterval());
		}
		finally
		{
			// The saved values go back onto the properties object read before the window.
			properties.setdisabledLdPSTime(time);
			properties.setdisabledLdPSInterval(interval);
		}

		OperationDetails power = new OperationDetails(40, "", "", null);
		OperationDetailPanel[] panel = new OperationDetailPanel[1];
		// The panel's constructor opens the power-save window modally, so it is queued.
		ModalDialogs.later(() -> panel[0] = new OperationDetailPanel(power, helper));
		Dialog settings = ModalDialogs.await("power save settings", d -> isShown(d, ManagePowerSettingsPanel.class), 30);
		ModalDialogs.onEdt(() -> ModalDialogs.button(settings, "Cancel").doClick());
		assertTrue(ModalDialogs.gone(d -> d == settings, 10));
		// An empty task on the event thread waits until the constructor has returned and set
		// panel[0].
		ModalDialogs.onEdt(() -> {});
		assertNotNull(panel[0]);
		boolean[] ready = new boolean[1];
		ModalDialogs.onEdt(() -> ready[0] = panel[0].isReady());
		assertTrue(ready[0]);
		assertTrue(power.getParam() instanceof MR_CTRL_PROP);
	}
}
