/*
 * Carries out the BBU menu items that BBUDetailPanel tags with action commands 1167 and 1168.
 * actionPerformed parses the command back into an opcode. For 1167 it opens a properties dialog on
 * the BBU's current settings. For 1168 it informs or asks the user about a manual learn cycle
 * before issuing operation 3 through the helper, with createDialog showing the notice used on one
 * path.
 */
package GUI;

import GUIHelper.BBUHelper;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_BBU_DESIGN_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_STATUS;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASBatteryBackUp;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Handles the actions of the BBU operation menu items.
 */
public class BBUMenuListener implements ActionListener
{

	/** The bbu. */
	private BBUHelper bbu;

	/**
	 * Instantiates a new bBU menu listener.
	 * 
	 * @param bbu the bbu
	 */
	public BBUMenuListener(BBUHelper bbu)
	{
		this.bbu = bbu;

	}

	/** The actionPerformed for ActionListener (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// The action command carries the operation code
		String strOpcode = e.getActionCommand();
		int nOpcode = -1;
		try
		{
			// A missing or non-numeric command leaves -1, which falls to the default case and does
			// nothing.
			nOpcode = Integer.parseInt(strOpcode);
		}
		catch (Exception exc)
		{
		}

		switch (nOpcode)
		{
		case 1167:
			try
			{
				// Errors while reading properties or building the dialog are printed only.
				new BBUPropDialog(bbu, bbu.getBBUInfo().getProperties());
			}
			catch (Exception exc)
			{
				exc.printStackTrace();
			}
			break;

		case 1168:
			try
			{
				OperationDetails operDetail = new OperationDetails(3, "", "", null);
				MR_BBU_DESIGN_INFO designInfo = null;
				try
				{
					// Any of the three exceptions leaves designInfo null, which sends the flow to
					// the confirmation branch.
					designInfo = ((SASBatteryBackUp)bbu.getDeviceObject()).getDesignInfo();
				}
				catch (VKInvalidOperationException invalidOpExc)
				{
				}
				catch (VKOperationFailedException e1)
				{
				}
				catch (VKNotRespondingException e1)
				{
				}
				MR_BBU_STATUS status = ((SASBatteryBackUp)bbu.getDeviceObject()).getInformation().getStatus();
				// With transparent learns equal to 1 and battery type 6, the user only sees a
				// notice and the learn cycle starts without a yes or no choice.
				if (( designInfo != null && designInfo.gettransparentLearns() == 1) && 
						(status.getbatteryType() == 6))
				{
					String strTitle = Resource.getString("SUPERCAP_MANUAL_LEARN_TITLE", "Manual Learn Cycle");
					StringBuffer l_sbMessage = new StringBuffer(Resource.getString("SUPERCAP_MANUAL_LEARN", "A battery learn cycle may take few minutes to complete."));
					createDialog(new JOptionPane(l_sbMessage.toString(), JOptionPane.INFORMATION_MESSAGE),strTitle);
				}
				else
				{
					String strTitle = Resource.getString("CONFIRM_START_LEARN_CYCLE_TITLE", "Start Manual Learn Cycle");
					StringBuffer sbMessage = new StringBuffer(Resource.getString("CONFIRM_MANUAL_LEARN_CYCLE", "<html>A battery learn cycle may take up to 8 hours to complete and this may<br>affect the system performance.<br><br>Are you sure you want to start the manual learn cycle now?"));
					if(!(CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, strTitle, sbMessage.toString())))
					{
						// Declining returns before the operation is issued.
						return;
					}
				}
				bbu.issueOperation(operDetail);
			}
			catch (Exception exc)
			{
				exc.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Creates the dialog.
	 * 
	 * @param optionPane the option pane
	 * @param title the title
	 */
	private void createDialog(JOptionPane optionPane,String title)
	{
		// JOptionPane.createDialog returns a modal dialog, so setVisible blocks until it is closed
		// and the operation is issued only after the notice is dismissed.
		JDialog dialog = optionPane.createDialog(title);

		dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16")));
		dialog.setVisible(true);
		return;
	}

}
