package Utils;

import static org.junit.Assert.assertEquals;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/**
 * TableSorter over TableMap: rows are shown in the order of a column, and values and edits go to
 * the model row behind each shown row.
 */
public class TableSorterTest
{
	private static DefaultTableModel model()
	{
		// The rows are not in id order, so sorting visibly changes it.
		return new DefaultTableModel(new Object[][] {
			{"b", Integer.valueOf(2)},
			{"c", Integer.valueOf(3)},
			{"a", Integer.valueOf(1)}}, new Object[] {"name", "id"});
	}

	private static String names(TableSorter sorter)
	{
		StringBuilder sb = new StringBuilder();
		for(int row = 0; row < sorter.getRowCount(); row++)
			sb.append(sorter.getValueAt(row, 0));
		return sb.toString();
	}

	@Test
	public void sortsAscendingAndDescendingByAColumn()
	{
		TableSorter sorter = new TableSorter(model());
		// Before any sort the sorter shows model order.
		assertEquals("bca", names(sorter));
		assertEquals(2, sorter.getColumnCount());
		assertEquals("id", sorter.getColumnName(1));

		// Sorting by the Integer id column.
		sorter.sortByColumn(1, true);
		assertEquals("abc", names(sorter));

		sorter.sortByColumn(1, false);
		assertEquals("cba", names(sorter));
	}

	@Test
	public void editsReachTheUnderlyingRowAndModelChangesReachTheSorter()
	{
		DefaultTableModel model = model();
		TableSorter sorter = new TableSorter(model);
		sorter.sortByColumn(1, true);

		// Shown row 0 is "a", which is model row 2.
		sorter.setValueAt("z", 0, 0);
		assertEquals("z", model.getValueAt(2, 0));
		// Only the model row behind the shown row changes.
		assertEquals("b", model.getValueAt(0, 0));

		// A row added to the model shows through the sorter, in model order until sorted again.
		final int[] events = {0};
		// The listener is on the sorter; one model change must reach it as exactly one event.
		sorter.addTableModelListener(e -> events[0]++);
		model.addRow(new Object[] {"d", Integer.valueOf(0)});
		assertEquals(4, sorter.getRowCount());
		// "d", with id 0, is appended after the others rather than sorted first.
		assertEquals("bczd", names(sorter));
		assertEquals(1, events[0]);
	}
}
