package plugins;

import Framework.FrameworkInterface;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginInfo;
import Framework.PluginManagers.PluginInterface;
import Framework.PluginManagers.PluginManager;
import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;
import Services.CommonConstants;
import Services.KernelConstants;
import Services.LogXMLParser;
import Services.NetworkToJavaConverter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the server's monitor: the monitor plugin (0,8), which holds the alert settings of
 * the controller events. Each event code has a level (0: the event is not shown in the GUI's
 * event log; any other value: it is) and a severity (0 information, 1 warning, 2 critical,
 * 3 fatal, 4 dead), which the GUI's event log shows for the event. The settings are kept in
 * memory while the server runs and start from DEFAULT_ALERTS. Each setting travels as the text
 * "code=level;severity" (GUI.JLogger.updateVivaldiLogConfig).
 * Requests, i32 function @0:
 *   9  read (CommonConstants.GET_VIVALDI_LOG_CFG_AS_ARRAY_LIST): the reply is i32 status @0,
 *      i32 0 @4, i32 count @8, then from @12 for each setting i32 size and its text.
 *   10 write: i32 0 @4, i32 count @8, then the settings as in the read reply; each replaces the
 *      setting of its code. The reply is i32 status @0: 0 done, 1 a setting could not be read
 *      (the settings before it are kept).
 *   11 a controller event (from the controller library, stubs/plugins/EventLog): the 256-byte
 *      MR_EVT_DETAIL from @4. When its code's level is not 0 the monitor keeps it in the server's
 *      event log: it writes it to the log service (0,3, function 1) as a log record (the form
 *      GUI.JLogger reads back, Services.LogXMLParser): id the code, class the code's severity,
 *      seqNum, the event's time in yyyy, month, dd, hh, mm, ss (as the GUI shows an event's time,
 *      Services.KernelConstants.getTimeStamp), and localizedMessage the event's description. The
 *      reply is i32 status @0: 0 done (also when the event is not logged), 1 no log service.
 * Any other function gets status 1. After a write, every client that read the settings gets them
 * all again (4101, CommonConstants.VIVALDI_CFG_CALLBACK, the read reply's layout), so that its
 * event log uses them at once; a client that cannot be reached is dropped.
 */
public class MonitorPlugin implements PluginInterface
{
	/** The write function */
	public static final int SET_ALERT_SETTINGS = 10;
	/** The function that hands the monitor a controller event */
	public static final int CONTROLLER_EVENT = 11;

	/**
	 * The settings at start, {code, severity}, all shown in the event log: the codes that
	 * Languages/en/MR_Events.properties has a text for.
	 */
	private static final int[][] DEFAULT_ALERTS = {
		{0, 0}, {1, 0}, {4, 0},
		// virtual drives: background initialization, consistency check, initialization,
		// reconstruction, properties, pause and resume, erase
		{46, 1}, {48, 0}, {49, 0}, {51, 1}, {52, 0}, {53, 0},
		{56, 0}, {58, 0}, {59, 0}, {61, 0}, {62, 0}, {65, 0}, {66, 0},
		{67, 0}, {68, 1}, {69, 0}, {70, 0}, {71, 0}, {72, 0},
		{77, 0}, {80, 0}, {387, 0},
		{407, 0}, {408, 0}, {409, 0}, {410, 0}, {411, 0},
		{425, 0}, {426, 0}, {427, 0}, {428, 0}, {429, 0},
		// drives: clear, patrol read, rebuild, state, hot spares, copyback, erase
		{82, 0}, {83, 0}, {84, 0}, {85, 0}, {86, 0}, {94, 0},
		{98, 0}, {99, 0}, {100, 0}, {101, 0}, {102, 0}, {103, 0}, {104, 0}, {105, 0}, {106, 0}, {107, 0},
		{412, 0}, {114, 0}, {115, 0}, {132, 0}, {133, 0}, {135, 0}, {136, 0},
		{276, 0}, {277, 0}, {278, 0}, {280, 0}, {281, 0}, {282, 0}, {293, 0}, {294, 0}, {295, 0}, {413, 0},
		{420, 0}, {421, 0}, {422, 0}, {423, 0}, {424, 0}
	};

	private PluginInfo pluginInfo = new PluginInfo(CommonConstants.MAJOR_NUMBER_CORE,
			CommonConstants.MINOR_NUMBER_MONITOR, 1, "Monitor");

	private FrameworkInterface framework;
	private String pluginWWN;

	/** Event code to {level, severity} */
	private final Map<Integer, int[]> settings = new TreeMap<Integer, int[]>();
	/** WWNs of the clients that read the settings */
	private final Set<String> readers = new LinkedHashSet<String>();
	/** Settings lists to send to the readers, each with its receivers */
	private final LinkedBlockingQueue<Object[]> pushes = new LinkedBlockingQueue<Object[]>();

	public MonitorPlugin()
	{
		for(int i = 0; i < DEFAULT_ALERTS.length; i++)
		{
			settings.put(DEFAULT_ALERTS[i][0], new int[] {1, DEFAULT_ALERTS[i][1]});
		}
	}

	public void doStartupOperation(FrameworkInterface framework, String pluginWWN)
	{
		this.framework = framework;
		this.pluginWWN = pluginWWN;
		Thread pusher = new Thread(this::pushSettings, "alert settings");
		pusher.setDaemon(true);
		pusher.start();
	}

	public PluginInfo getPluginInfo()
	{
		return pluginInfo;
	}

	public boolean processCommand(PluginDataInfo data)
	{
		byte[] request = data.getBuffer();
		int function = (request == null || request.length < 4) ? -1 : NetworkToJavaConverter.byteArrayToInt(request, 0);
		if(function == CommonConstants.GET_VIVALDI_LOG_CFG_AS_ARRAY_LIST)
		{
			synchronized(this)
			{
				readers.add(data.getSenderWWN());
				data.setBuffer(settingsList());
			}
			return true;
		}
		int status = CommonConstants.GENERIC_FAILURE;
		if(function == SET_ALERT_SETTINGS)
		{
			synchronized(this)
			{
				if(write(request))
				{
					status = CommonConstants.GENERIC_SUCCESS;
				}
				pushes.add(new Object[] {settingsList(), new ArrayList<String>(readers)});
			}
		}
		if(function == CONTROLLER_EVENT && logEvent(request))
		{
			status = CommonConstants.GENERIC_SUCCESS;
		}
		byte[] reply = new byte[4];
		NetworkToJavaConverter.intToByteArray(status, reply, 0);
		data.setBuffer(reply);
		return true;
	}

	/**
	 * @return the settings in the read reply's layout
	 */
	private byte[] settingsList()
	{
		ArrayList<byte[]> texts = new ArrayList<byte[]>();
		for(Map.Entry<Integer, int[]> setting : settings.entrySet())
		{
			texts.add((setting.getKey() + "=" + setting.getValue()[0] + ";" + setting.getValue()[1])
					.getBytes(StandardCharsets.US_ASCII));
		}
		return LogServicePlugin.sizedList(texts);
	}

	/**
	 * Takes the settings of a write request.
	 * @return false when a setting could not be read
	 */
	private boolean write(byte[] request)
	{
		try
		{
			int count = NetworkToJavaConverter.byteArrayToInt(request, 8);
			int offset = 12;
			for(int i = 0; i < count; i++)
			{
				int size = NetworkToJavaConverter.byteArrayToInt(request, offset);
				String text = new String(request, offset + 4, size, StandardCharsets.US_ASCII);
				offset += 4 + size;
				int equals = text.indexOf('=');
				int semicolon = text.indexOf(';', equals + 1);
				int code = Integer.parseInt(text.substring(0, equals).trim());
				int level = Integer.parseInt(text.substring(equals + 1, semicolon).trim());
				int severity = Integer.parseInt(text.substring(semicolon + 1).trim());
				settings.put(code, new int[] {level, severity});
			}
			return true;
		}
		catch(RuntimeException e)
		{
			return false;
		}
	}

	/**
	 * Writes a controller event to the log service when its code's level shows it.
	 * @return false when there is no log service
	 */
	private boolean logEvent(byte[] request)
	{
		int code = NetworkToJavaConverter.byteArrayToInt(request, 4 + 8);
		int[] setting;
		synchronized(this)
		{
			setting = settings.get(code);
		}
		if(setting == null || setting[0] == 0)
		{
			return true;
		}
		PluginInterface logService = PluginManager.getPluginInterface(CommonConstants.MAJOR_NUMBER_CORE,
				CommonConstants.MINOR_NUMBER_LOG_READ_WRITE_SERVICE);
		if(logService == null)
		{
			return false;
		}
		LogXMLParser record = new LogXMLParser();
		record.setTagValue("id", String.valueOf(code));
		record.setTagValue("class", String.valueOf(setting[1]));
		record.setTagValue("seqNum", String.valueOf(NetworkToJavaConverter.byteArrayToInt(request, 4)));
		MR_TIME_STAMP time = KernelConstants.getTimeStamp(NetworkToJavaConverter.byteArrayToInt(request, 4 + 4) & 0xFFFFFFFFL);
		record.setTagValue("yyyy", String.valueOf(time.getyear()));
		record.setTagValue("month", String.format("%02d", time.getmonth() + 1));
		record.setTagValue("dd", String.format("%02d", (int)time.getday()));
		record.setTagValue("hh", String.format("%02d", (int)time.gethour()));
		record.setTagValue("mm", String.format("%02d", (int)time.getmin()));
		record.setTagValue("ss", String.format("%02d", (int)time.getsec()));
		record.setTagValue("localizedMessage",
				new String(request, 4 + 128, 128, StandardCharsets.US_ASCII).replace("\0", "").trim());
		byte[] xml = record.getXML().getBytes();
		byte[] write = new byte[4 + xml.length];
		NetworkToJavaConverter.intToByteArray(CommonConstants.LOG_EVENT, write, 0);
		System.arraycopy(xml, 0, write, 4, xml.length);
		logService.processCommand(new PluginDataInfo(pluginWWN, null, write));
		return true;
	}

	private void pushSettings()
	{
		while(true)
		{
			Object[] push;
			try
			{
				push = pushes.take();
			}
			catch(InterruptedException e)
			{
				return;
			}
			for(Object reader : (ArrayList<?>)push[1])
			{
				if(!framework.ProcessCommand(CommonConstants.VIVALDI_CFG_CALLBACK,
						new PluginDataInfo(pluginWWN, (String)reader, (byte[])push[0])))
				{
					synchronized(this)
					{
						readers.remove(reader);
					}
				}
			}
		}
	}
}
