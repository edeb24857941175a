package GUI.venus.configuration.advanced;

import GUIHelper.ArrayHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.freeInfo_SL_ARRAY_INFO_T;
import RalviNex.SASLogical.SASArray;

import Utils.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * One span of a drive group: the drives of one array. A drive group of a non-spanned RAID level has
 * one span, a spanned level (RAID 00, 10, 50, 60) has two or more spans with the same number of
 * drives each. A span is either new (drives chosen in the wizard; its id is the array reference
 * the new array gets) or an existing array of the controller (its id is the array's reference,
 * and it offers the array's free extents as span holes).
 */
public class Span
{
	private DriveGroup m_driveGroup = null;

	private byte m_bSpanId = 0;

	private List<PhysicalDriveHelper> m_physicalDrives = null;

	/** The existing array, null for a new span. */
	private ArrayHelper m_arrayHelper = null;

	private SL_ARRAY_INFO_T m_arrayInfo = null;

	private List<SpanHole> m_spanHoles = null;

	private SpanHole m_currentlySelectedSpanHole = null;

	private boolean m_isCompleted = false;

	/**
	 * A span of an existing array. Its free extents become its span holes and the hole with the
	 * given index is selected.
	 */
	public Span(DriveGroup driveGroup, ArrayHelper arrayHelper, byte currentlySelectedHole)
	{
		m_driveGroup = driveGroup;
		m_arrayHelper = arrayHelper;
		// Spans of existing arrays are complete from the start; only the empty wizard span starts
		// incomplete.
		m_isCompleted = true;
		m_physicalDrives = new ArrayList<PhysicalDriveHelper>();
		PhysicalDriveHelper[] drives = arrayHelper.getPhysicalDrives();
		if (drives != null)
		{
			for (int i = 0; i < drives.length; i++)
				m_physicalDrives.add(drives[i]);
		}
		m_spanHoles = new ArrayList<SpanHole>();
		// If the array information cannot be read, the span keeps id 0 and gets no holes. It then
		// takes its drive count and size from its drive list instead.
		try
		{
			m_arrayInfo = ((SASArray) arrayHelper.getDeviceObject()).getSLArrayInformation();
		}
		catch (VKOperationFailedException e)
		{
			e.printStackTrace();
		}
		if (m_arrayInfo != null)
		{
			m_bSpanId = (byte) m_arrayInfo.getarray().getarrayRef();
			freeInfo_SL_ARRAY_INFO_T[] freeInfo = m_arrayInfo.getfreeInfo_SL_ARRAY_INFO_T();
			// Each hole's index is its position in freeInfo, which is what
			// setCurrentlySelectedSpanHole looks up.
			for (byte i = 0; i < freeInfo.length; i++)
			{
				m_spanHoles.add(new SpanHole(this, i, freeInfo[i].getstartBlock(), freeInfo[i].getnumBlocks()));
			}
		}
		// This has to follow the filling of the hole list; before that, every index selects none.
		setCurrentlySelectedSpanHole(currentlySelectedHole);
	}

	/**
	 * A new span made of the given drives (PhysicalDriveHelper objects); the caller sets its id.
	 */
	public Span(DriveGroup driveGroup, List physicalDrives)
	{
		m_driveGroup = driveGroup;
		// The list is copied, so later changes to the caller's list do not reach the span.
		m_physicalDrives = new ArrayList<PhysicalDriveHelper>(physicalDrives);
		m_isCompleted = true;
	}

	/**
	 * An empty new span of a spanned drive group being built in the wizard; drives are added to
	 * its tree node and it is completed when the user creates it.
	 */
	public Span(DriveGroup driveGroup, byte spanId)
	{
		m_driveGroup = driveGroup;
		m_bSpanId = spanId;
		m_physicalDrives = new ArrayList<PhysicalDriveHelper>();
	}

	public DriveGroup getDriveGroup()
	{
		return m_driveGroup;
	}

	public byte getSpanId()
	{
		return m_bSpanId;
	}

	public void setSpanId(byte spanId)
	{
		m_bSpanId = spanId;
	}

	/**
	 * The drives of the span, as PhysicalDriveHelper objects.
	 */
	public List getPhysicalDrivesList()
	{
		return m_physicalDrives;
	}

	/**
	 * Drives per span; for an existing array the array's drive count (missing members included).
	 */
	public int getNumberOfDrives()
	{
		if (m_arrayInfo != null)
			return m_arrayInfo.getarray().getnumDrives();
		return m_physicalDrives.size();
	}

	/**
	 * Blocks usable on each drive of the span: for a new span the smallest drive's coerced size,
	 * for an existing array the size the array uses on each drive.
	 */
	public long getMinPDSizeInSpan()
	{
		if (m_arrayInfo != null)
			return m_arrayInfo.getarray().getsize();
		// -1 marks that no drive has been seen yet, and an empty span gives 0. Drives of 100 and
		// 80 blocks give 80.
		long minSize = -1;
		for (int i = 0; i < m_physicalDrives.size(); i++)
		{
			long size = m_physicalDrives.get(i).getSize();
			if (minSize < 0 || size < minSize)
				minSize = size;
		}
		return (minSize < 0) ? 0 : minSize;
	}

	/**
	 * The array information of an existing array (null for a new span).
	 */
	public SL_ARRAY_INFO_T getArrayInfo()
	{
		return m_arrayInfo;
	}

	/**
	 * The free extents of an existing array (empty for a new span).
	 */
	public List<SpanHole> getSpanHoles()
	{
		// Only the existing-array constructor fills this list; the other spans get an empty one
		// here on first use.
		if (m_spanHoles == null)
			m_spanHoles = new ArrayList<SpanHole>();
		return m_spanHoles;
	}

	/**
	 * Selects the hole with the given index; an index outside the holes selects none.
	 */
	public void setCurrentlySelectedSpanHole(byte holeIndex)
	{
		List<SpanHole> holes = getSpanHoles();
		// Negative indexes select none as well.
		if (holeIndex >= 0 && holeIndex < holes.size())
			m_currentlySelectedSpanHole = holes.get(holeIndex);
		else
			m_currentlySelectedSpanHole = null;
	}

	public SpanHole getCurrentlySelectedSpanHole()
	{
		return m_currentlySelectedSpanHole;
	}

	public boolean isCompleted()
	{
		return m_isCompleted;
	}

	public void setAsCompleted(boolean isCompleted)
	{
		m_isCompleted = isCompleted;
	}

	/**
	 * A dedicated hot spare protects the span when one is assigned to its drive group or, for an
	 * existing array, when the array already has one.
	 */
	public boolean isHotSpareAssigned()
	{
		// The drive group's spare is checked first, and it covers new and existing spans alike.
		if (m_driveGroup != null && m_driveGroup.isHotSpareAssigned())
			return true;
		if (m_arrayHelper != null)
		{
			PhysicalDriveHelper[] spares = m_arrayHelper.getDedicatedSpares();
			return spares != null && spares.length > 0;
		}
		return false;
	}

	/**
	 * Tree label, e.g. "Span 1".
	 */
	public String getText()
	{
		return Resource.getString("SPAN_TEXT", "Span") + " " + m_bSpanId;
	}

	public String toString()
	{
		return getText();
	}

	/**
	 * Name of the span's tree icon.
	 */
	public String getIcon()
	{
		return Resource.getString("SPAN_IMAGE", "span.png");
	}
}
