package Framework.debuglogger;

/**
 * Debug logger shared by the whole program. Each message is written to standard output as one
 * line, with its level and the module that logged it: "[INFO] KERNEL: message".
 */
public class Logger
{
	/** The single instance */
	private static Logger instance = new Logger();

	/**
	 * Private, so getInstance is the only way to get a logger.
	 */
	private Logger()
	{
	}

	/**
	 * Returns the single instance of the logger.
	 *
	 * @return the logger
	 */
	public static Logger getInstance()
	{
		return instance;
	}

	/**
	 * Writes one debug message.
	 *
	 * @param msg the message
	 * @param module name of the part of the program that logs it, e.g. "KERNEL"
	 * @param level level of the message, e.g. "INFO"
	 */
	public void log(String msg, String module, String level)
	{
		// Nothing is filtered by level; every message is written, and a null argument shows as
		// "null".
		System.out.println("[" + level + "] " + module + ": " + msg);
	}
}
