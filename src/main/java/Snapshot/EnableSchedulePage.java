package Snapshot;

import GUI.venus.wizard.DefaultWizardPage;

import GUIHelper.LogicalDriveHelper;

import Utils.Resource;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Second page of the wizard that enables snapshots on a virtual drive: whether the controller
 * takes snapshots of the drive on a schedule, and how often. Next passes the schedule on in the
 * wizard data (FREQUENCY_KEY: an Integer of seconds between snapshots, 0 for none).
 */
public class EnableSchedulePage extends DefaultWizardPage {

	/** Wizard data: seconds between scheduled snapshots, 0 for no schedule. */
	static final String FREQUENCY_KEY = "SnapshotScheduleFrequency";

	private JPanel m_contentPanel = null;

	private FrequencyPanel m_frequencyPanel = null;

	private LogicalDriveHelper m_ldHelper = null;

	protected void reinitialise() {
		m_ldHelper = (LogicalDriveHelper) m_hmWizardData.get("LogicalDriveHelper");
	}

	public JPanel getContentPanel() {
		if (m_contentPanel == null) {
			m_contentPanel = new JPanel(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(10, 10, 0, 10);
			// m_ldHelper must already be set by reinitialise.
			m_contentPanel.add(new JLabel(m_ldHelper.getText()), gbc);
			gbc.gridy++;
			m_contentPanel.add(new JLabel(Resource.getString("SNAPSHOT_SCHEDULE_DESC",
					"<html>The controller can take snapshots of this virtual drive on a schedule.<br>"
					+ "When the drive holds 8 snapshots, a new one replaces the oldest unless you<br>"
					+ "choose otherwise on the next page.</html>")), gbc);
			m_frequencyPanel = new FrequencyPanel();
			gbc.gridy++;
			gbc.insets = new Insets(10, 10, 10, 10);
			m_contentPanel.add(m_frequencyPanel, gbc);
		}
		return m_contentPanel;
	}

	public String getPageID() {
		return "EnableSchedulePage";
	}

	public String getTitle() {
		return Resource.getString("ENABLE_SNAPSHOT_SCHEDULE_TITLE", "Enable Snapshots - Schedule");
	}

	public void onNext() {
		// 0 when the checkbox is off.
		m_hmWizardData.put(FREQUENCY_KEY, Integer.valueOf(m_frequencyPanel.getFrequency()));
		super.onNext();
	}

	/**
	 * The schedule of a drive's snapshots as the user sets it: on or off, and every how many
	 * hours or days (MR_SNAPSHOT_SCHEDULE_PROPERTIES.execFreq, in seconds). Also used by
	 * ManageSnapshotSchedules.
	 */
	static class FrequencyPanel extends JPanel {

		private static final int HOUR = 3600;

		/**
		 * 86400 seconds.
		 */
		private static final int DAY = 24 * HOUR;

		private JCheckBox m_scheduleCheckBox = null;

		/**
		 * Count 1 to 999, starting at 1.
		 */
		private SpinnerNumberModel m_countModel = new SpinnerNumberModel(1, 1, 999, 1);

		private JSpinner m_countSpinner = new JSpinner(m_countModel);

		private JComboBox<String> m_unitComboBox = new JComboBox<String>(new String[] {
				Resource.getString("SNAPSHOT_SCHEDULE_HOURS", "hours"),
				Resource.getString("SNAPSHOT_SCHEDULE_DAYS", "days") });

		FrequencyPanel() {
			super(new FlowLayout(FlowLayout.LEFT));
			String[] text = Resource.getResourceMnemonic(Resource.getString("SNAPSHOT_SCHEDULE_CHECKBOX",
					"(T)ake a snapshot every"));
			m_scheduleCheckBox = new JCheckBox(text[0]);
			if (text.length == 2) {
				m_scheduleCheckBox.setMnemonic(text[1].charAt(0));
			}
			m_scheduleCheckBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Count and unit can be changed only while the schedule is on.
					m_countSpinner.setEnabled(m_scheduleCheckBox.isSelected());
					m_unitComboBox.setEnabled(m_scheduleCheckBox.isSelected());
				}
			});
			add(m_scheduleCheckBox);
			add(m_countSpinner);
			add(m_unitComboBox);
			// A new panel starts off, showing 1 day.
			setFrequency(0);
		}

		/**
		 * Shows a schedule: seconds between snapshots, 0 for none (shown as off, every day).
		 */
		void setFrequency(int seconds) {
			m_scheduleCheckBox.setSelected(seconds > 0);
			m_countSpinner.setEnabled(seconds > 0);
			m_unitComboBox.setEnabled(seconds > 0);
			if (seconds <= 0) {
				m_countModel.setValue(1);
				m_unitComboBox.setSelectedIndex(1);
			} else if (seconds % DAY == 0) {
				m_countModel.setValue(Math.min(999, seconds / DAY));
				m_unitComboBox.setSelectedIndex(1);
			} else {
				// Other values are shown in whole hours, rounded down and at least 1. For example,
				// 5400 shows as 1 hour and reads back as 3600.
				m_countModel.setValue(Math.min(999, Math.max(1, seconds / HOUR)));
				m_unitComboBox.setSelectedIndex(0);
			}
		}

		/**
		 * @return the seconds between snapshots set, 0 for no schedule
		 */
		int getFrequency() {
			if (!m_scheduleCheckBox.isSelected()) {
				return 0;
			}
			int count = ((Number) m_countModel.getValue()).intValue();
			// Index 1 is days, by the order of the combo box entries. The largest value, 999 *
			// 86400 = 86313600, fits in an int.
			return count * (m_unitComboBox.getSelectedIndex() == 1 ? DAY : HOUR);
		}

		/**
		 * @return the schedule as text: "Every 2 days", or "None"
		 */
		static String text(int seconds) {
			if (seconds <= 0) {
				return Resource.getString("SNAPSHOT_SCHEDULE_NONE", "None");
			}
			// Days are tried before hours, so 86400 gives "Every 1 days" and 7200 gives "Every 2
			// hours". 5400 falls through to "Every 5400 seconds".
			if (seconds % DAY == 0) {
				return Resource.getString("SNAPSHOT_SCHEDULE_EVERY", "Every") + " " + seconds / DAY + " "
						+ Resource.getString("SNAPSHOT_SCHEDULE_DAYS", "days");
			}
			if (seconds % HOUR == 0) {
				return Resource.getString("SNAPSHOT_SCHEDULE_EVERY", "Every") + " " + seconds / HOUR + " "
						+ Resource.getString("SNAPSHOT_SCHEDULE_HOURS", "hours");
			}
			return Resource.getString("SNAPSHOT_SCHEDULE_EVERY", "Every") + " " + seconds + " "
					+ Resource.getString("SNAPSHOT_SCHEDULE_SECONDS", "seconds");
		}
	}
}
