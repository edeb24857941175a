package GUI.venus.configuration;

import GUI.venus.configuration.advanced.AdvanceConfigEngine;
import GUI.venus.configuration.simple.VirtualDriveSettingsData;
import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * First page of the create virtual drive wizard: the user chooses the simple mode (the wizard
 * picks drives and RAID layout from a few choices) or the advanced mode (the user builds the drive
 * groups and virtual drives). The choice goes into the wizard data as "SelectedMode" ("Simple" or
 * "Advanced"). Next leads to the drive group selection page (trigger 0) when an existing drive
 * group can take the new virtual drive, otherwise in simple mode to the virtual drive settings
 * (trigger 1) and in advanced mode to the drive group creation (trigger 2). The simple mode is
 * offered when the wizard data allows it ("isSimpleAllowed") and the unconfigured drives give a
 * RAID level or a drive group of one span has free capacity.
 */
public class ModeSelectionPage extends DefaultWizardPage implements HelpInterface
{
	private AdapterHelper m_adapterHelper = null;

	private AdvanceConfigEngine m_engine = null;

	private JPanel m_contentPanel = null;

	private JRadioButton m_simpleRadioButton = new JRadioButton();

	private JRadioButton m_advancedRadioButton = new JRadioButton();

	private boolean m_isSimplePossible = false;

	protected void reinitialise()
	{
		m_adapterHelper = (AdapterHelper) m_hmWizardData.get("AdapterHelper");
		m_engine = (AdvanceConfigEngine) m_hmWizardData.get("AdvanceConfigEngine");

		// Adapter type 1 takes the MR_ help page, every other type the IR_ one.
		if (((SASAdapter) m_adapterHelper.getDeviceObject()).getAdapterType() == 1)
			m_strHelpFileName = "MR_CREATING_A_NEW_CONFIGURATION";
		else
			m_strHelpFileName = "IR_CREATING_A_NEW_CONFIGURATION";

		// A missing or non-Boolean entry counts as not allowed.
		Object simpleAllowed = m_hmWizardData.get("isSimpleAllowed");
		// Simple needs either a new drive group it can make or existing capacity it can use.
		// Otherwise only advanced is offered.
		m_isSimplePossible = Boolean.TRUE.equals(simpleAllowed)
				&& (isSimpleNewDriveGroupPossible(m_adapterHelper)
						|| !DriveGroupSelectionPage.getCapacityHelpersForSimpleMode(m_adapterHelper).isEmpty());
		m_simpleRadioButton.setEnabled(m_isSimplePossible);
		// When simple is possible the earlier choice is kept. Otherwise advanced is forced, since
		// a disabled button could stay selected.
		if (!m_isSimplePossible)
			m_advancedRadioButton.setSelected(true);

		try
		{
			HelpContext.registerHelp(this);
		}
		catch (HelpException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Whether the simple mode can make a new drive group: there are unconfigured drives and they
	 * give at least one RAID level the simple mode offers (levels with a hot spare are not
	 * offered).
	 */
	static boolean isSimpleNewDriveGroupPossible(AdapterHelper adapterHelper)
	{
		PhysicalDriveHelper[] drives = adapterHelper.getUnconfiguredPhysicalDrives();
		// No unconfigured drives means no new drive group.
		if (drives == null || drives.length == 0)
			return false;
		Vector<Integer> raidLevels = new VirtualDriveSettingsData(adapterHelper).getSupportedRAIDLevels();
		for (int i = 0; i < raidLevels.size(); i++)
		{
			int raidLevel = raidLevels.get(i).intValue();
			// One level other than 2, 4 or 6 is enough; a list of only 2 and 6 gives false.
			if (raidLevel != 2 && raidLevel != 4 && raidLevel != 6)
				return true;
		}
		return false;
	}

	public JPanel getContentPanel()
	{
		if (m_contentPanel == null)
			buildPanel();
		return m_contentPanel;
	}

	private void buildPanel()
	{
		m_contentPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(10, 15, 20, 15);
		m_contentPanel.add(new JLabel(Resource.getString("MODE_SELECTION_DESC",
				"<html>Choose how to create the virtual drive: let the wizard pick the drives, or build<br>"
						+ "the drive groups and virtual drives yourself.</html>")), gbc);

		ButtonGroup group = new ButtonGroup();
		String[] mnemonics = Resource.getResourceMnemonic(Resource.getString("MODE_SIMPLE_TEXT", "(S)imple"));
		m_simpleRadioButton.setText(mnemonics[0]);
		if (mnemonics.length == 2)
			m_simpleRadioButton.setMnemonic(mnemonics[1].charAt(0));
		group.add(m_simpleRadioButton);
		gbc.gridy++;
		gbc.insets = new Insets(0, 10, 0, 15);
		m_contentPanel.add(m_simpleRadioButton, gbc);
		gbc.gridy++;
		gbc.insets = new Insets(0, 40, 20, 15);
		m_contentPanel.add(new JLabel(Resource.getString("MODE_SIMPLE_DESC",
				"<html>You choose the RAID level, the number of virtual drives and their capacity;<br>"
						+ "the wizard chooses the drives.</html>")), gbc);

		mnemonics = Resource.getResourceMnemonic(Resource.getString("MODE_ADVANCED_TEXT", "(A)dvanced"));
		m_advancedRadioButton.setText(mnemonics[0]);
		if (mnemonics.length == 2)
			m_advancedRadioButton.setMnemonic(mnemonics[1].charAt(0));
		group.add(m_advancedRadioButton);
		gbc.gridy++;
		gbc.insets = new Insets(0, 10, 0, 15);
		m_contentPanel.add(m_advancedRadioButton, gbc);
		gbc.gridy++;
		gbc.insets = new Insets(0, 40, 20, 15);
		m_contentPanel.add(new JLabel(Resource.getString("MODE_ADVANCED_DESC",
				"<html>You choose the drives, the RAID level and the settings of each drive group<br>"
						+ "and virtual drive.</html>")), gbc);

		// Until reinitialise has run, m_isSimplePossible is still false and advanced is chosen.
		if (m_isSimplePossible)
			m_simpleRadioButton.setSelected(true);
		else
			m_advancedRadioButton.setSelected(true);
		m_simpleRadioButton.setEnabled(m_isSimplePossible);
	}

	public void onNext()
	{
		if (m_simpleRadioButton.isSelected())
		{
			m_hmWizardData.put("SelectedMode", "Simple");
			// The same list fills the selection page's table in simple mode, so that page is
			// reached only when it has rows to choose.
			m_iTrigger = DriveGroupSelectionPage.getCapacityHelpersForSimpleMode(m_adapterHelper).isEmpty() ? 1 : 0;
		}
		else
		{
			m_hmWizardData.put("SelectedMode", "Advanced");
			List existing = m_engine.getExistingDriveGroups();
			// Without existing drive groups there is nothing to pick on the selection page, so the
			// wizard goes to drive group creation.
			m_iTrigger = (existing == null || existing.isEmpty()) ? 2 : 0;
		}
		super.onNext();
	}

	public String getPageID()
	{
		return "ModeSelectionPage";
	}

	public String getTitle()
	{
		return Resource.getString("MODE_SELECTION_TITLE", "Create Virtual Drive - Mode Selection");
	}

	public String getHelpPage()
	{
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}
}
