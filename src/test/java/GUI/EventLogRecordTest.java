package GUI;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;

import Services.LogXMLParser;
import Utils.Resource;

/**
 * The rule that turns the records of the server's log into lines of the event log (as at a login
 * and on Load, JLogger.getInitialLog): a controller event takes its level from the monitor's alert
 * settings, a record the GUI wrote its own class; the time comes from the date tags, or is the
 * seconds since the controller's reboot when only ss is there, or is not available; a record
 * without a class is coloured as critical. Needs a display (the log is a table of the main
 * window's size).
 */
public class EventLogRecordTest
{
	private static LogXMLParser record(String... tags)
	{
		LogXMLParser record = new LogXMLParser();
		for(int i = 0; i < tags.length; i += 2)
		{
			record.setTagValue(tags[i], tags[i + 1]);
		}
		return record;
	}

	@Test
	public void recordsToLines()
	{
		Assume.assumeFalse("the log needs a display", GraphicsEnvironment.isHeadless());
		JLogger log = new JLogger();
		// the monitor's settings at start for these codes: both shown, 67 as a warning
		log.updateVivaldiLogConfig(new ArrayList<String>(Arrays.asList("67=1;1", "4=1;0")));
		ArrayList<LogXMLParser> records = new ArrayList<LogXMLParser>(Arrays.asList(
			record("id", "67", "class", "0", "seqNum", "9", "yyyy", "2024", "month", "03", "dd", "07", "hh", "09", "mm", "05",
				"ss", "01", "localizedMessage", "Fast initialization stopped on VD 00"),
			record("id", "10002", "class", "1", "yyyy", "2024", "month", "03", "dd", "07", "hh", "09", "mm", "04", "ss", "59",
				"localizedMessage", "Full access denied"),
			record("id", "4", "class", "0", "ss", "12", "localizedMessage", "Configuration changed"),
			record("id", "4", "localizedMessage", "Configuration changed")));
		log.getInitialLog(records);

		List<List<Object>> lines = new ArrayList<List<Object>>();
		for(int row = 0; row < log.getModel().getRowCount(); row++)
		{
			List<?> level = (List<?>)log.getModel().getValueAt(row, 1);
			lines.add(Arrays.asList(log.getModel().getValueAt(row, 0), level.get(0), level.get(1), log.getModel().getValueAt(row, 2),
				log.getModel().getValueAt(row, 3), log.getModel().getValueAt(row, 4)));
		}
		String warning = Resource.getString("WARN", "Warning");
		String information = Resource.getString("INFO", "Information");
		assertEquals(Arrays.asList(
			Arrays.asList(67, warning, "1", "2024-03-07, 09:05:01", "Fast initialization stopped on VD 00", 4),
			Arrays.asList(10002, warning, "1", "2024-03-07, 09:04:59", "Full access denied", 3),
			Arrays.asList(4, information, "0", "12  " + Resource.getString("TEXT_SEC_FRM_REBOOT", " seconds from reboot"),
				"Configuration changed", 2),
			Arrays.asList(4, information, "2", Resource.getString("TEXT_NOT_AVAILABLE", "Not available"), "Configuration changed", 1)),
			lines);
	}

	/**
	 * A record the GUI wrote whose id has no template (such records are shown at once for a CIMOM
	 * server, JLogger.updateKernelEvent) still becomes a line of the log, with an empty text.
	 */
	@Test
	public void recordWithoutTemplateBecomesALine()
	{
		Assume.assumeFalse("the log needs a display", GraphicsEnvironment.isHeadless());
		JLogger log = new JLogger();
		log.updateKernelEvent(record("id", "10099", "paramCount", "1", "param1", "admin").getXML());
		assertEquals(1, log.getModel().getRowCount());
		assertEquals(10099, log.getModel().getValueAt(0, 0));
		assertEquals("", log.getModel().getValueAt(0, 3));
	}
}
