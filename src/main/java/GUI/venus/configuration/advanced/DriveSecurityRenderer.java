package GUI.venus.configuration.advanced;

import Utils.Resource;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows the Byte items of DriveSecurityComboBoxModel by name. Where the choice is whether the drive
 * group is a secure (FDE) disk group, 0 and 1 read No and Yes.
 */
public class DriveSecurityRenderer extends DefaultListCellRenderer
{
	private boolean m_isSecureDiskGroup = false;

	/**
	 * @param isSecureDiskGroup true to show 0 and 1 as No and Yes
	 */
	public DriveSecurityRenderer(boolean isSecureDiskGroup)
	{
		m_isSecureDiskGroup = isSecureDiskGroup;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Null comes with an empty selection and keeps the superclass text.
		if (value == null)
			return label;
		// Items must be Byte, or this cast throws. Values other than -1 to 2 keep the superclass
		// text, the value's toString.
		switch (((Byte) value).byteValue())
		{
		case -1:
			label.setText(Resource.getString("DRIVE_SECURITY_SELECT_TEXT", "Select drive security"));
			break;
		case 0:
			if (m_isSecureDiskGroup)
				label.setText(Resource.getString("PROPERTY_No_TEXT", "No"));
			else
				label.setText(Resource.getString("TEXT_NO_ENCRYPTION"));
			break;
		case 1:
			if (m_isSecureDiskGroup)
				label.setText(Resource.getString("PROPERTY_YES_TEXT", "Yes"));
			else
				label.setText(Resource.getString("DESC_ENCRYPTION_METHOD_FDE"));
			break;
		case 2:
			label.setText(Resource.getString("DESC_ENCRYPTION_METHOD_CTRL"));
			break;
		}
		return label;
	}
}
