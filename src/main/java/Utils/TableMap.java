package Utils;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Base of the table models that wrap another model (TableSorter): every request is passed on to
 * the wrapped model unchanged, and every change of the wrapped model is passed on to this model's
 * listeners. Subclasses override the calls whose row numbers they map.
 */
public class TableMap extends AbstractTableModel implements TableModelListener
{
	protected TableModel model;

	/**
	 * Wraps a_Model and listens to its changes.
	 */
	public void setModel(TableModel a_Model)
	{
		model = a_Model;
		// From here on, changes of the wrapped model reach this model's listeners through
		// tableChanged.
		model.addTableModelListener(this);
	}

	public Object getValueAt(int aRow, int aColumn)
	{
		return model.getValueAt(aRow, aColumn);
	}

	public void setValueAt(Object aValue, int aRow, int aColumn)
	{
		model.setValueAt(aValue, aRow, aColumn);
	}

	public int getRowCount()
	{
		// TableSorter's no-argument constructor leaves the model unset.
		return (model == null) ? 0 : model.getRowCount();
	}

	public int getColumnCount()
	{
		return (model == null) ? 0 : model.getColumnCount();
	}

	public String getColumnName(int aColumn)
	{
		// Unlike the row and column counts, these calls need setModel first; with no model they
		// throw NullPointerException.
		return model.getColumnName(aColumn);
	}

	public Class getColumnClass(int aColumn)
	{
		return model.getColumnClass(aColumn);
	}

	public boolean isCellEditable(int aRow, int aColumn)
	{
		return model.isCellEditable(aRow, aColumn);
	}

	/**
	 * Passes a change of the wrapped model on to the listeners of this model.
	 */
	public void tableChanged(TableModelEvent e)
	{
		// The event is passed on as it is, so its row numbers are those of the wrapped model.
		// Subclasses that reorder rows have to map them.
		fireTableChanged(e);
	}
}
