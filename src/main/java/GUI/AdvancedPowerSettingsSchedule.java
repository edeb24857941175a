package GUI;

import GUIHelper.AdapterHelper;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_PROP;

import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The Advanced window of the power-save settings (ManagePowerSettingsPanel): the daily time in
 * which configured drives stay active, that is do not save power, given as a start and an end
 * hour. The controller keeps it in MR_CTRL_PROP as disabledLdPSTime (the start, in minutes after
 * midnight, whole hours) and disabledLdPSInterval (its length in hours), the values the
 * controller properties show as "Drive Active Start Time" and "Drive Active End Time" (end =
 * start + interval, past midnight from 24 on).
 *
 * OK writes the two values into the controller properties that ManagePowerSettingsPanel edits
 * (AdapterHelper.getAdapterProperties), which that window's OK sends with the rest of its
 * settings; Cancel changes nothing. The constructor shows the window, which is modal.
 */
public class AdvancedPowerSettingsSchedule extends VivaldiBaseDialog
{
	private AdapterHelper m_helper;
	private JComboBox m_startTime;
	private JComboBox m_endTime;

	/****************************************************************************
	 * Description		: Constructor; shows the window and returns when it is closed
	 * Input			: the controller's helper
	 ***************************************************************************/
	public AdvancedPowerSettingsSchedule(AdapterHelper helper)
	{
		// Owned by the main screen, which stays blocked while this window is open.
		super(VivaldiStartupDialog.mainScreen);
		m_helper = helper;
		setTitle(Resource.getString("DS_ADVANCED_TITLE", "Advanced Power Save Settings"));

		// hours 0 to 23, the list index being the hour
		String[] hours = new String[24];
		// The list index is the hour, so a selected index reads back directly as the hour.
		for(int hour = 0; hour < 24; hour++)
			hours[hour] = ((hour < 10) ? "0" : "") + hour + ":00 " + Resource.getString("", "hrs");
		m_startTime = new JComboBox(hours);
		m_endTime = new JComboBox(hours);

		MR_CTRL_PROP properties = m_helper.getAdapterProperties();
		// Minutes within the hour are dropped, so 450 gives 7. The % 24 keeps the index in range
		// even for a stored value past a day.
		int start = (properties.getdisabledLdPSTime() / 60) % 24;
		// & 0xFF reads the byte as unsigned, so 200 is not negative. Start 20 with interval 6
		// gives 26 % 24 = 2.
		int end = (start + (properties.getdisabledLdPSInterval() & 0xFF)) % 24;
		m_startTime.setSelectedIndex(start);
		m_endTime.setSelectedIndex(end);

		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridwidth = 2;
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets(10, 10, 5, 10);
		panel.add(new JLabel(Resource.getString("DS_ADVANCED_DESC",
				"<html>Configured drives do not enter power save mode in the daily time below.</html>")), gc);

		gc.gridwidth = 1;
		gc.insets = new Insets(5, 10, 5, 10);
		String[] startText = Resource.getResourceMnemonic(Resource.getString("DS_DRIVE_ACTIVE_START_TIME",
				"Drive Active Start Time"));
		JLabel startLabel = new JLabel(startText[0] + ":");
		// A mnemonic is set only when the resource text marks one.
		if(startText.length == 2)
			startLabel.setDisplayedMnemonic(startText[1].charAt(0));
		startLabel.setLabelFor(m_startTime);
		gc.gridy = 1;
		panel.add(startLabel, gc);
		gc.gridx = 1;
		panel.add(m_startTime, gc);

		String[] endText = Resource.getResourceMnemonic(Resource.getString("DS_DRIVE_ACTIVE_END_TIME",
				"Drive Active End Time"));
		JLabel endLabel = new JLabel(endText[0] + ":");
		if(endText.length == 2)
			endLabel.setDisplayedMnemonic(endText[1].charAt(0));
		endLabel.setLabelFor(m_endTime);
		gc.gridx = 0;
		gc.gridy = 2;
		panel.add(endLabel, gc);
		gc.gridx = 1;
		panel.add(m_endTime, gc);

		String[] okText = Resource.getResourceMnemonic(Resource.getString("ABOUT_OKBUTTON_TEXT", "(O)K"));
		JButton okButton = new JButton(okText[0]);
		if(okText.length == 2)
			okButton.setMnemonic(okText[1].charAt(0));
		String[] cancelText = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE", "(C)ancel"));
		JButton cancelButton = new JButton(cancelText[0]);
		if(cancelText.length == 2)
			cancelButton.setMnemonic(cancelText[1].charAt(0));
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				int start = m_startTime.getSelectedIndex();
				// The same start and end hour stores an interval of 0.
				int end = m_endTime.getSelectedIndex();
				MR_CTRL_PROP properties = m_helper.getAdapterProperties();
				// Whole hours only, at most 23 * 60 = 1380, which fits a short. This edits the
				// same properties object that ManagePowerSettingsPanel sends later.
				properties.setdisabledLdPSTime((short)(start * 60));
				// the hours from start to end, past midnight: start 20 and end 2 give 6
				properties.setdisabledLdPSInterval((byte)((end - start + 24) % 24));
				dispose();
			}
		});
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		showModal(panel, okButton, cancelButton);
	}
}
