package GUI.venus.configuration.reconfiguration;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.SASLogical.SASLogicalDrive;

import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.HelpException;
import Utils.HelpInterface;
import Utils.Resource;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * First page of the modify drive group wizard: shows the virtual drive with its RAID level and
 * drive count and lets the user choose one of the RAID levels the drive group may migrate to
 * (wizard data "ListOfRTU", RAIDTransitionUnit objects of TargetRaidLevelSelector). Next stores
 * the choice as "SelectedRTU" and goes on by the modes the unit offers: to the mode selection
 * page (trigger 1) when it offers more than one; to the drive group modification page (trigger 0)
 * in its add or its remove mode ("ReconfigMode"); straight to the summary (trigger 2), with no
 * drives added or removed, when it offers neither.
 */
public class SelectRaidLevelPage extends DefaultWizardPage implements HelpInterface {

	private LogicalDriveHelper m_ldHelper = null;

	private JPanel m_contentPanel = null;

	private JLabel m_currentLevelLabel = new JLabel();

	private JList m_raidLevelList = new JList();

	protected void reinitialise() {
		m_ldHelper = (LogicalDriveHelper) m_hmWizardData.get("LogicalDriveHelper");
		// "ListOfRTU" must be a non-null Vector; it may be empty.
		Vector vecRTUs = (Vector) m_hmWizardData.get("ListOfRTU");
		m_strHelpFileName = "MR_MONITORING_VIRTUAL_DRIVES";

		if (m_contentPanel == null)
			buildPanel();
		// The selection is read before setListData, which replaces the list and drops it.
		Object selected = m_raidLevelList.getSelectedValue();
		m_raidLevelList.setListData(vecRTUs);
		// contains uses equals, which RAIDTransitionUnit does not override. A choice is kept only
		// when the list holds the same unit object again.
		if (selected != null && vecRTUs.contains(selected))
			m_raidLevelList.setSelectedValue(selected, true);
		else if (vecRTUs.size() > 0)
			m_raidLevelList.setSelectedIndex(0);

		MR_LD_PARAMETERS params = ((SASLogicalDrive) m_ldHelper.getDeviceObject()).getInformation().getldConfig()
				.getparams();
		m_currentLevelLabel.setText(getPlainText(m_ldHelper.getDescription()) + "  -  "
				+ Resource.getString("RECONFIG_CURRENT_RAID_LEVEL", "Current RAID level:") + " "
				+ getRaidLevelText(params.getPRL()) + ", " + (int) params.getnumDrives() + " "
				+ Resource.getString("RECONFIG_DRIVES_TEXT", "drives"));
		// An empty list leaves nothing selected and Next disabled.
		setNextButtonStatus(m_raidLevelList.getSelectedValue() != null);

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
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(10, 15, 10, 15);
		m_contentPanel.add(new JLabel(Resource.getString("RECONFIG_SELECT_RAID_DESC",
				"<html>Select the RAID level to migrate the drive group to. Depending on the level, you then<br>"
						+ "add drives to the drive group or remove drives from it.</html>")), gbc);

		gbc.gridy++;
		gbc.insets = new Insets(0, 15, 10, 15);
		m_contentPanel.add(m_currentLevelLabel, gbc);

		String[] mnemonics = Resource.getResourceMnemonic(Resource.getString("RECONFIG_RAID_LEVEL_LABEL",
				"(R)AID level to migrate to:"));
		JLabel listLabel = new JLabel(mnemonics[0]);
		if (mnemonics.length == 2)
			listLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
		listLabel.setLabelFor(m_raidLevelList);
		gbc.gridy++;
		gbc.insets = new Insets(0, 15, 0, 15);
		m_contentPanel.add(listLabel, gbc);

		m_raidLevelList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_raidLevelList.setVisibleRowCount(5);
		// The renderer shows the target level's text instead of the unit's toString.
		m_raidLevelList.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
						cellHasFocus);
				if (value instanceof RAIDTransitionUnit)
					label.setText(getRaidLevelText(((RAIDTransitionUnit) value).getTargetRaidLevel()));
				return label;
			}
		});
		m_raidLevelList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				setNextButtonStatus(m_raidLevelList.getSelectedValue() != null);
			}
		});
		gbc.gridy++;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5, 15, 15, 15);
		m_contentPanel.add(new JScrollPane(m_raidLevelList), gbc);
	}

	public JPanel getContentPanel() {
		return m_contentPanel;
	}

	public void onNext() {
		RAIDTransitionUnit rtu = (RAIDTransitionUnit) m_raidLevelList.getSelectedValue();
		// Next can run without a selection, so this guard is needed.
		if (rtu == null)
			return;
		m_hmWizardData.put("SelectedRTU", rtu);
		// More than one mode leads to the mode page, which stores "ReconfigMode" itself.
		if (rtu.getModeCount() > 1) {
			m_iTrigger = 1;
		} else if (rtu.isAddMode() || rtu.isRemoveMode()) {
			m_hmWizardData.put("ReconfigMode",
					Integer.valueOf(rtu.isAddMode() ? RAIDTransitionUnit.MODE_ADD : RAIDTransitionUnit.MODE_REMOVE));
			m_iTrigger = 0;
		} else {
			// A unit offering only migrate-only, or no mode at all, goes straight to the summary
			// with no drives.
			m_hmWizardData.put("ReconfigMode", Integer.valueOf(RAIDTransitionUnit.MODE_MIGRATE_ONLY));
			m_hmWizardData.put("SelectedPDHelpers", new PhysicalDriveHelper[0]);
			m_iTrigger = 2;
		}
		super.onNext();
	}

	public String getPageID() {
		return "RAIDSelectionPage";
	}

	public String getTitle() {
		return Resource.getString("RECONFIG_SELECT_RAID_TITLE", "Modify Drive Group - Select RAID Level");
	}

	public String getHelpPage() {
		return HelpContextResourse.getHelpPageName(m_strHelpFileName);
	}

	/**
	 * @return the text of a primary RAID level as the reconfiguration pages show it: "RAID 5";
	 *         level 17 is "RAID 1E"
	 */
	static String getRaidLevelText(int primaryRaidLevel) {
		// With the default resource text, 5 gives "RAID 5" and 17 gives "RAID 1E". Other numbers
		// are shown as they are.
		return Resource.getString("RAID_LEVEL_TEXT", "RAID") + " "
				+ (primaryRaidLevel == 17 ? "1E" : String.valueOf(primaryRaidLevel));
	}

	/**
	 * @return a helper's description without its HTML tags, to put in other text
	 */
	static String getPlainText(String description) {
		// Everything between angle brackets is dropped: "<html><b>VD 0</b></html>" gives "VD 0".
		// HTML entities stay. A null description throws.
		return description.replaceAll("<[^>]*>", "");
	}
}
