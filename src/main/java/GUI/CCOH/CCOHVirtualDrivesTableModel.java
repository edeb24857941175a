package GUI.CCOH;

import RalviNex.LibraryAPI.StoreLib.SL_CCOH_DEV_T;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Single-column, read-only table model whose cell value is the whole SL_CCOH_DEV_T object, so a
 * renderer for that class has to draw each row.
 */
public class CCOHVirtualDrivesTableModel extends AbstractTableModel
{

    //~ Instance fields ------------------------------------------------------------------------------------------------

	private ArrayList<SL_CCOH_DEV_T> m_VirtualDrivesList = null;
	/**
	 * Stays null until setDisableRows is called; readers of getDisableRows must allow for null.
	 */
	private ArrayList<Integer> m_rowNumbers = null;//Contains rows that are going to be disabled.
    //~ Constructors ---------------------------------------------------------------------------------------------------

    /**
     * Creates a new CCOHVirtualDrivesTableModel object.
     *
     */
	public CCOHVirtualDrivesTableModel(ArrayList<SL_CCOH_DEV_T> virtualDrivesList)
	{
		// Keeps a reference to the caller's list rather than a copy, so later changes to that list
		// show up in the table without an event.
		m_VirtualDrivesList = virtualDrivesList;
	}

    //~ Methods --------------------------------------------------------------------------------------------------------

    /**
     * Updates the model.
     */
	public void updateModel(ArrayList<SL_CCOH_DEV_T> virtualDrivesList)
    {
		m_VirtualDrivesList = virtualDrivesList;
        // Notifies listeners so the table rereads both the row count and every cell.
        fireTableDataChanged();
    }

    public int getColumnCount()
    {
        return 1;
    }

    public int getRowCount()
    {
        // Throws if the model was built with a null list.
        return m_VirtualDrivesList.size();
    }

    public Object getValueAt(int rowIndex, int colIndex)
    {
    	SL_CCOH_DEV_T virtualDrivesInfo =  null;
    	// colIndex is ignored because there is only one column.
    	virtualDrivesInfo = m_VirtualDrivesList.get(rowIndex);
        return virtualDrivesInfo;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
            return false;
    }

    public String getColumnName(int colIndex)
    {
            // Empty header text because the single column shows the whole device object.
            return "";
    }

    /**
     * This is an instance method to set the rows that are going to be disabled.
     *
     * @param disableRows - ArrayList containing integer number corresponding to the rows that are going to be disabled.
     *
     */

    public void setDisableRows(ArrayList<Integer> disableRows)
    {
    	// Stores the caller's list reference as given; passing null clears it.
    	m_rowNumbers = disableRows;
    }

    /**
     * It returns the ArrayList containing the rows that has been set to be disabled.
     *
     * @return ArrayList containing rows that are to be disabled.
     */

    public ArrayList<Integer> getDisableRows()
    {
    	return m_rowNumbers;
    }
    /**
     * Returns the <code>Class</code> for all <code>SL_CCOH_DEV_T</code> objects in
     * this model.
     *
     * @param columnIndex the column being queried
     *
     * @return the SL_CCOH_DEV_T.class
     */
    public Class<?> getColumnClass(int columnIndex)
    {
            // Every column reports this class so the table picks the renderer registered for
            // SL_CCOH_DEV_T.
            return SL_CCOH_DEV_T.class;
    }
}
