/*
 * Renders the virtual drive scope choices in a list, turning Byte codes 0 to 3 into localised
 * text.
 */
package GUI.CCOH;

import Utils.Resource;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class CCOHVDsToCacheRenderer extends DefaultListCellRenderer
{
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    JLabel jlItem= (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    if(value != null)
    {
      // value is the virtual drive scope: none, all, local or SAN
      switch((Byte)value) 
      {
        // Code 0 is displayed as the message that no eligible virtual drives were found.
        case 0:
          jlItem.setText(Resource.getString("MODE_SELECTION_PANEL_NONE", "No eligible virtual drives detected"));
          break;

        case 1:
          jlItem.setText(Resource.getString("MODE_SELECTION_PANEL_ALL", "All"));
          break;

        case 2:
          jlItem.setText(Resource.getString("MODE_SELECTION_PANEL_LOCAL_VDS", "Local virtual drives (direct-attached)"));
          break;

        case 3:
          jlItem.setText(Resource.getString("MODE_SELECTION_PANEL_SAN_VDS", "SAN virtual drives"));
          break;
      }
    }
    return jlItem;
  }
}
