package GUI.venus.configuration.simple;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;

/**
 * Wizard page of the simple configuration mode for a new drive group: the user picks the RAID
 * level, drive type mixing, data protection, drive security, the number of virtual drives and
 * their capacity (VirtualDriveSettingsPanel). Each choice narrows the next: the RAID levels follow
 * the mixing and protection choices, the numbers of virtual drives the level, the capacities the
 * level and number. On Next the choices give the drives and hot spare of the new drive group
 * (VirtualDriveSettingsData.getSimpleConfigParams), which go into the wizard data as
 * "DriveGroupData" for the summary page (trigger 0).
 */
public class VirtualDriveSettingsPage extends DefaultWizardPage implements HelpInterface
{
	private AdapterHelper m_adapterHelper = null;

	private VirtualDriveSettingsPanel m_settingsPanel = null;

	private VirtualDriveSettingsData m_settingsData = null;

	private VirtualDriveSettingsData.CapacitiesForRaidLevelAndNumVDs m_capacities = null;

	/** Set while the page refills a combo box, so its listener does not act on the refill. */
	private boolean m_isUpdating = false;

	/**
	 * Reads the adapter from the wizard data and picks the help by adapter type. getContentPanel
	 * builds the panel with m_adapterHelper, so this must run before it.
	 */
	protected void reinitialise()
	{
		m_adapterHelper = (AdapterHelper) m_hmWizardData.get("AdapterHelper");
		if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
			m_strHelpFileName = "MR_CREATING_A_VIRTUAL_DRIVE_USING_SIMPLE_CONFIGURATION";
		else
			m_strHelpFileName = "IR_CREATING_A_VIRTUAL_DRIVE_USING_SIMPLE_CONFIGURATION";
		// A failed help registration is only printed; the page goes on without help.
		try
		{
			HelpContext.registerHelp(this);
		}
		catch (HelpException e)
		{
			e.printStackTrace();
		}
	}

	public JPanel getContentPanel()
	{
		// The panel and its listeners are made once per page object, so later visits keep the
		// user's choices.
		if (m_settingsPanel == null)
		{
			m_settingsPanel = new VirtualDriveSettingsPanel(m_adapterHelper);
			m_settingsPanel.buildPanel();
			m_settingsData = m_settingsPanel.getVDSettingsData();
			addListeners();
			// The panel comes with its combos filled; only the description and the capacity list
			// are derived here, which also sets the Next button for the first choices.
			updateRaidLevelDescription();
			updateCapacities();
		}
		return m_settingsPanel;
	}

	private void addListeners()
	{
		m_settingsPanel.addRaidLevelComboBoxItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// The DESELECTED event of each change is ignored, and so are the events of a
				// refill, because the refilling method runs the dependent updates itself.
				if (m_isUpdating || e.getStateChange() != ItemEvent.SELECTED)
					return;
				updateRaidLevelDescription();
				updateNumVirtualDrives();
			}
		});
		m_settingsPanel.addVirtualDriveComboBoxItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				if (m_isUpdating || e.getStateChange() != ItemEvent.SELECTED)
					return;
				updateCapacities();
			}
		});
		m_settingsPanel.addDriveMixingItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// Mixing and protection change the supported levels, so the level list is rebuilt,
				// and the numbers and capacities with it.
				m_settingsData.setDriveTypeMixingSelected(m_settingsPanel.driveTypeMixingCheckbox.isSelected());
				updateRaidLevels();
			}
		});
		m_settingsPanel.addDataProtectionItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				m_settingsData.setEnablePISelected(m_settingsPanel.dataProtectionCheckbox.isSelected());
				updateRaidLevels();
			}
		});
		m_settingsPanel.adddriveSecurityItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// Security narrows no list; only the data and the icon follow it.
				boolean isSelected = m_settingsPanel.driveSecurityCheckBox.isSelected();
				m_settingsData.setSecurity(isSelected);
				if (isSelected)
					m_settingsPanel.driveSecurityIcon.setIcon(Resource.getImage("FDE_ENCRYPTION_ICON"));
				else
					m_settingsPanel.driveSecurityIcon.setIcon(Resource.getImage("NO_ENCRYPTION_ICON"));
			}
		});
	}

	private void updateRaidLevelDescription()
	{
		Object raidLevel = m_settingsPanel.raidLevelCombo.getSelectedItem();
		if (raidLevel == null)
			return;
		int level = ((Integer) raidLevel).intValue();
		m_settingsPanel.raidLevelIcon.setIcon(m_settingsPanel.getRaidLevelIcon(level));
		m_settingsPanel.raidLevelLabelDescription.setText(m_settingsPanel.getRaidLevelDescription(level));
	}

	/**
	 * Offers the RAID levels of the current mixing and protection choices (no level with a hot
	 * spare), then their numbers of virtual drives and capacities.
	 */
	private void updateRaidLevels()
	{
		Vector<Integer> raidLevels = m_settingsPanel.removeHotRAIDs(m_settingsData.getSupportedRAIDLevels());
		// Listener events during the refill are ignored, so the updates below run once, after the
		// new model is in place.
		m_isUpdating = true;
		m_settingsPanel.raidLevelCombo.setModel(new DefaultComboBoxModel(raidLevels));
		m_isUpdating = false;
		updateRaidLevelDescription();
		updateNumVirtualDrives();
	}

	private void updateNumVirtualDrives()
	{
		Object raidLevel = m_settingsPanel.raidLevelCombo.getSelectedItem();
		// An empty level list leaves no number of virtual drives, and so no capacity.
		Vector<Integer> numVDs = (raidLevel == null) ? new Vector<Integer>()
				: m_settingsData.getNumVDsForRAIDLevel(((Integer) raidLevel).intValue());
		m_isUpdating = true;
		m_settingsPanel.virtualDrivesCombo.setModel(new DefaultComboBoxModel(numVDs));
		m_isUpdating = false;
		updateCapacities();
	}

	/**
	 * Offers the capacities of the chosen level and number of virtual drives, the largest one
	 * selected. Next needs a capacity.
	 */
	private void updateCapacities()
	{
		Object raidLevel = m_settingsPanel.raidLevelCombo.getSelectedItem();
		Object numVDs = m_settingsPanel.virtualDrivesCombo.getSelectedItem();
		Vector<String> capacities = new Vector<String>();
		// Cleared first, so onNext never uses capacities of an earlier selection.
		m_capacities = null;
		if (raidLevel != null && numVDs != null)
		{
			m_capacities = m_settingsData.new CapacitiesForRaidLevelAndNumVDs(((Integer) raidLevel).intValue(),
					((Integer) numVDs).intValue());
			capacities = m_capacities.getCapacitiesInUnits();
		}
		m_settingsPanel.capacityCombo.setModel(new DefaultComboBoxModel(capacities));
		// On an empty list this is -1, which JComboBox takes as no selection.
		m_settingsPanel.capacityCombo.setSelectedIndex(capacities.size() - 1);
		setNextButtonStatus(!capacities.isEmpty());
	}

	public void onNext()
	{
		// The index is also used on getCapacitiesInBlocks, so the unit strings and the block
		// counts must be in the same order.
		int capacityIndex = m_settingsPanel.capacityCombo.getSelectedIndex();
		if (m_capacities == null || capacityIndex < 0)
			return;
		// Every choice is written again here, and mixing allowed is set only here, so the data
		// matches the panel as it is on Next.
		m_settingsData.setSelectedRAIDLevel(((Integer) m_settingsPanel.raidLevelCombo.getSelectedItem()).intValue());
		m_settingsData.setSelectedNumVDs(((Integer) m_settingsPanel.virtualDrivesCombo.getSelectedItem()).intValue());
		m_settingsData.setSelectedCapacity(m_capacities.getCapacitiesInBlocks().get(capacityIndex).longValue());
		m_settingsData.setSecurity(m_settingsPanel.driveSecurityCheckBox.isSelected());
		m_settingsData.setDriveTypeMixingAllowed(m_settingsPanel.m_isMixingAllowed);
		m_settingsData.setDriveTypeMixingSelected(m_settingsPanel.driveTypeMixingCheckbox.isSelected());
		m_settingsData.setEnablePISelected(m_settingsPanel.dataProtectionCheckbox.isSelected());

		// Any ArrayData already in the wizard data is dropped, which leaves DriveGroupData as the
		// only configuration for the following pages.
		m_hmWizardData.put("DriveGroupData", m_settingsData.getSimpleConfigParams());
		m_hmWizardData.remove("ArrayData");
		m_hmWizardData.put("SelectedMode", "Simple");
		m_iTrigger = 0;
		super.onNext();
	}

	public String getPageID()
	{
		return "VirtualDriveSettingsPage";
	}

	public String getTitle()
	{
		return Resource.getString("VD_SETTINGS_PAGE_TITLE", "Create Virtual Drive - Virtual Drive Settings");
	}

	public String getHelpPage()
	{
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}
}
