package GUI.CCOH;

import RalviNex.LibraryAPI.StoreLib.SL_CCOH_DEV_T;

import Utils.HelpContextResourse;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * Panel to display the list of Virtual drives that can be cached.
 */
public class CCOHCachedVirtualDrivesPanel extends JPanel implements HelpInterface {
	/** GUI config base wizard dialog */
	private CCOHBaseDialog m_ccohBaseDialog = null;
	/** GUI config engine */
	private CCOHConfigurationEngine m_ccohConfigEngine = null;
	/** Is this page TC/RC changed? */
	private boolean m_isChanged = false;

	/** Custom table model for a table showing Cachable Virtual drives list. */
	private CCOHVirtualDrivesTableModel m_cachableVirtualDrivesTableModel ;
	/** Custom table model for a table showing Cached Virtual drives list. */
	private CCOHVirtualDrivesTableModel m_cachedVirtualDrivesTableModel ;

	/** Table to display the Cachable Virtual drives */
	private JTable m_cachableVirtualDrivesTable = new JTable();
	/** Table to display the Cached Virtual drives added. */
	private JTable m_cachedVirtualDrivesTable = new JTable();

	/** List of cachable virtual drives */
	private ArrayList<SL_CCOH_DEV_T> m_cachableVirtualDrivesList;
	/** List of cached virtual drives */
	private ArrayList<SL_CCOH_DEV_T> m_cachedVirtualDrivesList;

	/** Button to add virtual drive(s) to cache */
	private JButton m_addButton = new JButton();
	/** Button to add all virtual drives to cache */
	private JButton m_addAllButton = new JButton();
	/** Button to remove virtual drive(s) from cache */
	private JButton m_removeButton = new JButton();
	/** Button to remove all cached virtual drives */
	private JButton m_removeAllButton = new JButton();	

	/** Maximum the number of virtual drives that can be cached */
	private int m_MaxVirtualDrivesSupported = 0;
	/** Should user be allowed to add All cachable virtual drives to cache or not? */
	private boolean m_addAllButtonEnabled  = false;

	/**
	 * Constructor 
	 * @param baseDialog Pointer to the base dialog
	 */
	public CCOHCachedVirtualDrivesPanel(CCOHBaseDialog baseDialog) {
		m_ccohBaseDialog = baseDialog;
		m_ccohConfigEngine = m_ccohBaseDialog.getCCOHConfigEngine();
		// Both lists come straight from the configuration engine and the button handlers mutate
		// them in place, so what this panel moves is what the engine later reads.
		m_cachableVirtualDrivesList = m_ccohConfigEngine.getVirtualDrivesToBeAdded();
		m_cachedVirtualDrivesList = m_ccohConfigEngine.getVirtualDrivesAdded();
		m_MaxVirtualDrivesSupported = m_ccohBaseDialog.getVirtualAdapterHelper().getCacheGroupLimits().getMaxVirtualDrivesSupported();
		// Add All starts enabled only when there is something to add and every virtual drive in
		// the system fits under the cache limit, so moving all of them can never exceed the
		// maximum; the move handlers reuse this flag instead of recomputing it.
		m_addAllButtonEnabled = (m_cachableVirtualDrivesList.size() > 0 
				&& m_ccohConfigEngine.getVirtualDrivesInSystem().size() <= m_MaxVirtualDrivesSupported);
		buildpanel() ;
	}

	private void buildpanel() {
		setLayout(new GridBagLayout());
		// Next stays disabled while this page is built; this panel never re-enables it.
		m_ccohBaseDialog.setNextButtonEnabled(false);
		int nGridx = 0 , nGridy = 0;

		//add the labelling text
		GridBagConstraints panelMsgGbc = new GridBagConstraints();
		panelMsgGbc.anchor = GridBagConstraints.LINE_START;
		panelMsgGbc.gridx = nGridx ;
		panelMsgGbc.gridy = nGridy ;
		panelMsgGbc.gridwidth = 6;
		//Adjust the position of label
		panelMsgGbc.insets = new Insets(10, 15, 20, 15);
		// Message depends on the eligible list at construction time only; it is not refreshed when
		// drives are moved between tables.
		if(m_cachableVirtualDrivesList.size() > 0)
			this.add(new JLabel(Resource.getString("VIRTUAL_DRIVES_PANEL_MSG1","Now, select the virtual drives to cache from the eligible virtual drives listed below.")), panelMsgGbc);
		else
			this.add(new JLabel(Resource.getString("VIRTUAL_DRIVES_PANEL_MSG2","No eligible virtual drives detected. You can add virtual drives later using the Manage Cached Virtual Drives dialog.")), panelMsgGbc);

		JLabel cachableVirtualDrivesLabel = null;
		String cachableVirtualDrivesLabelTxt =   Resource.getString("VIRTUAL_DRIVES_PANEL_VDS", "(V)irtual drives:");
		String[] cachableVirtualDrivesLabelMnemonicText = Resource.getResourceMnemonic(cachableVirtualDrivesLabelTxt);
		cachableVirtualDrivesLabel = new JLabel(cachableVirtualDrivesLabelMnemonicText[0]);
		// The resource text yields a second element only when it carries a mnemonic marker;
		// without one the label simply has no mnemonic.
		if (cachableVirtualDrivesLabelMnemonicText.length == 2)
			cachableVirtualDrivesLabel.setDisplayedMnemonic(cachableVirtualDrivesLabelMnemonicText[1].charAt(0));
		panelMsgGbc.gridwidth = 1;
		panelMsgGbc.gridx = nGridx ;
		panelMsgGbc.gridy = ++nGridy ;
		//Adjust the position of label
		panelMsgGbc.insets = new Insets(0, 15, 0, 0);
		this.add(cachableVirtualDrivesLabel, panelMsgGbc);



		JLabel cachedVirtualDrivesLabel = null;
		String cachedVirtualDrivesLabelTxt =   Resource.getString("VIRTUAL_DRIVES_PANEL_CACHED_VDS", "(C)ached virtual drives:");
		String[] cachedVirtualDrivesLabelMnemonicText = Resource.getResourceMnemonic(cachedVirtualDrivesLabelTxt);
		cachedVirtualDrivesLabel = new JLabel(cachedVirtualDrivesLabelMnemonicText[0]);
		if (cachedVirtualDrivesLabelMnemonicText.length == 2)
			cachedVirtualDrivesLabel.setDisplayedMnemonic(cachedVirtualDrivesLabelMnemonicText[1].charAt(0));
		panelMsgGbc.gridx = 3;
		panelMsgGbc.gridy = nGridy ;
		//Adjust the position of label
		panelMsgGbc.insets = new Insets(0, 0, 0, 0);
		this.add(cachedVirtualDrivesLabel, panelMsgGbc);


		m_cachableVirtualDrivesTableModel = new CCOHVirtualDrivesTableModel(m_cachableVirtualDrivesList);
		if(m_cachableVirtualDrivesTableModel != null)
			m_cachableVirtualDrivesTable.setModel(m_cachableVirtualDrivesTableModel);

		m_cachableVirtualDrivesTable.setShowGrid(false);
		m_cachableVirtualDrivesTable.setCellSelectionEnabled(false);
		m_cachableVirtualDrivesTable.setRowSelectionAllowed(true);
		m_cachableVirtualDrivesTable.setColumnSelectionAllowed(false);
		m_cachableVirtualDrivesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_cachableVirtualDrivesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_cachableVirtualDrivesTable.setAutoCreateRowSorter(true);
		m_cachableVirtualDrivesTable.getTableHeader().setResizingAllowed(true);
		// The model must already be set here, since column 0 is read from it; calling this before
		// setModel would fail on a table with no columns.
		TableColumn column = m_cachableVirtualDrivesTable.getColumnModel().getColumn(0);
		//Set size according to the magic number :(
		column.setPreferredWidth(298);

		m_cachableVirtualDrivesTable.setAutoscrolls(true);
		m_cachableVirtualDrivesTable.getTableHeader().setReorderingAllowed(false);
		// Selects row 0 before the selection listener is attached, so no button state is
		// recomputed by this call.
		m_cachableVirtualDrivesTable.changeSelection(/**row*/0, /** column*/ 0, /** forward */ true, /** returnPreviousColumnIndex */ false);

		//Renderer for the tables, to implement striped color effect
		CCOHTableRenderer r = new CCOHTableRenderer(m_ccohConfigEngine);
		m_cachableVirtualDrivesTable.setDefaultRenderer(SL_CCOH_DEV_T.class,r);
		// Listener is attached after the initial selection so it fires only for later user changes
		// and the final selection at the end of the build.
		m_cachableVirtualDrivesTable.getSelectionModel().addListSelectionListener( new cachableVirtualDrivesTableListSelectionListener());

		cachableVirtualDrivesLabel.setLabelFor(m_cachableVirtualDrivesTable);
		JScrollPane cachableVirtualDrivesPane = new JScrollPane(m_cachableVirtualDrivesTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		cachableVirtualDrivesPane.setPreferredSize(new Dimension(300, 125));

		panelMsgGbc.gridwidth = 3;
		panelMsgGbc.gridy = ++nGridy;
		panelMsgGbc.gridx = nGridx;
		// The cached table starts three grid columns to the right, sharing the row with the
		// eligible table.
		nGridx = nGridx + 3;
		//Adjust the position of table
		panelMsgGbc.insets = new Insets(0, 15, 5, 10);
		this.add(cachableVirtualDrivesPane, panelMsgGbc);


		m_cachedVirtualDrivesTableModel = new CCOHVirtualDrivesTableModel(m_cachedVirtualDrivesList);
		if(m_cachedVirtualDrivesTableModel != null)
			m_cachedVirtualDrivesTable.setModel(m_cachedVirtualDrivesTableModel);

		m_cachedVirtualDrivesTable.setShowGrid(false);
		m_cachedVirtualDrivesTable.setCellSelectionEnabled(false);
		m_cachedVirtualDrivesTable.setRowSelectionAllowed(true);
		m_cachedVirtualDrivesTable.setColumnSelectionAllowed(false);
		m_cachedVirtualDrivesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_cachedVirtualDrivesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_cachedVirtualDrivesTable.setAutoCreateRowSorter(true);
		m_cachedVirtualDrivesTable.getTableHeader().setResizingAllowed(true);

		column = m_cachedVirtualDrivesTable.getColumnModel().getColumn(0);
		//Set size according to the magic number :(
		column.setPreferredWidth(298);

		m_cachedVirtualDrivesTable.setAutoscrolls(true);
		m_cachedVirtualDrivesTable.getTableHeader().setReorderingAllowed(false);
		m_cachedVirtualDrivesTable.changeSelection(/**row*/0, /** column*/ 0, /** forward */ true, /** returnPreviousColumnIndex */ false);
		// The same renderer instance serves both tables.
		m_cachedVirtualDrivesTable.setDefaultRenderer(SL_CCOH_DEV_T.class,r);
		m_cachedVirtualDrivesTable.getSelectionModel().addListSelectionListener( new cachedVirtualDrivesTableListSelectionListener());

		cachedVirtualDrivesLabel.setLabelFor(m_cachedVirtualDrivesTable);
		JScrollPane cachedVirtualDrivesPane = new JScrollPane(m_cachedVirtualDrivesTable, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		cachedVirtualDrivesPane.setPreferredSize(new Dimension(300, 125));

		panelMsgGbc.gridwidth = 3;
		panelMsgGbc.gridy = nGridy ;
		panelMsgGbc.gridx = nGridx;
		//Adjust the position of table
		panelMsgGbc.insets = new Insets(0, 0, 5, 15);
		this.add(cachedVirtualDrivesPane, panelMsgGbc);

		panelMsgGbc.anchor = GridBagConstraints.CENTER;
		JPanel buttonPanel = new JPanel(new GridBagLayout()) ;
		GridBagConstraints bc = new GridBagConstraints();
		//Add button
		String addButtonTxt =   Resource.getString("CCOH_ADD_BUTTON", "(A)dd >");
		String[] addButtontMnemonicText = Resource.getResourceMnemonic(addButtonTxt);
		m_addButton.setText(addButtontMnemonicText[0]);
		if (addButtontMnemonicText.length == 2)
			m_addButton.setMnemonic(addButtontMnemonicText[1].charAt(0));
		// Evaluated before the final row selection, so Add may start disabled and be turned on
		// only when the listener fires for that selection.
		m_addButton.setEnabled(m_cachableVirtualDrivesTable.getSelectedRowCount() > 0);
		panelMsgGbc.gridwidth = 1;
		bc.gridx = 1;
		bc.gridy = 0;
		//Adjust the position of buttons
		bc.insets = new Insets(0, 25, 0, 5);
		buttonPanel.add(m_addButton, bc);

		//Add All button
		String addAllButtonTxt =   Resource.getString("CCOH_ADD_ALL_BUTTON", "A(d)d All >>");
		String[] addAllButtontMnemonicText = Resource.getResourceMnemonic(addAllButtonTxt);
		m_addAllButton.setText(addAllButtontMnemonicText[0]);
		if (addAllButtontMnemonicText.length == 2)
			m_addAllButton.setMnemonic(addAllButtontMnemonicText[1].charAt(0));
		m_addAllButton.setEnabled(m_addAllButtonEnabled);
		bc.gridx = 2;
		//Adjust the position of buttons
		bc.insets = new Insets(0, 0, 0, 10);
		buttonPanel.add(m_addAllButton, bc);

		//Remove All button
		String removeAllButtonTxt =   Resource.getString("CCOH_REMOVE_ALL_BUTTON", "<< Re(m)ove All");
		String[] removeAllButtontMnemonicText = Resource.getResourceMnemonic(removeAllButtonTxt);
		m_removeAllButton.setText(removeAllButtontMnemonicText[0]);
		if (removeAllButtontMnemonicText.length == 2)
			m_removeAllButton.setMnemonic(removeAllButtontMnemonicText[1].charAt(0));			
		bc.gridx = 3;
		//Adjust the position of buttons
		bc.insets = new Insets(0, 0, 0, 5);
		buttonPanel.add(m_removeAllButton, bc);
		// Remove All starts disabled even if drives are already cached; it is enabled only after
		// an add.
		m_removeAllButton.setEnabled(false);

		//Remove Button
		String removeButtonTxt =   Resource.getString("CCOH_REMOVE_BUTTON", "< (R)emove");
		String[] removeButtontMnemonicText = Resource.getResourceMnemonic(removeButtonTxt);
		m_removeButton.setText(removeButtontMnemonicText[0]);
		if (removeButtontMnemonicText.length == 2)
			m_removeButton.setMnemonic(removeButtontMnemonicText[1].charAt(0));		
		m_removeButton.setEnabled(false);
		bc.gridx = 4;
		//Adjust the position of buttons
		bc.insets = new Insets(0, 0, 0, 0);
		buttonPanel.add(m_removeButton, bc);

		nGridx = 0;
		panelMsgGbc.gridwidth = 6;
		panelMsgGbc.gridy = ++nGridy ;
		panelMsgGbc.gridx = nGridx ;
		//Adjust the position of buttons
		panelMsgGbc.insets = new Insets(0, 15, 40, 0);
		this.add(buttonPanel, panelMsgGbc);

		//Add listeners to the buttons
		m_addButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) 
			{
				int rowIndexes[] =  m_cachableVirtualDrivesTable.getSelectedRows();
				int count = rowIndexes.length;
				//We just select the cacheable drives 
				ArrayList<SL_CCOH_DEV_T> devList = new ArrayList<SL_CCOH_DEV_T>();
				for(int indx = 0; indx < count; indx++){
					// Selected rows are view indexes; because both tables sort, they must be
					// mapped to model indexes before indexing the list, or the wrong drive would
					// move.
					rowIndexes[indx] = m_cachableVirtualDrivesTable.convertRowIndexToModel(rowIndexes[indx]);
					devList.add(m_cachableVirtualDrivesList.get(rowIndexes[indx]));
				}
				//Add drives to cache
				m_cachedVirtualDrivesList.addAll(devList);
				//Removed them from the cacheable list
				m_cachableVirtualDrivesList.removeAll(devList);

				//Update model
				m_cachableVirtualDrivesTableModel.updateModel(m_cachableVirtualDrivesList);
				m_cachedVirtualDrivesTableModel.updateModel(m_cachedVirtualDrivesList);	
				m_isChanged  = true ;
				
				//due to the changes, now ddisable/enable the buttons accordingly
				m_addButton.setEnabled(false);
				//enable add All button only if it is enabled from beginnning and there are more cacheable virtual drives
				m_addAllButton.setEnabled(m_addAllButtonEnabled && m_cachableVirtualDrivesList.size() > 0);
				m_removeButton.setEnabled(false);
				m_removeAllButton.setEnabled(true);
			}
		});

		m_addAllButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) 
			{
				//We just select the cacheable drives 
				int count = m_cachableVirtualDrivesList.size();
				
				for(int indx = 0; indx < count; indx++){
					// Copies every eligible drive into the cached list; the following removeAll
					// then removes anything now present in the cached list from the eligible one,
					// leaving it empty.
					m_cachedVirtualDrivesList.add(m_cachableVirtualDrivesList.get(indx));
				}

				//Removed them from the cacheable list
				m_cachableVirtualDrivesList.removeAll(m_cachedVirtualDrivesList);

				//Update model
				m_cachableVirtualDrivesTableModel.updateModel(m_cachableVirtualDrivesList);
				m_cachedVirtualDrivesTableModel.updateModel(m_cachedVirtualDrivesList);	
				m_isChanged  = true ;
				
				//due to the changes, now ddisable/enable the buttons accordingly
				m_addButton.setEnabled(false);
				m_addAllButton.setEnabled(false);
				m_removeButton.setEnabled(false);
				m_removeAllButton.setEnabled(true);
			}
		});
		
		m_removeButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) 
			{
				int rowIndexes[] =  m_cachedVirtualDrivesTable.getSelectedRows();
				int count = rowIndexes.length;
				//We just select the cached drives 
				ArrayList<SL_CCOH_DEV_T> devList = new ArrayList<SL_CCOH_DEV_T>();
				for(int indx = 0; indx < count; indx++){
					// Same view-to-model mapping as in Add, applied to the cached table.
					rowIndexes[indx] = m_cachedVirtualDrivesTable.convertRowIndexToModel(rowIndexes[indx]);
					devList.add(m_cachedVirtualDrivesList.get(rowIndexes[indx]));
				}
				//Add to cacheable list
				m_cachableVirtualDrivesList.addAll(devList);
				//Remove it from cached list
				m_cachedVirtualDrivesList.removeAll(devList);

				//Update model
				m_cachableVirtualDrivesTableModel.updateModel(m_cachableVirtualDrivesList);
				m_cachedVirtualDrivesTableModel.updateModel(m_cachedVirtualDrivesList);	

				//Might have changed my caching some drives
				//Now, user has to select only available drives to start cachig
				//First one will be selected by default
				m_addButton.setEnabled(false);
				// Restores the initial Add All rule without checking whether the eligible list is
				// empty.
				m_addAllButton.setEnabled(m_addAllButtonEnabled);
				m_removeButton.setEnabled(false);
				// The page change flag is not set on removal; only the add handlers set it.
				m_removeAllButton.setEnabled(m_cachedVirtualDrivesList.size() > 0);
			}
		});
		
		m_removeAllButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) 
			{
				int count = m_cachedVirtualDrivesList.size();
				
				for(int indx = 0; indx < count; indx++){
					// Appends every cached drive back to the eligible list; removeAll below then
					// empties the cached list, since each element now also appears in the eligible
					// list.
					m_cachableVirtualDrivesList.add(m_cachedVirtualDrivesList.get(indx));
				}

				//clear cached list
				m_cachedVirtualDrivesList.removeAll(m_cachableVirtualDrivesList);
				
				//Update model
				m_cachableVirtualDrivesTableModel.updateModel(m_cachableVirtualDrivesList);
				m_cachedVirtualDrivesTableModel.updateModel(m_cachedVirtualDrivesList);	

				//Due to the changes buttons 
				//Now, user has to select only available drives to start cachig
				//First one will be selected by default
				m_addButton.setEnabled(false);
				m_addAllButton.setEnabled(m_addAllButtonEnabled);
				m_removeButton.setEnabled(false);
				m_removeAllButton.setEnabled(false);
			}
		});
		
		/**
		 * In case user go back and forth
		 */
		m_cachedVirtualDrivesTable.clearSelection();
		m_cachableVirtualDrivesTable.clearSelection();
		
		/**
		 * Small usage hack, select first available virtual drive to be cached	
		 */
		if(m_cachableVirtualDrivesList.size() > 0){
			// Selecting row 0 fires the eligible-table listener, which enables Add if the cache
			// limit allows one more drive and clears the cached selection.
			m_cachableVirtualDrivesTable.setRowSelectionInterval(0,0);
		}
	}

	@Override
	public String getHelpPage() {
		return HelpContextResourse.getHelpPageName("NYTRO_XD_SELECTING_THE_VIRTUAL_DRIVES");
	}
	
	public JButton getDefaultButton() {
		return null;
	}

	/**
	 * @return The page ID
	 */
	public byte getPageId() {
		// Fixed identifier for this page within the wizard.
		return 3;
	}
	/**
	 * @return True if the TC/RC has changed
	 */
	public boolean isChanged() {
		return m_isChanged;
	}

	/**
	 * Checks whether the given number of virtual drives can be added to the cached ones
	 * 
	 * @param virtualDrivesListSize The number of virtual drives selected
	 * 
	 * @return true If the cached virtual drives plus the selected ones do not exceed the supported maximum
	 */
	private boolean canVDsBeAdded(int virtualDrivesListSize) {
		// Example: with 3 drives cached, 2 selected and a maximum of 4, 3 + 2 = 5 exceeds the
		// limit, so Add stays disabled.
		if (m_cachedVirtualDrivesList.size() + virtualDrivesListSize <= m_MaxVirtualDrivesSupported) {
			return true;
		}
		return false;
	}

	/**
	 * Reset to initial setting
	 */
	public void reset() {
		//In case user go back and forth
		m_cachedVirtualDrivesTable.clearSelection();
		m_cachableVirtualDrivesTable.clearSelection();

		/**
		 * Small usage hack, select first available virtual drive to be cached	
		 */
		if(m_cachableVirtualDrivesList.size() > 0){
			// Repeats the build-time selection so returning to this page shows the first eligible
			// drive selected again.
			m_cachableVirtualDrivesTable.setRowSelectionInterval(0,0);
		}
	}

	/**
	 * Cached Virtual drives selection table listener
	 */
	class cachedVirtualDrivesTableListSelectionListener implements ListSelectionListener{

		public void valueChanged(ListSelectionEvent arg) 
		{		
			boolean selected = m_cachedVirtualDrivesTable.getSelectedRows().length > 0;
			//reset to defalts
			if (selected)
				m_addButton.setEnabled(false);
			//disable remove button if nothing is selected
			m_removeButton.setEnabled(selected);
			// Selecting in one table clears the other so that only one of Add or Remove applies at
			// a time; clearing triggers the other listener, which in turn disables its own button.
			if (selected)
				m_cachableVirtualDrivesTable.clearSelection();
		}
	}

	/**
	 * Cachable Virtual drives selection table listener
	 */
	class cachableVirtualDrivesTableListSelectionListener implements ListSelectionListener{

		public void valueChanged(ListSelectionEvent arg) 
		{		
			int rowCount = m_cachableVirtualDrivesTable.getSelectedRows().length;
			//enable/disable add button depending 0n how selection
			m_addButton.setEnabled(rowCount > 0 && canVDsBeAdded(rowCount));

			//disable remove button so that it is clear which table is selected
			if (rowCount > 0) {
				m_removeButton.setEnabled(false);
				m_cachedVirtualDrivesTable.clearSelection();
			}
		}
	}
}
