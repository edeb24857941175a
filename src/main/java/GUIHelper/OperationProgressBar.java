package GUIHelper;

import GUI.MainFrame;
import GUI.VivaldiStartupDialog;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASLogical.SASLogicalDriveOperationsAllowed;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASPhysical.SASPhysicalDriveOperationsAllowed;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 *
 * OperationProgressBar is used to display given operation, elapsed and
 * estimated time.
 */

public class OperationProgressBar extends JPanel implements Observer {

	/**
	 * Helper object reference.
	 */
	private GUIHelperInterface helper;

	/**
	 * Progress information object.
	 */
	private ProgressInfo info;

	/**
	 * Panel that contains elapsed and estimated time.
	 */
	private JPanel timePanel = new JPanel(new GridLayout(2, 1, 0, 0));

	/**
	 * Elapsed time.
	 */
	private JLabel elapsedTime;

	/**
	 * Estimated time.
	 */
	private JLabel estimatedTime;

	/**
	 * Panel that holds progress bar.
	 */
	private JPanel progPanel = new JPanel();

	/**
	 * Holds GridBagConstraints, used by sub-components.
	 */
	GridBagConstraints gbc = new GridBagConstraints();

	/**
	 * Operation name.
	 */
	private JLabel opName = new JLabel();

	/**
	 * Progress bar to display operation progress.
	 */
	private JProgressBar pBar = new JProgressBar(0, 100);

	/**
	 * Abort button.
	 */
	private JButton abortButton = new JButton(Resource.getString(
			"BUTTON_ABORT_TEXT", "Abort"));

	/**
	 * Suspend button.
	 */
	private JButton suspendButton = new JButton(Resource.getString(
			"BUTTON_SUSPEND_TEXT", "Suspend"));

	/**
	 * Resume button.
	 */
	private JButton resumeButton = new JButton(Resource.getString(
			"BUTTON_RESUME_TEXT", "Resume"));

	/**
	 * Suspend/Resume button - common for suspend CC, Rebuild and Reconstruction
	 */
	private JButton suspendorresumeButton;

	private boolean fullAccess = false;

	public static boolean temp = true;

	public static boolean m_paused = false;

	public static boolean m_suspendOperationAllowed = false;

	public static boolean m_resumeOperationAllowed = false;

	/**
	 * Constructor
	 * 
	 * @param helper
	 *            Helper object
	 */
	public OperationProgressBar(GUIHelperInterface helper) {
		// Drop arguments
		this.helper = helper;

		// Set Layout Manager
		setLayout(new GridBagLayout());

		// UI look and feel
		setOpaque(false);
		progPanel.setOpaque(false);
		progPanel.add(opName);
		pBar.setStringPainted(true);

		// Add progress panel
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.NORTH;
		add(progPanel, gbc);

		// Set title (tool tip text)
		String text = null;

		MainFrame mainScreen = VivaldiStartupDialog.mainScreen;
		fullAccess = MainFrame.fullAccess;

		if (this.helper instanceof PhysicalDriveHelper) {
			try {
				if (this.helper.getProgressInfo().opCode == 34275584) {
					text = ((PhysicalDriveHelper) this.helper)
							.getCopyBackPDText();
				} else {
					text = ((PhysicalDriveHelper) this.helper).getText(true);
				}
			} catch (Exception ex) {
				text = ((PhysicalDriveHelper) this.helper).getText(true);
			}
		} else {
			text = this.helper.getText();
		}

		setBorder(BorderFactory.createTitledBorder(text));
		setToolTipText(text);

		// Get progress information object
		refresh();

		// Add observer
		( (Observable) helper).addObserver(this);

		// Add button listener
		abortButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (!CustomMsgBox.confirm(Resource.getString(
						"MSG_ABORTPROG_CONFIRM",
						"Do you want to abort this operation ?"))) {
					return;
				}
				kill();
			}
		});

		// Add button listener
		suspendButton.setVisible(fullAccess); // visible only with full access
		suspendButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (!CustomMsgBox.confirm(Resource.getString(
						"MSG_SUSPEND_PROG_CONFIRM",
						"Do you want to Suspend this operation ?"))) {
					return;
				}

				suspendresume(false);

			}
		});

		// Add button listener
		resumeButton.setVisible(fullAccess); // visible only with full access
		resumeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (!CustomMsgBox.confirm(Resource.getString(
						"MSG_RESUMEPROG_CONFIRM",
						"Do you want to Resume this operation ?"))) {
					return;
				}

				suspendresume(true);

			}
		});

	}

	/**
	 * Can this operation aborted ?
	 * 
	 * <pre>
	 * Preconditions:  (1) Abort OP_CODE for given operation should be other than -1
	 * 
	 * Postconditions: Pre-conditions are satisfied
	 * </pre>
	 * 
	 * @return Returns true if operation can be canceled otherwise returns
	 *         false.
	 */
	public boolean canKill() {
		// Preconditions
		if (info.abortOpCode == -1) {
			return false;
		}

		if (info.opCode == 12) {
			return false;
		}

		if (abortButton == null) {
			return false;
		}

		if (!helper.isOperationAllowed(info.abortOpCode)) {
			return false;
		}

		// Pre-conditions satisfied
		return true;
	}

	/**
	 * Delete/Abort progressing operation.
	 * 
	 * <pre>
	 * Preconditions:  (1) Operation can be canceled by user.
	 * 
	 * Postconditions: Pre-conditions are satisfied.
	 * </pre>
	 */
	public void kill() {
		// Preconditions
		if (!canKill()) {
			if (info.text != null) {
				new CustomMsgBox(info.text
						+ " "
						+ Resource.getString("MSG_CANNOT_ABORT",
								"can not be aborted !"));
			} else {
				new CustomMsgBox(
						Resource
								.getString("MSG_CANNOT_ABORT_OP",
										"The operation can not be aborted !"));
			}
			return;
		}

		// Set operation in progress indicators (wait cursor, etc)
		busy();

		// Create Operation details object.
		OperationDetails od = new OperationDetails(info.abortOpCode, null);
		// Issue ABORT operation.
		helper.issueOperation(od);

		// Clear pending/in-progress indicators.
		( (Observable) helper).deleteObserver(this);

		// Progress bar operation completed/termination
		ready();

	}

	/**
	 * Can this operation suspend/Resume all ?
	 * 
	 * <pre>
	 * Preconditions:  (1) Operation opcode is other than 12
	 * 
	 * Postconditions: Pre-conditions are satisfied
	 * </pre>
	 * 
	 * @return Returns true if operation can be suspend/Resume all otherwise
	 *         returns false.
	 */

	public boolean cansuspendresumeall() {
		// Preconditions
		if (info.opCode == 12)
			return false;

		if (resumeButton == null)
			return false;

		if (suspendButton == null)
			return false;

		// Pre-conditions satisfied
		return true;
	}

	/**
	 * Remove patrol read progress from left panel
	 */

	public void PRprogRemove() {
		if (helper instanceof PhysicalDriveHelper) {
			if ( ( (SASPhysicalDrive) helper.getDeviceObject())
					.getInformation().getprogInfo().getactive_MR_PD_PROGRESS1()
					.getpatrol() == 1) {
				// Remove progress
				removeProgforPR();
			}

		}
	}

	/**
	 * Add Patrol read progress to left panel
	 */

	public void PRprogAdd() {

		if (helper instanceof PhysicalDriveHelper) {
			if ( ( (SASPhysicalDrive) helper.getDeviceObject())
					.getInformation().getprogInfo().getactive_MR_PD_PROGRESS1()
					.getpatrol() == 1) {
				// Add progress
				addProgforPR();
			}

		}
	}

	/**
	 * Suspend/Resume all.
	 * 
	 * <pre>
	 * Preconditions:  (1) Operation can be Suspended/Resume by user.
	 * 
	 * Postconditions: Pre-conditions are satisfied.
	 * </pre>
	 */

	public void suspendresume(boolean Resume) {
		if (helper instanceof LogicalDriveHelper) {
			SASLogicalDrive ld = (SASLogicalDrive) helper.getDeviceObject();
			if (checkIfPaused()) {
				if (info.opCode == 51511808) {
					ld.suspendcc(Resume);
				} else if (info.opCode == 51511552) {
					ld.suspendRecon(Resume);
				}
			} else {

				if (info.opCode == 6 || info.opCode == 9) { // Consistency
					// check
					ld.suspendcc(Resume);
				} else if (info.opCode == 12) {
					ld.suspendRecon(Resume);

				}

			}
		} else if (helper instanceof PhysicalDriveHelper) {
			SASPhysicalDrive pd = (SASPhysicalDrive) helper.getDeviceObject();
			if (checkIfPaused()) {
				if (info.opCode == 34472448) {
					pd.suspendCopyback(Resume);
				} else if (info.opCode == 34472192) {
					pd.suspendRebuild(Resume);
				}

			} else {

				if (info.opCode == 34275584) {
					pd.suspendCopyback(Resume);
				} else if (info.opCode == 5) {
					pd.suspendRebuild(Resume);
				}

			}
		}

	}

	/**
	 * Update status of progress bar
	 */
	private synchronized void refresh() {
		// Get progress information object
		try {
			info = helper.getProgressInfo();
			setVisible(true);
		} catch (Exception ex) {
			setVisible(false);
			return;
		}

		if (info.state == true) {
			progPanel.remove(pBar);
		} else {
			progPanel.add(pBar);

		}

		// Set operation name
		opName.setText(info.text);

		// Set progress
		pBar.setValue((int) info.value);
		pBar.setToolTipText(info.value + " %");

		if (info.state == false) { // for running process
			if (info.estimatedSecs > 0) {
				// Check
				if (elapsedTime == null && estimatedTime == null) {
					// UI look and feel
					timePanel.setOpaque(false);

					// Time information
					JPanel tempPanel = new JPanel();
					tempPanel.setOpaque(false);

					// Elapsed time
					elapsedTime = new JLabel();

					// Add time panel
					tempPanel.add(elapsedTime);
					timePanel.add(tempPanel);

					// Time information
					tempPanel = new JPanel();
					tempPanel.setOpaque(false);

					// Estimated time
					estimatedTime = new JLabel();

					// Add time panel
					tempPanel.add(estimatedTime);
					timePanel.add(tempPanel);

					// Add time panel
					gbc.gridx = 0;
					gbc.gridy = 1;
					add(timePanel, gbc);
				}

				// Set time
				elapsedTime.setText(Resource.getString("LABEL_ELAPSED_TEXT",
						"Elapsed time : ")
						+ timeToText(info.elapsedSecs));
				estimatedTime.setText(Resource.getString(
						"LABEL_ESTIMATED_TEXT", "Estimated time left : ")
						+ timeToText(info.estimatedSecs));
			}
		} else {
			// added for the pause prog bar
			this.remove(timePanel);
		}

		// Add/Remove abort button
		if (checkIfAbortOperationAllowed()) {
			abortButton.setVisible(fullAccess);
			progPanel.add(abortButton);

		} else {
			progPanel.remove(abortButton);

		}

		// Suspend/Resume only if the adapter supports suspending background operations
		if ((( (AdapterHelper) helper.getParent()).getAdapterInfo()
				.getadapterOperationsEx_MR_CTRL_INFO()
				.getSupportSuspendResumeBGops() != 0) && (info.opCode != 12)) {

			m_paused = checkIfPaused();
			m_suspendOperationAllowed = checkIfSuspendOperationAllowed();
			m_resumeOperationAllowed = checkIfResumeOperationAllowed();

			if (m_paused) {
				if (m_resumeOperationAllowed) {

					progPanel.add(resumeButton);
					progPanel.remove(suspendButton);
				}

			} else {
				if (m_suspendOperationAllowed) {

					progPanel.add(suspendButton);
					progPanel.remove(resumeButton);
				}

			}

		}

		// Refresh UI
		validate();
		repaint();

	}

	/**
	 * Check if this operation can be aborted.
	 */
	private boolean checkIfAbortOperationAllowed() {
		boolean ret = true;

		// Preconditions
		try {
			if (helper.getType() == 3) {
				ret = ( (SASLogicalDrive) helper.getDeviceObject())
						.getAllAllowedOperations().isOperationAllowed(
								(short) info.abortOpCode);
			} else if (helper.getType() == 2) {
				ret = ( (SASPhysicalDrive) helper.getDeviceObject())
						.getAllAllowedOperations().isOperationAllowed(
								(short) info.abortOpCode);
			}

		} catch (Exception ex) {
			ret = false;
		}

		// Abort OP_CODE for given operation should be other than -1
		if (info.abortOpCode == -1) {
			return false;
		}

		if (info.opCode == 12) {
			return false;
		}

		if (!helper.isOperationAllowed(info.abortOpCode)) {
			return false;
		}

		if (ret == false) {
			return false;
		}
		// Pre-conditions satisfied
		return true;
	}

	/**
	 * Check if this resume operation is allowed.
	 */

	private boolean checkIfResumeOperationAllowed() {
		// logical
		if (helper instanceof LogicalDriveHelper) {
			SASLogicalDriveOperationsAllowed ret = null;
			try {
				ret = ( (SASLogicalDrive) helper.getDeviceObject())
						.getAllAllowedOperations();
			} catch (VKOperationFailedException e) {
				e.printStackTrace();
			} catch (VKInvalidOperationException e) {
				e.printStackTrace();
			} catch (VKNotRespondingException e) {
				e.printStackTrace();
			}


			if (ret != null && ret.isresumeCCBGI()) {
				return true;
			}
		} else if (helper instanceof PhysicalDriveHelper) {
			SASPhysicalDriveOperationsAllowed ret = null;
			try {
				ret = ( (SASPhysicalDrive) helper.getDeviceObject())
						.getAllAllowedOperations();
			} catch (VKOperationFailedException e) {
				e.printStackTrace();
			} catch (VKInvalidOperationException e) {
				e.printStackTrace();
			} catch (VKNotRespondingException e) {
				e.printStackTrace();
			}

			// Preconditions
			if (ret != null && ret.isResumeCopyback()) {
				return true;

			}
			if (ret != null && ret.isResumeRebuild()) {
				return true;

			}

		}

		// Pre-conditions not satisfied
		return false;
	}

	/**
	 * Check if this suspend operation is allowed.
	 */

	private boolean checkIfSuspendOperationAllowed() {

		// logical
		if (helper instanceof LogicalDriveHelper) {
			SASLogicalDriveOperationsAllowed ret = null;
			try {
				ret = ( (SASLogicalDrive) helper.getDeviceObject())
						.getAllAllowedOperations();
			} catch (VKOperationFailedException e) {
				e.printStackTrace();
			} catch (VKInvalidOperationException e) {
				e.printStackTrace();
			} catch (VKNotRespondingException e) {
				e.printStackTrace();
			}


			if (ret != null && ret.issuspendCCBGI()) {
				return true;
			}
		} else if (helper instanceof PhysicalDriveHelper) {
			SASPhysicalDriveOperationsAllowed ret = null;
			try {
				ret = ( (SASPhysicalDrive) helper.getDeviceObject())
						.getAllAllowedOperations();
			} catch (VKOperationFailedException e) {
				e.printStackTrace();
			} catch (VKInvalidOperationException e) {
				e.printStackTrace();
			} catch (VKNotRespondingException e) {
				e.printStackTrace();
			}

			// Preconditions
			if (ret != null && ret.isSuspendCopyback()) {
				return true;

			}
			if (ret != null && ret.isSuspendRebuild()) {
				return true;

			}

		}

		// Pre-conditions not satisfied
		return false;
	}

	/**
	 * Check If paused
	 */
	public boolean checkIfPaused() {

		boolean ret = false;
		if (info.state == true) {
			ret = true;

		}

		return ret;

	}

	/**
	 * Prevent user from different inputs.
	 */
	public void busy() {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		setEnabled(false);
	}

	/**
	 * Allow user to make different inputs.
	 */
	public void ready() {
		setCursor(Cursor.getDefaultCursor());
		setEnabled(true);
	}

	/**
	 * Convert given seconds to hours, minutes and secs.
	 * 
	 * @param secs
	 *            Seconds to be converted to text.
	 */
	public String timeToText(int secs) {

		if (VivaldiStartupDialog.OEM_TYPE == 2561) {
			String timeString = "";
			if (secs >= 0) {

				NumberFormat formatter = new DecimalFormat("00");

				timeString = formatter.format(secs / 3600) + ":"
						+ formatter.format((secs % 3600) / 60) + ":"
						+ formatter.format((secs % 60));

			}
			return timeString;

		}

		else {
			String timeString = "";
			if (secs >= 0) {
				if (secs / 3600 > 0) {
					timeString += (secs / 3600)
							+ Resource.getString("TXT_PROGRESS_HRS", " Hrs ");
				}
				if ((secs % 3600) / 60 > 0) {
					timeString += ((secs % 3600) / 60)
							+ Resource.getString("TXT_PROGRESS_MIN", " Min ");
				}
				if (secs % 60 > 0) {
					timeString += (secs % 60)
							+ Resource.getString("TXT_PROGRESS_SEC", " Sec ");
				}
			}
			return timeString;

		}

	}

	/**
	 * Remove NotifyObserver
	 */
	public void remove() {
		// Stop observing this operation
		if (helper instanceof LogicalDriveHelper) {
			( (LogicalDriveHelper) helper).deleteObserver(this);
		} else if (helper instanceof PhysicalDriveHelper) {
			( (PhysicalDriveHelper) helper).deleteObserver(this);

		}
		pBar.setValue(0); // set value to 0
		pBar.setVisible(false);
	}

	/**
	 * Remove Suspend Button button
	 */
	public void removeSuspendButton() {
		progPanel.remove(pBar);
		progPanel.remove(suspendButton);
		this.remove(timePanel);
		try {
			info = helper.getProgressInfo();
			setVisible(true);
		} catch (Exception ex) {
			setVisible(false);
			return;
		}

		opName.setText(info.text + ":");

		if (checkIfAbortOperationAllowed()) {
			progPanel.add(abortButton);

		} else {
			progPanel.remove(abortButton);

		}

		m_paused = checkIfPaused();
		m_resumeOperationAllowed = checkIfResumeOperationAllowed();
		if (m_paused) {
			if (m_resumeOperationAllowed) {
				progPanel.add(resumeButton);
			}
		}

		abortButton.setVisible(fullAccess);
		resumeButton.setVisible(fullAccess);
		updateUI();
		validate();
		repaint();

	}

	/**
	 * Remove Resume Button button
	 */
	public void removeResumeButton() {
		progPanel.remove(resumeButton);
		try {
			info = helper.getProgressInfo();
			setVisible(true);
		} catch (Exception ex) {
			setVisible(false);
			return;
		}

		// Set operation name
		opName.setText(info.text);

		progPanel.add(pBar);

		if (checkIfAbortOperationAllowed()) {

			progPanel.add(abortButton);

		} else {
			progPanel.remove(abortButton);

		}

		m_paused = checkIfPaused();
		m_suspendOperationAllowed = checkIfSuspendOperationAllowed();
		if (m_paused == false) {
			if (m_suspendOperationAllowed) {
				progPanel.add(suspendButton);
			}
		}

		suspendButton.setVisible(fullAccess);
		this.add(timePanel, gbc);
		// Refresh UI
		updateUI();
		validate();
		repaint();
	}

	/**
	 * Remove patrol Read Progress button
	 */
	public void removeProgforPR() {
		progPanel.remove(pBar);
		this.remove(timePanel);
		try {
			info = helper.getProgressInfo();
			setVisible(true);
		} catch (Exception ex) {
			setVisible(false);
			return;
		}

		opName.setText(Resource.getString("PATROL_PAUSED",
				"Patrol Read has been suspended"));

		// Refresh UI
		updateUI();
		validate();
		repaint();
	}

	/**
	 * Add patrol Read Progress button
	 */
	public void addProgforPR() {

		try {
			info = helper.getProgressInfo();
			setVisible(true);
		} catch (Exception ex) {
			setVisible(false);
			return;
		}

		opName.setText(info.text);

		progPanel.add(pBar);
		this.add(timePanel, gbc);
		// Refresh UI
		updateUI();
		validate();
		repaint();
	}

	/**
	 * Receive event notification.
	 * 
	 * @param o
	 *            Observable sending message.
	 * @param arg
	 *            notification argument sent.
	 */
	public synchronized void update(Observable o, Object arg) {
		MR_EVT_DETAIL notObj = (MR_EVT_DETAIL) ( (NotifyObject) arg).getNotifyObject();

		switch (notObj.getargType()) {

		case '\u0007':
		case '\u000e':
			refresh();
			break;
		default:
			switch (notObj.getcode()) {

			case 78:
			case 104:
			case 280:
			case 408:
			case 410:

				removeResumeButton();
				break;

			case 114:

				// Only for a physical drive with copyback in progress
				if (helper.getType() == 2
						&& ( ( (SASPhysicalDrive) helper.getDeviceObject())
								.getInformation().getprogInfo()
								.getactive_MR_PD_PROGRESS1().getCopyBack() == 1)) {
					removeResumeButton();
				}
				break;

			case 407:
			case 409:
			case 411:
			case 412:
			case 413:
				removeSuspendButton();
				break;

			}
			break;
		}

	}
}
