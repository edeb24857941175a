/*
 * Rows read straight from the list reference passed in; the disabled-row list is only stored and
 * returned here, for table code to use.
 */
package GUI.CCOH;

import GUIHelper.AdapterHelper;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Single-column, read-only table model over a list of adapter helpers,
 * holding an optional list of row numbers to be shown as disabled.
 */

public class CCOHCacheDevicesTableModel extends AbstractTableModel {

	private ArrayList<AdapterHelper> m_AdapterHelpersList = null;
        private ArrayList<Integer> m_rowNumbers = null;

	public CCOHCacheDevicesTableModel(ArrayList<AdapterHelper> list) {
	    m_AdapterHelpersList = list;
	}
	
	public void updateModel(ArrayList<AdapterHelper> list) {
	    m_AdapterHelpersList = list;
	    // Firing a data change makes any attached table query the row count and cells again from
	    // the new list.
	    fireTableDataChanged();
	}

	
	public int getColumnCount() {
	    return 1;
	}

	public int getRowCount() {
	    return m_AdapterHelpersList.size();
	}
	
	public Object getValueAt(int row, int col) {
		// The column is ignored: each row's only cell is the helper object itself, matching
		// getColumnClass.
		return m_AdapterHelpersList.get(row);
	}
	
	public boolean isCellEditable(int row, int col) {
		return false;
	}
	
	public String getColumnName(int col) {
	    return "";
	}
	
	public void setDisableRows(ArrayList<Integer> rowNumbers){
	    m_rowNumbers = rowNumbers;
	}
	
	public ArrayList<Integer> getDisableRows(){
	    return m_rowNumbers;
	}
	
	
	public Class<?> getColumnClass(int col) {
	    return AdapterHelper.class;
	}
}
