/*
 * Shows a modal dialog that lists the given cached virtual drives, each with a check box, and
 * brings the checked ones online through the virtual adapter when OK is pressed. The constructor
 * builds and shows the dialog in one step, so it returns only after the dialog closes. The table
 * model keeps one boolean per drive, all true at start, and its listener keeps the All check box
 * in step with those flags. The All box in turn writes every flag. On OK the dialog is disposed
 * first, and each checked drive is then sent to the adapter in list order, with any failure
 * reported per drive.
 */
package GUI.CCOH;

import GUI.VivaldiBaseDialog;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.SL_CCOH_DEV_T;
import RalviNex.VirtualAdapter;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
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
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class CCOHMakeVDsOnlineDialog extends VivaldiBaseDialog {

   private JTable m_readyForOnlineVDsTable = new JTable();
   /**
    * Created in buildPanel; holds the check flags that performEnterAction reads.
    */
   private ReadyForOnlineVDsTableModel m_readyForOnlineVDsTableModel = null;
   private JCheckBox m_checkAll = new JCheckBox();
   /**
    * Rows are shown in this order; row i of the table and index i of the model's flags refer to
    * the same drive.
    */
   private ArrayList<SL_CCOH_DEV_T> m_readyForOnlineVDsList =
                                                 new ArrayList<SL_CCOH_DEV_T>();

   /**
    * Receives one makeVDOnline call per checked drive.
    */
   private VirtualAdapter m_virtualAdapter = null;
   // resource strings
   private String m_title = "";
   private String m_description = "";
   private String m_okButton = "";
   private String m_cancelButton = "";

  /**
   * Constructor
   */
   public CCOHMakeVDsOnlineDialog(VirtualAdapter virtualAdapter,
                            ArrayList<SL_CCOH_DEV_T> readyForOnlineVDsList){
      m_virtualAdapter = virtualAdapter;
      m_readyForOnlineVDsList = readyForOnlineVDsList;
      // buildPanel ends by showing the modal dialog, so this call blocks until OK or Cancel
      // disposes it.
      buildPanel();
   }

  /**
   * Build the dialog.
   */
  public void buildPanel() {
      GridBagConstraints c = null;
      m_title = Resource.getString("MAKE_CACHED_VDS_ONLINE_TITLE",
                                   "Make Cached Virtual Drives Online");
      m_description = Resource.getString("MAKE_CACHED_VDS_ONLINE_DESC",
           "<html>Select from the list of cached virtual drives in " +
           "Ready For Online state that you would like<br>" +
           "to make online.</html>");
      m_okButton = Resource.getString("BUTTON_LABEL_OK", "OK");
      m_cancelButton = Resource.getString("BUTTON_LABEL_CANCEL", "Cancel");

      setTitle(m_title);

      JPanel panel = new JPanel(new GridBagLayout());
      c = new GridBagConstraints();
      c.anchor = GridBagConstraints.NORTH;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(10, 5, 25, 5);
      c.gridx = 0;
      c.gridy = 0;
      // Later components reuse this constraint object, so they keep this six-column width unless
      // it is changed.
      c.gridwidth = 6;

      // create a label that describes dialog's purpose
      JLabel desc = new JLabel(m_description);
      panel.add(desc, c);

      c.gridx = 0;
      c.gridy = 2;
      c.insets = new Insets(0, 5, 5, 5);

      m_readyForOnlineVDsTableModel = new ReadyForOnlineVDsTableModel(
                                                m_readyForOnlineVDsList);
      // The listener is registered before any flag changes, so the All box tracks every edit,
      // including those the All box makes itself.
      m_readyForOnlineVDsTableModel.addTableModelListener(
                                    new ReadyForOnlineVDsTableModelListener());
      m_readyForOnlineVDsTable = new JTable(m_readyForOnlineVDsTableModel);
      // Only whole rows can be selected, one at a time; the check flags, not the row selection,
      // decide which drives are brought online.
      m_readyForOnlineVDsTable.setCellSelectionEnabled(false);
      m_readyForOnlineVDsTable.setColumnSelectionAllowed(false);
      m_readyForOnlineVDsTable.setRowSelectionAllowed(true);
      m_readyForOnlineVDsTable.setSelectionMode(
                               ListSelectionModel.SINGLE_SELECTION);
      m_readyForOnlineVDsTable.getTableHeader().setReorderingAllowed(false);
      m_readyForOnlineVDsTable.getTableHeader().setResizingAllowed(true);
      // With auto-resize off, the preferred widths below are used as given, and the horizontal
      // scroll bar appears if they exceed the viewport.
      m_readyForOnlineVDsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

      TableColumn column = m_readyForOnlineVDsTable.getColumnModel().
                     getColumn(0);
      column.setPreferredWidth(60);
      column = m_readyForOnlineVDsTable.getColumnModel().
              getColumn(1);
      // Uses the dialog's preferred width at this point, before pack, minus a fixed margin, so the
      // text column fills most of the area beside the narrow check column.
      column.setPreferredWidth(getPreferredSize().width - 54);
      JScrollPane scrollPane = new JScrollPane(m_readyForOnlineVDsTable,
                                   JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                   JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setPreferredSize(new Dimension(getPreferredSize().width,
                                  200));
      panel.add(scrollPane, c);

      c.gridx = 0;
      // Grid rows are placed by gridy and not by the order of add calls, so this label still
      // appears above the table, which was added earlier at row 2.
      c.gridy = 1;
      c.insets = new Insets(5, 5, 0, 5);

      String[] list = Resource.getResourceMnemonic(
                       Resource.getString("VIRTUAL_DRIVES_PANEL_CACHED_VDS",
                                          "(C)ached virtual drives:"));
      JLabel label = new JLabel(list[0]);
      // getResourceMnemonic gives the display text first and, when there are two entries, the
      // mnemonic second; the label then passes focus to the table.
      if (list.length == 2) {
          label.setDisplayedMnemonic(list[1].charAt(0));
          label.setLabelFor(m_readyForOnlineVDsTable);
      }

      panel.add(label, c);

      c.gridx = 0;
      c.gridy = 3;
      c.insets = new Insets(0, 5, 15, 5);

      list = Resource.getResourceMnemonic(Resource.getString(
                                          "CHECK_BOX_TEXT_ALL", "(A)ll"));
      m_checkAll.setText(list[0]);
      if (list.length == 2) {
          m_checkAll.setMnemonic(list[1].charAt(0));
      }

      // The model starts with every row checked, so this is normally true; with an empty list both
      // counts are 0, and it is also true.
      m_checkAll.setSelected(m_readyForOnlineVDsTableModel.
                 getSelectedRowCount() == m_readyForOnlineVDsList.size());

      m_checkAll.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e) {
            int rowCount = m_readyForOnlineVDsTableModel.getRowCount();

            if (m_checkAll.isSelected()) {
               // Each setValueAt fires a cell update, and the model listener resets the All box
               // after every row; the box is set again after the loop so it ends matching the
               // user's choice.
               for ( int i = 0 ; i < rowCount ;i++ ) {
                  m_readyForOnlineVDsTableModel.setValueAt(true,i,0);
               }
               m_checkAll.setSelected(true);

            } else if (!m_checkAll.isSelected()) {
               for ( int i = 0 ; i < rowCount ;i++ ) {
                  m_readyForOnlineVDsTableModel.setValueAt(false,i,0);
               }
               m_checkAll.setSelected(false);

            }

        }
      });

      panel.add(m_checkAll,c);

      JPanel bottom = new JPanel(new BorderLayout());
      JPanel buttons  = new JPanel(new GridLayout(1,2));
      list = Resource.getResourceMnemonic(m_okButton);
      JButton ok = new JButton(list[0]);
      if (list.length == 2) {
          ok.setMnemonic(list[1].charAt(0));
      }
      ok.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae){
                // OK runs the same path as the Enter key.
                performEnterAction();
            }
        });
      buttons.add(ok);
      list = Resource.getResourceMnemonic(m_cancelButton);
      JButton cancel = new JButton(list[0]);
      if (list.length == 2) {
          cancel.setMnemonic(list[1].charAt(0));
      }
      cancel.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent ae){
              // Cancel only disposes the dialog; no drive is changed.
              dispose();
          }
      });
      buttons.add(cancel);
      bottom.add(buttons, BorderLayout.CENTER);

      c.gridx = 0;
      c.gridy = 6;
      c.fill = GridBagConstraints.NONE;
      panel.add(bottom, c);

      getContentPane().add(panel, BorderLayout.SOUTH);
      setResizable(false);
      setModal(true);
      // The dialog is packed before it is centred, so centring uses its final size.
      pack();
      // set default ok button
      getRootPane().setDefaultButton(ok);
      ok.requestFocusInWindow();
      GUIUtils.centerDialogOnScreen(this);
      setVisible(true);
   }

  /*
   * performs the action associated with the ENTER key
   * or double click
   */
   protected void performEnterAction() {
       // The dialog closes before the adapter calls, so any error boxes from failures appear after
       // it is gone.
       dispose();
       // Collected from the check flags at this moment; with none checked, no call is made.
       ArrayList<SL_CCOH_DEV_T> selectedVDs = m_readyForOnlineVDsTableModel.getSelectedVDs();
       int size = selectedVDs.size();
       if (size > 0) {             
           for (int i = 0; i < size; i++) {
               try {
                   m_virtualAdapter.makeVDOnline(selectedVDs.get(i));
               }catch(VKOperationFailedException e){
                   CustomMsgBox.errorMsg(e);
               }
           }
       } 
   }

  /*
   * Inner class which defines the table model for the table shown
   * in the window
   */
   class ReadyForOnlineVDsTableModel extends AbstractTableModel {

       private ArrayList<SL_CCOH_DEV_T> l_readyForOnlineVDsList = null;
       /**
        * Parallel to the drive list by index; sized once from the list's size at construction.
        */
       private boolean[] l_selectedRows = null;

       public ReadyForOnlineVDsTableModel(ArrayList<SL_CCOH_DEV_T>
                                   readyForOnlineVDsList){
           l_readyForOnlineVDsList = readyForOnlineVDsList;
           int size = l_readyForOnlineVDsList.size();
           l_selectedRows = new boolean[size];
           for (int i = 0; i < size; i++) {
               // Every drive starts checked.
               l_selectedRows[i] = true;
           }
       }

       public int getColumnCount() {
           return 2;
       }

       public int getRowCount() {
           return l_readyForOnlineVDsList.size();
       }

       public Object getValueAt(int rowIndex, int columnIndex) {
           Object obj = null;
           if (columnIndex == 0) {
               // Column 0 returns the row's flag and column 1 the drive's text; any other column
               // yields null.
               obj = new Boolean(l_selectedRows[rowIndex]);
           }
           if (columnIndex == 1) {
               obj = l_readyForOnlineVDsList.get(rowIndex).getText();
           }
           return obj;
       }

       /**
        * column 0 represents the check boxes so return the class for Boolean
        * other columns use the default column class
        */
       public Class getColumnClass(int c){
           if (c == 0) {
               // Returning Boolean.class makes JTable render and edit column 0 as a check box.
               return Boolean.class;
           } else {
                return super.getColumnClass(c);
           }
       }

       public String getColumnName(int column) {
           // Both column headers are blank.
           return "";
       }

       public boolean isCellEditable(int rowIndex, int columnIndex) {
           boolean isEditable = false;
           if (columnIndex == 0) {
               // Only the check column can be edited.
               isEditable = true;
           }
           return isEditable;
       }

       public void setValueAt(Object value, int row, int column) {
           if (column == 0) {
               // Writes to other columns are ignored; the update event fired here drives the All
               // box listener.
               l_selectedRows[row] = ((Boolean)value).booleanValue();
               fireTableCellUpdated(row, column);
           }
       }

       public int getSelectedRowCount(){
           // Counts true flags; with flags true, false, true the result is 2.
           int selectedCount = 0;
           int size = l_selectedRows.length;
           for (int i = 0; i < size; i++) {
               if (l_selectedRows[i] == true) {
                   selectedCount++;
               }
           }
           return selectedCount;
       }

       public ArrayList<SL_CCOH_DEV_T> getSelectedVDs() {
           ArrayList<SL_CCOH_DEV_T> selectedVDsList =
                                                 new ArrayList<SL_CCOH_DEV_T>();
           int size = l_selectedRows.length;
           // Keeps the drives in list order.
           for (int i = 0; i < size; i++) {
               if (l_selectedRows[i] == true) {
                   selectedVDsList.add(l_readyForOnlineVDsList.get(i));
               }
           }
           return selectedVDsList;
       }
   }

  /*
   * Inner class which provides the model action listener. This class is
   * listening for changes to the value in the table cell
   */
   class ReadyForOnlineVDsTableModelListener implements TableModelListener {
       public void tableChanged(TableModelEvent e){
           // Example: with three rows and two checked, 2 is not 3, so All is cleared; checking the
           // third gives 3 == 3, and All is set. With no rows, 0 == 0 keeps it set.
           if (m_readyForOnlineVDsTableModel.getSelectedRowCount() ==
               m_readyForOnlineVDsTableModel.getRowCount())
               m_checkAll.setSelected(true);
           else
               m_checkAll.setSelected(false);
       }
   }
}
