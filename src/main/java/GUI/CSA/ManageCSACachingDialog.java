/*
 * Builds and shows a modal dialog where the user ticks which logical drives should have CSA
 * caching, in one of two modes chosen by the operation argument. The constructor stores the
 * adapter, the drive list and the mode, then buildPanel lays out labels, a two-column checkbox
 * table, an "All" box and two buttons, and blocks in setVisible until the dialog is disposed. The
 * table model keeps one boolean per row and a list of disabled row indexes. Its listener keeps the
 * All box in step with the rows, and the All box writes back through setValueAt. On OK the ticked
 * rows become byte IDs that go to the adapter's SASAdapter device object, with a confirmation
 * first in controller mode when a cached drive would be unticked.
 */
package GUI.CSA;

import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;
import GUI.venus.configuration.advanced.VirtualDrive;

import GUIHelper.AdapterHelper;
import GUIHelper.LogicalDriveHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.HelpContextResourse;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class ManageCSACachingDialog extends VivaldiBaseDialog
{
	/**
	 * Mode values for the operation argument; they switch the texts, the renderers, how row
	 * objects are cast, which adapter call OK makes, and whether rows can be disabled.
	 */
	public static final int CONTROLLER_OPERATION = 0;
	public static final int CONFIG_OPERATION = 1;
	/**
	 * Created in buildPanel; the anonymous listeners and inner classes all read this one instance.
	 */
	private SelectableLogicalDrivesTableModel m_logicalDrivesTableModel = null;
	/**
	 * In controller mode the list holds LogicalDriveHelper objects, in config mode VirtualDrive
	 * objects; a value other than the two constants leaves the texts empty and gives the OK button
	 * no branch to run.
	 */
	private int m_operation = CONTROLLER_OPERATION;
	private JTable m_logicalDrivesTable = new JTable();
	private JCheckBox m_checkAll = new JCheckBox();
	private AdapterHelper m_adapterHelper = null;
	/**
	 * Kept by reference, and the table model reads the same list, so its size fixes the row count.
	 */
	private ArrayList m_CSACacheableLDList = new ArrayList();
	private String m_title = "";
	private String m_topmessage = "";
	private String m_bottomMessage = "";
	/**
	 * Raw resource strings; they are split into label and mnemonic only when the buttons are
	 * built.
	 */
	private String m_yesOkButton = "";
	private String m_noCancelButton = "";

	/**
	 * Class Constructor.
	 * @param adapterHelper The adapter for which CSA caching should be managed.
	 * @param CSACacheableLDList ArrayList to populate the table model.
	 * @param operation The operation to perform. Can be either CONTROLLER_OPERATION or CONFIG_OPERATION.
	*/
	public ManageCSACachingDialog(AdapterHelper adapterHelper, ArrayList CSACacheableLDList, int operation)
	{
		super();
		m_adapterHelper = adapterHelper;
		m_operation = operation;
		m_CSACacheableLDList = CSACacheableLDList;
		// buildPanel runs last because it reads the fields set above; it also shows the modal
		// dialog, so the constructor returns only after the dialog is disposed.
		buildPanel();
	}

	public void buildPanel()
	{
		JPanel controlPanel = null;
		JPanel centerPanel = new JPanel( new GridBagLayout() );
		GridBagConstraints gbc = new GridBagConstraints();

		// Both branches set all five texts; config mode adds a bottom note and uses Yes/No in
		// place of OK/Cancel.
		if(m_operation == CONTROLLER_OPERATION)
		{
			m_title = Resource.getString("MANAGE_CSA_CACHING_TEXT1");
			m_topmessage = Resource.getString("MANAGE_CSA_CACHING_TEXT2");
			m_bottomMessage = "";
			m_yesOkButton = Resource.getString("BUTTON_LABEL_OK","OK");
			m_noCancelButton = Resource.getString("BUTTON_LABEL_CANCEL","Cancel");
		}
		else if(m_operation == CONFIG_OPERATION)
		{
			m_title = Resource.getString("ENABLE_CSA_CACHING_TEXT1");
			m_topmessage = Resource.getString("ENABLE_CSA_CACHING_TEXT2");
			m_bottomMessage = Resource.getString("ENABLE_CSA_CACHING_TEXT3");
			m_yesOkButton = Resource.getString("BUTTON_YES_TEXT","(Y)es");
			m_noCancelButton = Resource.getString("BUTTON_NO_TEXT","(N)o");
		}

		setTitle(m_title);

		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(5,5,5,5);

		gbc.gridx = 0;
		gbc.gridy = 0;
		// This gridwidth is never reset, so every later row also spans six cells.
		gbc.gridwidth = 6;
		centerPanel.add(new JLabel(m_topmessage),gbc);

		gbc.gridx = 0;
		// The table goes in grid row 2; the label added later at row 1 still sits above it,
		// because GridBagLayout places by gridy, not by add order.
		gbc.gridy = 2;

		// The model's constructor reads m_operation and m_adapterHelper to set the initial ticks
		// and the disabled rows, so those fields must be set before this call.
		m_logicalDrivesTableModel = new SelectableLogicalDrivesTableModel(m_CSACacheableLDList);
		// Registered before any edit, so every setValueAt re-syncs the All box.
		m_logicalDrivesTableModel.addTableModelListener(new LogicalDrivesTableModelListener());
		m_logicalDrivesTable = new JTable(m_logicalDrivesTableModel);
		m_logicalDrivesTable.setCellSelectionEnabled(false);
		m_logicalDrivesTable.setColumnSelectionAllowed(false);
		m_logicalDrivesTable.setRowSelectionAllowed(true);
		m_logicalDrivesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_logicalDrivesTable.getTableHeader().setReorderingAllowed(false);
		m_logicalDrivesTable.getTableHeader().setResizingAllowed(true);
		// AUTO_RESIZE_OFF keeps the widths set below; column 1 is sized from the dialog's
		// preferred width as it stands before pack.
		m_logicalDrivesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_logicalDrivesTable.getColumnModel().getColumn(0).setPreferredWidth(60);
		m_logicalDrivesTable.getColumnModel().getColumn(1).setPreferredWidth(getPreferredSize().width - 54);

		// Only controller mode gets renderers that grey out disabled rows; config mode never
		// disables rows and uses the table's default Boolean renderer, picked through
		// getColumnClass.
		if(m_operation == CONTROLLER_OPERATION)
		{
			m_logicalDrivesTable.getColumnModel().getColumn(0).setCellRenderer(new BooleanRenderer());
			m_logicalDrivesTable.getColumnModel().getColumn(1).setCellRenderer(new VDTableCellRender());
		}

		JScrollPane jspPane = new JScrollPane(m_logicalDrivesTable,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jspPane.setPreferredSize(new Dimension(getPreferredSize().width, 200));
		centerPanel.add(jspPane,gbc);

		gbc.gridx = 0;
		gbc.gridy = 1;
		String virtualDrives = Resource.getString("VIRTUAL_DRIVE_LABEL","(V)irtual Drives:");
		// index 0 holds the display text; when the array has two entries, the first char of index
		// 1 is the mnemonic.
		String[] virtualDrivesArray = Resource.getResourceMnemonic(virtualDrives);
		JLabel virtualDrivesLabel = new JLabel(virtualDrivesArray[0]);

		if(virtualDrivesArray.length == 2)
		{
			virtualDrivesLabel.setDisplayedMnemonic(virtualDrivesArray[1].charAt(0));
			// setLabelFor makes the label's mnemonic move focus to the table.
			virtualDrivesLabel.setLabelFor(m_logicalDrivesTable);
		}

		centerPanel.add(virtualDrivesLabel,gbc);

		gbc.gridx = 0;
		gbc.gridy = 3;
		String allCheckBox = Resource.getString("CHECK_BOX_TEXT_ALL","(A)ll");
		String[] allCheckBoxArray = Resource.getResourceMnemonic(allCheckBox);
		m_checkAll.setText(allCheckBoxArray[0]);

		if(allCheckBoxArray.length == 2)
		{
			m_checkAll.setMnemonic(allCheckBoxArray[1].charAt(0));
		}

		// Starts ticked only when every row starts ticked, e.g. 3 rows with 3 cached drives; an
		// empty list gives 0 == 0, so it starts ticked.
		m_checkAll.setSelected(m_logicalDrivesTableModel.getSelectedRowCount() == m_CSACacheableLDList.size());
		m_checkAll.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					// Disabled rows are skipped, so bulk ticking never changes their state.
					ArrayList disableList         = m_logicalDrivesTableModel.getDisableRows();
					int       totalLogicalDrives  = m_logicalDrivesTableModel.getRowCount();

					if(m_checkAll.isSelected())
					{
						for(int row=0; row<totalLogicalDrives; row++)
						{
							if(!disableList.contains(row))
							{
								m_logicalDrivesTableModel.setValueAt(true, row, LogicalDrivesTableModelListener.CHECKBOX_COLUMN);
							}
						}

						// Forced again because each setValueAt runs the model listener, which
						// unticks the box whenever a row stays unticked, e.g. 4 rows with one
						// disabled and unticked give 3 of 4 selected.
						m_checkAll.setSelected(true);
					}
					else if(!m_checkAll.isSelected())
					{
						for(int row=0; row<totalLogicalDrives; row++)
						{
							if(!disableList.contains(row))
							{
								m_logicalDrivesTableModel.setValueAt(false, row, LogicalDrivesTableModelListener.CHECKBOX_COLUMN);
							}
						}

						// Forced for the same reason as in the ticking branch, so the box ends up
						// matching the user's click.
						m_checkAll.setSelected(false);
					}
				}
			}
		);

		centerPanel.add(m_checkAll,gbc);

		gbc.gridx = 0;
		gbc.gridy = 5;
		centerPanel.add(new JLabel(m_bottomMessage),gbc);


		JPanel southPanel = new JPanel(new BorderLayout());

		controlPanel = new JPanel(new GridLayout(1, 2));

		String[] yes = Resource.getResourceMnemonic( m_yesOkButton );
		JButton okBtn = new JButton(yes[0]);

		if( yes.length == 2 )
			okBtn.setMnemonic(yes[1].charAt(0) );

		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev)
			{
				// Controller mode replaces the adapter's set with exactly the ticked drive IDs; if
				// an unticked drive is now cached, the user must confirm first.
				if(m_operation == CONTROLLER_OPERATION)
				{
					//Confirm for disabling enable logicaldrives.
					if(showDisableWarning())
					{
						String title = Resource.getString("MANAGE_CSA_CACHING_TEXT3");
						String message = Resource.getString("MANAGE_CSA_CACHING_TEXT4");

						// Declining leaves the dialog open and sends nothing.
						if (CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen,message,title))
						{
							try
							{
								//Apply the new settings
								((SASAdapter)m_adapterHelper.getDeviceObject()).setOnlyProvidedLdIds(m_logicalDrivesTableModel.getSelectedLogicalDrivesID());
							}
							catch(VKOperationFailedException vkOpFailedExp)
							{
								// After a failed call the error is shown, and the dialog still
								// closes.
								CustomMsgBox.errorMsg(vkOpFailedExp);
							}

							dispose();
						}
					}
					else
					{
						try
						{
							//Apply the new settings
							((SASAdapter)m_adapterHelper.getDeviceObject()).setOnlyProvidedLdIds(m_logicalDrivesTableModel.getSelectedLogicalDrivesID());
						}
						catch(VKOperationFailedException vkOpFailedExp)
						{
							CustomMsgBox.errorMsg(vkOpFailedExp);
						}

						dispose();
					}
				}
				else if(m_operation == CONFIG_OPERATION)
				{
					// Config mode sends IDs only when at least one row is ticked; with none ticked
					// it just closes.
					if(m_logicalDrivesTableModel.getSelectedRowCount() > 0)
					{
						try
						{
							//Apply the new settings
							((SASAdapter)m_adapterHelper.getDeviceObject()).setAssociatedLdIds(m_logicalDrivesTableModel.getSelectedLogicalDrivesID());
						}
						catch(VKOperationFailedException vkOpFailedExp)
						{
							CustomMsgBox.errorMsg(vkOpFailedExp);
						}
					}

					dispose();
				}
			}
		});

		controlPanel.add(okBtn);

		String[] no = Resource.getResourceMnemonic( m_noCancelButton );
		JButton cancelBtn = new JButton(no[0]);

		if( no.length == 2 )
			cancelBtn.setMnemonic(no[1].charAt(0) );


		cancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev)
			{
				// Closes without sending anything to the adapter.
				dispose();
			}
		});

		controlPanel.add(cancelBtn);

		southPanel.add(controlPanel, BorderLayout.CENTER );
		gbc.gridx = 0;
		gbc.gridy = 6;
		gbc.fill = GridBagConstraints.NONE;
		centerPanel.add(southPanel,gbc);

		// The whole center panel, buttons included, goes in the SOUTH slot of the content pane.
		getContentPane().add ( centerPanel, BorderLayout.SOUTH );
		setResizable( false );
		setModal( true );
		pack();
		// Requested after pack so the button is displayable; setVisible then blocks because the
		// dialog is modal.
		okBtn.requestFocusInWindow();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);
	}

	/**
	 * Returns true as soon as one unticked drive reports isLdCached, that is, when OK would leave
	 * a cached drive out; the cast relies on controller-mode rows.
	 */
	private boolean showDisableWarning()
	{
		boolean showDisableWarning = false;

		// Check if any of the logical drive where CSA caching has been disabled, have their
		// Nytro cache drive, either enabled or running.
		ArrayList lDList = m_logicalDrivesTableModel.getUnselectedLogicalDrives();
		LogicalDriveHelper logicalDriveHelper = null;

		for(int count = 0, totalLDs = lDList.size(); count < totalLDs; count++)
		{
			logicalDriveHelper = (LogicalDriveHelper)lDList.get(count);

			if(logicalDriveHelper.isLdCached())
			{
				showDisableWarning = true;
				break;
			}
		}

		return showDisableWarning;
	}

	public String getHelpPage()
	{
		// Help page key for this dialog.
		return HelpContextResourse.getHelpPageName("MSM_CSA_USING_THE_NYTRO_CACHE_DRIVE");
	}

	/**
	 * Override this method of DefaultCellRender to provide support for disabling rows of the table.
	 */
	class VDTableCellRender extends DefaultTableCellRenderer
	{
		/**
		 * One renderer instance draws every cell of the column, so enabled is reset for rows that
		 * are not disabled; disabled rows also get a plain border and white background even when
		 * selected.
		 */
		public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
		{
			Component renderer  = super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
			JLabel    cellLabel = (JLabel)renderer;

			// Casts the table's model, so this renderer works only with
			// SelectableLogicalDrivesTableModel; contains(row) boxes the int to match the stored
			// Integers.
			if(((SelectableLogicalDrivesTableModel)table.getModel()).getDisableRows().contains(row))
			{
				cellLabel.setBorder(noFocusBorder);
				cellLabel.setBackground(Color.white);
				cellLabel.setEnabled(false);
			}
			else
			{
				cellLabel.setEnabled(true);
			}

			return cellLabel;
		}
	}

	/**
	 * Helper class for showing the boolean in table with a checkobox.
	 */
	public class BooleanRenderer extends JCheckBox implements TableCellRenderer
	{
		/**
		 * One checkbox draws every cell of column 0, so each call resets enabled state, border and
		 * background; rows that cannot be edited get an empty border with the focus border's
		 * insets, so the box does not shift.
		 */
		public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
		{
			Border border = UIManager.getBorder("Table.focusCellHighlightBorder");

			if (!table.isCellEditable(row, column))
			{
				EmptyBorder emptyBorder = new EmptyBorder(border.getBorderInsets(this));
				setEnabled(false);
				setBorder(emptyBorder);
				setBackground((Color)UIManager.get("Table.background"));
			}
			else
			{
				setEnabled(true);
				setBorder(border);

				// Highlighted when focused or when it is the table's single selected row.
				if (hasFocus || (table.getSelectedRow() == row))
				{
					setBackground((Color)UIManager.get("Table.selectionBackground"));
				}
				else
				{
					setBackground((Color)UIManager.get("Table.background"));
				}
			}

			setHorizontalAlignment(CENTER);
			// getValueAt returns a Boolean for column 0 in every row.
			setSelected((Boolean)value);
			return this;
		}
	}

	/**
	 * This class implements the TableModel for the table control: LogicalDrivesTable
	 * - It takes a ArrayList of LogicalDriveHelper objects (controller operation) or
	 *   VirtualDrive objects (configuration operation) as input.
	 * - For the controller operation a row is selected initially if its logical drive is cached,
	 *   for the configuration operation all the rows are selected initially.
	 */
	class SelectableLogicalDrivesTableModel extends AbstractTableModel
	{
		/**
		 * The list is shared with the dialog; l_selectedRows is a parallel array sized once here,
		 * so the list must not change size afterward.
		 */
		private ArrayList  l_objCSACacheableLDs = null;
		private boolean[]  l_selectedRows       = null;

		/**
		 * Row indexes of drives the adapter reports as disassociated; filled only in controller
		 * mode.
		 */
		private ArrayList<Integer> l_disabledrows = new ArrayList<Integer>();    // This variable is useful to disable the table rows if there is no Nytro drive Allocated.

		public SelectableLogicalDrivesTableModel(ArrayList objCSACacheableLDs)
		{
			l_objCSACacheableLDs = objCSACacheableLDs;

			//Initialise the selected rows
			int totalLogicalDrives = l_objCSACacheableLDs.size();
			l_selectedRows = new boolean[totalLogicalDrives];

			// Controller mode ticks a row when its drive is cached now; config mode ticks every
			// row.
			for(int count=0;count<totalLogicalDrives;count++)
			{
				//Set the selected property
				if(m_operation == CONTROLLER_OPERATION)
				{
					l_selectedRows[count] = ((LogicalDriveHelper)l_objCSACacheableLDs.get(count)).isLdCached();
				}
				else if(m_operation == CONFIG_OPERATION)
				{
					l_selectedRows[count] = true;
				}
			}

			// Runs after the ticks are set, so disabled rows keep their initial tick.
			initialiseDisableRows();
		}

		public int getColumnCount()
		{
			return 2;	//Enable & VD
		}

		public int getRowCount()
		{
			return l_objCSACacheableLDs.size();
		}

		public Object getValueAt(int rowIndex,int columnIndex)
		{
			Object value = null;

			// Column indexes come from the listener class; any other index returns null.
			if(columnIndex == LogicalDrivesTableModelListener.CHECKBOX_COLUMN)
			{
				value = new Boolean(l_selectedRows[rowIndex]);
			}

			if(columnIndex == LogicalDrivesTableModelListener.VD_NAME_COLUMN)
			{
				if(m_operation == CONTROLLER_OPERATION)
				{
					value = ((LogicalDriveHelper)l_objCSACacheableLDs.get(rowIndex)).getText();
				}
				else if(m_operation == CONFIG_OPERATION)
				{
					value = ((VirtualDrive)l_objCSACacheableLDs.get(rowIndex)).getText();
				}
			}

			return value;
		}

		/**
		 * Returning Boolean lets JTable use its checkbox renderer and editor where no custom
		 * renderer is set.
		 */
		public Class<?> getColumnClass(int columnIndex)
		{
			if(columnIndex == LogicalDrivesTableModelListener.CHECKBOX_COLUMN)
			{
				return Boolean.class;
			}

			return super.getColumnClass(columnIndex);
		}

		public String getColumnName(int columnIndex)
		{
			String columnName = null;

			if(columnIndex == LogicalDrivesTableModelListener.CHECKBOX_COLUMN)
			{
				if(m_operation == CONTROLLER_OPERATION)
				{
					columnName = Resource.getString("ENABLED_TEXT", "Enabled");
				}
				else if(m_operation == CONFIG_OPERATION)
				{
					columnName = Resource.getString("ENABLE_TEXT","Enable");
				}
			}
			else if(columnIndex == LogicalDrivesTableModelListener.VD_NAME_COLUMN)
			{
				columnName = Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive");
			}

			return columnName;
		}

		/**
		 * Disabled rows are fully read-only; in other rows only the checkbox column can be edited.
		 */
		public boolean isCellEditable(int rowIndex,int columnIndex)
		{
			if(l_disabledrows.contains(rowIndex)) return false;

			if(columnIndex == LogicalDrivesTableModelListener.CHECKBOX_COLUMN)
			{
				return true;
			}
			return false;
		}

		public void setValueAt(Object value,int rowIndex,int columnIndex)
		{
			// Writes to the name column are ignored.
			if(columnIndex == LogicalDrivesTableModelListener.CHECKBOX_COLUMN)
			{
				l_selectedRows[rowIndex] = ((Boolean)value).booleanValue();
				// This event reaches LogicalDrivesTableModelListener, which re-syncs the All box.
				fireTableCellUpdated(rowIndex, columnIndex);
			}
		}

		public int getSelectedRowCount()
		{
			int selectedCount = 0;

			for(int count=0, totalRows=l_selectedRows.length;count<totalRows;count++)
			{
				if(l_selectedRows[count])
				{
					selectedCount++;
				}
			}

			return selectedCount;
		}

		/**
		 * Keeps row order; together with getUnselectedLogicalDrives it splits the list in two.
		 */
		public ArrayList getSelectedLogicalDrives()
		{
			ArrayList objLogicalDrives = new ArrayList();

			for(int count=0, totalRows=l_selectedRows.length;count<totalRows;count++)
			{
				if(l_selectedRows[count])
				{
					objLogicalDrives.add(l_objCSACacheableLDs.get(count));
				}
			}

			return objLogicalDrives;
		}

		public ArrayList getUnselectedLogicalDrives()
		{
			ArrayList objLogicalDrives = new ArrayList();

			for(int count=0, totalRows=l_selectedRows.length;count<totalRows;count++)
			{
				if(!l_selectedRows[count])
				{
					objLogicalDrives.add(l_objCSACacheableLDs.get(count));
				}
			}

			return objLogicalDrives;
		}

		/**
		 * IDs follow row order, e.g. rows 0 and 2 ticked with IDs 5 and 9 give {5, 9}; no ticks
		 * give a zero-length array.
		 */
		public byte[] getSelectedLogicalDrivesID()
		{
			ArrayList objLogicalDrives = getSelectedLogicalDrives();
			int       totalLDs         = objLogicalDrives.size();
			byte[]    objLDIds         = new byte[totalLDs];

			for(int con=0,stopLocation=totalLDs;con<stopLocation;con++)
			{
				if(m_operation == CONTROLLER_OPERATION)
				{
					// Controller mode narrows the drive's getID() to a byte by the cast.
					objLDIds[con] = (byte)((SASLogicalDrive)(((LogicalDriveHelper)objLogicalDrives.get(con)).getDeviceObject())).getID();
				}
				else if(m_operation == CONFIG_OPERATION)
				{
					objLDIds[con] =  ((VirtualDrive)objLogicalDrives.get(con)).getTargetId();
				}
			}

			return objLDIds;
		}

		/**
		 * Returns the model's own list, so callers share its contents.
		 */
		public ArrayList<Integer> getDisableRows()
		{
			return l_disabledrows;
		}

		public void initialiseDisableRows()
		{
			// Disable only if it is controller operation. In case of configuration we should
			// be able to enable the caching even if there is no Nytro drive.
			if(m_operation == CONTROLLER_OPERATION)
			{
				// Each disassociated drive found in the list is recorded by the row index from
				// indexOf, which is the first match for a repeated drive.
				ArrayList disassociatedLDs = m_adapterHelper.getDisassociatedSSCLDList(l_objCSACacheableLDs,0);

				for(int count = 0,totalLDs = disassociatedLDs.size(); count<totalLDs ; count++)
				{
					if(l_objCSACacheableLDs.contains(disassociatedLDs.get(count)))
					{
						l_disabledrows.add(Integer.valueOf(l_objCSACacheableLDs.indexOf(disassociatedLDs.get(count))));
					}
				}
			}
		}
	}

	class LogicalDrivesTableModelListener implements TableModelListener
	{
		/**
		 * Column indexes shared by the model, the renderers and the All box.
		 */
		public static final int CHECKBOX_COLUMN = 0;
		public static final int VD_NAME_COLUMN = 1;

		public void tableChanged(TableModelEvent e)
		{
			// Ticked only when every row is ticked, disabled rows included; this runs on each
			// single-cell update.
			if(m_logicalDrivesTableModel.getSelectedRowCount() == m_logicalDrivesTableModel.getRowCount())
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
