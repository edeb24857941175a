package GUI.security;

import GUI.AdapterMenuListener;

import GUIHelper.AdapterHelper;

import Utils.Resource;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The parameters of the controller's drive-security operation in the operation view
 * (OperationDetailPanel, operation 18153472): a choice among the drive-security operations the
 * controller's state allows, as its menu offers them (AdapterDetailPanel): enable drive security
 * while no security key is assigned; change the security settings or disable drive security once
 * one is. launchSelectedOpDialog runs the chosen one as the menu does (AdapterMenuListener with
 * the menu's code 1120, 1122 or 1121), which opens its window.
 */
public class ChangeEncyptionSettingsPanel extends JPanel
{
	private AdapterHelper m_adapter;
	private JRadioButton m_enable;
	private JRadioButton m_change;
	private JRadioButton m_disable;

	/****************************************************************************
	 * Description		: Constructor
	 * Input			: the controller's helper
	 ***************************************************************************/
	public ChangeEncyptionSettingsPanel(AdapterHelper adapter)
	{
		// One column with as many rows as buttons are added, 5 pixels apart.
		super(new GridLayout(0, 1, 0, 5));
		m_adapter = adapter;
		setOpaque(false);
		setBorder(BorderFactory.createTitledBorder(Resource.getString("TITLE_DRIVE_SECURITY", "Drive Security")));

		m_enable = new JRadioButton(Resource.getResourceMnemonic(Resource.getString("BUTTON_ENABLE_ENCRYPTION",
				"Ena(b)le..."))[0]);
		m_change = new JRadioButton(Resource.getResourceMnemonic(Resource.getString("BUTTON_CHANGE_PASSPHRASE",
				"Chan(g)e Security Settings..."))[0]);
		m_disable = new JRadioButton(Resource.getResourceMnemonic(Resource.getString("BUTTON_DISABLE_ENCRYPTION",
				"(D)isable..."))[0]);
		m_enable.setOpaque(false);
		m_change.setOpaque(false);
		m_disable.setOpaque(false);
		// The group makes the added buttons exclusive. A button that is never added cannot be
		// clicked and stays unselected.
		ButtonGroup group = new ButtonGroup();
		group.add(m_enable);
		group.add(m_change);
		group.add(m_disable);

		// With a key assigned, change and disable are offered, with change preselected. Without
		// one, enable is the only choice and is already selected.
		if(m_adapter.isLockKeyAssigned())
		{
			add(m_change);
			add(m_disable);
			m_change.setSelected(true);
		}
		else
		{
			add(m_enable);
			m_enable.setSelected(true);
		}
	}

	/****************************************************************************
	 * Description		: runs the chosen drive-security operation as the controller menu
	 *					  does; its window opens
	 ***************************************************************************/
	public void launchSelectedOpDialog()
	{
		// Only added buttons can be selected, so 1122 is reached only with a key assigned and
		// change chosen.
		String command;
		if(m_enable.isSelected())
			command = "1120";
		else if(m_disable.isSelected())
			command = "1121";
		else
			command = "1122";
		// This panel is the event source; the listener acts on the command code.
		new AdapterMenuListener(m_adapter).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
	}
}
