package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import RalviNex.SASLogical.SASLogicalDrive;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class OperationDetailPanel extends JPanel {

    /**
     * This method will check for the FDE only drives and add it to the list and
     * return 
     * @param listOfDriveGroups
     * @return 
     */
    private Vector getFDEOnlyDriveGroupsList(Object[] listOfDriveGroups)
    {
        Vector driveGrp = new Vector();
        
        for (int i = 0; i < listOfDriveGroups.length; i++) {
            ArrayHelper arrayhelperObj = (ArrayHelper)listOfDriveGroups[i];
            if(arrayhelperObj.isFDEOnlyDriveGroup()) {
                driveGrp.add(arrayhelperObj.getDescription());
            }        
        }
        
        return driveGrp;
    }
    
   
    
    /**
     * This method will check for the PI N/W disabled drives and add it to the list and
     * return 
     * @param listOfDriveGroups
     * @return 
     */
    private Vector getPIDisabledDriveGroupsList(Object[] listOfDriveGroups)
    {
        Vector driveGrp = new Vector();
        
        for (int i = 0; i < listOfDriveGroups.length; i++) {
            ArrayHelper arrayhelperObj = (ArrayHelper)listOfDriveGroups[i];
            if(!arrayhelperObj.isArrayPIEnabled()) {
                driveGrp.add(arrayhelperObj.getDescription());
            }        
        }
        
        return driveGrp;
    }
    
    /**
     * return the value at the selected row and column on the 
     * jtable
     * @param phyLinkSpeedTable
     * @param selectedRow
     * @param selectedColumn
     * @return 
     */
    public Object GetData(JTable phyLinkSpeedTable, int selectedRow, int selectedColumn)
    { 
      Object value = phyLinkSpeedTable.getModel().getValueAt(selectedRow, selectedColumn);
      return value;
    }
    
    /**
     * This will return the speed selected on the jtable.
     * @param rowNumber
     * @return 
     */
    public int getSelectedSpeedFromJtable(int rowNumber)
    {
        
       int selectedValue = 0;
       String values[] = new String[]{"Auto","1.5Gbps","3.0Gbps","6.0Gbps","12.0Gbps"};
       
      Object value = phyTable.getModel().getValueAt(rowNumber, 2);
      
      if(value.equals(values[0]))
      {
          selectedValue = 0;
      }
      else if(value.equals(values[1]))
      { 
         selectedValue = 1;
      }
       else if(value.equals(values[2]))
      { 
         selectedValue = 2;
      }
      else if(value.equals(values[3]))
      { 
         selectedValue = 4;
      }
      else
      {
         selectedValue = 8;
      }
        
       return selectedValue;

    }
    
    
     /**
      * This function will check for whether the VD comprise of SSD drives
      * or not
      * @param logicaldrive
      * @return 
      */
    private boolean isVDCompriseOfSSDDrives(SASLogicalDrive logicaldrive)
    {
        boolean isSSDVD = false;
        
        /**
          * First get hold of the logical drive list, then do a
          * search on the logical drive source to findout the 
          * PDList comprising this particular VD. Since, now i 
          * have the PDList i'll search for the SSD disks, if 
          * simply found then it's a SSD VD, else it's not.
          */
         
         for (LogicalDriveHelper ldHelper : ((AdapterHelper)guiHelper.getParent()).getLogicalDrives()) {
             if(logicaldrive.getID() == ((SASLogicalDrive)ldHelper.getDeviceObject()).getID())
             // match found for the particular virtual drive for which this operation
             // is supposed to perform.
             {
                 // get the PD list for this particular LD
                PhysicalDriveHelper[] pdhelper  = ldHelper.getPDListInLd();
                
                // find for any one SSD drive
                for (PhysicalDriveHelper phyDrvhelper : pdhelper) {
                    if(phyDrvhelper.getmediaType()== '\u0001')
                    // drive is SSD
                    {
                        isSSDVD = true;
                        break;
                    }
                }
             }
             
         }
        
        
        return isSSDVD;
    }
    
    
    
    /**
     * Opens the combo box popup when a cell of the speed column is selected.
     */
    class SelectionListener implements ListSelectionListener {
        JTable table;
        // It is necessary to keep the table since it is not possible
        // to determine the table from the event's source
        public SelectionListener(JTable table) {
            this.table = table;
        }
        @Override
        public void valueChanged(ListSelectionEvent e) {
            // If cell selection is enabled, both row and column change events are fired
            if (e.getValueIsAdjusting() == false) {
            int newSelectedColumn = table.getSelectedColumn();
            int newSelectedRow = table.getSelectedRow();
            if((newSelectedColumn == 2))
            {
                TableCellEditor ed = table.getCellEditor(newSelectedRow, newSelectedColumn);
                JComboBox cmb = (JComboBox)ed.getTableCellEditorComponent(table, table.getValueAt(newSelectedRow, newSelectedColumn), true, newSelectedRow, newSelectedColumn);
                table.editCellAt(newSelectedRow, newSelectedColumn);
                cmb.setPopupVisible(true);
                }
            }
            
        }
    }
    
    
    
     class ComboEditor extends AbstractCellEditor implements TableCellEditor {

        JComboBox comboBox;
        Component component;
        public ComboEditor(String[] cellValues) {
            comboBox = new JComboBox(cellValues);
        }
        @Override
        public Component getTableCellEditorComponent(JTable table,
                Object value, boolean isSelected, int rowIndex, int vColIndex) {
            if((vColIndex == 2))
            {
                comboBox.setSelectedItem(value);
                component = comboBox;
            }
        // other columns get the last editor component handed out
        return component;
        }
        @Override
        public Object getCellEditorValue() {
            return comboBox.getSelectedItem();
        }
    }
    /**
     * Shows a combo box in the speed column and a label in the other columns.
     */
    class ComboRenderer implements TableCellRenderer {
        JLabel label = new JLabel();
        JComboBox comboBox;
        public ComboRenderer(String[] cellValues) {
            label.setOpaque(true);
            comboBox = new JComboBox(cellValues);
            comboBox.setBorder(BorderFactory.createEmptyBorder());
            Font comFont = UIManager.getFont("Table.font");
            label.setFont(comFont);
            comboBox.setFont(comFont);
        }
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
            JComponent renderer = label;
            if((vColIndex == 2))
            {
                comboBox.setSelectedItem(value);
                renderer = comboBox;
            }
            else
            {
                label.setText((String) value);
            }
            if (isSelected) {
                renderer.setForeground(table.getSelectionForeground());
                renderer.setBackground(table.getSelectionBackground());
            } else {
                renderer.setForeground(table.getForeground());
                renderer.setBackground(table.getBackground());
            }
            if(renderer == label)
            {
                if (hasFocus) {
                    renderer.setRequestFocusEnabled(true);
                    label.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
                    if (!isSelected && table.isCellEditable(rowIndex, vColIndex)) {
                        Color col;
                        col = UIManager.getColor("Table.focusCellForeground");
                        if (col != null) {
                            label.setForeground(col);
                        }
                        col = UIManager.getColor("Table.focusCellBackground");
                        if (col != null) {
                            label.setBackground(col);
                        }
                    }
                } else {
                    label.setBorder(noFocusBorder);
                }
            }
            return renderer;
        }
    }

   
    /* Class Variables */
    protected static final Border noFocusBorder = new EmptyBorder(0,0,0,0);
    // create the GUI instance Helper
    private GUIHelperInterface guiHelper;
    
    // holds the phylinkspeed table instance
    private JTable phyTable;

   
}
