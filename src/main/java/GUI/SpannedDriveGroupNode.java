/*
 * Creates optional context-menu items for a spanned drive group node. The constructor takes the
 * node helper and resolves the ArrayHelper that every method and action uses. Each getter returns
 * a ready JMenuItem wired to an inner listener, or null when its conditions fail, and the caller
 * adds whatever it gets back. The listeners either open the power-savings dialog or issue a
 * protection-disable operation through the array helper.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.SpannedDriveGroupHelper;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASLogical.SASLogicalDriveOperationsAllowed;

import Utils.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class SpannedDriveGroupNode 
{  

	private SpannedDriveGroupHelper m_nodeHelper = null;
	private AdapterHelper adapter = null; 
	private ArrayHelper m_arrayHelper = null;


	public SpannedDriveGroupNode(SpannedDriveGroupHelper nodeHelper) 
	{
		m_nodeHelper = nodeHelper;
		// Resolved once here; a helper whose interface object is not an ArrayHelper fails this
		// cast when the node is built.
		m_arrayHelper = (ArrayHelper)(m_nodeHelper.getObHelperInterface());
	}

	public JMenuItem getpowerSettingMenuItem()
	{

		LogicalDriveHelper[] LDHelpers = m_arrayHelper.getLogicalDriveHelpers();
		
		boolean progRunning = false;
 		if(LDHelpers != null)
 		{
			if(LDHelpers.length > 0)
			{
				// Stops at the first logical drive with reconstruction active. A null or empty
				// list leaves progRunning false.
				for(short i = 0; i < LDHelpers.length; i++)
				{
					progRunning = ((SASLogicalDrive)LDHelpers[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon();
						if(progRunning == true)
						{
							break;
						}
				}
			}
		}

		if (progRunning != true)
		{
			// bit 8 disables the power save settings
			if((((AdapterHelper)(m_arrayHelper.getParent())).isPowerSaveSupportedOnConfiguredDrives()) &&
					( (((AdapterHelper)(m_arrayHelper.getParent())).getMFCDefaults().getdisablePowerSavings() == -1) ||
						(((AdapterHelper)(m_arrayHelper.getParent())).getMFCDefaults().getdisablePowerSavings() &  8) == 0 ) )
			{
				System.out.println("SpannedDriveGroupNode ");
				String[] settings =	Resource.getResourceMnemonic(Resource.getString("DS_MANAGE_POWER_SAVE_SETTINGS ", 
										                "Manage (P)ower Save Settings"));

				JMenuItem powerSaveSetting = new JMenuItem(settings[0]);
				if(settings.length == 2)
					powerSaveSetting.setMnemonic(settings[1].charAt(0));
				ActionListener listener = new PowerSettingAction();
        			powerSaveSetting.addActionListener(listener);
				return powerSaveSetting;
				

			}
			else
			{
				// Callers must check for null, since no item is built in this case or when a
				// reconstruction is running.
				return null;
			}
		}
		return null;

	}


	public JMenuItem getprotectionDisableMenuItem()
	{	
		SASLogicalDriveOperationsAllowed ldOps = null;
		try
		{
			// A null or empty drive list throws here and is swallowed, which leaves ldOps null.
			ldOps = ((SASLogicalDrive)(
                                   (m_arrayHelper.getLogicalDriveHelpers())[0]).getDeviceObject()).getLDAllowedOps();
		}
	     	catch (Exception e) {}
			
		// Returns null only when the drive does not permit PI disable and the array reports PI as
		// not enabled. Either condition alone is enough to build the item.
		if((ldOps == null || !ldOps.isPIDisable()) && !m_arrayHelper.isArrayPIEnabled())
		{
			return null;
		}
		String nameDisableLDProt = Resource.getString(" ","Disable Data Protection");
		String[] nameDisableLDProtectionArr = Resource.getResourceMnemonic(nameDisableLDProt);
                JMenuItem menuItemldProtection = new JMenuItem(nameDisableLDProtectionArr[0]);
                if (nameDisableLDProtectionArr.length == 2) 
                {
                      	menuItemldProtection.setMnemonic((nameDisableLDProtectionArr[1]).charAt(0));
                }
                ActionListener propLoc = new ProtectionDisableAction();
                menuItemldProtection.addActionListener(propLoc);
		return menuItemldProtection;

	}


	class ProtectionDisableAction implements ActionListener
        {
                public void actionPerformed(ActionEvent evt)
                {
                        // The fixed opcode is issued through the array helper rather than through
                        // any single logical drive.
                        OperationDetails ld_details = new OperationDetails(51642624, Resource.getString("LD_OPERTAION_DATA_PROTECTION_DISABLE",""), "", null);
                        m_arrayHelper.issueOperation(ld_details);
                }
        }
	
	class PowerSettingAction implements ActionListener
        {
                public void actionPerformed(ActionEvent evt)
                {
			new DriveGroupPowerSavingsDialog(m_arrayHelper);
                }
        }



}
