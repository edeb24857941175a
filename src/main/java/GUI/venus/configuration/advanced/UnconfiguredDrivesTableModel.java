package GUI.venus.configuration.advanced;

import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.Resource;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class UnconfiguredDrivesTableModel extends AbstractTableModel
{

	private ArrayList<PhysicalDriveHelper> m_unconfiguredGudPdHelpersList	= null;
	private ArrayList<Integer>			m_rowNumbers						= null;

	public UnconfiguredDrivesTableModel(ArrayList<PhysicalDriveHelper> unconfiguredPdHelpers)
	{
		m_unconfiguredGudPdHelpersList = unconfiguredPdHelpers;
	}

	public void updateModel(ArrayList<PhysicalDriveHelper> unconfiguredPdHelpers)
	{
		m_unconfiguredGudPdHelpersList = unconfiguredPdHelpers;
		this.fireTableDataChanged();
	}

	@Override
	public int getColumnCount()
	{
		return 4;
	}

	@Override
	public int getRowCount()
	{
		return m_unconfiguredGudPdHelpersList.size();

	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		PhysicalDriveHelper pdHelper = m_unconfiguredGudPdHelpersList.get(rowIndex);

		MR_PD_INFO pdInfo = ((SASPhysicalDrive) pdHelper.getDeviceObject()).getInformation();

		if (columnIndex == 0 || columnIndex == 3)
		{
			return pdHelper;

		}
		else if (columnIndex == 1) // type
		{
			StringBuffer strBuilder = null;
			if (pdInfo.getmediatype() == '\u0001')
			{
				strBuilder = new StringBuffer(Resource.getString("SSD_TEXT","SSD"));
				strBuilder.append(" ("+pdHelper.getPDDriveType()+")");

				return strBuilder.toString();
			}
			else if(pdInfo.getmediatype() == '\u0002')
			{
				strBuilder = new StringBuffer(Resource.getString("DFF_TEXT", "DFF"));
				strBuilder.append(" ("+pdHelper.getPDDriveType()+")");

				return strBuilder.toString();
			}
			else
			{
				return pdHelper.getPDDriveType();
			}
		}
		else
		// Capacity
		{
			if (pdInfo.getUserDataBlockSize() != 512)
			{
				return Long.valueOf((pdInfo.getrawSize() * (pdInfo.getUserDataBlockSize() / 512)));
			}
			else
			{
				return Long.valueOf(pdInfo.getrawSize());
			}
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	@Override
	public String getColumnName(int columnIndex)
	{
		switch (columnIndex)
		{
		case 0:
			return Resource.getString("LABEL_TABLE_COLUMN_DRIVE","Drive");
		case 1:
			return Resource.getString("SORTBYCOMBO_TYPE_TEXT","Type");
		case 2:
			return Resource.getString("CAPACITY_TEXT", "Capacity");
		case 3:
			return Resource.getString("MODEL_TEXT","Model");
		}
		return "";
	}

	@Override
	public Class<?> getColumnClass(int columnIndex)
	{
		if (columnIndex == 0)
		{
			return PhysicalDriveHelper.class;
		}

		else if(columnIndex == 1 || columnIndex== 3)
		{
			return String.class;
		}
		else if (columnIndex == 2)
		{
			return Long.class;
		}
		else
		{
			return super.getColumnClass(columnIndex);
		}
	}

	public void setDisableRows(ArrayList<Integer> rows)
	{
		m_rowNumbers = rows;
	}

	public ArrayList<Integer> getDisableRows()
	{
		return m_rowNumbers;
	}

	public void setEnableRows(ArrayList<Integer> rows)
	{
		m_rowNumbers = rows;
	}

	public ArrayList<Integer> getEnableRows()
	{
		return m_rowNumbers;
	}
}
