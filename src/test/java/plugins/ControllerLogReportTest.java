package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static plugins.MainWindow.state;

import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import GUI.AdapterDetailPanel;
import GUIHelper.AdapterHelper;
import GUIHelper.ServerObjectHelper;
import RalviNex.LibraryAPI.StoreLib.MR_TTY_DATA;
import RalviNex.SASAdapter.SASAdapter;

/**
 * The saved controller log against the simulated controller: the report the controller's
 * "save log" item writes before the controller log, section by section as it writes them (system,
 * controller, drives, virtual drives, event history), each from the controller's state, and the
 * controller log itself read in chunks as that item reads it. Needs a display (the report comes
 * from the controller's detail panel).
 */
public class ControllerLogReportTest
{
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	private AdapterHelper helper;

	@Before
	public void setUp() throws Exception
	{
		// Without a display the test is skipped, not failed.
		Assume.assumeFalse("the detail panel needs a display", GraphicsEnvironment.isHeadless());
		// The model reads the controller before the helper and its panel are built from it.
		ControllerSession.adapter().refresh();
		helper = new ServerObjectHelper(ControllerSession.server()).getAdapterHelpers()[0];
	}

	/**
	 * With MULTILINE, ^ and $ match at every line, so "^Device ID" counts one per record line.
	 */
	private static int count(String text, String regex)
	{
		Matcher matcher = Pattern.compile(regex, Pattern.MULTILINE).matcher(text);
		int found = 0;
		while(matcher.find())
		{
			found++;
		}
		return found;
	}

	@Test
	public void reportSections() throws Exception
	{
		AdapterDetailPanel[] panel = new AdapterDetailPanel[1];
		// The Swing panel is built on the event thread. The array carries it out of the lambda.
		ModalDialogs.onEdt(() -> panel[0] = new AdapterDetailPanel(helper, null));
		String[] sections = new String[5];
		try
		{
			// All five sections are read in one event-thread task, before the panel is closed.
			ModalDialogs.onEdt(() -> {
				sections[0] = panel[0].getSystemInfo().toString();
				sections[1] = panel[0].getCtrlInfo().toString();
				sections[2] = panel[0].getPhysicalDriveInfo().toString();
				sections[3] = panel[0].getLogicalDriveInfo().toString();
				sections[4] = panel[0].getEventInfo().toString();
			});
		}
		finally
		{
			// the panel follows the controller's changes until it is closed, as the main window closes it
			ModalDialogs.onEdt(() -> panel[0].canClose());
		}

		// The counts are read after the report is built. A state change in between makes them
		// differ.
		ControllerState state = state();
		int drives;
		int virtualDrives;
		String version;
		synchronized(state)
		{
			drives = state.drives().size();
			virtualDrives = state.virtualDrives().size();
			version = state.firmwareVersion;
		}

		// system: the controller's number, the time, the system and its driver
		assertTrue(sections[0], sections[0].contains("Adapter#" + state.controllerId));
		for(String label : new String[] { "Date/Time:", "Operating System:", "Physical Memory:", "Driver Name:",
			"Driver Version:", "Processor:" })
		{
			// Each label must start exactly one line of the system section.
			assertEquals(label, 1, count(sections[0], "^" + Pattern.quote(label)));
		}
		// controller: its name, serial number and firmware version
		assertTrue(sections[1], sections[1].startsWith("RAID Controller " + state.productName + " Information\n"));
		assertTrue(sections[1], sections[1].contains(state.serialNumber));
		assertTrue(sections[1], Pattern.compile("^APP\\s+Version:\\s+" + Pattern.quote(version) + "$", Pattern.MULTILINE)
			.matcher(sections[1]).find());
		// drives: one record each
		assertTrue(sections[2], sections[2].contains("Information\n====="));
		// Exactly one "Device ID : n" line per drive in the state.
		assertEquals(drives, count(sections[2], "^Device ID\\s+: \\d+$"));
		// virtual drives: their number and one record each
		assertTrue(sections[3], sections[3].startsWith("Logical Drive Information\n"));
		assertTrue(sections[3], Pattern.compile("^# of Logical Drives\\s+: " + virtualDrives + "$", Pattern.MULTILINE)
			.matcher(sections[3]).find());
		assertEquals(virtualDrives, count(sections[3], "^Logical Drive#\\s+: \\d+$"));
		// event history: the sequence numbers and the controller's events
		assertTrue(sections[4], sections[4].startsWith("NVRAM Event History\n"));
		assertTrue(sections[4], sections[4].contains("EVENT SEQUENCE INFORMATION"));
		assertTrue(sections[4], sections[4].contains("EVENT DETAILS"));
		assertTrue(sections[4], sections[4].contains("Firmware initialization started"));
	}

	/** The controller log, read in chunks from offset 0 until a chunk comes back short. */
	@Test
	public void controllerLog() throws Exception
	{
		SASAdapter adapter = (SASAdapter)helper.getDeviceObject();
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		int offset = 0;
		MR_TTY_DATA data;
		int chunks = 0;
		do
		{
			// Chunks of 1028 bytes are asked for. One with fewer than 1016 bytes is taken as the
			// last.
			data = adapter.getTtyData(1028, offset);
			log.write(data.getdata());
			// The offset moves by the bytes actually returned, not by the size asked for.
			offset += data.getactualByteCount();
			chunks++;
		}
		while(data.getactualByteCount() >= 1016 && chunks < 10000);
		assertTrue(data.getactualByteCount() < 1016);
		// The log is read as US-ASCII.
		String text = new String(log.toByteArray(), StandardCharsets.US_ASCII);
		assertTrue(text, text.contains("Firmware initialization started"));
	}
}
