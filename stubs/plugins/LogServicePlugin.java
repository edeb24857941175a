package plugins;

import Framework.FrameworkInterface;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginInfo;
import Framework.PluginManagers.PluginInterface;
import GUI.Localization;
import Services.CommonConstants;
import Services.LogXMLParser;
import Services.NetworkToJavaConverter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the server's event-log store: the log service plugin (0,3). It keeps, in memory
 * while the server runs, the log records (XML text, Services.LogXMLParser) that clients write,
 * stamps each with the server's time (tags yyyy, month, dd, hh, mm, ss) when it is written, and
 * gives each reader the text of the record in the reader's language (tag localizedMessage, made by
 * GUI.Localization from the record's id and params; a record whose id has no text there keeps the
 * text it was written with). It also keeps the controller events that the monitor
 * (stubs/plugins/MonitorPlugin) writes: each carries the event's own time, which is kept.
 * Requests (SASServer), i32 function @0:
 *   2 read:       i32 logType @4 (ignored), i32 numEvents @8, language[2] @12, country[2] @14.
 *                 Reply: i32 status @0, i32 count @8, then from @12 for each record, newest first,
 *                 i32 size and the size bytes of its XML.
 *   3, 8 register the sender for new records: i32 level @4, language[2] @8, country[2] @10.
 *   4 clear, 6 unregister the sender.
 *   5, 7 write:   the record's XML from @4; every registered client is called back with it (4099:
 *                 i32 record number, i32 size, the XML).
 *   1 write a controller event (from the monitor): as 5, but no client is called back, as the
 *                 clients get the controller's events from the controller itself (4098).
 * Replies other than the read are i32 status @0: 0 done, 1 failed (also for an unknown function).
 */
public class LogServicePlugin implements PluginInterface
{
	private PluginInfo pluginInfo = new PluginInfo(CommonConstants.MAJOR_NUMBER_CORE,
			CommonConstants.MINOR_NUMBER_LOG_READ_WRITE_SERVICE, 1, "Log service");

	private FrameworkInterface framework;
	private String pluginWWN;

	/** Records in the order they were written */
	private ArrayList<LogXMLParser> records = new ArrayList<LogXMLParser>();
	/** Number of records written since the start */
	private int recordCount = 0;
	/** WWN of each registered client to its language and country */
	private Map<String, String[]> registeredClients = new LinkedHashMap<String, String[]>();

	public void doStartupOperation(FrameworkInterface framework, String pluginWWN)
	{
		this.framework = framework;
		this.pluginWWN = pluginWWN;
	}

	public PluginInfo getPluginInfo()
	{
		return pluginInfo;
	}

	public boolean processCommand(PluginDataInfo data)
	{
		byte[] request = data.getBuffer();
		int status = CommonConstants.GENERIC_SUCCESS;
		switch(NetworkToJavaConverter.byteArrayToInt(request, 0))
		{
			case CommonConstants.GET_LOG_EVENT_AS_STRING_ARRAY:
				data.setBuffer(read(NetworkToJavaConverter.byteArrayToInt(request, 8),
						readCode(request, 12), readCode(request, 14)));
				return true;
			case CommonConstants.REGISTER_FOR_NEW_LOG:
			case CommonConstants.REGISTER_FOR_KERNEL_LOG:
				synchronized(this)
				{
					registeredClients.put(data.getSenderWWN(),
							new String[] {readCode(request, 8), readCode(request, 10)});
				}
				break;
			case CommonConstants.UNREGISTER_FOR_NEW_LOG:
				synchronized(this)
				{
					registeredClients.remove(data.getSenderWWN());
				}
				break;
			case CommonConstants.CLEAR_LOG:
				synchronized(this)
				{
					records.clear();
				}
				break;
			case CommonConstants.LOG_EVENT:
			case CommonConstants.LOG_EVENT_REMOTELY:
			case CommonConstants.LOG_KERNEL_EVENT:
				try
				{
					write(new LogXMLParser(new String(request, 4, request.length - 4)),
							NetworkToJavaConverter.byteArrayToInt(request, 0) != CommonConstants.LOG_EVENT);
				}
				catch(IllegalArgumentException e)
				{
					status = CommonConstants.GENERIC_FAILURE;
				}
				break;
			default:
				status = CommonConstants.GENERIC_FAILURE;
		}
		byte[] reply = new byte[4];
		NetworkToJavaConverter.intToByteArray(status, reply, 0);
		data.setBuffer(reply);
		return true;
	}

	/**
	 * Reads a 2-byte language or country code, "" when it is zeros.
	 */
	private static String readCode(byte[] request, int offset)
	{
		return new String(request, offset, 2, StandardCharsets.US_ASCII).replace("\0", "");
	}

	/**
	 * Stamps (unless it carries its own time) and keeps a record, then calls every registered
	 * client back with it when callBack is set.
	 */
	private void write(LogXMLParser record, boolean callBack)
	{
		if(record.getTagValue("ss") == null)
		{
			Calendar now = Calendar.getInstance();
			record.setTagValue("yyyy", String.valueOf(now.get(Calendar.YEAR)));
			record.setTagValue("month", String.format("%02d", now.get(Calendar.MONTH) + 1));
			record.setTagValue("dd", String.format("%02d", now.get(Calendar.DAY_OF_MONTH)));
			record.setTagValue("hh", String.format("%02d", now.get(Calendar.HOUR_OF_DAY)));
			record.setTagValue("mm", String.format("%02d", now.get(Calendar.MINUTE)));
			record.setTagValue("ss", String.format("%02d", now.get(Calendar.SECOND)));
		}
		int recordNumber;
		Map<String, String[]> clients;
		synchronized(this)
		{
			records.add(record);
			recordNumber = ++recordCount;
			clients = callBack ? new LinkedHashMap<String, String[]>(registeredClients)
					: new LinkedHashMap<String, String[]>();
		}
		for(Map.Entry<String, String[]> client : clients.entrySet())
		{
			byte[] xml = localize(record, client.getValue()[0], client.getValue()[1]);
			byte[] buffer = new byte[8 + xml.length];
			NetworkToJavaConverter.intToByteArray(recordNumber, buffer, 0);
			NetworkToJavaConverter.intToByteArray(xml.length, buffer, 4);
			System.arraycopy(xml, 0, buffer, 8, xml.length);
			framework.ProcessCommand(CommonConstants.PLUGIN_LOGGER_CALLBACK,
					new PluginDataInfo(pluginWWN, client.getKey(), buffer));
		}
	}

	/**
	 * @return the read reply with the newest numEvents records, newest first
	 */
	private synchronized byte[] read(int numEvents, String language, String country)
	{
		ArrayList<byte[]> texts = new ArrayList<byte[]>();
		for(int i = records.size() - 1; i >= 0 && texts.size() < numEvents; i--)
		{
			texts.add(localize(records.get(i), language, country));
		}
		return sizedList(texts);
	}

	/**
	 * @return the items in the read reply's layout: i32 status @0 (0, done), i32 count @8, then
	 *         from @12 for each item i32 size and the size bytes of the item (also the monitor's
	 *         read reply, MonitorPlugin)
	 */
	static byte[] sizedList(List<byte[]> items)
	{
		int length = 12;
		for(byte[] item : items)
		{
			length += 4 + item.length;
		}
		byte[] reply = new byte[length];
		NetworkToJavaConverter.intToByteArray(items.size(), reply, 8);
		int offset = 12;
		for(byte[] item : items)
		{
			NetworkToJavaConverter.intToByteArray(item.length, reply, offset);
			System.arraycopy(item, 0, reply, offset + 4, item.length);
			offset += 4 + item.length;
		}
		return reply;
	}

	/**
	 * @return the XML of a copy of the record with its text in the given language; when the
	 *         language files hold no message for the record's id, the text it was written with
	 *         (empty when it has none)
	 */
	private static byte[] localize(LogXMLParser record, String language, String country)
	{
		LogXMLParser copy = new LogXMLParser(record.getXML());
		Localization localization = new Localization(language, country);
		String id = copy.getTagValue("id").trim();
		String message = (copy.getTagValue("localizedMessage") == null) ? "" : copy.getTagValue("localizedMessage");
		if(localization.getMessage(id) != null)
		{
			message = localization.getLocalizedStringWithoutUnicodeConversion(id, copy.getParams());
		}
		copy.setTagValue("localizedMessage", message);
		return copy.getXML().getBytes();
	}
}
