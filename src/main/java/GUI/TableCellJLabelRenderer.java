package GUI;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the health column of the host view's server table as a label with the health icon and
 * text. The cell value is the health id as text ("1" optimal, "2" degraded, "3" failed, see
 * RemoteServerTableModel.getValueAt); RemoteServer gives the icon and text for each id, and any
 * other value shows as optimal, as RemoteServer does.
 */
public class TableCellJLabelRenderer extends JLabel implements TableCellRenderer
{
	private static final long serialVersionUID = 1L;

	/****************************************************************************
	 * Description		: Constructor
	 ***************************************************************************/
	public TableCellJLabelRenderer()
	{
		// Opaque, so the selection background shows behind the icon and text.
		setOpaque(true);
	}

	/****************************************************************************
	 * Description		: TableCellRenderer
	 * Input			: the table, the cell value (health id as text), selection and focus
	 *					  state, row and column
	 * Output			: this label, set up for the cell
	 ***************************************************************************/
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		// Stays optimal when parsing fails. A null value becomes the text "null", which does not
		// parse, so it also shows as optimal.
		int healthId = RemoteServer.OPTIMAL;
		try
		{
			// Trimmed, so " 2 " parses as 2 (degraded).
			healthId = Integer.parseInt(String.valueOf(value).trim());
		}
		catch (NumberFormatException e)
		{
			// not a number: shown as optimal, like an unknown id
		}

		setIcon(RemoteServer.getImageIcon(healthId));
		setText(RemoteServer.getHealthStr(healthId));

		// The same label paints every cell, so both colours are set on each call; otherwise a
		// selected row's colours would carry over into the next cell painted.
		if (isSelected)
		{
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		else
		{
			setBackground(table.getBackground());
			setForeground(table.getForeground());
		}
		setFont(table.getFont());
		return this;
	}
}
