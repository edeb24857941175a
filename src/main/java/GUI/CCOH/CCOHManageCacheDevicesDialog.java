/*
 * A modal Swing dialog that moves cache devices between a candidate list and a virtual adapter's
 * cache group, then applies the result to the adapter. Both constructors read the two device lists
 * and the group limits, then call initialise, which builds the panels and shows the dialog. The
 * Add and Remove buttons move selected helpers between two ArrayLists. They push both lists into
 * the table models and into the CCOHConfigurationEngine, then recompute the totals. Save closes
 * the dialog and then issues the adapter calls for the engine's final add and remove arrays, first
 * clearing all virtual drives if the group ends up empty.
 */
package GUI.CCOH;

import GUI.DefaultNoOptionDialog;
import GUI.VivaldiBaseDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.CCOHVirtualAdapterHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.Constants.SL_CCOH_DEV_CONTENT;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_CG_LIMITS_T;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_DEV_T;
import RalviNex.VirtualAdapter;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CCOHManageCacheDevicesDialog extends VivaldiBaseDialog
{
	
	private JButton m_btnSave = null;
	
	private JButton m_btnCancel = null;
	
	private JButton m_btnHelp = null;
	
	private JPanel m_navigationPanel = null;
	
	private JPanel m_CacheGroupPanel = null;
	
	private VirtualAdapter m_virtualAdapter = null;
	
	/**
	 * Set to true after every Add or Remove; Cancel asks for confirmation only when it is true.
	 */
	private boolean m_isChanged = false;
	
	private CCOHCacheDevicesTableModel m_cacheDevicesTableModel = null;
	
	private CCOHCacheDevicesTableModel m_cacheGroupTableModel = null;
	
	private JTable m_cacheDevicesTable = new JTable();
	
	private JTable m_cacheGroupTable = new JTable();
	
	/**
	 * Candidate devices shown in the left table; table model row indices are used directly as
	 * indices into this list.
	 */
	private ArrayList<AdapterHelper> m_cacheDevicesList = null;
	
	/**
	 * Devices currently in the cache group, shown in the right table; an empty list at Save time
	 * means the whole group is being deleted.
	 */
	private ArrayList<AdapterHelper> m_cacheGroupList = null;
	
	private JButton m_addButton = new JButton();
	
	private JButton m_removeButton = new JButton();
	
	private JLabel m_totalcachedeviceslabel = new JLabel();
	
	private JLabel m_totalcgcapacitylabel = new JLabel();
	
	private JLabel m_maxallowedcapacitylabel = new JLabel();
	
	/**
	 * Limit read from the adapter's cache group limits; canCDsBeAdded compares the device count
	 * plus the selection against it.
	 */
	private int m_MaxCacheDevicesSupported = 0;
	
	/**
	 * Capacity ceiling used both by canCDsBeAdded and by the confirmation in
	 * checkAndShowMaxCapExcdedDlg, and shown in the "Maximum allowed capacity" label.
	 */
	private long m_MaxCacheCapacitySupported = 0;
	
	/**
	 * Cached totals refreshed only by updateCGdata; the labels and the capacity checks read these,
	 * not the lists, so they must be refreshed after every move.
	 */
	private int m_totalcachedevices = 0;
	
	private long m_totalcgcapacity = 0;
	
	private CCOHConfigurationEngine m_ccohConfigEngine = null;
	
	/**
	 * Builds its own configuration engine from the helper, so changes made here stay in that
	 * private engine. initialise makes the dialog modal and visible, so in Swing this constructor
	 * returns only after the dialog is closed.
	 */
	public CCOHManageCacheDevicesDialog(CCOHVirtualAdapterHelper virtualAdapterHelper)
	{
		m_virtualAdapter = (VirtualAdapter) virtualAdapterHelper.getDeviceObject();
		m_ccohConfigEngine = new CCOHConfigurationEngine(virtualAdapterHelper,true,false);
		// The mode is set before the lists are read, so the engine reports its device lists for
		// this mode.
		m_ccohConfigEngine.setSelectedmode((byte) 2);
		m_cacheDevicesList = m_ccohConfigEngine.getHelpersForCacheDevsToBeAdded();
		m_cacheGroupList = m_ccohConfigEngine.getHelpersForCacheDevsAdded();
		SL_CCOH_CG_LIMITS_T cacheGroupLimits = virtualAdapterHelper.getCacheGroupLimits();
		m_MaxCacheCapacitySupported = cacheGroupLimits.getMaxCacheCapacitySupported();
		m_MaxCacheDevicesSupported = cacheGroupLimits.getMaxCacheDevicesSupported();
		initialise();
	}
	
	/**
	 * Uses the caller's engine, so after the dialog closes the caller can see the lists written
	 * back through setCacheDevsAdded and setCacheDevsToBeAdded.
	 */
	public CCOHManageCacheDevicesDialog(CCOHVirtualAdapterHelper virtualAdapterHelper,CCOHConfigurationEngine ccohConfigEngine)
	{
		m_virtualAdapter = (VirtualAdapter) virtualAdapterHelper.getDeviceObject();
		m_ccohConfigEngine = ccohConfigEngine;
		m_ccohConfigEngine.setSelectedmode((byte) 2);
		m_cacheDevicesList = m_ccohConfigEngine.getHelpersForCacheDevsToBeAdded();
		m_cacheGroupList = m_ccohConfigEngine.getHelpersForCacheDevsAdded();
		SL_CCOH_CG_LIMITS_T cacheGroupLimits = virtualAdapterHelper.getCacheGroupLimits();
		m_MaxCacheCapacitySupported = cacheGroupLimits.getMaxCacheCapacitySupported();
		m_MaxCacheDevicesSupported = cacheGroupLimits.getMaxCacheDevicesSupported();
		initialise();
	}
	
	/**
	 * Initializes the dialog with all the verbage, panel layouts and objects.
	 */
	public void initialise()		
	{
		//create the cache group panel.
		initialiseCacheGroupPanel();
		// The cache group panel fills the centre and the navigation buttons sit below it, in the
		// inherited content pane.
		contentPane.add(m_CacheGroupPanel, BorderLayout.CENTER);
		//create the button navigation panel.
		initialiseNavigationPanel();
		contentPane.add(m_navigationPanel, BorderLayout.SOUTH);
		setTitle(Resource.getString("MANAGE_CACHE_DEVICES","Manage Cache Devices"));
		setResizable(false);
		setModal(true);
		// Pressing Enter anywhere in the dialog triggers Save.
		getRootPane().setDefaultButton(m_btnSave);
		// pack must come before centring, because centring uses the packed size; setVisible is
		// last since, for a modal dialog, it blocks until dispose.
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}
	
	 /**
     * Initialize the panel of Cache Devices.
     */
	private void initialiseCacheGroupPanel() 
	{ 
		// Must run first because the total labels built further down print m_totalcachedevices and
		// m_totalcgcapacity.
		updateCGdata();
		
		m_CacheGroupPanel = new JPanel(new GridBagLayout());
		
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 6;
        // The panel uses a six-column grid: the candidate table spans columns 0 to 2 and the cache
        // group table spans columns 3 to 5.
        c.insets = new Insets(10,15,20,15);
        JLabel infoLabel = new JLabel(Resource.getString("CACHE_GROUP_PANEL_MSG","Select the cache devices to include in the cache group."));
        m_CacheGroupPanel.add(infoLabel, c); 
        
        String[] labelTargetsOfInterest = null;
        // getResourceMnemonic splits the marked text into display text and mnemonic; the mnemonic
        // is applied only when two parts come back.
        labelTargetsOfInterest = Resource.getResourceMnemonic(Resource.getString("CACHE_GROUP_PANEL_CACHE_DEVICES", "(C)ache devices:"));
        
        
        JLabel cacheDevicesLabel = new JLabel(labelTargetsOfInterest[0]);
        if(labelTargetsOfInterest.length == 2)
        {
        	cacheDevicesLabel.setDisplayedMnemonic(labelTargetsOfInterest[1].charAt(0));
        }
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 1;
        c.insets = new Insets(0, 15, 0, 0);
        m_CacheGroupPanel.add(cacheDevicesLabel, c);
        
        String[] targetType = Resource.getResourceMnemonic(Resource.getString("CACHE_GROUP_PANEL_CACHE_GROUP", "Cache gr(o)up:"));
        JLabel targetsAvailableLabel = new JLabel(targetType[0]);
        if(targetType.length == 2)
        	{
        		targetsAvailableLabel.setDisplayedMnemonic(targetType[1].charAt(0));
        	}
        c.gridx = 3;
        c.gridy = 1;
        c.insets = new Insets(0,0,0,0);
        m_CacheGroupPanel.add(targetsAvailableLabel, c);
        
        m_cacheDevicesTableModel = new CCOHCacheDevicesTableModel(m_cacheDevicesList);
        
        if(m_cacheDevicesTableModel!= null)
        	m_cacheDevicesTable.setModel(m_cacheDevicesTableModel);
        
        m_cacheDevicesTable.setShowGrid(false);
        m_cacheDevicesTable.setCellSelectionEnabled(false);
        m_cacheDevicesTable.setRowSelectionAllowed(true);
		m_cacheDevicesTable.setColumnSelectionAllowed(false);
		m_cacheDevicesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_cacheDevicesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// With a row sorter the view order can differ from the list order, which is why both
		// button handlers convert view rows to model rows.
		m_cacheDevicesTable.setAutoCreateRowSorter(true);
		m_cacheDevicesTable.getTableHeader().setResizingAllowed(true);
		m_cacheDevicesTable.getColumnModel().getColumn(0).setPreferredWidth(298);
		m_cacheDevicesTable.setAutoscrolls(true);
		m_cacheDevicesTable.getTableHeader().setReorderingAllowed(false);
		// Any selection made here is cleared again at the end of this method, before the first
		// candidate row is selected.
		m_cacheDevicesTable.changeSelection(0, 0, true, false);
		
		// One renderer instance serves both tables for AdapterHelper cells and draws them using
		// the engine.
		CCOHTableRenderer cdCellObject = new CCOHTableRenderer(m_ccohConfigEngine);
		m_cacheDevicesTable.setDefaultRenderer(AdapterHelper.class, cdCellObject);
		
		
		
		// The selection listeners enable Add and Remove and keep at most one table selected at a
		// time.
		m_cacheDevicesTable.getSelectionModel().addListSelectionListener(new cacheDevicesTableListSelectionListener());
        
        
        cacheDevicesLabel.setLabelFor(m_cacheDevicesTable);

        JScrollPane scrollPane = new JScrollPane(m_cacheDevicesTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setPreferredSize(new Dimension(300, 125));
        c.gridwidth = 3;
        c.gridy = 2;
        c.gridx=0;
        c.insets = new Insets(0, 15, 5, 10);
        m_CacheGroupPanel.add(scrollPane, c);
        
    	m_cacheGroupTableModel = new CCOHCacheDevicesTableModel(m_cacheGroupList);
    	
    	if(m_cacheGroupTableModel != null)
        	m_cacheGroupTable.setModel(m_cacheGroupTableModel);
        
    	m_cacheGroupTable.setShowGrid(false);
    	m_cacheGroupTable.setCellSelectionEnabled(false);
    	m_cacheGroupTable.setRowSelectionAllowed(true);
		m_cacheGroupTable.setColumnSelectionAllowed(false);
		m_cacheGroupTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_cacheGroupTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_cacheGroupTable.setAutoCreateRowSorter(true);
		m_cacheGroupTable.getTableHeader().setResizingAllowed(true);
		m_cacheGroupTable.getColumnModel().getColumn(0).setPreferredWidth(298);
		m_cacheGroupTable.setAutoscrolls(true);
		m_cacheGroupTable.getTableHeader().setReorderingAllowed(false);
		m_cacheGroupTable.changeSelection(0, 0, true, false);
		
		m_cacheGroupTable.setDefaultRenderer(AdapterHelper.class, cdCellObject);
		
		m_cacheGroupTable.getSelectionModel().addListSelectionListener(new cacheGroupTableListSelectionListener());
        
		targetsAvailableLabel.setLabelFor(m_cacheGroupTable);

        JScrollPane secondscrollPane = new JScrollPane(m_cacheGroupTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        secondscrollPane.setPreferredSize(new Dimension(300, 125));
        c.gridwidth = 3;
        c.gridy = 2;
        c.gridx=3;
        c.insets = new Insets(0, 0, 5, 15);
        m_CacheGroupPanel.add(secondscrollPane, c);
        
        c.anchor = GridBagConstraints.CENTER;
     
        JPanel m_ButtonPanel = new JPanel(new GridBagLayout());
        
     
        GridBagConstraints gbc = new GridBagConstraints();
        
        String[] labelAdd = Resource.getResourceMnemonic(Resource.getString("CCOH_ADD_BUTTON", "(A)dd >"));	
        m_addButton.setText(labelAdd[0]);
        
        if(labelAdd.length ==2)
        {
        	m_addButton.setMnemonic(labelAdd[1].charAt(0));
        }
        // This value is provisional; the final state comes from the listener when the first
        // candidate row is selected at the end of this method.
        m_addButton.setEnabled(m_cacheDevicesTable.getSelectedRowCount() > 0);
        c.gridwidth = 1;
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.insets = new Insets(0, 25, 0, 10);
        m_ButtonPanel.add(m_addButton, gbc); 
        
        String[] labelRemove = Resource.getResourceMnemonic(Resource.getString("CCOH_REMOVE_BUTTON", "< (R)emove"));
        m_removeButton.setText(labelRemove[0] );
        
        if(labelRemove.length ==2)
        {
        	m_removeButton.setMnemonic(labelRemove[1].charAt(0));
        }
        m_removeButton.setEnabled(false);
        gbc.gridx = 3;
        gbc.insets = new Insets(0, 0, 0, 20);
        m_ButtonPanel.add(m_removeButton, gbc); 
        
        c.gridwidth = 6;
        c.gridy = 3;
        c.gridx = 0;
        c.insets = new Insets(0,15,10,0);
        
        m_CacheGroupPanel.add(m_ButtonPanel, c);
        
        //add label capacity
        
        c.anchor = GridBagConstraints.LINE_START;
        c.gridwidth = 1;
        c.gridy =4;
        c.gridx =3;
        c.insets = new Insets(0,0,0,0);
        JLabel totalCacheDevLabel =  new JLabel(Resource.getString("CACHE_GROUP_PANEL_TOTAL_CACHE_DEVICES","Total cache devices:"));
        m_CacheGroupPanel.add(totalCacheDevLabel, c); 

        c.gridwidth = 2;
        c.gridy =4;
        c.gridx =4;
        c.insets = new Insets(0,0,0,15);
        m_totalcachedeviceslabel.setText(" " + m_totalcachedevices);
        m_CacheGroupPanel.add(m_totalcachedeviceslabel, c); 

        c.gridwidth = 1;
        c.gridy =5;
        c.gridx =3;
        c.insets = new Insets(0,0,0,0);
        JLabel totalCGCapacityLabel =  new JLabel(Resource.getString("CACHE_GROUP_PANEL_MSG_TOTAL_CG_CAPACITY","Total cache group capacity:"));
        m_CacheGroupPanel.add(totalCGCapacityLabel, c); 

        c.gridwidth = 2;
        c.gridy =5;
        c.gridx =4;
        c.insets = new Insets(0,0,0,15);
        m_totalcgcapacitylabel.setText(" " + KernelConstants.getConvertedSize(m_totalcgcapacity));
        m_CacheGroupPanel.add(m_totalcgcapacitylabel, c); 
        
        c.gridwidth = 1;
        c.gridy =6;
        c.gridx =3;
        c.insets = new Insets(0,0,10,0);
        JLabel maxAllowedCapLabel =  new JLabel(Resource.getString("CACHE_GROUP_PANEL_MAX_ALLOWED_CAPACITY","Maximum allowed capacity:"));
        m_CacheGroupPanel.add(maxAllowedCapLabel, c); 
        
        c.gridwidth = 2;
        c.gridy =6;
        c.gridx =4;
        c.insets = new Insets(0,0,10,15);
        m_maxallowedcapacitylabel.setText(" " + KernelConstants.getConvertedSize(m_MaxCacheCapacitySupported));
        m_CacheGroupPanel.add(m_maxallowedcapacitylabel, c); 
               
        
        c.gridwidth = 6;
        c.gridy =7;
        c.gridx =0;
        c.insets = new Insets(0,15,20,15);
        JLabel warningLabel =  new JLabel(Resource.getString("PREVIEW_PANEL_MSG2","Important Note: Any data that currently resides on the listed cache devices will be permanently deleted."),getImageIcon(Resource.getString("NEEDS_ATTENTION_ICON", "NeedAtten.png")), SwingConstants.LEFT);
        m_CacheGroupPanel.add(warningLabel, c); 
      
        
        // Add collects the selected devices, lets the user confirm any capacity overrun and any
        // data loss, and only then moves them into the group.
        m_addButton.addActionListener(new ActionListener() 
    	{
        	public void actionPerformed(ActionEvent e) 
        	{
        		int[] selectedRow = m_cacheDevicesTable.getSelectedRows();
				int tableSelectedRowCount  = selectedRow.length;
				
				ArrayList<AdapterHelper> tempList = new ArrayList<AdapterHelper>();
				for(int i=0;i<tableSelectedRowCount;i++)
				{
					// Example: with the view sorted, view row 0 may be model row 2, so the helper
					// is taken from index 2 of m_cacheDevicesList.
					selectedRow[i] = m_cacheDevicesTable.convertRowIndexToModel(selectedRow[i]);
					tempList.add(m_cacheDevicesList.get(selectedRow[i]));
				}
				
				// Both checks short-circuit, so the data-loss dialog appears only after the
				// capacity check passes or the user accepts the overrun.
				if(checkAndShowMaxCapExcdedDlg(tempList))
				{
					if(checkAndShowFileSystemDlg(tempList))
					{
						m_cacheGroupList.addAll(tempList);
						
						// removeAll matches by equals and drops every matching entry from the
						// candidates.
						m_cacheDevicesList.removeAll(tempList);
						
						m_cacheDevicesTableModel.updateModel(m_cacheDevicesList);
						m_cacheGroupTableModel.updateModel(m_cacheGroupList);
						
						// The selection is stale after updateModel, so both buttons are disabled
						// until the user selects again.
						m_addButton.setEnabled(false);
						m_removeButton.setEnabled(false);
						
						// The engine lists must be updated before updateCGdata, because the
						// capacity total is computed from the engine's added list.
						m_ccohConfigEngine.setCacheDevsAdded(m_ccohConfigEngine.getCDListForHelpers(m_cacheGroupList));
						
						m_ccohConfigEngine.setCacheDevsToBeAdded(m_ccohConfigEngine.getCDListForHelpers(m_cacheDevicesList));
						
						updateCGdata();
						
						updateCapacityLabels();
						
						m_isChanged = true;
					}
				}
           	}
       });
		
		
		// Remove does the same move in the other direction, with no confirmation, since taking a
		// device out of the group needs no capacity or data check.
		m_removeButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		   
        		int[] selectedRow = m_cacheGroupTable.getSelectedRows();
				int tabletSelectedRowCount  = selectedRow.length;
				ArrayList<AdapterHelper> tempList = new ArrayList<AdapterHelper>();
				for(int i=0;i<tabletSelectedRowCount;i++)
				{
					// View rows are mapped to model rows, as in Add, because both tables can be
					// sorted.
					selectedRow[i] = m_cacheGroupTable.convertRowIndexToModel(selectedRow[i]);
					tempList.add(m_cacheGroupList.get(selectedRow[i]));
				}
				
				m_cacheDevicesList.addAll(tempList);
				
				m_cacheGroupList.removeAll(tempList);
				
				m_cacheDevicesTableModel.updateModel(m_cacheDevicesList);
				m_cacheGroupTableModel.updateModel(m_cacheGroupList);
				
				m_removeButton.setEnabled(false);
				m_addButton.setEnabled(false);
				
				m_ccohConfigEngine.setCacheDevsAdded(m_ccohConfigEngine.getCDListForHelpers(m_cacheGroupList));
				
				m_ccohConfigEngine.setCacheDevsToBeAdded(m_ccohConfigEngine.getCDListForHelpers(m_cacheDevicesList));
				
				// updateCGdata and updateCapacityLabels run in this order so the labels show the
				// new totals.
				updateCGdata();
				
				updateCapacityLabels();
				
				m_isChanged = true;
				
           	}
       });
		
		// Clearing both tables and then selecting the first candidate row makes the candidate
		// listener decide whether Add starts enabled; with no candidates both buttons stay
		// disabled.
		m_cacheGroupTable.clearSelection();
		m_cacheDevicesTable.clearSelection();
		
        if(m_cacheDevicesList.size()>0)
        {
        	 m_cacheDevicesTable.setRowSelectionInterval(0, 0);
        }	
        
	}
	
	 /**
     * Initialize a panel of common buttons which when pressed do some navigation/control.
     */
	public void initialiseNavigationPanel()
	{
		// Builds the Help, Cancel and Save row, right-aligned, and wires their actions.
		String[] labels = null;
		m_navigationPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		labels = Resource.getResourceMnemonic(Resource.getString("MENU_HELP_TEXT", "(H)elp"));
		m_btnHelp = new JButton(labels[0]);
		if(labels.length == 2)
			m_btnHelp.setMnemonic(labels[1].charAt(0));
		
		m_btnCancel = new JButton(Resource.getString("BUTTON_CANCEL_TEXT","Cancel"));
		labels = Resource.getResourceMnemonic(Resource.getString("BUTTON_SAVE_TEXT", "(S)ave"));
		m_btnSave = new JButton(labels[0]);
		if(labels.length == 2)
			m_btnSave.setMnemonic(labels[1].charAt(0));
		m_navigationPanel.add(m_btnHelp);
		m_navigationPanel.add(m_btnCancel);
		m_navigationPanel.add(m_btnSave);

		m_btnSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// An empty cache group means deleting the whole group, so the user must confirm
				// before anything is applied.
				boolean performActions = true;
				
				if(m_cacheGroupList.size() == 0)
				{
					performActions = deleteCacheGroupDialog();
				}
				
				if(performActions)
				{
					// The dialog is disposed before the adapter calls, so any error boxes appear
					// with the dialog already closed.
					dispose();
					
					String errorMsg = null;
					
					// When the group is emptied, every virtual drive is first removed from the
					// cache group; the loop also tolerates a null list.
					if(m_cacheGroupList.size() == 0)
					{
						//remove all virtual drives from the cache group before its cache devices are removed
						
						SL_CCOH_DEV_T[] vdListWithCG = (m_virtualAdapter.getCCOHConfig()).getVirtualDriveList().getDeviceList();
						
						for(int i=0;vdListWithCG != null && i<vdListWithCG.length;i++)
						{
							try{
								m_virtualAdapter.removeVDfromCG(vdListWithCG[i]);
							}
							catch(VKOperationFailedException e1)
							{
								// A single failed virtual drive removal aborts the rest of Save,
								// including the cache device removals below.
								CustomMsgBox.errorMsg(e1);
								System.out.println("CCOHManageCacheDevicesDialog -> Failed to remove a VD, so removal of all the CDs failed.");
								return;
							}	
						}
					}	
					else
					{
						// The engine supplies the final array of devices to add. Each add failure
						// is reported and the loop goes on with the next device.
						SL_CCOH_DEV_T[] cdListToBeAdded = m_ccohConfigEngine.getFinalArrOfCDsToBeAdded();
						for(int i=0;cdListToBeAdded != null && i<cdListToBeAdded.length;i++)
							{
								try{
									m_virtualAdapter.addCDtoCG(cdListToBeAdded[i]);
								}
								catch(VKOperationFailedException e1)
								{
									CustomMsgBox.errorMsg(e1);
								}
							}
					}//end of else
					
					
					//remove the cache devices taken out of the cache group
					
					SL_CCOH_DEV_T[] cdListToBeRemoved = m_ccohConfigEngine.getFinalArrOfCDsToBeRemoved();
					for(int i=0;cdListToBeRemoved != null && i<cdListToBeRemoved.length;i++)
						{
							try{
								m_virtualAdapter.removeCDfromCG(cdListToBeRemoved[i]);
							}
							catch(VKOperationFailedException e1)
							{
								CustomMsgBox.errorMsg(e1);
							}
						}
				}
			}
		});
		
		m_btnHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				HelpContext.executeHelpProcess(getHelpPage());
			}
		});
		
		m_btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Closes at once when nothing changed; otherwise closes only if the confirmation
				// returns true.
				if(m_isChanged)
				{
					if( warningDialog())
					{
						dispose();
					}
				}
				else
				{
					dispose();
				}
				
			}
		});

	}
	
	public String getHelpPage()
	{
		String help = HelpContextResourse.getHelpPageName("NYTRO_XD_MANAGING_THE_CACHE_DEVICES");
		return help;
	}
	
	private boolean checkAndShowMaxCapExcdedDlg(ArrayList<AdapterHelper> tempList)
	{
		// Example: group total 400 GB, selection 200 GB, maximum 500 GB gives 600 GB, which is
		// over the limit, so the warning is shown. A total exactly equal to the maximum passes
		// without a prompt.
		long additionalCapacity = m_ccohConfigEngine.getTotalCapacity(m_ccohConfigEngine.getCDListForHelpers(tempList));
		
		long tobeCGCapacity = m_totalcgcapacity + additionalCapacity;
		
		if(tobeCGCapacity > m_MaxCacheCapacitySupported)
		{
			StringBuffer warningMessageBuffer = new StringBuffer();
		    warningMessageBuffer.append(Resource.getString("CACHE_GROUP_PANEL_WARNING_MSG1")+" ");
			warningMessageBuffer.append(KernelConstants.getConvertedSize(m_MaxCacheCapacitySupported));
			warningMessageBuffer.append(Resource.getString("CACHE_GROUP_PANEL_WARNING_MSG2")+" ");
			warningMessageBuffer.append(KernelConstants.getConvertedSize(tobeCGCapacity));
			warningMessageBuffer.append(Resource.getString("CACHE_GROUP_PANEL_WARNING_MSG3"));
			
			// The Add goes ahead only if the dialog's getOptionPaneValue is true, so the user may
			// still accept a total above the maximum.
			DefaultNoOptionDialog dlg = new DefaultNoOptionDialog(Resource.getString("CACHE_GROUP_PANEL_WARNING_TITLE1", "Maximum Capacity Exceeded"),warningMessageBuffer.toString(),JOptionPane.OK_CANCEL_OPTION);
			return dlg.getOptionPaneValue();
		}
		
		return true;
		
	}
	
	/**
	 * Builds one HTML warning listing each selected device that holds existing content, and asks
	 * for confirmation only if at least one such device exists.
	 */
	private boolean checkAndShowFileSystemDlg(ArrayList<AdapterHelper> tempList)
	{
		// Entries are paired with tempList by index, so this list must match tempList in order and
		// length for the right device text to be shown.
		ArrayList<SL_CCOH_DEV_T> cdListMaster = m_ccohConfigEngine.getCDListForHelpers(tempList);
		
		int size = cdListMaster.size();
		boolean dataToBeDeleted = false;
		int count = 0;
		AdapterHelper currentAdHelper = null;
		SL_CCOH_DEV_T currentVdObject = null;
		StringBuffer warningMessageBuffer = new StringBuffer();
		warningMessageBuffer.append("<html>");
		
		for(int i=0; i<size; i++)
		{
			// count is reset per device and becomes nonzero after the first content type, so later
			// types get a ", " prefix. Example: boot data plus a file system prints "Boot data,
			// File system".
			count = 0;
			currentVdObject = cdListMaster.get(i);
			SL_CCOH_DEV_CONTENT tempSL_CCOH_DEV_CONTENT = currentVdObject.getDevContent();
			// A device is listed only if its state is not 1 and its content flags do not say no
			// content was detected.
			if(currentVdObject.getDevState()!= 1 && !tempSL_CCOH_DEV_CONTENT.isNoContentDetected() )
			{
				dataToBeDeleted = true;
				
				currentAdHelper = tempList.get(i);
				
				warningMessageBuffer.append(m_ccohConfigEngine.getHelperCDText(currentAdHelper)); 
				warningMessageBuffer.append("<br>");
				warningMessageBuffer.append("Contains: ");
				
			      if(tempSL_CCOH_DEV_CONTENT.isForeign())
			      {
			    	  if(count != 0)
			    		  warningMessageBuffer.append(", ");
			    	  else
			    		  ++count;
			    	  
			    	  warningMessageBuffer.append("<b>");
			    	  warningMessageBuffer.append(Resource.getString("CCOH_DEV_FOREIGN","Foreign configuration"));
			    	  warningMessageBuffer.append("</b>");
			      }
			      if(tempSL_CCOH_DEV_CONTENT.isMbr())
			      {
			    	  if(count != 0)
			    		  warningMessageBuffer.append(", ");
			    	  else
			    		  ++count;
			    	  
			    	  warningMessageBuffer.append(Resource.getString("CCOH_DEV_MBR","Boot data"));
			      }
			      if(tempSL_CCOH_DEV_CONTENT.isSwap())
			      {
			    	  if(count != 0)
			    		  warningMessageBuffer.append(", ");
			    	  else
			    		  ++count;
			    	  
			    	  warningMessageBuffer.append(Resource.getString("CCOH_DEV_SWAP","Swap data"));
			      }
			      if(tempSL_CCOH_DEV_CONTENT.isLvm2Member())
			      { 
			    	  if(count != 0)
			    		  warningMessageBuffer.append(", ");
			    	  else
			    		  ++count;
			    	  
			    	  warningMessageBuffer.append(Resource.getString("CCOH_DEV_LVM2_MEMBER","LVM2 member"));
			      }
			      if(tempSL_CCOH_DEV_CONTENT.isFileSystem())
			      { 
			    	  if(count != 0)
			    		  warningMessageBuffer.append(", ");
			    	  else
			    		  ++count;
			    	 
			    	  warningMessageBuffer.append(Resource.getString("CCOH_DEV_FILE_SYSTEM","File system"));
			      }
			      if(tempSL_CCOH_DEV_CONTENT.isContentUnknown() )
			      { 
			    	  if(count != 0)
			    		  warningMessageBuffer.append(", ");
			    	  else
			    		  ++count;
			    	  
			    	  warningMessageBuffer.append(Resource.getString("CCOH_DEV_UNKNOWN","Unknown data"));
			      }
			      warningMessageBuffer.append("<br><br>");
			} 
		}
		
		if(dataToBeDeleted)
		{
			// The default message text also closes the html tag opened at the start of the buffer.
			warningMessageBuffer.append(Resource.getString("CACHE_GROUP_PANEL_WARNING_MSG4","All data on the selected cache device(s) will be permanently deleted.<br><br>Are you sure you want to permanently delete all the data on the<br>selected cache device(s)?<br><br></html>"));
			
			DefaultNoOptionDialog dlg = new DefaultNoOptionDialog(Resource.getString("CACHE_GROUP_PANEL_WARNING_TITLE2", "Data Detected"),warningMessageBuffer.toString(),JOptionPane.OK_CANCEL_OPTION);
			return dlg.getOptionPaneValue();
		}
	
		return true;
	}
	
	private ImageIcon getImageIcon(String name)
	{
		ImageIcon image = null;
		try{
			// The icon is looked up through the system class loader; any exception yields null,
			// and the warning label is then built with a null icon.
			image = new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(name)));
			}
		catch(Exception e)
		{
			return null;
		}	
	
		return image;
	}
	
	public boolean deleteCacheGroupDialog()
	{
		// Shown from Save only when the cache group list is empty; a false result cancels the
		// whole Save.
		DefaultNoOptionDialog dlg = new DefaultNoOptionDialog(Resource.getString("MANAGE_CACHE_DEVICES_WARNING_TITLE", "Confirm Delete Cache Group"),Resource.getString("MANAGE_CACHE_DEVICES_WARNING_MSG"),JOptionPane.OK_CANCEL_OPTION);
		return dlg.getOptionPaneValue();
	}

	
	/**
     * Show a warning dialog on cancellation or exit action.	
     */
	protected boolean warningDialog()
	{
		if(m_isChanged)
		{
			// Passes option type 3 to the dialog; if nothing changed, it returns true without
			// asking.
			DefaultNoOptionDialog dlg = new DefaultNoOptionDialog(Resource.getString("CCOH_CONFIRMATION", "Confirmation"),Resource.getString("CONFIG_CANCEL_MSG"),3);
			return (dlg.getOptionPaneValue());
		}
		return true;
	}

	/**
	 * Enables Remove while group rows are selected and clears the candidate selection. That in
	 * turn fires the other listener with zero rows, which leaves Add disabled.
	 */
	class cacheGroupTableListSelectionListener implements ListSelectionListener
    {
   	 public void valueChanged(ListSelectionEvent lse)
        {
   		 int selectedRow = m_cacheGroupTable.getSelectedRows().length;
   		 m_removeButton.setEnabled(selectedRow > 0);
   		 
   		 if(selectedRow > 0)
   		 {
   			 m_addButton.setEnabled(false);
   			 m_cacheDevicesTable.clearSelection();
   		 }
        }
	}
	
	/**
	 * Enables Add only when rows are selected and canCDsBeAdded allows that many more devices. It
	 * also clears the group table's selection so that only one direction is ever active.
	 */
	class cacheDevicesTableListSelectionListener implements ListSelectionListener
    {
   	 public void valueChanged(ListSelectionEvent lse)
        {
   		 int selectedRow = m_cacheDevicesTable.getSelectedRows().length; 
   		 
   		 m_addButton.setEnabled(selectedRow > 0? canCDsBeAdded(selectedRow) : false);
   		 
   		 if(selectedRow > 0)
   		 {
   			 m_removeButton.setEnabled(false);
   			 m_cacheGroupTable.clearSelection();
   		 }
        }
	}
	
	private void updateCGdata()
	{
		// The device count comes from the dialog's list, but the capacity comes from the engine's
		// added list, so the two agree only after the engine has been updated.
		m_totalcachedevices = m_cacheGroupList.size();
		
		m_totalcgcapacity = m_ccohConfigEngine.getTotalCapacity(m_ccohConfigEngine.getCacheDevsAdded());
	}
	
	/**
	 * Only the two totals change with moves; the maximum capacity label is set once at build time.
	 */
	private void updateCapacityLabels()
	{
		m_totalcachedeviceslabel.setText(" " + m_totalcachedevices);
		m_totalcgcapacitylabel.setText(" " + KernelConstants.getConvertedSize(m_totalcgcapacity));
	}
	
	/**
	 * Example: 30 devices in the group, 3 selected, limit 32 gives 33, which is over the limit, so
	 * Add stays disabled. Capacity is checked only against the current total, not the selection;
	 * the selection's capacity is checked when Add is pressed.
	 */
	private boolean canCDsBeAdded(int addedItemsCount)
	{
		if( (m_totalcgcapacity < m_MaxCacheCapacitySupported ) && ( (m_totalcachedevices+addedItemsCount) <= m_MaxCacheDevicesSupported) )
		{
			return true;
		}
		return false;
	}
	
}
