package Services;

/**
 * A log record that the log service called back with (request type 4099): the event number and
 * the record as XML text.
 */
public class LogCallBackPacket
{
	private int eventNumber;
	private byte[] logRecord;

	/**
	 * Creates a packet from the fields of a 4099 callback.
	 * @param eventNumber number of the event
	 * @param logRecord the bytes of the record's XML text
	 */
	public LogCallBackPacket(int eventNumber, byte[] logRecord)
	{
		this.eventNumber = eventNumber;
		// The array is kept, not copied, so later changes by the caller show in getLogRecord.
		this.logRecord = logRecord;
	}

	/**
	 * Returns the log record.
	 * @return the record as XML text, decoded with the platform's default charset
	 */
	public String getLogRecord()
	{
		// A new String is made on every call. Non-ASCII text depends on the default charset
		// matching the sender's encoding.
		return new String(logRecord);
	}
}
