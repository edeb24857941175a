package GUI;

import Utils.Resource;
import Utils.TableSorter;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Read-only style single-row-selection log table. It has three columns: ID, level and description.
 */
public class EventTable extends JTable {
	
	private DefaultTableModel model;
	TableSorter sorter;

	public EventTable()
	{
		// The default model of a no-arg JTable is a DefaultTableModel, so the cast holds as long
		// as setModel is never called with another type.
		model = (DefaultTableModel)getModel();
		 
		setSize(VivaldiLogConfiguration.m_width,VivaldiLogConfiguration.m_height);
		setCellSelectionEnabled(false);
		setRowSelectionAllowed(true);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getTableHeader().setReorderingAllowed(false);
		
		//Creation of LIstener, no event required while selecting row in the table
		ListSelectionListener lsListener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent arg0) 
			{			
			}
		 };
		 
		 getSelectionModel().addListSelectionListener(lsListener);
		 if(!VivaldiStartupDialog.isWindows)
		 {
			 this.setBackground(Color.white);
		 }
		 
		 //Filling Table
		 String[] columns = new String[] 
		                   {
			    		      Resource.getString("LOGGERHEADER_SEQUENCENO_TEXT","ID"),
			    		      Resource.getString("LOGGERHEADER_ERRORLEVEL_TEXT","Error Level"),
			    		      Resource.getString("LOGGERHEADER_DESCRIPTION_TEXT","Description")
			    	          };
		 
		 for (int i = 0 ; i < columns.length ; i++)
		 {
			model.addColumn(columns[i]);		    		      
		 }
		     
		// Column widths scale with the configured width on a 1024-pixel base. For example, at
		// width 2048 the ID column prefers 200 and is capped at 250.
		getColumnModel().getColumn(0).setPreferredWidth(VivaldiLogConfiguration.m_width*100/1024); 
		getColumnModel().getColumn(0).setMaxWidth(VivaldiLogConfiguration.m_width*125/1024);		
		getColumnModel().getColumn(1).setPreferredWidth(VivaldiLogConfiguration.m_width*250/1024);
		getColumnModel().getColumn(1).setMaxWidth(VivaldiLogConfiguration.m_width*280/1024);		
		getColumnModel().getColumn(2).setPreferredWidth(VivaldiLogConfiguration.m_width*1000/1024);
		
		setAutoscrolls(true);
		setEnabled(true);
		setVisible(true);
	}
	
	/*******************************************************************
	   	* Description :   fill in all the data to the table
	   	* input :         String[][] r, the rows to show
	   	* output :        none
	   	* algorithm :     delete all rows, recreate all the rows
	*******************************************************************/
	public void fillTable(String[][] r)
	{
		
		deleteAllRow();
		// One array is reused for every row. addRow copies its values into a new row vector, so
		// later overwrites do not change rows already added.
		Object[] logContent = new Object[3];
		for(int i = 0; i < r.length; i++)
		{
			// Each row of r must have at least three entries, or this throws
			// ArrayIndexOutOfBoundsException. Extra entries are ignored.
			logContent[0] = r[i][0];
			logContent[1] = r[i][1];
			logContent[2] = r[i][2];
			model.addRow(logContent);
		}   
			
	}
	
	/*******************************************************************
	   	* Description :   delete row from the table
	   	* input :         int row
	   	* output :        none
	   	* algorithm :     call the method from the defaultTableModel class
	*******************************************************************/
	public void deleteRow(int row)
	{
		model.removeRow(row);
	}
	
	/*******************************************************************
	   	* Description :   delete all the rows from the table
	   	* input :         none
	   	* output :        none
	   	* algorithm :     removes the first row from the model until it is empty
	*******************************************************************/
	public void deleteAllRow()
	{
			// Removes from index 0 until empty. Each removal fires its own event.
			while(model.getRowCount() > 0)
				model.removeRow(0);
	}
	
	public void refresh()
	{
		model.fireTableDataChanged();
	}
		
}
