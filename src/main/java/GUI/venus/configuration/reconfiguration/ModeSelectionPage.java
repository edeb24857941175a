package GUI.venus.configuration.reconfiguration;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.PhysicalDriveHelper;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Mode page of the modify drive group wizard, shown when the chosen RAID level (wizard data
 * "SelectedRTU") can be reached in more than one way: the user adds drives, removes drives, or
 * keeps the drives and only migrates the RAID level; the modes the unit does not offer are
 * disabled. Next stores the mode as "ReconfigMode" and leads to the drive group modification page
 * (trigger 0) to choose the drives to add or remove, or to the summary (trigger 1) when the drives
 * stay. (The create virtual drive wizard has a mode page of its own,
 * GUI.venus.configuration.ModeSelectionPage.)
 */
public class ModeSelectionPage extends DefaultWizardPage implements HelpInterface {

	private RAIDTransitionUnit m_rtu = null;

	private JPanel m_contentPanel = null;

	private JRadioButton m_addRadioButton = new JRadioButton();

	private JRadioButton m_removeRadioButton = new JRadioButton();

	private JRadioButton m_migrateOnlyRadioButton = new JRadioButton();

	/**
	 * "SelectedRTU" must be set. This page is reached only when that unit offers more than one
	 * mode.
	 */
	protected void reinitialise() {
		m_rtu = (RAIDTransitionUnit) m_hmWizardData.get("SelectedRTU");
		m_strHelpFileName = "MR_MONITORING_VIRTUAL_DRIVES";
		if (m_contentPanel == null)
			buildPanel();

		// A mode the unit does not offer stays visible but cannot be chosen.
		m_addRadioButton.setEnabled(m_rtu.isAddMode());
		m_removeRadioButton.setEnabled(m_rtu.isRemoveMode());
		m_migrateOnlyRadioButton.setEnabled(m_rtu.isMigrateOnlyMode());
		// keep the earlier choice when the unit still offers it, else the first mode offered
		if (!(m_addRadioButton.isSelected() && m_rtu.isAddMode())
				&& !(m_removeRadioButton.isSelected() && m_rtu.isRemoveMode())
				&& !(m_migrateOnlyRadioButton.isSelected() && m_rtu.isMigrateOnlyMode())) {
			// Only the first visit, or a unit that no longer offers the earlier mode, reaches this
			// block. Since the unit offers at least two modes, add or remove is always among them,
			// so migrate-only is never forced while disabled.
			if (m_rtu.isAddMode())
				m_addRadioButton.setSelected(true);
			else if (m_rtu.isRemoveMode())
				m_removeRadioButton.setSelected(true);
			else
				m_migrateOnlyRadioButton.setSelected(true);
		}

		try {
			HelpContext.registerHelp(this);
		} catch (HelpException e) {
			e.printStackTrace();
		}
	}

	private void buildPanel() {
		m_contentPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(10, 15, 20, 15);
		m_contentPanel.add(new JLabel(Resource.getString("RECONFIG_MODE_DESC",
				"Choose how to modify the drive group.")), gbc);

		// The group makes the three buttons exclusive, so onNext tests one button at a time.
		ButtonGroup group = new ButtonGroup();
		addMode(m_addRadioButton, group, gbc, Resource.getString("RECONFIG_MODE_ADD_TEXT", "(A)dd drives"),
				Resource.getString("RECONFIG_MODE_ADD_DESC",
						"<html>Adds unconfigured drives to the drive group.</html>"));
		addMode(m_removeRadioButton, group, gbc, Resource.getString("RECONFIG_MODE_REMOVE_TEXT", "(R)emove drives"),
				Resource.getString("RECONFIG_MODE_REMOVE_DESC",
						"<html>Removes drives from the drive group. They become unconfigured drives.</html>"));
		addMode(m_migrateOnlyRadioButton, group, gbc, Resource.getString("RECONFIG_MODE_MIGRATE_TEXT",
				"(M)igrate the RAID level only"), Resource.getString("RECONFIG_MODE_MIGRATE_DESC",
				"<html>Changes the RAID level; the drive group keeps its drives.</html>"));
	}

	private void addMode(JRadioButton button, ButtonGroup group, GridBagConstraints gbc, String text,
			String description) {
		// The button gets a mnemonic only when the text yields a second element; its first
		// character is used.
		String[] mnemonics = Resource.getResourceMnemonic(text);
		button.setText(mnemonics[0]);
		if (mnemonics.length == 2)
			button.setMnemonic(mnemonics[1].charAt(0));
		group.add(button);
		// Each mode takes two grid rows, a button and its description. gbc is shared, so the order
		// of the addMode calls is the order on screen.
		gbc.gridy++;
		gbc.insets = new Insets(0, 10, 0, 15);
		m_contentPanel.add(button, gbc);
		gbc.gridy++;
		gbc.insets = new Insets(0, 40, 15, 15);
		m_contentPanel.add(new JLabel(description), gbc);
	}

	public JPanel getContentPanel() {
		return m_contentPanel;
	}

	public void onNext() {
		if (m_migrateOnlyRadioButton.isSelected()) {
			m_hmWizardData.put("ReconfigMode", Integer.valueOf(RAIDTransitionUnit.MODE_MIGRATE_ONLY));
			// Migrate-only stores an empty drive list, so the summary lists no drives and sends
			// operation 1.
			m_hmWizardData.put("SelectedPDHelpers", new PhysicalDriveHelper[0]);
			m_iTrigger = 1;
		} else {
			// Every choice other than migrate-only and add counts as remove.
			m_hmWizardData.put("ReconfigMode", Integer.valueOf(m_addRadioButton.isSelected()
					? RAIDTransitionUnit.MODE_ADD : RAIDTransitionUnit.MODE_REMOVE));
			m_iTrigger = 0;
		}
		super.onNext();
	}

	public String getPageID() {
		return "MODESelectionPage";
	}

	public String getTitle() {
		return Resource.getString("RECONFIG_MODE_TITLE", "Modify Drive Group - Select Mode");
	}

	public String getHelpPage() {
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}
}
