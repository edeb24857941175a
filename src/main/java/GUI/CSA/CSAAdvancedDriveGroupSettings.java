/*
 * Builds a RAID level selection step for a wizard page: one combo box shared by a PD table panel
 * and a drive group tree panel, plus an icon and description for the chosen level. initialise
 * creates the tree panel, then the table panel that takes it, adds the first drive group node, and
 * lays everything out in the panel returned by getContentPanel. Choosing a level resets the table
 * panel, may drop an empty span from an unfinished drive group, stores the level on that group and
 * decides whether the table panel's add button is enabled. RAID_LEVEL_SELECT marks the entry with
 * no level chosen.
 */
package GUI.CSA;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.advanced.DriveGroup;
import GUI.venus.configuration.advanced.RaidLevelComboBoxModel;
import GUI.venus.configuration.advanced.RaidLevelRenderer;
import GUI.venus.configuration.advanced.Span;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.Resource;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class CSAAdvancedDriveGroupSettings
{
    //~ Static fields/initializers -------------------------------------------------------------------------------------

	public final static byte RAID_LEVEL_SELECT = (byte) 0xFF;
    //~ Instance fields ------------------------------------------------------------------------------------------------

	private AdapterHelper m_objAdapterHelper =null;
    /**
     * This one combo box is handed to both panels in initialise, so they work with the same
     * selection that this class listens to.
     */
    private JComboBox m_objRaidLevelCombobox = new JComboBox();
    private DefaultWizardPage m_objDefWizardPage = null;
    private CSAPDTableToTreePanel m_objPDTableToTreePanel = null;
    private CSADriveGroupsTreePanel m_objDGTreePanel = null;
    private JPanel m_objContentPanel = null;
    private AdvanceConfigEngine m_objAdvConfigEngine = null;
    //~ Constructors ---------------------------------------------------------------------------------------------------

    /**
     * Creates a new CSAAdvancedDriveGroupSettings object.
     *
     */
    public CSAAdvancedDriveGroupSettings(AdvanceConfigEngine advConfigEngine, DefaultWizardPage defWizardPage)
    {
    	// The adapter helper is read from the engine, so the engine must already be set up;
    	// initialise runs straight away.
    	m_objAdvConfigEngine = advConfigEngine;
    	m_objAdapterHelper = m_objAdvConfigEngine.getAdapterHelper();
        m_objDefWizardPage = defWizardPage;
        initialise();
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    /**
     * Initialise the component
     */
    public void initialise()
    {
    	// The tree panel is built first because the table panel takes it as an argument. The table
    	// panel must also exist before the combo model below, which is given its
    	// getUnconfiguredGoodPdListSize value.
    	m_objDGTreePanel = new CSADriveGroupsTreePanel(m_objAdapterHelper, m_objRaidLevelCombobox, m_objDefWizardPage);
        m_objPDTableToTreePanel = new CSAPDTableToTreePanel(m_objAdvConfigEngine, m_objRaidLevelCombobox, m_objDGTreePanel, m_objDefWizardPage);
    	// Adds the initial drive group node that the combo listener later reads through
    	// getLastDgNode.
    	m_objDGTreePanel.addDriveGroupNodeToTree();
        m_objContentPanel = new JPanel(new GridBagLayout());

        GridBagConstraints gc = new GridBagConstraints();;
        Dimension size = new Dimension(230, 25);
        final Dimension comboBoxSize = size;
        size = new Dimension(32, 32);
        final Dimension imageLabelSize = size;

        final JLabel raidLevelLabelDescription = new JLabel();
        RaidLevelComboBoxModel raidLevelModel = new RaidLevelComboBoxModel(m_objAdapterHelper, m_objPDTableToTreePanel.getUnconfiguredGoodPdListSize(), true);

        // Any failure here is swallowed and the current look and feel stays. Components created
        // before this call keep the UI they already have.
        try
        {
            // Switch to the Windows look and feel.
            UIManager.setLookAndFeel(WindowsLookAndFeel.class.getName());
        }catch(Exception e)
        {}

        // Constraints for the label
        gc.fill = GridBagConstraints.NONE;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.gridx = 0;
        gc.gridy = 0;
        // Row 0 holds the description text across 20 grid columns. The same constraint object is
        // reused for every add, so each later component sets the fields it depends on again.
        gc.gridwidth = 20;
        gc.insets = new Insets(0, 10, 0, 0);
        m_objContentPanel.add(new JLabel(Resource.getString("CREATE_CSA_DESC")), gc);

        String []tempStr;
        JLabel raidLevelLabel = new JLabel();
        final JLabel raidLevelIcon = new JLabel();

        // RAID Level Label
        gc.gridy = 1;
        gc.gridx = 0;
        gc.insets = new Insets(0, 10, 0, 0);
        gc.gridwidth = 1;

        tempStr = Resource.getResourceMnemonic(Resource.getString("LABEL_RAID_LEVEL_ADG"));
        raidLevelLabel.setText(tempStr[0]);
        raidLevelLabel.setLabelFor(m_objRaidLevelCombobox);
        // As with other labels, a second element from getResourceMnemonic supplies the mnemonic,
        // and setLabelFor sends that key to the combo box.
        if (tempStr.length == 2)
            raidLevelLabel.setDisplayedMnemonic(tempStr[1].charAt(0));

        m_objContentPanel.add(raidLevelLabel, gc);

        // RAID level combo box
        gc.gridy = 2;
        gc.insets = new Insets(0, 10, 10, 0);
        gc.gridx = 0;
        gc.gridwidth = 1;
        m_objRaidLevelCombobox.setPreferredSize(comboBoxSize);
        m_objRaidLevelCombobox.setModel(raidLevelModel);
        m_objRaidLevelCombobox.setRenderer(new RaidLevelRenderer(m_objAdapterHelper));
        m_objContentPanel.add(m_objRaidLevelCombobox, gc);

        // RAID level label icon
        gc.gridx = 1;
        gc.gridwidth = 1;
        raidLevelIcon.setPreferredSize(imageLabelSize);
        // Starts with the same empty-name image that getRaidLevelIcon returns for
        // RAID_LEVEL_SELECT, matching the initial description set two steps below.
        raidLevelIcon.setIcon(Resource.getImage(""));
        m_objContentPanel.add(raidLevelIcon, gc);

        // RAID level description
        gc.gridx = 2;
        gc.gridwidth = 18;
        raidLevelLabelDescription.setText(getRaidLevelDescription(RAID_LEVEL_SELECT));
        m_objContentPanel.add(raidLevelLabelDescription, gc);

        gc.insets = new Insets(0, 10, 0, 0);
        // Moves to row 3, where the PD table panel spans columns 0 to 7 and the drive group tree
        // spans columns 9 to 16.
        gc.gridy = gc.gridy + 1;
        gc.gridx = 0;
        gc.gridwidth = 8;
        m_objContentPanel.add(m_objPDTableToTreePanel, gc);

        gc.gridx = 9;
        gc.gridwidth = 8;
        m_objContentPanel.add(m_objDGTreePanel, gc);

        m_objRaidLevelCombobox.addItemListener(new ItemListener()
            {
                // On a selection change, JComboBox sends a DESELECTED event for the old item and
                // then a SELECTED event for the new one. This body runs for each with that event's
                // item, so the last run matches the new selection.
                public void itemStateChanged(ItemEvent e)
                {

                    // An index of -1 means nothing is selected, and then no state is touched.
                    if (m_objRaidLevelCombobox.getSelectedIndex() != -1)
					{
						m_objPDTableToTreePanel.reset();
						// The model's items are Byte values. RAID_LEVEL_SELECT is 0xFF cast to
						// byte, which is -1, so the select entry arrives here as -1.
						final byte raidLevel = (Byte)e.getItem();
						raidLevelLabelDescription.setText(getRaidLevelDescription(raidLevel));
						raidLevelIcon.setIcon(getRaidLevelIcon(raidLevel));

						DefaultMutableTreeNode previousDefMTN  = m_objDGTreePanel.getLastDgNode();
						DriveGroup previousDg = (DriveGroup)previousDefMTN.getUserObject();

						// Because RAID_LEVEL_SELECT is -1, this test also passes for the select
						// entry, not only for levels 0 to 17.
						if(!previousDg.isCompleted() && raidLevel <= 17)
						{
							// Only a group whose single child is a Span with no PDs is trimmed.
							// removeNodeFromParent goes through the tree model, so the tree view
							// is notified.
							if(previousDefMTN.getChildCount() == 1)
							{
								DefaultMutableTreeNode spanNode = (DefaultMutableTreeNode)previousDefMTN.getChildAt(0);
								if(spanNode.getUserObject() instanceof Span)
								{
									// This is selected DG and new selected RAID is one of RAID0, RAID1, RAID5, RAID6 and RAID10.
									// in this case if span Node (which was created previously) doesn't have any selected PDs in that span
									// then remove that span node from selected DG ( as Default span node gets added)

									if(spanNode.getChildCount() == 0)
									{
										// Remove Span Node from Selected DriveGroup and NOT from Default Span node.
										((DefaultTreeModel)m_objDGTreePanel.getDriveGroupsTree().getModel()).removeNodeFromParent(spanNode);
									}
								}
							}
						}

						// With no level chosen, adding is blocked. A new drive group node is
						// appended only when at least one group exists and the previous one is
						// completed, so an unfinished group never gets a second one after it.
						if(raidLevel == RAID_LEVEL_SELECT)
						{
							m_objPDTableToTreePanel.setEnabledAddButton(false);
							if(m_objDGTreePanel.getDgCount() > 0 && m_objDGTreePanel.isPreviousDgNodeCompleted())
							{
								m_objDGTreePanel.addDriveGroupNodeToTree();
							}
						}
						else if(raidLevel >= 0)
						{
			            	// Set the RAID level in drive group
							// user can change raid level before creating first span node.
							if(!previousDg.isCompleted())
								previousDg.setRaidLevel(raidLevel);

			            	// Enable the add button here
			            	boolean isEnabled = true;

			            	// Add is enabled only when a PD row is selected in the table and the
			            	// selected tree node is not a completed DriveGroup. No tree selection,
			            	// or a node holding something other than a DriveGroup, does not block
			            	// it.
			            	DefaultMutableTreeNode selectedNode = m_objDGTreePanel.getSelectedNodeFromTree();
			                if (selectedNode != null)
                   		    {
			                	Object objDG = selectedNode.getUserObject();
			                	if(objDG instanceof DriveGroup &&((DriveGroup)objDG).isCompleted())
			                	{
			                		isEnabled = false;
			                	}
                   		    }

			            	if(m_objPDTableToTreePanel.isPdSelectedFromTable())
			            	{
			            		if(isEnabled)
			            			m_objPDTableToTreePanel.setEnabledAddButton(true);
			            		else
			            			m_objPDTableToTreePanel.setEnabledAddButton(false);
			            	}
			            	else
			            		m_objPDTableToTreePanel.setEnabledAddButton(false);
						}
					}
                }
            });
    }

    /**
     * Gets the content panel.
     * @return JPanel
     */
    public JPanel getContentPanel()
    {
        return m_objContentPanel;
    }

    public CSADriveGroupsTreePanel getDgTreePanel()
    {
    	return m_objDGTreePanel;
    }
    /**
     * Gets the RAID Level description.
     *
     * @param raidLevel RAID level
     * @return String
     */
    private String getRaidLevelDescription(byte raidLevel)
    {
    	// Maps the level to a description key: 0, 1, 5, 6, 64, 65, 69 and 70 have fixed keys. 17
    	// gives the RAID1E text when the adapter type is 2 and the RAID10 text otherwise, and any
    	// other value gives an empty string.
    	switch(raidLevel)
    	{
    	case RAID_LEVEL_SELECT:
    		{
    			return Resource.getString("CSA_RAID_DESC");
    		}
        case 0:
            return Resource.getString("RAID0_DESC");
        case 1:
            return Resource.getString("RAID1_DESC");
        case 5:
            return Resource.getString("RAID5_DESC");
        case 6:
            return Resource.getString("RAID6_DESC");
        case 17:
        	// The device object is cast to SASAdapter, so this case needs the helper to hold one.
        	if(((SASAdapter)m_objAdapterHelper.getDeviceObject()).getAdapterType() == 2)
        		return Resource.getString("RAID1E_DESC");
        	else
        		return Resource.getString("RAID10_DESC");
        case 65:
            return Resource.getString("RAID10_DESC");
        case 69:

            return Resource.getString("RAID50_DESC");

        case 70:

            return Resource.getString("RAID60_DESC");

        case 64:
            return Resource.getString("RAID00_DESC");
        }
        return "";
    }

    /**
     * Gets the icon of the selected RAID Level.
     * @param raidLevel RAID level
     * @return ImageIcon
     */
    private ImageIcon getRaidLevelIcon(byte raidLevel)
    {
    	// Uses the same level-to-key mapping as getRaidLevelDescription, including the
    	// adapter-type test for 17. It falls back to the empty-name image both for
    	// RAID_LEVEL_SELECT and for unknown levels.
    	switch(raidLevel)
    	{
    	case RAID_LEVEL_SELECT:
    		{
    			return Resource.getImage("");
    		}
        case 0:
            return Resource.getImage("RAID0_ICON");
        case 1:
            return Resource.getImage("RAID1_ICON");
        case 5:
            return Resource.getImage("RAID5_ICON");
        case 6:
            return Resource.getImage("RAID6_ICON");

        case 17:
        	if(((SASAdapter)m_objAdapterHelper.getDeviceObject()).getAdapterType() == 2)
        		return Resource.getImage("RAID1E_ICON");
        	else
        		return Resource.getImage("RAID10_ICON");

        case 65:
            return Resource.getImage("RAID10_ICON");

        case 69:
            return Resource.getImage("RAID50_ICON");

        case 70:
            return Resource.getImage("RAID60_ICON");
        case 64:
            return Resource.getImage("RAID00_ICON");
        }
        return Resource.getImage("");
    }
}
