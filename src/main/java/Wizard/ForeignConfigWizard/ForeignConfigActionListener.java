package Wizard.ForeignConfigWizard;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_FOREIGN_CFG_GUIDS;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Action of the controller's "Scan for Foreign Configuration" item: scans the drives of the
 * controller for foreign configurations (configuration operation 3) and opens the dialog that
 * offers the ones found for import or clear; when none is found it says so.
 */
public class ForeignConfigActionListener implements ActionListener
{
	private AdapterHelper m_adapterHelper;

	public ForeignConfigActionListener(AdapterHelper adapterHelper)
	{
		m_adapterHelper = adapterHelper;
	}

	public void actionPerformed(ActionEvent ae)
	{
		MR_FOREIGN_CFG_GUIDS guids = null;
		try
		{
			// busy is matched by ready in the finally block, whether the scan succeeds or fails.
			VivaldiStartupDialog.mainScreen.busy();
			// The scan writes its result into this OperationDetails, and getParam reads it back
			// after the call.
			OperationDetails scan = new OperationDetails(3, null);
			((SASAdapter) m_adapterHelper.getDeviceObject()).fireConfigOperation(scan);
			// A result of any other type fails this cast and ends in the general failure message.
			guids = (MR_FOREIGN_CFG_GUIDS) scan.getParam();
		}
		catch (VKOperationFailedException vke)
		{
			vke.printStackTrace();
			CustomMsgBox.errorMsg(vke);
			return;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			new CustomMsgBox(Resource.getString("MSG_FAILED_FOREIGNCFG", "Can not read Foreign Config !"));
			return;
		}
		finally
		{
			VivaldiStartupDialog.mainScreen.ready();
		}

		// A null result and a count of 0 or less are both treated as nothing found.
		if (guids == null || guids.getcount() <= 0)
		{
			new CustomMsgBox(VivaldiStartupDialog.mainScreen,
					Resource.getString("MSG_NO_FOREIGN_CONFIG", "No foreign configuration was found on the drives of this controller."),
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// The dialog does its own work from here, including any import or clear.
		new ForeignConfigDetectedDialog(m_adapterHelper, guids);
	}
}
