package Wizard;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Model of the size-unit combo boxes: the unit numbers of Services.KernelConstants (1 KB, 2 MB,
 * 3 GB, 4 TB) from KB up to a largest unit, so a size cannot be given in a unit larger than the
 * space it must fit in. The items are Integers.
 */
public class UnitsComboBoxModel extends AbstractListModel<Integer> implements ComboBoxModel<Integer>
{
	/**
	 * Units start at 1 (KB). For iMaxUnit 3 the items are 1, 2 and 3.
	 */
	private static final int SMALLEST_UNIT = 1;

	private Vector<Integer> m_vecUnits = new Vector<Integer>();

	/**
	 * The selection is kept as given and may be null, which is its value after setUnit and when no
	 * unit is offered.
	 */
	private Object m_selectedUnit = null;

	/**
	 * Offers the units up to iMaxUnit, with iMaxUnit selected; a value below 1 offers none.
	 */
	public UnitsComboBoxModel(int iMaxUnit)
	{
		fillUnits(iMaxUnit);
		if (!m_vecUnits.isEmpty())
		{
			m_selectedUnit = m_vecUnits.lastElement();
		}
	}

	/**
	 * Offers the units up to iMaxUnit instead and clears the selection; callers select the unit
	 * they use next.
	 */
	public void setUnit(int iMaxUnit)
	{
		fillUnits(iMaxUnit);
		m_selectedUnit = null;
		// the range of the items, so a combo box sizes itself to them again (-1, -1 tells it only
		// of a new selection)
		fireContentsChanged(this, 0, Math.max(0, m_vecUnits.size() - 1));
	}

	private void fillUnits(int iMaxUnit)
	{
		m_vecUnits.clear();
		// With iMaxUnit below SMALLEST_UNIT the loop adds nothing, so the list stays empty.
		for (int iUnit = SMALLEST_UNIT; iUnit <= iMaxUnit; iUnit++)
		{
			m_vecUnits.add(Integer.valueOf(iUnit));
		}
	}

	public int getSize()
	{
		return m_vecUnits.size();
	}

	public Integer getElementAt(int index)
	{
		return m_vecUnits.get(index);
	}

	public Object getSelectedItem()
	{
		return m_selectedUnit;
	}

	public void setSelectedItem(Object unit)
	{
		m_selectedUnit = unit;
		// A range of -1, -1 tells listeners that only the selection changed.
		fireContentsChanged(this, -1, -1);
	}
}
