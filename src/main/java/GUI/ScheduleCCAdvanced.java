package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.GUIHelperInterface;
import GUIHelper.LogicalDriveHelper;

import RalviNex.Operations.OperationDetails;

import Utils.MultiSelectList;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * The Advanced window of the scheduled consistency check (OperationDetailPanel, "Scheduled CC"):
 * how the scheduled check runs over the virtual drives (MR_CC_SCHEDULE_PROPERTIES.opMode: 1 all
 * at the same time, 2 one after another; 0 is the disabled schedule) and which virtual drives it
 * leaves out (excludeLdCount, excludedLD).
 *
 * The values travel through static fields: the schedule panel puts the controller's values in
 * with setMode, setexcludeCount and setexclude before the window can be opened, and reads them
 * back with getOpMode, getexcludedLDCount and getexcluded when it builds the schedule it sends.
 * OK stores the window's choices there; Cancel leaves them as they were. The constructor shows
 * the window, which is modal.
 */
public class ScheduleCCAdvanced extends VivaldiBaseDialog
{
	/** MR_CC_SCHEDULE_PROPERTIES.opMode values the window offers. */
	private static final byte MODE_CONCURRENT = 1;
	private static final byte MODE_SEQUENTIAL = 2;
	/** MR_CC_SCHEDULE_PROPERTIES holds at most 64 excluded target ids. */
	private static final int MAX_EXCLUDED = 64;

	/**
	 * Static: one set of values shared by every window and the schedule panel, holding whatever
	 * was last set, for any controller.
	 */
	private static byte m_opMode = 0;
	/**
	 * Used as a count from 0 to 64.
	 */
	private static char m_excludeCount = 0;
	/**
	 * 64 zeros until setexclude or OK replaces the array.
	 */
	private static short[] m_excluded = new short[MAX_EXCLUDED];

	private JRadioButton m_concurrent;
	private JRadioButton m_sequential;
	private MultiSelectList m_excludeList;
	private LogicalDriveHelper[] m_logicalDrives;

	/****************************************************************************
	 * Description		: Constructor; shows the window and returns when it is closed
	 * Input			: the controller's helper, the schedule operation
	 ***************************************************************************/
	public ScheduleCCAdvanced(GUIHelperInterface guiHelper, OperationDetails opDetails)
	{
		super(VivaldiStartupDialog.mainScreen);
		setTitle(Resource.getString("CC_ADVANCED_TITLE", "Consistency Check - Advanced Settings"));

		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.anchor = GridBagConstraints.WEST;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets(5, 10, 5, 10);

		// how the check runs
		JPanel modePanel = new JPanel(new java.awt.GridLayout(2, 1));
		modePanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("CC_ADVANCED_MODE_TEXT",
				"Check the virtual drives")));
		m_sequential = new JRadioButton(Resource.getString("CC_ADVANCED_SEQUENTIAL",
				"Sequentially: one virtual drive after another"));
		m_concurrent = new JRadioButton(Resource.getString("CC_ADVANCED_CONCURRENT",
				"Concurrently: all virtual drives at the same time"));
		ButtonGroup modeGroup = new ButtonGroup();
		modeGroup.add(m_sequential);
		modeGroup.add(m_concurrent);
		modePanel.add(m_sequential);
		modePanel.add(m_concurrent);
		// A disabled schedule (mode 0) has no mode of its own yet: it gets the one the schedule
		// panel gives it when it is turned on, sequential.
		if(m_opMode == MODE_CONCURRENT)
			m_concurrent.setSelected(true);
		else
			m_sequential.setSelected(true);
		panel.add(modePanel, gc);

		// the virtual drives left out: those whose target id is among the first excludeLdCount
		// ids start ticked
		m_logicalDrives = ((AdapterHelper)guiHelper).getLogicalDrives();
		// No virtual drives gives an empty list.
		if(m_logicalDrives == null)
			m_logicalDrives = new LogicalDriveHelper[0];
		m_excludeList = new MultiSelectList(m_logicalDrives);
		m_excludeList.setTitle(Resource.getString("CC_ADVANCED_EXCLUDE_TEXT",
				"Virtual drives left out of the scheduled check:"));
		for(int i = 0; i < m_logicalDrives.length; i++)
		{
			// Bounded by the array as well, so a count set above the array's length cannot overrun
			// it. Example: count 2 with ids {4, 7, 9} ticks the drives with ids 4 and 7, not 9.
			for(int j = 0; j < m_excludeCount && j < m_excluded.length; j++)
			{
				if(m_logicalDrives[i].getDeviceObject().getID() == m_excluded[j])
					m_excludeList.setSelectedIndex(i, true);
			}
		}
		JScrollPane scroll = new JScrollPane(m_excludeList);
		// 300 by 150 pixels.
		scroll.setPreferredSize(new Dimension(300, 150));
		gc.gridy = 1;
		gc.fill = GridBagConstraints.BOTH;
		panel.add(scroll, gc);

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
				// OK is the only way the static values change; Cancel and closing the window leave
				// them.
				storeChoices();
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
		// Returns when the modal window is closed.
		showModal(panel, okButton, cancelButton);
	}

	/****************************************************************************
	 * Description		: keeps the chosen mode and the ticked virtual drives (at most 64,
	 *					  the size of MR_CC_SCHEDULE_PROPERTIES.excludedLD)
	 ***************************************************************************/
	private void storeChoices()
	{
		// Never 0 after OK: OK on a disabled schedule stores sequential or concurrent.
		m_opMode = m_concurrent.isSelected() ? MODE_CONCURRENT : MODE_SEQUENTIAL;
		Object[] ticked = m_excludeList.getSelectedObjects();
		// A new array, so the one passed to setexclude is not written into.
		short[] excluded = new short[MAX_EXCLUDED];
		// Beyond 64, only the first 64 ticked drives are kept: 70 ticked gives a count of 64.
		int count = Math.min(ticked.length, MAX_EXCLUDED);
		for(int i = 0; i < count; i++)
			excluded[i] = ((LogicalDriveHelper)ticked[i]).getDeviceObject().getID();
		m_excluded = excluded;
		// The cast cannot lose anything, since count is at most 64.
		m_excludeCount = (char)count;
	}

	/****************************************************************************
	 * Description		: sets the schedule mode (MR_CC_SCHEDULE_PROPERTIES.opMode)
	 ***************************************************************************/
	public static void setMode(byte opMode)
	{
		m_opMode = opMode;
	}

	/****************************************************************************
	 * Description		: the schedule mode: 0 disabled, 1 concurrent, 2 sequential
	 ***************************************************************************/
	public static byte getOpMode()
	{
		return m_opMode;
	}

	/****************************************************************************
	 * Description		: sets how many of the excluded ids count
	 ***************************************************************************/
	public static void setexcludeCount(char excludeCount)
	{
		// No check against the array's length; the constructor's loop bounds it.
		m_excludeCount = excludeCount;
	}

	/****************************************************************************
	 * Description		: the number of virtual drives left out
	 ***************************************************************************/
	public static char getexcludedLDCount()
	{
		return m_excludeCount;
	}

	/****************************************************************************
	 * Description		: sets the target ids left out (the first excludeCount count)
	 ***************************************************************************/
	public static void setexclude(short[] excluded)
	{
		// Keeps the array itself, so later changes the caller makes to it show here.
		m_excluded = excluded;
	}

	/****************************************************************************
	 * Description		: the target ids left out; the first getexcludedLDCount() count
	 ***************************************************************************/
	public static short[] getexcluded()
	{
		// The array itself, not a copy; only the first getexcludedLDCount() entries count.
		return m_excluded;
	}
}
