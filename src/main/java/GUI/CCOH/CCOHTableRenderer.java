/*
 * Renders cells of cache group tables: device helpers are shown with the configuration engine's
 * text and the helper's icon, SL_CCOH_DEV_T entries with their own text, and anything else with
 * the default rendering.
 */
package GUI.CCOH;

import GUIHelper.AdapterHelper;

import RalviNex.LibraryAPI.StoreLib.SL_CCOH_DEV_T;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CCOHTableRenderer extends DefaultTableCellRenderer
{
  /**
   * Supplies the display text for AdapterHelper cells.
   */
  CCOHConfigurationEngine m_ccohConfigEngine=null;
  public CCOHTableRenderer(CCOHConfigurationEngine ccohConfigEngine)
  {
    m_ccohConfigEngine=ccohConfigEngine;
  }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      JLabel tcr=(JLabel)super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row, column);
      // The renderer component is reused for every cell, so the icon is cleared first to stop a
      // helper's icon appearing on other rows.
      tcr.setIcon(null);
        if(value!=null)
        {
          if(value instanceof AdapterHelper)
          {
            AdapterHelper helper=(AdapterHelper)value;
            tcr.setText(m_ccohConfigEngine.getHelperCDText(helper));
            tcr.setIcon(helper.getIcon());
          }
          else if(value instanceof SL_CCOH_DEV_T)
          {
        	  tcr.setText(((SL_CCOH_DEV_T)value).getText());
          }
        }      
        return tcr;
    }

}
