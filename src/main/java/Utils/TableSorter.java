package Utils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A sorter for TableModels. The sorter has a model (conforming to TableModel) and itself implements TableModel. TableSorter does not store or copy the data in its
 * TableModel; instead it maintains a map from the row indexes of the view to the row indexes of the model. As requests are made of the sorter (like getValueAt(row, col)) they
 * are passed to the underlying model after the row numbers have been translated via the internal mapping array. This way, the TableSorter appears to hold another copy of the
 * table with the rows in a different order. The sorting algorthm used is stable which means that it does not move around rows when its comparison function returns 0 to denote
 * that they are equivalent.
 */

public class TableSorter extends TableMap
{
	/**
	 * indexes[viewRow] holds the model row. The array must match the model's row count and is
	 * reset to the identity mapping on every model change.
	 */
	int indexes[];
	Vector sortingColumns = new Vector();
	boolean ascending = true;
	int compares;
	boolean m_bAscending=true;

	public TableSorter()
	{
		indexes = new int[0]; // for consistency
	}

	public TableSorter(TableModel model)
	{
		setModel(model);
	}

	public void setModel(TableModel model)
	{
		super.setModel(model);
		reallocateIndexes();
	}

	public int compareRowsByColumn(int row1, int row2, int column)
	{
		Class type = model.getColumnClass(column);
		TableModel data = model;

		// Check for nulls.

		Object o1 = data.getValueAt(row1, column);
		Object o2 = data.getValueAt(row2, column);

		// If both values are null, return 0.
		if(o1 == null && o2 == null) // Define null less than everything.
			return 0;
		else if(o1 == null)
		{
			return -1;
		}
		else if(o2 == null)
		{
			return 1;
		}
		// This branch tests the value's type, not the column class, so other Number types fall
		// through to the class-based checks below.
		if(o1 instanceof Integer)
		{
			double v1 = ((Number) data.getValueAt(row1, column)).doubleValue();
			double v2 = ((Number) data.getValueAt(row2, column)).doubleValue();
			if(v1 < v2)
				return -1;
			else if(v1 > v2)
				return 1;
			else
				return 0;
		}
		else if(type == java.util.Date.class)
		{
			long n1 = ((Date) data.getValueAt(row1, column)).getTime();
			long n2 = ((Date) data.getValueAt(row2, column)).getTime();
			if(n1 < n2)
				return -1;
			else if(n1 > n2)
				return 1;
			else
				return 0;
		}
		else if(type == String.class)
		{
			String s1 = (String) data.getValueAt(row1, column);
			String s2 = (String) data.getValueAt(row2, column);
			int result = s1.compareTo(s2);
			if(result < 0)
				return -1;
			else if(result > 0)
				return 1;
			else
				return 0;
		}
		else if(type == Boolean.class)
		{
			boolean bool1 = ((Boolean) data.getValueAt(row1, column)).booleanValue();
			boolean bool2 = ((Boolean) data.getValueAt(row2, column)).booleanValue();
			if(bool1 == bool2)
			{
				return 0;
			}
			else if(bool1)
			{ // Define false < true
				return 1;
			}
			else
			{
				return -1;
			}
		}
		else
		{
			// The fallback compares toString text, so "10" sorts before "9".
			Object v1 = data.getValueAt(row1, column);
			String s1 = v1.toString();
			Object v2 = data.getValueAt(row2, column);
			String s2 = v2.toString();
			int result = s1.compareTo(s2);

			if(result < 0)
				return -1;
			else if(result > 0)
				return 1;
			else
				return 0;
		}
	}

	public int compare(int row1, int row2)
	{
		compares++;
		for(int level = 0; level < sortingColumns.size(); level++)
		{
			// Only the first column that differs decides the order, and the direction flips the
			// whole result.
			int column = ((Integer) sortingColumns.elementAt(level)).intValue();
			int result = compareRowsByColumn(row1, row2, column);
			if(result != 0)
				return ascending ? result : -result;
		}
		return 0;
	}

	public void reallocateIndexes()
	{
		int rowCount = model.getRowCount();

		// Set up a new array of indexes with the right number of elements
		// for the new data model.
		indexes = new int[rowCount];

		// Initialise with the identity mapping.
		for(int row = 0; row < rowCount; row++)
			indexes[row] = row;
	}

	public void tableChanged(TableModelEvent e)
	{
		// Any change to the model drops the current order, and rows show in model order until the
		// table is sorted again.
		reallocateIndexes();

		super.tableChanged(e);
	}

	public void checkModel()
	{
		if(indexes.length != model.getRowCount())
		{
			System.err.println("Sorter not informed of a change in model.");
		}
	}

	public void sort(Object sender)
	{
		checkModel();

		compares = 0;
		// The clone acts as the scratch source, and the sorted result ends up in indexes. Both
		// arrays must start with the same contents.
		shuttlesort(indexes.clone(), indexes, 0, indexes.length);
	}

	public void n2sort()
	{
		for(int i = 0; i < getRowCount(); i++)
		{
			for(int j = i + 1; j < getRowCount(); j++)
			{
				if(compare(indexes[i], indexes[j]) == -1)
				{
					swap(i, j);
				}
			}
		}
	}

	// This is a home-grown implementation which we have not had time
	// to research - it may perform poorly in some circumstances. It
	// requires twice the space of an in-place algorithm and makes
	// NlogN assigments shuttling the values between the two
	// arrays. The number of compares appears to vary between N-1 and
	// NlogN depending on the initial order but the main reason for
	// using it here is that, unlike qsort, it is stable.
	public void shuttlesort(int from[], int to[], int low, int high)
	{
		if(high - low < 2)
			return;
		int middle = (low + high) / 2;
		// The two recursive calls swap from and to, so each half is left sorted in from, ready for
		// the merge into to.
		shuttlesort(to, from, low, middle);
		shuttlesort(to, from, middle, high);

		int p = low;
		int q = middle;

		/*
		 * This is an optional short-cut; at each recursive call, check to see if the elements in this subset are already ordered. If so, no further comparisons are needed;
		 * the sub-array can just be copied. The array must be copied rather than assigned otherwise sister calls in the recursion might get out of sinc. When the number of
		 * elements is three they are partitioned so that the first set, [low, mid), has one element and and the second, [mid, high), has two. We skip the optimisation when
		 * the number of elements is three or less as the first compare in the normal merge will produce the same sequence of steps. This optimisation seems to be worthwhile
		 * for partially ordered lists but some analysis is needed to find out how the performance drops to Nlog(N) as the initial order diminishes - it may drop very
		 * quickly.
		 */

		if(high - low >= 4 && compare(from[middle - 1], from[middle]) <= 0)
		{
			for(int i = low; i < high; i++)
			{
				to[i] = from[i];
			}
			return;
		}

		// A normal merge.

		for(int i = low; i < high; i++)
		{
			// Using <= takes the left element on ties, which keeps the sort stable.
			if(q >= high || (p < middle && compare(from[p], from[q]) <= 0))
			{
				to[i] = from[p++];
			}
			else
			{
				to[i] = from[q++];
			}
		}
	}

	public void swap(int i, int j)
	{
		int tmp = indexes[i];
		indexes[i] = indexes[j];
		indexes[j] = tmp;
	}

	// The mapping only affects the contents of the data rows.
	// Pass all requests to these rows through the mapping array: "indexes".

	public Object getValueAt(int aRow, int aColumn)
	{
		// checkModel only prints a warning, so an out-of-date mapping is still used for the
		// lookup.
		checkModel();
		return model.getValueAt(indexes[aRow], aColumn);
	}

	public void setValueAt(Object aValue, int aRow, int aColumn)
	{
		checkModel();
		model.setValueAt(aValue, indexes[aRow], aColumn);
	}

	public void sortByColumn(int column)
	{
		sortByColumn(column, true);
	}

	public void sortByColumn(int column, boolean ascending)
	{
		this.ascending = ascending;
		sortingColumns.removeAllElements();
		sortingColumns.addElement(new Integer(column));
		sort(this);
		super.tableChanged(new TableModelEvent(this));
	}

	public void addMouseListenerToHeaderInTable(JTable table)
	{
		final TableSorter sorter = this;
		final JTable tableView = table;
		tableView.setColumnSelectionAllowed(false);
		MouseAdapter listMouseListener = new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					TableColumnModel columnModel = tableView.getColumnModel();
					int viewColumn = columnModel.getColumnIndexAtX(e.getX());
					// clicks on columns 2 and 3 sort by column 4
					if(viewColumn == 2|| viewColumn ==3)
						{
						viewColumn =4;
						}

					// The redirect above happens in view-column terms, before conversion to the
					// model index. A click outside any column gives -1, which passes through
					// unchanged and is ignored.
					int column = tableView.convertColumnIndexToModel(viewColumn);
					if(column != -1)
					{
						// One flag is shared by all columns, so every click reverses the direction
						// even when the column changes. The first click sorts descending.
						m_bAscending = !m_bAscending;
						sorter.sortByColumn(column, m_bAscending);
					}
				}
			};
		JTableHeader th = tableView.getTableHeader();
		th.addMouseListener(listMouseListener);
	}


    /**
     * This is the live mapping array, so callers can see it change with later sorts.
     */
    public int[] getSortedRowIndexes()
    {
        return indexes;
    }

}
