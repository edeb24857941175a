/*
 * Read-only Swing table model that shows one row per CapacityHelper in the list given to the
 * constructor, in three columns: a drive-group label with its free-capacity node index, the RAID
 * level, and the free space formatted by KernelConstants.getConvertedSize. getCapacityHelperForRow
 * lets a caller map a selected row back to its helper.
 */
package GUI.venus.configuration;

import GUIHelper.CapacityHelper;

import Services.KernelConstants;

import Utils.Resource;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * This class is Model for Array (DG) table.
 *  
 */
public class ArrayTableModel extends AbstractTableModel {

    /**
     * Holds the constructor's list itself rather than a copy, so row indices are list positions
     * and later changes to the list show up in the table.
     */
    public ArrayList m_cmbItems = new ArrayList();

    public ArrayTableModel(ArrayList<CapacityHelper> ilist)
    {
        m_cmbItems = ilist;
    }

    public int getColumnCount()
    {
        return 3;
    }

    public boolean isCellEditable(int row, int column)
    { 
        return false;
    }

    public int getRowCount()
    {
        return m_cmbItems.size();
    }

    public String getColumnName(int iCol)
    {

        switch (iCol)
        {

        case 0 :
            return Resource.getString("COL_NAME_DG","Drive group name");


        case 1 :
            return Resource.getString("COL_NAME_RL","RAID Level");

        case 2 :
            return Resource.getString("COL_NAME_FC","Capacity");

        }

        return "";

    }
    public Object getValueAt(int iRow, int iCol)
    {


        switch (iCol)
        {

        case 0 :

            return "DG-"+ ((CapacityHelper)m_cmbItems.get(iRow)).getArrayRef()+" : "+ Resource.getString("FREE_CAP_NODE","Free capacity node") + " " +((CapacityHelper)m_cmbItems.get(iRow)).getFreeIndex();

        case 1 :
            int iLevel=((CapacityHelper)m_cmbItems.get(iRow)).getRAIDLevelInfo();
            // A level value of 17 is shown as RAID 1; any other value is printed unchanged, for
            // example 5 gives "RAID 5".
            if(iLevel==17)
                    iLevel=1;
            return "RAID " +iLevel;

        case 2 :
            // Free space from getFreeSpaceInBlocks(1) is paired with the user-data block size to
            // build the displayed capacity string.
            return KernelConstants.getConvertedSize(((CapacityHelper)m_cmbItems.get(iRow)).getFreeSpaceInBlocks(1), ((CapacityHelper)m_cmbItems.get(iRow)).getUserDataBlockSize());
        }
        
        return "";

    }
    
    public CapacityHelper getCapacityHelperForRow(int iRow){
        return (CapacityHelper)m_cmbItems.get(iRow);
    }        

}
