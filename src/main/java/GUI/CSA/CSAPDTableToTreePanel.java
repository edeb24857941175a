/*
 * Lists the adapter's unconfigured drives whose getIneligibleForSSCD property is 0 in a sortable
 * table, and moves them into and out of drive-group nodes of a companion tree panel. The
 * constructor filters the adapter's drives into a list, then hands that list and a table model
 * built on it to the tree panel. After each add or remove, the list is handed to the tree panel
 * and the table model again. Selection listeners on the table and on the tree decide whether Add,
 * Remove, the RAID level combo box and the wizard's Next button are enabled.
 */
package GUI.CSA;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.RaidLevelComboBoxModel;
import GUI.venus.configuration.advanced.Span;
import GUI.venus.configuration.advanced.UnconfiguredDrivesDisabler;
import GUI.venus.configuration.advanced.UnconfiguredDrivesTableModel;
import GUI.venus.configuration.advanced.UnconfiguredPdTableCellRender;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import Services.KernelConstants;

import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * This panel contains the table of all unconfigured good physical drives and
 * a two button panel which contains "Add" and "Remove" button.
 *
 */
public class CSAPDTableToTreePanel extends JPanel 
{
	/*
	 * AdapterHelper
	 */
	private AdapterHelper m_objAdapterHelper=null;
	
	/*
	 * ArrayList holding all unconfigured good physical drives.
	 */
	private ArrayList<PhysicalDriveHelper> m_unconfiguredGoodPdList=new ArrayList<PhysicalDriveHelper>();
	
	/*
	 * ArrayList holding physical drives of current drive group.
	 */
	private ArrayList<PhysicalDriveHelper> m_pdListForThisDriveGroup=new ArrayList<PhysicalDriveHelper>();
	
	/*
	 * Reference to Advance Config Engine
	 */
	private AdvanceConfigEngine m_objAdvConfigengine=null;
	
	/*
	 * JTable for all unconfigured physical drives.
	 */
	public JTable m_unconfiguredDrivesTable=null;
	
	/*
	 * Reference to RAID level combo box
	 */
	private JComboBox m_raidLevelComboBox=null;
	
	
	/*
	 * Add button to add drives to a drive group in JTree
	 */
	private JButton m_addButton=new JButton();
	
	/*
	 * Remove button to remove drives to a drive group in JTree
	 */
	private JButton m_removeButton=new JButton();
	
	/*
	 * Reference to CSADriveGroupsTreePanel
	 */
	private CSADriveGroupsTreePanel m_dgTreePanel=null;
	
	/*
	 * UnconfiguredDrivesTableModel
	 */
	private UnconfiguredDrivesTableModel m_unconfGoodPdTableModel=null;
	
	/**
	 * Wizard page whose Next button this panel enables or disables as drive groups gain or lose
	 * drives.
	 */
	private DefaultWizardPage m_defWizardPage=null;
	
	/*
	 * true if at least one is selected from unconfigured drives table 
	 */
	private boolean m_isPdSelected=false;

	/**
	 * Result of the most recent mnemonic lookup, reused for each label and button: index 0 is the
	 * display text, and index 1, when present, supplies the mnemonic character.
	 */
	private String mnemonics[];
	
	/**
         * Disabler for rows of the unconfigured drives table, shared with the drive groups tree panel.
         */
        private UnconfiguredDrivesDisabler m_unconfDriveDisabler=null;
	
	/**
	 * The order of steps matters. The tree panel receives the filtered list and the table model
	 * before buildPanel creates the table. It receives the back-reference to this panel only after
	 * the table, the disabler and the buttons exist.
	 */
	public CSAPDTableToTreePanel(AdvanceConfigEngine objAdvConfig,JComboBox raidCB,CSADriveGroupsTreePanel driveGroupsTree,DefaultWizardPage defWizardPage)
	{
		m_objAdvConfigengine=objAdvConfig;
		m_objAdapterHelper=m_objAdvConfigengine.getAdapterHelper();
		m_raidLevelComboBox=raidCB;
		m_dgTreePanel=driveGroupsTree;
		m_defWizardPage=defWizardPage;
		m_dgTreePanel.addTreeSelectionListener(new DriveGroupTreeSelectionListener());
		// Drives whose getIneligibleForSSCD value is anything but 0 are dropped here and never
		// reach the table or the tree.
		PhysicalDriveHelper unconfiguredPdArray[]=m_objAdapterHelper.getUnconfiguredPhysicalDrives();
		for(int i=0;i<unconfiguredPdArray.length;i++)
		{
			if(unconfiguredPdArray[i].getInformation().getproperties_MR_PD_INFO().getIneligibleForSSCD()==0)
		    {
				m_unconfiguredGoodPdList.add(unconfiguredPdArray[i]);
		    }
		}
		m_dgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);
		// The table model is built from the filtered list. Later refreshes pass the list back
		// through updateModel rather than building a new model.
		m_unconfGoodPdTableModel= new UnconfiguredDrivesTableModel(m_unconfiguredGoodPdList);
		m_dgTreePanel.setUnconfGoodPdTableModel(m_unconfGoodPdTableModel);
		// buildPanel reads m_unconfGoodPdTableModel, so it must run after the model is assigned
		// above.
		buildPanel();
		m_dgTreePanel.setPdTableToTreePanel(this);
	}
	
	/**
	 * Builds and lays out the panel.
	 */
	public void buildPanel()
	{
		// Grid layout: the label sits in row 0, the table in rows 1 to 5, both spanning columns 0
		// to 2, and the Add/Remove panel sits in column 3, row 1.
		setLayout(new GridBagLayout());
		GridBagConstraints objConstraints=new GridBagConstraints();
		objConstraints.fill=GridBagConstraints.NONE;
		objConstraints.anchor=GridBagConstraints.NORTHWEST;
		
		/*
		 * It creates the JTable for all unconfigured drives along with the header
		 * and set the model for the JTable.
		 */
		m_unconfiguredDrivesTable = new JTable(m_unconfGoodPdTableModel)
		{
		    //Implement table cell tool tips.           
		    public String getToolTipText(MouseEvent e)
		    {
		        // Columns other than 0, 1 and 2 get an empty tip. JTable.getValueAt takes view
		        // indices, so tips stay correct after sorting. Column 0 shows the first entry of
		        // getTextForTable, and column 2 formats the Long size through
		        // KernelConstants.getConvertedSize.
		        String tip = "";
		        Point p = e.getPoint();
		        int rowIndex = rowAtPoint(p);
		        int colIndex = columnAtPoint(p);
		        if(colIndex==0)
		        {
		             tip =((PhysicalDriveHelper)getValueAt(rowIndex, colIndex)).getTextForTable()[0];
		        }else if(colIndex==1)
		        {
		            tip =getValueAt(rowIndex, colIndex).toString();
		        }else if(colIndex==2)
		        {
		        	tip =KernelConstants.getConvertedSize(((Long) getValueAt(rowIndex, colIndex)).longValue());
		        }
		        return tip;
		    }
		};		
		
		JScrollPane tableScroller = new JScrollPane(m_unconfiguredDrivesTable,
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// With AUTO_RESIZE_OFF set below, the 150+50+50 column widths fill this 250-wide viewport,
		// and the scrollbars appear only when columns are widened.
		tableScroller.setPreferredSize(new Dimension(250, 250));
		
		objConstraints.gridy=0;
		objConstraints.gridx=0;
		objConstraints.insets=new Insets(20,10,0,10);
		objConstraints.gridwidth=3;
		/*---------------------------*/
		mnemonics=Resource.getResourceMnemonic(Resource.getString("CSA_LABEL_SELECT_UG_DRIVES"));
		// Falls back to a label without a mnemonic when the resource text yields no mnemonic part.
		JLabel driveTableLabel=new JLabel(mnemonics[0]);
		if(mnemonics.length==2)
		{
			driveTableLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
			// The mnemonic on this label moves focus to the table's scroll pane.
			driveTableLabel.setLabelFor(tableScroller);
		}		
		/*---------------------------*/
		add(driveTableLabel,objConstraints);
		
		objConstraints.gridy=1;
		objConstraints.gridx=0;
		// The table spans five rows, so the button panel placed at row 1 sits beside the table
		// rather than below it.
		objConstraints.gridheight=5;
		objConstraints.insets=new Insets(0,10,10,10);
		objConstraints.gridwidth=3;
		add(tableScroller,objConstraints);

		/*
		 * Create the disabler for the unconfigured drives table and hand it to the drive groups tree panel.
		 */
		m_unconfDriveDisabler=new UnconfiguredDrivesDisabler(m_unconfiguredDrivesTable,m_objAdapterHelper);
		// The tree panel receives the same disabler that this panel exposes through
		// getUnconfiguredDrivesDisabler.
		m_dgTreePanel.setUnconfiguredDrivesDisabler(m_unconfDriveDisabler);
		
		m_unconfiguredDrivesTable.setShowGrid(false);
	    m_unconfiguredDrivesTable.setCellSelectionEnabled(false);
	    m_unconfiguredDrivesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    m_unconfiguredDrivesTable.setRowSelectionAllowed(true);
	    m_unconfiguredDrivesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    m_unconfiguredDrivesTable.setAutoscrolls(true);
	    m_unconfiguredDrivesTable.setColumnSelectionAllowed(false);
	    m_unconfiguredDrivesTable.getTableHeader().setReorderingAllowed(false);
	    m_unconfiguredDrivesTable.getTableHeader().setResizingAllowed(true);
	    // setAutoCreateRowSorter installs a TableRowSorter, which is what makes the cast below
	    // succeed. Because sorting is on, every later use of a selected row converts the view
	    // index to a model index before it indexes m_unconfiguredGoodPdList.
	    m_unconfiguredDrivesTable.setAutoCreateRowSorter(true);
	    TableRowSorter tableRowSorter=(TableRowSorter)m_unconfiguredDrivesTable.getRowSorter();
	    // Column 0 holds PhysicalDriveHelper objects, and sorting on it is turned off. Columns 1
	    // and 2 remain sortable.
	    tableRowSorter.setSortable(0,false);
	    
		TableColumn tc=m_unconfiguredDrivesTable.getColumnModel().getColumn(0);
		tc.setPreferredWidth(150);
		
		TableColumn tc1=m_unconfiguredDrivesTable.getColumnModel().getColumn(1);
		tc1.setPreferredWidth(50);

		TableColumn tc2=m_unconfiguredDrivesTable.getColumnModel().getColumn(2);
		tc2.setPreferredWidth(50);
		
		UnconfiguredPdTableCellRender unconfPdTableCellRender= new UnconfiguredPdTableCellRender();
		// One renderer instance serves all three column classes the model reports.
		m_unconfiguredDrivesTable.setDefaultRenderer(PhysicalDriveHelper.class,unconfPdTableCellRender);
		m_unconfiguredDrivesTable.setDefaultRenderer(String.class,unconfPdTableCellRender);
		m_unconfiguredDrivesTable.setDefaultRenderer(Long.class,unconfPdTableCellRender);
		
		class UnconfDrivesTableListSelectionListener implements ListSelectionListener
		{
			/**
			 * Runs on every selection change, including one that empties the selection, so
			 * m_isPdSelected becomes true even then. Add is enabled first and then corrected
			 * below.
			 */
			public void valueChanged(ListSelectionEvent e) 
			{
				m_addButton.setEnabled(true);
				m_isPdSelected=true;
				int selectedRows[] = m_unconfiguredDrivesTable.getSelectedRows();
				int selectedRowslen = selectedRows.length;
				int disabledRows=0;
				ArrayList<Integer> disabledRowList=m_unconfGoodPdTableModel.getDisableRows();
				for(int i=0;i<selectedRowslen;i++)
				{
				   if(disabledRowList!=null)
				   {
					 if(disabledRowList.contains(selectedRows[i]))
				     {
					    disabledRows++;
					 }
				   }
				   selectedRows[i]=m_unconfiguredDrivesTable.convertRowIndexToModel(selectedRows[i]);
			    }
				
				if(selectedRows.length==0)
				{
					//No Physical Drives Selected
					m_addButton.setEnabled(false);
				}else
				{
					// Add stays enabled only when the combo box's selected Byte is 0 or more, the
					// tree panel accepts the model rows, and at least one selected row is not
					// disabled. For example, 3 selected rows of which 3 are disabled give
					// disabledRows == selectedRowslen, so Add is disabled.
					if(((Byte)m_raidLevelComboBox.getSelectedItem()).byteValue() >=0 && m_dgTreePanel.canPdsBeAdded(selectedRows) && disabledRows!=selectedRowslen)
					{
						m_addButton.setEnabled(true);
					}else
					{
						m_addButton.setEnabled(false);
					}
				}
			}
		}
		m_unconfiguredDrivesTable.getSelectionModel().addListSelectionListener(new UnconfDrivesTableListSelectionListener());
		
		//show add/remove buttons in a grid leayout
		JPanel buttonPanel =new JPanel(new GridLayout(2, 1, 5, 5));

		// The button panel is centered in column 3. Its GridLayout of 2 rows with 5-pixel gaps
		// stacks Add above Remove.
		objConstraints.fill=GridBagConstraints.NONE;
		objConstraints.anchor=GridBagConstraints.CENTER;		
		objConstraints.gridy=1;
		objConstraints.gridx=3;
		objConstraints.gridwidth=1;
		objConstraints.insets=new Insets(0,10,0,10);
				
		/*-----------------------------------*/
		mnemonics=Resource.getResourceMnemonic(Resource.getString("BUTTON_ADD_DRIVE"));
		m_addButton.setText(mnemonics[0]);
		if(mnemonics.length==2)
		{
			m_addButton.setMnemonic(mnemonics[1].charAt(0));
		}
		/*-----------------------------------*/
		m_addButton.setEnabled(false);
		buttonPanel.add(m_addButton);
		
		/*------------------------------------*/
		mnemonics=Resource.getResourceMnemonic(Resource.getString("BUTTON_REMOVE_DRIVE"));
		m_removeButton.setText(mnemonics[0]);
		if(mnemonics.length==2)
		{
			m_removeButton.setMnemonic(mnemonics[1].charAt(0));
		}
		/*------------------------------------*/
		m_removeButton.setEnabled(false);
		buttonPanel.add(m_removeButton);
		
		add(buttonPanel,objConstraints);
		
		/*
		 * Add button semantics
		 */
		m_addButton.addActionListener
		(
			new ActionListener()
			{
				/*
				 * Adds the PhysicalDrives to the JTree for creating a drive Group
				 * When the use clicks on add button this method adds the Physical drive from the
				 * left table and renders it in the drive group view panel 
				 */
				public void actionPerformed(ActionEvent e) 
				{

					/*
					 * Set the next button status
					 */
					m_defWizardPage.setNextButtonStatus(false);
					
					// Collects every selected drive that is not in the model's disabled-row list
					// into the scratch list m_pdListForThisDriveGroup, using model indices. As in
					// the selection listener, the disabled-row lookup uses the view index.
					int selectedRows[] = m_unconfiguredDrivesTable.getSelectedRows();
					boolean isDisabledRow=false;
					int selectedRowslen = selectedRows.length;
					ArrayList<Integer> disabledRowList=m_unconfGoodPdTableModel.getDisableRows();
					for(int i=0;i<selectedRowslen;i++)
					{
						isDisabledRow=false;
						if(disabledRowList!=null)
						{
							if(disabledRowList.contains(selectedRows[i]))
							{
								isDisabledRow=true;
							}
						}

						selectedRows[i]=m_unconfiguredDrivesTable.convertRowIndexToModel(selectedRows[i]);
						if(!isDisabledRow)
					    {
					    	m_pdListForThisDriveGroup.add(m_unconfiguredGoodPdList.get(selectedRows[i]));
					    }
				    }
					if(m_unconfiguredGoodPdList.size()==0){
						for(int i=0;i<selectedRowslen;i++)
						{
					    	 m_pdListForThisDriveGroup.add(m_unconfiguredGoodPdList.get(selectedRows[i]));
						}
					}
					// Each collected drive becomes a node in the tree through addPdNodeToTree, in
					// selection order.
					for(int i=0;i<m_pdListForThisDriveGroup.size();i++)
					{
						m_dgTreePanel.addPdNodeToTree(m_pdListForThisDriveGroup.get(i));
					}
					// The added drives are removed from the unconfigured list, and the list is
					// handed to both the tree panel and the table model so the table no longer
					// shows them.
					m_unconfiguredGoodPdList.removeAll(m_pdListForThisDriveGroup);
					m_dgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);
					m_unconfGoodPdTableModel.updateModel(m_unconfiguredGoodPdList);
					// The scratch list must be emptied so the next add or remove starts fresh. The
					// RAID level combo box is locked because the group now has drives at its
					// chosen level.
					m_pdListForThisDriveGroup.clear();
					m_raidLevelComboBox.setEnabled(false);
					m_addButton.setEnabled(false);
					m_isPdSelected=false;					
				}
			}
		);
		
		m_removeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				// getLeadSelectionPath is used without a null check. The tree listener enables
				// Remove only while a drive group with children or a drive node is selected.
				m_removeButton.setEnabled(false);
				JTree dgTree=m_dgTreePanel.getDriveGroupsTree();
			    DefaultTreeModel defTreeModel=(DefaultTreeModel) dgTree.getModel();

				DefaultMutableTreeNode selectedDriveNode = (DefaultMutableTreeNode) dgTree.getLeadSelectionPath().getLastPathComponent();
				Object selectedNodeObject = selectedDriveNode.getUserObject();
				if(selectedNodeObject instanceof DriveGroup)
				{
					// Child 0 tells whether the group holds drives directly or holds spans. Only
					// the drive case is handled here.
					DefaultMutableTreeNode pdOrSpanSelectedNode=(DefaultMutableTreeNode)selectedDriveNode.getChildAt(0);
					Object pdObject=pdOrSpanSelectedNode.getUserObject();
					DriveGroup dgObject=(DriveGroup)selectedNodeObject;
				    if(pdObject instanceof PhysicalDriveHelper)
					{
				      // Every child drive is copied once into the scratch list, skipping
				      // duplicates, and all of them return to the unconfigured list and the table.
				      int pdCount=selectedDriveNode.getChildCount();
					  DefaultMutableTreeNode [] pdNodeChilds=new DefaultMutableTreeNode[pdCount] ;
					  PhysicalDriveHelper pdHelper=null;
					  //Collect the child drives of the selected node and return them to the unconfigured drives table.
					  
					  		 for (int i=0;i< pdCount;i++)
					  		 {
					  		    pdNodeChilds[i]=(DefaultMutableTreeNode)selectedDriveNode.getChildAt(i);
					  		    pdHelper=(PhysicalDriveHelper)pdNodeChilds[i].getUserObject();
					  		    if(!m_pdListForThisDriveGroup.contains(pdHelper))
								{
					  		      m_pdListForThisDriveGroup.add(pdHelper);
								}
					  		  }
					  		  m_unconfiguredGoodPdList.addAll(m_pdListForThisDriveGroup);
					  		  m_dgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);
					  		  m_unconfGoodPdTableModel.updateModel(m_unconfiguredGoodPdList);
					  		  // For an uncompleted group, only the drive nodes are removed and the
					  		  // empty group node stays. The combo model is rebuilt for the number
					  		  // of drives now unconfigured, index 0 is selected, and Next is
					  		  // disabled.
					  		  if(!((DriveGroup)selectedNodeObject).isCompleted())
					  		  {
					  		    for (int i=0;i< pdCount;i++)
					  		    {
					  		    	defTreeModel.removeNodeFromParent(pdNodeChilds[i]);
					  		    }
					  		    m_raidLevelComboBox.setEnabled(true);
								((RaidLevelComboBoxModel)m_raidLevelComboBox.getModel()).updateRaidLevelModel(getUnconfiguredGoodPdListSize());
					  		    m_raidLevelComboBox.setSelectedIndex(0);
					  		    m_defWizardPage.setNextButtonStatus(false);
					  		  }else if(((DriveGroup)selectedNodeObject).isCompleted())
					  		  {

					  		    // For a completed group, the whole group node is removed. The
					  		    // combo box and Next follow the last group: both are enabled if
					  		    // that group is completed or empty. Otherwise both are disabled,
					  		    // and the last group's RAID level is reselected. When the last
					  		    // group is completed, raidLevel stays -1, and that autoboxed Byte
					  		    // is what gets selected.
					  		    DefaultMutableTreeNode lastDgNode=m_dgTreePanel.getLastDgNode();
					  		    byte raidLevel=-1;
					  		    int newRaidNodes=-1;
					  		  
							    if(((DriveGroup)lastDgNode.getUserObject()).isCompleted())
							    {
							    	m_raidLevelComboBox.setEnabled(true);
							    	((RaidLevelComboBoxModel)m_raidLevelComboBox.getModel()).updateRaidLevelModel(getUnconfiguredGoodPdListSize());
							    	m_defWizardPage.setNextButtonStatus(true);
							    }else
							    {
							    	
							    	raidLevel=m_dgTreePanel.getLastDgObject().getRaidLevel();
							    	newRaidNodes=lastDgNode.getChildCount();
							    	if(newRaidNodes==0)
							    	{
							    	  m_raidLevelComboBox.setEnabled(true);
							    	  ((RaidLevelComboBoxModel)m_raidLevelComboBox.getModel()).updateRaidLevelModel(getUnconfiguredGoodPdListSize());
							    	  m_defWizardPage.setNextButtonStatus(true);
							    	}else
							    	{
							    	  m_raidLevelComboBox.setEnabled(false);
							    	  m_defWizardPage.setNextButtonStatus(false);
							    	}
							    }
							    m_raidLevelComboBox.setSelectedItem(raidLevel);
							    // The group node is removed only after the last group node has
							    // been inspected above.
							    defTreeModel.removeNodeFromParent(selectedDriveNode);
					  		  }
				 	     }else if (pdObject instanceof Span)
				 	     {
				 	    	 
				 	     }
				     // Drive groups are renumbered 0..n-1 in tree order. For example, removing the
				     // middle group of groups 0, 1 and 2 leaves IDs 0 and 1.
				     int rootNodeIndex=m_dgTreePanel.getRootNode().getChildCount();
				     DefaultMutableTreeNode dgTreePanelRootNode=m_dgTreePanel.getRootNode();
				     for(int i=0;i<rootNodeIndex;i++)
				     {
				         DriveGroup currentDg=(DriveGroup)((DefaultMutableTreeNode)dgTreePanelRootNode.getChildAt(i)).getUserObject();
				         currentDg.setDriveGroupId(i);
				     }
				     // Selecting the last group fires DriveGroupTreeSelectionListener, which
				     // recomputes the Add, Remove and combo box states.
				     m_dgTreePanel.getDriveGroupsTree().setSelectionPath(new TreePath(m_dgTreePanel.getLastDgNode().getPath()));
				     // The engine drops the group in both branches above, even when the group node
				     // itself stayed in the tree.
				     m_objAdvConfigengine.removeDriveGroup((DriveGroup)selectedNodeObject);
		
				     //Check if there are any objects in DrivesTree or not
				     if((m_dgTreePanel.getRootNode().getChildCount()==1) && (m_dgTreePanel.getLastDgNode().getChildCount()==0))
				     {
				    	 m_defWizardPage.setNextButtonStatus(false);
				     }
				}else if(selectedNodeObject instanceof Span)
				{
				}else if(selectedNodeObject instanceof PhysicalDriveHelper)
				{
					// A single drive goes back to the unconfigured list. The last group's RAID
					// level is captured before the node is removed, and it is reselected at the
					// end.
					m_unconfiguredGoodPdList.add((PhysicalDriveHelper) selectedNodeObject);
					m_dgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);
					m_unconfGoodPdTableModel.updateModel(m_unconfiguredGoodPdList);
					DriveGroup lastDgObject=m_dgTreePanel.getLastDgObject();
					byte raidLevel=lastDgObject.getRaidLevel();
					DefaultMutableTreeNode parentSelectedDriveNode = (DefaultMutableTreeNode)selectedDriveNode.getParent();
					Object parentOfPdNodeObject=parentSelectedDriveNode.getUserObject();
					defTreeModel.removeNodeFromParent(selectedDriveNode);
					if(parentOfPdNodeObject instanceof DriveGroup)
					{
						// The create-drive-group button is recomputed from the parent node, which
						// has just lost this child.
						m_dgTreePanel.setEnabledCreateDriveGroupButton(m_dgTreePanel.isCreateDgForPrlEnabled(parentSelectedDriveNode));
						m_raidLevelComboBox.setSelectedItem(((DriveGroup)parentOfPdNodeObject).getRaidLevel());
						// When the drive was the group's last one, the combo box is re-enabled
						// with a model sized by the unconfigured drive count. Next then depends on
						// whether the root still has any groups.
						if(parentSelectedDriveNode.getChildCount()==0)
					    {
					    	m_raidLevelComboBox.setEnabled(true);
					    	((RaidLevelComboBoxModel)m_raidLevelComboBox.getModel()).updateRaidLevelModel(getUnconfiguredGoodPdListSize());
					    	if(m_dgTreePanel.getRootNode().getChildCount()==0)
					    	{
					    		m_defWizardPage.setNextButtonStatus(false);
					    	}else
					    	{
					    		m_defWizardPage.setNextButtonStatus(true);
					    	}
					    }
					}else if(parentOfPdNodeObject instanceof Span)
					{
						
					}
					// Selecting the parent group fires the tree listener, which recomputes the
					// button states for that group.
					m_dgTreePanel.getDriveGroupsTree().setSelectionPath(new TreePath(parentSelectedDriveNode.getPath()));
					m_raidLevelComboBox.setSelectedItem(raidLevel);
				}
				// The scratch list is cleared after every remove, whichever branch ran.
				m_pdListForThisDriveGroup.clear();
			}
		});    
	}
	
	/**
	 * Gets the total number of unconfigured drives which are present in the table.
	 * @return the number of unconfigured drives as int.
	 */
	public int getUnconfiguredGoodPdListSize()
	{
		// Counts the current list, which grows on remove and shrinks on add. This count sizes the
		// RAID level combo model.
		return m_unconfiguredGoodPdList.size();
	}

	/**
	 * Gets the ArrayListof all unconfigured good drives which are eligible for configuration.
	 * @return the unconfiguredPdArrayList as ArrayList<PhysicalDriveHelper>
	 */
	public ArrayList<PhysicalDriveHelper> getUnconfiguredGoodPdList()
	{
		// Returns the field itself, so callers see later adds and removes made by this panel.
		return m_unconfiguredGoodPdList;
	}
	
	/**
	 * Gets the UnconfiguredDrivesDisabler which is local to this class.
	 * @return the UnconfiguredDrivesDisabler of the unconfigured drives table
	 */
	public UnconfiguredDrivesDisabler getUnconfiguredDrivesDisabler() {
		return m_unconfDriveDisabler;
	}

	/**
	 * Sets the "enabled" property of Add button of the panel.
	 * @param isEnabled
	 */
	public void setEnabledAddButton(boolean isEnabled)
	{
		m_addButton.setEnabled(isEnabled);
	}
	
	/**
	 * Sets the "enabled" property of Remove button of the panel.
	 * @param isEnabled
	 */
	public void setEnabledRemoveButton(boolean isEnabled)
	{
		m_removeButton.setEnabled(isEnabled);
	}
	
	/**
	 * Returns the flag specifying whether any physical drives is selected from the table or not.
	 * @return isPdSelected as boolean.
	 */
	public boolean isPdSelectedFromTable()
	{
		// True after any table selection event. It is cleared after an add and by reset.
		return m_isPdSelected;
	}
	
	public void reset()
	{
		// clearSelection fires the table selection listener, which sets m_isPdSelected to true.
		// The flag must therefore be cleared after this call, not before it.
		m_unconfiguredDrivesTable.clearSelection();
		m_isPdSelected=false;
	}
	
	/*
	 * Tree Selection Listener for DriveGroupsTree comp. 
	 */
	class DriveGroupTreeSelectionListener implements TreeSelectionListener
	{
		public void valueChanged(TreeSelectionEvent evt)
		{
			// With exactly one group that is not yet completed, Next is disabled first. The
			// branches below may change only the Add, Remove and combo box states.
			if((m_dgTreePanel.getRootNode().getChildCount()==1))
		    {
				boolean isDgCompleted=((DriveGroup)((DefaultMutableTreeNode)m_dgTreePanel.getRootNode().getChildAt(0)).getUserObject()).isCompleted();
		        if(!isDgCompleted)
		        {
		        	m_defWizardPage.setNextButtonStatus(false);
		        }
		    }

			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) evt.getPath().getLastPathComponent();
			
			Object selectedNodeObject = selectedNode.getUserObject();
			
			// The root node holds the AdapterHelper, and nothing can be removed from it.
			if(selectedNodeObject instanceof AdapterHelper)
			{
				m_removeButton.setEnabled(false);
			}else if(selectedNodeObject instanceof DriveGroup)
			{
				int numberOfPds=selectedNode.getChildCount();
				// Remove on a group is allowed only when the group has children to send back to
				// the table.
				if(numberOfPds==0)
				{
				  m_removeButton.setEnabled(false);
				}else
				{
					m_removeButton.setEnabled(true);
				}
				// The selected rows are converted to model indices for canPdsBeAdded. Unlike the
				// table listener, this check does not consider disabled rows.
				int selectedRows[] = m_unconfiguredDrivesTable.getSelectedRows();
				int selectedRowslen = selectedRows.length;
				for(int i=0;i<selectedRowslen;i++)
				{
				   selectedRows[i]=m_unconfiguredDrivesTable.convertRowIndexToModel(selectedRows[i]);
			    }
				if(m_raidLevelComboBox.getSelectedIndex()!=-1)
				{
					// A completed group accepts no drives and its level is fixed, so Add and the
					// combo box are disabled. For an uncompleted group with a RAID level of 17 or
					// less, the combo box is enabled only while the group is empty.
					if(((DriveGroup)selectedNodeObject).isCompleted())
					{
						m_addButton.setEnabled(false);
						m_raidLevelComboBox.setEnabled(false);
					}else if(!((DriveGroup)selectedNodeObject).isCompleted())
					{
						if(((DriveGroup)selectedNodeObject).getRaidLevel()<=17)
						{
							if(numberOfPds==0)
							{
								m_raidLevelComboBox.setEnabled(true);
							}else
							{
							    m_raidLevelComboBox.setEnabled(false);
							}
						}
						// For example, with a selected combo item of 0 or more and rows that the
						// tree panel accepts, Add is enabled. A negative selected value disables
						// it.
						if(((Byte)m_raidLevelComboBox.getSelectedItem()).byteValue() >=0 && m_dgTreePanel.canPdsBeAdded(selectedRows))
				    	{
					     	m_addButton.setEnabled(true);
				    	}else
				    	{
				    		m_addButton.setEnabled(false);
				    	}
					}
				}
				// This check runs last, so it overrides any combo box enabling above when no
				// drives remain or no more groups may be created.
				if(m_unconfiguredGoodPdList.size()==0 || !m_dgTreePanel.canMoreDgsBeCreated())
				{
					m_raidLevelComboBox.setEnabled(false);
				}
			}else if(selectedNodeObject instanceof Span)
			{
				
			}else if(selectedNodeObject instanceof PhysicalDriveHelper)
			{
				// Remove on a single drive is allowed only while its parent group is not
				// completed.
				DefaultMutableTreeNode parentOfPdNode = (DefaultMutableTreeNode)selectedNode.getParent();
				if(parentOfPdNode!=null)
				{
				   Object dgOrSpanObject=parentOfPdNode.getUserObject();
				   if(dgOrSpanObject instanceof DriveGroup)
				   {
					   if(!((DriveGroup)dgOrSpanObject).isCompleted())
					   {
						   m_removeButton.setEnabled(true);
					   }else
					   {
						 m_removeButton.setEnabled(false);
					   }
				   }else if(dgOrSpanObject instanceof Span)
				   {
					
				   }
				}
			}
		}
	}
}
