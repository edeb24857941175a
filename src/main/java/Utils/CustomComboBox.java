package Utils;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * The combo box of the operation and drive panels: a plain JComboBox built from an array or a
 * vector of items (the first item is selected), or empty to be filled later.
 */
public class CustomComboBox extends JComboBox
{
	/**
	 * The box starts empty and is filled later with addItem.
	 */
	public CustomComboBox()
	{
		super();
	}

	/**
	 * JComboBox selects the first item of a non-empty array.
	 */
	public CustomComboBox(Object[] a_Items)
	{
		super(a_Items);
	}

	public CustomComboBox(Vector a_Items)
	{
		super(a_Items);
	}
}
