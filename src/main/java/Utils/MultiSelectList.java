package Utils;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A list in which any number of items can be chosen: a title above one check box per item, the
 * check box showing the item's text. The panel is meant to sit in a scroll pane.
 */
public class MultiSelectList extends JPanel
{
	/**
	 * m_Items[i] is the item behind m_CheckBoxes[i]; both arrays have the same order and length.
	 */
	private Object[] m_Items;
	private JCheckBox[] m_CheckBoxes;
	private JLabel m_lblTitle = new JLabel();

	public MultiSelectList(Object[] a_Items)
	{
		super(new BorderLayout());
		m_Items = a_Items;
		m_CheckBoxes = new JCheckBox[a_Items.length];

		// A row count of 0 gives one column with as many rows as there are check boxes.
		JPanel listPanel = new JPanel(new GridLayout(0, 1));
		// Not opaque, so the background of the scroll pane or parent shows through.
		listPanel.setOpaque(false);
		for(int i = 0; i < a_Items.length; i++)
		{
			// String.valueOf shows a null item as "null".
			m_CheckBoxes[i] = new JCheckBox(String.valueOf(a_Items[i]));
			m_CheckBoxes[i].setOpaque(false);
			listPanel.add(m_CheckBoxes[i]);
		}

		add(m_lblTitle, BorderLayout.NORTH);
		add(listPanel, BorderLayout.CENTER);
	}

	public void setTitle(String a_strTitle)
	{
		m_lblTitle.setText(a_strTitle);
	}

	/**
	 * Returns the number of items in the list.
	 */
	public int getListCount()
	{
		return m_CheckBoxes.length;
	}

	/**
	 * Checks or clears the item at a_iIndex.
	 */
	public void setSelection(boolean a_bSelected, int a_iIndex)
	{
		// An index outside 0 to getListCount() - 1 throws ArrayIndexOutOfBoundsException.
		m_CheckBoxes[a_iIndex].setSelected(a_bSelected);
	}

	/**
	 * Same as setSelection, with the arguments in the other order.
	 */
	public void setSelectedIndex(int a_iIndex, boolean a_bSelected)
	{
		setSelection(a_bSelected, a_iIndex);
	}

	/**
	 * Returns the checked items, in list order.
	 */
	public Object[] getSelectedObjects()
	{
		ArrayList selected = new ArrayList();
		for(int i = 0; i < m_CheckBoxes.length; i++)
		{
			if(m_CheckBoxes[i].isSelected())
				selected.add(m_Items[i]);
		}
		// Returns an empty array when nothing is checked.
		return selected.toArray();
	}

	/**
	 * Enables or disables the check boxes together with the panel.
	 */
	public void setEnabled(boolean a_bEnabled)
	{
		// The panel and every check box take the same state.
		super.setEnabled(a_bEnabled);
		for(int i = 0; i < m_CheckBoxes.length; i++)
		{
			m_CheckBoxes[i].setEnabled(a_bEnabled);
		}
	}
}
