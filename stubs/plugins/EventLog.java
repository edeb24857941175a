package plugins;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import Framework.FrameworkInterface;
import Framework.PluginManagers.PluginDataInfo;
import Framework.PluginManagers.PluginInterface;
import Framework.PluginManagers.PluginManager;
import Services.CommonConstants;
import Services.NetworkToJavaConverter;

/**
 * The simulated controller's event log and its event (AEN) registrations. Each event raised is an
 * MR_EVT_DETAIL record (256 bytes) with the next sequence number; it is kept in the log (newest
 * last, at most CAPACITY records), added as a line to the controller's text (TTY) log, and pushed
 * to every client registered for it: framework command 4098 to the client's WWN with the
 * SL_EVENT_DETAIL_T frame (s16 status 0 @0, u32 ctrlId @4, u32 handle @8, the record @12).
 * Pushes go out one after another from a thread of their own, because the GUI reads the
 * controller again (through this plugin) before it acknowledges an event; a client that cannot be
 * reached loses its registrations. After its push, each new event is handed to the server's
 * monitor (plugin 0,8, MonitorPlugin.CONTROLLER_EVENT), which keeps it in the server's event log.
 */
public class EventLog {

	/** Records kept; older ones are dropped and the oldest sequence number moves on. */
	static final int CAPACITY = 4096;
	/** Characters of text log kept. */
	static final int TTY_CAPACITY = 65536;

	/** One client registration for events (command 0,1). */
	static class Registration {
		final int handle;
		final String client;
		final int ctrlId;
		final int locale;
		final int eventClass;
		final int firstSeqNum;

		Registration(int handle, String client, int ctrlId, int locale, int eventClass, int firstSeqNum) {
			this.handle = handle;
			this.client = client;
			this.ctrlId = ctrlId;
			this.locale = locale;
			this.eventClass = eventClass;
			this.firstSeqNum = firstSeqNum;
		}

		boolean wants(byte[] record) {
			return seqNum(record) >= firstSeqNum && matches(record, locale, eventClass);
		}
	}

	private final LinkedList<byte[]> records = new LinkedList<byte[]>();
	private int newestSeqNum;
	private int clearSeqNum;
	private int shutdownSeqNum;
	private int bootSeqNum;
	private final StringBuilder tty = new StringBuilder();

	private final List<Registration> registrations = new ArrayList<Registration>();
	private int nextHandle = 1;
	/** Records to push, each with the registration it is for (null: every registration). */
	private final LinkedBlockingQueue<Object[]> pushes = new LinkedBlockingQueue<Object[]>();
	private FrameworkInterface framework;
	private String pluginWWN;

	/**
	 * Starts the log of a controller that just booted: the sequence numbers carry on from those of
	 * earlier sessions, as a controller's log survives a restart.
	 */
	EventLog(int firstSeqNum) {
		newestSeqNum = firstSeqNum - 1;
		clearSeqNum = firstSeqNum - 1;
		shutdownSeqNum = firstSeqNum - 1;
		bootSeqNum = firstSeqNum;
	}

	/**
	 * Adds an event to the log and queues it for the registered clients.
	 * @param code event code (the GUI's routing: SASAdapter.processAllAEN)
	 * @param locale MR_EVT_CLASS_LOCALE locale bit (1 LD, 2 PD, 4 enclosure, 8 battery, 32
	 *        controller, 64 configuration)
	 * @param eventClass 0 information, 1 warning, 2 critical, 3 fatal
	 * @param argType layout of args (Constants.MR_EVT_ARGS)
	 * @param args the argument bytes (at most 96; null for none)
	 * @param description the event text
	 * @return the 256-byte record
	 */
	public byte[] raise(int code, int locale, int eventClass, int argType, byte[] args, String description) {
		byte[] record = new byte[256];
		NetworkToJavaConverter.intToByteArray(++newestSeqNum, record, 0);
		NetworkToJavaConverter.intToByteArray(ControllerState.now(), record, 4);
		NetworkToJavaConverter.intToByteArray(code, record, 8);
		NetworkToJavaConverter.shortTobyteArray((short) locale, record, 12);
		record[15] = (byte) eventClass;
		record[16] = (byte) argType;
		if (args != null)
			System.arraycopy(args, 0, record, 32, Math.min(args.length, 96));
		ControllerState.putText(description, record, 128, 127, (byte) 0);
		records.add(record);
		if (records.size() > CAPACITY)
			records.removeFirst();
		tty.append(new SimpleDateFormat("MM/dd/yy HH:mm:ss").format(new Date())).append(": ").append(description)
				.append('\n');
		if (tty.length() > TTY_CAPACITY)
			tty.delete(0, tty.length() - TTY_CAPACITY);
		pushes.add(new Object[] { record, null });
		return record;
	}

	/** @return the 20-byte MR_EVT_LOG_INFO: newest, oldest, clear, shutdown and boot sequence numbers */
	public byte[] logInfo() {
		byte[] info = new byte[20];
		NetworkToJavaConverter.intToByteArray(newestSeqNum, info, 0);
		NetworkToJavaConverter.intToByteArray(records.isEmpty() ? newestSeqNum + 1 : seqNum(records.getFirst()), info, 4);
		NetworkToJavaConverter.intToByteArray(clearSeqNum, info, 8);
		NetworkToJavaConverter.intToByteArray(shutdownSeqNum, info, 12);
		NetworkToJavaConverter.intToByteArray(bootSeqNum, info, 16);
		return info;
	}

	public int newestSeqNum() {
		return newestSeqNum;
	}

	/**
	 * @return up to max records from sequence number first on whose locale and class match the
	 *         filter (locale 0xFFFF: all; class: this one and more severe, -1 all)
	 */
	public List<byte[]> list(int first, int locale, int eventClass, int max) {
		List<byte[]> list = new ArrayList<byte[]>();
		for (byte[] record : records)
			if (list.size() < max && seqNum(record) >= first && matches(record, locale, eventClass))
				list.add(record);
		return list;
	}

	/** @return the controller's text log from offset on */
	public String tty(int offset) {
		return offset >= tty.length() ? "" : tty.substring(Math.max(0, offset));
	}

	private static int seqNum(byte[] record) {
		return NetworkToJavaConverter.byteArrayToInt(record, 0);
	}

	static boolean matches(byte[] record, int locale, int eventClass) {
		int recordLocale = NetworkToJavaConverter.byteArrayToUnsignedShort(record, 12);
		boolean localeMatches = (locale & 0xFFFF) == 0xFFFF || (locale & recordLocale) != 0;
		return localeMatches && (eventClass == -1 || record[15] >= eventClass);
	}

	// ---- registrations (commands 0,1 and 0,2) and the push to the clients ----

	/**
	 * Registers a client for the events from firstSeqNum on; the logged events from there on are
	 * pushed to it at once.
	 * @return the registration's handle
	 */
	public int register(String client, int ctrlId, int locale, int eventClass, int firstSeqNum) {
		Registration registration;
		synchronized (registrations) {
			registration = new Registration(nextHandle++, client, ctrlId, locale, eventClass, firstSeqNum);
			registrations.add(registration);
		}
		for (byte[] record : records)
			if (seqNum(record) >= firstSeqNum)
				pushes.add(new Object[] { record, registration });
		return registration.handle;
	}

	/** @return false when no registration has the handle */
	public boolean unregister(int handle) {
		synchronized (registrations) {
			return registrations.removeIf(registration -> registration.handle == handle);
		}
	}

	/** Starts pushing the events to the registered clients through the framework. */
	void start(FrameworkInterface framework, String pluginWWN) {
		this.framework = framework;
		this.pluginWWN = pluginWWN;
		Thread pusher = new Thread(this::pushEvents, "controller events");
		pusher.setDaemon(true);
		pusher.start();
	}

	/** Hands a new event to the server's monitor, when the server has one. */
	private void handToMonitor(byte[] record) {
		PluginInterface monitor = PluginManager.getPluginInterface(CommonConstants.MAJOR_NUMBER_CORE,
				CommonConstants.MINOR_NUMBER_MONITOR);
		if (monitor == null)
			return;
		byte[] request = new byte[4 + record.length];
		NetworkToJavaConverter.intToByteArray(MonitorPlugin.CONTROLLER_EVENT, request, 0);
		System.arraycopy(record, 0, request, 4, record.length);
		monitor.processCommand(new PluginDataInfo(pluginWWN, null, request));
	}

	private void pushEvents() {
		while (true) {
			Object[] push;
			try {
				push = pushes.take();
			} catch (InterruptedException e) {
				return;
			}
			byte[] record = (byte[]) push[0];
			List<Registration> targets = new ArrayList<Registration>();
			synchronized (registrations) {
				if (push[1] == null)
					targets.addAll(registrations);
				else if (registrations.contains(push[1]))
					targets.add((Registration) push[1]);
			}
			for (Registration registration : targets) {
				if (!registration.wants(record))
					continue;
				byte[] frame = new byte[268];
				NetworkToJavaConverter.intToByteArray(registration.ctrlId, frame, 4);
				NetworkToJavaConverter.intToByteArray(registration.handle, frame, 8);
				System.arraycopy(record, 0, frame, 12, 256);
				if (!framework.ProcessCommand(4098, new PluginDataInfo(pluginWWN, registration.client, frame)))
					synchronized (registrations) {
						registrations.removeIf(r -> r.client.equals(registration.client));
					}
			}
			if (push[1] == null)
				handToMonitor(record);
		}
	}
}
