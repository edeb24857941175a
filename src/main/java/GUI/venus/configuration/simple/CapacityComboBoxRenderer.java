/*
 * Shows each capacity entry of a combo box as its toString text, while keeping the look the
 * standard list renderer gives for selection and focus.
 */
package GUI.venus.configuration.simple;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class CapacityComboBoxRenderer extends DefaultListCellRenderer {

    
    public Component getListCellRendererComponent(JList list, Object value,
                                    int index, boolean isSelected, boolean cellHasFocus) {

        
        JLabel cellLabel = (JLabel) super.getListCellRendererComponent(list, value,
                                    index, isSelected, cellHasFocus);

        
        // A null value keeps the text the superclass already set, so empty combo boxes still
        // render without error.
        if (value != null) {
            cellLabel.setText(value.toString());
        }
        
        return cellLabel;
    
    }

}
