package GUI.venus.configuration.advanced;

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
 * The table of the unconfigured drives that can join a drive group, with Add and Remove buttons
 * between it and the drive group tree of the advanced configuration wizard. Add moves the selected
 * drives (those not greyed out) into the drive group or span being built; Remove moves drives back,
 * of a drive, a span or a whole drive group. The drives left are grouped by the types that may
 * share a drive group, which decides the RAID levels offered; rows that cannot join the group being
 * built (other drive types, block size, security or protection) are greyed out.
 */
public class PDTableToTreePanel extends JPanel
{
	private AdapterHelper m_adapterHelper = null;

	private AdvanceConfigEngine m_engine = null;

	private JComboBox m_raidLevelComboBox = null;

	private JComboBox m_driveSecurityComboBox = null;

	private JComboBox m_protectionComboBox = null;

	private DriveGroupsTreePanel m_dgTreePanel = null;

	private DefaultWizardPage m_defWizardPage = null;

	private ArrayList<PhysicalDriveHelper> m_unconfiguredGoodPdList = new ArrayList<PhysicalDriveHelper>();

	private UnconfiguredDrivesTableModel m_unconfGoodPdTableModel = null;

	private UnconfiguredDrivesGrouping m_unconfDrivesGrouping = null;

	private UnconfiguredDrivesDisabler m_unconfDrivesDisabler = null;

	private JTable m_unconfiguredDrivesTable = null;

	private JButton m_addButton = new JButton();

	private JButton m_removeButton = new JButton();

	private boolean m_isPdSelected = false;

	public PDTableToTreePanel(AdvanceConfigEngine engine, JComboBox raidLevelComboBox, JComboBox driveSecurityComboBox,
			DriveGroupsTreePanel dgTreePanel, DefaultWizardPage defWizardPage, JComboBox powerSettingsComboBox,
			JComboBox protectionComboBox)
	{
		m_engine = engine;
		m_adapterHelper = AdvanceConfigEngine.getAdapterHelper();
		m_raidLevelComboBox = raidLevelComboBox;
		m_driveSecurityComboBox = driveSecurityComboBox;
		m_dgTreePanel = dgTreePanel;
		m_defWizardPage = defWizardPage;
		m_protectionComboBox = protectionComboBox;

		PhysicalDriveHelper[] unconfiguredDrives = m_adapterHelper.getUnconfiguredPhysicalDrives();
		// Null means no unconfigured drives; only drives eligible for a logical drive are listed.
		if (unconfiguredDrives != null)
		{
			for (int i = 0; i < unconfiguredDrives.length; i++)
			{
				if (unconfiguredDrives[i].isEligibleForLd())
					m_unconfiguredGoodPdList.add(unconfiguredDrives[i]);
			}
		}
		// The tree panel gets this same list object, so Add and Remove here change the list it
		// sees.
		m_dgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);
		m_unconfGoodPdTableModel = new UnconfiguredDrivesTableModel(m_unconfiguredGoodPdList);
		m_unconfDrivesGrouping = new UnconfiguredDrivesGrouping(m_adapterHelper, m_unconfiguredGoodPdList);
		m_dgTreePanel.addTreeSelectionListener(new DriveGroupTreeSelectionListener());
		buildPanel();
		// This is handed over only after buildPanel, so the table, buttons and disabler already
		// exist.
		m_dgTreePanel.setPdTableToTreePanel(this);
	}

	private void buildPanel()
	{
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHWEST;

		m_unconfiguredDrivesTable = new JTable(m_unconfGoodPdTableModel)
		{
			public String getToolTipText(MouseEvent e)
			{
				Point p = e.getPoint();
				int row = rowAtPoint(p);
				int column = columnAtPoint(p);
				// The row is negative below the last row.
				if (row < 0)
					return "";
				// JTable.getValueAt takes view indices, so tooltips stay right after sorting.
				if (column == 0)
					return ((PhysicalDriveHelper) getValueAt(row, column)).getTextForTable()[0];
				if (column == 1)
					return getValueAt(row, column).toString();
				// Column 2 must hold a Long, or this cast throws.
				if (column == 2)
					return KernelConstants.getConvertedSize(((Long) getValueAt(row, column)).longValue());
				return "";
			}
		};
		JScrollPane tableScroller = new JScrollPane(m_unconfiguredDrivesTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		tableScroller.setPreferredSize(new Dimension(250, 250));

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(20, 10, 0, 10);
		String[] mnemonics = Resource.getResourceMnemonic(Resource.getString("LABEL_SELECT_UG_DRIVES", "Unconfigured dri(v)es:"));
		JLabel tableLabel = new JLabel(mnemonics[0]);
		// A mnemonic is set only when the resource text marks one.
		if (mnemonics.length == 2)
		{
			tableLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
			tableLabel.setLabelFor(m_unconfiguredDrivesTable);
		}
		add(tableLabel, gbc);

		gbc.gridy = 1;
		gbc.gridheight = 5;
		gbc.insets = new Insets(0, 10, 10, 10);
		add(tableScroller, gbc);

		m_unconfiguredDrivesTable.setShowGrid(false);
		m_unconfiguredDrivesTable.setCellSelectionEnabled(false);
		m_unconfiguredDrivesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_unconfiguredDrivesTable.setRowSelectionAllowed(true);
		m_unconfiguredDrivesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_unconfiguredDrivesTable.setColumnSelectionAllowed(false);
		m_unconfiguredDrivesTable.getTableHeader().setReorderingAllowed(false);
		// The sorter exists only after this line; column 0, which holds the drive objects, is then
		// made unsortable.
		m_unconfiguredDrivesTable.setAutoCreateRowSorter(true);
		((TableRowSorter) m_unconfiguredDrivesTable.getRowSorter()).setSortable(0, false);
		TableColumn column = m_unconfiguredDrivesTable.getColumnModel().getColumn(0);
		column.setPreferredWidth(150);
		m_unconfiguredDrivesTable.getColumnModel().getColumn(1).setPreferredWidth(50);
		m_unconfiguredDrivesTable.getColumnModel().getColumn(2).setPreferredWidth(50);
		UnconfiguredPdTableCellRender cellRenderer = new UnconfiguredPdTableCellRender();
		// One renderer serves each column class the model reports; a column of another class falls
		// back to the default renderer.
		m_unconfiguredDrivesTable.setDefaultRenderer(PhysicalDriveHelper.class, cellRenderer);
		m_unconfiguredDrivesTable.setDefaultRenderer(String.class, cellRenderer);
		m_unconfiguredDrivesTable.setDefaultRenderer(Long.class, cellRenderer);
		m_unconfiguredDrivesTable.getSelectionModel().addListSelectionListener(new UnconfDrivesTableSelectionListener());

		m_unconfDrivesDisabler = new UnconfiguredDrivesDisabler(m_unconfiguredDrivesTable, m_adapterHelper);

		JPanel buttonPanel = new JPanel(new GridLayout(2, 1, 5, 5));
		mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_ADD_DRIVE"));
		m_addButton.setText(mnemonics[0]);
		if (mnemonics.length == 2)
			m_addButton.setMnemonic(mnemonics[1].charAt(0));
		// Both buttons start off; the table and tree selection listeners turn them on.
		m_addButton.setEnabled(false);
		m_addButton.addActionListener(new AddAction());
		buttonPanel.add(m_addButton);

		mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_REMOVE_DRIVE"));
		m_removeButton.setText(mnemonics[0]);
		if (mnemonics.length == 2)
			m_removeButton.setMnemonic(mnemonics[1].charAt(0));
		m_removeButton.setEnabled(false);
		m_removeButton.addActionListener(new RemoveAction());
		buttonPanel.add(m_removeButton);

		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridx = 3;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(0, 10, 0, 10);
		add(buttonPanel, gbc);
	}

	/**
	 * The unconfigured drives left, in the order of the table's model rows (the list itself).
	 */
	public ArrayList<PhysicalDriveHelper> getUnconfiguredGoodPdList()
	{
		return m_unconfiguredGoodPdList;
	}

	public UnconfiguredDrivesGrouping getUnconfiguredDrivesGrouping()
	{
		return m_unconfDrivesGrouping;
	}

	public UnconfiguredDrivesDisabler getUnconfiguredDrivesDisabler()
	{
		return m_unconfDrivesDisabler;
	}

	public void setEnabledAddButton(boolean isEnabled)
	{
		m_addButton.setEnabled(isEnabled);
	}

	/**
	 * Whether drives are selected in the table (cleared by reset and by Add).
	 */
	public boolean isPdSelectedFromTable()
	{
		return m_isPdSelected;
	}

	/**
	 * Clears the table selection.
	 */
	public void reset()
	{
		// Clearing fires the selection listener, which sets the flag, so it is cleared after.
		m_unconfiguredDrivesTable.clearSelection();
		m_isPdSelected = false;
	}

	/**
	 * Hands the changed drive list to the tree, the table and the grouping.
	 */
	private void updateUnconfiguredDrives()
	{
		m_dgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);
		m_unconfGoodPdTableModel.updateModel(m_unconfiguredGoodPdList);
		m_unconfDrivesGrouping.updateUnconfDriveGroups(m_unconfiguredGoodPdList);
	}

	/**
	 * Greys out the drives that cannot join the drive group being built: with FDE security only
	 * FDE drives, with data protection only PI capable drives, otherwise the drives that do not
	 * mix with its first drive (or, while it has none, the drives of groups too small for its
	 * level).
	 */
	private void applyDisabler()
	{
		m_unconfDrivesDisabler.reset();
		// Protection is read by the selected index, not by the item.
		boolean isProtected = m_protectionComboBox.getSelectedIndex() == AdvancedDriveGroupSettings.PROTECTION_ENABLE;
		Object security = m_driveSecurityComboBox.getSelectedItem();
		// FDE security is checked first; its trigger takes the protection flag itself, so the
		// protection check is skipped.
		if (security != null && ((Byte) security).byteValue() == 1)
		{
			m_unconfDrivesDisabler.driveSecurityTrigger(m_unconfiguredGoodPdList, isProtected);
			return;
		}
		if (isProtected)
		{
			m_unconfDrivesDisabler.protectedTrigger(m_unconfiguredGoodPdList, false, true);
			return;
		}
		// The last drive group node is the group being built. Its first drive decides which drives
		// may mix with it.
		ArrayList<PhysicalDriveHelper> groupDrives = m_dgTreePanel.getPdList(m_dgTreePanel.getLastDgNode());
		if (!groupDrives.isEmpty())
			m_unconfDrivesDisabler.driveMixingTrigger(m_unconfiguredGoodPdList, groupDrives.get(0));
		else if (m_raidLevelComboBox.getSelectedItem() != null)
			m_unconfDrivesDisabler.raidLevelTrigger(m_unconfDrivesGrouping, (Byte) m_raidLevelComboBox.getSelectedItem());
	}

	/**
	 * The model rows of the selected table rows that are not greyed out.
	 */
	private int[] getSelectedEnabledModelRows()
	{
		int[] selectedRows = m_unconfiguredDrivesTable.getSelectedRows();
		ArrayList<Integer> disabledRows = m_unconfGoodPdTableModel.getDisableRows();
		ArrayList<Integer> rows = new ArrayList<Integer>();
		for (int i = 0; i < selectedRows.length; i++)
		{
			// The greyed-out rows are kept as view rows.
			if (disabledRows != null && disabledRows.contains(selectedRows[i]))
				continue;
			// Rows are converted to model indices because m_unconfiguredGoodPdList is in model
			// order, and sorting makes view order differ.
			rows.add(m_unconfiguredDrivesTable.convertRowIndexToModel(selectedRows[i]));
		}
		int[] modelRows = new int[rows.size()];
		for (int i = 0; i < modelRows.length; i++)
			modelRows[i] = rows.get(i);
		return modelRows;
	}

	/**
	 * Add is possible with a RAID level chosen, drives selected that are not greyed out and room
	 * for them in the drive group or span being built.
	 */
	private void updateAddButton()
	{
		Object raidLevel = m_raidLevelComboBox.getSelectedItem();
		int[] modelRows = getSelectedEnabledModelRows();
		// A negative level is the "no level" entry and keeps Add off.
		m_addButton.setEnabled(raidLevel != null && ((Byte) raidLevel).byteValue() >= 0 && modelRows.length > 0
				&& m_dgTreePanel.canPdsBeAdded(modelRows));
	}

	/**
	 * The RAID levels are offered again for the drives left when the drive group being built has
	 * no drives; "no level" is selected.
	 */
	private void offerRaidLevels()
	{
		m_raidLevelComboBox.setEnabled(true);
		((RaidLevelComboBoxModel) m_raidLevelComboBox.getModel()).updateRaidLevelModel(m_unconfDrivesGrouping.getMaxGroupPdCount());
	}

	/**
	 * Puts drives back into the unconfigured list.
	 */
	private void returnDrives(ArrayList<PhysicalDriveHelper> drives)
	{
		for (int i = 0; i < drives.size(); i++)
		{
			// The contains check keeps a drive from being listed twice.
			if (!m_unconfiguredGoodPdList.contains(drives.get(i)))
				m_unconfiguredGoodPdList.add(drives.get(i));
		}
		updateUnconfiguredDrives();
	}

	class UnconfDrivesTableSelectionListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent e)
		{
			// Greyed-out rows count here too; only Add filters them out.
			m_isPdSelected = m_unconfiguredDrivesTable.getSelectedRowCount() > 0;
			updateAddButton();
		}
	}

	/**
	 * Moves the selected drives that are not greyed out into the drive group (or span) being built;
	 * its RAID level cannot be changed any more.
	 */
	class AddAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			int[] modelRows = getSelectedEnabledModelRows();
			// This is checked again, so Add does nothing if the selection or the group's room
			// changed since the button was set.
			if (modelRows.length == 0 || !m_dgTreePanel.canPdsBeAdded(modelRows))
				return;
			// The drives are collected before the list changes, because removing them shifts the
			// model indices.
			ArrayList<PhysicalDriveHelper> drives = new ArrayList<PhysicalDriveHelper>();
			for (int i = 0; i < modelRows.length; i++)
				drives.add(m_unconfiguredGoodPdList.get(modelRows[i]));
			for (int i = 0; i < drives.size(); i++)
				m_dgTreePanel.addPdNodeToTree(drives.get(i));
			m_unconfiguredGoodPdList.removeAll(drives);
			// Refreshing the table model can fire the selection listener, so the button and the
			// flag are cleared after it.
			updateUnconfiguredDrives();
			m_raidLevelComboBox.setEnabled(false);
			// The disabler runs after the list update, so it sees the drives left and the group's
			// new first drive.
			applyDisabler();
			m_addButton.setEnabled(false);
			m_isPdSelected = false;
		}
	}

	/**
	 * Moves the drives of the selected tree node back: a drive of the group or span being built,
	 * a span of the group being built, or a whole drive group (a completed group also leaves the
	 * configuration).
	 */
	class RemoveAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Remove goes off first; setting the tree selection below fires the listener, which
			// turns it on again where allowed.
			m_removeButton.setEnabled(false);
			JTree dgTree = m_dgTreePanel.getDriveGroupsTree();
			DefaultTreeModel treeModel = (DefaultTreeModel) dgTree.getModel();
			DefaultMutableTreeNode selectedNode = m_dgTreePanel.getSelectedNodeFromTree();
			if (selectedNode == null)
				return;
			Object selectedObject = selectedNode.getUserObject();

			if (selectedObject instanceof PhysicalDriveHelper)
			{
				// The parent is read before removal, because a removed node has no parent.
				DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) selectedNode.getParent();
				ArrayList<PhysicalDriveHelper> drives = new ArrayList<PhysicalDriveHelper>();
				drives.add((PhysicalDriveHelper) selectedObject);
				treeModel.removeNodeFromParent(selectedNode);
				returnDrives(drives);
				// Selecting the parent fires the tree listener, which resets Remove and the RAID
				// level choice.
				dgTree.setSelectionPath(new TreePath(parentNode.getPath()));
			}
			else if (selectedObject instanceof Span)
			{
				// The drive group node and the drives are read before the span node leaves the
				// tree.
				DefaultMutableTreeNode dgNode = (DefaultMutableTreeNode) selectedNode.getParent();
				ArrayList<PhysicalDriveHelper> drives = m_dgTreePanel.getPdList(selectedNode);
				treeModel.removeNodeFromParent(selectedNode);
				returnDrives(drives);
				// Spans are numbered by position again, and an empty span is left to build.
				for (int i = 0; i < dgNode.getChildCount(); i++)
				{
					// Spans are numbered by position. Removing span 1 of 0, 1, 2 turns span 2 into
					// 1.
					DefaultMutableTreeNode spanNode = (DefaultMutableTreeNode) dgNode.getChildAt(i);
					((Span) spanNode.getUserObject()).setSpanId((byte) i);
					treeModel.nodeChanged(spanNode);
				}
				// No open span means every span left is completed, so a new empty one is added to
				// build.
				if (m_dgTreePanel.getOpenSpanNode() == null)
					m_dgTreePanel.addSpanNodeToTree();
				else
					dgTree.setSelectionPath(new TreePath(dgNode.getPath()));
			}
			else if (selectedObject instanceof DriveGroup)
			{
				DriveGroup driveGroup = (DriveGroup) selectedObject;
				ArrayList<PhysicalDriveHelper> drives = m_dgTreePanel.getPdList(selectedNode);
				if (driveGroup.isCompleted())
				{
					// A completed group also leaves the engine's configuration; the group being
					// built stays as a node and only loses its children.
					treeModel.removeNodeFromParent(selectedNode);
					m_engine.removeDriveGroup(driveGroup);
					returnDrives(drives);
					renumberDriveGroups();
					// The tree always keeps one drive group node to build into.
					if (m_dgTreePanel.getDgCount() == 0)
						m_dgTreePanel.addDriveGroupNodeToTree();
					// Offering the levels again for the drives back starts a new drive group to
					// build when the last one is completed.
					if (m_dgTreePanel.isPreviousDgNodeCompleted() || m_dgTreePanel.getPdList(m_dgTreePanel.getLastDgNode()).isEmpty())
						offerRaidLevels();
				}
				else
				{
					selectedNode.removeAllChildren();
					// removeAllChildren does not notify the tree model, so the tree is told here.
					treeModel.nodeStructureChanged(selectedNode);
					returnDrives(drives);
					offerRaidLevels();
				}
				// The last drive group node is always selected afterwards, whichever group was
				// removed.
				dgTree.setSelectionPath(new TreePath(m_dgTreePanel.getLastDgNode().getPath()));
			}

			// Next needs a completed drive group and none half built.
			boolean anyCompleted = false;
			for (int i = 0; i < m_dgTreePanel.getDgCount(); i++)
			{
				if (((DriveGroup) ((DefaultMutableTreeNode) m_dgTreePanel.getRootNode().getChildAt(i)).getUserObject()).isCompleted())
					anyCompleted = true;
			}
			// A group is half built when the last group is not completed and already has drives.
			boolean buildingOne = !m_dgTreePanel.isPreviousDgNodeCompleted()
					&& !m_dgTreePanel.getPdList(m_dgTreePanel.getLastDgNode()).isEmpty();
			m_defWizardPage.setNextButtonStatus(anyCompleted && !buildingOne);
			// The RAID level opens again once the group being built is left empty.
			if (m_dgTreePanel.getPdList(m_dgTreePanel.getLastDgNode()).isEmpty() && !m_dgTreePanel.isPreviousDgNodeCompleted())
				m_raidLevelComboBox.setEnabled(true);
			m_dgTreePanel.updateCreateButtons();
			// The disabler runs last, when the list and the tree are final.
			applyDisabler();
		}

		/**
		 * Numbers the new drive groups again after one is removed: after the controller's drive
		 * groups, spanned groups in their own series.
		 */
		private void renumberDriveGroups()
		{
			// New groups are numbered after the controller's own, with spanned groups in their own
			// series. With 2 controller drive groups and 1 controller span, a new group, a spanned
			// group and another group get 2, 1 and 3.
			int dgId = m_dgTreePanel.getFWDGCount();
			int spanId = m_dgTreePanel.getFWSpanCount();
			DefaultMutableTreeNode rootNode = m_dgTreePanel.getRootNode();
			for (int i = 0; i < rootNode.getChildCount(); i++)
			{
				DriveGroup driveGroup = (DriveGroup) ((DefaultMutableTreeNode) rootNode.getChildAt(i)).getUserObject();
				driveGroup.setDriveGroupId(driveGroup.getisSpan() ? spanId++ : dgId++);
				((DefaultTreeModel) m_dgTreePanel.getDriveGroupsTree().getModel()).nodeChanged(rootNode.getChildAt(i));
			}
		}
	}

	/**
	 * Sets Remove and the RAID level choice for the selected tree node: drives of the group being
	 * built can be removed, and so can a completed drive group; the RAID level can be chosen while
	 * the group being built has no drives.
	 */
	class DriveGroupTreeSelectionListener implements TreeSelectionListener
	{
		public void valueChanged(TreeSelectionEvent e)
		{
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();
			Object selectedObject = selectedNode.getUserObject();
			if (selectedObject instanceof DriveGroup)
			{
				// A drive group node allows Remove whenever it has drives, completed or not.
				m_removeButton.setEnabled(!m_dgTreePanel.getPdList(selectedNode).isEmpty());
			}
			else if (selectedObject instanceof Span)
			{
				DriveGroup driveGroup = (DriveGroup) ((DefaultMutableTreeNode) selectedNode.getParent()).getUserObject();
				// A span allows Remove only while its drive group is not completed and the span
				// has drives.
				m_removeButton.setEnabled(!driveGroup.isCompleted() && selectedNode.getChildCount() > 0);
			}
			else if (selectedObject instanceof PhysicalDriveHelper)
			{
				DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) selectedNode.getParent();
				boolean isEnabled = false;
				// A drive node may have no parent; Remove then stays off.
				if (parentNode != null)
				{
					Object parentObject = parentNode.getUserObject();
					if (parentObject instanceof DriveGroup)
						isEnabled = !((DriveGroup) parentObject).isCompleted();
					else if (parentObject instanceof Span)
						isEnabled = !((Span) parentObject).isCompleted()
								&& !((DriveGroup) ((DefaultMutableTreeNode) parentNode.getParent()).getUserObject()).isCompleted();
				}
				m_removeButton.setEnabled(isEnabled);
			}
			else
			{
				m_removeButton.setEnabled(false);
			}

			if (m_dgTreePanel.getDgCount() > 0)
			{
				DriveGroup lastDg = m_dgTreePanel.getLastDgObject();
				boolean hasDrives = !m_dgTreePanel.getPdList(m_dgTreePanel.getLastDgNode()).isEmpty();
				// The RAID level can be chosen only for an incomplete, empty last group, and only
				// while unconfigured drives remain.
				m_raidLevelComboBox.setEnabled(!lastDg.isCompleted() && !hasDrives && !m_unconfiguredGoodPdList.isEmpty());
			}
			// Add is checked again because its room check asks the tree panel.
			updateAddButton();
		}
	}
}
