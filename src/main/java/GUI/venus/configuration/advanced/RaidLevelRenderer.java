/*
 * Gives each Byte level code of the RAID level combo its display text. The DefaultListCellRenderer
 * super call styles the label and sets the number as text, and the switch then replaces that text.
 * The AdapterHelper is kept only to read the adapter type when code 17 is drawn.
 */
package GUI.venus.configuration.advanced;

import GUIHelper.AdapterHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.Resource;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows the Byte RAID level items of RaidLevelComboBoxModel by name: -1 asks for a level, 17 is
 * RAID 1E on adapter type 2 and RAID 10 elsewhere, 64, 65, 69 and 70 are RAID 00, 10, 50 and 60.
 */
public class RaidLevelRenderer extends DefaultListCellRenderer
{
	private AdapterHelper m_adapterHelper = null;

	public RaidLevelRenderer(AdapterHelper adapterHelper)
	{
		m_adapterHelper = adapterHelper;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Null means there is no item, for example an empty selection; unboxing it below would
		// throw NullPointerException.
		if (value == null)
			return label;
		String raid = Resource.getString("RAID_TEXT", "RAID") + " ";
		switch (((Byte) value).byteValue())
		{
		case -1:
			label.setText(Resource.getString("RAID_LEVEL_SELECT_TEXT", "Select RAID level"));
			break;
		case 0:
			label.setText(raid + "0");
			break;
		case 1:
			label.setText(raid + "1");
			break;
		case 5:
			label.setText(raid + "5");
			break;
		case 6:
			label.setText(raid + "6");
			break;
		case 17:
			// The type is read at every paint, as the model does. On adapter type 3, codes 17 and
			// 65 both read RAID 10.
			if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 2)
				label.setText(raid + "1E");
			else
				label.setText(raid + "10");
			break;
		case 64:
			label.setText(raid + "00");
			break;
		case 65:
			label.setText(raid + "10");
			break;
		case 69:
			label.setText(raid + "50");
			break;
		case 70:
			label.setText(raid + "60");
			break;
		}
		return label;
	}
}
