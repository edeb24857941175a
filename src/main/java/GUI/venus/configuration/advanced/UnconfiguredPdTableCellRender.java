/*
 * Draws the unconfigured-drive table, formatting each column and greying out any row whose view
 * index is in the model's disable list.
 */
package GUI.venus.configuration.advanced;

import GUIHelper.PhysicalDriveHelper;

import Services.KernelConstants;

import Utils.DoubleIcons;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class UnconfiguredPdTableCellRender extends DefaultTableCellRenderer
{

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column)
	{
		// The base call applies selection colours and text from the value's toString; column 1
		// keeps that text.
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);



		ArrayList<Integer> disableRows = ((UnconfiguredDrivesTableModel) table.getModel()).getDisableRows();

		if (null != value)
		{
			if (column == 0)
			{
				// The model returns a PhysicalDriveHelper for both column 0 and column 3.
				PhysicalDriveHelper driveHelper = (PhysicalDriveHelper)value;
				label.setText(driveHelper.getTextForTable()[0]);
				label.setIcon(driveHelper.getIcon());
			}
			else if (column == 1)
			{
				label.setIcon(null);
			}
			else if (column == 2)
			{
				label.setText(KernelConstants.getConvertedSize(((Long)value).longValue()));
				label.setIcon(null);
			}
			else if (column == 3)
			{
				PhysicalDriveHelper driveHelper = (PhysicalDriveHelper)value;
				label.setText(driveHelper.getProductID());
				label.setIcon(null);
			}
		}

		if (disableRows != null && disableRows.contains(row))
		{
			if (isSelected)
			{
				// A disabled row shows no selection highlight or focus border, even when it is
				// selected.
				label.setBorder(DefaultTableCellRenderer.noFocusBorder);
				label.setBackground(Color.white);
			}
			label.setEnabled(false);
		}
		else
		{
			label.setEnabled(true);
		}

		return label;
	}

	/**
	 * A DoubleIcons icon is switched to its disabled look and returned as the same instance; while
	 * enabled the method returns null.
	 */
	@Override
	public Icon getDisabledIcon()
	{
		Icon icon=null;
		if (!isEnabled())
		{
			Icon ic = getIcon();
			if(ic instanceof DoubleIcons)
			{
				DoubleIcons icn = (DoubleIcons) ic;
				icn.disableIcons();
				return icn;
			}
			return super.getDisabledIcon();
		}
		else
			return icon;
	}

}
