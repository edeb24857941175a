/*
 * Serves a read-only, three-column Swing table of unconfigured good drives from a list of
 * PhysicalDriveHelper objects: the drive itself, a type label, and raw capacity. Callers replace
 * the whole list through updateModel, which notifies the table, and may store a list of row
 * indices that the model only keeps and hands back.
 */
package GUI.CSA;

import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.Resource;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * <code>CSAUnconfiguredDFFDrivesTableModel</code> is table model class for unconfigured good drives table to show unconfigured good drives.
 * 
 * 
 */

public class CSAUnconfiguredDFFDrivesTableModel extends AbstractTableModel
{

    /**
     * Held by reference, not copied; row i is element i of this list, and a null list makes
     * getRowCount throw.
     */
    private ArrayList<PhysicalDriveHelper> m_unconfiguredGoodPdHelpersList = null;
    private ArrayList <Integer> m_rowNumbers = null;
    
    /**
     * Creates the model for the given drives.
     */
    public CSAUnconfiguredDFFDrivesTableModel(ArrayList <PhysicalDriveHelper> unconfiguredGoodPdHelpersList)
    {
    	m_unconfiguredGoodPdHelpersList = unconfiguredGoodPdHelpersList;
    }

    public void updateModel(ArrayList <PhysicalDriveHelper> unconfiguredGoodPdHelpersList)
    {
    	m_unconfiguredGoodPdHelpersList = unconfiguredGoodPdHelpersList;
    	fireTableDataChanged();
    }
    
    public int getColumnCount()
    {
        return 3;
    }

    public int getRowCount()
    {
        return m_unconfiguredGoodPdHelpersList.size();
    }

    public Object getValueAt(int row, int col)
    {
      PhysicalDriveHelper  driveHelper = m_unconfiguredGoodPdHelpersList.get(row);
      // Each drive's device object is cast to SASPhysicalDrive to read its info, and this happens
      // even when column 0 needs only the helper.
      MR_PD_INFO  mrPhysicalDrive = ((SASPhysicalDrive)driveHelper.getDeviceObject()).getInformation();
      if (col == 0)
    	  return driveHelper;
      else if (col == 1)
      {
    	  // For media type 2 the label puts a prefix before the helper's type: with the DFF_TEXT
    	  // default and a type of SATA it yields SSD (SATA).
    	  if(mrPhysicalDrive.getmediatype() == 2) // solid state media
    	  {
    		  StringBuffer strPdDriveType = new StringBuffer(Resource.getString("DFF_TEXT","SSD"));
    		  strPdDriveType.append(" ("); 
    		  strPdDriveType.append(driveHelper.getPDDriveType());
    		  strPdDriveType.append(")"); 
    		  return strPdDriveType.toString();
    	  }  
    	  else
    	      return driveHelper.getPDDriveType();
      }
      else
    	  return new Long(mrPhysicalDrive.getrawSize());
    }

    public boolean isCellEditable(int row, int col)
    {
    	return false;
    }

    public String getColumnName(int column)
    {
        switch (column)
        {
        case 0:
        	return Resource.getString("LABEL_TABLE_COLUMN_DRIVE","Drive");
        case 1:
        	return Resource.getString("SORTBYCOMBO_TYPE_TEXT","Type");
        case 2:
        	return Resource.getString("CAPACITY_TEXT","Capacity");
        default:
            return "";
        }
    }

    /**
    * Returns the class type of the object in the column to support sorting.
    */    
    public Class<?> getColumnClass(int column) 
    {
       // Declaring Long for capacity lets a sorter compare sizes as numbers rather than as text.
       if (column == 0)
            return PhysicalDriveHelper.class;
       else if (column == 1)
           return String.class;
       else if (column == 2)
           return Long.class;
       else
           return super.getColumnClass(column);
    }
    
    /**
     * Stored as given and returned by getDisableRows; no method of this model reads it.
     */
    public void setDisableRows(ArrayList<Integer> rowNumbers)
    {
    	m_rowNumbers = rowNumbers;
    }
    
    public ArrayList<Integer>getDisableRows()
    {
    	return m_rowNumbers;
    }
    
} // end of class CSAUnconfiguredDFFDrivesTableModel
