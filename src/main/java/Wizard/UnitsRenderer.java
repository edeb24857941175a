/*
 * Renders each unit number of a UnitsComboBoxModel as its name, handing the name rather than the
 * number to the default list renderer.
 */
package Wizard;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows the unit numbers of a UnitsComboBoxModel (1 KB, 2 MB, 3 GB, 4 TB) by their names.
 */
public class UnitsRenderer extends DefaultListCellRenderer
{
	private static final String[] UNIT_NAMES = { "", "KB", "MB", "GB", "TB" };

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus)
	{
		String strText = "";
		if (value instanceof Integer)
		{
			int iUnit = ((Integer) value).intValue();
			// Only 1 to 4 get a name; any other number, a null such as a cleared selection, or a
			// non-Integer shows as empty text.
			if (iUnit > 0 && iUnit < UNIT_NAMES.length)
			{
				strText = UNIT_NAMES[iUnit];
			}
		}
		return super.getListCellRendererComponent(list, strText, index, isSelected, cellHasFocus);
	}
}
