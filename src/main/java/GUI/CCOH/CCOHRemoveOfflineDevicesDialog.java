/*
 * Shows a modal dialog listing offline cache devices or offline cached virtual drives, each with a
 * check box, and removes the checked ones from the cache group. The device type passed to the
 * constructor picks the texts and, later, which adapter removal call is used. The table model owns
 * the per-row selection flags, all true at start; a model listener keeps the All check box in step
 * with them, and the All box in turn rewrites every flag. Because buildPanel() ends with a modal
 * setVisible(true), the constructor does not return until the dialog is closed by OK or Cancel. OK
 * closes the dialog and removes each checked device one at a time, reporting failures
 * individually.
 */
package GUI.CCOH;

import GUI.VivaldiBaseDialog;

import KernelExceptions.VKOperationFailedException;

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

public class CCOHRemoveOfflineDevicesDialog extends VivaldiBaseDialog
{
  /**
   * Any type value other than TYPE_CACHE_DEVICE is handled as cached virtual drives.
   */
  public static final byte TYPE_CACHE_DEVICE=         0;
  public static final byte TYPE_CACHED_VIRTUAL_DRIVE= 1;
  // --------------------------------------------------------------------------------
  
  private JTable                  m_offlineDevicesTable=            new JTable();
  private OfflineDevicesTableModel m_offlineDevicesTableModel=       null;
  private JCheckBox               m_checkAll=                       new JCheckBox();
  /**
   * Shared with the table model; its size must not change after construction, since the selection
   * flags are sized from it once.
   */
  private ArrayList<CCOHDeviceHelper>       m_offlineDevicesList=             new ArrayList<CCOHDeviceHelper>();
  private VirtualAdapter          m_virtualAdapter=                 null;
  private byte                    m_bdevType=                       TYPE_CACHE_DEVICE;
  private String                  m_title=                          "";
  private String                  m_description=                    "";
  private String                  m_okButton=                       "";
  private String                  m_cancelButton=                   "";
  //------------------------------------------------------------------------------------------------------
  
  /**
   * Constructor. 
   */
  public CCOHRemoveOfflineDevicesDialog(VirtualAdapter virtualAdapter, ArrayList<CCOHDeviceHelper> offlineDevicesList, byte deviceType)
  {
    m_virtualAdapter=             virtualAdapter;
    m_offlineDevicesList=       offlineDevicesList;
    m_bdevType=                   deviceType;
    buildPanel();
  }
  //------------------------------------------------------------------------------------------------------

  public void buildPanel()
  {
    JPanel buttonsPanel=                  null;
    
    // Picks the title and description for the device kind; the same test later picks the table
    // label and the removal call.
    if(m_bdevType==TYPE_CACHE_DEVICE)
    {
      m_title=              Resource.getString("REMOVE_OFFLINE_CCOH_CDS_TITLE",   "Remove Offline Cache Devices");
      m_description=        Resource.getString("REMOVE_OFFLINE_CCOH_CDS_DESC",    "<html>Select from the list of cache devices in Offline state that you would like to remove from<br>the Cache Group.</html>");
    }
    else
    {
      m_title=              Resource.getString("REMOVE_OFFLINE_CCOH_VDS_TITLE",   "Remove Offline Cached Virtual Drives");
      m_description=        Resource.getString("REMOVE_OFFLINE_CCOH_VDS_DESC",    "<html>Select from the list of cached virtual drives in Offline state that you would like to remove<br>from the Cache Group.</html>");
    }
    m_okButton=             Resource.getString("BUTTON_LABEL_OK",                 "OK");
    m_cancelButton=         Resource.getString("BUTTON_LABEL_CANCEL",             "Cancel");
    setTitle(m_title);
    JPanel basePanel= new JPanel(new GridBagLayout());
    // Layout components
    GridBagConstraints gc=new GridBagConstraints(); 
    gc.anchor= GridBagConstraints.NORTH;
    gc.fill= GridBagConstraints.HORIZONTAL;
    gc.insets= new Insets(10, 5, 25, 5);
    // gridwidth 6 is never reset, so every later component also spans six columns.
    gc.gridx= 0; gc.gridy= 0; gc.gridwidth= 6;
    basePanel.add(new JLabel(m_description), gc);
    
    String[] resourceMnemonic= new String[2];
    JLabel tempLabel= null;
    
    gc.gridx= 0; gc.gridy= 2;
    gc.insets= new Insets(0, 5, 5, 5);
    // The listener is registered before the All box is configured so that all later flag changes
    // keep that box in step.
    m_offlineDevicesTableModel= new OfflineDevicesTableModel(m_offlineDevicesList);
    m_offlineDevicesTableModel.addTableModelListener(new OfflineDevicesTableModelListener());
    m_offlineDevicesTable= new JTable(m_offlineDevicesTableModel);
    m_offlineDevicesTable.setCellSelectionEnabled(false);
    m_offlineDevicesTable.setColumnSelectionAllowed(false);
    m_offlineDevicesTable.setRowSelectionAllowed(true);
    m_offlineDevicesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    m_offlineDevicesTable.getTableHeader().setReorderingAllowed(false);
    m_offlineDevicesTable.getTableHeader().setResizingAllowed(true);
    // With auto-resize off, columns keep these widths and the horizontal scroll bar appears when
    // they exceed the viewport.
    m_offlineDevicesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    m_offlineDevicesTable.getColumnModel().getColumn(0).setPreferredWidth(60);
    // Column 1 takes the rest of the dialog's current preferred width: for a width of 400 it gets
    // 400 - 60 + 6 = 346.
    m_offlineDevicesTable.getColumnModel().getColumn(1).setPreferredWidth(getPreferredSize().width-60+6);
    
    JScrollPane offlineDevicesScrollPane= new JScrollPane(m_offlineDevicesTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    offlineDevicesScrollPane.setPreferredSize(new Dimension(getPreferredSize().width, 200));
    basePanel.add(offlineDevicesScrollPane, gc);
    
    // Add label for the table.
    gc.gridx= 0; gc.gridy= 1;
    gc.insets= new Insets(5, 5, 0, 5);
    if(m_bdevType==TYPE_CACHE_DEVICE)
    {
      resourceMnemonic=        Resource.getResourceMnemonic(Resource.getString("CACHE_GROUP_PANEL_CACHE_DEVICES", "(C)ache devices:"));
    }
    else
    {
      resourceMnemonic=        Resource.getResourceMnemonic(Resource.getString("VIRTUAL_DRIVES_PANEL_CACHED_VDS", "(C)ached virtual drives:"));
    }
    tempLabel= new JLabel(resourceMnemonic[0]);
    if(resourceMnemonic.length== 2)// there is a mnemonic 
    {
      tempLabel.setDisplayedMnemonic(resourceMnemonic[1].charAt(0));
      tempLabel.setLabelFor(m_offlineDevicesTable);
    }
  	basePanel.add(tempLabel, gc);
  	
    gc.gridx= 0; gc.gridy= 3;
    gc.insets= new Insets(0, 5, 15, 5);
    resourceMnemonic= Resource.getResourceMnemonic(Resource.getString("CHECK_BOX_TEXT_ALL", "(A)ll"));
    m_checkAll.setText(resourceMnemonic[0]);
    if(resourceMnemonic.length== 2)// there is a mnemonic 
    {
      m_checkAll.setMnemonic(resourceMnemonic[1].charAt(0));
    }
    // Starts ticked because every row starts selected; an empty list also gives 0 == 0 and a
    // ticked box.
    m_checkAll.setSelected(m_offlineDevicesTableModel.getSelectedRowCount() == m_offlineDevicesList.size());
  	m_checkAll.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent actionEvent)
      {
        int noOfCachedVDs= m_offlineDevicesTableModel.getRowCount();
        if(m_checkAll.isSelected())
        {
        	// Each setValueAt fires a cell update, and the model listener may untick the box until
        	// the last row is set, so the final setSelected restores the box to the user's choice;
        	// with no rows no event fires at all.
        	for(int i= 0; i< noOfCachedVDs; i++)
        	{
            m_offlineDevicesTableModel.setValueAt(true, i, 0);
        	}
        	m_checkAll.setSelected(true);
        }
        else if(!m_checkAll.isSelected())
        {
        	for(int i= 0; i< noOfCachedVDs; i++)
        	{
        		m_offlineDevicesTableModel.setValueAt(false, i, 0);
        	}
        	m_checkAll.setSelected(false);
        }
      }
    });
    
  	basePanel.add(m_checkAll, gc);
  	
    JPanel jpButtonsPanel= new JPanel(new BorderLayout());
    
    buttonsPanel= new JPanel(new GridLayout(1, 2));
    // OK button
    resourceMnemonic=   Resource.getResourceMnemonic(m_okButton);
    JButton okButton= new JButton(resourceMnemonic[0]);
    if(resourceMnemonic.length== 2)// there is a mnemonic 
    {
      okButton.setMnemonic(resourceMnemonic[1].charAt(0));
    }
    okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent actionEvent)
      {
        performEnterAction();
      }
    });
    buttonsPanel.add(okButton);
    
    // Cancel button
    resourceMnemonic=   Resource.getResourceMnemonic(m_cancelButton);
    JButton cancelButton= new JButton(resourceMnemonic[0]);
    if(resourceMnemonic.length== 2)// there is a mnemonic 
    {
      cancelButton.setMnemonic(resourceMnemonic[1].charAt(0));
    }
    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent actionEvent)
      {
        dispose();
      }
    });
    buttonsPanel.add(cancelButton);
    
    jpButtonsPanel.add(buttonsPanel, BorderLayout.CENTER);
    gc.gridx= 0; gc.gridy= 6;
    gc.fill= GridBagConstraints.NONE;
    basePanel.add(jpButtonsPanel, gc);
    
    getContentPane().add(basePanel, BorderLayout.SOUTH);
    setResizable(false);
    setModal(true);
    pack();
    // Enter triggers OK, which removes the checked devices.
    getRootPane().setDefaultButton(okButton);
    okButton.requestFocusInWindow();
    // Centring and pack happen before setVisible because the modal call blocks here until
    // dispose().
    GUIUtils.centerDialogOnScreen(this);
    setVisible(true);
  }
  //------------------------------------------------------------------------------------------------------

  protected void performEnterAction()
  {
    // Closing happens first; the removals below still run on the same event thread after the
    // window is gone.
    dispose();
    ArrayList selectedOfflineDevices=   m_offlineDevicesTableModel.getSelectedOfflineDevices();
    int noOfSelectedDevices=            selectedOfflineDevices.size();
    // With nothing checked, OK only closes the dialog.
    if(noOfSelectedDevices > 0)
    {
      if(m_bdevType == TYPE_CACHE_DEVICE)
      {
        for(int i= 0; i< noOfSelectedDevices; i++)
        {
          try
          {
            // A failure on one device shows its error and the loop continues with the next, so
            // earlier removals are not undone.
            m_virtualAdapter.removeCDfromCG(((CCOHDeviceHelper)selectedOfflineDevices.get(i)).getDeviceObject());
          }
          catch(VKOperationFailedException vkOFE)
          {
            CustomMsgBox.errorMsg(vkOFE);
          }
        }
      } // End TYPE_CACHE_DEVICE
      else
      {
        for(int i= 0; i< noOfSelectedDevices; i++)
        {
          try
          {
            m_virtualAdapter.removeVDfromCG(((CCOHDeviceHelper)selectedOfflineDevices.get(i)).getDeviceObject());
          }
          catch(VKOperationFailedException vkOFE)
          {
            CustomMsgBox.errorMsg(vkOFE);
          }
        }
      } // End TYPE_CACHED_VIRTUAL_DRIVE
    }
  }
  //------------------------------------------------------------------------------------------------------

  class OfflineDevicesTableModel extends AbstractTableModel
  {
    private ArrayList<CCOHDeviceHelper>     l_offlineDevicesList=null;
    /**
     * Parallel to l_offlineDevicesList by index; flag i says whether device i will be removed.
     */
    private boolean[]       l_selectedRows=     null;
    //------------------------------------------------------------------------------------------------------
    
    public OfflineDevicesTableModel(ArrayList<CCOHDeviceHelper> offlineDevicesList)
    {
      l_offlineDevicesList=                       offlineDevicesList;
      int noOfCacheableVDs= l_offlineDevicesList.size();
      // All offline devices are selected by default
      l_selectedRows=                             new boolean[noOfCacheableVDs];
      for(int i= 0; i < noOfCacheableVDs; i++)
      {
        l_selectedRows[i]=                        true;
      }
    }
    //------------------------------------------------------------------------------------------------------
    
    public int getColumnCount()
    {
      return 2;
    }
    //------------------------------------------------------------------------------------------------------
    
    public int getRowCount()
    {
      return l_offlineDevicesList.size();
    }
    //------------------------------------------------------------------------------------------------------
    
    public Object getValueAt(int row, int col)
    {
      Object colValue= null;
      if(col == 0)// check box
      {
        // Column 0 reports the row's flag, column 1 the device text; any other column yields null.
        colValue= new Boolean(l_selectedRows[row]);
      }
      if(col == 1)// Device
      {
        colValue= (l_offlineDevicesList.get(row)).getText();
      }
      return colValue;
    }
    //------------------------------------------------------------------------------------------------------

    public Class<?> getColumnClass(int columnIndex)
    {
      // Reporting Boolean for column 0 makes JTable render and edit it as a check box.
      if(columnIndex==0)
        return Boolean.class;
      
      return super.getColumnClass(columnIndex);
    }
    //------------------------------------------------------------------------------------------------------
    
    public String getColumnName(int column)
    {
      // Blank headers for both columns; the label above the table describes the contents.
      return "";
    }
    //------------------------------------------------------------------------------------------------------

    public boolean isCellEditable(int r,int c)
    {
      // Only the check box column is editable; device text is read-only.
      if(c == 0)
        return true;
      return false;
    }
    //------------------------------------------------------------------------------------------------------
    
    public void setValueAt(Object valueAt,int row,int col)
    {
      if(col==0)
      {
        // Values from the check box editor and from the All box are Booleans, so the cast holds;
        // writes to other columns are ignored.
        l_selectedRows[row]=(Boolean)valueAt;
        // This event drives OfflineDevicesTableModelListener, which re-evaluates the All box.
        fireTableCellUpdated(row,col);
      }
    }    
    //------------------------------------------------------------------------------------------------------
    
    public int getSelectedRowCount()
    {
      // Counts true flags; used both to initialise and to refresh the All box.
      int selectedRowCount=         0;
      int totalNoOfRows=            l_selectedRows.length;
      for(int i= 0; i < totalNoOfRows; i++)
      {
        if(l_selectedRows[i])
        {
          selectedRowCount=         selectedRowCount + 1;
        }
      }
      return selectedRowCount;
    }
    // --------------------------------------------------------------------------------------------------------------
    
    public ArrayList<CCOHDeviceHelper> getSelectedOfflineDevices()
    {
      ArrayList offlineDevicesList= new ArrayList<CCOHDeviceHelper>();
      int totalNoOfRows=            l_selectedRows.length;
      for(int i= 0; i < totalNoOfRows; i++)
      {
        if(l_selectedRows[i])
        {
          offlineDevicesList.add(l_offlineDevicesList.get(i));
        }
      }
      return offlineDevicesList;
    }
    // --------------------------------------------------------------------------------------------------------------
  }  // End class OfflineDevicesTableModel
  
  //------------------------------------------------------------------------------------------------------
  
  class OfflineDevicesTableModelListener implements TableModelListener
  {
    public void tableChanged(TableModelEvent tableModelEvent)
    {
      // Select / de-select all when necessary.
      if(m_offlineDevicesTableModel.getSelectedRowCount() == m_offlineDevicesTableModel.getRowCount())
      {
        // All is selected
        m_checkAll.setSelected(true);
      }
      else
      {
        m_checkAll.setSelected(false);
      }
    }  // End tableChanged
  }

}
