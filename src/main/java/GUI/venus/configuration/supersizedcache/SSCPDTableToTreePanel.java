/*
 * Keeps one list of the SSDs still offered, fills it from the adapter in the constructor and hands
 * the same list object to the tree panel and the table model, so each Add or Remove edits that
 * list and then pushes it to both. A second list is only scratch: an action fills it, moves its
 * drives and clears it. The table's selection listener and the tree's selection listener switch
 * the Add and Remove buttons, the RAID level combo and the wizard page's Next button, while
 * AddAction and RemoveAction move drives between the table and the tree and keep the drive group
 * ids and the engine in step. Because the table can be sorted, every lookup from a selected row
 * into the list goes through a view-to-model index conversion.
 */
package GUI.venus.configuration.supersizedcache;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.RaidLevelComboBoxModel;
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
import javax.swing.table.TableRowSorter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The table of the drives that may form an SSD cache drive group (the unconfigured good SSDs the
 * controller does not mark ineligible for SSD caching), with Add and Remove buttons between it and
 * the SSCDriveGroupsTreePanel. Add moves the selected drives into the drive group being built, as
 * long as the tree panel accepts them (at most MAX_SSD_ALLOWED_FOR_CACHEPOOL cache drives, and the
 * finished groups within the controller's free SSD cache size); Remove moves a drive, or every drive
 * of a group, back to the table. It works as the CSA wizard's CSAPDTableToTreePanel does, on the
 * SSD cache tree panel.
 */
public class SSCPDTableToTreePanel extends JPanel
{
    private AdapterHelper m_adapterHelper = null;

    /** The drives still in the table, in table model order. */
    private ArrayList<PhysicalDriveHelper> m_unconfiguredGoodPdList = new ArrayList<PhysicalDriveHelper>();

    /** Scratch list of the drives one Add or Remove moves. */
    private ArrayList<PhysicalDriveHelper> m_pdListForThisDriveGroup = new ArrayList<PhysicalDriveHelper>();

    private AdvanceConfigEngine m_engine = null;
    private JTable m_unconfiguredDrivesTable = null;
    private JComboBox m_raidLevelComboBox = null;
    private JButton m_addButton = new JButton();
    private JButton m_removeButton = new JButton();
    /**
     * The tree this panel moves drives into; it gets this panel back through setPdTableToTreePanel
     * once the constructor has built everything.
     */
    private SSCDriveGroupsTreePanel m_dgTreePanel = null;
    private UnconfiguredDrivesTableModel m_unconfGoodPdTableModel = null;
    /**
     * The wizard page whose Next button the actions and the tree listener switch on and off.
     */
    private DefaultWizardPage m_defWizardPage = null;
    /**
     * Made in buildPanel once the table exists; the tree panel gets it too, and the page reaches
     * it through getUnconfiguredDrivesDisabler to grey out drives for data protection.
     */
    private UnconfiguredDrivesDisabler m_unconfDrivesDisabler = null;

    /** True once a table row was selected since the last reset. */
    private boolean m_isPdSelected = false;

    /**
     * The order matters: the list and its table model must reach the tree panel before buildPanel
     * creates the table on that model, and setPdTableToTreePanel runs last so the tree panel only
     * sees a finished panel.
     */
    public SSCPDTableToTreePanel(AdvanceConfigEngine engine, JComboBox raidLevelComboBox,
            SSCDriveGroupsTreePanel dgTreePanel, DefaultWizardPage defWizardPage)
    {
        m_engine = engine;
        m_adapterHelper = AdvanceConfigEngine.getAdapterHelper();
        m_raidLevelComboBox = raidLevelComboBox;
        m_dgTreePanel = dgTreePanel;
        m_defWizardPage = defWizardPage;
        m_dgTreePanel.addTreeSelectionListener(new DriveGroupTreeSelectionListener());

        // SSDs that may hold an SSD cache; null when there is none
        PhysicalDriveHelper[] ssds = m_adapterHelper.getUnconfiguredGoodSSDDrives();
        // With no eligible SSDs the list stays empty, the table shows no rows and Add can never be
        // enabled.
        if (ssds != null)
        {
            for (int i = 0; i < ssds.length; i++)
                m_unconfiguredGoodPdList.add(ssds[i]);
        }
        // the tree panel and the table model share this list
        m_dgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);
        m_unconfGoodPdTableModel = new UnconfiguredDrivesTableModel(m_unconfiguredGoodPdList);
        m_dgTreePanel.setUnconfGoodPdTableModel(m_unconfGoodPdTableModel);
        buildPanel();
        m_dgTreePanel.setPdTableToTreePanel(this);
    }

    private void buildPanel()
    {
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;

        // Gives each cell a tooltip by its column, since the narrow columns can cut off the drive
        // text and size.
        m_unconfiguredDrivesTable = new JTable(m_unconfGoodPdTableModel)
        {
            public String getToolTipText(MouseEvent e)
            {
                Point p = e.getPoint();
                int row = rowAtPoint(p);
                int column = columnAtPoint(p);
                // column 0 holds the drive, column 1 its text, column 2 its size in blocks
                if (column == 0)
                    return ((PhysicalDriveHelper) getValueAt(row, column)).getTextForTable()[0];
                else if (column == 1)
                    return getValueAt(row, column).toString();
                else if (column == 2)
                    return KernelConstants.getConvertedSize(((Long) getValueAt(row, column)).longValue());
                // Any other column gets an empty tooltip.
                return "";
            }
        };
        JScrollPane tableScroller = new JScrollPane(m_unconfiguredDrivesTable,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        tableScroller.setPreferredSize(new Dimension(250, 250));

        constraints.gridy = 0;
        constraints.gridx = 0;
        constraints.insets = new Insets(20, 10, 0, 10);
        constraints.gridwidth = 3;
        String[] mnemonics = Resource.getResourceMnemonic(Resource.getString("SSC_LABEL_SELECT_UG_DRIVES",
                "(S)elect unconfigured solid state drives:"));
        JLabel driveTableLabel = new JLabel(mnemonics[0]);
        // The label is tied to the table only when the resource string carries a mnemonic.
        if (mnemonics.length == 2)
        {
            driveTableLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
            driveTableLabel.setLabelFor(tableScroller);
        }
        add(driveTableLabel, constraints);

        constraints.gridy = 1;
        constraints.gridheight = 5;
        constraints.insets = new Insets(0, 10, 10, 10);
        add(tableScroller, constraints);

        // Needs the table, so it can only be made here, after the table.
        m_unconfDrivesDisabler = new UnconfiguredDrivesDisabler(m_unconfiguredDrivesTable, m_adapterHelper);
        m_dgTreePanel.setUnconfiguredDrivesDisabler(m_unconfDrivesDisabler);

        m_unconfiguredDrivesTable.setShowGrid(false);
        m_unconfiguredDrivesTable.setCellSelectionEnabled(false);
        // Several drives can be selected and moved with one Add.
        m_unconfiguredDrivesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        m_unconfiguredDrivesTable.setRowSelectionAllowed(true);
        m_unconfiguredDrivesTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        m_unconfiguredDrivesTable.setAutoscrolls(true);
        m_unconfiguredDrivesTable.setColumnSelectionAllowed(false);
        m_unconfiguredDrivesTable.getTableHeader().setReorderingAllowed(false);
        m_unconfiguredDrivesTable.getTableHeader().setResizingAllowed(true);
        m_unconfiguredDrivesTable.setAutoCreateRowSorter(true);
        ((TableRowSorter<?>) m_unconfiguredDrivesTable.getRowSorter()).setSortable(0, false);
        m_unconfiguredDrivesTable.getColumnModel().getColumn(0).setPreferredWidth(150);
        m_unconfiguredDrivesTable.getColumnModel().getColumn(1).setPreferredWidth(50);
        m_unconfiguredDrivesTable.getColumnModel().getColumn(2).setPreferredWidth(50);
        UnconfiguredPdTableCellRender cellRenderer = new UnconfiguredPdTableCellRender();
        m_unconfiguredDrivesTable.setDefaultRenderer(PhysicalDriveHelper.class, cellRenderer);
        m_unconfiguredDrivesTable.setDefaultRenderer(String.class, cellRenderer);
        m_unconfiguredDrivesTable.setDefaultRenderer(Long.class, cellRenderer);
        m_unconfiguredDrivesTable.getSelectionModel().addListSelectionListener(new UnconfDrivesTableListSelectionListener());

        // Two rows of a grid: Add above Remove.
        JPanel buttonPanel = new JPanel(new GridLayout(2, 1, 5, 5));
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.gridy = 1;
        constraints.gridx = 3;
        constraints.gridwidth = 1;
        constraints.insets = new Insets(0, 10, 0, 10);

        mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_ADD_DRIVE"));
        m_addButton.setText(mnemonics[0]);
        if (mnemonics.length == 2)
            m_addButton.setMnemonic(mnemonics[1].charAt(0));
        // Both buttons start disabled; only the table and tree selection listeners enable them.
        m_addButton.setEnabled(false);
        buttonPanel.add(m_addButton);

        mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_REMOVE_DRIVE"));
        m_removeButton.setText(mnemonics[0]);
        if (mnemonics.length == 2)
            m_removeButton.setMnemonic(mnemonics[1].charAt(0));
        m_removeButton.setEnabled(false);
        buttonPanel.add(m_removeButton);
        add(buttonPanel, constraints);

        m_addButton.addActionListener(new AddAction());
        m_removeButton.addActionListener(new RemoveAction());
    }

    /**
     * @return the model indexes of the selected table rows
     */
    private int[] getSelectedModelRows()
    {
        // Converts each selected view row to its model row in place. For example, with the table
        // sorted by size, view row 0 may be model row 2, which is the index the list and the tree
        // panel use.
        int[] rows = m_unconfiguredDrivesTable.getSelectedRows();
        for (int i = 0; i < rows.length; i++)
            rows[i] = m_unconfiguredDrivesTable.convertRowIndexToModel(rows[i]);
        return rows;
    }

    /**
     * @return true when a RAID level is chosen and the tree panel takes the drives of the rows
     */
    private boolean canAdd(int[] modelRows)
    {
        // Needs the combo to hold a Byte item; a level of 0 or above counts as chosen.
        return ((Byte) m_raidLevelComboBox.getSelectedItem()).byteValue() >= 0 && m_dgTreePanel.canPdsBeAdded(modelRows);
    }

    public int getUnconfiguredGoodPdListSize()
    {
        // Passed to RaidLevelComboBoxModel, which offers levels by how many drives are left.
        return m_unconfiguredGoodPdList.size();
    }

    /**
     * @return the live list of the drives in the table
     */
    public ArrayList<PhysicalDriveHelper> getUnconfiguredGoodPdList()
    {
        return m_unconfiguredGoodPdList;
    }

    public UnconfiguredDrivesDisabler getUnconfiguredDrivesDisabler()
    {
        return m_unconfDrivesDisabler;
    }

    public void setEnabledAddButton(boolean isEnabled)
    {
        m_addButton.setEnabled(isEnabled);
    }

    public boolean isPdSelectedFromTable()
    {
        return m_isPdSelected;
    }

    /**
     * Clears the table selection (whose listener sets the selected flag) and then the flag.
     */
    public void reset()
    {
        m_unconfiguredDrivesTable.clearSelection();
        // Must come after clearSelection: the selection listener sets the flag again when the
        // selection changes, so the other order would leave it true.
        m_isPdSelected = false;
    }

    /**
     * Add is enabled while rows are selected, a RAID level is chosen, the tree panel accepts the
     * drives and not every selected row is greyed out.
     */
    class UnconfDrivesTableListSelectionListener implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            // Set on every selection change, including one that empties the selection.
            m_isPdSelected = true;
            int[] selectedRows = m_unconfiguredDrivesTable.getSelectedRows();
            int disabledRows = 0;
            // The model may have no greyed-out rows, in which case this list is null.
            ArrayList<Integer> disabledRowList = m_unconfGoodPdTableModel.getDisableRows();
            for (int i = 0; i < selectedRows.length; i++)
            {
                // the disabled rows are view indexes
                if (disabledRowList != null && disabledRowList.contains(selectedRows[i]))
                    disabledRows++;
            }
            // For example, three rows selected and all three greyed out keep Add off; with only
            // two of them greyed out, Add follows canAdd.
            if (selectedRows.length == 0)
                m_addButton.setEnabled(false);
            else
                m_addButton.setEnabled(canAdd(getSelectedModelRows()) && disabledRows != selectedRows.length);
        }
    }

    /**
     * Moves the selected drives that are not greyed out into the drive group being built; its RAID
     * level is then fixed.
     */
    class AddAction implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Once drives go in, the group being built has drives but is not finished, so Next
            // stays off until the tree panel allows it.
            m_defWizardPage.setNextButtonStatus(false);
            int[] selectedRows = m_unconfiguredDrivesTable.getSelectedRows();
            ArrayList<Integer> disabledRowList = m_unconfGoodPdTableModel.getDisableRows();
            // Greyed-out rows are skipped; they are checked as view indexes, while the drive is
            // fetched by its model index.
            for (int i = 0; i < selectedRows.length; i++)
            {
                boolean isDisabledRow = disabledRowList != null && disabledRowList.contains(selectedRows[i]);
                if (!isDisabledRow)
                    m_pdListForThisDriveGroup.add(m_unconfiguredGoodPdList.get(
                            m_unconfiguredDrivesTable.convertRowIndexToModel(selectedRows[i])));
            }
            // Each drive becomes a node under the group being built, in the order of the selected
            // rows.
            for (int i = 0; i < m_pdListForThisDriveGroup.size(); i++)
                m_dgTreePanel.addPdNodeToTree(m_pdListForThisDriveGroup.get(i));
            // The moved drives leave the shared list; the tree panel and the table model then get
            // the shortened list.
            m_unconfiguredGoodPdList.removeAll(m_pdListForThisDriveGroup);
            m_dgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);
            m_unconfGoodPdTableModel.updateModel(m_unconfiguredGoodPdList);
            m_pdListForThisDriveGroup.clear();
            // The group now has drives, so its RAID level can no longer change.
            m_raidLevelComboBox.setEnabled(false);
            m_addButton.setEnabled(false);
            // No selection counts as pending after a move.
            m_isPdSelected = false;
        }
    }

    /**
     * Moves the drive selected in the tree, or every drive of the selected drive group, back to
     * the table. A finished drive group is removed with its drives and leaves the engine.
     */
    class RemoveAction implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Stays off until the tree listener enables it for the next selection.
            m_removeButton.setEnabled(false);
            JTree dgTree = m_dgTreePanel.getDriveGroupsTree();
            DefaultTreeModel treeModel = (DefaultTreeModel) dgTree.getModel();
            // Relies on a tree selection, which is the only state in which the tree listener
            // enables Remove.
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) dgTree.getLeadSelectionPath().getLastPathComponent();
            Object selectedObject = selectedNode.getUserObject();

            if (selectedObject instanceof DriveGroup)
            {
                DriveGroup driveGroup = (DriveGroup) selectedObject;
                int pdCount = selectedNode.getChildCount();
                DefaultMutableTreeNode[] pdNodes = new DefaultMutableTreeNode[pdCount];
                for (int i = 0; i < pdCount; i++)
                {
                    pdNodes[i] = (DefaultMutableTreeNode) selectedNode.getChildAt(i);
                    PhysicalDriveHelper pdHelper = (PhysicalDriveHelper) pdNodes[i].getUserObject();
                    // Skips a drive already gathered, so no drive goes back to the table twice.
                    if (!m_pdListForThisDriveGroup.contains(pdHelper))
                        m_pdListForThisDriveGroup.add(pdHelper);
                }
                // Returned drives go to the end of the list, so in model order they follow the
                // drives that never left.
                m_unconfiguredGoodPdList.addAll(m_pdListForThisDriveGroup);
                m_dgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);
                m_unconfGoodPdTableModel.updateModel(m_unconfiguredGoodPdList);
                // An unfinished group keeps its node; the combo is re-enabled with levels for the
                // grown drive count, reset to its first item, and Next goes off.
                if (!driveGroup.isCompleted())
                {
                    // the group being built keeps its node and loses its drives
                    for (int i = 0; i < pdCount; i++)
                        treeModel.removeNodeFromParent(pdNodes[i]);
                    m_raidLevelComboBox.setEnabled(true);
                    ((RaidLevelComboBoxModel) m_raidLevelComboBox.getModel()).updateRaidLevelModel(getUnconfiguredGoodPdListSize());
                    m_raidLevelComboBox.setSelectedIndex(0);
                    m_defWizardPage.setNextButtonStatus(false);
                }
                else
                {
                    // a finished group goes; the combo follows the group being built
                    DefaultMutableTreeNode lastDgNode = m_dgTreePanel.getLastDgNode();
                    byte raidLevel = -1;
                    // The combo is freed when the last group is finished or still empty; Next goes
                    // on, and an empty unfinished last group shows its own level in the combo,
                    // otherwise the combo is given -1.
                    if (((DriveGroup) lastDgNode.getUserObject()).isCompleted() || lastDgNode.getChildCount() == 0)
                    {
                        m_raidLevelComboBox.setEnabled(true);
                        ((RaidLevelComboBoxModel) m_raidLevelComboBox.getModel()).updateRaidLevelModel(getUnconfiguredGoodPdListSize());
                        m_defWizardPage.setNextButtonStatus(true);
                        if (!((DriveGroup) lastDgNode.getUserObject()).isCompleted())
                            raidLevel = m_dgTreePanel.getLastDgObject().getRaidLevel();
                    }
                    else
                    {
                        // The last group already has drives, so the combo is pinned to its level
                        // and Next stays off until that group is finished.
                        raidLevel = m_dgTreePanel.getLastDgObject().getRaidLevel();
                        m_raidLevelComboBox.setEnabled(false);
                        m_defWizardPage.setNextButtonStatus(false);
                    }
                    m_raidLevelComboBox.setSelectedItem(raidLevel);
                    // The node goes only after the combo is set, while the last group is still
                    // looked up as before.
                    treeModel.removeNodeFromParent(selectedNode);
                }
                // the groups left are numbered by their position
                DefaultMutableTreeNode rootNode = m_dgTreePanel.getRootNode();
                // For example, removing group 1 of groups 0, 1 and 2 renumbers the old group 2 to
                // 1.
                for (int i = 0; i < rootNode.getChildCount(); i++)
                    ((DriveGroup) ((DefaultMutableTreeNode) rootNode.getChildAt(i)).getUserObject()).setDriveGroupId(i);
                // Selecting the last group fires DriveGroupTreeSelectionListener, which sets the
                // buttons and the combo for it.
                dgTree.setSelectionPath(new TreePath(m_dgTreePanel.getLastDgNode().getPath()));
                // The engine drops the group whether it was finished or being built.
                m_engine.removeDriveGroup(driveGroup);
                // Only an empty group is left, so there is nothing for Next to create.
                if (rootNode.getChildCount() == 1 && m_dgTreePanel.getLastDgNode().getChildCount() == 0)
                    m_defWizardPage.setNextButtonStatus(false);
            }
            else if (selectedObject instanceof PhysicalDriveHelper)
            {
                // A single drive goes back to the end of the list.
                m_unconfiguredGoodPdList.add((PhysicalDriveHelper) selectedObject);
                m_dgTreePanel.setUnconfGoodPdList(m_unconfiguredGoodPdList);
                m_unconfGoodPdTableModel.updateModel(m_unconfiguredGoodPdList);
                // Kept here and restored at the end, since selecting the parent below can change
                // the combo.
                byte raidLevel = m_dgTreePanel.getLastDgObject().getRaidLevel();
                DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) selectedNode.getParent();
                treeModel.removeNodeFromParent(selectedNode);
                DriveGroup parentGroup = (DriveGroup) parentNode.getUserObject();
                // The tree panel decides whether the parent group, with one drive fewer, can still
                // be created.
                m_dgTreePanel.setEnabledCreateDriveGroupButton(m_dgTreePanel.isCreateDgForPrlEnabled(parentNode));
                m_raidLevelComboBox.setSelectedItem(parentGroup.getRaidLevel());
                if (parentNode.getChildCount() == 0)
                {
                    // an emptied group may take another RAID level
                    m_raidLevelComboBox.setEnabled(true);
                    ((RaidLevelComboBoxModel) m_raidLevelComboBox.getModel()).updateRaidLevelModel(getUnconfiguredGoodPdListSize());
                    // An emptied group can take another level; Next needs at least one other group
                    // in the tree.
                    m_defWizardPage.setNextButtonStatus(m_dgTreePanel.getRootNode().getChildCount() > 1);
                }
                // Fires the tree listener for the parent group.
                dgTree.setSelectionPath(new TreePath(parentNode.getPath()));
                m_raidLevelComboBox.setSelectedItem(raidLevel);
            }
            // The scratch list is emptied for the next Add or Remove.
            m_pdListForThisDriveGroup.clear();
        }
    }

    /**
     * Follows the tree selection: Remove for a group with drives or a drive of the group being
     * built; Add and the RAID level combo only for the group being built, the combo only while it
     * has no drives and more drive groups can be made.
     */
    class DriveGroupTreeSelectionListener implements TreeSelectionListener
    {
        public void valueChanged(TreeSelectionEvent evt)
        {
            DefaultMutableTreeNode rootNode = m_dgTreePanel.getRootNode();
            // A tree holding only one unfinished group has nothing for Next to create.
            if (rootNode.getChildCount() == 1
                    && !((DriveGroup) ((DefaultMutableTreeNode) rootNode.getChildAt(0)).getUserObject()).isCompleted())
                m_defWizardPage.setNextButtonStatus(false);

            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) evt.getPath().getLastPathComponent();
            Object selectedObject = selectedNode.getUserObject();
            // The root node holds the adapter; it has nothing to remove.
            if (selectedObject instanceof AdapterHelper)
            {
                m_removeButton.setEnabled(false);
            }
            else if (selectedObject instanceof DriveGroup)
            {
                DriveGroup driveGroup = (DriveGroup) selectedObject;
                int numberOfPds = selectedNode.getChildCount();
                // Remove needs a group with drives.
                m_removeButton.setEnabled(numberOfPds != 0);
                // With no item selected in the combo, the Add button and the combo are left as
                // they are.
                if (m_raidLevelComboBox.getSelectedIndex() != -1)
                {
                    if (driveGroup.isCompleted())
                    {
                        m_addButton.setEnabled(false);
                        m_raidLevelComboBox.setEnabled(false);
                    }
                    else
                    {
                        // The group being built can change its level only while it has no drives.
                        m_raidLevelComboBox.setEnabled(numberOfPds == 0);
                        m_addButton.setEnabled(canAdd(getSelectedModelRows()));
                    }
                }
                // This overrides the steps above: with no drives left, or no room for another
                // group, the combo stays disabled.
                if (m_unconfiguredGoodPdList.size() == 0 || !m_dgTreePanel.canMoreDgsBeCreated(false))
                    m_raidLevelComboBox.setEnabled(false);
            }
            else if (selectedObject instanceof PhysicalDriveHelper)
            {
                DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) selectedNode.getParent();
                // Only a drive of the group being built can be removed on its own; drives of a
                // finished group leave only with their group.
                if (parentNode != null && parentNode.getUserObject() instanceof DriveGroup)
                    m_removeButton.setEnabled(!((DriveGroup) parentNode.getUserObject()).isCompleted());
            }
        }
    }
}
