/*
 * Shows a modal dialog that lists virtual drives, each with a checkbox, so the user can choose
 * which drives take part in SSD caching, and then sends the IDs of the ticked drives to the
 * adapter. The mode passed to the constructor decides the texts, the starting ticks, the element
 * type the list holds and which adapter call OK makes. In controller mode each row starts ticked
 * when the drive is already cached, and in config mode every row starts ticked. The table model
 * owns the tick state. A model listener and the "All" box keep each other in step, and the
 * renderers grey out the rows the model marks as disabled.
 */
package GUI;

import GUI.venus.configuration.advanced.VirtualDrive;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class ManageSSDCachingDialog extends VivaldiBaseDialog {

        /** The constant value which lets the method initialize the component for contoller */
        public static final int CONTROLLER_OPERATION = 0;

        /** The constant value which lets the method initialize the component for config wizard */
        public static final int CONFIG_OPERATION     = 1;
        
        /**
         * Model behind the table. It is built in buildPanel before the listener, the renderers and
         * the "All" box that read it.
         */
        private SelectableLogicalDrivesTableModel m_logicalDrivesTableModel     = null;
        
        /**
         * Holds CONTROLLER_OPERATION or CONFIG_OPERATION. The inner model's methods read it too,
         * so it must be set before the model is built.
         */
        private int                               m_operation                   = 0;        

        /**
         * buildPanel replaces this with a table over the model, so this first empty table is never
         * shown.
         */
        private JTable m_logicalDrivesTable = new JTable ();

        /**
         * "All" box. LogicalDrivesTableModelListener ticks it only while every row is ticked.
         */
        private JCheckBox                         m_checkAll                    = new JCheckBox();
        
        /**
         * Its device object is cast to SASAdapter when OK is pressed. In controller mode it also
         * supplies the drives whose rows become disabled.
         */
        private AdapterHelper m_adapterHelper = null;
        /**
         * Drives shown, one per row in list order. It holds LogicalDriveHelper objects in
         * controller mode and VirtualDrive objects in config mode, because the model casts each
         * element to the type that matches the mode.
         */
        private ArrayList m_SSCCacheableLDList = new ArrayList();
        
        /**
         * Title text, chosen by mode in buildPanel.
         */
        private String m_title = "";
        private String m_topmessage   = "";
        private String m_bottomMessage = "";
        private String m_yesOkButton = "";
        private String m_noCancelButton = "";
        
        
        /**
         * Stores the mode and the list before building, because buildPanel and the model read
         * both. Because buildPanel ends with setVisible on a modal dialog, the constructor returns
         * only after the dialog closes.
         */
        public ManageSSDCachingDialog(AdapterHelper adapterHelper, 
                                                              ArrayList SSCCacheableLDList,
                                                              int operation)
        {
            m_adapterHelper = adapterHelper;
            m_operation = operation;
            m_SSCCacheableLDList = SSCCacheableLDList;
            buildPanel();
        }

        public void buildPanel()
        {

            JPanel mainPanel = null;
            
            Object value = null;

            // Controller mode has no question under the list and uses OK/Cancel buttons.
            if ( m_operation == CONTROLLER_OPERATION )
            {
                m_title = Resource.getString("MANAGE_SSD_CACHING_TEXT1", "Manage SSD Caching");
                m_topmessage = Resource.getString("MANAGE_SSD_CACHING_TEXT2", 
                                                                        "<html>When you enable SSD caching, the virtual drive will become associated " +
                                                                        "with an existing or <br>future CacheCade™ - SSD Caching virtual drive.<br><br>"+
                                                                        "If you decide to disable SSD caching, any associations will be removed. It may take " +
                                                                        "some <br>time to complete this operation.</html>");
                m_bottomMessage = "";
                m_yesOkButton = Resource.getString("BUTTON_LABEL_OK", "OK");
                m_noCancelButton = Resource.getString("BUTTON_LABEL_CANCEL", "Cancel");
                
            }
            else if ( m_operation == CONFIG_OPERATION )
            {

                // Config mode asks a yes/no question under the list.
                m_title = Resource.getString("ENABLE_SSD_CACHING_TEXT1", "Enable SSD Caching on New Virtual Drives");
                
                m_topmessage = Resource.getString("ENABLE_SSD_CACHING_TEXT2", 
                                                                        "It is possible to enable SSD caching on the following new virtual drives.");
                                                                        
                                                                        
                m_bottomMessage = Resource.getString("ENABLE_SSD_CACHING_TEXT3", 
                                        "<html>When you enable SSD caching, the virtual drive will become associated with an " +
                                        "existing or <br>future CacheCade™ - SSD Caching virtual drive.<br><br>Do you" +
                                        " want to enable SSD caching on the selected virtual drives?</html>");


                m_yesOkButton = Resource.getString("BUTTON_YES_TEXT", "(Y)es");
                m_noCancelButton = Resource.getString("BUTTON_NO_TEXT", "(N)o");
            }
            
            setTitle(m_title);

            // Grid rows used: 0 top message, 1 label, 2 table, 3 "All" box, 5 bottom message, 6
            // buttons.
            mainPanel = new JPanel(new GridBagLayout());
                        
            GridBagConstraints gbc = new GridBagConstraints();
            
            gbc.anchor = GridBagConstraints.NORTH;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(5, 5, 5, 5);            

            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 6;            
            mainPanel.add(new JLabel(m_topmessage), gbc);

            // The table goes in row 2 even though it is added before the row 1 label, because
            // GridBagLayout places components by gridy, not by the order they are added.
            gbc.gridx = 0;
            gbc.gridy = 2;

            m_logicalDrivesTableModel = new SelectableLogicalDrivesTableModel(m_SSCCacheableLDList);
            // The listener is registered here so that every setValueAt, including those made by
            // the "All" box, re-syncs the "All" box.
            m_logicalDrivesTableModel.addTableModelListener(new LogicalDrivesTableModelListener());
            m_logicalDrivesTable = new JTable(m_logicalDrivesTableModel);

            // Only single whole-row selection is allowed. BooleanRenderer uses the selected row to
            // choose its highlight.
            m_logicalDrivesTable.setCellSelectionEnabled(false);
            m_logicalDrivesTable.setColumnSelectionAllowed(false);
            m_logicalDrivesTable.setRowSelectionAllowed(true);
            m_logicalDrivesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            m_logicalDrivesTable.getTableHeader().setReorderingAllowed(false);
            m_logicalDrivesTable.getTableHeader().setResizingAllowed(true);
            // Auto-resize is off so the preferred column widths hold; a horizontal scrollbar
            // appears when the columns are wider than the view.
            m_logicalDrivesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            m_logicalDrivesTable.getColumnModel().getColumn(0).setPreferredWidth(60);
            m_logicalDrivesTable.getColumnModel().getColumn(1).setPreferredWidth((int)getPreferredSize().getWidth() - 54);
            
           // Custom renderers are set only in controller mode, the only mode that fills the
           // disabled rows. Config mode relies on the JTable defaults, where the Boolean column
           // class gives a checkbox.
           if ( m_operation == CONTROLLER_OPERATION )
            {
                m_logicalDrivesTable.getColumnModel().getColumn(0).setCellRenderer(new BooleanRenderer());
                m_logicalDrivesTable.getColumnModel().getColumn(1).setCellRenderer(new VDTableCellRender());
            }

            JScrollPane scrollPane = new JScrollPane(m_logicalDrivesTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            // The scroll pane gets a fixed height of 200 and the dialog's current preferred width.
            scrollPane.setPreferredSize(new Dimension((int)getPreferredSize().getWidth(),200));
            
            mainPanel.add(scrollPane, gbc);


            gbc.gridx = 0;
            gbc.gridy = 1;
            
            String labelText = Resource.getString("VIRTUAL_DRIVE_LABEL", "(V)irtual Drives:");
            // When getResourceMnemonic returns two parts, the first character of the second part
            // becomes the mnemonic, and setLabelFor makes that key move focus to the table.
            String[] labelStr = Resource.getResourceMnemonic(labelText);
            JLabel vdLabel = new JLabel(labelStr[0]);
                                        
            if (labelStr.length == 2 )
            {
                vdLabel.setDisplayedMnemonic(labelStr[1].charAt(0));
                vdLabel.setLabelFor(m_logicalDrivesTable);
            }                       

            mainPanel.add(vdLabel, gbc);
            
            gbc.gridx = 0;
            gbc.gridy = 3;

            value = Resource.getString("CHECK_BOX_TEXT_ALL", "(A)ll");
            String[] checkAllText =  Resource.getResourceMnemonic((String)value);
            m_checkAll.setText(checkAllText[0]);
            if (checkAllText.length == 2)
            {
                m_checkAll.setMnemonic(checkAllText[1].charAt(0));
            }

            // The box starts ticked only when every row is ticked. For example, 3 cached drives
            // out of 3 give a ticked box and 2 out of 3 give an unticked one. In config mode every
            // row starts ticked, so the box does too.
            m_checkAll.setSelected(m_logicalDrivesTableModel.getSelectedRowCount() == m_SSCCacheableLDList.size());
            
            
            m_checkAll.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                   ArrayList disabledRows = m_logicalDrivesTableModel.getDisableRows();
                   int rowCount = m_logicalDrivesTableModel.getRowCount();
                   
                    if ( m_checkAll.isSelected() == true )
                    {                        
                        for ( int i = 0 ; i < rowCount ; i++)
                        {
                            if ( disabledRows.contains(i) == false )
                            {
                                m_logicalDrivesTableModel.setValueAt(true, i, 0);
                            }
                        }
                        m_checkAll.setSelected(true);
                    }
                    else if  ( m_checkAll.isSelected() == false )
                    {
                        for ( int i = 0 ; i < rowCount ; i++)
                        {
                            if ( disabledRows.contains(i) == false )
                            {
                                m_logicalDrivesTableModel.setValueAt(false, i, 0);
                            }
                        }
                        m_checkAll.setSelected(false);
                    }
                }
            });
            
            mainPanel.add(m_checkAll, gbc);
            
            gbc.gridx = 0;
            gbc.gridy = 5;
            // Bottom message in row 5. It is empty in controller mode.
            mainPanel.add(new JLabel(m_bottomMessage), gbc);

            JPanel buttonOuterPanel = new JPanel(new java.awt.BorderLayout());
            JPanel buttonsPanel = new JPanel(new GridLayout(1, 2));

            // The OK/Yes label goes through the same mnemonic split as the other labels.
            String[] buttonText = Resource.getResourceMnemonic(m_yesOkButton);
            JButton okButton = new JButton(buttonText[0]);
            if (buttonText.length == 2)
            {
                okButton.setMnemonic(buttonText[1].charAt(0));
            }

            // In controller mode, pressing OK first asks for confirmation when the change would
            // uncache a drive that is cached now; otherwise the change applies at once. Either way
            // the full set of ticked IDs goes to setOnlyProvidedLdIds. In config mode the ticked
            // IDs go to setAssociatedLdIds. A failing call is shown in an error box.
            okButton.addActionListener(new ActionListener()
            {
               public void actionPerformed(ActionEvent event)
               {
                   if ( m_operation == CONTROLLER_OPERATION )
                   {
                       // If the user declines the confirmation, nothing is sent and the dialog
                       // stays open so the selection can be changed.
                       if ( showDisableWarning() == true )
                       {
                            String msg = Resource.getString("MANAGE_SSD_CACHING_TEXT3", 
                                                            "<html>If you disable SSD caching, any associations that the selected" +
                                                            " <br>virtual drives have with CacheCade™ - SSD Caching virtual drives " +
                                                            "<br>will be removed. It may take some time to complete this operation." +
                                                            "<br><br>Are you sure you want to disable SSD caching on the selected " +
                                                            "<br>virtual drives?</html>");
                            String caption = Resource.getString("MANAGE_SSD_CACHING_TEXT4","Disable SSD Caching");

                            if ( CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, 
                                                               caption,
                                                               msg) == true )
                            {
        
                                try {
                                    // The adapter receives every ticked drive, not only the rows
                                    // that changed.
                                    byte[] logicalDriveIDs = m_logicalDrivesTableModel.getSelectedLogicalDrivesID();
                                    ((SASAdapter)m_adapterHelper.getDeviceObject()).setOnlyProvidedLdIds(logicalDriveIDs);
                                }catch (VKOperationFailedException ex) {
                                    CustomMsgBox.errorMsg(ex);
                                } 
                                
                                 // The dialog closes after the call whether it succeeded or
                                 // failed.
                                 dispose();
                            }
                               
                       }
                       else
                       {
                           // No need to show warning, set the provided LDs as SSD cached
                            try {
                                // Same call as the confirmed path, made when no cached drive would
                                // lose caching.
                                byte[] logicalDriveIDs = m_logicalDrivesTableModel.getSelectedLogicalDrivesID();
                                ((SASAdapter)m_adapterHelper.getDeviceObject()).setOnlyProvidedLdIds(logicalDriveIDs);
                            }catch (VKOperationFailedException ex) {
                                CustomMsgBox.errorMsg(ex);
                            } 
                            
                            dispose();
                       }
                   }
                   else if ( m_operation == CONFIG_OPERATION )
                   {
                        // With no row ticked the adapter is not called, but the dialog still
                        // closes.
                        if ( m_logicalDrivesTableModel.getSelectedRowCount() > 0 )
                        {
                            try {
                                byte[] logicalDriveIDs = m_logicalDrivesTableModel.getSelectedLogicalDrivesID();
                                ((SASAdapter)m_adapterHelper.getDeviceObject()).setAssociatedLdIds(logicalDriveIDs);
                            }catch (VKOperationFailedException ex) {
                                CustomMsgBox.errorMsg(ex);
                            } 
                        } 
                        dispose();
                   }
               }
            });
            buttonsPanel.add(okButton);           
            
            // Reuses buttonText for the No/Cancel label.
            buttonText = Resource.getResourceMnemonic(m_noCancelButton);
            JButton noButton = new JButton(buttonText[0]);
            if (buttonText.length == 2)
            {
                noButton.setMnemonic(buttonText[1].charAt(0));
            }

            // No/Cancel closes without calling the adapter.
            noButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    dispose();
                }
            });

            buttonsPanel.add(noButton);
            buttonOuterPanel.add(buttonsPanel, BorderLayout.CENTER);
            gbc.gridx = 0;
            gbc.gridy = 6;
            // fill NONE keeps the button panel at its preferred size instead of stretching it
            // across the row.
            gbc.fill = GridBagConstraints.NONE;
            mainPanel.add(buttonOuterPanel,gbc);

            this.getContentPane().add(mainPanel, BorderLayout.SOUTH);
            setResizable(false);
            setModal(true);
            // The dialog is packed before centring so that centring uses the final size. The focus
            // request only queues focus for the OK button until the window is shown.
            pack();
            okButton.requestFocusInWindow();
            Utils.GUIUtils.centerDialogOnScreen(this);
            // The dialog is modal, so this call blocks until one of the buttons disposes the
            // dialog.
            setVisible(true);
        }
        
        /**
         * Returns true when any unticked row holds a drive that is cached now, which means OK
         * would remove its caching. For example, drive A cached but unticked and drive B ticked
         * gives true. It casts elements to LogicalDriveHelper, so it is called only in controller
         * mode.
         */
        private boolean showDisableWarning()
        {
            ArrayList unSelectedLDs = m_logicalDrivesTableModel.getUnselectedLogicalDrives();
            int LDcount = unSelectedLDs.size();
            
            for ( int i = 0 ; i < LDcount ; i++ )
            {
                if (((LogicalDriveHelper)unSelectedLDs.get(i)).isLdCached() == true)
                    return true;
            }
            
            return false;
        }

        // provides  custom border which is color differently based on condition weather field is editable or not
        class VDTableCellRender extends DefaultTableCellRenderer
        {
            /**
             * Disabled rows are drawn disabled with a white background and no focus border, even
             * when they are selected. The superclass reuses one label for every cell, so
             * setEnabled(true) is needed for other rows to undo the previous call.
             */
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
                                                           boolean hasFocus, int row, int col)
            {
                JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
                
                if ( ((SelectableLogicalDrivesTableModel)table.getModel()).getDisableRows().contains(row) )
                {
                    label.setBorder(noFocusBorder);
                    label.setBackground(Color.white);
                    label.setEnabled(false);
                }
                else
                {
                    label.setEnabled(true);
                }
                return label;
            }
        }
        
        
        /**
         * A single checkbox instance paints every cell in column 0, so each branch must set every
         * property again on each call.
         */
        public class BooleanRenderer extends JCheckBox
            implements TableCellRenderer 
        {
 
            public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected,
                                                            boolean hasFocus, int row, int column) 
            {
                // The focus border comes from the look and feel. Cells that cannot be edited get
                // an empty border with the same insets, so the checkbox stays in the same place.
                Border border = UIManager.getBorder("Table.focusCellHighlightBorder");
                
                // isCellEditable returns false for the model's disabled rows.
                if (table.isCellEditable(row, column) == false ) 
                {
                    EmptyBorder noFocusBorder = new EmptyBorder (border.getBorderInsets(this));
                    this.setEnabled(false);
                    this.setBorder (noFocusBorder);
                    this.setBackground ((Color) UIManager.get("Table.background"));                
                }
                else 
                {
                    this.setEnabled(true);
                    // set the border with colour to indicate it is the focus cell
                    this.setBorder (border);                    
                    // The checkbox gets the selection colour when the cell has focus or its row is
                    // the selected row.
                    if (hasFocus == true || table.getSelectedRow() == row) {
                        this.setBackground ((Color)UIManager.get ("Table.selectionBackground"));
                    } else {
                        this.setBackground ((Color) UIManager.get("Table.background"));
                    }
                }
                
                this.setHorizontalAlignment(JCheckBox.CENTER);
                // The value must be a Boolean, and getValueAt returns one for column 0.
                this.setSelected (((Boolean)value).booleanValue());
                
                return this;
                
            }
        }
        
        
        /**
         * This class provide the model for the table which displays the list of SSD cache comatible logical drives and
         * also which of them are enabled for SSD caching
         *
         */
        class SelectableLogicalDrivesTableModel extends AbstractTableModel
        {
            /**
             * The same list object the dialog was given, not a copy.
             */
            private ArrayList      l_sscCacheableList  = null;
            /**
             * One flag per row, indexed like the list. Its length is fixed when the model is
             * built, so the list must not change size afterwards.
             */
            private boolean[]      l_selectedRows      = null;
            /**
             * Indices of rows that cannot be edited. It is filled only in controller mode.
             */
            private ArrayList<Integer>     l_disabledrows      = new ArrayList<Integer>();

            /**
             * Sets the starting tick of each row from the mode, then works out the disabled rows.
             */
            public SelectableLogicalDrivesTableModel(ArrayList ssdCacheableLDList)
            {
                l_sscCacheableList = ssdCacheableLDList;

                int count = l_sscCacheableList.size();
                l_selectedRows = new boolean[count];

                for (int i = 0; i < count; i++)
                {
                    if ( m_operation == CONTROLLER_OPERATION)
                        l_selectedRows[i] = ((LogicalDriveHelper)l_sscCacheableList.get(i)).isLdCached();
                    else if ( m_operation == CONFIG_OPERATION)
                        l_selectedRows[i] = true;                    
                }
                
                // Must run after the list is stored, since it searches that list.
                initialiseDisableRows();
                
            }

            @Override
            public int getColumnCount()
            {
                return 2; //Checkbox, virtual drive name
            }

            @Override
            public int getRowCount()
            {
                return l_sscCacheableList.size();
            }

            /**
             * Column 0 returns a new Boolean from the flag array. Column 1 returns the drive's
             * text, using the cast that matches the mode. Any other column returns null.
             */
            @Override
            public Object getValueAt(int rowNum, int columnNum)
            {
                Object value = null;
                if (columnNum == 0)
                {
                    value = new Boolean(l_selectedRows[rowNum]);
                }

                if (columnNum == 1)
                {
                    if ( m_operation == CONTROLLER_OPERATION)
                    {
                        value = ((LogicalDriveHelper)l_sscCacheableList.get(rowNum)).getText();
                    }                        
                    else if ( m_operation == CONFIG_OPERATION)
                    {
                        value = ((VirtualDrive)l_sscCacheableList.get(rowNum)).getText();
                    }
                }

                return value;
            }

            /**
             * Returning Boolean.class for column 0 makes JTable use its own checkbox renderer and
             * editor wherever no custom renderer is set.
             */
            @Override
            public Class<?> getColumnClass(int columnNum)
            {
                if ( columnNum == 0 )
                    return Boolean.class;
                return super.getColumnClass(columnNum);
            }

            /**
             * Column 0 header reads "Enabled" in controller mode and "Enable" in config mode.
             */
            @Override
            public String getColumnName(int column)
            {
                String name = null;
                if ( column == 0 )
                {                        
                    if ( m_operation == CONTROLLER_OPERATION)
                    {
                        name = Resource.getString("ENABLED_TEXT", "Enabled");
                    }
                    else if ( m_operation == CONFIG_OPERATION)
                    {
                        name = Resource.getString("ENABLE_TEXT", "Enable");
                    }
                }
                else if ( column == 1 )
                {
                    name = Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive");
                } 
                
                return name;
                
            }

            /**
             * Disabled rows are not editable in any column; elsewhere only the checkbox column is.
             */
            @Override
            public boolean isCellEditable(int rowNum, int columnNum)
            {
                
                if ( l_disabledrows.contains(rowNum) == true)
                    return false;
                
                return columnNum == 0; // enable only checkboxes
            }

            /**
             * Writes to columns other than 0 are ignored. The cell update event that follows
             * triggers LogicalDrivesTableModelListener.
             */
            @Override
            public void setValueAt(Object obj, int rowNum, int columnNum)
            {
                if (columnNum == 0)
                {
                    l_selectedRows[rowNum] = ((Boolean) obj).booleanValue();
                    fireTableCellUpdated(rowNum, columnNum);
                }
            }

            /**
             * returns the number of rows selected
             *
             * @return number of selected rows
             */
            public int getSelectedRowCount()
            {
                // Counts the true flags, for example 2 for the flags true, false, true.
                int selectedRows = 0;
                int rowCount = l_selectedRows.length;
                for (int i = 0; i < rowCount; i++)
                {
                    if (l_selectedRows[i])
                    {
                        selectedRows++;
                    }
                }
                return selectedRows;
            }

            /**
             * returns the list of selected logical drives from the total logical drives
             *
             * @return arrayList of selected logical drives
             */
            public ArrayList getSelectedLogicalDrives()
            {
                // Collects the ticked list elements in row order.
                ArrayList selectedLDs = new ArrayList();

                int rowCount = l_selectedRows.length;
                for (int i = 0; i < rowCount; i++)
                {
                    if (l_selectedRows[i])
                    {
                        selectedLDs.add(l_sscCacheableList.get(i));
                    }
                }

                return selectedLDs;
            }

            /**
             * returns the list of unselected logical drives from the total logical drives
             *
             * @return arrayList of unselected logical drives
             */
            public ArrayList getUnselectedLogicalDrives()
            {
                // Collects the unticked list elements in row order. showDisableWarning uses it.
                ArrayList unselectedLDs = new ArrayList();

                int rowCount = l_selectedRows.length;
                for (int i = 0; i < rowCount; i++)
                {
                    if ( !l_selectedRows[i])
                    {
                        unselectedLDs.add(l_sscCacheableList.get(i));
                    }
                }

                return unselectedLDs;
            }
            

            /**
             * Builds one byte per ticked row in row order, so 2 ticked rows out of 3 give a 2-byte
             * array. In controller mode the ID comes from the SASLogicalDrive device object and is
             * narrowed to its low 8 bits; in config mode the VirtualDrive target ID is used.
             */
            public byte[] getSelectedLogicalDrivesID()
            {
                ArrayList ldList = getSelectedLogicalDrives();
                byte[] retArr = new byte[ldList.size()];
                int len = retArr.length;

                for (int i = 0; i < len; i++)
                {
                    if ( m_operation == CONTROLLER_OPERATION)
                    {            
                        retArr[i] = (byte)((SASLogicalDrive)((LogicalDriveHelper)ldList.get(i)).getDeviceObject()).getID();
                    }
                    else if ( m_operation == CONFIG_OPERATION)
                    {
                        retArr[i] = ((VirtualDrive)ldList.get(i)).getTargetId();
                    }
            
                }
                return retArr;
            }

            /**
             * Returns the live list rather than a copy. The renderer and the "All" box call
             * contains on it.
             */
            public ArrayList<Integer> getDisableRows()
            {
                return l_disabledrows;
            }
            
            public void initialiseDisableRows()
            {
                
                if ( m_operation == CONTROLLER_OPERATION)
                {
                    // Each disassociated drive that also appears in the list marks its row as
                    // disabled; drives that are not in the list are skipped. indexOf gives the
                    // first matching row.
                    ArrayList disassociatedVDList = m_adapterHelper.getDisassociatedSSCLDList(l_sscCacheableList, 0);
                    int size = disassociatedVDList.size();
                    
                    for ( int j = 0 ; j < size ; j++)
                    {
                        if ( l_sscCacheableList.contains(disassociatedVDList.get(j)) == true )
                        {
                            l_disabledrows.add(l_sscCacheableList.indexOf(disassociatedVDList.get(j)));
                        }
                    }                
                }
                
            }
        }

        /**
        * It handles the situation when the user deselects a row after pressing
        *  the "checkAll" checkbox
        */
        class LogicalDrivesTableModelListener implements TableModelListener
        {
            public LogicalDrivesTableModelListener()
            {
                ;
            }

            /**
             * Runs on every model event and ticks "All" only when the ticked count equals the row
             * count; otherwise it unticks it.
             */
            public void tableChanged(TableModelEvent e)
            {
                if ( m_logicalDrivesTableModel.getSelectedRowCount() == m_logicalDrivesTableModel.getRowCount()  )
                {
                    m_checkAll.setSelected(true);
                }
                else
                {
                    m_checkAll.setSelected(false);
                }
            }
        }
}
