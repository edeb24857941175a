/*
 * Renders RAID-level combo entries, which are Integer selection codes from SimpleConfigConstants,
 * as a localized RAID prefix followed by a level suffix. Codes with no branch below, such as the
 * hot-spare variants 2, 4 and 6, keep the default text from the superclass.
 */
package GUI.venus.configuration.simple;

import Utils.Resource;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class RAIDComboBoxRenderer extends DefaultListCellRenderer {

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

		
		JLabel cellLabel = (JLabel) super.getListCellRendererComponent(list,	value, index, isSelected, cellHasFocus);
		
		// The prefix is looked up for each cell rendered, so a change of locale resources shows up
		// on the next repaint.
		String strRAID = Resource.getString("RAID_LEVEL_TEXT", "RAID");

		
		if (value != null) {
			// Non-null values must be Integer; any other type throws a ClassCastException here.
			int iValue = ((Integer) value).intValue();

			// The codes are not the RAID numbers themselves. For example, value 3 is RAID_LEVEL_5
			// and shows the " 5" suffix, while 8 shows " 10".
			if (iValue == SimpleConfigConstants.RAID_LEVEL_0) {
				cellLabel.setText(strRAID + Resource.getString("", " 0"));
			} else if (iValue == SimpleConfigConstants.RAID_LEVEL_1) {
				cellLabel.setText(strRAID + Resource.getString("", " 1"));
			} else if (iValue == SimpleConfigConstants.RAID_LEVEL_5) {
				cellLabel.setText(strRAID + Resource.getString("", " 5"));
			} else if (iValue == SimpleConfigConstants.RAID_LEVEL_6) {
				cellLabel.setText(strRAID + Resource.getString("", " 6"));
			}

			else if (iValue == SimpleConfigConstants.RAID_LEVEL_1E) {
				cellLabel.setText(strRAID + Resource.getString("", " 1E"));
			}

			else if (iValue == SimpleConfigConstants.RAID_LEVEL_10) {
				cellLabel.setText(strRAID + Resource.getString("", " 10"));
			}
		}

		return cellLabel;
	}

}
