/*
 * Shows a modal dialog with two tables of virtual drives: on the left, those that can still be
 * cached, and on the right, those chosen for the cache group. The user moves rows between them.
 * The constructor pulls both lists and the controller's virtual-drive limit from a
 * CCOHConfigurationEngine, builds the panels and then shows the dialog. Because the dialog is
 * modal, the constructor returns only once the dialog closes. The four move buttons edit the two
 * ArrayLists in place, refresh the table models and recompute which buttons are enabled, while two
 * selection listeners keep at most one table selected. Save disposes the dialog and passes the
 * engine's final add and remove arrays to the VirtualAdapter one drive at a time.
 */
package GUI.CCOH;

import GUI.DefaultNoOptionDialog;
import GUI.VivaldiBaseDialog;

import GUIHelper.CCOHVirtualAdapterHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.SL_CCOH_DEV_T;
import RalviNex.VirtualAdapter;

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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Pop up dialog for managing the Virtual Drives within the CacheGroup
 */
public class CCOHManageVirtualDrivesDialog extends VivaldiBaseDialog {
	
	private JButton m_btnSave = null;
	private JButton m_btnCancel = null;
	private JButton m_btnHelp = null;
	private JPanel m_navigationPanel = null;
	private JPanel m_VirtualDrivesPanel = null;
	/**
	 * Adapter that Save calls to add drives to the cache group or remove them from it; the
	 * constructor takes it from the helper's device object by a cast.
	 */
	private VirtualAdapter m_virtualAdapter = null;
	/**
	 * Set by every move button, even when later moves undo earlier ones; Cancel asks for
	 * confirmation only while this is true.
	 */
	private boolean m_isChanged = false;
	
	private CCOHVirtualDrivesTableModel m_cachableVirtualDrivesTableModel = null;
	private CCOHVirtualDrivesTableModel m_cachedVirtualDrivesTableModel = null;
	
	/**
	 * Both tables are built at field initialisation so the panel setup can configure them and
	 * attach their models.
	 */
	private JTable m_cachableVirtualDrivesTable = new JTable();
	private JTable m_cachedVirtualDrivesTable = new JTable();
	
	/**
	 * Working lists behind the two tables; each move handler edits them in place and then pushes
	 * them back to the models through updateModel.
	 */
	private ArrayList<SL_CCOH_DEV_T> m_cachableVirtualDrivesList = null;
	private ArrayList<SL_CCOH_DEV_T> m_cachedVirtualDrivesList = null;
	
	private JButton m_addButton =  new JButton();
	private JButton m_addAllButton = new JButton();  
	private JButton m_removeButton = new JButton();
	private JButton m_removeAllButton = new JButton();
	
	private CCOHConfigurationEngine m_ccohConfigEngine = null;

	/**
	 * Upper bound on cached drives; canVDsBeAdded compares the cached list size plus the current
	 * selection against it.
	 */
	private int m_MaxVirtualDrivesSupported = 0;
	/**
	 * Computed once in the constructor; when false, Add All stays disabled for the whole life of
	 * the dialog.
	 */
	private boolean m_addAllButtonEnabled = false;
	
	public CCOHManageVirtualDrivesDialog(CCOHVirtualAdapterHelper ccohVirtualAdapterHelper)  {
		this.m_virtualAdapter = (VirtualAdapter) ccohVirtualAdapterHelper.getDeviceObject();
		this.m_ccohConfigEngine = new CCOHConfigurationEngine(ccohVirtualAdapterHelper, false, true);
		this.m_ccohConfigEngine.setSelectedmode((byte) 2);
		// Retrieve the available Virtual Drives and the VDs already selected for cache from configuration engine
		this.m_cachableVirtualDrivesList = this.m_ccohConfigEngine.getVirtualDrivesToBeAdded();
		this.m_cachedVirtualDrivesList = this.m_ccohConfigEngine.getVirtualDrivesAdded();
		
		// Save off the Maximum number of VirtualDrives that the controller can support and ensure that total count does not exceed the limit.
		m_MaxVirtualDrivesSupported = ccohVirtualAdapterHelper.getCacheGroupLimits().getMaxVirtualDrivesSupported();
		// Add All may move every remaining drive at once, so it is allowed only if all drives in
		// the system would fit: 12 drives in the system with a limit of 16 gives true, 20 drives
		// gives false.
		m_addAllButtonEnabled = m_ccohConfigEngine.getVirtualDrivesInSystem().size() <= m_MaxVirtualDrivesSupported;
		
		// Builds and shows the dialog; setVisible on a modal dialog blocks, so this call returns
		// only after the dialog is disposed.
		initialise();

	}
	
	/**
	 * Initializes VirtualDriveslist and Navigation panel 
	 */
	public void initialise() {
		initialiseVirtualDrivesPanel();
		contentPane.add(m_VirtualDrivesPanel, BorderLayout.CENTER);
		initialiseNavigationPanel();
		contentPane.add(m_navigationPanel, BorderLayout.SOUTH);

		// Create Frame
		setTitle(Resource.getString("MANAGE_CACHED_VIRTUAL_DRIVES", "Manage Cached Virtual Drives"));

		setResizable(false);
		setModal(true);
		// Enter triggers Save; m_btnSave is non-null here only because initialiseNavigationPanel
		// ran above.
		getRootPane().setDefaultButton(m_btnSave);
		// pack sizes the dialog from the preferred sizes, including the two 300 by 125 scroll
		// panes, before it is centred on screen.
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}
	
	/**
	 * 
	 * Initializes VirtualDrivesPanel.
	 */
	private void initialiseVirtualDrivesPanel() {
		// Create the VirtualDrives panel
		m_VirtualDrivesPanel = new JPanel(new GridBagLayout());

		// One constraints object is reused for every cell, so each add sets again the fields it
		// needs: row 0 holds the message, row 1 the two labels, row 2 the tables, row 3 the button
		// row and row 4 the note.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.gridx =0;
		gbc.gridy = 0;
		gbc.gridwidth = 6;
		gbc.insets = new Insets(10, 15, 20, 15);
		m_VirtualDrivesPanel.add(new JLabel(Resource.getString("MANAGE_CACHED_VIRTUAL_DRIVES_MSG1", "Add or remove cached virtual drives.")), gbc);

		String[] vdLbl = null;
		String[] vdcLbl = null;

		// Create VD message        
		vdLbl = Resource.getResourceMnemonic(Resource.getString("VIRTUAL_DRIVES_PANEL_VDS","(V)irtual drives:"));
		JLabel vdJL = new JLabel(vdLbl[0]);
		// A two-element result carries the mnemonic as the first character of its second element;
		// any other length leaves the label without a mnemonic.
		if(vdLbl.length == 2) {
			vdJL.setDisplayedMnemonic(vdLbl[1].charAt(0));
		}
		
		gbc.gridwidth = 1;
		gbc.gridx = 0;
		gbc.gridy =1;
		gbc.insets = new Insets(0, 15, 0, 0);
		m_VirtualDrivesPanel.add(vdJL, gbc);
		
		// Create VDC message
		vdcLbl = Resource.getResourceMnemonic(Resource.getString("VIRTUAL_DRIVES_PANEL_CACHED_VDS","(C)ached virtual drives:"));
		JLabel vdcJL = new JLabel(vdcLbl[0]);
		if(vdcLbl.length == 2) {
			vdcJL.setDisplayedMnemonic(vdcLbl[1].charAt(0));
		}
		// Column 3 lines this label up with the right-hand table, which also starts at gridx 3 and
		// spans three columns.
		gbc.gridx =3 ;
		gbc.gridy =1;
		gbc.insets = new Insets(0, 0, 0, 0);
		m_VirtualDrivesPanel.add(vdcJL, gbc);
		
		// Table model to render Virtual Drive table to be configured
		m_cachableVirtualDrivesTableModel = new CCOHVirtualDrivesTableModel(m_cachableVirtualDrivesList);
		if (m_cachableVirtualDrivesTableModel != null) {
			m_cachableVirtualDrivesTable.setModel(m_cachableVirtualDrivesTableModel);
		}
		// table config
		m_cachableVirtualDrivesTable.setShowGrid(false);
		m_cachableVirtualDrivesTable.setCellSelectionEnabled(false);
		m_cachableVirtualDrivesTable.setRowSelectionAllowed(true);
		m_cachableVirtualDrivesTable.setColumnSelectionAllowed(false);
		m_cachableVirtualDrivesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_cachableVirtualDrivesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);	
		// Sorting makes view rows differ from model rows, which is why the Add and Remove handlers
		// convert each selected index with convertRowIndexToModel.
		m_cachableVirtualDrivesTable.setAutoCreateRowSorter(true);
		m_cachableVirtualDrivesTable.getTableHeader().setResizingAllowed(true);
		m_cachableVirtualDrivesTable.getColumnModel().getColumn(0).setPreferredWidth(298);
		m_cachableVirtualDrivesTable.setAutoscrolls(true);
		m_cachableVirtualDrivesTable.getTableHeader().setReorderingAllowed(false);
		// With toggle set to true this flips the selection of row 0; the selection is reset anyway
		// at the end of this method.
		m_cachableVirtualDrivesTable.changeSelection(0, 0, true, false);
		CCOHTableRenderer ccohMngFBTableRenderer = new CCOHTableRenderer(m_ccohConfigEngine);
		// One renderer instance, built from the configuration engine, is shared by both tables for
		// cells whose column class is SL_CCOH_DEV_T.
		m_cachableVirtualDrivesTable.setDefaultRenderer(SL_CCOH_DEV_T.class, ccohMngFBTableRenderer);
		// Table model listener
		cachableVirtualDrivesTableListSelectionListener cachableVirtualDrivesListSelectionListener = new cachableVirtualDrivesTableListSelectionListener();
		// Registered before the selection reset at the end of this method, so that reset already
		// runs this listener and applies the limit check to the Add button.
		m_cachableVirtualDrivesTable.getSelectionModel().addListSelectionListener(cachableVirtualDrivesListSelectionListener);
		// accessibility
		vdJL.setLabelFor(m_cachableVirtualDrivesTable);
		JScrollPane cachableDrivesScrollPane = new JScrollPane(m_cachableVirtualDrivesTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED); 
		cachableDrivesScrollPane.setPreferredSize(new Dimension(300, 125));
		
		gbc.gridwidth = 3;
		gbc.gridy = 2;
		gbc.gridx = 0;
		gbc.insets = new Insets(0, 15, 5, 10);

		m_VirtualDrivesPanel.add(cachableDrivesScrollPane, gbc);

		// Table model to render Virtual Drive table to be Managed
		m_cachedVirtualDrivesTableModel = new CCOHVirtualDrivesTableModel(m_cachedVirtualDrivesList);
		if (m_cachedVirtualDrivesTableModel != null) {
			m_cachedVirtualDrivesTable.setModel(m_cachedVirtualDrivesTableModel);
		}
		// table config
		m_cachedVirtualDrivesTable.setShowGrid(false);
		m_cachedVirtualDrivesTable.setCellSelectionEnabled(false);
		m_cachedVirtualDrivesTable.setRowSelectionAllowed(true);
		m_cachedVirtualDrivesTable.setColumnSelectionAllowed(false);
		m_cachedVirtualDrivesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_cachedVirtualDrivesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_cachedVirtualDrivesTable.setAutoCreateRowSorter(true);
		m_cachedVirtualDrivesTable.getTableHeader().setResizingAllowed(true);
		m_cachedVirtualDrivesTable.getColumnModel().getColumn(0).setPreferredWidth(298);
		m_cachedVirtualDrivesTable.setAutoscrolls(true);
		m_cachedVirtualDrivesTable.getTableHeader().setReorderingAllowed(false);
		m_cachedVirtualDrivesTable.changeSelection(0, 0, true, false);
		m_cachedVirtualDrivesTable.setDefaultRenderer(SL_CCOH_DEV_T.class, ccohMngFBTableRenderer);
		// Row  model listener
		cachedVirtualDrivesTableListSelectionListener selectionListener = new cachedVirtualDrivesTableListSelectionListener();
		m_cachedVirtualDrivesTable.getSelectionModel().addListSelectionListener(selectionListener);
		vdcJL.setLabelFor(m_cachedVirtualDrivesTable);
		JScrollPane cachedVirtualDrivesScrollPane = new JScrollPane(m_cachedVirtualDrivesTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		cachedVirtualDrivesScrollPane.setPreferredSize(new Dimension(300, 125));

		gbc.gridwidth = 3;
		gbc.gridy = 2;
		gbc.gridx = 3;
		gbc.insets = new Insets(0, 0, 5, 15);

		m_VirtualDrivesPanel.add(cachedVirtualDrivesScrollPane, gbc);

		// action buttons subpanel constraints
		
		gbc.anchor = GridBagConstraints.CENTER;
		// action buttons subpanel		
		JPanel actionSubpanel = new JPanel(new GridBagLayout()); 
		GridBagConstraints actionGBC = new GridBagConstraints();

		String[] addButtonResources = Resource.getResourceMnemonic(Resource.getString("CCOH_ADD_BUTTON", "(A)dd >"));
		m_addButton.setText(addButtonResources[0]);
		if (addButtonResources.length == 2) {
			m_addButton.setMnemonic(addButtonResources[1].charAt(0));
		}
		// Provisional state only; the selection reset at the end of this method fires the
		// selection listener, which decides the final Add state.
		m_addButton.setEnabled(m_cachableVirtualDrivesTable.getSelectedRowCount() >  0);
		
		gbc.gridwidth = 1;
		actionGBC.gridx = 1;
		actionGBC.gridy = 0;
		actionGBC.insets = new Insets(0, 25, 0, 5);
		actionSubpanel.add(m_addButton, actionGBC);

		String[] addAllResources = Resource.getResourceMnemonic(Resource.getString("CCOH_ADD_ALL_BUTTON", "A(d)d All >>"));
		m_addAllButton.setText(addAllResources[0]);
		if( addAllResources.length == 2) {
			m_addAllButton.setMnemonic(addAllResources[1].charAt(0));
		}
		// Needs both the system-wide limit check from the constructor and at least one drive left
		// to move.
		m_addAllButton.setEnabled(m_addAllButtonEnabled && (m_cachableVirtualDrivesList.size() > 0));
		actionGBC.gridx = 2;
		actionGBC.insets = new Insets(0, 0, 0, 10);
		actionSubpanel.add(m_addAllButton, actionGBC);

		String[] removeAllResources = Resource.getResourceMnemonic(Resource.getString("CCOH_REMOVE_ALL_BUTTON", "<< Re(m)ove All"));
		m_removeAllButton.setText(removeAllResources[0]);
		if( removeAllResources.length == 2) {
			m_removeAllButton.setMnemonic(removeAllResources[1].charAt(0));
		}
		m_removeAllButton.setEnabled(m_cachedVirtualDrivesList.size() >  0);
		actionGBC.gridx = 3;
		actionGBC.insets = new Insets(0, 0, 0, 5);
		actionSubpanel.add(m_removeAllButton, actionGBC);

		String[] removeButtonResources = Resource.getResourceMnemonic(Resource.getString("CCOH_REMOVE_BUTTON", "< (R)emove"));
		m_removeButton.setText(removeButtonResources[0]);
		if (removeButtonResources.length == 2) {
			m_removeButton.setMnemonic(removeButtonResources[1].charAt(0));
		}
		// Nothing in the cached table is selected yet, so Remove starts disabled.
		m_removeButton.setEnabled(false);
		actionGBC.gridx = 4;
		actionGBC.insets = new Insets(0, 0, 0, 0);
		actionSubpanel.add(m_removeButton, actionGBC);
		
		// add the subpanel
		gbc.gridwidth = 6;
		// The button row spans all six columns and is centred, because the anchor was switched to
		// CENTER above.
		gbc.gridy = 3;
		gbc.gridx = 0;
		gbc.insets = new Insets(0, 15, 20, 0);
		m_VirtualDrivesPanel.add(actionSubpanel, gbc);
		// Bottom Note
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.gridwidth = 6;
		gbc.insets = new Insets(0, 15, 20, 15);
		m_VirtualDrivesPanel.add(new JLabel(Resource.getString("MANAGE_CACHED_VIRTUAL_DRIVES_MSG2", "<html>Note: In the future, virtual drives will not be automatically cached. You will need to return to this dialog<br>to add any new virtual drives.</html>")), gbc);
		m_addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Get the selected rows in Available VirtualDrives
				int[] selectedVirtualDrivesRows = m_cachableVirtualDrivesTable.getSelectedRows();
				final int selectedVDsCount = selectedVirtualDrivesRows.length;
				// Temporary loop variable
				SL_CCOH_DEV_T deviceToBeAddedAsVirtualDrive;
				// Collect the selected rows in the Available Drives list and move them to ManagedDrives
				ArrayList<SL_CCOH_DEV_T> virtualDrivesSelectedToMove = new ArrayList<SL_CCOH_DEV_T>();
				// Move the selected item from availableDrivesList to managedDrivesList
				for (int counter = 0; counter < (selectedVDsCount); counter++) {
					// Converted in place to a model index, which then indexes the list directly,
					// so this relies on the model's rows following the list order. For example, if
					// sorting shows model row 2 at view row 0, selecting view row 0 picks the
					// drive at list index 2.
					selectedVirtualDrivesRows[counter] = m_cachableVirtualDrivesTable.convertRowIndexToModel(selectedVirtualDrivesRows[counter]);
					deviceToBeAddedAsVirtualDrive = m_cachableVirtualDrivesList.get(selectedVirtualDrivesRows[counter]);			
					virtualDrivesSelectedToMove.add(deviceToBeAddedAsVirtualDrive);
				}	
				// Collecting first and moving afterwards keeps the indexes stable, because
				// removing inside the loop would shift later entries; removeAll drops every
				// element equal to a moved one.
				m_cachedVirtualDrivesList.addAll(virtualDrivesSelectedToMove);
				m_cachableVirtualDrivesList.removeAll(virtualDrivesSelectedToMove);
				// Update view models
				m_cachableVirtualDrivesTableModel.updateModel(m_cachableVirtualDrivesList);
				m_cachedVirtualDrivesTableModel.updateModel(m_cachedVirtualDrivesList);
				// Update button statuses
				m_addButton.setEnabled(false);
				m_addAllButton.setEnabled(m_addAllButtonEnabled && (m_cachableVirtualDrivesList.size() > 0));
				m_removeButton.setEnabled(false);
				m_removeAllButton.setEnabled(true);
				m_isChanged = true;
			}
		});

		m_addAllButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Temporary loop variable
				SL_CCOH_DEV_T deviceToBeAddedAsVirtualDrive;
				int size = m_cachableVirtualDrivesList.size();
				// Move all VirtualDrives from the cachable list to the cached list
				for (int i = 0; i < size; i++) {
					deviceToBeAddedAsVirtualDrive = m_cachableVirtualDrivesList.get(i);
					m_cachedVirtualDrivesList.add(deviceToBeAddedAsVirtualDrive);
				}
				// After the copy, every cachable drive is also in the cached list, so removeAll
				// empties the cachable list; Add All is therefore disabled below since nothing is
				// left.
				m_cachableVirtualDrivesList.removeAll(m_cachedVirtualDrivesList);
				// Update view models
				m_cachableVirtualDrivesTableModel.updateModel(m_cachableVirtualDrivesList);
				m_cachedVirtualDrivesTableModel.updateModel(m_cachedVirtualDrivesList);
				// Update button statuses
				m_addButton.setEnabled(false);
				m_addAllButton.setEnabled(false);
				m_removeButton.setEnabled(false);
				m_removeAllButton.setEnabled(true);
				m_isChanged = true;
			}
		});

		m_removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int[] selectedVirtualDrivesRows = m_cachedVirtualDrivesTable.getSelectedRows();
				final int selectedVDsCount = selectedVirtualDrivesRows.length;
				// Temporary loop variable
				SL_CCOH_DEV_T deviceToBeAddedAsVirtualDrive;
				// Collect the selected rows in the cached list and move them back to the cachable list
				ArrayList<SL_CCOH_DEV_T> virtualDrivesSelectedToMove = new ArrayList<SL_CCOH_DEV_T>();
				for (int counter = 0; counter < (selectedVDsCount); counter++) {
					// Same view-to-model conversion as in the Add handler; the moved drives go
					// back to the cachable list, which may enable Add All again.
					selectedVirtualDrivesRows[counter] = m_cachedVirtualDrivesTable.convertRowIndexToModel(selectedVirtualDrivesRows[counter]);
					deviceToBeAddedAsVirtualDrive = m_cachedVirtualDrivesList.get(selectedVirtualDrivesRows[counter]);
					virtualDrivesSelectedToMove.add(deviceToBeAddedAsVirtualDrive);
				}	
				m_cachableVirtualDrivesList.addAll(virtualDrivesSelectedToMove);
				m_cachedVirtualDrivesList.removeAll(virtualDrivesSelectedToMove);
				// Update view models
				m_cachableVirtualDrivesTableModel.updateModel(m_cachableVirtualDrivesList);
				m_cachedVirtualDrivesTableModel.updateModel(m_cachedVirtualDrivesList);
				// Update button statuses
				m_addButton.setEnabled(false);
				m_addAllButton.setEnabled(m_addAllButtonEnabled && (m_cachableVirtualDrivesList.size() > 0));
				m_removeButton.setEnabled(false);
				// Remove All stays enabled only if unselected drives remain in the cached list.
				m_removeAllButton.setEnabled(m_cachedVirtualDrivesList.size() > 0);
				m_isChanged = true;
			}
		});

		m_removeAllButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Temporary loop variable
				SL_CCOH_DEV_T deviceToBeAddedAsVirtualDrive;
				int size = m_cachedVirtualDrivesList.size();
				// Move all VirtualDrives from the cached list back to the cachable list
				for (int i = 0; i < size; i++) {
					deviceToBeAddedAsVirtualDrive = m_cachedVirtualDrivesList.get(i);
					m_cachableVirtualDrivesList.add(deviceToBeAddedAsVirtualDrive);
				}
				// Remove the above
				m_cachedVirtualDrivesList.removeAll(m_cachableVirtualDrivesList);
				// Update view models 
				m_cachableVirtualDrivesTableModel.updateModel(m_cachableVirtualDrivesList);
				m_cachedVirtualDrivesTableModel.updateModel(m_cachedVirtualDrivesList);
				// Update button statuses
				m_addButton.setEnabled(false);
				m_addAllButton.setEnabled(m_addAllButtonEnabled && (m_cachableVirtualDrivesList.size() > 0));
				m_removeButton.setEnabled(false);
				m_removeAllButton.setEnabled(false);
				m_isChanged = true;
			}
		});
		// Clearing both tables and then selecting row 0 fires both listeners, so the first Add
		// state includes the limit check: with a limit of 16 and 16 drives cached,
		// canVDsBeAdded(1) is false and Add stays disabled.
		m_cachedVirtualDrivesTable.clearSelection();
		m_cachableVirtualDrivesTable.clearSelection();
		// setRowSelectionInterval rejects a row outside the table, so an empty cachable list is
		// left with no selection.
		if (m_cachableVirtualDrivesList.size() > 0) {
			m_cachableVirtualDrivesTable.setRowSelectionInterval(0, 0);
		}
	}

	/**
	 * Method to initilaize the navigation panel
	 */
	public void initialiseNavigationPanel() {
		String[] helpBtnLbl = null;
		String[] saveBtnLbl = null;
		// Help, Cancel and Save are laid out right-aligned in that order.
		m_navigationPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		helpBtnLbl = Resource.getResourceMnemonic(Resource.getString("MENU_HELP_TEXT", "(H)elp"));
		m_btnHelp = new JButton(helpBtnLbl[0]);
		if(helpBtnLbl.length == 2) {
			m_btnHelp.setMnemonic(helpBtnLbl[1].charAt(0));
		}
		// Cancel gets its label without a mnemonic, unlike Help and Save.
		m_btnCancel = new JButton(Resource.getString("BUTTON_CANCEL_TEXT", "Cancel"));
		saveBtnLbl = Resource.getResourceMnemonic(Resource.getString("BUTTON_SAVE_TEXT", "(S)ave"));	
		m_btnSave = new JButton(saveBtnLbl[0]);
		if(saveBtnLbl.length == 2) {
			m_btnSave.setMnemonic(saveBtnLbl[1].charAt(0));
		}

		m_navigationPanel.add(m_btnHelp);
		m_navigationPanel.add(m_btnCancel);
		m_navigationPanel.add(m_btnSave);
		m_btnSave.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {			
				// The dialog is disposed before the adapter calls, so any error boxes appear
				// without it; Save does not check m_isChanged and applies whatever the engine
				// reports.
				dispose();
				// The final arrays come from the configuration engine, not read here from this
				// dialog's lists; a null array skips that step.
				SL_CCOH_DEV_T[] VDsToBeAdded = m_ccohConfigEngine.getFinalArrOfVDsToBeAdded();
				if (VDsToBeAdded != null) {
					for (int vdCounter = 0, length = VDsToBeAdded.length; vdCounter < length; vdCounter++) {
						try {
							// A failure on one drive shows an error box and the loop goes on with
							// the next drive, so a save can partly succeed.
							m_virtualAdapter.addVDtoCG(VDsToBeAdded[vdCounter]); 
						} catch (VKOperationFailedException vkOpRemFailExcep) {
							CustomMsgBox.errorMsg(vkOpRemFailExcep);
						}
					}
				}   	

				// Removals run only after every addition has been attempted.
				SL_CCOH_DEV_T[] VDsToBeRemoved = m_ccohConfigEngine.getFinalArrOfVDsToBeRemoved();
				if (VDsToBeRemoved != null) {
					for (int vdCounter = 0, length = VDsToBeRemoved.length; vdCounter < length; vdCounter++) {
						try {
							m_virtualAdapter.removeVDfromCG(VDsToBeRemoved[vdCounter]); 
						} catch (VKOperationFailedException vkOpRemFailExcep) {
							CustomMsgBox.errorMsg(vkOpRemFailExcep);
						}
					}
				}

			}
		});

		m_btnHelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Opens the help page named by getHelpPage.
				HelpContext.executeHelpProcess(getHelpPage());
			}
		});

		m_btnCancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// An unchanged dialog closes at once; otherwise it closes only if the confirmation
				// returns true and stays open if it returns false.
				if (m_isChanged) {
					if (warningDialog())
						dispose();
				} else {	
					dispose();
				}
			}
		});

	}

	/**
	 * The Help page name for the VirtualDrives Panel
	 * @return the help page name string
	 */
	public String getHelpPage() {
		// Looks up the page name by a fixed key through HelpContextResourse.
		return HelpContextResourse.getHelpPageName("NYTRO_XD_MANAGING_THE_VIRTUAL_DRIVES");
	}

	/**
	 *  A warning that is displayed if the cancel button is selected 
	 * @return boolean value
	 */
	protected boolean warningDialog() {
		 
	    // Checked again so that a call with no changes returns true without asking the user.
	    if(m_isChanged) {
	      	DefaultNoOptionDialog dialog = new DefaultNoOptionDialog(Resource.getString("CCOH_CONFIRMATION", 
	      			"Confirmation"), Resource.getString("CONFIG_CANCEL_MSG"), 3);
	      // The user's answer; the Cancel handler treats true as permission to close.
	      return dialog.getOptionPaneValue();
	    }
	    
	    return true;
	}
	
	/**
	 * Check if VDs form the all cached list can be added to the VDsToBeAdded list
	 * @param numOfVDsToBeAdded number VDs to be added
	 * @return true or false accordingly
	 */
	private boolean canVDsBeAdded(int numOfVDsToBeAdded) {
		// If CG already contains maxVD number of VD then don't allow anymore VD selection 
		if ((m_cachedVirtualDrivesList.size() + numOfVDsToBeAdded) <= m_MaxVirtualDrivesSupported) {
			return true;
		} 		
		return false;
	}
	
	/**
	 * Listener when cachable VirtualDrives are selected
	 */
	class cachableVirtualDrivesTableListSelectionListener implements ListSelectionListener {

		/**
		 * Selecting here clears the cached table, which fires the other listener with zero rows;
		 * that listener then only disables Remove and clears nothing, so the two listeners cannot
		 * call each other in a loop.
		 */
		public void valueChanged(ListSelectionEvent e) {
			int selectedRowCount = m_cachableVirtualDrivesTable.getSelectedRows().length;
			// Add is enabled only for a non-empty selection that still fits under the limit.
			m_addButton.setEnabled(((selectedRowCount > 0) && (canVDsBeAdded(selectedRowCount))));
			if (selectedRowCount > 0) {
				m_removeButton.setEnabled(false);
				m_cachedVirtualDrivesTable.clearSelection();
			}
		}
	}

	/**
	 * Listener when cached VirtualDrives are selected
	 */
	class cachedVirtualDrivesTableListSelectionListener implements ListSelectionListener {

		/**
		 * Mirror of the cachable listener without a limit check, since removing drives cannot
		 * exceed the limit.
		 */
		public void valueChanged(ListSelectionEvent e) {
			int selectedRowCount = m_cachedVirtualDrivesTable.getSelectedRows().length;
			m_removeButton.setEnabled(selectedRowCount > 0);
			if (selectedRowCount > 0) {
				m_addButton.setEnabled(false);
				m_cachableVirtualDrivesTable.clearSelection();
			}
		}
	}
}
