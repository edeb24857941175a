package Services;

/**
 * One extent of a drive's graphical layout: the blocks from start up to end and the object that
 * uses them (a virtual drive or a drive group), or null for space no virtual drive uses.
 */
public class UsageInfo
{
	/**
	 * Extent length is end - start. For example, start 100 and end 250 cover 150 blocks.
	 */
	private long start;
	private long end;
	private Object owner;

	public UsageInfo(long start, long end, Object owner)
	{
		this.start = start;
		this.end = end;
		this.owner = owner;
	}

	/** First block of the extent. */
	public long getStart()
	{
		return start;
	}

	/** Block after the last block of the extent. */
	public long getEnd()
	{
		return end;
	}

	/** The virtual drive or drive group that uses the extent, or null. */
	public Object getOwner()
	{
		return owner;
	}
}
