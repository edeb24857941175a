package GUI.venus.configuration.supersizedcache;

import static GUI.CSA.CreateCSACacheCadeWizardConstants.ADVANCE_CONFIG_ENGINE;
import static GUI.CSA.CreateCSACacheCadeWizardConstants.DGS_MODIFIED;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.RaidLevelComboBoxModel;
import GUI.venus.configuration.advanced.RaidLevelRenderer;
import GUI.venus.configuration.advanced.Span;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.pdsForRaidLevels_MR_CTRL_INFO;
import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * First page of the SSD cache wizard (a controller without SSM hardware): the user picks a RAID
 * level of the SSD cache levels the controller offers (and data protection where the controller
 * has it), moves SSDs from the SSCPDTableToTreePanel table into the SSCDriveGroupsTreePanel tree
 * and creates drive groups of them. On Next each finished group that the engine does not hold yet
 * gets its span of drives, is marked as an SSD cache group and is added to the engine; a RAID 1
 * group of more drives than RAID 1 takes becomes RAID 1E. Changes of the tree after a first
 * visit tell the virtual drive page to start again (DGS_MODIFIED), as in the CSA wizard.
 */
public class SSCDriveGroupCreationPage extends DefaultWizardPage implements TreeModelListener, HelpInterface
{
    /** The first RAID level item: no level chosen yet. */
    private static final byte RAID_LEVEL_SELECT = RaidLevelComboBoxModel.RAID_LEVEL_SELECT;
    /** The data protection items. */
    private static final byte PROTECTION_DISABLE = 0;
    private static final byte PROTECTION_ENABLE = 1;

    private AdapterHelper m_adapterHelper = null;
    private AdvanceConfigEngine m_engine = null;
    private JComboBox m_raidLevelComboBox = new JComboBox();
    private JComboBox m_protectionComboBox = new JComboBox();
    private SSCDriveGroupsTreePanel m_dgTreePanel = null;
    private SSCPDTableToTreePanel m_pdTableToTreePanel = null;
    private JPanel m_contentPanel = null;

    /**
     * The adapter helper comes from the engine's static accessor, not from the wizard data.
     */
    protected void reinitialise()
    {
        m_engine = (AdvanceConfigEngine) m_hmWizardData.get(ADVANCE_CONFIG_ENGINE);
        m_adapterHelper = AdvanceConfigEngine.getAdapterHelper();
        m_strHelpFileName = "MR_CREATING_A_VIRTUAL_DRIVE_USING_ADVANCED_CONFIGURATION";

        // The panels are made once; Next waits for the first drive group. On later visits this
        // page follows the tree's changes.
        if (m_contentPanel == null)
        {
            buildContentPanel();
            setNextButtonStatus(false);
        }
        else
        {
            // The listener is added only on later visits, so building the tree on the first visit
            // does not set DGS_MODIFIED.
            m_dgTreePanel.getDriveGroupsTree().getModel().addTreeModelListener(this);
        }
        try
        {
            HelpContext.registerHelp(this);
        }
        catch (HelpException e)
        {
            e.printStackTrace();
        }
    }

    private void buildContentPanel()
    {
        // The table panel's constructor hands the tree panel its drive list, table model and
        // disabler, so the tree panel must exist first.
        m_dgTreePanel = new SSCDriveGroupsTreePanel(m_adapterHelper, m_raidLevelComboBox, this, m_protectionComboBox);
        m_pdTableToTreePanel = new SSCPDTableToTreePanel(m_engine, m_raidLevelComboBox, m_dgTreePanel, this);
        // The first, empty drive group node, which the user fills.
        m_dgTreePanel.addDriveGroupNodeToTree();
        m_contentPanel = new JPanel(new GridBagLayout());
        Dimension comboBoxSize = new Dimension(230, 25);

        GridBagConstraints gc = new GridBagConstraints();
        gc.fill = GridBagConstraints.NONE;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.gridx = 0;
        gc.gridy = 0;
        gc.gridwidth = 20;
        gc.insets = new Insets(0, 10, 0, 0);
        m_contentPanel.add(new JLabel(Resource.getString("CREATE_SSC_DESC",
                "Select the RAID level of the SSD cache drive group.")), gc);

        // RAID level: label, combo, icon and description
        String[] mnemonics = Resource.getResourceMnemonic(Resource.getString("LABEL_RAID_LEVEL_ADG"));
        JLabel raidLevelLabel = new JLabel(mnemonics[0]);
        raidLevelLabel.setLabelFor(m_raidLevelComboBox);
        if (mnemonics.length == 2)
            raidLevelLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
        gc.gridy = 1;
        gc.gridwidth = 1;
        m_contentPanel.add(raidLevelLabel, gc);

        gc.gridy = 2;
        gc.insets = new Insets(0, 10, 10, 0);
        m_raidLevelComboBox.setPreferredSize(comboBoxSize);
        m_raidLevelComboBox.setModel(new RaidLevelComboBoxModel(m_adapterHelper,
                m_pdTableToTreePanel.getUnconfiguredGoodPdListSize(), true));
        m_raidLevelComboBox.setRenderer(new RaidLevelRenderer(m_adapterHelper));
        m_contentPanel.add(m_raidLevelComboBox, gc);

        final JLabel raidLevelIcon = new JLabel();
        raidLevelIcon.setPreferredSize(new Dimension(32, 32));
        raidLevelIcon.setIcon(Resource.getImage(""));
        gc.gridx = 1;
        m_contentPanel.add(raidLevelIcon, gc);

        final JLabel raidLevelDescription = new JLabel(getRaidLevelDescription(RAID_LEVEL_SELECT));
        gc.gridx = 2;
        gc.gridwidth = 18;
        m_contentPanel.add(raidLevelDescription, gc);

        // Data protection: Disable, and Enable when protection capable drives are there; the row
        // shows only where the controller has protection information on.
        m_protectionComboBox.setModel(new DefaultComboBoxModel(getProtectionItems()));
        m_protectionComboBox.setRenderer(new ProtectionRenderer());
        m_protectionComboBox.setPreferredSize(comboBoxSize);
        // The combo gets its model and renderer even when its row is hidden, because the level
        // listener rebuilds the model on every level change.
        if (m_adapterHelper.isPIEnabledOnController() && m_adapterHelper.isPISupported())
        {
            mnemonics = Resource.getResourceMnemonic(Resource.getString("LABEL_DATA_PROTECTION", "Da(t)a protection:"));
            JLabel protectionLabel = new JLabel(mnemonics[0]);
            protectionLabel.setLabelFor(m_protectionComboBox);
            if (mnemonics.length == 2)
                protectionLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
            gc.gridx = 0;
            gc.gridy = 3;
            gc.gridwidth = 1;
            gc.insets = new Insets(0, 10, 0, 0);
            m_contentPanel.add(protectionLabel, gc);
            gc.gridy = 4;
            gc.insets = new Insets(0, 10, 10, 0);
            m_contentPanel.add(m_protectionComboBox, gc);
            gc.gridx = 2;
            gc.gridwidth = 18;
            m_contentPanel.add(new JLabel(Resource.getString("DATA_PROTECTION_DESC")), gc);
        }

        // the drive table and the drive group tree side by side
        gc.insets = new Insets(0, 10, 0, 0);
        gc.gridy = 5;
        gc.gridx = 0;
        gc.gridwidth = 8;
        m_contentPanel.add(m_pdTableToTreePanel, gc);
        gc.gridx = 9;
        m_contentPanel.add(m_dgTreePanel, gc);

        m_raidLevelComboBox.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                // Both the DESELECTED and the SELECTED event reach this listener, in that order,
                // so the last run uses the newly chosen level from e.getItem().
                if (m_raidLevelComboBox.getSelectedIndex() == -1)
                    return;
                // Clearing the table selection makes the user select drives again under the new
                // level.
                m_pdTableToTreePanel.reset();
                byte raidLevel = ((Byte) e.getItem()).byteValue();
                raidLevelDescription.setText(getRaidLevelDescription(raidLevel));
                raidLevelIcon.setIcon(getRaidLevelIcon(raidLevel));
                // protection starts again at Disable for each level
                m_protectionComboBox.setModel(new DefaultComboBoxModel(getProtectionItems()));

                DriveGroup lastDg = m_dgTreePanel.getLastDgObject();
                if (raidLevel == RAID_LEVEL_SELECT)
                {
                    // no level: nothing to add; a finished last group gets a new one after it
                    m_pdTableToTreePanel.setEnabledAddButton(false);
                    // A new group is added only after a finished one, so no second empty group
                    // appears.
                    if (m_dgTreePanel.getDgCount() > 0 && m_dgTreePanel.isPreviousDgNodeCompleted())
                        m_dgTreePanel.addDriveGroupNodeToTree();
                }
                else
                {
                    // the group being built takes the level until its first drive
                    if (!lastDg.isCompleted())
                        lastDg.setRaidLevel(raidLevel);
                    boolean isEnabled = true;
                    DefaultMutableTreeNode selectedNode = m_dgTreePanel.getSelectedNodeFromTree();
                    // A finished group selected in the tree takes no more drives.
                    if (selectedNode != null && selectedNode.getUserObject() instanceof DriveGroup
                            && ((DriveGroup) selectedNode.getUserObject()).isCompleted())
                        isEnabled = false;
                    // Add also needs a table selection made since the last reset.
                    m_pdTableToTreePanel.setEnabledAddButton(isEnabled && m_pdTableToTreePanel.isPdSelectedFromTable());
                }
            }
        });

        m_protectionComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // with protection on, drives without protection information are greyed out
                if (m_protectionComboBox.getSelectedIndex() == PROTECTION_ENABLE)
                    m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().protectedTrigger(
                            m_pdTableToTreePanel.getUnconfiguredGoodPdList(), false, true);
                else
                    m_pdTableToTreePanel.getUnconfiguredDrivesDisabler().reset();
            }
        });
    }

    /**
     * @return Disable, and Enable when a drive left in the table is protection capable
     */
    private Byte[] getProtectionItems()
    {
        if (m_dgTreePanel.isPICapablePossible())
            return new Byte[] { Byte.valueOf(PROTECTION_DISABLE), Byte.valueOf(PROTECTION_ENABLE) };
        return new Byte[] { Byte.valueOf(PROTECTION_DISABLE) };
    }

    /**
     * Adds a span of its drives to each finished drive group the engine does not hold yet, marks
     * it as an SSD cache group and adds it to the engine.
     */
    public void onNext()
    {
        // Relies on the root having at least one group node; the first is added in
        // buildContentPanel.
        DefaultMutableTreeNode rootNode = m_dgTreePanel.getRootNode();
        int childCount = rootNode.getChildCount();
        // the last group is left out while it is being built
        if (!((DriveGroup) ((DefaultMutableTreeNode) rootNode.getChildAt(childCount - 1)).getUserObject()).isCompleted())
            childCount--;

        // Groups the engine already holds from an earlier Next are skipped, so going back and
        // pressing Next again does not add them twice.
        List listNew = m_engine.getNewlyCreatedDriveGroups();
        pdsForRaidLevels_MR_CTRL_INFO pdsRaidCount = ((SASAdapter) m_adapterHelper.getDeviceObject())
                .getInformation().getpdsForRaidLevels_MR_CTRL_INFO();
        for (int i = 0; i < childCount; i++)
        {
            DefaultMutableTreeNode driveGroupNode = (DefaultMutableTreeNode) rootNode.getChildAt(i);
            DriveGroup driveGroup = (DriveGroup) driveGroupNode.getUserObject();
            if ((listNew == null || !listNew.contains(driveGroup)) && driveGroup.getRaidLevel() <= 17)
            {
                ArrayList<PhysicalDriveHelper> pdList = new ArrayList<PhysicalDriveHelper>();
                for (int k = 0; k < driveGroupNode.getChildCount(); k++)
                    pdList.add((PhysicalDriveHelper) ((DefaultMutableTreeNode) driveGroupNode.getChildAt(k)).getUserObject());

                // RAID 1 of more drives than RAID 1 takes (and enough for RAID 1E) becomes RAID 1E
                if (driveGroup.getRaidLevel() == 1 && pdList.size() > pdsRaidCount.getMaxPdRAIDLevel_1()
                        && pdList.size() >= pdsRaidCount.getMinPdRaidLevel_1E_RLQ0())
                    driveGroup.setRaidLevel((byte) 17);

                // One span holds all the group's drives. Its ID comes from the engine and is set
                // before the span joins the group.
                Span span = new Span(driveGroup, pdList);
                span.setSpanId(m_engine.getArrayReference());
                driveGroup.addSpan(span);
                // Marked before it goes into the engine.
                driveGroup.setisSSC(true);
                m_engine.addNewDriveGroup(driveGroup);
            }
        }
        super.onNext();
    }

    public JPanel getContentPanel()
    {
        return m_contentPanel;
    }

    public String getPageID()
    {
        return "SSCDriveGroupCreationPage";
    }

    public String getTitle()
    {
        return Resource.getString("SSC_DRIVE_GROUP_SELECTION_PAGE_TITLE", "Create SSD Cache - Drive Group Selection");
    }

    public void treeNodesChanged(TreeModelEvent e)
    {
        // Any kind of tree change counts. This page only sets the flag and never clears it.
        m_hmWizardData.put(DGS_MODIFIED, true);
    }

    public void treeNodesInserted(TreeModelEvent e)
    {
        m_hmWizardData.put(DGS_MODIFIED, true);
    }

    public void treeNodesRemoved(TreeModelEvent e)
    {
        m_hmWizardData.put(DGS_MODIFIED, true);
    }

    public void treeStructureChanged(TreeModelEvent e)
    {
        m_hmWizardData.put(DGS_MODIFIED, true);
    }

    public String getHelpPage()
    {
        return HelpContextResourse.getHelpPageName(m_strHelpFileName);
    }

    /**
     * @return the description of an SSD cache RAID level (17: RAID 1E on adapter type 2, RAID 10
     *         on the others)
     */
    private String getRaidLevelDescription(byte raidLevel)
    {
        switch (raidLevel)
        {
        // Usable as a case label only while RaidLevelComboBoxModel.RAID_LEVEL_SELECT stays a
        // compile time constant.
        case RAID_LEVEL_SELECT:
            return Resource.getString("SSC_RAID_DESC", "Select a RAID level for the SSD cache drive group.");
        case 0:
            return Resource.getString("RAID0_DESC");
        case 1:
            return Resource.getString("RAID1_DESC");
        case 5:
            return Resource.getString("RAID5_DESC");
        case 17:
            if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 2)
                return Resource.getString("RAID1E_DESC");
            return Resource.getString("RAID10_DESC");
        default:
            return "";
        }
    }

    /**
     * @return the icon of an SSD cache RAID level, blank for none
     */
    private ImageIcon getRaidLevelIcon(byte raidLevel)
    {
        switch (raidLevel)
        {
        case 0:
            return Resource.getImage("RAID0_ICON");
        case 1:
            return Resource.getImage("RAID1_ICON");
        case 5:
            return Resource.getImage("RAID5_ICON");
        case 17:
            if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 2)
                return Resource.getImage("RAID1E_ICON");
            return Resource.getImage("RAID10_ICON");
        default:
            return Resource.getImage("");
        }
    }

    /**
     * Shows the data protection items as Disable and Enable.
     */
    class ProtectionRenderer extends DefaultListCellRenderer
    {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean hasFocus)
        {
            JLabel renderer = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
            // A null value, as an empty combo shows, keeps the default text.
            if (value != null)
            {
                // Every value other than Enable shows as Disable.
                if (((Byte) value).byteValue() == PROTECTION_ENABLE)
                    renderer.setText(Resource.getString("TEXT_PROTECTION_ENABLE", "Enable"));
                else
                    renderer.setText(Resource.getString("TEXT_PROTECTION_DISABLE", "Disable"));
            }
            return renderer;
        }
    }
}
