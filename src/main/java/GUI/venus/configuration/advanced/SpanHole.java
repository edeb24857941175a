package GUI.venus.configuration.advanced;

/**
 * One free extent (hole) of an existing array, as the array reports it (freeInfo of
 * SL_ARRAY_INFO_T): where it starts and how many blocks it has on each drive of the array, and its
 * index among the array's free extents. A new virtual drive in an existing drive group is placed
 * in the hole selected for the group.
 */
public class SpanHole
{
	private Span m_span = null;

	/**
	 * This matches the hole's position in the array's freeInfo list, as Span assigns it.
	 */
	private byte m_bFreeCapacityIndex = 0;

	private long m_lStartBlock = 0;

	private long m_lNumBlocks = 0;

	/**
	 * @param span the span (array) the hole lies on
	 * @param freeCapacityIndex the index of the hole among the array's free extents
	 * @param startBlock first free block on each drive
	 * @param numBlocks free blocks on each drive
	 */
	public SpanHole(Span span, byte freeCapacityIndex, long startBlock, long numBlocks)
	{
		// All values are fixed here; the class has no setters.
		m_span = span;
		m_bFreeCapacityIndex = freeCapacityIndex;
		m_lStartBlock = startBlock;
		m_lNumBlocks = numBlocks;
	}

	public Span getSpan()
	{
		return m_span;
	}

	public byte getFreeCapacityIndex()
	{
		return m_bFreeCapacityIndex;
	}

	public long getStartBlock()
	{
		return m_lStartBlock;
	}

	public long getNumBlocks()
	{
		return m_lNumBlocks;
	}
}
