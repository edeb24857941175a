package GUI;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_PD_DEVICEID_LIST;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.GUIUtils;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Modal progress dialog shown before a configuration is sent that uses drives which are spun down
 * (power save or disabled for removal): it asks the controller to spin the drives up (set power
 * state), then follows their power state until all are up, or gives up after a while, and closes.
 * The constructor returns when the dialog has closed.
 */
public class DrivesSpinUpProgressDialog extends JDialog
{
	/** Time between two looks at the drives' power state. */
	private static final long POLL_INTERVAL_MS = 1000;

	/** Looks at the drives before the dialog gives up waiting. */
	private static final int MAX_POLLS = 120;

	private SASAdapter m_adapter = null;

	private List m_drives = null;

	private JProgressBar m_progressBar = null;

	/**
	 * @param adapter the controller of the drives
	 * @param drives the drives to spin up (SASPhysicalDrive objects)
	 */
	public DrivesSpinUpProgressDialog(SASAdapter adapter, List drives)
	{
		super(VivaldiStartupDialog.mainScreen, Resource.getString("DRIVES_SPIN_UP_TITLE", "Spinning Up Drives"), true);
		m_adapter = adapter;
		m_drives = drives;

		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
		panel.add(new JLabel(Resource.getString("DRIVES_SPIN_UP_MSG",
				"Please wait while the drives of the configuration spin up.")), BorderLayout.NORTH);
		// The maximum is the number of drives, and the value counts drives whose power state is 0.
		// With no drives, the first poll finds all of them up and the dialog closes.
		m_progressBar = new JProgressBar(0, drives.size());
		m_progressBar.setStringPainted(true);
		panel.add(m_progressBar, BorderLayout.CENTER);
		getContentPane().add(panel);
		// The user cannot close the dialog. Only the dispose queued at the end of the work closes
		// it.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		pack();
		GUIUtils.centerDialogOnScreen(this);

		// The work starts once the dialog is open, so that its end can close it.
		addWindowListener(new WindowAdapter()
		{
			public void windowOpened(WindowEvent e)
			{
				new Thread(new SpinUpWork()).start();
			}
		});
		setVisible(true);
	}

	/**
	 * Sends the set power state command for the drives, then counts the drives whose power state
	 * is on again until all are or the polls run out.
	 */
	class SpinUpWork implements Runnable
	{
		public void run()
		{
			short[] deviceIds = new short[m_drives.size()];
			for (int i = 0; i < deviceIds.length; i++)
				deviceIds[i] = ((SASPhysicalDrive) m_drives.get(i)).getDeviceId();
			try
			{
				// If the command fails, the error is only printed. Polling still runs and ends at
				// the poll limit.
				m_adapter.setPowerState(new MR_PD_DEVICEID_LIST(deviceIds));
			}
			catch (VKOperationFailedException e)
			{
				e.printStackTrace();
			}

			// At most 120 polls, 1000 ms apart: about two minutes, plus the refresh time, before
			// giving up.
			for (int poll = 0; poll < MAX_POLLS; poll++)
			{
				int spunUp = 0;
				for (int i = 0; i < m_drives.size(); i++)
				{
					SASPhysicalDrive drive = (SASPhysicalDrive) m_drives.get(i);
					try
					{
						// If a refresh fails, the drive's previous information is used for this
						// count.
						drive.refresh();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					// Power state 0 counts as spun up.
					if (drive.getInformation().getPowerState() == 0)
						spunUp++;
				}
				final int done = spunUp;
				// This runs on the worker thread, so the bar is updated on the event dispatch
				// thread.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						m_progressBar.setValue(done);
					}
				});
				if (spunUp == m_drives.size())
					break;
				try
				{
					Thread.sleep(POLL_INTERVAL_MS);
				}
				catch (InterruptedException e)
				{
					// An interrupt ends the waiting, and the dialog is still closed below.
					break;
				}
			}
			// This is reached after all drives are up, after a timeout, or after an interrupt, so
			// the dialog always closes.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					dispose();
				}
			});
		}
	}
}
