package GUI.venus.configuration.advanced;

import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.SASPhysical.SASPhysicalDrive;

import java.util.List;

/**
 * An unconfigured drive that a new configuration makes a dedicated hot spare of one drive group:
 * it protects the arrays (spans) of that group only. It is written into the configuration as an
 * MR_SPARE record.
 */
public class DedicatedHotSpare
{
	private PhysicalDriveHelper m_physicalDriveHelper = null;

	private DriveGroup m_driveGroup = null;

	/**
	 * @param physicalDriveHelper the drive that becomes the spare
	 * @param driveGroup the drive group it is dedicated to; the spare protects its spans, so they
	 *            must have their array references when getMRSpare is called
	 */
	public DedicatedHotSpare(PhysicalDriveHelper physicalDriveHelper, DriveGroup driveGroup)
	{
		m_physicalDriveHelper = physicalDriveHelper;
		m_driveGroup = driveGroup;
	}

	public PhysicalDriveHelper getPhysicalDriveHelper()
	{
		return m_physicalDriveHelper;
	}

	/**
	 * The spare record: the drive's reference, the dedicated flag and the array references of the
	 * drive group's spans (at most 16).
	 */
	public MR_SPARE getMRSpare()
	{
		SASPhysicalDrive pd = (SASPhysicalDrive) m_physicalDriveHelper.getDeviceObject();
		MR_SPARE spare = new MR_SPARE(new MR_PD_REF(pd.getDeviceId(), pd.getSeqNum()));
		// The dedicated flag makes the spare cover only the arrays listed below.
		spare.getspareType_MR_SPARE1().setisDedicated((char) 1);
		List<Span> spans = m_driveGroup.getSpans();
		// At most 16 array references are written, and a group without spans gives none.
		int count = (spans == null) ? 0 : Math.min(spans.size(), 16);
		short[] arrayRefs = new short[count];
		for (int i = 0; i < count; i++)
			arrayRefs[i] = spans.get(i).getSpanId();
		// The count goes with the array; for example a group of two spans gives 2.
		spare.setarrayRef(arrayRefs, (byte) count);
		return spare;
	}
}
