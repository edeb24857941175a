package GUI.venus.configuration.advanced;

import Services.KernelConstants;

import Utils.Resource;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the free extents (span holes) of existing drive groups, one row per hole: the
 * drive group and hole, the group's RAID level and the capacity a virtual drive in that hole can
 * have. The rows are the holes of the list given, in its order.
 */
public class DGHoleTableModel extends AbstractTableModel
{
	private List m_spanHoles = null;

	public DGHoleTableModel(List spanHoles)
	{
		m_spanHoles = spanHoles;
	}

	public int getColumnCount()
	{
		return 3;
	}

	public int getRowCount()
	{
		// The list given must not be null.
		return m_spanHoles.size();
	}

	public boolean isCellEditable(int row, int column)
	{
		return false;
	}

	public String getColumnName(int column)
	{
		switch (column)
		{
		case 0:
			return Resource.getString("COL_NAME_DG", "Drive group name");
		case 1:
			return Resource.getString("COL_NAME_RL", "RAID Level");
		case 2:
			return Resource.getString("COL_NAME_FC", "Capacity");
		}
		return "";
	}

	public Object getValueAt(int row, int column)
	{
		SpanHole hole = (SpanHole) m_spanHoles.get(row);
		DriveGroup driveGroup = hole.getSpan().getDriveGroup();
		switch (column)
		{
		case 0:
			// For example "DG-2 : Free capacity node 0", as in the simple mode's drive group table.
			return "DG-" + driveGroup.getDriveGroupId() + " : " + Resource.getString("FREE_CAP_NODE", "Free capacity node") + " "
					+ hole.getFreeCapacityIndex();
		case 1:
			return driveGroup.getRaidLevelString();
		case 2:
			return KernelConstants.getConvertedSize(getCapacityInBlocks(hole), driveGroup.getBlockSize());
		}
		return "";
	}

	/**
	 * The hole of the given row, or null when no row is given (-1).
	 */
	public SpanHole getSelectedHole(int row)
	{
		// Out-of-range rows give null too, not only -1.
		if (row < 0 || row >= m_spanHoles.size())
			return null;
		return (SpanHole) m_spanHoles.get(row);
	}

	/**
	 * The capacity of a virtual drive filling the hole: the hole's blocks on each drive times the
	 * data drives per span times the spans, as the drive group computes it for its selected hole.
	 * For example a hole of 1,000 blocks on a 4-drive RAID 5 group gives 3,000 blocks.
	 */
	private long getCapacityInBlocks(SpanHole hole)
	{
		DriveGroup driveGroup = hole.getSpan().getDriveGroup();
		int numDrives = hole.getSpan().getNumberOfDrives();
		// Clearing 0x40 gives the base level of a spanned group, so the count per span applies.
		// For example 69 becomes 5.
		byte raidLevel = (byte) (driveGroup.getRaidLevel() & (byte) ~0x40);
		float numDataDrives = 0;
		if (raidLevel == 0)
			numDataDrives = numDrives;
		else if (raidLevel == 1)
			numDataDrives = 1;
		else if (raidLevel == 17)
			numDataDrives = numDrives / 2f;
		else if (raidLevel == 5)
			numDataDrives = numDrives - 1;
		else if (raidLevel == 6)
			numDataDrives = numDrives - 2;
		// Level 17 multiplies before halving, so an odd drive count keeps its half drive: 1,000
		// blocks on 3 drives give 1,500 per span.
		if (raidLevel == 17)
			return (hole.getNumBlocks() * numDrives / 2) * driveGroup.getSpanDepth();
		// A level not listed gives 0 data drives and so 0 capacity.
		return (int) numDataDrives * hole.getNumBlocks() * driveGroup.getSpanDepth();
	}
}
